/*
 * Shows a bottom-anchored, full-width dialog with two seek bars, one for punctuation pauses and
 * one for paragraph spacing, each moving in half-second steps. Every show() sets both bars back to
 * zero, updates their labels and attaches the seek and button listeners again, so no earlier
 * choice carries over. On confirm, each bar position becomes a FileExtra tag from a fixed table,
 * or null when the bar is at zero. Both values go to the registered IBatchSetClickListener in one
 * onBatchSet call, and then the dialog closes.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.databinding.DialogIntervalBatchSetBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import java.math.BigDecimal

class IntervalBatchSetDialog(context: Context) : BaseDialog(context, R.style.dialogsp) {
    companion object {
        private const val TAG = "IntervalBatchSetDialog"
    }

    private lateinit var binding: DialogIntervalBatchSetBinding

    private var listener: IBatchSetClickListener? = null

    /**
     * Index i holds the tag for i × 0.5 seconds, which matches the label text, so a seek bar
     * position is used directly as the index; position 3 gives "[1.5s]". Entry 0 is never
     * returned, because position 0 is sent as null.
     */
    private val mList: ArrayList<FileExtra> by lazy {
        arrayListOf(
            FileExtra("[0.0s]"),
            FileExtra("[0.5s]"),
            FileExtra("[1s]"),
            FileExtra("[1.5s]"),
            FileExtra("[2s]"),
            FileExtra("[2.5s]"),
            FileExtra("[3s]"),
            FileExtra("[3.5s]"),
            FileExtra("[4s]"),
            FileExtra("[4.5s]"),
            FileExtra("[5s]")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        // binding is only assigned here, so nothing may use it before onCreate has run during the
        // first show().
        binding = DialogIntervalBatchSetBinding.inflate(layoutInflater)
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
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    fun setIBatchSetClickListener(listener: IBatchSetClickListener): IntervalBatchSetDialog {
        this.listener = listener
        return this
    }

    override fun show() {
        // super.show() must come first: on the first show it runs onCreate, which creates the
        // binding used below.
        super.show()
        binding.punctuationSeekBar.progress = 0
        binding.punctuationValue.addSecondString(0)

        binding.paragraphSpaceSeekBar.progress = 0
        binding.paragraphSpaceValue.addSecondString(0)

        seekBarListener()
        initDialogOkAndCancelListener()
    }

    private fun initDialogOkAndCancelListener() {
        binding.dialogOk.setOnClickListener {
            // Position zero means no value for this setting and is reported as null rather than as
            // the "[0.0s]" entry.
            val fileExtra1: FileExtra? =
                if (binding.punctuationSeekBar.progress == 0) {
                    null
                } else {
                    mList[binding.punctuationSeekBar.progress]
                }

            val fileExtra2: FileExtra? =
                if (binding.paragraphSpaceSeekBar.progress == 0) {
                    null
                } else {
                    mList[binding.paragraphSpaceSeekBar.progress]
                }

            // If no listener is set, the choice is dropped and the dialog still closes.
            listener?.onBatchSet(fileExtra1, fileExtra2)
            dismiss()
        }

        binding.dialogCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun seekBarListener() {
        binding.punctuationSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.punctuationValue.addSecondString(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        binding.paragraphSpaceSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.paragraphSpaceValue.addSecondString(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * Turns a seek bar position into a seconds label: 3 gives 1.5 and "1.5秒"; 2 gives 1.0, which
     * toPlainDecimal shortens to "1秒"; 0 gives "0秒".
     */
    private fun TextView.addSecondString(second: Int) {
        this.text ="${(second * 0.5).toString().toPlainDecimal()}秒"
    }

    /**
     * Parses the Double's text as a BigDecimal and drops trailing zeros, so "1.0" becomes "1" and
     * "1.5" stays the same; toPlainString keeps the result out of exponent notation.
     */
    private fun String.toPlainDecimal(): String {
        return BigDecimal(this).stripTrailingZeros().toPlainString()
    }

}
