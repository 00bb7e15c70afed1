/*
 * Adds share details to BaseResponse's code and message; each added field is nullable and starts
 * as null.
 */
package com.solnero.androidrecorder.network.beans.share

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

class ModifyShareInfoResult : BaseResponse() {

    var getcode: String? = null

    var sharehours: Int? = null

    var endtime: Int? = null

    var sharetag: String? = null

    var shareurl: String? = null

}
