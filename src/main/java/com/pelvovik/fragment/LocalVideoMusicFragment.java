/*
 * Lists device videos with a duration of at least 1500 in a grid and lets the user narrow the list
 * to one media-store bucket through a drop-down popup. A tapped video goes either to a host
 * listener or to the trim screen. onCreate sets up a thumbnail fetcher, and onCreateView builds
 * the views and adapters. On the first resume, onResume loads all videos through ImageManager. The
 * bucket popup counts usable videos per bucket on a worker thread and posts the names to the
 * main-thread handler, which fills the bucket adapter and shows the popup; the shared imageList is
 * closed and reopened at each query step and released in onDestroy.
 */
package com.pelvovik.fragment;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.TrimMediaActivity;
import com.pelvovik.adapter.BucketListAdapter;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.adapter.MediaListAdapters;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.ImageItem;
import com.pelvovik.ui.BucketListView;
import com.pelvovik.ui.ExtProgressDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地音频视频文件
 */
public class LocalVideoMusicFragment extends BaseV4Fragment implements MediaListAdapter.IAdapterListener {

    private RecyclerView recyclerView;
    private TextView bucketNameView;
    private RelativeLayout emptyView;
    private ImageView bucketArrowView;
    private PopupWindow bucketPopup;
    private BucketListAdapter bucketAdapter;
    private GalleryImageFetcher imageFetcher;
    private MediaListAdapters mediaAdapter;
    //存放当前可变集合数据
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Holds bucket ids in the same order as the names given to bucketAdapter, so popup row n maps
     * to bucketIds[n-1], because row 0 is the all-videos entry.
     */
    private ArrayList<String> bucketIds = new ArrayList<>();
    private View anchorView;
    /**
     * Holds the current media-store list; every path that replaces it closes the previous one
     * first, and both the UI thread and the popup worker reassign it.
     */
    private IImageList imageList;
    /**
     * Uptime of the last accepted tap on the bucket button, used to drop taps that come within one
     * second.
     */
    private long lastClickTime;
    /**
     * Cleared in onDestroyView so that onResume fills the adapter again when the view is rebuilt.
     */
    protected boolean mediaLoaded = false;
    private ExtProgressDialog progressDialog;
    private boolean isPad = false;
    private OnVideoMusicListener musicListener;//回调
    /**
     * Message codes for the handler: emptyCheckMsg toggles the empty view, and bucketLoadedMsg
     * carries the bucket names from the worker thread.
     */
    private final int emptyCheckMsg = 6;
    private final int bucketLoadedMsg = 11;

    public LocalVideoMusicFragment() {
    }

