/*
 * Builds a signed JSON request that binds an access token to a user token, posts it, and returns
 * the server's result as an RxJava Observable. The body is assembled first, then sent through the
 * shared Retrofit instance with the default error handling and schedulers applied.
 */
package com.solnero.androidrecorder.network.request.login;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class OneKeyBindReq extends BaseRetrofitRequest {
    private final String tag = OneKeyBindReq.class.getSimpleName();


    @Inject
    public OneKeyBindReq() {
    }

    /**
     * 获取网络请求
     */
    private RequestBody buildRequestBody(@NotNull String mUserToken, @NotNull String mAccessToken) {
        // Uses the server time in seconds from PublicBeanManager rather than the device clock.
        long timeStamp = PublicBeanManager.getInstance().getServerTimeSeconds();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("deviceid", ProfileApp.getInstance().getUuid());
        dataMap.put("timestamp", timeStamp);
        dataMap.put("productinfo", "YOUR_PRODUCT_INFO");
        dataMap.put("usertoken", mUserToken);
        dataMap.put("accesstoken", mAccessToken);

        // The signature covers every field put above it. datasign is added after signing, so it is
        // never part of the signed string, and any new field must be put before this call to be
        // signed.
        String str = ReqUtil.signParams(dataMap);
        String datasign = Md5Util.md5(str);
        dataMap.put("datasign", datasign);
        String json = new Gson().toJson(dataMap);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }


    /**
     * The body and its timestamp are built at call time, but Retrofit sends nothing until the
     * returned Observable is subscribed. Each call also creates a new service proxy.
     */
    public io.reactivex.Observable<DefaultResultBean> bind(@NotNull String mUserToken, @NotNull String mAccessToken) {
        RequestBody body = buildRequestBody(mUserToken, mAccessToken);
        return SingleRetrofitProvider.getInstance().getRetrofit()
                .create(MyService.class)
                .postBind(body)
                .compose(ResponseTransformerHelper.Companion.<DefaultResultBean>defaultErrorHandle())
                .compose(SchedulingHelper.Companion.observableSchedulers());

    }

    private interface MyService {
        @POST("api/v4/bindaccelerate")
        io.reactivex.Observable<DefaultResultBean> postBind(@Body RequestBody body);
    }

}
