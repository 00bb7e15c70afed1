/*
 * Builds a caption-style picker. On view creation, init() wires the category strip and asks
 * SortModel for categories at minVersion. The onSort callback copies them into sortApis, and
 * initPager() then builds the page adapter and the pager callback. Selection state is shared
 * through currentPage, checkedId, pendingKey and selectedId. Strip taps move it through
 * selectStyle, swipes through onPageSelected, and setDefaultStyle or a page's data arrival through
 * refreshSelection, which defers restorePageSelection with pager.post. Results reach the host
 * through BubbleListener.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;

/**
 * Style picker made of a horizontal category strip above a ViewPager2 that holds one grid page per
 * category. Categories load asynchronously through SortModel, and the pages fill in when their
 * data arrives.
 */
public class SubtitleBubbleFragment extends BaseFragment {
    /**
     * Host callback; every call site checks it for null, so it may be left unset.
     */
    private BubbleListener listener;
    private RecyclerView sortList;
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private SortModel sortModel;
    private CustomLoadingView loadingView;

    /**
     * Index of the current page and category; reset to 0 in initPager and updated by swipes, strip
     * taps and refreshSelection.
     */
    private int currentPage;
    /**
     * checkedId is the category id to mark in the strip and pendingKey is the style key to mark
     * within the page; both are set by setDefaultStyle.
     */
    private String checkedId, pendingKey;
    private String selectedId;

    private String typeUrl = null, subUrl = null;
    private final ArrayList<ISortApi> sortApis = new ArrayList<>();
    private int minVersion;
    /**
     * Set just before onData clicks the first item itself, so that the click's onItemSelected is
     * swallowed rather than reported to the host as a user choice.
     */
    private boolean ignoreNextSelection = false;
    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * Needs sortList and loadingView from initView; the request is fired last, once the callback
     * is in place.
     */
    private void init() {
        sortList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortList.setAdapter(sortAdapter);
        // Strip taps carry the category id as the item and move the pager through selectStyle.
        sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> selectStyle(position, item));

