package com.dalrivio.publik.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

/**
 * Watches the soft keyboard while a subtitle is typed: when it opens, the word editor is lifted
 * above it and the menu below is hidden; when it closes, they come back.
 */
public class OnSubGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mTreeView;
    private final View mFragmentContainer;
    private final View mWordEditor;
    private final View mSure;
    private final RadioGroup mMenu;
    private final boolean mFullScreen;
    private final InputListener mInputListener;
    private boolean mShowInput = false;
    private boolean mResetRbMenu = true;

    public OnSubGlobalLayoutListener(View treeView, View fragmentContainer, View wordEditor, View sure,
                                     RadioGroup menu, boolean fullScreen, InputListener inputListener) {
        mTreeView = treeView;
        mFragmentContainer = fragmentContainer;
        mWordEditor = wordEditor;
        mSure = sure;
        mMenu = menu;
        mFullScreen = fullScreen;
        mInputListener = inputListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mTreeView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mTreeView.getRootView().getHeight();
        int keyboard = rootHeight - visible.bottom;
        boolean show = keyboard > rootHeight / 4;
        if (show == mShowInput) {
            return;
        }
        mShowInput = show;
        if (show) {
            if (mFullScreen) {
                // A full-screen window is not resized for the keyboard, so the editor is lifted.
                int[] location = new int[2];
                mWordEditor.getLocationOnScreen(location);
                int editorBottom = location[1] + mWordEditor.getHeight();
                mWordEditor.setTranslationY(Math.min(0, visible.bottom - editorBottom));
            }
            mFragmentContainer.setVisibility(View.INVISIBLE);
            mSure.setVisibility(View.VISIBLE);
        } else {
            resetUI();
        }
        mInputListener.onInput(show);
    }

    public boolean isShowInput() {
        return mShowInput;
    }

    /**
     * Whether closing the keyboard also clears the menu's choice.
     */
    public void setResetRbMenu(boolean reset) {
        mResetRbMenu = reset;
    }

    /**
     * Puts the editor and menu back as before the keyboard opened.
     */
    public void resetUI() {
        mWordEditor.setTranslationY(0);
        mFragmentContainer.setVisibility(View.VISIBLE);
        if (mResetRbMenu && mMenu != null) {
            mMenu.clearCheck();
        }
    }
}
