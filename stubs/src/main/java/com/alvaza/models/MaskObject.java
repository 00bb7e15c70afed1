// Stand-in for the outside engine com.alvaza: MaskObject.
package com.alvaza.models;

public class MaskObject {

    private static float angle;

    public static void setAngle(float p0) {
        angle = p0;
    }

    private static float edgeSize;

    public static void setEdgeSize(float p0) {
        edgeSize = p0;
    }

    private float feather;

    public MaskObject setFeather(float p0) {
        feather = p0;
        return this;
    }

    public MaskObject() {
    }

    private static int edgeColor;

    public static void setEdgeColor(int p0) {
        edgeColor = p0;
    }

    public MaskObject(java.lang.String p0) {
    }

    public void copy() {
    }

    public void getAngle() {
    }

    public void getCenter() {
    }

    public void getCornerRadius() {
    }

    public void getDisf() {
    }

    public void getEdgeColor() {
    }

    public void getEdgeSize() {
    }

    public void getFeather() {
    }

    public Object getFrameList() {
        return frameList;
    }

    public java.lang.String getMediaPath() {
        return mediaPath;
    }

    public java.lang.String getName() {
        return name;
    }

    public void getPointFList() {
    }

    public void getSize() {
    }

    public boolean isInvert() {
        return invert;
    }

    private Object frameList;

    public MaskObject setFrameList(Object p0) {
        frameList = p0;
        return this;
    }

    private boolean invert;

    public MaskObject setInvert(boolean p0) {
        invert = p0;
        return this;
    }

    private int maskId;

    public MaskObject setMaskId(int p0) {
        maskId = p0;
        return this;
    }

    private java.lang.String mediaPath;

    public MaskObject setMediaPath(java.lang.String p0) {
        mediaPath = p0;
        return this;
    }

    private java.lang.String name;

    public MaskObject setName(java.lang.String p0) {
        name = p0;
        return this;
    }

    public void setSize(float p0, float p1) {
    }

    public static class KeyFrame {
    
        public Object copy() {
            return null;
        }
    
        public float getAngle() {
            return angle;
        }
    
        public float getAtTime() {
            return atTime;
        }
    
        public android.graphics.PointF getCenter() {
            return center;
        }
    
        public float getCornerRadius() {
            return cornerRadius;
        }
    
        public int getEdgeColor() {
            return edgeColor;
        }
    
        public float getEdgeSize() {
            return edgeSize;
        }
    
        public float getFeather() {
            return feather;
        }
    
        public java.util.List<android.graphics.PointF> getPointFList() {
            return pointFList;
        }
    
        public com.alvaza.BaseVirtual.SizeF getSize() {
            return null;
        }
    
        public boolean isInvert() {
            return invert;
        }
    
        private float angle;
    
        public KeyFrame setAngle(float p0) {
            angle = p0;
            return this;
        }
    
        private float atTime;
    
        public KeyFrame setAtTime(float p0) {
            atTime = p0;
            return this;
        }
    
        private android.graphics.PointF center;
    
        public KeyFrame setCenter(android.graphics.PointF p0) {
            center = p0;
            return this;
        }
    
        public Object setCenter(float p0, float p1) {
            return null;
        }
    
        private float cornerRadius;
    
        public KeyFrame setCornerRadius(float p0) {
            cornerRadius = p0;
            return this;
        }
    
        private int edgeColor;
    
        public KeyFrame setEdgeColor(int p0) {
            edgeColor = p0;
            return this;
        }
    
        private float edgeSize;
    
        public KeyFrame setEdgeSize(float p0) {
            edgeSize = p0;
            return this;
        }
    
        private float feather;
    
        public KeyFrame setFeather(float p0) {
            feather = p0;
            return this;
        }
    
        private boolean invert;
    
        public KeyFrame setInvert(boolean p0) {
            invert = p0;
            return this;
        }
    
        private com.alvaza.models.MaskObject.KeyFrame keyFrame;
    
        public KeyFrame setKeyFrame(com.alvaza.models.MaskObject.KeyFrame p0) {
            keyFrame = p0;
            return this;
        }
    
        private java.lang.String name;
    
        public KeyFrame setName(java.lang.String p0) {
            name = p0;
            return this;
        }
    
        private java.util.List<android.graphics.PointF> pointFList;
    
        public KeyFrame setPointFList(java.util.List<android.graphics.PointF> p0) {
            pointFList = p0;
            return this;
        }
    
        public void setSize(float p0, float p1) {
        }
    }
}
