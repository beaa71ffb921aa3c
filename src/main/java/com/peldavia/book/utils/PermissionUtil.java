package com.peldavia.book.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: ask for the missing ones, then hand the answer to the activity.
 */
public class PermissionUtil {

    public interface OnRequestPermissionsResultCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

        void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied);
    }

    /**
     * True when every permission is already granted. Otherwise asks for the missing ones and
     * returns false; the answer comes to the activity's onRequestPermissionsResult.
     */
    public static boolean requestPerssions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Splits the answer into granted and denied permissions and calls the matching callback for
     * each non-empty part.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object receiver) {
        if (!(receiver instanceof OnRequestPermissionsResultCallbacks)) {
            return;
        }
        OnRequestPermissionsResultCallbacks callbacks = (OnRequestPermissionsResultCallbacks) receiver;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted, granted.size() == permissions.length);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied, denied.size() == permissions.length);
        }
    }
}
