/*
 * Moves and scales the beauty screen's picture by touch and boxes its faces. The picture itself is
 * drawn elsewhere: this view keeps only its rectangle in mRect and draws the face boxes over it.
 * Every move builds a candidate rectangle and offers it to the listener through onRectChange, and
 * only an accepted one is stored and redrawn. The face list is read from the listener on each draw
 * and each tap, so it is never held here. A touch counts as a tap only if no ACTION_MOVE came
 * between down and up.
 */
package com.dalrivio.lite.beauty.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;

import java.util.ArrayList;

/**
 * Over the beauty screen's picture (its place set by setData, pixels): one finger moves the
 * picture and two fingers scale it; while drawFace is on, the faces found are boxed and a tap on
 * one picks it.
 */
public class DragMediaView extends View {

    public interface OnDragListener {
        ArrayList<BeautyFaceInfo> getFaceList();

        void onMove();

        void onFace(BeautyFaceInfo faceInfo);

        /**
         * The picture's new place (pixels); false when it is refused.
         */
        boolean onRectChange(RectF rect);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The picture's rectangle in view pixels. Face boxes are mapped into it.
     */
    private final RectF mRect = new RectF();
    /**
     * Last point of the one-finger drag, so each move offsets the picture by the change since the
     * previous event.
     */
    private final PointF mLast = new PointF();
    private OnDragListener mListener;
    private boolean mDrawFace;
    /**
     * Finger spacing at the previous two-finger event. Its ratio to the new spacing is the zoom
     * step.
     */
    private float mLastDistance;
    private boolean mMoved;

    public DragMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.WHITE);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    public void setData(RectF rect) {
        mRect.set(rect);
        invalidate();
    }

    public boolean isDrawFace() {
        return mDrawFace;
    }

    public void setDrawFace(boolean drawFace) {
        mDrawFace = drawFace;
        invalidate();
    }

    /**
     * A face's box (fractions of the picture) in pixels of this view.
     */
    private RectF faceRect(BeautyFaceInfo face) {
        RectF box = face.getFaceRectF();
        // Each edge is a fraction of the picture mapped linearly: with mRect at (100, 200, 500,
        // 800) and a box left of 0.25, the left edge is 100 + 0.25 × 400 = 200.
        return new RectF(mRect.left + box.left * mRect.width(), mRect.top + box.top * mRect.height(),
                mRect.left + box.right * mRect.width(), mRect.top + box.bottom * mRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawFace && mListener != null && mListener.getFaceList() != null) {
            for (BeautyFaceInfo face : mListener.getFaceList()) {
                canvas.drawRect(faceRect(face), mPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener no touch is claimed, so no drag, zoom or face pick can happen.
        if (mListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                mMoved = false;
                // Claiming the down is needed to receive the moves and the up of this gesture.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastDistance = distance(event);
                return true;
            case MotionEvent.ACTION_MOVE: {
                RectF next = new RectF(mRect);
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    // Guards the division when no spacing has been recorded yet. Fingers 100 px
                    // apart and then 120 px apart give a factor of 1.2.
                    if (mLastDistance > 0) {
                        next = MiscUtils.zoomRectF(next, distance / mLastDistance, distance / mLastDistance);
                    }
                    mLastDistance = distance;
                } else {
                    next.offset(event.getX() - mLast.x, event.getY() - mLast.y);
                    mLast.set(event.getX(), event.getY());
                }
                mMoved = true;
                mListener.onMove();
                // The listener may refuse the rectangle. mRect then stays as it was, while mLast
                // and mLastDistance have already moved on, and onMove has been called either way.
                if (mListener.onRectChange(next)) {
                    mRect.set(next);
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When one of the first two fingers lifts, the drag resumes from the finger that
                // stays, so the next move does not jump by the distance between the two fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(keep), event.getY(keep));
                return true;
            }
            case MotionEvent.ACTION_UP:
                // Only a gesture with no move counts as a tap. The first face whose box holds the
                // point is picked, so overlapping boxes resolve to the earlier face in the list.
                if (!mMoved && mDrawFace && mListener.getFaceList() != null) {
                    for (BeautyFaceInfo face : mListener.getFaceList()) {
                        if (faceRect(face).contains(event.getX(), event.getY())) {
                            mListener.onFace(face);
                            break;
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float distance(MotionEvent event) {
        // Uses the spacing of pointers 0 and 1, so it is only called while at least two are down.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
