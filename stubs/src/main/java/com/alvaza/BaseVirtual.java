// Stand-in for the outside engine com.alvaza: BaseVirtual, what its video and audio editors share (results,
// sizes, music, the output size for an aspect ratio).
package com.alvaza;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.List;

public class BaseVirtual {
    public static final int RESULT_SUCCESS = 0;
    public static final int WHAT_EXPORT_CANCEL = -1;
    /** The export failed (ffmpeg could not make the output). */
    public static final int RESULT_EXPORT_FAILED = -2;

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class SizeF {
        private float width;
        private float height;

        public SizeF(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    /**
     * Fills size with the output size for the scenes at the aspect ratio (w / h; 0 or less keeps the first media's
     * own ratio, as it is shown), its long side that of the first media; returns the ratio used.
     */
    public static float getMediaObjectOutSize(List<Scene> scenes, float aspectRatio, Size size) {
        int w = 0, h = 0;
        if (scenes != null) {
            for (Scene s : scenes) {
                if (!s.getAllMedia().isEmpty()) {
                    MediaObject m = s.getAllMedia().get(0);
                    boolean side = m.getShowAngle() % 180 != 0;
                    w = side ? m.getHeight() : m.getWidth();
                    h = side ? m.getWidth() : m.getHeight();
                    break;
                }
            }
        }
        if (w <= 0 || h <= 0) {
            w = 1280;
            h = 720;
        }
        float ratio = aspectRatio > 0 ? aspectRatio : w / (float) h;
        int longSide = Math.max(w, h);
        if (ratio >= 1) {
            size.set(longSide, even(longSide / ratio));
        } else {
            size.set(even(longSide * ratio), longSide);
        }
        return ratio;
    }

    static int even(float v) {
        return Math.max(2, Math.round(v / 2) * 2);
    }

    /** Draws the frame at the time into the bitmap; the base has nothing to draw. */
    public boolean getSnapshot(android.content.Context context, float time, android.graphics.Bitmap bitmap, boolean precise) {
        return false;
    }
}
