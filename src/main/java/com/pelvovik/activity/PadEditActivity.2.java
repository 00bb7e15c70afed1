package com.pelvovik.activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen holding the scene list, preview player and timeline views. It routes media, pip
 * and keyframe edits through editDataHandler.
 */
public class PadEditActivity extends BaseActivity implements View.OnClickListener,
        VideoHandlerListener, IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener,
        ILoading, Callback, ITrackerListener, VideoExportListener {

    private PreviewFrameLayout previewFrame;

    private VirtualVideoView videoView;

    VirtualVideo virtualVideo;

    int currentIndex;

    private BaseVirtual.Size videoSize;

    IEditHelper editHelper;

    ThumbNailLineGroup thumbLineGroup;
    AudioView audioView;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;

    LinearLayout dataGroupLayout;

    EditMenuHandler editMenuHandler;

    private ImageView bottomIcon;

    EditDataHandler editDataHandler;

    private EditKeyframeHandler keyframeHandler;

    private FrameLayout previewContainer;

    private HorizontalEditMenuView editMenuView;

    private RelativeLayout overlayLayout;

    private final boolean allowEdit;

    private final ArrayList<AnimInfo> animInfoList;

    private final int bufferSize;

    int totalDuration;

    /**
     * 当前比例
     */
    private float aspectRatio;

    List<Scene> sceneList;

    private boolean dataPanelShowing;

    private int editMode;

    private boolean exporting;

    private final BroadcastReceiver exportReceiver;

    private float keyframeBaseWidth;

    /**
     * 当前关键帧的位置
     */
    private int currentFrameIndex;

    int pendingScrollPosition;

    Handler handler;

    private boolean exportFinished;

    private boolean restoreMenuContainer;

    /**
     * 从选中的视频中提取音频并添加为音乐
     */
    private void onAudioExtractResult(int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. A cancelled pick or a missing intent changes nothing.
        if (resultCode == -1 && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("album_result");
            if (paths == null) {
                return;
            }
            try {
                // Only the first picked path is used.
                MediaObject media = new MediaObject(paths.get(0));
                String mediaPath = media.getMediaPath();
                if (!media.isHasAudio()) {
                    onToast(getString(R.string.video_no_audio));
                    return;
                }
                // Text after the last '/', for example "/a/clip.mp4" gives "clip.mp4". A path
                // without '/' is used whole, since lastIndexOf returns -1.
                String name = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
                SoundInfo info = new SoundInfo();
                info.setName(name);
                info.setTrimStart(0);
                info.setTrimEnd(Utils.secondsToMs(media.getDuration()));
                info.setStart(getCurrentPosition());
                // The sound starts at the playhead and is clamped to totalDuration. For example,
                // playhead 8000 ms plus 5000 ms of audio with a total of 10000 ms ends at 10000.
                int end = getCurrentPosition() + info.getTrimEnd() - info.getTrimStart();
                int maxEnd = totalDuration;
                info.setEnd(end > maxEnd ? maxEnd : end);
                info.setId(Utils.randomId());
                info.setPath(mediaPath);
                editDataHandler.addSound(info, true);
                onRefresh(false);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @SensorsDataInstrumented
    private static void onGuideClick(ViewStub stub, View view) {
        AppConfiguration.setGuideShown(true);
        // 8 is View.GONE. The guide is marked shown before the stub is hidden.
        stub.setVisibility(8);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void togglePlay() {
        if (isPlaying()) {
            onVideoPause();
        } else {
            playVideo();
            setPreview(false);
        }
    }

    /**
     * 将旋转角度与显示区域的变化应用到当前媒体的所有关键帧
     */
    private void applyKeyframeTransform(float angle, RectF showRect) {
        // An out-of-range currentIndex makes this a no-op.
        int index = currentIndex;
        if (index >= 0 && index < sceneList.size()) {
            int width = previewContainer.getWidth();
            int height = previewContainer.getHeight();
            MediaObject media = (MediaObject) sceneList.get(currentIndex).getAllMedia().get(0);
            // Media without a VideoOb tag or keyframe params takes the angle (negated) and rect
            // directly.
            if ((VideoOb) media.getTag() == null) {
                media.setShowAngle((int) -angle);
                media.setShowRectF(showRect);
                return;
            }
            MediaAnimParam animParam = ((VideoOb) media.getTag()).getAnimParam();
            if (animParam == null) {
                media.setShowAngle((int) -angle);
                media.setShowRectF(showRect);
                return;
            }
            List<MediaAnimParam.IFrame> frames = animParam.getList();
            int size = frames.size();
            // currentFrameIndex must index into frames. That frame is the reference for the
            // offset, angle and scale.
            MediaAnimParam.IFrame frame = frames.get(currentFrameIndex);
            AnimationObject animObject = frame.getAnimationObject().copy();
            float widthF = width;
            float heightF = height;
            // Keyframe corners are stored as fractions of the preview and scaled to pixels here.
            // For example, lt.x 0.25 on an 800 px wide container gives 200.
            Point leftTop = new Point((int) (animObject.getLt().x * widthF), (int) (animObject.getLt().y * heightF));
            Point rightBottom = new Point((int) (animObject.getRb().x * widthF), (int) (animObject.getRb().y * heightF));
            float frameAngle = frame.getAngle();
            PointF center = new PointF((leftTop.x + rightBottom.x) * 0.5F, (leftTop.y + rightBottom.y) * 0.5F);
            // 还原关键帧的旋转，求出未旋转时的区域
            Matrix matrix = new Matrix();
            matrix.setRotate(-frameAngle, center.x, center.y);
            float[] mappedLeftTop = new float[2];
            float[] mappedRightBottom = new float[2];
            float[] srcLeftTop = {leftTop.x, leftTop.y};
            float[] srcRightBottom = {rightBottom.x, rightBottom.y};
            matrix.mapPoints(mappedLeftTop, srcLeftTop);
            matrix.mapPoints(mappedRightBottom, srcRightBottom);
            Rect rect = new Rect((int) mappedLeftTop[0], (int) mappedLeftTop[1], (int) mappedRightBottom[0], (int) mappedRightBottom[1]);
            // Rotation change relative to the edited keyframe, plus the media's current show
            // angle. It is applied to every keyframe alike.
            float angleOffset = angle - frameAngle + media.getShowAngle();
            // Scale is the new show width in pixels over keyframeBaseWidth. For example, a show
            // width of 0.5 on 800 px with a base of 200 gives 2.0.
            float scale = showRect.width() * widthF / keyframeBaseWidth;
            // The offset moves the unrotated keyframe centre onto the new show rect centre, in
            // pixels.
            int offsetX = (int) (showRect.centerX() * widthF - rect.centerX());
            int offsetY = (int) (showRect.centerY() * heightF - rect.centerY());
            List<AnimationObject> animList = new ArrayList<>();
            // Each keyframe is worked on a copy of its AnimationObject. Only the destination angle
            // is written back onto the frame item.
            for (int i = 0; i < size; i++) {
                MediaAnimParam.IFrame item = (MediaAnimParam.IFrame) animParam.getList().get(i);
                AnimationObject itemObject = item.getAnimationObject().copy();
                item.setDstAngle(MediaAnimHandler.offsetAnimation(i, itemObject, offsetX, offsetY, width, height, angleOffset, item.getAngle(), scale));
                animList.add(itemObject);
            }
            media.setAnimationList_2(animList);
        }
    }

    @SensorsDataInstrumented
    private void onOverlayClick(View view) {
        overlayLayout.setVisibility(8);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final void restoreEditMenu() {
        if (restoreMenuContainer) {
            // 0 is View.VISIBLE.
            $(R.id.linear_container).setVisibility(0);
        }
        // Only when the data panel is showing: clears the flag, restores the preview layout and
        // reshows the drag handle for data type 1 or 5.
        if (dataPanelShowing) {
            dataPanelShowing = false;
            updatePreviewLayout(false, false);
            if (editDataHandler.getCurrentDataType() == 1) {
                $(R.id.drag_media).setVisibility(0);
            } else if (editDataHandler.getCurrentDataType() == 5) {
                $(R.id.drag_pip).setVisibility(0);
            }
        }
    }

    private void applyPreviewAspectRatio() {
        float proportion = editDataHandler.getProportion();
        // A proportion of 0 follows the video's own size. For example, 1920x1080 gives about 1.78.
        if (proportion == 0.0F) {
            previewFrame.setAspectRatio((float) videoSize.getWidth() / videoSize.getHeight());
        } else {
            previewFrame.setAspectRatio(proportion);
        }
        PadEditActivity activity = this;
        // onPreviewAspectChanged runs 100 ms later through the frame's queue, not inline.
        previewFrame.postDelayed(() -> activity.onPreviewAspectChanged(), 100L);
    }

    private void seekToPending() {
        seekAndScroll(pendingScrollPosition);
    }

    private void invalidateTimeline(boolean restartData) {
        timeLineView.invalidate();
        thumbLineGroup.invalidate();
        audioView.invalidate();
        // The data group restarts when asked or when its layout is visible.
        if (restartData || dataGroupLayout.getVisibility() == 0) {
            dataGroupView.start(editDataHandler, null);
        }
    }

    private void changeProportion(float proportion) {
        // Read before the proportion changes, from the first media of the first scene, so
        // sceneList must not be empty.
        boolean notShowByRect = !((MediaObject) sceneList.get(0).getAllMedia().get(0)).isShowByRectF();
        float oldProportion = editDataHandler.getProportion();
        editDataHandler.setProportion(proportion);
        markModified(2);
        // The container size is taken before fixPreviewSize, so the deferred rebuild gets the
        // pre-change size.
        int width = previewContainer.getWidth();
        int height = previewContainer.getHeight();
        fixPreviewSize();
        // In original-ratio mode, a landscape-rotated first media swaps the video width and
        // height. For example, 1920x1080 becomes 1080x1920, giving aspectRatio 0.5625. The + 0.0F
        // forces float division.
        if (editDataHandler.getProportion() == 0.0F) {
            MediaObject media = (MediaObject) sceneList.get(0).getAllMedia().get(0);
            if (media.getShowAngle() != 0 && media.checkIsLandRotate()) {
                EnhanceVideoEditor.long_ size = videoSize;
                updateVideoSize(size.height, size.width);
                EnhanceVideoEditor.long_ rotatedSize = videoSize;
                aspectRatio = rotatedSize.width / (rotatedSize.height + 0.0F);
            }
        }
        applyPreviewAspectRatio();
        // Only a change above 0.01 triggers the loading state and a rebuild 200 ms later. Smaller
        // changes just send message 24.
        if (Math.abs(proportion - oldProportion) > 0.01F) {
            showLoading();
            PadEditActivity activity = this;
            previewContainer.postDelayed(() -> activity.rebuildForProportion(width, height, notShowByRect), 200L);
        } else {
            handler.sendEmptyMessage(24);
        }
    }

    private void invalidateDataGroup() {
        dataGroupView.invalidate();
    }

    /**
     * 将原媒体的编辑参数复制到替换后的媒体
     */
    private void copyMediaParams(MediaObject media, MediaObject source) {
        if (media != null && source != null) {
            int isImage = media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? 1 : 0;
            // Effects are copied from the source. Entries of the type matched by the escaped
            // literal are re-registered from their local path, and dropped when registration
            // returns 0.
            media.setEffectInfos(source.getEffectInfos());
            ArrayList<EffectInfo> effectInfos = media.getEffectInfos();
            if (effectInfos != null && effectInfos.size() > 0) {
                for (int i = 0; i < effectInfos.size(); i++) {
                    EffectInfo info = effectInfos.get(i);
                    EffectsTag tag = (EffectsTag) info.getTag();
                    if (tag != null && "\u5b9a\u683c".equals(tag.getEffectType())) {
                        int registeredEffect = TemplateUtils.registeredEffect(tag.getLocalPath());
                        if (registeredEffect != 0) {
                            info.setFilterId(registeredEffect);
                        } else {
                            // After a removal the next entry shifts into i, so i-- makes sure it
                            // is still checked.
                            effectInfos.remove(i);
                            i--;
                        }
                    }
                }
                media.setEffectInfos(effectInfos);
            }
            media.setAlpha(source.getAlpha());
            media.setShowAngle(source.getShowAngle());
            media.setFlipType(source.getFlipType());
            media.setMusicNsLevel(source.getMusicNsLevel());
            media.setMixFactor(source.getMixFactor());
            media.setMusicFilterType(source.getMusicFilterType(), source.getPitch());
            media.setAudioFadeIn(source.getAudioFadeIn());
            media.setAudioFadeOut(source.getAudioFadeOut());
            // Fixed speed with pitch is set first, then the speed curve points.
            media.setSpeed(source.getSpeed(), source.getSpeedHoldPitch());
            media.setSpeed(source.getSpeedCurvePoints());
            media.setMaskObject(source.getMaskObject());
            media.setBlendParameters(source.getBlendParameters());
            media.setChromaKey(source.getChromaKey());
            List<AnimationGroup> animGroupList = source.getAnimGroupList();
            if (animGroupList != null && animGroupList.size() > 0) {
                media.setAnimationList_2(animGroupList.get(0).getAnimationObjectList());
            }
            try {
                media.changeFilterList(source.getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // The new media plays from 0 for the source's duration before speed.
            media.setTimeRange(0.0F, source.getDurationNoneSpeed());
            if (isImage != 0) {
                // Images take their intrinsic duration from the source.
                media.setIntrinsicDuration(source.getDuration());
            }
            // 按原裁剪比例或画面比例计算新媒体的裁剪区域
            RectF clipRectF = source.getClipRectF();
            RectF clip;
            if (clipRectF != null && !clipRectF.isEmpty()) {
                // The source crop ratio is kept and centred in the new media. For example, ratio
                // 1.0 on 1920x1080 is narrower than 1.78, so the clip is 420,0 to 1500,1080.
                float clipRatio = clipRectF.width() / clipRectF.height();
                // A crop wider than the media keeps the full width and trims height. For example,
                // ratio 2.0 on 1080x1080 gives height 540 and top 270.
                if (clipRatio > media.getWidth() * 1.0F / media.getHeight()) {
                    float clipHeight = media.getWidth() / clipRatio;
                    float top = (media.getHeight() - clipHeight) / 2.0F;
                    clip = new RectF(0.0F, top, media.getWidth(), clipHeight + top);
                } else {
                    float clipWidth = media.getHeight() * clipRatio;
                    float left = (media.getWidth() - clipWidth) / 2.0F;
                    clip = new RectF(left, 0.0F, clipWidth + left, media.getHeight());
                }
            } else {
                // With no source crop, the target ratio is the project proportion times the source
                // show rect's ratio. A proportion of 0 leaves the clip as an empty RectF.
                float proportion = editDataHandler.getProportion();
                RectF showRectF = source.getShowRectF();
                if (showRectF != null && !showRectF.isEmpty()) {
                    proportion *= showRectF.width() / showRectF.height();
                }
                if (proportion > 0.0F) {
                    float mediaRatio = media.getWidth() * 1.0F / media.getHeight();
                    if (proportion > mediaRatio) {
                        // Crop to the target ratio p by trimming top and bottom equally: the kept
                        // height is width/p, so inset = width*(p-m)/(2*p*m). For example,
                        // 1080x1920 media (m 0.5625) at p 1.0 gives inset 420 and a clip of 0,420
                        // to 1080,1500.
                        float inset = media.getWidth() * (proportion - mediaRatio) / (proportion * mediaRatio * 2.0F);
                        clip = new RectF(0.0F, inset, media.getWidth(), media.getHeight() - inset);
                    } else {
                        // Crop by trimming left and right instead: the kept width is height*p, so
                        // inset = height*(m-p)/2. For example, 1920x1080 media (m about 1.78) at p
                        // 1.0 gives inset 420.
                        float inset = media.getHeight() * (mediaRatio - proportion) / 2.0F;
                        clip = new RectF(inset, 0.0F, media.getWidth() - inset, media.getHeight());
                    }
                } else {
                    clip = new RectF();
                }
            }
            media.setClipRectF(clip);
            // A new RectF, so later edits to one media's show rect do not change the other's.
            media.setShowRectF(new RectF(source.getShowRectF()));
            VideoOb tag = (VideoOb) source.getTag();
            if (tag != null) {
                // The new VideoOb is built from the new media's trims. Animations, segment, face
                // adjust and beauty settings are carried over.
                VideoOb ob = new VideoOb(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(),
                        media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(), 0, null, 1);
                media.setTag(ob);
                ob.setInAnimInfo(tag.getInAnimInfo());
                ob.setOutAnimInfo(tag.getOutAnimInfo());
                ob.setGroupAnimInfo(tag.getGroupAnimInfo());
                ob.setSegment(tag.getSegment());
                ob.setFaceAdjust(tag.getBigEyes(), tag.getFaceLift());
                ob.setBeautyFaceInfo(tag.getBeautyFaceInfo());
                AnimInfo groupAnimInfo = ob.getGroupAnimInfo();
                // A group animation takes precedence over in and out animations. In uses slot 1,
                // out uses slot 2.
                if (groupAnimInfo != null) {
                    media.setAnimation_2(1, groupAnimInfo.getAnimId(), groupAnimInfo.getAnimDuration());
                } else {
                    AnimInfo inAnimInfo = ob.getInAnimInfo();
                    if (inAnimInfo != null) {
                        media.setAnimation_2(1, inAnimInfo.getAnimId(), inAnimInfo.getAnimDuration());
                    }
                    AnimInfo outAnimInfo = ob.getOutAnimInfo();
                    if (outAnimInfo != null) {
                        media.setAnimation_2(2, outAnimInfo.getAnimId(), outAnimInfo.getAnimDuration());
                    }
                }
            }
            return;
        }
    }

    private void updatePlayerAspectRatio() {
        float proportion = editDataHandler.getProportion();
        // A non-zero proportion wins; 0 falls back to aspectRatio.
        if (proportion != 0.0F) {
            videoView.setPreviewAspectRatio(proportion);
        } else {
            videoView.setPreviewAspectRatio(aspectRatio);
        }
    }

    private void onPipThumbLoaded() {
        // Redraws only while pip data (type 5) is shown. runOnUiThread keeps the redraw on the UI
        // thread whichever thread calls back.
        if (dataGroupView != null && editDataHandler.getCurrentDataType() == 5) {
            PadEditActivity activity = this;
            runOnUiThread(() -> activity.invalidateDataGroup());
        }
    }

    private void onReplacePipResult(int resultCode, Intent data) {
        if (resultCode == -1 && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("album_result");
            if (paths != null) {
                MediaObject media = null;
                try {
                    media = new MediaObject(paths.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                // A failed construction leaves media null and the pick is dropped.
                if (media == null) {
                    return;
                }
                replacePipMedia(media);
            }
        }
    }

    private void initSceneMedia(Scene scene) {
        for (MediaObject media : scene.getAllMedia()) {
            media.setClearImageDefaultAnimation(true);
            media.setBackgroundVisiable(false);
            media.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
        }
    }

    /**
     * 用倒放后的场景替换当前场景，并保留背景、滤镜与显示位置
     */
    private void onReverseResult(Scene scene, Scene newScene) {
        if (newScene != null) {
            // Undo is saved before the scene is swapped.
            editDataHandler.saveUndo(getString(R.string.edit_menu_upside_down));
            Scene oldScene = sceneList.get(currentIndex);
            Object tag = oldScene.getTag();
            if (tag instanceof ExtSceneParam) {
                ExtSceneParam param = (ExtSceneParam) tag;
                ExtSceneParam newParam = new ExtSceneParam();
                newParam.setAngle(param.getAngle());
                String bgPath = param.getBgPath();
                int color = param.getColor();
                float bgBlur = param.getBgBlur();
                newParam.setBgPath(bgPath);
                newParam.setBgBlur(bgBlur);
                newParam.setColor(color);
                newScene.setTag(newParam);
                MediaObject background = oldScene.getBackground();
                // -1 marks blur and color as unset. Blur is tried first and needs an old
                // background, then color, then the background image path.
                if (bgBlur != -1.0F && background != null) {
                    try {
                        MediaObject media = (MediaObject) newScene.getAllMedia().get(0);
                        // The blur background is built from the same file as the reversed media.
                        MediaObject blurBackground = new MediaObject(media.getMediaPath());
                        Utils.applyBlurBackground(media, blurBackground, bgBlur, previewContainer.getWidth(), previewContainer.getHeight());
                        newScene.setBackground(blurBackground);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (color != -1) {
                    scene.setBackground(color);
                } else if (!TextUtils.isEmpty(bgPath)) {
                    try {
                        MediaObject media = new MediaObject(this, bgPath);
                        media.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        media.setAudioMute(true);
                        newScene.setBackground(media);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                ((MediaObject) newScene.getAllMedia().get(0))
                        .changeFilterList(((MediaObject) oldScene.getAllMedia().get(0)).getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            MediaObject media = (MediaObject) oldScene.getAllMedia().get(0);
            // Position is copied in the form the old media used: four corner points or a show
            // rect.
            if (!media.isShowByRectF()) {
                ((MediaObject) newScene.getAllMedia().get(0))
                        .setShowPointFs(media.getLt(), media.getRt(), media.getLb(), media.getRb());
            } else {
                ((MediaObject) newScene.getAllMedia().get(0)).setShowRectF(media.getShowRectF());
            }
            // The scene is replaced in place, then the view is refreshed and the edit marked.
            sceneList.set(currentIndex, newScene);
            onRefresh(true);
            markModified(1);
        }
    }

    /**
     * 替换当前选中画中画的媒体，并同步引用它的特效
     */
    private void replacePipMedia(MediaObject media) {
        CollageInfo info = editDataHandler.getCollage(dataGroupView.getCurrentData().getIndex());
        MediaObject mediaObject = info.getMediaObject();
        // The old id is kept before copying, so effects that referenced the old media can be found
        // below.
        int oldId = mediaObject.getId();
        copyMediaParams(media, mediaObject);
        // The collage is removed from virtualVideo before its media is swapped and reinserted
        // after. Start and end are read before setMedia and reapplied in seconds.
        DataManager.removeCollage(virtualVideo, info);
        // Length is capped at the shorter of the old duration and the new intrinsic duration. For
        // example, an old 5 s against a new 3 s clip gives 3 s.
        media.setTimeRange(0.0F, Math.min(mediaObject.getDuration(), media.getIntrinsicDuration()));
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            media.setClearImageDefaultAnimation(true);
        }
        long start = info.getStart();
        long end = info.getEnd();
        info.setMedia(media, null);
        info.updateLineTime(Utils.msToSeconds(start), Utils.msToSeconds(end));
        info.getMediaObject().refresh();
        DataManager.upInsertCollage(virtualVideo, info);
        PadEditActivity activity = this;
        ThumbNailPIPDownUtils.getInstance().loadThumb(this, editDataHandler.getCollageList(), dataGroupView.getCurrentData().getIndex(), () -> activity.onPipThumbLoaded());
        ArrayList<EffectInfo> list = editDataHandler.getEffectList();
        if (list != null && list.size() > 0) {
            int changed = 0;
            // Untagged pip effects are matched by the old media id, tagged ones by pip id equal to
            // the collage id. Effects reload only if at least one changed.
            for (EffectInfo effectInfo : list) {
                MediaObject pipMediaobject = effectInfo.getPIPMediaobject();
                if (pipMediaobject != null) {
                    EffectsTag tag = (EffectsTag) effectInfo.getTag();
                    if (tag == null) {
                        if (pipMediaobject.getId() != oldId) {
                            continue;
                        }
                        effectInfo.setPIPMediaobject(media);
                    } else {
                        if (tag.getPipId() != info.getId()) {
                            continue;
                        }
                        effectInfo.setPIPMediaobject(media);
                    }
                    changed = 1;
                }
            }
            if (changed != 0) {
                reloadEffects();
            }
        }
        // The selected index is kept across the restart of dataGroupView.
        int index = dataGroupView.getIndex();
        dataGroupView.start(editDataHandler, null);
        dataGroupView.setIndex(index);
        editMenuHandler.onCollageSelected(index);
    }

    /**
     * all reapplies keyframes to the first media of every scene with no messages. Otherwise only
     * the current scene is handled, if in range and keyframeHandler exists, and a pending message
     * 33 is removed first so only one stays queued.
     */
    final void refreshKeyframes(boolean all) {
        if (all) {
            for (Scene scene : sceneList) {
                EditKeyframeHandler.applyKeyframes((MediaObject) scene.getAllMedia().get(0));
            }
        } else {
            int index = currentIndex;
            if (index >= 0 && index < sceneList.size() && keyframeHandler != null) {
                EditKeyframeHandler.applyKeyframes((MediaObject) sceneList.get(currentIndex).getAllMedia().get(0));
                handler.removeMessages(33);
                handler.sendEmptyMessage(33);
            }
        }
    }
}
