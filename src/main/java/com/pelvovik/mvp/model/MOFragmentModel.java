package com.pelvovik.mvp.model;

import android.graphics.RectF;

import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mosaic menu's styles (blur, mosaic, watermark removal, in this order), each with the
 * rectangle a new one starts with: a centred square of a third of the preview's shorter side, in
 * fractions of the preview.
 */
public class MOFragmentModel {
    private final List<MOModel> models = new ArrayList<>();

    public MOFragmentModel(int width, int height) {
        RectF rectF = new RectF(0.35f, 0.35f, 0.65f, 0.65f);
        if (width > 0 && height > 0) {
            float side = Math.min(width, height) / 3f;
            float halfW = side / width / 2;
            float halfH = side / height / 2;
            rectF.set(0.5f - halfW, 0.5f - halfH, 0.5f + halfW, 0.5f + halfH);
        }
        models.add(new MOModel(DewatermarkObject.Type.blur, rectF));
        models.add(new MOModel(DewatermarkObject.Type.mosaic, rectF));
        models.add(new MOModel(DewatermarkObject.Type.watermark, rectF));
    }

    public List<MOModel> getModels() {
        return models;
    }

    public static class MOModel {
        private final DewatermarkObject.Type type;
        private final RectF rectF;

        MOModel(DewatermarkObject.Type type, RectF rectF) {
            this.type = type;
            this.rectF = rectF;
        }

        public DewatermarkObject.Type getType() {
            return type;
        }

        /**
         * A copy, so an item's rectangle never changes the default.
         */
        public RectF getRectF() {
            return new RectF(rectF);
        }
    }
}
