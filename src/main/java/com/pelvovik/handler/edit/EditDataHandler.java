/*
 * Holds the editor's edit data apart from the scenes, with one list per kind of item. It builds
 * timeline items for the current edit mode and keeps item ranges in step when clips change length,
 * are deleted, reordered or inserted. Undo is based on snapshots of all lists plus the scenes
 * (read through the listener), watermark, ending and aspect. saveStep records a snapshot before a
 * change; startEdit holds one until endEdit records it. EditUndoHandler calls prepareStep for each
 * step it skips and applyStep for the step it applies, and carry passes data between those calls.
 * canApply is false while no listener is set, for example before setListener or after release.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.listener.TimeDataListener;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.ParticleInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.UndoInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.model.timedata.TimeDataCollage;
import com.pelvovik.model.timedata.TimeDataEffect;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataRange;
import com.pelvovik.model.timedata.TimeDataSound;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.model.timedata.TimeDataWordExt;
import com.pelvovik.model.timedata.TimeDataWordTemplate;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑数据: 场景之外的编辑状态 (画中画、字幕、贴纸、特效、滤镜、音乐、音效、涂鸦、水印、封面、片尾、比例)，
 * 当前编辑模式 / 类型，以及撤销 / 恢复步骤 (EditUndoHandler 的两个按钮)。
 * 每个步骤保存修改之前的全部数据；撤销时当前数据进入恢复栈。
 */
public class EditDataHandler implements EditUndoHandler.OnUndoListener {

    /**
     * 编辑页: 预览、场景与刷新
     */
    public interface OnChangeDataListener {
        void onItemChanged(TimeDataInfo value, int index);

        boolean isMenuHidden();

        void onTimeChanged(int id);

        void refreshDataGroup();

        void onRefresh(boolean isRefresh);

        void onSeekTo(int position, boolean tracking);

        /**
         * 撤销 / 恢复之后
         *
         * @param selectIndex 步骤的编辑模式
         * @param resetView   清除选中
         */
        void onUndoReduction(int selectIndex, boolean resetView);

        void setAsp(float asp);

        void setSceneList(ArrayList<Scene> sceneList);

        FrameLayout getContainer();

        int getProgress();

        VirtualVideoView getEditor();

        VirtualVideo getEditorVideo();

        List<Scene> getSceneList();

        void onThumbnailChanged();

        void onChange(boolean enter);
    }

    /**
     * Null when either button is missing. Every step method checks for null and then does nothing,
     * so the class still works as plain data storage.
     */
    private final EditUndoHandler undoHandler;
    /**
     * Supplies the scene list and the player, and receives refresh and selection callbacks.
     * release clears it.
     */
    private OnChangeDataListener listener;
    /**
     * 多步跳转时移到另一栈的步骤所对应的数据 (见 prepareStep)
     */
    private ArrayList carry;

    /**
     * The lists are final and changed in place. Getters return the live list, except
     * getEffectList. Adding or removing through a returned list therefore skips the undo step and
     * the onChange call that add and remove make.
     */
    private final ArrayList<CollageInfo> collageList = new ArrayList<>();
    private final ArrayList<SoundInfo> musicList = new ArrayList<>();
    private final ArrayList<SoundInfo> soundList = new ArrayList<>();
    private final ArrayList<SoundInfo> audioList = new ArrayList<>();
    private final ArrayList<WordInfo> wordList = new ArrayList<>();
    private final ArrayList<WordInfoExt> wordExtList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> wordTemplateList = new ArrayList<>();
    private final ArrayList<StickerInfo> stickerList = new ArrayList<>();
    private final ArrayList<EffectInfo> effectList = new ArrayList<>();
    private final ArrayList<FilterInfo> filterList = new ArrayList<>();
    private final ArrayList<MOInfo> moList = new ArrayList<>();
    private final ArrayList<DoodleInfo> doodleList = new ArrayList<>();
    private final ArrayList<GraffitiInfo> graffitiList = new ArrayList<>();
    private final ArrayList<ParticleInfo> particleList = new ArrayList<>();
    private CollageInfo watermark;
    /**
     * Starts non-null. setShortVideoInfo keeps the current value when the draft has no cover;
     * setCoverInfo may set null, which getCoverCaption allows for.
     */
    private MediaCoverInfo coverInfo = new MediaCoverInfo();
    private MediaObject ending;
    private WordInfo wordTemplate;
    /**
     * Part of every snapshot. applyStep compares it before and after a restore to decide whether
     * the listener needs setAsp.
     */
    private float aspectRatio;
    private int proportionStyle;
    /**
     * 编辑模式，即编辑类型 (画中画 5、文字贴纸 3、马赛克 9…): editMode、editType、dataType、menuType 与平板的 editMenu 读写同一个值
     */
    private int editMode;
    /**
     * 编辑开始时的数据 (startEdit)，结束时记为一个步骤
     */
    private ArrayList pendingEdit;
    /**
     * Name passed to startEdit; endEdit records it with pendingEdit, and cancelEdit clears both.
     */
    private String pendingName;
    private int duration;
    private boolean mute;
    private int musicFactor = 100;
    private final Context context;
    /**
     * 片尾字幕
     */
    private WordInfo endingText;
    /**
     * 原声音量 (0 静音)
     */
    private int volume = 100;
    private boolean needReload;
    /**
     * 字幕识别状态 (EditTextHandler: 3 识别中)
     */
    private int recognizeIndex;
    private int audioEffect;
    private float audioPitch;
    /**
     * 时间轴上选中的项 (getTimeDataList 的下标)
     */
    private int selectIndex = -1;

    /**
     * @param undo      撤销按钮，null 时不记录步骤
     * @param reduction 恢复按钮
     */
    public EditDataHandler(Context context, View undo, View reduction) {
        this.context = context;
        // Both buttons are needed; if either one is null, no steps are recorded at all.
        undoHandler = undo != null && reduction != null ? new EditUndoHandler(context, undo, reduction, this) : null;
    }

    public void setListener(OnChangeDataListener listener) {
        this.listener = listener;
    }

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /**
     * All five getter/setter pairs read and write editMode. Setting any of them changes what the
     * others return and which items getTimeDataList builds.
     */
    public int getEditType() {
        return editMode;
    }

