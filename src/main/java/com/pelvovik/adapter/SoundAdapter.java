/*
 * Lists downloadable music tracks with a footer row for paged loading, downloads tracks on demand
 * and previews the selected, already downloaded track through a MusicPlayer. checkedPosition marks
 * the previewed row: selecting a row prepares the player from that track's local file, and the
 * seek bar on the row sets the startValue to endValue window that playback is held to. Downloads
 * are keyed by row position, which goes into the downloading list, is passed to DownLoadUtils as
 * the download id and comes back in the callbacks. Partial updates use int payloads: 1 for seek
 * progress, 2 for the play image, 3 for the footer and 4 for a full row rebind. recycle cancels
 * downloads and frees the player.
 */
package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.WebMusicInfo;
import com.pelvovik.ui.ExpRangeSeekBar;
import com.pelvovik.ui.RangeSeekBar;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.MusicPlayer;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表
 */
public class SoundAdapter extends BaseRVAdapter<SoundAdapter.SoundHolder> {

    private final Context context;
    private final ArrayList<WebMusicInfo> musics = new ArrayList<>();
    /**
     * Positions, kept as strings, of rows with a running download; binding shows a loading image
     * for them, and clicks on them are ignored.
     */
    private final ArrayList<String> downloading = new ArrayList<>();
    /**
     * Positions whose last download failed; binding shows a retry image for them until a later
     * download of that row finishes.
     */
    private final ArrayList<String> failed = new ArrayList<>();
    private RequestManager glide;

    public SoundAdapter(Context context, RequestManager glide) {
        className = this.toString();
        this.context = context;
        this.glide = glide;
    }

    private MusicPlayer player;
    /**
     * Becomes true once preparePlayer has built a source; every playback call checks it, so
     * nothing is sent to a player that has no data.
     */
    private boolean playerReady = false;
    /**
     * Bounds of the preview window set on the seek bar, in the units produced by Utils.s2ms;
     * progress reports are compared against them.
     */
    private int startValue = 0;
    private int endValue = 10000;
    private int progress,duration = 0;
    private boolean wasPlaying = false;//拖动前是否在播放

    public interface ItemClickListener<E> extends OnItemClickListener<E> {
        void onItemSelected(int position);
    }

    private FootLoading footState = FootLoading.LOADING;

    public enum FootLoading {
        LOADING, // 上拉加载更多
        LOADING_ING,  // 正在加载
        LOADING_NO // 已到底部
    }

    /**
     * The footer sits at index musics.size(), just after the last track, and the PAY_FOOT payload
     * refreshes only its text and spinner.
     */
    public void setFootLoading(FootLoading state) {
        this.footState = state;
        notifyItemChanged(musics.size(), PAY_FOOT);
    }

    /**
     * Replaces the tracks and clears the selection; null or empty input leaves only the footer
     * row.
     */
    public void addStyles(ArrayList<WebMusicInfo> styles) {
        checkedPosition = -1;
        musics.clear();
        if (styles != null && styles.size() > 0) {
            musics.addAll(styles);
        }
        notifyDataSetChanged();
    }


