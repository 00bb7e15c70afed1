/*
 * Lists the device's valid videos by file name and returns the tapped one as music through the
 * activity result, then finishes the activity. mVideos and names are filled in the same loop, so a
 * row's position indexes both.
 */
package com.dalrivio.publik.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos: the sound of the one tapped is the music picked; it goes back to the
 * picking screen as "musicinfo....." with "_local_music_type" 1 (a video's sound).
 */
public class LocalVideoMusicFragment extends BaseFragment {
    private final List<IVideo> mVideos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        List<String> names = new ArrayList<>();
        mVideos.clear();
        // The list is closed right after the loop, so every video needed later is kept in mVideos.
        IImageList list = ImageManager.makeImageList(inflater.getContext().getContentResolver(), ImageManager.allVideos(true, true));
        for (int i = 0; i < list.getCount(); i++) {
            // Entries that are not videos or are not valid are skipped, which is why a row's
            // position is looked up in mVideos and not in list.
            if (list.getImageAt(i) instanceof IVideo && list.getImageAt(i).isValid()) {
                IVideo video = (IVideo) list.getImageAt(i);
                mVideos.add(video);
                names.add(new File(video.getDataPath()).getName());
            }
        }
        list.close();
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            IVideo video = mVideos.get(position);
            Intent data = new Intent();
            // The whole video is used: start 0, end the duration cast to int.
            data.putExtra("musicinfo.....", new AudioMusicInfo(video.getDataPath(), names.get(position), 0, (int) video.getDuration()));
            data.putExtra("_local_music_type", 1);
            // The result is set before finish so the calling screen receives it.
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        mRoot = listView;
        return mRoot;
    }
}
