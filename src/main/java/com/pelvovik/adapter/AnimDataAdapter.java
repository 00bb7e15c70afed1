/*
 * Shows a list of effect packages and downloads each one's archive when its row is selected. When
 * a download finishes, the archive is unzipped into the item's local path and the item is marked
 * downloaded; if that row is still checked, the item click listener is told. Rows with a download
 * in progress and rows that failed are tracked as their list positions, written as decimal
 * strings, in two lists. Binding reads those lists to show a spinner or a retry icon. Loading a
 * new list with addStyles cancels all downloads, because download ids are list positions.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 特效数据集合
 */
public class AnimDataAdapter extends BaseRVAdapter<AnimDataAdapter.AnimHolder> {

    /**
     * Static, so it is shared by every instance and reset by each constructor to 4dp converted to
     * pixels; holders use it for rounded image loads.
     */
    private static int cornerRadius;

    private final Context context;
    private RequestManager glideManager;
    private final ArrayList<AnimInfo> animList;// 特效列表
    /**
     * Positions of downloads in progress, as decimal strings; startDown keeps this at no more than
     * 10 entries.
     */
    private final ArrayList<String> downloadingIds;
    /**
     * Positions whose download or unzip failed; addStyles and closeDown clear it, and a later
     * successful download of that position removes its entry.
     */
    private final ArrayList<String> failedIds;

    /**
     * Position whose cover string holds a drawable resource id instead of a URL; the shown code
     * leaves it at 0.
     */
    private int initialIndex = 0;

    public AnimDataAdapter(Context context, RequestManager manager) {
        animList = new ArrayList<>();
        downloadingIds = new ArrayList<>();
        failedIds = new ArrayList<>();
        this.context = context;
        glideManager = manager;
        cornerRadius = CoreUtils.dip2px(context, 4);
    }

    /**
     * 下载特效文件
     *
     * @param index    索引
     * @param netPath  网络路径
     * @param filePath 保存的文件路径
     */
    private void downFile(int index, String netPath, String filePath) {
        // The list position is used as the download id, so every callback gets it back as a long
        // and casts it to int to index animList.
        DownLoadUtils mDownLoad = new DownLoadUtils(context, index, netPath, filePath);
        mDownLoad.setConfig(0, 50, 100);
        mDownLoad.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String pathName) {
                downFinished((int) id, pathName);
            }

            @Override
            public void onProgress(long id, int status) {
            }

