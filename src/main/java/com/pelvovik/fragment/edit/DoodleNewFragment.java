/*
 * Lets the user draw freehand strokes and shapes over the video preview while editing. It adds a
 * DoodleView to the host's container, and touch events on it draw onto one DoodleInfo that is
 * created on demand. Brush size, alpha, hardness, color and shape are kept in fields and read at
 * the start of each stroke. Pen resources come from SortModel and fill a horizontal sort list and
 * a ViewPager2, and the code keeps the two in step. Back or confirm either keeps the doodle and
 * saves an icon for it on a worker thread, or removes the doodle when isRevoke reports no undoable
 * step.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.ShapeAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DoodleManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.model.doodle.DoodleInfoConfig;
import com.pelvovik.model.doodle.ShapeInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.DoodleView;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtualView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 涂鸦
 */
public class DoodleNewFragment extends BaseFragment {
    /**
     * The host activity, cast in onAttach. It supplies the player position and duration, the
     * editor, the overlay container and the edit data handler.
     */
    private VideoHandlerListener videoListener;
    /**
     * The doodle being edited. It is null before the first ensureDoodle call and after
     * onBackPressed, and any touch or pen change creates it again through ensureDoodle.
     */
    private DoodleInfo doodleInfo;

    /**
     * initialId is the sort id of the last pen the user applied and is restored as the adapter's
     * current sort after a reload. currentId tracks the sort shown on the pager.
     */
    private String initialId, currentId;
    /**
     * The item position within the current page from the last onItemSelected. applyEffect reads it
     * together with currentPage.
     */
    private int selectedIndex;

    private SortAdapter sortAdapter;
    private RecyclerView sortRecycler;
    private CustomLoadingView loadingView;
    private ShapeAdapter shapeAdapter;

    /**
     * Filled only by the SortModel callback and cleared on each result, so a reload replaces the
     * old list. A page index here is also a pager position and a sort list position.
     */
    private final ArrayList<ISortApi> sortApis = new ArrayList<>();
    /**
     * Index into sortApis of the visible pager page. setupPager clamps it to 0 when the adapter
     * reports a negative checked index.
     */
    private int currentPage = 0;
    private ViewPager2 viewPager;
    private EditDataPageAdapter pageAdapter;

    private ExtSeekBar2 valueSeekBar;
    private RadioGroup menuGroup;
    private RadioButton hardnessButton, penButton, eraserButton;
    private ColorDragView colorView;
    // 大小、硬度、透明度
    private float sizeValue = 0.5F, hardnessValue = 1.0F, alphaValue = 1.0F;
    /**
     * Passed to initDoodle at the start of each stroke, so a color change affects only later
     * strokes.
     */
    private int selectedColor = Color.WHITE;
    /**
     * -1 is the "none" entry in initShapes and means freehand. Values 0 to 4 are the other shapes.
     * The eraser ignores this and always passes -1.
     */
    private int shapeMode = -1;

    // 撤销、还原
    private ImageView revokeButton, reductionButton;

    /**
     * Stays null when either URL is missing. reloadLoading then returns false because there is
     * nothing to fetch again.
     */
    private SortModel sortModel;
    private String resTypeUrl, effectUrl;

    public static DoodleNewFragment newInstance() {
        return new DoodleNewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        videoListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_doodle, container, false);
        // initView must run before initData, because the SortModel callbacks use loadingView and
        // sortAdapter, which initView creates.
        initView();
        initData();
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again adds a fresh DoodleView and doodle, because onBackPressed
        // removed the container views and cleared doodleInfo.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }

