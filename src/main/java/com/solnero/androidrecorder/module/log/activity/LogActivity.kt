/*
 * Lists log files from one of two sources and lets the user open or delete them. onCreate reads
 * the source from a LogUseCase in the transient data provider. For source 1 it collects files from
 * the HdLog folder under the external cache, otherwise from the tracker's trackLog. It drops files
 * of 60 bytes or less and shows the rest by name. Tapping an entry opens LogDetailActivity with
 * the file's absolute path, and the clear button wipes the current source and closes the screen.
 */
package com.solnero.androidrecorder.module.log.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.LogUseCase
import com.solnero.androidrecorder.databinding.ActivityLogBinding
import com.solnero.androidrecorder.databinding.ItemLogBinding
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.sensors.SensorsTrackerFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class LogActivity : Hilt_LogActivity(), AdapterView.OnItemClickListener {

    /**
     * Source selector: 1 means the HdLog directory and any other value means the tracker's log. It
     * stays 0, the tracker, when no LogUseCase was handed over.
     */
    private var logSource: Int = 0

    private var listAdapter: ListAdapter? = null

    private lateinit var mBinding: ActivityLogBinding

    // 日志目录
    private var logDir: File? = null

    // 读取到的日志文件集合
    private var logFiles: MutableList<File> = ArrayList()

    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    private fun finishActivity() {
        this.finish()
    }

    private fun initClickListener() {

        mBinding.btnBack.setOnClickListener { v: View? ->
            finishActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        mBinding.btnClear.setOnClickListener { v: View? ->
            clearLogsAndFinish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // 清除所有日志文件并关闭当前页面
    fun clearLogsAndFinish() {
        // Clearing follows the same source choice as onCreate, so only the kind of log that was
        // listed is removed.
        if (logSource == 1) {
            //hdLog
            logDir?.listFiles()?.forEach { FileUtils.deleteFile(it) }
        } else {
            //神策日志
            val sensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            sensorsTracker.trackLogger.clear()
        }
        // The adapter holds logFiles itself rather than a copy, so this also empties the
        // activity's list.
        listAdapter?.clearItems()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        if (transientDataProvider.hasUseCase(LogUseCase::class.java)) {
            // The use case is taken out of the provider here, and only its first component, the
            // log type, is used.
            val (logType) = transientDataProvider.removeUseCase(LogUseCase::class.java)!!
            logSource = logType
        }
        // 设置日志目录
        logDir =
            File(externalCacheDir!!.absolutePath + File.separator + "HdLog")
        val listView = findViewById<ListView>(R.id.listView)
        // 读取所有日志文件

        val files = if (logSource == 1) {
            //hdLog
            logDir!!.listFiles()
        } else {
            //神策日志
            val sensorsTracker = SensorsTrackerFactory.getSensorsTracker()
            sensorsTracker.trackLogger.trackLog
        }
        // 筛掉不超过 60 字节的文件
        if (!files.isNullOrEmpty()) {
            for (file in files) {
                if (file.length() > 60) {
                    logFiles.add(file)
                }
            }
        }

        // 设置适配器
        listAdapter = ListAdapter(this, logFiles)
        listView.adapter = listAdapter
        listView.onItemClickListener = this

        initClickListener()
    }

    /**
     * Shows each file by its name only, and item ids are simply the positions.
     */
    private class ListAdapter(private val context: Context, private val files: MutableList<File>) :
        BaseAdapter() {

        fun clearItems() {
            files.clear()
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return files.size
        }

        override fun getItem(position: Int): File {
            return files[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            val binding = ItemLogBinding.inflate(LayoutInflater.from(context), parent, false)

            val file = getItem(position)
            //文件名
            binding.fileName.text = file.name
            return binding.root
        }
    }

    // 日志列表项点击响应
    //列表项点击事件
    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, l: Long) {
        val item = listAdapter?.getItem(position)

        val intent = Intent(this, LogDetailActivity::class.java)
        // The key filePath must match the one LogDetailActivity reads in initData.
        intent.putExtra("filePath", item?.absolutePath)
        startActivity(intent)
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
