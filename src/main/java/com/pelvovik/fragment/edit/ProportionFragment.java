/*
 * Shows a four-column grid of aspect-ratio options and applies the tapped one right away through
 * the host listener. iconIds and labelIds are parallel lists filled in a fixed order, and
 * setProportion maps the same positions to width-to-height ratios. The confirm button only leaves
 * the fragment.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.ProportionAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * @brief 比例
 */
public class ProportionFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ProportionAdapter adapter;
    private VideoHandlerListener listener;
    /**
     * Parallel lists: entry i of each describes option i, and their order must match the position
     * mapping in setProportion.
     */
    ArrayList<Integer> iconIds = new ArrayList<>(), labelIds = new ArrayList<>();

    public static ProportionFragment newInstance() {
        return new ProportionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The pad layout is inflated whatever the device type.
        rootView = inflater.inflate(R.layout.fragment_edit_pad_proportion, container, false);

        initData();
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener) context;
    }

    private void initData() {
        // Cleared first so a recreated view does not duplicate entries.
        iconIds.clear();
        labelIds.clear();
        iconIds.add(R.drawable.crop_original);
        iconIds.add(R.drawable.proportion_916);
        iconIds.add(R.drawable.proportion_34);
        iconIds.add(R.drawable.proportion_1x1);
        iconIds.add(R.drawable.proportion_43);
        iconIds.add(R.drawable.proportion_169);
        iconIds.add(R.drawable.proportion_67);
        iconIds.add(R.drawable.proportion_45);

        labelIds.add(R.string.proportion_ori);
        labelIds.add(R.string.proportion_9x16);
        labelIds.add(R.string.proportion_3x4);
        labelIds.add(R.string.proportion_1x1);
        labelIds.add(R.string.proportion_4x3);
        labelIds.add(R.string.proportion_16x9);
        labelIds.add(R.string.proportion_6x7);
        labelIds.add(R.string.proportion_4x5);
    }

    private void initView() {

        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.edit_menu_proportion);

        $(R.id.btnSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        recyclerView = $(R.id.data);
        // Four columns lay the eight options out in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        adapter = new ProportionAdapter(context, iconIds, labelIds);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object entity) {

                // The returned flag is ignored; an unknown position simply does nothing.
                setProportion(position);
            }
        });
    }

    private boolean setProportion(int position) {
        float ration;

        // Ratio is width over height, e.g. position 1 gives 9/16 = 0.5625; position 0 passes 0.0
        // for the original option, and positions past 7 return false without calling the listener.
        if (position == 0)
            ration = 0.0f;
        else if (position == 1)
            ration = 9 / 16f;
        else if (position == 2)
            ration = 3 / 4f;
        else if (position == 3)
            ration = 1.0f;
        else if (position == 4)
            ration = 4 / 3f;
        else if (position == 5)
            ration = 16 / 9f;
        else if (position == 6)
            ration = 6 / 7f;
        else if (position == 7)
            ration = 4 / 5f;
        else
            return false;

        listener.setAsp(ration);

        return true;

    }


    private void onSure() {
        // Nothing to commit here, since each tap already applied its ratio.
        listener.exitFragment(false);
    }
}
