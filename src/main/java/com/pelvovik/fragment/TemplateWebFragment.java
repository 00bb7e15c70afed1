/*
 * Shows a paged, staggered grid of templates for one of three sources: a bookshelf, a category, or
 * a search keyword. The factory methods pack the source into arguments, which onAttach reads back.
 * onCreateView builds the adapter first, then the PageDataHandler that wraps it, then the
 * SortModel whose callback fills the adapter. Pages are requested through loadPage, either from
 * init, a pull-to-refresh, or the paging handler's callback. In shelf mode with an empty category
 * id, page 1 gets a placeholder item with id "-1" at the top, and item clicks account for it.
 */
package com.pelvovik.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.helper.PageDataHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版列表
 * 包含书架模板，分类模板，搜索结果
 */
public class TemplateWebFragment extends BaseV4Fragment {

    //--构造传递的参数
    private String dataUrl;//数据地址
    /**
     * Not used for loading; only forwarded to the detail screen.
     */
    private boolean deluxe;
    /**
     * Shelf mode: selects the "templateapi_books" API and enables the placeholder item at the top.
     */
    private boolean book;//书架
    /**
     * Its id is the category sent to the server; absent for search instances, so getCategoryId
     * then yields "".
     */
    private ISortApi sortApi; //分类信息
    /**
     * When non-empty, replaces the category id as the request key and marks the request as a
     * search.
     */
    private String searchText;//搜索关键字

    private RecyclerView recyclerView;//列表
    private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private TemplateAdapter adapter;//列表适配器

    private SortModel sortModel;//模版数据请求

    private PageDataHandler pageDataHandler;//分页处理

    /**
     * Time of the last page-1 request, used to throttle pull-to-refresh to one per 5 seconds.
     */
    private long lastLoadTime;

    /**
     * Category or shelf instance; no search text is stored, so onAttach reads search_text as null.
     */
    public static TemplateWebFragment newInstance(String dataUrl, ISortApi sortApi, boolean book, boolean isDeluxe) {
        TemplateWebFragment fragment = new TemplateWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_url", dataUrl);
        bundle.putBoolean("deluxe", isDeluxe);
        bundle.putParcelable("ISortApi", sortApi);
        bundle.putBoolean("book", book);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Search instance; no ISortApi is stored, so the category id falls back to "".
     */
    public static TemplateWebFragment newSearchInstance(String dataUrl, boolean book, boolean isDeluxe, String searchText) {
        TemplateWebFragment fragment = new TemplateWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_url", dataUrl);
        bundle.putBoolean("deluxe", isDeluxe);
        bundle.putBoolean("book", book);
        bundle.putString("search_text", searchText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            sortApi = getArguments().getParcelable("ISortApi");
            dataUrl = getArguments().getString("data_url");
            deluxe = getArguments().getBoolean("deluxe");
            book = getArguments().getBoolean("book");
            // An explicit null default, so a category instance ends up with no keyword and loads
            // by category.
            searchText = getArguments().getString("search_text", null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_template_web, container, false);
        initView();
        // Must follow initView because it needs the adapter. Its page callback is loadPage, so
        // later pages come from the handler.
        pageDataHandler = new PageDataHandler(adapter, this::loadPage);
        init();
        return mRoot;
    }

    private void initView() {
        recyclerView = $(R.id.rv_ae);

        RecyclerView.LayoutManager layoutManager;
        // Five columns on large or extra-large screens, two otherwise.
        if (isLargeScreen(context)) {
            layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(getContext(), Glide.with(this));
        adapter.setBook(book);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TemplateShowInfo info) {
                // The "-1" id is the shelf placeholder added in onData; tapping it asks the
                // listener to edit rather than opening details.
                if ("-1".equals(info.getId())) {
                    pageListener.onEdit();
                } else {
                    TemplateManager.getInstance().setBook(book);
                    List<TemplateShowInfo> list = adapter.getList();
                    //已经兼容了书架ID -1，需要pop
                    ArrayList<TemplateShowInfo> showInfos = new ArrayList<>();
                    // The placeholder sits at index 0 only in this case, so it is dropped and the
                    // position shifted. Example: the list is [placeholder, a, b, c] and position 3
                    // is tapped; showInfos becomes [a, b, c] and position 2 still points at c.
                    if (book && sortApi != null && TextUtils.isEmpty(sortApi.getId())) {
                        int size = list.size();
                        for (int i = 1; i < size; i++) {
                            showInfos.add(list.get(i));
                        }
                        position--;
                    } else {
                        showInfos.addAll(list);
                    }
                    // The current and total page counts, keyword, category and URL are passed
                    // along so the detail screen can continue from the same paged source.
                    TemplateDetailActivity.startTemplateDetailWithPage(context,
                            showInfos,
                            position,
                            deluxe,
                            pageDataHandler.getCurrentPage(),
                            pageDataHandler.getTotalPages(),
                            searchText,
                            getCategoryId(),
                            dataUrl,
                            book,
                            200);
                }
            }

            @Override
            public void onDelete(int position) {
            }
        });

        swipeRefreshLayout = $(R.id.swipe_ae);
        swipeRefreshLayout.setOnRefreshListener(this::onPullRefresh);
    }

