/*
 * Starts WeChat authorization by sending a SendAuth request through the shared IWXAPI instance.
 * The only thing this class emits on resultSubject is a failure message when the API is missing or
 * WeChat is not installed. Since resultSubject is a public PublishSubject, subscribers see only
 * events emitted after they subscribe.
 */
package com.solnero.androidrecorder.network.request.login.wx;

import android.content.Context;

import com.solnero.androidrecorder.R;

import com.solnero.androidrecorder.data.usecase.login.WeChatLoginResultUseCase;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.wxapi.WXApiConsts;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.hilt.android.qualifiers.ActivityContext;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class WeChatLoginModel  {

    /**
     * PublishSubject does not replay, so subscribe before calling login() or an immediate
     * not-installed failure is lost.
     */
    @NotNull
    public final PublishSubject<WeChatLoginResultUseCase> resultSubject = PublishSubject.create();

    private final Context context;

    @Inject
    public WeChatLoginModel(@ActivityContext @NotNull Context context, @NotNull TransientDataProvider transientDataProvider) {
        // The activity context is kept only to resolve the localized failure string.
        this.context = context;
    }

    /**
     * Asks WeChat for an auth code; without the app installed the result is a failure at once.
     */
    public void login() {
        IWXAPI api = WXApiConsts.getInstance().getApi();
        // A null API and a missing WeChat app both give the same failure result, and no request is
        // sent.
        if (api == null || !api.isWXAppInstalled()) {
            resultSubject.onNext(new WeChatLoginResultUseCase(false, context.getString(R.string.we_chat_not_install)));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds as a string, so successive requests
        // usually carry different values.
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }


    public void reset() {
    }

    public void release() {
    }
}
