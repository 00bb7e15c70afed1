package com.solnero.androidrecorder.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welbetec.customview.CommItemView;

/**
 * A row of the profile editor: its title and, on the right, the value being edited.
 */
public class RectificationCommItemView extends CommItemView {

    public RectificationCommItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setItemText(String text) {
        setItem_right(text);
    }
}
