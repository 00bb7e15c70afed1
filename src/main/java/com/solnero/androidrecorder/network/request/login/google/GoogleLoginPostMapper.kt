/*
 * Turns the raw Google login response JSON into an Observable. On success it stores the user in
 * the profile and transient-data singletons, broadcasts a login-status refresh, sends a success
 * event to the analytics helper and emits the parsed result. Any other code becomes an
 * ApiException carrying the server message and code. A parse or runtime error becomes a plain
 * Throwable built from the request's login_fail string. Both failure paths send a failure event
 * with no user.
 */
package com.solnero.androidrecorder.network.request.login.google

import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class GoogleLoginPostMapper<T, R>(
    private val request: GoogleLoginRequest
) : Function<String, ObservableSource<out LoginResultBean>> {

    override fun apply(json: String): ObservableSource<out LoginResultBean> {
        LOG.print("\u767b\u5f55\u8bf7\u6c42")
        try {
            val result = Gson().fromJson<LoginResultBean>(json, LoginResultBean::class.java)
            // Only code 10000 is success. For example, a reply with code 10001 takes the else
            // branch and reaches the subscriber as an ApiException with code 10001.
            if (result.code == 10000) {
                //login successful
                val userInfo = result.userinfo
                // The profile is updated before the broadcast and the analytics call, so their
                // readers see the new login state.
                ProfileUserInfo.getInstance().setLoginState(1)
                ProfileUserInfo.getInstance().userInfo = userInfo
                val loginType = UserInfoBeanUseCase(userInfo, "Google登录")
                TransientDataProvider.getInstance().putUseCase(loginType)
                LoginUtil.sendRefreshLoginStatusBroadcast("Google登录")


                // The username is read back from the profile after userInfo was stored above.
                HdSensorsExtUtil.trackLogin(
                    userInfo,
                    ProfileUserInfo.getInstance().username,
                    HdLoginType.Google,
                    "",
                    HdLoginResult.Success
                )

                return Observable.just(result)
            } else {
                HdSensorsExtUtil.trackLogin(
                    null,
                    "",
                    HdLoginType.Google,
                    "",
                    HdLoginResult.Fail
                )
                return Observable.error(
                    ApiException(
                        result.message,
                        result.code
                    )
                )
            }
        } catch (e: Exception) {
            HdSensorsExtUtil.trackLogin(
                null,
                "",
                HdLoginType.Google,
                "",
                HdLoginResult.Fail
            )
            return Observable.error(Throwable(request.requestContext.getString(com.solnero.androidrecorder.R.string.login_fail)))
        }

    }


}
