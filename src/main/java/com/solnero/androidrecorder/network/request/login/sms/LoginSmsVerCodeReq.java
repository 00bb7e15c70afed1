/*
 * Builds a signed JSON body for the SMS code request and posts it to api/v4/smsverify. The text
 * reply is parsed into DefaultResultBean and passed through the shared error-handling and
 * scheduling transformers. The body, with its timestamp and signature, is built as soon as the
 * method is called. The request itself goes out only when the returned Observable is subscribed,
 * as BindSmsVerCodeReq does.
 */
package com.solnero.androidrecorder.network.request.login.sms;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.data.enums.EnArgLoginType;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录短信验证码: sends the SMS code to the phone, checked against the image code. Any code but
 * 10000 comes out as an ApiException.
 */
public class LoginSmsVerCodeReq extends BaseRetrofitRequest {
    private final String tag = "LoginSmsVerCodeReq";

    public Observable<DefaultResultBean> requestLoginSmsVerCode(@NotNull EnArgLoginType type,
                                                                @NotNull String account,
                                                                @NotNull String imgcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceid", ProfileApp.getInstance().getUuid());
        map.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        map.put("productinfo", "PRODUCT_INFO_PLACEHOLDER");
        // verifytype takes the value of the EnArgLoginType passed in. Because it is added before
        // datasign, the signature covers it.
        map.put("verifytype", type.getValue());
        map.put("account", account);
        map.put("imgcode", imgcode);
        // Computed after every other field is in the map, so any field added below this line would
        // be sent unsigned.
        map.put("datasign", Md5Util.md5(ReqUtil.signParams(map)));
        // The body holds seven keys: deviceid, timestamp, productinfo, verifytype, account,
        // imgcode and datasign.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(map));
        return SingleRetrofitProvider.getInstance().getRetrofit().create(MyService.class)
                .verifySms(body)
                .map(s -> {
                    LOG.i(tag, "apply " + s);
                    return new Gson().fromJson(s, DefaultResultBean.class);
                })
                .compose(ResponseTransformerHelper.Companion.defaultErrorHandle())
                .compose(SchedulingHelper.Companion.observableSchedulers());
    }

    private interface MyService {
        @POST("api/v4/smsverify")
        Observable<String> verifySms(@Body RequestBody body);
    }
}
