/*
 * Holds one caption on the timeline: a CaptionExtObject carrying text, style, placement, rotation
 * and key frames, plus the millisecond range, bubble, font, flower text, animations, scene binding
 * and dubbing details around it. setTimeline, copy, initDefault and the Parcel constructor keep
 * the millisecond fields in step with the caption's own timeline. An editor and player are
 * attached with setVirtualVideo, and registeredCaption then hands the caption to that editor. As
 * an ITracker it receives tracked positions as key frames on the caption. Only id, times, bubble
 * source, style id, karaoke colour, text size and the caption go through a Parcel.
 */
package com.pelvovik.model;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.fragment.track.bean.ITracker;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.utils.Utils;

import java.util.HashMap;

/**
 * 字幕 (新版): 字幕对象 (文字、样式)、时间线上的范围 (ms)、气泡、花字、字体、动画和绑定的场景
 */
public class WordInfoExt implements Parcelable, ITracker {
    /**
     * Drawn at random from Utils.getRandomId in the no-arg constructor; copy and the Parcel
     * constructor replace it with the source's id.
     */
    private int id;
    private int start;
    private int end;
    /**
     * A field initializer runs before any constructor body, so the Parcel constructor can fill
     * this object in place; initDefault swaps it for a fresh one.
     */
    private CaptionExtObject caption = new CaptionExtObject();
    private VirtualVideo virtualVideo;
    private VirtualVideoView player;
    //气泡
    private String category;
    private String resourceId;
    private String bubblePath;
    private int styleId;
    private boolean fontSize;
    /**
     * Starts at 1; only setRecoverScale changes it, and copy carries it over.
     */
    private float recoverScale = 1;
    private int kokColor;
    //字号
    private float textSize;
    private Flower flower;
    private FontInfo fontInfo;
    //动画: 入场、出场、组合, 以及按类型的高级动画
    private AnimInfo animIn;
    private AnimInfo animOut;
    private AnimInfo animGroup;
    /**
     * Keyed by advanced animation type, so setAdvanceAnim replaces any entry already stored for
     * the same type.
     */
    private HashMap<Integer, AnimInfo> animList = new HashMap<>();
    private String identifier;
    private String identifierScene;
    private boolean bindScene;
    private int groupId;
    private int level;
    private float previewAsp;
    //配音
    private boolean cv;
    private String speechPath;
    private boolean coverTemplate;
    private boolean enableTracking;
    private boolean checked;
    private boolean extractWord;
    //选中时不显示虚线框
    private boolean hideDashed;

    public WordInfoExt() {
        id = Utils.getRandomId();
    }

