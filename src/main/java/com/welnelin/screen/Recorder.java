/*
 * Drives a native audio/video encoder from Java for local recording (type 2) or live pushing (type
 * 1). Configuration calls go straight to native code, while start, per-frame encoding, the 500 ms
 * result check, split notification and finish run as messages on one dedicated HandlerThread whose
 * callback is this object. The recording, starting and stopping flags are changed under the
 * object's lock so caller threads and the worker agree on state. Outcomes reach callers through
 * RecordListener and through a message on the optional callback handler. The @Keep methods getFD
 * and getSplitVideoPath turn URI strings into file descriptors and supply the paths for split
 * segments.
 */
package com.welnelin.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Keep;

import com.welnelin.api.MusicFilterType;
import com.welnelin.utils.AudioConfig2;
import com.welnelin.utils.RecordException;
import com.welnelin.utils.SegmentSource;
import com.welnelin.utils.UriUtils2;
import com.welnelin.utils.VideoConfig2;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.FileNotFoundException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

class Recorder implements Handler.Callback {

    private final String separator = "*";
    private boolean paused = false;
    private int sessionId = 0;
    /**
     * 录制模式：1 直播，2 本地录制
     */
    private int recordType = 2;

    private String outputPath = null;

    /**
     * Passed unchanged to native start as the split interval; setOutput overwrites it.
     */
    private int splitTime = 3500;
    /**
     * Only 17 or -1 can be stored here, because setColorFormat rejects anything else.
     */
    private int colorFormat = 17;
    /**
     * surfaceTexture
     */
    private int textureId;
    private Bitmap osdBitmap;
    private RectF osdRect;
    /**
     * Stays -1 until setAudioSource is called; it is handed to native start without being checked.
     */
    private int audioSource = -1;
    /**
     * Holds the main output first and then each split path in the order handed out, stored as
     * given, which may be URIs.
     */
    private List<String> outputPaths = new ArrayList<>();
    /**
     * 编码码率，单位 Mbps，取值 0~30
     */
    private int bitrateMbps = 0;
    /**
     * When null, getSplitVideoPath returns null and no split paths are recorded.
     */
    private SegmentSource splitSource;
    /**
     * Start, encode and finish work is serialized on this thread's looper, so those steps never
     * run at the same time.
     */
    private HandlerThread encodeThread;
    private Handler workHandler;
    /**
     * May be null, in which case sendResultMessage does nothing.
     */
    private Handler callbackHandler;
    private boolean recording;
    private boolean stopping;
    private boolean starting;
    /**
     * Reset to false whenever the output is a content or file URI, and passed as the last argument
     * of native start.
     */
    private boolean uriFailed = false;
    private Context context;
    private RecordListener listener;
    /**
     * native 层句柄
     */
    private long m_nNativeHandle;

    /**
     * initialize(7, {1}) runs on the caller's thread before the worker exists. The Handler is
     * built with this as its callback, so every posted message is handled by handleMessage on the
     * new thread.
     */
    public Recorder(Context context, int sessionId, Handler handler) {
        LogUtil.i("Recorder", "Recorder: " + Thread.currentThread().getName());
        this.context = context;
        this.sessionId = sessionId;
        this.callbackHandler = handler;
        initialize(7, new int[]{1});
        encodeThread = new HandlerThread("ScreenRecorderThread" + this.sessionId);
        encodeThread.start();
        workHandler = new Handler(encodeThread.getLooper(), this);
    }

    private int prepareEncoder() {
        // Runs at the beginning of onStartRecord, so the bitrate in effect is the one set when the
        // start message is handled, not when startRecord was called.
        return initialize(9, new int[]{getBitrate()});
    }

    private boolean isLive() {
        return recordType == 1;
    }

    private void onTexturePrepared(int textureId) {
        if (listener != null) listener.onTextureReady(textureId);
    }

    /**
     * 设置录制模式
     *
     * @param type
     */
    public void setRecordType(int type) {
        this.recordType = type;
    }

