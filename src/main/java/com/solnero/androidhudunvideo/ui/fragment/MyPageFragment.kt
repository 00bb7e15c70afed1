/*
 * Shows the user's profile page, with membership badges and expiry text, pull-to-refresh, and rows
 * that each open a screen, web page or external action. User data arrives through the shared
 * UserLiveData and is copied into the view model's userInfo. From there it drives the badge
 * observer set up in initView and the bound layout. initView must run before any clicks, since it
 * makes this fragment the listener for the rows. The privacy pages receive a masked summary of the
 * user and device, which encodeUserInfo builds as Base64 JSON and URL-encodes into the query
 * string.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.hd.rectificationlib.config.RectificationConfig
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseFragment
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.configs.ShareConfig
import com.solnero.androidhudunvideo.databinding.FragmentMyPageBinding
import com.solnero.androidhudunvideo.ktx.showToastMessageExt
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.ListingEntity
import com.solnero.androidhudunvideo.sdk.sensors.MiitHelper
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.AboutActivity
import com.solnero.androidhudunvideo.ui.DraftsActivity
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.OneKeyLoginActivity
import com.solnero.androidhudunvideo.ui.SettingActivity
import com.solnero.androidhudunvideo.ui.WebActivity
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.SystemInfoUtils
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.solnero.androidhudunvideo.viewmodel.fragment.MyPageViewModel
import com.solnero.sensors.utils.SensorsUtil
import java.net.URLEncoder

/**
 * Acts as its own View.OnClickListener, so a single onClick dispatches every row by view id.
 */
