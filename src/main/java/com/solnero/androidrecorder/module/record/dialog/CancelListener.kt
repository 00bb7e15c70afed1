/*
 * Callback with one method, called when a cancel control is clicked.
 */
package com.solnero.androidrecorder.module.record.dialog

interface CancelListener {
    fun onCancelClick()
}
