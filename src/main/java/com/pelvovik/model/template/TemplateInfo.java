/*
 * Keeps one template in three forms: a draft (ShortVideoInfoImp), in-memory part lists (scenes,
 * overlays, captions, speech captions, music, replaceable items, groups), and a folder holding
 * copied files plus config.json. setShortVideo fills the part lists from a draft, setReplaceList
 * then stamps group and locking onto matching scenes and overlays, and writeInfo copies files and
 * writes config.json. readInfo refills the same lists from a folder and drops the draft, and
 * getShortInfoImp then rebuilds a draft from the lists on its first call. The folder comes from
 * getPath, which creates one named after the creation time if none was set.
 */
package com.pelvovik.model.template;

import android.text.TextUtils;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.bean.TemplateBase;
import com.pelvovik.model.template.bean.TemplateMedia;
import com.pelvovik.model.template.bean.TemplateOverlay;
import com.pelvovik.model.template.bean.TemplateScenes;
import com.pelvovik.model.template.bean.TemplateSubtitle;
import com.pelvovik.model.template.bean.TemplateWordExt;
import com.pelvovik.model.template.bean.TemplateWordTemplate;
import com.pelvovik.model.template.group.GroupFragment;
import com.pelvovik.model.template.group.GroupInfo;
import com.pelvovik.utils.PathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 一个模板: 说明 (TemplateBase)、可替换项、编组，以及由草稿 (ShortVideoInfoImp) 转来的场景、画中画、
 * 字幕与音乐。writeInfo 把用到的文件复制进模板目录并写 config.json，readInfo 由它读回。
 */
public class TemplateInfo {
    /**
     * This is the file name, inside the template folder, that both writeInfo and readInfo use.
     */
    public static final String CONFIG = "config.json";
    /**
     * writeInfo and readInfo must use the same key names here. A renamed key makes readInfo fall
     * back to defaults for folders already written.
     */
    private static final String KEY_VERSION = "ver";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_COVER = "cover";
    private static final String KEY_COVER_WEBP = "coverWebp";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_PICTURE_NEED = "pictureNeed";
    private static final String KEY_VIDEO_NEED = "videoNeed";
    private static final String KEY_TEXT_NEED = "textNeed";
    private static final String KEY_CREATE_TIME = "createTime";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_DRAFT = "draft";
    private static final String KEY_REVERSE = "reverse";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_PROPORTION = "proportion";
    private static final String KEY_PROPORTION_ASP = "proportionAsp";
    private static final String KEY_ENDING = "ending";
    private static final String KEY_SCENES = "scenes";
    private static final String KEY_OVERLAYS = "overlays";
    private static final String KEY_WORDS = "words";
    private static final String KEY_SPEECH_WORDS = "speechWords";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_REPLACE = "replace";
    private static final String KEY_GROUPS = "groups";

    /**
     * 格式版本: 1 为草稿直出 (示例导出、草稿备份)，0 为模板制作页做的模板
     */
    private final int version;
    /**
     * Its fields become top-level config.json values. The picture, video and text counts are
     * refreshed by getReplace(true).
     */
    private final TemplateBase base = new TemplateBase();
    /**
     * Null until setLocalPath, readInfo or the first getPath sets it.
     */
    private String path;
    /**
     * writeInfo returns an error while this is null. readInfo clears it, and getShortInfoImp
     * rebuilds and caches it.
     */
    private ShortVideoInfoImp shortVideo;
    private float duration;
    private int proportion;
    private float proportionAsp;
    private boolean ending;
    private boolean reverse;
    /**
     * Only when this is true does writeInfo add the groups array.
     */
    private boolean writeGroup;
    /**
     * This holds title rows too. The setters swap null for an empty list, so it is never null.
     */
    private ArrayList<ReplaceMedia> replaceList = new ArrayList<>();
    private ArrayList<GroupInfo> groupInfoList = new ArrayList<>();
    private final ArrayList<TemplateScenes> scenesList = new ArrayList<>();
    private final ArrayList<TemplateOverlay> overlayList = new ArrayList<>();
    private final ArrayList<TemplateSubtitle> subtitleList = new ArrayList<>();
    private final ArrayList<TemplateWordExt> wordExtList = new ArrayList<>();
    /**
     * Captions whose draft word has a speech path. They are written under speechWords, apart from
     * the others.
     */
    private final ArrayList<TemplateWordExt> speechWordExtList = new ArrayList<>();
    private final ArrayList<TemplateWordTemplate> wordTemplateList = new ArrayList<>();
    private final ArrayList<SoundInfo> musicList = new ArrayList<>();

