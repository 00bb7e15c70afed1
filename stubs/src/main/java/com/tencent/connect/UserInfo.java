/*
 * Stand-in for the QQ Connect SDK's UserInfo (QQ open SDK, not served). The QQ profile service cannot be
 * reached here, so a profile request ends in onError.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-2, "QQ profile service unreachable", "openid=" + mToken.getOpenId()));
    }
}
