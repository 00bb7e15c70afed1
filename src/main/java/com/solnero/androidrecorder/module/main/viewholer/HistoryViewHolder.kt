/*
 * Footer row of the history list whose only behavior is toggling its root view's visibility.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemHistoryFooterBinding

class HistoryViewHolder(private val itemHistoryFooterBinding: ItemHistoryFooterBinding):RecyclerView.ViewHolder(itemHistoryFooterBinding.root) {

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the whole footer.
     */
    fun setFooterVisibility(visibility: Int){
        itemView.visibility = visibility
    }
}
