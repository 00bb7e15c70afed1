/*
 * Requests the download address of a transcription result for a task. It builds a JSON body from
 * the timestamp, device id, product info, the optional account credentials, the task tag and a
 * download type, and signs the body. It then POSTs the body to api/v4/taskdown through the shared
 * Retrofit instance. The returned Observable has the scheduling helper, the default error
 * handling, and a RetryWithDelay(3, 500L) policy applied.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.translate.DownloadUrlTaskBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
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

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求转写结果的下载地址
 */
public class VoiceToSrtDownloadUrlReq extends BaseRetrofitRequest {
    private final String tag = VoiceToSrtDownloadUrlReq.class.getSimpleName();

    @NotNull
    private final SchedulingHelper schedulingHelper = new SchedulingHelper();

    @NotNull
    private final ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();

    @Inject
    public VoiceToSrtDownloadUrlReq() {
    }

    /**
     * The signature is computed over every field put before datasign, so datasign itself is not
     * part of the signed set, and any field added after the signing step would go unsigned.
     */
    private RequestBody buildRequestBody(@NotNull AddTaskBean taskBean) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        dataMap.put("deviceid", ProfileApp.getInstance().getUuid());
        dataMap.put("productinfo", "YOUR_PRODUCT_INFO");

        // The account and usertoken are sent only when the user is logged in and stored user info
        // exists; otherwise the request carries only the device fields.
        if (ProfileUserInfo.getInstance().isLogin()) {
            UserinfoBean userinfoBean = ProfileUserInfo.getInstance().getUserInfo();
            if (null != userinfoBean) {
                dataMap.put("account", userinfoBean.getUsername());
                dataMap.put("usertoken", userinfoBean.getUsertoken());
            }
        }
        dataMap.put("tasktag", taskBean.getTasktag());

        dataMap.put("downtype", 2);

        String urlEncoded = ReqUtil.signParams(dataMap);
        String sign = Md5Util.md5(urlEncoded);
        dataMap.put("datasign", sign);

        //带签名的 json 作为 requestBody
        Gson gson = new Gson();
        String json = gson.toJson(dataMap);

        LOG.d(tag , "tasktag: " + taskBean.getTasktag());
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }


    /**
     * The body is built once per call, so retries resend the same timestamp and signature rather
     * than fresh ones.
     */
    public Observable<DownloadUrlTaskBean> requestDownloadUrl(@NotNull AddTaskBean taskBean) {

        RequestBody requestBody = buildRequestBody(taskBean);

        Retrofit retrofit = SingleRetrofitProvider.getInstance().getRetrofit();
        // A new service proxy is created on every call from the shared Retrofit instance.
        MyService service = retrofit.create(MyService.class);


        // retryWhen sits last, so a retry resubscribes the whole chain above it, including the
        // HTTP call and its error mapping.
        return service.fetchDownloadUrl(requestBody).compose(schedulingHelper.observableSchedulers())
                .compose(responseTransformerHelper.defaultErrorHandle())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
    }

    /**
     * Retrofit interface for the endpoint, private to this request class.
     */
    private interface MyService {

        @POST("api/v4/taskdown")
        Observable<DownloadUrlTaskBean> fetchDownloadUrl(@Body RequestBody requestBody);
    }
}
