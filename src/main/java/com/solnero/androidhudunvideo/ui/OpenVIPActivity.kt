/*
 * Shows the VIP purchase page and runs its payment flow. initData sets up tracking, the banner,
 * the plan buttons, a countdown, a pulsing button animation and a rotating purchase-message strip;
 * onDestroy cancels those timers and the animation. A purchase starts from onClickView or from a
 * "PAY_NOT_LOGIN" bus event and goes through startPayment to the view model's WeChat or Alipay
 * request. For Alipay, aliPayLiveData returns a gateway string, payV2 runs on a worker thread, and
 * mHandler passes the result to requestPayState; payResultLiveData then finishes the page. finish
 * is overridden so it can show a RetentionDialog once per instance before the page really closes.
 */
package com.solnero.androidhudunvideo.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityOpenVipBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.NotificationTool
import com.solnero.androidhudunvideo.service.ToolsDispense
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.RandomElementPicker
import com.solnero.androidhudunvideo.util.VipTimeUtil
import com.solnero.androidhudunvideo.view.ObservableScrollView
import com.solnero.androidhudunvideo.view.VipTypeButton
import com.solnero.androidhudunvideo.viewmodel.OpenVIPViewModel
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenVIPActivity : BaseActivity<OpenVIPViewModel, ActivityOpenVipBinding>() {

    /**
     * Read from the intent in initData. When true, an already-VIP tap or a successful payment also
     * stops recording through ToolsDispense.
     */
    private var fromRecorder = false
    /**
     * Assigned in startVipTimeCountdown and cancelled in onDestroy, so initData must have run
     * before destruction.
     */
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var breathAnim: AnimatorSet
    /**
     * Handed to the banner once in initData.
     */
    private val bannerList = arrayListOf(
        R.drawable.vip_banner01,
        R.drawable.vip_banner02,
        R.drawable.vip_banner03,
        R.drawable.vip_banner04)

    private lateinit var virtualUserTimer: CountDownTimer

    /**
     * Passed to setResult when an already-VIP user taps pay from outside the recorder, and after a
     * successful payment. Inside onActivityResult the parameter of the same name hides this field.
     */
    private val resultCode = 666

    override fun getLayoutId(): Int {
        return R.layout.activity_open_vip
    }

    /**
     * Both stay empty when the intent lacks the extras, and an empty hdName selects the
     * view-tracking branch in parseIntentExtras.
     */
    private var hdName: String = ""
    private var hdSubitem: String = ""

    /**
     * Reads the optional extras and then sends one tracking event. A non-empty hdName sends
     * trackCashier with the subitem; otherwise a plain trackView is sent.
     */
    private fun parseIntentExtras() {
        if (intent.hasExtra("hd_name")) {
            hdName = intent.getStringExtra("hd_name")!!
        }
        if (intent.hasExtra("hd_subitem")) {
            hdSubitem = intent.getStringExtra("hd_subitem")!!
        }
        if (hdName.length > 0) {//交易类
            SCConfig.trackCashier(hdName, "页面收银台", hdSubitem)
        } else {//浏览类
            SCConfig.trackView(hd_title = "页面收银台")
        }
    }

    /**
     * Pulses the view between full and 80% scale. Each direction takes 800 ms, so one full pulse
     * lasts 1.6 s. The set is returned so onDestroy can cancel it, because the pulse never ends on
     * its own.
     */
    private fun startBreathAnim(view: View): AnimatorSet {
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f)

        val scaleAnimSet = AnimatorSet()
        scaleAnimSet.playTogether(animatorX, animatorY)
        scaleAnimSet.interpolator = LinearInterpolator()
        scaleAnimSet.duration = 800
        // Repeat is set on the child animators because AnimatorSet has no repeat count of its own.
        // REVERSE makes each pass run 0.8 back to 1.0 instead of jumping.
        animatorX.repeatMode = ValueAnimator.REVERSE
        animatorY.repeatMode = ValueAnimator.REVERSE
        animatorX.repeatCount = ValueAnimator.INFINITE
        animatorY.repeatCount = ValueAnimator.INFINITE
        scaleAnimSet.start()
        return scaleAnimSet
    }

    /**
     * Left empty; all view setup happens in initData.
     */
    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Sets the promotion title once. The timer runs for Long.MAX_VALUE ms, so onFinish is never
     * reached in practice. Each tick pushes today's remaining milliseconds into the view on the
     * main thread.
     */
    private fun startVipTimeCountdown() {
        mBinding.timestampView.setDes(VipTimeUtil.getPromotionTitle())
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1) {
            override fun onTick(p0: Long) {
                mBinding.timestampView.setTime(VipTimeUtil.getRemainingMillisToday())
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Builds 20 fixed avatar/message entries. Every 2000 ms it picks one through
     * RandomElementPicker and writes it to both the top and bottom strips. Only one strip is
     * visible at a time, and overscroll direction decides which.
     */
    private fun startVirtualUserTimer() {
        val virtualUserList = ArrayList<VipUserBean>()
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_1, "小***斯 1分钟前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_2, "a***y 5分钟前抢购了月度会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_3, "李***少 3分钟前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_4, "V***T 3分钟前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_5, "吹***洲 41秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_6, "南***意 1分前抢购了年度会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_7, "抓***马 42秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_8, "卡***比 3分钟前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_9, "S***Y 59秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_10, "真***运 1分前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_11, "晴***心 33秒前抢购了月度会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_12, "茄***子 22秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_13, "k***a 2分钟前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_14, "B***n 24秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_15, "E***K 26秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_16, "雪***花 7分钟前抢购了年度会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_17, "i***a 41秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_18, "功***子 44秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_19, "吾***约 55秒前抢购了终身会员"))
        virtualUserList.add(VipUserBean(R.drawable.ic_vip_user_20, "L***L 22秒前抢购了终身会员"))

        virtualUserTimer = object : CountDownTimer(Long.MAX_VALUE, 2000) {
            override fun onTick(p0: Long) {
                val vipUserBean = RandomElementPicker(virtualUserList).pick()

                // Both strips receive the same entry, so toggling their visibility never shows a
                // mismatched message or avatar.
                mBinding.virtualUserTopText.setScrollingText(vipUserBean.text)
                mBinding.virtualUserBottomText.setScrollingText(vipUserBean.text)

                mBinding.imageViewTop.setImageResource(vipUserBean.headId)
                mBinding.imageViewBottom.setImageResource(vipUserBean.headId)
            }

            override fun onFinish() {
            }
        }.start()

        // Starting state: the bottom strip shows until the first overscroll event.
        mBinding.llUserTop.visibility = View.GONE
        mBinding.llUserBottom.visibility = View.VISIBLE

        mBinding.scrollView.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollStopped(scrollView: ObservableScrollView?) {
            }

            override fun onOverScroll(
                scrollView: ObservableScrollView?,
                scrollDirection: ObservableScrollView.ScrollDirection?
            ) {
                // UP shows the top strip and DOWN shows the bottom one. A null or any other
                // direction leaves visibility unchanged.
                if (scrollDirection == ObservableScrollView.ScrollDirection.UP) {
                    mBinding.llUserTop.visibility = View.VISIBLE
                    mBinding.llUserBottom.visibility = View.GONE
                } else if (scrollDirection == ObservableScrollView.ScrollDirection.DOWN) {
                    mBinding.llUserTop.visibility = View.GONE
                    mBinding.llUserBottom.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Runs tracking and intent parsing first, then binding setup and listeners, and starts the
     * timers and animation last; onDestroy depends on those lateinit fields being set here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (intent.getBooleanExtra("needSensors", false)) {
            SCConfig.trackCashier("启动弹收银台", "页面收银台")
        }
        fromRecorder = intent.getBooleanExtra("fromRecorder", false)
        MyApplication.getChannel()
        val decorView = window.decorView
        // Lays content out behind the system bars while keeping insets stable as the bars change.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (intent.getBooleanExtra("notify", false)) {
            NotificationTool.getInstance().refreshNotification(this)
        }
        mBinding.activity = this
        mBinding.viewModel = mViewModel
        // Each plan button passes its own fixed value to setCoupon when toggled: -200 for forever,
        // -100 for year and -30 for month.
        mBinding.vipForeverButton.setOnToggleListener(object : VipTypeButton.OnVipToggleListener{
            override fun onToggle() {
                mBinding.timestampView.setCoupon(-200)
            }
        })
        mBinding.vipYear.setOnToggleListener(object : VipTypeButton.OnVipToggleListener{
            override fun onToggle() {
                mBinding.timestampView.setCoupon(-100)
            }
        })
        mBinding.vipMonth.setOnToggleListener(object : VipTypeButton.OnVipToggleListener{
            override fun onToggle() {
                mBinding.timestampView.setCoupon(-30)
            }
        })
        // WeChat is preselected. startPayment treats any selectViewId other than rb_we_chat as
        // Alipay.
        mBinding.rgMoneyTypeSelect.selectViewId = R.id.rb_we_chat
        mBinding.banner.setImageList(bannerList)
        parseIntentExtras()
        startVipTimeCountdown()
        breathAnim = startBreathAnim(mBinding.clOpenVip)
        startVirtualUserTimer()
    }

    /**
     * 观察者模式
     */
    override fun observeLoadingState() {
        super.observeLoadingState()
        // 观察用户状态
        UserLiveData.getInstance().observe(this, Observer {
            // Mirrors every user update into the view model's own LiveData.
            mViewModel.userInfoLiveData.value = it
        })
        /**
         * 支付意图：开始支付
         */
        LiveEventBus.get<Any>("PAY_NOT_LOGIN").observe(this, Observer {
            // Identity comparison: only the exact LiveDataBusEntity.PAY_NOT_LOGIN object triggers
            // anything. A non-VIP goes straight to startPayment without the login check in
            // onClickView. A VIP either stops recording or sets the result and shows a toast, and
            // the page stays open in both cases.
            if (it === LiveDataBusEntity.PAY_NOT_LOGIN) {
                if (!UserLiveData.getInstance().value.isUserVip) {
                    startPayment()
                } else {
                    //判断是否来自录制
                    if (fromRecorder) {
                        ToolsDispense.stopRecording(this)
                    } else {
                        setResult(resultCode)
                        showToast(this, getString(R.string.you_are_vip))
                    }
                }
            }
        })
        // 观察支付
        mViewModel.aliPayLiveData.observe(this, Observer {
            val replace: String
            // The gateway string arrives with HTML-escaped ampersands. It has to be decoded before
            // payV2, or the parameters would carry a literal "&amp;".
            replace = it.paygateway.replace(Regex("&amp;"), "&")
            // Only while firstOpenAlipay is set, FileCloudSaveActivity is opened with "login"
            // before paying. The flag is cleared right after, so later orders skip this step.
            val localParam = GetLocalParam
            if (localParam.firstOpenAlipay) {
                val intent = Intent(this, FileCloudSaveActivity::class.java)
                intent.putExtra("key.data", "login")
                startActivity(intent)
                localParam.firstOpenAlipay = false
            }
            // payV2 waits for the Alipay flow to finish, so it runs off the main thread. The raw
            // result map goes to mHandler as what = 1, with the order number attached in the
            // message data.
            object : Thread() {
                override fun run() {
                    // 构造PayTask 对象
                    val alipay = PayTask(this@OpenVIPActivity)
                    // 调用支付接口，获取支付结果
                    val result = alipay.payV2(replace, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    val requestData = Bundle()
                    requestData.putString("orderno", it.orderno)
                    msg.data = requestData
                    mHandler.sendMessage(msg)
                }
            }.start()
        })
        // On Success, MOVE_ALL is posted and a toast is shown. After a 100 ms delay on
        // lifecycleScope the page optionally stops recording, sets resultCode and calls finish.
        // That call goes through the override below, so the retention check still runs.
        mViewModel.payResultLiveData.observe(this, Observer {
            when (it) {
                is ResultKT.Success -> {
                    LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ALL)
                    showToast(this, getString(R.string.pay_success))
                    lifecycleScope.launch {
                        delay(100)
                        if (fromRecorder) {
                            ToolsDispense.stopRecording(this@OpenVIPActivity)
                        }
                        setResult(resultCode)
                        finish()
                    }
                }
                is ResultKT.Error -> {
                    // Messages containing "Failed" or "host" (case-sensitive) get the
                    // network-unavailable toast. Any other error text is shown as it is.
                    if (it.errorMsg.contains("Failed") || it.errorMsg.contains("host")) {
                        showToast(this, "当前网络不可用，请检查您的网络")
                    } else {
                        showToast(this, it.errorMsg)
                    }
                }
            }
        })
    }

    /**
     * Every call first posts RECORDER_CENCEL when RecorderService is not running, including a call
     * that ends up showing the dialog. Example: if the user is not VIP, firstOpenVip is false and
     * showRetention is true, the first call shows the dialog and keeps the page open, and the next
     * call closes it. If firstOpenVip is true, the page closes directly and the flag is cleared,
     * so the dialog can appear from the next visit on.
     */
    override fun finish() {
        if (!ProjectUtil.isServiceRunning(
                this,
                "com.solnero.androidhudunvideo.service.RecorderService"
            )
        ) {
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_CENCEL)
        }
        val param = GetLocalParam
        if (!param.userInfo.isUserVip && !param.firstOpenVip && showRetention) {
            val dialog =
                RetentionDialog(this, object : RetentionDialog.CallbackClick {
                    override fun onRetentionAccepted() {
                        gotoAgreement(this@OpenVIPActivity)
                    }

                    // The dialog supplies its own packageId and money. This path skips
                    // startPayment's button mapping and its app-installed checks, and sends
                    // logged-out users to login with the ready flag set.
                    override fun onAliPayRequested(packageId: Int, money: Float) {
                        if (UserLiveData.getInstance().value.isLogin()) {
                            mViewModel.packageId = packageId
                            mViewModel.price = money
                            mViewModel.payAliPay()
                        } else {
                            MyApplication.setReadyFlag(true)
                            OneKeyLoginActivity.startLogin(this@OpenVIPActivity)
                        }
                    }

                    override fun onWeChatPayRequested(packageId: Int, money: Float) {
                        if (UserLiveData.getInstance().value.isLogin()) {
                            mViewModel.packageId = packageId
                            mViewModel.price = money
                            mViewModel.payWeChat()
                        } else {
                            MyApplication.setReadyFlag(true)
                            OneKeyLoginActivity.startLogin(this@OpenVIPActivity)
                        }
                    }
                })
            dialog.show()
            showRetention = false
        }else{
            param.firstOpenVip = false
            super.finish()
        }
    }

    /**
     * 请求码为1时查询支付状态
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 queries the server with "1" whatever the result code or data; other
        // request codes are ignored.
        when (requestCode) {
            1 -> {
                mViewModel.requestPayState("1")
            }
        }
    }

    /**
     * iv_back goes through the finish override, so pressing back can show the retention dialog.
     * tv_open_vip needs a logged-in user and otherwise sets the ready flag before login;
     * tv_to_login opens login without setting that flag.
     */
    fun onClickView(view: View) {
        when (view.id) {
            //返回
            R.id.iv_back -> finish()
            //支付宝或者微信支付
            R.id.tv_open_vip ->
                if (UserLiveData.getInstance().value.isLogin()) {
                    startPayment()
                } else {
                    MyApplication.setReadyFlag(true)
                    OneKeyLoginActivity.startLogin(this)
                }
            //用户协议
            R.id.tv_user_agreement -> gotoAgreement(this)
            //一键登录
            R.id.tv_to_login -> OneKeyLoginActivity.startLogin(this)
            else -> {
            }
        }
    }

    /**
     * True for each new instance and cleared once the dialog is shown, so the dialog appears at
     * most once per instance.
     */
    private var showRetention = true

    /**
     * 发起支付操作
     */
    private fun startPayment() {
        //判断用户点击产品并赋相应值
        if (mBinding.vipYear.isChecked) {
            // Year maps to 388 at 88, and month maps to 387 at 28.
            mViewModel.packageId = 388
            mViewModel.price = 88f
        } else if (mBinding.vipMonth.isChecked) {
            mViewModel.packageId = 387
            mViewModel.price = 28f
        } else {
            // Used whenever neither year nor month is checked, including when the forever button
            // is selected: 389 at 128.
            mViewModel.packageId = 389
            mViewModel.price = 128f
        }
        //判断是微信还是支付宝
        if (mBinding.rgMoneyTypeSelect.selectViewId == R.id.rb_we_chat) {//微信支付判断
            // If the chosen app is missing, only a toast is shown and no order is requested; the
            // Alipay branch below works the same way.
            if (ProjectUtil.isWeChatInstalled(this)) {
                mViewModel.payWeChat()
            } else {
                showToast(this, getString(R.string.wechat_not_installed_toast))
            }
        } else {
            if (ProjectUtil.isAlipayInstalled(this)) {//支付宝支付闭环
                mViewModel.payAliPay()
            } else {
                showToast(
                    this,
                    getString(R.string.not_install_ali_pay)
                )
            }
        }
    }
    //==============支付宝支付================
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so toasts and view-model calls are safe from this callback even
        // though payV2 ran on a worker thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // Assumes the what = 1 message carries payV2's result map.
                    val payResult = msg.obj as Map<*, *>
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = payResult["resultStatus"]
                    // A status of "9000" triggers the same server query as onActivityResult, and
                    // "6001" shows the failure toast. A missing status becomes the text "null",
                    // and it and any other status give no feedback.
                    if (TextUtils.equals(resultStatus.toString(), "9000")) {
                        mViewModel.requestPayState("1")
                    } else if (TextUtils.equals(resultStatus.toString(), "6001")) {
                        showToast(this@OpenVIPActivity, getString(R.string.pay_for_failure_toast))
                    }
                }
            }
        }
    }

    /**
     * Hand-written value equality over both fields. hashCode is 31 × headId + text.hashCode(),
     * with Int overflow wrapping.
     */
    class VipUserBean(val headId: Int, val text: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VipUserBean) return false

            if (headId != other.headId) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = headId
            result = 31 * result + text.hashCode()
            return result
        }

        override fun toString(): String {
            return "VipUserBean(headId=$headId, text=$text)"
        }
    }

    /**
     * A relaunch with "notify" refreshes the notification again. fromRecorder and the tracking
     * extras are not re-read, so they keep their first-launch values.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.getBooleanExtra("notify", false)) {
                NotificationTool.getInstance().refreshNotification(this)
            }
        }
    }

    /**
     * Cancels the timers and the animation started in initData; without this the infinite timers
     * would keep ticking against a destroyed binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        breathAnim.cancel()
        virtualUserTimer.cancel()
    }

    /**
     * The provider is scoped to this activity, so the same view model survives configuration
     * changes.
     */
    override fun createViewModel(): OpenVIPViewModel {
        return ViewModelProvider(this).get(OpenVIPViewModel::class.java)
    }

    override fun getPageName(): String {
        return "VIP页面"
    }
}
