package com.pridaria.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Dialogs and toasts of the recording screens.
 */
public class SysAlertDialog {

  /**
   * Builds (does not show) the two-button AlertDialog; an empty button text hides that button.
   */
  public static Dialog buildAlertDialog(Context context, String title, String message,
                                        String negativeText, DialogInterface.OnClickListener negativeListener,
                                        String positiveText, DialogInterface.OnClickListener positiveListener,
                                        boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    AlertDialog dialog = new AlertDialog(context);
    dialog.setTitleText(title);
    dialog.setMessageText(message);
    dialog.setNegativeButton(negativeText, negativeListener);
    dialog.setPositiveButton(positiveText, positiveListener);
    dialog.setCancelable(cancelable);
    dialog.setOnCancelListener(cancelListener);
    return dialog;
  }

  /**
   * A title, when given, goes in front of the message.
   */
  public static void showToast(Context context, String title, String message, int duration) {
    String text = TextUtils.isEmpty(title) ? message : title + ": " + message;
    Toast.makeText(context, text, duration).show();
  }
}
