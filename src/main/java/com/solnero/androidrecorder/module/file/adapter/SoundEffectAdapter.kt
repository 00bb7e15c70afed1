/*
 * Shows sound effects in a RecyclerView with at most one highlighted row. update replaces the
 * list, and onBindViewHolder passes each SoundEffect to VH.bind along with whether it is the
 * selected row. VH turns the effect's PlayState into a label or an icon, and turns the selection
 * into a name color. Taps on the audition area go to itemClickListener with the position. Taps on
 * the right area move the selection, refresh the two affected rows and then call
 * playClickListener. Either listener may be null, and then the tap only does its local work.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.SoundEffect

class SoundEffectAdapter(private var context: Context) : RecyclerView.Adapter<SoundEffectAdapter.VH>() {

    private val items = ArrayList<SoundEffect>()

    var itemClickListener: ((SoundEffect, Int) -> Unit)? = null
    var playClickListener: ((SoundEffect) -> Unit)? = null
    /**
     * This is the index of the highlighted row, or -1 when there is none. update does not reset
     * it, so after the list is replaced it still points at the same index.
     */
    private var selectedPosition = -1

    fun update(list: List<SoundEffect>?) {
        this.items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sound_effect, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A position past the end binds nothing and leaves the row as it was.
        if (position >= items.size) return
        val effect = items[position]
        holder.bind(effect, position == selectedPosition)
        holder.nameView.setText(effect.name)
        // position is the value captured at bind time. It is passed to itemClickListener together
        // with the effect.
        holder.auditionLayout.setOnClickListener {
            itemClickListener?.invoke(effect, position)
        }
        holder.rightLayout.setOnClickListener {
            // For example, with row 2 selected, tapping row 5 stores 5 and then notifies rows 2
            // and 5. Row 2 rebinds with the normal color and row 5 with the pressed color. When
            // nothing was selected yet, only the new row is notified.
            val pre = selectedPosition
            selectedPosition = position
            if (pre != -1) notifyItemChanged(pre)
            notifyItemChanged(selectedPosition)
            playClickListener?.invoke(effect)
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tv_bg_audio_name)
        private val userButton: TextView = itemView.findViewById(R.id.btn_user)
        private val auditionText: TextView = itemView.findViewById(R.id.btn_audition)
        private val auditionImage: ImageView = itemView.findViewById(R.id.image_audition)
        private val rightImage: ImageView = itemView.findViewById(R.id.image_right)
        val auditionLayout: LinearLayout = itemView.findViewById(R.id.layout_audition)
        val rightLayout: LinearLayout = itemView.findViewById(R.id.layout_right)

        /**
         * Recycled holders come through here on every bind, so the selection color is set each
         * time from isSelected.
         */
        fun bind(bean: SoundEffect, isSelected: Boolean) {
            nameView.setText(bean.name)
            updateState(bean, isSelected)
        }

        private fun updateState(bean: SoundEffect, isSelected: Boolean) {
            // Pause and complete show the audition text, playing swaps the text for the image, and
            // loading shows a loading label. Any other state leaves these views as the previous
            // bind set them.
            when (bean.state) {
                PlayState.STATE_PAUSE -> {
                    auditionText.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionText.text = "试听"
                }

                PlayState.STATE_COMPLETE -> {
                    auditionText.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionText.text = "试听"
                }

                PlayState.STATE_PLAYING -> {
                    auditionText.visibility = View.GONE
                    auditionImage.visibility = View.VISIBLE
                }

                PlayState.STATE_LOADING -> {
                    auditionText.visibility = View.VISIBLE
                    auditionImage.visibility = View.GONE
                    auditionText.text = "加载中"
                }

                else -> {
                }
            }
            if (isSelected) {
                nameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            } else {
                nameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_audio_name_color))
            }
            if (bean.url == ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem().backgroundMusicExtPath) {
            }
        }
    }
}
