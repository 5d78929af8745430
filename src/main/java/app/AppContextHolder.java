package app;

import android.content.Context;

/**
 * Holds the application context for code that has no other way to reach one.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
