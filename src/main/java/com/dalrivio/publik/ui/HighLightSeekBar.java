package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The preview's play position bar, in milliseconds.
 */
public class HighLightSeekBar extends SeekBar {

    public HighLightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
