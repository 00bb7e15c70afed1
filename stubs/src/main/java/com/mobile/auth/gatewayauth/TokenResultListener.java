/*
 * Stand-in for the Alibaba number-auth SDK's TokenResultListener (Aliyun number auth, not served).
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
