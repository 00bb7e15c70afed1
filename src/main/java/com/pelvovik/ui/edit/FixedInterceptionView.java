/*
 * Draws a fixed crop frame: the left and right fifths of the view are filled with the shadow
 * paint, the middle three fifths get a rounded white border, and a 3 px white line marks the
 * progress inside that border. init(max) sets the range and returns a per-item scale, and
 * setProgress then moves the line, which is clamped to 0..max at each draw. leftValue, the frame's
 * left edge, is recomputed from the width on every draw.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.utils.EditValueUtils;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 固定截取框：两侧阴影，中间边框和进度线
 */
public class FixedInterceptionView extends View {

    private float leftValue;
    private int progress;
    private int max;

    private Context context;

    private Paint barPaint;
    private Paint indicatorPaint;
    private Paint borderPaint;

    private final RectF leftRect = new RectF();
    private final RectF rightRect = new RectF();
    private final RectF frameRect = new RectF();
    private final RectF indicatorRect = new RectF();

    public FixedInterceptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedInterceptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(ContextCompat.getColor(context, R.color.fragment_titlebar_bg));

        indicatorPaint = new Paint();
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.white));
        indicatorPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.white));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Starting edge until init or the first draw replaces it with a fifth of the width.
        leftValue = CoreUtils.getMetrics().widthPixels / 2.0f;
    }

    public float getLeftValue() {
        return leftValue;
    }

    /**
     * Computes units of max per pixel of frame width and scales that by EditValueUtils.itemWidth /
     * 1000. Before layout getWidth() is 0, so the screen width is used. E.g. width 1000 and max
     * 3000 give leftValue 200, a 600 px frame and scale 5, so the result is 5 × itemWidth / 1000.
     */
    public float init(int max) {
        this.max = max;
        int width = getWidth();
        float realWidth = width <= 0 ? CoreUtils.getMetrics().widthPixels * 1.0f : width;
        leftValue = realWidth / 5;
        float scale = max / (realWidth - leftValue * 2) * 1.0f;
        return scale * EditValueUtils.itemWidth / 1000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        leftValue = getWidth() * 1.0f / 5;
        float rightValue = leftValue * 4;
        leftRect.set(0, 0, leftValue, getHeight());
        rightRect.set(rightValue, 0, getWidth(), getHeight());
        canvas.drawRect(leftRect, barPaint);
        canvas.drawRect(rightRect, barPaint);
        frameRect.set(leftValue, 4, rightValue, getHeight() - 4);
        canvas.drawRoundRect(frameRect, 4, 4, borderPaint);
        // Clamps the stored progress in place. E.g. width 1000, max 3000 and progress 1500 put the
        // line at 200 + 0.5 × 600 = 500.
        progress = Math.max(Math.min(progress, max), 0);
        float progressWidth = (progress * 1.0f) / max * (rightValue - leftValue);
        float progressX = leftValue + progressWidth;
        indicatorRect.set(progressX, 0, progressX + 3, getHeight());
        canvas.drawRect(indicatorRect, indicatorPaint);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Only changes the paint; the new color shows on the next redraw.
     */
    public void setShadowColor(int color) {
        barPaint.setColor(color);
    }
}
