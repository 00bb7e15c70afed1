/*
 * Observes a nullable CloudActivity. Only when its is_home_window_switch is true does it read
 * GetLocalParam.userInfo and its isUserVip value; a null activity skips both reads.
 */
package com.solnero.androidhudunvideo.ui.fragment

import androidx.lifecycle.Observer
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.CloudActivity

/**
 * @packageName com.solnero.androidhudunvideo.ui.fragment
 */
 internal object StartObserveObserver : Observer<CloudActivity?> {
    override fun onChanged(activity: CloudActivity?) {
        if (activity?.is_home_window_switch == true) {
            val userInfo =
                    GetLocalParam.userInfo
            userInfo.isUserVip
        }

    }
}
