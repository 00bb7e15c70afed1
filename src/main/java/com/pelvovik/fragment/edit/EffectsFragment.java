/*
 * Shows a picture-effects panel: a horizontal category bar (sortRecycler) above a ViewPager2 that
 * has one page of effect items per category, with the categories loaded through SortModel from the
 * type and data URLs. Choosing an item runs applyEffect, which previews an EffectInfo through the
 * host's VideoHandlerListener. Confirming with btnSure or back runs onBackPressed, which writes
 * the effect into the edit data handler; on phone this is done by addEffect, and on pad
 * updateEffect already did it during selection. The fields effectInfo, filterInfo, isExisting,
 * applied and addedToEditor carry one editing session across these calls, and onBackPressed resets
 * them. On phone the bar has an extra "none" entry at position 0, so bar positions are page
 * indices plus one; on pad the two match.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;

import java.util.ArrayList;

/**
 * 设置特效标签面板
 * 特效编辑
 */
public class EffectsFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach; every preview, seek and edit-data call goes through it.
     */
    private VideoHandlerListener videoListener;
    private String typeUrl;
    private String dataUrl;
    private int minVersion;
    private RecyclerView sortRecycler;
    private ViewPager2 viewPager;
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    private SortModel sortModel;
    private CustomLoadingView loadingView;
    /**
     * Entries shown in the category bar; on phone index 0 is the "none" entry with id "0".
     */
    private final ArrayList<ISortApi> allItems = new ArrayList<>();
    /**
     * Only the real categories, one per ViewPager2 page, so pageItems.get(pageIndex) is the
     * category of the visible page.
     */
    private final ArrayList<ISortApi> pageItems = new ArrayList<>();

    private int pageIndex = 0;
    private String selectedId;
    private int selectedIndex;
    private String category;
    /**
     * Item picked on the current page; null means nothing has been picked, or "none" was chosen.
     */
    private EffectFilterInfo filterInfo;
    private EffectInfo effectInfo;
    /**
     * True only after setEffect; selects the edit-existing branches in applyEffect, updateEffect
     * and onBackPressed.
     */
    private boolean isExisting = false;
    /**
     * Filter id the existing effect had when restoreSelect ran, or -1; if the effect is confirmed
     * with the same id, the handler's last operation is undone before re-adding.
     */
    private int originalFilterId = -1;
    /**
     * For an existing effect, stays false until the first selection removes the original from the
     * edit data; restoreSelect sets it true straight away for new effects.
     */
    private boolean applied = false;
    private boolean isPad = false;
    private String selectedValue;
    /**
     * Whether effectInfo is already in the edit data; this decides between the handler's addEffect
     * and replaceEffect.
     */
    private boolean addedToEditor = false;

    /**
     * The three values are stored under keys that onAttach reads back.
     */
    public static EffectsFragment newInstance(String typeUrl, String dataUrl, int minVersion) {

        Bundle args = new Bundle();
        args.putString("type_url", typeUrl);
        args.putString("data_url", dataUrl);
        args.putInt("param_min_ver", minVersion);
        EffectsFragment fragment = new EffectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Confirms the session and always returns -1. With nothing picked, or on pad, it only disables
     * seeking; for an existing effect it re-tags and re-adds it; for a new one it calls addEffect
     * if enough time remains.
     */
    @Override
    public int onBackPressed() {
        if (filterInfo == null || isPad) {
            videoListener.setSeekEnabled(false);
        } else {
            if (isExisting) {
                if (applied) {
                    // When the picked filter equals the one the effect had on opening, the
                    // handler's last operation is undone before the effect is added back.
                    if (effectInfo.getFilterId() == originalFilterId) {
                        videoListener.getEditDataHandler().undo();
                    }
                    // The tag is refreshed from filterInfo so the stored effect reflects the
                    // picked item; a fresh tag with a random id is made only if none exists.
                    EffectsTag tag = (EffectsTag) effectInfo.getTag();
                    if (tag == null) {
                        tag = new EffectsTag(filterInfo.getFile(), filterInfo.getName(), filterInfo.getType(), Utils.getRandomId());
                    }
                    tag.setEffectType(filterInfo.getType());
                    tag.setName(filterInfo.getName());
                    tag.setUrl(filterInfo.getUrl());
                    tag.setCategory(filterInfo.getCategory());
                    tag.setResourceId(filterInfo.getResourceId());
                    tag.setDataId(filterInfo.getId());
                    effectInfo.setTag(tag);
                    videoListener.getEditDataHandler().addEffect(effectInfo, false);
                }
                videoListener.setSeekEnabled(true);
            } else {
                int currentPosition = videoListener.getCurrentPosition();
                float start = Utils.ms2s(currentPosition);
                // End of the visible content in seconds, excluding the ending segment. Example:
                // duration 10000 ms, ending 1000 ms and playhead 8900 ms give 9.0 − 8.9 = 0.1 s,
                // which is below 0.2, so the add fails.
                float showLastTime = Utils.ms2s(videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
                float duration = showLastTime - start;
                if (duration < 0.2f) {
                    onToast(getString(R.string.add_failed));
                    videoListener.setSeekEnabled(false);
                    // This early return skips the reset below, so effectInfo, filterInfo and the
                    // flags survive for another try.
                    return -1;
                }
                if (isPad) {
                    videoListener.setSeekEnabled(true);
                } else {
                    // addEffect returns true only for time effects, so seeking is re-enabled only
                    // in that case.
                    boolean post = addEffect();
                    videoListener.setSeekEnabled(post);
                }
                if (effectInfo != null) {
                    EffectsTag effectsTag = (EffectsTag) effectInfo.getTag();
                    if (effectsTag != null && !isPad) {
                        videoListener.onTimeChanged(effectsTag.getNId());
                    }
                }
            }
        }

        if (effectInfo != null) {
            // Start time is in seconds; for example, 2.5 becomes a seek to 2500 ms.
            videoListener.onSeekTo((int) (effectInfo.getStartTime() * 1000), true);
        }
        // Clearing the session means the next opening starts as a new effect unless setEffect is
        // called again.
        effectInfo = null;
        filterInfo = null;
        isExisting = false;
        addedToEditor = false;
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener.
        videoListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
            minVersion = getArguments().getInt("param_min_ver");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the layout and also decides, throughout the class, whether the "none" bar entry
        // exists.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_effects, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_effects, container, false);
        }
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
        });
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_picture_effects);
        // initView must run first because init uses sortRecycler and loadingView.
        initView();
        init();
        return rootView;
    }

    /**
     * Keeps the category bar in step with swipes. Pages 0 and 1 scroll the bar to the same index;
     * later pages scroll it to one past, so page 3 scrolls to 4.
     */
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
            // pageItems has one entry per page, so position always indexes a real category.
            selectedId = pageItems.get(position).getId();
            sortAdapter.setCurrent(selectedId);
            if (position <= 1) {
                sortRecycler.scrollToPosition(position);
            } else {
                sortRecycler.scrollToPosition(position + 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sortModel != null) {
            // Releases the category loader; sortModel is null when either URL was missing.
            sortModel.recycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && pageAdapter != null) {
            // Posted so that restoreSelect runs after pending view work; skipped until initPages
            // has built the adapter.
            viewPager.post(this::restoreSelect);
        }
    }

    /**
     * Builds or rebuilds the pages after categories load. The starting page comes from the
     * existing effect's category, and the selection listener drives applyEffect.
     */
    private void initPages() {
        if (pageAdapter != null) {
            // The previous adapter is released before being replaced, since onSort can run again
            // on reload.
            pageAdapter.release();
        }
        pageIndex = 0;
        if (effectInfo != null && isExisting) {
            EffectsTag tag = (EffectsTag) effectInfo.getTag();
            if (tag != null && !TextUtils.isEmpty(tag.getCategory())) {
                category = tag.getCategory();
                sortAdapter.setCurrent(category);
                // On phone getChecked() counts the "none" entry, so subtracting 1 gives the page index. A
                // negative result is clamped to 0 below.
                if (sortAdapter.getChecked() >= 0) {
                    pageIndex = isPad ? sortAdapter.getChecked() : sortAdapter.getChecked() - 1;
                    sortRecycler.scrollToPosition(pageIndex);
                }
            }
        }
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        pageAdapter = new EditDataPageAdapter(this, pageItems, dataUrl, "specialeffects", false, 4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int categoryIndex, Object value, ISortApi categoryItem) {
                // An item is applied only if the host allows adding at the playhead; otherwise the
                // page's check is cleared with -1.
                if (videoListener.isCanAdd(videoListener.getCurrentPosition())) {
                    pageAdapter.setChecked(categoryItem.getId(), categoryIndex);
                    selectedId = categoryItem.getId();
                    // The category recorded into new tags is the id of the category whose item was
                    // picked.
                    category = selectedId;
                    selectedIndex = categoryIndex;
                    selectedValue = (String) value;
                    applyEffect();
                } else {
                    // 添加失败
                    pageAdapter.setChecked(categoryItem.getId(), -1);
                }
            }

            @Override
            public void onData(int index, ArrayList items) {
                // Pages load their data independently; only the visible page hides the spinner and
                // restores the selection.
                if (index == pageIndex) {
                    loadingView.setVisibility(View.GONE);
                    selectedId = pageItems.get(index).getId();
                    restoreSelect();
                }
            }
        });
        pageAdapter.setEditor(videoListener.getEditor(), videoListener.getEditorVideo());
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(pageIndex, false);
        // pageItems is non-empty here because onSort calls initPages only then. Keeping every page
        // alive lets all categories load their data up front.
        viewPager.setOffscreenPageLimit(pageItems.size());
        viewPager.registerOnPageChangeCallback(callback);
    }


    /**
     * index is a bar position. On pad it is the page index; on phone 0 means "none" and other
     * positions are one past their page.
     */
    private void onSortItemClick(int index, String id) {
        if (isPad) {
            selectedId = id;
            // The old page is captured before pageIndex changes so that changePage receives both
            // ends.
            int oldPage = pageIndex;
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index, true);
            }
            if (pageAdapter != null) {
                pageAdapter.changePage(oldPage, index);
                pageAdapter.scrollTo(index, 0);
            }
            pageIndex = index;
        } else {
            if (index == 0) {
                sortAdapter.setNoneChecked(true);
                if (pageAdapter != null) {
                    pageAdapter.setChecked(selectedId, -1);
                }
                filterInfo = null;
                if (effectInfo != null) {
                    // Picking "none" on an existing effect keeps it on the timeline but gives it
                    // filter id 0 and a "no effect" tag whose duration is converted from seconds
                    // to milliseconds.
                    EffectsTag tag = new EffectsTag("", getString(R.string.vemultitrack_no_effect), null, Utils.getRandomId());
                    tag.setCategory("0");
                    tag.setResourceId("0");
                    tag.setDataId(0);
                    tag.setDuration(Utils.s2ms(effectInfo.getDuration()));
                    effectInfo.setTag(tag);
                    effectInfo.setFilterId(0);
                    videoListener.getEditDataHandler().replaceEffect(effectInfo, false);
                    videoListener.updateEffect(effectInfo, null, Utils.s2ms(effectInfo.getStartTime()));
                } else {
                    // With no effect being edited, an empty EffectInfo at position 0 is sent as
                    // the preview.
                    videoListener.updateEffect(new EffectInfo(), null, 0);
                }
            } else {
                // Shifts past the "none" entry so index becomes a page index.
                index--;
                selectedId = id;
                int oldPage = pageIndex;
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, true);
                }
                if (pageAdapter != null) {
                    pageAdapter.changePage(oldPage, index);
                    pageAdapter.scrollTo(index, 0);
                }
                pageIndex = index;
            }
        }
    }

    private void init() {
        // At this point allItems holds at most the "none" entry; the real categories arrive later
        // in onSort.
        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (index, item) -> onSortItemClick(index, item));
        if (isPad) {
            sortAdapter.addAll(allItems, 0);
            sortAdapter.setNone(false);
            sortAdapter.setNoneChecked(false);
        } else {
            allItems.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
            // The second argument is 1 on phone and 0 on pad, matching whether the "none" entry
            // leads the list.
            sortAdapter.addAll(allItems, 1);
            sortAdapter.setNone(true);
            sortAdapter.setNoneChecked(true);
        }

        // Loading starts only when both URLs were passed to newInstance; otherwise only an error
        // is shown.
        if (!TextUtils.isEmpty(typeUrl) && !TextUtils.isEmpty(dataUrl)) {
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "specialeffects", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String error) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(error);
                }

                @Override
                public void onSort(ArrayList<ISortApi> sortModels) {
                    // Both lists are rebuilt from scratch on every result, so the "none" entry
                    // must be re-inserted.
                    allItems.clear();
                    pageItems.clear();
                    if (!isPad) {
                        allItems.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
                    }
                    if (sortModels != null && sortModels.size() > 0) {
                        for (int i = 0; i < sortModels.size(); i++) {
                            ISortApi sortModel = sortModels.get(i);
                            // Categories named "Freeze-Frame" or "定格" (after trimming) get neither
                            // a bar entry nor a page.
                            if ("Freeze-Frame".equals(sortModel.getName().trim()) || "定格".equals(sortModels.get(i).getName().trim())) {
                                continue;
                            }
                            pageItems.add(sortModel);
                            allItems.add(sortModel);
                        }
                    }
                    if (isPad) {
                        sortAdapter.addAll(allItems, 0);
                    } else {
                        sortAdapter.addAll(allItems, 1);
                    }
                    // An empty result, including one made empty by that filter, is shown as a load
                    // failure.
                    if (pageItems.size() <= 0) { //没有结果
                        onFailed(getString(R.string.data_null)); //加载失败
                    } else {
                        initPages();
                    }
                }
            });
            sortModel.getApiSort(minVersion);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        }
    }

    private void initView() {
        sortRecycler = $(R.id.rv_sort);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Retry is possible only when the loader exists, which means both URLs were given.
                if (sortModel != null) {
                    sortModel.getApiSort(minVersion);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Syncs the bar, page and checked item with the session. A new session selects the first page
     * with nothing checked and marks applied. An existing effect jumps to its category page,
     * checks its item and records originalFilterId.
     */
    private void restoreSelect() {
        originalFilterId = -1;
        if (effectInfo == null || !isExisting) {
            applied = true;
            if (isPad) {
                sortAdapter.setLastCheck(0);
                sortAdapter.setNoneChecked(false);
            } else {
                sortAdapter.setLastCheck(1);
                sortAdapter.setNoneChecked(true);
            }
            sortRecycler.scrollToPosition(0);
            int oldPage = pageIndex;
            viewPager.setCurrentItem(0, true);
            pageAdapter.changePage(oldPage, 0);
            // The bar's current id becomes selectedId so that page 0 shows no checked item.
            selectedId = sortAdapter.getCurrent();
            pageAdapter.setChecked(selectedId, -1);
            pageAdapter.scrollTo(0, 0);
            pageIndex = 0;
            return;
        }
        applied = false;
        EffectsTag tag = (EffectsTag) effectInfo.getTag();
        if (tag == null || TextUtils.isEmpty(tag.getCategory())) {
            // Without a tag category, nothing is selected and applied stays false with
            // originalFilterId -1.
            return;
        }
        originalFilterId = effectInfo.getFilterId();
        category = tag.getCategory();
        sortAdapter.setCurrent(category);
        sortAdapter.setNoneChecked(false);
        if (sortAdapter.getChecked() >= 0) {
            int oldPage = pageIndex;
            // Example: on phone, a category at bar position 3 maps to page 2; a result of -1 is
            // clamped to 0.
            pageIndex = isPad ? sortAdapter.getChecked() : sortAdapter.getChecked() - 1;
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            pageAdapter.changePage(oldPage, pageIndex);
            sortRecycler.scrollToPosition(pageIndex);
        }
        viewPager.setCurrentItem(pageIndex, false);
        // The item is located on its page by the tag's resource id.
        selectedIndex = pageAdapter.getPosition(pageIndex, tag.getResourceId());
        pageAdapter.setChecked(tag.getCategory(), selectedIndex);
    }


    /**
     * set EffectInfo edit
     */
    public void setEffect(EffectInfo effectInfo) {
        // Must be called before the panel restores its selection for the effect to open in edit
        // mode; addedToEditor is true because the effect is already in the edit data.
        this.effectInfo = effectInfo;
        isExisting = true;
        addedToEditor = true;
    }

    /**
     * Previews the item at selectedIndex on the current page. The filter file must already be
     * registered (non-zero id); otherwise a downloading toast is shown and nothing changes.
     */
    private void applyEffect() {
        // Remove "none" label
        sortAdapter.setNoneChecked(false);
        sortAdapter.setCurrent(selectedId);
        filterInfo = (EffectFilterInfo) pageAdapter.getItem(pageIndex, selectedIndex);
        // Also stops before the view is created, leaving filterInfo set but nothing previewed.
        if (null == filterInfo || !created) {
            return;
        }
        int filterId = EffectManager.getInstance().getRegistered(filterInfo.getFile());
        if (0 == filterId) {
            onToast(getString(R.string.dialog_download_ing));
            return;
        }

        float start, end;

        // Only new effects need to calculate
        if (isExisting || (videoListener.getEditor().isPlaying() && effectInfo != null)) {
            start = effectInfo.getStartTime();
            end = effectInfo.getEndTime();
        } else {
            float currentPos = Utils.ms2s(videoListener.getCurrentPosition());
            float showLast = Utils.ms2s(videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
            // Example: showLast 10.0 s with the playhead at 10.0 gives start 9.8.
            start = currentPos >= showLast ? showLast - .2f : currentPos;
            if ("定格".equals(filterInfo.getType())) {
                if (filterInfo.getDuration() == 0) {
                    // A 定格 item with no duration is given a default of 3 seconds, so the check
                    // below adds no further time.
                    filterInfo.setDuration((int) Utils.ms2s(3000));
                }
            }
            end = start + filterInfo.getDuration();
            if (filterInfo.getDuration() <= 0) {
                end += Utils.ms2s(3000);
            }
            // Example continued: with a 0 duration, end = 9.8 + 3 = 12.8, which is clamped to
            // 10.0.
            end = Math.min(end, showLast);
        }
        if (isExisting && effectInfo != null) {
            // The first pick on an existing effect removes the original from the edit data once;
            // later picks only swap its filter id.
            if (!applied) {
                applied = true;
                addedToEditor = true;
                videoListener.getEditDataHandler().removeEffect(effectInfo, true);
            }
            if (isPad) {
                if (applied) {
                    videoListener.getEditDataHandler().removeEffect(effectInfo, false);
                }
            }
            effectInfo.setFilterId(filterId);
        } else {
            if (isPad) {
                videoListener.getEditDataHandler().removeEffect(effectInfo, false);
            }
            // New effects get a fresh EffectInfo on every pick. Duration is set only when clamping
            // shortened the range; for example, a 3 s item in 9.8–10.0 gets 0.2.
            effectInfo = new EffectInfo(filterId);
            float duration = end - start;
            if (duration < filterInfo.getDuration()) {
                effectInfo.setDuration(duration);
            }
            effectInfo.setTimelineRange(start, end);
        }
        if (isPad) {
            // On pad the pick is written to the edit data immediately, replacing effectInfo.
            updateEffect();
        }
        videoListener.updateEffect(effectInfo, null, Utils.s2ms(start));
    }

    /**
     * Phone confirm step for a new effect: clears the preview, then builds and stores a fresh
     * EffectInfo. Returns true only for time effects; every other path returns false.
     */
    private boolean addEffect() {
        if (null == filterInfo) {
            return false;
        }

        float start, end;
        videoListener.updateEffect(null, null, -1);
        effectInfo = new EffectInfo(filterInfo.getCoreFilterId());
        if (getString(R.string.effcet_time).equals(filterInfo.getType())) {
            setupTimeEffect();
            return true;
        } else {
            int filterId = EffectManager.getInstance().getRegistered(filterInfo.getFile());
            if (0 != filterId) {
                float currentPos = Utils.ms2s(videoListener.getCurrentPosition());
                float showLast = Utils.ms2s(videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
                // Start is capped 0.2 s before the visible end; for example, showLast 10.0 with
                // the playhead at 9.9 gives 9.8.
                start = currentPos >= (showLast - .2f) ? (showLast - .2f) : currentPos;
                end = start + filterInfo.getDuration();
                // True when the item's duration is zero, so a default of 3 s is used.
                if (Math.abs(start - end) < 0.0001f) {
                    end += Utils.ms2s(3000);
                }

                if ("定格".equals(filterInfo.getType())) {
                    // 定格 items pass selectedValue to the host and skip clamping, so their end can
                    // exceed showLast.
                    videoListener.updateEffect(null, selectedValue, Utils.s2ms(start));
                } else {
                    end = Math.min(end, showLast);
                }

                effectInfo.setTimelineRange(start, end);
                float duration = end - start;
                if (duration < filterInfo.getDuration()) {
                    // Duration 0 is stored when the range fits the item's full length.
                    effectInfo.setDuration(duration);
                } else {
                    effectInfo.setDuration(0.0f);
                }

                EffectsTag tag = new EffectsTag(filterInfo.getFile(), //
                        filterInfo.getName(), filterInfo.getType(), Utils.getRandomId()); //
                tag.setCategory(category);
                tag.setResourceId(filterInfo.getResourceId());
                tag.setDataId(filterInfo.getId());
                tag.setDuration(Utils.s2ms(filterInfo.getDuration()));
                effectInfo.setTag(tag);

                // A new effect is added; one already in the edit data is replaced.
                if (!addedToEditor) {
                    videoListener.getEditDataHandler().addEffect(effectInfo, true);
                } else {
                    videoListener.getEditDataHandler().replaceEffect(effectInfo, false);
                }
                videoListener.onEffectSelected(effectInfo.getFilterId(), filterInfo.getName());
            } else {
                onToast(getString(R.string.dialog_download_ing));
            }
        }
        return false;
    }

    /**
     * Turns the effectInfo prepared by the caller into a time effect. The type is SLOW or REPEAT
     * when the item name matches, otherwise NONE. The range runs from the playhead for up to 5000
     * ms; for example, a playhead of 4000 ms with 8000 ms total and a 1000 ms ending gives
     * 4000–7000 ms.
     */
    private void setupTimeEffect() {
        EffectsTag tag = new EffectsTag();
        EffectType timeEffectType = EffectType.NONE;
        tag.setName(getString(R.string.effcet_time));
        if (filterInfo.getName().equals(getString(R.string.effect_time_slow))) {
            tag.setName(getString(R.string.effect_time_slow));
            timeEffectType = EffectType.SLOW;
        } else if (filterInfo.getName().equals(getString(R.string.effect_time_repeat))) {
            tag.setName(getString(R.string.effect_time_repeat));
            timeEffectType = EffectType.REPEAT;
        }

        int start = videoListener.getCurrentPosition();
        int end = Math.min(start + 5000, videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
        tag.setEffectType("时间");
        tag.setCategory(category);
        tag.setResourceId(filterInfo.getResourceId());
        tag.setDataId(filterInfo.getId());
        effectInfo.setTag(tag);
        effectInfo.setEffectType(timeEffectType);
        effectInfo.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
    }

    /**
     * Pad counterpart of addEffect, run on every pick: rebuilds effectInfo and adds it to the edit
     * data straight away.
     */
    private boolean updateEffect() {
        if (null == filterInfo) {
            return false;
        }

        float start, end;
        videoListener.updateEffect(null, null, -1);
        float showLast = Utils.ms2s(videoListener.getDuration() - videoListener.getEditDataHandler().getEndingDuration());
        // The existing range is read before effectInfo is replaced below; after the replacement it
        // would be lost.
        if (isExisting) {
            start = effectInfo.getStartTime();
            end = effectInfo.getEndTime();
        } else {
            start = 0;
            end = 0;
        }
        effectInfo = new EffectInfo(filterInfo.getCoreFilterId());
        if (getString(R.string.effcet_time).equals(filterInfo.getType())) {
            setupTimeEffect();
            return true;
        } else {
            int filterId = EffectManager.getInstance().getRegistered(filterInfo.getFile());
            if (0 != filterId) {
                if (!isExisting) {
                    float currentPos = Utils.ms2s(videoListener.getCurrentPosition());
                    start = currentPos >= (showLast - .2f) ? (showLast - .2f) : currentPos;
                    end = start + filterInfo.getDuration();
                    if (Math.abs(start - end) < 0.0001f) {
                        end += Utils.ms2s(3000);
                    }
                }

                if ("定格".equals(filterInfo.getType())) {
                    videoListener.updateEffect(null, selectedValue, Utils.s2ms(start));
                } else {
                    end = Math.min(end, showLast);
                }

                effectInfo.setTimelineRange(start, end);
                float duration = end - start;
                if (duration < filterInfo.getDuration()) {
                    effectInfo.setDuration(duration);
                } else {
                    effectInfo.setDuration(0.0f);
                }

                EffectsTag tag = new EffectsTag(filterInfo.getFile(), //
                        filterInfo.getName(), filterInfo.getType(), Utils.getRandomId());
                tag.setCategory(category);
                tag.setResourceId(filterInfo.getResourceId());
                tag.setDataId(filterInfo.getId());
                tag.setDuration(Utils.s2ms(filterInfo.getDuration()));
                effectInfo.setTag(tag);

                // The first write adds the effect with true and later writes use false;
                // addedToEditor is set here because pad has no separate confirm step.
                if (!addedToEditor) {
                    addedToEditor = true;
                    videoListener.getEditDataHandler().addEffect(effectInfo, true);
                } else {
                    videoListener.getEditDataHandler().addEffect(effectInfo, false);
                }

                // Tells the host the tag's NId so it can track the current effect.
                videoListener.onIndexChanged(((EffectsTag) effectInfo.getTag()).getNId());
                videoListener.onEffectSelected(effectInfo.getFilterId(), filterInfo.getName());
            } else {
                onToast(getString(R.string.dialog_download_ing));
            }
        }
        return false;
    }

    /**
     * Public version of onBackPressed's existing-effect commit. It does nothing unless an existing
     * effect was re-picked, and it neither resets the session nor changes seeking.
     */
    public void commitEffectTag() {
        if (!isExisting || !applied || filterInfo == null) {
            return;
        }
        if (effectInfo.getFilterId() == originalFilterId) {
            videoListener.getEditDataHandler().undo();
        }
        EffectsTag tag = (EffectsTag) effectInfo.getTag();
        if (tag == null) {
            tag = new EffectsTag(filterInfo.getFile(), filterInfo.getName(), filterInfo.getType(), Utils.getRandomId());
        }
        tag.setEffectType(filterInfo.getType());
        tag.setName(filterInfo.getName());
        tag.setUrl(filterInfo.getUrl());
        tag.setCategory(filterInfo.getCategory());
        tag.setResourceId(filterInfo.getResourceId());
        tag.setDataId(filterInfo.getId());
        effectInfo.setTag(tag);
        videoListener.getEditDataHandler().addEffect(effectInfo, false);
    }
}
