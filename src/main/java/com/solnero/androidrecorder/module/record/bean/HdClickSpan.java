/*
 * Links a clickable span in text to one Subtitle. A click passes the clicked view and that
 * subtitle to the subclass's onSpanClick, then reports the click to SensorsData. The span is drawn
 * without an underline.
 */
package com.solnero.androidrecorder.module.record.bean;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hd.subtitle.srt.util.Subtitle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class HdClickSpan extends ClickableSpan {
    @NonNull
    private Subtitle subtitle;

    public HdClickSpan(@NonNull Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    @NonNull
    public Subtitle getSubtitle() {
        return subtitle;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View widget) {
        // The subclass handler runs before the tracking call.
        onSpanClick(widget, subtitle);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public abstract void onSpanClick(@NonNull View widget, @NonNull Subtitle subtitle);

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Clears the underline that ClickableSpan's default drawing turns on, and keeps its link
        // colour.
        ds.setUnderlineText(false);
    }
}
