/*
 * Plain Exception subclass carrying neither message nor cause.
 */
package com.solnero.androidrecorder.network.execption

class CancelException() : Exception() {
}