    public TemplateInfo() {
        // Version 0 is the format of templates made on the template-making page.
        this(0);
    }

    public TemplateInfo(int version) {
        this.version = version;
    }

    public TemplateBase getBase() {
        return base;
    }

    /**
     * 模板目录; 没设过时在模板目录下按创建时间新建一个
     */
    public String getPath() {
        if (path == null) {
            // A creation time of zero or less counts as unset. The current time is stored so the
            // folder name and createTime in config.json agree.
            if (base.mCreateTime <= 0) {
                base.mCreateTime = System.currentTimeMillis();
            }
            // The folder name is the creation time in milliseconds, so two templates created in
            // the same millisecond would share a folder.
            path = PathUtils.getTemplatePath(String.valueOf(base.mCreateTime));
            PathUtils.mkdirs(new File(path));
        }
        return path;
    }

    public void setLocalPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return base.mWidth;
    }

    public int getHeight() {
        return base.mHeight;
    }

    /**
     * 时长 (秒)
     */
    public float getDuration() {
        return duration;
    }

    public void setDraft(boolean draft) {
        base.mIsDraft = draft;
    }

    public void enabledReverse(boolean enabled) {
        reverse = enabled;
    }

    public void setWriteGroup(boolean writeGroup) {
        this.writeGroup = writeGroup;
    }

    public void setGroupInfoList(ArrayList<GroupInfo> list) {
        // The caller's list is kept, not copied.
        groupInfoList = list == null ? new ArrayList<>() : list;
    }

    /**
     * 可替换项; 场景、画中画项的编组与锁定方式随标识写到对应的场景、画中画上
     */
    public void setReplaceList(ArrayList<ReplaceMedia> list) {
        // The list is kept by reference, so getReplace(true) renumbers the caller's own items.
        replaceList = list == null ? new ArrayList<>() : list;
        for (ReplaceMedia media : replaceList) {
            // Call this after setShortVideo or readInfo. It only updates scenes and overlays
            // already in the lists, and parts added later get no group or locking.
            if (media.getMediaType() == ReplaceType.TypeScene) {
                for (TemplateScenes scenes : scenesList) {
                    // TextUtils.equals also matches two null identifiers, so an item without an
                    // identifier stamps every scene that also has none.
                    if (TextUtils.equals(scenes.identifier, media.getIdentifier())) {
                        scenes.setGroupId(media.getGroup());
                        for (TemplateMedia templateMedia : scenes.getMediaList()) {
                            // Every media in the matched scene takes the item's locking type.
                            templateMedia.replaceType = media.getLockingType();
                        }
                    }
                }
            } else if (media.getMediaType() == ReplaceType.TypePip) {
                for (TemplateOverlay overlay : overlayList) {
                    if (TextUtils.equals(overlay.identifier, media.getIdentifier())) {
                        overlay.setGroupId(media.getGroup());
                        overlay.media.replaceType = media.getLockingType();
                    }
                }
            }
        }
    }

    /**
     * 由草稿取场景、画中画、字幕 (配音字幕另列) 与音乐
     */
    public void setShortVideo(ShortVideoInfoImp info) {
        // info must not be null. Every part list below is cleared and rebuilt, and a part whose
        // setData returns false is dropped.
        shortVideo = info;
        duration = info.getDuration();
        proportion = info.getCurProportion();
        proportionAsp = info.getProportionAsp();
        ending = info.isEnding();
        scenesList.clear();
        for (Scene scene : info.getSceneList()) {
            TemplateScenes scenes = new TemplateScenes();
            if (scenes.setData(scene)) {
                scenesList.add(scenes);
            }
        }
        overlayList.clear();
        for (CollageInfo collage : info.getCollageInfos()) {
            TemplateOverlay overlay = new TemplateOverlay();
            if (overlay.setData(collage)) {
                overlayList.add(overlay);
            }
        }
        wordExtList.clear();
        speechWordExtList.clear();
        for (WordInfoExt word : info.getWordInfoList()) {
            TemplateWordExt ext = new TemplateWordExt();
            // A word without a caption is skipped before setData is called.
            if (word.getCaption() != null && ext.setData(word)) {
                (TextUtils.isEmpty(word.getSpeechPath()) ? wordExtList : speechWordExtList).add(ext);
            }
        }
        musicList.clear();
        // These are the same SoundInfo objects the draft list returned, so updateMusic changes
        // them too.
        musicList.addAll(info.getMusicInfos());
    }

    public ArrayList<TemplateScenes> getScenesList() {
        return scenesList;
    }

    public ArrayList<TemplateOverlay> getOverlayList() {
        return overlayList;
    }

    public ArrayList<TemplateSubtitle> getSubtitleList() {
        return subtitleList;
    }

    public ArrayList<TemplateWordExt> getWordExtList() {
        return wordExtList;
    }

    public ArrayList<TemplateWordExt> getSpeechWordExtList() {
        return speechWordExtList;
    }

    public ArrayList<TemplateWordTemplate> getWordTemplateList() {
        return wordTemplateList;
    }

    /**
     * 可替换项 identifier 的缩略图
     */
    public void updateMedia(String identifier, String thumbPath) {
        for (ReplaceMedia media : replaceList) {
            // A null identifier matches nothing. Every item with the identifier is updated, not
            // only the first.
            if (identifier != null && identifier.equals(media.getIdentifier())) {
                media.setCover(thumbPath);
            }
        }
    }

    /**
     * 音乐导出成可播放的文件后换用它
     */
    public void updateMusic(SoundInfo soundInfo) {
        for (SoundInfo music : musicList) {
            // Matching is by id. Only the path is replaced, and the timing and mix settings stay.
            if (music.getId() == soundInfo.getId()) {
                music.setPath(soundInfo.getPath());
            }
        }
    }

    /**
     * 封面 (模板目录外的先复制进来)
     */
    public void setCoverPath(String coverPath) {
        File cover = new File(coverPath);
        // For example, /x/c.jpg becomes <folder>/c.jpg, where getPath may first create the folder.
        File target = new File(getPath(), cover.getName());
        // Absolute paths are compared so a cover already in the folder is not copied onto itself.
        if (!cover.getAbsoluteFile().equals(target.getAbsoluteFile())) {
            FileUtils.syncCopyFile(cover, target, null);
        }
        base.mIsCoverWebp = cover.getName().endsWith(".webp");
        // For a webp cover only the flag changes, and mCover keeps its earlier value.
        if (!base.mIsCoverWebp) {
            base.mCover = cover.getName();
        }
    }

    /**
     * 可替换项 (不含标题行)。count 时按类型重排各项序号 (场景、画中画、各类字幕各自从 0 起)，
     * 并由未锁定的项统计要替换的图片、视频、文字数
     */
    public ArrayList<ReplaceMedia> getReplace(boolean count) {
        ArrayList<ReplaceMedia> list = new ArrayList<>();
        // There is one position counter per kind, plus the three need totals.
        int scene = 0, pip = 0, wordExt = 0, wordTemplate = 0, word = 0;
        int pictureNeed = 0, videoNeed = 0, textNeed = 0;
        for (ReplaceMedia media : replaceList) {
            // Title rows appear neither in the result nor in the counts.
            if (media.getMediaType() == ReplaceType.TypeTitle) {
                continue;
            }
            list.add(media);
            if (!count) {
                continue;
            }
            if (media.getMediaType() == ReplaceType.TypeScene) {
                media.setPosition(scene++);
            } else if (media.getMediaType() == ReplaceType.TypePip) {
                media.setPosition(pip++);
            } else if (media.getMediaType() == ReplaceType.TypeWord) {
                // Captions are numbered per kind. For example, ext, plain, ext gives positions 0,
                // 0, 1.
                media.setPosition(media.isWordExt() ? wordExt++ : media.isWordTemplate() ? wordTemplate++ : word++);
            }
            // Locked items are still renumbered, but they need no new picture, video or text.
            if (media.isLocking()) {
                continue;
            }
            if (media.getMediaType() == ReplaceType.TypeWord) {
                textNeed++;
            } else if (media.getLockingType() == LockingType.LockingImage) {
                pictureNeed++;
            } else if (media.getLockingType() == LockingType.LockingVideo) {
                videoNeed++;
            } else if (media.getMediaObject() != null) {
                if (media.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    videoNeed++;
                } else {
                    pictureNeed++;
                }
            }
        }
        // Without count, base keeps its earlier totals and no positions change.
        if (count) {
            base.mPictureNeed = pictureNeed;
            base.mVideoNeed = videoNeed;
            base.mTextNeed = textNeed;
        }
        return list;
    }

    /**
     * 复制封面 (没有时)、媒体、字幕、音乐和缩略图进模板目录，写 config.json。
     *
     * @return 出错说明，成功时为 null
     */
    public String writeInfo() {
        if (shortVideo == null) {
            return "no draft";
        }
        String dir = getPath();
        // This runs before any JSON is built, so the positions and the three counts written below
        // are current.
        ArrayList<ReplaceMedia> replace = getReplace(true);
        String mediaDir = TemplateUtils.mkDir(dir, TemplateUtils.DIR_MEDIA);
        // The draft's cover is used only when the folder has none yet, and this must happen before
        // mCover is put.
        if (!FileUtils.isExist(base.getCoverPath(dir)) && FileUtils.isExist(shortVideo.getCover())) {
            setCoverPath(shortVideo.getCover());
        }
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VERSION, version);
            json.put(KEY_NAME, base.mName);
            json.put(KEY_DESCRIPTION, base.mDescription);
            json.put(KEY_COVER, base.mCover);
            json.put(KEY_COVER_WEBP, base.mIsCoverWebp);
            json.put(KEY_VIDEO, base.mVideo);
            json.put(KEY_PICTURE_NEED, base.mPictureNeed);
            json.put(KEY_VIDEO_NEED, base.mVideoNeed);
            json.put(KEY_TEXT_NEED, base.mTextNeed);
            json.put(KEY_CREATE_TIME, base.mCreateTime);
            json.put(KEY_WIDTH, base.mWidth);
            json.put(KEY_HEIGHT, base.mHeight);
            json.put(KEY_DRAFT, base.mIsDraft);
            json.put(KEY_REVERSE, reverse);
            json.put(KEY_DURATION, duration);
            json.put(KEY_PROPORTION, proportion);
            json.put(KEY_PROPORTION_ASP, proportionAsp);
            json.put(KEY_ENDING, ending);
            JSONArray array = new JSONArray();
            for (TemplateScenes scenes : scenesList) {
                // The arguments are the folder, the media subfolder and that subfolder's name. Any
                // failure returns at once, config.json is not written, and files copied so far
                // remain.
                if (!scenes.moveFile(dir, mediaDir, TemplateUtils.DIR_MEDIA)) {
                    return "scene media failed";
                }
                array.put(scenes.toJson());
            }
            json.put(KEY_SCENES, array);
            array = new JSONArray();
            for (TemplateOverlay overlay : overlayList) {
                if (!overlay.moveFile(dir, mediaDir, TemplateUtils.DIR_MEDIA)) {
                    return "overlay media failed";
                }
                array.put(overlay.toJson());
            }
            json.put(KEY_OVERLAYS, array);
            String subtitleDir = TemplateUtils.mkDir(dir, TemplateUtils.DIR_SUBTITLE);
            // When wordsJson returns null, org.json's put removes the key, which is what the
            // isNull check below relies on.
            json.put(KEY_WORDS, wordsJson(wordExtList, dir, subtitleDir));
            json.put(KEY_SPEECH_WORDS, wordsJson(speechWordExtList, dir, subtitleDir));
            // isNull is true for a missing key, so a failure in either caption list is caught
            // here.
            if (json.isNull(KEY_WORDS) || json.isNull(KEY_SPEECH_WORDS)) {
                return "subtitle files failed";
            }
            String musicDir = TemplateUtils.mkDir(dir, TemplateUtils.DIR_MUSIC);
            array = new JSONArray();
            for (SoundInfo music : musicList) {
                // The stored path is relative to the folder, such as the music subfolder name plus
                // the file name.
                String name = copyInto(music.getPath(), musicDir, TemplateUtils.DIR_MUSIC);
                if (name == null) {
                    return "music failed";
                }
                // The music timing and trim values are written as they are, and readInfo reads the
                // same keys back.
                array.put(new JSONObject().put("path", name).put("name", music.getName())
                        .put("start", music.getStart()).put("end", music.getEnd())
                        .put("trimStart", music.getTrimStart()).put("trimEnd", music.getTrimEnd())
                        .put("mixFactor", music.getMixFactor()));
            }
            json.put(KEY_MUSIC, array);
            array = new JSONArray();
            // These come from getReplace, so title rows are not written.
            for (ReplaceMedia media : replace) {
                array.put(new JSONObject().put("identifier", media.getIdentifier())
                        .put("type", media.getMediaType().name()).put("locking", media.getLockingType().name())
                        .put("position", media.getPosition()).put("group", media.getGroup())
                        .put("duration", media.getDuration()).put("timeLineStart", media.getTimeLineStart())
                        .put("name", media.getName()).put("wordExt", media.isWordExt())
                        .put("cover", copyInto(media.getCover(), mediaDir, TemplateUtils.DIR_MEDIA)));
            }
            // A cover whose copy fails becomes null, and put then leaves the key out, so readInfo
            // reads the cover as null.
            json.put(KEY_REPLACE, array);
            if (writeGroup) {
                json.put(KEY_GROUPS, groupsJson());
            }
        } catch (JSONException e) {
            return e.getMessage();
        }
        // The file is written last, only after every part copied successfully.
        if (!FileUtils.writeText2File(json.toString(), PathUtils.getFilePath(dir, CONFIG))) {
            return "write " + CONFIG + " failed";
        }
        return null;
    }

    /**
     * 字幕的文件复制进 subtitleDir; 有一条失败时为 null
     */
    private static JSONArray wordsJson(ArrayList<TemplateWordExt> list, String dir, String subtitleDir) {
        // The first failing caption discards the whole array.
        JSONArray array = new JSONArray();
        for (TemplateWordExt ext : list) {
            if (!ext.moveFile(dir, subtitleDir, TemplateUtils.DIR_SUBTITLE)) {
                return null;
            }
            array.put(ext.toJson());
        }
        return array;
    }

    private JSONArray groupsJson() throws JSONException {
        // Each group holds its fragments, and each fragment holds its time span, scene id, default
        // flag and the ids of its overlays and texts.
        JSONArray groups = new JSONArray();
        for (GroupInfo info : groupInfoList) {
            JSONArray fragments = new JSONArray();
            for (GroupFragment fragment : info.fragmentList) {
                fragments.put(new JSONObject().put("start", fragment.start).put("end", fragment.end)
                        .put("sceneId", fragment.sceneId).put("default", fragment.isDefaultFragment)
                        .put("overlayIds", new JSONArray(fragment.overlayIds))
                        .put("textIds", new JSONArray(fragment.textIds)));
            }
            groups.put(new JSONObject().put("groupId", info.groupId).put("isNarrator", info.isNarrator)
                    .put("fragments", fragments));
        }
        return groups;
    }

    /**
     * 文件复制进 toDir (已在其中的不再复制)，返回 dirName/文件名; 空路径原样返回，复制失败为 null。
     * 同名而大小不同的文件 (别的目录里的另一个文件) 不被覆盖，改名为 "序号_文件名"
     */
    private static String copyInto(String file, String toDir, String dirName) {
        if (TextUtils.isEmpty(file)) {
            // Null or empty input is returned unchanged, which removes the key when it is put.
            return file;
        }
        File src = new File(file);
        String name = src.getName();
        File target = new File(toDir, name);
        // A file of the same name and size counts as already copied. For example, with a.mp3 of
        // 200 bytes already in toDir and a source of 100 bytes, the loop tries 1_a.mp3, then
        // 2_a.mp3, and so on.
        for (int i = 1; target.exists() && target.length() != src.length(); i++) {
            name = i + "_" + src.getName();
            target = new File(toDir, name);
        }
        // The copy is skipped when the loop stopped on an existing file of equal size.
        if (!target.exists() && !FileUtils.syncCopyFile(src, target, null)) {
            return null;
        }
        // The result is relative, and readInfo resolves it with TemplateUtils.getPath.
        return dirName + "/" + name;
    }

    /**
     * 读模板目录 dir 下的 config.json
     */
    public boolean readInfo(String dir) {
        String text = FileUtils.readTxtFile(new File(dir, CONFIG));
        // A missing or empty config file fails without touching any field.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(text);
            // path is set once the text parses, so the relative paths below resolve against dir.
            path = dir;
            base.mName = json.optString(KEY_NAME);
            base.mDescription = json.optString(KEY_DESCRIPTION);
            // A missing cover or video key keeps the value base already had.
            base.mCover = json.optString(KEY_COVER, base.mCover);
            base.mIsCoverWebp = json.optBoolean(KEY_COVER_WEBP);
            base.mVideo = json.optString(KEY_VIDEO, base.mVideo);
            base.mPictureNeed = json.optInt(KEY_PICTURE_NEED);
            base.mVideoNeed = json.optInt(KEY_VIDEO_NEED);
            base.mTextNeed = json.optInt(KEY_TEXT_NEED);
            base.mCreateTime = json.optLong(KEY_CREATE_TIME);
            base.mWidth = json.optInt(KEY_WIDTH);
            base.mHeight = json.optInt(KEY_HEIGHT);
            base.mIsDraft = json.optBoolean(KEY_DRAFT);
            reverse = json.optBoolean(KEY_REVERSE);
            duration = (float) json.optDouble(KEY_DURATION, 0);
            proportion = json.optInt(KEY_PROPORTION);
            proportionAsp = (float) json.optDouble(KEY_PROPORTION_ASP, 0);
            ending = json.optBoolean(KEY_ENDING);
            scenesList.clear();
            JSONArray array = json.optJSONArray(KEY_SCENES);
            // Missing arrays give empty lists, and entries whose readJson fails are dropped.
            for (int i = 0; array != null && i < array.length(); i++) {
                TemplateScenes scenes = new TemplateScenes();
                if (scenes.readJson(array.optJSONObject(i))) {
                    scenesList.add(scenes);
                }
            }
            overlayList.clear();
            array = json.optJSONArray(KEY_OVERLAYS);
            for (int i = 0; array != null && i < array.length(); i++) {
                TemplateOverlay overlay = new TemplateOverlay();
                if (overlay.readJson(array.optJSONObject(i))) {
                    overlayList.add(overlay);
                }
            }
            readWords(json.optJSONArray(KEY_WORDS), wordExtList);
            readWords(json.optJSONArray(KEY_SPEECH_WORDS), speechWordExtList);
            musicList.clear();
            array = json.optJSONArray(KEY_MUSIC);
            for (int i = 0; array != null && i < array.length(); i++) {
                // A non-object entry throws JSONException, and the whole read then returns false.
                JSONObject item = array.getJSONObject(i);
                SoundInfo music = new SoundInfo();
                music.setName(item.optString("name"));
                music.setPath(TemplateUtils.getPath(dir, item.optString("path")));
                music.setLineTime(item.optInt("start"), item.optInt("end"));
                music.setTrimTime(item.optInt("trimStart"), item.optInt("trimEnd"));
                // Without a stored mix factor, the new SoundInfo's own default is kept.
                music.setMixFactor(item.optInt("mixFactor", music.getMixFactor()));
                musicList.add(music);
            }
            // A fresh list, so a list given earlier to setReplaceList is not changed.
            replaceList = new ArrayList<>();
            array = json.optJSONArray(KEY_REPLACE);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Only captions carried as WordInfoExt are in the template; the others are left out.
                if (ReplaceType.TypeWord.name().equals(item.optString("type")) && !item.optBoolean("wordExt")) {
                    continue;
                }
                // isNull holds for both a missing key and JSON null, so either one gives a null
                // identifier.
                ReplaceMedia media = new ReplaceMedia(item.isNull("identifier") ? null : item.optString("identifier"),
                        ReplaceType.valueOf(item.getString("type")));
                media.setLockingType(LockingType.valueOf(item.optString("locking", LockingType.LockingNone.name())));
                media.setPosition(item.optInt("position"));
                media.setGroup(item.optInt("group"));
                media.setDuration(item.optInt("duration"));
                media.setTimeLineStart(item.optInt("timeLineStart"));
                media.setName(item.isNull("name") ? null : item.optString("name"));
                String cover = item.isNull("cover") ? null : item.optString("cover");
                media.setCover(cover == null ? null : TemplateUtils.getPath(dir, cover));
                replaceList.add(media);
            }
            // The old draft is dropped so getShortInfoImp builds a new one from what was just
            // read.
            shortVideo = null;
            return true;
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void readWords(JSONArray array, ArrayList<TemplateWordExt> list) {
        // The list is cleared even when the array is missing.
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            TemplateWordExt ext = new TemplateWordExt();
            if (ext.readJson(array.optJSONObject(i))) {
                list.add(ext);
            }
        }
    }

    /**
     * 模板转成的草稿 (第一次取时由模板目录中的文件建出)
     */
    public ShortVideoInfoImp getShortInfoImp() {
        // The draft is built once and cached. Later calls return the same object until readInfo or
        // setShortVideo replaces it.
        if (shortVideo == null) {
            String dir = getPath();
            // The creation time and duration read from config.json are passed to the draft.
            ShortVideoInfoImp info = new ShortVideoInfoImp(base.mCreateTime, duration);
            info.setName(base.mName);
            ArrayList<Scene> sceneList = new ArrayList<>();
            for (TemplateScenes scenes : scenesList) {
                // Parts whose getData returns null are left out of the draft.
                Scene scene = scenes.getData(dir);
                if (scene != null) {
                    sceneList.add(scene);
                }
            }
            info.setSceneList(sceneList);
            ArrayList<CollageInfo> collageList = new ArrayList<>();
            for (TemplateOverlay overlay : overlayList) {
                CollageInfo collage = overlay.getData(dir);
                if (collage != null) {
                    collageList.add(collage);
                }
            }
            info.setCollageInfos(collageList);
            ArrayList<WordInfoExt> wordList = new ArrayList<>();
            for (TemplateWordExt ext : wordExtList) {
                wordList.add(ext.getData(dir));
            }
            // Speech captions go after the plain ones in one list.
            for (TemplateWordExt ext : speechWordExtList) {
                wordList.add(ext.getData(dir));
            }
            info.setWordInfoList(wordList);
            // The draft gets its own list, though it holds the same SoundInfo objects.
            info.setMusicInfos(new ArrayList<>(musicList));
            info.setProportion(proportion, proportionAsp);
            info.setPreviewSize(base.mWidth, base.mHeight);
            info.setEnding(ending);
            shortVideo = info;
        }
        return shortVideo;
    }
}
