/*
 * Lists the device's images and videos for picking. A scan runs on a pool thread: it opens an
 * ImageManager list, skips invalid items and very short videos, and fills mediaItems. A
 * main-thread Handler then passes the items to the adapter. The loading flag does two jobs: it
 * marks a running scan, and clearing it cancels the scan at its next item. loadedAll records
 * whether the last scan finished without being cancelled. The host activity must implement
 * IMediaSelector, IStateCallBack and MediaListAdapter.IAdapterListener, because onAttach casts the
 * context to all three. Selection taps are decided by the IMediaSelector.
 */
package com.pelvovik.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.ExtPhotoActivity;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.adapter.MediaListAdapters;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.model.ImageItem;
import com.pelvovik.utils.AlbumThreadPoolUtils;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;

import java.util.ArrayList;

/**
 * 素材选择界面
 */

public class VideoPhotoSelectFragment extends BaseV4Fragment {

    private IMediaSelector mediaSelector; // 列表监听
    private GalleryImageFetcher imageFetcher; // 加载控件
    private IImageList imageList;//素材集合

    private RecyclerView recyclerView;
    private RelativeLayout noVideosLayout; //为空
    private ArrayList<ImageItem> mediaItems = new ArrayList<>();
    private MediaListAdapter.IAdapterListener adapterListener;
    private IStateCallBack stateCallBack;
    private MediaListAdapters adapters;
    /**
     * Set and cleared under the fragment lock by getMediaList; cleared without the lock by
     * cancelLoadPhotos, which stops a running scan.
     */
    private boolean loading = false;
    private volatile boolean loadedAll = false; // 最近一次扫描已完整结束
    protected boolean isPad = false;
    /**
     * Message code shared by the early-batch, end-of-scan and post-task notifications;
     * removeMessages with it drops a stale pending update.
     */
    private final int loadedWhat = 106; // 耗时线程加载完毕

    /**
     * mediaItems is filled on the worker thread and read here on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @TargetApi(17)
        public void handleMessage(Message msg) {
            // This can arrive twice per scan, once after the early batch and once at the end. Each
            // time, the whole mediaItems list is handed to the adapter.
            // loadMedias may run before the view exists (PadCollageFragment loads every tab at once);
            // a result arriving then has no view to update yet.
            if (msg.what == loadedWhat && mRoot != null) {
                mRoot.findViewById(R.id.pbProgress).setVisibility(View.GONE);
                if (mediaItems.size() > 0) {
                    if (adapters != null) {
                        adapters.addAll(mediaItems);
                        noVideosLayout.setVisibility(View.GONE);
                    }
                } else {
                    noVideosLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    private void loadMediaInBackground(final String bucketId) {
        AlbumThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getMediaList(bucketId);
                // onDestroy sets the handler to null, so a scan that outlives the fragment posts
                // nothing.
                if (handler != null) {
                    // This is sent even after a cancelled scan, so the view then shows whatever
                    // items were collected so far.
                    handler.sendEmptyMessage(loadedWhat);
                }
            }
        });
    }

    /**
     * Without an image fetcher nothing is added, and the scan still counts as complete with an
     * empty list.
     */
    private void appendImages() {
        if (imageFetcher == null) {
            return;
        }
        imageFetcher.setExitTasksEarly(false);
        int count = imageList.getCount();
        for (int i = 0; i < count; i++) {
            // This checks for cancellation once per item, so clearing loading stops the loop at
            // the next index.
            if (!loading) {
                break;
            }
            IImage item = null;
            try {
                item = imageList.getImageAt(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item != null && !TextUtils.isEmpty(item.getDataPath()) && item.isValid()) {
                if (item instanceof IVideo) {
                    if (((IVideo) item).getDuration() < 1500) {//1.5s以内视频过滤
                        continue;
                    }
                }
                mediaItems.add(new ImageItem(item));
                // The early batch fires when the item at index 80 itself is added. If that item is
                // filtered out, only the end-of-scan update is sent.
                if (i == 80) { //加载首批数据 优先渲染
                    if (handler != null) {
                        handler.removeMessages(loadedWhat);
                        handler.sendEmptyMessage(loadedWhat);
                    }
                }
            }
        }
    }


    private synchronized void getMediaList(final String mBucketId) {
        // The method lock allows only one scan at a time. A request made while a scan runs waits
        // for it to end.
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
            loadedAll = false;
        }
        mediaItems.clear();
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        ImageManager.ImageListParam param = getListParam();
        // A null or empty bucket keeps the getListParam default, which means all media. Otherwise
        // the scan is limited to that bucket.
        if (!TextUtils.isEmpty(mBucketId)) {
            param.mBucketId = mBucketId;
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Without an activity there is no list to scan, and the scan finishes with no items,
            // which shows the empty layout.
            imageList = ImageManager.makeImageList(activity.getContentResolver(), param);
        }
        if (imageList != null) {
            appendImages();
            imageList.close();
        }
        // This is false after a cancellation, so loadedAll stays false and onStart will rescan
        // later.
        if (loading) {
            loadedAll = true;
            if (handler != null) {
                handler.removeMessages(loadedWhat);
                handler.sendEmptyMessage(loadedWhat);
            }
        }

        synchronized (this) {
            loading = false;
        }
    }

