/*
 * Receives the confirmed text from StringEditDialog, only when it is non-empty and changed.
 */
package com.solnero.androidrecorder.view.dialog

interface StringEditDialogCallback {
    fun onTextConfirmed(string:String)
}
