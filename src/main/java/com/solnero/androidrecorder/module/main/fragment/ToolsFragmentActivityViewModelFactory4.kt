/*
 * Returns the host activity's defaultViewModelProviderFactory, read fresh on each invoke; calling
 * it before attachment makes requireActivity throw.
 */
package com.solnero.androidrecorder.module.main.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ToolsFragmentActivityViewModelFactory4(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
