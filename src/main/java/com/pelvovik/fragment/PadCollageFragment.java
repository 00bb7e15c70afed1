/*
 * Drives a tablet media picker with four tabs: 0 video, 1 photo, 2 material library, and 3 all
 * media. Each tab shows a child fragment through hide/show transactions. Tapping the active tab
 * slides a drop-down list of albums ("directories") in or out. Album lists are built once on a
 * thread-pool worker by querying ImageManager bucket by bucket, then stored under each list's own
 * lock. Message 89 on a main-thread handler then sorts the list for the current tab and hands it
 * to the adapter. A chosen album is passed to that tab's child fragment, and the album's name
 * becomes the tab label.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.DirectoryAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * 平板拼图页面
 */
public class PadCollageFragment extends BaseFragment {
    /**
     * Album caches for the video and photo tabs, written by worker threads and read on the main
     * thread; every shown bulk access locks on the list itself.
     */
    private final ArrayList<SelectMediaActivity.DirectoryInfo> videoDirectories = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> photoDirectories = new ArrayList<>();

    /**
     * Album cache for the all-media tab; index 0 is always the aggregate entry with bucket id "0".
     */
    private final ArrayList<SelectMediaActivity.DirectoryInfo> allDirectories = new ArrayList<>();


    private LinearLayout videoTab;
    private LinearLayout photoTab;
    private LinearLayout allTab;
    private TextView videoTabText;
    private TextView photoTabText;
    private TextView allTabText;
    private ImageView allTabIcon;
    private ImageView videoTabIcon;
    private ImageView photoTabIcon;
    private RecyclerView directoryList;
    private DirectoryAdapter directoryAdapter;
    private RelativeLayout directoryContainer;

    /**
     * Active tab: 0 video, 1 photo, 2 material library, 3 all media. The handler, the loaders'
     * dispatch and the tab and album click handlers all branch on it.
     */
    private int currentTab = 0;

    private UIConfiguration uiConfig;
    private VideoSelectFragment videoSelectFragment;
    private PhotoSelectFragment photoSelectFragment;


    private VideoPhotoSelectFragment videoPhotoSelectFragment;
    private OnClick backListener;
    private Fragment currentFragment;

    private MaterialLibraryFragment materialLibraryFragment;

    private GalleryImageFetcher imageFetcher;
    private int mediaType;

    /**
     * Runs on the main looper so the adapter is only touched on the UI thread, even when message
     * 89 is posted from a worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The isAdded check matters because getString fails on a fragment that is no longer
            // attached, and a worker can post 89 after the view is gone. Tab 2 has no album list,
            // so 89 does nothing there.
            if (msg.what == 89 && isAdded()) {
                if (currentTab == 0) {
                    synchronized (videoDirectories) {
                        // Sorting here rather than in the loaders keeps the aggregate entry first.
                        // Its count is the sum of all bucket counts, so no bucket can outrank it,
                        // and a stable sort keeps it ahead on a tie. For example, counts [5, 2, 3]
                        // sort to [5, 3, 2].
                        Collections.sort(videoDirectories, directoryComparator);
                        directoryAdapter.addAll(videoDirectories, getString(R.string.select_media_title_video));
                    }
                } else if (currentTab == 1) {
                    synchronized (photoDirectories) {
                        Collections.sort(photoDirectories, directoryComparator);
                        directoryAdapter.addAll(photoDirectories, getString(R.string.select_media_title_photo));
                    }
                } else if (currentTab == 3) {
                    synchronized (allDirectories) {
                        Collections.sort(allDirectories, directoryComparator);
                        directoryAdapter.addAll(allDirectories, getString(R.string.select_media_title_all));
                    }
                }
            }
        }
    };

    /**
     * Runs the query off the main thread; loadDirectory posts 89 when it finishes.
     */
    private void loadDirectoryAsync(final int tab) {
        ThreadPoolUtils.executeEx(() -> loadDirectory(tab));
    }

