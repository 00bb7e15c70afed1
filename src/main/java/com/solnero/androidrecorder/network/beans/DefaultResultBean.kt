/*
 * Declares no members of its own beyond those inherited from BaseResponse.
 */
package com.solnero.androidrecorder.network.beans

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

class DefaultResultBean : BaseResponse() {
}
