/*
 * Filter picker for the recorder: a horizontal category strip whose position 0 is a "none" entry,
 * kept in step with a ViewPager2 of per-category filter pages, so strip position p shows page p -
 * 1. onAttach reads the two URLs and the host listener, initView binds views and calls init, and
 * init asks SortModel for categories; its onSort fills the lists and builds the pager. Picking an
 * item in a page resolves it to a local config file, builds a FilterInfo whose strength comes from
 * strengthBar, and reports it through OnFilterListener; a missing file is downloaded or triggers a
 * network prompt. selectedFilter, currentPage, currentId, lookupId and lookupIndex are shared by
 * all of these steps, and restoreSelect reapplies the selection when the current page's data
 * arrives and each time the fragment is shown again.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.IApiInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

public class RecorderFilterFragment extends BaseFragment {


    /**
     * The "type_url" and "data_url" keys are read back in onAttach; both must be non-empty or init
     * shows an error instead of loading.
     */
    public static RecorderFilterFragment newInstance(String url, String filter) {
        final RecorderFilterFragment f = new RecorderFilterFragment();
        final Bundle args = new Bundle();
        args.putString("type_url", url);
        args.putString("data_url", filter);
        f.setArguments(args);
        return f;
    }

    private String dataUrl;
    private String typeUrl;
    private RecyclerView filterSortList;
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    private final ArrayList<ISortApi> sortItems = new ArrayList<>();
    private final ArrayList<ISortApi> filterItems = new ArrayList<>();
    private ViewPager2 viewPager;
    private SortModel sortModel;
    private CustomLoadingView loadingView;
    /**
     * Index of the shown pager page, always one less than the checked strip position.
     */
    private int currentPage = 0;

    /**
     * Releases any previous page adapter and starts on the page of the saved filter's category;
     * for example, a category checked at strip position 3 opens page 2, while a result of 0 or -1
     * gives -1, which is clamped to 0.
     */
    private void setupPager() {
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        currentPage = 0;
        // A lookup ID of "0" marks the "none" selection, so it keeps the first page.
        if (selectedFilter != null && !"0".equals(selectedFilter.getLookupID())) {
            sortAdapter.setCurrent(selectedFilter.getCategory());
            currentPage = sortAdapter.getChecked() - 1;
        }
        if (currentPage < 0) {
            currentPage = 0;
        }
        pageAdapter = new EditDataPageAdapter(this, filterItems, dataUrl, "filter2", true, 1, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int position, Object obj, ISortApi api) {
                // The tapped item becomes the lookup target; applyFilter then reads it back from
                // this page at lookupIndex.
                pageAdapter.setChecked(api.getId(), position);
                currentId = api.getId();
                lookupId = currentId;
                lookupIndex = position;
                applyFilter();
            }

            @Override
            public void onData(int position, ArrayList list) {
                // Preloaded neighbour pages also report data, but only the shown page hides the
                // loading view and restores the selection.
                if (position == currentPage) {
                    loadingView.setVisibility(View.GONE);
                    currentId = filterItems.get(position).getId();
                    restoreSelect();
                }
            }

        });
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage, false);
        // Using the category count as the offscreen limit keeps every page's fragment alive while
        // paging.
        viewPager.setOffscreenPageLimit(filterItems.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentId = filterItems.get(position).getId();
                sortAdapter.setCurrent(currentId);
                // Page p is strip item p + 1; pages 0 and 1 scroll the strip to p, later pages to
                // p + 1, so page 3 brings strip item 4 into view.
                if (position <= 1)
                    filterSortList.scrollToPosition(position);
                else
                    filterSortList.scrollToPosition(position + 1);
                pageAdapter.preloadPrevious(position - 1);
                pageAdapter.preloadNext(position + 1);
            }
        });
    }

    /**
     * Position 0 is the "none" entry: it unchecks the current page and reports a null filter. Any
     * other position moves to page position - 1, for example strip 2 to page 1.
     */
    private void onSortItemClick(int position, String id) {
        if (position == 0) {//none
            if (pageAdapter != null)
                pageAdapter.setChecked(currentId, -1);
            selectedFilter = null;
            notifyFilterChanged();
        } else {
            currentId = id;
            // Saved before setCurrentItem, because the page callback overwrites currentPage and
            // changePage needs the page being left.
            int oldPage = currentPage;
            if (viewPager.getCurrentItem() != position - 1) {
                viewPager.setCurrentItem(position - 1, true);
            }
            if (pageAdapter != null) {
                pageAdapter.changePage(oldPage, position - 1);
                pageAdapter.scrollTo(position - 1, 0);
            }
            currentPage = position - 1;
        }
    }

    private void applyFilter() {
        sortAdapter.setCurrent(currentId);

        // The item comes from the current page at lookupIndex; a null result, such as an index the
        // page does not hold, leaves the selection unchanged.
        IApiInfo item = (WebFilterInfo) pageAdapter.getItem(currentPage, lookupIndex);
        if (null == item)
            return;
        String path = item.getLocalPath();
        if (FileUtils.isExist(path)) {
            String config = item.getLocalPath();
            VisualFilterConfig conentFilter = new VisualFilterConfig(config);
            // Strength starts from the bar's current position, for example progress 50 of max 100
            // gives 0.5.
            conentFilter.setDefaultValue(strengthBar.getProgress() * 1.0f / strengthBar.getMax());
            strengthBar.setEnabled(true);
            sortAdapter.setNoneChecked(false);

            selectedFilter = new FilterInfo(conentFilter, lookupIndex, lookupId);
            selectedFilter.setResourceId(item.getNetworkId());
            // A config with id 0 is stored with lookup ID "0" and index -1, which restoreSelect
            // treats as "none".
            if (conentFilter.getId() != 0) {
                selectedFilter.setLookupID(lookupId);
                selectedFilter.setLookupIndex(lookupIndex);
            } else {
                selectedFilter.setLookupID("0");
                selectedFilter.setLookupIndex(-1);
            }
            notifyFilterChanged();
        } else {
            // If the file is not local, a checkNetworkInfo result of 0 only shows the wifi prompt;
            // otherwise the page adapter downloads the item.
            if (0 == CoreUtils.checkNetworkInfo(getActivity())) {
                SysAlertDialog.showAutoHideDialog(getContext(), "", getString(R.string.please_open_wifi), 0);
            } else {
                pageAdapter.download(currentPage, lookupIndex);
            }
        }
    }


    /**
     * A null selection disables the strength bar, and the listener receives null to mean no
     * filter.
     */
    private void notifyFilterChanged() {
        if (selectedFilter == null) {
            strengthBar.setEnabled(false);
        }
        if (filterListener != null) {
            filterListener.onFilterChanged(selectedFilter);
        }
    }

    private void resetToNone() {
        // Does nothing until init has created the adapter, initView has bound the bar and
        // setupPager has created the page adapter.
        if (sortAdapter != null && strengthBar != null && pageAdapter != null) {
            strengthBar.setEnabled(false);
            sortAdapter.setNoneChecked(true);
            sortAdapter.setLastCheck(1);
            filterSortList.scrollToPosition(0);
            int oldPage = currentPage;
            viewPager.setCurrentItem(0, true);
            // changePage receives the page being left, saved before the pager moves.
            pageAdapter.changePage(oldPage, 0);

            // After the move to page 0, currentId is taken from the strip and -1 clears the
            // checked item on that page.
            currentId = sortAdapter.getCurrent();
            pageAdapter.setChecked(currentId, -1);
            pageAdapter.scrollTo(0, 0);
            currentPage = 0;
        }
    }

    /**
     * The strip first holds only the "none" entry so it can render before the categories load.
     */
    private void init() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterSortList.setLayoutManager(layoutManager);
        sortAdapter = new SortAdapter(Glide.with(this));
        filterSortList.setAdapter(sortAdapter);
        sortItems.clear();
        filterItems.clear();
        // The "none" entry uses id "0" with its pressed and normal drawables passed as resource-id
        // strings.
        sortItems.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
        sortAdapter.addAll(sortItems, 1);
        sortAdapter.setNone(true);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, child_id) -> onSortItemClick(position, child_id));
        if (!TextUtils.isEmpty(typeUrl) && !TextUtils.isEmpty(dataUrl)) {
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "filter2",
                    new SortModel.SortCallBack() {
                        @Override
                        public void onFailed(String s) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.loadError(s);
                        }

                        @Override
                        public void onSort(ArrayList<ISortApi> arrayList) {
                            sortItems.clear();
                            filterItems.clear();
                            // A null or empty result leaves both lists empty, so the strip is
                            // cleared and the loading view shows the data_null error instead of
                            // building the pager.
                            if (null != arrayList && arrayList.size() > 0) {
                                sortItems.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
                                sortItems.addAll(arrayList);
                                // The strip is pointed at the last lookup ID before setupPager
                                // reads its checked position.
                                sortAdapter.setCurrent(lookupId);
                                filterItems.addAll(arrayList);
                            }
                            sortAdapter.addAll(sortItems, 1);
                            if (filterItems.size() <= 0) {
                                onFailed(getString(R.string.data_null));
                            } else
                                setupPager();
                        }
                    });
            sortModel.getApiSort();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        }
    }

    /**
     * A null selection or lookup ID "0" resets to "none"; otherwise the strip, pager and page
     * check are moved back to the saved category and resource.
     */
    private void restoreSelect() {
        if (selectedFilter != null) {
            if ("0".equals(selectedFilter.getLookupID())) {
                resetToNone();
            } else {
                sortAdapter.setCurrent(selectedFilter.getCategory());
                sortAdapter.setNoneChecked(false);
                if (sortAdapter.getChecked() >= 0) {
                    // Math.max keeps the target page at 0 or above when the category maps to strip
                    // position 0.
                    pageAdapter.changePage(currentPage, Math.max(sortAdapter.getChecked() - 1, 0));
                    currentPage = sortAdapter.getChecked() - 1;
                    if (currentPage < 0)
                        currentPage = 0;
                    filterSortList.scrollToPosition(currentPage);
                }
                viewPager.setCurrentItem(currentPage, false);

                pageAdapter.setCheckedResource(currentPage, selectedFilter.getResourceId());
                // lookupIndex is recomputed from the resource id rather than taken from
                // selectedFilter, so applyFilter and the strength bar act on the item's current
                // position in the page.
                lookupIndex = pageAdapter.getPosition(currentPage, selectedFilter.getResourceId());
                strengthBar.setEnabled(true);
            }
        } else {
            resetToNone();
        }
    }

    public interface OnFilterListener {
        void onFilterChanged(FilterInfo filter);
        void onTouchStart();

        void onTouchStop();

        void onToning();
    }


    private ExtSeekBar2 strengthBar;

    /**
     * Null means no filter is applied; notifyFilterChanged sends this null to the listener.
     */
    private FilterInfo selectedFilter;
    /**
     * Position of the chosen item within the current page, used by applyFilter to fetch it.
     */
    private int lookupIndex;
    private String currentId, lookupId;
    private OnFilterListener filterListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_filter;
    }

    @Override
    public void initView(View mRoot) {
        $(R.id.iv_sure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        strengthBar = $(R.id.seekbar);
        strengthBar.setVisibility(View.VISIBLE);
        filterSortList = $(R.id.filter_sort);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes reach the listener with or without a user drag, but the stored strength
                // changes only when it differs by more than 0.1: with 0.5 stored, progress 55/100
                // keeps 0.5, while 65/100 stores 0.65. Either way the listener is notified.
                if (selectedFilter != null) {
                    VisualFilterConfig conentFilter = selectedFilter.getLookupConfig();
                    float defaultValue1 = conentFilter.getDefaultValue();
                    float defaultValue2 = progress * 1.0f / seekBar.getMax();
                    if (Math.abs(defaultValue1 - defaultValue2) > 0.1) {
                        conentFilter.setDefaultValue(progress * 1.0f / seekBar.getMax());
                    }
                    notifyFilterChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start and stop are forwarded so the host can react while the strength bar
                // is dragged.
                if (filterListener != null)
                    filterListener.onTouchStart();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (filterListener != null)
                    filterListener.onTouchStop();
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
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
        $(R.id.tv_adjust).setOnClickListener(v -> {
            filterListener.onToning();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        init();
    }

    private OnRecorderFragmentListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnRecorderFragmentListener, or this cast throws
        // ClassCastException.
        listener = (OnRecorderFragmentListener) context;
        if (getArguments() != null) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
        }
    }

    @Override
    public int onBackPressed() {
        if (null != listener) {
            listener.onSure();
        }
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reapplies the saved selection, which the host may have
        // changed while it was hidden.
        if (!hidden) {
            restoreSelect();
        }
    }

    public void setFilterListener(OnFilterListener filterListener) {
        this.filterListener = filterListener;
    }
}
