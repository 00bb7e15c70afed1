package com.pelvovik.listener;

/**
 * The soft keyboard came up (true) or went down (false).
 */
public interface InputListener {
    void onInput(boolean show);
}
