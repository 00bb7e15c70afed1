/*
 * Shows word-art templates with GIF or still covers, and downloads and unzips a template's zip
 * archive when it is chosen. Each holder has two click paths. The cover's OnDownLoadListener
 * starts a download for an undownloaded template. Otherwise it forwards the click to the item-view
 * listener kept in the view's tag, which changes the selection and notifies itemClickListener.
 * downloadingKeys and failedKeys hold position keys that binding reads to show a spinner or a
 * retry icon. downFinished extracts into the template's local path and reports the template if it
 * is still selected.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.loading.CustomLoadingView;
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

import java.io.IOException;
import java.util.ArrayList;

/**
 * 花字适配器
 */
public class SubtitleTemplateAdapter extends BaseRVAdapter<SubtitleTemplateAdapter.TemplateHolder> {

    private final ArrayList<WordTemplateInfo> templates = new ArrayList<>();
    private final Context context;
    /**
     * Positions, as strings, with a download running; startDown keeps this at 10 entries or fewer.
     */
    private final ArrayList<String> downloadingKeys = new ArrayList<>();//正在下载的
    /**
     * Positions whose download or unzip failed, shown with the retry icon.
     */
    private final ArrayList<String> failedKeys = new ArrayList<>();//下载失败的
    private RequestManager requestManager;

    public SubtitleTemplateAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * 添加数据(记录最新选中位置)
     *
     * @param list
     * @param checkedIndex
     */
    public void addAll(ArrayList<WordTemplateInfo> list, int checkedIndex) {
        templates.clear();
        // Failure marks belong to the old positions, so they are cleared along with the list.
        failedKeys.clear();
        if (list != null && list.size() > 0)
            templates.addAll(list);
        this.checkedPosition = checkedIndex;
        notifyDataSetChanged();
    }

