package com.solnero.androidrecorder.view.audio.scopeview;

/**
 * Implemented by the ScopeView owner. reset and the progress setters call it without a null check.
 */
public interface ScopeViewListener {
    /**
     * 手指在截取view上拖动的监听
     * @param start true:开始拖动，false:停止拖动
     * @param isLeftDrag true拖动的是左边，false拖动的右边
     */
    void onDragStateChanged(boolean start, boolean isLeftDrag);

    /**
     * 裁截左边位置改变回调
     * @param left 左边偏移量[0,1]
     */
    void onProgressLeftChanged(float left);

    /**
     * 裁截右边位置改变回调
     * @param right 右边偏移量[0,1]
     */
    void onProgressRightChanged(float right);
}
