/*
 * Asks the server for a download URL for one cloud file, given its filetag. requestDownloadUrl
 * posts a signed JSON body through the shared Retrofit instance. It turns any result code other
 * than 10000 into an error and logs each error. Results are delivered on the main thread, with
 * retries through RetryWithDelay.
 */
package com.solnero.androidrecorder.network.request.cloud.download;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.SolneRoThrowable;
import com.solnero.androidrecorder.network.beans.cloud.download.CloudFileDownloadUrlResult;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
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

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public class CloudFileDownloadUrlReq extends BaseRetrofitRequest {

    @Inject
    public CloudFileDownloadUrlReq() {
    }

    /**
     * The body is built once, so retries resend the same timestamp and sign. checkUrlResult runs
     * before observeOn, on the io scheduler. doOnError therefore logs both network failures and
     * rejected result codes before each retry.
     */
    public Observable<CloudFileDownloadUrlResult> requestDownloadUrl(@NotNull String fileTag) {
        String logTag = "CloudFileDownloadUrlReq";
        RequestBody postBody = buildRequestBody(fileTag);
        return SingleRetrofitProvider.getInstance()
                .getRetrofit()
                .create(MyService.class)
                .postDownloadUrl(postBody)
                .subscribeOn(Schedulers.io())
                .flatMap(this::checkUrlResult)
                .doOnError(CloudFileDownloadUrlReq::logError)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, logTag));
    }

    private static void logError(@NotNull Throwable it) throws Exception {
        LOG.d("CloudFileDownloadUrlReq","onError " + it.toString() );
    }

    /**
     * Only code 10000 passes the reply through. Every other code, including token errors, becomes
     * the same generic download-failure error, and no logout happens here.
     */
    private ObservableSource<CloudFileDownloadUrlResult> checkUrlResult(CloudFileDownloadUrlResult it) throws Exception {
        if (it.getCode() == 10000) {
            return Observable.just(it);
        }
        return Observable.error(new SolneRoThrowable(context.getString(R.string.download_file_fail)));
    }

    /**
     * Uses the same parameters as the delete request, plus showurl=1. usertoken is added only
     * while logged in. The sign is computed last over all the other entries.
     */
    private RequestBody buildRequestBody(@NotNull String fileTag) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        paramsMap.put("productinfo", "YOUR_PRODUCT_INFO");
        paramsMap.put("machineid", ProfileApp.getInstance().getUuid());
        paramsMap.put("filetag", fileTag);
        paramsMap.put("showurl", 1);
        if (ProfileUserInfo.getInstance().isLogin()) {
            paramsMap.put("usertoken", ProfileUserInfo.getInstance().getUserInfo().getUsertoken());
        }
        paramsMap.put("sign", Md5Util.md5(ReqUtil.signParamsWithKey(paramsMap, "YOUR_SIGN_SALT")));
        String reqBody = new Gson().toJson(paramsMap);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), reqBody);
    }

    /**
     * Retrofit endpoint that posts the signed body to v1/file/download and parses the reply as a
     * CloudFileDownloadUrlResult.
     */
    private interface MyService {
        @Streaming
        @POST("v1/file/download")
        Observable<CloudFileDownloadUrlResult> postDownloadUrl(@Body RequestBody requestBody);
    }
}
