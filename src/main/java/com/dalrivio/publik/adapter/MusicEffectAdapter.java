/*
 * Shows voice effects as centred text cells: the checked one in the theme colour and the rest in
 * white. The cells are TextViews built in code. Each cell carries its click listener in its tag,
 * and the listener learns its row on every bind. A tap on another effect, or on the same one when
 * repeat clicks are enabled, moves the check, redraws and reports the effect to the item listener.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.model.MusicEffectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice effects in a row, the checked one in the theme colour.
 */
public class MusicEffectAdapter extends BaseRVAdapter<MusicEffectAdapter.ViewHolder> {
    private final List<MusicEffectInfo> mList = new ArrayList<>();
    private final int mColorChecked;

    public MusicEffectAdapter(Context context) {
        // The colour is resolved once here, so binding does not look it up each time.
        mColorChecked = ContextCompat.getColor(context, R.color.theme_color);
    }

    /**
     * checked is taken as given; -1, or a position past the end, leaves no cell coloured.
     */
    public void addData(List<MusicEffectInfo> list, int checked) {
        mList.clear();
        mList.addAll(list);
        lastCheck = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12dp in pixels; for example, 36 px at density 3.0.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        TextView view = (TextView) holder.itemView;
        view.setText(mList.get(position).getTitle());
        // Both colours are set on every bind, so a recycled cell never keeps its old colour.
        view.setTextColor(position == lastCheck ? mColorChecked : Color.WHITE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(android.view.View v) {
            if (lastCheck != position || enableRepeatClick) {
                // The check moves before the listener is called, so getChecked() inside the
                // listener already returns the new effect.
                lastCheck = position;
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, mList.get(position));
                }
            }
        }
    }
}
