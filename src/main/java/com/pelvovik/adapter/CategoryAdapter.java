package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.CategoryConfig;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class CategoryAdapter extends BaseRVAdapter<CategoryAdapter.CategoryHolder> {
    private final List<ICategoryApi> categories;
    /**
     * Positions, as decimal strings, whose fetch is in flight; at most 10 at a time.
     */
    private final ArrayList<String> downloadingIds;
    /**
     * Positions, as decimal strings, whose last download failed; shown as the retry icon when not
     * downloading.
     */
    private final ArrayList<String> failedIds;
    private final Context context;
    private final RequestManager requestManager;
    private final CategoryConfig config;

    public CategoryAdapter(Context context, CategoryConfig config, RequestManager requestManager) {
        categories = new ArrayList<>();
        downloadingIds = new ArrayList<>();
        failedIds = new ArrayList<>();
        this.context = context;
        this.config = config;
        this.requestManager = requestManager;
    }

    /**
     * The callbacks treat the listener id as the position passed to DownLoadUtils. Unlike the
     * books adapter, they do not check whether the list was replaced since the download started.
     */
    private void downFile(int position, String url, final String saveLocation) {
        DownLoadUtils down = new DownLoadUtils(context, position, url, saveLocation);
        down.setConfig(0, 50, 100);
        down.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String url) {
                downFinished((int) id, url);
            }

            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);

            }

            @Override
            public void onFailed(long id, int errorCode) {
                String key = String.valueOf(id);
                if (!failedIds.contains(key)) {
                    failedIds.add(key);
                }
                // A failed checked row loses its selection. Example: with config.isNone set,
                // selection falls back to row 0. Otherwise it becomes -1, meaning no row.
                if(checkedPosition == id){
                    checkedPosition = config.isNone ? 0 : -1;
                }
                endDown((int) id);
            }
        });
    }

    private String getLocalPath(ICategoryApi item) {
        return PathUtils.getDownloadPath(item.getFile());
    }

    /**
     * Clears the failed mark and records the local path. The listener fires only if the row is
     * still checked, so fetches for rows the user has moved away from finish without a callback.
     */
    private void downFinished(int id, String url) {
        failedIds.remove(String.valueOf(id));
        if (id >= 0 && id < categories.size()) {
            ICategoryApi item = categories.get(id);
            item.setLocalPath(url);
            if (checkedPosition == id && itemClickListener != null) {
                itemClickListener.onItemClick(id, getCategory(id));
            }
            endDown(id);
        } else {
            endDown(id);
        }
    }

    private void endDown(int id) {
        downloadingIds.remove(String.valueOf(id));
        notifyDataSetChanged();
    }

    /**
     * Only the list and checked position are replaced; download and failure marks carry over,
     * keyed by position.
     */
    public void addAll(List<ICategoryApi> list, int checked) {
        categories.clear();
        if (list != null && list.size() > 0) {
            categories.addAll(list);
        }
        checkedPosition = checked;
        notifyDataSetChanged();
    }

    public void closeDown(){
        downloadingIds.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Example: with 5 items, positions -1 and 5 both give null instead of throwing.
     */
    public ICategoryApi getCategory(int position) {
        if (position < 0 || position > (getItemCount() - 1)) return null;
        return categories.get(position);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        BaseItemClickListener listener = (BaseItemClickListener) holder.itemView.getTag();
        listener.setPosition(position);

        ICategoryApi item = categories.get(position);
        //set cover
        if ("-1".equals(item.getId())) {
            GlideUtils.loadResWithDefault(requestManager, holder.icon, R.drawable.none);
        } else {
            GlideUtils.loadUrlWithDefault(requestManager, holder.icon, item.getCover());
        }

        // The checked row gets an orange stroke. Every other row gets a transparent one, so
        // recycled views don't keep the highlight.
        holder.icon.setStrokeColor(checkedPosition == position ? AppCompatResources.getColorStateList(context, R.color.main_orange)
                : AppCompatResources.getColorStateList(context, R.color.transparent));

        String id = String.valueOf(position);
        if(downloadingIds.contains(id)) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.failAgainIcon.setVisibility(View.GONE);
        } else {
            holder.loading.setVisibility(View.GONE);
            if (failedIds.contains(id)) {
                holder.failAgainIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failAgainIcon.setVisibility(View.GONE);
            }
        }

    }

    @Override
    @NonNull
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (config.isHorizontal) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_hor, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        }
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View view) {
                // A tap on the row that is already checked does nothing unless repeatClickEnabled
                // is set. The listener gets the item at once, even if its file is not local yet.
                if (checkedPosition != position || repeatClickEnabled) {
                    checkedPosition = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, getCategory(checkedPosition));
                    }
                }

            }
        };
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new CategoryHolder(view);
    }

    /**
     * Once the inherited setChecked has run, a checkedPosition inside the list has its file
     * fetched. Example: setChecked(-1) starts nothing.
     */
    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        if (checkedPosition >= 0 && checkedPosition < categories.size()){
            startDown(checkedPosition);
        }
    }

    /**
     * The no-network toast does not stop the method. Indexes already fetching or out of range are
     * skipped, and no new fetch starts once 10 are running.
     */
    public void startDown(final int index) {
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }

        if(!downloadingIds.contains(String.valueOf(index))) {
            if (index >= 0 && index < categories.size()) {
                if (downloadingIds.size() >= 10)//批量下载，已满10个
                    return;

                ICategoryApi filter = getCategory(index);
                if (filter == null)
                    return;
                String localPath = getLocalPath(filter);
                // The local path is set before the file exists, so the item holds its target path
                // even if the fetch fails.
                filter.setLocalPath(localPath);
                final String file = filter.getFile();
                // A null file string or an existing local file starts no fetch and shows no
                // spinner. In that case downFinished is never called for this item.
                if (file != null && !FileUtils.isExist(localPath)) {
                    downloadingIds.add(String.valueOf(index));
                    notifyDataSetChanged();

                    if (file.startsWith("asset://")) {
                        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                            @Override
                            public void onBackground() {
                                CoreUtils.assetRes2File(context.getAssets(), file.substring(8), localPath);
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                // The copy ends through the same downFinished path as a network
                                // download. It clears the spinner and may notify the listener.
                                downFinished(index, localPath);
                            }
                        });
                    } else {
                        downFile(index, file, localPath);
                    }
                }
            }
        }
    }

    /**
     * Inner, because it uses the adapter's requestManager. The selection stroke is set on the icon
     * itself in onBindViewHolder.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {
        ShapeableImageView icon;
        CustomLoadingView loading;
        ImageView failAgainIcon;

        CategoryHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            loading = view.findViewById(R.id.loading);
            failAgainIcon = Utils.findView(view,R.id.iv_fail_again);

            GlideUtils.loadRoundedResId(requestManager,failAgainIcon, R.drawable.ic_fail_again, 3);
            loading.setRound(3);
        }

    }
}
