/*
 * Banner loader that inflates a LinearLayoutCompat page and binds a PayBannerItem's image to it.
 */
package com.solnero.androidrecorder.view.banner

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import cn.hd.banner.loader.ImageLoaderInterface

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.PayBannerItem
import com.solnero.androidrecorder.view.danmaku.LooperBarrageView

class PayBannerLoader2: ImageLoaderInterface<LinearLayoutCompat> {
  /**
   * Both fields are overwritten on each displayImage call, so they refer to the page bound last.
   */
  private var looperBarrageView: LooperBarrageView? = null
  private var payBannerItem: PayBannerItem? = null

  override fun createImageView(context: Context): LinearLayoutCompat {
    // Inflated with a null root, so the layout's own layout_ attributes are not applied here.
    val view = LayoutInflater.from(context).inflate(R.layout.item_pay_banner2, null)
    return view as LinearLayoutCompat
  }

  override fun displayImage(context: Context, path: Any, parent: LinearLayoutCompat) {
    // path must be a PayBannerItem; otherwise the cast throws.
    payBannerItem = path as PayBannerItem
    parent.findViewById<ImageView>(R.id.iv_banner).setImageResource(payBannerItem!!.bannerResId)
    looperBarrageView = parent.findViewById<LooperBarrageView>(R.id.looper_barrage_view)
  }

}
