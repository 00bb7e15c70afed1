/*
 * A marker annotation kept at runtime, so reflection can find it where applied.
 */
package com.solnero.androidrecorder.module.main.viewholer

@Retention(AnnotationRetention.RUNTIME)
annotation class UserCenterItem {
    companion object {
    }
}
