/*
 * Receives keyboard shown, changed and hidden events, such as those OnSubGlobalLayoutListener
 * sends.
 */
package com.pelvovik.listener;

public interface KeyboardListener {

    void onShow();
    void onChange();
    void onHide();
}
