package com.solnero.androidhudunvideo.permission;

import android.content.Context;

import com.solnero.androidhudunvideo.permission.rom.QikuUtils;

/**
 * Runs this ROM's permission request only when the user confirms; a decline does nothing.
 */
class FloatWindowManager$1 implements FloatWindowManager.OnConfirmResult {
    
    Context context;

    @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
    public void onResult(boolean confirmed) {
        if (confirmed) {
            QikuUtils.requestPermission(this.context);
        }
    }
}
