/*
 * Shows voice effect choices in a BaseQuickAdapter. Each row is styled by its select flag, and its
 * type code from 0 to 11 maps to a label, an icon and a MusicFilterType. Binding a selected row
 * also has side effects: it reports a click through SCConfig.trackClick and plays a preview
 * through startMusic. Every rebind of the selected row, such as after a data change notification,
 * therefore repeats both. All rows share the one MusicPlayer given to the constructor, so a new
 * preview stops any preview that is still playing.
 */
package com.solnero.androidhudunvideo.ui.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.VoiceSelect
import com.solnero.androidhudunvideo.sdk.rd.RdProSdkStart
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.alvaza.MusicPlayer
import com.alvaza.models.MusicFilterType

/**
 * 无选择；男生；女生；怪物；卡通；竞技场；回响；回音；房间；舞台；KTV；工厂；
 */
class VoiceSelectAdapter(layoutResId: Int, data: MutableList<VoiceSelect>?, private val musicPlayer: MusicPlayer) : BaseQuickAdapter<VoiceSelect, BaseViewHolder>(layoutResId, data) {

    /**
     * Runs for each bind of a row: first the selection styling, then the type mapping, which may
     * start playback.
     */
    override fun convert(holder: BaseViewHolder, item: VoiceSelect) {
        val content: LinearLayout = holder.getView(R.id.ll_content)
        val icon: ImageView = holder.getView(R.id.iv_type)
        val voiceTry: ImageView = holder.getView(R.id.iv_voice_try)
        // The animated GIF is loaded on every bind, selected or not; only the visibility set below
        // decides whether it is seen.
        Glide.with(context).asGif().load(R.drawable.welcome_sound).into(voiceTry)
        // Selected rows get the selected background, a visible try icon and the selected text
        // color; other rows get the unselected pair and no try icon.
        if (item.select) {
            content.setBackgroundResource(R.drawable.shapa_voice_select)
            holder.setVisible(R.id.iv_voice_try, true)
            holder.setTextColor(R.id.tv_type, context.resources.getColor(R.color.voice_selected_color))
        } else {
            content.setBackgroundResource(R.drawable.shapa_voice_not_select)
            // setGone with true hides the try icon and removes it from the layout, rather than
            // only making it invisible.
            holder.setGone(R.id.iv_voice_try, true)
            holder.setTextColor(R.id.tv_type, context.resources.getColor(R.color.voice_unselected_color))
        }
        // Each branch sets the label and picks the selected or plain icon. A type outside 0–11
        // matches no branch, so it sets no text or icon, plays nothing and reports no click.
        when (item.type) {
            0 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.original_sound))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_none_selected)
                    // The tracking call passes the fixed label "变声设置" together with the localized
                    // name of the chosen effect, and null for the other three arguments.
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.original_sound))
                    startMusic(MusicFilterType.MUSIC_FILTER_NORMAL, holder)
                } else
                    icon.setImageResource(R.drawable.icon_none)
            }
            1 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.man_sound))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_male_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.man_sound))
                    startMusic(MusicFilterType.MUSIC_FILTER_BOY, holder)
                } else
                    icon.setImageResource(R.drawable.icon_male)

            }
            2 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.woman_sound))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_female_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.woman_sound))
                    startMusic(MusicFilterType.MUSIC_FILTER_GIRL, holder)
                } else
                    icon.setImageResource(R.drawable.icon_female)

            }
            3 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.monster))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_monster_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.monster))
                    startMusic(MusicFilterType.MUSIC_FILTER_MONSTER, holder)
                } else
                    icon.setImageResource(R.drawable.icon_monster)
            }
            4 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.cartoons))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_cartoon_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.cartoons))
                    startMusic(MusicFilterType.MUSIC_FILTER_CARTOON, holder)
                } else
                    icon.setImageResource(R.drawable.icon_cartoon)
            }
            5 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.arena))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_ground_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.arena))
                    startMusic(MusicFilterType.MUSIC_FILTER_ARENA, holder)
                } else
                    icon.setImageResource(R.drawable.icon_ground)
            }
            6 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.reverberation))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_effect_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.reverberation))
                    startMusic(MusicFilterType.MUSIC_FILTER_REVERB, holder)
                } else
                    icon.setImageResource(R.drawable.icon_effect)
            }
            7 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.echo))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_sound_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.echo))
                    startMusic(MusicFilterType.MUSIC_FILTER_ECHO, holder)
                } else
                    icon.setImageResource(R.drawable.icon_sound)
            }
            8 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.room))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_room_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.room))
                    startMusic(MusicFilterType.MUSIC_FILTER_ROOM, holder)
                } else
                    icon.setImageResource(R.drawable.icon_room)
            }
            9 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.stage))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_stage_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.stage))
                    // Type 9, the stage effect, uses MUSIC_FILTER_DANCE.
                    startMusic(MusicFilterType.MUSIC_FILTER_DANCE, holder)
                } else
                    icon.setImageResource(R.drawable.icon_stage)
            }
            10 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.ktv))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_ktc_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.ktv))
                    startMusic(MusicFilterType.MUSIC_FILTER_KTV, holder)
                } else
                    icon.setImageResource(R.drawable.icon_ktv)
            }
            11 -> {
                holder.setText(R.id.tv_type, context.getString(R.string.plant))
                if (item.select) {
                    icon.setImageResource(R.drawable.icon_factory_selected)
                    SCConfig.trackClick(null, "变声设置", null, null, context.getString(R.string.plant))
                    startMusic(MusicFilterType.MUSIC_FILTER_FACTORY, holder)
                } else
                    icon.setImageResource(R.drawable.icon_factory)
            }
        }
    }

    /**
     * The context is cast to Activity for RdProSdkStart.start, and this cast throws
     * ClassCastException if the adapter's context is not an Activity. A preview that is still
     * playing is stopped first. The filter and progress listener are then configured before
     * build() and start() are called.
     */
    fun startMusic(type: MusicFilterType, holder: BaseViewHolder) {
        RdProSdkStart.start(context as Activity)
        if (musicPlayer.isPlaying) {
            musicPlayer.stop()
        }
        musicPlayer.setMusicFilter(type);
        // The listener hides the try icon once playback reports it is no longer playing. It
        // captures the holder bound when the preview started, so if RecyclerView has since reused
        // that view for another item, that item's icon is the one hidden.
        musicPlayer.setProgressListener { music, time ->
            if (!music.isPlaying) {
                holder.setGone(R.id.iv_voice_try, true)
            }
        }
        musicPlayer.build()
        musicPlayer.start()
    }
}
