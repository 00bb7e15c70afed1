/*
 * Declares a source-retained annotation with no members and an empty companion object.
 */
package com.solnero.androidrecorder.module.main.viewholer

@Retention(AnnotationRetention.SOURCE)
annotation class ViewHolderType {
    companion object
}
