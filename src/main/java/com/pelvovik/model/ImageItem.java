/*
 * Pairs one gallery image with whether the picker currently has it selected.
 */
package com.pelvovik.model;

import com.alvaza.base.gallery.IImage;

/**
 * 媒体选择列表中的一项
 */
public class ImageItem {
    public final IImage image;
    public boolean selected;

    public ImageItem(IImage image) {
        this.image = image;
    }
}
