/*
 * Holds one flower-text style, built in one of two ways. The (index, iconId) constructor makes the
 * plain entry with no colours. The other constructor sets an icon, the gradient, the outline and
 * background colours and the bold flag, and setShadow adds a shadow afterwards. copy gives a copy
 * that owns its own arrays.
 */
package com.pelvovik.model;

/**
 * A flower-text (fancy caption) style: its icon (an asset url, or a drawable for the plain entry),
 * the text's colour gradient, outline and background colours, and an optional shadow.
 */
public class FlowerTextInfo {
    private int index;
    private String icon;
    private int iconId;
    private int[] textColors;
    private float[] positions;
    private int outlineColor;
    private int bgColor;
    private boolean bold;
    private int shadowColor;
    private int shadowOutlineColor;
    private int shadowWidth;
    private float[] shadowOffset;

    /**
     * The plain entry: no style, only its icon.
     */
    public FlowerTextInfo(int index, int iconId) {
        this.index = index;
        this.iconId = iconId;
    }

    /**
     * Leaves index and iconId at 0 and the shadow unset, with shadowOffset null, until setIndex or
     * setShadow is called.
     */
    public FlowerTextInfo(String icon, int[] textColors, float[] positions, int outlineColor, int bgColor, boolean bold) {
        this.icon = icon;
        this.textColors = textColors;
        this.positions = positions;
        this.outlineColor = outlineColor;
        this.bgColor = bgColor;
        this.bold = bold;
    }

    /**
     * The offset array is stored by reference, so the caller must not change it later unless that
     * change should show in this style.
     */
    public void setShadow(int shadowColor, int shadowOutlineColor, int shadowWidth, float[] shadowOffset) {
        this.shadowColor = shadowColor;
        this.shadowOutlineColor = shadowOutlineColor;
        this.shadowWidth = shadowWidth;
        this.shadowOffset = shadowOffset;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Clones textColors, positions and shadowOffset, so editing the copy's arrays leaves this
     * style untouched, and null arrays stay null. index and iconId are assigned directly because
     * the styled constructor does not take them.
     */
    public FlowerTextInfo copy() {
        FlowerTextInfo info = new FlowerTextInfo(icon, textColors == null ? null : textColors.clone(),
                positions == null ? null : positions.clone(), outlineColor, bgColor, bold);
        info.index = index;
        info.iconId = iconId;
        info.setShadow(shadowColor, shadowOutlineColor, shadowWidth, shadowOffset == null ? null : shadowOffset.clone());
        return info;
    }
}
