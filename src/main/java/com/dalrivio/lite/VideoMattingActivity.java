/*
 * Edits a single video shown over a solid green backdrop: the user can swap the backdrop for a
 * catalogue image, a picked image or video, or plain green, pick background music, and balance the
 * volumes of the clip, the backdrop and the music. Setup runs in a fixed order. initView reads the
 * media list, init builds the scene and player, loadData fills the backdrop list, and initVolume
 * wires the sound button. Every edit changes the shared mScene, mMusic or mCollageInfos and then
 * updates or rebuilds the one VirtualVideo. Draggable overlays are kept as CollageInfo entries
 * with a DragMediaView on top of the preview, and their drag, rotate and flip changes are written
 * back to the overlay's MediaObject. Export and reload both rebuild a VirtualVideo from the same
 * state through addDataSource.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.adapter.MattingBgAdapter;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.demo.fragment.MusicFactorFragment;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.analyzer.AnalyzerManager;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.ExtSceneParam;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.MediaAnimParam;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.ui.DragBorderLineView;
import com.dalrivio.publik.ui.DragMediaView;
import com.dalrivio.publik.ui.HighLightSeekBar;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.MediaAnimHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen controller built on LiteBaseActivity, which supplies $, initDemoTitleBar, changeFragment,
 * prepareExport and the export hooks used here.
 */
public class VideoMattingActivity extends LiteBaseActivity {
    /**
     * Request code for the media picker opened from backdrop slot 0, handled in onActivityResult.
     */
    public static final int REQUESTCODE_FOR_BG = 878;
    /**
     * Request code for the local-music and video-audio pickers. Network music is opened without
     * it.
     */
    private static final int REQUSET_MUSICEX = 1000;
    private TextView mCurTime, mTotalTime, selectTv;
    private ImageView btnSound, btnPlay;
    private HighLightSeekBar mSeekBar;
    private DragBorderLineView mDragBorderLineView;
    private DragMediaView dragView;
    private ExtTextView btnBg, btnMusic;
    private VirtualVideo mVirtualVideo;
    private TextView mTvMusicName, tv_default, tv_network, tv_local, tv_video, music_type;
    private VirtualVideoView mVirtualVideoView;
    private RecyclerView mRvBg;
    private MattingBgAdapter mImgAdapter;
    /**
     * Paths passed in under "extra_media_list". Only the first is used, as the main clip and as
     * the source for copied overlays.
     */
    private List<String> mPathList;
    /**
     * Holds only mScene, so the analyzer can take it as a list at export.
     */
    private List<Scene> mSceneList = new ArrayList<>();
    private Scene mScene;
    private Music mMusic;
    /**
     * Backdrop state stored as mScene's tag: colour, blur and background path, which setStyle
     * keeps in step with the real background.
     */
    private ExtSceneParam mParam;
    private int previewWidth;
    private int previewHeight;
    /**
     * Endpoint from which SortModel loads the backdrop catalogue. The system property
     * solnero.server can override its host.
     */
    private String mDataUrl = System.getProperty("solnero.server", "http://files.example") + "/filemanage2/public/filemanage/file/appData";
    private SortModel mSortModel;
    private ArrayList<IStyle> mImageList = new ArrayList<>();
    /**
     * Duration of the built video as returned by getDuration. It sets the seek bar range and caps
     * every overlay's time range.
     */
    private float mToTime = 0;
    /**
     * Width in pixels of the current keyframe's un-rotated box, set by initDragViewByAnim.
     * fixAnimPointF divides the dragged width by it to get a scale.
     */
    private float lastLinePx = 0;
    private TextView[] tVlists;
    private String musicType;
    /**
     * Keyframe shown at the last play position, chosen in initDragViewByAnim and read again by
     * fixAnimPointF.
     */
    private int nFrameIndex = 0;
    /**
     * True from the start of export until it is cancelled. While it is true, onResume leaves the
     * player position alone.
     */
    private boolean isExport = false;
    /**
     * Backdrop list position last applied, which is -1 until data arrives. A cancelled media pick
     * restores the adapter's check to it.
     */
    private int nLastBgIndex = -1;
    /**
     * Path handed to the adapter on MSG_SS.
     */
    private String snapPath = null;
    /**
     * The image or video backdrop now set on mScene, or null for a plain colour. onVolumeClick
     * reads it to decide whether a backdrop volume exists.
     */
    private MediaObject bgMediaObject = null;
    protected FrameLayout mLinearWords;
    /**
     * What handler messages mean: MSG_THUMB opens the drag editor, MSG_SEEKTO seeks to the saved
     * position, and MSG_SS pushes snapPath to the adapter.
     */
    private final int MSG_THUMB = 120, MSG_SEEKTO = 121, MSG_SS = 122;
    /**
     * mCollMediaObject is the overlay last added by onMixItemAdd, and fixAnimPointF edits its
     * keyframes. mMediaObject is the scene's main clip, whose angle isLand reads.
     */
    private MediaObject mCollMediaObject, mMediaObject;
    /**
     * The overlay now under edit. The delete, flip and drag paths act on it, and copy clears it so
     * that a new entry is made.
     */
    private CollageInfo mCurrentCollageInfo;
    /**
     * Every overlay that CollageManager loads into the video on build, reload and export.
     */
    private ArrayList<CollageInfo> mCollageInfos = new ArrayList<>();


