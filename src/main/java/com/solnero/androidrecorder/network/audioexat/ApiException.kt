/*
 * Exception whose constructors pass message and cause to Exception; uploads throw it when a chunk
 * reply reports failure.
 */
package com.solnero.androidrecorder.network.audioexat

class ApiException : Exception{
    constructor() : super() {}

    constructor(message: String?) : super(message) {}

    constructor(message: String?, cause: Throwable?) : super(message, cause) {}

    constructor(cause: Throwable?) : super(cause) {}
}
