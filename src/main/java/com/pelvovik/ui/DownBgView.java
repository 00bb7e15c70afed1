/*
 * Draws a filled dark-gray shape in the view's top-left corner: a quarter disc whose center sits
 * at the shape's top-right corner, with that corner rounded by tipWidth. Both sizes start in dp
 * and are converted to pixels once when the view is created, and the path is rebuilt on every
 * draw.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 下三角背景
 */
public class DownBgView extends View {

    private Paint paint;
    private RectF lowerRect;/**下边的圆弧矩形*/
    private RectF upperRect;/**上边的圆弧矩形*/
    private int radius = 20;/**圆的半径*/
    private int tipWidth = 3;/**右上圆角的半径*/

    private int backColor;/**背景色*/

    private Path path;

    public DownBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DownBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        paint = new Paint();
        backColor = Color.parseColor("#414141");
        paint.setAntiAlias(true);
        paint.setColor(backColor);
        lowerRect = new RectF();
        upperRect = new RectF();
        path = new Path();

        // Converts the dp defaults to pixels; on a density-2 screen, radius 20 becomes 40 and
        // tipWidth 3 becomes 6.
        radius = CoreUtils.dip2px(context, radius);
        tipWidth = CoreUtils.dip2px(context, tipWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**下边的圆*/
        lowerRect.set(0, -radius, radius * 2, radius);
        /**右上的圆*/
        upperRect.set(radius - (tipWidth * 2), 0, radius, tipWidth * 2);
        // The top edge runs from (0,0) to the small arc, which turns down to (radius, tipWidth).
        // The path then goes straight down to (radius, radius), and the large arc, centered at
        // (radius, 0), sweeps from its bottom point back to (0,0).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(radius - tipWidth, 0);
        path.arcTo(upperRect, -90, 90, false);
        path.lineTo(radius, radius);
        path.arcTo(lowerRect, 90, 90, false);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        paint.setColor(backColor);
    }

    /**
     * The value is used as pixels with no dp conversion, and the new radius appears on the next
     * draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
