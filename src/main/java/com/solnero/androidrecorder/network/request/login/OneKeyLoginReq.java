/*
 * Logs in with a one-key access token. It builds a signed JSON body, posts it, parses the raw
 * reply, and on success stores the user in app-wide profile state and announces the login. login
 * drives this, with buildRequestBody and onLoginSuccess as its steps, and both the failure and
 * success branches report a login event to analytics.
 */
package com.solnero.androidrecorder.network.request.login;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase;
import com.solnero.androidrecorder.exception.ApiException;
import com.solnero.androidrecorder.function.msg.broadcast.LoginUtil;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil;
import com.solnero.androidrecorder.network.beans.login.LoginResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class OneKeyLoginReq extends BaseRetrofitRequest {

    private final String tag = OneKeyLoginReq.class.getSimpleName();

    @Inject
    public OneKeyLoginReq() {
    }

    /**
     * 获取网络请求
     */
    private RequestBody buildRequestBody(@NotNull String mAccessToken) {
        // Uses the server time in seconds rather than the device clock.
        long timeStamp = PublicBeanManager.getInstance().getServerTimeSeconds();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("deviceid", ProfileApp.getInstance().getUuid());
        dataMap.put("timestamp", timeStamp);
        dataMap.put("productinfo", "YOUR_PRODUCT_INFO");
        dataMap.put("accesstoken", mAccessToken);
        // showvip is always 1 and is signed along with the other fields, since datasign is
        // computed after it and left out of the string it signs.
        dataMap.put("showvip", 1);

        String str = ReqUtil.signParams(dataMap);
        String datasign = Md5Util.md5(str);
        dataMap.put("datasign", datasign);
        String json = new Gson().toJson(dataMap);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }


    /**
     * The reply arrives as a String and is parsed here with Gson, so no shared error handler runs.
     * Only code 10000 counts as success. For example, a reply with code 10001 ends the stream with
     * an ApiException carrying the server's message and 10001.
     */
    public Observable<LoginResultBean> login(@NotNull String mAccessToken) {
        RequestBody body = buildRequestBody(mAccessToken);
        return SingleRetrofitProvider.getInstance().getRetrofit()
                .create(MyService.class)
                .postLogin(body)
                .flatMap(res -> {
                    LoginResultBean bean = new Gson().fromJson(res, LoginResultBean.class);
                    if (10000 == bean.getCode()) {
                        // Profile changes happen inside the stream while the reply is processed,
                        // before the subscriber receives the bean.
                        return onLoginSuccess(bean);
                    } else {
                        HdSensorsExtUtil.trackLogin(null, "", HdLoginType.OneKeyLogin, "", HdLoginResult.Fail);
                        return Observable.error(new ApiException(bean.getMessage(), bean.getCode()));
                    }
                })
                .compose(SchedulingHelper.Companion.observableSchedulers());

    }

    /**
     * 登录成功数据处理
     */
    private Observable<LoginResultBean> onLoginSuccess(@NotNull LoginResultBean mLoginResultBean) {
        // Login state is set before the user info is stored. Analytics runs last, after the
        // broadcast, and reads the username back from ProfileUserInfo.
        UserinfoBean mUserinfoBean = mLoginResultBean.getUserinfo();
        ProfileUserInfo.getInstance().setLoginState(1);
        ProfileUserInfo.getInstance().setUserInfo(mUserinfoBean);
        TransientDataProvider.getInstance().putUseCase(new UserInfoBeanUseCase(mUserinfoBean, "一键登录"));
        LoginUtil.sendRefreshLoginStatusBroadcast("一键登录");
        HdSensorsExtUtil.trackLogin(mUserinfoBean, ProfileUserInfo.getInstance().getUsername(), HdLoginType.OneKeyLogin, "", HdLoginResult.Success);
        return Observable.just(mLoginResultBean);
    }


    private interface MyService {
        @POST("api/v4/loginaccelerate")
        Observable<String> postLogin(@NotNull @Body RequestBody body);
    }

}
