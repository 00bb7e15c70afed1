package com.dalrivio.lite.demo.zishuo.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

/**
 * The text animation's background: a colour, and over it a picture when one was chosen.
 */
public class CanvasInfo {
    private int color;
    private String path;

    public CanvasInfo(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The picture cropped to fill a frame of the given width / height ratio; null without one.
     */
    public MediaObject getMedia(float aspectRatio) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            MediaObject media = new MediaObject(path);
            float asp = media.getWidth() / (float) Math.max(1, media.getHeight());
            RectF clip = asp > aspectRatio
                    ? new RectF((1 - aspectRatio / asp) / 2, 0, (1 + aspectRatio / asp) / 2, 1)
                    : new RectF(0, (1 - asp / aspectRatio) / 2, 1, (1 + asp / aspectRatio) / 2);
            media.setClipRectF(new RectF(clip.left * media.getWidth(), clip.top * media.getHeight(),
                    clip.right * media.getWidth(), clip.bottom * media.getHeight()));
            return media;
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
