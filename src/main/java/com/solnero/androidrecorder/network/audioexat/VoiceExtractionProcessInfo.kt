/*
 * Mutable progress record for one extraction job, starting IDLE with zero progress.
 */
package com.solnero.androidrecorder.network.audioexat

/**
 * Every field has a default, so VoiceExtractionProcessInfo() gives an idle record whose
 * taskStateResp stays null until one is stored.
 */
data class VoiceExtractionProcessInfo(
    var progress: Int = 0,

    var index: Int = 0,

    var state :ProcessState = ProcessState.IDLE,

    var url : String = "",

    var task_id : String = "",

    var taskStateResp: TaskStateResp? = null,

    var outPath : String = ""
)
