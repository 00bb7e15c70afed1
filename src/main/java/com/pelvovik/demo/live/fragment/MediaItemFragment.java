/*
 * Shows one page of the category pager: loads the media of a single category from dataUrl and lays
 * it out in a five-column grid, reporting taps and load results to an OnSelectionListener.
 * onAttach reads the URL and category from the arguments, onCreateView inflates the layout and
 * calls init, which builds the SortModel and adapter and starts the fetch, and onDestroy releases
 * both. Results that arrive before a listener is set are not reported.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.demo.live.adapter.MediaDataAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MediaItemFragment extends BaseFragment {
    private MediaDataAdapter dataAdapter;
    private String dataUrl;
    private ISortApi sortApi;
    private RecyclerView dataRecycler;
    private OnSelectionListener listener;
    private SortModel sortModel;

    private void notifySelection(int position, Object data) {
        if (null != listener) {
            listener.onSelected(position, data, sortApi);
        }
    }

    private void initData() {

        // No type URL is given because this page only fetches media for one category.
        sortModel = new SortModel(getContext(), null, dataUrl, "scale", new SortModel.DataCallBack() {
            @Override
            public void onData(List data, String message) {
                SysAlertDialog.cancelLoadingDialog();
                ArrayList mediaList = new ArrayList<>();
                if (null != data && data.size() > 0) {
                    mediaList.addAll(data);
                }
                dataAdapter.setMediaList(mediaList, -1);
                if (null != listener) {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailed(String message) {
                if (null != listener) {
                    // Failure is reported through onSuccess with the error text, which the parent
                    // shows as an error.
                    listener.onSuccess(message);
                }
            }
        });
        dataAdapter = new MediaDataAdapter(context, Glide.with(this));
        dataAdapter.setOnItemClickListener((position, data) -> {
            notifySelection(position, data);
        });
        // Needs the category put in the arguments by newInstance; the adapter already exists, so
        // an early callback can fill it.
        sortModel.getMediaList(sortApi.getId());
        dataRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        dataRecycler.setAdapter(dataAdapter);
    }


    public static MediaItemFragment newInstance(String dataUrl, ISortApi api) {
        MediaItemFragment fragment = new MediaItemFragment();
        Bundle args = new Bundle();
        args.putString("data_url", dataUrl);
        args.putParcelable("sort_api", api);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        dataRecycler = $(R.id.rv_data);
        initData();
    }


    @Override
    public void onAttach(Context context) {
        removeWithoutContainer = false;
        super.onAttach(context);
        Bundle args = getArguments();
        if (null != args) {
            dataUrl = args.getString("data_url");
            sortApi = args.getParcelable("sort_api");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != dataAdapter) {
            dataAdapter.closeDown();
        }
        if (null != sortModel) {
            sortModel.recycle();
        }
    }

    /**
     * Does nothing until the view has been created.
     */
    public void scrollToPosition(int position) {
        if (null != dataRecycler) {
            dataRecycler.scrollToPosition(position);
        }
    }

    /**
     * Scrolls to index item count minus one, the last item.
     */
    public void scrollToPositionLast() {
        if (null != dataAdapter) {
            scrollToPosition(dataAdapter.getItemCount() - 1);
        }
    }


    /**
     * onSuccess carries null on success and the error message on failure.
     */
    public interface OnSelectionListener {
        void onSelected(int position, Object data, ISortApi sort);

        void onSuccess(String message);
    }

    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }
}
