/*
 * Startup view model: as soon as it is created, it stores a clock offset from the server's UTC
 * time and loads cloud-activity data into MyApplication. init(MyApplication) separately sets up
 * the capture SDK, the Tencent and WeChat handles and MultiDex. initAbTest asks the server which
 * A/B plan to use. Each request writes its result and notifies LiveEventBus subscribers only on
 * ResultKT.Success; failures are ignored without any signal.
 */
package com.solnero.androidhudunvideo.viewmodel

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.multidex.MultiDex
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.repository.remote.CloudActivityRemoteRepository
import com.solnero.androidhudunvideo.model.repository.remote.CommonRemoteRepository
import com.solnero.androidhudunvideo.model.repository.remote.InitRepository
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.sensors.utils.SensorsUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.welnelin.api.CaptureManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent

class MainViewModel @ViewModelInject constructor(): BaseViewModel() {

    private val commonRemoteRepository by lazy { CommonRemoteRepository() }

    private val cloudActivityRemoteRepository by lazy { CloudActivityRemoteRepository() }

    private val initRepository by lazy { InitRepository() }

    /**
     * Both fetches start on construction, before any caller touches the view model.
     */
    init {
        fetchTimeDiffrence()
        fetchCloudActivity()
    }

    private fun fetchCloudActivity() {
        launch {
            val result = cloudActivityRemoteRepository.getCloudActivity()
            if (result is ResultKT.Success) {
                val data = result.data
                MyApplication.setCloudActivity(data)
                // The event carries an empty payload, so subscribers to CloudActivityCode must
                // read the data from MyApplication, which is stored just before the post.
                LiveEventBus.get<Any>("CloudActivityCode").post("")
            }
        }
    }

    fun fetchTimeDiffrence() {
        launch {
            val result = commonRemoteRepository.getUTCTime()
            if (result is ResultKT.Success) {
                val data = result.data
                // This is the offset in seconds, server minus device: a utctime of 1000 with a
                // device clock of 990000 ms gives 1000 - 990 = 10.
                val timeDifference = data.utctime - System.currentTimeMillis() / 1000
                GetLocalParam.timeDifference = timeDifference
            }
        }
    }

    //初始化Tencent
    private fun initTencent(myApplication: MyApplication, TENCENT_APP_ID: String) {
        // Any exception from creating the instance is printed and swallowed, so MyApplication gets
        // no new Tencent instance.
        try {
            val tencent = Tencent.createInstance(TENCENT_APP_ID, myApplication)
            MyApplication.setTencent(tencent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //初始化WxApi
    private fun initWeChat(myApplication: MyApplication, APP_ID_WX: String) {
        // The final true asks the WeChat SDK to check the app signature.
        val wxApi = WXAPIFactory.createWXAPI(myApplication, APP_ID_WX, true)
        MyApplication.setWxApi(wxApi)
        // 将应用的appId注册到微信
        MyApplication.getWxApi().registerApp(APP_ID_WX)
    }

    /**
     *   AB test
     */
    fun initAbTest(context: Context){
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = packageInfo.versionName
        launch{
            val result = initRepository.getHdAB(SensorsUtil.getAndroidId(context), 39.toString(), versionCode)
            if (result is ResultKT.Success) {
                // Only the exact name "A" selects plan A; any other value, including null, selects
                // B. ABCode subscribers then read GetLocalParam.abPlan.
                GetLocalParam.abPlan = "A" == result.data.ab_task_name //true为A方案，false为B方案
                LiveEventBus.get<Any>("ABCode").post("")
            }
        }
    }

    /**
     *          初始化
     */
    fun init(myApplication: MyApplication){
        // The capture SDK is set up first, and markTaskStart comes before the Tencent, WeChat and
        // MultiDex steps, so the reportTask call at the end brackets all of them.
        CaptureManager.initilize(myApplication, AppConfig.APP_M_KEY, AppConfig.APP_C_KEY, AppConfig.APP_TITLE, false)
        SCConfig.markTaskStart()
        val TENCENT_APP_ID = "YOUR_TENCENT_APP_ID"

        initTencent(myApplication, TENCENT_APP_ID)

        val APP_ID_WX = "YOUR_WECHAT_APP_ID"

        initWeChat(myApplication, APP_ID_WX)

        MultiDex.install(myApplication)

        SCConfig.reportTask("应用程序启动时间")
    }
}
