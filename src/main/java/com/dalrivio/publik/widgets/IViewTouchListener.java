package com.dalrivio.publik.widgets;

/**
 * The user's touch on a timeline.
 */
public interface IViewTouchListener {
    void onActionDown();

    void onActionMove();

    void onActionUp();
}
