package air.com.llingo.utils;

import android.content.Context;
import android.os.Build;

public class BlackberryUtil {

    /**
     * True on BlackBerry's square-screen Q models, the Q5 and the Q10.
     */
    public static boolean isBBQModel(Context context) {
        return Build.MODEL.contains("Q5") || Build.MODEL.contains("Q10");
    }
}
