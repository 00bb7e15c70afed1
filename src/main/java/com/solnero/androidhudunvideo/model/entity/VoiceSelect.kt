/*
 * Pairs an integer type with a mutable selected flag that starts as false.
 */
package com.solnero.androidhudunvideo.model.entity

class VoiceSelect(val type:Int, var select:Boolean = false) {
}
