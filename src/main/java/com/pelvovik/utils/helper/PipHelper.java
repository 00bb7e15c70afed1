/*
 * Computes a picture-in-picture rectangle in 0 to 1 coordinates that keeps the media's aspect
 * ratio within the middle 60% of the scene.
 */
package com.pelvovik.utils.helper;

import android.graphics.RectF;
import android.view.ViewGroup;

import com.alvaza.models.MediaObject;

public class PipHelper {
    /**
     * 计算画中画按比例缩小矩形区域
     */
    public static RectF calcPipRect(ViewGroup editorLayout, MediaObject media) {
        float sceneRatio = editorLayout.getWidth() * 1.0f / editorLayout.getHeight();
        float mediaRatio = media.getWidth() * 1.0f / media.getHeight();
        float widthScale = 0.6f;
        float heightScale = 0.6f;
        RectF rectF;
        // For example, a 16:9 scene (1.778) with square media gives widthScale 0.6 / 1.778 =
        // 0.3375, so left 0.331, top 0.2, right 0.669 and bottom 0.8.
        if (sceneRatio > mediaRatio) {
            widthScale = widthScale * mediaRatio / sceneRatio;
            rectF = new RectF((1 - widthScale) / 2, 0.2f, (1 + widthScale) / 2, 0.8f);
        } else {
            heightScale = heightScale / mediaRatio * sceneRatio;
            rectF = new RectF(0.2f, (1 - heightScale) / 2, 0.8f, (1 + heightScale) / 2);
        }
        return rectF;
    }
}
