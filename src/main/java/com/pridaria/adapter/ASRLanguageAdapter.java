/*
 * RecyclerView adapter that lists LanguageMode entries by name and highlights one selected row
 * with a border style and the title-bar background colour. Each row view made in
 * onCreateViewHolder carries its own click listener as its view tag, and onBindViewHolder fetches
 * it and stores the bound position, so a tap knows which item it hit. Taps update the inherited
 * selectedPosition, rebind every row and report the item to the registered listener.
 */
package com.pridaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrador.model.LanguageMode;
import com.pridaria.R;
import com.pridaria.view.ExtListItemStyle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/****
 * asr 语言adapter
 */
public class ASRLanguageAdapter extends BaseRVAdapter<ASRLanguageAdapter.ViewHolder> {
    private List<LanguageMode> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ASRLanguageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list, and a null list leaves it empty. selectPosition is stored
     * unchecked, so -1 or an out-of-range index highlights no row.
     */
    public void addData(ArrayList<LanguageMode> data,int selectPosition) {
        items.clear();
        if(data!=null)items.addAll(data);
        selectedPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener was stored as the tag in onCreateViewHolder, and refreshing its position
        // here keeps clicks correct after the holder is recycled to another row.
        ViewClickListener vcl = (ViewClickListener) holder.itemView.getTag();
        vcl.setPosition(position);
        LanguageMode item =  items.get(position);
        holder.nameView.setText(item.getName());
        holder.borderStyle.setSelected(selectedPosition == position);
        if (selectedPosition == position){
            holder.borderStyle.setBackColor(ContextCompat.getColor(context,R.color.vepub_fragment_titlebar_bg));
        }else {
            holder.borderStyle.setBackColor(ContextCompat.getColor(context,R.color.vepub_bg_gray));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View root = inflater.inflate(R.layout.asr_lang_item_layout, parent, false);
        ViewClickListener vcl = new ViewClickListener();
        root.setOnClickListener(vcl);
        root.setTag(vcl);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A tap on the row already selected does nothing unless repeat clicks are enabled. For
            // example, with row 2 selected, tapping row 2 is ignored, while tapping row 4 moves
            // the highlight and notifies the listener.
            if (ASRLanguageAdapter.this.selectedPosition != position || ASRLanguageAdapter.this.repeatClickEnabled) {
                ASRLanguageAdapter.this.selectedPosition = position;
                ASRLanguageAdapter.this.notifyDataSetChanged();
                if (ASRLanguageAdapter.this.itemClickListener != null) {
                    ASRLanguageAdapter.this.itemClickListener.onItemClick(position, ASRLanguageAdapter.this.items.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ExtListItemStyle borderStyle;

        ViewHolder(View itemView) {
            super(itemView);
            nameView =  $(itemView, R.id.tv_name);
            borderStyle =  $(itemView, R.id.item_border);
        }

    }
}
