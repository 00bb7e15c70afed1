/*
 * Dialog fragment that edits a single text value. The caller sets content and callback before
 * showing it, and the field is filled with content shortly after the view is created. Confirming
 * reports the new text only when it is non-empty and differs from content, and either button
 * dismisses the dialog.
 */
package com.solnero.androidrecorder.view.dialog

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogStringEditBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialogFragment
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.fixBugEditTextDialogUnShow
import com.solnero.androidrecorder.util.ext.setEndSelection
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener

class StringEditDialog : BaseDialogFragment() {

    private lateinit var binding: DialogStringEditBinding
    var callback: StringEditDialogCallback? = null
    private val tag = "StringEditDialog"
    /**
     * Initial text, which is also the baseline the confirmed text is compared against.
     */
    var content = ""


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LOG.e(tag,"onActivityCreated $content")
        fixBugEditTextDialogUnShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Untitled dialog using the dialog_style theme. setStyle must run in onCreate, before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogStringEditBinding.inflate(layoutInflater)
        LOG.e(tag,"onCreateView $content")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LOG.e(tag,"onViewCreated $content")
        binding.leftButton.setOnDebouncedClickListener {
            dismiss()
        }
        binding.rightButton.setOnDebouncedClickListener {
            //点击了右边的按钮(确定按钮)
            if(!TextUtils.isEmpty(binding.editText.text.toString())) {
                // Unchanged text, such as content "a" confirmed as "a", dismisses the dialog
                // without calling onTextConfirmed.
                if (content != binding.editText.text.toString()) {
                    callback?.onTextConfirmed(binding.editText.text.toString())
                }
            }
            dismiss()
        }
        // The text is set after a 100 ms delay rather than at once. Handler() with no argument
        // posts to the current thread's looper.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                binding.editText.setText(content)
                binding.editText.setEndSelection()
                //从最后一位开始编辑
            }
        }, 100)
    }
}
