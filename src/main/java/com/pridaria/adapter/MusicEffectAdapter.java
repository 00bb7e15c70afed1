/*
 * RecyclerView adapter that lists MusicEffectInfo entries by name and marks one selected row
 * through its border style and background colour. Row click listeners travel as view tags and
 * receive their position at bind time. On a tap they move the inherited selection, redraw all rows
 * and report the chosen effect to the listener. A tap on the row already selected changes nothing
 * unless repeat clicks are enabled.
 */
package com.pridaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.R;
import com.pridaria.model.MusicEffectInfo;
import com.pridaria.view.ExtListItemStyle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/****
 * 音效adapter
 */
public class MusicEffectAdapter extends BaseRVAdapter<MusicEffectAdapter.ViewHolder> {
    private List<MusicEffectInfo> effects = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public MusicEffectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all effects, and a null list leaves it empty. The given index becomes the selection
     * without a range check, so -1 selects nothing.
     */
    public void addData(ArrayList<MusicEffectInfo> data,int selectPosition) {
        effects.clear();
        if(data!=null)effects.addAll(data);
        selectedPosition = selectPosition;
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so an index outside the list throws IndexOutOfBoundsException from
     * ArrayList.get.
     */
    public MusicEffectInfo getEffect( int position){
        return effects.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewClickListener vcl = (ViewClickListener) holder.itemView.getTag();
        vcl.setPosition(position);
        MusicEffectInfo item =  getEffect(position);
        holder.nameView.setText(item.getName());
        holder.borderStyle.setSelected(selectedPosition == position);
        // The selected row gets the title-bar colour and every other row gets gray. Both branches
        // are needed because recycled holders keep the colour of their last row.
        if (selectedPosition == position){
            holder.borderStyle.setBackColor(ContextCompat.getColor(context,R.color.vepub_fragment_titlebar_bg));
        }else {
            holder.borderStyle.setBackColor(ContextCompat.getColor(context,R.color.vepub_bg_gray));
        }
    }

    @Override
    public MusicEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View root = inflater.inflate(R.layout.vepub_item_music_effect_layout, parent,false);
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
        return effects.size();
    }
    /**
     * 获取条目类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // A single view type lets any recycled holder serve any row.
        return 0;
    }
    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (selectedPosition != position||repeatClickEnabled) {
                selectedPosition = position;
                // Rebinding all rows both clears the old highlight and paints the new one.
                MusicEffectAdapter.this.notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, effects.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ExtListItemStyle borderStyle;
        ViewHolder(View itemView) {
            super(itemView);
            nameView = $(itemView, R.id.tv_name);
            borderStyle = $(itemView, R.id.item_border);
        }

    }
}
