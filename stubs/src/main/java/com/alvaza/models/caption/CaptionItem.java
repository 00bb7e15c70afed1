// Stand-in for the outside engine com.alvaza: CaptionItem.
package com.alvaza.models.caption;

public class CaptionItem {

    private boolean bold;

    public CaptionItem setBold(boolean p0) {
        bold = p0;
        return this;
    }

    private boolean italic;

    public CaptionItem setItalic(boolean p0) {
        italic = p0;
        return this;
    }

    private boolean underline;

    public CaptionItem setUnderline(boolean p0) {
        underline = p0;
        return this;
    }

    public int getAlignmentHor() {
        return 0;
    }

    public int getAlignmentVer() {
        return 0;
    }

    public float getAlpha() {
        return 0;
    }

    public float getAngle() {
        return 0;
    }

    public int getBackgroundColor() {
        return 0;
    }

    public String getFontFile() {
        return null;
    }

    public String getHintContent() {
        return null;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getOutlineColor() {
        return 0;
    }

    public float getOutlineWidth() {
        return 0;
    }

    public float getShadowAlpha() {
        return 0;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public android.graphics.RectF getShowRect() {
        return null;
    }

    public int getTextColor() {
        return 0;
    }

    public String getTextContent() {
        return null;
    }

    public float getWordKerning() {
        return wordKerning;
    }

    public boolean isBold() {
        return false;
    }

    public boolean isItalic() {
        return false;
    }

    public boolean isOutline() {
        return outline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isUnderline() {
        return false;
    }

    public void refreshEffect() {
    }

    private float lineSpacing;

    public CaptionItem setLineSpacing(float p0) {
        lineSpacing = p0;
        return this;
    }

    private boolean outline;

    public CaptionItem setOutline(boolean p0) {
        outline = p0;
        return this;
    }

    private boolean shadow;

    public CaptionItem setShadow(boolean p0) {
        shadow = p0;
        return this;
    }

    private int shadowColor;
    private float shadowRadius, shadowDistance, shadowAngle;

    public CaptionItem setShadow(int color, float radius, float distance, float angle) {
        shadow = true;
        shadowColor = color;
        shadowRadius = radius;
        shadowDistance = distance;
        shadowAngle = angle;
        return this;
    }

    private float wordKerning;

    public CaptionItem setWordKerning(float p0) {
        wordKerning = p0;
        return this;
    }
}
