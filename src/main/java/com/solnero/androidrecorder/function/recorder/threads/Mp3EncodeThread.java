/*
 * Encodes queued 16-bit PCM sample chunks to MP3 through the LAME wrapper and writes the encoded
 * frames to a file owned by this handler thread. Producers call enqueue to copy samples into a
 * synchronized task list, then processPendingData to encode the oldest task on the calling thread.
 * start must run before either stop message can be delivered, because it creates the handler. A
 * stop message drains the rest of the queue on this thread, flushes the encoder's final frames,
 * closes the file and quits the looper. The plain stop also posts EventFlushFinish on EventBus;
 * the Tx variant does not.
 */
package com.solnero.androidrecorder.function.recorder.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.hd.lame.LameJni;
import com.solnero.androidrecorder.function.recorder.EventFlushFinish;
import com.solnero.androidrecorder.util.LOG;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class Mp3EncodeThread extends HandlerThread {
    private static final String TAG = "Mp3EncodeThread";

    private StopHandler stopHandler;
    @NotNull
    private final LameJni lameJni = new LameJni();
    private final List<Task> tasks = Collections.synchronizedList(new ArrayList<>());
    @NotNull
    private final byte[] buffer;
    private final RandomAccessFile outputFile;
    private final int sampleRate;
    private final int channelNum;

    public Mp3EncodeThread(File file, int bufferSize, int sampleRate, int channelNum) throws IOException {
        super("DataEncodeThread");
        outputFile = new RandomAccessFile(file, "rw");
        // Output buffer holds 7200 bytes plus 1.25 times twice bufferSize; for bufferSize 1024
        // that is 7200 + 2560 = 9760 bytes, and every encode and flush call writes into it.
        buffer = new byte[(int) (7200 + (double) bufferSize * 2 * 1.25)];
        this.sampleRate = sampleRate;
        this.channelNum = channelNum;
        lameJni.init(sampleRate, channelNum);
        LOG.e( TAG, " lameJni.init(sampleRate, channelNum) ");
    }

    private void flushAndRelease() {
        // Clearing the handler first turns any later sendStopMessage or sendStopTxMessage into a
        // no-op, so the file is not closed twice.
        stopHandler = null;
        LOG.e(TAG, "flushAndRelease ");
        final int flushResult = lameJni.flush(buffer);
        if (flushResult > 0) {
            try {
                outputFile.write(buffer, 0, flushResult);
            } catch (IOException e) {
                LOG.e(TAG, "flushAndRelease " + e.getMessage());
            }

        }
        try {
            outputFile.close();
        } catch (IOException e) {
            LOG.e(TAG, "flushAndRelease " + e.getMessage());
        }
        // Posted only after the file is closed, so a receiver of EventFlushFinish sees the
        // complete MP3 including the flushed tail.
        EventBus.getDefault().post(new EventFlushFinish());
        lameJni.close();

    }

    private void flushAndReleaseTx() {
        stopHandler = null;
        LOG.e(TAG, "flushAndReleaseTx ");
        final int flushResult = lameJni.flush(buffer);
        if (flushResult > 0) {
            try {
                outputFile.write(buffer, 0, flushResult);
            } catch (IOException e) {
                LOG.e(TAG, "flushAndReleaseTx " + e.getMessage());
            }

        }
        try {
            outputFile.close();
        } catch (IOException e) {
            LOG.e(TAG, "flushAndReleaseTx " + e.getMessage());
        }
        lameJni.close();

    }

    private int processData() {
        if (tasks.size() > 0) {
            final Task task = tasks.remove(0);
            short[] buffer = task.getSamples();
            int readSize = task.getSampleCount();
            // The same sample array is passed for both channel arguments; on a result of -3 the
            // encoder is re-initialised with the stored rate and channel count and retried once,
            // and nothing is written if it still returns 0 or less.
            int encodedSize = lameJni.buffer(buffer, buffer, readSize, this.buffer);
            if (encodedSize == -3) {
                LOG.e(TAG, "processData  重新初始化:");
                lameJni.init(sampleRate, channelNum);
                encodedSize = lameJni.buffer(buffer, buffer, readSize, this.buffer);
            }
            if (encodedSize > 0) {
                try {
                    outputFile.write(this.buffer, 0, encodedSize);
                } catch (IOException e) {
                    LOG.e(TAG, "processData  " + e.getMessage());
                }
            }
            // Returns the task's sample count even when encoding produced no bytes, so the stop
            // drain only ends on an empty queue or a zero-count task.
            return readSize;
        } else {
            return 0;
        }
    }

    public void enqueue(short[] samples, int count) {
        tasks.add(new Task(samples, count));
    }

    public void processPendingData() {
        processData();
    }

    public void sendStopMessage() {
        LOG.e( "WavEncodeThread", "sendStopMessage");
        Handler handler = stopHandler;
        if (handler!=null){
            handler.sendEmptyMessage(StopHandler.MESSAGE_STOP);
        }
    }


    public void sendStopTxMessage() {
        LOG.e( "WavEncodeThread", "sendStopMessage");
        Handler handler = stopHandler;
        if (handler!=null){
            handler.sendEmptyMessage(StopHandler.MESSAGE_STOP_TX);
        }
    }


    @Override
    public synchronized void start() {
        super.start();
        // getLooper waits until super.start has prepared the looper; until this line runs,
        // stopHandler is null and stop requests are silently dropped.
        stopHandler = new StopHandler(getLooper(), this);
    }

    private static class Task {
        private final short[] samples;
        private final int sampleCount;

        public Task(short[] samples, int sampleCount) {
            // Copied so the caller can reuse its sample buffer as soon as enqueue returns.
            this.samples = samples.clone();
            this.sampleCount = sampleCount;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getSampleCount() {
            return sampleCount;
        }
    }

    private static class StopHandler extends Handler {

        public static final int MESSAGE_STOP = 0x1;
        public static final int MESSAGE_STOP_TX = 0x2;

        private final Mp3EncodeThread encodeThread;

        public StopHandler(Looper looper, Mp3EncodeThread encodeThread) {
            super(looper);
            this.encodeThread = encodeThread;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The loop runs until processData returns 0, encoding every remaining task before
                // the flush; a task enqueued with count 0 ends the drain early and leaves later
                // tasks unencoded.
                case MESSAGE_STOP:
                    while (encodeThread.processData() > 0) ;
                    // Drops any further queued messages, such as a second stop, so nothing touches
                    // the encoder or file after they are released.
                    removeCallbacksAndMessages(null);
                    encodeThread.flushAndRelease();
                    // Quitting the looper ends this thread's run loop; the same instance cannot be
                    // started again.
                    getLooper().quit();
                    break;

                case MESSAGE_STOP_TX:
                    while (encodeThread.processData() > 0) ;
                    removeCallbacksAndMessages(null);
                    encodeThread.flushAndReleaseTx();
                    getLooper().quit();
                    break;
            }
        }
    }
}
