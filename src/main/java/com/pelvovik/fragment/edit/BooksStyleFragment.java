/*
 * Shows a row of categories above a paged list of items, where each pager page holds one category,
 * so the user can pick an image for the video being edited. Categories are loaded through
 * SortModel from typeUrl, and each page's data is loaded from dataUrl. On a successful load,
 * setupPager rebuilds the pager. Tapping a category row and swiping the pager keep currentPage,
 * currentId and the category highlight in step. Picking an item either sends its local file to the
 * host at once or starts its download, and the "none" button opens the album for an image from the
 * device.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.ImageBean;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

public class BooksStyleFragment extends BaseFragment {
    private RecyclerView sortRecycler;
    private ViewPager2 viewPager;
    private CustomLoadingView loadingView;
    private VideoHandlerListener videoListener;

    private String dataUrl;
    private String typeUrl;

    private final ArrayList<ISortApi> sortList = new ArrayList<>();
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    /**
     * Index of the picked item within its page, set in onItemSelected and read by
     * applyCurrentImage together with currentPage.
     */
    private int selectedIndex;
    private int currentPage = 0;
    /**
     * Read from the "param_min_ver" argument; newInstance does not put that key, and Bundle.getInt
     * returns 0 for a missing key.
     */
    private int minVersion;
    private String lastId;
    private String currentId;

    private SortModel sortModel;

    public static BooksStyleFragment newInstance(String typeUrl, String dataUrl) {
        BooksStyleFragment fragment = new BooksStyleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_url", typeUrl);
        bundle.putString("data_url", dataUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        videoListener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            typeUrl = getArguments().getString("type_url");
            dataUrl = getArguments().getString("data_url");
            minVersion = getArguments().getInt("param_min_ver");
        }
    }

    @Override
    public int onBackPressed() {
        // Turns seeking off in the editor before the back navigation result is returned.
        videoListener.setSeekEnabled(false);
        return -1;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_books_style, container, false);
        // The confirm button leaves the screen the same way the back key does.
        $(R.id.btnSure).setOnClickListener(v -> onBackPressed());
        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_books);
        // initView must run first, because init uses sortRecycler and loadingView, which initView
        // looks up.
        initView();
        init();
        return rootView;
    }

    private void init() {
        // 分类
        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, data) -> selectSortItem(position, data));
        // Fills the adapter with the current, possibly empty, list; the callback refills it once
        // categories arrive.
        sortAdapter.addAll(sortList, 1);

        // 获取分类和数据资源
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        } else {
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "books_style", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> list) {
                    // Clearing first means a reload replaces the categories instead of adding a
                    // second copy.
                    sortList.clear();
                    if (list != null && list.size() > 0) {
                        sortList.addAll(list);
                    }
                    sortAdapter.addAll(sortList, 1);

                    // An empty or null result goes down the failure path with the "no data"
                    // message, so setupPager only ever runs with at least one category.
                    if (sortList.size() <= 0) {
                        String errorMsg = getString(R.string.data_null);
                        onFailed(errorMsg);
                    } else {
                        setupPager();
                    }
                }

                @Override
                public void onFailed(String msgInfo) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(msgInfo);
                }
            });
            sortModel.getApiSort(minVersion);
        }
    }

    private void initView() {
        sortRecycler = $(R.id.rv_sort);
        viewPager = $(R.id.viewpager);
        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // A retry is possible only once a model exists; with an empty URL no model is
                // built and false is returned.
                if (sortModel != null) {
                    sortModel.getApiSort(minVersion);
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

        $(R.id.ivNone).setOnClickListener(v -> {
            // Clears the checked item on the current page, so the album pick is the only selection
            // shown.
            if (pageAdapter != null)
                pageAdapter.setChecked(currentId, -1);
            // Request code 200 must match the check in onActivityResult.
            SelectMediaActivity.openAlbum(getContext(), true, 2, 1, 200);
        });
    }

    private void setupPager() {
        // Releases the previous adapter's pages before a reload builds a new one.
        if (pageAdapter != null)
            pageAdapter.release();

        currentPage = 0;
        pageAdapter = new EditDataPageAdapter(this, sortList, dataUrl,
                "books_style", false, 5, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int index, ArrayList datas) {
                // Only data arriving for the visible page hides the loading view; pages loaded
                // offscreen leave it as it is.
                if (index == currentPage) {
                    loadingView.setVisibility(View.GONE);
                    currentId = sortList.get(index).getId();
                }
            }

            @Override
            public void onItemSelected(int i, Object data, ISortApi sort) {
                pageAdapter.setChecked(sort.getId(), i);
                currentId = sort.getId();
                lastId = currentId;
                selectedIndex = i;
                applyCurrentImage();
            }
        });
        pageAdapter.setEditor(videoListener.getEditor(), videoListener.getEditorVideo());
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage, false);
        // Keeps every category page alive; sortList is non-empty here, so the limit is at least 1
        // as ViewPager2 requires.
        viewPager.setOffscreenPageLimit(sortList.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentId = sortList.get(position).getId();
                sortAdapter.setCurrent(currentId);
                // Maps the pager page to a category row: page 0 and page 1 scroll to rows 0 and 1,
                // while page 3 scrolls to row 4.
                if (position <= 1)
                    sortRecycler.scrollToPosition(position);
                else
                    sortRecycler.scrollToPosition(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void selectSortItem(int position, String data) {
        // Category rows sit one position after their pager page, so tapping row 3 opens page 2.
        int found = position - 1;
        currentId = data;
        int oldPage = currentPage;
        if (viewPager.getCurrentItem() != found)
            viewPager.setCurrentItem(found, true);
        if (pageAdapter != null) {
            // switchPage is given the page being left, saved before the pager moves and updates
            // currentPage.
            pageAdapter.changePage(oldPage, found);
            pageAdapter.scrollTo(found, 0);
        }
        // Set after the pager calls, because changePage needs the page that was shown before the
        // switch.
        currentPage = found;
    }

    private void applyCurrentImage() {
        // 切换新资源
        sortAdapter.setCurrent(currentId);
        // The item is looked up by the current page and by the index stored in onItemSelected, and
        // is cast to ImageBean.
        ImageBean effect = (ImageBean) pageAdapter.getItem(currentPage, selectedIndex);
        // A file already on disk goes straight to the host. Otherwise the adapter downloads it,
        // and the host is not told here.
        if (FileUtils.isExist(effect.getLocalPath())) {
            videoListener.onSubtitleChanged(effect.getLocalPath());
            videoListener.setSeekEnabled(false);
        } else {
            pageAdapter.download(currentPage, selectedIndex);
        }
    }


    private void resetToFirstPage() {
        if (sortAdapter == null) {
            return;
        }
        // Row 1 is the first category, matching page 0 because of the one-row offset.
        sortAdapter.setLastCheck(1);
        sortRecycler.scrollToPosition(0);
        int oldPage = currentPage;
        viewPager.setCurrentItem(0, true);
        // As in selectSortItem, the old page, saved before the pager moves, goes to switchPage.
        pageAdapter.changePage(oldPage, 0);
        // The current id is read back from the adapter after setLastCheck, then used to clear that
        // page's checked item.
        currentId = sortAdapter.getCurrent();
        pageAdapter.setChecked(currentId, -1);
        pageAdapter.scrollTo(0, 0);
        currentPage = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the album request opened by the "none" button, and
        // uses just the first path returned.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths != null && paths.size() > 0) {
                    videoListener.onSubtitleChanged(paths.get(0));
                    videoListener.setSeekEnabled(false);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && pageAdapter != null) {
            // Posting the reset runs it from the view's message queue, after the current show has
            // been handled.
            viewPager.post(() -> resetToFirstPage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets the model free its resources; it is null when the URLs were empty.
        if (sortModel != null)
            sortModel.recycle();
    }
}
