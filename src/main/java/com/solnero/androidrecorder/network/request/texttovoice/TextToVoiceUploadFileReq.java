/*
 * Sends the text to be voiced for a task, using the tasktag, timestamp and tasktoken carried by an
 * AddTaskBean. buildRequestBody puts these, file index 0 and the text into a map, signs it with an
 * MD5 datasign and serializes it to JSON. uploadText posts that body through the shared Retrofit
 * instance and applies the shared scheduling helper, error transformer and RetryWithDelay to the
 * BaseResponse reply.
 */
package com.solnero.androidrecorder.network.request.texttovoice;

import com.google.gson.Gson;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.beans.translate.BaseResponse;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TextToVoiceUploadFileReq extends BaseRetrofitRequest {

    private final String tag = "TextToVoiceUploadFileReq";

    private final ResponseTransformerHelper transformer = new ResponseTransformerHelper();
    private final SchedulingHelper scheduler = new SchedulingHelper();

    private RequestBody buildRequestBody(@NotNull String textContent, @NotNull AddTaskBean bean){
        Map<String,Object> body = new HashMap<>();
        body.put("tasktag", bean.getTasktag());
        // The timestamp is taken from the task bean, unlike the other requests here, which read
        // the current server time from PublicBeanManager.
        body.put("timestamp", bean.getTimestamp());
        body.put("tasktoken", bean.getTasktoken());
        body.put("fileindex", "0");
        // The whole text travels inside the JSON body and is one of the signed fields.
        body.put("textvoice", textContent);
        // datasign is computed before it is put into the map, over the five fields above.
        String md5Json = ReqUtil.signParams(body);
        String md5Str = Md5Util.md5(md5Json);
        body.put("datasign", md5Str);
        Gson gson = new Gson();
        String json = gson.toJson(body);
        // The task token is left out of the log
        Map<String,Object> logBody = new HashMap<>(body);
        logBody.remove("tasktoken");
        LOG.logRequest(tag, gson.toJson(logBody));
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    /**
     * The body is built once per call, so retries resend identical text and signature; sending
     * different text needs a new call.
     */
    public Observable<BaseResponse> uploadText(@NotNull String textContent, @NotNull AddTaskBean bean){
        RequestBody requestBody = buildRequestBody(textContent, bean);
        return SingleRetrofitProvider.getInstance()
                .getRetrofit()
                .create(TextToVoiceUploadFileReq.MyService.class)
                .uploadTextBody(requestBody)
                .compose(scheduler.observableSchedulers())
                .compose(transformer.defaultErrorHandle())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
    }

    private interface MyService {
        @POST("api/v4/uploadtext")
        Observable<BaseResponse> uploadTextBody(@Body RequestBody requestBody);
    }

}
