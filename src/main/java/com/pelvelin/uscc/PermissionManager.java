/*
 * Checks a permission array against one activity and requests it under the fixed code 100. The
 * activity must forward its own onRequestPermissionsResult here. If every result is granted, the
 * activity's public no-argument permissionGranted() is then called by reflection.
 */
package com.pelvelin.uscc;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions for one activity. When every asked permission is
 * granted it calls that activity's public permissionGranted() (the activities share no type).
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 100;
    private final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, and an empty result array, as from a
        // cancelled request, counts as no grant.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        try {
            // getMethod sees only public methods; if none exists or it throws, the reflective
            // exception is rethrown unchecked.
            activity.getClass().getMethod("permissionGranted").invoke(activity);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
