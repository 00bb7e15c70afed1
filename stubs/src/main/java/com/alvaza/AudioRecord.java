// Stand-in for the outside engine com.alvaza: AudioRecord, its audio capture (mic and / or app audio) into a file.
// It reads the host's microphone (android.media.AudioRecord; Robolectric's shadow gives its data), hands each
// buffer to the CallBack, writes a WAV or, for .mp3, MP3 as it records (the LAME stand-in), so the file grows during
// the take as the engine's does; other extensions are converted from a WAV with Debian's ffmpeg when stopped. A
// content:// output is recorded into a cache file and written through the ContentResolver when stopped.
// The voice filter in force when stopped is applied to the take through ffmpeg. App-audio capture and noise
// suppression are recorded only.
package com.alvaza;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.alvaza.internal.Exporter;
import com.alvaza.internal.FFmpeg;
import com.hd.lame.LameJni;
import com.alvaza.models.MusicFilterType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioRecord {
    private final int sampleRate, bitPerSample, channels, bitRate;
    private CallBack callBack;
    private int micFactor = 50, appFactor = 50, nsLevel;
    private volatile MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private int audioSource;
    private volatile boolean running;
    private volatile boolean paused;
    private Thread worker;

    public AudioRecord(int sampleRate, int bitPerSample, int channels, int bitRate) {
        this.sampleRate = sampleRate;
        this.bitPerSample = bitPerSample;
        this.channels = Math.max(1, channels);
        this.bitRate = bitRate;
    }

    public AudioRecord setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public AudioRecord setMICFactor(int factor) {
        micFactor = factor;
        return this;
    }

    public AudioRecord setAppFactor(int factor) {
        appFactor = factor;
        return this;
    }

    public AudioRecord setFilterType(MusicFilterType type) {
        filterType = type;
        return this;
    }

    public AudioRecord setNsLevel(int level) {
        nsLevel = level;
        return this;
    }

    public void swtichAudioSource(int audioSource, MediaProjection projection) {
        this.audioSource = audioSource;
    }

    /** Starts recording into path on a worker thread. */
    public void startRecording(Context context, String path, int audioSource, MediaProjection projection) throws IOException {
        this.audioSource = audioSource;
        int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int min = android.media.AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        int size = Math.max(min, sampleRate * channels / 10);
        android.media.AudioRecord mic = new android.media.AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, size * 2);
        // A content:// path is recorded into a cache file, then written through the ContentResolver.
        Exporter exporter = new Exporter();
        String target = exporter.fileFor(context, path, "mp3");
        boolean wav = target.toLowerCase().endsWith(".wav");
        File out = new File(target);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        LameJni lame = target.toLowerCase().endsWith(".mp3") ? new LameJni() : null;
        File pcm = wav || lame != null ? out : new File(target + ".wav");
        RandomAccessFile file = new RandomAccessFile(pcm, "rw");
        file.setLength(0);
        if (lame != null) {
            lame.init(sampleRate, channels);
        } else {
            file.write(new byte[44]);
        }
        byte[] mp3 = new byte[sampleRate * channels + 7200];
        running = true;
        mic.startRecording();
        if (callBack != null) {
            callBack.onRecordStart();
        }
        worker = new Thread(() -> {
            short[] buf = new short[size];
            byte[] bytes = new byte[size * 2];
            long samples = 0;
            try {
                while (running) {
                    int n = mic.read(buf, 0, buf.length);
                    if (n <= 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    if (paused) {
                        continue;
                    }
                    for (int i = 0; i < n; i++) {
                        bytes[2 * i] = (byte) buf[i];
                        bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                    }
                    if (lame != null) {
                        short[][] lr = {new short[n / channels], new short[n / channels]};
                        for (int i = 0; i < n; i++) {
                            lr[i % channels][i / channels] = buf[i];
                        }
                        file.write(mp3, 0, Math.max(0, lame.buffer(lr[0], channels == 2 ? lr[1] : lr[0], n / channels, mp3)));
                    } else {
                        file.write(bytes, 0, n * 2);
                    }
                    samples += n;
                    if (callBack != null) {
                        callBack.onMICData(Arrays.copyOf(buf, n), n);
                        callBack.onGetRecordStatus((int) (samples * 1000 / ((long) sampleRate * channels)));
                    }
                }
                if (lame != null) {
                    file.write(mp3, 0, Math.max(0, lame.flush(mp3)));
                    lame.close();
                } else {
                    writeWavHeader(file, samples * 2);
                }
                // the voice filter in force when stopped is applied to the take
                String voice = Exporter.voiceFilter(filterType, 0.5f, sampleRate);
                boolean ok = pcm != out || voice.isEmpty() || applyVoice(file, voice, wav);
                file.close();
                mic.stop();
                mic.release();
                if (ok && pcm != out) {
                    List<String> args = new ArrayList<>(Arrays.asList("-i", pcm.getPath()));
                    if (!voice.isEmpty()) {
                        args.addAll(Arrays.asList("-af", voice));
                    }
                    args.addAll(Arrays.asList("-b:a", String.valueOf(bitRate), target));
                    ok = FFmpeg.ffmpeg(args);
                    pcm.delete();
                }
                if (!ok && callBack != null) {
                    callBack.onFailed(-1, "Could not encode " + path);
                    return;
                }
                if (!exporter.deliver(target) && callBack != null) {
                    callBack.onFailed(-1, "Could not write " + path);
                    return;
                }
                if (callBack != null) {
                    callBack.onRecordEnd();
                }
            } catch (Exception e) {
                if (callBack != null) {
                    callBack.onFailed(-2, e.getMessage());
                }
            }
        }, "alvaza-audio-record");
        worker.start();
    }

    /**
     * Runs the take through the voice filter (ffmpeg) and writes the result back through the open file, which its
     * caller may already have moved.
     */
    private boolean applyVoice(RandomAccessFile file, String voice, boolean wav) throws IOException {
        File in = File.createTempFile("take", wav ? ".wav" : ".mp3");
        File done = File.createTempFile("voice", wav ? ".wav" : ".mp3");
        try {
            byte[] take = new byte[(int) file.length()];
            file.seek(0);
            file.readFully(take);
            Files.write(in.toPath(), take);
            List<String> args = new ArrayList<>(Arrays.asList("-i", in.getPath(), "-af", voice));
            if (!wav) {
                args.addAll(Arrays.asList("-b:a", String.valueOf(bitRate)));
            }
            args.add(done.getPath());
            if (!FFmpeg.ffmpeg(args)) {
                return false;
            }
            byte[] changed = Files.readAllBytes(done.toPath());
            file.seek(0);
            file.write(changed);
            file.setLength(changed.length);
            return true;
        } finally {
            in.delete();
            done.delete();
        }
    }

    private void writeWavHeader(RandomAccessFile f, long dataLen) throws IOException {
        int byteRate = sampleRate * channels * 2;
        f.seek(0);
        f.writeBytes("RIFF");
        f.writeInt(Integer.reverseBytes((int) (36 + dataLen)));
        f.writeBytes("WAVEfmt ");
        f.writeInt(Integer.reverseBytes(16));
        f.writeShort(Short.reverseBytes((short) 1));
        f.writeShort(Short.reverseBytes((short) channels));
        f.writeInt(Integer.reverseBytes(sampleRate));
        f.writeInt(Integer.reverseBytes(byteRate));
        f.writeShort(Short.reverseBytes((short) (channels * 2)));
        f.writeShort(Short.reverseBytes((short) 16));
        f.writeBytes("data");
        f.writeInt(Integer.reverseBytes((int) dataLen));
    }

    /** While paused the microphone's data is read and dropped. */
    public void setPause(boolean pause) {
        paused = pause;
    }

    /** Stops recording; the CallBack is told onRecordEnd once the file is written. */
    public void stop() {
        running = false;
    }
}
