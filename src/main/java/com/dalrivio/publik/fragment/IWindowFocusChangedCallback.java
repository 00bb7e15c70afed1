package com.dalrivio.publik.fragment;

/**
 * A page told when its screen's window gains or loses focus.
 */
public interface IWindowFocusChangedCallback {
    void onWindowFocusChanged(boolean hasFocus);
}
