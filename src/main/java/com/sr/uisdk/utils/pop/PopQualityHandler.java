/*
 * Shows a drop-down quality menu below an anchor view, saves the chosen level through
 * SRConfig.setQuality and tells the listener. While the menu is up, the host activity's window
 * alpha is animated down, and it is animated back when the popup closes. One AnimUtil per showing,
 * plus the alphaReversed flag toggled at the end of each run, lets the same startAlphaAnimation
 * both dim (called right after show) and restore (called from the dismiss listener).
 */
package com.sr.uisdk.utils.pop;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.sr.uisdk.utils.AnimUtil;
import com.sr.uisdk.utils.SRConfig;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * Menu popup that saves the picked quality level in SRConfig and notifies the listener. The host
 * activity's window is dimmed while it is shown and restored when it closes.
 */
public class PopQualityHandler {
    /**
     * Supplies the window whose alpha is animated and the inflater context for the menu.
     */
    private Activity activity;
    private PopListener listener;
    private float currentAlpha = 1f;
    /**
     * Picks the direction of the next alpha run. It is false before the first popup, so the run
     * started on show goes from 1.0 down to 0.8.
     */
    private boolean alphaReversed = false;
    private AnimUtil animUtil;

    public PopQualityHandler(Activity context, PopListener listener) {
        this.activity = context;
        this.listener = listener;
    }

    /**
     * The params are copied out, changed and written back, because changing alpha alone does not
     * update the window. FLAG_DIM_BEHIND is only added on API 23 and newer.
     */
    private void applyWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void showPopup(View anchorView) {
        // A new animator holder per popup. It must exist before startAlphaAnimation runs, which is
        // why it is created here before anything else.
        animUtil = new AnimUtil();
        View menuView = LayoutInflater.from(activity).inflate(R.layout.sr_pop_size_layout, null);
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The click handlers are attached before the popup is shown, so every row is live as soon
        // as it appears.
        initMenuPop(popupWindow, menuView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent but non-null background, with outside touch enabled, makes a tap outside
        // the menu close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Offset 25dp to the left of the anchor's edge and 10px below it.
        popupWindow.showAsDropDown(anchorView, -CoreUtils.dpToPixel(25f), 10);
        startAlphaAnimation();
        // Every way of closing, row pick or outside tap, passes through here, so the window alpha
        // is animated back and the listener is told.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startAlphaAnimation();
                listener.onChanged();
            }
        });
    }

    /**
     * Binds each of the three rows to a quality value. Dismissing inside a handler also runs the
     * dismiss listener, which restores the window and calls onChanged, and then the handler calls
     * onChanged itself.
     */
    private void initMenuPop(final PopupWindow popupWindow, View menuView) {
        View fhdLayout = menuView.findViewById(R.id.fhdLayout);
        View hdLayout = menuView.findViewById(R.id.hdLayout);
        View sdLayout = menuView.findViewById(R.id.sdLayout);

        fhdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // fhdLayout maps to 2, hdLayout to 1 and sdLayout to 0, so a higher row id name
                // carries a larger value.
                SRConfig.setQuality(2);
                popupWindow.dismiss();
                listener.onChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        hdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SRConfig.setQuality(1);
                popupWindow.dismiss();
                listener.onChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SRConfig.setQuality(0);
                popupWindow.dismiss();
                listener.onChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Drives the window alpha from the animator's progress. Not reversed, alpha is 1.8 minus
     * progress: progress 0.8 gives alpha 1.0 and progress 1.0 gives alpha 0.8. Reversed, alpha
     * equals progress, so progress 0.9 gives 0.9 either way, while progress 0.95 gives 0.85
     * dimming and 0.95 restoring.
     */
    public void startAlphaAnimation() {
        animUtil.setValueAnimator(0.8f, 1.0f, 500);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                if (alphaReversed) {
                    currentAlpha = progress;
                } else {
                    currentAlpha = 1.8f - progress;
                }
                applyWindowAlpha(currentAlpha);
            }
        });
        animUtil.addEndListener(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // Toggled only when a run ends, so the dismiss run goes opposite to the show run.
                alphaReversed = !alphaReversed;
            }
        });

        animUtil.startAnimator();
    }
}
