/*
 * Throwable whose message is the given error code string.
 */
package com.solnero.androidrecorder.network.execption

class DefaultRequestThrowable(errorCode: String) : Throwable(errorCode) {
}
