/*
 * Shows the MV list in one single-choice ListView: the optional default entry first, then the
 * items AESortModel loads from mUrl. onPick goes one of three ways: an item already holding an
 * engine id is applied directly, a downloaded but unregistered file is registered first, and
 * anything else is downloaded, then registered, then applied. Applying writes the id and aspect
 * ratio into the activity's param data and asks the editor to reload. The host activity must
 * implement both IVideoEditorHandler and IParamHandler, because onAttach and apply cast to them.
 */
package com.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.AlvaZa;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.models.MVInfo;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.MVAEAdapter;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.MVWebInfo;
import com.dalrivio.publik.mvp.model.AESortModel;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.IParamHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The MV list (the default MV first, then the catalogue's at url). The MV picked is downloaded
 * when it has to be, registered with the engine and set on the screen's settings; the screen
 * reloads and plays it from the start.
 */
public class MVFragment extends BaseFragment {
    /**
     * Restored from the saved state in onCreateView when the no-argument constructor was used, as
     * on recreation by the system.
     */
    private String mUrl;
    private IVideoEditorHandler mEditorHandler;
    private MVAEAdapter mAdapter;
    private MVWebInfo mDefault;
    /**
     * The latest download; each listener clears it only if it still points to its own utils, so a
     * cancelled older download cannot clear a newer one.
     */
    private DownLoadUtils mDownLoadUtils;

    public MVFragment() {
    }

    /**
     * url: the MV catalogue's items.
     */
    public MVFragment(boolean hideTitle, String url, boolean lite) {
        mUrl = url;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because only the three-argument constructor sets the URL, and the system recreates
        // fragments through the no-argument one.
        outState.putString("mv_url", mUrl);
    }

    public void setHideBottomBar(boolean hide) {
        bGoneMenu = hide;
    }

    public void setDefaultAE(MVWebInfo info) {
        mDefault = info;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IVideoEditorHandler.
        mEditorHandler = (IVideoEditorHandler) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mUrl == null && savedInstanceState != null) {
            mUrl = savedInstanceState.getString("mv_url");
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new MVAEAdapter(inflater.getContext());
        // Added before the model's data, so when set the default item is position 0.
        if (mDefault != null) {
            mAdapter.add(mDefault);
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onPick(mAdapter.getInfo(position));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        // The model is not kept; getMVData("") starts the load, and onData appends each batch to
        // the adapter while the page runs.
        new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
            }

            @Override
            public void onData(List list, String sortId) {
                if (isRunning) {
                    for (Object item : list) {
                        mAdapter.add((MVWebInfo) item);
                    }
                }
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
            }
        }, null, mUrl, "mv").getMVData("");
        mRoot = listView;
        return mRoot;
    }

    private void onPick(MVWebInfo info) {
        // A nonzero id means the MV is already registered with the engine; 0 means it still needs
        // its file and registration.
        if (info.getId() != 0) {
            apply(info);
        } else if (new File(info.getLocalPath()).exists()) {
            register(info);
        } else {
            if (mDownLoadUtils != null) {
                // The previous download is cancelled first; its Canceled callback then finds
                // mDownLoadUtils replaced and leaves it alone.
                mDownLoadUtils.cancel();
            }
            // The download id is the URL's hashCode.
            final DownLoadUtils utils = new DownLoadUtils(requireContext(), info.getUrl().hashCode(), info.getUrl(), info.getLocalPath());
            mDownLoadUtils = utils;
            mDownLoadUtils.DownFile(new IDownListener() {
                @Override
                public void onProgress(long id, int progress) {
                }

                @Override
                public void Finished(long id, String path) {
                    if (mDownLoadUtils == utils) {
                        mDownLoadUtils = null;
                    }
                    if (isRunning) {
                        // Registered only while the page runs; a file that finished meanwhile is
                        // registered on the next tap through the exists branch.
                        register(info);
                    }
                }

                @Override
                public void Canceled(long id) {
                    if (mDownLoadUtils == utils) {
                        mDownLoadUtils = null;
                    }
                }

                @Override
                public void onFailed(long id, int code) {
                    if (mDownLoadUtils == utils) {
                        mDownLoadUtils = null;
                    }
                    if (isRunning) {
                        onToast(R.string.vepub_download_failed);
                    }
                }
            });
        }
    }

    private void register(MVWebInfo info) {
        try {
            // When registerMV returns null nothing is applied; an IOException or JSONException is
            // only printed.
            MVInfo mvInfo = AlvaZa.registerMV(info.getLocalPath());
            if (mvInfo != null) {
                // The id is stored on the item, so later taps skip both download and registration.
                info.setId(mvInfo.getId(), mvInfo.getAspectRatio());
                apply(info);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void apply(MVWebInfo info) {
        ((IParamHandler) requireActivity()).getParamData().setMVId(info.getId(), info.getAspectRatio());
        // Called after the param data changes, so the reload uses the new MV id and aspect ratio.
        mEditorHandler.reload(false);
        MVAEAdapter.onReStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a download still running when the fragment is destroyed.
        if (mDownLoadUtils != null) {
            mDownLoadUtils.cancel();
        }
    }
}
