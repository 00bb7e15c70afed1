/*
 * Shows a playback-speed editor for the first media item of a scene passed in through the intent,
 * with a live preview and an option to export the result. onCreate copies that media into a
 * private preview scene (mBuildScene). It hands a SpeedGroupFragment callbacks that change the
 * media's speed, and reload rebuilds virtualVideo into the VirtualVideoView. Player callbacks,
 * seek-bar drags and speed changes all go through seekTo and prepared. These keep the time labels,
 * the seek bar and the registered position listeners in step with totalTime. Export copies
 * mBuildScene into mExportScene, and onExportVideo later sends that copy to an ExportHandler.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.fragment.speed.SpeedGroupFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCallback;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

public class SpeedPreviewActivity extends LiteBaseActivity implements ISpeedCallback, IVideoEditorHandler {
    private static final String TAG = "SpeedPreviewActivity";

    private VirtualVideoView mMediaPlayer;

    private PreviewFrameLayout mPflVideoPreview;
    private Scene mExportScene;
    private ImageView btnPlay;
    private TextView tvPlayTime, tvTotalTime;
    private SeekBar mSeekBarTime;
    private SpeedGroupFragment mSpeedGroupFragment;

    private float totalTime;
    private float mAsp = 0;
    private int mLastPlayPostion,mBgColor;
    private MediaObject mMedia,mBgObject;
    private Scene mBuildScene = VirtualVideo.createScene();//预览的Scene
    private VirtualVideo virtualVideo = new VirtualVideo();//预览用来更新画面
    /**
     * Stores the scene under "intent_extra_scene" and starts this activity for a result; the
     * context must be an Activity, because it is cast to one.
     */
    public static void onSpeed(Context context, Scene scene, int requestCode) {
        Intent intent = new Intent(context, SpeedPreviewActivity.class);
        intent.putExtra("intent_extra_scene", scene);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_speed_prieview);

        // Only the incoming scene's background (a color, or a media object when the color is -1),
        // the first media item, and optional "extra_media_proportion" and "extra_ext_progress"
        // floats are read; any other media in the scene is ignored.
        Scene Scene = getIntent().getParcelableExtra("intent_extra_scene");
        mBgColor = Scene.getBackgroundColor();
        mBgObject = Scene.getBackground();
        mAsp = getIntent().getFloatExtra("extra_media_proportion",0);

        mMedia = Scene.getAllMedia().get(0);
        mBuildScene.addMedia(mMedia);

        mSpeedGroupFragment  = SpeedGroupFragment.newInstance();
        mSpeedGroupFragment.setListener(new ISpeedNormal() {//更改倍速
            @Override
            public int getNormalDuration() {
                return Utils.s2ms(mMedia.getDurationNoneSpeed());
            }

            @Override
            public void onBack(float speed, boolean isSlow) {
                finish();
            }

            @Override
            public void onChangeSpeed(float v, boolean slow, boolean isCurve) {
                // Sets the new speed on the shared mMedia, so the next prepared call reads the
                // changed duration.
                mMedia.setSpeed(v, slow);
                if (isCurve) {//曲线变速没有调用refresh
                    reload(false);
                }
                // Recomputes totalTime from the new speed and seeks again to the current position,
                // so the label and the seek bar match the new length.
                speedChanged();
            }

            @Override
            public void onSure(float speed, boolean isSlow) {
                // Applies the confirmed speed and refreshes the media but does not close the
                // screen.
                mMedia.setSpeed(speed, isSlow);
                mMedia.refresh();
            }
        }, new ISpeedCurve() {//曲线变速
            @Override
            public Scene getScene() {
                return mBuildScene;
            }

            @Override
            public CollageInfo getCollage() {
                return null;
            }

            @Override
            public void onSure() {
                finish();
            }
        });
        // Runs before setEffectInfos(null), so the fragment sees the media's speed settings before
        // its effect list is cleared.
        mSpeedGroupFragment.setOldSpeed(mMedia);
        mMedia.setEffectInfos(null);
        // initView must run before reload, because reload and the seek below both use
        // mMediaPlayer, which initView assigns.
        initView();
        reload(false);
        showWatermark(mPflVideoPreview);
        // Starts at the progress passed in the intent, or at 0 when none was given.
        mMediaPlayer.seekTo(getIntent().getFloatExtra("extra_ext_progress", 0));

        mSpeedGroupFragment.setHideBottomMenu(true);
        changeFragment(R.id.fragmentParent, mSpeedGroupFragment);
    }

    private void initView() {
        mPflVideoPreview = $(R.id.rlPreview);
        mMediaPlayer = $(R.id.epvPreview);
        btnPlay = $(R.id.btnPlay);
        tvPlayTime = $(R.id.tvPlayTime);
        tvTotalTime = $(R.id.tvTotalTime);
        mSeekBarTime = $(R.id.seekBarTime);
        btnPlay.setOnClickListener(mOnPlayerClickListener);
        mSeekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public float playTime;
            private boolean isPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser == true) {
                    // Maps the bar position linearly onto the clip: progress 250 of max 1000 with
                    // totalTime 8 gives playTime 2.0, which goes to seekTo after s2ms.
                    playTime = progress * 1.0f / mSeekBarTime.getMax() * totalTime;
                    seekTo(MiscUtils.s2ms(playTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remember the playing state so it can be resumed when the drag ends
                isPlaying = mMediaPlayer.isPlaying();
                if (isPlaying) {
                    pause();
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputes the position from the bar's final progress, so the seek matches where
                // the drag ended, then resumes only if playback was running when the drag began.
                playTime = seekBar.getProgress() * 1.0f / seekBar.getMax() * totalTime;
                seekTo(Utils.s2ms(playTime));
                if (isPlaying) {
                    start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        setViewVisibility(R.id.rlBottomMenu, false);
        initDemoTitleBar(R.string.veliteuisdk_preview_speed);

        mPflVideoPreview.setClickable(true);
        // -1 marks "no saved position", so onResume neither seeks nor restarts until onPause has
        // stored a real value.
        mLastPlayPostion = -1;

        mMediaPlayer = $(R.id.epvPreview);
        mMediaPlayer.setOnClickListener(mOnPlayerClickListener);
        mMediaPlayer.setOnPlaybackListener(mPlayerListener);
    }


    private View.OnClickListener mOnPlayerClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mMediaPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Drives the UI from the player: prepare sets the duration and aspect, position updates move
     * the label, bar and listeners, and completion rewinds.
     */
    private PlayerControl.PlayerListener mPlayerListener = new PlayerControl.PlayerListener() {
        @Override
        public boolean onPlayerError(int i, int i1) {
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onGetCurrentPosition(float arg1) {
            int posInfo = MiscUtils.s2ms(arg1);
            tvPlayTime.setText(getTime(posInfo));
            // Inverse of the drag mapping: position 3.0 with totalTime 12 and max 100 gives 25;
            // the result is floored before it is set.
            float mSeekBarMime = arg1 / totalTime * mSeekBarTime.getMax();
            mSeekBarTime.setProgress((int) Math.floor(mSeekBarMime));
            notifyCurrentPosition(posInfo);
        }

        @Override
        public void onPlayerPrepared() {
            //加载对话框消失
            SysAlertDialog.cancelLoadingDialog();
            //获取视频信息，设置状态等
            prepared();
            // Sizes the preview frame to the built video's width/height ratio once it is known,
            // then places the watermark.
            updatePreviewFrameAspect(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            fixWatermarkRect(); //logo位置自适应
        }

        @Override
        public void onPlayerCompletion() {
            pause();
            onComplete();
        }
    };

    protected void updatePreviewFrameAspect(int width, int height) {
        mPflVideoPreview.setAspectRatio(width / (float) height);
    }

    private void prepared() {
        // totalTime comes from mMedia, not from the player, so it reflects the speed set most
        // recently; every seek-bar mapping divides by it.
        totalTime = mMedia.getDuration();
        tvTotalTime.setText(getTime(Utils.s2ms(totalTime)));
    }

    private void speedChanged() {
        prepared();
        seekTo(getCurrentPosition());
    }


    private void onComplete() {
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
        mMediaPlayer.seekTo(0f);
    }


    /**
     * Listeners are keyed by hashCode, so registering the same listener twice keeps one entry, and
     * unregistering removes it by that key.
     */
    private SparseArray<EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<>();

    private void notifyCurrentPosition(int pos) {
        for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
            // Each listener receives the current position together with the player's full
            // duration, both converted with s2ms.
            mSaEditorPostionListener.valueAt(i).onEditorGetPosition(pos, Utils.s2ms(mMediaPlayer.getDuration()));
        }
    }

    @Override
    public int getCurrentPosition() {
        return Utils.s2ms(mMediaPlayer.getCurrentPosition());
    }

    @Override
    public VirtualVideoView getEditor() {
        return mMediaPlayer;
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        return null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getDuration() {
        return Utils.s2ms(mMediaPlayer.getDuration());
    }

    @Override
    public void stop() {

    }

    @Override
    public void changeAnimation(int i) {

    }

    @Override
    public void changeFilterLookup(VisualFilterConfig vc, int i, String s) {

    }

    @Override
    public FrameLayout getSubEditorParent() {
        return null;
    }

    @Override
    public void removeMvMusic(boolean needReload) {

    }

    @Override
    public int getCurrentLookupIndex() {
        return 0;
    }

    @Override
    public boolean enablePlayBtn() {
        return false;
    }

    @Override
    public boolean isMediaMute() {
        return false;
    }

    @Override
    public void registerEditorPostionListener(EditorPreivewPositionListener listener) {
        mSaEditorPostionListener.append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterEditorProgressListener(EditorPreivewPositionListener listener) {
        mSaEditorPostionListener.remove(listener.hashCode());
    }


    @Override
    public void onPreview(int datas, int start, int duration) {
        // Pauses, marks preview mode, and records direction and duration before restarting; a
        // negative datas sets mIsBackStart to false, and any other value sets it to true.
        pause();
        setPreview(true);
        if (datas < 0) {
            mIsBackStart = false;
        } else {
            mIsBackStart = true;
        }
        this.mPreviewDuration = duration;
        start();
    }

    @Override
    public void onProportionChanged(float aspectRatio) {

    }

    @Override
    public void onBackgroundModeChanged(boolean isBlur) {

    }

    @Override
    public void onBackgroundColorChanged(int i) {

    }


    @Override
    public void cancel() {

    }

    @Override
    public void onSure() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void cancelLoading() {

    }

    @Override
    public int[] getIndexTime() {
        // The range always spans the whole preview scene, from 0 to its s2ms-converted duration.
        return new int[]{0,Utils.s2ms(mBuildScene.getDuration())};
    }

    @Override
    public void onBackPressed() {
        if(mSpeedGroupFragment!=null) {
            // Back is routed to the fragment, which decides whether to close the screen (its
            // onBack callback calls finish).
            mSpeedGroupFragment.onBackPressed();
        }
    }

    @Override
    public void onSpeed(boolean isCurve, int[] index) {//index[1] 表示前段时长。根据当前移动到哪个关键帧来，预览前段数据。
        pause();
        // The preview runs only for a non-null index whose first entry is below its second; for
        // example, {0, 1500} previews with duration 1500. The duration is then refreshed whether
        // or not the preview ran.
        if(null != index && index[0] < index[1]){
            onPreview(-1, index[0], index[1]);
        }
        speedChanged();
    }

    private int mPreviewDuration = 0;
    private boolean mIsBackStart = false;
    private void setPreview(boolean preview) {
        isPreview = preview;
    }
    private boolean isPreview;//是否预览

    @Override
    public void reload(boolean onlyMusic) {
        // The engine is reset before the scene is added again, so repeated reloads do not stack
        // scenes.
        virtualVideo.reset();
        // -1 is the marker that selects the background media object instead of a solid color.
        if(mBgColor != -1){
            mBuildScene.setBackground(mBgColor);
        }else {
            mBuildScene.setBackground(mBgObject);
        }
        mMediaPlayer.setPreviewAspectRatio(mAsp);
        // When build throws InvalidStateException, the error is only printed and the player keeps
        // whatever it had before.
        try {
            virtualVideo.addScene(mBuildScene);
            virtualVideo.build(mMediaPlayer);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int msec) {
        // The null check covers only the player; tvPlayTime and mSeekBarTime are used without one,
        // so this must not run before initView.
        float seek = Utils.ms2s(msec);
        if(mMediaPlayer!=null) {
            mMediaPlayer.seekTo(seek);
        }
        tvPlayTime.setText(getTime(msec));
        float mSeekBarMime = seek / totalTime * mSeekBarTime.getMax();
        mSeekBarTime.setProgress((int) Math.floor(mSeekBarMime));
    }

    @Override
    public void start() {
        mMediaPlayer.start();
        btnPlay.setImageResource(R.drawable.vepub_btn_edit_pause);
    }

    @Override
    protected void onNextClick() {
        onNextClickImp();
    }

    @Override
    public void pause() {
        // Only a playing player is paused, but the play icon is reset every time.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    private void onNextClickImp() {
        pause();
        // The export uses the copy held in mExportScene, which onExportVideo passes to onExport.
        mExportScene = mBuildScene.copy();
        prepareExport();
    }

    @Override
    public void onExportVideo() {
        onExport(mExportScene);
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and reset before super.onDestroy, and the engine is released
        // afterwards; the fragment reference is dropped last.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        super.onDestroy();
        virtualVideo.release();
        mSpeedGroupFragment = null;
    }

    private void onExport(final Scene scene) {
        new ExportHandler(this, mVirtualVideo -> mVirtualVideo.addScene(scene))//导出视频
                .onExport((float) mMediaPlayer.getWidth() / mMediaPlayer.getHeight(), withWatermark);//传入纵横比
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            // Playback is paused before the position is read, so the saved value is where playback
            // stopped.
            pause();
            mLastPlayPostion = Utils.s2ms(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved 0 rewinds without starting; a positive value seeks there, clears the marker and
        // always starts playback, even if it was paused before onPause.
        if (mLastPlayPostion == 0) {
            mMediaPlayer.seekTo(0f);

        }
        if (mLastPlayPostion > 0 && mMediaPlayer != null) {
            mMediaPlayer.seekTo(Utils.ms2s(mLastPlayPostion));
            mLastPlayPostion = -1;
            start();
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // A tap on the preview area toggles play and pause, the same as the play button.
        if (v.getId() == R.id.rlPreview) { //编辑预览区域
            if (mMediaPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }
}
