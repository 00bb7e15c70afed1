package com.dalrivio.publik.model;

import com.alvaza.base.gallery.IImage;

/**
 * A picture or video of the device gallery, as the gallery lists show it.
 */
public class ImageItem {
    public final IImage image;
    public boolean selected;

    public ImageItem(IImage image) {
        this.image = image;
    }
}
