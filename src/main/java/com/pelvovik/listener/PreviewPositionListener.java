package com.pelvovik.listener;

/**
 * 播放位置 (毫秒) 变化
 */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
