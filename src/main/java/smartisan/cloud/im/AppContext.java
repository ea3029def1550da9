/*
 * Stores the application Context from init for static access; getContext returns null before init.
 */
package smartisan.cloud.im;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
