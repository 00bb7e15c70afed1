/*
 * Asks the server for the download location of a text-to-voice task identified by the tasktag of
 * an AddTaskBean. buildRequestBody assembles the device id, optional login credentials, the tag
 * and a downtype of 2, then signs them with an MD5 datasign. requestDownloadUrl posts the result
 * through the shared Retrofit instance. The reply arrives as a raw string and is parsed with Gson
 * into a DownloadUrlTaskBean before the shared error transformer, scheduling helper and
 * RetryWithDelay are applied.
 */
package com.solnero.androidrecorder.network.request.texttovoice;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TextToVoiceDownloadUrlReq extends BaseRetrofitRequest{

    private final String tag = "TextToVoiceDownloadUrlReq";

    private final ResponseTransformerHelper transformer = new ResponseTransformerHelper();
    private final SchedulingHelper scheduler = new SchedulingHelper();

    /**
     * Throws Gson's parse exception on malformed JSON, and that error passes through both the
     * later transformer and retryWhen.
     */
    private DownloadUrlTaskBean parseDownloadUrl(String it) throws Exception {
        LOG.e(tag, "apply "+it);
        Gson gson = new Gson();
        return gson.fromJson(it, DownloadUrlTaskBean.class);
    }

    private RequestBody buildRequestBody(AddTaskBean addTaskBean) {
        Map<String,Object> body = new HashMap<>();
        // Server time in seconds, read once when the body is built, so retries reuse the same
        // value.
        body.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        body.put("deviceid", ProfileApp.getInstance().getUuid());
        body.put("productinfo", "YOUR_PRODUCT_INFO");
        if(ProfileUserInfo.getInstance().isLogin()) {
            UserinfoBean userinfoBean = ProfileUserInfo.getInstance().getUserInfo();
            body.put("account", userinfoBean.getUsername());
            body.put("usertoken", userinfoBean.getUsertoken());
        }
        body.put("tasktag", addTaskBean.getTasktag());
        body.put("downtype", 2);
        // datasign covers only the fields put before this line; for logged-out users the account
        // and usertoken keys are absent from both the body and the signature.
        String md5Json = ReqUtil.signParams(body);
        String md5Str = Md5Util.md5(md5Json);
        body.put("datasign", md5Str);
        Gson gson = new Gson();
        String json = gson.toJson(body);
        // The user token is left out of the log
        Map<String,Object> logBody = new HashMap<>(body);
        logBody.remove("usertoken");
        LOG.logRequest(tag, gson.toJson(logBody));
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    /**
     * Parsing happens in map before defaultErrorHandle, so that transformer sees a
     * DownloadUrlTaskBean rather than the raw string; a retry resends the same signed body and
     * reparses the reply.
     */
    public Observable<DownloadUrlTaskBean> requestDownloadUrl(AddTaskBean addTaskBean) {
        RequestBody requestBody = buildRequestBody(addTaskBean);
        return SingleRetrofitProvider.getInstance()
                .getRetrofit()
                .create(TextToVoiceDownloadUrlReq.MyService.class)
                .taskDown(requestBody)
                .map(this::parseDownloadUrl)
                .compose(transformer.defaultErrorHandle())
                .compose(scheduler.observableSchedulers())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
    }

    private interface MyService {
        @POST("api/v4/taskdown")
        Observable<String> taskDown(@Body RequestBody requestBody);
    }

}
