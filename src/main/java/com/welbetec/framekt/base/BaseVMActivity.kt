/*
 * Template activity: onCreate registers with ActivityManager, optionally lays content under a
 * transparent status bar, creates the view model, sets the layout with or without data binding,
 * then runs initView, initData, startObserve and observeLoadingState in that order; onDestroy
 * unregisters.
 */
package com.welbetec.framekt.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Activity 基类：布局（可用 DataBinding）、ViewModel 与初始化顺序
 *
 * @param useDataBinding false 时直接 setContentView，mBinding 不可用
 * @param hideStatusBar true 时内容延伸到透明状态栏下
 */
abstract class BaseVMActivity<VM : BaseViewModel, DB : ViewDataBinding>(
    private val useDataBinding: Boolean = true,
    private val hideStatusBar: Boolean = true
) : AppCompatActivity() {

    /**
     * lateinit: reading it when useDataBinding is false or getLayoutId returns null throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DB

    /**
     * Set only when createViewModel returns one.
     */
    lateinit var mViewModel: VM

    /** mBinding under the name the screen recorder's activities use. */
    val binding: DB get() = mBinding

    abstract fun getLayoutId(): Int?

    abstract fun createViewModel(): VM?

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun startObserve() {}

    open fun observeLoadingState() {}

    /**
     * Throws UninitializedPropertyAccessException when createViewModel returned null.
     */
    fun getViewModel(): VM = mViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManager.getInstance().addActivity(this)
        if (hideStatusBar) {
            // LAYOUT_STABLE keeps the content insets fixed as system bars show or hide.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        // Made before the layout and the hooks, so all four hooks can read mViewModel.
        createViewModel()?.let { mViewModel = it }
        getLayoutId()?.let { layoutId ->
            if (useDataBinding) {
                mBinding = DataBindingUtil.setContentView(this, layoutId)
                // Lets LiveData used in the layout's bindings update the views while this activity
                // is started.
                mBinding.setLifecycleOwner(this)
            } else {
                setContentView(layoutId)
            }
        }
        initView(savedInstanceState)
        initData(savedInstanceState)
        startObserve()
        observeLoadingState()
    }

    override fun onDestroy() {
        ActivityManager.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
