/*
 * Builds a centered custom dialog with an optional title, message, two buttons or a tappable list,
 * inflated from its own layout. Setters may be called before or after the dialog is shown: each
 * stores its value in a field and touches views only once they exist, and onCreate replays the
 * stored values onto the newly inflated views. Button taps go through dispatchButtonClick, which
 * runs the caller's listener and then cancels. List taps run the item listener and then dismiss.
 * The divider between the buttons is shown only when both buttons are visible.
 */
package com.pridaria.utils;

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

import com.pridaria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AlertDialog extends Dialog {

    private String message;
    private String negativeText;
    private String positiveText;
    private String title;
    /**
     * Set at the end of onCreate. The button setters check it because their helpers call
     * findViewById, which has no buttons to find before the layout is set.
     */
    private boolean initialized = false;

    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener itemClickListener;

    private TextView titleView;
    private TextView messageView;
    private ListView listView;
    /**
     * Kept so that items given before onCreate can be bound once the list view exists.
     */
    private CharSequence[] items;
    private View contentView;

    /**
     * The dialog uses R.style.dialog, and a touch outside the window cancels it.
     */
    public AlertDialog(Context context) {
        super(context, R.style.dialog);
        setCanceledOnTouchOutside(true);
    }

    /**
     * An empty or null label hides the button rather than showing a blank one;
     * updatePositiveButton follows the same rule.
     */
    private void updateNegativeButton(String str) {
        Button btn = (Button) this.findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(str)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(str);
            btn.setVisibility(View.VISIBLE);
        }
    }

    private void updatePositiveButton(String str) {
        Button btn = (Button) this.findViewById(R.id.btnPositive);
        if (TextUtils.isEmpty(str)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(str);
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The divider is visible only when both buttons are visible. For example, positive visible and
     * negative gone gives GONE, while both visible gives VISIBLE. Call it after any change to a
     * button's visibility.
     */
    private void updateIntervalVisibility() {
        Button positiveBtn = (Button) this.findViewById(R.id.btnPositive);
        Button negativeBtn = (Button) this.findViewById(R.id.btnNegative);
        if (positiveBtn.getVisibility() == View.GONE) {
            ImageView interVal = (ImageView) this.findViewById(R.id.ivInterval);
            interVal.setVisibility(View.GONE);
        } else {
            if (negativeBtn.getVisibility() == View.GONE) {
                ImageView interVal = (ImageView) this.findViewById(R.id.ivInterval);
                interVal.setVisibility(View.GONE);
            } else {
                ImageView interVal = (ImageView) this.findViewById(R.id.ivInterval);
                interVal.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener runs before cancel, so it sees the dialog still open. Any other button code is
     * ignored and the dialog stays up.
     */
    protected void dispatchButtonClick(int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            if (positiveListener != null) {
                positiveListener.onClick(this, whichButton);
            }
            this.cancel();
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(this, whichButton);
            }
            this.cancel();
        }
    }

    /**
     * Before onCreate, listView is null, so only the fields are stored. After it, an adapter is
     * bound with the dialog item layout, the list is shown and the whole button row is hidden.
     */
    public void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemClickListener = listener;
        if (listView != null) {
            ArrayAdapter<CharSequence> itemsAdapter = new ArrayAdapter<>(this.getContext(), R.layout.vepub_alert_listview_dialog_item, R.id.tvDialogItem, items);
            listView.setAdapter(itemsAdapter);
            listView.setVisibility(View.VISIBLE);
            View llButtons = contentView.findViewById(R.id.llButtons);
            llButtons.setVisibility(View.GONE);
        }

    }

    /**
     * An empty message hides the message view; before onCreate the text is only stored.
     */
    public void setMessageText(String message) {
        this.message = message;
        if (messageView != null) {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        this.negativeText = text;
        if (initialized) {
            updateNegativeButton(text);
            updateIntervalVisibility();
        }
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        this.positiveText = text;
        if (initialized) {
            updatePositiveButton(text);
            updateIntervalVisibility();
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each stored value is reapplied below, because setters called before this point found no
        // views to update.
        contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.vepub_ve_alert_dialog, null);
        this.setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.tvMessage);
        titleView = (TextView) contentView.findViewById(R.id.m_tvTitle);
        Button negativeBtn = (Button) contentView.findViewById(R.id.btnNegative);
        updateNegativeButton(negativeText);
        negativeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AlertDialog.this.dispatchButtonClick(DialogInterface.BUTTON_NEGATIVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Button positiveBtn = (Button) contentView.findViewById(R.id.btnPositive);
        updatePositiveButton(positiveText);
        positiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AlertDialog.this.dispatchButtonClick(DialogInterface.BUTTON_POSITIVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // These run only after titleView and messageView have been looked up, since both setters
        // skip the view when it is null.
        setTitleText(title);
        setMessageText(message);

        listView = (ListView) contentView.findViewById(R.id.lvItems);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(AlertDialog.this, position);
                }
                // List taps dismiss rather than cancel, so a cancel listener on this dialog is not
                // triggered by an item choice.
                AlertDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Items given without a listener are not replayed here, so no adapter is bound and the
        // button row keeps the state set above.
        if (items != null && itemClickListener != null) {
            setItems(items, itemClickListener);
        }

        // Centers the window by editing its attributes and pushing them back through
        // onWindowAttributesChanged.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(params);
        // Runs after both buttons have their final visibility, then marks the dialog initialized
        // so later setters update views directly.
        updateIntervalVisibility();
        initialized = true;
    }
}
