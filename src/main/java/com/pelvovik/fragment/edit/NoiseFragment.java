/*
 * Shows a five-step slider that sets a noise-suppression level on one edit target at a time: a
 * sound effect, a picture-in-picture clip, or the first media of the current scene's main track.
 * bindSound and bindCollage pick a target and clear the other two fields. switchScene picks the
 * main-track media only when neither of those is set, and init and onHiddenChanged repeat this
 * choice so the slider shows the stored level. Slider changes go through applyNoiseLevel.
 * onBackPressed clears all three targets, so a later showing must bind again.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * 噪音fragment
 */
public class NoiseFragment extends BaseFragment {
    private View maskView;
    private ListSeekBarView noiseSeekBar;
    private MediaObject mediaObject;

    private boolean promptShown = false;//第一次拖动时提示
    private boolean padMode = false;

    private SoundInfo soundInfo;//当前编辑音效
    private CollageInfo collageInfo;//当前画中画编辑音效

    public static NoiseFragment newInstance() {
        return new NoiseFragment();
    }

    private VideoHandlerListener videoListener;

    private void initView() {
        maskView = $(R.id.mask);
        noiseSeekBar = $(R.id.lsb_noise);
        ArrayList<String> data = new ArrayList<>();
        data.add("1");
        data.add("2");
        data.add("3");
        data.add("4");
        data.add("5");
        // The index the listener reports is stored unchanged as the noise level, and the bind
        // methods feed stored levels back through setIndex, so the level and the slider position
        // share one scale over these five entries.
        noiseSeekBar.setData(data, 2);
        noiseSeekBar.setTextSize(CoreUtils.dpToPixel(16));
        noiseSeekBar.setSeparation(10);
        noiseSeekBar.setListener(new ListSeekBarView.OnListSeekBarListener() {
            @Override
            public void onChange(int index, String text) {
                applyNoiseLevel(index);
            }
        });
    }

    //应用噪音
    private void applyNoiseLevel(int index) {
        // promptShown limits startEdit to the first change since creation or since the fragment
        // was last shown, because onHiddenChanged resets it. The second argument differs by target
        // kind. If no target is set, the flag is still consumed and nothing is written.
        if (!promptShown) {//第一次拖动时提示
            promptShown = true;
            if (mediaObject != null)//主轨编辑噪音
                videoListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_noise), 1);
            else if (collageInfo != null)//画中画编辑噪音
                videoListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_noise), 5);
            else if (soundInfo != null)//音效编辑噪音
                videoListener.getEditDataHandler().startEdit(getString(R.string.prompt_adjust_noise), 34);

        }
        // The checks follow the same order as the prompt above, and the bind methods keep only one
        // target non-null. Media targets are refreshed after the write; the sound effect only gets
        // the new level.
        if (null != mediaObject) {
            mediaObject.setMusicNsLevel(index);
            mediaObject.refresh();
        } else if (null != collageInfo) {
            collageInfo.getMediaObject().setMusicNsLevel(index);
            collageInfo.getMediaObject().refresh();
        } else if (null != soundInfo) {
            soundInfo.setMusicNsLevel(index);

        }
    }

    /**
     * init runs from onCreateView after initView, so the slider exists here. A bind call made
     * before the view existed has only stored its target, and init applies it now.
     */
    private void init() {
        if (soundInfo != null) {
            bindSound(soundInfo);
        } else if (collageInfo != null)
            bindCollage(collageInfo);
        else
            switchScene();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        videoListener = (VideoHandlerListener) context;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        padMode = SdkEntry.getSdkService().getUIConfig().isPad();
        if (padMode)
            rootView = inflater.inflate(R.layout.fragment_edit_pad_noise, container, false);
        else
            rootView = inflater.inflate(R.layout.fragment_edit_noise, container, false);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_noise);
        initView();
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            promptShown = false;
            if (soundInfo != null) {
                bindSound(soundInfo);
            } else if (collageInfo != null) {
                bindCollage(collageInfo);
            } else
                switchScene();
        }
    }

    @Override
    public int onBackPressed() {
        // Sound and collage targets report their id through onTimeChanged only on non-pad layouts.
        // A main-track target reports nothing. The method always returns -1.
        videoListener.setSeekEnabled(false);
        if (soundInfo != null && !padMode)
            videoListener.onTimeChanged(soundInfo.getId());
        else if (collageInfo != null && !padMode)
            videoListener.onTimeChanged(collageInfo.getId());
        mediaObject = null;
        soundInfo = null;
        collageInfo = null;
        return -1;
    }

    /**
     * 未编辑音效和画中画时，编辑当前场景的主轨媒体
     */
    @Override
    public void switchScene() {

        // Returns early while a sound or collage is bound, so a scene change cannot take over that
        // edit.
        if (soundInfo != null || collageInfo != null)
            return;

        mediaObject = null;
        Scene currentScene = videoListener.getCurrentScene();
        // With no scene, or before the view exists, mediaObject stays null and slider changes
        // write nothing.
        if (currentScene == null || noiseSeekBar == null)
            return;
        mediaObject = currentScene.getAllMedia().get(0);
        // For an image, the mask is shown and the slider is not synced. mediaObject is still set,
        // so a slider change would still write a level to it.
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
            noiseSeekBar.setIndex(mediaObject.getMusicNsLevel());
        }
    }

    /**
     * Can be called before the view is created; the slider and mask are then updated later by
     * init.
     */
    public void bindSound(SoundInfo soundInfo) {

        this.soundInfo = soundInfo;
        mediaObject = null;
        collageInfo = null;
        if (noiseSeekBar != null) {
            maskView.setVisibility(View.GONE);
            noiseSeekBar.setIndex(soundInfo.getMusicNsLevel());
        }
    }

    public void bindCollage(CollageInfo collageInfo) {

        this.collageInfo = collageInfo;
        mediaObject = null;
        soundInfo = null;
        if (noiseSeekBar != null) {
            maskView.setVisibility(View.GONE);
            noiseSeekBar.setIndex(collageInfo.getMediaObject().getMusicNsLevel());
        }
    }


}
