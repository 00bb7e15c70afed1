/*
 * Lists background voices, each with a name, an audition control driven by its PlayState, and a
 * chosen marker. The adapter keeps a single selectedPosition. Tapping the right area moves it,
 * redraws the old and new rows, then calls onPlayClick. The audition area calls onItemClick. A row
 * is also drawn as chosen when its url equals the configured backgroundMusicExtPath, so a
 * configured row and the tapped row can both show the marker.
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

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.util.ext.clickWithTrigger

class SelectBgAudioAdapter(private val mContext: Context) :
    RecyclerView.Adapter<SelectBgAudioAdapter.VH>() {

    /**
     * Private copy: update copies the contents of the given list, not the list itself.
     */
    private val items = arrayListOf<BackGroundVoice>()

    /**
     * Fired from the audition area with the row's bound position.
     */
    var onItemClick: ((item: BackGroundVoice, position: Int) -> Unit)? = null
    /**
     * Fired from the right area after selectedPosition has moved.
     */
    var onPlayClick: ((item: BackGroundVoice) -> Unit)? = null

    fun update(items: List<BackGroundVoice>?) {
        this.items.clear()
        if (!items.isNullOrEmpty()) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    /**
     * -1 means nothing has been tapped. update does not reset it, so after a new list the same
     * index stays marked.
     */
    private var selectedPosition=-1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_bg_audio, parent, false)
        return VH(view)
    }

    /**
     * The annotation silences the lint check on keeping the position parameter, which the click
     * lambdas below capture.
     */
    override fun onBindViewHolder(holder: VH, @SuppressLint("RecyclerView") position: Int) {
        if (position >= items.size)
            return
        val item = items[position]
        holder.bind(item, position == selectedPosition)
        holder.tvName.text = item.name
        holder.layoutAudition.clickWithTrigger {
            onItemClick?.invoke(item, position)
        }
        holder.layoutRight.clickWithTrigger {
            // Example: with 2 selected, tapping row 5 redraws rows 2 and 5. On the first tap, with
            // -1, only the new row is redrawn.
            val index=selectedPosition
            selectedPosition=position
            if (index!=-1) {
                notifyItemChanged(index)
            }
            notifyItemChanged(selectedPosition)
            onPlayClick?.invoke(item)
        }
    }


    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_bg_audio_name)
        private val btnUser: TextView = itemView.findViewById(R.id.btn_user)
        private val btnAudition: TextView = itemView.findViewById(R.id.btn_audition)
        private val imageAudition: ImageView = itemView.findViewById(R.id.image_audition)
        private val imageRight: ImageView = itemView.findViewById(R.id.image_right)
        val layoutAudition: LinearLayout = itemView.findViewById(R.id.layout_audition)
        val layoutRight: LinearLayout = itemView.findViewById(R.id.layout_right)

        private fun updateState(bean: BackGroundVoice, selected: Boolean) {
            // States not listed here leave the audition views as the previous bind left them.
            when (bean.state) {
                PlayState.STATE_PAUSE, PlayState.STATE_COMPLETE -> {
                    btnAudition.visibility = View.VISIBLE
                    imageAudition.visibility = View.GONE
                    // Fixed label text, not a string resource.
                    btnAudition.text = "试听"
                }
                PlayState.STATE_PLAYING -> {
                    btnAudition.visibility = View.GONE
                    imageAudition.visibility = View.VISIBLE
                }
                PlayState.STATE_LOADING -> {
                    btnAudition.visibility = View.VISIBLE
                    imageAudition.visibility = View.GONE
                    btnAudition.text = "加载中"
                }
            }
            // Reads the profile config on every bind, so changing the configured path shows up on
            // the next redraw.
            if (bean.url == ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicExtPath || selected) {
                btnUser.visibility = View.GONE
                imageRight.visibility = View.VISIBLE
            } else {
                btnUser.visibility = View.VISIBLE
                imageRight.visibility = View.GONE
            }
            // Same condition as above, applied to the name color instead of the marker.
            if (bean.url == ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicExtPath || selected) {
                tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            } else {
                tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.bg_audio_name_color))
            }
        }

        fun bind(bean: BackGroundVoice, selected: Boolean) {
            tvName.text = bean.name
            updateState(bean, selected)
        }
    }


}
