/*
 * Stand-in for Alibaba NUI (vendor native AAR, not served; its native library and cloud can't be
 * had). A dialog runs on its own thread: it pulls 16 kHz PCM through onNuiNeedAudioData until
 * stopDialog, cuts it into sentences (standin.speech.PcmSegmenter) and reports partial results and
 * sentence ends whose text describes that audio, then EVENT_TRANSCRIBER_COMPLETE. A file task reads
 * its file_path and answers EVENT_FILE_TRANS_UPLOADED, then EVENT_FILE_TRANS_RESULT (or
 * EVENT_ASR_ERROR when the file can't be read).
 */
package com.alibaba.idst.nui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import standin.speech.AliResultJson;
import standin.speech.PcmSegmenter;

public class NativeNui {

    private INativeNuiCallback callback;
    private INativeFileTransCallback fileCallback;
    private Thread dialog;
    private volatile boolean dialogRunning;
    private final Set<String> cancelledTasks = Collections.synchronizedSet(new HashSet<String>());
    private final ExecutorService fileTasks = Executors.newSingleThreadExecutor();

    /**
     * The params, log level and saveLog flag are ignored and 0 is always returned, whereas the SDK
     * configures itself from the params JSON.
     */
    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        return 0;
    }

    public int initialize(INativeFileTransCallback callback, String params, Constants.LogLevel level) {
        this.fileCallback = callback;
        return 0;
    }

    /**
     * The params are ignored and 0 is always returned, whereas the SDK applies them to its later
     * dialogs.
     */
    public int setParams(String params) {
        return 0;
    }

    /**
     * The mode and params are ignored: this stub always cuts sentences with its local segmenter
     * and describes the audio, whereas the SDK uses its voice activity detection and recognizes
     * the speech in the cloud.
     */
    public synchronized int startDialog(Constants.VadMode mode, String params) {
        final INativeNuiCallback cb = callback;
        if (cb == null || dialogRunning) {
            return -1;
        }
        dialogRunning = true;
        dialog = new Thread(new Runnable() {
            @Override
            public void run() {
                runDialog(cb);
            }
        }, "nui_dialog");
        dialog.start();
        return 0;
    }

    private void runDialog(final INativeNuiCallback cb) {
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        PcmSegmenter segmenter = new PcmSegmenter(PcmSegmenter.SAMPLE_RATE, 800, 500, new PcmSegmenter.Listener() {
            @Override
            public void onSentenceBegin(int index, long beginMs) {
            }

            @Override
            public void onPartial(int index, long beginMs, long endMs, String text) {
                cb.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null, new AsrResult(
                        AliResultJson.of("TranscriptionResultChanged", AliResultJson.STATUS_OK, index, beginMs, endMs, text)));
            }

            @Override
            public void onSentenceEnd(int index, long beginMs, long endMs, String text) {
                cb.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null, new AsrResult(
                        AliResultJson.of("SentenceEnd", AliResultJson.STATUS_OK, index, beginMs, endMs, text)));
            }
        });
        byte[] buffer = new byte[640];
        while (dialogRunning) {
            int read = cb.onNuiNeedAudioData(buffer, buffer.length);
            if (read > 0) {
                segmenter.feedBytes(buffer, read);
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        segmenter.flush();
        cb.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, 0, null, null);
        cb.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
    }

    public int stopDialog() {
        Thread running;
        synchronized (this) {
            running = dialog;
            dialogRunning = false;
            dialog = null;
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    public int release() {
        stopDialog();
        callback = null;
        return 0;
    }

    public int startFileTranscriber(String params, byte[] taskIdOut) {
        final INativeFileTransCallback cb = fileCallback;
        if (cb == null) {
            return -1;
        }
        final String taskId = UUID.randomUUID().toString().replace("-", "");
        System.arraycopy(taskId.getBytes(), 0, taskIdOut, 0, Math.min(taskIdOut.length, 32));
        String path;
        try {
            path = new JSONObject(params).optString("file_path");
        } catch (JSONException e) {
            return -1;
        }
        final String filePath = path;
        fileTasks.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelledTasks.remove(taskId)) {
                    return;
                }
                String text;
                try {
                    text = android.text.TextUtils.join(" ", PcmSegmenter.sentencesOf(filePath));
                } catch (Exception e) {
                    cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240002, 0, new AsrResult(
                            AliResultJson.of("TaskFailed", 40000000, 0, 0, 0, "can't read " + filePath)), taskId);
                    return;
                }
                cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_UPLOADED, 0, 0, null, taskId);
                if (!cancelledTasks.remove(taskId)) {
                    cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, 0, new AsrResult(
                            AliResultJson.of("FileTransResult", AliResultJson.STATUS_OK, 1, 0, 0, text)), taskId);
                }
            }
        });
        return 0;
    }

    public int cancelFileTranscriber(String taskId) {
        cancelledTasks.add(taskId);
        return 0;
    }
}
