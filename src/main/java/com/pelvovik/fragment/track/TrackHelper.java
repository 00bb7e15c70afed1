package com.pelvovik.fragment.track;

import android.graphics.Matrix;

public class TrackHelper {

    /**
     * 计算图像显示的大小，并缩放图片适合view的大小
     * Computes the transform from the source image coordinate system to the destination one.
     *
     * @param dstRotation Rotation of the destination image (0, 90, 180, 270)
     * @param dstWidth    Width of destination image
     * @param dstHeight   Height of the destination image
     * @param fill        true=Stretch the image to fill the entire view.false=Center the image inside the view.
     */
    public static void computeFitMatrix(int srcWidth, int srcHeight, int srcRotationn,
                                        int dstWidth, int dstHeight,
                                        int dstRotation, boolean fill, Matrix m) {
        // 0 and 180 count as one orientation and 90 and 270 as the other; only a change between
        // them swaps width and height.
        int orientationA = (dstRotation == 0 || dstRotation == 180) ? 0 : 1;
        int orientationB = (srcRotationn == 0 || srcRotationn == 180) ? 0 : 1;

        int targetWidth;
        int targetHeight;
        int offsetX;
        int offsetY;

        if (orientationA == orientationB) {
            offsetX = 0;
            offsetY = 0;
            targetWidth = srcWidth;
            targetHeight = srcHeight;
        } else {
            // Rotating about the source centre leaves the swapped box off the origin; these
            // offsets move it back. Example: 1920x1080 turned 90 degrees spans x 420..1500 and y
            // -420..1500, so it shifts by (-420, 420).
            offsetX = (srcHeight - srcWidth) / 2;
            offsetY = (srcWidth - srcHeight) / 2;
            targetWidth = srcHeight;
            targetHeight = srcWidth;
        }

        m.reset();
        float scaleX = dstWidth / (float) targetWidth;
        float scaleY = dstHeight / (float) targetHeight;
        // The smaller factor keeps the whole image inside the destination.
        float scale = Math.min(scaleX, scaleY);
        // A zero-sized destination leaves m as the identity from reset().
        if (scale == 0) {
            return;
        }
        float rotation = srcRotationn - dstRotation;
        m.postRotate(rotation,srcWidth/2,srcHeight/2);
        m.postTranslate(offsetX, offsetY);

        m.postScale(scale, scale);

        if (fill) {
            // Stretches each axis separately to scaleX and scaleY, so the aspect ratio is lost.
            m.postScale(scaleX / scale, scaleY / scale);
        } else {
            // Splits the leftover space equally on both sides to centre the image.
            m.postTranslate((dstWidth - targetWidth * scale) / 2.0f, (dstHeight - targetHeight * scale) / 2.0f);
        }
    }
}
