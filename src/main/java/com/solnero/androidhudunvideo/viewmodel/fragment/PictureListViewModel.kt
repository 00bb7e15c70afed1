/*
 * Loads pictures from the local PictureRepository in a coroutine and exposes them read-only
 * through pictures, which the private pictureList backs; nothing is emitted until refreshData is
 * called.
 */
package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidhudunvideo.model.entity.Picture
import com.solnero.androidhudunvideo.model.repository.local.PictureRepository

class PictureListViewModel : BaseViewModel() {

    private val pictureRepository by lazy { PictureRepository() }

    private val pictureList: MutableLiveData<List<Picture>> = MutableLiveData()

    val pictures: LiveData<List<Picture>>
        get() = pictureList

    fun refreshData() {
        launch {
            pictureList.value = pictureRepository.findPictures()
        }
    }
}
