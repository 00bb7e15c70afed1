package com.solnero.androidhudunvideo.view.keyboard;

/**
 * Receives the keyboard size and background height changes reported by {@link KeyboardHeightProvider}.
 */
public interface KeyboardHeightObserver {

    /**
     * Receives the background view's measured height each time it differs from the last one.
     */
    void onKeyboardHeightChanged(int height);

    /**
     * Receives the keyboard height in pixels, or 0, with the current Configuration orientation.
     */
    void onKeyboardSizeChanged(int height, int orientation);
}
