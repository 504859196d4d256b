package air.com.llingo.utils;

import android.content.Context;

/**
 * The app's web layer: it keeps the application context that its calls need.
 */
public class WebManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
