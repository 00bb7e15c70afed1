/*
 * Receives row positions from adapters: DraftsAdapter calls both methods, FloatPictureAdapter only
 * onItemClick.
 */
package com.solnero.androidhudunvideo.ui.adapter

interface OnItemClickListener {
    fun onItemDelete(position: Int)
    fun onItemClick(position: Int)
}
