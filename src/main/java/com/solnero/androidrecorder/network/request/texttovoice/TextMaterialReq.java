/*
 * Returns a cold Observable that, once subscribed, posts to the text list endpoint on the user API
 * base URL and lets Retrofit's converter map the reply straight into a TextMaterialResult. The
 * request runs on an io thread, results arrive on the Android main thread, and RetryWithDelay
 * decides whether a failed attempt is resubscribed.
 */
package com.solnero.androidrecorder.network.request.texttovoice;

import com.solnero.androidrecorder.network.beans.text.TextMaterialResult;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.POST;

public class TextMaterialReq extends BaseRetrofitRequest {
    /**
     * Nothing is sent until the caller subscribes, and each subscription sends a new request.
     */
    public Observable<TextMaterialResult> loadTextList() {
        return RetrofitUtil.createRetrofit(HttpServerProperties.userApiBaseUrl())
                .create(MyService.class)
                .fetchTextList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, "TextMaterialReq"))
                .doOnError(TextMaterialReq::logInitError);
    }

    private interface MyService {
        @POST("v1/alivoice/textlist")
        Observable<TextMaterialResult> fetchTextList();
    }

    private static void logInitError(Throwable e) throws Exception {
        StringBuilder builder = new StringBuilder("initRequest error: ");
        builder.append(e.getMessage());
    }

}
