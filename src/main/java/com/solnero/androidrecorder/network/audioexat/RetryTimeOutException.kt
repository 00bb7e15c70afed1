/*
 * Checked exception whose four constructors pass message and cause straight to Exception.
 */
package com.solnero.androidrecorder.network.audioexat

class RetryTimeOutException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
