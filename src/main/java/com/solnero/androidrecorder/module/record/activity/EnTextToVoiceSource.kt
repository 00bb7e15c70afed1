/*
 * Declares an annotation kept at runtime, with an empty companion object.
 */
package com.solnero.androidrecorder.module.record.activity

@Retention(AnnotationRetention.RUNTIME)
annotation class EnTextToVoiceSource {
    companion object
}
