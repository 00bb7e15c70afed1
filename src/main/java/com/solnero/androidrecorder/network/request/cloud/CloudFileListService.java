/*
 * Fetches one page of cloud file entries from the v1/file/list endpoint as an RxJava Observable.
 * getFileList fails fast when no network is available. Otherwise it builds a signed JSON body,
 * sends it through the shared Retrofit instance and passes the reply through checkResult, which
 * turns the server's result code into either a value or an error. The request runs on the IO
 * scheduler, delivers on the Android main thread and is resubscribed through RetryWithDelay.
 */
package com.solnero.androidrecorder.network.request.cloud;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.SolneRoThrowable;
import com.solnero.androidrecorder.network.beans.cloud.CloudListResult;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.DefaultRequestThrowable;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class CloudFileListService extends BaseRetrofitRequest {
    @Inject
    public CloudFileListService() {
    }

    public Observable<CloudListResult> getFileList(int page) {
        // The offline check runs before any body is built, so no request is sent. Subscribers get
        // a DefaultRequestThrowable carrying the network error text.
        if (!isNetworkAvailable()) {
            return Observable.error(new DefaultRequestThrowable(context.getString(R.string.network_error)));
        }
        // The body is built once, outside the chain, so any resubscription resends the same
        // timestamp and sign.
        RequestBody requestBody = buildRequestBody(page);
        // retryWhen comes after flatMap, so errors emitted by checkResult reach the retry handler
        // too, not only transport failures.
        return SingleRetrofitProvider
                .getInstance().getRetrofit().create(MyService.class)
                .listFiles(requestBody)
                .flatMap(result -> checkResult(result))
                .doOnError(e -> logError(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "CloudFileListReq"))
                ;
    }

    private ObservableSource<CloudListResult> checkResult(CloudListResult result) throws Exception {
        // Only 10000 and 20024 are passed on as results, and subscribers must read the code to
        // tell them apart.
        if (result.getCode() == 10000) {
            return Observable.just(result);

        } else if (result.getCode() == 20024) {
            return Observable.just(result);
        }else if(result.getCode() == 20017 || result.getCode() == 20018) {
            // For 20017 or 20018 the stored login is cleared before the error is emitted. Any
            // other code becomes a generic list-refresh error.
            ProfileUserInfo.getInstance().logout();
            return Observable.error(new SolneRoThrowable(context.getString(R.string.user_token_is_invalid)));
        } else {
            return Observable.error(new SolneRoThrowable(context.getString(R.string.refresh_cloud_file_list_fail)));
        }
    }

    private static void logError(Throwable e) throws Exception {
        LOG.d("CloudFileListReq", " onError " + e.toString());
    }

    private RequestBody buildRequestBody(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        params.put("productinfo", "YOUR_PRODUCT_INFO");
        params.put("machineid", ProfileApp.getInstance().getUuid());
        params.put("page", page);
        params.put("pagesize", 20);
        // usertoken is added only when logged in, so requests without a login are signed without
        // it.
        if (ProfileUserInfo.getInstance().isLogin()) {
            params.put("usertoken", ProfileUserInfo.getInstance().getUserInfo().getUsertoken());
        }
        // 参数签名
        String sign = Md5Util.md5(ReqUtil.signParamsWithKey(params, "YOUR_SIGN_KEY"));
        params.put("sign", sign);
        Gson gson = new Gson();
        String jsonString = gson.toJson(params);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonString);
    }


    private interface MyService {
        @POST("v1/file/list")
        Observable<CloudListResult> listFiles(@Body RequestBody documents);
    }
}
