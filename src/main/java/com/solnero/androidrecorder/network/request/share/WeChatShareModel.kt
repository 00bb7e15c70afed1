/*
 * Sends plain text or web-page links to WeChat through one IWXAPI kept in the companion object,
 * which every instance and every static call shares. The companion init first fills it from
 * WXApiConsts, and prepareApi builds a new one only while it is still null, then hands it to the
 * caller's callback. Each share call checks that WeChat is installed, wraps the content with a PNG
 * logo thumbnail, and sends a request whose scene comes from ShareType.
 */
package com.solnero.androidrecorder.network.request.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.request.h5.ShareType
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.wxapi.WXApiConsts
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.ByteArrayOutputStream
import javax.inject.Inject

class WeChatShareModel @Inject constructor() {

    /*
        获取到IWXAPI的回调
     */
    interface WeChatSharePrepareCallback {
        /**
         * Called synchronously from prepareApi or createApi with the shared, non-null api.
         */
        fun onApiReady(wxApi: IWXAPI)
    }

    companion object {

        private var wxApi: IWXAPI? = null     //微信API

        init {
            // Runs once, on first use of the companion; createApi may later replace this value.
            wxApi = WXApiConsts.getInstance().api
        }

        /**
         * Encodes as lossless PNG, where the quality of 100 has no effect, and returns the bytes;
         * with needRecycle true the caller must not touch bmp afterwards.
         */
        fun compressBitmap(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            bmp.compress(
                Bitmap.CompressFormat.PNG,
                100,
                output
            )
            if (needRecycle) {
                bmp.recycle()
            }
            var result = output.toByteArray()
            try {
                output.close()
            } catch (e: Exception) {
            }
            return result
        }

        @DrawableRes
        private fun getLogoResId(): Int {
            return R.drawable.ic_share_logo
        }

        private fun checkWeChatInstalled(context: Context): Boolean {
            // Needs wxApi to be set, since the !! throws on null; returns false after showing the
            // not-installed toast.
            if (!wxApi!!.isWXAppInstalled()) {
                ToastUtils.showTextResId(R.string.we_chat_not_install)
                return false
            }
            return true
        }

        fun shareText(context: Context, text: String, judge: ShareType) {
            if (!checkWeChatInstalled(context)) {
                return
            }


            val textObj: WXTextObject = WXTextObject()
            textObj.text = text

            val msg: WXMediaMessage = WXMediaMessage()
            msg.mediaObject = textObj
            msg.description = text
            // The logo is decoded anew on each call and recycled inside compressBitmap once it is
            // encoded.
            val thumb: Bitmap = BitmapFactory.decodeResource(context.getResources(), getLogoResId())
            msg.thumbData = compressBitmap(thumb, true)

            val req: SendMessageToWX.Req = SendMessageToWX.Req()
            // The transaction id is the current time in milliseconds, so two shares in the same
            // millisecond get the same id.
            req.transaction = System.currentTimeMillis().toString() + ""
            req.message = msg

            req.scene = judge.value()

            wxApi!!.sendReq(req)
        }

        /**
         * 分享链接
         */
        fun shareWebpage(
            context: Context,
            url: String,
            title: String,
            description: String,
            judge: ShareType
        ) {

            if (!checkWeChatInstalled(context)) {
                return
            }

            val webpage: WXWebpageObject = WXWebpageObject()
            webpage.webpageUrl = url

            // Passing webpage to the constructor sets it as the media object, which shareText does
            // by assignment instead.
            val msg: WXMediaMessage = WXMediaMessage(webpage)
            msg.title = title
            msg.description = description
            val thumb: Bitmap = BitmapFactory.decodeResource(context.getResources(), getLogoResId())
            msg.thumbData = compressBitmap(thumb, true)

            val req: SendMessageToWX.Req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString() + ""
            req.message = msg

            req.scene = judge.value()

            wxApi!!.sendReq(req)
        }
    }


    /**
     * Only the most recent callback is kept; each prepareApi call overwrites it.
     */
    private var prepareCallback: WeChatSharePrepareCallback? = null


    /**
     * 生成一个api，用于微信APP的注册
     */
    private fun createApi(context: Context, appId: String) {
        // Writes the shared companion field, so later static share calls use this api too.
        wxApi = WXApiConsts.getInstance().createApi(context, appId)
        if (prepareCallback != null) {
            prepareCallback!!.onApiReady(wxApi!!)
        }
    }

    fun prepareApi(context: Context, callback: WeChatSharePrepareCallback) {

        // Stored before createApi runs, because createApi reads this field to notify the caller.
        prepareCallback = callback

        if (wxApi == null) {
            createApi(context, "YOUR_WECHAT_APP_ID")
        } else {
            prepareCallback!!.onApiReady(wxApi!!)
        }

    }

}
