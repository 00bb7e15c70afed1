/*
 * Runs the app's startup work for the welcome screen. startInit launches a coroutine in
 * viewModelScope, and initSdks runs the setup calls one after another on the IO dispatcher. Only
 * after all of them return does startInit mark the app as in the foreground and post true to
 * initCompleted, which the screen can observe before moving on.
 */
package com.solnero.androidrecorder.module.start.activity

import android.content.Context

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.function.crash.CrashHandler
import com.solnero.androidrecorder.function.file.scan.util.ScanUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.player.HdPlayerSdkInitHelper
import com.solnero.androidrecorder.module.webview.utils.WebBugFixUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.smartcropperlib.SmartCropper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeAppViewModel @ViewModelInject constructor() : BaseViewModel() {

    /**
     * This file only ever posts true here, once per startInit run.
     */
    val initCompleted: MutableLiveData<Boolean> = MutableLiveData();

    /**
     * Each call repeats the whole setup; if the scope is cancelled first, initCompleted is never
     * posted.
     */
    fun startInit() {
        viewModelScope.launch {
            val context = AppContext.instance.getContext();
            initSdks(context);

            AppContext.instance.setInForeground(true);

            // postValue hands the value over to the main thread for observers.
            initCompleted.postValue(true);
        }
    }


    private suspend fun initSdks(context: Context) {
        // withContext suspends startInit until every step below has finished.
        withContext(Dispatchers.IO){

            // 初始化配置信息
            ProfileApp.getInstance().load();

            // This runs after the profile has loaded, in the order written.
            LOG.init(context);

            ScanUtil.initRecordPath(context);
            // 初始化播放器的sdk
            HdPlayerSdkInitHelper.initSdk();
            //初始化智能裁剪sdk
            SmartCropper.buildImageDetector(context);

            //初始化异常捕获
            CrashHandler.getInstance().init(context);

            //初始化webview
            WebBugFixUtil.setWebViewDataSuffix(context);
        }
    }

    companion object
}
