/*
 * Wraps a non-cancelable AlertDialog that shows a title, a progress bar for a download and a
 * cancel control. The caller builds it, optionally sets a cancel action, shows it, feeds it
 * progress and a file name, and dismisses it. The cancel control runs the action and then
 * dismisses the dialog.
 */
package com.solnero.androidhudunvideo.sdk.rd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solnero.androidhudunvideo.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadDialog {
    private AlertDialog dialog;
    private TextView titleView;
    private ProgressBar progressBar;
    private Runnable cancelAction;

    public DownloadDialog(Context context){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress_view,null);
        titleView = dialogView.findViewById(R.id.tv_title);
        progressBar = dialogView.findViewById(R.id.export_progress);
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so
        // only the cancel view or dismissDialog closes it.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(dialogView)
                .create();
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The action runs before dismissal and is skipped when none was set.
                if (cancelAction!=null) cancelAction.run();
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void dismissDialog() {
        // Guarded so that a call while the dialog is hidden does nothing, e.g. after the cancel
        // view has already dismissed it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelAction(Runnable action) {
        this.cancelAction = action;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setFileName(String name) {
        // The name is inserted into the download_file string resource with String.format.
        titleView.setText(String.format(titleView.getContext().getString(R.string.download_file), name));
    }

    public void showDialog() {
        // Repeated calls while the dialog is showing are ignored.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
