/*
 * Throwable carrying its text in msg; Throwable's own message stays null.
 */
package com.solnero.androidrecorder.network

data class SolneRoThrowable(
    val msg:String
):Throwable()
