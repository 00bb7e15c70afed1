/*
 * Appends raw PCM byte chunks to a cache file on a dedicated handler thread, using the same queue
 * pattern as the encode threads. enqueue copies each chunk into a synchronized list, and
 * processPendingData writes the oldest chunk on the calling thread. start seeks to the end of the
 * file, so earlier contents are kept and new data is appended. The stop message drains the queue
 * on this thread, closes the file and quits the looper. If the file cannot be opened, the
 * constructor only logs the error and every later write is skipped.
 */
package com.solnero.androidrecorder.function.recorder.threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solnero.androidrecorder.util.LOG;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PcmCacheThread extends HandlerThread {

    @Nullable
    private StopHandler stopHandler = null;
    @Nullable
    private RandomAccessFile file = null;
    private final List<Task> tasks = Collections.synchronizedList(new ArrayList<>());

    public PcmCacheThread(File file) {
        super("DataEncodeThread");
        try {
            // Mode "rw" creates the file when it does not exist; if opening fails, file stays
            // null.
            this.file = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            LOG.e("PcmCacheThread", "" + e.getMessage());

        }
    }

    /**
     * 关闭文件
     */
    private void closeFile() {

        try {
            RandomAccessFile file = this.file;
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入Task内容
     * 返回写入长度
     */
    private int writeNextTask() {
        // Writes the task's valid bytes and returns the task's length, or 0 when the queue is
        // empty. Write errors are swallowed. A zero length ends the stop drain early.
        if (tasks.size() > 0) {
            final Task task = tasks.remove(0);
            byte[] data = task.getData();
            int length = task.getLength();
            try {
                RandomAccessFile file = this.file;
                if (file != null) {
                    file.write(data, 0, length);
                }
            } catch (IOException e) {
            }

            // The length is returned even when the write failed or the file is null, so the drain
            // keeps consuming the queue.
            return length;
        } else {
            return 0;
        }
    }

    /**
     * 添加Task
     */
    public void enqueue(byte[] data, int length) {
        // The data array is cloned in Task, so the caller may refill its buffer right after this
        // call.
        tasks.add(new Task(data, length));

    }

    /**
     * 处理Task
     */
    public void processPendingData() {
        writeNextTask();
    }

    /**
     * 发送结束消息
     */
    public void sendStopMessage() {
        Handler handler = stopHandler;
        if (handler != null) {
            handler.sendEmptyMessage(StopHandler.MESSAGE_STOP);
        }
    }


    @Override
    public synchronized void start() {
        super.start();
        try {
            RandomAccessFile file = this.file;
            if (file != null) {
                // Moving to the current end makes later writes append instead of overwriting from
                // offset 0.
                file.seek(file.length());
            }
        } catch (Exception ignore) {
        }
        // The handler can only be built once the looper exists; before this, sendStopMessage does
        // nothing.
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

        private final PcmCacheThread cacheThread;

        public StopHandler(Looper looper, PcmCacheThread cacheThread) {
            super(looper);
            this.cacheThread = cacheThread;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Writes every queued chunk before closing; a chunk of length 0 stops the loop and
                // leaves any later chunks unwritten.
                case MESSAGE_STOP:
                    while (cacheThread.writeNextTask() > 0) ;
                    removeCallbacksAndMessages(null);
                    // The file is closed before the looper quits, so the drained data is written
                    // out before the thread ends.
                    cacheThread.closeFile();
                    getLooper().quit();
                    break;
            }
        }
    }
}
