/*
 * Extension functions that show one reusable tip dialog held by a BaseActivity, and return at once
 * when the receiver is null. The fragment variant forwards to the activity's dialog.
 */
package com.solnero.androidrecorder.view.dialog

import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.util.ext.showDialogSafely

fun BaseActivity?.showTipDialog(content: String, block:(() -> Unit)?){
    if (this == null){
        return
    }
    // The dialog is created only once per activity. Later calls reuse it and overwrite its title
    // and listener, so only the latest block runs.
    if (this.getExtraTipDialog() == null){
        this.setExtraTipDialog(DefaultTipDialog(this))
    }
    this.getExtraTipDialog()?.apply {
        this.setTitleText(content)
        this.setResultListener(1, object : DefaultTipDialog.DefaultTipDialogCallback{
            override fun onResult(position: Int) {
                block?.invoke()
            }
        })
        this.showDialogSafely()

    }
}

fun BaseFragment?.showTipDialogFromFragment(content: String, block:() -> Unit){
    if(this == null){
        return
    }
    (this.activity as BaseActivity).showTipDialog(content, block)


}
