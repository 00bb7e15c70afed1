/*
 * Drives a login screen's phone, SMS, picture-captcha, WeChat, QQ and one-key logins by calling a
 * remote repository inside launch coroutines and publishing the results to LiveData. Input comes
 * from three bound ObservableFields. Verification results land in apiResult and safSmsResult, and
 * every login outcome lands in userInfoResult. On success each login posts a finish event on the
 * "finish" bus channel and writes the avatar, nickname, login type and login ID into GetLocalParam
 * and SCConfig, which is state shared with the rest of the app. WeChat login takes two steps:
 * weChatLogin sends the auth request and starts observing a bus channel, and the observer
 * completes the login when a code arrives.
 */
package com.solnero.androidhudunvideo.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.ApiEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.model.repository.remote.LoginRemoteRepository
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class LoginViewModel : BaseViewModel() {

    /**
     * The lazy delegate means the repository is only created on the first request.
     */
    private val loginRemoteRepository by lazy { LoginRemoteRepository() }
    /**
     * These fields are read with get()!!, so any request that uses them throws if the view has not
     * set a value. phone_number may hold a masked number containing "****".
     */
    val phone_number = ObservableField<String>()
    val picture_number = ObservableField<String>()
    val sms_number = ObservableField<String>()
    val apiResult = MutableLiveData<ResultKT<ApiEntity>>()
    val safSmsResult = MutableLiveData<ResultKT<ApiEntity>>()
    val userInfoResult = MutableLiveData<ResultKT<UserInfo>>()
    /**
     * This is only ever set to false, on error codes 28001 and 28002 from the quick-login SMS
     * request; nothing here sets it to true.
     */
    val smsSentState = MutableLiveData<Boolean>()
    /**
     * The WeChat auth code arrives on this channel. The observer is attached in weChatLogin and
     * detached in onCleared.
     */
    private val weChatLoginBus = LiveEventBus
        .get<Any>("WeChatLiveBusLoginCode")

    // receives the WeChat auth code and logs in with it
    private val observer = Observer<Any> {
        launch {
            // The bus payload is cast to String, so any other payload type throws
            // ClassCastException. An Error result is passed to userInfoResult unchanged.
            userInfoResult.value = loginRemoteRepository.loginAppWeChat(it as String).run {
                when (this) {
                    is ResultKT.Success -> {
                        // Unlike the other flows, loginID here is the auth code itself rather than
                        // a username or openId.
                        SCConfig.loginID = it
                        // 1: WeChat login
                        GetLocalParam.loginType = 1
                        // userinfo!! throws if a successful response has no user info. The finish
                        // event is posted before the avatar and nickname are written.
                        ResultKT.Success(data.userinfo!!).let { success ->
                            LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                            GetLocalParam.headPortrait = success.data.head_portrait
                            GetLocalParam.userNickName = success.data.nickname
                            success
                        }
                    }
                    is ResultKT.Error -> this
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The observer was added with observeForever, which has no lifecycle owner, so without
        // this call the bus would keep referencing it after the ViewModel is cleared.
        weChatLoginBus.removeObserver(observer)
    }

    fun getPictureVerification() {
        launch {
            // apply returns the same result object, so apiResult receives the repository's result
            // with its message rewritten in place.
            apiResult.value = loginRemoteRepository.getImgVerify(173, 76, 4, 36).apply {
                if (this is ResultKT.Success) {
                    // Only the text after the first comma is kept: "x,y" becomes "y". A message
                    // with no comma makes index 1 throw IndexOutOfBoundsException.
                    data.message = data.message.split(",")[1]
                    ResultKT.Success(this)
                }
            }
        }
    }

    /**
     * Requests a "quicklogin" SMS code for the resolved phone number and publishes the result to
     * safSmsResult.
     */
    fun requestSafSmsVerification() {
        // a masked number on a saf phone login (type 3) stands for the stored login phone
        val phoneNum =
            if (GetLocalParam.loginType == 3 && phone_number.get()!!
                .contains("****")
            ) {
                GetLocalParam.loginPhone
            } else {
                phone_number.get()!!
            }

        launch {
            // apply leaves the result untouched. The when below only has a side effect for two
            // error codes, and every other error leaves smsSentState unchanged.
            safSmsResult.value = loginRemoteRepository.requestSafSmsVerification(
                phoneNum,
                "quicklogin"
            ).apply {
                when (this) {
                    is ResultKT.Success -> ResultKT.Success(this)
                    is ResultKT.Error -> when (code) {
                        28001 -> {
                            smsSentState.value = false
                        }
                        28002 -> {
                            smsSentState.value = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the picture captcha together with the phone number. The result also goes to
     * safSmsResult, so observers cannot tell which of the two SMS requests produced a value.
     */
    fun requestSmsVerification() {
        val phoneNum =
            if (GetLocalParam.loginType == 3 && phone_number.get()!!
                .contains("****")
            ) {
                GetLocalParam.loginPhone
            } else {
                phone_number.get()!!
            }

        launch {
            safSmsResult.value = loginRemoteRepository.requestSmsVerification(
                phoneNum,
                picture_number.get()!!
            ).apply {
                if (this is ResultKT.Success) {
                    ResultKT.Success(this)
                }
            }
        }
    }


    /**
     * Logs in with the phone number, picture captcha and SMS code. If loginType is 3 and the field
     * holds "1xx****xxxx", the stored loginPhone is sent and the type stays 3. Any unmasked number
     * is sent as typed and sets the type to 0.
     */
    fun phoneLogin() {
        val phoneNum =
            if (GetLocalParam.loginType == 3 && phone_number.get()!!
                .contains("****")
            ) {
                GetLocalParam.loginPhone
            } else {
                phone_number.get()!!
            }
        // This is evaluated before launch, so the type reflects the state at call time rather than
        // after loginType is rewritten below.
        val isPhoneLogin =
            !(GetLocalParam.loginType == 3 && phone_number.get()!!
                .contains("****"))

        launch {
            userInfoResult.value = loginRemoteRepository.phoneLogin(
                phoneNum,
                picture_number.get()!!,
                sms_number.get()!!
            ).run {
                when (this) {
                    is ResultKT.Success -> {
                        LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                        // Missing user-info fields are stored as empty strings.
                        SCConfig.loginID = data.userinfo?.username ?: ""
                        GetLocalParam.headPortrait =
                            data.userinfo?.head_portrait ?: ""
                        GetLocalParam.userNickName =
                            data.userinfo?.nickname ?: ""
                        if (isPhoneLogin) {
                            // 0: normal phone login
                            GetLocalParam.loginType = 0
                        } else {
                            // 3: saf phone login
                            GetLocalParam.loginType = 3
                        }
                        // The resolved number is stored so that a later masked number can be
                        // replaced with it.
                        GetLocalParam.loginPhone = phoneNum
                        ResultKT.Success(data.userinfo!!)
                    }
                    is ResultKT.Error -> this
                }
            }
        }
    }


    /**
     * Registers the app with the WeChat API and sends an auth request. The login itself only
     * finishes when a code is posted on weChatLoginBus and the observer runs.
     */
    fun weChatLogin() {
        launch {
            MyApplication.wxApi =
                WXAPIFactory.createWXAPI(MyApplication.context, "YOUR_WX_APP_ID", true)
            MyApplication.wxApi.registerApp("YOUR_WX_APP_ID")
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "diandi_wx_login"
            MyApplication.wxApi.sendReq(req)
            // The observer is added after the request is sent and stays attached until onCleared.
            weChatLoginBus.observeForever(observer)
        }
    }

    /**
     * Sends the openId, nickname and avatar URL. On success the openId becomes loginID, the type
     * becomes 2, and userinfo!! throws if user info is absent.
     */
    fun qqLogin(openId: String, nickname: String, headimgurl: String) {
        launch {
            userInfoResult.value = loginRemoteRepository.requestQQLogin(openId, nickname, headimgurl).run {
                when (this) {
                    is ResultKT.Success -> {
                        LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                        SCConfig.loginID = openId
                        // 2: QQ login
                        GetLocalParam.loginType = 2
                        ResultKT.Success(data.userinfo!!).let { success ->
                            GetLocalParam.headPortrait = success.data.head_portrait
                            GetLocalParam.userNickName = success.data.nickname
                            success
                        }
                    }
                    is ResultKT.Error -> this
                }
            }
        }
    }


    /**
     * Resolves the number and type the same way as phoneLogin, but sends only the phone number and
     * SMS code, with no picture captcha.
     */
    fun safPhoneLogin() {
        val isPhoneLogin =
            !(GetLocalParam.loginType == 3 && phone_number.get()!!
                .contains("****"))
        val phoneNum =
            if (GetLocalParam.loginType == 3 && phone_number.get()!!
                    .contains("****")
            ) {
                GetLocalParam.loginPhone
            } else {
                phone_number.get()!!
            }
        launch {
            userInfoResult.value =
                loginRemoteRepository.safPhoneLogin(phoneNum, sms_number.get()!!).run {
                    when (this) {
                        is ResultKT.Success -> {
                            LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                            SCConfig.loginID =
                                data.userinfo?.username ?: ""
                            GetLocalParam.headPortrait =
                                data.userinfo?.head_portrait ?: ""
                            GetLocalParam.userNickName =
                                data.userinfo?.nickname ?: ""
                            if (isPhoneLogin) {
                                GetLocalParam.loginType = 0
                            } else {
                                GetLocalParam.loginType = 3
                            }
                            GetLocalParam.loginPhone = phoneNum
                            ResultKT.Success(data.userinfo!!)
                        }
                        is ResultKT.Error -> this
                    }
                }
        }
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(accessToken: String) {
        // Sends only the access token. On success the type is always set to 3 and the username is
        // stored as loginPhone, which later masked-number requests send in place of phone_number.
        launch {
            userInfoResult.value =
                loginRemoteRepository.oneKeyLogin(accessToken).run {
                    when (this) {
                        is ResultKT.Success -> {
                            LiveEventBus.get<Any>("finish").post(LiveDataBusEntity.FINISH_ACTIVITY)
                            SCConfig.loginID =
                                data.userinfo?.username ?: ""
                            GetLocalParam.headPortrait =
                                data.userinfo?.head_portrait ?: ""
                            GetLocalParam.userNickName =
                                data.userinfo?.nickname ?: ""
                            GetLocalParam.loginType = 3
                            GetLocalParam.loginPhone =
                                data.userinfo?.username ?: ""
                            ResultKT.Success(data.userinfo!!)
                        }
                        is ResultKT.Error -> this
                    }
                }
        }
    }
}
