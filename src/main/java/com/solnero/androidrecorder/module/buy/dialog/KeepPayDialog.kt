/*
 * Shows a pay-method chooser dialog with a three-minute countdown and reports the outcome to a
 * KeepPayDialogCallback. Confirming records the show, reports the checked method and then
 * confirmation. It happens through the OK button, a tap on the root layout outside the main panel,
 * or the countdown running out. Cancelling, by the cancel button or an outside touch, reports
 * cancellation, except after setFromShortCut(true), where it confirms instead. setPayMethod should
 * be called before show, which copies it into two mutually exclusive checkboxes; the timer starts
 * in onCreate and stops in dismiss.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.databinding.DialogKeepPayBinding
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
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class KeepPayDialog(context: Context, callback: KeepPayDialogCallback) :
    BaseDialog(context, R.style.dialogsp) {
    private lateinit var mBinding: DialogKeepPayBinding
    private val mCountDownTimer: RxCountDownTimer
    var callback: KeepPayDialogCallback

    private var fromShortCut = false
    private val tag = "KeepPayDialog"
    /**
     * Only read by show to preset the checkboxes. After that, the checkbox state, not this field,
     * decides what onClickOkBtn reports.
     */
    private var mPayMethod = EnPayMethodKey.PAY_METHOD_WECHAT

    init {
        this.callback = callback

        // Given 180, which is three minutes in seconds; each tick redraws the hh:mm:ss display.
        mCountDownTimer = object : RxCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished < 0) {
                    return
                }
                onTickShow(millisUntilFinished)
            }

            override fun onFinish() {
                LOG.e(tag, "onFinish ")
                // onClickOkBtn touches views and dismisses the dialog, so it is posted to the main
                // thread whatever thread onFinish arrives on.
                ThreadPoolWrapper.postToMainThread(Runnable {
                    onClickOkBtn()
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogKeepPayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.btnOk.setOnClickListener {
            onClickOkBtn()
        }
        mBinding.rootLayout.setOnClickListener {
            onClickOkBtn()
        }
        // Swallow clicks so they don't reach the root layout
        mBinding.mainLayout.setOnClickListener {

        }
        mBinding.btnCancel.setOnClickListener {
            onClickCancelBtn()
        }

        mBinding.layoutAliPay.setOnClickListener {
            onClickAliPayBtn()
        }
        mBinding.cbAliPay.setOnClickListener {
            onClickAliPayBtn()
        }
        mBinding.layoutWechatPay.setOnClickListener {
            onClickWeChatPayBtn()
        }
        mBinding.cbWechatPay.setOnClickListener {
            onClickWeChatPayBtn()
        }

        mCountDownTimer.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // An outside touch counts as cancel, and the event still goes on to the superclass.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    override fun dismiss() {
        // Stopping here keeps the countdown from reaching onFinish and running the confirm path
        // after the dialog has closed.
        mCountDownTimer.stop()
        super.dismiss()
    }

    override fun show() {
        // super.show() runs onCreate on first show, so mBinding is ready before the checkboxes are
        // set below. Any method other than WeChat selects Alipay.
        super.show()
        if (mPayMethod == EnPayMethodKey.PAY_METHOD_WECHAT) {
            mBinding.cbWechatPay.isSelected = true
            mBinding.cbAliPay.isSelected = false
        } else {
            mBinding.cbWechatPay.isSelected = false
            mBinding.cbAliPay.isSelected = true
        }


        val stringById = IdDisplayUtil.getString(R.string.statistic_keep_the_popup)
        trackEventView(
            context,
            stringById,
            ProfileH5Pay.instance.abTestType.name,
            ""
        )

    }


    /**
     * Read from ProfileH5Pay on every access, not cached.
     */
    val abTestType: EnAbTestType
        get() = ProfileH5Pay.instance.abTestType

    fun setFromShortCut(fromShortCut: Boolean) {
        this.fromShortCut = fromShortCut
    }

    fun setPayMethod(payMethod: EnPayMethodKey) {
        mPayMethod = payMethod
    }

    private fun onClickCancelBtn() {
        // When opened from a shortcut there is no cancel path: cancel falls through to the confirm
        // logic.
        if (fromShortCut) {
            onClickOkBtn()
        } else {
            LOG.e(tag, "onClickCancelBtn")
            PayDataUtil.recordKeepPayShow(false)
            callback.onPaymentCancelled()
            this.dismissDialogSafely()
        }

    }

    private fun onClickOkBtn() {
        LOG.e(tag, "onClickOkBtn")
        trackHdEventButtonClick(R.string.statistic_keep_the_popup, R.string.statistic_open_now)
        PayDataUtil.recordKeepPayShow(true)
        // The WeChat checkbox wins if selected; otherwise Alipay is reported. So exactly one
        // method is always sent, followed by onPaymentConfirmed.
        if (mBinding.cbWechatPay.isSelected) {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_WECHAT)

        } else {
            callback.onPayMethodSelected(EnPayMethodKey.PAY_METHOD_ALI)
        }
        callback.onPaymentConfirmed()

        this.dismissDialogSafely()
    }


    private fun onClickAliPayBtn() {
        mBinding.cbAliPay.isSelected = true
        mBinding.cbWechatPay.isSelected = false
    }

    private fun onClickWeChatPayBtn() {
        mBinding.cbAliPay.isSelected = false
        mBinding.cbWechatPay.isSelected = true
    }

    private fun onTickShow(millisUntilFinished: Long) {
        LOG.e(tag, "onTick $millisUntilFinished")
        // UTC so the remaining time isn't shifted by the device's zone offset
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = Date(millisUntilFinished)
        // Hours come from dividing the millis, and minutes and seconds from the UTC calendar
        // fields. For example, 150,000 ms shows 00:02:30.
        mBinding.tvHour.text = String.format(
            "%02d",
            millisUntilFinished / TimeUnit.HOURS.toMillis(1)
        )

        mBinding.tvMinuter.text = String.format(
            "%02d",
            calendar[Calendar.MINUTE]
        )
        mBinding.tvSecond.text = String.format(
            "%02d",
            calendar[Calendar.SECOND]
        )
    }

}
