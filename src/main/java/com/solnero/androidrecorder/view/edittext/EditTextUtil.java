/*
 * Static helpers that change how an EditText behaves: they block long-press and selection,
 * hit-test a touch against a view, toggle the cursor and focus, and switch read-only mode by
 * swapping the key listener.
 */
package com.solnero.androidrecorder.view.edittext;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextUtil {

    private EditTextUtil() {
    }

    public static void disableLongClick(final EditText editText) {
        if (editText != null) {
            // Returning true consumes the long press. A null EditText makes the whole method a
            // no-op.
            editText.setOnLongClickListener(EditTextUtil::consumeLongClick);
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
            editText.setCustomSelectionActionModeCallback(new DisableActionModeCallback());
        }
    }

    private static boolean consumeLongClick(final View v) {
        return true;
    }

    /**
     * Returns true when the point lies outside the view's window rectangle or exactly on an edge,
     * and false for a null view. Example: a view at (100,200) sized 50x40 gives right 150 and
     * bottom 240, so x 100 counts as outside and x 101 as inside.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(), right = left
                + view.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top)
                || !(event.getY() < bottom);
        }
        return false;
    }

    public static void setFocusEnabled(EditText contentEdit, boolean enable) {
        if (enable) {
            contentEdit.setCursorVisible(true);//设置输入框中的光标可见
            contentEdit.setFocusable(true);//可获取焦点
            contentEdit.setFocusableInTouchMode(true);//触摸时获取焦点
        } else {
            contentEdit.setCursorVisible(false);//设置输入框中的光标不可见
            contentEdit.setFocusable(false);//无焦点
        }
    }

    /**
     * Unlike setFocusEnabled, enabling here skips setFocusable(true); only the cursor and
     * touch-mode focus are turned on.
     */
    public static void setCursorFocusable(EditText contentEdit, boolean enable) {
        if (enable) {
            contentEdit.setCursorVisible(true);//设置输入框中的光标可见
            contentEdit.setFocusableInTouchMode(true);//触摸时获取焦点
        } else {
            contentEdit.setCursorVisible(false);//设置输入框中的光标不可见
            contentEdit.setFocusable(false);//无焦点
        }
    }

    /**
     * Shared by every editor; it has no auto-capitalization and autotext is off.
     */
    private static final TextKeyListener noCapitalizeKeyListener =
        new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

    /**
     * Read-only removes the key listener, so keys no longer edit the text. Editable restores the
     * shared listener and clears ellipsizing.
     */
    public static void setReadOnly(EditText editor, final boolean readOnly) {
        if (readOnly) {
            editor.setKeyListener(null);
            editor.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            editor.setEllipsize(null);
            editor.setKeyListener(noCapitalizeKeyListener);
        }
    }

}
