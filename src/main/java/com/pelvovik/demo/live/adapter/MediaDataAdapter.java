/*
 * Lists downloadable media items in a RecyclerView and downloads the file for whichever row gets
 * checked. Each row shows a thumbnail, a selection border, a loading view while its file downloads
 * and a retry icon after a failed download. Row clicks and icon clicks both go through setChecked,
 * which moves the checked position and calls startDown; that skips items whose output file already
 * exists. Download state is kept as row positions turned into strings in downloadingKeys and
 * failedKeys. The download callbacks update those lists and refresh the rows, and a finished
 * download of the still-checked row is reported to the item click listener.
 */
package com.pelvovik.demo.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.demo.live.MediaInfo;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载Adapter, 封装下载逻辑
 */
@SuppressLint("NotifyDataSetChanged")
public class MediaDataAdapter extends BaseRVAdapter<MediaDataAdapter.StickerDataHolder> {
    /**
     * Used for the network check, toasts, the downloader and the holders' background color.
     */
    private final Context context;
    private final RequestManager glideManager;
    //素材的列表
    private final ArrayList<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Keys of rows with a download in progress, as String.valueOf(position); startDown lets it
     * hold at most 10 entries.
     */
    private final ArrayList<String> downloadingKeys = new ArrayList<>();
    /**
     * Keys of rows whose last download failed; downFinished removes a key again when a later
     * download of that row succeeds.
     */
    private final ArrayList<String> failedKeys = new ArrayList<>();

    public MediaDataAdapter(Context context, RequestManager glideManager) {
        // The first row counts as checked until setMediaList or setChecked sets another position.
        checkedPosition = 0;
        this.context = context;
        this.glideManager = glideManager;
    }

    @Override
    public void setChecked(int position) {
        // The old and new rows are refreshed only when the position really changes, but the
        // download attempt below runs either way. For example, going from 1 to 3 refreshes the
        // borders of rows 1 and 3, then calls startDown(3).
        int last = checkedPosition;
        checkedPosition = position;
        if (checkedPosition != last) {
            // Payload 101 makes the partial bind only refresh the border instead of rebinding the
            // whole row.
            notifyItemChanged(last, 101);
            notifyItemChanged(checkedPosition, 101);
        }
        // Out-of-range positions, such as -1, only move the checked position and start nothing.
        if (checkedPosition >= 0 && checkedPosition < mediaList.size())
            startDown(checkedPosition);
    }

    public void startDown(int position) {
        // A network state of 0 only shows a toast; the checks below still run.
        if (CoreUtils.checkNetworkInfo(context) == 0)
            Utils.showToast(context, R.string.please_check_network);
        // Returns for a row already downloading or out of range, and drops the request when 10
        // downloads are in progress; it is not queued for later.
        if (downloadingKeys.contains(String.valueOf(position)) || position < 0 || position >= mediaList.size())
            return;
        //当前下载数量
        if (downloadingKeys.size() >= 10)
            return;
        MediaInfo info = getMediaInfo(position);
        //所处下载状态置为true
        if (null != info && !FileUtils.isExist(info.getOutputPath())) {
            // The key is added and all rows are refreshed before downFile, so the row's loading
            // view appears as the download starts.
            downloadingKeys.add(String.valueOf(position));
            notifyDataSetChanged();
            downFile(position, info.getMediaPath(), info.getOutputPath());
        }
    }

    /**
     * 下载文件
     *
     * @param sourcePath url
     * @param savePath   下载路径
     **/
    private void downFile(final int position, String sourcePath, String savePath) {
        // The row position is passed as the download index, so each callback gets it back as a
        // long and casts it to int to find the row.
        DownLoadUtils down = new DownLoadUtils(context, position, sourcePath, savePath);
        down.setConfig(0, 50, 100);
        down.DownFile(new IDownListener() {

            @Override
            public void onProgress(long index, int progress) {

            }

            @Override
            public void Finished(long index, String savePath) {
                downFinished((int) index, savePath);
            }

            @Override
            public void Canceled(long index) {
                endDown((int) index);
            }

            @Override
            public void onFailed(long index, int errorState) {
                // The contains check keeps a key from being added twice when the same row fails
                // again.
                String key = String.valueOf(index);
                if (!failedKeys.contains(key))
                    failedKeys.add(key);
                // A failed checked row loses its selection, so the refresh in endDown draws its
                // border unselected.
                if (checkedPosition == index)
                    checkedPosition = -1;
                endDown((int) index);
            }
        });
    }

