package com.dalrivio.publik.model.particle;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

/**
 * A background video or picture of an AE template, by its path in the unpacked template.
 */
public class BackgroundMedia {
    private final String path;

    public BackgroundMedia(String path) {
        this.path = path;
    }

    /**
     * The media, or null when the file cannot be read.
     */
    public MediaObject toMediaObject() {
        try {
            return new MediaObject(path);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
