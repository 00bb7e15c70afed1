/*
 * Base activity that pins the font scale to 1.0, reports page properties to the analytics tracker,
 * and shows a shared loading dialog driven by the view model's loading LiveData. It also opens the
 * agreement, privacy, ICP record and data-listing pages in WebActivity. The agreement and privacy
 * openers first call a remote check on the IO dispatcher, fall back to a bundled asset page when
 * the check fails, and then start the page on the main dispatcher. The privacy-summary and
 * personal-info pages receive a URL-safe Base64 JSON listing that buildUserInfoJson builds from
 * the locally stored user info and device details.
 */
package com.solnero.androidhudunvideo.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.ListingEntity
import com.solnero.androidhudunvideo.sdk.sensors.MiitHelper
import com.solnero.androidhudunvideo.ui.WebActivity
import com.solnero.androidhudunvideo.util.IComplianceCheckService
import com.solnero.androidhudunvideo.util.SystemInfoUtils
import com.solnero.sensors.utils.SensorsUtil
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.pelvovik.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Base64

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> @JvmOverloads constructor(
    useDataBinding: Boolean = true,
    hideStatusBar: Boolean = true
) : SettingAbstractActivity<VM, DB>(useDataBinding, hideStatusBar), ScreenAutoTracker {

    /**
     * Reading resources here runs the overridden getResources, which resets a non-default font
     * scale to 1.0 before the superclass handles the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Every resource lookup goes through here, so text sizes ignore the system font-size setting.
     * For example, a fontScale of 1.3 is rewritten to 1.0 and pushed back via updateConfiguration,
     * and later calls skip the update because the scale already equals 1.0.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources != null) {
            val configuration = resources.configuration
            if (configuration != null && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
        return resources
    }


    /**
     * 该页面地址，URL
     */
    override fun getScreenUrl(): String {
        // 如果你有路由的跳转规范，可以重写此方法
        return ""
    }

    /**
     * 该页面的信息
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // getPageName() 子类实现来返回SA需要打开的页面名字
        return SensorsUtil.registerActivity(getPageName())
    }

    /**
     * activity 名称
     */
    protected abstract fun getPageName(): String

    private fun getAppName(): String {
        // Used as the soft_name query value in the agreement and privacy URLs.
        return resources?.getString(R.string.app_name).toString()
    }

    private fun getVersionName(): String {
        // A fixed version string, appended only to the privacy URL as the version parameter.
        return "3.1.0.0"
    }

    private fun getPackageId(): String {
        // A fixed package id, sent as packageId or p in every URL built in this class.
        return "com.solnero.androidhudunvideo"
    }

    /**
     * Created on first access, then reused for every loading change of this activity.
     */
    private val _loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    fun getLoadingDialog(): LoadingDialog {
        return _loadingDialog
    }

    override fun observeLoadingState() {
        super.observeLoadingState()

        // Only subscribes when createViewModel() returns non-null; each emitted Boolean from
        // loadingLiveData is passed to the dialog's showLoading().
        if (createViewModel() != null) {
            // Observing with this activity as lifecycle owner delivers values only while it is
            // started and removes the observer when it is destroyed.
            getViewModel().loadingLiveData.observe(this, object : Observer<Boolean> {
                override fun onChanged(b: Boolean) {
                    getLoadingDialog().showLoading(b)
                }
            })
        }
    }

    /**
     * 打开用户协议
     */
    fun gotoAgreement(activity: Activity) {
        var url = "https://h5.vendor.example/wap_pay/privacy/vendor/zh/user-agreement.html?soft_name=" + getAppName() + "&packageId=" + getPackageId() + "&platform=android"
        // The compliance request runs on the IO dispatcher. Any exception or an unsuccessful
        // response leaves flag false, which swaps the URL for the bundled asset page.
        lifecycleScope.launch(Dispatchers.IO) {
            var flag = try {
                val retrofit = IComplianceCheckService.complianceCheckService
                val response = retrofit.checkUserAgreement()
                response.isSuccessful
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!flag) {
                url = "file:///android_asset/agreement.html"
            }
            // Switches back to the main dispatcher for startActivity. Both coroutines live in
            // lifecycleScope, so if the activity is destroyed first they are cancelled and no page
            // opens.
            lifecycleScope.launch(Dispatchers.Main) {
                // The passed activity is only the Intent's context; startActivity is called on
                // this activity.
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.user_agreement))
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    fun openIcpRecord(activity: Activity) {
        // Opens the record site directly, with no remote check and no fallback page.
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("web_title", getString(R.string.icp_title))
        intent.putExtra("url", "https://beian.miit.gov.cn")
        startActivity(intent)
    }

    /**
     * 打开隐私政策
     */
    fun gotoPrivacyPolicy(activity: Activity) {
        var url =
            "https://h5.vendor.example/wap_pay/privacy/vendor/zh/privacy.html?soft_name=" + getAppName() + "&platform=android&packageId=" + getPackageId() + "&version=" + getVersionName()
        // Same flow as gotoAgreement, but it uses the privacy check and falls back to the privacy
        // asset page.
        lifecycleScope.launch(Dispatchers.IO) {
            var flag = try {
                val retrofit = IComplianceCheckService.complianceCheckService
                val response = retrofit.checkPrivacy()
                response.isSuccessful
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!flag) {
                url = "file:///android_asset/privacy.html"
            }
            lifecycleScope.launch(Dispatchers.Main) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.privacy_policy))
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
    }

    /**
     * 打开隐私概要
     */
    fun openPrivacySummary(activity: Activity) {
        val intent = Intent(activity, WebActivity::class.java)
        // No remote check is made here. The d parameter carries the encoded listing, which is an
        // empty string below API 26.
        intent.putExtra("web_title", resources?.getString(R.string.civ_privacy_policy))
        intent.putExtra(
            "url",
            AppConfig.getWebBaseUrl() + "/m/privacy/abstract?p=" + getPackageId() + "&d=" + buildUserInfoJson()
        )
        startActivity(intent)
    }

    /**
     * 打开个人信息收集清单
     */
    fun openPersonalInfo() {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_title", resources?.getString(R.string.civ_person_info))
        intent.putExtra(
            "url",
            AppConfig.getWebBaseUrl() + "/m/privacy?p=" + getPackageId() + "&d=" + buildUserInfoJson()
        )
        startActivity(intent)
    }

    /**
     * 打开第三方sdk目录
     */
    fun openThirdPartyList() {
        // Only the package id is sent here; no user or device listing is appended.
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("web_title", resources?.getString(R.string.civ_sdk))
        intent.putExtra(
            "url",
            AppConfig.getWebBaseUrl() + "/m/privacy/thirdList?p=" + getPackageId()
        )
        startActivity(intent)
    }

    /**
     * 用户与设备信息清单，转为 JSON 后做 URL 安全的 Base64 编码
     */
    private fun buildUserInfoJson(): String {
        // A fresh listing is built on every call, so it reflects the stored user info at the
        // moment the page is opened.
        val listing = ListingEntity()
        listing.user.avatar = GetLocalParam.userInfo.head_portrait
        listing.user.nickname = GetLocalParam.userInfo.nickname

        // An empty nickname falls back to the username; a null nickname skips this step. An
        // 11-character username is masked, keeping its first three and last four characters, so
        // "13812345678" becomes "138****5678".
        if (listing.user.nickname?.isEmpty() == true) {
            listing.user.nickname = GetLocalParam.userInfo.username
            if (listing.user.nickname?.length == 11) {
                listing.user.nickname =
                    (listing.user.nickname.toString().substring(0, 3) + "****" + listing.user.nickname.toString()
                        .substring(7, 11))
            }
        }

        // A missing or empty nickname is reported as "/"; one over 11 characters gets "/" appended.
        if (listing.user.nickname.isNullOrEmpty()) {
            listing.user.nickname = "/"
        } else if ((listing.user.nickname?.length ?: 0) > 11) {
            listing.user.nickname = listing.user.nickname + "/"
        }

        listing.user.telphone = GetLocalParam.userInfo.bindmobile

        // The three assignments act as one lookup. Gender 1, 2 and 3 give the male, female and
        // undisclosed labels, and any other value keeps "/".
        listing.user.sex =
            if (GetLocalParam.userBaseInfo.gender == 1) "男" else "/"
        listing.user.sex =
            if (GetLocalParam.userBaseInfo.gender == 2) "女" else listing.user.sex
        listing.user.sex =
            if (GetLocalParam.userBaseInfo.gender == 3) "保密" else listing.user.sex
        // The birthday defaults to "/" and is replaced only by a non-empty stored value.
        listing.user.birthday = "/"
        if (GetLocalParam.userBaseInfo.birthday.isNotEmpty()) {
            listing.user.birthday = GetLocalParam.userBaseInfo.birthday
        }

        // Each device entry holds the item label, its value, the stated purpose and when it is
        // collected. Entries are added in a fixed order: brand, model, OS version, screen
        // resolution, carrier, network type, OAID.
        val brand = SystemInfoUtils.getDeviceBrand()
        listing.infos.add(
            ListingEntity.Infos(
                "手机品牌",
                brand,
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        val model = SystemInfoUtils.getSystemModel()
        listing.infos.add(
            ListingEntity.Infos(
                "机型代码",
                model,
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        val osVersion = SystemInfoUtils.getSystemVersion()
        listing.infos.add(
            ListingEntity.Infos(
                "操作系统版本",
                osVersion,
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        val screenResolution = SystemInfoUtils.getScreenResolution(this)
        listing.infos.add(
            ListingEntity.Infos(
                "屏幕分辨率",
                screenResolution,
                "适配你当前设备",
                "使用APP过程中"
            )
        )

        val operatorName = SystemInfoUtils.getSimOperatorName(this)
        listing.infos.add(
            ListingEntity.Infos(
                "运营商",
                operatorName,
                "帮助实现手机运营商提供的一键登录功能",
                "使用APP过程中"
            )
        )
        val networkType = SystemInfoUtils.getNetworkState(this)
        listing.infos.add(
            ListingEntity.Infos(
                "网络类型",
                networkType,
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            )
        )

        // The OAID is read from MiitHelper as it currently stands and is added as is.
        val oaid = MiitHelper.oaid
        listing.infos.add(
            ListingEntity.Infos(
                "OAID",
                oaid,
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            )
        )

        // The whole listing is serialized with the Gson instance, and its UTF-8 bytes are encoded
        // with the URL-safe Base64 alphabet ("-" and "_" in place of "+" and "/") so the result
        // can sit in a query parameter. java.util.Base64 needs API 26, so older devices get an
        // empty string.
        val toJson = Gson.getInstance().gson.toJson(listing).toString()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getUrlEncoder().encodeToString(toJson.encodeToByteArray())
        }
        return ""
    }
}
