/*
 * Shows a tablet media picker with video, photo and combined tabs whose child fragments share one
 * container, plus a drop-down list of media folders for the current tab. Tapping a tab that is not
 * current swaps the shown fragment; tapping the current tab opens or closes the folder list.
 * Folder lists are built on a background thread by querying each media bucket, handed to the main
 * thread, then sorted and bound to the adapter by the handler. The currentTab field ties these
 * together: 0 is video, 1 photo, 3 all, and 2 shows the material library.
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
import com.pelvovik.ui.RecyclerViewCornerRadius;
import com.pelvovik.utils.AlbumThreadPoolUtils;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class PadAlbumFragment extends BaseFragment {

    /**
     * Tab widgets for video, photo and all; each tab's text later shows the chosen folder name,
     * and its icon is swapped between up and down drawables as the folder list opens and closes.
     */
    private ImageView videoTabIcon, photoTabIcon, allTabIcon;
    private TextView videoTabText, photoTabText, allTabText;
    private LinearLayout videoTabLayout, photoTabLayout, allTabLayout;

    private GalleryImageFetcher imageFetcher;
    /**
     * The child fragment now shown in the container; showFragment hides it before showing the next
     * one.
     */
    private Fragment currentFragment;
    private VideoSelectFragment videoFragment;
    private PhotoSelectFragment photoFragment;
    private MaterialLibraryFragment materialFragment;
    private VideoPhotoSelectFragment videoPhotoFragment;
    private RelativeLayout directoryLayout;
    private RecyclerView directoryRecyclerView;
    private DirectoryAdapter directoryAdapter;
    private UIConfiguration uiConfig;


    /**
     * Orders folders by item count, largest first. Each loader's leading entry holds the sum of
     * all folder counts, so it is never smaller than any folder, and with the stable list sort it
     * stays at index 0. Example: counts 8 (all), 5, 3 keep that order; with one folder of 4 the
     * all entry is also 4 and keeps its place.
     */
    private static final Comparator<SelectMediaActivity.DirectoryInfo> DIRECTORY_COMPARATOR = (o1, o2) -> {
        return compareByCount(o1, o2);
    };

    /**
     * Cached folder lists per tab, each starting with an all-items entry at index 0; they are
     * replaced only on the main thread through publishDirectories and cleared in onDestroy.
     */
    private final ArrayList<SelectMediaActivity.DirectoryInfo> videoDirectories = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> photoDirectories = new ArrayList<>();
    private final ArrayList<SelectMediaActivity.DirectoryInfo> allDirectories = new ArrayList<>();

    /**
     * Tab index shared by the click handlers, the message handler and the folder click handler: 0
     * video, 1 photo, 2 material library, 3 all. It starts at 0, but initView switches to 3.
     */
    private int currentTab = 0;
    /**
     * Message code that asks the handler to sort and bind the current tab's folder list.
     */
    private final static int WHAT_EXPLORER = 0x59;

    /**
     * Runs on the main looper, so the folder lists and adapter are only touched on the UI thread.
     * The list bound is picked by currentTab when the message is handled, not by the tab that was
     * loaded, so switching tabs mid-load binds the new tab's list; tab 2 binds nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The null test drops a message handled after onDestroy has cleared the field.
            if (msg.what == WHAT_EXPLORER && handler != null) {
                if (currentTab == 0) {
                    Collections.sort(videoDirectories, DIRECTORY_COMPARATOR);
                    directoryAdapter.addAll(videoDirectories, getString(R.string.select_media_title_video));
                } else if (currentTab == 1) {
                    Collections.sort(photoDirectories, DIRECTORY_COMPARATOR);
                    directoryAdapter.addAll(photoDirectories, getString(R.string.select_media_title_photo));
                } else if (currentTab == 3) {
                    Collections.sort(allDirectories, DIRECTORY_COMPARATOR);
                    directoryAdapter.addAll(allDirectories, getString(R.string.select_media_title_all));
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited rootView field before being returned.
        rootView = inflater.inflate(R.layout.fragment_pad_album, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageFetcher != null) {
            imageFetcher.cleanUpCache();
            imageFetcher = null;
        }
        // Dropping pending messages and posts, then nulling the field, makes later background
        // completions skip publishing and binding, since they test the handler for null first.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (allDirectories != null) {
            allDirectories.clear();
        }
        if (videoDirectories != null) {
            videoDirectories.clear();
        }
        if (photoDirectories != null) {
            photoDirectories.clear();
        }
        // Pairs with startPool() in onViewCreated.
        AlbumThreadPoolUtils.getInstance().shutdown();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the image fetcher must exist before the adapter is built around it, and
        // the directory views must be looked up before initView, because its switchTab(3) reads
        // directoryLayout's visibility.
        AlbumThreadPoolUtils.getInstance().startPool();
        initImageFetcher();
        initDirectoryList();
        initView();
    }

    private void initView() {
        uiConfig = SdkEntry.getSdkService().getUIConfig();
        videoTabLayout = $(R.id.rb_video);
        photoTabLayout = (LinearLayout) $(R.id.rb_photo);
        allTabLayout = (LinearLayout) $(R.id.rb_all);
        videoTabText = $(R.id.tv_video);
        photoTabText = (TextView) $(R.id.tv_photo);
        allTabText = (TextView) $(R.id.tv_all);
        videoTabIcon = $(R.id.iv_video);
        photoTabIcon = (ImageView) $(R.id.iv_photo);
        allTabIcon = (ImageView) $(R.id.iv_all);

        // Initialize fragments
        if(videoPhotoFragment==null){
            // Each child fragment is created once per instance of this fragment and starts loading
            // its media right away; the material library instead gets its URLs from the SDK UI
            // configuration.
            videoPhotoFragment = new VideoPhotoSelectFragment();
            videoPhotoFragment.loadMedias();
        }
        if (videoFragment == null) {
            videoFragment = new VideoSelectFragment();
            videoFragment.loadMedias();
        }
        if (photoFragment == null) {
            photoFragment = new PhotoSelectFragment();
            photoFragment.loadMedias();
        }
        if (materialFragment == null) {
            materialFragment = MaterialLibraryFragment.newInstance(uiConfig.getEffectUrl(), uiConfig.mResTypeUrl);
        }

        // The combined video and photo tab is the one shown first.
        switchTab(3);

        // Tapping the tab that is already current opens or closes its folder list instead of
        // switching.
        videoTabLayout.setOnClickListener(v -> {
            if (currentTab == 0) {
                toggleDirectoryList();
            } else {
                switchTab(0);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        photoTabLayout.setOnClickListener(v -> {
            if (currentTab == 1) {
                toggleDirectoryList();
            } else {
                switchTab(1);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        allTabLayout.setOnClickListener(v -> {
            if (currentTab == 3) {
                toggleDirectoryList();
            } else {
                switchTab(3);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * The listener is set again on every show; selections go to onMaterialSelected, which does
     * nothing with them.
     */
    private void showMaterialLibrary() {
        materialFragment.setLibraryListener(channel -> onMaterialSelected(channel));
        showFragment(materialFragment);
    }

    private static void onMaterialSelected(String channel) {
        // Selection from the material library is ignored here
    }

    /**
     * A null fragment is ignored, so currentFragment keeps pointing at what is actually shown.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (currentFragment != null) {
            // Each step is a separate transaction committed with commitAllowingStateLoss, so it
            // does not throw if the host state has already been saved, though such a change can be
            // lost on restore.
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }

        // A fragment not yet added goes through a remove, then is added into the fragmentMaterial
        // container and shown; one already added was hidden earlier and only needs to be shown
        // again.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentMaterial, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    private void initImageFetcher() {
        // Cache parameters are keyed by the name video_thumbnails, with the memory cache share set
        // to 0.1.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.1f);

        // Thumbnails are decoded at the grid item's width and height; the same fetcher is handed
        // to the folder adapter.
        imageFetcher = new GalleryImageFetcher(context,
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        imageFetcher.setLoadingImage(R.drawable.ve_default);
        imageFetcher.addImageCache(context, cacheParams);
    }

    private void initDirectoryList() {
        directoryRecyclerView = $(R.id.rv_directory);
        directoryLayout = (RelativeLayout) $(R.id.rl_directory);
        // The list starts hidden; showing and hiding afterwards go through animateDirectoryList.
        directoryLayout.setVisibility(View.GONE);

        // The layout acts as a mask around the list, so a tap on it closes the list.
        directoryLayout.setOnClickListener(v -> onMaskClick(v));

        directoryRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        directoryAdapter = new DirectoryAdapter(imageFetcher);
        directoryRecyclerView.setAdapter(directoryAdapter);

        RecyclerViewCornerRadius recyclerViewCornerRadius = new RecyclerViewCornerRadius(directoryRecyclerView);
        // Only the corners given by the last two arguments are rounded, 15 dp each converted to
        // pixels.
        recyclerViewCornerRadius.setCornerRadius(0, 0, CoreUtils.dip2px(context, 15), CoreUtils.dip2px(context, 15));
        directoryRecyclerView.addItemDecoration(recyclerViewCornerRadius);

        // The adapter reports the clicked row index and its display name.
        directoryAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, name) -> onDirectoryItemClick(position, name));
    }

    @SensorsDataInstrumented
    private void onMaskClick(View v) {
        animateDirectoryList(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Row 0 is the all-items entry, so it reloads the whole tab instead of filtering; other rows
     * filter by that folder's bucket id, read from the same cached list the adapter was bound to.
     * The tab label then shows the chosen name.
     */
    private void onDirectoryItemClick(int position, String name) {
        animateDirectoryList(false);
        if (currentTab == 0) {
            if (position == 0) {
                videoFragment.loadMedias();
            } else {
                videoFragment.setDirectory(videoDirectories.get(position).getBucketId());
            }
            videoTabText.setText(name);
        } else if (currentTab == 1) {
            if (position == 0) {
                photoFragment.loadMedias();
            } else {
                photoFragment.setDirectory(photoDirectories.get(position).getBucketId());
            }
            photoTabText.setText(name);
        }
        else if(currentTab==3){
            if (position == 0) {
                videoPhotoFragment.loadMedias();
            } else {
                videoPhotoFragment.setDirectory(allDirectories.get(position).getBucketId());
            }
            allTabText.setText(name);
        }
    }

    /**
     * Showing flips the tab arrow up and makes the layout visible before the enter animation so it
     * can be seen playing. Hiding leaves the layout visible until the exit animation ends, then
     * hides it and flips the arrow down for whatever tab is current at that moment.
     */
    private void animateDirectoryList(boolean show) {
        if (show) {
            updateTabSelectionUp(currentTab);
            directoryLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_in);
            directoryRecyclerView.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    directoryLayout.setVisibility(View.GONE);
                    updateTabSelectionDown(currentTab);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            directoryRecyclerView.startAnimation(animation);
        }
    }

    /**
     * Uses the layout's visibility as the open state; while an exit animation is still playing the
     * layout reads VISIBLE, so a tap then starts another exit animation.
     */
    private void toggleDirectoryList() {
        if (directoryLayout.getVisibility() == View.VISIBLE) {
            animateDirectoryList(false);
        } else {
            showDirectoryList(currentTab);
        }
    }

    /**
     * Returns early once onDestroy has nulled the handler. A tab whose cache is empty starts a
     * background query; otherwise the cached list is rebound at once. After a load has published,
     * the cache holds at least the all-items entry, so later opens of that tab reuse it until
     * onDestroy clears it.
     */
    private void showDirectoryList(int type) {
        if (handler == null) {
            return;
        }
        animateDirectoryList(true);

        // Drops a pending bind so only one bind follows this request.
        handler.removeMessages(WHAT_EXPLORER);
        currentTab = type;
        if (type == 0 && videoDirectories.size() <= 0) {
            loadDirectoriesInBackground(type);
        } else if (type == 1 && photoDirectories.size() <= 0) {
            loadDirectoriesInBackground(type);
        } else if (type == 3 && allDirectories.size() <= 0) {
            loadDirectoriesInBackground(type);
        } else {
            handler.sendEmptyMessage(WHAT_EXPLORER);
        }
    }

    private void loadDirectoriesInBackground(final int type) {
        // The query runs off the main thread on the shared pool since it walks the media store
        // bucket by bucket.
        Runnable runnable = () -> loadDirectories(type);
        ThreadPoolUtils.executeEx(runnable);
    }

    private void loadDirectories(int type) {
        if (type == 0) {
            loadVideoDirectories();
        } else if (type == 1) {
            loadPhotoDirectories();
        } else if (type == 3) {
            loadAllMedia();
        }
        // Runs on the background thread; the handler is copied to a local so a concurrent
        // onDestroy cannot null it between check and send. The bind message is queued after the
        // post made by publishDirectories, so the main thread replaces the cached list before the
        // handler sorts and binds it.
        Handler h = handler;
        if (h != null) {
            h.removeMessages(WHAT_EXPLORER);
            h.sendEmptyMessage(WHAT_EXPLORER);
        }
    }

    /**
     * Hands the result to the main thread instead of filling the shared list here, so the handler
     * and folder clicks never see it half-filled.
     */
    private void publishDirectories(final ArrayList<SelectMediaActivity.DirectoryInfo> target,
                                    final ArrayList<SelectMediaActivity.DirectoryInfo> result) {
        Handler h = handler;
        if (h != null) {
            h.post(() -> {
                target.clear();
                target.addAll(result);
            });
        }
    }

    /**
     * Builds one entry per bucket with at least one usable video, counting only those, then puts
     * an all-videos entry at index 0 with bucket id "0", the summed count and a cover.
     */
    private void loadVideoDirectories() {
        if (videoDirectories == null) {
            return;
        }
        final ArrayList<SelectMediaActivity.DirectoryInfo> dirs = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allVideos(true,true);
        IImageList imageList = ImageManager.makeImageList(context.getContentResolver(), param);
        Map<String, String> buckets = imageList.getBucketIds();
        int totalCount = 0;
        IVideo cover = null;
        // Each bucket reuses the same query param with only its bucket id changed.
        for (Map.Entry<String, String> entry : buckets.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            param.mBucketId = key;
            IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
            if (list == null) {
                continue;
            }
            int realCount = 0;
            final int count = list.getCount();
            IVideo cur = null;
            for (int i = 0; i < count; i++) {
                IVideo image = (IVideo) list.getImageAt(i);
                // Skip invalid, missing or shorter than 1.5 s videos
                if (image == null||!image.isValid()||image.getId()<=0||image.getDuration()<1500L||
                        !FileUtils.isExist(image.getDataPath())) {
                    continue;
                }
                // cover becomes the first usable video found in any bucket; cur ends as the last
                // usable video of this bucket and becomes that folder's cover. Example: bucket A
                // with v1, v2 and bucket B with v3 give cover v1, A's cover v2 and B's cover v3.
                ++realCount;
                if (cover == null) {
                    cur = cover = image;
                }else{
                    cur = image;
                }
            }
            // Buckets whose videos are all skipped are left out and add nothing to the total; the
            // list is closed either way.
            if (realCount > 0) {
                totalCount += realCount;
                dirs.add(new SelectMediaActivity.DirectoryInfo(key, entry.getValue(), String.valueOf(realCount), cur));
            }
            list.close();
        }
        // With no usable videos this entry is the only one, with count 0 and a null cover.
        dirs.add(0, new SelectMediaActivity.DirectoryInfo("0", context.getString(R.string.allvideo), String.valueOf(totalCount), cover));
        imageList.close();
        publishDirectories(videoDirectories, dirs);
    }

    /**
     * Same shape as loadVideoDirectories, but a photo only needs isValid to count.
     */
    private void loadPhotoDirectories() {
        if (photoDirectories == null) {
            return;
        }
        final ArrayList<SelectMediaActivity.DirectoryInfo> dirs = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allPhotos(true, true);
        IImageList imageList = ImageManager.makeImageList(context.getContentResolver(), param);
        Map<String, String> buckets = imageList.getBucketIds();
        int totalCount = 0;
        IImage cover = null;
        for (Map.Entry<String, String> entry : buckets.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            // The bucket map comes from the two-argument allPhotos param, while each bucket is
            // queried with a fresh one-argument param carrying only the bucket id.
            param = ImageManager.allPhotos(true);
            param.mBucketId = key;
            IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
            if (list == null) {
                continue;
            }
            int realCount = 0;
            final int count = list.getCount();
            IImage cur = null;
            for (int i = 0; i < count; i++) {
                IImage image = list.getImageAt(i);
                if (!image.isValid()) {
                    continue;
                }
                ++realCount;
                if (cover == null) {
                    cur = cover = image;
                }else{
                    cur = image;
                }
            }
            if (realCount > 0) {
                totalCount += realCount;
                dirs.add(new SelectMediaActivity.DirectoryInfo(key, entry.getValue(), String.valueOf(realCount), cur));
            }
            list.close();
        }
        dirs.add(0, new SelectMediaActivity.DirectoryInfo("0",  context.getString(R.string.allphoto), String.valueOf(totalCount), cover));
        imageList.close();
        publishDirectories(photoDirectories, dirs);
    }

    /**
     * Photos and videos come from one query; videos shorter than 1500 ms are skipped as in the
     * video tab, but there is no id or file existence check here.
     */
    private void loadAllMedia() {
        if (allDirectories == null) {
            return;
        }
        final ArrayList<SelectMediaActivity.DirectoryInfo> dirs = new ArrayList<>();
        ImageManager.ImageListParam param = ImageManager.allMedia(true,true);
        IImageList imageList = ImageManager.makeImageList(context.getContentResolver(), param);
        Map<String, String> buckets = imageList.getBucketIds();
        int totalCount = 0;
        IImage cover = null;
        for (Map.Entry<String, String> entry : buckets.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            param.mBucketId = key;
            IImageList list = ImageManager.makeImageList(context.getContentResolver(), param);
            if (list == null) {
                continue;
            }
            int realCount = 0;
            final int count = list.getCount();
            IImage cur = null;
            for (int i = 0; i < count; i++) {
                IImage image = list.getImageAt(i);
                if (!image.isValid()||(image instanceof IVideo&&((IVideo) image).getDuration()<1500L)) {
                    continue;
                }
                ++realCount;
                if (cover == null) {
                    cur = cover = image;
                }else{
                    cur = image;
                }
            }
            if (realCount > 0) {
                totalCount += realCount;
                dirs.add(new SelectMediaActivity.DirectoryInfo(key, entry.getValue(), String.valueOf(realCount), cur));
            }
            list.close();
        }
        dirs.add(0, new SelectMediaActivity.DirectoryInfo("0", context.getString(R.string.camera_roll), String.valueOf(totalCount), cover));
        imageList.close();
        publishDirectories(allDirectories, dirs);
    }

    /**
     * Clears all three tabs, then marks the given tab with the up arrow shown while its folder
     * list is open; type 2 leaves every tab unmarked.
     */
    private void updateTabSelectionUp(int type) {
        allTabText.setSelected(false);
        videoTabText.setSelected(false);
        photoTabText.setSelected(false);
        allTabIcon.setBackgroundResource(R.drawable.pad_select_down_n);
        videoTabIcon.setBackgroundResource(R.drawable.pad_select_down_n);
        photoTabIcon.setBackgroundResource(R.drawable.pad_select_down_n);

        if (type == 0) {
            videoTabText.setSelected(true);
            videoTabIcon.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (type == 1) {
            photoTabText.setSelected(true);
            photoTabIcon.setBackgroundResource(R.drawable.pad_select_up_p);
        } else if (type == 3) {
            allTabText.setSelected(true);
            allTabIcon.setBackgroundResource(R.drawable.pad_select_up_p);
        }
    }

    /**
     * Same reset, but marks the tab with the down arrow shown while the list is closed.
     */
    private void updateTabSelectionDown(int type) {
        allTabText.setSelected(false);
        videoTabText.setSelected(false);
        photoTabText.setSelected(false);
        allTabIcon.setBackgroundResource(R.drawable.pad_select_down_n);
        videoTabIcon.setBackgroundResource(R.drawable.pad_select_down_n);
        photoTabIcon.setBackgroundResource(R.drawable.pad_select_down_n);

        if (type == 0) {
            videoTabText.setSelected(true);
            videoTabIcon.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (type == 1) {
            photoTabText.setSelected(true);
            photoTabIcon.setBackgroundResource(R.drawable.pad_select_down_p);
        } else if (type == 3) {
            allTabText.setSelected(true);
            allTabIcon.setBackgroundResource(R.drawable.pad_select_down_p);
        }
    }

    /**
     * currentTab is set first so the handler and folder clicks act on the new tab, and an open
     * folder list is closed with the exit animation. Each media fragment's adapter is reset before
     * it is shown; the material library has no reset.
     */
    private void switchTab(int type) {
        currentTab = type;
        updateTabSelectionDown(type);
        final boolean isVisible = directoryLayout.getVisibility() == View.VISIBLE;
        if (isVisible) {
            animateDirectoryList(false);
        }
        switch (type) {
            case 0:
                if (videoFragment != null) videoFragment.resetAdapter();
                showFragment(videoFragment);
                break;
            case 1:
                if (photoFragment != null) photoFragment.resetAdapter();
                showFragment(photoFragment);
                break;
            case 2:
                showMaterialLibrary();
                break;
            case 3:
                if (videoPhotoFragment != null) videoPhotoFragment.resetAdapter();
                showFragment(videoPhotoFragment);
                break;
        }
    }

    /**
     * Counts are strings built by String.valueOf in the loaders, so parsing them succeeds. Returns
     * -1 when the first count is larger, putting larger folders first: "8" against "5" gives -1,
     * "5" against "8" gives 1, equal counts give 0.
     */
    private static int compareByCount(SelectMediaActivity.DirectoryInfo o1, SelectMediaActivity.DirectoryInfo o2) {
        int count1 = Integer.parseInt(o1.getCount());
        int count2 = Integer.parseInt(o2.getCount());
        if (count1 > count2) {
            return -1;
        }
        return count1 == count2 ? 0 : 1;
    }
}
