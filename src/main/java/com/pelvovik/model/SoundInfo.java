/*
 * Describes one audio clip on the timeline and builds the engine's Music object from it. Positions
 * in the source file (trim) and on the timeline (start, end) are kept in milliseconds and
 * converted with Utils.ms2s only when handed to the engine. getMusic caches one Music and
 * reapplies every setting on each call, while setPath, recycle and clearing the voice effect drop
 * the cache so a new one is built. The Parcel constructor and writeToParcel must read and write
 * fields in the same order.
 */
package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.MusicFilterType;
import com.pelvovik.model.equalizer.Equalizer;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段音乐、音效或配音: 文件内的截取 (trim，毫秒)、时间线上的位置 (start / end，毫秒)、速度、音量、淡入淡出、
 * 变声、降噪、均衡器、卡点。getMusic 给出按这些设置好的引擎音乐。
 */
public class SoundInfo implements Parcelable {

    /**
     * 波形点的间隔 (毫秒)
     */
    private static final int WAVE_INTERVAL = 50;

    /**
     * Random for a new clip; the copy and Parcel constructors keep the source's id, so a copy
     * shares its id.
     */
    private int id;
    private String name;
    private String path;
    /**
     * 转换后的本地文件 (卡点分析用)
     */
    private String internalPath;
    /**
     * 类型 (音乐 32、音效 33、配音 34、朗读 300…，同撤销步骤的类型)
     */
    private int mode;
    private int start;
    private int end;
    private int trimStart;
    private int trimEnd;
    /**
     * Speed multiplier, 1 by default; getDuration divides the trimmed length by it when no curve
     * is set.
     */
    private float speed = 1f;
    private boolean holdPitch = true;
    /**
     * Volume handed to the engine as is; defaults to 100.
     */
    private int mixFactor = 100;
    /**
     * Optional volume points; null means none, and setMixFactorPoints stores its own list.
     */
    private ArrayList<Music.MixFactorPoint> mixFactorPoints;
    private float audioFadeIn;
    private float audioFadeOut;
    private MusicFilterType musicFilterType;
    private float pitch;
    private int musicNsLevel;
    private Equalizer equalizer;
    private CurveInfo curveInfo;
    private float textToSpeechRate;
    private float textToSpeechPitch;
    /**
     * 卡点: 手动、自动的时间点 (秒)，beat 为 1 时用自动的
     */
    private ArrayList<Float> timeList = new ArrayList<>();
    private ArrayList<Float> autoTimeList = new ArrayList<>();
    private int beat;
    private boolean autoPlanting;
    private ArrayList<Float> wavePoints;
    /**
     * Cached engine object; null until getMusic first runs.
     */
    private Music music;

    public SoundInfo() {
        id = Utils.getRandomId();
    }

    public SoundInfo(SoundInfo info) {
        id = info.id;
        name = info.name;
        path = info.path;
        internalPath = info.internalPath;
        mode = info.mode;
        start = info.start;
        end = info.end;
        trimStart = info.trimStart;
        trimEnd = info.trimEnd;
        speed = info.speed;
        holdPitch = info.holdPitch;
        mixFactor = info.mixFactor;
        // The volume points and both beat lists get new lists, so list edits on the copy leave the
        // source alone; curve info and wave points are the same objects as the source's, and the
        // copy starts with no cached Music.
        mixFactorPoints = info.mixFactorPoints == null ? null : new ArrayList<>(info.mixFactorPoints);
        audioFadeIn = info.audioFadeIn;
        audioFadeOut = info.audioFadeOut;
        musicFilterType = info.musicFilterType;
        pitch = info.pitch;
        musicNsLevel = info.musicNsLevel;
        equalizer = info.equalizer == null ? null : info.equalizer.onCopy();
        curveInfo = info.curveInfo;
        textToSpeechRate = info.textToSpeechRate;
        textToSpeechPitch = info.textToSpeechPitch;
        timeList = new ArrayList<>(info.timeList);
        autoTimeList = new ArrayList<>(info.autoTimeList);
        beat = info.beat;
        autoPlanting = info.autoPlanting;
        wavePoints = info.wavePoints;
    }

