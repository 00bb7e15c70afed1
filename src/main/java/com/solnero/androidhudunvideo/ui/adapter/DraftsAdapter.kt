/*
 * Binds a list of short-video drafts to RecyclerView rows, showing each draft's cover, creation
 * time and duration. Row taps and delete taps are both reported to a single OnItemClickListener.
 * The list is kept as it is passed in and is only read here, so callers that change it must notify
 * the adapter themselves.
 */
package com.solnero.androidhudunvideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welbetec.framekt.util.FormatUtil
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.databinding.AdapterDraftsBinding
import com.solnero.androidhudunvideo.view.binding.loadBackgroundBitmap
import com.pelvovik.api.IShortVideoInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DraftsAdapter(private val context: Context, listIShortVideoInfo: List<IShortVideoInfo>) : RecyclerView.Adapter<DraftsAdapter.BindingViewHolder<AdapterDraftsBinding>>() {

    /**
     * Optional: while it is unset, both click handlers do nothing because they call it with ?.
     */
    private var itemClickListener: OnItemClickListener? = null

    private val videoInfos = listIShortVideoInfo


    override fun onBindViewHolder(holder: BindingViewHolder<AdapterDraftsBinding>, position: Int) {
        val info: IShortVideoInfo = videoInfos[position]
        loadBackgroundBitmap(holder.binding.ivResourceImage,info.cover)
        // The date is formatted in the US locale with three spaces between date and time, and Date
        // reads createTime as epoch milliseconds.
        val sf = SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.US)
        holder.binding.tvResourceTime.text = sf.format(Date(info.createTime))
        // The duration is multiplied by 1000 as a Long before formatting; for example, 75 becomes
        // 75000. Both duration views get the same text.
        holder.binding.tvResourceDuration.text = FormatUtil.instance.formatDuration(info.duration.toInt() * 1000L)
        holder.binding.tvResourceCoverDuration.text = FormatUtil.instance.formatDuration(info.duration.toInt() * 1000L)
        holder.binding.layoutItem.setOnClickListener {
            // adapterPosition is read at click time, not at bind time, so a row that moved since
            // binding reports its current index. A negative value (NO_POSITION) is skipped.
            if (holder.adapterPosition < 0) return@setOnClickListener
            itemClickListener?.onItemClick(holder.adapterPosition)
        }
        holder.binding.ivDelete.setOnClickListener {
            if (holder.adapterPosition < 0) return@setOnClickListener
            itemClickListener?.onItemDelete(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterDraftsBinding> {
        val binding = DataBindingUtil.inflate<AdapterDraftsBinding>(LayoutInflater.from(context), R.layout.adapter_drafts, parent, false)
        return BindingViewHolder(binding)
    }


    override fun getItemCount(): Int = videoInfos.size

    /**
     * Holds the row's data binding so onBindViewHolder can reach its views.
     */
    class BindingViewHolder<T : ViewDataBinding>(binding: T) : RecyclerView.ViewHolder(binding.root) {
        val binding: T = binding
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }
}
