/*
 * Shows a VIP purchase screen made of a banner, a two-tab header kept in step with a scroll view
 * over a VIP detail list and a user comment list, and a pay button bound to the pay model.
 * onCreate hands the parsed intent arguments to the pay model, binds the layout, runs each init
 * step and subscribes to login results. Back presses depend on the A/B test type: variant B exits
 * at once and starts payment on create, while other variants first show a retention pay dialog and
 * exit only once keepPayDialogModel reports it as showing. The ignoreTabSelection flag links the
 * scroll listener and the tab listener.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hd.banner.Banner

import com.google.android.material.tabs.TabLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPayMethodKey
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.databinding.ActivityVipReminderPayBinding
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.buy.adapter.UserCommentAdapter
import com.solnero.androidrecorder.module.buy.adapter.VipDetailAdapter
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialogCallback
import com.solnero.androidrecorder.module.buy.util.PayDataUtil
import com.solnero.androidrecorder.module.parseBuyActivityIntent
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.banner.PayBannerLoader
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@AndroidEntryPoint
class VipReminderPayActivity : Hilt_VipReminderPayActivity() {

    /**
     * Assigned in onCreate before any listener that reads it is attached, so the scroll and tab
     * callbacks can use it without checks.
     */
    private lateinit var binding: ActivityVipReminderPayBinding

    @Inject lateinit var keepPayDialogModel: KeepPayDialogModel

    @Inject lateinit var defaultTipDialog: DefaultTipDialog

    @Inject lateinit var userCommentAdapter: UserCommentAdapter

    @Inject lateinit var vipDetailAdapter: VipDetailAdapter

    //ignoreTabSelection = true 时,忽略该次 tabSelection 的响应
    private var ignoreTabSelection = false

    /**
     * Calls super.onBackPressed rather than this class's override, so exiting never loops back
     * into the retention dialog logic.
     */
    private fun trackCancelAndExit() {
        trackTask(this, R.string.statistic_buy_page_cancel)
        super.onBackPressed()
    }

    private val loginModel by viewModels<LoginModel>()

    private val payViewModel by viewModels<PayViewModel>()

    /**
     * The image list is empty, so the banner starts with no images and a page count of 0; only the
     * selected page index depends on the source page.
     */
    private fun initBanner(banner: Banner) {
        val viewPagerList = mutableListOf<Any>()
        banner.setImages(viewPagerList)
            .setImageLoader(PayBannerLoader())
            .start()
        banner.setPageCount(viewPagerList.size)
        // Parses the intent again here, separately from the copy stored on the pay model in
        // onCreate.
        val payActivityArgUseCase = parseBuyActivityIntent(this)
        if (payActivityArgUseCase.sourcePage == EnBuySourcePage.SHORT_CUT ||
            payActivityArgUseCase.sourcePage == EnBuySourcePage.IMAGE_TO_TEXT
        ) {
            // SHORT_CUT and IMAGE_TO_TEXT share the RECORD_AND_TRANSLATING page; any other source
            // selects its own value plus one, so a source whose value() is 2 selects page 3.
            banner.onPageSelected(EnBuySourcePage.RECORD_AND_TRANSLATING.value + 1)
        } else {
            banner.onPageSelected(payActivityArgUseCase.sourcePage.value() + 1)
        }

        LOG.e("PayLocal4Activity", "initBanner" + payActivityArgUseCase.sourcePage.value())
    }

    private fun initScrollListener() {
        binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView?,
                                              scrollX: Int,
                                              scrollY: Int,
                                              oldScrollX: Int,
                                              oldScrollY: Int ->
            LOG.e(
                "PayLocal4Activity",
                "onScrollChange scrollX:" + scrollX + " scrollY:" + scrollY + " oldScrollX:" + oldScrollX + " oldScrollY:" + oldScrollY
            )
            LOG.e("PayLocal4Activity", "onScrollChange " + binding.includeVIPDetail.rootLayout.height)
            // True once the bottom of the visible area passes the end of the VIP detail block:
            // scrollY 300, viewport 1000 and detail height 1200 give 100, so the comment tab is
            // chosen, while scrollY 0 gives -200 and keeps the VIP tab.
            val isScrollToUserComment =
                scrollY + binding.nestedScrollView.height - binding.includeVIPDetail.rootLayout.height > 0
            LOG.e("PayLocal4Activity", "onScrollChange isScrollToUserComment $isScrollToUserComment")
            if (isScrollToUserComment) {
                //当前吸底文案: 会员特权, 变更为: 用户评价
                if (binding.tabLayout.selectedTabPosition == 0) {
                    // Set before select so the tab listener swallows this selection instead of
                    // scrolling, which would fight the user's own scroll.
                    ignoreTabSelection = true
                    binding.tabLayout.getTabAt(1)?.select()
                }
            } else {
                //当前吸底文案: 用户评价, 变更为:会员特权
                if (binding.tabLayout.selectedTabPosition == 1) {
                    ignoreTabSelection = true
                    binding.tabLayout.getTabAt(0)?.select()
                }
            }
        }
    }

    /**
     * Adds the VIP detail tab at position 0 and the user comment tab at position 1; the listener
     * relies on these positions.
     */
    private fun initTabLayout(tabLayout: TabLayout) {
        val tabVipDetail = tabLayout.newTab().setText(getString(R.string.vip_detail))
        val tabUserComment = tabLayout.newTab().setText(getString(R.string.user_comment))
        tabLayout.addTab(tabVipDetail)
        tabLayout.addTab(tabUserComment)

        tabLayout.addOnTabSelectedListener(
            object : DesignOnTabSelectedListener(tabLayout) {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    super.onTabSelected(tab)
                    if (ignoreTabSelection) {
                        ignoreTabSelection = false
                    } else {
                        // Position 0 scrolls to the top; position 1 scrolls down by the VIP detail
                        // block's height, which is where the comment list starts.
                        if (tab.position == 0) {
                            //会员特权
                            binding.nestedScrollView.scrollTo(0, 0)
                        } else {
                            //用户评价
                            binding
                                .nestedScrollView
                                .scrollTo(0, binding.includeVIPDetail.rootLayout.height)
                        }
                    }
                }
            }
        )

        // Runs after the listener is attached, so any selection change here goes through the same
        // scroll handling.
        tabVipDetail.select()
    }

    /**
     * Uses the custom divider only if the drawable resolves; otherwise the decoration keeps its
     * default divider. The adapter is injected, so notifyDataSetChanged refreshes whatever data it
     * already holds.
     */
    private fun initUserCommentList(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat
            .getDrawable(context, R.drawable.divider_user_comment)
            ?.let { divider.setDrawable(it) }
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = userCommentAdapter
        userCommentAdapter.notifyDataSetChanged()
    }

    /**
     * Same setup as the comment list, with the VIP detail divider and adapter.
     */
    private fun initVipDetailList(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat
            .getDrawable(context, R.drawable.divider_item_vip_detail)
            ?.let { divider.setDrawable(it) }
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = vipDetailAdapter
        vipDetailAdapter.notifyDataSetChanged()
    }

    /**
     * The callbacks route a chosen pay method into payMethodLiveData, a confirm into the pay
     * model's pay action, and a cancel into the tracked exit.
     */
    private fun showKeepPayDialog() {
        keepPayDialogModel.showPayDialog(
            0,
            payViewModel.getPayModel(),
            object : KeepPayDialogCallback {

                override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
                    payViewModel.getPayModel().payMethodLiveData.setValue(payMethod)
                }

                override fun onPaymentConfirmed() {
                    payViewModel.getPayModel().onClickBtnPay()
                }

                override fun onPaymentCancelled() {
                    trackCancelAndExit()
                }
            }
        )
    }

    /**
     * Marks the dialog as showing before calling onBackPressed, so in a non-B variant the back
     * logic exits instead of opening the retention dialog.
     */
    private fun showVipTipsDialog(tips: String) {
        payViewModel.getPayModel().showTipsDialog(tips, {
            keepPayDialogModel.setDialogShowing(true)
            onBackPressed()
        })
    }

    private fun subscribeLoginResult() {
        val subscribe = transientDataProvider
            .useCaseObservable(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { user ->
                LOG.e("PayLocal4Activity", "subscribeLoginResultUseCase " + user.success)
                // Failed login results are ignored, so the screen stays as it is.
                if (!user.success) {
                    return@subscribe
                }

                // 如果已是 vip， 则弹出提示框提示
                val userInfo = profileUserInfo
                // An existing VIP gets the tip dialog and leaves; anyone else has the pay button
                // clicked for them, resuming the purchase after login.
                if (userInfo.isVip) {
                    showVipTipsDialog(getString(R.string.you_are_vip))
                } else {
                    // 登录后支付
                    binding.tvPay.callOnClick()
                }
            }
        addDisposable(subscribe)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is passed on to loginModel without filtering, after the default handling.
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Variant B always exits. Other variants show the retention dialog on the first press and
        // exit on a later press once it is reported as showing.
        if (payViewModel.getAbTestType() == EnAbTestType.B) {
            trackCancelAndExit()
        } else {
            if (keepPayDialogModel.isDialogShowing()) {
                trackCancelAndExit()
            } else {
                showKeepPayDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before the model is bound to the layout or subscribed, so both see the source
        // page from the intent.
        payViewModel
            .getPayModel()
            .payActivityArgUseCase = parseBuyActivityIntent(this)

        binding = DataBindingUtil
            .setContentView(this, R.layout.activity_vip_reminder_pay)
        binding.lifecycleOwner = this
        binding.setModel(payViewModel.getPayModel())

        // Lets the pay view model follow this activity's lifecycle events.
        lifecycle.addObserver(payViewModel)

        loginModel.subscribeOnActivityCreate()

        binding.btnClose.setOnClickListener { onBackPressed() }
        initBanner(binding.banner)
        initTabLayout(binding.tabLayout)
        initUserCommentList(binding.includeUserComment.recyclerView, this)
        initVipDetailList(binding.includeVIPDetail.recyclerView, this)
        initScrollListener()
        subscribeLoginResult()
        payViewModel.subscribeOnActivityCreate(this)

        // Variant B skips the retention dialog. It records the keep-pay show and starts payment as
        // soon as the screen is created.
        if (payViewModel.getAbTestType() == EnAbTestType.B) {
            PayDataUtil.recordKeepPayShow(true)
            payViewModel.getPayModel().onClickBtnPay()
        }
    }

    override fun onDestroy() {
        // Releases loginModel before the activity itself is torn down.
        loginModel.release()
        super.onDestroy()
    }

    companion object
}
