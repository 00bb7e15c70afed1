/*
 * Base class for capture screens. checkPermission overrides the storage check in BaseActivity and
 * requires both camera and microphone. Once both are granted it sets started and calls the
 * subclass's onCameraPermissionGranted. A denial shows a dialog offering a retry or exit. The
 * class also owns a main-thread handler, a lazily created shutter sound and that dialog, and
 * releases all three in onDestroy.
 */
package com.pelvovik.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.pelvovik.R;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;

/**
 * 拍摄页的基类: 相机与录音权限 (通过后 onCameraPermissionGranted)，相机状态，提示、快门声、照片入相册
 */
public abstract class AbstractRecordActivity extends BaseActivity {

    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1001;
    /**
     * Both permissions are always requested together, even when only one is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Runs posted work on the main thread; onDestroy removes anything still pending.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 录制已 prepare
     */
    protected boolean prepared;
    /**
     * 相机已打开
     */
    protected boolean cameraOpened;
    /**
     * 权限通过，相机已启动
     */
    protected boolean started;
    private Dialog cameraFailedDialog;
    private MediaActionSound shutterSound;

    /**
     * 权限通过后初始化相机
     */
    public abstract void onCameraPermissionGranted();

    /**
     * 检查权限；缺少时先申请
     */
    protected void checkPermission() {
        for (String permission : PERMISSIONS) {
            // The first missing permission triggers a request for the full pair and ends the
            // check; the result arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CAMERA_PERMISSION);
                return;
            }
        }
        // started is set before the callback, so the subclass already sees it as true.
        started = true;
        onCameraPermissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first, so BaseActivity's handling of request codes happens before the camera
        // check below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onCameraPermissionFailed();
                return;
            }
        }
        // An empty result array, which comes from an interrupted request, counts as a failure
        // rather than a grant.
        started = grantResults.length > 0;
        if (started) {
            onCameraPermissionGranted();
        } else {
            onCameraPermissionFailed();
        }
    }

    /**
     * 相机打不开 (无权限或被占用)
     */
    protected void onCameraPermissionFailed() {
        // Any earlier failure dialog is closed first, so repeated retries do not stack dialogs.
        closeCameraFailedDialog();
        // Retry runs the whole check again, so it can grant at once or ask the system again; exit
        // closes the screen.
        cameraFailedDialog = SysAlertDialog.showAlertDialog(this, R.string.pelvovik2_camera_failed,
                R.string.pelvovik2_camera_retry, (dialog, which) -> checkPermission(),
                R.string.pelvovik2_camera_exit, (dialog, which) -> finish());
    }

    protected void closeCameraFailedDialog() {
        if (cameraFailedDialog != null) {
            cameraFailedDialog.dismiss();
            cameraFailedDialog = null;
        }
    }

    protected void onAutoToast(String title, String message) {
        SysAlertDialog.showAutoHideDialog(this, title, message, Toast.LENGTH_SHORT);
    }

    /**
     * 拍照的快门声
     */
    protected void shootSound() {
        // The sound is created on first use and kept for later shots until onDestroy releases it.
        if (shutterSound == null) {
            shutterSound = new MediaActionSound();
        }
        shutterSound.play(MediaActionSound.SHUTTER_CLICK);
    }

    /**
     * 照片放入相册
     *
     * @return 相册中的路径，失败为 null
     */
    protected String insertPicToGallery(String path) {
        // The gallery copy uses the app name and PathUtils' gallery folder.
        return InsertToGalleryUtils.insert2Gallery(this, path, getString(R.string.app_name), PathUtils.getGalleryPath());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the sound released before super.onDestroy, and pending
        // handler callbacks are removed so none runs after the activity is gone.
        closeCameraFailedDialog();
        if (shutterSound != null) {
            shutterSound.release();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
