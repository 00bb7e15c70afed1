package com.pelvovik.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.NoviceTutorialFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;
import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.utils.WeakDataHolder;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaType;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.utils.EditValueUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.utils.MiscUtils;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;
import com.pelvovik.listener.ScrollViewListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.ui.edit.EditZoomRelativeLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import android.graphics.Bitmap;
import android.os.Message;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.mvp.model.ProportionFragmentModel;
import com.pelvovik.utils.AnimUtil;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import android.graphics.Point;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.utils.AppConfiguration;
import com.alvaza.base.lib.utils.FileUtils;
import java.io.IOException;
import android.content.res.AssetManager;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.utils.helper.SegmentReverseHelper;
import com.alvaza.models.FlipType;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.edit.RulerView;
import com.pelvovik.utils.CommonStyleUtils;
import com.alvaza.PlayerControl;
import com.alvaza.models.WatermarkEx;
import android.widget.CompoundButton;
import com.pelvovik.mvp.model.AnimationModel;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.pelvovik.model.CurveInfo;
import com.alvaza.models.Trailer;
import com.alvaza.models.caption.CaptionLiteObject;
import java.io.File;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.alvaza.exception.InvalidStateException;
import android.content.IntentFilter;
import android.os.Bundle;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.EditActivityHelper;
import com.pelvovik.utils.GlideCacheUtil;
import com.pelvovik.utils.ThumbNailDownUtils;
import com.alvaza.AlvaZa;
import com.pelvovik.listener.OnPriorityRun;