    /**
     * 加载所有视频相册 详细
     */
    private void loadVideoDirectories() {
        if (videoDirectories == null) {
            return;
        }
        // Builds into a local list so the shared cache is locked only for the swap at the end, not
        // during the slow queries.
        ArrayList<SelectMediaActivity.DirectoryInfo> result = new ArrayList<>();
        // The first query only supplies the bucket id to name map. The same param object is then
        // narrowed to one bucket per pass through the loop.
        ImageManager.ImageListParam param = ImageManager.allVideos(true, true);
        IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
        IVideo cover = null;
        int allCount = 0;
        for (Map.Entry<String, String> entry : list.getBucketIds().entrySet()) {
            String bucketId = entry.getKey();
            if (bucketId == null) {
                continue;
            }
            param.mBucketId = bucketId;
            IImageList bucketList = ImageManager.makeImageList(context.getContentResolver(), param);
            if (null == bucketList)
                continue;
            int bucketCount = bucketList.getCount();
            IVideo videoCover = null;
            int realCount = 0;
            // A video counts only if it is valid, has a positive id, a duration of at least 1500,
            // and a file that still exists. Buckets with no such video are left out.
            for (int j = 0; j < bucketCount; j++) {
                IVideo video = (IVideo) bucketList.getImageAt(j);
                if (video != null && video.isValid() && video.getId() > 0 && video.getDuration() >= 1500
                        && FileUtils.isExist(video.getDataPath())) {
                    ++realCount;
                    // cover becomes the first counted video over all buckets, which is the
                    // aggregate entry's thumbnail. videoCover ends up as the last counted video in
                    // this bucket. For a bucket holding A, B, C it ends as C.
                    if (cover == null) {
                        cover = video;
                        videoCover = cover;
                    } else {
                        videoCover = video;
                    }
                }
            }
            if (realCount > 0) {
                allCount += realCount;
                result.add(new SelectMediaActivity.DirectoryInfo(bucketId, entry.getValue(), String.valueOf(realCount), videoCover));
            }
            // Each bucket list is closed once counted; the outer list stays open until every
            // bucket has been read.
            bucketList.close();
        }
        // The aggregate entry is added even when no video qualified, with count "0" and a null
        // cover. The cache is therefore never empty after a load, and showDirectoryList will not
        // query again.
        result.add(0, new SelectMediaActivity.DirectoryInfo("0", context.getString(R.string.allvideo), String.valueOf(allCount), cover));
        // The clear and addAll happen under the lock the handler takes, so the handler never sorts
        // a half-filled list.
        synchronized (videoDirectories) {
            videoDirectories.clear();
            videoDirectories.addAll(result);
        }
        list.close();
    }

    /**
     * 加载照片相册
     */
    private void loadPhotoDirectories() {
        if (photoDirectories == null) {
            return;
        }
        ArrayList<SelectMediaActivity.DirectoryInfo> result = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allPhotos(true, true);
        IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
        IImage cover = null;
        int allCount = 0;
        for (Map.Entry<String, String> entry : list.getBucketIds().entrySet()) {
            String bucketId = entry.getKey();
            if (bucketId == null) {
                continue;
            }
            // Unlike the video loader, each bucket query uses a new one-argument allPhotos param
            // rather than reusing the outer one.
            param = ImageManager.allPhotos(true);
            param.mBucketId = bucketId;
            IImageList bucketList = ImageManager.makeImageList(context.getContentResolver(), param);
            if (null == bucketList)
                continue;
            int bucketCount = bucketList.getCount();
            int realCount = 0;
            IImage imageCover = null;
            for (int j = 0; j < bucketCount; j++) {
                IImage image = bucketList.getImageAt(j);
                // Photos are filtered only by isValid; no duration or file-existence check applies
                // here.
                if (image.isValid()) {
                    ++realCount;
                    // Same cover rule as for videos: the first valid photo overall goes to the
                    // aggregate entry, and the last valid photo of each bucket goes to that
                    // bucket.
                    if (cover == null) {
                        cover = image;
                        imageCover = cover;
                    } else {
                        imageCover = image;
                    }
                }
            }
            if (realCount > 0) {
                allCount += realCount;
                result.add(new SelectMediaActivity.DirectoryInfo(bucketId, entry.getValue(), String.valueOf(realCount), imageCover));
            }
            bucketList.close();
        }
        // Aggregate "all photos" entry, inserted at index 0 with the total of the kept buckets.
        result.add(0, new SelectMediaActivity.DirectoryInfo("0", context.getString(R.string.allphoto), String.valueOf(allCount), cover));
        synchronized (photoDirectories) {
            photoDirectories.clear();
            photoDirectories.addAll(result);
        }
        list.close();
    }

