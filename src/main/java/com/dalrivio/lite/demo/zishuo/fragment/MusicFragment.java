/*
 * Lets the user pick a soundtrack from one of four sources: the default music, online music, local
 * audio, or the audio of a local video. It reports each choice to a host OnMusicListener. When the
 * view is created, it looks up the views, asks the listener for the starting MusicInfo, falls back
 * to a default entry, and repaints the menu. The online, local and video buttons launch a
 * MoreMusicActivity picker with distinct request codes. onActivityResult maps the code back to a
 * MusicType, builds a Music limited to the returned start and end, and hands it to changeMusic.
 * changeMusic stores the new MusicInfo, repaints, and notifies the listener. setMusicListener has
 * to be called before the view is created, or the initial music and playing icon are not taken
 * from the host.
 */
package com.dalrivio.lite.demo.zishuo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.zishuo.bean.MusicInfo;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.ui.VoisePlayingIcon;
import com.dalrivio.publik.utils.Utils;

/**
 * 选择配乐
 */
public class MusicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host callback that supplies the initial music and play state, and receives every change and
     * the confirm action. Every use is null-checked, so the fragment still runs without one.
     */
    private OnMusicListener mListener;
    private MusicInfo mMusicInfo;
    private TextView mTvMusicName, mTvMusicType;
    private TextView mTvDefault, mTvNetwork, mTvLocal, mTvVideo;
    /**
     * onActivityResult tells which picker returned only by these request codes, so they must stay
     * distinct.
     */
    private static final int REQUEST_MUSIC_LOCAL = 1000;
    private static final int REQUEST_MUSIC_VIDEO = 1001;
    private static final int REQUEST_MUSIC_INTERNET = 1002;
    private VoisePlayingIcon mPlayingIcon;

    //初始化
    private void init() {
        initView();
        // onPlayerPauseUI runs after initView so that mPlayingIcon is already assigned. With no
        // listener, mMusicInfo stays null and the default entry below takes over.
        if (mListener != null) {
            mMusicInfo = mListener.getInitMusic();
            onPlayerPauseUI();
        }
        // Also covers a listener whose getInitMusic returns null.
        if (mMusicInfo == null) {
            mMusicInfo = new MusicInfo(null, getString(R.string.veliteuisdk_default_music), MusicInfo.MusicType.DEFAULT);
        }
        onShowMenu();
    }

    private void initView() {
        TextView textView = $(R.id.tvBottomTitle);
        textView.setText(getString(R.string.music));
        textView.setVisibility(View.VISIBLE);
        View ivCancel = $(R.id.ivCancel);
        // The cancel button is hidden, so the confirm button (routed through onBackPressed) or the
        // back action is the way out.
        ivCancel.setVisibility(View.GONE);
        $(R.id.ivSure).setOnClickListener(this);

        mPlayingIcon = $(R.id.voise_playint_icon);

        mTvMusicType = $(R.id.music_type);
        mTvMusicName = $(R.id.tv_music_name);

        mTvDefault = $(R.id.tv_default);
        mTvNetwork = $(R.id.tv_network);
        mTvLocal = $(R.id.tv_local);
        mTvVideo = $(R.id.tv_video);

        $(R.id.music_default).setOnClickListener(this);
        $(R.id.music_network).setOnClickListener(this);
        $(R.id.music_local).setOnClickListener(this);
        $(R.id.music_video).setOnClickListener(this);
    }

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    //显示
    private void onShowMenu() {
        // Without a context, for example when the fragment is detached, nothing is repainted.
        // Otherwise all four labels are reset to the normal color and only the current source is
        // turned white. For example, LOCAL highlights tv_local and shows the local-music label.
        Context context = getContext();
        if (context != null) {
            int color = ContextCompat.getColor(context, R.color.veliteuisdk_ruler_text_color);
            mTvDefault.setTextColor(color);
            mTvNetwork.setTextColor(color);
            mTvLocal.setTextColor(color);
            mTvVideo.setTextColor(color);
            if (mMusicInfo == null) {
                mMusicInfo = new MusicInfo(null, getString(R.string.veliteuisdk_default_music), MusicInfo.MusicType.DEFAULT);
            }
            if (mMusicInfo.getMusicType() == MusicInfo.MusicType.NETWORK) {
                mTvNetwork.setTextColor(Color.WHITE);
                mTvMusicType.setText(R.string.veliteuisdk_add_network_music);
            } else if (mMusicInfo.getMusicType() == MusicInfo.MusicType.LOCAL) {
                mTvLocal.setTextColor(Color.WHITE);
                mTvMusicType.setText(R.string.veliteuisdk_local_music);
            } else if (mMusicInfo.getMusicType() == MusicInfo.MusicType.VIDEO) {
                mTvVideo.setTextColor(Color.WHITE);
                mTvMusicType.setText(R.string.veliteuisdk_local_video_music);
            } else {
                mTvDefault.setTextColor(Color.WHITE);
                mTvMusicType.setText("");
            }
            mTvMusicName.setText(mMusicInfo.getMusicName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current music untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // An unrecognised request code falls through as DEFAULT.
            MusicInfo.MusicType musicType = MusicInfo.MusicType.DEFAULT;
            if (requestCode == REQUEST_MUSIC_INTERNET) {
                musicType = MusicInfo.MusicType.NETWORK;
            } else if (requestCode == REQUEST_MUSIC_LOCAL) {
                musicType = MusicInfo.MusicType.LOCAL;
            } else if (requestCode == REQUEST_MUSIC_VIDEO) {
                musicType = MusicInfo.MusicType.VIDEO;
            }
            AudioMusicInfo audioInfo = data.getParcelableExtra("musicinfo.....");
            if (audioInfo != null) {
                Music music = BaseVirtual.createMusic(audioInfo.getPath());
                // The picker's start and end, passed through Utils.ms2s, bound the part of the
                // track that is used.
                music.setTimeRange(Utils.ms2s(audioInfo.getStart()), Utils.ms2s(audioInfo.getEnd()));
                changeMusic(music, audioInfo.getName(), musicType);
            }
        }
    }

    //改变音乐
    private void changeMusic(Music music, String musicName, MusicInfo.MusicType musicType) {
        // The default button calls this with null music and a null name. That yields
        // MusicInfo(null, default name, DEFAULT), and an empty name from a picker also becomes the
        // default name.
        if (musicType == null) {
            musicType = MusicInfo.MusicType.DEFAULT;
        }
        if (TextUtils.isEmpty(musicName)) {
            musicName = getString(R.string.veliteuisdk_default_music);
        }
        mMusicInfo = new MusicInfo(music, musicName, musicType);
        onShowMenu();
        if (mListener != null) {
            mListener.onChangeMusic(mMusicInfo);
        }
    }


    @Override
    public int onBackPressed() {
        // With a listener, back and confirm both end in onClickSure and report RESULT_OK.
        // Otherwise the BaseFragment handling applies.
        if (mListener != null) {
            mListener.onClickSure();
            return Activity.RESULT_OK;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = inflater.inflate(R.layout.veliteuisdk_fragment_anim_music, container,
                false);
        // init must run after mRoot is inflated, because every view lookup in initView depends on
        // it.
        init();
        return mRoot;
    }

    @Override
    public void onPlayerPauseUI() {
        // Mirrors the listener's isPlayStart on the icon. With no listener, or before the view is
        // built, the icon is left as it is.
        if (mPlayingIcon != null) {
            if (mListener != null) {
                if (mListener.isPlayStart()) {
                    mPlayingIcon.start();
                } else {
                    mPlayingIcon.stop();
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivSure) {
            // Confirm shares the back-press path, so both notify the listener the same way.
            onBackPressed();
        } else if (id == R.id.music_default) {
            changeMusic(null, null, MusicInfo.MusicType.DEFAULT);
        } else if (id == R.id.music_network) {
            // The online picker receives the category URL, list URL and authorization info from
            // the SDK's UI configuration.
            UIConfiguration config = BaseSdkEntry.getSdkService().getUIConfig();
            String onlineType = config.newCloudMusicTypeUrl;
            String onlineList = config.newCloudMusicUrl;
            MoreMusicActivity.onYunMusic(getContext(), true, onlineType, onlineList,
                    config.mCloudAuthorizationInfo, REQUEST_MUSIC_INTERNET);

        } else if (id == R.id.music_local) {
            // Both local buttons open the same picker. They differ only in the static initSelect
            // value, which must be set before launching, and in the request code.
            MoreMusicActivity.initSelect = 0;
            MoreMusicActivity.onLocalMusic(getContext(), true, REQUEST_MUSIC_LOCAL);
        } else if (id == R.id.music_video) {
            MoreMusicActivity.initSelect = 1;
            MoreMusicActivity.onLocalMusic(getContext(), true, REQUEST_MUSIC_VIDEO);
        }
        // Every click is sent to the analytics click tracker, including clicks on confirm.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * onChangeMusic gets the new MusicInfo after each change; isPlayStart drives the playing icon;
     * getInitMusic seeds the menu; onClickSure is the confirm action.
     */
    public interface OnMusicListener {
        void onChangeMusic(MusicInfo musicInfo);

        boolean isPlayStart();

        MusicInfo getInitMusic();

        void onClickSure();
    }

    public void setMusicListener(OnMusicListener listener) {
        this.mListener = listener;
    }
}
