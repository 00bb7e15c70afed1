/*
 * Mutable rectangle given by four float edges, all starting at zero.
 */
package com.solnero.androidhudunvideo.model.entity

class AreaRect {
    var left = 0f
    var top = 0f
    var right = 0f
    var bottom = 0f
}
