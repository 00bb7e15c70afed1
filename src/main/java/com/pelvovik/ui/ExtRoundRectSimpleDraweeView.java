/*
 * An ImageView that draws its drawable as a rounded-corner bitmap. It can add a fill or outline
 * background, a border stroke while checked, and a pie-shaped progress sweep over everything while
 * progress is below 100. Colours, radius and border width come from the ExtRoundRect styleable
 * attributes and can be changed later by setters. In GIF mode the stock ImageView drawing replaces
 * the rounded bitmap.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.pelvovik.R;
import com.pelvovik.utils.GraphicsHelper;
import com.alvaza.base.lib.utils.CoreUtils;

@SuppressLint("AppCompatCustomView")
public class ExtRoundRectSimpleDraweeView extends ImageView implements Checkable {
    private int progressColor;
    private int checkColor;
    private int progress = 100;
    private final RectF bounds = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint checkPaint = new Paint();
    private int cornersRadius;
    private boolean checked;
    private int borderWidth;
    private boolean backgroundEnabled = false;
    private final Paint backgroundPaint = new Paint();
    private int backColor = 0;

    private boolean gifMode = false;

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, the colours, radius and border width keep their field defaults of 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExtRoundRect);
            checked = ta.getBoolean(R.styleable.ExtRoundRect_roundRectChecked, false);

            progressColor = ta.getInt(R.styleable.ExtRoundRect_roundRectProgressColor, getResources().getColor(R.color.main_orange));
            checkColor = ta.getInt(R.styleable.ExtRoundRect_roundRectCheckColor, getResources().getColor(R.color.main_orange));
            cornersRadius = (int) ta.getDimension(R.styleable.ExtRoundRect_roundRectRadius, CoreUtils.dip2px(context, 5));
            // The border default of 4 is in pixels, while the radius default is converted from 5
            // dp.
            borderWidth = (int) ta.getDimension(R.styleable.ExtRoundRect_roundRectBorderWidth, 4);
            ta.recycle();
        }

        //进度
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        //边框
        checkPaint.setAntiAlias(true);
        checkPaint.setColor(checkColor);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(borderWidth);

        //背景
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backColor);
        backgroundPaint.setStrokeWidth(borderWidth);

        progressPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * r is how far the oval must extend past the view so its edge reaches the farthest point of
     * the rounded corners. Example: width 100 and radius 10 give ceil((141.42 - 8.28 - 100) / 2) =
     * 17, so the oval radius is 67. That just passes the corner edge, which lies 56.57 + 10 =
     * 66.57 from the centre. The oval uses the width for both axes, so it fits a square view.
     */
    private void drawProgressArc(Canvas canvas) {
        //计算遮罩层的半径

        int r = (int) Math.ceil((Math.sqrt(2) * getWidth() - (Math.sqrt(2) - 1) * cornersRadius * 2 - getWidth()) / 2);

        Rect rect = new Rect(-r, -r, getWidth() + r, getWidth() + r);
        // The sweep starts at the top (270 degrees) and runs clockwise. useCenter makes it a
        // filled pie, so progress 25 covers a 90-degree wedge.
        canvas.drawArc(new RectF(rect), 270f, (360f * progress) / 100, true, progressPaint);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are computed on the first draw only, inset by half the border so the stroke stays
        // inside the view. The halving is done in integers, so a border of 5 gives an inset of 2.
        if (bounds.width() == 0) {
            float o = borderWidth / 2;
            bounds.set(o, o, getWidth() - o, getHeight() - o);
        }

        float o = cornersRadius;
        // setGIF has switched the background paint to a stroke, so here it is drawn after the
        // image as an outline.
        if (gifMode) {
            super.onDraw(canvas);

            if (backgroundEnabled) {
                canvas.drawRoundRect(bounds, o, o, backgroundPaint);
            }
        } else {
            if (backgroundEnabled) {
                canvas.drawRoundRect(bounds, o, o, backgroundPaint);
            }

            final Drawable drawable = getDrawable();
            if (drawable == null) {
                super.onDraw(canvas);
                return;
            }
            try {
                int width = getWidth();
                int height = getHeight();
                // The drawable is rendered into a bitmap of at most 80 px per side, drawn rounded,
                // then recycled at once. Each draw therefore builds a new bitmap.
                Bitmap cache = GraphicsHelper.drawableToBitmap(drawable, Math.min(80, drawable.getBounds().width()), Math.min(80, drawable.getBounds().width()));
                if (cache != null) {
                    GraphicsHelper.drawRoundBitmap(canvas, width, height, cache,
                            cornersRadius, borderWidth / 2);
                    cache.recycle();
                }

            } catch (Exception e) {
                // A failure while building or drawing the bitmap is only logged; the border and
                // progress below still draw.
                e.printStackTrace();
            }
        }
        if (isChecked())
            canvas.drawRoundRect(bounds, o, o, checkPaint);
        // At 100 the sweep is skipped.
        if (progress < 100) {
            drawProgressArc(canvas);
        }
    }

    /**
     * Turns the background on as well as setting its colour.
     */
    public void setBackColor(int color) {
        backgroundEnabled = true;
        backColor = color;
        backgroundPaint.setColor(backColor);
        invalidate();
    }

    /**
     * Shows on the next redraw, since it does not invalidate; setCornersRadius behaves the same
     * way.
     */
    public void setBackground(boolean hasBackground) {
        backgroundEnabled = hasBackground;
    }

    public void setCheckColor(int color) {
        checkColor = color;
        checkPaint.setColor(checkColor);
        invalidate();
    }

    @Override
    public void setChecked(boolean c) {
        checked = c;
        invalidate();
    }

    public void setCornersRadius(int cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    public void setGIF(boolean isGIF) {
        gifMode = isGIF;
        backgroundPaint.setStyle(Paint.Style.STROKE);

        invalidate();
    }

    /**
     * Values above 100 are capped. Any positive value also marks the view checked, so the border
     * shows with the progress, and the view stays checked after progress reaches 100.
     */
    public void setProgress(int value) {
        this.progress = Math.min(100, value);
        if (value > 0 && !checked) {
            checked = true;
        }
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    @Override
    public void toggle() {

    }
}
