/*
 * Hides or shows the soft keyboard through the system input method service. It works either from
 * an activity's focused view or by posting the work to the main thread for a given view. Null
 * parameters make each method return without acting, and the hide and show steps catch and log
 * exceptions instead of throwing them.
 */
package com.solnero.androidrecorder.function.app.softinput;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.Nullable;

public class SoftKeyboardUtil {

    private SoftKeyboardUtil() {
    }

    public static void hideSoftKeyboard(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            View currentFocusView = activity.getCurrentFocus();
            // With no focused view there is no window token to hide against, so nothing is done.
            if (currentFocusView != null) {
                InputMethodManager imm
                        = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LOG.e("SoftKeyboardUtil", "hideSoftKeyboard " + e.getMessage());
        }
    }

    public static void hideSoftKeyboardInBackground(@Nullable Context context, View focusView) {
        if (context == null) {
            return;
        }
        // Posting to the main thread lets callers on any thread ask for the change; the view is
        // checked for null only when the posted task runs.
        ThreadPoolWrapper.postToMainThread(() -> {
            doHideSoftInput(context, focusView);
        });
    }

    private static void doHideSoftInput(Context context, View editView) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null || editView == null) {
                return;
            }
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        } catch (Exception e) {
            LOG.e("SoftKeyboardUtil", "" + e.getMessage());
        }
    }

    public static void showSoftKeyboardInBackground(@Nullable Context context, View focusView) {
        if (context == null) {
            return;
        }
        ThreadPoolWrapper.postToMainThread(() -> {
            doShowSoftInput(context, focusView);
        });
    }

    private static void doShowSoftInput(Context context, View editView) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null || editView == null) {
                return;
            }
            // Requesting focus first makes editView the focused view before showSoftInput targets
            // it.
            editView.requestFocus();
            imm.showSoftInput(editView, 0);
        } catch (Exception e) {
            LOG.e("SoftKeyboardUtil", "" + e.getMessage());
        }
    }
}
