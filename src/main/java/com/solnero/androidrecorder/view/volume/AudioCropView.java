/*
 * Draws a rounded background, a highlighted selection range over it, and a waveform of vertical
 * lines mirrored about the middle. setWaveform stores the data and allocates a fresh offscreen
 * bitmap. Data with more than 200 points is first reduced to 140 bars. onDraw paints the waveform
 * into that bitmap and copies it onto the view through a color filter, so all bars take one tint.
 * onSizeChanged must run before setWaveform or onDraw, because it creates contentRect and the
 * first bitmap.
 */
package com.solnero.androidrecorder.view.volume;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioCropView extends View {

    private Paint bgPaint;

    /**
     * Set from the AudioCropView styleable attributes; with no attribute set (the one-argument
     * constructor) both stay 0, which is fully transparent.
     */
    private int unselectedColor;
    private int selectedColor;

    /**
     * Fractions of the full view width, not of the content area; at the defaults 0 and 1 the
     * selection spans the whole width.
     */
    private float rangeStart = 0f, rangeEnd = 1f;
    private float viewWidth, viewHeight;

    private Rect contentRect;
    private List<Float> waveform;

    private Paint wavePaint;

    /**
     * Offscreen layer sized to contentRect; onSizeChanged and setWaveform both replace it, which
     * also drops any bars drawn earlier.
     */
    private Bitmap bitmap;

    private Canvas bitmapCanvas;
    private Paint bitmapPaint;

    public AudioCropView(Context context) {
        super(context);
        initAttributes(null);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public void initAttributes(@Nullable AttributeSet attrs) {
        //获取属性值
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AudioCropView);

            unselectedColor = typedArray.getColor(R.styleable.AudioCropView_unselected_bg_color, ContextCompat.getColor(getContext(), R.color.white));
            selectedColor = typedArray.getColor(R.styleable.AudioCropView_selected_bg_color, ContextCompat.getColor(getContext(), R.color.color_1675FE));
            typedArray.recycle();
        }

        //创建背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStrokeWidth(2);

        bitmapPaint = new Paint();
        // SRC_IN keeps each bitmap pixel's alpha and replaces its color, so only this tint shows,
        // never wavePaint's own color.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.color_ff2589ff), PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void finalize() throws Throwable {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        super.finalize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawUnselectedBackground(canvas);
        drawSelectedRange(canvas);
        // drawWaveform paints into the bitmap before it is shown, so a new waveform appears on
        // the same draw.
        drawWaveform(bitmapCanvas);
        // The same rect is source and destination, so the bitmap is copied without scaling.
        canvas.drawBitmap(bitmap, contentRect, contentRect, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // The content area is the view minus padding; Bitmap.createBitmap throws if its width or
        // height is zero or less, so padding must leave some room.
        contentRect = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        bitmap = Bitmap.createBitmap(contentRect.width(), contentRect.height(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    // 背景非选中区域
    private void drawUnselectedBackground(Canvas canvas) {
        // (int) (0.10f * 255) is 25, about 10% opacity; this rect starts at x 0 rather than at the
        // left padding.
        bgPaint.setColor(ColorUtils.setAlphaComponent(unselectedColor, (int) (0.10f * 255)));

        canvas.drawRoundRect(0, contentRect.top, contentRect.right, contentRect.bottom, DensityUtil.dp2px(5), DensityUtil.dp2px(5), bgPaint);
    }

    // 背景选中区域
    private void drawSelectedRange(Canvas canvas) {

        bgPaint.setColor(ColorUtils.setAlphaComponent(selectedColor, (int) (0.10f * 255)));

        // Example: width 400, rangeStart 0.25 and rangeEnd 0.75 give a highlight from x 100 to x
        // 300.
        int savedEnd = (int) (rangeEnd * viewWidth);
        int savedStart = (int) (rangeStart * viewWidth);

        canvas.drawRoundRect(savedStart, contentRect.top, savedEnd, contentRect.bottom, DensityUtil.dp2px(5), DensityUtil.dp2px(5), bgPaint);
    }

    public void setWaveform(List<Float> data) {
        // Reads contentRect, so this needs onSizeChanged to have run first.
        bitmap = Bitmap.createBitmap(contentRect.width(), contentRect.height(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        if (data != null && data.size() > 200) {
            waveform = downsample(data);  // 降采样为 140 个点
        } else {
            waveform = data;
        }

        invalidate();
    }

    /**
     * Only called with more than 200 samples, so step is above 1 and every bar covers at least one
     * sample.
     */
    private List<Float> downsample(List<Float> raw) {
        int bars = 70 * 2;
        float step = raw.size() / (float) bars;
        List<Float> bars2 = new ArrayList<>();
        // Each bar starts at its own multiple of step, so bars do not overlap. With 300 samples
        // the step is about 2.14 and bars start at 0, 2, 4, 6, 8, 10, 12, 15, 17, and so on.
        for (int b = 0; b < bars; b++) {
            int i = (int) (b * step);
            float avg = 0;
            for (int j = i; j < (int) ((b + 1) * step) && j < raw.size(); j++) {
                avg += raw.get(j);
            }
            // Divides by step, not by how many samples were summed: with 350 samples step is 2.5,
            // bar 0 sums indices 0 and 1, bar 1 sums 2 to 4, and both are divided by 2.5.
            bars2.add(avg / step);
        }
        return bars2;
    }

    private void drawWaveform(Canvas canvas) {
        if (waveform == null) {
            return;
        }

        // Bitmap-local coordinates: x is advanced before each line, so lines fall at barWidth,
        // 2*barWidth and so on up to the content width, never at 0.
        float barWidth = (contentRect.right - contentRect.left) / (float) waveform.size();
        float baseHeight = contentRect.height() * 0.8f; // 控制波形整体高度
        float centerY = contentRect.height() / 2f;

        float x = 0;
        for (int i = 0; i < waveform.size(); i++) {
            x += barWidth;
            // Each pair of lines mirrors about centerY with length value*height/2: with height
            // 100, baseHeight is 80 and 80/1.6 is 50, so a value of 1 reaches y 0 and y 100, the
            // bitmap edges.
            float barHeightUp = centerY + (waveform.get(i) * baseHeight / 1.6f); // 上半部分
            float barHeightDown = centerY - (waveform.get(i) * baseHeight / 1.6f); // 下半部分

            canvas.drawLine(x, centerY, x, barHeightUp, wavePaint); // 上半部分
            canvas.drawLine(x, centerY, x, barHeightDown, wavePaint); // 下半部分
        }
    }

}
