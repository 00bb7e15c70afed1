/*
 * Wraps an Android Dialog around a data-binding layout so subclasses share one show, dismiss and
 * cleanup path. The layout is inflated first. Then the dialog is built with a dimmed or non-dimmed
 * style, and last the init block attaches the layout and the dismiss listener. Kotlin runs these
 * in declaration order, so the init block can use both the binding and the dialog. Subclasses hook
 * into dismissal by overriding onDismiss, which runs after the optional callback.
 */
package com.solnero.androidrecorder.module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.solnero.androidrecorder.R

/**
 * dialog 统一基类
 */

open class HdBaseDialog<T : ViewDataBinding>(
    mContext: Context,
    mLayoutId: Int,
    cancelAble: Boolean = true,
    private val isDim: Boolean = true,
    onDismissCallback: (() -> Unit)? = null,
) {
    /**
     * Inflated without a parent; subclasses reach their views through this binding in their own
     * init blocks, which run after this class's.
     */
    val mDataBinding = DataBindingUtil.inflate<T>(LayoutInflater.from(mContext), mLayoutId, null, false)

    private val dialog: Dialog = createDialog(mContext)

    private fun createDialog(context: Context): Dialog {
        return Dialog(context, if (isDim) R.style.HdDialog else R.style.HdDialogNoDim)
    }

    init {
        // One flag governs both back-key and outside-touch cancelling.
        dialog.setCancelable(cancelAble)
        dialog.setCanceledOnTouchOutside(cancelAble)
        dialog.setContentView(mDataBinding.root)
        // The callback and onDismiss run on every dismissal, whatever closed the dialog.
        dialog.setOnDismissListener {
            onDismissCallback?.invoke()
            onDismiss()
        }
        // The window is kept focusable so that key and button events, such as back, are sent
        // to this dialog.
        dialog.window?.setFlags(
            0,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    /**
     * 销毁 dialog
     */
    fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * 展示 dialog
     */
    fun showDialog() {
        if (!dialog.isShowing) {
            val window: Window = dialog.window!!
            // The window is sized to fill the screen on every show, before the dialog is
            // displayed.
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // From Android P the window may also extend into the display cutout on short edges and
            // lay out as if the status bar were hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp: WindowManager.LayoutParams = window.attributes
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = lp
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            dialog.show()
        }
    }

    open fun onDismiss() {
    }

}
