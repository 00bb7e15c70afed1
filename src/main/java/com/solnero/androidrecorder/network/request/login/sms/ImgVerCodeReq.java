/*
 * Builds a signed JSON body from the device id, server time and product info and posts it to
 * api/v4/imgverify. The text reply is parsed into DefaultResultBean and then passed through the
 * shared error-handling and scheduling transformers. Each call to fetchImgVerCode builds a new
 * body, so the timestamp and signature are fresh every time and nothing is cached.
 */
package com.solnero.androidrecorder.network.request.login.sms;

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
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 图片验证码: the server answers the image, Base64, in message. Signed like SmsVerCodeSafeReq.
 */
public class ImgVerCodeReq extends BaseRetrofitRequest {
    private final String tag = "ImgVerCodeReq";

    /**
     * datasign is added last, so the signature input covers the three other fields but not itself.
     * The map is a HashMap, so the JSON field order follows HashMap iteration, not the order of
     * insertion.
     */
    private RequestBody buildRequestBody() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceid", ProfileApp.getInstance().getUuid());
        map.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        map.put("productinfo", "PRODUCT_INFO_PLACEHOLDER");
        map.put("datasign", Md5Util.md5(ReqUtil.signParams(map)));
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    public Observable<DefaultResultBean> fetchImgVerCode() {
        return SingleRetrofitProvider.getInstance().getRetrofit().create(MyService.class)
                .fetchImgVerCode(buildRequestBody())
                .map(s -> {
                    LOG.i(tag, "apply " + s);
                    return new Gson().fromJson(s, DefaultResultBean.class);
                })
                .compose(ResponseTransformerHelper.Companion.defaultErrorHandle())
                .compose(SchedulingHelper.Companion.observableSchedulers());
    }

    private interface MyService {
        @POST("api/v4/imgverify")
        Observable<String> fetchImgVerCode(@Body RequestBody body);
    }
}
