package com.dalrivio.publik.model.bean;

/**
 * A line of the text animation and when it shows (seconds).
 */
public class TextNode {
    private float begin;
    private float end;
    private final String text;

    public TextNode(float begin, float end, String text) {
        this.begin = begin;
        this.end = end;
        this.text = text;
    }

    public float getBegin() {
        return begin;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    /**
     * Moves the line later by offset seconds.
     */
    public void offsetTime(float offset) {
        begin += offset;
        end += offset;
    }
}
