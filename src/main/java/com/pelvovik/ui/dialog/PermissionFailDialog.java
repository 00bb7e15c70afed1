/*
 * Shows a non-cancelable alert about a permission failure that offers exit or authorization, and
 * passes the choice to an OnClickItemListener. The Builder inflates a generic alert layout and
 * fills in its message and button texts in the constructor. create() wraps that view in a dialog
 * 80 percent of the screen wide on every device.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 权限弹框
 */
public class PermissionFailDialog extends Dialog {
    private PermissionFailDialog(Context context, int style) {
        super(context, style);
    }


    public interface OnClickItemListener {
        void onCancel();

        void onSure();
    }

    public static class Builder {
        private final Context context;
        private final View rootView;
        private OnClickItemListener listener;


        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.veuisdk_alert_dialog, null);

            initViews();
        }

        private void initViews() {
            ((TextView) rootView.findViewById(R.id.tvMessage)).setText(context.getString(R.string.vemultitrack_dialog_message_permission));

            // The layout's positive button becomes the exit button wired to onCancel, and the
            // negative button below becomes the authorization button wired to onSure. Swapping
            // these ids swaps which callback each label triggers.
            Button btnCancel = rootView.findViewById(R.id.btnPositive);
            btnCancel.setText(context.getString(R.string.vemultitrack_exit));
            btnCancel.setOnClickListener(this::onCancelClick);

            Button btnSure = rootView.findViewById(R.id.btnNegative);
            btnSure.setText(context.getString(R.string.vemultitrack_authorization));

            btnSure.setOnClickListener(this::onSureClick);

        }

        @SensorsDataInstrumented
        private void onCancelClick(View view) {
            if (null != listener)
                listener.onCancel();
            // The click is tracked after the callback even when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }

        @SensorsDataInstrumented
        private void onSureClick(View view) {
            if (listener != null) {
                listener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public PermissionFailDialog create() {
            PermissionFailDialog dialog = new PermissionFailDialog(context, R.style.dialog_style);

            dialog.setContentView(rootView);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Width is 80 percent of the screen width truncated to pixels, for example 864 for
                // 1080, with no tablet branch; height wraps the content.
                dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams
                        .WRAP_CONTENT);

                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Outside touches and back presses are ignored, so only the two buttons produce a
            // callback, and the caller must dismiss the dialog itself.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }

        public Builder setListener(OnClickItemListener listener) {
            this.listener = listener;
            return this;
        }

    }
}
