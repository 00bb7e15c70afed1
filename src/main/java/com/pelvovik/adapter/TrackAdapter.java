/*
 * Shows a plain list of strings, one text row each, and reports which row was tapped. addStyles
 * replaces the whole list and redraws it. Each row view gets one click listener when it is
 * created; onBindViewHolder updates that listener's position, so a recycled view reports the row
 * it now shows. A tap first marks the row as checked, then forwards the position and its string to
 * itemClickListener if one is set.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.alvaza.base.lib.ui.ExtTextView;

import java.util.ArrayList;

public class TrackAdapter extends BaseRVAdapter<TrackAdapter.TrackHolder> {
    /**
     * Backing data; getItemCount, onBindViewHolder and getItem all read this one list.
     */
    private final ArrayList<String> styles = new ArrayList<>();

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * Replaces the contents rather than appending: null or an empty list leaves the adapter empty,
     * and every row is redrawn afterwards.
     */
    public void addStyles(ArrayList<String> list) {
        styles.clear();
        if (list != null && list.size() > 0) {
            styles.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track, parent, false);
        // One listener per row view, reused across rebinds; its position field is set in
        // onBindViewHolder.
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                setChecked(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        rootView.setOnClickListener(listener);
        // The listener is stored as the view's tag so onBindViewHolder can fetch it and give it
        // the new position.
        rootView.setTag(listener);
        return new TrackHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        holder.nameView.setText(styles.get(position));
    }

    static class TrackHolder extends RecyclerView.ViewHolder {
        ExtTextView nameView;

        TrackHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Returns null for a position outside the list instead of throwing, so a click on a stale
     * position delivers null.
     */
    public String getItem(int position) {
        if (position >= 0 && position < styles.size()) {
            return styles.get(position);
        }
        return null;
    }
}
