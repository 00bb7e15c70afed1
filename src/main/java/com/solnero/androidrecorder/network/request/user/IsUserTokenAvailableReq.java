/*
 * Asks the account service whether the stored user's token is still valid. checkUserTokenAvailable
 * reads the current user from ProfileUserInfo, and buildRequestBody turns it, the device id and
 * the server time into a signed JSON body. The service reply is then parsed into a
 * DefaultResultBean. The injected SchedulingHelper and ResponseTransformerHelper supply the
 * threading and the final error handling around the call.
 */
package com.solnero.androidrecorder.network.request.user;

import com.google.gson.Gson;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.beans.DefaultResultBean;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.execption.RetryWithDelay;
import com.solnero.androidrecorder.network.request.BaseRetrofitRequest;
import com.solnero.androidrecorder.network.utils.ReqUtil;
import com.solnero.androidrecorder.network.utils.security.md5.Md5Util;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;
import com.solnero.androidrecorder.util.LOG;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IsUserTokenAvailableReq extends BaseRetrofitRequest {
    private final String tag = "IsUserTokenAvailableReq";
    private final AccountInfoService accountInfoService;
    private final SchedulingHelper schedulingHelper;
    private final ResponseTransformerHelper responseTransformerHelper;

    @Inject
    public IsUserTokenAvailableReq(AccountInfoService accountInfoService,
                                   SchedulingHelper schedulingHelper,
                                   ResponseTransformerHelper responseTransformerHelper) {
        this.accountInfoService = accountInfoService;
        this.schedulingHelper = schedulingHelper;
        this.responseTransformerHelper = responseTransformerHelper;
    }

    /**
     * Expects a non-null userInfo, because its getters are called directly while the map is
     * filled.
     */
    private RequestBody buildRequestBody(UserinfoBean userInfo) {
        String id = ProfileApp.getInstance().getUuid();
        // LinkedHashMap keeps the JSON keys in the order they are put here.
        Map<String, Object> rawMap = new LinkedHashMap<>();
        rawMap.put("deviceid", id);
        rawMap.put("timestamp", PublicBeanManager.getInstance().getServerTimeSeconds());
        rawMap.put("productinfo", "F5030BB972D508DCC0CA18BDF7AE48E26717591F38906C097343DBD3AD1FAFF4");
        rawMap.put("account", userInfo.getUsername());
        rawMap.put("usertoken", userInfo.getUsertoken());
        String md5JsonStr = ReqUtil.signParams(rawMap);
        // Signing runs over the map before datasign is added, so the signature never covers its
        // own field; the JSON written next does include it.
        rawMap.put("datasign", Md5Util.md5(md5JsonStr));
        String json = new Gson().toJson(rawMap);
        LOG.logRequest(tag, String.format("md5 %s getMD5:%s",
                Md5Util.md5(md5JsonStr),
                Md5Util.md5(md5JsonStr)
        ));
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                json);
    }

    public Observable<DefaultResultBean> checkUserTokenAvailable() {
        // The body is built once, when this method is called rather than on subscription, so every
        // retry resends the same timestamp and token.
        return accountInfoService.checkToken(buildRequestBody(ProfileUserInfo.getInstance().getUserInfo()))
                .map(response -> {
                    LOG.logResponse(tag, "postRequest onNext " + response);
                    return new Gson().fromJson(response, DefaultResultBean.class);
                })
                .compose(schedulingHelper.observableSchedulers())
                .retryWhen(new RetryWithDelay(3, 1500, tag))
                .compose(responseTransformerHelper.defaultErrorHandle());
    }
}
