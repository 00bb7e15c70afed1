/*
 * Shows album images whose list is replaced as a whole by setData, and passes taps to an optional
 * listener. Each bound row loads its image from the item's file path. A click hands the item at
 * that position to the listener and records the click for analytics. Without a listener, clicks
 * are only tracked.
 */
package com.solnero.androidrecorder.module.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.databinding.ItemImageAlbumBinding
import com.solnero.androidrecorder.module.main.viewholer.ImageAlbumViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ImageAlbumAdapter : RecyclerView.Adapter<ImageAlbumViewHolder>() {

    private var listener: ((AlbumImageItem) -> Unit)? = null

    private val items: MutableList<AlbumImageItem> = mutableListOf()
    override fun onBindViewHolder(holder: ImageAlbumViewHolder, position: Int) {
        val item = items[position]
        holder.bindImage(item.filePath)

        holder.itemView.setOnClickListener {
            // The item is looked up at click time using the position captured at bind. setData
            // rebinds every row, which keeps the two matched.
            listener?.invoke(items[position])
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAlbumViewHolder {
        return ImageAlbumViewHolder(
            ItemImageAlbumBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = items.size

    fun setListener(listener: ((AlbumImageItem) -> Unit)?) {
        this.listener = listener
    }

    fun setData(items: List<AlbumImageItem>) {
        this.items.clear()
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen until setData is called again.
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
