package com.solnero.androidrecorder.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's one WeChat API, made and registered with the app id the server gives.
 */
public class WXApiConsts {

    private static final WXApiConsts INSTANCE = new WXApiConsts();

    private IWXAPI api;

    public static WXApiConsts getInstance() {
        return INSTANCE;
    }

    /** The API made last; null before createApi. */
    public IWXAPI getApi() {
        return api;
    }

    public IWXAPI createApi(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }
}
