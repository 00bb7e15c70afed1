/*
 * Stand-in for the native LAME MP3 encoder wrapper (libmp3lame through JNI, not served): encodes
 * with jump3r, the pure-Java port of LAME.
 */
package com.hd.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameJni {
    private LameEncoder encoder;
    private int channels;

    public void init(int sampleRate, int channelNum) {
        close();
        channels = channelNum;
        AudioFormat pcm = new AudioFormat(sampleRate, 16, channelNum, true, false);
        encoder = new LameEncoder(pcm, LameEncoder.BITRATE_AUTO, LameEncoder.CHANNEL_MODE_AUTO,
                LameEncoder.QUALITY_MIDDLE, false);
    }

    /**
     * Encodes samples per channel from left (and right, for two channels) into mp3; returns the
     * bytes written, or -3 when init has not run, as LAME does.
     */
    public int buffer(short[] left, short[] right, int samples, byte[] mp3) {
        if (encoder == null) return -3;
        byte[] pcm = new byte[samples * channels * 2];
        int p = 0;
        for (int i = 0; i < samples; i++) {
            for (int c = 0; c < channels; c++) {
                short s = c == 0 ? left[i] : right[i];
                pcm[p++] = (byte) s;
                pcm[p++] = (byte) (s >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3);
    }

    public int flush(byte[] mp3) {
        return encoder == null ? -3 : encoder.encodeFinish(mp3);
    }

    public void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
