/*
 * A plain ProgressDialog subclass that adds nothing beyond the single-context constructor.
 */
package com.pelvovik.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带消息的进度框 (SysAlertDialog.showProgressDialog)
 */
public class ExtProgressDialog extends ProgressDialog {

    public ExtProgressDialog(Context context) {
        super(context);
    }
}
