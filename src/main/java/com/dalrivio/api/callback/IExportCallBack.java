package com.dalrivio.api.callback;

import android.content.Context;

/**
 * Asked before every export of an SDK screen. The host decides (VIP, size) and continues the
 * export through BaseSdkEntry.onContinueExport; until then nothing is exported.
 */
public interface IExportCallBack {
    /**
     * @param isCapture what is exported: 0 a video, 1 a picture, 2 a GIF, 3 audio
     */
    void onExport(Context context, int isCapture);
}
