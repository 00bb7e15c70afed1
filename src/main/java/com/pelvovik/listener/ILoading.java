/*
 * Shows a loading indicator with a message, and hides it again.
 */
package com.pelvovik.listener;

public interface ILoading {
    void showLoading(String msg);

    void hideLoading();
}
