/*
 * Holds one screen's video list. refreshData asks a lazily created VideoRepository for the videos
 * inside launch and stores them in a LiveData, which the UI reads through getVideos.
 */
package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.model.entity.Video
import com.solnero.androidhudunvideo.model.repository.local.VideoRepository

/**
 * 视频列表的 ViewModel
 */
class VideoListViewModel : BaseViewModel() {

    private val videoRepository by lazy { VideoRepository() }

    private val videos = MutableLiveData<List<Video>>()

    fun getVideos(): LiveData<List<Video>> = videos

    fun refreshData() {
        launch {
            // LiveData's value setter must run on the main thread, so this assignment relies on
            // launch resuming there after findVideos.
            videos.value = videoRepository.findVideos()
        }
    }
}
