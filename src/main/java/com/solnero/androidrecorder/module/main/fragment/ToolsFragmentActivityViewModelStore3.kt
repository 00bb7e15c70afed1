/*
 * Reads the activity's ViewModelStore at invoke time rather than at construction, so this can be
 * built before the fragment attaches.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ToolsFragmentActivityViewModelStore3(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
