/*
 * Shows a small popup of photo and video choices below an anchor view, and fades the activity
 * window when the popup closes. Each choice dismisses the popup and then calls the matching
 * callback method. Every dismissal, whether by a choice or an outside touch, runs
 * startScaleAnimation. showPopup must run before startScaleAnimation, because it creates the
 * AnimUtil that the animation uses.
 */
package com.pelvovik.handler;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.utils.AnimUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

public class SelectMediaPopHandler {
    private AnimUtil animUtil;
    private Activity activity;
    private float scale = 1.0f;

    /**
     * Flips at the end of each animation, so successive dismissals animate in opposite directions;
     * it starts false.
     */
    private boolean expanded = false;

    private Callback callback;

    public SelectMediaPopHandler(@NonNull Activity activity, @NonNull Callback callback){
        this.activity = activity;
        this.callback = callback;
    }


    /***
     * Animates the window alpha after the popup is dismissed
     *
     */
    public void startScaleAnimation(){
        animUtil.setAnimationRange(0.8f, 1.0f, 500);
        animUtil.setUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // For progress p the alpha is p when expanded and 1.8 - p otherwise: p 0.8 gives
                // 0.8 or 1.0, and p 1.0 gives 1.0 or 0.8.
                scale = expanded ? progress : 1.8f - progress;
                setWindowAlpha(scale);
            }
        });
        animUtil.setEndListener(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                expanded = !expanded;
            }
        });
        animUtil.start();

    }

    private void setWindowAlpha(float scale) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.alpha = scale;
        activity.getWindow().setAttributes(localLayoutParams);
        // FLAG_DIM_BEHIND is added again on every update.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @SuppressLint("InflateParams")
    public void showPopup(View view){
        // A new AnimUtil per popup replaces the previous one.
        animUtil = new AnimUtil();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.camera_popup, null);
        // The last argument makes the popup focusable, so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,

                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvPhoto = contentView.findViewById(R.id.tvPhoto);
        TextView tvCamera = contentView.findViewById(R.id.tvVideo);

        tvPhoto.setOnClickListener(v -> onPhotoClick(popupWindow, v));
        tvCamera.setOnClickListener(v -> onVideoClick(popupWindow, v));

        // Make the popup touchable and dismissable by touching outside
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Show below the anchor, shifted left by 25dp
        popupWindow.showAsDropDown(view, -CoreUtils.dpToPixel(25), 10);
        // Set after showing; PopupWindow calls it on any dismissal, including the dismiss in the
        // click handlers.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                startScaleAnimation();
            }
        });
    }

    @SensorsDataInstrumented
    private void onPhotoClick(PopupWindow popupWindow, View v) {
        // Dismissing first means the fade starts before the callback runs.
        popupWindow.dismiss();
        callback.onPhoto();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @SensorsDataInstrumented
    private void onVideoClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        callback.onVideo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface Callback{
        void onPhoto();
        void onVideo();
    }
}
