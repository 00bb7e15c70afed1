/*
 * Builds a single-choice list whose adapter starts with the default template, if one was set, and
 * then grows as the catalogue model loads. The model first reports the sorts. Each sort is then
 * requested, and each batch of templates is appended as it arrives. Picking a template takes the
 * first path that applies: it already has data, its zip is already on disk, or its zip is
 * downloaded first. Parsing the zip yields the template handed to the host.
 */
package com.dalrivio.lite.demo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.adapter.MusicAEAdapter;
import com.dalrivio.lite.fragment.RecorderTempFragment;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.mvp.model.AESortModel;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.AETemplateUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The music album's AE templates (the default one first, then the catalogue's). The template
 * picked is downloaded when it has to be, read, and given to the screen, which plays it from the
 * start.
 */
public class MusicAEFragment extends BaseFragment {
    private final String mTypeUrl;
    private final String mUrl;
    private ILiteVideoEditorHandler mEditorHandler;
    private MusicAEAdapter mAdapter;
    private AETemplateInfo mDefault;
    private DownLoadUtils mDownLoadUtils;
    private AESortModel mModel;

    public MusicAEFragment(String typeUrl, String url) {
        mTypeUrl = typeUrl;
        mUrl = url;
    }

    public void setDefaultAE(AETemplateInfo info) {
        mDefault = info;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement ILiteVideoEditorHandler; any other host fails here with
        // a ClassCastException.
        mEditorHandler = (ILiteVideoEditorHandler) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new MusicAEAdapter(inflater.getContext());
        // setDefaultAE must run before this for the default to head the list.
        if (mDefault != null) {
            mAdapter.add(mDefault);
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onPick(mAdapter.getInfo(position));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        mModel = new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                // Each sort triggers its own request, so templates reach onData one sort at a
                // time, appended in the order the replies come.
                for (ISortApi sort : sorts) {
                    mModel.getRecorderAE(sort.getId());
                }
            }

            @Override
            public void onData(List list, String sortId) {
                // Results arriving after the fragment has stopped running are dropped.
                if (isRunning) {
                    for (Object item : list) {
                        mAdapter.add((AETemplateInfo) item);
                    }
                }
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
            }
        }, mTypeUrl, mUrl, "musicAE");
        mModel.getApiSort();
        mRoot = listView;
        return mRoot;
    }

    private void onPick(AETemplateInfo info) {
        // A template with a data path is already parsed and is applied as it is.
        if (!TextUtils.isEmpty(info.getDataPath())) {
            apply(info);
            return;
        }
        // The zip's place is derived from the template, so a zip from an earlier download is
        // reused without downloading again.
        String zip = RecorderTempFragment.getAEFilePath(info);
        if (new File(zip).exists()) {
            parse(info, zip);
            return;
        }
        // The download is kept in mDownLoadUtils so that onDestroy can cancel it. Its id is the
        // url's hash code.
        mDownLoadUtils = new DownLoadUtils(requireContext(), info.getUrl().hashCode(), info.getUrl(), zip);
        mDownLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                mDownLoadUtils = null;
                // If the download ends after the fragment has stopped running, the zip stays on
                // disk for the next pick, but nothing is applied.
                if (isRunning) {
                    parse(info, zip);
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

    private void parse(AETemplateInfo info, String zip) {
        try {
            AETemplateInfo parsed = AETemplateUtils.parseAE(zip);
            // The parsed template takes the catalogue entry's name, url and icon.
            parsed.setName(info.getName());
            parsed.setUrl(info.getUrl());
            parsed.setIconPath(info.getIconPath());
            apply(parsed);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            // Deleting the zip that failed to parse makes the next pick download it again instead
            // of rereading it.
            new File(zip).delete();
            onToast(R.string.vepub_download_failed);
        }
    }

    private void apply(AETemplateInfo info) {
        mEditorHandler.setAETemplateInfo(info);
        MusicAEAdapter.onReStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an unfinished download when the fragment is destroyed.
        if (mDownLoadUtils != null) {
            mDownLoadUtils.cancel();
        }
    }
}
