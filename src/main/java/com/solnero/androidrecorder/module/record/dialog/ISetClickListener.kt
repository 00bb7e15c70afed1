/*
 * A listener with two outcomes: confirm with a content string, or cancel.
 */
package com.solnero.androidrecorder.module.record.dialog

interface ISetClickListener {
    fun onConfirm(content: String);
    fun onCancel();
}
