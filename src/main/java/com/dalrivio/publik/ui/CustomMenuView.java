/*
 * Builds a horizontal row of equal-width text items from a string list. The selected item is white
 * and the others half-transparent white, and after the children are drawn a small dot goes under
 * the selected one. The selected index is shared by the click handlers, setIndex and dispatchDraw.
 * A click on a different item updates it and then notifies the listener, while setIndex alone
 * never does.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of text choices (record / photo, microphone / all sound): the chosen one is lit, with a
 * dot under it unless turned off (setUserPoint).
 */
public class CustomMenuView extends LinearLayout {

    public interface IListener {
        void onSelect(int index);
    }

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IListener mListener;
    private int mIndex = 0;
    private boolean mUserPoint = true;

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPointPaint.setColor(0xFFFF7C1F);
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void setUserPoint(boolean userPoint) {
        mUserPoint = userPoint;
        invalidate();
    }

    /**
     * Replaces any previous items. index is not checked: an out-of-range value lights no item and
     * draws no dot.
     */
    public void addMenu(ArrayList<String> items, int index) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                // A click on the item already selected does nothing, so the listener only hears
                // real changes.
                if (position != mIndex) {
                    setIndex(position);
                    if (mListener != null) {
                        mListener.onSelect(position);
                    }
                }
            });
            // Zero width with weight 1 gives every item an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setIndex(index);
    }

    /**
     * Lights the item at index, without telling the listener.
     */
    public void setIndex(int index) {
        mIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.WHITE : 0x80FFFFFF);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bounds check covers an empty menu and an index outside the items.
        if (mUserPoint && mIndex >= 0 && mIndex < getChildCount()) {
            TextView item = (TextView) getChildAt(mIndex);
            float radius = 2 * getResources().getDisplayMetrics().density;
            // The dot is centred under the item with its centre two radii above the bottom, so
            // there is a gap of one radius below it. At density 3 the radius is 6px and the centre
            // sits 12px above the bottom.
            canvas.drawCircle(item.getLeft() + item.getWidth() / 2f, getHeight() - radius * 2, radius, mPointPaint);
        }
    }
}
