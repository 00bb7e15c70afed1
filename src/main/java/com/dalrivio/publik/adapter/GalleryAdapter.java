/*
 * Shows gallery thumbnails and reports each tap with its item. Each row view gets one click
 * listener when it is created, and the listener is kept in the view's tag. Every bind gives that
 * listener the row's current position, so a tap reports the position and item the row was last
 * bound to. Images are loaded through the fetcher passed to the constructor.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.cache.GalleryImageFetcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's pictures or videos as thumbnails; a tap gives the item.
 */
public class GalleryAdapter extends BaseRVAdapter<GalleryAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final GalleryImageFetcher mFetcher;
    private final List<ImageItem> mList = new ArrayList<>();

    /**
     * video: the items are videos (their thumbnail is a frame).
     */
    public GalleryAdapter(Context context, boolean video, GalleryImageFetcher fetcher) {
        mLayoutInflater = LayoutInflater.from(context);
        mFetcher = fetcher;
    }

    /**
     * clear: the items replace those shown.
     */
    public void addAll(boolean clear, List<ImageItem> list) {
        // With clear false, the new items are appended after those already shown.
        if (clear) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.vepub_fresco_list_item, parent, false);
        ViewClickListener listener = new ViewClickListener();
        view.setOnClickListener(listener);
        // The tag is how onBindViewHolder finds this listener again, so it can update the position
        // when the view is recycled.
        view.setTag(listener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ViewClickListener) holder.itemView.getTag()).setPosition(position);
        // Loading is left to the fetcher, which gets the recycled ImageView on every bind.
        mFetcher.loadImage(mList.get(position).image, holder.mImageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImageView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.ivItemImage2);
            // The download badge of the shared item layout is hidden in every row of this list.
            itemView.findViewById(R.id.ivDown).setVisibility(View.GONE);
        }
    }

    class ViewClickListener extends BaseItemClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View v) {
            OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                // Every tap is reported, including a repeat tap on the same item, because this
                // adapter keeps no check to compare against.
                listener.onItemClick(position, mList.get(position));
            }
            // The click goes to the analytics helper after the listener has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
