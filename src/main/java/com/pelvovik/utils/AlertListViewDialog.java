/*
 * Shows a list of items in one of two modes. By default it is anchored to the bottom of the screen
 * with a cancel button. When selectDialog is true, it is vertically centered, has no cancel button
 * and pads its title. onCreate makes the list exactly tall enough for its rows and sets the window
 * to 90% of the screen width. Picking an item cancels the dialog and then reports the position to
 * the item listener. The cancel button cancels the dialog and then calls the optional cancel
 * listener.
 */
package com.pelvovik.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

class AlertListViewDialog extends Dialog {
    private final CharSequence[] items;
    private final DialogInterface.OnClickListener itemListener;
    private final String title;
    private final boolean selectDialog;
    private SysAlertDialog.CancelListener cancelListener;

    public AlertListViewDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        this(context, title, items, listener, false);
    }

    public AlertListViewDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener, boolean selectDialog) {
        // The selectDialog flag also picks the window style.
        super(context, selectDialog ? R.style.vemultitrack_selectDialog :
                R.style.vemultitrack_listviewDialog);
        setCanceledOnTouchOutside(true);
        this.itemListener = listener;
        this.items = items;
        this.title = title;
        this.selectDialog = selectDialog;
    }

    @SensorsDataInstrumented
    private void onItemClick(AdapterView<?> eyeView, View view, int position, long id) {
        // Cancels before calling the listener, so the dialog is already closing when the listener
        // runs.
        cancel();
        itemListener.onClick(AlertListViewDialog.this, position);
        SensorsDataAutoTrackHelper.trackListView(eyeView, view, position);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View eyeView) {
        cancel();
        if (cancelListener != null) {
            cancelListener.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(eyeView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.alert_listview_dialog, null);
        // A minimum width this large makes the content fill whatever width the window allows,
        // which is set to 90% of the screen below.
        contentView.setMinimumWidth(10000);
        TextView titleView = (TextView) Utils.findView(contentView, R.id.tvTitle);
        // With no title, the title view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        ListView listview = (ListView) Utils.findView(contentView, R.id.lvContent);
        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                R.layout.alert_listview_dialog_item, items);
        listview.setAdapter(adapter);
        // Without a listener the rows are not clickable, so onItemClick never calls a null
        // listener.
        if (itemListener != null) {
            listview.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        }
        listview.setFooterDividersEnabled(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listview.getLayoutParams();
        int dividerHeight = CoreUtils.dip2px(getContext(), 1);
        // Each row takes its height plus one divider, with one divider fewer than there are rows.
        // For example, with 48 px rows, a 3 px divider and 4 items, the height is (3 + 48) * 4 - 3
        // = 201 px.
        layoutParams.height = (dividerHeight + getContext().getResources()
                .getDimensionPixelSize(R.dimen.alert_listview_dialog_item_height))
                * listview.getCount() - dividerHeight;
        Button btnCancel = (Button) Utils.findView(contentView, R.id.btnAlertCancel);
        if (selectDialog) {
            btnCancel.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(v -> onCancelClick(v));
        if (selectDialog) {
            Utils.findView(contentView, R.id.tvTitle)
                    .setPadding(10, 10, 10, 10);
        }
        setContentView(contentView);

        Window window = getWindow();
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // 90% of the screen width, e.g. 972 px on a 1080 px wide display.
        params.width = (int) (displayMetrics.widthPixels * 0.9);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.gravity = selectDialog ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        window.setAttributes(params);

    }
}
