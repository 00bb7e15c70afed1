/*
 * Wraps the ML Kit selfie segmenter as a SegmentationEngine. create() builds a streaming client,
 * and release() closes it. asyncProcess() runs the client on a bitmap and hands the mask to a
 * listener, either as the raw float buffer or as a white bitmap whose alpha is the per-pixel
 * value. asyncProcess() reports "no_init" until create() has run, and again after release().
 */
package com.dalrivio.publik.analyzer.engine.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.dalrivio.publik.analyzer.engine.SegmentationEngine;
import com.dalrivio.publik.analyzer.listener.OnEngineSegmentationListener;

import java.nio.ByteBuffer;

public class MLKitSegmentationEngine extends SegmentationEngine {
    private Segmenter mSegmentation;

    /**
     * Reads one float per pixel in row order with getFloat(), which advances the buffer position,
     * and maps it to alpha. For example, 0.5f gives (int)127.5 = 127, which is a white pixel at
     * alpha 127; the & 0xFF keeps the result in 0..255.
     */
    private Bitmap maskColorsFromByteBuffer(SegmentationMask maskMLk) {
        ByteBuffer mArray = maskMLk.getBuffer();
        int mWidth = maskMLk.getWidth();
        int mHeight = maskMLk.getHeight();
        int[] colors = new int[mWidth * mHeight];
        for (int i = 0; i < colors.length; i++) {
            float backgroundConfidence = mArray.getFloat();
            int c = ((int) (backgroundConfidence * 255)) & 0xFF;
            colors[i] = Color.argb(c, 255, 255, 255);
        }
        return Bitmap.createBitmap(colors, mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Type 1 returns the untouched buffer and the mask size; any other type converts the mask to a
     * bitmap first. Task failures are forwarded to listener.onFail.
     */
    @Override
    public void asyncProcess(final Bitmap bitmap, final OnEngineSegmentationListener listener, int type) {
        if (mSegmentation != null) {
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            Task<SegmentationMask> result =
                    mSegmentation.process(image);
            result.addOnSuccessListener(mask -> {
                if (type == 1) {
                    listener.onSuccess(mask.getBuffer(), mask.getWidth(), mask.getHeight());
                } else {
                    listener.onSuccess(maskColorsFromByteBuffer(mask));
                }

            });
            result.addOnFailureListener(e -> listener.onFail(""));
        } else {
            listener.onFail("no_init");
        }

    }

    @Override
    public void syncProcess(Bitmap mFrameBitmap, OnEngineSegmentationListener listener) {

    }

    @Override
    public void create() {
        SelfieSegmenterOptions options =
                new SelfieSegmenterOptions.Builder()
                        .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                        .enableRawSizeMask()
                        .build();
        mSegmentation = Segmentation.getClient(options);
    }

    @Override
    public void release() {
        if (mSegmentation != null) {
            mSegmentation.close();
            mSegmentation = null;
        }
    }
}