class MyPageFragment : BaseFragment<MyPageViewModel, FragmentMyPageBinding>(),
    View.OnClickListener {

    override fun getTitle(): String {
        return "我的页面"
    }

    /**
     * 脱敏上报用户信息
     */
    private fun encodeUserInfo(): String {
        // Builds the report from the view model's current userInfo and the locally stored base
        // info. Values that are still null go to Gson, which by default leaves null fields out of
        // the JSON.
        val listingEntity = ListingEntity()
        listingEntity.user.avatar = viewModel.userInfo.value?.head_portrait
        listingEntity.user.nickname = viewModel.userInfo.value?.nickname
        // Only an empty nickname, not a null one, falls back to the username. An 11-character
        // username is masked to its first three and last four characters, so "12345678901" becomes
        // "123****8901".
        if (listingEntity.user.nickname?.length == 0) {
            listingEntity.user.nickname = viewModel.userInfo.value?.username
            if (listingEntity.user.nickname?.length == 11) {
                listingEntity.user.nickname =
                    listingEntity.user.nickname.toString().substring(0, 3) + "****" +
                            listingEntity.user.nickname.toString().substring(7, 11)
            }
        }
        // A null or empty nickname is reported as "/".
        if (listingEntity.user.nickname.isNullOrEmpty()) {
            listingEntity.user.nickname = "/"
        } else if ((listingEntity.user.nickname?.length ?: 0) > 11) {
            listingEntity.user.nickname += "/"
        }

        listingEntity.user.telphone = viewModel.userInfo.value?.bindmobile

        // Gender codes 1, 2 and 3 each map to their own label. Any other code, including 0, stays
        // "/".
        val userBaseInfo = GetLocalParam.userBaseInfo
        var sex = "/"
        if (userBaseInfo.gender == 1) {
            sex = "男"
        }
        if (userBaseInfo.gender == 2) {
            sex = "女"
        }
        if (userBaseInfo.gender == 3) {
            sex = "保密"
        }
        listingEntity.user.sex = sex

        //替换上报的数据
        listingEntity.user.birthday = "/"
        // The birthday stays "/" unless a non-empty one is stored locally.
        if (userBaseInfo.birthday.isNotEmpty()) {
            listingEntity.user.birthday = userBaseInfo.birthday
        }

        // Seven device entries follow. Each holds a label, the value read from the device at call
        // time, and two texts: what the data is used for and that it is collected while the app is
        // in use.
        listingEntity.infos.add(
            ListingEntity.Infos(
                "手机品牌",
                SystemInfoUtils.getDeviceBrand(),
                "适配你当前设备", "使用APP过程中"
            )
        )
        listingEntity.infos.add(
            ListingEntity.Infos(
                "机型代码",
                SystemInfoUtils.getSystemModel(),
                "适配你当前设备", "使用APP过程中"
            )
        )
        listingEntity.infos.add(
            ListingEntity.Infos(
                "操作系统版本",
                SystemInfoUtils.getSystemVersion(),
                "适配你当前设备", "使用APP过程中"
            )
        )
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // method can only run while it is attached, as it is during a click.
        listingEntity.infos.add(
            ListingEntity.Infos(
                "屏幕分辨率",
                SystemInfoUtils.getScreenResolution(requireActivity()),
                "适配你当前设备", "使用APP过程中"
            )
        )
        listingEntity.infos.add(
            ListingEntity.Infos(
                "运营商",
                SystemInfoUtils.getSimOperatorName(requireActivity()),
                "帮助实现手机运营商提供的一键登录功能", "使用APP过程中"
            )
        )
        listingEntity.infos.add(
            ListingEntity.Infos(
                "网络类型",
                SystemInfoUtils.getNetworkState(requireActivity()),
                "用于识别设备和安全保障等功能", "使用APP过程中"
            )
        )
        // Sends whatever OAID MiitHelper holds at the moment of the click.
        listingEntity.infos.add(
            ListingEntity.Infos(
                "OAID",
                MiitHelper.oaid,
                "用于识别设备和安全保障等功能", "使用APP过程中"
            )
        )
        val json = Gson().toJson(listingEntity)

        // NO_WRAP keeps the Base64 on one line. URL-encoding escapes the '+', '/' and '=' that
        // Base64 can produce, so the value survives as the d query parameter.
        return URLEncoder.encode(
            Base64.encodeToString(
                json.toByteArray(), Base64.NO_WRAP
            ),
            "UTF-8"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Setting clickListener lets the rows wired in the layout call onClick.
        mBinding.clickListener = this
        // The rows the binding does not list take the same listener as the others.
        listOf(R.id.civ_privacy_policy, R.id.civ_sdk, R.id.civ_qq_communication_group)
            .forEach { mBinding.root.findViewById<View>(it).bindNotQuickClick(this) }
        mBinding.viewModel = viewModel

        // The completion callback clears the refresh spinner once refreshUser finishes.
        mBinding.swipeRefreshMyPage.setOnRefreshListener {
            viewModel.refreshUser {
                mBinding.swipeRefreshMyPage.isRefreshing = false
            }
        }

        // The "new" marker on the logout row stays visible until the settings row is first tapped,
        // which sets firstSetting to true.
        if (!GetLocalParam.firstSetting) {
            mBinding.itemLogout.setShowNew(true)
        } else {
            mBinding.itemLogout.setShowNew(false)
        }
        // Lifetime members get the forever badge and everyone else gets the ordinary one, whatever
        // their VIP state. The observer fires each time observeLiveData pushes a user in.
        viewModel.userInfo.observe(this) {
            //是永久会员展示永久会员标志
            if (it.isLifeMember) {
                mBinding.vipBadge.setImageResource(R.drawable.ico_head_vip_forever)
            } else {
                mBinding.vipBadge.setImageResource(R.drawable.ico_head_vip)
            }
        }
    }


    override fun observeLiveData() {
        super.observeLiveData()
        // Copies each shared user update into the view model, which refreshes the binding and the
        // badge observer in initView.
        UserLiveData.getInstance().observe(this) { userInfo ->
            viewModel.userInfo.value = userInfo

            // Picks one of three banner icons: lifetime VIP, ordinary VIP, or not VIP.
            if (userInfo.isUserVip) {
                //是永久会员展示永久会员标志
                if (userInfo.isLifeMember) {
                    mBinding.vipIcon.setImageResource(R.drawable.ic_my_banner_forever)
                } else {
                    mBinding.vipIcon.setImageResource(R.drawable.ic_my_banner_vip)
                }
            } else {
                mBinding.vipIcon.setImageResource(R.drawable.ic_my_banner_notvip)
            }
            // Lifetime is tested first, so a lifetime member who is also VIP gets the lifetime
            // text and no expiry line. Only a current VIP who is not lifetime sees the expiry
            // date.
            if (userInfo.isLifeMember) {//是永久会员则隐藏有效期
                mBinding.tvVipTime.visibility = View.GONE
                viewModel.userShowTime.value = getString(R.string.lifeMember)
            } else if (userInfo.isUserVip) {
                mBinding.tvVipTime.visibility = View.VISIBLE
                viewModel.userShowTime.value =
                    getString(R.string.expiration_time, userInfo.getVipTime())
            } else if (userInfo.isVipOverdue) {
                mBinding.tvVipTime.visibility = View.GONE
                viewModel.userShowTime.value = getString(R.string.vip_overdue)
            } else {
                mBinding.tvVipTime.visibility = View.GONE
                viewModel.userShowTime.value = getString(R.string.not_open_vip)
            }
        }

    }

    override fun createViewModel(): MyPageViewModel? {
        // Scoping to this fragment ties the view model's lifetime to the fragment's.
        return ViewModelProvider(this)[MyPageViewModel::class.java]
    }

    fun scrollToTop() {
        // Setting scrollY to 0 jumps straight to the top without animating.
        mBinding.viewScroll.scrollY = 0
    }

    override fun initData() {
        // Loads the user once at start. Later reloads come from pull-to-refresh and the account
        // flow's listener.
        viewModel.refreshUser()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_banner -> { //开通会员活动入口
                // Reads the stored GetLocalParam.userInfo, not the view model's copy. The cast
                // requires the host activity to be MainActivity.
                if (!GetLocalParam.userInfo.isLifeMember) {
                    (requireActivity() as MainActivity).checkVipAndShowDialog("我的_开通VIP")
                }
            }
            R.id.iv_head -> {
                // The !! requires UserLiveData to already hold a value when the avatar is tapped.
                if (UserLiveData.getInstance().value!!.isLogin()) {
                    val param = GetLocalParam
                    // Login types 0 and 3 open the flow by phone number. Every other value opens
                    // it by WeChat.
                    val loginType: RectificationConfig.LoginType =
                        if (param.loginType == 0 || param.loginType == 3) {
                            RectificationConfig.LoginType.PHONE_NUMBER
                        } else {
                            RectificationConfig.LoginType.WE_CHAT
                        }

                    val rectificationConfig = RectificationConfig.from(activity)
                        .setLoginType(loginType)
                        .setBaseUrl(AppConfig.apiBaseUrl())
                        .setAppInfo(
                            SensorsUtil.getAndroidId(requireContext()),
                            AppConfig.appKey(),
                            param.userInfo.usertoken, param.userInfo.username
                        )
                        .setListener { viewModel.refreshUser() }
                    // When the flow reports back, its listener reloads the user so that changes
                    // appear on this page.
                    rectificationConfig.start()

                } else {
                    OneKeyLoginActivity.startLoginActivity(requireContext())
                }

            }

            R.id.tv_user_id -> {
                val cmb =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The uid goes to the clipboard as plain text, followed by a toast and a tracking
                // event.
                val mClipData =
                    ClipData.newPlainText("Label", viewModel.userInfo.value?.uid.toString())
                cmb.setPrimaryClip(mClipData)
                showToastMessageExt(requireContext(), getString(R.string.replicated))
                SCConfig.trackClick(hd_title = "我的", hd_name = "复制ID")

            }

            R.id.tv_name_or_login -> OneKeyLoginActivity.startLoginActivity(requireContext())

            R.id.civ_drafts -> {//草稿箱
                val intent1 = Intent(requireContext(), DraftsActivity::class.java)
                startActivity(intent1)
            }

            R.id.civ_help_center -> {//帮助中心
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", resources.getString(R.string.help_center))
                intent.putExtra("url", "https://support.qq.com/products/YOUR_PRODUCT_ID/faqs-more")
                startActivity(intent)
            }
            // encodeUserInfo runs at click time, so the page receives the current user and device
            // data.
            R.id.civ_privacy_policy -> {//隐私协议
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", resources.getString(R.string.civ_privacy_policy))
                intent.putExtra(
                    "url",
                    AppConfig
                        .webHost() + "/m/privacy/abstract?p=com.solnero.androidhudunvideo&d=${encodeUserInfo()}"
                )
                startActivity(intent)
            }
            R.id.civ_sdk -> {//第三方SDK
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", resources.getString(R.string.civ_sdk))
                intent.putExtra(
                    "url",
                    AppConfig
                        .webHost() + "/m/privacy/thirdList?p=com.solnero.androidhudunvideo"
                )
                startActivity(intent)
            }
            R.id.civ_person_info -> {//个人信息
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", resources.getString(R.string.civ_person_info))
                // Same summary as the privacy row, with h=0 added to the query.
                intent.putExtra(
                    "url",
                    AppConfig
                        .webHost() + "/m/privacy?p=com.solnero.androidhudunvideo&h=0&d=${encodeUserInfo()}"
                )
                startActivity(intent)
            }
            R.id.civ_setting -> { //设置
                // Marks settings as seen before opening it, which hides the marker now and keeps
                // it hidden on later starts.
                GetLocalParam.firstSetting = true
                mBinding.itemLogout.setShowNew(false)
                startActivity(Intent(context, SettingActivity::class.java))
            }
            R.id.civ_problem_feedback -> {//问题反馈
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra("web_title", resources.getString(R.string.problem_feedback))
                intent.putExtra(
                    "url",
                    AppConfig.webHost() + "/feedback?softname=" + resources.getString(
                        R.string.app_name
                    )
                )
                startActivity(intent)
            }
            R.id.civ_about_us -> {//关于我们
                startActivity(Intent(context, AboutActivity::class.java))
            }

            R.id.civ_qq_communication_group -> {  //QQ交流群
                ShareConfig.joinQqGroup(requireContext())
                // Tracking fires after the join attempt and does not depend on its result.
                SCConfig.trackClick("QQ交流群", "我的", hd_name = "QQ交流群")
            }

            R.id.civ_contact_service -> {//联系客服
                ProjectUtil.openContactService(requireActivity())
                SCConfig.trackClick("联系客服", "我的", hd_name = "联系客服")
            }
        }
    }

    companion object {
        /**
         * Returns a fresh fragment with no arguments.
         */
        fun newInstance(): MyPageFragment {
            return MyPageFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_page
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
