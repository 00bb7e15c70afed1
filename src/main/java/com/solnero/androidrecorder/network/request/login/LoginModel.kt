/*
 * Drives one-key phone login and binding, plus WeChat login, for an activity. It turns click,
 * authorization, progress and WeChat result streams into screen jumps, toasts and results on
 * loginResult and bindResult. The init block subscribes to five streams from OneKeyManager and
 * WeChatLoginModel. subscribeOnActivityCreate then checks for a pending OneKeyOperateUseCase, and
 * when that case targets this activity it shows a waiting dialog and asks the manager for
 * authorization. A success code starts a login or bind request, other codes fall back to the
 * normal screens, and release disposes every subscription and in-flight request.
 */
package com.solnero.androidrecorder.network.request.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.annotation.StringRes
import androidx.hilt.lifecycle.ViewModelInject

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnAliAuthClick
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.exception.AppException
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper
import com.solnero.androidrecorder.module.gotoFastBindActivity
import com.solnero.androidrecorder.module.gotoFastLoginActivity
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.activity.showSingleToast
import com.solnero.androidrecorder.module.base.activity.showSingleToastRes
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.network.request.login.wx.WeChatLoginModel
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.mobile.auth.gatewayauth.model.TokenRet

import dagger.hilt.android.qualifiers.ActivityContext

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Every collaborator is injected, and mProgressDialog is one shared instance, so show and hide
 * calls from login, bind and the authorization progress stream all act on the same dialog.
 */
