/*
 * Stand-in for the QQ Connect SDK's QQToken (QQ open SDK, not served): the app id, open id and access token.
 */
package com.tencent.tauth;

public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;

    QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }
}
