/*
 * Lists paged cloud sounds of one media type and category in a RecyclerView, fetching pages
 * through SortModel and reporting the item the user picks as an AudioMusicInfo. The query set by
 * setSound should be in place before the view is created, because init reads category, keyword and
 * mediaType when it builds the SortModel and requests page 1. The page callback appends each page
 * to musicList and, on the first load, requests the next page at once. It then hands the whole
 * accumulated list to the adapter along with a footer state. Further pages come from the scroll
 * listener, which is attached only while the fragment is resumed.
 */
package com.pelvovik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.SoundAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.WebMusicInfo;
import com.pelvovik.mvp.model.SortModel;

import java.util.ArrayList;
import java.util.List;

public class CloudSoundFragment extends BaseV4Fragment {
    private SoundAdapter adapter;
    private RecyclerView recyclerView;
    private LoadingListener loadingListener;
    private String mediaType = "audio";
    private SortModel sortModel;
    private String keyword;
    private String category;
    private int currentPage;
    private int totalPages;
    private OnSelectionListener selectionListener;
    /**
     * Accumulates every page received since init; addStyles is always given the whole list, not
     * just the newest page.
     */
    private ArrayList<WebMusicInfo> musicList = new ArrayList<>();
    /**
     * True until the first response arrives, so that the first page is followed at once by a
     * request for the next one.
     */
    private boolean firstLoad = true;
    /**
     * Guards loadingListener.onComplete so that it fires only on the first refresh; the flag is
     * never set back to true.
     */
    private boolean isLoadingCompleted = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_cloud_sound, container, false);

        initView();
        init();
        return mRoot;
    }

    private void initView() {
        recyclerView = $(R.id.rv_music);
        adapter = new SoundAdapter(getContext(), Glide.with(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Without a context no model is created, the mask stays visible and no page is requested.
     */
    private void init() {
        Context context = getContext();
        if (context == null) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }
        sortModel = new SortModel(context, null, category, mediaType,
                new SortModel.PageCallBack<WebMusicInfo>() {
                    @Override
                    public void onFailed(String error) {
                        $(R.id.mask).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onData(List<WebMusicInfo> data, String type, int page,
                                       int totalPage) {
                        // Page numbers come from the response and override the values the fragment
                        // incremented before the request.
                        currentPage = page;
                        totalPages = totalPage;

                        if (data != null) {
                            musicList.addAll(data);
                        }

                        // On the first response, the next page is requested before anything is
                        // shown. For example, page 1 of 5 moves currentPage to 2 and asks for page
                        // 2, and the list appears when that second response arrives. With page 1
                        // of 1 the list is shown right away.
                        if (firstLoad) {
                            if (totalPages > currentPage) {
                                currentPage++;
                                sortModel.getMusic(mediaType, keyword, currentPage);
                            } else {
                                notifyRefreshMusic();
                            }
                            firstLoad = false;
                        } else {
                            notifyRefreshMusic();
                        }

                        // The mask is hidden on every successful response and shown again by
                        // onFailed.
                        $(R.id.mask).setVisibility(View.GONE);
                    }

                    // The footer shows LOADING while pages remain and LOADING_NO on the last page;
                    // for example, page 3 of 3 gives LOADING_NO.
                    private void notifyRefreshMusic() {
                        if (totalPages > currentPage) {
                            adapter.setFootLoading(SoundAdapter.FootLoading.LOADING);
                        } else {
                            adapter.setFootLoading(SoundAdapter.FootLoading.LOADING_NO);
                        }

                        if (isLoadingCompleted) {
                            if (loadingListener != null) {
                                loadingListener.onComplete();
                            }
                            isLoadingCompleted = false;
                        }

                        if (adapter != null) {
                            adapter.addStyles(musicList);
                        }
                    }
                });
        // Resets paging and drops earlier results before page 1 is requested.
        currentPage = 1;
        totalPages = 1;
        musicList.clear();
        sortModel.getMusic(mediaType, keyword, currentPage);
    }

    @Override
    public void onDestroy() {
        if (sortModel != null) {
            sortModel.recycle();
        }
        if (adapter != null) {
            adapter.recycle();
        }
        super.onDestroy();
    }

    /**
     * Stops playback and clears the checked item with -1, then detaches the scroll listener so
     * that no pages are requested while paused.
     */
    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.stopPlayback();
            adapter.setChecked(-1);
        }
        super.onPause();

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Updated on every onScrolled call and read when scrolling stops.
        int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //给消息的时候应该是最后一项
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                //加载更多
                if (totalPages > currentPage) {
                    // The next page is loaded only when scrolling has stopped, the last adapter
                    // item is visible and pages remain. For example, with 20 items, last visible
                    // position 19 and page 2 of 4, this requests page 3 and shows the LOADING_ING
                    // footer.
                    currentPage++;
                    adapter.setFootLoading(SoundAdapter.FootLoading.LOADING_ING);
                    sortModel.getMusic(mediaType, keyword, currentPage);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Assumes a LinearLayoutManager; any other layout manager makes this cast throw
            // ClassCastException.
            lastVisiblePosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
    };

    private SoundAdapter.ItemClickListener itemClickListener =
            new SoundAdapter.ItemClickListener<WebMusicInfo>() {
                @Override
                public void onItemSelected(int position) {

                    LinearLayoutManager layoutManager =
                            ((LinearLayoutManager) CloudSoundFragment.this.recyclerView.getLayoutManager());
                    int visibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (position != visibleItemPosition || visibleItemPosition + 1 >=
                            adapter.getItemCount()) {
                        return;
                    }
                    // Posts the scroll to the view's queue to run 100 ms later instead of
                    // scrolling inside the callback.
                    recyclerView.postDelayed(() -> smoothScrollTo(position), 100);
                }

                private void smoothScrollTo(int position) {
                    recyclerView.smoothScrollToPosition(position);
                }

                @Override
                public void onItemClick(int position, WebMusicInfo item) {
                    if (selectionListener != null && item != null && item.isExists()) {
                        AudioMusicInfo info =
                                new AudioMusicInfo(item.getLocalPath(), item.getMusicName(),
                                        adapter.getStartValue(), adapter.getEndValue(),
                                        (int) item.getDuration());

                        selectionListener.onMusicSelected(info);
                    }
                }
            };

    /**
     * Resets paging but neither clears musicList nor fetches. The category reaches SortModel only
     * when this is called before onCreateView, while keyword and mediaType are read again on every
     * page request.
     */
    public void setSound(String keyword, String category, String soundType) {
        this.keyword = keyword;
        this.category = category;
        this.currentPage = 1;
        this.mediaType = soundType;
        this.totalPages = 1;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setListener(OnSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Implemented by the host to learn when the list is first refreshed; it is called at most once
     * per fragment instance.
     */
    public interface LoadingListener {
        /**
         * 首次加载完成
         */
        void onComplete();
    }
}
