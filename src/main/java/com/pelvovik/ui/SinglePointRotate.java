/*
 * Works out once, in the constructor, the unrotated area that a sticker frame covers in its
 * parent, and holds the decoded frame picture until recycle.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.pelvovik.model.StyleInfo;

/**
 * 单指旋转缩放的贴图: 贴图帧图片按 disf 缩放，中心在 center (父视图像素)，旋转 angle 度
 */
public class SinglePointRotate extends View {
    private Bitmap bitmap;
    private final RectF originalRect = new RectF();

    public SinglePointRotate(Context context, float angle, String text, int textColor, String ttfPath, float disf,
                             Point parentSize, Point center, float textSize, int shadowColor, StyleInfo info, String path) {
        super(context);
        setRotation(angle);
        bitmap = BitmapFactory.decodeFile(path);
        // Without a readable picture the style's own size is used.
        float width = (bitmap != null ? bitmap.getWidth() : info.srcWidth) * disf;
        float height = (bitmap != null ? bitmap.getHeight() : info.srcHeight) * disf;
        // The rect is centred on center. A 200 x 100 picture with disf 1.5 at (500, 400) gives 300
        // x 150 and the rect (350, 325, 650, 475).
        originalRect.set(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }

    /**
     * 未旋转时贴图在父视图里的区域 (像素)
     */
    public RectF getOriginalRect() {
        // Returns a copy, so callers cannot move the stored rect.
        return new RectF(originalRect);
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            // Setting the field to null makes a second call do nothing.
            bitmap = null;
        }
    }
}
