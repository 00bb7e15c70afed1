/*
 * Upload reply adding the url returned for a chunk, empty until set.
 */
package com.solnero.androidrecorder.network.audioexat

class FileUploadResp:BaseResp() {
    var url:String = ""
}