    /**
     * A draft's word: times, style and the caption (text, style, place); not its editor.
     */
    protected WordInfoExt(Parcel in) {
        // Reads in the exact order writeToParcel writes, and no random id is drawn here. Fields
        // outside the parcel, such as the editor, player, bubble path, font, flower and
        // animations, stay at their defaults, with recoverScale at 1.
        id = in.readInt();
        start = in.readInt();
        end = in.readInt();
        category = in.readString();
        resourceId = in.readString();
        styleId = in.readInt();
        kokColor = in.readInt();
        textSize = in.readFloat();
        // The caption content is read by a helper in another package, which has to mirror
        // writeCaption below.
        com.dalrivio.publik.model.WordInfoExt.readCaption(in, caption);
        // The caption's timeline is rebuilt from the range just read: start 2000 and end 5000 each
        // pass through Utils.ms2s.
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, start, end, category, resourceId, styleId, kokColor and textSize, then the
        // caption; changing this order or adding a field needs the same change in the Parcel
        // constructor.
        dest.writeInt(id);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(category);
        dest.writeString(resourceId);
        dest.writeInt(styleId);
        dest.writeInt(kokColor);
        dest.writeFloat(textSize);
        com.dalrivio.publik.model.WordInfoExt.writeCaption(dest, caption, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordInfoExt> CREATOR = new Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(Parcel in) {
            return new WordInfoExt(in);
        }

        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };

    public WordInfoExt copy() {
        // The no-arg constructor draws a random id, which the next line replaces so the copy keeps
        // this word's id.
        WordInfoExt info = new WordInfoExt();
        info.id = id;
        info.start = start;
        info.end = end;
        // The caption is rebuilt by copyCaption rather than shared, then given this word's range.
        info.caption = copyCaption(caption);
        info.caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
        // The editor and player are shared with the copy, not duplicated.
        info.virtualVideo = virtualVideo;
        info.player = player;
        info.category = category;
        info.resourceId = resourceId;
        info.bubblePath = bubblePath;
        info.styleId = styleId;
        info.fontSize = fontSize;
        info.recoverScale = recoverScale;
        info.kokColor = kokColor;
        info.textSize = textSize;
        // flower and fontInfo are shared with the copy, while the three main animations and each
        // map value are duplicated through AnimInfo.copy, with null entries kept as null.
        info.flower = flower;
        info.fontInfo = fontInfo;
        info.animIn = animIn == null ? null : animIn.copy();
        info.animOut = animOut == null ? null : animOut.copy();
        info.animGroup = animGroup == null ? null : animGroup.copy();
        for (HashMap.Entry<Integer, AnimInfo> entry : animList.entrySet()) {
            info.animList.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().copy());
        }
        info.identifier = identifier;
        info.identifierScene = identifierScene;
        info.bindScene = bindScene;
        info.groupId = groupId;
        info.level = level;
        info.previewAsp = previewAsp;
        info.cv = cv;
        info.speechPath = speechPath;
        info.coverTemplate = coverTemplate;
        info.enableTracking = enableTracking;
        info.checked = checked;
        info.extractWord = extractWord;
        info.hideDashed = hideDashed;
        return info;
    }

