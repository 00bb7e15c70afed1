/*
 * Shows a list of subtitle styles and downloads a style's package when it is picked. Icons come
 * either from URLs or from local files. A tap or setChecked starts a download keyed by the item's
 * position. The download callbacks then either unzip the archive, parse its config.json into the
 * StyleInfo, save it and notify the click listener, or mark the position as failed. The
 * downloading and failed key lists are read during binding to show a spinner or a retry icon on
 * each row. addAll replaces the data and clears failure marks, and closeDown cancels all
 * downloads.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.database.SubData;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 字幕适配器
 */
public class SubtitleAdapter extends BaseRVAdapter<SubtitleAdapter.StyleHolder> {

    /**
     * Items in display order; an item's index here is also its download key, written as a decimal
     * string.
     */
    private final ArrayList<StyleInfo> styleList = new ArrayList<>();//数据集合
    /**
     * Positions, as strings, that have a download running. startDown never lets this exceed 10
     * entries, and onBindViewHolder shows the spinner for them.
     */
    private final ArrayList<String> downloadingKeys = new ArrayList<>();//正在下载的
    /**
     * Positions whose last download or unzip failed; bound rows show the retry icon. Entries are
     * removed when that position finishes downloading, and all are removed by addAll.
     */
    private final ArrayList<String> failedKeys = new ArrayList<>();//下载失败的
    /**
     * True loads item.icon directly as a URL. False treats it as a local path and loads it only if
     * that file exists.
     */
    private final boolean useRemoteIcons;//远程图标
    private final Context context;
    private RequestManager requestManager;
    /**
     * Both background colors are resolved once here rather than on every bind.
     */
    private final int normalBgColor;
    private final int selectedBgColor;

    public SubtitleAdapter(Context context, boolean useRemoteIcons, RequestManager requestManager) {
        this.useRemoteIcons = useRemoteIcons;
        this.context = context;
        this.requestManager = requestManager;
        normalBgColor = ContextCompat.getColor(context, R.color.vemultitrack_item_bg);
        selectedBgColor = ContextCompat.getColor(context, R.color.fragment_titlebar_bg);
    }

    /**
     * 添加数据(记录最新选中位置)
     *
     * @param list
     * @param checkedIndex
     */
    public void addAll(ArrayList<StyleInfo> list, int checkedIndex) {
        // Failure marks refer to positions in the old list, so they are dropped with it;
        // downloadingKeys is left unchanged.
        styleList.clear();
        failedKeys.clear();
        if (list != null && list.size() > 0)
            styleList.addAll(list);
        // checkedIndex is stored without a range check; -1 or an out-of-range value leaves no row
        // highlighted.
        this.checkedPosition = checkedIndex;
        notifyDataSetChanged();
    }

    /**
     * Forgets the in-flight positions and cancels downloads through DownLoadUtils.forceCancelAll;
     * no redraw is requested here.
     */
    public void closeDown() {
        downloadingKeys.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return styleList.size();
    }

    /**
     * 获取对应id位置
     *
     * @param id
     * @return
     */
    public int getPosition(String id) {
        // Linear scan by resourceId; an empty id or no match gives -1.
        if (TextUtils.isEmpty(id))
            return -1;
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            StyleInfo item = getItem(i);
            if (id.equals(item.resourceId)) {
                return i;
            }
        }
        return -1;//未找到
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public StyleInfo getItem(int position) {
        if (position >= 0 && position < styleList.size()) {
            return styleList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, int position) {
        // A new listener per bind, so the click always carries the position of the latest bind of
        // this recycled holder.
        OnDownLoadListener listener = new OnDownLoadListener();
        listener.setPosition(position);
        holder.image.setOnClickListener(listener);
        // The selected row gets both the selected state and the selected background color.
        holder.border.setSelected(checkedPosition == position);
        holder.border.setBackColor(checkedPosition == position ? selectedBgColor : normalBgColor);

        StyleInfo item = getItem(position);
        if (item != null) {
            if (useRemoteIcons) {
                GlideUtils.loadRoundedUrl(requestManager, holder.image, item.icon, 3);
            } else {
                String icon = item.icon;
                File file = new File(icon);
                if (file.exists()) {
                    GlideUtils.loadRoundedUrl(requestManager, holder.image, icon, 3);
                } else {
                    // Clears any image Glide left in this recycled view, so a missing local icon
                    // does not show another row's picture.
                    requestManager.clear(holder.image);
                }
            }
        }
        // Position 7 becomes key "7", the same form the download callbacks build from their Tag.
        String key = String.valueOf(position);
        // A row that is both downloading and marked failed shows only the spinner.
        if (downloadingKeys.contains(key)) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.failImage.setVisibility(View.GONE);
        } else {
            holder.loading.setVisibility(View.GONE);
            if (failedKeys.contains(key)) {
                holder.failImage.setVisibility(View.VISIBLE);
            } else {
                holder.failImage.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle, parent, false);
        return new StyleHolder(view);
    }

    @Override
    public void setChecked(int position) {
        // After the base class updates checkedPosition, a valid selection also starts a download;
        // startDown returns early for items already downloaded.
        super.setChecked(position);
        if (checkedPosition >= 0 && checkedPosition < styleList.size()) {
            startDown(checkedPosition);//下载
        }
    }

    /**
     * 开始下载
     *
     * @param position
     */
    public void startDown(int position) {
        // The network check comes first, so the toast appears even for requests that the checks
        // below would drop.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
            return;
        }

        String key = String.valueOf(position);
        // Drops duplicate, out-of-range and over-limit requests; with 10 downloads running, an
        // 11th is ignored rather than queued.
        if (downloadingKeys.contains(key)
                || position < 0 || position >= styleList.size()
                || downloadingKeys.size() >= 10) {
            return;
        }
        StyleInfo item = getItem(position);
        if (item == null || item.isdownloaded) {
            return;
        }
        // The key is added before the download starts, so the redraw already shows the spinner.
        downloadingKeys.add(key);
        notifyDataSetChanged();
        // The save name is the MD5 of the caption, so items with equal captions share one save
        // path.
        String savePath = PathUtils.getDownloadPath(MD5.getMD5(item.caption));
        downFile(position, item.caption, savePath);
    }

