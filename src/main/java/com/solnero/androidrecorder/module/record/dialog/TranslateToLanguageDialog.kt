/*
 * Shows a full-width bottom dialog with two translation targets and a cancel button, optionally
 * marking both targets with VIP badges. Call setShowVip before show, then show(callback): it
 * stores the listener, super.show() runs onCreate on first display to inflate the binding, and
 * badge visibility and click handlers are applied afterwards.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.databinding.DialogTranslateToLanguageBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class TranslateToLanguageDialog @Inject constructor(@ActivityContext context: Context) :
    BaseDialog(context, R.style.dialogsp) {

    /**
     * Assigned only in onCreate, so touching views before the first show() would throw because the
     * lateinit field is still unset.
     */
    private lateinit var mBinding: DialogTranslateToLanguageBinding

    /**
     * Stays null until show(callback) is used; a plain show() keeps whatever listener was set
     * before, and if none was set, taps only dismiss.
     */
    private var mCallback: AudioTranslateSelectListener? = null

    /**
     * Handlers read mCallback when tapped, so they always report to the most recent listener;
     * selecting a language reports it and then dismisses.
     */
    private fun onClickListeners() {
        //译成中文
        mBinding.toChinese.setOnClickListener {
            mCallback?.onLanguageSelected(EnRecognizeLanguage.ZH)
            dismiss()
        }
        //译成英文
        mBinding.toEnglish.setOnClickListener {
            mCallback?.onLanguageSelected(EnRecognizeLanguage.EN)
            dismiss()
        }
        //关闭
        mBinding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogTranslateToLanguageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
    }

    /**
     * Read only inside show(), so changing it while the dialog is visible has no effect until the
     * next show().
     */
    private var mShowVip: Boolean = false
    /**
     * Returns this so it can be chained, e.g. setShowVip(true).show(listener).
     */
    fun setShowVip(showVip: Boolean): TranslateToLanguageDialog {
        mShowVip = showVip
        return this
    }

    override fun show() {
        super.show()
        // Runs after super.show() so that onCreate has already created mBinding.
        if (mShowVip){
            mBinding.ivToChineseVip.visibility = View.VISIBLE
            mBinding.ivToEnglishVip.visibility = View.VISIBLE
        } else {
            mBinding.ivToChineseVip.visibility = View.GONE
            mBinding.ivToEnglishVip.visibility = View.GONE
        }
        onClickListeners()
    }

    fun show(callback: AudioTranslateSelectListener) {
        mCallback = callback
        show()
    }
}
