/*
 * Offers the default caption style first, then one StyleInfo for each subfolder of the asset
 * folder's "bubble" folder, using the folder names themselves as row labels. A tap reports the row
 * position, its style and its id string together, with position 0 meaning the default style. The
 * list is read from disk synchronously inside onCreateView, with no background loading.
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
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.StyleInfo;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 气泡: the default caption style and the bubble packs unpacked to the asset folder's "bubble"
 * folder (a pack's id is its folder name). The listener hears onSuccess once the list stands,
 * and each pick.
 */
public class SubtitleBubbleFragment extends BaseFragment {
    /**
     * Both the folder that is searched and the category stored in every pack's StyleInfo.
     */
    private static final String CATEGORY = "bubble";
    private BubbleListener mListener;

    public static SubtitleBubbleFragment newInstance() {
        return new SubtitleBubbleFragment();
    }

    public void setListener(BubbleListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<StyleInfo> styles = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Row 0 is the default style; its label is DEFAULT_STYLE_ID as text, which is also the id
        // passed for it on a tap.
        styles.add(SubUtils.getInstance().initDefaultStyle());
        ids.add(String.valueOf(SubUtils.DEFAULT_STYLE_ID));
        File[] dirs = new File(PathUtils.getAssetPath(), CATEGORY).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                // The style id is the folder name's String hashCode, so the same folder name gives
                // the same id on every run.
                styles.add(new StyleInfo(dir.getName().hashCode(), CATEGORY));
                ids.add(dir.getName());
            }
        }
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, ids));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // styles and ids are filled in step, so one position picks both; no row is marked
                // as checked before the first tap.
                mListener.onSelect(position, styles.get(position), ids.get(position));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        if (mListener != null) {
            // Called before the view is returned from onCreateView, so at this point the listener
            // cannot rely on this fragment's view being attached.
            mListener.onSuccess();
        }
        mRoot = listView;
        return mRoot;
    }

    public interface BubbleListener {
        void onFailed();

        void onSuccess();

        void onSelect(int position, StyleInfo styleInfo, String id);
    }
}
