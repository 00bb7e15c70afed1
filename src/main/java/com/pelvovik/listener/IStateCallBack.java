package com.pelvovik.listener;

/**
 * 选择媒体界面的状态
 */
public interface IStateCallBack {
    /**
     * 是否隐藏列表首项的提示文字
     */
    boolean isHideText();
}
