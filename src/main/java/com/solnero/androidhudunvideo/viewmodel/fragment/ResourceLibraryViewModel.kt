/*
 * Holds only countLiveData, a mutable Int LiveData with no initial value.
 */
package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import com.welbetec.framekt.base.BaseViewModel

class ResourceLibraryViewModel : BaseViewModel() {
    val countLiveData: MutableLiveData<Int> = MutableLiveData()
}
