package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the pay-option buttons. The child last tapped, or named through setSelectViewId, is the
 * selected one and the only child shown as selected.
 */
public class CustomOptionsGroup extends LinearLayout {

    private int selectViewId = View.NO_ID;

    public CustomOptionsGroup(Context context) {
        super(context);
    }

    public CustomOptionsGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setSelectViewId(v.getId()));
    }

    public int getSelectViewId() {
        return selectViewId;
    }

    public void setSelectViewId(int selectViewId) {
        this.selectViewId = selectViewId;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child.getId() == selectViewId);
        }
    }
}
