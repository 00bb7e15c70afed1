/*
 * Shows speed-curve presets as a list of icons with names and keeps one checked position. A tap on
 * a new row, or any tap when repeat clicks are enabled, checks that row, redraws the list and
 * reports it to the item listener straight away. setCheck selects by curve id instead of by
 * position. Each holder carries its click listener in the item view's tag, so every bind can
 * retarget it to the current position.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 变速曲线列表: 图标 (资源或 asset 地址) 与名称
 */
@SuppressLint("NotifyDataSetChanged")
public class SpeedCurveAdapter extends BaseRVAdapter<SpeedCurveAdapter.CurveHolder> {
    private final RequestManager requestManager;
    private final Context context;
    private final ArrayList<CurveInfo> items = new ArrayList<>();

    public SpeedCurveAdapter(RequestManager requestManager, Context context) {
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * Replaces the list, treating null as empty, and stores the checked position as given.
     */
    public void addData(List<CurveInfo> datas, int checkedPosition) {
        items.clear();
        if (datas != null)
            items.addAll(datas);
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public CurveInfo getItem(int position) {
        if (position >= 0 && position < items.size())
            return items.get(position);
        return null;
    }

    /**
     * 按曲线 id 选中，无匹配时不选
     */
    public void setCheck(int id) {
        // Reset first, so an id not in the list leaves nothing checked; e.g. an absent id 7 gives
        // -1. Only the first match is used.
        checkedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                checkedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CurveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CurveHolder holder = new CurveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_speed_curve, parent, false));
        // Made once per holder; its position is updated in onBindViewHolder.
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Repeated taps on the checked row are dropped unless repeatClickEnabled is set.
                if (checkedPosition != position || repeatClickEnabled) {
                    checkedPosition = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, getItem(position));
                    }
                }
            }
        };
        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CurveHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        CurveInfo info = items.get(position);
        // A cover resource of -1 means there is no bundled image, so the cover address is loaded
        // instead.
        if (info.getCoverRes() != -1) {
            GlideUtils.loadResId(requestManager, holder.icon, info.getCoverRes());
        } else {
            GlideUtils.loadUrl(requestManager, holder.icon, info.getCover());
        }
        holder.name.setText(info.getName());
        // The border shows the selection both through its selected state and through its
        // background colour.
        holder.border.setSelected(checkedPosition == position);
        holder.border.setBackColor(ContextCompat.getColor(context, checkedPosition == position
                ? R.color.fragment_titlebar_bg : R.color.bg_gray));
    }

    static class CurveHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        ExtListItemStyle border;

        CurveHolder(View itemView) {
            super(itemView);
            icon = Utils.findView(itemView, R.id.iv_icon);
            name = Utils.findView(itemView, R.id.tv_name);
            border = Utils.findView(itemView, R.id.item_border);
        }
    }
}
