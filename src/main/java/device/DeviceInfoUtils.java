/*
 * Device helpers for the installed version name and a per-device identifier. When the platform
 * ANDROID_ID is unavailable, the identifier falls back to a UUID stored in preferences.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

import prefs.SharedPrefsUtils;

public class DeviceInfoUtils {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    public static String getUniqueCode(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A generated UUID is saved under unique_code, so later calls return the same value until
        // the app's data is cleared.
        if (id == null || id.isEmpty()) {
            id = (String) SharedPrefsUtils.get(context, "unique_code", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SharedPrefsUtils.put(context, "unique_code", id);
            }
        }
        return id;
    }
}