    private void downFile(int position, String caption, final String path) {
        // The position is passed as the download tag and comes back as Tag in every callback.
        DownLoadUtils downloadService = new DownLoadUtils(context, position, caption, path);
        downloadService.setConfig(0, 50, 100);
        downloadService.DownFile(new IDownListener() {

            @Override
            public void onProgress(long Tag, int persent) {
            }

            @Override
            public void onFailed(long Tag, int code) {
                String key = String.valueOf(Tag);
                if (!failedKeys.contains(key)) {
                    failedKeys.add(key);
                }
                // Clearing the selection on failure makes the next tap on this row count as a new
                // selection, which starts the download again.
                if (checkedPosition == Tag) {
                    checkedPosition = -1;//失败就快速响应点击重试下载
                }
                endDown((int) Tag);
            }


            @Override
            public void Finished(long Tag, String filepath) {
                downFinished((int) Tag, filepath);
            }


            @Override
            public void Canceled(long Tag) {
                // A cancel only removes the spinner; the row is not marked failed.
                endDown((int) Tag);//取消没有选中
            }
        });
    }


    private void downFinished(int position, String path) {
        // A successful download first clears any earlier failure mark for this position.
        failedKeys.remove(String.valueOf(position));

        // The position can be out of range if addAll installed a shorter list while the download
        // ran.
        if (position < 0 || position >= styleList.size()) {
            endDown(position);
            return;
        }
        StyleInfo item = styleList.get(position);
        File file = new File(path);
        if (FileUtils.isExist(file) && item != null) {
            try {
                String dir = getUnzipDir();
                // Extracts into a subfolder of getUnzipDir() named by the decimal hashCode of the
                // archive path, so each archive path gets its own folder.
                dir = PathUtils.getFilePath(dir, String.valueOf(path.hashCode()));// 用path名的哈希
                //解压
                String result = FileUtils.unzip(PathUtils.getFilePath(file), dir);
                // An empty unzip result leaves the item not downloaded and not marked failed; only
                // the spinner is removed below.
                if (!TextUtils.isEmpty(result)) {
                    File fval = new File(result, "config.json");
                    // The item's local path becomes the folder that holds config.json, and
                    // parseConfig fills the style settings from that file.
                    item.mlocalpath = fval.getParent();
                    CommonStyleUtils.parseConfig(fval, item);
                    item.isdownloaded = true;
                    // The archive is deleted only after unzip and parsing succeed, and the style
                    // is saved after that.
                    FileUtils.deleteAll(file);
                    saveDownloaded(item);

                    // The listener fires only if this row is still selected, so a style deselected
                    // during its download is not applied.
                    if (position == checkedPosition && itemClickListener != null) {
                        itemClickListener.onItemClick(position, getItem(position));
                    }
                }
            } catch (IOException e) {
                // An IOException from unzip or parsing is handled like a failed download: the row
                // is marked failed and loses its selection.
                e.printStackTrace();
                String key = String.valueOf(position);
                if (!failedKeys.contains(key)) {
                    failedKeys.add(key);
                }
                if (checkedPosition == position) {
                    checkedPosition = -1;//失败就快速响应点击重试下载
                }
            }
        }
        // Runs on every outcome, so the spinner always disappears.
        endDown(position);
    }

    /**
     * 下载的样式解压到的目录
     */
    protected String getUnzipDir() {
        // Subclasses can override this to extract packages somewhere else.
        return PathUtils.getSubtitleDir();
    }

    /**
     * 记下下载好的样式
     */
    protected void saveDownloaded(StyleInfo item) {
        // By default the finished style replaces its entry in the SubData singleton; subclasses
        // can override this.
        SubData.getInstance().replace(item);
    }

    /**
     * 下载结束
     *
     * @param position
     */
    private void endDown(int position) {
        String key = String.valueOf(position);
        downloadingKeys.remove(key);
        notifyDataSetChanged();
    }

    class StyleHolder extends RecyclerView.ViewHolder {
        CustomLoadingView loading;
        ImageView failImage;
        ExtRoundRectSimpleDraweeView image;
        ExtListItemStyle border;

        StyleHolder(View view) {
            super(view);
            border = Utils.findView(view, R.id.item_border);
            image = Utils.findView(view, R.id.sdv_src);
            loading = view.findViewById(R.id.loading);
            failImage = Utils.findView(view, R.id.iv_fail_again);

            image.setCornersRadius(3);
            border.setRoundRadius(3);
            // The retry icon is loaded once per holder because it never changes.
            GlideUtils.loadRoundedResId(requestManager, failImage, R.drawable.ic_fail_again, 3);
        }
    }

    private class OnDownLoadListener implements View.OnClickListener {
        private int position;

        void setPosition(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // An undownloaded style is selected and its download started. The listener is called
            // later from downFinished, if the row is still selected.
            if (!getItem(position).isdownloaded) {
                setChecked(position);
                startDown(position);
            } else {
                // Tapping the style that is already selected and downloaded does nothing except
                // the tracking call.
                if (checkedPosition != position) {
                    setChecked(position);// 选中
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, getItem(position));// 其他操作
                    }
                }
            }
            // Reports the click to the Sensors Data analytics SDK.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
