/*
 * Offers a fixed catalogue of background tracks and tracks which row is chosen by position. Row 0
 * has empty path and size fields. The constructor builds the list, then gives each item a save
 * path under FileConfigManager's background directory and sets status 4 on items whose file exists
 * and is non-empty. Binding passes each item, its position and whether it equals selectedPosition
 * to OnlineMusicViewHolder. Tapping a row moves the selection; the play button, wired on every row
 * but row 0, forwards to the optional callback. selectMusic selects by track name and falls back
 * to row 0.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.data.items.OnlineMusicItem;
import com.solnero.androidrecorder.databinding.ItemSelectOnlineMusicBinding;
import com.solnero.androidrecorder.function.file.FileConfigManager;
import com.solnero.androidrecorder.module.main.viewholer.OnlineMusicViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectOnlineMusicAdapter extends RecyclerView.Adapter<OnlineMusicViewHolder> {
    @NotNull
    private final List<OnlineMusicItem> items = new ArrayList<>();

    /**
     * An index into items. It starts at 0, the entry with empty path and size.
     */
    private int selectedPosition = 0;

    /**
     * Play-button taps are ignored until setCallback supplies a listener.
     */
    @Nullable
    private SelectOnlineMusicAdapterCallback callback;

    /**
     * The list must be built before initSavePaths, which iterates it.
     */
    public SelectOnlineMusicAdapter() {
        initMusicList();
        initSavePaths();
    }

    private void initMusicList() {
        items.add(new OnlineMusicItem("", "不使用背景音乐", ""));
        items.add(new OnlineMusicItem("/抒情唯美/", "缓慢抒情纯音乐1.mp3", "1.1M"));
        items.add(new OnlineMusicItem("/抒情唯美/", "经典抒情钢琴曲-纯音乐.mp3", "2.1M"));
        items.add(new OnlineMusicItem("/抒情唯美/", "温馨感人钢琴曲.mp3", "2M"));
        items.add(new OnlineMusicItem("/彩铃配音/", "梁祝-纯音乐.mp3", "2.9M"));
        items.add(new OnlineMusicItem("/彩铃配音/", "轻快有节奏-钢琴曲.mp3", "1.8M"));
        items.add(new OnlineMusicItem("/彩铃配音/", "童话 (钢琴版)-纯音乐.mp3", "2M"));
        items.add(new OnlineMusicItem("/广告促销/", "动感DJ舞曲配乐.mp3", "2.2M"));
        items.add(new OnlineMusicItem("/广告促销/", "卡路里.mp3", "2.1M"));
        items.add(new OnlineMusicItem("/广告促销/", "甩葱歌.mp3", "2M"));
        items.add(new OnlineMusicItem("/节目祝福/", "春节序曲-纯音乐.mp3", "4.7M"));
        items.add(new OnlineMusicItem("/节目祝福/", "金蛇狂舞-纯音乐.mp3", "1.6M"));
        items.add(new OnlineMusicItem("/节目祝福/", "经典萨克斯配乐.mp3", "2M"));
        items.add(new OnlineMusicItem("/专题宣传/", "动感大气纯音乐.mp3", "2.3M"));
        items.add(new OnlineMusicItem("/专题宣传/", "经典交响曲配乐.mp3", "3.5M"));
        items.add(new OnlineMusicItem("/专题宣传/", "气势磅礴大气纯乐.mp3", "1.8M"));
    }

    private void initSavePaths() {
        // Each path is dir plus extPath plus musicName. For the second entry that is dir +
        // "/抒情唯美/" + "缓慢抒情纯音乐1.mp3"; for row 0 it is dir alone.
        final String dir = FileConfigManager.getBackgroundDir();

        for (OnlineMusicItem item : items) {
            String filePath = dir + item.getExtPath() + item.getMusicName();
            item.setSavePath(filePath);
            File file = new File(filePath);
            // A zero-length file does not count as present, so such an item keeps its existing
            // status.
            if (file.exists() && file.length() > 0) {
                // file already present on disk
                item.setDownloadStatus(4);
            }
        }
    }

    /**
     * Returns the index of the first item with an equal name. An unknown or null name yields 0,
     * selecting the first entry.
     */
    private int findPositionByName(String name) {
        for (OnlineMusicItem item : items) {
            if (item.getMusicName().equals(name)) {
                return items.indexOf(item);
            }
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass any redraw
     * notification.
     */
    public List<OnlineMusicItem> getList() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NotNull OnlineMusicViewHolder vh, int position) {
        OnlineMusicItem item = items.get(position);
        vh.setEmptyViewEvent();
        vh.bind(item, position);
        vh.updateState(item, selectedPosition == position, position);

        // Row 0 gets no play handler. The listener is cleared explicitly because a recycled view
        // could still hold one from another row.
        if (position != 0) {
            vh.getBinding().btnPlay.setOnClickListener(view -> {
                onPlayButtonClick(position, item, view);
            });
        } else {
            vh.getBinding().btnPlay.setOnClickListener(null);
        }

        // Every row, including row 0, can be selected by tapping it.
        vh.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    /**
     * Forwards the play tap to the callback when one is set, then reports the tap to the Sensors
     * analytics tracker.
     */
    @SensorsDataInstrumented
    private void onPlayButtonClick(int position, OnlineMusicItem item, View view) {
        if (callback != null) {
            callback.onClickPlayerBtn(position, item);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View view) {
        setSelectedPosition(position);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A full refresh is needed because both the old and the new selected rows change state.
     */
    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public OnlineMusicViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new OnlineMusicViewHolder(
                ItemSelectOnlineMusicBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Example: a name matching the third entry selects position 2; any unmatched name selects
     * position 0.
     */
    public void selectMusic(String name) {
        setSelectedPosition(findPositionByName(name));
    }

    public void setCallback(@Nullable SelectOnlineMusicAdapterCallback callback) {
        this.callback = callback;
    }

    public interface SelectOnlineMusicAdapterCallback {
        void onClickPlayerBtn(int position, OnlineMusicItem item);
    }
}
