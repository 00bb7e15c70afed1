/*
 * Shows voice effects as bordered text cells with a single highlighted selection. addData replaces
 * the effects and sets the selection given by the caller. Each bind sets a click listener that
 * moves the selection, redraws the list and reports the tapped effect. The selected cell is marked
 * both by its selected state and by a different background color.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.model.MusicEffectInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VoiceChangerAdapter extends BaseRVAdapter<VoiceChangerAdapter.VoiceHolder> {

    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private final List<MusicEffectInfo> effects;
    private final Context context;

    public VoiceChangerAdapter(Context context) {
        this.effects = new ArrayList<>();
        this.context = context;
    }

    /**
     * The caller's position is kept as is, with no range check, so -1 or a position past the end
     * leaves no cell highlighted.
     */
    public void addData(ArrayList<MusicEffectInfo> datas, int checkPosition) {
        effects.clear();
        if (datas != null) effects.addAll(datas);
        this.checkedPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceHolder holder, final int position) {
        holder.borderStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Tapping the selected cell again re-fires the listener only when
                // repeatClickEnabled is set. Any other tap moves the selection first and redraws
                // before notifying.
                if (checkedPosition != position || repeatClickEnabled) {
                    checkedPosition = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(position, effects.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        MusicEffectInfo info = effects.get(position);
        holder.nameText.setText(info.getText());
        holder.borderStyle.setSelected(checkedPosition == position);
        // Only the selected cell uses the title bar color; all others are drawn gray. A rebind
        // therefore resets a recycled cell's color.
        if (checkedPosition == position) {
            holder.borderStyle.setBackColor(ContextCompat.getColor(context, R.color.fragment_titlebar_bg));
        } else {
            holder.borderStyle.setBackColor(ContextCompat.getColor(context, R.color.bg_gray));
        }
    }

    @NonNull
    @Override
    public VoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_music_effect_layout, parent, false);
        return new VoiceHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    class VoiceHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ExtListItemStyle borderStyle;

        VoiceHolder(View itemView) {
            super(itemView);
            nameText = $(itemView, R.id.tv_name);
            borderStyle = $(itemView, R.id.item_border);
        }
    }
}
