/*
 * Lists the default font (a null path, shown as "none"), then each .ttf or .otf file in the asset
 * folder's "font" folder. It passes the tapped font's absolute path to the listener. Paths and
 * display names are parallel lists that share row positions. The current font is matched by exact
 * path string, and only when a listener is set before the view is built.
 */
package com.dalrivio.publik.fragment.subtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体: the default font and the font files unpacked to the asset folder's "font" folder; a pick
 * goes to the caption at once.
 */
public class FontFragment extends BaseFragment {
    private OnFontListener mListener;

    public static FontFragment newInstance() {
        return new FontFragment();
    }

    public void setListener(OnFontListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<String> fonts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        fonts.add(null);
        names.add(getString(R.string.none));
        File[] files = new File(PathUtils.getAssetPath(), "font").listFiles();
        if (files != null) {
            for (File file : files) {
                // Lowercased only for the extension test, so "Hei.TTF" counts; the displayed name
                // keeps its original case.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                    fonts.add(file.getAbsolutePath());
                    // The extension is cut at the last dot, so "Hei.TTF" shows as "Hei"; the dot
                    // always exists because the name ended in .ttf or .otf.
                    names.add(file.getName().substring(0, file.getName().lastIndexOf('.')));
                }
            }
        }
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (mListener != null) {
            // indexOf(null) finds the "none" row at 0; a path not in the list gives -1, which max
            // turns into 0.
            listView.setItemChecked(Math.max(0, fonts.indexOf(mListener.getInitFont())), true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // Null at position 0 asks for the default font.
                mListener.onChangeFont(fonts.get(position));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        mRoot = listView;
        return mRoot;
    }

    public interface OnFontListener {
        String getInitFont();

        void onChangeFont(String font);
    }
}
