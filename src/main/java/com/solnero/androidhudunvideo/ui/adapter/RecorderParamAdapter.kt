/*
 * Shows a list of recording options as rows with a title, an optional hint line, an optional icon
 * and a VIP badge. Exactly one row, the one at isCheckPosition, shows a check mark. If that index
 * matches no row, no row is checked. A tap on a row sends the bound position and its RecordParam
 * to the callback set through setItemClickListener. The list, the checked index and the VIP flag
 * are fixed when the adapter is built.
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
import com.solnero.androidhudunvideo.databinding.AdapterRecorderParamBinding
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity

class RecorderParamAdapter(

        private val context: Context,
        private val isCheckPosition: Int,
        private val recordModelList: List<RecordModelEntity.RecordParam>,
        private val isShowVip: Boolean
) : RecyclerView.Adapter<RecorderParamAdapter.BindingViewHolder<AdapterRecorderParamBinding>>() {

    /**
     * Stays null until setItemClickListener is called, so taps before that do nothing.
     */
    private var itemClickListener: ((Int, RecordModelEntity.RecordParam) -> Unit)? = null

    override fun onBindViewHolder(holder: BindingViewHolder<AdapterRecorderParamBinding>, position: Int) {
        // The list is read-only here, so the position captured for the click below matches this
        // entry.
        val recordParam = recordModelList[position]

        holder.binding.tvTitle.text = context.getString(recordParam.title)
        if (position == isCheckPosition) {
            holder.binding.ivCheck.visibility = View.VISIBLE
        } else {
            holder.binding.ivCheck.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener {
            itemClickListener?.invoke(position, recordParam)
        }
        // A titleToast of 0 means the option has no hint. It is skipped because getString throws
        // for resource id 0.
        if (recordParam.titleToast != 0) {
            val toastContent = context.getString(recordParam.titleToast)
            holder.binding.tvTitleToast.apply {
                val textPaint = paint
                textPaint.textSize = textSize
                text = toastContent
            }
        }
        // Only the orientation and watermark options get an icon. Any other title hides ivIcon.
        when (recordParam.title) {
            // These cases compare against string resource ids, so the match depends on the title
            // resource itself and not on its translated text.
            R.string.automatic_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_automatic_direction)
            }
            R.string.horizontal_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_horizontal_direction)
            }
            R.string.vertical_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_vertical_direction)
            }
            R.string.watermark_cust -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_mark_cust)
            }
            R.string.watermark_off -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_mark_watermark_off)
            }
            R.string.watermark_on -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.drawable.ico_mark_watermark_on)
            }
            else -> holder.binding.ivIcon.visibility = View.GONE
        }
        //VIP
        if (isShowVip && recordParam.isShowVip && !GetLocalParam.userInfo.isLifeMember)
            // All three must hold. For example, an item with the VIP flag, shown by a VIP-enabled
            // adapter, still hides the badge when the user is a life member.
            holder.binding.ivVip.visibility = View.VISIBLE
        else
            holder.binding.ivVip.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterRecorderParamBinding> {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<AdapterRecorderParamBinding>(
                LayoutInflater.from(context),
                R.layout.adapter_recorder_param,
                parent,
                false)
        return BindingViewHolder(binding)
    }

    /**
     * Replaces any earlier callback. Rows bound before this call still invoke the current
     * callback, because the click lambda reads the field when it runs.
     */
    fun setItemClickListener(onClickItem: (Int, RecordModelEntity.RecordParam) -> Unit) {
        itemClickListener = onClickItem
    }

    override fun getItemCount(): Int {
        return recordModelList.size
    }

    /**
     * A generic holder that keeps the data binding so onBindViewHolder can reach the row views
     * directly.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {}
}
