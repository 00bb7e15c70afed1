package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The prompter shown while a voice-over is recorded: the text to read; a tap asks to edit it. The
 * cloud (recognition) kind has a darker ground.
 */
public class AudioTipView extends FrameLayout {

    public interface Callback {
        void onEdit();
    }

    private final TextView textView;
    private Callback callback;

    public AudioTipView(Context context, AttributeSet attrs, boolean isCloud) {
        super(context, attrs);
        setBackgroundColor(isCloud ? 0xCC000000 : 0x99000000);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onEdit();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * Taps no longer ask to edit.
     */
    public void close() {
        callback = null;
    }
}
