package com.solnero.androidrecorder.network.beans.ocr

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 图片识别 reply: the recognized text.
 */
class QuickOcrBean : BaseResponse() {
    var txtcontent: String? = null
}