            @Override
            public void onFailed(long id, int errorCode) {
                // Recording the position makes the row show the retry icon on the next bind.
                String indexStr = String.valueOf(id);
                if (!failedIds.contains(indexStr)) {
                    failedIds.add(indexStr);
                }
                // If the failed item was the selected one, the selection falls back to row 0.
                if (checkedPosition == id) {
                    checkedPosition = 0;
                }
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                // A cancel only clears the spinner; unlike onFailed, it does not mark the row as
                // failed.
                endDown((int) id);
            }
        });
    }

    private void downFinished(int id, String pathName) {
        // Clears any earlier failure first, so a retry that succeeds no longer shows the retry
        // icon.
        failedIds.remove(String.valueOf(id));
        // The id may no longer be a valid position if the list was replaced while the download
        // ran.
        if (id >= 0 && id < animList.size()) {
            AnimInfo animInfo = animList.get(id);
            try {
                // The archive is deleted only after unzip succeeds; if unzip throws, the archive
                // stays, the item stays not downloaded and is marked failed.
                FileUtils.unzip(pathName, animInfo.getLocalFilePath());
                FileUtils.deleteAll(pathName);
                animInfo.setDownloaded(true);
                // The listener fires only if this row is still checked; if the user picked another
                // row during the download, the finished item is not applied.
                if (checkedPosition == id) {
                    itemClickListener.onItemClick(id, animInfo);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!failedIds.contains(String.valueOf(id))) {
                    failedIds.add(String.valueOf(id));
                }
            }
            endDown(id);
            return;
        }
        endDown(id);
    }

    /**
     * Every end of a download, whether success, failure or cancel, goes through here to drop the
     * spinner and rebind all rows.
     */
    private void endDown(int id) {
        downloadingIds.remove(String.valueOf(id));
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list 需要添加的数据列表
     */
    public void addStyles(ArrayList<AnimInfo> list) {
        // Loading a new list stops downloads of the previous list and resets the selection to the
        // first row.
        if (!downloadingIds.isEmpty()) {
            closeDown();
        }
        // Failures and selection belong to positions of the old list, so both are reset before the
        // new items are loaded.
        failedIds.clear();
        checkedPosition = 0;
        animList.clear();
        if (list != null && list.size() > 0) {
            animList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 停止所有下载。
     **/
    public void closeDown() {
        // Both tracking lists are cleared before cancelling, so any cancel callback that arrives
        // afterwards finds nothing to remove.
        downloadingIds.clear();
        failedIds.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return animList.size();
    }

    /**
     * 获取特效在列表中对应的索引。
     *
     * @param resId 特效 resource id
     * @return 若在列表中，返回大于等于零的索引，否则，返回-1.
     */
    public int getPosition(String resId) {
        // With a null or empty id, no search is made; with duplicate ids, the lowest matching
        // position wins.
        if (TextUtils.isEmpty(resId)) {
            return -1;
        }
        String currentId;
        for (int i = 0, n = getItemCount(); i < n; i++) {
            currentId = getItem(i).getResourceId();
            if (resId.equals(currentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取当前位置的特效包
     *
     * @param position 序号
     */
    public AnimInfo getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position >= 0 && position < animList.size()) {
            return animList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AnimHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        // The checked row gets an orange stroke; every other row gets a transparent one.
        holder.icon.setStrokeColor(AppCompatResources.getColorStateList(context,
                checkedPosition == position ? R.color.main_orange : R.color.transparent));
        holder.title.setSelected(checkedPosition == position);
        AnimInfo info = animList.get(position);
        if (info != null) {
            holder.title.setText(info.getName());
            if (!TextUtils.isEmpty(info.getCover())) {
                // On this row the cover is parsed as an int resource id; a non-numeric cover
                // throws, the exception is caught and no image is loaded.
                if (position == initialIndex) {// 首项的封面是资源 id
                    int resId = 0;
                    try {
                        resId = Integer.parseInt(info.getCover());
                        GlideUtils.loadRoundedResId(glideManager, holder.icon, resId, cornerRadius);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On every other row, the cover is treated as a URL and loaded with rounded
                    // corners.
                    GlideUtils.loadGifUrl(glideManager, holder.icon, info.getCover(), cornerRadius);
                }
            }
        }
        // A download in progress takes precedence over a failure: position 3 present in both lists
        // shows only the spinner.
        String indexStr = String.valueOf(position);
        if (downloadingIds.contains(indexStr)) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.failIcon.setVisibility(View.GONE);
        } else {
            holder.loading.setVisibility(View.GONE);
            if (failedIds.contains(indexStr)) {
                holder.failIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public AnimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Tablet UI config selects the pad row layout.
        if (SdkEntry.getSdkService().getUIConfig().isPad())
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pad_anim, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {// 内部类， item点击事件监听
            @Override
            protected void onValidClick(View view) {
                // Taps on a row that is downloading are ignored, so the same download is not
                // started twice.
                if (downloadingIds.contains(String.valueOf(position))) {
                    return;
                }
                // setChecked also starts the row's download if it is needed.
                setChecked(position);// 设置当前选中的位置
                if (itemClickListener != null) {
                    // The listener is told at once, even before the download is done; downFinished
                    // tells it again when the download completes while the row is still checked.
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        view.setOnClickListener(listener);
        // The tag lets onBindViewHolder find this listener and update its position.
        view.setTag(listener);
        return new AnimHolder(view);
    }

    @Override
    public void setChecked(int index) {
        // After the base class stores the index and refreshes, a download is started only for an
        // in-range index; -1 only clears the selection.
        super.setChecked(index);
        if (checkedPosition >= 0 && checkedPosition < animList.size()) {
            startDown(checkedPosition);
        }
    }

    public void startDown(int action) {
        // A missing network only shows a toast; execution goes on to the download attempt.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }
        if (!downloadingIds.contains(String.valueOf(action))
                && action >= 0 && action < animList.size()) {
            // An 11th concurrent request is dropped silently, with no spinner and no failure mark.
            if (downloadingIds.size() >= 10) {// 同时下载的任务数上限
                return;
            }
            AnimInfo animInfo = getItem(action);
            // Already downloaded items need no download; the null check covers a gap in the list.
            if (animInfo == null || animInfo.isDownloaded()) {
                return;
            }
            // The position is marked and the rows refreshed before the download starts, so the
            // spinner appears right away.
            downloadingIds.add(String.valueOf(action));
            notifyDataSetChanged();
            // The archive file name is the MD5 of the item name.
            String filePath = PathUtils.getDownloadPath(MD5.getMD5(animInfo.getName()));
            downFile(action, animInfo.getInternetFile(), filePath);
        }
    }

    /**
     * 设置特效选中项
     *
     * @param strId 特效 resource id
     */
    public void setCheckItem(String strId) {
        // A null or empty id changes nothing and starts no download.
        if (TextUtils.isEmpty(strId)) {
            return;
        }
        String checked;
        for (int i = 0; i < animList.size(); i++) {
            checked = animList.get(i).getResourceId();
            if (!strId.equals(checked)) {
                continue;
            }
            // The rows are refreshed only when the match is a different row from the current one.
            if (i != checkedPosition) {
                checkedPosition = i;
                notifyDataSetChanged();
            }
            break;
        }
        // Runs even when no item matched: an unknown id keeps the current selection and retries
        // its download, while -1 is dropped by startDown's range check.
        startDown(checkedPosition);
    }

    class AnimHolder extends RecyclerView.ViewHolder {
        TextView title;
        ShapeableImageView icon;
        CustomLoadingView loading;
        ImageView failIcon;

        AnimHolder(View view) {
            super(view);
            title = (TextView) Utils.findView(view, R.id.tvItemCaption);
            icon = (ShapeableImageView) Utils.findView(view, R.id.iv_icon);
            loading = (CustomLoadingView) Utils.findView(view, R.id.loading);
            failIcon = (ImageView) Utils.findView(view, R.id.iv_fail_again);
            // The fail icon image is loaded once per holder; binding only toggles its visibility.
            GlideUtils.loadRoundedResId(glideManager, failIcon, R.drawable.ic_fail_again, cornerRadius);
        }
    }
}
