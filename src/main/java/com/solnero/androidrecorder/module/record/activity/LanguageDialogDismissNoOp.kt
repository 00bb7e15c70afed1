/*
 * Function object for a language-dialog dismiss callback that does nothing when invoked.
 */
package com.solnero.androidrecorder.module.record.activity

internal object LanguageDialogDismissNoOp : () -> Unit {
    override fun invoke() {
    }
}
