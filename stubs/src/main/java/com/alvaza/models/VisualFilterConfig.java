// Stand-in for the outside engine com.alvaza: VisualFilterConfig.
package com.alvaza.models;

public class VisualFilterConfig {
    public Object type;

    public VisualFilterConfig(Object p0) {
    }

    public Object getBrightness() {
        return null;
    }

    public Object getContrast() {
        return null;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public Object getFade() {
        return null;
    }

    public void getFilterFilePath() {
    }

    public Object getGraininess() {
        return null;
    }

    public Object getHighlights() {
        return null;
    }

    public float getId() {
        return 0;
    }

    public Object getLightSensation() {
        return null;
    }

    public Object getSaturation() {
        return null;
    }

    public Object getShadows() {
        return null;
    }

    public Object getSharpen() {
        return null;
    }

    public Object getTemperature() {
        return null;
    }

    private float defaultValue;

    public VisualFilterConfig setDefaultValue(float p0) {
        defaultValue = p0;
        return this;
    }

    public static class AntiShake {
    
        public AntiShake(boolean p0, java.lang.String p1) {
        }
    
        public int getGrade() {
            return grade;
        }
    
        private int grade;
    
        public AntiShake setGrade(int p0) {
            grade = p0;
            return this;
        }
    }

    public static class AutoKeying {
    }

    public static class BlurConfig {
    
        public static void setCenterPointF(float p0, float p1) {
        }
    
        public BlurConfig(java.lang.Object p0) {
        }
    
        public boolean getBlurType() {
            return false;
        }
    
        public float getCenterPointF() {
            return 0;
        }
    
        public float getInnerRadius() {
            return innerRadius;
        }
    
        public float getIntensity() {
            return intensity;
        }
    
        private java.util.ArrayList<com.alvaza.models.BlurKeyframe> frameList;
    
        public BlurConfig setFrameList(java.util.ArrayList<com.alvaza.models.BlurKeyframe> p0) {
            frameList = p0;
            return this;
        }
    
        private float innerRadius;
    
        public BlurConfig setInnerRadius(float p0) {
            innerRadius = p0;
            return this;
        }
    
        private float intensity;
    
        public BlurConfig setIntensity(float p0) {
            intensity = p0;
            return this;
        }
    
        public static enum BlurType {
            EDGES, GAUSSIAN, RADIAL;
        }
    }

    public static class ChromaKey {
    
        public ChromaKey(int p0) {
        }
    
        public Object getColor() {
            return null;
        }
    
        public int getMode() {
            return mode;
        }
    
        public float getThresholdLower() {
            return thresholdLower;
        }
    
        public float getThresholdUpper() {
            return thresholdUpper;
        }
    
        private int mode;
    
        public ChromaKey setMode(int p0) {
            mode = p0;
            return this;
        }
    
        private float thresholdLower;
    
        public ChromaKey setThresholdLower(float p0) {
            thresholdLower = p0;
            return this;
        }
    
        private float thresholdUpper;
    
        public ChromaKey setThresholdUpper(float p0) {
            thresholdUpper = p0;
            return this;
        }
    }

    public static class FaceAdjustment {
    
        public float getBigEyes() {
            return bigEyes;
        }
    
        public float getFaceLift() {
            return faceLift;
        }
    
        private float bigEyes;
    
        public FaceAdjustment setBigEyes(float p0) {
            bigEyes = p0;
            return this;
        }
    
        private float faceLift;
    
        public FaceAdjustment setFaceLift(float p0) {
            faceLift = p0;
            return this;
        }
    
        private android.graphics.PointF[] facePoints;
    
        public FaceAdjustment setFacePoints(android.graphics.PointF[] p0) {
            facePoints = p0;
            return this;
        }
    }

    public static class FaceAdjustmentExtra {
    }

    public static class Pixelate {
    
        public Pixelate(boolean p0) {
        }
    }

    public static class SkinBeauty {
    
        public SkinBeauty() {
        }
    
        public SkinBeauty(float p0) {
        }
    
        public Object copy() {
            return null;
        }
    
        public float getBeauty() {
            return beauty;
        }
    
        public float getBeautyDetail() {
            return beautyDetail;
        }
    
        public float getRuddy() {
            return ruddy;
        }
    
        public Object getSharpen() {
            return null;
        }
    
        public float getWhitening() {
            return whitening;
        }
    
        private float beauty;
    
        public SkinBeauty setBeauty(float p0) {
            beauty = p0;
            return this;
        }
    
        private float beautyDetail;
    
        public SkinBeauty setBeautyDetail(float p0) {
            beautyDetail = p0;
            return this;
        }
    
        private float ruddy;
    
        public SkinBeauty setRuddy(float p0) {
            ruddy = p0;
            return this;
        }
    
        private float whitening;
    
        public SkinBeauty setWhitening(float p0) {
            whitening = p0;
            return this;
        }
    }
}
