/*
 * Offers five tappable text options in a dialog and reports the tapped one as a number from 1 to 5
 * through OnClickListener.onSure. The Builder inflates the layout and binds each option to its own
 * handler in the constructor. create() then places the same view near the bottom of the screen,
 * centred on tablets and at the right on phones. The builder never calls onCancel, and back or
 * outside touch cannot cancel the dialog, so the listener must dismiss it after a choice.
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

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 一键设置弹框
 */
public class UnifiedSettingDialog extends Dialog {

    public UnifiedSettingDialog(@NonNull Context context, int style) {
        super(context, style);
    }


    public interface OnClickListener {
        /**
         * The option is 1 to 5, matching tv_1 to tv_5.
         */
        void onSure(int option);

        void onCancel();
    }

    public static class Builder {

        private final Context context;
        private final View rootView;
        private OnClickListener listener;

        private TextView option1Text;
        private TextView option2Text;
        private TextView option3Text;
        private TextView option4Text;
        private TextView option5Text;


        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_unified_setting, null);

            initViews();
        }

        private void initViews() {
            option1Text = rootView.findViewById(R.id.tv_1);
            option2Text = rootView.findViewById(R.id.tv_2);
            option3Text = rootView.findViewById(R.id.tv_3);
            option4Text = rootView.findViewById(R.id.tv_4);
            option5Text = rootView.findViewById(R.id.tv_5);
            // Each text view has its own handler, so the option number is set by which method
            // runs, not read from the view.
            option1Text.setOnClickListener(this::onOption1Click);
            option2Text.setOnClickListener(this::onOption2Click);
            option3Text.setOnClickListener(this::onOption3Click);
            option4Text.setOnClickListener(this::onOption4Click);
            option5Text.setOnClickListener(this::onOption5Click);
        }

        @SensorsDataInstrumented
        private void onOption1Click(View view) {
            // Sends option 1; the four handlers below differ only in the number they send.
            if (listener != null) {
                listener.onSure(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onOption2Click(View view) {
            if (listener != null) {
                listener.onSure(2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onOption3Click(View view) {
            if (listener != null) {
                listener.onSure(3);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onOption4Click(View view) {
            if (listener != null) {
                listener.onSure(4);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onOption5Click(View view) {
            if (listener != null) {
                listener.onSure(5);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public UnifiedSettingDialog create() {
            UnifiedSettingDialog dialog = new UnifiedSettingDialog(context, R.style.dialog_style);

            dialog.setContentView(rootView);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    // On tablets the window takes 23 percent of the screen width, for example 471
                    // px for 2048, and sits centred horizontally at the bottom.
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.23), ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    // A bottom padding of 280 raw pixels on the decor view lifts the content above
                    // the bottom edge; the value is not scaled by density.
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 280);
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.65), ViewGroup.LayoutParams
                            .WRAP_CONTENT);

                    // Phones use 65 percent of the width, for example 702 px for 1080, anchored to
                    // the bottom-right corner. The 40 px right and 200 px bottom padding keep it
                    // off both edges.
                    dialogWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

                    dialogWindow.getDecorView().setPadding(0, 0, 40, 200);
                }

                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Neither back nor outside touch closes it, so tapping an option is the only user
            // input that produces a callback.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }


        public Builder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
