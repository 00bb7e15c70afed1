/*
 * Runs ML Kit selfie segmentation on a bitmap and delivers the foreground mask through a listener,
 * either as the raw float buffer or as a white bitmap whose alpha follows the confidence. init
 * must run before segment, otherwise segment reports "no_init"; release closes the segmenter and
 * clears the field.
 */
package com.pelvovik.handler.analyzer.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.pelvovik.handler.analyzer.SegmentationEngine;
import com.pelvovik.listener.OnEngineSegmentationListener;

import java.nio.ByteBuffer;

public class MLKitSegmentationEngine extends SegmentationEngine {
    private Segmenter segmenter;

    /**
     * Mode 1 hands over the mask buffer with the mask's own width and height; any other mode value
     * converts the mask to a bitmap first.
     */
    private void onMaskReady(int mode, final OnEngineSegmentationListener listener, SegmentationMask mask) {
        if (mode == 1) {
            listener.onSuccess(mask.getBuffer(), mask.getWidth(), mask.getHeight());
        } else {
            listener.onSuccess(maskToBitmap(mask));
        }
    }

    /**
     * The exception is not used; the listener always receives an empty message on this path.
     */
    private static void onSegmentFailed(final OnEngineSegmentationListener listener, Exception e) {
        listener.onFail("");
    }

    private Bitmap maskToBitmap(SegmentationMask mask) {
        ByteBuffer mask2 = mask.getBuffer();
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        // One float is read per pixel, and getFloat advances the buffer's position as it goes.
        // Confidence is scaled to alpha, so 0.5 gives (int) 127.5 = 127, and 1.0 gives 255.
        int[] colors = new int[maskWidth * maskHeight];
        for (int i = 0; i < colors.length; i++) {
            float foregroundConfidence = mask2.getFloat();
            int alpha = (int) (foregroundConfidence * 255.0f);
            colors[i] = Color.argb(alpha, 255, 255, 255);
        }
        return Bitmap.createBitmap(colors, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void segment(Bitmap bmp, final OnEngineSegmentationListener listener, final int mode) {
        if (segmenter != null) {
            Task<SegmentationMask> result = segmenter.process(InputImage.fromBitmap(bmp, 0));
            result.addOnSuccessListener(mask -> onMaskReady(mode, listener, mask))
                    .addOnFailureListener(s -> onSegmentFailed(listener, s));
        } else {
            listener.onFail("no_init");
        }
    }

    @Override
    public void init() {
        // With the raw-size mask enabled, the mask can differ in size from the input bitmap, which
        // is why both mask paths take their sizes from the mask.
        SelfieSegmenterOptions options =
                new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                        .enableRawSizeMask()
                        .build();
        segmenter = Segmentation.getClient(options);
    }

    @Override
    public void release() {
        if (segmenter != null) {
            segmenter.close();
            segmenter = null;
        }
    }
}
