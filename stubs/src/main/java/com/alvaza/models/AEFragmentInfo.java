// Stand-in for the outside engine com.alvaza: AEFragmentInfo, an After Effects (Lottie JSON) template: its size,
// length and layers, read by AEFragmentUtils.load. Exported as its layers' media, each for its span; not drawn.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AEFragmentInfo {
    public enum LayerType {
        /** A layer whose picture the user replaces. */
        EDIT,
        /** Any other layer. */
        FIXED
    }

    public static class LayerInfo {
        private final String name;
        private final LayerType layerType;
        private final float startTime, endTime;
        private MediaObject mediaObject;

        public LayerInfo(String name, LayerType layerType, float startTime, float endTime) {
            this.name = name;
            this.layerType = layerType;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public LayerType getLayerType() {
            return layerType;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        public MediaObject getMediaObject() {
            return mediaObject;
        }

        public LayerInfo setMediaObject(MediaObject mediaObject) {
            this.mediaObject = mediaObject;
            return this;
        }
    }

    private final float width, height, duration;
    private final List<LayerInfo> layers = new ArrayList<>();
    private float trimStart, trimEnd;

    public AEFragmentInfo(float width, float height, float duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        trimEnd = duration;
    }

    public AEFragmentInfo copy() {
        AEFragmentInfo c = new AEFragmentInfo(width, height, duration);
        for (LayerInfo l : layers) {
            c.layers.add(new LayerInfo(l.name, l.layerType, l.startTime, l.endTime).setMediaObject(l.mediaObject));
        }
        c.trimStart = trimStart;
        c.trimEnd = trimEnd;
        return c;
    }

    /** Pixels, as the template's "w" gives them. */
    public int getWidth() {
        return (int) width;
    }

    /** Pixels, as the template's "h" gives them. */
    public int getHeight() {
        return (int) height;
    }

    public float getDuration() {
        return duration;
    }

    public List<LayerInfo> getLayers() {
        return layers;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public AEFragmentInfo setTrimStart(float trimStart) {
        this.trimStart = trimStart;
        return this;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public AEFragmentInfo setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
        return this;
    }
}
