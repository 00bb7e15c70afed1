/*
 * Lists covers as an image with an optional caption, drawn in either a circle view or a
 * rounded-rectangle view, and tracks one checked position. Each bind sets click handlers on the
 * visible image and on the item view, and each handler captures the bound position. Every click
 * goes through onClickItem, which throttles clicks, checks the item and notifies the listener with
 * a null item. With useResourceId set, images load from an integer resource id parsed from the
 * cover path; otherwise the path is loaded as a URL.
 */
package com.pelvovik.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.ui.ExtCircleSimpleDraweeView;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseRVAdapter<ImageTextAdapter.ImageHolder> {

    private boolean circleStyle,hideCaption;
    private final ArrayList<CoverInfo> covers = new ArrayList<>();
    private RequestManager requestManager;
    /**
     * Time of the last accepted click. It starts at 0, so the first click always passes the
     * throttle.
     */
    private long lastClickTime = 0;
    /**
     * Set in onCreateViewHolder before the holder is built, because the ImageHolder constructor
     * reads it.
     */
    private int itemMarginLeft = 0;

    /**
     * When true, each cover path must be a numeric string, or Integer.parseInt throws
     * NumberFormatException.
     */
    private boolean useResourceId;

    public ImageTextAdapter(RequestManager requestManager) {
        circleStyle = false;
        hideCaption = false;
        this.requestManager = requestManager;
    }

    public void setCircle(boolean circle) {
        this.circleStyle = circle;
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }

    /**
     * A null or empty list leaves the adapter empty. The checked position is stored as given,
     * without a range check.
     */
    public void setCovers(ArrayList<CoverInfo> covers,int checkedPosition) {
        this.covers.clear();
        if(covers != null && covers.size()>0){
            this.covers.addAll(covers);
        }
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        CoverInfo coverInfo = covers.get(position);
        // Both views get the checked state, so either style shows the selection.
        holder.circleImage.setChecked(position == this.checkedPosition);
        holder.roundImage.setChecked(position == this.checkedPosition);
        if(circleStyle){
            holder.circleImage.setVisibility(View.VISIBLE);
            holder.roundImage.setVisibility(View.GONE);
            if (useResourceId) {
                int res = Integer.parseInt(coverInfo.getPath());
                GlideUtils.loadRoundedResId(requestManager,holder.circleImage,res,1);
            }else {
                GlideUtils.loadUrl(requestManager,holder.circleImage,coverInfo.getPath());
            }
            // The lambda captures this bind's position, and the next bind replaces it.
            holder.circleImage.setOnClickListener(v -> {
                onClickItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }else{
            holder.circleImage.setVisibility(View.GONE);
            holder.roundImage.setVisibility(View.VISIBLE);
            if (useResourceId) {
                int res = Integer.parseInt(coverInfo.getPath());
                GlideUtils.loadRoundedResId(requestManager,holder.roundImage,res,1);
            }else {
                GlideUtils.loadUrl(requestManager,holder.roundImage,coverInfo.getPath());
            }
            holder.roundImage.setOnClickListener(v -> {
                onClickItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // The caption is hidden when hideCaption is set or the cover has no name.
        if(hideCaption ||TextUtils.isEmpty(coverInfo.getName())){
            holder.caption.setVisibility(View.GONE);
        }else{
            holder.caption.setVisibility(View.VISIBLE);
            holder.caption.setText(coverInfo.getName());
        }
        holder.caption.setSelected(checkedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            onClickItem(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Clicks are dropped when no listener is set or when they come within 600 ms of the last
     * accepted one. With a click accepted at t=1000, a click at 1500 is ignored (500 ≤ 600) and
     * one at 1700 is accepted.
     */
    private void onClickItem(int position) {
        if(itemClickListener != null){
            if(System.currentTimeMillis() - lastClickTime > 600){
                setChecked(position);
                itemClickListener.onItemClick(position,null);
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    @NonNull
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_text, parent, false);
        // The margin is recomputed from 56dp for each new holder.
        this.itemMarginLeft = Utils.getItemMargin(CoreUtils.dip2px(parent.getContext(),56));
        return new ImageHolder(v);
    }

    /**
     * Non-static, so the constructor can read the adapter's itemMarginLeft. A zero margin keeps
     * the layout's own params.
     */
    class ImageHolder extends RecyclerView.ViewHolder{
        TextView caption;
        ExtCircleSimpleDraweeView circleImage;
        ExtRoundRectSimpleDraweeView roundImage;

        public ImageHolder(View v) {
            super(v);
            caption = v.findViewById(R.id.tvItemCaption);
            roundImage = v.findViewById(R.id.ivItemImage2);
            circleImage = v.findViewById(R.id.ivItemImage);
            if(itemMarginLeft != 0) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                lp.setMargins(itemMarginLeft, 0, 0, 0);
                v.setLayoutParams(lp);
            }
        }
    }

    public void setUseResourceId(boolean useResourceId) {
        this.useResourceId = useResourceId;
    }

    /**
     * Rebinds every item so the old and new checked items both redraw.
     */
    @Override
    public void setChecked(int checkedPosition) {
            this.checkedPosition = checkedPosition;
            notifyDataSetChanged();

    }
}
