// Stand-in for the outside engine com.alvaza: VisualFilterConfig, a filter (built-in id or lookup file) and its
// settings; the kinds below are its subclasses. Recorded and handed back, not drawn.
package com.alvaza.models;

/**
 * Holds either a built-in filter id or a lookup file path, along with its adjustment values, and
 * the nested kinds add fields of their own; every setter only stores its value and returns the
 * same object, so the calls can be chained, and nothing is drawn. The type field records the
 * runtime subclass name, so a saved config can be read back as the right kind.
 */
public class VisualFilterConfig {
    /** The config's class name, so a saved config is read back as its kind. */
    public String type = getClass().getName();

    private int id;
    /** Adjustments, as a saved config holds them. */
    private float brightness, contrast, fade, graininess, highlights, lightSensation, saturation, shadows, sharpen, temperature;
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
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public float getFade() {
        return fade;
    }

    public String getFilterFilePath() {
        return filterFilePath;
    }

    public float getGraininess() {
        return graininess;
    }

    public float getHighlights() {
        return highlights;
    }

    public int getId() {
        return id;
    }

    public float getLightSensation() {
        return lightSensation;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getShadows() {
        return shadows;
    }

    public float getSharpen() {
        return sharpen;
    }

    public float getTemperature() {
        return temperature;
    }

    private float defaultValue;

    public VisualFilterConfig setBrightness(float brightness) {
        this.brightness = brightness;
        return this;
    }

    public VisualFilterConfig setContrast(float contrast) {
        this.contrast = contrast;
        return this;
    }

    public VisualFilterConfig setSaturation(float saturation) {
        this.saturation = saturation;
        return this;
    }

    public VisualFilterConfig setSharpen(float sharpen) {
        this.sharpen = sharpen;
        return this;
    }

    public VisualFilterConfig setTemperature(float temperature) {
        this.temperature = temperature;
        return this;
    }

    public VisualFilterConfig setHighlights(float highlights) {
        this.highlights = highlights;
        return this;
    }

    public VisualFilterConfig setShadows(float shadows) {
        this.shadows = shadows;
        return this;
    }

    public VisualFilterConfig setGraininess(float graininess) {
        this.graininess = graininess;
        return this;
    }

    public VisualFilterConfig setLightSensation(float lightSensation) {
        this.lightSensation = lightSensation;
        return this;
    }

    public VisualFilterConfig setFade(float fade) {
        this.fade = fade;
        return this;
    }

    public VisualFilterConfig setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public static class AntiShake extends VisualFilterConfig {
    
        public AntiShake(boolean p0, java.lang.String p1) {
        }
    
        public int getGrade() {
            return grade;
        }
    
        private int grade;
    
        public AntiShake setGrade(int grade) {
            this.grade = grade;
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
    
        public BlurConfig setFrameList(java.util.ArrayList<com.alvaza.models.BlurKeyframe> frameList) {
            this.frameList = frameList;
            return this;
        }
    
        private float innerRadius;
    
        public BlurConfig setInnerRadius(float innerRadius) {
            this.innerRadius = innerRadius;
            return this;
        }
    
        private float intensity;
    
        public BlurConfig setIntensity(float intensity) {
            this.intensity = intensity;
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
    
        public ChromaKey setMode(int mode) {
            this.mode = mode;
            return this;
        }
    
        private float thresholdLower;
    
        public ChromaKey setThresholdLower(float thresholdLower) {
            this.thresholdLower = thresholdLower;
            return this;
        }
    
        private float thresholdUpper;
    
        public ChromaKey setThresholdUpper(float thresholdUpper) {
            this.thresholdUpper = thresholdUpper;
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
    
        public FaceAdjustment setBigEyes(float bigEyes) {
            this.bigEyes = bigEyes;
            return this;
        }
    
        private float faceLift;
    
        public FaceAdjustment setFaceLift(float faceLift) {
            this.faceLift = faceLift;
            return this;
        }
    
        private android.graphics.PointF[] facePoints;
    
        public FaceAdjustment setFacePoints(android.graphics.PointF[] facePoints) {
            this.facePoints = facePoints;
            return this;
        }
    }

    public static class FaceAdjustmentExtra extends VisualFilterConfig {

        private float faceWidth;

        public FaceAdjustmentExtra setFaceWidth(float faceWidth) {
            this.faceWidth = faceWidth;
            return this;
        }

        private float forehead;

        public FaceAdjustmentExtra setForehead(float forehead) {
            this.forehead = forehead;
            return this;
        }

        private float chinWidth;

        public FaceAdjustmentExtra setChinWidth(float chinWidth) {
            this.chinWidth = chinWidth;
            return this;
        }

        private float chinHeight;

        public FaceAdjustmentExtra setChinHeight(float chinHeight) {
            this.chinHeight = chinHeight;
            return this;
        }

        private float eyeDistance;

        public FaceAdjustmentExtra setEyeDistance(float eyeDistance) {
            this.eyeDistance = eyeDistance;
            return this;
        }

        private float eyeSlant;

        public FaceAdjustmentExtra setEyeSlant(float eyeSlant) {
            this.eyeSlant = eyeSlant;
            return this;
        }

        private float eyeWidth;

        public FaceAdjustmentExtra setEyeWidth(float eyeWidth) {
            this.eyeWidth = eyeWidth;
            return this;
        }

        private float eyeHeight;

        public FaceAdjustmentExtra setEyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        private float noseWidth;

        public FaceAdjustmentExtra setNoseWidth(float noseWidth) {
            this.noseWidth = noseWidth;
            return this;
        }

        private float noseHeight;

        public FaceAdjustmentExtra setNoseHeight(float noseHeight) {
            this.noseHeight = noseHeight;
            return this;
        }

        private float mouthWidth;

        public FaceAdjustmentExtra setMouthWidth(float mouthWidth) {
            this.mouthWidth = mouthWidth;
            return this;
        }

        private float lipLower;

        public FaceAdjustmentExtra setLipLower(float lipLower) {
            this.lipLower = lipLower;
            return this;
        }

        private float lipUpper;

        public FaceAdjustmentExtra setLipUpper(float lipUpper) {
            this.lipUpper = lipUpper;
            return this;
        }

        private float smile;

        public FaceAdjustmentExtra setSmile(float smile) {
            this.smile = smile;
            return this;
        }

        private android.graphics.PointF[] facePoints;

        public FaceAdjustmentExtra setFacePoints(android.graphics.PointF[] facePoints) {
            this.facePoints = facePoints;
            return this;
        }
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
    
        public SkinBeauty setBeauty(float beauty) {
            this.beauty = beauty;
            return this;
        }
    
        private float beautyDetail;
    
        public SkinBeauty setBeautyDetail(float beautyDetail) {
            this.beautyDetail = beautyDetail;
            return this;
        }
    
        private float ruddy;
    
        public SkinBeauty setRuddy(float ruddy) {
            this.ruddy = ruddy;
            return this;
        }
    
        private float whitening;
    
        public SkinBeauty setWhitening(float whitening) {
            this.whitening = whitening;
            return this;
        }
    }
}
