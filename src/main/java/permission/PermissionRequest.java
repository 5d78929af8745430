/*
 * Fluent helper that asks a fragment to request runtime permissions. Only the permissions not yet
 * granted are requested. Results come back through the fragment's onRequestPermissionsResult with
 * the chosen request code.
 */
package permission;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    private final Fragment fragment;
    private int requestCode;
    /**
     * An empty default means request() does nothing until permissions(...) is called.
     */
    private String[] permissions = new String[0];

    private PermissionRequest(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // getActivity() must be non-null, so the fragment has to be attached when request()
            // runs.
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, no request is made and no result callback follows,
        // so the caller must check grant state itself for that case.
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }
}
