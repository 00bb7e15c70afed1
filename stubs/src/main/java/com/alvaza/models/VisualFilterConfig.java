// Stand-in for the outside engine com.alvaza: VisualFilterConfig, a filter (built-in id or lookup file) and its
// settings; the kinds below are its subclasses. Recorded and handed back, not drawn.
package com.alvaza.models;

public class VisualFilterConfig {
    public Object type;

    private int id;
    private String filterFilePath;

    protected VisualFilterConfig() {
    }

    public VisualFilterConfig(int id) {
        this.id = id;
    }

    public VisualFilterConfig(String filterFilePath) {
        this.filterFilePath = filterFilePath;
    }

    public float getBrightness() {
        return 0;
    }

    public float getContrast() {
        return 0;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public float getFade() {
        return 0;
    }

    public String getFilterFilePath() {
        return filterFilePath;
    }

    public float getGraininess() {
        return 0;
    }

    public float getHighlights() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public float getLightSensation() {
        return 0;
    }

    public float getSaturation() {
        return 0;
    }

    public float getShadows() {
        return 0;
    }

    public float getSharpen() {
        return 0;
    }

    public float getTemperature() {
        return 0;
    }

    private float defaultValue;

    public VisualFilterConfig setDefaultValue(float p0) {
        defaultValue = p0;
        return this;
    }

    public static class AntiShake extends VisualFilterConfig {
    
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

    public static class AutoKeying extends VisualFilterConfig {
    }

    public static class BlurConfig extends VisualFilterConfig {
    
        private android.graphics.PointF centerPointF = new android.graphics.PointF(0.5f, 0.5f);
        private final BlurType blurType;

        public BlurConfig setCenterPointF(float x, float y) {
            centerPointF = new android.graphics.PointF(x, y);
            return this;
        }
    
        public BlurConfig(BlurType blurType) {
            this.blurType = blurType;
        }
    
        public BlurType getBlurType() {
            return blurType;
        }
    
        public android.graphics.PointF getCenterPointF() {
            return centerPointF;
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

    public static class ChromaKey extends VisualFilterConfig {
    
        private final int color;

        public ChromaKey(int color) {
            this.color = color;
        }
    
        public int getColor() {
            return color;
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

    public static class FaceAdjustment extends VisualFilterConfig {
    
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

    public static class FaceAdjustmentExtra extends VisualFilterConfig {
    }

    public static class Pixelate extends VisualFilterConfig {
    
        public Pixelate(boolean p0) {
        }
    }

    public static class SkinBeauty extends VisualFilterConfig {
    
        public SkinBeauty() {
        }
    
        public SkinBeauty(float beauty) {
            this.beauty = beauty;
        }
    
        public SkinBeauty copy() {
            SkinBeauty c = new SkinBeauty(beauty);
            c.beautyDetail = beautyDetail;
            c.ruddy = ruddy;
            c.whitening = whitening;
            return c;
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
