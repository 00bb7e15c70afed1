package com.pelvovik.activity;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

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

    /**
     * 播放时间的文字 (毫秒)
     */
    public String getTime(int ms) {
        return DateTimeUtils.formatTime(ms, true, true);
    }
}
