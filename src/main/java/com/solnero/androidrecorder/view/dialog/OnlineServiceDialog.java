/*
 * Customer-service dialog with three buttons: the online service web page, the phone dialer, and
 * cancel. Each handler dismisses the dialog first, then acts, then reports the tapped view to
 * analytics click tracking. The dialog is built by injection with the activity context and the
 * dialog_style theme.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogOnlineServiceBinding;
import com.solnero.androidrecorder.module.GotoActivityUtilKt;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * 联系客服: the online customer-service page, the phone dialer, or cancel. Each choice closes the
 * dialog.
 */
public class OnlineServiceDialog extends Dialog {

    /**
     * Injected with the activity context, so getContext() is normally the Activity that the
     * web-page button needs.
     */
    @Inject
    public OnlineServiceDialog(@NotNull @ActivityContext Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogOnlineServiceBinding binding = DialogOnlineServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.onlineServiceButton.setOnClickListener(v -> {
            dismiss();
            // The web page opens only when the context is an Activity; otherwise the tap just
            // closes the dialog.
            if (getContext() instanceof Activity) {
                GotoActivityUtilKt.gotoUserCenterWebPage((Activity) getContext());
            }
            // The click is reported only after the dialog is closed and the action has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.phoneButton.setOnClickListener(v -> {
            dismiss();
            // ACTION_DIAL with no number opens the dialer empty and places no call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // NEW_TASK lets startActivity work even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Cancel only closes the dialog and reports the click.
        binding.cancelButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
