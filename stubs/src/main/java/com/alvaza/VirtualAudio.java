// Stand-in for the outside engine com.alvaza: VirtualAudio, an audio editor and player over its tracks. A track
// without a timeline place follows the one before it; tracks with one are mixed in at their place. Export hands
// on to Debian's ffmpeg (cut, join, speed, voice filters, volume, fades, channels, surround, mix, format by file
// extension). Playback runs on a clock.
package com.alvaza;

import android.content.Context;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.Exporter;
import com.alvaza.internal.FFmpeg;
import com.alvaza.internal.PlaybackClock;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.AudioWavePointInfo;

import java.io.DataInputStream;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VirtualAudio {
    private final List<Music> musics = new ArrayList<>();
    private final PlaybackClock clock = new PlaybackClock();
    private Exporter exporter;
    private int musicMixFactor = 100;

    public VirtualAudio(Context context) {
    }

    public Music createMusic(String path) {
        return new Music(path);
    }

    public VirtualAudio addMusic(Music music) {
        musics.add(music);
        return this;
    }

    public VirtualAudio addMusic(Music music, boolean repeat) throws InvalidArgumentException {
        if (music == null || music.getMusicPath() == null) {
            throw new InvalidArgumentException("No music");
        }
        music.setEnableRepeat(repeat);
        return addMusic(music);
    }

    public Music addMusic(String path) {
        Music music = new Music(path);
        musics.add(music);
        return music;
    }

    public VirtualAudio setMusicMixFactor(int factor) {
        musicMixFactor = factor;
        return this;
    }

    /** Each track's start on the output timeline (seconds). */
    private float[] starts() {
        float[] s = new float[musics.size()];
        float cursor = 0;
        for (int i = 0; i < s.length; i++) {
            Music m = musics.get(i);
            if (m.getTimelineTo() > m.getTimelineFrom() || m.getTimelineFrom() > 0) {
                s[i] = m.getTimelineFrom();
            } else {
                s[i] = cursor;
                cursor += m.getDuration();
            }
        }
        return s;
    }

    /** Seconds of output: up to the end of the last track. */
    public float getDuration() {
        float[] s = starts();
        float end = 0;
        for (int i = 0; i < s.length; i++) {
            Music m = musics.get(i);
            float len = m.getTimelineTo() > m.getTimelineFrom()
                    ? (m.isEnableRepeat() ? m.getTimelineTo() - m.getTimelineFrom() : Math.min(m.getDuration(), m.getTimelineTo() - m.getTimelineFrom()))
                    : m.getDuration();
            end = Math.max(end, s[i] + len);
        }
        return end;
    }

    public void build() {
        clock.prepare(getDuration());
    }

    public void reset() {
        clock.stop();
        musics.clear();
    }

    public void cleanUp() {
        reset();
        cancelExport();
    }

    public void release() {
        cleanUp();
    }

    public VirtualAudio setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        clock.setListener(listener);
        return this;
    }

    public void setAutoRepeat(boolean repeat) {
        clock.setAutoRepeat(repeat);
    }

    public void start() {
        clock.start();
    }

    /** Starts playing from the given second. */
    public void start(float seconds) {
        clock.seekTo(seconds);
        clock.start();
    }

    public void pause() {
        clock.pause();
    }

    public void stop() {
        clock.stop();
    }

    public void seekTo(float seconds) {
        clock.seekTo(seconds);
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public float getCurrentPosition() {
        return clock.getPosition();
    }

    /** Writes the mix to path (a file, or a content:// URI written through the ContentResolver; MP3 unless its row says otherwise). */
    public void export(Context context, String path, AudioConfig config, ExportListener listener) {
        AudioConfig c = config != null ? config : new AudioConfig();
        exporter = new Exporter();
        String file = exporter.fileFor(context, path, "mp3");
        List<String> args = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        float[] s = starts();
        for (int i = 0; i < musics.size(); i++) {
            args.addAll(Arrays.asList("-i", musics.get(i).getMusicPath()));
            graph.append(Exporter.musicFilter(i, musics.get(i), s[i], musicMixFactor / 100f, "m" + i)).append(';');
        }
        for (int i = 0; i < musics.size(); i++) {
            graph.append("[m").append(i).append(']');
        }
        graph.append(String.format(Locale.US, "amix=inputs=%d:duration=longest:normalize=0[out]", musics.size()));
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[out]",
                "-ac", String.valueOf(c.getAudioNumChannels()), "-ar", String.valueOf(c.getAudioSampleRate())));
        String lower = file.toLowerCase(Locale.US);
        if (!lower.endsWith(".wav") && !lower.endsWith(".pcm")) {
            args.addAll(Arrays.asList("-b:a", String.valueOf(c.getAudioBitRate())));
        }
        if (lower.endsWith(".pcm")) {
            args.addAll(Arrays.asList("-f", "s16le"));
        }
        args.add(file);
        exporter.start(args, getDuration(), path, listener);
    }

    public void cancelExport() {
        if (exporter != null) {
            exporter.cancel();
        }
    }

    /** A file's length in seconds (0 when unreadable); fills the config's channels and sample rate. */
    public static float getMediaInfo(String path, AudioConfig config) {
        FFmpeg.Info info = FFmpeg.probe(path);
        if (info == null) {
            return 0;
        }
        if (config != null && info.hasAudio) {
            config.setAudioEncodingParameters(info.channels, info.sampleRate, config.getAudioBitRate());
        }
        return info.duration;
    }

    /** The loudest sample of each channel in count steps of interval seconds from start. */
    public static AudioWavePointInfo getWavePointInfo(String path, float start, float interval, int count) {
        AudioWavePointInfo info = new AudioWavePointInfo();
        int rate = 8000;
        int perStep = Math.max(1, Math.round(interval * rate));
        try {
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(start), "-i", path,
                    "-t", String.valueOf(interval * count), "-ac", "2", "-ar", String.valueOf(rate), "-f", "s16le", "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(p.getInputStream()))) {
                for (int step = 0; step < count; step++) {
                    float l = 0, r = 0;
                    for (int i = 0; i < perStep; i++) {
                        l = Math.max(l, Math.abs(Short.reverseBytes(in.readShort())) / 32768f);
                        r = Math.max(r, Math.abs(Short.reverseBytes(in.readShort())) / 32768f);
                    }
                    info.getWavePoints().add(new AudioWavePointInfo.AudioWavePoint(start + step * interval, l, r));
                }
            } catch (EOFException ignored) {
                // the file ends before count steps
            }
            p.waitFor();
        } catch (Exception ignored) {
            // unreadable: no points
        }
        return info;
    }
}
