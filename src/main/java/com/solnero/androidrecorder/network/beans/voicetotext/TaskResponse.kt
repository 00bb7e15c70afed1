/*
 * Holds a voice-to-text task's status detail, file sizes, conversion info, text content and upload
 * time, alongside BaseResponse's code and message.
 */
package com.solnero.androidrecorder.network.beans.voicetotext

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

class TaskResponse : BaseResponse() {
    var statusdetail: String? = null
    var filesize = 0
    var fileconvertsize = 0
    var fileconvertinfos: String? = null
    var txtcontent: String? = null
    var uploadtime = 0

    /**
     * Prints every field, including the inherited code and message, as space-separated key:value
     * pairs.
     */
    override fun toString(): String {
        return ("code:" + code + " message:" + message + " statusdetail:" + statusdetail
                + " filesize:" + filesize + " fileconvertsize:" + fileconvertsize
                + " fileconvertinfos:" + fileconvertinfos + " txtcontent:" + txtcontent + " uploadtime:" + uploadtime)
    }
}
