/*
 * Bottom-anchored dialog that offers three VIP plans and starts payment through the caller's
 * CallbackClick. Toggling a plan button updates the timer view's coupon amount, and the
 * payment-method group starts on WeChat. The open button dismisses the dialog, and pay then maps
 * the checked plan to a package id and price. It calls the WeChat or Alipay callback only if that
 * app is installed, and shows a toast otherwise. The close icon just dismisses without any
 * callback.
 */
package com.solnero.androidhudunvideo.ui.view

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.welbetec.framekt.view.SafeDialog
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.databinding.DialogContinueVipBinding
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.view.VipTypeButton
import com.solnero.androidrecorder.view.toast.ToastUtils

/**
 * VIP 挽留 界面
 */
class ContinueVipDialog(
    private val activity: Activity,
    private val startPay: CallbackClick
) :
    SafeDialog(activity, R.style.dialog_style_bottom) {
    /**
     * Set in onCreate, and every listener and pay rely on it.
     */
    private lateinit var mBinding: DialogContinueVipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_continue_vip,
            null,
            false
        )
        mBinding.closeImage.setOnClickListener {
            dismiss()
        }
        mBinding.openVipText.setOnClickListener {
            dismiss()
            pay()
        }
        mBinding.timerView.setDes("老用户专属优惠")
        mBinding.foreverButton.setOnToggleListener(object : VipTypeButton.OnVipToggleListener {
            override fun onToggle() {
                // Each plan toggle sends its own fixed coupon amount, so the timer text follows
                // the selected plan.
                mBinding.timerView.setCoupon(-210)
            }
        })
        mBinding.vipYear.setOnToggleListener(object : VipTypeButton.OnVipToggleListener {
            override fun onToggle() {
                mBinding.timerView.setCoupon(-110)
            }
        })
        mBinding.vipMonth.setOnToggleListener(object : VipTypeButton.OnVipToggleListener {
            override fun onToggle() {
                mBinding.timerView.setCoupon(-40)
            }
        })
        mBinding.rgMoneyTypeSelect.selectViewId = R.id.rb_we_chat
        // The agreement text closes the dialog and reports onCancel, whose handler opens the agreement.
        mBinding.userAgreementText.setOnClickListener {
            dismiss()
            startPay.onCancel()
        }

        setContentView(mBinding.root)
    }

    override fun show() {
        super.show()
        // Applied after super.show, once the window exists, to pin the dialog to the bottom at
        // full display width.
        window!!.setGravity(Gravity.BOTTOM)
        val display = activity.windowManager.defaultDisplay
        val lp = window!!.attributes
        lp.width = display.width //设置宽度
        window!!.attributes = lp
    }

    private fun pay() {
        // package id and price of the chosen VIP plan
        val moneyType: Int
        val money: Float
        // Year is checked before month. Anything else, including the forever button or no checked
        // plan, falls to the 389 package at 118.
        when {
            mBinding.vipYear.isChecked -> {
                moneyType = 388
                money = 78.0f
            }
            mBinding.vipMonth.isChecked -> {
                moneyType = 387
                money = 18.0f
            }

            else -> {
                moneyType = 389
                money = 118.0f
            }
        }
        // Any selection other than the WeChat button is treated as Alipay.
        if (mBinding.rgMoneyTypeSelect.selectViewId == R.id.rb_we_chat) {
            if (ProjectUtil.isWeChatInstalled(activity)) {
                startPay.onWeChatPay(moneyType, money)
            } else {
                ToastUtils.showTextResId(R.string.wechat_not_installed_toast)
            }
        } else {
            if (ProjectUtil.isAlipayInstalled(activity)) {
                startPay.onAliPay(moneyType, money)
            } else {
                ToastUtils.showTextResId(R.string.not_install_ali_pay)
            }
        }
    }

    /**
     * onCancel fires only from the agreement text. Closing through the icon reports nothing.
     */
    interface CallbackClick {
        fun onCancel()
        fun onWeChatPay(packageId: Int, money: Float)
        fun onAliPay(packageId: Int, money: Float)
    }
}
