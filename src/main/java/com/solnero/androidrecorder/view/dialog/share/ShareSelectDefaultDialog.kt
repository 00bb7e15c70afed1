/*
 * Shows a full-width bottom share menu whose layout is bound to this dialog as its click callback
 * and to a view model that carries the user's VIP state. A tapped entry is passed to the callback
 * property, and the cancel button closes the dialog.
 */
package com.solnero.androidrecorder.view.dialog.share

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.databinding.DialogShareSelectDefaultBinding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.qualifiers.ActivityContext

class ShareSelectDefaultDialog(@ActivityContext ctx: Context) :
        BaseDialog(ctx, R.style.dialogsp), ShareSelectDefaultDialogCallback {
    var callback: ((EnShareMenuType) -> Unit)? = null
    private lateinit var binding: DialogShareSelectDefaultBinding
    private val tag = "ShareSelectDefaultDialog"
    private val viewModel = ShareSelectViewModel()

    /**
     * Forwards the tapped menu type without dismissing the dialog, and does nothing if no callback
     * was assigned.
     */
    override fun onClickShareToItem(menu: EnShareMenuType) {
        callback?.invoke(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(tag, "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_share_select_default, null, false)
        binding.setCallback(this)
        binding.setViewModel(viewModel)
        setContentView(binding.root)
        setBottomDialog()
    }

    /**
     * The VIP flag is refreshed from the profile on every show, so each opening reflects the
     * current state. The cancel listener is set only after super.show(), because the first show
     * runs onCreate, which creates the lateinit binding.
     */
    override fun show() {
        val info = ProfileUserInfo.getInstance()
        viewModel.vipStatus.value = info.isVip()
        super.show()
        binding.btnCancel.setOnClickListener { dismiss() }
    }


}
