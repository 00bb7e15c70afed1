/*
 * Adds a bitmap, decoded from a file path, to the draggable frame. The rect's width is the
 * fraction disf of the preview width, and its height follows the bitmap's height-to-width ratio.
 * Positions go in and out as preview fractions: update centres the rect on a fractional point, and
 * getDisf and getShowRectF read it back. The base hooks are overridden to report to this class's
 * own listeners. onDraw paints the fitted, flipped bitmap first, then the base frame and handles.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.models.FlipType;

/**
 * A picture (a watermark) placed over the preview: its width is disf of the preview's, its centre
 * and the rects it reports are fractions of the preview. It moves, scales and turns as a
 * DragMediaView does, and draws the picture (mirrored as its FlipType says).
 */
public class DragView extends DragMediaView {

    public interface OnDelListener {
        void onDelete(DragView view);
    }

    public interface OnTouchListener {
        void onRectChange(DragView dragView);

        void onZoomChange();

        void onTouchUp(DragView dragView);
    }

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private OnDelListener mDelListener;
    private OnTouchListener mTouchListener;

    public DragView(Context context, int angle, float disf, int[] size, PointF center, String path, FlipType flipType) {
        super(context, angle, size, new Rect(), flipType);
        mBitmap = BitmapFactory.decodeFile(path);
        // Both sides come from the preview width. With disf 0.25 on a 1080px preview and a 200x100
        // bitmap, the rect is 270px wide and 135px tall; update then moves its centre.
        mRect.set(0, 0, disf * size[0], disf * size[0] * aspect());
        update(center);
    }

    /**
     * Height over width of the picture; square when there is none.
     */
    private float aspect() {
        // Falls back to 1 when there is no bitmap, either because decoding gave null or after
        // recycle.
        return mBitmap == null ? 1f : mBitmap.getHeight() / (float) mBitmap.getWidth();
    }

    public void setDelListener(OnDelListener listener) {
        mDelListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * Shows the picture at path; keepSize: at the width it has now.
     */
    public void setImageStyle(String path, boolean keepSize) {
        mBitmap = BitmapFactory.decodeFile(path);
        // The centre is kept while the size changes. Without keepSize the width becomes half the
        // preview, and the height is always recomputed from the new bitmap's ratio.
        float width = keepSize ? mRect.width() : mShowSize[0] / 2f;
        float cx = mRect.centerX(), cy = mRect.centerY();
        mRect.set(cx - width / 2, cy - width * aspect() / 2, cx + width / 2, cy + width * aspect() / 2);
        invalidate();
    }

    public float getDisf() {
        // The inverse of setSize: a 270px-wide rect on a 1080px preview gives 0.25.
        return mRect.width() / mShowSize[0];
    }

    public void setSize(float disf) {
        float cx = mRect.centerX(), cy = mRect.centerY();
        float width = disf * mShowSize[0];
        mRect.set(cx - width / 2, cy - width * aspect() / 2, cx + width / 2, cy + width * aspect() / 2);
        invalidate();
    }

    public void setAngle(int angle) {
        mAngle = angle;
        invalidate();
    }

    /**
     * Moves the centre to center (fractions of the preview).
     */
    public void update(PointF center) {
        // A centre of (0.5, 0.5) on a 1080x1920 preview puts the rect's centre at (540, 960).
        mRect.offset(center.x * mShowSize[0] - mRect.centerX(), center.y * mShowSize[1] - mRect.centerY());
        invalidate();
    }

    public RectF getShowRectF() {
        return getSrcRectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.save();
            canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
            // FLIP_TYPE_VERTICAL_HORIZONTAL turns on both mirror axes.
            boolean h = mFlipType == FlipType.FLIP_TYPE_HORIZONTAL || mFlipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            boolean v = mFlipType == FlipType.FLIP_TYPE_VERTICAL || mFlipType == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
            Matrix matrix = new Matrix();
            // FILL stretches the bitmap to the rect even if their ratios differ. The mirror scale
            // is applied after the fit and about the rect's centre, so a flipped picture stays in
            // the same place.
            matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mRect, Matrix.ScaleToFit.FILL);
            matrix.postScale(h ? -1 : 1, v ? -1 : 1, mRect.centerX(), mRect.centerY());
            canvas.drawBitmap(mBitmap, matrix, mBitmapPaint);
            canvas.restore();
        }
        // The base frame and handles are drawn over the bitmap.
        super.onDraw(canvas);
    }

    @Override
    protected void onDeleteClick() {
        if (mDelListener != null) {
            mDelListener.onDelete(this);
        }
    }

    @Override
    protected void onZoomChanged() {
        if (mTouchListener != null) {
            mTouchListener.onZoomChange();
        }
    }

    @Override
    protected void onRectChanged() {
        if (mTouchListener != null) {
            mTouchListener.onRectChange(this);
        }
    }

    @Override
    protected void onTouchUp() {
        if (mTouchListener != null) {
            mTouchListener.onTouchUp(this);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        mDelListener = null;
        mTouchListener = null;
        // Dropping the bitmap makes onDraw skip the picture from then on.
        mBitmap = null;
    }
}