    /**
     * set colorFormat
     *
     * @param format MediaFormat.KEY_COLOR_FORMAT,surface 值为 -1
     */
    void setColorFormat(int format) {

        // The check uses API 18 (JELLY_BEAN_MR2). For example, format -1 on API 17 makes b false,
        // and because -1 is not 17 the method throws.
        @SuppressLint("NewApi") boolean b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && format == -1;
        if (format != 17 && !b) {
            throw new InvalidParameterException("颜色空间不支持");
        }
        this.colorFormat = format;
    }

    void setTextureId(int textureId) {
        synchronized (this) {
            this.textureId = textureId;
        }
    }


    /**
     * get Bitrate
     *
     * @return bps
     */
    int getBitrate() {
        // Clamps to 0..30 Mbps before converting to bps. For example, 45 becomes 30,000,000 and -2
        // becomes 0, so the largest result fits in an int.
        return Math.min(30, Math.max(bitrateMbps, 0)) * 1000 * 1000;
    }

    void setAudioSource(int value) {
        this.audioSource = value;
    }

    public boolean isPaused() {
        synchronized (this) {
            return paused;
        }
    }

    /**
     * 暂停录制
     */
    int pauseRecord() {
        // Pending messages with what 4 are dropped, and paused then makes encodeFrame ignore
        // frames. Returns the native result, or -1 when not recording.
        if (isRecording()) {
            workHandler.removeMessages(4);
            paused = true;
            return pauseStreamTransmission(null);
        }
        return -1;
    }

