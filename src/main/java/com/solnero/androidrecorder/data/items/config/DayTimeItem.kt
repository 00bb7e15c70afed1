/*
 * Holds a time of day as mutable hour, minuter and second fields.
 */
package com.solnero.androidrecorder.data.items.config

data class DayTimeItem(
    var hour: Int,
    var minuter: Int,
    var second: Int
)
