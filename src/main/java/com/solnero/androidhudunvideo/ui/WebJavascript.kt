/*
 * Exposes methods to page JavaScript in WebActivity's WebView. One opens this app's system
 * settings screen and records that it did so. Observing the activity lifecycle, the next resume
 * then checks MiuiUtils.checkFloatPermission and finishes the activity if that check fails.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sr.uisdk.utils.rom.MiuiUtils
import com.solnero.androidhudunvideo.util.ProjectUtil

class WebJavascript(private val activity: AppCompatActivity) : LifecycleObserver {
    /**
     * Set only by fdGoDevTool and never reset, so every resume after the first settings visit
     * repeats the check.
     */
    private var openedAppSettings = false

    init {
        activity.lifecycle.addObserver(this)
    }

    @JavascriptInterface
    fun updateWebViewActivityTitle(title: String) {}

    @JavascriptInterface
    fun fdGoDevTool() {
        // The "package:" scheme makes the settings intent open this app's own details page.
        val uri = Uri.parse("package:" + activity.packageName)
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            uri
        )
        activity.startActivity(intent)
        openedAppSettings = true
    }

    @JavascriptInterface
    fun fdUserAccountLoginOut() {
        ProjectUtil.openContactService(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (openedAppSettings) {
            if (!MiuiUtils.checkFloatPermission(activity)){
                activity.finish()
            }
        }
    }
}
