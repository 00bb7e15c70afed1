// Stand-in for the outside engine com.alvaza: Music, an audio track with its range, timeline place, speed,
// volume, fades, channel, voice filter and surround. Its length comes from Debian's ffprobe.
package com.alvaza;

import com.alvaza.internal.FFmpeg;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

public class Music extends com.alvaza.internal.Clip {
    /** A volume (0..100) from a time (seconds) on. */
    public static class MixFactorPoint {
        public float time;
        public int factor;

        public MixFactorPoint(float time, int factor) {
            this.time = time;
            this.factor = factor;
        }
    }

    private final String musicPath;
    private float fadeIn, fadeOut;
    private boolean enableRepeat;
    private int channelPlacement;
    private int selectedChannel = -1;
    private float surround;
    private List<MixFactorPoint> mixFactorPoints = new ArrayList<>();

    /** A track with no file yet: nothing to play. */
    public Music() {
        musicPath = null;
    }

    Music(String path) {
        musicPath = path;
        FFmpeg.Info info = FFmpeg.probe(path);
        intrinsicDuration = info != null ? info.duration : 0;
        trimEnd = intrinsicDuration;
    }

    private Music(Music o) {
        super(o);
        musicPath = o.musicPath;
        fadeIn = o.fadeIn;
        fadeOut = o.fadeOut;
        enableRepeat = o.enableRepeat;
        channelPlacement = o.channelPlacement;
        selectedChannel = o.selectedChannel;
        surround = o.surround;
        mixFactorPoints = new ArrayList<>(o.mixFactorPoints);
    }

    public Music copy() {
        return new Music(this);
    }

    public String getMusicPath() {
        return musicPath;
    }

    /** The range played (seconds); an end at or before the start means to the end of the file. */
    public Music setTimeRange(float start, float end) {
        trimStart = Math.max(0, start);
        if (end <= trimStart) {
            end = intrinsicDuration;
        }
        trimEnd = Math.max(trimStart, intrinsicDuration > 0 ? Math.min(end, intrinsicDuration) : end);
        return this;
    }

    /** Where it plays on the output's timeline (seconds); to <= from means to the end of its range. */
    public Music setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public List<MixFactorPoint> getMixFactorPoints() {
        return mixFactorPoints;
    }

    public Music setMixFactorPoints(List<MixFactorPoint> points) {
        mixFactorPoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
        return this;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, holdPitch);
    }

    public Music setSpeed(float speed, boolean holdPitch) {
        speed(speed, holdPitch);
        return this;
    }

    public boolean isHoldPitch() {
        return holdPitch;
    }

    public Music setFadeInOut(float fadeIn, float fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        return this;
    }

    public float getFadeIn() {
        return fadeIn;
    }

    public float getFadeOut() {
        return fadeOut;
    }

    public Music setEnableRepeat(boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
        return this;
    }

    public boolean isEnableRepeat() {
        return enableRepeat;
    }

    /** 0 both channels, 1 left only, 2 right only: where the track is heard. */
    public int getChannelPlacement() {
        return channelPlacement;
    }

    public void setChannelPlacement(int channelPlacement) {
        this.channelPlacement = channelPlacement;
    }

    /** Keeps one channel of the source (0 left, 1 right) on both sides. */
    public void selectChannel(int channel) {
        selectedChannel = channel;
    }

    public int getSelectedChannel() {
        return selectedChannel;
    }

    /** A voice filter; the pitch is the custom filter's (0.5 the voice as it is). */
    public void setMusicFilter(MusicFilterType type, float pitch) {
        musicFilterType = type;
        this.pitch = pitch;
    }

    /** Stereo surround: how far the sides are widened (0 none, up to 0.5). */
    public void setSurround(float strength) {
        surround = strength;
    }

    public float getSurround() {
        return surround;
    }
}