    /**
     * Cancels downloads through DownLoadUtils and forgets in-flight positions without redrawing.
     */
    public void closeDown() {
        downloadingKeys.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * 获取对应id位置
     *
     * @param id
     * @return
     */
    public int getPosition(String id) {
        // Returns the first index whose resource id equals id, or -1 for an empty id or no match.
        if (TextUtils.isEmpty(id))
            return -1;
        int size = getItemCount();
        WordTemplateInfo currTxtParams;
        for (int i = 0; i < size; i++) {
            currTxtParams = getItem(i);
            if (id.equals(currTxtParams.getResourceId()))
                return i;
        }
        return -1;//未找到
    }

    public WordTemplateInfo getItem(int position) {
        // Equivalent to position < size; out-of-range positions give null.
        if (position >= 0 && position <= getItemCount() - 1) {
            return templates.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
        // A new cover listener is bound to this position and holder on each bind; the item-view
        // listener from the tag only has its position updated.
        OnDownLoadListener listener = new OnDownLoadListener();
        listener.bind(position, holder);
        holder.cover.setOnClickListener(listener);
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        String icon = templates.get(position).getIcon();
        // A case-insensitive ".gif" anywhere in the URL, e.g. "a.GIF?x=1", picks the animated
        // loader. Every other icon, including an empty one, uses the rounded loader.
        if (!TextUtils.isEmpty(icon) && icon.toLowerCase().contains(".gif")) {
            GlideUtils.loadGifUrl(requestManager, holder.cover, icon, 20);
        } else {
            GlideUtils.loadRoundedUrl(requestManager, holder.cover, icon, 20);
        }
        holder.border.setSelected(checkedPosition == position);

        String key = String.valueOf(position);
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
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle_template, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {

            @Override
            protected void onValidClick(View view) {
                // With repeatClickEnabled, clicking the selected template notifies the listener
                // again; the redraw below happens on every click.
                if (checkedPosition != position || repeatClickEnabled) { //重复点击
                    checkedPosition = position;// 选中

                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, getItem(position));// 其他操作
                    }
                }
                notifyDataSetChanged();
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new TemplateHolder(view);
    }

    @Override
    public void setChecked(int position) {
        // After selecting, a valid position also starts a download; startDown ignores templates
        // already downloaded.
        super.setChecked(position);
        if (checkedPosition >= 0 && checkedPosition < templates.size()) {
            startDown(checkedPosition);//下载
        }
    }

    /**
     * 开始下载
     *
     * @param position
     */
    public void startDown(int position) {
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
            return;
        }

        String key = String.valueOf(position);
        // Drops duplicate, out-of-range and over-limit requests; an 11th concurrent download is
        // ignored, not queued.
        if (downloadingKeys.contains(key)
                || position < 0 || position >= templates.size()
                || downloadingKeys.size() >= 10) {
            return;
        }
        final WordTemplateInfo item = getItem(position);
        if (item == null) {
            return;
        }
        // Downloaded templates and templates without a URL start no download and show no spinner.
        if (item.isDown()) {
            return;
        }

        String uri = item.getUrl();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        downloadingKeys.add(key);
        notifyDataSetChanged();
        // The archive name comes from the MD5 of the URL, so one URL always maps to one file in
        // the download directory.
        String fileName = "subtitleTemplate_" + MD5.getMD5(uri) + ".zip";
        String localPath = PathUtils.getFilePath(PathUtils.getDownloadDir(), fileName);
        downFile(position, uri, localPath);
    }

    private void downFile(int position, String uri, final String path) {
        // The position is the download tag and is returned as Tag to each callback.
        DownLoadUtils downloadService = new DownLoadUtils(context, position, uri, path);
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
                // The long Tag is compared with the int selection after widening; clearing the
                // selection lets the next tap retry.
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
                // A cancel only removes the spinner and sets no failure mark.
                endDown((int) Tag);//取消没有选中
            }
        });
    }

    /**
     * 下载结束
     *
     * @param position
     */
    private void endDown(int position) {
        downloadingKeys.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    private void downFinished(int position, String path) {
        // Clears any old failure mark first; it is added again below if the unzip fails.
        failedKeys.remove(String.valueOf(position));
        if (position < 0 || position >= templates.size()) {
            endDown(position);
            return;
        }
        WordTemplateInfo item = templates.get(position);
        String wordPath = null;
        try {
            //解压
            wordPath = FileUtils.unzip(context, path, item.getLocalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(wordPath)) {
            // On success the archive is deleted, and the listener is called only if this template
            // is still selected.
            FileUtils.deleteAll(path);
            if (checkedPosition == position) {
                if (itemClickListener != null) itemClickListener.onItemClick(checkedPosition, getItem(checkedPosition));// 其他操作
            }
        } else {
            // An empty unzip result marks the row failed and clears its selection, so the next tap
            // retries.
            failedKeys.add(String.valueOf(position));
            if (checkedPosition == position) {
                checkedPosition = -1;//失败就快速响应点击重试下载
            }
        }
        // Runs on every outcome, so the spinner always disappears.
        endDown(position);
    }

    class TemplateHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle border;
        ImageView cover;
        CustomLoadingView loading;
        ImageView failImage;

        TemplateHolder(View view) {
            super(view);
            border = view.findViewById(R.id.item_border);
            cover = Utils.findView(view, R.id.iv_cover);
            loading = view.findViewById(R.id.loading);
            failImage = view.findViewById(R.id.iv_fail_again);

            border.setRoundRadius(20);
            // The retry icon is loaded once per holder and uses the same radius of 20 as the
            // covers.
            GlideUtils.loadRoundedResId(requestManager, failImage, R.drawable.ic_fail_again, 20);
        }
    }

    private class OnDownLoadListener implements View.OnClickListener {
        private int position;
        private TemplateHolder holder;

        void bind(int position, TemplateHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // A downloaded template passes the click to the item-view listener, after setting its
            // position, so selection is handled in one place.
            if (getItem(position).isDown()) {
                BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
                listener.setPosition(position);
                listener.onClick(holder.itemView);
            } else {
                // An undownloaded template is selected and its download started; the listener is
                // called from downFinished once it succeeds.
                setChecked(position);
                startDown(position);
            }
            // Reports the click to the Sensors Data analytics SDK.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
