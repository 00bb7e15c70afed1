/*
 * Shows masks as rounded drawable thumbnails with names, and highlights the checked one with an
 * orange stroke and a selected name. The item layout depends on whether the UI config reports a
 * pad. Clicks on the image update the selection and pass the MaskInfo to the listener. The left
 * margin is worked out per holder from 64dp before the holder is built.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.MaskInfo;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class MaskAdapter extends BaseRVAdapter<MaskAdapter.MaskHolder> {
    private final ArrayList<MaskInfo> masks = new ArrayList<>();
    /**
     * Written in onCreateViewHolder before the MaskHolder constructor reads it. A value of 0
     * leaves the layout params alone.
     */
    private int itemMarginLeft = 0;
    private RequestManager requestManager;
    private Context context;

    public MaskAdapter( RequestManager requestManager, Context context) {
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * The selection resets to 0 on every replacement, even when the list is empty.
     */
    public void addAll(ArrayList<MaskInfo> masks) {
        this.masks.clear();
        if (masks != null && masks.size() > 0) {
            this.masks.addAll(masks);
        }
        checkedPosition = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Each device type gets its own item layout. Both layouts must contain tv_name and
        // iv_image.
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_mask, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask, parent, false);
        }
        BaseItemClickListener itemListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Clicking the already-checked mask still notifies the listener. The selection
                // changes only when a listener is set.
                if(itemClickListener != null){
                    checkedPosition = position;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(position,getMask(checkedPosition));
                }
            }
        };
        // Must run before new MaskHolder, because the holder's constructor applies the margin.
        itemMarginLeft = Utils.getItemMargin(CoreUtils.dip2px(parent.getContext(), 64));
        MaskHolder maskHolder = new MaskHolder(v);
        // Only the image takes clicks, and its tag holds the listener so binds can set the
        // position.
        maskHolder.maskImage.setOnClickListener(itemListener);
        maskHolder.maskImage.setTag(itemListener);
        return maskHolder;
    }

    /**
     * The tagged listener on the image gets the current position before the row is filled.
     */
    @Override
    public void onBindViewHolder(@NonNull MaskHolder holder, int position) {
        ((BaseItemClickListener) holder.maskImage.getTag()).setPosition(position);
        MaskInfo maskInfo = masks.get(position);
        holder.nameText.setText(maskInfo.getName());
        // Corners are rounded to 4dp.
        GlideUtils.loadRoundedResId(requestManager,holder.maskImage,maskInfo.getDrawbleId(),CoreUtils.dip2px(context,4));
        holder.nameText.setSelected(checkedPosition == position);

        holder.maskImage.setStrokeColor(AppCompatResources.getColorStateList(context, checkedPosition == position?R.color.main_orange:R.color.transparent));

    }

    @Override
    public int getItemCount() {
        return masks.size();
    }

    /**
     * An inner class so it can read the adapter's itemMarginLeft.
     */
    class MaskHolder extends RecyclerView.ViewHolder {
        ShapeableImageView maskImage;
        TextView nameText;

        public MaskHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            maskImage = itemView.findViewById(R.id.iv_image);

            if (itemMarginLeft != 0) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.setMargins(itemMarginLeft, 0, 0, 0);
                itemView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Returns null for a position outside the list.
     */
    public MaskInfo getMask(int position) {
        if(position >= 0 && position < masks.size()){
            return masks.get(position);
        }
        return null;
    }
}
