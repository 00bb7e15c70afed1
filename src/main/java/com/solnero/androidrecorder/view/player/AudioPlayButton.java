/*
 * Image button that shows one of two drawables depending on a playing flag. Changing either
 * drawable re-runs setPlaying with the current flag, so the new image appears at once. The
 * constructors only call super, so neither drawable is applied until one of the setters is first
 * called.
 */
package com.solnero.androidrecorder.view.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.util.LOG;

public class AudioPlayButton extends AppCompatImageView {


    public AudioPlayButton(Context context) {
        super(context);
    }

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public AudioPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private String tag = "AudioPlayButton";


    public boolean isPlaying() {
        return playing;
    }

    private boolean playing = false;
    private int playingImageRes = R.drawable.ic_ttva_playing;
    private int pauseImageRes = R.drawable.ic_ttva_pause;


    public void setPauseImg(@DrawableRes int pauseImg) {
        this.pauseImageRes = pauseImg;
        setPlaying(playing);
    }


    /**
     * The flag is stored before the drawable is chosen, so isPlaying always matches the image on
     * screen: true shows playingImageRes and false shows pauseImageRes.
     */
    public void setPlaying(boolean playing) {
        LOG.e(tag, "setPlaying " + playing);
        this.playing = playing;
        if (this.playing) {
            setImageResource(playingImageRes);
        } else {
            setImageResource(pauseImageRes);
        }
    }

    public void setPlayingImg(@DrawableRes int playingImg) {
        this.playingImageRes = playingImg;
        setPlaying(playing);
    }
}
