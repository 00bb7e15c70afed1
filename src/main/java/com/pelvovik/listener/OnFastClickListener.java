/*
 * Accepts a click only when at least 800 ms have passed since the last accepted one, and sends
 * faster clicks to onRapidClick. It overrides the parent's onClick without calling it, so the
 * parent's 5 ms check does not apply here.
 */
package com.pelvovik.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class OnFastClickListener extends OnMultiClickListener {

    // 两次点击按钮之间的点击间隔不能少于800毫秒
    private static final int MIN_CLICK_DELAY_TIME = 800;
    private long lastClickTime;
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        // Rapid clicks do not reset the timer. Taps at T, T+500 and T+1000 are therefore accepted,
        // rejected and accepted.
        if (diff >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onValidClick(v);
        } else {
            onRapidClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onRapidClick(View view);
}
