package com.solnero.androidhudunvideo.permission;

import android.content.Context;

import com.solnero.androidhudunvideo.permission.rom.MiuiUtils;

/**
 * Runs this ROM's permission request only on confirm; a decline does nothing.
 */
class FloatWindowManager$4 implements FloatWindowManager.OnConfirmResult {
    Context context;

    @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
    public void onResult(boolean confirmed) {
        if (confirmed) {
            MiuiUtils.requestPermission(this.context);
        }
    }
}
