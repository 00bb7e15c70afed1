/*
 * Full-screen dialog fragment that shows the recognized text and the translated text. The host
 * passes text through setRecognizeText and setTranslateText into LiveData. The observers in
 * setupViews copy that text into the views once the activity is created, so text set before the
 * dialog opens still shows as the latest value. While the dialog is visible, each setter also
 * scrolls its field to the bottom. The full-screen button closes the dialog.
 */
package com.solnero.androidrecorder.module.record.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogFullScreenContentBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialogFragment
import com.solnero.androidrecorder.util.ext.scrollToBottom

class FullScreenContentDialog : BaseDialogFragment() {
    private lateinit var binding: DialogFullScreenContentBinding

    fun setRecognizeText(string: SpannableStringBuilder) {
        recognizeText.value = string
        // isVisible is false until the view exists, which stops the lateinit binding from being
        // read before onCreateView assigns it.
        if (isVisible) {
            binding.etRecognize.scrollToBottom(binding.scrollViewRecognize)
        }
    }

    val recognizeText = MutableLiveData<SpannableStringBuilder>()

    fun setTranslateText(string: SpannableStringBuilder) {
        translateText.value = string
        if (isVisible) {
            binding.etTranslate.scrollToBottom(binding.scrollViewTranslate)
        }
    }

    val translateText = MutableLiveData<SpannableStringBuilder>()

    val scrollPosition = MutableLiveData<Int>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.dialog = this
        // Observers tied to viewLifecycleOwner stop when the dialog's view is destroyed, so they
        // never write into views that are gone.
        binding.lifecycleOwner = viewLifecycleOwner
        setupViews()

        binding.fullScreenButton.setOnClickListener {
            // Allowing state loss prevents a crash when the click arrives after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }
    }

    /** Shows the texts the host sends while the dialog is open. */
    private fun setupViews() {
        recognizeText.observe(viewLifecycleOwner) { binding.etRecognize.text = it }
        translateText.observe(viewLifecycleOwner) { binding.etTranslate.text = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called here, before the fragment builds its dialog, or the full-screen
        // style would not apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFullScreenContentBinding.inflate(layoutInflater)
        return binding.root
    }

    fun showFullScreen(activity: FragmentActivity) {
        show(activity.supportFragmentManager, FullScreenContentDialog::class.java.toString())
    }
}
