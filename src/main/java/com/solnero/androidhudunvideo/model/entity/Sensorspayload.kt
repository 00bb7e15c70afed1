/*
 * Three string fields with no defaults, so every value must be supplied.
 */
package com.solnero.androidhudunvideo.model.entity

data class Sensorspayload(
    var os: String,
    var hd_app_platform: String,
    var hd_app_id: String
)
