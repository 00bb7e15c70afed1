/*
 * Captures 16 kHz mono 16-bit microphone audio with AudioRecord and passes each read frame to an
 * MP3 or WAV encoder thread plus a raw PCM cache thread, optionally running WebRTC noise
 * suppression first. startRecord creates the recorder and worker threads when needed, then hands a
 * RecordRunnable to the disk I/O pool; that loop reads while status is STATUS_START. pauseRecord
 * and stopRecord end the loop by changing the volatile status, and stopRecord releases the
 * recorder under recordLock, which the loop also holds around every read. Time, byte and volume
 * updates flow back through RecordRunnableCallback to the injected callback.
 */
package com.solnero.androidrecorder.function.recorder;

import android.annotation.SuppressLint;
import android.media.AudioRecord;
import android.media.MediaRecorder;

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

public class AudioRecorderModel implements RecordRunnableCallback {

    /**
     * 录制采样率
     */
    private final static int frequency = 16000;
    /**
     * 录制分辨率 8/16
     */
    private final static int encoding = android.media.AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 采样通道
     */
    private final static int channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO;
    /**
     * Set once in the constructor; outputFile receives the encoded audio and pcmFile the raw PCM
     * stream.
     */
    public File outputFile, pcmFile;
    private final boolean noiseSuppression;
    @Nullable
    private AudioRecorderModelCallback callback;
    /**
     * 录制对象
     */
    @Nullable
    private AudioRecord audioRecord;
    /**
     * 每帧采样数
     */
    private int frameSize = 0;

    /**
     * Moves NO_READY to READY in createRecorder, READY or PAUSE to START in startRecord, then to
     * PAUSE or STOP; volatile because the record loop on a pool thread polls it.
     */
    private volatile EnRecordStatus status = EnRecordStatus.STATUS_NO_READY;
    /**
     * Zero-length array used as a monitor shared with RecordRunnable, so a read and the
     * stop/release in stopRecord never overlap.
     */
    private final byte[] recordLock = new byte[0];
    private final AudioFormat audioFormat;
    @Nullable
    private Mp3EncodeThread mp3EncodeThread = null;
    @Nullable
    private WavEncodeThread wavEncodeThread = null;
    @Nullable
    private PcmCacheThread pcmCacheThread = null;
    /**
     * Count of 16-bit samples read across every run of the loop, including across pauses; it is
     * never reset, and getDuration derives milliseconds from it.
     */
    private long sampleCount = 0;
    private File recordDir = null;

    @Inject
    public AudioRecorderModel(@NotNull AudioRecorderModelCallback callback, boolean noiseSuppress, AudioFormat audioFormat) {
        this.callback = callback;
        this.noiseSuppression = noiseSuppress;
        this.audioFormat = audioFormat;

        // 1600 samples per frame by default, which is 100 ms at 16 kHz.
        frameSize = RecordParamConfig.getFrameSize();

        // Both files share one cache name built from the current millisecond time; only the
        // extension differs, taken from audioFormat.getFormat() for outputFile.
        String fileName = "cache" + System.currentTimeMillis();
        String fileDir = FileConfigManager.getPcmDir() + File.separator;

        outputFile = new File(fileDir + fileName + "." + audioFormat.getFormat());

        pcmFile = new File(fileDir + fileName + ".pcm");

        recordDir = new File(fileDir);
    }

    @NotNull
    private AudioRecord createRecorder() {
        // 根据录制类型来创建录制对象
        boolean encodersReady = initEncoders();
        LOG.e("AudioRecorderModel", "createRecorder :" + frameSize);

        // Buffer in bytes: 1600 samples × 2 bytes = 3200, exactly one frame of 16-bit mono audio.
        int bufferSize = frameSize * 2;
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfig, encoding, bufferSize);
        // Readiness needs both the worker threads started and the platform reporting
        // STATE_INITIALIZED.
        status = encodersReady && audioRecord.getState() == AudioRecord.STATE_INITIALIZED ? EnRecordStatus.STATUS_READY : EnRecordStatus.STATUS_NO_READY;

