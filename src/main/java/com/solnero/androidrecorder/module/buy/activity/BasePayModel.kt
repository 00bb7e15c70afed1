/*
 * Drives a purchase screen's checkout. LiveData fields hold the chosen plan, payment method and
 * coupon flag, and onClickBtnPay turns that choice into a priced order request. A user who is not
 * logged in gets a one-key login use case posted instead of an order. For a logged-in user,
 * doPayRequest stores the returned order number in payOrderParam and, for PAY_METHOD_ALI, hands
 * the bean to hdAliPayModel. handleAlipayResult tracks each outcome, and only the success code
 * leads to requestPayResult, which queries the order and broadcasts pay status. bindLifecycleOwner
 * must be called for tip dialogs to appear, and payActivityArgUseCase must be assigned before any
 * order or tracking call.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.PriceConfig
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.enums.EnVipType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.data.usecase.pay.PayActivityArgUseCase
import com.solnero.androidrecorder.data.usecase.pay.WeChatPayResultUseCase
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.base.viewmodel.TipsDialogArg
import com.solnero.androidrecorder.module.buy.util.PayDataUtil
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.network.beans.pay.H5PayOrderParamBean
import com.solnero.androidrecorder.network.beans.pay.PayBean
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.request.pay.PayRequest
import com.solnero.androidrecorder.network.request.pay.PayResultRequest
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.sensors.bean.HdCurrency
import com.solnero.sensors.bean.HdPaidPlatform
import com.solnero.sensors.bean.HdPaymentResult
import dagger.hilt.android.qualifiers.ActivityContext
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class BasePayModel @Inject constructor(
    @ActivityContext _context: Context,
    val profileUserInfo: ProfileUserInfo,
    val profileApp: ProfileApp,
    private val profileH5Pay: ProfileH5Pay,
    private val transientDataProvider: TransientDataProvider,
    private val progressDialog: ProgressDialogB,
    private val payRequest: PayRequest,
    private val payResultRequest: PayResultRequest,
    private val hdAliPayModel: HdAliPayModel,
    private val hdWeChatPayModel: HdWeChatPayModel,
    private val tipsDialog: DefaultTipDialog

) {
    /**
     * Set in onSubscribe and disposed after onNext or onError, so each new order request replaces
     * the previous reference.
     */
    private var requestDisposable: Disposable? = null

    /**
     * Assigned from the return value of subscribe and disposed in both the success and the error
     * callbacks of the query.
     */
    private var payResultDisposable: Disposable? = null

    /**
     * Becomes true when a click finds no login and posts the login use case, and false once a
     * logged-in click goes ahead; only this class can change it.
     */
    var isNeedLogin = false
        private set
    /**
     * Read by the order tracking, payment tracking and isFromShortcut; accessing it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var payActivityArgUseCase: PayActivityArgUseCase
    /**
     * Run after the forever-VIP notice and after either outcome of the result query; if it is
     * null, those dialogs close with no further action.
     */
    private var callback: (() -> Unit)? = null

    private val contextLazy: Lazy<Context> = lazy {
        _context
    }

    /**
     * Each value is shown by the observer installed in bindLifecycleOwner; a value set before
     * binding is kept as the latest one and is delivered once an active owner observes.
     */
    private val tipsDialogLiveData = MutableLiveData<TipsDialogArg>()

    /**
     * 请求支付订单的参数  一次性传递完
     */
    val payOrderParam: H5PayOrderParamBean = H5PayOrderParamBean()

    val loadingLiveData = MutableLiveData(false)

    /**
     * The special-promotion corner shows during the online config's promotion period.
     */
    val showPromotion = MutableLiveData(profileApp.isDoubleElevenPeriod)

    /**
     * Starts on the two-year plan, matching the fallback in getVipType.
     */
    val vipTypeLiveData: MutableLiveData<EnVipType> = MutableLiveData(EnVipType.H5_VIP_TWO_YEAR)

    fun getOneMonthVipType() = EnVipType.H5_VIP_ONE_MONTH

    fun getTwoYearVipType() = EnVipType.H5_VIP_TWO_YEAR

    /**
     * 当前正在选择的支付方式  默认微信支付
     */
    val payMethodLiveData = MutableLiveData(EnPayMethodKey.PAY_METHOD_WECHAT)

    /**
     * The caller owns the returned Disposable and must dispose it; the stream comes from
     * transientDataProvider's WeChatPayResultUseCase observable.
     */
    fun subscribeWeChatPayResult(): Disposable {
        return transientDataProvider.useCaseObservable(WeChatPayResultUseCase::class.java)
            .subscribe { useCase ->
                // The result code is read but not acted upon
                useCase.code
            }
    }

    /**
     * true 说明用户有优惠券
     */
    val couponLiveData = MutableLiveData(false)

    /**
     * True when either coupon flag is set; for example, new=false and keepPay=true gives true. The
     * result is also pushed to couponLiveData.
     */
    fun checkUserHasCoupon(): Boolean {
        val item = PayDataUtil.getUserCouponInfo()
        val z = item.userHasNewCoupon || item.userHasKeepPayCoupon
        couponLiveData.value = z
        LOG.e("", "isUserHasCoupon $z")
        return z
    }

    /**
     * 点击购买按钮
     */
    fun onClickBtnPay() {
        LOG.e(TAG, "点击购买按钮 ")
        if (profileUserInfo.isLogin()) {
            isNeedLogin = false
            //以防万一再次检查用户是否具有永久会员
            if (profileUserInfo.isAllWaysVip()) {
                showTipsDialog(
                    getContext().getString(R.string.you_are_forever_vip)
                ) { getCallback()?.invoke() }
                return
            }

            // Calling checkUserHasCoupon here means every priced click also refreshes
            // couponLiveData; the third argument is always false.
            val priceItem = PriceConfig.getPriceItem(
                getVipType(),
                checkUserHasCoupon(),
                false
            )
            // The first component is skipped. The second is the order payload passed to
            // doPayRequest, and the third is stored as text, so a price of 98 becomes "98".
            val (_, orderPackInfo, price) = priceItem
            payOrderParam.payprice = "${price}"
            // packageid follows the selected plan, so trackPaymentResult later reports the same
            // plan that was priced.
            payOrderParam.packageid = getVipType().value
            doPayRequest(getSelectedPayMethod(), orderPackInfo)
        } else {
            //必须先登录
            isNeedLogin = true
            // Posts a login use case tagged with MainActivity's simple name; nothing here retries
            // the purchase after login.
            transientDataProvider.putUseCase(
                OneKeyOperateUseCase(
                    EnAliAuthType.OneKeyLogin,
                    MainActivity::class.java.simpleName
                )
            )

        }

    }


    /**
     * 选择1个月会员
     */
    fun selectOneMonthVip() {
        vipTypeLiveData.value = getOneMonthVipType()
    }

    /**
     * 选择2年会员
     */
    fun selectTwoYearVip() {
        vipTypeLiveData.value = getTwoYearVipType()
    }

    /**
     * 选择支付宝支付
     */
    fun selectAliPay() {
        payMethodLiveData.value = EnPayMethodKey.PAY_METHOD_ALI
    }

    /**
     * 选择微信支付
     */
    fun selectWeChatPay() {
        payMethodLiveData.value = EnPayMethodKey.PAY_METHOD_WECHAT
    }

    /**
     * 当前的vip类型   默认2年
     */
    fun getVipType(): EnVipType = vipTypeLiveData.value ?: EnVipType.H5_VIP_TWO_YEAR

    /**
     * 获取当前正在选择的支付方式
     */
    fun getSelectedPayMethod(): EnPayMethodKey {
        return payMethodLiveData.value ?: EnPayMethodKey.PAY_METHOD_WECHAT
    }

    /**
     * onSubscribe shows the progress dialog, onNext and onError both hide it, and onNext records
     * the order number before anything else reads it.
     */
    private fun doPayRequest(payMethod: EnPayMethodKey, orderPackInfo: String) {
        payRequest
            .requestPay(payMethod, orderPackInfo)
            .subscribe(object :
                io.reactivex.Observer<PayBean> {
                override fun onSubscribe(d: Disposable) {
                    this@BasePayModel.requestDisposable = d
                    showProgressDialog(getContext().getString(R.string.requesting))
                }

                override fun onNext(bean: PayBean) {
                    hideProgressDialog()
                    LOG.e(TAG, "onPayReqSuccess  $bean")
                    //请求成功以后需要设置订单号
                    payOrderParam.orderno = bean.orderno

                    // The same payprice string is passed for both amount arguments.
                    HdSensorsExtUtil.trackOrder(
                        payActivityArgUseCase.hdCashierTitle,
                        payActivityArgUseCase.hdCashierName,
                        payActivityArgUseCase.hdSubItem,
                        bean.orderno,
                        payOrderParam.payprice,
                        payOrderParam.payprice,
                        getAbTestType().name
                    )

                    // Only the Ali method is started here. Its result code comes back through
                    // handleAlipayResult, and its message text comes back through showToast.
                    if (EnPayMethodKey.PAY_METHOD_ALI == payMethod) {
                        hdAliPayModel.payByAliPay(
                            bean,
                            { resultCode ->
                                handleAlipayResult(resultCode)
                            }
                        ) { toast ->
                            showToast(toast)
                        }
                    }

                    requestDisposable?.dispose()
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    // The raw error is mapped through ApiExceptionUtil so the toast shows that
                    // exception's message.
                    showToast(ApiExceptionUtil.toAppException(e).message)
                    requestDisposable?.dispose()
                }

                override fun onComplete() {

                }
            })
    }


    /**
     * 解析支付结果
     */
    private fun handleAlipayResult(resultCode: String) {
        // Every branch tracks a result. "9000" is tracked as success and goes on to the server
        // query. "6001" is tracked as a failure with the cancel toast. "5000" is tracked as a
        // failure with no toast. Any other code is tracked as a failure with the generic fail
        // toast.
        if (TextUtils.equals(resultCode, "9000")) {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Success)
            //支付成功
            requestPayResult()
        } else if (TextUtils.equals(resultCode, "6001")) {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Fail)
            //支付取消
            showToast(getContext().getString(R.string.payment_cancel))
        } else if (TextUtils.equals(resultCode, "5000")) {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Fail)
        } else {
            trackPaymentResult(HdPaidPlatform.Alipay, HdPaymentResult.Fail)
            //支付失败
            showToast(getContext().getString(R.string.payment_fail))
        }
    }

    /**
     * 查询支付结果
     */
    fun requestPayResult() {
        // An empty orderno means no order was recorded in this instance, so no query, dialog or
        // broadcast follows.
        if (payOrderParam.orderno.isNotEmpty()) {
            payResultDisposable =
                payResultRequest.queryPayResult(payOrderParam.orderno)
                    .subscribe({
                        showTipsDialog(
                            getContext().getString(R.string.payment_success)
                        ){
                            getCallback()?.invoke()
                        }

                        // Both outcomes send the same broadcast, so the broadcast alone does not
                        // mean the payment succeeded.
                        LoginUtil.sendPayStatusBroadCast()
                        payResultDisposable?.dispose()
                    }, { t ->
                        showTipsDialog(getContext().getString(R.string.request_payment_result_fail_please_relogin)){
                            getCallback()?.invoke()
                        }
                        LoginUtil.sendPayStatusBroadCast()
                        payResultDisposable?.dispose()
                    })

        }
    }

    fun setCallback(l: (() -> Unit)?) {
        this.callback = l
    }

    /**
     * This per-dialog callback travels inside TipsDialogArg to the observer and is separate from
     * the stored callback field.
     */
    fun showTipsDialog(msg: String, callback: (() -> Unit)?) {
        tipsDialogLiveData.value = TipsDialogArg(msg, callback)
    }

    fun showToast(msg: String) {
        ToastUtils.showNonBlankText(msg)
    }

    /**
     * Only the first owner registers. Later calls do nothing while any observer exists, so a new
     * owner shows no dialogs until the earlier one is destroyed.
     */
    fun bindLifecycleOwner(owner: LifecycleOwner) {
        if (!tipsDialogLiveData.hasObservers()) {
            tipsDialogLiveData.observe(owner, object : Observer<TipsDialogArg> {
                override fun onChanged(arg: TipsDialogArg) {
                    LOG.e(TAG, "liveTipsDialog $arg")
                    tipsDialog.setTitleText(arg.content)
                    // Any result code reported by the dialog runs arg.callback; the code itself is
                    // ignored.
                    tipsDialog.setResultListener(
                        1,
                        object : DefaultTipDialog.DefaultTipDialogCallback {
                            override fun onResult(resultCode: Int) {
                                arg.callback?.invoke()
                            }
                        })
                    tipsDialog.show()
                }
            })
        }
    }

    /**
     * Posts the dismiss to the main thread, so it works whichever thread the Rx callback runs on.
     */
    private fun hideProgressDialog() {
        LOG.e(TAG, "hideProgressDialog")
        ThreadPoolWrapper.postToMainThread {
            progressDialog.dismissDialogSafely()
        }
    }

    /**
     * Unlike hideProgressDialog, this runs on the caller's thread; the progress bar is hidden so
     * that only the text shows.
     */
    private fun showProgressDialog(content: String) {
        LOG.e(TAG, "showProgressDialog")
        progressDialog.setProgressVisible(false)
        progressDialog.setContent(content)
        progressDialog.showDialogSafely()
    }


    /**
     * Every field comes from payOrderParam at call time, so the report reflects the last order
     * made, with the currency fixed to CNY and the A/B test name appended.
     */
    fun trackPaymentResult(paidPlatform: HdPaidPlatform, result: HdPaymentResult) {
        HdSensorsExtUtil.trackPayment(
            payActivityArgUseCase.hdCashierTitle,
            payActivityArgUseCase.hdCashierName,
            payActivityArgUseCase.hdSubItem,
            payOrderParam.orderno,
            paidPlatform,
            HdCurrency.CNY,
            payOrderParam.payprice,
            "${payOrderParam.packageid}",
            result,
            getAbTestType().name
        )
    }


    private fun getContext(): Context = contextLazy.value

    /**
     * Reads the lateinit use case, so it throws if payActivityArgUseCase has not been assigned.
     */
    fun isFromShortcut() = payActivityArgUseCase.fromShotCut

    fun getAbTestType(): EnAbTestType = profileH5Pay.abTestType

    fun getCallback() = callback

    companion object {
        private const val TAG = "HdPayViewModel"
    }
}
