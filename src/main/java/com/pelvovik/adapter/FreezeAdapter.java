/*
 * Shows the freeze-effect list and drives selection, download, unpacking and application of each
 * effect. A tap marks the item checked and then does one of three things: it uses the
 * already-unpacked files, reports the item straight to the host when it has no file URL, or starts
 * a download keyed by its position. Progress, failure and completion update the shared
 * checkedPosition and downloadProgress and rebind rows. Once its files are ready, an item of the
 * 定格 type first gets a snapshot of the current player frame, taken in a ThreadPoolUtils task and
 * posted back through handler; applyEffect then registers the effect with EffectManager and
 * notifies the host. The host must supply an OnCallBack before any tap or finished download,
 * because capture and selection read it unconditionally.
 */
package com.pelvovik.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.EffectData;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 定格效果列表；
 */
public class FreezeAdapter extends BaseRVAdapter<FreezeAdapter.EffectsHolder> {
    private final ArrayList<EffectFilterInfo> filterList = new ArrayList<>();// 全部效果
    /**
     * Created on the first download. Maps item position to its running downloader; while an entry
     * exists, further taps on that position start nothing. The entry is removed when the download
     * fails, finishes or is cancelled, so a later tap can retry.
     */
    private SparseArray<DownLoadUtils> downloaders = null;

    private final int selectedColor;
    /**
     * Zero marks a failed download; the row spinner shows only for values strictly between 0 and
     * 100.
     */
    private int downloadProgress = 100;// 下载进度,100表示下载结束
    private final int normalColor;

    private OnCallBack callBack;//回调
    private final RequestManager glideManager;
    private final Context context;

    public FreezeAdapter(Context context, RequestManager glideManager) {
        this.context = context;
        Resources resources = context.getResources();

        normalColor = resources.getColor(R.color.transparent_white);
        selectedColor = resources.getColor(R.color.main_orange);

        this.glideManager = glideManager;
    }

    /**
     * The same URL always gives the same file name, since the name is the MD5 of the URL placed in
     * the effect directory.
     */
    private String getDstPath(String url) {
        return PathUtils.getEffectDir() + "/" + MD5.getMD5(url);
    }

    private interface IThumbCallBack {
        void onSuccess(String path);
    }

    /**
     * 截图
     */
    private void captureThumbnailAsync(IThumbCallBack callBack) {
        // The IThumbCallBack is invoked from inside the ThreadPoolUtils task, so callers post back
        // through handler before changing adapter state.
        ThreadPoolUtils.executeEx(() -> captureThumbnail(callBack));
    }

