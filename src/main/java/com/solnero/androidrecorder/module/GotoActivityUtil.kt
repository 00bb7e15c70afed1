/*
 * Top-level launchers that each turn a caller's Activity or Context into an Intent for one screen
 * of the recorder app, attach extras under string keys the target screen must read back exactly,
 * and start it. Most return silently when the caller is null, and the path-based editors also
 * return on an empty file path. Screens that report back are started with startActivityForResult
 * and a fixed request code, so the caller's onActivityResult has to compare against that same
 * number. Web pages and the proofreading editor hand over their larger data through
 * TransientDataProvider use cases stored just before startActivity, not through the Intent. The
 * review launcher may stop to request storage permission, and otherwise rewrites the file's
 * database record before opening the screen.
 */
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
import com.solnero.androidrecorder.module.main.activity.MainActivity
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
fun gotoRecordAndTranslatingActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoRecordAndTranslatingActivity ")
    // A null activity returns silently, which is the same rule for every nullable launcher in this
    // file.
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, RecordAndTranslatingActivity::class.java))
}


/**
 * 启动 录音页
 */
fun gotoRecorderActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoRecorderActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, RecorderActivity::class.java))
}


/**
 * 启动 录音提词页
 */
fun gotoRecorderPromptActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoRecorderPrompt ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, RecorderPromptActivity::class.java))
}

/**
 * 启动 选择音频背景音
 */
fun gotoSelectAudioBgActivity(activity: Activity?, sourcePage: Int) {
    if (null == activity) {
        return
    }
    // The background-sound picker reports back under the fixed request code 11002, which the
    // caller's onActivityResult has to match; sourcePage is forwarded unchanged under the
    // "sourcePage" key.
    val intent = Intent(activity, SelectAudioBgActivity::class.java)
    intent.putExtra("sourcePage", sourcePage)
    activity.startActivityForResult(intent, 11002)
}

/**
 * 启动 选择文件夹
 */
fun gotoFolderSelectActivity(activity: Activity?,
    curFolderName: String?,
    requestCode: Int
) {
    LOG.log("GotoActivityUtil", "gotoFolderSelectActivity :$curFolderName")
    if (null == activity) {
        return
    }

    // Unlike the fixed codes used elsewhere in these launchers, the result comes back under the
    // caller-chosen requestCode. curFolderName may be null, and a null String extra still stores
    // the key with no value.
    val intent = Intent(activity, SelectFolderActivity::class.java)
    intent.putExtra("key.data", curFolderName)
    activity.startActivityForResult(intent, requestCode)
}


/**
 * 启动 视频分享页
 */
fun gotoVideoShareActivity(activity: Activity?, item: FileExtItem) {
    if (null == activity) {
        return
    }

    // The FileExtItem travels under key.data, the same key other launchers here use for paths,
    // types and folder names, so its meaning depends on the target screen.
    val intent = Intent(activity, VideoShareActivity::class.java)
    intent.putExtra("key.data", item)
    activity.startActivity(intent)
}


/**
 * 启动 音效设置页
 */
fun gotoSoundEffectActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoSpeakerSetActivity ")
    if (null == activity) {
        return
    }

    // Started for result with request code 11004, so the sound-effect choice only reaches a caller
    // whose onActivityResult checks that code.
    activity.startActivityForResult(Intent(activity, SoundEffectActivity::class.java), 11004)
}

/**
 * 启动 发音人设置页
 */
fun gotoSpeakerSetNewActivity(activity: Activity?, editSrt :String) {
    LOG.log("GotoActivityUtil", "gotoSpeakerSetActivity ")
    if (null == activity) {
        return
    }
    val intent =  Intent(activity, SpeakerSetNewActivity::class.java)
    // editSrt is put in a Bundle under key.edit.text and merged into the intent's extras by
    // putExtras, so the target reads it like any direct extra. The result returns under request
    // code 11001.
    val bundle = Bundle()
    bundle.putString("key.edit.text", editSrt)
    intent.putExtras(bundle)
    activity.startActivityForResult(intent, 11001)
}

