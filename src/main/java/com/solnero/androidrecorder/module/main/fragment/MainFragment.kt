/*
 * Runs the home screen: a collapsing app bar with a promotion banner and a fading toolbar, a row
 * of tool shortcuts, and a history file list fed by the shared view model. The view model's
 * adapter and LiveData drive the views. Each click sends a statistics event, then starts an
 * activity, switches a MainActivity page, or posts a ToolsFragmentClick use case to
 * transientDataProvider. onActivityCreated fetches the online config, then rebuilds the banner and
 * runs the AB test, which then shows the VIP reminder. UserInfoBeanUseCase updates from
 * transientDataProvider show or hide the VIP button.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.hd.banner.listener.OnBannerListener
import com.google.android.material.appbar.AppBarLayout
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.databinding.FragmentMainBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.image.glide.BannerGlideImageLoader
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.module.buy.dialog.VipReminderDialogManager
import com.solnero.androidrecorder.module.gotoPayLocalActivity
import com.solnero.androidrecorder.module.gotoPayWithTitle
import com.solnero.androidrecorder.module.gotoAudioReviewActivityByPath
import com.solnero.androidrecorder.module.gotoImportAudioActivity
import com.solnero.androidrecorder.module.gotoRecordAndTranslatingActivity
import com.solnero.androidrecorder.module.main.activity.EnMainFragment
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.statistic.getTabTitle
import com.solnero.androidrecorder.module.main.statistic.trackFileOperate
import com.solnero.androidrecorder.module.main.statistic.getExpiredStatisticId
import com.solnero.androidrecorder.network.request.OnlineConfigRequest
import com.solnero.androidrecorder.network.request.pay.AbTestRequest
import com.solnero.androidrecorder.network.request.translate.AliAccessTokenRequest
import com.solnero.androidrecorder.network.request.translate.TxAccessTokenRequest
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.abs

/**
 * 录音转换fragment
 */
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shown after the AB test returns. Its callback gets an expired flag, which
     * getExpiredStatisticId maps to the statistic id passed to the repay screen.
     */
    @Inject
    lateinit var vipReminderDialogManager: VipReminderDialogManager

    /**
     * One injected dialog is reused by showTipsDialog, so each call overwrites the title set by
     * the previous one.
     */
    @Inject
    lateinit var mDefaultTipDialog: DefaultTipDialog

    /**
     * Used in both directions: it emits UserInfoBeanUseCase updates that refresh the VIP button,
     * and it receives ToolsFragmentClick use cases from the tool shortcuts.
     */
    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    /**
     * Supplies the promotion-period flag and the online config that holds the special promotion
     * banner.
     */
    @Inject
    lateinit var profileApp: ProfileApp

    /**
     * isVip() decides both whether the VIP button is visible and where tapping it leads.
     */
    @Inject
    lateinit var profileUserInfo: ProfileUserInfo

    /**
     * Assigned in onCreateView, so every method that touches views must run after that.
     */
    private lateinit var mBinding: FragmentMainBinding

    /**
     * Scoped to the host activity, so the adapter, play state and LiveData are shared with the
     * activity and outlive this fragment's view.
     */
    private val viewModel: MainFragmentViewModel by activityViewModels()

    /**
     * Recomputed on every app bar offset change as banner height minus toolbar height. Example:
     * banner 600px and toolbar 150px give 450, and an offset of -225 gives a toolbar alpha of 0.5.
     */
    private var scrollRange = 1f

    private val onlineConfigRequest: OnlineConfigRequest by lazy { OnlineConfigRequest() }

    /**
     * requireActivity() throws if the fragment is not attached on first access; after that the
     * activity is cached for the fragment's lifetime.
     */
    private val fmActivity: FragmentActivity by lazy {
        requireActivity()
    }

    companion object {
        @JvmStatic
        fun newInstance(): MainFragment {
            // The arguments Bundle is empty; no caller-supplied values are read anywhere in this
            // class.
            val args = Bundle()
            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the root is not attached here; the fragment manager adds
        // the returned view.
        mBinding = FragmentMainBinding.inflate(inflater)
        // Lets the data-bound layout observe LiveData for as long as this fragment's view is alive.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The emitter is registered before any request starts, so view model callbacks raised by
        // later work have a target.
        viewModel.setViewCallbackEmitter(viewCallbackEmitter)
        subscribePermissionReq()

        // The banner is built again once the online config arrives, because the promotion banner
        // comes from that config and the first build in initView may have run without it.
        onlineConfigRequest.requestOnlineConfig {
            setupBanner()
            // The AB test runs only after the config request completes. The reminder dialog waits
            // for the AB result, so the three steps always run in this order.
            AbTestRequest().fetchAbTest(fmActivity) {
                trackEventView(
                    context,
                    getString(R.string.statistic_main_ab_request),
                    ProfileH5Pay.instance.abTestType.name,
                    getString(R.string.statistic_empty)
                )//提交Ab类型埋点
                // If the reminder's callback fires, the local pay screen opens with the old-user
                // repay statistics and the expiry-based id.
                vipReminderDialogManager.show(fmActivity) { expired ->
                    gotoPayLocalActivity(
                        fmActivity,
                        1,
                        getString(R.string.statistic_old_user_repay),
                        getString(getExpiredStatisticId(expired)),
                        getString(R.string.statistic_empty),
                        EnBuySourcePage.RECORD_AND_TRANSLATING
                    )
                }
            }
        }
    }

    /**
     * Gives the base class a new container; subscriptions added through addDisposable, such as the
     * VIP refresh, are collected here.
     */
    override fun createDisposables(): CompositeDisposable {
        return CompositeDisposable()
    }

    override fun initView() {
        super.initView()
        // Observers are registered before the banner, list and clicks are set up, so LiveData
        // values emitted by the first history load are not missed.
        liveDataObservable()
        setupBanner()
        initRecyclerView()
        setupClickListeners()
        // Fades the toolbar in as the app bar collapses over the banner.
        mBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            scrollRange = (mBinding.banner.height - mBinding.toolbar.height).toFloat()
            // A verticalOffset of 0 means fully expanded, and the next line then sets alpha to 0.
            // Otherwise alpha grows with the collapsed distance, e.g. offset -450 with range 450
            // gives 1.
            val process = if (verticalOffset != 0) abs(verticalOffset) / scrollRange else 1f
            if (verticalOffset == 0) mBinding.toolbar.alpha = 0F else mBinding.toolbar.alpha =
                process
        })
    }


    override fun initRequest() {
        super.initRequest()

        // Runs on the IO dispatcher: refreshes both translation access tokens, then reloads
        // history from the database.
        lifecycleScope.launch(Dispatchers.IO) {
            AliAccessTokenRequest(null).requestAccessToken()
            TxAccessTokenRequest(null).requestAccessToken()
            viewModel.requestHistoryFileDb()
        }
    }

    /**
     * Pull-to-refresh repeats the whole initRequest sequence: both token requests and the history
     * reload.
     */
    override fun onRefresh() {
        LOG.e("MainFragment", "onRefresh ")
        initRequest()
    }

    /**
     * The tool rows have separate image and text views that share one handler, so tapping either
     * one behaves the same.
     */
    private fun setupClickListeners() {
        mBinding.headBinding.recordTranslateImg.setOnClickListener {
            onRecordTranslatingClick()
        }
        mBinding.headBinding.importAudioImg.setOnClickListener {
            onClickItemImportAudio()
        }
        mBinding.lottieTitleVip.setOnClickListener {
            onVipClick()
        }
        mBinding.headBinding.videoToTextImg.setOnClickListener {
            onVideoToTextClick()
        }
        mBinding.headBinding.videoToTextTv.setOnClickListener {
            onVideoToTextClick()
        }
        mBinding.headBinding.textToVoiceImg.setOnClickListener {
            onTextToVoiceClick()
        }
        mBinding.headBinding.textToVoiceTv.setOnClickListener {
            onTextToVoiceClick()
        }
        mBinding.headBinding.voiceTranslatorImg.setOnClickListener {
            onVoiceTranslateClick()
        }
        mBinding.headBinding.voiceTranslateTv.setOnClickListener {
            onVoiceTranslateClick()
        }
        mBinding.headBinding.moreImg.setOnClickListener {
            onMoreFunctionsClick()
        }
        mBinding.headBinding.moreTv.setOnClickListener {
            onMoreFunctionsClick()
        }
        // Switches the host to page index 1. The cast requires the host to be MainActivity; the
        // same holds for the other gotoPage calls.
        mBinding.headBinding.listMoreTv.setOnClickListener {
            (fmActivity as MainActivity).gotoPage(1)
        }
    }

    private fun setupBanner() {
        // Auto-play is stopped before rebuilding, because this method runs both from initView and
        // again after the online config loads.
        mBinding.banner.stopAutoPlay()
        // On overseas channels the banner is hidden entirely and no images are set.
        if (ChannelDesignUtil.isOverseasChannel()) {
            mBinding.banner.visibility = View.GONE
        } else {
            mBinding.banner.visibility = View.VISIBLE
            // Holds at most one item, and only during the promotion period when the config
            // provides a banner. Outside it the banner receives an empty list.
            val bannerList = mutableListOf<Any>()
            if (profileApp.isDoubleElevenPeriod) {
                profileApp.onlineConfig.specialPromotionBanner?.let { bannerList.add(it) }
            }
            mBinding.banner.setImages(bannerList)
                .setOnBannerListener(object : OnBannerListener {
                    override fun onItemClick(position: Int) {
                        onBannerClick(position)
                    }
                })
                .setImageLoader(BannerGlideImageLoader())
                .start()
        }
    }

    private fun initRecyclerView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter belongs to the activity-scoped view model, so its contents survive view
        // recreation.
        mBinding.recyclerView.adapter = viewModel.adapter

        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        // Loads history on the main path; initRequest loads it again on IO after the tokens.
        viewModel.requestHistoryFileDb()
    }

    private fun liveDataObservable() {
        // Shows or hides the empty-list view. The non-null assertion throws if the LiveData ever
        // emits null.
        viewModel.visibilityLiveData.observe(this, {
            mBinding.recyclerViewEmpty.visibility = it!!
        })

        // Opens a file's review screen only after storage permission is granted; the emitted item
        // carries the file path and its extra item.
        viewModel.reviewActivityLiveData.observe(this, {
            if (fmActivity.isActivityAlive()) {
                permissionCheckModel.checkPermissions(fmActivity, {
                    trackFileOperate(
                        fmActivity,
                        false,
                        R.string.statistic_file_detail
                    )
                    gotoAudioReviewActivityByPath(
                        fmActivity,
                        it.path,
                        it.fileExtItem, false,
                        EnPage.FILE_FRAGMENT_PAGE
                    )
                }, PermissionCheckModel.getStoragePermissions())
            }
        })

        // 监听会员信息变化，刷新会员按钮
        val disposable = transientDataProvider.useCaseObservableUnRemove(
            UserInfoBeanUseCase::class.java
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshVipBtn()
            }
        // Ties the user-info subscription to the fragment's disposables so the base class can
        // dispose it.
        addDisposable(disposable)
    }

    private fun onBannerClick(position: Int) {
        if (fmActivity.isActivityAlive()) {
            // The banner position is appended to the task name, so each slot is counted
            // separately.
            trackTask("首页_Banner" + position)
            gotoPayLocalActivity(
                fmActivity,
                1,
                getString(R.string.statistic_main_banner),
                getTabTitle(fmActivity, position),
                getString(R.string.statistic_empty),
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    private fun onRecordTranslatingClick() {
        // Both statistics run before the network check, so taps are counted even when offline.
        trackTask(fmActivity, R.string.statistic_main_record_translating)
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_record_and_translating
        )
        if (!checkNetwork()) {
            return
        }
        if (fmActivity.isActivityAlive()) {
            // Token refreshes are broadcast before opening the recording screen.
            LocalBroadCastUtil.requestRefreshAliToken()
            LocalBroadCastUtil.requestRefreshTxToken()
            gotoRecordAndTranslatingActivity(fmActivity)
        }
    }

    private fun onClickItemImportAudio() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_empty,
            R.string.statistic_import_external
        )
        if (!checkNetwork()) {
            return
        }
        if (fmActivity.isActivityAlive()) {
            // The import screen and its statistic happen only inside the storage permission
            // callback.
            permissionCheckModel.requestStoragePermissions(fmActivity) {
                trackTask(fmActivity, R.string.statistic_main_import_audio)
                gotoImportAudioActivity(fmActivity, null, R.string.statistic_import_external)
            }
        }
    }

    private fun onVoiceTranslateClick() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_audio_translation,
            R.string.statistic_audio_translation
        )
        // No network check and no navigation here: the posted use case is left for whatever
        // observes transientDataProvider.
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.VoiceTranslate))
    }

    private fun onMoreFunctionsClick() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_function_more,
            R.string.statistic_function_more
        )
        (fmActivity as MainActivity).gotoPage(2)
    }

    private fun onTextToVoiceClick() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_text_to_audio,
            R.string.statistic_text_to_audio
        )
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.TextToVoice))
    }

    private fun onVipClick() {
        trackTask(fmActivity, R.string.statistic_main_vip_btn)
        // Members go to page index 3 of the host; non-members open the pay screen with the
        // main-title statistic.
        if (profileUserInfo.isVip()) {
            (fmActivity as MainActivity).gotoPage(3)
        } else {
            gotoPayWithTitle(
                fmActivity,
                R.string.statistic_title_main_1,
                EnBuySourcePage.RECORD_AND_TRANSLATING
            )
        }
    }

    private fun onVideoToTextClick() {
        trackHdEventButtonClick(
            R.string.statistic_main_fragment,
            R.string.statistic_video_to_text,
            R.string.statistic_video_to_text
        )
        // Unlike the voice translate and text-to-voice shortcuts, this one requires a network
        // before posting its use case.
        if (!checkNetwork()) {
            return
        }
        transientDataProvider.putUseCase(ToolsFragmentClick(EnToolsFragmentClick.VideoToText))
    }


    private fun refreshVipBtn() {
        // Launched on lifecycleScope, whose default dispatcher is the main thread, so the view
        // change happens on the UI thread.
        lifecycleScope.launch {
            if (profileUserInfo.isVip()) {
                mBinding.lottieTitleVip.visibility = View.GONE
            } else {
                mBinding.lottieTitleVip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns false after showing the "use with network" dialog; callers simply return on false.
     */
    private fun checkNetwork(): Boolean {
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return false
        }
        return true
    }

    private fun showTipsDialog(tips: String) {
        // Forced onto the main dispatcher so the shared dialog is updated and shown on the UI
        // thread.
        lifecycleScope.launch(Dispatchers.Main) {
            mDefaultTipDialog.setTitleText(tips)
            mDefaultTipDialog.showDialogSafely()
        }
    }

    private fun subscribePermissionReq() {
        // Observed with viewLifecycleOwner, so it stops when the view is destroyed. The empty
        // success callback means this only triggers the permission request and does nothing once
        // permission is granted.
        viewModel.permissionReqLiveData.observe(viewLifecycleOwner, { reqBean ->
            if (fmActivity.isActivityAlive()) {
                permissionCheckModel.checkPermissions(
                    fmActivity, {

                    },
                    reqBean.permissions
                )
            }
        })
    }

    /**
     * 切换fragment时触发
     */
    fun onPageChanged(@EnMainFragment curPage: Int) {
        // 离开首页时暂停正在进行的播放
        if (curPage != 0 &&
            viewModel.filePlayModel.isPlaying()
        ) {
            // Playback stops only when leaving page 0 while something is playing. Switching back
            // does not resume it.
            viewModel.filePlayModel.stop()
        }
    }
}
