/*
 * Dialog whose constructor builds a titleless, transparent window and fills the message view or
 * hides it when the message is null; showLoading then shows or dismisses it.
 */
package com.welbetec.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Uncancellable loading spinner, with an optional message under it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        this(activity, null);
    }

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        // Must precede setContentView; Android rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customview_loading_dialog);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView messageText = findViewById(R.id.loading_message);
        if (message == null) {
            // GONE rather than INVISIBLE, so a missing message takes no space.
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(message);
        }
    }

    /**
     * true shows the dialog, false dismisses it if it is showing.
     */
    public void showLoading(boolean loading) {
        if (loading) {
            // show on a dialog already showing does not add a second one.
            show();
        } else if (isShowing()) {
            dismiss();
        }
    }
}
