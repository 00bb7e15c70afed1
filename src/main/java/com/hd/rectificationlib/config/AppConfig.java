/*
 * Holds the library's settings as static fields shared by the whole process. RectificationConfig
 * writes the app credentials, login type and base URL. UserRepository writes the clock offset
 * after a sync, and it reads the account and token for its requests. Nothing is persisted, so the
 * values last only while the process lives. The title colour and login type start with defaults;
 * the other fields stay null or zero until they are set.
 */
package com.hd.rectificationlib.config;

import android.graphics.Color;

/**
 * App 基础信息配置
 *
 */
public class AppConfig {
    //应用ID
    private static String appId;
    //应用秘钥
    private static String appSecret;
    //用户账号(手机号或者QQ或者微信)
    private static String account;
    // 用户令牌
    private static String userToken;
    // 服务器时间戳与手机本地时间戳的差值，单位是秒(s)
    private static long utcOffset;
    // 接口 Base URL
    private static String baseUrl;
    //标题颜色(默认：#393939)
    private static int titleColor = Color.parseColor("#393939");
    //登录方式(默认为手机号登录)
    private static RectificationConfig.LoginType loginType = RectificationConfig.LoginType.PHONE_NUMBER;

    /**
     * 获取用户账号(手机号或者QQ或者微信)
     *
     * @return String
     */
    public static String getAccount() {
        return account;
    }

    /**
     * 获取接口 Base URL
     *
     * @return String
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getAppId() {
        return appId;
    }

    public static RectificationConfig.LoginType getLoginType() {
        return loginType;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * There is no setter in this class, so this always returns the parsed default colour.
     */
    public static int getTitleColor() {
        return titleColor;
    }

    /**
     * Seconds to add to local time to get server time; it stays zero until a sync succeeds.
     */
    public static long getUtcOffset() {
        return utcOffset;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setAccount(String account) {
        AppConfig.account = account;
    }

    public static void setBaseUrl(String baseUrl) {
        AppConfig.baseUrl = baseUrl;
    }

    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }

    public static void setLoginType(RectificationConfig.LoginType loginType) {
        AppConfig.loginType = loginType;
    }

    public static void setAppSecret(String appSecret) {
        AppConfig.appSecret = appSecret;
    }

    public static void setUtcOffset(long utcOffset) {
        AppConfig.utcOffset = utcOffset;
    }

    public static void setUserToken(String userToken) {
        AppConfig.userToken = userToken;
    }
}
