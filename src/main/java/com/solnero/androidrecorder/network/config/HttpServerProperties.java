/*
 * Builds the app's server URLs from static host strings. Each host comes from the solnero.server
 * system property, or from its own default when the property is unset. Each URL method joins a
 * host with a fixed path at call time, so a host reassigned at runtime shows up in later calls. A
 * few values are fixed at class load, or hard-code their host, and ignore such changes.
 */
package com.solnero.androidrecorder.network.config;

import android.content.Context;

import com.solnero.androidrecorder.R;

import org.jetbrains.annotations.NotNull;

/**
 * 为 服务器 host 进行统一管理
 **/
public class HttpServerProperties {

    /**
     * The hosts are public and not final, so they can be swapped at runtime. They must not end
     * with a slash, because the methods below add one. The system property solnero.server, when
     * set, replaces every host (the local server stand-in).
     */
    public static String h5Host = System.getProperty("solnero.server", "https://h5.webportal.example");
    public static String appHost = System.getProperty("solnero.server", "https://app.docapi.example");
    public static String ossHost = System.getProperty("solnero.server", "https://storage.docapi.example");
    public static String kuaishouHost = System.getProperty("solnero.server", "https://videoapi.toolbox.example");
    public static String userApiHost = System.getProperty("solnero.server", "https://user.api.accounts.example");
    public static String voiceHost = System.getProperty("solnero.server", "https://voice.docapi.example");

    /**
     * These strings are mutable, and privacyUrl reads appVersion anew on each call.
     */
    public static String productCode = "appvendor";
    public static String appVersion = "appvendor";
    public static String channelCode = "appvendor";
    /**
     * Computed once at class load from the system property, not from userApiHost, so later changes
     * to userApiHost leave it unchanged. Unlike the hosts, it ends with a slash.
     */
    public static String userApiRootUrl = System.getProperty("solnero.server", "https://user.api.accounts.example") + "/";

    /**
     * Final and built once from voiceHost at class load, so reassigning voiceHost afterwards does
     * not change it.
     */
    public static final String voiceMusicUrl = voiceHost + "/public/voice/music";

    private HttpServerProperties() {
    }

    /**
     * With ossHost set to "X" this returns "X/", and the other base URL methods follow the same
     * pattern.
     */
    public static String ossBaseUrl() {
        return ossHost + "/";
    }

    public static String kuaishouBaseUrl() {
        return kuaishouHost + "/";
    }

    public static String userApiBaseUrl() {
        return userApiHost + "/";
    }

    public static String appBaseUrl() {
        return appHost + "/";
    }

    private static String h5BaseUrl() {
        return h5Host + "/";
    }

    public static String hdApiUrl() {
        return h5Host + "/hd_api/";
    }

    public static String privateLinkUrl() {
        return h5Host + "/m/private-link";
    }

    /**
     * Built through the private h5BaseUrl, its only user, so a single slash joins host and path.
     */
    public static String audioShareUrl() {
        return h5BaseUrl().concat("share/app_audio_share/");
    }

    public static String logoutUrl() {
        return h5Host + "/user/account_login_out.html";
    }

    /**
     * Reads the application name from resources on each call and appends it as the softname query
     * value.
     */
    public static String feedbackUrl(@NotNull Context context) {
        return h5Host + "/feedback?softname=" + context.getString(R.string.application_name);
    }

    public static String helpUrl() {
        return h5Host + "/app/app_android_yuyin/help-android.html";
    }

    /**
     * The host is fixed in the string, so neither h5Host nor solnero.server changes it. The app
     * name and appVersion are read on each call.
     */
    public static String privacyUrl(@NotNull Context context) {
        return "https://h5.webportal.example/wap_pay/privacy/dongqi/zh/privacy.html?" +
                "soft_name=" + context.getString(R.string.application_name) +
                "&platform=android&packageId=com.solnero.androidrecorder&version=" +
                HttpServerProperties.appVersion +
                "&channelName=";
    }

    public static String customerServiceUrl() {
        return h5Host + "/tools/qiyukf/?package_id=com.solnero.androidhudunvideo";
    }

    /**
     * Same as customerServiceUrl, with the uid appended in decimal as a query value.
     */
    public static String customerServiceUidUrl(int uid) {
        return h5Host + "/tools/qiyukf/?package_id=com.solnero.androidhudunvideo&uid=" + uid;
    }

    /**
     * This URL and the two upload URLs below are built on appBaseUrl, so they follow appHost.
     */
    public static String quickOcrUrl() {
        return appBaseUrl().concat("api/v4/quickocr");
    }

    public static String uploadFileUrl() {
        return appBaseUrl().concat("api/v4/uploadfile");
    }

    public static String shareUploadFileUrl() {
        return appBaseUrl().concat("api/v4/shareuploadfile");
    }

    /**
     * Like privacyUrl, its host is fixed and does not follow h5Host, but it carries no version
     * value.
     */
    public static String userAgreementUrl(@NotNull Context context) {
        return "https://h5.webportal.example/wap_pay/privacy/dongqi/zh/user-agreement.html?" +
                "soft_name=" + context.getString(R.string.application_name) +
                "&platform=android&packageId=com.solnero.androidrecorder&channelName=";
    }

    /**
     * This URL does not depend on any of the host fields; only solnero.server replaces its host.
     */
    public static String updateConfigUrl() {
        return System.getProperty("solnero.server", "https://config.accounts.example") + "/android_cloud_json/com.solnero.androidrecorder/com.solnero.androidrecorder_6.6.0.json";
    }

}
