/*
 * Shows options as icon and label pairs taken from two parallel resource id lists, with one option
 * selected through the inherited checkedPosition. Binding marks the selected icon and colours its
 * label main_orange, and every other label pad_btn_text_color. Tapping an icon selects it, reports
 * its position to the listener registered on this class, and redraws every row.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ProportionAdapter extends BaseRVAdapter<ProportionAdapter.ViewHolder> {
    ArrayList<Integer> iconIds = new ArrayList<>();
    ArrayList<Integer> textIds = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    /**
     * The adapter keeps the caller's lists themselves, not copies, so later changes to them appear
     * on the next redraw. The clear calls only empty the field's initial lists before they are
     * replaced.
     */
    public ProportionAdapter(Context context, ArrayList<Integer> iconIds, ArrayList<Integer> textIds) {
        this.context = context;
        this.iconIds.clear();
        this.textIds.clear();
        this.iconIds = iconIds;
        this.textIds = textIds;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // iconIds and textIds are read at the same index, so textIds must be at least as long as
        // iconIds, which sets the item count.
        holder.iconView.setBackgroundResource(iconIds.get(position));
        holder.nameText.setText(context.getResources().getString(textIds.get(position)));
        holder.iconView.setSelected(checkedPosition == position);
        holder.nameText
                .setTextColor(checkedPosition == position ? context.getResources().getColor(R.color.main_orange) :
                        context.getResources().getColor(R.color.pad_btn_text_color));

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checkedPosition = position;
                if (null != listener)
                    listener.onItemClick(checkedPosition, null);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_proportion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return iconIds.size();
    }

    /**
     * Kept in this class's own field, which is the one the icon click handler reads.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameText = itemView.findViewById(R.id.name);
        }
    }
}
