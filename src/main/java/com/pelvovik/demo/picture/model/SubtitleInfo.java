/*
 * Mutable state of one text on the picture. The copy constructor takes a full snapshot, so an
 * edited copy leaves the original untouched.
 */
package com.pelvovik.demo.picture.model;

/**
 * A text drawn on the picture: its text, colour, size (canvas pixels), bold / italic, centre and
 * rotation.
 */
public class SubtitleInfo {
    /** size of a new text in canvas pixels, until the view fits it by dragging */
    private static final float DEFAULT_TEXT_SIZE = 60f;
    private String text;
    /**
     * Stays 0 until setColor is called.
     */
    private int color;
    private float textSize = DEFAULT_TEXT_SIZE;
    private boolean bold;
    private boolean italic;
    /**
     * The centre starts at 0, 0 and the angle at 0 until the view sets them.
     */
    private float centerX;
    private float centerY;
    private float angle;

    public SubtitleInfo(String text) {
        this.text = text;
    }

    /**
     * Copies every field one by one. A field added to the class must be added here too, or copies
     * will keep its default.
     */
    public SubtitleInfo(SubtitleInfo info) {
        // The same String object is shared; Strings can't change, so the copy stays independent.
        text = info.text;
        color = info.color;
        textSize = info.textSize;
        bold = info.bold;
        italic = info.italic;
        centerX = info.centerX;
        centerY = info.centerY;
        angle = info.angle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * No bounds are checked, so any float, including 0 or a negative value, is stored.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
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

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
