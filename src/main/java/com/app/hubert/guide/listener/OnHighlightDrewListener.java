package com.app.hubert.guide.listener;

/**
 * 高亮区域绘制完成的回调，由 HighlightOptions 持有；这部分代码里没有调用它的地方
 */
public interface OnHighlightDrewListener {
}
