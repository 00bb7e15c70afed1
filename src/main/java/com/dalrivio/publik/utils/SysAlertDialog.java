/*
 * Builds alerts, toasts and progress dialogs on a given context. Only the loading dialog is kept
 * in static state: every showLoadingDialog and showLoadingListerDialog first dismisses the one
 * kept before, so at most one is tracked, and cancelLoadingDialog closes it. Alerts and the
 * horizontal progress dialog are returned to the caller, who must dismiss them.
 */
package com.dalrivio.publik.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalrivio.publik.ui.HorizontalProgressDialog;

/**
 * The SDK's dialogs: alerts, the one loading dialog at a time, the export progress dialog and
 * short toasts.
 */
public class SysAlertDialog {
    /**
     * Set by the two loading-dialog builders and cleared by cancelLoadingDialog; it holds a dialog
     * and so its context until cleared.
     */
    private static Dialog sLoadingDialog;

    /**
     * Shows an alert; a button whose text is empty is left out.
     */
    public static Dialog showAlertDialog(Context context, String title, String message,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Shown as cancelable with no cancel listener, so back or a touch outside just closes it.
        Dialog dialog = createAlertDialog(context, title, message, negativeText, negativeListener,
                positiveText, positiveListener, true, null);
        dialog.show();
        return dialog;
    }

    /**
     * Builds an alert without showing it.
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negativeListener,
                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title is skipped, so the dialog gets no empty title bar.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        // The cancel listener runs on back or an outside touch only when cancelable is true;
        // button clicks go to their own listeners.
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        return builder.create();
    }

    /**
     * Builds an alert whose message, and second message line, are laid out by gravity; a button
     * whose text is empty is left out.
     */
    public static Dialog createAlertDialog(Context context, String title, String message, String message2,
                                           String firstText, DialogInterface.OnClickListener firstListener,
                                           String secondText, DialogInterface.OnClickListener secondListener,
                                           boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                           int gravity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A TextView of its own replaces setMessage so gravity can place the text, e.g. message
        // "A" and message2 "B" show as "A" over "B", and an empty message2 shows just "A".
        TextView tvMessage = new TextView(context);
        tvMessage.setText(TextUtils.isEmpty(message2) ? message : message + "\n" + message2);
        tvMessage.setGravity(gravity);
        // 20 dp in pixels, e.g. 40 px at density 2.0; the bottom padding is 0 because the buttons
        // follow.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        tvMessage.setPadding(padding, padding, padding, 0);
        builder.setView(tvMessage);
        // The first button takes the negative slot and the second the positive one.
        if (!TextUtils.isEmpty(firstText)) {
            builder.setNegativeButton(firstText, firstListener);
        }
        if (!TextUtils.isEmpty(secondText)) {
            builder.setPositiveButton(secondText, secondListener);
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(cancelListener);
        return builder.create();
    }

    public static Dialog createSingleAlertDialog(Context context, String title, String message, String message2,
                                                 String firstText, DialogInterface.OnClickListener firstListener,
                                                 String secondText, DialogInterface.OnClickListener secondListener,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                                                 int gravity) {
        // Passes every argument on unchanged.
        return createAlertDialog(context, title, message, message2, firstText, firstListener, secondText,
                secondListener, cancelable, cancelListener, gravity);
    }

    public static void showAutoHideDialog(Context context, int titleId, int messageId, int duration) {
        // A titleId of 0 means no title, which also keeps getString away from the id 0 it cannot
        // resolve.
        showAutoHideDialog(context, titleId == 0 ? null : context.getString(titleId),
                context.getString(messageId), duration);
    }

    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        // A toast, not a dialog: duration takes Toast's length constants, and title and message
        // are joined by a newline.
        Toast.makeText(context, TextUtils.isEmpty(title) ? message : title + "\n" + message, duration).show();
    }

    public static HorizontalProgressDialog showHoriProgressDialog(Context context, String message, boolean cancelable,
                                                                  boolean showCancel,
                                                                  DialogInterface.OnCancelListener cancelListener) {
        // Not kept in sLoadingDialog, so cancelLoadingDialog leaves it open.
        HorizontalProgressDialog dialog = new HorizontalProgressDialog(context, message, showCancel);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context, int messageId) {
        return showLoadingDialog(context, context.getString(messageId));
    }

    public static Dialog showLoadingDialog(Context context, String message) {
        // Cancelable, with no cancel listener.
        return showLoadingDialog(context, message, true, null);
    }

    public static Dialog showLoadingDialog(Context context, int messageId, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        return showLoadingDialog(context, context.getString(messageId), cancelable, cancelListener);
    }

    /**
     * Replaces the loading dialog shown before, if any.
     */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        // Dismissing the earlier dialog first keeps at most one loading dialog tracked and shown.
        cancelLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    /**
     * A loading dialog whose cancel button goes to listener.
     */
    public static Dialog showLoadingListerDialog(Context context, int messageId, View.OnClickListener listener) {
        cancelLoadingDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        // Not cancelable, so back and outside touches leave it open; only the button acts.
        dialog.setCancelable(false);
        // The null listener only makes the button exist; the real listener is set after show, when
        // getButton can find it.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        dialog.show();
        // A View listener takes the place of the one that dismisses the dialog on click, so the
        // dialog stays open until the listener closes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(listener);
        sLoadingDialog = dialog;
        return dialog;
    }

    public static void cancelLoadingDialog() {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            // Cleared after dismissing, so a second call does nothing.
            sLoadingDialog = null;
        }
    }
}
