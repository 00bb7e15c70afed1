/*
 * Receives a payment dialog's outcome: the chosen method followed by confirmation, or a
 * cancellation.
 */
package com.solnero.androidrecorder.module.buy.dialog

import com.solnero.androidrecorder.data.enums.EnPayMethodKey

interface KeepPayDialogCallback {
    fun onPaymentConfirmed()
    fun onPaymentCancelled()
    fun onPayMethodSelected(payMethod: EnPayMethodKey)
}
