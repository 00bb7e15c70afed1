/*
 * Binds SpeakerNewBean entries into item_speaker_set_new rows. Each row gets an avatar loaded by
 * Glide, a "voicename-appvoicetype" title, the tags joined into one line, an audition control and
 * a selected look. The holder works out the selected look by comparing bean.id, as a string, with
 * the saved speakerId, or by checking whether the row equals selectedPosition. An audition tap
 * flips the bean's isPlaying flag and calls onAudition. A tap on the right layout goes straight to
 * onSelect without changing any adapter state. update swaps the data and redraws all rows.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SpeakerNewBean

/**
 * 发音人选择列表适配器
 */
class SpeakerSetNewAdapter(
    private val context: Context, private var callback: SpeakerSetAdapterCallback
) : RecyclerView.Adapter<SpeakerSetNewAdapter.VH>() {
    // 列表对象
    private val list = arrayListOf<SpeakerNewBean>()
    private var selectedPosition = -1
    private var enabled = true

    /**
     * Views are looked up once when the holder is created and then reused on every bind.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var userButton: TextView = itemView.findViewById(R.id.btn_user)
        var avatar: ImageView = itemView.findViewById(R.id.image_avatar)
            private set
        var speakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
            private set
        var instruction: TextView = itemView.findViewById(R.id.tv_speaker_instruction)
            private set
        private var auditionButton: TextView = itemView.findViewById(R.id.btn_audition)
        private var auditionImage: ImageView = itemView.findViewById(R.id.image_audition)
        private var rightImage: ImageView = itemView.findViewById(R.id.image_right)
        var auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)
            private set
        var rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)
            private set
        /**
         * Loading is checked first, so a loading bean shows the "loading" text even if isPlaying
         * is set. Otherwise a playing bean shows the image instead of the button, and a bean that
         * is not playing shows the "audition" text.
         */
        fun bindState(isSelected: Boolean, bean: SpeakerNewBean) {
            val id = bean.id.toString()
            val voiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
            // The numeric id is turned into a string because the saved speakerId is compared as
            // text.
            val selected = id == voiceSetItem.speakerId || isSelected

            if (bean.state == PlayState.STATE_LOADING) {
                auditionButton.visibility = View.VISIBLE
                auditionButton.text = "加载中"
                auditionImage.visibility = View.GONE
            } else if (bean.isPlaying) {
                auditionButton.visibility = View.GONE
                auditionImage.visibility = View.VISIBLE
            } else {
                auditionButton.text = "试听"
                auditionButton.visibility = View.VISIBLE
                auditionImage.visibility = View.GONE
            }

            // A selected row hides the user button and shows the right-hand image, while an
            // unselected row does the reverse. Both branches set both views so recycled rows stay
            // consistent.
            if (selected) {
                speakerName.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                instruction.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                userButton.visibility = View.GONE
                rightImage.visibility = View.VISIBLE
            } else {
                speakerName.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_audio_name_color))
                instruction.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_speaker_instruction_color))
                userButton.visibility = View.VISIBLE
                rightImage.visibility = View.GONE
            }
        }
    }

    /**
     * The title is built by string concatenation rather than from a resource, so that lint warning
     * is suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= list.size) return
        val bean = list[position]
        holder.bindState(selectedPosition == position, bean)
        // For example, voicename "A" with appvoicetype "B" shows "A-B".
        holder.speakerName.text = "${bean.voicename}-${bean.appvoicetype}"
        // The image is loaded asynchronously into the holder's avatar view.
        Glide.with(context).load(bean.portrait).into(holder.avatar)

        // The tags are joined with " | " and no trailing separator, so ["x","y","z"] becomes "x |
        // y | z". Null tags give an empty string, which clears the text left by a recycled row.
        val buffer = StringBuffer()
        if (bean.appvoicetag != null) {
            for (i in bean.appvoicetag!!.indices) {
                buffer.append(bean.appvoicetag!![i])
                if (i != bean.appvoicetag!!.size - 1)
                    buffer.append(" | ")
            }
        }
        holder.instruction.text = buffer.toString()

        //试听
        holder.auditionLayout.setOnClickListener {
            // The flag is flipped before the callback runs. The audition look only changes when
            // the row is bound again.
            bean.isPlaying = !bean.isPlaying
            callback.onAudition(bean, position)
        }

        //回调
        holder.rightLayout.setOnClickListener {
            // Selection is left to the receiver, because this adapter does not update
            // selectedPosition here.
            callback.onSelect(bean, position)
        }
    }

    /**
     * The row is inflated with the adapter's context, and passing false lets RecyclerView attach
     * it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_speaker_set_new, parent, false)
        return VH(view)
    }

    override fun getItemCount(): Int = list.size

    /**
     * 更新数据
     */
    fun update(list: List<SpeakerNewBean>?) {
        // A null or empty input leaves the list empty, and the redraw still runs so that old rows
        // disappear.
        this.list.clear()
        if (list != null && list.isNotEmpty()) {
            this.list.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * 回调
     */
    interface SpeakerSetAdapterCallback {
        /**
         * Called when the right-hand area of a row is tapped.
         */
        fun onSelect(itemBean: SpeakerNewBean, position: Int)
        /**
         * Called after the bean's isPlaying flag has already been flipped.
         */
        fun onAudition(itemBean: SpeakerNewBean, position: Int)
    }
}
