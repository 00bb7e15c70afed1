/*
 * A single-method listener that receives a content string when triggered.
 */
package com.solnero.androidrecorder.module.record.dialog

interface INumReadClickListener {
    fun onClick(content: String);
}
