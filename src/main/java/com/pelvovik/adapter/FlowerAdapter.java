package com.pelvovik.adapter;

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
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.model.flower.FlowerManager;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * 花字列表: 点击的花字先取得 (asset 或下载) 并解压，就绪后才回调
 */
@SuppressLint("NotifyDataSetChanged")
public class FlowerAdapter extends BaseRVAdapter<FlowerAdapter.FlowerHolder> {
    private final Context context;
    private final RequestManager requestManager;
    private final ArrayList<Flower> items = new ArrayList<>();
    /**
     * 准备中的位置
     */
    private final ArrayList<Integer> preparing = new ArrayList<>();

    public FlowerAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * A null list leaves the adapter empty; the checked position is stored as given.
     */
    public void addAll(ArrayList<Flower> datas, int checkedPosition) {
        items.clear();
        if (datas != null)
            items.addAll(datas);
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public Flower getItem(int position) {
        if (position >= 0 && position < items.size())
            return items.get(position);
        return null;
    }

    /**
     * Redraws only when the selection actually moves; it neither prepares nor reports the item.
     */
    public void setIndex(int position) {
        if (position != checkedPosition) {
            checkedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 按 id 选中，无匹配时不变
     */
    public void setCheckItem(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(items.get(i).getId())) {
                setIndex(i);
                break;
            }
        }
    }

    /**
     * 取消进行中的下载
     */
    public void closeDown() {
        // Clearing first lets new taps start fresh; an unpack already running still reaches onEnd.
        preparing.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FlowerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FlowerHolder holder = new FlowerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flower_text, parent, false));
        // One listener per holder, kept in the icon's tag so onBindViewHolder can point it at
        // whichever position the reused holder now shows.
        BaseItemClickListener clickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // A tap on the checked row is ignored unless repeat clicks are enabled; the row is
                // drawn checked at once, while the callback comes later from prepare.
                if (checkedPosition != position || repeatClickEnabled) {
                    checkedPosition = position;
                    notifyDataSetChanged();
                    prepare(position);
                }
            }
        };
        holder.icon.setOnClickListener(clickListener);
        holder.icon.setTag(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FlowerHolder holder, int position) {
        ((BaseItemClickListener) holder.icon.getTag()).setPosition(position);
        Flower flower = items.get(position);
        // Items without a cover address show a bundled drawable by resource id.
        if (flower.getCover() == null) {
            GlideUtils.loadResId(requestManager, holder.icon, flower.getIconId());
        } else {
            GlideUtils.loadUrl(requestManager, holder.icon, flower.getCover());
        }
        holder.border.setSelected(checkedPosition == position);
        holder.border.setBackColor(ContextCompat.getColor(context, checkedPosition == position
                ? R.color.fragment_titlebar_bg : R.color.bg_gray));
    }

    /**
     * 花字就绪 (无需资源的“无”、已解压的) 即回调；否则取得压缩包解压后，仍选中时回调
     */
    private void prepare(final int position) {
        final Flower flower = getItem(position);
        // Nothing to fetch (no item, no address, or already unpacked), so onReady runs at once and
        // still requires the row to be checked.
        if (flower == null || flower.getUrl() == null || flower.getLocalPath() != null) {
            onReady(position);
            return;
        }
        // Taps while this position is still downloading or unpacking are ignored; the running job
        // will report.
        if (preparing.contains(position))
            return;
        preparing.add(position);
        final String url = flower.getUrl();
        if (url.startsWith("asset://")) {
            unzip(position, flower, url);
        } else {
            // The position doubles as the download id; the zip goes to the download path of this
            // address with .zip appended.
            new DownLoadUtils(context, position, url, PathUtils.getDownloadPath(url) + ".zip").DownFile(new IDownListener() {
                @Override
                public void onProgress(long id, int progress) {
                }

                @Override
                public void onFailed(long id, int errorCode) {
                    // Removes the Integer value; ArrayList.remove(int) would remove by index
                    // instead.
                    preparing.remove(Integer.valueOf(position));
                    Utils.showToast(context, R.string.please_check_network);
                }

                @Override
                public void Canceled(long id) {
                    preparing.remove(Integer.valueOf(position));
                }

                @Override
                public void Finished(long id, String path) {
                    unzip(position, flower, path);
                }
            });
        }
    }

    private void unzip(final int position, final Flower flower, final String zip) {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            private boolean done;

            @Override
            public void onBackground() {
                done = FlowerManager.getInstance().unzip(context, flower, zip);
            }

            @Override
            public void onEnd() {
                // Released whether or not unpacking worked; a failed unpack reports nothing, so a
                // later tap tries again.
                preparing.remove(Integer.valueOf(position));
                if (done)
                    onReady(position);
            }
        });
    }

    private void onReady(int position) {
        // Drops the result if another row was tapped meanwhile; e.g. tap 2, then 5 before 2
        // finishes, and only 5 is reported.
        if (checkedPosition == position && itemClickListener != null) {
            itemClickListener.onItemClick(position, getItem(position));
        }
    }

    static class FlowerHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ExtListItemStyle border;

        FlowerHolder(View itemView) {
            super(itemView);
            icon = Utils.findView(itemView, R.id.iv_icon);
            border = Utils.findView(itemView, R.id.item_border);
        }
    }
}
