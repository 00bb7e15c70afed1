package com.pelvovik.activity;
import android.content.Context;
import android.content.Intent;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AnimUtil;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import java.util.ArrayList;
import java.util.List;
import java.io.IOException;

import com.pelvovik.mvp.model.AnimationModel;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import android.content.BroadcastReceiver;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.ViewStub;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaType;
import android.app.Activity;
import android.os.Message;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.pelvovik.fragment.PadAlbumFragment;
import com.pelvovik.fragment.PadCollageFragment;
import com.pelvovik.fragment.cover.CoverCallback;
import com.pelvovik.fragment.cover.PadCoverFragment;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.BackgroundView;
import com.pelvovik.ui.edit.CenterlineView;
import java.io.File;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.CropFragment;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.WeakDataHolder;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.utils.MiscUtils;
import android.widget.SeekBar;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.utils.helper.SegmentReverseHelper;
import com.alvaza.models.FlipType;
import android.annotation.SuppressLint;
import android.widget.Toast;
import com.pelvovik.fragment.NoviceTutorialFragment;
import com.pelvovik.ui.DragLibraryView;
import com.pelvovik.utils.CommonStyleUtils;
import com.alvaza.PlayerControl;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.models.WatermarkEx;
import android.content.res.AssetManager;
import android.view.GestureDetector;
import com.pelvovik.ui.edit.EditZoomRelativeLayout;
import com.pelvovik.utils.RestoreShortVideoHelper;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.pelvovik.model.ImageItem;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.utils.helper.PipHelper;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.models.Transition;
import android.graphics.Bitmap;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.mvp.model.ProportionFragmentModel;
import com.pelvovik.utils.BitmapUtils;
import com.alvaza.exception.InvalidStateException;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.GlideCacheUtil;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.EditActivityHelper;
import com.pelvovik.utils.PopLockHelper;
import com.pelvovik.utils.ThumbNailDownUtils;
import com.alvaza.AlvaZa;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import com.pelvovik.listener.OnPriorityRun;

/**
 * Editing screen for a list of scenes; each scene's first media object is the one edited,
 * previewed and replaced. Undo steps are opened with saveOperationStep or saveStep and closed with
 * setOperationType using the same type code.
 * <p>
 * Editing screen holding the scene list, preview player and timeline views. It routes media, pip
 * and keyframe edits through editDataHandler.
 * <p>
 * Pad editing screen. It implements the player, selector and export callbacks itself, so it is
 * passed as the listener to the handlers built in initHandler.
 */
