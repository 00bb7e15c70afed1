/*
 * Shows watermark font choices in a RecyclerView and marks the one whose name equals the current
 * font. A click on a row stores that font and reports it through the abstract onFontChanged, which
 * a subclass must supply. It then rebinds every row so only the new choice stays highlighted.
 * updateFont changes the selection from outside without that report.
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
import com.solnero.androidhudunvideo.databinding.AdapterWaterFontBinding
import com.solnero.androidhudunvideo.model.entity.WatermarkFontEntity
import com.solnero.androidhudunvideo.model.enum_.WatermarkFont
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.ArrayList

 abstract class WatermarkFontAdapter(private val context: Context, private var datas: ArrayList<WatermarkFontEntity>, private var font: WatermarkFont) : RecyclerView.Adapter<WatermarkFontAdapter.BindingViewHolder<AdapterWaterFontBinding>>() {

    override fun onBindViewHolder(holder: BindingViewHolder<AdapterWaterFontBinding>, position: Int) {
        val entity = datas[position]
        holder.binding.text.text = entity.title
        holder.binding.text.typeface = entity.typeface
        // A row counts as selected only when its entity name equals the adapter's font. Both
        // branches set color and background because a recycled view keeps the previous row's look.
        if (font == entity.name) {
            holder.binding.text.setTextColor(Color.WHITE)
            holder.binding.text.setBackgroundResource(R.drawable.input_watermark_select)
        } else {
            holder.binding.text.setBackgroundResource(R.drawable.input_watermark)
            holder.binding.text.setTextColor(Color.parseColor("#818181"))
        }
        // A new listener is set on every bind, so a recycled holder always acts on the entity it
        // now shows.
        holder.itemView.setOnClickListener {
            setFont(entity.name)
            onFontChanged(entity.name)
            // A full refresh is needed so that the row selected before is rebound with the plain
            // style.
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

     class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterWaterFontBinding> {
        val from: LayoutInflater = LayoutInflater.from(context)
        val bindView = DataBindingUtil.inflate<AdapterWaterFontBinding>(from, R.layout.adapter_water_font, parent, false)
        return BindingViewHolder(bindView)
    }

    fun setFont(font: WatermarkFont){
        this.font = font
    }

    abstract fun onFontChanged(font:WatermarkFont)

    override fun getItemCount(): Int {
        return datas.size
    }

    fun updateFont(newfont: WatermarkFont) {
        font = newfont
        notifyDataSetChanged()
    }
}
