/*
 * RecyclerView adapter that shows recorded audio items with their name and a formatted duration.
 * Each row's click listener is kept as the view's tag and is given its position at bind time. A
 * tap records the position as selected and passes the item, looked up through the bounds-checked
 * getAudioInfo, to the registered listener. It does not rebind rows or filter repeat taps.
 */
package com.pridaria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.R;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends BaseRVAdapter<AudioListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<RecordAudioInfo> audioList ;
    private String logTag = "AEModeAdapter";
    Resources resources;

    public AudioListAdapter(Context context) {
        resources = context.getResources();
        audioList = new ArrayList<>();
    }
    public void addAll(List<RecordAudioInfo> tempList) {
        audioList.clear();
        // Null or empty input leaves the list empty after the clear.
        if(tempList!=null&&tempList.size()>0)
          audioList.addAll(tempList);
        notifyDataSetChanged();
    }
    public RecordAudioInfo  getAudioInfo( int position){
        // Returns null for any index outside 0..size-1, such as -1 or size itself, instead of
        // throwing.
        if (position>=0&&position<=getItemCount()-1){
            return audioList.get(position);
        }
        return null;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewClickListener vcl = (ViewClickListener) holder.itemView.getTag();
        vcl.setPosition(position);
        RecordAudioInfo item = audioList.get(position);
        holder.nameView.setText(item.getName());
        // DateTimeUtils formats the duration, a leading space is added, and the result is inserted
        // into the velite_audio_duration string resource.
        holder.durationView.setText(resources.getString(R.string.velite_audio_duration," "+ DateTimeUtils.formatDuration(item.getDuration(),true,true)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View root = inflater.inflate(R.layout.velite_item_audio_list_layout, parent, false);
        ViewClickListener vcl = new ViewClickListener();
        root.setOnClickListener(vcl);
        root.setTag(vcl);
        return new ViewHolder(root);
    }

    /**
     * 获取条目中的元素数量
     * @return
     */
    @Override
    public int getItemCount() {
        return audioList.size();
    }
    /**
     * 获取条目类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position it was created for.
        return position;
    }
    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Recorded without notifying the adapter, since binding here draws no selection state.
            AudioListAdapter.this.selectedPosition = position ;
            if (AudioListAdapter.this.itemClickListener != null) {
                AudioListAdapter.this.itemClickListener.onItemClick(position, getAudioInfo(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView durationView;
        ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tvName);
            durationView = (TextView) view.findViewById(R.id.tvDuration);

        }

    }

}
