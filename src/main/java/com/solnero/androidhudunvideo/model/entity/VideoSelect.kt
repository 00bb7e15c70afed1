/*
 * Pairs a path string with an integer item type.
 */
package com.solnero.androidhudunvideo.model.entity

class VideoSelect (var path:String,var itemType:Int)
