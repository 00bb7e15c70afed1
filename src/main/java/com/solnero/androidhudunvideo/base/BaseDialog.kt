/*
 * Base for dialogs whose layout is inflated through data binding in onCreate. The inflated root
 * becomes the content view, so binding is ready before the subclass hooks run.
 */
package com.solnero.androidhudunvideo.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.welbetec.framekt.base.BaseViewModel

/**
 * Dialog with a data-bound layout and an optional view model; onCreate runs initView, then initData.
 */
abstract class BaseDialog<VM : BaseViewModel, DB : ViewDataBinding>(activity: Activity, style: Int) :
    Dialog(activity, style) {

    lateinit var binding: DB

    /**
     * Left unset when createViewModel returns null. Reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    abstract fun layoutId(): Int

    abstract fun createViewModel(): VM?

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then passed to setContentView so the dialog window holds the
        // root.
        binding = DataBindingUtil.inflate(layoutInflater, layoutId(), null, false)
        setContentView(binding.root)
        createViewModel()?.let { viewModel = it }
        initView(savedInstanceState)
        initData()
    }
}
