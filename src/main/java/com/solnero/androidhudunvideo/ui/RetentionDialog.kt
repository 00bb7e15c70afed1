/*
 * Shows a full-width offer dialog with a three-minute countdown, and turns the user's choice into
 * a callback. On creation it inflates the binding, stretches the window, wires the three clickable
 * views, preselects WeChat and starts the timer. The pay button checks that the chosen payment app
 * is installed, then asks the callback to pay, or shows a toast if the app is missing. Every exit
 * path goes through dismiss, which stops the timer before closing.
 */
package com.solnero.androidhudunvideo.ui

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.databinding.DialogRetentionBinding
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidrecorder.view.toast.ToastUtils

class RetentionDialog(val activity: Activity, private val callback: CallbackClick) :
    SafeDialog(activity, R.style.dialog_style) {

    interface CallbackClick {
        fun onRetentionAccepted()
        fun onAliPayRequested(packageId: Int, money: Float)
        fun onWeChatPayRequested(packageId: Int, money: Float)
    }

    private lateinit var mBinding: DialogRetentionBinding
    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity), R.layout.dialog_retention, null, false
        )

        window?.let {
            // Removing the decor padding lets the MATCH_PARENT width below reach the screen edges.
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = lp
        }

        setContentView(mBinding.root)
        mBinding.startPayImage.setOnClickListener {
            // The binding is still readable after dismiss, so pay can check the selection
            // afterwards.
            dismiss()
            pay()
        }
        mBinding.agreementText.setOnClickListener {
            dismiss()
            callback.onRetentionAccepted()
        }
        mBinding.closeImage.setOnClickListener {
            dismiss()
            // Closing also finishes the host activity, not just the dialog.
            activity.finish()
        }
        // This sets WeChat as the default, so pay takes the WeChat branch unless the user changes
        // it.
        mBinding.rgMoneyTypeSelect.selectViewId = mBinding.rbWeChat.id
        startCountDown()
    }

    private fun startCountDown() {
        // 1000 * 60 * 3 = 180000 ms, which is three minutes; the 1 ms interval makes onTick
        // refresh the timer view as often as the timer delivers ticks.
        countDownTimer = object : CountDownTimer(1000 * 60 * 3, 1) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                mBinding.timerView.setTimestamp(millisUntilFinished)
            }
        }.start()
    }

    private fun pay() {
        // The package id and price are fixed here and passed unchanged to whichever callback runs.
        val packageId = 1448
        val money = 9.9f
        if (mBinding.rgMoneyTypeSelect.selectViewId == R.id.rb_we_chat) {
            // 检测是否安装微信
            if (ProjectUtil.isWeChatInstalled(activity))
                callback.onWeChatPayRequested(packageId, money)
            else
                ToastUtils.showTextResId(R.string.wechat_not_installed_toast)
        } else {
            // 检测是否安装支付宝
            if (ProjectUtil.isAlipayInstalled(activity))
                callback.onAliPayRequested(packageId, money)
            else
                ToastUtils.showTextResId(R.string.not_install_ali_pay)
        }
    }

    override fun dismiss() {
        // Cancelling here stops the ticks from updating a closed dialog; when the timer finishes
        // on its own, the cancel is harmless.
        countDownTimer.cancel()
        super.dismiss()
    }
}
