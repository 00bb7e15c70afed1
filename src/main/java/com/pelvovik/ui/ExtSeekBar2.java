/*
 * A hand-drawn SeekBar with a thin rounded track, a progress part filled from either end, a thumb,
 * and a value bubble. The bubble shows while the thumb is dragged or when set to always show; a
 * small centred label can be shown instead. The value shown comes from progress in one of three
 * modes: an offset from minPosition, a division by proportion, or minValue plus progress as a
 * float. Colours come from resources at construction, with a separate palette when the SDK's UI
 * config reports a pad layout. Most setters only store a flag that the next draw reads.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.PaintUtils;

import java.util.Locale;

public class ExtSeekBar2 extends SeekBar {

    private Drawable bubbleDrawable;
    private Drawable thumbDrawable;

    private final RectF progressRect = new RectF();
    private final RectF trackRect = new RectF();
    private final Rect thumbRect = new Rect();
    private final Rect bubbleRect = new Rect();

    private Paint progressPaint, trackPaint, textPaint = null;
    private int bubbleWidth = 0;
    private int bubbleHeight = 0;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private int sidePadding = 0;
    /**
     * Added to the progress in the displayed value. Because it is a float, the plain mode prints a
     * decimal: 0 + 25 shows "25.0".
     */
    private float minValue = 0f;

    private boolean touching = false;
    /**
     * 提示文本是否显示
     */
    private boolean promptVisible = true;

    /**
     * 中间提示
     */
    private boolean centerPrompt = false;

    /**
     * Shows the bubble even without touch; no setter turns it off again.
     */
    private boolean alwaysPrompt = false;

    /**
     * Divisor for the displayed value. Any value other than 1 switches the bubble to one-decimal
     * text.
     */
    private float proportion = 1;

    /**
     * 反转
     */
    private boolean reverse = false;

    private int progressColor;
    private int textColor;
    /**
     * 背景颜色 - 拖动条颜色
     */
    private int bgColor;
    /**
     * 遮罩层-不可用时覆盖在滚动条上
     */
    private int disabledOverlayColor;
    /**
     * 是否隐藏滚动条背景
     */
    private boolean hideBackground = false;

    private boolean fictitious = false;//是否为虚值

    /**
     * Base value in fictitious mode, which shows minPosition plus progress / 100.
     */
    private double minPosition = 0.1D;

    private boolean isPad = false;

    /**
     * When set, a non-reversed proportional value below 0.1 is shown as 0.1.
     */
    private boolean minClamp = false;

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The pad flag swaps the colours below and raises the bubble in onDraw.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();

        bubbleDrawable = ContextCompat.getDrawable(context, R.drawable.config_sbar_text_bg);
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.pad_config_sbar_thumb_n);
        bubbleWidth = bubbleDrawable.getIntrinsicWidth();
        bubbleHeight = bubbleDrawable.getIntrinsicHeight();

        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

        sidePadding = CoreUtils.dpToPixel(40);
        progressColor = getResources().getColor(R.color.main_orange);
        textColor = getResources().getColor(R.color.white);
        bgColor = getResources().getColor(R.color.pad_dark_grey);
        disabledOverlayColor = getResources().getColor(R.color.transparent_black80);

        if (isPad) {
            progressColor = getResources().getColor(R.color.bg_main_orange);
            textColor = getResources().getColor(R.color.bg_main_orange);
            bgColor = getResources().getColor(R.color.pad_seek_bar_bg);
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        textPaint.setColor(textColor);
        textPaint.setTextSize(CoreUtils.dpToPixel(14));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(bgColor);//灰色
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Colours are re-applied on every draw. The disabled overlay reuses trackPaint, and the
        // colour setters do not invalidate, so their change shows on the next redraw.
        trackPaint.setColor(bgColor);
        progressPaint.setColor(progressColor);
        textPaint.setColor(textColor);
        int cx;
        // The track is 5 px tall, centred at half the thumb height, which onMeasure makes the view
        // height.
        trackRect.set(sidePadding / 2f, thumbHeight / 2f - 2.5f, getWidth() - sidePadding / 2f, thumbHeight / 2f + 2.5f);
        final int cornerRadius = 5;
        if (!hideBackground)
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        // Both branches give the same cx, since right - width * (max - p) / max equals left +
        // width * p / max; reverse only fills the other side. Example: with track 40..460, max 100
        // and progress 30, cx is 166, filling 40..166 normally and 166..460 reversed.
        if (reverse) {
            int progress = getMax() - getProgress();
            cx = (int) (trackRect.right - trackRect.width() * progress / getMax());
            progressRect.set(cx, trackRect.top, trackRect.right, trackRect.bottom);
        } else {
            final int progress = getProgress();
            cx = (int) (trackRect.left + trackRect.width() * progress / getMax());
            progressRect.set(trackRect.left, trackRect.top, cx, trackRect.bottom);
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        // When disabled, a translucent overlay covers the whole track and progress; the thumb is
        // drawn after it and stays uncovered.
        if (!isEnabled()) {
            trackPaint.setColor(disabledOverlayColor);
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        }
        final int thumbCenterY = (int) progressRect.centerY();
        // The thumb is shrunk by 2 px on each side.
        thumbRect.set(cx - thumbWidth / 2 + 2, thumbCenterY - thumbHeight / 2 + 2, cx + thumbWidth / 2 - 2, thumbCenterY + thumbHeight / 2 - 2);
        thumbDrawable.setBounds(thumbRect);
        thumbDrawable.draw(canvas);
        // ACTION_DOWN does not set touching, so the bubble appears only after the first move.
        if (promptVisible && (touching || alwaysPrompt)) {
            // The bubble overlaps the thumb by 15 px; pad layouts lift it by a further sixth of
            // the thumb height.
            final int top = (int) (isPad ? (thumbRect.top - thumbHeight / 6 - bubbleHeight) + 15 : thumbRect.top - bubbleHeight + 15);
            bubbleRect.set(cx - bubbleWidth / 2, top, cx + bubbleWidth / 2, top + bubbleHeight);
            bubbleDrawable.setBounds(bubbleRect);
            bubbleDrawable.draw(canvas);

            // Reset each time because the centre-label branch sets a smaller size.
            textPaint.setTextSize(CoreUtils.dpToPixel(14));
            String value;
            // Fictitious mode takes precedence over proportion. Example: minPosition 0.1 and
            // progress 40 show "0.5". The fixed locale keeps the format independent of the device
            // setting.
            if (fictitious) {
                //虚值
                value = String.format(Locale.CHINA, "%.1f", (minPosition + getProgress() * 1.0F / 100));
            } else if (proportion != 1) {
                // Example: minValue 0, progress 25 and proportion 10 show "2.5". With minClamp,
                // progress 0 shows "0.1" instead of "0.0". Reversed, the value counts down from
                // max, so progress 25 of max 100 shows "7.5".
                if (reverse) {
                    value = String.format(Locale.CHINA, "%.1f", (minValue + getMax() - getProgress()) / (0F + proportion));
                } else {
                    float text = ((minValue + getProgress()) / (0F + proportion));
                    if (minClamp && text < 0.1F)
                        text = 0.1F;
                    value = String.format(Locale.CHINA, "%.1f", text);
                }
            } else {
                if (reverse) {
                    value = String.valueOf(minValue + getMax() - getProgress());
                } else {
                    value = String.valueOf(minValue + getProgress());
                }
            }

            final int border = PaintUtils.getWidth(textPaint, value) / 2;
            final int x = cx - border;
            final int[] result = PaintUtils.getHeight(textPaint);

            final int bounds_b = bubbleHeight - 6;
            // x centres the measured text width on cx.
            canvas.drawText(value, x, top + bounds_b / 2f + result[1], textPaint);
        } else if (centerPrompt) {
            //在中间展示

            textPaint.setTextSize(CoreUtils.dpToPixel(8));
            // Used only while the bubble is hidden. The label is drawn in 8 dp text on the thumb
            // centre and is not divided by proportion.
            String prompt;
            if (reverse) {
                prompt = Float.toString(minValue + getMax() - getProgress());
            } else {
                prompt = Float.toString(minValue + getProgress());
            }
            int border = PaintUtils.getWidth(textPaint, prompt) / 2;
            final int x = cx - border;
            final int[] result = PaintUtils.getHeight(textPaint);
            canvas.drawText(prompt, x, thumbCenterY + result[0] / 2f - result[1], textPaint);
        }
    }

    /**
     * Height is always the thumb height. Width takes the spec size whatever its mode, so
     * wrap_content gets the full available width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(measureWidth, thumbHeight);
    }

    /**
     * UP and CANCEL call performClick, then clear touching so the bubble hides on the next draw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            touching = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Clears the drawables and paints. onDraw dereferences them, so the view must not be drawn
     * again afterwards.
     */
    public void recycle() {
        if (bubbleDrawable != null) {
            bubbleDrawable = null;
        }
        if (thumbDrawable != null) {
            thumbDrawable = null;
        }
        progressPaint = null;
        trackPaint = null;
        textPaint = null;
    }


    public void setAlwaysPrompt() {
        alwaysPrompt = true;
    }

    /**
     * 设置进度条背景颜色
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }


    /**
     * 是否虚值
     */
    public void setFictitiousCv(boolean fictitious) {
        this.fictitious = fictitious;
        invalidate();
    }

    public void setHideBackground(boolean hideBackground) {
        this.hideBackground = hideBackground;
    }

    /**
     * 隐藏进度提示
     */
    public void setHidePrompt() {
        promptVisible = false;
    }

    /**
     * Stores the flag that clamps small proportional values to 0.1.
     */
    public void setMin(boolean min) {
        minClamp = min;
    }

    /**
     * Read only in fictitious mode.
     */
    public void setMinPosition(double value) {
        //虚值
        minPosition = value;
        invalidate();
    }

    /**
     * Does not invalidate; the new value shows on the next redraw.
     */
    public void setMinValue(final float minValue) {
        this.minValue = minValue;
    }

    /**
     * 设置进度颜色
     */
    public void setProColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
        invalidate();
    }

    /**
     * One-way: nothing switches reverse off again.
     */
    public void setReverse() {
        reverse = true;
        invalidate();
    }

    public void setShowCenterPrompt() {
        centerPrompt = true;
    }

    /**
     * 设置进度提示字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
