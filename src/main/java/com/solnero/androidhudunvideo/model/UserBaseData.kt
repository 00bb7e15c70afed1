/*
 * LiveData singleton for UserBaseInfo that copies every set value into GetLocalParam.userBaseInfo,
 * so the stored copy follows what observers see. getInstance seeds the first instance from that
 * stored value. getValue never returns null.
 */
package com.solnero.androidhudunvideo.model

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.welbetec.framekt.util.LogUtil
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.UserBaseInfo

class UserBaseData: MutableLiveData<UserBaseInfo>() {

    /**
     * When no value is set, a fresh default is returned each time and is not kept.
     */
    override fun getValue(): UserBaseInfo = super.getValue() ?: UserBaseInfo()

    // 本地数据改变的时候，更新本地存储的数据
    override fun setValue(value: UserBaseInfo?) {
        LogUtil.log(tag, value.toString())
        // A null value stores a default object locally, while observers still receive null.
        GetLocalParam.userBaseInfo = value ?: UserBaseInfo()
        super.setValue(value)
    }

    private val listener: (UserBaseInfo) -> Unit = { value = it }

    companion object {
        private lateinit var sInstance: UserBaseData

        @MainThread
        fun getInstance(): UserBaseData {
            // The check and assignment are not synchronized, so this must run on the main thread
            // to keep one instance.
            val single: UserBaseData = if (::sInstance.isInitialized) sInstance
            else UserBaseData().also { it.value = GetLocalParam.userBaseInfo }
            sInstance = single
            return sInstance
        }
    }

    private val tag = "UserLiveData"
}
