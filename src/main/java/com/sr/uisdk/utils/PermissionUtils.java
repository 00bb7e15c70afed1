/*
 * Requests only the runtime permissions an activity does not yet hold, or reports success at once
 * when none are missing.
 */
package com.sr.uisdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PermissionUtils {

    /**
     * 检查并且请求权限，可批量或者单请求对权限
     * 需要重写Activity的onRequestPermissionsResult回调
     */
    @SuppressLint("NewApi")
    public static void requestPermissions(Activity activity, int requestCode, IPermissionListener listener, String ... permissions) {
        ArrayList<String> request = new ArrayList<>();
        // A null or empty list leaves nothing to request.
        if (permissions!= null && permissions.length > 0) {
            for (int index = 0; index < permissions.length; index++) {
                if (activity.checkSelfPermission(permissions[index])!= PackageManager.PERMISSION_GRANTED) {
                    request.add(permissions[index]);
                }
            }
        }
        // When anything is requested, the listener is not called and the outcome arrives in the
        // activity's onRequestPermissionsResult. Otherwise the listener gets PERMISSION_GRANTED
        // immediately.
        if (request.size()> 0) {
            activity.requestPermissions(request.toArray(new String[request.size()]), requestCode);
        } else {
            if (listener != null)
                listener.onPermissionResult(PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * 请求权限结果
     */
    public interface IPermissionListener {
        /***
         * 请求权限结果
         * @param state 权限状态
         */
        void onPermissionResult(int state);
    }
}
