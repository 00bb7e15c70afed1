package com.solnero.androidrecorder.network.audioexat

/**
 * 语音提取状态
 */
data class TaskStateReq(var task_id: String) : BaseRequestBean()
