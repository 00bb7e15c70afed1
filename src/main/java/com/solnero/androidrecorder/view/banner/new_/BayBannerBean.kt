package com.solnero.androidrecorder.view.banner.new_

import androidx.annotation.DrawableRes
import com.solnero.androidrecorder.view.danmaku.BarrageBean

/** One page of the buy page's banner: its picture, its line of text and the barrage it runs. */
data class BayBannerBean(@DrawableRes val imageRes: Int, val text: String, val barrageBean: BarrageBean)
