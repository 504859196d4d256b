package air.com.llingo.utils;

import air.com.llingo.entities.Item;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FilesUtil {

    /**
     * Each learner language: its name in the languages array, its locale key, the Item field of its
     * words.
     */
    private static final String[][] LANGUAGES = {
            {"English", "en", "eng"},
            {"German", "de", "ger"}};
    private static final Map<String, Locale> LOCALES = Collections.singletonMap("mly", new Locale("ms", "MY"));
    /**
     * The languages for which the vocabulary and the phrasebook apps exist.
     */
    private static final List<String> APPS = Arrays.asList("mly", "ids", "tha", "vie");
    private static final String CONTENT_VERSION = "_v1";

    public static String getLanguageKey(String name) {
        return findLanguage(name, 0, 1);
    }

    public static String getLanguageKeyForItems(String locale) {
        return findLanguage(locale, 1, 2);
    }

    private static String findLanguage(String value, int from, int to) {
        for (String[] language : LANGUAGES) {
            if (language[from].equals(value)) {
                return language[to];
            }
        }
        return null;
    }

    public static String getLanguageName(String iso) {
        return LOCALES.get(iso).getDisplayLanguage(LOCALES.get(iso));
    }

    public static String getCountryName(String iso) {
        return LOCALES.get(iso).getDisplayCountry(LOCALES.get(iso));
    }

    public static String getLanguageNameForNative(String locale, String iso) {
        return LOCALES.get(iso).getDisplayLanguage(new Locale(locale));
    }

    public static String getCountryNameForNative(String locale, String iso) {
        return LOCALES.get(iso).getDisplayCountry(new Locale(locale));
    }

    /**
     * The languages taught here are written in Latin letters, so their names need no transcription.
     */
    public static String getLanguageTranscriptionName(String iso) {
        return getLanguageName(iso);
    }

    public static String getCountryTranscriptionName(String iso) {
        return getCountryName(iso);
    }

    /**
     * True where Item holds a transcription of the words, in the field iso + "1".
     */
    public static boolean hasTranscription(String iso) {
        try {
            Item.class.getField(iso + "1");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    /**
     * Languages in Latin letters need no transcription, and their pictures come in a western-letter
     * version.
     */
    public static boolean hasWesternPic(String iso) {
        return !hasTranscription(iso);
    }

    public static boolean hasVocLabApp(String iso) {
        return APPS.contains(iso);
    }

    public static boolean hasPhrasepackApp(String iso) {
        return APPS.contains(iso);
    }

    public static String getContentVersion(String iso) {
        return CONTENT_VERSION;
    }

    public static InputStream getXML(String name, boolean isTrial, Context context) throws IOException {
        return open(name + ".xml", isTrial, context);
    }

    /**
     * The picture of that resId, or null when there is none.
     */
    public static Bitmap getImage(String resId, boolean isTrial, Context context) {
        try (InputStream stream = open(resId + ".png", isTrial, context)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Plays the sound of that resId; nothing plays when there is none.
     */
    public static void playAudio(String resId, boolean isTrial, Context context,
                                 final MediaPlayer.OnCompletionListener listener) {
        String fileName = resId + ".wav";
        MediaPlayer player = new MediaPlayer();
        try {
            File file = getDownloaded(fileName, isTrial, context);
            if (file != null) {
                player.setDataSource(file.getPath());
            } else {
                AssetFileDescriptor descriptor = context.getAssets().openFd(fileName);
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                        descriptor.getLength());
                descriptor.close();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    if (listener != null) {
                        listener.onCompletion(mediaPlayer);
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            player.release();
        }
    }

    /**
     * Trial content ships in the assets; the rest is read from the files folder, where the stage
     * downloads unpack, when it is there, else from the assets.
     */
    private static InputStream open(String fileName, boolean isTrial, Context context) throws IOException {
        File file = getDownloaded(fileName, isTrial, context);
        return file != null ? new FileInputStream(file) : context.getAssets().open(fileName);
    }

    private static File getDownloaded(String fileName, boolean isTrial, Context context) {
        File file = new File(context.getFilesDir(), fileName);
        return !isTrial && file.exists() ? file : null;
    }
}