    /**
     * remove takes the String key, so the ArrayList.remove(Object) overload removes by value, not
     * by index.
     */
    private void downFinished(int position, String outputPath) {
        //下载成功时,该处failed索引删除
        failedKeys.remove(String.valueOf(position));
        if (position >= 0 && position < mediaList.size()) {
            MediaInfo info = mediaList.get(position);
            if (FileUtils.isExist(outputPath)) {
                // The listener is told only if the file really exists and the user has not checked
                // another row meanwhile.
                if (position == checkedPosition && null != itemClickListener)
                    itemClickListener.onItemClick(position, info);
            }
            // endDown runs on both branches, so the loading state is cleared even when the list
            // has shrunk below the position.
            endDown(position);
        } else
            endDown(position);
    }

    private void endDown(int position) {
        //下载结束/失败,则下载状态删除
        downloadingKeys.remove(String.valueOf(position));
        // A full refresh redraws the row's loading view and retry icon from the updated key lists.
        notifyDataSetChanged();
    }

    /**
     * 取消下载任务
     */
    public void closeDown() {
        // Local keys are cleared before DownLoadUtils.forceCancelAll stops every download it
        // tracks.
        downloadingKeys.clear();
        DownLoadUtils.forceCancelAll();
    }

    @NonNull
    @Override
    public StickerDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        // One click listener is made per view and stored as its tag; onBindViewHolder and
        // OnDownLoadListener read it back to set its position or reuse it.
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Unless repeatClickEnabled is set, tapping the row that is already checked does
                // nothing.
                if (!repeatClickEnabled && checkedPosition == position)
                    return;
                setChecked(position);
                if (null != itemClickListener)
                    itemClickListener.onItemClick(position, getMediaInfo(position));
            }
        };
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new StickerDataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerDataHolder holder, int position) {
        // A new icon listener is made on every bind so it holds the row's current position and
        // holder.
        OnDownLoadListener downLoadListener = new OnDownLoadListener();
        downLoadListener.bind(position, holder);
        holder.iconView.setOnClickListener(downLoadListener);
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);

        MediaInfo info = mediaList.get(position);
        if (null != info) {
            GlideUtils.loadUrl(glideManager, holder.iconView, info.getLabel());
        }
        // State keys are row positions as strings, matching the keys added in startDown.
        String key = String.valueOf(position);
        // The border shows selected whenever this row is checked.
        if (downloadingKeys.contains(key)) {//下载中
            holder.borderItem.setSelected(checkedPosition == position);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.failAgainView.setVisibility(View.GONE);
        } else {//非下载
            holder.borderItem.setSelected(checkedPosition == position);
            holder.loadingView.setVisibility(View.GONE);
            // The retry icon is shown only for a row that is not downloading and whose last
            // download failed.
            if (failedKeys.contains(key))
                holder.failAgainView.setVisibility(View.VISIBLE);
            else
                holder.failAgainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StickerDataHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row is fully bound; with payload 101 only the border is updated.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position);
        else {
            if ((int) payloads.get(0) == 101)
                holder.borderItem.setSelected(checkedPosition == position);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * The checked position is taken as given and not range-checked; a null or empty list leaves
     * the adapter empty.
     */
    public void setMediaList(ArrayList<MediaInfo> list, int selected) {
        checkedPosition = selected;
        mediaList.clear();
        if (null != list && list.size() > 0)
            mediaList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取Item中的对象
     *
     * @param position position
     * @return MediaInfo
     */
    public MediaInfo getMediaInfo(int position) {
        // Returns null for out-of-range positions, which startDown checks before reading paths.
        if (position >= 0 && position < mediaList.size())
            return mediaList.get(position);
        return null;
    }

    class StickerDataHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle borderItem;
        ImageView iconView;
        CustomLoadingView loadingView;
        ImageView failAgainView;

        StickerDataHolder(View itemView) {
            super(itemView);
            borderItem = itemView.findViewById(R.id.item_border);
            iconView = itemView.findViewById(R.id.icon);
            loadingView = itemView.findViewById(R.id.loading);
            failAgainView = (ImageView) Utils.findView(itemView, R.id.iv_fail_again);
            // Styling is applied once per holder when it is created, not on each bind.
            borderItem.setRoundRadius(3);
            borderItem.setBackColor(ContextCompat.getColor(context, R.color.bg_gray));
            GlideUtils.loadRoundedResId(glideManager, failAgainView, R.drawable.ic_fail_again, 3);
            loadingView.setRound(3);
        }

    }

    /**
     * Handles taps on a row's icon for the position and holder stored by bind.
     */
    private class OnDownLoadListener implements View.OnClickListener {
        private int position;
        private StickerDataHolder holder;

        void bind(int position, StickerDataHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // An item whose file already exists is treated like a row tap through the row's tag
            // listener. Otherwise setChecked starts the download, and the startDown call below
            // then returns early because the key is already in downloadingKeys.
            if ((FileUtils.isExist(getMediaInfo(position).getOutputPath()))) {
                BaseItemClickListener clickListener = (BaseItemClickListener) holder.itemView.getTag();
                clickListener.setPosition(position);
                clickListener.onClick(holder.itemView);
            } else {
                setChecked(position);
                startDown(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
