/*
 * Builds a single-choice list whose first row is "none" (a null flower), followed by one row for
 * each subfolder of the asset folder's "flower" folder. A tap on any row goes straight to the
 * listener. The flowers and names lists are filled in step, so one row position indexes both. The
 * listener must be set before the view is created for the caption's current flower to be
 * preselected, because getInitFlower is read only then.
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
import com.dalrivio.publik.model.flower.Flower;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 花字: none and the flower-text packs unpacked to the asset folder's "flower" folder; a pick goes
 * to the caption at once.
 */
public class FlowerFragment extends BaseFragment {
    /**
     * Optional: every use is null-checked, so without a listener the list still shows but taps
     * reach no one.
     */
    private OnFlowerListener mListener;

    public static FlowerFragment newInstance() {
        return new FlowerFragment();
    }

    public void setListener(OnFlowerListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<Flower> flowers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        flowers.add(null);
        names.add(getString(R.string.none));
        // Row marked at start; it stays 0 ("none") when there is no initial flower or no folder
        // path matches it.
        int checked = 0;
        Flower init = mListener != null ? mListener.getInitFlower() : null;
        // listFiles returns null when the folder is missing or unreadable, which leaves only the
        // "none" row; the platform does not guarantee the order of the folders it returns.
        File[] dirs = new File(PathUtils.getAssetPath(), "flower").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                if (init != null && dir.getAbsolutePath().equals(init.getLocalPath())) {
                    // Read before the add below, so this is the index the matching folder is about
                    // to take, e.g. 2 for the second folder.
                    checked = flowers.size();
                }
                flowers.add(new Flower(dir.getName(), dir.getAbsolutePath()));
                names.add(dir.getName());
            }
        }
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(checked, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // Position 0 passes null, meaning no flower.
                mListener.onChangeFlower(flowers.get(position));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        mRoot = listView;
        return mRoot;
    }

    public interface OnFlowerListener {
        Flower getInitFlower();

        void onChangeFlower(Flower flower);
    }
}
