/*
 * Prepares the overtime pay dialog around an injected pay model. At construction it sets the
 * model's argument use case to the record-and-translating source page. setupDialog then sends
 * cashier tracking, ties the WeChat result subscription and the lifecycle to the dialog, and makes
 * a successful payment dismiss it. It also loads the loading state and coupons, and shows a tip
 * that closes the dialog for a lifetime VIP who still needs login.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventCashier
import com.solnero.androidrecorder.module.base.dialog.AbsDialog
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.qualifiers.ActivityContext
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class OverTimePayViewModel @Inject constructor(
    @ActivityContext _context: Context,
    private val payModel: BasePayModel
) {

    /**
     * Declared ahead of the init block, so the context delegate at the bottom of the class is
     * ready when setupDialog runs.
     */
    private val contextLazy = lazy { _context }


    private var subscription: Disposable? = null


    fun getPayModel(): BasePayModel = payModel

    init {
        LOG.e("OverTimePayViewModel", "init")

        // This runs at construction, so the tracking call in setupDialog reads these values.
        payModel.payActivityArgUseCase =
            PayActivityArgUseCase(
                _context.getString(R.string.statistic_record_and_translating_60s),
                "",
                "",
                EnBuySourcePage.RECORD_AND_TRANSLATING,
                false
            )
    }


    fun setupDialog(dialog: AbsDialog) {
        LOG.e("OverTimePayViewModel", "onCreate")

        trackHdEventCashier(
            context,
            payModel.payActivityArgUseCase.hdCashierTitle,
            payModel.payActivityArgUseCase.hdCashierName,
            payModel.payActivityArgUseCase.hdSubItem
        )


        subscription = payModel.subscribeWeChatPayResult()
        // Adding the subscription to the dialog's disposables ties its lifetime to the dialog.
        subscription?.let {
            dialog.addDisposable(it)
        }
        payModel.bindLifecycleOwner(dialog)
        payModel.setCallback {
            dialog.dismiss()
        }
        payModel.loadingLiveData.value = payModel.profileApp.loadingState()
        payModel.checkUserHasCoupon()
        // A VIP who no longer needs login returns early. Only a lifetime VIP who still needs login
        // sees the tip.
        if ((payModel.profileUserInfo.isVip())) {
            if (payModel.isNeedLogin.not()) {
                return
            }

            if (payModel.profileUserInfo.isAllWaysVip()) {
                val tips = context.getString(R.string.you_are_forever_vip)
                payModel.showTipsDialog(tips) {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    private val context by contextLazy
}
