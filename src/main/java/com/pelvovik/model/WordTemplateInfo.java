/*
 * Holds one caption template: where its package comes from (url, cover, category, resource id),
 * the parsed template settings, and a CaptionExtObject placed on the timeline in milliseconds. The
 * local folder is derived from the url, so getLocalPath and isDown follow any setUrl change.
 * setTemplateInfo fills the caption text from the parsed settings and measures it. The editor
 * attached with setVirtualVideo receives the caption through registeredCaption, and the refresh
 * methods redraw it after text, size or placement changes.
 */
package com.pelvovik.model;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.http.MD5;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionExtObject;
import com.pelvovik.model.subtitle.SubTemplateInfo;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;

/**
 * 字幕模板: 网络资源 (地址、封面、分类和资源 id, 解压到本地的目录), 以及放到时间线上的字幕对象 (ms)
 */
public class WordTemplateInfo {
    private String url;
    private String icon;
    private String category;
    private String resourceId;
    private SubTemplateInfo templateInfo;
    private int id;
    private int start;
    private int end;
    /**
     * Created with the object; copy builds a separate one for the duplicate instead of sharing it.
     */
    private CaptionExtObject caption = new CaptionExtObject();
    private VirtualVideo virtualVideo;
    private VirtualVideoView player;
    private String identifierScene;
    private boolean bindScene;
    private int level;
    private float previewAsp;
    //已应用模板配置, 恢复草稿时需重新注册
    private boolean fontSize;
    //配音
    private boolean cv;
    private String speechPath;
    private boolean checked;

    public WordTemplateInfo(String url, String icon) {
        this.url = url;
        this.icon = icon;
    }

    /**
     * The duplicate gets a new caption holding only text, hint, the shown rect as its original
     * rect, rotation, normal animation, key frames and this range. templateInfo, editor and player
     * are shared, and because setTemplateInfo is not called, no new measurement happens.
     */
    public WordTemplateInfo copy() {
        WordTemplateInfo info = new WordTemplateInfo(url, icon);
        info.category = category;
        info.resourceId = resourceId;
        info.templateInfo = templateInfo;
        info.id = id;
        info.start = start;
        info.end = end;
        info.caption.getCaptionItem().setTextContent(caption.getCaptionItem().getTextContent())
                .setHintContent(caption.getCaptionItem().getHintContent());
        info.caption.setOriginalRectF(null, caption.getShowRectF());
        info.caption.setRotateCaption(caption.getRotateCaption());
        info.caption.setNormalAnimate(caption.getNormalAnimate());
        // The list is new, but it holds the same AnimationObject elements as this caption's list.
        info.caption.getKeyFrameAnimateList().addAll(caption.getKeyFrameAnimateList());
        info.caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
        info.virtualVideo = virtualVideo;
        info.player = player;
        info.identifierScene = identifierScene;
        info.bindScene = bindScene;
        info.level = level;
        info.previewAsp = previewAsp;
        info.fontSize = fontSize;
        info.cv = cv;
        info.speechPath = speechPath;
        info.checked = checked;
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 换成另一个模板资源
     */
    public void setUrl(String url, String icon) {
        this.url = url;
        this.icon = icon;
    }

    /**
     * 分类和资源在服务器上的 id
     */
    public void setSource(String category, String resourceId) {
        this.category = category;
        this.resourceId = resourceId;
    }

    public String getCategory() {
        return category;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * 资源解压到的目录, 由地址决定
     */
    public String getLocalPath() {
        // The folder name is a fixed prefix plus the MD5 of the url, so two templates with the
        // same url map to one folder, and setUrl moves the path along with the url.
        return PathUtils.getFilePath(PathUtils.getSubtitleDir(), "subtitleTemplate_" + MD5.getMD5(url));
    }

    /**
     * 资源已下载 (已解压到本地)
     */
    public boolean isDown() {
        // True once anything exists at that path; the folder's contents are not checked.
        return PathUtils.fileExists(getLocalPath());
    }

    /**
     * 应用解析好的模板配置: 默认文字 (也作提示文字), 按文字量出大小; 应用过模板的字幕在恢复时要重新注册
     */
    public void setTemplateInfo(SubTemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
        // fontSize follows whether a template is set: null clears the flag and the stored settings
        // but leaves the caption text as it is.
        fontSize = templateInfo != null;
        if (templateInfo != null) {
            caption.getCaptionItem().setTextContent(templateInfo.getText()).setHintContent(templateInfo.getText());
            // A new measurement is needed because the caption text was just replaced.
            refreshMeasuring();
        }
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
        // Milliseconds: a range from 500 to 2500 lasts 2000.
        return end - start;
    }

    /**
     * 时间线 (ms), 字幕对象用秒
     */
    public void setTimeline(int start, int end) {
        this.start = start;
        this.end = end;
        // Keeps the millisecond fields and the caption timeline in step; changing only the fields
        // would leave the caption at its old range.
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    public CaptionExtObject getCaption() {
        return caption;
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

    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) {
        this.virtualVideo = virtualVideo;
        this.player = player;
    }

    /**
     * 把字幕加入 setVirtualVideo 设置的编辑器
     */
    public void registeredCaption() {
        // Does nothing before setVirtualVideo; each call hands the caption to addCaption again.
        if (virtualVideo != null) {
            virtualVideo.addCaption(caption);
        }
    }

    public void refresh() {
        // Same as refresh(false).
        caption.refresh(false, true);
    }

    public void refresh(boolean size) {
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
        // The int cast drops the fraction: 12.9 becomes 12.
        caption.setRotateCaption((int) angle);
    }

    /**
     * 重置: 不旋转, 回到画面中心
     */
    public void onReset() {
        caption.setRotateCaption(0);
        caption.setCenter(new PointF(0.5f, 0.5f));
        caption.refresh(false, true);
    }

    public boolean isFontSize() {
        return fontSize;
    }

    public String getIdentifierScene() {
        return identifierScene;
    }

    /**
     * @param bind 为 true 时字幕跟随场景
     */
    public void setApplyScene(Scene scene, boolean bind) {
        // A null scene gives bindScene false and identifierScene null, whatever bind is.
        bindScene = bind && scene != null;
        identifierScene = scene == null ? null : scene.identifier;
    }

    public boolean isBindScene() {
        return bindScene;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPreviewAsp(float previewAsp) {
        this.previewAsp = previewAsp;
    }

    public boolean isCV() {
        return cv;
    }

    public void setCv(boolean cv) {
        this.cv = cv;
    }

    public void setSpeechPath(String speechPath) {
        this.speechPath = speechPath;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
