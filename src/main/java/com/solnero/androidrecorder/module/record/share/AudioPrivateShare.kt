/*
 * Builds a private-link share message for a recorded audio file and sends it through the system
 * share sheet or WeChat. share() first turns the PrivateShareBean into an AudioShareBean through
 * buildAudioShareBean, then the enum type picks the channel. The link is built by putting the
 * share tag, URL, file size and duration into JSON, Base64-encoding it and appending it to the
 * private link host. The WeChat paths send only after prepareApi calls back, and every path checks
 * that the activity is still alive first.
 */
package com.solnero.androidrecorder.module.record.share

import android.app.Activity

import com.google.gson.Gson
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.PrivateShareBean
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.function.encryption.Base64Util
import com.solnero.androidrecorder.function.music.MediaPlayerFileUtils
import com.solnero.androidrecorder.network.beans.cloud.share.H5ShareCloudFileBean
import com.solnero.androidrecorder.network.config.HttpServerProperties
import com.solnero.androidrecorder.network.request.h5.ShareType
import com.solnero.androidrecorder.network.request.share.QQShareModel
import com.solnero.androidrecorder.network.request.share.WeChatShareModel
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.File

/**
 * ClassName AudioPrivateShare
 * Description 音频私密链接分享
 */
class AudioPrivateShare {

    /**
     * Created on the first WeChat share and then reused by both WeChat paths of this instance.
     */
    private val weChatShareModel: WeChatShareModel by lazy {
        WeChatShareModel()
    }

    private val qqShareModel: QQShareModel by lazy {
        QQShareModel()
    }

    /**
     * 系统分享
     */
    private fun shareBySystem(activity: Activity, audioShareBean: AudioShareBean) {
        // The activity may have finished by the time this runs; in that case nothing is shared.
        if (activity.isActivityAlive()) {
            ShareUtil
                .shareText(activity, audioShareBean.title, audioShareBean.description)
        }
    }

    /**
     * 微信朋友圈分享
     */
    private fun shareToWeChatFriends(activity: Activity, audioShareBean: AudioShareBean) {
        // Sending waits for onApiReady, so it may run later than this call; only the description
        // text is sent, and it already holds the link and code.
        weChatShareModel.prepareApi(activity,
            object : WeChatShareModel.WeChatSharePrepareCallback {
                override fun onApiReady(iwxapi: IWXAPI) {
                    if (activity.isActivityAlive()) {
                        WeChatShareModel.shareText(
                            activity,
                            audioShareBean.description,
                            ShareType.WE_CHAT_MOMENT
                        )
                    }
                }
            })
    }


    /**
     * 微信好友分享
     */
    private fun shareToWeChat(activity: Activity, audioShareBean: AudioShareBean) {
        weChatShareModel.prepareApi(activity,
            object : WeChatShareModel.WeChatSharePrepareCallback {
                override fun onApiReady(iwxapi: IWXAPI) {
                    if (activity.isActivityAlive()) {
                        WeChatShareModel.shareText(
                            activity,
                            audioShareBean.description,
                            ShareType.WE_CHAT_FRIEND
                        )
                    }
                }
            })
    }

    /**
     * 分享bean构建
     */
    private fun buildAudioShareBean(privateShareBean: PrivateShareBean): AudioShareBean {
        //获取文件对象
        val shareFileBean = H5ShareCloudFileBean()
        // Size and duration below are read from this local file; if the file is missing, length()
        // gives 0.
        val audioFilePath = privateShareBean.item.filePath
        val audioFile = File(audioFilePath)

        //分享文件对象
        shareFileBean.sharetag = privateShareBean.shareTag
        shareFileBean.shareurl = privateShareBean.shareUrl
        shareFileBean.size = audioFile.length()
        shareFileBean.duration = MediaPlayerFileUtils.getFileDuration(audioFile)

        //构建b64
        var b64Content = Gson().toJson(shareFileBean)
        b64Content = Base64Util.encode(b64Content)
        // Line breaks from the encoder are removed so the content query value stays on one line.
        b64Content = b64Content.replace("\n", "")
        // The encoded JSON becomes the value of the content parameter, so the link reads
        // host?content=<Base64 JSON>.
        val shareWebHost = HttpServerProperties.privateLinkUrl() + "?content="
        val shareUrl = shareWebHost + b64Content
        // The message carries the link, the extraction code and a seven-day validity note.
        val shareTitle =
            "好友用私密链接分享了一段录音给你，快点开看看吧：\n链接：" + shareUrl + " \n提取码：" + privateShareBean.shareCode + "  \n有效期：7天"
        val shareDetail: String = audioFile.name

        // The file name goes into title and the full message into description; the system share
        // sends both, while WeChat sends only description.
        return AudioShareBean(url = shareUrl, title = shareDetail, description = shareTitle)
    }


    /**
     * The bean is always built first, so the file is read even for types that fall to the empty
     * else branch and share nothing.
     */
    fun share(
        activity: Activity,
        type: EnShareFunctionModelType,
        privateShareBean: PrivateShareBean
    ) {

        //构建分享bean
        val shareModel = buildAudioShareBean(privateShareBean)
        //选择方式分享
        when (type) {
            EnShareFunctionModelType.WECHAT -> {
                shareToWeChat(activity, shareModel)
            }

            EnShareFunctionModelType.SYSTEM -> {
                shareBySystem(activity, shareModel)
            }

            EnShareFunctionModelType.FRIENDS -> {
                shareToWeChatFriends(activity, shareModel)
            }

            else -> {}
        }
    }
}
