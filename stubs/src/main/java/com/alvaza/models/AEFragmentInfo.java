// Stand-in for the outside engine com.alvaza: AEFragmentInfo.
package com.alvaza.models;

public class AEFragmentInfo {

    public com.alvaza.models.AEFragmentInfo copy() {
        return null;
    }

    public float getDuration() {
        return 0;
    }

    public float getHeight() {
        return 0;
    }

    public java.util.List<com.alvaza.models.AEFragmentInfo.LayerInfo> getLayers() {
        return null;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getWidth() {
        return 0;
    }

    private float trimEnd;

    public AEFragmentInfo setTrimEnd(float p0) {
        trimEnd = p0;
        return this;
    }

    private float trimStart;

    public AEFragmentInfo setTrimStart(float p0) {
        trimStart = p0;
        return this;
    }

    public static class LayerInfo {
    
        public float getEndTime() {
            return 0;
        }
    
        public com.alvaza.models.AEFragmentInfo.LayerType getLayerType() {
            return null;
        }
    
        public String getName() {
            return null;
        }
    
        public float getStartTime() {
            return 0;
        }
    
        private com.alvaza.models.MediaObject mediaObject;
    
        public LayerInfo setMediaObject(com.alvaza.models.MediaObject p0) {
            mediaObject = p0;
            return this;
        }
    }

    public static enum LayerType {
        EDIT;
    }
}
