/*
 * Stand-in for the Alibaba number-auth SDK's log reporter (Aliyun number auth, not served).
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean mLoggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }
}
