/*
 * Holds the pieces of a confirmation dialog that offers to open floating-window permission
 * settings. On a true result, each ...ConfirmResult hands its context to a ROM-specific utility or
 * to requestOverlayPermission; on false it does nothing. NegativeClickListener and
 * PositiveClickListener are the dialog's button handlers: they report false or true to their
 * confirmResult, dismiss the dialog and record the click with SensorsData. The positive handler
 * then also fires the clickListener set on its manager. The caller assigns the handlers' fields
 * directly, and they must be set before a button is pressed.
 */
package com.solnero.androidhudunvideo.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.reflect.Field;
import com.sr.uisdk.utils.rom.QikuUtils;
import com.sr.uisdk.utils.rom.HuaweiUtils;
import com.sr.uisdk.utils.rom.MeizuUtils;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.OppoUtils;
import com.sr.uisdk.utils.rom.VivoUtils;
import android.util.Log;
import android.content.DialogInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FloatWindowManager {

    private boolean enabled = true;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * Reads Settings.ACTION_MANAGE_OVERLAY_PERMISSION by reflection, passing null as the receiver
     * because the field is static; where the constant is absent, NoSuchFieldException reaches the
     * caller. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and the
     * package: URI points the screen at this app.
     */
    public static void requestOverlayPermission(Context context) throws NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Set via setOnClickListener and called only after a positive confirmation; null means no
     * callback.
     */
    OnClickListener clickListener;

    /**
     * True when the user pressed the positive button, false for the negative one.
     */
    interface OnConfirmResult {
        void onResult(boolean confirmed);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * context must be assigned before onResult(true) runs. The same shape repeats for each ROM
     * below, differing only in which utility is called.
     */
    static class QikuConfirmResult implements FloatWindowManager.OnConfirmResult {

        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                QikuUtils.requestFloatPermission(this.context, -1);
            }
        }
    }

    static class HuaweiConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                HuaweiUtils.requestFloatPermission(this.context, -1);
            }
        }
    }

    static class MeizuConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                MeizuUtils.requestFloatPermission(this.context, -1);
            }
        }
    }

    static class MiuiConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                MiuiUtils.requestFloatPermission(this.context, -1);
            }
        }
    }

    static class OppoConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                OppoUtils.requestFloatPermission(this.context, -1);
            }
        }
    }

    static class VivoConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                VivoUtils.requestFloatPermission(this.context, -1);
            }
        }
    }

    /**
     * On confirm, uses the overlay-specific request, not the plain request used by
     * VivoConfirmResult.
     */
    static class VivoOverlayConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                VivoUtils.openOverlaySettings(this.context, -1);
            }
        }
    }

    /**
     * Opens the standard Android overlay settings screen on confirm. Any Exception from the field
     * lookup or from starting the activity is logged rather than thrown out of the dialog
     * callback.
     */
    static class OverlayConfirmResult implements FloatWindowManager.OnConfirmResult {
        Context context;

        @Override // com.solnero.androidhudunvideo.permission.FloatWindowManager.OnConfirmResult
        public void onResult(boolean confirmed) {
            if (confirmed) {
                try {
                    FloatWindowManager.requestOverlayPermission(this.context);
                } catch (Exception e) {
                    Log.e("FloatWindowManager", "Unable to open overlay permission settings", e);
                }
            }
        }
    }

    /**
     * Reports false before dismissing, so the result handler runs while the dialog is still
     * showing; confirmResult must be non-null or onClick throws.
     */
    static class NegativeClickListener implements DialogInterface.OnClickListener {

        FloatWindowManager.OnConfirmResult confirmResult;

        @SensorsDataInstrumented
        @Override 

        public void onClick(DialogInterface dialogInterface, int i) {
            this.confirmResult.onResult(false);
            dialogInterface.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        }
    }

    static class PositiveClickListener implements DialogInterface.OnClickListener {
        /**
         * clickListener is read from this manager at click time, so a listener set after the
         * dialog was built is still used.
         */
        FloatWindowManager manager;


        FloatWindowManager.OnConfirmResult confirmResult;

        @SensorsDataInstrumented
        @Override 

        public void onClick(DialogInterface dialogInterface, int i) {
            // The permission request starts first, then the dialog closes, and only then does the
            // manager's clickListener run, if one was set.
            this.confirmResult.onResult(true);
            dialogInterface.dismiss();
            FloatWindowManager.OnClickListener onClickListener = this.manager.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        }
    }
}
