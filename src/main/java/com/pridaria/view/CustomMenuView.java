package com.pridaria.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of choices, one selected; a tap selects an item and reports its index. With the user
 * point on, a dot marks the selected item.
 */
public class CustomMenuView extends LinearLayout {

    public interface OnMenuItemSelectedListener {
        void onSelected(int index);
    }

    private boolean userPoint = true;
    private int selectedIndex;
    private OnMenuItemSelectedListener listener;

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUserPoint(boolean userPoint) {
        this.userPoint = userPoint;
    }

    public void setListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items, int selected) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 12, 24, 12);
            final int index = i;
            item.setOnClickListener(v -> {
                select(index);
                if (listener != null) {
                    listener.onSelected(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(selected);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            item.setSelected(selected);
            item.setTextColor(selected ? Color.WHITE : Color.GRAY);
            item.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    selected && userPoint ? android.R.drawable.presence_online : 0);
        }
    }
}
