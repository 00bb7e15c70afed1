/*
 * Shows subtitle captions, each as its first character or, when empty, its 1-based number, and
 * keeps one entry selected. Each view holder gets one click listener, stored in the view's tag,
 * and every bind updates that listener's position so recycled views report the right item.
 * replaceSelected changes the text of the selected entry in place.
 */
package com.pelvovik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;

import java.util.ArrayList;

/**
 * 字幕列表
 */
public class SubtitleListAdapter extends BaseRVAdapter<SubtitleListAdapter.SubtitleHolder> {

    private final ArrayList<String> items = new ArrayList<>();

    /**
     * 添加选项列表
     *
     * @param captions
     */
    public void addAll(ArrayList<String> captions) {
        items.clear();

        if (captions != null && captions.size() > 0)
            items.addAll(captions);
        notifyDataSetChanged();
    }

    /**
     * 更新字幕
     *
     * @param caption
     */
    public void replaceSelected(String caption) {
        // Does nothing when no entry is validly selected, for example when checkedPosition is -1.
        if (checkedPosition >= 0 && checkedPosition < items.size()) {
            items.set(checkedPosition, caption);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SubtitleHolder holder, int position) {
        // Reuses the listener created in onCreateViewHolder instead of creating one per bind.
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);

        String caption = items.get(position);
        // An empty or null caption shows its 1-based index, so position 0 shows "1"; other
        // captions show only their first character.
        if (TextUtils.isEmpty(caption))
            holder.titleView.setText((position + 1) + "");
        else
            holder.titleView.setText(caption.substring(0, 1));
        holder.titleView.setSelected(position == checkedPosition);
    }

    @NonNull
    @Override
    public SubtitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle_list, parent, false);
        SubtitleHolder holder = new SubtitleHolder(view);

        BaseItemClickListener listener = new BaseItemClickListener() {

            @Override
            protected void onValidClick(View view) {
                // position is the listener's own field, set on each bind. Clicking the selected
                // entry does nothing; itemClickListener is called without a null check, so it must
                // be set before clicks arrive.
                if (checkedPosition != position) {
                    checkedPosition = position;
                    itemClickListener.onItemClick(position, items.get(position));
                    notifyDataSetChanged();
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setTag(listener);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SubtitleHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public SubtitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
        }
    }
}
