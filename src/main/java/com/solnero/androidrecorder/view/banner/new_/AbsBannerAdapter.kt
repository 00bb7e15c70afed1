/*
 * Base PagerAdapter whose pages are views created by subclasses from the items list. Each page's
 * view also serves as its key object.
 */
package com.solnero.androidrecorder.view.banner.new_

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

abstract class AbsBannerAdapter<T> : PagerAdapter() {
  protected val items: MutableList<T> = arrayListOf()

  override fun isViewFromObject(view: View, curView: Any) = view === curView

  override fun getCount() = items.size

  /**
   * Subclasses must add the view to the container themselves; only removal is done here.
   */
  override fun instantiateItem(container: ViewGroup, position: Int): Any =
      createItemView(container, position)

  /**
   * This hook runs before the view is removed.
   */
  override fun destroyItem(container: ViewGroup, position: Int, curView: Any) {
    onDestroyItemView(container, position, curView)
    container.removeView(curView as View)
  }

  abstract fun createItemView(container: ViewGroup, position: Int): View

  abstract fun onDestroyItemView(container: ViewGroup, position: Int, curView: Any)
}
