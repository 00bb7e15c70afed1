/*
 * Lists audio tracks in a RecyclerView and lets the user preview them with one shared MediaPlayer.
 * The user can trim a range and then pick a track, which is passed on as a SoundInfo. Tapping a
 * row's details area sets playingPosition, which picks the single expanded row; the full bind
 * shows that row's seek bar and play controls and collapses the rest. While a track plays,
 * progressRunnable polls the player on the main looper and sends payload-only updates to the
 * playing row. It also pauses once the position reaches trimEnd. The seek-bar callbacks and the
 * use button share the trimStart and trimEnd fields, so the last trim chosen is what the use
 * button reports.
 */
package com.pelvovik.demo.musicvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExpRangeSeekBar;
import com.pelvovik.ui.RangeSeekBar;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends BaseRVAdapter<MusicListAdapter.ViewHolder> {
    private String tag = "MusicListAdapter";

    /**
     * Index of the expanded, previewing row, or -1 when none is. Both the click handlers and
     * progressRunnable use it as the row to update.
     */
    private int playingPosition = -1;
    private MediaPlayer mediaPlayer;
    private View rootView;
    private ArrayList<Audio> audioList = new ArrayList<>();
    /**
     * When true, getItemCount caps the list at three rows.
     */
    private boolean singleMode = false;
    private Context context;
    private int rangeStart = 0;
    private int rangeEnd = 0;
    /**
     * Current preview window in milliseconds. progressRunnable pauses at trimEnd, and the use
     * button copies both values into SoundInfo.
     */
    private int trimStart = 0;
    private int trimEnd = 0;
    /**
     * Chooses which action button each row shows. 0 and 1 show download, and 2 shows use. Any
     * other value leaves visibility as the recycled view last had it.
     */
    private int mode = -1;
    /**
     * One-shot flag set by pausePlayback. The next payload bind of the playing row switches its
     * icon back to play and clears the flag.
     */
    private boolean resetIcon = false;

    public MusicListAdapter(Context context, boolean singleMode) {
        this.singleMode = singleMode;
        mediaPlayer = new MediaPlayer();
        this.context = context;
    }

    /**
     * Runs only when the player is idle. It prepares the data source synchronously and sets the
     * trim window to the whole track of playingPosition. Then it starts the progress loop. If
     * preparation fails, playingPosition goes back to -1 so no row is treated as playing.
     */
    private void startPlayback(ViewHolder holder) {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.prepare();
                    bindPlayerCallbacks(holder, 0, (int) audioList.get(playingPosition).getDuration());
                    progressHandler.post(progressRunnable);
                } catch (IOException e) {
                    e.printStackTrace();
                    playingPosition = -1;
                }
            }
        }
    }

    /**
     * Saves the trim window and attaches prepare and completion listeners that swap this holder's
     * play and pause icons. The seek-bar callback calls it again with the chosen range, which
     * replaces the listeners and the window.
     */
    private void bindPlayerCallbacks(ViewHolder holder, int start,int end) {
                trimStart = start;
                trimEnd = end;

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        holder.playButton.setImageResource(R.drawable.btn_edit_pause);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (holder != null) {
                            holder.playButton.setImageResource(R.drawable.btn_edit_play);
                        }
                    }
                });
            }

    //加载图片
    private Bitmap loadCoverBitmap(String path) {
        // Returns a 120 by 120 pixel cover. The embedded artwork is used when present; otherwise
        // the ve_default drawable is used. An empty path or any failure returns null. The
        // retriever is released in every case.
        Bitmap cover = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!TextUtils.isEmpty(path)) {
                retriever.setDataSource(path);
                byte[] data = retriever.getEmbeddedPicture();
                if (data != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    float width = 120f;
                    float height = 120f;
                    Matrix matrix = new Matrix();
                    // X and Y are scaled separately, so the aspect ratio is not kept. For example,
                    // a 600 by 300 picture gets scales of 0.2 and 0.4 and becomes 120 by 120.
                    matrix.postScale(width / bitmapWidth, height / bitmapHeight);
                    cover = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ve_default);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    float width = 120f;
                    float height = 120f;
                    Matrix matrix = new Matrix();
                    matrix.postScale(width / bitmapWidth, height / bitmapHeight);
                    cover = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            cover = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cover;
    }

    private Audio getAudio(int position) {
        return audioList.get(position);
    }

    public String formatTime(int totalDuration) {
        return DateTimeUtils.formatTime(totalDuration, true, true);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty list leaves the holder untouched.
        if (audioList.size() < 1) {
            return;
        }
        Audio audio = audioList.get(position);
        int value = mode;
        if (value == 0) {
            holder.useButton.setVisibility(View.INVISIBLE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else if (value == 1) {
            holder.useButton.setVisibility(View.INVISIBLE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else if (value == 2) {
            holder.useButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.INVISIBLE);
        }

        // The cover is decoded from the track's source on every full bind, on the thread that
        // calls bind.
        holder.coverImage.setImageBitmap(loadCoverBitmap(audio.getUrl()));
        holder.nameText.setText(audio.getTitle());
        holder.singerText.setText(audio.getArtist());
        holder.totalTimeText.setText(formatTime((int) audio.getDuration()));
        //当前播放项显示操作区，其余项隐藏
        if (playingPosition != -1 && playingPosition == position) {
            holder.operationLayout.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            if (holder.rangeSeekBar != null) {
                holder.rangeSeekBar.setDuration((int) audioList.get(playingPosition).getDuration());
                holder.rangeSeekBar.setHandleValue(0, (int) audioList.get(playingPosition).getDuration());
                holder.rangeSeekBar.resetProgress();
                holder.rangeSeekBar.setAutoScroll();
                holder.rangeSeekBar.canTouchRight();
            }
        } else {
            holder.operationLayout.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind. Payload 0, sent by pausePlayback and progressRunnable,
        // only refreshes the playing row's progress, time label and, once, its play icon. Both
        // paths then fall through to reattach every click listener with this call's position.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (playingPosition == position) {
                holder.rangeSeekBar.setProgress(currentProgress);
                holder.playTimeText.setText(formatTime(currentProgress));
                if (resetIcon) {
                    resetIcon = false;
                    holder.playButton.setImageResource(R.drawable.btn_edit_play);
                }
            }
        }

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                holder.downloadButton.setVisibility(View.INVISIBLE);
                holder.useButton.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Toggles the shared player. Pausing also stops the progress loop, and resuming
                // restarts it.
                if (mediaPlayer.isPlaying()) {
                    // 暂停播放
                    progressHandler.removeCallbacks(progressRunnable);
                    mediaPlayer.pause();
                    holder.playButton.setImageResource(R.drawable.btn_edit_play);
                } else {
                    // 播放暂停的音乐
                    mediaPlayer.start();
                    progressHandler.post(progressRunnable);
                    holder.playButton.setImageResource(R.drawable.btn_edit_pause);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });



        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Tapping the expanded row pauses it and collapses it. pausePlayback runs while
                // playingPosition still names that row, so its payload update reaches it. Tapping
                // another row reloads the player with that row's URL and starts the preview.
                if (playingPosition == position) {//再次点击当前项则停止
                    pausePlayback();
                    playingPosition = -1;
                } else {
                    // 进入编辑模式（显示seekbar等）
                    playingPosition = position;
                    //播放
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(audioList.get(playingPosition).getUrl());
                        startPlayback(holder);
                        holder.playButton.setImageResource(R.drawable.btn_edit_pause);
                    } catch (IOException e) {
                        e.printStackTrace();
                        playingPosition = -1;
                    }
                }
                // The full refresh expands the new playing row and collapses the one that was open
                // before.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar RangeSeekBar, int minIndex, int maxIndex) {
                // The handle values are stored as the new trim window, so progressRunnable now
                // pauses at maxIndex and the use button reports this range.
                rangeStart = minIndex;
                rangeEnd = maxIndex;
                trimStart = rangeStart;
                trimEnd = rangeEnd;
                bindPlayerCallbacks(holder, trimStart, trimEnd);

            }

            @Override
            public void onActionDown(int current) {
                progressHandler.removeCallbacks(progressRunnable);
                mediaPlayer.pause();
                holder.playButton.setImageResource(R.drawable.btn_edit_play);
            }

            @Override
            public void onPlay(int current) {
                mediaPlayer.seekTo(current);
                mediaPlayer.start();
                holder.playButton.setImageResource(R.drawable.btn_edit_pause);
                progressHandler.post(progressRunnable);
            }
        });

        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Picking a row other than the playing one drops the previewed trim. For example,
                // if row 5 played with trim 1000 to 5000 and row 2 is picked, row 2 is sent as 0
                // to its own duration.
                if (playingPosition != position) {
                    trimStart = 0;
                    trimEnd = 0;
                }
                if (trimEnd == 0) {
                    trimEnd = (int) getAudio(position).getDuration();
                }
                // This fallback applies only when the list duration is also 0; then the end comes
                // from the player's loaded source.
                if (trimStart == trimEnd && trimEnd == 0) {
                    trimEnd = mediaPlayer.getDuration();
                }
                SoundInfo info = new SoundInfo();
                info.setId(Utils.getRandomId());
                info.setPath(getAudio(position).getUrl());
                info.setTrimTime(trimStart, trimEnd);
                // The player is paused and the SoundInfo delivered only when a listener is set.
                if (itemClickListener != null) {
                    mediaPlayer.pause();
                    itemClickListener.onItemClick(position, info);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_list_layout, parent, false);
        return new ViewHolder(rootView);
    }

    public void pausePlayback() {
        if (mediaPlayer != null) {
            resetIcon = true;
            mediaPlayer.pause();
            // Payload 0 makes the playing row take the partial bind path, so only its progress and
            // icon change.
            notifyItemChanged(playingPosition,0);
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // In singleMode the count is at most 3.
        return singleMode ? Math.min(3, audioList.size()) : audioList.size();
    }


    public void setAudioList(ArrayList<Audio> audioList) {
        // The old list is cleared only when a different list comes in. After this call the adapter
        // holds the caller's list itself, so later changes the caller makes to it show up here.
        if (this.audioList != audioList) {
            this.audioList.clear();
        }
        this.audioList = audioList;
        notifyDataSetChanged();
    }

    private Handler progressHandler = new Handler(Looper.getMainLooper());
    private int currentProgress = 0;
    /**
     * Runs on the main looper. It reads the position in milliseconds and pauses at or after
     * trimEnd. Pausing stops the loop, because the repost every 16 ms happens only while the
     * player still plays. Every pass ends with a payload update of the playing row.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            currentProgress = mediaPlayer.getCurrentPosition();
           if(currentProgress>=trimEnd){
               pausePlayback();
           }
            if (mediaPlayer.isPlaying()) {
                progressHandler.postDelayed(this, 16);
            }
            notifyItemChanged(playingPosition,0);
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout detailsLayout;
        ImageView coverImage;
        ImageView playButton;
        ImageView downloadButton;
        TextView nameText;
        TextView singerText;
        TextView totalTimeText;
        TextView playTimeText;
        ExpRangeSeekBar rangeSeekBar;
        Button useButton;
        LinearLayout operationLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Initialize UI elements here
            detailsLayout = itemView.findViewById(R.id.llMusicDetails);
            coverImage = itemView.findViewById(R.id.image);
            playButton = itemView.findViewById(R.id.ivPlay);
            downloadButton = itemView.findViewById(R.id.ivDownload);
            nameText = itemView.findViewById(R.id.tvMusicName);
            singerText = itemView.findViewById(R.id.tvSinger);
            totalTimeText = itemView.findViewById(R.id.tvTotalTime);
            playTimeText = itemView.findViewById(R.id.tvPlayTime);
            useButton = itemView.findViewById(R.id.btnUse);
            rangeSeekBar = itemView.findViewById(R.id.mrangseekbar);
            operationLayout = itemView.findViewById(R.id.llOperation);
            // The seek-bar handle is decoded from ic_bar_handle for each new holder, using the
            // adapter's context.
            rangeSeekBar.setHandle(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bar_handle));

        }
    }
}
