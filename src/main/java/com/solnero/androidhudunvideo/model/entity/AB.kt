package com.solnero.androidhudunvideo.model.entity

/**
 * A/B test answer: ab_task_name "A" puts the device in plan A, anything else in plan B.
 */
data class AB(
    var ab_task_name: String = ""
)
