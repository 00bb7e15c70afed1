/*
 * Collects a width and a height from two text fields and reports their ratio to an
 * OnClickListener. Empty, unparseable or non-positive input is rejected with a toast instead. The
 * Builder inflates and binds the views in its constructor, and create() wraps them in a dialog
 * that back press or an outside touch can cancel.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 比例弹框
 */
public class ProportionDialog extends Dialog {

    public ProportionDialog(@NonNull Context context, int style) {
        super(context, style);
    }


    public interface OnClickListener {
        void onSure(float proportion);

        void onCancel();
    }

    public static class Builder {


        private final Context context;
        private final View rootView;
        private OnClickListener listener;

        private TextView widthText;
        private TextView heightText;


        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_proportion, null);

            initViews();
        }

        private void initViews() {
            widthText = rootView.findViewById(R.id.width);
            heightText = rootView.findViewById(R.id.height);
            rootView.findViewById(R.id.btnSure).setOnClickListener(this::onSureClick);
            rootView.findViewById(R.id.btnClose).setOnClickListener(this::onCancelClick);

            // Lets the width field take focus from a touch as well as from key navigation.
            widthText.setFocusable(true);
            widthText.setFocusableInTouchMode(true);
        }

        @SensorsDataInstrumented
        private void onSureClick(View view) {
            try {
                // Both values go through Float.parseFloat, so an empty or non-numeric field throws
                // NumberFormatException. The catch branch then shows a prompt toast and the
                // listener is not called.
                float width = Float.parseFloat(widthText.getText().toString());
                float height = Float.parseFloat(heightText.getText().toString());
                // Zero or a negative value on either side shows a toast and skips the listener,
                // which also keeps the division below from dividing by zero.
                if (width <= 0 || height <= 0) {
                    Toast.makeText(context, "比例不能为0", Toast.LENGTH_SHORT).show();
                } else if (listener != null) {
                    // The ratio is width over height, so 16 and 9 give about 1.778. The dialog
                    // stays open, so the listener decides whether to dismiss it.
                    listener.onSure(width / height);
                }
            } catch (NumberFormatException n) {
                Toast.makeText(context, "请输入比例", Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onCancelClick(View view) {
            if (null != listener)
                listener.onCancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public ProportionDialog create() {
            ProportionDialog dialog = new ProportionDialog(context, R.style.dialog_style);

            dialog.setContentView(rootView);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

                // Tablets get 30 percent of the screen width and other devices 80 percent,
                // truncated to whole pixels.
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                }
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Cancelling by back press or outside touch closes the dialog without this builder
            // calling onCancel.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            return dialog;
        }


        public Builder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
