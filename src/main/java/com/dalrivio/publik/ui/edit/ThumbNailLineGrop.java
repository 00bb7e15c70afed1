/*
 * Draws the scenes as alternating grey blocks, starting half the screen width in so that time zero
 * can sit under a playhead at the screen's centre. Each block's width is the scene's duration,
 * converted with Utils.s2ms, times the pixels-per-ms scale taken from EditValueUtils. The player
 * callback supplies the current position, and the block containing it is outlined unless handles
 * are hidden. On release, touch handling turns a still tap into a seek time, or into onLong if
 * held and allowed, then always reports onUp with whether the finger moved and the time under it.
 */
package com.dalrivio.publik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.Scene;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.ui.widgets.TimeHorizontalScrollView;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes as a strip of the timeline, after half a screen of blank so the playhead (at the
 * middle of the screen) can reach the start: each scene is as wide as its length at the
 * timeline's scale (EditValueUtils), the scene being played is framed. A tap seeks there; a long
 * press (while allowed) is reported.
 */
public class ThumbNailLineGrop extends View {

    public interface OnThumbNailListener {
        void onScene(int index);

        void onTransition(int transitionIndex);

        void onUp(boolean isMove, int time);

        void onLeft(int scrollX);

        TimeHorizontalScrollView getScroll();

        List<Scene> getSceneList();

        void onSeek(int time);

        boolean isShowMenu();

        void onLong();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Scene> mScenes = new ArrayList<>();
    private OnThumbNailListener mListener;
    private IPlayerCallBack mCallBack;
    private boolean mMoveLong = true;
    private boolean mHideHandle;
    private long mDownTime;
    private float mDownX;

    public ThumbNailLineGrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Affects only the outline drawn around the scene being played.
        mPaint.setStrokeWidth(4);
    }

    public void setCallBack(IPlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public void setListener(OnThumbNailListener listener) {
        mListener = listener;
    }

    public void setSceneList(List<Scene> scenes) {
        mScenes.clear();
        // The scenes are copied into this view's own list, so later changes to the caller's list
        // show only after another setSceneList.
        mScenes.addAll(scenes);
        invalidate();
    }

    /**
     * Whether a long press is reported (not while zooming).
     */
    public void setMoveLong(boolean moveLong) {
        mMoveLong = moveLong;
    }

    public void setHideHandle(boolean hideHandle) {
        mHideHandle = hideHandle;
        invalidate();
    }

    /**
     * The timeline's scale changed.
     */
    public void zoomChange() {
        // A layout pass and a redraw are both requested, since block widths depend on the scale.
        requestLayout();
        invalidate();
    }

    public void recycle() {
        mScenes.clear();
        // After this, onTouchEvent returns false and onDraw gets no play position, so no block is
        // outlined.
        mListener = null;
        mCallBack = null;
    }

    private float pxPerMs() {
        // THUMB_WIDTH pixels cover ITEM_TIME converted with Utils.s2ms; for instance, 100 px over
        // 1000 ms gives 0.1 px per ms.
        return EditValueUtils.THUMB_WIDTH / (float) Utils.s2ms(EditValueUtils.ITEM_TIME);
    }

    private float blank() {
        // Uses the display width rather than the view's width, so time zero lines up with the
        // screen centre whatever size this view has.
        return getResources().getDisplayMetrics().widthPixels / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = blank();
        // -1 with no callback, which falls in no scene, so nothing is outlined.
        int played = mCallBack == null ? -1 : mCallBack.getPlayerProgress();
        int time = 0;
        for (int i = 0; i < mScenes.size(); i++) {
            int duration = Utils.s2ms(mScenes.get(i).getDuration());
            float right = left + duration * pxPerMs();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i % 2 == 0 ? Color.DKGRAY : Color.GRAY);
            canvas.drawRect(left, 0, right, getHeight(), mPaint);
            // The range is half-open: with scenes of 2000 and 3000 ms, a position of exactly 2000
            // outlines the second scene.
            if (!mHideHandle && played >= time && played < time + duration) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(left, 0, right, getHeight(), mPaint);
            }
            // time is the running start of the next scene, in ms.
            time += duration;
            left = right;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            // With no listener the gesture is not consumed.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = event.getEventTime();
                mDownX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // More than 10 px of horizontal travel counts as a drag, which ends in neither a
                // seek nor a long press.
                boolean moved = Math.abs(event.getX() - mDownX) > 10;
                // Reverses the drawing: x minus the blank, divided by px per ms, clamped to 0 for
                // taps in the blank; with a 540 px blank and 0.1 px per ms, a tap at x = 640 gives
                // 1000 ms.
                int time = (int) Math.max(0, (event.getX() - blank()) / pxPerMs());
                // A still touch held more than 500 ms from down to up gives onLong instead of a
                // seek, but only while long presses are allowed.
                if (!moved && mMoveLong && event.getEventTime() - mDownTime > 500) {
                    mListener.onLong();
                } else if (!moved) {
                    mListener.onSeek(time);
                }
                // Called on every up, after any onLong or onSeek.
                mListener.onUp(moved, time);
                return true;
            default:
                return true;
        }
    }
}
