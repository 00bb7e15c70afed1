/*
 * Shows a list of media clips as square cover tiles with an optional duration label, a delete
 * button and a drag handle. As a RecyclerMoveListener it also handles long-press drag reordering
 * and swipe-to-delete. Each tile's cover is a JPEG cached in the temp directory, named from an MD5
 * of the clip's path, angle and clip rect. If that file is missing, a single-thread executor
 * renders a 200px-wide snapshot with VirtualVideo, and the tile then loads it through Glide.
 * Positions for clicks and deletes live in per-holder listener objects made in onCreateViewHolder
 * and updated on every bind. Deletes, clicks and finished moves are reported to the
 * OnItemClickListener.
 */
package com.pelvovik.demo.live.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.RecyclerMoveListener;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NotifyDataSetChanged")
public class LiveBackgroundAdapter extends RecyclerView.Adapter<LiveBackgroundAdapter.ViewHolder> implements RecyclerMoveListener {
    private OnItemClickListener itemClickListener;
    private List<MediaObject> items = new ArrayList<>();

    private boolean hideType = false;
    private boolean hideDuration = false;
    private boolean deleteHidden = false;
    /**
     * Position whose drag handle is shown when bound; −1 matches no row.
     */
    private int selectedIndex = -1;
    /**
     * Read both when holders are created and when they are bound. It must have the same value at
     * both times, because binding casts the holder tag set at creation.
     */
    private boolean clickEnabled = true;

    private final RequestManager requestManager;
    private ThreadPoolExecutor executor;
    /**
     * Holds up to 100 pending snapshot tasks; beyond that, onRejected drops them and those tiles
     * keep the default drawable until they are bound again.
     */
    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(100);

