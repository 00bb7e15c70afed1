/*
 * Lists cloud material covers, reports every tap to the item listener, and can download a material
 * file into the download folder while a spinner shows on that row. The downloading list holds
 * positions with a transfer in progress. startDown adds a position and redraws the row, and every
 * download outcome removes it through endDown and redraws again, so onBindViewHolder shows the
 * spinner for exactly the listed positions. The local file name is derived from the remote
 * address, so an existing file means no download is needed.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.MaterialLibrary;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

/**
 * 素材库 (云视频) 列表: 封面，点选交给监听；素材文件按地址下载到下载目录
 */
public class MaterialLibraryAdapter extends BaseRVAdapter<MaterialLibraryAdapter.MaterialHolder> {
    private final Context context;
    private final RequestManager glideManager;
    private final ArrayList<MaterialLibrary> materials = new ArrayList<>();
    private final ArrayList<Integer> downloading = new ArrayList<>();

    public MaterialLibraryAdapter(Context context, RequestManager glideManager) {
        this.context = context;
        this.glideManager = glideManager;
    }

    public void addAll(ArrayList<MaterialLibrary> list) {
        materials.clear();
        // Spinner markers are positions in the old list, so they are dropped with it; transfers
        // already running are not cancelled here.
        downloading.clear();
        if (list != null) {
            materials.addAll(list);
        }
        notifyDataSetChanged();
    }

    public MaterialLibrary getItem(int position) {
        return position >= 0 && position < materials.size() ? materials.get(position) : null;
    }

    /**
     * 素材下载到的文件
     */
    private String getLocalPath(MaterialLibrary item) {
        // Named by the MD5 of the remote address, so each address maps to one fixed file and a
        // later startDown finds it already present.
        return PathUtils.getDownloadPath(MD5.getMD5(item.getFile()));
    }

    /**
     * 下载位置上的素材 (已下载、正在下载或越界时不做)
     */
    public void startDown(int position) {
        MaterialLibrary item = getItem(position);
        if (item == null || FileUtils.isExist(getLocalPath(item)) || downloading.contains(position)) {
            return;
        }
        downloading.add(position);
        // Redraws the row so the spinner shows before the transfer starts.
        notifyItemChanged(position);
        // The position is passed as the download id and cast back to int in every callback.
        new DownLoadUtils(context, position, item.getFile(), getLocalPath(item)).DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String localPath) {
                // Success, failure and cancel all end the same way: the marker goes and the row is
                // redrawn, with no message to the user.
                endDown((int) id);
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
        // Boxed to Integer so remove takes the value, not the index.
        downloading.remove((Integer) position);
        notifyItemChanged(position);
    }

    /**
     * 停止所有下载
     */
    public void closeDown() {
        downloading.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @NonNull
    @Override
    public MaterialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anim, parent, false);
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Unlike the flower and curve lists, a tap on the already checked row still
                // reaches the listener.
                setChecked(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        };
        view.setOnClickListener(listener);
        view.setTag(listener);
        return new MaterialHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        holder.itemView.setSelected(position == checkedPosition);
        // Covers are drawn with 4dp rounded corners, converted to pixels for this screen.
        GlideUtils.loadRoundedUrl(glideManager, holder.cover, materials.get(position).getCover(), CoreUtils.dip2px(context, 4));
        holder.loading.setVisibility(downloading.contains(position) ? View.VISIBLE : View.GONE);
    }

    static class MaterialHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final CustomLoadingView loading;

        MaterialHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_icon);
            loading = view.findViewById(R.id.loading);
            // The shared item_anim layout also carries a caption and a retry icon that this list
            // hides.
            view.findViewById(R.id.tvItemCaption).setVisibility(View.GONE);
            view.findViewById(R.id.iv_fail_again).setVisibility(View.GONE);
        }
    }
}
