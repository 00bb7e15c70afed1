/*
 * Shows the result screen after an export. It reads the path from the "videoPath" extra, loads a
 * still cover from it and exposes the activity to the layout binding. Going back always finishes
 * this screen, and opens MainActivity unless the "drafts" extra is true. Play and share act on the
 * same path, and the "gif" extra decides whether the file is shared as an image or a video. Every
 * user action also sends a click event labelled with the same page title.
 */
package com.solnero.androidhudunvideo.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.databinding.ActivitySaveBinding
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.util.IntentUtils
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import java.io.File

class SaveActivity : BaseActivity<BaseViewModel, ActivitySaveBinding>() {

    private var videoPath = ""
    override fun getLayoutId() = R.layout.activity_save

    override fun initView(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // A missing extra becomes an empty path rather than null.
        videoPath = intent.getStringExtra("videoPath") ?: ""
        // Both toolbar images do the same thing through onBackPressed; only the tracked label
        // differs.
        mBinding.toolbar.run {
            right_image.bindNotQuickClick {
                onBackPressed()
                SCConfig.trackClick(hd_title = "视频已保存至相册", hd_name = "返回")
            }
            left_image.bindNotQuickClick {
                onBackPressed()
                SCConfig.trackClick(hd_title = "视频已保存至相册", hd_name = "主页")
            }
        }

        SCConfig.trackPublish()
        // asBitmap makes Glide decode a single still frame from the file for the cover image.
        Glide.with(this).asBitmap().load(videoPath).into(mBinding.imgCover)
        // Assigns the binding's activity variable; onClickView is never called from this class
        // itself.
        mBinding.run { activity = this@SaveActivity }
    }

    override fun getPageName() = "编辑后导出"
    override fun createViewModel() = null

    override fun onBackPressed() {
        finish()
        // When "drafts" is absent or false, MainActivity is opened with type 4; when it is true,
        // the screen only finishes.
        if (!intent.getBooleanExtra("drafts", false)) {
            val mainintent = Intent(this, MainActivity::class.java)
            mainintent.putExtra("type", 4)
            startActivity(mainintent)
        }
    }

    fun onClickView(view: View) {
        when (view.id) {
            R.id.img_player -> {
                MediaUtil.playVideo(this, videoPath, false)
                SCConfig.trackClick(hd_title = "视频已保存至相册", hd_name = "播放")
            }
            R.id.share -> {
                // The same file is shared through either helper; only the "gif" flag picks which
                // one.
                if (intent.getBooleanExtra("gif", false)) {
                    IntentUtils.shareImage(this, File(videoPath), getString(R.string.share))
                } else {
                    IntentUtils.shareVideo(this, File(videoPath), getString(R.string.share))
                }
                SCConfig.trackClick(hd_title = "视频已保存至相册", hd_name = "分享")
            }
        }
    }
}
