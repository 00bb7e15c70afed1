/*
 * Shows a full-width bottom dialog for choosing MP3 or WAV as the output format. Call show()
 * first, because super.show() runs onCreate on first display, and onCreate inflates the binding
 * that show() then uses to highlight the current format. Tapping MP3 or WAV passes that format to
 * the callback and closes the dialog. Cancel closes it without calling back.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.databinding.DialogAudioOutputBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog

/**
 * 单个录音文件底部弹窗
 * 音频转码弹窗
 *
 */
class AudioOutputDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {
    /**
     * Assigned in onCreate, so any access before the first show() throws.
     */
    private lateinit var mBinding: DialogAudioOutputBinding
    /**
     * Replaced on every show() call, so only the most recent caller is notified of a choice.
     */
    private var callback: ((AudioFormat) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogAudioOutputBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()

        mBinding.btnMp3.setOnClickListener {
            callback?.invoke(AudioFormat.MP3)
            dismiss()
        }
        mBinding.btnWav.setOnClickListener {
            callback?.invoke(AudioFormat.WAV)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Stores the callback after super.show(), which is harmless because the callback is only read
     * on a button tap.
     */
    fun show(audioFormat: AudioFormat, callback: ((AudioFormat) -> Unit)) {
        super.show()
        this.callback = callback
        // Any format other than MP3 highlights the WAV row. For example, passing WAV gives the WAV
        // text the accent color and shows its icon, while the MP3 row returns to the default item
        // color and hides its icon.
        if (audioFormat == AudioFormat.MP3) {
            mBinding.tvBtnMp3.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            mBinding.ivBtnMp3.visibility = View.VISIBLE
            mBinding.tvBtnWav.setTextColor(ContextCompat.getColor(mContext, R.color.dialog_item_text_color))
            mBinding.ivBtnWav.visibility = View.GONE
        } else {
            mBinding.tvBtnMp3.setTextColor(ContextCompat.getColor(mContext, R.color.dialog_item_text_color))
            mBinding.ivBtnMp3.visibility = View.GONE
            mBinding.tvBtnWav.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            mBinding.ivBtnWav.visibility = View.VISIBLE
        }
    }
}
