package com.solnero.androidrecorder.module

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.StringRes

import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.data.usecase.WebViewUseCase
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivity
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportPromptActivity
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivity
import com.solnero.androidrecorder.module.file.activity.SoundEffectActivity
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity
import com.solnero.androidrecorder.module.file.activity.TextMaterialActivity
import com.solnero.androidrecorder.module.login.activity.FastBindActivity
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity
import com.solnero.androidrecorder.module.main.activity.ImageCropActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity
import com.solnero.androidrecorder.module.other.activity.SystemPermissionManagerActivity
import com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivity
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivity
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivity
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity
import com.solnero.androidrecorder.module.record.activity.EnTextToVoiceSource
import com.solnero.androidrecorder.module.record.activity.FileManagerActivity
import com.solnero.androidrecorder.module.record.activity.PolyphonicActivity
import com.solnero.androidrecorder.module.record.activity.ProofEditActivity
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.module.record.activity.RecorderActivity
import com.solnero.androidrecorder.module.record.activity.TextToVoiceActivity
import com.solnero.androidrecorder.module.record.activity.VideoShareActivity
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG

import java.util.ArrayList
import java.util.HashSet

/**
 * 跳转各页面的逻辑封装
 *
 */


/**
 * 启动 收录页
 */
fun Activity?.gotoRecordAndTranslatingActivity() {
    LOG.log("GotoActivityUtil", "gotoRecordAndTranslatingActivity ")
    // A null receiver returns silently, which is the same rule for every nullable launcher in this
    // file.
    if (null == this) {
        return
    }

    startActivity(Intent(this, RecordAndTranslatingActivity::class.java))
}


/**
 * 启动 录音页
 */
