/*
 * Lists the device's audio from MediaStore, newest first, in a ListView. Tapping an entry builds a
 * Music from its file path and passes it, with the title, to OnMusicListener. The sure button
 * calls onSure on the host, which onAttach casts to OnRecorderFragmentListener. The paths and
 * names lists are parallel, filled in the same loop, so one list position indexes both.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.CloudAuthorizationInfo;

import java.util.ArrayList;

/**
 * 拍摄配乐: 设备上的音乐，点选后交给页面 (音乐与名称)
 */
public class RecorderMusicFragment extends BaseFragment {

    private OnMusicListener musicListener;
    private OnRecorderFragmentListener listener;
    /**
     * Kept parallel to names: entry i of each comes from the same cursor row.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();

    /**
     * @param typeUrl 云音乐分类地址
     * @param url     云音乐地址
     */
    public static RecorderMusicFragment newInstance(String typeUrl, String url, CloudAuthorizationInfo info) {
        RecorderMusicFragment fragment = new RecorderMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_url", typeUrl);
        bundle.putString("data_url", url);
        bundle.putParcelable("authorization", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setMusicListener(OnMusicListener musicListener) {
        this.musicListener = musicListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pelvovik_s3b_fragment_recorder_music;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.btn_recorder_music_sure).setOnClickListener(v -> listener.onSure());
        // Cleared so that building the view again does not append duplicate rows.
        paths.clear();
        names.clear();
        // try-with-resources closes the cursor; the query may return null, which the loop
        // condition checks, leaving both lists empty.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE}, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA and column 1 is TITLE, following the order of the projection
                // array.
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
        }
        ListView list = view.findViewById(R.id.lv_recorder_music);
        // The adapter shows the names list directly, so row positions match the paths list.
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, item, position, id) -> {
            // With no listener set, a tap does nothing.
            if (musicListener != null) {
                musicListener.onMusic(BaseVirtual.createMusic(paths.get(position)), names.get(position));
            }
        });
    }

    public interface OnMusicListener {
        void onMusic(Music music, String name);
    }
}
