package com.dalrivio.publik;

import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.caption.CaptionExtObject;
import com.dalrivio.publik.fragment.AudioInfo;
import com.dalrivio.publik.model.WordInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * What the editing screens share while one video is edited: its duration (ms), the subtitles and
 * the watermark-removal areas. Cleared by {@link #recycle()} when the screen closes.
 */
public class TempVideoParams {
    private static TempVideoParams instance;

    private int editingVideoDuration;
    private int themeHeader;
    private int themeLast;
    private final ArrayList<WordInfoExt> subs = new ArrayList<>();
    private final List<DewatermarkObject> markList = new ArrayList<>();
    private final ArrayList<AudioInfo> audioList = new ArrayList<>();

    public static synchronized TempVideoParams getInstance() {
        if (instance == null) {
            instance = new TempVideoParams();
        }
        return instance;
    }

    /**
     * The captions' dubs, kept when the caption panel is left.
     */
    public void setAudioList(List<AudioInfo> list) {
        audioList.clear();
        audioList.addAll(list);
    }

    public ArrayList<AudioInfo> getAudios() {
        return new ArrayList<>(audioList);
    }

    public void setEditingVideoDuration(int duration) {
        editingVideoDuration = duration;
    }

    /**
     * Takes a new video duration and drops the subtitles that start past it.
     */
    public void checkParams(int duration) {
        setEditingVideoDuration(duration);
        getSubsDuraionChecked();
    }

    /**
     * The subtitles within the video: those starting past its end are dropped, those running past
     * it end with it.
     */
    public ArrayList<WordInfoExt> getSubsDuraionChecked() {
        if (editingVideoDuration > 0) {
            for (int i = subs.size() - 1; i >= 0; i--) {
                WordInfoExt word = subs.get(i);
                if (word.getStart() >= editingVideoDuration) {
                    subs.remove(i);
                } else if (word.getEnd() > editingVideoDuration) {
                    word.setTimeline(word.getStart(), editingVideoDuration);
                }
            }
        }
        return subs;
    }

    public void setSubs(List<WordInfoExt> list) {
        subs.clear();
        if (list != null) {
            subs.addAll(list);
        }
    }

    public ArrayList<WordInfoExt> getWordInfos() {
        return subs;
    }

    public List<CaptionExtObject> getCaptionObjects() {
        List<CaptionExtObject> list = new ArrayList<>();
        for (WordInfoExt word : subs) {
            list.add(word.getCaption());
        }
        return list;
    }

    public List<DewatermarkObject> getMarkList() {
        return markList;
    }

    /**
     * The length of the theme's opening (ms) before which no subtitle may start.
     */
    public int getThemeHeader() {
        return themeHeader;
    }

    /**
     * The length of the theme's ending (ms) after which no subtitle may run.
     */
    public int getThemeLast() {
        return themeLast;
    }

    public void recycle() {
        editingVideoDuration = 0;
        subs.clear();
        markList.clear();
        audioList.clear();
    }
}
