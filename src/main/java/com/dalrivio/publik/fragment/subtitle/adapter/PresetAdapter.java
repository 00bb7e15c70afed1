/*
 * Shows preset styles as icons loaded through the given Glide RequestManager and marks the one at
 * the inherited lastCheck index. addAll replaces the whole data set and the checked index
 * together. A tap moves the mark and hands the PresetStyle to the item click listener. Each item
 * view carries its own click listener in its tag, and binding only updates that listener's
 * position.
 */
package com.dalrivio.publik.fragment.subtitle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.fragment.subtitle.bean.PresetStyle;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * The caption preset styles by their icons; the checked one is the style in use.
 */
public class PresetAdapter extends BaseRVAdapter<PresetAdapter.PresetHolder> {
    private final ArrayList<PresetStyle> mPresets = new ArrayList<>();
    private final RequestManager mRequestManager;

    public PresetAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * checked should be a position in the new list; -1 or an out-of-range value leaves every icon
     * unmarked, since no position equals it.
     */
    public void addAll(ArrayList<PresetStyle> presets, int checked) {
        mPresets.clear();
        mPresets.addAll(presets);
        // Set before the refresh so that every rebound icon reads the new mark.
        lastCheck = checked;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PresetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_fresco_list_item, parent, false);
        // One listener per item view, made once and kept in the tag, so rebinding a recycled view
        // needs no new listener.
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new PresetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        // getIcon is an int resource id, which Glide loads into the item's image view.
        mRequestManager.load(mPresets.get(position).getIcon()).into(holder.mPresetView);
        holder.mPresetView.setChecked(lastCheck == position);
    }

    @Override
    public int getItemCount() {
        return mPresets.size();
    }

    static class PresetHolder extends RecyclerView.ViewHolder {
        final ExtRoundRectSimpleDraweeView mPresetView;

        PresetHolder(@NonNull View itemView) {
            super(itemView);
            mPresetView = itemView.findViewById(R.id.ivItemImage2);
            // The shared item layout's ivDown view is hidden for every preset.
            itemView.findViewById(R.id.ivDown).setVisibility(View.GONE);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                // setChecked runs only when an item click listener is set, so without one a tap
                // does nothing beyond the tracking call.
                setChecked(position);
                listener.onItemClick(position, mPresets.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