    @Keep
    public int getFD(String uristring, int mode) {
        try {
            Uri uri = UriUtils2.toUri(uristring);
            String md = "r";
            // Bit 2 wins over bit 1. For example, mode 3 opens "rw", mode 1 opens "w" and mode 0
            // opens "r".
            if ((mode & 2) == 2) {
                md = "rw";
            } else if ((mode & 1) == 1) {
                md = "w";
            }
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, md);
            if (null != pfd) {
                // detachFd hands the raw descriptor to the caller, and the ParcelFileDescriptor no
                // longer closes it.
                return pfd.detachFd();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Keep
    public String getSplitVideoPath() {
        // Each call takes the next path from the source and records it before converting it to a
        // file path, so repeated calls give successive segments.
        if (splitSource != null) {
            String path = splitSource.nextPath();
            outputPaths.add(path);
            return UriUtils2.toPath(context, path);
        }
        return null;
    }

    /**
     * 恢复录制
     */
    int resumeRecord() {
        // Returns -1 unless paused, so resuming twice calls native only once.
        if (isPaused()) {
            this.paused = false;
            return continueStreamTransmission(null);
        }
        return -1;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every step's exception is printed and swallowed, so one failure does not stop the worker
        // looper.
        try {
            if (workHandler == null) return true;

            switch (msg.what) {
                case 5:
                    onStartRecord(String.valueOf(msg.obj));
                    break;
                case 6:
                    // stopRecord packs realStop and normalStop as 1 or 0 into arg1 and arg2.
                    finishRecord(msg.arg1 == 1, msg.arg2 == 1);
                    break;
                case 4:
                // encodeFrame encodes only for what 7, and what 4 carries no frame.
                case 7:
                    encodeFrame(msg);
                    break;
                case 9:
                    // A positive result makes handleEncodeResult do nothing, so this case only
                    // reschedules itself. Removing first keeps at most one check pending, and the
                    // loop ends once recording is false or stopRecord removes it.
                    handleEncodeResult(1);
                    workHandler.removeMessages(9);
                    if (isRecording()) {
                        Message n = workHandler.obtainMessage(9);
                        workHandler.sendMessageDelayed(n, 500);
                    }
                    break;
                case 10: {
                    if (listener != null) listener.onSplit();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    void requestSplit() {
        synchronized (this) {
            // A split is posted only while recording; the worker then calls listener.onSplit.
            if (recording) {
                if (workHandler != null)
                    workHandler.sendEmptyMessage(10);
            }
        }
    }

    void cancelSplit() {
        // Drops a split request that the worker has not handled yet.
        workHandler.removeMessages(10);
    }

    public void onGetNotifyStatus(int status) {
        LogUtil.i("Recorder", "onGetNotifyStatus: " + status);
    }

    int getColorFormat() {
        return colorFormat;
    }

    void setEncodeMode(int mode) {
        initialize(5, new int[]{mode});
    }

    @SuppressLint("DefaultLocale")
    public void startRecord() throws RecordException {
        synchronized (this) {
            // Recording is checked before starting, so a second call during a session throws -4.
            if (isRecording()) {
                throw new RecordException(-4,
                        "录制进行中...");
            }
            synchronized (this) {
                LogUtil.i("Recorder", "startRecord: " + recordType + " m_strLocalFilePathOUri:" + outputPath);
                String outputPath = this.outputPath;
                // Content and file URIs become paths via UriUtils2, while other strings pass
                // through unchanged. outputPath must already be set by setOutput.
                if (outputPath.startsWith("content") || outputPath.startsWith("file")) {
                    outputPath = UriUtils2.toPath(context, this.outputPath);
                    uriFailed = false;
                }
                if (recordType == 2) {
                    if (starting) {
                        throw new RecordException(-4,
                                "本地录制正在准备...");
                    }
                    String msg = String.format("%d*%s*%s*0", sessionId, null, outputPath);
                    // starting is set before posting and cleared by onStartRecord on the worker,
                    // which blocks a second start until the first finishes. Removing pending what
                    // 5 keeps only this request queued.
                    starting = true;
                    workHandler.removeMessages(5);
                    workHandler.obtainMessage(5, msg).sendToTarget();
                } else if (recordType == 1) {
                    if (starting) {
                        throw new RecordException(-4,
                                "直播正在准备...");
                    }
                    String msg = String.format("%d*%s*%s*%s", sessionId, null, outputPath, 1000);
                    starting = true;
                    workHandler.removeMessages(5);
                    workHandler.obtainMessage(5, msg).sendToTarget();
                } else {
                    throw new RecordException(-1,
                            "Start record  failed,wrong recording type!");
                }
            }
        }
    }

    void setRecording(boolean recording) {
        synchronized (this) {
            this.recording = recording;
        }
    }

    private void handleEncodeResult(int result) {
        // Only zero or negative results count as failures. For example, result 0 is not below
        // -65535, so getErrorInfo matches nothing and returns appResult 0, which is then forced to
        // -1 with an empty message.
        if (result <= 0) {
            ErrorInfo info = getErrorInfo(result);
            String strerror = "";
            if (info != null) {
                strerror = info.message;
                result = info.appResult;
            } else {
                if (recordType == 1) {
                    result = -10;
                    strerror = "推送直播数据失败！";
                } else if (recordType == 2) {
                    result = -1;
                    strerror = "本地录制失败！";
                }
            }
            if (result == 0) {
                result = -1;
            }
            // Runs the stop synchronously on the current thread, usually the worker, with realStop
            // false. The result is then reported both to the callback handler and to the listener.
            finishRecord(false, false);
            sendResultMessage(result);
            if (listener != null) {
                listener.onRecordResult(isLive(), result, strerror);
            }
        }
    }

    /**
     * Indexed by native reason code, meaning the low 16 bits. The search is linear and returns the
     * first match, and every app result is negative.
     */
    private static final ErrorInfo[] errorTable = new ErrorInfo[]{
            new ErrorInfo(2, -8, "录制失败！"),
            new ErrorInfo(3, -10, "推送直播数据失败！"),
            new ErrorInfo(4, -11, "打开视频编码器失败！"),
            new ErrorInfo(5, -12, "打开音频编码器失败！"),
            new ErrorInfo(6, -13, "打开视频解码器失败！"),
            new ErrorInfo(7, -14, "打开音频编码器失败！"),
            new ErrorInfo(8, -15, "视频编码失败！"),
            new ErrorInfo(9, -16, "音频编码失败！"),
            new ErrorInfo(10, -17, "视频解码失败！"),
            new ErrorInfo(11, -18, "音频编码失败！"),
            new ErrorInfo(14, -19, "无效参数！")
    };

    /**
     * native 错误码与应用结果码、提示信息的对应
     */
    static class ErrorInfo {
        final int errorNo;
        final int appResult;
        final String message;
        /**
         * Non-zero only in the fallback entry built by getErrorInfo.
         */
        final int line;

        ErrorInfo(int errorNo, int appResult, String message) {
            this(errorNo, appResult, message, 0);
        }

        ErrorInfo(int errorNo, int appResult, String message, int line) {
            this.errorNo = errorNo;
            this.appResult = appResult;
            this.message = message;
            this.line = line;
        }
    }

    private ErrorInfo getErrorInfo(int errorCode) {
        int iLine = 0;
        int iReason = 0;

        // 取反后高 16 位为出错行号，低 16 位为错误码
        if (errorCode < -65535) {
            errorCode = -errorCode;
            iLine = (errorCode >> 16);
            iReason = (0xFFFF & errorCode);
        }

        for (int i = 0; i < errorTable.length; i++) {
            if (iReason == errorTable[i].errorNo) {
                String.format("errorLine:%d,errorNo:%d,appResult:%d", iLine, errorTable[i].errorNo,
                        errorTable[i].appResult);
                return errorTable[i];
            }
        }
        // For reasons missing from the table, appResult is the negated reason; a decoded reason 20
        // gives -20, and an undecoded code gives 0.
        return new ErrorInfo(-iReason, -iReason, "", iLine);
    }

    public boolean isRecording() {
        synchronized (this) {
            return recording;
        }
    }

    public List<String> getOutputPaths() {
        // Returns the field itself, so callers see later appends and the clear done by setOutput.
        return outputPaths;
    }

    private void sendResultMessage(int resultCode) {
        if (callbackHandler != null) {
            // what is 1, arg1 carries the record type and arg2 carries the result code.
            callbackHandler.obtainMessage(1, recordType, resultCode)
                    .sendToTarget();
        }
    }

    void configureVideo(VideoConfig2 info) {
        if (info != null) {
            // A non-zero native result is only logged, and the caller gets no error.
            int result = initialize(3, info.toParams());
            if (result != 0) {
                LogUtil.e("Recorder", "配置了无效视频参数！");
            }
        }
    }

    void setClipRect(RectF clipRect) {
        // rect must be non-null, and its edges are passed as left, top, right, bottom.
        setClipRectF(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
    }

    private void finishRecord(boolean realStop, boolean normalStop) {
        synchronized (this) {
            // When not recording, it only clears stopping so that a later stopRecord can post
            // again.
            if (!recording) {
                stopping = false;
                return;
            }
        }
        String strerror = "";
        int result;
        // Queued frame messages are removed before the native stop, so no frame is encoded after
        // the stream stops.
        workHandler.removeMessages(7);
        workHandler.removeMessages(4);
        result = stopStreamTransmission(null, normalStop);
        setRecording(false);
        // With realStop true the native result is not translated; in either case it is only
        // logged.
        if (!realStop) {
            if (result != 0) {
                ErrorInfo info = getErrorInfo(result);
                if (info != null) {
                    strerror = info.message;
                    result = info.appResult;
                } else
                    result = -1;
            } else
                result = 1;
        }
        LogUtil.i("Recorder", "onStopRecord: > " + realStop + " >" + result + " >" + strerror);
        synchronized (this) {
            stopping = false;
        }
        if (realStop) {
            if (listener != null) listener.onRecordStopped();
        }
        // The overlay bitmap is recycled at the end of every session, so setOsdImage must be
        // called again before the next recording shows it.
        if (osdBitmap != null) {
            if (!osdBitmap.isRecycled()) osdBitmap.recycle();
            osdBitmap = null;
            osdRect = null;
        }
    }

    void configureAudio(AudioConfig2 info) {
        if (info != null) {
            int result = initialize(2, info.toParams());
            if (result != 0) {
                LogUtil.e("Recorder", "配置了无效音频参数！");
            }
        }
    }

    void setShowRect(RectF rect) {
        setShowRectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Resets outputPaths to just filePath. source may be null, and the call should come before
     * startRecord.
     */
    void setOutput(String filePath, int splitTime, SegmentSource source) {
        this.splitSource = source;
        this.splitTime = splitTime;
        this.outputPath = filePath;
        this.outputPaths.clear();
        outputPaths.add(this.outputPath);
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Calls from onStartRecord, handleMessage and finishRecord run on the encode thread.
     * onRecordStopped can also run on the caller's thread from stopRecord.
     */
    interface RecordListener {

        void onSplit();

        void onTextureReady(int textureId);

        void onRecordResult(boolean live, int result, String error);

        void onRecordStarted();

        void onRecordStopped();
    }

    public void setMusicFilter(MusicFilterType type) {
        if (type == null)
            type = MusicFilterType.MUSIC_FILTER_NORMAL;
        // The native side receives the enum ordinal, so it depends on the enum's declaration
        // order.
        setMusicFilterType(type.ordinal());
    }

    private void onStartRecord(String obj) {
        frameCount = 0;
        int result = 0;
        String errorCode = "";
        try {
            prepareEncoder();
            // Runs on the worker with the current color format, split time, audio source and
            // uriFailed. An exception is turned into result -1.
            result = startStreamTransmission(obj, getColorFormat(), 0, 0, 4,
                    null, splitTime, audioSource, uriFailed);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = e.getMessage();
            result = -1;
        }
        // Native 0 becomes 1 and sets recording. Any other code is mapped, for example -327684
        // becomes -11, and is reported with a fixed message.
        if (result != 0) {
            ErrorInfo info = getErrorInfo(result);
            if (info != null) {
                result = info.appResult;
            } else {
                if (recordType == 1) {
                    result = -8;
                }
            }
        } else {
            setRecording(true);
            result = 1;
        }
        if (result == 1) {
            if (listener != null) listener.onRecordStarted();
        } else {
            if (listener != null) listener.onRecordResult(isLive(), result, "录制失败！");
        }
        synchronized (this) {
            // Cleared whatever the outcome, so startRecord can be called again after either
            // success or failure.
            starting = false;
        }
    }

    boolean stopRecord(boolean realStop, boolean normalStop) {
        synchronized (this) {
            // Stopping stays true until finishRecord clears it, so repeated calls return false in
            // the meantime. The periodic what 9 check and any earlier stop request are removed
            // before the new stop is queued.
            if (stopping) return false;
            stopping = true;

            if (workHandler != null) {
                workHandler.removeMessages(9);
                workHandler.removeMessages(6);
                Message n = workHandler.obtainMessage(6, realStop ? 1 : 0,
                        normalStop ? 1 : 0);
                workHandler.sendMessage(n);
            } else {
                if (listener != null) listener.onRecordStopped();
            }
            return true;
        }
    }

    /**
     * 视频编码
     */
    private void encodeFrame(Message msg) {
        // Frames that arrive while not recording or paused are dropped without calling native
        // code.
        if (!isRecording() || isPaused()) {
            return;
        }
        int result = 0;
        if (msg.what == 7) {
            // arg2 is masked to undo sign extension. For example, timestamp 0xFFFFFFFF is split
            // into arg1 0 and arg2 -1, and the mask restores 0xFFFFFFFF instead of -1.
            long timestamp = (((long) msg.arg1) << 32) |
                    (((long) msg.arg2) & 0xffffffffL);
            MatrixHolder holder = (MatrixHolder) msg.obj;
            result = videoTextureEncodeAndTransmit(textureId, timestamp, holder.matrix);
            // The overlay is sent after each encoded frame, and only while the bitmap is live and
            // the rect is non-empty.
            if (osdBitmap != null && !osdBitmap.isRecycled()
                    && osdRect != null && !osdRect.isEmpty()) {
                updateOSD(osdBitmap, osdRect.left, osdRect.top,
                        osdRect.right, osdRect.bottom);
            }
            frameCount++;
        }
        // A result of zero or less stops the recording through handleEncodeResult.
        handleEncodeResult(result);
    }

    private int frameCount = 0;

    void queueFrame(long timestamp, float[] backupMatrix) {
        synchronized (this) {
            if (recording) {
                if (workHandler != null) {
                    // Replaces any frame still waiting, so when frames arrive faster than they are
                    // encoded only the newest is kept.
                    workHandler.removeMessages(7);
                    // The array is stored as is, so later writes by the caller are seen when the
                    // worker encodes.
                    MatrixHolder matrix = new MatrixHolder(backupMatrix);
                    Message n = workHandler.obtainMessage(7,
                            (int) (timestamp >> 32), (int) timestamp, matrix);
                    workHandler.sendMessage(n);
                }
            }
        }
    }

    /**
     * 帧的纹理矩阵
     */
    private static class MatrixHolder {
        float[] matrix;

        MatrixHolder(float[] matrix) {
            this.matrix = matrix;
        }
    }

    public native void enableMixAudio(boolean enable);

    /* 设置背景音乐和麦克风音量比例 */
    private native void setMixAudioFactor(double factor);


    /**
     * 设置音乐滤镜
     *
     * @param filterType MusicFilterType 的序号
     */
    private native void setMusicFilterType(int filterType);

    public native int pauseStreamTransmission(Object obj);

    public native int continueStreamTransmission(Object obj);

    public native int getRecordUploadedTime();

    public native int getRecordPushTime();

    private native void setShowRectF(float left, float top, float right, float Bottom);

    private native void setClipRectF(float left, float top, float right, float Bottom);

    /* OpenGL渲染到编码器 */
    private native int videoTextureEncodeAndTransmit(int textureID, long timestamp, float[] texMatrix);

    /*
     * 音频编码并推流接口
     * in_buffer 输入的音频数据
     * in_buffer_size 数据大小
     * */
    public native int audioEncodeAndTransmit(short[] in_buffer, int in_buffer_size);

    /*
     * 音频混音编码并推流接口
     * in_buffer 输入的音频数据
     * in_buffer_size 数据大小
     * channelConfig 音频通道，单通道，双通道等 参考AudioFormat
     * audioFormat 输入音频数据格式 参考AudioFormat
     * SampleRateInHz 采样率
     * */
    public native int audioMixEncodeAndTransmit(short[] in_buffer, int in_buffer_size,
                                                int channelConfig, float gain, int audioFormat, int SampleRateInHz);

    // 初始化平台功能相关参数
    private native int initialize(int init_type, int cmd_param[]);

    /*开始将渲染缓存推到特定url中
     * color_formart：图像输入格式，-1 表示推送的是surface格式图像（OpenGL）
     * */
    private native int startStreamTransmission(String stream_url, int color_formart, long extra_video_opend_frame_count,
                                               long extra_audio_opend_frame_count, int frame_verbose, Object cb_instance,
                                               long splitVideoTime, int audioSource, boolean androidLTPuri);

    /*
     * 停止推流
     * */
    private native int stopStreamTransmission(Object cb_instance, boolean isFinished);

    /* 设置水印，入参为bitmap */
    public native int updateOSD(Bitmap bitmap, float left, float top, float right, float bottom);

    private native int getRecordFps();

    public native int setAudioMute(boolean isMute);

    private native int setCountdownTime(long delayTime);

    public void setOsdImage(String path, RectF rect) {
        // A missing file or a decode exception clears both fields, which disables the overlay.
        // decodeFile returns null for an unreadable image, which encodeFrame also skips.
        if (FileUtils.isExist(path)) {
            try {
                osdBitmap = BitmapFactory.decodeFile(path);
                this.osdRect = rect;
            } catch (Exception e) {
                e.printStackTrace();
                osdBitmap = null;
                osdRect = null;
            }
        } else {
            osdBitmap = null;
            osdRect = null;
        }
    }
}