    /**
     * Builds a new CaptionExtObject and copies the item's text, hint, colour, alpha, background,
     * font, bold, italic, underline, outline and shadow settings. The source's shown rect becomes
     * the new original rect, and rotation, index and normal animation are copied too. The timeline
     * is left for the caller to set.
     */
    private static CaptionExtObject copyCaption(CaptionExtObject from) {
        CaptionExtObject to = new CaptionExtObject();
        CaptionItem src = from.getCaptionItem();
        to.getCaptionItem().setTextContent(src.getTextContent()).setHintContent(src.getHintContent())
                .setTextColor(src.getTextColor()).setAlpha(src.getAlpha()).setBackgroundColor(src.getBackgroundColor())
                .setFontFile(src.getFontFile()).setBold(src.isBold()).setItalic(src.isItalic())
                .setUnderline(src.isUnderline()).setOutline(src.isOutline()).setOutlineColor(src.getOutlineColor())
                .setOutlineWidth(src.getOutlineWidth()).setShadow(src.isShadow()).setShadowAlpha(src.getShadowAlpha());
        to.setOriginalRectF(null, from.getShowRectF());
        to.setRotateCaption(from.getRotateCaption());
        to.setIndex(from.getIndex());
        to.setNormalAnimate(from.getNormalAnimate());
        // The key frame list is new but holds the same AnimationObject instances as the source.
        to.getKeyFrameAnimateList().addAll(from.getKeyFrameAnimateList());
        return to;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getDuration() {
        // Milliseconds: a word from 1200 to 4200 lasts 3000.
        return end - start;
    }

    /**
     * getTimeLineFrom and getTimeLineTo hand the tracker the same millisecond range as getStart
     * and getEnd.
     */
    @Override
    public int getTimeLineFrom() {
        return start;
    }

    @Override
    public int getTimeLineTo() {
        return end;
    }

    /**
     * 时间线 (ms), 字幕对象用秒
     */
    public void setTimeline(int start, int end) {
        this.start = start;
        this.end = end;
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    public CaptionExtObject getCaption() {
        return caption;
    }

    public CaptionItem getCaptionItem() {
        return caption.getCaptionItem();
    }

    public String getText() {
        return caption.getText();
    }

    public void setText(String text) {
        caption.getCaptionItem().setTextContent(text);
    }

    public String getHintText() {
        return caption.getCaptionItem().getHintContent();
    }

    /**
     * 新的字幕对象, 文字同时作为提示文字
     */
    public void initDefault(String text) {
        // Discards the current caption object with its style, placement and key frames. The word's
        // start and end are then applied to the new object, which reaches the editor only when
        // registeredCaption runs.
        caption = new CaptionExtObject();
        caption.getCaptionItem().setTextContent(text).setHintContent(text);
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) {
        this.virtualVideo = virtualVideo;
        this.player = player;
    }

    /**
     * 把字幕加入 setVirtualVideo 设置的编辑器
     */
    public void registeredCaption() {
        // Does nothing before setVirtualVideo; each call passes the caption to addCaption again.
        if (virtualVideo != null) {
            virtualVideo.addCaption(caption);
        }
    }

    public void refresh(boolean size) {
        // Passes the size flag with true as the second argument; refreshMeasuring uses true,
        // false, while refreshShow and onReset use false, true.
        caption.refresh(size, true);
    }

    /**
     * 文字改变后重新测量
     */
    public void refreshMeasuring() {
        caption.refresh(true, false);
    }

    /**
     * 在给定区域 (相对画面的比例) 显示
     */
    public void refreshShow(RectF rectF) {
        // The rect is set first so that the refresh that follows uses it.
        caption.setOriginalRectF(null, rectF);
        caption.refresh(false, true);
    }

    public void refreshSize() {
        caption.refreshSize(false);
    }

    public RectF getShowRectF() {
        return caption.getShowRectF();
    }

    public void setShowRectF(RectF rectF) {
        caption.setOriginalRectF(null, rectF);
    }

    public float getAngle() {
        return caption.getRotateCaption();
    }

    public void setAngle(float angle) {
        // The int cast drops the fraction: 30.8 becomes 30 and -30.8 becomes -30.
        caption.setRotateCaption((int) angle);
    }

    /**
     * 重置: 不旋转, 回到画面中心
     */
    public void onReset() {
        caption.setRotateCaption(0);
        // With both axes at 0.5 the centre sits in the middle of the frame, in the relative
        // coordinates refreshShow also uses.
        caption.setCenter(new PointF(0.5f, 0.5f));
        caption.refresh(false, true);
    }

    /**
     * 使用气泡样式
     *
     * @param fontSize 气泡带字号, 恢复草稿时需重新应用气泡
     */
    public void setBubble(StyleInfo info, boolean fontSize) {
        // The style's pid becomes styleId before the three-argument overload records the source
        // and switches the caption to the bubble at mlocalpath.
        styleId = info.pid;
        this.fontSize = fontSize;
        setBubble(info.category, info.resourceId, info.mlocalpath);
    }

    public void setBubble(String category, String resourceId, String path) {
        this.category = category;
        this.resourceId = resourceId;
        this.bubblePath = path;
        // The caption switches to the bubble at path on every call; recoverBubble later repeats
        // this from bubblePath.
        caption.cutoverCaption(path);
    }

    /**
     * 重新应用记录的气泡
     */
    public void recoverBubble() {
        // A null or empty bubblePath leaves the caption as it is.
        if (!TextUtils.isEmpty(bubblePath)) {
            caption.cutoverCaption(bubblePath);
        }
    }

    public boolean isFontSize() {
        return fontSize;
    }

    public void setRecoverScale(float recoverScale) {
        this.recoverScale = recoverScale;
    }

    public String getBubblePath() {
        return bubblePath;
    }

    public String getCategory() {
        return category;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * 卡拉OK效果中已唱文字的颜色
     */
    public void setKokColor(int kokColor) {
        this.kokColor = kokColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Flower getFlower() {
        return flower;
    }

    public void setFlower(Flower flower) {
        this.flower = flower;
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }

    public void setFontInfo(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
        // A null fontInfo clears the caption's font file as well.
        caption.getCaptionItem().setFontFile(fontInfo == null ? null : fontInfo.getLocalPath());
    }

    public AnimInfo getAnimIn() {
        return animIn;
    }

    public AnimInfo getAnimOut() {
        return animOut;
    }

    public AnimInfo getAnimGroup() {
        return animGroup;
    }

    /**
     * All three are replaced together, so passing null for one clears it.
     */
    public void setAnim(AnimInfo in, AnimInfo out, AnimInfo group) {
        animIn = in;
        animOut = out;
        animGroup = group;
    }

    /**
     * 恢复草稿时要重新应用 (必要时先下载) 的入场动画
     */
    public AnimInfo getRecoverInAnim() {
        // Returns the same object as getAnimIn; getRecoverOutAnim does the same for animOut.
        return animIn;
    }

    public AnimInfo getRecoverOutAnim() {
        return animOut;
    }

    public HashMap<Integer, AnimInfo> getAnimList() {
        return animList;
    }

    public void setAdvanceAnim(int type, AnimInfo info) {
        // Replaces any earlier entry for type; a null info is stored as a null value and the key
        // stays in the map.
        animList.put(type, info);
    }

    public void resetAdvanceAnim() {
        animList.clear();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifierScene() {
        return identifierScene;
    }

    public void setIdentifierScene(String identifierScene) {
        this.identifierScene = identifierScene;
    }

    /**
     * @param bind 为 true 时字幕跟随场景
     */
    public void setApplyScene(Scene scene, boolean bind) {
        // bind only counts when there is a scene: (null, true) leaves bindScene false and
        // identifierScene null.
        bindScene = bind && scene != null;
        identifierScene = scene == null ? null : scene.identifier;
    }

    public boolean isBindScene() {
        return bindScene;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getPreviewAsp() {
        return previewAsp;
    }

    public void setPreviewAsp(float previewAsp) {
        this.previewAsp = previewAsp;
    }

    public boolean isCV() {
        return cv;
    }

    public void setCV(boolean cv) {
        this.cv = cv;
    }

    public String getSpeechPath() {
        return speechPath;
    }

    public void setSpeechPath(String speechPath) {
        this.speechPath = speechPath;
    }

    public boolean isCoverTemplate() {
        return coverTemplate;
    }

    public void setCoverTemplate(boolean coverTemplate) {
        this.coverTemplate = coverTemplate;
    }

    public boolean isEnableTracking() {
        return enableTracking;
    }

    public void setEnableTracking(boolean enableTracking) {
        this.enableTracking = enableTracking;
    }

    @Override
    public void clearAllKeyFrame() {
        // Clears the caption's key frames by passing null to setKeyAnimate.
        caption.setKeyAnimate(null);
    }

    /**
     * 跟踪得到的关键帧 (字幕对象的关键帧): 以 (x, y) 为中心, 显示区域按比例缩放
     */
    @Override
    public void addFrameRect(float time, float x, float y, float widthScale, float heightScale) {
        // The half-size of the new rect comes from the current shown rect times the scales.
        // Example: a rect 0.4 wide and 0.2 high, scales 1 and 1.5 and centre (0.5, 0.5) give w 0.2
        // and h 0.15, so RectF(0.3, 0.35, 0.7, 0.65). The frame also takes the current angle,
        // truncated to int, and the caption's current scale.
        RectF rectF = getShowRectF();
        float w = rectF.width() * widthScale / 2, h = rectF.height() * heightScale / 2;
        caption.getKeyFrameAnimateList().add(new AnimationObject(time).setRectPosition(new RectF(x - w, y - h, x + w, y + h))
                .setRotate((int) getAngle()).setScale(caption.getScale()));
    }

    /**
     * 跟踪后, 字幕对象以其关键帧刷新
     */
    @Override
    public void trackerRefresh(VirtualVideo virtualVideo) {
        // The virtualVideo argument is not used; the stored caption is refreshed with size false.
        refresh(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExtractWord() {
        return extractWord;
    }

    public void setIsExtractWord(boolean extractWord) {
        this.extractWord = extractWord;
    }

    public boolean isHideDashed() {
        return hideDashed;
    }
}
