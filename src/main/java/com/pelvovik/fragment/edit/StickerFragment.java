/*
 * Lets the user pick a sticker style from category pages and either places a new sticker on the
 * video being edited or restyles the current one. onAttach reads the arguments set by newInstance.
 * onCreateView inflates the layout and then runs init, which registers the download receiver and
 * asks SortModel for categories; its onSort callback builds the ViewPager2 pages through
 * setupPager. Tapping an item, or a broadcast that an item finished downloading, runs
 * applySelectedStyle and then addStyleToTimeline, which exports the sticker into the editor video.
 * currentPage, currentCategoryId and selectedItemPosition are shared by the pager callbacks, the
 * category list and the receiver. onBackPressed clears the per-session flags, so the next showing
 * through onHiddenChanged or setStickerInfo restores the selection again.
 */
package com.pelvovik.fragment.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.contracts.SelectMediaContract;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.StickerUtils;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragment {

    /**
     * Packs both URLs, the minimum version and the cover flag into the arguments under the same
     * keys that onAttach reads back, so the key strings in both places must stay identical.
     */
    public static StickerFragment newInstance(String typUrl, String dataUrl, int minVer, boolean isCover) {
        StickerFragment fragment = new StickerFragment();
        Bundle argument = new Bundle();
        argument.putString("param_type_url",typUrl);
        argument.putString("param_data_url",dataUrl);
        argument.putInt("param_min_ver",minVer);
        argument.putBoolean("mode_cover",isCover);
        fragment.setArguments(argument);
        return fragment;
    }

    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;

    private EditDragHandler editDragHandler;
    private ActivityResultLauncher mediaPicker;

    private VideoHandlerListener videoListener;

    private String typeUrl;
    private String dataUrl;
    private int minVersion;

    private RecyclerView sortRecycler;
    private ViewPager2 viewPager;
    private CustomLoadingView loadingView;
    private SortModel sortModel;


    private int currentPage;//当前选取类型 Page
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private int columnCount;
    /**
     * Sticker being created or restyled in this session, or null when there is none; it is set by
     * setStickerInfo or created in addStyleToTimeline, and onBackPressed clears it.
     */
    private StickerInfo currentSticker;
    /**
     * Item index within page currentPage; it is -1 when a download broadcast arrives without the
     * position extra.
     */
    private int selectedItemPosition;
    private String currentCategoryId, savedCategoryId;
    private boolean externalSticker;//外部编辑
    /**
     * Set once a downloaded style has been written to the sticker; while it is false,
     * onBackPressed undoes a sticker this fragment added itself.
     */
    private boolean styleApplied;
    /**
     * True after setStickerInfo gets a non-null sticker, which makes addStyleToTimeline restyle
     * that sticker instead of adding a new one, even on pad.
     */
    private boolean stickerPending;
    private boolean isPad;

    private boolean coverMode;//封面模式
    /**
     * Makes prepareStickerEdit run only once for each sticker passed in from outside.
     */
    private boolean timelineUpdated;
    /**
     * Keeps restoreSelect to one run per showing; onBackPressed resets it.
     */
    private boolean selectionRestored;
    private boolean menuHidden;


    private final ArrayList<ISortApi> sortList = new ArrayList<ISortApi>();


    /**
     * On pad, when the page adapter already exists, the selection is restored at once and created
     * is set so download broadcasts are handled; otherwise restoring waits for onHiddenChanged or
     * for the pages' onData.
     */
    public void setStickerInfo(StickerInfo stickerInfo) {
        currentSticker = stickerInfo;
        externalSticker = true;
        stickerPending = stickerInfo != null;
        timelineUpdated = false;
        if (isPad && stickerInfo != null && pageAdapter != null) {
            if (!selectionRestored) {
                styleApplied = false;
                selectionRestored = true;

                restoreSelect();
                created = true;
            }
        }

    }

    public void setEditDragHandler(EditDragHandler handler) {
        this.editDragHandler = handler;
    }

    public void setVideoHandlerListener(VideoHandlerListener handler) {
        this.videoListener = handler;
    }

    /**
     * Only takes effect if called before onCreateView, and only with the pad layout.
     */
    public void setMenuHidden(){
        this.menuHidden = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle data = getArguments();
        if(data != null){
            typeUrl = data.getString("param_type_url");
            dataUrl = data.getString("param_data_url");
            minVersion = data.getInt("param_min_ver");
            coverMode = data.getBoolean("mode_cover");
            // Outside cover mode the host context must implement VideoHandlerListener or the cast
            // throws ClassCastException; in cover mode the listener has to come from
            // setVideoHandlerListener.
            if (!coverMode) {
                videoListener = (VideoHandlerListener) context;
            }
        }

    }


    /**
     * A sticker this fragment added itself that never got a downloaded style is undone, but only
     * while the edit data handler still contains it. Clearing created makes the receiver ignore
     * later downloads, and -1 is always returned.
     */
    @Override
    public int onBackPressed() {
        selectionRestored = false;
        if (!externalSticker && !styleApplied && currentSticker != null) {
            if (videoListener.getEditDataHandler().containsSticker(currentSticker))
                videoListener.getEditDataHandler().undo();

        }
        videoListener.setSeekEnabled(false);
        if (currentSticker != null && !isPad)
            videoListener.onTimeChanged(currentSticker.getId());

        currentSticker = null;
        this.created = false;
        stickerPending = false;
        return -1;
    }

    /**
     * Exports only when the style for the sticker's style id and resource id is known and
     * downloaded; otherwise it logs and leaves the video unchanged.
     */
    private void exportCurrentSticker() {
        if (currentSticker != null) {
            int styleId = currentSticker.getStyleId();
            StyleInfo info = StickerUtils.getInstance().getStyleInfo(styleId, currentSticker.getResourceId());
            if (info == null || !info.isdownloaded) {
                Log.e(fragmentName, "onSaveListener : error");
                return;
            }
            exportSticker(currentSticker);
        }

    }

    /**
     * Sizes the sticker to the preview container, e.g. a 1080 by 1920 container gives aspect
     * 0.5625 and parent size 1080 by 1920. The sticker's earlier objects are removed from the
     * editor video before StickerExportHandler updates that video with it.
     */
    private void exportSticker(StickerInfo sticker) {
        if (sticker == null)
            return;

       FrameLayout container = videoListener.getContainer();
        int width = container.getWidth();
       int height = container.getHeight();

        // Converted to float so the aspect is not cut by integer division.
        float web = width, hei = height;
        float asp = web / hei;
        sticker.setPreviewAsp(asp);
        sticker.setParent(web, hei);

        VirtualVideo virtualVideo = videoListener.getEditorVideo();
        sticker.removeListLiteObject(virtualVideo);

        StickerExportHandler stickerHandler = new StickerExportHandler(context, sticker, width, height);
        stickerHandler.updateStickers(virtualVideo);

    }


    /**
     * Cancel on the loading view behaves like the back button; reload retries the category request
     * only once sortModel exists, and otherwise reports false.
     */
    private void initView() {
        sortRecycler = $(R.id.sticker_sort);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                StickerFragment.this.onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (sortModel != null) {
                    sortModel.getApiSort(minVersion);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The receiver registered here is unregistered in onDestroy. Categories are requested only
     * when both URLs are non-empty; otherwise the url_null error is shown at once.
     */
    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Sticker_download_success");
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);

       //分类列表
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setPoint();
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> selectCategory(position, data));

        if (!TextUtils.isEmpty(typeUrl) && !TextUtils.isEmpty(dataUrl)) {
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "stickers", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String msg) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(msg);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sorts) {
                    sortList.clear();
                    sortList.addAll(sorts);
                    // The adapter is filled and the earlier chosen category id re-checked before
                    // the empty check, so an empty result still clears the category list.
                    sortAdapter.addAll(sortList, 0);
                    sortAdapter.setCurrent(savedCategoryId);
                    // An empty list is reported as data_null through onFailed, and no pager is
                    // built.
                    if (sortList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                        return;
                    }
                    setupPager();

                }
            });
            sortModel.getApiSort(minVersion);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        }

    }

    /**
     * Runs each time categories arrive; the previous page adapter is released before a new one
     * replaces it. When a sticker is being edited, the pager opens on its category's page, and a
     * negative checked index is clamped to page 0.
     */
    private void setupPager() {
        sortRecycler.setVisibility(sortList.size() <= 1 ? View.GONE : View.VISIBLE);
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        if (currentSticker != null) {
            sortAdapter.setCurrent(currentSticker.getCategory());
            currentPage = sortAdapter.getChecked();
        }
        if (currentPage < 0) {
            currentPage = 0;
        }
        pageAdapter = new EditDataPageAdapter(this, sortList, dataUrl, "stickers", false, columnCount, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object data, ISortApi sort) {

                // A new sticker would start at the playback position and an existing one keeps its
                // own start; if isCanAdd rejects that time, the tap changes nothing.
                int start = currentSticker == null ? videoListener.getCurrentPosition() : (int) currentSticker.getStart();
                if (videoListener.isCanAdd(start)) {
                    currentCategoryId = sort.getId();
                    savedCategoryId = currentCategoryId;
                    selectedItemPosition = position;
                    pageAdapter.setChecked(currentCategoryId, selectedItemPosition);
                    applySelectedStyle();


                }
            }

            @Override
            public void onData(int position, ArrayList dataList) {
                // onData fires as each page loads its items; only the page now shown is handled,
                // which hides the loading view and, when that page is the edited sticker's
                // category, re-checks its resource.
                if (position != currentPage) {
                    return;
                }

                loadingView.setVisibility(View.GONE);
                currentCategoryId = sortList.get(position).getId();
                if (currentSticker != null && currentCategoryId.equals(currentSticker.getCategory())) {
                    savedCategoryId = currentSticker.getCategory();
                    sortAdapter.setCurrent(currentSticker.getCategory());
                    // changePage is given the old page before currentPage is moved to the
                    // sticker's category.
                    if (sortAdapter.getChecked() >= 0) {
                        pageAdapter.changePage(currentPage, sortAdapter.getChecked());
                        currentPage = sortAdapter.getChecked();
                        sortRecycler.scrollToPosition(currentPage);
                    }
                    viewPager.setCurrentItem(currentPage, false);
                    pageAdapter.setCheckedResource(currentPage, currentSticker.getResourceId());
                    selectedItemPosition = pageAdapter.getPosition(currentPage, currentSticker.getResourceId());

                }
            }
        });

        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage, false);
        // The previous callback is removed first, so repeated setupPager calls do not stack
        // callbacks.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps currentPage, the category id and the highlighted category in step
                // with the pager.
                currentPage = position;
                currentCategoryId = sortList.get(position).getId();
                sortAdapter.setCurrent(currentCategoryId);
                sortRecycler.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Runs when a category is tapped; it moves the pager and the page adapter to that category and
     * then records it as currentPage.
     */
    private void selectCategory(int position, String sortId) {
        currentCategoryId = sortId;
        // changePage receives the old page, saved before setCurrentItem updates currentPage.
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }

        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, position);
            pageAdapter.scrollTo(position, 0);
        }
        currentPage = position;


    }

    /**
     * Reads the StyleInfo at currentPage and selectedItemPosition, pauses playback, applies the
     * style and then hands the playback position to the drag handler if one is set.
     */
    private void applySelectedStyle() {
        sortAdapter.setCurrent(currentCategoryId);
        StyleInfo info = (StyleInfo) pageAdapter.getItem(currentPage, selectedItemPosition);
        videoListener.onVideoPause();
        addStyleToTimeline(info);

        if (editDragHandler != null) {
            editDragHandler.onGetPosition(videoListener.getCurrentPosition());
        }
    }

    /**
     * A new sticker is made when there is none (or always on pad) unless an outside sticker is
     * pending; otherwise the current sticker is restyled. For position 1000 the range is 950 to
     * min(3950, duration minus ending duration); a position below 50 starts at 0. With duration
     * 5000 and no ending, position 5000 gives 4950 to 5000, a span of 50, so add_failed is shown
     * and the sticker is dropped.
     */
    private void addStyleToTimeline(StyleInfo info) {
        if (info == null)
            return;


        int index = 0;//添加后的索引,用于选中
        if ((currentSticker == null || isPad) && !stickerPending) {
            externalSticker = false;
            currentSticker = new StickerInfo();
            int start = videoListener.getCurrentPosition() - 50;
            if (start < 0) {
                start = 0;
            }
            int end = Math.min(start + 3000, videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
            if (end - start < 100) {
                this.onToast(getString(R.string.add_failed));
                currentSticker = null;
                return;
            }

            // While editing, the range comes from the two values of getIndexTime instead of the
            // computed start and end.
            if(videoListener.isEditing()){
                int [] indexArray = videoListener.getIndexTime();
                currentSticker.setTimelineRange(indexArray[0],indexArray[1]);
            }else{
                currentSticker.setTimelineRange(start, end);
            }
            currentSticker.setId(Utils.getRandomId());
            index = this.videoListener.getEditDataHandler().addSticker(currentSticker, !externalSticker);
            if (isPad)
                videoListener.onIndexChanged(currentSticker.getId());
            videoListener.onEffectSelected(currentSticker.getId(), info.icon);
        } else {
            // The first restyle of a sticker passed in from outside calls prepareStickerEdit once
            // before the effect is reported.
            if (externalSticker && !timelineUpdated) {
                timelineUpdated = true;
                videoListener.getEditDataHandler().prepareStickerEdit(currentSticker);
            }
            videoListener.onEffectSelected(currentSticker.getId(), info.icon);
        }

        // Only a downloaded style is applied; otherwise the item's download is started, and the
        // success broadcast later runs applySelectedStyle again for it.
        if (info.isdownloaded) {
            styleApplied = true;
            currentSticker.setStyleId(info.pid);
            currentSticker.setCategory(info.category, info.icon);
            currentSticker.setResourceId(info.resourceId);
            //保持素材比例
            if (info.srcWidth > 0 && info.srcHeight > 0) {
                // Keeps the rect's centre and its longer side and reshapes it to the source
                // aspect; e.g. a 200 by 100 rect with a 400 by 200 source gives aspect 2, so the
                // new size is 200 by 100. An aspect of 1 or less keeps the height at the longer
                // side and scales the width.
                RectF rect = currentSticker.getRectOriginal();
                if (rect != null && !rect.isEmpty()) {

                    double disAsp = info.srcWidth / info.srcHeight;
                    float maxDiv = Math.max(rect.width(), rect.height());
                    PointF midPoint = new PointF(rect.centerX(), rect.centerY());
                    float newW = !(disAsp>1)?(float) (maxDiv * disAsp):maxDiv;
                   float newH = disAsp > 1 ? (float) (maxDiv / disAsp):maxDiv;
                    rect.set(midPoint.x - newW/2, midPoint.y - newH/2, midPoint.x + newW/2, midPoint.y + newH/2);

                }
            }

            // Only stickers created here get a size; a sticker passed in from outside keeps its
            // own.
            if (!externalSticker) {
                if (info.isSetSizeW()) {
                    currentSticker.setDisf(info.disf);                } else {
                    currentSticker.setDisf(getCustomSize(20));
                }
            }
            // Once styled, the sticker is exported; on phone the time change is then reported, and
            // in cover mode the drag handler selects the sticker by its index.
            exportCurrentSticker();
            if (!isPad)
                videoListener.onTimeChanged(currentSticker.getId());
            if (coverMode) {
                editDragHandler.selectByType(index, 31);
            }
        } else {
            pageAdapter.download(currentPage, selectedItemPosition);

        }

    }

    /**
     * Clamps to 16 through 35 and maps linearly; e.g. 20 becomes 4 after the offset, and 2.6 times
     * 4 divided by 19, plus 0.2, gives about 0.747.
     */
    private float getCustomSize(int value) {
        value = Math.min(35, Math.max(16, value));
        value -= 16;
        return 2.6f * value / 19f + 0.2f;//0.2~2.8
    }

    /**
     * With a sticker, this follows the same steps as onData: it checks the sticker's category,
     * moves the pager there and marks its resource.
     */
    private void restoreSelect() {

        if (currentSticker != null) {
            savedCategoryId = currentSticker.getCategory();
            sortAdapter.setCurrent(currentSticker.getCategory());
            if (sortAdapter.getChecked() >= 0) {
                pageAdapter.changePage(currentPage, sortAdapter.getChecked());
                currentPage = sortAdapter.getChecked();
                sortRecycler.scrollToPosition(currentPage);
            }
            viewPager.setCurrentItem(currentPage, false);
            pageAdapter.setCheckedResource(currentPage, currentSticker.getResourceId());
            selectedItemPosition = pageAdapter.getPosition(currentPage, currentSticker.getResourceId());
        } else {
            // With no sticker, the first category is shown. The old page is saved before
            // setCurrentItem updates currentPage, so changePage still sees it.
            sortAdapter.setLastCheck(0);
            sortRecycler.scrollToPosition(0);
            int oldPage = currentPage;
            viewPager.setCurrentItem(0, true);

            pageAdapter.changePage(oldPage, 0);
            currentCategoryId = sortAdapter.getCurrent();
            pageAdapter.setChecked(currentCategoryId, -1);
            pageAdapter.scrollTo(0, 0);
            currentPage = 0;

        }

    }

    /**
     * Broadcasts are ignored until created is set by a selection restore. The downloaded item's
     * position and the highlighted category go through the same path as a manual tap.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!created) {
                return;
            }
            if (TextUtils.equals("Sticker_download_success", action)) {
                selectedItemPosition = intent.getIntExtra("downloaded_item_position", -1);

                currentCategoryId = sortAdapter.getCurrentItem().getId();
                savedCategoryId = currentCategoryId;
                pageAdapter.setChecked(currentCategoryId, selectedItemPosition);
                applySelectedStyle();

            }
        }
    };

    /**
     * Pad uses its own layout with 5 columns and phones use 4; columnCount must be set before
     * init, because setupPager passes it to the page adapter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        int layout = R.layout.fragment_edit_sticker;
        if (isPad) {
            columnCount = 5;
            layout = R.layout.fragment_edit_pad_sticker;
        } else {
            columnCount = 4;
        }
        rootView = inflater.inflate(layout, container, false);

        // Registered here, before the fragment starts, as the Activity Result API requires.
        mediaPicker = registerForActivityResult(new SelectMediaContract(), result -> onMediaPicked(result));

        $(R.id.local_sticker).setOnClickListener(view ->{
            mediaPicker.launch(new SelectMediaContract.IParam(2, false));
        });
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());

        TextView tvTile = $(R.id.tvTitle);
        tvTile.setText(R.string.edit_menu_sticker);

        initView();

        init();
        if (isPad && menuHidden) {
            $(R.id.menu_bottom).setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Only the first picked path is used. A custom style is built for it under the sticker path
     * and appended to the shared style list, then added to the timeline like a catalog item. If
     * MediaObject throws InvalidArgumentException, the trace is printed and nothing is added.
     */
    private void onMediaPicked(List uris) {
        if (uris != null) {
            if (uris.size() > 0) {
                try {
                    MediaObject object = new MediaObject((String) uris.get(0));
                    StyleInfo module = StickerUtils.getInstance().createCustomStyle(getContext(), object, new File(PathUtils.getStickerPath()));
                    StickerUtils.getInstance().getStyleList().add(module);

                    videoListener.onVideoPause();
                    addStyleToTimeline(module);

                    if (editDragHandler != null) {
                        editDragHandler.onGetPosition(videoListener.getCurrentPosition());
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }


            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from init, and lets sortModel release its resources.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);


        if (sortModel != null) {
            sortModel.recycle();
        }

    }

    /**
     * When shown again after the pages exist, the selection is restored once, posted to run later
     * on the UI thread; created is then set so download broadcasts are handled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && pageAdapter != null) {
            if (!selectionRestored) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        selectionRestored = true;
                        styleApplied = false;
                        restoreSelect();
                        StickerFragment.this.created = true;
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
