/*
 * Builds a dialog holding one button per export size, stacked vertically, and reports the chosen
 * size through the listener given to its Builder. A size of 0 stands for the picture's own size.
 * The dialog does not dismiss itself on a click; the listener's code has to do that.
 */
package com.dalrivio.lite.beauty.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrivio.lite.R;

/**
 * Asks the size to save a picture at: its own size (0) or a short side of 720, 1080 or 2160.
 */
public class ExportDialog extends Dialog {

    public interface OnExportListener {
        void onSize(int size);
    }

    /**
     * SIZES and LABELS are read at the same index, so both arrays must keep the same length and
     * order.
     */
    private static final int[] SIZES = {0, 720, 1080, 2160};
    private static final int[] LABELS = {R.string.velite_export_size_original, R.string.velite_export_size_720,
            R.string.velite_export_size_1080, R.string.velite_export_size_4k};

    private ExportDialog(Context context, OnExportListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SIZES.length; i++) {
            final int size = SIZES[i];
            Button button = new Button(context);
            button.setText(LABELS[i]);
            // With no listener set on the Builder, a click does nothing.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSize(size);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    public static class Builder {
        private final Context mContext;
        private OnExportListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setListener(OnExportListener listener) {
            mListener = listener;
            return this;
        }

        public ExportDialog create() {
            return new ExportDialog(mContext, mListener);
        }
    }
}
