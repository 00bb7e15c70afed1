/*
 * Stand-in for the QQ Connect SDK's UserInfo (QQ open SDK, not served). No QQ cloud holds a profile here, so a
 * profile request of a signed-in token answers the QQ user's plain profile: the open id as nickname, no picture.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (mToken.getOpenId() == null || mToken.getAccessToken() == null) {
            listener.onError(new UiError(100030, "not signed in to QQ", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("msg", "").put("nickname", mToken.getOpenId())
                    .put("gender", "").put("figureurl_qq_1", "").put("figureurl_qq_2", ""));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
