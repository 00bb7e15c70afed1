/*
 * Sends a signed quick-login verification request to the safe SMS endpoint and turns the reply
 * into a stream of one DefaultResultBean. requestSmsCode builds the JSON body with
 * buildRequestBody, posts it through MyService, and parses the raw string with parseResult.
 * checkResultCode then turns any code other than 10000 into an ApiException. The shared
 * error-handling and scheduling transformers are applied last. The signature is computed over the
 * map before datasign is added, so datasign never signs itself.
 */
package com.solnero.androidrecorder.network.request.login.sms;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.data.enums.EnArgLoginType;
import com.solnero.androidrecorder.exception.ApiException;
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
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 验证安全短信
 */
public class SmsVerCodeSafeReq extends BaseRetrofitRequest {
    private final String tag = "SmsVerCodeSafeReq";

    /**
     * Gson errors on a malformed body are thrown inside map(), so they reach subscribers as
     * onError rather than crashing.
     */
    private DefaultResultBean parseResult(String s) throws Exception {
        LOG.i(tag, "apply " + s);
        return new Gson().fromJson(s, DefaultResultBean.class);
    }

    /**
     * Used with flatMap so that a non-success code becomes an onError carrying the server's own
     * message and code, not a normal emission.
     */
    private static ObservableSource checkResultCode(DefaultResultBean checkBean) throws Exception {
        // 10000 表示成功
        if (10000 == checkBean.getCode()) {
            return Observable.just(checkBean);
        } else {
            return Observable.error(new ApiException(checkBean.getMessage(), checkBean.getCode()));
        }
    }

    private RequestBody buildRequestBody(@NotNull String type, @NotNull String account) {
        PublicBeanManager publicBeanManager = PublicBeanManager.getInstance();
        // The timestamp comes from PublicBeanManager's server time in seconds, not the device
        // clock.
        long timeStamp = publicBeanManager.getServerTimeSeconds();

        Map<String, Object> map = new HashMap<>();
        map.put("deviceid", ProfileApp.getInstance().getUuid());
        map.put("timestamp", timeStamp);
        map.put("productinfo", "PRODUCT_INFO_PLACEHOLDER");
        map.put("verifytype", type);
        map.put("account", account);
        // Only the five fields above are signed; changing, adding or removing any of them before
        // this call changes the signed string.
        String md5Json = ReqUtil.signParams(map);

        // reqUrl holds the Md5Util digest of the signed string and is sent as datasign; it must be
        // added after signing, not before.
        String reqUrl = Md5Util.md5(md5Json);
        map.put("datasign", reqUrl);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        LOG.d(tag, json + " md5Json：" + md5Json);
        // The posted JSON holds the five signed fields plus datasign.
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    public Observable<DefaultResultBean> requestSmsCode(@NotNull String account) {
        // The verify type for this request is always the quicklogin value of EnArgLoginType.
        RequestBody body = buildRequestBody(EnArgLoginType.quicklogin.getValue(), account);
        // Order matters: parsing must come before the code check, and the error handler is
        // composed before the scheduling transformer.
        return SingleRetrofitProvider.getInstance().getRetrofit().create(MyService.class)
                .verifySms(body)
                .map(this::parseResult)
                .flatMap(SmsVerCodeSafeReq::checkResultCode)
                .compose(ResponseTransformerHelper.Companion.defaultErrorHandle())
                .compose(SchedulingHelper.Companion.observableSchedulers());
    }

    /**
     * Returns the raw body as a String so that JSON parsing and logging happen in parseResult.
     */
    private interface MyService {
        @POST("api/v4/safsmsverify")
        Observable<String> verifySms(@Body RequestBody body);
    }
}
