package com.welbetec.framekt.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

/**
 * Dialog 的 show 在宿主 Activity 已结束或销毁时不再执行，dismiss 在宿主存活或窗口仍附着时执行，避免窗口泄漏异常
 */
open class SafeDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {

    private fun hostAlive(): Boolean {
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        return ctx !is Activity || !(ctx.isFinishing || ctx.isDestroyed)
    }

    override fun show() {
        if (hostAlive()) {
            super.show()
        }
    }

    override fun dismiss() {
        if (isShowing && (hostAlive() || window?.decorView?.isAttachedToWindow == true)) {
            super.dismiss()
        }
    }
}
