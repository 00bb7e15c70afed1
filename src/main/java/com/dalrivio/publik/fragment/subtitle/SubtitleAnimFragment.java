package com.dalrivio.publik.fragment.subtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.alvaza.VirtualVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字幕动画: three tabs (1 in, 2 out, 3 loop) over none and the animation packs unpacked to the
 * asset folder's "anim" folder. A pick sets that kind and previews all three (type = the kind).
 */
public class SubtitleAnimFragment extends BaseFragment {
    private OnAnimListener mListener;
    private final AnimInfo[] mAnims = new AnimInfo[4];
    private int mType = 1;

    public static SubtitleAnimFragment newInstance() {
        return new SubtitleAnimFragment();
    }

    public void setListener(OnAnimListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<AnimInfo> anims = new ArrayList<>();
        List<String> names = new ArrayList<>();
        anims.add(null);
        names.add(getString(R.string.none));
        File[] dirs = new File(PathUtils.getAssetPath(), "anim").listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                anims.add(new AnimInfo(dir.getName(), dir.getAbsolutePath(), AnimInfo.DEFAULT_DURATION));
                names.add(dir.getName());
            }
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup tabs = new RadioGroup(getContext());
        tabs.setOrientation(RadioGroup.HORIZONTAL);
        String[] titles = {"In", "Out", "Loop"};
        for (int i = 0; i < titles.length; i++) {
            RadioButton tab = new RadioButton(getContext());
            tab.setId(i + 1);
            tab.setText(titles[i]);
            tabs.addView(tab);
        }
        tabs.check(mType);
        ListView listView = new ListView(getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            mType = checkedId;
            listView.setItemChecked(anims.indexOf(mAnims[mType]), true);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mAnims[mType] = anims.get(position);
            if (mListener != null) {
                mListener.previewAnim(mType, mAnims[1], mAnims[2], mAnims[3]);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        root.addView(tabs);
        root.addView(listView);
        mRoot = root;
        return mRoot;
    }

    public interface OnAnimListener {
        void previewAnim(int type, AnimInfo inAnim, AnimInfo outAnim, AnimInfo loopAnim);

        void onVideoPause();

        VirtualVideoView getEditor();

        void changKokColor(int textColor);
    }
}