/**
 * edit activity
 * <p>
 * Edit screen for a multitrack project. sceneList is the main track, and currentIndex selects one
 * entry in it.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener,
        ILoading, ITrackerListener, VideoExportListener {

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

    /**
     * 视频大小
     */
    private BaseVirtual.Size videoSize;
    IEditHelper editHelper;
    private ImageView ivPlay;
    private TextView tvTitle;
    CenterlineView centerlineView;
    private TemplateInfo templateInfo;
    ThumbHorizontalScrollView thumbScrollView;
    private LinearLayout llTimeline;
    private LoadingDialog loadingDialog;
    private TimelineView timelineView;
    private ImageView ivUndo;
    RelativeLayout rlPreview;
    /**时间轴组件*/
    //场景缩略图
    ThumbNailLineGroup thumbNailGroup;
    private LinearLayout llTools;
    AudioView audioView;
    private ImageView ivRedo;
    DataTimeLineView dataTimeLineView; //数据时间线
    /**数据容器*/
    //按时间线排列的数据
    DataGroupView dataGroupView;
    LinearLayout llDataGroup;
	//画面处理
    /**编辑菜单帮助类*/
    EditMenuHandler menuHandler; //二级菜单控制器
    private Transition transition;
	//菜单页面
    EditMenuFragment menuFragment; // 菜单二级动态界面加载Fragment
	//数据处理
    /**
     * 数据处理
     */
    EditDataHandler dataHandler; //数据控制器
	//关键帧操作处理
    private EditKeyframeHandler keyframeHandler;
	//拖动或其他处理
    private EditDragHandler dragHandler; //拖拽控制器
    private EditExportHandler exportHandler; //导出控制器
    private FrameLayout flDrag;
    /**拖拽区域*/
    private EditDragMediaView dragMediaView;//编辑视图
    private EffectInfo effectInfo;
    private DragBorderLineView dragBorderLineView;
    private ImageView ivKeyframe;
    private ImageView ivKeyframeAdd;
    private TextView exportButton; //导出
    private ImageView ivKeyframePrev;
    private TextView tvSave;
    private ImageView ivKeyframeNext;
    private RelativeLayout rlTitle;
    private ImageView ivCanvas;
    private ImageView ivFullScreen;
    private LinearLayout llUndo;
    private TextView tvCurrentTime;
    private LinearLayout llRedo;
    private TextView tvTotalTime;
    private ExtSeekBar2 seekBar;
    private View maskView; //Seek加载蒙层
    long lastIndexTime;
    /**
     * This is an index into sceneList. Callers check it against the list bounds before using it.
     */
	/**
	 * 当前操作的片段索引
	 */
    int currentIndex; //当前场景
    private ImageView anchorButton;
    private ImageView ivMute;
    private PreviewFrameLayout previewFrame;
    private RelativeLayout rlHint;
    //预览界面
    private VirtualVideoView videoView; //控制播放视图
    private boolean prepared;
    private TextView hintText;
    private RelativeLayout rlTutorial;
    VirtualVideo virtualVideo;
    private NoviceTutorialFragment tutorialFragment;
    String mediaPath;
    private EditDragView dragView;
    private View contentView;
    private EditMenuView proportionMenu;
    private final boolean enableSplit = true;
    //动画资源
    private final ArrayList<AnimInfo> animInfos = new ArrayList<>();
    /**
     * The uiHandler message codes, so they must stay distinct from each other.
     */
    private final int msgRefresh = 24;
    private final int msgFreezeFrame = 25;
    private final int msgHideFullScreen = 26;
    private final int msgHideTopHint = 27;
    private final int msgRefreshDataGroup = 28;
    private final int msgRefreshCover = 29;
    private final int msgUpdateDraftCover = 31;
    private final int msgHideHintView = 32;
    private final int msgUpdatePosition = 33;
    private UIConfiguration uiConfiguration = null;
    private ExportConfiguration exportConfig = null;
    /**片尾视频路径*/
    private String endingPath = null;
    int totalDuration = 0;
    private int lastPosition = 0;
    private float aspectRatio = 0f; //The aspect ratio of the video
    List<Scene> sceneList = new ArrayList<>(); //场景列表
	/**
	 * 记录上一个片段的位置
	 */
    private int lastSceneIndex = -1;
    private boolean fullScreen = false; //全屏状态
    private String currentPath = null; //导出路径
    private boolean isDrafting = false;
    private boolean menuAnimating = false;
    private boolean isPlayingBeforePause = false;
    private boolean topHintShown = false;
    boolean isModified = false;
    private boolean isExporting = false;
    private boolean isSaved = false;
    private int exportType = 0;
    private boolean autoPlayEnabled = true;
    private ExportSelect exportSelect = ExportSelect.DEFAULT_EXPORT;
    private boolean isTemplateMode = false;
    private boolean isCoverEdited = false;
    private boolean isGifExport = false;
    private int coverTime = 0;
    private boolean isLoadingShown = false;
    boolean isFirstLoad = true;
    private int seekPosition = 0;
    private boolean isSeeking = false;
    private float previewScale = 0f;
    private int lastSeekTime = 0;
    private boolean isCanvasChanged = false;
    private int lastProgress = 0;
    /**
     * This is the timeline start, in ms, of the most recently inserted main-track scene. The
     * posted seek reads it.
     */
    int insertStartTime = 0;
    private boolean isKeyframeEdit = false;
    private SparseArray<PreviewPositionListener> positionListeners = new SparseArray<>(); //位置修改的监听器
    private boolean maskShowing = false;
    private boolean tutorialShown = false;
    private boolean isFirstResume = true;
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
                LocalBroadcastManager.getInstance(EditActivity.this).unregisterReceiver(EditActivity.this.exportReceiver);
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
                    config.setBackgroundColor(Color.BLACK);
                }
                exportVideo(watermark && exportConfig.isWatermark(), config, false);
            }
        }
    };
    private boolean isPaused = false;
    private boolean isDestroyed = false;
    /**
     * Bound to the main looper, so every message code and posted task runs on the UI thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper(), this::handleMessage); //主线程的Handler
    private final Runnable hideTipTask = this::hideMask;
    private final Runnable showTutorialTask = this::showTutorial;
    private boolean showHint = true;
    // 上一次编辑的 editStatus
    private int menuState = -1;
    /**视频预览容器*/
    private FrameLayout previewContainer;
    private TextView textView;
    private EditDragView editDragView;
    private int defaultValue;
    private boolean isExampleImport;
    private LinearLayout bottomBarLayout;
    /**编辑菜单面板容器*/
    RelativeLayout editPanel; //编辑面板
    LinearLayout menuLayout;
    private String draftPath2;
    private ImageView endIcon;
    private ImageView leftTrimButton;
    private ImageView addButton;
    private LinearLayout startTrimLayout; //对音频进行编辑的面板
    private LinearLayout endTrimLayout;
    private ExtSeekBar2 progressSeekBar;
    private float baseAspectRatio;
    //当前选中的动画帧
    private int currentFrameIndex;//记录当前帧索引
    private boolean startTrimShown;
    boolean audioMode; //音频截取模式
    private LinearLayout bottomBar;
    private TextView progressText;
    private View rootView;
    private ImageView keyframeButton;
    private boolean exportTemplateEnabled;
    private boolean isInitialized;
    private TextView currentTimeText;
    private RelativeLayout fullScreenLayout; //全屏状态
    private boolean isLoading;
    private TextView durationText;
    private boolean isLocked;
    private ImageView visibilityIcon;
    private final Runnable seekTimeoutTask = this::hideTipView;
    private int lastSelectedIndex;
	/**
	 * 待打开的菜单类型，使用后重置为0
	 */
	private int editMode ;
	private int currentType ;
	private ImageView resetButton;
	private ImageView exportImage ;
	private int animLoadState;
	private boolean animationsReady;
    private LinearLayout fragmentMenuBar;
    private RelativeLayout noviceLayout; //新手引导layout
    private boolean isDataChanged;
    private String savePath;
    private boolean booksMode;
    private ImageView fullscreenButton;
    private TextView exportTemplateButton;
    private boolean isDraft;
    // 菜单界面操作状态
    private int editStatus;
    private BaseVirtual.Size previewSize;
    private float currentAsp;
    private boolean isExportRunning;
	/**
	 * 预览区间：insertStartTime为起始时间，dragOffset为预览时长或结束时间
	 */
    private int dragOffset;
    private boolean isAutoPlay;
    private boolean booksFlag;
    /**
     * 效果预览
     */
    private boolean effectPreviewing;
    private boolean effectActive;
    private ImageView hintView;
    private RelativeLayout bottomMenuLayout; //导出选择
    private ImageView playButton; //播放和暂停按钮
    private int itemHeight;
    private ImageView menuButton;
    private boolean exporting;
    private ImageView miniPlayButton; //全屏下的播放和暂停按钮
    private TextView totalTimeText;
    private View overlayView;
    private RelativeLayout contentLayout;
    private int minDuration;
    private float asp;
    boolean hasChanges;
    private boolean initialized;
    private boolean resumed;

    /**
     * Applied to every media in the scene, not just the first.
     */
    private void applyDefaultMediaSettings(Scene scene) {
        List<MediaObject> mediaList = scene.getAllMedia();
        for (MediaObject mediaObject : mediaList) {
            mediaObject.setClearImageDefaultAnimation(true);
            mediaObject.setBackgroundVisiable(false);
            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO);
        }
    }


    private void dispatchPreviewPosition(int position) {
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            positionListeners.valueAt(i).onGetPosition(position);
        }
    }

    /**
     * Empty content shows the export button and any text hides it; the export handler is told the
     * same visibility.
     */
    private void updateEmptyHint(String content) {
        if (TextUtils.isEmpty(content)) {
            exportButton.setVisibility(View.VISIBLE);
            exportHandler.onPanelVisibilityChanged(true);
        } else {
            exportButton.setVisibility(View.INVISIBLE);
            exportHandler.onPanelVisibilityChanged(false);
        }
    }

    /**
     * Every scene must hold at least one media, because only its first media is trimmed. The
     * single-scene path returns without work when currentIndex is out of range or the keyframe
     * handler is missing.
     */
    final void refreshKeyframeState(boolean all) {
        if (all) {
            for (Scene s : sceneList) {
                EditKeyframeHandler.trimMediaAnimation(s.getAllMedia().get(0));
            }
        } else {
            if (currentIndex < 0 || currentIndex >= sceneList.size() || keyframeHandler == null) {
                return;
            }
            Scene scene = sceneList.get(currentIndex);
            EditKeyframeHandler.trimMediaAnimation(scene.getAllMedia().get(0));

            // Removing before sending merges back-to-back refreshes into one message.
            uiHandler.removeMessages(msgUpdatePosition);
            uiHandler.sendEmptyMessage(msgUpdatePosition);
        }
    }

    /**
     * Only listeners that also implement PreviewListener get the prepared callback.
     */
    private void notifyPreviewPrepared() {
        if (positionListeners == null) {
            return;
        }
        int size = positionListeners.size();
        for (int i = 0; i < size; i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPrepared();
            }
        }
    }

    /**
     * Dims the whole window to 0.6 alpha while the popup is open; the dismiss listener restores
     * it.
     */
    private void showLockPopup() {
        PopupWindow pw = new PopupWindow();
        View content = LayoutInflater.from(this).inflate(R.layout.popup_lock, null);
        CheckBox cbSize = content.findViewById(R.id.cb_size);
        CheckBox cbAngle = content.findViewById(R.id.cb_angle);

        cbSize.setChecked(dragMediaView.isLockSize());
        cbAngle.setChecked(dragMediaView.isLockAngle());
        cbSize.setOnCheckedChangeListener(this::onLockSizeChanged);
        cbAngle.setOnCheckedChangeListener(this::onLockAngleChanged);

        pw.setContentView(content);
        pw.setWidth(CoreUtils.dip2px(this, 140));
        pw.setHeight(CoreUtils.dip2px(this, 120));
        pw.setAnimationStyle(R.style.vemultitrack_popup);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.setAttributes(lp);

        pw.setOnDismissListener(this::restoreWindowAlpha);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        // The negative offsets move the popup left of and up from the anchor instead of dropping
        // it below.
        pw.showAsDropDown(anchorButton, -CoreUtils.dip2px(this, 90), -CoreUtils.dip2px(this, 148));
    }


    /**
     * Returns the index of the first scene whose cumulative end is at or after the time. A time
     * that falls exactly on a boundary belongs to the earlier scene. Example: with durations of
     * 2000 and 3000 ms, 2000 gives 0, 2001 gives 1, and 9000 is clamped to 1. An empty list gives
     * -1.
     */
    private int findSceneIndexByTime(int time) {
        int total = 0;
        int size = sceneList.size();
        int temp = time;
        // A time of 0 is replaced by the scroll progress when that is nonzero, so 0 never means
        // the start unless the scroll is also at 0.
        if (temp == 0 && thumbScrollView.getProgress() != 0) {
            temp = thumbScrollView.getProgress();
        }
        int index = 0;
        for (; index < size; index++) {
            total += Utils.s2ms(sceneList.get(index).getDuration());

            if (temp <= total) {
                break;
            }
        }

        return Math.min(index, size - 1);
    }

    private void onAddMediaResult(int resultCode, Intent data) {

        // Result code 512 is accepted alongside RESULT_OK.
        if (resultCode != 512 && resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        dataHandler.setSelectIndex(0);
        saveStep(getString(R.string.edit_menu_add_media), 36);

        ArrayList<MediaObject> mediaList = data.getParcelableArrayListExtra("extra_media_list");
        if (mediaList == null) {
            return;
        }

        int count = mediaList.size();
        int index = getCurrentIndex();
        // The range end is taken from the current scene before the insert, because the data
        // handler shifts later items from that point.
        int[] times = getSceneTimeRange(index);
        int end = times[1];

        // The total before the insert, which the data handler needs together with the added
        // duration.
        int old = totalDuration;

        if (index < 0 || index >= sceneList.size()) {
            index = sceneList.size();
        }

        ArrayList<Scene> s = new ArrayList<>();

        int totalAddDuration = 0;
        int sceneIndex;
        // With a selected item, new scenes go before the current one; otherwise they go after it,
        // or at the end when the index is out of range.
        if (dataHandler.getSelectedItem() != null) {
            sceneIndex = index;
        } else {
            if (index == sceneList.size()) {
                sceneIndex = index;
            } else {
                sceneIndex = index + 1;
            }
        }
        for (int i = 0; i < count; i++) {
            MediaObject obj = mediaList.get(i);
            // When media is muted, each new clip gets a mix factor of 0 so it joins silent.
            if (dataHandler.isMute()) {
                obj.setMixFactor(0);
            }

            Scene newScene = VirtualVideo.createScene();
            newScene.addMedia(obj);
            applyDefaultMediaSettings(newScene);
            s.add(newScene);
            totalAddDuration += Utils.s2ms(newScene.getDuration());
            sceneList.add(sceneIndex + i, newScene);
            //视频标签
            int extPic = data.getIntExtra("extra_media_objects_ext_isextpic", 0);
            if (extPic == 1) {
                ExtPicInfo extPicInfo = data.getParcelableExtra("extra_ext_pic_info");
                attachVideoTag(newScene.getAllMedia().get(0), extPic, extPicInfo);
            } else {
                attachVideoTag(newScene.getAllMedia().get(0), extPic, null);
            }
        }

        thumbNailGroup.addSceneList(s, sceneIndex);

        // Read after the insert, so this is where the first new scene starts.
        insertStartTime = getSceneTimeRange(sceneIndex)[0];

        thumbNailGroup.startLoadPicture(1);

        dataHandler.insertTime(end, old, totalAddDuration);
        // Dropping any pending message first merges repeated requests into one.
        uiHandler.removeMessages(msgRefreshDataGroup);
        uiHandler.sendEmptyMessage(msgRefreshDataGroup);


        onRefresh(true);

        // Posted so the seek happens after the scroll view has laid out the new thumbnails.
        thumbScrollView.post(() -> seekToRangeStart());

        setEditState(1);
    }

    /**
     * The flag makes further calls do nothing. The hint is scheduled to be dismissed through
     * message msgHideTopHint after 3000 ms.
     */
    private void showTopHint() {
        if (topHintShown) {
            return;
        }

        topHintShown = true;
        hintText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
        hintText.startAnimation(animation);

        uiHandler.removeMessages(msgHideTopHint);
        uiHandler.sendEmptyMessageDelayed(msgHideTopHint, 3000);
    }

    /**
     * 获取所有片段总时长
     *
     * @return total duration
     */
    private int getTotalDuration() {
        int duration = 0;
        int size = sceneList.size();
        for (int i = 0; i < size; i++) {
            duration += Utils.s2ms(sceneList.get(i).getDuration());
        }
        return duration;
    }

    private void handleAudioResult(int resultCode, Intent data) {
        // Music is limited to the total duration minus the ending duration, so it does not run
        // over the ending.
        SoundInfo info = editHelper.parseSoundResult(resultCode, data, getCurrentPosition(), totalDuration - dataHandler.getEndingDuration());
        if (info != null) {
            dataHandler.addMusic(info, true);
            onRefresh(false);
        }
    }

    /**
     * The comparison needs an exact float match. A ratio built any other way than these same
     * divisions falls through to the generic label.
     */
    private void updateProportionText() {
        float ratio = videoView.getPreviewAspectRatio();
        if (ratio == 9f / 16) {
            proportionMenu.setText(getString(R.string.proportion_9x16));


        } else if (ratio == 3f / 4) {
            proportionMenu.setText(getString(R.string.proportion_3x4));

        } else if (ratio == 1f) {
            proportionMenu.setText(getString(R.string.proportion_1x1));

        } else if (ratio == 4f / 3) {
            proportionMenu.setText(getString(R.string.proportion_4x3));

        } else if (ratio == 16f / 9) {
            proportionMenu.setText(getString(R.string.proportion_16x9));

        } else {
            proportionMenu.setText(getString(R.string.edit_menu_proportion));

        }

        // The ratio is passed on even when no named label matched.
        dataHandler.setAspectRatio(ratio);

    }

    /**
     * 获取某段视频的开始时间和结束时间
     *
     * @param index index
     * @return time start to end
     */
    final int[] getSceneTimeRange(int index) {
        // Out-of-range indexes are clamped to the first or last scene, and the list must hold at
        // least one scene. Example: with durations of 2000 and 3000 ms, index 1 gives {2000,
        // 5000}, and index 7 gives the same.
        int target = Math.max(0, Math.min(index, sceneList.size() - 1));

        int startTime = 0;
        for (int i = 0; i < target; i++) {
            startTime += Utils.s2ms(sceneList.get(i).getDuration());
        }
        int endTime = Utils.s2ms(sceneList.get(target).getDuration()) + startTime;

        return new int[]{startTime, endTime};
    }

    private void openAudioMenu() {
        menuFragment = menuHandler.getEditMenuFragment();
        menuFragment.onClickMenu(2);
        // Edit mode 4 selects the audio data group.
        dataHandler.setEditMode(4);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_audio));
    }


    /**
     * The mask is hidden by hideTipTask after 2000 ms.
     */
    private void showTutorial() {
        maskShowing = true;
        maskView.setVisibility(View.VISIBLE);

        uiHandler.postDelayed(hideTipTask, 2000);
    }

    private void hideMask() {
        maskShowing = false;
        maskView.setVisibility(View.GONE);
    }

    /**
     * Returns when the container is already gone or an exit animation is running, so a second call
     * cannot start another animation. The fragment is hidden only when the animation ends.
     */
    private void hideMenuFragment() {
        View menuContainer = $(R.id.ll_menu_fragment);
        if (menuContainer.getVisibility() == View.GONE) {
            return;
        }

        if (menuAnimating) {
            return;
        }
        //恢复视图
        setPreview(false);
        menuAnimating = true;
        final Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        menuContainer.startAnimation(exitAnim);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menuHandler.hideCurrentFragment();
                menuAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Data type 5 works on the selected data item and its trim range. Data type 1 works on the
     * current scene's first media and that scene's time range. Other types change nothing except
     * the edit state.
     */
    private void toggleAudioSeparate() {
        int dataType = dataHandler.getDataType();
        if (dataType == 5) {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo == null) {
                return;
            }
            MediaObject obj = dataHandler.getCollage(dataInfo.getIndex()).getMediaObject();

            // The tag is created on first use so the separate flag and the saved mix factor have
            // somewhere to live.
            VideoOb extra = (VideoOb) obj.getTag();
            if (extra == null) {
                extra = VideoOb.createVideoOb(obj.getMediaPath());
                obj.setTag(extra);
            }

            if (extra.isAudioSeparate()) {
                saveStep(getString(R.string.edit_menu_audio_restore), dataType);
                extra.setAudioSeparate(false);
                // Restoring takes the mix factor saved in the tag, not a fixed value.
                obj.setMixFactor(extra.getMixFactor());
                applyMenuSelection();
            } else {
                saveStep(getString(R.string.edit_menu_audio_separate), dataType);
                addSoundFromMedia(obj, Utils.s2ms(obj.getTrimStart()), Utils.s2ms(obj.getTrimEnd()));
                extra.setAudioSeparate(true);
                // The source clip is silenced once its sound is added as a separate track.
                obj.setMixFactor(0);
                openAudioMenu();
                onRefresh(false);
            }


        } else if (dataType == 1) {
            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);

            VideoOb extra = (VideoOb) mediaObject.getTag();
            if (extra == null) {
                extra = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(extra);
            }

            if (extra.isAudioSeparate()) {
                saveStep(getString(R.string.edit_menu_audio_restore), dataType);
                extra.setAudioSeparate(false);
                mediaObject.setMixFactor(extra.getMixFactor());
                applyMenuSelection();
            } else {
                saveStep(getString(R.string.edit_menu_audio_separate), dataType);
                int[] times = getIndexTime();
                int start = times[0];
                int end = times[1];
                addSoundFromMedia(mediaObject, start, end);
                extra.setAudioSeparate(true);
                mediaObject.setMixFactor(0);
                onRefresh(false);

                openAudioMenu();
            }
        }

        setEditState(dataType);

    }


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
        dragHandler.clearSelection();
        if (type == 5) {
            menuHandler.copyPip();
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
            dataHandler.insertTime(endTime, allEnd, offset);
            // Any pending msgRefreshDataGroup is removed first, so a burst of copies posts it only
            // once.
            uiHandler.removeMessages(msgRefreshDataGroup);
            uiHandler.sendEmptyMessage(msgRefreshDataGroup);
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
                keyframeHandler.splitMediaAnimation(oldObject, newObject);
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
            return applyTemplate(templateInfo);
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
            dataHandler.setAspectRatio(getIntent().getFloatExtra("extra_media_proportion", 0));
            exportConfig = SdkEntry.getSdkService().getExportConfig();
            uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        }
        return shortVideoInfoImp;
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

    private void initDragListeners() {
        dragMediaView = $(R.id.drag_media);
        dragBorderLineView = $(R.id.dbl_view);
        menuHandler.setMenuCollage(dragBorderLineView);

        dragView = $(R.id.drag_sticker);
        dragHandler.setDragListener(dragView, dragBorderLineView, this);
        // The preview is laid out anew as a tab opens or closes: the frame of the item picked follows it.
        dragView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> dragHandler.onGetPosition(getCurrentPosition()));
        RulerInfo rulerInfo = DraftManager.getInstance().getShortVideoInfoImp().getRulerInfo();
        // Ruler info may be absent; the drag view then keeps its default visible area.
        if (rulerInfo != null) {
            dragView.setVisibleArea(rulerInfo.isVisibleArea());
        }
        dragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                setToolbarVisible(visible);
            }

            @Override
            public void onBlankClick(float x, float y) {
                // Only touches not taken by isTouchConsumed reach onTimeChanged(-1).
                if (isTouchConsumed(x, y)) {
                    return;
                }
                onTimeChanged(-1);
            }

            @Override
            public void onConfirm() {
                dataGroupView.invalidate();
            }

            @Override
            public void onEditRequest(boolean requested) {
                if (requested) {
                    menuHandler.showSubtitleInput(true);
                } else {
                    menuHandler.showStickerFragment();
                }
            }

            @Override
            public void onDelete() {
                onDeleteClick();
            }
        });
        // Handles moving, scaling and rotating the selected clip in the preview. Positions are
        // kept as fractions of previewContainer, and the view's angle is stored negated as the
        // media's show angle.
        dragMediaView.setListener(new EditDragMediaView.OnDragListener() {
            final int dragThreshold = CoreUtils.dpToPixel(6.0F);
            final int holdDuration = 1000;
            final RectF showRect = new RectF();
            boolean snapHorizontal = false;
            boolean snapVertical = false;
            long lastHorizontalTime = 0;
            long lastVerticalTime = 0;

            // Writes the rect and angle from showRect to the current scene's first media. With
            // keyframes the animation frames are updated and rebuilt. Without them the media is
            // set directly and refreshed. Out-of-range indexes are ignored.
            private void applyAngle(float angle) {
                if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                    return;
                }
                Scene scene = sceneList.get(currentIndex);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
                if (animGroupList != null && animGroupList.size() > 0) {
                    updateAnimationFrames(angle, showRect);
                } else {
                    mediaObject.setShowAngle((int) -angle);
                    mediaObject.setShowRectF(showRect);
                }
                // The background is refreshed only when the scene already carries an
                // ExtSceneParam. Otherwise a new one is attached, so later edits find it.
                Object tag = scene.getTag();
                ExtSceneParam extSceneParam;
                if (tag instanceof ExtSceneParam) {
                    extSceneParam = (ExtSceneParam) tag;
                    Utils.refreshBackground(mediaObject, scene.getBackground(), extSceneParam.getBgBlur(), getWidth(), getHeight());
                } else {
                    extSceneParam = new ExtSceneParam();
                    scene.setTag(extSceneParam);
                }
                extSceneParam.setAngle((int) -angle);
                extSceneParam.setMediaShowRectF(showRect);
                if (animGroupList != null && animGroupList.size() > 0) {
                    int[] sceneTimeRange = getSceneTimeRange(currentIndex);
                    keyframeHandler.updateMediaAnimation(mediaObject, sceneTimeRange, true);
                    keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, sceneTimeRange, dragMediaView);
                    thumbNailGroup.freshKeyframe(currentIndex);
                } else {
                    mediaObject.refresh();
                }
            }

            @Override
            public float getHeight() {
                return previewContainer.getHeight();
            }

            @Override
            public float getWidth() {
                return previewContainer.getWidth();
            }

            @Override
            public void onDown() {
                // Pauses playback so the edited frame stays on screen during the drag.
                dataHandler.startEdit(getString(R.string.prompt_adjust_show), dataHandler.getEditMode());
                snapHorizontal = false;
                snapVertical = false;
                onVideoPause();
            }

            @Override
            public boolean onPointFChange(ArrayList<PointF> pointFs, float angle) {
                if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                    return false;
                }
                if (pointFs == null || pointFs.size() < 3) {
                    return false;
                }

                PointF lt = pointFs.get(0);
                PointF rt = pointFs.get(1);
                PointF rb = pointFs.get(2);
                PointF lb = pointFs.get(3);
                Scene scene = sceneList.get(currentIndex);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                int width = previewContainer.getWidth();
                int height = previewContainer.getHeight();
                // The setter takes lt, rt, lb, rb, while the list holds lt, rt, rb, lb, so the
                // last two are passed swapped on purpose.
                mediaObject.setShowPointFs(
                        new PointF(lt.x / width, lt.y / height),
                        new PointF(rt.x / width, rt.y / height),
                        new PointF(lb.x / width, lb.y / height),
                        new PointF(rb.x / width, rb.y / height));
                int newAngle = (int) -angle;
                mediaObject.setShowAngle(newAngle);
                Object tag = scene.getTag();
                ExtSceneParam param;
                if (tag instanceof ExtSceneParam) {
                    param = (ExtSceneParam) tag;
                    Utils.refreshBackground(mediaObject, scene.getBackground(), param.getBgBlur(), getWidth(), getHeight());
                } else {
                    param = new ExtSceneParam();
                    scene.setTag(param);
                }
                param.setAngle(newAngle);
                List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
                if (animGroupList != null && animGroupList.size() > 0) {
                    int[] sceneTimeRange = getSceneTimeRange(currentIndex);
                    keyframeHandler.updateMediaAnimation(mediaObject, sceneTimeRange, true);
                    keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, sceneTimeRange, dragMediaView);
                    thumbNailGroup.freshKeyframe(currentIndex);
                } else {
                    mediaObject.refresh();
                }
                return true;
            }

            @Override
            public boolean onRectChange(RectF rect, float angle) {
                boolean snapped = false;
                // Converts pixels to 0..1 fractions of the container, e.g. left 270 px in a 1080
                // px wide container gives 0.25.
                showRect.set(
                        rect.left / previewContainer.getWidth(),
                        rect.top / previewContainer.getHeight(),
                        rect.right / previewContainer.getWidth(),
                        rect.bottom / previewContainer.getHeight()
                );
                PointF center = dragMediaView.getCenter();
                int centerX = dragMediaView.getWidth() / 2;
                // Centre snapping: a centre within dragThreshold (6 dp) of the view centre counts
                // as snapped. lastHorizontalTime is reset on every event that does not snap. The
                // clip therefore stays held at the centre for up to holdDuration (1000 ms) after
                // the last unsnapped event, and the next event after that restarts the hold.
                boolean horizontalSnap = Math.abs(center.x - centerX) < dragThreshold;
                if (horizontalSnap && System.currentTimeMillis() - lastHorizontalTime < holdDuration) {
                    snapped = true;
                    // Recentres horizontally and keeps the width, e.g. width 0.4 gives left 0.3
                    // and right 0.7.
                    showRect.set(
                            (1 - showRect.width()) / 2,
                            showRect.top,
                            (showRect.width() + 1) / 2,
                            showRect.bottom
                    );
                    // Pushes the snapped rect back to the drag view in pixels so the on-screen
                    // frame matches the stored fractions.
                    dragMediaView.setMoveShowRect(
                            showRect.left * previewContainer.getWidth(),
                            showRect.top * previewContainer.getHeight(),
                            showRect.right * previewContainer.getWidth(),
                            showRect.bottom * previewContainer.getHeight()
                    );
                } else {
                    lastHorizontalTime = System.currentTimeMillis();
                }
                dragBorderLineView.drawHorLine(horizontalSnap);
                // Same hold rule vertically, with its own timer, so each axis can snap on its own.
                int centerY = dragMediaView.getHeight() / 2;
                boolean verticalSnap = Math.abs(center.y - centerY) < dragThreshold;
                if (verticalSnap && System.currentTimeMillis() - lastVerticalTime < holdDuration) {
                    snapped = true;
                    // Keeps the height, e.g. height 0.5 gives top 0.25 and bottom 0.75.
                    showRect.set(
                            showRect.left,
                            (1 - showRect.height()) / 2,
                            showRect.right,
                            (showRect.height() + 1) / 2
                    );
                    dragMediaView.setMoveShowRect(
                            showRect.left * previewContainer.getWidth(),
                            showRect.top * previewContainer.getHeight(),
                            showRect.right * previewContainer.getWidth(),
                            showRect.bottom * previewContainer.getHeight()
                    );
                } else {
                    lastVerticalTime = System.currentTimeMillis();
                }
                dragBorderLineView.drawVerLine(verticalSnap);
                // Vibrates only when an axis enters its snap zone, not on every move inside it.
                // onDown clears the flags, so the first snap of each gesture always vibrates.
                if ((horizontalSnap && !snapHorizontal) || (verticalSnap && !snapVertical)) {
                    vibrateShort();
                }
                snapHorizontal = horizontalSnap;
                snapVertical = verticalSnap;
                // Runs after snapping so the stored rect is the centred one.
                applyAngle(angle);
                // 未发生吸附时返回 true
                return !snapped;
            }

            @Override
            public void onTouchUp() {
                // Hides both centre guide lines when the finger lifts, whatever their last state.
                dragBorderLineView.drawHorLine(false);
                dragBorderLineView.drawVerLine(false);
                setEditState(1);
                refreshCurrentKeyframe(true);
            }

            @Override
            public void onClick(float x, float y) {

            }

            @Override
            public void onDelete() {

            }
        });
    }

    /**
     * index -1 clears the selection and restores the menu for editMode. Any other index shows the
     * item menu for the data currently selected in dataGroupView.
     */
    private void showMenuForItem(int index, int type, int type2) {
        setToolbarVisible(false);
        if (menuFragment == null) {
            menuFragment = menuHandler.getEditMenuFragment();
        }

        thumbNailGroup.setIndex(-1);

        // A positive value is the restored menu; it becomes current and drag mode is turned off.
        int i = menuFragment.restorePreviousMenu();
        if (i > 0) {
            dataHandler.setEditMode(i);
            showDragMode(false);
        }
        // The watermark tab (11) shares the mosaic's menu group (9) and its track lists the mosaics: one picked there is
        // edited in the mosaic's mode, as a mosaic's mark picked on the mark line is (showMosaicMenu).
        if (index != -1 && dataHandler.getEditMode() == 11 && dataGroupView.getCurrentData() != null
                && dataGroupView.getCurrentData().getData() instanceof MOInfo) {
            dataHandler.setEditMode(9);
        }
        int editMode = dataHandler.getEditMode();
        if (index != -1) {
            TimeDataInfo<Object> curInfo = dataGroupView.getCurrentData();
            if (curInfo == null) {
                return;
            }
            // Picks which trim edge is offered by comparing the item's midpoint with the playhead.
            // For start 2000 and end 6000 the midpoint is 4000, so a playhead at 3000 shows
            // startTrimLayout, and one at 5000 shows endTrimLayout. Modes 4 and 5 and items
            // that cannot move skip this.
            if (editMode != 4 && editMode != 5 && curInfo.isCanMove()) {
                if ((curInfo.getTimelineStart() + (curInfo.getTimelineEnd() - curInfo.getTimelineStart()) / 2) >= getCurrentPosition()) {
                    startTrimLayout.setVisibility(View.VISIBLE);
                    startTrimShown = true;
                    endTrimLayout.setVisibility(View.GONE);
                    dataGroupView.setMove(true, false);
                } else {
                    startTrimShown = false;
                    startTrimLayout.setVisibility(View.GONE);
                    endTrimLayout.setVisibility(View.VISIBLE);
                    dataGroupView.setMove(false, true);
                }
                updateTrimButtons(curInfo, startTrimShown);
            }

            menuFragment.showMenuForMediaType(editMode, type);

            if (type == 3002) {
                menuFragment.updateTextButtonMargins(((WordInfoExt) curInfo.getData()).isExtractWord());
            } else if (editMode == 4) {
                boolean voiceControl = type == 32 || type == 34;
                menuFragment.layoutAudioMenuDeluxe(voiceControl);
            }

            if (editMode == 5) {
                if (audioMode) {
                    menuFragment.updatePipMenu(dataHandler.getCollage(index));
                    menuHandler.refreshPipLevel(index);
                } else {
                    // Outside audio mode, a positive type2 is an id and is resolved to the
                    // picture-in-picture entry and its index. Otherwise index is used directly.
                    if (type2 > 0) {
                        menuFragment.updatePipMenu(dataHandler.getPipInfoById(type2));
                        menuHandler.refreshPipLevel(dataHandler.getPipIndexById(type2));
                    } else {
                        menuFragment.updatePipMenu(dataHandler.getCollage(index));
                        menuHandler.refreshPipLevel(index);
                    }
                }
            } else if (editMode == 3002) {
                WordInfoExt wordInfoExt = (WordInfoExt) curInfo.getData();
                menuFragment.updateBindingText(wordInfoExt.isBindScene());
            } else if (editMode == 12) {
                dragHandler.selectByType(curInfo.getIndex(), editMode);
            } else if (editMode == 3001) {
                WordTemplateInfo wordTemplateInfo = (WordTemplateInfo) curInfo.getData();
                menuFragment.updateSecondBindingText(wordTemplateInfo.isBindScene());
            }else {
                // Mode 3 selects by the item type; other modes select by the edit mode.
                if (editMode == 3) {
                    dragHandler.selectByType(curInfo.getIndex(), type);
                } else {
                    dragHandler.selectByType(curInfo.getIndex(), editMode);
                    String newName = curInfo.getName();
                    if (newName != null && newName.contains(getString(R.string.osd_rb_osd))) {
                        menuFragment.resetEditMenuState();
                    }
                }
                if (editMode == 4) {
                    keyframeButton.setVisibility(View.VISIBLE);
                    if (!audioMode)
                        bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Deselect path: clears the timeline index and the drag selection, and hides both trim
            // layouts.
            dataTimeLineView.setIndex(-1);
            if (!audioMode) {
                menuLayout.setVisibility(View.GONE);
                centerlineView.setMode(false);
            }
            editPanel.setVisibility(View.GONE);
            dragHandler.clearSelection();

            if (editMode == 5) {
                menuHandler.refreshPipLevel(-1);
            }

            menuFragment.dispatchMenuClick(editMode);
            startTrimLayout.setVisibility(View.GONE);
            endTrimLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves one edge of the selected item to the playhead. At least 100 ms must remain, e.g. with
     * end 5000 a start trim needs the playhead below 4900. Otherwise nothing changes.
     */
    private void trimCurrentData(boolean trimStart) {
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        if (currentData == null) {
            return;
        }
        // Called before the timeline is changed, so the edit of this type starts from the state
        // before the trim.
        dataHandler.startEdit(currentData.getType());

        int[] trim;
        if (trimStart) {
            if (getCurrentPosition() >= (currentData.getTimelineEnd() - 100)) {
                return;
            }
            DataGroupView groupView = dataGroupView;
            // judgmentCorrect returns the corrected range: trim[0..1] are timeline start/end, and
            // trim[2..3] are the horizontal edges of the item's row.
            trim = groupView.judgmentCorrect(true, groupView.getIndex(), getCurrentPosition(), currentData.getTimelineEnd());
        } else {
            if (getCurrentPosition() < (currentData.getTimelineStart() + 100)) {
                return;
            }
            DataGroupView groupView = dataGroupView;
            trim = groupView.judgmentCorrect(false, groupView.getIndex(), currentData.getTimelineStart(), getCurrentPosition());
        }
        currentData.setTimeLine(trim[0], trim[1]);
        // The row spans level to level + 1 in units of itemHeight, e.g. level 2 with itemHeight 40
        // gives 80..120.
        currentData.setShowRectF(trim[2], (currentData.getLevel()) * EditValueUtils.itemHeight, trim[3], (currentData.getLevel() + 1) * EditValueUtils.itemHeight);
        currentData.apply(false);
        setEditState(currentData.getType());
        dataGroupView.invalidate();
        updateTrimButtons(currentData, trimStart);
        // If correction moved the edge away from the playhead, a toast tells the user. The button
        // just used is then disabled.
        if (trimStart) {
            if (currentData.getTimelineStart() > getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            leftTrimButton.setEnabled(false);
        } else {
            if (currentData.getTimelineEnd() < getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            addButton.setEnabled(false);
        }
        // Types 6 and 7 also need onEditReady after a trim.
        if (currentData.getType() == 7 || currentData.getType() == 6) {
            onEditReady();
        }
        if (!audioMode) {
            dataTimeLineView.invalidate();
        }
    }

    /**
     * Syncs the drag frame with the media at the playhead. Media without an animation parameter
     * uses its show rect or four points. Otherwise the last keyframe at or before the current time
     * is used.
     */
    private void updateDragViewFromMedia(MediaObject mediaObject) {
        int editWidth = previewContainer.getWidth();
        int editHeight = previewContainer.getHeight();
        int currentPosition = getCurrentPosition();
        int[] sceneTimeRange = getSceneTimeRange(currentIndex);
        // Elapsed time within the scene, converted from ms to seconds to match the keyframe times.
        float animationTime = MiscUtils.ms2s(currentPosition - sceneTimeRange[0]);
        Object tag = mediaObject.getTag();
        if (!(tag instanceof VideoOb)) {
            return;
        }
        VideoOb videoOb = (VideoOb) tag;
        MediaAnimParam animParam = videoOb.getAnimParam();
        // Without animParam, keyframe groups are handled via the playback position. An empty show
        // rect is replaced by the full frame (0,0,1,1) and written back.
        if (animParam == null) {
            List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
            if (animGroupList != null && animGroupList.size() > 0) {
                updatePlaybackPosition(getCurrentPosition());
            } else if (mediaObject.isShowByRectF()) {
                RectF showRectF = mediaObject.getShowRectF();
                if (showRectF.isEmpty()) {
                    showRectF = new RectF(0, 0, 1, 1);
                    mediaObject.setShowRectF(showRectF);
                    mediaObject.refresh();
                }
                RectF v = new RectF(showRectF.left * editWidth, showRectF.top * editHeight,
                        showRectF.right * editWidth, showRectF.bottom * editHeight);
                dragMediaView.setData(v, -mediaObject.getShowAngle());
            } else {
                final ArrayList<PointF> points = new ArrayList<>();
                points.add(new PointF(mediaObject.getLt().x * editWidth, mediaObject.getLt().y * editHeight));
                points.add(new PointF(mediaObject.getRt().x * editWidth, mediaObject.getRt().y * editHeight));
                points.add(new PointF(mediaObject.getRb().x * editWidth, mediaObject.getRb().y * editHeight));
                points.add(new PointF(mediaObject.getLb().x * editWidth, mediaObject.getLb().y * editHeight));
                dragMediaView.setData(points, -mediaObject.getShowAngle());
            }
            return;
        }
        int size = animParam.getList().size();
        currentFrameIndex = 0;
        // Counts keyframes with atTime at or before the time, then steps back one. For atTimes 0,
        // 1 and 2.5 at 1.8 s the loop stops at 2, giving index 1. The result is clamped to
        // 0..size-1.
        while (currentFrameIndex < size && animParam.getList().get(currentFrameIndex).getAnimationObject().getAtTime() <= animationTime) {
            currentFrameIndex++;
        }
        currentFrameIndex = Math.max(0, Math.min(size - 1, currentFrameIndex - 1));
        MediaAnimParam.IFrame iFrame = animParam.getList().get(currentFrameIndex);
        float angle = iFrame.getDstAngle();

        // The frame's corners are rotated about their own centre by -angle to get the drag view's
        // rect.
        AnimationObject animationObject = mediaObject.getAnimGroupList().get(0).getAnimationObjectList().get(currentFrameIndex);
        PointF ltPoint = new PointF(animationObject.getLt().x * editWidth, animationObject.getLt().y * editHeight);
        PointF rbPoint = new PointF(animationObject.getRb().x * editWidth, animationObject.getRb().y * editHeight);
        PointF center = new PointF((ltPoint.x + rbPoint.x) * 0.5f, (ltPoint.y + rbPoint.y) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.setRotate(-angle, center.x, center.y);
        float[] mappedLT = new float[2], ltArray = {ltPoint.x, ltPoint.y};
        float[] mappedRB = new float[2], rbArray = {rbPoint.x, rbPoint.y};
        matrix.mapPoints(mappedLT, ltArray);
        matrix.mapPoints(mappedRB, rbArray);
        RectF bounds = new RectF(mappedLT[0], mappedLT[1], mappedRB[0], mappedRB[1]);

        // Same rotation for the IFrame's own animation object with its angle. Only the pixel width
        // of the result is kept, in baseAspectRatio.
        AnimationObject nextObject = iFrame.getAnimationObject();
        ltPoint = new PointF(nextObject.getLt().x * editWidth, nextObject.getLt().y * editHeight);
        rbPoint = new PointF(nextObject.getRb().x * editWidth, nextObject.getRb().y * editHeight);
        center = new PointF((ltPoint.x + rbPoint.x) * 0.5f, (ltPoint.y + rbPoint.y) * 0.5f);
        matrix.setRotate(-iFrame.getAngle(), center.x, center.y);
        ltArray = new float[]{ltPoint.x, ltPoint.y};
        rbArray = new float[]{rbPoint.x, rbPoint.y};
        mappedLT = new float[2];
        mappedRB = new float[2];
        matrix.mapPoints(mappedLT, ltArray);
        matrix.mapPoints(mappedRB, rbArray);
        Rect rect = new Rect((int) mappedLT[0], (int) mappedLT[1], (int) mappedRB[0], (int) mappedRB[1]);
        baseAspectRatio = rect.width();

        // The drag view gets the keyframe angle relative to the media's show angle.
        dragMediaView.setData(bounds, angle - mediaObject.getShowAngle());
    }

    /**
     * Menu 1 deletes the clip, and menu 5 goes through the menu and clears the picture-in-picture
     * state. Others delete the selected timeline data, and a positive returned type reopens that
     * menu. Duration is refreshed on every path.
     */
    private void onDeleteClick() {
        int currentMenu = dataHandler.getEditMode();
        dragHandler.clearSelection();
        if (currentMenu == 1) {
            deleteCurrentClip();
        } else if (currentMenu == 5) {
            menuFragment.onClickMenu(4);
            menuHandler.refreshPipLevel(-1);
        } else {
            int type = dataGroupView.delete();
            if (type > 0) {
                // Mode 3 with the menu fragment open first handles back. A result of 0 turns
                // seeking off.
                if (currentMenu == 3
                        && findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (menuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                }
                menuFragment.onClickMenu(type);
            }
        }
        refreshDuration();
    }

    /**
     * 40 ms buzz. VibrationEffect exists from API 26, so older devices use the plain duration
     * call. No vibrator service means no feedback.
     */
    private void vibrateShort() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(40);
        }
    }

    /**
     * Like the static branch of updateDragViewFromMedia. buildPreviewRect is only tested for
     * emptiness, and the media's own non-empty show rect is preferred for the drag frame. When the
     * preview rect is empty the full frame is stored and refreshed.
     */
    private void setDragViewFromMedia(MediaObject mediaObject) {
        int editWidth = previewContainer.getWidth();
        int editHeight = previewContainer.getHeight();
        if (mediaObject.isShowByRectF()) {
            RectF showRectF = MediaAnimHandler.buildPreviewRect(mediaObject, editWidth, editHeight);
            if (showRectF.isEmpty()) {
                showRectF = new RectF(0, 0, 1, 1);
                mediaObject.setShowRectF(showRectF);
                mediaObject.refresh();
            } else {
                RectF sourceRect = mediaObject.getShowRectF();
                if (sourceRect != null && !sourceRect.isEmpty()) {
                    showRectF = sourceRect;
                }
            }
            RectF v = new RectF(showRectF.left * editWidth, showRectF.top * editHeight,
                    showRectF.right * editWidth, showRectF.bottom * editHeight);
            dragMediaView.setData(v, -mediaObject.getShowAngle());
        } else {
            final ArrayList<PointF> points = new ArrayList<>();
            points.add(new PointF(mediaObject.getLt().x * editWidth,mediaObject.getLt().y * editHeight));
            points.add(new PointF(mediaObject.getRt().x * editWidth,mediaObject.getRt().y * editHeight));
            points.add(new PointF(mediaObject.getRb().x * editWidth,mediaObject.getRb().y * editHeight));
            points.add(new PointF(mediaObject.getLb().x * editWidth,mediaObject.getLb().y * editHeight));
            dragMediaView.setData(points, -mediaObject.getShowAngle());
        }
    }

    /** 点击涂鸦菜单 */
    private void onDoodleClick() {
        dataHandler.setEditMode(12);
        menuFragment.onClickMenu(10);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_doodle));
    }

    private void bindPlayerViews() {
        miniPlayButton = $(R.id.btn_full_play);
        currentTimeText = $(R.id.tv_current_time);
        durationText = $(R.id.tv_total_time);
        progressSeekBar = $(R.id.sb_time);
        miniPlayButton.setOnClickListener(this::onPlayClick);
        $(R.id.btn_full).setOnClickListener(this::onMenuItemClick);
        //可调时间轴进度条
        progressSeekBar.setHidePrompt();
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isPlaying = false;

            //值改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps the bar position onto the timeline in milliseconds. The float math
                    // keeps progress/max from truncating to 0; for example, progress 25 of max 100
                    // with totalDuration 40000 seeks to 10000.
                    seekTo((int) (progress * 1.0f / progressSeekBar.getMax() * totalDuration));
                }
            }

            //开始
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running before the drag pauses it, so
                // onStopTrackingTouch resumes only in that case.
                isPlaying = isPlaying();
                onVideoPause();
            }

            //结束
            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlaying) {
                    refreshView();
                }
                // Removing the pending message before re-posting it keeps a single delayed 26 in
                // the queue. Each drag that ends during playback restarts the 5000 ms wait.
                if (isPlaying()) {
                    uiHandler.removeMessages(msgHideFullScreen);
                    uiHandler.sendEmptyMessageDelayed(msgHideFullScreen, 5000L);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        $(R.id.ll_full_screen).setOnClickListener(this::onPreviewClick);
    }

    /**
     * Selects a scene and opens the edit menu. With sync, the index comes from the playhead.
     * Without it, currentIndex is kept and the playhead is pulled into that scene. Nothing happens
     * in full screen.
     */
    final void selectScene(boolean sync) {
        if (fullScreen) return;

        if (sync) {
            setCurrentSceneIndex(getCurrentIndex());
            thumbNailGroup.setIndex(currentIndex);
        } else {
            // range[0] and range[1] bound the current scene. A playhead on or past either edge is
            // moved 50 ms inside it. For example, with a range of 2000..5000, a position of 1800
            // seeks to 2050 and a position of 5000 seeks to 4950.
            int[] range = getSceneTimeRange(currentIndex);
            if (getCurrentPosition() <= range[0]) {
                seekAndScroll(range[0] + 50);
            } else if (getCurrentPosition() >= range[1]) {
                seekAndScroll(range[1] - 50);
            }
            if (menuFragment == null) {
                menuFragment = menuHandler.getEditMenuFragment();
            }
            menuHandler.setMenuVisible(true);
            lastSceneIndex = currentIndex;
        }
        dataHandler.setEditType(1);
        // The last index holds the ending when there is one
        if (dataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
            menuFragment.onClickMenu(1);
            menuFragment.setMenuButtonsEnabled(true);
        } else {
            showDragMode(true);
            menuFragment.setMenuButtonsEnabled(false);
            // Assumes every scene has at least one media object; an empty scene throws here.
            MediaObject obj = sceneList.get(currentIndex).getAllMedia().get(0);
            menuFragment.setMorphSelected(!obj.isShowByRectF());
            menuFragment.onClickMenu(1);
            setToolbarVisible(true);
            // A null tag counts as visible.
            VideoOb tag = (VideoOb) obj.getTag();
            if (tag != null && !tag.isVisible()) {
                visibilityIcon.setImageResource(R.drawable.ic_visible_p);
            } else {
                visibilityIcon.setImageResource(R.drawable.ic_visible_n);
            }
        }
        updateEmptyHint(getString(R.string.edit_menu_edit));
        showTopHint();
    }

    private void showNoviceTutorial() {
        if (tutorialFragment == null) {
            tutorialFragment = NoviceTutorialFragment.newInstance();
            tutorialFragment.setOnClickClose(this::hideTutorial);
        }
        // The old instance is removed in its own transaction before being re-added, so repeated
        // calls do not add the fragment twice. commitAllowingStateLoss lets this run after the
        // state is saved.
        getSupportFragmentManager().beginTransaction().remove(tutorialFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.rlNovice, tutorialFragment).show(tutorialFragment).commitAllowingStateLoss();
    }

    private void openEffectMenu() {
        dataHandler.setEditType(6);
        menuFragment.onClickMenu(5);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_effect));
    }

    /**
     * Loads configuration and template data into this screen and the data handler. It marks the
     * info as a template with backup recovery and registers it as the current draft. It returns
     * the same info object it received from the template.
     */
    private ShortVideoInfoImp applyTemplate(TemplateInfo templateInfo) {
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The float multiply avoids integer division; 720 by 1280 gives 0.5625, not 0. A height of
        // 0 yields Infinity or NaN.
        aspectRatio = templateInfo.getWidth() * 1.0f / templateInfo.getHeight();
        totalDuration = Utils.s2ms(templateInfo.getDuration());
        ShortVideoInfoImp videoInfo = templateInfo.getShortInfoImp();
        videoInfo.setTemplate(true);
        videoInfo.setBackupRecover(true);

        // Appends to sceneList, so the list is expected to be empty when a template is applied.
        sceneList.addAll(videoInfo.getSceneList());
        dataHandler.setShortVideoInfo(videoInfo);
        dataHandler.setDuration(Utils.s2ms(templateInfo.getDuration()));
        dataHandler.setAspectRatio(aspectRatio);
        dataHandler.setDuration(totalDuration);

        DraftManager.getInstance().setShortInfo(videoInfo);
        videoInfo.moveToDraft(this);
        videoInfo.restoreData(this);

        return videoInfo;
    }

    private void openFilterMenu() {
        dataHandler.setEditType(7);
        menuFragment.onClickMenu(6);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_filter));
    }

    /**
     * Must run before bindTimelineViews, which uses audioView and keyframeButton. The audio track
     * is shown only in audio mode.
     */
    private void bindAudioViews() {
        audioView = $(R.id.audio);
        keyframeButton = $(R.id.btn_keyframe);
        editPanel = (RelativeLayout) $(R.id.xiaobtn);
        bottomBarLayout = $(R.id.ll_btn_keyframe);
        if (audioMode) {
            audioView.setVisibility(View.VISIBLE);
        } else {
            audioView.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"InlinedApi", "SourceLockedOrientationActivity"})
    private void toggleFullScreen() {
        if (!fullScreen) {
            // Captured before onVideoPause, which changes what isPlaying reports. Playback can
            // then be restarted after the layout switch.
            final boolean play = isPlaying();
            // Set before the menu is unwound, so any selectScene reached from there returns at
            // once.
            fullScreen = true;
            onVideoPause();//当全屏时暂停一下
            if (dataHandler.getEditType() != 0) {
                if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (menuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                } else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
                    menuHandler.backToMenu();
                }
                applyMenuSelection();
            }
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            }
            $(R.id.titlebar_layout).setVisibility(View.GONE);
            $(R.id.rl_play).setVisibility(View.GONE);
            $(R.id.rl_menu).setVisibility(View.GONE);
            $(R.id.fragment).setVisibility(View.GONE);
            $(R.id.ll_full_screen).setVisibility(View.VISIBLE);
            // Landscape is requested only for video wider than tall; square or taller video gets
            // portrait.
            if (videoView.getVideoWidth() > videoView.getVideoHeight()) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            durationText.setText(getTime(totalDuration));
            // Inverse of the seek bar mapping in onProgressChanged. Position 10000 of 40000 with
            // max 100 sets progress 25. If totalDuration is 0, the float division gives NaN or
            // Infinity instead of throwing.
            progressSeekBar.setProgress((int) (getCurrentPosition() * 1.0f / totalDuration * progressSeekBar.getMax()));
            if (play) {
                //重新播放
                refreshView();
            }
        } else {
            fullScreen = false;
            $(R.id.btnExport).setVisibility(View.VISIBLE);
            $(R.id.btn_export_template).setVisibility(exportTemplateEnabled ? View.VISIBLE : View.GONE);
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Only a landscape request set on entry is reverted; a portrait request is left as it
            // is.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            $(R.id.titlebar_layout).setVisibility(View.VISIBLE);
            $(R.id.rl_play).setVisibility(View.VISIBLE);
            $(R.id.rl_menu).setVisibility(View.VISIBLE);
            $(R.id.fragment).setVisibility(View.VISIBLE);
            $(R.id.ll_full_screen).setVisibility(View.GONE);
            // Leaving full screen always ends paused, even if the video was playing.
            onVideoPause();//退出全屏时暂停播放
        }
        // Redraws the player after either layout switch.
        videoView.refresh();
    }

    /**
     * Needs menuLayout, dataHandler, audioView and keyframeButton already set. It wires the
     * timeline views and their listeners.
     */
    private void bindTimelineViews() {
        thumbScrollView = $(R.id.hsv_timeline);
        bottomBar = $(R.id.rl_timeline);
        timelineView = $(R.id.timeline);
        centerlineView = $(R.id.center_line);
        thumbNailGroup = $(R.id.thumbnail);
        dataTimeLineView = $(R.id.dataline);

        dataGroupView = $(R.id.data_group);
        dataGroupView.setBtnKeyframe(keyframeButton);
        // Audio mode uses a different pair of keyframe icons; the same choice is repeated for
        // thumbNailGroup.
        if (audioMode) {
            dataGroupView.setKeyFrame(R.drawable.ic_keyframe_add, R.drawable.ic_keyframe_delete);
        } else {
            dataGroupView.setKeyFrame(R.drawable.add_key_frame, R.drawable.delete_key_frame);
        }
        menuLayout.setVisibility(View.GONE);

        audioView.setParamHandler(dataHandler);
        dataTimeLineView.setParamHandler(dataHandler);
        // The stored maximum position starts at 0. onMaxTime later replaces it and widens the
        // timeline.
        lastPosition = 0;
        updateTimelineWidth(totalDuration);

        dataTimeLineView.setListener(new DataTimeLineView.OnDataTimeLineListener() {
            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void onClick() {
                applyMenuSelection();
            }

            @Override
            public void onClickPIP(TimeDataInfo data) {
                if (audioMode) {
                    findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                    onVideoPause();
                    onClickMenu($(R.id.rb_pip));
                    dataGroupView.setSelectId(data.getId());
                } else {
                    if (menuFragment == null) {
                        menuFragment = menuHandler.getEditMenuFragment();
                    }
                    int type = data.getType();
                    editPanel.setVisibility(View.VISIBLE);
                    findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                    onVideoPause();
                    menuHandler.setMenuVisible(true);
                    lastIndexTime = 0;
                    menuLayout.setVisibility(View.VISIBLE);
                    dragMediaView.setVisibility(View.GONE);
                    $(R.id.drag_pip).setVisibility(View.GONE);
                    // Types 7 and 35 both open the filter menu. The filter, effect, mosaic, anim
                    // and 16 branches hide editPanel; the others leave it visible.
                    if ((type == 3) || (type == 31)
                            || (type == 3002) || (type == 3001)
                            || (type == 30)) {
                        showTextStickerMenu();
                    } else if (type == 7) {
                        openFilterMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 35) {
                        openFilterMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 6) {
                        openEffectMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if ((type == 4) || (type == 32)
                            || (type == 33) || (type == 34)
                            || (type == 300)) {
                        openAudioMenu();
                    } else if (type == 5) {
                        showPipMenu();
                    } else if (type == 9 || type == 999) {
                        showMosaicMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 12) {
                        onDoodleClick();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 16) {
                        dataHandler.setEditType(16);
                        menuFragment.onClickMenu(12);
                        showDataGroup();
                        editPanel.setVisibility(View.GONE);
                    }
                    // Runs for every type, including ones that match no branch above.
                    dataGroupView.start(dataHandler, data);
                    dataGroupView.setSelectId(data.getId());
                }

            }
        });

        thumbNailGroup.setType(ThumbNailLineGroup.TYPE_STANDARD);
        thumbNailGroup.setBtnKeyframe(keyframeButton);
        if (audioMode) {
            thumbNailGroup.setKeyFrame(R.drawable.ic_keyframe_add, R.drawable.ic_keyframe_delete);
        } else {
            thumbNailGroup.setKeyFrame(R.drawable.add_key_frame, R.drawable.delete_key_frame);
        }
        thumbNailGroup.setSceneList(sceneList);

        audioView.setListener(new AudioView.OnAudioListener() {
            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void onClick() {
                onClickMenu($(R.id.rb_audio));
            }

            @Override
            public void onDown() {
                onVideoPause();
            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                EditActivity.this.registerPositionListener(listener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                EditActivity.this.unregisterPositionListener(listener);
            }
        });

        centerlineView.setListener(this::onAddMediaClick);

        thumbScrollView.setScrollViewListener(new ScrollViewListener() {
            int lastScrollX = 0;

            @Override
            public void onScrollChanged(int scrollX, boolean isHand, boolean stopMove) {

                // Repeated callbacks with an unchanged scrollX are dropped, but one with stopMove
                // always gets through. The final stop is therefore handled even if the offset did
                // not move.
                if (lastScrollX == scrollX && !stopMove) {
                    return;
                }
                lastScrollX = scrollX;

                // Before initialization only lastScrollX is tracked; no seek or pause happens.
                if (!isInitialized) return;
                // A scroll by hand pauses the preview. Other scrolls only report to the analyzer
                // whether movement stopped.
                if (isHand) {
                    setPreview(false);
                    onVideoPause();
                } else {
                    AnalyzerManager.getInstance().seekScroll(stopMove);
                }

                int progress = thumbScrollView.getProgress();
                // While playing or loading, the scroll follows the player, so no seek is issued.
                // Clearing isLoading makes a loading flag skip just one such event.
                if (isPlaying() || isLoading) {
                    isLoading = false;
                } else {
                    if (uiHandler != null) {
                        // The timeout task is withdrawn on every move and re-posted 50 ms after a
                        // stop, so it runs at most once, after the last stop.
                        uiHandler.removeCallbacks(seekTimeoutTask);
                    }
                    if (stopMove) {//停止滑动时
                        if (uiHandler != null) {
                            uiHandler.postDelayed(seekTimeoutTask, 50);
                        }
                        seekTo(progress);
                    } else {
                        seekTo(progress);
                        hideTipView();
                    }
                    startPictureLoading(stopMove);
                }
                if (!isPlaying()) {
                    updatePlaybackPosition(progress);
                }
            }
        });

        thumbScrollView.setGestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onVideoPause();
                applyMenuSelection();
                return false;
            }
        });

        ((EditZoomRelativeLayout) $(R.id.rl_thumbnail)).setListener(new EditZoomRelativeLayout.OnZoomListener() {
            float time = 1;
            int pos = 0;
            TimeDataInfo timeDataInfo;

            @Override
            public void onDown() {
                onVideoPause();//手指按下时，如果预览播放暂停
                // The zoom base and position are captured once per gesture. Each onZoom then
                // scales the starting item time instead of compounding, so 2.0 s at zoom 1.5 gives
                // 3.0 s.
                time = EditValueUtils.itemDuration;
                pos = getCurrentPosition();
                if (audioMode) {
                    showMenuForItem(-1, 0, -1);
                }
                timeDataInfo = dataGroupView.getCurrentData();
            }

            @Override
            public void onSingleDown() {
                showMenuForItem(-1, 0, -1);
            }

            @Override
            public void onUp() {

                thumbNailGroup.sortEnd();
                if (dataHandler.getEditType() != 8) {
                    thumbNailGroup.setHideHandle(false);
                }
            }

            @Override
            public void onZoom(double zoom) {
                // Item time is clamped to 0.1..15 s per item, however far the pinch goes.
                float newTime = (float) (time * zoom);
                newTime = Math.max(0.1f, newTime);
                newTime = Math.min(15.0f, newTime);
                EditValueUtils.setItemDuration(newTime);
                thumbNailGroup.zoomChange();
                updateTimelineWidth(totalDuration);
                // After the timeline width changes, this re-seeks to the position taken at onDown
                // so the playhead stays on the same frame.
                seekAndScroll(pos);
                refreshViews(false);
                if (!audioMode) {
                    if (timeDataInfo != null) {
                        dataGroupView.setSelectId(timeDataInfo.getId());
                    }
                }
            }
        });

        thumbNailGroup.setListener(new ThumbNailListener(this));

        dataGroupView.setListener(new DataGroupView.OnThumbNailListener() {

            @Override
            public void changeWidth(int durationMs) {
                // Same width rule as the thumbnail listener: content pixels rounded up, plus one
                // screen width.
                int width = (int) Math.ceil(Utils.ms2s(durationMs) / EditValueUtils.itemDuration * EditValueUtils.itemWidth) + CoreUtils.getMetrics().widthPixels;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
                layoutParams.width = width;
                menuLayout.setLayoutParams(layoutParams);
            }

            @Override
            public int getCurrentPosition() {
                return EditActivity.this.getCurrentPosition();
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
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void maxLevel(boolean max) {
                centerlineView.setLevel(max);
            }

            @Override
            public void onChangeLevel() {
                if (dataHandler.getEditType() == 5) {
                    dataHandler.updatePosition(getCurrentPosition());
                }
                videoView.refresh();
            }

            @Override
            public void onChangeTrim() {
                //缩略图拖动
                dataTimeLineView.invalidate();
            }

            @Override
            public void onEdit(TimeDataInfo data) {
                if (data == null) {
                    return;
                }
                int type = data.getType();
                if (type == 30) {
                    menuHandler.showSubtitleInput(true);
                } else if (type == 31) {
                    menuHandler.showStickerFragment();
                } else if (type == 3002) {
                    menuHandler.showSubtitleInput(true);
                } else if (type == 3001) {
                    menuHandler.showSubtitleTemplate();
                }
            }

            @Override
            public void onFastMove() {
                // Same scroll-to-time conversion as the thumbnail listener's onFastMove.
                int pos = Utils.s2ms(thumbScrollView.getScrollX() * 1.0f / EditValueUtils.itemWidth * EditValueUtils.itemDuration);
                String time = getTime(pos);
                String time2 = getTime(totalDuration);
                String text = time + "/" + time2;
                progressText.setText(text);
            }

            @Override
            public void onHandle(boolean recorder) {
                if (dataHandler.getEditType() != 4 && dataHandler.getEditType() != 5) {
                    setAudioMode(recorder);
                }
            }

            @Override
            public void onIndex(int index, int clickViewIndex, int touchIndex) {
                showMenuForItem(index, clickViewIndex, touchIndex);
            }

            @Override
            public void onMaxTime(int maxTime) {
                lastPosition = maxTime;
                updateTimelineWidth(maxTime);
            }

            @Override
            public void onSeekTo(int position, boolean seek) {
                if (seek) {
                    seekAndScroll(position);
                } else {
                    seekTo(position);
                }
                startPictureLoading(true);
            }

            @Override
            public void onUp(int index) {
                int type = dataHandler.getEditType();
                isLocked = true;
                updatePlaybackPosition(getCurrentPosition());
                if (index >= 0) {
                    // Unlike the thumbnail listener, type 3 moves the drag position only when the
                    // current data is type 30. Type 8 is not excluded here and reaches
                    // updatePosition.
                    if (type == 3) {
                        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
                        if (currentData != null && currentData.getType() == 30) {
                            dragHandler.onGetPosition(getCurrentPosition());
                        }
                        return;
                    }
                    if (type == 4) {
                        reloadAndSeek(false, index);
                        return;
                    }
                    if (type == 12) {
                        return;
                    }
                    if (type == 5) {
                        return;
                    }
                    if (type == 16) {
                        return;
                    }
                    // Types 6 and 7 refresh through onEditReady instead of moving the data
                    // position.
                    if ((type != 6) && (type != 7)) {
                        dataHandler.updatePosition(index);
                    } else {
                        onEditReady();
                    }
                }
            }

            @Override
            public void saveDraft(int type) {
                setEditState(type);
            }

            @Override
            public void saveStep(int time) {
                dataHandler.saveStep(time);
            }

            @Override
            public void setIndex(int index) {
                if (index == -1) {
                    dragHandler.clearSelection();
                }
            }
        });
    }

	private void confirmCurrentEdit() {
		// This local reads the current mode from dataHandler, not the pending-menu field of the
		// same name.
		int editMode = dataHandler.getEditMode();
		TimeDataInfo<Object> timeDataInfo = dataGroupView.getCurrentData();
		// Tracking is turned off on confirm so the word or sticker stops following the tracker.
		if (editMode == 3 && timeDataInfo != null) {  //贴纸特效
			if (timeDataInfo.getData() instanceof WordInfoExt) {
				if (((WordInfoExt) timeDataInfo.getData()).isEnableTracking()) {
					((WordInfoExt) timeDataInfo.getData()).setEnableTracking(false);
				}
			} else if (timeDataInfo.getData() instanceof StickerInfo) {
				if (((StickerInfo) timeDataInfo.getData()).isEnableTracking()) {
					((StickerInfo) timeDataInfo.getData()).setEnableTracking(false);
				}
			}
			dragHandler.setEditing(false);
			// State 30 is entered only while the sticker at that index still exists. Other types
			// go to state 31.
			if (timeDataInfo.getType() == 30) {
				if (dataHandler.getSticker(timeDataInfo.getIndex()) != null) {
					setEditState(30);
				}
			} else {
				setEditState(31);
			}
		} else if (editMode == 5 && timeDataInfo != null) { //画中画
			if (dataHandler.getCollage(timeDataInfo.getIndex()) != null) {
				menuHandler.reloadPip();
			}
		} else if (editMode == 1) { //画面(分镜)
			dataHandler.saveStep(getString(R.string.edit_menu_keyframe), 1);
			refreshCurrentKeyframe(false);
		} else if (editMode == 4) { //音乐
			// A null current item leaves the music keyframe unconfirmed.
			if (timeDataInfo != null) {
				dataHandler.saveStep(getString(R.string.edit_menu_keyframe), timeDataInfo.getType());
				SoundInfo soundInfo = (SoundInfo) timeDataInfo.getData();
				keyframeHandler.updateSoundMixPoints(soundInfo, false);
				onRefresh(false);
				dataGroupView.invalidate();
			}
		} else if (editMode == 12) {
			dragHandler.setEditing(false);
			setEditState(12);
		}

	}

	private static void captureDraftCover() {
		DraftManager.getInstance().captureCover();
	}

	private void restoreDraftState() {
		ShortVideoInfoImp value = DraftManager.getInstance().getShortVideoInfoImp();
		if (value != null && value.isAfreshApply()) {
			// Posted so the overlays are adjusted after the container has a measured size.
			previewContainer.post(() -> rescaleCaptionsAndStickers());
			value.setAfreshApply(false);
		}
		// 如果需要备份恢复
		if (value != null && value.isBackupRecover()) {
			// The restore runs off the UI thread. animInfos is filled there and read in onEnd,
			// after the background work has finished.
			ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

				@Override
				public void onBackground() {
					int width = previewContainer.getWidth();
					int height = previewContainer.getHeight();
					RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
					restoreShortVideoHelper.restore(EditActivity.this, virtualVideo, videoView, dataHandler, sceneList, width, height);
					ArrayList<WordInfoExt> wordInfoExts = dataHandler.getWordInfoExtList();
					if (null != wordInfoExts && wordInfoExts.size() > 0) {
						for (WordInfoExt wordInfoExt : wordInfoExts) {
							AnimInfo animInfo = wordInfoExt.getRecoverInAnim();
							if (null != animInfo && !animInfo.isDownloaded()) {
								animInfos.add(animInfo);
							}
							AnimInfo animInfo2 = wordInfoExt.getRecoverOutAnim();
							if (null != animInfo2 && !animInfo2.isDownloaded()) {
								animInfos.add(animInfo2);
							}
						}
					}
				}

				@Override
				public void onEnd() {
					super.onEnd();
					animationsReady = true;
					// Download only when some animations are missing and a network is present.
					// Otherwise the loading state is set to the list size and playback proceeds.
					if (animInfos.size() > 0 && CoreUtils.checkNetworkInfo(EditActivity.this) != 0) {
						// 下载动画
						downloadAnimations();
					} else { //没有网络或者不需要下载，直接播放
						animLoadState = animInfos.size();
						onAnimationsReady();
					}
				}
			});
		} else {
			ArrayList<WordInfoExt> wordInfoExts = dataHandler.getWordInfoExtList();
			if (null != wordInfoExts && wordInfoExts.size() > 0) {
				for (WordInfoExt wordInfoExt : wordInfoExts) {
					wordInfoExt.setVirtualVideo(virtualVideo, videoView);
					// The caption is refreshed, registered and then refreshed again. This order
					// must be kept so the restored bubble is applied before registration.
					if (wordInfoExt.isFontSize()) {
						wordInfoExt.recoverBubble();
						wordInfoExt.getCaption().refresh(true, false);
						wordInfoExt.registeredCaption();
						wordInfoExt.getCaption().refresh(false, true);
					}
					AnimInfo animInfo = wordInfoExt.getRecoverInAnim();
					if (null != animInfo && !animInfo.isDownloaded()) {
						animInfos.add(animInfo);
					}
					AnimInfo animInfo2 = wordInfoExt.getRecoverOutAnim();
					if (null != animInfo2 && !animInfo2.isDownloaded()) {
						animInfos.add(animInfo2);
					}
				}
			}
			//动画下载处理
			if (animInfos.size() > 0 && CoreUtils.checkNetworkInfo(EditActivity.this) != 0) {
				// 下载动画
				downloadAnimations();
			} else { //没有网络或者不需要下载，直接播放
				hideLoading();
			}

		}
	}

	private void showPipMenu() {
		previewContainer.setVisibility(View.VISIBLE);
		dataHandler.setEditMode(5);
		menuFragment.onClickMenu(4);
		showDataGroup();
		updateEmptyHint(getString(R.string.edit_menu_pip));
		// Entering pip with no pip items opens the add flow directly.
		if (dataHandler.getCollageList().size() <= 0)
			menuHandler.openGallery();
	}

	/**
	 * This also updates currentIndex from the thumbnail group as a side effect.
	 */
	private boolean isCurrentIndexInvalid() {
		setCurrentSceneIndex(thumbNailGroup.getIndex());
		return currentIndex < 0 || currentIndex >= sceneList.size();
	}

	private void resetCurrentMedia() {
		int editMode = dataHandler.getEditMode();
		if (editMode == 1 || editMode == 8) {
			if (currentIndex < 0 || currentIndex >= sceneList.size()) {
				return;
			}
			saveStep(getString(R.string.reset), 36);
			// The scene is assumed to hold at least one media item, and the first one is the one
			// edited.
			MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
			int ow = previewContainer.getWidth();
			int oh = previewContainer.getHeight();
			if (mediaObject.isShowByRectF()) {
				VideoOb videoOb = (VideoOb) mediaObject.getTag();
				if (videoOb != null) {
					AnimInfo animInfo = videoOb.getAnimInfo();
					MediaAnimParam param = videoOb.getAnimParam();
					List<AnimationGroup> groupList = mediaObject.getAnimGroupList();
					// The media animation is reset only when the info, the parameter and at least
					// one animation group are all present.
					if (animInfo != null && param != null && groupList != null && groupList.size() >= 1) {
						Utils.resetMediaAnim(EditActivity.this, mediaObject, param, dataHandler.getAspectRatio());
					}
				}
				RectF rectF1 = new RectF();
				float as;
				RectF showRectF = mediaObject.getClipRectF();
				if (showRectF != null && !showRectF.isEmpty()) {
					as = showRectF.width() / showRectF.height();
				} else {
					as = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
				}

				// Letterboxes the media inside the output frame by comparing aspect ratios. For
				// example, a 16:9 clip (as ≈ 1.78) in a 1:1 frame (oas = 1) gives w = 0.5625 and
				// the rect (0, 0.21875, 1, 0.78125), a centred band at full width.
				float oas = dataHandler.getAspectRatio();
				if (as > oas) {
					float w = oas / as;
					rectF1.set(0, (1 - w) / 2, 1, (w + 1) / 2);
				} else {
					float w = as / oas;
					rectF1.set((1 - w) / 2, 0, (w + 1) / 2, 1);
				}
				mediaObject.setShowAngle(0);
				mediaObject.setShowRectF(rectF1);
				mediaObject.refresh();

				// A scene without an ExtSceneParam tag gets a new one, so the reset rect and angle
				// survive on the scene.
				Object object = sceneList.get(currentIndex).getTag();
				ExtSceneParam param;
				if (object instanceof ExtSceneParam) {
					param = (ExtSceneParam) object;
				} else {
					param = new ExtSceneParam();
					sceneList.get(currentIndex).setTag(param);
				}
				param.setAngle(0);
				param.setMediaShowRectF(rectF1);
				// Converts the normalized rect into container pixels for the drag view.
				RectF show = new RectF(rectF1.left * ow, rectF1.top * oh, rectF1.right * ow, rectF1.bottom * oh);
				dragMediaView.setData(show, 0);
			} else {
				mediaObject.setShowAngle(0);
				// Resets to the full frame. The setter takes lt, rt, lb, rb, while the drag view
				// gets the corners in lt, rt, rb, lb order.
				mediaObject.setShowPointFs(new PointF(0, 0),
						new PointF(1, 0), new PointF(0, 1),
						new PointF(1, 1));
				ArrayList<PointF> show = new ArrayList<PointF>();
				show.add(new PointF(mediaObject.getLt().x * ow, mediaObject.getLt().y * oh));
				show.add(new PointF(mediaObject.getRt().x * ow, mediaObject.getRt().y * oh));
				show.add(new PointF(mediaObject.getRb().x * ow, mediaObject.getRb().y * oh));
				show.add(new PointF(mediaObject.getLb().x * ow, mediaObject.getLb().y * oh));
				dragMediaView.setData(show, 0);
			}

			refreshCurrentKeyframe(true);
			setEditState(1);

		} else {
			menuHandler.clearPipCrop();
			dragHandler.resetEdit();
		}
	}

	private void setToolbarVisible(boolean isShowMenu) {
		keyframeButton.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
		// In audio mode the bottom bar is left as it is.
		if (!audioMode) {
			bottomBarLayout.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
		}
		resetButton.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
		int editMode = dataHandler.getEditMode();
		// Only in modes 1 and 5 do the eye icon and the export button swap visibility with the
		// menu.
		if (editMode == 1 || editMode == 5) //画面,画中画
		{
			visibilityIcon.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
			exportImage.setVisibility(isShowMenu ? View.GONE : View.VISIBLE);
		} else {
			visibilityIcon.setVisibility(View.GONE);
			exportImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 分割
	 */
	private void splitCurrentClip() {
		int editMode = dataHandler.getEditMode();
		if (editMode == 5) { //画中画
			menuHandler.splitPip();
			if (!audioMode) {
				dataTimeLineView.invalidate();
			}
		} else if (editMode == 1) { //画面(分镜)
			setCurrentSceneIndex(thumbNailGroup.getIndex());
			if (!isCurrentIndexInvalid())
				splitScene(this.getString(R.string.edit_menu_split));
		} else {
			TimeDataInfo<Object> currentTimeDataInfo = dataGroupView.getCurrentData();
			if (currentTimeDataInfo != null) {
				// A split is allowed only when the playhead is at least 100 position units from
				// both the start and the end of the item, so no piece is shorter than that.
				if (currentTimeDataInfo.getTimelineEnd() - getCurrentPosition() >= 100
						&& getCurrentPosition() - currentTimeDataInfo.getTimelineStart() >= 100) {
					dragHandler.clearSelection();
					saveStep(getString(R.string.edit_menu_split), currentTimeDataInfo.getType());
					// If the item refuses the split, the last recorded step is dropped so the
					// history does not keep a split that never happened.
					if (!currentTimeDataInfo.split()) {
						cancelSplit();
					}
				} else {
					onToast(getString(R.string.error_split_no));
				}
			}
		}
	}

	/**
	 * 滑动指定位置
	 */
	private void scrollToPosition(int[] pos) {
		int[] screen = pos;
		// Only the second element of pos is used, as the scroll offset.
		int offset = screen[1];
		seekAndScroll(offset);
	}

	/**
	 * 显示菜单
	 */
	private void showTextStickerMenu() {
		// Nothing is shown until the container and both handlers exist.
		if (previewContainer == null || dataHandler == null || menuHandler == null)
			return;
		previewContainer.setVisibility(View.VISIBLE);
		dataHandler.setEditMode(3);
		this.menuFragment = menuHandler
				.getEditMenuFragment();
		this.menuFragment
				.onClickMenu(3);
		showDataGroup();
		updateEmptyHint(getString(R.string.text_sticker));
	}

	private boolean isTouchConsumed(float x, float y) {
		View menu = $(R.id.ll_menu_fragment);
		// An open menu fragment takes every touch.
		if (menu.getVisibility() == View.VISIBLE)
			return true;
		int editMode = dataHandler.getEditMode();
		// With no mode chosen, the first hit wins in this order: sticker, pip, watermark,
		// graffiti, caption.
		if (editMode == 0)  //未选择
		{
			if (selectStickerAt(x, y, true))
				return true;
			else if (selectPipAt(x, y, true))
				return true;
			else if (selectWatermarkAt(x, y, true))
				return true;
			else if (selectGraffitiAt(true))
				return true;
			else if (selectCaptionAt(x, y))
				return true;
		} else if (editMode == 3) //贴纸
		{
			if (selectStickerAt(x, y, false))
				return true;
		} else if (editMode == 5) { //画中画
			if (selectPipAt(x, y, false))
				return true;
		} else if (editMode == 12) {
			if (selectGraffitiAt(false))
				return true;
		} else if (editMode == 9) {
			if (selectWatermarkAt(x, y, false))
				return true;
		}
		return false;
	}

	/**
	 * 截取场景在指定位置的画面并保存，通过消息25发送保存路径
	 */
	private void saveSceneSnapshot(Scene copyScene, float position) {
		// The shorter side comes from the export config. For a landscape ratio the width is scaled
		// up. For example, 720 at 16:9 gives 1280x720, and 720 at 9:16 gives 720x1280.
		int minSide = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
		float ratio = dataHandler.getAspectRatio();
		if (ratio > 1)
			minSide = (int) (minSide * ratio);
		Bitmap bmp = Bitmap.createBitmap(minSide, (int) (minSide / ratio), Bitmap.Config.ARGB_8888);
		VirtualVideo virtualVideo = new VirtualVideo();
		virtualVideo.addScene(copyScene);
		boolean isOk = virtualVideo.getSnapshot(this, position, bmp, true);
		virtualVideo.release();
		// Message 25 is always sent, with a null path when the snapshot fails, so the receiver
		// must handle null.
		String path = null;
		if (isOk) {
			path = PathUtils.getTempFilePath("temp_ding_ge", "jpg");
			BitmapUtils.saveBitmapToFile(bmp, path);
		}
		bmp.recycle();
		Message msg = Message.obtain();
		msg.what = msgFreezeFrame;
		msg.obj = path;
		Handler h = uiHandler;
		if (h != null) {
			h.sendMessage(msg);
		}
	}

	/**
	 * 眼睛按钮操作可隐藏或显示
	 */
	private void toggleMediaVisibility() {
		int editMode = dataHandler.getEditMode();
		if (editMode == 1)
		{
			MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
			VideoOb videoOb = (VideoOb) mediaObject.getTag();
			if (videoOb == null) {
				videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
				mediaObject.setTag(videoOb);
			}
			// The alpha is saved before it is zeroed to hide the media and restored when shown
			// again, so a hide and show keeps the user's alpha.
			boolean isVisible = !videoOb.isVisible();
			videoOb.setVisible(isVisible);
			if (isVisible) {
				visibilityIcon.setImageResource(R.drawable.ic_visible_n);
				mediaObject.setAlpha(videoOb.getAlpha());
				// Point-placed media has its corners re-applied and the drag mode shown again
				// after it becomes visible.
				if (!mediaObject.isShowByRectF()) {
					mediaObject.setShowPointFs(mediaObject.getLt(), mediaObject.getRt(), mediaObject.getLb(), mediaObject.getRb());
					getEditor().refresh();
					menuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
					showDragMode(true);
				}
			} else {
				visibilityIcon.setImageResource(R.drawable.ic_visible_p);
				videoOb.setAlpha(mediaObject.getAlpha());
				mediaObject.setAlpha(0);
			}
			updatePlaybackPosition(getCurrentPosition());
		} else if (editMode == 5) { //画中画
			TimeDataInfo<Object> currentTimeDataInfo = dataGroupView.getCurrentData();
			if (currentTimeDataInfo != null) {
				CollageInfo collageInfo = dataHandler.getCollage(currentTimeDataInfo.getIndex());
				MediaObject mediaObject = collageInfo.getMediaObject();
				boolean isVisible = !collageInfo.isVisible();
				collageInfo.setVisible(isVisible);
				if (isVisible) {
					visibilityIcon.setImageResource(R.drawable.ic_visible_n);
					mediaObject.setAlpha(collageInfo.getAlpha());
					if (!mediaObject.isShowByRectF()) {
						mediaObject.setShowPointFs(mediaObject.getLt(), mediaObject.getRt(), mediaObject.getLb(), mediaObject.getRb());
						getEditor().refresh();
						menuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
						showDragMode(true);
					}
				} else {
					visibilityIcon.setImageResource(R.drawable.ic_visible_p);
					collageInfo.setAlpha(mediaObject.getAlpha());
					mediaObject.setAlpha(0);
				}
			}
			updatePlaybackPosition(getCurrentPosition());
		}
	}

	private void refreshCoverBitmap() {
		thumbNailGroup.freshCoverBitmap();
	}

	private void showMosaicMenu() {
		dataHandler.setEditMode(9);
		previewContainer.setVisibility(View.VISIBLE);
		menuFragment.onClickMenu(9);
		showDataGroup();
		updateEmptyHint(getString(R.string.edit_menu_mosaic));
	}

	/**
	 * The watermark menu shares the mosaic's menu group (9); the edit mode is 11.
	 */
	private void showWatermarkMenu() {
		dataHandler.setEditMode(11);
		previewContainer.setVisibility(View.VISIBLE);
		menuFragment.onClickMenu(9);
		showDataGroup();
		updateEmptyHint(getString(R.string.edit_menu_watermark));
	}

	private void scheduleCoverRefresh() {
		// Both run on uiHandler in queue order, so msgRefresh is handled before the cover refresh.
		uiHandler.sendEmptyMessage(msgRefresh);
		uiHandler.post(this::refreshCoverBitmap);
	}

	private void applyCropResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Scene cropped = data.getParcelableExtra("intent_extra_scene");
			// A missing scene extra leaves the current scene untouched.
			if (null == cropped) {
				return;
			}
			Scene original = getCurrentScene();
			MediaObject origMediaObject = original.getAllMedia().get(0);
			MediaObject croppedMediaObject = cropped.getAllMedia().get(0);
			RectF source = croppedMediaObject.getClipRectF();
			float as = 0;
			if (source != null && !source.isEmpty()) {
				as = source.width() / source.height();
			} else {
				as = croppedMediaObject.getWidth() * 1.0f / croppedMediaObject.getHeight();
			}

			// Animations are cleared from the cropped media because the placement changes.
			croppedMediaObject.setAnimationList_2(null);
			float oas = videoView.getPreviewAspectRatio();
			RectF fixShowRectF = new RectF();
			// Fits the cropped aspect into a reference frame 1000 wide and 1000/oas high. For
			// example, oas 0.5625 gives 1000x1777.
			MiscUtils.fixShowRectF(as, 1000, (int) (1000 / oas), fixShowRectF);
			RectF rectF;
			// Media rotated to landscape gets a null show rect.
			if (!croppedMediaObject.checkIsLandRotate()) {
				rectF = fixShowRectF;
			} else {
				rectF = null;
			}
			// A scene placed by four corner points keeps the original corners, so a crop does not
			// reset a free-form placement.
			if (!origMediaObject.isShowByRectF()) {
				croppedMediaObject.setShowPointFs(origMediaObject.getLt(), origMediaObject.getRt(), origMediaObject.getLb(), origMediaObject.getRb());
			} else {
				croppedMediaObject.setShowRectF( rectF);
			}

			Object object = cropped.getTag();
			ExtSceneParam extSceneParam = null;
			if (object instanceof ExtSceneParam) {
				extSceneParam = (ExtSceneParam) object;
				MediaObject bgMediaObject = cropped.getBackground();
				// -1 marks that background blur is off. Otherwise the background copy follows the
				// cropped media's trim, clip, angle and flip so it stays in sync.
				if (extSceneParam.getBgBlur() != -1f && bgMediaObject != null) {
					bgMediaObject.setTimeRange(croppedMediaObject.getTrimStart(), croppedMediaObject.getTrimEnd());
					bgMediaObject.setClipRectF(source);
					bgMediaObject.setShowAngle(Utils.normalizeAngle(croppedMediaObject.getShowAngle()));
					bgMediaObject.setFlipType(croppedMediaObject.getFlipType());
				}
			}
			// This stays ahead of the replacement, so the step is taken while sceneList still
			// holds the uncropped scene.
			dataHandler.saveStep(getString(R.string.edit_menu_crop));
			sceneList.set(currentIndex, cropped);
			thumbNailGroup.onChange(cropped, currentIndex);
			if (currentIndex >= 0 && currentIndex < sceneList.size()) {
				AnimUtil.applySceneAnimation(this, sceneList.get(currentIndex),
						videoView.getVideoWidth(), videoView.getVideoHeight());
			}
			menuFragment.refreshMenuState();
			applyMenuSelection();
			onRefresh(true);
			setEditState(1);
		}
	}

	private void applyProportionChange(float fixRatio, int[] showSize) {
		editHelper.startPreview(this, dataHandler, sceneList, fixRatio, showSize, videoSize,
				() -> scheduleCoverRefresh());

	}

	/**
	 * 取消分割
	 */
	private void cancelSplit() {
		dataHandler.removeLastStep();
	}

	private void applyRatioChange(int width, int height, boolean flag) {
		int[] out = {width, height};
		int[] mSurfaceSize = {previewContainer.getWidth(), previewContainer.getHeight()};
		ProportionFragmentModel proportionFragmentModel = new ProportionFragmentModel();
		int size = sceneList.size();
		for (int i = 0; i < size; i++) {
			Scene scene = sceneList.get(i);
			proportionFragmentModel.fitScene(
					this, scene, out, mSurfaceSize);
		}
		// The new ratio is read from out after every scene has been fitted. For example, 1080x1920
		// gives 0.5625.
		float change = out[0] * 1.0f / out[1];
		Utils.changeProportion(change, mSurfaceSize, videoSize,dataHandler, virtualVideo,videoView,() -> applyProportionChange(change, mSurfaceSize));
		if (flag) {
			MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
			mediaObject.setAnimationList_2(null);
			thumbNailGroup.refresh();
			RectF rectF = mediaObject.getShowRectF();
			// An empty show rect is replaced with the default one before it is turned into four
			// corner points, which switches the media to point placement.
			if (rectF.isEmpty()) {
				rectF.set(MediaAnimHandler.buildPreviewRect(mediaObject,
						previewContainer.getWidth(), previewContainer.getHeight()));
			}
			mediaObject.setShowPointFs(new PointF(rectF.left, rectF.top),
					new PointF(rectF.right, rectF.top),
					new PointF(rectF.left, rectF.bottom),
					new PointF(rectF.right, rectF.bottom));
			mediaObject.refresh();
			getEditor().refresh();
			menuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia()
					.get(0).isShowByRectF());
		}
	}

	private void applyPendingMenu() {
		// The menu strip stays visible only for modes 1 and 5.
		if (editMode != 1 && editMode != 5) {
			findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
			menuHandler.setMenuVisible(false);
		}
		this.menuFragment = menuHandler
				.getEditMenuFragment();
		if (null == this.menuFragment)
			return;
		lastIndexTime = 0;
		if (editMode == 1)
			onTransition(0);
		else if (editMode == 2) {
			openFilterMenu();
		} else if (editMode == 3) {
			if (!audioMode)
				editPanel.setVisibility(View.VISIBLE);
			selectScene(true);
			menuHandler
					.performMenuClick(R.id.btn_speed);
		} else if (editMode == 4) {
			openAudioMenu();
			menuHandler.performMenuClick(R.id.btn_audio);
		} else if (editMode == 5) {
			selectEditCover();
		} else if (editMode == 6) {
			showTextStickerMenu();
		} else if (editMode == 7) {
			showTextStickerMenu();
		} else if (editMode == 8) {
			openFilterMenu();
		} else if (editMode == 9)
		{
			showMosaicMenu();
		} else if (editMode == 10) {
			previewContainer.setVisibility(View.VISIBLE);
			dataHandler.setEditMode(5);
			menuFragment.onClickMenu(4);
			showDataGroup();
			updateEmptyHint(getString(R.string.edit_menu_pip));
		} else if (editMode == 11) {
			showWatermarkMenu();
		} else if (editMode == 12) {
			if (!audioMode)
				editPanel.setVisibility(View.VISIBLE);
			selectScene(true);
		}
		// The pending menu type is used once and then cleared. The early return above leaves it
		// set when no menu fragment exists yet.
		editMode = 0;

	}

    /**
     * This is a no-op when there is no current selection, no keyframe handler, or the index points
     * past the list. Only the first media of the scene is used.
     */
    private void refreshCurrentKeyframe(boolean reset) {
        if (currentIndex >= 0 && keyframeHandler != null) {
            // The ending is appended as the last scene, and it never gets keyframes.
            if (dataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
                return;
            }
            if (currentIndex >= sceneList.size()) {
                return;
            }
            MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
            int[] range = getSceneTimeRange(currentIndex);
            if (!reset) {
                // When the media is shown by rectangle but its show rect is empty, it is seeded
                // from the core rect so the keyframe starts from the area that is actually
                // visible.
                if (mediaObject.getShowRectF().isEmpty() && mediaObject.isShowByRectF()) {
                    mediaObject.setShowRectF(mediaObject.getCoreShowRectF());
                }
            }
            keyframeHandler.updateMediaAnimation(mediaObject, range, reset);
            keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, range, dragMediaView);
            thumbNailGroup.freshKeyframe(currentIndex);
            setEditState(1);
        }
    }

    /**
     * Views, video and listeners are set up before the preview size is fixed (the handlers were made
     * once in init, and a draft's data is already in the data handler). Media tags are attached
     * before thumbnails are built.
     */
    private void initEditor(ShortVideoInfoImp shortInfoImp){
        initView();
        initVideo();
        initDragListeners();
        fixPreviewSize();
        updatePreviewAspectRatio();
        AppConfiguration.getConfig().setEnableBGMode(false);
        AppConfiguration.saveConfig();
        for (Scene scene : sceneList) {
            // attachVideoTag leaves existing tags untouched, so media that were already tagged
            // keep their trim data.
            attachVideoTag(scene.getAllMedia().get(0), 0, null);
        }
        bindTimelineViews();
        // Posted so that the drag mode is closed after the drag view has been laid out.
        dragMediaView.post(() -> showDragMode(false));
        if (shortInfoImp != null) {
            if (shortInfoImp.isEnding() && FileUtils.isExist(endingPath)) {
                try {
                    //片尾
                    MediaObject endingV = new MediaObject(this, endingPath);
                    dataHandler.setEnding(endingV);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(endingV);
                    // The ending scene is added after the timeline is bound and goes to the end of
                    // sceneList, which is what the checks for the last index rely on.
                    sceneList.add(scene);
                    thumbNailGroup.addEnding(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (shortInfoImp.isTemplate()) {
                //模板视频是否含有封面视频
                MediaCoverInfo coverInfo = shortInfoImp.getCoverInfo();
                if (coverInfo != null && coverInfo.isCoverVideo() && !coverInfo.isChange())
                    uiHandler.sendEmptyMessageDelayed(msgUpdateDraftCover, 100);
            }
        }
        // This is computed after booksMode has been settled, and it decides whether the export
        // template button is shown.
        exportTemplateEnabled = !booksMode && !uiConfiguration.hideExportTemplate;
        AnalyzerManager.getInstance().init(this);
        loadVideo(false);
    }

    private void saveAllDrafts() {
        isDrafting = true;
        showLoading(getString(R.string.isDrafting));
        DraftManager.getInstance().onSaveDraftAll();
    }

    /**
     * The ending text is timed only when both an ending and an ending text exist.
     */
    private void addDataSource(final VirtualVideo virtualVideo, final boolean change) {
        float duration = 0;
        // Scenes are added in list order, and the duration is summed in the same units that
        // getDuration returns.
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene);
            duration += scene.getDuration();
        }
        DataManager.loadPreview(virtualVideo, dataHandler, 0, change);
        AnalyzerManager.getInstance().extraMedia(sceneList, change);
        if (dataHandler.getEnding() != null && dataHandler.getEndingText() != null) {
            // The ending text covers the last endingTextDuration of the summed scene durations.
            // Example: scenes of 3 s and 5 s give a range of (8 - endingTextDuration, 8).
            dataHandler.getEndingText().getCaptionObject().setTimelineRange(duration - EditValueUtils.ENDING_DURATION, duration);
        }
    }

    private void attachVideoTag(MediaObject mMediaObject, int type, ExtPicInfo bean) {
        if (mMediaObject.getTag() == null) {
            mMediaObject.setTag(new VideoOb(mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), mMediaObject
                    .getTrimStart(), mMediaObject.getTrimEnd(), mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), type, bean, 1));
        }
    }

    private void prepareEditing() {
        ShortVideoInfoImp shortInfoImp = loadShortVideoInfo();
        int duration;
        // With no scenes the page cannot edit anything, so it shows a toast and finishes.
        if (sceneList == null || sceneList.size() == 0) {
            onToast(R.string.no_media);
            finish();
            return;
        } else {
            // A stored short-video duration is converted to milliseconds. Without one, the
            // duration comes from the scenes.
            duration = shortInfoImp != null ? Utils.s2ms(shortInfoImp.getDuration()) : getTotalDuration();
        }
        dataHandler.setDuration(duration);
        //设置视频画幅
        if (uiConfiguration.videoProportion == 0) {
            dataHandler.setProportionStyle(0);
        } else if (uiConfiguration.videoProportion == 1) {
            if (dataHandler.getAspectRatio() == 0) {
                dataHandler.setAspectRatio(0);
            }
            dataHandler.setProportionStyle(1);
        } else {
            if (dataHandler.getAspectRatio() == 0) {
                // Proportion style 2 defaults to 16:9 only when no aspect ratio has been set yet.
                dataHandler.setAspectRatio(16f / 9);
            }
            dataHandler.setProportionStyle(2);
        }
        DraftManager.getInstance().setShortInfo(shortInfoImp);
        if (booksMode) {
            String dirPath = PathUtils.getFilePath(PathUtils.getTransitionPath(), String.valueOf(-304685168));
            // The transition folder is extracted only once. If it already exists, it is reused.
            if (!FileUtils.isExist(dirPath)) {
                try {
                    dirPath = FileUtils.unzip(this, "asset://turnPages.zip", dirPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TransitionInfo bean = new TransitionInfo("asset://turnPages.zip", null, "翻页", dirPath, 0);
            bean.setJson();
            transition = TransitionManager.getInstance().fixTransition(this, bean, bean.getId());
            // When the turn-page transition fails to load, books mode runs without a transition.
            if (transition.isIsError())
                transition = null;
        }
        // initEditor touches views, so it runs on the UI thread.
        runOnUiThread(() -> initEditor(shortInfoImp));
    }

    /**
     * 更新封面
     */
    final void updateCoverInDraft() {
        MediaCoverInfo cover = dataHandler.getCoverInfo();
        if (cover != null) {
            if (!cover.isChange()) {
                // The cover is captured only while the user has not changed it by hand.
                DraftManager.getInstance().execute(new RunnablePriority(5, EditActivity::captureDraftCover));
            }
        }
    }

    @SensorsDataInstrumented
    private void onMenuItemClick(View view) {
        toggleFullScreen();
        // Opening a menu cancels the pending msgHideFullScreen.
        uiHandler.removeMessages(msgHideFullScreen);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void reloadAndSeek(boolean keepData, int position) {
        onVideoPause();
        loadVideo(!keepData);
        seekAndScroll(position);
    }

    private boolean selectGraffitiAt(boolean ignoreScroll) {
        // 选择当前位置的涂鸦
        if (!ignoreScroll && dataHandler.getEditType() != 12)
            return false;
        ArrayList<GraffitiInfo> graffitiInfos = dataHandler.getGraffitiList();
        for (int i = graffitiInfos.size() - 1; i >= 0; i--) {
            GraffitiInfo graffiti = graffitiInfos.get(i);
            // Both ends of the range are inclusive, so a graffiti item is matched exactly at its
            // start and end.
            if (graffiti.getStart() <= getCurrentPosition() && graffiti.getEnd() >= getCurrentPosition()) {
                // When ignoreScroll is set, the matching menu is opened as well.
                if (ignoreScroll) {
                    onClickMenu($(R.id.rb_doodle));
                }
                onVideoPause();
                dataGroupView.start(dataHandler, null);
                dataGroupView.setSelectId(graffiti.getId());
                // In audio mode the selection is made, but the edit panel stays hidden.
                if (!audioMode)
                    editPanel.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onPreviewClick(View view) {
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            if (isPlaying()) {
                fullScreenLayout.setVisibility(View.GONE);
            }
        } else {
            fullScreenLayout.setVisibility(View.VISIBLE);
            if (isPlaying()) {
                // Any pending msgHideFullScreen is cleared before a new one is sent, so only one
                // timer is ever queued. The overlay is hidden on tap only while playing.
                uiHandler.removeMessages(msgHideFullScreen);
                uiHandler.sendEmptyMessageDelayed(msgHideFullScreen, 5000);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onReplaceMediaResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("album_result");
            if (paths != null && paths.size() > 0) {
                MediaObject media;
                try {
                    // Only the first path returned from the album is used.
                    media = new MediaObject(paths.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    media = null;
                }
                if (media != null) {
                    int index = currentIndex;
                    if (index >= 0 && index < sceneList.size()) {
                        MediaObject oldMedia = sceneList.get(currentIndex).getAllMedia().get(0);
                        copyMediaProperties(media, oldMedia);
                        Scene scene = sceneList.get(currentIndex);
                        ExtSceneParam oldParam = (ExtSceneParam) scene.getTag();
                        Scene newScene = VirtualVideo.createScene();
                        ExtSceneParam param = new ExtSceneParam();
                        if (oldParam != null) {
                            param.setBgBlur(oldParam.getBgBlur());
                            param.setBgPath(oldParam.getBgPath());
                            param.setColor(oldParam.getColor());
                        } else {
                            // These are the defaults when the old scene has no ExtSceneParam tag:
                            // blur -1, no background path and colour 0.
                            param.setBgBlur(-1.0F);
                            param.setBgPath(null);
                            param.setColor(0);
                        }
                        newScene.setTag(param);
                        // 背景取自原媒体时，用新媒体重新生成背景
                        if (scene.getBackground() != null
                                && scene.getBackground().getMediaPath().equals(oldMedia.getMediaPath())) {
                            try {
                                MediaObject background = new MediaObject(media.getMediaPath());
                                param.setBgPath(background.getMediaPath());
                                Utils.setBlurBackground(media, background, param.getBgBlur(),
                                        previewContainer.getWidth(), previewContainer.getHeight());
                                newScene.setBackground(background);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(param.getBgPath())) {
                            newScene.setBackground(scene.getBackground());
                        } else {
                            newScene.setBackground(scene.getBackgroundColor());
                        }
                        newScene.addMedia(media);
                        newScene.setTransition(scene.getTransition());
                        // The step is saved before any list or timeline changes, so the stored
                        // step holds the state from before the replacement.
                        saveStep(getString(R.string.edit_menu_replace), 36);
                        int durationDiff = Utils.s2ms(media.getDuration() - oldMedia.getDuration());
                        int[] range = getSceneTimeRange(currentIndex);
                        // The range is read before sceneList.set below, so the duration change is
                        // applied to the old scene's span. Example: the old media is 6.5 s and the
                        // new one 4.0 s, so durationDiff is -2500 ms.
                        dataHandler.onDurationChanged(range[0], range[1], durationDiff, range[1], getDuration(), durationDiff);
                        sceneList.set(currentIndex, newScene);
                        attachVideoTag(newScene.getAllMedia().get(0), 0, null);
                        thumbNailGroup.replace(currentIndex, newScene);
                        onRefresh(true);
                        refreshCurrentMedia();
                        setEditState(1);
                    }
                }
            }
        }
    }

    private boolean selectCaptionAt(float xc, float yc) {
        // 选择当前位置的片尾字幕
        if (dataHandler.getEnding() == null)
            return false;
        // Ending text can be picked only while playback is within the ending's duration at the end
        // of the timeline.
        if (getCurrentPosition() >= totalDuration - Utils.s2ms(dataHandler.getEnding().getDuration())
                && dataHandler.getEndingText() != null) {
            WordInfo wordInfo = dataHandler.getEndingText();
            RectF rect = wordInfo.getCaptionObject().getCaptionDisplayRectF();
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(-wordInfo.getRotateAngle(), rect.centerX(), rect.centerY());
            float[] pts = new float[2];
            // The touch point is normalised to 0..1 of the preview frame, then rotated back around
            // the caption's centre, so an unrotated contains() test works on rotated text.
            // Example: a tap at (540, 960) on a 1080x1920 frame maps to (0.5, 0.5).
            rotateMatrix.mapPoints(pts, new float[]{
                    xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
            if (rect.contains(pts[0], pts[1])) {
                onVideoPause();
                dragHandler.selectByType(0, 14);
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onPlayClick(View view) {
        togglePlay();
        if (isPlaying()) {
            uiHandler.removeMessages(msgHideFullScreen);
            uiHandler.sendEmptyMessageDelayed(msgHideFullScreen, 5000);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final void setEditState(int state) {
        dataHandler.setEditMode(state);
    }

    private boolean selectWatermarkAt(float xc, float yc, boolean ignoreScroll) {
        // 选择当前位置的水印
        if (!ignoreScroll && dataHandler.getEditType() != 9)
            return false;
        ArrayList<MOInfo> objectList = dataHandler.getMOInfoList();
        for (int i = objectList.size() - 1; i >= 0; i--) {
            MOInfo info = objectList.get(i);
            if (info.getStart() <= getCurrentPosition() && info.getEnd() >= getCurrentPosition()) {
                // Watermarks are tested against their show rect without any rotation.
                RectF rect = info.getShowRectF();
                float[] pts = new float[2];
                pts[0] = xc / previewFrame.getWidth();
                pts[1] = yc / previewFrame.getHeight();
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_watermark));
                    }
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(info.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    onVideoPause();
                    return true;
                }
            }
        }
        return false;
    }

    private void hideTutorial() {
        noviceLayout.setVisibility(View.GONE);
        // commitAllowingStateLoss avoids an exception when this runs after the activity state has
        // been saved.
        getSupportFragmentManager().beginTransaction().remove(tutorialFragment).commitAllowingStateLoss();
    }

    final void saveStep(String name, int mode) {
        dataHandler.saveStep(name, mode);
    }

    private void fixPreviewSize() {
        // The width is set to the maximum preview size and the height to 0 before the output size
        // and aspect ratio are computed.
        videoSize.set(videoView.getPreviewMaxWH(), 0);
        aspectRatio = BaseVirtual.getMediaObjectOutSize(sceneList, dataHandler.getAspectRatio(), videoSize);
    }

    private boolean selectPipAt(float xc, float yc, boolean ignoreScroll) {
        // 选择当前位置的画中画
        if (!ignoreScroll && dataHandler.getEditType() != 5)
            return false;
        ArrayList<CollageInfo> objectList = dataHandler.getCollageList();
        for (int i = objectList.size() - 1; i >= 0; i--) {
            CollageInfo collageInfo = objectList.get(i);
            if (collageInfo.getStart() <= getCurrentPosition() &&
                    collageInfo.getEnd() >= getCurrentPosition()) {
                RectF rect = collageInfo.getMediaObject().getShowRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-collageInfo.getMediaObject().getAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_pip));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(collageInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 替换了当前媒体: 打开着的拖动框跟随新媒体
     */
    private void refreshCurrentMedia() {
        if (dragMediaView.getVisibility() == View.VISIBLE) {
            showDragMode(true);
        }
    }

    private void onAddMediaClick() {
        // A tap is ignored while the fragment menu is open.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            return;
        }
        onVideoPause();
        if (booksMode) {
            menuHandler.openGallery();
        } else {
            // The album is limited to 99 scenes in total. Example: with 12 scenes, up to 87 more
            // can be picked.
            editHelper.openAlbum(this, uiConfiguration, getSceneNum(), 99 - sceneList.size());
        }
    }

    private void hideTipView() {
        // This acts only when the flag is set. It clears the flag and cancels the pending hide
        // task.
        if (isDataChanged) {
            isDataChanged = false;
            uiHandler.removeCallbacks(hideTipTask);
            if (maskView.getVisibility() != View.GONE)
                maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Edit type 3 covers stickers and three kinds of text. They are checked in this order, and the
     * first hit wins. Each list is scanned from its last item, so later-added items take priority.
     */
    private boolean selectStickerAt(float xc, float yc, boolean ignoreScroll) {
        // 选择当前位置的贴纸
        if (!ignoreScroll && dataHandler.getEditType() != 3)
            return false;
        ArrayList<StickerInfo> objectList = dataHandler.getStickerList();
        for (int i = objectList.size() - 1; i >= 0; i--) {
            StickerInfo info = objectList.get(i);
            if (info.getStart() <= getCurrentPosition() && info.getEnd() >= getCurrentPosition()) {
                RectF rect = info.getRectOriginal();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-info.getRotateAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                // Stickers are hit-tested in the pixels of the preview they were placed on (their
                // parent size) against getRectOriginal, with the point truncated to int. The text
                // checks below use normalised coordinates instead.
                rotateMatrix.mapPoints(pts, new float[]{xc * info.getParentWidth() / previewFrame.getWidth(),
                        yc * info.getParentHeight() / previewFrame.getHeight()});
                if (rect.contains((int) pts[0], (int) pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_sticker));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(info.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        // 选择当前位置的文字
        ArrayList<WordInfo> textList = dataHandler.getWordInfoList();
        for (int i = textList.size() - 1; i >= 0; i--) {
            WordInfo wordInfo = textList.get(i);
            // Captions that are currently being edited cannot be picked by tapping.
            if (wordInfo.getStart() <= getCurrentPosition() &&
                    wordInfo.getEnd() >= getCurrentPosition() && !wordInfo.getCaptionObject().isEdit()) {
                RectF rect = wordInfo.getCaptionObject().getCaptionDisplayRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-wordInfo.getRotateAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_text));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(wordInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        ArrayList<WordTemplateInfo> templateList = dataHandler.getWordTemplateList();
        for (int i = templateList.size() - 1; i >= 0; i--) {
            WordTemplateInfo mWordTemplateInfo = templateList.get(i);
            if (mWordTemplateInfo.getStart() <= getCurrentPosition() && mWordTemplateInfo.getEnd() >= getCurrentPosition()) {
                RectF rect = mWordTemplateInfo.getShowRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-mWordTemplateInfo.getAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_text));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(mWordTemplateInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }

        ArrayList<WordInfoExt> textList2 = dataHandler.getWordInfoExtList();
        for (int i = textList2.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfo = textList2.get(i);
            if (wordInfo.getStart() <= getCurrentPosition() &&
                    wordInfo.getEnd() >= getCurrentPosition()) {
                RectF rect = wordInfo.getShowRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-wordInfo.getAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_text));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(wordInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按预览容器尺寸重新缩放字幕和贴纸
     */
    private void rescaleCaptionsAndStickers() {
        int width = previewContainer.getWidth();
        int height = previewContainer.getHeight();
        for (WordInfo info : dataHandler.getWordInfoList()) {
            try {
                Point parentSize = info.getCaptionObject().getParentSize();
                if (parentSize != null) {
                    int x = parentSize.x;
                    if (x > 10) {
                        int y = parentSize.y;
                        // Scaling is skipped when either size is 10 or less, which avoids ratios
                        // from a view that has not been laid out. The caption is still reattached
                        // and applied.
                        if (y > 10 && width > 10 && height > 10) {
                            // The caption is scaled by the smaller of the two ratios so that it
                            // keeps its proportions. Example: a parent of 540x960 in a 1080x1600
                            // container gives min(2.0, 1.667) = 1.667.
                            float min = Math.min(width * 1.0F / x, height * 1.0F / y);
                            info.getCaptionObject().offSetScale(min);
                        }
                    }
                }
                info.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                info.getCaptionObject().apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        ArrayList<StickerInfo> stickerList = dataHandler.getStickerList();
        if (stickerList != null && stickerList.size() > 0) {
            for (StickerInfo info : stickerList) {
                // Old sticker objects are removed first so that the export below does not leave
                // duplicates in virtualVideo.
                info.removeListLiteObject(virtualVideo);
                RectF rect = new RectF(info.getRectOriginal());
                float newWidth = width;
                float newHeight = height;
                // Each edge is mapped in proportion to the new container. Example: left 100 in a
                // parent 500 wide becomes 200 in a container 1000 wide.
                info.setRectOriginal(new RectF(rect.left / info.getParentWidth() * newWidth,
                        rect.top / info.getParentHeight() * newHeight,
                        rect.right / info.getParentWidth() * newWidth,
                        rect.bottom / info.getParentHeight() * newHeight));
                info.setParent(newWidth, newHeight);
            }
            // All stickers are exported again at the new container size after their rectangles
            // have been updated.
            new StickerExportHandler(this, stickerList, width, height).updateStickers(virtualVideo);
        }
    }

    private void togglePlay() {
        if (isPlaying()) {
            onVideoPause();
        } else {
            refreshView();
            // The preview flag is cleared every time playback starts.
            setPreview(false);
        }
    }

    private void setExportButtonsVisible(boolean model) {
        // When true, the settings button is shown but disabled, and both export buttons are
        // hidden. When false, the template button appears only if exportTemplateEnabled is set.
        if (model) {
            $(R.id.setting_bg).setVisibility(View.VISIBLE);
            $(R.id.setting_bg).setEnabled(false);
            $(R.id.btnExport).setVisibility(View.GONE);
            $(R.id.btn_export_template).setVisibility(View.GONE);
        } else {
            $(R.id.setting_bg).setVisibility(View.GONE);
            $(R.id.setting_bg).setEnabled(true);
            $(R.id.btnExport).setVisibility(View.VISIBLE);
            $(R.id.btn_export_template).setVisibility(exportTemplateEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only single-pointer events are checked, and the result of isTouchConsumed is ignored.
     * Returning false always leaves the event to other handlers.
     */
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        int count = motionEvent.getPointerCount();
        if (count == 1) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            isTouchConsumed(x, y);
        }
        return false;
    }

    private void refreshViews(boolean forceRefreshLayout) {
        dataTimeLineView.invalidate();
        thumbNailGroup.invalidate();
        audioView.invalidate();
        // The invalidate calls only redraw. dataGroupView is rebuilt from dataHandler only when
        // forced or while the menu is visible.
        if (forceRefreshLayout || menuLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.start(dataHandler, null);
        }
    }

    private void init() {
        showLoading();
        AppConfiguration.setEditEnabled(true);
        AppConfiguration.setPadEnabled(true);
        initHandler();
        this.rootView = $(android.R.id.content);
        this.videoSize = new BaseVirtual.Size(0, 0);
        this.endingPath = PathUtils.getFilePathWithSuffix("ending", ".mp4");
        // The copy runs in the background and init does not wait for it, so the file at endingPath
        // may not exist yet when later steps run.
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            public void onBackground() {
                AssetManager assetManager = EditActivity.this.getAssets();
                // The asset is copied only when no file exists, so an existing file at this path
                // is never overwritten.
                if (!FileUtils.isExist(EditActivity.this.endingPath)) {
                    CoreUtils.assetRes2File(assetManager, "ending.mp4", EditActivity.this.endingPath);
                }
            }

            public void onEnd() {
                super.onEnd();
            }
        });
        ThumbNailCache.getInstance().init(PathUtils.getThumbPath());
        ThumbNailPIPDownUtils.getInstance().init(this);
        EditThreadPoolUtils.getInstance().init();
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            public List<Scene> getScene() {
                return EditActivity.this.sceneList;
            }

            private void finishAfterDraft() {
                DraftManager.getInstance().onExit();
                EditActivity.this.hideLoading();
                // An empty or null currentPath ends the activity with RESULT_CANCELED; otherwise
                // the path is handed to ExportHandler.finishWithResult.
                if (TextUtils.isEmpty(EditActivity.this.currentPath)) {
                    EditActivity.this.onToast(EditActivity.this.getString(R.string.auto_save_draft));
                    EditActivity.this.setResult(RESULT_CANCELED);
                    EditActivity.this.finish();
                } else {
                    ExportHandler.finishWithResult(EditActivity.this, EditActivity.this.currentPath);
                }
            }

            private void exportTemplateFromDraft() {
                EditActivity.this.editHelper.startExport(EditActivity.this, EditActivity.this.exportHandler.getExportInfo());
            }

            private void showLoadingForExample() {
                EditActivity.this.showLoading();
            }

            private void editCover() {
                // The current edit mode is kept in editStatus before mode 13 replaces it.
                EditActivity.this.editStatus = EditActivity.this.dataHandler.getEditMode();
                EditActivity.this.dataHandler.setEditMode(13);
                EditActivity.this.editHelper.openCoverEdit(EditActivity.this, DraftManager.getInstance().getShortVideoInfoImp().getId(),
                        EditActivity.this.dataHandler.getAspectRatio(), EditActivity.this.dataHandler.getCoverInfo());
            }

            public VirtualVideoView getEditor() {
                return EditActivity.this.videoView;
            }

            // Both sizes come from previewContainer and are 0 until it has been laid out.
            public int getHeight() {
                return EditActivity.this.previewContainer.getHeight();
            }

            public EditDataHandler getHandler() {
                return EditActivity.this.dataHandler;
            }

            public int getWidth() {
                return EditActivity.this.previewContainer.getWidth();
            }

            // Drafting takes precedence: when isDrafting is set, no export branch runs.
            // exportSelect is reset on every path, so each requested action runs after one draft
            // save only.
            public void onEnd() {
                if (EditActivity.this.isDrafting) {
                    EditActivity.this.runOnUiThread(this::finishAfterDraft);
                } else {
                    if (EditActivity.this.exportSelect == EditActivity.ExportSelect.TEMPLATE_EXPORT) {
                        EditActivity.this.runOnUiThread(this::exportTemplateFromDraft);
                    } else if (EditActivity.this.exportSelect == EditActivity.ExportSelect.EXAMPLE_EXPORT) {
                        EditActivity.this.runOnUiThread(this::showLoadingForExample);
                        // Only the loading indicator is posted to the UI thread; saveAsTemplate
                        // runs on whichever thread calls onEnd.
                        EditActivity.this.saveAsTemplate();
                    } else if (EditActivity.this.exportSelect == EditActivity.ExportSelect.EDIT_COVER) {
                        EditActivity.this.runOnUiThread(this::editCover);
                    }
                }
                EditActivity.this.exportSelect = EditActivity.ExportSelect.DEFAULT_EXPORT;
            }
        });
        Intent intent = this.getIntent();
        // The "example_export" extra is what sets isDraft. Template export is allowed only when
        // neither this nor "example_import" is set.
        this.isDraft = intent.getBooleanExtra("example_export", false);
        this.isExampleImport = intent.getBooleanExtra("example_import", false);
        this.exportTemplateEnabled = !this.isDraft && !this.isExampleImport;
        if (this.isExampleImport) {
            this.templateInfo = TemplateManager.getInstance().getTemplateInfo();
            // An example import needs template info. The early return also skips queueing
            // prepareEditing.
            if (this.templateInfo == null) {
                this.finish();
                return;
            }
        }
        // This is queued only after the draft listener is registered, and the listener returns
        // sceneList, dataHandler and videoView from these fields.
        DraftManager.getInstance().execute(new RunnablePriority(1, this::prepareEditing));
    }

    /**
     * This wires the data, menu, keyframe and drag handlers together. The listeners read views and
     * fields set elsewhere in this activity.
     */
    private void initHandler() {
        previewContainer = (FrameLayout) $(R.id.linear_container);
        menuLayout = (LinearLayout) $(R.id.ll_data_group);
        dataHandler = new EditDataHandler(this, $(R.id.btn_undo), $(R.id.btn_reduction));
        dataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public void onItemChanged(TimeDataInfo value, int index) {
                // Item updates are drawn only while the data group is visible. A null value or a
                // negative index redraws the whole group.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    if (value != null && index >= 0) {
                        dataGroupView.setDataItem(value, index);
                    } else {
                        dataGroupView.invalidate();
                    }
                }
            }

            @Override
            public boolean isMenuHidden() {
                return $(R.id.ll_menu_fragment).getVisibility() == View.GONE;
            }

            @Override
            public void onTimeChanged(int i) {
                EditActivity.this.onTimeChanged(i);
            }

            @Override
            public void refreshDataGroup() {
                if (dataGroupView != null && dataHandler.getEditMode() == 5) {
                    // Posted through runOnUiThread, so this callback may arrive off the UI thread.
                    runOnUiThread(() -> dataGroupView.invalidate());
                }
            }

            @Override
            public void onRefresh(boolean isRefresh2) {
                EditActivity.this.onRefresh(isRefresh2);
            }

            @Override
            public void onSeekTo(int position, boolean tracking) {
                EditActivity.this.onSeekTo(position, tracking);
            }

            @Override
            public void onUndoReduction(int selectIndex, boolean resetView) {
                // resetView clears the selection in every view, using -1 for none, and pauses
                // playback.
                if (resetView) {
                    dataGroupView.setIndex(-1);
                    dataTimeLineView.setIndex(-1);
                    showMenuForItem(-1, 0, -1);

                    onVideoPause();
                } else {
                    //刷新
                    refreshDuration();
                    refreshViews(false);
                    if (menuLayout.getVisibility() == View.VISIBLE) {
                        dataGroupView.start(dataHandler, null);
                    }

                    // 1 and 2 rebuild the preview with a different flag. Any other value only
                    // refreshes the player.
                    if (selectIndex == 1) {
                        onRefresh(true);
                    } else if (selectIndex == 2) {
                        onRefresh(false);
                    } else {
                        videoView.refresh();
                    }
                }
            }

            @Override
            public void setAsp(float asp) {
                onVideoPause();
                EditActivity.this.changeAspectRatio(asp);
                if (menuFragment != null) {
                    menuFragment.setAsp(dataHandler.getAspectRatio());
                }
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {
                // 如果长度不变，而且锁定片段大小，则不处理，而且更新恢复数据
                boolean lockSize = dragMediaView.isLockSize();
                boolean lockAngle = dragMediaView.isLockAngle();
                boolean b = lockSize || lockAngle;
                // Locked values are carried over only when the scene count is unchanged and a size
                // or angle lock is on. Otherwise the incoming list is taken as is.
                boolean b1 = EditActivity.this.sceneList.size() == sceneList.size() && b;
                if (b1) {
                    for (int i = 0; i < sceneList.size(); i++) {
                        Scene scene = sceneList.get(i);
                        MediaObject mediaObject1 = scene.getAllMedia().get(0);
                        Scene aspList = EditActivity.this.sceneList.get(i);
                        MediaObject mediaObject2 = aspList.getAllMedia().get(0);
                        if (mediaObject1 == null || mediaObject2 == null) {
                            continue;
                        }

                        if (!mediaObject1.getMediaPath().equals(mediaObject2.getMediaPath())) {
                            // A path mismatch stops the carry-over for this and all later scenes.
                            // Earlier scenes keep their locked values. Scenes whose first media is
                            // null are skipped, not treated as a mismatch.
                            break;
                        }

                        Object tag = scene.getTag();
                        ExtSceneParam extSceneParam;
                        if (tag instanceof ExtSceneParam) {
                            extSceneParam = (ExtSceneParam) tag;
                        } else {
                            extSceneParam = new ExtSceneParam();
                            scene.setTag(extSceneParam);
                        }

                        //记录恢复数据
                        extSceneParam.setAngle(mediaObject1.getShowAngle());
                        extSceneParam.setMediaShowRectF(mediaObject1.getShowRectF());

                        if (lockSize) {
                            mediaObject1.setShowRectF(mediaObject2.getShowRectF());
                            if (mediaObject1.getAnimGroupList() != null && mediaObject1.getAnimGroupList().size() > 0) {
                                // setShowRectF was already applied above, so both branches set the
                                // old rect. The animated case also rebuilds its frames for that
                                // rect.
                                updateAnimationFrames(mediaObject1.getAngle(), mediaObject2.getShowRectF());
                            } else {
                                mediaObject1.setShowRectF(mediaObject2.getShowRectF());
                            }

                            mediaObject1.refresh();
                            //只改变这个参数值
                            extSceneParam.setMediaShowRectF(mediaObject2.getShowRectF());
                        }

                        if (lockAngle) {
                            mediaObject1.setShowAngle(mediaObject2.getShowAngle());
                            extSceneParam.setAngle(mediaObject2.getShowAngle());
                            MediaObject bg = scene.getBackground();

                            // The background follows the angle only when blur is set (not -1) and
                            // a background exists.
                            if (extSceneParam.getBgBlur() != -1 && bg != null) {
                                bg.setShowAngle(Utils.normalizeAngle(mediaObject2.getShowAngle()));
                            }
                        }
                    }
                }

                // The list is refilled in place rather than replaced, because getSceneList hands
                // this same instance to the data handler.
                EditActivity.this.sceneList.clear();
                EditActivity.this.sceneList.addAll(sceneList);
                showDragMode(dataHandler.getEditMode() == 1);
                if (dataHandler.getEditMode() == 1) {
                    applyMenuSelection();
                }

                thumbNailGroup.undoReduction(sceneList);
            }

            @Override
            public FrameLayout getContainer() {
                return previewContainer;
            }

            @Override
            public int getProgress() {
                return getCurrentPosition();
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
                if (thumbNailGroup != null) {
                    // Any pending msgRefreshCover is dropped before a new one is sent, so bursts of
                    // thumbnail changes coalesce into one message.
                    uiHandler.removeMessages(msgRefreshCover);
                    uiHandler.sendEmptyMessage(msgRefreshCover);
                }
            }

            @Override
            public void onChange(boolean enter) {
                if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
                    if (enter) {
                        TimeDataInfo<Object> data = dataGroupView.getCurrentData();
                        // Restarting the group rebuilds its items. The selection is restored by
                        // id, and id 0 is used when nothing was selected.
                        int id = data != null ? data.getId() : 0;
                        dataGroupView.start(dataHandler, null);
                        dataGroupView.setSelectId(id);
                    } else {
                        // Bursts coalesce into a single pending msgRefreshDataGroup in the same
                        // way.
                        uiHandler.removeMessages(msgRefreshDataGroup);
                        uiHandler.sendEmptyMessage(msgRefreshDataGroup);
                    }
                }
            }
        });
        menuHandler = new EditMenuHandler(this, $(R.id.ll_root),
                dataHandler, getSupportFragmentManager(), new EditMenuHandler.OnMenuHandleListener() {

            /**
             * 媒体是否旋转到接近 90° 或 270°
             */
            private boolean isRotatedSideways(MediaObject mediaObject) {
                // Java's % keeps the sign, so only non-negative angles fall in these windows. 100
                // gives |10| and counts as sideways; 200 gives 110 and then -70, so it does not;
                // 300 gives |30| after subtracting 270, so it does. Both windows include their 45°
                // edges.
                int angle = ((mediaObject.getShowAngle() % 360) + 360) % 360;
                if (Math.abs(angle - 90) > 45) {
                    angle -= 270;
                    if (Math.abs(angle) > 45) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onDelete() {
                onDeleteClick();

            }

            @Override
            public void onCopy() {
                copySelected();
            }

            @Override
            public void onFragmentShown() {
                showDragMode(false);
            }

            @Override
            public void onSplit() {
                splitCurrentClip();
            }

            @Override
            public void onEditClip() {
                reverseMedia();
            }

            @Override
            public void onProportionChanged(float f) {
                onVideoPause();
                // The preview is paused even when the ratio is unchanged and nothing else happens.
                if (f == dataHandler.getAspectRatio()) {
                    return;
                }
                saveStep(getString(R.string.prompt_adjust), 2);
                changeAspectRatio(f);
            }

            @Override
            public void onCrop() {
                if (dragMediaView.isLockSize()) {
                    onToast(getString(R.string.locking_size_prompt));
                } else {
                    Scene scene = getCurrentScene();
                    // 1.0f forces float division, so 1920×1080 gives about 1.78 instead of 1.
                    float wh = 1.0f * videoView.getVideoWidth() / videoView.getVideoHeight();
                    // The playhead is passed as an offset from the current scene's start, in
                    // seconds.
                    CropRotateMirrorActivity.startCrop(EditActivity.this, scene, wh,
                            Utils.ms2s(getCurrentPosition() - getSceneTimeRange(currentIndex)[0]),
                            dragMediaView.isLockAngle(),
                            606
                    );
                }

            }

            @Override
            public void onRotate() {
                if (dragMediaView.isLockAngle()) {
                    onToast(getString(R.string.locking_angle_prompt));
                    return;
                }

                if (currentIndex >= 0 && currentIndex < sceneList.size()) {

                    // The undo step is saved before the angle changes, so undo restores the
                    // earlier angle.
                    dataHandler.saveStep(getString(R.string.edit_menu_rotate));

                    Scene scene = sceneList.get(currentIndex);
                    MediaObject src = scene.getAllMedia().get(0);
                    // The angle grows by 90 each time without wrapping. The drag view takes its
                    // negative.
                    src.setShowAngle(src.getShowAngle() + 90);
                    src.refresh();
                    dragMediaView.setAngle(-src.getShowAngle());

                    Object tag = scene.getTag();
                    ExtSceneParam param;
                    if (tag instanceof ExtSceneParam) {
                        param = (ExtSceneParam) tag;
                        MediaObject bg = scene.getBackground();
                        if (param.getBgBlur() != -1 && bg != null) {
                            // The blurred background gets the normalized angle and the scene is
                            // pushed to the engine again.
                            bg.setShowAngle(Utils.normalizeAngle(src.getShowAngle()));
                            virtualVideo.updateScene(scene);
                        }
                    } else {
                        param = new ExtSceneParam();
                        scene.setTag(param);
                    }

                    // A missing tag is created so the new angle is always recorded.
                    param.setAngle(src.getShowAngle());
                    refreshCurrentKeyframe(true);
                    setEditState(1);
                    showDragMode(true);
                }

            }

            @Override
            public void onMirror(boolean horizontal) {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                // A horizontal mirror on a selected sticker toggles only its horizontal flip. A
                // vertical request falls through to the scene mirror.
                if (horizontal && (Object) info instanceof TimeDataSticker) {

                    dataHandler.saveStep(getString(R.string.edit_menu_mirror), 31);

                    StickerInfo stickerInfo = ((TimeDataSticker) (Object) info).getData();
                    FlipType flipType = stickerInfo.getFlipType();
                    if (flipType != FlipType.FLIP_TYPE_HORIZONTAL) {
                        stickerInfo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                    } else {
                        stickerInfo.setFlipType(FlipType.FLIP_TYPE_NONE);
                    }

                    info.apply(false);
                    return;
                }

                if (currentIndex >= 0 && currentIndex < sceneList.size()) {

                    dataHandler.saveStep(getString(horizontal ? R.string.mirror_hor : R.string.mirror_ver));

                    Scene scene = sceneList.get(currentIndex);
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    // When the media is turned sideways, a horizontal request toggles the vertical
                    // bit and a vertical request toggles the horizontal bit. This keeps the flip
                    // matching the on-screen axis. Each branch toggles one axis inside the
                    // four-value FlipType combination.
                    if (horizontal == (!isRotatedSideways(mediaObject))) {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        }
                    } else {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        }
                    }

                    Object tag = scene.getTag();
                    if (tag instanceof ExtSceneParam) {
                        ExtSceneParam param = (ExtSceneParam) tag;
                        MediaObject bg = scene.getBackground();
                        if (param.getBgBlur() != -1 && bg != null) {
                            // The blurred background copies the final flip so it matches the
                            // foreground.
                            bg.setFlipType(mediaObject.getFlipType());
                            virtualVideo.updateScene(scene);
                        }
                    }
                    mediaObject.refresh();

                    setEditState(1);
                }
            }

            @Override
            public void onReplace() {
                MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                if (mediaObject == null) {
                    return;
                }
                boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                if (isVideo) {
                    // Replacement video is bounded by the current clip's duration in ms.
                    SelectMediaActivity.replaceVideo(EditActivity.this, 1, false,
                            Utils.s2ms(mediaObject.getDuration()), 607);
                } else {
                    SelectMediaActivity.replaceMedia(EditActivity.this, 2, false, 607);
                }
            }

            @Override
            public void onEditAction() {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                // This acts only with a selection and autoPlayEnabled. It rebinds the caption to
                // the scene at its start time.
                if (info != null && autoPlayEnabled) {
                    if (info.getType() == 3002) {
                        WordInfoExt wordInfo = (WordInfoExt) info.getData();
                        int spos = Utils.s2ms(wordInfo.getCaption().getStartTimeline());
                        int index = findSceneIndexByTime(spos);
                        wordInfo.setApplyScene(sceneList.get(index), false);
                        EditActivity.this.onRefresh(true);
                    } else if (info.getType() == 3001) {
                        WordTemplateInfo wordInfo = (WordTemplateInfo) info.getData();
                        int spos = Utils.s2ms(wordInfo.getCaption().getStartTimeline());
                        int index = findSceneIndexByTime(spos);
                        wordInfo.setApplyScene(sceneList.get(index), false);
                        EditActivity.this.onRefresh(true);
                    }
                }
            }

            @Override
            public void prepareVideoEdit() {
                updateControlVisibility(false);
                setPreview(false); // a panel opened in place of another: that panel's preview is over, as on closing
            }

            @Override
            public float getTransitionMaxDuration() {
                // -1 means there is no following scene. Otherwise the next scene's duration is
                // returned.
                if (currentIndex >= sceneList.size() - 1) {
                    return -1.0f;
                } else {
                    return sceneList.get(currentIndex + 1).getDuration();
                }
            }

            @Override
            public void pausePlayback() {
                setTimelineMode(CoreUtils.getMetrics().widthPixels / 2, 1);
            }

            @Override
            public CollageInfo getCurrentCollage() {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                if (info == null) {
                    return null;
                }
                return dataHandler.getCollage(info.getIndex());
            }

            @Override
            public void onToggle(boolean enable) {
                // enable=true moves the selected collage onto the main track as a new scene. false
                // moves the current main scene into a collage over its old time range.
                if (enable) {
                    TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                    if (info == null) {
                        return;
                    }
                    saveStep(getString(R.string.prompt_switch_spindle), 38);
                    CollageInfo collage = dataHandler.getCollage(info.getIndex());
                    menuFragment.onClickMenu(4);
                    dataHandler.removeCollage(collage, false);
                    menuHandler.refreshPipLevel(-1);
                    int index = getCurrentIndex();

                    if (dataHandler.getEnding() != null) {
                        // With an ending present, the index is clamped to the last scene.
                        if (index >= sceneList.size() - 1) {
                            index = sceneList.size() - 1;
                        }
                    }

                    int startDuration = totalDuration;
                    int[] sceneTimeHot = getSceneTimeRange(index);
                    int startHot = 0;
                    // 插入到离当前位置更近的片段边界
                    if (getCurrentPosition() < (sceneTimeHot[0] + sceneTimeHot[1]) / 2) {
                        startHot = sceneTimeHot[0];
                    } else {
                        startHot = sceneTimeHot[1];
                        index += 1;
                    }

                    ArrayList<Scene> scenes = new ArrayList<>();
                    // A copy is taken because the collage itself is removed above.
                    MediaObject tempmedia = collage.getMediaObject().copy();
                    // An invisible collage keeps alpha 1.0 in its VideoOb as the value to restore,
                    // then drops to 0 so it stays hidden on the main track. The branch at 655 does
                    // the reverse.
                    if (!collage.isVisible()) {
                        tempmedia.setAlpha(1.0f);
                        VideoOb videoOb = (VideoOb) tempmedia.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(tempmedia.getMediaPath());
                            tempmedia.setTag(videoOb);
                        }
                        videoOb.setVisible(false);
                        videoOb.setAlpha(tempmedia.getAlpha());
                        tempmedia.setAlpha(0.0f);
                    }

                    // The timeline range is cleared before the media enters its own scene. Its
                    // placement then comes from the scene order.
                    tempmedia.setTimelineRange(0, 0);
                    Scene newScene = VirtualVideo.createScene();
                    newScene.addMedia(tempmedia);
                    applyDefaultMediaSettings(newScene);
                    scenes.add(newScene);
                    // The length is in ms. It is passed with the old total so timed data after
                    // startHot can shift.
                    int length = Utils.s2ms(newScene.getDuration());
                    sceneList.add(index, newScene);

                    VideoOb videoOb = (VideoOb) tempmedia.getTag();
                    if (videoOb != null) {
                        attachVideoTag(newScene.getAllMedia().get(0), videoOb.isExtPic,
                                videoOb.getExtpic());
                    } else {
                        attachVideoTag(newScene.getAllMedia().get(0), 0, null);
                    }

                    thumbNailGroup.addSceneList(scenes, index);
                    // This is read only after the thumbnail group has the new scene. The seek is
                    // posted so it runs after the scroll view lays out the longer strip.
                    insertStartTime = getSceneTimeRange(index)[0];
                    thumbNailGroup.startLoadPicture(1);
                    dataHandler.insertTime(startHot, startDuration, length);
                    thumbScrollView.post(() -> seekToInsertStart());
                } else {

                    setCurrentSceneIndex(thumbNailGroup.getIndex());
                    if (isCurrentIndexInvalid()) {
                        return;
                    }
                    saveStep(getString(R.string.prompt_switch_pip), 39);
                    //添加画中画时
                    boolean hasPip = (sceneList.size() > 1 && dataHandler.getEnding() == null) || (
                            dataHandler.getEnding() != null
                                    && sceneList.size() > 2);
                    if (!hasPip) {
                        onToast(getString(R.string.error_switch));
                        return;
                    }

                    int[] sceneTime = getSceneTimeRange(currentIndex);

                    dataHandler.onDurationChanged(sceneTime[0], sceneTime[1],
                            0,
                            sceneTime[1], totalDuration,
                            sceneTime[0] - sceneTime[1]);

                    //删除原视频轨道
                    Scene scene = sceneList.remove(currentIndex);
                    thumbNailGroup.delete(currentIndex);
                    applyMenuSelection();
                    int time = 0;

                    // The playhead moves to the end of the scene before the removed one, or to 0
                    // when the first scene was removed.
                    if (currentIndex > 0) {
                        time = getSceneTimeRange(currentIndex - 1)[1];
                    }

                    seekAndScroll(time);
                    MediaObject mediaObject =
                            scene.getAllMedia().get(0).copy();
                    // The collage keeps the removed scene's timeline range, converted from ms to
                    // seconds.
                    mediaObject.setTimelineRange(Utils.ms2s(sceneTime[0]), Utils.ms2s(sceneTime[1]));
                    CollageInfo collageInfo = new CollageInfo(mediaObject, null, null);
                    // An alpha of 0 on the main media becomes an invisible collage. Alpha 1.0 is
                    // recorded as the value to restore.
                    if ((scene.getAllMedia().get(0).getAlpha() == 0.0f)) {
                        // 画中画只要前景不可见，就是不可见
                        mediaObject.setAlpha(1.0f);  //先设成可见
                        collageInfo.setVisible(false);
                        collageInfo.setAlpha(mediaObject.getAlpha());
                        mediaObject.setAlpha(0.0f);  //还原以前设置的透明度
                    }
                    dataHandler.addCollage(collageInfo, false);
                }

                // This is the common tail for both directions. Views, preview and edit state are
                // refreshed after the tracks change.
                refreshViews(false);
                EditActivity.this.onRefresh(true);
                setEditState(1);
            }

            private void seekToInsertStart() {
                seekAndScroll(insertStartTime);
            }

            @Override
            public void onTrim() {

                int mode = dataHandler.getEditMode();
                if (mode == 1) {
                    if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                        return;
                    }

                    saveStep(getString(R.string.prompt_adjust_volume), 1);

                    Scene scene = sceneList.get(currentIndex);
                    MediaObject mediaObject = scene.getAllMedia().get(0);
                    VideoOb videoOb = (VideoOb) mediaObject.getTag();

                    if (videoOb == null) {
                        videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                        mediaObject.setTag(videoOb);
                    }

                    // A mix factor above 0 means audible, so this toggles mute. The unmuted level
                    // comes from VideoOb, and 100 is used when it stored 0.
                    if (mediaObject.getMixFactor() > 0) {
                        mediaObject.setMixFactor(0);
                        dataHandler.setVolume(0);
                    } else {
                        if (videoOb.getMixFactor() == 0) {
                            videoOb.setMixFactor(100);
                        }

                        mediaObject.setMixFactor(videoOb.getMixFactor());
                        dataHandler.setVolume(100);
                        dataHandler.setMute(false);
                    }

                    stopPreview();
                    setEditState(1);
                } else if (mode == 5) {
                    TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                    if (info == null) {
                        return;
                    }

                    CollageInfo collage = dataHandler.getCollage(info.getIndex());
                    if (collage != null) {
                        MediaObject mediaObject = collage.getMediaObject();
                        VideoOb videoOb = (VideoOb) mediaObject.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                            mediaObject.setTag(videoOb);
                        }

                        // The collage restores its stored factor as is, with no default applied.
                        if (mediaObject.getMixFactor() > 0) {
                            mediaObject.setMixFactor(0);
                        } else {
                            mediaObject.setMixFactor(videoOb.getMixFactor());
                        }

                    }
                    // The view refresh runs only while an export is in progress.
                    if (isExportRunning) {
                        EditActivity.this.refreshView();
                    }

                    setEditState(mode);
                }
                // The fragment is fetched lazily because it may not exist yet when this runs.
                if (menuFragment == null) {
                    menuFragment = menuHandler.getEditMenuFragment();
                }
                if (menuFragment != null) {
                    menuFragment.updateVolumeDisplay();
                }
            }

            @Override
            public void onSegmentPerson() {
                saveStep(getString(R.string.edit_menu_segment_person), 1);
                AnalyzerManager.getInstance().keyingSegment(EditActivity.this, getCurrentScene().getAllMedia().get(0));
            }

            @Override
            public void onAdjustMedia() {
                // The step is saved before the morph animations are cleared, so undo brings them
                // back.
                dataHandler.saveStep(getString(R.string.edit_menu_morph), 1);


                MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                mediaObject.setAnimationList_2(null);

                thumbNailGroup.refresh();
                if (mediaObject.isShowByRectF()) {
                    RectF mShowRectF = mediaObject.getShowRectF();
                    // An empty rect is rebuilt from the preview container size before it becomes
                    // corner points.
                    if (mShowRectF.isEmpty()) {
                        mShowRectF.set(MediaAnimHandler.buildPreviewRect(
                                mediaObject,
                                previewContainer.getWidth(),
                                previewContainer.getHeight()));
                    }
                    // The corners are ordered top-left, top-right, bottom-left, bottom-right.
                    mediaObject.setShowPointFs(
                            new PointF(mShowRectF.left, mShowRectF.top),
                            new PointF(mShowRectF.right, mShowRectF.top),
                            new PointF(mShowRectF.left, mShowRectF.bottom),
                            new PointF(mShowRectF.right, mShowRectF.bottom));
                } else {
                    mediaObject.setShowRectF(mediaObject.getShowRectF());
                }

                mediaObject.refresh();
                EditActivity.this.getEditor().refresh();

                // Assumes currentIndex is within sceneList.
                menuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
                showDragMode(true);

            }

            @Override
            public void onDuplicate() {
                toggleAudioSeparate();
            }

            @Override
            public DataGroupView getDataGroupView() {
                return dataGroupView;
            }

            @Override
            public void onBack() {
                applyMenuSelection();
            }

            @Override
            public void onSegmentReverse(SegmentReverseCallBack callBack) {
                saveStep(getString(R.string.edit_menu_segment_reverse), 1);
                MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                SegmentReverseHelper.toggleSegmentReverse(
                        mediaObject,
                        EditActivity.this,
                        EditActivity.this,
                        (success) -> {
                            if (success) {
                                callBack.onReverseFinished(mediaObject);
                            }
                        });
            }

            @Override
            public Object getCurrent() {
                return getSelected(true);
            }

            @Override
            public Object getTimeDataInfo() {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                if (info == null) {
                    return null;
                }

                // The playhead is nudged 50 ms inside the item's range so the preview shows the
                // item being edited.
                if (getCurrentPosition() < info.getTimelineStart()) {
                    seekAndScroll(info.getTimelineStart() + 50);
                } else if (getCurrentPosition() > info.getTimelineEnd()) {
                    seekAndScroll(info.getTimelineEnd() - 50);
                }
                if (info.getType() == 9 || info.getType() == 999) {
                    dragHandler.clearSelection();
                }
                return dataGroupView.getCurrentData();
            }

            @Override
            public EditDragHandler getDragHandler() {
                return dragHandler;
            }

            @Override
            public void onReset() {
                setToolbarVisible(true);
            }

            @Override
            public void onResetMenu() {
                // In audio mode the data group and center line stay as they are.
                if (!audioMode) {
                    menuLayout.setVisibility(View.GONE);
                    centerlineView.setMode(false);
                }
                // An active edit is committed through applyEditResult. Otherwise the panels are
                // hidden everywhere except mode 1.
                if (menuFragment.hasSubMenu()) {
                    showDragMode(false);
                    dataHandler.setMenuType(menuFragment.restorePreviousMenu());
                    setToolbarVisible(false);
                    dataGroupView.setIndex(-1);
                    thumbNailGroup.setIndex(-1);
                    dataTimeLineView.setIndex(-1);
                } else if (dataHandler.getEditMode() != 1) {
                    setToolbarVisible(false);
                    dataGroupView.setIndex(-1);
                    thumbNailGroup.setIndex(-1);
                    dataTimeLineView.setIndex(-1);
                    editPanel.setVisibility(View.GONE);
                    startTrimLayout.setVisibility(View.GONE);
                    endTrimLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPipShowChanged(boolean enabled) {
                setToolbarVisible(enabled);
                if (dataHandler.getEditMode() == 5) {
                    TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                    if (info != null) {
                        CollageInfo collageInfo = dataHandler.getCollage(info.getIndex());
                        // Mode 5 assumes a collage exists at the selected index.
                        if (collageInfo.isVisible()) {
                            visibilityIcon.setImageResource(R.drawable.ic_visible_n);
                        } else {
                            visibilityIcon.setImageResource(R.drawable.ic_visible_p);
                        }
                    }

                }
            }

            @Override
            public boolean canEdit() {
                return isCanAdd(getCurrentPosition());
            }

            @Override
            public Object getSelected(boolean invalid) {

                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                if (info == null) {
                    return null;
                }

                if (getCurrentPosition() < info.getTimelineStart()) {
                    seekAndScroll(info.getTimelineStart() + 50);
                } else if (getCurrentPosition() > info.getTimelineEnd()) {
                    seekAndScroll(info.getTimelineEnd() - 50);
                }
                // invalid decides whether these item types also clear the drag selection.
                if (info.getType() == 9 || info.getType() == 999) {
                    if (invalid) {
                        dragHandler.clearSelection();
                    }
                }
                // The data is re-read after seeking, which may have changed the current item.
                return dataGroupView.getCurrentData().getData();
            }

            @Override
            public void onClearSelection() {

            }

            @Override
            public void onMenuRelease() {

            }

            @Override
            public void onCropScene(Scene scene, boolean fromCut, int requestCode) {

            }
        }, new OnCollaageListener() {
        }, this);
        EditDragMediaView dragPip = $(R.id.drag_pip);
        // The picture-in-picture drag view shows no action button.
        dragPip.setDrawButton(false);

        keyframeHandler = new EditKeyframeHandler(this);
        dragHandler = new EditDragHandler(this, this, $(R.id.ll_input),
                false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        previewFrame = $(R.id.pfl_video);
        videoView = $(R.id.vvp_video);
        previewFrame.setOnTouchListener(this::handleTouch);

        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                autoPlayEnabled = true;
                prepared = true;
                // This is posted so the container has been laid out and reports real width and
                // height.
                previewFrame.post(() -> {
                    CommonStyleUtils.setPreviewSize(previewContainer.getWidth(), previewContainer.getHeight());
                    if (editMode > 0) {
                        applyPendingMenu();
                    }
                });
                refreshEditItems();

                // With booksFlag set, duration, watermark, timeline and thumbnail updates are
                // skipped, and so is hideLoading.
                if (booksFlag)
                    return;

                updateProportionText();
                totalDuration = Utils.s2ms(videoView.getDuration());
                dataHandler.setDuration(totalDuration);

                // A positive menuState at or past the new duration is dropped. The playhead then
                // goes 50 ms before the end; for a 10000 ms video, that is 9950.
                if (menuState > 0 && menuState >= totalDuration) {
                    menuState = -1;
                    onSeekTo(totalDuration - 50, true);
                }

                CollageInfo collageInfo = dataHandler.getWatermarkCollage();
                if (null != collageInfo) {
                    // The watermark collage is stretched over the whole video, converted from ms
                    // to seconds.
                    collageInfo.fixMediaLine(0, Utils.ms2s(totalDuration));
                    virtualVideo.setWatermark(new WatermarkEx(collageInfo.getMediaObject()));
                }
                updateTimelineWidth(totalDuration);
                String str = getTime(getCurrentPosition()) + '/' + getTime(totalDuration);
                progressText.setText(str);
                thumbNailGroup.startLoadPicture(sceneList);

                notifyPreviewPrepared();

                if (!isAutoPlay)
                    hideLoading();
            }

            @Override
            public boolean onPlayerError(int i, int i1) {
                hideLoading();
                onToast("code:" + i + "  " + getString(R.string.preview_error));
                if (isAutoPlay)
                    setExportButtonsVisible(true);
                return true;
            }

            @Override
            public void onPlayerCompletion() {
                menuHandler.pauseAudio();
                playButton.setImageResource(R.drawable.btn_edit_play);
                if (fullScreen) {
                    uiHandler.removeMessages(msgHideFullScreen);
                    miniPlayButton.setImageResource(R.drawable.btn_edit_play);
                }
                if (effectPreviewing) {
                    if (effectActive) {
                        seekAndScroll(insertStartTime);
                        effectActive = false;
                    }
                    setPreview(false);
                }
                notifyPreviewEnd();
            }

            @Override
            public void onGetCurrentPosition(float v) {
                if (null != menuFragment)
                    menuFragment.dispatchProgress(v);
                AnalyzerManager.getInstance().seekScroll(true);
                int times = Utils.s2ms(v);
                onProgress(times);

                // An effect preview stops once playback reaches dragOffset. If the effect was
                // active, the playhead first jumps back to insertStartTime once.
                if (effectPreviewing && times >= dragOffset) {
                    if (effectActive) {
                        seekAndScroll(insertStartTime);
                        effectActive = false;
                    }
                    onVideoPause();
                }
                thumbNailGroup.startLoadPicture(1);

                // Positions within 200 ms of the end count as reaching it.
                if (Math.abs(times - totalDuration) < 200) {
                    isLoading = true;
                }

            }

            private void refreshEditItems() {
                // This is a one-shot flag, cleared first so captions and sticker animations are
                // re-registered only once per set.
                if (animationsReady) {
                    animationsReady = false;
                    ArrayList<WordTemplateInfo> normalList = dataHandler.getWordTemplateList();
                    if (normalList != null && normalList.size() > 0) {
                        for (WordTemplateInfo info : normalList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }

                    ArrayList<WordInfoExt> specialList = dataHandler.getWordInfoExtList();
                    if (specialList != null && specialList.size() > 0) {
                        for (WordInfoExt info : specialList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }

                    List<StickerInfo> stickerList = dataHandler.getStickerList();
                    if (stickerList != null && stickerList.size() > 0) {
                        for (StickerInfo info : stickerList) {
                            info.recoverAnimation(virtualVideo);
                        }
                    }

                    videoView.refresh();
                }

                if (!isAutoPlay)
                    return;
                // Auto-play restores the draft state only on the first prepare.
                isAutoPlay = false;
                restoreDraftState();
            }
        });
        videoView.setOnSeekCompleteListener(this::onSeekComplete);
    }

    private void onSeekComplete(float time) {
        // A completed seek cancels the pending timeout task.
        uiHandler.removeCallbacks(seekTimeoutTask);
        hideTipView();
    }

    private void initView() {
        bindAudioViews();
        bindPlayerViews();

        $(R.id.ivNovice).setOnClickListener(this);
        noviceLayout = $(R.id.rlNovice);
        playButton = $(R.id.btn_play);
        progressText = $(R.id.tv_progress);
        anchorButton = $(R.id.btn_lock);
        resetButton = $(R.id.btn_reset);
        hintView = $(R.id.cvToast);

        exportButton = $(R.id.btnExport);
        bottomMenuLayout = $(R.id.llExport);
        bottomMenuLayout.setOnClickListener(this::hideBottomMenuLayout);
        $(R.id.tv_video).setOnClickListener(this);
        $(R.id.tv_gif).setOnClickListener(this);

        exportTemplateButton = $(R.id.btn_export_template);
        proportionMenu = $(R.id.rb_proportion);
        fullScreenLayout = $(R.id.rl_fu_screen);
        hintText = $(R.id.tv_prompt);

        exportHandler = new EditExportHandler(this, getSupportFragmentManager(),
                $(R.id.ll_root));

        $(R.id.btnClose).setOnClickListener(this);
        exportButton.setOnClickListener(this);//导出
        exportTemplateButton.setOnClickListener(this);

        exportImage = $(R.id.btnFullScreen);
        exportImage.setOnClickListener(this);

        visibilityIcon = $(R.id.btnVisible);
        visibilityIcon.setOnClickListener(this);

        $(R.id.btn_fast_start).setOnClickListener(this);
        $(R.id.btn_fast_end).setOnClickListener(this);

        keyframeButton.setOnClickListener(this);
        anchorButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton = $(R.id.iv_start);
        endIcon = $(R.id.iv_end);
        leftTrimButton = $(R.id.iv_split);
        addButton = $(R.id.iv_split1);

        startTrimLayout = $(R.id.ll_start);
        endTrimLayout = $(R.id.ll_end);
        fullscreenButton.setOnClickListener(this);
        endIcon.setOnClickListener(this);
        leftTrimButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        layoutToolbarMargins();

        RulerView rulerView = $(R.id.rulerView);
        rulerView.setRulerInfo(DraftManager.getInstance().getShortVideoInfoImp().getRulerInfo());
        // Ruler changes are written into the draft's existing RulerInfo. Nothing is kept when the
        // draft has none.
        rulerView.setListener(EditActivity::saveRulerInfo);
    }

    private void updateControlVisibility(boolean isShow) {
        $(R.id.ll_control).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        int dataType = dataHandler.getDataType();
        // Data types 1, 3 and 5 keep the toolbar as it is. Other types hide it.
        if (dataType == 1 || dataType == 3 || dataType == 5)
            return;
        setToolbarVisible(false);
    }

    private void copyMediaProperties(MediaObject source, MediaObject target) {
        if (target == null || source == null)
            return;
        boolean isPicture = source.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        // Settings flow from target, the media being replaced, into source, the new media.
        source.setEffectInfos(target.getEffectInfos());
        ArrayList<EffectInfo> list = source.getEffectInfos();
        if (list != null && list.size() > 0) {
            for (int x = 0; x < list.size(); x++) {
                EffectInfo info = list.get(x);
                EffectsTag tag = (EffectsTag) info.getTag();
                if (tag != null) {
                    // Effects of this escaped type are re-registered from their local path. A
                    // result of 0 drops the effect.
                    if ("\u5b9a\u683c".equals(tag.getEffectType())) {
                        int effect = TemplateUtils.registeredEffect(tag.getLocalPath());
                        if (effect != 0) {
                            info.setFilterId(effect);
                        } else {
                            list.remove(x);
                            // This steps back after the removal, so the element that shifted into
                            // slot x is still visited.
                            x -= 1;
                        }
                    }
                }
            }
            source.setEffectInfos(list);
        }
        source.setClearImageDefaultAnimation(target.isClearImageDefaultAnimation());

        source.setAlpha(target.getAlpha());
        source.setShowAngle(target.getShowAngle());
        source.setFlipType(target.getFlipType());
        source.setMusicNsLevel(target.getMusicNsLevel());
        source.setMixFactor(target.getMixFactor());
        source.setMusicFilterType(target.getMusicFilterType(), target.getPitch());
        source.setAudioFadeIn(target.getAudioFadeIn());
        source.setAudioFadeOut(target.getAudioFadeOut());

        // Both the constant speed with its pitch flag and the speed curve points are copied, and
        // the curve is applied second.
        source.setSpeed(target.getSpeed(), target.getSpeedHoldPitch());
        source.setSpeed(target.getSpeedCurvePoints());

        source.setMaskObject(target.getMaskObject());
        source.setBlendParameters(target.getBlendParameters());
        source.setChromaKey(target.getChromaKey());

        List<AnimationGroup> groupList = target.getAnimGroupList();
        if (groupList != null && groupList.size() > 0) {
            // Only the first animation group's objects are carried over.
            source.setAnimationList_2(groupList.get(0).getAnimationObjectList());
        }

        try {
            source.changeFilterList(target.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        // The range uses the duration without speed. A picture also takes its intrinsic length
        // from the old clip.
        source.setTimeRange(0, target.getDurationNoneSpeed());
        if (isPicture) {
            source.setIntrinsicDuration(target.getDuration());
        }

        if (target.isShowByRectF()) {
            RectF rect = target.getClipRectF();
            if (rect == null || rect.isEmpty()) {

                // With no usable clip rect, the target ratio is the project proportion scaled by
                // the old show rect's width/height ratio when that rect is non-empty.
                float defRatio = dataHandler.getAspectRatio();
                RectF showRectF = target.getShowRectF();
                if (showRectF != null && !showRectF.isEmpty()) {
                    defRatio *= showRectF.width() / showRectF.height();
                }

                if (defRatio > 0) {
                    float viewRatio = source.getWidth() * 1.0f / source.getHeight();
                    if (defRatio > viewRatio) {
                        // The old clip is wider than this media, so the full width is kept and the
                        // height is cropped evenly. w*W works out to (H - W/defRatio)/2; for a
                        // 1000x1000 picture and defRatio 2, w is 0.25, giving a band from y=250 to
                        // y=750, which is 500 = 1000/2 high.
                        float w = (defRatio - viewRatio) / (2.0f * defRatio * viewRatio);
                        rect = new RectF(0, w * source.getWidth(), source.getWidth(), source.getHeight() - w * source.getWidth());
                    } else {
                        // The media is at least as wide as the target ratio, so the full height is
                        // kept and the width is cropped evenly. w*H equals (W - H*defRatio)/2; for
                        // 2000x1000 and defRatio 1, w is 0.5, giving x from 500 to 1500.
                        float w = (viewRatio - defRatio) / 2.0f;
                        rect = new RectF(w * source.getHeight(), 0, source.getWidth() - w * source.getHeight(), source.getHeight());
                    }
                } else {
                    // A non-positive ratio leaves an empty clip rect.
                    rect = new RectF();
                }
            } else {
                // Only the aspect ratio of the old clip rect is kept. A centred rect of that ratio
                // is refitted to the new media size; for ratio 1 on 1920x1080, the rect is 1080
                // wide and runs from x=420 to x=1500.
                float ratio = rect.width() / rect.height();
                if (ratio > source.getWidth() * 1.0f / source.getHeight()) {
                    float h = source.getWidth() / ratio;
                    h = (source.getHeight() - h) / 2.0f;
                    rect = new RectF(0, h, source.getWidth(), h + source.getWidth() / ratio);
                } else {
                    float w = source.getHeight() * ratio;
                    w = (source.getWidth() - w) / 2.0f;
                    rect = new RectF(w, 0, w + source.getHeight() * ratio, source.getHeight());
                }
            }
            source.setClipRectF(rect);
            source.setShowRectF(new RectF(target.getShowRectF()));
        } else {
            source.setShowPointFs(target.getLt(), target.getRt(), target.getLb(), target.getRb());
        }

        VideoOb videoOb = (VideoOb) target.getTag();
        if (videoOb != null) {
            // The new tag starts from the new media's trim bounds. Only animation, segment, face
            // and beauty settings come from the old tag.
            VideoOb tag = new VideoOb(source.getTrimStart(), source.getTrimEnd(), source.getTrimStart(),
                    source.getTrimEnd(), source.getTrimStart(), source.getTrimEnd(), 0, null, 1);
            source.setTag(tag);

            tag.setInAnimInfo(videoOb.getInAnimInfo());
            tag.setOutAnimInfo(videoOb.getOutAnimInfo());
            tag.setGroupAnimInfo(videoOb.getGroupAnimInfo());
            tag.setSegment(videoOb.getSegment());
            tag.setFaceAdjust(videoOb.getBigEyes(), videoOb.getFaceLift());
            tag.setBeautyFaceInfo(videoOb.getBeautyFaceInfo());

            // A group animation takes precedence. In (slot 1) and out (slot 2) animations are
            // applied only when there is no group animation.
            AnimInfo groupAnim = tag.getGroupAnimInfo();
            if (groupAnim != null) {
                source.setAnimation_2(1, groupAnim.getAnimId(), groupAnim.getAnimDuration());
            } else {
                AnimInfo inAnim = tag.getInAnimInfo();
                if (inAnim != null)
                    source.setAnimation_2(1, inAnim.getAnimId(), inAnim.getAnimDuration());
                AnimInfo outAnim = tag.getOutAnimInfo();
                if (outAnim != null)
                    source.setAnimation_2(2, outAnim.getAnimId(), outAnim.getAnimDuration());
            }
        }
    }

    private void loadSceneAsync(float position, Scene scene) {
        // The snapshot is saved on a pool thread, not the UI thread.
        ThreadPoolUtils.executeEx(() -> saveSceneSnapshot(scene, position));
    }

    private static void saveRulerInfo(RulerInfo rulerInfo) {
        RulerInfo oldRuler = DraftManager.getInstance().getShortVideoInfoImp().getRulerInfo();
        if (oldRuler != null) {
            oldRuler.setRuler(rulerInfo);
        }
    }

    private void onReplacePipResult(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null)
            return;
        dataHandler.saveStep(getString(R.string.edit_menu_replace), 5);
        ArrayList<String> mediaList = data.getStringArrayListExtra("album_result");
        if (null != mediaList) {
            MediaObject obj = null;
            try {
                obj = new MediaObject(mediaList.get(0));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            if (obj == null)
                return;

            CollageInfo collage = dataHandler.getCollage(dataGroupView.getCurrentData().getIndex());

            MediaObject oldMedia = collage.getMediaObject();
            int mediaId = oldMedia.getId();

            // The old media's settings are copied while the collage still holds it.
            copyMediaProperties(obj, oldMedia);

            // The collage leaves the video before its media is swapped. It is reinserted below,
            // once the new media and line times are set.
            DataManager.removeCollage(virtualVideo, collage);

            // The new media is capped to the shorter of the old clip's duration and its own
            // length; for example, a 5 s slot and a 3 s video give 3 s.
            obj.setTimeRange(0, Math.min(oldMedia.getDuration(), obj.getIntrinsicDuration()));
            if (obj.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                obj.setClearImageDefaultAnimation(true);
            }

            // The original start and end are reused so the replacement occupies the same timeline
            // slot. They are converted from ms to seconds.
            long mStartTime = collage.getStart();
            long mEndTime = collage.getEnd();
            collage.setMedia(obj, null);
            collage.updateLineTime(Utils.ms2s(mStartTime), Utils.ms2s(mEndTime));

            collage.getMediaObject().refresh();
            DataManager.upInsertCollage(virtualVideo, collage);

            ThumbNailPIPDownUtils.getInstance().loadThumb(this, dataHandler.getCollageList(), dataGroupView.getCurrentData().getIndex(), () -> refreshGroupIfEditing());


            boolean isChange = false;
            // Effects whose PIP media pointed at the replaced clip are re-pointed. Untagged
            // effects match on the old media id, and tagged ones match on the collage's pip id.
            ArrayList<EffectInfo> effectInfo = dataHandler.getEffectList();
            if (effectInfo != null && effectInfo.size() > 0) {
                for (EffectInfo info : effectInfo) {
                    MediaObject pipMedia = info.getPIPMediaobject();
                    if (pipMedia != null) {
                        EffectsTag tag = (EffectsTag) info.getTag();
                        if (tag == null) {
                            if (pipMedia.getId() != mediaId)
                                continue;
                            info.setPIPMediaobject(obj);
                        } else {
                            if (tag.getPipId() != collage.getId())
                                continue;
                            info.setPIPMediaobject(obj);
                        }
                        isChange = true;
                    }
                }
                // The preview is rebuilt only if some effect was re-pointed.
                if (isChange)
                    onEditReady();
            }
        }

        int index = dataGroupView.getIndex();
        dataGroupView.setIndex(index);
        menuHandler.refreshPipLevel(index);

        // This pairs with the step recorded at the start under the same type 5. It runs even when
        // no media list came back.
        dataHandler.saveStep(5);
    }

    private void deleteCurrentClip() {
        setCurrentSceneIndex(thumbNailGroup.getIndex());
        // An out-of-range selection deletes nothing.
        if (isCurrentIndexInvalid())
            return;

        // When the last scene is the ending, only the ending is removed. The playhead is then
        // parked 50 ms before the new end.
        if (currentIndex == sceneList.size() - 1 && dataHandler.getEnding() != null) {
            sceneList.remove(currentIndex);
            thumbNailGroup.removeEnding();
            dataHandler.setEnding(null);
            applyMenuSelection();
            onRefresh(true);
            onSeekTo(totalDuration - 50, true);
        } else if ((sceneList.size() > 1 && dataHandler.getEnding() == null) || (dataHandler.getEnding() != null && sceneList.size() > 2)) {
            saveStep(getString(R.string.edit_menu_delete), 36);
            int[] times = getSceneTimeRange(currentIndex);
            // The removed span is passed as a negative shift; for a scene from 2000 to 5000 ms,
            // that shift is -3000.
            dataHandler.deleteTime(times[0], times[1], times[1], totalDuration, times[0] - times[1]);
            sceneList.remove(currentIndex);
            thumbNailGroup.delete(currentIndex);

            boolean isReset = true;
            // When the deleted clip was the last one, the index is clamped to the last real clip,
            // skipping the ending.
            if (currentIndex > sceneList.size() - 1) {
                isReset = false;
                if (dataHandler.getEnding() == null)
                    currentIndex = sceneList.size() - 1;
                else
                    currentIndex = sceneList.size() - 2;
            }

            onRefresh(true);
            thumbNailGroup.setIndex(currentIndex);
            setToolbarVisible(false);
            findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
            if (!audioMode) {
                editPanel.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                centerlineView.setMode(false);
            }
            // The seek stays 50 ms inside the clip: after the start of the clip that moved into
            // this index, or before the end when the index was clamped.
            seekAndScroll(isReset ? getSceneTimeRange(currentIndex)[0] + 50 : getSceneTimeRange(currentIndex)[1] - 50);
            setEditState(1);

            if (currentIndex == 0) {
                uiHandler.sendEmptyMessageDelayed(msgUpdateDraftCover, 10);
            }
        } else {
            onToast(getString(R.string.error_delete_only));
            return;
        }
        uiHandler.removeMessages(msgRefreshDataGroup);
        // Clearing first leaves only one pending message of this kind.
        uiHandler.sendEmptyMessage(msgRefreshDataGroup);
    }

    private void seekToRangeStart() {
        seekAndScroll(insertStartTime);
    }

    final void applyMenuSelection() {
        // A nonzero result means the handler has already consumed the back action.
        if (menuHandler.handleBackPressed() != 0) return;
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) hideMenuFragment();
        if (menuFragment == null) menuFragment = menuHandler.getEditMenuFragment();
        // A positive value is the parent menu to return to. Otherwise the whole menu state is
        // reset.
        int parentMenuId = menuFragment.restorePreviousMenu();
        if (parentMenuId > 0) {
            dataHandler.setEditMode(parentMenuId);
            thumbNailGroup.setIndex(-1);
            showDragMode(false);
        } else {
            resetMenuState();
        }
    }

    private void resetDragMode() {
        showDragMode(false);
    }

    @SensorsDataInstrumented
    private void hideBottomMenuLayout(View view) {
        bottomMenuLayout.setVisibility(View.GONE);
        // Tracking is reported after the layout is hidden.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returning false means that, when this is used as a Handler.Callback, the message is not
     * reported as handled.
     */
    private boolean handleMessage(Message msg) {
        handleUiMessage(msg);
        return false;
    }

    private void downloadAnimations() {
        showLoading();
        // This counter counts every animation that is settled: already on disk, finished, canceled
        // or failed. onAnimationsReady proceeds only once it reaches the list size.
        animLoadState = 0;
        boolean downloading = false;
        for (int i = 0; i < animInfos.size(); i++) {
            final AnimInfo animInfo = animInfos.get(i);
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                animLoadState++;
            } else {
                downloading = true;
                String zipPath = PathUtils.getDownloadPath(animInfo.getInternetFile());
                // The list index is passed as the download flag. The callbacks use it to find
                // their AnimInfo.
                new DownLoadUtils(this, i, animInfo.getInternetFile(), zipPath)
                        .DownFile(new IDownListener() {
                            @Override
                            public void onProgress(long flag, int progress) {

                            }

                            @Override
                            public void Finished(long flag, String outpath) {
                                // The flag carries the list index given when the download was
                                // started.
                                AnimInfo info = animInfos.get((int) flag);
                                try {
                                    FileUtils.unzip(outpath, info.getLocalFilePath());
                                    info.setDownloaded(true);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // The downloaded archive is deleted after extraction, whether or
                                // not unzip threw.
                                FileUtils.deleteAll(outpath);
                                animLoadState++;
                                onAnimationsReady();
                            }

                            @Override
                            public void Canceled(long flag) {
                                // Canceled and failed downloads still advance the counter, so the
                                // ready check can still reach the list size.
                                animLoadState++;
                                onAnimationsReady();
                            }

                            @Override
                            public void onFailed(long flag, int errorCode) {
                                animLoadState++;
                                onAnimationsReady();
                            }
                        });
            }
        }
        if (!downloading) {
            onAnimationsReady();
        }
    }

    private void refreshDataGroup() {
        dataGroupView.invalidate();
    }

    private void resetMenuState() {
        setViewVisibility(R.id.hsv_menu, true);
        editStatus = 0;
        dataHandler.setEditMode(editStatus);
        showDragMode(false);
        menuHandler.refreshPipLevel(-1);
        previewContainer.removeAllViews();
        previewContainer.setVisibility(View.VISIBLE);
        if (audioMode) {
            audioView.setVisibility(View.VISIBLE);
            audioView.invalidate();
        }
        thumbNailGroup.setIndex(-1);
        thumbNailGroup.setHideHandle(false);

        $(R.id.paint_view).setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        editPanel.setVisibility(View.GONE);

        hideSideMenus();

        // The last position is reset before the timeline width is recomputed from totalDuration.
        lastPosition = 0;
        updateTimelineWidth(totalDuration);
        updateControlVisibility(true);
        $(R.id.ll_menu).setVisibility(View.GONE);
        setTimelineMode(EditValueUtils.thumbHeight, 0);
        refreshViews(false);

        dragHandler.clearSelection();
        updateEmptyHint(null);
        // Pending msgHideTopHint is dropped so that a delayed hint cannot reappear after the hint
        // is hidden below.
        uiHandler.removeMessages(msgHideTopHint);
        hintText.setVisibility(View.GONE);
        dataTimeLineView.setIndex(-1);
    }

    private void onAnimationsReady() {
        // This runs on every settled download. Only the call that brings the count up to the list
        // size does the work.
        if (animLoadState >= animInfos.size()) {
            AnimationModel animationModel = new AnimationModel(this);
            List<WordInfoExt> captions = dataHandler.getWordInfoExtList();
            for (WordInfoExt wordInfoExt : captions) {
                AnimInfo animInfo = wordInfoExt.getRecoverInAnim();
                AnimInfo animInfo2 = wordInfoExt.getRecoverOutAnim();
                // Only captions that carry a recover animation are re-registered and refreshed.
                if (animInfo != null || animInfo2 != null) {
                    if (animInfo != null) animationModel.registerAnim(animInfo);
                    if (animInfo2 != null) animationModel.registerAnim(animInfo2);
                    wordInfoExt.setAnim(animInfo, animInfo2, wordInfoExt.getAnimGroup());
                    wordInfoExt.refresh(false);
                }
            }
            // When a backup draft is recovered, the preview is rebuilt once the animations are
            // available.
            if (DraftManager.getInstance().getShortVideoInfoImp().isBackupRecover())
                onRefresh(true);
            hideLoading();
        }
    }

    private void refreshGroupIfEditing() {
        // The data group is refreshed only in edit mode 5. The refresh is posted to the UI thread
        // so that callers on other threads can use this.
        if (dataGroupView != null && dataHandler.getEditMode() == 5)
            runOnUiThread(EditActivity.this::refreshDataGroup);
    }

    private void reverseCollage(CollageInfo data) {
        if (data == null)
            return;
        ReverseHandler reverseHandler = new ReverseHandler(this);
        reverseHandler.reverseForPip(data.getMediaObject(), mo -> onCollageReversed(data, mo));
    }

    final void showDragMode(boolean open) {
        if (open) {
            anchorButton.setVisibility(View.VISIBLE);
            dragMediaView.setVisibility(View.VISIBLE);

            // Half the size difference offsets the larger drag view so it stays centred over the
            // preview. For example, 1200 against 1000 gives 100.
            float vl = (dragMediaView.getWidth() - previewContainer.getWidth()) / 2f;
            float vt = (dragMediaView.getHeight() - previewContainer.getHeight()) / 2f;
            // This assumes the current scene holds at least one media object.
            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
            dragMediaView.setTranX(vl, vt);
            // Existing animation groups take precedence. The default animation is used only when
            // there are none.
            if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                updateDragViewFromMedia(mediaObject);
            } else {
                setDragViewFromMedia(mediaObject);
            }
        } else {
            setToolbarVisible(false);
            anchorButton.setVisibility(View.GONE);
            dragMediaView.setVisibility(View.GONE);
            dragMediaView.reset();
        }
    }

    private void onSceneReversed(Scene oScene, Scene mScene) {
        if (mScene != null) {
            // The undo step is saved before the scene list is modified.
            dataHandler.saveStep(getString(R.string.edit_menu_upside_down));
            Scene old = sceneList.get(currentIndex);
            Object obj = old.getTag();
            // Background settings are copied only when the old scene's tag is an ExtSceneParam.
            if (obj instanceof ExtSceneParam) {
                ExtSceneParam param = (ExtSceneParam) obj;
                ExtSceneParam p = new ExtSceneParam();
                p.setAngle(param.getAngle());
                String path = param.getBgPath();
                int bgColor = param.getColor();
                float bgBlur = param.getBgBlur();
                p.setBgPath(path);
                p.setBgBlur(bgBlur);
                p.setColor(bgColor);
                mScene.setTag(p);
                MediaObject background = old.getBackground();
                // A blur value of -1 means no blur. Blur is tried first, then colour (where -1
                // means none), then an image path.
                if (bgBlur != -1 && background != null) {
                    try {
                        MediaObject bg = mScene.getAllMedia().get(0);
                        MediaObject blurBackground = new MediaObject(bg.getMediaPath());
                        Utils.setBlurBackground(bg, blurBackground, bgBlur, previewContainer.getWidth(), previewContainer.getHeight());
                        mScene.setBackground(blurBackground);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (bgColor != -1) {
                    mScene.setBackground(bgColor);
                } else if (!TextUtils.isEmpty(path)) {
                    try {
                        MediaObject mo = new MediaObject(this, path);
                        mo.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        mo.setAudioMute(true);
                        mScene.setBackground(mo);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The reversed media inherits the filters of the original first media.
            try {
                mScene.getAllMedia().get(0).changeFilterList(old.getAllMedia().get(0).getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }

            MediaObject mo = old.getAllMedia().get(0);
            MediaObject mn = mScene.getAllMedia().get(0);
            // Placement is copied in whichever form the original uses: four corner points or a
            // show rect.
            if (!mo.isShowByRectF())
                mn.setShowPointFs(mo.getLt(), mo.getRt(), mo.getLb(), mo.getRb());
            else
                mn.setShowRectF(mo.getShowRectF());
            sceneList.set(currentIndex, mScene);
            onRefresh(true);
            setEditState(1);
        }
    }

    private void reverseScene(Scene sScene) {
        // Out-of-range indexes are ignored because the result replaces sceneList at currentIndex.
        if (currentIndex < 0 || currentIndex >= sceneList.size())
            return;
        ReverseHandler reverseHandler = new ReverseHandler(this);
        reverseHandler.reverseForScene(sScene, mScene -> onSceneReversed(sScene, mScene));
    }

    private void onProgress(int progress) {

        // The position is clamped to [0, totalDuration] before it drives the timeline.
        int position = Math.max(0, Math.min(progress, totalDuration));
        updatePlaybackPosition(position);

        thumbScrollView.appScrollTo(thumbScrollView.getScrollX(position), false);
        if (fullScreen) {
            // This maps time to seek bar units from the unclamped progress. For example, 2500 of
            // 5000 on a max of 100 gives 50.
            progressSeekBar.setProgress((int) (progress * 1.0f / totalDuration * progressSeekBar.getMax()));
        }
    }

    final void onTransition(int index) {
        onVideoPause();
        // A transition sits between this scene and the next one, so the last scene has none.
        if (index + 1 >= sceneList.size())
            return;
        lastSceneIndex = index;
        final Scene preScene = sceneList.get(index);
        float nextDuration = sceneList.get(index + 1).getDuration();
        // 前一片段或后一片段（时长非 0 时）不足 0.2 秒时不能添加转场
        boolean shortVideo = preScene.getDuration() < 0.2f || (nextDuration != 0.0f && nextDuration < 0.2f);
        if (shortVideo) {
            onToast(getString(R.string.video_duration_too_short_to_transition, 0.2f));
        } else {
            // The current mode is saved here so that it can be restored when the transition menu
            // closes.
            editStatus = dataHandler.getEditMode();
            dataHandler.setEditMode(11);
            int time = getSceneTimeRange(index)[1];
            // The insert point is 500 ms before this scene's end. For example, a scene ending at
            // 3000 gives 2500.
            insertStartTime = time - 500;
            // The default transition length is half of the smaller of half the previous scene and
            // the whole next scene. For example, 4 s then 1 s gives min(2, 1) / 2 = 0.5 s.
            float dur = Math.min(preScene.getDuration() / 2, nextDuration) / 2.0f;
            if (!booksMode || transition == null) {
                menuHandler.showTransition(dur, preScene.getTransition());
            }
        }
    }

    private void onCoverResult(int resultCode, Intent data) {
        setViewVisibility(R.id.hsv_menu, true);
        // The edit mode saved before opening the cover screen is restored whatever the result.
        dataHandler.setEditMode(editStatus);
        editStatus = 0;
        if (resultCode == RESULT_OK && data != null) {
            MediaCoverInfo info = CoverActivity.getResultCover();
            if (info == null)
                return;
            saveStep(getString(R.string.prompt_cover), 13);
            dataHandler.setCoverInfo(info);
            thumbNailGroup.freshCoverBitmap();
            setEditState(13);
        }
    }

    private void onCollageReversed(CollageInfo data, MediaObject mediaObject) {
        if (mediaObject != null) {
            saveStep(getString(R.string.edit_menu_upside_down), 5);
            MediaObject mO = data.getMediaObject();
            // The reversed media takes the original timeline range so that it occupies the same
            // span.
            mediaObject.setTimelineRange(mO.getTimelineFrom(), mO.getTimelineTo());
            try {
                mediaObject.changeFilterList(data.getMediaObject().getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // The collages are removed from the virtual video before the media is swapped, then
            // re-added with updateCollage, so the old media is not left in the video.
            DataManager.removeCollage(virtualVideo, dataHandler.getCollageList());
            data.setMedia(mediaObject, null);
            data.getMediaObject().refresh();
            DataManager.updateCollage(virtualVideo, dataHandler.getCollageList());
            setEditState(5);
        }
    }

    public static void startEdit(Activity activity, boolean audioMode, ArrayList<Scene> scenes, int index) {
        // The first flag is passed as false. The scenes and start index are forwarded unchanged.
        startEditActivity(activity, false, audioMode, scenes, index);
    }

    private void showDataGroup() {
        dataGroupView.setStartY();
        if (audioMode) {
            audioView.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            dataGroupView.start(dataHandler, null);
        }
        // The data group view gets half the timeline height, in mode 1.
        setTimelineMode(EditValueUtils.thumbHeight / 2, 1);
        thumbNailGroup.setIndex(-1);

    }

    @SensorsDataInstrumented
    private void onLockSizeChanged(CompoundButton compoundButton, boolean isChecked) {
        dragMediaView.setLockSize(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    private void setTimelineMode(int height, int mode) {
        // In audio mode with a submenu open, the timeline keeps its current mode and height.
        if (audioMode && menuFragment.hasSubMenu())
            return;
        centerlineView.setMode(menuLayout.getVisibility() == View.VISIBLE);
        centerlineView.setMode(mode);
        if (audioMode) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) dataTimeLineView.getLayoutParams();
            // Layout params are reassigned only when the height actually changes, to avoid extra
            // layout passes.
            if (p.height != height) {
                p.height = height;
                dataTimeLineView.setLayoutParams(p);
            }
        }
    }

    private void onCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene == null)
                return;
            saveStep(getString(R.string.edit_menu_crop), 5);
            List<MediaObject> list = scene.getAllMedia();
            MediaObject mediaObject = list.get(0);
            MediaObject dataObject = dataHandler.getCollage(dataGroupView.getCurrentData().getIndex()).getMediaObject();
            VideoOb video = (VideoOb) mediaObject.getTag();
            if (video != null) {
                VideoOb videoOb = (VideoOb) dataObject.getTag();
                if (videoOb != null) {
                    videoOb.setCropMode(video.getCropMode());
                } else {
                    dataObject.setTag(video);
                }
            }
            // Existing animations are cleared before the clip changes, since they were built for
            // the previous crop.
            dataObject.setAnimationList_2(null);
            // The old clip must be read before setClipRectF overwrites it, because the aspect
            // comparison below needs both values.
            RectF dataClip = dataObject.getClipRectF();
            dataObject.setClipRectF(mediaObject.getClipRectF());
            RectF newClip = mediaObject.getClipRectF();
            // This reads the show rect before any change; the new rect keeps its centre.
            RectF showRectF = dataObject.getShowRectF();
            // 裁剪区域的宽高比发生变化时，重新计算显示区域
            if ((!dataClip.isEmpty() || !newClip.isEmpty()) &&
                    (dataClip.isEmpty() || newClip.isEmpty()
                            || Math.abs(newClip.width() / newClip.height() - dataClip.width() / dataClip.height()) > 0.001f)) {
                float w1, h1;
                if (showRectF.isEmpty()) {
                    w1 = aspectRatio > 1.0f ? previewContainer.getWidth() : previewContainer.getHeight();
                } else {
                    // The longer displayed side in pixels becomes the base length. For example, a
                    // show rect of 0.5 x 0.4 on a 1000 x 800 container gives max(500, 320) = 500.
                    w1 = Math.max(showRectF.width() * previewContainer.getWidth(), showRectF.height() * previewContainer.getHeight());
                }
                float scale = newClip.width() / newClip.height();
                // For a landscape clip the base stays the width: ratio 2 with base 500 gives 500 x
                // 250. For a portrait clip the base becomes the height: ratio 0.5 gives 250 x 500.
                if (scale > 1.0f) {
                    h1 = w1 / scale;
                } else {
                    h1 = w1;
                    w1 = scale * w1;
                }

                // These convert back to container fractions. With 500 x 250 on 1000 x 800 they
                // give 0.5 and 0.3125.
                float realMaskScaleX = w1 / previewContainer.getWidth();
                float realMaskScaleY = h1 / previewContainer.getHeight();
                if (!dataObject.isShowByRectF())
                    dataObject.setShowPointFs(dataObject.getLt(), dataObject.getRt(), dataObject.getLb(), dataObject.getRb());
                else {
                    float halfWidth = realMaskScaleX / 2;
                    float halfHeight = realMaskScaleY / 2;
                    RectF rectShow = new RectF(showRectF.centerX() - halfWidth, showRectF.centerY() - halfHeight, showRectF.centerX() + halfWidth, showRectF.centerY() + halfHeight);
                    dataObject.setShowRectF(rectShow);
                }
            }

            if (dataObject.getShowAngle() != mediaObject.getShowAngle()) {
                dataObject.setShowAngle(mediaObject.getShowAngle());
                keyframeHandler.updateCollageAnimation(dataHandler.getCollage(dataGroupView.getCurrentData().getIndex()), true);
                // The drag overlay is rotated in the opposite direction to the media's show angle.
                dragMediaView.setAngle(-dataObject.getShowAngle());
            }

            if (mediaObject.getFlipType() != dataObject.getFlipType()) {
                dataObject.setFlipType((mediaObject.getFlipType()));
            }

            dataObject.refresh();
            menuHandler.refreshPipLevel(dataGroupView.getCurrentData().getIndex());
            setEditState(5);
        }
    }

    @SensorsDataInstrumented
    private void onLockAngleChanged(CompoundButton compoundButton, boolean isChecked) {
        dragMediaView.setLockAngle(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * Each button is enabled only when there is room to move in its direction within
     * 0..totalDuration.
     */
    private void updateTrimButtons(TimeDataInfo info, boolean isStart) {
        if (isStart) {
            fullscreenButton.setEnabled(info.getTimelineStart() > 0);
            leftTrimButton.setEnabled(getCurrentPosition() > 0);
        } else {
            endIcon.setEnabled(info.getTimelineEnd() < totalDuration);
            addButton.setEnabled(getCurrentPosition() < totalDuration);
        }
    }

    private void onMediaAdded(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            MediaObject mediaObject = data.getParcelableExtra("extra_media_objects");
            if (mediaObject == null)
                return;
            // All three ranges start as the media's trim range.
            VideoOb videoData = new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd()
                    , mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                    mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                    1, (ExtPicInfo) data.getParcelableExtra("extra_ext_pic_info"), 1);
            Scene scene = VirtualVideo.createScene();
            mediaObject.setTag(videoData);
            scene.addMedia(mediaObject);

            // The undo step is saved before the scene at currentIndex is replaced.
            dataHandler.saveStep(getString(R.string.edit_menu_add_media));
            sceneList.set(currentIndex, scene);
            thumbNailGroup.replace(currentIndex, scene);
            onRefresh(true);
            applyMenuSelection();
            setEditState(1);
        }
    }

    private void restoreWindowAlpha() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Opacity 1.0 makes the window fully opaque again, undoing any dimming applied to it.
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    private void hideSideMenus() {
        startTrimLayout.setVisibility(View.GONE);
        endTrimLayout.setVisibility(View.GONE);
    }

    final void seekAndScroll(int time) {
        seekTo(time);
        onProgress(time);
    }

    final void seekTo(int time) {
        // The seek target is clamped to [0, totalDuration - 10] in milliseconds. For example, 6000
        // on a 5000 total seeks to 4990. If totalDuration is under 10, the upper bound is
        // negative, so every seek lands on 0.
        menuState = Math.max(0, Math.min(time, totalDuration - 10));
        if (videoView != null)
            videoView.seekTo(Utils.ms2s(menuState));
        isLoading = false;
    }

    private void setPreview(boolean isPreview) {
        effectPreviewing = isPreview;
        if (!isPreview) dragHandler.setPanelHide(false);
    }

    private void stop() {
        if (videoView == null)
            return;
        videoView.stop();
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    private void saveAsTemplate() {
        exportHandler.hideSettingsIfShown();
        // Playback is stopped before the word layout size is captured as the template preview
        // size.
        stop();
        int w = videoView.getWordLayout().getWidth();
        int h = videoView.getWordLayout().getHeight();
        ExportHandler handler = new ExportHandler(this);
        ShortVideoInfoImp infoImp = DraftManager.getInstance().getShortVideoInfoImp();
        infoImp.setPreviewSize(w, h);
        handler.exportTemplate(infoImp, exportHandler.getExportInfo(), new ExportHandler.ExportTemplateListener() {
            @Override
            public void onReady(TemplateInfo outfo) {
                // The export callbacks touch views, so they are posted to the UI thread.
                runOnUiThread(() -> showSuccess(outfo));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> showFailure(msg));
            }

            private void showSuccess(TemplateInfo outfo) {
                // The temporary template folder is cleared only on success.
                FileUtils.deleteAll(AppConfiguration.getTemplateTempPath());
                hideLoading();
                onToast(getString(R.string.save_template_complete));
                AppConfiguration.setTemplatePath(outfo.getPath());
                onBackPressed();
            }

            private void showFailure(String msg) {
                hideLoading();
                onRefresh(true);
                onToast(msg);
            }
        });
    }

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
        exportHandler.hideSettingsIfShown();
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
                saveAllDrafts();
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
        soundInfo.setMusicFilterType(scene.getMusicFilterType(), scene.getPitch());
        soundInfo.setAudioFadeIn(scene.getAudioFadeIn());
        soundInfo.setAudioFadeOut(scene.getAudioFadeOut());
        soundInfo.setMixFactor(scene.getMixFactor());
        dataHandler.addSound(soundInfo, true);
    }

    private void refreshTrimButtons(int currentTime) {
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        if (currentData == null) return;

        // isLocked works once: the next call refreshes from the selected data, and after that the
        // time-based rules apply.
        if (isLocked) {
            updateTrimButtons(currentData, startTrimShown);
            isLocked = false;
        } else {
            if (startTrimShown) {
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
            dataHandler.addSound(soundInfo, true);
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
        space = Utils.getItemMargin(14, width, 0,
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

    private void setAudioMode(boolean startTrimShown) {
        this.startTrimShown = startTrimShown;
        // Only one of the two bottom panels is shown at a time.
        if (startTrimShown) {
            startTrimLayout.setVisibility(View.VISIBLE);
            endTrimLayout.setVisibility(View.GONE);
        } else {
            startTrimLayout.setVisibility(View.GONE);
            endTrimLayout.setVisibility(View.VISIBLE);
        }
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        if (currentData == null) return;
        updateTrimButtons(currentData, this.startTrimShown);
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
            iFrame.setDstAngle(MediaAnimHandler.applyAnimation(i, animationObject, offsetX, offsetY, canvasWidth, canvasHeight,
                    dstAngle, iFrame.getAngle(), widthRatio));
            list.add(animationObject);
        }
        mediaObject.setAnimationList_2(list);
    }

    private void handleUiMessage(Message msg) {
        if (msg.what == msgUpdatePosition) {
            updatePlaybackPosition(getCurrentPosition());
        } else if (msg.what == msgHideHintView) {
            hintView.setVisibility(View.GONE);
        } else if (msg.what == msgRefresh) {
            hideLoading();
            onRefresh(true);
        } else if (msg.what == msgFreezeFrame) {//定格
            String path = (String) msg.obj;
            if (!TextUtils.isEmpty(path)) {
                int index = getCurrentIndex();//获取当前控制的场景
                List<MediaObject> allMedia = sceneList.get(index).getAllMedia();
                // The first media is copied before the scene list changes, so the still image can
                // take its placement afterwards.
                MediaObject mediaObjectCp = allMedia.get(0).copy();

                saveStep(getString(R.string.edit_menu_freeze), 37);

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
                        dataHandler.insertTime(range[0],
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

                        dataHandler.insertTime(start, totalDuration, Utils.s2ms(scene.getDuration()));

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
        } else if (msg.what == msgHideFullScreen) {
            fullScreenLayout.setVisibility(View.GONE);
        } else if (msg.what == msgHideTopHint) {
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
        } else if (msg.what == msgRefreshDataGroup) {
            if (menuLayout.getVisibility() == View.VISIBLE) {
                TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
                // An id of 0 stands for no selection; the selected id is put back after the data
                // view is rebuilt.
                int selectId = currentData != null ? currentData.getId() : 0;
                dataGroupView.start(dataHandler, null);
                dataGroupView.setSelectId(selectId);
            }
        } else if (msg.what == msgRefreshCover) {
            if (thumbNailGroup != null)
                thumbNailGroup.freshCoverBitmap();//只刷新封面
        } else if (msg.what == msgUpdateDraftCover) {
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

    private void refreshPreviewLayout() {
        float dataAsp1 = dataHandler.getAspectRatio();
        // A ratio of 0 falls back to asp.
        if (dataAsp1 != 0) {
            videoView.setPreviewAspectRatio(dataAsp1);
        } else {
            videoView.setPreviewAspectRatio(asp);
        }
    }

    /**
     * 当前视频时间
     */
    private void updatePlaybackPosition(int mSec) {
        refreshDuration();
        // Call refreshDuration first so the clamp and the "current/total" text use the player's
        // current length. The shown time is kept within 0..totalDuration, while the raw mSec is
        // still passed to the selection and mode checks below.
        int del = Math.max(0, Math.min(mSec, totalDuration));
        String timeText = getTime(del) + "/" + getTime(totalDuration);
        progressText.setText(timeText);
        if (fullScreen) {
            currentTimeText.setText(getTime(del));
        }
        if (dataGroupView.getIndex() != -1) {
            refreshTrimButtons(mSec);
        }
        int currentMode = dataHandler.getEditMode();
        if (currentMode == 1) {
            int[] range = getSceneTimeRange(currentIndex);
            // In scene mode, act only when the playhead has left the current scene's range. With
            // the menu fragment open, the selection follows the new scene. Otherwise the pending
            // menu selection is applied only while there are no unsaved changes.
            if (del < range[0] || del > range[1]) {

                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    setCurrentSceneIndex(getCurrentIndex());
                    thumbNailGroup.setIndex(currentIndex);

                    if (dragMediaView.getVisibility() == View.VISIBLE) {
                        showDragMode(true);
                    }

                    menuHandler.switchScene();
                    lastSceneIndex = currentIndex;
                } else {
                    if (!hasChanges) {
                        applyMenuSelection();
                    }
                }
            }
        } else if (currentMode == 8) {
            int[] range = getSceneTimeRange(currentIndex);
            // This mode compares the raw mSec, not the clamped value, against the scene range, and
            // always re-syncs the drag view and thumbnails to the new scene.
            if (mSec < range[0] || mSec > range[1]) {
                setCurrentSceneIndex(getCurrentIndex());
                showDragMode(true);
                thumbNailGroup.setIndex(currentIndex);
                menuHandler.switchScene();
            }
        } else if (currentMode == 4) {
            TimeDataInfo currentData = dataGroupView.getCurrentData();
            if (currentData != null) {
                // The back button, and the bottom bar outside audio mode, show only while the
                // playhead is inside the selected item's timeline. They are hidden when nothing is
                // selected.
                if (mSec < currentData.getTimelineStart() || mSec > currentData.getTimelineEnd()) {
                    keyframeButton.setVisibility(View.GONE);
                    if (!audioMode) {
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    keyframeButton.setVisibility(View.VISIBLE);
                    if (!audioMode) {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                keyframeButton.setVisibility(View.GONE);
                if (!audioMode) {
                    bottomBarLayout.setVisibility(View.GONE);
                }
            }
        }

        if (menuLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.freshKeyframe(mSec);
        }
        dispatchPreviewPosition(mSec);
        // Keyframe frames come from the first media of the current scene, so each scene is
        // expected to hold at least one media.
        if (keyframeHandler != null && currentIndex >= 0 && currentIndex < sceneList.size()) {
            keyframeHandler.showMediaFrame(mSec, sceneList.get(currentIndex).getAllMedia().get(0), getSceneTimeRange(currentIndex), dragMediaView);
        }
    }

	private void updateTimelineWidth(int duration) {
        // A positive minDuration sets the lowest duration used for sizing. A zero or negative
        // minDuration leaves the duration as given.
        if (duration < minDuration && minDuration > 0) {
            duration = minDuration;
        }
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        //总的时间轴的长度
        int marginWidth = displayMetrics.widthPixels;
        // Line width is the number of thumbnail items (rounded up) times the item width. For
        // example, with a 1 s item and a 100 px item width, 2500 ms gives ceil(2.5 × 100) = 250
        // px.
        int mWidth = (int) Math.ceil(duration * 1f / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
        // Every track view below gets the same width, the line width plus one screen width, so
        // they scroll in step.
        int viewWidth = mWidth + marginWidth;
        thumbScrollView.setDuration(duration);
        thumbScrollView.setLineWidth(mWidth);
        ViewGroup.LayoutParams lp = bottomBar.getLayoutParams();
        lp.width = viewWidth;
        bottomBar.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = timelineView.getLayoutParams();
        lp2.width = viewWidth;
        timelineView.setLayoutParams(lp2);
        timelineView.setWidth(marginWidth / 2f); // its 00:00 where the thumbnails put time 0, half the screen in

        ViewGroup.LayoutParams lp3 = thumbNailGroup.getLayoutParams();
        lp3.width = viewWidth;
        thumbNailGroup.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = audioView.getLayoutParams();
        lp4.width = viewWidth;
        audioView.setLayoutParams(lp4);

        ViewGroup.LayoutParams lp5 = menuLayout.getLayoutParams();
        lp5.width = viewWidth;
        menuLayout.setLayoutParams(lp5);

        ViewGroup.LayoutParams lp6 = dataGroupView.getLayoutParams();
        lp6.width = viewWidth;
        dataGroupView.setLayoutParams(lp6);

        // This width is built from totalDuration rather than the floored duration, so it can be
        // narrower than the views above when minDuration applies.
        int timelineWidth = (int) Math.ceil(Utils.ms2s(totalDuration) / EditValueUtils.itemDuration
                * EditValueUtils.itemWidth) + marginWidth;
        dataTimeLineView.setWidth(timelineWidth);
    }

	/**
	 * 修改比例
	 */
	private void changeAspectRatio(float dataAsp) {
        // needAutoFit and the container size are read before the ratio and layout change, so
        // applyRatioChange receives the old state.
        boolean needAutoFit = !sceneList.get(0).getAllMedia().get(0).isShowByRectF();
        //原始设置
        float last = dataHandler.getAspectRatio();
        //比例变化
        dataHandler.setAspectRatio(dataAsp);
        setEditState(2);
        int w = previewContainer.getWidth();
        int h = previewContainer.getHeight();

        //兼容原始设计带旋转的竖屏的视频
        fixPreviewSize();
        // A ratio of 0 means no fixed ratio. For rotated media in landscape, the canvas is set
        // with width and height swapped, and asp follows that swapped size.
        if (dataHandler.getAspectRatio() == 0) {
            MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
            int angle = mediaObject.getShowAngle();
            if (angle != 0) {
                if (mediaObject.checkIsLandRotate()) {
                    //设置一下设预览尺寸
                    setCanvasSize(videoSize.height, videoSize.width);
                    asp = videoSize.width / (videoSize.height + 0f);
                }
            }
        }

        refreshPreviewLayout();

        // Changes of 0.01 or less are treated as no change and only refresh the effect. A real
        // change shows loading and applies the new ratio 200 ms later, using the size measured
        // before the change.
        if (Math.abs(dataAsp - last) > 0.01f) {
            showLoading();
            previewContainer.postDelayed(() ->
                    applyRatioChange(w, h, needAutoFit), 200);
        } else {
            //刷新效果
            uiHandler.sendEmptyMessage(msgRefresh);
        }

    }

	/**
	 * 通知预览就绪
	 */
	private void notifyPreviewEnd() {
		// Nothing is registered yet, so there is nothing to notify. Only listeners that are also
		// PreviewListener receive this callback.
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

	/**
	 * 通知播放暂停
	 */
	private void notifyPlayPauseChanged() {
        // Same rule as above: only PreviewListener entries are told the current play state.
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

    /**
     * 点击快速定位 首尾
     */
    private void fastPositionData(boolean isStart) {
        TimeDataInfo info = dataGroupView.getCurrentData();
        if (info == null) {
            return;
        }

        // The undo step is saved before the item's times and rect are changed, so undo restores
        // the old placement.
        dataHandler.saveStep(info.getType());
        int[] values;
        if (isStart) {
            // judgmentCorrect returns start, end, left and right (pixels) for the requested span.
            // The result may fall short of 0 or totalDuration when other data is in the way.
            values = dataGroupView.judgmentCorrect(true, dataGroupView.getIndex(), 0, info.getTimelineEnd());
            info.setTimeLine(values[0], values[1]);
            // The rect's vertical band comes from the item's level: top = level × line height,
            // bottom = (level + 1) × line height.
            info.setShowRectF(values[2], info.getLevel() * EditValueUtils.itemHeight, values[3], (info.getLevel() + 1) * EditValueUtils.itemHeight);
        } else {
            values = dataGroupView.judgmentCorrect(false, dataGroupView.getIndex(), info.getTimelineStart(), totalDuration);
            info.setTimeLine(values[0], values[1]);
            info.setShowRectF(values[2], info.getLevel() * EditValueUtils.itemHeight, values[3], (info.getLevel() + 1) * EditValueUtils.itemHeight);
        }
        info.apply(false);
        setEditState(info.getType());
        dataGroupView.invalidate();
        updateTrimButtons(info, isStart);

        if (isStart) {
            // A toast appears only when the item could not reach the very start (or, below, the
            // very end).
            if (info.getTimelineStart() > 0) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
        } else {
            if (info.getTimelineEnd() < totalDuration) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
        }
        // Type 7 data also needs onEditReady after the move.
        if (info.getType() == 7) {
            onEditReady();
        }
        if (!audioMode) {
            dataTimeLineView.invalidate();
        }
    }

    @Override
    public boolean applyEffect(EffectInfo second, String editPath, boolean isBg) {
        onVideoPause();
        // The background path reloads all stored effects plus the given one. It then previews from
        // the current position, with dragOffset set 3000 ms past that start.
        if (isBg) {
            if (effectActive || effectPreviewing) {
                // A running effect preview is ended first and the playhead is returned to where it
                // began.
                seekAndScroll(insertStartTime);
                effectActive = false;
                setPreview(false);
            }
            if (virtualVideo != null) {
                virtualVideo.clearEffects(videoView);
                ArrayList<EffectInfo> list = dataHandler.getEffectList();
                if (second != null) {
                    list.add(second);
                }
                DataManager.loadEffects(virtualVideo, list);
                virtualVideo.updateEffects(videoView);
            }
            insertStartTime = getCurrentPosition();
            setPreview(true);
            dragOffset = insertStartTime + 3000;
            effectActive = true;
            seekAndScroll(insertStartTime);
            refreshView();
            return true;
        }
        //全局特效移除
        if (second == null) {
            if (effectActive || effectPreviewing) {
                seekAndScroll(insertStartTime);
                effectActive = false;
                setPreview(false);
            }
            if (virtualVideo != null) {
                virtualVideo.clearEffects(videoView);
                ArrayList<EffectInfo> list = dataHandler.getEffectList();
                if (list != null && list.size() > 0) {
                    DataManager.loadEffects(virtualVideo, list);
                }
                virtualVideo.updateEffects(videoView);
            }
            return true;
        }
        effectInfo = second;
        //操作场景
        if (dataHandler.getEditMode() == 1) {
            // Returns false when no scene is selected.
            if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                return false;
            }
            int[] range = getSceneTimeRange(currentIndex);
            thumbNailGroup.setIndex(currentIndex);
            // With no path, the current scene is rebuilt in the background at the playhead's
            // offset (in seconds) inside the scene. With a path, the work is handed to the UI
            // handler as msgFreezeFrame.
            if (TextUtils.isEmpty(editPath)) {
                showLoading();
                loadSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]), sceneList.get(currentIndex).copy());
            } else {
                Message msg = Message.obtain();
                msg.what = msgFreezeFrame;
                msg.obj = editPath;
                uiHandler.sendMessage(msg);
            }
        }
        return true;
    }

    /**
     * 更新 特效
     */
    @Override
    public void updateEffect(EffectInfo effectInfo, String path, int startTime) {
        if (effectPreviewing) {
            onVideoPause();
            seekAndScroll(insertStartTime);
            setPreview(false);
        }
        // A negative start only ends the preview; nothing is applied.
        if (startTime < 0) {
            return;
        }
        if (effectInfo == null) {
            seekAndScroll(startTime);
            if (TextUtils.isEmpty(path)) {
                showLoading();
                setCurrentSceneIndex(getCurrentIndex());
                int[] range = getSceneTimeRange(currentIndex);
                loadSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]), sceneList.get(currentIndex).copy());
            } else {
                Message msg = Message.obtain();
                msg.what = msgFreezeFrame;
                msg.obj = path;
                uiHandler.sendMessage(msg);
            }
        } else if (effectInfo.getFilterId() == -1) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> list = dataHandler.getEffectList();
            list.add(effectInfo);
            DataManager.loadEffects(virtualVideo, list);
            virtualVideo.updateEffects(videoView);
        } else {
            // The preview length is the effect's span in ms, at least 1000. For example, a 0.4 s
            // effect gives 1000 and a 2.5 s effect gives 2500.
            dragOffset = Math.max(1000, dragOffset = Utils.s2ms(effectInfo.getEndTime() - effectInfo.getStartTime()));
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> list = dataHandler.getEffectList();
            list.add(effectInfo);
            DataManager.loadEffects(virtualVideo, list);
            virtualVideo.updateEffects(videoView);

            setPreview(true);
            // insertStartTime is taken before the seek, so ending the preview returns to the
            // position the user was at.
            insertStartTime = getCurrentPosition();
            seekAndScroll(startTime);
            effectActive = true;
            // After the seek, dragOffset becomes an absolute end time: seek position + preview
            // length.
            dragOffset = dragOffset + getCurrentPosition();
            refreshView();
        }
    }

    /**
     * 按id选中时间轴上的数据
     */
    @Override
    public void onTimeChanged(int adsType) {
        if (!audioMode) {
            menuLayout.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.VISIBLE);
            if (!audioMode) {
                centerlineView.setMode(true);
            }
            ArrayList<TimeDataInfo> mList = dataHandler.getTimeDataList();
            int index = -1;
            TimeDataInfo info;
            int id;
            int oriMode;
            for (int j = 0; j < mList.size(); j++) {
                info = mList.get(j);
                id = info.getId();
                if (adsType == id) {
                    oriMode = info.getType();
                    index = j;
                    dataGroupView.start(dataHandler, info);
                    dataGroupView.setSelectId(adsType);
                    dataTimeLineView.setId(adsType);
                    // These data types are selected without the edit panel.
                    if (oriMode == 12 || oriMode == 9 ||
                            oriMode == 999 ||
                            oriMode == 6 ||
                            oriMode == 7) {
                        editPanel.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            // No item has this id (a tap on the picture beside the items gives -1), so the menu and centre-line mode are
            // cleared and the item selected is let go (its menu and frame), as the deluxe branch's setSelectId does.
            if (index < 0) {
                menuLayout.setVisibility(View.GONE);
                centerlineView.setMode(false);
                dataGroupView.setSelectId(-1);
            }
        } else {
            dataGroupView.setSelectId(adsType);
            if (dataHandler.getEditMode() == 5) {
                menuHandler.refreshPipLevel(dataGroupView.getCurrentData().getIndex());
            }
        }
    }

    @Override
    public FrameLayout getContainer() {
        return previewContainer;
    }

    public int getCurrentIndex() {
        // The cached index is recomputed only when it is out of range or older than 200 ms. This
        // limits scene lookups during playback.
        if (currentIndex < 0 || currentIndex >= sceneList.size()
                || System.currentTimeMillis() - lastIndexTime > 200) {
            int index = findSceneIndexByTime(getCurrentPosition());
            lastIndexTime = System.currentTimeMillis();
            setCurrentSceneIndex(index);
        }
        return currentIndex;
    }

    @Override
    public int getCurrentPosition() {
        // The player reports seconds. This converts to ms and returns 0 when there is no view.
        return videoView != null ? Utils.s2ms(videoView.getCurrentPosition()) : 0;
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
    public float getPreviewAsp() {
        return dataHandler.getAspectRatio();
    }

    @Override
    public int[] getIndexTime() {
        return getSceneTimeRange(currentIndex);
    }

    @Override
    public void refreshView() {
        // Starting within 100 ms of the end restarts from 0.
        if (Math.abs(getCurrentPosition() - totalDuration) < 100) {
            seekAndScroll(0);
        }
        videoView.start();
        playButton.setImageResource(R.drawable.btn_edit_pause);
        if (fullScreen) {
            miniPlayButton.setImageResource(R.drawable.btn_edit_pause);
        }
        notifyPlayPauseChanged();
    }

    @Override
    public int getDuration() {
        return totalDuration;
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Both the local dialog and the shared loading dialog are dismissed.
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void loadVideo(boolean addMusic) {
        booksFlag = false;
        // The VirtualVideo is created once and reused on later loads.
        if (virtualVideo == null) {
            virtualVideo = new VirtualVideo();
        }
        // The music path only reloads the audio into the existing player, with no reset or
        // rebuild.
        if (addMusic) {
            onVideoPause();
            DataManager.loadPreview(virtualVideo, dataHandler, 2, false);
            virtualVideo.updateMusic(videoView);
            hideLoading();
        } else {
            if (videoView == null) {
                hideLoading();
                return;
            }
            // A full load resets player and data, applies the ratio, re-adds all sources and
            // rebuilds. Auto play is turned off before building.
            videoView.reset();
            virtualVideo.reset();
            videoView.setBackgroundColor(Color.BLACK);
            updatePreviewAspectRatio();
            addDataSource(virtualVideo,false);
            autoPlayEnabled = false;
            try {
                virtualVideo.build(videoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<CollageInfo> getCollageInfoList() {
        return dataHandler.getCollageList();
    }

    /**
     * 刷新当前选中数据的关键帧
     */
    @Override
    public void resetEditor() {
        int mode = dataHandler.getEditMode();
        // Keyframes of the selected item are trimmed by its data type before the group view is
        // restarted. Without a visible menu, scene mode refreshes the scene keyframes instead.
        if (dataGroupView != null && menuLayout.getVisibility() == View.VISIBLE) {
            TimeDataInfo info = dataGroupView.getCurrentData();
            if (info != null) {
                Object object = info.getData();
                if (object instanceof CollageInfo) {
                    EditKeyframeHandler.trimMediaAnimation(((CollageInfo) object).getMediaObject());
                } else if (object instanceof StickerInfo) {
                    EditKeyframeHandler.trimStickerAnimations((StickerInfo) object);
                } else if (object instanceof WordInfo) {
                    EditKeyframeHandler.trimWordAnimations((WordInfo) object);
                } else if (object instanceof SoundInfo) {
                    EditKeyframeHandler.trimSoundMixPoints((SoundInfo) object);
                } else if (object instanceof WordInfoExt) {
                    EditKeyframeHandler.trimWordExtAnimations((WordInfoExt) object);
                } else if (object instanceof WordTemplateInfo) {
                    EditKeyframeHandler.trimWordTemplateAnimations((WordTemplateInfo) object);
                }
            }
            // start runs even when no item is selected. The selection id is restored only when
            // there is one.
            dataGroupView.start(dataHandler, info);
            if (info != null) {
                dataGroupView.setSelectId(info.getId());
            }
        } else if (mode == 1) {
            refreshKeyframeState(true);
            thumbNailGroup.zoomChange();
        }
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public String getTime(int millisecond) {
        return DateTimeUtils.formatTime(millisecond, true, true);
    }

    @Override
    public int getSceneNum() {
        return sceneList.size();
    }

    @Override
    public void showLoading(String message) {
        // Built once and not cancelable. It is shown only if hidden, and the message updates on
        // every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(message);
    }

    @Override
    public Scene getCurrentScene() {
        int index = getCurrentIndex();
        // getCurrentIndex may first re-sync the index to the playhead.
        return sceneList.get(index);
    }

    @Override
    public void stopPreview() {
        this.thumbNailGroup.setMute(dataHandler.isMute());
    }

    @Override
    public boolean isEditing() {
        return booksMode;
    }

    @Override
    public void onSubtitleChanged(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            Scene scene = VirtualVideo.createScene();
            try {
                scene.addMedia(filePath);
                applyDefaultMediaSettings(scene);
                scene.getAllMedia().get(0).setClearImageDefaultAnimation(true);
            } catch (InvalidArgumentException e) {
                return;
            }
            int index = getCurrentIndex();
            //末尾是片尾时，插入到片尾之前
            if (index == sceneList.size() - 1 && dataHandler.getEnding() != null) {
                index--;
            }
            int[] range = getSceneTimeRange(index);
            Scene orignal = sceneList.get(index);
            //继承场景切换
            if (transition != null) {
                orignal.setTransition(transition.copy());
                scene.setTransition(transition.copy());
            }
            sceneList.add(index + 1, scene);
            thumbNailGroup.addScene(index + 1, scene);
            thumbNailGroup.startLoadPicture(1);
            int duration = Utils.s2ms(scene.getDuration());
            // Data after the end of the previous scene is shifted by the new scene's length.
            dataHandler.insertTime(range[1], totalDuration, duration);
            // Any queued msgRefreshDataGroup is removed so repeated inserts trigger only one.
            uiHandler.removeMessages(msgRefreshDataGroup);
            uiHandler.sendEmptyMessage(msgRefreshDataGroup);
            onRefresh(true);
            // Scrolling is posted so it runs after the thumbnails are laid out.
            thumbScrollView.post(() -> scrollToPosition(range));
            setEditState(1);
        }
    }

    @Override
    protected void onPermissionGranted() {
        init();
    }

    @Override
    public boolean isCanAdd(int position) {
        int max = Math.max(position, 0);
        int tailDuration = dataHandler.getEndingDuration();
        int available = totalDuration - tailDuration;
        //末尾预留一段时间，不可添加
        if (max > available - Math.min(available / 20, 500)) {
            onToast(R.string.add_failed);
            return false;
        }
        return true;
    }

    /**
     * 时长变化时刷新时间轴
     */
    public void refreshDuration() {
        if (videoView == null) {
            return;
        }
        int duration = Utils.s2ms(videoView.getDuration());
        // A zero duration (player not ready) or an unchanged duration is ignored. Otherwise the
        // data, the trailer and the timeline width follow the new length.
        if (duration != 0 && duration != totalDuration) {
            totalDuration = duration;
            dataHandler.setDuration(duration);
            if (dataHandler.getEnding() != null) {
                WordInfo info = dataHandler.getEndingText();
                if (info != null) {
                    // The trailer text keeps covering the last TAIL_DURATION of the video.
                    info.setTimelineRange(totalDuration - Utils.s2ms(EditValueUtils.ENDING_DURATION), totalDuration, true);
                }
            }
            updateTimelineWidth(totalDuration);
            String timeText = getTime(Math.max(0, Math.min(getCurrentPosition(), totalDuration))) + "/" + getTime(totalDuration);
            progressText.setText(timeText);
        }
    }

	/**
	 * 显示加载动画
	 */
	public void showLoading() {
		showLoading(getString(R.string.isloading));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityName = "EditActivity";
		// Without an initialised AlvaZa nothing below can run, so the activity closes before a
		// layout is set.
		if (!AlvaZa.isInitialized()) {
			finish(); //VECore没有初始化,结束Activity
			return;
		}
		audioMode = SdkEntry.getSdkService().getUIConfig().isDeluxe();
		editMode = SdkEntry.getSdkService().getUIConfig().getEditMode();
		new StringBuilder().append(audioMode).append("");

		// Which layout is used depends on audioMode, so later view lookups must exist in both
		// layouts.
		if (audioMode) {
			setContentView(R.layout.activity_edit);
		} else {
			setContentView(R.layout.activity_pro_edit);
		}
		maskView = findViewById(R.id.seekLoading);

		booksMode = SdkEntry.getSdkService().getUIConfig().isBooks();
		editHelper = new EditActivityHelper();
		AppConfiguration.init(this);
		checkPermission(); // 检查权限

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler = null;
		if (videoView != null) {
			videoView.cleanUp();
			videoView = null;
		}
		if (virtualVideo != null) {
			virtualVideo.release();
			virtualVideo = null;
		}
		if (uiConfiguration != null) {
			// The temp dir "reverse" and draftPath2 are deleted only when uiConfiguration was set.
			PathUtils.deleteTempDir("reverse");
			if (!TextUtils.isEmpty(draftPath2)) {
				FileUtils.deleteAll(draftPath2);
				draftPath2 = null;
			}
		}

		if (menuHandler != null) {
			menuHandler.release();
		}
		if (dataHandler != null) {
			dataHandler.release();
		}
		if (dragHandler != null) {
			dragHandler.release();
		}
		// Shared timeline scale and held data are reset, so the next editor does not inherit them.
		EditValueUtils.setItemDuration(1.0f);
		WeakDataHolder.getInstance().clear();
		if (dragMediaView != null)
			dragMediaView.recycler();
		EditThreadPoolUtils.getInstance().shutdown();
		ThumbNailCache.getInstance().release();
		ThumbNailDownUtils.getInstance().cleanUp();
		ThumbNailPIPDownUtils.getInstance().cleanUp();
		DraftManager.getInstance().onExit();
		if (null != thumbNailGroup) {
			thumbNailGroup.recycler();
		}
		if (null != dataGroupView) {
			dataGroupView.recycler();
		}
		if (audioView != null) {
			audioView.release();
		}
		if (positionListeners != null) {
			positionListeners.clear();
			positionListeners = null;
		}
		AnalyzerManager.getInstance().release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 601 with result 113 starts recording again and skips the media result. Codes not
		// listed here are passed to menuHandler.
		if (requestCode == 601) {
			if (resultCode == 113) {
				SdkEntry.record(this, 601);
				return;
			}
			onAddMediaResult(resultCode, data);
		} else if (requestCode == 605) {
			onAddMediaResult(resultCode, data);
		} else if (requestCode == 604) {
			handleAudioResult(resultCode, data);
		} else if (requestCode == 606) {
			applyCropResult(resultCode, data);
		} else if (requestCode == 607) {
			onReplaceMediaResult(resultCode, data);
		} else if (requestCode == 608) {
			onMediaAdded(resultCode, data);
		} else if (requestCode == 610) {
			onCropResult(resultCode, data);
		} else if (requestCode == 611) {
			onReplacePipResult(resultCode, data);
		} else if (requestCode == 615) {
			onCoverResult(resultCode, data);
		} else if (requestCode == 616) {
			addAudioFromAlbum(resultCode, data);
		} else if (requestCode == 618) {
			initFromIntent(data);
		} else {
			menuHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the innermost layer first: the sub-menu fragment, then the menu, then full
		// screen. Only when exportHandler returns 0 does the page itself close.
		if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
			if (menuHandler.handleBackPressed() == 0) {
				setSeekEnabled(false);
			}
		} else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
			menuHandler.backToMenu();
		} else if (fullScreen) {
			toggleFullScreen();
		} else if (exportHandler.hideSettingsIfShown() == 0) { //结束页面
			// Editing a draft: going back deletes that draft's record and data and returns
			// RESULT_OK. Otherwise the work is saved as a draft.
			if (isDraft) {
				ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
				if (null != shortVideoInfoImp) {
					DraftManager.getInstance().delete(shortVideoInfoImp.getId());
					shortVideoInfoImp.deleteData();
				}
				DraftManager.getInstance().onExit();
				setResult(RESULT_OK);
				finish();
			} else {
				saveAllDrafts(); //保存草稿
			}

		}

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btnClose) {
			onBackPressed();
		} else if (id == R.id.btnExport) {
			stop();
			exportSelect = ExportSelect.DEFAULT_EXPORT;
			// Export goes through the SDK's export-click hook. The result arrives later as the
			// local "msg_export" broadcast.
			LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
			SdkEntryHandler.getInstance().onExportClick(this);
		} else if (id == R.id.tv_video) {
			// In draft mode all drafts are saved first, and exportSelect marks what follows the
			// save.
			if (isDraft) {
				exportSelect = ExportSelect.EXAMPLE_EXPORT;
				DraftManager.getInstance().onSaveDraftAll();
			} else {
				exportSelect = ExportSelect.DEFAULT_EXPORT;
				if (exportConfig.isUseCustomExportGuide()) {
					LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
					SdkEntryHandler.getInstance().onExportClick(this);
				} else {
					exportVideo(exportConfig.isWatermark(), exportHandler.getVideoConfig(), false);
				}
			}
			bottomMenuLayout.setVisibility(View.GONE);
		} else if (id == R.id.tv_gif) {
			exportVideo(exportConfig.isWatermark(), exportHandler.getVideoConfig(), true);
			bottomMenuLayout.setVisibility(View.GONE);
		} else if (id == R.id.btn_export_template) {
			exportSelect = ExportSelect.TEMPLATE_EXPORT;
			DraftManager.getInstance().onSaveDraftAll();
		} else if (id == R.id.btn_keyframe) {
			confirmCurrentEdit();
		} else if (id == R.id.btnFullScreen) {
			toggleFullScreen();
		} else if (id == R.id.btnVisible) {
			toggleMediaVisibility();
		} else {
			int status = dataHandler.getEditMode();
			if (id == R.id.btn_play) {
				// Status 11 is left before play starts: the sub-menu is closed and the status is
				// reset to 0.
				if (status == 11) {
					if (menuHandler.handleBackPressed() == 0) {
						setSeekEnabled(false);
					}
					dataHandler.setEditMode(0);
				}
				togglePlay();
			} else if (id == R.id.btn_fast_start) {
				onVideoPause();
				if (status == 1) {
					// Seeks 50 ms inside the scene range, so the playhead lands in this scene and
					// not on the shared boundary with its neighbour.
					seekAndScroll(getSceneTimeRange(thumbNailGroup.getIndex())[0] + 50);
				} else {
					TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
					if (currentData != null) {
						seekAndScroll(currentData.getTimelineStart());
					} else {
						seekAndScroll(0);
					}
				}
			} else if (id == R.id.btn_fast_end) {
				onVideoPause();
				if (status == 1) {
					// Seeks 50 ms before the scene end, for the same reason as the start button.
					seekAndScroll(getSceneTimeRange(thumbNailGroup.getIndex())[1] - 50);
				} else {
					TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
					if (currentData != null) {
						seekAndScroll(currentData.getTimelineEnd());
					} else {
						seekAndScroll(totalDuration);
					}
				}
			} else if (id == R.id.btn_lock) {
				showLockPopup();
			} else if (id == R.id.btn_reset) {
				resetCurrentMedia();
			} else if (id == R.id.iv_start) {
				fastPositionData(true);
			} else if (id == R.id.iv_split) {
				trimCurrentData(true);
			} else if (id == R.id.iv_end) {
				fastPositionData(false);
			} else if (id == R.id.iv_split1) {
				trimCurrentData(false);
			} else if (id == R.id.ivNovice) {
				noviceLayout.setVisibility(View.VISIBLE);
				showNoviceTutorial();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void onClickMenu(View view) {
		findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
		int id = view.getId();
		int coverId = R.id.rb_cover;
		// Cover and ruler do not show the menu panel here; every other menu does.
		if (id != coverId && id != R.id.rb_ruler) {
			menuHandler.setMenuVisible(true);
		}
		// Without a menu fragment nothing is opened and playback is not paused.
		if ((menuFragment = menuHandler.getEditMenuFragment()) == null) {
			return;
		}
		lastIndexTime = 0L;
		dragMediaView.setVisibility(View.GONE);
		$(R.id.drag_pip).setVisibility(View.GONE);
		onVideoPause();
		if (id == R.id.rb_edit) {
			if (!audioMode) {
				editPanel.setVisibility(View.VISIBLE);
			}
			selectScene(true);
		} else if (id == R.id.rb_audio) {
			openAudioMenu();
		} else if (id == R.id.rb_text) {
			showTextStickerMenu();
		} else if (id == R.id.rb_sticker) {
			showTextStickerMenu();
			if (dataHandler.getStickerList().size() <= 0) {
				menuHandler.showStickerFragment();
			}
		} else if (id == R.id.rb_pip) {
			showPipMenu();
		} else if (id == R.id.rb_watermark) {
			showWatermarkMenu();
		} else if (id == R.id.rb_effect) {
			openEffectMenu();
		} else if (id == R.id.rb_filter) {
			openFilterMenu();
			if (!dataHandler.hasFilter()) {
				menuHandler.showFilter();
			}
		} else if (id == R.id.rb_proportion) {
			dataHandler.setEditMode(2);
			menuFragment.onClickMenu(8);
			menuFragment.setAsp(dataHandler.getAspectRatio());
			updateEmptyHint(getString(R.string.edit_menu_proportion));
		} else if (id == R.id.rb_background) {
			// The background menu works on the scene under the playhead. Its trim handles are
			// hidden while status 8 is active.
			setCurrentSceneIndex(getCurrentIndex());
			thumbNailGroup.setIndex(currentIndex);
			thumbNailGroup.setHideHandle(true);
			menuFragment.onClickMenu(7);
			dataHandler.setEditMode(8);
			showDragMode(true);
			updateEmptyHint(getString(R.string.edit_menu_background));
			setToolbarVisible(false);
			showTopHint();
		} else if (id == R.id.rb_adjust) {
			openFilterMenu();
			if (!dataHandler.hasAdjust()) {
				menuHandler.showToning();
			}
		} else if (id == R.id.rb_doodle) {
			onDoodleClick();
		} else if (id == coverId) {
			selectEditCover();
		} else if (id == R.id.rb_ruler) {
			dataHandler.setEditMode(17);
			menuHandler.showRuler();
			updateEmptyHint(getString(R.string.vemultitrack_ruler));
		}
	}

	public void onClickMinMenu(View view) {
		int id = view.getId();
		if (id == R.id.ll_btn_keyframe) {
			confirmCurrentEdit();
		} else if (id == R.id.preview_spilt) {
			splitCurrentClip();
		} else if (id == R.id.preview_copy) {
			copySelected();
		} else if (id == R.id.preview_delete) {
			onDeleteClick();
		}
	}

	public void onLevelMenu(View view) {
		onVideoPause();
		menuHandler.performMenuClick(view.getId());
	}

	@Override
	protected void onPause() {
		super.onPause();
		onVideoPause(); //暂停视频
		// Removes msgHideFullScreen so it is not handled while the activity is paused.
		uiHandler.removeMessages(msgHideFullScreen);
		ThumbNailCache.getInstance().flushDisk();
	}

	@Override
	public void onPreview(final int status, final int startTime, final int prolongTime) {
		onVideoPause();
		setPreview(true);
		// A negative status means no effect is being inserted. Otherwise status is the insert
		// start time and prolongTime becomes dragOffset, the preview end.
		if (status < 0) {
			effectActive = false;
		} else {
			effectActive = true;
			insertStartTime = status;
		}

		dragOffset = prolongTime;
		seekAndScroll(startTime);
		refreshView();
	}

	@Override
	public void onRefresh(boolean start) { //刷新到指定位置
		reloadAndSeek(start, getCurrentPosition());
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onResume() {
		super.onResume();
		// Full-screen flags are applied again on return, because the system can clear them while
		// the activity is hidden.
		if (fullScreen) { // 恢复全屏
			fullScreenLayout.setVisibility(View.VISIBLE);
			rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}

		// After an export the preview is refreshed at the current position.
		if (exporting) {
			exporting = false;
			onRefresh(true);
		}

		if (videoView != null) {
			videoView.refresh();
		}
	}

	@Override
	public void onSeekTo(int position, boolean fromUser) {
		if (fromUser) {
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
	public void onSpeed(boolean success, int[] rang) {
		onVideoPause();
		if (success) { // 刷新显示的片段
			int index = dataGroupView.getIndex();
			dataGroupView.update(index);
			dispatchPreviewPosition(getCurrentPosition());
		} else {
			refreshKeyframeState(false);
			thumbNailGroup.refresh();
		}

		if (rang != null && rang[0] < rang[1]) {
			// The changed range is previewed only when it is non-empty (start before end).
			// Otherwise only the duration is refreshed.
			onPreview(-1, rang[0], rang[1]);
		} else {
			refreshDuration();
		}
	}

	@Override
	public void onVideoPause() {
		if (videoView == null)
			return;
		// Playing state must be read before pause(), because afterwards isPlaying() is false.
		isExportRunning = isPlaying();
		menuHandler.pauseAudio();
		videoView.pause();
		if (fullScreen) {
			uiHandler.removeMessages(msgHideFullScreen);
			miniPlayButton.setImageResource(R.drawable.btn_edit_play);
		}
		playButton.setImageResource(R.drawable.btn_edit_play);
		notifyPlayPauseChanged();
	}

	/**
	 * 编辑区域相对于预览界面大小的位置
	 *
	 * @return
	 */
	@Override
	public RectF getTrackerRect() {
		RectF rectF = dragView.getShowRect();
		int exportWidth = previewFrame.getWidth();
		int exportHeight = previewFrame.getHeight();
		// Returns edges as fractions of the preview frame: a left edge at 270 px in a 1080 px
		// frame gives 0.25. The frame must be laid out, since a zero width or height gives
		// infinite or NaN values.
		return new RectF(rectF.left / exportWidth, rectF.top / exportHeight, rectF.right / exportWidth, rectF.bottom
				/ exportHeight);
	}

	@Override
	public void registerPositionListener(PreviewPositionListener listener) {
		if (positionListeners !=null) {
			// Listeners are keyed by hashCode. Registering one with the same hash replaces the
			// earlier entry, and unregistering removes whatever holds that hash. After onDestroy
			// the map is null and both calls do nothing.
			positionListeners.append(listener.hashCode(), listener);
		}
	}

	@Override
	public void unregisterPositionListener(PreviewPositionListener listener) {
		if (positionListeners !=null) {
			positionListeners.remove(listener.hashCode());
		}
	}

	@Override
	public void setTransitions(ArrayList<Transition> transitions) {
		onVideoPause();
		dragOffset = 0;
		if (transitions.size() > 1) { // 处理过渡时长
			float a = 0;
			for (int i = 0; i < transitions.size() && i < sceneList.size(); i++) {
				Transition transition = transitions.get(i);
				Scene scene = sceneList.get(i);
				// Each transition is capped by the time left in its scene after the previous
				// transition (a carries over) and by half of the next scene. Example with scenes
				// of 4, 3 and 6 s and transitions of 2.5 s: the first gets min(2, 2.5, 1.5) = 1.5,
				// the second min(3 - 1.5, 2.5, 3) = 1.5, the last min(6 - 1.5, 2.5) = 2.5. A
				// carried a of exactly 0 is taken as the first scene again.
				a = Math.min(a == 0 ? scene.getDuration() / 2f : scene.getDuration() - a, transition.getDuration());
				int k = i + 1;
				if (k < sceneList.size()) {
					Scene scene2 = sceneList.get(k);
					a = Math.min(a, scene2.getDuration() / 2f);
				}
				transition.setDuration(a);
				scene.setTransition(transitions.get(i));
				virtualVideo.updateScene(scene);

				// Only the transition at lastSceneIndex sets the preview window. If that index is
				// outside the loop range, dragOffset stays 0 and the 1500 ms minimum applies.
				if (i == lastSceneIndex) {
					dragOffset = Utils.s2ms(transition.getDuration());
				}
			}

		} else {
			// The list must not be empty. Here only the first transition is used, and it goes on
			// the scene at lastSceneIndex.
			Transition transition = transitions.get(0);
			// An out-of-range lastSceneIndex is replaced by the scene under the playhead, so get()
			// below stays in bounds.
			if (lastSceneIndex < 0 || lastSceneIndex >= sceneList.size()) {
				lastIndexTime = 0;
				lastSceneIndex = getCurrentIndex();
			}
			Scene scene = sceneList.get(lastSceneIndex);
			//最长时间是片段时长的一半
			transition.setDuration(Math.min(transition.getDuration(), scene.getDuration() / 2f));
			scene.setTransition(transitions.get(0));
			virtualVideo.updateScene(scene);
			dragOffset = Utils.s2ms(transition.getDuration());
		}
		// 最短1500，时长2倍
		dragOffset = Math.max(1500, dragOffset * 2);
		// 预览区间以片段结束位置为中心
		int middle = getSceneTimeRange(lastSceneIndex)[1] - dragOffset / 2;
		insertStartTime = middle;
		// dragOffset becomes the window's end time, not its length. Example: a 1 s transition
		// gives 2000 ms and a scene ending at 10000 ms gives middle 9000. The window then runs
		// from 8950 to 2000 + 9050 = 11050.
		dragOffset = dragOffset + (middle + 50);
		insertStartTime = middle - 50;
		setPreview(true);
		seekAndScroll(insertStartTime); //定位
		refreshView();
	}

	/**
	 * Old effects are cleared before the current list is loaded, so removed effects do not stay in
	 * the preview, and the filter layers are put on the clips again. updateEffects then applies the
	 * result.
	 */
	@Override
	public void onEditReady() {
		if (virtualVideo != null) {
			virtualVideo.clearEffects(videoView);
			ArrayList<EffectInfo> effectInfos = dataHandler.getEffectList();
			if (effectInfos != null && effectInfos.size() > 0) {
				DataManager.loadEffects(virtualVideo, effectInfos);
			}
			DataManager.loadFilters(virtualVideo, dataHandler);
			virtualVideo.updateEffects(videoView);
		}
	}

	@Override
	public void onTrackerUpdate() {
		if (null != menuHandler) {
			menuHandler.refreshTrack();
		}
	}

	@Override
	public void onIndexChanged(int index) {
		//不处理
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public void onEffectSelected(int code, String message) {
	}

	@Override
	public EditDataHandler getEditDataHandler() {
		return dataHandler;
	}

	@Override
	public void setSeekEnabled(boolean enabled) {
		// Leaving a sub-menu marks the editor as initialised and stops the pending data reload.
		isInitialized = true;
		dataHandler.setNeedReload(false);
		GlideCacheUtil.getInstance().clearMemory(EditActivity.this);
		hideMenuFragment(); // 隐藏二级菜单
		int index;
		TimeDataInfo<Object> info;
		// The local editStatus hides the field. Where a line says EditActivity.this.editStatus, it
		// means the status saved before entering status 11.
		int editStatus = dataHandler.getEditMode();
		if (editStatus == 11) {
			// Status 11 returns to the saved status, clears the saved value, and moves the
			// playhead back to the start of the preview window.
			dataHandler.setEditMode(EditActivity.this.editStatus); // 恢复
			EditActivity.this.editStatus = 0;
			onVideoPause();
			seekAndScroll(insertStartTime);
			setCurrentSceneIndex(-1);
			thumbNailGroup.setIndex(currentIndex);
		} else if (editStatus == 10) {
			dataHandler.setEditMode(9);
		} else if (editStatus == 6) {
			if (enabled) {
				onRefresh(true);
			} else {
				onEditReady();
			}
			info = dataGroupView.getCurrentData();
			index = (null != info) ? info.getId() : 0;
			refreshViews(true);
			dataGroupView.setSelectId(index);
		} else if (editStatus == 5) {
			index = dataGroupView.getIndex();
			updatePlaybackPosition(getCurrentPosition());
			menuHandler.refreshPipLevel(index);
			dataTimeLineView.invalidate();
			thumbNailGroup.invalidate();
			audioView.invalidate();
			dataGroupView.setIndex(index);
			if (null != menuFragment) {
				menuFragment.updateVolumeDisplay();
			}

		} else if (editStatus == 3) {
			if (enabled) {
				hintView.setVisibility(View.VISIBLE);
				uiHandler.removeMessages(msgHideHintView);
				// The hint is shown now, and msgHideHintView follows 1500 ms later. Earlier copies of
				// 32 are removed first, so only one is pending.
				uiHandler.sendEmptyMessageDelayed(msgHideHintView, 1500);
			}
			refreshViews(true);
			menuFragment.switchToDefaultMenu();
		} else if (editStatus == 13) {
			applyMenuSelection();
			thumbNailGroup.invalidate();
			dataHandler.setEditMode(0);
		} else if (editStatus == 9) {
			refreshViews(true);
			menuFragment.switchToDefaultMenu();
		} else if (editStatus == 4) {
			onRefresh(false);
		} else if (editStatus == 1) {
			showDragMode(true);
			dispatchPreviewPosition(getCurrentPosition());
		} else if (editStatus == 300) {
			refreshViews(true);
			menuFragment.switchToDefaultMenu();
		} else if (editStatus == 17) {
			resetMenuState();
		}

		// The status is read again because the branches above may have changed it.
		editStatus = dataHandler.getEditMode();
		if (editStatus != 8) {
			thumbNailGroup.setHideHandle(false);
		}
		// The toolbar stays only for statuses 1, 8 and 5.
		if (editStatus != 1 && editStatus != 8 && editStatus != 5) {
			setToolbarVisible(false);
		}

		if (editStatus == 1) {
			if (null != menuFragment) {
				menuFragment.updateVolumeDisplay();
			}
			setTimelineMode(EditValueUtils.thumbHeight, 0);
		}

		videoView.refresh();
		setEditState(editStatus);
		updateControlVisibility(true);
	}

	@Override
	public void setAsp(float asp) {

	}

	@Override
	public void setControlsVisible(boolean visible) {
		this.isInitialized = visible;
	}

	@Override
	public boolean isPlayable() {
		// Playback is refused while an effect preview runs.
		return !effectPreviewing;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void refreshTimeline() {
		refreshDuration();
		refreshViews(false);
	}

    static class ThumbNailListener implements ThumbNailLineGroup.OnThumbNailListener {
        int dragOffset = 0;
        int dragStartTime = 0;
        final EditActivity editActivity;

        ThumbNailListener(final EditActivity activity) {
            this.editActivity = activity;
        }

        private void applyLongUp(boolean isLeft) {
            this.editActivity.refreshKeyframeState(false);
            int[] times = this.editActivity.getSceneTimeRange(this.editActivity.currentIndex);
            int postion = this.editActivity.getCurrentPosition();
            if (postion < times[0] || postion > times[1]) {
                this.editActivity.insertStartTime = isLeft ? times[0] + 50 : times[1] - 50;
            } else {
                this.editActivity.insertStartTime = postion;
            }
            this.editActivity.loadVideo(false);
            this.editActivity.runOnUiThread(() -> finishLongUp());
        }

        private void finishLongUp() {
            this.editActivity.seekAndScroll(this.editActivity.insertStartTime);
            this.editActivity.showDragMode(true);
            this.editActivity.hasChanges = false;
        }

        @Override
        public ArrayList<Float> getTimeList() {
            return this.editActivity.editHelper.getKeyTimes(this.editActivity.dataHandler);
        }

        @Override
        public void onScene(int index) {
            if (this.editActivity.$(R.id.ll_menu_fragment).getVisibility() != View.VISIBLE) {
                this.editActivity.onVideoPause();
                this.editActivity.setCurrentSceneIndex(index);
                if (index != -1) {
                    this.editActivity.menuHandler.refreshPipLevel(-1);
                    this.editActivity.dataGroupView.setIndex(-1);
                    this.editActivity.dataTimeLineView.setIndex(-1);
                    this.editActivity.lastIndexTime = System.currentTimeMillis();
                    this.editActivity.selectScene(false);
                    this.editActivity.thumbNailGroup.setIndex(this.editActivity.currentIndex);
                    this.editActivity.findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                    if (!this.editActivity.audioMode) {
                        this.editActivity.editPanel.setVisibility(View.VISIBLE);
                        this.editActivity.menuLayout.setVisibility(View.GONE);
                        this.editActivity.centerlineView.setMode(false);
                    }
                } else if (this.editActivity.dataHandler.getEditMode() == 1) {
                    this.editActivity.applyMenuSelection();
                } else {
                    TimeDataInfo<Object> info = this.editActivity.dataGroupView.getCurrentData();
                    int selectId = 0;
                    if (info != null) {
                        selectId = info.getId();
                    }
                    this.editActivity.dataGroupView.start(this.editActivity.dataHandler, null);
                    this.editActivity.dataGroupView.setSelectId(selectId);
                }
            }
        }

        @Override
        public int getIndexStartTime(int index) {
            return this.editActivity.getSceneTimeRange(index)[0];
        }

        @Override
        public void onTransition(int index) {
            this.editActivity.onTransition(index);
        }

        @Override
        public List<Scene> getSceneList() {
            return this.editActivity.sceneList;
        }

        @Override
        public void onLongSort(final int from, final int to) {
            this.editActivity.onVideoPause();
            this.editActivity.setCurrentSceneIndex(from);
            if (from == to) {
                this.editActivity.hasChanges = false;
                this.editActivity.dataTimeLineView.setHide(false);
                return;
            }
            this.editActivity.showLoading();
            DraftManager.getInstance().execute(new RunnablePriority(5, new SceneSortRun(this, from, to)));
            this.editActivity.updateCoverInDraft();
            this.editActivity.dataTimeLineView.setHide(false);
            this.editActivity.hasChanges = false;
        }

        @Override
        public void onLongBegin(int index) {
            this.editActivity.showDragMode(false);
            this.editActivity.hasChanges = true;
            this.dragStartTime = this.editActivity.getSceneTimeRange(index)[0];
            this.dragOffset = this.editActivity.getCurrentPosition() - this.dragStartTime;
            this.editActivity.dataTimeLineView.setHide(true);
        }

        @Override
        public void onLongUp(boolean isLeft, int index) {
            this.editActivity.audioView.setOffsetLeft(0.0f);
            this.editActivity.onVideoPause();
            this.editActivity.setCurrentSceneIndex(index);
            DraftManager.getInstance().execute(new RunnablePriority(5, () -> applyLongUp(isLeft)));
            this.editActivity.dataTimeLineView.setHide(false);
        }

        @Override
        public void onSeekTo(int time) {
            this.editActivity.seekTo(time);
        }

        @Override
        public void onLoad(int index, boolean isLeft) {
            if (index >= 0 && index < this.editActivity.sceneList.size()) {
                Scene scene = this.editActivity.sceneList.get(index);
                Scene newScene = scene.copy();
                newScene.setTransition(null);
                MediaObject mediaObject = newScene.getAllMedia().get(0).copy();
                mediaObject.setTimeRange(0.0f, mediaObject.getIntrinsicDuration());
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mediaObject.setTimeRange(0.0f, 30000.0f);
                }
                this.editActivity.virtualVideo.removeScene(scene);
                this.editActivity.virtualVideo.addScene(newScene, index);
                this.editActivity.totalDuration = Utils.s2ms(this.editActivity.virtualVideo.getDuration());
                this.editActivity.audioView.setOffsetLeft(this.editActivity.thumbNailGroup.getTrimLeftLength());
            }
        }

        @Override
        public void onSaveDraft(int type) {
            this.editActivity.setEditState(type);
        }

        @Override
        public void onClickCover() {
            this.editActivity.selectEditCover();
        }

        @Override
        public CaptionLiteObject getCover() {
            return this.editActivity.dataHandler.getCoverCaption();
        }

        @Override
        public boolean isShowMenu() {
            return this.editActivity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
        }

        @Override
        public boolean isCanvasCover() {
            return true;
        }

        @Override
        public MediaObject getEnding() {
            return this.editActivity.dataHandler.getEnding();
        }

        @Override
        public void onEnding() {
            if (this.editActivity.dataHandler.getEnding() == null && FileUtils.isExist(this.editActivity.endingPath)) {
                try {
                    MediaObject mediaObjectEnd2 = new MediaObject(this.editActivity, this.editActivity.endingPath);
                    if (this.editActivity.dataHandler.isMute()) {
                        mediaObjectEnd2.setMixFactor(0);
                    }
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObjectEnd2);
                    Transition transition = this.editActivity.sceneList.get(this.editActivity.sceneList.size() - 1).getTransition();
                    if (transition != null && transition.getDuration() > 1.0f) {
                        transition.setDuration(1.0f);
                    }
                    this.editActivity.sceneList.add(scene);
                    this.editActivity.thumbNailGroup.addEnding(scene);
                    this.editActivity.dataHandler.setEnding(mediaObjectEnd2);
                    this.editActivity.onRefresh(true);
                    if (!(this.editActivity.dataGroupView == null || this.editActivity.menuLayout.getVisibility() != View.VISIBLE)) {
                        this.editActivity.dataGroupView.setEnding();
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void registerPositionListener(PreviewPositionListener listener) {
            this.editActivity.registerPositionListener(listener);
        }

        @Override
        public void unregisterPositionListener(PreviewPositionListener listener) {
            this.editActivity.unregisterPositionListener(listener);
        }

        @Override
        public ThumbHorizontalScrollView getScroll() {
            return this.editActivity.thumbScrollView;
        }

        @Override
        public void onSaveMediaStep(String msg, int step) {
            this.editActivity.saveStep(msg, step);
        }

        @Override
        public void onMute(boolean isMute) {
            this.editActivity.saveStep(this.editActivity.getString(R.string.prompt_adjust_volume), 1);
            this.editActivity.dataHandler.setMute(isMute);
            if (isMute) {
                for (Scene scene : this.editActivity.sceneList) {
                    MediaObject mo = scene.getAllMedia().get(0);
                    mo.setMixFactor(0);
                }
            } else {
                for (Scene scene : this.editActivity.sceneList) {
                    MediaObject mo = scene.getAllMedia().get(0);
                    VideoOb ob = (VideoOb) mo.getTag();
                    if (ob == null) {
                        ob = VideoOb.createVideoOb(mo.getMediaPath());
                        mo.setTag(ob);
                    }
                    mo.setMixFactor(ob.getMixFactor());
                }
            }
            if (this.editActivity.menuFragment != null) {
                this.editActivity.menuFragment.updateVolumeDisplay();
            }
            this.editActivity.stopPreview();
            onSaveDraft(1);
        }
    }

    /**
     * 场景长按排序完成后，在后台调整时间线数据并重新加载
     */
    static class SceneSortRun implements OnPriorityRun {
        final ThumbNailListener outer;
        final int fromIndex;
        final int toIndex;

        SceneSortRun(ThumbNailListener outer, int i, int i2) {
            this.outer = outer;
            fromIndex = i;
            toIndex = i2;
        }

        private void afterSort() {
            this.outer.onSaveDraft(1);
            this.outer.editActivity.seekAndScroll(this.outer.editActivity.insertStartTime);
        }

        @Override
        public void run() {
            synchronized (this) {
                int[] times = this.outer.editActivity.getSceneTimeRange(this.outer.editActivity.currentIndex);
                this.outer.editActivity.insertStartTime = (times[0] + 50) + this.outer.dragOffset;
                int dur = times[1] - times[0];

                if (this.fromIndex < this.toIndex) {
                    this.outer.editActivity.dataHandler.moveData(this.outer.dragStartTime, this.outer.dragStartTime + dur,
                            times[0] - this.outer.dragStartTime,
                            times[0],
                            this.outer.dragStartTime, dur);
                } else {
                    this.outer.editActivity.dataHandler.moveData(this.outer.dragStartTime, this.outer.dragStartTime + dur,
                            times[0] - this.outer.dragStartTime,
                            this.outer.dragStartTime + dur,
                            times[1], -dur);
                }


                this.outer.editActivity.uiHandler.removeMessages(this.outer.editActivity.msgRefreshDataGroup);
                this.outer.editActivity.uiHandler.sendEmptyMessage(this.outer.editActivity.msgRefreshDataGroup);
                this.outer.editActivity.loadVideo(false);
                this.outer.editActivity.runOnUiThread(() -> afterSort());
            }
        }
    }
}
