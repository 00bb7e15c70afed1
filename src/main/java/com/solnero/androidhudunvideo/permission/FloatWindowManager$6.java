package com.solnero.androidhudunvideo.permission;

import android.content.Context;

import com.solnero.androidhudunvideo.permission.rom.VivoUtils;

/**
 * Runs the plain permission request only on confirm; a decline does nothing.
 */
class FloatWindowManager$6 implements FloatWindowManager.OnConfirmResult {
    Context context;

    @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
    public void onResult(boolean confirmed) {
        if (confirmed) {
            VivoUtils.requestPermission(this.context);
        }
    }
}
