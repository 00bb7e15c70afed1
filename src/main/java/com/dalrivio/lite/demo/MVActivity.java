/*
 * Drives an MV album editor screen: it turns the media list passed in the intent into one scene
 * per item, each with a muted, blurred copy of itself as background, and previews them in a
 * VirtualVideo bound to a VirtualVideoView. Menu tabs switch between MV templates, music, filters,
 * subtitles and a draggable album strip, and each change edits mScenes, mMusic or mParamDataImp
 * and then calls reload to rebuild the preview. addDataSource is the shared rebuild step for both
 * preview and export, and it also refills mLayerList, which maps strip positions to timeline
 * times. Player callbacks keep the seek bar, time labels, strip selection and registered position
 * listeners in step, all in milliseconds.
 */
package com.dalrivio.lite.demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MVInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.adapter.AESortMediaAdapter;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.demo.fragment.MusicFactorFragment;
import com.dalrivio.lite.model.LayerInfo;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.MVAEAdapter;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.fragment.FilterFragmentLookupBase;
import com.dalrivio.publik.fragment.MVFragment;
import com.dalrivio.publik.fragment.SubtitleFragment;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.MVWebInfo;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.ui.VoisePlayingIcon;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.ExportHandler;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.RecyclerUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * MV相册页面
 */
