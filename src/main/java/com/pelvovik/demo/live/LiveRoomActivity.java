/*
 * Runs a camera preview screen. Once permissions are granted, it composes the view model's scene
 * into a VirtualVideo, plays it, and lets the user record clips and export the view model's media
 * objects. Menu fragments and drag overlays write into the view model, and its LiveData observers
 * call back here. Scene and music changes make loadVideo rebuild the whole preview. canLoadVideo
 * and pendingLoad stop loadVideo from starting a build while one is in flight, and a request made
 * meanwhile is replayed from onPlayerPrepared. Second-level menus share one container tracked by
 * currentFragment, and taps and back presses close that menu before anything else.
 */
package com.pelvovik.demo.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.demo.live.fragment.MediaFragment;
import com.pelvovik.demo.live.fragment.MenuMainFragment;
import com.pelvovik.demo.live.fragment.SegmentFragment;
import com.pelvovik.demo.live.fragment.StickerAndSubtitleFragment;
import com.pelvovik.demo.live.listener.CameraMediaListener;
import com.pelvovik.demo.live.listener.LiveMenuListener;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.recorder.RecorderBeautyFragment;
import com.pelvovik.fragment.recorder.RecorderFilterFragment;
import com.pelvovik.fragment.recorder.RecorderMusicFragment;
import com.pelvovik.fragment.recorder.RecorderToningFragment;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.listener.OnEngineFaceListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AreaInfo;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.PermissionInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;

import java.util.ArrayList;

/**
 * 直播间主界面（LiveRoomActivity）
 * <p>
 * 提供相机预览、滤镜调色、美颜、贴纸、字幕、背景音乐、录制片段与导出等功能。
 */
public class LiveRoomActivity extends BaseActivity implements LiveMenuListener, OnRecorderFragmentListener {

    // ==========================
    // ====== ViewModel & UI =====
    // ==========================

    /** 直播间核心ViewModel，管理状态与UI数据 */
    private LiveRoomViewModel viewModel;

    /** 页面全局配置，支持多媒体/音乐/滤镜URL等 */
    private UIConfiguration uiConfig;

    // ==========================
    // ======== View组件 ========
    // ==========================
    private View menuMainView;           // 主菜单View
    /**
     * Its visibility also serves as the "second-level menu open" test in onSingleTapConfirmed,
     * onCanvasClick and onBackPressed. In the shown code, only switchFragment makes it visible and
     * only hideFragment hides it.
     */
    private View menuLevelTwoView;       // 二级菜单View（BGM、贴纸等分层菜单）
    /**
     * Receives the raw preview touches through the GestureDetector set up in initVideo. Its size
     * is also the divisor for subtitle hit tests in selectElementAt, while the collage and
     * drag-rect maths divide by container size.
     */
    private PreviewFrameLayout previewLayout; // 视频预览容器
    /**
     * Nulled in onDestroy after cleanUp. playVideo, videoPause, videoStop, loadVideo and onSeekTo
     * check for null, so calls after that point do nothing.
     */
    private VirtualVideoView videoView;  // VE SDK视频预览View
    /**
     * Its pixel size is the frame used to convert between screen coordinates and the 0..1
     * rectangles stored on the collage media, stickers and subtitles, in both directions.
     */
    private FrameLayout container;       // 主内容区，包裹视频/拖拽区
    private EditDragMediaView dragMediaView; // 素材拖拽编辑控件
    private EditDragView dragView;       // 贴纸/字幕拖拽控件
    private SubtitleHandler subtitleHandler; // 字幕输入处理器
    private FrameLayout blackScreen;     // 黑屏遮罩层（播放出错时显示）

    // ==========================
    // ======== 自定义Fragment ====
    // ==========================
    /** 主菜单Fragment */
    private MenuMainFragment menuMainFragment;
    /** 贴纸+字幕Fragment */
    private StickerAndSubtitleFragment stickerSubtitleFragment;
    /** 滤镜Fragment */
    private RecorderFilterFragment filterFragment;
    /** 背景素材Fragment */
    private MediaFragment mediaFragment;
    /** BGM音乐Fragment，管理BGM资源选择与切换 */
    private RecorderMusicFragment musicFragment;
    /** 人像分割Fragment */
    private SegmentFragment segmentFragment;
    /** 美颜Fragment */
    private RecorderBeautyFragment beautyFragment;
    /** 调色Fragment */
    private RecorderToningFragment toningFragment;
    /** 当前显示的二级菜单Fragment */
    private BaseFragment currentFragment;

    // ==========================
    // === VE SDK 相关组件 =======
    // ==========================
    /** 相机输入监听器 */
    private CameraMediaListener cameraListener;

    /** 预览用的虚拟视频 */
    private VirtualVideo virtualVideo = new VirtualVideo();

    /** 结果回调启动器，跳转导出预览页 */
    private ActivityResultLauncher<Intent> resultLauncher;

    // ==========================
    // ====== 状态/参数字段 =======
    // ==========================
    /** 当前预览区域宽高比 */
    private float aspectRatio = 0.5625F;
    /** 当前录制片段的保存路径 */
    private String recordPath;
    /** 是否允许视频合成刷新 */
    private boolean canLoadVideo = true;
    /** 有较新合成需求时延迟加载 */
    private boolean pendingLoad = false;
    /** 录制器Prepare状态，防止重复配置 */
    private boolean recorderPrepared = false;

