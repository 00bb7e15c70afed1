/*
 * Lists the names of one sort's AE templates in a single-choice list and hands the tapped
 * template, with this fragment's sort id, to the listener. The data url and sort id come in
 * through newInstance's arguments. onCreateView builds the list and asks AESortModel for the
 * sort's templates. onData fills mList and the adapter side by side, so a row's position indexes
 * its template. The host's clearChecked and updateItem calls act only once the view exists, and
 * each checks the sort id first.
 */
package com.dalrivio.lite.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.http.MD5;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.mvp.model.AESortModel;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.PathUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera's AE templates of one sort; the one tapped goes to the listener with the sort's id.
 * A template's zip is kept at getAEFilePath.
 */
public class RecorderTempFragment extends BaseFragment {
    private static final String PARAM_DATA_URL = "param_data_url";
    private static final String PARAM_SORT_ID = "param_sort_id";

    public interface OnTemplateListener {
        void onSelect(AETemplateInfo info, String typeId);
    }

    private OnTemplateListener mListener;
    /**
     * Kept in step with mAdapter: row n of the list view shows the name of mList.get(n).
     */
    private final List<AETemplateInfo> mList = new ArrayList<>();
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private String mSortId;

    public static RecorderTempFragment newInstance(String dataUrl, String sortId) {
        Bundle args = new Bundle();
        args.putString(PARAM_DATA_URL, dataUrl);
        args.putString(PARAM_SORT_ID, sortId);
        RecorderTempFragment fragment = new RecorderTempFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Where the zip of a template is downloaded to, named by its url.
     */
    public static String getAEFilePath(AETemplateInfo info) {
        // The file is named by the MD5 of the url, so the same url always maps to the same zip,
        // and a different url gives a different file.
        return new File(PathUtils.getAEPath(), MD5.getMD5(info.getUrl()) + ".zip").getAbsolutePath();
    }

    public void setListener(OnTemplateListener listener) {
        mListener = listener;
    }

    /**
     * A template of another sort was picked: none is checked here.
     */
    public void clearChecked(String typeId) {
        // mListView is null before onCreateView, so an early call does nothing; typeId must not be
        // null.
        if (mListView != null && !typeId.equals(mSortId)) {
            mListView.clearChoices();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A template of this sort has been downloaded: its row is shown again.
     */
    public void updateItem(String sortId) {
        // Only the fragment of the matching sort redraws its rows; the templates are not loaded
        // again.
        if (mAdapter != null && sortId.equals(mSortId)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSortId = requireArguments().getString(PARAM_SORT_ID);
        mListView = new ListView(inflater.getContext());
        // Single-choice mode makes the list view keep the tapped row checked, and the
        // single-choice row layout draws that check.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter starts empty; rows arrive through onData.
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // position indexes mList directly, because each row was added together with its
                // template.
                mListener.onSelect(mList.get(position), mSortId);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        // Only onData does work: the sort, success and failure callbacks are empty, so a failed
        // load leaves the list empty.
        new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
            }

            @Override
            public void onData(List list, String sortId) {
                // Data that arrives after the fragment has stopped running is dropped.
                if (!isRunning) {
                    return;
                }
                // Both lists are cleared first, so a second delivery replaces the rows instead of
                // adding to them.
                mList.clear();
                mAdapter.clear();
                for (Object item : list) {
                    // The raw List carries no element type, so each item is cast to
                    // AETemplateInfo.
                    mList.add((AETemplateInfo) item);
                    mAdapter.add(((AETemplateInfo) item).getName());
                }
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
            }
        }, null, requireArguments().getString(PARAM_DATA_URL), "recorderAE").getRecorderAE(mSortId);
        mRoot = mListView;
        return mRoot;
    }
}
