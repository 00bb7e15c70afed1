/*
 * Backs a RecyclerView list of recorded audio entries, each row showing a name and a formatted
 * duration. addAll replaces the held list and refreshes the view. onCreateViewHolder attaches one
 * click listener per row view and stores it as the view's tag, and onBindViewHolder takes that
 * listener back to give it the bound position. A click records the position as the last checked
 * row and, if an item click listener is set, hands it the position and its RecordAudioInfo.
 */
package com.dalrivio.lite.demo.audio;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends BaseRVAdapter<AudioListAdapter.ViewHolder> {
    private String TAG = "AEModeAdapter";

    private LayoutInflater mLayoutInflater;
    Resources mResources;

    private List<RecordAudioInfo> list;

    public AudioListAdapter(Context context) {
        mResources = context.getResources();
        list = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: the list is cleared first, so a null or empty argument leaves
     * the adapter empty, and the view is refreshed in every case.
     */
    public void addAll(List<RecordAudioInfo> tagList) {
        list.clear();
        if (tagList != null && tagList.size() > 0) {
            list.addAll(tagList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing, so a stale position
     * yields null.
     */
    public RecordAudioInfo getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears the data without notifying the view.
     */
    public void recycle() {
        list.clear();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag was set in onCreateViewHolder, so every holder has one. Its position is updated
        // on each bind so clicks match the row now shown.
        ViewClickListener listener = (ViewClickListener) holder.itemView.getTag();
        listener.setPosition(position);
        RecordAudioInfo info = list.get(position);
        holder.mText.setText(info.getName());
        holder.tvDuration.setText(mResources.getString(R.string.velite_audio_duration, " " + DateTimeUtils.stringForMillisecondTime(info.getDuration(), true, true)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View v = mLayoutInflater.inflate(R.layout.velite_item_audio_list_layout, parent, false);
        ViewClickListener viewClickListener = new ViewClickListener();

        v.setOnClickListener(viewClickListener);
        v.setTag(viewClickListener);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // a row at the same position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mText,tvDuration;

        ViewHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tvName);
            tvDuration=itemView.findViewById(R.id.tvDuration);
        }
    }

    class ViewClickListener extends BaseItemClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            lastCheck = position;
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(position, getItem(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }
}
