/*
 * Blocking works by clearing the menu and returning false from onCreateActionMode, which cancels
 * the action mode so no toolbar appears. Without blocking, the menu is left as it is and the mode
 * goes ahead.
 */
package com.solnero.androidrecorder.module.record.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text action menu (selection and insertion) that, while blocking, is emptied and never shown;
 * otherwise the default menu stays.
 */
public class HideAllActionModeCallbackInterceptor implements ActionMode.Callback {

    private final boolean enableBlock;

    public HideAllActionModeCallbackInterceptor(boolean enableBlock) {
        this.enableBlock = enableBlock;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (enableBlock) {
            menu.clear();
        }
        // Returning false cancels the mode, and returning true keeps the default menu.
        return !enableBlock;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (enableBlock) {
            menu.clear();
        }
        // false only reports that the menu was not changed here. A clear done while blocking still
        // takes effect.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
