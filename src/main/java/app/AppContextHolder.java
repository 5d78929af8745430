/*
 * Keeps one process-wide Context that init stores and getContext returns, with nothing in between.
 */
package app;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
