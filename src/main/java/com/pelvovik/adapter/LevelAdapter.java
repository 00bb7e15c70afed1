/*
 * Shows numbered level buttons, with a red border and black text on the checked one and a gray
 * border with white text on the others. A click on a different item checks it, reports the stored
 * level value, and rebinds. The click listener lives in each item view's tag so binds can update
 * its position.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

public class LevelAdapter extends BaseRVAdapter<LevelAdapter.LevelHolder> {
    private final ArrayList<Integer> levels = new ArrayList<>();
    private final int normalColor;
    private final int selectedColor;

    public LevelAdapter( Context context) {
        Resources res = context.getResources();
        normalColor = res.getColor(R.color.bg_gray);
        selectedColor = res.getColor(R.color.red);
    }

    /**
     * Recycled holders get the bound position written into the tagged click listener first.
     */
    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        ((BaseItemClickListener)holder.itemView.getTag()).setPosition(position);
        // The label is the 1-based position, not the stored level. Levels [5, 8] show "1" and "2".
        holder.levelText.setText(String.valueOf(position+1));
        if(checkedPosition == position){
            holder.border.setBackColor(selectedColor);
            holder.levelText.setTextColor(Color.BLACK);
        }else{
            holder.levelText.setTextColor(Color.WHITE);
            holder.border.setBackColor(normalColor);
        }
    }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
        LevelHolder levelHolder = new LevelHolder(v);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Fires only when the selection changes. itemClickListener must be set before any
                // click, because it is not null-checked here.
                if(checkedPosition != position) {
                    checkedPosition = position;
                    itemClickListener.onItemClick(position, getLevel(position));
                    notifyDataSetChanged();
                }
            }
        };
        levelHolder.itemView.setOnClickListener(clickListener);
        // The tag lets onBindViewHolder reach this listener.
        levelHolder.itemView.setTag(clickListener);
        return levelHolder;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        TextView levelText;
        ExtListItemStyle border;

        LevelHolder(View itemView) {
            super(itemView);
            levelText = Utils.findView(itemView,R.id.tvItemCaption);
            border = Utils.findView(itemView,R.id.item_border);
        }
    }

    /**
     * Null or empty input leaves the list empty. The checked position is not range-checked.
     */
    public void addAll(ArrayList<Integer> levels, int checkedPosition) {
        this.levels.clear();
        if(levels != null && levels.size()>0) {
            this.levels.addAll(levels);
        }
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for a position outside the list.
     */
    public int getLevel(int position){
        if(position >= 0 && position < levels.size()) {
            return levels.get(position);
        }
        return 0;
    }
}
