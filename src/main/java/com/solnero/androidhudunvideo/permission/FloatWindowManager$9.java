package com.solnero.androidhudunvideo.permission;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Negative button. It reports false, then dismisses. Tracking runs after the result has been
 * handled.
 */
class FloatWindowManager$9 implements DialogInterface.OnClickListener {
    
    FloatWindowManager.OnConfirmResult confirmResult;

    @SensorsDataInstrumented
    @Override 
    
    public void onClick(DialogInterface dialogInterface, int i) {
        this.confirmResult.onResult(false);
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
