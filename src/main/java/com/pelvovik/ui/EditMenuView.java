/*
 * Builds a vertical menu button by inflating its layout into itself and filling the label and icon
 * background from the vepub_editMenuView attributes. The enabled and selected overrides pass the
 * state on to the icon and label so their state drawables follow. setBackground(boolean) marks the
 * background layout instead.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;

/**
 * A phone editor menu button: icon over its name (the tablet one is HorizontalEditMenuView).
 */
public class EditMenuView extends LinearLayout {
    private final RelativeLayout bgLayout;
    private final TextView nameView;
    private final ImageView icon;

    public EditMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pelvovik_edit_menu_view, this);
        bgLayout = findViewById(R.id.rlBg);
        nameView = findViewById(R.id.name);
        icon = findViewById(R.id.icon);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vepub_editMenuView);
        nameView.setText(ta.getString(R.styleable.vepub_editMenuView_name));
        // 0 means the attribute is missing, and the icon then keeps whatever background the layout
        // gives it.
        int backgroundResId = ta.getResourceId(R.styleable.vepub_editMenuView_background, 0);
        // Recycled right after the last read, as TypedArray requires.
        ta.recycle();
        if (backgroundResId != 0) {
            icon.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * Selected marks the button's background and dims icon and label (apart from setSelected).
     */
    public void setBackground(boolean selected) {
        // The icon and label get the opposite of selected, so a selected button shows them in
        // their disabled look.
        icon.setEnabled(!selected);
        nameView.setEnabled(!selected);
        bgLayout.setSelected(selected);
    }

    public void setDrawables(int backgroundResId) {
        icon.setBackgroundResource(backgroundResId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        nameView.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setSelected(selected);
        nameView.setSelected(selected);
    }

    public void setText(String text) {
        nameView.setText(text);
    }

    /**
     * Size in dip.
     */
    public void setTextSize(float size) {
        // The unit is dip rather than sp, so the label does not follow the user's font scale.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
