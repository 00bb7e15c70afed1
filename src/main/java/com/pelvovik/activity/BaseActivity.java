package com.pelvovik.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.SysAlertDialog;

/**
 * 编辑器页面的基类: 查找控件、提示、时间文字
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 页面名 (日志)
     */
    protected String activityName;
    private static final int REQUEST_STORAGE_PERMISSION = 1002;

    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public void onToast(@StringRes int message) {
        SysAlertDialog.showAutoHideDialog(this, 0, message, Toast.LENGTH_SHORT);
    }

    public void onToast(String message) {
        SysAlertDialog.showAutoHideDialog(this, "", message, Toast.LENGTH_SHORT);
    }

    public void setViewVisibility(int id, boolean visible) {
        View view = $(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 播放时间的文字 (毫秒)
     */
    public String getTime(int ms) {
        return DateTimeUtils.formatTime(ms, true, true);
    }

    /**
     * 检查存储权限；都已通过时 initData，否则先申请
     */
    protected void checkPermission() {
        String[] permissions = Build.VERSION.SDK_INT < 29
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE_PERMISSION);
                return;
            }
        }
        initData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        initData();
    }

    /**
     * 权限通过后初始化页面
     */
    protected void initData() {
    }
}
