package com.solnero.androidrecorder.network.audioexat

/**
 * Description  进度状态
 */
enum class ProcessState {
    /*空闲*/
    IDLE,
    /*上传中*/
    UPLOADING,
    /*上传完成*/
    UPLOAD_COMPLETE,
    /*任务创建成功*/
    TASK_CREATED,
    /*任务完成*/
    TASK_COMPLETE,
    /*下载中*/
    DOWNLOADING,
    /*取消*/
    CANCEL,
    /*错误*/
    ERROR,
    /*下载完成*/
    COMPLETE

}
