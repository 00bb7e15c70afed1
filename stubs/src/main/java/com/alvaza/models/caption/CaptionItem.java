// Stand-in for the outside engine com.alvaza: CaptionItem, a caption text's style (recorded and handed back) and its part of
// the caption's frame, as the caption measures it.
package com.alvaza.models.caption;

public class CaptionItem {

    private boolean bold;
    private String textContent;
    private String hintContent;

    public CaptionItem setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    private boolean italic;

    public CaptionItem setItalic(boolean italic) {
        this.italic = italic;
        return this;
    }

    private boolean underline;

    public CaptionItem setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public int getAlignmentHor() {
        return alignmentHor;
    }

    public int getAlignmentVer() {
        return alignmentVer;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getAngle() {
        return 0;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontFile() {
        return fontFile;
    }

    public String getHintContent() {
        return hintContent;
    }

    public CaptionItem setHintContent(String hintContent) {
        this.hintContent = hintContent;
        return this;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    /** The karaoke (sung part) colour; 0 when none was set. */
    public int getKtvColor() {
        return ktvColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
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

    /** Its part of its caption's frame (0..1), as the caption last measured it; the whole frame before. */
    private android.graphics.RectF showRect = new android.graphics.RectF(0, 0, 1, 1);

    public android.graphics.RectF getShowRect() {
        return new android.graphics.RectF(showRect);
    }

    void setShowRect(android.graphics.RectF rect) {
        showRect = rect;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public CaptionItem setTextContent(String textContent) {
        this.textContent = textContent;
        return this;
    }

    public float getWordKerning() {
        return wordKerning;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isOutline() {
        return outline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void refreshEffect() {
    }

    private float lineSpacing;

    public CaptionItem setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    private boolean outline;

    public CaptionItem setOutline(boolean outline) {
        this.outline = outline;
        return this;
    }

    private boolean shadow;

    public CaptionItem setShadow(boolean shadow) {
        this.shadow = shadow;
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

    public CaptionItem setWordKerning(float wordKerning) {
        this.wordKerning = wordKerning;
        return this;
    }

    private int alignmentHor, alignmentVer;
    private String fontFile;
    private int outlineColor;
    private int ktvColor;
    private float outlineWidth;
    private float shadowAlpha;

    public CaptionItem setAlignment(int horizontal, int vertical) {
        alignmentHor = horizontal;
        alignmentVer = vertical;
        return this;
    }

    public CaptionItem setFontFile(String fontFile) {
        this.fontFile = fontFile;
        return this;
    }

    public CaptionItem setOutlineColor(int color) {
        outlineColor = color;
        return this;
    }

    public CaptionItem setOutlineWidth(float width) {
        outlineWidth = width;
        return this;
    }

    public CaptionItem setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
        return this;
    }

    private int textColor, backgroundColor;
    private float alpha = 1f;

    public CaptionItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public CaptionItem setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public CaptionItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
