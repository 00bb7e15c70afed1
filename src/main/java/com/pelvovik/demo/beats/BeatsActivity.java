/*
 * Builds a slideshow whose cuts land on music beats. The user first picks a song in a local
 * picker, which fills sourceMusic, and then sets its beats. Next the user picks one media item per
 * beat, and applyBeatScenes turns each item into a scene that lasts the gap between two beats.
 * sceneList feeds both the preview VirtualVideo (through loadVideo and addDataSource) and the
 * export, and in both the music is trimmed to the total scene length. The seek bar, play button
 * and scene strip share currentIndex, currentScene, pauseAtPosition and playbackLocked. Edit
 * panels open one at a time through showFragment, and crop, replace and trim results end in a
 * reload that keeps the playhead where it was.
 */
package com.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.activity.InterceptAndCropActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.SceneListAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.contracts.SelectMediaContract;
import com.pelvovik.demo.beats.listener.AnimListener;
import com.pelvovik.demo.beats.listener.BackgroundListener;
import com.pelvovik.demo.beats.listener.BeatsListener;
import com.pelvovik.demo.beats.listener.MusicListener;
import com.pelvovik.demo.beats.listener.OnAnimListener;
import com.pelvovik.demo.beats.listener.OnTransitionListener;
import com.pelvovik.demo.beats.listener.TransitionListener;
import com.pelvovik.demo.beats.listener.VolumeListener;
import com.pelvovik.fragment.LocalFragment;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.RecycItemTouchHelperCallback;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板相册节奏类型主界面
 */