class LoginModel @ViewModelInject constructor(
    @ActivityContext context: Context,
    private val transientDataProvider: TransientDataProvider,
    private val mOneKeyManager: OneKeyManager,
    private val weChatLoginModel: WeChatLoginModel,
    private val oneKeyLoginReq: OneKeyLoginReq,
    private val oneKeyBindReq: OneKeyBindReq,
    private val mProgressDialog: ProgressDialogB
) : BaseViewModel() {

    private val TAG = "LoginModel"

    /**
     * The cast runs lazily on first access. A context that is not a BaseActivity therefore fails
     * with ClassCastException at that point, not at construction.
     */
    private val activity: BaseActivity by lazy {
        context as BaseActivity
    }

    /**
     * A PublishSubject delivers only to observers already subscribed, so a screen must subscribe
     * before the flow finishes or it misses the result.
     */
    val loginResult = PublishSubject.create<EnResultType>()
    /**
     * Receives SUCCESS or FAIL only from the request in bindOneKeyAccount. A missing user token
     * emits nothing here.
     */
    val bindResult = PublishSubject.create<EnResultType>()

    /**
     * These five subscriptions are made in init and stay active until release disposes them.
     */
    private val mLoginClickDisposable: Disposable
    private val mBindClickDisposable: Disposable
    private val mAuthResultDisposable: Disposable
    private val mWechatResultDisposable: Disposable
    private val mAuthProgressDisposable: Disposable

    /**
     * Defaults to login, so a switch click that arrives before subscribeOnActivityCreate has
     * requested authorization opens the fast login activity.
     */
    private var mAuthType : EnAliAuthType = EnAliAuthType.OneKeyLogin

    /**
     * Set in onSubscribe of the matching request so that release can cancel it. The field is not
     * cleared when the request ends.
     */
    private var bindDisposable: Disposable? = null

    private var loginDisposable: Disposable? = null

    init {
        // 一键登录监听
        mLoginClickDisposable = mOneKeyManager.loginClickSubject
            .subscribe {
            LOG.e(TAG, "mEnLoginClick ${it.name}")
            when (it) {
                // QQ clicks are ignored in the login flow.
                EnAliAuthClick.QQ_BTN -> {
                }
                EnAliAuthClick.WECHAT_BTN -> {
                    // 微信登录
                    onWeChatLoginBtn()
                }
                EnAliAuthClick.PHONE_NUMBER_BTN -> {
                    // The route comes from mAuthType rather than from the click, so the screen
                    // opened depends on the last flow requested.
                    onAliAuthClickSwitchBtn(mAuthType)
                }
                EnAliAuthClick.BACK_BTN -> {
                    // Back only closes the authorization page. No result is emitted on
                    // loginResult.
                    releaseAuthPage()
                }
                else -> {
                }
            }
        }

        // 绑定手机号操作监听
        mBindClickDisposable = mOneKeyManager.bindClickSubject.subscribe {
            LOG.e(TAG, "mEnBindClick ${it.name}")
            when (it) {
                EnAliAuthClick.QQ_BTN -> {
                }
                // WeChat is not a bind route, so this click does nothing.
                EnAliAuthClick.WECHAT_BTN -> {
                }
                EnAliAuthClick.PHONE_NUMBER_BTN -> {
                    // 其它方式绑定
                    onAliAuthClickSwitchBtn(mAuthType)
                }
                EnAliAuthClick.BACK_BTN -> {
                    releaseAuthPage()
                }
                else -> {
                }
            }
        }

        // 阿里授权回调结果
        mAuthResultDisposable = mOneKeyManager.authResultSubject.subscribe { result ->
            val code = result.code
            val type = result.type
            LOG.e(TAG, "mAliAuthResult  :${result.type.name} ${result.code}")
            // Codes are compared as integers. 700001 switches to another method, 600000 starts the
            // request with the token, and any other value, including 700000 or 600004, goes to
            // onAliAuthFail.
            when (code) {
                // 选择其它方式
                Integer.parseInt("700001") -> {
                    onAliAuthClickSwitchBtn(type)
                }
                // 授权成功
                Integer.parseInt("600000") -> {
                    // For this code the result must carry a TokenRet. The !! assertion throws
                    // inside the subscriber when ret is null.
                    onAliAuthSuccess(type, result.ret!!)
                }
                // 授权失败
                else -> {
                    onAliAuthFail(type, code)
                }
            }
        }

        // 微信登录结果监听
        mWechatResultDisposable = weChatLoginModel.resultSubject.subscribe({
            // Success reuses emitLoginSuccess, so the use case is stored and the authorization
            // page is released exactly as for one-key login.
            if (it.success) {
                toastRes(R.string.login_success)
                emitLoginSuccess()
            } else {
                val errorMsg = it.error
                // An empty error string falls back to the generic login failure text.
                if (errorMsg.isEmpty()) {
                    toastRes(R.string.login_fail)
                } else {
                    toast(errorMsg)
                }
                emitLoginFail()
            }
        }, {
            // An error on the WeChat stream terminates this subscription. Later WeChat results are
            // no longer handled by this instance.
            toastRes(R.string.login_fail)
            emitLoginFail()
        })


        // 阿里调用环境监测
        mAuthProgressDisposable = mOneKeyManager.authProgressSubject.subscribe {
            // Only the hide signal is acted on. The dialog is shown by showProgressDialog when
            // authorization is requested.
            if (!it.show) {
                hideProgressDialog()
            }
        }

    }

    /**
     * Posting to the main thread lets any stream callback, whatever its thread, call this method.
     */
    private fun hideProgressDialog() {
        LOG.e(TAG, "hideProgressDialog")
        ThreadPoolWrapper.postToMainThread(Runnable {
            dismissDialogSafely(mProgressDialog)
        })
    }

    /**
     * Opens the ordinary login or bind screen for the given type and then closes the authorization
     * page. If the activity is no longer alive it only logs, and in both cases the dialog is
     * hidden.
     */
    private fun onAliAuthClickSwitchBtn(type: EnAliAuthType) {
        if (isActivityAlive(activity)) {
            if (type == EnAliAuthType.OneKeyLogin) {
                trackHdEventButtonClick(R.string.statistic_one_key_login,R.string.statistic_empty,R.string.statistic_phone_num_login)
                gotoFastLoginActivity(activity, type)
            } else {
                trackHdEventButtonClick(R.string.statistic_one_key_bind,R.string.statistic_empty,R.string.statistic_other_bind)
                gotoFastBindActivity(activity, type)
            }
            releaseAuthPage()
        } else {
            LOG.e(TAG, "onAliAuthClickSwitchBtn activity == null")
        }
        hideProgressDialog()
    }

    /**
     * The dialog is hidden first, so even ignored codes clear the waiting state.
     */
    private fun onAliAuthFail(type: EnAliAuthType, code: Int) {
        hideProgressDialog()
        LOG.e(TAG, "onAliAuthFail type:$type code:$code")
        when (code) {
            // 授权成功, 不处理
            600000 -> {
            }
            // 跳转普通界面, 登录时不提示
            600004, 600005,
            600007, 600008, 600009, 600010, 600011, 600012, 600013, 600014, 600015,
            600017, 600021,
            600023, 600024, 600025 -> {
                // For the listed codes, the login flow moves to fast login without a toast, while
                // the bind flow still shows the bind error toast. For example, 600008 with
                // OneKeyLogin opens fast login silently.
                if (isActivityAlive(activity)) {
                    if (type == EnAliAuthType.OneKeyLogin) {
                        releaseAuthPage()
                        // 使用正常登录界面
                        gotoFastLoginActivity(activity, type)
                    } else {
                        toastRes(R.string.error_one_key_bind_default)
                        releaseAuthPage()
                        // 使用正常的绑定界面
                        gotoFastBindActivity(activity, type)
                    }
                } else {
                    LOG.e(TAG, "onAliAuthFail activity == null")
                }
            }
            // 不处理
            700000, 700001, 700002, 700003, 700004 -> return
            // 其它错误
            else -> {
                // Unlisted codes toast an error for both flows before switching. This is the only
                // authorization failure path that toasts for login.
                if (isActivityAlive(activity)) {
                    if (type == EnAliAuthType.OneKeyLogin) {
                        toastRes(R.string.error_one_key_login_default)
                        releaseAuthPage()
                        // 使用正常登录界面
                        gotoFastLoginActivity(activity, type)
                    } else {
                        toastRes(R.string.error_one_key_bind_default)
                        releaseAuthPage()
                        // 使用正常的绑定界面
                        gotoFastBindActivity(activity, type)
                    }
                } else {
                    LOG.e(TAG, "onAliAuthFail activity == null")
                }
            }
        }
    }

    /**
     * Routes the token to the login or bind request by type. Each request shows its own dialog
     * from onSubscribe.
     */
    private fun onAliAuthSuccess(type: EnAliAuthType, ret: TokenRet) {
        LOG.e(TAG, "onAliAuthSuccess type:$type ret:$ret")
        if (type == EnAliAuthType.OneKeyLogin) {
            // 一键登录
            oneKeyLogin(ret)
        } else {
            // 一键绑定
            bindOneKeyAccount(ret)
        }
    }

    private fun emitLoginFail() {
        loginResult.onNext(EnResultType.FAIL)
    }

    /**
     * The LoginResultUseCase is stored before SUCCESS is emitted, so a subscriber reacting to
     * SUCCESS can already read it from transientDataProvider.
     */
    private fun emitLoginSuccess() {
        transientDataProvider.putUseCase(LoginResultUseCase(true))
        loginResult.onNext(EnResultType.SUCCESS)
        releaseAuthPage()
    }

    /**
     * Called from onNext of the login request. It finishes through emitLoginSuccess after the
     * success toast.
     */
    private fun onOneKeyLoginReqComplete() {
        hideProgressDialog()
        LOG.e(TAG, "onOneKeyLoginReqComplete :")
        toastRes(R.string.login_success)
        emitLoginSuccess()
    }

    /**
     * errorMsg is shown as given; oneKeyLogin has already replaced an empty message.
     */
    private fun onOneKeyLoginReqFail(errorMsg: String) {
        hideProgressDialog()
        LOG.e(TAG, "onOneKeyLoginReqFail :")
        toast(errorMsg)
        emitLoginFail()
    }

    private fun releaseAuthPage() {
        mOneKeyManager.releaseAuthPage()
    }

    /**
     * Needs both the stored user token and the one-key token. Because apply returns the non-null
     * user info, the run branch fires only when getUserInfo returns null; then no request is made
     * and bindResult emits nothing.
     */
    private fun bindOneKeyAccount(ret: TokenRet) {
        ProfileUserInfo.getInstance().getUserInfo()?.apply {
            oneKeyBindReq.bind(usertoken, ret.token)
                .subscribe(object : Observer<DefaultResultBean> {
                    override fun onComplete() {
                        LOG.e("requestOneKeyBind", " onComplete ")
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Keeping the disposable lets release cancel the bind. The dialog appears
                        // as soon as the request is subscribed.
                        bindDisposable = d
                        showProgressDialog(R.string.request_binding)
                    }

                    override fun onNext(t: DefaultResultBean) {
                        // Broadcasts a login-status refresh first, then hides the dialog, toasts
                        // and emits SUCCESS. Disposing afterwards stops further callbacks from
                        // this request.
                        LoginUtil.sendRefreshLoginStatusBroadcast("一键绑定")
                        hideProgressDialog()
                        toastRes(R.string.bind_success)
                        bindResult.onNext(EnResultType.SUCCESS)
                        bindDisposable?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        // Bind errors are wrapped directly in AppException, unlike login errors,
                        // and the message is shown with no empty-text fallback.
                        val errorMsg = AppException(e).message
                        toast(errorMsg)
                        bindResult.onNext(EnResultType.FAIL)
                        bindDisposable?.dispose()
                    }
                })
        } ?: kotlin.run {
            toastRes(R.string.error_bind_fail_user_token_null)
        }

    }

    private fun oneKeyLogin(ret: TokenRet) {
        // This subscription is kept, so release() cancels a login request already in flight.
        oneKeyLoginReq.login(ret.token)
            .subscribe(object : Observer<LoginResultBean> {
                override fun onComplete() {
                    LOG.e("requestOneKeyLogin", " onComplete ")
                }

                override fun onSubscribe(d: Disposable) {
                    loginDisposable = d
                    showProgressDialog(R.string.request_login_ing)
                }

                override fun onNext(t: LoginResultBean) {
                    hideProgressDialog()
                    onOneKeyLoginReqComplete()
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    LOG.e(TAG, " onError $e")
                    // If the converted message is null or empty, TextUtils.isEmpty swaps in the
                    // login failure string, so onOneKeyLoginReqFail never toasts blank text.
                    var errorMsg = ApiExceptionUtil.toAppException(e).message
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = activity.getString(R.string.login_fail)
                    }
                    onOneKeyLoginReqFail(errorMsg)
                }

            })
    }

    /**
     * Runs on the main thread. The progress bar is hidden so the dialog shows only the res text,
     * and the same instance is reused for every waiting message.
     */
    private fun showProgressDialog(@StringRes res: Int) {
        LOG.e(TAG, "showProgressDialog")
        ThreadPoolWrapper.postToMainThread(Runnable {
            mProgressDialog.setProgressVisible(false)
            mProgressDialog.setContent(res)
            showDialogSafely(mProgressDialog)
        })
    }

    /**
     * Both toast helpers go through activity, so calling either one triggers the lazy cast.
     */
    private fun toastRes(@StringRes res: Int) {
        showSingleToastRes(activity, res)
    }

    private fun toast(msg: String) {
        activity.showSingleToast(msg)
    }

    fun isEnvAvailable() = mOneKeyManager.isEnvAvailable()

    /**
     * 资源释放
     */
    fun release() {
        // Hides the dialog first, then cancels in-flight requests before releasing WeChat and
        // dropping the init subscriptions. loginResult and bindResult are never completed, so
        // their observers simply stop receiving events.
        hideProgressDialog()
        clearBaseLifecycleSubscriptions()
        loginDisposable?.dispose()
        bindDisposable?.dispose()
        weChatLoginModel.release()
        // 阿里免密
        mAuthResultDisposable.dispose()
        mLoginClickDisposable.dispose()
        mBindClickDisposable.dispose()
        // 微信
        mWechatResultDisposable.dispose()
        // 阿里
        mAuthProgressDisposable.dispose()
    }

    /**
     * 微信登录按钮
     */
    fun onWeChatLoginBtn() {
        LOG.e(TAG,"onWeChatLoginBtn")
        // When the activity is gone, the attempt fails at once with a toast and FAIL, so the
        // caller still gets a result.
        if (isActivityAlive(activity)) {
            weChatLoginModel.login()
        } else {
            LOG.e(TAG,"onWeChatLoginBtn activity == null")
            toastRes(R.string.login_fail)
            emitLoginFail()
        }
    }

    fun subscribeOnActivityCreate() {
        LOG.e("LoginModel","subscribeOnActivityCreate ")
        // Observes OneKeyOperateUseCase values from transientDataProvider. Each value is acted on
        // only when this activity is its destination.
        val disposable = transientDataProvider.useCaseObservableUnRemove(
            OneKeyOperateUseCase::class.java
        ).subscribe({ okouc ->
            LOG.e("LoginModel","一键操作 ${activity.componentName}")
            // Overseas channels skip one-key operations entirely.
            if(!ChannelDesignUtil.isOverseasChannel()){
                // The match is a suffix check on the short class name. For example, a
                // shortClassName of .module.LoginActivity matches a destActivityName of
                // LoginActivity.
                if (activity.componentName.shortClassName.endsWith(okouc.destActivityName)) {
                    LOG.e("LoginModel","一键操作 ${activity.componentName.shortClassName} 目标页面 ${okouc.destActivityName}")
                    if (okouc.type == EnAliAuthType.OneKeyBind) {
                        trackHdEventButtonClick(R.string.statistic_one_key_bind, R.string.statistic_empty, R.string.statistic_one_key_bind)
                        showProgressDialog(R.string.tip_request_one_key_bind_waiting)
                        // mAuthType is set before requestAuth so that switch clicks during this
                        // request route to the same flow.
                        mAuthType = okouc.type
                        mOneKeyManager.requestAuth(activity, okouc.type)
                    } else {
                        trackHdEventButtonClick(R.string.statistic_one_key_login, R.string.statistic_empty, R.string.statistic_one_key_login)
                        showProgressDialog(R.string.tip_request_one_key_login_waiting)
                        mAuthType = okouc.type
                        mOneKeyManager.requestAuth(activity, okouc.type)
                    }
                }
            }
        }, {
            LOG.e("LoginModel","一键操作 error $it")
        })
        // Handed to BaseViewModel through addDisposable rather than held in a field.
        addDisposable(disposable)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

}