    /**
     * Orders albums by item count, largest first; used only by the handler before filling the
     * adapter.
     */
    private static final Comparator<SelectMediaActivity.DirectoryInfo> directoryComparator = (o1, o2) -> {
        return compareByCountDesc(o1, o2);
    };

    private static int compareByCountDesc(SelectMediaActivity.DirectoryInfo o1, SelectMediaActivity.DirectoryInfo o2) {
        // Counts are stored as strings. The loaders always create them with String.valueOf, so
        // parseInt succeeds on them.
        int a1 = Integer.parseInt(o1.getCount());
        int a2 = Integer.parseInt(o2.getCount());
        // Returns -1 when o1 has more items, so it sorts first. For example, "12" against "3"
        // gives -1.
        return a1 > a2 ? -1 : (a1 == a2 ? 0 : 1);
    }

    /**
     * Passed as the material library's listener; the chosen path is ignored.
     */
    private static void onMaterialSelected(String path) {
        // The selected material is not used here
    }

    public static PadCollageFragment newInstance() {
        return new PadCollageFragment();
    }

    /**
     * Used when the already-active tab is tapped. If the list is shown it animates out; if not, it
     * opens with the current tab's albums.
     */
    private void toggleDirectoryList() {
        if (directoryContainer.getVisibility() == View.VISIBLE) {
            animateDirectoryList(false);
        } else {
            showDirectoryList(currentTab);
        }
    }