public class BeatsActivity extends BaseActivity implements BeatsListener, TransitionListener, BackgroundListener, VolumeListener
        , VideoExportListener, AnimListener, MusicListener, OnTransitionListener, OnAnimListener {

    /**
     * Results for this code go to onReplaceResult. The first multi-item pick does not use a
     * request code; it goes through mediaPickerLauncher instead.
     */
    private static final int REQUEST_ALBUM = 607;//选择相册请求值

    private static final int REQUEST_TRIM = 619;//裁剪请求值
    /**
     * Passed to InterceptAndCropActivity by onMenuCrop; onActivityResult sends the result to
     * onCropResult.
     */
    private static final int REQUEST_CROP = 620;//裁剪请求值

    /**
     * A negative value means "not known yet". applyBeatScenes sets it from the first media's
     * width/height only while it is negative, so the first scene fixes it for the whole session.
     * computeClipRect builds no rect while it is not positive.
     */
    private float previewAspect = -1;//预览窗口比例
    /**
     * Holds the panel shown in the fragment container, or null. showFragment and hideFragment keep
     * it in step with the container's visibility, and onBackPressed and updatePlaybackPosition
     * compare against it.
     */
    private BaseFragment currentFragment;

    private TransitionHelper transitionHelper;//转场
    private AnimHelper animHelper;//动画

    /**
     * Holds the song chosen in the local picker. Its beat list and trim start set every scene's
     * length. Once it is non-null, back navigation asks before leaving.
     */
    private SoundInfo sourceMusic;

    private EditExportHandler exportHandler;//导出

    /**
     * Rebuilt by every addDataSource call as a trimmed copy of sourceMusic. getMusicSound returns
     * it, so it stays null until the first load.
     */
    private SoundInfo exportMusic;


    /**
     * Hidden until a song is chosen. During the beats step it reads "next step", and after scenes
     * are built it reads "export". onExportClick branches on whether sceneList is empty, not on
     * this text.
     */
    private TextView exportButton;

    private RelativeLayout fragmentContainer;
    /**
     * onBackPressed reads fragmentContainer's visibility to choose between closing a panel and
     * going back to the beats step.
     */
    private FrameLayout fragmentLayout;

    private PreviewFrameLayout previewLayout;
    /**
     * getContainer exposes containerLayout to the panels, and onMenuCrop passes its size to the
     * crop screen.
     */
    private FrameLayout containerLayout;

    private VirtualVideoView videoView;
    private ImageView playButton;
    private TextView positionText;
    private ExtSeekBar2 positionSeekBar;

    //scene List
    private RecyclerView sceneRecyclerView;
    private SceneListAdapter sceneAdapter;
    /**
     * Index into both sceneList and the adapter. It is kept equal to the adapter's checked item.
     */
    private int currentIndex;
    /**
     * Most menu actions and panels act on currentScene and return early while it is null.
     */
    private Scene currentScene;

    //fragment
    private BeatsFragment beatsFragment;
    /**
     * The panels below are created on first use and then reused. beatsFragment is instead rebuilt
     * each time the beats step opens.
     */
    private TransitionFragment transitionFragment;
    private VolumeFragment volumeFragment;
    private CanvasFragment canvasFragment;
    private AnimFragment animFragment;
    private MusicFragment musicFragment;

    /**
     * At most one scene menu is open at a time. showSceneMenu closes any earlier one, and each
     * menu button handler dismisses it and clears this field.
     */
    private PopupWindow popupMenu;

    /**
     * Opens the editor for a result and uses fade animations for the screen change.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BeatsActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Returns the screen x and y for the popup's top-left corner. The popup sits above the anchor
     * and is centred on it horizontally. If centring would push it past a screen edge, it is
     * pinned 20 px from that edge instead. Example: on a 1080 px screen, with an anchor at x 1000
     * that is 60 wide and a popup 300 wide, the right-hand room is 1080-1000-30=50, which is less
     * than 150, so x=1080-300-20=760.
     */
    private int[] calculatePopupPosition(View anchor, View contentView) {
        int[] result = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int screenWidth = CoreUtils.getMetrics().widthPixels;
        // Measuring with unspecified specs makes the not-yet-shown popup report its wrap_content
        // size.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        // 计算PopupWindow的横向位置，确保不越界
        if (location[0] + anchorWidth / 2 < popupWidth / 2) {
            // 左侧越界，调整popup位置为贴左屏幕边缘
            result[0] = 20;
        } else if (screenWidth - location[0] - anchorWidth / 2 < popupWidth / 2) {
            // 右侧越界，调整popup位置为贴右侧屏幕边缘
            result[0] = screenWidth - popupWidth - 20;
        } else {
            // 水平位置居中
            result[0] = location[0] + anchorWidth / 2 - popupWidth / 2;
        }

        // Puts the popup's bottom half an anchor height above the anchor's top. Example: anchor
        // top 1500, anchor height 80, popup height 200 gives y=1500-200-40=1260, so the popup's
        // bottom sits at 1460.
        result[1] = location[1] - popupHeight - anchorHeight / 2;
        return result;
    }

    /**
     * A stop point in ms that the playback listener acts on: once reached, it pauses playback and
     * resets this field to -1. A value of -1 turns the stop off.
     */
    private int pauseAtPosition = -1;
    /**
     * While this is true, playback progress does not change the selected scene. A panel preview
     * can then run past scene borders and keep the same scene highlighted.
     */
    private boolean playbackLocked = false;
    @Override
    public void onPlayStateChanged(boolean isNowPlaying) {
        playbackLocked = true;
        if (isNowPlaying) {
            pauseAtPosition = -1;
            seekTo(0, true);
        } else {
            int[] timeRange = getSceneTimeRange(currentIndex);
            pauseAtPosition = timeRange[1];
            seekTo(timeRange[0], true);
        }
        startPlayback();
    }


    /**
     * Pauses playback, hides the previous panel, then shows the target in the fragment container.
     * The call does nothing for a null target or for the panel already shown.
     */
    private void showFragment(BaseFragment fragment) {
        if (currentFragment == fragment || fragment == null) return;
        onVideoPause();
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .commitAllowingStateLoss();
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            // A fragment that is not yet added gets a remove transaction before being added.
            // commitAllowingStateLoss lets these transactions run even after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, fragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
        // The field is set before the container becomes visible, so later playback updates already
        // sync the new panel.
        currentFragment = fragment;
        fragmentContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Applies the crop screen's result to the first media of the current scene. cropRect is given
     * in 0..1 fractions and is scaled to pixels. Example: a crop of 0.1,0,0.9,1 on a 1920x1080
     * source becomes 192,0,1728,1080. A null cropRect clears the clip. The method always returns
     * true.
     */
    private boolean applyMediaEdit(RectF cropRect, RectF showRect, int mExtraRotate, float trimStart) {
        MediaObject mediaObject = currentScene.getAllMedia().get(0);


        if (cropRect != null) {
            RectF clipRect = new RectF(
                    cropRect.left * mediaObject.getWidth(),
                    cropRect.top * mediaObject.getHeight(),
                    cropRect.right * mediaObject.getWidth(),
                    cropRect.bottom * mediaObject.getHeight()
            );
            mediaObject.setClipRectF(clipRect);
        } else {
            mediaObject.setClipRectF(null);
        }
        // The show rect is applied only when the media is placed by a rect. Otherwise the media
        // keeps its current point-based placement.
        if (mediaObject.isShowByRectF()) {
            mediaObject.setShowRectF(showRect);
        }

        mediaObject.setShowAngle(mExtraRotate);
        // For video, the trim window moves to start at trimStart but keeps its length, so the
        // scene still fills the beat gap it was given.
        if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE)
            mediaObject.setTimeRange(trimStart, trimStart + mediaObject.getDurationNoneSpeed());
        return true;
    }


    /**
     * 执行导出
     *
     * @param videoConfig 导出视频最终参数
     * @param isWatermark 是否显示水印
     */
    private void startExport(VideoConfig videoConfig, boolean isWatermark) {
        // The export callback rebuilds the export timeline with addDataSource, which uses the same
        // scenes and trimmed music as the preview. On success it passes the output path to
        // ExportHandler.finishWithResult. On cancel it shows a toast and rebuilds the preview at
        // the current playhead.
        exportHandler.hideSettingsIfShown();
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo instance) {
                addDataSource(instance);
            }

            @Override
            public void onSuccess(String path) {
                ExportHandler.finishWithResult(BeatsActivity.this, path);
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                reloadAndSeek(getCurrentPosition());
            }
        }).startExport(isWatermark, videoConfig, false);
    }

    /**
     * Returns a pixel clip rect for a replacement media so that it keeps the framing of the media
     * it replaces. If the old clip is not empty, the result is the largest centred rect with the
     * old clip's aspect. Example: a new 1920x1080 media (aspect 1.78) with a square old clip takes
     * the width branch: newWidth=1080 and offsetX=420, which gives 420,0,1500,1080.
     */
    private RectF computeClipRect(int mediaWidth, int mediaHeight, RectF clipRectF, RectF showRectF) {
        float mediaAspect = 1.0f * mediaWidth / mediaHeight;
        RectF rectF = new RectF();
        if (clipRectF != null && !clipRectF.isEmpty()) {
            float clipAspect = clipRectF.width() / clipRectF.height();
            if (clipAspect > mediaAspect) {
                float newHeight = mediaWidth / clipAspect;
                float offsetY = (mediaHeight - newHeight) / 2.0f;
                rectF.set(0, offsetY, mediaWidth, offsetY + newHeight);
            } else {
                float newWidth = clipAspect * mediaHeight;
                float offsetX = (mediaWidth - newWidth) / 2.0f;
                rectF.set(offsetX, 0, offsetX + newWidth, mediaHeight);
            }
        } else {
            // With no old clip, the target aspect is the aspect of the screen area the media
            // fills, which is previewAspect times the show rect's width/height ratio. If that
            // target is not positive, the returned rect stays empty.
            float targetAspect = previewAspect;
            if (showRectF != null && !showRectF.isEmpty()) {
                targetAspect = previewAspect * (showRectF.width() / showRectF.height());
            }
            if (targetAspect > 0) {
                if (targetAspect > mediaAspect) {
                    // The formula reduces to (height − width/target)/2, half of the height to cut.
                    // Example: for 1080x1920 (aspect 0.5625) and target 1.0,
                    // v=(0.4375·1080)/(1.125)=420, which gives a 1080 square at 0,420,1080,1500.
                    float v = (targetAspect - mediaAspect) * mediaWidth / (2 * targetAspect * mediaAspect);
                    rectF.set(0, v, mediaWidth, mediaHeight - v);
                } else {
                    // The formula reduces to (width − height·target)/2. Example: for 1920x1080 and
                    // target 1.0, x=1080·0.7778/2=420, which gives 420,0,1500,1080.
                    float x = (mediaHeight * (mediaAspect - targetAspect)) / 2;
                    rectF.set(x, 0, mediaWidth - x, mediaHeight);
                }
            }
        }
        return rectF;
    }

    /**
     * Walks the cumulative scene lengths in ms to find the scene under a time. A time exactly on a
     * border belongs to the earlier scene. Example: with scenes of 2 s and 3 s, time 2000 gives 0
     * and time 2001 gives 1. Times past the end are clamped to the last scene, and times of 0 or
     * less give 0.
     */
    private int findSceneIndexAt(int time) {
        if (time <= 0) {
            return 0;
        }
        int index = 0;
        int count = sceneList.size();
        int accumulated = 0;
        for (; index < count; index++) {
            accumulated += Utils.s2ms(sceneList.get(index).getDuration());
            if (time <= accumulated) {
                break;
            }
        }
        return Math.min(index, count - 1);
    }

    /**
     * Returns the start and end in ms of the scene at the index, after clamping the index into the
     * list. The list must not be empty. Example: with scenes of 2 s, 3 s and 1 s, index 1 gives
     * 2000 to 5000.
     */
    private int[] getSceneTimeRange(int index) {
        int safeIndex = Math.max(0, Math.min(index, sceneList.size() - 1));
        int start = 0;
        for (int i = 0; i < safeIndex; i++) {
            start += Utils.s2ms(sceneList.get(i).getDuration());
        }
        int end = start + Utils.s2ms(sceneList.get(safeIndex).getDuration());
        return new int[]{start, end};
    }

    /**
     * Sets up the horizontal scene strip. The first tap on a scene selects it and seeks there, and
     * a tap on the already selected scene opens its menu. A drag reorder reaches onScenesChanged,
     * and applyBeatScenes then re-times the reordered media against the same beats.
     */
    private void initSceneList() {
        sceneRecyclerView = $(R.id.rvMedia);
        sceneRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        sceneAdapter = new SceneListAdapter(Glide.with(this));
        sceneAdapter.setListener(new SceneListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Scene mediaObject) {
                onVideoPause();
                if (currentIndex != position) {
                    //选择切换
                    int[] timeRange = getSceneTimeRange(position);
                    // The extra 5 ms puts the playhead inside the tapped scene. A time exactly on
                    // the border belongs to the previous scene in findSceneIndexAt.
                    seekTo(timeRange[0] + 5, true);
                    currentIndex = position;
                    currentScene = mediaObject;
                    sceneAdapter.setCheck(currentIndex);
                } else {
                    currentScene = mediaObject;
                    // The volume entry is offered only when the scene's media is a video.
                    boolean showVolume = currentScene.getAllMedia().get(0).getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                    showSceneMenu(v, showVolume);
                }
            }

            @Override
            public void onTransitionClick(int position, Scene mediaObject) {
                sceneAdapter.setCheck(position);
                currentIndex = position;
                currentScene = mediaObject;
                showTransitionFragment();
            }

            @Override
            public void onScenesChanged(ArrayList<Scene> reordered) {
                applyBeatScenes(reordered);
            }
        });
        sceneRecyclerView.setAdapter(sceneAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RecycItemTouchHelperCallback(sceneAdapter, false));
        itemTouchHelper.attachToRecyclerView(sceneRecyclerView);
    }

    @Override
    protected void onPermissionGranted() {
        init();
    }

    /**
     * The order matters. initView binds videoView and the other views that initVideo and later
     * code use, and initSceneList creates sceneAdapter before anything selects a scene. The first
     * panel shown is the local music picker.
     */
    private void init() {
        initView();
        initVideo();
        initSceneList();

        exportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.ll_root));
        transitionHelper = new TransitionHelper(this);
        animHelper = new AnimHelper(this);
        LocalFragment localFragment = LocalFragment.newInstance();

        localFragment.setListener(new LocalFragment.OnLocalListener() {
            @Override
            public void onLocalMusicSelected(AudioMusicInfo musicInfo) {
                // Both selection paths build a new SoundInfo, clear the picker from the container
                // and move on to the beats step. Only this path copies a trim start and end.
                sourceMusic = new SoundInfo();
                sourceMusic.setPath(musicInfo.getPath());
                sourceMusic.setTrimStart(musicInfo.getStart());
                sourceMusic.setTrimEnd(musicInfo.getEnd());
                fragmentLayout.removeAllViews();
                onClickMusic();
            }

            @Override
            public void onLocalPathSelected(String path) {
                sourceMusic = new SoundInfo();
                sourceMusic.setPath(path);
                fragmentLayout.removeAllViews();
                onClickMusic();
            }
        });

        changeFragment(R.id.fragment, localFragment);
    }

    /**
     * The preview timeline. initVideo replaces it, onDestroy releases it and sets it to null, and
     * loadVideo creates a new one if it is null.
     */
    private VirtualVideo virtualVideo = new VirtualVideo();

    private void initVideo() {
        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds. The time is converted to ms for the text and the
                // stop check, and the seek bar is set as a fraction of the total duration times
                // the bar's maximum.
                int time = Utils.s2ms(position);
                updatePlaybackPosition(time);
                positionSeekBar.setProgress((int) ((position / virtualVideo.getDuration()) * positionSeekBar.getMax()));
                // Reaching the stop point pauses playback, turns the stop off and clears the lock,
                // so the selected scene follows playback again.
                if (pauseAtPosition > 0 && time >= pauseAtPosition) {
                    onVideoPause();
                    pauseAtPosition = -1;
                    playbackLocked = false;
                }
            }

            @Override
            public void onPlayerCompletion() {
                onVideoPause();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                // The player's error code is shown in a toast next to a generic preview error
                // message.
                onToast("code:" + what + "  " + getString(R.string.preview_error));
                return true;
            }

            @Override
            public void onPlayerPrepared() {
            }
        });
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        exportButton = $(R.id.btnExport);
        // Stays hidden until onClickMusic shows it.
        exportButton.setVisibility(View.GONE);
        exportButton.setOnClickListener(v -> {
            onExportClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        fragmentContainer = $(R.id.rlFragment);
        fragmentLayout = $(R.id.fragment);

        previewLayout = $(R.id.preview);
        containerLayout = $(R.id.linear_container);
        videoView = $(R.id.vvp_video);

        playButton = $(R.id.btn_player);
        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) onVideoPause();
            else startPlayback();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        positionText = $(R.id.tvPosition);

        positionSeekBar = $(R.id.positionBar);
        positionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player, so the progress set during playback does not
                // feed back into the player. Example: max 1000, progress 250 and a 12 s video give
                // a seek to 3000 ms.
                if (fromUser) {
                    int totalDurationMs = Utils.s2ms(virtualVideo.getDuration());
                    int currentTimeMs = (int) ((progress * 1.0f / positionSeekBar.getMax()) * totalDurationMs);
                    seekTo(currentTimeMs, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses as soon as a drag starts.
                onVideoPause();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        ((RadioGroup) $(R.id.rgMenu)).setOnCheckedChangeListener((group, checkedId) -> onMenuCheckedChanged(group, checkedId));

        $(R.id.btnRandomTransition).setOnClickListener(v -> {
            // Asks for one transition per scene. The loading dialog stays up until
            // onTransitionListReady closes it.
            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            transitionHelper.requestTransitions(sceneList.size());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.btnRandomAnim).setOnClickListener(v -> {
            // The loading dialog stays up until onAnimListReady closes it.
            SysAlertDialog.showLoadingDialog(this, getString(R.string.loading));
            animHelper.randomAnims(sceneList.size(), 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showAnimFragment() {
        // Does nothing while no scene is selected. The panel is created once and reused.
        if (currentScene == null) return;
        if (animFragment == null) {
            animFragment = AnimFragment.newInstance();
        }
        showFragment(animFragment);
    }

    /**
     * Returns to the beats step. Clearing sceneList makes the next export-button click pick media
     * again instead of exporting.
     */
    private void restartMusicStep() {
        onVideoPause();
        sceneList.clear();
        onClickMusic();
    }

    private void showTransitionFragment() {
        if (transitionFragment == null) {
            transitionFragment = TransitionFragment.newInstance();
        }
        // refreshDuration runs before the panel is shown, so the panel picks up
        // getTransitionDuration for the newly selected scene.
        transitionFragment.refreshDuration();
        showFragment(transitionFragment);
    }

    private void onMenuCrop() {
        // Prepares two objects for the crop screen: a fresh object for the same file that fits the
        // preview, and a copy of the edited media with its extras removed.
        if (currentScene == null) return;
        MediaObject mediaObject = currentScene.getAllMedia().get(0);
        if (mediaObject == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }

        MediaObject previewObject = null;
        try {
            previewObject = new MediaObject(mediaObject.getMediaPath());
            final float srcAspect = 1.0f * previewObject.getWidth() / previewObject.getHeight();
            // The source is fitted inside the preview's aspect and centred. Example: for a 16:9
            // source (aspect 1.78) in a square preview, v=1/1.78/2≈0.281, so the show rect is
            // 0,0.219,1,0.781: full width with bands above and below.
            if (srcAspect > previewAspect) {
                final float v = previewAspect / srcAspect / 2;
                previewObject.setShowRectF(new RectF(0, 0.5f - v, 1, 0.5f + v));
            } else {
                final float v = srcAspect / previewAspect / 2;
                previewObject.setShowRectF(new RectF(0.5f - v, 0, 0.5f + v, 1));
            }
        } catch (InvalidArgumentException error) {
            onToast(error.getMessage());
            return;
        }

        // The copy loses its animations, effects and mask so that the crop screen shows the plain
        // frame. It is placed in a scene of its own so that the scene list stays untouched.
        MediaObject trimObject = mediaObject.copy();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(trimObject);
        trimObject.setAnimation_2(2, 0, 0);
        trimObject.setAnimation_2(1, 0, 0);
        trimObject.setEffectInfos(null);
        trimObject.setMaskObject(null);
        trimObject.setAnimationList_2(null);

        InterceptAndCropActivity.start(this, trimObject, Utils.s2ms(trimObject.getDurationNoneSpeed()), previewObject, previewAspect,
                containerLayout.getWidth(), containerLayout.getHeight(), REQUEST_CROP);
    }

    /**
     * Takes a time in ms. It does nothing while the timeline is empty (duration 0 or less).
     * Callers that are driven by the seek bar itself pass false, so the bar is not moved under the
     * user's finger.
     */
    private void seekTo(int currentTimeMs, boolean updatePositionBarFlag) {
        int totalDurationMs = Utils.s2ms(virtualVideo.getDuration());
        if (totalDurationMs <= 0) return;
        if (updatePositionBarFlag) {
            positionSeekBar.setProgress((int) ((currentTimeMs * 1.0f / totalDurationMs) * positionSeekBar.getMax()));
        }
        if (videoView != null)
            videoView.seekTo(Utils.ms2s(currentTimeMs));
        updatePlaybackPosition(currentTimeMs);
    }

    /**
     * Updates the time text. Unless the lock is set, it also selects the scene under the time,
     * scrolls the strip to it and refreshes the canvas or volume panel if one of them is open.
     */
    private void updatePlaybackPosition(int time) {
        String text = getTime(time) + "/" + getTime(Utils.s2ms(videoView.getDuration()));
        positionText.setText(text);
        if (!playbackLocked) {
            sceneAdapter.setCheck(findSceneIndexAt(time));
            currentIndex = sceneAdapter.getLastCheck();
            currentScene = sceneAdapter.getItem(currentIndex);
            sceneRecyclerView.scrollToPosition(currentIndex);
            if (currentFragment != null) {
                if (currentFragment == canvasFragment) {
                    canvasFragment.syncWithScene();
                } else if (currentFragment == volumeFragment) {
                    volumeFragment.refreshView();
                }
            }
        }
    }

    /**
     * Starts playback and swaps the play button icon to pause.
     */
    private void startPlayback() {
        videoView.start();
        playButton.setImageResource(R.drawable.btn_edit_pause);
    }

    @Override
    public FrameLayout getContainer() {
        return containerLayout;
    }

    @Override
    public void onVideoPause() {
        if (videoView == null) return;
        videoView.pause();
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    @Override
    public int getDuration() {
        return Utils.s2ms(videoView.getDuration());
    }

    /**
     * Returns 0 once the player has been released.
     */
    private int getCurrentPosition() {
        return videoView != null ? Utils.s2ms(videoView.getCurrentPosition()) : 0;
    }

    /**
     * Every edit result ends here. The timeline is rebuilt from sceneList and the playhead goes
     * back to where it was, so the preview shows the change without jumping to the start.
     */
    private void reloadAndSeek(int time) {
        onVideoPause();
        loadVideo();
        seekTo(time, true);
    }

    /**
     * The ordered scenes of the slideshow, shared with the panels through getSceneList.
     * applyBeatScenes clears and refills it, and replaceSceneMedia swaps single entries.
     */
    private final ArrayList<Scene> sceneList = new ArrayList<>();

    @Override
    public ArrayList<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public VirtualVideo getVirtualVideo() {
        return virtualVideo;
    }

    /**
     * Adds every scene in order and sums their lengths. It then trims a music copy to run from the
     * song's start for that total. Example: a start of 1500 ms and scenes of 2 s, 3 s and 1.5 s
     * give a trim of 1500 to 8000 ms. If building the music fails, the error is logged and the
     * video is built without music.
     */
    private void addDataSource(VirtualVideo vv) {
        float duration = 0;
        for (Scene scene : sceneList) {
            vv.addScene(scene);
            duration += scene.getDuration();
        }
        try {
            exportMusic = sourceMusic.copy();
            exportMusic.setTrimTime(sourceMusic.getStart(), sourceMusic.getStart() + Utils.s2ms(duration));
            exportMusic.setLineTime(0, 0);
            vv.addMusic(exportMusic.getMusic());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has two roles, chosen by whether scenes exist yet. In the beats step it applies the beat
     * edits and opens the picker for exactly as many items as there are beats. After scenes exist,
     * it exports, either through the host's custom export guide or directly with the handler's
     * settings.
     */
    private void onExportClick() {
        if (sceneList.size() <= 0) {
            beatsFragment.applyEdits();
            ArrayList<Float> mBeatList = sourceMusic.getBeatList();
            if (mBeatList.size() > 0) {
                mediaPickerLauncher.launch(new SelectMediaContract.IParam(0, mBeatList.size()));
            } else {
                onToast("节奏点数量为0");
            }
        } else {
            if (SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide()) {
                // The receiver is registered just before the custom guide takes over. It
                // unregisters itself on the first matching message, so each click leads to one
                // export.
                LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
                SdkEntryHandler.getInstance().onExportClick(this);
            } else {
                boolean isWatermark = SdkEntry.getSdkService().getExportConfig().isWatermark();
                VideoConfig videoConfig = exportHandler.getVideoConfig();
                startExport(videoConfig, isWatermark);
            }
        }
    }

    /**
     * Starts the export when the custom guide answers. The watermark flag defaults to true. If the
     * advanced flag is set, the export handler's settings are used. Otherwise a config is built
     * from the SDK export settings at the preview aspect, with a black background.
     */
    private final BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                boolean waterMark = intent.getBooleanExtra("msg_export_watermark", true);
                boolean advance = intent.getBooleanExtra("msg_export_config", false);
                LocalBroadcastManager.getInstance(BeatsActivity.this).unregisterReceiver(exportReceiver);

                VideoConfig videoConfig;
                if (advance) {
                    videoConfig = exportHandler.getVideoConfig();
                } else {
                    videoConfig = new VideoConfig();
                    ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                    videoConfig.setAspectRatio(exportConfig.getVideoMinSide(), previewAspect);
                    videoConfig.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
                    videoConfig.setVideoFrameRate(exportConfig.getVideoFrameRate());
                    videoConfig.setBackgroundColor(Color.BLACK);
                }
                startExport(videoConfig, waterMark);
            }
        }
    };


    @Override
    public SoundInfo getMusicSound() {
        return exportMusic;
    }

    @Override
    public SoundInfo getBeatsSound() {
        return sourceMusic;
    }


    /**
     * Registered in onCreate, before the activity starts, as the Activity Result API requires.
     * Picked paths go to onMediaSelected.
     */
    private ActivityResultLauncher<SelectMediaContract.IParam> mediaPickerLauncher;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Without an initialised AlvaZa, the activity closes before any layout or player is
        // created.
        super.onCreate(savedInstanceState);
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_beats);
        AppConfiguration.init(this);

        mediaPickerLauncher = registerForActivityResult(new SelectMediaContract(), this::onMediaSelected);

        // The rest of setup runs in onPermissionGranted, which calls init, so views are not bound
        // before then.
        checkPermission();
    }

    /**
     * 获取相册 选择的资源文件
     *
     * @param medias medias
     */
    private void onMediaSelected(List<String> medias) {
        // Builds one scene per path and skips paths that cannot be read. Each media has its
        // default image animation cleared. If scenes are built, the first scene is selected and
        // shown. An empty pick, a cancelled pick or no usable beats shows a toast instead.
        if (medias != null && medias.size() > 0) {
            ArrayList<Scene> mediaObjects = new ArrayList<>();
            for (String path : medias) {
                Scene scene = VirtualVideo.createScene();
                try {
                    MediaObject mediaObject = new MediaObject(path);
                    mediaObject.setClearImageDefaultAnimation(true);
                    scene.addMedia(mediaObject);
                    mediaObjects.add(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (applyBeatScenes(mediaObjects)) {
                seekTo(0, true);
                currentScene = sceneList.get(0);
                currentIndex = 0;
                sceneAdapter.setCheck(currentIndex);
                return;
            }
        }
        onToast(getString(R.string.unknown_mistake));
    }

    /**
     * Uses as many media as the smaller of the beat count and the media count, so extra media are
     * dropped. Each scene lasts the gap to the previous beat, with beat times taken relative to
     * the song's start. Example: a start of 1000 ms and beats at 1.5, 2.5 and 4.0 s give relative
     * times of 0.5, 1.5 and 3.0, so the scenes last 0.5, 1.0 and 1.5 s. The method returns false
     * without touching sceneList when that count is 0.
     */
    private boolean applyBeatScenes(ArrayList<Scene> mediaObjects) {
        ArrayList<Float> mBeatList = sourceMusic.getBeatList();
        int itemSize = Math.min(mBeatList.size(), mediaObjects.size());
        if (itemSize > 0) {
            float beatsTime;
            float lastBeatTime = 0;

            sceneList.clear();
            for (int i = 0; i < itemSize; i++) {
                // The start is in ms and the beat times are in seconds, so the start is converted
                // before the subtraction.
                beatsTime = mBeatList.get(i) - Utils.ms2s(sourceMusic.getStart());
                final Scene scene = mediaObjects.get(i);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                // Images get an intrinsic length, and videos are trimmed from 0 so that they play
                // their first beat-gap seconds.
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE)
                    mediaObject.setIntrinsicDuration(Math.abs(beatsTime - lastBeatTime));
                else
                    mediaObject.setTimeRange(0, Math.abs(beatsTime - lastBeatTime));
                sceneList.add(scene);
                if (previewAspect < 0) {
                    previewAspect = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
                }
                lastBeatTime = beatsTime;
            }
            // The reload runs only after the list is complete. The label changes to export, and
            // the next click of the export button exports.
            reloadAndSeek(getCurrentPosition());
            exportButton.setText(getString(R.string.export));
            hideFragment();
            sceneAdapter.addAll(sceneList);
            return true;
        }
        return false;
    }

    private void showSceneMenu(View anchor, boolean showVolume) {
        // Any open menu is closed first. A null anchor only closes it.
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        if (anchor == null) return;

        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_beats_menu, null);
        popupMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.findViewById(R.id.btn_anim).setOnClickListener(v -> onMenuAnimClick(v));
        contentView.findViewById(R.id.btn_replace).setOnClickListener(v -> onMenuReplaceClick(v));
        contentView.findViewById(R.id.btn_crop).setOnClickListener(v -> onMenuCropClick(v));
        if (showVolume) {
            contentView.findViewById(R.id.btn_volume).setOnClickListener(v -> onMenuVolumeClick(v));
        } else {
            // The volume entry stays visible but disabled for images.
            contentView.findViewById(R.id.btn_volume).setEnabled(false);
        }
        popupMenu.setAnimationStyle(R.style.vemultitrack_popup);
        popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and focus let a tap outside the menu close it.
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);

        int[] loc = calculatePopupPosition(anchor, contentView);
        popupMenu.showAtLocation(anchor, Gravity.TOP | Gravity.START, loc[0], loc[1]);
    }

    private void pickReplacementMedia() {
        // Passes the current scene's length in ms to the picker. The choice comes back to
        // onReplaceResult.
        if (currentScene == null) return;
        SelectMediaActivity.openPicker(this, 0, false,
                Utils.s2ms(currentScene.getDuration()), REQUEST_ALBUM);
    }

    /**
     * Moves the old media's edits onto its replacement, so the scene keeps its look, audio
     * settings, speed, mask, blend, animations, timing and framing.
     */
    private void copyMediaSettings(MediaObject dst, MediaObject src) {
        if (dst == null || src == null) return;
        boolean isImage = dst.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        dst.setClearImageDefaultAnimation(src.isClearImageDefaultAnimation());
        dst.setEffectInfos(src.getEffectInfos());
        ArrayList<EffectInfo> infos = dst.getEffectInfos();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                EffectInfo info = infos.get(i);
                EffectsTag tag = (EffectsTag) info.getTag();
                // Effects tagged with this effect type are registered again from their local path.
                // They get the new filter id, or are removed if registration returns 0. The i--
                // keeps the loop on the element that moves into the removed slot.
                if (tag != null && "定格".equals(tag.getEffectType())) {
                    int id = TemplateUtils.registeredEffect(tag.getLocalPath());
                    if (id != 0) {
                        info.setFilterId(id);
                    } else {
                        infos.remove(i);
                        i--;
                    }
                }
            }
            dst.setEffectInfos(infos);
        }
        dst.setAlpha(src.getAlpha());
        dst.setShowAngle(src.getShowAngle());
        dst.setFlipType(src.getFlipType());
        dst.setMusicNsLevel(src.getMusicNsLevel());
        dst.setMixFactor(src.getMixFactor());
        dst.setMusicFilterType(src.getMusicFilterType(), src.getPitch());
        dst.setAudioFadeIn(src.getAudioFadeIn());
        dst.setAudioFadeOut(src.getAudioFadeOut());
        dst.setSpeed(src.getSpeed(), src.getSpeedHoldPitch());
        dst.setSpeed(src.getSpeedCurvePoints());
        dst.setMaskObject(src.getMaskObject());
        dst.setBlendParameters(src.getBlendParameters());
        dst.setChromaKey(src.getChromaKey());
        dst.setBlendEnabled(src.isBlendEnabled());
        List<AnimationGroup> groups = src.getAnimGroupList();
        // Only the first animation group's list is carried over.
        if (groups != null && groups.size() > 0) {
            dst.setAnimationList_2(groups.get(0).getAnimationObjectList());
        }

        try {
            dst.changeFilterList(src.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The new media takes the old media's length before speed, so the scene keeps its beat
        // slot. Images also get that length as their intrinsic duration.
        dst.setTimeRange(0, src.getDurationNoneSpeed());
        if (isImage) dst.setIntrinsicDuration(src.getDurationNoneSpeed());
        // The clip is recomputed for the new media's own pixel size, not copied.
        dst.setClipRectF(computeClipRect(dst.getWidth(), dst.getHeight(), src.getClipRectF(), src.getShowRectF()));
        if (src.isShowByRectF()) {
            dst.setShowRectF(new RectF(src.getShowRectF()));
        } else {
            dst.setShowPointFs(src.getLt(), src.getRt(), src.getLb(), src.getRb());
        }
        // A new VideoOb tag is built for the new trim range and takes the old tag's settings. A
        // group animation goes into slot 1 first. Without one, the in animation goes into slot 1
        // and the out animation into slot 2.
        VideoOb sourceVideoOb = (VideoOb) src.getTag();
        if (sourceVideoOb != null) {
            VideoOb videoOb = new VideoOb(dst.getTrimStart(), dst.getTrimEnd(), dst.getTrimStart(), dst.getTrimEnd(),
                    dst.getTrimStart(), dst.getTrimEnd(), 0, null, 1);
            dst.setTag(videoOb);
            videoOb.setMediaParamImp(sourceVideoOb.getMediaParamImp());
            videoOb.setInAnimInfo(sourceVideoOb.getInAnimInfo());
            videoOb.setOutAnimInfo(sourceVideoOb.getOutAnimInfo());
            videoOb.setGroupAnimInfo(sourceVideoOb.getGroupAnimInfo());
            videoOb.setSegment(sourceVideoOb.getSegment());
            videoOb.setFaceAdjust(sourceVideoOb.getBigEyes(), sourceVideoOb.getFaceLift());
            videoOb.setBeautyFaceInfo(sourceVideoOb.getBeautyFaceInfo());
            AnimInfo animInfo = videoOb.getGroupAnimInfo();
            if (animInfo != null) {
                dst.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
            } else {
                animInfo = videoOb.getInAnimInfo();
                if (animInfo != null) dst.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
                animInfo = videoOb.getOutAnimInfo();
                if (animInfo != null) dst.setAnimation_2(2, animInfo.getAnimId(), animInfo.getAnimDuration());
            }
            VideoObjectPack pack = sourceVideoOb.getVideoObjectPack();
            // A reversed source gets a new reverse pack of the same type for the new trim range.
            if (pack != null && pack.isReverse){
                VideoObjectPack videoObjectPack = new VideoObjectPack(null, true, dst.getTrimStart(), dst.getTrimEnd());
                videoObjectPack.setType(pack.type);
                videoOb.setVideoObjectPack(videoObjectPack);
            }
        }
    }

    /**
     * Replaces the scene with a new one instead of editing it in place. It copies the background
     * parameters, or uses defaults of blur -1, no path and colour 0. The transition is copied too.
     */
    private void replaceSceneMedia(MediaObject mediaObject) {
        List<MediaObject> medias = currentScene.getAllMedia();
        if (medias == null || medias.size() <= 0) return;

        MediaObject originMedia = medias.get(0);
        copyMediaSettings(mediaObject, originMedia);

        Scene originScene = sceneList.get(currentIndex);
        ExtSceneParam originExtSceneParam = (ExtSceneParam) originScene.getTag();
        Scene newScene = VirtualVideo.createScene();
        ExtSceneParam extSceneParam = new ExtSceneParam();
        if (originExtSceneParam != null) {
            extSceneParam.setBgBlur(originExtSceneParam.getBgBlur());
            extSceneParam.setBgPath(originExtSceneParam.getBgPath());
            extSceneParam.setColor(originExtSceneParam.getColor());
        } else {
            extSceneParam.setBgBlur(-1);
            extSceneParam.setBgPath(null);
            extSceneParam.setColor(0);
        }
        newScene.setTag(extSceneParam);

        // When the old background was built from the old media itself, it is rebuilt as a blur of
        // the new media sized to the player's word layout. Otherwise the background image is kept,
        // or the background colour if there is no path.
        if (originScene.getBackground() != null && originScene.getBackground().getMediaPath().equals(originMedia.getMediaPath())) {
            MediaObject mediaObject1 = null;
            try {
                mediaObject1 = new MediaObject(mediaObject.getMediaPath());
                Utils.setBlurBackground(mediaObject, mediaObject1,
                        extSceneParam.getBgBlur(), videoView.getWordLayout().getWidth(), videoView.getWordLayout().getHeight());
                newScene.setBackground(mediaObject1);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            if (TextUtils.isEmpty(extSceneParam.getBgPath())) {
                newScene.setBackground(originScene.getBackgroundColor());
            } else {
                newScene.setBackground(originScene.getBackground());
            }
        }
        newScene.setTransition(originScene.getTransition());
        newScene.addMedia(mediaObject.copy());
        // sceneList, currentScene and the adapter are all pointed at the new scene, so later edits
        // reach the same object.
        sceneList.set(currentIndex, newScene);
        currentScene = newScene;
        sceneAdapter.replaceScene(currentIndex, newScene);
    }

    private void showMusicFragment() {
        // Does nothing while no scene is selected. updateMusicInfo runs before the panel is shown,
        // so the panel shows the current music.
        if (currentScene == null) return;
        if (musicFragment == null) {
            musicFragment = MusicFragment.newInstance();
        }
        musicFragment.updateMusicInfo();
        showFragment(musicFragment);
    }


    private void onClickMusic() {
        // Builds a new beats panel each time, so the beats step always starts fresh. It also shows
        // the export button as "next step".
        if (sourceMusic == null) onBackPressed();

        beatsFragment = BeatsFragment.newInstance();
        showFragment(beatsFragment);
        beatsFragment.reload();

        exportButton.setVisibility(View.VISIBLE);
        exportButton.setText(getString(R.string.next_step));
    }

    private void showCanvasFragment() {
        if (canvasFragment == null) {
            canvasFragment = CanvasFragment.newInstance();
        }
        showFragment(canvasFragment);
    }


    @Override
    public float getPreviewAsp() {
        return previewAspect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ALBUM) {
            onReplaceResult(resultCode, data);
        } else if (requestCode == REQUEST_TRIM) {
            onTrimResult(resultCode, data);
        } else if (requestCode == REQUEST_CROP) {
            onCropResult(resultCode, data);
        }

    }

    private void onCropResult(int resultCode, @Nullable Intent data) {
        // Reads the trim start, show rect, crop rect and angle from the crop screen, applies them
        // to the current scene's media in place, then refreshes the adapter and rebuilds the
        // preview.
        if (resultCode == RESULT_OK && data != null) {
            float trimStart = data.getFloatExtra("trim_start", -1f);
            RectF showRect = data.getParcelableExtra("show");
            RectF cropRect = data.getParcelableExtra("crop");
            int mExtraRotate = data.getIntExtra("angle", 0);

            if (currentScene == null) return;
            boolean applied = applyMediaEdit(cropRect, showRect, mExtraRotate, trimStart);
            if (!applied) return;

            sceneAdapter.replaceScene(currentIndex, currentScene);
            reloadAndSeek(getCurrentPosition());
            videoView.refresh();
        }
    }

    private void onReplaceResult(int resultCode, @Nullable Intent data) {
        // Only the first returned path is used. A path that cannot be read is logged and ignored.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("album_result");
            if (result != null && result.size() > 0) {
                MediaObject mediaObject = null;
                try {
                    mediaObject = new MediaObject(result.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    return;
                }
                if (currentScene == null) return;
                replaceSceneMedia(mediaObject);

                reloadAndSeek(getCurrentPosition());
                videoView.refresh();
            }
        }
    }

    private void onTrimResult(int resultCode, @Nullable Intent data) {
        // Copies only the trim range of the returned scene's first media onto the current media,
        // then rebuilds the preview and refreshes the adapter.
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene == null) return;
            if (currentScene == null) return;
            MediaObject mediaObject = scene.getAllMedia().get(0);
            MediaObject currentMediaObject = currentScene.getAllMedia().get(0);
            currentMediaObject.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());

            reloadAndSeek(getCurrentPosition());
            videoView.refresh();
            sceneAdapter.replaceScene(currentIndex, currentScene);
        }
    }

    @SensorsDataInstrumented
    private void onMenuCropClick(View v) {
        onMenuCrop();
        popupMenu.dismiss();
        popupMenu = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMenuReplaceClick(View v) {
        pickReplacementMedia();
        popupMenu.dismiss();
        popupMenu = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClickVolume() {
        // Does nothing while no scene is selected. The volume panel is created once and reused.
        if (currentScene == null) return;
        if (volumeFragment == null) {
            volumeFragment = VolumeFragment.newInstance();
        }
        showFragment(volumeFragment);
    }

    @SensorsDataInstrumented
    private void onMenuVolumeClick(View v) {
        onClickVolume();
        popupMenu.dismiss();
        popupMenu = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMenuAnimClick(View v) {
        showAnimFragment();
        popupMenu.dismiss();
        popupMenu = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        onVideoPause();
        if (exportHandler != null && exportHandler.hideSettingsIfShown() != 0)
            return;

        if (sceneList.size() > 0) {
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                if (currentFragment != null) {
                    if (currentFragment == canvasFragment) {
                        restartMusicStep();
                    } else {
                        currentFragment.onBackPressed();
                    }
                } else {
                    onSure();
                }
            } else {
                restartMusicStep();
            }

            return;
        }

        if (sourceMusic != null) {
            showExitDialog();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
    }


    @Override
    public float getTransitionDuration() {
        float elementTime = 1;
        if (currentScene != null) {
            elementTime = currentScene.getDuration() / 2;
        }
        if (currentIndex >= 0 && currentIndex < sceneList.size() - 1) {
            elementTime = Math.min(sceneList.get(currentIndex + 1).getDuration() / 2, elementTime);
        }
        return elementTime;
    }


    @Override
    public Scene getScene() {
        if (currentScene == null) {
            //默认选择第一个
            currentScene = sceneList.get(0);
            currentIndex = 0;
            sceneAdapter.setCheck(currentIndex);
        }
        return currentScene;
    }

    @Override
    public void onTransitionListReady(ArrayList<Transition> transitions) {
        int size = Math.min(transitions.size(), sceneList.size());
        for (int i = 0; i < size; i++) {
            Transition transition = transitions.get(i);
            Scene scene = sceneList.get(i);
            float elementTime = scene.getDuration() / 3;
            if (i < size - 1) {
                elementTime = Math.min(sceneList.get(i + 1).getDuration() / 3, elementTime);
            }

            transition.setDuration(elementTime);
            scene.setTransition(transition);
            getVirtualVideo().updateScene(scene);
        }
        SysAlertDialog.cancelLoadingDialog();
        sceneAdapter.addAll(sceneList);
        seekTo(0, true);
        startPlayback();
    }

    @Override
    public void onAnimListReady(ArrayList<AnimInfo> animInfos) {
        int size = Math.min(sceneList.size(), animInfos.size());
        for (int i = 0; i < size; i++) {
            Scene scene = sceneList.get(i);
            MediaObject mediaObject = scene.getAllMedia().get(0);
            AnimInfo animInfo = animInfos.get(i);
            if (animInfo.getAnimId() != -1 || TemplateUtils.registeredAnim(animInfo)) {
                mediaObject.setAnimation_2(1, animInfo.getAnimId(), animInfo.getAnimDuration());
                mediaObject.refresh();
            }
        }

        SysAlertDialog.cancelLoadingDialog();
        sceneAdapter.addAll(sceneList);
        seekTo(0, true);
        startPlayback();
    }

    public void loadVideo() {
        // Resets both the player and the timeline, then applies the preview aspect to the layout,
        // the timeline and the view before adding the data. A build failure is logged and leaves
        // the preview empty.
        if (virtualVideo == null) virtualVideo = new VirtualVideo();
        if (videoView == null) return;
        videoView.reset();
        virtualVideo.reset();

        videoView.setBackgroundColor(Color.BLACK);
        previewLayout.setAspectRatio(previewAspect);
        virtualVideo.setPreviewAspectRatio(previewAspect);
        videoView.setPreviewAspectRatio(previewAspect);

        addDataSource(virtualVideo);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onMenuCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbScene) {
            hideFragment();
        } else if (checkedId == R.id.rbBackground) {
            showCanvasFragment();
        } else if (checkedId == R.id.rbMusic) {
            showMusicFragment();
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    private void hideFragment() {
        // Hides the panel and collapses the container. currentFragment becomes null, so playback
        // updates stop syncing any panel.
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .commitAllowingStateLoss();
        }
        currentFragment = null;
        fragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSure() {
        reloadAndSeek(getCurrentPosition());
        pauseAtPosition = -1;
        playbackLocked = false;
        sceneAdapter.addAll(sceneList);
        hideFragment();
    }

    private void showExitDialog() {
        String configMessage = getString(R.string.reload_exit_tips);
        String configSure = getString(R.string.cancel_all_changed);
        String configCancel = getString(R.string.cancel);
        int configButtonColor = R.color.sub_menu_bgcolor;

        // The first listener only closes the dialog. The second, given with the sure label, goes
        // to onExitConfirmed.
        SysAlertDialog.showAlertDialog(this,
                configMessage,
                configSure, configCancel, configButtonColor,
                (dialog1, which) -> {
                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }, getString(R.string.sure), configButtonColor, (dialog1, which) -> onExitConfirmed(dialog1, which), false, null)
                .show();
    }

    @SensorsDataInstrumented
    private void onExitConfirmed(DialogInterface dialog1, int which) {
        dialog1.dismiss();
        finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
    }
}
