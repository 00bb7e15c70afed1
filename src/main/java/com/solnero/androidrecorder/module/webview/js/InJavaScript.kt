/*
 * Exposes a logout call to a WebView's JavaScript, which opens the user center page and then
 * finishes the hosting activity.
 */
package com.solnero.androidrecorder.module.webview.js

import android.app.Activity
import android.webkit.JavascriptInterface
import com.solnero.androidrecorder.module.gotoUserCenterWebPage

class InJavaScript(mActivity: Activity) {
    private val activity: Activity = mActivity

    @JavascriptInterface
    fun fdUserAccountLoginOut() {//退出登录
        gotoUserCenterWebPage(activity)
        activity.finish()
    }

}
