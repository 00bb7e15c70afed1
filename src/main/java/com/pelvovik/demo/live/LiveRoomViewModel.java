/*
 * Holds the state of a live-room editing screen. Scenes, music, stickers, word captions and a
 * picture-in-picture collage live in a LiveRoomData, beside a list of recorded clips and their
 * summed duration. The UI observes several LiveData fields, which the mutators set or post.
 * composeVideo pushes everything into a VirtualVideo. The scenes define timelineLength in
 * milliseconds, and music, stickers, words and the collage are stretched over that whole length.
 * Both scene media and the collage are fitted to the frame aspect targetRatio through
 * computeCropRect.
 */
package com.pelvovik.demo.live;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.Utils;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomViewModel extends ViewModel {
    private int timelineLength;
    /**
     * Frame aspect (width/height) set by addMediaWithRatio; toggleLayout and addSceneFromMedia
     * read it later.
     */
    private float targetRatio = 1;
    /**
     * Alternates between 0 and 1 through toggleLayout. Mode 0 fills the frame with the collage;
     * any other value shrinks it into the bottom-right corner. It starts at 1.
     */
    private int layoutMode = 1;

    /**
     * Builds a normalized show rect so media of aspect ratio covers a frame of aspect targetRatio,
     * running past 0..1 on the wider axis so it is center-cropped. Example: target 1, media 16:9
     * (1.778) gives l=0.389 and rect (-0.389,0,1.389,1). Media 0.5 gives t=0.5 and rect
     * (0,-0.5,1,1.5). Equal ratios give (0,0,1,1).
     */
    private void computeCropRect(float targetRatio, float ratio, RectF cropRect) {
        if (ratio > targetRatio) {
            float l = (ratio / targetRatio - 1) / 2;
            cropRect.set(-l, 0, 1 + l, 1);
        } else {
            float t = (targetRatio / ratio - 1) / 2;
            cropRect.set(0, -t, 1, 1 + t);
        }
    }

    private void applyShowRect(float ratio) {
        CollageInfo collage = roomData.getCollage();
        if (collage == null) {
            return;
        }
        MediaObject mo = collage.getMediaObject();
        float mediaRatio = 1.0f * mo.getWidth() / mo.getHeight();
        RectF showRect = new RectF();
        computeCropRect(ratio, mediaRatio, showRect);

        // Only the non-zero layout repositions the rect; mode 0 keeps the full cover rect.
        if (layoutMode != 0) {
            // 画中画
            RectF rf = new RectF(showRect.left * ratio, showRect.top, showRect.right * ratio, showRect.bottom);
            Matrix m = new Matrix();
            m.postScale(0.4f, 0.4f, rf.centerX(), rf.centerY());
            m.mapRect(rf, rf);
            rf.offset(ratio - rf.right, 1 - rf.bottom);
            showRect.set(rf.left / ratio, rf.top, rf.right / ratio, rf.bottom);
        }

        mo.setShowRectF(showRect);
        mo.setShowAngle(0);
    }

    private final MutableLiveData<Integer> clipCountData = new MutableLiveData<>();
    private final MutableLiveData<Integer> stateData = new MutableLiveData<>();
    private final MutableLiveData<String> refreshTypeData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabledData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> toggleData = new MutableLiveData<>();

    private final MutableLiveData<StickerInfo> stickerData = new MutableLiveData<>();
    private final MutableLiveData<WordInfoExt> wordData = new MutableLiveData<>();

    public MutableLiveData<String> getRefreshTypeData() {
        return refreshTypeData;
    }

    public MutableLiveData<StickerInfo> getStickerData() {
        return stickerData;
    }

    public MutableLiveData<WordInfoExt> getWordData() {
        return wordData;
    }

    /**
     * targetRatio is set first because addSceneFromMedia reads it. Only the first call builds the
     * collage, from the bundled camera.png placeholder. If creating the thumb media throws, no
     * scene is added, though a collage made in this call is kept.
     */
    public void addMediaWithRatio(String thumb, float ratio) {
        targetRatio = ratio;
        try {
            if (roomData.getCollage() == null) {
                MediaObject mediaObject = new MediaObject("asset:///camera.png");
                mediaObject.setClearImageDefaultAnimation(true);
                CollageInfo collage = new CollageInfo(mediaObject, null, null);
                roomData.setCollage(collage);
                applyShowRect(ratio);
            }

            addSceneFromMedia(new MediaObject(thumb));
        } catch (InvalidArgumentException e) {
            e.toString();
        }
    }

    public boolean isToggleOn() {
        // An unset toggle value counts as off.
        return toggleData.getValue() != null && toggleData.getValue();
    }

    public boolean isDefaultLayout() {
        return layoutMode == 0;
    }

    public boolean isLiveMode() {
        return liveMode;
    }

    /**
     * In live mode the answer follows roomData auto-keying; otherwise an unset enabled value
     * counts as true.
     */
    public boolean isEnabled() {
        if (liveMode) {
            return roomData.isAutoKeying();
        }

        return enabledData.getValue() == null || enabledData.getValue();
    }

    public void notifyRefresh(String event) {
        refreshTypeData.postValue(event);
    }

    public void setStateOne() {
        stateData.postValue(1);
    }

    public void setStateZero() {
        stateData.postValue(0);
    }

    public void setOffsetAndFps(int offset, int fps) {
        timeOffset = offset;
        this.fps = fps;
        // State 2 marks that a new offset and fps are available; setStateZero and setStateOne post
        // 0 and 1.
        stateData.postValue(2);
    }

    public void setToggle(boolean state) {
        // Posts only when the value differs from the current LiveData value.
        if (state != isToggleOn()) {
            toggleData.postValue(state);
        }
    }

    public void setSticker(StickerInfo info) {
        // Selection is exclusive: picking a sticker clears the selected word, and setWord does the
        // reverse.
        wordData.postValue(null);
        stickerData.postValue(info);
    }

    public void setWord(WordInfoExt info) {
        stickerData.postValue(null);
        wordData.postValue(info);
    }

    public void setTimelineLength(int length) {
        timelineLength = length;
    }

    private boolean liveMode = false;

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
        // Reapplies the current enabled value, true when unset, so auto-keying is recomputed for
        // the new mode.
        if (enabledData.getValue() == null) {
            setEnabled(true);
        } else {
            setEnabled(enabledData.getValue());
        }
    }

    public void updateMediaList(List<MediaObject> objects) {
        // An empty list leaves the existing scenes untouched and posts no refresh; otherwise every
        // scene is replaced with one scene per media object.
        if (objects.size() > 0) {
            ArrayList<Scene> scenes = new ArrayList<>();
            for (MediaObject mo : objects) {
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mo);
                scenes.add(scene);
            }

            roomData.setScenes(scenes);
            notifyRefresh("scene");
        }
    }

    public void setMusic(Music music) {
        if (music == null) {
            roomData.setSound(null);
        } else {
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setPath(music.getMusicPath());
            soundInfo.setMusic(music);


            roomData.setSound(soundInfo);
        }
        notifyRefresh("music");
    }

    public void setEnabled(boolean value) {
        // setValue on the main thread updates at once, so a later getValue sees it; from other
        // threads postValue delivers it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            enabledData.setValue(value);
        } else {
            enabledData.postValue(value);
        }
        // Auto-keying turns on only when both live mode and value are true.
        roomData.setAutoKeying(isLiveMode() && value);
    }

    public void toggleLayout() {
        // Layout changes are ignored while the toggle is on.
        if (isToggleOn()) {
            return;
        }

        layoutMode = (layoutMode + 1) % 2;
        applyShowRect(targetRatio);

        CollageInfo collage = roomData.getCollage();
        if (collage != null) {
            // refresh makes the collage media pick up the show rect just set by applyShowRect.
            collage.getMediaObject().refresh();
        }
        setWord(null);
    }

    public void composeVideo(VirtualVideo ve, ExtraDrawFrameListener listener) {
        ArrayList<Scene> scenes = roomData.getScenes();

        // With no scenes nothing is added to the VirtualVideo and timelineLength keeps its old
        // value.
        if (scenes.size() <= 0) {
            return;
        }

        timelineLength = 0;
        for (Scene scene : scenes) {
            ve.addScene(scene);
            // Scene durations are in seconds and summed as milliseconds. Example: scenes of 2.5 s
            // and 3 s give 5500.
            timelineLength += Utils.s2ms(scene.getDuration());
        }

        SoundInfo sound = roomData.getSound();
        if (sound != null) {
            sound.setLineTime(0, timelineLength);
            try {
                ve.addMusic(sound.getMusic());
            } catch (InvalidArgumentException e) {
                e.toString();
            }
        }

        if (roomData.getStickers().size() > 0) {

            for (StickerInfo info : roomData.getStickers()) {
                info.setTimelineRange(0L, timelineLength);

                ArrayList<CaptionLiteObject> list = info.getList();
                if (list == null || list.size() <= 0) {
                    continue;
                }
                for (CaptionLiteObject capt : list) {
                    // Each caption spans its sticker's start and end, converted from milliseconds
                    // to seconds; the sticker range was just set to the whole timeline.
                    capt.setTimelineRange(Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()));
                    ve.addSubtitle(capt);
                }
            }
        }

        if (roomData.getWords().size() > 0) {
            for (WordInfoExt ext : roomData.getWords()) {
                ext.setTimeline(0, timelineLength);
                ve.addSubTemplate(ext.getCaption());
            }
        }

        // The collage is composed only while the toggle is off, and it receives the extra draw
        // listener.
        if (!isToggleOn()) {
            CollageInfo collage = roomData.getCollage();
            if (collage != null) {
                collage.updateLineTime(0.0f, Utils.ms2s(timelineLength));
                collage.getMediaObject().setExtraDrawListener(listener);
                ve.addPIPMediaObject(collage.getMediaObject());
            }
        }
    }

    public void addSceneFromMedia(MediaObject mo) {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mo);

        // The media is cover-cropped to targetRatio before its scene is appended.
        float ratio = 1.0f * mo.getWidth() / mo.getHeight();
        RectF rect = new RectF();
        computeCropRect(targetRatio, ratio, rect);

        mo.setShowRectF(rect);
        roomData.addScene(scene);
        notifyRefresh("scene");
    }

    /**
     * Recorded clips, in recording order.
     */
    private final ArrayList<MediaObject> mediaObjects = new ArrayList<>();
    /**
     * Sum of the clip durations in seconds.
     */
    private float totalDuration;
    /**
     * Milliseconds added on top of totalDuration in the duration text; each clip change resets it
     * to 0.
     */
    private int timeOffset;
    private final LiveRoomData roomData = new LiveRoomData();

    private int fps;

    /**
     * timeOffset is reset because the new clip's length now counts in totalDuration. clipCountData
     * uses setValue, so this must run on the main thread. A path the media constructor rejects is
     * ignored.
     */
    public void addClip(String path) {
        try {
            timeOffset = 0;
            MediaObject mo = new MediaObject(path);
            mediaObjects.add(mo);
            totalDuration += mo.getDuration();
            clipCountData.setValue(mediaObjects.size());
        } catch (InvalidArgumentException ex) {

        }
    }

    public void addSticker(StickerInfo info) {
        ArrayList<StickerInfo> stickers = roomData.getStickers();
        boolean add = true;

        // An entry is skipped when the list already holds one with the same id; addWord applies
        // the same rule.
        if (stickers.size() > 0) {
            for (StickerInfo item : stickers) {
                if (info.getId() == item.getId()) {
                    add = false;
                    break;
                }
            }
        }

        if (add) {
            stickers.add(info);
        }
    }

    public void addWord(WordInfoExt info) {
        ArrayList<WordInfoExt> words = roomData.getWords();
        boolean add = true;

        if (words.size() > 0) {
            for (WordInfoExt item : words) {
                if (info.getId() == item.getId()) {
                    add = false;
                    break;
                }
            }
        }

        if (add) {
            words.add(info);
        }
    }

    /**
     * Deletes every clip's file from disk before clearing the list and counters.
     */
    public void clearClips() {
        if (mediaObjects.size() > 0) {
            for (MediaObject mo : mediaObjects) {
                FileUtils.deleteAll(mo.getMediaPath());
            }
        }
        mediaObjects.clear();

        totalDuration = 0;
        timeOffset = 0;
        fps = 0;
    }

    public void removeLastClip() {
        timeOffset = 0;
        if (mediaObjects.size() > 0) {
            // Only the most recent clip is removed. Its duration is subtracted and its file
            // deleted.
            MediaObject mo = mediaObjects.remove(mediaObjects.size() - 1);
            totalDuration -= mo.getDuration();
            clipCountData.setValue(mediaObjects.size());

            FileUtils.deleteAll(mo.getMediaPath());
        }
    }

    public void removeSticker(StickerInfo info) {
        ArrayList<StickerInfo> stickers = roomData.getStickers();
        if (stickers.size() > 0) {
            stickers.remove(info);
        }
    }

    public void removeWord(WordInfoExt info) {
        ArrayList<WordInfoExt> words = roomData.getWords();
        if (words.size() > 0) {
            words.remove(info);
        }
    }

    public MutableLiveData<Boolean> getToggleData() {
        return toggleData;
    }

    public StickerInfo getSelectedSticker() {
        return stickerData.getValue();
    }

    public WordInfoExt getSelectedWord() {
        return wordData.getValue();
    }

    public int getTimelineLength() {
        return timelineLength;
    }

    public String getFpsText() {
        return "fps:" + fps;
    }

    public LiveRoomData getRoomData() {
        return roomData;
    }

    public MutableLiveData<Integer> getClipCountData() {
        return clipCountData;
    }

    public String getDurationText() {
        // Shows total milliseconds plus timeOffset, then the number of the next clip. Example: two
        // clips of 4.2 s with offset 800 give 5000 ms and "3".
        String duration = Utils.formatTime(Utils.s2ms(totalDuration) + timeOffset, false, true);

        return duration + "  " + (mediaObjects.size() + 1);
    }

    public ArrayList<MediaObject> getMediaObjects() {
        return mediaObjects;
    }

    public MutableLiveData<Integer> getStateData() {
        return stateData;
    }

    public MutableLiveData<Boolean> getEnabledData() {
        return enabledData;
    }
}