    private void initData() {
        UIConfiguration configuration = SdkEntry.getSdkService().getUIConfig();
        resTypeUrl = configuration.mResTypeUrl;
        effectUrl = configuration.getEffectUrl();
        if (!TextUtils.isEmpty(resTypeUrl) && !TextUtils.isEmpty(effectUrl)) {
            // Fetches the pen categories for the "doodleeffect" type. The result arrives in
            // onSort, or in onFailed when the request fails.
            sortModel = new SortModel(getContext(), resTypeUrl, effectUrl, "doodleeffect", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> sortInfos) {
                    sortApis.clear();
                    if (sortInfos != null && sortInfos.size() > 0) {
                        sortApis.addAll(sortInfos);
                    }
                    // The adapter gets the list even when it is empty, so stale sorts from an
                    // earlier load are replaced.
                    sortAdapter.addAll(sortApis, 0);
                    sortAdapter.setCurrent(initialId);
                    // An empty or null result is reported through onFailed with the data_null
                    // message, so the pager is built only when there is at least one sort.
                    if (sortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        setupPager();
                    }
                }

                @Override
                public void onFailed(String error) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(error);
                }
            });
            sortModel.getApiSort();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        }
    }

    private void initView() {
        // The confirm button runs the same keep-or-discard path as the back key.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

        valueSeekBar = $(R.id.barValue);
        valueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts the slider position to a 0 to 1 fraction for the checked tab. For
                    // example, max 100 and progress 35 give 0.35. Only user drags are stored, and
                    // the value takes effect on the next stroke.
                    float v = progress * 1.0f / seekBar.getMax();
                    int button = menuGroup.getCheckedRadioButtonId();
                    if (button == R.id.btnSize) {
                        sizeValue = v;
                    } else if (button == R.id.btnAlpha) {
                        alphaValue = v;
                    } else if (button == R.id.btnHardness) {
                        hardnessValue = v;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        menuGroup = $(R.id.rgMenu);
        menuGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Does the reverse on a tab switch: the slider is set from that tab's stored fraction,
            // truncated. For example, max 100 and sizeValue 0.5 give progress 50.
            float v = valueSeekBar.getMax();
            if (checkedId == R.id.btnSize) {
                v *= sizeValue;
            } else if (checkedId == R.id.btnAlpha) {
                v *= alphaValue;
            } else if (checkedId == R.id.btnHardness) {
                v *= hardnessValue;
            }
            valueSeekBar.setProgress((int) v);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // 禁止硬度
        hardnessButton = (RadioButton) $(R.id.btnHardness);

        penButton = (RadioButton) $(R.id.btnPen);

        eraserButton = (RadioButton) $(R.id.btnPenEraser);

        // 画笔模式
        ((RadioGroup) $(R.id.rgPen)).setOnCheckedChangeListener(this::onPenModeChanged);

        colorView = $(R.id.color);
        colorView.setShowSelect(true);
        colorView.setColorChangedListener(this::onColorChanged);

        revokeButton = $(R.id.btn_revoke);
        reductionButton = (ImageView) $(R.id.btn_reduction);
        revokeButton.setOnClickListener(v -> {
            if (doodleInfo != null) {
                // Undo and redo act on the doodle's own step history, and the buttons are
                // refreshed after each call.
                doodleInfo.revoke();
                updateButtons();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        reductionButton.setOnClickListener(v -> {
            if (doodleInfo != null) {
                doodleInfo.reduction();
                updateButtons();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initSort();
        initShapes();
    }

    private void onShapeSelected(int int1, ShapeInfo shapeInfo) {
        shapeMode = shapeInfo.getShapeMode();
    }

    /**
     * Creates the doodle only if none exists. Its time line runs 3 s from the current position,
     * capped at the video duration. For example, position 8000 ms and duration 10000 ms give 8 to
     * 10 s. The doodle is registered with the edit data handler and the editor so the preview
     * shows it.
     */
    private void ensureDoodle() {
        if (doodleInfo == null) {
            doodleInfo = new DoodleInfo();
            float start = Utils.ms2s(videoListener.getCurrentPosition());
            float end = (float) Math.min(start + 3.0f, Utils.ms2s(videoListener.getDuration()));
            doodleInfo.setTimeLine(start, end);
            BaseVirtualView videoView = videoListener.getEditor();
            doodleInfo.getDoodle().setPreviewSize(videoView.getPreviewWidth(), videoView.getPreviewHeight());
            // A new doodle always starts with the base pen config, whichever pen was chosen in the
            // pager before.
            doodleInfo.setConfig(DoodleManager.getInstance().getBaseConfig(getContext()));
            videoListener.getEditDataHandler().addDoodle(doodleInfo, true);
            videoListener.getEditorVideo().updateDoodle(doodleInfo.getDoodle());
            if (pageAdapter != null) {
                // Once the pager exists, it is moved to the adapter's checked sort and item 0 is
                // marked, so the selection shown matches the base config just set.
                sortAdapter.setLastCheck(0);
                // changePage gets the old page before currentPage is overwritten on the next line.
                pageAdapter.changePage(currentPage, sortAdapter.getChecked());
                currentPage = sortAdapter.getChecked();
                viewPager.setCurrentItem(currentPage, false);
                pageAdapter.setChecked(sortAdapter.getCurrent(), 0);
            }
        }
    }

    private void init() {
        // Each call adds a new DoodleView to the host container. The only removal is
        // removeAllViews in onBackPressed.
        DoodleView doodleView = new DoodleView(getContext());
        doodleView.setListener(new DoodleView.OnDoodleListener() {
            @Override
            public void onDown(float x, float y, float p) {
                // The doodle may have been cleared since the view was added, so each stroke start
                // ensures it exists.
                ensureDoodle();
                if (eraserButton.isChecked()) {//橡皮擦
                    // The eraser always draws freehand with shape -1, whatever shape is selected.
                    doodleInfo.initDoodle(selectedColor, sizeValue, alphaValue, hardnessValue, -1);
                } else {
                    doodleInfo.initDoodle(selectedColor, sizeValue, alphaValue, hardnessValue, shapeMode);
                }
                doodleInfo.startPoint(x, y, p, 0L);
            }

            @Override
            public void onMove(float x, float y, float p) {
                doodleInfo.painting(x, y, p, 0L);
            }

            @Override
            public void onUp() {
                doodleInfo.endPoint();
                // Buttons are refreshed only when a stroke ends, because that is when a new undo
                // step exists.
                updateButtons();
            }
        });
        videoListener.getContainer().addView(doodleView);
        if (null != colorView)
            colorView.setSelectColor(selectedColor);
        // Creating the doodle here means pen changes and pager selections before the first touch
        // already have a doodle to configure.
        ensureDoodle();
    }

    private void updateButtons() {
        // With no doodle, both undo and redo are disabled.
        if (null == doodleInfo) {
            revokeButton.setEnabled(false);
            reductionButton.setEnabled(false);
        } else {
            revokeButton.setEnabled(doodleInfo.isRevoke());
            reductionButton.setEnabled(doodleInfo.isReduction());
        }
    }

    private void initSort() {
        sortRecycler = $(R.id.rv_sort);
        viewPager = $(R.id.viewpager);

        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortRecycler.setAdapter(sortAdapter = new SortAdapter(Glide.with(this)));
        // The cast picks the String item type for the listener; the selected sort id arrives as
        // its argument.
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) this::onSortSelected);
    }

    private void onSortSelected(int position, String sort) {
        currentId = sort;
        // The old page is captured first because changePage needs both pages and currentPage is
        // updated last.
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, position);
            pageAdapter.checkItem(position, 0);
        }
        currentPage = position;
    }


    /**
     * ensureDoodle runs first so setConfig always has a target. applyEffect checks penButton
     * before setting its own config, so a base config set here is replaced right after.
     */
    @SensorsDataInstrumented
    private void onPenModeChanged(RadioGroup group, int checkedId) {
        ensureDoodle();
        if (checkedId == R.id.btnPenEraser) {
            doodleInfo.setConfig(DoodleManager.getInstance().getEraseConfig(getContext()));
        } else {
            doodleInfo.setConfig(DoodleManager.getInstance().getBaseConfig(getContext()));
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    private void onColorChanged(int color, int old) {
        selectedColor = color;
    }

    private void initShapes() {
        RecyclerView rvShape = $(R.id.rvShape);
        rvShape.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        shapeAdapter = new ShapeAdapter(getContext(), Glide.with(this));
        rvShape.setAdapter(shapeAdapter);
        shapeAdapter.setOnItemClickListener((OnItemClickListener<ShapeInfo>) this::onShapeSelected);
        // Shape modes run from -1 (none) up to 4 (hexagon), in list order.
        ArrayList<ShapeInfo> shapeInfos = new ArrayList<>();
        shapeInfos.add(new ShapeInfo(getString(R.string.vemultitrack_none), R.drawable.ic_shape_none, -1));
        shapeInfos.add(new ShapeInfo(getString(R.string.vemultitrack_line), R.drawable.ic_shape_line, 0));

        shapeInfos.add(new ShapeInfo(getString(R.string.vemultitrack_triangle), R.drawable.ic_shape_triangle, 1));
        shapeInfos.add(new ShapeInfo(getString(R.string.vemultitrack_rect), R.drawable.ic_shape_rect, 2));
        shapeInfos.add(new ShapeInfo(getString(R.string.vemultitrack_oval), R.drawable.ic_shape_oval, 3));
        shapeInfos.add(new ShapeInfo(getString(R.string.vemultitrack_hexagon), R.drawable.ic_shape_hexagon, 4));
        shapeAdapter.setShapes(shapeInfos);
    }

    private void setupPager() {
        // A reload builds a new adapter, so the old one is released first.
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        if (doodleInfo != null) {
            // When a doodle exists, the pager opens on the sort of its current config rather than
            // on the first one.
            sortAdapter.setCurrent(doodleInfo.getConfig().getSortApi().getId());
            currentPage = sortAdapter.getChecked();
        }
        if (currentPage < 0) {
            currentPage = 0;
        }

        pageAdapter = new EditDataPageAdapter(this, sortApis, effectUrl,
                "doodleeffect", true, 1, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object data, ISortApi sort) {
                // The time checked by isCanAdd is the doodle's start in ms, or the player position
                // when there is no doodle yet. A pen is applied only if the host allows an item at
                // that time.
                int start = doodleInfo == null ? videoListener.getCurrentPosition() : Utils.s2ms(doodleInfo.getTimeLineStart());
                if (videoListener.isCanAdd(start)) {
                    currentId = sort.getId();
                    initialId = currentId;
                    selectedIndex = position;
                    applyEffect(sort);
                    pageAdapter.setChecked(currentId, selectedIndex);
                }
            }

            @Override
            public void onData(int page, ArrayList datas) {
                // Only data for the visible page hides the loading view and resets the check to
                // item 0 on the current sort. Pages loaded off screen change nothing here.
                if (page == currentPage) {
                    loadingView.setVisibility(View.GONE);
                    currentId = sortApis.get(page).getId();
                    sortAdapter.setLastCheck(0);
                    pageAdapter.setChecked(sortAdapter.getCurrent(), 0);
                }
            }
        });

        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentId = sortApis.get(position).getId();
                sortAdapter.setCurrent(currentId);
                sortRecycler.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void applyEffect(ISortApi sort) {
        // A pen that arrives after the panel's 确定 (which cleared the doodle) makes no doodle.
        if (doodleInfo == null) return;
        ICategoryApi category = (ICategoryApi) pageAdapter.getItem(currentPage, selectedIndex);
        if (category == null) return;

        // The category must already be downloaded. The config folder is unzipped from that archive
        // only when it is missing, and an IOException shows a toast and aborts.
        if (!FileUtils.isExist(category.getLocalPath())) return;
        DoodleInfoConfig config = new DoodleInfoConfig(sort, category);
        if (!FileUtils.isExist(config.getLocalPath())) {
            try {
                FileUtils.unzip(category.getLocalPath(), config.getLocalPath());
            } catch (IOException e) {
                onToast(e.toString());
                return;
            }
        }
        // The config is parsed before it is set on the doodle.
        DoodleManager.getInstance().parsingConfig(config);
        ensureDoodle();
        // 切换画笔模式
        penButton.setChecked(true);
        doodleInfo.setConfig(config);
        // 禁用硬度
        if (doodleInfo.getConfig().isDisabledHardness()) {
            hardnessButton.setVisibility(View.GONE);
            if (menuGroup.getCheckedRadioButtonId() == R.id.btnHardness) {
                menuGroup.check(R.id.btnSize);
            }
        } else {
            hardnessButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int onBackPressed() {
        if (doodleInfo != null) {
            // isRevoke true means there is at least one undoable step. The doodle is then kept and
            // an icon is rendered on a worker thread, using the preview aspect ratio, into the
            // draft's base path under the doodle id.
            if (doodleInfo.isRevoke()) {
                SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        float r = (float) (CommonStyleUtils.previewWidth / CommonStyleUtils.previewHeight);
                        String p = PathUtils.getDoodleIconPath(DraftManager.getInstance().getShortVideoInfoImp().getBasePath(), doodleInfo.getId());
                        try {
                            if (Utils.saveDoodleIcon(doodleInfo, p, r)) {
                                // The icon path is set only if saveDoodleIcon reports success. A
                                // failure leaves the doodle without an icon but still kept.
                                doodleInfo.setIcon(p);
                            }
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        SysAlertDialog.cancelLoadingDialog();
                        // Runs after the background work. The host is told the doodle's id before
                        // doodleInfo is cleared, because the id is read from it.
                        videoListener.onTimeChanged(doodleInfo.getId());
                        doodleInfo = null;
                        videoListener.getContainer().removeAllViews();
                        videoListener.setSeekEnabled(true);
                    }
                });
            } else {
                // With nothing to undo, the doodle is taken out of the edit data and the editor,
                // so no empty doodle is saved.
                videoListener.getEditDataHandler().prepareRemove();
                videoListener.getEditDataHandler().removeDoodle(doodleInfo);
                videoListener.getEditorVideo().deleteDoodle(doodleInfo.getDoodle());
                doodleInfo = null;
                videoListener.getContainer().removeAllViews();
                videoListener.setSeekEnabled(true);
            }
        } else {
            // With no doodle, only the overlay is cleared and seeking restored.
            videoListener.getContainer().removeAllViews();
            videoListener.setSeekEnabled(true);
        }
        return -1;
    }
}
