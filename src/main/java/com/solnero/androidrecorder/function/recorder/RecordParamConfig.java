/*
 * Static audio parameters for recording: the frame size in samples, frames per second at 16 kHz, a
 * fixed volume ratio, channel counts and bytes per sample for PCM encodings.
 */
package com.solnero.androidrecorder.function.recorder;

import android.media.AudioFormat;

/**
 * 录制的音频参数的配置
 */

public class RecordParamConfig {

    /**
     * Samples per frame; at 16 kHz this is 100 ms of audio.
     */
    private static int frameSize = 1600;

    private RecordParamConfig() {

    }

    /**
     * 音量倍率
     */
    public static double getVolumeRatio() {
        return 10;
    }

    /**
     * 每秒钟的帧数
     */
    public static int getFramesPerSecond() {
        // 16000 / 1600 = 10 frames per second; integer division drops any remainder.
        return 16000 / frameSize;
    }

    public static int getDefaultChannelCount() {
        return getChannelCount(AudioFormat.CHANNEL_IN_MONO);
    }

    public static int getChannelCount(int channel) {
        // Any channel mask other than CHANNEL_IN_MONO counts as two channels.
        return channel == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
    }

    /**
     * Bytes per sample: 2 for 16-bit, 1 for 8-bit, 4 for float; any other format prints a stack
     * trace and falls back to 1.
     */
    public static int getEncodingFormat(int format) {
        if (format == AudioFormat.ENCODING_PCM_16BIT) {
            return 2;
        } else if (format == AudioFormat.ENCODING_PCM_8BIT) {
            return 1;
        } else if (format == AudioFormat.ENCODING_PCM_FLOAT) {
            return 4;
        }
        try {
            throw new Exception("\u4e0d\u77e5\u9053\u8be5\u683c\u5f0f");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static int getFrameSize() {
        return frameSize;
    }

}
