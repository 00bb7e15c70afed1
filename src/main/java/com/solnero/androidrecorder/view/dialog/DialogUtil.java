/*
 * Static helpers for dialogs: clearing window flags so an input field can raise the keyboard,
 * dismissing while discarding errors, and showing a default tip. The private constructor keeps the
 * class from being instantiated.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 专门处理弹窗相关的工具类
 */
public class DialogUtil {
    private DialogUtil(){

    }

    public static void clearWindowFlags(@Nullable Window window){
        if (window != null) {
            // 清除不可获取焦点相关的flag，使弹窗里的edittext获取焦点时能弹出虚拟键盘
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public static void dismissSafely(@Nullable Dialog dialog){
        // A null dialog is ignored, and any Exception thrown by dismiss is discarded.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 显示普通弹窗
     * @param activity 窗口所属的activity
     * @param text 提示文案
     * @return 已显示的弹窗
     */
    public static DefaultTipDialog showTipDialog(@NotNull Activity activity, @NotNull String text){
        DefaultTipDialog dialog = new DefaultTipDialog(activity);
        // The text goes through setTitleText, which DefaultTipDialog shows in tvContent. The
        // message stays empty, so tvTitle is hidden.
        dialog.setTitleText(text).show();
        return dialog;
    }
}
