/*
 * Lists particle effects as picture tiles, each showing a cover loaded through Glide and checked
 * when its position equals the inherited lastCheck index. update swaps in a new list and selection
 * together, and clearChecked drops the selection. Each inflated row gets one ViewClickListener
 * stored in the view's tag, and binding sets that listener's position. A tap on a different tile
 * moves the selection, redraws all rows and passes the ParticleInfo to the item-click listener.
 */
package com.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.particle.ParticleInfo;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.ui.RoundProgressBar;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ParticleAdapter extends BaseRVAdapter<ParticleAdapter.ViewHolder> {

    private List<ParticleInfo> mList;
    private LayoutInflater mLayoutInflater;
    private final RequestManager mRequestManager;

    public ParticleAdapter(RequestManager requestManager) {
        this.mRequestManager = requestManager;
        mList = new ArrayList<>();
    }

    /**
     * Every row shares one view type, so any recycled holder can serve any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for later rows.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        View view = mLayoutInflater.inflate(R.layout.vepub_fresco_list_item, parent, false);
        // The listener is made once per row view and kept in its tag, so onBindViewHolder can
        // retarget it instead of allocating a new one on every bind.
        ViewClickListener itemClickListener = new ViewClickListener();
        view.setOnClickListener(itemClickListener);
        view.setTag(itemClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        final ParticleInfo good = getItem(position);
        holder.mText.setText(good.getName());
        GlideUtils.setCover(mRequestManager, holder.mImageView, good.getCover());
        // The download marker is hidden on every bind.
        holder.ivDown.setVisibility(View.GONE);
        // Checked state is recomputed on each bind, so a recycled tile never keeps an earlier
        // selection.
        holder.mImageView.setChecked(lastCheck == position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to that list
     * are read by the adapter.
     */
    public void update(List<ParticleInfo> list, int lastCheck) {
        this.mList = list;
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    /**
     * No particle is checked.
     */
    public void clearChecked() {
        // -1 matches no position, so every tile binds unchecked.
        lastCheck = -1;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ExtRoundRectSimpleDraweeView mImageView;
        TextView mText;
        RoundProgressBar mProgressBar;
        View progressLayout;
        View ivDown;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.tvItemCaption);
            mText.setVisibility(View.GONE);
            mImageView = itemView.findViewById(R.id.ivItemImage2);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            progressLayout = itemView.findViewById(R.id.progressLayout);
            ivDown = itemView.findViewById(R.id.ivDown);
        }
    }


    class ViewClickListener extends BaseItemClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            // Tapping the tile that is already checked does nothing but the analytics call; the
            // listener fires only when the selection changes.
            if (lastCheck != position) {
                lastCheck = position;
                notifyDataSetChanged();
                OnItemClickListener listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onItemClick(position, getItem(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private ParticleInfo getItem(int position) {
        return mList.get(position);
    }
}
