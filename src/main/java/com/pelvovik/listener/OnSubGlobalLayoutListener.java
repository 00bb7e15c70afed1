/*
 * Keeps a control bar (moveView) above the soft keyboard and switches a panel and a hint view to
 * match. Each layout pass takes the keyboard height as the root height minus the visible frame
 * height. Above 200 px it shows the panel, hides the hint, lifts moveView to panelTop once unless
 * locked, and notifies KeyboardListener. Otherwise it reverses these steps and returns moveView to
 * hiddenY. enabled, set in the constructor, turns off all layout handling; locked only keeps
 * moveView still. restoreLayout runs the hide path on demand.
 */
package com.pelvovik.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.pelvovik.R;

public class OnSubGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private final View moveView;
    private final View panelView;
    private final View hintView;
    private final Rect visibleRect = new Rect();
    /**
     * Used only in the constructor, where contentView's global visible rect gives hiddenY.
     */
    private Rect displayFrame = new Rect();
    /**
     * Set when the bar is lifted and cleared when it is returned, so the lift happens once per
     * keyboard showing.
     */
    private boolean moved;
    private boolean hideWhenClosed = true;
    /**
     * Last computed lifted Y; it stays 0 until a keyboard is seen.
     */
    private int panelTop = 0;
    private KeyboardListener keyboardListener;
    private int topOffset;
    private int bottomOffset;
    private int hiddenY;  //收起控制窗目标位置
    private boolean locked = false;  //锁定控制栏
    private boolean enabled = true;
    /**
     * @param contentView  root View
     * @param moveView     需要随软键盘变化的View
     * @param panelView    软键盘弹出时显示的View
     * @param hintView     提示View 控制栏隐藏时显示
     * @param keyboardOpen 是否响应键盘变化
     */
    public OnSubGlobalLayoutListener(@NonNull View contentView, @NonNull View moveView, @NonNull View panelView, View hintView, boolean keyboardOpen) {
        this.contentView = contentView;
        this.enabled = keyboardOpen;
        this.moveView = moveView;
        contentView.getGlobalVisibleRect(displayFrame);
        this.panelView = panelView;
        moved = false;
        // Both offsets start from the same dimension, but only topOffset has a setter.
        topOffset = contentView.getResources().getDimensionPixelSize(R.dimen.input_edit_parent_height);
        bottomOffset = contentView.getResources().getDimensionPixelSize(R.dimen.input_edit_parent_height);
        // Bottom of contentView's visible rect minus moveView's height, read once at construction.
        hiddenY = displayFrame.bottom - moveView.getHeight();
        this.hintView = hintView;
    }

    public int getPanelTop() {
        return panelTop;
    }

    public int getHiddenY() {
        return hiddenY;
    }

    /**
     * 恢复隐藏
     */
    public void restoreLayout() {
        // Unlike the layout path, this moves the bar without checking moved, and it still shows
        // the hint and hides the panel when locked or disabled.
        if (hiddenY > 0) {
            if (hintView != null)
                hintView.setVisibility(View.VISIBLE);

            if (hideWhenClosed)
                panelView.setVisibility(View.GONE);
            if (moveView != null && !locked && enabled) {
                moveView.setY(hiddenY);
                moved = false;
            }
        }
    }

    public void setHiddenY(int hiddenY) {
        this.hiddenY = hiddenY;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setHideWhenClosed(boolean hide) {
        this.hideWhenClosed = hide;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleRect);
        int height = contentView.getRootView().getHeight();
        int keyboardHeight = height - visibleRect.height();
        if (!enabled) {
            return;
        }
        if (keyboardHeight > 200) {
            panelView.setVisibility(View.VISIBLE);
            int contentX[] = new int[2];
            panelView.getLocationInWindow(contentX);
            // Example: root 2000 and visible height 1200 give a keyboard of 800. With both offsets
            // at 150 px, panelTop is 2000-800-150-150 = 900.
            panelTop = height - keyboardHeight - topOffset - bottomOffset;
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            // moved is set even when locked, so a bar locked during the lift stays where it is,
            // and onChange fires only on the first lift.
            if (moveView != null && contentX[1] > panelTop && !moved) {
                moved = true;
                if (!locked)
                    moveView.setY(panelTop);
                if (keyboardListener != null) {
                    keyboardListener.onChange();
                }
            }
            // onShow fires on every layout pass that finds a keyboard, not only when it first
            // appears.
            if (keyboardListener != null) {
                keyboardListener.onShow();
            }
        } else {
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
            // onHide fires on every keyboard-free layout pass.
            if (keyboardListener != null) {
                keyboardListener.onHide();
            }
            if (hideWhenClosed)
                panelView.setVisibility(View.GONE);
            // If the bar is locked here, moved stays true and the bar stays put until a later pass
            // runs unlocked.
            if (moveView != null && moved && !locked) {
                moveView.setY(hiddenY);
                moved = false;
            }
        }
    }
}
