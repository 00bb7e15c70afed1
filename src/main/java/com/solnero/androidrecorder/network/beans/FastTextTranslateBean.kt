package com.solnero.androidrecorder.network.beans

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * 快速翻译 reply: the translated text.
 */
class FastTextTranslateBean : BaseResponse() {
    var txtcontent: String = ""
}
