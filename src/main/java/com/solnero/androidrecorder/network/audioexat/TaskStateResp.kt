/*
 * Task status response adding task ID, video URL and cover URL.
 */
package com.solnero.androidrecorder.network.audioexat

/**
 * 任务状态响应
 */
class TaskStateResp : BaseResp() {
    /**
     * 任务ID
     */
    var task_id: String = ""

    /**
     * Defaults to an empty string, like the other fields.
     */
    var video_url: String = ""

    /**
     * 封面
     */
    var cover_url: String = ""
}
