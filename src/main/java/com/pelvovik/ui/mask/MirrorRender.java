/*
 * Mirror-mask renderer that is always resizable and draws two parallel lines bounding the mask
 * band plus a rotate thumb below it, in onDraw's unrotated frame around handleCenter. Only
 * rotateRect is laid out here, so touches resolve to zone 4 or drag.
 */
package com.pelvovik.ui.mask;

import android.content.Context;
import android.graphics.Canvas;

import com.alvaza.BaseVirtual;

/**
 * 镜像mask渲染器
 */
public class MirrorRender extends MaskRender {
    public MirrorRender(Context context) {
        super(context);
    }

    @Override
    protected boolean isResizable() {
        // Returning true lets scaleSize act on rotate-handle and pinch moves.
        return true;
    }

    @Override
    protected void drawBorderLines(Canvas canvas) {
        if (viewRect.isEmpty() || keyframe ==null) {
            return;
        }

        BaseVirtual.SizeF size = keyframe.getSize();
        // Band height in pixels from the normalized height.
        float height = size.getHeight() * normalRect.height() * viewRect.height();
        // Using the view diagonal as half-length keeps the lines across the view at any angle,
        // e.g. 1000×600 gives about 1166 px each side.
        double maxDistance = Math.sqrt(Math.pow(viewRect.width(), 2) + Math.pow(viewRect.height(), 2));
        float width = (float) maxDistance;

        canvas.drawLine(handleCenter.x - width, handleCenter.y - height / 2,
                handleCenter.x + width, handleCenter.y - height / 2, paint);

        canvas.drawLine(handleCenter.x - width, handleCenter.y + height / 2,
                handleCenter.x + width, handleCenter.y + height / 2, paint);
    }

    @Override
    protected void drawRotateHandle(Canvas canvas) {
        if (viewRect.isEmpty() || keyframe == null) {
            return;
        }

        float halfSize = rotateThumb.getWidth() * 0.5f;
        float height = keyframe.getSize().getHeight() * normalRect.height() * viewRect.height();


        // Thumb is centered horizontally and starts half a thumb below the lower line; bottom is
        // then set from the thumb height.
        rotateRect.set(handleCenter.x - halfSize, handleCenter.y + height / 2 + halfSize, handleCenter.x + halfSize, 0);
        rotateRect.bottom = rotateRect.top + rotateThumb.getHeight();
        canvas.drawBitmap(rotateThumb, null, rotateRect, null);
    }
}
