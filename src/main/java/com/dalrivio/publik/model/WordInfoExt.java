package com.dalrivio.publik.model;

import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionItem;
import com.dalrivio.publik.utils.Utils;

/**
 * One subtitle: its caption (text and style), its time on the timeline in milliseconds and the
 * editor it is shown in.
 */
public class WordInfoExt implements ITimeLine, Comparable<WordInfoExt> {
    private int id;
    private int start;
    private int end;
    private CaptionExtObject caption = new CaptionExtObject();
    private VirtualVideo virtualVideo;
    private VirtualVideoView player;
    private boolean tencentAI;
    private String category;
    private int styleId;
    private int kokColor;

    public WordInfoExt() {
        id = Utils.getWordId();
    }

    public WordInfoExt(WordInfoExt info) {
        setWordInfoExt(info);
    }

    /**
     * Takes over all of another word's values (id included); the caption is copied, not shared.
     */
    public void setWordInfoExt(WordInfoExt info) {
        id = info.id;
        start = info.start;
        end = info.end;
        virtualVideo = info.virtualVideo;
        player = info.player;
        tencentAI = info.tencentAI;
        category = info.category;
        styleId = info.styleId;
        kokColor = info.kokColor;
        caption = copyCaption(info.caption);
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    /**
     * Words sort by when they start.
     */
    @Override
    public int compareTo(WordInfoExt other) {
        return Integer.compare(start, other.start);
    }

    public WordInfoExt copy() {
        return new WordInfoExt(this);
    }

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
        to.getKeyFrameAnimateList().addAll(from.getKeyFrameAnimateList());
        return to;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Sets the time in milliseconds; the caption takes it in seconds.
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

    /**
     * A fresh caption with the given text as its content and its hint.
     */
    public void initDefault(String text) {
        caption = new CaptionExtObject();
        caption.getCaptionItem().setTextContent(text).setHintContent(text);
        caption.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
    }

    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView player) {
        this.virtualVideo = virtualVideo;
        this.player = player;
    }

    /**
     * Puts the caption into the editor set by {@link #setVirtualVideo}.
     */
    public void registeredCaption() {
        if (virtualVideo != null) {
            virtualVideo.addCaption(caption);
        }
    }

    public void refresh(boolean size) {
        caption.refresh(size, true);
    }

    /**
     * Measures the text again after it changed.
     */
    public void refreshMeasuring() {
        caption.refresh(true, false);
    }

    /**
     * Shows the caption in the given rect (fractions of the frame).
     */
    public void refreshShow(RectF rectF) {
        caption.setOriginalRectF(null, rectF);
        caption.refresh(false, true);
    }

    /**
     * Shows the caption centred at center (fractions of the frame).
     */
    public void refreshShow(PointF center) {
        caption.setCenter(center);
        caption.refresh(false, true);
    }

    /**
     * Takes the caption's size again after its label changed.
     */
    public void refreshSize() {
        caption.refreshSize(false);
    }

    public RectF getShowRectF() {
        return caption.getShowRectF();
    }

    public void setAngle(float angle) {
        caption.setRotateCaption((int) angle);
    }

    public boolean isTencentAI() {
        return tencentAI;
    }

    public void setTencentAI(boolean tencentAI) {
        this.tencentAI = tencentAI;
    }

    public String getCategory() {
        return category;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * Gives the caption a style; withCategory: it is also listed under the style's category.
     */
    public void setBubble(StyleInfo style, boolean withCategory) {
        styleId = style.getPid();
        if (withCategory) {
            category = style.getCategory();
        }
    }

    /**
     * The colour the karaoke effect paints the sung text with.
     */
    public void setKokColor(int kokColor) {
        this.kokColor = kokColor;
    }
}
