/*
 * Binds a list of FlowerTextInfo entries to icon cells and keeps one selected position, which is
 * highlighted with a border color. addAll replaces the list and sets the selection. After that, a
 * click, setCheckItem or setIndex moves it, and each change redraws the whole list. Each holder
 * gets one click listener, created once and kept in the icon's tag. Every bind passes the current
 * position into that listener, so a recycled holder reports the item it is showing now.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.FlowerTextInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 花字
 */
public class FlowerTextAdapter extends BaseRVAdapter<FlowerTextAdapter.EffectsHolder> {
    private final Context context;
    private final ArrayList<FlowerTextInfo> items = new ArrayList<>();
    private RequestManager requestManager;

    public FlowerTextAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * The list is cleared before copying, so a null or empty argument leaves the adapter empty.
     * The checked position is stored as given and is not checked against the new size.
     */
    public void addAll(ArrayList<FlowerTextInfo> datas, int checkedPosition) {
        items.clear();
        if (datas != null && datas.size() > 0)
            items.addAll(datas);
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position, such as -1, or 3 when there are 3 items, returns null instead of
     * throwing.
     */
    public FlowerTextInfo getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1)
            return items.get(position);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectsHolder viewHolder, int position) {
        ((BaseItemClickListener) viewHolder.icon.getTag()).setPosition(position);
        FlowerTextInfo info = items.get(position);
        // A null or empty icon string both count as empty, so the bundled resource id is used.
        // Only a non-empty string is loaded as a URL.
        if (TextUtils.isEmpty(info.getIcon())) {
            GlideUtils.loadResId(requestManager, viewHolder.icon, info.getIconId());
        } else {
            GlideUtils.loadUrl(requestManager, viewHolder.icon, info.getIcon());
        }
        // The selected state and the back color are set on every bind, in both branches, so a
        // recycled holder never keeps the previous item's highlight.
        viewHolder.border.setSelected(checkedPosition == position);
        if (checkedPosition == position) {
            viewHolder.border.setBackColor(ContextCompat.getColor(context, R.color.fragment_titlebar_bg));
        } else
            viewHolder.border.setBackColor(ContextCompat.getColor(context, R.color.bg_gray));
    }

    @NonNull
    @Override
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        EffectsHolder holder = new EffectsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_flower_text, viewGroup, false));
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // A click on the item that is already selected is ignored unless
                // repeatClickEnabled is set. That flag is cleared here, so it allows one repeat
                // click each time it is set.
                if (checkedPosition != position || repeatClickEnabled) {
                    checkedPosition = position;
                    repeatClickEnabled = false;
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, getItem(position));
                    }
                    notifyDataSetChanged();
                }
            }
        };
        holder.icon.setOnClickListener(clickListener);
        holder.icon.setTag(clickListener);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Matches on the item's getIndex value, not on its list position, and the first match wins. If
     * nothing matches, the selection stays as it was and no redraw happens.
     */
    public void setCheckItem(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (id == items.get(i).getIndex()) {
                checkedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    static class EffectsHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        ExtListItemStyle border;

        EffectsHolder(View itemView) {
            super(itemView);
            icon = Utils.findView(itemView, R.id.iv_icon);
            border = Utils.findView(itemView, R.id.item_border);
        }
    }

    /**
     * The redraw is skipped when the position is already selected. No bounds check is made.
     */
    public void setIndex(int position) {
        if (position != checkedPosition){
            this.checkedPosition = position;
            notifyDataSetChanged();
        }
    }
}
