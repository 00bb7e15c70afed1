/*
 * Lists the device's audio files in a vertical list and hands the tapped one to the music-video
 * editor. When the view is inflated, initView finds the list and loads audio sorted by name. A
 * fresh FileSortHelper with that sort method is passed to AudioUtils, whose result replaces
 * audioList, and setupList then wires the layout manager and adapter. A tap launches
 * EditMusicVideoActivity with the item and finishes the hosting activity, so the host must be an
 * Activity.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity;
import com.pelvovik.demo.musicvideo.adapter.MusicListAdapter;
import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.demo.musicvideo.utils.AudioUtils;
import com.pelvovik.demo.musicvideo.utils.FileSortHelper;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;

import java.util.ArrayList;

public class LocalFragment extends BaseFragment {
    private FileSortHelper sortHelper;
    private ArrayList<Audio> audioList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MusicListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_local, container, false);
        initView();
        return rootView;
    }

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    private void initView() {
        recyclerView = $(R.id.rv_data);
        loadAudios(FileSortHelper.SortMethod.name);
    }

    private void loadAudios(FileSortHelper.SortMethod sortMethod) {
        audioList.clear();
        sortHelper = new FileSortHelper();
        sortHelper.setSortMethod(sortMethod);
        // The loaded list replaces the field, so the clear above only empties the previous list
        // object.
        audioList = AudioUtils.loadAudios(context, sortHelper);
        setupList();
    }

    private void setupList() {
        // When no audio is found, the list gets no layout manager or adapter and stays blank.
        if (audioList.size() == 0) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicListAdapter(context, false);
        adapter.setAudioList(audioList);
        adapter.setMode(2);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The next line casts context to Activity; a context that is not an activity
                // throws ClassCastException there.
                EditMusicVideoActivity.launch(context,item);
                ((Activity) context).finish();
            }
        });
    }
}
