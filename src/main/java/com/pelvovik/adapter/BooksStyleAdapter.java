/*
 * Shows downloadable items as a RecyclerView grid of covers, each with a loading spinner and a
 * retry icon. Tapping an item whose local file is missing starts a download, and the item's file
 * is fetched only then. When the download ends, the item's local path is stored and the click
 * listener fires if that row is still checked. Download and failure state are kept as positions
 * turned into strings, and onBindViewHolder reads them to pick which overlay to show. Download
 * callbacks check that the same object still sits at that position, so results from before an
 * addAll are dropped.
 */
package com.pelvovik.adapter;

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
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.ImageBean;
import com.pelvovik.ui.ExtListItemStyle;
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
import java.util.List;

public class BooksStyleAdapter extends BaseRVAdapter<BooksStyleAdapter.ViewHolder> {

    /**
     * Backing list; adapter positions index straight into it.
     */
    private final ArrayList<ImageBean> images;
    /**
     * Positions, as decimal strings, whose download is in flight; a row listed here shows the
     * spinner.
     */
    private final ArrayList<String> downloadingIds;
    /**
     * Positions, as decimal strings, whose last download failed; each is kept at most once and
     * cleared when a later download of that position finishes.
     */
    private final ArrayList<String> failedIds;
    private final Context context;
    private final RequestManager requestManager;

