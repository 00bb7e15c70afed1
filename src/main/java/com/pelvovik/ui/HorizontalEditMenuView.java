/*
 * A menu item made of an icon and a label on a background layout, inflated into this LinearLayout.
 * Its label text and icon drawable come from the vepub_editMenuView attributes at construction and
 * can be changed later. The enabled and selected states, plus a separate highlight state set by
 * setBackground(boolean), are forwarded to the child views.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;

public class HorizontalEditMenuView extends LinearLayout {

    private String tag = "EditMenuView===>";
    private String name;
    private int backgroundResId;
    private RelativeLayout bgLayout;
    private TextView nameView;
    private ImageView icon;

    public HorizontalEditMenuView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public HorizontalEditMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public HorizontalEditMenuView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // Every constructor reaches this, so each one inflates the layout. The
        // setters below need those views.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.vepub_editMenuView);
        // Null when the attribute is absent; TextView shows null as empty text.
        name = ta.getString(R.styleable.vepub_editMenuView_name);
        // 0 when absent, and setBackgroundResource(0) leaves the icon with no background.
        backgroundResId = ta.getResourceId(
                R.styleable.vepub_editMenuView_background, 0);

        ta.recycle();

        // Inflating with this as root attaches the layout's views as children and returns this
        // view, so the lookups below search this layout.
        View view = LayoutInflater.from(context).inflate(
                R.layout.horizontal_edit_menu_view_layout, this);
        bgLayout = view.findViewById(R.id.rlBg);
        nameView = view.findViewById(R.id.name);
        icon = view.findViewById(R.id.icon);

        nameView.setText(name);
        icon.setBackgroundResource(backgroundResId);
    }

    /**
     * Overloads View.setBackground(Drawable) with a boolean. Selected swaps in pad_menu_btn_bg and
     * disables the icon and label; unselected restores pad_menu_btn and enables them.
     */
    public void setBackground(boolean selected) {
        icon.setEnabled(!selected);
        nameView.setEnabled(!selected);
        if (selected) {
            bgLayout.setBackgroundResource(R.drawable.pad_menu_btn_bg);
        } else {
            bgLayout.setBackgroundResource(R.drawable.pad_menu_btn);
        }
    }

    public void setDrawables(int backgroundResId) {
        this.icon.setBackgroundResource(backgroundResId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Children get the same enabled state as the container, which overwrites whatever
        // setBackground set on them.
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

    public void setTextSize(float size) {
        // The size is taken as dip, unlike TextView.setTextSize(float), which uses sp.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

}
