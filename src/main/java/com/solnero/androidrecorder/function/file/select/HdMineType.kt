/*
 * Declares an empty singleton object that has no members, state or behavior.
 */
package com.solnero.androidrecorder.function.file.select

object HdMineType
