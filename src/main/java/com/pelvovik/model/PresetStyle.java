/*
 * Immutable subtitle preset in one of two forms, stroke or label (background). Each public
 * constructor passes 0 for the other form's values through the private one, so only icon, id, text
 * colour and either the stroke pair or the label vary between presets.
 */
package com.pelvovik.model;

/**
 * 字幕预设样式: 图标、文字色，描边 (色与宽) 或底色；颜色 0 为没有该效果
 */
public class PresetStyle {
    private final int icon;
    private final int id;
    private final int textColor;
    private final int strokeColor;
    private final float strokeValue;
    private final int label;
    private final int shadowColor;
    private final float shadowValue;
    /**
     * Always full opacity; no constructor sets it.
     */
    private final float alpha = 1f;
    private final boolean bold;
    private final boolean italic;

    /**
     * 描边样式
     */
    public PresetStyle(int icon, int textColor, int strokeColor, float strokeValue, int id) {
        // The id comes last here as in the label form; the five-argument versus four-argument
        // signatures keep the two constructors apart.
        this(icon, textColor, strokeColor, strokeValue, 0, id);
    }

    /**
     * 底色 (标签) 样式
     */
    public PresetStyle(int icon, int textColor, int label, int id) {
        this(icon, textColor, 0, 0, label, id);
    }

    /**
     * Both public constructors end here, so every preset has shadow colour and width 0 and is
     * neither bold nor italic.
     */
    private PresetStyle(int icon, int textColor, int strokeColor, float strokeValue, int label, int id) {
        this.icon = icon;
        this.id = id;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeValue = strokeValue;
        this.label = label;
        this.shadowColor = 0;
        this.shadowValue = 0;
        this.bold = false;
        this.italic = false;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeValue() {
        return strokeValue;
    }

    /**
     * 底色
     */
    public int getLabel() {
        return label;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowValue() {
        return shadowValue;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }
}
