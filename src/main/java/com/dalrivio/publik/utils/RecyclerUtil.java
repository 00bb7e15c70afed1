/*
 * Scrolls a linear list smoothly to an item so that the item ends at the start edge, whichever way
 * the list runs.
 */
package com.dalrivio.publik.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * List scrolling.
 */
public class RecyclerUtil {
    /**
     * Scrolls smoothly until the item at position is at the start of the list.
     */
    public static void smoothRv(int position, LinearLayoutManager layoutManager, Context context) {
        // Both snap preferences are overridden, so the item lands at the start edge of a
        // horizontal list as well as of a vertical one.
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // A new scroller is built on each call because the target is set on that scroller before
        // the layout manager starts it.
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }
}
