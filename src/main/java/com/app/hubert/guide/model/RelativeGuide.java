package com.app.hubert.guide.model;

/**
 * 相对高亮区域摆放的引导布局，由 HighlightOptions 持有
 */
public class RelativeGuide {
}