    /**
     * 录制状态与结果回调
     */
    private final IRecorderCallBack recorderCallBack = new IRecorderCallBack() {
        @Override
        public void onPrepared(int status, String path) {
            // A status below 1 leaves recorderPrepared false, so the next toggleRecord call sets
            // the recorder config and prepares it again before recording.
            recorderPrepared = status >= 1;
        }

        @Override
        public void onRecordBegin(int status, String path) {
            // Recording has started, so the view model's recording state is switched; onRecordEnd
            // and onRecordFailed switch it back with setStateOne.
            viewModel.setStateZero();
        }

        @Override
        public void onRecordEnd(int status, String path) {
            viewModel.setStateOne();
            // toggleRecord sets recordPath just before startRecord. A non-empty path is added to
            // the view model as a clip and then cleared, so a repeated end callback finds null and
            // adds nothing.
            if (!TextUtils.isEmpty(recordPath)) {
                viewModel.addClip(recordPath);
            }
            recordPath = null;
        }

        @Override
        public void onRecordFailed(int status, String path) {
            // A failed recording restores the same state as a normal end, but no clip is added for
            // it.
            onToast("录制失败");
            viewModel.setStateOne();
        }

        @Override
        public void onGetRecordStatus(int type, int status, int msg) {
            // The type and status values are handed to the view model through setOffsetAndFps.
            viewModel.setOffsetAndFps(type, status);
        }

        @Override
        public void onPermissionFailed(int status, String msg) {
            onToast("授权失败");
        }

        @Override
        public void onCamera(int status, String msg) {
        }
    };

    // ==========================
    // ========== 逻辑实现 ========
    // ==========================

