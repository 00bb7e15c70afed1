/*
 * Shows one Scene, passed in the launching Intent, in a preview player and lets the user pick a
 * filter lookup for it before export. mSceneList, the lookup config in mParamDataImp and
 * mEffectInfos together describe the edit, and reload(VirtualVideo) turns that state into the
 * preview engine or into an export engine. Start-up runs onCreate, then init, then onInitialized,
 * which builds the preview. The first onPlayerPrepared callback then runs initType, which loads
 * the filter fragment that calls back into changeFilterLookup. The Next button posts EXPORT to
 * mHandler, which pauses playback and calls prepareExport.
 */
package com.dalrivio.lite.demo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.filter.FilterGroupFragment;
import com.dalrivio.publik.listener.IEffectHandler;
import com.dalrivio.publik.listener.IMainBarCallBack;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the host for the filter fragment and the shared editor listeners, which reach the
 * player, the engine and the stored edit state through these interface methods.
 */
public class VideoFilterActivity extends LiteBaseActivity implements
        ILiteVideoEditorHandler, IParamHandler, IEffectHandler, IMainBarCallBack,
        VideoHandleListener, IPlayerCallBack {
    private static final String TAG = "VideoEditAloneActivity";
    private VirtualVideoView mVirtualVideoView;
    private RelativeLayout mPreviewContainer;
    private PreviewFrameLayout mPlayerContainer;
    private ImageView btnPlay;
    private RelativeLayout rlTime;
    private TextView tvPlayTime, tvTotalTime;
    private SeekBar mSeekBarTime;
    /**
     * Width-to-height ratio of the output, set by fixPreviewSize; it stays 0 until then.
     */
    private float mPreviewAsp = 0f;
    /**
     * Reused as an in/out argument: fixPreviewSize seeds the width with the preview limit and lets
     * getMediaObjectOutSize fill in the final size.
     */
    private BaseVirtual.Size mNewSize;
    private UIConfiguration mUIConfig;
    /**
     * The player reports prepared again after every reload, so this flag limits initType, and with
     * it the creation of the filter fragment, to the first time.
     */
    private boolean isFirst = true;
    private FilterGroupFragment mFilterGroupFragment;
    // 新编辑引擎
    private VirtualVideo mVirtualVideo;
    // 用于快照
    private VirtualVideo mSnapshotEditor;
    /**
     * Holds the chosen lookup config and its index plus the duration; reload reads the lookup from
     * here, so a selection survives rebuilds and export.
     */
    private IParamDataImp mParamDataImp = new IParamDataImp();
    /**
     * Null until effects arrive; getEffectInfos creates an empty list on demand.
     */
    private ArrayList<EffectInfo> mEffectInfos;
    public static final String FILTERLOOKUP = "filterlookup";
    private List<Scene> mSceneList = new ArrayList<>();
    /**
     * Duration in milliseconds, 0 until the player is prepared; seekTo and start only clamp
     * against it once it is positive.
     */
    private int mDuration = 0;

    private boolean mIsFilterLookup = false;
    /**
     * Keyed by listener hashCode, so a listener with the same hash code replaces the earlier one.
     */
    private SparseArray<IVideoEditorHandler.EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<>();
    /**
     * Both in seconds, as the player reports them, while mCurrentTime and mDuration are in
     * milliseconds.
     */
    private float totalTime, playTime;
    private int EXPORT = 20;
    /**
     * Last known position in milliseconds, written by the playback callback and seekTo; start
     * resumes from it.
     */
    private int mCurrentTime;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message is handled asynchronously after onNextClick, so the loading dialog is
            // closed and playback paused before prepareExport runs.
            if (msg.what == EXPORT) {
                SysAlertDialog.cancelLoadingDialog();
                pause();
                prepareExport();
            }
        }
    };
    /**
     * While 0, onBack asks for confirmation before leaving; any other value finishes at once.
     */
    private int mExit = 0;

    /**
     * The context is cast to Activity, so callers must pass one; the result returns to its
     * onActivityResult under req, and onInitialized reads both extras.
     */
    public static void newInstance(Context context, Scene scene, int req, boolean isFilterLookup) {
        Intent intent = new Intent(context, VideoFilterActivity.class);
        intent.putExtra("intent_extra_scene", scene);
        intent.putExtra(FILTERLOOKUP, isFilterLookup);
        ((Activity) context).startActivityForResult(intent, req);
    }

    /**
     * The export callback fills its own VirtualVideo through reload(VirtualVideo), so the export
     * gets the same scenes, lookup and effects as the preview. On cancel the preview is rebuilt
     * and rewound to 0.
     */
    private void export() {
        pause();
        ExportHandler mExportHandler = new ExportHandler(this, new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo mVirtualVideo) {
                reload(mVirtualVideo);
            }

            @Override
            public void onCancel() {
                reload(false);
                mCurrentTime = 0;
                seekTo(mCurrentTime);
            }
        });
        // Passes the width/height ratio; the +0f forces floating division, so 1280x720 gives about
        // 1.78 and not 1.
        mExportHandler.onExport(mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0f), withWatermark);
    }

    /**
     * Asks the engine for the output size of the scene list within the preview limit, then keeps
     * its width/height ratio in mPreviewAsp; mNewSize must exist first.
     */
    private void fixPreviewSize() {
        mNewSize.set(mVirtualVideoView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(mSceneList, 0f, mNewSize);
        mPreviewAsp = mNewSize.width / (mNewSize.height + 0f);
    }

    /**
     * From API 23 the storage read permission is checked at runtime, and without it the screen
     * closes after a toast; older versions go straight to onInitialized.
     */
    private void init() {
        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                onToast(R.string.veliteuisdk_un_allow_video_photo);
                finish();
            } else {
                onInitialized();
            }
        } else {
            onInitialized();
        }

    }

    /**
     * The filter and effect data must be initialized before onFilter creates the fragment that
     * uses them.
     */
    private void initType() {
        EffectData.getInstance().initilize(this);
        FilterData.getInstance().initilize(this);
        initDemoTitleBar(R.string.veliteuisdk_filter);
        onFilter();
    }

    /**
     * mVirtualVideo is created here, and onInitialized calls this before reload(false), which
     * needs both the engine and the view.
     */
    private void initView() {
        mVirtualVideo = new VirtualVideo();
        mPlayerContainer = $(R.id.rlPlayerContainer);
        mPreviewContainer = $(R.id.rlPreview);
        mVirtualVideoView = $(R.id.epvPreview);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onGetCurrentPosition(float currentPosition) {
                mCurrentTime = Utils.s2ms(currentPosition);
                notifyCurrentPosition(mCurrentTime);
                playTime = currentPosition;
                // Maps seconds onto the seek bar range, e.g. 2.5 s of a 10 s video with a max of
                // 100 gives progress 25.
                float progress = currentPosition / totalTime * mSeekBarTime.getMax();
                tvPlayTime.setText(getTime(MiscUtils.s2ms(currentPosition)));
                mSeekBarTime.setProgress((int) Math.floor(progress));
            }

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                // Duration and time labels are refreshed on every prepare, because a reload can
                // change the built video.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                totalTime = mVirtualVideoView.getDuration();
                int duration = MiscUtils.s2ms(totalTime);

                tvTotalTime.setText(getTime(duration));
                if (isFirst) {
                    isFirst = false;
                    initType();
                }

                // Listeners first hear that the editor is ready, then get its current position.
                for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPrepred();
                }

                notifyCurrentPosition(Utils.s2ms(mVirtualVideoView.getCurrentPosition()));
                fixWatermarkRect();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(VideoFilterActivity.this, "", getString(R.string.veliteuisdk_preview_error), getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                // Listeners are told before the rewind; afterwards the player is paused at 0 and
                // the seek bar reset.
                for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPreviewComplete();
                }
                pause();
                playTime = 0;
                seekTo(0);
                mSeekBarTime.setProgress(0);
            }
        });
    }

    /**
     * Sends the position and the duration, both in milliseconds, to every registered listener.
     */
    private void notifyCurrentPosition(int currentTime) {
        for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
            mSaEditorPostionListener.valueAt(i).onEditorGetPosition(currentTime, Utils.s2ms(mVirtualVideoView.getDuration()));
        }
    }

    /**
     * The fragment edits the first media of the first scene, so that scene must hold at least one
     * media. Playback then restarts from the beginning.
     */
    private void onFilter() {
        mFilterGroupFragment = FilterGroupFragment.newInstance(mUIConfig, mIsFilterLookup);
        mFilterGroupFragment.setHideBottomMenu(true);
        mFilterGroupFragment.setMediaObject((MediaObject) mSceneList.get(0).getAllMedia().get(0));
        changeFragment(R.id.fl_fragment_container, mFilterGroupFragment);
        seekTo(0);

        if (!isPlaying()) {
            start();
        }
    }

    private void onInitialized() {
        // A missing scene closes the screen before any view or engine is set up.
        mIsFilterLookup = getIntent().getBooleanExtra(FILTERLOOKUP, false);
        Scene scene = getIntent().getParcelableExtra("intent_extra_scene");
        if (scene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        mSceneList.add(scene);

        // initView has to come first because it creates mVirtualVideo, which reload(false) builds
        // into the view.
        initView();
        mUIConfig = BaseSdkEntry.getSdkService().getUIConfig();
        reload(false);

        // Must be created before fixPreviewSize, which writes into it.
        mNewSize = new BaseVirtual.Size(0, 0);

        fixPreviewSize();
        mPlayerContainer.setAspectRatio(mPreviewAsp);
        mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
        // 在窗口显示后，按预览区域的尺寸初始化样式
        mPreviewContainer.post(() -> CommonStyleUtils.init(mPreviewContainer.getWidth(), mPreviewContainer.getHeight()));

        // The scene duration is converted to milliseconds and shared with TempVideoParams and the
        // parameter data.
        int duration = Utils.s2ms(scene.getDuration());
        TempVideoParams.getInstance().checkParams(duration);
        TempVideoParams.getInstance().setEditingVideoDuration(duration);
        showWatermark(mPreviewContainer);

        mParamDataImp.setDuration(duration);
    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void cancel() {
        // No need! Nothing to do here

    }

    @Override
    public Scene getCurrenScene() {
        // No need! Nothing to do here
        return null;
    }

    @Override
    public int getCurrentIndex() {
        // No need! Nothing to do here
        return 0;
    }

    @Override
    public void changeFilterLookup(VisualFilterConfig lookUp, int index, String name) {
        // Stored before any preview change, so it is kept even when the view does not exist yet.
        mParamDataImp.setLookupConfig(lookUp, index);
        if (mVirtualVideoView != null) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            }
            try {
                // The preview takes the filter now; reload() (and the export) applies the lookup
                // config mParamDataImp holds.
                mVirtualVideo.changeFilter(lookUp);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCurrentLookupIndex() {
        return mParamDataImp.getFilterIndex();
    }

    @Override
    public boolean isMediaMute() {
        // No need! Nothing to do here
        return false;
    }

    @Override
    public void changeAnimation(int position) {
        // No need! Nothing to do here

    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds; 0 when no player exists.
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Returns 1 ms instead of 0 when no player exists.
        if (mVirtualVideoView == null) {
            return 1;
        }
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        if (mVirtualVideoView != null) {
            return mVirtualVideoView;
        }
        return null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        if (mVirtualVideo != null)
            return mVirtualVideo;
        return null;
    }

    @Override
    public FrameLayout getSubEditorParent() {
        // No need! Nothing to do here
        return null;
    }

    @Override
    public ArrayList<EffectInfo> getEffectInfos() {
        if (mEffectInfos == null) {
            mEffectInfos = new ArrayList<>();
        }
        return mEffectInfos;
    }


    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public IParamData getParamData() {
        return mParamDataImp;
    }

    @Override
    public VirtualVideoView getPlayer() {
        return mVirtualVideoView;
    }

    @Override
    public int getPlayerProgress() {
        return getCurrentPosition();
    }

    @Override
    public MediaObject getReverseMediaObjcet() {
        // Only a single scene with a single media item that is a video qualifies; any other layout
        // returns null.
        if (mSceneList.size() == 1 && mSceneList.get(0).getAllMedia().size() == 1) {
            MediaObject mediaObject = (MediaObject) mSceneList.get(0).getAllMedia().get(0);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                return mediaObject;
            }
        }
        return null;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public VirtualVideo getSnapVideo() {
        return getSnapshotEditor();
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        // Built once from copies of the scenes with transitions removed, then cached, so later
        // scene changes do not reach it; onDestroy releases it.
        if (mSnapshotEditor == null) {
            mSnapshotEditor = new VirtualVideo();
            for (Scene scene : mSceneList) {
                Scene newScene = scene.copy();
                newScene.setTransition(null);
                mSnapshotEditor.addScene(newScene);
            }
        }
        return mSnapshotEditor;
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onBack() {
        // onBack honors mExit, while the system back key below always goes through the
        // confirmation dialog.
        if (mExit == 0)
            onShowAlert();
        else
            finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so confirming in the dialog is the only way the back key leaves.
        onShowAlert();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the activity ends before inflating its layout.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        isFirst = true;
        setContentView(R.layout.velite_activity_video_filter_layout);
        rlTime = $(R.id.rlTime);
        btnPlay = $(R.id.btnPlay);
        tvPlayTime = $(R.id.tvPlayTime);
        tvTotalTime = $(R.id.tvTotalTime);
        mSeekBarTime = $(R.id.seekBarTime);
        rlTime.setVisibility(View.VISIBLE);
        btnPlay.setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mSeekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Records whether playback was running when the drag began, so it can resume on
            // release.
            boolean isPlaying = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    // Turns bar progress into seconds, then milliseconds, e.g. 50 of 100 on an 8 s
                    // video gives 4 s and a seek to 4000 ms.
                    playTime = (progress * 1.0f) / mSeekBarTime.getMax()
                            * totalTime;
                    seekTo(MiscUtils.s2ms(playTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 记录拖动前是否在播放，松手后据此恢复播放
                isPlaying = mVirtualVideoView.isPlaying();
                if (isPlaying) {
                    pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final seek goes to the player directly in seconds, so mCurrentTime is left
                // as the last drag seek set it.
                playTime = seekBar.getProgress() * 1.0f / seekBar.getMax()
                        * totalTime;
                mVirtualVideoView.seekTo(playTime);
                if (isPlaying) {
                    start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        init();
    }

    @Override
    protected void onDestroy() {
        // Shared singletons are released, then the player and both engines, and the fields are set
        // to null.
        super.onDestroy();
        SysAlertDialog.cancelLoadingDialog();
        SubUtils.getInstance().recycle();
        TTFUtils.recycle();
        TTFData.getInstance().close();
        StickerData.getInstance().close();
        SubData.getInstance().close();
        FilterData.getInstance().close();
        EffectData.getInstance().close();
        CollageManager.recycle();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }
        if (mSaEditorPostionListener != null) {
            mSaEditorPostionListener.clear();
            mSaEditorPostionListener = null;
        }

        if (mEffectInfos != null) {
            mEffectInfos.clear();
            mEffectInfos = null;
        }
        mParamDataImp = null;
        TempVideoParams.getInstance().recycle();
        ThumbNailCache.getInstance().recycle();
    }

    @Override
    public void onEffectBackToMain() {
        // No need! Nothing to do here
    }

    @Override
    public void onEffectSure(ArrayList<EffectInfo> list) {
        // Only stores the list; it reaches the preview on the next reload.
        this.mEffectInfos = list;
    }

    @Override
    public void onExportVideo() {
        export();
    }

    @Override
    protected void onNextClick() {
        // 点击下一步
        onSure();
        // onSure runs first; the export runs later, when mHandler handles the message.
        mHandler.sendEmptyMessage(EXPORT);
    }

    @Override
    public void onSure() {
        // No need! Nothing to do here
    }

    @Override
    public void onTitleBar(boolean isShow) {
        // INVISIBLE keeps the buttons' layout space, so the title bar does not shift.
        $(R.id.btnLeft).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        $(R.id.btnRight).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onProportionChanged(float proportion) {
        // No need! Nothing to do here
    }

    @Override
    public void pause() {
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
        // The icon switches to play even when nothing was playing.
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    @Override
    public void onBackgroundModeChanged(boolean isBlurBg) {
        // No need! Nothing to do here

    }

    @Override
    public void onBackgroundColorChanged(int color) {
        // No need! Nothing to do here
    }

    @Override
    public void reload(boolean isOnlyReload) {
        // Both the view and the engine are reset before the scenes, lookup and effects are added
        // again and the engine is built into the view; a build failure is only logged.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        reload(mVirtualVideo);

        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMvMusic(boolean remove) {
        // No need! Nothing to do here
    }

    @Override
    public void seekTo(int position) {
        // Clamps to the range 0 to mDuration once the duration is known, e.g. -100 gives 0 and
        // 12000 gives 10000 on a 10000 ms video. The player seek is skipped when it is already at
        // that time, but the label is updated either way.
        int time = Math.max(position, 0);
        if (mDuration > 0 && time > mDuration)
            time = mDuration;
        if (mVirtualVideoView != null && time != getCurrentPosition()) {
            mVirtualVideoView.seekTo(Utils.ms2s(time));
            mCurrentTime = time;
        }
        tvPlayTime.setText(getTime(time));
    }

    @Override
    public void setAETemplateInfo(AETemplateInfo aeTemplateInfo) {
        // No need! Nothing to do here
    }

    @Override
    public void start() {
        // Playback within 5 ms of the end restarts from 0, e.g. 9996 ms on a 10000 ms video.
        if (mDuration > 0 && mCurrentTime + 5 >= mDuration) {
            mCurrentTime = 0;
        }

        seekTo(mCurrentTime);
        mVirtualVideoView.start();
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_pause);
    }

    @Override
    public void stop() {
        mVirtualVideoView.stop();
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    @Override
    public void onPreview(int position, int duration, int preTotalTime) {
        // No need! Nothing to do here
    }

    @Override
    public void registerEditorPostionListener(
            IVideoEditorHandler.EditorPreivewPositionListener listener) {
        // Registration uses the hash code as the key; see mSaEditorPostionListener.
        mSaEditorPostionListener.append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterEditorProgressListener(
            IVideoEditorHandler.EditorPreivewPositionListener listener) {
        // Removes whichever listener holds this hash code.
        mSaEditorPostionListener.remove(listener.hashCode());
    }

    @Override
    public void updateEffects(ArrayList<EffectInfo> list) {
        // Effects are changed in place without a full rebuild: clear, re-add from the new list,
        // then update, with paused playback resumed afterwards.
        boolean isPlaying = mVirtualVideoView.isPlaying();
        if (isPlaying) {
            mVirtualVideoView.pause();
        }
        this.mEffectInfos = list;
        mVirtualVideo.clearEffects(mVirtualVideoView);
        com.dalrivio.publik.utils.ExportHandler.addEffects(mVirtualVideo, mEffectInfos);
        mVirtualVideo.updateEffects(mVirtualVideoView);
        if (isPlaying)
            mVirtualVideoView.start();
    }

    @Override
    public void updateEffectsReload(ArrayList<EffectInfo> list, int position) {
        // Unlike updateEffects this rebuilds everything, then seeks to position in milliseconds.
        boolean isPlaying = mVirtualVideoView.isPlaying();
        if (isPlaying) {
            mVirtualVideoView.pause();
        }
        this.mEffectInfos = list;
        reload(false);
        seekTo(position);
        if (isPlaying)
            mVirtualVideoView.start();
    }

    /**
     * Shared by preview and export. It adds every scene, then applies the lookup stored in
     * mParamDataImp, or filter 0 when none is set, then adds the stored effects.
     */
    private void reload(VirtualVideo mVirtualVideo) {
        // The parameter hides the field, so the same code fills either the preview engine or the
        // export engine.
        int size = mSceneList.size();
        for (int i = 0; i < size; i++) {
            mVirtualVideo.addScene(mSceneList.get(i));
        }
        if (mParamDataImp.getLookupConfig() != null)
            try {
                mVirtualVideo.changeFilter(mParamDataImp.getLookupConfig());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        else
            mVirtualVideo.changeFilter(0); // 重置滤镜为默认
        // Effects are added only once a list has been set.
        if (mEffectInfos != null) {
            com.dalrivio.publik.utils.ExportHandler.addEffects(mVirtualVideo, mEffectInfos);
        }
    }

    private void onShowAlert() {
        // Cancel only records the tap; confirming closes the dialog and finishes, discarding the
        // edit.
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed)
                , getString(R.string.veliteuisdk_cancel), (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                getString(R.string.veliteuisdk_sure), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }
}
