package com.solnero.androidrecorder.view.pickview;

/**
 * Told when a picker closes, whichever way; o is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
