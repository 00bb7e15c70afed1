/*
 * Draws a rounded-rectangle mask and the rotate, height, width and corner thumbs around it.
 * drawBorderLines sizes boundsRect from the keyframe, centers it on handleCenter and computes
 * radiusPx. drawRotateHandle places the thumbs from those two values, so it uses whatever
 * drawBorderLines last computed.
 */
package com.pelvovik.ui.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.alvaza.BaseVirtual;

public class RectangleRender extends MaskRender {
    private float radiusPx;
    private RectF boundsRect = new RectF();

    public RectangleRender(Context context) {
        super(context);
    }

    @Override
    protected void drawRotateHandle(Canvas canvas) {
        if (viewRect.isEmpty() || keyframe == null)
            return;
        float scale = rotateThumb.getWidth() * 0.5f;
        float x = boundsRect.centerX() - scale;
        rotateRect.set(x,
                boundsRect.bottom + 16,
                boundsRect.centerX() + scale,
                boundsRect.bottom + 16 + rotateThumb.getHeight());
        canvas.drawBitmap(rotateThumb, null, rotateRect, null);

        scale = heightThumb.getWidth() * 0.5f;
        heightRect.set(boundsRect.centerX() - scale,
                boundsRect.top - heightThumb.getHeight() - 16,
                boundsRect.centerX() + scale,
                boundsRect.top - 16);
        canvas.drawBitmap(heightThumb, null, heightRect, null);

        scale = widthThumb.getWidth() * 0.5f;
        widthRect.set(boundsRect.right + 16, boundsRect.centerY() - scale, boundsRect.right + 16 + widthThumb.getWidth(), boundsRect.centerY() + scale);
        canvas.drawBitmap(widthThumb, null, widthRect, null);

        // The 45° point of a rounded corner lies 1 - 1/√2 ≈ 0.293 radii from the bounding corner
        // on each axis; radiusPx 40 gives about 11.7. The corner thumb sits 16 pixels up and left
        // of that point.
        double r = 1;
        double centerOffset = r - r / Math.sqrt(2);
        r *= radiusPx;
        scale = (float) (centerOffset * r);

        x = boundsRect.left + scale - 16;
        x -= cornerThumb.getWidth();
        float y = boundsRect.top + scale - 16;
        y -= cornerThumb.getHeight();
        centerRect.set(x, y, boundsRect.left + scale - 16, boundsRect.top + scale - 16);
        canvas.drawBitmap(cornerThumb, null, centerRect, null);
    }

    @Override
    protected void drawBorderLines(Canvas canvas) {
        if (viewRect.isEmpty() || keyframe == null)
            return;
        BaseVirtual.SizeF sizeF = keyframe.getSize();
        // Size is a fraction of normalRect, which is a fraction of the view, so both factors
        // apply.
        float width = sizeF.getWidth() * normalRect.width() * viewRect.width();
        float height = sizeF.getHeight() * normalRect.height() * viewRect.height();
        boundsRect.set(handleCenter.x - width / 2f,
                handleCenter.y - height / 2f,
                handleCenter.x + width / 2f,
                handleCenter.y + height / 2f);
        // The radius is half the shorter side times the corner radius, so a value of 1 makes the
        // short ends fully round; 200 by 100 pixels at 0.5 gives 25.
        if (width > height) {
            radiusPx = height / 2f * keyframe.getCornerRadius();
        } else {
            radiusPx = width / 2f * keyframe.getCornerRadius();
        }
        canvas.drawRoundRect(boundsRect, radiusPx, radiusPx, paint);
    }

    @Override
    protected boolean keepsAspectRatio() {
        return true;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }
}
