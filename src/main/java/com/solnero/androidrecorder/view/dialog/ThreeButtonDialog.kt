/*
 * Shows a dialog with one message and three buttons, and reports which button was pressed through
 * the callback. Touching outside does not close it. The layout is inflated in onCreate. Texts and
 * listeners are applied in show() only after super.show(), which is the point where onCreate first
 * runs, so binding is ready when they are set. Each button closes the dialog and then passes its
 * enum value to the callback.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogThreeButtonBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * 三个按钮的弹窗
 */
class ThreeButtonDialog(context: Context,
                        val arg: ThreeButtonDialogArg,
                        val callback: (EnThreeButtonDialogButton) -> Unit) : BaseDialog(context, R.style.dialogsp) {


    private lateinit var binding: DialogThreeButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_three_button, null, false)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // The array must hold at least three entries, or the indexing below throws.
        val array = context.resources.getStringArray(arg.arrayId)
        binding.firstButton.text = array[0]
        binding.secondButton.text = array[1]
        binding.thirdButton.text = array[2]
        binding.contentView.setText(arg.contentId)
        binding.firstButton.setOnClickListener {
            // The dialog is closed before the callback runs, so the callback sees it already gone.
            dismiss()
            callback(EnThreeButtonDialogButton.Button1)
        }
        binding.secondButton.setOnClickListener {
            dismiss()
            callback(EnThreeButtonDialogButton.Button2)
        }
        binding.thirdButton.setOnClickListener {
            dismiss()
            callback(EnThreeButtonDialogButton.Button3)
        }
    }
}
