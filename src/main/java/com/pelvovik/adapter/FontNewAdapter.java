package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
public class FontNewAdapter extends BaseRVAdapter<FontNewAdapter.CategoryHolder> {
    private final Context context;
    private final CategoryConfig config;
    /**
     * 下载中ID集合
     */
    private final ArrayList<String> downloadingKeys = new ArrayList<>();
    /**
     * 下载失败ID集合
     */
    private final ArrayList<String> failedKeys = new ArrayList<>();
    /**
     * 数据源版本，addAll 时递增，旧版本的下载回调不再处理
     */
    private int generation;
    //数据源
    private final List<ICategoryApi> items = new ArrayList<>();
    //glide请求接口
    private final RequestManager requestManager;

    /**
     * 构造
     *
     * @param config         参数配置文件
     * @param requestManager glide请求接口
     */
    public FontNewAdapter(Context context, CategoryConfig config, RequestManager requestManager) {
        this.context = context;
        this.config = config;
        this.requestManager = requestManager;
    }

    /**
     * 下载文件
     *
     * @param position 下载的位置
     * @param url      下载的链接
     * @param path     下载后文件保存到本地的路径
     */
    private void downFile(final int position, final String url, final String path) {
        // The list position is used as the download id, so each callback gets it back as id and
        // casts it to int to find the item.
        final DownLoadUtils downLoadUtils = new DownLoadUtils(context, position, url, path);
        // The generation is captured when the download starts. Every callback except onProgress
        // compares it first and stops if addAll has replaced the list since then.
        final int gen = generation;
        downLoadUtils.DownFile(new IDownListener() {

            @Override
            public void onProgress(long l, int i) {

            }

            @Override
            public void onFailed(long id, int errorCode) {
                if (gen != generation) {
                    return;
                }
                final String key = String.valueOf(id);
                if (!failedKeys.contains(key)) {
                    failedKeys.add(key);
                }
                // If the failed item was selected, the selection falls back to 0 when
                // config.isNone is set, or to -1 otherwise, which matches no cell.
                if (checkedPosition == id) {
                    checkedPosition = config.isNone ? 0 : -1;
                }
                endDown((int) id);
            }

            @Override
            public void Canceled(long l) {
                if (gen != generation) {
                    return;
                }
                endDown((int) l);
            }

            @Override
            public void Finished(long id, String newPath) {
                if (gen != generation) {
                    return;
                }
                downFinished((int) id, newPath);
            }
        });
    }

    /**
     * 下载完成
     *
     * @param position 当前position
     * @param path     下载后文件路径
     */
    private void downFinished(final int position, final String path) {
        final String key = String.valueOf(position);
        // A success clears any earlier failure mark for this position, so the retry icon
        // disappears.
        failedKeys.remove(key);
        // The range check guards against a shorter list. Either way the downloading mark is
        // removed and the list is redrawn.
        if (position >= 0 && position < items.size()) {
            final ICategoryApi info = items.get(position);
            info.setLocalPath(path);
            // The listener is called again only if this position is still selected, so the
            // selection is applied once its file is in place.
            if (checkedPosition == position) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
            endDown(position);
        } else {
            endDown(position);
        }

    }

