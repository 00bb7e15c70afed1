package com.solnero.androidhudunvideo.permission;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Positive button. It reports true before dismissing, then notifies the manager's listener if one
 * is set. Tracking runs last.
 */
class FloatWindowManager$10 implements DialogInterface.OnClickListener {
    FloatWindowManager manager;

    
    FloatWindowManager.OnConfirmResult confirmResult;

    @SensorsDataInstrumented
    @Override 
    
    public void onClick(DialogInterface dialogInterface, int i) {
        this.confirmResult.onResult(true);
        dialogInterface.dismiss();
        FloatWindowManager.OnClickListener onClickListener = this.manager.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
