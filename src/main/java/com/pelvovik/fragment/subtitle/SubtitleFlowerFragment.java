/*
 * Shows a grid of Flower items loaded through SortModel's getFlower, with a "none" placeholder at
 * position 0. Taps report null for position 0, or else the tapped Flower, to FlowerListener.
 * setCheckedFlower stores the choice and, once the adapter and list exist, marks it and scrolls to
 * it, so it can be called before or after data arrives. The loading view's retry repeats the first
 * request.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.FlowerAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;
import java.util.List;

public class SubtitleFlowerFragment extends BaseFragment {
    private FlowerListener listener;
    private RecyclerView flowerList;
    private CustomLoadingView loadingView;
    private SortModel sortModel;
    private FlowerAdapter flowerAdapter;

    private String typeUrl, subUrl;

    /**
     * Remembered selection, reapplied in onData after each load, so a choice made before the data
     * arrived is still shown.
     */
    private Flower checkedFlower;
    @Override
    public int onBackPressed() {
        return -1;
    }

    public static SubtitleFlowerFragment newInstance(String url, String key) {
        SubtitleFlowerFragment fragment = new SubtitleFlowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_typeUrl", url);
        bundle.putString("param_subUrl", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init() {
        flowerList = $(R.id.rv_flower_text);
        loadingView = $(R.id.loading);
        Context context = getContext();
        if (context != null)
            loadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));

        loadingView.setHideCancel(true);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean reloadLoading() {
                if (sortModel != null) {
                    sortModel.getFlower("0");
                    return true;
                }

                return false;
            }
        });


        // columnCount is 4 or 5, set in onCreateView before init runs.
        flowerList.setLayoutManager(new GridLayoutManager(this.context, columnCount, RecyclerView.VERTICAL, false));
        flowerAdapter = new FlowerAdapter(this.context, Glide.with(this));
        flowerList.setAdapter(flowerAdapter);
        // Position 0 is the placeholder added in onData and is reported as null. The listener is
        // called without a null check, so it must be set before any tap.
        flowerAdapter.setOnItemClickListener((position, item) -> {
            if (position == 0)
                listener.onFlowerSelected(null);
            else
                listener.onFlowerSelected((Flower) item);
        });

        // The callback builds the shown list as one placeholder followed by the results; for
        // example, 8 results give 9 cells, with the results at positions 1 to 8.
        sortModel = new SortModel(context, typeUrl, subUrl, "flower", new SortModel.DataCallBack() {
            @Override
            public void onData(List datas, String cursor) {
                if (datas != null) {
                    ArrayList<Flower> fls = new ArrayList<>();
                    Flower flower = new Flower(R.drawable.none_gray);
                    fls.add(flower);
                    fls.addAll(datas);
                    flowerAdapter.addAll(fls, 0);

                    loadingView.setVisibility(View.GONE);
                    // Reapplies the stored choice to the fresh items, since the adapter's marks
                    // were replaced.
                    setCheckedFlower(checkedFlower);
                } else {
                    // A null list shows the generic error, without a message.
                    loadingView.loadError();
                }
            }

            @Override
            public void onFailed(String msg) {
                loadingView.loadError(msg);
            }
        });

        sortModel.getFlower("0");
    }

    /**
     * null marks position 0. Otherwise the adapter marks the item with the flower's id, and the
     * list scrolls to whatever the adapter reports as checked. Before init the value is only
     * stored.
     */
    public void setCheckedFlower(Flower flower) {
        checkedFlower = flower;

        if (flowerAdapter != null && flowerList != null) {
            if (flower == null)
                flowerAdapter.setIndex(0);
            else
                flowerAdapter.setCheckItem(flower.getId());
            flowerList.scrollToPosition(flowerAdapter.getChecked());
        }
    }


    private int columnCount = 4;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read before onCreateView, so both urls are set when init builds SortModel.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeUrl = bundle.getString("param_typeUrl");
            subUrl = bundle.getString("param_subUrl");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if(isPad){
            columnCount = 5;
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_flower, container, false);
        }else{
            columnCount = 4;
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_flower, container, false);
        }

        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (flowerAdapter != null)
            flowerAdapter.closeDown();
    }

    public void setListener(FlowerListener listener) {
        this.listener = listener;
    }

    public interface FlowerListener {
        void onFlowerSelected(Flower flower);
    }
}
