/*
 * Holds two string forms of one pinyin value, maskPy and numberPy.
 */
package com.solnero.androidrecorder.module.record.activity

data class Pinyin(
    val maskPy: String,
    val numberPy: String
)
