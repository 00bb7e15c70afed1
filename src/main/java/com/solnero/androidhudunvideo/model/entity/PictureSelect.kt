/*
 * Mutable pairing of a file path with an integer item type.
 */
package com.solnero.androidhudunvideo.model.entity

class PictureSelect(var path: String,var itemType:Int)
