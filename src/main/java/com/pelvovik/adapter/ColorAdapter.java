/*
 * Offers a fixed palette of colors as a RecyclerView of swatches, with one swatch checked at a
 * time. A tap passes the position to the inherited setChecked, then gives the click listener the
 * color as an ARGB int. Each bind sets the swatch color and checked state from the array and
 * checkedPosition. The palette cannot change after construction, and getItemCount is the array
 * length.
 */
package com.pelvovik.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.ui.ColorView;

public class ColorAdapter extends BaseRVAdapter<ColorAdapter.ItemHolder> {
    /**
     * Each entry comes from Color.parseColor on a six-digit "#rrggbb" string, so each holds full
     * alpha in its top byte. Position in the adapter is the array index.
     */
    private final int[] colors;

    public ColorAdapter() {
        colors = new int[]{
                Color.parseColor("#ffffff"),
                Color.parseColor("#cccccc"),
                Color.parseColor("#999999"),
                Color.parseColor("#666666"),
                Color.parseColor("#000000"),
                Color.parseColor("#ffcdd2"),
                Color.parseColor("#ff8a80"),
                Color.parseColor("#fe5252"),
                Color.parseColor("#fe0000"),
                Color.parseColor("#ff1838"),
                Color.parseColor("#b61c1c"),
                Color.parseColor("#ffd9c6"),
                Color.parseColor("#ffb18b"),
                Color.parseColor("#fa864b"),
                Color.parseColor("#ff7101"),
                Color.parseColor("#ab4a37"),
                Color.parseColor("#f9f3c3"),
                Color.parseColor("#fff589"),
                Color.parseColor("#ffde00"),
                Color.parseColor("#ffbf17"),
                Color.parseColor("#ab7433"),
                Color.parseColor("#ffd9e8"),
                Color.parseColor("#ffaac1"),
                Color.parseColor("#ff619c"),
                Color.parseColor("#fb00ff"),
                Color.parseColor("#fe287e"),
                Color.parseColor("#8f1e4a"),
                Color.parseColor("#e7e2ff"),
                Color.parseColor("#c5c4fe"),
                Color.parseColor("#85808e"),
                Color.parseColor("#9055ff"),
                Color.parseColor("#42369a"),
                Color.parseColor("#b7dcf6"),
                Color.parseColor("#8fc2f4"),
                Color.parseColor("#479df4"),
                Color.parseColor("#047afe"),
                Color.parseColor("#0024ff"),
                Color.parseColor("#2d5094"),
                Color.parseColor("#c0f1f5"),
                Color.parseColor("#96e6ed"),
                Color.parseColor("#61dce4"),
                Color.parseColor("#00cce5"),
                Color.parseColor("#016f88"),
                Color.parseColor("#d3f1e9"),
                Color.parseColor("#b6f5cb"),
                Color.parseColor("#69f0ae"),
                Color.parseColor("#00e676"),
                Color.parseColor("#00ff55"),
                Color.parseColor("#19893f"),
                Color.parseColor("#e9eac8"),
                Color.parseColor("#c3cf47"),
                Color.parseColor("#899523"),
                Color.parseColor("#517933"),
                Color.parseColor("#3c5c37"),
                Color.parseColor("#dad0ce"),
                Color.parseColor("#b3a6a0"),
                Color.parseColor("#88776d"),
                Color.parseColor("#6b5a50"),
                Color.parseColor("#4a4138"),
                Color.parseColor("#efd2cc"),
                Color.parseColor("#d37971"),
                Color.parseColor("#a64f58"),
                Color.parseColor("#f0c195"),
                Color.parseColor("#dd9775"),
                Color.parseColor("#bb7d56"),
                Color.parseColor("#e9d8a4"),
                Color.parseColor("#edc654"),
                Color.parseColor("#c9a562"),
                Color.parseColor("#c0c37e"),
                Color.parseColor("#899b73"),
                Color.parseColor("#4f6f58"),
                Color.parseColor("#70a19d"),
                Color.parseColor("#009488"),
                Color.parseColor("#277f73"),
                Color.parseColor("#90c2cd"),
                Color.parseColor("#70bec2"),
                Color.parseColor("#177e9d"),
                Color.parseColor("#a4bdd3"),
                Color.parseColor("#6b8fc1"),
                Color.parseColor("#465773"),
                Color.parseColor("#ceb7c9"),
                Color.parseColor("#a9a3a8"),
                Color.parseColor("#7e526d")
        };
        // The first swatch starts checked, so a swatch is marked before any tap.
        checkedPosition = 0;
    }

    /**
     * Not bounds-checked; a position outside the array throws ArrayIndexOutOfBoundsException.
     */
    public int getColor(int position) {
        return colors[position];
    }

    /**
     * The tag listener gets the current position so taps on a recycled view report the row now
     * shown. The checked state is rebound every time, because recycled swatches keep their old
     * state otherwise.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);

        holder.colorView.setColor(colors[position]);
        holder.colorView.setChecked(checkedPosition == position);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vemultitrack_item_color_layout, parent, false);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View view) {
                // The position is passed to setChecked before the listener runs, so the listener
                // gets the color that was just picked.
                setChecked(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getColor(position));
                }
            }
        };
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new ItemHolder(view);
    }

    /**
     * The array is fixed, so the count never changes and no data-change notification is needed.
     */
    @Override
    public int getItemCount() {
        return colors.length;
    }

    /**
     * Static, because it needs no adapter state. It only caches the swatch view found in the
     * inflated layout.
     */
    static class ItemHolder extends RecyclerView.ViewHolder{
        ColorView colorView;

        ItemHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.ivColor);
        }
    }

}
