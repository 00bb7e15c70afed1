/*
 * Runs when the login status changes and ignores the user info it is given. It refreshes the VIP
 * flag from the stored profile and checks again whether to show the empty recognition view.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.network.beans.login.UserinfoBean

/**
 * 是否是VIP用户
 */
internal class LoginStatusChangeHandler(
    private val activity: AudioReviewActivity
) : Function1<UserinfoBean?, Unit> {
    override fun invoke(userinfo: UserinfoBean?) {
        activity.viewModel.liveVip.value = ProfileUserInfo.getInstance().isVip
        // Null text or "" gives true, so the empty view is shown; "abc" gives false.
        activity.showEmptyRecognizeView(activity.mBinding.editRecognizeResult.text?.isEmpty() != false)
    }
}
