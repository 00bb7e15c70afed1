/*
 * Holds the VIP flag that the share dialogs' layouts bind to.
 */
package com.solnero.androidrecorder.view.dialog.share

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

/**
 * 分享页面
 */
class ShareSelectViewModel : BaseViewModel() {
    /**
     * Read once from the user profile when the model is constructed.
     */
    val vipStatus = MutableLiveData(ProfileUserInfo.getInstance().isVip())
}
