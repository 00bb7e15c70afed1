/*
 * Adjusts the fade-in and fade-out lengths of one sound with two seek bars. The host passes the
 * SoundInfo through setSoundInfo, before or after the view exists; the bars are scaled to the fade
 * limit either in initView or right away. Each user drag writes the new length into the SoundInfo
 * and resets the editor, and the end of a drag refreshes playback. The first drag on either bar
 * saves one edit step, which onBackPressed closes with endEdit(4).
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.alvaza.Music;

/**
 * 音频渐入渐出
 */

public class AudioDiluteFragment extends BaseFragment {
    private VideoHandlerListener videoHandler;
    private ExtSeekBar2 volumeInSeekBar, volumeOutSeekBar; //渐入渐出
    private SoundInfo soundInfo;
    /**
     * Upper limit for either fade: the music length capped at 10 s.
     */
    private float maxDuration = 10.0f; //最大渐入渐出时间
    private boolean isPad = false;
    /**
     * Shared by both bars, so only the first drag on either one saves a step.
     */
    private boolean isChanged = false;
    public AudioDiluteFragment() {
    }

    public static AudioDiluteFragment newInstance() {
        return new AudioDiluteFragment();
    }

    private void initView() {
        volumeInSeekBar = $(R.id.sb_volume_in);
        volumeOutSeekBar = (ExtSeekBar2) $(R.id.sb_volume_out);
        volumeInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && soundInfo != null) {
                    // The write divides progress by 100 and scales it by maxDuration: with a 6 s
                    // track, progress 50 sets a 3 s fade.
                    soundInfo.setAudioFadeIn(maxDuration * progress / 100);
                    videoHandler.resetEditor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!isChanged) {
                    isChanged = true;
                    // The fade-in bar saves its step through onSaveMusicStep; the fade-out bar
                    // uses saveStep with 4.
                    videoHandler.getEditDataHandler().onSaveMusicStep(soundInfo, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (soundInfo != null )
                    videoHandler.onRefresh(false);
            }
        });
        volumeOutSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && soundInfo != null) {
                    soundInfo.setAudioFadeOut(maxDuration * progress / 100);
                    videoHandler.resetEditor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!isChanged) {
                    isChanged = true;
                    videoHandler.getEditDataHandler().saveStep(context.getString(R.string.prompt_adjust), 4);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (soundInfo != null )
                    videoHandler.onRefresh(false);
            }
        });
        // Skipped when setSoundInfo has not been called yet, since setSoundInfo then scales the
        // bars itself. Progress is the stored fade divided by maxDuration, times the bar max: a 2
        // s fade with a 10 s limit and a max of 100 gives 20.
        if (soundInfo != null && soundInfo.getMusic() != null) {
            Music music = soundInfo.getMusic();

            if (music.getDuration() < 10.0f) {
                maxDuration = music.getDuration();
            } else {
                maxDuration = 10.0f;
            }
            volumeInSeekBar.setProportion(100 / maxDuration);
            volumeOutSeekBar.setProportion(100 / maxDuration);
            volumeInSeekBar.setProgress((int) (soundInfo.getAudioFadeIn() / maxDuration * volumeInSeekBar.getMax()));
            volumeOutSeekBar.setProgress((int) (soundInfo.getAudioFadeOut() / maxDuration * volumeInSeekBar.getMax()));
        }
    }


    public void setSoundInfo(SoundInfo soundInfo) {
        this.soundInfo = soundInfo;
        // Updates the bars only once initView has run; before that, initView reads soundInfo
        // itself.
        if (soundInfo != null && volumeInSeekBar != null) {
            Music music = soundInfo.getMusic();
            if (music != null) {
                maxDuration = Math.min(music.getDuration(), 10);
                volumeInSeekBar.setProportion(100 / maxDuration);
                volumeOutSeekBar.setProportion(100 / maxDuration);
                volumeInSeekBar.setProgress((int) (soundInfo.getAudioFadeIn() / maxDuration * volumeInSeekBar.getMax()));
                volumeOutSeekBar.setProgress((int) (soundInfo.getAudioFadeOut() / maxDuration * volumeInSeekBar.getMax()));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoHandler = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // Closes the edit step only if a drag opened one, and resets the flag for the next
        // showing.
        if (isChanged)
            videoHandler.getEditDataHandler().endEdit(4);
        isChanged = false;
        videoHandler.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_audio_dilute, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_audio_dilute, container, false);
        }
        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_dilute);
        initView();
        return rootView;
    }
}