        sortModel = new SortModel(getContext(), typeUrl, subUrl, "sub_title", new SortModel.SortCallBack() {

            @Override
            public void onFailed(String msg) {
                // On failure the loading view shows the message and the host is told through
                // onFailed.
                loadingView.loadError(msg);
                if (listener != null)
                    listener.onFailed();
            }

            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                if (sorts != null) {

                    // The list is replaced rather than appended to, so a repeated callback does
                    // not stack categories.
                    sortApis.clear();
                    int size = sorts.size();
                    if (size > 0 && sortApis.size() <= 0)
                        sortApis.addAll(sorts);

                    // The strip and initPager get the same list instance, so strip positions and
                    // page indices line up one to one.
                    sortAdapter.addAll(sortApis, 0);
                    initPager(sortApis);
                } else {
                    // A null list is handled like a failure, but with no message.
                    loadingView.loadError();
                    if (listener != null)
                        listener.onFailed();
                }
            }
        });

        sortModel.getApiSort(minVersion);
    }

    /**
     * Returns early when the fragment is detached or the list is null, leaving currentPage at 0
     * and the old pager untouched.
     */
    private void initPager(ArrayList<ISortApi> sorts) {
        currentPage = 0;
        if (!isAdded() || sorts == null)
            return;

        // One category or none hides the strip; for example, size 1 gives GONE and size 2 gives
        // VISIBLE.
        sortList.setVisibility(sorts.size() <= 1 ? View.GONE : View.VISIBLE);

        if (pageAdapter != null)
            pageAdapter.release();


        // Marks checkedId in the strip and reads back its index to open on that page; a negative
        // index is clamped to 0.
        sortAdapter.setCurrent(checkedId);
        currentPage = sortAdapter.getChecked();
        if (currentPage < 0)
            currentPage = 0;


        // One grid page per category, with columnCount columns (4 on phone, 5 on pad, as set in
        // onCreateView).
        pageAdapter = new EditDataPageAdapter(this, sorts, subUrl, "sub_title", false, columnCount,
                new DataSelectionFragment.OnSelectionListener() {

                    @Override
                    public void onItemSelected(int localIndex, Object clipObj, ISortApi data) {

                        // Only the synthetic click from onData is swallowed: item 0 on a page
                        // whose category id equals the first strip item's. Clearing the flag lets
                        // later real taps through.
                        if (ignoreNextSelection && localIndex == 0 && sortAdapter.getItemAt(0).getId().equals(data.getId())) {
                            ignoreNextSelection = false;
                            return;
                        }

                        // The StyleInfo is read from currentPage, not from the page that fired, so
                        // currentPage must already point at the visible page.
                        pageAdapter.setChecked(data.getId(), localIndex);
                        selectedId = data.getId();
                        StyleInfo info = (StyleInfo) pageAdapter.getItem(currentPage, localIndex);
                        if (listener != null)
                            listener.onStyleSelected(info);
                    }

                    @Override
                    public void onData(int position, ArrayList datas) {
                        // Only the current page's data finishes loading; other pages filling in
                        // later leave the selection and the loading view alone.
                        if (position == currentPage) {
                            StyleInfo style = (StyleInfo) pageAdapter.getItem(0, 0);
                            // When the first style of page 0 is not downloaded yet, it is clicked
                            // programmatically, with the flag set first so the click stays silent.
                            if (style != null && !style.isdownloaded) {
                                ignoreNextSelection = true;
                                pageAdapter.clickItem(0, 0);
                            }

                            selectedId = sortApis.get(position).getId();
                            if (listener != null)
                                listener.onSuccess();

                            refreshSelection();
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });

        pager.setAdapter(pageAdapter);
        pager.setCurrentItem(currentPage, false);
        // Keeps every page off screen; for example, 6 categories give a limit of 6. Math.max holds
        // it at 1 for an empty list, since ViewPager2 rejects 0.
        pager.setOffscreenPageLimit(Math.max(1, sorts.size()));

        // The old callback is removed first, so repeated initPager calls do not stack listeners.
        if (pageChangeCallback != null)
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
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
                // Swipes keep currentPage, the strip highlight and the strip's scroll position in
                // step with the pager.
                currentPage = position;

                selectedId = sortApis.get(position).getId();
                sortAdapter.setCurrent(selectedId);
                sortList.scrollToPosition(position);
            }
        };
        pager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void initView() {
        sortList = $(R.id.rv_sort);
        pager = $(R.id.vp_data);
        loadingView = $(R.id.loading);
        loadingView.setBackground(ContextCompat.getColor(getContext(), R.color.fragment_bg));
        loadingView.setHideCancel(true);
    }

    /**
     * oldPage is read first because setCurrentItem can fire onPageSelected, which overwrites
     * currentPage. The adapter then switches from the old page to the new one and scrolls it to
     * its top.
     */
    private void selectStyle(int position, String sortId) {
        selectedId = sortId;
        int oldPage = currentPage;
        if (pager.getCurrentItem() != position)
            pager.setCurrentItem(position, true);

        if (pageAdapter != null) {
            pageAdapter.changePage(oldPage, position);
            pageAdapter.scrollTo(position, 0);
        }

        currentPage = position;
    }

    /**
     * Without a pending style key no item is marked (the caption has no style). Otherwise the
     * style with that key on the current page is marked.
     */
    private void restorePageSelection() {
        // Runs after refreshSelection through pager.post; it jumps without animation before
        // marking.
        pager.setCurrentItem(currentPage, false);

        if (pendingKey == null) {
            pageAdapter.setChecked(checkedId, -1);
        } else {
            pageAdapter.setCheckedResource(currentPage, pendingKey);
        }
    }

    /**
     * The arguments are read back in onAttach; key becomes subUrl, which is passed to both
     * SortModel and the page adapter.
     */
    public static SubtitleBubbleFragment newInstance(String url, String key, int minVersion) {
        SubtitleBubbleFragment fragment = new SubtitleBubbleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_typeUrl", url);
        bundle.putString("param_subUrl", key);
        bundle.putInt("param_min_ver", minVersion);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until initPager has built pageAdapter, so an early setDefaultStyle only stores
     * its values and onData applies them later.
     */
    private void refreshSelection() {
        if (pageAdapter == null)
            return;

        if (checkedId == null)
            checkedId = sortAdapter.getItemAt(0).getId();

        sortAdapter.setCurrent(checkedId);
        // Example: a checkedId at strip position 2 gives checked 2, the adapter moves from
        // currentPage to 2, and the strip scrolls there; -1 is clamped to 0.
        int checked = Math.max(sortAdapter.getChecked(), 0);
        pageAdapter.changePage(currentPage, checked);
        currentPage = checked;
        sortList.scrollToPosition(currentPage);
        pager.post(() -> restorePageSelection());
    }


    private boolean isPad = false;
    private int columnCount = 4;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Read before onCreateView, so typeUrl, subUrl and minVersion are set by the time init()
        // creates SortModel.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeUrl = bundle.getString("param_typeUrl");
            subUrl = bundle.getString("param_subUrl");
            minVersion = bundle.getInt("param_min_ver");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if(isPad){
            columnCount = 5;
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_bubble, container, false);
        }else{
            columnCount = 4;
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_bubble, container, false);
        }


        // initView must come first, because init uses the views it finds.
        initView();

        init();
        return rootView;
    }

    public void setListener(BubbleListener listener) {
        this.listener = listener;
    }

    /**
     * Applied at once if the pages exist; otherwise the values wait for the current page's onData.
     */
    public void setDefaultStyle(String sortId, String styleId) {
        checkedId = sortId;
        pendingKey = styleId;

        refreshSelection();
    }

    /**
     * onFailed follows a failed or null category load, onSuccess the current page's data, and
     * onStyleSelected a pick within a page.
     */
    public interface BubbleListener {
        void onFailed();

        void onSuccess();

        void onStyleSelected(StyleInfo info);
    }
}
