package com.pelvovik.model;

import android.util.SparseArray;

import com.pelvovik.utils.CommonStyleUtils;

import java.util.ArrayList;

/**
 * A sticker or subtitle (bubble) style resource: where it comes from (code, caption = file url,
 * icon, category, resourceId), its download state and local folder, and what its config.json
 * describes (frames, in / loop / out time ranges, hint text, default colour, font, size).
 */
public class StyleInfo {
    private final boolean bUseCustomApi;
    private final boolean bSub;
    public String code;
    public String caption;
    public String icon;
    public String category;
    public String resourceId;
    public int pid;
    public int index;
    public long nTime;
    public CommonStyleUtils.STYPE st;
    public boolean isdownloaded;
    public String mlocalpath;
    /** 0: the edit box text is shown; other types keep the word's input text */
    public int type;
    public boolean vertical;
    /** single-line text only */
    public boolean onlyone;
    public String tFont;
    /** default width scale; 0 when the style sets none */
    public float disf;
    public float srcWidth;
    public float srcHeight;
    /** "pixelate" / "blur" stickers filter what is under them, drawn with filterPng */
    public String filter;
    public String filterPng;
    public final SparseArray<FrameInfo> frameArray = new SparseArray<>();
    /** in, loop and out ranges of the frames, in this order */
    public final ArrayList<TimeArray> timeArrays = new ArrayList<>();
    private int frameDuration;
    private String hint;
    private int textDefaultColor = -1;

    public StyleInfo(boolean bUseCustomApi, boolean bSub) {
        this.bUseCustomApi = bUseCustomApi;
        this.bSub = bSub;
    }

    public boolean isbUseCustomApi() {
        return bUseCustomApi;
    }

    /** duration of one frame (ms) */
    public int getFrameDuration() {
        return frameDuration;
    }

    public void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getTextDefaultColor() {
        return textDefaultColor;
    }

    public void setTextDefaultColor(int textDefaultColor) {
        this.textDefaultColor = textDefaultColor;
    }

    public boolean isSetSizeW() {
        return disf > 0;
    }
}
