/*
 * Builds a dialog in code: a vertical layout holding the message, a horizontal progress bar and,
 * when showCancel is true, a cancel button. setProgress and setMax pass straight to the bar. The
 * button does not dismiss the dialog; it only calls the cancel listener if one is set, so closing
 * the dialog is up to that listener or the caller.
 */
package com.dalrivio.publik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A message over a horizontal progress bar, with a cancel button when asked for; the button only
 * tells the onCancelClickListener, which decides whether to stop.
 */
public class HorizontalProgressDialog extends Dialog {

    public interface onCancelClickListener {
        void onCancel();
    }

    private final ProgressBar mProgressBar;
    private onCancelClickListener mCancelClickListener;

    public HorizontalProgressDialog(Context context, String message, boolean showCancel) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        layout.addView(tvMessage);
        // The style argument makes this a horizontal bar; without it the default indeterminate
        // spinner would show no progress value.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(mProgressBar);
        if (showCancel) {
            Button btnCancel = new Button(context);
            btnCancel.setText(android.R.string.cancel);
            // The listener is read at click time, so it may be set after construction; with none
            // set the click does nothing.
            btnCancel.setOnClickListener(v -> {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onCancel();
                }
            });
            layout.addView(btnCancel);
        }
        setContentView(layout);
    }

    public void setOnCancelClickListener(onCancelClickListener listener) {
        mCancelClickListener = listener;
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void setMax(int max) {
        mProgressBar.setMax(max);
    }
}
