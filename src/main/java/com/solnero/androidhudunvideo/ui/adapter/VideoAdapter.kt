/*
 * Binds each Video to a row and reads the row's mode from videoSelects at the same index.
 * videoSelects must therefore be at least as long as listVideo. Mode 0 shows a menu button. Mode 1
 * shows an unselected mark and mode 2 a selected mark. A tap on the mark does not change the mode
 * here. It asks VideoSelectListener for the opposite mode, so that listener must update
 * videoSelects and refresh the adapter. A red dot marks videos whose name is a key in
 * GetLocalParam.unclickVideos.
 */
package com.solnero.androidhudunvideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.AdapterVideoBinding
import com.solnero.androidhudunvideo.model.entity.Video
import com.solnero.androidhudunvideo.model.entity.VideoSelect
import java.util.ArrayList

//视频适配器
class VideoAdapter(private val context: Context, private val listVideo: List<Video>, private var videoSelects: ArrayList<VideoSelect>)
    : RecyclerView.Adapter<VideoAdapter.BindingViewHolder<AdapterVideoBinding>>() {

    /**
     * Gets the row's current adapter position for opening the item or for deletion from the menu
     * button.
     */
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Gets selection toggles as a position, the requested mode and the file path.
     */
    private var videoSelectListener: VideoSelectListener? = null
    override fun onBindViewHolder(holder: BindingViewHolder<AdapterVideoBinding>, position: Int) {
        val video = listVideo[position]
        holder.binding.setVideo(video)

        // The lookup uses the same index as listVideo. A shorter videoSelects throws
        // IndexOutOfBoundsException here.
        val select = videoSelects[position]
        if (GetLocalParam.unclickVideos.containsKey(video.name)) {
            holder.binding.icoDot.visibility = View.VISIBLE
        } else {
            holder.binding.icoDot.visibility = View.GONE
        }
        when (select.itemType) {
            0 -> {
                holder.binding.ivResourceSelect.visibility = View.GONE
                holder.binding.ivResourceMenu.visibility = View.VISIBLE
            }
            1 -> {
                holder.binding.ivResourceMenu.visibility = View.GONE
                holder.binding.ivResourceSelect.visibility = View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.drawable.ico_vip_unselect)
            }
            2 -> {
                holder.binding.ivResourceMenu.visibility = View.GONE
                holder.binding.ivResourceSelect.visibility = View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.drawable.ico_selected)
            }
        }

        // Only an exact "mp3" type counts as audio, which has no resolution to show.
        if (video.type == "mp3")//音频无分辨率
            holder.binding.tvResolution.visibility = View.GONE
        else
            holder.binding.tvResolution.visibility = View.VISIBLE
        // The compress icon is hidden for every row.
        holder.binding.ivCompress.visibility = View.GONE

        holder.binding.layoutContent.setOnClickListener {
            // adapterPosition is negative while the holder is detached or its item has been
            // removed, so stale taps are ignored.
            if (holder.adapterPosition < 0)
                return@setOnClickListener
            // This only hides the dot on the current view. After a rebind the dot shows again if
            // the name is still in unclickVideos.
            holder.binding.icoDot.visibility = View.GONE
            itemClickListener?.onItemClick(holder.adapterPosition)
        }
        holder.binding.ivResourceMenu.setOnClickListener {
            if (holder.adapterPosition < 0)
                return@setOnClickListener
            holder.binding.icoDot.visibility = View.GONE
            itemClickListener?.onItemDelete(holder.adapterPosition)
        }
        holder.binding.ivResourceSelect.setOnClickListener {
            if (holder.adapterPosition < 0)
                return@setOnClickListener
            // This reads the select captured when the row was bound. For example, itemType 1
            // requests onVideoSelected(position, 2, path), and 2 requests 1. Mode 0 sends nothing.
            when (select.itemType) {
                1 -> {
                    // This passes the bound position, not adapterPosition.
                    videoSelectListener?.onVideoSelected(position, 2, video.path)
                }
                2 -> {
                    videoSelectListener?.onVideoSelected(position, 1, video.path)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterVideoBinding> {
        val binding = DataBindingUtil.inflate<AdapterVideoBinding>(
                LayoutInflater.from(context),
                R.layout.adapter_video,
                parent,
                false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listVideo.size
    }

    class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces any earlier listener. Until one is set, taps on the mark do nothing.
     */
    fun setVideoSelectListener(videoSelectListener: VideoSelectListener) {
        this.videoSelectListener = videoSelectListener
    }

    /**
     * Replaces any earlier listener. Until one is set, row and menu taps only hide the dot.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }
}
