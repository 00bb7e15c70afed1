/*
 * Marker annotation with no parameters, kept at runtime so it can be read through reflection.
 */
package com.solnero.androidrecorder.function.app.share

@Retention(AnnotationRetention.RUNTIME)
annotation class EnShareFileType {

    companion object

}
