/*
 * Shows the user-center header (avatar, name, ID, last login method, bind-phone hint and VIP
 * status) and sends its buttons to the clipboard, the purchase flow and the online-service dialog.
 * Data binding connects the layout to this fragment and to the activity-scoped UserViewModel. That
 * view model also observes this lifecycle and receives the view callback emitter. Every visible
 * state comes from refreshLoginView, which reads ProfileUserInfo and picks a debug or release
 * branch through BuildConfigWrapper. It is annotated for ON_RESUME and is also called on each
 * UserInfoBeanUseCase emission. Menu-item clicks arrive through the UserCenterUseCase stream, and
 * start-activity and toast events come from the event bus.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.UserCenterUseCase
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.databinding.FragmentUsercenterBinding
import com.solnero.androidrecorder.function.image.setImageCircleUrl
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoPayWithTitleOnly
import com.solnero.androidrecorder.module.login.util.PhoneNumSecurityUtil
import com.solnero.androidrecorder.module.main.viewholer.UserCenterItemViewModel
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest
import com.solnero.androidrecorder.provider.BuildConfigWrapper
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.createPulseAnimation
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.OnlineServiceDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserFragment : Hilt_UserFragment() {

    /**
     * Assigned in onCreateView; every update method reads it, so they can only run after the view
     * has been created.
     */
    private lateinit var mBinding: FragmentUsercenterBinding

    /**
     * Scoped to the host activity, so the same UserViewModel instance is shared with that
     * activity's other fragments and outlives this fragment's view.
     */
    private val viewModel: UserViewModel by activityViewModels()

    /**
     * Resolved on first use and cached; requireActivity throws if the fragment is not attached at
     * that moment.
     */
    private val fmActivity: FragmentActivity by lazy { requireActivity() }

    @Inject
    lateinit var mOnlineServiceDialog: OnlineServiceDialog

    @Inject
    lateinit var profileUserInfo: ProfileUserInfo

    @Inject
    lateinit var mVipInfoRequest: VipInfoRequest

    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    @Inject
    lateinit var viewEventBusProvider: ViewEventBusProvider

    @Inject
    lateinit var buildConfigWrapper: BuildConfigWrapper

    companion object {
        @JvmStatic
        fun newInstance(): UserFragment {
            // The arguments Bundle is empty; nothing in this fragment reads it.
            val args = Bundle()
            val fragment = UserFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Four subscriptions forward start-activity and toast events published for UserViewModel and
     * UserCenterItemViewModel to the matching handlers. They are kept in one CompositeDisposable
     * so they can be disposed together.
     */
    override fun createDisposables(): CompositeDisposable {
        val disposables = CompositeDisposable()
        disposables.add(
            viewEventBusProvider.observeStartActivity(UserViewModel::class.java)
                .subscribe(this::onStartActivityEvent)
        )
        disposables.add(
            viewEventBusProvider.observeStartActivity(UserCenterItemViewModel::class.java)
                .subscribe(this::onStartActivityEvent)
        )
        disposables.add(
            viewEventBusProvider.observeToast(UserViewModel::class.java).subscribe(this::onToastEvent)
        )
        disposables.add(
            viewEventBusProvider.observeToast(UserCenterItemViewModel::class.java)
                .subscribe(this::onToastEvent)
        )
        return disposables
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so mBinding is already set when the view model is bound to the
        // layout.
        mBinding.setUserViewModel(viewModel)
        // The view model builds the menu rows on ON_CREATE (onItemCreate).
        lifecycle.addObserver(viewModel)
        // Gives the view model the emitter it uses to call back into the view.
        viewModel.setViewCallbackEmitter(viewCallbackEmitter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent and attachToParent false, because the fragment framework
        // attaches the returned root itself.
        mBinding = DataBindingUtil.inflate<FragmentUsercenterBinding>(inflater, R.layout.fragment_usercenter, null, false)
            .apply {
                // The view's lifecycle owner limits LiveData-bound expressions to the view's
                // lifetime, not the fragment's.
                setLifecycleOwner(viewLifecycleOwner)
                setUserFragment(this@UserFragment)
            }
        return mBinding.root
    }

    /** 更新预登录类型 */
    private fun updatePreLoginTypeView() {
        // Only a logged-out release build shows the last-used login method; login or a debug build
        // hides it.
        if (profileUserInfo.isLogin || buildConfigWrapper.isDebug()) {
            mBinding.tvPreLoginType.visibility = GONE
            return
        }

        mBinding.tvPreLoginType.visibility = VISIBLE

        // The format takes one argument, the name of the login method. For example,
        // preLoginAccountType 1 fills it with the phone_num string and 9 with the google string.
        val format = appContext.getString(R.string.format_pre_login_type)

        mBinding.tvPreLoginType.text = when (profileUserInfo.preLoginAccountType) {
            1 -> {
                String.format(format, fmActivity.getString(R.string.phone_num))
            }
            9 -> {
                String.format(format, fmActivity.getString(R.string.google))
            }
            // 微信
            3 -> {
                String.format(format, fmActivity.getString(R.string.we_chat))
            }
            // QQ
            4 -> {
                String.format(format, fmActivity.getString(R.string.qq))
            }
            else -> {
                // Any other type hides the view and leaves empty text behind.
                mBinding.tvPreLoginType.visibility = GONE
                ""
            }
        }
    }

    /** 更新绑定手机号View */
    private fun updateBindPhoneView() {
        // Debug builds never show the bind-phone hint.
        if (buildConfigWrapper.isDebug()) {
            mBinding.tvBindPhone.visibility = GONE
            return
        }

        if (profileUserInfo.isLogin) {
            when {
                // 微信登录 或 QQ登录的
                profileUserInfo.accountType == 4 || profileUserInfo.accountType == 3 -> {
                    if (profileUserInfo.hasAccount()) {
                        mBinding.tvBindPhone.visibility = GONE
                    } else {
                        mBinding.tvBindPhone.visibility = VISIBLE
                    }
                }
                else -> {
                    mBinding.tvBindPhone.visibility = GONE
                }
            }
        } else {
            mBinding.tvBindPhone.visibility = GONE
        }
    }

    /** 更新用户信息View */
    private fun updateUserInfoView() {
        if (profileUserInfo.isLogin) {
            val headUrl = profileUserInfo.headUrl
            if (headUrl.isNullOrEmpty()) {
                mBinding.ivUserImage.setImageResource(R.drawable.ic_ucf_default_user_img)
            } else {
                mBinding.ivUserImage.setImageCircleUrl(headUrl)
            }
            // accountType 1 shows the account masked by PhoneNumSecurityUtil; any other type shows
            // displayName.
            val userName = if (profileUserInfo.accountType == 1) {
                PhoneNumSecurityUtil.maskPhoneNumber(profileUserInfo.account)
            } else {
                profileUserInfo.displayName
            }
            mBinding.tvUserId.text = userName
            mBinding.layoutUid.visibility = VISIBLE
            // If userInfo is null, tvUid keeps its previous text while the ID row is still made
            // visible.
            profileUserInfo.userInfo?.let { userInfoBean ->
                mBinding.tvUid.text = "ID：" + userInfoBean.uid
            }
        } else {
            // INVISIBLE rather than GONE keeps the ID row's space, so the header keeps its size
            // when logged out.
            mBinding.layoutUid.visibility = INVISIBLE
            mBinding.ivUserImage.setImageResource(R.drawable.ic_ucf_default_user_img)
            mBinding.tvUserId.text = appContext.getString(R.string.user_fm_login_or_register)
        }
    }

    /** 更新 Vip 信息View */
    private fun updateVipView() {
        when {
            // Three outcomes. A permanent VIP sees only permanentVipLayout. A timed VIP sees
            // "valid until" plus vipAuthValue formatted as a date, with the time-VIP button. A
            // non-VIP sees the purchase button, plus the upgrade hint only while logged out.
            profileUserInfo.isVip -> {
                mBinding.ivVip.visibility = VISIBLE
                // For any VIP the end-time line under the name stays hidden; the date is shown in
                // vipDecTv instead.
                mBinding.tvVipEndTime.visibility = INVISIBLE
                if (profileUserInfo.isAllWaysVip) {
                    mBinding.layoutVipIcons.bottomLayout.visibility = GONE
                    mBinding.layoutVipIcons.permanentVipLayout.visibility = VISIBLE
                } else {
                    val date = AudioTimeFormatUtil.formatDate(profileUserInfo.vipAuthValue)
                    mBinding.layoutVipIcons.btnOpenVip.visibility = VISIBLE
                    mBinding.layoutVipIcons.btnOpenVip.setImageResource(R.drawable.ic_ucf_vip_btn_time_vip)
                    // Each refresh sets a new pulse animation on the button.
                    mBinding.layoutVipIcons.btnOpenVip.setAnimation(createPulseAnimation())
                    mBinding.layoutVipIcons.permanentVipLayout.visibility = GONE
                    mBinding.layoutVipIcons.bottomLayout.visibility = VISIBLE
                    mBinding.layoutVipIcons.vipDecTv.text = getString(R.string.valid_until_) + date
                    LOG.e("UserFragment", date)
                }
            }
            else -> {
                mBinding.ivVip.visibility = INVISIBLE

                mBinding.layoutVipIcons.vipDecTv.setText(R.string.tool_vip_dec)
                mBinding.layoutVipIcons.btnOpenVip.visibility = VISIBLE
                mBinding.layoutVipIcons.btnOpenVip.setImageResource(R.drawable.ic_vip_purchase)
                mBinding.layoutVipIcons.btnOpenVip.setAnimation(createPulseAnimation())
                mBinding.layoutVipIcons.permanentVipLayout.visibility = GONE
                mBinding.layoutVipIcons.bottomLayout.visibility = VISIBLE
                if (profileUserInfo.isLogin) {
                    mBinding.tvVipEndTime.visibility = INVISIBLE
                } else {
                    mBinding.tvVipEndTime.visibility = VISIBLE
                    mBinding.tvVipEndTime.text = getString(R.string.upgrade_premium_account_hint)
                }
            }
        }
    }

    /** 更新 Vip 时间视图 */
    private fun updateVipEndTimeView() {
        // Used only by the debug branch of refreshLoginView: it hides the open-VIP button and the
        // ID row, then shows the expiry date for VIPs.
        mBinding.layoutVipIcons.btnOpenVip.visibility = INVISIBLE
        mBinding.layoutUid.visibility = GONE
        when {
            profileUserInfo.isVip -> {
                val dateStr = AudioTimeFormatUtil.formatDate(profileUserInfo.vipAuthValue)
                mBinding.tvVipEndTime.visibility = VISIBLE
                mBinding.tvVipEndTime.text = "${fmActivity.getString(R.string.user_fm_expire_date)}$dateStr"
                mBinding.ivVip.visibility = VISIBLE
            }
            else -> {
                mBinding.tvVipEndTime.visibility = INVISIBLE
                // The hint text is set even though the view is hidden in this branch.
                mBinding.tvVipEndTime.text = fmActivity.getString(R.string.upgrade_premium_account_hint)
                mBinding.ivVip.visibility = INVISIBLE
            }
        }
    }

    private fun onClickOnlineServiceItem() {
        // adapterItemsClick may deliver clicks off the main thread, so the dialog is shown on
        // Dispatchers.Main. Using lifecycleScope drops the launch if the fragment is destroyed
        // first.
        lifecycleScope.launch(Dispatchers.Main) {
            mOnlineServiceDialog.showDialogSafely()
        }
    }

    fun copyUserId() {
        val clipboardManager = fmActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Without userInfo it returns before touching the clipboard, and no toast is shown.
        val userInfoBean: UserinfoBean = profileUserInfo.userInfo ?: return
        // Only the uid goes to the clipboard, as plain text with no label.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, userInfoBean.uid.toString()))
        ToastUtils.showTextResource(R.string.copy_id_success)
    }

    fun onOpenVipClick() {
        // The click is tracked before the check, so permanent VIPs are still counted even though
        // nothing opens for them.
        trackHdEventButtonClick(
            R.string.statistic_my,
            R.string.statistic_empty,
            R.string.statistic_my_open_vip
        )
        if (profileUserInfo.isAllWaysVip) {
            return
        }
        gotoBuyActivity(fmActivity.getString(R.string.statistic_title_mine_1))
    }

    fun onRenewClick() {
        // Clicks within 1000 ms of the previous one are ignored.
        if (ClickUtils.isFastDoubleClick(1000)) {
            return
        }
        when {
            // VIP users get no action here; only non-VIPs are sent to purchase.
            profileUserInfo.isVip -> {

            }
            else -> {
                gotoBuyActivity(fmActivity.getString(R.string.statistic_title_mine_2))
            }
        }
    }

    /**
     * The statistic title tells the two entry points apart (mine_1 from onOpenVipClick, mine_2
     * from onRenewClick). The source page is always RECORD_AND_TRANSLATING.
     */
    private fun gotoBuyActivity(statisticTitle: String) {
        lifecycleScope.launch {
            gotoPayWithTitleOnly(fmActivity, statisticTitle, EnBuySourcePage.RECORD_AND_TRANSLATING)
        }
    }

    /** LifecycleObserver 方式订阅 */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refreshLoginView() {
        // The work runs in lifecycleScope, so a refresh requested after the fragment is destroyed
        // does not touch the view.
        lifecycleScope.launch(Dispatchers.Main) {
            // The pre-login line and user info are refreshed in every build; the remaining views
            // depend on the build type.
            updatePreLoginTypeView()
            updateUserInfoView()
            LOG.e("UserFragment", "refreshLoginView")
            when {
                // Debug builds replace the VIP card and bind-phone logic with the plain
                // expiry-date view.
                buildConfigWrapper.isDebug() -> {
                    updateVipEndTimeView()
                }
                else -> {
                    updateBindPhoneView()
                    updateVipView()
                }
            }
        }
    }

    fun updateVipInfo() {
        LOG.e("UserFragment", "updateVipInfo")
        // The VIP info request is sent only for a logged-in user, with "个人中心" passed as its
        // argument.
        if (profileUserInfo.isLogin) {
            mVipInfoRequest.startRequest("个人中心")
        }
    }

    /** LifecycleObserver 方式订阅 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUserInfoBean() {
        LOG.e("UserFragment", "subscribeUserInfoBean")
        // It subscribes on io and observes on the main thread. Each emission triggers a full
        // refreshLoginView, so login or profile changes appear without waiting for ON_RESUME.
        addDisposable(
            transientDataProvider.useCaseObservableUnRemove(UserInfoBeanUseCase::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emission's source is logged only to trace which change caused the
                    // refresh.
                    LOG.e("UserFragment", "subscribeUserInfoBean ${it.source}")
                    refreshLoginView()
                }
        )
    }

    /** LifecycleObserver 方式订阅 */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun adapterItemsClick() {
        LOG.e("UserFragment", "adapterItemsClick")
        // There is no observeOn here, so emissions arrive on whatever thread publishes them. That
        // is why the handler hops to the main thread itself.
        addDisposable(
            transientDataProvider.useCaseObservable(UserCenterUseCase::class.java)
                .subscribe { useCase ->
                    when (useCase.itemFlag) {
                        // Only itemFlag 2 is handled, by opening the online-service dialog; any
                        // other flag is ignored.
                        2 -> {
                            onClickOnlineServiceItem()
                        }
                    }
                }
        )
    }
}
