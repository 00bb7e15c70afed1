/*
 * Shows the text of one log file, whose path arrives in the filePath extra, and lets the user
 * share that file through ShareUtil. The text comes from the tracker logger's getTrackLogDetail
 * for that path.
 */
package com.solnero.androidrecorder.module.log.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solnero.androidrecorder.databinding.ActivityDetailBinding
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.sensors.SensorsTrackerFactory
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File

class LogDetailActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityDetailBinding

    private var filePath : String ?= null


    private fun shareLogFile() {
        // Needs filePath to have been set by initData. If the activity was launched without the
        // extra, the !! throws when export is tapped.
        ShareUtil.shareFile(this, File(filePath!!) , "导出log错误")
    }

    private fun initData() {
        filePath = intent.getStringExtra("filePath")
    }

    private fun initView() {
        val fileContent = mBinding.fileContentText

        val sensorsTracker = SensorsTrackerFactory.getSensorsTracker()

        fileContent.text = sensorsTracker.trackLogger.getTrackLogDetail(filePath)

        mBinding.btnExport.setOnClickListener { v: View? ->
            shareLogFile()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)


        // initData must run before initView, because initView reads filePath to load the content.
        initData()
        initView()
    }
}
