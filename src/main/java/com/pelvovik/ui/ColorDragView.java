/*
 * Draws a fixed palette as a row of circles, one per square slot of 36 dp, and is as wide as all
 * slots together so a surrounding scroll view can scroll it. A release picks the slot under the
 * finger, records its index and reports colour and index to the listener; setSelectColor selects
 * by colour instead. The selected index is always kept, but the ring around it is drawn only while
 * setShowSelect(true) is in force.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches inside a horizontal scroll view; a tap picks a colour, and the picked
 * swatch can be marked.
 */
public class ColorDragView extends View {

    /**
     * The colours offered, in order.
     */
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFCCCCCC, 0xFF888888, 0xFF000000, 0xFFFF1837, 0xFFED7667, 0xFFFF619D, 0xFFFFD9E8,
            0xFFFF7C1F, 0xFFF8DD4A, 0xFFFFDE00, 0xFFEFE1AC, 0xFFC3CF47, 0xFF69F0AE, 0xFF3C5C37, 0xFFC0F1F5,
            0xFF90C2CD, 0xFF037CFF, 0xFF465773, 0xFFC1DCF8, 0xFFAC5125, 0xFF510B06, 0xFFA74F59, 0xFF4A4238,
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of one slot in px. Width, hit-testing, circle radius and ring size all derive from it.
     */
    private final float swatch;
    private ColorPicker.IColorListener listener;
    private boolean showSelect;
    /**
     * -1 means no slot is selected.
     */
    private int selectIndex = -1;

    public ColorDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swatch = 36 * getResources().getDisplayMetrics().density;
    }

    public void setColorChangedListener(ColorPicker.IColorListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the picked swatch is marked.
     */
    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
        invalidate();
    }

    /**
     * Marks the swatch of color (none when it is not offered) and returns where it starts (px),
     * for scrolling it into view; 0 when none.
     */
    public int setSelectColor(int color) {
        // Reset first, so a colour missing from the palette clears the selection. Matching
        // compares the full int, alpha included.
        selectIndex = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                selectIndex = i;
                break;
            }
        }
        invalidate();
        // Example: at density 2 a slot is 72 px, so index 5 returns 360.
        return selectIndex < 0 ? 0 : (int) (selectIndex * swatch);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is all slots end to end. The height follows the spec, with one slot as the
        // wanted size.
        setMeasuredDimension((int) (swatch * COLORS.length), resolveSize((int) swatch, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Finds the slot from x; e.g. x 150 with 72 px slots gives index 2. A release past
            // either end lands outside the range and is ignored.
            int index = (int) (event.getX() / swatch);
            if (index >= 0 && index < COLORS.length) {
                selectIndex = index;
                invalidate();
                if (listener != null) {
                    listener.getColor(COLORS[index], index);
                }
            }
        }
        // Returns true for every event so the down is taken and the matching up is delivered here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles have a radius of 35% of a slot; the selection ring sits 8% of a slot outside
        // them with a 6% stroke.
        float radius = swatch * 0.35f;
        float y = getHeight() / 2f;
        for (int i = 0; i < COLORS.length; i++) {
            float x = swatch * i + swatch / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawCircle(x, y, radius, paint);
            if (showSelect && i == selectIndex) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(swatch * 0.06f);
                paint.setColor(0xFFFF7C1F);
                canvas.drawCircle(x, y, radius + swatch * 0.08f, paint);
            }
        }
    }
}
