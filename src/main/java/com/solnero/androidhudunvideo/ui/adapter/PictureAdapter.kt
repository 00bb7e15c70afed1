/*
 * Shows pictures in a RecyclerView, one data-bound row per picture. Each row is filled from two
 * parallel lists read at the same position: pictures supplies the bound picture and its name, and
 * pictureSelects supplies the row's mode and path. Taps go to one of two optional listeners that
 * are set after construction, so taps do nothing until then. Both lists are the caller's own
 * objects, so changes the caller makes to them show on the next bind.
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
import com.solnero.androidhudunvideo.databinding.AdapterPictureBinding
import com.solnero.androidhudunvideo.model.entity.Picture
import com.solnero.androidhudunvideo.model.entity.PictureSelect

class PictureAdapter(
    private val context: Context,
    listPicture: ArrayList<Picture>,
    pictureSelects: ArrayList<PictureSelect>
) :
    RecyclerView.Adapter<PictureAdapter.BindingViewHolder<AdapterPictureBinding>>() {


    /**
     * Same list object the caller passed; its size is the item count.
     */
    private val pictures: ArrayList<Picture> = listPicture

    /**
     * Read at the same index as pictures, so it must hold at least as many entries or
     * onBindViewHolder throws IndexOutOfBoundsException.
     */
    private var pictureSelects: ArrayList<PictureSelect> = pictureSelects
    /**
     * Receives select-toggle taps; null until setVideoSelectListener is called.
     */
    private var videoSelectListener: VideoSelectListener? = null

    /**
     * Receives row taps and menu taps; null until setOnItemClickListener is called.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BindingViewHolder<AdapterPictureBinding> {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding: AdapterPictureBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.adapter_picture, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterPictureBinding>,
        position: Int
    ) {
        val picture = pictures[position]
        // the dot marks pictures that have not been opened yet
        if (GetLocalParam.unclickPictrues.containsKey(picture.name)) {
            holder.binding.icoDot.visibility = View.VISIBLE
        } else {
            holder.binding.icoDot.visibility = View.GONE
        }
        val pictureSelect = pictureSelects[position]

        // itemType picks the trailing control: 0 shows the menu icon, 1 shows the select icon
        // unselected, 2 shows it selected. Any other value leaves both views as a recycled row
        // left them.
        when (pictureSelect.itemType) {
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
            else -> {
            }
        }
        holder.binding.setPicture(picture)

        holder.binding.pictureItem.setOnClickListener {
            // adapterPosition is negative (NO_POSITION) once the row is removed or its position is
            // pending, so the tap is dropped rather than reported with a bad index.
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            // Hides the dot on this view at once, before the listener runs.
            holder.binding.icoDot.visibility = View.GONE
            onItemClickListener?.onItemClick(holder.adapterPosition)
        }

        holder.binding.ivResourceMenu.setOnClickListener {
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            holder.binding.icoDot.visibility = View.GONE
            onItemClickListener?.onItemDelete(holder.adapterPosition)

        }

        holder.binding.ivResourceSelect.setOnClickListener {
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            // Uses the itemType and path captured at bind time and reports the other select state:
            // itemType 1 sends 2, itemType 2 sends 1, and type 0 rows send nothing.
            when (pictureSelect.itemType) {
                1 -> {
                    videoSelectListener?.onVideoSelected(position, 2, pictureSelect.path)
                }
                2 -> {
                    videoSelectListener?.onVideoSelected(position, 1, pictureSelect.path)
                }
                else -> {
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    /**
     * Keeps the generated binding so onBindViewHolder reaches row views through it.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)

    fun setVideoSelectListener(videoSelectListener: VideoSelectListener) {
        this.videoSelectListener = videoSelectListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
