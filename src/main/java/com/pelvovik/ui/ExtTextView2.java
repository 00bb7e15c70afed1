/*
 * Behaves as a plain TextView: its onDraw and setText overrides only delegate to TextView, and
 * initView, reached from three of the four constructors, has no body. Attributes, drawing and text
 * therefore all follow TextView's own behavior.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ExtTextView2 extends TextView {

    public ExtTextView2(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

    }

    public ExtTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExtTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExtTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context) {

    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        super.setText(text, type);
    }
}
