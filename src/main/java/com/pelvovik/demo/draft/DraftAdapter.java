/*
 * Shows short-video drafts in a RecyclerView, either as local drafts (mode 1) with multi-select or
 * as cloud backups (mode 2) that can be downloaded to a cache path before opening. Rows are
 * tracked by their adapter position turned into a string, and four key lists (selected,
 * downloading, failed, queued) hold that state between binds. A download goes queueDownload or a
 * row click, then startDown, then downFile, and the download callbacks end in endDown, which
 * clears the keys and rebinds every row. Clicks, selection changes and finished downloads are
 * reported through OnDraftRecyclerListener.
 */
package com.pelvovik.demo.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {

    private final Context context;

    /**
     * Backing list; setData replaces its contents and every bind reads it by position.
     */
    private final ArrayList<IShortVideoInfo> items = new ArrayList<>();

    /**
     * Corner radius in pixels for the retry icon, taken from 6dp in the constructor.
     */
    private final int cornerRadius;

    /**
     * Position keys of checked rows; returned as the live list by getSelectedItems.
     */
    private final List<String> selectedKeys = new ArrayList<>();

    /**
     * Position keys with a download in progress; startDown allows at most 10 at once.
     */
    private final ArrayList<String> downloadingKeys = new ArrayList<>();

    /**
     * Position keys whose last download failed; a later successful download removes the key.
     */
    private final ArrayList<String> failedKeys = new ArrayList<>();

    /**
     * Position keys started through queueDownload, so that a finished download can report isCreate
     * as true.
     */
    private final ArrayList<String> queuedKeys = new ArrayList<>();

    // 1: local drafts, 2: cloud backups
    private final int mode;

    /**
     * When true, local rows show a check icon instead of the more button, and row clicks toggle
     * selection.
     */
    private boolean selectMode = false;

    /**
     * May be null; every callback site checks it first.
     */
    private OnDraftRecyclerListener listener;

    private RequestManager requestManager;

    public DraftAdapter(Context context, int mode, RequestManager requestManager) {
        this.context = context;
        this.mode = mode;
        this.cornerRadius = CoreUtils.dip2px(context, 6);
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false);
        return new DraftHolder(view);
    }

    /**
     * Keys are position strings; a null or empty list just clears the selection.
     */
    public void setSelectedItems(ArrayList<String> positions) {
        selectedKeys.clear();
        if (positions != null && positions.size() > 0)
            selectedKeys.addAll(positions);
        notifyDataSetChanged();
    }

    /**
     * Turning select mode on starts with no rows checked; turning it off keeps the old keys.
     */
    public void setSelectMode(boolean enabled) {
        this.selectMode = enabled;
        if (enabled) {
            selectedKeys.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Marks the position as queued before starting, and drops the mark again when startDown did
     * not register a download (no network, out of range, cap reached, null item). A key that is
     * already queued makes this a no-op.
     */
    public void queueDownload(int position) {
        String key = String.valueOf(position);
        if (queuedKeys.contains(key)) {
            return;
        }

        queuedKeys.add(key);
        startDown(position);
        if (!downloadingKeys.contains(key)) {
            queuedKeys.remove(key);
        }
    }

    /**
     * Clears the downloading keys without a rebind and cancels all downloads through
     * DownLoadUtils; queued and failed keys stay.
     */
    public void closeDown() {
        downloadingKeys.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
        // Any mode other than 1 or 2 leaves the recycled row as it was.
        if (mode == 1) {
            bindLocalDraft(holder, position);
        } else if (mode == 2) {
            bindCloudDraft(holder, position);
        }
    }

    private void bindLocalDraft(DraftHolder holder, int position) {
        // Recycled holders may come from a cloud bind, so the cloud-only views are reset here.
        holder.numView.setVisibility(View.VISIBLE);
        holder.downloadIcon.setVisibility(View.GONE);
        holder.loadingLayout.setVisibility(View.GONE);
        holder.failAgainIcon.setVisibility(View.GONE);

        IShortVideoInfo info = items.get(position);

        GlideUtils.loadUrlWithSignature(requestManager, holder.coverView, info.getCover(), String.valueOf(info.getUpdateTime()));
        holder.nameView.setText(info.getName());

        holder.updateTimeView.setText(formatUpdateTime(info.getUpdateTime()));
        String timeText = context.getString(R.string.vemultitrack_duration_text, info.getDuration());
        // Whole megabytes, truncated: 2.5 MB gives 2, and anything under 1 MB gives 0, so only the
        // duration is shown.
        int size = (int) (info.getDraftSize() / (1024 * 1024f));
        if (size > 0) {
            String sizeStr = context.getString(R.string.vemultitrack_draft_size, size);
            holder.durationView.setText(String.format(Locale.CHINA, "%s  %s", timeText, sizeStr));
        } else {
            holder.durationView.setText(timeText);
        }
        holder.numView.setText(context.getString(R.string.vemultitrack_short_num, info.getSceneNum(), info.getMusicNum()));


        // The lambdas capture the position given to this bind, which is the index the listener
        // receives on a click.
        holder.coverView.setOnClickListener(v -> onCoverClick(position, v));

        holder.moreButton.setOnClickListener(v -> onDraftMoreClick(position, v));

        holder.itemView.setOnClickListener(v -> onDraftItemClick(position, v));

        holder.itemView.setOnLongClickListener(v -> onItemLongClick(v));

        if (selectMode) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            if (selectedKeys.contains(String.valueOf(position))) {
                holder.chooseIcon.setImageResource(R.drawable.ic_select_p);
            } else {
                holder.chooseIcon.setImageResource(R.drawable.ic_select_n);
            }
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        // The icon shows only for backed-up drafts; isUpload picks between the two backup images.
        if (info.isBackup()) {
            if (info.isUpload()) {
                holder.backupIcon.setImageResource(R.drawable.ic_draft_backup_upload);
            } else {
                holder.backupIcon.setImageResource(R.drawable.ic_draft_backup_cloud);
            }
            holder.backupIcon.setVisibility(View.VISIBLE);
        } else {
            holder.backupIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Any existing file at the target path is deleted first, so each download starts from nothing.
     * The position is passed as the download id, and each callback casts it back to int to find
     * the row.
     */
    private void downFile(final int position, String backupFile, String filePath) {
        FileUtils.deleteAll(filePath);
        DownLoadUtils downLoadUtils = new DownLoadUtils(context, position, backupFile, filePath);
        downLoadUtils.setConfig(0, 50, 100);
        downLoadUtils.DownFile(new IDownListener() {

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String path) {
                onDownloadSuccess((int) id);
            }

            @Override
            public void onProgress(long id, int curPercent) {
            }

            @Override
            public void onFailed(long id, int error) {
                // Failures are recorded once per key, then handled like a cancel so the row
                // rebinds with the retry icon.
                String key = String.valueOf(id);
                if (!failedKeys.contains(key)) {
                    failedKeys.add(key);
                }

                endDown((int) id);
            }
        });
    }

    /**
     * Removes the key from both the downloading and the queued lists, then rebinds all rows so the
     * loading view and icons update.
     */
    private void endDown(int position) {
        downloadingKeys.remove(String.valueOf(position));
        queuedKeys.remove(String.valueOf(position));

        notifyDataSetChanged();
    }

    private void onDownloadSuccess(int position) {
        // Read before endDown, because endDown removes the queued key.
        boolean hasQueuedDownload = queuedKeys.contains(String.valueOf(position));
        failedKeys.remove(String.valueOf(position));
        // An id outside the current list only clears its state; the listener is not called.
        if (position < 0 || position >= items.size()) {
            endDown(position);
            return;
        }

        if (listener != null) {
            listener.onItemClick(position, hasQueuedDownload);
        }

        endDown(position);
    }

    /**
     * Older than 5 hours (18,000,000 ms), or a time of 0, gives the formatted date. Otherwise the
     * elapsed minutes decide: 150 minutes gives hour 2 and the hour string; 45 minutes gives
     * minute 45 and the minute count; under a minute, or a time in the future (negative offset),
     * gives the "now" string.
     */
    private String formatUpdateTime(long updateTime) {
        long offset = System.currentTimeMillis() - updateTime;
        if (offset > 5 * 60 * 60 * 1000 || updateTime == 0) {
            return context.getString(R.string.vemultitrack_update_time, DateTimeUtils.formatDate(updateTime));
        } else {
            long mis = offset / 1000 / 60;
            int minute = (int) (mis % 60);
            int hour = (int) (mis / 60);
            if (hour > 0) {
                return context.getString(R.string.vemultitrack_update_time_hour, hour);
            } else if (minute >= 1) {
                return context.getString(R.string.vemultitrack_update_time_seconds, minute);
            } else {
                return context.getString(R.string.vemultitrack_update_time_now);
            }
        }
    }

    @SensorsDataInstrumented
    private void onBackupMoreClick(int position, View v) {
        if (listener != null) {
            listener.onMoreClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackupItemClick(IShortVideoInfo info, int position, View v) {
        // A draft that is uploaded, or not marked as downloaded, opens only if its cached backup
        // file exists, and a download starts otherwise; other drafts open directly.
        if (info.isUpload() || !info.isBackupDownload()) {
            String localFile = PathUtils.getCachePath(info.getBackupFile());
            if (FileUtils.isExist(localFile)) {
                if (listener != null) {
                    listener.onItemClick(position, false);
                }
            } else {
                startDown(position);
            }
        } else {
            if (listener != null) {
                listener.onItemClick(position, false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCoverClick(int position, View v) {
        // Clicks on the cover do nothing in select mode apart from the tracking call.
        if (selectMode) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (listener != null) {
            listener.onCoverClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDraftMoreClick(int position, View v) {
        if (listener != null) {
            listener.onMoreClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDraftItemClick(int position, View v) {
        if (selectMode) {
            toggleSelection(position);
        } else {
            if (listener != null) {
                listener.onItemClick(position, false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Enters select mode only when a listener is set, and does not clear earlier selected keys. It
     * always returns true, so the long press is consumed and no click follows.
     */
    private boolean onItemLongClick(View v) {
        if (!selectMode) {
            if (listener != null) {
                selectMode = true;
                listener.onEnterSelectMode();
                notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * Adds or removes the position key, tells the listener, then rebinds every row so the check
     * icons match.
     */
    private void toggleSelection(int position) {
        String key = String.valueOf(position);
        if (selectedKeys.contains(key)) {
            selectedKeys.remove(key);
        } else {
            selectedKeys.add(key);
        }

        if (listener != null) {
            listener.onSelectionChanged();
        }

        notifyDataSetChanged();
    }

    private void bindCloudDraft(DraftHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the count view's space, so the row layout stays as it
        // is in local mode.
        holder.numView.setVisibility(View.INVISIBLE);
        holder.chooseIcon.setVisibility(View.GONE);
        holder.backupIcon.setVisibility(View.GONE);
        holder.downloadIcon.setVisibility(View.VISIBLE);

        IShortVideoInfo info = items.get(position);

        GlideUtils.loadUrlWithSignature(requestManager, holder.coverView, info.getCover(), String.valueOf(info.getUpdateTime()));

        holder.nameView.setText(info.getName());
        holder.updateTimeView.setText(context.getString(R.string.vemultitrack_create_time, DateTimeUtils.formatDate(info.getCreateTime())));
        holder.durationView.setText(context.getString(R.string.vemultitrack_duration_text, info.getDuration()));

        String key = String.valueOf(position);
        // A running download shows only the loading view and hides the download and retry icons.
        if (downloadingKeys.contains(key)) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.failAgainIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            holder.backupIcon.setVisibility(View.GONE);
        } else {
            String localFile = PathUtils.getCachePath(info.getBackupFile());
            // The download icon shows whether the backup is already in the cache path that
            // downFile writes to.
            if (FileUtils.isExist(localFile)) {
                holder.downloadIcon.setImageResource(R.drawable.ic_draft_backup_down_success);
            } else {
                holder.downloadIcon.setImageResource(R.drawable.ic_draft_backup_download);
            }
            holder.loadingLayout.setVisibility(View.GONE);
            if (failedKeys.contains(key)) {
                holder.failAgainIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failAgainIcon.setVisibility(View.GONE);
            }
        }

        holder.moreButton.setOnClickListener(v -> onBackupMoreClick(position, v));

        holder.itemView.setOnClickListener(v -> {
            onBackupItemClick(info, position, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input leaves the list empty; the position keys in the other lists are not
     * touched.
     */
    public void setData(List<IShortVideoInfo> data) {
        items.clear();
        if (data != null && data.size() > 0)
            items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so a caller that changes it also changes the selection.
     */
    public List<String> getSelectedItems() {
        return selectedKeys;
    }

    public void setListener(OnDraftRecyclerListener listener) {
        this.listener = listener;
    }

    public void startDown(int position) {
        // A network check result of 0 is treated as no connection: a toast is shown and nothing is
        // started.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Toast.makeText(context, context.getString(R.string.please_check_network), Toast.LENGTH_LONG).show();
            return;
        }

        if (downloadingKeys.contains(String.valueOf(position))) {
            return;
        }

        if (position < 0 || position >= items.size()) {
            return;
        }
        // Caps parallel downloads at 10; further calls return without any message.
        if (downloadingKeys.size() >= 10) {
            return;
        }
        IShortVideoInfo data = items.get(position);
        if (data == null) {
            return;
        }
        // The key is added and rows rebound before the download starts, so the loading view shows
        // at once.
        downloadingKeys.add(String.valueOf(position));
        notifyDataSetChanged();
        downFile(position, data.getBackupFile(), PathUtils.getCachePath(data.getBackupFile()));
    }

    public interface OnDraftRecyclerListener {
        /**
         * isCreate is true only when a download finishes for a position that queueDownload
         * started.
         */
        void onItemClick(int position, boolean isCreate);

        void onMoreClick(int position);

        void onCoverClick(int position);

        void onSelectionChanged();

        void onEnterSelectMode();
    }

    /**
     * Inner class, so it uses the adapter's requestManager and cornerRadius. The retry image is
     * loaded once per holder here, and binds only change its visibility.
     */
    public class DraftHolder extends RecyclerView.ViewHolder {

        public DraftHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            nameView = itemView.findViewById(R.id.tvName);
            durationView = itemView.findViewById(R.id.tvDuration);
            updateTimeView = itemView.findViewById(R.id.tvUpdateTime);
            moreButton = itemView.findViewById(R.id.ivMore);
            numView = itemView.findViewById(R.id.tvNum);
            chooseIcon = itemView.findViewById(R.id.holdChoice);
            downloadIcon = itemView.findViewById(R.id.ivDownload);
            backupIcon = itemView.findViewById(R.id.ivBackup);
            loadingLayout = itemView.findViewById(R.id.loading);
            failAgainIcon = itemView.findViewById(R.id.ivFailAgain);

            GlideUtils.loadRoundedResId(requestManager, failAgainIcon, R.drawable.ic_fail_again, cornerRadius);
        }

        ImageView coverView;

        TextView nameView;

        TextView durationView;

        TextView updateTimeView;

        ImageView moreButton;

        TextView numView;

        ImageView chooseIcon;

        ImageView downloadIcon;

        ImageView backupIcon;

        RelativeLayout loadingLayout;

        ImageView failAgainIcon;

    }

}
