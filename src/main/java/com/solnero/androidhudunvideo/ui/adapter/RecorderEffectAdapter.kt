/*
 * Lists recording options as rows. Each row shows a title, an optional hint line, an icon chosen
 * by the title resource, a check mark on one preselected row and a VIP badge. The options, the
 * checked index and the VIP switch are fixed at construction, so showing a different check needs a
 * new adapter. Row taps go to a lambda set through setItemClickListener, which receives the
 * position and the record.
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
import com.solnero.androidhudunvideo.databinding.AdapterRecorderEffectBinding
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity

class RecorderEffectAdapter(
    private val context: Context,
    isCheckPosition: Int,
    recordModelList: List<RecordModelEntity.RecordParam>,
    isShowVip: Boolean
) :
    RecyclerView.Adapter<RecorderEffectAdapter.BindingViewHolder<AdapterRecorderEffectBinding>>() {
    /**
     * Called with the row position and its record; null until set, so earlier taps do nothing.
     */
    private var itemClickListener: ((position: Int, record: RecordModelEntity.RecordParam) -> Unit)? = null
    private val recordParams = recordModelList
    /**
     * Index of the checked row, fixed for the adapter's life; a value outside 0 until size checks
     * no row.
     */
    private val checkedPosition = isCheckPosition
    private val showVip = isShowVip


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterRecorderEffectBinding> {
        val binding: AdapterRecorderEffectBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.adapter_recorder_effect, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterRecorderEffectBinding>,
        position: Int
    ) {
        val record = recordParams[position]
        // title is a string resource id, resolved against the context at bind time.
        holder.binding.tvTitle.text = context.getString(record.title).toString()
        // The check mark is shown only on the checked row and hidden on every other row.
        if (position == checkedPosition) {
            holder.binding.ivCheck.visibility = View.VISIBLE
        } else {
            holder.binding.ivCheck.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener {
            // position is the index captured when the row was bound.
            itemClickListener?.invoke(position, record)
        }
        // A titleToast of 0 is treated as no hint. The text is then cleared, so a recycled row
        // does not keep the previous hint.
        if(record.titleToast!=0){
            val text = context.getString(record.titleToast).toString()
            val paint = holder.binding.tvTitleToast.getPaint()
            paint.setTextSize(holder.binding.tvTitleToast.getTextSize())
            holder.binding.tvTitleToast.setText(text)
        } else {
            holder.binding.tvTitleToast.setText("")
        }
        // Each listed title resource maps to its own icon drawable. For any other title, ivIcon's
        // visibility and background stay unchanged.
        when (record.title) {
            R.string.watermark_on -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_mark_watermark_on)
            }
            R.string.watermark_off -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_mark_watermark_off)
            }
            R.string.watermark_cust -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_mark_cust)
            }
            R.string.automatic_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_automatic_direction)
            }
            R.string.vertical_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_vertical_direction)
            }
            R.string.horizontal_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_horizontal_direction)
            }
        }
        // The VIP badge appears only when the adapter, the record and a non-lifetime member all
        // call for it. Otherwise it is hidden.
        holder.binding.ivVip.visibility = View.GONE
        if (showVip) {
            if (record.isShowVip) {
                // isLifeMember is read from the shared GetLocalParam.userInfo on every bind, so
                // rebinding after it changes updates the badge.
                if (!GetLocalParam.userInfo.isLifeMember) {
                    holder.binding.ivVip.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return recordParams.size
    }

    /**
     * Replaces any earlier lambda. Rows already bound reach the new one, since each click reads
     * the field when it happens.
     */
    fun setItemClickListener(onClickItem: ((position: Int, record: RecordModelEntity.RecordParam) -> Unit)) {
        itemClickListener = onClickItem
    }

    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)
}