/**
 * 启动 系统权限管理页
 */
fun gotoSystemPermissionManagerActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoSystemPermissionManagerActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, SystemPermissionManagerActivity::class.java))
}

/**
 * 文本素材
 */
fun gotoTextMaterialActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoTextMaterialActivity ")
    if (null == activity) {
        return
    }

    // Text material is picked for a result under request code 11000.
    activity.startActivityForResult(Intent(activity, TextMaterialActivity::class.java), 11000)
}


/**
 * 字体大小设置页
 */
fun gotoTextSizeSetActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoTextSizeSetActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, TextSizeSetActivity::class.java))
}

/**
 * 文本转语音页
 */
fun gotoTextToVoiceActivity(activity: Activity?, @EnTextToVoiceSource sourcePage: Int) {
    LOG.log("GotoActivityUtil", "gotoTextToVoiceActivity ")
    if (null == activity) {
        return
    }

    val intent = Intent(activity, TextToVoiceActivity::class.java)
    // sourcePage is an EnTextToVoiceSource constant sent under key.source.page;
    // gotoDocumentImportActivity uses the same key and annotation for its own source page.
    intent.putExtra("key.source.page", sourcePage)
    activity.startActivity(intent)
}


/**
 * 用户协议
 */
fun gotoUserProtocolWebPage(activity: Activity?) {
    if (null == activity) {
        return
    }

    // The tap is recorded by trackTask before the URL is resolved, and because the null check
    // comes first, a null activity records nothing.
    trackTask(activity, R.string.statistic_main_get_user_protocol)
    val url = HttpServerProperties.userAgreementUrl(activity)
    // An empty title is passed, and the web screen gets both title and URL only through the use
    // case that openWebViewActivity stores.
    activity.openWebViewActivity("", url)
}


/**
 * 启动 变声录音
 */
fun gotoVoiceChangerRecorderActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoVoiceChangerRecorderActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, VoiceChangerRecorderActivity::class.java))
}


/**
 * 启动 语音翻译页
 */
fun gotoVoiceTranslateActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoVoiceTranslateActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, TranslateActivity::class.java))
}


/**
 * 个人中心网页
 */
fun gotoUserCenterWebPage(activity: Activity?) {
    if (null == activity) {
        return
    }

    // The URL starts as the generic customer-service page and is replaced by the uid-specific page
    // only when the user is logged in and getUserInfo returns non-null; a logged-in user whose
    // info is null keeps the generic URL.
    var url = HttpServerProperties.customerServiceUrl()
    val info = ProfileUserInfo.getInstance()
    if (info.isLogin) {
        val info = ProfileUserInfo.getInstance()
        info.getUserInfo()?.let {
            url = HttpServerProperties.customerServiceUidUrl(it.uid)
        }
    }

    activity.openWebViewActivity("", url)
}

/**
 * 启动 webView
 */
fun Activity?.openWebViewActivity(title: String, url: String) {
    if (null == this) {
        return
    }

    // The Intent itself carries no extras; title and url reach WebViewActivity only through the
    // WebViewUseCase.
    val intent = Intent(this, WebViewActivity::class.java)
    // The use case is stored before startActivity, so it is already in TransientDataProvider when
    // WebViewActivity starts and looks for it.
    TransientDataProvider.getInstance().putUseCase(WebViewUseCase(title, url))
    startActivity(intent)
}

/**
 * 启动 账户与安全页
 */
fun gotoAccountSecurityActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoAccountSecurityActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, AccountSecurityActivity::class.java))
}

/**
 * 启动 音频变声页
 */
