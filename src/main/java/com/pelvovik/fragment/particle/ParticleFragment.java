/*
 * Editing panel that lets the user paint particle effects onto a video by touch. SortModel loads
 * categories into a sort strip and a ViewPager2 of item pages; picking an item unpacks and parses
 * its particle config into currentInfo. A ParticleView added to the host's container turns
 * touch-down, move and up into an emitting copy of currentInfo. A delayed handler message then
 * saves or deletes that copy depending on its length. Size, speed and density come from the seek
 * bars or the settings child fragment and are applied at each touch-down. The host Activity must
 * implement VideoHandlerListener.
 */
package com.pelvovik.fragment.particle;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.ParticleManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CategoryConfig;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ParticleConfigInfo;
import com.pelvovik.model.ParticleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.ParticleView;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ParticleFragment extends BaseFragment {
    private VideoHandlerListener videoHandler;

    //粒子效果子Fragment容器
    private View childContainer;
    /**
     * The child fragment now shown in childContainer, or null when none is; touch-down and
     * onBackPressed close it first when set.
     */
    private BaseFragment currentChildFragment;

    //粒子效果分类、个体展示
    private RecyclerView sortRecycler;
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Categories from the last SortModel result; ViewPager page p corresponds to sortList.get(p).
     */
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    /**
     * Index of the visible page, kept in step with the ViewPager and the sort strip by
     * onPageSelected, onSortSelected and restoreSelect.
     */
    private int currentPage = 0;
    /**
     * Item index within the current page; applyParticle looks the item up by currentPage and this
     * value.
     */
    private int selectedIndex;      //选中的粒子

    //粒子子Fragment
    private ParticleSettingFragment settingFragment;

    //当前的粒子Info
    private ParticleInfo currentInfo;
    /**
     * Copy of currentInfo being drawn by the current stroke; set at touch-down and cleared after
     * MSG_EMIT saves or deletes it.
     */
    private ParticleInfo emittingInfo;

    //恢复之前选择的分类、item信息
    private String currentSortId;
    /**
     * Category of the last item the user picked; onSort re-highlights it after categories are
     * reloaded.
     */
    private String lastSortId;
    /**
     * Makes restoreSelect run only once per initData call.
     */
    private boolean dataRestored = false;

    //粒子大小、速度、密度
    private float sizeValue = 0.5f;
    /**
     * Values lie between 0 and 1, start at 0.5, and are written to the particle at the next
     * touch-down.
     */
    private float speedValue = 0.5f;
    private float densityValue = 0.5f;

    //适配手机端/平板端
    private boolean isPhone;
    /**
     * Columns for the item pages: 4 on a pad layout, 1 on a phone.
     */
    private int spanCount;

    //网络拉取资源请求
    private SortModel sortModel;
    private CustomLoadingView loadingView;
    /**
     * Both URLs come from the SDK UI config in initData; no request is made when either one is
     * empty.
     */
    private String typeUrl;
    private String dataUrl;

    private TextView tipText;
    private TextView hintText;

    private LinearLayout settingLayout;
    private ExtSeekBar2 sizeBar;
    private ExtSeekBar2 densityBar;

    private RelativeLayout sortLayout;
    private RelativeLayout bottomMenu;

    public static ParticleFragment newInstance() {
        return new ParticleFragment();
    }

    /**
     * 隐藏当前子Fragment及其容器
     */
    private void detachSelf() {
        // Hiding rather than removing leaves the child in the manager, so showChildFragment can
        // show it again with a plain show transaction.
        if (currentChildFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .hide(currentChildFragment)
                    .commitAllowingStateLoss();
        }
        currentChildFragment = null;
        hintText.setVisibility(View.GONE);
        childContainer.setVisibility(View.GONE);
    }

    /**
     * 显示子Fragment在容器中（避免重叠）
     */
    private void showChildFragment(BaseFragment fragment) {
        // Only one child is visible at a time: the previous one is hidden before the new one is
        // shown.
        if (fragment == null) return;
        FragmentManager fm = getChildFragmentManager();

        if (currentChildFragment != null) {
            fm.beginTransaction().hide(currentChildFragment).commitAllowingStateLoss();
        }

        // A fragment not yet added is added into the R.id.fragment container; one added earlier
        // only needs to be shown.
        if (!fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fm.beginTransaction().add(R.id.fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        //显示容器
        childContainer.setVisibility(View.VISIBLE);
        currentChildFragment = fragment;
    }

    /**
     * Rebuilds the page adapter and the page-change callback from sortList; onSort calls this
     * after each load.
     */
    private void setupPages() {
        CategoryConfig config = new CategoryConfig();
        config.typeUrl = typeUrl;
        config.dataUrl = dataUrl;
        config.type = "particle";

        // With one category the sort strip is hidden and the setting panel, bottom menu and tip
        // are shown; with several, the opposite.
        if (sortList.size() <= 1) {
            // 没有分类，直接显示数据列表
            sortLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);

            config.isHorizontal = true;
            config.isNone = false;
        } else {
            // 有分类，显示 Sort 导航 + ViewPager 内容
            sortLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);

            config.spanCount = 4;
        }

        // The previous adapter is released before a new one replaces it.
        if (pageAdapter != null) {
            pageAdapter.release();
        }

        // When a particle is already chosen, its category's page becomes the start page; a
        // negative checked index is clamped to page 0 below.
        if (currentInfo != null) {
            sortAdapter.setCurrent(currentInfo.getSortApi().getId());
            currentPage = sortAdapter.getChecked();
        }

        if (currentPage < 0) {
            currentPage = 0;
        }

        pageAdapter = new EditDataPageAdapter(this, sortList, dataUrl, "particle", isPhone, spanCount, new DataSelectionFragment.OnSelectionListener() {
            // Per-adapter flag, so only the first onData for the current page auto-applies an
            // item.
            boolean initialized = false;

            @Override
            public void onItemSelected(int sortIndex, Object data, ISortApi sortApi) {
                // The add time is the chosen particle's timeline start (seconds converted to ms)
                // or, with none chosen, the playhead; the pick is dropped if isCanAdd rejects that
                // time.
                int time = currentInfo == null ? videoHandler.getCurrentPosition() :
                        Utils.s2ms(currentInfo.getTimelineStart());

                if (!videoHandler.isCanAdd(time))
                    return;

                currentSortId = sortApi.getId();
                lastSortId = currentSortId;
                selectedIndex = sortIndex;

                // applyParticle looks the item up by currentPage and selectedIndex, so
                // selectedIndex must be set before this call.
                applyParticle(sortApi);

                pageAdapter.setChecked(currentSortId, selectedIndex);
            }

            @Override
            public void onData(int page, ArrayList datas) {
                // Only data for the visible page hides the loading view and triggers
                // restoreSelect.
                if (page == currentPage) {
                    loadingView.setVisibility(View.GONE);
                    currentSortId = sortList.get(page).getId();

                    restoreSelect();

                    if (!initialized) {
                        initialized = true;
                        // The first load checks item 0 under sort id "0" and applies it.
                        // sortList.get(0) is passed as the category, but the item itself still
                        // comes from currentPage and selectedIndex.
                        pageAdapter.setChecked("0", 0);

                        applyParticle(sortList.get(0));
                    }
                }
            }
        });
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage,false);
        // The old callback is unregistered, so repeated setupPages calls do not stack listeners.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int p) {
                // Swiping keeps currentPage, currentSortId and the sort-strip highlight in step
                // with the visible page.
                currentPage = p;
                currentSortId = sortList.get(p).getId();
                sortAdapter.setCurrent(currentSortId);
                sortRecycler.scrollToPosition(p);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Handles a tap in the sort strip. oldPage is captured before setCurrentItem, which may report
     * the new page through onPageSelected, so changePage gets both ends of the switch.
     */
    private void onSortSelected(int pos, String id) {
        currentSortId = id;

        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != pos) {
            viewPager.setCurrentItem(pos,true);
        }

        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, pos);
            pageAdapter.scrollTo(pos, 0);
        }
        currentPage = pos;
    }

    private final int MSG_EMIT = 200;
    private final int MSG_RESUME = 201;
    /**
     * Handler on the looper of the thread that builds the fragment. MSG_EMIT finishes a stroke 100
     * ms after touch-up, and MSG_RESUME shows the video controls again.
     */
    private final Handler handler = new Handler(Looper.myLooper(), this::handleMessage);

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_EMIT: {
                if (emittingInfo != null) {
                    // The end time is the playhead capped at the video duration, converted to
                    // seconds.
                    float duration = Utils.ms2s(Math.min(videoHandler.getDuration(), videoHandler.getCurrentPosition()));
                    emittingInfo.freshTime(duration);

                    // Example: a stroke of 0.05 s is under 0.1 s, so it is deleted from the editor
                    // with a toast; longer strokes are added to the edit data.
                    if (emittingInfo.getDuration() < 0.1f) {
                        onToast("时间太短");
                        videoHandler.getEditorVideo().deleteParticle(emittingInfo.getParticle());
                    } else
                        videoHandler.getEditDataHandler().addParticle(emittingInfo, true);
                }
                // The controls come back 500 ms later whether or not anything was saved, and
                // emittingInfo is cleared for the next stroke.
                scheduleResume();
                emittingInfo = null;
                break;
            }
            case MSG_RESUME: {
                videoHandler.setControlsVisible(true);
                break;
            }
        }
        return false;
    }

    private void scheduleResume() {
        // Removing a pending MSG_RESUME first restarts the 500 ms delay instead of queuing two.
        handler.removeMessages(MSG_RESUME);
        handler.sendEmptyMessageDelayed(MSG_RESUME, 500);
    }

    /**
     * 显示粒子参数调节面板（大小、速度、密度）
     */
    private void showSettingPanel() {
        // The settings fragment and its listener are built once and reused. Its callbacks only
        // update the fields read at the next touch-down.
        if (settingFragment == null) {
            settingFragment = ParticleSettingFragment.newInstance();
            settingFragment.setListener(new ParticleSettingFragment.OnParticleSettingListener() {
                @Override
                public void onSpeedChanged(float speed) {
                    speedValue = speed;
                }

                @Override
                public void onSizeChanged(float size) {
                    sizeValue = size;
                }

                @Override
                public void onDensityChanged(float density) {
                    densityValue = density;
                }
            });
        }
        showChildFragment(settingFragment);
        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a new touch layer to the host's container; onHiddenChanged calls this again each time
     * the fragment is shown.
     */
    private void init() {
        //初始化粒子效果View
        ParticleView particleView = new ParticleView(getContext());
        particleView.setListener(new ParticleView.ParticleTouchListener() {
            @Override
            public void onTouchDown(float x, float y) {
                videoHandler.onVideoPause();
                if (currentChildFragment != null)
                    detachSelf();

                // A pending MSG_EMIT from the previous stroke is handled at once, so that stroke
                // is saved or deleted before a new one starts.
                if (handler.hasMessages(MSG_EMIT)) {
                    handler.removeMessages(MSG_EMIT);
                    handleMessage(Message.obtain(handler, MSG_EMIT));
                }
                emittingInfo = null;
                if (currentInfo != null) {
                    // The current slider values are written to the template particle before
                    // copying, so the new stroke uses them.
                    currentInfo.getParticle().setSize(sizeValue);
                    currentInfo.getParticle().setSpeed(speedValue);
                    currentInfo.getParticle().setDensity(densityValue);
                    // Each stroke gets its own random id and a copied config, while currentInfo
                    // stays the template for later strokes.
                    emittingInfo = currentInfo.copy();
                    emittingInfo.setId(Utils.getRandomId());
                    emittingInfo.setConfig(currentInfo.getConfig().copy());

                    // The emission starts at the playhead, in seconds, at the touched point.
                    float startTime = Utils.ms2s(videoHandler.getCurrentPosition());
                    emittingInfo.startEmit(videoHandler.getEditorVideo(), new PointF(x, y), startTime);
                    videoHandler.refreshView();
                }
            }

            @Override
            public void onTouchMove(float x, float y) {
                if (emittingInfo != null) {
                    // Reaching the end of the video ends the stroke early, in the same way as
                    // lifting the finger.
                    if (videoHandler.getCurrentPosition() >= videoHandler.getDuration()) {
                        onToast("已达最大时间");
                        finishEmit();
                        return;
                    }

                    emittingInfo.emitPosition(new PointF(x, y));
                }
            }

            @Override
            public void onTouchUp() {
                finishEmit();
            }

            // Hides the controls, pauses and ends the emission. It then posts MSG_EMIT after 100
            // ms, replacing any pending one; with no stroke running, nothing is posted.
            private void finishEmit() {
                videoHandler.setControlsVisible(false);
                videoHandler.onVideoPause();
                if (emittingInfo != null) {
                    emittingInfo.endEmit();
                    handler.removeMessages(MSG_EMIT);
                    handler.sendEmptyMessageDelayed(MSG_EMIT, 100);
                }
            }
        });
        // onBackPressed later removes every view from this container, including this one.
        videoHandler.getContainer().addView(particleView);
    }

    /**
     * 初始化分类导航栏初始化
     */
    private void initSort() {
        sortRecycler = $(R.id.rv_sort);
        viewPager = $(R.id.viewpager);
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecycler.setAdapter(sortAdapter);
        // A tap in the strip passes the position and the category id to onSortSelected.
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) this::onSortSelected);
    }

    /**
     * 初始化 UI 控件
     */
    private void initView() {
        // btnSure and ivSure both leave through onBackPressed, which may only close an open child
        // panel.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_particle);
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Retry works only once initData has created a SortModel; otherwise it returns
                // false.
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
        hintText = $(R.id.tvHint);
        childContainer = $(R.id.fragment);
        initSort();

        settingLayout = $(R.id.llSetting);
        sizeBar = $(R.id.bar_size);
        densityBar = $(R.id.bar_density);

        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by the bar's max to give a value from 0 to 1; for example,
                // 30 of 100 gives 0.3. Changes made in code, such as the reset's setProgress, do
                // not change the value here.
                if (fromUser) {
                    //粒子大小
                    sizeValue = progress * 1.0f / seekBar.getMax();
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
        densityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    //粒子密度
                    densityValue = progress * 1.0f / seekBar.getMax();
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

        sortLayout = $(R.id.rlSort);
        bottomMenu = $(R.id.rlBottomMenu);

        tipText = $(R.id.tvTip);

        $(R.id.btnReset).setOnClickListener(v -> {
            // Reset puts all three values back to 0.5 and both bars to 50; speed has no bar in
            // this layout.
            sizeValue = 0.5f;
            speedValue = 0.5f;
            densityValue = 0.5f;

            if (sizeBar != null) {
                sizeBar.setProgress(50);
                densityBar.setProgress(50);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.ivSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 应用选中的粒子
     */
    private void applyParticle(ISortApi sortApi) {
        // The item is found by currentPage and selectedIndex, not by sortApi, so callers set both
        // first.
        ICategoryApi data = (ICategoryApi) pageAdapter.getItem(currentPage, selectedIndex);
        // An item with id "-1" clears the chosen particle.
        if ("-1".equals(data.getId())) {
            currentInfo = null;
            return;
        }

        // Items with no local file are ignored and leave currentInfo as it is.
        if (!FileUtils.isExist(data.getLocalPath())) {
            return;
        }

        // 重复点击当前粒子 → 显示设置面板
        if (currentInfo != null && currentInfo.getCategoryApi().getId().equals(data.getId())) {
            // Tapping the chosen item again opens the settings panel when the bottom menu is
            // hidden, as setupPages does with several categories; otherwise the particle is loaded
            // again.
            if (bottomMenu.getVisibility() == View.GONE) {
                showSettingPanel();
                return;
            }
        }

        // The unpack directory is derived from the item's file and local path under the download
        // folder; an existing directory is reused without unzipping.
        String path = PathUtils.getDownloadPath(data.getFile() + data.getLocalPath());
        if (!FileUtils.isExist(path)) {
            try {
                FileUtils.unzip(data.getLocalPath(), path);
            } catch (IOException e) {
                onToast(e.toString());
                return;
            }
        }
        //解析该粒子数据信息。
        ParticleConfigInfo configInfo = ParticleManager.getInstance().parsingConfig(path);
        // A config that fails to parse leaves currentInfo unchanged.
        if (configInfo == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }

        //创建配置信息
        if(null==currentInfo){
            // An existing ParticleInfo is updated in place rather than replaced.
            currentInfo = new ParticleInfo(sortApi, data);
        }else{
            currentInfo.setParticle(sortApi, data);
        }

        currentInfo.setLocalPath(path);
        currentInfo.setConfig(configInfo.getConfig(null));
    }

    /**
     * 恢复之前点击的分类、item
     */
    private void restoreSelect() {
        // 已经初始化过就不再执行
        if (dataRestored || pageAdapter == null) {
            return;
        }

        // 标记为已初始化
        dataRestored = true;

        // With a chosen particle, its category and item are re-selected and selectedIndex is
        // recovered from its id. Otherwise page 0 is shown with nothing checked (index -1).
        if (currentInfo != null) {
            lastSortId = currentInfo.getSortApi().getId();
            sortAdapter.setCurrent(lastSortId);

            // A negative checked index means the category is not in the strip, so the page stays
            // as it is.
            if (sortAdapter.getChecked() >= 0) {
                pageAdapter.changePage(currentPage, sortAdapter.getChecked());
                currentPage = sortAdapter.getChecked();
                sortRecycler.scrollToPosition(currentPage);
            }

            viewPager.setCurrentItem(currentPage,false);
            pageAdapter.setCheckedResource(currentPage, currentInfo.getCategoryApi().getId());

            selectedIndex = pageAdapter.getPosition(currentPage, currentInfo.getCategoryApi().getId());
        } else {
            sortAdapter.setLastCheck(0);
            sortRecycler.scrollToPosition(0);
            viewPager.setCurrentItem(0, true);
            pageAdapter.changePage(currentPage, 0);

            currentSortId = sortAdapter.getCurrent();
            pageAdapter.setChecked(currentSortId, -1);
            pageAdapter.scrollTo(0, 0);
            currentPage = 0;
        }
    }

    public void initData() {
        dataRestored = false;

        // 获取 SDK 配置信息
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        typeUrl = config.mResTypeUrl;
        dataUrl = config.getEffectUrl();

        // 判断是否已经获取好资源地址
        if (!TextUtils.isEmpty(typeUrl) && !TextUtils.isEmpty(dataUrl)) {
            // 开始网络请求获取粒子数据
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "particle",
                    new SortModel.SortCallBack() {
                        @Override
                        public void onFailed(String msg) {
                            // On failure a single category with id "0" is used, so the panel still
                            // builds in single-category mode.
                            ArrayList<ISortApi> list = new ArrayList<>();
                            list.add(new ISortApi("0", "new"));
                            onSort(list);
                        }

                        @Override
                        public void onSort(ArrayList<ISortApi> list) {
                            sortList.clear();
                            // A null or empty result leaves sortList empty.
                            if (list != null && list.size() > 0) {
                                sortList.addAll(list);
                            }

                            sortAdapter.addAll(sortList, 0);
                            // Re-highlights the category picked before the reload.
                            sortAdapter.setCurrent(lastSortId);

                            // An empty list goes through onFailed, which calls back here with a
                            // one-item list, so this recursion happens at most once.
                            if (sortList.size() <= 0) {
                                onFailed(getString(R.string.data_null));
                                return;
                            }
                            setupPages();
                        }
                    });
            sortModel.getApiSort();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host Activity does not implement VideoHandlerListener.
        videoHandler = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // The first press only closes an open child panel. A later press clears messages, removes
        // the touch layer and re-enables seeking. Both return -1.
        if (currentChildFragment != null) {
            //当前子Fragment显示状态,返回Fragment
            detachSelf();
            return -1;
        }

        // 清除所有 Handler 消息
        handler.removeCallbacksAndMessages(null);

        // 清空容器控件，恢复视频界面
        videoHandler.getContainer().removeAllViews();
        videoHandler.setSeekEnabled(true);

        // 重置状态
        emittingInfo = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //根据机型加载不同布局文件
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        // The pad layout also gets 4 columns per page; the phone layout gets 1.
        int id = config.isPad() ? R.layout.fragment_edit_pad_particle : R.layout.fragment_edit_particle;

        rootView = inflater.inflate(id, container, false);
        isPhone = !config.isPad();
        spanCount = config.isPad() ? 4 : 1 ;

        // 初始化 UI 控件
        initView();
        // initView must run before initData, whose error path uses loadingView and whose callbacks
        // use sortAdapter. init adds the touch layer last.
        initData();
        init();

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Adds a new touch layer whenever the fragment is shown again, to replace the one
            // onBackPressed removed.
            init();
        }
    }
}
