/*
 * Shows a retention dialog where the user picks WeChat or Alipay and then confirms or cancels
 * payment, reporting the outcome through KeepPayDialogCallback. onCreate inflates the layout,
 * wires the click handlers and starts a three-minute countdown whose ticks fill the hour, minute
 * and second fields. When the countdown expires, confirmation runs on the main thread as if the
 * user had tapped it. setPayMethod and setFromShortCut must be called before show, which copies
 * the stored method into the selection states that the confirm path later reads. dismiss stops the
 * countdown.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.databinding.DialogKeepPayCBinding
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

class KeepPayDialogC(context: Context, var callback: KeepPayDialogCallback) : BaseDialog(context, R.style.dialogsp) {
    private val tag = "KeepPayDialogB"
    private lateinit var mBinding: DialogKeepPayCBinding
    fun getAbTestType(): EnAbTestType {
        return ProfileH5Pay.instance.abTestType
    }

    /**
     * When true, every cancel path (the cancel button or an outside touch) confirms payment
     * instead.
     */
    private var fromShortCut = false
    /**
     * Method to preselect on show. It is only read there, so a later change needs another show to
     * appear.
     */
    private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT
    /**
     * Countdown of three minutes, given in seconds. It is started once in onCreate and stopped in
     * dismiss.
     */
    private var mCountDownTimer: RxCountDownTimer = object : RxCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
        override fun onTick(millisUntilFinished: Long) {
            if (millisUntilFinished >= 0) {
                onTickShow(millisUntilFinished)
            }
        }

        // Confirmation touches views and the callback, so it is posted to the main thread rather
        // than run from the timer callback. On expiry the dialog therefore pays with whichever
        // method is selected.
        override fun onFinish() {
            LOG.e(tag, "onFinish ")
            val task = Runnable { onClickOkBtn() }
            ThreadPoolWrapper.postToMainThread(task)
        }
    }

    private fun onClickAliPayBtn() {
        mBinding.cbAliPay.isSelected = true
        mBinding.cbWechatPay.isSelected = false
    }

    private fun onClickCancelBtn() {
        // When opened from a shortcut, cancelling proceeds to payment instead
        if (fromShortCut) {
            onClickOkBtn()
        } else {
            LOG.e(tag, "onClickCancelBtn")
            PayDataUtil.recordKeepPayShow(false)
            callback.onPaymentCancelled()
            this.dismissDialogSafely()
        }
    }

    /**
     * Reads the selection from the checkbox views, not from mPayMethod, so the user's taps win; if
     * WeChat is not selected, Alipay is assumed. The method is reported before onPaymentConfirmed
     * so the receiver knows it when confirming.
     */
    private fun onClickOkBtn() {
        LOG.e(tag, "onClickOkBtn")
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.statistic_open_now)
        PayDataUtil.recordKeepPayShow(true)
        if (mBinding.cbWechatPay.isSelected) {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)
        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        callback.onPaymentConfirmed()
        this.dismissDialogSafely()
    }

    private fun onClickWeChatPayBtn() {
        mBinding.cbAliPay.isSelected = false
        mBinding.cbWechatPay.isSelected = true
    }

    /**
     * Hours come from integer division: for example, 125000 ms / 3600000 gives 0, shown as "00".
     * Minutes and seconds are read from a Calendar set to a Date of the remaining millis.
     */
    private fun onTickShow(millisUntilFinished: Long) {
        LOG.e(tag, "onTick $millisUntilFinished")
        val calendar = Calendar.getInstance()
        calendar.time = Date(millisUntilFinished)
        mBinding.tvHour.text = String.format("%02d", millisUntilFinished / TimeUnit.HOURS.toMillis(1))
        mBinding.tvMinuter.text = String.format("%02d", calendar[Calendar.MINUTE])
        mBinding.tvSecond.text = String.format("%02d", calendar[Calendar.SECOND])
    }

    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogKeepPayCBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.bgMain.setOnClickListener { onClickOkBtn() }
        mBinding.btnCancel.setOnClickListener { onClickCancelBtn() }
        mBinding.layoutAliPay.setOnClickListener { onClickAliPayBtn() }
        mBinding.cbAliPay.setOnClickListener { onClickAliPayBtn() }
        mBinding.layoutWechatPay.setOnClickListener { onClickWeChatPayBtn() }
        mBinding.cbWechatPay.setOnClickListener { onClickWeChatPayBtn() }
        mCountDownTimer.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    fun setPayMethod(payMethod: EnPayMethodKey) {
        mPayMethod = payMethod
    }

    /**
     * The selection is applied after super.show() because the first show triggers onCreate, which
     * creates mBinding. Setting it earlier would hit the uninitialized lateinit.
     */
    override fun show() {
        super.show()
        if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.cbWechatPay.isSelected = true
            mBinding.cbAliPay.isSelected = false
        } else {
            mBinding.cbWechatPay.isSelected = false
            mBinding.cbAliPay.isSelected = true
        }
        val eventStatistics = IdDisplayUtil.getString(R.string.statistic_keep_the_popup)
        trackEventView(context, eventStatistics, ProfileH5Pay.instance.abTestType.name, "")
    }
}
