/*
 * At process start, stores the application as the shared context in AppContextHolder. It also
 * caches the app's private files directory path and the lowercased device manufacturer in static
 * fields for other code to read.
 */
package com.lorvotra.love;

import android.app.Application;
import android.os.Build;

import app.AppContextHolder;

public class MainApplication extends Application {
    public static String storagePath;

    public static String manufacturer;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        storagePath = getFilesDir().getAbsolutePath();
        // A null manufacturer becomes an empty string, so this field is never null after onCreate
        // has run.
        manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }
}
