/*
 * Pairs a key code with its KeyEvent for delivery to observers.
 */
package com.solnero.androidrecorder.provider.eventbus.viewemitter

import android.view.KeyEvent

data class KeyDownResult(var keyCode: Int, var event: KeyEvent)
