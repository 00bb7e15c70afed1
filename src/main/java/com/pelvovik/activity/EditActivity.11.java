package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, ILoading, ITrackerListener, VideoExportListener {

    private FrameLayout previewContainer;

    private TextView hintText;
    private ImageView hintView;
    private ImageView fullscreenButton;
    private ImageView menuButton;
    private ImageView leftTrimButton;
    private ImageView addButton;

    private LinearLayout audioModeLayout;
    private LinearLayout bottomMenuLayout2;//对音频进行编辑的面板
    private View maskView;
    private LinearLayout bottomBar;
    private RelativeLayout fullScreenLayout;
    private DragBorderLineView dragBorderLineView;

    private final int defaultDuration;
    private final int bitRate;

    private VirtualVideoView videoView;//控制播放视图
    //场景缩略图
    ThumbNailLineGroup thumbNailGroup;
    //按时间线排列的数据
    DataGroupView dataGroupView;

    LinearLayout menuLayout;

    int currentIndex;//当前场景

    EditDataHandler dataHandler;
    private EditExportHandler exportHandler;

    private ExportConfiguration exportConfig;

    private float baseAspectRatio;
    private BaseVirtual.Size videoSize;

    private PreviewFrameLayout previewFrame;
    private boolean exporting;
    private boolean audioMode2;
    private boolean isLocked;
    private int currentFrameIndex;//当前选中的动画帧

    int totalDuration;
    private EffectInfo effectInfo;
    List<Scene> sceneList;//场景列表
    String draftPath;

    private String currentPath;//导出路径

    /**
     * @param mContext     上下文
     * @param example_mode 导入示例
     * @param isExport     导出示例
     * @param scenes       场景列表
     * @param requestCode  请求码
     */
    public static void startEditActivity(Activity mContext, boolean example_mode, boolean isExport, ArrayList<Scene> scenes, int requestCode) {
        Intent intent = new Intent(mContext, EditActivity.class);
        // These extra keys must match the ones the activity reads back.
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);

        intent.putExtra("example_import", example_mode);
        intent.putExtra("example_export", isExport);
        mContext.startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void initFromIntent(Intent intent) {
        // Only a saved template result continues editing; anything else leaves the draft, returns
        // RESULT_CANCELED and closes.
        if (TemplateMakeActivity.isTemplateSavedResult(intent)) {
            AnalyzerManager.getInstance().init(this);
            onRefresh(true);
        } else {
            DraftManager.getInstance().onExit();
            setResult(RESULT_CANCELED);
            finish();
        }
    }


    final void setCurrentSceneIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    private void exportVideo(final boolean isHardCode, VideoConfig config, final boolean needAddImage) {
        exportHandler.prepareExport();
        // Playback stops before export starts.
        stop();
        this.exporting = true;
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo, true);

                CaptionLiteObject captionLiteObject = dataHandler.getCoverCaption();
                // The cover goes at the end only when it has changed and a cover caption exists.
                if (dataHandler.getCoverInfo().isChange() && captionLiteObject != null) {
                    MediaObject mediaCover = dataHandler.getCoverInfo().getMediaCover(dataHandler.getAspectRatio());
                    virtualVideo.setEndMedia(mediaCover);
                }
                // A trailer is added only if its file exists.
                if (FileUtils.isExist(exportConfig.trailerPath)) {//片尾
                    Trailer trailer = new Trailer(exportConfig.trailerPath, exportConfig.trailerDuration, exportConfig.trailerFadeDuration);
                    virtualVideo.setTrailer(trailer);
                }
            }

            @Override
            public void onSuccess(String path) {
                // exporting is cleared on both success and cancel.
                EditActivity.this.exporting = false;
                currentPath = path;
                saveDraft2();
            }

            @Override
            public void onCancel() {
                EditActivity.this.exporting = false;
                onToast(getString(R.string.export_canceled));
                onRefresh(true);
            }
        }).startExport(isHardCode, config, needAddImage);
    }


    /**
     * 把媒体的声音添加为音乐
     *
     * @param scene
     */
    private void addSoundFromMedia(MediaObject scene, int start, int end) {
        SoundInfo soundInfo = new SoundInfo();

        String path = scene.getMediaPath();
        soundInfo.setName(new File(path).getName());
        soundInfo.setSpeed(scene.getSpeed());
        Object tag = scene.getTag();
        if (tag instanceof VideoOb) {
            CurveInfo curveInfo = ((VideoOb) tag).getCurveInfo();
            if (null != curveInfo) {
                // The media's current speed points are written into the curve before it is copied,
                // so the sound follows the clip's present speed curve.
                curveInfo.setSpeedPoint(scene.getSpeedCurvePoints());
                soundInfo.setCurveInfo(curveInfo.copy());
            }
        }
        // Trim points are in seconds on the media and in milliseconds on the sound.
        soundInfo.setTrimStart(Utils.s2ms(scene.getTrimStart()));
        soundInfo.setTrimEnd(Utils.s2ms(scene.getTrimEnd()));

        soundInfo.setStart(start);
        soundInfo.setEnd(end);
        // Each sound gets a new random id, so adding the same clip twice gives two separate
        // entries.
        soundInfo.setId(Utils.getRandomId());
        soundInfo.setPath(path);
        soundInfo.setMusicFilterType(scene.getMusicFilterType());
        soundInfo.setAudioFadeIn(scene.getAudioFadeIn());
        soundInfo.setAudioFadeOut(scene.getAudioFadeOut());
        soundInfo.setMixFactor(scene.getMixFactor());
        dataHandler.addSoundInfo(soundInfo, true);
    }

    private void refreshTrimButtons(int currentTime) {
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        if (currentData == null) return;

        // isLocked works once: the next call refreshes from the selected data, and after that the
        // time-based rules apply.
        if (isLocked) {
            updateTrimButtons(currentData, audioMode2);
            isLocked = false;
        } else {
            if (audioMode2) {
                // Enabled only while the playhead is at least 100 ms before the data's end, and
                // not when both the data start and the playhead are at 0.
                leftTrimButton.setEnabled(currentTime < currentData.getTimelineEnd() - 100
                        && (currentData.getTimelineStart() != 0 || currentTime != 0));
            } else {
                // Enabled only while the playhead is more than 100 ms past the data's start, and
                // not when both the playhead and the data end sit at totalDuration.
                addButton.setEnabled(currentTime > currentData.getTimelineStart() + 100
                        && (currentTime != totalDuration || currentData.getTimelineEnd() != totalDuration));
            }
        }
    }

    private void addAudioFromAlbum(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) return;
        ArrayList<String> pathList = data.getStringArrayListExtra("album_result");
        if (pathList == null) return;

        try {
            // Only the first picked path is used.
            MediaObject mediaObject = new MediaObject(pathList.get(0));
            String path = mediaObject.getMediaPath();
            // A file without audio is rejected before any SoundInfo is built.
            if (!mediaObject.isHasAudio()) {
                onToast(getString(R.string.video_no_audio));
                return;
            }
            String filterName = path.substring(path.lastIndexOf("/") + 1);
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setName(filterName);
            soundInfo.setTrimStart(0);
            soundInfo.setTrimEnd(Utils.s2ms(mediaObject.getDuration()));
            soundInfo.setStart(getCurrentPosition());

            // The end is clamped to the timeline. At position 8000 with a 5000 ms clip and a 10000
            // ms timeline, 13000 becomes 10000.
            int end = getCurrentPosition() + soundInfo.getTrimEnd() - soundInfo.getTrimStart();
            soundInfo.setEnd(end > totalDuration ? totalDuration : end);
            soundInfo.setId(Utils.getRandomId());
            soundInfo.setPath(path);
            dataHandler.addSoundInfo(soundInfo, true);
            onRefresh(false);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    private void layoutToolbarMargins() {
        $(R.id.rb_edit).measure(0, 0);
        int width = $(R.id.rb_edit).getMeasuredWidth();
        // 14 buttons share the screen width with 15 gaps. At 1080 px with 60 px buttons, (1080 -
        // 840) / 15 gives 16 px.
        int spaceLeft = CoreUtils.getMetrics().widthPixels - width * 14;
        int space = (spaceLeft / 15);
        // The gap passed on is never less than 4 dp.
        space = Utils.calcMargin(14, width, 0,
                Math.max(CoreUtils.dip2px(this, 4f), space));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_edit).getLayoutParams();
        // The first button has no left margin; each of the other 13 gets the computed gap.
        layoutParams.setMargins(0, 0, 0, 0);
        $(R.id.rb_edit).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_audio).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_audio).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_text).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_text).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_sticker).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_sticker).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_pip).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_pip).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_doodle).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_doodle).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_watermark).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_watermark).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_effect).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_effect).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_filter).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_filter).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_proportion).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_proportion).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_background).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_background).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_adjust).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_adjust).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_cover).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_cover).setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) $(R.id.rb_ruler).getLayoutParams();
        layoutParams.setMargins(space, 0, 0, 0);
        $(R.id.rb_ruler).setLayoutParams(layoutParams);

    }


    private void setAudioMode(boolean audioMode2) {
        this.audioMode2 = audioMode2;
        // Only one of the two bottom panels is shown at a time.
        if (audioMode2) {
            bottomMenuLayout2.setVisibility(View.VISIBLE);
            audioModeLayout.setVisibility(View.GONE);
        } else {
            bottomMenuLayout2.setVisibility(View.GONE);
            audioModeLayout.setVisibility(View.VISIBLE);
        }
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        if (currentData == null) return;
        updateTrimButtons(currentData, this.audioMode2);
    }

    private void updateAnimationFrames(float rotation, RectF showRectF) {
        // An out-of-range scene index leaves the media unchanged.
        if (currentIndex < 0 || currentIndex >= sceneList.size()) return;
        int canvasWidth = previewContainer.getWidth();
        int canvasHeight = previewContainer.getHeight();
        MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
        Object tag = mediaObject.getTag();
        // The first media's tag must be a VideoOb here; the cast is not checked.
        MediaAnimParam animParam = ((VideoOb) tag).getAnimParam();
        // With no animation parameters, the rotation and rect go straight onto the media; the
        // angle is stored with its sign flipped.
        if (animParam == null) {
            mediaObject.setShowAngle((int) (-rotation));
            mediaObject.setShowRectF(showRectF);
            return;
        }
        List<MediaAnimParam.IFrame> iFrames = animParam.getList();
        int size = iFrames.size();
        // The frame at currentFrameIndex is the reference: its box is turned back by its own
        // angle, and the offset between that box's centre and the new show rect's centre is then
        // applied to every frame, so all frames move together.
        MediaAnimParam.IFrame iFrame = animParam.getList().get(currentFrameIndex);
        AnimationObject animationObject = iFrame.getAnimationObject().copy();
        Point lt = new Point((int) (animationObject.getLt().x * canvasWidth),
                (int) (animationObject.getLt().y * canvasHeight));
        Point rb = new Point((int) (animationObject.getRb().x * canvasWidth),
                (int) (animationObject.getRb().y * canvasHeight));
        float iFrameAngle = iFrame.getAngle();
        // Rotating both corners around their midpoint keeps that midpoint fixed, so
        // rect.centerX/centerY equal this centre apart from integer truncation. With a 1000x500
        // canvas and corners (0.1,0.2)-(0.5,0.6), the corners are (100,100)-(500,300) and the
        // centre is (300,200).
        PointF center = new PointF((lt.x + rb.x) * 0.5f, (lt.y + rb.y) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.setRotate(-iFrameAngle, center.x, center.y);
        float[] f1 = new float[2];
        float[] f2 = new float[2];
        float[] src1 = new float[]{lt.x, lt.y};
        float[] src2 = new float[]{rb.x, rb.y};
        matrix.mapPoints(f1, src1);
        matrix.mapPoints(f2, src2);
        Rect rect = new Rect((int) f1[0], (int) f1[1], (int) f2[0], (int) f2[1]);
        // The target angle adds the new rotation and the media's current show angle, and takes
        // away the reference frame's own angle, so each frame keeps its angle relative to the
        // reference.
        float dstAngle = rotation - iFrameAngle + mediaObject.getShowAngle();
        // The show rect width in pixels divided by baseAspectRatio; a 0.5-wide rect on a 1000 px
        // canvas gives 500 / baseAspectRatio.
        float widthRatio = (float) (showRectF.width() * canvasWidth) / baseAspectRatio;
        // A show rect centred at (0.5,0.5) on that canvas sits at (500,250), so with the centre
        // above the offset is (200,50), and every frame is shifted by that many pixels.
        int offsetX = (int) (showRectF.centerX() * canvasWidth - rect.centerX());
        int offsetY = (int) (showRectF.centerY() * canvasHeight - rect.centerY());
        List<AnimationObject> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            iFrame = animParam.getList().get(i);
            animationObject = iFrame.getAnimationObject().copy();
            iFrame.setDstAngle(MediaAnimHandler.transformFrame(i, animationObject, offsetX, offsetY, canvasWidth, canvasHeight,
                    dstAngle, iFrame.getAngle(), widthRatio));
            list.add(animationObject);
        }
        mediaObject.setAnimationList_2(list);
    }

    private void handleUiMessage(Message msg) {
        if (msg.what == 33) {
            updatePlaybackPosition(getCurrentPosition());
        } else if (msg.what == 32) {
            hintView.setVisibility(View.GONE);
        } else if (msg.what == 24) {
            hideLoading();
            onRefresh(true);
        } else if (msg.what == 25) {//定格
            String path = (String) msg.obj;
            if (!TextUtils.isEmpty(path)) {
                int index = getCurrentIndex();//获取当前控制的场景
                List<MediaObject> allMedia = sceneList.get(index).getAllMedia();
                // The first media is copied before the scene list changes, so the still image can
                // take its placement afterwards.
                MediaObject mediaObjectCp = allMedia.get(0).copy();

                showTip(getString(R.string.edit_menu_freeze), 37);

                // If the split succeeds, the still image goes right after the split point, at
                // index + 1.
                if (splitScene(null)) {
                    MediaObject scene = null;
                    Scene imgScene = VirtualVideo.createScene();
                    try {
                        scene = new MediaObject(path);
                        // The still lasts 3.0 s, so insertDuration pushes later timeline data back
                        // by 3000 ms.
                        scene.setIntrinsicDuration(3.0f);
                        scene.setClearImageDefaultAnimation(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (scene != null) {
                        imgScene.addMedia(scene);

                        sceneList.add(index + 1, imgScene);
                        thumbNailGroup.addScene(index + 1, imgScene);

                        if (dataHandler.getEditMode() != 6) {
                            applyMenuSelection();
                        }
                        int[] range = getSceneTimeRange(index + 1);
                        // totalDuration still holds the length from before the insert; onRefresh
                        // runs only afterwards.
                        dataHandler.insertDuration(range[0],
                                totalDuration, Utils.s2ms(scene.getDuration()));

                        ArrayList<EffectInfo> lists = new ArrayList<>();
                        // The same effectInfo instance is reset to a 0..0 range each time a still
                        // is added.
                        effectInfo.setTimelineRange(0, 0);
                        lists.add(effectInfo);
                        scene.setEffectInfos(lists);

                        // The still takes the source media's placement, either as four corner
                        // points or as a rect, whichever the source uses.
                        if (!mediaObjectCp.isShowByRectF()) {
                            scene.setShowPointFs(
                                    mediaObjectCp.getLt(),
                                    mediaObjectCp.getRt(),
                                    mediaObjectCp.getLb(),
                                    mediaObjectCp.getRb());
                        } else {
                            scene.setShowRectF(mediaObjectCp.getShowRectF());
                        }
                        onRefresh(true);
                        seekAndScroll(range[0]);//跳转场景
                    } else {
                        onToast(getString(R.string.error_freeze_failure));
                    }
                    setEditState(1);
                } else if (index >= 0 && index < sceneList.size()) {
                    MediaObject scene = null;
                    Scene imgScene = VirtualVideo.createScene();
                    try {
                        scene = new MediaObject(path);
                        scene.setIntrinsicDuration(3.0f);
                        scene.setClearImageDefaultAnimation(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (scene != null) {
                        int[] sceneTimeRange = getSceneTimeRange(index);
                        imgScene.addMedia(scene);

                        int start = 0;
                        // When no split happens, a playhead within 100 ms of the scene start puts
                        // the still before the scene; otherwise it goes after the scene's end.
                        if (Math.abs(getCurrentPosition() - sceneTimeRange[0]) < 100) {//前场景
                            sceneList.add(index, imgScene);
                            thumbNailGroup.addScene(index, imgScene);
                            start = sceneTimeRange[0];
                        } else {
                            sceneList.add(index + 1, imgScene);
                            thumbNailGroup.addScene(index + 1, imgScene);
                            start = sceneTimeRange[1];
                        }
                        if (dataHandler.getEditMode() != 6) {
                            applyMenuSelection();
                        }

                        dataHandler.insertDuration(start, totalDuration, Utils.s2ms(scene.getDuration()));

                        ArrayList<EffectInfo> lists = new ArrayList<>();
                        effectInfo.setTimelineRange(0, 0);
                        lists.add(effectInfo);
                        scene.setEffectInfos(lists);

                        if (!mediaObjectCp.isShowByRectF()) {
                            scene.setShowPointFs(
                                    mediaObjectCp.getLt(),
                                    mediaObjectCp.getRt(),
                                    mediaObjectCp.getLb(),
                                    mediaObjectCp.getRb());
                        } else {
                            scene.setShowRectF(mediaObjectCp.getShowRectF());
                        }
                        onRefresh(true);
                        seekAndScroll(start);//跳转场景
                    } else {
                        onToast(getString(R.string.error_freeze_failure));
                    }
                    setEditState(1);
                }
            }
            // Loading is hidden even when no image path arrived.
            hideLoading();
        } else if (msg.what == 26) {
            fullScreenLayout.setVisibility(View.GONE);
        } else if (msg.what == 27) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_out);
            hintText.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    hintText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        } else if (msg.what == 28) {
            if (menuLayout.getVisibility() == View.VISIBLE) {
                TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
                // An id of 0 stands for no selection; the selected id is put back after the data
                // view is rebuilt.
                int selectId = currentData != null ? currentData.getId() : 0;
                dataGroupView.start(dataHandler, null);
                dataGroupView.setSelectId(selectId);
            }
        } else if (msg.what == 29) {
            if (thumbNailGroup != null)
                thumbNailGroup.freshCoverBitmap();//只刷新封面
        } else if (msg.what == 31) {
            updateCoverInDraft();
        }
    }

    private void setCanvasSize(int width, int height) {
        videoSize.set(width, height);
    }

    private void updatePreviewAspectRatio() {
        float ratio = dataHandler.getAspectRatio();
        // A ratio of 0 means following the video size: 1920x1080 gives 1.78.
        if (ratio == 0) {
            previewFrame.setAspectRatio(videoSize.getWidth() * 1.0f / videoSize.getHeight());
        } else
            previewFrame.setAspectRatio(ratio);
    }
}
