package com.dalrivio.lite.beauty.listener;

/**
 * The picture-beauty screen, told when a beauty panel is confirmed.
 */
public interface OnBeautyListener {
    void onSure();
}