fun gotoAudioChangeVoiceActivity(context: Context?, filePath: String,
                                          @StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioChangeVoiceActivity $filePath")
    if (null == context) {
        return
    }
    // An empty path returns without launching. TextUtils.isEmpty would also accept null, but
    // filePath is a non-null Kotlin String here.
    if (TextUtils.isEmpty(filePath)) {
        return
    }

    val intent = Intent(context, AudioChangeVoiceActivity::class.java)
    intent.putExtra("key.data", filePath)
    // hdName is passed as the raw string-resource Int id, not as resolved text; the split and
    // stereo-surround launchers use the same key.hdname key.
    intent.putExtra("key.hdname", hdName)
    context.startActivity(intent)
}


/**
 * 启动 音频编辑页
 */
fun gotoAudioEditorActivity(context: Context?, filePath: String,
                                     @StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioEditorActivity $filePath")
    if (null == context) {
        return
    }
    // filePath.isEmpty() gives the same empty-path guard that the sibling launchers get from
    // TextUtils.isEmpty.
    if (filePath.isEmpty()) {
        return
    }
    val intent = Intent(context, AudioEditorActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    context.startActivity(intent)
}


/**
 * 启动 音频多选页
 */
fun gotoAudioFileSelectActivity(activity: Activity?, type: AudioFileSelectActivity.AudioFileSelectType) {
    LOG.log("GotoActivityUtil", "gotoAudioFileSelectActivity ")
    if (null == activity) {
        return
    }

    val intent = Intent(activity, AudioFileSelectActivity::class.java)
    // The selection type travels under key.data, the same key gotoAudioFilesMergeActivity uses for
    // its type.
    intent.putExtra("key.data", type)
    activity.startActivity(intent)
}

/**
 * 启动 音频合并页
 */
fun gotoAudioFilesMergeActivity(activity: Activity?, type: AudioFileSelectActivity.AudioFileSelectType,
                                          fileName: String, isLongModeChecked: Boolean, isRepeatChecked: Boolean) {
    LOG.log("GotoActivityUtil", "gotoAudioFilesMergeActivity ")
    if (null == activity) {
        return
    }

    // The merge screen gets the same key.data type as the selection screen plus the two option
    // flags and the output fileName; the keys are case-sensitive strings the target must read
    // identically.
    val intent = Intent(activity, AudioFilesMergeActivity::class.java)
    intent.putExtra("key.data", type)
    intent.putExtra("isLongModeChecked", isLongModeChecked)
    intent.putExtra("isRepeatChecked", isRepeatChecked)
    intent.putExtra("fileName", fileName)
    activity.startActivity(intent)
}

/**
 * 启动 音频混音页
 */
fun gotoAudioMixingActivity(activity: Activity?, fileName: String,
                                           isLongModeChecked: Boolean, isRepeatChecked: Boolean) {
    LOG.log("GotoActivityUtil", "gotoAudioMixingActivity")
    if (null == activity) {
        return
    }

    // Same flag and fileName keys as the merge launcher, but no key.data type.
    val intent = Intent(activity, AudioMixingActivity::class.java)
    intent.putExtra("isLongModeChecked", isLongModeChecked)
    intent.putExtra("isRepeatChecked", isRepeatChecked)
    intent.putExtra("fileName", fileName)
    activity.startActivity(intent)
}


/**
 * 启动 历史音频回听页
 */
fun gotoAudioReviewActivity(activity: Activity?,
    arg: AudioReviewArgItem, item : FileExtItem) {
    if (null == activity) {
        return
    }
    // 权限判断 => 请求权限
    if (!PermissionUtil.areAllPermissionsGranted(
            activity, PermissionCheckModel.getStoragePermissions())) {
        // If any storage permission is missing, they are requested with request code 10 and the
        // method returns; neither the database update nor the launch happens, so the caller must
        // call again after the grant.
        PermissionUtil.requestPermission(
            activity, PermissionCheckModel.getStoragePermissions(), 10)
        return
    }
    // 更新录音历史文件创建时间
    val curUpdateItem = item.setCreateTime(System.currentTimeMillis())
        .setFileHighLightState(false)
        .setFileDealState(false)
    // The item's create time is set to the current epoch milliseconds and its highlight and deal
    // flags are cleared, then update() writes it back; this runs before startActivity, so the
    // record is already changed when the review screen opens.
    curUpdateItem.update()

    val intent = Intent(activity, AudioReviewActivity::class.java)
    intent.putExtra("key.data", arg)
    // The key for the item is a literal string with Chinese characters, and AudioReviewActivity
    // has to read that exact string.
    intent.putExtra("FileExtItem数据结构体", item)
    activity.startActivity(intent)
}


/**
 *  启动 语音回听页 通过文件路径跳转
 *
 */
fun gotoAudioReviewActivityByPath(activity: Activity?,
        filePath : String, item: FileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(filePath)!!,
        firstEnter : Boolean = true, page: EnPage = EnPage.FILE_FRAGMENT_PAGE) {
    // Logs item fields before any null check. A null activity is handled inside
    // gotoAudioReviewActivity, which returns without launching.
    LOG.log("GotoActivityUtil", "gotoAudioReviewActivity A $filePath whereFrom:$firstEnter " +
            "translatePath:${item.translateFilePath} shiBiePath:${item.recognizeFilePath} " +
            "translateType:${item.fileType}")
    // When the caller omits item, the default looks it up by filePath when the call is made, and
    // the !! throws NullPointerException if no record exists, before anything is logged. The
    // defaults are first-enter true and the file-fragment page.
    val arg = AudioReviewArgItem()
    arg.filePath = filePath
    arg.setFirstEnter(firstEnter)
    arg.page = page
    // All null-activity and storage-permission handling happens inside gotoAudioReviewActivity.
    gotoAudioReviewActivity(activity, arg, item)
}


/**
 * 启动 音频分割页
 */
fun gotoAudioSplitActivity(context: Context?, filePath: String, @StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioSplitActivity $filePath")
    if (null == context) {
        return
    }
    // Same null-context and empty-path guards as the change-voice and editor launchers, with the
    // path under key.data and the resource id under key.hdname.
    if (TextUtils.isEmpty(filePath)) {
        return
    }

    val intent = Intent(context, AudioSplitActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    context.startActivity(intent)
}


/**
 * 环绕立体声页
 */
fun gotoAudioStereoSurroundActivity(context: Context?, filePath: String,@StringRes hdName : Int) {
    LOG.log("GotoActivityUtil", "gotoAudioStereoSurroundActivity $filePath")
    if (null == context) {
        return
    }
    if (TextUtils.isEmpty(filePath)) {
        return
    }

    val intent = Intent(context, AudioStereoSurroundActivity::class.java)
    intent.putExtra("key.data", filePath)
    intent.putExtra("key.hdname", hdName)
    context.startActivity(intent)
}


/**
 *  启动 立体声合成页
 */
fun gotoStereoSynthesisActivity(activity: Activity?, fileName : String) {
    LOG.log("GotoActivityUtil", "gotoStereoSynthesisActivity")
    if (null == activity) {
        return
    }
    val intent = Intent(activity, AudioStereoSynthesisActivity::class.java)
    // The output name uses the "fileName" key, shared with the merge and mixing launchers.
    intent.putExtra("fileName", fileName)
    activity.startActivity(intent)
}

/**
 * 启动 注销账号网页
 */
fun gotoCancelAccountWebPage(activity: Activity?) {
    if (null == activity) {
        return
    }
    // logoutUrl takes no context, unlike the privacy and user-agreement URLs, which are built from
    // the activity.
    val url = HttpServerProperties.logoutUrl()
    activity.openWebViewActivity("", url)
}


/**
 *  启动 导入文档页
 */
fun gotoDocumentImportActivity(activity: Activity?, @EnTextToVoiceSource sourcePage : Int) {
    LOG.log("GotoActivityUtil", "gotoDocumentImportActivity ")
    if (null == activity) {
        return
    }

    val intent = Intent(activity, DocumentImportActivity::class.java)
    intent.putExtra("key.source.page", sourcePage)
    activity.startActivity(intent)
}


/**
 *  启动 一键绑定页
 */
fun gotoFastBindActivity(activity: Activity?, type: EnAliAuthType) {
    LOG.log("GotoActivityUtil", "gotoFastBindActivity ")
    if (null == activity) {
        return
    }

    val intent =  Intent(activity, FastBindActivity::class.java)
    // The EnAliAuthType goes under key.data; gotoFastLoginActivity sends its type the same way.
    intent.putExtra("key.data", type)
    activity.startActivity(intent)
}


/**
 *  启动 一键登录页
 */
fun gotoFastLoginActivity(activity: Activity?, type: EnAliAuthType) {
    LOG.log("GotoActivityUtil", "gotoFastLoginActivity ")
    if (null == activity) {
        return
    }

    val intent = Intent(activity, FastLoginActivity::class.java)
    intent.putExtra("key.data", type)
    activity.startActivity(intent)
}


/**
 *  启动 文件管理页
 */
fun gotoFileManagerActivity(activity: Activity?, saveFolderName : String?) {
    LOG.log("GotoActivityUtil", "gotoFileManagerActivity $saveFolderName")
    if (null == activity) {
        return
    }

    val intent = Intent(activity, FileManagerActivity::class.java)
    // saveFolderName may be null, which leaves key.data present but empty for the file manager.
    intent.putExtra("key.data", saveFolderName)
    activity.startActivity(intent)
}

/**
 *  文件页: the main screen on its file tab. [position] is the list row meant; the file list opens
 *  at its top (0), where the newest file stands.
 */
fun gotoFileActivity(activity: Activity?, position: Int) {
    LOG.log("GotoActivityUtil", "gotoFileActivity $position")
    // Inside a MainActivity it calls gotoPage(1) in place instead of starting a new instance; any
    // other caller, including null, goes through gotoMainActivity, which returns on null.
    if (activity is MainActivity) {
        activity.gotoPage(1)
    } else {
        gotoMainActivity(activity)
    }
}

/**
 *  图片裁剪页
 */
fun gotoImageCropActivity(activity: Activity?, requestCode: Int) {
    LOG.log("GotoActivityUtil", "gotoImageCropActivity ")
    if (null == activity) {
        return
    }

    val intent = Intent(activity, ImageCropActivity::class.java)
    // The Int parameter travels under key.source.page, the key the text-to-voice and
    // document-import launchers use for their source page.
    intent.putExtra("key.source.page", requestCode)
    activity.startActivity(intent)
}

/**
 *  启动 音频导入页
 */
fun gotoImportAudioActivity(activity: Activity?, saveFolderName : String? , @StringRes hdANameId : Int) {
    LOG.log("GotoActivityUtil", "gotoImportAudioActivity $saveFolderName")
    if (null == activity) {
        return
    }

    val intent = Intent()
    // Overseas-channel builds open GoogleImportAudioActivity and the others open
    // ImportAudioActivity. Both get the folder under key.data and the string-resource id under
    // key.arg, not the key.hdname key the editors use.
    if (ChannelDesignUtil.isOverseasChannel()) {
        intent.setClass(activity, GoogleImportAudioActivity::class.java)
    } else {
        intent.setClass(activity, ImportAudioActivity::class.java)
    }
    intent.putExtra("key.data", saveFolderName )
    intent.putExtra("key.arg", hdANameId)
    activity.startActivity(intent)
}


/**
 * 启动 导入提示页
 */
fun gotoImportPromptActivity(activity: Activity?) {
    if (null == activity) {
        return
    }

    // Started for a result with request code 10116, the same number gotoProofEditActivity uses.
    activity.startActivityForResult(
        Intent(activity, ImportPromptActivity::class.java), 10116)
}

/**
 * 主页跳转入口
 */
fun gotoMainActivity(context: Context?) {
    LOG.log("GotoActivityUtil", "gotoMainActivity ")
    // Passing a null arg starts MainActivity with key.data stored but holding no value.
    gotoMainActivityWithArg(context, null)
}


/**
 *  带参数的主页跳转入口
 */
fun gotoMainActivityWithArg(context: Context?, arg: AudioReviewArgItem?) {
    LOG.log("GotoActivityUtil", "gotoMainActivity $arg")
    if (null == context) {
        return
    }
    // MainActivity is singleTask: a running one gets onNewIntent. Either way handleAudioReviewIntent
    // reads the arg under key.data and opens the file page, then the review page.
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtra("key.data", arg)
    // A non-Activity Context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK for
    // that caller; an Activity caller starts MainActivity in its own task without the flag.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}


/**
 *  主页文件页跳转入口
 */
@SuppressLint("CheckResult")
fun gotoMainActivityFileFragment(activity: Activity, toFilePath :  String) {
    // An empty path returns before the arg is built, the lookup runs or anything is launched.
    if (toFilePath.isEmpty()) {
        return
    }
    // The arg carries the same values that gotoAudioReviewActivityByPath uses by default: the
    // path, first-enter true and the file-fragment page.
    val arg = AudioReviewArgItem()
    arg.filePath = toFilePath
    arg.setFirstEnter(true)
    arg.page = EnPage.FILE_FRAGMENT_PAGE
    val curFilePath = arg.filePath
    FileExtItemDbUtil.queryItemDataByFilePath(curFilePath)
    // MainActivity switches to the file page and opens this file's review page.
    gotoMainActivityWithArg(activity, arg)
}

/**
 *  启动多音字方法
 */
fun gotoPolyphonicActivity(activity: Activity, sourcePage: Int, editTextCursor: Int, text: String, extraList: HashSet<FileExtra>) {
    // The activity is non-null here, unlike most of the launchers in this file, so callers must
    // already hold an Activity.
    val intent = Intent(activity, PolyphonicActivity::class.java)
    // extraList is a HashSet, so it goes through putExtra's Serializable overload, and its
    // FileExtra elements must also be serializable for the intent to be sent. The cursor position
    // and text go alongside it, and the result returns under request code 11003.
    intent.putExtra("sourcePage", sourcePage)
    intent.putExtra("text", text)
    intent.putExtra("editTextCursor", editTextCursor)
    intent.putExtra("extraList", extraList)
    activity.startActivityForResult(intent, 11003)
}

/**
 * 隐私政策
 */
fun gotoPrivacyPolicyWebPage(activity: Activity?) {
    if (null == activity) {
        return
    }

    // privacyUrl is built from the activity, like userAgreementUrl and unlike logoutUrl.
    val url = HttpServerProperties.privacyUrl(activity)
    activity.openWebViewActivity("", url)
}




/**
 * 启动 提词器设置页
 */
fun gotoPrompterSetActivity(activity: Activity?) {
    LOG.log("GotoActivityUtil", "gotoPrompterSetActivity ")
    if (null == activity) {
        return
    }

    activity.startActivity(Intent(activity, PrompterSetActivity::class.java))
}


/**
 * 启动 校对编辑页
 */
fun gotoProofEditActivity(activity: Activity?, filePath: String,
                                      srtFilePath :String ,
                                      subtitles: ArrayList<Subtitle>,
                                      curTime  : Long) {
    LOG.log("GotoActivityUtil", "gotoProofEditActivity")
    if (null == activity) {
        return
    }
    // The audio path, current time and SRT path travel as Intent extras.
    val intent = Intent(activity, ProofEditActivity::class.java)
    intent.putExtra("Audio_Path", filePath)
    intent.putExtra("Cur_Time", curTime)
    intent.putExtra("srt_file_path", srtFilePath)
    // The subtitle list goes only through an EditDetailUseCase stored before startActivity, while
    // filePath and curTime are sent both there and as extras. The result returns under request
    // code 10116.
    TransientDataProvider.getInstance().putUseCase(EditDetailUseCase(filePath, subtitles, curTime))
    activity.startActivityForResult(intent, 10116)
}
