/*
 * Single-method callback interface, implementable with a Kotlin lambda.
 */
package com.solnero.androidrecorder.module.buy.dialog

fun interface CouponDialogCallback {
    fun onCouponConfirmed()
}
