/*
 * Keeps a frame rectangle in preview pixels plus an angle and a flip type, draws it turned about
 * its centre with optional round handles, and edits it from touches. Touch points are mapped back
 * into the unturned frame to hit-test the handles. One finger moves the rect. Two fingers scale it
 * by the change in finger distance and turn it by the change in finger angle. Each change goes
 * through protected hooks that forward to listeners by default and that subclasses override.
 * mShowSize is used only to express the rect as fractions of the preview.
 */
package com.dalrivio.publik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.FlipType;
import com.alvaza.utils.MiscUtils;

/**
 * The frame of a media placed over the preview (showSize, pixels): one finger moves it, two
 * fingers scale and turn it about its centre. With controls on, the corner handles delete (top
 * left, when shown) and mirror (top right) it.
 */
public class DragMediaView extends View {

    public interface onDelListener {
        void onDelete(DragMediaView dragView);

        void onFlip();

        void onCopy();
    }

    public interface OnTouchListener {
        void onRectChange();

        void onTouchUp();
    }

    public interface OnMirrorListener {
        void onMirror(DragMediaView view, FlipType flipType);
    }

    /**
     * Handle hit radius in pixels. The circles are drawn at half this, so the touch area is larger
     * than the drawn handle.
     */
    private static final int HANDLE_RADIUS = 36;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Preview width and height in pixels. The array is kept as passed, not copied, so later
     * changes by the caller show up here.
     */
    protected final int[] mShowSize;
    /** The frame before turning, pixels of the preview. */
    protected final RectF mRect = new RectF();
    /**
     * Degrees added up across gestures without wrapping, so it can pass 360. getRotateAngle
     * truncates it to an int.
     */
    protected float mAngle;
    protected FlipType mFlipType;
    private boolean mControl;
    private boolean mDeleteButton;
    private onDelListener mDelListener;
    private OnTouchListener mTouchListener;
    private OnMirrorListener mMirrorListener;
    /**
     * Screen point of the previous one-finger event, used to compute move deltas.
     */
    private final PointF mLast = new PointF();
    /**
     * Finger distance and line angle from the previous two-finger event. Each move is measured
     * against these.
     */
    private float mLastDistance;
    private float mLastRotation;

    public DragMediaView(Context context, float angle, int[] showSize, Rect initRect, FlipType flipType) {
        super(context);
        mShowSize = showSize;
        mRect.set(initRect);
        mAngle = angle;
        mFlipType = flipType;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
    }

    public void setControl(boolean control) {
        mControl = control;
        invalidate();
    }

    public void setCDeleBtn(boolean show) {
        mDeleteButton = show;
        invalidate();
    }

