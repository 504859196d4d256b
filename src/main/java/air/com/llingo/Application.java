package air.com.llingo;

import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.activeandroid.query.Select;
import air.com.llingo.entities.Item;
import air.com.llingo.utils.FilesUtil;
import air.com.llingo.utils.WebManager;

import android.content.res.Configuration;

import com.bugsense.trace.BugSenseHandler;

public class Application extends android.app.Application {

    public static boolean isFullVertion = false;

    public static final String BILLING_KEY = "YOUR_BILLING_PUBLIC_KEY";
    public static final String KEY_TRANSCRIPTION = "mly1";

    public static String KEY_LOCALE_WORD;
    public static final String KEY_TRANSLATION_WORD = "mly";

    public static String LOCALE;
    public static boolean isTablet;

    @Override
    public void onCreate() {
        super.onCreate();
        isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
        String[] languages = getResources().getStringArray(R.array.languages);
        // The saved language number indexes the languages array and must lie within it. LOCALE is
        // set first because KEY_LOCALE_WORD is derived from it.
        LOCALE = FilesUtil.getLanguageKey(languages[Cache.getLanguageNumber(this)]);
        KEY_LOCALE_WORD = FilesUtil.getLanguageKeyForItems(LOCALE);
        WebManager.init(this);

        ActiveAndroid.initialize(this);
        // The first start fills the Items table from the content file.
        if (new Select().from(Item.class).executeSingle() == null) {
            Item.parseList(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Releases what ActiveAndroid.initialize opened in onCreate.
        ActiveAndroid.dispose();
    }

}
