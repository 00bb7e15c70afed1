/*
 * Shows a grid of picture paths in one of two modes, chosen by isDelete. In normal mode position 0
 * is an add tile, and tapping any other position moves the single check mark held in index. In
 * delete mode each picture has its own flag in selections, and checked positions are also recorded
 * as "position," entries in selectedKeys. deleteSelected() rebuilds pictures and selections
 * without the recorded positions and returns the paths that remain.
 */
package com.solnero.androidhudunvideo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.databinding.AdapterFloatPictureBinding

class FloatPictureAdapter(private val context: Context, index: Int, idDelete: Boolean, listPicture: ArrayList<String>, dels: ArrayList<Boolean>) : RecyclerView.Adapter<FloatPictureAdapter.BindingViewHolder<AdapterFloatPictureBinding>>() {

    /**
     * Position of the checked picture in normal mode; position 0 never shows a mark because the
     * add tile is there.
     */
    private var index = 0
    private var isDelete = false
    var pictures = arrayListOf<String>()
    /**
     * Each selected position is stored followed by a comma, e.g. "0,3,"; deleteSelected() clears
     * it.
     */
    var selectedKeys = ""


    private var itemClickListener: OnItemClickListener? = null

    init {
        this.index = index
        this.isDelete = idDelete
        // The list is kept by reference rather than copied, so deleteSelected() later clears and
        // refills the caller's own list.
        this.pictures = listPicture
    }


    /**
     * This swaps the list and the mode but leaves selections alone, so in delete mode selections
     * needs an entry for every index of datas.
     */
    fun updateData(isDelete: Boolean, datas: ArrayList<String>) {
        pictures = datas
        this.isDelete = isDelete
        notifyDataSetChanged()
    }


    /**
     * Parallel to pictures: selections[i] is the check state of pictures[i], read by index in
     * delete mode.
     */
    var selections: ArrayList<Boolean> = dels

    /**
     * Keeps every index i whose "i," is not in selectedKeys and carries the matching flags along;
     * for example, [a,b,c] with "1," leaves [a,c]. When nothing is recorded the lists stay the
     * same, but the keys are still reset and the grid redrawn.
     */
    fun deleteSelected() : ArrayList<String> {
        if (selectedKeys.isNotEmpty()) {
            val d = arrayListOf<String>()
            val s = arrayListOf<Boolean>()
            for (i in pictures.indices) {
                if (!selectedKeys.contains("$i,")) {
                    d.add(pictures[i])
                    s.add(selections[i])
                }
            }
            // The existing lists are refilled in place rather than reassigned, so anyone else
            // holding them sees the result.
            pictures.clear()
            pictures.addAll(d)
            selections.clear()
            selections.addAll(s)
        }
        selectedKeys = ""
       notifyDataSetChanged()
        return pictures
    }

    override fun getItemCount(): Int = pictures.size

    override fun onBindViewHolder(holder: BindingViewHolder<AdapterFloatPictureBinding>, position: Int) {
        val path = pictures[position]
        if (isDelete) {
            Glide.with(context).load(path).into(holder.binding.logoFloat)
            holder.binding.cbChoose.visibility = View.VISIBLE
            if (selections[position]) {
                holder.binding.cbChoose.setImageResource(R.drawable.ico_float_true)
            } else {
                holder.binding.cbChoose.setImageResource(R.drawable.ico_float_false)
            }
            holder.binding.logoFloat.setOnClickListener {
                // Flips the flag and updates selectedKeys to match. Deselecting removes
                // "position,"; selecting removes it first and then appends it.
                if (selections[position]) {
                    selectedKeys = selectedKeys.replace("$position,", "")
                    selections[position] = false
                } else {
                    selectedKeys = selectedKeys.replace("$position,", "") + "$position,"
                    selections[position] = true
                }
                notifyDataSetChanged()
                itemClickListener?.onItemClick(position)
            }
        } else {
            // In normal mode position 0 always shows the add tile, whatever path pictures[0]
            // holds.
            if (position == 0) {
                Glide.with(context).load(R.drawable.ico_float_add).into(holder.binding.logoFloat)
                holder.binding.cbChoose.visibility = View.GONE
            } else {
                if (position == index) {
                    holder.binding.cbChoose.setImageResource(R.drawable.ico_float_true)
                    holder.binding.cbChoose.visibility = View.VISIBLE
                } else {
                    holder.binding.cbChoose.visibility = View.GONE
                }
                Glide.with(context).load(path).into(holder.binding.logoFloat)
            }
            holder.binding.logoFloat.setOnClickListener {
                // Tapping the add tile leaves index unchanged but still redraws and reports
                // position 0, so the listener tells the two cases apart by position.
                if (position != 0)
                    this.index = position
                notifyDataSetChanged()
                itemClickListener?.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterFloatPictureBinding> {
        val binding = DataBindingUtil.inflate<AdapterFloatPictureBinding>(LayoutInflater.from(context), R.layout.adapter_float_picture, parent, false)
        return BindingViewHolder(binding)
    }

    class BindingViewHolder<T : ViewDataBinding>(binding: T) : RecyclerView.ViewHolder(binding.root) {
        val binding: T = binding
    }

    /**
     * updateIndex() and setIndex() both change index without redrawing; a later
     * notifyDataSetChanged() or setPictures() call shows the new mark.
     */
    fun updateIndex(index: Int) {
        this.index = index
    }


    /**
     * Renamed on the JVM because the public var pictures already generates setPictures(ArrayList)
     * with the same signature.
     */
    @JvmName("setPicturesAndNotify")
    fun setPictures(datas: ArrayList<String>) {
        this.pictures = datas
        notifyDataSetChanged()
    }


    fun setIndex(d: Int) {
        this.index = d
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }
}
