/*
 * Provides the plumbing every engine shares: a locked FIFO of 16-bit PCM samples, plus the
 * language and the recognize listener. Callers fill the FIFO through appendAudio, and engines
 * drain it with readPcmShorts or readPcmBytes. requestStart sets a pending flag, and the next
 * read, through notifyStartIfPending, tells the listener via onEngineStart. Subclasses supply
 * init, release and stop, and may override appendAudio and requestStart.
 */
package com.syrador.asr.engine;

import android.content.Context;

import com.syrador.model.LanguageMode;
import com.syrador.model.SpeechText;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 语音识别基类
 */
public abstract class BaseASREngine {

    /**
     * 语音识别事件监听
     */
    public interface OnRecognizeListener {
        /**
         * 识别
         */
        void onRecognizing(SpeechText result);

        void onEngineStart();

    }

    /**
     * Stores one boxed sample per element, and every access locks on this list.
     */
    protected final LinkedList<Short> audioQueue = new LinkedList<>();
    protected LanguageMode language;
    protected BaseASREngine.OnRecognizeListener recognizeListener;
    protected boolean startPending = false;

    public BaseASREngine(LanguageMode lang) {
        language = lang;
    }

    /**
     * 初始化
     */
    public abstract void init(Context context);

    /**
     * 释放资源
     */
    public abstract void release();

    /**
     * 添加音频数据
     */
    public void appendAudio(short[] audio, int iSize) {
        // Copies the first iSize samples, so iSize must not exceed audio.length.
        synchronized (audioQueue) {
            for (int ii = 0; ii < iSize; ++ii) {
                audioQueue.add(audio[ii]);
            }
        }
    }

    public LanguageMode getLanguage() {
        return language;
    }

    /**
     * 读取PCM数据(工具方法)
     */
    public final int readPcmBytes(byte[] data, int size) {
        // The byte count is halved into samples. Example: size 5 asks for 2 samples, so at most 4
        // bytes are filled and the last byte is left untouched.
        short[] buffer = new short[size/2];
        int iRead = readPcmShorts(buffer, buffer.length);
        for (int ii = 0; ii < iRead; ++ii) {
            // Writes little-endian, low byte first. Example: sample 0x1234 writes 0x34 then 0x12,
            // and sample -2 writes 0xFE then 0xFF.
            data[2*ii] = ((byte) (buffer[ii] & 0xFF));
            data[2*ii+1] = ((byte) ((buffer[ii] & 0xFF00) >> 8));
        }
        return 2 * iRead;
    }

    protected void notifyStartIfPending() {
        // The flag is cleared before the callback, so onEngineStart fires once per requestStart.
        if (this.startPending) {
            this.startPending = false;
            if (null != recognizeListener) {
                recognizeListener.onEngineStart();
            }
        }
    }

    /**
     * 读取PCM数据
     */
    public final int readPcmShorts(short[] data, int size) {

        // Runs even when the queue is empty, so the start notice fires on the first pull rather
        // than the first sample.
        notifyStartIfPending();

        synchronized (audioQueue) {
            if (audioQueue.size() <= 0) {
                return 0;
            }

            // Example: with 300 queued and size 256, 256 samples are copied and 44 stay for the
            // next read. An empty queue returns 0 above.
            int iCount = audioQueue.size() > size ? size : audioQueue.size();
            Iterator<Short> iterator = audioQueue.subList(0, iCount).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                data[index] = iterator.next();
                index++;
            }

            // Removal happens after copying and inside the same lock, so appendAudio cannot
            // interleave between the copy and the removal.
            for (int ii = 0; ii < iCount; ++ii) {
                audioQueue.pop();
            }

            return iCount;
        }
    }

    public void setOnRecognizeListener(BaseASREngine.OnRecognizeListener listener) {
        this.recognizeListener = listener;
    }

    public void setLanguage(LanguageMode lang) {
        this.language = lang;
    }

    public void requestStart() {
        this.startPending = true;
    }

    public abstract void stop();
}
