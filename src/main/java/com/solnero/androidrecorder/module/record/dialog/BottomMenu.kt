package com.solnero.androidrecorder.module.record.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

/**
 * Full-width data-binding dialog anchored to the bottom of the screen. Subclasses set up their
 * views in initView, once the binding exists.
 */
abstract class BottomMenu<V : ViewDataBinding>(@LayoutRes layoutId: Int) :
    BaseFragmentDialog<V>(layoutId) {

    abstract fun initView()

    override fun widthRatio(): Float {
        return 1f
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun show(activity: FragmentActivity) {
        showDialog(activity)
    }
}
