/*
 * Creates a text-to-mixed-audio task on the server, whose AddTaskBean reply carries the tag and
 * tokens that the upload and download-url requests read. addUploadTask reads the current voice
 * settings, background music settings and output format from ProfileTextToVoiceConfig.
 * buildRequestBody turns them into a JSON map, signs it with an MD5 datasign and posts it through
 * the shared Retrofit instance. buildParaInfo packs the voice and music settings into one
 * semicolon-separated string inside that body.
 */
package com.solnero.androidrecorder.network.request.texttovoice;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.VoiceSetItem;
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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TextToVoiceAddUploadTaskReq extends BaseRetrofitRequest {

    private final String tag = "TextToVoiceAddUploadTaskReq";

    private final ResponseTransformerHelper transformer = new ResponseTransformerHelper();
    private final SchedulingHelper scheduler = new SchedulingHelper();

    /**
     * Emits key:value pairs joined by semicolons in a fixed order; for example volume 50, speaker
     * 3, speed 1, pitch 0, no music and a non-VIP user give
     * volume:50;personselect:3;talkspeed:1;pitch:0;previewLen:30.
     */
    private String buildParaInfo(@NotNull VoiceSetItem voiceItem, @NotNull BackgroundSetItem backgroundItem) {
        StringBuilder builder = new StringBuilder();
        builder.append("volume:")
                .append(voiceItem.voiceVolume)
                .append(";personselect:")
                .append(voiceItem.speakerId)
                .append(";talkspeed:")
                .append(voiceItem.voiceSpeed)
                .append(";pitch:")
                .append(voiceItem.voiceTone);
        if(backgroundItem.enableBackgroundMusic) {
            String musicPath = backgroundItem.backgroundMusicExtPath;
            builder.append(";mixaudurl:").append(musicPath)
                    .append(";mixaudvolume:").append(backgroundItem.soundVolume);
            // preload and extend are only added when background music is enabled as well, since
            // this check sits inside the music branch.
            if(backgroundItem.enableAddExtBackgroundMusic) {
                builder.append(";preload:").append(backgroundItem.addBeforeMusicTime)
                        .append(";extend:").append(backgroundItem.addAfterMusicTime);
            }
        }
        // For non-VIP users previewLen:30 is always the last pair, after any music settings.
        if(!ProfileUserInfo.getInstance().isVip() ) {
            builder.append(";previewLen:30");
        }
        String paraInfo = builder.toString();
        LOG.e(tag, "getParaInfo " + paraInfo);
        return paraInfo;
    }

    private RequestBody buildRequestBody(@NotNull AudioFormat format, @NotNull VoiceSetItem voiceItem, @NotNull BackgroundSetItem backgroundItem){
        // One server time reading feeds both filename and timestamp, so a time of 1234 gives
        // filename 1234.txt and timestamp 1234.
        long timestamp = PublicBeanManager.getInstance().getServerTimeSeconds();
        Map<String,Object> body = new HashMap<>();
        body.put("tasktype", "text2mixaudio");
        body.put("limitsize", 2048);
        body.put("filename", timestamp + ".txt");
        body.put("filecount", "1");
        body.put("isshare", "0");
        // When logged out, account and usertoken are absent rather than empty, and the signature
        // is computed without them.
        if(ProfileUserInfo.getInstance().isLogin()) {
            UserinfoBean userinfoBean = ProfileUserInfo.getInstance().getUserInfo();
            body.put("account", userinfoBean.getUsername());
            body.put("usertoken", userinfoBean.getUsertoken());
        }
        body.put("machineid", ProfileApp.getInstance().getUuid());
        body.put("timestamp", timestamp);
        body.put("softname", "\u5f55\u97f3\u8f6c\u6587\u5b57\u52a9\u624b");
        body.put("softversion", HttpServerProperties.appVersion);
        // Uses the enum constant's name lower-cased with Locale.ROOT so the result does not depend
        // on the device locale; a constant named MP3 gives mp3.
        body.put("outputfileextension", format.name().toLowerCase(Locale.ROOT));
        body.put("parainfo", buildParaInfo(voiceItem, backgroundItem));
        // The signature covers every field put so far, so a field added after this line would be
        // sent unsigned; datasign itself is added only after hashing.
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
     * Settings are read and the body, timestamp and signature included, is built when this method
     * runs, not at subscription, so every retry resends the same signed body.
     */
    public Observable<AddTaskBean> addUploadTask(){
        VoiceSetItem voiceSetItem = ProfileTextToVoiceConfig.getInstance().getVoiceSetItem();
        BackgroundSetItem backgroundItem = ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem();
        AudioFormat format = ProfileTextToVoiceConfig.getInstance().getOutputFormat();
        RequestBody requestBody = buildRequestBody(format, voiceSetItem, backgroundItem);
        return SingleRetrofitProvider.getInstance()
                .getRetrofit()
                .create(TextToVoiceAddUploadTaskReq.MyService.class)
                .uploadPar(requestBody)
                .compose(transformer.defaultErrorHandle())
                .compose(scheduler.observableSchedulers())
                .retryWhen(new RetryWithDelay(3, 500L, tag));
    }

    private interface MyService {
        @POST("api/v4/uploadpar")
        Observable<AddTaskBean> uploadPar(@Body RequestBody requestBody);
    }

}
