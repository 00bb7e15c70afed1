/*
 * Turns an audio recording into an MP4 video and offers playing, sharing and saving it. onCreate
 * runs initData, initView, initRequest and initClickListener in that order. initData picks the
 * recording and the output path, the permission request leads to loadOrMergeVideo, and that either
 * reuses a stored video or starts AudioMergeVideoModel, whose callbacks fill in the duration and
 * size and store the path. videoPath and videoMerged are shared by all of these steps, and
 * onDestroy deletes the output file when videoMerged is still false.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ActivityVideoShareBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setShareVideoFilePath
import com.solnero.androidrecorder.function.db.utils.ext.getShareVideoFilePath
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.permission.PermissionGrantCallback
import com.solnero.androidrecorder.function.permission.PermissionOperateManager
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.util.AudioMergeVideoModel
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.network.request.share.WeChatShareModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.app.isQQClientAvailable
import com.solnero.androidrecorder.util.app.isWeChatClientAvailable
import com.solnero.androidrecorder.util.app.openQQ
import com.solnero.androidrecorder.util.app.openWeChat
import com.solnero.androidrecorder.util.file.deleteFileQuietly
import com.solnero.androidrecorder.util.file.onFormatFileSize
import com.solnero.androidrecorder.view.dialog.ShareLimitInfoDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * Also receives merge results, permission results and the share-limit dialog's choices, because it
 * registers itself as the callback for each of them.
 */
