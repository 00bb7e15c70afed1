// Stand-in for the outside engine com.alvaza: RecorderCore.
package com.alvaza.recorder.api;

public class RecorderCore {

    private static float filterValue;

    public static void setFilterValue(float p0) {
        filterValue = p0;
    }

    public static void addMusic(com.alvaza.Music p0) {
    }

    public static void cameraFocus(int p0, int p1, Object p2) {
    }

    public static Object cameraFocusLock(int p0, int p1, Object p2) {
        return null;
    }

    public static void clearMusic() {
    }

    public static void clearParticleEffects() {
    }

    public static void enableBeauty(com.alvaza.models.VisualFilterConfig.SkinBeauty p0) {
        skinBeauty = p0;
    }

    private static com.alvaza.models.VisualFilterConfig.SkinBeauty skinBeauty;

    public static void enableBeauty(boolean p0) {
    }

    public static void enableFaceAdjustment(Object p0) {
    }

    public static Object enableMixAudio(boolean p0) {
        return null;
    }

    public static boolean getFlashMode() {
        return flashMode;
    }

    public static int getMaxExposureCompensation() {
        return 0;
    }

    public static int getMinExposureCompensation() {
        return 0;
    }

    public static com.alvaza.models.Watermark getWatermark() {
        return watermark;
    }

    public static boolean isFaceFront() {
        return false;
    }

    public static boolean isRecording() {
        return false;
    }

    public static void onDestory() {
    }

    public static void prepare(android.widget.RelativeLayout p0, Object p1) {
    }

    public static void registerOSD(Object p0) {
    }

    public static void resetPrepared() {
    }

    private static int exposureCompensation;

    public static void setExposureCompensation(int p0) {
        exposureCompensation = p0;
    }

    private static boolean flashMode;

    public static void setFlashMode(boolean p0) {
        flashMode = p0;
    }

    private static Object lookupFilter;

    public static void setLookupFilter(Object p0) {
        lookupFilter = p0;
    }

    private static boolean mute;

    public static void setMute(boolean p0) {
        mute = p0;
    }

    private static int orientation;

    public static void setOrientation(int p0) {
        orientation = p0;
    }

    private static int recordTime;

    public static void setRecordTime(int p0) {
        recordTime = p0;
    }

    public static Object setTextureCallBack(com.alvaza.recorder.api.IRecorderTextureCallBackEx p0, boolean p1) {
        return null;
    }

    private static java.util.List<com.alvaza.models.VisualFilterConfig> toneList;

    public static void setToneList(java.util.List<com.alvaza.models.VisualFilterConfig> p0) {
        toneList = p0;
    }

    public static void setVirtualVideoAndPrepare(com.alvaza.VirtualVideoView p0, com.alvaza.recorder.api.IRecorderCallBack p1) {
    }

    private static com.alvaza.models.Watermark watermark;

    public static void setWatermark(com.alvaza.models.Watermark p0) {
        watermark = p0;
    }

    public static void startRecord(java.lang.String p0) {
    }

    public static void startRecord(java.lang.String p0, Object p1, double p2) {
    }

    public static void stopRecord() {
    }

    public static void switchCamera() {
    }
}
