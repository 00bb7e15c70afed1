/*
 * A login sheet pinned to the bottom of the screen at full width, offering QQ, WeChat and phone
 * sign-in, with links to the user agreement and the privacy policy. Instances come from Builder,
 * which sets activity before any other member can read it. initData watches the activity-scoped
 * LoginViewModel, and the QQ path returns to that same view model through LoginDialogUiListener
 * calling qqLogin. Both document links check a compliance endpoint on the IO dispatcher, choose
 * the online or the bundled page, then start WebActivity on the main dispatcher.
 */
package com.solnero.androidhudunvideo.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseDialog
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.databinding.DialogLoginBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.ui.LoginActivity
import com.solnero.androidhudunvideo.ui.WebActivity
import com.solnero.androidhudunvideo.util.IComplianceCheckService
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.viewmodel.LoginViewModel
import com.tencent.tauth.IUiListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginDialog protected constructor(activity: AppCompatActivity): BaseDialog<LoginViewModel, DialogLoginBinding>(activity, 0) {

    /**
     * Only Builder assigns this, right after construction. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: AppCompatActivity
        private set
    /**
     * Built during construction with a reference to this dialog. It is handed to the Tencent login
     * in onLoginClick.
     */
    private val loginListener: IUiListener = LoginDialogUiListener(this)
    /**
     * Lazy, so it is first built on a loading event. Property initializers run inside the
     * constructor, before Builder assigns activity, so building it eagerly would read activity too
     * early.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(activity) }

    class Builder(activity: AppCompatActivity) {
        private val dialog: LoginDialog = LoginDialog(activity)

        init {
            dialog.activity = activity
        }

        fun create(): LoginDialog {
            return dialog
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The activity is used as lifecycle owner, so bound LiveData follows the activity's
        // lifecycle rather than the dialog's.
        binding.lifecycleOwner = activity
        binding.setDialog(this)
        val win = window
        // Anchors the window to the bottom. Its width is then set to the display width in pixels,
        // and the attributes are written back so the window applies them.
        win!!.setGravity(Gravity.BOTTOM)
        val display = activity.windowManager.defaultDisplay
        val p = win.attributes
        p.width = display.width
        window!!.attributes = p
    }

    override fun createViewModel(): LoginViewModel? {
        // Scoped to the activity, so the same instance is shared with anything else in that
        // activity that asks for LoginViewModel. It also outlives this dialog.
        return ViewModelProvider(activity)[LoginViewModel::class.java]
    }

    override fun initData() {
        // Both observers use the activity as owner, so they stay registered after dismiss().
        viewModel.loadingLiveData.observe(activity) {
            loadingDialog.showLoading(it)
        }
        viewModel.userInfoResult.observe(activity) {
            // Success publishes the user globally and dismisses. Error shows its message and also
            // dismisses. Any other result does nothing.
            when(it){
                is ResultKT.Success -> {
                    UserLiveData.getInstance().value = it.data
                    activity.showToast(activity.getString(R.string.login_succeed))
                    dismiss()
                }
                is ResultKT.Error -> {
                    activity.showToast(it.errorMsg)
                    dismiss()
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.dialog_login
    }

    fun gotoAgreement(activity: Activity) {
        // Declared var so the IO coroutine can swap in the bundled page.
        var url: String = "https://h5.vendor.example/wap_pay/privacy/vendor/zh/user-agreement.html?soft_name=手机录屏助手&packageId=com.example.recorder&platform=android"

        GlobalScope.launch(Dispatchers.IO) {
            var result = false
            try {
                // Only the HTTP status matters and the body is ignored. A thrown exception counts
                // as a failure too.
                val response = IComplianceCheckService.complianceCheckService.checkUserAgreement()
                result = response.isSuccessful
            } catch (e: Exception) {
                e.printStackTrace()
                result = false
            }
            // Fall back to the bundled page when the online one is unreachable
            if (!result) {
                url = "file:///android_asset/agreement.html"
            }
            // Starting the activity is moved back to the main dispatcher after the IO check.
            GlobalScope.launch(Dispatchers.Main) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("web_title", activity.getString(R.string.user_agreement))
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
        }
    }

    fun gotoPrivacyPolicy(activity: Activity) {
        // The query carries the app name and the current version name.
        var url: String = "https://h5.vendor.example/wap_pay/privacy/vendor/zh/privacy.html?soft_name=" + activity.resources.getString(R.string.app_name) + "&platform=android&packageId=com.example.video&version=" + AppConfig.getVersionName()

        GlobalScope.launch(Dispatchers.IO) {
            var result = false
            try {
                val response = IComplianceCheckService.complianceCheckService.checkPrivacy()
                result = response.isSuccessful
            } catch (e: Exception) {
                e.printStackTrace()
                result = false
            }
            // Fall back to the bundled page when the online one is unreachable
            if (!result) {
                url = "file:///android_asset/privacy.html"
            }
            GlobalScope.launch(Dispatchers.Main) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("web_title", activity.getString(R.string.privacy_policy))
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
        }
    }

    fun onLoginClick(v: View) {
        // The agreement checkbox gates both QQ and WeChat login. Without it, only a toast is
        // shown.
        if (!binding.cbAgreement.isChecked) {
            activity.showToast(activity.getString(R.string.agreement_toast))
            return
        }
        when (v.id) {
            // The QQ SDK reports the outcome to loginListener, which finishes the login through
            // viewModel.qqLogin.
            R.id.cl_qq_login -> MyApplication.getTencent().login(activity, "all", loginListener);
            R.id.cl_wechat_login -> {
                if (ProjectUtil.isWeChatInstalled(activity)) {
                    // Called only when WeChat is installed. Otherwise a toast is shown instead.
                    viewModel.weChatLogin()
                } else {
                    activity.showToast("当前手机未安装微信客户端")
                }
            }
        }
    }

    fun onClick(v: View) {
        when (v.id) {
            //手机号登录
            R.id.tv_phone_login -> {
                // Phone login moves to LoginActivity and closes this sheet. The two document links
                // leave the sheet open.
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                dismiss()
            }
            //隐私政策
            R.id.tv_privacy_policy -> {
                gotoPrivacyPolicy(activity)
            }
            //用户协议
            R.id.tv_user_agreement -> {
                gotoAgreement(activity)
            }
            //关闭
            R.id.iv_close -> {
                dismiss()
            }
        }
    }


}
