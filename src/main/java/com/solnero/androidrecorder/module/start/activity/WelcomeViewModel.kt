/*
 * Runs the startup housekeeping off the main thread and reports the result through two LiveData
 * fields that the welcome activity observes. load works on the IO dispatcher inside
 * viewModelScope, so clearing the view model cancels it. It resolves the uuid, clears invalid file
 * records and creates directories, then posts true to exactly one of the two fields, depending on
 * whether the database needs an upgrade.
 */
package com.solnero.androidrecorder.module.start.activity

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeViewModel @ViewModelInject constructor(@ApplicationContext private val context: Context) : BaseViewModel() {

    companion object

    /**
     * Only true is ever posted, so observers react to the emission, not its value.
     */
    val dbUpgradeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val navigateLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun load() {
        viewModelScope.launch {
            // The cleanup and directory steps finish before the upgrade check, so both outcomes
            // see them done.
            withContext(Dispatchers.IO) {
                //创建用户uuid
                ProfileApp.getInstance().resolveUuid()
                //处理被异常中断的数据库数据
                FileExtItemDbUtil.clearInvalidData()

                //创建硬盘目录
                FileConfigManager.createDirectories(context)

                ChannelDesignUtil.isOverseasChannel()

                //处理数据更新
                if (GreenDaoDbManager.getInstance().needUpgrade()) {
                    // postValue is required here because this runs on an IO thread, where setValue
                    // would throw.
                    dbUpgradeLiveData.postValue(true)
                } else {
                    navigateLiveData.postValue(true)
                }
            }
        }
    }
}
