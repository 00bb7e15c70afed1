/*
 * Shows a list of picture paths, each loaded through the given Glide RequestManager into a shared
 * list-item layout whose ivDown view is hidden. addAll replaces the whole list. A long press
 * reports the row's current position to OnItemListener.onDelete. The adapter does not remove the
 * item itself; the owner must change the data, for example by calling addAll again.
 */
package com.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames grabbed from the video (picture files); a long press deletes one.
 */
public class VideoScreenshotAdapter extends RecyclerView.Adapter<VideoScreenshotAdapter.ViewHolder> {

    public interface OnItemListener {
        void onDelete(int position);
    }

    private final RequestManager mRequestManager;
    private final List<String> mList = new ArrayList<>();
    private OnItemListener mListener;

    public VideoScreenshotAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void setOnItenListener(OnItemListener listener) {
        mListener = listener;
    }

    public void addAll(List<String> list) {
        // Clearing first makes this a replace, not an append; list must not be null, since
        // ArrayList.addAll throws on null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vepub_fresco_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide cancels any earlier load aimed at the same ImageView, so a recycled row does not
        // end up showing the previous path's picture.
        mRequestManager.load(mList.get(position)).into(holder.mImage);
        // getAdapterPosition is read at press time, not captured at bind time, so the position
        // stays right after inserts or removals. It can be RecyclerView.NO_POSITION (-1) while the
        // row is being removed.
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onDelete(holder.getAdapterPosition());
            }
            // Returning true consumes the long press.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.ivItemImage2);
            // This is done once per holder, so the hidden state holds for every bind.
            itemView.findViewById(R.id.ivDown).setVisibility(View.GONE);
        }
    }
}
