/*
 * Draws a camera preview overlay and turns touches into camera actions. A tap shows a focus
 * bracket with an exposure slider beside it, a vertical drag moves the slider, a tap on the lock
 * icon toggles focus lock, and a multi-finger gesture goes to the zoom handler while a zoom ratio
 * bubble shows. onTouchEvent sets the focus point and progress, updateTrackRect and
 * updateThumbRect turn them into rectangles, and onDraw paints from those rectangles. Every thumb
 * recompute pushes exposure to RecorderCore, and posted runnables hide the overlay after a tap or
 * drag and dim it after a lock change.
 */
package com.pelvovik.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.handler.CameraZoomHandler;
import com.pelvovik.listener.OnCameraViewListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.PaintUtils;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.RecorderCore;

import java.math.BigDecimal;

public class GlTouchView extends View {
    private boolean enableLine;
    private int focusX;
    private int focusY;
    private boolean focusActive = false;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint textPaint;
    private float zoomRatio = 1.0f;
    private Bitmap thumbBitmap;
    private Bitmap thumbBitmapSelected;
    private Bitmap lockBitmap;
    private Bitmap lockBitmapPressed;
    private boolean lockEnabled = false;
    /**
     * Slider position from 0 to maxProgress. 0 puts the thumb at the track top and gives the
     * maximum exposure compensation; maxProgress puts it at the bottom and gives the minimum.
     */
    private int progress = 50;
    private int maxProgress = 100;
    private int thumbRadius;
    /**
     * Current bracket half-size, animated from thumbRadius - 20 up to thumbRadius after a tap or a
     * lock.
     */
    private int animRadius;
    private int zoomCircleRadius;

    private float touchDownX;
    private float touchDownY;

