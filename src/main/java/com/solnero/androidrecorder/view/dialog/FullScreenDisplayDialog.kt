/*
 * Shows displayText full screen in a DialogFragment while forcing the host activity into
 * landscape, and returns the activity to portrait when dismissed. The two fluent setters must be
 * called before the view is created, because onViewCreated reads them once. Tapping anywhere on
 * the layout dismisses the dialog.
 */
package com.solnero.androidrecorder.view.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogFullScreenDisplayBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialogFragment
import com.solnero.androidrecorder.util.LOG

class FullScreenDisplayDialog : BaseDialogFragment() {

    private lateinit var binding: DialogFullScreenDisplayBinding

    /**
     * A value of 1 selects accent text on white. Any other value selects white text on accent.
     */
    private var displayType = 1
    private var displayText = ""

    companion object {
    }

    fun setDisplayText(string: String): FullScreenDisplayDialog {
        this.displayText = string
        return this
    }

    fun setDisplayType(type: Int): FullScreenDisplayDialog {
        this.displayType = type
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LOG.e("FullScreenDisplayDialog", "onActivityCreated")
        // binding already exists here, because onCreateView runs before onActivityCreated.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        binding.displayLayout.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e("FullScreenDisplayDialog", "onCreate")
        // Set in onCreate so the style applies before the dialog window is built.
        setStyle(STYLE_NO_TITLE,R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LOG.e("FullScreenDisplayDialog", "onCreateView")
        binding = DialogFullScreenDisplayBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LOG.e("FullScreenDisplayDialog", "onDismiss")
        // Always sets portrait, whatever orientation the activity had before the dialog opened.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LOG.e("FullScreenDisplayDialog", "onViewCreated")
        // Later calls to the setters do not change a view that is already shown.
        binding.textView.text = displayText
        if(displayType == 1){
            binding.textView.setTextColor(ContextCompat.getColor(view.context,R.color.colorAccent))
            binding.container.setBackgroundColor(ContextCompat.getColor(view.context,R.color.colorWhite))
        }else{
            binding.textView.setTextColor(ContextCompat.getColor(view.context,R.color.colorWhite))
            binding.container.setBackgroundColor(ContextCompat.getColor(view.context,R.color.colorAccent))
        }
    }
}