    public BooksStyleAdapter(Context context, RequestManager requestManager) {
        images = new ArrayList<>();
        downloadingIds = new ArrayList<>();
        failedIds = new ArrayList<>();
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * The item is captured now so each callback can test, through isCurrent, that the list was not
     * replaced while the download ran; the callbacks treat the listener id as the position passed
     * to DownLoadUtils.
     */
    private void downFile(int position, String url, final String saveLocation) {
        final ImageBean media = getImage(position);
        DownLoadUtils down = new DownLoadUtils(context, position, url, saveLocation);
        down.setConfig(0, 50, 100);
        down.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String url) {
                if (isCurrent(id, media)) {
                    downFinished((int) id, url);
                }
            }

            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void Canceled(long id) {
                if (isCurrent(id, media)) {
                    endDown((int) id);
                }
            }

            @Override
            public void onFailed(long id, int errorCode) {
                // The failed mark is set before endDown, so the rebind that endDown triggers shows
                // the retry icon instead of the spinner.
                if (!isCurrent(id, media)) {
                    return;
                }
                String key = String.valueOf(id);
                if (!failedIds.contains(key)) {
                    failedIds.add(key);
                }
                endDown((int) id);
            }
        });
    }

    /**
     * Clearing the failed mark first means a retry that succeeds hides the retry icon. The
     * listener fires only if the row is still checked, so a tap that started the download gets its
     * answer once the file exists. The else branch still clears the spinner when the position is
     * no longer in range.
     */
    private void downFinished(int id, String url) {
        failedIds.remove(String.valueOf(id));
        if (id >= 0 && id < images.size()) {
            ImageBean item = getImage(id);
            item.setLocalPath(url);
            if (checkedPosition == id && itemClickListener != null) {
                itemClickListener.onItemClick(id, item);
            }

            endDown(id);
        } else {
            endDown(id);
        }
    }

    /**
     * A full rebind is used so the spinner and retry icon refresh on every row, not only the one
     * that changed.
     */
    private void endDown(int id) {
        downloadingIds.remove(String.valueOf(id));
        notifyDataSetChanged();
    }

    /**
     * Compares by reference, not equality. Example: the download for position 3 starts, then
     * addAll loads a new list. When position 3's download finishes, images.get(3) is a different
     * object, so the result is ignored.
     */
    private boolean isCurrent(long id, ImageBean media) {
        return id >= 0 && id < images.size() && images.get((int) id) == media;
    }

    /**
     * Download and failure marks are cleared because positions now refer to the new list.
     * Downloads already running keep going, but isCurrent drops their results.
     */
    public void addAll(ArrayList<ImageBean> list, int checked){
        images.clear();
        downloadingIds.clear();
        failedIds.clear();
        if (list != null && list.size() > 0) {
            images.addAll(list);
        }
        checkedPosition = checked;
        notifyDataSetChanged();
    }

    /**
     * Clears the marks without a rebind, so any spinners already drawn stay until the next bind.
     */
    public void closeDown(){
        downloadingIds.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Not bounds-checked; an out-of-range position throws IndexOutOfBoundsException.
     */
    public ImageBean getImage(int position) {
        return images.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is the click listener set in onCreateViewHolder; updating its position lets a
        // recycled view report the row it now shows.
        BaseItemClickListener clickListener = (BaseItemClickListener) holder.itemView.getTag();
        clickListener.setPosition(position);

        holder.border.setSelected(checkedPosition == position);
        ImageBean item = images.get(position);
        // A non-zero cover resource id takes priority over the cover path.
        if (item.getCoverId() != 0) {
            GlideUtils.loadResId(requestManager, holder.icon, item.getCoverId());
        } else {
            GlideUtils.loadUrl(requestManager, holder.icon, item.getCoverPath());
        }
        String id = String.valueOf(position);
        // The spinner takes priority: a row that is downloading never shows the retry icon, even
        // if an earlier attempt failed.
        if (downloadingIds.contains(id)) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.failAgainIcon.setVisibility(View.GONE);
        } else {
            holder.loading.setVisibility(View.GONE);
            if(failedIds.contains(id)){
                holder.failAgainIcon.setVisibility(View.VISIBLE);
            }else{
                holder.failAgainIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and the cast needs an Integer. Any value other than
            // 101 leaves the row as it is.
            int id = (int) payloads.get(0);
            // payload that only refreshes the checked state
            if (id == 101) {
                holder.border.setSelected(checkedPosition == position);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_books, parent, false);
        // If the local file is missing, the listener call is put off until downFinished. Otherwise
        // it fires right away. Either way the tapped row becomes checked. The download is started
        // only when a click listener is set.
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View view) {
                if (itemClickListener != null) {
                    ImageBean item = getImage(position);
                    if (!FileUtils.isExist(item.getLocalPath())) {
                        startDown(position);
                    } else {
                        itemClickListener.onItemClick(position, item);
                    }
                }
                checkedPosition = position;
                notifyDataSetChanged();
            }
        };
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new ViewHolder(view);
    }

    /**
     * The no-network toast only warns; the method still goes on and tries the download. A position
     * already downloading is skipped. New downloads are refused once 10 are in flight.
     */
    public void startDown(final int index) {
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }

        if(!downloadingIds.contains(String.valueOf(index))) {
            if (index >= 0 && index < images.size()) {
                if (downloadingIds.size() >= 10)//批量下载，已满10个
                    return;

                // The mark is set and the rows rebound before the download starts, so the spinner
                // shows at once.
                downloadingIds.add(String.valueOf(index));
                notifyDataSetChanged();

                ImageBean media = getImage(index);
                if (media == null)
                    return;

                String url = media.getFileUrl();
                // The MD5 of the URL is used as the file name, so the same URL always maps to the
                // same local file.
                String path = MD5.getMD5(url);//文件名
                String localPath = PathUtils.getDownloadPath(path);
                downFile(index, url, localPath);
            }
        }
    }

    /**
     * Inner, not static, because it reads the adapter's context and requestManager. The rounded
     * retry icon is loaded once per holder, and onBindViewHolder only toggles its visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ExtListItemStyle border;
        ImageView icon;
        CustomLoadingView loading;
        ImageView failAgainIcon;

        ViewHolder(View view) {
            super(view);
            border = view.findViewById(R.id.item_border);
            icon = view.findViewById(R.id.icon);
            loading = view.findViewById(R.id.loading);
            failAgainIcon = Utils.findView(view,R.id.iv_fail_again);

            border.setRoundRadius(3);
            border.setBackColor(ContextCompat.getColor(context, R.color.bg_gray));

            GlideUtils.loadRoundedResId(requestManager,failAgainIcon, R.drawable.ic_fail_again, 3);
            loading.setRound(3);
        }
    }
}
