/*
 * Wraps Toast, AlertDialog and ProgressDialog for the editor. The confirm-box overloads all lead
 * to createAlertDialog, which colors the buttons once the dialog shows. One static loading dialog
 * is tracked so that showing a new one or calling cancelLoadingDialog closes the old one. Progress
 * dialogs are returned to the caller and are not tracked.
 */
package com.pelvovik.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.ui.ExtProgressDialog;

/**
 * 编辑器的对话框: 提示消息、确认框、列表框和一个共用的加载框
 */
public class SysAlertDialog {

    /**
     * 列表框取消
     */
    public interface CancelListener {
        /**
         * Called when the user cancels a list dialog.
         */
        void cancel();
    }

    /**
     * At most one tracked loading dialog at a time. The static reference keeps its Context alive
     * until cancelLoadingDialog clears it.
     */
    private static Dialog loadingDialog;

    /**
     * 自动消失的提示 (title 为空时只显示消息)
     *
     * @param duration Toast.LENGTH_SHORT / LENGTH_LONG
     */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        // Example: title "A" and message "B" give "A\nB"; an empty title gives "B" alone.
        String text = TextUtils.isEmpty(title) ? message : title + "\n" + message;
        Toast.makeText(context, text, duration).show();
    }

    public static void showAutoHideDialog(Context context, int titleRes, int messageRes, int duration) {
        // A titleRes of 0 means no title. messageRes must be a real string resource.
        showAutoHideDialog(context, titleRes == 0 ? null : context.getString(titleRes), context.getString(messageRes),
                duration);
    }

    /**
     * 两个按钮的确认框 (未显示)
     *
     * @param negativeColor 按钮文字颜色资源，0 不设置
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, int negativeColor, DialogInterface.OnClickListener negative,
                                           String positiveText, int positiveColor, DialogInterface.OnClickListener positive,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText, positive)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .create();
        // AlertDialog buttons may not exist before the dialog is shown, so coloring waits for the
        // show listener.
        dialog.setOnShowListener(d -> {
            colorButton(context, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            colorButton(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
        });
        return dialog;
    }

    private static void colorButton(Context context, Button button, int colorRes) {
        // A missing button (for example, one given no text) or a color of 0 keeps the default
        // look.
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /**
     * 显示两个按钮的确认框
     */
    public static Dialog showAlertDialog(Context context, String title, String message,
                                         String negativeText, int negativeColor, DialogInterface.OnClickListener negative,
                                         String positiveText, int positiveColor, DialogInterface.OnClickListener positive,
                                         boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = createAlertDialog(context, title, message, negativeText, negativeColor, negative, positiveText,
                positiveColor, positive, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * 显示确认框 (文字为资源)
     */
    public static Dialog showAlertDialog(Context context, int messageRes, int positiveRes,
                                         DialogInterface.OnClickListener positive, int negativeRes,
                                         DialogInterface.OnClickListener negative) {
        // Parameters come positive first but are passed on in negative-first order. The box has no
        // title, default colors, and can be cancelled.
        return showAlertDialog(context, null, context.getString(messageRes), context.getString(negativeRes), 0,
                negative, context.getString(positiveRes), 0, positive, true, null);
    }

    /**
     * 显示两个按钮的消息框
     */
    public static Dialog showAlertMessage(Context context, String title, String message, String negativeText,
                                          DialogInterface.OnClickListener negative, String positiveText,
                                          DialogInterface.OnClickListener positive) {
        return showAlertDialog(context, title, message, negativeText, 0, negative, positiveText, 0, positive, true,
                null);
    }

    /**
     * 列表选择框
     */
    public static Dialog showListDialog(Context context, String title, String[] items,
                                        DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 替换还是新增配音
     */
    public static Dialog createReplaceSoundDialog(Context context, DialogInterface.OnClickListener replace,
                                                  DialogInterface.OnClickListener add) {
        // "Replace" is the negative button and "add" the positive one. The box cannot be
        // cancelled, so the user has to pick one.
        return createAlertDialog(context, context.getString(R.string.dialog_tips),
                context.getString(R.string.pelvovik_replace_sound_prompt), context.getString(R.string.pelvovik_replace_sound),
                0, replace, context.getString(R.string.pelvovik_add_sound), 0, add, false, null);
    }

    /**
     * 加载框 (未显示)
     */
    public static Dialog createLoadingDialog(Context context, int iconRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        // iconRes must name a drawable resource. This dialog is not stored in loadingDialog.
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(context, iconRes));
        return dialog;
    }

    /**
     * 显示共用的加载框 (已有时替换)
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        return showLoadingDialog(context, message, false, null);
    }

    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        // Closes the previous loading dialog first, so only the newest one is tracked.
        cancelLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        // Stored so that cancelLoadingDialog can close it later.
        loadingDialog = dialog;
        return dialog;
    }

    /**
     * 显示进度框
     *
     * @param indeterminate 不确定进度
     */
    public static ExtProgressDialog showProgressDialog(Context context, String message, boolean indeterminate,
                                                       boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Not tracked in loadingDialog, so cancelLoadingDialog leaves it open. The caller has to
        // dismiss the returned dialog.
        ExtProgressDialog dialog = new ExtProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void cancelLoadingDialog() {
        if (loadingDialog != null) {
            // Only a showing dialog is dismissed, but the reference is cleared either way.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
