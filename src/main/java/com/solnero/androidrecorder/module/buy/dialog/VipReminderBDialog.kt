/*
 * Shows reminder layout B with a three-minute countdown. show() checks the view model before
 * displaying the dialog and starting the timer. Each tick switches to the main scope to write the
 * minutes and seconds into the views. When the countdown ends, the OK button is clicked
 * programmatically. Every way out (OK, cancel, dismiss) stops the timer, and dismissal also
 * cancels any pending UI coroutines.
 */
package com.solnero.androidrecorder.module.buy.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogVipReminderBBinding
import com.solnero.androidrecorder.module.buy.util.PayTimeUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.ticker.RxCountDownTimer
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VipReminderBDialog @Inject constructor(
    private val viewModel: VipReminderViewModel,
) : Hilt_VipReminderBDialog<DialogVipReminderBBinding>(R.layout.dialog_vip_reminder_b) {
    private var okCallback: ((isExpired: Boolean) -> Unit)? = null

    private val tag = "VipReminderBDialog"
    /**
     * MainScope runs on the main thread, so timer callbacks hop here before touching views.
     * Dismissal cancels only its children, so the scope stays usable if the dialog is shown again.
     */
    private val scope: CoroutineScope = MainScope()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LOG.e(tag, "onActivityCreated")
        dataBinding.setViewModel(viewModel)
        dataBinding.setLifecycleOwner(this)

        dataBinding.btnOk.setOnClickListener {
            okCallback?.invoke(viewModel.isExpired())
            countDownTimer.stop()
            dismissAllowingStateLoss()
        }
        dataBinding.btnCancel.setOnClickListener {
            countDownTimer.stop()
            dismissAllowingStateLoss()
        }
        viewModel.updateExpiry(requireActivity())
    }

    override fun onDismiss(dialog: DialogInterface) {
        countDownTimer.stop()
        scope.coroutineContext.cancelChildren()
        super.onDismiss(dialog)
    }

    private var countDownTimer: RxCountDownTimer = object :
        RxCountDownTimer(TimeUnit.MINUTES.toSeconds(3)) {
        override fun onTick(millisUntilFinished: Long) {
            scope.launch {
                //剩余毫秒
                if (millisUntilFinished >= 0) {
                    val item = PayTimeUtil.getDayTime(millisUntilFinished)
                    //倒计时形式
                    dataBinding.tvHour.text = String.format("%02d", 0)
                    dataBinding.tvMinuter.text = String.format(
                        "%02d",
                        item.minuter
                    )
                    dataBinding.tvSecond.text = String.format(
                        "%02d",
                        item.second
                    )

                }
            }
        }

        override fun onFinish() {
            LOG.e("", "onFinish ")
            // When time runs out, the OK button is clicked for the user, so the callback fires and
            // the dialog dismisses exactly as for a tap.
            scope.launch {
                //倒计时结束，自动点击确认按钮
                dataBinding.btnOk.callOnClick()
            }
        }
    }

    fun show(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        LOG.e(tag, "show")
        this.okCallback = okCallback
        // The callback is stored first, but the timer starts only when the dialog is actually
        // shown; otherwise nothing here ever calls the callback.
        if (viewModel.shouldShowReminder()) {
            super.showDialog(activity)
            countDownTimer.start()

        } else {
            LOG.e(tag, "show 超出7天不显示")
        }
    }
}
