/*
 * Shows a bottom dialog with three copy choices and a cancel button, and passes the choice to a
 * callback the caller supplies. The caller passes that callback to show(callback), which stores it
 * and then runs the overridden show(). On the first show, onCreate inflates the binding and wires
 * the clicks, and show() then sets the three VIP badges from mShowVip. Each choice calls its
 * matching callback method and then dismisses the dialog, while cancel only dismisses it. Every
 * click is reported to SensorsDataAutoTrackHelper after its handler has run.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogCopyResultSelectBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class CopyResultSelectDialog @Inject constructor(
    @ActivityContext context: Context
) : BaseDialog(context, R.style.bottom_dialog) {

    private lateinit var mBinding: DialogCopyResultSelectBinding
    /**
     * Stays null if the plain show() is used, and then the choice buttons only dismiss the dialog.
     */
    private var mCallback: CopyResultSelectDialogCallback? = null

    /**
     * Read on every show() to decide whether the three badge views are VISIBLE or GONE.
     */
    private var mShowVip: Boolean = false

    private fun initClickListener() {
        mBinding.btnCopyRecognizeResult.setOnClickListener { view ->
            onClickCopyRecognizeResultBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.btnCopyTranslateResult.setOnClickListener { view ->
            onClickCopyTranslateResultBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.btnCopyAllResult.setOnClickListener { view ->
            onClickCopyAllResultBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.cancel.setOnClickListener { view ->
            onClickCancel()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun onClickCancel() {
        dismiss()
    }

    private fun onClickCopyAllResultBtn() {
        mCallback?.onCopyAllResult()
        dismiss()
    }

    private fun onClickCopyRecognizeResultBtn() {
        // Passes true for isDialog; the other two callback methods take no argument.
        mCallback?.onCopyRecognizeResult(true)
        dismiss()
    }

    private fun onClickCopyTranslateResultBtn() {
        mCallback?.onCopyTranslateResult()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogCopyResultSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
        initClickListener()
    }

    override fun show() {
        // super.show() must come first, because the first show triggers onCreate, which assigns
        // the lateinit mBinding; touching the badges before that would throw.
        super.show()
        if (mShowVip) {
            mBinding.ivVipCopyRecognizeResult.visibility = View.VISIBLE
            mBinding.ivVipCopyTranslateResult.visibility = View.VISIBLE
            mBinding.ivVipCopyAllResult.visibility = View.VISIBLE
        } else {
            mBinding.ivVipCopyRecognizeResult.visibility = View.GONE
            mBinding.ivVipCopyTranslateResult.visibility = View.GONE
            mBinding.ivVipCopyAllResult.visibility = View.GONE
        }
    }

    fun show(callback: CopyResultSelectDialogCallback) {
        // Stored before showing so the click handlers use it; a later call replaces the earlier
        // callback.
        mCallback = callback
        show()
    }

    interface CopyResultSelectDialogCallback {
        fun onCopyTranslateResult()
        fun onCopyRecognizeResult(isDialog: Boolean)
        fun onCopyAllResult()
    }
}
