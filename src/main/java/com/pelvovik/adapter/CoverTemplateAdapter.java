/*
 * Lists cover templates as rounded thumbnails and downloads a template's zip when it is checked. A
 * checked template whose path exists goes to the item-click listener at once. Otherwise startDown
 * fetches and unpacks it, and the download callback calls the listener only if that position is
 * still checked and a path is set. Positions being fetched are kept in a list that drives each
 * row's loading spinner. The download id is the item's position, which ties callbacks back to
 * rows.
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
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.CoverTemplateInfo;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 封面模板列表: 选中未下载的模板先下载解压 (模板目录/地址哈希/CoverTemplate)，好了且仍选中时交给监听
 */
public class CoverTemplateAdapter extends BaseRVAdapter<CoverTemplateAdapter.CoverHolder> {
    private final Context context;
    private final RequestManager glideManager;
    private final ArrayList<CoverTemplateInfo> templates = new ArrayList<>();
    /**
     * Positions with a download in flight; startDown checks it to avoid a second download, and
     * onBindViewHolder uses it for the spinner.
     */
    private final ArrayList<Integer> downloading = new ArrayList<>();

    public CoverTemplateAdapter(Context context, RequestManager glideManager) {
        this.context = context;
        this.glideManager = glideManager;
    }

    /**
     * Replaces the list and forgets in-flight positions, which referred to the old items; the
     * checked position is set without starting a download.
     */
    public void addStyles(List<CoverTemplateInfo> list, int checked) {
        templates.clear();
        downloading.clear();
        if (list != null) {
            templates.addAll(list);
        }
        checkedPosition = checked;
        notifyDataSetChanged();
    }

    public CoverTemplateInfo getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        return position >= 0 && position < templates.size() ? templates.get(position) : null;
    }

    /**
     * 按模板 id 找位置；没有为 -1
     */
    public int getPosition(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < templates.size(); i++) {
            if (id.equals(templates.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setChecked(int position) {
        // Every check, from a tap or from code, also starts the download when the template is not
        // yet unpacked.
        super.setChecked(position);
        startDown(position);
    }

    /**
     * 下载并解压位置上的模板 (已解压、正在下载或越界时不做)
     */
    public void startDown(int position) {
        CoverTemplateInfo info = getItem(position);
        // An existing path means the template is unpacked already; a position in downloading means
        // a fetch is under way.
        if (info == null || FileUtils.isExist(info.getPath()) || downloading.contains(position)) {
            return;
        }
        // With no network a toast is shown and nothing is marked as downloading.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
            return;
        }
        downloading.add(position);
        notifyItemChanged(position);
        // The zip is saved under the download folder, named by the URL's MD5, with the position as
        // download id.
        DownLoadUtils downLoad = new DownLoadUtils(context, position, info.getUrl(), PathUtils.getDownloadPath(MD5.getMD5(info.getUrl())));
        downLoad.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String localPath) {
                try {
                    // Unpacked into the template folder under the URL's hashCode; only a
                    // CoverTemplate folder inside sets the path, so an archive without one leaves
                    // the path as it was.
                    String dir = PathUtils.getFilePath(PathUtils.getTemplatePath(), String.valueOf(info.getUrl().hashCode()));
                    FileUtils.unzip(localPath, dir);
                    FileUtils.deleteAll(localPath);
                    File template = new File(dir, "CoverTemplate");
                    if (template.isDirectory()) {
                        info.setPath(template.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The spinner is cleared whether or not unpacking worked.
                endDown((int) id);
                // The user may have moved to another template during the download, so only a
                // template that is still checked is reported.
                if (checkedPosition == id && info.getPath() != null && itemClickListener != null) {
                    itemClickListener.onItemClick((int) id, info);
                }
            }

            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void onFailed(long id, int code) {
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
        return templates.size();
    }

    @NonNull
    @Override
    public CoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Tapping the checked row again does nothing unless repeat clicks are enabled.
                if (checkedPosition == position && !repeatClickEnabled) {
                    return;
                }
                CoverTemplateInfo info = getItem(position);
                setChecked(position);
                // A template still to be downloaded reaches the listener when it is unpacked.
                if (info != null && FileUtils.isExist(info.getPath()) && itemClickListener != null) {
                    itemClickListener.onItemClick(position, info);
                }
            }
        };
        view.setOnClickListener(listener);
        // The listener is kept in the tag so onBindViewHolder can point it at the row's current
        // position.
        view.setTag(listener);
        return new CoverHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoverHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        holder.itemView.setSelected(position == checkedPosition);
        GlideUtils.loadRoundedUrl(glideManager, holder.cover, templates.get(position).getCover(), CoreUtils.dip2px(context, 4));
        holder.loading.setVisibility(downloading.contains(position) ? View.VISIBLE : View.GONE);
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final CustomLoadingView loading;

        CoverHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_icon);
            loading = view.findViewById(R.id.loading);
            TextView name = view.findViewById(R.id.tvItemCaption);
            // The item_anim layout is also used by the filter list; here its caption and retry
            // icon are hidden.
            name.setVisibility(View.GONE);
            view.findViewById(R.id.iv_fail_again).setVisibility(View.GONE);
        }
    }
}
