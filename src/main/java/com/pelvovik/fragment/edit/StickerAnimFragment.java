/*
 * Lets the user choose an in, out or repeating animation for one sticker and previews the choice
 * on the host's video. SortModel loads the animation categories, which fill the tab strip
 * (SortAdapter) and the pages (EditDataPageAdapter). Picking an item runs onSelectedAnim, which
 * fills the inAnim, outAnim or groupAnim slot, copies all three into the sticker in setAnim and
 * asks the host to preview a time window. Repeating excludes in and out: choosing it clears both,
 * and choosing in or out clears it. setSticker must run before the view is created, because
 * initView reads the sticker's duration.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.DoubleHeadedDragBar;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

public class StickerAnimFragment extends BaseFragment
{
    /**
     * Categories from the last onSort call, in tab order; the page adapter and the page-change
     * callback index into this list by position.
     */
    private final ArrayList<ISortApi> sortApis = new ArrayList<>();
    private String currentSortId;
    private int currentPage = 0;
    private StickerInfo sticker;
    private RecyclerView sortList;
    private SortAdapter sortAdapter;
    private ViewPager2 viewPager;
    private EditDataPageAdapter pageAdapter;
    /**
     * Grid columns passed to the page adapter: 4 on pad, 1 otherwise.
     */
    private int spanCount;
    private boolean phoneLayout;
    private SortModel sortModel;
    /**
     * Position of the chosen item within the current page; position 0 is treated as "no animation"
     * and clears the slot.
     */
    private int selectedIndex;
    private CustomLoadingView loadingView;
    /**
     * Animation kind in use: 1 in, 2 out, 3 repeating, matching the types assigned in onSort.
     */
    private int animType;
    private AnimInfo inAnim;
    private AnimInfo outAnim;
    private AnimInfo groupAnim;
    private ExtSeekBar2 cycleSeekBar;
    private DoubleHeadedDragBar timeDragBar;
    private ExtTextView timeText;
    /**
     * Upper limit of the duration drag bar in seconds; setSticker replaces the default with the
     * sticker's own length.
     */
    private float maxDuration = 10.0f;
    private final float minDuration = 0.1f;
    private String typeUrl;
    private String dataUrl;
    /**
     * Makes sure saveStep is called only once each time the menu is shown; onHiddenChanged resets
     * it when the fragment becomes visible again.
     */
    private boolean menuShown = false;
    /**
     * Animations already registered through TemplateUtils; findExistingAnim reuses them so the
     * same code is not registered twice.
     */
    private final ArrayList<AnimInfo> addedAnims = new ArrayList<>();
    private VideoHandlerListener videoHandler;
    private boolean isPad = false;

    /**
     * The two URLs travel in the arguments Bundle and are read back in onAttach under the same
     * keys.
     */
    public static StickerAnimFragment newInstance(String typeUrl, String dataUrl) {
        Bundle args = new Bundle();
        args.putString("type_url", typeUrl);
        args.putString("data_url", dataUrl);
        StickerAnimFragment fragment = new StickerAnimFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host context must implement VideoHandlerListener, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoHandler = (VideoHandlerListener) context;
        if (getArguments() != null) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
        }
    }

    /**
     * When the menu is shown again, the tabs and checked item are synced with the sticker's
     * current animations. The cycle bar proportion is then recomputed: a 5000 ms sticker gives 100
     * / 5 = 20.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            menuShown = false;
            if (pageAdapter != null) {
                restoreSelect();
            }
            if (sticker != null) {
                cycleSeekBar.setProportion(100.0F / (sticker.getDuration() / 1000.0F));
                videoHandler.onTimeChanged(sticker.getId());
            }
        }
    }

    /**
     * initView has to run before init, because init uses loadingView and sortList, which initView
     * looks up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            spanCount = 4;
            rootView = inflater.inflate(R.layout.fragment_edit_pad_sticker_anim, container, false);
            phoneLayout = false;
        } else {
            spanCount = 1;
            rootView = inflater.inflate(R.layout.fragment_edit_sticker_anim, container, false);
            phoneLayout = true;
        }
        $(R.id.btnSure).setOnClickListener(view -> {
            onBackPressed();
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_sticker_anim);
        initView();
        init();
        return rootView;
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
                // A retry refetches the categories only after init has created the model; if it
                // wasn't created, false is returned.
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });
        sortList = $(R.id.rv_sort);
        viewPager = $(R.id.viewpager);
        timeDragBar = $(R.id.dbar_time);
        timeText = $(R.id.tvTime);
        timeDragBar.setPoint(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_double_bar_left),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_double_bar_right),
                20
        );
        // Both heads are measured in seconds, between minDuration and maxDuration. The left head
        // holds the in duration and the right head the out duration.
        timeDragBar.setMinValue(minDuration);
        timeDragBar.setMaxValue(maxDuration);
        if (inAnim == null) {
            timeDragBar.setIsDrawLeft(false);
        } else {
            timeDragBar.setLeftProgress(inAnim.getAnimDuration());
        }
        if (outAnim == null) {
            timeDragBar.setIsDrawRight(false);
        } else {
            timeDragBar.setRightProgress(outAnim.getAnimDuration());
        }
        timeDragBar.addDoubleListener(new DoubleHeadedDragBar.OnDoubleDragListener() {

            // Remembers which head moved last, so onUp previews either the in animation (1) or the
            // out animation (2).
            boolean draggingLeft = false;

            @Override
            public void onDown() {
                videoHandler.onVideoPause();
                // The first drag saves one undo step, under type 31, before any value changes.
                if (!menuShown) {
                    menuShown = true;
                    videoHandler.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_anim), 31);
                }
            }

            @Override
            public void onLeft(float v) {
                draggingLeft = true;
                if (inAnim != null) {
                    inAnim.setAnimDuration(v);
                }
            }

            @Override
            public void onRight(float v) {
                draggingLeft = false;
                if (outAnim != null) {
                    outAnim.setAnimDuration(v);
                }
            }

            @Override
            public void onUp() {
                setAnim(draggingLeft ? 1 : 2);
            }
        });
        cycleSeekBar = $(R.id.bar_cycle_duration);
        cycleSeekBar.setProportion(100F / (sticker.getDuration() / 1000.0f));
        cycleSeekBar.setHideBackground(true);
        if (groupAnim != null) {
            // The cycle bar spans 0 to 3 seconds. A stored cycle of 1.5 s on a bar with max 100
            // gives progress 50; with no group animation the default is a third of max, which is 1
            // s.
            cycleSeekBar.setProgress((int) (groupAnim.getCycleDuration() / 3.0f * cycleSeekBar.getMax()));
        } else {
            cycleSeekBar.setProgress((int) (cycleSeekBar.getMax() * (1 / 3.0f)));
        }
        cycleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (groupAnim == null) {
                    return;
                }
                // Only user drags are written back, so the setProgress calls in initView and
                // setSticker do not change the animation.
                if (b) {
                    float value = (i * 1.0f / cycleSeekBar.getMax()) * 3.0f;
                    // A cycle of zero is stored as 0.01 s instead, so the stored cycle stays above
                    // zero.
                    if (value <= 0) {
                        value = 0.01f;
                    }
                    groupAnim.setCycleDuration(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The repeating animation is previewed once the drag ends, not on every progress
                // step.
                if (groupAnim != null) {
                    setAnim(3);
                }
            }
        });
    }

    private void init() {
        sortAdapter = new SortAdapter(Glide.with(this));
        sortList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (index, construct) -> {
            selectTab(index, construct);
        });
        // If either URL is empty, an error shows at once and no model is created. The false
        // argument is passed through to loadError.
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        } else {
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "ani_sticker", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> newSortApis) {
                    sortApis.clear();
                    sortApis.addAll(newSortApis);
                    for (ISortApi sortApi : sortApis) {
                        // Server names "in", "out" and "repeat" are swapped for localized labels
                        // and tagged with types 1, 2 and 3. Other categories keep their type as
                        // delivered, and that type is later parsed as an int.
                        if ("in".equals(sortApi.getName())) {
                            sortApi.setName(getString(R.string.edit_menu_anim_in));
                            sortApi.setType(String.valueOf(1));
                        } else if ("out".equals(sortApi.getName())) {
                            sortApi.setName(getString(R.string.edit_menu_anim_out));
                            sortApi.setType(String.valueOf(2));
                        } else if ("repeat".equals(sortApi.getName())) {
                            sortApi.setName(getString(R.string.edit_menu_anim_repeat));
                            sortApi.setType(String.valueOf(3));
                        }
                    }
                    sortAdapter.addAll(sortApis, 0);
                    // An empty category list is reported through the same error path as a failed
                    // load.
                    if (sortApis != null && sortApis.size() > 0) {
                        setupPages();
                    } else {
                        onFailed(getString(R.string.data_null));
                    }
                }

                @Override
                public void onFailed(String message) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(message);
                }
            });
            sortModel.getApiSort();
        }
        if (sticker != null) {
            videoHandler.onTimeChanged(sticker.getId());
        }
    }

    /**
     * Both the pager and the page adapter are moved to the tapped tab; oldPage lets changePage
     * know which page is being left.
     */
    private void selectTab(int index, String construct) {
        currentSortId = construct;
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, index);
            pageAdapter.scrollTo(index, 0);
        }
        currentPage = index;
        // Page 2 is handled as the repeating tab, which assumes the categories arrive in the order
        // in, out, repeat. The cycle bar shows only when a group animation exists, and the drag
        // bar only when an in or out animation exists.
        if (currentPage == 2) {
            timeDragBar.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            if (groupAnim == null) {
                cycleSeekBar.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            } else {
                cycleSeekBar.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
            }
        } else {
            cycleSeekBar.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            if (inAnim == null && outAnim == null) {
                timeDragBar.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            } else {
                timeDragBar.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupPages() {
        // The tab strip is hidden when there is at most one category.
        sortList.setVisibility(sortApis.size() <= 1 ? View.GONE : View.VISIBLE);
        if (pageAdapter != null) {
            // A previous adapter is released before a new one replaces it when categories are
            // reloaded.
            pageAdapter.release();
        }
        pageAdapter = new EditDataPageAdapter(this, sortApis, dataUrl, "ani_sticker", phoneLayout, spanCount, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object item, ISortApi sortApi) {
                pageAdapter.setChecked(sortApi.getId(), position);
                currentSortId = sortApi.getId();
                animType = Integer.parseInt(sortApi.getType());
                selectedIndex = position;
                onSelectedAnim();
            }

            @Override
            public void onData(int position, ArrayList datas) {
                // Data arriving for background pages is ignored. The loading view hides and the
                // selection is restored only once the visible page has its data.
                if (position == currentPage) {
                    loadingView.setVisibility(View.GONE);
                    currentSortId = sortApis.get(position).getId();
                    restoreSelect();
                }
            }
        });
        currentPage = 0;
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage, false);
        // The offscreen limit equals the page count, so every category page stays created and can
        // be checked without being visited.
        viewPager.setOffscreenPageLimit(sortApis.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentSortId = sortApis.get(position).getId();
                sortAdapter.setCurrent(currentSortId);
                sortList.scrollToPosition(position);
                // On each page change the slot for that tab's type is reloaded from the sticker,
                // and its resource is checked. If the slot is empty, item 0 ("none") is checked
                // instead.
                ISortApi sortApi = sortAdapter.getCurrentItem();
                if (sortApi != null) {
                    int type = Integer.parseInt(sortApi.getType());
                    AnimInfo action = null;
                    if (type == 1) {
                        inAnim = sticker.getInAnimInfo();
                        action = inAnim;
                    } else if (type == 2) {
                        outAnim = sticker.getOutAnimInfo();
                        action = outAnim;
                    } else if (type == 3) {
                        groupAnim = sticker.getGroupAnimInfo();
                        action = groupAnim;
                    }
                    if (action != null) {
                        selectedIndex = pageAdapter.getPosition(currentPage, action.getResourceId());
                        pageAdapter.setCheckedResource(currentPage, action.getResourceId());
                    } else {
                        pageAdapter.setChecked(currentSortId, 0);
                    }
                }
                showTime();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Picks the tab to show by priority: in first, then out, then repeating.
     */
    private void restoreSelect() {
        AnimInfo action = inAnim;
        if (action == null) {
            action = outAnim;
        }
        if (action == null) {
            action = groupAnim;
        }
        // With no animation set, everything is reset to the first tab with item 0 checked, and
        // animType defaults to in.
        if (action == null) {
            sortAdapter.setLastCheck(0);
            sortList.scrollToPosition(0);
            int oldPage = currentPage;
            viewPager.setCurrentItem(0, true);
            pageAdapter.changePage(oldPage, 0);
            currentSortId = sortAdapter.getCurrent();
            pageAdapter.setChecked(currentSortId, 0);
            pageAdapter.scrollTo(0, 0);
            currentPage = 0;
            animType = 1;
        } else {
            // The tab index is animType minus one, with a negative checked index clamped to 0. The
            // pager then jumps there without smooth scrolling.
            animType = action.getAnimType();
            if (animType == 1) {
                sortAdapter.setLastCheck(0);
            } else if (animType == 2) {
                sortAdapter.setLastCheck(1);
            } else if (animType == 3) {
                sortAdapter.setLastCheck(2);
            }
            currentPage = sortAdapter.getChecked();
            if (currentPage < 0) {
                currentPage = 0;
            }
            pageAdapter.changePage(currentPage, sortAdapter.getChecked());
            sortList.scrollToPosition(currentPage);
            viewPager.setCurrentItem(currentPage, false);
            selectedIndex = pageAdapter.getPosition(currentPage, action.getResourceId());
            pageAdapter.setCheckedResource(currentPage, action.getResourceId());
        }
        showTime();
    }

    /**
     * The animation is added to addedAnims only when TemplateUtils reports that registration
     * succeeded.
     */
    private boolean registerAnim(AnimInfo anim) {
        boolean result = TemplateUtils.registeredAnim(anim);
        if (result) {
            addAnim(anim);
        }
        return result;
    }

    private void addAnim(AnimInfo animInfo) {
        if(animInfo == null) {
            return;
        }
        addedAnims.add(animInfo);
    }

    /**
     * Matches on getCode. A match returns a copy of the earlier registered entry, so changing its
     * type or duration leaves the stored entry alone; with no match the passed item itself comes
     * back.
     */
    private AnimInfo findExistingAnim(AnimInfo anim) {
        AnimInfo targetAnim = anim;
        for (AnimInfo info : addedAnims) {
            if (info.getCode() == anim.getCode()) {
                targetAnim = info.copy();
                break;
            }
        }
        return targetAnim;
    }

    private void onSelectedAnim() {
        // Nothing is applied after onBackPressed clears the sticker, or before the view exists.
        if (sticker == null || !created) {
            return;
        }
        sortAdapter.setCurrent(currentSortId);
        AnimInfo anim = (AnimInfo) pageAdapter.getItem(currentPage, selectedIndex);
        if (anim == null) {
            return;
        }
        // An item that isn't downloaded yet starts its download, and the method returns without
        // applying it. Item 0 is never downloaded.
        if (selectedIndex != 0) {
            if (!anim.isDownloaded()) {
                pageAdapter.download(currentPage, selectedIndex);
                return;
            }
        }
        if (!menuShown) {
            menuShown = true;
            videoHandler.getEditDataHandler().saveStep(context.getString(R.string.edit_menu_anim), 31);
        }
        AnimInfo targetAnim = findExistingAnim(anim);
        targetAnim.setAnimType(animType);
        // An id of -1 means the animation isn't registered yet. If registration fails, the
        // selection is dropped and the slots stay as they were.
        if (selectedIndex != 0 && targetAnim.getAnimId() == -1) {
            if (!registerAnim(targetAnim)) {
                return;
            }
        }
        if (animType == 1) {
            // The current head position becomes the duration. A head at or below the 0.1 s minimum
            // gives a default of 1 s instead.
            targetAnim.setAnimDuration(timeDragBar.getLeftProgress() <= minDuration ? 1F : timeDragBar.getLeftProgress());
            inAnim = selectedIndex == 0 ? null : targetAnim;
            groupAnim = null;
            if (inAnim != null) {
                timeDragBar.setLeftProgress(inAnim.getAnimDuration());
            } else {
                timeDragBar.setIsDrawLeft(false);
            }
        } else if (animType == 2) {
            targetAnim.setAnimDuration(timeDragBar.getRightProgress() <= minDuration ? 1F : timeDragBar.getRightProgress());
            outAnim = selectedIndex == 0 ? null : targetAnim;
            groupAnim = null;
            if (outAnim != null) {
                timeDragBar.setRightProgress(outAnim.getAnimDuration());
            } else {
                timeDragBar.setIsDrawRight(false);
            }
        } else if (animType == 3) {
            // A repeating animation replaces both in and out, and their heads are hidden.
            inAnim = null;
            outAnim = null;
            timeDragBar.setIsDrawLeft(false);
            timeDragBar.setIsDrawRight(false);
            groupAnim = selectedIndex == 0 ? null : targetAnim;
        }
        // 启动播放
        setAnim(animType);
    }

    /**
     * The three slots are written into the sticker before animInfoAll, and then a window is chosen
     * for the host to preview. Every window stops 50 ms short of an end. For example, a sticker
     * starting at 2000 ms with an in duration for which Utils.s2ms gives 1500 previews 2000 to
     * 3450.
     */
    private void setAnim(int type) {
        sticker.setInAnimInfo(inAnim);
        sticker.setOutAnimInfo(outAnim);
        sticker.setGroupAnimInfo(groupAnim);
        sticker.animInfoAll();
        int start = videoHandler.getCurrentPosition();
        int end = start;
        final long INT = 50;
        if (type == 1) {
            start = (int) sticker.getStart();
            if (inAnim == null) {
                end = start - (int) INT;
            } else {
                end = start + Utils.s2ms(inAnim.getAnimDuration()) - (int) INT;
            }
        } else if (type == 2) {
            end = (int) sticker.getEnd() - (int)INT;
            if (outAnim == null) {
                start = (int) (sticker.getStart() + INT);
            } else {
                start = end - Utils.s2ms(outAnim.getAnimDuration());
            }
        } else if (type == 3) {
            // A repeating preview covers the whole sticker, minus the last 50 ms. Any other type
            // keeps the current playback position as both start and end.
            start = (int) sticker.getStart();
            end = (int) sticker.getEnd() - (int) INT;
        }
        videoHandler.onRefresh(true);
        videoHandler.onPreview(-1, start, end);
        showTime();
    }

    /**
     * Returns early before initView has run. Afterwards a group animation shows the cycle bar;
     * otherwise the drag bar shows when an in or out animation exists.
     */
    private void showTime() {
        if (timeDragBar == null) {
            return;
        }
        if (sticker == null) {
            timeDragBar.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
        } else {
            if (groupAnim == null) {
                if (inAnim == null && outAnim == null) {
                    timeDragBar.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                } else {
                    timeDragBar.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                }
                cycleSeekBar.setVisibility(View.GONE);
            } else {
                timeDragBar.setVisibility(View.GONE);
                cycleSeekBar.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * May be called before or after the view exists. Before, it only stores the slots and
     * maxDuration for initView to read; after, it also pushes them into the bars. maxDuration is
     * the sticker length converted by Utils.ms2s.
     */
    public void setSticker(StickerInfo sticker) {
        this.sticker = sticker;
        if (sticker != null) {
            this.inAnim = sticker.getInAnimInfo();
            this.outAnim = sticker.getOutAnimInfo();
            this.groupAnim = sticker.getGroupAnimInfo();
            float max = maxDuration = Utils.ms2s(sticker.getDuration());
            if (timeDragBar != null) {
                timeDragBar.setMaxValue(max);
                timeDragBar.setMinValue(minDuration);
                if (inAnim == null) {
                    timeDragBar.setIsDrawLeft(false);
                } else {
                    timeDragBar.setLeftProgress(inAnim.getAnimDuration());
                }
                if (outAnim == null) {
                    timeDragBar.setIsDrawRight(false);
                } else {
                    timeDragBar.setRightProgress(outAnim.getAnimDuration());
                }
                if (groupAnim != null) {
                    cycleSeekBar.setProgress((int) (groupAnim.getCycleDuration() / 3.0f * cycleSeekBar.getMax()));
                } else {
                    cycleSeekBar.setProgress((int) (cycleSeekBar.getMax() * (1 / 3.0f)));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sortModel != null) {
            // Calls recycle on the category model when the fragment is destroyed.
            sortModel.recycle();
        }
    }

    /**
     * Disables seeking and, on pad, reports the sticker id to the host. Clearing the sticker makes
     * any later selection callback return early in onSelectedAnim. -1 is returned to the caller.
     */
    @Override
    public int onBackPressed() {
        videoHandler.setSeekEnabled(false);
        if (sticker != null) {
            if (isPad) {
                videoHandler.onTimeChanged(sticker.getId());
            }
        }
        sticker = null;
        return -1;
    }

}
