package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.ViewModel

/**
 * Holds no state or behaviour of its own.
 */
class EditPageViewModel : ViewModel() {

}
