package com.solnero.androidrecorder.module.record.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Text selection / insertion menu callback: with enableBlock every menu action is hidden and no
 * action mode starts; without it the system menu is left as it is.
 */
class HideAllActionModeCallbackInterceptor(private val enableBlock: Boolean) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (enableBlock) {
            menu?.clear()
        }
        return !enableBlock
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (enableBlock) {
            menu?.clear()
            return true
        }
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
