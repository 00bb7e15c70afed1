/*
 * Runs TransitionModel's catalogue fetch on a pool thread and hands the categories to the attached
 * view on the main thread. downTransition fetches one item's archive with DownLoadUtils, unpacks
 * it into the item's local path and reports success or failure by list position. Every running
 * download is kept in mDownloads, so recycle can cancel those still running when the page closes.
 */
package com.dalrivio.publik.mvp.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.model.EffectTypeDataInfo;
import com.dalrivio.publik.model.TransitionInfo;
import com.dalrivio.publik.mvp.model.TransitionModel;
import com.dalrivio.publik.mvp.view.ITransitionView;
import com.dalrivio.publik.utils.PathUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the transition catalogue for the transition page and downloads (and unpacks) the items
 * picked; answers go to the attached view on the main thread, none after detachView.
 */
public class TransitionPersenter {
    private final TransitionModel mModel = new TransitionModel();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Downloads started and not yet finished, cancelled or failed; each callback removes its own
     * entry.
     */
    private final List<DownLoadUtils> mDownloads = new ArrayList<>();
    private ITransitionView<EffectTypeDataInfo<TransitionInfo>> mView;

    public TransitionPersenter(Context context) {
    }

    public void attachView(ITransitionView<EffectTypeDataInfo<TransitionInfo>> view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * The network wait blocks a pool thread, not the caller; a missing url or an unreadable server
     * gives an empty list, which still reaches onSuccess.
     */
    public void initData(String typeUrl, String url) {
        if (mView != null) {
            mView.showLoading();
        }
        ThreadPoolUtils.execute(() -> {
            List<EffectTypeDataInfo<TransitionInfo>> list = mModel.getData(typeUrl, url);
            mHandler.post(() -> {
                if (mView != null) {
                    mView.onSuccess(list);
                }
            });
        });
    }

    public void downTransition(Context context, int pos, TransitionInfo info) {
        String zip = PathUtils.getRdDownLoad(info.getUrl());
        // The url's hashCode is the download id, so two picks of the same item get the same id.
        DownLoadUtils download = new DownLoadUtils(context, info.getUrl().hashCode(), info.getUrl(), zip);
        mDownloads.add(download);
        download.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String path) {
                mDownloads.remove(download);
                try {
                    // The archive is saved at the download path derived from the url and unpacked
                    // into the item's local path; only after that is the item reported ready.
                    FileUtils.unzip(zip, info.getLocalPath());
                    if (mView != null) {
                        mView.downSuccessed(pos, info);
                    }
                } catch (IOException e) {
                    // A failed unpack goes through onFailed with ERROR_IO, so the view sees it as
                    // a failed download.
                    onFailed(id, DownLoadUtils.ERROR_IO);
                }
            }

            @Override
            public void Canceled(long id) {
                mDownloads.remove(download);
            }

            @Override
            public void onFailed(long id, int errCode) {
                mDownloads.remove(download);
                if (mView != null) {
                    // pos goes back so the view can mark the right row; the string resource id
                    // travels in the errCode slot.
                    mView.downFailed(pos, R.string.vepub_download_failed);
                }
            }
        });
    }

    /**
     * Stops the downloads still running.
     */
    public void recycle() {
        // Iterates a copy, so a Canceled callback removing entries from mDownloads cannot disturb
        // the loop.
        for (DownLoadUtils download : new ArrayList<>(mDownloads)) {
            download.cancel();
        }
        mDownloads.clear();
    }
}
