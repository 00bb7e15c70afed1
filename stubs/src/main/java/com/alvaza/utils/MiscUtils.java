// Stand-in for the outside engine com.alvaza: MiscUtils, time units and the fitting of rectangles to an aspect
// ratio (width / height).
package com.alvaza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.FFmpeg;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

import java.io.File;
import java.util.Arrays;

public class MiscUtils {
    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }

    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    /** The largest rect of the aspect ratio centred in the container. */
    public static Rect buildSize(float aspectRatio, Rect container) {
        Rect out = new Rect();
        fixClipRect(aspectRatio, container.width(), container.height(), out);
        out.offset(container.left, container.top);
        return out;
    }

    /** As buildSize, in fractions (0..1) of the target. */
    public static RectF buildSizeInPreview(float aspectRatio, Rect target) {
        RectF out = new RectF();
        fixShowRectF(aspectRatio, target.width(), target.height(), out);
        return out;
    }

    /** Fills out with the largest rect of the aspect ratio centred in width x height. */
    public static void fixClipRect(float aspectRatio, int width, int height, Rect out) {
        int w = width, h = height;
        if (aspectRatio > 0 && height > 0) {
            if (width / (float) height > aspectRatio) {
                w = Math.round(height * aspectRatio);
            } else {
                h = Math.round(width / aspectRatio);
            }
        }
        int l = (width - w) / 2, t = (height - h) / 2;
        out.set(l, t, l + w, t + h);
    }

    /** As fixClipRect, in fractions (0..1) of width x height. */
    public static void fixShowRectF(float aspectRatio, int width, int height, RectF out) {
        Rect r = new Rect();
        fixClipRect(aspectRatio, width, height, r);
        out.set(r.left / (float) width, r.top / (float) height, r.right / (float) width, r.bottom / (float) height);
    }

    /** The rect scaled about its centre. */
    public static RectF zoomRectF(RectF rect, float scaleX, float scaleY) {
        float cx = rect.centerX(), cy = rect.centerY();
        float hw = rect.width() * scaleX / 2, hh = rect.height() * scaleY / 2;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    /** The media's picture (a video's frame at its trim start), its long side at most maxSide; null if unreadable. */
    public static Bitmap getBitmapByMedia(MediaObject media, int maxSide) {
        String path = media.getMediaPath();
        if (path == null) {
            return null;
        }
        File frame = null;
        if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            try {
                frame = File.createTempFile("frame", ".png");
            } catch (Exception e) {
                return null;
            }
            if (!FFmpeg.ffmpeg(Arrays.asList("-ss", String.valueOf(media.getTrimStart()), "-i", path, "-frames:v", "1", frame.getPath()))) {
                frame.delete();
                return null;
            }
            path = frame.getPath();
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > maxSide) {
            o.inSampleSize *= 2;
        }
        Bitmap b = BitmapFactory.decodeFile(path, o);
        if (frame != null) {
            frame.delete();
        }
        return b;
    }
}
