/*
 * Holds the edit screen's LiveData: text, seeded by StringEditActivity through setText, and
 * textLength and maxLength, which start at 0 and 300.
 */
package com.solnero.androidrecorder.module.record.activity.edit

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class StringEditViewModel : BaseViewModel() {
    public val text = MutableLiveData<String>()
    public val textLength = MutableLiveData<Int>(0)
    public val maxLength = MutableLiveData<Int>(300)
    fun setText(editString: String) {
        text.value = editString
    }
}
