/*
 * Lists ShapeInfo icons as a single-choice picker, and the checked item gets an orange stroke.
 * setShapes fills the list and preselects index 0. The click listener stored in each row's tag
 * receives its position on every bind. On a tap at a new position, it updates the inherited
 * checkedPosition, reports the shape through itemClickListener and redraws every row.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.doodle.ShapeInfo;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;

import java.util.ArrayList;

public class ShapeAdapter extends BaseRVAdapter<ShapeAdapter.ShapeHolder> {
    private final ArrayList<ShapeInfo> shapes = new ArrayList<>();

    private final Context context;
    private final RequestManager requestManager;

    public ShapeAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setShapes(ArrayList<ShapeInfo> il) {
        shapes.clear();
        // Index 0 is preselected, so the first shape is highlighted as soon as the list is shown.
        // With an empty list, the value simply matches no row.
        checkedPosition = 0;
        if (il != null && il.size() > 0)
            shapes.addAll(il);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        // Points the holder's shared click listener at the position now being bound.
        listener.setPosition(position);

        ShapeInfo doodleShape = shapes.get(position);
        GlideUtils.loadResId(requestManager, holder.iconView, doodleShape.getIcon());

        // The checked icon gets the main_orange stroke and every other row a transparent one. The
        // transparent stroke also removes the highlight from recycled holders.
        ColorStateList color = checkedPosition == position ?
                AppCompatResources.getColorStateList(context, R.color.main_orange)
                : AppCompatResources.getColorStateList(context, R.color.transparent);
        holder.iconView.setStrokeColor(color);
    }

    @NonNull
    @Override
    public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape,
                parent, false);
        ShapeHolder holder = new ShapeHolder(view);

        BaseItemClickListener listener = new BaseItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void onValidClick(View view) {
                // A tap on the shape that is already highlighted is ignored. Otherwise
                // itemClickListener receives the new ShapeInfo before every row is redrawn.
                if (checkedPosition != position) {
                    checkedPosition = position;
                    itemClickListener.onItemClick(position, shapes.get(position));

                    notifyDataSetChanged();
                }
            }
        };

        // The listener is stored in the tag so onBindViewHolder can update its position without
        // creating a new one.
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setTag(listener);


        return holder;
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    static class ShapeHolder extends RecyclerView.ViewHolder {

        ShapeableImageView iconView;

        ShapeHolder(View itemView) {
            super(itemView);
            iconView = Utils.findView(itemView, R.id.iv_icon);
        }

    }
}
