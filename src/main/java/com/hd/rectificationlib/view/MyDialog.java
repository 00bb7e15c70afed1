/*
 * A plain Dialog that uses either the default theme or a theme resource given by the caller; it
 * adds no behaviour of its own.
 */
package com.hd.rectificationlib.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 资料编辑页的弹窗，主题由调用方给出
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
