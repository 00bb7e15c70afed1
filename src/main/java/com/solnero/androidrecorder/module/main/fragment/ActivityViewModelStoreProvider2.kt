/*
 * Gives the activity's ViewModelStore, letting fragments share activity-scoped ViewModels.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * 获取当前Activity的ViewModelStore
 *
 */
internal class ActivityViewModelStoreProvider2(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if called before the fragment is attached.
        return fragment.requireActivity().viewModelStore
    }
}
