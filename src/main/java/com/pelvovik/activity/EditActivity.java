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

/**
 * edit activity
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener,
        ILoading, ITrackerListener, VideoExportListener {

    private enum ExportSelect {
        DEFAULT_EXPORT,
        TEMPLATE_EXPORT,
        EXAMPLE_EXPORT,
        EDIT_COVER,
        EXPORT_GIF
    }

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
    ThumbNailLineGroup thumbNailGroup;
    private LinearLayout llTools;
    AudioView audioView;
    private ImageView ivRedo;
    DataTimeLineView dataTimeLineView;
    DataGroupView dataGroupView;
    LinearLayout llDataGroup;
    EditMenuHandler menuHandler;
    private Transition transition;
    EditMenuFragment menuFragment;
    EditDataHandler dataHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditDragHandler dragHandler;
    private EditExportHandler exportHandler;
    private FrameLayout flDrag;
    private EditDragMediaView dragMediaView;//编辑视图
    private EffectInfo effectInfo;
    private DragBorderLineView dragBorderLineView;
    private ImageView ivKeyframe;
    private ImageView ivKeyframeAdd;
    private TextView exportButton;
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
    private View maskView;
    long lastIndexTime;
    int currentIndex;
    private ImageView anchorButton;
    private ImageView ivMute;
    private PreviewFrameLayout previewFrame;
    private RelativeLayout rlHint;
    private VirtualVideoView videoView;
    private TextView hintText;
    private RelativeLayout rlTutorial;
    VirtualVideo virtualVideo;
    private NoviceTutorialFragment tutorialFragment;
    String mediaPath;
    private EditDragView dragView;
    private View contentView;
    private EditMenuView proportionMenu;
    private final boolean enableSplit = true;
    private final ArrayList<AnimInfo> animInfos = new ArrayList<>();
    /**
     * Despite their names, several of these ints are used as uiHandler message codes (lineHeight,
     * itemMargin and bottomMargin are sent below), so they must stay distinct from each other.
     */
    private final int defaultDuration = 24;
    private final int msgUpdatePreview = 25;
    private final int msgTimelineRefresh = 26;
    private final int bottomMargin = 27;
    private final int itemMargin = 28;
    private final int maxTrim = 29;
    private final int bitRate = 31;
    private final int itemPadding = 32;
    private final int lineHeight = 33;
    private UIConfiguration uiConfiguration = null;
    private ExportConfiguration exportConfig = null;
    private String draftPath = null;
    int totalDuration = 0;
    private int lastPosition = 0;
    private float aspectRatio = 0f;
    List<Scene> sceneList = new ArrayList<>();
    private int lastSceneIndex = -1;
    private boolean fullScreen = false;
    private String currentPath = null;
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
    int insertStartTime = 0;
    private boolean isKeyframeEdit = false;
    private SparseArray<PreviewPositionListener> positionListeners = new SparseArray<>();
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
                    config.setBackgroundColor(-16776961);
                }
                startExport(watermark && exportConfig.isWatermark(), config, false);
            }
        }
    };
    private boolean isPaused = false;
    private boolean isDestroyed = false;
    /**
     * Bound to the main looper, so every message code and posted task runs on the UI thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper(), this::handleUiMessage);
    private final Runnable hideTipTask = this::hideMask;
    private final Runnable showTutorialTask = this::showTutorial;
    private boolean showHint = true;
    // 上一次编辑的 editStatus
    private int menuState = -1;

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
                EditKeyframeHandler.trimMediaAnimation((MediaObject) s.getAllMedia().get(0));
            }
        } else {
            if (currentIndex < 0 || currentIndex >= sceneList.size() || keyframeHandler == null) {
                return;
            }
            Scene scene = sceneList.get(currentIndex);
            EditKeyframeHandler.trimMediaAnimation((MediaObject) scene.getAllMedia().get(0));

            // Removing before sending merges back-to-back refreshes into one message.
            uiHandler.removeMessages(lineHeight);
            uiHandler.sendEmptyMessage(lineHeight);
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

        dataHandler.setCheckedIndex(0);
        showTip(getString(R.string.edit_menu_add_media), 36);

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
            if (dataHandler.isMediaMuted()) {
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
                attachVideoTag((MediaObject) newScene.getAllMedia().get(0), extPic, extPicInfo);
            } else {
                attachVideoTag((MediaObject) newScene.getAllMedia().get(0), extPic, null);
            }
        }

        thumbNailGroup.addSceneList(s, sceneIndex);

        // Read after the insert, so this is where the first new scene starts.
        insertStartTime = getSceneTimeRange(sceneIndex)[0];

        thumbNailGroup.startLoadPicture(1);

        dataHandler.onMediaInserted(end, old, totalAddDuration);
        // Dropping any pending message first merges repeated requests into one.
        uiHandler.removeMessages(itemMargin);
        uiHandler.sendEmptyMessage(itemMargin);


        onRefresh(true);

        // Posted so the seek happens after the scroll view has laid out the new thumbnails.
        thumbScrollView.post(() -> seekToRangeStart());

        setEditState(1);
    }

    /**
     * The flag makes further calls do nothing. The hint is scheduled to be dismissed through
     * message bottomMargin after 3000 ms.
     */
    private void showTopHint() {
        if (topHintShown) {
            return;
        }

        topHintShown = true;
        hintText.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
        hintText.startAnimation(animation);

        uiHandler.removeMessages(bottomMargin);
        uiHandler.sendEmptyMessageDelayed(bottomMargin, 3000);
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
        SoundInfo info = editHelper.getSoundInfo(resultCode, data, getCurrentPosition(), totalDuration - dataHandler.getEndingDuration());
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
        dataHandler.setProportion(ratio);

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
        menuFragment = menuHandler.getMenuFragment();
        menuFragment.onClickMenu(2);
        // Data type 4 selects the audio data group.
        dataHandler.setDataType(4);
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
            MediaObject obj = dataHandler.getDataItem(dataInfo.getIndex()).getMediaObject();

            // The tag is created on first use so the separate flag and the saved mix factor have
            // somewhere to live.
            VideoOb extra = (VideoOb) obj.getTag();
            if (extra == null) {
                extra = VideoOb.createVideoOb(obj.getMediaPath());
                obj.setTag(extra);
            }

            if (extra.isAudioSeparate()) {
                showTip(getString(R.string.edit_menu_audio_restore), dataType);
                extra.setAudioSeparate(false);
                // Restoring takes the mix factor saved in the tag, not a fixed value.
                obj.setMixFactor(extra.getMixFactor());
                applyMenuSelection();
            } else {
                showTip(getString(R.string.edit_menu_audio_separate), dataType);
                addSoundFromMedia(obj, Utils.s2ms(obj.getTrimStart()), Utils.s2ms(obj.getTrimEnd()));
                extra.setAudioSeparate(true);
                // The source clip is silenced once its sound is added as a separate track.
                obj.setMixFactor(0);
                openAudioMenu();
                onRefresh(false);
            }


        } else if (dataType == 1) {
            MediaObject mediaObject = (MediaObject) getCurrentScene().getAllMedia().get(0);

            VideoOb extra = (VideoOb) mediaObject.getTag();
            if (extra == null) {
                extra = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(extra);
            }

            if (extra.isAudioSeparate()) {
                showTip(getString(R.string.edit_menu_audio_restore), dataType);
                extra.setAudioSeparate(false);
                mediaObject.setMixFactor(extra.getMixFactor());
                applyMenuSelection();
            } else {
                showTip(getString(R.string.edit_menu_audio_separate), dataType);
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


}
