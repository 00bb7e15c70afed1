/*
 * Adds nothing to TimelineHorizontalScrollView; only the two-argument constructor, which XML
 * inflation uses, is passed up.
 */
package com.dalrivio.publik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

/**
 * The frame-grab screen's timeline: a TimelineHorizontalScrollView.
 */
public class TimeHorizontalScrollView extends TimelineHorizontalScrollView {

    public TimeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
