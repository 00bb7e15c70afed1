/*
 * Bottom sheet with one button per audio format. Tapping a format passes the matching AudioFormat
 * to the callback and then dismisses the sheet. Cancel records a statistics event and dismisses
 * without calling the callback. onCreate sets up the window, inflates and sets the content, and
 * wires listeners last, because they read mBinding.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.os.Bundle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.databinding.DialogAudioFormatSelectBinding
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * 格式选择弹窗
 *
 */
class AudioFormatSelectDialog @Inject constructor(@ActivityContext context: Context) : BaseDialog(context, R.style.bottom_dialog) {

    /**
     * Assigned in onCreate; the click listeners depend on it, so initClickListener must run after
     * the inflate.
     */
    private lateinit var mBinding: DialogAudioFormatSelectBinding

    /**
     * May be null; in that case the format buttons still dismiss the sheet, but nothing receives
     * the choice.
     */
    private var mCallback: ((AudioFormat) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogAudioFormatSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        // Runs last because every listener reads mBinding, which is assigned just above.
        initClickListener()
    }

    /**
     * 添加监听
     */
    private fun initClickListener() {
        mBinding.mBtnMp3.setOnClickListener { onClickMp3Btn() }
        mBinding.mBtnWav.setOnClickListener { onClickWavBtn() }
        mBinding.mBtnFlac.setOnClickListener { onClickFlacBtn() }
        mBinding.mBtnAac.setOnClickListener { onClickAacBtn() }
        mBinding.mBtnM4a.setOnClickListener { onClickM4ABtn() }
        mBinding.mBtnWma.setOnClickListener { onClickWMABtn() }
        mBinding.mBtnOgg.setOnClickListener { onClickOggBtn() }
        mBinding.mBtnAmr.setOnClickListener { onClickAmrBtn() }
        mBinding.mBtnCancel.setOnClickListener { onClickCancelBtn() }
    }

    /**
     * Every format handler follows this order: the callback runs first, while the sheet is still
     * showing, and dismiss comes after.
     */
    private fun onClickMp3Btn() {
        mCallback?.invoke(AudioFormat.MP3)
        dismiss()
    }

    private fun onClickWavBtn() {
        mCallback?.invoke(AudioFormat.WAV)
        dismiss()
    }

    private fun onClickFlacBtn() {
        mCallback?.invoke(AudioFormat.FLAC)
        dismiss()
    }

    private fun onClickAacBtn() {
        mCallback?.invoke(AudioFormat.AAC)
        dismiss()
    }

    private fun onClickM4ABtn() {
        mCallback?.invoke(AudioFormat.M4A)
        dismiss()
    }

    private fun onClickWMABtn() {
        mCallback?.invoke(AudioFormat.WMA)
        dismiss()
    }

    private fun onClickOggBtn() {
        mCallback?.invoke(AudioFormat.OGG)
        dismiss()
    }

    private fun onClickAmrBtn() {
        mCallback?.invoke(AudioFormat.AMR)
        dismiss()
    }

    private fun onClickCancelBtn() {
        // Only cancel is tracked here; picking a format sends no statistics event from this
        // dialog.
        trackTask(context, R.string.statistic_conversion_cancel)
        dismiss()
    }

    /**
     * Returns the dialog itself so the callback can be set and the dialog shown in one chained
     * expression.
     */
    fun setCallback(callback: ((AudioFormat) -> Unit)?): AudioFormatSelectDialog {
        mCallback = callback
        return this
    }


}