public class MVActivity extends LiteBaseActivity implements IVideoEditorHandler, IParamHandler, VideoHandleListener,
        IPlayerCallBack {
    /**
     * Request code for the media picker that appends new clips; onActivityResult matches on it.
     */
    private final int REQUESTCODE_FOR_APPEND = 20;
    /**
     * Position listeners keyed by their hashCode, so the same object registers and unregisters
     * under the same key.
     */
    private final SparseArray<EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<>();
    private RelativeLayout rlEditorMenuAndSubLayout;
    /**
     * Music source labels; tVlists holds them so setTextSelect can highlight exactly one of them.
     */
    private TextView tv_default, tv_network, tv_local, tv_video;
    /**
     * Label picked by the last music source click, highlighted once a music result comes back.
     */
    private TextView selectTv; // 选择类型
    private TextView music_type;
    private TextView mTvMusicName;
    /**
     * 预览布局，包括（水印、视频播放器）
     */
    private PreviewFrameLayout mFramePreview, mPreviewLayout;

    /**
     * Set in initView in the order default, network, local, video.
     */
    private TextView[] tVlists;

    /**
     * 时间线
     */
    private SeekBar seekBarTime;
    private TextView mTvCurTime, mTvTotalTime;
    private ImageView mIvVideoPlayState;
    private VirtualVideoView mVirtualVideoView;
    // 播放音乐时的动态声音
    private VoisePlayingIcon voisePlayingIcon;

    // 各功能页面
    private MVFragment mMVFragment;
    private FilterFragmentLookupBase mFilterFragmentLookup;
    private SubtitleFragment mSubtitleFragment;
    private MusicFactorFragment mMusicFactorFragment;

    private RecyclerView mRvAlbum;
    private LinearLayoutManager mVerticalLayoutManager;

    /**
     * Total preview length in milliseconds, set in onPlayerPrepared; it stays 0 until then, so
     * seekTo clamps every position to 0 before the player is ready.
     */
    private int mDuration = 0;// 总时长
    // 原始输入媒体
    private List<MediaObject> mMediaList;
    // 编辑中的场景
    private List<Scene> mScenes = new ArrayList<Scene>();
    /**
     * Both configurations are read from the SDK service in init and must be set before the first
     * addDataSource call.
     */
    private ExportConfiguration mExportConfig = null;
    private UIConfiguration mUIConfig = null;
    /**
     * Index of the strip item last tapped or restored; the crop result (request 713) replaces the
     * scene at this index.
     */
    private int lastItemId = -1;

    private VirtualVideo mVirtualVideo;
    /**
     * Lazily built editor over the same Scene objects as the preview, handed out by
     * getSnapshotEditor and released by recyclerSnap and onDestroy.
     */
    private VirtualVideo mSnapshotEditor;
    private AESortMediaAdapter mMediaCheckedAdapter;
    /**
     * One entry per scene, rebuilt by addDataSource, holding the timing used to seek to a clip and
     * to find which clip is playing.
     */
    private List<LayerInfo> mLayerList = new ArrayList<>();
    private Music mMusic;

    private FrameLayout mLinearWords;
    /**
     * Opens the media picker in append mode; the result arrives in onActivityResult under
     * REQUESTCODE_FOR_APPEND.
     */
    private final OnClickListener addItemClickListener = v -> {
        SelectMediaActivity.appendMedia(MVActivity.this, true, false, 0, 0, REQUESTCODE_FOR_APPEND);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    /**
     * Drops any chosen music and brings back the MV template's own music, rebuilding the preview
     * and replaying it from the start.
     */
    private OnClickListener musicDefaultClick = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            mMusic = null;
            mTvMusicName.setText(R.string.veliteuisdk_default_music);
            music_type.setText("");
            pause();
            // Passing false keeps the MV music, so addMusic mixes the template audio again.
            mParamDataImp.setRemoveMVMusic(false);
            reload(false);
            seekTo(0);
            start();
            setTextSelect(tv_default);
            onToast(R.string.veliteuisdk_defaulted_music);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    // 网络
    private String musicType;
    /**
     * Opens the cloud music picker only when a network is available; its result also arrives under
     * request code 1000.
     */
    private OnClickListener musicNetworkClick = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (CoreUtils.checkNetworkInfo(MVActivity.this) == 0) {
                onToast(com.dalrivio.publik.R.string.please_open_wifi);
            } else {
                // 设置 云音乐的key、验证信息；
                UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
                // Hands over the type and cloud music addresses plus the authorization info from
                // the UI configuration.
                MoreMusicActivity.onYunMusic(MVActivity.this, true, typeUrl, cloudUrl, uiConfig.mCloudAuthorizationInfo);
                musicType = getString(R.string.veliteuisdk_add_network_music);
                selectTv = tv_network;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    // 本地音乐；==0
    private OnClickListener musiclocalClick = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MoreMusicActivity.initSelect = 0;
            MoreMusicActivity.onLocalMusic(MVActivity.this, true, 1000);
            musicType = getString(R.string.veliteuisdk_local_music);
            selectTv = tv_local;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    // 本地视频==1
    private OnClickListener musicVideoClick = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MoreMusicActivity.initSelect = 1;
            MoreMusicActivity.onLocalMusic(MVActivity.this, true, 1000);
            musicType = getString(R.string.veliteuisdk_local_video_music);
            selectTv = tv_video;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Id of the selected bottom menu; initOnClick sets it to the MV tab before anything else reads
     * it.
     */
    private int mCurrentMenuId;// 编辑菜单当前id；
    /**
     * Closes the panel of the current tab, then opens the panel of the new one; tapping the tab
     * that is already active does nothing.
     */
    private OnClickListener onVerVideoMenuListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (mCurrentMenuId == id) {// 重复点击当前菜单不处理
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (mCurrentMenuId == R.id.rb_music) {
                setViewVisibility(R.id.ll_music, false);
            } else if (mCurrentMenuId == R.id.rb_lottie) {
                setViewVisibility(R.id.fl_ae, false);
            } else if (mCurrentMenuId == R.id.rb_filter) {
                setViewVisibility(R.id.fllter_fragment_container, false);
            } else if (mCurrentMenuId == R.id.rb_word) {
                setViewVisibility(R.id.titlebar_layout, true);
                setViewVisibility(R.id.fl_fragment_container, false);
                setViewVisibility(R.id.rlPlayerBottomMenu, true);
                $(R.id.rlTime).setVisibility(View.VISIBLE);
                setViewVisibility(R.id.llEditorGroups, true);
                removeFragment(mSubtitleFragment);
            } else if (mCurrentMenuId == R.id.rb_album) {
                setViewVisibility(R.id.ll_album, false);
            }

            // Recorded before the open call, because onWord and the player callbacks read
            // mCurrentMenuId.
            mCurrentMenuId = id;
            if (id == R.id.rb_lottie) {
                onMV();
            } else if (id == R.id.rb_music) {
                onMusic();
            } else if (id == R.id.rb_filter) {
                onFilter();
            } else if (id == R.id.rb_word) {
                onWord();
            } else if (id == R.id.rb_album) {
                onAlbum();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 将字幕添加到更新列表
     */
    private void addCaption(VirtualVideo editor) {
        List<CaptionExtObject> list = TempVideoParams.getInstance().getCaptionObjects();
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; ++i) {
                editor.addSubTemplate(list.get(i));
            }
        }
    }

    /**
     * Aspect ratio used by the last preview build; addDataSource compares it with the new ratio to
     * decide whether captions need moving.
     */
    private float nLastPreviewAsp;// 上次预览宽高比
    /**
     * Start offset in seconds added to each clip's running position before it goes into LayerInfo.
     */
    private float off = 0.05f;

    /**
     * Loads all scenes, filter, MV template, captions and music into the editor and returns the
     * aspect ratio to preview with. Each scene's first media keeps its aspect ratio over a blurred
     * background. The running values lag by one clip, so for clips of 3 s and 2 s the entries get
     * (3, 0.05, 0) and then (2, 3.05, 3). The strip adapter is refilled with the same scenes plus
     * a trailing null.
     */
    private float addDataSource(VirtualVideo editor) {
        mLayerList.clear();
        // The local copy is deliberately separate, so the field keeps its base value across
        // rebuilds.
        float off = this.off;
        float startTime = 0;
        float duration = 0;
        List<Scene> list = new ArrayList<Scene>();
        for (Scene scene : mScenes) {
            // Only the first media of a scene is used; every scene built here holds exactly one.
            MediaObject mediaObject = scene.getAllMedia().get(0);
            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
            scene.setBackground(createBlur(mediaObject));
            editor.addScene(scene);
            off += duration;
            startTime += duration;
            duration = mediaObject.getDuration();
            mLayerList.add(new LayerInfo(duration, off, startTime));
            list.add(scene);
        }
        //末尾添加空的item
        list.add(null);
        mMediaCheckedAdapter.addAll(list);
        editor.setEnableTitlingAndSpEffectOuter(mUIConfig.enableTitlingAndSpecialEffectOuter);
        if (lookupConfig != null) {
            try {
                editor.changeFilter(lookupConfig);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        // Without an MV template the preview is square (1); with one, the template's registered
        // ratio is used.
        float nRetAsp = 1;
        int nMVId = mParamDataImp.getMVId();
        if (nMVId != 0) {
            nRetAsp = mParamDataImp.getMVAsp();
            editor.setMV(nMVId);
            mMediaCheckedAdapter.setOrderTime(mLayerList);
        }

        // Only the preview editor repositions captions on a ratio change, since the caption
        // positions belong to the preview view; export editors just receive the captions.
        if (editor == mVirtualVideo) {
            if (nRetAsp != nLastPreviewAsp)
                // 更换比例
                fixCaption(editor, nLastPreviewAsp, nRetAsp);
            addCaption(editor);// 添加字幕到editor
        } else {
            addCaption(editor);// 添加字幕到editor
        }
        addMusic(editor, mMusic);
        return nRetAsp;
    }

    /**
     * Clears the editor's music and adds it back through ExportHandler, honouring the
     * remove-MV-music flag and the current music volume.
     */
    private void addMusic(VirtualVideo editor, Music music) {
        editor.clearMusic();
        ExportHandler.addMusic(editor, music, new ArrayList<>(), mParamDataImp.isRemoveMVMusic(), mParamDataImp,
                mTempAudioVolume);
    }

    /**
     * Clears the adapter's checked item; RecyclerView throws if notified while it is computing a
     * layout, so in that case the refresh is posted to run afterwards.
     */
    private void cancelSelect() {
        mMediaCheckedAdapter.lastCheck = -1;
        if (mRvAlbum.isComputingLayout()) {
            mRvAlbum.post(() -> mMediaCheckedAdapter.notifyDataSetChanged());
        } else {
            mMediaCheckedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the blurred background for a clip: a new object over the same file with the same
     * trim, crop and angles, a fixed filter at strength 0.2, muted, and filling the frame. It
     * returns null if any setter throws InvalidArgumentException.
     */
    private MediaObject createBlur(MediaObject mediaObj) {
        MediaObject obj = null;
        try {
            obj = new MediaObject(this, mediaObj.getMediaPath());
            obj.setTimeRange(mediaObj.getTrimStart(), mediaObj.getTrimEnd());
            obj.setClipRectF(mediaObj.getClipRectF());
            obj.setAngle(mediaObj.getAngle());
            obj.setShowAngle(Utils.getBGShowAngle(mediaObj.getShowAngle()));
            obj.changeFilter(65548, 0.2f);
            obj.setAudioMute(true);// 静音模糊背景
            obj.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private MVWebInfo mDefaultMv = null;

    /**
     * 注册默认MV
     */
    private void defaultMv() {
        String strFile = "mv/bofangqi.zip";
        String strSavePath = new File(PathUtils.getMVPath(), MD5.getMD5(strFile) + ".zip").getAbsolutePath();
        if (!FileUtils.isExist(strSavePath)) {// 先从Assets拷贝到本地
            CoreUtils.assetRes2File(getAssets(), strFile, strSavePath);
        }
        if (FileUtils.isExist(strSavePath)) {// 然后到从本地路径注册
            try {
                MVInfo mvInfo = AlvaZa.registerMV(strSavePath);
                if (mvInfo != null) {
                    mDefaultMv = new MVWebInfo();
                    mDefaultMv.setId(mvInfo.getId(), mvInfo.getAspectRatio());
                    // Registration reports head and tail durations in seconds; MVWebInfo stores
                    // milliseconds.
                    mDefaultMv.setHeadDuration(
                            Utils.s2ms(mvInfo.getHeadDuration()));
                    mDefaultMv.setLastDuration(
                            Utils.s2ms(mvInfo.getLastDuration()));
                    mDefaultMv.setCover("file:///android_asset/mv/cover.png");
                    mDefaultMv.setName(getString(R.string.velite_mv_default));
                    mDefaultMv.setLocalPath(strFile);
                    mParamDataImp.setMVId(mvInfo.getId(),
                            mvInfo.getAspectRatio());
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses and exports through the lite ExportHandler, whose callback fills the export editor
     * through the same addDataSource path as the preview and adds a trailer when one is
     * configured. The output ratio is the preview's width divided by its height; withWatermark
     * comes from the base activity.
     */
    private void export() {
        pause();
        com.dalrivio.lite.ExportHandler exportHandler = new com.dalrivio.lite.ExportHandler(this, editor -> {
            addDataSource(editor);
            ExportConfiguration config = mExportConfig;
            if (config.trailerPath != null) {
                Trailer trailer = new Trailer(config.trailerPath, config.trailerDuration,
                        config.trailerFadeDuration);
                editor.setTrailer(trailer);
            }
        });
        exportHandler.onExport(1.0f * mVirtualVideoView.getVideoWidth() /
                mVirtualVideoView.getVideoHeight(), withWatermark);
    }

    /**
     * 按新的比例重新设置字幕的位置信息
     */
    private void fixCaption(VirtualVideo editor, float lastAspect, float newAspect) {
        int width = 0, height = 0;
        width = mVirtualVideoView.getWidth();
        height = mVirtualVideoView.getHeight();
        if (newAspect > 1) {
            height = (int) ((float) width / newAspect);
        } else {
            width = (int) ((float) height * newAspect);
        }
        Utils.fixCaptionList(editor, mVirtualVideoView, width, height,
                TempVideoParams.getInstance().getWordInfos());
    }

    private String getFormatTime(int time) {
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    private void getSnapshotEditorImp() {
        // Shares the Scene objects with the preview instead of copying them, so the snapshot
        // editor sees the scenes as they are when it is built; recyclerSnap drops it so it can be
        // rebuilt.
        mSnapshotEditor = new VirtualVideo();
        for (Scene scene : mScenes) {
            mSnapshotEditor.addScene(scene);
        }
    }

    /**
     * Reads the SDK configurations, opens the subtitle and font data stores and wraps a copy of
     * each incoming media in its own scene. The copies leave mMediaList untouched by later edits.
     */
    private void init() {
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        mUIConfig = BaseSdkEntry.getSdkService().getUIConfig();
        SubData.getInstance().initilize(this);
        TTFData.getInstance().initilize(this);
        mScenes.clear();
        for (MediaObject mediaObject : mMediaList) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject.copy());
            mScenes.add(scene);
        }
    }

    /**
     * Wires the music buttons and the album strip, selects the MV tab and builds the first
     * preview. It must run after initView and init, because reload needs the player views, mScenes
     * and mUIConfig.
     */
    private void initOnClick() {
        $(R.id.music_default).setOnClickListener(musicDefaultClick);
        $(R.id.music_network).setOnClickListener(musicNetworkClick);
        $(R.id.music_local).setOnClickListener(musiclocalClick);
        $(R.id.music_video).setOnClickListener(musicVideoClick);
        // Fired by the MV template list so that a newly chosen template plays from the start; it
        // is cleared in onDestroy.
        MVAEAdapter.setReStartCallBack(() -> {
            seekTo(0);
            start();
        });
        mRvAlbum = $(R.id.rv_album);
        mMediaCheckedAdapter = new AESortMediaAdapter(Glide.with(this));
        mVerticalLayoutManager = new WrapContentLinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false);
        mRvAlbum.setLayoutManager(mVerticalLayoutManager);
        mMediaCheckedAdapter.setSwipe(true);
        mMediaCheckedAdapter.setOnItemClickListener(new AESortMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onDelete(int position) {
                // A scene is deleted only after confirmation, and only when at least two remain
                // and the index is in range. Otherwise the refusal dialog is shown, except for the
                // trailing add cell whose index equals the scene count, and the strip is redrawn
                // to undo the swipe.
                if (mScenes.size() > 1 && position >= 0 && position < mScenes.size()) {
                    pause();
                    onDelShowAlert(position);
                } else {
                    if (position != mScenes.size()) {
                        onShowAlert();
                    }
                    mMediaCheckedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemImgClick(int position, boolean current, boolean isMedia) {
                Scene scene = mScenes.get(position);
                // A second tap on the selected clip (not flagged current) opens the crop screen
                // for images or videos, with request code 713. Any other tap selects the clip and,
                // unless it is already current, seeks to its start.
                if (lastItemId == position && !current) {
                    if (isMedia) {
                        // 裁剪
                        Scene clipScene = VirtualVideo.createScene();
                        // The crop screen gets a new scene holding the same media object; its
                        // result replaces the scene at lastItemId.
                        clipScene.addMedia(scene.getAllMedia().get(0));
                        ClipVideoImgActivity.startVideoForResult(MVActivity.this, 713, clipScene);
                    }
                } else {
                    lastItemId = position;
                    if (!current) {
                        seekTo(Utils.s2ms(mLayerList.get(position).getSeekTo()));
                    }
                }

            }

            @Override
            public void onLongClick() {
                pause();
            }

            // After a drag the adapter's order becomes the scene order. The trailing null cell is
            // dropped before rebuilding, and the seek to 1 ms moves playback to the start.
            @Override
            public void onMove() {
                pause();
                mScenes.clear();
                mScenes.addAll(mMediaCheckedAdapter.getArrItems());
                mScenes.remove(mScenes.size() - 1);
                reload(false);
                cancelSelect();
                seekTo(1);
            }
        });
        mRvAlbum.setAdapter(mMediaCheckedAdapter);
        RecycItemTouchHelperCallback helperCallback = new RecycItemTouchHelperCallback(mMediaCheckedAdapter, false,
                false);
        // Stops the trailing add cell from being dragged, so the null stays last for onMove to
        // remove.
        helperCallback.setUnEnableLastDrag(true);
        ItemTouchHelper helper = new ItemTouchHelper(helperCallback);
        helper.attachToRecyclerView(mRvAlbum);

        // The MV tab opens first; onMV reads mDefaultMv, which defaultMv has already set.
        mCurrentMenuId = R.id.rb_lottie;
        onMV();

        // 默认音乐
        reload(false);
        start();

        $(R.id.btnSound).setOnClickListener(v -> {
            onSoundFactor();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Finds the views and sets their listeners, creates the preview editor and hooks the player
     * listener. The seek bar uses milliseconds, and stopping a drag selects the strip clip under
     * the thumb.
     */
    private void initView() {
        $(R.id.btn_add).setOnClickListener(addItemClickListener);
        rlEditorMenuAndSubLayout = $(R.id.rlEditorMenuAndSubLayout);
        tv_default = $(R.id.tv_default);
        tv_network = $(R.id.tv_network);
        tv_local = $(R.id.tv_local);
        tv_video = $(R.id.tv_video);
        tVlists = new TextView[]{tv_default, tv_network, tv_local, tv_video};

        music_type = $(R.id.music_type);
        mTvMusicName = $(R.id.tv_music_name);
        mPreviewLayout = $(R.id.rlPreviewLayout);
        mFramePreview = findViewById(R.id.rlPreview);
        voisePlayingIcon = $(R.id.voise_playint_icon);
        mPreviewLayout.setAspectRatio(1.0);
        TextView tvTitle = $(R.id.tvTitle);
        tvTitle.setText(R.string.veliteuisdk_mv_album);
        $(R.id.rb_music).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_lottie).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_filter).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_word).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_album).setOnClickListener(onVerVideoMenuListener);
        initDemoTitleBar(R.string.veliteuisdk_one_key_filming);
        mTvCurTime = $(R.id.tvPlayTime);
        mTvTotalTime = $(R.id.tvTotalTime);
        // Sizes the current-time label to the measured total-time label plus 5 dp, so the row
        // keeps its layout while the time text changes.
        mTvTotalTime.measure(0, 0);
        int timeW = mTvTotalTime.getMeasuredWidth();
        mTvCurTime.setWidth(timeW + CoreUtils.dpToPixel(5));

        mLinearWords = $(R.id.linear_words);

        mIvVideoPlayState = $(R.id.btnPlay);
        mIvVideoPlayState.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        seekBarTime = $(R.id.seekBarTime);

        seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean play = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress is in milliseconds because the bar's max is
                // mDuration, so with a 10 s duration, max 10000 and progress 2500 the seek goes to
                // 2.5 s, which is 2500 ms.
                if (fromUser) {
                    float per = mVirtualVideoView.getDuration() * progress /
                            seekBar.getMax();
                    seekTo(Utils.s2ms(per));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running, so it resumes only if it was playing
                // when the drag began.
                play = isPlaying();
                if (play) {
                    pause();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (play) {
                    start();
                }

                // Raised to at least 1 so a drag to 0 still falls in the first clip. The first
                // layer whose [start, start + duration] range contains the position is selected;
                // at a shared edge the earlier clip wins.
                int seekBarProgress = Math.max(1, seekBar.getProgress());
                for (int i = 0; i < mLayerList.size(); i++) {
                    LayerInfo layerInfo = mLayerList.get(i);
                    int seek = Utils.s2ms(layerInfo.getPreTime());
                    int duration = Utils.s2ms(layerInfo.getDuration());
                    if (seek <= seekBarProgress && seek + duration >= seekBarProgress) {
                        mMediaCheckedAdapter.onClickOpter(i, true, true);
                        mMediaCheckedAdapter.setEdit(true);
                        break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Preview editor built once and reused; reload resets and rebuilds it.
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = $(R.id.epvPreview);
        mVirtualVideoView.setOnPlaybackListener(mPlayViewListener);
        // Tapping the preview toggles playback, but not on the subtitle tab, where taps are left
        // to the caption editor.
        mVirtualVideoView.setOnClickListener(v -> {
            if (mCurrentMenuId != R.id.rb_word) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 删除片段
     *
     * @param mediaPosition 操作的下标
     */
    private void onDelShowAlert(final int mediaPosition) {
        SysAlertDialog.createAlertDialog(
                this,
                getString(R.string.veliteuisdk_sure_delete_mat),
                getString(R.string.veliteuisdk_sure_delete_img_text1)
                        + getString(R.string.veliteuisdk_sure_delete_img_text2), " ", getString(R.string.veliteuisdk_del),
                (di, which) -> {
                    mScenes.remove(mediaPosition);
                    mMediaCheckedAdapter.remove(mediaPosition);
                    reload(false);
                    cancelSelect();
                    if (mediaPosition == mLayerList.size()) {
                        lastItemId = mediaPosition - 1;
                    } else {
                        lastItemId = mediaPosition;
                    }

                    mMediaCheckedAdapter.resetUpdateIndex(lastItemId);
                    seekTo(Utils.s2ms(mLayerList.get(lastItemId).getSeekTo()));

                    di.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                }, getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null, 19).show();
    }

    /**
     * Tells the user the last remaining clip cannot be deleted; the dialog has only a confirm
     * button.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(
                this,
                null,
                " ", getString(R.string.veliteuisdk_refuse_delete_mat_text),
                null,
                null,
                getString(R.string.veliteuisdk_album_dialog_ok), (dialog, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null, 17)
                .show();
    }

    private void onAlbum() {
        setViewVisibility(R.id.ll_album, true);
    }

    /**
     * The filter fragment is created once, and only when the data address is not empty; it is then
     * reused on later visits.
     */
    private void onFilter() {
        setViewVisibility(R.id.fllter_fragment_container, true);
        pause();
        if (!TextUtils.isEmpty(url)) {
            if (mFilterFragmentLookup == null) {
                mFilterFragmentLookup = FilterFragmentLookup.newInstance(url, true);
                mFilterFragmentLookup.setUrl(typeUrl, url);
            }
            changeFragment(R.id.fllter_fragment_container, mFilterFragmentLookup);
        }
    }

    private VisualFilterConfig lookupConfig;

    @Override
    public void changeFilterLookup(VisualFilterConfig lookupConfig, int lookJsonIndex, String extraParams) {
        lookupIndex = lookJsonIndex;
        if (mVirtualVideoView != null) {
            try {
                mVirtualVideo.changeFilter(lookupConfig);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCurrentLookupIndex() {
        return lookupIndex;
    }

    /**
     * Returns null because this screen exposes no single current scene to its fragments.
     */
    @Override
    public Scene getCurrenScene() {
        return null;
    }

    /**
     * Server addresses are built from the system property solnero.server, falling back to a fixed
     * base when it is not set.
     */
    private String url = System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/appData";
    private String typeUrl = " " + System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/typeData";
    private String cloudUrl = " " + System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/cloudMusicData";

    /**
     * Shows the template panel and reuses a single MVFragment, giving it the default template
     * registered at start-up.
     */
    private void onMV() {
        setViewVisibility(R.id.fl_ae, true);
        setViewVisibility(R.id.llEditorGroups, true);
        if (mMVFragment == null) {
            mMVFragment = new MVFragment(true, url, false);

        }
        mMVFragment.setHideBottomBar(true);
        mMVFragment.setDefaultAE(mDefaultMv);
        changeFragment(R.id.fl_ae, mMVFragment);
    }

    private void onMusic() {
        setViewVisibility(R.id.ll_music, true);
    }

    private void onProgress(int nProgresss) {
        seekBarTime.setProgress(nProgresss);
        mTvCurTime.setText(getFormatTime(nProgresss));
    }

    /**
     * Opens the volume panel and keeps the current factors as temporary values, so Cancel can
     * restore them through resetFactor. Music changes go to the chosen Music, or to the MV
     * template audio when there is none; video changes go to the first media of every scene.
     */
    private void onSoundFactor() {
        $(R.id.fragmentParent).setVisibility(View.VISIBLE);
        mMusicFactorFragment = MusicFactorFragment.newInstance();
        mTempVideoFactor = nVideoFactor;
        mTempAudioVolume = nMusicVolume;

        mMusicFactorFragment.setCallback(new MusicFactorFragment.FactorCallback() {
            @Override
            public void onMusicFactor(int nFactor) {
                nMusicVolume = nFactor;
                if (mMusic != null) {
                    mMusic.setMixFactor(nFactor);
                } else {
                    mVirtualVideo.setMVFactor(nFactor);
                }
            }

            @Override
            public void onVideoFactor(int nFactor) {
                nVideoFactor = nFactor;
                for (Scene scene : mScenes) {
                    scene.getAllMedia().get(0).setMixFactor(nFactor);
                }
            }

            @Override
            public void onBGFactor(int nFactor) {
            }

            @Override
            public void onStopTrackingTouch() {
                start();
            }

            @Override
            public int getVideoFactor() {
                return mTempVideoFactor;
            }

            @Override
            public int getMusicFactor() {
                return mTempAudioVolume;
            }

            @Override
            public int getBGFactor() {
                return -1;
            }

            @Override
            public void onSureClick() {
                volumeBack();
            }

            @Override
            public void onCancelClick() {
                volumeBack();
                resetFactor();
            }
        });
        changeFragment(R.id.fragmentParent, mMusicFactorFragment);
        $(R.id.edit_video_layout).setVisibility(View.GONE);
    }

    /**
     * Gives the subtitle editor the whole screen. The snapshot editor and thumbnail cache are
     * released first, and a new SubtitleFragment is created on every visit.
     */
    private void onWord() {
        recyclerSnap();
        setViewVisibility(R.id.titlebar_layout, false);
        setViewVisibility(R.id.rlPlayerBottomMenu, false);
        setViewVisibility(R.id.llEditorGroups, false);
        $(R.id.rlTime).setVisibility(View.GONE);
        setViewVisibility(R.id.fl_fragment_container, true);
        pause();
        mSubtitleFragment = SubtitleFragment.newInstance(url, url, false, true, 1003, null);
        mSubtitleFragment.showPlayMenu(true);
        mSubtitleFragment.setFragmentContainer(rlEditorMenuAndSubLayout);

        mSubtitleFragment.setExMode(true);
        // Audio extraction gets a copy of the scene list, so the fragment cannot change mScenes
        // through it.
        mSubtitleFragment.setExtractAudio(() -> {
            List<Scene> scenes = new ArrayList<>();
            scenes.addAll(mScenes);
            return scenes;
        });
        changeFragment(R.id.fl_fragment_container, mSubtitleFragment);
    }

    /**
     * Sends the position in milliseconds to every registered listener along with the total
     * duration.
     */
    private void notifyCurrentPosition(int progress) {
        for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
            EditorPreivewPositionListener listener =
                    mSaEditorPostionListener.valueAt(i);
            listener.onEditorGetPosition(progress, mDuration);
        }
    }

    // 是否预览标志
    private boolean mIsPreview = false;
    private int mCurrentTime, mPreviewDuration = 0; // 预览结束后回到的时间；预览时长
    private boolean mIsBackStart = false;

    /**
     * Plays a short preview starting at seekTime. A negative currentTime means playback is not
     * returned afterwards; otherwise the player goes back to currentTime when the position reaches
     * previewDuration, which is checked in onGetCurrentPosition.
     */
    @Override
    public void onPreview(int currentTime, int seekTime, int previewDuration) {
        pause();
        setPreview(true);
        if (currentTime < 0) {
            mIsBackStart = false;
        } else {
            mIsBackStart = true;
            mCurrentTime = currentTime;
        }
        mPreviewDuration = previewDuration;
        seekAndScroll(seekTime);
        start();
    }

    /**
     * Frees thumbnails and the snapshot editor; getSnapshotEditor rebuilds the editor on its next
     * call.
     */
    private void recyclerSnap() {
        ThumbNailCache.getInstance().recycle();
        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }
    }

    /**
     * Restores the volumes saved when the panel opened. Values below 0 are clamped to 0.
     */
    private void resetFactor() {
        for (Scene scene : mScenes) {
            MediaObject item = scene.getAllMedia().get(0);
            item.setMixFactor(Math.max(0, mTempVideoFactor));
        }
        if (mMusic != null) {
            mMusic.setMixFactor(Math.max(0, mTempAudioVolume));
        } else {
            mVirtualVideo.setMVFactor(Math.max(0, mTempAudioVolume));
        }
    }

    private void seekAndScroll(int progress) {
        seekTo(progress);
    }

    private void setPreview(boolean flag) {
        mIsPreview = flag;
    }


    @Override
    public boolean isMediaMute() {
        return false;
    }

    /**
     * Matches by equals against the four labels; the given label turns white and the others take
     * the ruler text colour.
     */
    private void setTextSelect(TextView textView) {
        for (int i = 0; i < tVlists.length; i++) {
            if (tVlists[i].equals(textView)) {
                textView.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tVlists[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }
        }
    }

    /**
     * 关闭音量调节页面
     */
    private void volumeBack() {
        $(R.id.edit_video_layout).setVisibility(View.VISIBLE);
        if (mMusicFactorFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mMusicFactorFragment).commitAllowingStateLoss();
            mMusicFactorFragment = null;
        }
        $(R.id.fragmentParent).setVisibility(View.GONE);
    }

    @Override
    public void onBackgroundModeChanged(boolean isTransparent) {

    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Volume factors start at 100; the temp copies hold the values restored by Cancel.
     */
    private int nVideoFactor = 100; // 视频原声音量系数;
    private int nMusicVolume = 100; // 音乐音量系数;
    private int mTempAudioVolume = 100;
    private int mTempVideoFactor = 100;


    @Override
    public void changeAnimation(int resID) {
        SysAlertDialog.showLoadingDialog(this, getString(R.string.veliteuisdk_isloading), false, null);
    }

    @Override
    public void onBackgroundColorChanged(int nColor) {
    }

    private int lookupIndex = 0;

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    /**
     * Player position converted to milliseconds, or 0 once the view is released.
     */
    @Override
    public int getCurrentPosition() {
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    /**
     * Returns 1 rather than 0 when there is no view, which keeps callers that divide by the
     * duration from dividing by zero.
     */
    @Override
    public int getDuration() {
        return mVirtualVideoView == null ? 1 : Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo == null ? null : mVirtualVideo;
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    private IParamDataImp mParamDataImp = new IParamDataImp();

    @Override
    public IParamData getParamData() {
        return mParamDataImp;

    }

    @Override
    public int getPlayerProgress() {
        return mVirtualVideoView != null ? MiscUtils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        if (mSnapshotEditor == null) {
            getSnapshotEditorImp();
        }
        return mSnapshotEditor;
    }

    @Override
    public List<Scene> getSceneList() {
        return null;
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return mLinearWords;
    }

    @Override
    public boolean isPlaying() {
        return this.mVirtualVideoView.isPlaying();
    }

    /**
     * Handles three results: appended media (new scenes at the end, then a seek back to the
     * selected clip), music (request 1000, which replaces the MV music), and cropped media
     * (request 713, which replaces the scene at lastItemId).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_FOR_APPEND && resultCode == RESULT_OK) {
            ArrayList<MediaObject> mediaObjects =
                    data.getParcelableArrayListExtra("extra_media_list");
            for (int i = 0, size = mediaObjects.size(); i < size; ++i) {
                MediaObject mediaObject = mediaObjects.get(i);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                mScenes.add(scene);
            }
            reload(false);
            // The bounds check skips the seek while no clip has been selected (lastItemId -1).
            mMediaCheckedAdapter.resetUpdateIndex(lastItemId);
            if (lastItemId >= 0 && lastItemId < mLayerList.size()) {
                seekTo(Utils.s2ms(mLayerList.get(lastItemId).getSeekTo()));
            }
        } else if (requestCode == 1000) {// 添加音乐
            if (resultCode == RESULT_OK) {
                // The picker reports which tab was used: 0 for local music, 1 for local video;
                // other values keep the label set by the button click.
                int nLocalType = data.getIntExtra("_local_music_type", -1);
                if (nLocalType == 0) {
                    musicType = getString(R.string.veliteuisdk_local_music);
                    selectTv = tv_local;
                } else if (nLocalType == 1) {
                    musicType = getString(R.string.veliteuisdk_local_video_music);
                    selectTv = tv_video;
                }
                // 返回音乐,添加进入视频
                AudioMusicInfo music = data
                        .getParcelableExtra("musicinfo.....");
                Music addMusic = BaseVirtual.createMusic(music.getPath());
                // The picker gives the range in milliseconds; Music takes seconds.
                addMusic.setTimeRange(
                        Utils.ms2s(music.getStart()),
                        Utils.ms2s(music.getEnd()));
                mTvMusicName.setText(music.getName());
                music_type.setText(musicType);
                mMusic = addMusic;
                // Mutes the template music, so only the chosen track is heard.
                mParamDataImp.setRemoveMVMusic(true);
                reload(false);
                seekTo(0);
                setTextSelect(selectTv);
            }
        } else if (requestCode == 713 && data != null) {
            if (resultCode == RESULT_OK) {
                List<MediaObject> list = data
                        .getParcelableArrayListExtra("edit_result");

                MediaObject mediaObject = list.get(0);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                mScenes.set(lastItemId, scene);
            }
            // Rebuilt even when cropping was cancelled, since the request code alone triggers this
            // branch.
            reload(false);
        }
    }

    @Override
    public void onBack() {
        showCancelEditDialog();
    }

    /**
     * Back closes the volume panel when it is open; otherwise it asks whether to discard the edit.
     */
    @Override
    public void onBackPressed() {
        if (mMusicFactorFragment != null) {
            volumeBack();
        } else {
            onBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "MVActivity";
        // Leaves at once if the SDK is not initialized or the intent carries no media, before any
        // view or player exists.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_mv_album);
        mMediaList = getIntent().
                getParcelableArrayListExtra("extra_media_list");
        if (mMediaList == null || mMediaList.size() <= 0) {
            finish();
        } else {
            // Order matters: defaultMv sets the template id and mDefaultMv, initView creates the
            // player, init builds mScenes and reads the configurations, and only then can
            // initOnClick call onMV and reload.
            defaultMv();
            initView();
            init();
            initOnClick();
            showWatermark(mPreviewLayout);
        }
    }

    @Override
    protected void onDestroy() {
        SysAlertDialog.cancelLoadingDialog();
        MVAEAdapter.setReStartCallBack(null);
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }

        TempVideoParams.getInstance().recycle();
        TTFUtils.recycle();
        SubData.getInstance().close();
        TTFData.getInstance().close();
        FilterData.getInstance().close();

        if (mSaEditorPostionListener != null) {
            mSaEditorPostionListener.clear();
        }
        if (mFilterFragmentLookup != null) {
            mFilterFragmentLookup.recycle();
            mFilterFragmentLookup = null;
        }
        mMVFragment = null;
        super.onDestroy();
        ThreadPoolUtils.executeEx(() -> {
            if (mSnapshotEditor != null) {
                synchronized (mSnapshotEditor) {
                    if (mSnapshotEditor != null) {
                        mSnapshotEditor.release();
                        mSnapshotEditor = null;
                    }
                }
            }

        });

    }

    @Override
    public void onExportVideo() {
        export();
    }

    @Override
    protected void onNextClick() {
        pause();
        prepareExport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    /**
     * On the subtitle tab Sure returns to the MV tab; on the filter tab it keeps the fragment's
     * lookup so rebuilds and exports use it; on the other tabs it exports.
     */
    @Override
    public void onSure() {
        if (mCurrentMenuId == R.id.rb_word) {
            pause();
            ((Checkable) $(R.id.rb_lottie)).setChecked(true);
            onVerVideoMenuListener.onClick($(R.id.rb_lottie));
        } else if (mCurrentMenuId == R.id.rb_filter) {
            if (mFilterFragmentLookup != null) {
                lookupConfig = mFilterFragmentLookup.getLookup();
            }
            pause();
        } else {
            export();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // On regaining focus the icon and playing indicator are set to match whether the
            // player is actually playing.
            if (isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    @Override
    public void pause() {
        voisePlayingIcon.stop();
        mVirtualVideoView.pause();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    @Override
    public void registerEditorPostionListener(EditorPreivewPositionListener editorListener) {
        // Keyed by hashCode, so two listeners with equal hash codes share one slot.
        mSaEditorPostionListener.append(editorListener.hashCode(), editorListener);

    }

    @Override
    public void reload(boolean audioOnly) {
        if (audioOnly) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            }
            addMusic(mVirtualVideo, mMusic);
            mVirtualVideo.updateMusic(mVirtualVideoView);
        } else {
            if (mVirtualVideoView == null) return;
            mVirtualVideoView.reset();
            mVirtualVideo.reset();
            mVirtualVideoView
                    .setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
            nLastPreviewAsp = addDataSource(mVirtualVideo);
            mVirtualVideoView.setPreviewAspectRatio(nLastPreviewAsp);
            mFramePreview.setAspectRatio(nLastPreviewAsp);
            try {

                mVirtualVideo.build(mVirtualVideoView);

            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the flag so later rebuilds and exports apply it, then applies it to the current
     * editor at once.
     */
    @Override
    public void removeMvMusic(boolean isShowTip) {
        mParamDataImp.setRemoveMVMusic(isShowTip);
        VirtualVideo editor = getEditorVideo();
        if (editor != null) {
            editor.removeMVMusic(isShowTip);
        }
    }

    @Override
    public void seekTo(int position) {
        position = Math.min(mDuration, Math.max(0, position));
        mVirtualVideoView.seekTo(Utils.ms2s(position));
        onProgress(position);
    }

    @Override
    public void start() {
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
        voisePlayingIcon.start();
    }

    @Override
    public void stop() {
        mVirtualVideoView.stop();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    @Override
    public void unregisterEditorProgressListener(EditorPreivewPositionListener editorListener) {
        // Removes by the same hashCode key used by registerEditorPostionListener.
        mSaEditorPostionListener.remove(editorListener.hashCode());
    }

    @Override
    public void onProportionChanged(float nProportion) {

    }

    @Override
    public void cancel() {

    }

    /**
     * 播放器回调；
     */
    private PlayerControl.PlayerListener mPlayViewListener = new PlayerControl.PlayerListener() {

        @Override
        public void onGetCurrentPosition(float position) {
            int mSeekTimer = Utils.s2ms(position);
            // A preview stops once the position reaches mPreviewDuration; when a return time was
            // given it seeks back there first.
            if (mIsPreview) {
                if (mSeekTimer >= mPreviewDuration) {
                    setPreview(false);
                    if (mIsBackStart) {
                        seekAndScroll(mCurrentTime);
                        mIsBackStart = false;
                    }
                    pause();
                }
            }
            onProgress(mSeekTimer);
            notifyCurrentPosition(mSeekTimer);
            for (int i = 0; i < mLayerList.size(); i++) {
                LayerInfo layerInfo = mLayerList.get(i);
                float seek = Utils.s2ms(layerInfo.getPreTime());
                // A clip is selected when its start falls strictly within 15 ms of the position,
                // so only positions near a clip boundary change the selection; at 5000 ms a clip
                // starting at 4990 ms matches, one starting at 4985 ms does not.
                if (seek < mSeekTimer + 15
                        && seek > mSeekTimer - 15) {
                    mMediaCheckedAdapter.onClickOpter(i, true, true);
                    mMediaCheckedAdapter.setEdit(true);
                    break;
                }
            }

        }

        @Override
        public void onPlayerCompletion() {
            pause();
            onProgress(0);
            seekTo(0);

            cancelSelect();
            RecyclerUtil.smoothRv(0,
                    mVerticalLayoutManager, MVActivity.this);

            for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                EditorPreivewPositionListener listener =
                        mSaEditorPostionListener.valueAt(i);
                listener.onEditorPreviewComplete();
            }
        }

        @Override
        public boolean onPlayerError(int arg1, int arg2) {
            SysAlertDialog.cancelLoadingDialog();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onPlayerPrepared() {
            mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
            TempVideoParams.getInstance().setEditingVideoDuration(mDuration);
            cancelLoading();
            mTvTotalTime.setText(getFormatTime(mDuration));
            seekBarTime.setMax(mDuration);

            int size = mSaEditorPostionListener.size();
            for (int i = 0; i < size; i++) {
                EditorPreivewPositionListener listener =
                        mSaEditorPostionListener.valueAt(i);
                listener.onEditorPrepred();
            }
            // Caption styles are sized from the words container now that the preview has its
            // laid-out size.
            CommonStyleUtils.init(mLinearWords.getWidth(), mLinearWords.getHeight());
            notifyCurrentPosition(
                    Utils.s2ms(mVirtualVideoView.getCurrentPosition()));
            fixWatermarkRect(0);

            // Playback starts automatically after a rebuild only while the MV tab is open; other
            // tabs keep the player paused.
            if (mCurrentMenuId == R.id.rb_lottie) {
                seekTo(0);
                start();
            }
        }

    };
}