    /**
     * 初始化直播间主逻辑：
     * - SDK配置/视频预览
     * - ViewModel数据联动
     * - 各Fragment/交互层初始化
     * - 本地演示视频加载
     */
    private void init() {
        // 读取SDK全局UI配置
        uiConfig = SdkEntry.getSdkService().getUIConfig();

        // 设置全局预览宽高比
        DisplayMetrics metrics = CoreUtils.getMetrics();
        // The preview ratio is display width over height. For example, 1080x2340 gives about
        // 0.4615. It replaces the 0.5625 default and later sizes the preview and sets the
        // recorder's output height in toggleRecord.
        aspectRatio = metrics.widthPixels * 1f / metrics.heightPixels;

        // ViewModel初始化与UI事件注册
        initViewModel();
        // 页面视图与控件初始化
        initView();
        // VE SDK视频预览初始化
        initVideo();

        // 默认加载主菜单Fragment
        menuMainFragment = MenuMainFragment.newInstance();
        // The main menu fragment is assigned here, after initVideo has installed touch handlers
        // that dereference it without a null check. Those handlers only run on later touch events.
        changeFragment(R.id.maniMenuFragment, menuMainFragment);

        // 字幕输入处理器初始化
        subtitleHandler = new SubtitleHandler(this, $(R.id.ll_root), new SubtitleHandler.SubtitleHandlerListener() {
            // Preview playback follows the soft keyboard: it pauses while the keyboard is up and
            // resumes when it goes away.
            @Override
            public void onKeyboardShown() {
                videoPause();
            }

            @Override
            public void onKeyboardHidden() {
                playVideo();
            }

            @Override
            public void onCaptionUpdated() {
                // After the caption changes, the currently selected word is passed back to
                // setWord.
                viewModel.setWord(viewModel.getSelectedWord());
            }
        });

        // 加载本地演示视频，不存在时先从assets复制
        final String path = PathUtils.getFilePathWithSuffix("liveRoom", ".mp4");
        // The demo clip sits at a fixed path built from a base name and suffix. If the file
        // already exists it is added at once with the current ratio; otherwise it is first copied
        // from the bundled asset.
        if (FileUtils.isExist(path)) {
            viewModel.addMediaWithRatio(path, aspectRatio);
        } else {
            // The asset copy runs in onBackground, and addMediaWithRatio waits for onEnd. The view
            // model therefore gets the path only after the copy step has run.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    CoreUtils.assetRes2File(getAssets(), "liveRoom.mp4", path);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    viewModel.addMediaWithRatio(path, aspectRatio);
                }
            });
        }
    }

    /**
     * VE SDK视频预览初始化
     * <p>
     * - 监听视频准备/异常/完成等状态
     * - 配置人脸检测回调与预览区手势
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        // 视频播放状态监听：准备、异常、完成、定位
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            boolean isFirst = true;

            @Override
            public void onPlayerPrepared() {
                if (isFirst) {
                    isFirst = false;
                }
                // 按画布尺寸初始化样式
                previewLayout.post(() -> CommonStyleUtils.setPreviewSize(container.getWidth(), container.getHeight()));

                // The timeline length is stored after Utils.s2ms so that onSeekTo can clamp seek
                // targets against it.
                viewModel.setTimelineLength(Utils.s2ms(videoView.getDuration()));
                // A finished build reopens the gate that loadVideo closed. If another rebuild was
                // requested during the build, it runs now instead of starting playback of the
                // older composition.
                canLoadVideo = true;
                if (pendingLoad) {
                    loadVideo();
                } else {
                    // With no rebuild pending, face detection is reset for the new composition and
                    // playback starts.
                    cameraListener.resetDetecting();
                    playVideo();
                }
            }

            @Override
            public void onGetCurrentPosition(float currentTime) {
            }

            @Override
            public boolean onPlayerError(int errorCode, int errorCode2) {
                // On an error the preview is covered and the codes are shown in a toast. The
                // back-press flow then runs, which may let an open menu consume it, ask to discard
                // media, or finish the screen.
                blackScreen.setVisibility(View.VISIBLE);
                onToast("code:" + errorCode + "  " + getString(R.string.preview_error));
                // The build ended in an error, so reopen the gate from loadVideo here too.
                canLoadVideo = true;
                onBackPressed();
                return true;
            }

            @Override
            public void onPlayerCompletion() {
                // Completion loops the preview by seeking to 0 and starting again.
                onSeekTo(0);
                playVideo();
            }
        });

        // 人脸检测回调
        cameraListener = new CameraMediaListener(new OnEngineFaceListener() {
            @Override
            public void onSuccess(PointF[] points, PointF[] bbox, float rotate) {
                // Landmark points, bounding box and rotation from the camera engine are stored on
                // the room data for later use.
                viewModel.getRoomData().setFacePoints(points, bbox, rotate);
            }

            @Override
            public void onFail(String msg) {
                // A failed detection clears the points and box, passing a rotation of 1f.
                viewModel.getRoomData().setFacePoints(null, null, 1f);
            }
        });

        // 配置分割能力
        cameraListener.setSegmentationEnabled(viewModel.isEnabled() && !viewModel.isLiveMode());

        // 预览区域单击与双击交互：支持元素点选、菜单唤起等
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the touch listener claim the gesture. The view then
                // keeps sending the rest of the events, so tap and double-tap callbacks can fire.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap restores a hidden main menu. With the menu already showing, the
                // default handler returns false.
                if (!menuMainFragment.isMenuShowing()) {
                    menuMainFragment.setMenuHidden(false);
                    return true;
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap while a second-level menu is open and no keyboard is
                // shown only closes that menu. Any other tap goes to element selection.
                if (!subtitleHandler.isKeyboardShown() && menuLevelTwoView.getVisibility() == View.VISIBLE) {
                    onSure();
                    return true;
                }
                onCanvasClick(e.getX(), e.getY());
                return true;
            }
        });

        // Every preview touch is passed to the detector, and its return value decides whether the
        // view keeps receiving the gesture.
        previewLayout.setOnTouchListener((v, event) -> {
            return detector.onTouchEvent(event);
        });
    }

    /**
     * 页面主控件初始化，绑定各视图ID
     */
    private void initView() {
        menuMainView = $(R.id.maniMenuFragment);
        menuLevelTwoView = $(R.id.menuLevelTwo);
        previewLayout = $(R.id.pfl_video);
        videoView = $(R.id.vvp_video);
        container = $(R.id.container);
        dragMediaView = $(R.id.dragMedia);
        // The media drag frame shows no button. The next call locks its angle, so the user only
        // moves and scales it.
        dragMediaView.setDrawButton(false);
        // 素材拖拽编辑区
        dragMediaView.setLockAngle(true);
        dragMediaView.setListener(new EditDragMediaView.OnDragListener() {
            // Reused for each drag update to hold the media rect as fractions of the container
            // size.
            final RectF rectF = new RectF();

            @Override
            public void onClick(float x, float y) {
                onCanvasClick(x, y);
            }

            @Override
            public void onTouchUp() {
                playVideo();
            }

            @Override
            public void onDelete() {

            }

            @Override
            public float getWidth() {
                return container.getWidth();
            }

            @Override
            public float getHeight() {
                return container.getHeight();
            }

            @Override
            public void onDown() {
                videoPause();
            }

            @Override
            public boolean onRectChange(RectF rectF2, float ang) {
                // The pixel rect is divided by the container size to get 0..1 fractions; for
                // example, left 270 in a 1080-wide container becomes 0.25. The angle is negated
                // for the media object, and hitTestCollage negates it again when it fills the drag
                // frame.
                rectF.set(rectF2.left / container.getWidth(), rectF2.top / container.getHeight(), rectF2.right / container.getWidth(), rectF2.bottom / container.getHeight());
                CollageInfo info = viewModel.getRoomData().getCollage();
                if (info != null) {
                    info.getMediaObject().setShowAngle((int) -ang);
                    info.getMediaObject().setShowRectF(rectF);
                    info.getMediaObject().refresh();
                }
                return true;
            }

            @Override
            public boolean onPointFChange(ArrayList<PointF> arrayList, float ang) {
                return false;
            }
        });

        dragView = $(R.id.dragView);
        // 贴纸/字幕拖拽区
        dragView.setListener(new EditDragView.OnDragListener() {

            final RectF rectF = new RectF();

            // Tap counter and last tap time live in the listener so they persist between clicks on
            // the frame's centre.
            int clickCount = 0;
            long lastClickTime = 0;

            @Override
            public void onClick(boolean isCenter, float x, float y) {
                if (isCenter) {
                    long currentTime = System.currentTimeMillis();

                    // 300ms内的连续点击视为双击
                    if (currentTime - lastClickTime < 300 || lastClickTime == 0) {
                        clickCount++;
                    } else {
                        clickCount = 1;
                    }

                    lastClickTime = currentTime;

                    // Example: taps at t=1000 and t=1200 ms. The first counts as 1 because
                    // lastClickTime was still 0. The second is 200 ms later, so the count reaches
                    // 2, resets to 0 and opens editing. A tap 500 ms after the previous one would
                    // restart the count at 1.
                    if (clickCount >= 2) {

                        clickCount = 0;

                        // A selected sticker takes priority over a selected word. Both cases
                        // reopen the sticker/subtitle menu through onSubtitle, but only if that
                        // fragment has already been created.
                        if (viewModel.getSelectedSticker() != null) {
                            StickerInfo stickerInfo = viewModel.getSelectedSticker();
                            if (stickerSubtitleFragment != null) {
                                stickerSubtitleFragment.setEditTarget(null, stickerInfo);
                                onSubtitle();
                            }
                        } else if (viewModel.getSelectedWord() != null) {
                            WordInfoExt subtitle = viewModel.getSelectedWord();
                            if (stickerSubtitleFragment != null) {
                                stickerSubtitleFragment.setEditTarget(subtitle, null);
                                // For a subtitle, the subtitle handler is also bound so its text
                                // can be edited.
                                subtitleHandler.bindCaption(subtitle);
                                onSubtitle();
                            }
                        }
                    }
                } else {
                    // Taps away from the frame's centre fall through to normal canvas selection.
                    onCanvasClick(x, y);
                }
            }

            @Override
            public void onTouchUp() {
                playVideo();
            }

            @Override
            public void onTouchDown() {
                videoPause();
            }

            @Override
            public boolean onRectChange(RectF rect, float angle) {
                // The sticker rect is normalised against the container, and its centre becomes the
                // sticker's centre. setRectOriginal keeps the pixel rect, which selectElementAt
                // tests raw tap coordinates against.
                rectF.set(rect.left / getWidth(), rect.top / getHeight(), rect.right / getWidth(), rect.bottom / getHeight());
                if (viewModel.getSelectedSticker() != null) {
                    StickerInfo stickerInfo = viewModel.getSelectedSticker();
                    stickerInfo.setCenterxy(new float[]{rectF.centerX(), rectF.centerY()});
                    stickerInfo.setRectOriginal(rect);
                    stickerInfo.setRotateAngle(angle);

                    ArrayList<CaptionLiteObject> list = stickerInfo.getList();

                    // A sticker with no lite caption objects is redrawn through
                    // StickerExportHandler at the current container size. Otherwise each object
                    // gets the new rect and negated int angle, is pushed with fastCaptionLite, and
                    // the view is refreshed once at the end.
                    if (list == null) {
                        new StickerExportHandler(LiveRoomActivity.this, stickerInfo, container.getWidth(), container.getHeight()).updateStickers(virtualVideo);
                    } else {
                        for (CaptionLiteObject object : list) {
                            object.setShowRectF(rectF);
                            object.setAngle(-(int) stickerInfo.getRotateAngle());
                            virtualVideo.fastCaptionLite(object);
                        }
                        videoView.refresh();
                    }
                } else if (viewModel.getSelectedWord() != null) {
                    WordInfoExt subtitle = viewModel.getSelectedWord();
                    // A subtitle takes the drag angle without negation and refreshes its display
                    // from the normalised rect.
                    subtitle.setAngle(angle);
                    subtitle.refreshShow(rectF);
                    subtitle.refresh(false);
                } else {
                    // With no sticker or word selected, the frame has no target and is hidden.
                    dragView.setVisibility(View.GONE);
                }
                return true;
            }

            @Override
            public void onAlign(int i) {

            }

            @Override
            public void onDelete() {
                // A sticker's lite objects are removed from the virtual video before it is dropped
                // from the view model and the selection is cleared. For a subtitle, its caption's
                // lite objects are removed instead. In both cases the fragment's edit target is
                // cleared and the second-level menu is closed.
                if (viewModel.getSelectedSticker() != null) {
                    StickerInfo stickerInfo = viewModel.getSelectedSticker();
                    stickerInfo.removeListLiteObject(virtualVideo);

                    viewModel.removeSticker(stickerInfo);
                    viewModel.setSticker(null);

                    videoView.refresh();
                    onSure();
                } else if (viewModel.getSelectedWord() != null) {
                    WordInfoExt subtitle = viewModel.getSelectedWord();
                    subtitle.getCaption().removeListLiteObject();

                    viewModel.removeWord(subtitle);
                    viewModel.setWord(null);

                    videoView.refresh();
                }

                if (stickerSubtitleFragment != null) {
                    stickerSubtitleFragment.setEditTarget(null, null);
                }
                onSure();
            }

            @Override
            public void onEdit() {
                // Only subtitles bind the handler here. showStickerEdit turns the edit control
                // off, while showSubtitleEdit turns it on.
                if (viewModel.getSelectedWord() != null) {
                    WordInfoExt subtitle = viewModel.getSelectedWord();
                    subtitleHandler.bindCaption(subtitle);
                }
            }

            @Override
            public float getWidth() {
                return container.getWidth();
            }

            @Override
            public float getHeight() {
                return container.getHeight();
            }

            @Override
            public void onClickOther(int position) {
            }
        });

        // 预览区黑屏层：播放出错时显示
        blackScreen = $(R.id.flBlackScreen);
    }

    /**
     * 初始化ViewModel和数据监听
     */
    private void initViewModel() {
        // NewInstanceFactory builds the view model with its no-argument constructor. Because the
        // provider is scoped to this activity, it returns the same instance across configuration
        // changes.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);

        // Each stream has one reaction: refresh type to rebuilds, the enabled flag to
        // segmentation, the toggle to a full reload, and the selected sticker or word to the drag
        // frame. Using this activity as lifecycle owner ends delivery when it is destroyed.
        viewModel.getRefreshTypeData().observe(this, this::onEditChanged);
        viewModel.getEnabledData().observe(this, this::onFaceModeChanged);
        viewModel.getToggleData().observe(this, this::onVideoReloadRequested);
        viewModel.getStickerData().observe(this, this::showStickerEdit);
        viewModel.getWordData().observe(this, this::showSubtitleEdit);
    }

    // 请求权限（相机/存储）
    @Override
    public void checkPermission() {
        // The camera permission is requested on every version. Write storage is added only below
        // Android 10 (Q), and read storage is added on every version.
        ArrayList<PermissionInfo> perms = new ArrayList<>();
        perms.add(new PermissionInfo(R.drawable.ic_permission_camera, Manifest.permission.CAMERA,
                getString(R.string.vemultitrack_permission_camera), getString(R.string.vemultitrack_permission_camera_memo)));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            perms.add(new PermissionInfo(R.drawable.ic_permission_storage, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.vemultitrack_permission_storage_write), getString(R.string.vemultitrack_permission_storage_write_memo)));
        }
        perms.add(new PermissionInfo(R.drawable.ic_permission_storage, Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.vemultitrack_permission_storage), getString(R.string.vemultitrack_permission_storage_memo)));
        requestPermissionList(perms, true);
    }

    // 初始化直播间主界面
    @Override
    protected void onPermissionGranted() {
        // init runs here, after the permission request grants access, rather than in onCreate. So
        // the views, camera listener and preview do not exist until then.
        init();
    }

    /**
     * 拖拽区居中对齐
     */
    private void alignDragMedia() {
        // The offset is half the size difference between the drag view and the container. For
        // example, a 1200x2000 drag view over a 1080x1920 container gives (60, 40).
        float offsetX = (dragMediaView.getWidth() - container.getWidth()) / 2f;
        float offsetY = (dragMediaView.getHeight() - container.getHeight()) / 2f;
        dragMediaView.setTranX(offsetX, offsetY);
    }

    // --- Fragment UI实现/回调 ---

    @Override
    public void onRecord() {
        toggleRecord();
    }

    /**
     * 切换录制状态
     */
    private void toggleRecord() {
        // Configuration and prepare repeat until a prepare succeeds. Width is fixed at 720 and
        // height follows the preview ratio: 720 / 0.5625 = 1280, or about 1560 for 0.4615 after
        // the int cast. Frame rate is 30 and bitrate is 5,000,000.
        if (!recorderPrepared) {
            // 默认720P
            int width = 720;
            int height = (int) (width / aspectRatio);
            int frameRate = 30;
            int rate = 5000_000;
            RecorderCore.setRecorderConfig(new RecorderConfig()
                    .setVideoSize(width, height)
                    .setVideoFrameRate(frameRate)
                    .setVideoBitrate(rate)
            );

            // The preview view and recorderCallBack are handed to the recorder, and the prepare
            // result comes back through onPrepared.
            RecorderCore.setVirtualVideoAndPrepare(videoView, recorderCallBack);
        }

        // 正在录制时停止，否则开始录制
        if (RecorderCore.isRecording()) {
            RecorderCore.stopRecord();
        } else {
            // Each recording gets a fresh output path, kept in recordPath until onRecordEnd turns
            // it into a clip.
            recordPath = PathUtils.getVideoOutputPath();
            RecorderCore.startRecord(recordPath);
        }
    }

    /**
     * 导出视频至本地
     */
    private void exportVideo(ExportEndListener listener) {
        // The output path is fixed before export starts so the end callback can pass it on. The
        // loading dialog is shown from export start to export end.
        final String outputPath = PathUtils.getVideoOutputPath();
        ExportUtils.fastExport(this, viewModel.getMediaObjects(), outputPath, new ExportListener() {
            @Override
            public void onExportStart() {
                SysAlertDialog.showLoadingDialog(LiveRoomActivity.this, null);
            }

            @Override
            public boolean onExporting(int curPos, int totalTime) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int errorState, String errorInfo) {
                SysAlertDialog.cancelLoadingDialog();
                // The path and result code go to the listener whatever the outcome; onExportResult
                // compares the code with BaseVirtual.RESULT_SUCCESS.
                listener.onExportEnd2(outputPath, result);
            }
        });
    }

    /**
     * Callback for exportVideo, receiving the output path and the export result code.
     */
    interface ExportEndListener {
        void onExportEnd2(String path, int result);
    }

    // 导出
    @Override
    public void onExport() {
        exportVideo((path, result) -> onExportResult(path, result));
    }

    // 打开背景素材界面
    @Override
    public void onBackground() {
        // Menu fragments are created on first open and reused afterwards, so they keep their state
        // between openings. The background menu is built from the resource-type and filter URLs in
        // the UI config.
        if (mediaFragment == null) {
            mediaFragment = MediaFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl);
        }

        switchFragment(mediaFragment, true);
    }

    // 打开BGM界面
    @Override
    public void onMusic() {
        if (musicFragment == null) {
            // The music menu opens without the slide animation and pauses the preview while open.
            // The chosen music is passed to onMusicSelected.
            musicFragment = RecorderMusicFragment.newInstance(uiConfig.soundTypeUrl, uiConfig.soundUrl,uiConfig.mCloudAuthorizationInfo);
            musicFragment.setMusicListener((music, txt) -> onMusicSelected(music, txt));
        }
        switchFragment(musicFragment, false);
        videoPause();
    }

    // 布局改变或菜单隐藏: 取消选中
    @Override
    public void onLayoutChanged() {
        // 取消贴纸
        viewModel.setSticker(null);
        // 取消拖拽区
        dragMediaView.setVisibility(View.GONE);
    }

    // 打开贴纸/字幕界面
    @Override
    public void onSubtitle() {
        // Through this resource listener the fragment gets the subtitle handler, the preview view,
        // the same virtualVideo the preview plays, and the container size. It can also resume or
        // pause playback.
        if (stickerSubtitleFragment == null) {
            stickerSubtitleFragment = StickerAndSubtitleFragment.newInstance();
            stickerSubtitleFragment.setResourceListener(new StickerAndSubtitleFragment.OnResourceListener() {
                @Override
                public SubtitleHandler getSubtitleHandler() {
                    return subtitleHandler;
                }

                @Override
                public VirtualVideoView getVideoView() {
                    return videoView;
                }

                @Override
                public VirtualVideo getVirtualVideo() {
                    return virtualVideo;
                }

                @Override
                public int getWidth() {
                    return container.getWidth();
                }

                @Override
                public int getHeight() {
                    return container.getHeight();
                }

                @Override
                public void notifyChanged() {
                    playVideo();
                }

                @Override
                public void onVideoPause() {
                    videoPause();
                }
            });
        }
        // switchFragment has just hidden both drag frames. So the sticker/subtitle frame is shown
        // again if a sticker or word is still selected.
        switchFragment(stickerSubtitleFragment, true);
        if (viewModel.getSelectedSticker() != null) {
            dragView.setVisibility(View.VISIBLE);
        } else if (viewModel.getSelectedWord() != null) {
            dragView.setVisibility(View.VISIBLE);
        }
    }

    // 打开美颜界面
    @Override
    public void onBeauty() {
        if (beautyFragment == null) {
            beautyFragment = RecorderBeautyFragment.newInstance();
            beautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {
                @Override
                public void onTouchStart() {
                    videoPause();
                }

                @Override
                public void onTouchStop() {
                    playVideo();
                }

                @Override
                public void onFaceAdjustmentChanged(float buffing, float whiting, BeautyFaceInfo info) {
                    // Buffing, whitening and face-shape values are stored on the room data. The
                    // camera listener's face handling is then switched according to
                    // isFaceAdjusted.
                    viewModel.getRoomData().setFaceInfo(buffing, whiting, info);
                    cameraListener.setFaceEnabled(viewModel.getRoomData().isFaceAdjusted());
                }

                @Override
                public void onSkinBeautyChanged(VisualFilterConfig.SkinBeauty skinConfig) {
                    viewModel.getRoomData().setSkinBeauty(skinConfig);
                }
            });
        }
        switchFragment(beautyFragment, true);
    }

    // 切换调色
    private void showToning(boolean anim) {
        // The toning and filter menus open each other: toning's onFilter calls showFilter(false),
        // and the filter's onToning calls showToning(false), both without animation.
        if (toningFragment == null) {
            toningFragment = RecorderToningFragment.newInstance(false);
            toningFragment.setToningListener(new RecorderToningFragment.OnToningListrner() {
                @Override
                public void onToningChanged(IMediaParamImp param) {
                    LiveRoomData roomData = viewModel.getRoomData();
                    FilterInfo filterInfo = roomData.getFilterInfo();

                    // Toning parameters are attached to the current filter if there is one, or
                    // wrapped in a new FilterInfo. setFilter is called in both cases.
                    if (filterInfo != null) {
                        filterInfo.setMediaParamImp(param);
                        roomData.setFilter(filterInfo);
                    } else {
                        roomData.setFilter(new FilterInfo(param));
                    }
                }

                @Override
                public void onFilter() {
                    showFilter(false);
                }
            });
        }
        switchFragment(toningFragment, anim);
    }

    // 打开滤镜界面
    @Override
    public void onFilter() {
        // The main menu opens the filter menu with the slide-in animation, unlike the switch from
        // the toning menu.
        showFilter(true);
    }

    // 打开人像分割界面
    @Override
    public void onSegment() {
        if (segmentFragment == null) {
            segmentFragment = SegmentFragment.newInstance();
        }
        switchFragment(segmentFragment, true);
    }

    @Override
    public void onCancel() {
        // Cancel from a menu goes through the same layered handling as the system back key.
        onBackPressed();
    }

    @Override
    public void onSure() {
        // Confirming closes the second-level menu and resumes playback.
        hideFragment();
    }

    /**
     * 显示滤镜界面
     */
    private void showFilter(boolean anim) {
        if (filterFragment == null) {
            filterFragment = RecorderFilterFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl);
            filterFragment.setFilterListener(new RecorderFilterFragment.OnFilterListener() {
                @Override
                public void onFilterChanged(FilterInfo filter) {
                    viewModel.getRoomData().setFilter(filter);
                }

                @Override
                public void onTouchStart() {
                    videoPause();
                }

                @Override
                public void onTouchStop() {
                    playVideo();
                }

                @Override
                public void onToning() {
                    showToning(false);
                }
            });
        }
        switchFragment(filterFragment, anim);
    }

    // 收起二级菜单
    public void hideFragment() {
        // The fragment is hidden, not removed, so switchFragment can show it again with its state.
        // commitAllowingStateLoss lets this run even after the activity state has been saved.
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        currentFragment = null;
        menuLevelTwoView.setVisibility(View.GONE);
        menuMainView.setVisibility(View.VISIBLE);

        playVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给当前Fragment
        if (currentFragment != null) {
            // Results go only to the open second-level menu; hidden menu fragments do not receive
            // them.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers: first the open second-level fragment, then the main menu
        // fragment. A return other than -1 means that fragment consumed the press, and only after
        // both pass does the screen consider leaving.
        if (menuLevelTwoView.getVisibility() == View.VISIBLE) {
            if (currentFragment != null) {
                if (currentFragment.onBackPressed() != -1) return;
            }
        }
        if (menuMainFragment.onBackPressed() != -1) return;
        // When media objects exist, a dialog asks before leaving. Cancel only dismisses it,
        // confirm clears clips and finishes, and a touch outside also dismisses it.
        if (viewModel.getMediaObjects().size() > 0) {
            Dialog dialog = SysAlertDialog.showAlertDialog(
                    this,
                    getString(R.string.dialog_tips),
                    getString(R.string.cancel_all_changed),
                    getString(R.string.cancel),
                    R.color.confirm_exits,
                    (dialogInterface, which) -> dismissDialog(dialogInterface, which),
                    getString(R.string.sure),
                    R.color.cancel,
                    (dialogInterface, which) -> confirmCancelExit(dialogInterface, which),
                    false,
                    null
            );
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            finishCamGate();
        }
    }

    @SensorsDataInstrumented
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void confirmCancelExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Clips are cleared from the view model, then playback stops and the screen finishes.
        viewModel.clearClips();
        finishCamGate();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void finishCamGate() {
        // Playback is stopped before finish; onDestroy later releases the view, the virtual video
        // and the recorder.
        videoStop();
        finish();
    }

    /**
     * Opens this screen for a result under the caller's request code and uses the alpha_in and
     * alpha_out transition animations.
     */
    public static void start(Activity context, int requestType) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        context.startActivityForResult(intent, requestType);
        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void onCanvasClick(float x, float y) {
        // Taps are ignored while the keyboard or a second-level menu is open. With the main menu
        // showing, the collage is tested first, then stickers and subtitles, and a hit shows one
        // frame and hides the other. A miss, or a hidden main menu, hides both frames.
        if (subtitleHandler.isKeyboardShown() || menuLevelTwoView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (menuMainFragment.isMenuShowing()) {
            // 复合元素点选
            if (hitTestCollage(x, y)) {
                dragView.setVisibility(View.GONE);
                return;
            }
            // 场景贴纸/字幕选取
            if (selectElementAt(x, y)) {
                dragMediaView.setVisibility(View.GONE);
                return;
            }
        }
        // 其他情况均隐藏
        dragMediaView.setVisibility(View.GONE);
        dragView.setVisibility(View.GONE);
    }

    /**
     * 画布复合元素/多媒体点选，联动拖拽组件
     */
    public boolean hitTestCollage(float x, float y) {
        // Collage selection is skipped in the default layout or while the toggle is on.
        if (viewModel.isDefaultLayout() || viewModel.isToggleOn()) {
            return false;
        }

        CollageInfo collage = viewModel.getRoomData().getCollage();
        if (collage != null) {
            RectF rect = collage.getMediaObject().getShowRectF();
            // The tap is turned into 0..1 fractions and rotated by the negated collage angle
            // around its centre, undoing the rotation so a plain contains test works. Example: a
            // 90-degree collage centred at (0.5,0.5) and a tap at (0.6,0.5) maps to (0.5,0.4).
            Matrix matrix = new Matrix();
            matrix.setRotate(-collage.getMediaObject().getShowAngle(), rect.centerX(), rect.centerY());
            float[] dst = new float[2];
            matrix.mapPoints(dst, new float[]{x / container.getWidth(), y / container.getHeight()});

            if (rect.contains(dst[0], dst[1])) {
                dragMediaView.setVisibility(View.VISIBLE);
                // Alignment is posted so it runs on a later pass of the message queue, after the
                // visibility change.
                dragMediaView.post(() -> alignDragMedia());

                // The normalised rect is scaled back to container pixels for the frame. The angle
                // is negated again, matching the sign flip in onRectChange.
                RectF temp = new RectF(rect.left * container.getWidth(), rect.top * container.getHeight(),
                        rect.right * container.getWidth(), rect.bottom * container.getHeight());
                dragMediaView.setData(temp, -collage.getMediaObject().getShowAngle());
                return true;
            }
        }
        return false;
    }

    /**
     * 选取字幕/贴纸元素，联动拖拽组件
     *
     * @return 是否有元素被选中
     */
    private boolean selectElementAt(float x, float y) {
        // Both lists are scanned from last to first, so the last-added match wins. Stickers are
        // tested before subtitles.
        ArrayList<StickerInfo> stickers = viewModel.getRoomData().getStickers();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerInfo sticker = stickers.get(i);
            RectF rect = sticker.getRectOriginal();
            Matrix matrix = new Matrix();
            // Sticker rects are in pixels, so the raw tap is rotated directly, and the mapped
            // point is truncated to int before the contains test.
            matrix.setRotate(-sticker.getRotateAngle(), rect.centerX(), rect.centerY());
            float[] dst = new float[2];
            matrix.mapPoints(dst, new float[]{x, y});

            if (rect.contains((int) dst[0], (int) dst[1])) {
                viewModel.setSticker(sticker);
                return true;
            }
        }

        ArrayList<WordInfoExt> words = viewModel.getRoomData().getWords();
        for (int i = words.size() - 1; i >= 0; i--) {
            WordInfoExt word = words.get(i);
            RectF rect = word.getShowRectF();
            Matrix matrix = new Matrix();
            matrix.setRotate(-word.getAngle(), rect.centerX(), rect.centerY());
            float[] dst = new float[2];
            // Subtitle rects are fractions, so the tap is divided by the preview layout size
            // before being rotated by the word's negated angle.
            matrix.mapPoints(dst, new float[]{x / previewLayout.getWidth(), y / previewLayout.getHeight()});

            if (rect.contains(dst[0], dst[1])) {
                viewModel.setWord(word);
                return true;
            }
        }

        return false;
    }

    // 切换前后置摄像头
    @Override
    public void onSwitchCamera() {
        // The camera listener only exists after init, so a switch request before permissions are
        // granted is ignored.
        if (cameraListener != null) {
            cameraListener.switchCamera();
        }
    }

    // --- 生命周期及视频操作 ---

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = "LiveRoomActivity";
        // Without an initialized AlvaZa, finish before any view or listener exists. This is why
        // onDestroy, onResume and onStop check for null.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_live_room);
        AppConfiguration.init(this);
        // Activity result launchers must be registered before the activity is started, so this
        // happens in onCreate and not in onPermissionGranted.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTemplateResult);
        // 检查权限
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        // The camera listener is destroyed first. Then the view is cleaned up and nulled, the
        // virtual video released and nulled, and the recorder torn down. Nulling makes the video
        // helpers return early afterwards.
        super.onDestroy();
        if (cameraListener != null) {
            cameraListener.destroy();
        }
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        // 释放录制资源
        RecorderCore.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses the preview; onResume starts it again.
        videoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera and playback restart only once init has created the camera listener, so a resume
        // before permissions are granted does nothing here.
        if (cameraListener != null) {
            cameraListener.resume();
            playVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is stopped while the screen is not visible; onResume resumes it.
        if (cameraListener != null) {
            cameraListener.stop();
        }
    }

    // 重新合成并加载预览，正在加载时延后处理
    private void loadVideo() {
        // A call during a build only sets pendingLoad, and onPlayerPrepared replays it. A null
        // view, as after onDestroy, returns without setting the flag.
        if (videoView == null || !canLoadVideo) {
            if (!canLoadVideo) {
                pendingLoad = true;
            }
            return;
        }
        // The gate closes before building. It reopens in onPlayerPrepared, in onPlayerError, or in
        // the catch below.
        pendingLoad = false;
        canLoadVideo = false;
        // The view and the virtual video are reset, and the preview ratio is applied to both the
        // view and the layout. The view model then composes the scene into virtualVideo together
        // with the camera listener.
        videoView.reset();
        virtualVideo.reset();
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setPreviewAspectRatio(aspectRatio);
        previewLayout.setAspectRatio(aspectRatio);
        // Camera textures are released before composing, and with the toggle on the camera is
        // paused as well.
        cameraListener.releaseTextures();
        if (viewModel.isToggleOn()) {
            cameraListener.pause();
        }
        viewModel.composeVideo(virtualVideo, cameraListener);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
            canLoadVideo = true;
        }
    }

    private void playVideo() {
        if (videoView == null) return;
        videoView.start();
    }

    private void videoPause() {
        if (videoView == null) return;
        videoView.pause();
    }

    private void videoStop() {
        if (videoView == null) return;
        videoView.stop();
    }

    /**
     * 预览页返回结果处理
     */
    private void onTemplateResult(ActivityResult result) {
        // A result with no Intent is ignored and the preview stays as it is.
        if (result == null || result.getData() == null) return;
        Intent intent = result.getData();
        // The value extra defaults to RESULT_CANCELED. For 88 and 89, templatePath is returned as
        // intent_key_video_path with RESULT_OK and the screen finishes, differing only in
        // continue_editing (false for 88, true for 89). Any other value rebuilds the preview,
        // which onExportResult had stopped.
        int res = intent.getIntExtra("value", Activity.RESULT_CANCELED);
        String path = intent.getStringExtra("templatePath");
        if (res == 88) {
            Intent data = new Intent();
            data.putExtra("continue_editing", false);
            data.putExtra("intent_key_video_path", path);
            setResult(Activity.RESULT_OK, data);
            finishCamGate();
        } else if (res == 89) {
            Intent data = new Intent();
            data.putExtra("continue_editing", true);
            data.putExtra("intent_key_video_path", path);
            setResult(Activity.RESULT_OK, data);
            finishCamGate();
        } else {
            loadVideo();
        }
    }

    // 切换二级菜单Fragment
    private void switchFragment(BaseFragment fragment, boolean anim) {
        // A null fragment is ignored. The previous menu is hidden, not removed. A fragment not yet
        // added is removed in one transaction, then added to the second-level container and shown
        // in another; an added one is just shown.
        if (fragment == null) return;

        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }

        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().add(R.id.twoMenuFragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        // Opening a menu hides both drag frames and the main menu. currentFragment then drives
        // back handling and result forwarding.
        menuLevelTwoView.setVisibility(View.VISIBLE);
        if (anim) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            menuLevelTwoView.startAnimation(animation);
        }

        currentFragment = fragment;

        dragMediaView.setVisibility(View.GONE);
        dragView.setVisibility(View.GONE);
        menuMainView.setVisibility(View.GONE);
    }

    // ==========================
    // ====== 业务数据响应 ========
    // ==========================

    private void onEditChanged(String type) {
        // Only scene and music changes rebuild; any other type is ignored. For music, the position
        // is read before the rebuild and sought to afterwards, with onSeekTo clamping it to the
        // timeline.
        switch (type) {
            case "scene":
                loadVideo();
                break;
            case "music":
                float position = videoView.getCurrentPosition();
                loadVideo();
                onSeekTo(Utils.s2ms(position));
                break;
        }
    }

    private void onFaceModeChanged(Boolean enabled) {
        if (cameraListener != null) {
            // Segmentation is recomputed from the view model: it is on only when enabled and not
            // in live mode, the same rule used in initVideo.
            cameraListener.setSegmentationEnabled(viewModel.isEnabled() && !viewModel.isLiveMode());
        }
    }

    private void onVideoReloadRequested(Boolean anim) {
        // A toggle change hides the collage drag frame before rebuilding the preview.
        dragMediaView.setVisibility(View.GONE);
        loadVideo();
    }

    private void showStickerEdit(StickerInfo sticker) {
        // A null selection hides the frame. A sticker is shown with rotate and delete controls and
        // no edit control, placed from its pixel rect and angle.
        if (sticker == null) {
            dragView.setVisibility(View.GONE);
            return;
        }

        dragMediaView.setVisibility(View.GONE);
        dragView.setVisibility(View.VISIBLE);
        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(false);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        dragView.setOtherShow(false);
        dragView.setShowArea(false);
        dragView.setData(sticker.getRectOriginal(), sticker.getRotateAngle());
    }

    private void showSubtitleEdit(WordInfoExt subtitle) {
        // Compared with stickers, the edit control is on and the rect is converted from the
        // subtitle's fractions to container pixels. Each caption item's rect and angle are passed
        // as extra areas to show; with no item list the extra areas are turned off.
        if (subtitle == null) {
            dragView.setVisibility(View.GONE);
            return;
        }

        dragMediaView.setVisibility(View.GONE);
        dragView.setVisibility(View.VISIBLE);
        dragView.setCtrRotation(true);
        dragView.setCtrDelete(true);
        dragView.setCtrAlign(false);
        dragView.setCtrEdit(true);
        dragView.setControl(false);
        dragView.setEnabledAngle(true);
        dragView.setEnabledProportion(false);
        dragView.setShowArea(false);

        ArrayList<CaptionItem> list = subtitle.getCaption().getCaptionAll();

        if (list != null) {
            ArrayList<AreaInfo> areaInfos = new ArrayList<>();
            for (CaptionItem item : list) {
                areaInfos.add(new AreaInfo(item.getShowRect(), item.getAngle()));
            }
            dragView.setOtherAreaList(areaInfos);
            dragView.setOtherShow(true);
        } else {
            dragView.setOtherShow(false);
        }

        RectF rectF = subtitle.getShowRectF();
        RectF data = new RectF(rectF.left * container.getWidth(), rectF.top * container.getHeight(),
                rectF.right * container.getWidth(), rectF.bottom * container.getHeight());
        dragView.setData(data, subtitle.getAngle());
    }

    private void onExportResult(String path, int result) {
        // On success, clips are cleared, and the preview screen is launched through resultLauncher
        // so its answer reaches onTemplateResult. Playback is then stopped.
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            viewModel.clearClips();
            resultLauncher.launch(PreviewActivity.createIntent(this, path));
            videoView.stop();
        } else {
            onToast(getString(R.string.loading_error));
        }
    }

    // 选中背景音乐
    private void onMusicSelected(Music music, String path) {
        // Only the Music object is stored on the view model.
        this.viewModel.setMusic(music);
    }

    // 通用进度时间定位
    public void onSeekTo(int time) {
        // The time is clamped to 0..timeline length in ms before Utils.ms2s. For example, with a
        // 12000 ms timeline, -50 becomes 0 and 15000 becomes 12000.
        time = Math.max(0, Math.min(time, viewModel.getTimelineLength()));
        if (videoView != null) {
            videoView.seekTo(Utils.ms2s(time));
        }
    }
}
