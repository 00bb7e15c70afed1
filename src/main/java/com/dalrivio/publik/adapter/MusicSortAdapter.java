/*
 * Shows a list of music categories. Each row is an icon loaded through Glide with a menu label,
 * backed by an internal list of IMusicApi items. Callers fill it with addAll, which replaces the
 * contents and records a selected index in the inherited lastCheck field; setCheck moves that
 * index later. A tap on an icon goes to the inherited item-click listener with the row position
 * and its item, then to the analytics click tracker.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.IMusicApi;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicSortAdapter extends BaseRVAdapter<MusicSortAdapter.ImageHolder> {

    private ArrayList<IMusicApi> mList;
    private final RequestManager mRequestManager;
    private Context mContext;

    /**
     * The list starts empty, so no rows show until addAll is called; the context is kept for
     * inflating rows.
     */
    public MusicSortAdapter(Context context, RequestManager requestManager) {
        mList = new ArrayList<>();
        this.mRequestManager = requestManager;
        this.mContext = context;
    }

    /**
     * Replaces rather than appends: the old items are always cleared, and a null or empty list
     * leaves the adapter with zero rows. The selected index is stored as given, with no range
     * check.
     */
    public void addAll(ArrayList<IMusicApi> list, int lastCheck) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        this.lastCheck = lastCheck;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private IMusicApi getItem(int position) {
        return mList.get(position);
    }

    /**
     * Stores the new selected index and rebinds every row.
     */
    public void setCheck(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vepub_music_sort_layout, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, final int position) {
        IMusicApi info = getItem(position);
        GlideUtils.setCover(mRequestManager, holder.mImage, info.getIcon());
        holder.mName.setText(info.getMenu());
        // Only the icon is clickable, not the whole row, and the listener receives the position
        // captured when this row was bound.
        holder.mImage.setOnClickListener(v -> {
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                listener.onItemClick(position, getItem(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        private ShapeableImageView mImage;
        private TextView mName;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_icon);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }
}
