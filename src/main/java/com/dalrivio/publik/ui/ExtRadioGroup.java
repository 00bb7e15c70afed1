/*
 * Refills a horizontal group with radio buttons built from strings. The buttons have no check
 * marks, so the checked one shows only by text colour. The group's check callback maps the checked
 * id back to a child index for IListener.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of text choices made from a string list; the checked one is drawn in the checked colour.
 */
public class ExtRadioGroup extends RadioGroup {

    public interface IListener {
        void onItemChanged(int index);
    }

    private int mCheckedColor = Color.WHITE;
    private IListener mListener;

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
    }

    public void setIListener(IListener listener) {
        mListener = listener;
    }

    /**
     * Fills the row with items, checking the one at checkedIndex.
     */
    public void addMenu(int checkedIndex, String[] items) {
        // The listener is detached during the rebuild so the initial setChecked does not notify,
        // and is reattached at the end.
        setOnCheckedChangeListener(null);
        removeAllViews();
        // Checked items use mCheckedColor and the rest light grey. The colour is read here, so
        // setCheckedColor only affects menus built after it.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{mCheckedColor, Color.LTGRAY});
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // A unique id lets the group track the checked button and lets findViewById look it
            // up.
            button.setId(generateViewId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(items[i]);
            button.setTextColor(colors);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // An out-of-range checkedIndex leaves no button checked.
            if (i == checkedIndex) {
                button.setChecked(true);
            }
        }
        setOnCheckedChangeListener((group, checkedId) -> {
            if (mListener != null) {
                // With the third button checked, indexOfChild gives 2.
                mListener.onItemChanged(indexOfChild(findViewById(checkedId)));
            }
        });
    }
}
