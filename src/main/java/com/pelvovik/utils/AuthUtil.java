/*
 * Builds a permission explanation dialog that lists microphone and/or camera entries, and runs the
 * caller's request callback only after the user confirms.
 */
package com.pelvovik.utils;

import android.Manifest;
import android.app.Activity;

import com.pelvovik.R;
import com.pelvovik.model.PermissionInfo;
import com.pelvovik.ui.dialog.PermissionDialog;

import java.util.ArrayList;

/**
 * 申请权限前的说明框
 */
public class AuthUtil {

    /**
     * 列出要用的权限 (录音、相机)；确定后关框并申请，取消只关框
     */
    public static void showAuthDialog(Activity activity, boolean audio, boolean camera, AuthInterface authInterface) {
        // With both flags false, the list stays empty and the dialog still shows.
        ArrayList<PermissionInfo> list = new ArrayList<>();
        if (audio) {
            list.add(new PermissionInfo(R.drawable.ico_microphone_on, Manifest.permission.RECORD_AUDIO,
                    activity.getString(R.string.pvc1_permission_audio), activity.getString(R.string.pvc1_permission_audio_memo)));
        }
        if (camera) {
            list.add(new PermissionInfo(R.drawable.ico_camera_open, Manifest.permission.CAMERA,
                    activity.getString(R.string.vemultitrack_permission_camera), activity.getString(R.string.vemultitrack_permission_camera_memo)));
        }
        // A one-slot array lets the listener, which is created before the dialog exists, reach the
        // dialog once create() has returned.
        PermissionDialog[] dialog = new PermissionDialog[1];
        dialog[0] = new PermissionDialog.Builder(activity).setPermissionList(list)
                .setListener(new PermissionDialog.OnClickItemListener() {
                    @Override
                    public void onCancel() {
                        dialog[0].dismiss();
                    }

                    @Override
                    public void onSure() {
                        dialog[0].dismiss();
                        // The dialog is dismissed first, so the callback runs with it already
                        // closed; cancel only dismisses.
                        authInterface.request();
                    }
                }).create();
        dialog[0].show();
    }
}
