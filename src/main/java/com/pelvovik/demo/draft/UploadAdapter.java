/*
 * Shows draft uploads in a RecyclerView, one row per DraftUpload with its cover, name, size in
 * MiB, a time or status prompt, and a status icon. The icon is chosen by the item's numeric upload
 * state. The owner fills the list through setItems and reads back the same backing list through
 * getItems, so changes made to it appear after a notify call. Tapping the icon of a state-3 row
 * moves it to state 4 and redraws it. Tapping a state-0 row removes it and calls
 * OnUploadListener.onRefresh so the owner can recount.
 */
package com.pelvovik.demo.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadAdapter extends BaseRVAdapter<UploadAdapter.UploadHolder> {
    /**
     * Backing list owned by the adapter; getItems returns this same instance, not a copy.
     */
    private final ArrayList<DraftUpload> items = new ArrayList<>();
    private final Context context;
    private RequestManager requestManager;
    private OnUploadListener listener;

    public UploadAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Replaces the contents in place, and the whole list is redrawn; a null or empty list leaves
     * the adapter empty.
     */
    public void setItems(List<DraftUpload> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<DraftUpload> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null instead of throwing for an index outside 0..size-1.
     */
    public DraftUpload getItem(int pos) {
        if (pos < 0 || pos >= items.size()) return null;
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadHolder holder, int position) {
        DraftUpload info = items.get(position);
        ShortVideoInfoImp item = info.getInfo();
        GlideUtils.loadUrl(requestManager, holder.ivCover, item.getCover());
        holder.tvName.setText(item.getName());
        // Converts bytes to whole MiB, truncating: 3,500,000 bytes gives 3. Anything under
        // 1,048,576 bytes gives 0, which hides the size but keeps its space.
        int size = (int) (item.getDraftSize() / (1024f * 1024));
        if (size > 0) {
            holder.tvSize.setText(context.getString(R.string.vemultitrack_draft_size, size));
            holder.tvSize.setVisibility(View.VISIBLE);
        } else holder.tvSize.setVisibility(View.INVISIBLE);
        int state = info.getUploadState();
        // State 5 shows a fixed text; every other state shows the relative update time, which
        // state 3 may then overwrite with its error text.
        holder.tvPrompt.setText(state == 5 ? context.getString(R.string.vemultitrack_unmodifieds) : formatUpdateTime(item.getUpdateTime()));
        // Holders are reused across rows, so any click handler from an earlier binding is removed
        // here; only states 3 and 0 set a new one.
        holder.ivStatue.setOnClickListener(null);
        if (state == 1) {//立即上传
            GlideUtils.loadGifRes(requestManager, holder.ivStatue, R.drawable.animated, 0);
        } else if (state == 2 || state == 5) {//上传成功
            GlideUtils.loadRoundedResId(requestManager, holder.ivStatue, R.drawable.ic_draft_success, 0);
        } else if (state == 4) {//重新上传
            GlideUtils.loadRoundedResId(requestManager, holder.ivStatue, R.drawable.ic_draft_again, 0);
        } else if (state == 3) {//上传失败
            if (info.getUploadId() != null)
                holder.tvPrompt.setText(String.format(Locale.CHINA, "error:%s", info.getUploadId()));
            GlideUtils.loadRoundedResId(requestManager, holder.ivStatue, R.drawable.ic_draft_fail, 0);
            holder.ivStatue.setOnClickListener(v -> {
                // Marks the row for another attempt; the fragment's queue scan picks up rows in
                // state 4.
                info.setUploadState(4);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (state == 0) {//取消上传
            GlideUtils.loadRoundedResId(requestManager, holder.ivStatue, R.drawable.ic_draft_cancel, 0);
            holder.ivStatue.setOnClickListener(v -> {
                // Drops this row from the backing list and lets the listener recount before the
                // list redraws.
                items.remove(position);
                if (listener != null) listener.onRefresh();
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // Any other state loads resource id 0 into the icon through a request manager tied to
            // the context instead of the adapter's own.
            GlideUtils.loadRoundedResId(Glide.with(context), holder.ivStatue, 0, 0);
        }
    }

    /**
     * Returns the formatted date when more than five hours (18,000,000 ms) have passed or the time
     * is 0. Otherwise the whole minutes decide: 7,500,000 ms is 125 minutes and gives the hour
     * string with 2; 90,000 ms is 1 minute and gives the minute-count string; under 60,000 ms
     * gives the now string.
     */
    private String formatUpdateTime(long updateTime) {
        long interval = System.currentTimeMillis() - updateTime;
        if (interval > 5 * 3600 * 1000 || updateTime == 0)
            return context.getString(R.string.vemultitrack_update_time, DateTimeUtils.formatDate(updateTime));
        interval = interval / 1000 / 60;
        int m = (int) (interval % 60);
        int h = (int) (interval / 60);
        if (h > 0) return context.getString(R.string.vemultitrack_update_time_hour, h);
        if (m >= 1) return context.getString(R.string.vemultitrack_update_time_seconds, m);
        return context.getString(R.string.vemultitrack_update_time_now);
    }

    @NonNull
    @Override
    public UploadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_backup, parent, false);
        return new UploadHolder(view);
    }

    public void setListener(OnUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views, which are looked up once per inflated layout.
     */
    static class UploadHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvPrompt;
        TextView tvSize;
        ImageView ivStatue;

        public UploadHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            ivStatue = itemView.findViewById(R.id.iv_statue);
            tvPrompt = itemView.findViewById(R.id.tv_prompt);
        }
    }

    public interface OnUploadListener {
        void onRefresh();
    }
}
