/*
 * Maps the picture into the view with one matrix and keeps a crop frame, mBorder, in view pixels.
 * reset lays out the frame and centre-crops the picture into it whenever the aspect, the bitmap or
 * the view size changes. Drags and pinches then change the matrix, and cover pulls the picture
 * back until it fills the frame again. Listeners hear of a press and of each move. On release they
 * get the picture's rectangle relative to the frame, which is what a crop needs.
 */
package com.dalrivio.lite.demo.cliputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A crop frame of a set aspect, centred in the view, over a picture the user moves and pinches;
 * the picture always covers the frame.
 */
public class ClipImageView extends AppCompatImageView {

    public interface zoomImglister {
        /**
         * The picture moved or was zoomed.
         */
        void onChange();

        void onDown();

        /**
         * @param rf     the picture's place relative to the frame (getMatrixRectF)
         * @param border the frame
         */
        void onUp(RectF rf, Rect border);
    }

    /**
     * Maps the drawable's pixels to view pixels. Every gesture post-multiplies into it.
     */
    private final Matrix mMatrix = new Matrix();
    private final Rect mBorder = new Rect();
    private final Paint mShade = new Paint();
    private final Paint mFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private zoomImglister mListener;
    /**
     * The aspect terms start at 1 and are kept at 1 or more, because reset divides by them.
     */
    private int mAspectWidth = 1;
    private int mAspectHeight = 1;
    private float mLastX;
    private float mLastY;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mShade.setColor(0x99000000);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setColor(0xFFFFFFFF);
        mFrame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point. cover then closes any gap this opened.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                cover();
                return true;
            }
        });
    }

    public void setZoomImglister(zoomImglister listener) {
        mListener = listener;
    }

    /**
     * The frame's width : height.
     */
    public void setAspect(int width, int height) {
        mAspectWidth = Math.max(1, width);
        mAspectHeight = Math.max(1, height);
        reset();
    }

    public Rect getClipBorder() {
        return mBorder;
    }

    /**
     * The picture's rectangle relative to the frame's top left; empty without a picture.
     */
    public RectF getMatrixRectF() {
        RectF rect = new RectF();
        // Maps the drawable's bounds through the matrix into view pixels, then shifts them to the
        // frame's origin. With the frame's left at 48 and the picture's left at 20, the result's
        // left is -28, so the picture starts 28 px before the frame.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mMatrix.mapRect(rect);
            rect.offset(-mBorder.left, -mBorder.top);
        }
        return rect;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /**
     * Frames the largest rectangle of the aspect with a margin, and fits the picture to cover it.
     */
    private void reset() {
        // The frame is as wide as the view minus a 16 dp margin on each side, unless that makes it
        // too tall. A 1080 × 1920 view at density 3 has a 48 px margin, leaving 984 × 1824. At
        // 16:9 the height is 984 × 9 / 16 = 553 in integer maths, which fits, so the frame is 984
        // × 553 at (48, 683).
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        int width = getWidth() - 2 * margin;
        int height = getHeight() - 2 * margin;
        // Before layout the view has no size, so the old frame and matrix are left as they were.
        if (width <= 0 || height <= 0) {
            return;
        }
        int frameWidth = width;
        int frameHeight = width * mAspectHeight / mAspectWidth;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * mAspectWidth / mAspectHeight;
        }
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        mBorder.set(left, top, left + frameWidth, top + frameHeight);
        mMatrix.reset();
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            // The larger of the two ratios makes the picture cover the frame in both directions,
            // overflowing on one of them. The translation then centres it on the frame.
            float scale = Math.max(frameWidth / (float) getDrawable().getIntrinsicWidth(),
                    frameHeight / (float) getDrawable().getIntrinsicHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(mBorder.centerX() - getDrawable().getIntrinsicWidth() * scale / 2,
                    mBorder.centerY() - getDrawable().getIntrinsicHeight() * scale / 2);
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Scales up and moves the picture back so that it covers the frame.
     */
    private void cover() {
        RectF rect = getMatrixRectF();
        if (rect.isEmpty()) {
            return;
        }
        // A factor of at least 1 only ever scales up, and only when the picture has become smaller
        // than the frame in width or height. Scaling about the frame's centre keeps that point in
        // place.
        float scale = Math.max(1, Math.max(mBorder.width() / rect.width(), mBorder.height() / rect.height()));
        if (scale > 1) {
            mMatrix.postScale(scale, scale, mBorder.centerX(), mBorder.centerY());
            rect = getMatrixRectF();
        }
        // Once the picture is at least the frame's size, at most one edge per axis can lie inside
        // the frame, and the shift moves that edge back to the frame's edge. With a frame 500 px
        // wide and the picture spanning -50 to 480, dx is 500 - 480 = 20.
        float dx = rect.left > 0 ? -rect.left : Math.max(0, mBorder.width() - rect.right);
        float dy = rect.top > 0 ? -rect.top : Math.max(0, mBorder.height() - rect.bottom);
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked before the move case
        // runs.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                if (mListener != null) {
                    mListener.onDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped while pinching, but the last point is still updated. The
                // drag after a pinch therefore starts from where the finger is, without a jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    cover();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                if (mListener != null) {
                    mListener.onChange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onUp(getMatrixRectF(), mBorder);
                }
                break;
            default:
                break;
        }
        // Every event is claimed, so the whole gesture reaches this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // Even-odd filling of the view's rectangle plus the frame's rectangle shades only the area
        // outside the frame.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(new RectF(mBorder), Path.Direction.CW);
        canvas.drawPath(outside, mShade);
        canvas.drawRect(mBorder, mFrame);
    }
}
