/*
 * Draws a list of audio sample values as evenly spaced vertical bars centred on the view's middle.
 * setWaveData scales the samples so that sourceMax equals the view height, and spaces the bars
 * across the width. If the view has no size yet, it keeps the raw samples and max instead. The
 * next onDraw refreshes the size fields, replays the stored data and requests another draw.
 */
package com.solnero.androidrecorder.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnero.androidrecorder.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频波形绘制view
 */
public class WaveView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> scaledValues = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;
    private float barSpacing;
    private float sourceMax;

    private List<Short> rawSamples = new ArrayList<>();

    public WaveView(Context context) {
        super(context);
        initView(null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // 初始化WaveView的相关属性
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#9DA9B9"));
        paint.setAntiAlias(false);
    }

    /**
     * 传入波形数据
     *
     * @param rawSamples 波形数据源
     * @param sourceMax  max值
     */
    public void setWaveData(List<Short> rawSamples, float sourceMax) {
        // Empty or null input leaves the current bars unchanged.
        if (rawSamples == null || rawSamples.size() == 0) {
            return;
        }

        scaledValues.clear();
        float scale;
        if (sourceMax > viewHeight) {
            // Example: height 200px and sourceMax 32767 give a scale of about 0.0061, so a sample
            // of 16384 becomes a bar about 100px tall.
            scale = viewHeight / sourceMax;
        } else {
            scale = viewHeight / sourceMax;
        }
        for (int i = 0; i < rawSamples.size(); i++) {
            scaledValues.add(rawSamples.get(i) * scale);
        }
        // Width 400px over 200 samples puts bars 2px apart.
        barSpacing = (float) viewWidth / scaledValues.size();

        if (viewWidth == 0 || viewHeight == 0) {
            //wave view未初始化完成，先把数据暂存
            scaledValues.clear();
            this.rawSamples.clear();
            this.rawSamples.addAll(rawSamples);
            this.sourceMax = sourceMax;
        }

        invalidate(); // 重新绘制波形图
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size fields are only refreshed here, so a setWaveData call before the first draw
        // sees zeros.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if (!rawSamples.isEmpty()) {
            // Replays data stored before layout; this pass draws nothing and relies on the
            // invalidate inside setWaveData for the next one.
            setWaveData(rawSamples, sourceMax);
            rawSamples.clear();
            return;
        }

        if (scaledValues.size() == 0) {
            return;
        }

        float startX = 0;
        for (int i = 0; i < scaledValues.size(); i++) {
            // startX only grows, so once it passes the width every remaining bar is skipped.
            if (startX < 0 || startX > viewWidth) {
                continue;
            }
            float top = viewHeight / 2f - scaledValues.get(i) / 2f;
            float bottom = viewHeight / 2f + scaledValues.get(i) / 2f;
            // Each bar is shortened by 2dp at each end.
            canvas.drawLine(startX, top + DensityUtil.dp2px(2), startX, bottom - DensityUtil.dp2px(2), paint);
            startX += barSpacing;
        }
    }
}
