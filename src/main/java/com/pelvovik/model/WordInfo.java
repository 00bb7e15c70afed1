/*
 * Holds one legacy caption: its text in display, input, horizontal and vertical forms, its style
 * (colour, alpha, stroke, shadow, bold, italic, font, flower text), its in/out animation and
 * animation list, its timeline range in milliseconds and the preview size it was laid out in. A
 * CaptionObject rides along, and only setTimelineRange pushes the range into it; the other setters
 * change fields here only. copy duplicates a word, while setTemplate moves just the style from one
 * word to another and leaves text, times and animations in place.
 */
package com.pelvovik.model;

import com.alvaza.models.caption.CaptionAnimation;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字幕 (旧版): 文字及其样式 (颜色、描边、阴影、字体、花字)、动画, 在时间线上的范围 (ms)
 */
public class WordInfo {
    private int id;
    private long start;
    private long end;
    /**
     * Created with the word; copy hands this same object to the duplicate, so both words then
     * point at one CaptionObject.
     */
    private CaptionObject captionObject = new CaptionObject();
    //显示的文字
    private String text;
    //输入的文字
    private String inputText;
    //横排、竖排文字
    private String inputTextHor;
    private String inputTextVer;
    //样式
    private int styleId;
    private String icon;
    private String resourceId;
    private String sortId;
    //缩放
    private float disf;
    private float rotateAngle;
    //文字颜色, -1 表示使用样式的默认颜色
    private int inputTextColor;
    private float inputTextColorAlpha;
    private int background;
    //描边
    private int strokeColor;
    private float inputTextStrokeAlpha;
    private float inputTextStrokeWidth;
    //阴影
    private boolean shadow;
    private int shadowColor;
    private float shadowWidth;
    private boolean bold;
    private boolean italic;
    //字体
    private String ttfLocalPath;
    private String inputTTF;
    //花字
    private int flowerColor;
    private FlowerTextInfo flowerTextInfo;
    //入场、出场动画
    private CaptionAnimation captionAnimation;
    private int inID;
    private int outID;
    /**
     * Starts empty rather than null, so getAnimList returns null only after setAnimList has been
     * given null.
     */
    private List<IAnim> animList = new ArrayList<>();
    //预览区域大小
    private int parentWidth;
    private int parentHeight;

    /**
     * Field-by-field duplicate. Strings and numbers carry over by value, while captionObject and
     * captionAnimation are assigned, so the copy shares them with this word. flowerTextInfo goes
     * through its own copy(). animList becomes a new ArrayList holding the same IAnim elements, so
     * adding or removing entries in one list does not touch the other.
     */
    public WordInfo copy() {
        WordInfo info = new WordInfo();
        info.id = id;
        info.start = start;
        info.end = end;
        info.captionObject = captionObject;
        info.text = text;
        info.inputText = inputText;
        info.inputTextHor = inputTextHor;
        info.inputTextVer = inputTextVer;
        info.styleId = styleId;
        info.icon = icon;
        info.resourceId = resourceId;
        info.sortId = sortId;
        info.disf = disf;
        info.rotateAngle = rotateAngle;
        info.inputTextColor = inputTextColor;
        info.inputTextColorAlpha = inputTextColorAlpha;
        info.background = background;
        info.strokeColor = strokeColor;
        info.inputTextStrokeAlpha = inputTextStrokeAlpha;
        info.inputTextStrokeWidth = inputTextStrokeWidth;
        info.shadow = shadow;
        info.shadowColor = shadowColor;
        info.shadowWidth = shadowWidth;
        info.bold = bold;
        info.italic = italic;
        info.ttfLocalPath = ttfLocalPath;
        info.inputTTF = inputTTF;
        info.flowerColor = flowerColor;
        info.flowerTextInfo = flowerTextInfo == null ? null : flowerTextInfo.copy();
        info.captionAnimation = captionAnimation;
        info.inID = inID;
        info.outID = outID;
        info.animList = new ArrayList<>(animList);
        info.parentWidth = parentWidth;
        info.parentHeight = parentHeight;
        return info;
    }

    /**
     * 应用另一条字幕的样式 (文字和时间不变)
     */
    public void setTemplate(WordInfo template) {
        // Only style fields are taken; id, start, end, the text fields, the animation fields,
        // parent size and captionObject keep this word's values.
        styleId = template.styleId;
        icon = template.icon;
        resourceId = template.resourceId;
        sortId = template.sortId;
        disf = template.disf;
        rotateAngle = template.rotateAngle;
        inputTextColor = template.inputTextColor;
        inputTextColorAlpha = template.inputTextColorAlpha;
        background = template.background;
        strokeColor = template.strokeColor;
        inputTextStrokeAlpha = template.inputTextStrokeAlpha;
        inputTextStrokeWidth = template.inputTextStrokeWidth;
        shadow = template.shadow;
        shadowColor = template.shadowColor;
        shadowWidth = template.shadowWidth;
        bold = template.bold;
        italic = template.italic;
        ttfLocalPath = template.ttfLocalPath;
        inputTTF = template.inputTTF;
        flowerColor = template.flowerColor;
        // flowerTextInfo is duplicated through copy(), so later edits to the template's flower
        // text do not reach this word; a template with none clears this word's value.
        flowerTextInfo = template.flowerTextInfo == null ? null : template.flowerTextInfo.copy();
    }

