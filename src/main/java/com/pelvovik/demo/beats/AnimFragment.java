/*
 * Lets the user pick an in, out or repeating (group) animation for the first media item of the
 * current scene, or for every scene at once. Categories come from SortModel, each becomes a
 * ViewPager2 page in EditDataPageAdapter, and each page's AnimInfo list is kept in animsByPage. A
 * pick either applies at once through applyAnimToCurrent or goes through downloadAnim, unzipAnim
 * and applyAnim. applyAll runs the same path across all scenes, and pendingCount with pendingAnims
 * gathers the results until every scene has one. inAnimInfo, outAnimInfo and groupAnimInfo mirror
 * the VideoOb tag of the current media, and showTime sets the duration bars from them.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.AnimListener;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.DoubleHeadedDragBar;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动画
 */

public class AnimFragment extends BaseFragment {
    /**
     * Horizontal category tab strip; a tab click moves the pager to the matching page through
     * selectPage.
     */
    private RecyclerView recyclerView;//加载排序
    private SortAdapter sortAdapter;
    private ViewPager2 viewPager;
    /**
     * Kept so setupPager can unregister the previous callback before registering a new one, so
     * repeated category loads do not stack callbacks.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private EditDataPageAdapter pageAdapter;
    private ExtTextView randomButton;
    /**
     * Left handle holds the in-animation duration and right handle the out-animation duration,
     * both in seconds.
     */
    private DoubleHeadedDragBar timeBar;
    /**
     * Progress maps linearly onto 0..maxDuration seconds of the group animation's cycle length.
     */
    private ExtSeekBar2 cycleBar;
    private AnimListener animListener;
    private CustomLoadingView loadingView;
    private SortModel sortModel;
    /**
     * selectedId is the category currently shown; checkedId is the category whose item was last
     * picked.
     */
    private String selectedId;

    private String checkedId;
    /**
     * Index of the picked item inside its page; index 0 is the "none" entry, which clears the
     * animation instead of setting one.
     */
    private int selectedIndex;
    /**
     * Current pager page; showTime treats 0 as the in page, 1 as the out page and 2 as the group
     * page.
     */
    private int pageIndex;

    /**
     * Set by the random button and cleared by a manual pick; it decides which branch applyAll
     * takes.
     */
    private boolean randomMode = false;

    /**
     * 1 for in, 2 for out, 3 for group, parsed from the category's type string.
     */
    private int animType;
    private AnimInfo inAnimInfo;
    private AnimInfo outAnimInfo;
    private AnimInfo groupAnimInfo;

    private final ArrayList<ISortApi> sortList = new ArrayList<>();//页面数据
    /**
     * Lowest handle value; applyAnimToCurrent swaps any handle at or below it for 1 second.
     */
    private final float minDuration;
    /**
     * Upper end of the cycle bar, capped at 5 seconds in refreshFromMedia.
     */
    private float maxDuration;
    /**
     * Item lists keyed by page position, filled as each page reports its data in onData.
     */
    private final HashMap<Integer, ArrayList<AnimInfo>> animsByPage;
    /**
     * In-flight downloads keyed by the AnimInfo hashCode, which also serves as the download id, so
     * Finished can look the item back up.
     */
    private final HashMap<Long, AnimInfo> downloadingAnims;
    /**
     * Results gathered during a batch apply, in order of arrival; pendingCount is how many are
     * expected, and a value of 1 selects applyAnim's single-item path.
     */
    private final ArrayList<AnimInfo> pendingAnims;
    private int pendingCount;
    /**
     * Animations that TemplateUtils accepted; findRegisteredCopy reuses them by code.
     */
    private final ArrayList<AnimInfo> registeredAnims;

    public AnimFragment() {
        pageIndex = 0;
        minDuration = 0.1f;
        maxDuration = 5;
        animsByPage = new HashMap<>();
        downloadingAnims = new HashMap<>();
        pendingAnims = new ArrayList<>();
        pendingCount = 0;
        registeredAnims = new ArrayList<>();
    }

    public static AnimFragment newInstance() {
        return new AnimFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_anim;
    }

