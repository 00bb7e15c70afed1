/*
 * Horizontal strip of tappable square swatches, one per COLORS entry, that marks one as selected
 * by scaling it up. A tap selects and notifies the listener, while setChecked selects without
 * notifying. Both go through select, so the position reported always equals the index in COLORS.
 */
package com.sr.uisdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动的颜色条，点选一个颜色；选中的色块放大显示
 */
public class ColorDragScrollView extends HorizontalScrollView {

    private static final int[] COLORS = {0xffff0000, 0xffff9800, 0xffffeb3b, 0xff4caf50, 0xff00bcd4,
            0xff2196f3, 0xff9c27b0, 0xffe91e63, 0xffffffff, 0xff9e9e9e, 0xff000000};

    private final LinearLayout colorLayout;
    private IColorListener listener;

    public ColorDragScrollView(Context context) {
        this(context, null);
    }

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorLayout = new LinearLayout(context);
        // The side is 32dp in pixels: at density 2 that is 64px with 16px margins, and the 1.3x
        // scale of a selected swatch grows it 9.6px per side, inside those margins.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            final int position = i;
            View swatch = new View(context);
            swatch.setBackgroundColor(COLORS[i]);
            swatch.setOnClickListener(v -> select(position, true));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            colorLayout.addView(swatch, params);
        }
        addView(colorLayout);
    }

    public void setColorChangedListener(IColorListener listener) {
        this.listener = listener;
    }

    /**
     * 选中与 color 相同的色块，不通知监听
     */
    public void setChecked(int color) {
        // Matching is exact ARGB int equality, alpha included; a color not in COLORS leaves the
        // current selection as it was.
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                select(i, false);
                return;
            }
        }
    }

    private void select(int position, boolean notify) {
        for (int i = 0; i < colorLayout.getChildCount(); i++) {
            // Scale is visual only, so layout and scroll extent stay the same as the selection
            // moves.
            float scale = i == position ? 1.3f : 1f;
            colorLayout.getChildAt(i).setScaleX(scale);
            colorLayout.getChildAt(i).setScaleY(scale);
        }
        if (notify && listener != null) {
            listener.getColor(COLORS[position], position);
        }
    }

    public interface IColorListener {
        void getColor(int color, int currentPostion);
    }
}
