/*
 * Base dialog fragment that inflates a data-binding layout from the given layout id and styles its
 * window in onStart through overridable hooks. The hooks cover cancel rules, back-key handling,
 * animations, gravity, dim amount and size. Width is a ratio of the screen width. Subclasses
 * change the look by overriding the open getters and read views through dataBinding. A single
 * optional listener is called after every dismissal.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

/**
 * 使用Fragment封装的DialogFragment
 */
abstract class AbsFragmentDialog<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    AbsDialog() {

    private var activity: Activity? = null
    private var dismissListener: (() -> Unit)? = null
    /**
     * Set in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: T

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity = getActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        dialog?.let {
            // -1 is the sentinel for "keep the window's default animations".
            if (getWindowAnimations() != -1 && it.window != null) {
                it.window?.attributes?.windowAnimations = getWindowAnimations()
            }
        }

        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        dataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, container, false)
        return dataBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            it.setCancelable(isDialogCancelable())
            // Only the ACTION_UP of the back key is intercepted, so the default handling runs once
            // per press.
            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // With the default onBackPressed() returning true, the listener returns false
                    // and the dialog handles back normally, cancelling if cancelable. An override
                    // that returns false consumes the key, so the dialog stays open.
                    return@setOnKeyListener !onBackPressed()
                }
                false
            }
            val window = it.window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // A transparent window background lets the inflated layout's own background and shape
            // show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes?.let { params ->
                params.gravity = getGravity()
                params.dimAmount = getDimAmount()
                params.width = getDialogWidth()
                params.height = getDialogHeight()
                window.attributes = params
            }
        }
    }

    open fun isDialogCancelable() = true

    open fun isCanceledOnTouchOutside() = true

    open fun getWindowAnimations() = -1

    open fun getDimAmount() = 0.7f

    open fun getGravity() = Gravity.CENTER

    open fun getWidthRatio() = 0.8f

    open fun getDialogWidth(): Int {
        val displayMetrics = DisplayMetrics()
        getActivity()?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // With the default ratio 0.8 on a 1080-pixel-wide display, the width is (0.8 ×
        // 1080).toInt() = 864 pixels.
        return (getWidthRatio() * displayMetrics.widthPixels).toInt()
    }

    open fun getDialogHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    open fun onBackPressed(): Boolean {
        return true
    }

    fun setDismissListener(block: (() -> Unit)?) {
        dismissListener = block
    }

    open fun showDialog(activity: FragmentActivity) {
        // The tag is the runtime class's toString, so each subclass uses its own fragment tag.
        show(activity.supportFragmentManager, javaClass.toString())
    }
}
