/*
 * Polls the server for the result of an audio share. requestResult builds a signed JSON body from
 * the stored shareTag, posts it and routes the reply to resultSubject. Code 10000 is emitted and
 * the subscription is disposed. Code 50000 schedules a whole new request one second later through
 * the Handler. An error that remains after the retry policy becomes an AppException on
 * resultSubject. Callers watch the returned PublishSubject, which is the same across all polls,
 * rather than the network stream.
 */
package com.solnero.androidrecorder.network.request.share;

import android.os.Handler;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.exception.ApiExceptionUtil;
import com.solnero.androidrecorder.exception.AppException;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.share.ShareBlockUploaderResult;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.SingleRetrofitProvider;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求“分享音频”的结果
 */
public class RequestShareResultReq extends BaseRetrofitRequest {

    private final String tag = "RequestShareResultReq";
    /**
     * A Handler built without a Looper binds to the creating thread's Looper and throws if that
     * thread has none, so this object must be created on a Looper thread; delayed polls run there.
     */
    private final Handler handler = new Handler();
    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();

    private interface MyService {
        @POST("api/v4/shareaudit")
        Observable<ShareBlockUploaderResult> submitAudit(@Body RequestBody requestBody);
    }

    /**
     * Holds only the latest poll's subscription; each new request replaces it in onSubscribe.
     */
    @Nullable private Disposable disposable;
    /**
     * One subject serves every poll, so subscribers see a result from whichever poll succeeds;
     * once onError is called it accepts no further events.
     */
    @NotNull private final PublishSubject<ShareBlockUploaderResult> resultSubject = PublishSubject.create();
    private String shareTag;

    private RequestBody buildRequestBody(@NotNull String shareTag) {

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        map.put("productinfo", "YOUR_PRODUCT_INFO");
        map.put("deviceid", ProfileApp.getInstance().getUuid());

        // account and usertoken are added only when the user is logged in and the user info is
        // non-null; otherwise only device-level fields are sent and signed.
        if (ProfileUserInfo.getInstance().isLogin()) {
            UserinfoBean userinfo = ProfileUserInfo.getInstance().getUserInfo();
            if (userinfo != null) {
                map.put("account", userinfo.getUsername());
                map.put("usertoken", userinfo.getUsertoken());
            }
        }

        map.put("sharetag", shareTag);
        map.put("isapp", 1);

        // Signing uses signParamsWithKey with a fixed key; datasign is added after signing so it
        // does not cover itself.
        String md5Json = ReqUtil.signParamsWithKey(map, "YOUR_SIGN_KEY");
        map.put("datasign", Md5Util.md5(md5Json));

        String json = new Gson().toJson(map);

        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    @NotNull
    private PublishSubject<ShareBlockUploaderResult> requestResult() {

        RequestBody requestBody = buildRequestBody(shareTag);
        // The transformer is given 50000 and retryWhen comes after it, so errors from the response
        // handling also go through RetryWithDelay before reaching onError; onNext expects code
        // 50000 to arrive as a normal reply.
        SingleRetrofitProvider.getInstance().getRetrofit()
                .create(MyService.class)
                .submitAudit(requestBody)
                .compose(schedulingHelper.observableSchedulers())
                .compose(responseTransformerHelper.unusualErrorHandle(50000))
                .retryWhen(new RetryWithDelay(3, 500L, tag))
                .subscribe(new Observer<ShareBlockUploaderResult>() {

                    @Override
                    public void onNext(@NotNull ShareBlockUploaderResult bean) {
                        // Codes other than 10000 and 50000 emit nothing on resultSubject and start
                        // no new poll.
                        if (bean.getCode() == 10000) {
                            resultSubject.onNext(bean);
                            if (disposable != null) disposable.dispose();
                        } else if (bean.getCode() == 50000) {
                            // 结果未就绪，1秒后再次请求
                            handler.postDelayed(this::retryRequest, 1000L);
                        }
                    }

                    private void retryRequest() {
                        // Rebuilds the body with a new timestamp and subscribes anew; the returned
                        // subject is the same resultSubject, so ignoring it loses nothing.
                        requestResult();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Errors are mapped to AppException before subscribers see them, and this
                        // ends resultSubject permanently.
                        AppException appException = ApiExceptionUtil.instance.toAppException(e);
                        resultSubject.onError(appException);
                        if (disposable != null) disposable.dispose();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return resultSubject;
    }
}
