/*
 * Lists CoverInfo entries as selectable icon-and-name rows, with at most one row checked through
 * the inherited checkedPosition. setCovers replaces the data and clears the selection. Each row's
 * click listener is created once per holder, kept in the view's tag and given the current position
 * on every bind. A tap on a different row updates checkedPosition, notifies itemClickListener and
 * redraws every row.
 */
package com.pelvovik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

public class RoleAdapter extends BaseRVAdapter<RoleAdapter.RoleHolder> {
    private final ArrayList<CoverInfo> coverList = new ArrayList<>();
    private RequestManager requestManager;

    public RoleAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    //更新数据
    public void setCovers(ArrayList<CoverInfo> covers) {
        coverList.clear();
        // Clearing checkedPosition means no role is shown as checked after new data arrives.
        checkedPosition = -1;
        if (covers != null && covers.size() > 0)
            coverList.addAll(covers);

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RoleHolder holder, int position) {
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        // Points the holder's shared click listener at the position now being bound.
        listener.setPosition(position);

        CoverInfo coverBean = coverList.get(position);
        GlideUtils.loadUrl(requestManager, holder.iconView, coverBean.getPath());

        holder.nameText.setText(coverBean.getName());
        // The checked row sets both the icon's checked state and the name's selected state. All
        // other rows clear both.
        holder.iconView.setChecked(position == checkedPosition);

        holder.nameText.setSelected(position == checkedPosition);
    }

    @NonNull
    @Override
    public RoleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_role,
                parent, false);

        RoleHolder holder = new RoleHolder(view);

        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View view) {
                // A tap on the already checked role does nothing: there is no callback and no
                // refresh. itemClickListener runs after checkedPosition is updated and before the
                // redraw.
                if (checkedPosition != position) {
                    checkedPosition = position;

                    itemClickListener.onItemClick(position, coverList.get(position));
                    notifyDataSetChanged();
                }
            }
        };

        holder.itemView.setOnClickListener(clickListener);
        holder.itemView.setTag(clickListener);
        return holder;
    }

    @Override
    public int getItemCount() {
        return coverList.size();
    }

    static class RoleHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ExtRoundRectSimpleDraweeView iconView;

        RoleHolder(View itemView) {
            super(itemView);

            nameText = Utils.findView(itemView, R.id.tv_name);
            iconView = Utils.findView(itemView, R.id.iv_icon);
            iconView.setBackground(true);
        }
    }

}