    private String getCategoryId() {
        return sortApi != null ? sortApi.getId() : "";
    }

    public static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Masks out the size bits of screenLayout; LARGE and XLARGE both pass the >= check.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void init() {
        Context context = getContext();
        // With no context, or with neither a category nor a keyword, only the mask is shown and no
        // SortModel is made. Pull-to-refresh then stays blocked because the mask is visible.
        if (context == null || (sortApi == null && TextUtils.isEmpty(searchText))) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }
        sortModel = new SortModel(context, null, dataUrl, "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String msg, int current, int totalPage) {
                // Page info is stored before the adapter is updated, so getFootLoading below is
                // read after the new current and total are known.
                pageDataHandler.resetLoading();
                pageDataHandler.setPageInfo(current, totalPage);
                // An empty page leaves the list and the mask as they were.
                if (list.size() > 0) {
                    //填补书架空位
                    if (book && sortApi != null && TextUtils.isEmpty(sortApi.getId()) && current == 1) {
                        TemplateShowInfo showInfo = new TemplateShowInfo();
                        showInfo.setId("-1");
                        showInfo.setWidth(720);
                        showInfo.setHeight(1280);
                        list.add(0, showInfo);
                    }

                    $(R.id.mask).setVisibility(View.GONE);
                    // Page 1 replaces everything, which is how a pull-to-refresh clears old items;
                    // later pages append.
                    if (current == 1) {
                        adapter.replaceItems(list, pageDataHandler.getFootLoading());
                    } else {
                        adapter.addItems(list, pageDataHandler.getFootLoading());
                    }
                }
                if (pageListener != null) {
                    pageListener.onComplete();
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(String msg) {
                // The mask is shown on failure, and onPullRefresh ignores pulls while it is
                // visible.
                $(R.id.mask).setVisibility(View.VISIBLE);
                pageDataHandler.resetLoading();
                if (pageListener != null) {
                    pageListener.onComplete();
                }
                pageDataHandler.resetLoading();
                swipeRefreshLayout.setRefreshing(false);
                adapter.updateLoadingState(BasePageAdapter.FootLoading.LOADING);
            }
        });
        lastLoadTime = System.currentTimeMillis();
        loadPage(1);
    }


    private void onPullRefresh() {
        // Example: a load at t=0 makes a pull at 3 s only stop the spinner, while a pull at 6 s
        // requests page 1 again.
        if (System.currentTimeMillis() - lastLoadTime < 5 * 1000 || $(R.id.mask).getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        if (sortModel != null) {
            loadPage(1);
        }
    }

    private AEPageListener pageListener;

    public void setPageListener(AEPageListener listener) {
        pageListener = listener;
    }

    public int onBackPressed() {
        // Always -1 for this fragment.
        return -1;
    }

    private void loadPage(int pageIndex) {
        boolean search = !TextUtils.isEmpty(searchText);
        // A keyword takes priority over the category id when both are present.
        String sortid = search ? searchText : getCategoryId();
        sortModel.getTemplate(sortid, book ? "templateapi_books" : "templateapi", search, pageIndex);
        // The footer shows the in-progress state until onData or onFailed replaces it.
        adapter.updateLoadingState(BasePageAdapter.FootLoading.LOADING_ING);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageDataHandler != null) {
            // Detaches the paging handler from the list while paused; onResume attaches it again.
            pageDataHandler.removeListener(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageDataHandler != null) {
            pageDataHandler.addListener(recyclerView);
        }
    }

    @Override
    public void onDestroy() {
        if (sortModel != null) {
            // Releases the SortModel; its callback refers to this fragment's views.
            sortModel.recycle();
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host. onComplete runs after each response, whether it succeeded or
     * failed; onEdit runs when the shelf placeholder is tapped.
     */
    public interface AEPageListener {

        void onComplete();

        void onEdit();
    }
}
