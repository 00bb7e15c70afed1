/*
 * Holds one SRT entry: its index, start and end times both as text and in milliseconds, its text,
 * and its span within a joined full text. Subtitles can be chained through next. The fields are
 * plain and public, and nothing here keeps them in step with each other.
 */
package com.hd.subtitle.srt.util;

/**
 * 功能：一条SRT字幕
 */
public class Subtitle implements Cloneable {

    /**
     * SRT序号
     */
    public int index;
    public int id;
    /**
     * 起止时间文本，例如 "00:00:01,000"
     */
    public String startTimeText;
    public String endTimeText;
    /**
     * 起止时间，毫秒
     */
    public long startTime;
    public long endTime;
    public String text = "";
    /**
     * This is not updated when text changes; the static textLength(Subtitle) computes the length
     * from the text directly.
     */
    public int textLength;
    /**
     * 在拼接后全文中的起止位置
     */
    public int startIndex;
    public int endIndex;
    /**
     * 链表模式下的下一条字幕
     */
    public Subtitle next;

    /**
     * The result is negative if endTime is before startTime.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    /**
     * startTime stays fixed and endTime moves: start 1000 with duration 500 gives end 1500.
     */
    public void setDuration(long duration) {
        endTime = startTime + duration;
    }

    /**
     * A shallow copy: the copy shares next with this subtitle.
     */
    @Override
    public Subtitle clone() {
        try {
            return (Subtitle) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public static int textLength(Subtitle subtitle) {
        // A null text counts as length 0.
        return subtitle.text == null ? 0 : subtitle.text.length();
    }
}
