/*
 * Shows sticker categories in a horizontal bar above a ViewPager2 of per-category item pages, and
 * reports the chosen sticker through OnStickerListener. onCreateView binds the views, then init
 * registers a local broadcast receiver and asks SortModel for the categories, whose callback fills
 * sortItems and builds the pager. Swipes and category taps keep currentPage, the pager and the
 * highlighted category in step, and onStyleItem uses currentPage to pick the tapped item. An item
 * not yet downloaded is downloaded first, and the success broadcast runs onStyleItem again for
 * that position.
 */
package com.pelvovik.demo.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

/**
 * sticker fragment
 */
public class StickerFragment extends BaseFragment {

    /**
     * Called from onStyleItem only for an item already downloaded, just before that item is marked
     * checked in the pager.
     */
    public interface OnStickerListener {
        void onStickerSelected(StyleInfo styleInfo);
    }

    //服务器地址
    private String typeUrl;
    /**
     * Used by both SortModel and EditDataPageAdapter; if it or typeUrl is empty, init shows an
     * error instead of loading.
     */
    private String dataUrl;
    /**
     * Handed to getApiSort on the first load and again on each retry from the loading view.
     */
    private int minVer;

    //加载失败布局
    private CustomLoadingView loadingView;
    //贴纸分类列表
    private RecyclerView sortList;
    //贴纸分类集合
    private final ArrayList<ISortApi> sortItems = new ArrayList<>();
    //贴纸分类适配器
    private SortAdapter sortAdapter;
    //ViewPager
    private ViewPager2 viewPager;
    //适配器
    private EditDataPageAdapter pageAdapter;
    //分类索引
    private int currentPage = 0;
    //贴纸分类
    private SortModel sortModel;
    //页面切换回调
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    //下载监听
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // created is inherited from BaseFragment and cleared by onBackPressed, after which
            // download results no longer change the selection.
            if (!created) {
                // 界面已退出，忽略所有广播
                return;
            }
            if (TextUtils.equals("Sticker_download_success", action)) {
                int success = intent.getIntExtra("downloaded_item_position", -1);
                onStyleItem(success);
            }
        }
    };
    private OnStickerListener listener;

    public static StickerFragment newInstance(String typeUrl, String dataUrl, int minVer) {
        StickerFragment stickerfragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_type_url", typeUrl);
        bundle.putString("param_data_url", dataUrl);
        bundle.putInt("param_min_ver", minVer);
        stickerfragment.setArguments(bundle);
        return stickerfragment;
    }

    @Override
    public int onBackPressed() {
        // Clearing created makes downloadReceiver ignore later broadcasts; the loading view's
        // cancel action also ends here.
        created = false;
        return -1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            typeUrl = getArguments().getString("param_type_url");
            dataUrl = getArguments().getString("param_data_url");
            minVer = getArguments().getInt("param_min_ver");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_room_sticker, container, false);
        initView();
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            // Pairs with the registration in init, which runs before the URL check and so also
            // happens on the empty-URL error path.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        }
        if (sortModel != null) {
            sortModel.recycle();
        }
    }

    /**
     * 数据初始化
     */
    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Sticker_download_success");
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, filter);
        }
        initSort();
        // Returning here leaves sortModel null, so reloadLoading reports that no reload started.
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
            return;
        }
        sortModel = new SortModel(getContext(), typeUrl, dataUrl, "stickers", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sortList) {
                sortItems.clear();
                sortItems.addAll(sortList);
                sortAdapter.addAll(sortItems, 0);
                if (sortItems.size() <= 0) {
                    // This is the callback's own onFailed, so an empty category list shows the
                    // same error view as a failed request.
                    onFailed(getString(R.string.data_null));
                    return;
                }
                // A retry through reloadLoading calls getApiSort again and ends here again, so
                // setupPager must cope with an existing adapter and callback.
                setupPager();
            }

            @Override
            public void onFailed(String error) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.loadError(error);
            }
        });
        sortModel.getApiSort(minVer);
    }

    /**
     * 分类初始化
     */
    private void initSort() {
        sortList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setPoint();
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) this::onSortClick);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        sortList = (RecyclerView) $(R.id.sticker_sort);
        viewPager = $(R.id.viewpager);

        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // Returns true only when a model exists to refetch from.
                if (sortModel != null) {
                    sortModel.getApiSort(minVer);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * setup页面
     */
    private void setupPager() {
        // The bar is only useful with two or more categories; with zero or one it is hidden.
        sortList.setVisibility(sortItems.size() <= 1 ? View.GONE : View.VISIBLE);
        if (pageAdapter != null) {
            pageAdapter.release();
        }

        if (currentPage < 0) {
            currentPage = 0;
        }
        if (getActivity() != null) {
            pageAdapter = new EditDataPageAdapter(this, sortItems, dataUrl, "stickers", false, 5, new DataSelectionFragment.OnSelectionListener() {
                @Override
                public void onData(int index, ArrayList data) {
                    // Pages report their data as they load; only the visible page's data hides the
                    // loading view, so a neighbour page finishing first does not reveal an empty
                    // page.
                    if (index == currentPage) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemSelected(int position, Object item, ISortApi size) {
                    onStyleItem(position);
                }

            });
            viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(currentPage, false);
            if (pageChangeCallback != null) {
                // Without removing the previous callback, every reload would add another one and
                // each swipe would run the update once per load.
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Example: swiping to page 2 highlights the category whose id is
                    // sortItems.get(2).getId() and scrolls the bar so it is visible.
                    sortAdapter.setCurrent(sortItems.get(position).getId());
                    sortList.scrollToPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * 分类点击
     */
    private void onSortClick(int position, String item) {
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            // Uses the page saved before the switch, so switchPage gets the old page and then the
            // new one.
            pageAdapter.changePage(oldPage, position);
            pageAdapter.scrollTo(position, 0);
        }
        // Also set here because when the pager already shows this position no setCurrentItem call
        // is made and no page-selected callback fires.
        currentPage = position;
    }

    /**
     * 元素点击
     */
    private void onStyleItem(int position) {
        // position indexes within the current page, so the result depends on currentPage being
        // current; the cast expects sticker pages to hold StyleInfo items.
        StyleInfo styleInfo = (StyleInfo) pageAdapter.getItem(currentPage, position);
        if (styleInfo.isdownloaded) {
            //选中
            if (listener != null) {
                listener.onStickerSelected(styleInfo);
            }
            pageAdapter.setCheckedResource(currentPage, styleInfo.resourceId);
        } else {
            // The download result comes back as a Sticker_download_success broadcast, and
            // downloadReceiver calls this method again with the item's position.
            pageAdapter.download(currentPage, position);
        }
    }

    public void setListener(OnStickerListener listener) {
        this.listener = listener;
    }
}
