/*
 * Turns a recording's public share data into a share link and sends it through the system share
 * sheet or WeChat. share() first builds the link from the bean and its item, then routes by share
 * type to a private sender. Each sender uses the recording file's name as the title and pairs the
 * link with a localized description. The WeChat senders wait for WeChatShareModel.prepareApi to
 * hand back a ready API before posting a webpage share.
 */
package com.solnero.androidrecorder.module.record.share

import android.app.Activity
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.PublicShareBean
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.network.request.h5.ShareType
import com.solnero.androidrecorder.network.request.share.H5Sharer
import com.solnero.androidrecorder.network.request.share.QQShareModel
import com.solnero.androidrecorder.network.request.share.WeChatShareModel
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File

class AudioPublicShare {

    /**
     * Created on first use; every share() call touches it, since the link is built before routing.
     */
    private val h5Sharer by lazy {
        H5Sharer()
    }

    private val weChatShareModel by lazy {
        WeChatShareModel()
    }

    private val qqShareModel by lazy {
        QQShareModel()
    }

    /**
     * Returns without sharing if the activity is no longer alive, so no chooser opens on a dead
     * screen.
     */
    private fun shareBySystem(activity: Activity, item: FileExtItem, url: String) {
        if (!activity.isActivityAlive()) {
            return
        }
        val file = File(item.filePath)
        val fileName = file.name
        // The link is appended straight after the description string, with no separator added
        // here.
        val shareContent = activity.resources.getString(R.string.system_share_description) + url
        ShareUtil.shareText(activity, fileName, shareContent)
    }

    private fun shareToWeChatFriends(activity: Activity, item: FileExtItem, url: String) {

        // The share runs inside the readiness callback, so it may fire after the activity has
        // changed state.
        weChatShareModel.prepareApi(activity, object : WeChatShareModel.WeChatSharePrepareCallback {
            override fun onApiReady(iwxapi: IWXAPI) {
                // Re-checked here because the activity may have finished while the API was being
                // prepared.
                if (!activity.isActivityAlive()) {
                    return
                }
                val file = File(item.filePath)
                val fileName = file.name
                val shareContent = activity.resources.getString(R.string.share_description_1)
                // Posts with the WE_CHAT_MOMENT target type.
                WeChatShareModel.shareWebpage(activity, url, fileName, shareContent, ShareType.WE_CHAT_MOMENT)
            }
        })
    }

    private fun shareToWeChat(activity: Activity, item: FileExtItem, url: String) {
        weChatShareModel.prepareApi(activity, object : WeChatShareModel.WeChatSharePrepareCallback {
            override fun onApiReady(iwxapi: IWXAPI) {
                if (!activity.isActivityAlive()) {
                    return
                }
                val file = File(item.filePath)
                val fileName = file.name
                val shareContent = activity.resources.getString(R.string.share_description_1)
                // Posts with the WE_CHAT_FRIEND target type.
                WeChatShareModel.shareWebpage(activity, url, fileName, shareContent, ShareType.WE_CHAT_FRIEND)
            }
        })
    }

    fun share(activity: Activity, type: EnShareFunctionModelType, publicShareBean: PublicShareBean) {

        // Built once, before routing, for every type, including types whose branch sends nothing.
        val url: String = h5Sharer.buildShareUrl(publicShareBean.item, publicShareBean)

        when(type){
            EnShareFunctionModelType.SYSTEM -> {
                shareBySystem(activity, publicShareBean.item, url)
            }

            EnShareFunctionModelType.FRIENDS -> {
                shareToWeChatFriends(activity, publicShareBean.item, url)
            }

            EnShareFunctionModelType.WECHAT -> {
                shareToWeChat(activity, publicShareBean.item, url)
            }

            EnShareFunctionModelType.QQ -> {

            }

            else -> {

            }
        }

    }
}
