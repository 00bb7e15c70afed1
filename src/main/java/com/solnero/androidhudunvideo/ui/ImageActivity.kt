/*
 * Shows a full-screen preview of one image, taking its path and title from the "path" and "title"
 * intent extras. Back only closes the screen. Edit posts TO_PICTURE_DETAILS on the "RecorderCode"
 * LiveEventBus channel and then closes, leaving it to observers of that channel to act on it. Both
 * buttons report the click to Sensors analytics.
 */
package com.solnero.androidhudunvideo.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.bm.library.PhotoView
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidrecorder.function.image.setImageDefaultUrl
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 图片预览
 */
class ImageActivity: BaseActivity<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int? {
        return R.layout.activity_image
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mImageView: PhotoView = findViewById(R.id.img)
        val eidt: View = findViewById(R.id.edit)
        val mTitleView: TextView = findViewById(R.id.title)

        findViewById<View>(R.id.back).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The event is posted before finish, so observers receive it while this screen is being
        // closed.
        eidt.setOnClickListener { view ->
            LiveEventBus
                    .get<Any>("RecorderCode")
                    .post(LiveDataBusEntity.TO_PICTURE_DETAILS)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        mImageView.enable()
        mTitleView.setText(intent.getStringExtra("title"))

        val path: String? = intent.getStringExtra("path")
        // With no "path" extra the view stays empty, but the title is still set and the animation
        // still runs.
        if (null != path) {
            mImageView.setImageDefaultUrl(path)
        }

        mImageView.animaFrom(mImageView.info)
    }

    override fun getPageName(): String {
        return "图片预览"
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
