/*
 * Lists web filters with a cover and a name, and downloads a filter file when it is checked. A
 * tapped filter whose local file exists goes to the item-click listener at once. Otherwise
 * startDown fetches it, saves the local path in FilterData, and reports it from the callback if it
 * is still checked. Two position lists drive row state: downloading shows the spinner and failed
 * shows the retry icon. The download id is the position, so each callback finds its row by it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.database.FilterData;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.WebFilterInfo;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

/**
 * 滤镜 (lookup) 列表: 选中未下载的滤镜先下载，下载好且仍选中时才交给监听
 */
public class FilterLookupAdapter extends BaseRVAdapter<FilterLookupAdapter.FilterHolder> {
    private final Context context;
    private final RequestManager glideManager;
    private final ArrayList<WebFilterInfo> filters = new ArrayList<>();
    /**
     * Positions being fetched; startDown skips them and onBindViewHolder shows a spinner for them.
     */
    private final ArrayList<Integer> downloading = new ArrayList<>();
    /**
     * Positions whose last download failed, shown as the retry icon; a position leaves this list
     * when it is fetched again.
     */
    private final ArrayList<Integer> failed = new ArrayList<>();
    private boolean newFilter;
    /**
     * A value of 0 keeps the layout's own name background; any other value is set as the
     * background colour.
     */
    private int tvBackColor;

    public FilterLookupAdapter(Context context, RequestManager glideManager) {
        this.context = context;
        this.glideManager = glideManager;
    }

    /**
     * 新样式: 封面圆角
     */
    public void setNewFilter(boolean newFilter) {
        this.newFilter = newFilter;
    }

    /**
     * 名称的底色
     */
    public void setTvBackColor(int tvBackColor) {
        this.tvBackColor = tvBackColor;
    }

    /**
     * @param clear 先清掉原有的项
     */
    public void addAll(boolean clear, ArrayList<WebFilterInfo> list, int checked) {
        // Without clear the new items are appended after the existing ones.
        if (clear) {
            filters.clear();
            downloading.clear();
        }
        if (list != null) {
            filters.addAll(list);
        }
        // The checked position is set directly, so no download starts for it.
        checkedPosition = checked;
        notifyDataSetChanged();
    }

    public WebFilterInfo getItem(int position) {
        return position >= 0 && position < filters.size() ? filters.get(position) : null;
    }

    /**
     * 按网络 id 找位置；没有为 -1
     */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < filters.size(); i++) {
            if (id.equals(filters.get(i).getNetworkId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setChecked(int position) {
        // A check from code or from a tap also fetches the filter when it is not on disk.
        super.setChecked(position);
        startDown(position);
    }

    /**
     * 下载位置上的滤镜 (已下载、正在下载或越界时不做)
     */
    public void startDown(int position) {
        WebFilterInfo info = getItem(position);
        if (info == null || FileUtils.isExist(info.getLocalPath()) || downloading.contains(position)) {
            return;
        }
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }
        downloading.add(position);
        failed.remove((Integer) position);
        notifyItemChanged(position);
        // The file path is the filter folder plus the URL's MD5, so the same URL always maps to
        // the same file.
        String path = PathUtils.getFilePath(PathUtils.getDirectory("filter"), MD5.getMD5(info.getUrl()));
        DownLoadUtils downLoad = new DownLoadUtils(context, position, info.getUrl(), path);
        downLoad.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String localPath) {
                // The path given by the download becomes the local path and is saved to FilterData
                // before the row is refreshed.
                info.setLocalPath(localPath);
                FilterData.getInstance().save(info);
                endDown((int) id);
                // Applied only while the filter is still the selected one.
                if (checkedPosition == id && itemClickListener != null) {
                    itemClickListener.onItemClick((int) id, info);
                }
            }

            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void onFailed(long id, int code) {
                // Marked as failed before endDown, so the refresh shows the retry icon.
                failed.add((int) id);
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }
        });
    }

    private void endDown(int position) {
        // Cast to Integer so the value is removed, not the element at that index.
        downloading.remove((Integer) position);
        notifyItemChanged(position);
    }

    /**
     * 停止所有下载
     */
    public void closeDown() {
        // Forgets in-flight positions so startDown can fetch them again, then cancels downloads
        // through DownLoadUtils.
        downloading.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // A tap on the checked row is ignored unless repeat clicks are enabled.
                if (checkedPosition == position && !repeatClickEnabled) {
                    return;
                }
                WebFilterInfo info = getItem(position);
                setChecked(position);
                // A filter still to be downloaded reaches the listener when its download ends.
                if (info != null && FileUtils.isExist(info.getLocalPath()) && itemClickListener != null) {
                    itemClickListener.onItemClick(position, info);
                }
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        WebFilterInfo info = filters.get(position);
        holder.name.setText(info.getName());
        // The check is drawn through the name's selected state.
        holder.name.setSelected(position == checkedPosition);
        if (tvBackColor != 0) {
            holder.name.setBackgroundColor(tvBackColor);
        }
        // The new style uses covers rounded by 4 dp; otherwise covers load plain.
        if (newFilter) {
            GlideUtils.loadRoundedUrl(glideManager, holder.cover, info.getCover(), CoreUtils.dip2px(context, 4));
        } else {
            GlideUtils.loadUrl(glideManager, holder.cover, info.getCover());
        }
        holder.loading.setVisibility(downloading.contains(position) ? View.VISIBLE : View.GONE);
        holder.failed.setVisibility(failed.contains(position) ? View.VISIBLE : View.GONE);
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView cover;
        final CustomLoadingView loading;
        final ImageView failed;

        FilterHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvItemCaption);
            cover = view.findViewById(R.id.iv_icon);
            loading = view.findViewById(R.id.loading);
            failed = view.findViewById(R.id.iv_fail_again);
        }
    }
}
