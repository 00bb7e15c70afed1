/*
 * Supplies a tracker's rectangle and is told each time the tracker updates.
 */
package com.pelvovik.listener;

import android.graphics.RectF;

public interface ITrackerListener {

    void onTrackerUpdate();

    RectF getTrackerRect();
}