    public void setDelListener(onDelListener listener) {
        mDelListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void setMirrorListener(OnMirrorListener listener) {
        mMirrorListener = listener;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
    }

    public int getRotateAngle() {
        return (int) mAngle;
    }

    public Point getCenter() {
        return new Point((int) mRect.centerX(), (int) mRect.centerY());
    }

    /**
     * The frame before turning, as fractions of the preview.
     */
    public RectF getSrcRectF() {
        // Works on the unturned rect. On a preview 1080px wide, a left edge at 270 becomes 0.25.
        return new RectF(mRect.left / mShowSize[0], mRect.top / mShowSize[1], mRect.right / mShowSize[0],
                mRect.bottom / mShowSize[1]);
    }

    /**
     * Drops every listener, so later touches notify no one.
     */
    public void recycle() {
        mDelListener = null;
        mTouchListener = null;
        mMirrorListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The canvas is turned about the frame's centre so the rect and handles appear turned.
        // restore undoes this before anything else draws.
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        canvas.drawRect(mRect, mPaint);
        if (mControl) {
            if (mDeleteButton) {
                canvas.drawCircle(mRect.left, mRect.top, HANDLE_RADIUS / 2f, mPaint);
            }
            canvas.drawCircle(mRect.right, mRect.top, HANDLE_RADIUS / 2f, mPaint);
        }
        canvas.restore();
    }

    /**
     * The touch point in the frame's own (unturned) space.
     */
    private PointF unrotate(float x, float y) {
        float[] p = {x, y};
        android.graphics.Matrix m = new android.graphics.Matrix();
        // Turning the touch point back by -mAngle about the same centre puts it in the rect's own
        // space. For example, the turned top-left corner maps back to (left, top), so the handle
        // tests can use the plain rect corners.
        m.setRotate(-mAngle, mRect.centerX(), mRect.centerY());
        m.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    private static boolean near(PointF p, float x, float y) {
        // The test is inclusive: a touch exactly 36px from the corner still counts as a hit.
        return Math.hypot(p.x - x, p.y - y) <= HANDLE_RADIUS;
    }

    protected void onDeleteClick() {
        if (mDelListener != null) {
            mDelListener.onDelete(this);
        }
    }

    /**
     * Scaled or turned with two fingers.
     */
    protected void onZoomChanged() {
        onRectChanged();
    }

    protected void onRectChanged() {
        if (mTouchListener != null) {
            mTouchListener.onRectChange();
        }
    }

    protected void onTouchUp() {
        if (mTouchListener != null) {
            mTouchListener.onTouchUp();
        }
    }

    /**
     * Scaled by scale about the centre; nothing when the frame would vanish.
     */
    protected void scale(float scale) {
        // The result is accepted only when both sides stay above 1px, so pinching in cannot
        // collapse the frame. The caller still updates mLastDistance, so the next step scales from
        // the new finger distance.
        RectF scaled = MiscUtils.zoomRectF(mRect, scale, scale);
        if (scaled.width() > 1 && scaled.height() > 1) {
            mRect.set(scaled);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                PointF p = unrotate(event.getX(), event.getY());
                mLast.set(event.getX(), event.getY());
                // Delete is tested before mirror, and each returns straight away. The frame also
                // does not move on these downs because mLast was already set.
                if (mControl && mDeleteButton && near(p, mRect.left, mRect.top)) {
                    onDeleteClick();
                    return true;
                }
                if (mControl && near(p, mRect.right, mRect.top)) {
                    // Mirror toggles between horizontal and none. Any other flip type, including
                    // vertical, becomes horizontal.
                    mFlipType = mFlipType == FlipType.FLIP_TYPE_HORIZONTAL ? FlipType.FLIP_TYPE_NONE : FlipType.FLIP_TYPE_HORIZONTAL;
                    if (mMirrorListener != null) {
                        mMirrorListener.onMirror(this, mFlipType);
                    }
                    return true;
                }
                mLast.set(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // The reference distance and angle are taken only when the second finger lands. A
                // third finger does not reset them.
                if (event.getPointerCount() == 2) {
                    mLastDistance = distance(event);
                    mLastRotation = rotation(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float rotation = rotation(event);
                    // The guard avoids dividing by zero when both fingers started on the same
                    // point. Fingers going from 200px to 250px apart scale the frame by 1.25.
                    if (mLastDistance > 0) {
                        scale(distance / mLastDistance);
                    }
                    // The angle grows by the change in the finger line's direction. A line going
                    // from 30° to 45° adds 15°.
                    mAngle += rotation - mLastRotation;
                    mLastDistance = distance;
                    mLastRotation = rotation;
                    invalidate();
                    onZoomChanged();
                } else {
                    // Screen deltas can be applied directly: turning is about the rect's own
                    // centre, so a move in screen space is the same move of the unturned rect.
                    mRect.offset(event.getX() - mLast.x, event.getY() - mLast.y);
                    mLast.set(event.getX(), event.getY());
                    invalidate();
                    onRectChanged();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps moving the frame from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Takes whichever of the first two pointers is not the one lifting. With two
                // fingers down that is the finger that stays, so the next one-finger move has no
                // jump.
                mLast.set(event.getX(index), event.getY(index));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is reported like a lift, so listeners always see the end of a gesture.
                onTouchUp();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only pointers 0 and 1 are measured, whatever other fingers are down.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Direction in degrees, from -180 to 180, of the line from pointer 0 to pointer 1.
     */
    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
