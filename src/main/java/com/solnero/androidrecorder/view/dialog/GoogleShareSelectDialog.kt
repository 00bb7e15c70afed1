/*
 * Shows a bottom dialog of share options for one recording item. The caller hands in the item and
 * a callback before the user picks an option. Each option button reports its EnShareMenuType
 * together with that item to the callback and then closes the dialog. Cancel only closes it. Every
 * time the dialog is shown, the VIP labels on three options are hidden or shown from the current
 * user profile.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.databinding.DialogGoogleShareSelectBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.LOG
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class GoogleShareSelectDialog @Inject constructor(
    @ActivityContext context: Context
) : BaseDialog(context, R.style.bottom_dialog) {
    /**
     * Receives the chosen share type and the item that was set through setFileExtItem.
     */
    interface GoogleShareSelectDialogCallback {
        fun onShareTypeChosen(type: EnShareMenuType, item: FileExtItem)
    }

    private val tag = GoogleShareSelectDialog::class.java.name
    /**
     * Stays null until setFileExtItem is called. Every option handler applies !! to it, so an
     * option clicked before the item is set throws.
     */
    private var fileExtItem: FileExtItem? = null
    /**
     * May be null, in which case an option click only dismisses the dialog.
     */
    private var callback: GoogleShareSelectDialogCallback? = null
    private lateinit var mBinding: DialogGoogleShareSelectBinding

    private fun initClickListener() {
        // Each listener runs its handler before the analytics tracking call. The handler has
        // already dismissed the dialog by the time the click is tracked.
        mBinding.btnFileShare.setOnClickListener { view ->
            onClickFileShareBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBinding.btnGenerateVideoShare.setOnClickListener { view ->
            onClickGenerateVideoShareBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBinding.btnShareRecognizeText.setOnClickListener { view ->
            onClickShareRecognizeTextBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBinding.btnExportWordFile.setOnClickListener { view ->
            onClickExportWordFileBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mBinding.btnExportPdfFile.setOnClickListener { view ->
            onClickExportPdfFileBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mBinding.btnCancel.setOnClickListener { view ->
            onClickCancelBtn()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun onClickCancelBtn() {
        this.dismiss()
    }

    private fun onClickExportPdfFileBtn() {
        // The callback runs before dismiss, so a listener that checks the dialog still sees it
        // showing. For example, tapping PDF calls onShareTypeChosen(SharePdf, item) and then
        // closes.
        callback?.onShareTypeChosen(EnShareMenuType.SharePdf, fileExtItem!!)
        this.dismiss()
    }

    private fun onClickExportWordFileBtn() {
        callback?.onShareTypeChosen(EnShareMenuType.ShareWord, fileExtItem!!)
        this.dismiss()
    }

    private fun onClickFileShareBtn() {
        callback?.onShareTypeChosen(EnShareMenuType.ShareAudioFile, fileExtItem!!)
        this.dismiss()
    }

    private fun onClickGenerateVideoShareBtn() {
        callback?.onShareTypeChosen(EnShareMenuType.ShareVideo, fileExtItem!!)
        this.dismiss()
    }

    private fun onClickShareRecognizeTextBtn() {
        callback?.onShareTypeChosen(EnShareMenuType.ShareRecognizeText, fileExtItem!!)
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(tag, "onCreate")
        this.setFullWidthScreen()
        this.setDefaultDialogAnim()

        // Inflated with no parent and not attached. The root then becomes the content view on the
        // next line.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this.context),
            R.layout.dialog_google_share_select,
            null,
            false
        )
        setContentView(mBinding.root)

        this.setBottomDialog()

        // Must come after inflation, because the listeners read mBinding.
        this.initClickListener()
    }

    fun setCallback(callback: GoogleShareSelectDialogCallback?) {
        this.callback = callback
    }

    fun setFileExtItem(fileExtItem: FileExtItem) {
        this.fileExtItem = fileExtItem
    }

    override fun show() {
        // On the first show, Dialog.show runs onCreate, which initialises mBinding. The label code
        // below depends on that, so it has to stay after super.show().
        super.show()
        LOG.e(tag, "show")

        val profileUserInfo = ProfileUserInfo.getInstance()
        // The VIP flag is read again on every show, so a change made between shows is picked up.
        // The labels belong to PDF, Word and recognized-text sharing. Audio-file and video sharing
        // have no label here.
        if (profileUserInfo.isVip) {
            mBinding.ivExportPdfFileVipLabel.visibility = View.GONE
            mBinding.ivExportWordFileVipLabel.visibility = View.GONE
            mBinding.ivShareRecognizeTextVipLabel.visibility = View.GONE
        } else {
            mBinding.ivExportPdfFileVipLabel.visibility = View.VISIBLE
            mBinding.ivExportWordFileVipLabel.visibility = View.VISIBLE
            mBinding.ivShareRecognizeTextVipLabel.visibility = View.VISIBLE
        }
    }
}
