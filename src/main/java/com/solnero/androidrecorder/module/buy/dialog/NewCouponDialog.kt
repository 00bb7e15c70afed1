/*
 * Shows a new-coupon offer with a three-minute countdown and reports acceptance through
 * CouponDialogCallback. Each show reloads the coupon item and starts the timer. Each tick updates
 * the time text while the dialog is visible, and expiry posts the cancel path to the main thread.
 * Every exit path (confirm, cancel, background tap, outside touch, expiry) records acceptance as
 * true, calls onCouponConfirmed and dismisses, and dismiss stops the timer.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.config.NewCouponItem
import com.solnero.androidrecorder.databinding.DialogNewCouponBinding
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.buy.util.PayDataUtil
import com.solnero.androidrecorder.module.buy.util.PayTimeFormat
import com.solnero.androidrecorder.view.ticker.RxCountDownTimer
import dagger.hilt.android.qualifiers.ActivityContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class NewCouponDialog @Inject constructor(@ActivityContext context: Context) : BaseDialog(context,
    R.style.dialogsp) {
    private val tag = "NewCouponDialog"
    private lateinit var mBinding: DialogNewCouponBinding
    private var mNewCouponItem = NewCouponItem()
    /**
     * Optional. When it is null, the exit paths still record acceptance and dismiss.
     */
    var callback: CouponDialogCallback? = null
    private var mCountDownTimer: RxCountDownTimer = object : RxCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
        override fun onTick(millisUntilFinished: Long) {
            // Ticks are ignored while the dialog is not showing, so hidden views are not updated.
            if (this@NewCouponDialog.isShowing) {
                onTickShow(millisUntilFinished)
            }
        }

        override fun onFinish() {
            val task = Runnable {
                // Checked inside the posted task, so a dialog dismissed before the task runs is
                // not confirmed or dismissed again.
                if (this@NewCouponDialog.isShowing) {
                    onClickCancelBtn()
                }
            }
            ThreadPoolWrapper.postToMainThread(task)
        }
    }

    private fun initTimer() {
        mCountDownTimer.start()
    }

    /**
     * Behaves exactly like onClickOkBtn: cancelling still records the coupon as accepted.
     */
    private fun onClickCancelBtn() {
        saveData(true)
        callback?.onCouponConfirmed()
        dismiss()
    }

    private fun onClickOkBtn() {
        saveData(true)
        callback?.onCouponConfirmed()
        dismiss()
    }

    private fun onTickShow(millisUntilFinished: Long) {
        // A negative remaining time leaves the previous text in place.
        if (millisUntilFinished >= 0) {
            mBinding.tvTime.text = PayTimeFormat.formatCountdown(millisUntilFinished)
        }
    }

    private fun saveData(userAccept: Boolean) {
        PayDataUtil.acceptNewCouponItem(userAccept)
    }

    override fun dismiss() {
        super.dismiss()
        mCountDownTimer.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenProgressDialog()
        mBinding = DialogNewCouponBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.btnOk.setOnClickListener { onClickOkBtn() }
        mBinding.rootLayout.setOnClickListener { onClickOkBtn() }
        // Consume clicks so they don't reach the root layout
        mBinding.mainLayout.setOnClickListener { }
        mBinding.btnCancel.setOnClickListener { onClickCancelBtn() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onClickCancelBtn()
        }
        return super.onTouchEvent(event)
    }

    /**
     * The timer starts here rather than in onCreate, so each show calls start again after a
     * dismiss has stopped it.
     */
    override fun show() {
        super.show()
        mNewCouponItem = PayDataUtil.getNewCouponItem()
        initTimer()
    }
}
