/*
 * Shows a bottom-anchored, full-width dialog with one seek bar for a pause length in half-second
 * steps. Each show() moves the bar to position 1 (0.5 seconds), updates its label and attaches
 * every click and seek listener again. Confirming passes the matching tag string, such as
 * "[1.5s]", to the ISetClickListener and then closes, while position 0 closes without a callback.
 * The punctuation view and the image view close through onCancel, but the cancel button closes
 * without telling the listener.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogIntervalSetBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import java.math.BigDecimal

class IntervalSetDialog(context: Context) : BaseDialog(context, R.style.dialogsp) {
    companion object {
        private const val TAG = "IntervalSetDialog"
    }

    private lateinit var binding: DialogIntervalSetBinding

    /**
     * Index i holds the tag for i × 0.5 seconds, so the seek bar position indexes it directly;
     * position 4 gives "[2s]".
     */
    private val mList: ArrayList<String> by lazy {
        arrayListOf("[0.0s]", "[0.5s]", "[1s]", "[1.5s]", "[2s]", "[2.5s]","[3s]","[3.5s]","[4s]","[4.5s]","[5s]")
    }
    private var listener: ISetClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()

        binding = DialogIntervalSetBinding.inflate(layoutInflater)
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
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setISetClickListener(listener: ISetClickListener): IntervalSetDialog {
        this.listener = listener
        return this
    }

    override fun show() {
        // super.show() runs onCreate on the first show, which creates the binding that the lines
        // below need.
        super.show()
        // Starts at position 1, so the label reads "0.5秒" and confirming right away sends
        // "[0.5s]".
        binding.seekBar.progress=1
        binding.value.addSecondString(1)

        seekBarListener()
        initDialogOkAndCancelListener()
        initClickListener()
    }


    private fun initClickListener(){
        // Both of these views call onCancel before closing; the cancel button below does not.
        binding.punctuation.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        binding.imageView.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }

    private fun initDialogOkAndCancelListener() {
        binding.dialogOk.setOnClickListener {
           // Position 0 closes with no callback, so the listener gets neither onConfirm nor
           // onCancel.
           if(binding.seekBar.progress==0){
               dismiss()
           }else{
               listener?.onConfirm(mList[binding.seekBar.progress])
               dismiss()
           }
        }

        binding.dialogCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun seekBarListener() {
        binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                binding.value.addSecondString(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * Works the same way as the seek bar label: position 1 gives 0.5 and "0.5秒", and position 2
     * gives 1.0, shown as "1秒".
     */
    private fun TextView.addSecondString(second:Int){
        this.text="${(second*0.5).toString().toPlainDecimal()}秒"
    }

    /**
     * 去掉小数点后的0 (1.0 to 1  1.01 to  1.01)
     */
    private fun String.toPlainDecimal():String{
        return BigDecimal(this).stripTrailingZeros().toPlainString()
    }

}
