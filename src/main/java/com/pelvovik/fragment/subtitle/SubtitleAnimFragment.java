/*
 * Lets the user pick subtitle animations in three kinds, in (type 1), out (type 2) and repeat or
 * group (type 3), with categories fetched from two URLs by SortModel and shown as pages of a
 * ViewPager2 under a horizontal category strip. A selection is copied or registered, stored in
 * inAnim, outAnim or groupAnim, and all three are pushed to the host through
 * AnimListener.updateAnim. A two-handled duration bar (left for in, right for out), a cycle seek
 * bar and a color strip then edit the stored animations and push them again. applyWordInfo seeds
 * the three animations, limits and color from a subtitle, and restoreSelect moves the strip and
 * pager to match them when page data arrives or the fragment is shown again. onCreateView runs
 * initView before init, and animListener must be set before the user interacts, because setAnim
 * and the drag listener call it without a check.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.DoubleHeadedDragBar;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SubtitleAnimFragment extends BaseFragment {

    /**
     * Host callback: updateAnim gets the type code that triggered the change plus all three
     * current animations; changKokColor gets an ARGB int; onVideoPause fires when a duration
     * handle is pressed.
     */
    public interface AnimListener {
        void updateAnim(int type ,AnimInfo animInfo, AnimInfo outAnimInfo, AnimInfo groupAnimInfo);
        void changKokColor(int kokColor);
        void onVideoPause();
    }

    /**
     * Searches animList by code and returns a copy of the stored entry, which keeps the anim id it
     * got when registered; with no match the argument itself is returned, not a copy.
     */
    private AnimInfo findOrCopyAnim(AnimInfo animInfo) {
        for (AnimInfo lastAnim : animList) {
            if (lastAnim.getCode() == animInfo.getCode()) {
                return lastAnim.copy();
            }
        }
        return animInfo;
    }

    private RecyclerView sortRecycler;
    private ViewPager2 viewPager;
    private String typeUrl;
    private String dataUrl;
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    /**
     * Categories from SortModel; an item's index is also its page index in the pager.
     */
    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    private int currentPage = 0;
    private String currentKey;

    /**
     * In and out may both be set at once; choosing a group animation clears both, and choosing in
     * or out clears group.
     */
    private AnimInfo inAnim;
    private AnimInfo outAnim;
    private AnimInfo groupAnim;

    /**
     * Upper bound, in seconds, of the duration bar; applyWordInfo replaces it.
     */
    private float maxDuration = 10;
    private final float minDuration = 0.1f;
    /**
     * Seconds a full cycle seek bar stands for; applyWordInfo caps it at 5.
     */
    private float cycleMax = 5;

    private DoubleHeadedDragBar durationBar;
    private ExtSeekBar2 cycleSeekBar;

    private FrameLayout flColor;
    private HorizontalScrollView colorScroll;
    private ColorDragView colorView;

    /**
     * Copies of animations registered during this fragment's life, looked up by findOrCopyAnim.
     */
    private final ArrayList<AnimInfo> animList = new ArrayList<>();

    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    private AnimListener animListener;

    private CustomLoadingView loadingView;

    private SortModel sortModel;
    /**
     * 1 in, 2 out, 3 group, parsed from the selected category's type string.
     */
    private int animType;
    /**
     * Item index on the current page; index 0 is treated as "no animation".
     */
    private int selectedIndex;
    /**
     * ARGB color for kok animations, opaque blue by default.
     */
    private int color = 0xFF0000FF;
    private boolean isPad = false;
    private int columns=1;
    private boolean singleRow=true;

    /**
     * A copy is kept in animList only when registration succeeds; false makes onSelectedAnim
     * abandon the selection.
     */
    private boolean registerAnim(AnimInfo anim) {
        boolean success = TemplateUtils.registeredAnim(anim);
        if (success) {
            addAnim(anim.copy());
        }
        return success;
    }

    private void addAnim(AnimInfo anim) {
        if (anim == null) {
            return;
        }
        animList.add(anim);
    }

    /**
     * Wires the category strip, then either shows an error without any request when a URL is empty
     * or starts the SortModel fetch whose callback fills sortList and builds the pager.
     */
    private void init() {
        sortAdapter = new SortAdapter(Glide.with(this));
        sortAdapter.setSmallText(true);
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortRecycler.setAdapter(sortAdapter);

        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, key) -> onSortSelected(position, key));

        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
            return;
        }

        sortModel = new SortModel(getContext(), typeUrl, dataUrl, "ani_subtitle", new SortModel.SortCallBack() {
            @Override
            public void onFailed(String msg) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(msg);
            }

            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                SubtitleAnimFragment.this.sortList.clear();
                SubtitleAnimFragment.this.sortList.addAll(sortList);
                // Raw names "in", "out" and "repeat" get localized labels and types "1", "2" and
                // "3"; other categories keep their own type, which is later passed to
                // Integer.parseInt.
                for (ISortApi ISortApi : SubtitleAnimFragment.this.sortList) {
                    if ("in".equals(ISortApi.getName())) {
                        ISortApi.setName(getString(R.string.edit_menu_anim_in));
                        ISortApi.setType(String.valueOf(1));
                    }else if ("out".equals(ISortApi.getName())){
                        ISortApi.setName(getString(R.string.edit_menu_anim_out));
                        ISortApi.setType(String.valueOf(2));
                    }else if ("repeat".equals(ISortApi.getName())){
                        ISortApi.setName(getString(R.string.edit_menu_anim_repeat));
                        ISortApi.setType(String.valueOf(3));
                    }
                }
                // The strip is filled before the empty check, so it also reflects an empty result.
                sortAdapter.addAll(SubtitleAnimFragment.this.sortList, 0);
                if (SubtitleAnimFragment.this.sortList.size() <= 0) {
                    // Reuses onFailed so an empty list shows the same error view as a failed
                    // request.
                    onFailed(getString(R.string.data_null));
                } else {
                    setupPager();
                }
            }
        });
        sortModel.getApiSort();
    }

    /**
     * Rebuilds the pager for the current sortList; the retry button calls getApiSort again, so
     * this can run more than once and releases the previous adapter first.
     */
    private void setupPager() {
        sortRecycler.setVisibility(sortList.size() <= 1 ? View.GONE : View.VISIBLE);
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        pageAdapter = new EditDataPageAdapter(this, sortList, dataUrl, "ani_subtitle",singleRow,columns,new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object data, ISortApi api) {
                // Marks the item, records category, type and index, then applies them in
                // onSelectedAnim.
                pageAdapter.setChecked(api.getId(), position);
                currentKey = api.getId();
                animType = Integer.parseInt(api.getType());
                selectedIndex = position;
                onSelectedAnim();
            }

            @Override
            public void onData(int position, ArrayList list) {
                // Only the data of the page being viewed hides the loader and restores the
                // selection; pages loading off screen are ignored here.
                if (position == currentPage) {
                    loadingView.setVisibility(View.GONE);
                    currentKey = sortList.get(position).getId();
                    restoreSelect();
                }
            }
        });
        currentPage = 0;
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage, false);
        // Keeps every category page alive so each loads its data; sortList is non-empty here
        // because onSort checks size first, and ViewPager2 rejects a limit of 0.
        viewPager.setOffscreenPageLimit(sortList.size());

        // Removes the callback from an earlier setupPager so reloads do not stack duplicate
        // handlers.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Syncs the strip to the page, then re-checks the stored animation of that page's type
            // by resource id, or item 0 when that slot is empty.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentKey = sortList.get(position).getId();
                sortAdapter.setCurrent(currentKey);
                sortRecycler.scrollToPosition(position);
                ISortApi sortBean = sortAdapter.getCurrentItem();

                if (null != sortBean) {
                    int type = Integer.parseInt(sortBean.getType());
                    AnimInfo animInfo = null;
                    if (type == 1) {
                        animInfo = inAnim;
                    }else if (type == 2){
                        animInfo = outAnim;
                    }else if (type == 3){
                        animInfo = groupAnim;
                    }

                    if (null != animInfo) {
                        selectedIndex = pageAdapter.getPosition(currentPage,animInfo.getResourceId());
                        pageAdapter.setCheckedResource(currentPage, animInfo.getResourceId());
                    } else {
                        pageAdapter.setChecked(currentKey, 0);
                    }

                }
                showTime();
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Handles a strip tap; oldPage is read before currentPage changes so changePage gets both the
     * old and the new index.
     */
    private void onSortSelected(int position, String sortId) {
        currentKey = sortId;
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, position);
            pageAdapter.scrollTo(position, 0);
        }
        currentPage = position;
        showTime();
    }

    /**
     * Finds the views, wires the loader's retry and cancel, the duration bar, the cycle seek bar
     * and the color strip, and fills them from the fields applyWordInfo may already have set.
     */
    private void initView() {
        Context context = getContext();
        loadingView = $(R.id.loading);
        if (context != null) {
            loadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
        }
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });

        sortRecycler = $(R.id.rv_sort);//分类及信息
        viewPager = $(R.id.viewpager);

        durationBar = $(R.id.bar_time);//左右的显示时间的
        durationBar.setPoint(BitmapFactory.decodeResource(getResources(), R.drawable.ic_double_bar_left),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_double_bar_right),
                20);
        durationBar.setMinValue(minDuration);
        durationBar.setMaxValue(maxDuration);

        // At creation a handle is drawn only for a non-kok in or out animation, showing its anim
        // duration.
        if (inAnim != null && !inAnim.isKok()) {
            durationBar.setLeftProgress(inAnim.getAnimDuration());
        } else {
            durationBar.setIsDrawLeft(false);
        }

        if (outAnim != null && !outAnim.isKok()) {
            durationBar.setRightProgress(outAnim.getAnimDuration());
        } else {
            durationBar.setIsDrawRight(false);
        }

        // isLeft and isKok remember the last handle moved, so onUp knows which type to push.
        durationBar.addDoubleListener(new DoubleHeadedDragBar.OnDoubleDragListener() {
            boolean isLeft = false;
            boolean isKok = false;

            @Override
            public void onDown() {
                animListener.onVideoPause();
            }

            @Override
            public void onLeft(float pos) {
                isLeft = true;
                isKok = false;
                if (inAnim != null) {
                    isKok = inAnim.isKok();
                    if (isKok) {
                        inAnim.setCycleDuration(pos);
                        inAnim.setAnimDuration(maxDuration);
                    } else {
                        inAnim.setAnimDuration(pos);
                    }
                }
            }

            @Override
            public void onRight(float pos) {
                isLeft = false;
                isKok = false;
                if (outAnim != null) {
                    isKok = outAnim.isKok();
                    if (isKok) {
                        outAnim.setCycleDuration(pos);
                        outAnim.setAnimDuration(maxDuration);
                    } else {
                        outAnim.setAnimDuration(pos);
                    }
                }
            }

            @Override
            public void onUp() {
                // Kok wins over side, e.g. releasing the right handle of a non-kok out animation
                // sends setAnim(2), a kok one sends setAnim(3).
                setAnim(isKok ? 3 : (isLeft ? 1 : 2));
            }
        });

        cycleSeekBar = $(R.id.bar_cycle_duration);
        if (groupAnim != null) {
            // Maps seconds to seek bar units; with a cycle of 2.5, cycleMax 5 and a max of 100
            // this gives 50, and with no group animation 1 second is shown.
            cycleSeekBar.setProgress((int) (groupAnim.getCycleDuration() / cycleMax * cycleSeekBar.getMax()));
        } else {
            cycleSeekBar.setProgress((int) (1.0f / cycleMax * cycleSeekBar.getMax()));
        }
        cycleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Inverse of the mapping above; a value of 0 is raised to 0.01 so the cycle
                    // duration never reaches zero.
                    float cycleDuration = (float) progress / cycleSeekBar.getMax() * cycleMax;
                    if (cycleDuration <= 0) {
                        cycleDuration = 0.01f;
                    }
                    // Relies on pages 0, 1 and 2 being in, out and group; in and out only take the
                    // value when kok.
                    if (currentPage == 0) {
                        if (inAnim != null && inAnim.isKok()) {
                            inAnim.setCycleDuration(cycleDuration);
                        }
                    } else if (currentPage == 1) {
                        if (outAnim != null && outAnim.isKok()) {
                            outAnim.setCycleDuration(cycleDuration);
                        }
                    } else if (currentPage == 2) {
                        if (groupAnim != null) {
                            groupAnim.setCycleDuration(cycleDuration);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The change is pushed only on release, always as type 3.
                if (currentPage == 0) {
                    if (inAnim != null && inAnim.isKok()) {
                        setAnim(3);
                    }
                } else if (currentPage == 1) {
                    if (outAnim != null && outAnim.isKok()) {
                        setAnim(3);
                    }
                } else if (currentPage == 2) {
                    if (groupAnim != null) {
                        setAnim(3);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        flColor = $(R.id.fl_color);
        colorScroll = $(R.id.hsv_color);
        colorView = $(R.id.color);
        colorView.setColorChangedListener((value,fromUser) -> {
            onColorChanged(value,fromUser);
        });
        // setSelectColor returns the scroll offset of the chosen swatch.
        int pos = colorView.setSelectColor(color);
        colorScroll.smoothScrollTo(pos, 0);
    }

    private void onColorChanged(int color,final int isPosInit) {
        this.color = color;
        if (animListener != null) {
            animListener.changKokColor(color);
        }
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * The URLs travel in the arguments bundle and are read back in onAttach, before onCreateView
     * runs init.
     */
    public static SubtitleAnimFragment newInstance(String type, String path) {
        SubtitleAnimFragment fragment = new SubtitleAnimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_url", type);
        bundle.putString("data_url", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Pads get a four-column grid layout; other devices get a single row.
        isPad= SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad){
            columns=4;
            singleRow=false;
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_anim, container, false);
        }else {
            columns=1;
            singleRow=true;
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_anim, container, false);
        }

        // initView must come first: init and its callbacks use loadingView, sortRecycler and the
        // pager.
        initView();
        init();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            restoreSelect();
        }
    }

    /**
     * Applies the item at selectedIndex on the current page; it returns early until the created
     * flag is set or when the page has no item there.
     */
    private void onSelectedAnim() {
        if (!created) {
            return;
        }
        sortAdapter.setCurrent(currentKey);
        AnimInfo anim = (AnimInfo) pageAdapter.getItem(currentPage,selectedIndex);
        if (anim == null) {
            return;
        }
        // Item 0 and downloaded items are used at once; others start a download and end the
        // selection, and only items whose anim id is still -1 are registered.
        if (selectedIndex==0||anim.isDownloaded()) {
            anim = findOrCopyAnim(anim);
            anim.setAnimType(animType);
            if (selectedIndex!=0) {
                if (anim.getAnimId() == -1) {
                    if (!registerAnim(anim)) {
                        return;
                    }
                }
            }
        } else {
            pageAdapter.download(currentPage, selectedIndex);
            return;
        }

        if (animType == 1) {
            // Takes the duration from the matching handle, falling back to 1 second when it is at
            // or below minDuration, e.g. a left handle at 0.1 gives 1.
            float progress = durationBar.getLeftProgress() <= minDuration ? 1 : durationBar.getLeftProgress();
            if (anim.isKok()) {
                anim.setCycleDuration(progress);
            } else {
                anim.setAnimDuration(progress);
            }
            // Index 0 empties the slot, and group is cleared because it cannot coexist with in or
            // out.
            inAnim = selectedIndex==0 ? null : anim;
            groupAnim = null;
        } else if (animType == 2) {
            float progress = durationBar.getRightProgress() <= minDuration ? 1 : durationBar.getRightProgress();
            if (anim.isKok()) {
                anim.setCycleDuration(progress);
            } else {
                anim.setAnimDuration(progress);
            }
            outAnim = selectedIndex==0 ? null : anim;
            groupAnim = null;
        } else if (animType == 3) {
            outAnim = null;
            inAnim = null;
            groupAnim = selectedIndex==0 ? null : anim;
        }

        // Kok animations are always pushed as type 3 and also resend the current color.
        if (anim.isKok()) {
            setAnim(3);
            animListener.changKokColor(color);
        } else {
            setAnim(animType);
        }
    }

    /**
     * Shows the first stored animation in the order in, out, group, so with both in and out set
     * the in tab is shown.
     */
    private void restoreSelect() {
        if (pageAdapter==null){
            return;
        }
        AnimInfo animInfo = null;
        if (inAnim != null) {
            animInfo = inAnim;
        } else if (outAnim != null) {
            animInfo = outAnim;
        } else if (groupAnim != null) {
            animInfo = groupAnim;
        }
        // With nothing stored, goes back to the first page, checks item 0 and treats the type as
        // in.
        if (animInfo == null) {
            sortAdapter.setLastCheck(0);
            sortRecycler.scrollToPosition(0);
            int oldPage = currentPage;
            viewPager.setCurrentItem(0, true);
            pageAdapter.changePage(oldPage, 0);
            currentKey = sortAdapter.getCurrent();
            pageAdapter.setChecked(currentKey, 0);
            pageAdapter.scrollTo(0, 0);
            currentPage = 0;
            animType = 1;
        } else {
            animType = animInfo.getAnimType();
            // Maps type 1, 2, 3 to strip index 0, 1, 2.
            if (animType == 1) {
                sortAdapter.setLastCheck(0);
            } else if (animType == 2) {
                sortAdapter.setLastCheck(1);
            } else if (animType == 3) {
                sortAdapter.setLastCheck(2);
            }
            int lastPage = currentPage;
            // A negative checked index becomes page 0.
            currentPage = sortAdapter.getChecked();
            if (currentPage < 0) {
                currentPage = 0;
            }
            pageAdapter.changePage(lastPage, sortAdapter.getChecked());
            sortRecycler.scrollToPosition(currentPage);
            viewPager.setCurrentItem(currentPage, false);
            selectedIndex = pageAdapter.getPosition(currentPage,animInfo.getResourceId());
            pageAdapter.setCheckedResource(currentPage, animInfo.getResourceId());
        }
        // flColor is non-null only once initView has run.
        if (null != flColor) {
            int pos = colorView.setSelectColor(color);
            colorScroll.smoothScrollTo(pos, 0);
        }

        showTime();
    }

    /**
     * Always sends all three animations, so the host gets the full state, then refreshes the
     * controls.
     */
    private void setAnim(int type) {
        animListener.updateAnim(type,inAnim, outAnim, groupAnim);
        showTime();
    }

    /**
     * Sets handle values (cycle duration for kok, anim duration otherwise) and decides which
     * controls the current page shows; it does nothing before the views exist.
     */
    private void showTime() {
        if (durationBar == null) {
            return;
        }

        if (inAnim != null) {
            durationBar.setLeftProgress(inAnim.isKok() ? inAnim.getCycleDuration() : inAnim.getAnimDuration());
        } else {
            durationBar.setIsDrawLeft(false);
        }

        if (outAnim != null) {
            durationBar.setRightProgress(outAnim.isKok() ? outAnim.getCycleDuration() : outAnim.getAnimDuration());
        } else {
            durationBar.setIsDrawRight(false);
        }
        // The duration bar stays visible on the in or out page while either animation exists,
        // since both share it; the color strip appears only for a kok animation of that page.
        if (currentPage == 0) {
            cycleSeekBar.setVisibility(View.GONE);
            flColor.setVisibility(View.GONE);
            if (inAnim == null) {
                durationBar.setVisibility(outAnim == null ? View.GONE : View.VISIBLE);
            } else {
                durationBar.setVisibility(View.VISIBLE);
                if (inAnim.isKok()) {
                    flColor.setVisibility(View.VISIBLE);
                }
            }
        } else if (currentPage == 1) {
            cycleSeekBar.setVisibility(View.GONE);
            flColor.setVisibility(View.GONE);
            if (outAnim == null) {
                durationBar.setVisibility(inAnim == null ? View.GONE : View.VISIBLE);
            } else {
                durationBar.setVisibility(View.VISIBLE);
                if (outAnim.isKok()) {
                    flColor.setVisibility(View.VISIBLE);
                }
            }
        } else if (currentPage == 2) {
            durationBar.setVisibility(View.GONE);
            flColor.setVisibility(View.GONE);
            if (groupAnim == null) {
                cycleSeekBar.setVisibility(View.GONE);
            } else {
                if (groupAnim.isKok()) {
                    flColor.setVisibility(View.VISIBLE);
                }
                cycleSeekBar.setVisibility(View.VISIBLE);
                // A cycle at or below 0.0001 is shown as 1 second, e.g. 1 second with cycleMax 3
                // and a max of 100 gives progress 33.
                float cycle = groupAnim.getCycleDuration() <= 0.0001f ? 1.0f : groupAnim.getCycleDuration();
                int progress = (int) (cycle / cycleMax * cycleSeekBar.getMax());
                cycleSeekBar.setProgress(progress);
            }
        }
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Null resets to no animations, a 3 second bar, blue and a cycleMax of 5; otherwise
     * maxDuration is the subtitle duration as converted by Utils.ms2s, and cycleMax is that value
     * capped at 5.
     */
    public void applyWordInfo(WordInfoExt animInfo) {
        if (animInfo == null) {
            this.inAnim = null;
            this.outAnim = null;
            this.groupAnim = null;
            maxDuration = 3;
            color = 0xFF0000FF;
            cycleMax = 5;
        } else {
            this.inAnim = animInfo.getAnimIn();
            this.outAnim = animInfo.getAnimOut();
            this.groupAnim = animInfo.getAnimGroup();
            maxDuration = Utils.ms2s(animInfo.getDuration());
            color = animInfo.getCaptionItem().getKtvColor();
            cycleMax = Math.min(5, Utils.ms2s(animInfo.getDuration()));
        }
        // Before onCreateView the views are null, so only the fields change and initView reads
        // them later.
        if (durationBar != null) {
            durationBar.setMaxValue(maxDuration);
            durationBar.setMinValue(minDuration);
            showTime();
            if (null != flColor) {
                int pos = colorView.setSelectColor(color);
                colorScroll.smoothScrollTo(pos, 0);
            }
        }
    }
}
