/*
 * Base for the editor's activities. It gives view lookup, short toasts, show/hide by id, fragment
 * replacement and time text. It also runs two permission flows that both end in
 * onPermissionGranted: a single read-storage check, and a list of permissions that can be
 * explained first in PermissionDialog. In both flows a denial closes the page.
 */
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

import java.util.ArrayList;

import com.pelvovik.model.PermissionInfo;
import com.pelvovik.ui.dialog.PermissionDialog;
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

    /**
     * Wraps findViewById so the result is typed to whatever the caller assigns it to.
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public void onToast(@StringRes int message) {
        // Title 0 means the dialog shows only the message string.
        SysAlertDialog.showAutoHideDialog(this, 0, message, Toast.LENGTH_SHORT);
    }

    public void onToast(String message) {
        SysAlertDialog.showAutoHideDialog(this, "", message, Toast.LENGTH_SHORT);
    }

    public void setViewVisibility(int id, boolean visible) {
        View view = $(id);
        if (view != null) {
            // A hidden view is GONE, so it takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static final int REQUEST_STORAGE_PERMISSION = 1000;

    /**
     * 读取媒体的权限；有了才开始 (onPermissionGranted)，没有先申请
     */
    protected void checkPermission() {
        // If storage access is missing, the request goes out here and onPermissionGranted waits
        // for the result.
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

    private static final int REQUEST_PERMISSION_LIST = 1001;

    /**
     * 申请一组权限: 都已有则直接 onPermissionGranted；缺的先用权限弹框说明 (showDialog)，确认后再申请，取消则关闭页面
     */
    protected void requestPermissionList(ArrayList<PermissionInfo> permissions, boolean showDialog) {
        // Only permissions that are not yet granted are requested.
        ArrayList<String> missing = new ArrayList<>();
        for (PermissionInfo info : permissions) {
            if (ContextCompat.checkSelfPermission(this, info.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(info.getPermission());
            }
        }
        if (missing.isEmpty()) {
            onPermissionGranted();
            return;
        }
        // The array is built once, so the dialog's confirm button requests the same permissions
        // that were missing here.
        String[] names = missing.toArray(new String[0]);
        if (!showDialog) {
            ActivityCompat.requestPermissions(this, names, REQUEST_PERMISSION_LIST);
            return;
        }
        // The dialog is given the full list passed in, not only the missing permissions.
        PermissionDialog.Builder builder = new PermissionDialog.Builder(this).setPermissionList(permissions);
        PermissionDialog dialog = builder.create();
        builder.setListener(new PermissionDialog.OnClickItemListener() {
            @Override
            public void onCancel() {
                // Cancelling the explanation closes the page without requesting anything.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                // BaseActivity.this is needed because this refers to the listener inside the
                // anonymous class.
                ActivityCompat.requestPermissions(BaseActivity.this, names, REQUEST_PERMISSION_LIST);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_LIST) {
            // 一组权限须全部通过
            boolean granted = grantResults.length > 0;
            // granted starts false for an empty result array, and any single denial clears it, so
            // onPermissionGranted runs only when every result is a grant.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                onPermissionGranted();
            } else {
                finish();
            }
            return;
        }
        // Codes other than the two used here are left to subclasses.
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        // 拒绝时页面无法工作，关闭
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked, because this request carries a single permission.
            onPermissionGranted();
        } else {
            finish();
        }
    }

    /**
     * 容器中放入 fragment (替换原有的)
     */
    protected void changeFragment(int containerId, Fragment fragment) {
        // Replaces whatever is in the container. The commit is allowed after state is saved, so
        // the change can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * 播放时间的文字 (毫秒)
     */
    public String getTime(int ms) {
        // Converts milliseconds to display text using DateTimeUtils.
        return DateTimeUtils.formatTime(ms, true, true);
    }
}
