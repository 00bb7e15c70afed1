/*
 * Shows a drop-down menu under an anchor view for choosing an orientation value, and dims the host
 * activity's window while the menu is open. showPopup inflates the menu and wires each row to
 * store its value through SRConfig.setOrientation. It then shows the popup and starts the alpha
 * animation, and the dismiss listener starts the animation again to undo the dimming. The
 * alphaReversed flag, flipped when each run ends, is the only link between the two runs, so they
 * must alternate show then dismiss for the window to end back at full alpha.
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
 * Menu popup that saves the picked orientation in SRConfig and notifies the listener. The host
 * activity's window is dimmed while it is shown and restored when it closes.
 */
public class PopOrientationHandler {
    /**
     * Host whose window attributes carry the dim effect; it is also the context used to inflate
     * the menu.
     */
    private Activity activity;
    private PopListener listener;
    private float currentAlpha = 1f;
    private AnimUtil animUtil;
    /**
     * False means the next animation run dims the window and true means it restores it. It starts
     * false, so the first run, started from showPopup, dims.
     */
    private boolean alphaReversed = false;

    public PopOrientationHandler(Activity context, PopListener listener) {
        this.activity = context;
        this.listener = listener;
    }

    /**
     * The layout params must be written back with setAttributes for the new alpha to take effect.
     * On API 23 and up FLAG_DIM_BEHIND is added as well.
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
        // Replaced on every call. startAlphaAnimation reads this field, so it must not be called
        // before the first showPopup, when the field is still null.
        animUtil = new AnimUtil();
        View menuView = LayoutInflater.from(activity).inflate(R.layout.sr_pop_orientation_layout, null);
        // The final true makes the popup focusable. It spans the full width and takes its height
        // from the menu content.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        menuView.findViewById(R.id.autoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Row autoLayout stores 0, landscapeLayout 1 and portraitLayout 2. dismiss() fires
                // the dismiss listener below, which restores the window and calls onChanged before
                // this handler calls it again.
                SRConfig.setOrientation(0);
                popupWindow.dismiss();
                listener.onChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        menuView.findViewById(R.id.landscapeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SRConfig.setOrientation(1);
                popupWindow.dismiss();
                listener.onChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        menuView.findViewById(R.id.portraitLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SRConfig.setOrientation(2);
                popupWindow.dismiss();
                listener.onChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the menu
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Drops below the anchor, shifted 35dp left (converted to pixels) and 10px down.
        popupWindow.showAsDropDown(anchorView, -CoreUtils.dpToPixel(35f), 10);
        startAlphaAnimation();
        // Runs on every dismissal, from a row click or from an outside tap, so the second
        // animation run that restores the window is always started.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startAlphaAnimation();
                listener.onChanged();
            }
        });
    }
    /**
     * Each progress value from the animator is mapped onto the window alpha. When not reversed,
     * alpha is 1.8 minus progress, so progress 0.8 gives 1.0 and progress 1.0 gives 0.8, which
     * dims the window. When reversed, alpha equals progress and climbs back to 1.0. At progress
     * 0.85 the two directions give 0.95 and 0.85.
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
                // Flipping on end makes the next run go the other way.
                alphaReversed = !alphaReversed;
            }
        });

        animUtil.startAnimator();
    }
}
