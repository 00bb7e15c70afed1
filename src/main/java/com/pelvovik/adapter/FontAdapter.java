/*
 * Lists fonts as cells, downloads a missing font when its cell is clicked, and reports clicks on
 * usable fonts through itemClickListener. Position 0 is handled apart from the rest: it shows the
 * item's local_path as text instead of an image, never shows download state, and is always
 * reported on click. The progresses array, keyed by font id, links the click path, the download
 * callbacks and binding. An entry means a download is running and holds its percent, and binding
 * uses it to show the progress bar. A finished font is saved through TTFData and announced by a
 * local broadcast carrying its path and position.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.database.TTFData;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.ui.CircleProgressBarView;
import com.pelvovik.ui.DownBgView;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

public class FontAdapter extends BaseRVAdapter<FontAdapter.ImageHolder> {
    private final Context context;
    private final ArrayList<TtfInfo> items = new ArrayList<>();
    /**
     * Holds the running downloads by font id. startDown adds an entry; failure, cancel, a
     * successful finish or onDestroy removes it.
     */
    private final SparseArray<LineProgress> progresses = new SparseArray<>();
    private RequestManager requestManager;

    public FontAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Only the list and the selection are replaced. Entries in progresses are not touched, so
     * downloads already running keep reporting.
     */
    public void addAll(ArrayList<TtfInfo> datas, int checkIndex) {
        items.clear();
        if (datas != null && datas.size() > 0)
            items.addAll(datas);
        this.checkedPosition = checkIndex;
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check here: an out-of-range position throws IndexOutOfBoundsException.
     */
    public TtfInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ((DownLoadListener) holder.itemView.getTag()).bind(position, holder.stateIcon, holder.background, holder.progressBar);
        TtfInfo info = items.get(position);
        if (position == 0) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(info.local_path);
            holder.image.setVisibility(View.GONE);
            // For position 0 the image is hidden and Glide is called with an empty URL at the
            // view's current size. That size reads 0 if the view has not been laid out yet.
            int width = holder.image.getWidth();
            int height = holder.image.getHeight();
            GlideUtils.loadUrlWithSize(requestManager, holder.image, "", false, width, height, 1);
        } else {
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.icon).into(holder.image);
        }
        // These defaults are reset before the download branch, so a recycled holder does not keep
        // a stale arrow or background.
        holder.stateIcon.setVisibility(View.GONE);
        holder.background.setVisibility(View.GONE);
        holder.style.setSelected(checkedPosition == position);
        holder.style.setBackColor(ContextCompat.getColor(context, R.color.bg_gray));
        // A cell is in one of three states. A font that is not downloaded and has an entry shows
        // the bar at its percent. One with no entry shows the download arrow over the dark
        // background. A downloaded font, or position 0, hides the bar and gets the highlight color
        // when selected.
        if (!info.isdownloaded() && position != 0) {
            LineProgress progress = progresses.get(info.id);
            if (progress != null) {
                holder.stateIcon.setVisibility(View.GONE);
                holder.background.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(progress.getProgress());
            } else {
                holder.stateIcon.setImageResource(R.drawable.down);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.background.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
            if (checkedPosition == position) {
                holder.style.setBackColor(ContextCompat.getColor(context, R.color.fragment_titlebar_bg));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_font, viewGroup, false);
        // Each holder gets one listener, kept in the item view's tag. That lets onBindViewHolder
        // rebind it to the current position and this holder's views on every bind.
        DownLoadListener listener = new DownLoadListener();
        itemView.setOnClickListener(listener);
        itemView.setTag(listener);
        return new ImageHolder(itemView);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView stateIcon;
        ImageView image;
        TextView text;
        CircleProgressBarView progressBar;
        ExtListItemStyle style;
        DownBgView background;

        ImageHolder(View itemView) {
            super(itemView);
            stateIcon = itemView.findViewById(R.id.ttf_state);
            image = itemView.findViewById(R.id.ttf_img);
            text = itemView.findViewById(R.id.ttf_tv);
            progressBar = itemView.findViewById(R.id.ttf_pbar);
            style = itemView.findViewById(R.id.bg_style);
            background = itemView.findViewById(R.id.down_bg);
            style.setBorder(true);
            // The 15dp radius is converted to pixels for the device's density.
            background.setRadius(CoreUtils.dip2px(context, 15f));
            background.setBackColor(Color.parseColor("#202020"));
        }

    }

    /**
     * Keeps the position and views from the latest bind, so a click acts on whatever the holder
     * shows now.
     */
    private class DownLoadListener implements View.OnClickListener {
        private int position;
        private ImageView image;
        private CircleProgressBarView progressBar;
        private DownBgView background;

        public void bind(int position, ImageView image, DownBgView background, CircleProgressBarView progressBar) {
            this.position = position;
            this.image = image;
            this.progressBar = progressBar;
            this.background = background;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A click on position 0 is reported without any download check. Other positions are
            // reported only once their font is downloaded; otherwise a download starts. The
            // selection is not changed on click.
            if (position == 0) {
                if (null != itemClickListener)
                    itemClickListener.onItemClick(position, getItem(position));
            } else {
                TtfInfo info = getItem(position);
                if (info != null) {
                    if (info.isdownloaded()) {
                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(position, getItem(position));
                        }
                    } else {
                        startDownload(position, image, background, progressBar);
                    }
                }
            }
            // The analytics call runs for every click, after it has been handled.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void startDownload(final int position, final ImageView image, final DownBgView background, final CircleProgressBarView progressBar) {
        // At most four downloads run together. With 3 entries the check passes and a fourth is
        // added; with 4 entries it returns, and the click is dropped without a message.
        if (progresses.size() > 3) {
            return;
        }

        // The network check runs only when context is non-null; a result of 0 shows a toast and
        // stops.
        if (context != null && 0 == CoreUtils.checkNetworkInfo(context)) {
            Utils.showToast(context, R.string.please_check_network);
            return;
        }
        TtfInfo info = getItem(position);
        if (info == null)
            return;
        if (info.isdownloaded()) {
            return;
        }
        // A font already being downloaded is not started a second time.
        if (progresses.get(info.id) != null) {
            return;
        }
        // If the URL contains neither ".zip" nor "zipp", the file goes straight into the font
        // directory as code + ".ttf". Otherwise it goes to a temp zip path built from "temp_" +
        // code; for code "abc" that base name is "temp_abc".
        String path= !info.url.contains(".zip")&&!info.url.contains("zipp")?PathUtils.getFilePath(PathUtils.getFontDir(),info.code+ ".ttf"): PathUtils.getTempFilePath("temp_"+info.code,"zip");
        DownLoadUtils downLoadUtils = new DownLoadUtils(context, info.id, info.url, path);
        downLoadUtils.setConfig(0, 10, 500);
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
                // The long id is cast back to int to match the keys built from info.id. If the
                // entry is gone, for example after onDestroy cleared it, the percent is dropped
                // but the list is still redrawn.
                LineProgress lineProgress = progresses.get((int) id);
                if (lineProgress != null)
                    lineProgress.progress = progress;
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(long id, int err) {
                progresses.remove((int)id);
                notifyDataSetChanged();
            }

            @Override
            public void Canceled(long id) {
                progresses.remove((int)id);
                notifyDataSetChanged();
            }

            @Override
            public void Finished(long id, String path) {
                // A .ttf path is used as is. Otherwise the archive is unzipped and code + ".ttf"
                // is expected inside the returned dir. If unzip throws, the entry is removed as on
                // failure, and the item is neither saved nor broadcast.
                if (path.endsWith("ttf")){
                    info.local_path=path;
                }else {
                    try {
                        String fontDir = FileUtils.unzip(path, PathUtils.getFontDir());
                        info.local_path = PathUtils.getFilePath(fontDir, info.code + ".ttf");
                    } catch (IOException e) {
                        e.printStackTrace();
                        progresses.remove((int) id);
                        notifyDataSetChanged();
                        return;
                    }
                }
                // The entry is removed before the redraw, so the cell stops showing the bar.
                progresses.remove((int) id);
                TTFData.getInstance().saveInfo(info);
                notifyDataSetChanged();
                if (context != null) {
                    // Receivers get the font file path under ttf_item, and under ttf_item_position
                    // the position captured when the download started.
                    Intent intent = new Intent("action_ttf");
                    intent.putExtra("ttf_item", info.local_path);
                    intent.putExtra("ttf_item_position", position);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
        // Adding the entry makes the size and duplicate guards above apply to this font, and it
        // makes binding show the bar.
        progresses.put(info.id, new LineProgress(position, 0));

        // These views are updated directly, so the bar appears at 0 before any redraw. Each view
        // is null-checked.
        if (image != null)
            image.setVisibility(View.GONE);
        if (background != null)
            background.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }
    }

    /**
     * Holds the last reported percent for one download, together with the position it started
     * from.
     */
    private static class LineProgress {
        private final int position;
        private int progress;

        public LineProgress(int position, int progress) {
            this.position = position;
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }
    }

    /**
     * Does nothing when no downloads are tracked. Otherwise it clears the entries and then calls
     * the static DownLoadUtils.forceCancelAll.
     */
    public void onDestroy() {
        if (progresses.size() > 0) {
            progresses.clear();
            DownLoadUtils.forceCancelAll();
        }
    }

    /**
     * Stores the position without a bounds check and always redraws.
     */
    public void setCheck(int position) {
        this.checkedPosition = position;
        notifyDataSetChanged();
    }

}
