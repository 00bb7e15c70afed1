/*
 * Shows a centered loading dialog with an animated image, a progress text line and a cancel icon.
 * Builder inflates the layout once, loads the animation and wires the cancel click. create() wraps
 * that layout in a LoadingDialog, hands it the text view and applies the window styling and cancel
 * flags. Later setProgress calls update the text in place.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *  loading dialog box
 */
public class LoadingDialog extends Dialog {
    /**
     * Assigned by Builder.create through setView, and used by setProgress.
     */
    private TextView progressView;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null text is ignored and the previous text stays.
     */
    public void setProgress(String text) {
        if(text != null){
            progressView.setText(text);
        }
    }

    public void setView(TextView progressView) {
        this.progressView = progressView;
    }

    public interface OnLoadingListener{
        void onCancel();
    }

    public static class Builder {

        /**
         * Inflated once in the constructor, and create() sets this same view as the dialog
         * content.
         */
        private final View layoutView;
        private OnLoadingListener listener;
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private final TextView progressTextView;
        private final ImageView cancelView;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_pro_loading, null);

            ImageView loading = layoutView.findViewById(R.id.loading);
            // Loads the animated drawable into the spinner image through GlideUtils.
            GlideUtils.loadGifRes(Glide.with(context),loading, R.drawable.animated,0);
            progressTextView = layoutView.findViewById(R.id.tvProgress);

            cancelView = layoutView.findViewById(R.id.iv_cancel);
            // Clicks go to onCancelClicked, which forwards them to the listener if one is set.
            cancelView.setOnClickListener(this::onCancelClicked);
        }

        @SensorsDataInstrumented
        private void onCancelClicked(View view) {
            // Without a listener the click is only tracked. Nothing here dismisses the dialog, so
            // the listener must do so if needed.
            if(listener != null){
                listener.onCancel();
            }
            // Reports the click to the SensorsData analytics tracker after the listener has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, R.style.dialog_style);
            dialog.setContentView(layoutView);
            dialog.setView(progressTextView);

            Window window = dialog.getWindow();
            // getWindow can return null, so the window styling is applied only when a window
            // exists.
            if(window != null){
                // A transparent window background lets the layout's own shape show without the
                // default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }

            // Both flags default to true unless the builder setters changed them.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setListener(OnLoadingListener listener) {
            this.listener = listener;
            // The cancel icon is made visible only once a listener is set, so there is something
            // to handle the click.
            if(cancelView != null){
                cancelView.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }
}
