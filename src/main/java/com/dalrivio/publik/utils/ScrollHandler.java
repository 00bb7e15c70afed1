/*
 * Listens to a timeline list and, each time its scroll comes to rest, reports the start of the
 * first visible item to the callback. register and unRegister add and remove that listener.
 */
package com.dalrivio.publik.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.adapter.BaseScrollAdapter;
import com.dalrivio.publik.model.ITimeLine;

/**
 * When the user scrolls a timeline item list, the playhead goes to the start of the first item
 * shown.
 */
public class ScrollHandler {

    public interface ICallBack {
        void onProgress(int progress);
    }

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final BaseScrollAdapter mAdapter;
    private final ICallBack mCallBack;
    /**
     * Fires only when the list settles, not on every scrolled pixel, so the callback gets one
     * progress value per scroll.
     */
    private final RecyclerView.OnScrollListener mListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Object item = mAdapter.getItem(mLayoutManager.findFirstVisibleItemPosition());
                // Items that are not ITimeLine are skipped, and nothing is reported for that
                // scroll.
                if (item instanceof ITimeLine) {
                    mCallBack.onProgress(((ITimeLine) item).getStart());
                }
            }
        }
    };

    public ScrollHandler(RecyclerView recyclerView, LinearLayoutManager layoutManager, BaseScrollAdapter adapter, ICallBack callBack) {
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mAdapter = adapter;
        mCallBack = callBack;
    }

    public void register() {
        mRecyclerView.addOnScrollListener(mListener);
    }

    /**
     * The same listener object is removed as was added, so this undoes register.
     */
    public void unRegister() {
        mRecyclerView.removeOnScrollListener(mListener);
    }
}
