/*
 * Builds a single-choice list of lookup filters loaded in two steps: SortModel.getApiSort reports
 * the sorts, then each sort's items are requested and appended as they arrive, so a list position
 * indexes mFilters and the adapter alike. Tapping a row applies the filter at once when its local
 * file exists, or downloads it first, with one download kept in mDownLoadUtils at a time. apply
 * records the filter as mLookup and mCheckedIndex and hands it to the recorder or to whichever
 * editor interface the activity implements. onData calls restore after each batch, so the
 * remembered row is checked again whenever rows are added.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.mvp.model.SortModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The lookup (LUT) filters of the filter catalogue (setUrl: its sorts and items), all sorts in
 * one list; a filter is downloaded when first picked. The one picked goes to the camera (in
 * recorder mode) or to the editing screen (changeFilterLookup), and getLookup gives it.
 */
public class FilterFragmentLookupBase extends BaseFragment {
    private String mTypeUrl;
    private String mDataUrl;
    protected boolean mIsRecorder;
    private final List<IStyle> mFilters = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private VisualFilterConfig mLookup;
    /**
     * -1 means nothing is checked; restore skips negative indexes, so no row is checked until a
     * pick or a restore call sets a position.
     */
    private int mCheckedIndex = -1;
    private DownLoadUtils mDownLoadUtils;
    private SortModel mModel;

    /**
     * Must be called before onCreateView, which passes both URLs to the SortModel it creates
     * there; a later call only affects the next view creation.
     */
    public void setUrl(String typeUrl, String dataUrl) {
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
    }

    public VisualFilterConfig getLookup() {
        return mLookup;
    }

    /**
     * The filter at lookupIndex of the list is shown checked.
     */
    public void restore(int lookupIndex, String groupId) {
        // Kept even when the list does not exist yet or has too few rows, so onData can apply the
        // check again once rows arrive.
        mCheckedIndex = lookupIndex;
        if (mListView != null && lookupIndex >= 0) {
            mListView.setItemChecked(lookupIndex, true);
        }
    }

    /**
     * onPick calls this before starting a new download, so only the latest pick keeps downloading.
     */
    public void recycle() {
        if (mDownLoadUtils != null) {
            mDownLoadUtils.cancel();
            mDownLoadUtils = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Cleared together with the new empty adapter so positions in both stay aligned when the
        // view is rebuilt.
        mFilters.clear();
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            onPick(position);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        mModel = new SortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                // Every sort gets its own data request, and all replies append to the same list,
                // so the page shows the filters of all sorts in one list.
                for (ISortApi sort : sorts) {
                    mModel.getBackgroundData(sort.getId());
                }
            }

            @Override
            public void onData(List list, String sortId) {
                // Replies that come while isRunning is false are dropped and add no rows.
                if (!isRunning) {
                    return;
                }
                for (Object item : list) {
                    mFilters.add((IStyle) item);
                    mAdapter.add(((IStyle) item).getName());
                }
                restore(mCheckedIndex, null);
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
            }
        }, mTypeUrl, mDataUrl, "filter");
        mModel.getApiSort();
        mRoot = mListView;
        return mRoot;
    }

    private void onPick(int position) {
        IStyle filter = mFilters.get(position);
        // A filter already on disk at its local path is applied with no download.
        if (new File(filter.getLocalPath()).exists()) {
            apply(position, filter);
            return;
        }
        recycle();
        // The download id is the asset URL's hashCode, so the same filter gets the same id on each
        // tap.
        mDownLoadUtils = new DownLoadUtils(requireContext(), filter.getAssetFile().hashCode(), filter.getAssetFile(), filter.getLocalPath());
        mDownLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                // Cleared in each of the three ending callbacks, so recycle has nothing to cancel
                // once the download is over.
                mDownLoadUtils = null;
                // Applied only while the page runs; otherwise the file stays on disk and a later
                // tap applies it through the exists check.
                if (isRunning) {
                    apply(position, filter);
                }
            }

            @Override
            public void Canceled(long id) {
                mDownLoadUtils = null;
            }

            @Override
            public void onFailed(long id, int code) {
                mDownLoadUtils = null;
                if (isRunning) {
                    onToast(R.string.vepub_download_failed);
                }
            }
        });
    }

    private void apply(int position, IStyle filter) {
        // The local path holds the file now, either because it was found or because the download
        // finished.
        mLookup = new VisualFilterConfig(filter.getLocalPath());
        mCheckedIndex = position;
        // Recorder mode comes first; otherwise the activity's interface decides, and with an
        // activity implementing neither only mLookup and mCheckedIndex change, for getLookup.
        if (mIsRecorder) {
            RecorderCore.setLookupFilter(mLookup);
        } else if (getActivity() instanceof IVideoEditorHandler) {
            ((IVideoEditorHandler) getActivity()).changeFilterLookup(mLookup, position, filter.getName());
        } else if (getActivity() instanceof ILiteVideoEditorHandler) {
            ((ILiteVideoEditorHandler) getActivity()).changeFilterLookup(mLookup, position, filter.getName());
        }
    }
}
