package com.solnero.androidhudunvideo.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class FloatWindowManager {

    private boolean enabled = true;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * Opens the system overlay-permission screen for this package. The action name is read by
     * reflection from Settings, so an SDK without that field throws NoSuchFieldException.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void requestOverlayPermission(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Package-private so the dialog's confirm handler can read it. It may be null.
     */
    OnClickListener clickListener;

    interface OnConfirmResult {
        void onResult(boolean confirmed);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
