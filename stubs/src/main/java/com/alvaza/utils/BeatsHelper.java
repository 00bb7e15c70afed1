// Stand-in for the outside engine com.alvaza: BeatsHelper, finds a song's beats (the loudness peaks of its
// waveform) and converts a track to a file, telling its callback.
package com.alvaza.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.internal.FFmpeg;
import com.alvaza.models.AudioWavePointInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeatsHelper {
    public interface CadenceTimeCallback {
        /** The beat times (seconds) found in the file at path. */
        void onGetCadenceTime(String path, List<Float> times);

        /** The converted file. */
        void onMusicPath(String path);

        void onError(String msg);
    }

    /** The loudness is measured in steps this long (seconds). */
    private static final float STEP = 0.05f;
    private final CadenceTimeCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BeatsHelper(CadenceTimeCallback callback) {
        this.callback = callback;
    }

    /**
     * Beats are steps louder than the steps around them and than the mean; a higher level keeps
     * only every level-th beat.
     */
    public void getCadenceTime(Context context, String path, int level) {
        new Thread(() -> {
            FFmpeg.Info info = FFmpeg.probe(path);
            if (info == null || info.duration <= 0) {
                main.post(() -> callback.onError("Unreadable audio: " + path));
                return;
            }
            AudioWavePointInfo wave = VirtualAudio.getWavePointInfo(path, 0, STEP, (int) (info.duration / STEP));
            List<AudioWavePointInfo.AudioWavePoint> p = wave.getWavePoints();
            float mean = 0;
            for (AudioWavePointInfo.AudioWavePoint w : p) {
                mean += Math.max(w.getLeftCHMaximum(), w.getRightCHMaximum());
            }
            mean /= Math.max(1, p.size());
            List<Float> beats = new ArrayList<>();
            int found = 0;
            for (int i = 1; i < p.size() - 1; i++) {
                float v = Math.max(p.get(i).getLeftCHMaximum(), p.get(i).getRightCHMaximum());
                float prev = Math.max(p.get(i - 1).getLeftCHMaximum(), p.get(i - 1).getRightCHMaximum());
                float next = Math.max(p.get(i + 1).getLeftCHMaximum(), p.get(i + 1).getRightCHMaximum());
                if (v > mean && v > prev && v >= next && found++ % Math.max(1, level) == 0) {
                    beats.add(p.get(i).getTime());
                }
            }
            main.post(() -> callback.onGetCadenceTime(path, beats));
        }, "alvaza-beats").start();
    }

    /** Writes the track's range to outPath through ffmpeg, then tells onMusicPath. */
    public void convertAudio(Context context, Music music, String outPath) {
        new Thread(() -> {
            boolean ok = FFmpeg.ffmpeg(Arrays.asList("-ss", String.valueOf(music.getTrimStart()), "-i", music.getMusicPath(),
                    "-t", String.valueOf(music.getTrimEnd() - music.getTrimStart()), outPath));
            main.post(() -> {
                if (ok) {
                    callback.onMusicPath(outPath);
                } else {
                    callback.onError("Could not convert " + music.getMusicPath());
                }
            });
        }, "alvaza-beats").start();
    }
}
