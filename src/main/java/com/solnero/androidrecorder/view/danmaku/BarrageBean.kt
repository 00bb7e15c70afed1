/*
 * Holds a drawable resource id and flags for one scrolling barrage item.
 */
package com.solnero.androidrecorder.view.danmaku

import androidx.annotation.DrawableRes

class BarrageBean(@param:DrawableRes @field:DrawableRes val resId: Int, private val isSend: Boolean, val isFirst: Boolean)