    /**
     * Thumbnails are decoded at 48dp square, for example 144 px on a density-3 screen, with the
     * memory-cache share set to 0.1; when the fragment is not attached this step is skipped and
     * imageFetcher stays null.
     */
    private void initImageFetcher() {
        Context context = getContext();
        if (context != null) {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "video_thumbnails");
            cacheParams.setMemCacheSizePercent(0.1f);
            int maxSize = CoreUtils.dip2px(context, 48);
            imageFetcher = new GalleryImageFetcher(context, maxSize, maxSize);
            imageFetcher.setLoadingImage(null);
            imageFetcher.addImageCache(getActivity(), cacheParams);
        }
    }

    private void showBucketPopup(View anchorView) {
        // ignore repeated clicks within one second
        if (SystemClock.uptimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.uptimeMillis();

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window, null);
        this.anchorView = anchorView;

        // Queries all videos; the worker later reuses this param, setting mBucketId to each bucket
        // in turn.
        final ImageManager.ImageListParam param = ImageManager.allVideos(true, true);
        final ContentResolver resolver = getActivity().getContentResolver();
        // The worker posts through this local copy, which stays set even after onDestroy nulls the
        // handler field.
        final Handler resultHandler = handler;
        if (imageList != null) {
            imageList.close();
        }
        imageList = ImageManager.makeImageList(resolver, param);
        // Cleared before the worker refills it, so the ids line up with the new name list.
        bucketIds.clear();
        ThreadPoolUtils.executeEx(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> nameList = new ArrayList<String>();
                        // Runs off the main thread; each bucket is queried again, and a bucket is
                        // kept only if it has at least one video with a positive id, a duration of
                        // at least 1500 and a file that exists.
                        HashMap<String, String> buckets = imageList.getBucketIds();
                        Iterator<?> iter = buckets.entrySet().iterator();
                        while (iter.hasNext()) {
                            @SuppressWarnings("unchecked")
                            Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                            String key = entry.getKey();
                            if (key == null) {
                                continue;
                            }
                            // Overwrites the shared param and replaces imageList for each bucket,
                            // so imageList ends up on the last bucket queried.
                            param.mBucketId = key;
                            if (imageList != null) {
                                imageList.close();
                            }
                            imageList = ImageManager.makeImageList(resolver,
                                    param);
                            if (imageList == null) {
                                continue;
                            }
                            int count = 0;
                            for (int i = 0; i < imageList.getCount(); i++) {
                                final IVideo image = (IVideo) imageList.getImageAt(i);
                                if (image == null || TextUtils.isEmpty(image.getDataPath())) {
                                    continue;
                                }
                                if (image.getId() > 0 && image.getDuration() >= 1500
                                        && FileUtils.isExist(image.getDataPath())) {
                                    count++;
                                }

                            }
                            // A bucket with a count of 0 is left out of both lists, which keeps
                            // the ids and the names index-aligned.
                            if (count < 1)
                                continue;
                            bucketIds.add(key);
                            nameList.add(buckets.get(key));
                        }
                        // Hands the names to the main thread; the popup is shown there only once
                        // this list is ready.
                        resultHandler.obtainMessage(bucketLoadedMsg, nameList).sendToTarget();
                    }
                }
        );
        BucketListView lvBucket = (BucketListView) Utils.findView(contentView, R.id.lvBucket);
        lvBucket.setAdapter(bucketAdapter);
        // A focusable popup sized to its content; it is not shown here but in handleMessage, once
        // bucketLoadedMsg arrives.
        bucketPopup = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0 reloads every video; row n opens bucket bucketIds[n-1], so row 2, for
                // example, selects the second bucket that was kept.
                if (position == 0) {
                    bucketNameView.setText(R.string.allvideo);
                    rebakeVideos(false, false, false);
                } else {
                    bucketNameView.setText(bucketAdapter.getItem(position - 1));
                    ImageManager.ImageListParam bucketParam = ImageManager.allVideos(true, false);
                    bucketParam.mBucketId = bucketIds.get(position - 1);
                    if (imageList != null) {
                        imageList.close();
                    }
                    imageList = ImageManager.makeImageList(getActivity().getContentResolver(), bucketParam);
                    // Here imageList stays open after the query, and refreshGridViewData reads it
                    // directly.
                    refreshGridViewData(true);
                }
                bucketPopup.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        lvBucket.setOnItemClickListener(listener);

        bucketPopup.setTouchable(true);
        // A transparent background together with FLAG_DIM_BEHIND dims the activity while the popup
        // is open; the dismiss listener clears the flag and resets the arrow icon.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        bucketPopup.setBackgroundDrawable(dw);
        bucketPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                bucketArrowView.setImageResource(R.drawable.select_bucket_dropdown);
                if (getActivity() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        if (getActivity() != null)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 加载媒体
     */
    private void loadMedias() {
        // multiThumb set to true makes rebakeVideos also record the bucket ids.
        rebakeVideos(false, false, true);
    }

    /**
     * With no host listener, the video opens in the trim screen with request code 300, and a
     * MediaObject that cannot be built is only logged; with a listener, only the path is passed
     * on.
     */
    private void onIImageItemClick(int position) {
        ImageItem item = mediaAdapter.getItem(position);
        if (musicListener == null) {
            try {
                MediaObject object = new MediaObject(getContext(), item.image.getDataPath());
                TrimMediaActivity.onMusictTrim(getContext(), object, 300);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            musicListener.onMusicSelected(item.image.getDataPath());
        }
    }

    /**
     * 执行视频获取任务
     */
    private void rebakeVideos(boolean deselectAll, boolean showLoadingDialog,
                              boolean multiThumb) {
        //清理数据
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        //清理
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // A new progress dialog appears only when asked for; any earlier one was cancelled just
        // above.
        if (showLoadingDialog) {
            progressDialog = SysAlertDialog.showProgressDialog(getActivity(),
                    getResources().getString(R.string.wait), true, true, null);
        }

        ArrayList<String> nameList = new ArrayList<String>();
        // The first flag is true only when neither deselectAll nor showLoadingDialog is set, so
        // loadMedias, which passes false for both, gets true.
        ImageManager.ImageListParam param = ImageManager.allVideos(
                !deselectAll && !showLoadingDialog, true);

        // refreshGridViewData reads from this list, so the list must stay open until the close
        // below.
        imageList = ImageManager.makeImageList(getActivity().getContentResolver(), param);
        if (imageList != null) {
            HashMap<String, String> buckets = imageList.getBucketIds();
            Iterator<?> iter = buckets.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                String key = entry.getKey();
                if (key == null) {
                    continue;
                }
                // With multiThumb set, each non-null bucket key is appended to bucketIds without
                // clearing it first.
                if (multiThumb) {
                    bucketIds.add(key);
                    nameList.add(buckets.get(key));
                }
            }
            refreshGridViewData(true);
            imageList.close();
        }

    }

    /**
     * Rebuilds images from imageList, keeping only entries that have a non-empty path, a positive
     * id and a duration of at least 1500, then hands them to the adapter.
     */
    private void refreshGridViewData(boolean showLoading) {
        if (showLoading) {
            SysAlertDialog.showLoadingDialog(getActivity(), getString(R.string.isloading));
        }
        images.clear();
        // Thumbnail loading is paused while the list is rebuilt and resumed on both exit paths.
        imageFetcher.setExitTasksEarly(true);
        if (imageList == null) {
            imageFetcher.setExitTasksEarly(false);
            if (showLoading)
                SysAlertDialog.cancelLoadingDialog();
            return;
        }

        for (int i = 0; i < imageList.getCount(); i++) {

            IImage image = null;
            // A failed read of one entry is logged and that entry is skipped, so the scan
            // continues.
            try {
                image = imageList.getImageAt(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (image == null || TextUtils.isEmpty(image.getDataPath()))
                continue;
            // An entry with id 0 or a duration of 1499 is dropped, while a duration of exactly
            // 1500 is kept.
            if (image.getId() > 0 && ((IVideo) image).getDuration() >= 1500) {
                images.add(new ImageItem(image));
            }

        }

        //加载数据
        mediaAdapter.addAll(images);

        imageFetcher.setExitTasksEarly(false);
        if (showLoading)
            SysAlertDialog.cancelLoadingDialog();

        // The empty-view check runs afterwards on the main looper, through the handler.
        handler.sendEmptyMessage(emptyCheckMsg);
    }


    /**
     * 选中后发送添加音乐的广播
     */
    @Override
    public void onImageSelected(ImageItem item, boolean isSelected) {
        try {
            MediaObject object = new MediaObject(getContext(), item.image.getDataPath());

            final String path = object.getMediaPath();
            // The name is the text after the last slash, so /a/b/clip.mp4 gives clip.mp4;
            // isSelected is not consulted.
            String name = path.substring(path.lastIndexOf("/") + 1);
            final AudioMusicInfo musicInfo = new AudioMusicInfo(path,
                    name,
                    Utils.s2ms(object.getTrimStart()),
                    Utils.s2ms(object.getTrimEnd()),
                    Utils.s2ms(object.getDuration()));
            // Sends the AudioMusicInfo as a local broadcast under the action item_add, with trim
            // start, trim end and duration converted by Utils.s2ms.
            String action = "item_add";
            Intent intent = new Intent(action);
            intent.putExtra("content_string", musicInfo);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageTouch(ImageItem item, MotionEvent event, final int[] location) {

    }

    /**
     * Bound to the main looper, so names posted by the popup worker update views on the UI thread;
     * both cases stop if the activity is gone or destroyed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @TargetApi(17)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case emptyCheckMsg:
                    if (getActivity() != null && !getActivity().isDestroyed())
                        emptyView.setVisibility(mediaAdapter.getCount() > 0 ? View.GONE: View.VISIBLE);
                    break;
                case bucketLoadedMsg: {
                    if (getActivity() == null || getActivity().isDestroyed())
                        return;
                    List<String> nameList = (List<String>) msg.obj;
                    // The bucket names are set on the adapter before the popup opens below the
                    // anchor saved in showBucketPopup.
                    bucketAdapter.setBuckets(nameList);
                    bucketPopup.showAsDropDown(anchorView);
                    bucketArrowView.setImageResource(R.drawable.select_bucket_dropup);
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onEdit(int flag) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initImageFetcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Tablets use a separate layout file; both layouts must contain the view ids looked up
        // below.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.pad_video_select_layout, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.video_select_layout, container, false);
        }

        recyclerView = $(R.id.rvVideosSelector);
        emptyView = $(R.id.rlNoVideos);
        bucketNameView = $(R.id.tvVideoBuckname);
        bucketArrowView = $(R.id.ivVideoBucket);
        bucketNameView.setText(R.string.all_video);
        bucketNameView.setTextColor(Color.WHITE);
        LinearLayout llVideoBucket = $(R.id.llVideoBucket);
        llVideoBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showBucketPopup(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The adapter shares the fetcher built in onCreate, and its select callback sends taps to
        // onIImageItemClick.
        mediaAdapter = new MediaListAdapters(getActivity(), imageFetcher, true);
        mediaAdapter.setAdapterListener(this);
        mediaAdapter.setClickListener(new MediaListAdapter.ClickListener() {
            @Override
            public void onItemSelect(int position, boolean flag) {
                onIImageItemClick(position);
            }

            @Override
            public void onItemTouch(int position, MotionEvent event, int[] points) {

            }
        });
        bucketAdapter = new BucketListAdapter(getActivity(), true);
        recyclerView.setAdapter(mediaAdapter);

        return mRoot;
    }

    @Override
    public void onDestroy() {

        // Releases the media list, the adapter and the thumbnail cache before the handler is
        // cleared.
        if (imageList != null) {
            imageList.close();
            imageList = null;
        }
        if(mediaAdapter != null)
            mediaAdapter.recycle();
        recyclerView.setAdapter(null);

        imageFetcher.cleanUpCache();
        imageFetcher = null;

        if (handler != null) {
            // Drops pending messages so that a late bucketLoadedMsg from the worker does not reach
            // destroyed views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per view: the first resume loads from the media store, and a rebuilt view
        // reuses images when it already holds entries.
        if (!mediaLoaded) {
            mediaLoaded = true;
            if (images.size() > 0) {
                mediaAdapter.addAll(images);
            } else {
                loadMedias();
            }
        }
    }

    public void setMusicListener(OnVideoMusicListener musicListener) {
        this.musicListener = musicListener;
    }

    /**
     * Queried by the media adapter; this fragment neither appends selections nor shows an add
     * button.
     */
    @Override
    public boolean isAppend() {
        return false;
    }

    @Override
    public boolean isShowAddBtn() {
        return false;
    }

    public interface OnVideoMusicListener {
        //音乐选择回调
        void onMusicSelected(String path);
    }
}
