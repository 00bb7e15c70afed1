/*
 * Wraps a platform AlertDialog that can only be built through Builder. create() sets the
 * continue-export message and two buttons that forward to the OnClickAdListener. The wrapper
 * exposes only show, dismiss and isShowing.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.app.AlertDialog;
import android.content.Context;

import com.solnero.androidhudunvideo.R;

/**
 * Asked before an editor export goes on: confirming hands over to onSure, cancelling to onCancel.
 * The listener closes the dialog itself.
 */
public class AdDialog {

    public interface OnClickAdListener {
        void onCancel();

        void onSure();
    }

    private final AlertDialog dialog;

    private AdDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private OnClickAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnClickAdListener(OnClickAdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdDialog create() {
            // Not cancelable, so a back press or an outside tap leaves the dialog open. The
            // lambdas read the listener field when a button is pressed, so setOnClickAdListener
            // must have been called by then, even if that happens after create().
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.ad_dialog_continue_export)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel())
                    .setPositiveButton(R.string.confirm, (d, which) -> listener.onSure())
                    .create();
            // Each create() call builds a new AlertDialog and a new wrapper.
            return new AdDialog(dialog);
        }
    }
}
