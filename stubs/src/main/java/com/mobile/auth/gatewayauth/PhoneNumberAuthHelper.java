/*
 * Stand-in for the Alibaba number-auth SDK's PhoneNumberAuthHelper (Aliyun number auth, not served): holds
 * the app's key, page configuration and listeners. It never signs in: no carrier gateway is reachable, and
 * nothing here asks for a token by itself.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper sInstance;

    private final PnsReporter mReporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();
    private TokenResultListener mAuthListener;
    private AuthUIControlClickListener mUIClickListener;
    private AuthUIConfig mAuthUIConfig;
    private String mAuthSDKInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.setAuthListener(listener);
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) {
        mAuthListener = listener;
    }

    /** The app's key; kept, never checked, since the stand-in signs nobody in. */
    public void setAuthSDKInfo(String info) {
        mAuthSDKInfo = info;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mAuthUIConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        mUIClickListener = listener;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        mXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    /** The stand-in takes no custom views besides the XML ones, so there are none to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    /**
     * Asks for a sign-in token: no carrier gateway is reachable here, so the listener is told it
     * failed (code 600008, not the success code 600000).
     */
    public void getLoginToken(Context context, int timeout) {
        if (mAuthListener != null) {
            mAuthListener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"no carrier gateway\"}");
        }
    }

    /** Closes the auth page: the stand-in shows none. */
    public void quitLoginPage() {
    }
}
