/*
 * Shows the picked media as 60dp square cells, each with a small caption; the checked cell is
 * drawn opaque and selected, and the others are dimmed. The views are built in code: a FrameLayout
 * holding a centre-cropped image and a text pinned to its bottom right. Taps and long presses go
 * to the OnItemClickListener with the row's current adapter position. Drags come in through
 * RecyclerMoveListener: onItemMove swaps two items and keeps mLastCheck on the same media, and
 * onItemClear reports the new order once the drag ends.
 */
package com.dalrivio.publik.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.bumptech.glide.RequestManager;
import com.dalrivio.publik.listener.RecyclerMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The picked media in a row: thumbnail and length, the checked one marked; items can be dragged
 * into another order.
 */
public class MediaCheckedAdapter extends RecyclerView.Adapter<MediaCheckedAdapter.ViewHolder> implements RecyclerMoveListener {

    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * The items were dragged into another order (getList()).
         */
        void onMove();

        void onDelete(int position);
    }

    private final RequestManager mRequestManager;
    private final ArrayList<MediaObject> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * Position of the checked item, starting at the first. Adding or replacing items does not move
     * it; only setLastCheck and drag moves do.
     */
    private int mLastCheck = 0;
    private boolean mHideMediaType;
    private boolean mHideDelete;
    private boolean mShowSS;
    private boolean mGif;

    public MediaCheckedAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public void setHideMediaType(boolean hide) {
        mHideMediaType = hide;
    }

    public void setHideDelete(boolean hide) {
        mHideDelete = hide;
    }

    /**
     * Shows the length in seconds ("0.5s").
     */
    public void setShowSS(boolean show) {
        mShowSS = show;
    }

    /**
     * The items are frames of a GIF: no video badge.
     */
    public void setGif(boolean gif) {
        mGif = gif;
    }

    public void addAll(List<MediaObject> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so after onMove it holds the dragged order.
     */
    public ArrayList<MediaObject> getList() {
        return mList;
    }

    /**
     * position must be inside the list; only that row is rebound.
     */
    public void update(int position, MediaObject mediaObject) {
        mList.set(position, mediaObject);
        notifyItemChanged(position);
    }

    public void setLastCheck(int position) {
        mLastCheck = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 60dp converted to pixels; for example, at density 2.0 each cell is 120 by 120 px.
        int size = (int) (60 * parent.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView text = new TextView(parent.getContext());
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        return new ViewHolder(frame, image, text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaObject media = mList.get(position);
        mRequestManager.load(media.getMediaPath()).into(holder.image);
        String text = "";
        if (mShowSS) {
            // The length caption takes priority over the video label; for example, a duration of
            // 3.0 shows "3.0s".
            text = String.format(Locale.ENGLISH, "%.1fs", media.getDuration());
        } else if (!mHideMediaType && !mGif && media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            text = "video";
        }
        holder.text.setText(text);
        holder.itemView.setSelected(position == mLastCheck);
        holder.itemView.setAlpha(position == mLastCheck ? 1f : 0.6f);
        // The click listeners are set again on every bind, so a recycled cell never keeps handlers
        // from an earlier configuration.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // getAdapterPosition is read at click time, so a cell moved by dragging reports
                // where it is now, not where it was bound.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // When deletion is hidden, the long-press listener is set to null, so a recycled cell does
        // not keep an earlier delete handler.
        holder.itemView.setOnLongClickListener(mHideDelete ? null : v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null) {
                mListener.onDelete(pos);
            }
            return true;
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // RecyclerView reports negative positions for holders no longer in the adapter, and such
        // moves are refused.
        if (fromPosition < 0 || toPosition < 0) {
            return false;
        }
        Collections.swap(mList, fromPosition, toPosition);
        // The check follows the media. For example, with item 2 checked, moving 2 to 3 checks 3;
        // with item 2 checked, moving 3 to 2 checks 3.
        if (mLastCheck == fromPosition) {
            mLastCheck = toPosition;
        } else if (mLastCheck == toPosition) {
            mLastCheck = fromPosition;
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // A full rebind after the drag refreshes every cell's checked look and click handlers for
        // the final order; only then is the listener told.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onMove();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView text;

        ViewHolder(View itemView, ImageView image, TextView text) {
            super(itemView);
            this.image = image;
            this.text = text;
        }
    }
}
