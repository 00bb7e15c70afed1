/*
 * Records 16 kHz 16-bit microphone audio and fans each frame out to file writers and listeners.
 * startRecord builds an AudioRecord when needed, starting an MP3 or WAV encoder thread plus a PCM
 * cache thread first, then submits a RecordRunnable that loops on the disk-IO pool while status is
 * STATUS_START. Each read may pass through WebRtc noise suppression, is turned into little-endian
 * bytes, queued to the writers, and reported as elapsed time, bytes and a volume level through
 * this object's forwarding methods. The loop and the stop methods share status, paused, recorder
 * and sampleCount. pauseRecord ends the loop so a later startRecord launches a new one, while
 * setPaused only makes the running loop skip reads.
 */
package com.solnero.androidrecorder.function.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;

import com.hd.webrtc.HdWebRtcJni;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.enums.RecordAbnormalType;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback;
import com.solnero.androidrecorder.function.recorder.callback.RecordRunnableCallback;
import com.solnero.androidrecorder.function.recorder.enums.EnRecordStatus;
import com.solnero.androidrecorder.function.recorder.threads.Mp3EncodeThread;
import com.solnero.androidrecorder.function.recorder.threads.PcmCacheThread;
import com.solnero.androidrecorder.function.recorder.threads.WavEncodeThread;
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.util.LOG;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TxAudioRecorderModel implements RecordRunnableCallback {

    private static final String TAG = "AudioRecorderModel";
    // 每次读取的样本数
    public int bufferSize = 0;
    // 录音对象
    @Nullable
    public AudioRecord recorder;
    // 录音状态
    public volatile EnRecordStatus status = EnRecordStatus.STATUS_NO_READY;
    /**
     * Zero-length array used only as a monitor; the reader loop holds it around each read and
     * dispatch, and the stop methods take it before releasing recorder, so a release never lands
     * mid-read.
     */
    private final byte[] recordLock = new byte[0];
    // 录音文件
    public File outputFile;
    /**
     * Raw PCM copy sharing outputFile's time-based base name, written by the PCM cache thread.
     */
    public File pcmFile;
    @Nullable
    public Mp3EncodeThread mp3Encoder = null;
    @Nullable
    public WavEncodeThread wavEncoder = null;
    @Nullable
    public PcmCacheThread pcmCache = null;
    /**
     * Total samples read; nothing here resets it, so it keeps counting across pauses and restarts.
     */
    public long sampleCount = 0;
    private File cacheDir = null;
    @Nullable
    public AudioRecorderModelCallback callback;
    /**
     * When true the running loop skips reads but keeps going, unlike pauseRecord, which ends it.
     */
    public volatile boolean paused;
    /**
     * The loop also requires the app profile's noise suppression setting, checked on every frame.
     */
    public final boolean denoiseEnabled;
    private final AudioFormat audioFormat;

    @Inject
    public TxAudioRecorderModel(@NotNull AudioRecorderModelCallback callback, boolean flag,
                                AudioFormat value) {
        this.callback = callback;
        this.denoiseEnabled = flag;
        audioFormat = value;
        bufferSize = RecordParamConfig.getFrameSize();
        // Both files share one base name, e.g. cache<millis>.<format> and cache<millis>.pcm in the
        // PCM directory; the directory itself is created later by ensureCacheDir.
        String cacheName = "cache" + System.currentTimeMillis();
        String cacheRoot =
                FileConfigManager.getPcmDir() + File.separator;
        outputFile = new File(cacheRoot + cacheName + "." + value.getFormat());
        pcmFile = new File(cacheRoot + cacheName + ".pcm");
        cacheDir = new File(cacheRoot);
    }

    /**
     * 将short类型转化为byte类型
     */
    private byte[] shortToBytes(short sh) {
        // Low byte first, then an arithmetic shift by 8: 0x1234 gives {0x34, 0x12}, and -2
        // (0xFFFE) gives {0xFE, 0xFF}.
        byte[] arr = new byte[2];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (byte) (sh & 0xFF);
            sh = (short) (sh >> 8);
        }
        return arr;
    }

    /**
     * 启动所有编码线程（MP3/WAV + PCM 缓存）。
     * @return false 表示编码器初始化失败
     */
    private boolean startEncoders() {
        // A failed mkdirs returns false without any callback; createRecorder then leaves status at
        // NO_READY.
        if (!ensureCacheDir()) {
            return false;
        }
        try {
            // Exactly one of mp3Encoder or wavEncoder is created; any format other than MP3 goes
            // to the WAV writer.
            if (audioFormat == AudioFormat.MP3) {
                mp3Encoder = new Mp3EncodeThread(outputFile, bufferSize,
                        16000, RecordParamConfig.getDefaultChannelCount());
                mp3Encoder.start();
            } else {
                wavEncoder = new WavEncodeThread(outputFile, bufferSize,
                        16000, RecordParamConfig.getDefaultChannelCount());
                wavEncoder.start();
            }
            pcmCache = new PcmCacheThread(pcmFile);
            pcmCache.start();
        } catch (IOException e) {
            // An IOException from any constructor reports a DEFAULT abnormal plus a tip; a thread
            // already started before the failure keeps running.
            LOG.fatal(TAG, "init " + e.getMessage());
            if (callback != null) {
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                callback.onAudioRecorderState(R.string.record_local_tip_2);
            }
            return false;
        }
        return true;
    }

    /**
     * 确保缓存目录存在，返回是否可用。
     */
    private boolean ensureCacheDir() {
        if (!cacheDir.exists()) {
            return cacheDir.mkdirs();
        }
        return true;
    }

    /**
     * 录音
     **/
    private class RecordRunnable implements Runnable {
        private final byte[] lock = recordLock;
        /**
         * startRecord passes the model itself, so reports go through its callback-checking
         * forwarding methods.
         */
        @NotNull
        private final RecordRunnableCallback callback;
        private final int bufferSize;

        RecordRunnable(int frameSize,
                       @NotNull RecordRunnableCallback recordCallback) {
            bufferSize = frameSize;
            callback = recordCallback;
            LOG.i(TAG, "录音一组缓存数据长度：" + frameSize);
        }

        /**
         * Each square fits in an int (32768 squared is 1073741824); callers pass only non-empty
         * arrays, since reads of zero or fewer samples are skipped.
         */
        private double computeRms(short[] buffer) {
            double sumSquares = 0.0D;
            int length = buffer.length;
            for (int i = 0; i < length; i++) {
                short data = buffer[i];
                sumSquares += data * data;
            }
            return Math.sqrt(sumSquares / buffer.length);
        }

        private void reportVolume(short[] buffer) {
            double rms = computeRms(buffer);
            // An RMS of 300 reports a volume of 10.
            double volume = rms / 30.0D;
            callback.onRecordVolumeChange(volume);
        }

        public void run() {
            // The suppressor is set up for 16000 Hz on this pool thread and freed when the loop
            // exits, giving each run its own init/free pair.
            int nsX = 16000;
            HdWebRtcJni.nativeWebRtcNsInit(nsX);
            int bufferReadSize = this.bufferSize;
            int readSize = 0;
            short[] buffer = new short[bufferReadSize];
            // Ends when pauseRecord or a stop method changes status, or when recorder becomes
            // null.
            while (status == EnRecordStatus.STATUS_START) {
                // No read happens; the loop immediately re-checks status and paused.
                if (paused) {
                    continue;
                }
                synchronized (lock) {
                    AudioRecord audioRecord = recorder;
                    if (audioRecord != null) {
                        // Waits for up to bufferSize samples; a zero or negative result, which
                        // AudioRecord uses for errors, skips the frame.
                        readSize = audioRecord.read(buffer, 0, this.bufferSize);
                    } else {
                        break;
                    }
                    if (readSize > 0) {
                        sampleCount += readSize;
                        // Two bytes per 16-bit sample, e.g. 320 samples become 640 bytes.
                        int byteBufferSize = readSize * 2;
                        byte[] bytes = new byte[byteBufferSize];
                        boolean denoise = (denoiseEnabled
                                && ProfileApp.getInstance().isNsEnabled());
                        if (denoise) {
                            int nsModeX = nsX;
                            int nsModeY = bufferReadSize;
                            // Given the full buffer length, not readSize; only the first readSize
                            // returned samples are used, and the bytes for WAV, PCM and listeners
                            // also come from these denoised samples.
                            short[] denoiseBuffer = HdWebRtcJni.nativeWebRtcNsProcess(nsModeX, nsModeY, buffer);
                            fillPcmBytes(readSize, denoiseBuffer, bytes);
                            if (mp3Encoder != null) {
                                mp3Encoder.enqueue(denoiseBuffer, readSize);
                            }
                        } else {
                            fillPcmBytes(readSize, buffer, bytes);

                            if (mp3Encoder != null) {
                                mp3Encoder.enqueue(buffer, readSize);
                            }
                        }
                        // WAV and PCM writers take little-endian bytes, while MP3 took shorts
                        // above.
                        if (wavEncoder != null) {
                            wavEncoder.enqueue(bytes, byteBufferSize);
                        }
                        if (pcmCache != null) {
                            pcmCache.enqueue(bytes, byteBufferSize);
                        }
                        // Based on the running sample total, so time from before any pause is
                        // included.
                        callback.onRecordTime(getDurationMillis());
                        callback.onRecordBytes(bytes);
                        // Volume uses the raw, not denoised, samples, trimmed to readSize so stale
                        // tail values from a short read are left out.
                        reportVolume(Arrays.copyOf(buffer, readSize));
                    }
                }
            }
            HdWebRtcJni.nativeWebRtcNsFree();
        }
    }

    /**
     * 将 PCM 样本按低字节在前的顺序写入字节数组。
     */
    private void fillPcmBytes(int samplesRead, short[] sourceSamples, byte[] target) {
        // target must hold at least samplesRead*2 bytes; sample i lands at offsets 2i and 2i+1.
        for (int index = 0; index < samplesRead; ++index) {
            short value = sourceSamples[index];
            byte[] pair = shortToBytes(value);
            int writePos = index * 2;
            target[writePos] = pair[0];
            target[writePos + 1] = pair[1];
        }
    }

    /**
     * 录音时长回调
     **/
    @Override
    public void onRecordTime(long num) {
        // Stop methods null callback, so reports from a loop's final pass are dropped.
        if (callback != null) {
            callback.onAudioRecorderTime(num);
        }
    }

    /**
     * 音量大小回调
     **/
    @Override
    public void onRecordVolumeChange(double db) {
        if (callback != null) {
            callback.onAudioRecorderModelVolumeChange(db);
        }
    }

    /**
     * 数据传递
     **/
    @Override
    public void onRecordBytes(byte[] data) {
        if (callback != null) {
            callback.onAudioRecorderModelBytes(data);
        }
    }

    /**
     * 创建AudioRecord
     **/
    @NotNull
    public AudioRecord createRecorder() {
        // Encoders start before the recorder is built and decide status: READY on success,
        // NO_READY otherwise, though an AudioRecord is returned either way; its buffer of
        // bufferSize*2 bytes holds one frame of 16-bit samples.
        boolean encodersReady = startEncoders();
        LOG.e(TAG, "createRecorder :" + bufferSize);
        //创建AudioRecord对象：16000Hz、单声道、16 位 PCM
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                16, 2, bufferSize * 2);
        status = encodersReady ? EnRecordStatus.STATUS_READY : EnRecordStatus.STATUS_NO_READY;
        return audioRecord;
    }

    /**
     * 录音时长（毫秒）
     */
    public long getDurationMillis() {
        // Multiplying by 2 gives bytes, and 32000 is bytes per second per channel at 16000 Hz; for
        // one channel, 16000 samples give 16000*2000/32000 = 1000 ms, truncated by integer
        // division.
        long count = sampleCount;
        if (count == 0) {
            return 0L;
        }
        return count * 1000L * 2L / (RecordParamConfig.getDefaultChannelCount() * 32000);
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        LOG.e(TAG, "pauseRecord :");
        // A stop() failure is only logged and status still becomes PAUSE, ending the loop; the
        // recorder stays allocated so startRecord can restart it.
        if (status == EnRecordStatus.STATUS_START) {
            try {
                if (recorder != null) {
                    recorder.stop();
                }
            } catch (Exception e) {
                LOG.e(TAG, "pauseRecord :" + e.getMessage());
            }
            status = EnRecordStatus.STATUS_PAUSE;

        } else {
            LOG.warn(TAG, "没有在录音");
        }

    }

    /**
     * 设置录音状态
     */
    public void setPaused(boolean z) {
        this.paused = z;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        LOG.e(TAG, "startRecord :");

        if (paused && Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Rebuilt when missing or not STATE_INITIALIZED (1); each rebuild starts new encoder
        // threads.
        if ((recorder == null) || (recorder.getState() != 1)) {
            recorder = createRecorder();
        }
        // NO_READY means encoder setup failed; START means a loop is already running, so no second
        // one is launched.
        if (status == EnRecordStatus.STATUS_NO_READY) {
            if (callback != null) {
                callback.onAudioRecorderState(R.string.record_local_tip);
            }
            return;
        }
        if (status == EnRecordStatus.STATUS_START) {
            if (callback != null) {
                callback.onAudioRecorderState(R.string.record_recording);
            }
            return;
        }

        try {
            LOG.e(TAG, "startRecording " + recorder.getState());
            recorder.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onPeriodicNotification(AudioRecord audioRecord) {
                    if (mp3Encoder != null) mp3Encoder.processPendingData();
                    if (pcmCache != null) pcmCache.processPendingData();
                    if (wavEncoder != null) wavEncoder.processPendingData();
                }

                @Override
                public void onMarkerReached(AudioRecord audioRecord) {
                }
            });
            // The period is the same frame size used for bufferSize, so writers process pending
            // data about once per read.
            recorder.setPositionNotificationPeriod(RecordParamConfig.getFrameSize());
            recorder.startRecording();
            // 3 is RECORDSTATE_RECORDING; anything else counts as an occupied microphone and
            // leaves status READY so a later startRecord can retry.
            if (recorder.getRecordingState() != 3) {
                status = EnRecordStatus.STATUS_READY;
                if (callback != null) {
                    callback.onAudioRecorderState(R.string.mic_is_occupied);
                    callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }
        } catch (Exception e) {
            // A failed start is reported the same way as an occupied microphone.
            LOG.e(TAG, "startRecording :" + e.getMessage());
            status = EnRecordStatus.STATUS_READY;
            if (callback != null) {
                callback.onAudioRecorderState(R.string.mic_is_occupied);
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
            }
            return;
        }

        // Must be set before submitting, since the loop exits at once otherwise.
        status = EnRecordStatus.STATUS_START;
        // 在线程池中循环读取录音数据
        ThreadPoolWrapper.executeOnDiskIO(new RecordRunnable(bufferSize, this));
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        LOG.e(TAG, "stopRecord ");
        try {
            // STOP is set first so the loop leaves after its current pass; the lock waits for a
            // read in progress before the recorder is released.
            status = EnRecordStatus.STATUS_STOP;
            synchronized (recordLock) {
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                }
            }
            callback = null;
            if (pcmCache != null) {
                pcmCache.sendStopMessage();
            }

            if (wavEncoder != null) {
                wavEncoder.sendStopMessage();
            }
            if (mp3Encoder != null) {
                mp3Encoder.sendStopMessage();
            }
        } catch (Exception e) {
            // An exception, e.g. from recorder.stop(), skips the remaining steps, leaving callback
            // and the writers as they were.
            LOG.e(TAG, "stopRecord :" + e.getMessage());
        }
    }

    /**
     * Same teardown as stopRecord, except the MP3 encoder gets sendStopTxMessage instead of
     * sendStopMessage.
     */
    public void stopRecordAndFinalize() {
        LOG.e(TAG, "stopRecord ");
        try {
            status = EnRecordStatus.STATUS_STOP;
            synchronized (recordLock) {
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                }
            }
            callback = null;
            if (pcmCache != null) {
                pcmCache.sendStopMessage();
            }

            if (wavEncoder != null) {
                wavEncoder.sendStopMessage();
            }
            if (mp3Encoder != null) {
                mp3Encoder.sendStopTxMessage();
            }
        } catch (Exception e) {
            LOG.e(TAG, "stopRecord :" + e.getMessage());
        }
    }
}
