/*
 * Feeds a strip of square scene thumbnails. addAll fills the list and appends a null add slot.
 * setOrderTime supplies the layer durations shown as labels, and lastCheck marks the one selected
 * cell, drawn opaque while other scenes are dimmed. Taps, long presses and drag moves go to the
 * single OnItemClickListener; drags arrive through RecyclerMoveListener.onItemMove and end with
 * onItemClear, which tells the listener the order changed. Layer times are matched by position,
 * not by scene, so after a move each label stays with its slot.
 */
package com.dalrivio.lite.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.Scene;
import com.bumptech.glide.RequestManager;
import com.dalrivio.lite.model.LayerInfo;
import com.dalrivio.publik.listener.RecyclerMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The scenes of an MV or music album in order, each with the time its layer of the template
 * starts, and a trailing add slot (null). A tap selects a scene (a second tap on the selected one,
 * while editing is offered, opens it); dragging reorders, and with swipe a long press deletes.
 */
public class AESortMediaAdapter extends RecyclerView.Adapter<AESortMediaAdapter.ViewHolder> implements RecyclerMoveListener {

    public interface OnItemClickListener {
        /**
         * Called only for a tap on the trailing add slot.
         */
        void onItemClick(int position);

        /**
         * Called on a long press while swipe is on, with the pressed cell's adapter position; this
         * adapter does not drop the item itself, that is left to remove.
         */
        void onDelete(int position);

        /**
         * current: selected by the playback rather than a tap; isMedia: it can be opened (editing
         * offered).
         */
        void onItemImgClick(int position, boolean current, boolean isMedia);

        /**
         * Called on every long press, before any onDelete.
         */
        void onLongClick();

        /**
         * Called once a drag ends, after the whole list has been rebound in its new order.
         */
        void onMove();
    }

    private final RequestManager mRequestManager;
    /**
     * Scenes in display order plus one trailing null for the add slot, which getItemCount counts
     * as a cell too.
     */
    private final ArrayList<Scene> mArrItems = new ArrayList<>();
    /**
     * Layer timing indexed by adapter position; positions past its size show an empty label.
     */
    private final List<LayerInfo> mLayers = new ArrayList<>();
    private final List<AEFragmentInfo> mRepeatAEList = new ArrayList<>();
    private OnItemClickListener mListener;
    private boolean mSwipe;
    private boolean mEdit;
    /**
     * Position drawn as selected, or -1 for none; changed by onClickOpter, resetUpdateIndex, reset
     * and scene taps.
     */
    public int lastCheck = -1;

    public AESortMediaAdapter(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * The scenes; the add slot follows them.
     */
    public void addAll(List<Scene> list) {
        // Clearing first makes each call replace the scenes rather than append; because the null
        // goes last, an empty list still shows one cell, the add slot.
        mArrItems.clear();
        mArrItems.addAll(list);
        mArrItems.add(null);
        notifyDataSetChanged();
    }

    /**
     * The scenes in their order, the add slot (null) last.
     */
    public ArrayList<Scene> getArrItems() {
        // The adapter's own list is returned, so changes made through it bypass the adapter's
        // notifications.
        return mArrItems;
    }

    public void remove(int position) {
        mArrItems.remove(position);
        notifyDataSetChanged();
    }

    public void setSwipe(boolean swipe) {
        mSwipe = swipe;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    public void setOrderTime(List<LayerInfo> layers) {
        mLayers.clear();
        mLayers.addAll(layers);
        notifyDataSetChanged();
    }

    /**
     * The template's repeated fragments, when the scenes outnumber its layers.
     */
    public void addRepeatAEList(List<AEFragmentInfo> list) {
        mRepeatAEList.clear();
        mRepeatAEList.addAll(list);
    }

    /**
     * The playback reached scene position: it is selected (fromPlayer: the listener is told so);
     * edit: it can be opened.
     */
    public void onClickOpter(int position, boolean fromPlayer, boolean edit) {
        // The edit flag is overwritten, so later scene taps pass this value on until setEdit or
        // another call changes it.
        mEdit = edit;
        if (mListener != null) {
            mListener.onItemImgClick(position, fromPlayer, edit);
        }
        // lastCheck is updated only after the listener runs, so during the callback it still holds
        // the previous selection.
        lastCheck = position;
        notifyDataSetChanged();
    }

    public void resetUpdateIndex(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    public void reset() {
        lastCheck = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mArrItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 60 dp in pixels, e.g. density 3.0 gives 180 px square cells.
        int size = (int) (60 * parent.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView text = new TextView(parent.getContext());
        // The duration label sits in the bottom right corner over the thumbnail.
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        return new ViewHolder(frame, image, text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Scene scene = mArrItems.get(position);
        if (scene == null) {
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.text.setText("");
        } else {
            // The thumbnail is the first media of the scene.
            mRequestManager.load(scene.getAllMedia().get(0).getMediaPath()).into(holder.image);
            // One decimal with Locale.ENGLISH keeps a dot separator, e.g. 3.46 gives "3.5s".
            holder.text.setText(position < mLayers.size()
                    ? String.format(Locale.ENGLISH, "%.1fs", mLayers.get(position).getDuration()) : "");
        }
        holder.itemView.setSelected(position == lastCheck);
        // The add slot and the selected scene are fully opaque; other scenes are dimmed to 60%.
        holder.itemView.setAlpha(scene == null || position == lastCheck ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the bound position goes stale after
            // moves; a negative value means the holder is no longer in the adapter.
            int pos = holder.getAdapterPosition();
            if (mListener == null || pos < 0) {
                return;
            }
            // A tap on the add slot is reported and leaves the selection as it is.
            if (mArrItems.get(pos) == null) {
                mListener.onItemClick(pos);
                return;
            }
            // A scene tap reports current as false since it came from the user, passes the edit
            // flag, then moves the selection.
            mListener.onItemImgClick(pos, false, mEdit);
            lastCheck = pos;
            notifyDataSetChanged();
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onLongClick();
                // Deletion is asked for only while swipe is on; onLongClick fires either way.
                if (mSwipe) {
                    mListener.onDelete(holder.getAdapterPosition());
                }
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The add slot stays last.
        if (fromPosition < 0 || toPosition < 0 || mArrItems.get(fromPosition) == null || mArrItems.get(toPosition) == null) {
            return false;
        }
        Collections.swap(mArrItems, fromPosition, toPosition);
        // notifyItemMoved only animates the swap; the full rebind waits for onItemClear.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // A full rebind once the drag ends refreshes the labels, alpha and selection of every
        // cell.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onMove();
        }
    }

    /**
     * Holds the views built in code by onCreateViewHolder; no layout is inflated.
     */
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