    /**
     * Rotation from the drag view with its sign flipped, matching the -showAngle that
     * initDragViewByRect passes in.
     */
    private float mAngle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velite_activity_video_matting);
        // initView finishes the activity when no media path was passed, so each stage checks
        // isFinishing before going on and never touches an empty list.
        initView();
        if (isFinishing()) {
            return;
        }
        init();
        if (isFinishing()) {
            return;
        }
        loadData();
        initVolume();
    }

    /**
     * Messages run on the main thread. Each case calls straight into the UI or player code, so
     * delayed posts stay safe until onDestroy removes them.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_THUMB:
                    onEditDrag();
                    break;
                case MSG_SEEKTO:
                    onSeekTo(mLastPlayPostion);
                    break;
                case MSG_SS:
                    mImgAdapter.setPath(snapPath);
                    break;
            }
            return false;
        }
    });

    /**
     * Asks SortModel for catalogue group "0". Its onData callback rebuilds the adapter list, and
     * the other callbacks do nothing.
     */
    private void loadData() {
        mSortModel = new SortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
            }

            @Override
            public void onData(List list, String sortId) {
                if (null == mImageList) {
                    mImageList = new ArrayList<>();
                } else {
                    mImageList.clear();
                }

                IStyle istyle = new IStyle();
                istyle.setDrawableId(R.drawable.vepub_icon_48_music);
                istyle.setName(getString(R.string.veliteuisdk_local));
                IStyle istyle1 = new IStyle();
                istyle1.setDrawableId(R.drawable.vepub_green);
                istyle1.setName(getString(R.string.veliteuisdk_transparent));
                mImageList.add(istyle);
                mImageList.add(istyle1);
                // Two fixed entries come first: position 0 opens the media picker and position 1
                // is the green colour. The catalogue follows in reverse order, and
                // Collections.reverse reorders the caller's list in place. The adapter then checks
                // position 1, because green is the colour init sets. With three catalogue items
                // the list holds five entries.
                Collections.reverse(list);
                mImageList.addAll((List<IStyle>) list);
                // 设默认值
                mImgAdapter.addAll(mImageList, nLastBgIndex = 1);
                if (mImageList.size() <= 2) {
                    onFailed();
                }
            }

            @Override
            public void onSuccess(List tList) {

            }

            @Override
            public void onFailed() {
            }
        }, null, mDataUrl, "scale");
        mSortModel.getBackgroundData("0");
    }

    /**
     * Builds the one scene from the first path. A path that addMedia rejects finishes the activity
     * before anything uses the scene.
     */
    private void init() {
        mVirtualVideo = new VirtualVideo();
        mScene = new Scene();
        try {
            mScene.addMedia(mPathList.get(0));
            mSceneList.add(mScene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Reuses an ExtSceneParam already in the tag, or else attaches a new one, so that mParam
        // and the tag always point to the same object.
        Object param = mScene.getTag();
        if (param instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) param;
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }

        // The green is set on both the scene and mParam so that the rendered backdrop and the
        // saved parameters match the default entry checked in the list.
        mScene.setBackground(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
        mParam.setColor(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));

        try {
            // Blending is turned on for the main clip before build. If build throws, the error is
            // only logged and the activity stays open.
            mVirtualVideo.addScene(mScene);
            // mMediaObject is the main clip; isLand reads its angle.
            mMediaObject = mScene.getAllMedia().get(0);
            mMediaObject.setBlendEnabled(true);
            AnalyzerManager.getInstance().extraMedia(mScene, false);
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

        // The seek bar runs on the same millisecond scale as onGetCurrentPosition, which
        // multiplies seconds by 1000.
        mToTime = mVirtualVideo.getDuration();
        int curduration = Utils.s2ms(mToTime);

        mTotalTime.setText(DateTimeUtils.stringForMillisecondTime(curduration, true, true));
        mSeekBar.setMax(curduration);

    }

    /**
     * Exits early with finish when the intent has no media list, which onCreate then sees through
     * isFinishing.
     */
    private void initView() {
        initDemoTitleBar(R.string.veliteuisdk_video_matting);
        mPathList = getIntent().getStringArrayListExtra("extra_media_list");
        if (null == mPathList || mPathList.size() <= 0) {
            finish();
            return;
        }
        $(R.id.btnSound).setVisibility(View.VISIBLE);
        mCurTime = $(R.id.tvCurTime);
        mTotalTime = $(R.id.tvTotalTime);
        tv_default = $(R.id.tv_default);
        tv_network = $(R.id.tv_network);
        tv_local = $(R.id.tv_local);
        tv_video = $(R.id.tv_video);
        mTvMusicName = $(R.id.tv_music_name);
        music_type = $(R.id.music_type);
        tVlists = new TextView[]{tv_default, tv_network, tv_local, tv_video};
        mVirtualVideoView = $(R.id.epvPreview);

        btnBg = $(R.id.btnBackground);
        btnBg.setSelected(true);
        btnMusic = $(R.id.btnMusic);
        btnPlay = $(R.id.btnPlay);
        mSeekBar = $(R.id.sbEditor);
        mRvBg = $(R.id.recyclerView);
        mDragBorderLineView = $(R.id.dblView);

        mLinearWords = $(R.id.linear_words);
        // The listener returns false, so touches pass on to the drag views inside this layout.
        mLinearWords.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                playVideo();
                fixWatermarkRect();
            }

            @Override
            public void onGetCurrentPosition(float v) {
                // Player seconds become milliseconds for the seek bar: 3.25 gives 3250. setCurTime
                // then saves 3 as the whole-second position.
                int position = (int) (v * 1000);
                setCurTime(position);
                mSeekBar.setProgress(position);
            }

            // At the end of playback the position resets to 0 and seeks to the start. A second
            // seek to mLastPlayPostion, still 0 at that point, follows 500 ms later through the
            // handler.
            @Override
            public void onPlayerCompletion() {
                mLastPlayPostion = 0;
                pauseVideo();
                setCurTime(0);
                onSeekTo(0);
                mSeekBar.setProgress(0);
                // This delayed seek is removed in onDestroy if the screen closes first.
                mHandler.sendEmptyMessageDelayed(MSG_SEEKTO, 500);
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(VideoMattingActivity.this, "", getString(R.string.veliteuisdk_preview_error), getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }
        });
        btnBg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onMusic();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mVirtualVideoView.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Only user drags seek. Progress set by the playback listener would otherwise seek the
        // player to where it already is.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds and onSeekTo gets whole seconds: 2750 becomes 2.
                    onSeekTo((int) ((progress * 1.0f) / 1000));
                    setCurTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pauseVideo();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBg.setLayoutManager(linearLayoutManager);
        // Clicks pause playback first so the preview does not run while the backdrop changes.
        mImgAdapter = new MattingBgAdapter(this, Glide.with(this));
        // Position 0 opens the media picker, 1 restores the green colour, and any other position
        // uses the item's local path, downloaded from its file url first when it is not there. An
        // item with no local path still becomes the last index but leaves the background unchanged.
        mImgAdapter.setOnItemClickListener((OnItemClickListener<IStyle>) (position, item) -> {
            if (mVirtualVideoView.isPlaying()) {
                pauseVideo();
            }
            // setStyle(null) must run before the green is set, because setStyle resets mParam's
            // colour to -1 and drops the background. The second updateScene then shows the green.
            if (1 == position) {
                nLastBgIndex = position;
                setStyle(null);
                mScene.setBackground(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
                mParam.setColor(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
                mVirtualVideo.updateScene(mScene, true);
            } else if (0 == position) {
                SelectMediaActivity.appendMedia(this, true, 0, 1, REQUESTCODE_FOR_BG);
            } else {
                nLastBgIndex = position;
                String path = item.getLocalPath();
                // A path given with no file on disk is downloaded from the asset url first, and
                // setStyle runs when the download finishes. A path whose file exists is applied
                // straight away.
                if (!TextUtils.isEmpty(path) && !new File(path).exists() && !TextUtils.isEmpty(item.getAssetFile())) {
                    downloadStyle(item.getAssetFile(), path);
                } else if (!TextUtils.isEmpty(path)) {
                    setStyle(path);
                }
            }
        });

        mRvBg.setAdapter(mImgAdapter);
        // Going back to default music drops mMusic and clears the video's music, then restarts the
        // preview from 0 with the default label highlighted.
        $(R.id.music_default).setOnClickListener(v -> {
            mMusic = null;
            mTvMusicName.setText(R.string.veliteuisdk_default_music);
            music_type.setText("");
            pauseVideo();
            mVirtualVideo.clearMusic();
            mVirtualVideo.updateMusic(mVirtualVideoView);
            onSeekTo(0);
            playVideo();
            setTextSelect(tv_default);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The label and the button to highlight are saved now. They are applied only when a result
        // comes back to onActivityResult.
        $(R.id.music_network).setOnClickListener(v -> {
            UIConfiguration cfg = BaseSdkEntry.getSdkService().getUIConfig();
            MoreMusicActivity.onYunMusic(VideoMattingActivity.this, true, cfg.newCloudMusicTypeUrl,
                    cfg.newCloudMusicUrl, cfg.mCloudAuthorizationInfo);
            musicType = getString(R.string.veliteuisdk_add_network_music);
            selectTv = tv_network;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // initSelect chooses which tab MoreMusicActivity opens on, 0 here and 1 for video audio.
        // onActivityResult can override the label from the returned type.
        $(R.id.music_local).setOnClickListener(v -> {
            MoreMusicActivity.initSelect = 0;
            MoreMusicActivity.onLocalMusic(VideoMattingActivity.this, true, REQUSET_MUSICEX);
            musicType = getString(R.string.veliteuisdk_local_music);
            selectTv = tv_local;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.music_video).setOnClickListener(v -> {
            MoreMusicActivity.initSelect = 1;
            MoreMusicActivity.onLocalMusic(VideoMattingActivity.this, true, REQUSET_MUSICEX);
            musicType = getString(R.string.veliteuisdk_local_video_music);
            selectTv = tv_video;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Play position in whole seconds as saved by setCurTime. 0 means restart, and onResume sets it
     * to -1 once it has restored a positive value.
     */
    private int mLastPlayPostion;

    /**
     * While an export is running, the player is left alone.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isExport) {
            // Position 0 only seeks to the start without playing. A positive position seeks,
            // starts playback, and is then marked -1 so that later resumes skip both branches.
            if (0 == mLastPlayPostion) {
                mVirtualVideoView.seekTo(0f);
            }
            if (mLastPlayPostion > 0 && null != mVirtualVideoView) {
                mVirtualVideoView.seekTo(mLastPlayPostion);
                mLastPlayPostion = -1;
                playVideo();
            }
        }
    }

    private void onBg() {
        setViewVisibility(R.id.ll_music, false);
        setViewVisibility(R.id.recyclerView, true);
        btnBg.setSelected(true);
        btnMusic.setSelected(false);
    }

    private void onMusic() {
        setViewVisibility(R.id.ll_music, true);
        setViewVisibility(R.id.recyclerView, false);
        btnBg.setSelected(false);
        btnMusic.setSelected(true);
    }

    /**
     * The play button's image follows the player state, so every start and pause in this class
     * goes through these two methods.
     */
    private void playVideo() {
        mVirtualVideoView.start();
        btnPlay.setBackgroundResource(R.drawable.vepub_btn_edit_pause);
    }

    private void pauseVideo() {
        mVirtualVideoView.pause();
        btnPlay.setBackgroundResource(R.drawable.vepub_btn_edit_play);
    }

    private void onSeekTo(int time) {
        mVirtualVideoView.seekTo(time);
    }

    /**
     * Keeps the whole-second position for onResume and shows the millisecond time: 65400 saves 65
     * and shows the text DateTimeUtils gives for 65400 ms.
     */
    private void setCurTime(int time) {
        mLastPlayPostion = (int) (time * 1.0f / 1000);
        mCurTime.setText(DateTimeUtils.stringForMillisecondTime(time, true, true));
    }

    private MusicFactorFragment mMusicFactorFragment;
    /**
     * Volumes saved when the panel opens, so that cancel can restore them. -1 means the backdrop
     * is not a video or no music is set.
     */
    private int mTempVideoFactor, mTempAudioVolume, mTempBgFactor; // 保存原先的音量参数

    private void initVolume() {
        btnSound = $(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onVolumeClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Saves the current volumes, hides the operation panel and shows a MusicFactorFragment. The
     * fragment reads the saved values through its callback and writes changes straight to the
     * clip, backdrop and music.
     */
    private void onVolumeClick() {
        $(R.id.audioVolumeParent).setVisibility(View.VISIBLE);
        $(R.id.operationPanel).setVisibility(View.GONE);
        mTempVideoFactor = mScene.getAllMedia().get(0).getMixFactor();
        mMusicFactorFragment = MusicFactorFragment.newInstance();
        // Only a video backdrop has a volume. An image, a colour or no backdrop gets -1.
        if (null != bgMediaObject) { // 存在背景图片/视频
            if (bgMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) { // 背景为视频
                mTempBgFactor = bgMediaObject.getMixFactor();
            } else {
                mTempBgFactor = -1;
            }
        } else {
            mTempBgFactor = -1;
        }
        if (null == mMusic) {
            mTempAudioVolume = -1;
        } else {
            mTempAudioVolume = mMusic.getMixFactor();
        }
        mMusicFactorFragment.setCallback(new MusicFactorFragment.FactorCallback() {
            @Override
            public void onCancelClick() {
                // Cancel closes the panel and writes the saved volumes back. Confirm only closes
                // it and keeps the live changes.
                volumeBack();
                resetFactor();
            }

            @Override
            public void onSureClick() {
                volumeBack();
            }

            @Override
            public int getVideoFactor() {
                return mTempVideoFactor;
            }

            @Override
            public int getBGFactor() {
                return mTempBgFactor;
            }

            @Override
            public int getMusicFactor() {
                return mTempAudioVolume;
            }

            @Override
            public void onVideoFactor(int factor) {
                // The main clip is always the scene's first media, so index 0 is used here and in
                // resetFactor.
                mScene.getAllMedia().get(0).setMixFactor(factor);
            }

            @Override
            public void onBGFactor(int factor) {
                mScene.getBackground().setMixFactor(factor);
            }

            @Override
            public void onMusicFactor(int factor) {
                if (null != mMusic) {
                    mMusic.setMixFactor(factor);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                playVideo();
            }

        });
        // The panel stays open until volumeBack clears mMusicFactorFragment. onBackPressed checks
        // that field to close the panel instead of leaving the screen.
        changeFragment(R.id.audioVolumeParent, mMusicFactorFragment);
    }

    private void volumeBack() {
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
        $(R.id.operationPanel).setVisibility(View.VISIBLE);

        if (null != mMusicFactorFragment) {
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction().remove(mMusicFactorFragment).commitAllowingStateLoss();
            mMusicFactorFragment = null;
        }
    }

    /**
     * A catalogue background: fetched from url to path, then set as the background.
     */
    private void downloadStyle(String url, String path) {
        // url.hashCode() serves as the download id. Finished checks isFinishing, so a download
        // that ends after the screen closes does not touch the scene. A failed download only shows
        // a toast.
        new DownLoadUtils(this, url.hashCode(), url, path).DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Finished(long id, String file) {
                if (!isFinishing()) {
                    setStyle(path);
                }
            }

            @Override
            public void Canceled(long id) {
            }

            @Override
            public void onFailed(long id, int code) {
                onToast(com.dalrivio.publik.R.string.vepub_download_failed);
            }
        });
    }

    /**
     * Resets mParam's colour and blur to -1 before applying a path, since an image or video
     * backdrop replaces the plain colour. An empty path clears the background. A path that
     * MediaObject rejects leaves no background, only a logged error. The scene is always pushed
     * again through updateScene.
     */
    private void setStyle(String srcPath) {
        bgMediaObject = null;
        mParam.setColor(-1);
        mParam.setBgBlur(-1);
        if (TextUtils.isEmpty(srcPath)) {
            mScene.setBackground(null);
            mParam.setBgPath(null);
        } else {
            try {
                bgMediaObject = new MediaObject(this, srcPath);
                bgMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                mScene.setBackground(bgMediaObject);
                mParam.setBgPath(bgMediaObject.getMediaPath());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mVirtualVideo.updateScene(mScene, true);
    }

    /**
     * Writes back the volumes saved in onVolumeClick, with -1 clamped to 0. The backdrop and music
     * are written only when they exist.
     */
    private void resetFactor() {

        int videoFactor = Math.max(0, mTempVideoFactor);
        ((MediaObject) mScene.getAllMedia().get(0)).setMixFactor(videoFactor);

        int bgFactor = Math.max(mTempBgFactor, 0);
        if (null != mScene.getBackground()) {
            mScene.getBackground().setMixFactor(bgFactor);
        }
        int audioFactor = Math.max(0, mTempAudioVolume);
        if (null != mMusic) {
            mMusic.setMixFactor(audioFactor);
        }
    }

    /**
     * Pauses playback and removes the given drag view, recycling it. When an overlay is current,
     * its entry is dropped by id from mCollageInfos and from CollageManager and the preview is
     * refreshed. Returns true only in that case.
     */
    boolean onDeleteOCancelMix(DragMediaView dragView) {
        pauseVideo();
        boolean isDel = false;
        if (dragView != null) {
            mLinearWords.removeView(dragView);
            dragView.recycle();

        }
        if (null != mCurrentCollageInfo) {
            for (int i = 0; i < mCollageInfos.size(); i++) {
                if (mCollageInfos.get(i).getId() == mCurrentCollageInfo.getId()) {
                    mCollageInfos.remove(i);
                    break;
                }
            }
            CollageManager.remove(mCurrentCollageInfo);
            mVirtualVideoView.refresh();
            mCurrentCollageInfo = null;
            isDel = true;
        }
        this.dragView = null;
        return isDel;
    }

    /**
     * Adds a media object as an overlay at 30% of the preview width, with its height kept to the
     * media's aspect ratio. Example: 1920×1080 media in a 1080×1920 layout is 324 px wide, 182.25
     * px tall, and has a bottom of about 0.095.
     */
    private void onMixItemAdd(MediaObject mediaObject) {
        if (!isRunning) {
            mCurrentCollageInfo = null;
            return;
        }
        RectF rectF = new RectF(0, 0, 0.3f, 0.3f);
        float ratio = (mediaObject.getWidth() + 0f) / (mediaObject.getHeight());
        float height = mLinearWords.getWidth() * rectF.width() / ratio;
        rectF.bottom = height / mLinearWords.getHeight();

        // A new overlay with no previous rect is placed at random within [0, 1 − size], so it
        // stays inside the frame. When a previous rect exists, the new one is centred on it.
        RectF oldRect = (null != mCurrentCollageInfo && null != mCurrentCollageInfo.getMediaObject()) ? mCurrentCollageInfo.getMediaObject().getShowRectF() : null;
        if (null == oldRect || oldRect.isEmpty()) {
            rectF.offset((float) (Math.random() * (1 - rectF.right)), (float) (Math.random() * (1 - rectF.bottom)));
        } else {
            float oldCenterX = oldRect.centerX(), oldCenterY = oldRect.centerY();
            // 将新的贴纸中心点位于历史的中心位置
            rectF.offset(oldCenterX - rectF.centerX(), oldCenterY - rectF.centerY());
        }

        mediaObject.setShowRectF(rectF);
        mediaObject.setBlendEnabled(true);

        // The overlay plays from 0 for the shorter of its own length and the video's, and spans
        // the whole video timeline.
        float duration = mToTime;
        mediaObject.setTimeRange(0, Math.min(mediaObject.getIntrinsicDuration(), duration));

        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mediaObject.setClearImageDefaultAnimation(true);
        }
        mediaObject.setTimelineRange(0, duration);
        // A new CollageInfo is made only when none is current. Otherwise the current one gets the
        // new media and is appended again before all overlays are reloaded.
        if (null == mCurrentCollageInfo) {
            mCurrentCollageInfo = new CollageInfo(mediaObject, null,
                    new SubInfo(Utils.s2ms(mediaObject.getTimelineFrom()),
                            Utils.s2ms(mediaObject.getTimelineTo()),
                            mediaObject.hashCode()));
        } else {
            mCurrentCollageInfo.setMedia(mediaObject, null);
        }
        mCollageInfos.add(mCurrentCollageInfo);
        CollageManager.loadMix(mVirtualVideo, mCollageInfos);
        // The drag editor opens through MSG_THUMB, after the layout has handled the add.
        // mCollMediaObject must be set first, because initDrag returns without it.
        if (isRunning) {
            mCollMediaObject = mediaObject;
            mHandler.sendEmptyMessage(MSG_THUMB);
        } else {
            mCurrentCollageInfo = null;
        }
    }

    private void onEditDrag() {
        if (null != mCurrentCollageInfo) {
            initDrag(mCurrentCollageInfo);
        }
    }

    /**
     * Opens the drag view for the overlay and then runs the analyzer and the CollageManager update
     * for it. Does nothing until onMixItemAdd has set mCollMediaObject.
     */
    private void initDrag(CollageInfo info) {
        if (null == mCollMediaObject) {
            return;
        }
        initDrag(info.getMediaObject());
        AnalyzerManager.getInstance().extraCollage(mCollageInfos, false);
        CollageManager.udpate(mCurrentCollageInfo);
    }

    /**
     * Replaces any existing drag view, saves the layout size that every pixel conversion here
     * uses, and builds the new view from the keyframes when the media has an animation group, or
     * from its rect otherwise.
     */
    private void initDrag(MediaObject mediaObject) {
        if (null != dragView) {
            mLinearWords.removeView(dragView);
            dragView.recycle();
            dragView = null;
        }
        previewWidth = mLinearWords.getWidth();
        previewHeight = mLinearWords.getHeight();
        int[] showSize = {previewWidth, previewHeight};
        if (null != mediaObject.getAnimGroupList() && mediaObject.getAnimGroupList().size() > 0) {
            initDragViewByAnim(mediaObject, showSize);
        } else {
            initDragViewByRect(mediaObject, showSize);
        }

        dragView.setCDeleBtn(true);
        dragView.setControl(true);
        dragView.setDelListener(new DragMediaView.onDelListener() {
            @Override
            public void onDelete(DragMediaView dragView) {
                removeDragView();
                onDeleteOCancelMix(VideoMattingActivity.this.dragView);
            }

            @Override
            public void onFlip() {
                onFlipHorizontal();
            }

            @Override
            public void onCopy() {
                // Copy clears the current overlay so that onMixItemAdd makes a new CollageInfo for
                // a fresh object of the first path, centred where the copied overlay was.
                mCurrentCollageInfo = null;
                try {
                    onMixItemAdd(new MediaObject(mPathList.get(0)));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        dragView.setTouchListener(new DragMediaView.OnTouchListener() {
            // Distance in pixels within which the centre counts as on a midline, and the minimum
            // move between vibrations.
            private final int OFF_PIXIL = CoreUtils.dpToPixel(20);
            private long nLastVibTime = 0;
            private int nLastX = 0, nLastY;

            @Override
            public void onRectChange() {
                pauseVideo();
                if (null == dragView) {
                    return;
                }
                RectF srcRectF = dragView.getSrcRectF();
                if (null != mDragBorderLineView) {
                    int vWidth = mLinearWords.getWidth(), halfWidth = vWidth / 2;
                    Point point = dragView.getCenter();
                    // With a 60-pixel threshold in a 1080-wide layout, a centre at x=500 is 40
                    // from 540, so the line is drawn.
                    boolean hor = Math.abs(point.x - halfWidth) < OFF_PIXIL;
                    mDragBorderLineView.drawHorLine(hor);
                    int vHeight = mLinearWords.getHeight(), halfHeight = vHeight / 2;
                    boolean ver = Math.abs(point.y - halfHeight) < OFF_PIXIL;
                    mDragBorderLineView.drawVerLine(ver);
                    if (hor || ver) {
                        long cVibTime = System.currentTimeMillis();
                        // Vibrates at most once a second, and only after the centre has moved more
                        // than the threshold from where it last vibrated. Resting on a guide
                        // therefore does not buzz over and over.
                        if ((cVibTime - nLastVibTime) > 1000 && (Math.abs(nLastX - point.x) > OFF_PIXIL || Math.abs(nLastY - point.y) > OFF_PIXIL)) {
                            nLastVibTime = cVibTime;
                            nLastX = point.x;
                            nLastY = point.y;
                            Utils.onVibrator(VideoMattingActivity.this);
                        }
                    }
                }
                // A keyframed overlay gets every frame moved through fixAnimPointF. A plain
                // overlay takes the rect and angle directly, with the angle's sign flipped to
                // match the media's convention.
                final int rotateAngle = dragView.getRotateAngle();
                mAngle = -rotateAngle;
                if (null != mediaObject.getAnimGroupList() && mediaObject.getAnimGroupList().size() > 0) {
                    fixAnimPointF(rotateAngle, srcRectF);
                } else {
                    mediaObject.setShowAngle((int) mAngle);
                    mediaObject.setShowRectF(srcRectF);
                }
                mediaObject.refresh();
                mVirtualVideoView.refresh();
            }

            @Override
            public void onTouchUp() {
                if (null != mDragBorderLineView) {
                    mDragBorderLineView.drawHorLine(false);
                    mDragBorderLineView.drawVerLine(false);
                }
            }

        });
        // Mirroring from the view follows the same flip path as the flip button.
        dragView.setMirrorListener((v, direction) -> onFlipHorizontal());
        // The id is the scene's hash, so a later removeView finds the same view through the
        // mLinearWords reference that is kept.
        dragView.setId(mScene.hashCode());
        mLinearWords.addView(dragView);

    }

    /**
     * Moves every keyframe of the overlay's animation to follow the drag. First the current
     * frame's rect is un-rotated about its centre to get an axis-aligned box. Then the shift
     * between the drag centre and that box centre, the change in angle, and the change in width
     * against lastLinePx are applied to all frames.
     */
    private void fixAnimPointF(int rotateAngle, RectF srcRectF) {
        // Depends on nFrameIndex and lastLinePx, which initDragViewByAnim set for this overlay.
        // They must not change between opening the drag view and dragging it.
        MediaAnimParam param = (MediaAnimParam) ((VideoOb) mCollMediaObject.getTag()).getAnimParam();
        List<MediaAnimParam.IFrame> frameList = param.getList();
        final int size = frameList.size();
        MediaAnimParam.IFrame pFrame = frameList.get(nFrameIndex);
        AnimationObject animObj = pFrame.getAnimationObject().copy();
        // 首先将矩形校正到图片中，且不接收旋转角度等信息
        Point lt, rt, rb, lb;
        // Corner points are normalised, so they are scaled to pixels by the layout size saved in
        // initDrag.
        lt = new Point((int) (animObj.getLt().x * previewWidth), (int) (animObj.getLt().y * previewHeight));
        rt = new Point((int) (animObj.getRt().x * previewWidth), (int) (animObj.getRt().y * previewHeight));
        rb = new Point((int) (animObj.getRb().x * previewWidth), (int) (animObj.getRb().y * previewHeight));
        lb = new Point((int) (animObj.getLb().x * previewWidth), (int) (animObj.getLb().y * previewHeight));
        float angle = pFrame.getAngle(); // 根据当前帧用户设置的角度还原矩形在未旋转时位置
        PointF centerPointF = new PointF((lt.x + rb.x) * 0.5f, (lt.y + rb.y) * 0.5f);

        Matrix matrix = new Matrix();
        // Rotating by minus the frame's angle about the rect's centre undoes that frame's
        // rotation. The two mapped corners then give an axis-aligned box. mapPoints may write its
        // result back into its source array.
        matrix.setRotate(-angle, centerPointF.x, centerPointF.y);
        // 接收两个输入、一个输出变量
        float[] dstPoint = new float[2], lPoint = new float[2], endPoint = new float[2];
        lPoint[0] = lt.x;
        lPoint[1] = lt.y;
        endPoint[0] = rb.x;
        endPoint[1] = rb.y;
        matrix.mapPoints(dstPoint, lPoint); // 将点根据旋转矩阵旋转指定角度
        matrix.mapPoints(endPoint, endPoint); // 将点根据旋转矩阵旋转指定角度
        Rect rect = new Rect((int) dstPoint[0], (int) dstPoint[1], (int) endPoint[0], (int) endPoint[1]);
        // Example: the drag view at 30°, the frame at 10°, a dragged width of 0.4 × 1000 = 400 px
        // and lastLinePx 200 give an angleOff of 20 and a scale of 2. A drag centre of 500 px
        // against a box centre of 450 px gives an offX of 50.
        float angleOff = rotateAngle - angle;
        float scale = (srcRectF.width() * previewWidth) / lastLinePx;
        int offX = (int) (srcRectF.centerX() * previewWidth - rect.centerX());
        int offY = (int) (srcRectF.centerY() * previewHeight - rect.centerY());
        List<AnimationObject> animationObjectList = new ArrayList<>();
        // Each frame is copied and shifted with the same offsets, angle change and scale. Its new
        // angle is saved back on the frame.
        for (int i = 0; i < size; i++) {
            MediaAnimParam.IFrame pFrame1 = frameList.get(i);
            AnimationObject pAnime = pFrame1.getAnimationObject().copy();
            float dstAngle = MediaAnimHandler.fixAnimPointFs(i, pAnime, offX, offY, previewWidth, previewHeight, angleOff, pFrame1.getAngle(), scale);
            pFrame1.setDstAngle(dstAngle);
            animationObjectList.add(pAnime);
        }
        // The whole list of copied frames replaces the overlay's animation in one call.
        mCollMediaObject.setAnimationList_2(animationObjectList);
    }

    /**
     * Uses the media's stored rect unless the rect from MediaAnimHandler is empty or the full unit
     * square. In that case the unit rect zoomed by 0.8 is stored on the media and used.
     */
    private void initDragViewByRect(final MediaObject mediaObject, final int[] showSize) {
        RectF rectF = MediaAnimHandler.getShowRectF(mediaObject, previewWidth, previewHeight);
        if (rectF.isEmpty() || (rectF.width() == rectF.height() && rectF.width() == 1)) {
            rectF = MiscUtils.zoomRectF(new RectF(0, 0, 1, 1), 0.8f, 0.8f);
            mediaObject.setShowRectF(rectF);
            mediaObject.refresh();
        } else {
            RectF rectF1 = mediaObject.getShowRectF();
            if (null != rectF1 && !rectF1.isEmpty()) {
                rectF = rectF1;
            }
        }
        Rect initRect = rectF2Px(rectF, previewWidth, previewHeight);
        dragView = new DragMediaView(mLinearWords.getContext(), -mediaObject.getShowAngle(), showSize, initRect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Scales a normalised rect to pixels, truncating each edge. With a 1080-pixel width, left 0.25
     * becomes 270.
     */
    private Rect rectF2Px(RectF rectF, int previewWidth, int previewHeight) {
        return new Rect((int) (rectF.left * previewWidth), (int) (rectF.top * previewHeight),
                (int) (rectF.right * previewWidth), (int) (rectF.bottom * previewHeight));
    }

    private void initDragViewByAnim(final MediaObject mediaObject, int[] showSize) {
        // 根据当前画面时间，获取当前关键帧位置及时段内该素材信息；
        float time = mLastPlayPostion;
        MediaAnimParam param = (MediaAnimParam) ((VideoOb) mediaObject.getTag()).getAnimParam();
        List<MediaAnimParam.IFrame> frameList = param.getList();

        // 查找在time时间段内，其所处的帧位置
        final int size = frameList.size();
        // Picks the last frame whose time is at or before the play position, clamped to the list.
        // Frames at 0, 2 and 5 with time 3 stop the loop at 2 and give index 1. A time before the
        // first frame gives 0.
        nFrameIndex = 0;
        while (nFrameIndex < size && frameList.get(nFrameIndex).getAnimationObject().getAtTime() <= time) {
            nFrameIndex++;
        }
        nFrameIndex = Math.max(0, Math.min(size - 1, nFrameIndex - 1)); // 获得当前展示的帧信息
        final MediaAnimParam.IFrame pFrame = frameList.get(nFrameIndex);
        float angle = pFrame.getDstAngle();

        // The frame shown on screen is read from the media's first animation group and un-rotated
        // by the frame's destination angle. That gives the drag view's starting box.
        AnimationObject animationObject = mediaObject.getAnimGroupList().get(0).getAnimationObjectList().get(nFrameIndex);
        // 首先将矩形校正到图片中，且不接收旋转角度等信息
        PointF lt, rb;
        lt = new PointF(animationObject.getLt().x * previewWidth, animationObject.getLt().y * previewHeight);
        rb = new PointF(animationObject.getRb().x * previewWidth, animationObject.getRb().y * previewHeight);
        PointF centerPointF = new PointF((lt.x + rb.x) * 0.5f, (lt.y + rb.y) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.setRotate(-angle, centerPointF.x, centerPointF.y);
        // 接收两个输入、一个输出变量
        float[] dstPoint = new float[2], lPoint = new float[2], endPoint = new float[2];
        lPoint[0] = lt.x;
        lPoint[1] = lt.y;
        endPoint[0] = rb.x;
        endPoint[1] = rb.y;
        matrix.mapPoints(dstPoint, lPoint); // 将点根据旋转矩阵旋转指定角度
        matrix.mapPoints(endPoint, endPoint); // 将点根据旋转矩阵旋转指定角度
        Rect initRect = new Rect((int) dstPoint[0], (int) dstPoint[1], (int) endPoint[0], (int) endPoint[1]);


        // 在旋转的情况下，求得 当前 属性关键帧未设置角度前的正方形边，作为上面依据动画角度转图片角度计算的参照；
        AnimationObject animationObject1 = pFrame.getAnimationObject();
        // The frame's own object is un-rotated by its original angle. The width of that box
        // becomes lastLinePx, the scale reference that fixAnimPointF uses.
        lt = new PointF(animationObject1.getLt().x * previewWidth, animationObject1.getLt().y * previewHeight);
        rb = new PointF(animationObject1.getRb().x * previewWidth, animationObject1.getRb().y * previewHeight);
        centerPointF = new PointF((lt.x + rb.x) * 0.5f, (lt.y + rb.y) * 0.5f);
        matrix = new Matrix();
        matrix.setRotate(-pFrame.getAngle(), centerPointF.x, centerPointF.y);
        float[] dstPoint1 = new float[2], lPoint1 = new float[2], endPoint1 = new float[2];
        lPoint1[0] = lt.x;
        lPoint1[1] = lt.y;
        endPoint1[0] = rb.x;
        endPoint1[1] = rb.y;
        matrix.mapPoints(dstPoint1, lPoint1); // 将点根据旋转矩阵旋转指定角度
        matrix.mapPoints(endPoint1, endPoint1); // 将点根据旋转矩阵旋转指定角度
        lastLinePx = new Rect((int) dstPoint1[0], (int) dstPoint1[1], (int) endPoint1[0], (int) endPoint1[1]).width();

        dragView = new DragMediaView(mLinearWords.getContext(), angle, showSize, initRect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Each press flips one axis of the overlay. When isLand is true the vertical flag changes, and
     * otherwise the horizontal flag does. Example: FLIP_TYPE_HORIZONTAL becomes
     * FLIP_TYPE_VERTICAL_HORIZONTAL when isLand is true and FLIP_TYPE_NONE when it is false.
     */
    public void onFlipHorizontal() {
        if (null == dragView || null == mCurrentCollageInfo) {
            return;
        }
        boolean isLand = isLand();
        if (isLand) {
            if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == dragView.getFlipType()) {
                dragView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == dragView.getFlipType()) {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == dragView.getFlipType()) {
                dragView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        } else {
            if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == dragView.getFlipType()) {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (dragView.getFlipType() == FlipType.FLIP_TYPE_VERTICAL) {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == dragView.getFlipType()) {
                dragView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        }
        // The media object copies the view's flip and is redrawn, so the rendered overlay matches
        // the handles.
        mCurrentCollageInfo.getMediaObject().setFlipType(dragView.getFlipType());
        mCurrentCollageInfo.getMediaObject().refresh();
        mVirtualVideoView.refresh();

    }

    /**
     * True when the main clip's show angle, reduced mod 360, lies within 45° of 90 or 270. For
     * example, 100 gives 10 and returns true, 250 is 20 from 270 and returns true, and 180 is 90
     * from both and returns false.
     */
    private boolean isLand() {
        int showAngle = mMediaObject.getShowAngle();
        int angle = showAngle % 360;
        int off = Math.abs(angle - 90);
        if (off <= 45) {
            return true;
        } else {
            off = angle - 270;
            if (Math.abs(off) <= 45) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNextClick() {
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        // Playback is paused before the export steps in prepareExport begin.
        prepareExport();
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportVideo() {
        export();
    }

    /**
     * Sets isExport so that onResume does not move the player during export. ExportHandler gets
     * the preview's aspect ratio, 1080/1920 = 0.5625 for a portrait video, and calls back into
     * addDataSource to fill the export video.
     */
    private void export() {
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        isExport = true;
        ExportHandler.ExportCallBack callBack = new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo v) {
                addDataSource(v, true);
            }

            @Override
            public void onCancel() {
                // A cancelled export clears the flag and rebuilds the preview from the current
                // state.
                isExport = false;
                reload();
            }
        };
        int vWidth = mVirtualVideoView.getVideoWidth();
        int vHeight = mVirtualVideoView.getVideoHeight();
        float aspect = vWidth * 1.0f / vHeight;
        new ExportHandler(this, callBack).onExport(aspect, withWatermark);
    }


    /**
     * 非导出模式下，数据重新载入；导出模式下，只用于导出时的数据布置，其会外传出去进行相应的操作
     *
     * @param v           VirtualVideo实例
     * @param isForExport true，是导出模式下的回调；false，部分出现重新load时的回调
     */
    private void addDataSource(VirtualVideo v, boolean isForExport) {
        if (null != mMusic) {
            try {
                // Music repeats so that a track shorter than the video keeps playing. If the music
                // is rejected, the video is built without it.
                mMusic.setEnableRepeat(true);
                v.addMusic(mMusic);
            } catch (InvalidArgumentException e) {
            }
        }
        v.addScene(mScene);
        CollageManager.loadMix(v, mCollageInfos);
        // The analyzer receives isForExport, so preview rebuilds and exports are told apart.
        AnalyzerManager.getInstance().extraMedia(mSceneList, isForExport);
        AnalyzerManager.getInstance().extraCollage(mCollageInfos, isForExport);
    }

    /**
     * Rebuilds the preview from shared state: reset the video, add scene, music and overlays
     * again, and build into the view. If build throws, the error is only logged.
     */
    private void reload() {
        if (null == mVirtualVideoView) {
            return;
        }
        mVirtualVideo.reset();
        addDataSource(mVirtualVideo, false);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        pauseVideo();
        // An open volume panel is closed first. The cancel-edit dialog shows only when no panel is
        // open.
        if (null != mMusicFactorFragment) {
            volumeBack();
            return;
        }
        showCancelEditDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_MUSICEX) {
            if (resultCode == Activity.RESULT_OK) {
                // A chosen track resets the preview to the start before the video is rebuilt with
                // the new music.
                mLastPlayPostion = 0;
                setCurTime(0);
                onSeekTo(0);
                mSeekBar.setProgress(0);
                AudioMusicInfo audioMusicInfo = data.getParcelableExtra("musicinfo.....");
                int musicType = data.getIntExtra("_local_music_type", -1);
                // The returned type overrides the label and highlight set on click: 0 is local
                // music and 1 is video audio. Any other value keeps what the click saved.
                if (musicType == 0) {
                    this.musicType = getString(R.string.veliteuisdk_local_music);
                    selectTv = tv_local;
                } else if (musicType == 1) {
                    this.musicType = getString(R.string.veliteuisdk_local_video_music);
                    selectTv = tv_video;
                }

                // The picker's start and end are converted from milliseconds to seconds for the
                // music's time range. reload then adds the music to a rebuilt video.
                Music music = BaseVirtual.createMusic(audioMusicInfo.getPath());
                music.setTimeRange(Utils.ms2s(audioMusicInfo.getStart()), Utils.ms2s(audioMusicInfo.getEnd()));
                mTvMusicName.setText(audioMusicInfo.getName());
                music_type.setText(this.musicType);
                mMusic = music;
                reload();
                setTextSelect(selectTv);
            }
        } else if (requestCode == REQUESTCODE_FOR_BG) {
            // The first returned path becomes the backdrop, and slot 0 becomes the last index.
            if (resultCode == Activity.RESULT_OK && null != data) {
                ArrayList<String> list = data.getStringArrayListExtra("album_result");
                if (null == list || list.size() <= 0) {
                    return;
                }
                String path = list.get(0);
                setStyle(path);
                nLastBgIndex = 0;
            } else {
                // When the pick is cancelled or returns nothing, the adapter's check goes back to
                // the backdrop last applied, not the picker slot.
                mImgAdapter.setCheck(nLastBgIndex);
            }

        }
    }

    private void removeDragView() {
    }

    /**
     * Highlights the one given label in white and greys the other three, so at most one music
     * source shows as selected.
     */
    private void setTextSelect(TextView tv) {
        for (int i = 0; i < tVlists.length; i++) {
            if (tVlists[i].equals(tv)) {
                tv.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tVlists[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped before the player is torn down, so a delayed seek
        // never reaches a cleaned-up view.
        mHandler.removeCallbacksAndMessages(null);

        // The view is stopped and cleaned up, then the video is released. Both are nulled, and the
        // null checks here and in reload rely on that.
        if (null != mVirtualVideoView) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (null != mVirtualVideo) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

}
