/*
 * Has no layout; it asks the system for screen-capture consent and passes the outcome on. On first
 * creation initView reads the "requestCode" extra and requestScreenCapture launches the system
 * consent dialog under that code. onActivityResult handles codes 200 to 202. On refusal it shows a
 * toast and posts RECORDER_CENCEL, and for code 200 it also stops RecorderService and GifService.
 * On consent it hands the result to MediaProjectionService. The overridden finish refreshes the
 * notification on every path that closes the screen.
 */
package com.solnero.androidhudunvideo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.service.GifService
import com.solnero.androidhudunvideo.service.MediaProjectionService
import com.solnero.androidhudunvideo.service.NotificationTool
import com.solnero.androidhudunvideo.service.RecorderService
import com.jeremyliao.liveeventbus.LiveEventBus

class MediaProjectionPermissionActivity : BaseActivity<BaseViewModel, ViewDataBinding>(false, false) {

    /**
     * Stored only so it can create the consent intent.
     */
    private var projectionManager: MediaProjectionManager? = null

    override fun getLayoutId(): Int? {
        return null
    }

    /**
     * Below Lollipop nothing is launched and the activity does not close itself.
     */
    private fun requestScreenCapture(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                projectionManager = getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE
                ) as MediaProjectionManager
                // With the default -1 code, Android delivers no result; onActivityResult would
                // ignore any code outside 200 to 202 in any case.
                startActivityForResult(projectionManager!!.createScreenCaptureIntent(), requestCode)
            } catch (e: Exception) {
                showToast(getString(R.string.permission_acquisition_failed_toast))
                // As on a refusal: code 200 also stops the recorder services that wait for it.
                if (requestCode == 200) {
                    stopService(Intent(this, RecorderService::class.java))
                    stopService(Intent(this, GifService::class.java))
                }
                LiveEventBus
                        .get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.RECORDER_CENCEL)
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            val window=window
            window.navigationBarColor=Color.TRANSPARENT
        }

        // Skipped when the activity is recreated, so the consent dialog still pending from the
        // first launch is not requested a second time.
        if (savedInstanceState == null) {
            requestScreenCapture(intent.getIntExtra("requestCode", -1))
        }
    }

    override fun getPageName(): String {
        return "获取屏幕权限"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Every path that closes this screen comes through here, so the notification is refreshed
     * after any outcome.
     */
    override fun finish() {
        super.finish()
        NotificationTool.getInstance().refreshNotification(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other code are neither forwarded nor followed by finish.
        if (requestCode == 200 || requestCode == 201 || requestCode == 202) {
            if (resultCode != Activity.RESULT_OK) {
                showToast(getString(R.string.screen_permission_toast))
                if (requestCode == 200) {
                    stopService(Intent(this, RecorderService::class.java))
                    stopService(Intent(this, GifService::class.java))
                }
                LiveEventBus
                        .get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.RECORDER_CENCEL)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val intent: Intent = Intent(this, MediaProjectionService::class.java)
                    intent.putExtra("resultCode", resultCode)
                    intent.putExtra("requestCode", requestCode)
                    // The result code and the consent intent go together, because
                    // MediaProjectionManager needs that pair to create a projection.
                    intent.putExtra("data", data)
                    MediaProjectionService.start(this, intent)
                }
            }
            // Closes on both refusal and consent once the outcome has been handed on.
            finish()
        }
    }
}
