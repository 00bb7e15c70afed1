package com.pelvovik.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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

    private static final int REQUEST_STORAGE_PERMISSION = 1000;

    /**
     * 读取媒体的权限；有了才开始 (onPermissionGranted)，没有先申请
     */
    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            onPermissionGranted();
        }
    }

    /**
     * 权限通过之后初始化页面
     */
    protected void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        // 拒绝时页面无法工作，关闭
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            finish();
        }
    }

    /**
     * 容器中放入 fragment (替换原有的)
     */
    protected void changeFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * 播放时间的文字 (毫秒)
     */
    public String getTime(int ms) {
        return DateTimeUtils.formatTime(ms, true, true);
    }
}
