package com.dalrivio.publik.ui;

import com.dalrivio.publik.model.WordInfoExt;

/**
 * An item's place on a thumbnail timeline: its id and its time range (ms).
 */
public class SubInfo {
    private final int id;
    private int start;
    private int end;
    private String str;

    /**
     * The subtitle's place on the timeline.
     */
    public SubInfo(WordInfoExt word) {
        this(word.getStart(), word.getEnd(), word.getId());
    }

    public SubInfo(int start, int end, int id) {
        this.start = start;
        this.end = end;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * The item's text.
     */
    public void setStr(String str) {
        this.str = str;
    }

    public void setTimeLine(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
