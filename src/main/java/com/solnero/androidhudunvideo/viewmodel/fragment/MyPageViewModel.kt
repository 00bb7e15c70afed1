/*
 * Refreshes the logged-in user from the remote repository into the shared UserLiveData and
 * UserBaseData holders, and builds a display string from this model's own userInfo. refreshUser
 * requests base info only after the user request succeeds, and that second request reads the
 * UserLiveData value it has just replaced. The optional callback runs once each branch's work is
 * done, including when no user is logged in or the first request fails. displayName reads
 * userInfo, not UserLiveData.
 */
package com.solnero.androidhudunvideo.viewmodel.fragment

import androidx.lifecycle.MutableLiveData
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.network.ResultKT
import com.welbetec.framekt.util.FormatUtil
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.UserBaseData
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.UserBaseInfo
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.model.repository.remote.CommonRemoteRepository

class MyPageViewModel : BaseViewModel() {

    private val commonRemoteRepository by lazy { CommonRemoteRepository() }
    val userInfo: MutableLiveData<UserInfo> by lazy {
        MutableLiveData<UserInfo>().apply {
            this.value = UserInfo()
        }
    }

    val userShowTime: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /** 刷新同步用信息 */
    fun refreshUser(block: (() -> Unit)? = null) {
        if (UserLiveData.getInstance().value.isLogin()) {
            launch {
                // 根据userid获取用户信息
                val userInfo = commonRemoteRepository.getUserInfo(UserLiveData.getInstance().value)
                if (userInfo is ResultKT.Success) {
                    // For login types other than 0 and 3, the local avatar and nickname are copied
                    // onto the fetched record so the server values do not replace them.
                    if (GetLocalParam.loginType != 0 && GetLocalParam.loginType != 3){
                        userInfo.data.userinfo?.head_portrait = UserLiveData.getInstance().value.head_portrait
                        userInfo.data.userinfo?.nickname = UserLiveData.getInstance().value.nickname
                    }

                    // A null userinfo resets the shared user to an empty UserInfo.
                    UserLiveData.getInstance().value = userInfo.data.userinfo ?: UserInfo()
                    // 根据userid获取用户认证信息
                    val userBaseInfo = commonRemoteRepository.getUserBaseInfo(UserLiveData.getInstance().value)
                    when (userBaseInfo) {
                        is ResultKT.Success -> {
                            UserBaseData.getInstance().value = userBaseInfo.data.basicinfo ?: UserBaseInfo()
                        }
                        is ResultKT.Error -> {
                        }
                    }
                    block?.invoke()
                } else {
                    block?.invoke()
                }
            }
        } else {
            block?.invoke()
        }
    }

    /**
     * Each read builds a new LiveData holding a snapshot, so it never reflects later userInfo
     * changes.
     */
    val displayName: MutableLiveData<String>
        get() {
            val data = MutableLiveData<String>().apply {
                // Types 0 and 3 show the masked username, and other types show the nickname; a
                // null becomes an empty string.
                if (GetLocalParam.loginType == 0 || GetLocalParam.loginType == 3){
                    value = FormatUtil.instance.maskPhoneNumber(userInfo.value?.username ?: "")
                }else{
                    value = userInfo.value?.nickname?: ""
                }
            }
            return data
        }
}
