package com.pelvovik.mvp.model;

import android.content.Context;
import android.graphics.RectF;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;

import java.util.List;

/**
 * Fits a scene's media to a chosen proportion (canvas size).
 */
public class ProportionFragmentModel {

    /**
     * Each media of the scene is shown whole, as large as fits, centred in the out[0] x out[1]
     * canvas. An unset canvas (0 x 0, "original") takes the size of the scene's first media (turned
     * when it is rotated), and out is filled with it.
     */
    public void fitScene(Context context, Scene scene, int[] out, int[] surfaceSize) {
        List<MediaObject> list = scene.getAllMedia();
        if (list.isEmpty()) {
            return;
        }
        if (out[0] <= 0 || out[1] <= 0) {
            MediaObject first = list.get(0);
            boolean turned = first.getAngle() % 180 != 0;
            out[0] = turned ? first.getHeight() : first.getWidth();
            out[1] = turned ? first.getWidth() : first.getHeight();
        }
        for (MediaObject media : list) {
            boolean turned = media.getAngle() % 180 != 0;
            int width = turned ? media.getHeight() : media.getWidth();
            int height = turned ? media.getWidth() : media.getHeight();
            if (width <= 0 || height <= 0 || out[0] <= 0 || out[1] <= 0) {
                continue;
            }
            RectF show = new RectF();
            MiscUtils.fixShowRectF(width / (float) height, out[0], out[1], show);
            media.setShowRectF(show);
        }
    }
}
