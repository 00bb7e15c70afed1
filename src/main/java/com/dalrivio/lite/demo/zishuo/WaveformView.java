package com.dalrivio.lite.demo.zishuo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lite recorder's waveform: pridaria's waveform view (the screen is an older copy of
 * pridaria's), under the names this screen calls. The two recorders share their layout.
 */
public class WaveformView extends com.pridaria.view.WaveformView {

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a loudness value for the next 50 ms.
     */
    public void putValue(int value) {
        addVolume(value);
    }

    public void deleteAll() {
        clear();
    }
}
