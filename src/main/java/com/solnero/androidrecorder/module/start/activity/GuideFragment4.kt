/*
 * One step of the guide: it inflates its layout and, when its next-step button is tapped, reports
 * the tap with index 3 through a listener the host supplies.
 */
package com.solnero.androidrecorder.module.start.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solnero.androidrecorder.databinding.FragmentGuide4Binding
import com.solnero.androidrecorder.module.base.fragment.BaseFragment

class GuideFragment4 : BaseFragment() {


    private lateinit var binding: FragmentGuide4Binding;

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
        binding = FragmentGuide4Binding.inflate(inflater, container, false);
        return binding.root;
    }


    /**
     * This runs after onCreateView, so binding is already set here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.btnNextStep.setOnClickListener {
            // Index 3 marks this page; the sibling guide pages send 1 and 2.
            nextStepListener?.invoke(EnGuideFragmentBtn.btnNextStep, 3);
        }
    }
}
