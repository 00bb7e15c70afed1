/*
 * Shows the lyrics-editing panel by inflating fragment_lyrics_edit, with no listeners, arguments
 * or state of its own beyond the root view kept by the base class.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;

public class LyricsEditFragment extends BaseFragment {
    public static LyricsEditFragment newInstance() {
        return new LyricsEditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lyrics_edit, container, false);
        return rootView;
    }
}
