/*
 * Draws an audio trimming strip and reports positions to an AudioSelectListener. The strip has a
 * rounded outline inset 10dp from each side, a play-pointer line and a draggable cut-handle
 * bitmap. Both pointers are stored as pixel offsets along a track that starts 10dp from the left
 * edge and is the measured width minus 20dp long. A progress value is that offset divided by the
 * track length, clamped to 0..1. Touches move only the cut handle and report through
 * onSeekProgress, while setCutPosition and setPlayingProgress turn a progress back into pixels.
 * The touch listener and handle bitmap come from loadBitmaps, which is posted 10ms after
 * construction or run from the first draw, whichever comes first.
 */
package com.solnero.androidrecorder.view.audio.split;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.util.DensityUtil;
import com.solnero.androidrecorder.view.audio.AudioSelectListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 音频剪辑处理View
 */
public class ClipsSplitLayout extends FrameLayout {

    /**
     * splitBitmap is the decoded handle image; scaledBitmap is the copy actually drawn, rebuilt on
     * every draw from splitBitmap with its height cut by the current end padding.
     */
    private Bitmap splitBitmap,scaledBitmap;

    /**
     * Optional; every notify path checks it for null, so events before setAudioSelectListener are
     * simply not reported.
     */
    private AudioSelectListener listener;

    /**
     * bitmapPaint keeps this anti-alias flag, but initPaints replaces selectPaint and cutPaint
     * with plain Paint objects and turns anti-aliasing off on both.
     */
    private Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 播放指针位置及裁切线位置
    private float playingPosition = 0f;
    /**
     * Both values run from 0 to width minus 20dp once the view has been measured, counted from the
     * 10dp inset rather than the view's left edge.
     */
    private float cutPosition = 0f;

    public ClipsSplitLayout(@NotNull Context context) {
        this(context, null);
    }

    public ClipsSplitLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ClipsSplitLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void loadBitmaps() {
        splitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_audio_split);
        // This 2dp-shorter copy only lasts until onDraw rebuilds scaledBitmap with the end
        // padding.
        scaledBitmap = Bitmap.createScaledBitmap(splitBitmap,splitBitmap.getWidth(),splitBitmap.getHeight()-DensityUtil.dp2px(2f),true);
        // Touch handling starts only when this runs, so no drag is handled before the posted call
        // or the first draw.
        setOnTouchListener((v, event) -> handleTouch(v, event));
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPaints(Context context) {
        // 针对OnDraw的ViewGroup而言，必须setWillNotDraw(false)
        setWillNotDraw(false);
        // 选择音频范围画笔
        selectPaint = new Paint();
        selectPaint.setColor(Color.parseColor("#007CFF"));
        selectPaint.setStrokeWidth(DensityUtil.dp2px(2));
        selectPaint.setAntiAlias(false);
        selectPaint.setStyle(Paint.Style.STROKE);
        // 裁切滑块画笔
        cutPaint = new Paint();
        cutPaint.setColor(Color.parseColor("#FF3D3D"));
        cutPaint.setStrokeWidth(DensityUtil.dp2px(2));
        cutPaint.setAntiAlias(false);
        // Bitmaps and the touch listener are set up 10ms later through the view's message queue;
        // onDraw also calls loadBitmaps if scaledBitmap is still null.
        postDelayed(() -> loadBitmaps(),10);
    }

    /**
     * 通知裁切指针回调
     */
    private void notifyLeftHandle(float progress) {
        if (progress > 1f) {
            progress = 1f;
        } else if (progress < 0f) {
            progress = 0f;
        }
        if (listener != null) {
            listener.onSeekStart(progress);
        }
    }

    /**
     * 获取视图宽度
     */
    private int getWavePath() {
        // Returns 0 until the view is measured; the track length used everywhere else is this
        // value minus 20dp.
        return getMeasuredWidth();
    }

    /**
     * 裁切指针触摸处理
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }
        float x = event.getX();
        // Clamps the touch x to the track, 10dp in from each edge, so a drag past either end pins
        // the handle at progress 0 or 1.
        if (x > getWavePath() - DensityUtil.dp2px(10)) {
            x = getWavePath() - DensityUtil.dp2px(10);
        } else if (x < DensityUtil.dp2px(10)) {
            x = DensityUtil.dp2px(10);
        }
        int action = event.getAction();
        // Codes 0 to 4 are MotionEvent ACTION_DOWN, UP, MOVE, CANCEL and OUTSIDE; any other action
        // value leaves the handle in place but is still consumed.
        if (action == 0 || action == 1 || action == 2 || action == 3 || action == 4) {
            // Example at dp2px(10)=30 and width 320: x=100 stays 100, cutPosition is 70, and
            // progress is 70/260, about 0.27.
            cutPosition = x - DensityUtil.dp2px(10);
            notifyCutProgress(cutPosition / (getWavePath() - DensityUtil.dp2px(10) * 2));
            invalidate();
        }
        // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events coming to
        // this listener.
        return true;
    }

    /**
     * 重置指针位置
     */
    public void reset() {
        cutPosition = 0f;
        // Reports through onSeekStart, unlike touch and setCutPosition, which use onSeekProgress.
        notifyLeftHandle(0f);
        invalidate();
    }

    /**
     * 通知裁切进度回调，这里专门写这么个方法是为了对进度进行校验
     * @param pro 进度
     */
    public void notifyCutProgress(float pro) {
        if (pro > 1f) {
            pro = 1f;
        } else if (pro < 0f) {
            pro = 0f;
        }
        if (listener != null) {
            listener.onSeekProgress(pro);
        }
    }

