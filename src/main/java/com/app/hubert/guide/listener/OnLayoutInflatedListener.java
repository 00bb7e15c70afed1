package com.app.hubert.guide.listener;

/**
 * 引导页布局加载完成的回调，由 GuidePage 持有；这部分代码里没有调用它的地方
 */
public interface OnLayoutInflatedListener {
}