fun Activity?.gotoRecorderActivity() {
    LOG.log("GotoActivityUtil", "gotoRecorderActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, RecorderActivity::class.java))
}


/**
 * 启动 录音提词页
 */
fun Activity?.gotoRecorderPromptActivity() {
    LOG.log("GotoActivityUtil", "gotoRecorderPrompt ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, RecorderPromptActivity::class.java))
}

/**
 * 启动 选择音频背景音
 */
fun Activity?.gotoSelectAudioBgActivity(sourcePage: Int) {
    if (null == this) {
        return
    }
    val intent = Intent(this, SelectAudioBgActivity::class.java)
    intent.putExtra("sourcePage", sourcePage)
    // Result code 11002 must match the value checked in the caller's onActivityResult.
    startActivityForResult(intent, 11002)
}

/**
 * 启动 选择文件夹
 */
fun Activity?.gotoSelectFolderActivity(
    curFolderName: String?,
    requestCode: Int
) {
    LOG.log("GotoActivityUtil", "gotoSelectFolderActivity :$curFolderName")
    if (null == this) {
        return
    }

    val intent = Intent(this, SelectFolderActivity::class.java)
    // A null folder name is allowed and is passed through as a null extra.
    intent.putExtra("key.data", curFolderName)
    startActivityForResult(intent, requestCode)
}


/**
 * 启动 视频分享页
 */
fun Activity?.gotoVideoShareActivity(item: FileExtItem) {
    if (null == this) {
        return
    }

    val intent = Intent(this, VideoShareActivity::class.java)
    intent.putExtra("key.data", item)
    startActivity(intent)
}


/**
 * 启动 音效设置页
 */
fun Activity?.gotoSoundEffectActivity() {
    LOG.log("GotoActivityUtil", "gotoSpeakerSetActivity ")
    if (null == this) {
        return
    }

    // Result code 11004 must match the value checked in the caller's onActivityResult.
    startActivityForResult(Intent(this, SoundEffectActivity::class.java), 11004)
}

/**
 * 启动 发音人设置页
 */
fun Activity?.gotoSpeakerSetNewActivity(editSrt :String) {
    LOG.log("GotoActivityUtil", "gotoSpeakerSetActivity ")
    if (null == this) {
        return
    }
    val intent =  Intent(this, SpeakerSetNewActivity::class.java)
    val bundle = Bundle()
    bundle.putString("key.edit.text", editSrt)
    intent.putExtras(bundle)
    // Result code 11001 is returned to the caller. The text goes in a Bundle under key.edit.text.
    startActivityForResult(intent, 11001)
}

/**
 * 启动 系统权限管理页
 */
fun Activity?.gotoSystemPermissionManagerActivity() {
    LOG.log("GotoActivityUtil", "gotoSystemPermissionManagerActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, SystemPermissionManagerActivity::class.java))
}

/**
 * 文本素材
 */
fun Activity?.gotoTextMaterialActivity() {
    LOG.log("GotoActivityUtil", "gotoTextMaterialActivity ")
    if (null == this) {
        return
    }

    // Result code 11000 must match the value checked in the caller's onActivityResult.
    startActivityForResult(Intent(this, TextMaterialActivity::class.java), 11000)
}


/**
 * 字体大小设置页
 */
fun Activity?.gotoTextSizeSetActivity() {
    LOG.log("GotoActivityUtil", "gotoTextSizeSetActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, TextSizeSetActivity::class.java))
}

/**
 * 文本转语音页
 */
fun Activity?.gotoTextToVoiceActivity(@EnTextToVoiceSource sourcePage: Int) {
    LOG.log("GotoActivityUtil", "gotoTextToVoiceActivity ")
    if (null == this) {
        return
    }

    val intent = Intent(this, TextToVoiceActivity::class.java)
    // The value is limited to EnTextToVoiceSource constants by the annotation and is read back
    // under key.source.page.
    intent.putExtra("key.source.page", sourcePage)
    startActivity(intent)
}


/**
 * 用户协议
 */
fun Activity?.gotoUserProtocolWebPage() {
    if (null == this) {
        return
    }

    // The statistic is recorded before the web page opens, so it counts the tap even if the page
    // fails to load.
    this.trackTask(R.string.statistic_main_get_user_protocol)
    val url = HttpServerProperties.userAgreementUrl(this)
    openWebViewActivity("", url)
}


/**
 * 启动 变声录音
 */
fun Activity?.gotoVoiceChangerRecorderActivity() {
    LOG.log("GotoActivityUtil", "gotoVoiceChangerRecorderActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, VoiceChangerRecorderActivity::class.java))
}


/**
 * 启动 语音翻译页
 */
fun Activity?.gotoVoiceTranslateActivity() {
    LOG.log("GotoActivityUtil", "gotoVoiceTranslateActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, TranslateActivity::class.java))
}


/**
 * 个人中心网页
 */
fun Activity?.gotoUserCenterWebPage() {
    if (null == this) {
        return
    }

    // Falls back to the plain customer-service URL when the user is not logged in or has no stored
    // user info. A logged-in user with user info gets the URL carrying their uid.
    var url = HttpServerProperties.customerServiceUrl()
    val info = ProfileUserInfo.getInstance()
    if (info.isLogin) {
        val info = ProfileUserInfo.getInstance()
        info.getUserInfo()?.let {
            url = HttpServerProperties.customerServiceUidUrl(it.uid)
        }
    }

    openWebViewActivity("", url)
}

/**
 * 启动 webView
 */
fun Activity?.openWebViewActivity(title: String, url: String) {
    if (null == this) {
        return
    }

    val intent = Intent(this, WebViewActivity::class.java)
    // The title and URL travel through TransientDataProvider rather than as intent extras, so this
    // put must come before startActivity for WebViewActivity to find the use case when it opens.
    TransientDataProvider.getInstance().putUseCase(WebViewUseCase(title, url))
    startActivity(intent)
}

/**
 * 启动 账户与安全页
 */
fun Activity?.gotoAccountSecurityActivity() {
    LOG.log("GotoActivityUtil", "gotoAccountSecurityActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, AccountSecurityActivity::class.java))
}

/**
 * 启动 音频变声页
 */
fun Context?.gotoAudioChangeVoiceActivity(filePath: String,
                                          @StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioChangeVoiceActivity $filePath")
    if (null == this) {
        return
    }
    // An empty path returns without opening the page, and the same rule applies to the editor,
    // split and surround pages.
    if (TextUtils.isEmpty(filePath)) {
        return
    }

    val intent = Intent(this, AudioChangeVoiceActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    startActivity(intent)
}


/**
 * 启动 音频编辑页
 */
fun Context?.gotoAudioEditorActivity(filePath: String,
                                     @StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioEditorActivity $filePath")
    if (null == this) {
        return
    }
    if (filePath.isEmpty()) {
        return
    }
    val intent = Intent(this, AudioEditorActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    startActivity(intent)
}


/**
 * 启动 音频多选页
 */
fun Activity?.gotoAudioFileSelectActivity(type: AudioFileSelectActivity.AudioFileSelectType) {
    LOG.log("GotoActivityUtil", "gotoAudioFileSelectActivity ")
    if (null == this) {
        return
    }

    val intent = Intent(this, AudioFileSelectActivity::class.java)
    intent.putExtra("key.data", type)
    startActivity(intent)
}

/**
 * 启动 音频合并页
 */
fun Activity?.gotoAudioFilesMergeActivity(type: AudioFileSelectActivity.AudioFileSelectType,
                                          fileName: String, isLongModeChecked: Boolean, isRepeatChecked: Boolean) {
    LOG.log("GotoActivityUtil", "gotoAudioFilesMergeActivity ")
    if (null == this) {
        return
    }

    val intent = Intent(this, AudioFilesMergeActivity::class.java)
    intent.putExtra("key.data", type)
    // The flags and file name use plain string keys shared with the mixing page, so both pages
    // must read them under the same names.
    intent.putExtra("isLongModeChecked", isLongModeChecked)
    intent.putExtra("isRepeatChecked", isRepeatChecked)
    intent.putExtra("fileName", fileName)
    startActivity(intent)
}

/**
 * 启动 音频混音页
 */
fun Activity?.gotoAudioMixingActivity( fileName: String,
                                           isLongModeChecked: Boolean, isRepeatChecked: Boolean) {
    LOG.log("GotoActivityUtil", "gotoAudioMixingActivity")
    if (null == this) {
        return
    }

    val intent = Intent(this, AudioMixingActivity::class.java)
    intent.putExtra("isLongModeChecked", isLongModeChecked)
    intent.putExtra("isRepeatChecked", isRepeatChecked)
    intent.putExtra("fileName", fileName)
    startActivity(intent)
}


/**
 * 启动 历史音频回听页
 */
fun Activity?.startAudioReviewActivity(
    arg: AudioReviewArgItem, item : FileExtItem) {
    if (null == this) {
        return
    }
    // 权限判断 => 请求权限
    if (!PermissionUtil.areAllPermissionsGranted(
            this, PermissionCheckModel.getStoragePermissions())) {
        PermissionUtil.requestPermission(
            this, PermissionCheckModel.getStoragePermissions(), 10)
        return
    }
    // 更新录音历史文件创建时间
    val curUpdateItem = item.setCreateTime(System.currentTimeMillis())
        .setFileHighLightState(false)
        .setFileDealState(false)
    update(curUpdateItem)

    val intent = Intent(this, AudioReviewActivity::class.java)
    intent.putExtra("key.data", arg)
    // The extra key is the literal string shown, and the receiving page must read it with the same
    // key.
    intent.putExtra("FileExtItem数据结构体", item)
    startActivity(intent)
}


/**
 *  启动 语音回听页 通过文件路径跳转
 *
 */
fun Activity?.gotoAudioReviewActivityByPath(
        filePath : String, item: FileExtItem, firstEnter : Boolean, page: EnPage ) {
    // Logs item fields before any null check. A null receiver is handled inside
    // startAudioReviewActivity, which returns without launching.
    LOG.log("GotoActivityUtil", "gotoAudioReviewActivity A $filePath whereFrom:$firstEnter " +
            "translatePath:${item.translateFilePath} shiBiePath:${item.recognizeFilePath} " +
            "translateType:${item.fileType}")
    val arg = AudioReviewArgItem()
    arg.filePath = filePath
    arg.firstEnter = firstEnter
    arg.page = page
    startAudioReviewActivity(arg, item)
}


/**
 * 启动 音频分割页
 */
fun Context?.gotoAudioSplitActivity(filePath: String, @StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioSplitActivity $filePath")
    if (null == this) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }

    val intent = Intent(this, AudioSplitActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    startActivity(intent)
}


/**
 * 环绕立体声页
 */
fun Context?.gotoAudioStereoSurroundActivity(filePath: String,@StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioStereoSurroundActivity $filePath")
    if (null == this) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }

    val intent = Intent(this, AudioStereoSurroundActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    startActivity(intent)
}


/**
 *  启动 立体声合成页
 */
fun Activity?.gotoAudioStereoSynthesisActivity(fileName : String) {
    LOG.log("GotoActivityUtil", "gotoAudioStereoSynthesisActivity")
    if (null == this) {
        return
    }
    val intent = Intent(this, AudioStereoSynthesisActivity::class.java)
    intent.putExtra("fileName", fileName)
    startActivity(intent)
}

/**
 * 启动 注销账号网页
 */
fun Activity?.gotoCancelAccountWebPage() {
    if (null == this) {
        return
    }
    val url = HttpServerProperties.logoutUrl()
    openWebViewActivity("", url)
}


/**
 *  启动 导入文档页
 */
fun Activity?.gotoDocumentImportActivity(@EnTextToVoiceSource sourcePage : Int) {
    LOG.log("GotoActivityUtil", "gotoDocumentImportActivity ")
    if (null == this) {
        return
    }

    val intent = Intent(this, DocumentImportActivity::class.java)
    // Uses the same key.source.page key and EnTextToVoiceSource values as the text-to-voice page.
    intent.putExtra("key.source.page", sourcePage)
    startActivity(intent)
}


/**
 *  启动 一键绑定页
 */
fun Activity?.gotoFastBindActivity(type: EnAliAuthType) {
    LOG.log("GotoActivityUtil", "gotoFastBindActivity ")
    if (null == this) {
        return
    }

    val intent =  Intent(this, FastBindActivity::class.java)
    intent.putExtra("key.data", type)
    startActivity(intent)
}


/**
 *  启动 一键登录页
 */
fun Activity?.gotoFastLoginActivity(type: EnAliAuthType) {
    LOG.log("GotoActivityUtil", "gotoFastLoginActivity ")
    if (null == this) {
        return
    }

    val intent = Intent(this, FastLoginActivity::class.java)
    intent.putExtra("key.data", type)
    startActivity(intent)
}


/**
 *  启动 文件管理页
 */
fun Activity?.gotoFileManagerActivity(saveFolderName : String?) {
    LOG.log("GotoActivityUtil", "gotoFileManagerActivity $saveFolderName")
    if (null == this) {
        return
    }

    val intent = Intent(this, FileManagerActivity::class.java)
    // A null folder name is allowed and is passed through as a null extra.
    intent.putExtra("key.data", saveFolderName)
    startActivity(intent)
}

/**
 *  图片裁剪页
 */
fun Activity?.gotoImageCropActivity(requestCode: Int) {
    LOG.log("GotoActivityUtil", "gotoImageCropActivity ")
    if (null == this) {
        return
    }

    // The requestCode parameter is sent as the key.source.page extra. The crop page is started
    // with startActivity, so no onActivityResult callback arrives with this code.
    val intent = Intent(this, ImageCropActivity::class.java)
    intent.putExtra("key.source.page", requestCode)
    startActivity(intent)
}

/**
 *  启动 音频导入页
 */
fun Activity?.gotoImportAudioActivity( saveFolderName : String? , @StringRes hdANameId : Int) {
    LOG.log("GotoActivityUtil", "gotoImportAudioActivity $saveFolderName")
    if (null == this) {
        return
    }

    val intent = Intent()
    // Overseas channels open GoogleImportAudioActivity and all others open ImportAudioActivity.
    // Both receive the folder under key.data and the string resource id under key.arg, so both
    // pages must read the same keys.
    if (ChannelDesignUtil.isOverseasChannel()) {
        intent.setClass(this, GoogleImportAudioActivity::class.java)
    } else {
        intent.setClass(this, ImportAudioActivity::class.java)
    }
    intent.putExtra("key.data", saveFolderName )
    intent.putExtra("key.arg", hdANameId)
    startActivity(intent)
}


/**
 * 启动 导入提示页
 */
fun Activity?.gotoImportPromptActivity() {
    if (null == this) {
        return
    }

    // Result code 10116 must match the value checked in the caller's onActivityResult.
    startActivityForResult(
        Intent(this, ImportPromptActivity::class.java), 10116)
}

/**
 * 主页跳转入口，当前只记录日志
 */
fun Context?.gotoMainActivity() {
    LOG.log("GotoActivityUtil", "gotoMainActivity ")
    // Only logs and delegates. The delegate also only logs, so no activity is started.
    this.gotoMainActivityWithArg(null)
}


/**
 *  带参数的主页跳转入口，当前只记录日志，不启动页面
 */
fun Context?.gotoMainActivityWithArg(arg: AudioReviewArgItem?) {
    LOG.log("GotoActivityUtil", "gotoMainActivity $arg")
}


/**
 *  主页文件页跳转入口，当前只按路径查询文件记录，不启动页面
 */
@SuppressLint("CheckResult")
fun Activity.gotoMainActivityFileFragment(toFilePath :  String) {
    // An empty path returns before the record lookup. The query's return value is not used, which
    // is what the CheckResult suppression covers.
    if (toFilePath.isEmpty()) {
        return
    }
    val arg = AudioReviewArgItem()
    arg.filePath = toFilePath
    arg.firstEnter = true
    arg.page = EnPage.FILE_FRAGMENT_PAGE
    val curFilePath = arg.filePath
    // Looks up the stored record for the path built into the argument object.
    FileExtItemDbUtil.queryItemDataByFilePath(curFilePath)
}

/**
 *  启动多音字方法
 */
fun Activity.gotoPolyphonicActivity(sourcePage: Int, editTextCursor: Int, text: String, extraList: HashSet<FileExtra>) {
    // The receiver is non-null here, unlike most of the launchers in this file, so callers must
    // already hold an Activity.
    val intent = Intent(this, PolyphonicActivity::class.java)
    intent.putExtra("sourcePage", sourcePage)
    intent.putExtra("text", text)
    intent.putExtra("editTextCursor", editTextCursor)
    // The HashSet goes in as a Serializable extra, so every FileExtra in it must be serializable
    // for the intent to be delivered.
    intent.putExtra("extraList", extraList)
    // Result code 11003 must match the value checked in the caller's onActivityResult.
    startActivityForResult(intent, 11003)
}

/**
 * 隐私政策
 */
fun Activity?.gotoPrivacyPolicyWebPage() {
    if (null == this) {
        return
    }

    val url = HttpServerProperties.privacyUrl(this)
    openWebViewActivity("", url)
}




/**
 * 启动 提词器设置页
 */
fun Activity?.gotoPrompterSetActivity() {
    LOG.log("GotoActivityUtil", "gotoPrompterSetActivity ")
    if (null == this) {
        return
    }

    startActivity(Intent(this, PrompterSetActivity::class.java))
}


/**
 * 启动 校对编辑页
 */
fun Activity?.gotoProofEditActivity(filePath: String,
                                      srtFilePath :String ,
                                      subtitles: ArrayList<Subtitle>,
                                      curTime  : Long) {
    LOG.log("GotoActivityUtil", "gotoProofEditActivity")
    if (null == this) {
        return
    }
    val intent = Intent(this, ProofEditActivity::class.java)
    intent.putExtra("Audio_Path", filePath)
    intent.putExtra("Cur_Time", curTime)
    intent.putExtra("srt_file_path", srtFilePath)
    // The subtitle list goes through TransientDataProvider instead of the intent, while the paths
    // and time also go as extras. The put comes before the launch so ProofEditActivity can read it
    // on creation.
    TransientDataProvider.getInstance().putUseCase(EditDetailUseCase(filePath, subtitles, curTime))
    // Uses the same request code 10116 as gotoImportPromptActivity, so onActivityResult receives
    // the same code from both pages.
    startActivityForResult(intent, 10116)
}
