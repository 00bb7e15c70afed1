package com.solnero.androidrecorder.network.beans.ocr.pdf

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 文字转文档 reply: where the made document can be downloaded, and its name.
 */
class TextToPdfBean : BaseResponse() {
    var downurl: String = ""
    var downname: String = ""
}
