/*
 * Adds prepared, preview-ready and play/pause events to preview position updates.
 */
package com.pelvovik.listener;

public interface PreviewListener extends PreviewPositionListener {

    void onPrepared();

    void onPreviewReady();

    void onPlayPause(boolean startPlay);
}
