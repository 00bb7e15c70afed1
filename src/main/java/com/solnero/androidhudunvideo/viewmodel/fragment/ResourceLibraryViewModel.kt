package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ResourceLibraryViewModel : ViewModel() {
    /**
     * No initial value; observers receive nothing until a count is set.
     */
    val countLiveData: MutableLiveData<Int> = MutableLiveData()
}
