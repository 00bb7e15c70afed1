/*
 * Stand-in for ML Kit segmentation's Segmenter (segmentation-selfie, not served). Its on-device model is not
 * here, so every mask says no pixel shows a person (confidence 0). The mask has the image's size with a raw
 * size mask, else the model's 256 x 256.
 */
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter {
    private static final int MODEL_SIZE = 256;

    private final SelfieSegmenterOptions mOptions;
    private boolean mClosed;

    Segmenter(SelfieSegmenterOptions options) {
        mOptions = options;
    }

    public Task<SegmentationMask> process(InputImage image) {
        if (mClosed) {
            return Tasks.forException(new IllegalStateException("This segmenter is already closed!"));
        }
        int width = mOptions.isRawSizeMaskEnabled() ? image.getWidth() : MODEL_SIZE;
        int height = mOptions.isRawSizeMaskEnabled() ? image.getHeight() : MODEL_SIZE;
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        return Tasks.forResult(new SegmentationMask(buffer, width, height));
    }

    public void close() {
        mClosed = true;
    }
}