    private int trackHalfWidth = 2;
    private RectF trackRect = new RectF();
    private Rect thumbRect = new Rect();
    /**
     * A held lock keeps the overlay drawn after hideFocus clears focusActive, because onDraw and
     * ACTION_DOWN test focusActive || locked.
     */
    private boolean locked = false;
    private Rect lockRect = new Rect();
    private boolean zooming = false;
    /**
     * Events seen since the last ACTION_DOWN, counted to decide when a gesture becomes a zoom.
     */
    private int touchCount = 0;
    private boolean dragged = false;
    /**
     * Set when ACTION_DOWN toggled the lock, so the matching ACTION_UP does not also move focus.
     */
    private boolean tapHandled = false;
    private boolean dimmed = false;
    /**
     * Progress at ACTION_DOWN. Drags are applied relative to it, not to the previous move event.
     */
    private int startProgress;
    protected OnCameraViewListener viewListener;
    private CameraZoomHandler zoomHandler;
    private int focusColor;
    private int dimColor;
    private Paint gridPaint;

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusColor = ContextCompat.getColor(context, R.color.white);
        dimColor = ContextCompat.getColor(context, R.color.vemultitrack_camera_exposure_bg);
        fillPaint = new Paint();
        strokePaint = new Paint();
        thumbRadius = CoreUtils.dpToPixel(35);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vemultitrack_camera_exposure_n);
        thumbBitmapSelected = BitmapFactory.decodeResource(getResources(), R.drawable.vemultitrack_camera_exposure_p);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textSize = CoreUtils.dpToPixel(16);
        zoomCircleRadius = CoreUtils.dpToPixel(30);
        lockBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.vemultitrack_camera_focus_lock_n);
        lockBitmapPressed = BitmapFactory.decodeResource(getResources(),
                R.drawable.vemultitrack_camera_focus_lock_p);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.WHITE);
    }

    private Runnable hideFocusTask = new Runnable() {
        @Override
        public void run() {
            hideFocus();
        }
    };
    private Runnable dimTask = new Runnable() {
        @Override
        public void run() {
            dimFocus();
        }
    };

    private void hideFocus() {
        focusActive = false;
        dragged = false;
        invalidate();
    }

    private void applyExposure() {
        int min = RecorderCore.getMinExposureCompensation();
        int max = RecorderCore.getMaxExposureCompensation();

        // Maps progress onto the compensation range in reverse. With min -12 and max 12, progress
        // 50 of 100 gives 12 - 24 * 0.5 = 0, progress 0 gives 12 and progress 100 gives -12.
        RecorderCore
                .setExposureCompensation((int) (max - (max - min) * this.progress * 1.0f / this.maxProgress));
    }

    private void restartDimTimer() {
        // Removing first keeps a single pending dim, so the overlay dims 2 seconds after the
        // latest lock toggle.
        removeCallbacks(this.dimTask);
        postDelayed(this.dimTask, 2000);
    }

    private int getThumbCenterX() {
        // The slider column sits right of the focus point, past the bracket's full radius plus a
        // 20px gap. This value is the thumb's horizontal center.
        return this.focusX + this.thumbRadius + 20
                + this.thumbBitmap.getWidth() / 2;
    }

    private void onRadiusAnimated(ValueAnimator animation) {
        animRadius = (int) animation.getAnimatedValue();
        postInvalidate();
    }

    private void setZoomScale(float scale) {
        // Rounds half-up to one decimal for the label, so 1.25 becomes 1.3 and 2.04 becomes 2.0.
        // BigDecimal sees the float's exact binary value, so 1.15f, stored just below 1.15,
        // becomes 1.1.
        BigDecimal decimal = new BigDecimal(scale);
        this.zoomRatio = decimal.setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    private void dimFocus() {
        dimmed = true;
        invalidate();
    }

    private void startRadiusAnimation() {
        // Starts 20px smaller and grows back to thumbRadius over 200ms. Each frame stores the
        // value and requests a redraw through onRadiusAnimated.
        final int rad = thumbRadius;
        animRadius = rad - 20;
        ValueAnimator ani = ValueAnimator.ofInt(animRadius, rad);
        ani.setDuration(200);
        ani.setInterpolator(new AccelerateDecelerateInterpolator());
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onRadiusAnimated(animation);
            }
        });
        ani.start();
    }

    private void scheduleHideFocus() {
        // Removing first means the overlay hides 1 second after the most recent call, not after
        // the first one.
        removeCallbacks(hideFocusTask);
        postDelayed(hideFocusTask, 1000);
    }

    private void updateTrackRect() {
        int trackHeight;
        int centerX = getThumbCenterX();
        // The track is 60% of the view height, capped at 150dp. If 150dp converts to 450px, a
        // 1000px tall view gives min(600, 450) = 450px.
        trackHeight = (int) Math.min(getHeight() * 0.6, CoreUtils.dpToPixel(150));
        // The track is 2 * trackHalfWidth wide, centered on the thumb column and vertically on
        // focusY.
        this.trackRect.left = centerX - trackHalfWidth;
        this.trackRect.top = this.focusY - trackHeight / 2;
        this.trackRect.right = centerX + trackHalfWidth;
        this.trackRect.bottom = this.focusY + trackHeight / 2;
    }

    private void focusAt(int x, int y) {
        // A new tap always starts an unlocked, undimmed overlay.
        dimmed = false;
        locked = false;
        focusActive = true;
        this.focusX = x;
        this.focusY = y;
        // The order matters: updateThumbRect reads trackRect, so the track must be rebuilt first.
        updateTrackRect();
        updateThumbRect();
        scheduleHideFocus();
        startRadiusAnimation();
        invalidate();
        // The listener receives the tap point in view coordinates.
        if (this.viewListener != null)
            this.viewListener.onCameraSizeChanged(x, y);
    }

    private void updateThumbRect() {
        // Thumb y follows progress down the track. With a 450px track and progress 50 of 100, it
        // lands 225px below the top, which is focusY.
        int newThumbY = (int) (this.trackRect.top + progress
                * trackRect.height() / this.maxProgress);
        int width = this.thumbBitmap.getWidth();
        int height = this.thumbBitmap.getHeight();
        int thumbCenterX = getThumbCenterX();
        this.thumbRect.left = thumbCenterX - width / 2;
        this.thumbRect.top = newThumbY - height / 2;
        this.thumbRect.right = thumbRect.left + width;
        this.thumbRect.bottom = thumbRect.top + height;
        // Every thumb move, including each drag step, sends a new exposure value to the camera.
        applyExposure();

    }

    public boolean isEnableLine() {
        return enableLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Either an active tap or a held lock keeps the bracket, slider and lock icon on screen.
        if (this.focusActive || locked) {
            strokePaint.reset();
            fillPaint.reset();
            strokePaint.setStrokeWidth(2);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Style.STROKE);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Style.FILL);
            // When locked, drawing uses dimColor, at alpha 125 once the dim timer has fired. When
            // unlocked, it uses focusColor.
            if (locked) {
                strokePaint.setColor(dimColor);
                fillPaint.setColor(dimColor);
                if (dimmed) {
                    strokePaint.setAlpha(125);
                    fillPaint.setAlpha(125);
                }
            } else {
                strokePaint.setColor(focusColor);
                fillPaint.setColor(focusColor);
            }
            RectF rect = new RectF();
            rect.left = this.focusX - this.animRadius;
            rect.top = this.focusY - this.animRadius;
            rect.right = rect.left + animRadius * 2;
            rect.bottom = rect.top + animRadius * 2;

            // Each corner arm is a sixth of the bracket side: a 210px bracket gives 35px arms. The
            // eight lines form four L-shaped corners.
            int cut = (int) (rect.width() / 6.0f);

            canvas.drawLine(rect.left, rect.top, rect.left + cut, rect.top,
                    strokePaint);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.top + cut,
                    strokePaint);
            canvas.drawLine(rect.right - cut, rect.top, rect.right, rect.top,
                    strokePaint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + cut,
                    strokePaint);

            canvas.drawLine(rect.left, rect.bottom, rect.left + cut, rect.bottom,
                    strokePaint);
            canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - cut,
                    strokePaint);
            canvas.drawLine(rect.right - cut, rect.bottom, rect.right, rect.bottom,
                    strokePaint);
            canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - cut,
                    strokePaint);

            RectF fillRect = new RectF(trackRect);
            // The upper part of the track ends at the thumb's top and the lower part starts at its
            // bottom, leaving a gap behind the thumb. The +1 and -1 keep each part at least 1px
            // tall when the thumb passes an end.
            fillRect.bottom = Math.max(trackRect.top + 1, thumbRect.top);
            canvas.drawRoundRect(fillRect, trackHalfWidth, trackHalfWidth, fillPaint);

            fillRect = new RectF(trackRect);
            fillRect.top = Math.min(thumbRect.bottom, trackRect.bottom - 1);
            canvas.drawRoundRect(fillRect, trackHalfWidth, trackHalfWidth, fillPaint);

            canvas.drawBitmap(locked ? thumbBitmapSelected : thumbBitmap, null, thumbRect,
                    null);

            // lockRect is set only here, so ACTION_DOWN hit-tests against the icon from the last
            // draw: a 60px square centered on the focus point.
            if (lockEnabled) {
                lockRect.left = focusX - 30;
                lockRect.top = focusY - 30;
                lockRect.right = lockRect.left + 60;
                lockRect.bottom = lockRect.top + 60;
                canvas.drawBitmap(locked ? lockBitmapPressed : lockBitmap, null, lockRect,
                        null);
            }

        }
        if (zooming) {
            // While zooming, a black circle with the ratio label, such as X1.5, is drawn at the
            // view center.
            int y = getHeight() / 2;
            String str = "X" + zoomRatio;
            textPaint.reset();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.BLACK);
            canvas.drawCircle(getWidth() / 2, y, zoomCircleRadius,
                    textPaint);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textSize);
            int[] height = PaintUtils.getHeight(textPaint);
            canvas.drawText(str, (getWidth() / 2)
                    - PaintUtils.getWidth(textPaint, str) / 2, y
                    + height[1], textPaint);
        }

        // Rule-of-thirds grid: two vertical and two horizontal lines at one third and two thirds
        // of each side.
        if (enableLine) {
            int widthSpace = getWidth() / 3;
            int heightSpace = getHeight() / 3;
            canvas.drawLine(widthSpace, 0, widthSpace, getHeight(), gridPaint);
            canvas.drawLine(widthSpace * 2, 0, widthSpace * 2, getHeight(),
                    gridPaint);
            canvas.drawLine(0, heightSpace, getWidth(), heightSpace, gridPaint);
            canvas.drawLine(0, heightSpace * 2, getWidth(), heightSpace * 2,
                    gridPaint);
        }
    }

    public void onPrepared() {
        // Called when the camera is ready. Hides the tap overlay, reapplies the current exposure
        // and refreshes whether locking is offered.
        focusActive = false;
        applyExposure();
        updateFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                dragged = false;
                touchCount = 0;
                // Snapshot for the relative drag math in ACTION_MOVE.
                startProgress = progress;
                tapHandled = false;
                if (this.focusActive || locked) {
                    // The hit area is lockRect grown by half its size on each side, so a 60px icon
                    // answers taps in a 120px square.
                    Rect rect = new Rect(this.lockRect);
                    rect.left -= lockRect.width() / 2;
                    rect.top -= lockRect.height() / 2;
                    rect.right += lockRect.width() / 2;
                    rect.bottom += lockRect.height() / 2;
                    if (this.lockEnabled
                            && rect.contains((int) touchDownX, (int) touchDownY)) {
                        locked = !locked;
                        tapHandled = true;
                        invalidate();
                        restartDimTimer();
                        // Only locking calls RecorderCore. Unlocking just clears the flag and
                        // redraws.
                        if (locked) {
                            RecorderCore.cameraFocusLock((int) touchDownX,
                                    (int) touchDownY, null);
                            startRadiusAnimation();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Movement counts as a drag only past 10px vertically, and never once a zoom has
                // begun.
                if (Math.abs(this.touchDownY - event.getY()) > 10 && !zooming) {
                    dragged = true;
                    // With no slider shown there is no track to drag along.
                    if (!this.focusActive && !locked) {
                        break;
                    }
                    float diff = event.getY() - this.touchDownY;
                    // Drag distance scales to progress by track height. 30px down on a 300px track
                    // adds 100 * 30 / 300 = 10, so 50 becomes 60, and the result is clamped to
                    // 0..maxProgress.
                    float delta = this.maxProgress * (diff) / this.trackRect.height();
                    this.progress = (int) Math.min(this.maxProgress, Math.max(
                            0.0f, this.startProgress + delta));
                    updateThumbRect();
                    invalidate();
                    // Cancelling the hide keeps the slider up while the finger is on it; ACTION_UP
                    // schedules the hide again.
                    removeCallbacks(this.hideFocusTask);
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Neither a lock tap nor a zoom gesture moves focus.
                if (!zooming && !tapHandled) {
                    if (dragged) {
                        scheduleHideFocus();
                    } else {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        int hei = getHeight();
                        int wid = getWidth();
                        // Focus moves only for taps farther than thumbRadius from every edge of
                        // the view.
                        if (x > thumbRadius && x < wid - thumbRadius
                                && y > thumbRadius && y < hei - thumbRadius)

                            focusAt(x, y);
                    }

                }
                break;
        }
        // 缩放
        if (++touchCount == 9) {
            // The zoom decision is made once, on the ninth event counted from ACTION_DOWN as 1. It
            // then holds for the rest of the gesture if more than one pointer was down at that
            // moment.
            zooming = event.getPointerCount() > 1;
        }
        if (zooming) {
            if (this.zoomHandler != null)
                this.zoomHandler.onTouch(event);
            // Each zoom event also hides the focus overlay, and the invalidate inside hideFocus
            // repaints the zoom label with the latest ratio.
            hideFocus();
        }
        // Zooming is cleared only after forwarding, so the handler still sees the final UP or
        // CANCEL.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)
            zooming = false;
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Releases thumbBitmap and drops the listener. getThumbCenterX, updateThumbRect and onDraw
     * read thumbBitmap, so call this only when the view will not focus or draw again.
     */
    public void recycle() {
        focusActive = false;
        viewListener = null;
        thumbBitmap.recycle();
        thumbBitmap = null;
    }

    public void setEnableLine(boolean enableLine) {
        this.enableLine = enableLine;
        invalidate();
    }

    public void setViewHandler(OnCameraViewListener viewHandler) {
        this.viewListener = viewHandler;
    }

    public void setZoomHandler(ICameraZoomHandler zoomHandler) {
        // The cast requires a CameraZoomHandler or null; any other ICameraZoomHandler throws
        // ClassCastException here.
        this.zoomHandler = (CameraZoomHandler) zoomHandler;
        if (zoomHandler != null)
            this.zoomHandler.setOnZoomHandler(new CameraZoomHandler.OnZoomHandler() {

                @Override
                public void onZoom(float zoom) {
                    // This stores the ratio without invalidating. The label repaints on the next
                    // invalidate, which each zoom touch triggers through hideFocus.
                    setZoomScale(zoom);
                }
            });
    }

    /**
     * Zoom label size in pixels, set to 16dp in the constructor.
     */
    private int textSize;

    public void updateFocus() {
        // The lock icon is offered only when RecorderCore does not report the front-facing camera.
        lockEnabled = !RecorderCore.isFaceFront();
        invalidate();
    }

}
