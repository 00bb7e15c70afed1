/*
 * Shows orientation choices as text rows and marks one preselected row by its text color. Taps go
 * to a lambda with the row position and record. The records and checked index are fixed at
 * construction, and nothing here moves the highlight after a tap.
 */
package com.solnero.androidhudunvideo.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.databinding.PopRecordingOrItemBinding
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity

class RecorderOrientationAdapter(
    private val context: Context,
    isCheckPosition: Int,
    recordModelList: List<RecordModelEntity.RecordParam>
) : RecyclerView.Adapter<RecorderOrientationAdapter.BindingViewHolder<PopRecordingOrItemBinding>>() {

    private var itemClickListener: ((position: Int, record: RecordModelEntity.RecordParam) -> Unit)? = null
    private val recordParams = recordModelList
    /**
     * Row drawn in the highlight color; any index outside the list highlights none.
     */
    private val checkedPosition = isCheckPosition

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): BindingViewHolder<PopRecordingOrItemBinding> {
        val binding: PopRecordingOrItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pop_recording_or_item, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<PopRecordingOrItemBinding>,
        position: Int) {
        val recordParam = recordParams[position]
        // title is a string resource id resolved at bind time.
        holder.binding.tvOrientation.text = context.getString(recordParam.title).toString()
        // Both branches set a color, so a recycled row never keeps the highlight of the row it
        // showed before.
        if(position == checkedPosition){
            holder.binding.tvOrientation.setTextColor(Color.parseColor("#ff1675fe"))
        }else {
            holder.binding.tvOrientation.setTextColor(Color.parseColor("#ff262b33"))
        }
        holder.binding.root.setOnClickListener() {
            // The lambda is read from the field at click time, so one set after binding still
            // receives taps. position is the bind-time index.
            itemClickListener?.invoke(position, recordParam)
        }
    }

    override fun getItemCount(): Int {
        return recordParams.size
    }

    fun setItemClickListener(onClickItem: ((position: Int, record: RecordModelEntity.RecordParam) -> Unit)) {
        itemClickListener = onClickItem
    }

    class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
}
