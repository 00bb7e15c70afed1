// Stand-in for the outside engine com.alvaza: RecorderCore, its camera recorder. There is no camera on the host:
// a recording is written by ffmpeg as a test pattern at the configured size (even, as the encoder takes it), as long as it ran (uptime clock)
// divided by the record speed. Callbacks report success as 1, as the callers read it. The settings are recorded.
package com.alvaza.recorder.api;

public class RecorderCore {
    private static IRecorderCallBack callBack;
    private static boolean prepared;
    private static boolean recording;
    private static String recordPath;
    private static double recordSpeed;
    private static long recordStart;
    private static boolean faceFront;
    private static RecorderConfig recorderConfig;
    private static ICameraZoomHandler zoomHandler;

    /** The camera's pinch-zoom handler (recorded). */
    public static void setCameraZoomHandler(ICameraZoomHandler handler) {
        zoomHandler = handler;
    }

    public static void setRecorderConfig(RecorderConfig config) {
        recorderConfig = config;
    }

    /** Takes a picture of the preview: with no camera frames on the host the callback is told it failed. */
    public static void shotPicture(boolean fromPreview, String path, int width, int height, int quality) {
        if (callBack instanceof IRecorderCallBackShot) {
            ((IRecorderCallBackShot) callBack).onScreenShot(-2, path);
        }
    }


    private static float filterValue;

    public static void setFilterValue(float filterValue) {
        RecorderCore.filterValue = filterValue;
    }

    public static void addMusic(com.alvaza.Music music) {
    }

    public static void cameraFocus(int x, int y, Object callback) {
    }

    public static void cameraFocusLock(int x, int y, Object callback) {
    }

    private static com.alvaza.listener.ExtraDrawFrameListener extraDrawListener;

    /** Draws over each camera frame before it is shown and recorded; null for none. */
    public static void setExtraDrawListener(com.alvaza.listener.ExtraDrawFrameListener listener) {
        extraDrawListener = listener;
    }

    public static void clearMusic() {
    }

    private static final java.util.List<com.alvaza.models.ParticleObject> particles = new java.util.ArrayList<>();

    public static void addPartilce(com.alvaza.models.ParticleObject particle) {
        particles.add(particle);
    }

    public static void clearParticleEffects() {
        particles.clear();
    }

    public static void enableBeauty(com.alvaza.models.VisualFilterConfig.SkinBeauty beauty) {
        skinBeauty = beauty;
    }

    private static com.alvaza.models.VisualFilterConfig.SkinBeauty skinBeauty;

    public static void enableBeauty(boolean enable) {
    }

    public static void enableFaceAdjustment(Object adjustment) {
    }

    public static void enableMixAudio(boolean enable) {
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
        return faceFront;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static void onDestory() {
        recording = false;
        prepared = false;
        callBack = null;
    }

    public static void prepare(android.widget.RelativeLayout container, Object callback) {
        callBack = callback instanceof IRecorderCallBack ? (IRecorderCallBack) callback : null;
        prepared = true;
        if (callBack != null) {
            callBack.onPrepared(1, "");
        }
    }

    public static void registerOSD(Object osd) {
    }

    public static void resetPrepared() {
        prepared = false;
    }

    private static int exposureCompensation;

    public static void setExposureCompensation(int exposureCompensation) {
        RecorderCore.exposureCompensation = exposureCompensation;
    }

    private static boolean flashMode;

    public static void setFlashMode(boolean flashMode) {
        RecorderCore.flashMode = flashMode;
    }

    private static Object lookupFilter;

    public static void setLookupFilter(Object lookupFilter) {
        RecorderCore.lookupFilter = lookupFilter;
    }

    private static boolean mute;

    public static void setMute(boolean mute) {
        RecorderCore.mute = mute;
    }

    private static int orientation;

    public static void setOrientation(int orientation) {
        RecorderCore.orientation = orientation;
    }

    private static int recordTime;

    public static void setRecordTime(int recordTime) {
        RecorderCore.recordTime = recordTime;
    }

    public static void setTextureCallBack(IRecorderTextureCallBackEx callback, boolean clearPreview) {
    }

    private static java.util.List<com.alvaza.models.VisualFilterConfig> toneList;

    public static void setToneList(java.util.List<com.alvaza.models.VisualFilterConfig> toneList) {
        RecorderCore.toneList = toneList;
    }

    public static void setVirtualVideoAndPrepare(com.alvaza.VirtualVideoView view, IRecorderCallBack callback) {
        callBack = callback;
        prepared = true;
        if (callBack != null) {
            callBack.onPrepared(1, "");
        }
    }

    private static com.alvaza.models.Watermark watermark;

    public static void setWatermark(com.alvaza.models.Watermark watermark) {
        RecorderCore.watermark = watermark;
    }

    public static void startRecord(String path) {
        startRecord(path, null, 1);
    }

    public static void startRecord(String path, Object music, double speed) {
        if (!prepared || recording) {
            if (callBack != null) {
                callBack.onRecordFailed(-1, prepared ? "Already recording" : "Not prepared");
            }
            return;
        }
        recording = true;
        recordPath = path;
        recordSpeed = speed;
        recordStart = android.os.SystemClock.uptimeMillis();
        if (callBack != null) {
            callBack.onRecordBegin(1, path);
        }
    }

    public static void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        double seconds = (android.os.SystemClock.uptimeMillis() - recordStart) / 1000.0 / recordSpeed;
        String size = recorderConfig == null ? "640x360" : (recorderConfig.getVideoWidth() & ~1) + "x" + (recorderConfig.getVideoHeight() & ~1);
        com.alvaza.internal.FFmpeg.ffmpeg(java.util.Arrays.asList("-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=15",
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", recordPath));
        if (callBack != null) {
            if (new java.io.File(recordPath).length() > 0) {
                callBack.onRecordEnd(1, recordPath);
            } else {
                callBack.onRecordFailed(-2, "No camera frames on this host");
            }
        }
    }

    public static void switchCamera() {
        faceFront = !faceFront;
    }
}
