/*
 * Fluent entry point a host app uses to configure and open the editing screen. from() wraps an
 * activity, and the setters copy values into the static AppConfig or the static listener. start()
 * then launches RectificationEditDataActivity. Because the setters write shared static state,
 * every call affects all later instances, and the settings must be applied before start() so the
 * opened screen sees them.
 */
package com.hd.rectificationlib.config;

import android.app.Activity;
import android.content.Intent;

import com.hd.rectificationlib.RectificationEditDataActivity;

import java.lang.ref.WeakReference;

public class RectificationConfig {
    /**
     * The reference is weak so the builder does not keep the activity alive, but start() needs the
     * activity to still be reachable.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Static, so the last listener set replaces any earlier one for the whole process.
     */
    public static RectificationListener listener;

    private RectificationConfig(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static RectificationConfig from(Activity activity) {
        return new RectificationConfig(activity);
    }

    /**
     * 参数说明
     *
     * @param loginType 登录方式
     * @return RectificationConfig
     */
    public RectificationConfig setLoginType(LoginType loginType) {
        AppConfig.setLoginType(loginType);
        return this;
    }

    /**
     * 参数说明
     *
     * @param appId     第三方传递的Id
     * @param appSecret 第三方传递的密码
     * @param userToken 第三方传递的令牌
     * @param account   登录账号(例如：手机号、QQ、微信等)
     * @return RectificationConfig
     */
    public RectificationConfig setAppInfo(String appId, String appSecret, String userToken, String account) {
        AppConfig.setAppId(appId);
        AppConfig.setAppSecret(appSecret);
        AppConfig.setUserToken(userToken);
        AppConfig.setAccount(account);
        return this;
    }

    /**
     * 设置回调监听
     *
     * @param listener RectificationListener
     * @return RectificationConfig
     */
    public RectificationConfig setListener(RectificationListener listener) {
        RectificationConfig.listener = listener;
        return this;
    }

    /**
     * 设置 Base URL
     * 参数说明
     * URL 不以“/”结尾时会自动补上“/”
     *
     * @param baseUrl Base URL 地址
     * @return RectificationConfig
     */
    public RectificationConfig setBaseUrl(String baseUrl) {
        // A system property named solnero.server, if present, overrides the passed URL. Otherwise
        // the argument is used, and it must be non-null and non-empty because its last character
        // is read next. For example, "api" is stored as "api/", while "api/" is stored unchanged.
        baseUrl = System.getProperty("solnero.server", baseUrl);
        if (baseUrl.substring(baseUrl.length() - 1).equals("/")) {
            AppConfig.setBaseUrl(baseUrl);
        } else {
            AppConfig.setBaseUrl(baseUrl + "/");
        }
        return this;
    }

    public void start() {
        activityRef.get().startActivity(new Intent(activityRef.get(), RectificationEditDataActivity.class));
    }

    public enum LoginType {
        WE_CHAT,
        PHONE_NUMBER,
        QQ
    }

    public interface RectificationListener {
        void onRectified();
    }
}
