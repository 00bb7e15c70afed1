/*
 * Shows a bottom dialog with three export choices and a cancel button, and reports the choice as
 * an Int to one lambda. safeShow stores the lambda and shows the dialog through showDialogSafely.
 * onCreate inflates the binding, and the overridden show() sets the VIP badges and then attaches
 * the click listeners. Unlike the copy dialog, the listeners are bound in show(), after
 * super.show() has made sure that onCreate has run and the binding exists.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogExportResultSelectBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class ExportResultSelectDialog @Inject constructor(
    @ActivityContext context: Context
) : BaseDialog(context, R.style.bottom_dialog) {

    /**
     * When this is null, every button only dismisses the dialog and reports nothing.
     */
    private var callback: ((Int) -> Unit)? = null
    private lateinit var mBinding: DialogExportResultSelectBinding

    private var mShowVip: Boolean = false

    // 回调参数为所选导出类型，-1 表示取消
    private fun initClickListener() {
        // Despite the view names, this button reports 0, the translate button reports 1 and the
        // all button reports 2.
        mBinding.btnCopyRecognizeResult.setOnClickListener { view ->
            callback?.invoke(0)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.btnCopyTranslateResult.setOnClickListener { view ->
            callback?.invoke(1)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.btnCopyAllResult.setOnClickListener { view ->
            callback?.invoke(2)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.cancel.setOnClickListener { view ->
            callback?.invoke(-1)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        mBinding = DialogExportResultSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setBottomDialog()
    }

    fun safeShow(callback: ((Int) -> Unit)?) {
        // Set before showing so the listeners bound in show() call the current lambda; a later
        // safeShow replaces it.
        this.callback = callback
        this.showDialogSafely()
    }

    override fun show() {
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
        // Runs on every show, and each setOnClickListener replaces the view's previous listener,
        // so repeated shows do not stack handlers.
        initClickListener()
    }
}
