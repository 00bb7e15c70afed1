/*
 * Streams PCM into a file behind a 44-byte RIFF/WAVE header. The constructor truncates the file
 * and writes the header with zero sizes. write appends samples and adds their length to dataSize.
 * close seeks back and rewrites the header with that count. Calls must go constructor, writes,
 * then close, and HeadInfo is read at both header writes.
 */
package com.solnero.androidrecorder.module.record.util.wav;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 写 WAV 文件: a 44-byte PCM header, then the samples. The RIFF and data sizes are filled in on
 * close, once the length is known.
 */
public class WavFile {

    private static final int HEAD_SIZE = 44;

    private final RandomAccessFile file;
    private final HeadInfo headInfo;
    private long dataSize;

    public WavFile(String path, HeadInfo headInfo) throws IOException {
        this.headInfo = headInfo;
        file = new RandomAccessFile(path, "rw");
        // Dropping the old content means a shorter recording leaves no stale bytes after its data.
        file.setLength(0);
        writeHead();
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        file.write(buffer, offset, length);
        dataSize += length;
    }

    public void close() throws IOException {
        file.seek(0);
        // Same 44 bytes as the placeholder, now with the final dataSize, so they overwrite it
        // exactly.
        writeHead();
        file.close();
    }

    private void writeHead() throws IOException {
        // Bytes per sample frame. For example, 1 channel × 2 bytes gives 2, so the byte rate at
        // 16000 Hz is 32000.
        int blockAlign = headInfo.channelNum * headInfo.bytesPerSample;
        byte[] head = new byte[HEAD_SIZE];
        putAscii(head, 0, "RIFF");
        // The RIFF size counts everything after its own 8-byte id and size fields. For example,
        // 1000 data bytes give 1036.
        putInt(head, 4, (int) (dataSize + HEAD_SIZE - 8));
        putAscii(head, 8, "WAVE");
        putAscii(head, 12, "fmt ");
        // 16 is the length of the fmt chunk, and the 1 written next marks uncompressed PCM.
        putInt(head, 16, 16);
        putShort(head, 20, 1);
        putShort(head, 22, headInfo.channelNum);
        putInt(head, 24, headInfo.sampleRate);
        putInt(head, 28, headInfo.sampleRate * blockAlign);
        putShort(head, 32, blockAlign);
        putShort(head, 34, headInfo.bytesPerSample * 8);
        putAscii(head, 36, "data");
        putInt(head, 40, (int) dataSize);
        file.write(head);
    }

    private static void putAscii(byte[] head, int pos, String text) {
        for (int i = 0; i < text.length(); i++) {
            head[pos + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires: the low 16 bits are written first, then the high 16.
     */
    private static void putInt(byte[] head, int pos, int value) {
        putShort(head, pos, value);
        putShort(head, pos + 2, value >>> 16);
    }

    private static void putShort(byte[] head, int pos, int value) {
        head[pos] = (byte) value;
        head[pos + 1] = (byte) (value >>> 8);
    }

    public static class HeadInfo {
        private int channelNum = 1;
        private int sampleRate = 16000;
        private int bytesPerSample = 2;

        public static HeadInfo create() {
            return new HeadInfo();
        }

        public HeadInfo setChannelNum(int channelNum) {
            this.channelNum = channelNum;
            return this;
        }

        public HeadInfo setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public HeadInfo setBytesPerSample(int bytesPerSample) {
            this.bytesPerSample = bytesPerSample;
            return this;
        }
    }
}
