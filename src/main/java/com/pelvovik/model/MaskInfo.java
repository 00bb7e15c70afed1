package com.pelvovik.model;

import com.pelvovik.ui.mask.MaskRender;

/**
 * A mask shape offered in the mask menu: its name, thumbnail and the render that draws it.
 */
public class MaskInfo {
    private final String name;
    private final int drawbleId;
    private final MaskRender maskRender;

    public MaskInfo(String name, int drawbleId, MaskRender maskRender) {
        this.name = name;
        this.drawbleId = drawbleId;
        this.maskRender = maskRender;
    }

    public String getName() {
        return name;
    }

    public int getDrawbleId() {
        return drawbleId;
    }

    public MaskRender getMaskRender() {
        return maskRender;
    }
}
