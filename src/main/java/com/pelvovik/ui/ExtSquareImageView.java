/*
 * Draws its image as a rounded square with a border whose color shows a checked state, exposed
 * through Checkable. The constructor reads colors, border width and corner radius from the
 * ExtSquare attributes. onDraw hands the drawable and those values to GraphicsHelper, and
 * setChecked and setBgColor repaint.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.pelvovik.R;
import com.pelvovik.utils.GraphicsHelper;
import com.alvaza.base.lib.ui.RotateImageView;
import com.alvaza.base.lib.utils.CoreUtils;

public class ExtSquareImageView extends RotateImageView implements Checkable {
    private int borderWidth = 3;
    private int borderColorNegative = Color.BLACK;
    private int borderColorPositive = Color.GREEN;
    private final int defaultSize = 100;

    private int bgColor = Color.TRANSPARENT;
    private boolean checked = false;
    private int cornersRadius = 20;
    private int lastValue = 0;

    public ExtSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ExtSquare);
        checked = a.getBoolean(R.styleable.ExtSquare_squareChecked, false);
        Resources r = getResources();
        bgColor = a.getInt(R.styleable.ExtSquare_squareBgColor, Color.TRANSPARENT);
        borderColorPositive = a.getInt(R.styleable.ExtSquare_squareBorderColorP, Color.GREEN);
        borderColorNegative = a.getInt(R.styleable.ExtSquare_squareBorderColorN, Color.BLACK);
        // getDimension gives pixels as a float, truncated here. The defaults of 2dp width and 10dp
        // radius replace the fields' initial 3 and 20.
        borderWidth = (int) a.getDimension(R.styleable.ExtSquare_squareBorderWidth, CoreUtils.dip2px(context, 2));
        cornersRadius = (int) a.getDimension(R.styleable.ExtSquare_squareCornersRadius, CoreUtils.dip2px(context, 10));
        a.recycle();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        {
            Drawable d = getDrawable();
            // Without a drawable the superclass draws as usual. With one, super.onDraw is skipped
            // and GraphicsHelper paints the view.
            if (null == d) {
                super.onDraw(canvas);
                return;
            }
            try {
                // The bitmap returned here is recycled right after drawing, so a fresh one is
                // requested on every draw.
                Bitmap b = GraphicsHelper.drawableToBitmap(d);
                if (null != b) {
                    GraphicsHelper.drawRoundBitmap(canvas, getWidth(), getHeight(), b, borderWidth, isChecked() ? borderColorPositive
                            : borderColorNegative, bgColor, cornersRadius);
                    b.recycle();
                }
            } catch (Exception e) {
                // A failure in conversion or drawing leaves this frame without the image instead
                // of throwing from onDraw.
                return;
            }
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        // The new width is used from the next onDraw; this setter does not request one.
        this.borderWidth = width;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void toggle() {

    }

}
