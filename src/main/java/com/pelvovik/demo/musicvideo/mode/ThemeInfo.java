/*
 * Immutable set of three asset paths for one theme, with getters named for the role of each.
 */
package com.pelvovik.demo.musicvideo.mode;

/**
 * 主题: 封面、背景图、彩色视频 (asset 路径)
 */
public class ThemeInfo {
    private final String cover;
    private final String background;
    private final String colorVideo;

    public ThemeInfo(String cover, String background, String colorVideo) {
        this.cover = cover;
        this.background = background;
        this.colorVideo = colorVideo;
    }

    /**
     * 彩色视频
     */
    public String getPath() {
        // getPath returns the colour video, not the cover or the background.
        return colorVideo;
    }

    /**
     * 背景图
     */
    public String getBackground() {
        return background;
    }

    /**
     * 封面
     */
    public String getCover() {
        return cover;
    }
}
