package com.pelvovik.fragment.recorder;

/**
 * The recorder screen hosting a menu fragment: the fragment's panel is confirmed and closed.
 */
public interface OnRecorderFragmentListener {

    void onSure();
}
