/*
 * Centered dialog offering share targets for a given share mode. show() stores the mode and a
 * callback, and each tapped item is reported to that callback together with the stored mode.
 */
package com.solnero.androidrecorder.view.dialog.share

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.databinding.DialogShareToDefaultBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.LOG

/**
 * 分享方式弹窗
 */
class ShareToAppSelectDialog(ctx: Context) :
    BaseDialog(ctx, R.style.dialogsp), ShareToAppSelectDialogCallback {
    private lateinit var binding: DialogShareToDefaultBinding
    private val tag = "ShareToAppSelectDialog"
    private val viewModel = ShareSelectViewModel()
    private var mode: EnAudioShareMode = EnAudioShareMode.PUBLIC_SHARE
    private var callback: ((EnAudioShareMode, EnShareMenuType) -> Unit)? = null

    /**
     * Reports the mode passed to the latest show() along with the tapped menu. Without a callback
     * the tap is ignored and the dialog stays open.
     */
    override fun onClickShareItem(
        menu: EnShareMenuType,
    ) {
        callback?.invoke(mode, menu)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.dialog_share_to_default, null, false
        )
        binding.setCallback(this)
        binding.setViewModel(viewModel)
        window?.setGravity(Gravity.CENTER)
        setContentView(binding.root)
    }

    /**
     * super.show() must run first, because the first show triggers onCreate, which assigns the
     * lateinit binding used for the share icon listener. Tapping that icon dismisses the dialog.
     */
    fun show(type: EnAudioShareMode, callback: ((EnAudioShareMode, EnShareMenuType) -> Unit)?) {
        super.show()
        this.mode = type
        this.callback = callback
        LOG.e(tag, "show")
        binding.ivShareIcon.setOnClickListener {
            dismiss()
        }
    }
}
