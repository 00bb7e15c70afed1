/*
 * Shows cover templates grouped by category, with a horizontal row of categories above a
 * ViewPager2 that has one page per category. Categories load through CoverTemplateViewModel from
 * the type URL, and onSortResult rebuilds both the pages and the category row. Row 0 of that row
 * is an extra "none" entry, so row n maps to page n-1. Choosing a template parses it on a worker
 * and then reports it through Callback, while choosing "none" reports null.
 */
package com.pelvovik.fragment.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.cover.helper.CoverTemplateHelper;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CoverTemplateInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.pelvovik.vm.CoverTemplateViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封面模板
 */
public class CoverTemplateFragment extends BaseFragment {
  /**
   * Both this and videoHandler must be set through setCallbacks before data arrives, because
   * onSortResult, showPage and onBackPressed use them without null checks.
   */
  private Callback callback;
  private VideoHandlerListener videoHandler;
  /**
   * Page index in the ViewPager2, which is one less than the matching row in the category list.
   */
  private int currentPage = 0;
  private CustomLoadingView loadingView;
  private ViewPager2 viewPager;
  private RecyclerView sortRecyclerView;
  private EditDataPageAdapter pageAdapter;
  private SortAdapter sortAdapter;
  /**
   * Categories without the "none" entry, in the same order as the pages.
   */
  private final ArrayList<ISortApi> sortList = new ArrayList<>();
  private String typeUrl, dataUrl;
  /**
   * Category of the last checked template, used to uncheck it on "none" and on reset.
   */
  private String selectedCategoryId;
  private CoverTemplateViewModel viewModel;

