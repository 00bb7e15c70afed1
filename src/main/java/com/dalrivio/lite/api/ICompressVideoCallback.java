package com.dalrivio.lite.api;

/**
 * Progress of SdkEntry.onCompressVideo, called on the main thread.
 */
public interface ICompressVideoCallback {
    void onCompressStart();

    void onProgress(int current, int total);

    void onCompressComplete(String path);

    void onCompressError(String msg);
}
