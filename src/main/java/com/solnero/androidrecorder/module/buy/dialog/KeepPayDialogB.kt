/*
 * A retention payment dialog that counts down three minutes and lets the user pick WeChat Pay or
 * Alipay before confirming. Callers set the initial method with setPayMethod before show(),
 * because show() reads it once to mark one checkbox and then logs a view event. onCreate inflates
 * the binding, wires the clicks and starts the timer. Confirming happens on a background tap, when
 * the timer finishes, or on cancel when fromShortCut is true. It reports the checked method and
 * then confirmation to callback before dismissing, and dismiss stops the timer.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.enums.EnPayMethodKey.PAY_METHOD_ALI
import com.solnero.androidrecorder.data.enums.EnPayMethodKey.PAY_METHOD_WECHAT
import com.solnero.androidrecorder.databinding.DialogKeepPayBBinding
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.buy.util.PayDataUtil
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.view.ticker.RxCountDownTimer
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 挽留支付弹窗（B版）
 */
class KeepPayDialogB(context: Context, callback: KeepPayDialogCallback) :
    BaseDialog(context, R.style.dialogsp) {

    /**
     * 挽留支付回调
     */
    var callback: KeepPayDialogCallback = callback

    /**
     * 是否是通过快捷方式呼起的
     */
    private var fromShortCut = false

    /**
     * Only read in show() to preselect a checkbox; the method reported on confirm comes from the
     * checkbox state, not from this field.
     */
    private var mPayMethod: EnPayMethodKey = PAY_METHOD_WECHAT

    /**
     * Assigned in onCreate; every handler and show() touch it only after that.
     */
    private lateinit var mBinding: DialogKeepPayBBinding

    private val tag = KeepPayDialogB::class.java.simpleName

    /**
     * Runs for 180 seconds; when it ends, the dialog confirms payment on its own.
     */
    private val mCountDownTimer = object : RxCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
        override fun onTick(millisUntilFinished: Long) {
            // Negative remaining times are ignored, so the labels never show a negative value.
            if (millisUntilFinished >= 0) {
                onTickShow(millisUntilFinished)
            }
        }

        override fun onFinish() {
            LOG.e(tag, "onFinish ")
            // Confirmation is posted to the main thread because it updates views and dismisses the
            // dialog.
            ThreadPoolWrapper.postToMainThread(Runnable { onClickOkBtn() })
        }
    }

    private fun onClickAliPayBtn() {
        mBinding.aliPayCheckBox.isSelected = true
        mBinding.wechatPayCheckBox.isSelected = false
    }

    private fun onClickCancelBtn() {
        // 通过快捷方式呼起时，取消按确认处理
        if (fromShortCut) {
            onClickOkBtn()
        } else {
            LOG.e(tag, "onClickCancelBtn")
            // Cancel records false here, while confirm records true in onClickOkBtn.
            PayDataUtil.recordKeepPayShow(false)
            callback.onPaymentCancelled()
            this.dismissDialogSafely()
        }
    }

    private fun onClickOkBtn() {
        LOG.e(tag, "onClickOkBtn")
        trackHdEventButtonClick(
            R.string.statistic_keep_the_popup,
            R.string.statistic_open_now
        )
        PayDataUtil.recordKeepPayShow(true)
        // Any state where WeChat is not checked, including neither box checked, reports Alipay.
        if (mBinding.wechatPayCheckBox.isSelected) {
            callback.onPayMethodSelected(PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(PAY_METHOD_ALI)
        }
        // The method is reported before confirmation, so the callback knows the choice when it is
        // told to pay.
        callback.onPaymentConfirmed()
        this@KeepPayDialogB.dismissDialogSafely()
    }

    private fun onClickWeChatPayBtn() {
        mBinding.aliPayCheckBox.isSelected = false
        mBinding.wechatPayCheckBox.isSelected = true
    }

    /**
     * Hours come from integer division, for example 125000 / 3600000 = 0, shown as "00". Minutes
     * and seconds are the Calendar fields of a Date built from the same milliseconds.
     */
    private fun onTickShow(millisUntilFinished: Long) {
        LOG.e(tag, "onTick $millisUntilFinished")
        val calendar = Calendar.getInstance()
        val date = Date(millisUntilFinished)
        calendar.setTime(date)
        mBinding.hour.text = String.format(
            "%02d", millisUntilFinished / TimeUnit.HOURS.toMillis(1)
        )
        mBinding.minute.text = String.format(
            "%02d",
            calendar[Calendar.MINUTE]
        )
        mBinding.second.text = String.format(
            "%02d",
            calendar[Calendar.SECOND]
        )
    }

    override fun dismiss() {
        super.dismiss()
        // Stopping after dismissal keeps later ticks from writing labels and keeps onFinish from
        // confirming a closed dialog.
        mCountDownTimer.stop()
    }

    val abTestType: EnAbTestType
        get() {
            // Read fresh on every access; show() reads the same profile value directly rather than
            // through this property.
            val abTestType = ProfileH5Pay.instance.abTestType
            return abTestType
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogKeepPayBBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding.root)
        // A tap anywhere on the background counts as confirmation, not cancellation.
        mBinding.bgMain.setOnClickListener { v: View? ->
            onClickOkBtn()
        }
        mBinding.cancelButton.setOnClickListener { v: View? ->
            onClickCancelBtn()
        }
        // The row and its checkbox lead to the same handler, and each handler checks one box and
        // clears the other, so at most one stays checked.
        mBinding.aliPayLayout.setOnClickListener { v: View? ->
            onClickAliPayBtn()
        }
        mBinding.aliPayCheckBox.setOnClickListener { v: View? ->
            onClickAliPayBtn()
        }
        mBinding.wechatPayLayout.setOnClickListener { v: View? ->
            onClickWeChatPayBtn()
        }
        mBinding.wechatPayCheckBox.setOnClickListener { v: View? ->
            onClickWeChatPayBtn()
        }
        // The timer starts on creation, which the first show() triggers.
        mCountDownTimer.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 点击弹窗外部视为取消
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        // The event still goes to the base handling after the cancel logic runs.
        return super.onTouchEvent(event)
    }

    /**
     * 设置是否是通过快捷方式呼起的
     */
    fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    /**
     * 设置支付方式
     */
    fun setPayMethod(payMethod: EnPayMethodKey) {
        mPayMethod = payMethod
    }

    override fun show() {
        super.show()
        // This runs after super.show() because the binding exists only once onCreate has run.
        if (mPayMethod == PAY_METHOD_WECHAT) {
            mBinding.wechatPayCheckBox.isSelected = true
            mBinding.aliPayCheckBox.isSelected = false
        } else {
            mBinding.wechatPayCheckBox.isSelected = false
            mBinding.aliPayCheckBox.isSelected = true
        }
        // The A/B test type name is sent with the view event.
        trackEventView(
            context,
            IdDisplayUtil.getString(
                R.string.statistic_keep_the_popup
            ),
            ProfileH5Pay.instance.abTestType
                .name, "")
    }
}
