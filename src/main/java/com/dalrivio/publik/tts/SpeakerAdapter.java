/*
 * Lists voice names in plain one-line rows and marks the checked row as selected. While a preview
 * plays, the checked row's name gets a play sign, unless the checked voice is the caption's
 * current dub. A tap checks the row, counts it as a new choice and passes its position and name to
 * the item click listener. lastCheck, the checked position, comes from the base adapter and is -1
 * when nothing is checked.
 */
package com.dalrivio.publik.tts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The voices by name; the checked one is being previewed (shown playing while it speaks) or is
 * the caption's current dub.
 */
public class SpeakerAdapter extends BaseRVAdapter<SpeakerAdapter.ViewHolder> {
    private final List<String> mList = new ArrayList<>();
    private boolean mPlaying;
    private boolean mCurrent;

    /**
     * Replaces the whole list; lastCheck is kept, so a checked position now points at the same
     * index in the new list.
     */
    public void addAll(List<String> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public int getLastCheck() {
        return lastCheck;
    }

    /**
     * current: the checked voice is the caption's dub already (not a new choice).
     */
    public void setCurrent(boolean current) {
        mCurrent = current;
        notifyDataSetChanged();
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        notifyDataSetChanged();
    }

    /**
     * Nothing checked or playing.
     */
    public void setVoiseCancel() {
        // mCurrent is left as it is; with lastCheck at -1 no row matches, so no row is marked.
        lastCheck = -1;
        mPlaying = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        // The listener rides on the view's tag so each bind can give it the row's current
        // position, because the holder is reused for other rows.
        view.setTag(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        boolean checked = lastCheck == position;
        // Example: lastCheck 2, mPlaying true, mCurrent false: row 2 shows a leading play sign;
        // after setCurrent(true) it shows its plain name but stays selected.
        holder.mName.setText(checked && mPlaying && !mCurrent ? "\u25B6 " + mList.get(position) : mList.get(position));
        holder.itemView.setSelected(checked);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(android.R.id.text1);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            lastCheck = position;
            // A tap is a new choice, so the play sign can show for this row again.
            mCurrent = false;
            notifyDataSetChanged();
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                listener.onItemClick(position, mList.get(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