@AndroidEntryPoint
class VideoShareActivity : Hilt_VideoShareActivity(),
    AudioMergeVideoModel.MergeVideoCallback, PermissionGrantCallback,
    ShareLimitInfoDialog.ShareLimitInfoDialogCallback {
    //************************* 变量 *************************
    private lateinit var mBinding: ActivityVideoShareBinding

    @Inject
    lateinit var wechatShareModel: WeChatShareModel

    //音频文件 在点击进入页面时就需要赋值
    private lateinit var mFileExtItem: FileExtItem

    //合成出来的MP4视频文件路径
    private var videoMerged = false
    /**
     * Set once in initData, then replaced by the path that onMergeSucceeded reports; every play
     * and share action reads the file from here.
     */
    private var videoPath: String = ""

    private val shareLimitInfoDialog: ShareLimitInfoDialog by lazy {
        ShareLimitInfoDialog(this)
    }

    //************************* 方法 *************************

    private fun getShareVideoFile(): File? {
        // Each user action goes through this check, so a missing file gives a toast and a null
        // result instead of failing later.
        val file = File(videoPath)
        if (file.exists()) {
            return file
        } else {
            ToastUtils.showFilteredText(getString(R.string.merge_video_not_exist))
        }
        return null
    }

    private fun generateVideoPath(srcFile: File): String {
        LOG.e(TAG, "getVideoPath ${srcFile.absolutePath}")
        // Tries "<merge_video string>_<name>.mp4" first, then appends a counter starting at 0. For
        // example, for memo.m4a where both memo.mp4 and memo0.mp4 already exist, the result ends
        // in memo1.mp4.
        var videoPath = "${FileConfigManager.getPhoneCameraDir()}${File.separator}${getString(R.string.merge_video)}_${srcFile.nameWithoutExtension}.mp4"
        var i = 0
        while (i < Int.MAX_VALUE) {
            if (File(videoPath).exists()) {
                videoPath = "${FileConfigManager.getPhoneCameraDir()}${File.separator}${getString(R.string.merge_video)}_${srcFile.nameWithoutExtension}$i.mp4"
            } else {
                break
            }
            ++i
        }
        return videoPath
    }

    private fun shareMore() {
        val file = getShareVideoFile()
        if (file != null) {
            trackHdEventButtonClick(
                R.string.statistic_create_video_share,
                R.string.statistic_more_share_way, R.string.more
            )
            ShareUtil.shareFile(this, file, getString(R.string.export_to))
        }
    }

    private fun playVideoIfExists() {
        val file = getShareVideoFile()
        if (file != null) {
            playVideo()
        }
    }

    private fun shareToQq() {
        val file = getShareVideoFile()
        if (file != null) {
            trackHdEventButtonClick(
                R.string.statistic_create_video_share,
                R.string.statistic_qq
            )
            trackHdEventShare(
                this, R.string.statistic_create_video_share,
                R.string.statistic_qq, file.name
            )
            // Passes the path string rather than the checked File; the existence check above is
            // what gates this call.
            ShareUtil.shareToQq(this, videoPath)
        }
    }

    private fun saveToAlbum() {
        val file = getShareVideoFile()
        if (file != null) {
            trackHdEventButtonClick(
                R.string.statistic_create_video_share,
                R.string.statistic_video_save_sdcard,
                R.string.statistic_save_sdcard
            )
            // Only records the click and shows the toast; no copy is made here.
            ToastUtils.showFilteredText(getString(R.string.toast_save_success_album))
        }
    }

    private fun loadOrMergeVideo() {
        //判断文件是否已经生成过分享 如果没有就合成
        val videoFilePath = mFileExtItem.getShareVideoFilePath()
        // A path stored by an earlier successful merge is reused only if the file is still on
        // disk; otherwise the merge runs again into the videoPath chosen in initData.
        if (videoFilePath != null && File(videoFilePath).exists()) {
            videoPath = videoFilePath
            videoMerged = true
            mBinding.timeTxt.text =
                AudioTimeFormatUtil.formatDurationMillis(mFileExtItem.audioLength)
            val shareFile = File(videoPath)
            mBinding.sizeTxt.text = shareFile.onFormatFileSize()
        } else {
            LOG.i(TAG, "runMergeVideo 路线2")
            // Stays false until onMergeSucceeded, so a merge that fails or is left unfinished has
            // its output deleted in onDestroy.
            videoMerged = false
            //开始合成MP4
            AudioMergeVideoModel(this, this).startMergeTask(
                mFileExtItem.filePath,
                mFileExtItem.audioLength,
                videoPath
            )
        }
    }

    private fun scanMediaFile() {
        // After the scanner indexes the file, the returned uri is also broadcast as a scan request
        // with the video/mp4 type.
        MediaScannerConnection.scanFile(
            this, arrayOf(videoPath), null
        ) { path, uri ->
            val callIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            callIntent.data = uri
            callIntent.putExtra("mime_type", "video/mp4")
            sendBroadcast(callIntent)
        }
    }

    private fun initClickListener() {
        mBinding.playLayout.setOnClickListener {
            playVideoIfExists()
        }
        mBinding.btnShareWx.setOnClickListener {
            emptyAction()
        }
        mBinding.btnShareQq.setOnClickListener {
            shareToQq()
        }
        mBinding.btnShareSave.setOnClickListener {
            saveToAlbum()
        }
        mBinding.btnShareMore.setOnClickListener {
            shareMore()
        }
    }

    private fun playVideo() {
        LOG.i(TAG, "mTempVideoPath:$videoPath")
        val intent = Intent(Intent.ACTION_VIEW)
        // Builds the uri through ShareUtil and grants read permission, so the outside player that
        // handles ACTION_VIEW can open the file.
        val outUri = ShareUtil.getFileUri(this, File(videoPath))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(outUri, "video/*")
        startActivity(intent)
    }

    //返回上一级页面
    fun goBack() {
        onBackPressed()
    }

    //************************* 生命周期 *************************

    override fun onResult(bHasThisPermission: Boolean) {
        // The merge only starts once the permissions are granted; a refusal closes the page.
        if (bHasThisPermission) {
            loadOrMergeVideo()
        } else {
            ToastUtils.showTextResId(R.string.need_this_permission)
            finish()
        }
    }

    override fun onMergeFailed(des: String) {
        // Only shows the message; the page stays open and videoMerged stays false.
        ToastUtils.showFilteredText(des)
    }

    // 取消合成时关闭页面
    override fun onMergeCancel() {
        finish()
    }

    //微信分享按钮暂无操作
    private fun emptyAction() {}

    override fun initData() {
        // The cast assumes the caller put a FileExtItem under "key.data"; the item is then
        // replaced by the result of queryNewest before it is used.
        mFileExtItem = intent
            .getSerializableExtra("key.data") as FileExtItem
        mFileExtItem = mFileExtItem.queryNewest()
        refreshAudioFileInfo(mFileExtItem)

        // onCreate keeps going after finish(), which is why initRequest checks filePath again.
        if (mFileExtItem.filePath.isEmpty()) {
            ToastUtils.showTextResId(R.string.error_file_invalid)
            finish()
            return
        }

        //将要生成的视频的路径
        videoPath = mFileExtItem.getShareVideoFilePath().let {
            if (it.isNullOrEmpty()) {
                generateVideoPath(File(mFileExtItem.filePath))
            } else {
                it
            }
        }
        // A video already generated on an earlier visit is not removed when leaving this page.
        videoMerged = File(videoPath).exists()
    }

    override fun initRequest() {
        super.initRequest()
        // A recording with zero length gets a toast but no permission request, so no merge starts
        // and the page stays open.
        if (mFileExtItem.filePath.isNotEmpty() && mFileExtItem.audioLength > 0) {
            //check permission
            PermissionOperateManager.getInstance()
                .requestPermissionWithCallback(
                    this,
                    this,
                    PermissionCheckModel.recordPermissions
                )
        } else {
            ToastUtils.showFilteredText(getString(R.string.toast_audio_is_empty))
        }
    }

    override fun initView() {
        //title bar
        val titleBarText = mBinding.titleBar.titleBarText
        titleBarText.text = getString(R.string.video_share__page_title)

        // Both buttons are hidden on the overseas channel; the WeChat button has no action in any
        // case.
        if (ChannelDesignUtil.isOverseasChannel()) {
            mBinding.btnShareWx.visibility = View.GONE
            mBinding.btnShareQq.visibility = View.GONE
        }

        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            goBack()
        }
    }

    //**************************** 声音合成 ****************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as the page is open, which includes the time the merge
        // is running.
        WindowUtil.keepScreenOn(window)

        // The binding must exist before initView and initClickListener run, because both of them
        // use it.
        mBinding = ActivityVideoShareBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initData()
        initView()
        initRequest()
        initClickListener()
    }

    override fun onDestroy() {
        //如果没有合成完成，就需要删除生成的视频文件
        if (!videoMerged) {
            File(videoPath).deleteFileQuietly()
        }

        super.onDestroy()
    }

    //生成MP4完成
    override fun onMergeSucceeded(outPath: String) {
        // The flag is set first so that onDestroy keeps the finished file even if the page closes
        // right away.
        videoMerged = true
        videoPath = outPath
        mBinding.timeTxt.text = AudioTimeFormatUtil.formatDurationMillis(mFileExtItem.audioLength)
        mBinding.sizeTxt.text = File(videoPath).onFormatFileSize()
        // Storing the path lets the next visit reuse this file through initData and
        // loadOrMergeVideo instead of merging again.
        mFileExtItem.setShareVideoFilePath(videoPath).update()
        //让系统生效
        scanMediaFile()
    }

    //**************************** 分享 ****************************
    override fun onShareTypeChosen(type: EnShareFunctionModelType) {
        // Only opens the chosen app when it is installed, without passing it the video; any other
        // type does nothing.
        when (type) {
            EnShareFunctionModelType.WECHAT -> {
                if (isWeChatClientAvailable()) {
                    openWeChat()
                } else {
                    //"微信未安装"
                    ToastUtils.showTextResId(R.string.we_chat_not_install)
                }
            }
            EnShareFunctionModelType.QQ -> {
                if (isQQClientAvailable()) {
                    openQQ()
                } else {
                    //"QQ未安装"
                    ToastUtils.showTextResId(R.string.qq_is_not_install)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Closing the dialog always closes the share page as well.
     */
    override fun onLimitDialogDismiss() {
        //对话框消失后关掉分享页
        finish()
    }

    companion object {
        private const val TAG = "VideoShareActivity"
    }
}
