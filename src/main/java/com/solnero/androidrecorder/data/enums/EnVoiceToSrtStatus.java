/*
 * Lists the states of turning audio into subtitles. Five steps each have a start, a complete and a
 * fail constant: creating the task, uploading the file, requesting task status, requesting the
 * download URL and downloading the file.
 */
package com.solnero.androidrecorder.data.enums;

public enum EnVoiceToSrtStatus {

    /**
     * 开始请求生成字幕
     */
    CREATE_TASK_START,

    /**
     * 生成字幕成功
     */
    CREATE_TASK_COMPLETE,

    /**
     * 生成字幕失败
     */
    CREATE_TASK_FAIL,

    /**
     * 开始上传音频文件
     */
    UPLOAD_FILE_START,

    /**
     * 上传音频文件成功
     */
    UPLOAD_FILE_COMPLETE,

    /**
     * 上传音频文件失败
     */
    UPLOAD_FILE_FAIL,

    /**
     * 开始请求任务状态
     */
    REQUEST_STATUS_START,

    /**
     * 状态成功且识别种
     */
    REQUEST_STATUS_COMPLETE,



    /**
     * 状态失败
     */
    REQUEST_STATUS_FAIL,

    /**
     * 开始请求下载链接
     */
    REQUEST_DOWNLOAD_URL_START,

    /**
     * 请求下载链接成功
     */
    REQUEST_DOWNLOAD_URL_COMPLETE,

    /**
     * 请求下载链接失败
     */
    REQUEST_DOWNLOAD_URL_FAIL,



    /**
     * 开始下载文件
     */
    DOWNLOAD_FILE_START,

    /**
     * 下载文件成功
     */
    DOWNLOAD_FILE_COMPLETE,

    /**
     * 下载文件失败
     */
    DOWNLOAD_FILE_FAIL,

}