    /**
     * Forgets all tracked downloads and cancels the running ones, so those rows show the plain
     * download button on their next bind.
     */
    public void closeDown() {
        downloading.clear();
        DownLoadUtils.forceCancelAll();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is at least 1 even with no tracks.
        return musics.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets type 1, the footer; with 5 tracks, position 5 is the footer
        // and positions 0 to 4 are tracks.
        if (position + 1 >= getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * After the player is released, the next preparePlayer call creates a new one.
     */
    public void recycle() {
        closeDown();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Choosing the selected row again pauses it. Choosing another row resets the window start to 0
     * and reloads the player, which takes endValue from the new track if its file exists.
     */
    @Override
    public void setChecked(int position) {
        if (checkedPosition == position) {
            onPause();
        } else
        {
            checkedPosition = position;
            startValue = 0;
            preparePlayer();
            notifyDataSetChanged();
        }
    }

    public WebMusicInfo getMusicAt(int position) {
        if (position < 0 || position >= musics.size()) {
            return null;
        }
        return musics.get(position);
    }

    public int getEndValue() {
        return endValue;
    }

    public int getStartValue() {
        return startValue;
    }

    /**
     * 更新播放进度
     */
    private void updatePlayProgress(MusicPlayer player, float progress) {
        // A position before startValue jumps back to the start, and one at or past endValue jumps
        // back and pauses, so playback stays inside the window. For example, with a window of 2000
        // to 8000, a report of 8000 seeks to 2000 and pauses. Payload 1 then moves only the seek
        // bar.
        int time = Utils.s2ms(progress);
        this.progress = time;
        if(time < startValue)
        {
            seekPlayback(startValue);
        }else if(time >= endValue)
        {
            seekPlayback(startValue);
            onPause();
        }
        notifyItemChanged(checkedPosition, 1);
    }

    /**
     * 准备播放器
     */
    private void preparePlayer() {
        // The player is created once and reused; its progress listener feeds updatePlayProgress.
        if (player == null && context != null) {
            player = new MusicPlayer(context);
            player.setProgressListener((player1, progress) -> updatePlayProgress(player1, progress));
        }
        if (player != null) {
            // The player stops before any source change, so the previous track does not keep
            // playing after a switch.
            player.stop();
            if (checkedPosition >= 0 && checkedPosition < musics.size()) {
                WebMusicInfo info = musics.get(checkedPosition);
                // A source is set only when the file exists locally; reset, setDataSource and
                // build run in this order before getDuration is read.
                info.checkExists();
                if (info.isExists()) {
                    player.reset();
                    player.setDataSource(info.getLocalPath());
                    player.build();
                    // A freshly loaded track starts with its whole length as the window end.
                    endValue = Utils.s2ms(player.getDuration());
                    this.duration = endValue;
                    playerReady = true;
                }
            }
        }
    }
    /**
     * 开始播放
     */
    private void startPlayback() {
        // Payload 2 redraws only the play or pause image of the selected row; stopPlayback and
        // onPause use it the same way.
        if (player != null && playerReady) {
            player.start();
            notifyItemChanged(checkedPosition,2);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        if (player != null && playerReady) {
            player.stop();
            notifyItemChanged(checkedPosition,2);
        }
    }

    /**
     * 移动到指定位置
     */
    private void seekPlayback(int time) {
        // The window value goes through Utils.ms2s before the seek.
        if (player != null && playerReady) {
            player.seekTo(Utils.ms2s(time));
        }
    }

    private void onPause() {
        if (player != null && playerReady) {
            player.pause();
            notifyItemChanged(checkedPosition,2);
        }
    }

    /**
     * Returns false when there is no player or no source, so the row shows the play image.
     */
    private boolean isPlaying() {
        if (player != null && playerReady) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Passes the row's track to the item listener; getMusicAt gives null for a position outside
     * the list. The tracking call then reports the view click to analytics.
     */
    @SensorsDataInstrumented
    private void onItemPlayClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, getMusicAt(position));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles the previewed track between paused and playing, based on the player's current state.
     */
    @SensorsDataInstrumented
    private void onPlayToggleClick(View v) {
        if(isPlaying())
        {
            onPause();
        }else
        {
            startPlayback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDownClick(int position, View v)
    {
        startDown(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
        // A null track hides the row's content; otherwise the tag listener takes this position
        // before the row is bound.
        if (holder instanceof SoundItemHolder) {
            SoundItemHolder itemHolder = (SoundItemHolder) holder;
            WebMusicInfo info = musics.get(position);
            if (info == null) {
                itemHolder.previewLayout.setVisibility(View.GONE);
                itemHolder.addButton.setVisibility(View.INVISIBLE);
                itemHolder.downStateView.setVisibility(View.GONE);

                itemHolder.nameView.setVisibility(View.INVISIBLE);
                itemHolder.durationView.setVisibility(View.INVISIBLE);
            } else {
                BaseItemClickListener listener = (BaseItemClickListener) itemHolder.itemView.getTag();
                listener.setPosition(position);
                bindItemView(itemHolder, info, position);
            }
        } else if (holder instanceof SoundFootHolder) {
            SoundFootHolder footHolder = (SoundFootHolder) holder;
            if (footState == FootLoading.LOADING) {
                footHolder.progressBar.setVisibility(View.VISIBLE);
                footHolder.textView.setText(context.getString(R.string.up_load_more));
            } else if (footState == FootLoading.LOADING_ING) {
                footHolder.progressBar.setVisibility(View.VISIBLE);
                footHolder.textView.setText(context.getString(R.string.loading));
            } else if (footState == FootLoading.LOADING_NO) {
                footHolder.progressBar.setVisibility(View.GONE);
                footHolder.textView.setText(context.getString(R.string.already_bottom));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SoundHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads, the base class falls back to the full bind. Only the first payload is
        // read: 1, 2 and 4 apply to track rows and PAY_FOOT to the footer, and any other value
        // changes nothing.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof SoundItemHolder) {
                SoundItemHolder itemHolder = (SoundItemHolder) holder;
                if (payloads.size() > 0) {
                    int flag = (int) payloads.get(0);
                    if(flag == 1)
                    {
                        itemHolder.seekBar.setProgress(progress);
                    }else if(flag == 2)
                    {
                        itemHolder.playStateView.setImageResource(isPlaying()?R.drawable.edit_music_pause:R.drawable.edit_music_play);
                    }else if(flag == 4)
                    {
                        bindItemView(itemHolder, getMusicAt(position), position);
                    }
                }else {
                    onBindViewHolder(holder, position);
                }
            } else if (holder instanceof SoundFootHolder) {
                SoundFootHolder footHolder = (SoundFootHolder) holder;
                if (payloads.size() > 0) {
                    int flag = (int) payloads.get(0);
                    if (flag == PAY_FOOT) {
                        if (footState == FootLoading.LOADING) {
                            footHolder.progressBar.setVisibility(View.VISIBLE);
                            footHolder.textView.setText(context.getString(R.string.up_load_more));
                        } else if (footState == FootLoading.LOADING_ING) {
                            footHolder.progressBar.setVisibility(View.VISIBLE);
                            footHolder.textView.setText(context.getString(R.string.loading));
                        } else if (footState == FootLoading.LOADING_NO) {
                            footHolder.progressBar.setVisibility(View.GONE);
                            footHolder.textView.setText(context.getString(R.string.already_bottom));
                        }
                    }
                }
            }
        }
    }

    private static final int PAY_FOOT = 3;

    /**
     * Downloaded tracks get the add button and, on the selected row only, the preview panel;
     * tracks not on disk get a download-state image instead.
     */
    private void bindItemView(SoundItemHolder itemHolder, WebMusicInfo info, int position) {
        itemHolder.nameView.setText(info.getMusicName());
        itemHolder.durationView.setText(DateTimeUtils.formatDuration(info.getDuration()));
        if (info.isExists()) {
            itemHolder.addButton.setVisibility(View.VISIBLE);
            itemHolder.downStateView.setVisibility(View.GONE);
            // Click lambdas capture the position at bind time and are replaced on every bind.
            itemHolder.addButton.setOnClickListener(v -> onItemPlayClick(position, v));
            if (position == checkedPosition) {
                itemHolder.previewLayout.setVisibility(View.VISIBLE);
                itemHolder.playStateView.setImageResource(isPlaying()?R.drawable.edit_music_pause:R.drawable.edit_music_play);
                itemHolder.playStateView.setOnClickListener(v->onPlayToggleClick(v));
                // Each bind of the selected row, full refreshes included, resets the seek bar to
                // the current window.
                itemHolder.seekBar.setDuration((int) info.getDuration());
                itemHolder.seekBar.setHandleValue(startValue,endValue);
                itemHolder.seekBar.resetProgress();
                itemHolder.seekBar.setAutoScroll();
                itemHolder.seekBar.canTouchRight();
                itemHolder.seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onActionDown(int action) {
                        // Touching the bar records whether playback was running, then pauses it.
                        wasPlaying = isPlaying();
                        onPause();
                    }

                    @Override
                    public void onPlay(int action) {
                        // On release, the player jumps to the new window start and resumes only if
                        // it was playing before the touch.
                        seekPlayback(startValue);
                        if(wasPlaying) {
                            startPlayback();
                        }
                    }

                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar bar, int leftValue, int rightValue) {
                        // Only the window changes here; the player follows on the next onPlay or
                        // progress report.
                        startValue = leftValue;
                        endValue = rightValue;
                    }
                });
            } else {
                itemHolder.previewLayout.setVisibility(View.GONE);
            }
        } else {
            itemHolder.addButton.setVisibility(View.GONE);
            itemHolder.downStateView.setVisibility(View.VISIBLE);
            itemHolder.previewLayout.setVisibility(View.GONE);
            // The image shown is, in order of priority: the loading image for a running download,
            // the retry image for a failed one, then the plain download button. Tapping it starts
            // or retries the download.
            if(downloading.contains(String.valueOf(position)))
            {
                GlideUtils.loadGifRes(glide, itemHolder.downStateView, R.drawable.gif_loading, 0);
            }else if(failed.contains(String.valueOf(position)))
            {
                itemHolder.downStateView.setImageResource(R.drawable.ic_retry_gray);
            }else
            {
                itemHolder.downStateView.setImageResource(R.drawable.down_btn);
            }
            itemHolder.downStateView.setOnClickListener(v->onDownClick(position, v));
        }
    }

    /**
     * 开始回调下载
     */
    private void downFile(int position,String url,String fileName)
    {
        // The row position serves as the download id, and the callbacks cast it back to int.
        DownLoadUtils loadUtils = new DownLoadUtils(context, position, url, fileName);
        loadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String localPath) {
                downFinished((int) id, localPath);
            }

            @Override
            public void onProgress(long id, int num) {

            }

            @Override
            public void onFailed(long id, int code) {
                // String.valueOf of the long id gives the same text as the int position, so it
                // matches the strings used by startDown and binding; a row is added only once,
                // however many times it fails.
                if(!failed.contains(String.valueOf(id)))
                {
                    failed.add(String.valueOf(id));
                }
                endDown((int) id);
            }
        });
    }

    /**
     * 开始下载音乐
     */
    public void startDown(int position) {
        if (CoreUtils.checkNetworkInfo(context) == 0) {
            Utils.showToast(context, R.string.please_check_network);
        }
        // Ignored when this row is already downloading or the position is not a track.
        if (downloading.contains(String.valueOf(position)) || position < 0 || position >= musics.size()) {
            return;
        }
        // At most 10 downloads are tracked at once; further requests are dropped, not queued.
        if (downloading.size() >= 10) {
            return;
        }
        WebMusicInfo info = getMusicAt(position);
        if (info == null) {
            return;
        }
        downloading.add(String.valueOf(position));
        // Payload 4 rebinds the row so the loading image appears at once.
        notifyItemChanged(position, 4);
        String webPath = info.getLocalPath();
        String outPath;
        // A track with a stored local path is written there; otherwise PathUtils derives the path
        // from the music URL.
        if (TextUtils.isEmpty(webPath)) {
            outPath = PathUtils.getDownloadPath(info.getMusicUrl());
        } else {
            outPath = webPath;
        }
        downFile(position, info.getMusicUrl(), outPath);
    }

    /**
     * 音乐下载完毕
     */
    private void downFinished(int position, String localPath) {
        // A position no longer in the list only has its download mark cleared.
        if (position < 0 || position >= musics.size()) {
            endDown(position);
            return;
        } else {
            WebMusicInfo info = musics.get(position);
            info.setLocalPath(localPath);
            // Re-checks the file so isExists reflects the new download before the rows are
            // rebound.
            info.checkExists();
            // With nothing selected, the finished track becomes the previewed one. The player
            // loads it, and the window is set from 0 to the track's stored duration, overriding
            // the endValue that preparePlayer took from the player.
            if(checkedPosition == -1)
            {
                checkedPosition = position;
                preparePlayer();
                startValue = 0;
                endValue = (int) info.getDuration();
            }
            failed.remove(String.valueOf(position));
            endDown(position);
        }
    }

    /**
     * 完成下载
     */
    private void endDown(int position) {
        // A full refresh follows because a finished download may change both the selection and
        // several rows' images.
        downloading.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SoundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view;
            if(SdkEntry.getSdkService().getUIConfig().isPad()) {
               view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pad_item_sound, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false);
            }
            // Clicks on a downloading row are ignored, and clicking the selected row deselects it
            // and stops playback. Clicking another row selects it with a window from 0 to its
            // stored duration; preparePlayer then replaces endValue with the player's duration if
            // the file exists. Listeners implementing ItemClickListener are also told of the new
            // selection.
            BaseItemClickListener listener = new BaseItemClickListener() {
                @Override
                protected void onValidClick(View v) {
                    if (downloading.contains(String.valueOf(position)))
                    {
                        return;
                    }
                    if (position == checkedPosition) {
                        checkedPosition = -1;
                        stopPlayback();
                        notifyDataSetChanged();
                    }else {
                        checkedPosition = position;
                        WebMusicInfo info = musics.get(checkedPosition);
                        startValue = 0;
                        endValue = (int) info.getDuration();
                        preparePlayer();
                        notifyDataSetChanged();
                        if(itemClickListener instanceof ItemClickListener)
                        {
                            ((ItemClickListener)itemClickListener).onItemSelected(position);
                        }
                    }
                }
            };
            view.setOnClickListener(listener);
            view.setTag(listener);
            return new SoundItemHolder(view);
        }else if(viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            return new SoundFootHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            return new SoundHolder(view);
        }
    }

    /**
     * Common base type, so one adapter can serve both track rows and the footer.
     */
    class SoundHolder extends RecyclerView.ViewHolder {
        public SoundHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    class SoundItemHolder extends SoundHolder {
        Button addButton;
        ImageView downStateView;
        TextView nameView,durationView;
        ImageView playStateView;
        ExpRangeSeekBar seekBar;
        RelativeLayout previewLayout;

        SoundItemHolder(View rootView) {
            super(rootView);
            addButton = (Button) Utils.findView(rootView, R.id.item_add);
            downStateView = (ImageView) Utils.findView(rootView, R.id.down_state);
            nameView = (TextView) Utils.findView(rootView, R.id.name);
            durationView = (TextView) Utils.findView(rootView, R.id.duration);
            playStateView = (ImageView) Utils.findView(rootView, R.id.play_state);
            seekBar = (ExpRangeSeekBar) Utils.findView(rootView, R.id.seek);
            previewLayout = (RelativeLayout) Utils.findView(rootView, R.id.rl_preview);
        }
    }

    class SoundFootHolder extends SoundHolder {
        TextView textView;
        ProgressBar progressBar;

        SoundFootHolder(View rootView) {
            super(rootView);
            textView = (TextView) Utils.findView(rootView, R.id.tv_prompt);
            progressBar = (ProgressBar) Utils.findView(rootView, R.id.progress);
        }
    }
}
