/*
 * Lets the user pick a sub-range of a track by dragging two handles, and shows a play-progress
 * line. The range is kept as two fractions, progressLeftUnSelect and progressRightUnSelect, over a
 * track inset by padding dp on each side. onDraw and onTouchEvent turn these into pixel positions
 * the same way, so drawing and hit-testing agree. A drag clamps the edge to the track and to the
 * other edge, then applies the max and min span limits before reporting the moved edge to the
 * ScopeViewListener. getCroppedDuration scales the stored duration by the selected span.
 */
package com.solnero.androidrecorder.view.audio.scopeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.util.DensityUtil;

/**
 * 截取view
 */
public class ScopeView extends FrameLayout {
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    /**
     * In dp; each use converts it with dp2px, and each handle is this wide.
     */
    private final int padding = 20; //两侧拖拽柄预留空间宽度(dp)
    private ScopeViewListener listener;
    private boolean leftDragging, rightDragging;
    private int borderWidth = 1;
    private int playLineWidth = 2;
    /**
     * Largest allowed right-minus-left span; 1 means no limit.
     */
    private float maxProgressDiff = 1f;
    /**
     * Smallest allowed span; 0 turns the rule off.
     */
    private float minProgressDiff = 0f;
    private float progressLeftUnSelect = 0f;
    private float progressRightUnSelect = 1f;
    /**
     * Finger x minus the grabbed edge at press time, so the edge does not jump to the finger.
     */
    private float dragOffset;
    private Drawable leftHandle, rightHandle;
    private float playProgress = 0;
    private long duration;

    public ScopeView(Context context) {
        super(context);
        initView(null);
    }

