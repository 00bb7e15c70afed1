/*
 * Lists each WordInfoExt by its text in a plain one-line row and draws the row at lastCheck as
 * selected. Each row gets one click listener when it is created; the listener is kept in the
 * view's tag and is given the row's position on every bind. A tap marks that position checked,
 * hands the position and item to the item-click listener if one is set, and then reports the click
 * to the analytics helper.
 */
package com.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.WordInfoExt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The subtitles by their text; the one under the playhead (or tapped) is checked.
 */
public class SubtitleAdapter extends BaseScrollAdapter<WordInfoExt, SubtitleAdapter.ViewHolder> {

    public SubtitleAdapter(RequestManager requestManager) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row gets fitting layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        // The tag lets onBindViewHolder reach this row's listener and update its position without
        // making a new listener on each bind.
        view.setTag(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        holder.mText.setText(mList.get(position).getText());
        // Rows are recycled, so the selected state is set on every bind; otherwise a reused row
        // could keep an old highlight.
        holder.itemView.setSelected(lastCheck == position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(android.R.id.text1);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            setChecked(position);
            // A local copy keeps the null check and the call on the same reference.
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                listener.onItemClick(position, mList.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
