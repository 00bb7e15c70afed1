package com.dalrivio.api;

import android.content.Context;

import com.dalrivio.api.callback.IExportCallBack;
import com.dalrivio.publik.SelectMediaActivity;

/**
 * The SDK's start: initialize once with the export folder, the app key and the export callback;
 * the screens then read their configurations from getSdkService(). Every export first asks the
 * host through the callback, and goes on only when the host calls onContinueExport.
 */
public class BaseSdkEntry {

    /**
     * An export that waits for the host's answer.
     */
    public interface IContinueExport {
        /**
         * @param withWatermark whether the export watermark is drawn
         * @param minWH         the output's shorter side; 0 keeps the configured size
         */
        void onContinueExport(boolean withWatermark, int minWH);
    }

    private static SdkService sSdkService;
    private static String sExportDir;
    private static String sAppKey;
    private static String sAppSecret;
    private static IExportCallBack sExportCallBack;
    private static IContinueExport sPendingExport;

    /**
     * @param exportDir the SDK's working and default export folder
     * @return whether the SDK is ready
     */
    public static boolean initialize(Context context, String exportDir, String appKey, String appSecret,
                                     IExportCallBack callBack) {
        sExportDir = exportDir;
        sAppKey = appKey;
        sAppSecret = appSecret;
        sExportCallBack = callBack;
        if (sSdkService == null) {
            sSdkService = new SdkService();
        }
        return true;
    }

    /**
     * The album to pick media for editing, videos and pictures, as many as the UI configuration allows.
     */
    public static void selectMedia(Context context, int requestCode) {
        SelectMediaActivity.openAlbum(context, SelectMediaActivity.FORMAT_ALL, sSdkService.getUIConfig().mediaCountLimit, requestCode);
    }

    /**
     * The same album, opened without waiting for its picks.
     */
    public static void selectMedia(Context context) {
        context.startActivity(SelectMediaActivity.albumIntent(context, SelectMediaActivity.FORMAT_ALL, sSdkService.getUIConfig().mediaCountLimit));
    }

    public static boolean isInitialized() {
        return sSdkService != null;
    }

    /**
     * Null until initialize has run.
     */
    public static SdkService getSdkService() {
        return sSdkService;
    }

    public static String getExportDir() {
        return sExportDir;
    }

    /**
     * The SDK account's key and secret, for its cloud services.
     */
    public static String getAppKey() {
        return sAppKey;
    }

    public static String getAppSecret() {
        return sAppSecret;
    }

    /**
     * Called by a screen that wants to export: the host's callback decides, and the export runs
     * once the host calls onContinueExport. Without a callback the export goes on at once with the
     * watermark.
     *
     * @param isCapture what is exported, passed on to IExportCallBack.onExport
     */
    public static void onExport(Context context, int isCapture, IContinueExport export) {
        if (sExportCallBack == null) {
            export.onContinueExport(true, 0);
            return;
        }
        sPendingExport = export;
        sExportCallBack.onExport(context, isCapture);
    }

    public static void onContinueExport(Context context) {
        onContinueExport(context, true);
    }

    public static void onContinueExport(Context context, boolean withWatermark) {
        onContinueExport(context, withWatermark, 0);
    }

    /**
     * Runs the export waiting for the host's answer, once; nothing happens when none waits.
     */
    public static void onContinueExport(Context context, boolean withWatermark, int minWH) {
        IContinueExport export = sPendingExport;
        sPendingExport = null;
        if (export != null) {
            export.onContinueExport(withWatermark, minWH);
        }
    }
}
