package com.dalrivio.publik.fragment.subtitle.bean;

/**
 * A ready-made subtitle look, shown by its icon: text colour with an outline, or text on a
 * coloured label; fully opaque, no shadow, regular weight.
 */
public class PresetStyle {
    private final int id;
    private final int icon;
    private final int textColor;
    private int strokeColor;
    private float strokeValue;
    private int label;
    private final int shadowColor = 0;
    private final float shadowValue = 0;
    private final float alpha = 1;
    private final boolean bold = false;
    private final boolean italic = false;

    /**
     * Text with an outline of strokeValue in strokeColor.
     */
    public PresetStyle(int icon, int textColor, int strokeColor, float strokeValue, int id) {
        this.icon = icon;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeValue = strokeValue;
        this.id = id;
    }

    /**
     * Text on a label of the given colour.
     */
    public PresetStyle(int icon, int textColor, int label, int id) {
        this.icon = icon;
        this.textColor = textColor;
        this.label = label;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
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
