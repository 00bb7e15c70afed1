/*
 * Runs permission requests for activities through one shared instance. requestPermissions either
 * reports onGranted at once or asks the system. The activity must then pass its result into
 * onRequestPermissionsResult, which reports to the listener. Only the listener set most recently
 * is called, so callers set it right before each request.
 */
package com.hd.rectificationlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限申请，结果交给最近一次设置的监听
 */
public class PermissionUtils {
    /**
     * This is the single shared instance; every caller sees the same listener.
     */
    public static final PermissionUtils instance = new PermissionUtils();
    /**
     * onRequestPermissionsResult ignores results with any other request code, so this value must
     * match the one used in requestPermissions.
     */
    private static final int REQUEST_CODE = 0x4844;

    /**
     * Each call to setOnPermissionsListener replaces this listener; it is never cleared here.
     */
    private OnPermissionsListener listener;

    private PermissionUtils() {
    }

    public interface OnPermissionsListener {
        void onGranted();

        void onDenied();
    }

    /**
     * Returns this so a listener can be set and a request made in one chain.
     */
    public PermissionUtils setOnPermissionsListener(OnPermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks only when something is missing; otherwise the listener hears onGranted at once.
     */
    public void requestPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                // As soon as one permission is missing, the whole array is requested, including
                // those already granted.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        if (listener != null) {
            listener.onGranted();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or results arriving when no listener is set, are
        // dropped without a callback.
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // A single denied permission reports onDenied and stops, so onGranted and onDenied never
        // both fire for one result.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onDenied();
                return;
            }
        }
        listener.onGranted();
    }
}
