/*
 * Base for dialog fragments that inflate a data-binding layout and style their window through
 * overridable hooks. onCreate removes the title. onCreateView applies an optional window animation
 * and inflates the binding. onStart applies cancel rules, the back-key handler, a transparent
 * background, gravity, dim, width and height each time the fragment starts. Subclasses change
 * behaviour by overriding the open hooks, and binding can only be read from onCreateView onward.
 */
package com.solnero.androidrecorder.module.record.dialog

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
import androidx.fragment.app.DialogFragment

/**
 * layoutId must be a data-binding layout whose generated binding class is V.
 */
abstract class BaseFragmentDialog<V : ViewDataBinding>(@LayoutRes private val layoutId: Int) :
    DialogFragment() {

    /**
     * 是否可点击空白关闭dialog
     */
    open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * 是否可点击返回键或disMiss关闭dialog
     */
    open fun isCancelableEnabled(): Boolean {
        return true
    }

    private var mActivity: Activity? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: V

    /**
     * 弹窗动画（需要有外部动画时，才设置）
     */
    open fun windowAnimations(): Int {
        // -1 is the value onCreateView checks to leave the window animation unset.
        return -1 // 无动画
    }

    /**
     * 重写该方法，可自定义dialog的长宽,
     */
    open fun widthRatio(): Float {
        // Fraction of screen width used by getDialogWidth, e.g. 0.8 × 1080 px = 864 px.
        return 0.8f
    }

    /**
     * 重写该方法，可自定义dialog的长宽,
     */
    open fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 重写该方法，可自定义dialog的长宽,
     */
    open fun getDialogWidth(): Int {
        // If the fragment has no activity, dm keeps widthPixels 0 and the width comes out as 0.
        val dm = DisplayMetrics()
        this@BaseFragmentDialog.activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        return (widthRatio() * dm.widthPixels).toInt()
    }

    /**
     *  重写该方法，可自定义弹窗背景透明度
     */
    open fun dimAmount(): Float {
        return 0.7f
    }

    /**
     *  重写该方法，可自定义弹窗在屏幕的具体位置,参考Gravity
     */
    open fun gravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 弹窗关闭回调
     */
    private var dismissListener: DismissListener? = null

    fun showDialog(activity: FragmentActivity) {
        // The tag is the runtime class's toString, so each subclass shows under its own tag.
        show(
            activity.supportFragmentManager,
            this@BaseFragmentDialog::class.java.toString()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = this@BaseFragmentDialog.activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.apply {
            // Only applied when a subclass returns something other than -1.
            if (windowAnimations() != -1 && window != null) {
                window?.attributes?.windowAnimations = windowAnimations()
            }
        }
        // attachToRoot is false; the DialogFragment places the returned root in the dialog itself.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), layoutId, container, false
        )
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after the fragment restarts, so these window settings are reapplied
        // each time.
        dialog?.apply {
            setCanceledOnTouchOutside(this@BaseFragmentDialog.isCanceledOnTouchOutside())
            setCancelable(this@BaseFragmentDialog.isCancelableEnabled())
            // Consumes only the back key's ACTION_UP, and only when onBackPressed returns false;
            // every other key event falls through to default handling.
            setOnKeyListener { _, keyCode, event ->
                (keyCode == KeyEvent.KEYCODE_BACK) &&
                        event.action == KeyEvent.ACTION_UP && !this@BaseFragmentDialog.onBackPressed()
            }
            val window = window
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window?.apply {
                // Transparent so only the inflated layout's own background is visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Assigning attributes back is what makes the window apply the changed gravity,
                // dim and size.
                attributes = attributes.apply {
                    gravity = this@BaseFragmentDialog.gravity()
                    dimAmount = this@BaseFragmentDialog.dimAmount()
                    width = getDialogWidth()
                    height = getDialogHeight()
                }
            }
        }
    }

    /**
     * 重写该方法，处理返回键抬起事件
     *
     * @return false 拦截返回键，不关闭dialog
     */
    open fun onBackPressed(): Boolean {
        // Returning true lets the back key go through; false keeps the dialog open.
        return true
    }

    interface DismissListener {
        fun onDismiss()
    }
}
