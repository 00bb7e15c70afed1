/*
 * Lists recently used songs whose files still exist and opens the music video editor with the one
 * tapped. onCreateView inflates the layout, loadAudios collects the songs and setupList binds them
 * to a RecyclerView. Subclasses replace only loadAudios to list other audio.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.FileUtils;
import com.pelvovik.R;
import com.pelvovik.database.HistoryMusicData;
import com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import com.pelvovik.demo.musicvideo.adapter.MusicListAdapter;
import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.demo.musicvideo.utils.AudioUtils;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.IMusic;
import com.pelvovik.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 推荐: 用过的音乐 (文件还在的)。选用一首即打开音乐视频编辑并关闭选择页，同 LocalFragment
 */
public class RecommendFragment extends BaseFragment {

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The local-music layout is reused here; it must contain the rv_data list.
        rootView = inflater.inflate(R.layout.fragment_local, container, false);
        setupList(loadAudios());
        return rootView;
    }

    /**
     * TemplateFragment overrides this. It runs on each onCreateView, so the list is rebuilt every
     * time the view is made.
     */
    protected ArrayList<Audio> loadAudios() {
        ArrayList<Audio> list = new ArrayList<>();
        for (IMusic music : HistoryMusicData.getInstance().getAll()) {
            // History entries whose file no longer exists are skipped.
            if (FileUtils.isExist(music.getPath())) {
                list.add(AudioUtils.fileAudio(music.getPath(), music.getName(), music.getDuration()));
            }
        }
        return list;
    }

    private void setupList(ArrayList<Audio> audioList) {
        RecyclerView recyclerView = $(R.id.rv_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MusicListAdapter adapter = new MusicListAdapter(context, false);
        adapter.setAudioList(audioList);
        adapter.setMode(2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The host must be an Activity, because the context is cast and finished right
                // after the launch, which closes the picker.
                EditMusicVideoActivity.launch(context, item);
                ((Activity) context).finish();
            }
        });
    }
}