    public SoundInfo copy() {
        return new SoundInfo(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // The cached Music and waveform belong to the old file, so both are dropped and rebuilt
        // from the new path on next use.
        music = null;
        wavePoints = null;
    }

    public String getInternalPath() {
        return internalPath;
    }

    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 时间线上的开始 (毫秒)
     */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setLineTime(int start, int end) {
        // Both timeline bounds in milliseconds; getMusic converts them for setTimelineRange.
        this.start = start;
        this.end = end;
    }

    /**
     * 文件内的截取开始 (毫秒)
     */
    public int getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(int trimStart) {
        this.trimStart = trimStart;
    }

    public int getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(int trimEnd) {
        this.trimEnd = trimEnd;
    }

    public void setTrimTime(int trimStart, int trimEnd) {
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }

    /**
     * 变速后的时长 (秒)；有变速曲线时按曲线的平均速度
     */
    public float getDuration() {
        // Curve points come in pairs whose second value is a speed, and the effective speed is
        // their plain average. E.g. points {0, 1, 1, 3} give (1 + 3) / 2 = 2, so a 6000 ms trim
        // lasts Math.round(3000) ms before conversion to seconds.
        float[] points = curveInfo == null ? null : curveInfo.getSpeedPoint();
        float effective = speed;
        if (points != null) {
            float sum = 0;
            for (int i = 1; i < points.length; i += 2) {
                sum += points[i];
            }
            effective = sum / (points.length / 2f);
        }
        return Utils.ms2s(Math.round(getDurationNoneSpeed() / effective));
    }

    public int getDurationNoneSpeed() {
        // Trimmed length in milliseconds before any speed change; e.g. trim 2000..8000 gives 6000.
        return trimEnd - trimStart;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeed(float speed, boolean holdPitch) {
        this.speed = speed;
        this.holdPitch = holdPitch;
    }

    public boolean isHoldPitch() {
        return holdPitch;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public ArrayList<Music.MixFactorPoint> getMixFactorPoints() {
        return mixFactorPoints;
    }

    public void setMixFactorPoints(List<Music.MixFactorPoint> points) {
        mixFactorPoints = points == null ? null : new ArrayList<>(points);
    }

    /**
     * 淡入 (秒)
     */
    public float getAudioFadeIn() {
        return audioFadeIn;
    }

    public void setAudioFadeIn(float audioFadeIn) {
        this.audioFadeIn = audioFadeIn;
    }

    public float getAudioFadeOut() {
        return audioFadeOut;
    }

    public void setAudioFadeOut(float audioFadeOut) {
        this.audioFadeOut = audioFadeOut;
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    public float getPitch() {
        return pitch;
    }

    /**
     * 变声
     */
    /** The voice effect alone; the pitch stays as set. */
    public void setMusicFilterType(MusicFilterType type) {
        // getMusic applies a filter only when one is set and never removes it, so clearing an
        // existing filter drops the cached Music to rebuild it without one.
        if (type == null && musicFilterType != null) {
            music = null;
        }
        musicFilterType = type;
    }

    public void setMusicFilterType(MusicFilterType type, float pitch) {
        if (type == null && musicFilterType != null) {
            music = null;
        }
        musicFilterType = type;
        this.pitch = pitch;
    }

    public int getMusicNsLevel() {
        return musicNsLevel;
    }

    public void setMusicNsLevel(int level) {
        musicNsLevel = level;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public void setEqualizer(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    public CurveInfo getCurveInfo() {
        return curveInfo;
    }

    public void setCurveInfo(CurveInfo curveInfo) {
        this.curveInfo = curveInfo;
    }

    public float getTextToSpeechRate() {
        return textToSpeechRate;
    }

    public void setTextToSpeechRate(float rate) {
        textToSpeechRate = rate;
    }

    public float getTextToSpeechPitch() {
        return textToSpeechPitch;
    }

    public void setTextToSpeechPitch(float pitch) {
        textToSpeechPitch = pitch;
    }

    public ArrayList<Float> getTimeList() {
        return timeList;
    }

    public ArrayList<Float> getAutoTimeList() {
        return autoTimeList;
    }

    public void setAutoTimeList(List<Float> list) {
        // Stores its own copy and turns null into an empty list, so getBeatList never returns
        // null.
        autoTimeList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * @param beat 1 用自动卡点
     */
    public void setTimeList(ArrayList<Float> timeList, ArrayList<Float> autoTimeList, float beat) {
        this.timeList = timeList == null ? new ArrayList<>() : new ArrayList<>(timeList);
        this.autoTimeList = autoTimeList == null ? new ArrayList<>() : new ArrayList<>(autoTimeList);
        // The float is truncated: 1.0 and 1.5 both become 1 and select the automatic points, while
        // 0.9 becomes 0.
        this.beat = (int) beat;
    }

    public void setBeat(int beat) {
        this.beat = beat;
    }

    /**
     * 使用中的卡点
     */
    public ArrayList<Float> getBeatList() {
        // Returns the stored list itself, so changes made through it change this clip.
        return beat == 1 ? autoTimeList : timeList;
    }

    public boolean isAutoPlanting() {
        return autoPlanting;
    }

    public void setIsAutoPlanting(boolean autoPlanting) {
        this.autoPlanting = autoPlanting;
    }

    /**
     * 整个文件的波形 (每 50 毫秒一点，0..1)，首次调用时读取
     */
    public ArrayList<Float> getWavePoints() {
        if (wavePoints == null && path != null) {
            // getMusic creates the engine object if needed; its intrinsic duration in seconds sets
            // the point count, e.g. 3 s gives 3 * 1000 / 50 = 60 points 0.05 s apart.
            float duration = getMusic().getIntrinsicDuration();
            AudioWavePointInfo info = VirtualAudio.getWavePointInfo(path, 0, WAVE_INTERVAL / 1000f,
                    (int) (duration * 1000 / WAVE_INTERVAL));
            if (info != null) {
                ArrayList<Float> points = new ArrayList<>();
                float max = 0;
                for (AudioWavePointInfo.AudioWavePoint point : info.getWavePoints()) {
                    // Each point takes the louder of the two channel peaks.
                    float value = Math.max(point.getLeftCHMaximum(), point.getRightCHMaximum());
                    points.add(value);
                    max = Math.max(max, value);
                }
                // Dividing by the loudest point scales it to 1; when every point is 0 the loop
                // never runs, so there is no division by zero.
                for (int i = 0; max > 0 && i < points.size(); i++) {
                    points.set(i, points.get(i) / max);
                }
                // Cached only on success; a null result leaves the field null so the next call
                // tries again.
                wavePoints = points;
            }
        }
        return wavePoints;
    }

    /**
     * 按当前设置的引擎音乐
     */
    public Music getMusic() {
        if (music == null) {
            music = BaseVirtual.createMusic(path);
        }
        // Every call pushes all settings again, so setter changes reach an existing Music without
        // rebuilding it.
        music.setTimeRange(Utils.ms2s(trimStart), Utils.ms2s(trimEnd));
        music.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
        music.setSpeed(speed, holdPitch);
        music.setMixFactor(mixFactor);
        music.setMixFactorPoints(mixFactorPoints);
        music.setFadeInOut(audioFadeIn, audioFadeOut);
        if (musicFilterType != null) {
            music.setMusicFilter(musicFilterType, pitch);
        }
        return music;
    }

    public void setMusic(Music music) {
        // Replaces the cache directly; the next getMusic still overwrites its ranges, speed,
        // volume and fades with this clip's values.
        this.music = music;
    }

    public void recycle() {
        // Both are rebuilt on demand: the engine object by getMusic, the waveform by
        // getWavePoints.
        music = null;
        wavePoints = null;
    }

    protected SoundInfo(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; a change to one must be
        // mirrored in the other.
        ClassLoader loader = getClass().getClassLoader();
        id = in.readInt();
        name = in.readString();
        path = in.readString();
        internalPath = in.readString();
        mode = in.readInt();
        start = in.readInt();
        end = in.readInt();
        trimStart = in.readInt();
        trimEnd = in.readInt();
        speed = in.readFloat();
        holdPitch = in.readInt() == 1;
        mixFactor = in.readInt();
        audioFadeIn = in.readFloat();
        audioFadeOut = in.readFloat();
        String filter = in.readString();
        // The filter travels as its enum name; valueOf throws IllegalArgumentException if that
        // name is not a constant of MusicFilterType.
        musicFilterType = filter == null ? null : MusicFilterType.valueOf(filter);
        pitch = in.readFloat();
        musicNsLevel = in.readInt();
        // The equalizer comes through readParcelable and the curve info through readValue,
        // matching the two different write calls.
        equalizer = in.readParcelable(loader);
        curveInfo = (CurveInfo) in.readValue(loader);
        textToSpeechRate = in.readFloat();
        textToSpeechPitch = in.readFloat();
        // Reads append into the empty lists created by the field initializers.
        in.readList(timeList, loader);
        in.readList(autoTimeList, loader);
        beat = in.readInt();
        autoPlanting = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(internalPath);
        dest.writeInt(mode);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(trimStart);
        dest.writeInt(trimEnd);
        dest.writeFloat(speed);
        // Booleans go out as 1 or 0; only 1 reads back as true.
        dest.writeInt(holdPitch ? 1 : 0);
        dest.writeInt(mixFactor);
        dest.writeFloat(audioFadeIn);
        dest.writeFloat(audioFadeOut);
        dest.writeString(musicFilterType == null ? null : musicFilterType.name());
        dest.writeFloat(pitch);
        dest.writeInt(musicNsLevel);
        dest.writeParcelable(equalizer, flags);
        dest.writeValue(curveInfo);
        dest.writeFloat(textToSpeechRate);
        dest.writeFloat(textToSpeechPitch);
        dest.writeList(timeList);
        dest.writeList(autoTimeList);
        dest.writeInt(beat);
        dest.writeInt(autoPlanting ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory Parcel uses to rebuild SoundInfo items, for example inside a draft's music list read
     * with readArrayList.
     */
    public static final Creator<SoundInfo> CREATOR = new Creator<SoundInfo>() {
        @Override
        public SoundInfo createFromParcel(Parcel in) {
            return new SoundInfo(in);
        }

        @Override
        public SoundInfo[] newArray(int size) {
            return new SoundInfo[size];
        }
    };
}
