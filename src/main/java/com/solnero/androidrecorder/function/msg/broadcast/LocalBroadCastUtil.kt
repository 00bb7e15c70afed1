/*
 * Notifies other parts of the app through in-process broadcasts sent with LocalBroadcastManager on
 * the context from AppContext. Each broadcast uses a fixed action string that receivers must match
 * exactly. A few helpers send nothing and instead queue a use case object on
 * TransientDataProvider. Payloads travel as extras under "key.data", "data" and "shibieString".
 * @JvmStatic lets Java call every member as a static method on LocalBroadCastUtil.
 */
package com.solnero.androidrecorder.function.msg.broadcast

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RefreshAliTokenUseCase
import com.solnero.androidrecorder.data.usecase.request.RefreshTxTokenUseCase
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG

import kotlin.jvm.JvmStatic

/**
 * 使用LocalBroadcastManager发送本地广播
 */
object LocalBroadCastUtil {

    /**
     * 通知AudioDetailActivity设置数据
     *
     */
    @JvmStatic
    fun sendAudioDetailBroadCast(arg: AudioReviewArgItem){
        val context = AppContext.getContext()
        val intent = Intent("action.to.file_fragment.audio_detail_activity").apply {
            putExtra("key.data",arg)
        }
        // Local broadcasts stay inside this process and are delivered later on the main thread, so
        // no receiver runs before this call returns.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    }

    @JvmStatic
    fun getFileExtItemExtra(intent: Intent): FileExtItem? {
        // Returns null both when "key.data" is absent (casting null to a non-null FileExtItem
        // throws) and when it holds another type, such as the AudioReviewArgItem from
        // sendAudioDetailBroadCast.
        return try {
            intent.getSerializableExtra("key.data") as FileExtItem
        }catch (e: Exception){
            null
        }
    }


    /**
     * 发送添加翻译任务广播
     */
    @JvmStatic
    fun sendTranslateTaskAddBroadCast(recognizeCache: String, item: FileExtItem){
        LOG.e("","请求翻译状态 fanyi")
        val context = AppContext.getContext()
        // Receivers read the item from "data" and the recognizeCache string from "shibieString",
        // not from "key.data" as with the other item broadcasts.
        val intent = Intent("broadcast.task.translate.add").apply {
            putExtra("data",item)
            putExtra("shibieString",recognizeCache)
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 通知移动到其他文件夹
     */
    @JvmStatic
    fun sendMoveToOtherFolderBroadCast(){
        // This broadcast and the other action-only ones carry no extras, so receivers must reload
        // any data they need.
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("cn.hd.move.to.other.folder"))
    }


    @JvmStatic
    fun sendCloudDownloadItemBroadCast(){
        LOG.e("","sendCloudDownloadItemBroadCast ")
        LocalBroadcastManager.getInstance(AppContext.getContext())
            .sendBroadcast(
                Intent("cn.hd.cloud.download.item")
                )

    }

    @JvmStatic
    fun sendCreateNewItemBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("cn.hd.create_new_item"))

    }

    @JvmStatic
    fun sendDeleteItemBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("cn.hd.delete.item"))
    }



    /**
     * 通知文件列表数据有更新
     */
    @JvmStatic
    fun sendUpdateFileListBroadCast(){
        val context = AppContext.getContext()
        val intent = Intent("cn.ExtItem.update.file.list")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * 请求刷新阿里Token
     */
    @JvmStatic
    fun requestRefreshAliToken(){
        // Nothing is broadcast here: the refresh use case is handed to the shared
        // TransientDataProvider, and it runs wherever that provider's use cases are consumed.
        TransientDataProvider.getInstance().putUseCase(RefreshAliTokenUseCase())
    }


    /**
     * 阿里token失败广播
     */
    @JvmStatic
    fun sendAliTokenFailBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("com.hundun.ali.token.fail.record.action"))
    }

    /**
     * 阿里token继续录音广播
     */
    @JvmStatic
    fun sendAliTokenContinueBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("com.hundun.ali.token.continue.record.action"))
    }



    /**
     * 请求刷新TX Token
     */
    @JvmStatic
    fun requestRefreshTxToken(){
        // Queues its use case the same way as the other token refresh request. Its fail and
        // continue outcomes use the two separate actions below.
        TransientDataProvider.getInstance().putUseCase(RefreshTxTokenUseCase())
    }


    /**
     * TX token失败广播
     */
    @JvmStatic
    fun sendTxTokenFailBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("com.hundun.tx.token.fail.record.action"))
    }


    /**
     * TX token继续录音广播
     */
    @JvmStatic
    fun sendTxTokenContinueBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("com.hundun.tx.token.continue.record.action"))
    }


    @JvmStatic
    fun sendFileFragmentBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("com.solnero.to.FileFragment"))
    }

    @JvmStatic
    fun sendUpdateHistoryFilesBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("cn.solnero.update.history.files"))
    }


    @JvmStatic
    fun sendBackgroundLooperStartBroadCast(){
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(Intent("com.hd.background.looper.start"))
    }



    @JvmStatic
    fun sendTaskStatusUpdate(transientDataProvider: TransientDataProvider,bean: FileExtItem, type:String, state:String, result:String){
        LOG.e("","sendTaskStatusUpdate state:$state result:$result")
        // Uses the provider passed in rather than getInstance() and sends no broadcast. The type,
        // state and result strings go unchanged into the TaskStatusUpdateBean.
        transientDataProvider.putUseCase( TaskStatusUpdateBean(bean, type, state, result))
    }

    /**
     * 通知文件条目有更新
     */
    @JvmStatic
    fun sendUpdateFileItemBroadCast(item: FileExtItem) {
        val context = AppContext.getContext()
        val intent = Intent("cn.ExtItem.update.file.item")
        // Puts the item under "key.data", the key getFileExtItemExtra reads, so receivers can
        // recover it with that helper.
        intent.putExtra("key.data",item)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)


    }
}
