/*
 * Sets up the analytics tracker for the application. initSensors builds the service and OCPC
 * endpoints from AppConfig, creates the tracker, turns on ads analysis mode, and reports launch
 * and a channel activity. It then gives WebView a per-process data directory and, in the main
 * process only, asks MiitHelper for device IDs, whose callback reports the OAID.
 */
package com.solnero.androidhudunvideo.sdk.sensors

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView

import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.UrlManager
import com.solnero.sensors.bean.HdContextProperties

class SensorsInitialize(private val application: MyApplication) {

    /**
     * Callback given to MiitHelper that forwards the OAID to the tracker; a failure there only
     * prints a stack trace.
     */
    private val appIdsUpdater: MiitHelper.AppIdsUpdater =
        MiitHelper.AppIdsUpdater { oaId ->
            try {
                oaId.toString()
                SensorsTrackerFactory.getSensorsTracker().trackOAID(oaId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * 获取进程名
     */
    private fun getProcessNameByPid(context: Context, pid: Int): String {
        // ActivityManager是一个管理多个进程的实例
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getRunningAppProcesses可以获取到正在运行的进程列表
        for (process in activityManager.runningAppProcesses) {
            // Finds the running process whose pid matches; if none matches, the method returns an
            // empty name.
            if (process.pid == pid) {
                return process.processName
            }
        }
        return ""
    }

    /**
     * 判定是否是主进程
     */
    private fun isMainProcess(): Boolean {
        var result: Boolean
        try {
            val mainProcessName =
                MyApplication.context.applicationInfo.processName
            val pid = Process.myPid()
            val currentProcessName = getProcessNameByPid(application, pid)
            // An empty process name, like an exception, counts as the main process, so device IDs
            // are still requested when the process cannot be identified.
            result = if (!TextUtils.isEmpty(currentProcessName)) {
                mainProcessName.equals(currentProcessName, ignoreCase = true)
            } else {
                true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return true
        }
        return result
    }


    private fun setWebViewDataSuffix(context: Context) {
        // Only on API 28 and above, where WebView data directories can be given a per-process
        // suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = Application.getProcessName()
            val applicationInfo: ApplicationInfo = context.applicationInfo
            val name: String = applicationInfo.processName
            // Only processes other than the main one get a suffix, so the main process keeps the
            // default WebView directory and others do not share it.
            if (!TextUtils.equals(name, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * 初始化埋点统计
     */
    fun initSensors() {
        val builder = UrlManager.builder()
        val appConfig = AppConfig
        val url = builder
            .withServiceUrl(appConfig.serviceUrl)
            .withOcpcUrl(appConfig.ocpcUrl)
            .build()
        // Has to run before any getSensorsTracker call below, which all use the instance created
        // here.
        SensorsTrackerFactory.createInstance(
            application,
            appConfig.sensorsAppKey,
            url
        )
        SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true)
        val hdContextProperties = HdContextProperties()
        SensorsTrackerFactory.getSensorsTracker()
            .trackLaunch(application, hdContextProperties)
        SensorsTrackerFactory.getSensorsTracker()
            .trackActivity("SENSORS_CHANNEL", HdContextProperties())
        //分区WebView
        setWebViewDataSuffix(application)
        // Device ID lookup and the OAID report happen only in the main process, so other processes
        // of the app do not send it again.
        if (isMainProcess()) {
            MiitHelper(appIdsUpdater).getDeviceIds(application)
        }
    }
}
