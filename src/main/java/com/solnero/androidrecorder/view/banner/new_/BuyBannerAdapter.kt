/*
 * Pager adapter that builds each buy-banner page from a BayBannerBean, filling in the image, the
 * text and a barrage item.
 */
package com.solnero.androidrecorder.view.banner.new_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.danmaku.LooperBarrageView

class BuyBannerAdapter : AbsBannerAdapter<BayBannerBean>() {
  override fun createItemView(container: ViewGroup, position: Int): View {
    // Inflated unattached and added below, since the base adapter only removes pages.
    val itemView = LayoutInflater.from(container.context).inflate(R.layout.item_buy_banner, container, false)
    itemView.findViewById<ImageView>(R.id.item_image)?.apply {
      setImageResource(items[position].imageRes)
    }
    itemView.findViewById<TextView>(R.id.item_text)?.apply {
      text = items[position].text
    }
    itemView.findViewById<LooperBarrageView>(R.id.looper_view)?.apply {
      // The barrage item is added 10 ms later through a post on the item view, not during
      // inflation.
      itemView.postDelayed({ addBarrageItem(items[position].barrageBean) }, 10L)
    }
    container.addView(itemView)
    return itemView
  }

  /**
   * Nothing to release here; the base class removes the view after this call.
   */
  override fun onDestroyItemView(container: ViewGroup, position: Int, curView: Any) {

  }



}
