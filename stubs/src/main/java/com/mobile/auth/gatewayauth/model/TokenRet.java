/*
 * Stand-in for the Alibaba number-auth SDK's TokenRet (Aliyun number auth, not served): a sign-in token.
 */
package com.mobile.auth.gatewayauth.model;

public class TokenRet {
    private String token;

    public String getToken() {
        return token;
    }
}
