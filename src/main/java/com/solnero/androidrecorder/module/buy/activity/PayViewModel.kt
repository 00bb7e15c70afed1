/*
 * View model for the pay activities that wires a shared pay model to an activity. On activity
 * creation it loads the loading state, sends shortcut, page-show and cashier tracking, checks
 * coupons, subscribes to WeChat results and binds the activity's lifecycle. A successful payment
 * sends a continue-record broadcast and finishes the activity. On each resume, a VIP who still
 * needs login and is a lifetime VIP sees a tip. The A/B type is read once from the H5 pay profile.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.function.app.touch3d.trackShortCutIntent
import com.solnero.androidrecorder.function.msg.broadcast.sendContinueRecordBroadCast
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventCashier
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.qualifiers.ActivityContext

open class PayViewModel @ViewModelInject constructor(
    @ActivityContext _context: Context,
    private val payModel: BasePayModel
) : BaseViewModel() {

    private val contextLazy = lazy { _context }
    // The A/B test type is captured once when the view model is created
    private val abTestType = MutableLiveData(ProfileH5Pay.instance.abTestType)

    fun getPayModel(): BasePayModel = payModel
    private val context: Context by contextLazy
    /**
     * Falls back to A when the live data holds null.
     */
    fun getAbTestType(): EnAbTestType {
        return abTestType.value ?: EnAbTestType.A
    }


    fun subscribeOnActivityCreate(activity: FragmentActivity) {
        payModel.loadingLiveData.value = payModel.profileApp.loadingState()
        activity.trackShortCutIntent(activity.intent, R.string.statistic_uninstall_title)

        trackTask(R.string.statistic_buy_page_show)
        trackHdEventCashier(
            activity,
            payModel.payActivityArgUseCase.hdCashierTitle,
            payModel.payActivityArgUseCase.hdCashierName,
            payModel.payActivityArgUseCase.hdSubItem
        )

        payModel.checkUserHasCoupon()


        val subscription = payModel.subscribeWeChatPayResult()
        addDisposable(subscription)


        payModel.bindLifecycleOwner(activity)

        payModel.setCallback {
            activity.sendContinueRecordBroadCast()
            activity.finish()
        }

    }


    /**
     * This only runs if the view model is registered as a lifecycle observer; the annotation alone
     * does not invoke it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
        LOG.e("PayViewModel", "onLifeResume")
        if (payModel.profileUserInfo.isVip()) {
            if (payModel.isNeedLogin.not()) {
                return
            }

            if (payModel.profileUserInfo.isAllWaysVip()) {
                val tips = context.getString(R.string.you_are_forever_vip)
                // Passes the callback set in subscribeOnActivityCreate, so that method must run
                // before the first resume that reaches this line.
                payModel.showTipsDialog(tips, payModel.getCallback())
            }
        }
    }
}
