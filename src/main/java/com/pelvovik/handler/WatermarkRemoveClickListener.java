/*
 * Forwards a click on the watermark to the handler's remove confirmation and then reports the
 * click to the analytics helper.
 */
package com.pelvovik.handler;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class WatermarkRemoveClickListener implements View.OnClickListener {
                WatermarkHandler handler;
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handler.confirmRemove();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
