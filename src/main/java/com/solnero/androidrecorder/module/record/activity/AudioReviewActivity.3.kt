package com.solnero.androidrecorder.module.record.activity

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.statistic.audioShareTitleRes
import com.solnero.androidrecorder.module.main.statistic.shareMenuShortTitleRes
import com.solnero.androidrecorder.module.main.statistic.trackAudioDetailShare
import com.solnero.androidrecorder.module.record.dialog.AudioSpeedSetDialog
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.statistic.buyVipFromPrivacyLinkShare
import com.solnero.androidrecorder.module.record.statistic.buyVipFromTxtShare
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isNetworkAvailable
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

// 音频预览页/音频详情页
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener, CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener, GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {
    private var mFileName: String? = null
    /**
     * 1.0f is normal speed and position 0 is the start of the audio.
     */
    private var mPlaySpeed: Float = 1.0f
    private var mPlayPosition: Int = 0
    private var speedSetDialog: AudioSpeedSetDialog? = null
    private var sourceType: String? = null
    // 正在识别的音频文件的路径
    private var audioFilePath: String? = null
    // 翻译结果
    private var audioTitle2: String = ""
    // 识别结果
    private var srtFilePath: String = ""

    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFileExtItem: FileExtItem
    private lateinit var mBinding: ActivityAudioReviewBinding
    /**
     * Entries are deduplicated by FileExtra's equals and hashCode.
     */
    private val extraSet: HashSet<FileExtra> = HashSet()

    private fun showFrameFlagDialog() {
        // The tag "frameFlagDialog" is the key this dialog is stored under in
        // supportFragmentManager.
        getFrameFlagDialog()
            .show(supportFragmentManager, "frameFlagDialog")
    }

    private fun toggleCheckbox() {
        // Setting isChecked notifies the checkbox's OnCheckedChangeListener, if one is set, the
        // same as a user tap.
        mBinding.cbPlayer.isChecked = !mBinding.cbPlayer.isChecked
    }

    private fun shareAsTxt(item: FileExtItem) {
        // 统计 导出 TXT 事件
        trackAudioDetailShare(this, R.string.statistic_export_txt)
        // 神策统计：导出 TXT 按钮
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_txt
        )
        // The audio info is refreshed before the text is read, so the text and the length check
        // below both use the refreshed item.
        refreshAudioFileInfo(item)
        val text = readRecognizeText()
        val userInfo = profileUserInfo
        // 如果用户是 VIP
        if (userInfo.isVip) {
            // 如果识别文本内容不为空
            if (text.isNotEmpty()) {
                RecognizeFileContentSharer().shareAsTxtFile(
                    this@AudioReviewActivity,
                    text, getString(R.string.share_recognize_content), item
                )
            } else {
                // A VIP with no recognized text starts recognition instead of exporting an empty
                // file. A non-VIP in the same case is sent to purchase.
                startRecognition()
            }
        } else {
            if (text.isNotEmpty()) {
                // Non-VIP users may export free only when audioLength is at most 60, the value of
                // one minute in seconds. A length of 61 or more goes to the purchase flow even if
                // text already exists.
                if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                    RecognizeFileContentSharer().shareAsTxtFile(
                        this@AudioReviewActivity,
                        text, getString(R.string.share_recognize_content), item
                    )
                } else {
                    buyVipFromTxtShare(
                        this@AudioReviewActivity, sourceType,
                        EnSubItemSourceType.AUDIO_DETAIL
                    )
                }
            } else {
                buyVipFromTxtShare(
                    this@AudioReviewActivity, sourceType,
                    EnSubItemSourceType.AUDIO_DETAIL
                )
            }
        }
    }

    // 暂停播放器
    private fun onPausePlayer() {
        LOG.e(TAG, "onPausePlayer")
        getPlayerModel()
            .play()
        lifecycleScope.launch {
        }
    }

    // 处理识别任务的状态更新
    private fun handleTaskStatusUpdate(bean: TaskStatusUpdateBean) {
        // 如果是音频文件的识别
        if (audioFilePath == bean.bean.filePath) {
            // 1 识别完成，21 识别结果为空
            // 如果是语音识别的任务
            if ("shibie" == bean.type) {
                //识别结果
                mBinding.layoutRecognizeStatus.visibility = View.GONE
                // The export tag and the edit icon are set for every recognition update, whether
                // it succeeded or failed.
                mBinding.menuExport.tag = true
                mBinding.titleBar.ivRight.setImageResource(R.drawable.icon_edit)
                // The state strings are compared exactly. "1" loads the result and "21" shows the
                // empty view. Any other state, including null, opens the failure dialog with
                // bean.result.
                if ("1" == bean.state) {
                    // srtFilePath is overwritten even when the result is empty. Loading only
                    // happens for a non-empty path.
                    srtFilePath = bean.result
                    if (srtFilePath.isNotEmpty()) {
                        loadRecognizeResult(false)
                    }
                } else if ("21" == bean.state) {
                    showEmptyRecognizeView(true)
                } else {
                    showUploadFailDialog(bean.result)
                }

            } else {
                // 语音翻译的任务
                //翻译结果
                LOG.e(TAG, "翻译结果 $bean.state")
                // "11" takes the translation result. "10" changes nothing. Every other state
                // writes status 9 for audioFilePath in the database.
                if ("11" == bean.state) {
                    audioTitle2 = bean.result
                    if (audioTitle2.isNotEmpty()) {
                        openTranslatePanel()
                        finishTranslateStatus()
                        // audioTitle2 is used as a file path here. The published text is that
                        // file's content, not the path itself.
                        sharedPreferencesViewModel.recognizeText.value =
                            FileRWExtUtil.readFileText(audioTitle2)
                    }
                } else if ("10" != bean.state) {
                    FileExtItemDbUtil.updateItemStatus(audioFilePath, 9)
                }
            }
        }
    }

    // 关闭所有的对话框
    private fun dismissAllDialogs() {
        dismissDialogSafely(getAudioRecognizeDialog())
        dismissDialogSafely(getOkCancelDialogThree())
        dismissDialogSafely(getOkCancelDialogFour())
        dismissDialogSafely(getRecognizeLanguageGoogleDialog())
        dismissDialogSafely(getTranslateToLanguageDialog())
        dismissDialogSafely(getOkCancelDialogOne())
        dismissDialogSafely(getCopyResultSelectDialog())
        dismissDialogSafely(getShareSelectDefaultDialog())
        dismissDialogSafely(getGoogleShareSelectDialog())
        dismissDialogSafely(speedSetDialog)
    }

    private fun onSelectShareMenu(fileItem: FileExtItem, menuType: EnShareMenuType) {
        // Every action below runs only inside the permission callback with the storage
        // permissions. Nothing runs before checkPermissions invokes it.
        getPermissionCheckModel()
            .checkPermissions(this@AudioReviewActivity, {
                LOG.e("GotoActivityUtil", "onSelectShareMenu: $menuType")
                // Menu types not listed fall to the empty branch and are ignored.
                when (menuType) {
                    EnShareMenuType.SHARE_ITEM_TYPE_VIDEO -> {
                        invokeExportFile(fileItem)
                    }
                    EnShareMenuType.SHARE_ITEM_TYPE_GIF -> {
                        shareSingle(fileItem)
                    }
                    // 按菜单类型分享到第三方应用
                    EnShareMenuType.SHARE_ITEM_TYPE_WECHAT,
                    EnShareMenuType.SHARE_ITEM_TYPE_QQ,
                    EnShareMenuType.SHARE_ITEM_TYPE_GOOGLE,
                    EnShareMenuType.SHARE_ITEM_TYPE_MMANIA -> {
                        shareByMenuType(menuType, fileItem)
                    }
                    // 导出PDF
                    EnShareMenuType.SHARE_ITEM_TYPE_TEXT_PDF -> {
                        onSharePDF(menuType, fileItem)
                    }
                    // 导出TXT
                    EnShareMenuType.SHARE_ITEM_TYPE_TEXT_TXT -> {
                        invokeExportTxt(fileItem)
                    }
                    // 导出 SRT 字幕文件
                    EnShareMenuType.SHARE_SRT_FILE -> {
                        invokeShareSrt(fileItem)
                    }
                    // 通过系统默认的方式分享
                    EnShareMenuType.SHARE_ITEM_DEFAULT -> {
                        shareItemDefault(fileItem)
                    }
                    // 分享生成的私密链接
                    EnShareMenuType.SHARE_PRIVATE_LINK -> {
                        onSharePrivateLink(fileItem)
                    }
                    else -> {

                    }
                }
            }, PermissionCheckModel.getStoragePermissions())
    }

    // 以指定的分享方式分享到选中的应用
    private fun onSelectShareToApp(fileItem: FileExtItem, mode: EnAudioShareMode, menuType: EnShareMenuType) {
        // 神策统计：分享按钮
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            shareMenuShortTitleRes(menuType),
            audioShareTitleRes(mode)
        )
        // Tracking happens before the permission check, so a refused permission still records the
        // click.
        getPermissionCheckModel()
            .checkPermissions(this, {
                // Only these four menu types do anything here. Any other type is tracked above and
                // then ignored.
                when(menuType) {
                    EnShareMenuType.SHARE_ITEM_TYPE_VIDEO -> {
                        shareWithMode(mode, fileItem)
                    }
                    // 分享到微信
                    EnShareMenuType.SHARE_ITEM_TYPE_WECHAT -> {
                        invokeShareToWechat(mode, fileItem)
                    }
                    // 分享到 QQ
                    EnShareMenuType.SHARE_ITEM_TYPE_QQ -> {
                        invokeShareToQq(mode, fileItem)
                    }
                    // 使用系统分享
                    EnShareMenuType.SHARE_ITEM_DEFAULT -> {
                        invokeShareToSystem(mode, fileItem)
                    }
                    else -> {

                    }
                }
            }, PermissionCheckModel.getStoragePermissions())
    }

    private fun onSharePDF(enShareMenuType: EnShareMenuType, item: FileExtItem) {
        // 统计 导出 PDF 事件
        trackAudioDetailShare(this@AudioReviewActivity, R.string.statistic_export_pdf)
        // 神策统计：导出（分享）PDF文档 按钮
        trackHdEventButtonClick(
            this@AudioReviewActivity,
            R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_pdf
        )
        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // it finishes.
        lifecycleScope.launch {
            refreshAudioFileInfo(item)
            val srt = readRecognizeText()
            val userInfo = profileUserInfo
            // 如果用户是 VIP
            if (userInfo.isVip) {
                // 如果识别文本内容不为空
                if (srt.isNotEmpty()) {
                    // The share-select dialog is closed before the PDF share starts, so it is not
                    // left behind the share screen.
                    dismissDialogSafely(getShareSelectDefaultDialog())
                    shareAsPdfFile(item, 6)
                } else {
                    dismissDialogSafely(getShareSelectDefaultDialog())
                    // This runs whatever click listener deleteLayout has. callOnClick does nothing
                    // if no listener is set.
                    mBinding.deleteLayout.callOnClick()
                }
            } else {
                //如果已经识别成文字
                if (srt.isNotEmpty()) {
                    // The same 60 limit as the TXT export applies here. Non-VIP items longer than
                    // that, or with no text yet, are reported through callReportShare and no PDF
                    // is made.
                    if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
                        dismissDialogSafely(getShareSelectDefaultDialog())
                        shareAsPdfFile(item, 6)
                    } else {
                        callReportShare(enShareMenuType, item.fileType)
                    }
                } else {
                    callReportShare(enShareMenuType, item.fileType)
                }
            }
        }
    }

    // 分享生成的私密链接
    private fun onSharePrivateLink(item: FileExtItem) {
        // 统计 分享生成的私密链接 事件
        trackAudioDetailShare(this@AudioReviewActivity, R.string.statistic_share_private_link)
        // 神策统计：分享生成的私密链接 按钮
        trackHdEventButtonClick(
            this@AudioReviewActivity,
            R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_share_private_link
        )
        // Both tracking events above are sent before this check, so an offline tap is still
        // counted.
        if (!isNetworkAvailable(this)) {
            ToastUtils.showFilteredText(getString(R.string.toast_net_not_con_share_link_fail))
            return
        }
        // 如果用户是 VIP
        val userInfo = profileUserInfo
        // Non-VIP users never see the share dialog and go straight to purchase.
        if (userInfo.isVip) {
            getShareToAppSelectDialog()
                .show(
                    EnAudioShareMode.PRIVATE_SHARE,
                    listenerMenuClick = { type: EnAudioShareMode, menu: EnShareMenuType ->
                        val userInfo = profileUserInfo
                        // 如果登录了，就分享
                        if (userInfo.isLogin) {
                            // Login is re-read when the menu is tapped, so a login made while the
                            // dialog is open counts. When not logged in, only the one-key-login
                            // use case is stored and both dialogs stay open.
                            onSelectShareToApp(item, type, menu)
                            // 关闭弹窗
                            dismissDialogSafely(getShareToAppSelectDialog())
                            // Both dialogs close only after a share has been started.
                            dismissDialogSafely(getShareSelectDefaultDialog())
                        } else {
                            // 存储临时的数据
                            getTransientDataProvider()
                                .putUseCase(OneKeyOperateUseCase(
                                    EnAliAuthType.OneKeyLogin,
                                    MainActivity::class.java.simpleName
                                ))
                        }
                    })
        } else {
            buyVipFromPrivacyLinkShare(this, sourceType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    companion object {
        private const val TAG = "AudioReviewActivity"
    }
}
