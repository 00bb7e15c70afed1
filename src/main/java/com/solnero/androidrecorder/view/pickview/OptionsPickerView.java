/*
 * Builds a dialog in code from an OptionsPickerBuilder's settings: a title bar and three
 * NumberPicker wheels, filled from the nested lists given to setPicker. Moving a wheel calls
 * refreshColumns, which refills each wheel to its right from the rows now chosen. fill hides a
 * dependent wheel that has no entries. Submit reads each wheel through selected, so hidden wheels
 * report -1. Before setPicker every wheel spans only row 0, so setSelectOptions would clamp every
 * selection to 0.
 */
package com.solnero.androidrecorder.view.pickview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A picker of up to three linked columns: the second column lists the entries under the first
 * column's row, the third those under the first two. Submit tells the listener the chosen rows and
 * closes; cancel (and, unless turned off, the back key) closes.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Starts empty so the wheels can be read before setPicker. options2 and options3 stay null
     * until given, and once refreshColumns runs a null list hides its wheel.
     */
    private List<? extends T> options1 = Collections.emptyList();
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;
    private OnOptionsSelectListener selectListener;
    private OnDismissListener dismissListener;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout titleBar = new LinearLayout(builder.context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = titleButton(builder.cancelText, builder.cancelColor, 0);
        // Only the title has weight 1, so it takes the width the two buttons leave.
        TextView title = titleButton(builder.titleText, builder.titleColor, 1);
        TextView submit = titleButton(builder.submitText, builder.submitColor, 0);
        // The builder's cancel listener runs first, then the dialog closes, which also triggers
        // the dismiss listener set below.
        cancel.setOnClickListener(v -> {
            if (builder.cancelListener != null) {
                builder.cancelListener.onClick(v);
            }
            dismiss();
        });
        submit.setOnClickListener(v -> {
            if (selectListener != null) {
                selectListener.onOptionsSelect(selected(0), selected(1), selected(2), v);
            }
            dismiss();
        });
        titleBar.addView(cancel);
        titleBar.addView(title);
        titleBar.addView(submit);
        root.addView(titleBar);
        android.view.View divider = new android.view.View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(builder.context);
            // Keeps the wheel's inner text field from taking focus, so rows can't be changed by
            // typing.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker takes this size in pixels, so the sp size is scaled: 18 × a
            // scaledDensity of 3.0 gives 54 px.
            wheel.setTextSize(builder.contentTextSize * builder.context.getResources().getDisplayMetrics().scaledDensity);
            wheel.setTextColor(builder.textColorCenter);
            wheel.setSelectionDividerHeight(1);
            final int column = i;
            // Each listener holds its own column index. A change in column 0 refills columns 1 and
            // 2, and a change in column 1 refills column 2 only.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshColumns(column));
            wheels[i] = wheel;
            columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // An empty label adds no view, so the wheel has that share of the row to itself.
            if (!builder.labels[i].isEmpty()) {
                TextView label = new TextView(builder.context);
                label.setText(builder.labels[i]);
                label.setTextColor(builder.centerLabel ? builder.textColorCenter : builder.textColorOut);
                label.setGravity(Gravity.CENTER_VERTICAL);
                columns.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        root.addView(columns);
        dialog.setContentView(root);
        // Fires on every close, whether it comes from submit, cancel, the back key or a call to
        // dismiss.
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(builder.bgColor));
            // builder.dialog picks a centred box. Otherwise the full-width sheet sits at the
            // bottom.
            window.setGravity(builder.dialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView titleButton(String text, int color, float weight) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding in pixels, e.g. 24 px at density 2.0. The cast drops any fraction.
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Weight 0 means the view wraps its text. A non-zero weight needs width 0 so the weight
        // alone sets the width.
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        // A null first list becomes empty, so column 0 shows the single row 0 instead of failing.
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(0, this.options1);
        // Refilling from column 0 makes columns 1 and 2 match row 0 of the new lists.
        refreshColumns(0);
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /** Out-of-range rows are clamped to the column. */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Wheels are set left to right, with a refresh after each, so a column's range already
        // fits the row chosen to its left before its own value is clamped. E.g. option2 = 9 on a
        // 5-row column becomes 4.
        int[] options = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = wheels[i];
            wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), options[i])));
            refreshColumns(i);
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setKeyBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private int selected(int column) {
        // A hidden wheel still holds value 0, so its visibility, not its value, decides whether -1
        // is reported.
        return wheels[column].getVisibility() == android.view.View.VISIBLE ? wheels[column].getValue() : -1;
    }

    /** Refills the columns right of the one that changed from the rows now chosen. */
    private void refreshColumns(int changed) {
        // changed < 1 means column 0 moved. Column 1 is refilled from options2[row1], or hidden
        // when there is no such entry.
        if (changed < 1) {
            int row1 = wheels[0].getValue();
            fill(1, options2 != null && row1 < options2.size() ? options2.get(row1) : null);
        }
        // Column 2 depends on both rows to its left, so it is refilled when either one changes.
        // E.g. rows 2 and 1 give options3.get(2).get(1).
        if (changed < 2) {
            int row1 = wheels[0].getValue();
            int row2 = wheels[1].getValue();
            List<? extends List<? extends T>> under1 = options3 != null && row1 < options3.size() ? options3.get(row1) : null;
            fill(2, under1 != null && row2 < under1.size() ? under1.get(row2) : null);
        }
    }

    private void fill(int column, List<? extends T> items) {
        NumberPicker wheel = wheels[column];
        if (items == null || items.isEmpty()) {
            // Column 0 always stays visible, showing the single row 0. A dependent column with
            // nothing under the chosen row disappears.
            wheel.setVisibility(column == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            // NumberPicker checks its shown strings against the min–max range. Dropping the old
            // array before the range changes keeps an array from the previous fill out of step
            // with the new range.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            // Items supply their own text through IPickerViewData. Anything else shows
            // String.valueOf, so a null item shows "null".
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        wheel.setVisibility(android.view.View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Rows are numbered from 0, so three items give values 0 to 2.
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
    }
}