        return audioRecord;
    }

    private boolean initEncoders() {
        // If the directory cannot be created this returns true without creating any thread; the
        // null thread fields are then skipped wherever they are used.
        if (ensureRecordDir()) {
            try {
                // One encoder is built: MP3 for AudioFormat.MP3, WAV for every other format; the
                // PCM cache thread is started alongside either one.
                if (audioFormat == AudioFormat.MP3) {
                    mp3EncodeThread = new Mp3EncodeThread(outputFile, frameSize, frequency, RecordParamConfig.getDefaultChannelCount());
                    mp3EncodeThread.start();
                } else {//wav编码器
                    wavEncodeThread = new WavEncodeThread(outputFile, frameSize, frequency, RecordParamConfig.getDefaultChannelCount());
                    wavEncodeThread.start();
                }
                pcmCacheThread = new PcmCacheThread(pcmFile);
                pcmCacheThread.start();
            } catch (IOException e) {
                LOG.report("AudioRecorderModel", "init " + e.getMessage());
                if (callback != null) {
                    callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                    callback.onAudioRecorderState(R.string.record_local_tip_2);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * True when the directory already exists or mkdirs created it.
     */
    private boolean ensureRecordDir() {
        if (!recordDir.exists()) {
            return recordDir.mkdirs();
        }
        return true;
    }

    /**
     * These forwarders pass updates to the model's callback; once stopRecord clears it, updates
     * from a loop still finishing are dropped.
     */
    @Override
    public void onRecordTime(long time) {
        if (callback != null) {
            callback.onAudioRecorderTime(time);
        }
    }

    @Override
    public void onRecordVolumeChange(double volume) {
        if (callback != null) {
            callback.onAudioRecorderModelVolumeChange(volume);
        }
    }

    @Override
    public void onRecordBytes(byte[] bytes) {
        if (callback != null) {
            callback.onAudioRecorderModelBytes(bytes);
        }
    }

    /**
     * 返回录音时长
     */
    public long getDuration() {//PCM 16bit
        if (sampleCount == 0) {
            return 0;
        } else {
            // Bytes per second: 16000 × 1 channel × 16 bits / 8 = 32000.
            long byteRate = frequency * RecordParamConfig.getDefaultChannelCount() * (encoding == android.media.AudioFormat.ENCODING_PCM_16BIT ? 16 : 8) / 8;
            // sampleCount counts shorts, so ×2 gives bytes; e.g. 16000 samples → 16000 × 1000 × 2
            // / 32000 = 1000 ms.
            return sampleCount * 1000 * 2 / byteRate;//byteRate均分出来的
        }
    }

    public boolean isRecording() {
        return status == EnRecordStatus.STATUS_START;
    }

    /**
     * 暂停录制
     */
    public void pauseRecord() {
        LOG.e("AudioRecorderModel", "pauseRecord :");
        // Only a running recording can be paused; any other status just logs a warning.
        if (status != EnRecordStatus.STATUS_START) {
            LOG.warn("AudioRecorderModel", "\u6ca1\u6709\u5728\u5f55\u97f3");
        } else {
            try {
                if (audioRecord != null) {
                    // The recorder object is kept, so a later startRecord reuses it instead of
                    // recreating the worker threads; the PAUSE status ends the record loop.
                    audioRecord.stop();
                }
            } catch (Exception e) {
                LOG.e("AudioRecorderModel", "pauseRecord :" + e.getMessage());
            }
            status = EnRecordStatus.STATUS_PAUSE;
        }
    }

    /**
     * 开始录制
     */
    @SuppressLint("MissingPermission")
    public void startRecord() {
        LOG.e("AudioRecorderModel", "startRecord :");
        // A recorder, with new worker threads, is built only when none exists or the previous one
        // is not initialized; resuming after a pause reuses the existing one.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord = createRecorder();
        }

        // NO_READY means creation failed; START means a loop is already running, so a second loop
        // is not started.
        if (status == EnRecordStatus.STATUS_NO_READY) {
            if (callback != null) {
                callback.onAudioRecorderState(R.string.record_local_tip);
            }
            return;
        } else if (status == EnRecordStatus.STATUS_START) {
            if (callback != null) {
                callback.onAudioRecorderState(R.string.record_recording);
            }
            return;
        }

        try {
            LOG.e("AudioRecorderModel", "startRecording " + audioRecord.getState());

            // On each notification period the worker threads are told to handle their queued data;
            // threads never created are null and skipped.
            audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord recorder) {

                }

                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                    if (mp3EncodeThread != null) {
                        mp3EncodeThread.processPendingData();
                    }

                    if (pcmCacheThread != null) {
                        pcmCacheThread.processPendingData();
                    }

                    if (wavEncodeThread != null) {
                        wavEncodeThread.processPendingData();
                    }
                }
            });
            // Period in frames: 1600, so notifications arrive every 100 ms of audio at 16 kHz.
            audioRecord.setPositionNotificationPeriod(RecordParamConfig.getFrameSize());

            //开始录制音频
            audioRecord.startRecording();

            // startRecording can return without the recorder actually recording; status falls back
            // to READY so a later call may retry.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                status = EnRecordStatus.STATUS_READY;
                if (callback != null) {
                    callback.onAudioRecorderState(R.string.mic_is_occupied);
                    callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }
        } catch (Exception e) {
            LOG.e("AudioRecorderModel", "startRecording :" + e.getMessage());
            if (callback != null) {
                callback.onAudioRecorderAbnormal(RecordAbnormalType.DEFAULT);
            }
            return;
        }

        // 创建录音线程进行声音录制
        status = EnRecordStatus.STATUS_START;
        // Status must already be START when the runnable is submitted, or its loop would exit at
        // once.
        ThreadPoolWrapper.executeOnDiskIO(new RecordRunnable(frameSize, this));
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        LOG.e("AudioRecorderModel", "stopRecord ");
        try {
            // Set first so the loop stops iterating; the release below waits on recordLock until
            // any read in progress finishes.
            status = EnRecordStatus.STATUS_STOP;
            synchronized (recordLock) {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    // Nulling inside the lock makes a loop that still sees START break on its next
                    // pass.
                    audioRecord = null;
                }
            }

            // Cleared so no further updates reach the owner after stopping.
            callback = null;

            // Each worker thread gets its stop message only after the recorder is released, so no
            // newly read frame is enqueued after it.
            if (pcmCacheThread != null) {
                pcmCacheThread.sendStopMessage();
            }

            if (wavEncodeThread != null) {
                wavEncodeThread.sendStopMessage();
            }

            if (mp3EncodeThread != null) {
                mp3EncodeThread.sendStopMessage();
            }
        } catch (Exception e) {
            LOG.e("AudioRecorderModel", "stopRecord :" + e.getMessage());
        }
    }

    /**
     * 该线程为内部类RecordRunnable，用于录音音频的录制
     */
    private class RecordRunnable implements Runnable {
        /**
         * The outer model's monitor, so reads here and stopRecord's release exclude each other.
         */
        private final byte[] lock = recordLock;
        private final int frameSize;
        @NotNull
        private final RecordRunnableCallback callback;

        RecordRunnable(int frameSize, @NotNull RecordRunnableCallback callback) {
            this.frameSize = frameSize;
            this.callback = callback;
            LOG.i("AudioRecorderModel", "\u5f55\u97f3\u4e00\u7ec4\u7f13\u5b58\u6570\u636e\u957f\u5ea6\uff1a" + frameSize);
        }

        @Override
        public void run() {
            int readSize = 0;
            // Set by startRecord before this runs. pauseRecord and stopRecord end the loop by changing it.
            // Init and the free after the loop bracket every exit, including the break on a null
            // recorder.
            HdWebRtcJni.nativeWebRtcNsInit(frequency);
            // Reused every iteration; only the first readSize entries are valid after each read.
            short[] audioData = new short[frameSize];
            while (status == EnRecordStatus.STATUS_START) {
                synchronized (lock) {
                    if (audioRecord == null) {
                        break;
                    }
                    // 从录制对象中读取数据，返回读取的short个数
                    readSize = audioRecord.read(audioData, 0, frameSize);

                    // Zero or negative results are skipped and the loop checks status again.
                    if (readSize > 0) {
                        sampleCount += readSize;

                        // Two bytes per sample, low byte first.
                        byte[] audioByte = new byte[2 * readSize];
                        // Needs both the constructor flag and the app-wide setting, checked per
                        // frame so a change takes effect mid-recording.
                        boolean nsEnabled = noiseSuppression && ProfileApp.getInstance().isNsEnabled();
                        if (nsEnabled) {
                            // The suppressed frame replaces the raw one for the byte stream and
                            // the MP3 encoder.
                            short[] source = HdWebRtcJni.nativeWebRtcNsProcess(frequency, audioData.length, audioData);
                            packSamples(readSize, source, audioByte);

                            // The MP3 encoder takes shorts, while the WAV encoder and PCM cache
                            // below take the packed bytes.
                            if (mp3EncodeThread != null) {
                                mp3EncodeThread.enqueue(source, readSize);
                            }
                        } else {
                            packSamples(readSize, audioData, audioByte);

                            if (mp3EncodeThread != null) {
                                mp3EncodeThread.enqueue(audioData, readSize);
                            }
                        }


                        if (wavEncodeThread != null) {
                            wavEncodeThread.enqueue(audioByte, audioByte.length);
                        }

                        if (pcmCacheThread != null) {
                            pcmCacheThread.enqueue(audioByte, audioByte.length);
                        }

                        // Duration is recomputed from the running sampleCount after each frame.
                        callback.onRecordTime(getDuration());

                        callback.onRecordBytes(audioByte);

                        // 计算音量并回调音量变化

                        reportVolumeOf(Arrays.copyOf(audioData, readSize));
                    }
                }
            }

            HdWebRtcJni.nativeWebRtcNsFree();
        }

        /**
         * Root mean square of the samples; e.g. {3, -4, 0, 0} → sqrt(25 / 4) = 2.5.
         */
        private double computeRms(short[] audioData) {
            double v0 = 0;
            // 将 buffer 内容取出，进行平方和运算
            for (double aAudioData : audioData) {
                v0 += aAudioData * aAudioData;
            }
            // 平方和除以数据总长度再开方，得到音量大小
            double mean = v0 / (double) audioData.length;
            return Math.sqrt(mean);
        }

        /**
         * Low byte first: 0x1234 → {0x34, 0x12}; the signed shift keeps negatives correct, so -1 →
         * {0xFF, 0xFF}.
         */
        private byte[] toBytes(short s) {
            byte[] buffer = new byte[2];
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (byte) (s & 0xff);
                s >>= 8;
            }
            return buffer;
        }

        private void reportVolumeOf(short[] audioData) {
            double rms = computeRms(audioData);
            // Scaled down by 30, so an RMS of 300 is reported as 10.
            callback.onRecordVolumeChange(rms / 30.0);
        }

        /**
         * audioByte must hold at least 2 × readSize bytes; sample i lands at bytes 2i and 2i+1.
         */
        private void packSamples(int readSize, short[] audioData, byte[] audioByte) {
            for (int i = 0; i < readSize; i++) {
                byte[] buffer = toBytes(audioData[i]);
                audioByte[i * 2] = buffer[0];
                audioByte[i * 2 + 1] = buffer[1];
            }
        }

    }


}
