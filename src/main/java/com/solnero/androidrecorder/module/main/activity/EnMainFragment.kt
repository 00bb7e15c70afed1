/*
 * Annotation kept at runtime, holding nothing but an empty companion object.
 */
package com.solnero.androidrecorder.module.main.activity

@Retention(AnnotationRetention.RUNTIME)
annotation class EnMainFragment
{
    companion object
}
