/*
 * Shows a small popup with two checkboxes bound to a drag view's size and angle locks. Each toggle
 * writes to the view at once and reports the click to Sensors analytics. The activity window is
 * dimmed while the popup is up and restored by the dismiss listener.
 */
package com.pelvovik.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.pelvovik.R;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 锁定弹窗: 锁定拖动素材的大小、角度
 */
public class PopLockHelper {

    /**
     * Dims the window to 0.6 alpha while the popup is open; dismissing restores it.
     *
     * @param dragView 拖动的素材
     * @param anchor   弹窗位置参照的按钮
     */
    public void show(Activity activity, EditDragMediaView dragView, View anchor) {
        PopupWindow pw = new PopupWindow();
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_lock, null);
        CheckBox cbSize = content.findViewById(R.id.cb_size);
        CheckBox cbAngle = content.findViewById(R.id.cb_angle);

        // The boxes start from the view's current locks. The listeners are attached afterwards, so
        // this setup fires no callback.
        cbSize.setChecked(dragView.isLockSize());
        cbAngle.setChecked(dragView.isLockAngle());
        cbSize.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            dragView.setLockSize(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        cbAngle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            dragView.setLockAngle(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });

        pw.setContentView(content);
        pw.setWidth(CoreUtils.dip2px(activity, 140));
        pw.setHeight(CoreUtils.dip2px(activity, 120));
        pw.setAnimationStyle(R.style.vemultitrack_popup);
        // A transparent background leaves only the inflated layout visible.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Restoring in the dismiss listener undoes the dim however the popup closes, whether by an
        // outside touch, back key or code.
        setWindowAlpha(activity, 0.6f);
        pw.setOnDismissListener(() -> setWindowAlpha(activity, 1.0f));
        pw.setOutsideTouchable(true);
        // Focusable lets the popup take the back key and close itself.
        pw.setFocusable(true);

        // The negative offsets move the popup left of and up from the anchor.
        pw.showAsDropDown(anchor, -CoreUtils.dip2px(activity, 90), -CoreUtils.dip2px(activity, 148));
    }

    /**
     * The alpha applies to the whole activity window, not to a single view.
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
