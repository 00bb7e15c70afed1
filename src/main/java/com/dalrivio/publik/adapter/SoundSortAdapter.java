/*
 * Shows the sorts of a music catalogue as text tabs, with the checked tab drawn selected. Loading
 * a new list always checks the first tab. Each tab's click listener lives in its view tag and gets
 * its position on every bind. A tap on any other tab checks it through setChecked, which redraws
 * all tabs, and then reports its IMusicApi to the item listener.
 */
package com.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.IMusicApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The sorts of a sound catalogue as text tabs; the checked one is the page shown.
 */
public class SoundSortAdapter extends BaseRVAdapter<SoundSortAdapter.ViewHolder> {
    private final List<IMusicApi> mList = new ArrayList<>();

    public void addIdList(List<IMusicApi> list) {
        mList.clear();
        mList.addAll(list);
        // Each new list starts with its first tab checked. With an empty list the value 0 still
        // stands, but no tab is drawn.
        lastCheck = 0;
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        setChecked(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_item_sort_layout, parent, false);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        holder.mName.setText(mList.get(position).getMenu());
        // The selected state gives the tab its checked look; it is set on every bind so recycled
        // views stay correct.
        holder.mName.setSelected(lastCheck == position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            // The icon parts of the item layout are hidden, so only the name shows.
            itemView.findViewById(R.id.sdv_none).setVisibility(View.GONE);
            itemView.findViewById(R.id.fl_icon).setVisibility(View.GONE);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            // enableRepeatClick is not read here, so tapping the tab already shown is never
            // reported, whatever that setting is.
            if (lastCheck != position) {
                setChecked(position);
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(position, mList.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
