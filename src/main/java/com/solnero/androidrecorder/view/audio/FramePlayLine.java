/*
 * Draws a blue rounded frame inset 10dp from each side, with a red vertical play line inside it,
 * and turns horizontal touches into progress fractions. The line's place lives in linePosition:
 * the touch handler and setPlayingProgress write it, and onDraw reads it. Touch stays off until
 * enableTouch is called. After that, presses and drags report fractions through onSeekProgress and
 * releases report through onSeekEnd, while setPlayingProgress reports through onPlayProgressSet.
 * All positions come from the measured width, so they only mean something after layout.
 */
package com.solnero.androidrecorder.view.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidrecorder.util.DensityUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FramePlayLine extends FrameLayout {
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint playLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel offset of the line from the frame's inner left edge, which sits 10dp in; touch keeps
     * it between 0 and width minus 20dp.
     */
    private float linePosition = 0; //play line position
    private AudioSelectListener listener;

    public FramePlayLine(@NotNull Context context) {
        this(context, null);
    }

    public FramePlayLine(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public FramePlayLine(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        // A view group skips onDraw by default; this turns drawing on so the frame and line
        // appear.
        setWillNotDraw(false);
        framePaint = new Paint();
        framePaint.setColor(Color.parseColor("#007CFF"));
        framePaint.setStrokeWidth(DensityUtil.dp2px(2));
        framePaint.setAntiAlias(false);
        framePaint.setStyle(Paint.Style.STROKE);
        playLinePaint = new Paint();
        playLinePaint.setColor(Color.parseColor("#FF3D3D"));
        playLinePaint.setStrokeWidth(DensityUtil.dp2px(2));
        playLinePaint.setAntiAlias(false);
    }

    private boolean handleTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }

        float x = event.getX();

        // Clamp x to the inner band from 10dp to width minus 10dp so the line never leaves the
        // frame.
        if (x > getWavePath() - DensityUtil.dp2px(10)) {
            x = getWavePath() - DensityUtil.dp2px(10);
        } else if (x < DensityUtil.dp2px(10)) {
            x = DensityUtil.dp2px(10);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                // Example: width 320dp and a touch at 170dp give linePosition 160dp and progress
                // 160/300, about 0.53.
                linePosition = x - DensityUtil.dp2px(10);
                updateProgress(linePosition / (getWavePath() - DensityUtil.dp2px(10) * 2));
                invalidate();
                // Returning true for the down event keeps the rest of the gesture coming to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // No extra clamping is needed here: x was already limited, so the fraction
                    // stays within 0 to 1.
                    linePosition = x - DensityUtil.dp2px(10);
                    listener.onSeekEnd(linePosition / (getWavePath() - DensityUtil.dp2px(10) * 2));
                    invalidate();
                }
                return true;
        }

        return true;
    }

    /**
     * Width used for all position math; it is zero before the first measure.
     */
    private int getWavePath() {
        return getMeasuredWidth();
    }

    /**
     * Clamps the fraction to [0,1] and forwards it as seek progress; it does not move the line
     * itself.
     */
    public void updateProgress(float progress) {
        if (progress > 1) {
            progress = 1f;
        } else if (progress < 0) {
            progress = 0f;
        }

        if (listener != null) {
            listener.onSeekProgress(progress);
        }
    }

    public void enableTouch() {
        // Routes touches to handleTouch; without this call the view ignores touches.
        setOnTouchListener(this::handleTouch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame spans 9.5dp to width minus 9.5dp, and 1dp in from top and bottom, with 6dp
        // corners; the 2dp stroke straddles those edges.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 绘制边框
        canvas.drawRoundRect(DensityUtil.dp2px(10) - DensityUtil.dp2px(0.5f),
                DensityUtil.dp2px(1),
                width - DensityUtil.dp2px(10) + DensityUtil.dp2px(0.5f),
                height - DensityUtil.dp2px(1),
                DensityUtil.dp2px(6),
                DensityUtil.dp2px(6),
                framePaint);

        // 根据 linePosition 动态调整起点和终点
        int delta;
        // Near either end of the inner band, the line is shortened by delta at top and bottom so
        // it stays inside the frame's rounded corners. Delta steps from 4dp within 2dp of an end
        // down to 0 from 4.5dp on; for example, linePosition 3.2dp gives 2.5dp.
        if (linePosition < DensityUtil.dp2px(2)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2)) {
            delta = DensityUtil.dp2px(4); // 最大收缩
        } else if (linePosition < DensityUtil.dp2px(2.5f)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            delta = DensityUtil.dp2px(3.5f);
        } else if (linePosition < DensityUtil.dp2px(3)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3)) {
            delta = DensityUtil.dp2px(3);
        } else if (linePosition < DensityUtil.dp2px(3.5f)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            delta = DensityUtil.dp2px(2.5f);
        } else if (linePosition < DensityUtil.dp2px(4)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4)) {
            delta = DensityUtil.dp2px(2);
        } else if (linePosition < DensityUtil.dp2px(4.5f)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            delta = DensityUtil.dp2px(1);
        } else if (linePosition < DensityUtil.dp2px(5)
                || linePosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5)) {
            delta = DensityUtil.dp2px(0);
        } else {
            delta = 0; // 正中间时最长
        }

        // Convert from band offset back to view x by adding the 10dp inset.
        float startX = linePosition + DensityUtil.dp2px(10);
        float endX = startX;
        float startY = DensityUtil.dp2px(2) + delta;
        float endY = height - DensityUtil.dp2px(2) - delta;

        canvas.drawLine(startX, startY, endX, endY, playLinePaint);
    }

    public void setAudioSelectListener(AudioSelectListener listener) {
        this.listener = listener;
    }

    public void setPlayingProgress(float progress) {
        if (progress <= 0) {
            progress = 0f;
        } else if (progress >= 1) {
            progress = 1f;
        }

        linePosition = (getWavePath() - DensityUtil.dp2px(10) * 2) * progress;
        invalidate();
        if (listener != null) {
            listener.onPlayProgressSet(progress);
        }
    }
}