public class PadEditActivity extends BaseActivity
        implements View.OnClickListener, VideoHandlerListener, IMediaSelector, IStateCallBack,
        MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {

    private LinearLayout dataLayoutA;
    private LinearLayout dataLayoutB;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    int currentIndex;
    private ImageView cropOverlayImage;
    String endingPath;
    ThumbHorizontalScrollView thumbScrollView;
    IEditHelper editHelper;
    private LinearLayout timelineContainer;
    ThumbNailLineGroup thumbLineGroup;
    AudioView audioView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    private ImageView endImage;
    EditDataHandler editDataHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditExportHandler exportHandler;
    private FrameLayout previewContainer;
	/**
	 * 主要是媒体拖动
	 */
    private EditDragMediaView dragMediaView;
    private HorizontalEditMenuView keyframeButton; // 关键帧按钮
    private RelativeLayout overlayLayout;
    private HorizontalEditMenuView deleteButton;
    private HorizontalEditMenuView morphButton;
    private ImageView bottomIcon;
    private ImageView ivBack;
    private int bufferSize;
    private int frameCount;
    private int baseOffset;
    private int maxOffset;
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfig;
    /**
     * 当前比例
     */
    private float aspectRatio;
    List<Scene> sceneList = new ArrayList<>();
    private String coverPath;
    private boolean drafting;
    private boolean skipNextSeek;
    int savedProgress;
    private boolean exportTemplateEnabled;
    private boolean previewReady;
    private int menuIndex;
    private boolean editing;
    private boolean loadFinished;
    /**
     * Handles message 24 before a cover refresh and message 25 carrying a snapshot path.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this::onHandleMessage);
    private boolean exportInProgress;
    private PreviewFrameLayout previewFrame;
    private BaseVirtual.Size videoSize;
    DataTimeLineView timeLineView;
    private boolean allowEdit;
    private final ArrayList<AnimInfo> animInfoList = new ArrayList<>();
    /**
     * Milliseconds, as seekTo and the ending check convert from and to seconds.
     */
    int totalDuration;
    private boolean dataPanelShowing;
    private int editMode;
    private boolean exporting;
    /**
     * Handles the first "msg_export" broadcast, then unregisters itself so a repeated broadcast
     * cannot start a second export.
     */
    private final BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                // A missing watermark extra counts as true, but the watermark is applied only when
                // the export configuration also enables it.
                boolean watermark = intent.getBooleanExtra("msg_export_watermark", true);
                boolean useExportConfig = intent.getBooleanExtra("msg_export_config", false);
                LocalBroadcastManager.getInstance(PadEditActivity.this).unregisterReceiver(PadEditActivity.this.exportReceiver);
                VideoConfig config;
                // Either reuses the export handler's config, or builds one from the SDK export
                // settings and this activity's current aspect ratio.
                if (useExportConfig) {
                    config = exportHandler.getVideoConfig();
                } else {
                    config = new VideoConfig();
                    ExportConfiguration configuration = SdkEntry.getSdkService().getExportConfig();
                    config.setAspectRatio(configuration.getVideoMinSide(), aspectRatio);
                    config.setVideoEncodingBitRate(configuration.getVideoBitRateBps());
                    config.setVideoFrameRate(configuration.getVideoFrameRate());
                    config.setBackgroundColor(-16776961);
                }
                exportVideo(watermark && exportConfig.isWatermark(), config, false);
            }
        }
    };
    private float keyframeBaseWidth;
    /**
     * 当前关键帧的位置
     */
    private int currentFrameIndex;
    int pendingScrollPosition;
    private boolean exportFinished;
    private boolean restoreMenuContainer;
    private PadCollageFragment collageFragment;
    private RelativeLayout coverLayout;
    private PadCoverFragment coverFragment;
    private BackgroundView backgroundView;
    private int coverX;
    private int coverY;
    private RelativeLayout fullScreenLayout;
    private ImageView iconImage;
    private ImageView actionImage;
    private CenterlineView centerLine;
    private LinearLayout contentLayout;
    EditDragHandler editDragHandler;
    // Effect result
    private EffectInfo effectInfo;
    private HorizontalEditMenuView menuView;
    private PadAlbumFragment albumFragment;
    private RelativeLayout coverPreviewLayout;
    private int configValue;
    private int configLimit;
    private int configOffset;
    int duration;
    private int curMax;
    private boolean isDragging;
    int editIndex;
    private boolean optionEnabled;
    private int optionValue;
    private boolean statusFlag;
    private boolean linearContainerVisible;
	/**拖动特效、贴纸**/
	private EditDragView dragStickerView;
	/**辅助线**/
	private DragBorderLineView borderLineView;
	private RelativeLayout pipLayout;
	private ImageView ivDelete;
	private ImageView ivPrevFrame;
	private ViewStub cropStub;
	private CropFragment cropFragment;
	private int maxDuration;
	private TemplateInfo templateInfo;
	private boolean isCropMode;
	private float dragStartX;
	private LoadingDialog loadingDialog;
	private SparseArray<PreviewPositionListener> positionListeners;
    private ImageView fullPlayButton;
    private HorizontalEditMenuView firstMenuView, secondMenuView, thirdMenuView;
    private ExtSeekBar2 seekBar;
    private View rootView;
    private TimelineView timelineView;
    private boolean isExampleExport;
    private boolean pendingNavRefresh;
    private boolean isDataOnLeft;
    private int minLength;
    private ExportSelect exportSelect;
    private int maxTime;
    private int cropMode;
    private HorizontalEditMenuView audioMenuView;
    private HorizontalEditMenuView copyButton;
    private RelativeLayout replaceLayout;
    private int msgSaveDraft;
    private int msgExportDone;
    private int msgHideControls;
    private int minDuration;
    private int exportType;
    private int maxLength;
    private boolean isDirty;
    private boolean isPrepared;
    private boolean isSaved;
    private boolean isLoading;
    private boolean isExporting;
    /**
     * The menus tell it of collage steps (EditMenuHandler calls it on the music and sound-effect menus); the tablet has
     * no collage canvas to keep in step, so, as the phone editor's, it does nothing.
     */
    private final OnCollaageListener collageListener = new OnCollaageListener() {
    };
    private boolean skipTimelineUpdate;
    private RelativeLayout noviceLayout;
    private NoviceTutorialFragment noviceTutorialFragment;
    boolean isMenuShown;
    private boolean isAutoRefresh;
    private boolean hasSeekTarget;
    private int previewEndTime;
    private boolean hasPendingScroll;
    private ImageView expandButton;
    private DragLibraryView dragLibraryView;
    private boolean isPipInitialized;
    private boolean isFullScreen;
    private TextView hintView;
    private boolean hasTouchUp;
    private boolean hintShown;
    private HorizontalEditMenuView menuBarTop;
    private TextView currentTimeText, timeText, timeText2, durationText, secondTextButton, arcSizeText;
    private LinearLayout gifExportLayout;
    private LinearLayout layoutTextHint;
    int lastSelectedIndex;
    private boolean flagW;
    private ImageView playButton, fastStartButton, bottomImage, fullScreenButton;
    private ImageView ivExport;
    private boolean isExportStyled;
    private boolean isUserScrolling;
    long currentTimeMs;
    private boolean selectFromSdk, isMenuLocked;
    private int menuState;
    private boolean isDragMode;
    private String mediaPath;
    private boolean wasPlaying;
    private boolean isMenuEditing;
    private boolean isExampleMode;
    private boolean isPreviewing;
    private boolean isProportionMode;
    private boolean needRefresh;
    private boolean isCoverShowing;

    @SensorsDataInstrumented
    private static void trackViewClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final void toggleAnimPreview(boolean show) {

        if (show) {
            setMenuViewsEnabled(true);
            cropOverlayImage.setVisibility(View.VISIBLE);
            dragMediaView.setVisibility(View.VISIBLE);
            // Half the size difference on each axis centres the larger drag view over the preview.
            // For example, 1200 over 1000 px gives 100.
            float offX = (dragMediaView.getWidth() - previewContainer.getWidth()) / 2F;
            float offY = (dragMediaView.getHeight() - previewContainer.getHeight()) / 2F;

            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);

            dragMediaView.setTranX(offX, offY);


            // Media with animation groups gets its drag frame from the animation; other media uses
            // its own rect.
            if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                refreshDragFrame(mediaObject);
            } else {


                updateObjectRect(mediaObject);
            }


        } else {

            setMenuViewsEnabled(false);

            dataLayoutA.setVisibility(View.GONE);
            dataLayoutB.setVisibility(View.GONE);
            morphButton.setEnabled(false);

            cropOverlayImage.setVisibility(View.GONE);
            dragMediaView.setVisibility(View.GONE);

            dragMediaView.reset();

        }

    }

    private void addMedia() {
        // Adding media is ignored while the menu fragment is open.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE)
            return;
        onVideoPause();
        // at most 99 scenes in total
        editHelper.openAlbum(this, uiConfiguration, getSceneNum(), 99 - sceneList.size());
    }

    private void refreshEditData() {
        editDataHandler.notifyRefresh(editDataHandler.getEditMode());
    }

    private void onCoverResult(int resultCode, Intent data) {
        setViewVisibility(R.id.hsv_menu, true);
        // The edit mode saved before opening the cover screen is restored even when the result is
        // cancelled, and is then cleared.
        editDataHandler.setEditMode(editIndex);
        editIndex = 0;
        if (resultCode == RESULT_OK && data != null) {
            applyCoverInfo((MediaCoverInfo) data.getParcelableExtra("extra_cover"));
        }
    }

    private void onScrollChanged(int scrollX, boolean touching, boolean appScroll) {
        if (touching) {
            setPreview(false);
            onVideoPause();
            onStartScroll();
            EditMenuFragment fragment = this.editMenuFragment;
            if (fragment != null) {
                // The scroll progress is in milliseconds; the fragment gets seconds, so 2500
                // becomes 2.5.
                fragment.dispatchProgress(thumbScrollView.getProgress() / 1000.0F);
            }
        }
        if (!touching) {
            AnalyzerManager.getInstance().seekScroll(appScroll);
        }
        int progress = thumbScrollView.getProgress();
        // When skipNextSeek is set, the seek and state update are skipped once and the flag is
        // cleared. Playback also clears it.
        if (!isPlaying() && !skipNextSeek) {
            // Scrolls started by the app do not seek again, so the player is not moved twice.
            if (!appScroll) {
                seekTo(progress);
            }
            startPictureLoading(appScroll);
        } else {
            skipNextSeek = false;
        }
        // While playing, the progress text is left to playback.
        if (!isPlaying()) {
            updateProgress(progress);
        }
    }

    private void saveAllDrafts() {
        drafting = true;
        showLoading(getString(R.string.isDrafting));
        DraftManager.getInstance().onSaveDraftAll();
    }

    private void applyCoverInfo(MediaCoverInfo coverInfo) {
        // A null cover leaves everything unchanged and records no step.
        if (coverInfo == null) {
            return;
        }
        saveOperationStep(getString(R.string.prompt_cover), 13);

        editDataHandler.setCoverInfo(coverInfo);
        thumbLineGroup.freshCoverBitmap();
        setOperationType(13);
    }

    private void resizeOverlays() {

        int viewWidth = previewContainer.getWidth();
        int viewHeight =
                previewContainer.getHeight();
        List<WordInfo> infos = editDataHandler.getWordInfoList();
        for (WordInfo wordInfo : infos) {

            Point startSize = wordInfo.getCaptionObject().getParentSize();
            float scale;
            // A parent size or view side of 10 px or less counts as not measured. The caption is
            // then re-attached at its current size.
            if (startSize != null && startSize.x > 10
                    && startSize.y > 10 && viewWidth > 10 && viewHeight > 10) {

                // The smaller ratio keeps the caption's aspect. For example, parent 1080x1920 in a
                // 540x1200 view gives min(0.5, 0.625) = 0.5.
                scale = Math.min(viewWidth * 1.0f / startSize.x, viewHeight * 1.0f / startSize.y);
            } else {
                try {

                    wordInfo.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                    wordInfo.getCaptionObject().apply();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                wordInfo.getCaptionObject().offSetScale(scale);
                wordInfo.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                wordInfo.getCaptionObject().apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        ArrayList<StickerInfo> stickerInfos = editDataHandler.getStickerList();
        // With no stickers, nothing is re-added.
        if (stickerInfos != null && stickerInfos.size() > 0) {
            for (StickerInfo stickerInfo : stickerInfos) {
                // Old sticker objects are removed before the rect is rescaled and the stickers are
                // re-added at the new size.
                stickerInfo.removeListLiteObject(virtualVideo);
                RectF old = new RectF(stickerInfo.getRectOriginal());
                float parentWidth = viewWidth;
                float parentHeight = viewHeight;
                // Each edge is mapped from the old parent to the new view. For example, left 100
                // in a 1000 px parent becomes 50 in a 500 px view.
                stickerInfo.setRectOriginal(new RectF(old.left / stickerInfo.getParentWidth() * parentWidth,
                        old.top / stickerInfo.getParentHeight() * parentHeight,
                        old.right / stickerInfo.getParentWidth() * parentWidth,
                        old.bottom / stickerInfo.getParentHeight() * parentHeight));
                stickerInfo.setParent(parentWidth, parentHeight);
            }
            StickerExportHandler handler = new StickerExportHandler(this, stickerInfos,
                    viewWidth, viewHeight);
            handler.updateStickers(virtualVideo);
        }

    }

    private void enterDataEditMode() {
        dataGroupView.setStartY();

        audioView.setVisibility(View.GONE);
        dataGroupLayout.setVisibility(View.VISIBLE);

        dataGroupView.start(editDataHandler, null);

        int top = EditValueUtils.thumbHeight / 2;


        updateTimelineMode(top, 1);

        thumbLineGroup.setIndex(-1);
    }


    /**
     * Picks what a tap on the preview selects, as EditActivity.isTouchConsumed does: with no mode
     * chosen the first hit wins in the order sticker or text, pip, watermark, doodle, caption.
     */
    private boolean hitTestTouch(float x, float y) {
        // An open menu fragment takes every touch.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE)
            return true;
        int editMode = editDataHandler.getEditMode();
        if (editMode == 0) {
            return selectStickerOrTextAt(x, y, true) || selectCollageAt(x, y, true)
                    || selectWatermarkAt(x, y, true) || selectDoodleAtPosition(true) || hitTestCaption(x, y);
        } else if (editMode == 3) {
            return selectStickerOrTextAt(x, y, false);
        } else if (editMode == 5) {
            return selectCollageAt(x, y, false);
        } else if (editMode == 12) {
            return selectDoodleAtPosition(false);
        } else if (editMode == 9) {
            return selectWatermarkAt(x, y, false);
        }
        return false;
    }

    private boolean onPreviewTouch(View v, MotionEvent event) {

        // Only single-pointer touches are hit-tested.
        if (event.getPointerCount() == 1) {
            float mX = event.getX();
            float mY = event.getY();


            hitTestTouch(mX, mY);
        }
        // The touch is not reported as consumed, so other handlers still receive it.
        return false;

    }

    private void applyMorphAnim() {
        editDataHandler.saveStep(getString(R.string.edit_menu_morph), 1);
        MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
        mediaObject.setAnimationList_2(null);
        thumbLineGroup.refresh();
        if (mediaObject.isShowByRectF()) {
            RectF rectF = mediaObject.getShowRectF();
            // An empty rect is first filled from the preview size, so the four corner points are
            // not all zero.
            if (rectF.isEmpty()) {
                rectF.set(
                        MediaAnimHandler.buildPreviewRect(mediaObject, previewContainer.getWidth(), previewContainer.getHeight()));
            }
            // The corners are passed in the order left-top, right-top, left-bottom, right-bottom.
            mediaObject.setShowPointFs(new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top),
                    new PointF(rectF.left, rectF.bottom), new PointF(rectF.right, rectF.bottom));
        } else {
            // Not shown by rect: the media switches back to rect display using its current show
            // rect.
            mediaObject.setShowRectF(mediaObject.getShowRectF());
        }
        mediaObject.refresh();
        getEditor().refresh();
        editMenuFragment.setMorphSelected(
                !sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
        toggleAnimPreview(true);
    }

    private void onSceneResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene == null) {
                return;
            }
            applyPipCropScene(scene);
        }
    }

    private void onCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            // A missing scene extra leaves the current scene untouched.
            if (scene == null) {
                return;
            }
            applyCropScene(scene);
        }
    }

    /**
     * 主轨当前片段换成裁剪后的场景
     */
    private void applyCropScene(Scene cropped) {
        Scene original = getCurrentScene();
        MediaObject origMediaObject = original.getAllMedia().get(0);
        MediaObject croppedMediaObject = cropped.getAllMedia().get(0);
        RectF source = croppedMediaObject.getClipRectF();
        float as;
        if (source != null && !source.isEmpty()) {
            as = source.width() / source.height();
        } else {
            as = croppedMediaObject.getWidth() * 1.0f / croppedMediaObject.getHeight();
        }

        // Animations are cleared from the cropped media because the placement changes.
        croppedMediaObject.setAnimationList_2(null);
        float oas = videoView.getPreviewAspectRatio();
        RectF fixShowRectF = new RectF();
        // Fits the cropped aspect into a reference frame 1000 wide and 1000/oas high.
        MiscUtils.fixShowRectF(as, 1000, (int) (1000 / oas), fixShowRectF);
        // Media rotated to landscape gets a null show rect.
        RectF rectF = croppedMediaObject.checkIsLandRotate() ? null : fixShowRectF;
        // A scene placed by four corner points keeps the original corners.
        if (!origMediaObject.isShowByRectF()) {
            croppedMediaObject.setShowPointFs(origMediaObject.getLt(), origMediaObject.getRt(), origMediaObject.getLb(), origMediaObject.getRb());
        } else {
            croppedMediaObject.setShowRectF(rectF);
        }

        Object object = cropped.getTag();
        if (object instanceof ExtSceneParam) {
            ExtSceneParam extSceneParam = (ExtSceneParam) object;
            MediaObject bgMediaObject = cropped.getBackground();
            // -1 marks that background blur is off. Otherwise the background copy follows the
            // cropped media's trim, clip, angle and flip.
            if (extSceneParam.getBgBlur() != -1f && bgMediaObject != null) {
                bgMediaObject.setTimeRange(croppedMediaObject.getTrimStart(), croppedMediaObject.getTrimEnd());
                bgMediaObject.setClipRectF(source);
                bgMediaObject.setShowAngle(Utils.normalizeAngle(croppedMediaObject.getShowAngle()));
                bgMediaObject.setFlipType(croppedMediaObject.getFlipType());
            }
        }
        // The step is taken while sceneList still holds the uncropped scene.
        editDataHandler.saveStep(getString(R.string.edit_menu_crop));
        sceneList.set(currentIndex, cropped);
        thumbLineGroup.onChange(cropped, currentIndex);
        if (currentIndex >= 0 && currentIndex < sceneList.size()) {
            AnimUtil.applySceneAnimation(this, sceneList.get(currentIndex),
                    videoView.getVideoWidth(), videoView.getVideoHeight());
        }
        editMenuFragment.refreshMenuState();
        exitSubMenu();
        onRefresh(true);
        setOperationType(1);
    }

    private void onSceneSwitch(boolean newMedia, int msgCode) {
        onVideoPause();
        refreshPreview(!newMedia, false);

        int last = sceneList.size() - 1;
        int endTime = getSceneRange(last)[1];
        // The seek target is clamped to the end of the last scene. For example, 16000 with the
        // last end at 15000 seeks to 15000.
        if (msgCode > endTime) {
            msgCode = endTime;
        }
        seekAndScroll(msgCode);
    }


    private void applyPipCropScene(Scene scene) {
        // The step is saved before any change and closed with the same type 5 at the end.
        editDataHandler.saveStep(getString(R.string.edit_menu_crop), 5);
        MediaObject select = scene.getAllMedia().get(0);
        MediaObject mediaObject = editDataHandler.getCollage(dataGroupView.getCurrentData().getIndex()).getMediaObject();
        VideoOb videoOb = (VideoOb) select.getTag();
        // An existing tag only takes the crop mode; the selected tag is adopted only when the
        // media has none.
        if (videoOb != null) {
            VideoOb videoOb1 = (VideoOb) mediaObject.getTag();
            if (videoOb1 != null)
                videoOb1.setCropMode(videoOb.getCropMode());
            else
                mediaObject.setTag(videoOb);
        }

        mediaObject.setAnimationList_2(null);

        // The old clip rect is read before setClipRectF so the old and new ratios can be compared.
        RectF cropRect = mediaObject.getClipRectF();

        mediaObject.setClipRectF(select.getClipRectF());
        RectF clipRect = select.getClipRectF();
        RectF showRect = mediaObject.getShowRectF();
        // the crop ratio changed: fit the shown area to the new ratio
        if ((!cropRect.isEmpty() || !clipRect.isEmpty())
                && Math.abs(clipRect.width() / clipRect.height() - cropRect.width() / cropRect.height()) > 1e-3F) {
            float width;
            if (showRect.isEmpty()) {
                if (aspectRatio > 1F) {
                    width = previewContainer.getWidth();

                } else {
                    width = previewContainer.getHeight();
                }
            } else {
                // The show rect holds fractions of the preview, so this converts it to pixels and
                // keeps the larger side. For example, a 1000x800 preview with a 0.5x0.5 rect gives
                // max(500, 400) = 500.
                width = Math.max(showRect.width() * previewContainer.getWidth(), showRect.height() * previewContainer.getHeight());
            }
            float cropDiv = clipRect.width() / clipRect.height();
            float height;
            // A landscape crop keeps the width as the long side. For example, width 500 at ratio 2
            // gives height 250. Otherwise the width becomes the height and is narrowed: 500 at
            // ratio 0.5 gives 500 high by 250 wide.
            if (cropDiv > 1F) {
                height = width / cropDiv;
            } else {
                height = width;
                width = cropDiv * width;
            }

            // Back to preview fractions: 500 by 250 in a 1000x800 preview gives 0.5 by 0.3125.
            float wP = width / previewContainer.getWidth();
            float hP = height / previewContainer.getHeight();
            if (!mediaObject.isShowByRectF()) {
                mediaObject.setShowPointFs(mediaObject.getLt(), mediaObject.getRt(),
                        mediaObject.getLb(), mediaObject.getRb());
            } else {
                // The new rect keeps the old centre, so only the size changes, not the position.
                float wDiv = wP / 2;
                float hDiv = hP / 2;
                mediaObject.setShowRectF(new RectF(showRect.centerX() - wDiv, showRect.centerY() - hDiv,
                        showRect.centerX() + wDiv, showRect.centerY() + hDiv));
            }
        }

        if (mediaObject.getShowAngle() != select.getShowAngle()) {
            mediaObject.setShowAngle(select.getShowAngle());
            keyframeHandler.updateCollageAnimation(
                    editDataHandler.getCollage(dataGroupView.getCurrentData().getIndex()), true);
            // The drag frame turns the opposite way to the media's show angle.
            dragMediaView.setAngle(-mediaObject.getShowAngle());
        }

        if (select.getFlipType() != mediaObject.getFlipType()) {
            mediaObject.setFlipType(select.getFlipType());
        }

        mediaObject.refresh();
        editMenuHandler.refreshPipLevel(dataGroupView.getCurrentData().getIndex());
        setOperationType(5);
    }

    private void hideAnimPreview() {

        toggleAnimPreview(false);
    }

    private void onAlbumResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Only the first returned path is used.
            ArrayList<String> subItem = data.getStringArrayListExtra("album_result");
            if (subItem != null && subItem.size() > 0) {
                MediaObject mediaObjects = null;
                try {

                    mediaObjects = new MediaObject(
                            subItem.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                replaceMedia(mediaObjects);
            }
        }
    }

    private void onMediaResult(int resultCode, Intent data) {


        if (resultCode == RESULT_OK && data != null) {
            MediaObject media = data.getParcelableExtra("extra_media_objects");
            if (media == null) return;


            // All three start and end pairs start from the same trim range of the returned media.
            VideoOb select = new VideoOb(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(),
                    media.getTrimStart(), media.getTrimEnd(),
                    1, (ExtPicInfo) data.getParcelableExtra("extra_ext_pic_info"), 1);
            Scene destScene = VirtualVideo.createScene();
            media.setTag(select);
            destScene.addMedia(media);

            // The scene step is saved before the current scene is overwritten.
            editDataHandler.saveStep(getString(R.string.edit_menu_add_media));
            sceneList.set(currentIndex, destScene);

            thumbLineGroup.replace(currentIndex, destScene);
            onRefresh(true);
            exitSubMenu();

            setOperationType(1);

        }
    }


    private void onDraftLoaded(ShortVideoInfoImp vpJson) {

        // The views are built and sized before the scenes are tagged and the listeners attached.
        initView();
        setupListeners();
        initDragViews();
        fixPreviewSize();
        updatePlayerAspectRatio();

        int num = 0;
        AppConfiguration.getConfig().setEnableBGMode(false);
        AppConfiguration.saveConfig();
        for (Scene scene : sceneList) {
            MediaObject mediaObject = scene.getAllMedia().get(0);
            initVideoTag(mediaObject, num, null);
        }
        initListeners();
        // Posted, so hiding runs after the pending layout pass rather than on unmeasured views.
        dragMediaView.post(this::hideAnimPreview);
        if (vpJson != null) {

            // The ending is appended after the other scenes are tagged, so it is not tagged here.
            if (vpJson.isEnding() && FileUtils.isExist(endingPath)) {
                try {
                    MediaObject mediaObject = new MediaObject(this, endingPath);
                    editDataHandler.setEnding(mediaObject);
                    Scene tScene = VirtualVideo.createScene();
                    tScene.addMedia(mediaObject);
                    sceneList.add(tScene);
                    thumbLineGroup.addEnding(tScene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (vpJson.isTemplate()) {
                MediaCoverInfo coverInfo = vpJson.getCoverInfo();
                // An unchanged video cover from a template sends message 31 after 100 ms.
                if (coverInfo != null && coverInfo.isCoverVideo() && !coverInfo.isChange())
                    handler.sendEmptyMessageDelayed(31, 100);

                exportTemplateEnabled = false;
            }
        }

        exportTemplateEnabled = true;
        exportTemplateEnabled = !uiConfiguration.hideExportTemplate;
        AnalyzerManager.getInstance().init(this);

        refreshPreview(false, false);

        setRadioButtonsEnabled(true);

        ((TextView) $(R.id.tv_save_and_exit)).setText(getString(R.string.vemultitrack_save_and_exit));

    }

    private void replaceMedia(MediaObject mediaObjects) {



        // Null media, for example when the album file could not be opened, and an out-of-range
        // index leave the list untouched.
        if (mediaObjects != null && currentIndex >= 0 && currentIndex < sceneList.size()) {
            MediaObject sourceMediaObject = sceneList.get(
                    currentIndex).getAllMedia().get(0);
            copyMediaParams(mediaObjects, sourceMediaObject);

            Scene scene = sceneList.get(
                    currentIndex);

            ExtSceneParam tagExt = (ExtSceneParam) scene.getTag();
            Scene dest = VirtualVideo.createScene();
            ExtSceneParam dTag2 = new ExtSceneParam();
            if (tagExt != null) {
                dTag2.setBgBlur(tagExt.getBgBlur());
                dTag2.setBgPath(tagExt.getBgPath());
                dTag2.setColor(tagExt.getColor());
            } else {
                // Defaults used when the old scene has no tag: blur -1, no background path, colour
                // 0.
                dTag2.setBgBlur(-1);
                dTag2.setBgPath(null);
                dTag2.setColor(0);
            }
            dest.setTag(dTag2);
            // a background made from the replaced media follows the new media
            if (scene.getBackground() != null && scene.getBackground().getMediaPath().equals(
                    sourceMediaObject.getMediaPath())) {
                try {
                    MediaObject bgMediaObject = new MediaObject(mediaObjects.getMediaPath());
                    dTag2.setBgPath(bgMediaObject.getMediaPath());
                    Utils.setBlurBackground(mediaObjects, bgMediaObject, dTag2.getBgBlur(), previewContainer.getWidth(),
                            previewContainer.getHeight());
                    dest.setBackground(bgMediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(dTag2.getBgPath())) {
                dest.setBackground(scene.getBackground());
            } else {
                dest.setBackground(scene.getBackgroundColor());
            }


            dest.addMedia(mediaObjects);
            // The transition from the replaced scene carries over to the new one.
            dest.setTransition(scene.getTransition());

            saveOperationStep(getString(R.string.edit_menu_replace), 36);
            // The media durations are in seconds and the data handler takes milliseconds. For
            // example, 8 s replacing 5 s passes +3000.
            int deltaDuration = Utils.s2ms(
                    mediaObjects.getDuration() - sourceMediaObject.getDuration());
            // The range is read before sceneList.set, so it still holds the old scene's start and
            // end.
            int[] scope = getSceneRange(currentIndex);
            editDataHandler.onDurationChanged(scope[0], scope[1], deltaDuration, scope[1], getDuration(),
                    deltaDuration);

            sceneList.set(
                    currentIndex, dest);

            initVideoTag(dest.getAllMedia().get(0), 0, null);

            thumbLineGroup.replace(currentIndex,
                    dest);


            onRefresh(true);
            exitSubMenu();
            setOperationType(1);
        }

    }

    private void exportTemplate() {

        exportHandler.hideSettingsIfShown();


        stop();
        // The preview size stored in the draft comes from the caption layout.
        int width = videoView.getWordLayout().getWidth();
        int height = videoView.getWordLayout().getHeight();
        // This local handler does the template export. The field of the same name only supplies
        // the export info.
        ExportHandler exportHandler = new ExportHandler(this);
        ShortVideoInfoImp vpJson = DraftManager.getInstance().getShortVideoInfoImp();
        vpJson.setPreviewSize(width, height);
        exportHandler.exportTemplate(vpJson, this.exportHandler.getExportInfo(),
                new ExportHandler.ExportTemplateListener() {
                    @Override
                    public void onReady(TemplateInfo template) {
                        runOnUiThread(() -> onExportDone(template));
                    }

                    @Override
                    public void onFailure(final String errorMsg) {
                        runOnUiThread(() -> onExportFailed(errorMsg));
                    }

                    private void onExportFailed(String errorMsg) {
                        PadEditActivity.this.hideLoading();
                        PadEditActivity.this.onRefresh(true);
                        onToast(errorMsg);
                    }

                    private void onExportDone(TemplateInfo template) {
                        // On success the template temp folder is cleared and the path recorded
                        // before the screen is left.
                        FileUtils.deleteAll(AppConfiguration.getTemplateTempPath());
                        PadEditActivity.this.hideLoading();
                        onToast(getString(R.string.save_template_complete));
                        AppConfiguration.setTemplatePath(template.getPath());
                        PadEditActivity.this.onBackPressed();
                    }
                });
    }

    private void initWithMedia(MediaObject mediaObject) {

        ShortVideoInfoImp videoInfoImp = loadShortVideoInfo(mediaObject);

        // The draft duration is in seconds and is stored in milliseconds. Without a draft, the
        // total duration is used.
        int totalDuration = videoInfoImp != null ? Utils.s2ms(
                videoInfoImp.getDuration()) : getTotalDuration();
        editDataHandler.setDuration(totalDuration);

        int proportionMode = uiConfiguration.videoProportion;
        if (proportionMode == 0) {
            editDataHandler.setProportionStyle(0);
        } else if (proportionMode == 1) {
            if (editDataHandler.getAspectRatio() == 0.0F) {
                editDataHandler.setAspectRatio(0.0F);
            }
            editDataHandler.setProportionStyle(1);
        } else {
            // With no proportion set, the default is 16:9 (1.7777778).
            if (editDataHandler.getAspectRatio() == 0.0F) {
                editDataHandler.setAspectRatio(1.7777778F);
            }
            editDataHandler.setProportionStyle(2);
        }

        DraftManager.getInstance().setShortInfo(videoInfoImp);
        // View setup runs on the UI thread.
        runOnUiThread(() -> onDraftLoaded(videoInfoImp));
    }

    final void setOperationType(int type) {

        editDataHandler.endEdit(type);
    }

    private void exportVideo(final boolean useTempFiles, VideoConfig vConfig, boolean recode) {

        exportHandler.hideSettingsIfShown();
        stop();
        // exportInProgress stays true until the export is cancelled or succeeds.
        exportInProgress = true;

        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {

                addDataSource(virtualVideo, true);
                CaptionLiteObject endingObject = editDataHandler.getCoverCaption();
                // The cover becomes the end media only when it was changed and an ending caption
                // exists.
                if (editDataHandler.getCoverInfo().isChange() && endingObject != null) {
                    virtualVideo.setEndMedia(
                            editDataHandler.getCoverInfo().getMediaCover(editDataHandler.getAspectRatio()));
                }

                // A trailer is added only when its file exists.
                if (FileUtils.isExist(exportConfig.trailerPath)) {
                    virtualVideo.setTrailer(
                            new Trailer(exportConfig.trailerPath, exportConfig.trailerDuration,
                                    exportConfig.trailerFadeDuration));
                }
            }

            @Override
            public void onCancel() {
                exportInProgress = false;
                onToast(getString(R.string.export_canceled));
                PadEditActivity.this.onRefresh(true);
            }

            @Override
            public void onSuccess(String path) {
                exportInProgress = false;
                // The exported path is kept as coverPath before the draft is saved.
                coverPath = path;
                saveAllDrafts();

            }
        }).startExport(useTempFiles, vConfig, recode);
    }


    /**
     * Records a step with the tip as its label.
     */
    final void saveOperationStep(final String tip, final int type) {
        editDataHandler.saveStep(tip, type);
    }

    /**
     * 从选中的视频中提取音频并添加为音乐
     */
    private void onAudioExtractResult(int resultCode, Intent data) {
        // A cancelled pick or a missing intent changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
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
                info.setTrimEnd(Utils.s2ms(media.getDuration()));
                info.setStart(getCurrentPosition());
                // The sound starts at the playhead and is clamped to totalDuration. For example,
                // playhead 8000 ms plus 5000 ms of audio with a total of 10000 ms ends at 10000.
                int end = getCurrentPosition() + info.getTrimEnd() - info.getTrimStart();
                int maxEnd = totalDuration;
                info.setEnd(end > maxEnd ? maxEnd : end);
                info.setId(Utils.getRandomId());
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
        AppConfiguration.setFirstLayoutShown(true);
        // The guide is marked shown before the stub is hidden.
        stub.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void togglePlay() {
        if (isPlaying()) {
            onVideoPause();
        } else {
            refreshView();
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
            MediaObject media = sceneList.get(currentIndex).getAllMedia().get(0);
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
                item.setDstAngle(MediaAnimHandler.applyAnimation(i, itemObject, offsetX, offsetY, width, height, angleOffset, item.getAngle(), scale));
                animList.add(itemObject);
            }
            media.setAnimationList_2(animList);
        }
    }

    @SensorsDataInstrumented
    private void onPlayPauseClick(View view) {
        togglePlay();
        if (isPlaying()) {
            handler.removeMessages(26);
            handler.sendEmptyMessageDelayed(26, 5000);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPreviewAreaClick(View view) {
        toggleFullScreen();
        // Leaving full screen cancels the pending message 26.
        handler.removeMessages(26);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onToggleControls(View view) {
        // The controls are hidden by a tap only while playing; shown, they hide again 5 s later.
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            if (isPlaying()) {
                fullScreenLayout.setVisibility(View.GONE);
            }
        } else {
            fullScreenLayout.setVisibility(View.VISIBLE);
            if (isPlaying()) {
                handler.removeMessages(26);
                handler.sendEmptyMessageDelayed(26, 5000);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A scroll by hand hides the operation tip at once.
     */
    private void onStartScroll() {
        if (hintView.getVisibility() == View.VISIBLE) {
            handler.removeMessages(27);
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the edit state the editor is in (the undo step of that type is opened later).
     */
    private void markModified(int state) {
        editDataHandler.setEditMode(state);
    }

    /**
     * Runs once the preview frame has its new aspect ratio: the player redraws at the new size.
     */
    private void onPreviewAspectChanged() {
        if (videoView != null) {
            videoView.refresh();
        }
    }

    private void downloadAnimResources() {
        showLoading();
        // Every settled animation (on disk, finished, canceled or failed) counts; the ready step
        // proceeds once the count reaches the list size.
        editMode = 0;
        for (int i = 0; i < animInfoList.size(); i++) {
            AnimInfo animInfo = animInfoList.get(i);
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                editMode++;
            } else {
                String zipPath = PathUtils.getDownloadPath(animInfo.getInternetFile());
                // The list index is the download flag, by which the callbacks find their AnimInfo.
                new DownLoadUtils(this, i, animInfo.getInternetFile(), zipPath).DownFile(new IDownListener() {
                    @Override
                    public void onProgress(long flag, int progress) {
                    }

                    @Override
                    public void Finished(long flag, String outpath) {
                        AnimInfo info = animInfoList.get((int) flag);
                        try {
                            FileUtils.unzip(outpath, info.getLocalFilePath());
                            info.setDownloaded(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FileUtils.deleteAll(outpath);
                        editMode++;
                        onAnimResourcesReady();
                    }

                    @Override
                    public void Canceled(long flag) {
                        editMode++;
                        onAnimResourcesReady();
                    }

                    @Override
                    public void onFailed(long flag, int errorCode) {
                        editMode++;
                        onAnimResourcesReady();
                    }
                });
            }
        }
        onAnimResourcesReady();
    }

    private void onAnimResourcesReady() {
        // Only the call that brings the count up to the list size does the work.
        if (editMode >= animInfoList.size()) {
            AnimationModel animationModel = new AnimationModel(this);
            for (WordInfoExt wordInfoExt : editDataHandler.getWordInfoExtList()) {
                AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                if (inAnim != null || outAnim != null) {
                    if (inAnim != null) animationModel.registerAnim(inAnim);
                    if (outAnim != null) animationModel.registerAnim(outAnim);
                    wordInfoExt.setAnim(inAnim, outAnim, wordInfoExt.getAnimGroup());
                    wordInfoExt.refresh(false);
                }
            }
            // A recovered backup draft is rebuilt once its animations are available.
            if (DraftManager.getInstance().getShortVideoInfoImp().isBackupRecover()) {
                onRefresh(true);
            }
            hideLoading();
        }
    }

    /**
     * 相册页返回: 收起相册
     */
    private void resetMenuFragment() {
        pipLayout.setVisibility(View.GONE);
    }

    /**
     * 马赛克 / 水印菜单 (与手机编辑页同一组菜单 9)
     */
    private void startMosaicEdit() {
        editDataHandler.setEditType(9);
        editMenuFragment.onClickMenu(9);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_mosaic));
        previewContainer.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    private void onOverlayClick(View view) {
        overlayLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final void restoreEditMenu() {
        if (restoreMenuContainer) {
            $(R.id.linear_container).setVisibility(View.VISIBLE);
        }
        // Only when the data panel is showing: clears the flag, rebuilds the preview and
        // reshows the drag handle for data type 1 or 5.
        if (dataPanelShowing) {
            dataPanelShowing = false;
            refreshPreview(false, false);
            if (editDataHandler.getDataType() == 1) {
                $(R.id.drag_media).setVisibility(View.VISIBLE);
            } else if (editDataHandler.getDataType() == 5) {
                $(R.id.drag_pip).setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyPreviewAspectRatio() {
        float proportion = editDataHandler.getAspectRatio();
        // A proportion of 0 follows the video's own size. For example, 1920x1080 gives about 1.78.
        if (proportion == 0.0F) {
            previewFrame.setAspectRatio((float) videoSize.getWidth() / videoSize.getHeight());
        } else {
            previewFrame.setAspectRatio(proportion);
        }
        // onPreviewAspectChanged runs 100 ms later through the frame's queue, not inline.
        previewFrame.postDelayed(() -> onPreviewAspectChanged(), 100L);
    }

    private void seekToPending() {
        seekAndScroll(pendingScrollPosition);
    }

    private void invalidateTimeline(boolean restartData) {
        timeLineView.invalidate();
        thumbLineGroup.invalidate();
        audioView.invalidate();
        // The data group restarts when asked or when its layout is visible.
        if (restartData || dataGroupLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.start(editDataHandler, null);
        }
    }

    private void changeProportion(float proportion) {
        // Read before the proportion changes, from the first media of the first scene, so
        // sceneList must not be empty.
        boolean notShowByRect = !sceneList.get(0).getAllMedia().get(0).isShowByRectF();
        float oldProportion = editDataHandler.getAspectRatio();
        editDataHandler.setAspectRatio(proportion);
        markModified(2);
        // The container size is taken before fixPreviewSize, so the deferred rebuild gets the
        // pre-change size.
        int width = previewContainer.getWidth();
        int height = previewContainer.getHeight();
        fixPreviewSize();
        // In original-ratio mode, a landscape-rotated first media swaps the video width and
        // height. For example, 1920x1080 becomes 1080x1920, giving aspectRatio 0.5625. The + 0.0F
        // forces float division.
        if (editDataHandler.getAspectRatio() == 0.0F) {
            MediaObject media = sceneList.get(0).getAllMedia().get(0);
            if (media.getShowAngle() != 0 && media.checkIsLandRotate()) {
                BaseVirtual.Size size = videoSize;
                setPreviewSize(size.height, size.width);
                BaseVirtual.Size rotatedSize = videoSize;
                aspectRatio = rotatedSize.width / (rotatedSize.height + 0.0F);
            }
        }
        applyPreviewAspectRatio();
        // Only a change above 0.01 triggers the loading state and a rebuild 200 ms later. Smaller
        // changes just send message 24.
        if (Math.abs(proportion - oldProportion) > 0.01F) {
            showLoading();
            previewContainer.postDelayed(() -> applyProportion(width, height, notShowByRect), 200L);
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
                float proportion = editDataHandler.getAspectRatio();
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
        float proportion = editDataHandler.getAspectRatio();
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
        if (dataGroupView != null && editDataHandler.getDataType() == 5) {
            runOnUiThread(() -> invalidateDataGroup());
        }
    }

    private void onReplacePipResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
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
            editDataHandler.saveStep(getString(R.string.edit_menu_upside_down));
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
                        MediaObject media = newScene.getAllMedia().get(0);
                        // The blur background is built from the same file as the reversed media.
                        MediaObject blurBackground = new MediaObject(media.getMediaPath());
                        Utils.setBlurBackground(media, blurBackground, bgBlur, previewContainer.getWidth(), previewContainer.getHeight());
                        newScene.setBackground(blurBackground);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (color != -1) {
                    newScene.setBackground(color);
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
                newScene.getAllMedia().get(0)
                        .changeFilterList(oldScene.getAllMedia().get(0).getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            MediaObject media = oldScene.getAllMedia().get(0);
            // Position is copied in the form the old media used: four corner points or a show
            // rect.
            if (!media.isShowByRectF()) {
                newScene.getAllMedia().get(0)
                        .setShowPointFs(media.getLt(), media.getRt(), media.getLb(), media.getRb());
            } else {
                newScene.getAllMedia().get(0).setShowRectF(media.getShowRectF());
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
        info.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));
        info.getMediaObject().refresh();
        DataManager.upInsertCollage(virtualVideo, info);
        ThumbNailPIPDownUtils.getInstance().loadThumb(this, editDataHandler.getCollageList(), dataGroupView.getCurrentData().getIndex(), () -> onPipThumbLoaded());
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
                onEditReady();
            }
        }
        // The selected index is kept across the restart of dataGroupView.
        int index = dataGroupView.getIndex();
        dataGroupView.start(editDataHandler, null);
        dataGroupView.setIndex(index);
        editMenuHandler.refreshPipLevel(index);
    }

    /**
     * all reapplies keyframes to the first media of every scene with no messages. Otherwise only
     * the current scene is handled, if in range and keyframeHandler exists, and a pending message
     * 33 is removed first so only one stays queued.
     */
    final void refreshKeyframes(boolean all) {
        if (all) {
            for (Scene scene : sceneList) {
                EditKeyframeHandler.trimMediaAnimation(scene.getAllMedia().get(0));
            }
        } else {
            int index = currentIndex;
            if (index >= 0 && index < sceneList.size() && keyframeHandler != null) {
                EditKeyframeHandler.trimMediaAnimation(sceneList.get(currentIndex).getAllMedia().get(0));
                handler.removeMessages(33);
                handler.sendEmptyMessage(33);
            }
        }
    }

    /**
     * This entry launches with isImportExample false.
     */
    public static void startWithScenes(Activity activity, boolean isExport, ArrayList<Scene> scenes, int requestCode) {
        launch(activity, false, isExport, scenes, requestCode);
    }

    //拼接素材处理
    private void replaceSelectedCollageItem(CollageInfo collageInfo, MediaObject mediaObject) {
        // A null result replaces nothing and records no tip or operation type.
        if (mediaObject != null) {
            saveOperationStep(getString(R.string.edit_menu_upside_down), 5);
            MediaObject selectedMedia = collageInfo.getMediaObject();
            // The new media takes over the old one's timeline span and filters, so the collage
            // keeps its place and look.
            mediaObject.setTimelineRange(selectedMedia.getTimelineFrom(), selectedMedia.getTimelineTo());
            try {
                mediaObject.changeFilterList(
                        collageInfo.getMediaObject().getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // Collages are taken out of virtualVideo before the media swap and put back after, so
            // the video is rebuilt from the updated list.
            DataManager.removeCollage(virtualVideo, editDataHandler.getCollageList());
            collageInfo.setMedia(mediaObject, null);
            collageInfo.getMediaObject().refresh();
            DataManager.updateCollage(virtualVideo, editDataHandler.getCollageList());
            setOperationType(5);
        }
    }

    //退出子菜单
    final void exitSubMenu() {
        restoreEditMenu();
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            hideMenuFragment(false);
        }
        // Keeps the handler's menu fragment in editMenuFragment, then steps back one level. A
        // level above 0 means a parent menu remains; otherwise the editor returns to its default
        // state.
        int menuLevel = (editMenuFragment = editMenuHandler.getEditMenuFragment()).restorePreviousMenu();
        if (menuLevel > 0) {
            editDataHandler.setEditMenu(menuLevel);
            thumbLineGroup.setIndex(-1);
            toggleAnimPreview(false);
        } else {
            resetEditState();
        }
    }

    //获取当前拼接信息
    private CollageInfo getCurrentCollage() {
        TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
        if (dataInfo != null) {
            return (CollageInfo) dataInfo.getData();
        }
        return null;
    }

    //还原
    private void resetEditState() {
        setViewVisibility(R.id.hsv_menu, true);
        editIndex = 0;
        editDataHandler.setEditMenu(editIndex);
        toggleAnimPreview(false);
        editMenuHandler.refreshPipLevel(-1);
        previewContainer.removeAllViews();
        previewContainer.setVisibility(View.VISIBLE);
        audioView.setVisibility(View.VISIBLE);
        audioView.invalidate();
        resetProportionButton();
        thumbLineGroup.setIndex(-1);
        thumbLineGroup.setHideHandle(false);
        $(R.id.paint_view).setVisibility(View.GONE);

        dataGroupLayout.setVisibility(View.GONE);
        curMax = 0;
        resizeTimeline(totalDuration);
        setRadioButtonsEnabled(true);

        if ($(R.id.ll_menu).getVisibility() == View.VISIBLE) {
            editMenuHandler.hideMenuAnimated();
        }

        updateTimelineMode(EditValueUtils.thumbHeight, 0);
        invalidateTimeline(false);
        editDragHandler.clearSelection();
        updateSaveButtons(null);
        // A pending tip-hide message is dropped because the tip is hidden directly below.
        handler.removeMessages(27);
        hintView.setVisibility(View.GONE);
        timeLineView.setIndex(-1);
    }

    //获取分镜索引
    private int getSceneIndexAt(int timePosition) {
        int count = sceneList.size();
        int targetIndex = 0;
        // A zero position means "use the scroll position". When the thumbnail strip is scrolled
        // away from the start, its progress replaces the argument, so asking for 0 returns the
        // scene under the scroll point.
        if (timePosition == 0 && thumbScrollView.getProgress() != 0) {
            timePosition = thumbScrollView.getProgress();
        }

        int sum = 0;
        for (; targetIndex < count; targetIndex++) {
            sum += Utils.s2ms(sceneList.get(targetIndex).getDuration());

            // Durations are summed in ms, and a position equal to a scene's end belongs to that
            // scene. Example: scenes of 2 s and 3 s end at 2000 and 5000, so 2000 maps to index 0
            // and 2001 to index 1.
            if (timePosition <= sum) {
                break;
            }
        }
        // A position past the total leaves targetIndex at count, so it is clamped to the last
        // scene. An empty list returns -1.
        return Math.min(targetIndex, count - 1);
    }

    private void handleIntent(Intent intent) {
        // Only a saved-template result reloads the analyzer and refreshes. Any other result ends
        // the draft and closes the editor with RESULT_CANCELED.
        if (TemplateMakeActivity.isTemplateSavedResult(intent)) {
            AnalyzerManager analyzerManager = AnalyzerManager.getInstance();
            analyzerManager.init(this);
            onRefresh(true);
        } else {
            DraftManager.getInstance().onExit();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    //拼接素材进行倒放处理
    private void reverseCollage(CollageInfo collageInfo) {
        if (collageInfo == null) {
            return;
        }
        MediaObject originMedia = collageInfo.getMediaObject();
        ReverseHandler handler = new ReverseHandler(this);
        // The swap runs in the callback once ReverseHandler has the reversed media. collageInfo is
        // captured here and is the item replaced then.
        handler.reverseForPip(originMedia, transcodedMedia -> replaceSelectedCollageItem(collageInfo, transcodedMedia));
    }

    //获取全部分镜总时长
    private int getTotalDuration() {
        // Total length in ms, summed per scene the same way as getSceneRange, so the two agree.
        int count = sceneList.size();
        int totalDuration = 0;
        for (int i = 0; i < count; i++) {
            Scene scene = sceneList.get(i);
            totalDuration += Utils.s2ms(scene.getDuration());
        }
        return totalDuration;
    }

    //格式化媒体
    private MediaObject resolveMedia(MediaObject mediaObject) {
        MediaObject result = Utils.resolveMedia(mediaObject);
        if (result != mediaObject) {
            return result;
        }
        return mediaObject;
    }

    //场景处理
    private void reverseScene(Scene targetScene) {
        // Only currentIndex is bounds-checked. The replacement happens later, in the reverse
        // callback.
        if (currentIndex < 0 || currentIndex >= sceneList.size()) {
            return;
        }
        ReverseHandler handler = new ReverseHandler(this);
        handler.reverseForScene(targetScene, transcodedScene -> onReverseResult(targetScene, transcodedScene));
    }

    //获取分镜时间区间
    final int[] getSceneRange(int sceneIndex) {
        // The index is clamped first, so an out-of-range index gets the first or last scene's
        // range. Example: scenes of 2 s and 3 s with index 5 give {2000, 5000}. sceneList must not
        // be empty.
        int safeIndex = Math.max(0, Math.min(sceneIndex, sceneList.size() - 1));
        int startTime = 0;
        for (int i = 0; i < safeIndex; i++) {
            startTime += Utils.s2ms(sceneList.get(i).getDuration());
        }
        return new int[]{startTime, startTime + Utils.s2ms(sceneList.get(safeIndex).getDuration())};
    }

    //音效添加
    private void addSoundFromMedia(MediaObject mediaObject, int startTime, int endTime) {
        SoundInfo soundInfo = new SoundInfo();
        String mediaPath = mediaObject.getMediaPath();
        soundInfo.setName(new File(mediaPath).getName());
        soundInfo.setSpeed(mediaObject.getSpeed());
        Object tag = mediaObject.getTag();
        if (tag instanceof VideoOb) {
            CurveInfo curveInfo = ((VideoOb) tag).getCurveInfo();
            if (null != curveInfo) {
                curveInfo.setSpeedPoint(mediaObject.getSpeedCurvePoints());
                soundInfo.setCurveInfo(curveInfo.copy());
            }
        }
        soundInfo.setTrimStart(Utils.s2ms(mediaObject.getTrimStart()));
        soundInfo.setTrimEnd(Utils.s2ms(mediaObject.getTrimEnd()));
        soundInfo.setStart(startTime);
        soundInfo.setEnd(endTime);
        soundInfo.setId(Utils.getRandomId());
        soundInfo.setPath(mediaPath);
        soundInfo.setMusicFilterType(mediaObject.getMusicFilterType(), mediaObject.getPitch());
        soundInfo.setAudioFadeIn(mediaObject.getAudioFadeIn());
        soundInfo.setAudioFadeOut(mediaObject.getAudioFadeOut());
        soundInfo.setMixFactor(mediaObject.getMixFactor());
        editDataHandler.addSound(soundInfo, true);
    }

    //隐藏拖拽视图，并记住容器之前是否可见
    private void hideDragViews(int type) {
        // Only a switch to true is recorded. Once the container was seen visible the flag stays
        // set, so a later call made while it is already hidden cannot reset it to false.
        if (!linearContainerVisible) {
            linearContainerVisible = $(R.id.linear_container).getVisibility() == View.VISIBLE;
        }
        $(R.id.drag_media).setVisibility(View.GONE);
        $(R.id.drag_pip).setVisibility(View.GONE);
        $(R.id.linear_container).setVisibility(View.GONE);
    }

    //时间播放状态分发
    private void dispatchMessage(Message msg) {
        // Each what code runs one UI step, and codes not handled below are ignored.
        if (msg.what == 33) {
            updateProgress(getCurrentPosition());
        } else if (32 == msg.what) {
            bottomImage.setVisibility(View.GONE);
        } else if (24 == msg.what) {
            hideLoading();
            onRefresh(true);
        } else if (25 == msg.what) {
            //插入定格画面
            String savePath = (String) msg.obj;
            if (!TextUtils.isEmpty(savePath)) {
                // Freeze frame: obj holds the saved image path. An empty path inserts nothing but
                // still hides the loading. The first media of the current scene is copied so its
                // placement can be given to the still.
                int currentIndex = getCurrentIndex();
                Scene currentScene = sceneList.get(currentIndex);
                List<MediaObject> mediaObjectList = currentScene.getAllMedia();
                MediaObject first = mediaObjectList.get(0);
                //copy当前属性
                MediaObject newObject = first.copy();
                saveOperationStep(getString(R.string.edit_menu_freeze), 37);
                // When the scene splits at the playhead, the still goes after the first half, at
                // currentIndex + 1.
                if (splitScene(null)) {
                    Scene scene = VirtualVideo.createScene();
                    MediaObject imageObject = null;
                    try {
                        imageObject = new MediaObject(savePath);
                        // The still lasts 3 s, the length that insertTimeRange makes room for
                        // below.
                        imageObject.setIntrinsicDuration(3.0f);
                        imageObject.setClearImageDefaultAnimation(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (imageObject != null) {
                        scene.addMedia(imageObject);
                        sceneList.add(currentIndex + 1, scene);
                        thumbLineGroup.addScene(currentIndex + 1, scene);

                        if (editDataHandler.getEditMenu() != 6) {
                            exitSubMenu();
                        }
                        int[] timelineRange = getSceneRange(currentIndex + 1);
                        // The still's length in ms, 3000 for this image, is inserted at its start
                        // so later timed data stays aligned.
                        editDataHandler.insertTime(timelineRange[0], totalDuration, Utils.s2ms(imageObject.getDuration()));
                        ArrayList<EffectInfo> effectInfos = new ArrayList<>();
                        // The shared effectInfo field is reset to a 0-0 range and attached to the
                        // still. The same instance is reused on each insertion.
                        effectInfo.setTimelineRange(0, 0);
                        effectInfos.add(effectInfo);
                        imageObject.setEffectInfos(effectInfos);
                        // The still reuses the copied media's placement, either its four corner
                        // points or its rectangle, so it sits where the frame was shown.
                        if (!newObject.isShowByRectF()) {
                            imageObject.setShowPointFs(newObject.getLt(),
                                    newObject.getRt(), newObject.getLb(),
                                    newObject.getRb());
                        } else {
                            imageObject.setShowRectF(newObject.getShowRectF());
                        }

                        onRefresh(true);
                        seekAndScroll(timelineRange[0]);
                    } else {
                        onToast(getString(R.string.error_freeze_failure));
                    }
                    // Operation type 1 is recorded even when creating the image failed.
                    setOperationType(1);

                } else if (currentIndex >= 0 && currentIndex < sceneList.size()) {
                    Scene scene = VirtualVideo.createScene();
                    MediaObject imageObject = null;
                    try {
                        imageObject = new MediaObject(savePath);
                        imageObject.setIntrinsicDuration(3.0f);
                        imageObject.setClearImageDefaultAnimation(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (imageObject != null) {
                        int[] timelineRange = getSceneRange(currentIndex);
                        scene.addMedia(imageObject);
                        int start;
                        // Example: scene range {4000, 9000}. Position 4050 inserts before, at
                        // 4000; position 6000 inserts after, at 9000.
                        if (Math.abs(getCurrentPosition() - timelineRange[0]) < 100) {
                            sceneList.add(currentIndex, scene);
                            thumbLineGroup.addScene(currentIndex, scene);
                            start = timelineRange[0];
                        } else {
                            sceneList.add(currentIndex + 1, scene);
                            thumbLineGroup.addScene(currentIndex + 1, scene);
                            start = timelineRange[1];
                        }
                        if (editDataHandler.getEditMenu() != 6) {
                            exitSubMenu();
                        }
                        editDataHandler.insertTime(start, totalDuration, Utils.s2ms(imageObject.getDuration()));
                        ArrayList<EffectInfo> effectInfos = new ArrayList<>();
                        effectInfo.setTimelineRange(0, 0);
                        effectInfos.add(effectInfo);
                        imageObject.setEffectInfos(effectInfos);
                        if (!newObject.isShowByRectF()) {
                            imageObject.setShowPointFs(newObject.getLt(),
                                    newObject.getRt(), newObject.getLb(),
                                    newObject.getRb());
                        } else {
                            imageObject.setShowRectF(newObject.getShowRectF());
                        }


                        onRefresh(true);
                        seekAndScroll(start);
                    } else {
                        onToast(getString(R.string.error_freeze_failure));
                    }
                    setOperationType(1);
                }
            }

            // Reached for both branches and for an empty path, so the loading view is dismissed.
            hideLoading();
        } else if (msg.what == 26) {
            fullScreenLayout.setVisibility(View.GONE);
        } else if (msg.what == 27) {
            Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);
            hintView.startAnimation(hideAnim);

            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hintView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (msg.what == 28) {
            if (dataGroupLayout.getVisibility() == View.VISIBLE) {
                TimeDataInfo<Object> timeInfo = dataGroupView.getCurrentData();
                // Reloading the data group resets its selection. The current item's id is read
                // first and reselected after, or 0 when nothing was selected.
                int id = 0;
                if (timeInfo != null) {
                    id = timeInfo.getId();
                }
                dataGroupView.start(editDataHandler, null);
                dataGroupView.setSelectId(id);
            }
        } else if (msg.what == 29) {
            //重新加载使用
            if (null != thumbLineGroup) {
                thumbLineGroup.freshCoverBitmap();
            }
        } else if (msg.what == 31) {
            saveDraftCover();
        } else if (msg.what == 31) {
            videoView.refresh();
        }
    }

    //计算封面显示范围
    private void updateCoverRect(Scene scene) {
        // Uses the scene's first media, so the scene must contain at least one.
        MediaObject mediaObject = scene.getAllMedia().get(0);
        // The view's screen position is looked up once. A coverX of 0 is treated as not yet
        // measured.
        if (coverX == 0) {
            int[] _temp = new int[2];
            videoView.getLocationOnScreen(_temp);
            coverX = _temp[0];
            coverY = _temp[1];
        }
        // The cover is fitted to the view's height and centred horizontally. Example: view
        // 1000x500, media 400x800 gives scale 0.625, width 250, offset 375.
        float scale = videoView.getHeight() * 1.0f / mediaObject.getHeight();
        float w = mediaObject.getWidth() * scale;
        float off = (videoView.getWidth() - w) / 2;
        backgroundView.setRect((int) (coverX + off), coverY, (int) w, videoView.getHeight());
    }

    private void hideMenuFragment(boolean goHome) {
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            return;
        }
        setPreview(false);
        // isDragging stays true until the slide-out animation ends and the fragment is hidden.
        isDragging = true;
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right);
        $(R.id.ll_menu_fragment).startAnimation(hideAnim);

        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                editMenuHandler.hideCurrentFragment();
                isDragging = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Scenes travel as a parcelable list, and the result returns to the caller under requestCode.
     */
    public static void launch(Activity activity, boolean isImportExample, boolean isExport, ArrayList<Scene> scenes, int requestCode) {
        Intent intent = new Intent(activity, PadEditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        intent.putExtra("example_import", isImportExample);
        intent.putExtra("example_export", isExport);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void setRadioButtonsEnabled(boolean enabled) {
        $(R.id.rb_edit).setEnabled(enabled);

        $(R.id.rb_audio).setEnabled(enabled);
        $(R.id.rb_texts).setEnabled(enabled);
        $(R.id.rb_sticker).setEnabled(enabled);
        $(R.id.rb_pip).setEnabled(enabled);
        $(R.id.rb_doodle).setEnabled(enabled);
        $(R.id.rb_particle).setEnabled(enabled);
        $(R.id.rb_watermark).setEnabled(enabled);

        $(R.id.rb_effect).setEnabled(enabled);
        $(R.id.rb_filter).setEnabled(enabled);

        $(R.id.rb_proportion).setEnabled(enabled);
        $(R.id.rb_background).setEnabled(enabled);
        $(R.id.rb_adjust).setEnabled(enabled);
        $(R.id.rb_cover).setEnabled(enabled);
    }

    //页面切换
    private void showAlbumFragment() {
        if (albumFragment == null) {
            albumFragment = new PadAlbumFragment();
        }
        // Removing before adding keeps the fragment from being added twice on repeat calls.
        // State-loss commits let this run after the state is saved.
        getSupportFragmentManager().beginTransaction().remove(albumFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_album, albumFragment).show(albumFragment).commitAllowingStateLoss();
    }

    private void refreshPreviewListeners() {
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPreviewReady();
            }
        }
    }

    //重置比例按钮状态
    private void resetProportionButton() {
        ((HorizontalEditMenuView) $(R.id.rb_proportion)).setBackground(false);
    }

    //加载分镜数据源
    private void addDataSource(VirtualVideo virtualVideo, boolean reload) {
        float _duration = 0;
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene);
            List<MediaObject> list = scene.getAllMedia();
            // Every scene needs at least one media, and only the first one's default image
            // animation is cleared.
            MediaObject mediaObject = list.get(0);
            mediaObject.setClearImageDefaultAnimation(true);
            // The sum stays in the unit scene.getDuration() returns, the one the ending caption
            // range below uses.
            _duration += scene.getDuration();
        }
        DataManager.loadPreview(virtualVideo, editDataHandler, 0, reload);
        AnalyzerManager.getInstance().extraMedia(sceneList, reload);
        if (editDataHandler.getEnding() != null && editDataHandler.getEndingText() != null) {
            // The ending caption covers the last ENDING_DURATION of the total. For example, a
            // total of 20 and ENDING_DURATION of 2 give 18 to 20.
            editDataHandler.getEndingText().getCaptionObject().setTimelineRange(_duration - EditValueUtils.ENDING_DURATION, _duration);
        }
    }

    private void showCoverFragment(int index, float duration, MediaCoverInfo coverInfo) {
        if (coverFragment == null) {
            // The fragment is built only once, so later calls keep the first index, duration and
            // cover info until a cover is chosen and the field is cleared.
            coverFragment = PadCoverFragment.newInstance(index, duration, coverInfo);
        }
        coverFragment.setCoverCallback(new CoverCallback() {
            @Override
            public void openMediaPicker() {
                coverPreviewLayout.setVisibility(View.VISIBLE);
                updateCoverRect(getCurrentScene());
                collageFragment.restrictTabs(false);
            }

            @Override
            public void openCoverCrop(String path) {
                Scene scene = VirtualVideo.createScene();
                try {
                    scene.addMedia(new MediaObject(path));
                    showCropFragment(3, scene, false);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCoverInfoSelected(MediaCoverInfo info) {
                applyCoverInfo(info);
                // After a cover is chosen the fragment is removed and dropped, so the next call
                // builds a new one with fresh arguments.
                getSupportFragmentManager().beginTransaction().remove(coverFragment).commitAllowingStateLoss();
                coverFragment = null;
                coverLayout.setVisibility(View.GONE);
                resetProportionButton();
            }
        });
        coverLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().remove(coverFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_cover, coverFragment).show(coverFragment).commitAllowingStateLoss();
    }

    private void notifyPlayState() {
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPlayPause(isPlaying());
            }
        }
    }

    private void updateTimelineMode(int isAudio, int menu) {
        // Nothing changes while the menu fragment has a sub-menu open.
        if (editMenuFragment.hasSubMenu()) {
            return;
        }
        centerLine.setMode(dataGroupLayout.getVisibility() == View.VISIBLE);
        centerLine.setMode(menu);

        // Only MENU_TYPE_DEFAULT shows the time line and hides the divider. Any other value does
        // the reverse.
        if (isAudio == EditValueUtils.thumbHeight) {
            timeLineView.setVisibility(View.VISIBLE);
            $(R.id.division).setVisibility(View.GONE);
        } else {
            timeLineView.setVisibility(View.GONE);
            $(R.id.division).setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 显示剪裁框
	 */
	private void showCropFragment(int type, Scene scene, boolean isEnableRotate) {
		cropStub.setVisibility(View.VISIBLE);
		// Only types 1 to 4 build a new fragment: 1 plain crop, 2 keyframe crop at the playhead, 3
		// and 4 ratio crops, with 3 locked to the video's aspect ratio.
		if (type == 1) {
			cropFragment = CropFragment.newInstance(scene, isEnableRotate);
		} else if (type == 2) {
			// Aspect ratio of the video, for example 1920 / 1080 ≈ 1.78.
			float ratio = videoView.getVideoWidth() * 1.0f / videoView.getVideoHeight();
			cropFragment = CropFragment.newKeyframeInstance(getCurrentScene(), ratio,
					Utils.ms2s(getCurrentPosition() - getSceneRange(currentIndex)[0]), dragMediaView.isLockAngle());
		} else if (type == 3) {
			float ratio = videoView.getVideoWidth() * 1.0f / videoView.getVideoHeight();
			cropFragment = CropFragment.newRatioInstance(scene, true, Boolean.TRUE, ratio);
		} else if (type == 4) {
			cropFragment = CropFragment.newRatioInstance(scene, true, Boolean.FALSE, 0);
		}
		cropFragment.setOnCropListener((scene1, listenCrop) -> closeFragmentThenDispatch(type, scene1, listenCrop));
		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// has been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_crop, cropFragment).commitAllowingStateLoss();

	}

	private void dispatchPosition(int currentPosition) {
		// Listeners may not have been registered yet, so a null map is skipped.
		if (positionListeners == null) {
			return;
		}
		for (int i = 0; i < positionListeners.size(); i++) {
			positionListeners.valueAt(i).onGetPosition(currentPosition);
		}
	}

	/**
	 * 刷新前后按钮状态
	 */
	private void updateNavButtons(TimeDataInfo timeDataInfo, boolean isLeft) {
		if (isLeft) {
			// Back is enabled only when the item starts after 0, and delete only when the playhead
			// is past 0.
			if (timeDataInfo.getTimelineStart() > 0) {
				ivBack.setEnabled(true);
			} else {
				ivBack.setEnabled(false);
			}
			if (getCurrentPosition() > 0) {
				ivDelete.setEnabled(true);
			} else {
				ivDelete.setEnabled(false);
			}
		} else {
			// The end-side buttons are enabled only while the item end, or the playhead, is before
			// totalDuration.
			if (timeDataInfo.getTimelineEnd() < totalDuration) {
				endImage.setEnabled(true);
			} else {
				endImage.setEnabled(false);
			}
			if (getCurrentPosition() < totalDuration) {
				ivPrevFrame.setEnabled(true);
			} else {
				ivPrevFrame.setEnabled(false);
			}
		}
	}

	/**
	 * 加载短视频数据
	 *
	 * @param mediaObject 可为空
	 */
	private ShortVideoInfoImp loadShortVideoInfo(MediaObject mediaObject) {
		if (isCropMode) {
			return createShortVideoInfo(templateInfo);
		} else {
			ShortVideoInfoImp videoInfo = null;
			// -1 means no draft id was passed.
			int shortId = getIntent().getIntExtra("intent_extra_short_id", -1);
			if (shortId != -1) {
				videoInfo = DraftManager.getInstance().queryOne(shortId);
				// A draft id with no stored draft ends the activity, and null is returned.
				if (videoInfo == null) {
					finish();
					return null;
				}
				videoInfo.restoreData(this);
			}
			if (videoInfo != null) {
				// Scene source order: intent extra first, then WeakDataHolder, and the draft's own
				// scenes only if both are missing.
				ArrayList<Scene> arrayList = this.getIntent().getParcelableArrayListExtra("intent_extra_scene");
				if (arrayList == null) {
					arrayList = WeakDataHolder.getInstance().getData("intent_extra_scene");
				}
				if (arrayList != null) {
					this.sceneList = arrayList;
				} else {
					this.sceneList.clear();
					this.sceneList.addAll(videoInfo.getSceneList());
				}
				//恢复编辑的时间数据
				editDataHandler.setShortVideoInfo(videoInfo);
				exportConfig = videoInfo.getExportConfiguration();
				uiConfiguration = videoInfo.getUIConfiguration();
				// If either configuration is missing, both are replaced by the SDK defaults and
				// written back to the draft, so they always come as a pair.
				if (uiConfiguration == null || exportConfig == null) {
					exportConfig = SdkEntry.getSdkService().getExportConfig();
					uiConfiguration = SdkEntry.getSdkService().getUIConfig();
					videoInfo.setUIConfiguration(uiConfiguration);
					videoInfo.setExportConfiguration(exportConfig);
				}
			} else {
				if (mediaObject != null) {
					Scene scene = VirtualVideo.createScene();
					scene.addMedia(mediaObject);
					sceneList.add(scene);
				} else {
					// The list stays null if neither the intent nor WeakDataHolder supplies it.
					sceneList = this.getIntent().getParcelableArrayListExtra("intent_extra_scene");
					if (sceneList == null)
						this.sceneList = WeakDataHolder.getInstance().getData("intent_extra_scene");
				}
				editDataHandler.setAspectRatio(getIntent().getFloatExtra("extra_media_proportion", 0));
				exportConfig = SdkEntry.getSdkService().getExportConfig();
				uiConfiguration = SdkEntry.getSdkService().getUIConfig();
			}
			return videoInfo;
		}
	}

	private void notifyPrepared() {
		if (positionListeners == null) {
			return;
		}
		for (int i = 0; i < positionListeners.size(); i++) {
			PreviewPositionListener positionListener = positionListeners.valueAt(i);
			if (positionListener instanceof PreviewListener) {
				((PreviewListener) positionListener).onPrepared();
			}
		}
	}

	final void setSelectedIndex(int selectedIndex) {
		currentIndex = selectedIndex;
	}

	private void initDragViews(){
		dragMediaView = $(R.id.drag_media);
		borderLineView = $(R.id.dbl_view);
		editMenuHandler.setMenuCollage(borderLineView);
		dragStickerView = $(R.id.drag_sticker);
		editDragHandler.setDragListener(dragStickerView,borderLineView,this);
		editDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {

			@Override
			public void onVisibilityChanged(boolean visible) {
				keyframeButton.setEnabled(visible);
			}

			@Override
			public void onBlankClick(float x, float y) {
				// A tap that hits nothing clears the selection through onTimeChanged(-1).
				if (!PadEditActivity.this.hitTestTouch(x, y)) {
					PadEditActivity.this.onTimeChanged(-1);
				}
			}

			@Override
			public void onConfirm() {
				dataGroupView.invalidate();
			}

			@Override
			public void onEditRequest(boolean isSubtitle) {
				if (isSubtitle) {
					editMenuHandler.showSubtitleInput(true);
				} else {
					editMenuHandler.showStickerFragment();
				}
			}

			@Override
			public void onDelete() {
				deleteSelected();
			}
		});
		dragMediaView.setListener(new EditDragMediaView.OnDragListener() {
			final int threshold = CoreUtils.dpToPixel(6);
			final int snapDurationMs = 1000;
			final RectF tempRect = new RectF();
			boolean horSnapped = false;
			boolean verSnapped = false;
			long lastHorTime=0,lastVerTime=0;

			@Override
			public float getWidth() {
				return previewContainer.getWidth();
			}

			@Override
			public float getHeight() {
				return previewContainer.getHeight();
			}

			@Override
			public void onClick(float x, float y) {}

			@Override
			public void onDelete() {}

			@Override
			public void onDown() {
				editDataHandler.startEdit(getString(R.string.prompt_adjust_show), editDataHandler.getEditMode());
				horSnapped = false;
				verSnapped = false;
				// Pause the preview so frames do not advance while the media is being dragged.
				onVideoPause();
			}

			@Override
			public void onTouchUp() {
				borderLineView.drawHorLine(false);
				borderLineView.drawVerLine(false);
				// On release, record the operation type and update the keyframe so the drag result
				// is kept.
				setOperationType(1);
				updateKeyframe(true);
			}

			private void applyRect(float angle) {
				// currentIndex can be outside the scene list, for example -1, so stop here instead
				// of indexing.
				if (currentIndex < 0 || currentIndex >= sceneList.size()) return;
				Scene scene = sceneList.get(currentIndex);
				MediaObject mediaObject = scene.getAllMedia().get(0);
				List<AnimationGroup> animationGroups = mediaObject.getAnimGroupList();
				// Media with animation groups goes through the animation path instead of having
				// its rect set directly.
				if (animationGroups != null && animationGroups.size() > 0) {
					applyKeyframeTransform(angle, tempRect);
				} else {
					mediaObject.setShowAngle((int) -angle);
					mediaObject.setShowRectF(tempRect);
				}
				Object saveObject = scene.getTag();
				ExtSceneParam extSceneParam;
				// Background blur is reapplied only when the scene already carries an
				// ExtSceneParam. Otherwise one is created and attached as the scene tag.
				if(saveObject instanceof ExtSceneParam) {
					extSceneParam = (ExtSceneParam) saveObject;
					Utils.refreshBackground(mediaObject,scene.getBackground(),extSceneParam.getBgBlur(),getWidth(),getHeight());
				}else{
					extSceneParam = new ExtSceneParam();
					scene.setTag(extSceneParam);
				}
				extSceneParam.setAngle((int) -angle);
				extSceneParam.setMediaShowRectF(tempRect);

				// Animated media needs its keyframes rebuilt for the scene range and the thumbnail
				// keyframes redrawn. Static media only needs a refresh.
				if (animationGroups != null && animationGroups.size() > 0) {
					int[] scenes = getSceneRange(currentIndex);
					keyframeHandler.updateMediaAnimation(mediaObject, scenes, true);
					keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, scenes, dragMediaView);
					thumbLineGroup.freshKeyframe(currentIndex);
				} else {
					mediaObject.refresh();
				}
			}

			@Override
			public boolean onPointFChange(ArrayList<PointF> listPointF, float angle) {
				if (currentIndex < 0 || currentIndex >= sceneList.size() || listPointF == null || listPointF.size() < 4) return false;
				PointF lt = listPointF.get(0);
				PointF rt = listPointF.get(1);
				PointF lb = listPointF.get(2);
				PointF rb = listPointF.get(3);
				Scene scene = sceneList.get(currentIndex);
				MediaObject mediaObject = scene.getAllMedia().get(0);
				int w = previewContainer.getWidth();
				int h = previewContainer.getHeight();
				// The incoming list is ordered lt, rt, lb, rb. setShowPointFs receives them as lt,
				// rt, rb, lb, each divided by the container size.
				mediaObject.setShowPointFs(
						new PointF(lt.x / w, lt.y / h),
						new PointF(rt.x / w, rt.y / h),
						new PointF(rb.x / w, rb.y / h),
						new PointF(lb.x / w, lb.y / h)
				);
				// The view's angle and the media's show angle have opposite signs.
				int angleInt = (int) -angle;
				mediaObject.setShowAngle(angleInt);
				Object saveObject = scene.getTag();
				ExtSceneParam extSceneParam;
				if(saveObject instanceof ExtSceneParam){
					extSceneParam = (ExtSceneParam) saveObject;
					Utils.refreshBackground(mediaObject,scene.getBackground(),extSceneParam.getBgBlur(),getWidth(),getHeight());
				}else{
					extSceneParam = new ExtSceneParam();
					scene.setTag(extSceneParam);
				}
				extSceneParam.setAngle(angleInt);
				List<AnimationGroup> animationGroups = mediaObject.getAnimGroupList();
				if (animationGroups != null && animationGroups.size() > 0) {
					int[] scenes = getSceneRange(currentIndex);
					keyframeHandler.updateMediaAnimation(mediaObject, scenes, true);
					keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, scenes, dragMediaView);
					thumbLineGroup.freshKeyframe(currentIndex);
				} else {
					mediaObject.refresh();
				}
				return true;
			}

			@Override
			public boolean onRectChange(RectF rectF, float angle) {

				// Convert to fractions of the preview size. In a 1080 px wide container, a left
				// edge at 270 px becomes 0.25.
				tempRect.set(rectF.left / previewContainer.getWidth(), rectF.top / previewContainer.getHeight(), rectF.right / previewContainer.getWidth(), rectF.bottom / previewContainer.getHeight());
				PointF centerPoint = dragMediaView.getCenter();
				int centerX = dragMediaView.getWidth() / 2;
				boolean isCenterX = Math.abs(centerPoint.x - centerX) < threshold;
				boolean canDrawLine=true;
				//靠近中心线且在时限内时吸附到中心
				if (isCenterX && System.currentTimeMillis() - lastHorTime < snapDurationMs) {
					// Centre the normalized rect horizontally while keeping its width. A width of
					// 0.5 gives left 0.25 and right 0.75.
					tempRect.set((1 - tempRect.width()) / 2, tempRect.top, (1 + tempRect.width()) / 2, tempRect.bottom);
					dragMediaView.setMoveShowRect(tempRect.left * previewContainer.getWidth(),
							tempRect.top * previewContainer.getHeight(),
							tempRect.right * previewContainer.getWidth(),
							tempRect.bottom * previewContainer.getHeight());
					// The rect was overridden here, so false is returned to the drag view.
					canDrawLine = false;
				} else {
					lastHorTime = System.currentTimeMillis();
				}
				borderLineView.drawHorLine(isCenterX);

				int centerY = dragMediaView.getHeight() / 2;
				boolean isCenterY = Math.abs(centerPoint.y - centerY) < threshold;
				if (isCenterY && System.currentTimeMillis() - lastVerTime < snapDurationMs) {
					tempRect.set(tempRect.left, (1 - tempRect.height()) / 2, tempRect.right, (1 + tempRect.height()) / 2);
					dragMediaView.setMoveShowRect(tempRect.left * previewContainer.getWidth(),
							tempRect.top * previewContainer.getHeight(),
							tempRect.right * previewContainer.getWidth(),
							tempRect.bottom * previewContainer.getHeight());
					canDrawLine = false;
				} else {
					lastVerTime = System.currentTimeMillis();
				}
				borderLineView.drawVerLine(isCenterY);
				// Vibrate only when entering a centre zone, not on every move inside it.
				if ((isCenterX && !horSnapped) || (isCenterY && !verSnapped)) {
					Utils.vibrate(PadEditActivity.this);
				}
				horSnapped = isCenterX;
				verSnapped = isCenterY;

				// applyRect reads tempRect, so it must run after any snapping has changed it.
				applyRect(angle);
				return canDrawLine;
			}
		});
	}

	/**
	 * 选择媒体
	 */
	private void onSelectResult(int resultCode, Intent data) {

		// Proceeds when resultCode is 512 or equals Activity.RESULT_OK (-1), and only with data
		// present.
		if ((resultCode == 512 || resultCode == Activity.RESULT_OK) && data != null) {
			addMediaObjects(data.getParcelableArrayListExtra("extra_media_list"), data);
		}
	}

	private void updateShowTypeMenu(MediaObject mediaObject) {
		// In point mode only the selected state is set; enabled is left as it was.
		if (mediaObject.isShowByRectF()) {
			morphButton.setEnabled(true);
			morphButton.setSelected(false);
		} else {
			morphButton.setSelected(true);
		}
	}

	private void refreshDragFrame(MediaObject mMedia) {
		int width = previewContainer.getWidth();
		int height = previewContainer.getHeight();
		// Playhead in seconds, relative to the start of the current scene.
		float time = MiscUtils.ms2s(getCurrentPosition() - getSceneRange(currentIndex)[0]);
		Object object = mMedia.getTag();
		if (!(object instanceof VideoOb))
			return;
		VideoOb ob = (VideoOb) object;
		MediaAnimParam animParam = ob.getAnimParam();
		if (animParam == null) {
			List<AnimationGroup> list = mMedia.getAnimGroupList();
			if (list != null && list.size() > 0) {
				updateProgress(getCurrentPosition());
			} else if (mMedia.isShowByRectF()) {
				RectF rect = mMedia.getShowRectF();
				// An empty show rect is treated as the full frame and written back, so the media
				// and the drag frame agree.
				if (rect.isEmpty()) {
					rect = new RectF(0, 0, 1, 1);
					mMedia.setShowRectF(rect);
					mMedia.refresh();
				}

				// Scale the normalized rect to pixels. 0.25..0.75 across 1080 px gives 270..810.
				RectF rectF = new RectF(rect.left * width, rect.top * height, rect.right * width, rect.bottom * height);
				dragMediaView.setData(rectF, -mMedia.getShowAngle());
			} else {
				ArrayList<PointF> listPointF = new ArrayList<>();
				listPointF.add(new PointF(mMedia.getLt().x * width, mMedia.getLt().y * height));
				listPointF.add(new PointF(mMedia.getRt().x * width, mMedia.getRt().y * height));
				listPointF.add(new PointF(mMedia.getRb().x * width, mMedia.getRb().y * height));
				listPointF.add(new PointF(mMedia.getLb().x * width, mMedia.getLb().y * height));

				dragMediaView.setData(listPointF, -mMedia.getShowAngle());
			}
			return;
		}


		List<MediaAnimParam.IFrame> keyframeList = animParam.getList();
		int count = keyframeList.size();
		int index = 0;
		// Find the last keyframe whose time is at or before the playhead. With keyframes at 0, 1
		// and 2 s and time 1.5 s, the loop stops at index 2 and the step below turns it into 1.
		for (; index < count; index++) {
			MediaAnimParam.IFrame iFrame = animParam.getList().get(index);
			if (iFrame.getAnimationObject().getAtTime() > time) {
				break;
			}
		}
		index = index - 1;
		// Clamp so that a playhead before the first keyframe uses index 0 and one after the last
		// uses count - 1. The list must hold at least one frame, because index 0 is read even when
		// count is 0.
		index = Math.max(0, Math.min(count - 1, index));
		currentFrameIndex = index;
		MediaAnimParam.IFrame iFrame = animParam.getList().get(index);
		float degree = iFrame.getDstAngle();

		AnimationGroup animationGroup = mMedia.getAnimGroupList().get(0);
		// The animation object list is read with the same index as the keyframe list, so the two
		// must stay in step.
		AnimationObject srcAnim = animationGroup.getAnimationObjectList().get(index);
		PointF srcLt = new PointF(srcAnim.getLt().x * width, srcAnim.getLt().y * height);
		PointF srcRb = new PointF(srcAnim.getRb().x * width, srcAnim.getRb().y * height);
		PointF center1 = new PointF((srcLt.x + srcRb.x) * 0.5f, (srcLt.y + srcRb.y) * 0.5f);

		Matrix matrix1 = new Matrix();
		// Rotate the stored corners by -degree around their own centre to get the on-screen box
		// for the drag view.
		matrix1.setRotate(-degree, center1.x, center1.y);
		float[] xy1 = new float[2];
		float[] xy2 = new float[2];
		float[] top = {srcLt.x, srcLt.y};
		float[] right = {srcRb.x, srcRb.y};
		matrix1.mapPoints(xy1, top);
		matrix1.mapPoints(xy2, right);
		RectF dstRect = new RectF(xy1[0], xy1[1], xy2[0], xy2[1]);

		AnimationObject object2 = iFrame.getAnimationObject();
		PointF dstLt = new PointF(object2.getLt().x * width, object2.getLt().y * height);
		PointF dstRb = new PointF(object2.getRb().x * width, object2.getRb().y * height);
		PointF center2 = new PointF((dstLt.x + dstRb.x) * 0.5f, (dstLt.y + dstRb.y) * 0.5f);
		Matrix matrix2 = new Matrix();
		matrix2.setRotate(-iFrame.getAngle(), center2.x, center2.y);
		float[] sst1 = new float[2];
		float[] sst2 = new float[2];
		float[] stop = {dstLt.x, dstLt.y};
		float[] sright = {dstRb.x, dstRb.y};
		matrix2.mapPoints(sst1, stop);
		matrix2.mapPoints(sst2, sright);

		Rect dst = new Rect((int) sst1[0], (int) sst1[1], (int) sst2[0], (int) sst2[1]);
		// dragStartX holds the pixel width of the target frame's rotated box.
		dragStartX = dst.width();
		keyframeBaseWidth = dragStartX;

		dragMediaView.setData(dstRect, degree - mMedia.getShowAngle());
	}

    /**
     * Chooses what the draft listener does once a draft save ends. DEFAULT_EXPORT triggers
     * nothing.
     */
    private enum ExportSelect {
        DEFAULT_EXPORT,
        TEMPLATE_EXPORT,
        EXAMPLE_EXPORT,
        EDIT_COVER,
        EXPORT_GIF
    }

    private void addMediaObjects(ArrayList<MediaObject> mediaObjects, Intent data) {
        if (mediaObjects == null) {
            return;
        }
        saveOperationStep(getString(R.string.edit_menu_add_media), 36);
        editDataHandler.setSelectIndex(0);

        int mediaCount = mediaObjects.size();
        int currentIndex = getCurrentIndex();
        // The insert time and the old total are read before the index is clamped and before any
        // scene is added, so onMediaInserted gets the timeline as it was.
        int insertTime = getSceneRange(currentIndex)[1];
        int originalTotalDuration = totalDuration;

        if (currentIndex < 0 || currentIndex >= sceneList.size()) {
            currentIndex = sceneList.size();
        }

        int duration = 0;
        ArrayList<Scene> newScenes = new ArrayList<>();
        // Insert at the current index, or after it when nothing is selected and it is not the end
        int insertPosition;
        if (editDataHandler.getSelectedItem() != null) {
            insertPosition = currentIndex - 1;
        } else if (currentIndex == sceneList.size()) {
            insertPosition = currentIndex - 1;
        } else {
            insertPosition = currentIndex;
        }

        insertPosition = insertPosition + 1;
        for (int i = 0; i < mediaCount; i++) {
            MediaObject mediaObject = mediaObjects.get(i);
            if (editDataHandler.isMute()) {
                // Inserted media follow the current mute state.
                mediaObject.setMixFactor(0);
            }

            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            initSceneMedia(scene);
            newScenes.add(scene);
            duration += Utils.s2ms(scene.getDuration());
            // Adding at insertPosition + i keeps the new scenes contiguous and in the order of
            // mediaObjects.
            sceneList.add(insertPosition + i, scene);

            if (data != null) {
                // The extras are read on every pass, so one ExtPicInfo is applied to every scene
                // in the batch.
                int isExtPic = data.getIntExtra("extra_media_objects_ext_isextpic", 0);
                if (isExtPic == 1) {
                    ExtPicInfo extPicInfo = data.getParcelableExtra("extra_ext_pic_info");
                    initVideoTag(scene.getAllMedia().get(0), isExtPic, extPicInfo);
                } else {
                    initVideoTag(scene.getAllMedia().get(0), isExtPic, null);
                }
            } else {
                initVideoTag(scene.getAllMedia().get(0), 0, null);
            }
        }

        thumbLineGroup.addSceneList(newScenes, insertPosition);
        int[] range = getSceneRange(insertPosition);
        // The scroll target is the start time of the first inserted scene.
        pendingScrollPosition = range[0];

        thumbLineGroup.startLoadPicture(1);
        editDataHandler.insertTime(insertTime, originalTotalDuration, duration);
        // Removing before sending leaves exactly one message 28 queued, however many inserts
        // happen in a row.
        handler.removeMessages(28);
        handler.sendEmptyMessage(28);
        onRefresh(true);
        // Scrolling is posted so it runs after the new thumbnails have been laid out.
        thumbScrollView.post(this::seekToPending);

        setOperationType(1);
    }

    private void updateNavButtons(int currentTime) {
        TimeDataInfo<Object> currentInfo = dataGroupView.getCurrentData();
        if (currentInfo == null) {
            return;
        }

        // A pending refresh is consumed once and replaces the per-time check for this call.
        if (pendingNavRefresh) {
            updateNavButtons(currentInfo, isDataOnLeft);
            pendingNavRefresh = false;
        } else if (isDataOnLeft) {
            // Within 100 ms of the item's end, or at time 0 for an item starting at 0, delete is
            // disabled. For an item spanning 2000 to 5000 ms, time 4950 disables it and 4800
            // enables it.
            if (currentTime >= currentInfo.getTimelineEnd() - 100
                    || (currentInfo.getTimelineStart() == 0 && currentTime == 0)) {
                ivDelete.setEnabled(false);
            } else {
                ivDelete.setEnabled(true);
            }
        } else {
            // On the right side the previous-frame button is disabled within 100 ms of the item's
            // start, or at the very end when the item runs to the end of the timeline.
            if (currentTime <= currentInfo.getTimelineStart() + 100
                    || (currentTime == totalDuration && currentInfo.getTimelineEnd() == totalDuration)) {
                ivPrevFrame.setEnabled(false);
            } else {
                ivPrevFrame.setEnabled(true);
            }
        }
    }

    private void fixPreviewSize() {
        // The preview's max size is set with height 0 before the output size and aspect ratio are
        // computed from the scenes and proportion.
        videoSize.set(videoView.getPreviewMaxWH(), 0);
        aspectRatio = BaseVirtual.getMediaObjectOutSize(sceneList, editDataHandler.getAspectRatio(), videoSize);
    }

    private void updateObjectRect(MediaObject mediaObject) {
        int previewWidth = previewContainer.getWidth();
        int previewHeight = previewContainer.getHeight();
        if (mediaObject.isShowByRectF()) {
            RectF rect = MediaAnimHandler.buildPreviewRect(mediaObject, previewWidth, previewHeight);
            // An empty show rect is replaced by the full frame (0,0,1,1) and written back to the
            // media, so later calls see a non-empty rect.
            if (rect.isEmpty()) {
                rect = new RectF(0f, 0f, 1f, 1f);
                mediaObject.setShowRectF(rect);
                mediaObject.refresh();
            } else {
                RectF showRectF = mediaObject.getShowRectF();
                if (showRectF != null && !showRectF.isEmpty()) {
                    rect = showRectF;
                }
            }
            // The show rect is normalized 0..1 and scaled to the preview. For example, (0.25, 0.1,
            // 0.75, 0.9) on an 800x600 preview gives (200, 60, 600, 540).
            RectF sizeRect = new RectF(rect.left * previewWidth, rect.top * previewHeight, rect.right * previewWidth,
                    rect.bottom * previewHeight);
            // The angle is negated before being passed to the drag view.
            dragMediaView.setData(sizeRect, -mediaObject.getShowAngle());
        } else {
            // Corners are passed in lt, rt, rb, lb order, each scaled from normalized to preview
            // pixels.
            ArrayList<PointF> points = new ArrayList<>();
            points.add(new PointF(mediaObject.getLt().x * previewWidth, mediaObject.getLt().y * previewHeight));
            points.add(new PointF(mediaObject.getRt().x * previewWidth, mediaObject.getRt().y * previewHeight));
            points.add(new PointF(mediaObject.getRb().x * previewWidth, mediaObject.getRb().y * previewHeight));
            points.add(new PointF(mediaObject.getLb().x * previewWidth, mediaObject.getLb().y * previewHeight));
            dragMediaView.setData(points, -mediaObject.getShowAngle());
        }
    }

    private void addAudioFromResult(int resultCode, Intent data) {
        // The upper bound excludes the ending clip, so the parsed sound is limited to the time
        // before the ending.
        SoundInfo sound = editHelper.parseSoundResult(resultCode, data, getCurrentPosition(), totalDuration - editDataHandler.getEndingDuration());

        if (sound != null) {
            editDataHandler.addSound(sound, true);
            onRefresh(false);
        }
    }

    private void setFullScreen(boolean fullScreen) {
        // Full screen always shows data layout A and marks the data as on the left. The buttons
        // refresh only when there is a current item.
        isDataOnLeft = fullScreen;

        if (fullScreen) {
            dataLayoutA.setVisibility(View.VISIBLE);
            dataLayoutB.setVisibility(View.GONE);
        } else {
            dataLayoutA.setVisibility(View.GONE);
            dataLayoutB.setVisibility(View.VISIBLE);
        }

        TimeDataInfo<Object> currentInfo = dataGroupView.getCurrentData();
        if (currentInfo == null) {
            return;
        }
        updateNavButtons(currentInfo, isDataOnLeft);
    }

    private void initListeners() {
        this.fullPlayButton.setOnClickListener(v -> onPlayPauseClick(v));
        $(R.id.btn_full).setOnClickListener(v -> onPreviewAreaClick(v));

        this.seekBar.setHidePrompt();
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress maps linearly to time. Progress 250 of max 1000 with a total of
                    // 40000 ms seeks to 10000 ms. Only user drags seek, so programmatic progress
                    // updates do not feed back into seekTo.
                    int position = (int) (progress * 1.0f / PadEditActivity.this.seekBar.getMax() * totalDuration);
                    seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The playing state is captured before pausing, since isPlaying() is false
                // afterwards.
                this.wasPlaying = isPlaying();
                onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (this.wasPlaying) {
                    refreshView();
                }
                if (isPlaying()) {
                    // Removing first keeps a single pending message 26, restarting its 5 s delay
                    // on every release while playing.
                    handler.removeMessages(26);

                    handler.sendEmptyMessageDelayed(26, 5000L);
                }
            }
        });

        $(R.id.ll_full_screen).setOnClickListener(v -> onToggleControls(v));
    }

    private void showAudioMenu() {
        // The menu fragment is fetched on first use.
        if (editMenuFragment == null) {
            editMenuFragment = editMenuHandler.getEditMenuFragment();
        }
        editMenuFragment.onClickMenu(2);
        editDataHandler.setEditMode(4);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_audio));
    }

    private void setPreviewSize(int width, int height) {
        videoSize.set(width, height);
    }

    private void initCollageFragment() {
        backgroundView = $(R.id.bg_view);
        pipLayout = $(R.id.ll_gallery);
        // A replaced clip or a cover picture is picked in the same gallery
        replaceLayout = coverPreviewLayout = pipLayout;
        if (this.collageFragment == null) {
            this.collageFragment = PadCollageFragment.newInstance();
        }
        this.collageFragment.setOnBackListener(this::resetMenuFragment);

        // The fragment is removed before being added, so repeated calls do not attach it twice.
        // State loss is tolerated on both commits.
        this.getSupportFragmentManager().beginTransaction().remove(this.collageFragment).commitAllowingStateLoss();
        this.getSupportFragmentManager().beginTransaction().add(R.id.ll_collage, this.collageFragment)
                .show(collageFragment).commitAllowingStateLoss();
    }

    private void toggleAudioSeparate() {
        int operationType = editDataHandler.getEditMode();
        if (operationType == 5) {
            TimeDataInfo<Object> currentInfo = dataGroupView.getCurrentData();
            if (currentInfo == null) {
                return;
            }

            // In mode 5 the media comes from the collage item at the current data index, and its
            // trim range is converted to ms.
            MediaObject mediaObject = editDataHandler.getCollage(currentInfo.getIndex()).getMediaObject();
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            // The tag is created on demand, so a media without a VideoOb can still be toggled.
            if (videoOb == null) {
                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(videoOb);
            }
            // Restoring brings back the stored mix factor. Separating copies the trimmed audio to
            // a sound track and sets the clip's mix factor to 0, so the source and the copy do not
            // play together.
            if (videoOb.isAudioSeparate()) {
                saveOperationStep(getString(R.string.edit_menu_audio_restore), operationType);
                videoOb.setAudioSeparate(false);
                mediaObject.setMixFactor(videoOb.getMixFactor());
                exitSubMenu();
            } else {
                saveOperationStep(getString(R.string.edit_menu_audio_separate), operationType);
                addSoundFromMedia(mediaObject, Utils.s2ms(mediaObject.getTrimStart()),
                        Utils.s2ms(mediaObject.getTrimEnd()));
                videoOb.setAudioSeparate(true);
                mediaObject.setMixFactor(0);
                showAudioMenu();
                onRefresh(false);
            }
        } else if (operationType == 1) {
            // In mode 1 the first media of the current scene is used, with the range from
            // getIndexTime().
            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            if (videoOb == null) {
                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(videoOb);
            }
            if (videoOb.isAudioSeparate()) {
                saveOperationStep(getString(R.string.edit_menu_audio_restore), operationType);
                videoOb.setAudioSeparate(false);
                mediaObject.setMixFactor(videoOb.getMixFactor());
                exitSubMenu();
            } else {
                saveOperationStep(getString(R.string.edit_menu_audio_separate), operationType);
                int[] range = getIndexTime();
                addSoundFromMedia(mediaObject, range[0], range[1]);
                videoOb.setAudioSeparate(true);
                mediaObject.setMixFactor(0);
                onRefresh(false);
                showAudioMenu();
            }
        }
        setOperationType(operationType);
    }

    private void resizeTimeline(int duration) {
        // A positive maxTime pads the timeline up to that length. Longer durations, or a maxTime
        // of 0 or less, keep the given duration.
        if (duration >= maxTime || maxTime <= 0) {
        } else {
            duration = maxTime;
        }
        int totalWidth;
        // The longer screen side is used, so the padding width does not depend on orientation.
        if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels) {
            totalWidth = CoreUtils.getMetrics().heightPixels - EditValueUtils.reservedWidth;
        } else {
            totalWidth = CoreUtils.getMetrics().widthPixels - EditValueUtils.reservedWidth;
        }

        // Pixel length is duration divided by one thumbnail's duration in ms, times the thumbnail
        // width. With 2 s thumbnails 100 px wide, 10000 ms gives 500 px.
        int lineLength = (int) Math.ceil((duration * 1.0f / Utils.s2ms(EditValueUtils.itemDuration)) * EditValueUtils.itemWidth);
        int totalLength = lineLength + totalWidth;

        thumbScrollView.setDuration(duration);
        thumbScrollView.setLineWidth(lineLength);

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) timelineContainer.getLayoutParams();
        frameLayoutParams.width = totalLength;
        timelineContainer.setLayoutParams(frameLayoutParams);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) timelineView.getLayoutParams();
        linearLayoutParams.width = totalLength;
        timelineView.setLayoutParams(linearLayoutParams);
        timelineView.setWidth(totalWidth / 2f); // its 00:00 where the thumbnails put time 0, half the viewport in

        linearLayoutParams = (LinearLayout.LayoutParams) thumbLineGroup.getLayoutParams();
        linearLayoutParams.width = totalLength;
        thumbLineGroup.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) audioView.getLayoutParams();
        linearLayoutParams.width = totalLength;
        audioView.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) dataGroupLayout.getLayoutParams();
        linearLayoutParams.width = totalLength;
        dataGroupLayout.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) dataGroupView.getLayoutParams();
        linearLayoutParams.width = totalLength;
        dataGroupView.setLayoutParams(linearLayoutParams);

        // The time ruler is sized from the real totalDuration rather than the padded duration.
        lineLength = (int) Math.ceil((Utils.ms2s(totalDuration) / EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
        lineLength += totalWidth;

        timeLineView.setWidth(lineLength);
    }

    private void init() {
        bindViews();
        setRadioButtonsEnabled(false);
        AppConfiguration.setEditEnabled(true);
        AppConfiguration.setPadEnabled(true);

        initHandler();

        rootView = $(android.R.id.content);

        videoSize = new BaseVirtual.Size(0, 0);

        endingPath = PathUtils.getFilePathWithSuffix("ending", ".mp4");
        // The editor loads on a pool thread while the caches below are initialized.
        ThreadPoolUtils.executeEx(this::copyEndingAsset);

        ThumbNailCache.getInstance().init(PathUtils.getThumbPath());
        ThumbNailPIPDownUtils.getInstance().init(this);
        EditThreadPoolUtils.getInstance().init();

        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return videoView;
            }

            @Override
            public EditDataHandler getHandler() {
                return editDataHandler;
            }

            @Override
            public int getWidth() {
                return previewContainer.getWidth();
            }

            @Override
            public int getHeight() {
                return previewContainer.getHeight();
            }

            @Override
            public List<Scene> getScene() {
                return sceneList;
            }

            @Override
            public void onEnd() {
                // onEnd hands UI work to the main thread via runOnUiThread. exportTemplate() runs
                // directly on the calling thread. drafting takes precedence over exportSelect.
                if (drafting) {
                    PadEditActivity.this.runOnUiThread(this::exitWithDraft);
                } else if (exportSelect == ExportSelect.TEMPLATE_EXPORT) {
                    PadEditActivity.this.runOnUiThread(this::exportTemplateDraft);
                } else if (exportSelect == ExportSelect.EXAMPLE_EXPORT) {
                    PadEditActivity.this.runOnUiThread(this::showDraftLoading);
                    exportTemplate();
                } else if (exportSelect == ExportSelect.EDIT_COVER) {
                    PadEditActivity.this.runOnUiThread(this::saveDraftInfo);
                }
                // The selection is reset after every save, so each choice applies to one save
                // only.
                exportSelect = ExportSelect.DEFAULT_EXPORT;
            }

            private void exitWithDraft() {

                DraftManager.getInstance().onExit();

                PadEditActivity.this.hideLoading();
                // Without a cover path the draft is kept and the activity finishes as cancelled;
                // with one, the result screen opens instead.
                if (TextUtils.isEmpty(coverPath)) {
                    onToast(getString(R.string.auto_save_draft));
                    PadEditActivity.this.setResult(Activity.RESULT_CANCELED);
                    PadEditActivity.this.finish();
                } else {
                    ExportHandler.finishWithResult(PadEditActivity.this, coverPath);
                }
            }

            private void exportTemplateDraft() {
                editHelper.startExport(PadEditActivity.this, exportHandler.getExportInfo());
            }

            private void showDraftLoading() {
                PadEditActivity.this.showLoading();
            }

            private void saveDraftInfo() {
                // The current edit mode is kept in editIndex before switching to mode 13.
                editIndex = editDataHandler.getEditMode();
                editDataHandler.setEditMode(13);
                showCoverFragment(DraftManager.getInstance().getShortVideoInfoImp().getId(),
                        editDataHandler.getAspectRatio(), editDataHandler.getCoverInfo());
            }
        });

        Intent intent = getIntent();
        isExampleExport = intent.getBooleanExtra("example_export", false);
        isCropMode = intent.getBooleanExtra("example_import", false);
        // Template export is allowed only when neither the example-export nor the example-import
        // flag is set.
        exportTemplateEnabled = !isExampleExport && !isCropMode;

        if (isCropMode) {
            templateInfo = TemplateManager.getInstance().getTemplateInfo();
            // Import mode cannot continue without template info, so the activity finishes and the
            // rest of setup is skipped.
            if (templateInfo == null) {
                finish();
                return;
            }
        }

        initVideo();

        showAlbumFragment();
        initCollageFragment();
        initImageFetcher();

        int shortVideoId = intent.getIntExtra("intent_extra_short_id", -1);
        ArrayList<?> sceneExtras = intent.getParcelableArrayListExtra("intent_extra_scene");
        // -1 marks a missing short video id. Media is loaded only when an id or scene extras were
        // passed.
        if (shortVideoId != -1 || sceneExtras != null) {
            loadMediaObject(null);
        }
    }

    /**
     * Wires the data, menu, keyframe and drag handlers. editDataHandler must exist before
     * EditMenuHandler, which takes it as an argument. Several listeners below read
     * editDragHandler, which is only assigned at the end, so they rely on this method having
     * finished.
     */
    private void initHandler() {
        editDataHandler = new EditDataHandler(this, $(R.id.btn_undo), $(R.id.btn_reduction));
        editDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public int getProgress() {
                return getCurrentPosition();
            }

            @Override
            public void onSeekTo(int position, boolean operation) {
                PadEditActivity.this.onSeekTo(position, operation);
            }

            @Override
            public void onTimeChanged(int time) {
                PadEditActivity.this.onTimeChanged(time);
            }

            @Override
            public boolean isMenuHidden() {
                // Always returns true, so back counts as consumed even when the menu fragment is
                // hidden.
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    editMenuFragment.resetEditMenuState();
                    hideMenuFragment(true);
                    timeLineView.setIndex(-1);
                    editDragHandler.clearSelection();
                    editMenuFragment.dispatchMenuClick(editDataHandler.getMenuType());
                }
                return true;
            }

            @Override
            public void onItemChanged(TimeDataInfo dataInfo, int flag) {

                // Only a visible data group is updated; null data or a negative flag falls back to
                // a full redraw.
                if (dataGroupLayout.getVisibility() == View.VISIBLE) {
                    if (null != dataInfo && flag >= 0) {
                        dataGroupView.setDataItem(dataInfo, flag);
                    } else {
                        dataGroupView.invalidate();
                    }
                }

            }

            @Override
            public void refreshDataGroup() {

                if (null != dataGroupView) {
                    if (editDataHandler.getMenuType() == 5) {
                        // The redraw is posted to the UI thread and happens only for menu type 5.
                        runOnUiThread(() -> dataGroupView.invalidate());
                    }
                }

            }

            @Override
            public void onChange(boolean hasData) {
                if (dataGroupLayout != null && dataGroupLayout.getVisibility() == View.VISIBLE) {
                    dataGroupView.start(editDataHandler, null);
                }
            }

            @Override
            public void onRefresh(boolean seek) {
                String tag = activityName;
                new StringBuilder().append("onRefresh: ").append(seek);
                PadEditActivity.this.onRefresh(seek);
            }

            @Override
            public void onUndoReduction(int type, boolean require) {
                // require clears every selection and pauses. Otherwise the timeline is rebuilt and
                // type picks the refresh: 1 refreshes with seek, 2 without, and any other value
                // only redraws the view.
                if (require) {
                    dataGroupView.setIndex(-1);
                    timeLineView.setIndex(-1);
                    selectTimelineItem(-1, -1);
                    onVideoPause();
                } else {
                    resetPlaybackRange();

                    invalidateTimeline(false);

                    if (dataGroupLayout.getVisibility() == View.VISIBLE) {
                        dataGroupView.start(editDataHandler, null);
                    }

                    if (type == 1) {
                        onRefresh(true);
                    } else if (type == 2) {
                        onRefresh(false);
                    } else {
                        videoView.refresh();
                    }
                }
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {
                MediaObject background = null;
                boolean b1 = dragMediaView.isLockSize();
                boolean b2 = dragMediaView.isLockAngle();
                // Locked size or angle is carried from the scenes on screen to the incoming list
                // only when both lists have the same length. Pairs are matched by index, and the
                // loop stops at the first pair whose first media paths differ, so the scenes after
                // it keep their incoming values.
                if (PadEditActivity.this.sceneList.size() == sceneList.size() && (b1 || b2)) {
                    for (int i = 0; i < sceneList.size(); i++) {
                        Scene scene = sceneList.get(i);
                        // Each scene must hold at least one media item; get(0) throws on an empty
                        // scene.
                        MediaObject first = scene.getAllMedia().get(0);
                        MediaObject mediaObject = PadEditActivity.this.sceneList.get(i).getAllMedia().get(0);
                        if (first != null && mediaObject != null) {
                            if (!first.getMediaPath().equals(mediaObject.getMediaPath())) {
                                break;
                            }

                            Object tag = scene.getTag();
                            ExtSceneParam param;
                            if (tag instanceof ExtSceneParam) {
                                param = (ExtSceneParam) tag;
                            } else {
                                param = new ExtSceneParam();
                                scene.setTag(param);
                            }

                            // The param first records the incoming values, then each active lock
                            // overwrites its own field, so the param matches what the media will
                            // show.
                            param.setAngle(first.getShowAngle());
                            param.setMediaShowRectF(first.getShowRectF());
                            if (b1) {
                                first.setShowRectF(mediaObject.getShowRectF());
                                // 应用区域的动画
                                int size = first.getAnimGroupList() == null ? 0 : first.getAnimGroupList().size();
                                if (size > 0) {
                                    applyKeyframeTransform(first.getAngle(), mediaObject.getShowRectF());
                                } else {
                                    first.setShowRectF(mediaObject.getShowRectF());
                                }
                                first.refresh();
                                param.setMediaShowRectF(mediaObject.getShowRectF());
                            }
                            if (b2) {
                                first.setShowAngle(mediaObject.getShowAngle());
                                param.setAngle(mediaObject.getShowAngle());
                                background = scene.getBackground();
                                if (param.getBgBlur() != -1 && background != null) {
                                    background.setShowAngle(Utils.normalizeAngle(mediaObject.getShowAngle()));
                                }
                            }
                        }
                    }
                }

                // Cleared and refilled in place so the list instance stays the same; getSceneList
                // hands out this very object.
                PadEditActivity.this.sceneList.clear();
                PadEditActivity.this.sceneList.addAll(sceneList);
                // The animation preview is on only for menu type 1, which also leaves the submenu.
                toggleAnimPreview(editDataHandler.getMenuType() == 1);
                if (editDataHandler.getMenuType() == 1) {
                    exitSubMenu();
                }

                thumbLineGroup.undoReduction(sceneList);
            }

            @Override
            public FrameLayout getContainer() {
                return previewContainer;
            }

            @Override
            public VirtualVideoView getEditor() {
                return videoView;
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
            public void onThumbnailChanged() {
                if (thumbLineGroup != null) {
                    // Dropping any queued message 29 before sending a new one collapses a burst of
                    // refresh requests into one.
                    handler.removeMessages(29);
                    handler.sendEmptyMessage(29);
                }
            }

            @Override
            public void setAsp(float asp) {
                // Playback is paused before the preview is rescaled.
                onVideoPause();
                changeProportion(asp);
                if (editMenuFragment != null) {
                    editMenuFragment.setAsp(editDataHandler.getAspectRatio());
                }
            }
        });


        editMenuHandler = new EditMenuHandler(this, $(R.id.ll_root), editDataHandler, getSupportFragmentManager(), new EditMenuHandler.OnMenuHandleListener() {
            @Override
            public void onBack() {
                if (replaceLayout.getVisibility() == View.VISIBLE) {
                    replaceLayout.setVisibility(View.GONE);
                }

                morphButton.setDrawables(R.drawable.pad_ic_morph);

                morphButton.setEnabled(false);
                exitSubMenu();
            }

            @Override
            public void onMenuRelease() {
            }

            @Override
            public void prepareVideoEdit() {
                setMenuEnabled(false);
            }

            @Override
            public DataGroupView getDataGroupView() {
                return dataGroupView;
            }

            @Override
            public Object getTimeDataInfo() {
                TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();
                if (null == timeDataInfo) {
                    return null;
                }

                // Brings the playhead inside the selected item, 50 in from the nearer edge. For
                // example, with an item spanning 1000 to 3000, a playhead at 400 seeks to 1050 and
                // one at 3200 seeks to 2950.
                if (getCurrentPosition() < timeDataInfo.getTimelineStart()) {
                    seekAndScroll(timeDataInfo.getTimelineStart() + 50);
                } else if (getCurrentPosition() > timeDataInfo.getTimelineEnd()) {
                    seekAndScroll(timeDataInfo.getTimelineEnd() - 50);
                }

                // Types 9 and 999 drop the drag selection here; getSelectedItem drops it only for
                // type 9, and only when isCheck is true.
                if (timeDataInfo.getType() == 9
                        || timeDataInfo.getType() == 999) {
                    editDragHandler.clearSelection();
                }
                return dataGroupView.getCurrentData();
            }

            @Override
            public boolean canEdit() {
                int playbackPosition = getCurrentPosition();
                return isCanAdd(playbackPosition);
            }

            @Override
            public void onClearSelection() {
                replaceLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdjustMedia() {
                applyMorphAnim();
            }

            @Override
            public void onEditClip() {
                reverseClip();
            }

            @Override
            public void onCopy() {
                copyCurrentItem();
            }

            @Override
            public void onResetMenu() {
                if (replaceLayout.getVisibility() == View.VISIBLE) {
                    replaceLayout.setVisibility(View.GONE);
                }

                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    hideMenuFragment(false);
                }

                if (editMenuFragment.hasSubMenu()) {
                    toggleAnimPreview(false);
                    int id = editMenuFragment.restorePreviousMenu();
                    editDataHandler.setMenuType(id);
                    setMenuViewsEnabled(false);
                    dataGroupView.setIndex(-1);
                    thumbLineGroup.setIndex(-1);
                    timeLineView.setIndex(-1);
                } else {
                    int menuId = editDataHandler.getMenuType();
                    if (menuId != 1) {
                        setMenuViewsEnabled(false);
                        dataGroupView.setIndex(-1);
                        thumbLineGroup.setIndex(-1);
                        timeLineView.setIndex(-1);
                        dataLayoutA.setVisibility(View.GONE);
                        dataLayoutB.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onReset() {
                setMenuViewsEnabled(true);
            }

            @Override
            public void onProportionChanged(float newAsp) {
                onVideoPause();
                //比例一样不需要设置
                if (newAsp == editDataHandler.getAspectRatio()) return;

                saveOperationStep(getString(R.string.prompt_adjust), 2);
                changeProportion(newAsp);
            }

            @Override
            public void onMirror(boolean flag) {

                TimeDataInfo current = dataGroupView.getCurrentData();
                // With flag true and a sticker selected, only the sticker mirrors, toggling
                // between horizontal and none. Every other case mirrors the current scene's media.
                if (flag && current instanceof TimeDataSticker) {
                    // The undo entry is recorded before the change, so undo restores the prior
                    // state.
                    editDataHandler.saveStep(getString(R.string.edit_menu_mirror), 31);
                    StickerInfo info = ((TimeDataSticker) current).getData();
                    if (info.getFlipType() != FlipType.FLIP_TYPE_HORIZONTAL) {
                        info.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                    } else {
                        info.setFlipType(FlipType.FLIP_TYPE_NONE);
                    }
                    current.apply(false);
                } else {
                    if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                        return;
                    }
                    editDataHandler.saveStep(getString(flag ? R.string.mirror_hor : R.string.mirror_ver));
                    Scene scene = sceneList.get(currentIndex);
                    MediaObject mo = scene.getAllMedia().get(0);
                    boolean temp = isVerticalAngle(mo);
                    // When the media is turned near 90 or 270 degrees the on-screen axes are
                    // swapped, so the requested direction is inverted before flipping. Each branch
                    // toggles one axis: the horizontal toggle maps NONE to HORIZONTAL, HORIZONTAL
                    // to NONE, VERTICAL to VERTICAL_HORIZONTAL and VERTICAL_HORIZONTAL to
                    // VERTICAL.
                    if (temp ? !flag : flag) {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        }
                    } else {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        }
                    }
                    Object tag = scene.getTag();
                    if (tag instanceof ExtSceneParam) {
                        ExtSceneParam param = (ExtSceneParam) tag;
                        MediaObject background = scene.getBackground();
                        // The background follows the flip only when a blur background is on, i.e.
                        // bgBlur is not -1.
                        if (param.getBgBlur() != -1 && background != null) {
                            background.setFlipType(mo.getFlipType());
                            virtualVideo.updateScene(scene);
                        }
                    }
                    mo.refresh();
                    setOperationType(1);
                }
            }

            // True when the media is shown turned by about 90 or 270 degrees
            private boolean isVerticalAngle(MediaObject mo) {
                // Both windows are inclusive: 45 to 135 and 225 to 315 count as turned, so 135
                // gives true and 136 gives false.
                int angle = ((mo.getShowAngle() % 360) + 360) % 360;
                return !(Math.abs(angle - 90) > 45) || !(Math.abs(angle - 270) > 45);
            }

            @Override
            public void onRotate() {
                // A locked angle refuses the rotation before any undo entry is recorded.
                if (dragMediaView.isLockAngle()) {
                    onToast(getString(R.string.locking_angle_prompt));
                    return;
                }
                if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                    return;
                }
                editDataHandler.saveStep(getString(R.string.edit_menu_rotate));
                Scene scene = sceneList.get(currentIndex);
                MediaObject mo = scene.getAllMedia().get(0);
                // Adds 90 without wrapping, so repeated presses give 90, 180, 270, 360 and on. A
                // blurred background gets the value through Utils.fixAngle.
                mo.setShowAngle(mo.getShowAngle() + 90);
                mo.refresh();

                // The drag view takes the negated angle, e.g. 90 becomes -90.
                dragMediaView.setAngle(-mo.getShowAngle());
                Object tag = scene.getTag();
                ExtSceneParam param;
                if (tag instanceof ExtSceneParam) {
                    param = (ExtSceneParam) tag;
                    MediaObject bgObj = scene.getBackground();
                    if (param.getBgBlur() != -1 && bgObj != null) {
                        bgObj.setShowAngle(Utils.normalizeAngle(mo.getShowAngle()));
                        virtualVideo.updateScene(scene);
                    }
                } else {
                    param = new ExtSceneParam();
                    scene.setTag(param);
                }
                param.setAngle(mo.getShowAngle());

                updateKeyframe(true);
                setOperationType(1);
                toggleAnimPreview(true);
            }

            @Override
            public void onToggle(boolean flag) {

                // With flag true, the selected collage moves onto the main track as a scene. With
                // flag false, the current scene leaves the main track and becomes a collage at the
                // same time range.
                if (flag) {
                    TimeDataInfo current = dataGroupView.getCurrentData();
                    if (null == current) {
                        return;
                    }

                    saveOperationStep(getString(R.string.prompt_switch_spindle), 38);
                    CollageInfo info = editDataHandler.getCollage(current.getIndex());
                    editMenuFragment.onClickMenu(4);
                    editDataHandler.removeCollage(info, false);
                    editMenuHandler.refreshPipLevel(-1);

                    int index = getCurrentIndex();
                    // 到达最后一个了
                    if (editDataHandler.getEnding() != null && index >= sceneList.size() - 1) {
                        index = sceneList.size() - 1;
                    }

                    int[] range = getSceneRange(index);
                    int startTime;
                    if ((getCurrentPosition() - range[0]) < (range[1] - range[0]) / 2) {
                        startTime = range[0];
                    } else {
                        startTime = range[1];
                        index++;
                    }
                    // Total length before the new scene is added; insertTime gets it together with
                    // the inserted duration.
                    int offset = totalDuration;

                    ArrayList<Scene> sceneArrayList = new ArrayList<>();
                    MediaObject object = info.getMediaObject().copy();
                    // A hidden collage stays hidden as a scene. Its VideoOb records visible false
                    // and alpha 1 as the value to restore, then the media alpha drops to 0.
                    boolean visible = !info.isVisible();
                    if (visible) {
                        object.setAlpha(1);
                        VideoOb videoOb = (VideoOb) object.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(object.getMediaPath());
                            object.setTag(videoOb);
                        }
                        videoOb.setVisible(!visible);
                        videoOb.setAlpha(object.getAlpha());
                        object.setAlpha(0);
                    }
                    // The collage's timeline placement is cleared before the media becomes its own
                    // scene.
                    object.setTimelineRange(0, 0);
                    Scene addScene = VirtualVideo.createScene();
                    addScene.addMedia(object);
                    initSceneMedia(addScene);
                    sceneArrayList.add(addScene);

                    int addDuration = Utils.s2ms(addScene.getDuration());
                    sceneList.add(index, addScene);
                    VideoOb ext = (VideoOb) object.getTag();
                    if (ext != null) {
                        initVideoTag(addScene.getAllMedia().get(0), ext.isExtPic, ext.getExtpic());
                    } else {
                        initVideoTag(addScene.getAllMedia().get(0), 0, null);
                    }

                    thumbLineGroup.addSceneList(sceneArrayList, index);
                    // Read after the insertion, so this is the new scene's start. The seek is
                    // posted to the scroll view so it runs after the thumbnail line has taken the
                    // new scene.
                    pendingScrollPosition = getSceneRange(index)[0];
                    thumbLineGroup.startLoadPicture(1);
                    editDataHandler.insertTime(startTime, offset, addDuration);
                    thumbScrollView.post(() -> seekAndScroll(pendingScrollPosition));
                } else {

                    setSelectedIndex(thumbLineGroup.getIndex());

                    if (isCurrentIndexInvalid()) {
                        return;
                    }

                    saveOperationStep(getString(R.string.prompt_switch_pip), 39);
                    // && binds tighter than ||, so this needs at least two scenes without an
                    // ending, or three with one. After the removal at least one scene besides the
                    // ending stays on the main track.
                    boolean canSetPip = sceneList.size() > 1 && editDataHandler.getEnding() == null
                            || editDataHandler.getEnding() != null && sceneList.size() > 2;

                    if (!canSetPip) {
                        onToast(getString(R.string.error_switch));
                        return;
                    }


                    int[] range = getSceneRange(currentIndex);
                    // Called before the scene leaves sceneList so the range still belongs to it.
                    // The last argument is the negative length, e.g. a scene from 2000 to 5000
                    // gives -3000.
                    editDataHandler.onDurationChanged(range[0], range[1], 0, range[1], totalDuration, range[0] - range[1]);
                    Scene removedScene = sceneList.remove(currentIndex);
                    thumbLineGroup.delete(currentIndex);
                    exitSubMenu();

                    // The playhead goes to the end of the previous scene, or to 0 when the first
                    // scene was moved.
                    int start = 0;
                    if (currentIndex > 0) {
                        int[] temp = getSceneRange(currentIndex - 1);
                        start = temp[1];
                    }
                    seekAndScroll(start);

                    MediaObject mediaObject = removedScene.getAllMedia().get(0);
                    mediaObject = mediaObject.copy();
                    // The collage keeps the place on the timeline that the removed scene had.
                    mediaObject.setTimelineRange(Utils.ms2s(range[0]), Utils.ms2s(range[1]));

                    CollageInfo info = new CollageInfo(mediaObject, null, null);
                    // A scene hidden with alpha 0 becomes a hidden collage that stores alpha 1 as
                    // its value to restore.
                    if (removedScene.getAllMedia().get(0).getAlpha() == 0) {
                        mediaObject.setAlpha(1);
                        info.setVisible(false);
                        info.setAlpha(mediaObject.getAlpha());
                        mediaObject.setAlpha(0);
                    }
                    editDataHandler.addCollage(info, false);
                }


                // Both directions end with a timeline rebuild and a refresh with seek.
                invalidateTimeline(false);
                onRefresh(true);
                setOperationType(1);
            }

            @Override
            public EditDragHandler getDragHandler() {
                return editDragHandler;
            }

            @Override
            public void onCropScene(Scene scene, boolean lockAngle, int index) {
                showCropFragment(1, scene, !lockAngle);
            }

            @Override
            public void onReplace() {

                replaceLayout.setVisibility(View.VISIBLE);
                updateCoverRect(getCurrentScene());

                MediaObject mediaObject = null;
                if (editDataHandler.getMenuType() == 5) {
                    CollageInfo info = getCurrentCollage();
                    mediaObject = info != null ? info.getMediaObject() : null;
                } else if (editDataHandler.getMenuType() == 1) {
                    mediaObject = getCurrentScene().getAllMedia().get(0);
                }

                if (mediaObject == null) {
                    return;
                }

                // Set only once a media object is found; the early return above leaves it
                // unchanged.
                isMenuLocked = true;
                boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                if (isVideo) {
                    collageFragment.restrictTabs(true);
                    // For video, cropMode and the fragment get the same converted duration.
                    cropMode = Utils.s2ms(mediaObject.getDuration());
                    collageFragment.setMediaType(Utils.s2ms(mediaObject.getDuration()));
                } else {
                    collageFragment.restrictTabs(false);
                }

            }

            @Override
            public void onFragmentShown() {
                toggleAnimPreview(false);
            }

            @Override
            public float getTransitionMaxDuration() {
                // The last scene has no next one, so -1 signals none; otherwise the next scene's
                // duration is returned.
                if (currentIndex >= sceneList.size() - 1) {
                    return -1;
                }
                Scene scene = sceneList.get(currentIndex + 1);
                return scene.getDuration();
            }

            @Override
            public void onCrop() {
                if (dragMediaView.isLockSize()) {
                    onToast(getString(R.string.locking_size_prompt));
                } else {
                    showCropFragment(2, null, false);
                }
            }

            @Override
            public void onPipShowChanged(boolean enabled) {
                setMenuViewsEnabled(enabled);
                // Copy and delete stay enabled whatever value enabled has.
                copyButton.setEnabled(true);
                deleteButton.setEnabled(true);
            }

            @Override
            public void pausePlayback() {
                updateTimelineMode(EditValueUtils.itemWidth / 2, 1);
            }

            @Override
            public Object getCurrent() {
                return getSelected(true);
            }

            @Override
            public Object getSelected(boolean isCheck) {
                TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();
                if (null == timeDataInfo) {
                    return null;
                }

                if (getCurrentPosition() < timeDataInfo.getTimelineStart()) {
                    seekAndScroll(timeDataInfo.getTimelineStart() + 50);
                } else if (getCurrentPosition() > timeDataInfo.getTimelineEnd()) {
                    seekAndScroll(timeDataInfo.getTimelineEnd() - 50);
                }

                if (timeDataInfo.getType() == 9
                        && isCheck) {
                    editDragHandler.clearSelection();
                }
                return dataGroupView.getCurrentData().getData();
            }

            @Override
            public CollageInfo getCurrentCollage() {
                TimeDataInfo dataInfo = dataGroupView.getCurrentData();
                if (dataInfo == null) {
                    return null;
                }

                int primaryKey = dataInfo.getIndex();
                return editDataHandler.getCollage(primaryKey);
            }

            @Override
            public void onEditAction() {


                TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();

                if (null == timeDataInfo) {
                    return;
                }
                if (timeDataInfo.getType() == 3002) {
                    WordInfoExt wordInfoExt = (WordInfoExt) timeDataInfo.getData();
                    String line1 = editDataHandler.getLastUndoName();
                    // When the last undo entry's name contains the binding label, that entry is
                    // removed instead of another one being added.
                    if (line1 != null && line1.indexOf(getResources().getString(R.string.edit_menu_binding)) != -1) {
                        editDataHandler.removeLastStep();
                    } else {
                        if (wordInfoExt.getCaption().getApplyScene() != null) {
                            editDataHandler.saveStep(getResources().getString(R.string.edit_menu_binding_un), 3002);
                        } else {
                            editDataHandler.saveStep(getResources().getString(R.string.edit_menu_binding), 3002);
                        }
                    }

                    // The caption binds to the scene found at its start time.
                    int pos = getSceneIndexAt(Utils.s2ms(wordInfoExt.getCaption().getStartTimeline()));
                    wordInfoExt.setApplyScene(sceneList.get(pos), false);
                    onRefresh(true);
                    editDataHandler.refreshData(3002);
                } else if (timeDataInfo.getType() == 3001) {
                    WordTemplateInfo wordTemplateInfo = (WordTemplateInfo) timeDataInfo.getData();
                    String line1 = editDataHandler.getLastUndoName();
                    if (line1 != null
                            && line1.indexOf(getResources().getString(R.string.edit_menu_binding)) != -1) {
                        editDataHandler.removeLastStep();
                    } else {
                        if (wordTemplateInfo.getCaption().getApplyScene() != null) {
                            editDataHandler
                                    .saveStep(
                                            getResources().getString(
                                                    R.string.edit_menu_binding_un),
                                            3001);
                        } else {
                            editDataHandler.saveStep(
                                    getResources().getString(R.string.edit_menu_binding),
                                    3001);
                        }

                    }
                    int pos = getSceneIndexAt(Utils
                            .s2ms(wordTemplateInfo.getCaption().getStartTimeline()));
                    wordTemplateInfo.setApplyScene(sceneList.get(pos), false);
                    onRefresh(true);
                    editDataHandler
                            .refreshData(3001);
                }

            }

            @Override
            public void onSegmentPerson() {
                saveOperationStep(getString(R.string.edit_menu_keying), 1);
                AnalyzerManager.getInstance().keyingSegment(PadEditActivity.this, getCurrentScene().getAllMedia().get(0));
            }

            @Override
            public void onSegmentReverse(SegmentReverseCallBack callBack) {
                saveOperationStep(getString(R.string.edit_menu_segment_reverse), 1);
                MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                SegmentReverseHelper.toggleSegmentReverse(mediaObject, PadEditActivity.this, PadEditActivity.this, (segmentReverse) -> {
                    if (segmentReverse) {
                        callBack.onReverseFinished(mediaObject);
                    }
                });
            }

            @Override
            public void onDuplicate() {
                toggleAudioSeparate();
            }

            @Override
            public void onTrim() {
                int menuId = editDataHandler.getMenuType();
                if (menuId == 1) {
                    if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                        return;
                    }

                    saveOperationStep(getString(R.string.prompt_adjust_volume), 1);
                    Scene scene = sceneList.get(currentIndex);
                    MediaObject object = scene.getAllMedia().get(0);

                    VideoOb videoOb = (VideoOb) object.getTag();

                    if (videoOb == null) {
                        videoOb = VideoOb.createVideoOb(object.getMediaPath());
                        object.setTag(videoOb);
                    }

                    // Toggles mute. Unmuting restores the factor saved on the VideoOb and falls
                    // back to 100 when that is 0, so a main-track clip never unmutes to silence.
                    if (object.getMixFactor() > 0) {
                        object.setMixFactor(0);
                        editDataHandler.setVolume(0);
                    } else {

                        if (videoOb.getMixFactor() == 0) {
                            videoOb.setMixFactor(100);
                        }

                        object.setMixFactor(videoOb.getMixFactor());
                        editDataHandler.setVolume(100);
                        editDataHandler.setMute(false);
                    }

                    stopPreview();

                    setOperationType(1);
                } else if (menuId == 5) {
                    TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();
                    if (null == timeDataInfo) {
                        return;
                    }
                    CollageInfo info = editDataHandler.getCollage(timeDataInfo.getIndex());
                    if (info != null) {
                        MediaObject mediaObject = info.getMediaObject();
                        VideoOb videoOb = (VideoOb) mediaObject.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                            mediaObject.setTag(videoOb);
                        }
                        if (mediaObject.getMixFactor() > 0) {
                            mediaObject.setMixFactor(0);
                        } else {
                            // Unlike the main-track branch, a saved factor of 0 is restored as 0
                            // here.
                            mediaObject.setMixFactor(videoOb.getMixFactor());
                        }
                    }
                    if (isDirty)
                        refreshView();
                    setOperationType(1);
                }
                // The fragment is fetched from the menu handler when not yet set, and the volume
                // display updates only when one exists.
                if (editMenuFragment == null) {
                    editMenuFragment = editMenuHandler.getEditMenuFragment();
                }
                if (editMenuFragment != null) {
                    editMenuFragment.updateVolumeDisplay();
                }
            }

            @Override
            public void onSplit() {
                splitCurrentItem();
            }

            @Override
            public void onDelete() {
                deleteSelected();
            }

        }, collageListener, this);

        ((EditDragMediaView) $(R.id.drag_pip)).setDrawButton(false);

        keyframeHandler = new EditKeyframeHandler(this);

        editDragHandler = new EditDragHandler(this, this, $(R.id.ll_input), false);
    }

    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "video_thumbnails");
        // The memory cache gets 10% of the available share. dragLibraryView must already be bound
        // when this runs.
        cacheParams.setMemCacheSizePercent(0.1f);
        GalleryImageFetcher mImageFetcher = new GalleryImageFetcher(this, getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mImageFetcher.setLoadingImage(R.drawable.ve_default);
        mImageFetcher.addImageCache(this, cacheParams);
        dragLibraryView.setGalleryImageFetcher(mImageFetcher);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        timeText2.setTextColor(getResources().getColor(R.color.pad_paly_color_21));
        previewFrame.setOnTouchListener(this::onPreviewTouch);
        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float positionSec) {
                if (editMenuFragment != null) {
                    editMenuFragment.dispatchProgress(positionSec);
                }
                int curPos = Utils.s2ms(positionSec);
                onProgress(curPos);
                // While skipTimelineUpdate is set, only progress dispatch runs. Timeline
                // scrolling, the preview end check and thumbnail loading are skipped.
                if (!skipTimelineUpdate) {
                    AnalyzerManager.getInstance().seekScroll(true);

                    // 预览到结束点时暂停，必要时先滚动回指定位置
                    if (hasSeekTarget && curPos >= previewEndTime) {
                        // Seeks back to the pending position before pausing. The flag is cleared
                        // right after, so each pending scroll is used only once.
                        if (hasPendingScroll) {
                            seekAndScroll(pendingScrollPosition);
                            hasPendingScroll = false;
                        }
                        onVideoPause();
                    }
                    thumbLineGroup.startLoadPicture(1);
                    // Within 200 ms of the end counts as reached. For example, 9850 against a
                    // 10000 ms total sets isLoading.
                    if (Math.abs(curPos - totalDuration) < 200) {
                        isLoading = true;
                    }
                }
            }

            @Override
            public void onPlayerCompletion() {
                editMenuHandler.pauseAudio();
                playButton.setBackgroundResource(R.drawable.pad_btn_edit_play);
                if (isFullScreen) {
                    // Message 26 is dropped only in full screen.
                    handler.removeMessages(26);
                    fullPlayButton.setImageResource(R.drawable.pad_btn_edit_play);
                }
                if (hasSeekTarget) {
                    if (hasPendingScroll) {
                        seekAndScroll(pendingScrollPosition);
                        hasPendingScroll = false;
                    }
                    setPreview(false);
                }
                refreshPreviewListeners();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                hideLoading();
                onToast("code:" + what + "  " + getString(R.string.preview_error));
                if (isAutoRefresh) {
                    setSettingBgVisible(true);
                }
                // Returning true marks the error as handled after the toast.
                return true;
            }

            @Override
            public void onPlayerPrepared() {
                // Posted so the preview container is measured after layout.
                previewFrame.post(() -> CommonStyleUtils.setPreviewSize(previewContainer.getWidth(), previewContainer.getHeight()));
                refreshCaptions();
                // refreshCaptions() runs above this guard, so it runs on every prepare. Duration,
                // timeline and PiP setup below run only while isPrepared is false.
                if (isPrepared) {
                    return;
                }
                // The player reports seconds; the rest of the page uses milliseconds.
                totalDuration = Utils.s2ms(videoView.getDuration());
                editDataHandler.setDuration(totalDuration);
                updateProportionText();
                if (!skipTimelineUpdate) {
                    if (editDataHandler.getEditMode() != 10) {
                        CollageInfo collageInfo = editDataHandler.getWatermarkCollage();
                        if (collageInfo != null) {
                            // The collage media line is stretched over the whole duration, from 0
                            // to total seconds, unless edit mode is 10.
                            collageInfo.fixMediaLine(0, Utils.ms2s(totalDuration));
                            virtualVideo.setWatermark(new WatermarkEx(collageInfo.getMediaObject()));
                        }
                    }
                    resizeTimeline(totalDuration);
                }
                String curTime = getTime(getCurrentPosition()) + "/" + getTime(totalDuration);
                timeText2.setText(curTime);
                thumbLineGroup.startLoadPicture(sceneList);
                notifyPrepared();
                if (!isAutoRefresh) {
                    hideLoading();
                }
                // Runs once per activity. The size check keeps getCurrentScene() and get(0) from
                // running on an empty scene list.
                if (!isPipInitialized && sceneList.size() > 0) {
                    isPipInitialized = true;
                    MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                    // The on-screen position is measured only while coverX is still 0, so later
                    // prepares reuse the first measured origin.
                    if (coverX == 0) {
                        int[] location = new int[2];
                        videoView.getLocationOnScreen(location);
                        coverX = location[0];
                        coverY = location[1];
                    }
                    // Fits the first media to the view height and centres it horizontally. For
                    // example, a 1080x1920 media in a 1000x960 view gives scale 0.5, width 540 and
                    // offsetX 230, so the PiP rect starts 230 px right of coverX.
                    float scale = videoView.getHeight() * 1.0f / mediaObject.getHeight();
                    float scaleWidth = mediaObject.getWidth() * scale;
                    float offsetX = (videoView.getWidth() - scaleWidth) / 2;
                    dragLibraryView.setPipMediaRect((int) (coverX + offsetX), coverY, (int) scaleWidth, videoView.getHeight());
                }
            }

            private void refreshCaptions() {
                // One-shot after an export. Clears the flag, re-registers captions that have a
                // font size and recovers sticker animations, then refreshes the view once.
                if (exporting) {
                    exporting = false;
                    ArrayList<WordTemplateInfo> wordTemplateInfoList = editDataHandler.getWordTemplateList();
                    if (wordTemplateInfoList != null && wordTemplateInfoList.size() > 0) {
                        for (WordTemplateInfo info : wordTemplateInfoList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }
                    ArrayList<WordInfoExt> wordInfoExtList = editDataHandler.getWordInfoExtList();
                    if (wordInfoExtList != null && wordInfoExtList.size() > 0) {
                        for (WordInfoExt info : wordInfoExtList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }
                    ArrayList<StickerInfo> stickerInfoList = editDataHandler.getStickerList();
                    if (stickerInfoList != null && stickerInfoList.size() > 0) {
                        for (StickerInfo info : stickerInfoList) {
                            info.recoverAnimation(virtualVideo);
                        }
                    }
                    videoView.refresh();
                }
                // isAutoRefresh is cleared before restoreEditState(), so the restore happens once
                // per auto refresh.
                if (!isAutoRefresh) {
                    return;
                }
                isAutoRefresh = false;
                restoreEditState();
            }
        });
        videoView.setOnInfoListener((what, extra, obj) -> acceptItem(what, extra, obj));
    }

    /**
     * 初始化关键帧图标和各按钮的点击事件
     */
    private void initView() {
        dataGroupView.setKeyFrame(R.drawable.pad_ic_keyframe_add, R.drawable.pad_ic_keyframe_delete);
        dataGroupLayout.setVisibility(View.GONE);
        exportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.ll_root));

        durationText.setOnClickListener(this);
        secondTextButton.setOnClickListener(this);
        $(R.id.btnFullScreen).setOnClickListener(this);
        $(R.id.btn_fast_start).setOnClickListener(this);
        $(R.id.btn_fast_end).setOnClickListener(this);
        keyframeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        audioMenuView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        morphButton.setOnClickListener(this);
        cropOverlayImage.setOnClickListener(this);
        expandButton.setOnClickListener(this);
    }

    /**
     * 显示新手指引页面视图
     */
    private void showNoviceTutorial() {
        if (noviceTutorialFragment == null) {
            //指引页面的fragment
            noviceTutorialFragment = NoviceTutorialFragment.newInstance();
            noviceTutorialFragment.setOnClickClose(new NoviceTutorialFragment.OnClickClose() {
                @Override
                public void onClose() {
                    noviceLayout.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().remove(noviceTutorialFragment).commitAllowingStateLoss();
                }
            });
        }
        // Removing first keeps the same fragment from being added twice on repeated calls.
        // State-loss commits allow this after the state is saved.
        getSupportFragmentManager().beginTransaction().remove(noviceTutorialFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.rlNovice, noviceTutorialFragment).show(noviceTutorialFragment).commitAllowingStateLoss();
    }

    private void copyCurrentItem() {
        int type = editDataHandler.getEditMode();
        editDragHandler.clearSelection();
        if (type == 5) {
            editMenuHandler.copyPip();
        } else if (type == 1) {
            editDataHandler.saveStep(getString(R.string.edit_menu_copy));
            int[] range = getSceneRange(currentIndex);
            int lastDuration = totalDuration;
            Scene newScene = getCurrentScene().copy();
            // Reads the end of the current scene before the copy is inserted. lastDuration is also
            // taken before onRefresh() can change totalDuration.
            int start = range[1];
            int sceneDuration = Utils.s2ms(newScene.getDuration());
            // The copy goes right after the current scene in both the scene list and the
            // thumbnails, so their indices stay in step.
            sceneList.add(currentIndex + 1, newScene);
            thumbLineGroup.addScene(currentIndex + 1, newScene);
            editDataHandler.insertTime(start, lastDuration, sceneDuration);
            // Removing message 28 before sending it leaves at most one of them queued.
            handler.removeMessages(28);
            handler.sendEmptyMessage(28);
            onRefresh(true);
            // Moves the playhead to the start of the copy, which now sits at currentIndex + 1.
            seekAndScroll(getSceneRange(currentIndex + 1)[0]);
            setOperationType(1);
        } else {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo == null) {
                onToast(getString(R.string.unknown_mistake));
            } else {
                // A false result from onCopy means nothing was copied, so no menus are refreshed.
                if (!dataInfo.onCopy(totalDuration)) {
                    onToast(getString(R.string.error_copy_no));
                    return;
                }
                if (dataInfo.getType() == 7) {
                    onEditReady();
                } else if (dataInfo.getType() == 32 || dataInfo.getType() == 33 || dataInfo.getType() == 34 || dataInfo.getType() == 300) {
                    editMenuHandler.refreshAudioFragment();
                }
            }
        }
    }

    private void updateProgress(int progress) {
        resetPlaybackRange();
        // Clamps progress to [0, totalDuration]. For example, -50 becomes 0, and 12000 with a
        // 10000 total becomes 10000. Only the text and the mode 1 check use the clamped value;
        // modes 8 and 4 compare the raw progress.
        int max = Math.max(0, Math.min(progress, totalDuration));
        String curTime = getTime(max) + "/" + getTime(totalDuration);
        timeText2.setText(curTime);
        if (skipTimelineUpdate) {
            return;
        }
        if (dataGroupView.getIndex() != -1) {
            updateNavButtons(progress);
        }
        if (isFullScreen) {
            currentTimeText.setText(getTime(max));
        }
        int type = editDataHandler.getEditMode();
        // Outside the current scene, the menus are disabled while the menu fragment is visible.
        // Otherwise the sub-menu is left unless a menu is shown.
        if (type == 1) {
            int[] sceneRange = getSceneRange(currentIndex);
            if (max < sceneRange[0] || max > sceneRange[1]) {
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    keyframeButton.setEnabled(false);
                    audioMenuView.setEnabled(false);
                } else {
                    if (!isMenuShown) {
                        exitSubMenu();
                    }
                }
            } else {
                // The menu buttons are re-enabled only when the current index is not the last
                // scene.
                if (currentIndex != -1 && currentIndex < sceneList.size() - 1) {
                    keyframeButton.setEnabled(true);
                    audioMenuView.setEnabled(true);
                }
            }
        } else if (type == 8) {
            int[] range = getSceneRange(currentIndex);
            // Once the playhead leaves the selected scene's range, selection, animation preview
            // and thumbnails follow the scene now under the playhead.
            if (progress < range[0] || progress > range[1]) {
                setSelectedIndex(getCurrentIndex());
                toggleAnimPreview(true);
                thumbLineGroup.setIndex(currentIndex);
                editMenuHandler.switchScene();
            }
        } else if (type == 4) {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo != null) {
                if (progress >= dataInfo.getTimelineStart() && progress <= dataInfo.getTimelineEnd()) {
                    keyframeButton.setEnabled(true);
                    audioMenuView.setEnabled(true);
                    copyButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                } else {
                    setMenuViewsEnabled(false);
                }
            } else {
                setMenuViewsEnabled(false);
            }
        }
        // Keyframes are refreshed only while the data group is visible.
        if (dataGroupLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.freshKeyframe(progress);
        }
        dispatchPosition(progress);
        // The bounds check guards sceneList.get(). get(0) still expects the scene to hold at least
        // one media.
        if (keyframeHandler != null && currentIndex >= 0 && currentIndex < sceneList.size()) {
            keyframeHandler.showMediaFrame(progress, sceneList.get(currentIndex).getAllMedia().get(0), getSceneRange(currentIndex), dragMediaView);
        }
    }

    /**
     * 根据模板信息创建短视频数据并恢复到草稿
     */
    private ShortVideoInfoImp createShortVideoInfo(TemplateInfo templateInfo) {
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The float multiply avoids integer division. For example, 1920x1080 gives about 1.778. A
        // zero height gives Infinity rather than an exception.
        aspectRatio = templateInfo.getWidth() * 1f / templateInfo.getHeight();
        totalDuration = Utils.s2ms(templateInfo.getDuration());
        ShortVideoInfoImp infoImp = templateInfo.getShortInfoImp();
        infoImp.setTemplate(true);
        infoImp.setBackupRecover(true);
        // Appends to whatever sceneList already holds.
        sceneList.addAll(infoImp.getSceneList());
        editDataHandler.setShortVideoInfo(infoImp);
        editDataHandler.setDuration(Utils.s2ms(templateInfo.getDuration()));
        editDataHandler.setAspectRatio(aspectRatio);
        editDataHandler.setDuration(totalDuration);
        DraftManager.getInstance().setShortInfo(infoImp);
        infoImp.moveToDraft(this);
        infoImp.restoreData(this);
        return infoImp;
    }

    /**
     * 保存草稿并准备编辑封面
     */
    final void saveDraftForCover() {
        // Nothing is saved while the menu fragment is visible.
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            return;
        }
        // The export mode is set before the compulsory draft save is requested.
        exportSelect = ExportSelect.EDIT_COVER;
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * 快速对齐当前数据的时间线，fromStart 为 true 时向起点对齐，否则向终点对齐
     */
    private void adjustDataTimeline(boolean fromStart) {
        TimeDataInfo<Object> info = dataGroupView.getCurrentData();
        if (info == null) {
            return;
        }
        // The step is saved before the timeline changes.
        editDataHandler.saveStep(info.getType());
        int[] values;
        // Aligning to the start searches between 0 and the current end. Aligning to the end
        // searches between the current start and the total duration.
        if (fromStart) {
            values = dataGroupView.judgmentCorrect(fromStart, dataGroupView.getIndex(), 0, info.getTimelineEnd());
        } else {
            values = dataGroupView.judgmentCorrect(fromStart, dataGroupView.getIndex(), info.getTimelineStart(), totalDuration);
        }
        info.setTimeLine(values[0], values[1]);
        // The row bounds come from the level. For example, level 2 with itemHeight 40 spans 80 to
        // 120. The horizontal bounds come from judgmentCorrect.
        info.setShowRectF(values[2], info.getLevel() * EditValueUtils.itemHeight, values[3],
                (info.getLevel() + 1) * EditValueUtils.itemHeight);
        info.apply(false);
        setOperationType(info.getType());
        dataGroupView.invalidate();
        updateNavButtons(info, fromStart);
        if (fromStart) {
            // Still above 0 after aligning means the start could not be reached, so the toast is
            // shown.
            if (info.getTimelineStart() > 0) {
                Toast.makeText(this, getResources().getString(R.string.vemultitrack_fast_positioning_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            // Still short of totalDuration means the end could not be reached.
            if (info.getTimelineEnd() < totalDuration) {
                Toast.makeText(this, getResources().getString(R.string.vemultitrack_fast_positioning_toast), Toast.LENGTH_LONG).show();
            }
        }
        if (info.getType() == 7) {
            onEditReady();
        }
    }

    private void setupListeners() {
        audioView.setParamHandler(editDataHandler);
        timeLineView.setParamHandler(editDataHandler);
        // The maximum time is reset before any listener can report a new one.
        maxTime = 0;
        timeLineView.setListener(new DataTimeLineView.OnDataTimeLineListener() {
            @Override
            public void onClickPIP(TimeDataInfo timeDataInfo) {
                // The menu fragment is fetched lazily on first use and then kept.
                if (editMenuFragment == null)
                    editMenuFragment = editMenuHandler.getEditMenuFragment();
                findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                onVideoPause();
                editMenuHandler.setMenuVisible(true);
                PadEditActivity.this.onClickMenu($(R.id.rb_pip));
                dataGroupView.setSelectId(timeDataInfo.getId());
            }

            @Override
            public void onClick() {
                if (editDataHandler.getEditMode() == 1) {
                    editMenuFragment.resetSelections();
                }
                exitSubMenu();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }
        });
        thumbLineGroup.setType(ThumbNailLineGroup.TYPE_STANDARD);
        thumbLineGroup.setBtnKeyframe(keyframeButton);
        thumbLineGroup.setKeyFrame(R.drawable.pad_ic_keyframe_add, R.drawable.pad_ic_keyframe_delete);
        resizeTimeline(totalDuration);
        thumbLineGroup.setSceneList(sceneList);
        audioView.setListener(new AudioView.OnAudioListener() {
            @Override
            public void onClick() {
                PadEditActivity.this.onClickMenu($(R.id.rb_audio));
            }

            @Override
            public void onDown() {
                onVideoPause();
            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                PadEditActivity.this.registerPositionListener(listener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                PadEditActivity.this.unregisterPositionListener(listener);
            }


            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }
        });
        centerLine.setListener(() -> addMedia());
        thumbScrollView.setScrollViewListener((progress, isManual, isLast) -> onScrollChanged(progress, isManual, isLast));
        thumbScrollView.setGestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //单击
                if (editDataHandler.getEditMode() == 1) {
                    onVideoPause();
                    exitSubMenu();
                    copyButton.setEnabled(false);
                }
                // Returns false so the tap is reported as not consumed.
                return false;
            }
        });
        ((EditZoomRelativeLayout) $(R.id.rl_thumbnail)).setListener(new EditZoomRelativeLayout.OnZoomListener() {
            int startPosition = 0;
            private TimeDataInfo currentData;
            private float baseScale = 1f;

            @Override
            public void onDown() {
                restoreEditMenu();
                //停止播放
                onVideoPause();
                // Scale and playhead are captured once per gesture; onZoom depends on both staying
                // fixed until the next onDown.
                baseScale = EditValueUtils.itemDuration;
                startPosition = getCurrentPosition();
                selectTimelineItem(-1, 0);
                currentData = dataGroupView.getCurrentData();
            }

            @Override
            public void onSingleDown() {
                selectTimelineItem(-1, 0);
            }

            @Override
            public void onZoom(double flag) {
                // The pinch factor multiplies the scale captured in onDown rather than the current
                // one, so events in one gesture don't compound. Example: baseScale 2 with flag 1.5
                // gives 3; flag 10 gives 20, which is clamped to 15; the lower bound is 0.1.
                EditValueUtils.setItemDuration(Math.max(0.1f, Math.min(15f, (float) (baseScale * flag))));
                thumbLineGroup.zoomChange();
                resizeTimeline(totalDuration);
                // After the timeline has been resized, this scrolls back to the time captured at
                // touch down, so the playhead keeps its media time while the pixel width changes.
                seekAndScroll(startPosition);
                invalidateTimeline(false);
            }

            @Override
            public void onUp() {
                thumbLineGroup.sortEnd();
                // In mode 8 the handles stay hidden after a zoom ends.
                if (editDataHandler.getEditMode() != 8)
                    thumbLineGroup.setHideHandle(false);
            }
        });
        thumbLineGroup.setListener(new ThumbNailListener(this));
        dataGroupView.setListener(new DataGroupView.OnThumbNailListener() {

            @Override
            public void maxLevel(boolean isMax) {
                centerLine.setLevel(isMax);
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }


            @Override
            public void changeWidth(int extra) {

                // Same width formula as ThumbNailLineGroup.changeWidth; keep the two in step.
                int width = (int) Math.ceil(Utils.ms2s(extra) / EditValueUtils.itemDuration * EditValueUtils.itemWidth);
                width += CoreUtils.getMetrics().widthPixels;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dataGroupLayout.getLayoutParams();
                lp.width = width;
                dataGroupLayout.setLayoutParams(lp);
            }

            @Override
            public int getCurrentPosition() {
                return PadEditActivity.this.getCurrentPosition();
            }

            @Override
            public void onSeekTo(int position, boolean isManual) {
                if (isManual) {
                    if (!isPlaying()) {
                        playButton.setImageResource(R.drawable.btn_edit_play);
                    }
                    seekAndScroll(position);
                } else {
                    seekTo(position);
                }
                startPictureLoading(true);
            }

            @Override
            public void setIndex(int index) {
                if (index == -1) {
                    editDragHandler.clearSelection();
                }
            }

            @Override
            public void onChangeTrim() {
                timeLineView.invalidate();
            }

            @Override
            public void onHandle(boolean isLeft) {
                // Modes 4 and 5 never switch the full-screen state from a handle drag.
                if (editDataHandler.getEditMode() != 4 && editDataHandler.getEditMode() != 5)
                    setFullScreen(isLeft);
            }

            @Override
            public void onEdit(TimeDataInfo data) {
                // A null item is ignored.
                if (data == null) {
                    return;
                }
                int type = data.getType();
                if (type == 30) {
                    editMenuHandler.showSubtitleInput(true);
                } else if (type == 31) {
                    editMenuHandler.showStickerFragment();
                } else if (type == 3002) {
                    editMenuHandler.showSubtitleInput(true);
                } else if (type == 3001) {
                    editMenuHandler.showSubtitleTemplate();
                }
            }

            @Override
            public int getDuration() {
                return totalDuration;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public void onFastMove() {
                int time = Utils.s2ms((thumbScrollView.getScrollX() * 1.0f / EditValueUtils.itemWidth * EditValueUtils.itemDuration));
                String text = getTime(time) + "/" + getTime(totalDuration);
                timeText2.setText(text);
            }

            @Override
            public void onUp(int index) {
                int type = editDataHandler.getEditMode();
                hasTouchUp = true;
                updateProgress(getCurrentPosition());


                // A negative index means nothing was released on an item, so no refresh happens.
                // Modes 3, 4, 5, 6, 7 and 12 return early. Mode 9 and any unlisted mode fall
                // through to updatePosition(index).
                if (index >= 0) {
                    if (type == 3) {
                        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
                        if (currentData != null && currentData.getType() == 30) {
                            editDragHandler.onGetPosition(getCurrentPosition());
                        }
                        return;
                    }
                    // Mode 9 skips all of these checks on purpose, so it always ends in
                    // refreshData.
                    if (type != 9) {
                        if (type == 4) {
                            onSceneSwitch(false, index);
                            return;
                        }
                        if (type == 12) {
                            return;
                        }
                        if (type == 5) {
                            return;
                        }
                        if (type == 6 || type == 7) {
                            onEditReady();
                            return;
                        }
                    }
                    editDataHandler.updatePosition(index);
                }
            }

            @Override
            public void onIndex(int position, int type, int category) {
                restoreEditMenu();
                selectTimelineItem(position, type);
            }


            @Override
            public void onMaxTime(int max) {
                maxTime = max;
                resizeTimeline(max);
            }

            @Override
            public void onChangeLevel() {
                if (editDataHandler.getEditMode() == 5) {
                    editDataHandler.updatePosition(getCurrentPosition());
                }
                videoView.refresh();
            }

            @Override
            public void saveStep(int currentStep) {
                editDataHandler.saveStep(currentStep);
            }

            @Override
            public void saveDraft(int index) {
                setOperationType(index);
            }
        });
    }

    private void selectTimelineItem(int index, int type) {
        // Mode 1 ignores timeline selection entirely, before any menu state is touched.
        if (editDataHandler.getEditMode() == 1) {
            return;
        }
        // Menu views start disabled on every selection. Only the mode branches below turn
        // individual buttons back on.
        setMenuViewsEnabled(false);
        if (editMenuFragment == null)
            editMenuFragment = editMenuHandler.getEditMenuFragment();
        // The thumbnail row's selection is cleared on every call, including a deselect.
        thumbLineGroup.setIndex(-1);
        if (index != -1) {

            if (type != 0) {
                // A positive result becomes the new edit mode. It must be applied before the mode
                // is read below.
                int res = editMenuFragment.restorePreviousMenu();
                if (res > 0) {
                    editDataHandler.setEditMode(res);
                    toggleAnimPreview(false);
                }
            }

            // The mode is read only after restorePreviousMenu may have changed it.
            int mode = editDataHandler.getEditMode();
            TimeDataInfo<Object> first = dataGroupView.getCurrentData();
            // With no current data, this returns with the menu views still disabled by the call
            // above.
            if (first == null)
                return;
            if (type == 3002) {
                editMenuFragment.layoutTextMenu(((WordInfoExt) first.getData()).isExtractWord());
            } else if (mode == 4) {
                editMenuFragment.layoutAudioMenu(type == 32 || type == 34);
            }
            if (mode != 4 && mode != 5) {
                // Show the controls on the side of the selected item's midpoint relative to the playhead
                if ((first.getTimelineEnd() - first.getTimelineStart()) / 2 + first.getTimelineStart() >= getCurrentPosition()) {
                    dataLayoutA.setVisibility(View.VISIBLE);
                    isDataOnLeft = true;
                    dataGroupView.setMove(true, false);
                    dataLayoutB.setVisibility(View.GONE);
                } else {
                    isDataOnLeft = false;
                    dataLayoutA.setVisibility(View.GONE);
                    dataLayoutB.setVisibility(View.VISIBLE);
                    dataGroupView.setMove(false, true);
                }
                updateNavButtons(first, isDataOnLeft);
            }
            if (mode == 3) {
                editMenuHandler.selectMenu(type);
                editMenuFragment.showMenuForMediaType(mode, type);
                editDragHandler.selectByType(first.getIndex(), type);
            } else if (mode == 4) {
                editMenuFragment.showMenuForMediaType(mode, type);
                setMenuViewsEnabled(true);
            } else if (mode == 5) {
                copyButton.setEnabled(true);
                updateShowTypeMenu(getCurrentCollage().getMediaObject());
                editMenuFragment.showMenuForMediaType(mode, type);
                editMenuFragment.updatePipMenu(editDataHandler.getCollage(index));
                editMenuHandler.refreshPipLevel(index);
            } else if (mode == 6) {
                editMenuHandler.selectMenu(type);
                editMenuFragment.showMenuForMediaType(mode, type);
                deleteButton.setEnabled(true);
                audioMenuView.setEnabled(true);
                morphButton.setEnabled(true);
            } else if (mode == 7) {
                editMenuHandler.selectMenu(type);
                editMenuFragment.showMenuForMediaType(mode, first.getType());
                deleteButton.setEnabled(true);
                audioMenuView.setEnabled(true);
                morphButton.setEnabled(true);
            } else if (mode == 12) {
                editMenuFragment.showMenuForMediaType(mode, first.getType());
                audioMenuView.setEnabled(true);
                morphButton.setEnabled(true);
                deleteButton.setEnabled(true);
            } else if (mode == 9) {
                audioMenuView.setEnabled(true);
                deleteButton.setEnabled(true);
                morphButton.setEnabled(true);
                editDragHandler.selectByType(first.getIndex(), mode);
                editMenuFragment.showMenuForMediaType(9, first.getType());
            } else if (mode == 3001) {
                setMenuSelection(mode, type);
                // In mode 3001 the current data is expected to hold a WordTemplateInfo; any other
                // type throws here.
                WordTemplateInfo wordInfo = (WordTemplateInfo) first.getData();
                editMenuFragment.updateSecondBindingText(wordInfo.isBindScene());
            } else if (mode == 16) {
                editMenuFragment.showMenuForMediaType(mode, first.getType());
                deleteButton.setEnabled(true);
            }
        } else {
            View menuFragment = findViewById(R.id.ll_menu_fragment);
            // Deselecting with a submenu open disables seeking only at menu level 0. Mode 5 also
            // re-dispatches its menu click.
            if (menuFragment.getVisibility() == View.VISIBLE) {//二级菜单
                if (editMenuFragment.getMenuLevel() == 0) {
                    setSeekEnabled(false);
                }
                int mode = editDataHandler.getEditMode();
                if (mode == 5) {
                    editMenuFragment.dispatchMenuClick(mode);
                }
            } else if (editMenuFragment.getMenuLevel() > 2 && editDataHandler.getEditMode() == 5) {
                copyButton.setEnabled(false);
                editMenuFragment.dispatchMenuClick(editDataHandler.getEditMode());
                editMenuHandler.refreshPipLevel(-1);
            } else if (editMenuFragment.getMenuLevel() > 2) {
                editMenuFragment.dispatchMenuClick(editDataHandler.getEditMode());
            }
            timeLineView.setIndex(-1);
            editDragHandler.clearSelection();
            dataLayoutA.setVisibility(View.GONE);
            dataLayoutB.setVisibility(View.GONE);
        }
    }

    private void updateSaveButtons(String strTitle) {
        // A null or empty title shows save-and-exit; any other title shows the close button
        // instead.
        if (TextUtils.isEmpty(strTitle)) {//保存并退出
            $(R.id.tv_save_and_exit).setVisibility(View.VISIBLE);
            $(R.id.rb_close).setVisibility(View.GONE);
        } else {
            $(R.id.tv_save_and_exit).setVisibility(View.GONE);
            $(R.id.rb_close).setVisibility(View.VISIBLE);
        }
    }

    private void copyEndingAsset() {
        AssetManager assetManager = getAssets();
        // Copied only when no file exists at endingPath. An existing file is kept as it is.
        if (!FileUtils.isExist(endingPath))
            CoreUtils.assetRes2File(assetManager, "ending.mp4", endingPath);
    }

    /**
     * Returning false from Handler.Callback lets the Handler's own handleMessage run as well after
     * dispatchMessage.
     */
    private boolean onHandleMessage(Message msg) {
        dispatchMessage(msg);
        return false;
    }

    private void restoreEditState() {
        ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
        if (shortVideoInfoImp != null && shortVideoInfoImp.isAfreshApply()) {
            // Posted to the preview's UI queue rather than run here. The flag is cleared straight
            // away, so the resize is applied once per draft.
            previewContainer.post(() -> resizeOverlays());
            shortVideoInfoImp.setAfreshApply(false);
        }
        // Backup recovery rebuilds the project on a pool thread. Only after that does it decide
        // whether animations must be downloaded.
        if (shortVideoInfoImp != null && shortVideoInfoImp.isBackupRecover()) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    int width = previewContainer.getWidth();
                    int height = previewContainer.getHeight();
                    RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
                    restoreShortVideoHelper.restore(PadEditActivity.this, virtualVideo, videoView,
                            editDataHandler, sceneList, width, height);

                    ArrayList<WordInfoExt> arrayList = editDataHandler.getWordInfoExtList();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (WordInfoExt wordInfoExt : arrayList) {
                            AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                            // Only animations not yet downloaded are queued. In and out animations
                            // are checked separately, so one caption can add two entries.
                            if (inAnim != null && !inAnim.isDownloaded()) {
                                animInfoList.add(inAnim);
                            }
                            AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                            if (outAnim != null && !outAnim.isDownloaded()) {
                                animInfoList.add(outAnim);
                            }
                        }
                    }

                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    exporting = true;
                    // Downloads run only when undownloaded animations exist and the network check
                    // is non-zero. Otherwise editMode is set to the list size and the ready path
                    // runs at once.
                    if (animInfoList.size() > 0 && CoreUtils.checkNetworkInfo(PadEditActivity.this) != 0) {
                        downloadAnimResources();
                    } else {
                        editMode = animInfoList.size();
                        onAnimResourcesReady();
                    }
                }
            });
        } else {
            ArrayList<WordInfoExt> arrayList = editDataHandler.getWordInfoExtList();
            if (arrayList != null && arrayList.size() > 0) {
                for (WordInfoExt wordInfoExt : arrayList) {
                    wordInfoExt.setVirtualVideo(virtualVideo, videoView);
                    // Only captions flagged isFontSize get their bubble restored and
                    // re-registered. Every caption is still attached to the video and checked for
                    // pending animations.
                    if (wordInfoExt.isFontSize()) {
                        //恢复气泡
                        wordInfoExt.recoverBubble();
                        wordInfoExt.registeredCaption();
                        wordInfoExt.getCaption().refresh(false, true);
                    }
                    AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                    if (inAnim != null && !inAnim.isDownloaded()) {
                        animInfoList.add(inAnim);
                    }
                    AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                    if (outAnim != null && !outAnim.isDownloaded()) {
                        animInfoList.add(outAnim);
                    }
                }
            }
            // When nothing is pending or the network check returns 0, loading is hidden here.
            // Undownloaded animations then remain in animInfoList.
            if (animInfoList.size() > 0 && CoreUtils.checkNetworkInfo(this) != 0) {
                downloadAnimResources();
            } else {
                hideLoading();
            }
        }
    }

    private void deleteCurrentClip() {
        setSelectedIndex(thumbLineGroup.getIndex());
        // An out-of-range selection deletes nothing.
        if (isCurrentIndexInvalid())
            return;

        // When the last scene is the ending, only the ending is removed. The playhead is then
        // parked 50 ms before the new end.
        if (currentIndex == sceneList.size() - 1 && editDataHandler.getEnding() != null) {
            sceneList.remove(currentIndex);
            thumbLineGroup.removeEnding();
            editDataHandler.setEnding(null);
            exitSubMenu();
            onRefresh(true);
            onSeekTo(totalDuration - 50, true);
        } else if ((sceneList.size() > 1 && editDataHandler.getEnding() == null) || (editDataHandler.getEnding() != null && sceneList.size() > 2)) {
            saveOperationStep(getString(R.string.edit_menu_delete), 36);
            int[] times = getSceneRange(currentIndex);
            // The removed span is passed as a negative shift; for a scene from 2000 to 5000 ms,
            // that shift is -3000.
            editDataHandler.deleteTime(times[0], times[1], times[1], totalDuration, times[0] - times[1]);
            sceneList.remove(currentIndex);
            thumbLineGroup.delete(currentIndex);

            boolean isReset = true;
            // When the deleted clip was the last one, the index is clamped to the last real clip,
            // skipping the ending.
            if (currentIndex > sceneList.size() - 1) {
                isReset = false;
                if (editDataHandler.getEnding() == null)
                    currentIndex = sceneList.size() - 1;
                else
                    currentIndex = sceneList.size() - 2;
            }

            onRefresh(true);
            thumbLineGroup.setIndex(currentIndex);
            // The seek stays 50 ms inside the clip: after the start of the clip that moved into
            // this index, or before the end when the index was clamped.
            seekAndScroll(isReset ? getSceneRange(currentIndex)[0] + 50 : getSceneRange(currentIndex)[1] - 50);
            setOperationType(1);

            if (currentIndex == 0) {
                handler.sendEmptyMessageDelayed(31, 10);
            }
        } else {
            onToast(getString(R.string.error_delete_only));
            return;
        }
        handler.removeMessages(28);
        handler.sendEmptyMessage(28);
    }

    /**
     * The drag selection is cleared before any branch runs, and resetPlaybackRange runs last
     * whichever branch was taken.
     */
    private void deleteSelected() {
        int type = editDataHandler.getEditMode();
        editDragHandler.clearSelection();
        if (type == 1) {
            deleteCurrentClip();
            copyButton.setEnabled(false);
        } else if (type == 5) {
            // Mode 5 is deleted through menu action 4 and then leaves edit mode, instead of going
            // through dataGroupView.delete.
            editMenuFragment.onClickMenu(4);
            editMenuHandler.refreshPipLevel(-1);
            setMenuViewsEnabled(false);
            copyButton.setEnabled(false);
        } else {
            int res = dataGroupView.delete();
            // Only a positive result from delete is passed on as a menu id.
            if (res > 0) {
                View menuFragment = findViewById(R.id.ll_menu_fragment);
                if (menuFragment.getVisibility() == View.VISIBLE && editMenuFragment.getMenuLevel() == 0) {
                    setSeekEnabled(false);
                }
                editMenuFragment.onClickMenu(res);
            }
            setMenuViewsEnabled(false);
        }
        resetPlaybackRange();
    }

    private void showHint() {
        // Shown at most once per activity instance. Any pending message 27 is removed before
        // rescheduling, so only one is queued, 3000 ms out.
        if (hintShown) return;
        hintShown = true;
        hintView.setVisibility(View.VISIBLE);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.top_in);
        hintView.startAnimation(in);
        handler.removeMessages(27);
        handler.sendEmptyMessageDelayed(27, 3000);
    }

    /**
     * 获取视频的音乐
     */
    private void addAudioFromMedia(MediaObject data) {
        String path = data.getMediaPath();
        boolean flag = data.isHasAudio();
        // Media without an audio track only raises a toast; nothing is added.
        if (!flag) {
            onToast(getString(R.string.video_no_audio));
            return;
        }
        // With no '/' in the path, lastIndexOf returns -1 and the whole path becomes the name.
        int index = path.lastIndexOf("/");
        String audioName = path.substring(index + 1);

        SoundInfo sound = new SoundInfo();
        sound.setName(audioName);
        sound.setTrimStart(0);
        sound.setTrimEnd(Utils.s2ms(data.getDuration()));
        int current = thumbScrollView.getProgress();
        sound.setStart(current);
        // The sound starts at the current scroll progress and lasts its trimmed length.
        int end = current + sound.getTrimEnd() - sound.getTrimStart();
        // Example: progress 8000 with a 5000 ms trim would end at 13000; with totalDuration 10000
        // the end is clamped to 10000.
        sound.setEnd(end > totalDuration ? totalDuration : end);//将末尾位置编辑至最大长度
        sound.setId(Utils.getRandomId());
        sound.setPath(path);

        editDataHandler.addSound(sound, true);
        onRefresh(false);
    }

    /**
     * The first loaded media switches the controls from the dimmed pad styling set in bindViews to
     * the active look. The flag keeps this restyle to a single run.
     */
    private void loadMediaObject(MediaObject paramMediaObject) {
        if (!isExportStyled) {
            isExportStyled = true;
            durationText.setBackground(getResources().getDrawable(R.drawable.bg_edit_export));
            durationText.setTextColor(getResources().getColor(R.color.black));

            secondTextButton.setBackground(getResources().getDrawable(R.drawable.bg_edit_export));
            secondTextButton.setTextColor(getResources().getColor(R.color.black));
            arcSizeText.setBackground(getResources().getDrawable(R.drawable.bg_arc_size));
            arcSizeText.setTextColor(getResources().getColor(R.color.white));

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down);
            arcSizeText.setCompoundDrawables(null, null, drawable, null);

            // This restores full opacity after the alpha of 50 (out of 255) applied in bindViews.
            playButton.getBackground().setAlpha(255);
            timeText2.setTextColor(getResources().getColor(R.color.pad_paly_color));
            fullScreenButton.getBackground().setAlpha(255);
            bottomImage.setVisibility(View.VISIBLE);
            fastStartButton.setVisibility(View.VISIBLE);
            timelineView.setVisibility(View.VISIBLE);
        }

        // The empty-project prompt is hidden as soon as media is being loaded.
        $(R.id.tv_promptss).setVisibility(View.GONE);

        // Building from the media is handed to DraftManager instead of running inline, so the
        // restyle and prompt hiding above happen before it.
        DraftManager.getInstance().execute(new RunnablePriority(1, () -> {
            initWithMedia(paramMediaObject);
        }));
    }

    private void openDoodleMenu() {
        editDataHandler.setEditMode(12);
        editMenuFragment.onClickMenu(10);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_doodle));

        // With no doodles yet, the graffiti tool is preselected so drawing can start at once.
        if (editDataHandler.getDoodleList().size() <= 0) {
            editMenuHandler.performMenuClick(R.id.btn_graffiti);
            editMenuFragment.setGraffitiSelected(true);
        }
    }

    private void updateProportionText() {
        float aspectRatio = videoView.getPreviewAspectRatio();
        // Exact float comparison only matches ratios produced as these exact float values: 9/16 is
        // 0.5625, 3/4 is 0.75, and 4/3 and 16/9 round to 1.3333334F and 1.7777778F. Any other
        // ratio falls through to the generic label, but it is still stored below.
        if (aspectRatio == 0.5625F) {
            menuBarTop.setText(getString(R.string.proportion_9x16));
        } else if (aspectRatio == 0.75F) {
            menuBarTop.setText(getString(R.string.proportion_3x4));
        } else if (aspectRatio == 1.0F) {
            menuBarTop.setText(getString(R.string.proportion_1x1));
        } else if (aspectRatio == 1.3333334F) {
            menuBarTop.setText(getString(R.string.proportion_4x3));
        } else if (aspectRatio == 1.7777778F) {
            menuBarTop.setText(getString(R.string.proportion_16x9));
        } else {
            menuBarTop.setText(getString(R.string.edit_menu_proportion));
        }
        editDataHandler.setAspectRatio(aspectRatio);
    }

    private void addPipObject(MediaObject pipObject, int offset) {
        pipObject.setShowRectF(PipHelper.calcPipRect(previewContainer, pipObject));
        pipObject.setBlendEnabled(true);

        // The offset is in milliseconds, so the PiP is capped to end with the last main scene. If
        // the last scene ends at 10000 ms and the offset is 4000, the cap is 6 s, and an 8 s clip
        // is trimmed to 6 s.
        float maxDuration = Utils.ms2s(getSceneRange(sceneList.size() - 1)[1] - offset);
        pipObject.setTimeRange(0f, Math.min(pipObject.getIntrinsicDuration(), maxDuration));
        if (pipObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            // This turns off the default animation that images otherwise get.
            pipObject.setClearImageDefaultAnimation(true);
        }

        final float startTime = Utils.ms2s(offset);
        // This uses the duration after trimming. A 6 s clip placed at 4 s occupies 4–10 s on the
        // timeline.
        pipObject.setTimelineRange(startTime, pipObject.getDuration() + startTime);

        CollageInfo collageInfo = new CollageInfo(pipObject, null, null);
        // The collage is registered with the edit data first and then inserted into the virtual
        // video.
        editDataHandler.addCollage(collageInfo, true);
        DataManager.upInsertCollage(virtualVideo, collageInfo);

        editDataHandler.setEditMode(5);
        updateSaveButtons(getString(R.string.edit_menu_pip));
        enterDataEditMode();
        onTimeChanged(collageInfo.getId());
    }

    private void bindViews() {
        $(R.id.rb_close).setOnClickListener(this);
        $(R.id.tv_save_and_exit).setOnClickListener(this);
        $(R.id.ll_lock).setVisibility(View.GONE);
        playButton = $(R.id.btn_play);
        fastStartButton = (ImageView) $(R.id.btn_fast_start);
        bottomImage = (ImageView) $(R.id.btn_fast_end);
        fullScreenButton = (ImageView) $(R.id.btnFullScreen);
        contentLayout = $(R.id.ll_video);

        bottomImage.setVisibility(View.GONE);
        fastStartButton.setVisibility(View.GONE);

        // Play and full-screen start dimmed and the fast start/end buttons hidden until media
        // exists, and loadMediaObject reverses this.
        fullScreenButton.getBackground().setAlpha(50);
        playButton.getBackground().setAlpha(50);

        playButton.setOnClickListener(this);
        cropOverlayImage = $(R.id.btn_lock);
        expandButton = $(R.id.btn_reset);
        bottomIcon = $(R.id.cvToast);

        durationText = (TextView) $(R.id.btnExport);
        secondTextButton = (TextView) $(R.id.btnTemplate);
        arcSizeText = (TextView) $(R.id.tv_arc_size);

        // 设置样式
        durationText.setBackground(getResources().getDrawable(R.drawable.pad_bg_edit_export));
        durationText.setTextColor(getResources().getColor(R.color.pad_bg_color));

        secondTextButton.setBackground(getResources().getDrawable(R.drawable.pad_bg_edit_export));
        secondTextButton.setTextColor(getResources().getColor(R.color.pad_bg_color));
        arcSizeText.setBackground(getResources().getDrawable(R.drawable.pad_bg_edit_export));
        arcSizeText.setTextColor(getResources().getColor(R.color.pad_bg_color));

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_e);
        arcSizeText.setCompoundDrawables(null, null, drawable, null);

        menuBarTop = $(R.id.rb_proportion);
        fullScreenLayout = $(R.id.rl_fu_screen);
        hintView = $(R.id.tv_prompt);
        thumbScrollView = $(R.id.hsv_timeline);
        timelineContainer = $(R.id.rl_timeline);
        timelineView = $(R.id.timeline);
        // The timeline stays hidden until the first media is loaded.
        timelineView.setVisibility(View.GONE);
        centerLine = $(R.id.center_line);
        thumbLineGroup = $(R.id.thumbnail);
        timeLineView = $(R.id.dataline);
        dataGroupView = $(R.id.data_group);
        previewContainer = $(R.id.linear_container);
        dataGroupLayout = $(R.id.ll_data_group);
        keyframeButton = $(R.id.btn_keyframe);

        dataGroupView.setBtnKeyframe(keyframeButton);

        audioView = $(R.id.audio);
        copyButton = $(R.id.btn_copy);
        audioMenuView = $(R.id.btn_split);
        deleteButton = $(R.id.btn_delete);
        morphButton = $(R.id.btn_morph);
        ivBack = $(R.id.iv_start);
        endImage = $(R.id.iv_end);
        ivDelete = $(R.id.iv_split);
        ivPrevFrame = $(R.id.iv_split1);
        dataLayoutA = $(R.id.ll_start);
        dataLayoutB = $(R.id.ll_end);
        ivBack.setOnClickListener(this);
        endImage.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivPrevFrame.setOnClickListener(this);
        morphButton.setEnabled(false);
        fullPlayButton = $(R.id.btn_full_play);
        currentTimeText = $(R.id.tv_current_time);
        timeText = (TextView) $(R.id.tv_total_time);
        seekBar = (ExtSeekBar2) $(R.id.sb_time);
        cropStub = $(R.id.vsCrop);
        coverLayout = $(R.id.rl_cover);
        // Giving the cover a click listener makes it clickable, so taps on it are consumed instead
        // of reaching the views beneath. The listener itself only records the click.
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        timeText2 = (TextView) $(R.id.tv_progress);
        previewFrame = $(R.id.pfl_video);
        videoView = $(R.id.vvp_video);
        dragLibraryView = $(R.id.dragLv);
        // Picking from the library always closes it. A null item means nothing was chosen, and the
        // empty-track tip is shown only when there are no scenes.
        dragLibraryView.setItemOnClickListener((item, isPip) -> {
            if (editMenuFragment == null) {
                editMenuFragment = editMenuHandler.getEditMenuFragment();
            }
            dragLibraryView.setVisibility(View.GONE);

            if (item == null) {
                if (sceneList.size() < 1) {
                    thumbLineGroup.setTips(true);
                }
            } else {
                pipLayout.setVisibility(View.GONE);

                MediaObject mediaObject = createMediaObject(item);
                thumbLineGroup.setTips(false);

                // A PiP pick switches to PiP edit mode and adds the object as a collage over the
                // main track instead of as a scene.
                if (isPip) {
                    previewContainer.setVisibility(View.VISIBLE);

                    editDataHandler.setEditMode(5);

                    if (editMenuFragment == null) {
                        editMenuFragment = editMenuHandler.getEditMenuFragment();
                    }
                    editMenuFragment.onClickMenu(4);
                    enterDataEditMode();
                    updateSaveButtons(getString(R.string.edit_menu_pip));

                    // The scroll progress is the playhead time in milliseconds, so the PiP starts
                    // at the playhead.
                    addPipObject(mediaObject, thumbScrollView.getProgress());
                    editMenuHandler.setMenuVisible(true);
                } else if (sceneList.size() < 1) {
                    showLoading();
                    loadMediaObject(mediaObject);
                } else {
                    ArrayList<MediaObject> mediaObjectList = new ArrayList<>();
                    mediaObjectList.add(mediaObject);
                    addMediaObjects(mediaObjectList, null);
                    editMenuFragment.refreshMenuState();
                }
            }
        });

        // Per-scene menu views start disabled, and onTrackSelectionChanged enables them once a
        // scene is selected.
        setMenuViewsEnabled(false);

        // The first-run dialog is inflated from its stub only while it has not been shown. The
        // tips row is hidden while the dialog is up and shown otherwise.
        if (!AppConfiguration.isFirstLayoutShown()) {
            ViewStub viewStub = findViewById(R.id.vStubFirstLayout);
            viewStub.inflate();

            $(R.id.ll_dialog).setOnClickListener(view -> trackViewClick(view));
            $(R.id.tv_dialog_ok).setOnClickListener(view -> onGuideClick(viewStub, view));
            $(R.id.llTisps).setVisibility(View.GONE);
        } else {
            $(R.id.llTisps).setVisibility(View.VISIBLE);
        }

        noviceLayout = $(R.id.rlNovice);
        ivExport = $(R.id.ivNovice);
        ivExport.setOnClickListener(this);
        overlayLayout = $(R.id.llExport);
        layoutTextHint = $(R.id.tv_video);
        gifExportLayout = $(R.id.tv_gif);

        overlayLayout.setOnClickListener(this::onOverlayClick);
        layoutTextHint.setOnClickListener(this);
        gifExportLayout.setOnClickListener(this);
    }

    /**
     * When rangeUpdated is false, the playhead is pulled 50 ms inside the selected scene's range
     * so it is strictly within that scene. For a range of [2000, 5000], a position of 1800 seeks
     * to 2050 and 5000 seeks to 4950.
     */
    final void onTrackSelectionChanged(boolean rangeUpdated) {
        morphButton.setEnabled(true);
        // This reads the first media of the current scene, so the scene must hold at least one
        // media object.
        updateShowTypeMenu(getCurrentScene().getAllMedia().get(0));
        // In full screen only the morph button and show-rect menu are updated, and the timeline
        // and menus are left untouched.
        if (isFullScreen) return;
        if (rangeUpdated) {
            setSelectedIndex(getCurrentIndex());
            thumbLineGroup.setIndex(currentIndex);
        } else {
            int[] range = getSceneRange(currentIndex);
            if (getCurrentPosition() <= range[0]) {
                seekAndScroll(range[0] + 50);
            } else if (getCurrentPosition() >= range[1]) {
                seekAndScroll(range[1] - 50);
            }

            if (editMenuFragment == null) {
                editMenuFragment = editMenuHandler.getEditMenuFragment();
            }
            editMenuHandler.setMenuVisible(true);
            lastSelectedIndex = currentIndex;
        }

        // When an ending is set and the last scene is selected, that scene gets the reduced menu:
        // the track menu buttons are enabled, the per-scene menu views are disabled, and only
        // delete stays enabled.
        if (editDataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
            editMenuFragment.onClickMenu(1);
            editMenuFragment.setMenuButtonsEnabled(true);
            setMenuViewsEnabled(false);
            deleteButton.setEnabled(true);
        } else {
            toggleAnimPreview(true);
            editMenuFragment.setMenuButtonsEnabled(false);
            // Morph is shown as selected when the scene's first media is not placed by its show
            // rect.
            editMenuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
            editMenuFragment.onClickMenu(1);
            setMenuViewsEnabled(true);
        }

        editDataHandler.setEditMode(1);
        updateSaveButtons(getString(R.string.edit_menu_edit));
        showHint();
    }

    private void reverseClip() {
        int type = editDataHandler.getEditType();
        if (type == 1) {
            Scene scene = getCurrentScene();
            final MediaObject mc = scene.getAllMedia().get(0);
            if (mc.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                onVideoPause();
                VideoOb ob = (VideoOb) mc.getTag();
                if (ob.getVideoObjectPack() == null) {
                    reverseScene(scene);
                    return;
                }
                VideoObjectPack pack = ob.getVideoObjectPack();

                VideoOb bobPre = (VideoOb) pack.mediaObject.getTag();

                if (!pack.isReverse) {
                    // While this clip is not yet reversed, its trimmed range must stay inside the
                    // window the reversed counterpart was made from. Otherwise the reversal is
                    // built again from scratch instead of reusing the pack.
                    if (ob.rStart < pack.originReverseStartTime) {
                        reverseScene(scene);
                        return;
                    }
                    if (ob.rEnd > pack.originReverseEndTime) {
                        reverseScene(scene);
                        return;
                    }
                    // The reversed clip covers the mirror of this range inside the original
                    // window. For example, with originReverseEndTime 10000 and a range of
                    // 2000..5000, the reversed range is 5000..8000.
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                } else {
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                }

                MediaObject copy = mc.copy();
                ((VideoOb) copy.getTag()).setVideoObjectPack(null);
                pack.mediaObject.setSpeed(mc.getSpeed());

                // The playback range is the source range divided by the speed. At speed 2, rStart
                // 5000 gives nStart 2500.
                bobPre.nStart = (int) (bobPre.rStart / pack.mediaObject.getSpeed());
                bobPre.nEnd = (int) (bobPre.rEnd / pack.mediaObject.getSpeed());
                bobPre.setCropMode(ob.getCropMode());
                // The copy with its pack cleared becomes the counterpart of the swapped media with
                // the flag flipped, so reversing again swaps the two back using the same window.
                bobPre.setVideoObjectPack(new VideoObjectPack(copy, !pack.isReverse, pack.originReverseStartTime, pack.originReverseEndTime));
                // The time range is offset by TStart, while rStart and rEnd are relative to it.
                pack.mediaObject.setTimeRange(bobPre.rStart + bobPre.TStart, bobPre.rEnd + bobPre.TStart);

                ReverseHandler.copyMediaAttributes(pack.mediaObject, copy);
                Scene scenePre = new Scene();
                scenePre.addMedia(pack.mediaObject);
                scenePre.setTransition(scene.getTransition());

                Object tagPre = pack.mediaObject.getTag();
                if (tagPre instanceof VideoOb) {
                    ((VideoOb) tagPre).setVideoObjectPack(null);
                }
                Object tag = scene.getTag();
                if (tag instanceof ExtSceneParam) {
                    ExtSceneParam sceneParamPre = (ExtSceneParam) tag;
                    ExtSceneParam sceneParam = new ExtSceneParam();
                    sceneParam.setAngle(sceneParamPre.getAngle());
                    String bgPath = sceneParamPre.getBgPath();

                    int color = sceneParamPre.getColor();
                    float bgBlur = sceneParamPre.getBgBlur();

                    sceneParam.setBgPath(bgPath);
                    sceneParam.setBgBlur(bgBlur);
                    sceneParam.setColor(color);

                    scenePre.setTag(sceneParam);

                    MediaObject backgroundMediaObject = scene.getBackground();

                    // -1 marks an unset blur or color. A blur background is rebuilt from the new
                    // media, sized to the preview container. Otherwise a solid color or a
                    // background image is used.
                    if (bgBlur != -1 && backgroundMediaObject != null) {
                        try {
                            MediaObject mediaObject = scenePre.getAllMedia().get(0);
                            MediaObject src = new MediaObject(mediaObject.getMediaPath());
                            Utils.setBlurBackground(mediaObject, src, bgBlur, previewContainer.getWidth(), previewContainer.getHeight());
                            scenePre.setBackground(src);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    } else if (color != -1) {
                        scenePre.setBackground(color);
                    } else if (!TextUtils.isEmpty(bgPath)) {
                        try {
                            MediaObject mediaObject = new MediaObject(this, bgPath);
                            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mediaObject.setAudioMute(true);
                            scenePre.setBackground(mediaObject);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The new media keeps the old placement, either as four corner points or as a
                // rectangle, whichever the old one used.
                if (!mc.isShowByRectF()) {
                    scenePre.getAllMedia().get(0).setShowPointFs(mc.getLt(), mc.getRt(), mc.getLb(), mc.getRb());
                } else {
                    scenePre.getAllMedia().get(0).setShowRectF(mc.getShowRectF());
                }

                // The undo step is recorded before the list entry is replaced.
                editDataHandler.saveStep(getString(R.string.edit_menu_upside_down));

                sceneList.set(currentIndex, scenePre);
                onRefresh(true);
                setOperationType(1);
            } else {
                onToast(R.string.fix_video);
            }
        } else if (type == 5) {
            TimeDataInfo<Object> data = dataGroupView.getCurrentData();
            if (data == null) {
                return;
            }

            CollageInfo info = editDataHandler.getCollage(data.getIndex());
            if (info == null) {
                return;
            }

            MediaObject mc = info.getMediaObject();
            if (mc.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                onVideoPause();
                VideoOb ob = (VideoOb) mc.getTag();
                // A collage video with no tag gets one first, so the full reversal has a VideoOb
                // to work with.
                if (ob == null || ob.getVideoObjectPack() == null) {
                    if (ob == null) {
                        mc.setTag(VideoOb.createVideoOb(mc.getMediaPath()));
                    }
                    reverseCollage(info);
                    return;
                }
                VideoObjectPack pack = ob.getVideoObjectPack();

                MediaObject mediaObject = pack.mediaObject;

                VideoOb bobPre = (VideoOb) mediaObject.getTag();

                if (!pack.isReverse) {
                    if (ob.rStart < pack.originReverseStartTime) {
                        reverseCollage(info);
                        return;
                    }
                    if (ob.rEnd > pack.originReverseEndTime) {
                        reverseCollage(info);
                        return;
                    }
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                } else {
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                }

                MediaObject copy = mc.copy();
                ((VideoOb) copy.getTag()).setVideoObjectPack(null);
                mediaObject.setSpeed(mc.getSpeed());

                bobPre.nStart = (int) (bobPre.rStart / mediaObject.getSpeed());
                bobPre.nEnd = (int) (bobPre.rEnd / mediaObject.getSpeed());
                bobPre.setCropMode(ob.getCropMode());
                bobPre.setVideoObjectPack(new VideoObjectPack(copy, !pack.isReverse, pack.originReverseStartTime, pack.originReverseEndTime));
                mediaObject.setTimeRange(bobPre.rStart + bobPre.TStart, bobPre.rEnd + bobPre.TStart);

                ReverseHandler.copyMediaAttributes(mediaObject, copy);

                Object tagPre = mediaObject.getTag();
                if (tagPre instanceof VideoOb) {
                    ((VideoOb) tagPre).setVideoObjectPack(null);
                }

                // The swapped media keeps the collage's place on the timeline.
                mediaObject.setTimelineRange(copy.getTimelineFrom(), copy.getTimelineTo());

                // The collage is removed and inserted again so the player takes up the new media
                // object.
                DataManager.removeCollage(virtualVideo, info);

                info.setMedia(mediaObject, null);
                info.getMediaObject().refresh();

                DataManager.upInsertCollage(virtualVideo, info);
                setOperationType(5);
            } else {
                onToast(R.string.fix_video);
            }
        }
    }

    ////////////////////////////////////////更新状态////////////////////////////////////

    private void onProgress(int position) {
        // The position is clamped to 0..totalDuration before the thumb line is moved.
        int progress = Math.max(0, Math.min(position, totalDuration));
        updateProgress(progress);
        // Auto-scrolling is skipped while the user drags, so the two do not fight over the scroll
        // position.
        if (!isUserScrolling) {
            thumbScrollView.appScrollTo(thumbScrollView.getScrollX(progress), false);
            if (isFullScreen) {
                // The full-screen bar maps the position onto its own range. With max 1000,
                // position 3000 and total 12000, it shows 250.
                seekBar.setProgress((int) (seekBar.getMax() * (1f * position / totalDuration)));
            }
        }
    }

    private void updateKeyframe(boolean save) {
        if (currentIndex >= 0 && keyframeHandler != null) {
            // When an ending scene exists, the last scene is the ending and gets no keyframes.
            if (editDataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
                return;
            }//最后一段不做关键帧

            if (currentIndex >= sceneList.size()) {
                return;
            }

            MediaObject mc = sceneList.get(currentIndex).getAllMedia().get(0);
            int[] time = getSceneRange(currentIndex);
            // Outside saving, a rectangle placement with an empty rect is seeded from the core
            // rect so the frame can be shown.
            if (!save && mc.getShowRectF().isEmpty() && mc.isShowByRectF()) {
                mc.setShowRectF(mc.getCoreShowRectF());
            }
            keyframeHandler.updateMediaAnimation(mc, time, save);
            keyframeHandler.showMediaFrame(getCurrentPosition(), mc, time, dragMediaView);
            thumbLineGroup.freshKeyframe(currentIndex);
            setOperationType(1);
        }
    }

    private boolean isCurrentIndexInvalid() {
        // currentIndex is first synced from the thumb line, so this check has a side effect.
        setSelectedIndex(thumbLineGroup.getIndex());
        return currentIndex < 0 || currentIndex >= sceneList.size();
    }

    private void showEffectMenu() {
        editDataHandler.setEditType(6);
        editMenuFragment.onClickMenu(5);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_effect));
        // With no effects yet, the add menu opens directly.
        if (editDataHandler.getEffectList().size() <= 0) {
            editMenuFragment.dispatchMenuSelect(R.id.btn_effects);
            editMenuFragment.setEffectsSelected(true);
        }
    }

    private boolean splitScene(String tip) {
        if (currentIndex < 0 || currentIndex >= sceneList.size()) {
            return false;
        }
        Scene scene = sceneList.get(currentIndex);
        final int[] time = getSceneRange(currentIndex);
        // The playhead must be more than 100 from both edges of the scene, so neither piece is
        // shorter than that.
        if (getCurrentPosition() - time[0] > 100 && time[1] - getCurrentPosition() > 100) {
            if (!TextUtils.isEmpty(tip)) {
                editDataHandler.saveStep(tip);
            }
            thumbLineGroup.setIndex(currentIndex);
            // Timeline time elapsed in the scene, converted to source seconds through the speed. A
            // scene starting at 4000 with the playhead at 6000 and speed 2 gives 4 seconds of
            // source.
            float progress = Utils.ms2s((getCurrentPosition() - time[0])) * scene.getAllMedia().get(0).getSpeed();
            Scene scene2 = scene.copy();
            MediaObject mediaObject1 = scene.getAllMedia().get(0);
            // The copy keeps the outgoing transition, so the first piece gets none and the cut
            // plays without one.
            scene.setTransition(null);
            MediaObject mediaObject2 = scene2.getAllMedia().get(0);
            // Images have no trim, so the length is split through the intrinsic duration. Videos
            // split the trim range at the same point.
            if (mediaObject1.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject1.setIntrinsicDuration(progress);
                mediaObject2.setIntrinsicDuration(Utils.ms2s((time[1] - time[0])) - progress);
            } else {
                mediaObject1.setTimeRange(mediaObject1.getTrimStart(), mediaObject1.getTrimStart() + progress);
                mediaObject2.setTimeRange(mediaObject2.getTrimStart() + progress, mediaObject2.getTrimEnd());
            }

            keyframeHandler.splitMediaAnimation(mediaObject1, mediaObject2);

            Object tag = scene.getTag();
            if (tag instanceof ExtSceneParam) {
                ExtSceneParam extSceneParam = (ExtSceneParam) tag;
                MediaObject background = scene.getBackground();
                float blurRatio = extSceneParam.getBgBlur();

                // A blurred background follows each piece's own trim range, so the second piece
                // gets a muted copy of it.
                if (blurRatio != -1 && background != null) {
                    background.setTimeRange(mediaObject1.getTrimStart(), mediaObject1.getTrimEnd());

                    ExtSceneParam extSceneParam2 = (ExtSceneParam) scene2.getTag();

                    if (extSceneParam2 == null) {
                        extSceneParam2 = new ExtSceneParam();
                        scene2.setTag(extSceneParam2);
                    }

                    extSceneParam2.setBgBlur(blurRatio);

                    MediaObject src = background.copy();
                    src.setTimeRange(mediaObject2.getTrimStart(), mediaObject2.getTrimEnd());
                    src.setAudioMute(true);
                    scene2.setBackground(src);
                }
            }

            Transition transition = scene2.getTransition();
            if (transition != null) {
                // A transition is capped at half the length of the now shorter scene it belongs
                // to.
                transition.setDuration(Math.min(transition.getDuration(), scene2.getDuration() / 2));
                scene2.setTransition(transition);
            }

            // The previous scene's transition leads into the first piece, which got shorter, so it
            // is capped as well.
            if (currentIndex > 0) {
                Scene preScene = sceneList.get(currentIndex - 1);
                transition = preScene.getTransition();
                if (transition != null) {
                    transition.setDuration(Math.min(transition.getDuration(), scene.getDuration() / 2));
                    preScene.setTransition(transition);
                }
            }

            sceneList.set(currentIndex, scene);
            sceneList.add(currentIndex + 1, scene2);
            thumbLineGroup.split(scene, scene2);
            onRefresh(true);
            setOperationType(1);

            return true;
        }
        onToast(getString(R.string.error_split_no));
        return false;
    }

    private void initVideoTag(MediaObject mediaObject, int index, ExtPicInfo extPicInfo) {
        // An existing tag is kept. A new one sets all three ranges to the current trim.
        if (mediaObject.getTag() == null) {
            mediaObject.setTag(new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                    mediaObject.getTrimStart(), mediaObject.getTrimEnd(), index, extPicInfo, 1));
        }
    }

    private void setMenuViewsEnabled(boolean enabled) {
        keyframeButton.setEnabled(enabled);
        copyButton.setEnabled(enabled);
        audioMenuView.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        // The expand button is hidden rather than disabled.
        expandButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void showFilterMenu() {
        editDataHandler.setEditType(7);
        editMenuFragment.onClickMenu(6);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_filter));
    }

    private void startPictureLoading(boolean seek) {
        if (seek) {
            thumbLineGroup.startLoadPictureSeek();
        } else {
            thumbLineGroup.startLoadPicture(2);
        }
    }

    /**
     * Returns null after showing an alert when the file cannot be opened, so callers must check.
     */
    private MediaObject createMediaObject(ImageItem imageItem) {
        MediaObject mediaObject = null;
        try {
            mediaObject = new MediaObject(this, imageItem.image.getDataPath());
        } catch (InvalidArgumentException e) {
            SysAlertDialog.showAutoHideDialog(this, null, getString(R.string.unsupport_video_o_photo), 0);
        }
        return mediaObject;
    }

    private static void captureDraftCover() {
        DraftManager.getInstance().captureCover();
    }

    @SuppressLint("InlinedApi")
    private void toggleFullScreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!isFullScreen) {
            // The play state is read before pausing so playback can resume after the layout
            // switch.
            boolean playing = isPlaying();
            isFullScreen = true;
            onVideoPause();
            // A scene or data edit in progress is left before the menus are hidden.
            if (editDataHandler.getEditType() != 0) {//若处于分镜编辑状态，需要退出
                if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (editMenuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                } else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
                    editMenuHandler.backToMenu();
                }
                exitSubMenu();
            }
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 0x00001000);
            }
            layoutParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
            $(R.id.titlebar_layout).setVisibility(View.GONE);
            $(R.id.rl_play).setVisibility(View.GONE);
            $(R.id.rl_menu).setVisibility(View.GONE);
            $(R.id.rl_menu2).setVisibility(View.GONE);
            $(R.id.fragment).setVisibility(View.GONE);
            $(R.id.hsv_menu).setVisibility(View.GONE);
            $(R.id.ll_full_screen).setVisibility(View.VISIBLE);
            timeText.setText(getTime(totalDuration));
            seekBar.setProgress((int) (seekBar.getMax() * (1f * getCurrentPosition() / totalDuration)));
            if (playing) {//若之前处于播放状态，则开始进行播放
                refreshView();
            }
        } else {
            isFullScreen = false;
            // Leaving full screen restores the left content margin and always pauses.
            layoutParams.setMargins(EditValueUtils.reservedWidth, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
            $(R.id.btnExport).setVisibility(View.VISIBLE);
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            $(R.id.titlebar_layout).setVisibility(View.VISIBLE);
            $(R.id.rl_play).setVisibility(View.VISIBLE);
            $(R.id.rl_menu).setVisibility(View.VISIBLE);
            $(R.id.rl_menu2).setVisibility(View.VISIBLE);
            $(R.id.fragment).setVisibility(View.VISIBLE);
            $(R.id.hsv_menu).setVisibility(View.VISIBLE);
            $(R.id.ll_full_screen).setVisibility(View.GONE);
            onVideoPause();
        }
        videoView.refresh();
    }

    /**
     * 调整数据时长
     *
     * @param next true 从当前位置截取到结束，false 从开始截取到当前位置
     */
    private void adjustDataTime(boolean next) {
        final TimeDataInfo<Object> data = dataGroupView.getCurrentData();
        if (data == null) {
            return;
        }
        //每次调节时长都更新下
        editDataHandler.refreshData(data.getType());

        int[] time;
        if (next) {
            // Trimming needs more than 100 left between the playhead and the far edge of the data
            // item.
            if (getCurrentPosition() >= data.getTimelineEnd() - 100) {
                return;
            }
            // judgmentCorrect returns start, end and the x coordinates of the item, corrected
            // against neighbouring items on the track.
            time = dataGroupView.judgmentCorrect(true, dataGroupView.getIndex(),
                    getCurrentPosition(), data.getTimelineEnd());
        } else {
            if (getCurrentPosition() < data.getTimelineStart() + 100) {
                return;
            }
            time = dataGroupView.judgmentCorrect(false, dataGroupView.getIndex(),
                    data.getTimelineStart(), getCurrentPosition());
        }
        data.setTimeLine(time[0], time[1]);
        // The vertical position comes from the track level. Level 2 with an item height of 40
        // spans 80..120.
        data.setShowRectF(time[2], data.getLevel() * EditValueUtils.itemHeight, time[3], (data.getLevel() + 1) * EditValueUtils.itemHeight);
        data.apply(false);
        setOperationType(data.getType());
        dataGroupView.invalidate();
        updateNavButtons(data, next);
        if (next) {
            // The toast shows when the correction moved the edge away from the playhead.
            if (data.getTimelineStart() > getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            // The playhead now sits on the new edge, so the same trim is disabled until the
            // position changes.
            ivDelete.setEnabled(false);
        } else {
            if (data.getTimelineEnd() < getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            ivPrevFrame.setEnabled(false);
        }
        if (data.getType() == 7) {
            onEditReady();
        }
    }

    /**
     * 保存草稿封面
     */
    final void saveDraftCover() {
        MediaCoverInfo coverInfo = editDataHandler.getCoverInfo();
        // The cover is captured only when it exists and has not been changed by the user, as a
        // priority 5 task on the draft manager.
        if (coverInfo != null && !coverInfo.isChange()) {
            DraftManager.getInstance().execute(new RunnablePriority(5, PadEditActivity::captureDraftCover));
        }
    }

    private void previewSceneAsync(float position, Scene scene) {
        // The snapshot is saved on a pool thread, not the UI thread.
        ThreadPoolUtils.executeEx(() -> saveSceneSnapshot(scene, position));
    }

    /**
     * Renders one frame of the given scene at pos into a temporary JPEG and reports the path to
     * the handler as message 25. The bitmap's shorter side equals the export minimum side. With a
     * minimum side of 720 and a 16:9 ratio the bitmap is 1280x720; with 9:16 it is 720x1280.
     */
    private void saveSceneSnapshot(final Scene tempScene,final float pos) {
        int minLength = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        float ratio = editDataHandler.getAspectRatio();
        if (ratio > 1) {
            minLength = (int) (ratio * minLength);
        }
        Bitmap bitmap = Bitmap.createBitmap(minLength, (int) (minLength / ratio), Bitmap.Config.ARGB_8888);

        // This local VirtualVideo shadows the field, so only tempScene is in it and the preview's
        // own VirtualVideo gets no new scene.
        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(tempScene);
        boolean result = virtualVideo.getSnapshot(this, pos,bitmap, true);
        virtualVideo.release();
        String filePath = null;
        // When the snapshot fails, no file is written and the message still goes out, with a null
        // path.
        if (result) {
            filePath = PathUtils.getTempFilePath("temp_ding_ge", "jpg");
            BitmapUtils.saveBitmapToFile(bitmap, filePath);
        }
        // The bitmap is recycled here, so the receiver of message 25 gets only the file path,
        // never the bitmap.
        bitmap.recycle();
        Message message = Message.obtain();
        message.what = 25;
        message.obj = filePath;
        Handler h = handler;
        if (h != null) {
            h.sendMessage(message);
        }
    }

    private void onKeyframeClick() {
        int editType = editDataHandler.getEditType();
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        // Edit types 3, 5, 1 and 4 each add a keyframe in their own way. Any other type does
        // nothing.
        if (editType == 3) {
            if (currentData != null) {
                editDragHandler.setEditing(false);
                // Type 30 data only gets operation 30 when its index still resolves to an item.
                // All other data types go to operation 31.
                if (currentData.getType() == 30) {
                    if (editDataHandler.getWordInfo(currentData.getIndex()) != null) {
                        setOperationType(30);
                    }
                } else {
                    setOperationType(31);
                }
            }
            // The timeline is redrawn only while the menu fragment is visible.
            if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                dataGroupView.invalidate();
            }
        } else if (editType == 5) {
            if (currentData != null && editDataHandler.getCollage(currentData.getIndex()) != null) {
                editMenuHandler.reloadPip();
            }
        } else if (editType == 1) {
            editDataHandler.saveStep(getString(R.string.edit_menu_keyframe), 1);
            updateKeyframe(false);
        } else if (editType == 4 && currentData != null) {
            editDataHandler.saveStep(getString(R.string.edit_menu_keyframe), currentData.getType());
            // Under edit type 4, the current data is assumed to hold a SoundInfo.
            SoundInfo soundInfo = (SoundInfo) currentData.getData();
            keyframeHandler.updateSoundMixPoints(soundInfo, false);
            onRefresh(false);
            dataGroupView.invalidate();
        }
    }

    /**
     * Adds one media as a new scene and rebuilds the preview. A build failure is only printed, and
     * playback is still toggled afterwards.
     */
    private void addMediaScene(MediaObject mediaObject) {
        playButton.getBackground().setAlpha(255);
        timeText2.setTextColor(this.getResources().getColor(R.color.pad_paly_color));
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        if (pipLayout.getVisibility() == View.VISIBLE) {
            updateCoverRect(scene);
        }
        refreshPreview(false, true);
        virtualVideo.addScene(scene);
        videoView.setPreviewAspectRatio(0.0f);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

        hideDragViews(View.GONE);
        togglePlay();
    }

    /**
     * 设置当前位置
     */
    final void seekAndScroll(int currentPosition) {
        seekTo(currentPosition);
        onProgress(currentPosition);
    }

    final void seekTo(int currentPosition) {
        // Clamps the position to 0..totalDuration in milliseconds before converting to seconds.
        // For example, -50 becomes 0.
        currentPosition = Math.max(0, Math.min(currentPosition, totalDuration));
        if (null != videoView) {
            videoView.seekTo(Utils.ms2s(currentPosition));
        }
        isLoading = false;
    }

    private void setPreview(boolean b) {
        this.hasSeekTarget = b;
        // Clearing the seek target also stops the drag handler's previewing state.
        if (!b) {//没有目标即取消
            editDragHandler.setPanelHide(false);
        }
    }

    /**
     * 停止
     */
    private void stop() {
        if (null == videoView) {
            return;
        }
        videoView.stop();
        playButton.setBackgroundResource(R.drawable.pad_btn_edit_play);
    }

    private boolean selectDoodleAtPosition(boolean doodle) {
        ArrayList<GraffitiInfo> graffitiInfos = editDataHandler.getGraffitiList();
        for (int i = graffitiInfos.size() - 1; i >= 0; i--) {
            GraffitiInfo graffitiInfo = graffitiInfos.get(i);
            // Doodles are matched by time only, not by touch position. Both ends of the time range
            // count as active.
            if (graffitiInfo.getStart() <= getCurrentPosition() && graffitiInfo.getEnd() >= getCurrentPosition()) {
                if (doodle) {
                    onClickMenu($(R.id.rb_doodle));
                }
                onVideoPause();

                dataGroupView.start(editDataHandler,null);
                dataGroupView.setSelectId(graffitiInfo.getId());
                return true;
            }
        }
        return false;
    }

    private void cancelDrag() {
        editDragHandler.clearSelection();
    }

    private void setMenuSelection(int index, int stat) {
        editMenuFragment.setMenuState(index, stat);
    }

    // Hit test on the ending caption shown at the end of the video
    private boolean hitTestCaption(float x, float y) {
        // The ending caption can only be hit during the last stretch of the timeline, as long as
        // the ending lasts. The ending duration is in seconds and totalDuration in milliseconds,
        // hence s2ms.
        if (editDataHandler.getEnding() != null && editDataHandler.getEndingText() != null && getCurrentPosition() >= totalDuration - Utils.s2ms(editDataHandler.getEnding().getDuration())) {
            WordInfo wordInfo = editDataHandler.getEndingText();
            RectF captionRectf = wordInfo.getCaptionObject().getCaptionDisplayRectF();
            Matrix matrix = new Matrix();
            // The caption rect is axis-aligned and unrotated. Rotating the touch point by the
            // negative caption angle around the rect centre undoes the caption's rotation before
            // the contains test.
            matrix.setRotate(-wordInfo.getRotateAngle(), captionRectf.centerX(), captionRectf.centerY());
            // Touch coordinates are normalised to 0..1 by the preview frame size, matching the
            // normalised caption rect.
            float[] pts = {x / previewFrame.getWidth(), y / previewFrame.getHeight()};
            matrix.mapPoints(pts);
            if (captionRectf.contains(pts[0], pts[1])) {
                onVideoPause();
                editDragHandler.selectByType(0, 14);
                return true;
            }
        }
        return false;
    }

    private void refreshCoverBitmap() {
        thumbLineGroup.freshCoverBitmap();
    }

    private void showPipMenu() {
        editDataHandler.setEditType(5);
        editMenuFragment.onClickMenu(4);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_pip));
        previewContainer.setVisibility(View.VISIBLE);
        // With no collages yet, the pip menu opens straight into the collage picker.
        if (editDataHandler.getCollageList().size() <= 0) {
            editMenuFragment.setNewPipSelected(true);
            pipLayout.setVisibility(View.VISIBLE);
            collageFragment.onShow();
        }
    }

    /**
     * Watermark rects are unrotated, so the normalised touch point is tested directly.
     */
    private boolean selectWatermarkAt(float x, float y, boolean doodle) {
        ArrayList<MOInfo> moInfos = editDataHandler.getMOInfoList();
        for (int i = moInfos.size() - 1; i >= 0; i--) {
            MOInfo moInfo = moInfos.get(i);
            if (moInfo.getStart() <= getCurrentPosition() && moInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = moInfo.getShowRectF();
                float[] pts = {x / previewFrame.getWidth(), y / previewFrame.getHeight()};
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_watermark));
                    }
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(moInfo.getId());
                    onVideoPause();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Message 24 is queued before the cover refresh runnable. Both go onto the same handler queue
     * without delay, so they run in that order.
     */
    private void refreshCoverLater() {
        handler.sendEmptyMessage(24);
        handler.post(this::refreshCoverBitmap);
    }

    private void showDoodleMenu() {
        editDataHandler.setEditType(16);
        editMenuFragment.onClickMenu(12);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_doodle));
    }

    private boolean selectCollageAt(float x, float y, boolean doodle) {
        ArrayList<CollageInfo> collageInfos = editDataHandler.getCollageList();
        for (int i = collageInfos.size() - 1; i >= 0; i--) {
            CollageInfo collageInfo = collageInfos.get(i);
            if (collageInfo.getStart() <= getCurrentPosition() && collageInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = collageInfo.getMediaObject().getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-collageInfo.getMediaObject().getAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});

                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_pip));
                    }

                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(collageInfo.getId());
                    return true;
                }
            }
        }
        return false;
    }

    private void runEditHelper(float ratio, int[] enSize) {
        editHelper.startPreview(this, editDataHandler, sceneList, ratio, enSize, videoSize, this::refreshCoverLater);
    }

    private void beginMenuEdit() {
        isProportionMode = true;
        editMenuHandler.showProportion();
    }

    /**
     * Stickers are tested first, then words, word templates and extended words. Each list is
     * walked from its end, so within a list the last entry wins where items overlap.
     */
    private boolean selectStickerOrTextAt(float x, float y, boolean doodle) {
        ArrayList<StickerInfo> stickerInfos = editDataHandler.getStickerList();
        for (int i = stickerInfos.size() - 1; i >= 0; i--) {
            StickerInfo stickerInfo = stickerInfos.get(i);
            if (stickerInfo.getStart() <= getCurrentPosition() && stickerInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = stickerInfo.getRectOriginal();
                Matrix matrix = new Matrix();
                matrix.setRotate(-stickerInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                // Sticker rects are tested with raw view coordinates truncated to int, unlike the
                // normalised coordinates used for the other kinds below.
                matrix.mapPoints(pts, new float[]{x, y});
                if (rectF.contains((int) pts[0], (int) pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_sticker));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(stickerInfo.getId());
                    return true;
                }
            }
        }
        ArrayList<WordInfo> wordInfos = editDataHandler.getWordInfoList();
        for (int i = wordInfos.size() - 1; i >= 0; i--) {
            WordInfo wordInfo = wordInfos.get(i);
            if (wordInfo.getStart() <= getCurrentPosition() && wordInfo.getEnd() >= getCurrentPosition()) {
                // A caption that is currently being edited is skipped and cannot be selected by
                // touch.
                if (wordInfo.getCaptionObject().isEdit()) {
                    continue;
                }
                RectF rectF = wordInfo.getCaptionObject().getCaptionDisplayRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-wordInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_texts));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(wordInfo.getId());
                    return true;
                }
            }
        }
        ArrayList<WordTemplateInfo> wordTemplateInfos = editDataHandler.getWordTemplateList();
        for (int i = wordTemplateInfos.size() - 1; i >= 0; i--) {
            WordTemplateInfo wordTemplateInfo = wordTemplateInfos.get(i);
            if (wordTemplateInfo.getStart() <= getCurrentPosition() && wordTemplateInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = wordTemplateInfo.getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-wordTemplateInfo.getAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_texts));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(wordTemplateInfo.getId());
                    return true;
                }
            }
        }
        ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
        for (int i = wordInfoExts.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfoExt = wordInfoExts.get(i);
            if (wordInfoExt.getStart() <= getCurrentPosition() && wordInfoExt.getEnd() >= getCurrentPosition()) {
                RectF rectF = wordInfoExt.getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-wordInfoExt.getAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_texts));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(wordInfoExt.getId());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 应用比例
     */
    private void applyProportion(int ratioWidth, int ratioHeight, boolean keepScene) {
        int[] enSize = new int[]{ratioWidth, ratioHeight};
        int[] size = new int[]{previewContainer.getWidth(), previewContainer.getHeight()};
        ProportionFragmentModel helper = new ProportionFragmentModel();
        for (int index = 0, count = sceneList.size(); index < count; index++) {
            helper.fitScene(this, sceneList.get(index), enSize, size);
        }
        // Aspect ratio of the chosen proportion. For example, 16 by 9 gives about 1.778.
        final float ratio = enSize[0] * 1.0f / enSize[1];
        Utils.changeProportion(ratio, size, videoSize, editDataHandler, virtualVideo, videoView, () -> runEditHelper(ratio, size));
        if (keepScene) {
            // Only the first media of the current scene is reset. Its animations are cleared, and
            // an empty show rect falls back to the default rect for the container size.
            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
            mediaObject.setAnimationList_2(null);
            thumbLineGroup.refresh();
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty()) {
                rectF.set(MediaAnimHandler.buildPreviewRect(mediaObject, previewContainer.getWidth(), previewContainer.getHeight()));
            }
            mediaObject.setShowPointFs(new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top), new PointF(rectF.left, rectF.bottom), new PointF(rectF.right, rectF.bottom));
            mediaObject.refresh();
            getEditor().refresh();
            // Point mode is on when the first media is positioned by corner points rather than by
            // a rect.
            editMenuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
        }
    }

    private void resetMediaTransform() {
        int operation = editDataHandler.getEditType();
        if (operation == 1 || operation == 8) {
            // Guards against an index outside the scene list before reading the scene's first
            // media.
            if (currentIndex >= 0 && currentIndex < sceneList.size()) {
                saveOperationStep(getString(R.string.reset), 36);
                MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
                int viewW = previewContainer.getWidth();
                int viewH = previewContainer.getHeight();
                if (mediaObject.isShowByRectF()) {
                    VideoOb videoOb = (VideoOb) mediaObject.getTag();
                    if (null != videoOb) {
                        AnimInfo animInfo = videoOb.getAnimInfo();
                        MediaAnimParam animParam = videoOb.getAnimParam();
                        List<AnimationGroup> animationGroupList = mediaObject.getAnimGroupList();
                        if (null != animInfo && null != animParam && null != animationGroupList && animationGroupList.size() >= 1) {
                            Utils.resetMediaAnim(this, mediaObject, animParam, editDataHandler.getAspectRatio());
                        }
                    }
                    RectF rect = new RectF();
                    RectF rectF = mediaObject.getClipRectF();
                    float mediaRatio;
                    // A non-empty clip rect gives the cropped aspect ratio. Without one, the
                    // media's full width and height are used.
                    if ((null == rectF || rectF.isEmpty())) {
                        mediaRatio = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
                    } else {
                        mediaRatio = rectF.width() / rectF.height();

                    }

                    float canvasRatio = editDataHandler.getAspectRatio();
                    // Fits the media inside the canvas, centred. Media wider than the canvas spans
                    // the full width. For 16:9 media on a 1:1 canvas, vw = 0.5625 and the rect
                    // runs from 0.21875 to 0.78125 vertically.
                    if (mediaRatio > canvasRatio) {
                        float vw = canvasRatio / mediaRatio;

                        rect.set(0, (1 - vw) / 2, 1f, (vw + 1) / 2);
                    } else {
                        // For narrower media the height is full. For 9:16 media on a 16:9 canvas,
                        // vh is about 0.316, so the rect runs from about 0.342 to 0.658
                        // horizontally.
                        float vh = mediaRatio / canvasRatio;
                        rect.set((1 - vh) / 2, 0, (vh + 1) / 2, 1f);
                    }
                    mediaObject.setShowAngle(0);
                    mediaObject.setShowRectF(rect);
                    mediaObject.refresh();
                    Object tag = sceneList.get(currentIndex).getTag();
                    ExtSceneParam param = null;
                    // A scene tag that is not an ExtSceneParam is replaced, so the reset rect and
                    // angle are always stored on the scene.
                    if (!(tag instanceof ExtSceneParam)) {
                        param = new ExtSceneParam();
                        sceneList.get(currentIndex).setTag(param);
                    } else {
                        param = (ExtSceneParam) tag;
                    }
                    param.setAngle(0);
                    param.setMediaShowRectF(rect);
                    // The drag view works in container pixels, so the normalised rect is scaled by
                    // the container size.
                    rectF = new RectF(rect.left * viewW, rect.top * viewH, rect.right * viewW, rect.bottom * viewH);
                    dragMediaView.setData(rectF, 0.0f);
                } else {
                    mediaObject.setShowAngle(0);
                    // Point mode resets to the full-frame corners in the order lt, rt, lb, rb. The
                    // drag view below takes them clockwise as lt, rt, rb, lb.
                    mediaObject.setShowPointFs(new PointF(0, 0), new PointF(1, 0), new PointF(0, 1), new PointF(1, 1));
                    ArrayList<PointF> pointFS = new ArrayList<>();
                    pointFS.add(new PointF(mediaObject.getLt().x * viewW, mediaObject.getLt().y * viewH));
                    pointFS.add(new PointF(mediaObject.getRt().x * viewW, mediaObject.getRt().y * viewH));
                    pointFS.add(new PointF(mediaObject.getRb().x * viewW, mediaObject.getRb().y * viewH));
                    pointFS.add(new PointF(mediaObject.getLb().x * viewW, mediaObject.getLb().y * viewH));
                    dragMediaView.setData(pointFS, 0.0f);
                }
                updateKeyframe(true);
                setOperationType(1);
            }
        } else {
            editMenuHandler.clearPipCrop();
            editDragHandler.clearSelection();
        }
    }

    /**
     * Hiding the background shows the export button again but leaves the template button as it is.
     */
    private void setSettingBgVisible(boolean visisble) {
        if (visisble) {
            $(R.id.setting_bg).setVisibility(View.VISIBLE);
            $(R.id.setting_bg).setEnabled(false);
            $(R.id.btnExport).setVisibility(View.GONE);
            $(R.id.btnTemplate).setVisibility(View.GONE);
        } else {
            $(R.id.setting_bg).setVisibility(View.GONE);
            $(R.id.setting_bg).setEnabled(true);
            $(R.id.btnExport).setVisibility(View.VISIBLE);
        }
    }

    private void dispatchPendingAction(Scene scene, String path, int mediaType) {
        // Type 3 uses only the path: a null one (取消) takes the cover back to the video frame when
        // it has no picture yet. The other types use only the scene, and nothing when both are null.
        if (mediaType == 3) {
            coverFragment.setCover(path);
        } else if (scene != null || path != null) {
            if (mediaType == 1) {
                applyPipCropScene(scene);
            } else if (mediaType == 2) {
                applyCropScene(scene);
            } else if (mediaType == 4) {
                editMenuHandler.updateWatermarkScene(scene);
            }
        }

    }

    private void splitCurrentItem() {
        int operationType = editDataHandler.getEditType();
        if (operationType == 5) {
            editMenuHandler.splitPip();
        } else if (operationType == 1) {
            // This local shadows the currentIndex field. The thumbnail line's index is made the
            // selection before the validity check.
            final int currentIndex = thumbLineGroup.getIndex();
            setSelectedIndex(currentIndex);
            if (!isCurrentIndexInvalid()) {
                splitScene(getString(R.string.edit_menu_split));
            }
        } else {
            TimeDataInfo<Object> timeDataInfo = dataGroupView.getCurrentData();
            if (timeDataInfo != null) {
                int start = timeDataInfo.getTimelineStart();
                int end = timeDataInfo.getTimelineEnd();
                boolean canSplit = true;
                // A split needs at least 100 ms on both sides of the playhead. For an item
                // spanning 1000 to 5000 ms, a playhead at 1050 or 4950 is refused.
                if (end - getCurrentPosition() < 100 || getCurrentPosition() - start < 100) {
                    canSplit = false;
                }
                if (canSplit) {
                    editDragHandler.clearSelection();
                    saveOperationStep(getString(R.string.edit_menu_split), timeDataInfo.getType());
                    // split() returns whether it reloads data itself. Only when it does not is
                    // flushEditData called.
                    boolean loadData = timeDataInfo.split();
                    if (timeDataInfo.getType() == 32 || timeDataInfo.getType() == 33 || timeDataInfo.getType() == 34 || timeDataInfo.getType() == 300) {
                        editMenuHandler.refreshAudioFragment();
                    }
                    if (!loadData) {
                        refreshEditData();
                    }
                } else {
                    onToast(getString(R.string.error_split_no));
                }
            }
        }

    }

    /**
     * The menu view follows enabled only for edit type 1. Every type other than 1, 3, 4 and 5
     * disables the menu views regardless of enabled.
     */
    private void setMenuEnabled(boolean enabled) {
        int currentType = editDataHandler.getEditType();
        if (currentType == 1) {
            keyframeButton.setEnabled(enabled);
        }
        if (currentType != 1 && currentType != 3 && currentType != 5 && currentType != 4) {
            setMenuViewsEnabled(false);
        }
    }

    /**
     * commitAllowingStateLoss avoids an exception when the activity's state has already been
     * saved. The pending result is applied 150 ms later rather than right after the commit.
     */
    private void closeFragmentThenDispatch(int mediaType, Scene tempScene, String filePath) {
        getSupportFragmentManager().beginTransaction()
                .remove(cropFragment)
                .commitAllowingStateLoss();
        cropFragment = null;
        cropStub.setVisibility(View.GONE);
        this.handler.postDelayed(() -> {
            dispatchPendingAction(tempScene, filePath, mediaType);
        }, 150);
    }

    //endregion

    // ==================== Lifecycle ====================

    @Override
    protected void onPermissionGranted() {
        init();
    }

    private void showStickerMenu() {
        // Does nothing until all three views and handlers exist.
        if (previewContainer == null || editDataHandler == null || editMenuHandler == null) {
            return;
        }
        previewContainer.setVisibility(View.VISIBLE);
        editDataHandler.setEditMode(3);

        editMenuFragment = editMenuHandler.getEditMenuFragment();

        editMenuFragment.onClickMenu(3);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.text_sticker));
    }

    // ==================== Timeline / Scene state ====================

    public void resetPlaybackRange() {
        if (videoView == null) {
            return;
        }

        int duration = Utils.s2ms(videoView.getDuration());
        // A duration of 0 means the player has nothing loaded yet. An unchanged duration needs no
        // resize, so both cases leave the timeline untouched.
        if (duration == 0 || duration == totalDuration) {
            return;
        }

        totalDuration = duration;
        editDataHandler.setDuration(duration);

        if (editDataHandler.getEnding() != null) {
            WordInfo info = editDataHandler.getEndingText();
            if (info != null) {
                // This keeps the ending word pinned to the last endingDuration of the new length.
                // For example, a 20000 ms timeline with a 2 s ending gives the range 18000–20000.
                info.setTimelineRange(totalDuration - Utils.s2ms(EditValueUtils.ENDING_DURATION), totalDuration, true);
            }
        }

        resizeTimeline(totalDuration);
        // The playhead is clamped to [0, totalDuration] so the time label never shows a value past
        // the end after the timeline shrinks.
        int progress = Math.max(0, Math.min(getCurrentPosition(), totalDuration));
        String timeText = getTime(progress) + "/" + getTime(totalDuration);
        timeText2.setText(timeText);
    }

    @Override
    public void resetEditor() {
        int editMode = editDataHandler.getEditMode();

        if (dataGroupView != null && dataGroupLayout.getVisibility() == View.VISIBLE) {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo != null) {
                Object data = dataInfo.getData();
                if (data instanceof CollageInfo) {
                    EditKeyframeHandler.trimMediaAnimation(((CollageInfo) data).getMediaObject());
                } else if (data instanceof StickerInfo) {
                    EditKeyframeHandler.trimStickerAnimations((StickerInfo) data);
                } else if (data instanceof WordInfo) {
                    EditKeyframeHandler.trimWordAnimations((WordInfo) data);
                } else if (data instanceof SoundInfo) {
                    EditKeyframeHandler.trimSoundMixPoints((SoundInfo) data);
                } else if (data instanceof WordInfoExt) {
                    EditKeyframeHandler.trimWordExtAnimations((WordInfoExt) data);
                } else if (data instanceof WordTemplateInfo) {
                    EditKeyframeHandler.trimWordTemplateAnimations((WordTemplateInfo) data);
                }
            }
            dataGroupView.invalidate();
            if (dataInfo != null) {
                // The same item is selected again after the redraw so the selection survives the
                // keyframe refresh.
                dataGroupView.setSelectId(dataInfo.getId());
            }
        } else if (editMode == 1) {
            // With no data group showing, only scene keyframes in mode 1 are refreshed.
            refreshKeyframes(true);
            thumbLineGroup.zoomChange();
        }
    }

    // ==================== Utility methods ====================

    public int getCurrentIndex() {
        // The cached index is reused for up to 200 ms. It is recomputed from the playhead when it
        // falls outside sceneList or is older than that, so a burst of calls does only one lookup.
        if (currentIndex < 0 || currentIndex >= sceneList.size() || System.currentTimeMillis() - currentTimeMs > 200) {
            int idx = getSceneIndexAt(getCurrentPosition());
            currentTimeMs = System.currentTimeMillis();
            setSelectedIndex(idx);
        }
        return currentIndex;
    }

    @Override
    public boolean isCanAdd(int duration) {
        // Negative positions count as 0.
        int currentPosition = Math.max(duration, 0);
        int allDuration = totalDuration - editDataHandler.getEndingDuration();
        // The tail where nothing may be added is 1/20 of the length without the ending, capped at
        // 500 ms. For example, 60000 ms gives 3000, capped to 500, so adding fails after 59500;
        // 4000 ms gives 200, so adding fails after 3800.
        int threshold = Math.min(allDuration / 20, 500);
        if (currentPosition > allDuration - threshold) {
            onToast(R.string.add_failed);
            return false;
        }
        return true;
    }

    @Override
    public int getSceneNum() {
        return sceneList.size();
    }

    // ==================== ILoading interface ====================

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The shared loading dialog is cancelled as well, so either kind of loading indicator
        // closes.
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void showLoading(String string) {
        // The dialog is created once and reused. It cannot be dismissed by back or outside
        // touches, only by hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(string);
    }

    // ==================== IStateCallBack interface ====================

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public boolean applyEffect(EffectInfo info, String effectPath, boolean showLoading) {
        onVideoPause();
        if (showLoading) {
            // An earlier effect preview is still active, so the playhead goes back to where that
            // preview started before a new one begins.
            if (hasPendingScroll || hasSeekTarget) {
                seekAndScroll(pendingScrollPosition);
                hasPendingScroll = false;
                setPreview(false);
            }

            if (virtualVideo != null) {
                virtualVideo.clearEffects(videoView);
                ArrayList<EffectInfo> effectInfoList = editDataHandler.getEffectList();
                if (info != null) {
                    effectInfoList.add(info);
                }
                DataManager.loadEffects(virtualVideo, effectInfoList);
                virtualVideo.updateEffects(videoView);
            }

            // Preview the effect for three seconds from the current position
            pendingScrollPosition = getCurrentPosition();
            setPreview(true);
            // The preview window is three seconds from the current position. For example, from
            // 12000 ms the preview ends at 15000.
            previewEndTime = pendingScrollPosition + 3000;
            hasPendingScroll = true;
            seekAndScroll(pendingScrollPosition);
            refreshView();
            return true;
        } else {
            if (info == null) {
                if (virtualVideo != null) {
                    virtualVideo.clearEffects(videoView);
                    ArrayList<EffectInfo> effectInfoList = editDataHandler.getEffectList();
                    if (effectInfoList != null && effectInfoList.size() > 0) {
                        DataManager.loadEffects(virtualVideo, effectInfoList);
                    }
                    virtualVideo.updateEffects(videoView);
                }
                return true;
            } else {
                effectInfo = info;
                int mode = editDataHandler.getEditMode();
                if (mode == 1) {
                    if (currentIndex >= 0 && currentIndex < sceneList.size()) {
                        Scene scene = getCurrentScene();
                        int[] range = getSceneRange(currentIndex);
                        // Freezing needs more than 500 ms of the scene on both sides of the
                        // playhead. For example, in a scene spanning 4000–6000, only positions
                        // strictly between 4500 and 5500 pass.
                        if (scene.getDuration() > 1 && getCurrentPosition() - range[0] > 500
                                && range[1] - getCurrentPosition() > 500) {

                            thumbLineGroup.setIndex(currentIndex);
                            if (TextUtils.isEmpty(effectPath)) {
                                showLoading();
                                // The offset is measured from the scene's own start, in seconds.
                                // The scene is passed as copy() rather than the entry held in
                                // sceneList.
                                previewSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]),
                                        sceneList.get(currentIndex).copy());
                                return true;
                            }
                            // With a path supplied, the work is handed to the handler as message
                            // 25 carrying that path, instead of previewing the scene here.
                            Message message = Message.obtain();
                            message.what = 25;
                            message.obj = effectPath;
                            handler.sendMessage(message);
                            return true;
                        }
                        onToast(getString(R.string.error_freeze_no));
                    }
                    // This is reached when the index is out of range or the playhead is too close
                    // to a scene edge, and reports that nothing was applied.
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public void onTimeChanged(int type) {
        dataGroupView.setSelectId(type);

        if (editDataHandler.getEditMode() == 5) {
            TimeDataInfo<Object> dataInfo2 = dataGroupView.getCurrentData();
            if (dataInfo2 != null) {
                editMenuHandler.refreshPipLevel(dataInfo2.getIndex());
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (index == -1) {
            dataGroupView.setSelectIndex(-1);
            timeLineView.setIndex(-1);
            editDragHandler.clearSelection();
            editMenuFragment.resetSelections();
        } else {
            int type = dataGroupView.setSelectIndex(index);
            int editMode = editDataHandler.getEditMode();
            if (type != -1) {
                TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
                if (dataInfo == null) {
                    return;
                }
                // Modes 4 and 5 never show the side data panels.
                if (editMode != 4) {
                    if (editMode != 5) {
                        // Show the panel on the side of the item's midpoint relative to the playhead
                        if ((dataInfo.getTimelineEnd() - dataInfo.getTimelineStart()) / 2
                                + dataInfo.getTimelineStart() >= getCurrentPosition()) {
                            dataLayoutA.setVisibility(View.VISIBLE);
                            isDataOnLeft = true;
                            dataGroupView.setMove(true, false);
                            dataLayoutB.setVisibility(View.GONE);
                        } else {
                            isDataOnLeft = false;
                            dataLayoutA.setVisibility(View.GONE);
                            dataLayoutB.setVisibility(View.VISIBLE);
                            dataGroupView.setMove(false, true);
                        }
                        updateNavButtons(dataInfo, isDataOnLeft);
                    }
                }
                // These casts rely on modes 3002 and 3001 only ever selecting WordInfoExt and
                // WordTemplateInfo data.
                if (editMode == 3002) {
                    WordInfoExt tp = (WordInfoExt) dataInfo.getData();
                    editMenuFragment.updateBindingText(tp.isBindScene());
                } else if (editMode == 3001) {
                    WordTemplateInfo tp = (WordTemplateInfo) dataInfo.getData();
                    editMenuFragment.updateSecondBindingText(tp.isBindScene());
                } else if (editMode == 3) {
                    editDragHandler.selectByType(dataInfo.getIndex(), dataInfo.getType());
                } else if (editMode == 7) {
                    deleteButton.setEnabled(true);
                    copyButton.setEnabled(true);
                    audioMenuView.setEnabled(true);
                } else if (editMode == 9) {
                    editDragHandler.selectByType(dataInfo.getIndex(), editMode);
                } else {
                    editDragHandler.selectByType(dataInfo.getIndex(), editMode);
                }
            }
        }
    }

    // ==================== Track / Media selection ====================

    /**
     * The effects (and the filter layers, onto the clips) are put into the video again from the
     * edit data.
     */
    @Override
    public void onEditReady() {
        if (virtualVideo != null) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> effectInfos = editDataHandler.getEffectList();
            if (effectInfos != null && effectInfos.size() > 0) {
                DataManager.loadEffects(virtualVideo, effectInfos);
            }
            DataManager.loadFilters(virtualVideo, editDataHandler);
            virtualVideo.updateEffects(videoView);
        }
    }

    @Override
    public void onTrackerUpdate() {
        if (editMenuHandler != null) {
            editMenuHandler.refreshTrack();
        }
    }

    @Override
    public int selectItem(ImageItem mediaInfo, boolean z) {
        MediaObject mObject = createMediaObject(mediaInfo);
        if (mObject == null) {
            // Returns 2 when no media object can be built from the item, and 0 once a scene has
            // been appended and the preview rebuilt.
            return 2;
        }

        MediaObject object = resolveMedia(mObject);

        Scene scene = VirtualVideo.createScene();
        scene.addMedia(object);
        sceneList.add(scene);
        refreshPreview(false, false);
        return 0;
    }

    public void refreshPreview(boolean scene, boolean isShowLoading) {
        // The prepared flag is cleared before any reload so that nothing acts on the old build
        // while the new one loads.
        isPrepared = false;
        if (virtualVideo == null) {
            virtualVideo = new VirtualVideo();
        }

        // The scene path keeps the player as it is and only reloads preview data and music. The
        // other path resets both the player and the virtual video and rebuilds them.
        if (scene) {
            onVideoPause();
            DataManager.loadPreview(virtualVideo, editDataHandler, 2, false);
            virtualVideo.updateMusic(videoView);// Load background music / sound effects
            hideLoading();
        } else {
            if (videoView == null) {
                hideLoading();
                return;
            }
            videoView.reset();
            virtualVideo.reset();
            videoView.setBackgroundColor(getResources().getColor(R.color.pad_bg_color));

            applyPreviewAspectRatio();

            // When isShowLoading is true, the player is reset here but not rebuilt.
            if (!isShowLoading) {
                addDataSource(virtualVideo, false);
                try {
                    virtualVideo.build(videoView);
                } catch (InvalidStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clickView(View view) {
        if (cropFragment != null) {
            cropFragment.clickView(view);
        }
    }

    @Override
    public void onImageTouch(ImageItem imageItem, MotionEvent motionEvent, int[] iArr) {
        thumbLineGroup.setTips(false);
        dragLibraryView.setVisibility(View.VISIBLE);
        dragLibraryView.setItem(imageItem, iArr);
        // The PiP outline is drawn only when at least one scene already exists.
        if (sceneList.size() > 0) {
            dragLibraryView.setDrawPip(true);
        }
        dragLibraryView.dispatchTouchEvent(motionEvent);
    }

    @Override
    public EditDragHandler getDragHandler() {
        return editDragHandler;
    }

    @Override
    public void onMOChanged(int id) {
        // The changed item is redrawn on the timeline and stays selected.
        invalidateTimeline(false);
        onSelectId(id);
    }

    // ==================== Playback state ====================

    public void onSelectId(int id) {
        if (dataGroupLayout != null && dataGroupLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.setSelectId(id, false);
        }
    }

    @Override
    public String getTime(int progress) {
        return DateTimeUtils.formatTime(progress, true, true);
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void stopPreview() {
        thumbLineGroup.setMute(editDataHandler.isMute());
    }

    @Override
    public void onImageSelected(ImageItem mediaInfo, boolean isSdk) {
        $(R.id.tv_promptss).setVisibility(View.GONE);
        selectFromSdk = isSdk;
        ArrayList<MediaObject> list = new ArrayList<>();
        MediaObject object = createMediaObject(mediaInfo);
        if (object != null) {
            if (isSdk) {
                addMediaScene(object);
                return;
            }

            int editMode = editDataHandler.getEditMode();

            if (isMenuLocked) {
                // A replacing video must last at least cropMode ms. For example, with cropMode
                // 3000, a 2.5 s clip is rejected with a prompt.
                if (cropMode > 0 && object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                        && object.getDuration() < Utils.ms2s(cropMode)) {
                    float time = Utils.ms2s(cropMode);
                    onToast(getString(R.string.media_time_prompt, time));
                    return;
                }
                // The scroll position is captured before the rebuild and restored afterwards with
                // seekTo, converted to seconds.
                int progress = thumbScrollView.getProgress();

                if (editMode == 5) {
                    replacePipMedia(object);
                    editMenuFragment.resetPipMenuState();
                } else if (editMode == 1) {
                    replaceMedia(object);
                }
                // Replace mode is one-shot. The lock and the required length are cleared once a
                // single item has replaced the media.
                isMenuLocked = false;
                cropMode = 0;
                pipLayout.setVisibility(View.GONE);
                refreshPreview(false, false);
                videoView.seekTo(Utils.ms2s(progress));
                return;
            }

            if (pipLayout.getVisibility() != View.VISIBLE && editMode != 5) {
                // The first media goes through loadMediaObject. Later ones are appended to the
                // existing scenes.
                if (sceneList.size() < 1) {
                    loadMediaObject(object);
                } else {
                    list.add(object);
                    addMediaObjects(list, null);
                    if (editMenuFragment == null) {
                        editMenuFragment = editMenuHandler.getEditMenuFragment();
                    }
                    editMenuFragment.refreshMenuState();
                }
            } else {
                restoreEditMenu();
                int progress = thumbScrollView.getProgress();
                if (editMenuFragment == null) {
                    editMenuFragment = editMenuHandler.getEditMenuFragment();
                }
                editMenuFragment.resetSelections();
                if (editMode == 5) {
                    ((HorizontalEditMenuView) $(R.id.rb_pip)).setBackground(false);
                    addPipObject(object, progress);
                } else if (editMode == 4) {
                    addAudioFromMedia(object);
                } else if (editMode == 8
                        || editMode == 1) {
                    editMenuHandler.setMediaPath(object.getMediaPath());
                } else if (editMode == 13) {
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    showCropFragment(3, scene, false);
                } else if (editMode == 10) {
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    showCropFragment(4, scene, false);
                }
                pipLayout.setVisibility(View.GONE);
                refreshPreview(false, false);
                videoView.seekTo(Utils.ms2s(progress));
            }
        }
    }

    @Override
    public FrameLayout getContainer() {
        return previewContainer;
    }

    // ==================== Menu state management ====================

    @Override
    public void setSeekEnabled(boolean enable) {
        // Leaving a sub-menu stops the pending data reload, as in the phone editor.
        editDataHandler.setNeedReload(false);
        if (editMenuFragment == null) {
            editMenuFragment = editMenuHandler.getEditMenuFragment();
        }
        editMenuFragment.resetSelections();

        GlideCacheUtil.getInstance().clearMemory(this);

        hideMenuFragment(false);
        int editMode = editDataHandler.getEditMode();

        if (editMode == 7) {
            dataGroupView.setSelectIndex(-1);
        } else if (editMode == 11) {
            // Mode 11 returns to the mode saved in editIndex. The saved value is then reset to 0.
            editDataHandler.setEditMode(editIndex);
            editIndex = 0;
            onVideoPause();
            seekAndScroll(pendingScrollPosition);
            setSelectedIndex(-1);
            thumbLineGroup.setIndex(currentIndex);
        } else if (editMode == 10) {
            editDataHandler.setEditMode(9);
        } else if (editMode == 6) {
            if (enable) {
                onRefresh(true);
            } else {
                onEditReady();
            }
            dataGroupView.getCurrentData();
            invalidateTimeline(true);
        } else if (editMode == 5) {
            int dataIndex = dataGroupView.getIndex();
            updateProgress(getCurrentPosition());
            editMenuHandler.refreshPipLevel(dataIndex);
            invalidateTimeline(true);
            dataGroupView.setIndex(dataIndex);
            if (editMenuFragment != null) {
                editMenuFragment.refreshMenuState();
            }
            editMenuFragment.updateVolumeDisplay();
        } else if (editMode == 3) {
            if (enable) {
                bottomIcon.setVisibility(View.VISIBLE);
                // Removing any queued 32 first means repeated calls restart the 1500 ms delay
                // instead of stacking messages.
                handler.removeMessages(32);
                handler.sendEmptyMessageDelayed(32, 1500);
            }
            invalidateTimeline(true);
            editMenuFragment.switchToDefaultMenu();
            editDragHandler.clearSelection();
        } else if (editMode == 9) {
            invalidateTimeline(true);
            editMenuFragment.switchToDefaultMenu();
        } else if (editMode == 4) {
            dataGroupView.invalidate();
            onRefresh(false);
        } else if (editMode == 1) {
            toggleAnimPreview(true);
            dispatchPosition(getCurrentPosition());
            editMenuFragment.switchToDefaultMenu();
        } else if (editMode == 300) {
            invalidateTimeline(true);
            editMenuFragment.switchToDefaultMenu();
        }
        // The mode is read again because the branches above may have switched it, for example from
        // 11 back to editIndex or from 10 to 9.
        int groupMode = editDataHandler.getEditMode();
        if (groupMode != 8) {
            thumbLineGroup.setHideHandle(false);
        }
        // Menu views stay enabled only for modes 1, 8, 5 and 4.
        if (groupMode != 1
                && groupMode != 8
                && groupMode != 5
                && groupMode != 4) {
            setMenuViewsEnabled(false);
        }

        if (groupMode == 1) {
            if (editMenuFragment != null) {
                editMenuFragment.refreshMenuState();
            }
            updateTimelineMode(EditValueUtils.thumbHeight, 0);
        }
        // Forces a redraw after the mode change even when playback is paused.
        videoView.refresh();

        setOperationType(groupMode);
        setMenuEnabled(true);
        dataLayoutA.setVisibility(View.GONE);
        dataLayoutB.setVisibility(View.GONE);
    }

    // ==================== Video playback callbacks ====================

    @Override
    public Scene getCurrentScene() {
        int index = getCurrentIndex();
        // getCurrentIndex may refresh currentIndex from the playhead before the lookup.
        return sceneList.get(index);
    }

    /**
     * Returns the timeline range of the scene at the current index.
     */
    @Override
    public int[] getIndexTime() {
        return getSceneRange(currentIndex);
    }

    @Override
    public void refreshView() {
        // A playhead within 100 ms of the end restarts from 0, so pressing play at the end replays
        // instead of stopping at once.
        if (Math.abs(getCurrentPosition() - totalDuration) < 100) {
            seekAndScroll(0);
        }

        videoView.start();
        playButton.setBackgroundResource(R.drawable.pad_btn_edit_pause);
        if (isFullScreen) {
            fullPlayButton.setImageResource(R.drawable.pad_btn_edit_pause);
        }
        // Listeners are told about the play state only after the player and the buttons have been
        // updated.
        notifyPlayState();
    }

    @Override
    public float getPreviewAsp() {
        return editDataHandler.getAspectRatio();
    }

    @Override
    public VirtualVideoView getEditor() {
        return videoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    @Override
    public int getCurrentPosition() {
        // Reports 0 until the player view exists.
        return videoView != null ? Utils.s2ms(videoView.getCurrentPosition()) : 0;
    }

    @Override
    public int getDuration() {
        return totalDuration;
    }

    // ==================== Player state callbacks ====================

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the drag library view is showing, every touch goes only to it and is consumed, so
        // nothing underneath reacts mid-drag.
        if (dragLibraryView.getVisibility() == View.VISIBLE) {
            dragLibraryView.onTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateEffect(EffectInfo effectInfo, String compileInfo, int progress) {
        // An earlier timed preview is undone first: playback pauses and the playhead returns to
        // where that preview started.
        if (hasSeekTarget) {
            onVideoPause();
            seekAndScroll(pendingScrollPosition);
            setPreview(false);
        }
        // A negative progress leaves the effects unchanged, apart from ending any earlier preview.
        if (progress < 0) {
            return;
        }

        if (effectInfo == null) {
            seekAndScroll(progress);
            if (TextUtils.isEmpty(compileInfo)) {
                showLoading();
                setSelectedIndex(getCurrentIndex());
                int[] range = getSceneRange(currentIndex);
                previewSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]),
                        sceneList.get(currentIndex).copy());
            } else {
                Message message = Message.obtain();
                message.what = 25;
                message.obj = compileInfo;
                handler.sendMessage(message);
            }
        } else if (effectInfo.getFilterId() == -1) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> effects = editDataHandler.getEffectList();
            effects.add(effectInfo);
            DataManager.loadEffects(virtualVideo, effects);
            virtualVideo.updateEffects(videoView);
        } else {
            // The preview lasts as long as the effect, at least 1000 ms, starting from the current
            // position. For example, a 0.4 s effect gives 400, raised to 1000, so from 5000 it
            // ends at 6000.
            previewEndTime = Utils.s2ms(effectInfo.getEndTime() - effectInfo.getStartTime());
            previewEndTime = Math.max(1000, previewEndTime);
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> effects = editDataHandler.getEffectList();
            effects.add(effectInfo);
            DataManager.loadEffects(virtualVideo, effects);
            virtualVideo.updateEffects(videoView);
            setPreview(true);
            pendingScrollPosition = getCurrentPosition();
            hasPendingScroll = true;
            previewEndTime = previewEndTime + pendingScrollPosition;
            refreshView();
        }
    }

    // ==================== Menu management ====================

    @Override
    public List<CollageInfo> getCollageInfoList() {
        return editDataHandler.getCollageList();
    }

    // ==================== Activity result handling ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 601:
                // For request 601, result code 113 is passed to SdkEntry.record and nothing else
                // is handled.
                if (resultCode == 113) {
                    SdkEntry.record(this, requestCode);
                    return;
                } else {
                    onSelectResult(resultCode, data);
                }
                break;
            case 605:
                onSelectResult(resultCode, data);
                break;
            case 604:
                addAudioFromResult(resultCode, data);
                break;
            case 606:
                onCropResult(resultCode, data);
                break;
            case 607:
                onAlbumResult(resultCode, data);
                break;
            case 608:
                onMediaResult(resultCode, data);
                break;
            case 610:
                onSceneResult(resultCode, data);
                break;
            case 611:
                onReplacePipResult(resultCode, data);
                break;
            case 615:
                onCoverResult(resultCode, data);
                break;
            case 616:
                onAudioExtractResult(resultCode, data);
                break;
            case 618:
                handleIntent(data);
                break;
            default:
                // Any request code not listed above is passed on to the menu handler.
                editMenuHandler.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no scenes there is nothing to save, so back exits at once.
        if (sceneList.size() < 1) {
            finish();
            return;
        }
        // Each back press closes only the topmost layer. The order is cover, menu fragment, edit
        // menu, full screen, export settings, and only then exit.
        if (coverLayout.getVisibility() == View.VISIBLE) {
            coverFragment.onSure();
            return;
        }
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            // Seeking is turned off only when the handler returns 0.
            if (editMenuHandler.handleBackPressed() == 0) {
                setSeekEnabled(false);
            }
        } else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
            if (pipLayout.getVisibility() == View.VISIBLE) {
                pipLayout.setVisibility(View.GONE);
            }
            // Edit state 5 clears the new picture-in-picture highlight on the menu fragment when
            // going back to the main menu.
            if (editDataHandler.getEditMode() == 5) {
                editMenuFragment.setNewPipSelected(false);
            }
            editMenuHandler.backToMenu();
        } else if (isFullScreen) {
            toggleFullScreen();
        } else {
            // A nonzero result means the press only closed the export settings.
            if (exportHandler.hideSettingsIfShown() == 0) {
                // Example mode discards the draft and its data instead of saving it, and still
                // returns RESULT_OK.
                if (isExampleMode) {//未保存直接退出
                    //删除数据
                    ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
                    if (null != shortVideoInfoImp) {
                        DraftManager.getInstance().delete(shortVideoInfoImp.getId());
                        shortVideoInfoImp.deleteData();
                    }
                    DraftManager.getInstance().onExit();
                    setResult(RESULT_OK);
                    finish();
                } else {//保存并退出
                    saveAllDrafts();
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_close) {
            onBackPressed();
        } else if (id == R.id.tv_save_and_exit) {
            onBackPressed();
        } else if (id == R.id.btnTemplate) {
            exportSelect = ExportSelect.TEMPLATE_EXPORT;
            DraftManager.getInstance().onSaveDraftAll();
        } else if (id == R.id.btnExport) {
            // Every early return calls the tracking helper itself, because the call at the end of
            // the method would be skipped.
            if (sceneList.size() < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Playback stops before the export overlay appears.
            stop();
            overlayLayout.setVisibility(View.VISIBLE);
            // This is an estimate: bit rate × duration in seconds ÷ 8, truncated to an int. For
            // example, 4000000 and 10000 ms give 5000000. The video and GIF labels show the same
            // figure.
            int size = (int) (exportHandler.getExportInfo().getBitRate() * totalDuration / 1000f / 8f);
            TextView tvSize = $(R.id.tv_video_size);
            tvSize.setText(getString(R.string.export_file_size_about, size));
            TextView tvSize1 = $(R.id.tv_gif_size);
            tvSize1.setText(getString(R.string.export_file_size_about, size));
        } else if (id == R.id.tv_video) {
            if (isExampleMode) {
                exportSelect = ExportSelect.EXAMPLE_EXPORT;
                DraftManager.getInstance().onSaveDraftAll();
            } else {
                exportSelect = ExportSelect.DEFAULT_EXPORT;
                if (exportConfig.isUseCustomExportGuide()) {
                    // The custom export flow waits for a local "msg_export" broadcast instead of
                    // exporting directly.
                    LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
                    SdkEntryHandler.getInstance().onExportClick(PadEditActivity.this);
                } else {
                    exportVideo(exportConfig.isWatermark(),
                            exportHandler.getVideoConfig(), false);
                }
            }
            // The overlay is hidden on every path out of this choice.
            overlayLayout.setVisibility(View.GONE);

        } else if (id == R.id.tv_gif) {
            exportVideo(exportConfig.isWatermark(),
                    exportHandler.getVideoConfig(), true);
            overlayLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_export_template) {
            exportSelect = ExportSelect.TEMPLATE_EXPORT;
            DraftManager.getInstance().onSaveDraftAll();
        } else if (id == R.id.btnFullScreen) {
            toggleFullScreen();
        } else {
            int editState = editDataHandler.getEditMode();
            if (id == R.id.btn_play) {
                // Playback is ignored while the timeline is empty.
                if (totalDuration < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Playing from edit state 11 first backs out of that state and resets it to 0.
                if (editState == 11) {
                    if (editMenuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                    editDataHandler.setEditMode(0);
                }
                // The edit UI is restored only when the picture-in-picture panel is hidden.
                if (isMenuEditing && pipLayout.getVisibility() == View.GONE) {
                    restoreEditMenu();
                }
                togglePlay();

            } else if (id == R.id.btn_fast_start) {
                onVideoPause();
                if (editState == 1) {
                    int index = thumbLineGroup.getIndex();
                    int[] range = getSceneRange(index);
                    // The seek lands 50 ms inside the scene's range, so it stays within the
                    // selected scene rather than on its edge.
                    seekAndScroll(range[0] + 50);
                } else {
                    // Outside state 1, this jumps to the start of the current data item, or to 0
                    // when none is selected.
                    TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
                    if (null != dataInfo) {
                        seekAndScroll(dataInfo.getTimelineStart());
                    } else {
                        seekAndScroll(0);
                    }
                }


            } else if (id == R.id.btn_fast_end) {
                onVideoPause();
                if (editState == 1) {
                    int index = thumbLineGroup.getIndex();
                    int[] range = getSceneRange(index);
                    // The seek lands 50 ms before the scene end, mirroring the start button.
                    seekAndScroll(range[1] - 50);
                } else {
                    // Outside state 1, this jumps to the end of the current data item, or to the
                    // total duration when none is selected.
                    TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
                    if (null != dataInfo) {
                        seekAndScroll(dataInfo.getTimelineEnd());
                    } else {
                        seekAndScroll(totalDuration);
                    }
                }
            } else if (id == R.id.btn_lock) {
                new PopLockHelper().show(PadEditActivity.this, dragMediaView, cropOverlayImage);
            } else if (id == R.id.btn_reset) {
                resetMediaTransform();
            } else if (id == R.id.btn_keyframe) {
                onKeyframeClick();
            } else if (id == R.id.btn_split) {
                splitCurrentItem();
            } else if (id == R.id.btn_copy) {
                copyCurrentItem();
            } else if (id == R.id.btn_delete) {
                deleteSelected();
            } else if (id == R.id.btn_morph) {
                // In state 1 this works on the first media of the current scene. In state 5 it
                // morphs the selected picture-in-picture and refreshes the menu from the current
                // collage, if there is one.
                if (editDataHandler.getEditMode() == 1) {
                    applyMorphAnim();
                    updateShowTypeMenu(getCurrentScene().getAllMedia().get(0));
                    editMenuFragment.updateRotateEnabled(getCurrentScene().getAllMedia().get(0));
                } else if (editDataHandler.getEditMode() == 5) {
                    editMenuHandler.adjustPip();
                    CollageInfo info = getCurrentCollage();
                    if (null != info) {
                        updateShowTypeMenu(info.getMediaObject());
                        editMenuFragment.updateRotateEnabled(info.getMediaObject());
                    }
                }
            } else if (id == R.id.iv_start) {
                adjustDataTimeline(true);
            } else if (id == R.id.iv_split) {
                adjustDataTime(true);
            } else if (id == R.id.iv_end) {
                adjustDataTimeline(false);
            } else if (id == R.id.iv_split1) {
                adjustDataTime(false);
            } else if (id == R.id.ivNovice) {
                noviceLayout.setVisibility(View.VISIBLE);
                showNoviceTutorial();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onClickMenu(View view) {//主菜单操作
        restoreEditMenu();
        resetProportionButton();
        int id = view.getId();
        // Cover and proportion do not open the sub-menu panel here.
        if (id != R.id.rb_cover && id != R.id.rb_proportion) {
            editMenuHandler.setMenuVisible(true);
        }
        // The fragment is cached in the field. Without one, only the UI resets above take effect.
        if ((editMenuFragment = editMenuHandler.getEditMenuFragment()) == null) {
            return;
        }
        // Choosing any other menu leaves proportion mode and hides its fragment.
        if (isProportionMode && id != R.id.rb_proportion) {
            isProportionMode = false;
            hideMenuFragment(false);
        }
        if (pipLayout.getVisibility() == View.VISIBLE && id != R.id.rb_pip) {
            pipLayout.setVisibility(View.GONE);
        }
        // Every menu switch resets the time, hides the drag boxes and pauses playback before the
        // chosen menu opens.
        currentTimeMs = 0;
        dragMediaView.setVisibility(View.GONE);
        $(R.id.drag_pip).setVisibility(View.GONE);//画中画拖动框
        onVideoPause();

        if (id == R.id.rb_edit) {//剪辑
            findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
            onTrackSelectionChanged(true);
        } else if (id == R.id.rb_audio) {//音乐
            showAudioMenu();
        } else if (id == R.id.rb_texts) {//花字
            showStickerMenu();
        } else if (id == R.id.rb_sticker) {//贴纸
            showStickerMenu();
        } else if (id == R.id.rb_pip) {//画中画
            showPipMenu();
        } else if (id == R.id.rb_watermark) {//水印
            startMosaicEdit();
        } else if (id == R.id.rb_effect) {//特效
            showEffectMenu();
        } else if (id == R.id.rb_filter) {//滤镜
            showFilterMenu();
        } else if (id == R.id.rb_proportion) {//比例;
            ((HorizontalEditMenuView) $(R.id.rb_proportion)).setBackground(true);
            beginMenuEdit();
        } else if (id == R.id.rb_background) {//背景
            setSelectedIndex(getCurrentIndex());
            thumbLineGroup.setIndex(currentIndex);
            thumbLineGroup.setHideHandle(true);
            editMenuFragment.onClickMenu(7);
            editDataHandler.setEditMode(8);
            toggleAnimPreview(true);
            updateSaveButtons(getString(R.string.edit_menu_background));
            setMenuViewsEnabled(false);
            showHint();
        } else if (id == R.id.rb_adjust) {//调节
            showFilterMenu();
        } else if (id == R.id.rb_doodle) {//涂鸦
            openDoodleMenu();
        } else if (id == R.id.rb_cover) {//封面
            saveDraftForCover();
        } else if (id == R.id.rb_particle) {
            showDoodleMenu();
        }

    }

    public void onLevelMenu(View v) {
        onVideoPause();
        editMenuHandler.performMenuClick(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = "PadEditActivity";
        // The activity cannot work without an initialized AlvaZa, so it closes before inflating
        // any layout.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pad_edit);
        editHelper = new EditActivityHelper();
        AppConfiguration.init(PadEditActivity.this);
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }

        // The temp dir "reverse" and the media path are removed only when a UI configuration was
        // set.
        if (uiConfiguration != null) {
            PathUtils.deleteTempDir("reverse");
            if (!TextUtils.isEmpty(mediaPath)) {
                FileUtils.deleteAll(mediaPath);
                mediaPath = null;
            }
        }
        if (null != editMenuHandler) {
            editMenuHandler.release();
        }
        if (null != editDataHandler) {
            editDataHandler.release();
        }
        if (null != editDragHandler) {
            editDragHandler.release();
        }
        // The shared scale is reset to 1 so the next editor starts unscaled.
        EditValueUtils.setItemDuration(1f);
        WeakDataHolder.getInstance().clear();
        if (null != dragMediaView) {
            dragMediaView.recycler();
        }

        // These singletons are shut down here, so later editors rely on their own setup.
        EditThreadPoolUtils.getInstance().shutdown();
        ThumbNailCache.getInstance().release();
        ThumbNailDownUtils.getInstance().cleanUp();

        ThumbNailPIPDownUtils.getInstance().cleanUp();
        DraftManager.getInstance().onExit();
        if (null != thumbLineGroup) {
            thumbLineGroup.recycler();
        }
        if (null != dataGroupView) {
            dataGroupView.recycler();
        }
        if (null != audioView) audioView.release();

        if (null != positionListeners) {
            positionListeners.clear();
            positionListeners = null;
        }
        AnalyzerManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onVideoPause();
        // Message 26 is also dropped by onVideoPause in full screen, so none stays queued while
        // paused.
        handler.removeMessages(26);
        ThumbNailCache.getInstance().flushDisk();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (isFullScreen) {
            fullScreenLayout.setVisibility(View.VISIBLE);
            // Immersive flags are reapplied on resume, since the system can clear them while the
            // activity is in the background.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The flag is cleared before refreshing, so one request causes exactly one refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh(true);
        }
        if (videoView != null) {
            videoView.refresh();
        }
    }

    @Override
    public void onPreview(int i, int progress, int range) {
        onVideoPause();
        setPreview(true);
        // A negative index means no scroll target is kept for the preview.
        if (i < 0) {
            hasPendingScroll = false;
        } else {
            hasPendingScroll = true;
            pendingScrollPosition = i;
        }
        // The range argument becomes the preview end time.
        previewEndTime = range;
        seekAndScroll(progress);
        refreshView();
    }

    @Override
    public void onRefresh(boolean force) {
        onSceneSwitch(force, getCurrentPosition());
    }

    @Override
    public void onSeekTo(int position, boolean flag) {
        if (flag) {
            seekAndScroll(position);
        } else {
            seekTo(position);
        }
        startPictureLoading(true);
    }

    @Override
    public void onSpeed(boolean isUpdate, int[] range) {
        onVideoPause();
        if (isUpdate) {//当前视频发生改变
            int index = dataGroupView.getIndex();
            dataGroupView.update(index);//更新
            dispatchPosition(getCurrentPosition());
        } else {
            refreshKeyframes(false);
            thumbLineGroup.refresh();
        }

        //刷新界面
        if (range != null && range[0] < range[1]) {
            onPreview(-1, range[0], range[1]);
        } else {
            resetPlaybackRange();
        }
    }

    @Override
    public void onVideoPause() {
        // After onDestroy there is no view, so the call does nothing.
        if (videoView == null) {
            return;
        }
        // The playing state is read before pausing, so wasPlaying keeps the state from before the
        // pause.
        wasPlaying = isPlaying();
        editMenuHandler.pauseAudio();
        videoView.pause();
        playButton.setBackgroundResource(R.drawable.pad_btn_edit_play);
        if (isFullScreen) {
            handler.removeMessages(26);
            fullPlayButton.setImageResource(R.drawable.pad_btn_edit_play);
        }
        notifyPlayState();
    }

    @Override
    public RectF getTrackerRect() {
        RectF rect = dragStickerView.getShowRect();
        int width = previewFrame.getWidth();
        int height = previewFrame.getHeight();
        // The rectangle is returned as fractions of the preview frame. For example, left 270 on a
        // 1080-wide frame gives 0.25.
        return new RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height);
    }

    @Override
    public void onEffectSelected(int position, String content) {
        TimeDataInfo dataInfo = dataGroupView.getCurrentData(position);
        // In state 3 only sticker items can be renamed.
        if (editDataHandler.getEditMode() == 3) {
            if (dataInfo instanceof TimeDataSticker) {
                editDataHandler.updateStickerName(content, dataInfo);
            }
        } else if (null != dataInfo || position != 0) {
            dataGroupView.updateName(dataInfo, position, content);
        }
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (null != positionListeners) {
            // Listeners are keyed by hashCode. A second listener with the same hash replaces the
            // first, and calls after onDestroy are ignored.
            positionListeners.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void setAsp(float asp) {
        onVideoPause();
        // An identical ratio is ignored, so no tip is shown and the preview is not rescaled.
        if (asp == editDataHandler.getAspectRatio()) {
            return;
        }
        saveOperationStep(getString(R.string.prompt_adjust), 2);
        changeProportion(asp);
    }

    public void showLoading() {
        showLoading(getString(R.string.isloading));
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (null != positionListeners) {
            positionListeners.remove(listener.hashCode());
        }
    }

    @Override
    public void setTransitions(ArrayList<Transition> list) {
        onVideoPause();
        previewEndTime = 0;
        // With more than one transition, the list is applied to scenes pairwise by index, up to
        // the shorter of the two lists. A single transition goes only to the selected scene.
        if (list.size() > 1) {
            float transiDuration = 0;
            for (int i = 0; i < list.size() && i < sceneList.size(); i++) {
                Transition transition = list.get(i);
                Scene scene = sceneList.get(i);
                // Durations are in seconds. The first transition is capped at half its scene. Each
                // later one is capped at what the previous transition leaves of its scene, and
                // then at half the next scene. For scenes of 4 s and 6 s with 3 s transitions: the
                // first gets min(2, 3) = 2, then min(2, 3) = 2; the second gets min(6 - 2, 3) = 3.
                // A previous result of exactly 0 falls back to the half-scene cap.
                transiDuration = Math.min(transiDuration == 0 ? scene.getDuration() / 2f : scene.getDuration() - transiDuration,
                        transition.getDuration());
                if (i + 1 < sceneList.size()) {
                    transiDuration = Math.min(transiDuration, sceneList.get(i + 1).getDuration() / 2f);
                }
                transition.setDuration(transiDuration);
                scene.setTransition(list.get(i));
                virtualVideo.updateScene(scene);
                // Only the transition at lastSelectedIndex sets the preview length; the others
                // leave it unchanged.
                previewEndTime = i == lastSelectedIndex ? Utils.s2ms(transition.getDuration()) : previewEndTime;
            }
        } else {
            Transition transition = list.get(0);
            // An out-of-range selection falls back to getCurrentIndex(), and currentTimeMs is
            // reset to 0 first.
            if (lastSelectedIndex < 0 || lastSelectedIndex >= sceneList.size()) {
                currentTimeMs = 0;
                lastSelectedIndex = getCurrentIndex();
            }
            Scene scene = sceneList.get(lastSelectedIndex);
            // A single transition is capped at half of its scene's duration.
            transition.setDuration(Math.min(transition.getDuration(), scene.getDuration() / 2f));
            scene.setTransition(list.get(0));
            virtualVideo.updateScene(scene);
            previewEndTime = Utils.s2ms(transition.getDuration());
        }

        // This builds a preview window centred on the end of the selected scene, at least 1500 ms
        // long, with 50 ms extra on each side. Example: a 1 s transition gives 2000 ms; a scene
        // ending at 5000 gives a start of 4000 - 50 = 3950 and an end of 4000 + 2000 + 50 = 6050.
        previewEndTime = Math.max(1500, previewEndTime * 2);
        pendingScrollPosition = getSceneRange(lastSelectedIndex)[1] - previewEndTime / 2;
        previewEndTime += pendingScrollPosition + 50;
        pendingScrollPosition -= 50;

        setPreview(true);//进入预览操作
        seekAndScroll(pendingScrollPosition);
        refreshView();
    }

    public void onEffectsChanged() {
        if (null != virtualVideo) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> list = editDataHandler.getEffectList();
            if (null != list && list.size() > 0) {
                DataManager.loadEffects(virtualVideo, list);
            }
            virtualVideo.updateEffects(videoView);
        }
    }

    @Override
    public EditDataHandler getEditDataHandler() {
        return editDataHandler;
    }

    @Override
    public boolean isPlayable() {
        // Editing is blocked while a preview range is playing.
        return !isPreviewing;
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void refreshTimeline() {
        resetPlaybackRange();
        invalidateTimeline(false);
    }

    private static boolean acceptItem(int position, int index, Object item) {
        return false;
    }

    @Override
    public void onSubtitleChanged(String text) {
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void setControlsVisible(boolean show) {
    }

    @Override
    public boolean isAppend() {
        return false;
    }

    @Override
    public boolean isHideText() {
        return false;
    }

    @Override
    public boolean isShowAddBtn() {
        return false;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void onEdit(int index) {
    }

    @Override
    public void onRefreshCount() {
    }

    @Override
    public void setSelectable(boolean state) {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CropType {
    }

    static class ThumbNailListener implements ThumbNailLineGroup.OnThumbNailListener {
        final PadEditActivity owner;
        int dragStartTime = 0;
        int dragOffset = 0; // 长按开始时当前位置相对片段起始的偏移

        private void restoreAfterLongUp() {
            owner.seekAndScroll(owner.pendingScrollPosition);
            owner.toggleAnimPreview(true);
            owner.isMenuShown = false;
        }

        /**
         * Runs on the DraftManager executor. Picks where the playhead goes after a long press ends on
         * a scene.
         */
        private void applyLongUpPosition(boolean isUP) {
            owner.refreshKeyframes(false);
            int[] range = owner.getSceneRange(owner.currentIndex);
            // 检查当前位置是否在片段内，如果在片段内则保持原位置
            int pos = owner.getCurrentPosition();
            // Both bounds are inclusive. E.g. range {1000, 4000} with pos 6000 gives 1050 when isUP
            // and 3950 otherwise.
            if (pos >= range[0] && pos <= range[1]) {
                // 当前位置在片段内，保持原位置
                owner.pendingScrollPosition = pos;
            } else {
                // 当前位置不在片段内，跳转到片段起始/结束位置
                owner.pendingScrollPosition = isUP ? range[0] + 50 : range[1] - 50;
            }
            owner.refreshPreview(false, false);
            // The seek and UI restore must run on the UI thread.
            owner.runOnUiThread(this::restoreAfterLongUp);
        }

        ThumbNailListener(final PadEditActivity activity) {
            super();
            owner = activity;
            dragStartTime = 0;
            dragOffset = 0;
        }

        @Override
        public CaptionLiteObject getCover() {
            return owner.editDataHandler.getCoverCaption();
        }

        @Override
        public MediaObject getEnding() {
            return owner.editDataHandler.getEnding();
        }

        @Override
        public int getIndexStartTime(int index) {
            return owner.getSceneRange(index)[0];
        }

        @Override
        public List<Scene> getSceneList() {
            return owner.sceneList;
        }

        @Override
        public ThumbHorizontalScrollView getScroll() {
            return owner.thumbScrollView;
        }

        @Override
        public ArrayList<Float> getTimeList() {
            return owner.editHelper.getKeyTimes(owner.editDataHandler);
        }

        @Override
        public boolean isCanvasCover() {
            return true;
        }

        @Override
        public boolean isShowMenu() {
            return owner.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
        }

        @Override
        public void onClickCover() {
            owner.restoreEditMenu();
            owner.saveDraftForCover();
        }

        @Override
        public void onEnding() {
            owner.restoreEditMenu();
            // An ending is added only when none exists. A missing ending file returns silently.
            if (owner.editDataHandler.getEnding() == null) {
                if (!FileUtils.isExist(owner.endingPath)) {
                    return;
                }
                try {
                    MediaObject object = new MediaObject(owner, owner.endingPath);
                    // When h2() is true the new ending's media gets mix factor 0.
                    if (owner.editDataHandler.isMute()) {
                        object.setMixFactor(0);
                    }
                    Scene sc = VirtualVideo.createScene();
                    sc.addMedia(object);
                    // Needs at least one scene. The transition into the new ending is capped at 1
                    // before the ending is appended.
                    Transition transition = owner.sceneList.get(owner.sceneList.size() - 1).getTransition();
                    if (transition != null && transition.getDuration() > 1)
                        transition.setDuration(1);
                    owner.sceneList.add(sc);
                    owner.thumbLineGroup.addEnding(sc);
                    owner.editDataHandler.setEnding(object);
                    owner.onRefresh(true);

                    if (owner.dataGroupView != null && owner.dataGroupLayout.getVisibility() == View.VISIBLE) {
                        owner.dataGroupView.setEnding();
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLoad(int index, boolean isHorizontal) {
            // Out-of-range indexes are ignored.
            if (index < 0 || index >= owner.sceneList.size()) return;
            // 获取原始片段和媒体对象
            Scene old = owner.sceneList.get(index);
            Scene scene = old.copy();
            scene.setTransition(null);
            MediaObject o = scene.getAllMedia().get(0).copy();

            // 设置媒体对象的时间范围为原始时长，图片类型使用固定时长
            o.setTimeRange(0, o.getIntrinsicDuration());
            if (o.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                o.setTimeRange(0, 30000);
            }
            // Only virtualVideo receives the copy, at the same index. sceneList still holds the old
            // scene.
            owner.virtualVideo.removeScene(old);
            owner.virtualVideo.addScene(scene, index);
            // Total duration is recomputed because the replaced scene's length can change.
            owner.totalDuration = Utils.s2ms(owner.virtualVideo.getDuration());
            owner.audioView.setOffsetLeft(owner.thumbLineGroup.getTrimLeftLength());
        }

        @Override
        public void onLongBegin(int index) {
            owner.restoreEditMenu();
            owner.toggleAnimPreview(false);
            owner.isMenuShown = true;
            int[] range = owner.getSceneRange(index);
            dragStartTime = range[0];
            // 保存初始偏移量：当前位置 - 片段起始位置
            int currentPos = owner.getCurrentPosition();
            // Negative when the playhead is before the scene. E.g. start 2000 and pos 2600 give 600,
            // so after sorting the playhead lands at newStart + 50 + 600.
            dragOffset = currentPos - range[0];
            owner.timeLineView.setHide(true);
        }

        @Override
        public void onLongSort(int index, int swapIndex) {
            owner.restoreEditMenu();
            owner.onVideoPause();
            owner.setSelectedIndex(index);
            // Dropping a scene on its own slot only restores the UI, with no reorder task and no draft
            // save.
            if (index == swapIndex) {
                owner.isMenuShown = false;
                owner.timeLineView.setHide(false);
                return;
            }
            owner.showLoading();
            // The order of index and swapIndex decides which branch the sort task takes.
            DraftManager.getInstance().execute(new RunnablePriority(5, new SceneSortRun(this, index, swapIndex)));
            // This is called right away, without waiting for the queued sort task.
            owner.saveDraftCover();
            owner.timeLineView.setHide(false);
            owner.isMenuShown = false;
        }

        @Override
        public void onLongUp(final boolean isUP, int index) {
            owner.audioView.setOffsetLeft(0);
            owner.onVideoPause();
            owner.setSelectedIndex(index);
            DraftManager.getInstance().execute(new RunnablePriority(5, () -> applyLongUpPosition(isUP)));
            owner.timeLineView.setHide(false);
        }

        @Override
        public void onMute(boolean isMute) {
            owner.restoreEditMenu();
            owner.editDataHandler.setMute(isMute);
            // Assumes every scene has at least one media. Unmuting restores each media's own mix
            // factor from its VideoOb tag.
            if (isMute) {
                for (Scene scene : owner.sceneList) {
                    scene.getAllMedia().get(0).setMixFactor(0);
                }
            } else {
                for (Scene scene : owner.sceneList) {
                    MediaObject object = scene.getAllMedia().get(0);
                    VideoOb vob = (VideoOb) object.getTag();
                    if (vob == null) {
                        // A missing tag is created from the media path and stored, so later unmutes
                        // reuse it.
                        vob = VideoOb.createVideoOb(object.getMediaPath());
                        object.setTag(vob);
                    }
                    object.setMixFactor(vob.getMixFactor());
                }
            }
            if (owner.editMenuFragment != null) {
                owner.editMenuFragment.updateVolumeDisplay();
            }
            owner.stopPreview();
        }

        @Override
        public void onSaveDraft(int stateChanged) {
            owner.setOperationType(stateChanged);
        }

        @Override
        public void onSaveMediaStep(String path, int position) {
            owner.saveOperationStep(path, position);
        }

        @Override
        public void onScene(int index) {
            owner.restoreEditMenu();
            // Taps are ignored while the menu fragment is visible.
            if (owner.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                return;
            }
            owner.onVideoPause();
            owner.setSelectedIndex(index);
            // -1 means no scene is selected.
            if (index != -1) {
                if (owner.dataGroupView.getVisibility() == View.VISIBLE) {
                    owner.exitSubMenu();
                    owner.timeLineView.setIndex(-1);
                    owner.editDragHandler.clearSelection();
                }
                owner.editMenuHandler.refreshPipLevel(-1);
                owner.dataGroupView.setIndex(-1);
                owner.timeLineView.setIndex(-1);
                owner.currentTimeMs = System.currentTimeMillis();
                owner.onTrackSelectionChanged(false);
                owner.thumbLineGroup.setIndex(owner.currentIndex);
            } else if (owner.editDataHandler.getEditMode() == 1) {
                owner.exitSubMenu();
            } else {
                int selectId = 0;
                TimeDataInfo currentData = owner.dataGroupView.getCurrentData();
                // selectId stays 0 when no data item is selected.
                selectId = currentData != null ? currentData.getId() : selectId;
                owner.dataGroupView.start(owner.editDataHandler, null);
                owner.dataGroupView.setSelectId(selectId);
            }
        }

        @Override
        public void onSeekTo(int time) {
            owner.seekTo(time);
        }

        @Override
        public void onTransition(int index) {
            owner.restoreEditMenu();
            owner.onVideoPause();
            // The last scene has no following scene, so it takes no transition.
            if (index + 1 >= owner.sceneList.size()) {
                return;
            }
            owner.lastSelectedIndex = index;
            Scene scene = owner.sceneList.get(index);
            float nextDuration = owner.sceneList.get(index + 1).getDuration();
            // A following scene of duration 0 is exempt from the 0.2 minimum.
            boolean tooShort = scene.getDuration() < 0.2f || (nextDuration != 0 && nextDuration < 0.2f);
            if (tooShort) {
                owner.onToast(owner.getString(R.string.video_duration_too_short_to_transition, 0.2f));
            } else {
                owner.editIndex = owner.editDataHandler.getEditMode();
                owner.editDataHandler.setEditMode(11);
                // 记录转场编辑位置：场景末尾前500ms
                owner.pendingScrollPosition = owner.getSceneRange(index)[1] - 500;
                // E.g. scene 3.0 and next 1.0 give min(1.5, 1.0) = 1.0, and 0.5 is passed.
                float maxDuration = Math.min(scene.getDuration() / 2f, nextDuration);
                owner.editMenuHandler.showTransition(maxDuration / 2f, scene.getTransition());
            }
        }

        @Override
        public void registerPositionListener(PreviewPositionListener listener) {
            owner.registerPositionListener(listener);
        }

        @Override
        public void unregisterPositionListener(PreviewPositionListener listener) {
            owner.unregisterPositionListener(listener);
        }
    }

    static class SceneSortRun implements OnPriorityRun {
        final ThumbNailListener thumbListener;
        private void saveDraftAndSeek() {
            thumbListener.onSaveDraft(1);
            thumbListener.owner.seekAndScroll(thumbListener.owner.pendingScrollPosition);
        }

        final int fromIndex;
        final int toIndex;
        SceneSortRun(final ThumbNailListener outer, int fromIndex, int toIndex) {
            super();
            this.thumbListener = outer;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
        }

        @Override
        public void run() {
            synchronized (this) {
                PadEditActivity owner = thumbListener.owner;
                int[] range = owner.getSceneRange(owner.currentIndex);
                // 记录松手位置：片段起始 + 50 + 长按开始时的偏移
                owner.pendingScrollPosition = range[0] + 50 + thumbListener.dragOffset;
                // Length of the current scene, e.g. range {2000, 5000} gives 3000; the branch for
                // moving toward a lower index passes it negated.
                int offsetTime = range[1] - range[0];
                ThumbNailListener outer = thumbListener;
                // The scene start recorded in onLongBegin.
                int sceneStart = outer.dragStartTime;
                if (fromIndex < toIndex) {
                    outer.owner.editDataHandler.moveData(sceneStart, sceneStart + offsetTime, range[0] - sceneStart, range[0], thumbListener.dragStartTime, offsetTime);
                } else {
                    outer.owner.editDataHandler.moveData(sceneStart, sceneStart + offsetTime, range[0] - sceneStart, sceneStart + offsetTime, range[1], -offsetTime);
                }
                // Removing before sending keeps at most one message 28 queued.
                thumbListener.owner.handler.removeMessages(28);
                thumbListener.owner.handler.sendEmptyMessage(28);
                thumbListener.owner.refreshPreview(false, false);
                // This runs on the DraftManager executor, so the draft save and seek are posted to the
                // UI thread.
                thumbListener.owner.runOnUiThread(this::saveDraftAndSeek);
            }
        }
    }
}
