/*
 * Finds which of the given runtime permissions are not yet granted and requests them; PERMISSIONS
 * lists the single permission the app needs.
 */
package com.garrino.game.mypay.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the app needs (READ_PHONE_STATE, as the splash screen asks).
 */
public class PermissionUtil {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        // Also returns true for an empty array, since then nothing is denied.
        return getDenyPermissions(activity, permissions).length == 0;
    }

    /**
     * The permissions not yet granted.
     */
    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        List<String> deny = new ArrayList<>();
        for (String permission : permissions) {
            // Each permission is checked on its own, and the result keeps the input order.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deny.add(permission);
            }
        }
        return deny.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer arrives later in the activity's onRequestPermissionsResult under
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
