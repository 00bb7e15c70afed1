/*
 * Qualifier annotation, kept at runtime, that tags one binding among same-typed ones.
 */
package com.solnero.androidrecorder.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultRetrofit
