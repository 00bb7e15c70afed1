/*
 * Plays one video full screen and routes the player view's edit, export and share taps to an
 * editing launcher, a VIP prompt, an event-bus post or a system share. initView must run first: it
 * reads the path from the intent, decides which buttons the player offers, registers the listener
 * and hides the system bars. Every callback reads the path stored there. Any activity result is
 * passed to a freshly registered ActivityResultHandlerManager, after which the screen closes. Back
 * presses and pauses are forwarded to the player view so it can consume back or stop playback.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.customview.VideoPlayerView
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityPlayerBinding
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.rd.ActivityResultHandlerManager
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.util.IntentUtils
import com.solnero.androidhudunvideo.util.ShowDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class PlayerHorizontalActivity : BaseActivity<BaseViewModel, ActivityPlayerBinding>() {
    /**
     * Assigned once in initView from the "videoPath" extra and read later by the edit and share
     * callbacks, so those callbacks depend on initView having run.
     */
    private var videoPath: String = ""

    override fun getLayoutId(): Int? = R.layout.activity_player

    override fun createViewModel(): BaseViewModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        videoPath = intent.getStringExtra("videoPath") ?: ""
        // When MyApplication.enabled is false, export and edit are both switched off and
        // "showEdit" is ignored. Otherwise export follows "showEdit", which defaults to shown.
        if (MyApplication.enabled) {
            mBinding.videoPlayerView.setIsExport(intent.getBooleanExtra("showEdit", true))
        } else {
            mBinding.videoPlayerView.setIsExport(false)
            mBinding.videoPlayerView.setIsEdit(false)
        }
        mBinding.videoPlayerView.setVideoPath(videoPath)
        mBinding.videoPlayerView.setOnVideoPlayerViewListener(object : VideoPlayerView.OnVideoPlayerViewListener {
            override fun onVideoPlayerIdle() {
            }

            override fun onEditClick() {
                // The tap is reported through SCConfig.trackClick before the editor is opened with
                // the same stored path.
                SCConfig.trackClick("播放器", "播放器-横屏", null, null, "编辑", false)
                //跳转到编辑页面
                RdProSdkStart.start(this@PlayerHorizontalActivity)
                    .editVideoFromAlbum(videoPath)
            }

            override fun onExportClick() {
                SCConfig.trackClick("播放器", "播放器-横屏", "本地相册", null, "导出", false)
                // Only non-VIP users see the confirmation dialog, and only its confirm lambda
                // opens OpenVIPActivity, with extras naming the feature and the screen. This
                // screen checks VIP status alone, with no audit flag.
                if (!GetLocalParam.userInfo.isUserVip) {
                    //跳转到vip页面
                    ShowDialog.showExportConfirm(this@PlayerHorizontalActivity, {
                        val intent = Intent(this@PlayerHorizontalActivity, OpenVIPActivity::class.java)
                        intent.putExtra("hd_name", "视频导出")
                        intent.putExtra("hd_subitem", "播放器-横屏")
                        startActivity(intent)
                    })
                } else {
                    // For VIP users nothing is exported here; LiveDataBusEntity.MOVE_ONE is posted
                    // on the "REMOVE_ALL" bus key, and whatever observes that key does the rest.
                    LiveEventBus.get<Any>("REMOVE_ALL").post(LiveDataBusEntity.MOVE_ONE)
                }
            }

            override fun onShareClick() {
                SCConfig.trackClick("播放器", "播放器-横屏", null, null, "分享", false)
                // When enabled is false, the VIP check is skipped and the file is always shared as
                // video, whatever its extension.
                if (MyApplication.enabled) {
                    if (!GetLocalParam.userInfo.isUserVip) {
                        //跳转到vip页面
                        ShowDialog.showExportConfirm(this@PlayerHorizontalActivity, {
                            val intent = Intent(this@PlayerHorizontalActivity, OpenVIPActivity::class.java)
                            intent.putExtra("hd_name", "视频分享")
                            intent.putExtra("hd_subitem", "播放器")
                            startActivity(intent)
                        })
                    } else {
                        // The check is case-sensitive. "a.mp4" is shared as video, while "a.MP4"
                        // or "a.mov" fall through to the "audio/mpeg" share below.
                        if (videoPath.endsWith(".mp4")) {
                            IntentUtils.shareVideo(
                                this@PlayerHorizontalActivity,
                                File(videoPath),
                                getString(R.string.share)
                            )
                        } else {
                            IntentUtils.shareFile(
                                this@PlayerHorizontalActivity,
                                File(videoPath),
                                "audio/mpeg",
                                getString(R.string.share)
                            )
                        }
                    }
                } else {
                    IntentUtils.shareVideo(
                        this@PlayerHorizontalActivity,
                        File(videoPath),
                        getString(R.string.share)
                    )
                }
            }
        })
        //全屏并隐藏导航栏
        val decorView: View = window.decorView
        // IMMERSIVE_STICKY lets a swipe reveal the bars only briefly, after which they hide again
        // without this activity doing anything.
        val option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = option
    }

    override fun getPageName(): String {
        return "视频播放"
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new manager is built and its handlers registered on every result, and this activity is
        // passed as the context for dispatch.
        val actList = ActivityResultHandlerManager()
        actList.registerHandlers()
        actList.onActivityResult(this, requestCode, resultCode, data)
        // The screen closes after any result, whatever its request or result code.
        this@PlayerHorizontalActivity.finish()
    }

    override fun onBackPressed() {
        SCConfig.trackClick("播放器", "播放器-横屏", null, null, "返回", false)
        // A true return means the player view consumed the press, so the activity stays open. The
        // press has already been tracked either way.
        if (mBinding.videoPlayerView.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // The player is paused after the framework's onPause, so playback stops whenever the
        // screen leaves the foreground.
        mBinding.videoPlayerView.onPause()
    }
}
