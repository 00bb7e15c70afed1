/*
 * Writes queued PCM byte chunks into a WAV file through WavFile, on a dedicated handler thread.
 * The header is configured for 2 bytes per sample, with the given sample rate and channel count.
 * enqueue copies each chunk into a synchronized list, and processPendingData writes the oldest
 * chunk on the calling thread. The stop message, which only works after start has created the
 * handler, drains the queue, closes the WavFile and quits the looper.
 */
package com.solnero.androidrecorder.function.recorder.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solnero.androidrecorder.module.record.util.wav.WavFile;
import com.solnero.androidrecorder.util.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WavEncodeThread extends HandlerThread {

    @Nullable
    private StopHandler stopHandler = null;
    private final List<Task> tasks = Collections.synchronizedList(new ArrayList<>());
    @NotNull
    private final WavFile wavFile;

    public WavEncodeThread(File file, int bufferRate, int sampleRate, int channelNum) throws IOException {
        super("DataEncodeThread");

        // Two bytes per sample means the enqueued bytes are expected to be 16-bit samples; at
        // 44100 Hz with 2 channels that is 44100 × 2 × 2 = 176400 bytes per second of audio.
        WavFile.HeadInfo wavInfo = WavFile.HeadInfo.create().setChannelNum(channelNum)
                .setSampleRate(sampleRate)
                .setBytesPerSample(2);
        wavFile = new WavFile(file.getAbsolutePath(),wavInfo);
    }

    private void closeWavFile() {
        LOG.e("WavEncodeThread", "flushAndRelease");
        try {
            // Closing happens on the handler thread after the drain, so every queued chunk has
            // reached wavFile first.
            wavFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int writeNextTask() {
        if (tasks.size() > 0) {
            final Task task = tasks.remove(0);
            byte[] buffer = task.getData();
            int readSize = task.getLength();
            try {
                wavFile.write(buffer,0,readSize);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The chunk length is returned whether or not the write succeeded; only an empty queue
            // or a zero-length chunk returns 0.
            return readSize;
        } else {
            return 0;
        }
    }

    public void enqueue(byte[] data, int length) {
        // Task clones data, so later changes to the caller's array do not alter queued audio.
        tasks.add(new Task(data, length));

    }

    public void processPendingData() {
        writeNextTask();
    }

    public void sendStopMessage() {
        LOG.e("WavEncodeThread", "sendStopMessage");

        Handler handler = stopHandler;
        if (handler != null) {
            handler.sendEmptyMessage(StopHandler.MESSAGE_STOP);
        }
    }


    @Override
    public synchronized void start() {
        super.start();
        // Created after super.start so that getLooper returns a running looper; stop requests made
        // before this are ignored.
        stopHandler = new StopHandler(getLooper(), this);
    }

    private static class Task {

        private final byte[] data;
        private final int length;

        public Task(byte[] data, int length) {
            this.data = data.clone();
            this.length = length;
        }

        public byte[] getData() {
            return data;
        }

        public int getLength() {
            return length;
        }
    }

    private static class StopHandler extends Handler {

        public static final int MESSAGE_STOP = 0x1;

        private final WavEncodeThread encodeThread;

        public StopHandler(Looper looper, WavEncodeThread encodeThread) {
            super(looper);
            this.encodeThread = encodeThread;

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STOP:
                    //调用结束时，清空队列
                    while (encodeThread.writeNextTask() > 0) ;
                    // Removes any messages still pending, such as a repeated stop, so the closed
                    // file is not used again.
                    removeCallbacksAndMessages(null);
                    encodeThread.closeWavFile();
                    getLooper().quit();
                    break;
            }
        }
    }
}