    /**
     * 扫描的素材: 视频与图片
     */
    protected ImageManager.ImageListParam getListParam() {
        // Subclasses can override this to change which media types are scanned.
        return ImageManager.allMedia(true, true);
    }

    private void initImageFetcher() {
        if (getActivity() == null) {
            return;
        }
        // Thumbnails are decoded at the grid cell size, and cached under the "video_thumbnails"
        // name.
        int targetWidth = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width);
        int targetHeight = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.15f); // Set memory cache to 15% of mem class
        imageFetcher = new GalleryImageFetcher(getActivity(), targetWidth, targetHeight);
        imageFetcher.setLoadingImage(R.drawable.ve_default);
        imageFetcher.addImageCache(getActivity(), cacheParams);
    }

    /**
     * 取消图片加载
     */
    public void cancelLoadPhotos() {
        // Only clears the flag. A running scan notices it at its next item, ends without setting
        // loadedAll, and releases the lock.
        loading = false;
    }

    /**
     * 加载图片视频文件
     */
    public void loadMedias() {
        loadMediaInBackground(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException if the host does not implement the interface.
        mediaSelector = (IMediaSelector) context;
        stateCallBack = (IStateCallBack) context;
        adapterListener = (MediaListAdapter.IAdapterListener) context;
    }

    public void onBackPressed() {
        cancelLoadPhotos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getString(R.string.select_media_title_all);
        // Created here, before onCreateView, because the adapter is constructed with this fetcher.
        initImageFetcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain rvVideosSelector, rlNoVideos and pbProgress, since later code
        // looks up those ids in either case.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.pad_video_photo_select_layout, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.video_photo_select_layout, container, false);
        }
        recyclerView = $(R.id.rvVideosSelector);
        noVideosLayout = $(R.id.rlNoVideos);
        adapters = new MediaListAdapters(getActivity(), imageFetcher, true);
        adapters.setAdapterListener((MediaListAdapter.IAdapterListener) getActivity());
        adapters.setClickListener(new MediaListAdapter.ClickListener() {
            @Override
            public void onItemTouch(int position, MotionEvent event, int[] bounds) {
                adapterListener.onImageTouch(adapters.getItem(position), event, bounds);
            }

            @Override
            public void onItemSelect(int position, boolean isSel) {
                adapterListener.onImageSelected(adapters.getItem(position), isSel);
            }
        });
        recyclerView.setAdapter(adapters);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadPhotos();
        synchronized (this) {
            if (imageList != null) {
                imageList.close();
                imageList = null;
            }
        }
        if (adapters != null) {
            adapters.recycle();
        }
        if (imageFetcher != null) {
            imageFetcher.cleanUpCache();
            imageFetcher = null;
        }
        // This null is what the worker thread checks before posting.
        handler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loading = false;
        handler.removeMessages(loadedWhat);
        // Clears every pending message, so no update reaches a view that is gone; the earlier
        // removeMessages is covered by this.
        handler.removeCallbacksAndMessages(null);
    }

    public void onIImageItemClick(int position) {
        /**
         * 是否额外处理添加项
         */
        if (position == 0 && adapterListener.isAppend() && !stateCallBack.isHideText()) {
            Activity activity = getActivity();
            ExtPhotoActivity.onTextPic(activity, 105);
            return;
        }
        if (adapters.getCount() <= 0) {
            return;
        }
        ImageItem item = adapters.getItem(position);
        // The toggle is applied before asking the selector. A result of 0 redraws the list, 1
        // turns selection mode on, and 2 undoes the toggle.
        item.selected = !item.selected;
        int ret = mediaSelector.selectItem(item, true);
        switch (ret) {
            case 0:
                adapters.notifyDataSetChanged();
                // 更新数据
                break;
            case 1:
                mediaSelector.setSelectable(true);
                break;
            case 2:
                item.selected = !item.selected;
                break;
        }
        // Runs for every toggle outcome, but not for the early returns above.
        mediaSelector.onRefreshCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops a running scan. onStart rescans when no scan has completed.
        cancelLoadPhotos();
        if (imageFetcher != null) {
            // Pause is turned off so pending thumbnail work can end early instead of waiting;
            // flushCache writes cached entries out before the pause.
            imageFetcher.setPauseWork(false);
            imageFetcher.setExitTasksEarly(true);
            imageFetcher.flushCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageFetcher != null) {
            // Lets thumbnail work run again after onPause told it to exit early.
            imageFetcher.setExitTasksEarly(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Items from an earlier completed scan are reused. Otherwise a new background scan
        // starts.
        if (mediaItems.size() > 0 && loadedAll) {
            adapters.addAll(mediaItems);
        } else {
            loadMediaInBackground(null);
        }
    }

    public void refresh() {
        // Rescans all media, not any directory chosen earlier through setDirectory.
        loadMediaInBackground(null);
    }

    public void resetAdapter() {
        if (adapters != null) {
            adapters.notifyDataSetChanged();
        }
    }

    /**
     * 根据条目ID设置视频显示目录
     *
     * @param bucketid
     */
    public void setDirectory(String bucketid) {
        if (handler != null) {
            // Drops a pending update from the old scan so its items are not shown for the new
            // directory.
            handler.removeMessages(loadedWhat);
        }
        cancelLoadPhotos();
        // The new task waits on the method lock until the cancelled scan returns, then clears
        // mediaItems and scans the bucket.
        loadMediaInBackground(bucketid);
    }
}
