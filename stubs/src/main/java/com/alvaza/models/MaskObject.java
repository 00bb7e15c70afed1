// Stand-in for the outside engine com.alvaza: MaskObject, a clip's mask (shape, place, size, edge) and its
// keyframes. Recorded, not drawn.
package com.alvaza.models;

import android.graphics.PointF;

import com.alvaza.BaseVirtual;

import java.util.ArrayList;
import java.util.List;

public class MaskObject {
    /** The mask's shape settings at one time (seconds). */
    public static class KeyFrame {
        private float atTime;
        private float angle;
        private PointF center;
        private BaseVirtual.SizeF size;
        private float cornerRadius;
        private float feather;
        private float edgeSize;
        private int edgeColor;
        private boolean invert;
        private String name;
        private List<PointF> pointFList;
        private float disf = 1f;

        public float getDisf() {
            return disf;
        }

        public KeyFrame setDisf(float disf) {
            this.disf = disf;
            return this;
        }

        /** A deep copy. */
        public KeyFrame copy() {
            KeyFrame k = new KeyFrame();
            k.atTime = atTime;
            k.angle = angle;
            k.center = center == null ? null : new PointF(center.x, center.y);
            k.size = size == null ? null : new BaseVirtual.SizeF(size.getWidth(), size.getHeight());
            k.cornerRadius = cornerRadius;
            k.feather = feather;
            k.edgeSize = edgeSize;
            k.edgeColor = edgeColor;
            k.invert = invert;
            k.name = name;
            k.disf = disf;
            if (pointFList != null) {
                k.pointFList = new ArrayList<>();
                for (PointF p : pointFList) {
                    k.pointFList.add(new PointF(p.x, p.y));
                }
            }
            return k;
        }

        public float getAtTime() {
            return atTime;
        }

        public KeyFrame setAtTime(float atTime) {
            this.atTime = atTime;
            return this;
        }

        public float getAngle() {
            return angle;
        }

        public KeyFrame setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public PointF getCenter() {
            return center;
        }

        public KeyFrame setCenter(PointF center) {
            this.center = center;
            return this;
        }

        public KeyFrame setCenter(float x, float y) {
            return setCenter(new PointF(x, y));
        }

        public BaseVirtual.SizeF getSize() {
            return size;
        }

        public KeyFrame setSize(BaseVirtual.SizeF size) {
            this.size = size;
            return this;
        }

        public KeyFrame setSize(float width, float height) {
            return setSize(new BaseVirtual.SizeF(width, height));
        }

        public float getCornerRadius() {
            return cornerRadius;
        }

        public KeyFrame setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public float getFeather() {
            return feather;
        }

        public KeyFrame setFeather(float feather) {
            this.feather = feather;
            return this;
        }

        public float getEdgeSize() {
            return edgeSize;
        }

        public KeyFrame setEdgeSize(float edgeSize) {
            this.edgeSize = edgeSize;
            return this;
        }

        public int getEdgeColor() {
            return edgeColor;
        }

        public KeyFrame setEdgeColor(int edgeColor) {
            this.edgeColor = edgeColor;
            return this;
        }

        public boolean isInvert() {
            return invert;
        }

        public KeyFrame setInvert(boolean invert) {
            this.invert = invert;
            return this;
        }

        public String getName() {
            return name;
        }

        public KeyFrame setName(String name) {
            this.name = name;
            return this;
        }

        public List<PointF> getPointFList() {
            return pointFList;
        }

        public KeyFrame setPointFList(List<PointF> pointFList) {
            this.pointFList = pointFList;
            return this;
        }

        /** Takes over all of the other keyframe's values. */
        public KeyFrame setKeyFrame(KeyFrame other) {
            KeyFrame c = other.copy();
            atTime = c.atTime;
            angle = c.angle;
            center = c.center;
            size = c.size;
            cornerRadius = c.cornerRadius;
            feather = c.feather;
            edgeSize = c.edgeSize;
            edgeColor = c.edgeColor;
            invert = c.invert;
            name = c.name;
            pointFList = c.pointFList;
            disf = c.disf;
            return this;
        }
    }

    private String mediaPath;
    private String name;
    private int maskId;
    private float disf = 1f;
    /** The mask's settings when it has no keyframes. */
    private KeyFrame shape = new KeyFrame();
    private List<KeyFrame> frameList = new ArrayList<>();

    public MaskObject() {
    }

    public MaskObject(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public MaskObject copy() {
        MaskObject m = new MaskObject(mediaPath);
        m.name = name;
        m.maskId = maskId;
        m.disf = disf;
        m.shape = shape.copy();
        for (KeyFrame k : frameList) {
            m.frameList.add(k.copy());
        }
        return m;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public MaskObject setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
        return this;
    }

    public String getName() {
        return name;
    }

    public MaskObject setName(String name) {
        this.name = name;
        return this;
    }

    public MaskObject setMaskId(int maskId) {
        this.maskId = maskId;
        return this;
    }

    public float getDisf() {
        return disf;
    }

    public MaskObject setDisf(float disf) {
        this.disf = disf;
        return this;
    }

    public List<KeyFrame> getFrameList() {
        return frameList;
    }

    public MaskObject setFrameList(List<KeyFrame> frameList) {
        this.frameList = frameList == null ? new ArrayList<>() : frameList;
        return this;
    }

    public float getAngle() {
        return shape.getAngle();
    }

    public MaskObject setAngle(float angle) {
        shape.setAngle(angle);
        return this;
    }

    public PointF getCenter() {
        return shape.getCenter();
    }

    public MaskObject setCenter(PointF center) {
        shape.setCenter(center);
        return this;
    }

    public BaseVirtual.SizeF getSize() {
        return shape.getSize();
    }

    public MaskObject setSize(BaseVirtual.SizeF size) {
        shape.setSize(size);
        return this;
    }

    public MaskObject setSize(float width, float height) {
        shape.setSize(width, height);
        return this;
    }

    public float getCornerRadius() {
        return shape.getCornerRadius();
    }

    public MaskObject setCornerRadius(float cornerRadius) {
        shape.setCornerRadius(cornerRadius);
        return this;
    }

    public float getFeather() {
        return shape.getFeather();
    }

    public MaskObject setFeather(float feather) {
        shape.setFeather(feather);
        return this;
    }

    public float getEdgeSize() {
        return shape.getEdgeSize();
    }

    public MaskObject setEdgeSize(float edgeSize) {
        shape.setEdgeSize(edgeSize);
        return this;
    }

    public int getEdgeColor() {
        return shape.getEdgeColor();
    }

    public MaskObject setEdgeColor(int edgeColor) {
        shape.setEdgeColor(edgeColor);
        return this;
    }

    public boolean isInvert() {
        return shape.isInvert();
    }

    public MaskObject setInvert(boolean invert) {
        shape.setInvert(invert);
        return this;
    }

    public List<PointF> getPointFList() {
        return shape.getPointFList();
    }

    public MaskObject setPointFList(List<PointF> points) {
        shape.setPointFList(points);
        return this;
    }
}
