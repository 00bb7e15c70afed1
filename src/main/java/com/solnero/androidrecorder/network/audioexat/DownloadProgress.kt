package com.solnero.androidrecorder.network.audioexat

/**
 * 下载进度: bytes written so far of the whole length, both in bytes.
 */
class DownloadProgress {
    var total: Long = 0
    var current: Long = 0
}
