/*
 * One replaceable item of a template, or a title row in the item list. It holds the media or
 * caption objects, its place on the timeline, its group and its locking type, and it is matched to
 * other items by type plus identifier or position.
 */
package com.pelvovik.model.template;

import android.text.TextUtils;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Transition;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

/**
 * 模板中的一个可替换项: 场景/画中画/水印的媒体, 或一段字幕; 也用作列表中的分组标题 (TypeTitle)
 */
public class ReplaceMedia {

    /**
     * This may be null. isSame then falls back to position.
     */
    private final String identifier;
    private final ReplaceType mediaType;
    private String name;
    private String cover;
    private MediaObject mediaObject;
    private MediaObject backgroundMedia;
    private int backgroundColor;
    private Transition transitionInfo;
    //时长 (ms), 标题项为 -1
    private int duration;
    //在时间线上的开始 (ms)
    private int timeLineStart;
    //在所属列表中的序号
    private int position;
    //编组, 0 表示未编组
    private int group;
    /**
     * New items start unlocked.
     */
    private LockingType lockingType = LockingType.LockingNone;
    private WordInfo wordInfo;
    private WordInfoExt wordInfoExt;
    private WordTemplateInfo wordInfoTemplate;

    public ReplaceMedia(ReplaceType mediaType) {
        this(null, mediaType);
    }

    public ReplaceMedia(String identifier, ReplaceType mediaType) {
        this.identifier = identifier;
        this.mediaType = mediaType;
    }

    /**
     * Only the media object is replaced by its own copy(). The background media, transition and
     * caption objects are the same instances in both items.
     */
    public ReplaceMedia copy() {
        ReplaceMedia media = new ReplaceMedia(identifier, mediaType);
        media.name = name;
        media.cover = cover;
        media.mediaObject = mediaObject == null ? null : mediaObject.copy();
        media.backgroundMedia = backgroundMedia;
        media.backgroundColor = backgroundColor;
        media.transitionInfo = transitionInfo;
        media.duration = duration;
        media.timeLineStart = timeLineStart;
        media.position = position;
        media.group = group;
        media.lockingType = lockingType;
        media.wordInfo = wordInfo;
        media.wordInfoExt = wordInfoExt;
        media.wordInfoTemplate = wordInfoTemplate;
        return media;
    }

    /**
     * 同一个替换项: 类型相同, 有标识时标识相同, 否则序号相同
     */
    public boolean isSame(ReplaceMedia media) {
        // Items of different types never match, even when their identifiers are equal.
        if (media == null || media.mediaType != mediaType) {
            return false;
        }
        // If either identifier is set, both must be equal. For example, "a" against null gives
        // false, and then positions are not compared.
        if (identifier != null || media.identifier != null) {
            return TextUtils.equals(identifier, media.identifier);
        }
        // Both identifiers are null, so position decides. For example, two TypePip items at
        // position 2 match.
        return position == media.position;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ReplaceType getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setBackgroundMedia(MediaObject backgroundMedia) {
        this.backgroundMedia = backgroundMedia;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTransitionInfo(Transition transitionInfo) {
        this.transitionInfo = transitionInfo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeLineStart() {
        return timeLineStart;
    }

    public void setTimeLineStart(int timeLineStart) {
        this.timeLineStart = timeLineStart;
    }

    /**
     * 选中该项时播放器定位的时间 (ms): 它在时间线上的开始
     */
    public int getSeek() {
        return timeLineStart;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public LockingType getLockingType() {
        return lockingType;
    }

    public void setLockingType(LockingType lockingType) {
        this.lockingType = lockingType;
    }

    /**
     * 锁定的项不可替换
     */
    public boolean isLocking() {
        // Only Locking counts as locked. LockingImage and LockingVideo items can still be
        // replaced, but only with the given kind of media.
        return lockingType == LockingType.Locking;
    }

    /**
     * 锁定或解锁 (解锁后图片、视频都可替换)
     */
    public void setLocking(boolean locking) {
        // Unlocking sets LockingNone, which drops any LockingImage or LockingVideo restriction.
        lockingType = locking ? LockingType.Locking : LockingType.LockingNone;
    }

    public void setWordInfo(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }

    public void setWordInfoExt(WordInfoExt wordInfoExt) {
        this.wordInfoExt = wordInfoExt;
    }

    public void setWordInfoTemplate(WordTemplateInfo wordInfoTemplate) {
        this.wordInfoTemplate = wordInfoTemplate;
    }

    public boolean isWordExt() {
        return wordInfoExt != null;
    }

    public boolean isWordTemplate() {
        return wordInfoTemplate != null;
    }

    /**
     * 字幕项的文字
     */
    public String getText() {
        // The ext caption wins over the template caption, which wins over the plain WordInfo. With
        // none of them set the result is null.
        if (wordInfoExt != null) {
            return wordInfoExt.getText();
        }
        if (wordInfoTemplate != null) {
            return wordInfoTemplate.getText();
        }
        return wordInfo == null ? null : wordInfo.getInputText();
    }
}
