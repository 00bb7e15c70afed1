/*
 * A centered message dialog with optional negative and positive buttons, or a list of items in
 * place of the buttons. Setters store their values in fields, and onCreate applies them once the
 * layout is inflated. After that, the created flag (for buttons) or the now non-null views (for
 * message and list) make later setter calls update the screen directly. A button click runs its
 * listener and then cancels the dialog, while an item click runs the item listener and then
 * dismisses it.
 */
package com.pelvovik.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AlertDialog extends Dialog {
    private String message;
    private DialogInterface.OnClickListener negativeListener;
    private String negativeText;
    private int negativeTextColor;
    private DialogInterface.OnClickListener positiveListener;
    private String positiveText;
    private int positiveTextColor;
    private CharSequence[] items;
    private DialogInterface.OnClickListener itemListener;
    private ListView listView;

    private String title;

    private View contentView;
    private TextView titleView;
    private boolean created = false;

    private final Context context;

    public AlertDialog(Context context) {
        super(context, R.style.dialog_msg);
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Empty or null text hides the button.
     */
    private void updateNegativeButton(String text, int colorRes) {
        Button button = findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            // colorRes is a color resource id, resolved through the context's resources, not a
            // color value.
            button.setTextColor(context.getResources().getColor(colorRes));
            button.setVisibility(View.VISIBLE);
        }
    }

    private void updatePositiveButton(String text, int colorRes) {
        Button button = findViewById(R.id.btnPositive);
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setTextColor(context.getResources().getColor(colorRes));
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the click first, and only then passes the clicked view to the analytics helper.
     */
    @SensorsDataInstrumented
    private void onNegativeClick(View eyeView) {
        handleButton(DialogInterface.BUTTON_NEGATIVE);
        SensorsDataAutoTrackHelper.trackViewOnClick(eyeView);
    }

    @SensorsDataInstrumented
    private void onPositiveClick(View eyeView) {
        handleButton(DialogInterface.BUTTON_POSITIVE);
        SensorsDataAutoTrackHelper.trackViewOnClick(eyeView);
    }

    @SensorsDataInstrumented
    private void onItemClick(AdapterView<?> eyeView, View view, int position, long id) {
        if (itemListener != null) {
            itemListener.onClick(AlertDialog.this, position);
        }
        // dismiss() rather than cancel(), so an OnCancelListener on this dialog runs for button
        // clicks but not for item picks.
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(eyeView, view, position);
    }

    // hide the interval divider when only one button is shown
    private void updateIntervalVisibility() {
        Button positiveButton = findViewById(R.id.btnPositive);
        Button negativeButton = findViewById(R.id.btnNegative);
        // The divider between the buttons only makes sense when both are shown, so it is hidden if
        // either one is GONE.
        if (positiveButton.getVisibility() == View.GONE) {
            ((ImageView) findViewById(R.id.ivInterval)).setVisibility(View.GONE);
            return;
        }
        if (negativeButton.getVisibility() == View.GONE) {
            ((ImageView) findViewById(R.id.ivInterval)).setVisibility(View.GONE);
        }
    }

    protected void handleButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (positiveListener != null) {
                positiveListener.onClick(AlertDialog.this, which);
            }
            // The dialog is cancelled after the listener returns, so the listener still runs while
            // the dialog is showing. Values other than the two button constants do nothing.
            cancel();
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(AlertDialog.this, which);
            }
            cancel();
        }
    }

    public void setItems(CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
        this.items = items;
        itemListener = onClickListener;
        // Before onCreate the list view is null, so the items are only stored here and onCreate
        // calls this again. Showing the list also hides the whole button row.
        if (listView != null) {
            ArrayAdapter adapter = new ArrayAdapter(getContext(),
                    R.layout.alert_listview_dialog_item,
                    R.id.tvDialogItem, items);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.llButtons)
                    .setVisibility(View.GONE);
        }
    }

    public void setMessage(String text) {
        message = text;
        // Before onCreate only the text is stored, and onCreate replays it. Null or empty text
        // hides the message view.
        if (titleView != null) {
            if (!TextUtils.isEmpty(text)) {
                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setNegativeButton(String text, int resId, OnClickListener listener) {
        negativeListener = listener;
        negativeText = text;
        negativeTextColor = resId;
        // Before creation the values are only stored, because the buttons do not exist yet.
        if (created) {
            updateNegativeButton(text, resId);
        }
    }

    public void setPositiveButton(String text, int resId, OnClickListener listener) {
        positiveListener = listener;
        positiveText = text;
        positiveTextColor = resId;
        if (created) {
            updatePositiveButton(text, resId);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.veuisdk_alert_dialog, null);
        // Every findViewById used by the helpers depends on this content view being set first.
        setContentView(contentView);
        titleView = contentView.findViewById(R.id.tvMessage);
        Button btn = contentView.findViewById(R.id.btnNegative);
        updateNegativeButton(negativeText, negativeTextColor);
        btn.setOnClickListener(v -> onNegativeClick(v));
        btn = contentView.findViewById(R.id.btnPositive);
        updatePositiveButton(positiveText, positiveTextColor);
        btn.setOnClickListener(v -> onPositiveClick(v));
        setTitle(title);
        setMessage(message);
        listView = contentView.findViewById(R.id.lvItems);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

        // The list is only shown when both the items and their listener were set before creation.
        if (items != null && itemListener != null) {
            setItems(items, itemListener);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Centers the window on screen.
        onWindowAttributesChanged(attributes);
        updateIntervalVisibility();
        // Set last, so that setter calls made before creation only store their values.
        created = true;
    }
}
