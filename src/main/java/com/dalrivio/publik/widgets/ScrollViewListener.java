package com.dalrivio.publik.widgets;

import android.view.View;

/**
 * Follows a timeline's scrolling; appScroll is false for the user's scrolls, and for the app's
 * scrolls (following the player) the flag the app gave with them.
 */
public interface ScrollViewListener {
    void onScrollBegin(View view, int scrollX, int scrollY, boolean appScroll);

    void onScrollProgress(View view, int scrollX, int scrollY, boolean appScroll);

    void onScrollEnd(View view, int scrollX, int scrollY, boolean appScroll);
}
