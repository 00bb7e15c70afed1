/*
 * A centered dialog whose Builder inflates one content view in its constructor and wires its sure
 * and cancel views to an OnLoadingListener. Each click is reported to SensorsDataAutoTrackHelper
 * whether or not a listener is set. create applies the cancel flags and sets up a transparent,
 * centered window with an animation style. It also hands the sure TextView to setView, so
 * setProgress rewrites the sure button's text.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TrackToast extends Dialog {

    private TextView messageView;

    public TrackToast(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Null is ignored; messageView is only assigned by setView, which create calls with the sure
     * view.
     */
    public void setProgress(String progress) {
        if (progress != null) {
            messageView.setText(progress);
        }
    }

    public void setView(TextView messageView) {
        this.messageView = messageView;
    }

    public static class Builder {
        /**
         * Both flags default to true and are read only in create, so changing them afterwards does
         * not affect an already created dialog.
         */
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        private final TextView cancelView;
        private final TextView sureView;
        private final View contentView;
        private final Context context;
        private OnLoadingListener listener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.track_dialog_loading, null);
            sureView = contentView.findViewById(R.id.tvSure);
            // The listener is read at click time, so setListener may be called after construction
            // and still take effect.
            sureView.setOnClickListener(this::onSureClick);

            cancelView = contentView.findViewById(R.id.iv_cancel);
            cancelView.setOnClickListener(this::onCancelClick);
        }

        @SensorsDataInstrumented
        private void onSureClick(View view) {
            if (listener != null)
                listener.onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onCancelClick(View view) {
            if (listener != null)
                listener.onCancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Window settings are applied only when the dialog has a window.
         */
        public TrackToast create() {
            TrackToast dialog = new TrackToast(context, R.style.dialog_style);
            dialog.setContentView(contentView);
            dialog.setView(sureView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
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

        /**
         * This is the only place the Builder makes the cancel view visible.
         */
        public Builder setListener(OnLoadingListener listener) {
            this.listener = listener;
            if (cancelView != null) {
                cancelView.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }

    /**
     * Each callback runs from the Builder's click handler before that click is tracked.
     */
    public interface OnLoadingListener {
        void onCancel();

        void onSure();
    }
}
