/*
 * Base click listener that drops clicks arriving less than 5 ms after the last accepted one and
 * passes the rest to onValidClick; tracking runs for every click.
 */
package com.pelvovik.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class OnMultiClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于5毫秒
    private static final int MIN_CLICK_DELAY_TIME = 5;
    private long lastClickTime;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        // Example: clicks at T and T+3 pass the first and drop the second; a click at T+6 passes
        // again.
        if (diff >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onValidClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onValidClick(View view);
}
