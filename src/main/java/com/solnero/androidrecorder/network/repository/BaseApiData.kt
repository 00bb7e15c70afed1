package com.solnero.androidrecorder.network.repository

import java.io.Serializable

/**
 * Java serialization works only if the runtime type of data is Serializable too.
 */
class BaseApiData<T>(
    val code: Int,
    val data: T,
    val message: String
) : Serializable {
    // code 2105 is treated as success as well as 0
    fun isSuccess(): Boolean {
        return this.code == 0 || this.code == 2105
    }
}
