/*
 * Holds the data for one guide page: the highlights to draw, a background colour, a layout id, the
 * ids of clickable views, an inflation listener, entry and exit animations, and whether a tap
 * anywhere cancels. Values are read through getters, and getRelativeGuides derives its list from
 * the highlights' options.
 */
package com.app.hubert.guide.model;

import android.view.animation.Animation;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面上的所有需要高亮显示的View
 */
public class GuidePage {
    //所有需要高亮的View
    private List<HighLight> highlights;
    private int backgroundColor;
    private int layoutId;
    private int[] clickViewIds;
    private OnLayoutInflatedListener layoutInflatedListener;
    private Animation inAnimation;
    private Animation outAnimation;
    private boolean everywhereCancelable;

    /**
     * highlights starts as an empty list, so it is never null, and everywhereCancelable starts
     * true; the other fields start at 0 or null.
     */
    public GuidePage() {
        this.highlights = new ArrayList<>();
        this.everywhereCancelable = true;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int[] getClickViewIds() {
        return clickViewIds;
    }

    public Animation getInAnimation() {
        return inAnimation;
    }

    public Animation getOutAnimation() {
        return outAnimation;
    }

    /**
     * Returns the page's own list, not a copy, so a caller that adds to it changes this page.
     */
    public List<HighLight> getHighlights() {
        return highlights;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public OnLayoutInflatedListener getLayoutInflatedListener() {
        return layoutInflatedListener;
    }

    /**
     * Builds a new list on each call, in highlight order, keeping only highlights whose options
     * and relativeGuide are both non-null. For example, three highlights with null options,
     * options without a relativeGuide, and options with one give a one-element list.
     */
    public List<RelativeGuide> getRelativeGuides() {
        List<RelativeGuide> relativeGuides = new ArrayList<>();
        for (HighLight h : this.highlights) {
            HighlightOptions options = h.getOptions();
            if (options != null && options.relativeGuide != null) {
                relativeGuides.add(options.relativeGuide);
            }
        }
        return relativeGuides;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
