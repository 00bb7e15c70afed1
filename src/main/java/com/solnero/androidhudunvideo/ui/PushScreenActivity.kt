/*
 * Drives the phone screen-casting page: a guarded push button either starts a QR scan or, when its
 * label shows the stop text, returns the cast UI to idle. A scanned code that carries the expected
 * marker is cut down to a token and passed to the view model's bindScreen. On a Success result the
 * returned code is kept and a media-projection permission activity is launched, and both outcomes
 * are reported through SCConfig. An event on the "RecorderCode" bus gates continued casting on VIP
 * status. While PushService is running, the toolbar back image and the back key send the task to
 * the background instead of finishing the page.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivityPushScreenBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.observer.Observer
import com.solnero.androidhudunvideo.sdk.WatermarkUntil
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.RunTimerOb
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.solnero.androidhudunvideo.viewmodel.PushScreenViewModel
import com.solnero.sensors.bean.HdTaskResult
import com.jeremyliao.liveeventbus.LiveEventBus

class PushScreenActivity : BaseActivity<PushScreenViewModel, ActivityPushScreenBinding>() {

    /**
     * Only stopped in this class, through a safe call, so a null value is simply skipped.
     */
    private var animationDrawable: AnimationDrawable? = null
    override fun getLayoutId(): Int? {
        return R.layout.activity_push_screen
    }

    override fun getPageName(): String {
        return "投屏页面"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.loadingLayout.loading()
        // The service is checked by class name, so an active cast keeps running: the activity is
        // moved back rather than finished.
        mBinding.appToolbar.left_image.bindNotQuickClick {
            if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.PushService")) {
                moveTaskToBack(true)
            } else {
                finish()
            }
        }
        // The checks run in order: platform level below Lollipop, then login, then a running
        // RecorderService. Only when all of them pass does the label choose between reset and
        // scan.
        mBinding.tvVideoPush.bindNotQuickClick {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showToast(this, getString(R.string.android5_0_text))
            } else if (!UserLiveData.getInstance().value.isLogin()) {
                // The trailing lambda is the confirm action and opens one-key login.
                ShowDialog.showVip(
                    this,
                    getString(R.string.please_login_first),
                    getString(R.string.cancel),
                    getString(R.string.immediately_login)
                ) {
                    OneKeyLoginActivity.start(this)
                }

            } else {
                if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
                    showToast(this, getString(R.string.the_recording_screen_is_running))
                } else {
                    // The button label doubles as the push state: the stop label leads to a
                    // reset, any other starts the QR scan (its result comes to onActivityResult).
                    if (mBinding.tvVideoPush.text == getString(R.string.stop_for_screen)) {
                        resetPushUi()
                    } else {
                        IntentIntegrator(this).initiateScan()
                    }
                }
            }
        }
    }

    /**
     * Returns the push button and timer to their idle state and re-enables the automatic-recording
     * switch. It then reports the cast time in seconds, e.g. an elapsedTime of 90500 ms is sent as
     * 90.5. Both reports read RunTimerOb.elapsedTime before reset() is called, so they get the
     * time of the cast that just ended.
     */
    private fun resetPushUi() {
        animationDrawable?.stop()

        mBinding.tvVideoPush.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(this, R.drawable.video_push_scan),
            null,
            null
        )
        mBinding.tvPushTimer.text = getString(R.string._00_00_00)
        mBinding.tvVideoPush.text = getString(R.string.scan_screen_shot)
        mBinding.switchAutomaticRecording.isEnabled = true

        SCConfig.trackCastSuccess(RunTimerOb.elapsedTime / 1000f)
        SCConfig.reportTask(
            "主功能_手机投屏",
            RunTimerOb.elapsedTime / 1000f
        )
        RunTimerOb.reset()
        // Removing pushTimeObserver after the reset means its ticks no longer update this page.
        RunTimerOb.removeObserver(pushTimeObserver)
    }


    override fun createViewModel(): PushScreenViewModel {
        return ViewModelProvider(this).get(PushScreenViewModel::class.java)
    }

    private fun onPushAllowed() {
    }

    override fun startObserve() {
        super.startObserve()
        // On Success the returned data becomes pushCode, and the permission activity starts in a
        // new task with request code 202. Both branches send trackCastStart the seconds since
        // SCConfig.recordTime, e.g. 3500 ms later gives 3.5, tagged Success or Fail. Any other
        // result type does nothing.
        mViewModel.getResultLiveData().observe(this, androidx.lifecycle.Observer { result ->
            if (result is ResultKT.Success) {
                pushCode = result.data
                startActivity(
                    Intent(this, MediaProjectionPermissionActivity::class.java).apply {
                        putExtra("requestCode", 202)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )

                SCConfig.trackCastStart(
                    (System.currentTimeMillis() - SCConfig.recordTime) / 1000f,
                    HdTaskResult.Success
                )
            } else if (result is ResultKT.Error) {
                showToast(
                    this,
                    getString(R.string.cast_screen_failure_toast)
                )
                SCConfig.trackCastStart(
                    (System.currentTimeMillis() - SCConfig.recordTime) / 1000f,
                    HdTaskResult.Fail
                )
            }

        })
        LiveEventBus
            .get<Any>("RecorderCode")
            .observe(this, androidx.lifecycle.Observer<Any> { it ->
                if (it == LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PUSH) {
                    if (!UserLiveData.getInstance().value.isUserVip) {
                        ShowDialog.showVip(
                            this,
                            getString(R.string.push_screen_gratis2),
                            getString(R.string.keep_shooting_screen),
                            getString(R.string.open_vip),
                            {
                                onPushAllowed()
                            },
                            {
                                startActivity(
                                    Intent(this, OpenVIPActivity::class.java).apply {
                                        putExtra(
                                            "hd_name",
                                            "免费用户投屏2分钟即自动停止，且有水印添加_开通VIP"
                                        )
                                    }
                                )
                            }
                        )
                    } else {
                        onPushAllowed()
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for results that do not come from the scanner, so other
        // request codes pass through untouched.
        val result: IntentResult? =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                // Scans whose contents lack the marker substring are dropped without any message.
                if (result.contents.contains("xunjieshipin")) {
                    try {
                        // Token parsing runs inside the initWatermark callback, so bindScreen is
                        // reached only when that callback runs.
                        WatermarkUntil.initWatermark(this) {
                            // The token is the value of the first query parameter of the scanned URL
                            val url = result.contents
                            // Example: "x?token=abc&t=1" splits to "token=abc&t=1", then
                            // "token=abc", then "abc". A string with no "?" or no "=" throws
                            // IndexOutOfBoundsException at the [1] index.
                            val startUrl: String = url.split("?")[1]
                            val tokenAndTime: String = startUrl.split("&")[0]
                            val token: String = tokenAndTime.split("=")[1]
                            mViewModel.bindScreen(token)
                        }

                    } catch (e: Exception) {
                        // Any exception thrown while setting up the watermark asks the user to
                        // scan again.
                        showToast(
                            this,
                            getString(R.string.please_re_scan)
                        )
                    }
                }
            }
        }
    }

    /**
     * While PushService runs, every key press is consumed by returning true. Only a first BACK
     * press, with repeat count 0, moves the task back, so holding the key does not repeat it. When
     * the service is not running, default handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (ProjectUtil.isServiceRunning(
                this,
                "com.solnero.androidhudunvideo.service.PushService"
            )
        ) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (event?.getRepeatCount() == 0) {
                        moveTaskToBack(true)
                    }
                }
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Starts empty and is set from the data of a successful bind result.
     */
    private var pushCode = ""


    /**
     * onTick takes elapsed milliseconds: 65000 shows as 01:05 through formatElapsedTime(65). The
     * stop test is an exact match on 120000, so it fires only on a tick carrying exactly that
     * value, and that tick does not update the label.
     */
    private val pushTimeObserver = object : Observer {
        override fun onTick(time: Long) {
            // Free users are stopped after two minutes of pushing
            if (time == 1000L * 60 * 2 && !UserLiveData.getInstance().value.isUserVip) {
                resetPushUi()
            } else {
                mBinding.tvPushTimer.text =
                    DateUtils.formatElapsedTime(time / 1000);
            }
        }

    }

    /**
     * A function object that, when invoked, asks ProjectPermission to request the authArray
     * permissions for the activity, passing toEdit inside the callback lambda.
     */
    private class CameraStoreCheck1(
        val activity: PushScreenActivity,
        val toEdit: () -> Unit,
        val authArray: Array<String>
    ) : () -> Unit {
        override fun invoke() {
            ProjectPermission.requestPermissions(
                activity,
                { toEdit.invoke() }
            ).requestPermissions(activity, authArray)

        }
    }
}
