/*
 * Builds the binding and optional view model in onCreateView, tying the binding to the view's
 * lifecycle. It then runs the subclass hooks once the view exists. binding and viewModel are
 * read-only aliases of the lateinit fields.
 */
package com.solnero.androidhudunvideo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.welbetec.framekt.base.BaseViewModel

/**
 * Fragment with a data-bound layout and its view model. Hooks run in onViewCreated in this order:
 * initView, afterInitView, initData, observeLiveData.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mBinding: DB

    /**
     * Left unset when createViewModel returns null. Reading it, or the viewModel alias, then
     * throws.
     */
    lateinit var mViewModel: VM

    val binding: DB get() = mBinding

    val viewModel: VM get() = mViewModel

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM?

    open fun initView(savedInstanceState: Bundle?) {}

    open fun afterInitView() {}

    open fun initData() {}

    open fun observeLiveData() {}

    /** Page title for the tab strips and page tracking. */
    open fun getTitle(): String = ""

    open fun clearCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // LiveData bound in the layout follows the view's lifecycle, so updates stop after
        // onDestroyView.
        mBinding.lifecycleOwner = viewLifecycleOwner
        createViewModel()?.let { mViewModel = it }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        afterInitView()
        initData()
        observeLiveData()
    }
}
