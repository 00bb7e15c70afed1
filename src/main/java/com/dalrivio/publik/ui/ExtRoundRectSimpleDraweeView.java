/*
 * Draws an image view's content clipped to a rounded rectangle the size of the whole view and,
 * while setChecked(true) is in effect, strokes a rounded frame in a fixed colour over it. The
 * corner radius and stroke width are set in dp at construction.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture with round corners, framed when checked.
 */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;
    private boolean mChecked;

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 5 dp in pixels, so at a density of 3 the corners have a 15 px radius.
        mRadius = 5 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(0xFFFF7C1F);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        // The image is drawn between save and restore so the clip applies only to it, and the
        // frame drawn afterwards is not clipped.
        super.onDraw(canvas);
        canvas.restore();
        if (mChecked) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // frame inside the view: a 6 px stroke at density 3 is inset 3 px. mRect is reset on
            // each draw, so the inset does not build up.
            float inset = mBorderPaint.getStrokeWidth() / 2;
            mRect.inset(inset, inset);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
        }
    }
}