    /**
     * 获取裁切进度
     */
    public float getCutProgress() {
        // Uses the same pixel-to-progress mapping as handleTouch but without clamping; it reads
        // the current width, so a resize after the handle was placed changes the result.
        return cutPosition / (getWavePath() - DensityUtil.dp2px(10) * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers a first draw that happens before the posted loadBitmaps has run.
        if (scaledBitmap == null) {
            loadBitmaps();
        }
        // The outline spans the track plus half a dp on each side, and sits 1dp in from the top
        // and bottom.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 画音频裁切区矩形
        canvas.drawRoundRect(DensityUtil.dp2px(10) - DensityUtil.dp2px(0.5f), DensityUtil.dp2px(1), width - DensityUtil.dp2px(10) + DensityUtil.dp2px(0.5f), height - DensityUtil.dp2px(1), DensityUtil.dp2px(6), DensityUtil.dp2px(6), selectPaint);
        // 处理裁切线上下填充，越靠近两端填充越大
        int playingPadding, cutPadding;
        // Within 2dp of either track end, the pointer line is shortened by 4dp at top and bottom.
        // The cut then shrinks in half-dp steps to 3.5, 3, 2.5, 2 and 1dp, and is 0 from 4.5dp
        // inward. For example, a pointer 3.2dp from the start gets 2.5dp.
        if (playingPosition < DensityUtil.dp2px(2) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2)) {
            playingPadding = DensityUtil.dp2px(4);
        } else if (playingPosition < DensityUtil.dp2px(2.5f) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            playingPadding = DensityUtil.dp2px(3.5f);
        } else if (playingPosition < DensityUtil.dp2px(3) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3)) {
            playingPadding = DensityUtil.dp2px(3);
        } else if (playingPosition < DensityUtil.dp2px(3.5f) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            playingPadding = DensityUtil.dp2px(2.5f);
        } else if (playingPosition < DensityUtil.dp2px(4) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4)) {
            playingPadding = DensityUtil.dp2px(2);
        } else if (playingPosition < DensityUtil.dp2px(4.5f) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            playingPadding = DensityUtil.dp2px(1);
        } else if (playingPosition < DensityUtil.dp2px(5) || playingPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5)) {
            playingPadding = DensityUtil.dp2px(0);
        } else {
            playingPadding = 0;
        }

        // The handle uses the same ladder, but the padding comes off the bitmap's total height,
        // which is then centred, so each end loses only half of it.
        if (cutPosition < DensityUtil.dp2px(2) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2)) {
            cutPadding = DensityUtil.dp2px(4);
        } else if (cutPosition < DensityUtil.dp2px(2.5f) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            cutPadding = DensityUtil.dp2px(3.5f);
        } else if (cutPosition < DensityUtil.dp2px(3) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3)) {
            cutPadding = DensityUtil.dp2px(3);
        } else if (cutPosition < DensityUtil.dp2px(3.5f) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            cutPadding = DensityUtil.dp2px(2.5f);
        } else if (cutPosition < DensityUtil.dp2px(4) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4)) {
            cutPadding = DensityUtil.dp2px(2);
        } else if (cutPosition < DensityUtil.dp2px(4.5f) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            cutPadding = DensityUtil.dp2px(1);
        } else if (cutPosition < DensityUtil.dp2px(5) || cutPosition > getWavePath() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5)) {
            cutPadding = DensityUtil.dp2px(0);
        } else {
            cutPadding = 0;
        }
        // 画播放指针及剪切线
        canvas.drawLine(playingPosition + DensityUtil.dp2px(10), DensityUtil.dp2px(2) + playingPadding, playingPosition + DensityUtil.dp2px(10), height - DensityUtil.dp2px(2) - playingPadding, cutPaint);
        // Rebuilt each time from the unscaled source, so the shrinking from earlier frames never
        // compounds.
        scaledBitmap = Bitmap.createScaledBitmap(splitBitmap,splitBitmap.getWidth(),splitBitmap.getHeight() - cutPadding,true);
        // The handle is centred vertically and its left edge sits at cutPosition, whereas the play
        // line adds the 10dp inset.
        canvas.drawBitmap(scaledBitmap, cutPosition, (height - scaledBitmap.getHeight()) / 2, bitmapPaint);

    }

    public void setAudioSelectListener(AudioSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置裁切线进度
     */
    public void setCutPosition(float position) {
        // Clamps, converts to pixels over the current track length and reports the clamped value
        // via onSeekProgress. It reads the measured width, so a call before layout puts the handle
        // at or left of the track start.
        if (position <= 0f) {
            position = 0f;
        } else if (position >= 1f) {
            position = 1f;
        }
        cutPosition = (getWavePath() - DensityUtil.dp2px(10) * 2) * position;
        invalidate();
        if (listener != null) {
            listener.onSeekProgress(position);
        }
    }

    /**
     * 设置播放指针位置
     *
     * @param position 进度
     */
    public void setPlayingProgress(float position) {
        // Uses the same mapping as setCutPosition but for the play line, reporting via
        // onPlayProgressSet; touch input never moves this pointer.
        if (position <= 0f) {
            position = 0f;
        } else if (position >= 1f) {
            position = 1f;
        }
        playingPosition = (getWavePath() - DensityUtil.dp2px(10) * 2) * position;
        invalidate();
        if (listener != null) {
            listener.onPlayProgressSet(position);
        }
    }
}
