/*
 * Shows a non-cancelable dialog that lists permission entries in a RecyclerView and reports sure
 * or cancel to an OnClickItemListener. The Builder inflates the layout, creates the adapter and
 * wires the buttons in its constructor. setPermissionList feeds that adapter, and create() wraps
 * the same root view in a dialog whose width depends on whether the device counts as a tablet.
 * Nothing here dismisses the dialog, so the listener's callbacks must do it.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.PermissionAdapter;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.PermissionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * 权限弹框
 */
public class PermissionDialog extends Dialog {

    /**
     * Judges a tablet from the screen-size bits of the configuration, which the mask isolates. The
     * size constants rise from small to extra large, so both large and extra-large screens return
     * true.
     */
    public static boolean isPad(Context context) {
        int size = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private PermissionDialog(Context context, int style) {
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

        private PermissionAdapter adapter;


        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);

            initViews();
        }

        private void initViews() {
            rootView.findViewById(R.id.btnSure).setOnClickListener(this::onSureClick);
            rootView.findViewById(R.id.btnCancel).setOnClickListener(this::onCancelClick);

            // Glide's request manager is obtained for the builder's context and handed to the
            // adapter for loading images.
            adapter = new PermissionAdapter(Glide.with(context));

            RecyclerView recyclerView = rootView.findViewById(R.id.rvData);

            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                    false));
            // Fixed size tells the RecyclerView that changes to the adapter's content do not alter
            // its own dimensions.
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

        }

        @SensorsDataInstrumented
        private void onSureClick(View view) {
            if (listener != null) {
                listener.onSure();
            }
            // The click is recorded after the callback, whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }

        @SensorsDataInstrumented
        private void onCancelClick(View view) {
            if (null != listener)
                listener.onCancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }


        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(context, R.style.dialog_style);

            dialog.setContentView(rootView);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

                // Tablets get 40 percent of the screen width and other devices 80 percent,
                // truncated to whole pixels; a 1080 px phone gives 864 px. Height wraps the
                // content.
                if (isPad(context)) {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.4), ViewGroup.LayoutParams.WRAP_CONTENT);

                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                }
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }

        public Builder setListener(OnClickItemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The constructor always creates the adapter, so the list reaches it whether this is
         * called before or after create().
         */
        public Builder setPermissionList(ArrayList<PermissionInfo> permissions) {
            if (adapter != null) {
                adapter.setPermissions(permissions);
            }
            return this;
        }

    }
}
