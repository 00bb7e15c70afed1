/*
 * Response body carrying the identifier of a newly created task.
 */
package com.solnero.androidrecorder.network.audioexat

/**
 * 任务创建响应
 */
class TaskInfoResp : BaseResp() {
    /**
     * Defaults to an empty string when no value is assigned.
     */
    var task_id: String = ""
}