    public void setEditType(int editType) {
        this.editMode = editType;
    }

    /**
     * 选中数据的类型，即编辑模式 (片段 1、画中画 5)
     */
    public int getDataType() {
        return editMode;
    }

    public void setDataType(int dataType) {
        this.editMode = dataType;
    }

    /**
     * 当前菜单，即编辑模式 (退出子菜单时设为 restorePreviousMenu 的返回值)
     */
    public int getMenuType() {
        return editMode;
    }

    public void setMenuType(int menuType) {
        this.editMode = menuType;
    }

    /**
     * 平板的编辑模式 (restorePreviousMenu 返回的即模式)
     */
    public int getEditMenu() {
        return editMode;
    }

    public void setEditMenu(int editMenu) {
        this.editMode = editMenu;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getProportionStyle() {
        return proportionStyle;
    }

    public void setProportionStyle(int proportionStyle) {
        this.proportionStyle = proportionStyle;
    }

    /**
     * 总时长 (毫秒)
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getMusicFactor() {
        return musicFactor;
    }

    public void setMusicFactor(int musicFactor) {
        this.musicFactor = musicFactor;
    }

    public ArrayList<CollageInfo> getCollageList() {
        return collageList;
    }

    public ArrayList<SoundInfo> getMusicList() {
        return musicList;
    }

    public ArrayList<SoundInfo> getSoundList() {
        return soundList;
    }

    /**
     * 配音 (录音)
     */
    public ArrayList<SoundInfo> getAudioList() {
        return audioList;
    }

    public ArrayList<WordInfo> getWordInfoList() {
        return wordList;
    }

    /**
     * 第一条字幕，没有字幕时为 null
     */
    public WordInfo getSubtitleInfo() {
        return wordList.isEmpty() ? null : wordList.get(0);
    }

    public ArrayList<WordInfoExt> getWordInfoExtList() {
        return wordExtList;
    }

    /**
     * 字幕模板
     */
    public ArrayList<WordTemplateInfo> getWordTemplateList() {
        return wordTemplateList;
    }

    public ArrayList<StickerInfo> getStickerList() {
        return stickerList;
    }

    /**
     * 特效的副本: 预览在其上加入试看的特效
     */
    public ArrayList<EffectInfo> getEffectList() {
        // Adding to the returned list leaves effectList unchanged. Only addEffect or replaceEffect
        // keep an effect.
        return new ArrayList<>(effectList);
    }

    public ArrayList<FilterInfo> getFilterList() {
        return filterList;
    }

    public ArrayList<MOInfo> getMOInfoList() {
        return moList;
    }

    public ArrayList<DoodleInfo> getDoodleList() {
        return doodleList;
    }

    /**
     * 手绘 (涂鸦菜单)
     */
    public ArrayList<GraffitiInfo> getGraffitiList() {
        return graffitiList;
    }

    public CollageInfo getWatermarkCollage() {
        return watermark;
    }

    /**
     * @param save 先保存撤销步骤
     */
    public void setWatermark(CollageInfo watermark, boolean save) {
        if (save) {
            saveStep(null, 10);
        }
        this.watermark = watermark;
    }

    public MediaCoverInfo getCoverInfo() {
        return coverInfo;
    }

    public void setCoverInfo(MediaCoverInfo coverInfo) {
        this.coverInfo = coverInfo;
    }

    public MediaObject getEnding() {
        return ending;
    }

    public void setEnding(MediaObject ending) {
        this.ending = ending;
    }

    /**
     * 片头时长 (毫秒): 编辑器不加片头，视频从 0 开始，为 0
     */
    public int getHeadDuration() {
        return 0;
    }

    /**
     * 片尾时长 (毫秒)，无片尾为 0
     */
    public int getEndingDuration() {
        return ending != null ? Utils.s2ms(ending.getDuration()) : 0;
    }

    /**
     * 画中画 (列表中的位置)
     */
    public CollageInfo getCollage(int index) {
        // Any index outside the list, including -1 from getPipIndexById, gives null instead of
        // throwing.
        return index >= 0 && index < collageList.size() ? collageList.get(index) : null;
    }

    /**
     * 画中画: id 对应的项，没有时为 null
     */
    public CollageInfo getPipInfoById(int id) {
        int index = getPipIndexById(id);
        return index >= 0 ? collageList.get(index) : null;
    }

    /**
     * 画中画: id 对应的位置，没有时为 -1
     */
    public int getPipIndexById(int id) {
        // Linear search; if ids repeat, the first match is returned.
        for (int i = 0; i < collageList.size(); i++) {
            if (collageList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public WordInfo getWordInfo(int index) {
        return item(wordList, index);
    }

    public WordInfoExt getWordInfoExt(int index) {
        return item(wordExtList, index);
    }

    public WordTemplateInfo getWordTemplateInfo(int index) {
        return item(wordTemplateList, index);
    }

    public StickerInfo getSticker(int index) {
        return item(stickerList, index);
    }

    public DoodleInfo getDoodle(int index) {
        return item(doodleList, index);
    }

    public MOInfo getMO(int index) {
        return item(moList, index);
    }

    /**
     * Shared bounds check for the index getters: a negative or too-large index gives null.
     */
    private static <T> T item(ArrayList<T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public void addCollage(CollageInfo info, boolean save) {
        add(collageList, info, save, 5);
    }

    public void removeCollage(CollageInfo info, boolean save) {
        remove(collageList, info, save, 5);
    }

    public void addMusic(SoundInfo info, boolean save) {
        add(musicList, info, save, 32);
    }

    /**
     * An out-of-range index is ignored. No undo step is saved and the listener is not called here.
     */
    public void removeMusic(int index) {
        if (index >= 0 && index < musicList.size()) {
            musicList.remove(index);
        }
    }

    public void addSound(SoundInfo info, boolean save) {
        add(soundList, info, save, 33);
    }

    /**
     * 录好的配音加入配音列表 (存一步撤销)
     */
    public void addAudio(AudioInfo audio) {
        SoundInfo info = new SoundInfo();
        info.setId(audio.getId());
        info.setPath(audio.getPath());
        // The display name is the last part of the recording's path.
        info.setName(new File(audio.getPath()).getName());
        info.setMode(34);
        info.setTrimStart(0);
        // The trim covers the whole recording. Example: recorded from 3000 to 7500 gives trim 0 to
        // 4500, placed at 3000 to 7500.
        info.setTrimEnd(audio.getEndRecordTime() - audio.getStartRecordTime());
        info.setStart(audio.getStartRecordTime());
        info.setEnd(audio.getEndRecordTime());
        // A step is always saved first, with undo mode 34.
        add(audioList, info, true, 34);
    }

    /**
     * 换掉同 id 的音效 (如文字转的语音重新合成后)；没有同 id 的则加入
     */
    public void replaceSound(SoundInfo info, boolean save) {
        // The step is saved before the replacement, so undo brings back the old sound even though
        // it is replaced in place.
        if (save) {
            saveStep(null, 33);
        }
        for (int i = 0; i < soundList.size(); i++) {
            if (soundList.get(i).getId() == info.getId()) {
                soundList.set(i, info);
                // Only the first sound with the same id is replaced.
                return;
            }
        }
        soundList.add(info);
    }

    /**
     * 音频轨道 4 的项: 配乐 32、音效 33、配音 34 (同各自列表的撤销类型)
     */
    private void addSoundTimeData(ArrayList<TimeDataInfo> list, ArrayList<SoundInfo> sounds, int type) {
        // i is the item's position in sounds. The listener's onDelete looks items up by position
        // in that same list.
        for (int i = 0; i < sounds.size(); i++) {
            TimeDataSound info = new TimeDataSound(context, sounds.get(i), i, type);
            info.setListener(timeDataListener(sounds, type));
            list.add(info);
        }
    }

    /**
     * @return 在列表中的位置
     */
    public int addWordInfo(WordInfoExt info, boolean save) {
        return add(wordExtList, info, save, 30);
    }

    public void removeWordInfoExt(WordInfoExt info) {
        wordExtList.remove(info);
    }

    public void addWordExts(List<WordInfoExt> infos) {
        wordExtList.addAll(infos);
    }

    /**
     * @return 字幕在列表中的位置
     */
    public int addWord(WordInfo info) {
        wordList.add(info);
        return wordList.size() - 1;
    }

    public void addWords(List<WordInfo> infos) {
        wordList.addAll(infos);
    }

    public void deleteWord(WordInfo info) {
        wordList.remove(info);
    }

    public void clearSubtitles() {
        wordList.clear();
    }

    public void clearExtSubtitles() {
        wordExtList.clear();
    }

    public void addStickers(List<StickerInfo> infos) {
        stickerList.addAll(infos);
    }

    public boolean containsSticker(StickerInfo info) {
        return stickerList.contains(info);
    }

    /**
     * @return 在列表中的位置
     */
    public int addSticker(StickerInfo info, boolean save) {
        return add(stickerList, info, save, 31);
    }

    public void removeSticker(StickerInfo info) {
        stickerList.remove(info);
    }

    public void addEffect(EffectInfo info, boolean save) {
        add(effectList, info, save, 6);
    }

    public void removeEffect(EffectInfo info, boolean save) {
        remove(effectList, info, save, 6);
    }

    public void addFilter(FilterInfo info, boolean save) {
        add(filterList, info, save, 7);
    }

    /**
     * 有带滤镜 (lookup) 的项
     */
    public boolean hasFilter() {
        for (FilterInfo info : filterList) {
            if (info.getLookupConfig() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 有带调节参数的项
     */
    public boolean hasAdjust() {
        for (FilterInfo info : filterList) {
            if (info.getMediaParamImp() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 新调色项的序号: 已命名的调色项数 + 1
     */
    public int getToningIndex() {
        // Example: three items of which two have a toning name gives 3.
        int index = 1;
        for (FilterInfo info : filterList) {
            if (!TextUtils.isEmpty(info.getToningNmae())) {
                index++;
            }
        }
        return index;
    }

    public void removeFilter(FilterInfo info) {
        filterList.remove(info);
    }

    public void addMOInfo(MOInfo info, boolean save) {
        add(moList, info, save, 9);
    }

    public void addDoodle(DoodleInfo info, boolean save) {
        add(doodleList, info, save, 12);
    }

    public void removeDoodle(DoodleInfo info) {
        doodleList.remove(info);
    }

    /**
     * @return 在列表中的位置
     */
    public int addWordTemplate(WordTemplateInfo info, boolean save) {
        return add(wordTemplateList, info, save, 3001);
    }

    public void deleteWordTemplate(WordTemplateInfo info) {
        wordTemplateList.remove(info);
    }

    public void addGraffiti(GraffitiInfo info, boolean save) {
        add(graffitiList, info, save, 12);
    }

    public void addParticle(ParticleInfo info, boolean save) {
        add(particleList, info, save, 12);
    }

    public void removeGraffiti(GraffitiInfo info) {
        graffitiList.remove(info);
    }

    /**
     * 换掉同 id 的涂鸦 (重画后)
     */
    public void updateGraffiti(GraffitiInfo info) {
        // If no id matches, nothing is replaced or added.
        for (int i = 0; i < graffitiList.size(); i++) {
            if (graffitiList.get(i).getId() == info.getId()) {
                graffitiList.set(i, info);
                return;
            }
        }
    }

    /**
     * 换掉同 id 的马赛克 / 去水印
     */
    public void updateMOInfo(MOInfo info) {
        for (int i = 0; i < moList.size(); i++) {
            if (moList.get(i).getId() == info.getId()) {
                moList.set(i, info);
                return;
            }
        }
    }

    public void setWordInfoList(ArrayList<WordInfo> list) {
        replace(wordList, list);
    }

    public void setWordInfoExtList(ArrayList<WordInfoExt> list) {
        replace(wordExtList, list);
    }

    public void setStickerList(ArrayList<StickerInfo> list) {
        replace(stickerList, list);
    }

    /**
     * 上次编辑的字幕 (新字幕沿用它的样式和位置)
     */
    public WordInfo getWordTemplate() {
        return wordTemplate;
    }

    public void setWordTemplate(WordInfo wordTemplate) {
        this.wordTemplate = wordTemplate;
    }

    public WordInfo getEndingText() {
        return endingText;
    }

    /**
     * 封面字幕 (封面模板的文字)
     */
    public CaptionLiteObject getCoverCaption() {
        return coverInfo != null ? coverInfo.getCover() : null;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void setRecognizeIndex(int recognizeIndex) {
        this.recognizeIndex = recognizeIndex;
    }

    public boolean isIdentifying() {
        return recognizeIndex == 3;
    }

    /**
     * 有可识别字幕的内容: 场景、画中画、音乐或录音
     */
    public boolean canIdentifySubtitles() {
        // Scenes come through the listener; without a listener, only the local collage, music and
        // recording lists decide.
        List<Scene> scenes = listener != null ? listener.getSceneList() : null;
        return (scenes != null && !scenes.isEmpty()) || !collageList.isEmpty() || !musicList.isEmpty() || !audioList.isEmpty();
    }

    /**
     * 识别歌词需要音乐
     */
    public boolean canIdentifyLyrics() {
        return !musicList.isEmpty();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public TimeDataInfo getSelectedItem() {
        // A new list is built for the current mode on every call. selectIndex is therefore only
        // meaningful for the mode it was set in, and an out-of-range index gives null.
        ArrayList<TimeDataInfo> list = getTimeDataList();
        return selectIndex >= 0 && selectIndex < list.size() ? list.get(selectIndex) : null;
    }

    /**
     * 时间轴上的项 (当前编辑模式): 画中画 5；文字贴纸 3 为贴纸、字幕模板与文字；音频 4；特效 6 (与粒子)、粒子 16；滤镜 7；涂鸦 12 为画笔与手绘；马赛克 9 (手机的水印页 11 与之同一组菜单)
     */
    public ArrayList<TimeDataInfo> getTimeDataList() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        if (editMode == 5) {
            for (int i = 0; i < collageList.size(); i++) {
                // 画中画没有记下行，由时间轴排到空行
                list.add(new TimeDataCollage(context, collageList.get(i), i, -1));
            }
        } else if (editMode == 3) {
            // Order is stickers, then caption templates, then word exts. Positions in this
            // combined list are what selectIndex refers to.
            list.addAll(getTextTimeData());
            list.addAll(getCaptionTimeData());
            for (int i = 0; i < wordExtList.size(); i++) {
                list.add(new TimeDataWordExt(context, wordExtList.get(i), i));
            }
        } else if (editMode == 4) {
            // Music comes first, then sounds, then recordings. Each item keeps its index within
            // its own list, not within the combined list.
            addSoundTimeData(list, musicList, 32);
            addSoundTimeData(list, soundList, 33);
            addSoundTimeData(list, audioList, 34);
        } else if (editMode == 6 || editMode == 16) {
            // 特效页 6 的特效与粒子 (删除后回到特效菜单 5)，平板粒子页 16 的粒子 (菜单 12)
            for (int i = 0; editMode == 6 && i < effectList.size(); i++) {
                EffectInfo info = effectList.get(i);
                // An effect without an EffectsTag gets id 0.
                EffectsTag tag = (EffectsTag) info.getTag();
                list.add(overlay(effectList, info, tag != null ? tag.getNId() : 0, i, 6, 5, Utils.s2ms(info.getStartTime()), Utils.s2ms(info.getEndTime())));
            }
            // Effects are listed only when editMode is 6, because the effect loop's condition
            // checks it. Particles are listed on both page 6 and page 16.
            for (int i = 0; i < particleList.size(); i++) {
                ParticleInfo info = particleList.get(i);
                TimeDataEffect item = new TimeDataEffect(context, info, i, 16, Utils.s2ms(info.getTimelineStart()),
                        Utils.s2ms(info.getTimelineStart() + info.getDuration()), info.getId(), editMode == 6 ? 5 : 12);
                // Particle deletions always record undo mode 12, whichever page built the item.
                item.setListener((TimeDataListener) timeDataListener(particleList, 12));
                list.add(item);
            }
        } else if (editMode == 7) {
            // 滤镜 7、调节 35 (删除后回到滤镜菜单 6)
            for (int i = 0; i < filterList.size(); i++) {
                FilterInfo info = filterList.get(i);
                // Items with a lookup get type 7, and the rest get 35. Filter times are passed as
                // they are, while effect and doodle times go through s2ms.
                list.add(overlay(filterList, info, info.getId(), i, info.getLookupConfig() != null ? 7 : 35, 6, info.getStartTime(), info.getEndTime()));
            }
        } else if (editMode == 12) {
            for (int i = 0; i < doodleList.size(); i++) {
                DoodleInfo info = doodleList.get(i);
                list.add(overlay(doodleList, info, info.getId(), i, 12, 10, Utils.s2ms(info.getTimeLineStart()), Utils.s2ms(info.getTimeLineEnd())));
            }
            for (int i = 0; i < graffitiList.size(); i++) {
                GraffitiInfo info = graffitiList.get(i);
                list.add(overlay(graffitiList, info, info.getId(), i, 12, 10, info.getStart(), info.getEnd()));
            }
        } else if (editMode == 9 || editMode == 11) {
            for (int i = 0; i < moList.size(); i++) {
                MOInfo info = moList.get(i);
                // The item type comes from the MOInfo itself, so both kinds of entry in moList
                // share one track.
                list.add(overlay(moList, info, info.getId(), i, info.getType(), 9, info.getStart(), info.getEnd()));
            }
        }
        return list;
    }

    /**
     * 特效、滤镜、涂鸦、马赛克轨道上的一项: 删除时移出 list 并存一步撤销 (当前编辑模式)
     */
    private <T> TimeDataEffect overlay(ArrayList<T> list, T data, int id, int index, int type, int menu, int start, int end) {
        TimeDataEffect item = new TimeDataEffect(context, data, index, type, start, end, id, menu);
        // The undo mode is the editMode at build time, not the item type. Example: deleting an
        // adjust item of type 35 on page 7 records mode 7.
        item.setListener((TimeDataListener) timeDataListener(list, editMode));
        return item;
    }

    /**
     * 时间线总览 (豪华版、平板) 的各条轨道: 画中画 5
     */
    public ArrayList<TimeDataInfo> getPipTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < collageList.size(); i++) {
            list.add(new TimeDataCollage(context, collageList.get(i), i, -1));
        }
        return list;
    }

    /**
     * 马赛克、去水印 9
     */
    public ArrayList<TimeDataInfo> getMosaicTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < moList.size(); i++) {
            list.add(new TimeDataRange(context, moList.get(i), i, 9, moList.get(i).getStart(), moList.get(i).getEnd()));
        }
        return list;
    }

    /**
     * 特效 6
     *
     * @param pip 只要画中画上的 (否则只要主轨的)
     */
    public ArrayList<TimeDataInfo> getEffectTimeData(boolean pip) {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < effectList.size(); i++) {
            EffectInfo info = effectList.get(i);
            // Each effect lands on exactly one side: with pip false, only effects without a
            // picture-in-picture media object are kept.
            if ((info.getPIPMediaobject() != null) == pip) {
                // i stays the position in effectList, so the indexes in the result can have gaps.
                list.add(new TimeDataRange(context, info, i, 6, Utils.s2ms(info.getStartTime()), Utils.s2ms(info.getEndTime())));
            }
        }
        return list;
    }

    /**
     * 涂鸦 (画笔) 16
     */
    public ArrayList<TimeDataInfo> getFxTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < doodleList.size(); i++) {
            DoodleInfo info = doodleList.get(i);
            list.add(new TimeDataRange(context, info, i, 16, Utils.s2ms(info.getTimeLineStart()), Utils.s2ms(info.getTimeLineEnd())));
        }
        return list;
    }

    /**
     * 手绘 12
     */
    public ArrayList<TimeDataInfo> getDoodleTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < graffitiList.size(); i++) {
            list.add(new TimeDataRange(context, graffitiList.get(i), i, 12, graffitiList.get(i).getStart(), graffitiList.get(i).getEnd()));
        }
        return list;
    }

    /**
     * 贴纸 (文字贴纸轨道 3)
     */
    public ArrayList<TimeDataInfo> getTextTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < stickerList.size(); i++) {
            TimeDataSticker info = new TimeDataSticker(context, stickerList.get(i), i);
            // Sticker copies and deletions record undo mode 31.
            info.setListener(timeDataListener(stickerList, 31));
            list.add(info);
        }
        return list;
    }

    /**
     * 字幕 3001
     */
    public ArrayList<TimeDataInfo> getSubtitleTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            // Start and end are cast to int, dropping any fraction.
            list.add(new TimeDataRange(context, wordList.get(i), i, 3001, (int) wordList.get(i).getStart(), (int) wordList.get(i).getEnd()));
        }
        return list;
    }

    /**
     * 文字 3002
     */
    public ArrayList<TimeDataInfo> getWordTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < wordExtList.size(); i++) {
            list.add(new TimeDataRange(context, wordExtList.get(i), i, 3002, wordExtList.get(i).getStart(), wordExtList.get(i).getEnd()));
        }
        return list;
    }

    /**
     * 字幕模板
     */
    public ArrayList<TimeDataInfo> getCaptionTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < wordTemplateList.size(); i++) {
            TimeDataWordTemplate info = new TimeDataWordTemplate(context, wordTemplateList.get(i), i);
            info.setListener(timeDataListener(wordTemplateList, 3001));
            list.add(info);
        }
        return list;
    }

    /**
     * 滤镜 7
     */
    public ArrayList<TimeDataInfo> getFilterTimeData() {
        ArrayList<TimeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < filterList.size(); i++) {
            list.add(new TimeDataRange(context, filterList.get(i), i, 7, filterList.get(i).getStartTime(), filterList.get(i).getEndTime()));
        }
        return list;
    }

    /**
     * 贴纸改名: 先记步骤
     */
    public void updateStickerName(String name, TimeDataInfo info) {
        // The step is saved before setName, so its snapshot holds the old name; the new name
        // labels the step.
        saveStep(name, 31);
        info.setName(name);
        if (listener != null) {
            listener.refreshDataGroup();
        }
    }

    /**
     * 媒体变了 (倒放、抠像…): 重建预览
     */
    public void notifyRefresh(int type) {
        // refreshDataGroup runs before onRefresh(true), so the data groups are rebuilt before the
        // preview reloads.
        if (listener != null) {
            listener.refreshDataGroup();
            listener.onRefresh(true);
        }
    }

    /**
     * 某类数据改了 (时长、绑定): 重画时间轴上的项
     */
    public void refreshData(int type) {
        if (listener != null) {
            listener.refreshDataGroup();
        }
    }

    /**
     * 已在列表中的特效改了 (换了效果): 可先存一步撤销，不在列表时加入
     */
    public void replaceEffect(EffectInfo info, boolean save) {
        if (save) {
            saveStep(null, 6);
        }
        // contains compares with equals, so an effect already in the list after an in-place change
        // is not added a second time.
        if (!effectList.contains(info)) {
            effectList.add(info);
        }
        refreshData(6);
    }

    /**
     * 滤镜项的参数改了，可先存一步撤销
     */
    public void updateFilter(FilterInfo info, boolean save) {
        if (save) {
            saveStep(null, 7);
        }
        refreshData(7);
    }

    public void refreshFilters() {
        refreshData(7);
    }

    public void onWordListChanged() {
        refreshData(30);
    }

    public void notifyGraffitiChanged() {
        refreshData(12);
    }

    /**
     * 删除涂鸦前存一步撤销
     */
    public void prepareRemove() {
        saveStep(null, 12);
    }

    /**
     * 外部传入的贴纸开始编辑前存一步撤销
     */
    public void prepareStickerEdit(StickerInfo info) {
        saveStep(null, 31);
    }

    /**
     * 全部配音的变声效果 (MusicFilterType 的值)
     */
    public int getAudioEffect() {
        return audioEffect;
    }

    /**
     * The value is also applied to every recording in audioList now. Recordings added later by
     * addAudio do not get it.
     */
    public void setAudioEffect(int audioEffect) {
        this.audioEffect = audioEffect;
        for (SoundInfo info : audioList) {
            info.setMusicFilterType(MusicFilterType.valueOf(audioEffect));
        }
    }

    /**
     * 全部配音自定义变声的音调
     */
    public float getAudioPitch() {
        return audioPitch;
    }

    public void setAudioPitch(float audioPitch) {
        this.audioPitch = audioPitch;
        for (SoundInfo info : audioList) {
            info.setMusicFilterType(MusicFilterType.MUSIC_FILTER_CUSTOM, audioPitch);
        }
    }

    /**
     * 调整音乐 / 音效前存一步撤销
     */
    public void onSaveMusicStep(SoundInfo info, boolean save) {
        if (save) {
            // The step uses the sound's own mode, so undo reports the page of that kind of sound.
            saveStep(null, info.getMode());
        }
    }

    /**
     * 拖动结束: 预览到 position (毫秒)
     */
    public void updatePosition(int position) {
        if (listener != null) {
            listener.onSeekTo(position, false);
        }
    }

    /**
     * 片段 [start, end) 的时长变了 inner 毫秒: 起点在其中、到片段结尾的项随之伸缩；
     * 起点在 [from, to] 的项移动 offset (片段之后的内容)
     */
    public void onDurationChanged(int start, int end, int inner, int from, int to, int offset) {
        // The first rule that matches wins. Example: clip 2000 to 5000 grows by inner 1000, and
        // content from 5000 to 10000 moves by offset 1000. Item 3000 to 6000 becomes 3000 to 7000;
        // item 6000 to 8000 becomes 7000 to 9000; item 3000 to 4000 is unchanged.
        moveItems((s, e) -> s >= from && s <= to ? new int[]{s + offset, e + offset}
                : (s >= start && s < end && e >= end ? new int[]{s, e + inner} : null));
    }

    /**
     * 删去片段 [start, end): 起点在 [from, to] 的项移动 offset
     */
    public void deleteTime(int start, int end, int from, int to, int offset) {
        // With inner 0, the stretch rule returns the same bounds, so only items starting in [from,
        // to] actually move.
        onDurationChanged(start, end, 0, from, to, offset);
    }

    /**
     * 片段排序: 起点在原片段 [start, end) 内的项移动 move；起点在 from 与 to 之间的项移动 offset
     */
    public void moveData(int start, int end, int move, int from, int to, int offset) {
        // from and to may come in either order; min and max make the range [min, max). Example:
        // clip 0 to 2000 with move 3000, from 2000, to 5000 and offset -2000 sends item 1000 to
        // 1500 to 4000 to 4500, and item 2500 to 3000 to 500 to 1000.
        int min = Math.min(from, to), max = Math.max(from, to);
        moveItems((s, e) -> s >= start && s < end ? new int[]{s + move, e + move}
                : (s >= min && s < max ? new int[]{s + offset, e + offset} : null));
    }

    /**
     * The rule is given each item's start and end, and the result is written back through the
     * item's own setter.
     */
    private interface RangeMove {
        /**
         * @return 新的起止 (毫秒)，null 不动
         */
        int[] move(int start, int end);
    }

    /**
     * Only word, word ext, template, sticker, mosaic, filter and collage items are moved. Sounds,
     * effects, doodles, graffiti and particles keep their times.
     */
    private void moveItems(RangeMove m) {
        int[] r;
        for (WordInfo info : wordList) {
            if ((r = m.move((int) info.getStart(), (int) info.getEnd())) != null) info.setTimelineRange(r[0], r[1], true);
        }
        for (WordInfoExt info : wordExtList) {
            if ((r = m.move(info.getStart(), info.getEnd())) != null) info.setTimeline(r[0], r[1]);
        }
        for (WordTemplateInfo info : wordTemplateList) {
            if ((r = m.move(info.getStart(), info.getEnd())) != null) info.setTimeline(r[0], r[1]);
        }
        for (StickerInfo info : stickerList) {
            if ((r = m.move((int) info.getStart(), (int) info.getEnd())) != null) info.setTimelineRange(r[0], r[1]);
        }
        for (MOInfo info : moList) {
            if ((r = m.move(info.getStart(), info.getEnd())) != null) info.setTimelineRange(r[0], r[1], true);
        }
        for (FilterInfo info : filterList) {
            // Filters and collages take a shift, not new bounds. The shift is the new start minus
            // the old start, so an item only stretched by a rule gets a shift of 0 and keeps its
            // end.
            if ((r = m.move(info.getStartTime(), info.getEndTime())) != null) info.offset(r[0] - info.getStartTime());
        }
        for (CollageInfo info : collageList) {
            // For collages, the shift goes through ms2s before offset.
            if ((r = m.move(info.getStart(), info.getEnd())) != null) info.offset(Utils.ms2s(r[0] - info.getStart()));
        }
    }

    /**
     * 在 start (毫秒) 处插入了 offset 长的内容: 从 start 起的字幕、贴纸、画中画、滤镜、马赛克往后移；
     * 之前开始、到原结尾 (oldDuration) 的项延长到新结尾
     */
    public void insertTime(int start, int oldDuration, int offset) {
        for (WordInfo info : wordList) {
            int[] r = shift((int) info.getStart(), (int) info.getEnd(), start, oldDuration, offset);
            info.setTimelineRange(r[0], r[1], true);
        }
        for (WordInfoExt info : wordExtList) {
            int[] r = shift(info.getStart(), info.getEnd(), start, oldDuration, offset);
            info.setTimeline(r[0], r[1]);
        }
        for (WordTemplateInfo info : wordTemplateList) {
            int[] r = shift(info.getStart(), info.getEnd(), start, oldDuration, offset);
            info.setTimeline(r[0], r[1]);
        }
        for (StickerInfo info : stickerList) {
            int[] r = shift((int) info.getStart(), (int) info.getEnd(), start, oldDuration, offset);
            info.setTimelineRange(r[0], r[1]);
        }
        for (MOInfo info : moList) {
            int[] r = shift(info.getStart(), info.getEnd(), start, oldDuration, offset);
            info.setTimelineRange(r[0], r[1], true);
        }
        for (FilterInfo info : filterList) {
            // Filters and collages only move when they start at or after start. Unlike the others,
            // they are not lengthened when they reach the old end.
            if (info.getStartTime() >= start) {
                info.offset(offset);
            }
        }
        for (CollageInfo info : collageList) {
            if (info.getStart() >= start) {
                info.offset(Utils.ms2s(offset));
            }
        }
    }

    /**
     * Example: inserting 1000 at 4000 with old duration 10000 turns 5000 to 6000 into 6000 to
     * 7000, and 2000 to 10000 into 2000 to 11000; 2000 to 3000 stays.
     */
    private static int[] shift(int itemStart, int itemEnd, int start, int oldDuration, int offset) {
        if (itemStart >= start) {
            return new int[]{itemStart + offset, itemEnd + offset};
        }
        return new int[]{itemStart, itemEnd >= oldDuration ? itemEnd + offset : itemEnd};
    }

    /**
     * The step is saved before the list changes, so it holds the earlier state. onChange(true) is
     * called whether or not a step was saved.
     */
    private <T> int add(ArrayList<T> list, T info, boolean save, int mode) {
        if (save) {
            saveStep(null, mode);
        }
        list.add(info);
        if (listener != null) {
            listener.onChange(true);
        }
        // The new item is always last, so its position is size - 1.
        return list.size() - 1;
    }

    /**
     * 时间轴上的项复制、拆分出的新项加入它的列表 (复制时存一步撤销, 拆分前已存)，删除的项移出列表并存一步、如撤销后一样清除选中并重载轨道，再刷新预览
     */
    private <T> TimeDataListener<T> timeDataListener(ArrayList<T> list, int mode) {
        return new TimeDataListener<T>() {
            @Override
            public void updateData(T data, boolean showCut) {
                add(list, data, showCut, mode);
                listener.onRefresh(true);
            }

            @Override
            public VirtualVideoView getVideoView() {
                return listener.getEditor();
            }

            @Override
            public VirtualVideo getVirtualVideo() {
                return listener.getEditorVideo();
            }

            @Override
            public int getCurrentPosition() {
                return listener.getProgress();
            }

            @Override
            public void onDelete(int deletePostion) {
                // The position picks the element, and the removal then goes by equals, so with
                // equal duplicates the first equal one is dropped.
                remove(list, list.get(deletePostion), true, mode);
                listener.onUndoReduction(mode, true);
                listener.onUndoReduction(mode, false);
                listener.onRefresh(true);
            }
        };
    }

    /**
     * As in add, the step comes first, so removing an item that is not in the list still records a
     * step.
     */
    private <T> void remove(ArrayList<T> list, T info, boolean save, int mode) {
        if (save) {
            saveStep(null, mode);
        }
        list.remove(info);
    }

    /**
     * 修改后保存草稿
     *
     * @param mode 修改的编辑模式
     */
    public void onSaveDraft(int mode) {
        DraftManager.getInstance().onSaveDraftAll();
    }

    /**
     * 草稿恢复
     */
    public void setShortVideoInfo(ShortVideoInfoImp info) {
        // Only music, word ext and collage lists, watermark, cover, proportion and aspect come
        // from the draft. Other lists keep their contents, and no undo step is recorded.
        musicList.clear();
        addAll(musicList, info.getMusicInfos());
        wordExtList.clear();
        addAll(wordExtList, info.getWordInfoList());
        collageList.clear();
        addAll(collageList, info.getCollageInfos());
        watermark = info.getWatermark();
        if (info.getCoverInfo() != null) {
            coverInfo = info.getCoverInfo();
        }
        proportionStyle = info.getCurProportion();
        aspectRatio = info.getProportionAsp();
    }

    /**
     * A null list from the draft is skipped, so after the clear above that list stays empty.
     */
    private static <T> void addAll(ArrayList<T> list, List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
    }

    /**
     * 开始一次修改 (拖动、输入、调节…): 记下修改前的数据
     */
    public void startEdit(int mode) {
        startEdit(null, mode);
    }

    /**
     * @param name 步骤名称
     */
    public void startEdit(String name, int mode) {
        // The snapshot is taken now, so later changes do not reach it. A second startEdit before
        // endEdit replaces the first.
        pendingEdit = snapshot();
        pendingName = name;
    }

    /**
     * 结束修改: 开始时的数据记为一个步骤
     */
    public void endEdit(int mode) {
        // Nothing is recorded without a pending start. The step takes the mode given here, not the
        // one given to startEdit.
        if (pendingEdit != null && undoHandler != null) {
            undoHandler.recordStep(mode, pendingName, pendingEdit);
        }
        // Clearing after recording stops a later endEdit from recording the same snapshot again.
        cancelEdit();
    }

    /**
     * 放弃修改: 不记步骤
     */
    public void cancelEdit() {
        pendingEdit = null;
        pendingName = null;
    }

    /**
     * 退出编辑
     */
    public void release() {
        // After release, canApply is false and later snapshots get an empty scene list.
        listener = null;
        cancelEdit();
        carry = null;
    }

    /**
     * 修改之前保存撤销步骤
     */
    public void saveStep(String name) {
        saveStep(name, editMode);
    }

    public void saveStep(int mode) {
        saveStep(null, mode);
    }

    /**
     * Every call takes a full snapshot of all lists and scenes, so it is made once per change,
     * before the data is modified.
     */
    public void saveStep(String name, int mode) {
        if (undoHandler != null) {
            undoHandler.recordStep(mode, name, snapshot());
        }
    }

    /**
     * 丢弃最后一步 (修改取消时)
     */
    public void removeLastStep() {
        if (undoHandler != null) {
            undoHandler.discardLastUndo();
        }
    }

    public String getLastUndoName() {
        return undoHandler != null ? undoHandler.getLastUndoName() : null;
    }

    /**
     * 撤销一步
     */
    public void undo() {
        if (undoHandler != null) {
            undoHandler.undo(true);
        }
    }

    @Override
    public boolean canApply() {
        // A step is applied only while a listener exists, because scenes can only be restored
        // through it.
        return listener != null;
    }

    /**
     * 跨过而不应用的步骤: 另一栈记下该步骤另一侧的数据，即上一个跨过步骤 (或当前) 的数据
     */
    @Override
    public UndoInfo prepareStep(UndoInfo undoInfo) {
        if (undoInfo == null) {
            return null;
        }
        // The first skipped step of a jump takes the current data. Example: with current data C
        // and steps S2 (newest) then S1, prepareStep(S2) returns S2's mode with C and carries S2's
        // data. applyStep(S1) then restores S1 and returns S1's mode with S2's data.
        if (carry == null) {
            carry = snapshot();
        }
        // The moved step keeps the mode and name of the step being skipped but holds the carried
        // data.
        UndoInfo moved = new UndoInfo(undoInfo.getMode(), undoInfo.getName(), carry);
        // The skipped step's data becomes what the next skipped or applied step pairs with.
        carry = undoInfo.getList();
        return moved;
    }

    @Override
    public UndoInfo applyStep(boolean undo, UndoInfo undoInfo, boolean doOne) {
        // After skipped steps, the data to keep for the other stack is the last skipped step's,
        // not what is on screen. carry is cleared so the next jump starts fresh.
        ArrayList current = carry != null ? carry : snapshot();
        carry = null;
        // The aspect is read before restore so the listener is told only when it actually changes.
        float asp = aspectRatio;
        restore(undoInfo.getList());
        if (listener != null) {
            if (asp != aspectRatio) {
                listener.setAsp(aspectRatio);
            }
            // 菜单与拖动框所选的是步骤之前的对象: 清除选中 (其未结束的修改也随之作废)
            cancelEdit();
            // Selection is cleared first (true), then the tracks are reloaded (false), both with
            // the step's mode.
            listener.onUndoReduction(undoInfo.getMode(), true);
            listener.onUndoReduction(undoInfo.getMode(), false);
        }
        // The returned step keeps the applied step's mode and name, with the data it replaced.
        return new UndoInfo(undoInfo.getMode(), undoInfo.getName(), current);
    }

    /**
     * 当前数据的副本: 场景、音乐、音效、配音、画中画、特效、涂鸦、字幕模板、贴纸 (深拷贝)，字幕、手绘、滤镜、OSD (列表)，
     * 水印、片尾、比例
     */
    private ArrayList snapshot() {
        // The entry order must match restore exactly: scenes, music, sounds, recordings, collages,
        // effects, doodles, words, word exts, templates, graffiti, particles, stickers, filters,
        // mosaics, watermark, ending, aspect and proportion, 19 entries in all. A new field needs
        // the same position in both.
        ArrayList<Object> data = new ArrayList<>();
        ArrayList<Scene> scenes = new ArrayList<>();
        // Without a listener or scene list, the scenes entry is an empty list.
        if (listener != null && listener.getSceneList() != null) {
            for (Scene scene : listener.getSceneList()) {
                scenes.add(scene.copy());
            }
        }
        data.add(scenes);
        ArrayList<SoundInfo> music = new ArrayList<>();
        for (SoundInfo info : musicList) {
            music.add(info.copy());
        }
        data.add(music);
        ArrayList<SoundInfo> sounds = new ArrayList<>();
        for (SoundInfo info : soundList) {
            sounds.add(info.copy());
        }
        data.add(sounds);
        ArrayList<SoundInfo> audios = new ArrayList<>();
        for (SoundInfo info : audioList) {
            audios.add(info.copy());
        }
        data.add(audios);
        ArrayList<CollageInfo> collages = new ArrayList<>();
        for (CollageInfo info : collageList) {
            collages.add(info.copy());
        }
        data.add(collages);
        ArrayList<EffectInfo> effects = new ArrayList<>();
        for (EffectInfo info : effectList) {
            effects.add(info.copy());
        }
        data.add(effects);
        ArrayList<DoodleInfo> doodles = new ArrayList<>();
        for (DoodleInfo info : doodleList) {
            doodles.add(info.copy());
        }
        data.add(doodles);
        // Words, word exts, graffiti, particles, filters and mosaics are list copies holding the
        // same objects, so a change made in place to one of them also shows in earlier steps.
        data.add(new ArrayList<>(wordList));
        data.add(new ArrayList<>(wordExtList));
        ArrayList<WordTemplateInfo> templates = new ArrayList<>();
        for (WordTemplateInfo info : wordTemplateList) {
            templates.add(info.copy());
        }
        data.add(templates);
        data.add(new ArrayList<>(graffitiList));
        data.add(new ArrayList<>(particleList));
        ArrayList<StickerInfo> stickers = new ArrayList<>();
        for (StickerInfo info : stickerList) {
            stickers.add(info.copy());
        }
        data.add(stickers);
        data.add(new ArrayList<>(filterList));
        data.add(new ArrayList<>(moList));
        data.add(watermark != null ? watermark.copy() : null);
        data.add(ending != null ? ending.copy() : null);
        // Stored boxed as Float and Integer; restore casts them back with those exact types.
        data.add(aspectRatio);
        data.add(proportionStyle);
        return data;
    }

    @SuppressWarnings("unchecked")
    private void restore(ArrayList data) {
        int i = 0;
        // Scenes are read first but handed to the listener last, after every other list has been
        // replaced.
        ArrayList<Scene> scenes = (ArrayList<Scene>) data.get(i++);
        replace(musicList, (ArrayList<SoundInfo>) data.get(i++));
        replace(soundList, (ArrayList<SoundInfo>) data.get(i++));
        replace(audioList, (ArrayList<SoundInfo>) data.get(i++));
        replace(collageList, (ArrayList<CollageInfo>) data.get(i++));
        replace(effectList, (ArrayList<EffectInfo>) data.get(i++));
        replace(doodleList, (ArrayList<DoodleInfo>) data.get(i++));
        replace(wordList, (ArrayList<WordInfo>) data.get(i++));
        replace(wordExtList, (ArrayList<WordInfoExt>) data.get(i++));
        replace(wordTemplateList, (ArrayList<WordTemplateInfo>) data.get(i++));
        replace(graffitiList, (ArrayList<GraffitiInfo>) data.get(i++));
        replace(particleList, (ArrayList<ParticleInfo>) data.get(i++));
        replace(stickerList, (ArrayList<StickerInfo>) data.get(i++));
        replace(filterList, (ArrayList<FilterInfo>) data.get(i++));
        replace(moList, (ArrayList<MOInfo>) data.get(i++));
        watermark = (CollageInfo) data.get(i++);
        ending = (MediaObject) data.get(i++);
        aspectRatio = (Float) data.get(i++);
        // The last entry is read without advancing the index.
        proportionStyle = (Integer) data.get(i);
        // Without a listener, the restored scenes are dropped.
        if (listener != null) {
            listener.setSceneList(scenes);
        }
    }

    private static <T> void replace(ArrayList<T> list, ArrayList<T> items) {
        // The list is cleared before copying, so each final field keeps its identity for callers
        // holding it. Passing the same list as both arguments would leave it empty.
        list.clear();
        list.addAll(items);
    }
}
