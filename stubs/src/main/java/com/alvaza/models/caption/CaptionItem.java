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

    public void getAlignmentHor() {
    }

    public Object getAlignmentVer() {
        return null;
    }

    public void getAlpha() {
    }

    public void getAngle() {
    }

    public void getBackgroundColor() {
    }

    public void getFontFile() {
    }

    public Object getHintContent() {
        return null;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void getOutlineColor() {
    }

    public void getOutlineWidth() {
    }

    public void getShadowAlpha() {
    }

    public Object getShadowAngle() {
        return null;
    }

    public void getShadowColor() {
    }

    public Object getShadowDistance() {
        return null;
    }

    public Object getShadowRadius() {
        return null;
    }

    public Object getShowRect() {
        return null;
    }

    public void getTextColor() {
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

    private float wordKerning;

    public CaptionItem setWordKerning(float p0) {
        wordKerning = p0;
        return this;
    }
}
