/*
 * Static helpers for 16-bit PCM frames: computeRms gives the root-mean-square level of a sample
 * array, and packSamples writes samples into a byte array two bytes each, low byte first, through
 * toBytes.
 */
package com.solnero.androidrecorder.function.recorder;

public class AudioUtils {

    public static double computeRms(short[] audioData) {
        double v0 = 0;
        // 将 buffer 内容取出，进行平方和运算
        for (double aAudioData : audioData) {
            v0 += aAudioData * aAudioData;
        }
        // 平方和除以数据总长度再开方，得到音量大小
        double mean = v0 / (double) audioData.length;
        // An empty array gives 0 / 0, so the result is NaN.
        return Math.sqrt(mean);
    }

    private static byte[] toBytes(short s) {
        byte[] buffer = new byte[2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (s & 0xff);
            s >>= 8;
        }
        return buffer;
    }

    /**
     * audioByte must hold at least 2 × readSize bytes; sample i lands at bytes 2i and 2i+1.
     */
    public static void packSamples(int readSize, short[] audioData, byte[] audioByte) {
        for (int i = 0; i < readSize; i++) {
            byte[] buffer = toBytes(audioData[i]);
            audioByte[i * 2] = buffer[0];
            audioByte[i * 2 + 1] = buffer[1];
        }
    }

}
