/*
 * Loads subtitle style categories through SortModel and shows them as a horizontal category bar
 * above a ViewPager2 of style pages, reporting load results and the chosen style through
 * BubbleListener. onCreateView binds the views, then init wires the category adapter and starts
 * the fetch; a non-null result goes to initPager, which builds the page adapter and a page-change
 * callback. currentPage is shared by swipes, category taps and item selection, so getItem and
 * setCheckedResource act on the page last shown.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;

public class SubtitleFragment extends BaseFragment {
    private String typeUrl = null;
    private String subUrl = null;
    private int minVer;
    private CustomLoadingView loadingView;
    private final ArrayList<ISortApi> sortItems = new ArrayList<>();
    private RecyclerView sortList;
    private SortAdapter sortAdapter;
    private ViewPager2 viewPager;
    private EditDataPageAdapter pageAdapter;
    private int currentPage;   // 当前页
    /**
     * When true, a selection at position 0 on the first category is swallowed once and the flag is
     * cleared; when false, every selection goes through.
     */
    private boolean skipInitialSelect = false;
    private BubbleListener listener;


    public static SubtitleFragment newInstance(String typeUrl, String subUrl, int minVer) {
        SubtitleFragment subtitleFragment = new SubtitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_typeUrl", typeUrl);
        bundle.putString("param_subUrl", subUrl);
        bundle.putInt("param_min_ver", minVer);
        subtitleFragment.setArguments(bundle);
        return subtitleFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeUrl = bundle.getString("param_typeUrl");
            subUrl = bundle.getString("param_subUrl");
            minVer = bundle.getInt("param_min_ver");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_room_subtitle, container, false);
        initView();
        init();
        return rootView;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    private void initView() {
        sortList = (RecyclerView) $(R.id.rv_sort);
        viewPager = $(R.id.vp_data);
        loadingView = $(R.id.loading);
        Context context = getContext();
        if (context != null) {
            loadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
            loadingView.setHideCancel(true);
        }
    }

    private void init() {
        sortList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) this::onSortClick);
        new SortModel(getContext(), typeUrl, subUrl, "sub_title", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                // A null list counts as a failure, while an empty list still reaches initPager,
                // which hides the bar and builds an adapter with no pages.
                if (sortList != null) {
                    sortItems.clear();
                    if (sortList.size() > 0) {
                        // 不要传引用，防止后者清空影响到前者
                        sortItems.addAll(sortList);
                    }
                    sortAdapter.addAll(sortItems, 0);
                    initPager(sortItems);
                } else {
                    loadingView.loadError();
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                loadingView.loadError(error);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }).getApiSort(minVer);
    }

    private void initPager(final ArrayList<ISortApi> sortList) {
        // Reset before the isAdded check, so even an early return leaves the fragment pointing at
        // the first page.
        currentPage = 0;
        // Returns when the fragment is not attached, leaving the views and the adapter untouched.
        if (!isAdded()) {
            return;
        }
        if (sortList == null) {
            return;
        }
        this.sortList.setVisibility(sortList.size() <= 1 ? View.GONE : View.VISIBLE);
        if (pageAdapter != null) {
            pageAdapter.release();
        }
        if (getActivity() != null) {
            pageAdapter = new EditDataPageAdapter(this, sortList, subUrl, "sub_title", false, 4, new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onItemSelected(int position, Object item, ISortApi size) {
                    // Example: with skipInitialSelect false the first test is already true and the
                    // item is selected; only when it is true, position is 0 and the category id
                    // equals the first bar entry's id is the selection skipped.
                    if (!skipInitialSelect || position != 0 || !sortAdapter.getItemAt(0).getId().equals(size.getId())) {
                        pageAdapter.setChecked(size.getId(), position);
                        // Fetched from currentPage, not from the category passed in size, so the
                        // item comes from the page last shown.
                        StyleInfo selectBubble = (StyleInfo) pageAdapter.getItem(currentPage, position);
                        if (listener != null) {
                            listener.onBubbleSelected(selectBubble);
                        }
                        pageAdapter.setCheckedResource(currentPage, selectBubble.resourceId);
                    } else {
                        skipInitialSelect = false;
                    }
                }


                @Override
                public void onData(int index, ArrayList data) {
                    if (index == currentPage) {
                        // Once the visible page's data arrives, the checked resource is set to
                        // "0", the host is told of success and the loading view is hidden; data
                        // for other pages is ignored here.
                        pageAdapter.setCheckedResource(currentPage, "0");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
            viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(currentPage, false);
            // ViewPager2 rejects a limit of 0, so Math.max keeps it at least 1; with 3 categories
            // the limit is 3, keeping every category page alive.
            viewPager.setOffscreenPageLimit(Math.max(1, sortList.size()));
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
                    // Example: swiping to page 1 highlights category sortItems.get(1) in the bar
                    // and scrolls the bar to it.
                    sortAdapter.setCurrent(sortItems.get(position).getId());
                    SubtitleFragment.this.sortList.scrollToPosition(position);
                }
            });
        }
    }

    //分类点击
    private void onSortClick(int sort, String item) {
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != sort) {
            viewPager.setCurrentItem(sort, true);
        }
        if (pageAdapter != null) {
            // Uses the page saved before the switch, so it receives the old page and then the new one.
            pageAdapter.changePage(oldPage, sort);
            pageAdapter.scrollTo(sort, 0);
        }
        // Also set here since no page-selected callback fires when the pager already shows this
        // position.
        currentPage = sort;
    }

    /**
     * 设置字幕样式回调监听
     */
    public void setBubbleListener(BubbleListener listener) {
        this.listener = listener;
    }

    /**
     * 字幕样式回调监听
     */
    public interface BubbleListener {

        /**
         * Called when the category fetch fails or returns a null list.
         */
        void onFailed();

        /**
         * Called for each item selected in a page, after the item is checked.
         */
        void onBubbleSelected(StyleInfo bubble);

        /**
         * Called each time data for the page at currentPage arrives.
         */
        void onSuccess();
    }

}
