package air.com.llingo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The learner's settings, kept in the app's SharedPreferences.
 */
public class Cache {
    private static final String PREFERENCES = "cache";
    private static final String KEY_LANGUAGE_NUMBER = "languageNumber";
    private static final String KEY_SCRIPT_MODE = "scriptMode";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The saved index into the languages array, 0 when none is saved.
     */
    public static int getLanguageNumber(Context context) {
        return getPreferences(context).getInt(KEY_LANGUAGE_NUMBER, 0);
    }

    /**
     * Whether words are shown in transcription.
     */
    public static boolean getScriptMode(Context context) {
        return getPreferences(context).getBoolean(KEY_SCRIPT_MODE, false);
    }

    public static void setScriptMode(Context context, boolean isPhonetic) {
        getPreferences(context).edit().putBoolean(KEY_SCRIPT_MODE, isPhonetic).apply();
    }
}
