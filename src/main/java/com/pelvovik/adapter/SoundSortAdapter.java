/*
 * Shows music menu tabs as text items with one highlighted selection and reports taps to the item
 * listener by position. addIdList replaces the tabs and selects the first one. Binding colors the
 * selected tab and attaches a click handler that moves the selection and refreshes every tab.
 */
package com.pelvovik.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.IMusicApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class SoundSortAdapter extends BaseRVAdapter<SoundSortAdapter.SoundSortHolder> {

    private final ArrayList<IMusicApi> items = new ArrayList<>();

    /**
     * The list must be non-null, since ArrayList.addAll throws on null. The first tab is selected
     * even when the list is empty, in which case nothing is drawn.
     */
    public void addIdList(ArrayList<IMusicApi> list) {
        items.clear();
        items.addAll(list);
        checkedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SoundSortHolder itemHolder, final int position) {
        itemHolder.textView.setText(items.get(position).getMenu());
        // The selected tab gets the color parsed from the hex literal and the others get white;
        // the full refresh after a tap recolors both the old and the new tab.
        if(position == checkedPosition)
        {
            itemHolder.textView.setTextColor(Color.parseColor("#ffd500"));
        }else
        {
            itemHolder.textView.setTextColor(Color.WHITE);
        }
        itemHolder.textView.setOnClickListener(v -> {
            // Tapping the checked tab changes nothing. The listener receives a null item, so it
            // must work from the position. The view click is tracked either way.
            if(position!= checkedPosition) {
                checkedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, null);
                }
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public SoundSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_sort_layout, parent, false);
        return new SoundSortHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SoundSortHolder extends RecyclerView.ViewHolder {

        TextView textView;

        SoundSortHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
        }
    }
}
