package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The music trim bar: a RangeSeekBar whose play position can follow playback between the handles
 * and whose right handle can be made draggable.
 */
public class ExpRangeSeekBar extends RangeSeekBar {
    private boolean autoScroll;

    public ExpRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The play position follows playback (kept between the handles).
     */
    public void setAutoScroll() {
        autoScroll = true;
    }

    public void canTouchRight() {
        rightTouchable = true;
    }

    /**
     * The play position back to the left handle.
     */
    public void resetProgress() {
        setProgress(minValue);
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(autoScroll ? Math.max(minValue, Math.min(maxValue, progress)) : progress);
    }
}
