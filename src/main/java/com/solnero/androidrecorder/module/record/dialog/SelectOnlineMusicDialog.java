/*
 * A bottom-sheet list of background-music tracks that can be previewed and then saved into the
 * text-to-voice profile. The adapter sends play-button taps to onClickPlayerBtn, which drives one
 * shared HdExoPlayer and tracks the playing row in mOnlineMusicItem. Player completion, errors and
 * onStop clear that row's playing flag and refresh the list. On show, the row whose name matches
 * the saved music name is selected, and OK writes the chosen row back to ProfileTextToVoiceConfig.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig;
import com.solnero.androidrecorder.data.items.BackgroundSetItem;
import com.solnero.androidrecorder.data.items.OnlineMusicItem;
import com.solnero.androidrecorder.data.usecase.BackgroundDialogUseCase;
import com.solnero.androidrecorder.databinding.DialogSelectOnlineMusicBinding;
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer;
import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.module.record.adapter.SelectOnlineMusicAdapter;
import com.solnero.androidrecorder.network.config.HttpServerProperties;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.view.toast.ToastUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectOnlineMusicDialog
        extends BaseDialog
        implements SelectOnlineMusicAdapter.SelectOnlineMusicAdapterCallback, HdMediaPlayerAListener {
    private final String tag = "SelectOnlineMusicDialog";

    private DialogSelectOnlineMusicBinding binding;

    @NotNull
    private final SelectOnlineMusicAdapter mSelectOnlineMusicAdapter;
    /**
     * Holds the row last started. It is null until the first play, and it is not reset after
     * playback ends.
     */
    private OnlineMusicItem mOnlineMusicItem;
    /**
     * It is built in the field initializer with this dialog as its listener, so completion and
     * error callbacks arrive here.
     */
    @NotNull
    private final HdExoPlayer mMediaPlayer = new HdExoPlayer(this);


    public SelectOnlineMusicDialog(@NotNull Context context) {
        super(context, R.style.dialogsp);

        this.mContext = context;

        mSelectOnlineMusicAdapter = new SelectOnlineMusicAdapter();
        mSelectOnlineMusicAdapter.setCallback(this);
    }

    private void initDialogOkAndCancelListener() {
        binding.tvDialogOk.setOnClickListener(v -> {
            // Edits go into a new BackgroundSetItem built from the stored one.
            // setBackgroundSetItem is reached only when the choice passes the checks below.
            BackgroundSetItem backgroundSetItem = new BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem());

            // get selected item
            int position = mSelectOnlineMusicAdapter.getSelectedPosition();
            // The name and path are taken from the selected row even for row 0. Row 0 means no
            // background music, so both enable flags end up false for it.
            OnlineMusicItem onlineMusicItem = mSelectOnlineMusicAdapter.getList().get(position);
            backgroundSetItem.backgroundMusicExtPath = onlineMusicItem.getExtPath();
            backgroundSetItem.backgroundMusicName = onlineMusicItem.getMusicName();

            // 不添加背景音乐
            if (mSelectOnlineMusicAdapter.getSelectedPosition() == 0) {
                backgroundSetItem.enableBackgroundMusic = false;
                backgroundSetItem.enableAddExtBackgroundMusic = false;
            } else {
                // 添加背景音乐
                backgroundSetItem.enableBackgroundMusic = true;
                backgroundSetItem.enableAddExtBackgroundMusic = true;

                // 声明一个boolean变量，来记录noRes的值
                boolean noRes = TextUtils.isEmpty(backgroundSetItem.backgroundMusicName) || TextUtils.isEmpty(backgroundSetItem.backgroundMusicExtPath);
                if (noRes) {
                    ToastUtils.showTextResId(R.string.please_select_background_music);
                    return;
                }
            }

            ProfileTextToVoiceConfig.getInstance().setBackgroundSetItem(backgroundSetItem);
            // The profile is saved first, then a BackgroundDialogUseCase is put into
            // TransientDataProvider, and only then is the dialog dismissed.
            TransientDataProvider.getInstance().putUseCase(new BackgroundDialogUseCase());

            dismiss();
        });

        binding.tvDialogCancel.setOnClickListener(v -> dismiss());
    }

    private void initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The custom divider drawable is applied only when it resolves. Otherwise
        // DividerItemDecoration keeps its default.
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_select_online_music);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setAdapter(mSelectOnlineMusicAdapter);
    }

    private void notifyAdapterDataSetChanged() {
        if (mSelectOnlineMusicAdapter != null) {
            mSelectOnlineMusicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LOG.e(tag, "dismiss");
    }

    @Override
    public void onClickPlayerBtn(int position, OnlineMusicItem item) {
        // Starting a different track, compared by music name, first clears the previous row's
        // flag, so only one row shows as playing. Tapping the same row skips this and goes to the
        // toggle below.
        if (mOnlineMusicItem != null) {
            if (!mOnlineMusicItem.getMusicName().equals(item.getMusicName())) {
                mOnlineMusicItem.setPlaying(false);
                notifyAdapterDataSetChanged();
            }
        }

        // Downloaded rows play from their save path. Other rows stream from voiceMusicUrl, extPath
        // and musicName joined with no separator added, so any slashes must already be in those
        // strings. In both branches a playing row is stopped, and a stopped row becomes
        // mOnlineMusicItem and starts.
        if (item.isDownloaded()) {
            if (item.isPlaying()) {
                item.setPlaying(false);

                mMediaPlayer.stop(true);
            } else {
                item.setPlaying(true);

                mOnlineMusicItem = item;

                mMediaPlayer.setUrl(item.getSavePath());
                mMediaPlayer.start();
            }
        } else {
            if (item.isPlaying()) {
                item.setPlaying(false);

                mMediaPlayer.stop(true);
            } else {
                item.setPlaying(true);

                mOnlineMusicItem = item;

                String url = HttpServerProperties.voiceMusicUrl + item.getExtPath() + item.getMusicName();
                mMediaPlayer.setUrl(url);
                mMediaPlayer.start();
            }
        }

        // One full refresh after the toggle redraws both the old row and the new one.
        notifyAdapterDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView, initRecyclerView and the click listeners,
        // which all read it.
        binding = DialogSelectOnlineMusicBinding.inflate(getLayoutInflater());

        setFullWidthScreen();
        setDefaultDialogAnim();

        setContentView(binding.getRoot());

        setBottomDialog();

        initRecyclerView(binding.recyclerView);

        initDialogOkAndCancelListener();
    }

    @Override
    public void onHdMediaPlayerACompletion() {
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }

        notifyAdapterDataSetChanged();
    }

    @Override
    public void onHdMediaPlayerAError(String errorMsg) {
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }

        notifyAdapterDataSetChanged();
    }

    @Override
    public void onHdMediaPlayerAStart() {

    }

    @Override
    public void onHdMediaPlayerAPause() {

    }

    @Override
    public void onHdMediaPlayerLoadChanged(boolean isLoading) {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving the screen stops the player only if it is playing, then clears the row flag so
        // that reopening shows no row as playing.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop(true);
        }

        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }

        notifyAdapterDataSetChanged();
        LOG.e(tag, "onStop");
    }

    @Override
    public void show() {
        // super.show() runs first. The selection that follows marks the row matching the saved
        // backgroundMusicName, so reopening shows the current setting.
        super.show();

        BackgroundSetItem backgroundSetItem = ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem();

        String backgroundMusicName = backgroundSetItem.backgroundMusicName;

        // 显示时，先选中已经设置的
        mSelectOnlineMusicAdapter.selectMusic(backgroundMusicName);
    }
}
