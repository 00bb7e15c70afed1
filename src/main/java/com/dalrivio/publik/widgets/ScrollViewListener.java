package com.dalrivio.publik.widgets;

import android.view.View;

/**
 * Follows a timeline's scrolling; appScroll is true when the app scrolled it (to follow the
 * player), false when the user did.
 */
public interface ScrollViewListener {
    void onScrollBegin(View view, int scrollX, int scrollY, boolean appScroll);

    void onScrollProgress(View view, int scrollX, int scrollY, boolean appScroll);

    void onScrollEnd(View view, int scrollX, int scrollY, boolean appScroll);
}
