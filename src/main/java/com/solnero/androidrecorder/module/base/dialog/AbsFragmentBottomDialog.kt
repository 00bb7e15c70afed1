/*
 * Inflates the layout given by layoutId in onCreateView and calls the subclass's initView once
 * that view exists. In onStart it applies the outside-touch setting and pins the dialog window to
 * the bottom edge. The callback set through setDialogCallback runs after each dismissal.
 */
package com.solnero.androidrecorder.module.base.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

/**
 * 底部弹出的DialogFragment，布局通过DataBinding加载
 */
abstract class AbsFragmentBottomDialog<T : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    AbsDialog() {

    /**
     * Assigned in onCreateView; reading it earlier, for example in the constructor or onCreate,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var dataBinding: T
    private var dialogCallback: (() -> Unit)? = null

    abstract fun initView()

    open fun isCancelOnTouchOutside() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so dataBinding is already set when subclasses build their views
        // here.
        initView()
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when no Dialog was created, and then none of the setup below runs.
        dialog?.let {
            // Read again on each onStart; a subclass returns false here to keep the dialog open
            // when the user taps outside it.
            it.setCanceledOnTouchOutside(isCancelOnTouchOutside())
            // A missing window skips only the layout steps; the outside-touch setting above is
            // already applied.
            val window = it.window ?: return@let
            // Full width at the bottom; the layout draws its own background.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only one callback is held, so a later setDialogCallback replaces the earlier one; it
        // runs after the fragment's own dismiss handling.
        dialogCallback?.invoke()
    }

    /**
     * The cast is unchecked, so asking for the wrong binding type fails only where the caller uses
     * the result, with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <B : ViewDataBinding> getBinding(): B = dataBinding as B

    /**
     * 对话框关闭时回调
     */
    fun setDialogCallback(callback: () -> Unit) {
        dialogCallback = callback
    }

    open fun show(activity: FragmentActivity) {
        // The class name is the fragment tag, as in AbsFragmentDialog.
        show(activity.supportFragmentManager, javaClass.toString())
    }
}
