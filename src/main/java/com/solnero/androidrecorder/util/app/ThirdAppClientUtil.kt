/*
 * Declares an empty singleton object that has no members.
 */
package com.solnero.androidrecorder.util.app

object ThirdAppClientUtil {
}
