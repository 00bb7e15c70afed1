/*
 * One step of the guide: it inflates its layout and, when its next-step button is tapped, reports
 * the tap with index 1 through a listener the host supplies.
 */
package com.solnero.androidrecorder.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solnero.androidrecorder.databinding.FragmentGuide2Binding
import com.solnero.androidrecorder.module.base.fragment.BaseFragment

class GuideFragment2 : BaseFragment() {


    private lateinit var binding: FragmentGuide2Binding;

    /**
     * The host assigns this; while it is null, taps on the button do nothing.
     */
    var nextStepListener: ((btn: EnGuideFragmentBtn, index: Int) -> Unit)? = null;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root view to the fragment framework.
        binding = FragmentGuide2Binding.inflate(inflater, container, false);
        return binding.root;
    }


    /**
     * This runs after onCreateView, so binding is already set here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.btnNextStep.setOnClickListener {
            // Index 1 marks this page; the sibling guide pages send 2 and 3.
            nextStepListener?.invoke(EnGuideFragmentBtn.btnNextStep, 1);
        }
    }
}
