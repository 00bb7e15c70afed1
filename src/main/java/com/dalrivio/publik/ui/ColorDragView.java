/*
 * Draws a fixed palette of 24 colours as filled circles in a single row of square cells, and rings
 * the checked one. Its width is the cell size times the palette length, so a scroll view around it
 * can scroll it. An up-touch turns its x into a cell index, checks that cell and reports the
 * colour and index to the listener. The checked index is shared by setColor, check and taps, and
 * is -1 when nothing is checked.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches (it sits in a horizontal scroll view); a tap picks a colour.
 */
public class ColorDragView extends View {

    public interface IColorListener {
        void onColorChanged(int color, int index);
    }

    /**
     * The colours offered, in order.
     */
    public static final int[] COLORS = {
            0xFFFFFFFF, 0xFFCCCCCC, 0xFF888888, 0xFF000000, 0xFFFF1837, 0xFFED7667, 0xFFFF619D, 0xFFFFD9E8,
            0xFFFF7C1F, 0xFFF8DD4A, 0xFFFFDE00, 0xFFEFE1AC, 0xFFC3CF47, 0xFF69F0AE, 0xFF3C5C37, 0xFFC0F1F5,
            0xFF90C2CD, 0xFF037CFF, 0xFF465773, 0xFFC1DCF8, 0xFFAC5125, 0xFF510B06, 0xFFA74F59, 0xFF4A4238,
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSwatch;
    private IColorListener mListener;
    private int mIndex = -1;

    public ColorDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cell width in pixels is 36dp. At density 2 that is 72px, so the whole row is 24 * 72 =
        // 1728px wide.
        mSwatch = 36 * getResources().getDisplayMetrics().density;
    }

    public void setColorChangedListener(IColorListener listener) {
        mListener = listener;
    }

    /**
     * Checks the swatch of color; none when it is not offered.
     */
    public void setColor(int color) {
        mIndex = indexOf(color);
        invalidate();
    }

    /**
     * Linear search that returns the first exact ARGB match. The same colour with a different
     * alpha is not found and gives -1.
     */
    static int indexOf(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Where the checked swatch starts (px), for scrolling it into view; 0 when none is checked.
     */
    public int getIndex() {
        // With 72px cells, index 3 gives 216, the left edge of the fourth cell.
        return mIndex < 0 ? 0 : (int) (mIndex * mSwatch);
    }

    void check(int index) {
        mIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width ignores the width spec so the full row is always laid out. The height resolves
        // one cell size against the parent's height spec.
        setMeasuredDimension((int) (mSwatch * COLORS.length), resolveSize((int) mSwatch, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift picks a colour. Because every event returns true, the down is consumed and
        // the matching up still arrives here. Tapping the swatch that is already checked notifies
        // the listener again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap at x = 150 with 72px cells gives 150 / 72 = 2, the third swatch. The range
            // check drops taps past the last cell.
            int index = (int) (event.getX() / mSwatch);
            if (index >= 0 && index < COLORS.length) {
                check(index);
                if (mListener != null) {
                    mListener.onColorChanged(COLORS[index], index);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles fill 0.7 of a cell. The ring's outer edge sits at 0.35 + 0.08 + 0.03 = 0.46 of a
        // cell from the centre, still inside the half cell, so neighbouring rings never overlap.
        float radius = mSwatch * 0.35f;
        float y = getHeight() / 2f;
        for (int i = 0; i < COLORS.length; i++) {
            float x = mSwatch * i + mSwatch / 2;
            // The style is set on every pass because the ring branch leaves the paint in STROKE
            // mode.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLORS[i]);
            canvas.drawCircle(x, y, radius, mPaint);
            if (i == mIndex) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mSwatch * 0.06f);
                mPaint.setColor(0xFFFF7C1F);
                canvas.drawCircle(x, y, radius + mSwatch * 0.08f, mPaint);
            }
        }
    }
}
