/*
 * Shows a full-width dialog anchored to the bottom of the screen with three buttons. Each button
 * sends one fixed bracketed token from mList to the registered listener and then closes the
 * dialog. The layout is inflated in onCreate. The click handlers are bound in show, after
 * super.show has already run onCreate.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogNumReadSelectBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

class NumReadSelectDialog(context: Context) : BaseDialog(context, R.style.dialogsp) {
    private var listener: INumReadClickListener? = null
    private lateinit var binding: DialogNumReadSelectBinding
    /**
     * The order must match the indices the buttons pass in show: 0 gives "[=number]", 1 gives
     * "[=value]" and 2 gives "[=tel]".
     */
    private val mList by lazy {
        val l= ArrayList<String>()
        l.add("[=number]")
        l.add("[=value]")
        l.add("[=tel]")
        return@lazy l
    }

    companion object {
        private const val TAG = "NumReadSelectDialog"
    }


    /**
     * Returns this so the call can be chained with show(); a later call replaces the earlier
     * listener.
     */
    fun setINumReadClickListener(listener: INumReadClickListener): NumReadSelectDialog {
        this.listener = listener
        return this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = DialogNumReadSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun show() {
        super.show()
        // Bound here rather than in onCreate; on first display super.show() runs onCreate, so
        // binding is already initialized.
        binding.btnReadNum.setOnClickListener { click(0) }
        binding.btnReadValue.setOnClickListener { click(1) }
        binding.btnReadTel.setOnClickListener { click(2) }
    }

    private fun click(pos: Int) {
        // With no listener set, a tap only closes the dialog.
        listener?.onClick(mList[pos])
        dismiss()
    }

}
