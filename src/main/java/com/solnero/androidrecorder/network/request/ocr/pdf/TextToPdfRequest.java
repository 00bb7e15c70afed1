/*
 * Sends text to the server to be made into a PDF and returns the parsed reply as an RxJava stream.
 * requestPdf builds a signed JSON body and posts it through the shared Retrofit instance. Each
 * reply goes through parseResult, and failures are logged. Network work runs on the IO scheduler
 * and results arrive on the Android main thread. Only replies with code 10000 reach subscribers;
 * empty or other-coded replies become SolneRoThrowable errors whose text comes from string
 * resources via the inherited context.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.SolneRoThrowable;
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfBean;
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfParam;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 文本转pdf
 */
public class TextToPdfRequest extends BaseRetrofitRequest {

    private final String tag = "TextToPdfRequest";

    @Inject
    public TextToPdfRequest() {
    }

    /**
     * The reply is declared as a raw String so parseResult can check for an empty body before
     * handing it to Gson.
     */
    private interface MyService {

        @POST("api/v4/ocrtofile")
        Observable<String> uploadText(@Body RequestBody requestBody);
    }

    /**
     * The body, including its timestamp, is built here at call time, but the post is only sent
     * once the returned Observable is subscribed.
     */
    public Observable<TextToPdfBean> requestPdf(@NotNull TextToPdfParam param) {

        RequestBody reqBody = buildRequestBody(param);

        return SingleRetrofitProvider.getInstance().getRetrofit()
                .create(TextToPdfRequest.MyService.class)
                .uploadText(reqBody)
                .flatMap(this::parseResult)
                .doOnError(this::logError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void logError(Throwable throwable) throws Exception {
        LOG.e(tag, throwable.getMessage() + "");
    }

    /**
     * Every field is put in the map first and the signature is computed over that map; datasign is
     * added last, so it is not part of what is signed.
     */
    private RequestBody buildRequestBody(@NotNull TextToPdfParam param) {
        long timestamp = PublicBeanManager.getInstance().getServerTimeSeconds();

        Map<String, Object> map = new HashMap<>();

        map.put("deviceid", ProfileApp.getInstance().getUuid());
        map.put("timestamp", timestamp);
        map.put("productinfo", "YOUR_PRODUCT_INFO");
        map.put("filetype", param.getFileType());
        map.put("txtcontent", param.getTxtContent());
        map.put("width", param.getWidth());
        map.put("height", param.getHeight());
        map.put("filename", param.getFileName());
        // When logged out, usertoken is left out of both the body and the signature.
        if (ProfileUserInfo.getInstance().isLogin()) {
            map.put("usertoken", ProfileUserInfo.getInstance().getUserInfo().getUsertoken());
        }

        String md5Json = ReqUtil.signParams(map);

        map.put("datasign", Md5Util.md5(md5Json));

        String json = new Gson().toJson(map);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    private Observable<TextToPdfBean> parseResult(String json) throws Exception {
        LOG.e(tag, "parseResult " + json);
        // A null or empty body is turned into a network-use error here rather than parsed, because
        // Gson returns null for empty input.
        if (TextUtils.isEmpty(json)) {
            SolneRoThrowable exception = new SolneRoThrowable(context.getString(R.string.toast_please_use_in_net));
            return Observable.error(exception);
        }
        Gson gson = new Gson();
        TextToPdfBean bean = gson.fromJson(json, TextToPdfBean.class);
        // Only code 10000 passes through; for example, code 20001 becomes an error whose message
        // is the request_fail text followed by 20001.
        if (bean.getCode() == 10000) {
            return Observable.just(bean);
        } else {
            SolneRoThrowable exception = new SolneRoThrowable(context.getString(R.string.request_fail) + bean.getCode());
            return Observable.error(exception);
        }
    }
}