  private void init() {
    sortAdapter = new SortAdapter(Glide.with(this));
    sortRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    sortRecyclerView.setAdapter(sortAdapter);
    sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, id) -> onSortItemSelected(position, id));

    // Loading starts only when both URLs are present; otherwise an error is shown and nothing is
    // requested.
    if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
      loadingView.setVisibility(View.VISIBLE);
      loadingView.loadError(getString(R.string.url_null), false);
    } else {
      viewModel.loadSort();
    }
  }

  private void initView() {
    sortRecyclerView = $(R.id.rv_sort);
    viewPager = $(R.id.viewpager);
    loadingView = $(R.id.loading);
    loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
      @Override
      public void onCancel() {
        onBackPressed();
      }

      @Override
      public boolean reloadLoading() {
        viewModel.loadSort();
        return true;
      }
    });
  }


  /**
   * Releases any earlier adapter before building a new one. The column-count argument is 5 when
   * the UI config reports a pad and 3 otherwise.
   */
  private void showPage(int value) {
    if (pageAdapter != null) {
      pageAdapter.release();
    }
    currentPage = value;
    pageAdapter = new EditDataPageAdapter(this, sortList, dataUrl, "templatecover", false, SdkEntry.getSdkService().getUIConfig().isPad() ? 5 : 3, new DataSelectionFragment.OnSelectionListener() {
      @Override
      public void onItemSelected(int position, Object data, ISortApi sortId) {
        pageAdapter.setChecked(sortId.getId(), position);
        selectedCategoryId = sortId.getId();
        applyTemplate((CoverTemplateInfo) data);
      }

      @Override
      public void onData(int i, ArrayList arrayList) {
        CoverTemplateInfo cover = callback.getCover();
        if (cover != null) {
          int sortId = Utils.getSortIndex(sortList, cover.getCategory());
          pageAdapter.setCheckedResource(sortId, cover.getId());
        }
      }
    });
    pageAdapter.setEditor(videoHandler.getEditor(), videoHandler.getEditorVideo());
    viewPager.setAdapter(pageAdapter);
    viewPager.setCurrentItem(currentPage, false);
    // The limit equals the number of categories, so every page is kept alive; showPage is only
    // called with a non-empty list.
    viewPager.setOffscreenPageLimit(sortList.size());
    viewPager.registerOnPageChangeCallback(
            new ViewPager2.OnPageChangeCallback() {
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
                // The category row for page p is p+1. Pages 0 and 1 scroll to rows 0 and 1, which
                // keeps the "none" row in view, and page 3 scrolls to row 4.
                currentPage = position;
                sortAdapter.setCurrent(sortList.get(position).getId());
                if (position <= 1) {
                  sortRecyclerView.scrollToPosition(position);
                } else {
                  sortRecyclerView.scrollToPosition(position + 1);
                }
              }
            });
  }

  /**
   * Row 0 clears the check in the last category and reports null. Any other row becomes a page
   * index, so row 3 opens page 2.
   */
  private void onSortItemSelected(int position, String id) {
    if (position == 0) { // none
      sortAdapter.setNoneChecked(true);
      if (pageAdapter != null) {
        pageAdapter.setChecked(selectedCategoryId, -1);
      }
      callback.onTemplateApplied(null);
    } else {

      position -= 1;
      // Captured before setCurrentItem, because onPageSelected overwrites currentPage when the
      // pager moves.
      int oldPage = currentPage;
      // change page
      if (viewPager.getCurrentItem() != position) {
        viewPager.setCurrentItem(position, true);
      }
      if (pageAdapter != null) {
        // clear old selected list.
        pageAdapter.changePage(oldPage, position);
        // select new data
        pageAdapter.checkItem(position, 0);
      }
      currentPage = position;
    }
  }

  /**
   * Rebuilds sortList and the category row from the loaded categories and selects the category of
   * the cover already applied. Math.max(0, position) opens the first page when no matching index
   * was found.
   */
  private void onSortResult(List<ISortApi> result) {
    final ArrayList<ISortApi> list = new ArrayList<>();
    sortList.clear();
    int position = -1;

    CoverTemplateInfo cover = callback.getCover();
    if (cover != null) {
      selectedCategoryId = cover.getCategory();
      position = Utils.getSortIndex(result, selectedCategoryId);
    }

    if (result != null && result.size() > 0) {
      for (int i = 0; i < result.size(); i++) {
        ISortApi sort = result.get(i);

        sortList.add(sort);
        list.add(sort);
      }
      position = Math.max(0, position);
      showPage(position);
      loadingView.setVisibility(View.GONE);
    } else {
      loadingView.setVisibility(View.VISIBLE);
      loadingView.loadError(getString(R.string.data_null));
    }

    // The "none" entry is inserted at row 0 after the loop, so the checked row is position+1; with
    // no match or no data it falls back to row 1.
    list.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
    sortAdapter.setNone(true);
    sortAdapter.setNoneChecked(true);
    sortAdapter.addAll(list, Math.max(1, position + 1));
  }

  /**
   * The URLs are stored under the keys that onAttach reads back.
   */
  public static CoverTemplateFragment newInstance(String typeUrl, String dataUrl) {
    CoverTemplateFragment fragment = new CoverTemplateFragment();

    Bundle bundle = new Bundle();
    bundle.putString("type_url", typeUrl);
    bundle.putString("data_url", dataUrl);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * onEnd runs after onBackground, so the callback receives the template after parseCoverTemplate
   * has processed it.
   */
  private void applyTemplate(CoverTemplateInfo templateInfo) {
    ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
      @Override
      public void onBackground() {
        CoverTemplateHelper.parseCoverTemplate(templateInfo);
      }

      @Override
      public void onEnd() {
        super.onEnd();
        callback.onTemplateApplied(templateInfo);
      }
    });
  }


  public void setCallbacks(Callback callback, VideoHandlerListener videoHandler) {
    this.callback = callback;
    this.videoHandler = videoHandler;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (getArguments() != null) {
      typeUrl = getArguments().getString("type_url");
      dataUrl = getArguments().getString("data_url");
    }
  }


  @Override
  public int onBackPressed() {
    // Turns seeking back on when leaving, whether by back or by the confirm button.
    videoHandler.setSeekEnabled(true);
    return super.onBackPressed();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_edit_effects, container, false);

    viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getActivity().getApplication())).
            get(CoverTemplateViewModel.class);
    viewModel.getSortData().observe(getViewLifecycleOwner(), list -> onSortResult(list));
    // The type URL is passed before init() calls loadSort.
    viewModel.setSortId(typeUrl);

    $(R.id.btnSure).setOnClickListener(v -> {
      onBackPressed();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // initView must run first, because init uses the views it looks up.
    initView();
    init();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    sortAdapter = null;
    if (pageAdapter != null) {
      pageAdapter.release();
    }
    pageAdapter = null;
  }

  /**
   * Clears the checked state in both adapters without telling the callback.
   */
  public void reset() {
    if (sortAdapter != null) {
      sortAdapter.setChecked(-1);
    }
    if(pageAdapter != null) {
      pageAdapter.setChecked(selectedCategoryId,-1);
    }
  }

  /**
   * The host supplies the cover already applied, so it can be checked again, and receives each
   * applied template, or null for "none".
   */
  public interface Callback {

    CoverTemplateInfo getCover();

    void onTemplateApplied(CoverTemplateInfo templateInfo);
  }

}
