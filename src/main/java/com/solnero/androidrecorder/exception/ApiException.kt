/*
 * Wraps an API error code and message into an AppException and reacts to certain codes as soon as
 * it is constructed, by logging the user out or queueing a server-time request. Its message comes
 * from a string resource named after the code, or the raw message if no such resource exists.
 */
package com.solnero.androidrecorder.exception

import android.content.Context
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase
import com.solnero.androidrecorder.provider.TransientDataProvider

/**
 * @description 接口错误，网络错误
 *
 */
class ApiException(val msg: String, val errorCode: Int) :
    AppException(msg, errorCode) {

    init {
        // These side effects happen in the constructor, so just creating an ApiException with one
        // of these codes triggers them.
        if (errorCode == -22001 || errorCode == -22002) {
            ProfileUserInfo.getInstance().logout()
        } else if (errorCode == 11108 || errorCode == 11120 || errorCode == 11129) {
            TransientDataProvider.getInstance().putUseCase(RequestServerTimeUseCase())
        }
    }

    private fun getIdByName(className: String): Int {
        val context: Context = AppContext.getContext()
        return context.resources.getIdentifier(className, "string", context.packageName)
    }

    override val message: String
        get() {
            // For example, code 11108 looks up "_11108", and code -22001 looks up "_n22001".
            val id = getIdByName(if (code >= 0) "_$code" else "_n" + Math.abs(code))
            // getIdentifier returns 0 when no resource has that name, so the message passed to the
            // constructor is used instead.
            return if (id == 0) {
                msg
            } else {
                AppContext.getContext().resources.getString(id)
            }
        }

}
