/*
 * Declares a runtime-retained annotation with no parameters and an empty companion.
 */
package com.solnero.androidrecorder.module.record.dialog

@Retention(AnnotationRetention.RUNTIME)
annotation class EnExportType {
    companion object
}
