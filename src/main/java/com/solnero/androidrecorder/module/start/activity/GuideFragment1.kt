/*
 * First guide page. onCreateView inflates the binding, and onActivityCreated wires the next-step
 * button to report (btnNextStep, 0) to the callback set by the host.
 */
package com.solnero.androidrecorder.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solnero.androidrecorder.databinding.FragmentGuide1Binding
import com.solnero.androidrecorder.module.base.fragment.BaseFragment

/**
 * 引导页面1
 */
class GuideFragment1 : BaseFragment() {

    /**
     * Assigned in onCreateView, which runs before onActivityCreated, so the listener setup can use
     * it.
     */
    private lateinit var binding: FragmentGuide1Binding

    /**
     * Null until the host assigns it; with the safe call, a tap before that does nothing.
     */
    var buttonCallback: ((source: EnGuideFragmentBtn, index: Int) -> Unit)? =
        null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.btnNextStep.setOnClickListener {
            // 0 is this page's index in the host's pager, which the host uses to move to index 1.
            buttonCallback?.invoke(EnGuideFragmentBtn.btnNextStep, 0) // index 需要传的
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGuide1Binding.inflate(inflater,container,false)
        return binding.root
    }

}
