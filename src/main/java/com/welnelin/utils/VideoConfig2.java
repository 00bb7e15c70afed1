/*
 * Immutable holder of four video encoding integers, handed to the native layer as one flat array.
 */
package com.welnelin.utils;

/**
 * 视频编码参数：宽、高、帧率、码率
 */
public class VideoConfig2 {

    private final int width;
    private final int height;
    private final int frameRate;
    private final int bitRate;

    public VideoConfig2(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    /**
     * 传给 native 层的参数，顺序为宽、高、帧率、码率
     */
    public int[] toParams() {
        // For example, 1280x720 at 30 fps and 4 Mbps gives {1280, 720, 30, 4000000}.
        return new int[]{width, height, frameRate, bitRate};
    }
}
