/*
 * Lists the device's audio files, newest first, by title. A tap hands the host the whole entry
 * through onLocalMusicSelected. A long press hands over only its file path through
 * onLocalPathSelected. The list is read once each time the view is created.
 */
package com.pelvovik.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.AudioMusicInfo;

import java.util.ArrayList;

/**
 * 本地音乐: 设备上的音乐，点选即使用整首，长按交出文件 (如先截取)
 */
public class LocalFragment extends BaseFragment {

    private OnLocalListener listener;
    /**
     * Holds entries in the same order as the adapter's names, so a list position indexes both.
     */
    private final ArrayList<AudioMusicInfo> musics = new ArrayList<>();

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    public void setListener(OnLocalListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_fragment_local_music, container, false);
        // Cleared first so that creating the view again does not duplicate entries.
        musics.clear();
        ArrayList<String> names = new ArrayList<>();
        // Try-with-resources closes the cursor. The column indexes below follow this projection: 0
        // for the path, 1 for the title, 2 for the duration.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                // MediaStore reports duration in milliseconds.
                int duration = cursor.getInt(2);
                musics.add(new AudioMusicInfo(cursor.getString(0), cursor.getString(1), 0, duration, duration));
                names.add(cursor.getString(1));
            }
        }
        ListView list = rootView.findViewById(R.id.lv_local_music);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onLocalMusicSelected(musics.get(position));
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onLocalPathSelected(musics.get(position).getPath());
            }
            // Returning true consumes the long press, so the item click does not fire as well.
            return true;
        });
        return rootView;
    }

    public interface OnLocalListener {
        void onLocalMusicSelected(AudioMusicInfo info);

        /**
         * 长按: 只交出文件 (如先截取)
         */
        void onLocalPathSelected(String path);
    }
}
