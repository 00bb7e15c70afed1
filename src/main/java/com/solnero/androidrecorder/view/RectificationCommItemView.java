package com.solnero.androidrecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidrecorder.R;

/**
 * Row of the profile editor inflated from rectification_comm_item_view; its right-hand text shows the
 * item's current value.
 */
public class RectificationCommItemView extends ConstraintLayout {
    private final TextView itemText;

    public RectificationCommItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, R.layout.rectification_comm_item_view, this);
        itemText = findViewById(R.id.item_right);
    }

    public void setItemText(String text) {
        itemText.setText(text);
    }
}
