package com.solnero.androidrecorder.view.pickview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Sets up an {@link OptionsPickerView}: its title bar (cancel, title, submit), colours, text size,
 * the labels after each column and whether it shows as a centred dialog instead of at the bottom.
 */
public class OptionsPickerBuilder {

    final Context context;
    View.OnClickListener cancelListener;
    String titleText = "";
    String submitText = "OK";
    String cancelText = "Cancel";
    int contentTextSize = 18;
    int dividerColor = Color.LTGRAY;
    int cancelColor = Color.GRAY;
    int submitColor = Color.BLUE;
    int titleColor = Color.BLACK;
    int titleBgColor = Color.WHITE;
    int bgColor = Color.WHITE;
    int textColorOut = Color.GRAY;
    int textColorCenter = Color.BLACK;
    final String[] labels = {"", "", ""};
    boolean centerLabel;
    boolean dialog;

    public OptionsPickerBuilder(Context context) {
        this.context = context;
    }

    public OptionsPickerBuilder setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    /** Colour of the rows above and below the chosen one. */
    public OptionsPickerBuilder setTextColorOut(int color) {
        textColorOut = color;
        return this;
    }

    /** Colour of the chosen row. */
    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        return this;
    }

    /** Whether a label stands only beside the chosen row (true) or beside the whole column. */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
