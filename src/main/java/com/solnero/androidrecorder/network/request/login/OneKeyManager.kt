/*
 * Wraps the PhoneNumberAuthHelper got for the Activity passed in. requestAuth records the purpose,
 * sets up the bind or login page with its own click subject, and asks for a token with a timeout
 * of 5000. The helper answers through tokenListener, which sets envAvailable and publishes an
 * AliAuthResult tagged with authType. On failure it first publishes AliAuthProgress(false).
 * PublishSubject keeps no past events, so a subscriber sees only what is emitted after it
 * subscribes.
 */
package com.solnero.androidrecorder.network.request.login

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.solnero.androidrecorder.data.enums.EnAliAuthClick
import com.solnero.androidrecorder.network.beans.login.ali.AliAuthProgress
import com.solnero.androidrecorder.network.beans.login.ali.AliAuthResult
import com.solnero.androidrecorder.network.request.login.ali.CustomBindConfig
import com.solnero.androidrecorder.network.request.login.ali.CustomXmlConfig
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.util.LOG
import io.reactivex.subjects.PublishSubject

/**
 * 阿里一键登录/绑定: opens the number-auth page for login or bind and publishes its button clicks,
 * the token result (code 600000 is success) and whether the auth progress is still showing.
 */
class OneKeyManager(activity: Activity) {
    private val tag = "OneKeyManager"
    /**
     * Handed to CustomXmlConfig in requestAuth, while bindClickSubject goes to CustomBindConfig.
     */
    val loginClickSubject: PublishSubject<EnAliAuthClick> = PublishSubject.create()
    val bindClickSubject: PublishSubject<EnAliAuthClick> = PublishSubject.create()
    val authResultSubject: PublishSubject<AliAuthResult> = PublishSubject.create()
    val authProgressSubject: PublishSubject<AliAuthProgress> = PublishSubject.create()

    /**
     * Set by requestAuth before each token request, so results are tagged with the purpose of the
     * latest call. A second requestAuth made before the first answer arrives retags that answer.
     */
    private var authType = EnAliAuthType.OneKeyLogin
    private var envAvailable = false

    private val tokenListener = object : TokenResultListener {
        override fun onTokenSuccess(json: String) {
            LOG.e(tag, "onTokenSuccess $json")
            envAvailable = true
            authResultSubject.onNext(AliAuthResult(codeOf(json), authType, Gson().fromJson(json, TokenRet::class.java)))
        }

        override fun onTokenFailed(json: String) {
            LOG.e(tag, "onTokenFailed $json")
            envAvailable = false
            authProgressSubject.onNext(AliAuthProgress(false))
            authResultSubject.onNext(AliAuthResult(codeOf(json), authType, null))
        }
    }

    private val authHelper: PhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, tokenListener)

    /**
     * Reads the code field as text and parses it as Int. A missing field, a non-numeric code or
     * malformed JSON each give -1.
     */
    private fun codeOf(json: String): Int {
        return try {
            Gson().fromJson(json, JsonObject::class.java).get("code").asString.toInt()
        } catch (e: Exception) {
            -1
        }
    }

    /** Whether the last token request got through the carrier gateway. */
    fun isEnvAvailable(): Boolean = envAvailable

    fun requestAuth(activity: Activity, type: EnAliAuthType) {
        authType = type
        authHelper.setAuthListener(tokenListener)
        if (type == EnAliAuthType.OneKeyBind) {
            CustomBindConfig(authHelper, bindClickSubject).configAuthPage(activity)
        } else {
            CustomXmlConfig(authHelper, loginClickSubject).configAuthPage(activity)
        }
        authHelper.getLoginToken(activity, 5000)
    }

    fun releaseAuthPage() {
        authHelper.quitLoginPage()
        authHelper.removeAuthRegisterXmlConfig()
    }
}
