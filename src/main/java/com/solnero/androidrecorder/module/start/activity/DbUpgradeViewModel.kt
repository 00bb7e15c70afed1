/*
 * Merges each stored file record with its transcription history into one combined extended record,
 * then signals that the merge is done. upgradeDb starts a coroutine in viewModelScope and does all
 * reads and writes on the IO dispatcher. Only after that block returns does it post true to
 * upgradeResult, which observers wait on. A file record with no matching history is skipped and
 * never written.
 */
package com.solnero.androidrecorder.module.start.activity

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.FileItemDbUtil
import com.solnero.androidrecorder.function.db.utils.TransHistoryBeanDbUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.util.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 数据库升级逻辑：将 FileItem 与对应的转写记录合并写入 FileExtItem
 */
class DbUpgradeViewModel @ViewModelInject constructor() : BaseViewModel() {

    companion object {
        private const val TAG = "DbUpgradeViewModel"
    }

    /**
     * The shown code only posts true, once per upgradeDb call, after every record has been
     * processed.
     */
    val upgradeResult: MutableLiveData<Boolean> = MutableLiveData()

    fun upgradeDb() {
        LOG.i(TAG, "doDbUpgradeRunnable")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LOG.i(TAG, "数据升级 开始")
                val fileItemArr = FileItemDbUtil.list()
                fileItemArr.forEach { fileItem ->
                    val fileExtItem = FileExtItem()
                    fileExtItem.setFileItem(fileItem)
                    // The lookup is keyed by filePath; a null result means this file gets no
                    // combined record.
                    val transHistoryBean =
                        TransHistoryBeanDbUtil.queryItemDataByFilePath(fileItem.filePath)
                    if (transHistoryBean != null) {
                        fileExtItem.setTransHistoryBean(transHistoryBean)
                        FileExtItemDbUtil.insertOrReplace(fileExtItem)
                        LOG.i(TAG, "数据升级中 $fileExtItem")
                    }
                }
                LOG.i(TAG, "数据升级 结束")
            }
            // Runs back in viewModelScope's context, after the IO block has finished.
            upgradeResult.postValue(true)
        }
    }

}
