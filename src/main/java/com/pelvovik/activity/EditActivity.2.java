package com.pelvovik.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for a multitrack project. sceneList is the main track, and currentIndex selects one
 * entry in it.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener,
        VideoHandlerListener, ILoading, ITrackerListener, VideoExportListener {

    ThumbNailLineGroup thumbNailGroup;
    DataGroupView dataGroupView;
    EditMenuHandler menuHandler;
    EditDataHandler dataHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditDragHandler dragHandler;
    private FrameLayout previewContainer;
    private TextView textView;
    private View maskView;
    int currentIndex;
    VirtualVideo virtualVideo;
    private EditDragView editDragView;
    private final int defaultValue;
    private ExportConfiguration exportConfig;
    int totalDuration;
    List<Scene> sceneList;
    private TemplateInfo templateInfo;
    private ExportSelect exportSelect;
    private boolean isExampleImport;
    Handler uiHandler;

    private void reverseMedia() {
        // Edit type 1 works on the current scene and type 5 on the selected collage. Every other
        // type is ignored.
        int type = dataHandler.getEditType();
        // 只针对视频
        if (type == 1) {
            Scene scene = getCurrentScene();
            MediaObject object = scene.getAllMedia().get(0);
            if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                onVideoPause();
                VideoOb videoOb = (VideoOb) object.getTag();
                if (videoOb.getVideoObjectPack() == null) {
                    reverseScene(scene);
                } else {
                    VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();

                    MediaObject backMedia = videoObjectPack.mediaObject;
                    VideoOb backOb = (VideoOb) backMedia.getTag();
                    if (!videoObjectPack.isReverse) {

                        // When the current trim reaches outside the span the stored reversed copy
                        // was made from, that copy cannot cover it, so the whole scene is reversed
                        // again instead of reusing the pack.
                        if (videoOb.rStart < videoObjectPack.originReverseStartTime
                        ) {
                            reverseScene(scene);
                            return;
                        } else if (
                                videoOb.rEnd > videoObjectPack.originReverseEndTime) {
                            reverseScene(scene);
                            return;
                        }
                        // The range is mirrored inside the original span. With
                        // originReverseEndTime 10000 and a trim of 2000..5000, the reversed copy
                        // gets 5000..8000.
                        backOb.rStart = videoObjectPack.originReverseEndTime - videoOb.rEnd;
                        backOb.rEnd = videoObjectPack.originReverseEndTime - videoOb.rStart;
                    } else {
                        backOb.rStart = videoObjectPack.originReverseEndTime - videoOb.rEnd;
                        backOb.rEnd = videoObjectPack.originReverseEndTime - videoOb.rStart;
                    }

                    // The current object is copied and its own pack is cleared, so packs never
                    // nest. The copy becomes the reversed media's pack with the flag flipped, so a
                    // second reverse swaps back without rebuilding.
                    MediaObject copyMediaObject = object.copy();
                    ((VideoOb) copyMediaObject.getTag()).setVideoObjectPack(null);
                    videoObjectPack.mediaObject.setSpeed(object.getSpeed());
                    // Speed is copied onto the reversed media first, so the timeline values use
                    // the current speed. rStart 4000 at speed 2 gives nStart 2000.
                    backOb.nStart = (int) (backOb.rStart / videoObjectPack.mediaObject.getSpeed());
                    backOb.nEnd = (int) (backOb.rEnd / videoObjectPack.mediaObject.getSpeed());
                    backOb.setCropMode(videoOb.getCropMode());
                    VideoObjectPack objectPack = new VideoObjectPack(copyMediaObject
                            , !videoObjectPack.isReverse
                            , videoObjectPack.originReverseStartTime
                            , videoObjectPack.originReverseEndTime);
                    backOb.setVideoObjectPack(objectPack);
                    // Trim values are relative to TStart, so it is added back when the source
                    // range is set.
                    videoObjectPack.mediaObject.setTimeRange(backOb.rStart + backOb.TStart
                            , backOb.rEnd + backOb.TStart);
                    ReverseHandler.copyMediaAttributes(videoObjectPack.mediaObject, copyMediaObject);
                    Scene scene1 = new Scene();
                    scene1.addMedia(videoObjectPack.mediaObject);
                    scene1.setTransition(scene.getTransition());
                    Object sceneTag = videoObjectPack.mediaObject.getTag();
                    if (sceneTag instanceof VideoOb) {
                        ((VideoOb) sceneTag).setVideoObjectPack(null);
                    }
                    Object o = scene.getTag();
                    if (o instanceof ExtSceneParam) {
                        ExtSceneParam extSceneParam = (ExtSceneParam) o;
                        ExtSceneParam sceneParam = new ExtSceneParam();
                        sceneParam.setAngle(extSceneParam.getAngle());
                        String bgPath = extSceneParam.getBgPath();
                        int color = extSceneParam.getColor();
                        float bgBlur = extSceneParam.getBgBlur();
                        sceneParam.setBgPath(bgPath);
                        sceneParam.setBgBlur(bgBlur);
                        sceneParam.setColor(color);
                        scene1.setTag(sceneParam);
                        MediaObject backgroundMedia = scene.getBackground();
                        // A bgBlur of -1 means no blur, and a color of -1 means no color. Blur
                        // wins over color, and color wins over an image path. The blur size comes
                        // from the preview container, so it must already be laid out.
                        if (bgBlur != -1.0F && backgroundMedia != null) {
                            try {
                                MediaObject mediaObject = scene1.getAllMedia().get(0);
                                MediaObject blurBG = new MediaObject(mediaObject.getMediaPath());
                                Utils.setBlurBackground(mediaObject, blurBG, bgBlur,
                                        previewContainer.getWidth(), previewContainer.getHeight());
                                scene1.setBackground(blurBG);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if (color != -1) {
                            scene1.setBackground(color);
                        } else if (!TextUtils.isEmpty(bgPath)) {
                            try {
                                MediaObject background = new MediaObject(this, bgPath);
                                background.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                                background.setAudioMute(true);
                                scene1.setBackground(background);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The new media keeps the original's placement, given either as four corner
                    // points or as a rectangle.
                    if (!object.isShowByRectF()) {
                        scene1.getAllMedia().get(0).setShowPointFs(
                                object.getLt(), object.getRt(),
                                object.getLb(), object.getRb());
                    } else {
                        scene1.getAllMedia().get(0).setShowRectF(object.getShowRectF());
                    }
                    // The undo step is saved before the scene is replaced, so undo restores the
                    // scene before it was reversed.
                    dataHandler.saveStep(getString(R.string.edit_menu_upside_down));
                    sceneList.set(currentIndex, scene1);
                    onRefresh(true);
                    setEditState(1);
                }
            } else {
                // Only video can be reversed. Images get a toast.
                onToast(R.string.fix_video);
            }
            return;
        } else if (type == 5) {
            TimeDataInfo<Object> data = dataGroupView.getCurrentData();
            if (data != null) {
                CollageInfo mCollageInfo = dataHandler.getCollage(data.getIndex());
                if (mCollageInfo == null) {
                    return;
                }
                MediaObject object = mCollageInfo.getMediaObject();
                if (object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    onVideoPause();
                    VideoOb videoOb = (VideoOb) object.getTag();
                    // A pack is reused only when one exists. Otherwise the collage is reversed
                    // from scratch.
                    if (videoOb != null && videoOb.getVideoObjectPack() != null) {
                        VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();
                        MediaObject backMedia = videoObjectPack.mediaObject;
                        VideoOb backOb = (VideoOb) backMedia.getTag();
                        if (!videoObjectPack.isReverse) {
                            if (videoOb.rStart < videoObjectPack.originReverseStartTime
                            ) {
                                reverseCollage(mCollageInfo);
                                return;
                            } else if (
                                    videoOb.rEnd > videoObjectPack.originReverseEndTime) {
                                reverseCollage(mCollageInfo);
                                return;
                            }
                            backOb.rStart = videoObjectPack.originReverseEndTime - videoOb.rEnd;
                            backOb.rEnd = videoObjectPack.originReverseEndTime - videoOb.rStart;
                        } else {
                            backOb.rStart = videoObjectPack.originReverseEndTime - videoOb.rEnd;
                            backOb.rEnd = videoObjectPack.originReverseEndTime - videoOb.rStart;
                        }

                        MediaObject copyMediaObject = object.copy();
                        ((VideoOb) copyMediaObject.getTag()).setVideoObjectPack(null);
                        backMedia.setSpeed(object.getSpeed());
                        backOb.nStart = (int) (backOb.rStart / backMedia.getSpeed());
                        backOb.nEnd = (int) (backOb.rEnd / backMedia.getSpeed());
                        backOb.setCropMode(videoOb.getCropMode());
                        VideoObjectPack objectPack = new VideoObjectPack(copyMediaObject
                                , !videoObjectPack.isReverse
                                , videoObjectPack.originReverseStartTime
                                , videoObjectPack.originReverseEndTime);
                        backOb.setVideoObjectPack(objectPack);
                        backMedia.setTimeRange(backOb.rStart + backOb.TStart
                                , backOb.rEnd + backOb.TStart);
                        ReverseHandler.copyMediaAttributes(backMedia, copyMediaObject);
                        Object whaleTag = backMedia.getTag();
                        if (whaleTag instanceof VideoOb) {
                            ((VideoOb) whaleTag).setVideoObjectPack(null);
                        }
                        // The reversed media takes the timeline position of the clip it replaces.
                        backMedia.setTimelineRange(copyMediaObject.getTimelineFrom()
                                , copyMediaObject.getTimelineTo());
                        // The collage is removed and inserted again so the virtual video picks up
                        // the swapped media instead of the old one.
                        DataManager.removeCollage(virtualVideo, mCollageInfo);
                        mCollageInfo.setMedia(backMedia, null);
                        mCollageInfo.getMediaObject().refresh();
                        DataManager.upInsertCollage(virtualVideo, mCollageInfo);
                        setEditState(5);
                    } else {
                        // A collage with no tag gets one first, because reverseCollage needs a
                        // VideoOb to be attached.
                        if (null == videoOb) {
                            videoOb = VideoOb.createVideoOb(object.getMediaPath());
                            object.setTag(videoOb);
                        }
                        reverseCollage(mCollageInfo);
                    }
                } else {
                    onToast(R.string.fix_video);
                }
            }
        }
    }

    public static void launchEdit(Activity mActivity, int id) {
        startEditActivity(mActivity, true, false, null, id);
    }

    /**
     * 主要作用用于复制资源
     */
    private void copySelected() {
        int type = dataHandler.getEditType();
        dragHandler.reset();
        if (type == 5) {
            menuHandler.copyCollage();
        } else if (type == 1) {
            // The undo step is saved before anything is changed.
            dataHandler.saveStep(getString(R.string.edit_menu_copy));
            // The end of the source scene and the total length are read before the insert. Data
            // after that point is then shifted by the copy's length in ms.
            int endTime = getSceneTimeRange(currentIndex)[1];
            int allEnd = totalDuration;
            Scene copyScene = getCurrentScene().copy();
            int offset = Utils.s2ms(copyScene.getDuration())
                    - 0;
            sceneList.add(currentIndex + 1, copyScene);
            thumbNailGroup.addScene(currentIndex + 1, copyScene);
            dataHandler.offsetData(endTime, allEnd, offset);
            // Any pending message 28 is removed first, so a burst of copies posts it only once.
            uiHandler.removeMessages(28);
            uiHandler.sendEmptyMessage(28);
            onRefresh(true);
            // Ranges are read after onRefresh, which has to run first so the inserted scene has a
            // range to seek to.
            seekAndScroll(getSceneTimeRange(currentIndex + 1)[0]);
            setEditState(1);
        } else {//复制
            TimeDataInfo<Object> selectData = dataGroupView.getCurrentData();
            if (selectData == null) {
                //理论上不会出现
                onToast(getString(R.string.unknown_mistake));
                return;
            }
            // onCopy reports false when the item cannot be copied within totalDuration. Type 7
            // needs onEditReady again after a copy.
            if (selectData.onCopy(totalDuration)) {
                if (selectData.getType() == 7) {
                    onEditReady();
                }
            } else {
                onToast(getString(R.string.error_copy_no));
            }
        }
    }

    private boolean splitScene(String msg) {
        if (currentIndex >= 0 && currentIndex < sceneList.size()) {
            final Scene oldScene = sceneList.get(currentIndex);
            int[] sRange = getSceneTimeRange(currentIndex);
            // A split needs a scene longer than 1 (the duration unit that ms2s and s2ms convert)
            // and a split point more than 100 ms from both scene edges. Otherwise nothing changes
            // and false is returned.
            if (oldScene.getDuration() > 1 && getCurrentPosition() - sRange[0] > 100
                    && sRange[1] - getCurrentPosition() > 100) {
                if (!TextUtils.isEmpty(msg))
                    dataHandler.saveStep(msg);
                thumbNailGroup.setIndex(currentIndex);
                // Progress is in seconds of source media, not timeline time. A split 3000 ms into
                // a scene at speed 2 gives 6 s.
                float mCurProgress = Utils.ms2s(getCurrentPosition() - sRange[0])
                        * oldScene.getAllMedia().get(0).getSpeed();
                Scene copySceneObject = oldScene.copy();
                MediaObject oldObject = oldScene.getAllMedia().get(0);
                // The first half loses its outgoing transition and the copy keeps it, so the
                // transition stays between the second half and the next scene.
                oldScene.setTransition(null);
                MediaObject newObject = copySceneObject.getAllMedia().get(0);
                if (oldObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    // Images have no trim, so both halves get intrinsic durations that add up to
                    // the scene length.
                    oldObject.setIntrinsicDuration(mCurProgress);
                    newObject.setIntrinsicDuration(Utils.ms2s(sRange[1]
                            - sRange[0]) - mCurProgress);
                } else {
                    oldObject.setTimeRange(oldObject.getTrimStart(),
                            oldObject.getTrimStart() + mCurProgress);
                    newObject.setTimeRange(
                            newObject.getTrimStart() + mCurProgress,
                            newObject.getTrimEnd());
                }
                //Keyframe
                keyframeHandler.splitKeyframes(oldObject, newObject);
                //添加背景处理
                Object tag = oldScene.getTag();
                if (tag instanceof ExtSceneParam) {
                    ExtSceneParam extSceneParam = (ExtSceneParam) tag;
                    MediaObject background = oldScene.getBackground();
                    float bgBlur = extSceneParam.getBgBlur();
                    if (bgBlur != -1.0F && background != null) {
                        // The blurred background is trimmed to each half so it stays in step with
                        // its own media.
                        background.setTimeRange(oldObject.getTrimStart(), oldObject.getTrimEnd());
                        ExtSceneParam extSceneParam1 = (ExtSceneParam) copySceneObject.getTag();
                        if (extSceneParam1 == null) {
                            extSceneParam1 = new ExtSceneParam();
                            copySceneObject.setTag(extSceneParam1);
                        }
                        extSceneParam1.setBgBlur(bgBlur);
                        MediaObject blurMediaObject = background.copy();
                        blurMediaObject.setTimeRange(newObject.getTrimStart(), newObject.getTrimEnd());
                        blurMediaObject.setAudioMute(true);
                        copySceneObject.setBackground(blurMediaObject);
                    }
                }
                // The transition is capped at half the copy's duration, because the copy is
                // shorter than the scene it came from.
                Transition oldSceneTransition = copySceneObject.getTransition();
                if (oldSceneTransition != null) {
                    //重新设置下时间
                    oldSceneTransition.setDuration(
                            Math.min(oldSceneTransition.getDuration(), copySceneObject.getDuration() / 2));
                    copySceneObject.setTransition(oldSceneTransition);
                }
                // The previous scene's transition leads into the now shorter first half, so it is
                // capped the same way.
                if (currentIndex > 0) {
                    Scene scene = sceneList.get(currentIndex - 1);
                    Transition transition = scene.getTransition();
                    if (transition != null) {
                        transition.setDuration(
                                Math.min(transition.getDuration(), oldScene.getDuration() / 2));
                        scene.setTransition(transition);
                    }
                }
                sceneList.set(currentIndex, oldScene);
                sceneList.add(currentIndex + 1, copySceneObject);
                thumbNailGroup.split(oldScene, copySceneObject);
                onRefresh(true);
                setEditState(1);
                return true;
            } else {
                // A toast is shown only when a message was given, so calls without a message fail
                // silently.
                if (!TextUtils.isEmpty(msg))
                    onToast(getString(R.string.error_split_no));
            }
        }
        return false;
    }

    /**
     * 加载草稿箱数据--并初始化配置
     */
    private ShortVideoInfoImp loadShortVideoInfo() {
        //是否为模版导入
        if (isExampleImport) {
            // A template import builds its info from templateInfo and skips the draft lookup.
            return buildShortVideoInfo(templateInfo);
        }
        // An id of -1 means there is no draft and a new project is started.
        int dbId = getIntent().getIntExtra("intent_extra_short_id", -1);
        ShortVideoInfoImp shortVideoInfoImp = null;
        if (dbId != -1) {
            shortVideoInfoImp = DraftManager.getInstance().queryOne(dbId);
            if (shortVideoInfoImp == null) {
                // A draft id that is not found closes the screen and returns null.
                finish();
                return null;
            } else {
                shortVideoInfoImp.restoreData(this);
            }
        }
        if (shortVideoInfoImp != null) {
            //初始化工程---是否有导入的音乐等等。。数据
            ArrayList<Scene> list = getIntent().getParcelableArrayListExtra("intent_extra_scene");
            if (list == null) {
                list = WeakDataHolder.getInstance().getData("intent_extra_scene");
            }
            if (list != null) {
                sceneList = list;
            } else {
                sceneList.clear();
                sceneList.addAll(shortVideoInfoImp.getSceneList());
            }
            dataHandler.setShortVideoInfo(shortVideoInfoImp);
            exportConfig = shortVideoInfoImp.getExportConfiguration();
            uiConfiguration = shortVideoInfoImp.getUIConfiguration();
            // If either saved configuration is missing, both are replaced with the SDK defaults
            // and written back into the draft.
            if (uiConfiguration == null || exportConfig == null) {
                exportConfig = SdkEntry.getSdkService().getExportConfig();
                uiConfiguration = SdkEntry.getSdkService().getUIConfig();
                shortVideoInfoImp.setUIConfiguration(uiConfiguration);
                shortVideoInfoImp.setExportConfiguration(exportConfig);
            }
        } else {
            // A new project takes its scenes only from the intent or the holder, so sceneList
            // stays null when neither has them.
            sceneList = getIntent().getParcelableArrayListExtra("intent_extra_scene");
            if (sceneList == null) {
                sceneList = WeakDataHolder.getInstance().getData("intent_extra_scene");
            }
            dataHandler.setProportion(getIntent().getFloatExtra("extra_media_proportion", 0));
            exportConfig = SdkEntry.getSdkService().getExportConfig();
            uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        }
        return shortVideoInfoImp;
    }

    /**
     * This is the action the export flow takes once a draft save finishes.
     */
    private enum ExportSelect {
        /**
         * 正常导出
         */
        DEFAULT_EXPORT,
        /**
         * 模版导出
         */
        TEMPLATE_EXPORT,
        /***模版示例导出*/
        EXAMPLE_EXPORT,
        /**
         * 在编辑页选择封面
         */
        EDIT_COVER,
        /***
         * 导出gif
         */
        EXPORT_GIF
    }

    ///选择封面页面
    final void selectEditCover() {
        // Choosing a cover is ignored while the menu fragment is showing.
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {

            return;
        }
        // The export mode is set before the forced draft save starts.
        exportSelect = ExportSelect.EDIT_COVER;
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    private void startPictureLoading(boolean isReload) {
        if (isReload) {
            thumbNailGroup.startLoadPictureSeek();
        } else {
            thumbNailGroup.startLoadPicture(2);
        }
    }

    private UIConfiguration uiConfiguration;
}
