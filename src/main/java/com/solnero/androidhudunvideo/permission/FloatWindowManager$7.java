package com.solnero.androidhudunvideo.permission;

import android.content.Context;

import com.solnero.androidhudunvideo.permission.rom.VivoUtils;

/**
 * On confirm, uses the overlay-specific request, not the plain request used by
 * FloatWindowManager$6.
 */
class FloatWindowManager$7 implements FloatWindowManager.OnConfirmResult {
    Context context;

    @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
    public void onResult(boolean confirmed) {
        if (confirmed) {
            VivoUtils.requestOverlayPermission(this.context);
        }
    }
}