    /**
     * 移除下载
     *
     * @param position 当前position
     */
    private void endDown(final int position) {
        // Every way a download ends comes through here, so the redraw keeps the failure marker up
        // to date.
        downloadingKeys.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * 构造存放本地路径
     *
     * @param iCategoryApi 数据源
     */
    private String buildLocalPath(final ICategoryApi iCategoryApi) {
        return PathUtils.getDownloadPath(iCategoryApi.getFile());
    }

    /**
     * 添加数据并设置选中item
     *
     * @param datas        数据集合
     * @param checkedIndex 被选中的指针
     */
    public void addAll(final List<ICategoryApi> datas, int checkedIndex) {
        items.clear();
        // Raising generation makes callbacks from downloads started for the old list do nothing.
        // Those downloads are not cancelled here.
        generation++;
        downloadingKeys.clear();
        failedKeys.clear();
        if (null != datas && datas.size() > 0) {
            items.addAll(datas);
        }
        this.checkedPosition = checkedIndex;
        notifyDataSetChanged();
    }

    /**
     * 关闭下载
     */
    public void closeDown() {
        // Only the downloading marks are cleared; failure marks and generation stay. Cancel
        // callbacks that arrive afterwards still run endDown.
        downloadingKeys.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取item数据
     *
     * @param position item索引
     * @return item数据
     */
    public ICategoryApi getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position <= getItemCount() - 1)
            return items.get(position);
        return null;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        ((BaseItemClickListener) holder.itemView.getTag()).setPosition(position);
        final ICategoryApi iCategoryApi = items.get(position);
        // A cover id of 0 means the cover is loaded by URL. Any other value is used as a resource
        // id.
        if (iCategoryApi.getCoverId() == 0) {
            GlideUtils.loadUrlWithDefault(requestManager, holder.icon, iCategoryApi.getCover());
        } else {
            GlideUtils.loadResWithDefault(requestManager, holder.icon, iCategoryApi.getCoverId());
        }
        holder.icon.setStrokeColor(checkedPosition == position ? AppCompatResources.getColorStateList(context, R.color.main_orange) : AppCompatResources.getColorStateList(context, R.color.transparent));
        final String key = String.valueOf(position);
        // The downloading state is checked first. A position that failed before and is being
        // retried stays in failedKeys, but its marker is hidden until the retry ends.
        if (downloadingKeys.contains(key)) {
            // 下载中，不显示任何标志
            holder.failIcon.setVisibility(View.GONE);
        } else if (failedKeys.contains(key)) {
            // 下载失败，显示失败
            holder.failIcon.setVisibility(View.VISIBLE);
        } else {
            // 没有失败标记
            holder.failIcon.setVisibility(View.GONE);
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        ShapeableImageView icon;
        CustomLoadingView loading;
        ImageView failIcon;

        CategoryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            loading = itemView.findViewById(R.id.loading);
            failIcon = Utils.findView(itemView, R.id.iv_fail_again);
            // The retry icon is loaded once, when the holder is created, not on every bind.
            GlideUtils.loadRoundedResId(requestManager, failIcon, R.drawable.ic_fail_again, 3);
            loading.setRound(3f);
        }
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font_new, viewGroup, false);
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // repeatClickEnabled is not cleared here, so while it is set, every click on the
                // selected item is reported again. A click does not start a download by itself.
                if (checkedPosition != position || repeatClickEnabled) {
                    checkedPosition = position;
                    notifyDataSetChanged();

                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, getItem(checkedPosition));
                    }
                }
            }
        };
        itemView.setOnClickListener(clickListener);
        itemView.setTag(clickListener);
        return new CategoryHolder(itemView);
    }

    /**
     * 通过id选择item
     *
     * @param id id
     */
    public void selectById(final String id) {
        // The selection is reset to the fallback first, so an empty or unknown id leaves it at 0
        // or -1. The first item with a matching id wins. No download is started.
        checkedPosition = this.config.isNone ? 0 : -1;
        if (!TextUtils.isEmpty(id)) {
            for (int i = 0; i < items.size(); i++) {
                if (id.equals(items.get(i).getId())) {
                    checkedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setChecked(int checked) {
        // checkedPosition is read after the base call. Only a value inside the list starts a
        // download; -1 or a stale index does nothing.
        super.setChecked(checked);
        if (checkedPosition >= 0 && checkedPosition < items.size()) {
            startDown(checkedPosition);
        }
    }

    /**
     * 开始下载
     *
     * @param position 要下载的位置
     */
    public void startDown(final int position) {
        // With no network, a toast is shown but the method does not return, so the download is
        // still tried.
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }

        // A position that is already downloading or out of range is skipped. At most 10 downloads
        // are marked at once; an eleventh request returns without feedback.
        if (!downloadingKeys.contains(String.valueOf(position)) && position >= 0 && position < items.size()) {
            // 不能超过最大个数
            if (downloadingKeys.size() >= 10) {
                return;
            }
            final ICategoryApi iCategoryApi = getItem(position);
            if (null == iCategoryApi) {
                return;
            }
            final String localPath = buildLocalPath(iCategoryApi);
            // The expected local path is set on the item before the file exists, so the item
            // points there even while the download runs.
            iCategoryApi.setLocalPath(localPath);
            String file = iCategoryApi.getFile();
            // A null file, or one already at localPath, starts nothing and leaves no mark. The
            // item just keeps the path set above.
            if (null != file && !FileUtils.isExist(localPath)) {
                // 标记为下载中
                downloadingKeys.add(String.valueOf(position));
                notifyDataSetChanged();
                // asset 资源直接复制，其它走网络下载
                if (file.startsWith("asset://")) {
                    final int gen = generation;
                    ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                        @Override
                        public void onBackground() {
                            CoreUtils.assetRes2File(context.getAssets(), file.substring(8), localPath);
                        }

                        @Override
                        public void onEnd() {
                            super.onEnd();
                            // onEnd calls downFinished whenever the generation still matches. This
                            // path has no separate failure branch.
                            if (gen == generation) {
                                downFinished(position, localPath);
                            }
                        }
                    });

                } else {
                    downFile(position, file, localPath);
                }
            }
        }
    }
}
