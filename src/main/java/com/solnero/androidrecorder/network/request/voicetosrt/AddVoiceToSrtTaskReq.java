/*
 * Registers a speech-to-subtitle conversion task with the server for one local file and returns
 * the server's AddTaskBean. addVoiceToSrtTask takes the file name from the item's path and the
 * recognition engine from the item. buildRequestBody then assembles and signs the task parameters,
 * and a private Retrofit interface posts them. It takes no injected dependencies: it builds its
 * Retrofit service from SingleRetrofitProvider on each call and creates its own
 * ResponseTransformerHelper.
 */
package com.solnero.androidrecorder.network.request.voicetosrt;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.enums.EnRecognizeEngine;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.translate.AddTaskBean;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddVoiceToSrtTaskReq extends BaseRetrofitRequest {
    private final String tag = "AddVoiceToSrtTaskReq";

    @Inject
    public AddVoiceToSrtTaskReq() {
    }

    private RequestBody buildRequestBody(@NotNull String name,
                                         EnRecognizeLanguage enRecognizeLanguage,
                                         EnRecognizeEngine enRecognizeEngine) {
        // Server time in seconds, which is signed along with the rest. The limitsize on the next
        // line evaluates to the string "204800" (200 * 1024).
        long time = PublicBeanManager.getInstance().getServerTimeSeconds();
        //最大200M的文件上传转换;
        String limitsize = String.valueOf(Integer.parseInt("200") * 1024);
        // HashMap gives no defined key order, so unlike the LinkedHashMap in
        // IsUserTokenAvailableReq, the key order in the JSON is not fixed.
        Map<String, Object> rawMap = new HashMap<>();
        rawMap.put("tasktype", "voice2text");
        // outputfileextension uses toString() while fanyi_from and parainfo use name(); the two
        // results differ only if the enum overrides toString.
        rawMap.put("outputfileextension", EnVoiceOutputTextFormat.SRT.toString());
        rawMap.put("fanyi_from", enRecognizeLanguage.name());
        rawMap.put("limitsize", limitsize);
        rawMap.put("filename", name);
        rawMap.put("filecount", 1);
        rawMap.put("isshare", 0);
        rawMap.put("timestamp", time);
        rawMap.put("softname", "录音转文字助手");
        rawMap.put("softversion", HttpServerProperties.appVersion);
        rawMap.put("machineid", ProfileApp.getInstance().getUuid());
        rawMap.put("productid", "34");
        rawMap.put("parainfo", "convertcore:" + enRecognizeEngine.name());
        // Users who are not logged in still get a task. account and usertoken are added, and so
        // signed, only when logged in with non-null user info.
        if (ProfileUserInfo.getInstance().isLogin()) {
            UserinfoBean userInfo = ProfileUserInfo.getInstance().getUserInfo();
            if (userInfo != null) {
                rawMap.put("account", userInfo.getUsername());
                rawMap.put("usertoken", userInfo.getUsertoken());
            }
        }
        // datasign is put into the map after signing, so it is not part of the signed string.
        String md5JsonStr = ReqUtil.signParams(rawMap);

        rawMap.put("datasign", Md5Util.md5(md5JsonStr));
        Gson gson = new Gson();
        String json = gson.toJson(rawMap);
        LOG.logRequest(tag, "md5Json：" + md5JsonStr);
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
    }

    ResponseTransformerHelper responseTransformerHelper = new ResponseTransformerHelper();

    /**
     * @param fileExtItem         待转换的文件
     * @param enRecognizeLanguage 文件的转换语言
     */
    public Observable<AddTaskBean> addVoiceToSrtTask(@NotNull FileExtItem fileExtItem, EnRecognizeLanguage enRecognizeLanguage) {
        // Only the file name, the last path segment, goes into the request; the file content is
        // not read here.
        File file = new File(fileExtItem.getFilePath());
        String name = file.getName();
        RequestBody requestBody = buildRequestBody(name, enRecognizeLanguage, FileExtItemKtKt.getRecognizeEngine(fileExtItem));
        // The body is built once, before the chain, so every retry resends the same timestamp and
        // signature. The error handler runs before retryWhen here, so RetryWithDelay(3, 500) acts
        // on whatever defaultErrorHandle emits.
        return SingleRetrofitProvider.getInstance()
                .getRetrofit()
                .create(MyService.class)
                .uploadPar(requestBody)
                .compose(SchedulingHelper.Companion.observableSchedulers())
                .compose(responseTransformerHelper.defaultErrorHandle())
                .retryWhen(new RetryWithDelay(3, 500, tag));
    }

    /**
     * The relative path is resolved against the base URL of the Retrofit instance from
     * SingleRetrofitProvider, and the prepared body is posted as it is.
     */
    private interface MyService {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> uploadPar(@Body RequestBody requestBody);
    }
}
