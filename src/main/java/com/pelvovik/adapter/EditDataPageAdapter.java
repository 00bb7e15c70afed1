package com.pelvovik.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.model.ISortApi;

import java.util.List;

/**
 * The pages of an editor resource menu: one DataSelectionFragment per category (sort), all of one
 * resource type. Calls name a page by its position and reach the page's list through it.
 */
public class EditDataPageAdapter extends FragmentStateAdapter {
    private final List<ISortApi> sorts;
    private final String dataUrl;
    private final String type;
    private final boolean horizontal;
    private final int spanCount;
    private final DataSelectionFragment.OnSelectionListener listener;
    private final SparseArray<DataSelectionFragment> pages = new SparseArray<>();
    private VirtualVideoView player;
    private VirtualVideo thumbVirtualVideo;

    public EditDataPageAdapter(Fragment fragment, List<ISortApi> sorts, String dataUrl, String type, boolean horizontal,
                               int spanCount, DataSelectionFragment.OnSelectionListener listener) {
        super(fragment);
        this.sorts = sorts;
        this.dataUrl = dataUrl;
        this.type = type;
        this.horizontal = horizontal;
        this.spanCount = spanCount;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        DataSelectionFragment page = DataSelectionFragment.createInstance(type, dataUrl, sorts.get(position), position, horizontal, spanCount);
        page.setListener(listener);
        page.setPlayers(player, thumbVirtualVideo);
        pages.put(position, page);
        return page;
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    /**
     * The preview players the effect pages play their samples in.
     */
    public void setEditor(VirtualVideoView player, VirtualVideo thumbVirtualVideo) {
        this.player = player;
        this.thumbVirtualVideo = thumbVirtualVideo;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setPlayers(player, thumbVirtualVideo);
        }
    }

    /**
     * The item at index of a page (checked and scrolled to); null before the page exists.
     */
    public Object getItem(int page, int index) {
        DataSelectionFragment fragment = pages.get(page);
        return fragment == null ? null : fragment.getCurrent(index);
    }

    /**
     * Index of the item with this resource id on a page; -1 when none.
     */
    public int getPosition(int page, String id) {
        DataSelectionFragment fragment = pages.get(page);
        return fragment == null ? -1 : fragment.getPosition(id);
    }

    public int getDataSize(int page) {
        DataSelectionFragment fragment = pages.get(page);
        return fragment == null ? 0 : fragment.getNum();
    }

    public void download(int page, int index) {
        DataSelectionFragment fragment = pages.get(page);
        if (fragment != null) {
            fragment.onDown(index);
        }
    }

    /**
     * Checks index on the page of this sort id; every other page's check is cleared.
     */
    public void setChecked(String sortId, int index) {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).selectById(sortId, index);
        }
    }

    /**
     * Checks the item with this resource id on a page.
     */
    public void setCheckedResource(int page, String id) {
        DataSelectionFragment fragment = pages.get(page);
        if (fragment != null) {
            fragment.setCheckItem(id);
        }
    }

    public void checkItem(int page, int index) {
        getItem(page, index);
    }

    /**
     * As a tap on the item: it is checked and reported to the listener.
     */
    public void clickItem(int page, int index) {
        Object item = getItem(page, index);
        if (item != null && listener != null) {
            listener.onItemSelected(index, item, sorts.get(page));
        }
    }

    /**
     * The selection moves from one page to another: the page left loses its check.
     */
    public void changePage(int from, int to) {
        DataSelectionFragment fragment = pages.get(from);
        if (from != to && fragment != null) {
            fragment.selectById(null, -1);
        }
    }

    public void scrollTo(int page, int index) {
        DataSelectionFragment fragment = pages.get(page);
        if (fragment != null) {
            fragment.scrollToPosition(index);
        }
    }

    /**
     * The page before the current one shows its last items, so a swipe back continues the list.
     */
    public void preloadPrevious(int page) {
        DataSelectionFragment fragment = pages.get(page);
        if (fragment != null) {
            fragment.scrollToPositionLast();
        }
    }

    /**
     * The page after the current one shows its first items, so a swipe on continues the list.
     */
    public void preloadNext(int page) {
        scrollTo(page, 0);
    }

    public void release() {
        pages.clear();
        player = null;
        thumbVirtualVideo = null;
    }
}