    @Override
    public void initView(View view) {
        ((TextView) $(R.id.tvTitle)).setText(getText(R.string.transition));
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });
        initView();
        initRecycler();
        init();
        refreshFromMedia();
    }

    /**
     * Does nothing until the listener is attached and the fragment added. It reads the VideoOb tag
     * of the current scene's first media, then syncs the three AnimInfo fields, both bars and the
     * selection. For an 8 second clip, timeBar spans 0.1..8 while maxDuration becomes 5.
     */
    public void refreshFromMedia() {
        if (animListener != null && isAdded()) {
            MediaObject mCurrentMediaObject = animListener.getScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mCurrentMediaObject.getTag();
            if (videoOb == null) {
                // With no tag, a default VideoOb built from the trim bounds is attached, and the
                // stored animations are cleared because none were ever set.
                videoOb = new VideoOb(mCurrentMediaObject.getTrimStart(), mCurrentMediaObject.getTrimEnd(), mCurrentMediaObject.getTrimStart(), mCurrentMediaObject.getTrimEnd(), mCurrentMediaObject.getTrimStart(), mCurrentMediaObject.getTrimEnd(), 0, null, 1);
                mCurrentMediaObject.setTag(videoOb);
                inAnimInfo = null;
                outAnimInfo = null;
                groupAnimInfo = null;
            } else {
                inAnimInfo = videoOb.getInAnimInfo();
                outAnimInfo = videoOb.getOutAnimInfo();
                groupAnimInfo = videoOb.getGroupAnimInfo();
            }

            maxDuration = mCurrentMediaObject.getDuration();
            maxDuration = Math.min(5, maxDuration);
            timeBar.setMinValue(minDuration);
            timeBar.setMaxValue(mCurrentMediaObject.getDuration());
            if (inAnimInfo == null) {
                timeBar.setIsDrawLeft(false);
            } else {
                timeBar.setLeftProgress(inAnimInfo.getAnimDuration());
            }
            if (outAnimInfo == null) {
                timeBar.setIsDrawRight(false);
            } else {
                timeBar.setRightProgress(outAnimInfo.getAnimDuration());
            }
            if (groupAnimInfo != null) {
                // Example: a cycle of 2.5 s with maxDuration 5 and a bar maximum of 100 gives
                // progress 50; with no group animation, 1 s gives 20.
                cycleBar.setProgress((int) (groupAnimInfo.getCycleDuration() / maxDuration * cycleBar.getMax()));
            } else {
                cycleBar.setProgress((int) (1 / maxDuration * cycleBar.getMax()));
            }
            resetSelection();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement AnimListener, otherwise this cast throws ClassCastException.
        animListener = (AnimListener) context;
    }

    @Override
    public int onBackPressed() {
        // The confirm button and the loading view's cancel both end here.
        animListener.onSure();
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the category model created in init.
        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    private void initView() {
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Retry needs the model from init; returning false tells the loading view that
                // nothing was requested.
                if (sortModel != null) {
                    sortModel.getApiSort(SdkEntry.getSdkService().getUIConfig().mMinVerTransition);
                    return true;
                }
                return false;
            }
        });
        recyclerView = $(R.id.sort_transition);
        viewPager = $(R.id.viewpager);

        randomButton = $(R.id.btn_random);
        // Marks the button, clears the check on the current page (index -1), then applies a random
        // item from the visible page.
        randomButton.setOnClickListener(view -> {
            randomButton.setSelected(true);
            randomMode = true;
            pageAdapter.setChecked(checkedId, -1);
            applyRandomAnim();
        });
        $(R.id.btnApplyAll).setVisibility(View.VISIBLE);
        $(R.id.btnApplyAll).setOnClickListener(view -> {
            applyAll();
        });
        // 入场/出场动画时长
        timeBar = $(R.id.bar_time);
        timeBar.setPoint(BitmapFactory.decodeResource(getResources(), R.drawable.ic_double_bar_left), BitmapFactory.decodeResource(getResources(), R.drawable.ic_double_bar_right), 20);
        timeBar.addDoubleListener(new DoubleHeadedDragBar.OnDoubleDragListener() {
            // Remembers which handle moved last, so onUp applies the in or the out animation.
            boolean isLeft = false;

            @Override
            public void onLeft(float f) {
                isLeft = true;
                // Dragging writes the duration straight into the live AnimInfo; the media is only
                // updated when the finger lifts.
                if (inAnimInfo != null) {
                    inAnimInfo.setAnimDuration(f);
                }
            }

            @Override
            public void onRight(float f) {
                isLeft = false;
                if (outAnimInfo != null) {
                    outAnimInfo.setAnimDuration(f);
                }
            }

            @Override
            public void onUp() {
                if (isLeft) {
                    applyAnimToCurrent(inAnimInfo, 1);
                } else {
                    applyAnimToCurrent(outAnimInfo, 2);
                }
            }

            @Override
            public void onDown() {
                // Playback pauses as soon as a handle is touched.
                animListener.onVideoPause();
            }
        });
        // 组合动画周期时长
        cycleBar = $(R.id.bar_cycle_duration);
        cycleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Example: progress 30 of 100 with maxDuration 5 gives 1.5 s; progress 0 is
                    // raised to 0.01 s.
                    float duration = progress * 1.0f / cycleBar.getMax() * maxDuration;
                    if (duration <= 0)
                        duration = 0.01f;
                    if (groupAnimInfo != null) {
                        groupAnimInfo.setCycleDuration(duration);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new cycle length reaches the media only on release.
                if (groupAnimInfo != null) {
                    applyAnimToCurrent(groupAnimInfo, 3);
                }
            }
        });
    }

    /**
     * Needs a non-empty item list for the visible page. In random mode each scene gets its own
     * random item, which is applied or downloaded first, with results gathered in applyAnim.
     * Otherwise the stored animation of the current animType goes to every scene's first media,
     * and playback state is updated once.
     */
    private void applyAll() {
        ArrayList<AnimInfo> list = animsByPage.get(pageIndex);
        if (list != null) {
            if (list.size() > 0) {
                // One result is expected per scene. With a single scene pendingCount is 1, so the
                // result takes applyAnim's single-item path and goes to the current media.
                pendingCount = animListener.getSceneList().size();
                pendingAnims.clear();
                int index;
                if (randomMode) {
                    for (index = 0; index < pendingCount; index++) {
                        // Picks a random index from 1 to size-1, or 0 when the list holds a single
                        // item. For example, with 5 items, Math.random()*4 truncates to 0..3, and
                        // adding 1 gives 1..4. The selection is left in selectedIndex, so the last
                        // pick stays selected.
                        selectedIndex = Math.min((int) (Math.random() * (list.size() - 1)) + 1, list.size() - 1);
                        AnimInfo animInfo = list.get(selectedIndex);
                        if (animInfo.isDownloaded()) {
                            applyAnim(animInfo);
                        } else {
                            downloadAnim(animInfo);
                        }
                    }
                } else {
                    // If no category was ever picked, animType stays 0, and setMediaAnim only
                    // ensures a tag and refreshes.
                    AnimInfo animInfo = null;
                    if (animType == 1) {
                        animInfo = inAnimInfo;
                    } else if (animType == 2) {
                        animInfo = outAnimInfo;
                    } else if (animType == 3) {
                        animInfo = groupAnimInfo;
                    }
                    // Each scene's first media gets the same AnimInfo object.
                    for (Scene sceneObject : animListener.getSceneList()) {
                        MediaObject mediaObject = sceneObject.getAllMedia().get(0);
                        setMediaAnim(mediaObject, animInfo, animType);
                    }
                    animListener.onPlayStateChanged(true);
                }
            }
        }
    }

    /**
     * For a single apply, the user sees a toast and the dialog closes. In a batch, a "none" entry
     * marked as downloaded fills the slot, so pendingAnims can still reach pendingCount.
     */
    private void onAnimLoadFailed() {
        if (pendingCount == 1) {
            onToast(getString(R.string.download_failed));
            SysAlertDialog.cancelLoadingDialog();
        } else {
            AnimInfo animInfo = new AnimInfo(getString(R.string.anim_none), null, Integer.toString(R.drawable.none_gray));
            animInfo.setDownloaded(true);
            applyAnim(animInfo);
        }
    }

    /**
     * For a single apply, the item goes to the current media and its resource is checked on the
     * page. In a batch it is queued, and once pendingCount items are queued, item i goes to scene
     * i in arrival order, not pick order.
     */
    private void applyAnim(AnimInfo animInfo) {
        if (pendingCount == 1) {
            SysAlertDialog.cancelLoadingDialog();
            applyAnimToCurrent(animInfo, animType);
            pageAdapter.setCheckedResource(pageIndex, animInfo.getResourceId());
        } else {
            pendingAnims.add(animInfo);
            if (pendingAnims.size() >= pendingCount) {
                ArrayList<Scene> sceneList = animListener.getSceneList();
                // Bounded by both counts in case the scene list changed size during downloads.
                int count = Math.min(sceneList.size(), pendingCount);
                for (int index = 0; index < count; index++) {
                    MediaObject mediaObject = sceneList.get(index).getAllMedia().get(0);
                    AnimInfo animInfo1 = pendingAnims.get(index);
                    // Items with id -1 that TemplateUtils will not register are skipped, and that
                    // scene keeps what it had; registering also adds the item to registeredAnims.
                    if (animInfo1.getAnimId() == -1 && isUnregisteredAnim(animInfo1)) {
                        continue;
                    }
                    setMediaAnim(mediaObject, animInfo1, animType);
                }
                animListener.onPlayStateChanged(true);
                SysAlertDialog.cancelLoadingDialog();
            }
        }
    }

    /**
     * Extracts into the item's local path and deletes the archive. On IOException the item stays
     * not downloaded and the failure path runs.
     */
    private void unzipAnim(AnimInfo animInfo, String file) {
        try {
            FileUtils.unzip(file, animInfo.getLocalFilePath());
            FileUtils.deleteAll(file);
        } catch (IOException e) {
            onAnimLoadFailed();
            return;
        }
        animInfo.setDownloaded(true);
        applyAnim(animInfo);
    }

    private void downloadAnim(AnimInfo animInfo) {
        // If an equal item is already downloading, as when random applyAll picks it for two
        // scenes, this request is reported as a failure, so the batch still receives a result for
        // it.
        if (downloadingAnims.containsValue(animInfo)) {
            onAnimLoadFailed();
        } else {
            SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
            // The hashCode is both the download id and the map key, so each callback can find or
            // drop the entry by id.
            long downloadId = animInfo.hashCode();
            downloadingAnims.put(downloadId, animInfo);
            // The archive's local name is the MD5 of the item name.
            String local = PathUtils.getDownloadPath(MD5.getMD5(animInfo.getName()));
            DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(), downloadId, animInfo.getInternetFile(), local);
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void onProgress(long id, int progress) {
                }

                @Override
                public void Canceled(long id) {
                    downloadingAnims.remove(id);
                    onAnimLoadFailed();
                }

                @Override
                public void onFailed(long id, int code) {
                    downloadingAnims.remove(id);
                    onAnimLoadFailed();
                }

                @Override
                public void Finished(long id, String file) {
                    // Removing by id hands back the item; a missing entry is treated as a failure.
                    AnimInfo animInfo1 = downloadingAnims.remove(id);
                    if (animInfo1 == null) {
                        onAnimLoadFailed();
                    } else {
                        unzipAnim(animInfo1, file);
                    }
                }
            });
        }
    }

    /**
     * Returns a copy of the registered item with the same code, so later duration edits do not
     * touch the stored one; otherwise it returns the argument itself.
     */
    private AnimInfo findRegisteredCopy(AnimInfo animInfo) {
        for (AnimInfo item : registeredAnims) {
            if (item.getCode() == animInfo.getCode()) {
                return item.copy();
            }
        }
        return animInfo;
    }

    /**
     * Rebuilds the pager after each category load: the old adapter is released, a new one is built
     * over sortList, and paging restarts at page 0.
     */
    private void setupPager() {
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        pageAdapter = new EditDataPageAdapter(this, sortList, uiConfiguration.transitionUrl, "animate", true, 1,
                new DataSelectionFragment.OnSelectionListener() {

                    @Override
                    public void onData(int position, ArrayList data) {
                        // The visible page's data hides the loading view and resets the selection.
                        animsByPage.put(position, data);
                        if (position == pageIndex) {
                            loadingView.setVisibility(View.GONE);
                            selectedId = sortList.get(position).getId();
                            resetSelection();
                        }
                    }

                    @Override
                    public void onItemSelected(int position, Object data, ISortApi api) {
                        // A manual pick checks the item, records category and index, leaves random
                        // mode, takes animType from the category, then applies or downloads.
                        pageAdapter.setChecked(api.getId(), position);
                        selectedId = api.getId();
                        checkedId = selectedId;
                        selectedIndex = position;
                        randomMode = false;
                        randomButton.setSelected(false);
                        animType = Integer.parseInt(api.getType());
                        onSelectedAnim();
                    }
                });
        pageIndex = 0;
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(pageIndex, false);
        // Keeps one neighbouring page alive on each side.
        viewPager.setOffscreenPageLimit(1);
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                //切换选择项
                pageIndex = position;
                selectedId = sortList.get(position).getId();
                sortAdapter.setCurrent(selectedId);
                // Pages 0 and 1 scroll the tab strip to their own index; later pages scroll one
                // further, for example page 3 scrolls to tab 4.
                if (position <= 1) {
                    recyclerView.scrollToPosition(position);
                } else {
                    recyclerView.scrollToPosition(position + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void selectPage(int position, String id) {
        selectedId = id;
        int previousIndex = pageIndex;
        // The previous index is captured above, before setCurrentItem can fire onPageSelected and
        // overwrite pageIndex.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            // Needs the previous page index, read before the pager switches pages.
            pageAdapter.changePage(previousIndex, position);
            pageAdapter.checkItem(position, 0);
        }
        pageIndex = position;
        // The tab's type string decides whether picks on this page are in, out or group.
        animType = Integer.parseInt(sortAdapter.getItemAt(position).getType());
        showTime();
    }

    private void init() {
        // A placeholder category with built-in drawables is shown until onSort replaces sortList.
        sortList.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
        sortAdapter.addAll(sortList, 1);

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        sortModel = new SortModel(getContext(), uiConfiguration.mResTypeUrl, uiConfiguration.transitionUrl, "animate", new SortModel.SortCallBack() {

            @Override
            public void onFailed(String msg) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(msg);
            }

            @Override
            public void onSort(ArrayList<ISortApi> data) {
                sortList.clear();
                if (data != null) {
                    sortList.addAll(data);
                }
                // Known names are renamed and typed: in becomes 1, out becomes 2, group becomes 3;
                // any other category defaults to 1.
                for (ISortApi sort : sortList) {
                    if (getString(R.string.edit_menu_in).equals(sort.getName())) {
                        sort.setName(getString(R.string.edit_menu_anim_in));
                        sort.setType(String.valueOf(1));
                    } else if (getString(R.string.edit_menu_out).equals(sort.getName())) {
                        sort.setName(getString(R.string.edit_menu_anim_out));
                        sort.setType(String.valueOf(2));
                    } else if (getString(R.string.edit_menu_group).equals(sort.getName())) {
                        sort.setName(getString(R.string.edit_menu_anim_repeat));
                        sort.setType(String.valueOf(3));
                    } else {
                        sort.setType(String.valueOf(1));
                    }
                }
                sortAdapter.addAll(sortList, 0);
                sortAdapter.setCurrent(checkedId);
                // An empty list shows the "no data" error in the loading view, otherwise the pager
                // is built.
                if (sortList.size() <= 0) {
                    onFailed(getString(R.string.data_null));
                } else {
                    setupPager();
                }
            }
        });
        sortModel.getApiSort();
    }

    private void initRecycler() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        sortAdapter = new SortAdapter(Glide.with(this));
        recyclerView.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, s) -> {
            selectPage(position, s);
        });
    }

    /**
     * Asks TemplateUtils to register the animation, and on success keeps it for
     * findRegisteredCopy.
     */
    private boolean isUnregisteredAnim(AnimInfo animInfo) {
        boolean registered = TemplateUtils.registeredAnim(animInfo);
        if (registered) {
            registeredAnims.add(animInfo);
        }
        return !registered;
    }

    /**
     * When the views exist, it returns tab and pager to page 0 with animType 1 and checks the
     * stored in-animation or clears the check; showTime runs in all cases.
     */
    private void resetSelection() {
        if (recyclerView != null && pageAdapter != null) {
            sortAdapter.setLastCheck(0);
            pageAdapter.changePage(pageIndex, 0);
            viewPager.setCurrentItem(0, false);

            checkedId = sortAdapter.getItemAt(0).getId();
            pageIndex = 0;
            animType = 1;
            if (null == inAnimInfo) {
                pageAdapter.setChecked(checkedId, -1);
            } else {
                pageAdapter.setCheckedResource(pageIndex, inAnimInfo.getResourceId());
            }
        }
        showTime();
    }

    /**
     * Stores the animation in the media's VideoOb tag and in its animation slot. In and out each
     * clear the group, and group clears both in and out and uses slot 1; null writes id 0 with
     * duration 0.
     */
    private void setMediaAnim(MediaObject mediaObject, AnimInfo animInfo, int type) {
        VideoOb videoOb = (VideoOb) mediaObject.getTag();
        if (videoOb == null) {
            videoOb = new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(), 0, null, 1);
            mediaObject.setTag(videoOb);
        }
        if (type == 1) {
            videoOb.setGroupAnimInfo(null);
            videoOb.setInAnimInfo(animInfo);
            if (animInfo == null) {
                mediaObject.setAnimation_2(1, 0, 0);
            } else {
                mediaObject.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
            }
        } else if (type == 2) {
            videoOb.setGroupAnimInfo(null);
            videoOb.setOutAnimInfo(animInfo);
            if (animInfo == null) {
                mediaObject.setAnimation_2(2, 0, 0);
            } else {
                mediaObject.setAnimation_2(2, animInfo.getAnimId(), animInfo.getAnimDuration());
            }
        } else if (type == 3) {
            videoOb.setInAnimInfo(null);
            videoOb.setOutAnimInfo(null);
            videoOb.setGroupAnimInfo(animInfo);
            if (animInfo == null) {
                mediaObject.setAnimation_2(1, 0, 0);
            } else {
                mediaObject.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
            }
        }
        // The media is refreshed so the new animation settings take effect.
        mediaObject.refresh();
    }

    private void applyAnimToCurrent(AnimInfo animInfo, int type) {
        // Works on a copy when a registered version exists, so the duration set below stays with
        // this media.
        AnimInfo animInfoUsed = findRegisteredCopy(animInfo);
        animInfoUsed.setAnimType(type);
        // A real item (not index 0) with id -1 that cannot be registered leaves everything
        // unchanged.
        if (selectedIndex != 0 && animInfoUsed.getAnimId() == -1 && isUnregisteredAnim(animInfoUsed)) {
            return;
        }
        AnimInfo infoToSet = null;
        if (type == 1) {
            // Example: a left handle at 0.1 (minDuration) gives 1 s, and a handle at 2.3 gives 2.3
            // s.
            float duration = timeBar.getLeftProgress() <= minDuration ? 1 : timeBar.getLeftProgress();
            animInfoUsed.setAnimDuration(duration);
            // Index 0 is the "none" entry, so the slot is cleared.
            if (selectedIndex == 0) {
                animInfoUsed = null;
            }
            groupAnimInfo = null;
            infoToSet = animInfoUsed;
            inAnimInfo = infoToSet;
        } else if (type == 2) {
            float duration = timeBar.getRightProgress() <= minDuration ? 1 : timeBar.getRightProgress();
            animInfoUsed.setAnimDuration(duration);
            if (selectedIndex == 0) {
                animInfoUsed = null;
            }
            groupAnimInfo = null;
            infoToSet = animInfoUsed;
            outAnimInfo = infoToSet;
        } else if (type == 3) {
            inAnimInfo = null;
            outAnimInfo = null;
            if (selectedIndex == 0) {
                animInfoUsed = null;
            }
            infoToSet = animInfoUsed;
            groupAnimInfo = infoToSet;
        }
        // Only the current scene's first media changes.
        MediaObject mediaObject = animListener.getScene().getAllMedia().get(0);
        setMediaAnim(mediaObject, infoToSet, type);
        animListener.onPlayStateChanged(false);
        showTime();
    }

    /**
     * An item that is not yet downloaded is handed to the page adapter to fetch and is not applied
     * here; the "none" entry and downloaded items apply at once.
     */
    private void onSelectedAnim() {
        sortAdapter.setCurrent(selectedId);
        AnimInfo animInfo = (AnimInfo) pageAdapter.getItem(pageIndex, selectedIndex);
        if (animInfo == null) {
            return;
        }
        if (selectedIndex != 0 && !animInfo.isDownloaded()) {
            pageAdapter.download(pageIndex, selectedIndex);
        } else {
            applyAnimToCurrent(animInfo, animType);
        }
    }

    /**
     * Uses the visible page's list; pendingCount 1 routes the result to the current media through
     * applyAnim.
     */
    private void applyRandomAnim() {
        ArrayList<AnimInfo> list = animsByPage.get(pageIndex);
        if (list != null) {
            if (list.size() > 0) {
                pendingCount = 1;
                // Same pick as in applyAll: an index from 1 to size-1, or 0 for a single-item
                // list.
                selectedIndex = Math.min((int) (Math.random() * (list.size() - 1)) + 1, list.size() - 1);
                AnimInfo animInfo = list.get(selectedIndex);
                if (animInfo.isDownloaded()) {
                    applyAnim(animInfo);
                } else {
                    downloadAnim(animInfo);
                }
            }
        }
    }

    protected void onToast(String msg) {
        SysAlertDialog.showAutoHideDialog(getContext(), "", msg, 0);
    }

    /**
     * Returns early before initView has created the bars. Handles with no animation are hidden;
     * pages 0 and 1 show timeBar when either in or out is set, and page 2 shows only cycleBar, and
     * only when a group animation exists.
     */
    private void showTime() {
        if (timeBar == null) {
            return;
        }
        if (inAnimInfo != null) {
            timeBar.setLeftProgress(inAnimInfo.getAnimDuration());
        } else {
            timeBar.setIsDrawLeft(false);
        }
        if (outAnimInfo != null) {
            timeBar.setRightProgress(outAnimInfo.getAnimDuration());
        } else {
            timeBar.setIsDrawRight(false);
        }
        if (pageIndex == 0) {
            cycleBar.setVisibility(View.GONE);
            if (inAnimInfo == null) {
                timeBar.setVisibility(outAnimInfo == null ? View.GONE : View.VISIBLE);
            } else {
                timeBar.setVisibility(View.VISIBLE);
            }
        } else if (pageIndex == 1) {
            cycleBar.setVisibility(View.GONE);
            if (outAnimInfo == null) {
                timeBar.setVisibility(inAnimInfo == null ? View.GONE : View.VISIBLE);
            } else {
                timeBar.setVisibility(View.VISIBLE);
            }
        } else if (pageIndex == 2) {
            timeBar.setVisibility(View.GONE);
            if (groupAnimInfo == null) {
                cycleBar.setVisibility(View.GONE);
            } else {
                cycleBar.setVisibility(View.VISIBLE);
                // A near-zero cycle is shown as 1 s; for example, 1 s with maxDuration 5 and a bar
                // maximum of 100 gives progress 20.
                float duration = groupAnimInfo.getCycleDuration() <= 0.0001f ? 1 : groupAnimInfo.getCycleDuration();
                int progress = (int) ((duration / maxDuration) * cycleBar.getMax());
                cycleBar.setProgress(progress);
            }
        }
    }
}
