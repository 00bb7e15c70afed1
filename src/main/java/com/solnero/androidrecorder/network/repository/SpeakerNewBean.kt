/*
 * Serializable speaker entry that implements IPlayable: its listen field becomes the play source,
 * and it keeps a playback state separate from the isPlaying constructor flag.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SpeakerNewBean(
    val calssifyid: Int,
    val id: Int,
    val voicename: String,
    val voice: String,
    val voicetype: String,
    val scene: String,
    val appvoicetype: String,
    val appvoicetag: List<String>,
    val language: String,
    val languagetag: List<String>,
    val samplerate: List<Int>,
    val enableSubtitle: String,
    val quality: String,
    val listen: String,
    val portrait: String,
    val enable: Int,
    var isPlaying:Boolean,
    val orderno: Int
) : IPlayable,Serializable{
    /**
     * Not a constructor property, so equals, hashCode, copy and toString ignore it.
     */
    private var playState: PlayState?=PlayState.STATE_PAUSE

    override val play: String
        get() = listen

    override var state: PlayState
        get()  {
            // Resets a null field to STATE_PAUSE so the non-null getter never fails at the !!
            // below.
            if(playState==null){
                playState=PlayState.STATE_PAUSE
            }
            return playState!!
        }
        set(value) {
            playState=value
        }

    override fun setVoiceUrl(playUrl: String?) {

    }
}
