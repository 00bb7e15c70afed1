/*
 * Holds an AE fragment together with its start and end on the timeline in seconds.
 */
package com.dalrivio.lite.model;

import com.alvaza.models.AEFragmentInfo;

/**
 * An AE template fragment placed on the timeline from lineFrom to lineTo (seconds).
 */
public class LineAEFragmentInfo {
    private final float lineFrom;
    private final float lineTo;
    private final AEFragmentInfo aeFragmentInfo;

    public LineAEFragmentInfo(float lineFrom, float lineTo, AEFragmentInfo aeFragmentInfo) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.aeFragmentInfo = aeFragmentInfo;
    }

    public float getLineFrom() {
        return lineFrom;
    }

    /**
     * The length is derived, not stored: from 2.5 to 6 it is 3.5 seconds, and it goes negative if
     * lineTo is before lineFrom.
     */
    public float getDuration() {
        return lineTo - lineFrom;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return aeFragmentInfo;
    }
}
