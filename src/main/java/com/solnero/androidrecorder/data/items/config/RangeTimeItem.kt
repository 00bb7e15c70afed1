/*
 * Mutable Long start and end times; nothing here requires the start to precede the end.
 */
package com.solnero.androidrecorder.data.items.config

data class RangeTimeItem(
    var startTime: Long,
    var endTime: Long,
)
