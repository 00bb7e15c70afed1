/*
 * Moves an input view above the soft keyboard and back again by watching global layout passes. The
 * constructor records the root height and the view's resting Y once. Each pass compares that root
 * height with the window's visible frame, and a gap of more than 300 px counts as a keyboard. When
 * a keyboard is first detected, it shows the panel, lifts moveView to 90 dp above the keyboard and
 * tells the InputListener. When the gap closes, it hides the panel and puts moveView back at its
 * resting Y.
 */
package com.pelvovik.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.alvaza.base.lib.utils.CoreUtils;

public class OnInputGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private InputListener inputListener;
    private final int minKeyboardHeight = 300;
    private Rect visibleRect;
    private View contentView;
    private View moveView;
    private View panelView;
    private Rect displayFrame;
    /**
     * Makes the lift and onInput(true) happen once per keyboard showing, and makes onInput(false)
     * follow only after a lift.
     */
    private boolean keyboardShown;
    private int targetY;
    private int bottomMargin;
    private boolean fullScreen;
    private int extraOffset;
    /**
     * Read once in the constructor, so later changes to the root's size are not seen.
     */
    private int rootHeight;

    public OnInputGlobalLayoutListener(@NonNull View contentView, @NonNull View moveView, @NonNull View panelView, boolean fullScreen, InputListener inputListener) {

        displayFrame = new Rect();
        visibleRect = new Rect();
        keyboardShown = false;
        targetY = 0;

        this.contentView = contentView;
        this.inputListener = inputListener;
        this.moveView = moveView;
        contentView.getGlobalVisibleRect(visibleRect);
        this.panelView = panelView;
        keyboardShown = false;
        bottomMargin = CoreUtils.dpToPixel(90);
        extraOffset = 0;
        rootHeight = contentView.getRootView().getHeight();
        contentView.getWindowVisibleDisplayFrame(displayFrame);
        this.fullScreen = fullScreen;
        int height = moveView.getHeight();
        // Resting Y is the visible frame's height in full screen, or its bottom edge otherwise,
        // minus moveView's height. Example: bottom 1920 and height 200 give 1720.
        targetY = (this.fullScreen ? displayFrame.height() : displayFrame.bottom) - height;
    }

    private void onKeyboardHidden() {
        panelView.setVisibility(View.GONE);
        if (moveView != null) {
            // onInput(false) is reported only if an earlier lift was reported.
            if (keyboardShown && inputListener != null) {
                inputListener.onInput(false);
            }
            moveView.setY(targetY);
            keyboardShown = false;
        }
    }

    /**
     * 解除对视图与回调的引用 (先从 ViewTreeObserver 移除)
     */
    public void release() {
        inputListener = null;
        contentView = null;
        moveView = null;
        panelView = null;
    }

    /**
     * 隐藏输入框
     */
    public void hideIfShown() {
        // A positive resting Y is taken to mean that a resting position was recorded.
        if (targetY > 0) {
            onKeyboardHidden();
        }
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(displayFrame);
        int height = (fullScreen ? displayFrame.height() : displayFrame.bottom);
        // Example: root 2000 and frame height 1200 give 800, which is over 300, so this counts as
        // a keyboard.
        int keyboardHeight = rootHeight - height;
        if (keyboardHeight > minKeyboardHeight) {
            panelView.setVisibility(View.VISIBLE);
            int contentX[] = new int[2];
            panelView.getLocationInWindow(contentX);
            // Example: 2000 - 800 - 270 (90 dp at density 3) - 0 gives a lifted Y of 930.
            int maxY = rootHeight - keyboardHeight - bottomMargin - extraOffset;
            // The view is lifted only if the panel's top in the window lies below that Y.
            if (moveView != null && contentX[1] > maxY && !keyboardShown) {
                keyboardShown = true;
                moveView.setY(maxY);
                if (inputListener != null) {
                    inputListener.onInput(true);
                }
            }
        } else {
            // Runs on every keyboard-free layout pass, so it also re-applies the resting Y when
            // nothing has changed.
            onKeyboardHidden();
        }
    }
}
