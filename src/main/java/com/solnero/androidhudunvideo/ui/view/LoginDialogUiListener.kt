/*
 * Handles the QQ SDK's authorization callback for LoginDialog. It stores the returned openid and
 * access token on the shared Tencent instance and requests the user's profile. It then passes the
 * openid, nickname and avatar URL to the dialog's view model through qqLogin, and the outcome
 * reaches the dialog's userInfoResult observer. Only a cancelled authorization gives the user
 * feedback.
 */
package com.solnero.androidhudunvideo.ui.view

import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.ktx.showToast
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

class LoginDialogUiListener(private val dialog: LoginDialog) : IUiListener {

    override fun onComplete(p0: Any?) {
        // The SDK result is cast to JSONObject. getString throws JSONException if a key is absent.
        val obj: JSONObject = p0 as JSONObject
        val openId = obj.getString("openid")
        MyApplication.getTencent().openId = openId
        // The token has to be set before qqToken is read below, so that the UserInfo request is
        // made with it.
        MyApplication.getTencent().setAccessToken(obj.getString("access_token"), obj.getString("expires_in"))
        val qqToken = MyApplication.getTencent().qqToken
        UserInfo(dialog.activity, qqToken).getUserInfo(object : IUiListener {
            override fun onCancel() {

            }

            override fun onComplete(jsonObject: Any) {
                val json = jsonObject as JSONObject
                val nickname = json.getString("nickname")
                // The avatar URL comes from the figureurl_qq_2 field.
                val headimgurl = json.getString("figureurl_qq_2")
                dialog.viewModel.qqLogin(openId, nickname, headimgurl)
            }

            override fun onWarning(p0: Int) {

            }

            override fun onError(uiError: UiError) {

            }
        })
    }

    override fun onError(p0: UiError?) {

    }

    override fun onCancel() {
        dialog.activity.showToast(dialog.activity.getString(R.string.the_qq_login_was_cancelled))
    }

    override fun onWarning(p0: Int) {

    }
}