    /**
     * Entry point for fetching an effect archive. The position doubles as the download request id,
     * which is how every listener method below finds the row again. A second call for a position
     * whose download is still running is ignored.
     */
    void startDownload(Context context, int position, EffectFilterInfo effectFilterInfo) {
        if (downloaders == null) {
            downloaders = new SparseArray<>();
        }
        if (downloaders.get(position) == null) { // 判断是否已经多次点击
            DownLoadUtils downUtil = new DownLoadUtils(context, position, effectFilterInfo.getFile(), getDstPath(effectFilterInfo.getFile()));

            downUtil.DownFile(new IDownListener() {
                @Override
                public void onFailed(long requestId, int code) {//下载失败
                    // The requestId is the position handed to DownLoadUtils; a code of -1
                    // additionally shows the network hint.
                    int index = (int) requestId;
                    setDownFailed(index);
                    if (code == -1)
                        Utils.showToast(context, R.string.please_check_network);
                    if (downloaders != null)
                        downloaders.remove(index);
                }

                @Override
                public void onProgress(long requestId, int progress) {//下载进度
                    setDownProgress((int) requestId, progress);
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void Finished(long requestId, String localPath) {
                    if (downloaders != null)
                        downloaders.remove((int) requestId);
                    // Stops here once the host screen is gone; this cast requires the adapter's
                    // context to be an Activity.
                    if (((Activity) FreezeAdapter.this.context).isDestroyed()) return;
                    try {
                        // The archive unpacks into a folder named after the hash of its local
                        // path. The archive is deleted once unpacked, leaving only the extracted
                        // files, which are recorded as the item's local path.
                        String zipName = String.valueOf(localPath.hashCode());
                        String unzipDst = PathUtils.getFilePath(PathUtils.getEffectDir(), zipName);
                        String tempPath = FileUtils.unzip(localPath, unzipDst);
                        FileUtils.deleteAll(localPath);
                        int index = (int) requestId;
                        EffectFilterInfo effectFilterInfo = getItem(index);
                        if (effectFilterInfo != null) {
                            effectFilterInfo.setLocalPath(tempPath);
                            // Freeze items need a frame snapshot before they can be applied; any
                            // other type is applied at once with no thumbnail. Both paths pass
                            // copy=true, so the downloaded effect is stored in EffectData.
                            if (TextUtils.equals(effectFilterInfo.getType(), "定格")) {//定格，需要截帧
                                captureThumbnailAsync(path -> postApplyDownloaded(effectFilterInfo, index, path));
                                return;
                            }
                            applyEffect(effectFilterInfo, index, null, true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An unzip failure marks the row as failed, which resets progress to 0 and
                        // shows the network hint.
                        setDownFailed((int) requestId);
                    }

                }

                @Override
                public void Canceled(long requestId) {
                    setDownFailed((int) requestId);
                    if (downloaders != null)
                        downloaders.remove((int) requestId);
                }

                private void postApplyDownloaded(EffectFilterInfo effectFilterInfo, int position, String path) {
                    // Checked again because the snapshot finished asynchronously and the screen
                    // may have closed in the meantime.
                    if (((Activity) FreezeAdapter.this.context).isDestroyed())
                        return;
                    handler.post(() -> applyDownloaded(effectFilterInfo, position, path));
                }

                private void applyDownloaded(EffectFilterInfo effectFilterInfo, int position, String path) {
                    applyEffect(effectFilterInfo, position, path, true);
                }
            });
            downloaders.put(position, downUtil);
        }
    }

    private void captureThumbnail(IThumbCallBack callBack) {
        // Here this.callBack is the host's OnCallBack, while the bare callBack is the
        // IThumbCallBack parameter that receives the saved file path.
        BaseVirtual thumbVirtual = this.callBack.getThumbVirtualVideo();
        float timestamp = this.callBack.getPlayer().getCurrentPosition();
        float sar = 1;

        try {
            // Aspect ratio of the playing video; if reading the size throws, it stays 1 and the
            // snapshot is square.
            sar = (1f * this.callBack.getPlayer().getVideoWidth()) / (.0f + this.callBack.getPlayer().getVideoHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int width, height;
        // The shorter side equals the export minimum side. For side 720 and sar 2, width is 1440
        // and height 720; for sar 0.5, width is 720 and height 1440. A sar of exactly 1 takes the
        // else branch and gives 720 by 720.
        int side = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        /* 保证宽高比和当前视频的宽高比一致 */
        if (sar > 1) {
            width = (int) (side * sar);/* 如果是长视频，要保证width较大 */
            height = (int) (width / sar);
        } else {
            width = side;
            height = (int) (side / sar);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        String dstBitmap = null;
        // If the snapshot fails, dstBitmap stays null and the effect is later applied with a null
        // freeze path.
        if (thumbVirtual.getSnapshot(context, timestamp, bitmap, false)) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(bitmap.getWidth(), 0);
            Bitmap newBitmap = null;
            try {
                // An out-of-memory error here is swallowed, and the untransformed snapshot is
                // saved instead.
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError out) {
                out.printStackTrace();
            }
            dstBitmap = PathUtils.getTempFilePath("temp_ding_ge", "jpg");
            if (newBitmap != null) {
                BitmapUtils.saveBitmapToFile(newBitmap, dstBitmap);
            } else {
                BitmapUtils.saveBitmapToFile(bitmap, dstBitmap);
            }
        }
        // The working bitmap is released after saving; the callback receives the file path, or
        // null when nothing was saved.
        bitmap.recycle();
        callBack.onSuccess(dstBitmap);
    }

    /**
     * Used after an effect is applied: makes the row checked, hides its spinner and rebinds every
     * row.
     */
    private void setDownEnd(int position) {
        this.checkedPosition = position;
        this.downloadProgress = 100;
        notifyDataSetChanged();
    }

    /**
     * Progress 0 keeps the spinner hidden for the failed row while it stays checked.
     */
    private void setDownFailed(int position) {
        this.checkedPosition = position;
        this.downloadProgress = 0;
        notifyDataSetChanged();
        Utils.showToast(context, R.string.please_check_network);
    }

    /**
     * Rebinds only the one row, passing its position as text; the payload branch of
     * onBindViewHolder accepts that payload only for the same position.
     */
    private void setDownProgress(int position, int progress) {
        this.checkedPosition = position;
        this.downloadProgress = progress;
        notifyItemRangeChanged(position, 1, position + "");
    }

    /**
     * Bound to the looper of the thread that creates the adapter. Only post is used on it, and
     * posted runnables run without consulting this callback.
     */
    private final Handler handler = new Handler(message -> {
        return false;
    });

    /**
     * Order matters. EffectManager is initialised with the item before its file and core filter id
     * are added, and the freeze thumbnail path (null for non-freeze items) is stored on the item.
     * The full list is then pushed to EffectManager before the row is refreshed and the host is
     * told.
     */
    private void applyEffect(EffectFilterInfo effectFilterInfo, int position, String dstBitmap, boolean copy) {
        EffectManager.getInstance().init(effectFilterInfo);
        EffectManager.getInstance().add(effectFilterInfo.getFile(), effectFilterInfo.getCoreFilterId());
        effectFilterInfo.setFreeZePath(dstBitmap);

        // Only the download path persists the item; a tap on an already-unpacked freeze item
        // passes false.
        if (copy)
            EffectData.getInstance().insertOrReplace(effectFilterInfo);
        EffectManager.getInstance().setFilterList(filterList);
        setDownEnd(position);//单独调用

        // Requires setCallBack to have been called; the host receives the position and the
        // snapshot path.
        callBack.onItemSelected(position, dstBitmap);
    }

    /**
     * Replaces the list; a null or empty argument leaves it empty. The given position becomes
     * checked, and progress is reset so no spinner shows.
     */
    public void addAll(ArrayList<EffectFilterInfo> fillList, int position) {
        filterList.clear();
        if (null != fillList && fillList.size() > 0) {
            filterList.addAll(fillList);
        }
        this.checkedPosition = position;
        this.downloadProgress = 100;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public EffectFilterInfo getItem(int index) {
        // Out-of-range indexes give null: with 5 items, index 5 or -1 returns null and index 4
        // returns the last item.
        if (index < 0 || index > getItemCount() - 1)
            return null;
        return filterList.get(index);
    }

    public void setCheckItem(int index) {
        // Rebinds only when the checked index actually changes.
        if (index != checkedPosition) {
            checkedPosition = index;
            notifyDataSetChanged();
        }
    }


    /**
     * Full bind. onCreateViewHolder stores the click listener as the cover's tag, so setting its
     * position here keeps a recycled holder's clicks pointing at the row it now shows.
     */
    @Override
    public void onBindViewHolder(EffectsHolder holder, final int position) {
        ((BaseItemClickListener) holder.cover.getTag()).setPosition(position);

        EffectFilterInfo effectFilterInfo = filterList.get(position);
        holder.caption.setText(effectFilterInfo.getName());

        // An empty type marks a built-in item whose cover holds a drawable resource id as text, so
        // the cover must parse as an int; typed items load their cover as a URL.
        if (TextUtils.isEmpty(effectFilterInfo.getType()))
            GlideUtils.loadResId(glideManager, holder.cover, Integer.parseInt(effectFilterInfo.getCover()));//res
        else
            GlideUtils.loadUrl(glideManager, holder.cover, effectFilterInfo.getCover());//cover

        holder.cover.setStrokeColor(AppCompatResources.getColorStateList(context
                , checkedPosition == position ? R.color.main_orange : R.color.transparent));

        if (checkedPosition == position) {
            holder.caption.setTextColor(this.selectedColor);
        } else {
            holder.caption.setTextColor(this.normalColor);
        }
        updateItemView(holder, position);
    }


    @Override
    public void onBindViewHolder(@NonNull EffectsHolder holder, int position, List<Object> payloads) {
        // No payload means a full rebind, which is handed to super.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Only the first payload is read, and it must be a String. "check" comes from tap handling
        // and refreshes the row. A position string comes from setDownProgress and refreshes the
        // row only when it matches this position. Anything else leaves the row as it is.
        String head = (String) payloads.get(0);
        if ("check".equals(head)) {
            updateItemView(holder, position);
        } else if (String.valueOf(position).equals(head)) {
            updateItemView(holder, position);
        }
    }

    private void updateItemView(EffectsHolder holder, int position) {
        holder.cover.setStrokeColor(AppCompatResources.getColorStateList(context
                , checkedPosition == position ? R.color.main_orange : R.color.transparent));

        // The spinner shows only on the checked row during a running download: progress 45 shows
        // it, while 0 (failed) or 100 (done or idle) hides it.
        if (position == checkedPosition && downloadProgress < 100 && downloadProgress > 0) {
            holder.loading.setVisibility(View.VISIBLE);
        } else {
            holder.loading.setVisibility(View.GONE);
        }

        if (position == checkedPosition) {
            holder.caption.setTextColor(this.selectedColor);
        } else {
            holder.caption.setTextColor(this.normalColor);
        }
    }

    @NonNull
    @Override
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets one click listener, kept as the cover's tag so onBindViewHolder can
        // update its position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_freeze, parent, false);
        EffectsHolder holder = new EffectsHolder(view);

        BaseItemClickListener itemClickListener = new BaseItemClickListener() {
            @Override
            protected void onValidClick(View v) {
                // Tapping the already selected item does nothing unless repeatClickEnabled is set.
                if (checkedPosition != position || repeatClickEnabled) {
                    // Both the previously checked row and the tapped row are refreshed with the
                    // "check" payload, so only their borders, spinners and caption colours change.
                    int pre = checkedPosition;
                    checkedPosition = position;
                    notifyItemChanged(pre, "check");
                    notifyItemChanged(position, "check");

                    EffectFilterInfo effectFilterInfo = getItem(position);
                    // Already unpacked, so no download is started.
                    if (FileUtils.isExist(effectFilterInfo.getLocalPath())) {

                        if (TextUtils.equals("定格", effectFilterInfo.getType())) {
                            final int tapped = position;
                            // Freeze items re-capture the current frame on every tap;
                            // applyOnMainThread passes copy=false, so nothing is written to
                            // EffectData on this path.
                            captureThumbnailAsync(path -> postApplyIfAlive(effectFilterInfo, tapped, path));
                            return;
                        }
                        // Other unpacked types are reported to the host without calling
                        // applyEffect.
                        callBack.onItemSelected(position, null);
                        return;
                    }

                    // An item with no file URL has nothing to download and is reported directly;
                    // otherwise the download runs, and selection completes in its Finished
                    // handler.
                    if (TextUtils.isEmpty(effectFilterInfo.getFile()))
                        callBack.onItemSelected(position, null);
                    else {
                        startDownload(v.getContext(), position, effectFilterInfo);
                    }
                }
            }

            private void postApplyIfAlive(EffectFilterInfo effectFilterInfo, int tapped, String path) {
                // Skips applying when the Activity was destroyed while the snapshot was being
                // taken.
                if (((Activity) FreezeAdapter.this.context).isDestroyed())
                    return;
                handler.post(() -> applyOnMainThread(effectFilterInfo, tapped, path));
            }

            private void applyOnMainThread(EffectFilterInfo effectFilterInfo, int tapped, String path) {
                // tapped is the position read at the tap, not when the post runs.
                applyEffect(effectFilterInfo, tapped, path, false);
            }
        };
        holder.cover.setOnClickListener(itemClickListener);
        holder.cover.setTag(itemClickListener);
        return holder;
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Host hooks: onItemSelected receives the chosen position and the freeze snapshot path or
     * null; getPlayer supplies the playback position and video size for the snapshot;
     * getThumbVirtualVideo supplies the source the snapshot is taken from.
     */
    public interface OnCallBack {
        void onItemSelected(int position, String path);

        VirtualVideoView getPlayer();

        VirtualVideo getThumbVirtualVideo();
    }

    /**
     * Caption and cover come through Utils.findView and the loading spinner through findViewById;
     * all three are read on every bind.
     */
    static class EffectsHolder extends RecyclerView.ViewHolder {


        TextView caption;
        ShapeableImageView cover;
        CustomLoadingView loading;

        EffectsHolder(View itemView) {
            super(itemView);
            caption = (TextView) Utils.findView(itemView, R.id.tvItemCaption);
            cover = (ShapeableImageView) Utils.findView(itemView, R.id.ivItemImage);
            loading = itemView.findViewById(R.id.loading);
        }
    }
}
