/*
 * Fetches the anchor voice list by posting, with no body, to an endpoint on the user API base URL.
 * The reply is read as a raw string, parsed with Gson into an AuchorVoiceBean and handed to the
 * callback given at construction. The network call and the parsing run on an io thread, and
 * results are delivered on the Android main thread. Each call to requestAnchorVoice builds a new
 * Retrofit instance and starts its own request.
 */
package com.solnero.androidrecorder.network.request.texttovoice;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.RetrofitUtil;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.POST;

public class AuchorVoiceReq extends BaseRetrofitRequest {

    private final String tag = "AuchorVoiceReq";

    @NotNull
    private final AuchorVoiceReqCallback callback;

    /**
     * The callback must be non-null and receives the result or failure of every requestAnchorVoice
     * call.
     */
    public AuchorVoiceReq(@NotNull AuchorVoiceReqCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs inside map on the io thread; a Gson parse exception thrown here becomes an error that
     * retryWhen sees, so a malformed reply causes the request to be sent again.
     */
    private AuchorVoiceBean parseBean(String it) throws Exception {
        LOG.i(tag, "apply "+it);
        Gson gson = new Gson();
        return gson.fromJson(it, AuchorVoiceBean.class);
    }

    public void requestAnchorVoice() {
        // retryWhen sits after map and subscribeOn, so each retry resubscribes the whole chain:
        // the POST is sent again on an io thread and the new reply is reparsed.
        RetrofitUtil.createRetrofit(HttpServerProperties.userApiBaseUrl())
                .create(MyService.class)
                .fetchAnchorVoices()
                .map(this::parseBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 500L, tag))
                .subscribe(new Observer<AuchorVoiceBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull AuchorVoiceBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Reached only once retryWhen stops resubscribing and forwards the error,
                        // so the callback sees the message of the final failure rather than each
                        // attempt.
                        callback.onFailure(e.getMessage());
                        LOG.logError(tag, " onError " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LOG.e(tag, " onComplete ");
                    }
                });
    }

    private interface MyService {
        @POST("v1/alivoice/anchorvoice")
        Observable<String> fetchAnchorVoices();
    }

    public interface AuchorVoiceReqCallback {
        void onSuccess(@NotNull AuchorVoiceBean bean);
        void onFailure(@NotNull String msg);
    }

}
