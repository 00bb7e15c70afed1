/*
 * Declares an empty singleton object with no members or state.
 */
package com.solnero.androidrecorder.function.app.touch3d

object Touch3DUtil
