package com.solnero.androidhudunvideo.permission;

import android.content.Context;
import android.util.Log;

/**
 * On confirm, opens the system overlay screen. Any reflection or start failure is caught, so no
 * screen opens and nothing is thrown.
 */
class FloatWindowManager$8 implements FloatWindowManager.OnConfirmResult {
    Context context;

    @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
    public void onResult(boolean confirmed) {
        if (confirmed) {
            try {
                FloatWindowManager.requestOverlayPermission(this.context);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }
        }
    }
}
