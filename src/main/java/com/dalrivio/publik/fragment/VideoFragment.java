/*
 * Lists gallery media in a RecyclerView, loading items through a GalleryPersenter and thumbnails
 * through a GalleryImageFetcher with its own cache. onCreateView creates the fetcher first because
 * initView passes it to the adapter, and afterwards asks the presenter for data, which arrives in
 * onSuccess. Item taps are forwarded to the GalleryFragment.ICallBack the host sets. Thumbnail
 * work is paused during drags and around pause and resume, and the fetcher's cache is released in
 * onDestroy.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.GalleryAdapter;
import com.dalrivio.publik.base.BaseMvpFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ImageItem;
import com.dalrivio.publik.mvp.persenter.GalleryPersenter;
import com.dalrivio.publik.mvp.view.IGalleryView;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.util.List;

/**
 * 视频
 */

public class VideoFragment extends BaseMvpFragment<GalleryPersenter<IGalleryView>> implements IGalleryView {
    private RecyclerView mRecyclerView;                             //相册列表
    private GalleryAdapter mAdapter;                                //相册适配器
    private GalleryImageFetcher mGifVideoThumbnail;

    private void initImageFetcher() {
        // The cache is named "video_thumbnails" and its memory share is set to 0.15. Thumbnails
        // are requested at the grid item's width and height from the dimension resources.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.15f);
        mGifVideoThumbnail = new GalleryImageFetcher(getActivity(), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mGifVideoThumbnail.setLoadingImage(R.drawable.vepub_ve_default);
        mGifVideoThumbnail.addImageCache(getActivity(), cacheParams);
    }

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vepub_fragment_media_layout;
    }

    @Override
    public void initView(View rootView) {
        mRecyclerView = $(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GalleryAdapter(getContext(), true, mGifVideoThumbnail);
        mAdapter.setOnItemClickListener((OnItemClickListener<ImageItem>) (position, item) -> {
            if (mCallBack != null) {
                mCallBack.onItem(item);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging pauses thumbnail loading and idle resumes it. Settling leaves the
                // current state unchanged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mGifVideoThumbnail.setPauseWork(true);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mGifVideoThumbnail.setPauseWork(false);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate so it is already set while the base class's
        // onCreate runs.
        TAG = "VideoFragment";
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fetcher must exist before the views are set up, because initView hands it to the
        // GalleryAdapter.
        initImageFetcher();
        super.onCreateView(inflater, container, savedInstanceState);
        mPresenter.initData(true);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy drops the view references and cleans up the fetcher's cache. onPause and
        // onResume use mGifVideoThumbnail without a null check, so they rely on it still being
        // set.
        mRoot = null;
        mRecyclerView = null;
        mAdapter = null;
        if (mGifVideoThumbnail != null) {
            mGifVideoThumbnail.cleanUpCache();
            mGifVideoThumbnail = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Work is unpaused here so queued tasks are not left waiting, while exit-early makes them
        // stop. onResume clears the exit-early flag.
        mGifVideoThumbnail.setPauseWork(false);
        mGifVideoThumbnail.setExitTasksEarly(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mGifVideoThumbnail.setExitTasksEarly(false);
    }

    private GalleryFragment.ICallBack mCallBack;

    @Override
    public void onSuccess(List<ImageItem> data) {
        SysAlertDialog.cancelLoadingDialog();
        mAdapter.addAll(true, data);
    }

    public void setCallBack(GalleryFragment.ICallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void showLoading() {
        SysAlertDialog.showLoadingDialog(getContext(), R.string.isloading);
    }

    @Override
    public GalleryPersenter<IGalleryView> initPersenter() {
        return new GalleryPersenter<>(getContext());
    }
}
