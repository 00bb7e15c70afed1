package com.solnero.androidrecorder.view.textView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The translate screen's preview text, as many lines as its text needs.
 */
public class MutableLineTextView extends AppCompatTextView {

    public MutableLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