    public CaptionObject getCaptionObject() {
        return captionObject;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStart() {
        return start;
    }

    /**
     * Takes an int but stores it into the long field; setEnd does the same for end.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * 时长 (秒)
     */
    public float getDuration() {
        // Converts the millisecond difference: start 1000 and end 3500 pass 2500 to Utils.ms2s. An
        // end before the start gives a negative difference.
        return Utils.ms2s(end - start);
    }

    /**
     * @param apply 为 true 时同时设置字幕对象的时间线 (秒)
     */
    public void setTimelineRange(int start, int end, boolean apply) {
        // The millisecond fields always change, but the caption object gets the range only when
        // apply is true, so after a false call the two hold different ranges until a later call
        // with true.
        this.start = start;
        this.end = end;
        if (apply) {
            captionObject.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
        }
    }

    public void setInputText(String text) {
        // Sets only inputText; inputTextHor and inputTextVer keep whatever the two-argument
        // overload last stored.
        inputText = text;
    }

    /**
     * 横排文字和竖排文字, 横排的作为输入的文字
     */
    public void setInputText(String hor, String ver) {
        inputText = hor;
        inputTextHor = hor;
        inputTextVer = ver;
    }

    /**
     * Reads the same field as getInputTextColor.
     */
    public int getTextColor() {
        return inputTextColor;
    }

    /**
     * Reads the same field as getInputTextStrokeWidth.
     */
    public float getTextStrokeWidth() {
        return inputTextStrokeWidth;
    }

    /**
     * Writes the same field as setInputTextStrokeAlpha.
     */
    public void setTextStrokeAlpha(float alpha) {
        inputTextStrokeAlpha = alpha;
    }

    public void setAnimType(CaptionAnimation animation, int inID, int outID) {
        // Replaces the animation and both ids in one step; a null animation still stores the given
        // ids.
        captionAnimation = animation;
        this.inID = inID;
        this.outID = outID;
    }

    public void setAnimList(ArrayList<IAnim> list) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here, and copy duplicates whatever it holds at that moment.
        animList = list;
    }

    public void setParent(int width, int height) {
        // The preview size the caption was laid out in; copy carries it over, setTemplate does
        // not.
        parentWidth = width;
        parentHeight = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInputText() {
        return inputText;
    }

    public String getInputTextHor() {
        return inputTextHor;
    }

    public String getInputTextVer() {
        return inputTextVer;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public float getDisf() {
        return disf;
    }

    public void setDisf(float disf) {
        this.disf = disf;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public void setInputTextColor(int inputTextColor) {
        this.inputTextColor = inputTextColor;
    }

    public float getInputTextColorAlpha() {
        return inputTextColorAlpha;
    }

    public void setInputTextColorAlpha(float inputTextColorAlpha) {
        this.inputTextColorAlpha = inputTextColorAlpha;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getInputTextStrokeAlpha() {
        return inputTextStrokeAlpha;
    }

    public void setInputTextStrokeAlpha(float inputTextStrokeAlpha) {
        this.inputTextStrokeAlpha = inputTextStrokeAlpha;
    }

    public float getInputTextStrokeWidth() {
        return inputTextStrokeWidth;
    }

    public void setInputTextStrokeWidth(float inputTextStrokeWidth) {
        this.inputTextStrokeWidth = inputTextStrokeWidth;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public String getTtfLocalPath() {
        return ttfLocalPath;
    }

    public void setTtfLocalPath(String ttfLocalPath) {
        this.ttfLocalPath = ttfLocalPath;
    }

    public String getInputTTF() {
        return inputTTF;
    }

    public void setInputTTF(String inputTTF) {
        this.inputTTF = inputTTF;
    }

    public void setFlowerColor(int flowerColor) {
        this.flowerColor = flowerColor;
    }

    public FlowerTextInfo getFlowerTextInfo() {
        return flowerTextInfo;
    }

    public void setFlowerTextInfo(FlowerTextInfo flowerTextInfo) {
        // Stores the given object as is, whereas copy and setTemplate duplicate it.
        this.flowerTextInfo = flowerTextInfo;
    }

    public CaptionAnimation getCaptionAnimation() {
        return captionAnimation;
    }

    public int getInID() {
        return inID;
    }

    public int getOutID() {
        return outID;
    }

    public List<IAnim> getAnimList() {
        // Returns the live list, not a copy, so changes made through it change this word.
        return animList;
    }

}
