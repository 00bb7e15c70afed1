/*
 * Shows a saved draft full screen with play, pause and seek controls. onCreate checks SDK
 * initialization and storage permission, then init loads the draft by id and picks its scenes. It
 * appends an optional ending scene and builds a VirtualVideo into the view. On the first
 * onPlayerPrepared, applyEditData rescales captions and stickers, may restore a backup on a
 * worker, and downloads missing caption animations. onAnimationsReady registers those animations
 * and, for backup recovery, rebuilds the video. The control bar hides itself through message 26,
 * posted 5000 ms after playback starts and cancelled on pause, completion and onPause.
 */
package com.pelvovik.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.AnimationModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 全屏预览*/
public class PreviewActivity extends BaseActivity {
    /**
     * Playback surface. It is set to null in onDestroy, which is why pause, start, stop, seekTo
     * and isPlaying check it first.
     */
    private VirtualVideoView videoView;
    private PreviewFrameLayout previewFrameLayout;
    private FrameLayout container;
    private LinearLayout controlLayout;
    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ExtSeekBar2 seekBar;

    private ShortVideoInfoImp shortVideoInfo;
    private EditDataHandler editDataHandler;
    private LoadingDialog loadingDialog;
    /**
     * Length of the built video in milliseconds, refreshed on every onPlayerPrepared. It stays 0
     * until the first prepare and bounds both seekTo and the time label.
     */
    private int duration = 0;
    /**
     * Width/height ratio worked out by fixPreviewSize; applyPreviewAspectRatio uses it only when
     * proportion is 0.
     */
    private float previewAspectRatio = 0f;
    private VirtualVideo virtualVideo;
    private BaseVirtual.Size previewSize;
    /**
     * May be swapped for the list passed in by the caller, so appending the ending scene changes
     * that list too.
     */
    private List<Scene> sceneList = new ArrayList<>();
    /**
     * Aspect ratio stored in the draft; 0 means fall back to previewAspectRatio.
     */
    private float proportion = 0f;
    /**
     * In/out caption animations that were not downloaded when collected. A position in this list
     * is also the id given to DownLoadUtils, which is how Finished finds its AnimInfo again.
     */
    private final ArrayList<AnimInfo> animInfos = new ArrayList<>();
    /**
     * Number of entries in animInfos that have settled: found on disk, unzipped, cancelled or
     * failed. onAnimationsReady acts only once this reaches animInfos.size().
     */
    private int downloadedCount = 0;
    private boolean needsReapply = false;
    /**
     * Message 26 hides the control bar. Returning false lets the Handler also run its own
     * handleMessage, which does nothing here.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 26) {
                controlLayout.setVisibility(View.GONE);
            }
            return false;
        }
    });
    /**
     * Runs only once storage permission is held. It finishes the activity when there is no draft
     * id, no stored draft for the id, or no scenes.
     */
    private void init() {
        previewSize = new BaseVirtual.Size(0, 0);
        int id = getIntent().getIntExtra("intent_extra_short_id", -1);
        editDataHandler = new EditDataHandler(this, null, null);
        if (id != -1) {
            shortVideoInfo = DraftManager.getInstance().queryOne(id);
            if (shortVideoInfo == null) {
                finish();
                return;
            }
            // A positive extra overrides the draft's duration; it is treated as milliseconds and
            // converted with Utils.ms2s before being stored.
            int duration = getIntent().getIntExtra("extra_last_duration", -1);
            if(duration > 0)
                this.shortVideoInfo.setDuration(Utils.ms2s(duration));
        }
        // Catches the case where no id extra was given, since shortVideoInfo is only assigned
        // above.
        if (shortVideoInfo == null) {
            finish();
            return;
        }
        shortVideoInfo.restoreData(this);
        editDataHandler.setShortVideoInfo(shortVideoInfo);
        // Scenes are taken from the parcelable extra first, then from WeakDataHolder, and last
        // copied from the draft.
        ArrayList<Scene> scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        if(scenes == null)
            scenes = (ArrayList<Scene>) WeakDataHolder.getInstance().getData("intent_extra_scene");
        if (scenes != null)
            sceneList = scenes;
        else {
            sceneList.clear();
            sceneList.addAll(shortVideoInfo.getSceneList());
        }
        proportion = shortVideoInfo.getCurProportion();
        if (sceneList == null || sceneList.size() == 0) {
            onToast(R.string.no_media);
            finish();
            return;
        }
        int totalDuration = 0;
        // shortVideoInfo is non-null by this point, so the total comes from the draft duration
        // converted to milliseconds.
        if (shortVideoInfo != null) {
            totalDuration = Utils.s2ms(shortVideoInfo.getDuration());
        }else {
            totalDuration = calculateTotalDuration();
        }
        editDataHandler.setDuration(totalDuration);
        // Order matters. initView binds the views that initVideo and fixPreviewSize use, and the
        // ending scene must be in sceneList before loadVideo adds the scenes to the video.
        initView();
        initVideo();
        fixPreviewSize();
        if (shortVideoInfo.isEnding()) {
            try {
                // If the asset cannot be made into a MediaObject, the exception is printed and the
                // video is built without the ending scene.
                MediaObject object = new MediaObject(this, "asset:///ending.jpg");
                editDataHandler.setEnding(object);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(object);
                sceneList.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        loadVideo();
        AnalyzerManager.getInstance().init(this);
    }

    /**
     * Adds up the scene durations converted to milliseconds; an empty list gives 0.
     */
    private int calculateTotalDuration() {
        int size = sceneList.size();
        int temp = 0;
        for(int i=0; i<size; i++){
            Scene scene = sceneList.get(i);
            temp += Utils.s2ms(scene.getDuration());
        }
        return temp;
    }

    /**
     * Called once, from the first onPlayerPrepared. Both branches end by hiding the loading
     * dialog: through onAnimationsReady on the restore path, directly when nothing needs
     * downloading on the other, or after the downloads settle.
     */
    private void applyEditData() {
        if(shortVideoInfo.isAfreshApply()){
            // 1.按容器尺寸重新伸缩叠加
            container.post(()->{
                applyScaleToElements();
            });

        }

        // 2.是否需要恢复
        boolean isBackupRecover = shortVideoInfo.isBackupRecover();
        if(isBackupRecover) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    // The container size is read here and handed to the restore helper as the
                    // target size for restored elements.
                    int width = container.getWidth();
                    int height = container.getHeight();
                    RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
                    helper.restore(PreviewActivity.this, virtualVideo, videoView, editDataHandler,
                            sceneList, width, height);

                    // 收集未下载的动画
                    ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
                    if (wordInfoExts != null && wordInfoExts.size() > 0) {
                        for(WordInfoExt wordInfoExt : wordInfoExts) {
                            AnimInfo recoverIn = wordInfoExt.getRecoverInAnim();
                            if(recoverIn != null && !recoverIn.isDownloaded())
                                animInfos.add(recoverIn);

                            AnimInfo recoverOut = wordInfoExt.getRecoverOutAnim();
                            if(recoverOut != null && !recoverOut.isDownloaded())
                                animInfos.add(recoverOut);
                        }
                    }
                }

                // Runs after the restore. needsReapply makes the next onPlayerPrepared re-register
                // the captions. If nothing needs downloading, or there is no network, the count is
                // set to the list size and the readiness check runs at once.
                @Override
                public void onEnd() {
                    super.onEnd();
                    needsReapply = true;
                    if(animInfos.size() > 0 && CoreUtils.checkNetworkInfo(PreviewActivity.this) != 0)
                        downloadAnimations();
                    else {
                        // Setting the count equal to the list size makes the check in
                        // onAnimationsReady pass without any download.
                        downloadedCount = animInfos.size();
                        onAnimationsReady();
                    }
                }
            });
        } else{
            // Without backup recovery the captions already exist. They only need binding to this
            // player, and font-size captions need their bubble rebuilt and re-registered.
            ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
            if (wordInfoExts != null && wordInfoExts.size() > 0) {
                for(WordInfoExt wordInfoExt : wordInfoExts) {
                    //需要单独赋值
                    wordInfoExt.setVirtualVideo(virtualVideo, videoView);
                    if(wordInfoExt.isFontSize()) {
                        //气泡
                        wordInfoExt.recoverBubble();
                        wordInfoExt.registeredCaption();
                        wordInfoExt.getCaption().refresh(false, true);
                    }
                    AnimInfo in = wordInfoExt.getRecoverInAnim();
                    if(in != null && !in.isDownloaded())
                        animInfos.add(in);
                    AnimInfo out = wordInfoExt.getRecoverOutAnim();
                    if(out != null && !out.isDownloaded())
                        animInfos.add(out);
                }
            }
            if(animInfos.size() > 0 && CoreUtils.checkNetworkInfo(this) != 0)
                downloadAnimations();
            else
                hideLoading();
        }
    }

    /**
     * Scales each caption by the smaller of the two container-to-parent ratios so it keeps its
     * proportions and still fits. For example, parent 540x960 and container 1080x1600 give
     * min(2.0, 1.667) = 1.667. Sizes of 10 or less on either side skip the scaling, but the
     * caption is still bound to the player and applied.
     */
    private void applyScaleToElements() {
        int width = container.getWidth();
        int height = container.getHeight();
        ArrayList<WordInfo> wordInfos = editDataHandler.getWordInfoList();
        for (WordInfo info : wordInfos) {
            try {
                Point point = info.getCaptionObject().getParentSize();
                if(point != null && point.x > 10 && point.y > 10 && width > 10 && height > 10) {
                    float value = Math.min(width * 1.0f / point.x, height * 1.0f / point.y);
                    info.getCaptionObject().offSetScale(value);
                }
                info.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                info.getCaptionObject().apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        List<StickerInfo> infoList = editDataHandler.getStickerList();
        if (infoList != null && infoList.size() > 0) {
            for (StickerInfo info : infoList) {
                //先移除
                info.removeListLiteObject(virtualVideo);
                // Maps the saved rectangle from the old parent size to the container. For example,
                // left 100 with parent width 500 and container width 1000 becomes 200.
                RectF rectF = new RectF(info.getRectOriginal());
                info.setRectOriginal(new RectF(rectF.left / info.getParentWidth() * width,
                        rectF.top / info.getParentHeight() * height,
                        rectF.right / info.getParentWidth() * width,
                        rectF.bottom / info.getParentHeight() * height));
                // 需要重新赋值
                info.setParent(width, height);
            }
            StickerExportHandler handler = new StickerExportHandler(this, infoList, width, height);
            handler.updateStickers(virtualVideo);
        }
    }

    /**
     * Sets the frame's aspect ratio, creates the VirtualVideo and wires the player and edit-data
     * callbacks; loadVideo must run afterwards to build anything.
     */
    private void initVideo() {
        previewFrameLayout.setAspectRatio(proportion);
        // 创建编辑预览实例
        virtualVideo = new VirtualVideo();
        // 设置预览监听器
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // Keeps applyEditData to the first prepare, so later prepares after loadVideo rebuilds
            // do not scale or restore twice.
            boolean firstPrepare = true;

            // 播放中回调
            @Override
            public void onGetCurrentPosition(float value) {
                onProgress(Utils.s2ms(value));
            }

            // 播放结束回调
            @Override
            public void onPlayerCompletion() {
                // On completion the player rewinds to 0 and the control bar stays visible, because
                // the pending hide message is dropped.
                pause();
                seekTo(0);
                onProgress(Utils.s2ms(0.0f));
                messageHandler.removeMessages(26);
                controlLayout.setVisibility(View.VISIBLE);
            }

            // 显示窗口已经准备好，此时可以获取视频时长
            @Override
            public void onPlayerPrepared() {
                duration = Utils.s2ms(videoView.getDuration());
                // 显示总时长
                totalTimeText.setText(getTime(duration));
                // 进度条设置为起始0
                seekBar.setProgress(0);
                if(firstPrepare) {
                    firstPrepare = false;
                    applyEditData();
                }
                // Set after a backup restore. The captions of both template and ext entries are
                // registered again against the rebuilt video, then the flag is cleared so this
                // runs only once.
                if(needsReapply) {
                    needsReapply = false;
                    ArrayList<WordTemplateInfo> wordTemplateInfos = editDataHandler.getWordTemplateList();
                    //重新赋值
                    if(wordTemplateInfos != null && wordTemplateInfos.size() > 0) {
                        for(WordTemplateInfo info : wordTemplateInfos) {
                            if(info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }
                    ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
                    if(wordInfoExts != null && wordInfoExts.size() > 0) {
                        for(WordInfoExt info : wordInfoExts) {
                            if(info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }
                }
            }
        });

        // The preview gives the edit-data handler only the player, video, scene list and
        // container. Every editing callback does nothing, and getProgress reports 0.
        editDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {

            @Override
            public void setSceneList(ArrayList<Scene> scenes) {

            }

            @Override
            public void onItemChanged(TimeDataInfo timeDataInfo, int i) {

            }

            @Override
            public VirtualVideoView getEditor() {
                return videoView;
            }

            @Override
            public void onRefresh(boolean needPlay) {

            }

            @Override
            public int getProgress() {
                return 0;
            }

            @Override
            public boolean isMenuHidden() {
                return false;
            }

            @Override
            public void onTimeChanged(int i) {

            }

            @Override
            public void refreshDataGroup() {

            }

            @Override
            public VirtualVideo getEditorVideo() {
                return virtualVideo;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public void onChange(boolean isCaption) {

            }

            @Override
            public void onThumbnailChanged() {

            }

            @Override
            public void onSeekTo(int i, boolean selected) {

            }

            @Override
            public void onUndoReduction(int reduction, boolean canRedo) {

            }

            @Override
            public FrameLayout getContainer() {
                return container;
            }

            @Override
            public void setAsp(float asp) {

            }
        });
    }

    private void initView() {
        previewFrameLayout = $(R.id.pfl);
        videoView = $(R.id.vvp_video);
        container = $(R.id.linear_container);
        playButton = $(R.id.btn_full_play);
        currentTimeText = $(R.id.tv_current_time);
        totalTimeText = $(R.id.tv_total_time);
        seekBar = $(R.id.sb_time);
        controlLayout = $(R.id.rl_control);

        // Export is hidden because this screen only previews.
        $(R.id.btnExport).setVisibility(View.GONE);
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 播放/暂停
        playButton.setOnClickListener(v -> {
            // The state is checked after toggling, so the auto-hide is scheduled only when this
            // tap started playback.
            togglePlayback();
            if (isPlaying()) {
                messageHandler.removeMessages(26);
                messageHandler.sendEmptyMessageDelayed(26, 5000);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        seekBar.setHidePrompt();
        // 进度条归零
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean mIsPlaying = false;

            // 进度改变时，更新编辑预览
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps the bar position to milliseconds. For example, max 100, duration 20000
                    // and progress 25 give 5000 ms.
                    seekTo((int) (progress * (1.0f) / PreviewActivity.this.seekBar.getMax() * duration));
                }
            }

            //开始触摸调整，暂停播放
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running so that onStopTrackingTouch resumes only
                // in that case.
                mIsPlaying = isPlaying();
                pause();
            }

            // 停止触摸调整,从暂停处播放
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIsPlaying) {
                    start();
                }
                if (isPlaying()) {
                    messageHandler.removeMessages(26);
                    messageHandler.sendEmptyMessageDelayed(26, 5000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // A tap shows a hidden bar. While the bar is visible and playing, the tap hides it at once
        // through message 26; a visible bar while paused is left alone.
        videoView.setOnClickListener(v -> {
            if(controlLayout.getVisibility() == View.GONE)
                controlLayout.setVisibility(View.VISIBLE);
            else if(isPlaying()) {
                messageHandler.removeMessages(26);
                messageHandler.sendEmptyMessage(26);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Shows the play icon so the button offers to resume.
     */
    private void pause() {
        if (videoView != null)
            videoView.pause();
        if (playButton != null)
            playButton.setImageResource(R.drawable.btn_edit_play);
    }

    private void start() {
        if (videoView != null)
            videoView.start();
        playButton.setImageResource(R.drawable.btn_edit_pause);
    }

    private void stop() {
        if (videoView != null)
            videoView.stop();
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    private void showLoading() {
        updateLoadingDialog(getString(R.string.isloading));
    }

    /**
     * Also cancels the loading dialog kept by SysAlertDialog, as well as this activity's own
     * dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Creates one dialog on first use that cannot be cancelled by back or by an outside touch,
     * then reuses it for later messages.
     */
    private void updateLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(message);
    }

    /**
     * The label is clamped to [0, duration]. The bar position is scaled from cp; for example, cp
     * 5000 with duration 20000 and max 100 gives 25.
     */
    private void onProgress(int cp) {
        currentTimeText.setText(getTime(Math.max(0, Math.min(cp, duration))));
        seekBar.setProgress((int) (cp * (1.0f) / duration * seekBar.getMax()));
    }

    /**
     * Clamps the millisecond target to [0, duration] before converting it to seconds for the
     * player.
     */
    private void seekTo(int sec) {
        sec = Math.max(0, Math.min(sec, duration));
        if (videoView != null) {
            videoView.seekTo(Utils.ms2s(sec));
        }
    }
    private void fixPreviewSize() {
        // Starts from the view's maximum preview width and a height of 0. getMediaObjectOutSize
        // fills previewSize in place from the scenes and proportion, and the ratio is taken
        // afterwards.
        previewSize.set(videoView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(sceneList, proportion, previewSize);
        previewAspectRatio = previewSize.width / (previewSize.height * 1.0F);
    }

    /**
     * Clears the player and the video and rebuilds both from sceneList and the edit data. It runs
     * from init and again from onAnimationsReady after a backup restore.
     */
    private void loadVideo() {
        videoView.reset();
        virtualVideo.reset();
        videoView.setBackgroundColor(Color.BLACK);

        applyPreviewAspectRatio();
        addDataSource(virtualVideo);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }
    private void applyPreviewAspectRatio() {
        if (proportion != 0)
            videoView.setPreviewAspectRatio(proportion);
        else
            videoView.setPreviewAspectRatio(previewAspectRatio);

    }
    /**
     * Scenes are added in list order, then the edit data is loaded from position 0, then the media
     * is passed to AnalyzerManager.
     */
    private void addDataSource(VirtualVideo editor) {
        for(Scene scene : sceneList) {
            editor.addScene(scene);
        }
        //加载编辑数据
        DataManager.loadPreview(editor,editDataHandler,0, false);

        AnalyzerManager.getInstance().extraMedia(sceneList,false);
    }

    /**
     * The draft id is the only extra set here, so init falls back to WeakDataHolder or the draft
     * for its scenes.
     */
    public static void launch(Activity context, int id) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("intent_extra_short_id", id);
        context.startActivity(intent);
    }

    private void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before finishing so the player is halted before the activity goes
        // away.
        stop();
        finish();
    }

    /**
     * Leaves at once if AlvaZa is not initialized. On API 23 and above, init runs here only when
     * read storage is already granted; otherwise it waits for the result of request code 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        AppConfiguration.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!permissionList.isEmpty())
                requestPermissions(permissionList.toArray(new String[0]), 1);
            else
                init();
        } else
            init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is denied, init never runs and the screen stays empty.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All pending hide messages are dropped before the handler is set to null, so none can
        // reach controlLayout after destruction.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        // The built video is released after the view is cleaned up, and both fields are set to
        // null.
        if(virtualVideo != null){
            virtualVideo.release();
            virtualVideo = null;
        }
        AnalyzerManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and drops any pending hide, so the bar is not hidden while the activity
        // is in the background.
        pause();
        messageHandler.removeMessages(26);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar is shown again on return; controlLayout is null when init never ran.
        if (controlLayout != null)
            controlLayout.setVisibility(View.VISIBLE);
    }

    //下载压缩包
    private void downloadAnimations() {
        // Resets the counter and walks animInfos. Archives already on disk count at once; the
        // others download to their download path plus ".zip", each under its list index as id.
        showLoading();
        downloadedCount = 0;
        for(int i=0; i<animInfos.size(); i++) {
            AnimInfo info = animInfos.get(i);
            String local = info.getLocalFilePath();
            if(FileUtils.isExist(local)) {
                downloadedCount++;
                continue;
            }

            String dst = PathUtils.getDownloadPath(info.getInternetFile())+".zip";
            new DownLoadUtils(this, i, info.getInternetFile(), dst).DownFile(new IDownListener() {
                //进度
                @Override
                public void onProgress(long i, int progress) {

                }
                //下载完成
                @Override
                public void Finished(long i, String pFilePath) {
                    // The download id is the loop index, cast back here to pick the matching
                    // AnimInfo.
                    AnimInfo info = animInfos.get((int)i);
                    String dst = info.getLocalFilePath();
                    try {
                        FileUtils.unzip(pFilePath, dst);
                        info.setDownloaded(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The zip is deleted even if unzipping threw. The animation is marked as
                    // downloaded only if unzipping succeeded.
                    FileUtils.deleteAll(pFilePath);
                    downloadedCount++;
                    onAnimationsReady();
                }
                //取消
                @Override
                public void Canceled(long i) {
                    downloadedCount++;
                    onAnimationsReady();
                }
                //失败
                @Override
                public void onFailed(long i, int errorcode) {
                    downloadedCount++;
                    onAnimationsReady();
                }
            });
        }
        // This final check covers the case where every archive was already on disk and no callback
        // will fire.
        onAnimationsReady();
    }

    /**
     * Does nothing until every entry has settled. Then it registers each caption's in and out
     * animations, re-attaches them and refreshes the caption. A failed download stays marked as
     * not downloaded but is still registered.
     */
    private void onAnimationsReady() {
        if(downloadedCount >= animInfos.size()) {
            AnimationModel model = new AnimationModel(this);
            ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
            //加载动画,同步
            for(WordInfoExt info : wordInfoExts) {
                AnimInfo inInfo = info.getRecoverInAnim();
                AnimInfo outInfo = info.getRecoverOutAnim();
                if(inInfo == null && outInfo == null)
                    continue;
                if(inInfo != null)
                    model.registerAnim(inInfo);

                if(outInfo != null)
                    model.registerAnim(outInfo);

                //重新赋值
                info.setAnim(inInfo, outInfo, info.getAnimGroup());
                info.refresh(false);
            }
            // With backup recovery the video is rebuilt so the restored data and animations are
            // part of it; the next onPlayerPrepared then re-registers captions because
            // needsReapply is set.
            if(shortVideoInfo.isBackupRecover())
                loadVideo();
            hideLoading();
        }
    }
}