    public ScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ScopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {

        setWillNotDraw(false);
        maskPaint.setColor(Color.parseColor("#C3C4C6"));
        maskPaint.setStyle(Paint.Style.FILL);
        // Alpha is set after the color because setColor also replaces alpha.
        maskPaint.setAlpha(100);
        maskPaint.setAntiAlias(false);
        borderPaint.setColor(Color.parseColor("#007CFF"));
        borderPaint.setStrokeWidth(DensityUtil.dp2px(2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(false);
        playLinePaint.setColor(Color.parseColor("#FF3D3D"));
        playLinePaint.setStrokeWidth(DensityUtil.dp2px(2));
        playLinePaint.setAntiAlias(false);
        handlePaint.setColor(Color.parseColor("#007CFF"));
        handlePaint.setAntiAlias(false);
        leftHandle = ContextCompat.getDrawable(getContext(), R.drawable.scope_cropleft);
        rightHandle = ContextCompat.getDrawable(getContext(), R.drawable.scope_cropright);
        leftHandle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        rightHandle.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Restores the full range and reports both edges; the listener is called directly, so it must
     * be set first.
     */
    public void reset() {
        progressLeftUnSelect = 0f;
        progressRightUnSelect = 1f;
        listener.onProgressLeftChanged(0f);
        listener.onProgressRightChanged(progressRightUnSelect);
        invalidate();
    }

    /**
     * 获取截取后时长
     * @return 裁剪后片段时长
     */
    public long getCroppedDuration() {
        // Example: duration 60000 with edges 0.25 and 0.75 gives 30000, in whatever units
        // setDuration received.
        float croppedUnSelectProgressOffset = getProgressRightUnSelect() - getProgressLeftUnSelect();
        return (long) (getDurations() * croppedUnSelectProgressOffset);
    }

    public long getDurations() {
        return duration;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public float getProgressLeftUnSelect() {
        return progressLeftUnSelect;
    }

    public float getProgressRightUnSelect() {
        return progressRightUnSelect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Track width excludes the padding on both sides; an edge sits at padding plus fraction
        // times track width, so a 400px track and 0.5 give 20dp plus 200px.
        int width = getMeasuredWidth() - DensityUtil.dp2px(padding) * 2;
        int height = getMeasuredHeight();

        int leftPositionLine = DensityUtil.dp2px(padding) + (int) (progressLeftUnSelect * width);
        int rightPositionLine = (int) (progressRightUnSelect * width) + DensityUtil.dp2px(padding);

        // Grey translucent masks cover the track outside the selection.
        canvas.drawRoundRect(DensityUtil.dp2px(padding), 0f, leftPositionLine, height,
                DensityUtil.dp2px(6), DensityUtil.dp2px(6), maskPaint);
        canvas.drawRoundRect(rightPositionLine, 0, width + DensityUtil.dp2px(padding), height,
                DensityUtil.dp2px(6), DensityUtil.dp2px(6), maskPaint);

        // 绘制边框
        canvas.drawRect(leftPositionLine, 0, rightPositionLine, DensityUtil.dp2px(borderWidth), borderPaint);
        // Together with the strip above, these borderWidth-dp strips at top and bottom join the
        // two handles across the selection.
        canvas.drawRect(leftPositionLine,
                height - DensityUtil.dp2px(borderWidth),
                rightPositionLine, height,
                borderPaint);

        // 绘制左边拖拽柄
        // 绘制圆角矩形
        rectF.set(leftPositionLine - DensityUtil.dp2px(padding),
                0,
                leftPositionLine,
                height);
        // The left handle fills the padding-wide column just left of the left edge, and this
        // rounded rect gives its outer corners.
        canvas.drawRoundRect(rectF,
                DensityUtil.dp2px(6),
                DensityUtil.dp2px(6),
                handlePaint);

        // 绘制直角矩形
        rectF.set(leftPositionLine - DensityUtil.dp2px(padding) / 2f,
                0,
                leftPositionLine,
                height);
        // A square-cornered rect over the handle's inner half hides the rounded corners on the
        // side touching the selection.
        canvas.drawRoundRect(rectF,
                0,
                0,
                handlePaint);

        // 绘制图标
        leftHandle.setBounds(leftPositionLine - DensityUtil.dp2px(padding),
                height / 2 - leftHandle.getIntrinsicHeight() / 2,
                leftPositionLine,
                height / 2 + leftHandle.getIntrinsicHeight() / 2);
        // The icon is centred vertically at its intrinsic height and stretched across the handle
        // column.
        leftHandle.draw(canvas);

        // 绘制右边拖拽柄
        // 绘制圆角矩形
        rectF.set(rightPositionLine,
                0,
                rightPositionLine + DensityUtil.dp2px(padding),
                height);
        // The right handle mirrors the left one, in the column just right of the right edge.
        canvas.drawRoundRect(rectF,
                DensityUtil.dp2px(6),
                DensityUtil.dp2px(6),
                handlePaint);

        // 绘制直角矩形
        rectF.set(rightPositionLine,
                0,
                rightPositionLine + DensityUtil.dp2px(padding) / 2f,
                height);
        canvas.drawRoundRect(rectF, 0, 0, handlePaint);

        // 绘制图标
        rightHandle.setBounds(rightPositionLine,
                height / 2 - rightHandle.getIntrinsicHeight() / 2,
                rightPositionLine + DensityUtil.dp2px(padding),
                height / 2 + rightHandle.getIntrinsicHeight() / 2);
        rightHandle.draw(canvas);

        // 绘制播放进度线
        float playLine = DensityUtil.dp2px(padding) + (playProgress * width);
        // The play line is playLineWidth dp wide, starts at padding plus playProgress times track
        // width, and is inset playLineWidth dp at top and bottom.
        canvas.drawRect(playLine,
                DensityUtil.dp2px(playLineWidth),
                playLine + DensityUtil.dp2px(playLineWidth),
                height - DensityUtil.dp2px(playLineWidth),
                playLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e == null) {
            return false;
        }

        float x = e.getX();
        float y = e.getY();

        int width = getMeasuredWidth() - DensityUtil.dp2px(padding) * 2;
        // Same edge positions as onDraw, so touches match what is drawn.
        int leftPositionLine = DensityUtil.dp2px(padding) + (int) (progressLeftUnSelect * width);
        int rightPositionLine = (int) (progressRightUnSelect * width) + DensityUtil.dp2px(padding);

        if (e.getAction() == MotionEvent.ACTION_DOWN) { //手指按下时
            // Keeps parents such as scroll containers from taking over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The left handle's hit zone is its column from edge minus padding to edge; it is
            // tested first, so it wins where the two zones meet.
            if ((leftPositionLine - DensityUtil.dp2px(padding) <= x) && (x <= leftPositionLine)) {
                //判断触屏是否触摸到选框
                if (y >= 0 && y <= getMeasuredHeight()) {
                    leftDragging = true;
                    // For the left handle this offset lies between minus padding and 0 px.
                    dragOffset = (int) (x - leftPositionLine);
                    invalidate();
                    if (listener != null) {
                        listener.onDragStateChanged(true, true);
                    }
                    return true;
                }
            } else if ((rightPositionLine <= x) && (x <= rightPositionLine + DensityUtil.dp2px(padding))) {
                if (y >= 0 && y <= getMeasuredHeight()) {
                    rightDragging = true;
                    dragOffset = (int) (x - rightPositionLine);
                    invalidate();
                    if (listener != null) {
                        listener.onDragStateChanged(true, false);
                    }
                    return true;
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Ends whichever drag is active; true is returned only if one was.
            if (leftDragging) {
                leftDragging = false;
                if (listener != null) {
                    listener.onDragStateChanged(false, true);
                }
                return true;
            } else if (rightDragging) {
                rightDragging = false;
                if (listener != null) {
                    listener.onDragStateChanged(false, false);
                }
                return true;
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (leftDragging) {
                // The left edge follows the finger, kept between the track start and the current
                // right edge.
                int newLeftPosition = (int) (x - dragOffset);
                if (newLeftPosition < DensityUtil.dp2px(padding)) {
                    newLeftPosition = DensityUtil.dp2px(padding);
                } else if (newLeftPosition > rightPositionLine) {
                    newLeftPosition = rightPositionLine;
                }
                progressLeftUnSelect = (float) (newLeftPosition - DensityUtil.dp2px(padding)) / width;
                // Over the max, the right edge is pulled along: max 0.5, right 0.9 and left
                // dragged to 0.3 give right 0.8. Under a non-zero min, the left edge is pushed
                // back: min 0.1, right 0.5 and left dragged to 0.45 give left 0.4, floored at 0.
                if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
                    progressRightUnSelect = progressLeftUnSelect + maxProgressDiff;
                } else if (minProgressDiff != 0 && progressRightUnSelect - progressLeftUnSelect < minProgressDiff) {
                    progressLeftUnSelect = progressRightUnSelect - minProgressDiff;
                    if (progressLeftUnSelect < 0) {
                        progressLeftUnSelect = 0;
                    }
                }
                // Only the left value is reported here, even when the max rule moved the right
                // edge.
                if (listener != null) {
                    listener.onProgressLeftChanged(progressLeftUnSelect);
                }
                invalidate();
                return true;
            } else if (rightDragging) {
                // The right edge is kept between the current left edge and the track end.
                int newRightPosition = (int) (x - dragOffset);
                if (newRightPosition < leftPositionLine) {
                    newRightPosition = leftPositionLine;
                } else if (newRightPosition > DensityUtil.dp2px(padding) + width) {
                    newRightPosition = DensityUtil.dp2px(padding) + width;
                }
                progressRightUnSelect = (float) (newRightPosition - DensityUtil.dp2px(padding)) / width;
                // Mirror of the left rules: over the max, the left edge follows; under a non-zero
                // min, the right edge is pushed out to left plus min, capped at 1.
                if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
                    progressLeftUnSelect = progressRightUnSelect - maxProgressDiff;
                } else if (minProgressDiff != 0 && progressRightUnSelect - progressLeftUnSelect < minProgressDiff) {
                    progressRightUnSelect = progressLeftUnSelect + minProgressDiff;
                    if (progressRightUnSelect > 1.0f) {
                        progressRightUnSelect = 1.0f;
                    }
                }
                if (listener != null) {
                    listener.onProgressRightChanged(progressRightUnSelect);
                }
                invalidate();
                return true;
            }
        }
        // A press outside both handles is not consumed, so the rest of that gesture is not
        // delivered here.
        return false;
    }

    /**
     * Also resets the selection to the full range without notifying the listener.
     */
    public void setDuration(long duration) {
        progressLeftUnSelect = 0f;
        progressRightUnSelect = 1f;
        this.duration = duration;
        invalidate();
    }

    public void setListener(ScopeViewListener listener) {
        this.listener = listener;
    }

    /**
     * If the current span exceeds the new limit, the right edge moves in to fit; the listener is
     * not notified.
     */
    public void setMaxProgressDiff(float maxProgressDiff) {
        this.maxProgressDiff = maxProgressDiff;
        if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
            progressRightUnSelect = progressLeftUnSelect + maxProgressDiff;
            invalidate();
        }
    }

    public void setMinProgressDiff(float minProgressDiff) {
        // Only stored; it takes effect on the next drag.
        this.minProgressDiff = minProgressDiff;
    }

    public void setPlayProgress(float progress) {
        // Stored as given, without clamping.
        playProgress = progress;
        invalidate();
    }

    public void setProgressLeftUnSelect(float progressLeft) {
        // No clamping or span limits are applied, and the listener must already be set.
        progressLeftUnSelect = progressLeft;
        listener.onProgressLeftChanged(progressLeftUnSelect);
        invalidate();
    }

    public void setProgressRightUnSelect(float progressRight) {
        // As with the left setter, the value is used as given and the listener must already be
        // set.
        progressRightUnSelect = progressRight;
        listener.onProgressRightChanged(progressRightUnSelect);
        invalidate();
    }


}