    public LiveBackgroundAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
        RejectedExecutionHandler handler = LiveBackgroundAdapter::onRejected;
        // One worker thread, so snapshots are rendered one at a time in submission order.
        // allowCoreThreadTimeOut lets even that thread exit after 2 seconds idle.
        executor = new ThreadPoolExecutor(1, 1, 2, TimeUnit.SECONDS, workQueue,
                handler);
        executor.allowCoreThreadTimeOut(true);
    }

    private static void onRejected(Runnable r, ThreadPoolExecutor executor) {
    }

    class ViewDeleteClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int pos) {
            this.position = pos;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The position is the one set at the last bind; every removal calls
            // notifyDataSetChanged, which rebinds and refreshes it.
            removeItem(position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    class ViewClickListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        PreviewFrameLayout previewFrame;
        RelativeLayout typeLayout;
        View deleteView;
        TextView durationView;
        ImageView coverView;
        FrameLayout dragHandle;
        /**
         * Holds the holder's ViewClickListener when clicks are enabled, so binding can update its
         * position.
         */
        Object tag;

        ViewHolder(View v) {
            super(v);
            previewFrame = v.findViewById(R.id.previewFrame);
            typeLayout = v.findViewById(R.id.rl_type);
            deleteView = v.findViewById(R.id.part_delete);
            durationView = v.findViewById(R.id.item_duration);
            coverView = v.findViewById(R.id.cover);
            dragHandle = v.findViewById(R.id.fl_drag);
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }


    /**
     * When minCount is positive, the list never shrinks below it. For example, minCount 1 with one
     * item ignores the delete. A failed remove is caught and only refreshes the list; onDelete is
     * not reported.
     */
    private void removeItem(int position) {
        if (minCount > 0) {
            if (items.size() <= minCount) {
                notifyDataSetChanged();
                return;
            }
        }
        try {
            items.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
            notifyDataSetChanged();
            return;
        }
        notifyDataSetChanged();
        if (null != itemClickListener) {
            // Reports the index the item was removed from, after the list has already shifted.
            itemClickListener.onDelete(position);
        }
    }

    private void setCover(ImageView imageView, String path) {
        // Loads the image at 150×150 through Glide, with the default drawable as fallback.
        GlideUtils.loadUrlFull(requestManager, imageView, path, true, 150, 150, 2, R.drawable.ve_default);
    }

    public void add(MediaObject item) {
        if (null != item) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole content; a null or empty list leaves the adapter empty.
     */
    public void addAll(List<MediaObject> objects) {
        items.clear();
        if (null != objects) {
            if (objects.size() > 0) {
                items.addAll(objects);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Set when a drag starts and consumed in onItemClear, so each drag ends with one full refresh
     * and one onMove.
     */
    private boolean dragging = false;
    /**
     * The default −1 disables the minimum-count floor in removeItem.
     */
    private int minCount =-1;

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        if (dragging) {
            // During a drag only notifyItemMoved runs, which leaves listener positions stale; this
            // full refresh rebinds every row to its new index.
            notifyDataSetChanged();
            dragging = false;
            if (null != itemClickListener) {
                itemClickListener.onMove();
            }
        }
        if (null != viewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.dragHandle.setVisibility(View.GONE);
        }
    }

    public MediaObject getItem(int position) {
        if (position >= 0) {
            // Returns null for any position outside [0, size−1].
            if (position <= getItemCount() - 1) {
                return items.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<MediaObject> getItems() {
        // This is the live backing list; changes made through it do not notify the adapter.
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Ratio 1.0 makes every tile square.
        holder.previewFrame.setAspectRatio(1.0);
        if (clickEnabled) {
            ViewClickListener clickListener = (ViewClickListener) holder.getTag();
            clickListener.setPosition(position);
        }

        if (deleteHidden) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            ViewDeleteClickListener deleteClickListener = (ViewDeleteClickListener) holder.deleteView.getTag();
            deleteClickListener.setPosition(position);
        }


        if (position == selectedIndex) {
            holder.dragHandle.setVisibility(View.VISIBLE);
        } else {
            holder.dragHandle.setVisibility(View.GONE);
        }
        // position comes from the bind and is in range, so part is not null here.
        MediaObject part = getItem(position);
        if (hideDuration && hideType) {
            holder.typeLayout.setVisibility(View.GONE);
        } else {
            holder.typeLayout.setVisibility(View.VISIBLE);
            if (hideDuration) {
                holder.durationView.setVisibility(View.GONE);
            } else {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(DateTimeUtils.formatDuration(part.getDuration()));
            }
        }

        holder.coverView.setBackground(null);
        // Changing the path, angle or clip rect yields a different cache file, so an edited clip
        // gets a fresh cover.
        String markFileName = part.getMediaPath() + "_" + part.getShowAngle() + "_" + part.getClipRectF();
        String c_md5 = "temp_cover_" + MD5.getMD5(markFileName) + ".jpg";
        String path = PathUtils.getFilePath(PathUtils.getTempPath(), c_md5);
        if (!FileUtils.isExist(path)) {
            // The default drawable shows until the background snapshot finishes.
            holder.coverView.setImageResource(R.drawable.ve_default);
            if (null == executor || null == workQueue) {
                return;
            }
            executor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    VirtualVideo virtualVideo = new VirtualVideo();
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(part.copy());
                    virtualVideo.addScene(scene);

                    // 宽固定为200，按媒体宽高比计算高度
                    int oh = (int) (200 / ((part.getWidth() + 0.0F) / part.getHeight()));
                    if (oh > 0) {
                        Bitmap bitmap = Bitmap.createBitmap(200, oh, Bitmap.Config.ARGB_8888);
                        boolean showColor = true;
                        // The file is written only when the snapshot succeeds; the bitmap is
                        // recycled and the VirtualVideo released either way.
                        if (virtualVideo.getSnapshot(holder.coverView.getContext(), 0.2F,
                                bitmap, showColor)) {
                            BitmapUtils.saveBitmapToFile(bitmap, path, false);
                        }
                        bitmap.recycle();
                    }
                    virtualVideo.release();

                }

                @Override
                public void onEnd() {
                    // The holder may have been rebound to another clip while the snapshot ran;
                    // comparing identity skips the stale update.
                    if (getItem(holder.getAdapterPosition()) != part) {
                        return;
                    }
                    if (!FileUtils.isExist(path)) {
                        // If no snapshot was saved, the tile falls back to loading the media path
                        // itself.
                        setCover(holder.coverView, part.getMediaPath());
                    } else {
                        setCover(holder.coverView, path);
                    }
                }

            });
        } else {
            setCover(holder.coverView, path);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_background_layout, parent, false);
        ViewHolder holder = new ViewHolder(layoutView);

        ViewDeleteClickListener deleteClickListener = new ViewDeleteClickListener();
        holder.deleteView.setOnClickListener(deleteClickListener);
        // Storing the listener as the view's tag lets onBindViewHolder update its position without
        // allocating a new one.
        holder.deleteView.setTag(deleteClickListener);

        if (clickEnabled) {
            ViewClickListener clickListener = new ViewClickListener();
            holder.coverView.setOnClickListener(clickListener);
            holder.setTag(clickListener);
        }
        return holder;
    }

    public void setMinCount(int  minCount){
        this.minCount = minCount;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries and animates the move; click positions stay stale until
        // onItemClear refreshes the list.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // A swipe goes through onItemRemove and removeItem, so minCount still applies. It returns
        // true even when removal is refused and the row is restored by notifyDataSetChanged.
        return true;
    }


    @Override
    public boolean onItemRemove(int position) {
        removeItem(position);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a drag sets the flag; swipes do not, so onItemClear reports onMove only after
        // drags.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true;
        }
        if (null != viewHolder) {
            ViewHolder itemViewHolder = (ViewHolder) viewHolder;
            // Shows the handle on whichever holder is selected, for drags and swipes alike;
            // onItemClear hides it again.
            itemViewHolder.dragHandle.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onDelete(int position);

        void onItemClick(int position);

        void onMove();
    }

}