    /**
     * Applied while the album list is open. It differs from updateTabSelectionUp only in giving
     * the selected tab the "down" icon. Tab 2 leaves every tab unselected.
     */
    private void updateTabSelectionDown(int tabPosition) {
        allTabText.setSelected(false);
        videoTabText.setSelected(false);
        photoTabText.setSelected(false);

        allTabIcon.setBackgroundResource(R.drawable.pad_select_up_n);
        videoTabIcon.setBackgroundResource(R.drawable.pad_select_up_n);
        photoTabIcon.setBackgroundResource(R.drawable.pad_select_up_n);

        if (tabPosition == 0) {
            videoTabText.setSelected(true);
            videoTabIcon.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (tabPosition == 1) {
            photoTabText.setSelected(true);
            photoTabIcon.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (tabPosition == 3) {
            allTabText.setSelected(true);
            allTabIcon.setBackgroundResource(R.drawable.pad_select_down_p);
        }
    }

    /**
     * Updates the tab state, closes any open album list, and swaps in the tab's child fragment.
     * resetAdapter is called just before the video, photo and all-media fragments are shown.
     */
    private void selectTab(int tabPosition) {
        currentTab = tabPosition;
        updateTabSelectionUp(tabPosition);

        // 隐藏目录列表
        if (directoryContainer.getVisibility() == View.VISIBLE) {
            animateDirectoryList(false);
        }

        // 切换Fragment
        switch (tabPosition) {
            case 0:
                if (videoSelectFragment != null) {
                    videoSelectFragment.resetAdapter();
                }
                showFragment(videoSelectFragment);
                break;
            case 1:
                if (photoSelectFragment != null) {
                    photoSelectFragment.resetAdapter();
                }
                showFragment(photoSelectFragment);
                break;
            case 2:
                showMaterialLibrary();
                break;
            case 3:
                if (allDirectories != null) {
                    videoPhotoSelectFragment.resetAdapter();
                }
                showFragment(videoPhotoSelectFragment);
                break;
        }
    }

    /**
     * Applied after the album list closes and on every tab switch; the selected tab gets the "up"
     * icon.
     */
    private void updateTabSelectionUp(int tabPosition) {
        allTabText.setSelected(false);
        videoTabText.setSelected(false);
        photoTabText.setSelected(false);

        allTabIcon.setBackgroundResource(R.drawable.pad_select_up_n);
        videoTabIcon.setBackgroundResource(R.drawable.pad_select_up_n);
        photoTabIcon.setBackgroundResource(R.drawable.pad_select_up_n);

        if (tabPosition == 0) {
            videoTabText.setSelected(true);
            videoTabIcon.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (tabPosition == 1) {
            photoTabText.setSelected(true);
            photoTabIcon.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (tabPosition == 3) {
            allTabText.setSelected(true);
            allTabIcon.setBackgroundResource(R.drawable.pad_select_up_p);
        }
    }

    /**
     * Opens the drop-down and fills it from the cache, or loads the albums first if the cache is
     * empty.
     */
    private void showDirectoryList(int cursorType) {
        if (handler == null) {
            return;
        }
        animateDirectoryList(true);
        // Clears any queued 89 so the list is not filled twice; at most one pending update is
        // kept.
        handler.removeMessages(89);
        // Set here so the handler and onDirectoryItemClick act on the tab whose list is open.
        currentTab = cursorType;

        if (cursorType == 0) {
            if (videoDirectories.size() > 0) {
                handler.sendEmptyMessage(89);
            } else {
                loadDirectoryAsync(cursorType);
            }
        } else if (cursorType == 1) {
            if (photoDirectories.size() > 0) {
                handler.sendEmptyMessage(89);
            } else {
                loadDirectoryAsync(cursorType);
            }
        } else if (cursorType == 3) {
            if (allDirectories.size() > 0) {
                handler.sendEmptyMessage(89);
            } else {
                loadDirectoryAsync(cursorType);
            }
        } else {
            // Other tab values have no albums. Posting 89 is then harmless because the handler
            // ignores them.
            handler.sendEmptyMessage(89);
        }
    }

    /**
     * Thumbnails for album covers: the memory cache is set to 10% of app memory under the
     * "video_thumbnails" name. Bitmaps are sized to the grid item dimensions, with ve_default
     * shown while they load.
     */
    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f); // Set memory cache to 10% of app memory
        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        imageFetcher = new GalleryImageFetcher(context, getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage(R.drawable.ve_default);
        imageFetcher.addImageCache(context, cacheParams);
    }

    private void initRecyclerView() {
        // Must run before initView: selectTab reads directoryContainer's visibility and would fail
        // if it were still null.
        directoryList = $(R.id.rv_directory);
        directoryContainer = $(R.id.rl_directory);
        directoryContainer.setVisibility(View.GONE);
        // The container fills the space around the list, so a tap outside the list closes the
        // drop-down.
        directoryContainer.setOnClickListener(this::hideDirectoryList);

        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        directoryList.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
        directoryAdapter = new DirectoryAdapter(imageFetcher);
        directoryList.setAdapter(directoryAdapter);
        directoryAdapter.setOnItemClickListener((OnItemClickListener<String>) this::onDirectoryItemClick);
    }

    /**
     * Runs on a worker thread. It fills the cache for the given tab, then posts 89 whatever the
     * tab, so the open list refreshes.
     */
    private void loadDirectory(int cursorType) {
        // 加载视频目录
        if (cursorType == 0) {
            loadVideoDirectories();
        }
        // 加载照片目录
        else if (cursorType == 1) {
            loadPhotoDirectories();
        }
        // 加载全部文件目录
        else if (cursorType == 3) {
            loadAllMediaDirectories();
        }
        // 通知UI更新
        if (handler != null) {
            handler.removeMessages(89);
            handler.sendEmptyMessage(89);
        }
    }

    /**
     * The annotation and the trackViewOnClick call report the click to the Sensors Analytics
     * auto-tracker.
     */
    @SensorsDataInstrumented
    private void hideDirectoryList(View v) {
        animateDirectoryList(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Position 0 is the aggregate entry, so that child fragment reloads all its media. Any other
     * position selects that album's bucket id from the same sorted cache the adapter was filled
     * from. The tapped album's name then replaces the tab label.
     */
    private void onDirectoryItemClick(int position, String displayName) {
        animateDirectoryList(false);

        if (currentTab == 0) {
            if (position == 0) {
                videoSelectFragment.loadMedias();
            } else {
                videoSelectFragment.setDirectory(videoDirectories.get(position).getBucketId());
            }
            videoTabText.setText(displayName);
        } else if (currentTab == 1) {
            if (position == 0) {
                photoSelectFragment.loadMedias();
            } else {
                photoSelectFragment.setDirectory(photoDirectories.get(position).getBucketId());
            }
            photoTabText.setText(displayName);
        } else if (currentTab == 3) {
            if (position == 0) {
                videoPhotoSelectFragment.loadMedias();
            } else {
                videoPhotoSelectFragment.setDirectory(allDirectories.get(position).getBucketId());
            }
            allTabText.setText(displayName);
        }
    }

    private void initView() {
        uiConfig = SdkEntry.getSdkService().getUIConfig();
        videoTab = $(R.id.rb_video);
        photoTab = $(R.id.rb_photo);
        allTab = $(R.id.rb_all);

        videoTabText = $(R.id.tv_video);
        photoTabText = $(R.id.tv_photo);

        allTabText = $(R.id.tv_all);
        allTabIcon = $(R.id.iv_all);
        videoTabIcon = $(R.id.iv_video);
        photoTabIcon = $(R.id.iv_photo);


        // 初始化视频选择Fragment
        if (videoPhotoSelectFragment == null) {
            videoPhotoSelectFragment = new VideoPhotoSelectFragment();
            videoPhotoSelectFragment.loadMedias();
        }
        if (videoSelectFragment == null) {
            videoSelectFragment = new VideoSelectFragment();
            videoSelectFragment.loadMedias();
        }

        // 初始化照片选择Fragment
        if (photoSelectFragment == null) {
            photoSelectFragment = new PhotoSelectFragment();
            photoSelectFragment.loadMedias();
        }
        // 初始化素材库Fragment
        if (materialLibraryFragment == null) {
            // The material library is built from the effect URL and resource type URL of the SDK's
            // UI configuration.
            materialLibraryFragment = MaterialLibraryFragment.newInstance
                    (uiConfig.getEffectUrl(), uiConfig.mResTypeUrl);
        }
        // The all-media tab is the default; selecting it also adds that fragment to the container.
        selectTab(3);
        // 设置Tab点击事件
        videoTab.setOnClickListener(v -> {
            if (currentTab == 0) {
                toggleDirectoryList();
            } else {
                selectTab(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        photoTab.setOnClickListener(v -> {
            if (currentTab == 1) {
                toggleDirectoryList();
            } else {
                selectTab(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        allTab.setOnClickListener(v -> {
            if (currentTab == 3) {
                toggleDirectoryList();
            } else {
                selectTab(3);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Cancel goes through onBackPressed, so the back listener is notified exactly as for a
        // system back press.
        $(R.id.cancel).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showMaterialLibrary() {
        materialLibraryFragment.setLibraryListener(PadCollageFragment::onMaterialSelected);
        showFragment(materialLibraryFragment);
    }

    /**
     * Hides the previous fragment and shows the target. Each step is its own
     * commitAllowingStateLoss transaction, and these run in order, so reselecting the current
     * fragment ends with it shown. State-loss commits keep a tab switch after state save from
     * throwing.
     */
    private void showFragment(Fragment target) {
        if (target == null) {
            return;
        }

        FragmentManager transaction = getFragmentManager();
        if (currentFragment != null) {
            transaction.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }

        // A target not yet added is first removed, then added to the fragment_materials container
        // and shown. Added targets are only shown again, which keeps their state.
        if (!target.isAdded()) {
            transaction.beginTransaction().remove(target).commitAllowingStateLoss();
            transaction.beginTransaction().add(R.id.fragment_materials, target).show(target).commitAllowingStateLoss();
        } else {
            transaction.beginTransaction().show(target).commitAllowingStateLoss();
        }
        // Recorded so the next call knows which fragment to hide; a null target returns early and
        // leaves it unchanged.
        currentFragment = target;
    }

    /**
     * Showing switches the tab icon to its "down" form before the list slides in. Hiding waits for
     * the top_out animation to end before removing the container and restoring the "up" icon, so
     * the list is visible while it animates out.
     */
    private void animateDirectoryList(boolean show) {
        if (show) {
            updateTabSelectionDown(currentTab);
            directoryContainer.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.top_in);
            directoryList.startAnimation(anim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.top_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    directoryContainer.setVisibility(View.GONE);
                    updateTabSelectionUp(currentTab);
                }
            });
            directoryList.startAnimation(anim);
        }
    }


    /**
     * 加载所有媒体相册 详细
     */
    private void loadAllMediaDirectories() {
        if (allDirectories == null)
            return;
        ArrayList<SelectMediaActivity.DirectoryInfo> result = new ArrayList<>();
        int allCount = 0;
        // One query covers photos and videos together, with the same per-bucket narrowing as the
        // video loader.
        ImageManager.ImageListParam param = ImageManager.allMedia(true, true);


        IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
        IImage cover = null;
        for (Map.Entry<String, String> entry : list.getBucketIds().entrySet()) {
            String bucketId = entry.getKey();
            if (bucketId == null)
                continue;
            param.mBucketId = bucketId;
            IImageList bucketList = ImageManager.makeImageList(context.getContentResolver(), param);
            if (null == bucketList) {
                continue;
            }
            int bucketCount = bucketList.getCount();
            IImage imageCover = null;
            int realCount = 0;
            for (int j = 0; j < bucketCount; j++) {
                IImage iImage = bucketList.getImageAt(j);
                if (iImage.isValid()) {
                    // Videos shorter than 1500 are skipped, as in the video loader, but there is
                    // no file-existence or id check here.
                    if ((iImage instanceof IVideo) && ((IVideo) iImage).getDuration() < 1500) {
                        continue;
                    }
                    ++realCount;
                    if (cover == null) {
                        cover = iImage;
                        imageCover = cover;
                    } else {
                        imageCover = iImage;
                    }
                }
            }

            if (realCount > 0) {
                allCount += realCount;
                result.add(new SelectMediaActivity.DirectoryInfo(bucketId, entry.getValue(), String.valueOf(realCount), imageCover));
            }
            bucketList.close();
        }
        // The aggregate entry uses the camera roll label and holds the first valid item found
        // overall as its cover.
        result.add(0, new SelectMediaActivity.DirectoryInfo("0", context.getString(R.string.camera_roll), String.valueOf(allCount), cover));
        synchronized (allDirectories) {
            allDirectories.clear();
            allDirectories.addAll(result);
        }


        list.close();
    }

    /**
     * Returns to the all-media tab and brings back all three tabs, undoing any earlier
     * restrictTabs call.
     */
    public void onShow() {
        selectTab(3);
        videoTab.setVisibility(View.VISIBLE);
        photoTab.setVisibility(View.VISIBLE);
        allTab.setVisibility(View.VISIBLE);
    }

    public void setOnBackListener(OnClick backClick) {
        backListener = backClick;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Switches to video or photo and hides the other two tabs, leaving only the chosen tab
     * visible.
     */
    public void restrictTabs(boolean justVideo) {
        if (justVideo) {
            selectTab(0);
            photoTab.setVisibility(View.GONE);
            allTab.setVisibility(View.GONE);
        } else {
            selectTab(1);
            allTab.setVisibility(View.GONE);
            videoTab.setVisibility(View.GONE);
        }
    }

    public interface OnClick {
        void onBack();
    }


    /**
     * Always returns -1 after notifying the listener; the back action is left entirely to the
     * listener set through setOnBackListener.
     */
    @Override
    public int onBackPressed() {
        if (backListener != null) {
            backListener.onBack();
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pad_collage, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the fetcher is built before the adapter that takes it, and the recycler
        // views exist before initView calls selectTab.
        initImageFetcher();
        initRecyclerView();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued list update once the view is gone. A worker can still post afterwards,
        // and the handler's isAdded check covers that case.
        if (handler != null) {
            handler.removeMessages(89);
        }
    }
}
