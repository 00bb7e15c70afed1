/*
 * Edits and previews a music video built around one piece of music passed in the launching intent.
 * initData copies bundled assets, takes the video length from the music, and calls
 * replaceSceneWithMedia to build one scene with a background image. Every rebuild runs
 * addDataSource, which adds that scene, the edit data, a mask effect video and a per-frame
 * progress-text drawing; export fills its own video through the same method. Seven menu buttons
 * open lazily created fragments in one shared container, tracked by currentFragment and
 * currentMenuType. onCreate's order matters: views, then video objects, then the edit data
 * handler, then initData, which already builds the preview.
 */
package com.pelvovik.demo.musicvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.musicvideo.fragemnt.edit.BackgroundFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.FrameFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.LyricsAnimationFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.LyricsEditFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.ProgressFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.ThemeFragment;
import com.pelvovik.demo.musicvideo.fragemnt.edit.TitleAnimationFragment;
import com.pelvovik.demo.musicvideo.handler.CustomHandler;
import com.pelvovik.demo.musicvideo.mode.ThemeInfo;
import com.pelvovik.demo.musicvideo.utils.FileUtils;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.ReboundHScrollView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CanvasObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 编辑音乐视频页面
 */
public class EditMusicVideoActivity extends BaseActivity implements VideoHandlerListener {
    /**
     * Created in initEditDataHandler. It supplies the aspect ratio, the music track and the
     * collage list, and it is passed to DataManager.loadPreview on every rebuild.
     */
    private EditDataHandler editDataHandler;
    /**
     * The music read from the "music_result" extra. The activity finishes at once when it is
     * missing.
     */
    private SoundInfo soundInfo;
    /**
     * Mask effect video path added on every rebuild. Picking a theme resets it to
     * defaultEffectPath before the scene is rebuilt.
     */
    private String effectPath;
    /**
     * Menu fragment shown now, or null when the menu is closed. Activity results are forwarded to
     * it.
     */
    private BaseFragment currentFragment;
    /**
     * Its visibility is how the code tells whether a menu is open: see isMenuHidden and hideMenu.
     */
    private LinearLayout menuFragmentContainer;
    /**
     * The fragment fields below are created on first use and reused after that.
     */
    private ThemeFragment themeFragment;
    private LyricsAnimationFragment lyricsAnimationFragment;
    private BackgroundFragment backgroundFragment;
    private LyricsEditFragment lyricsEditFragment;
    private TitleAnimationFragment titleAnimationFragment;
    private ProgressFragment progressFragment;

    private FrameFragment frameFragment;
    /**
     * Draws the progress text on each preview frame. It gets the video length and the display
     * flags from the progress menu.
     */
    private CustomHandler customHandler;
    private String defaultEffectPath;
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView exportButton;
    private TextView surroundButton;
    private TextView musicButton;
    private ReboundHScrollView menuScrollView;
    private RelativeLayout videoLayout;
    private VirtualVideoView videoView;
    private VirtualVideo virtualVideo;
    private PreviewFrameLayout previewLayout;
    private EditDragView stickerDragView;
    private FrameLayout containerLayout;
    private EditDragMediaView pipDragView;
    private EditDragMediaView mediaDragView;
    private DragBorderLineView borderLineView;
    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ExtSeekBar2 seekBar;
    /**
     * Fallback aspect ratio used by preview and export when the edit data handler reports 0.
     */
    private float previewAspectRatio = 0;
    /**
     * After initData it holds exactly one scene. replaceSceneWithMedia clears it and refills it.
     */
    private List<Scene> sceneList = new ArrayList<>();
    /**
     * Video length in milliseconds. It starts at 10000 and is replaced by the music length when
     * that is positive. It bounds seeking, the progress display and every timeline range.
     */
    private int duration = 10000;
    private UIConfiguration uiConfig = null;
    //当前菜单类型，0：无，1：主题，2：歌词动画，3：背景，4：歌词编辑，5：标题动画，6：进度条，7：边框
    private int currentMenuType = 0;


    private FragmentManager fragmentManager = null;


    /**
     * Casts its arguments: context must be an Activity and soundInfo a SoundInfo, or a
     * ClassCastException is thrown. onCreate reads the music back with getParcelableExtra.
     */
    public static void launch(Context context, Object soundInfo) {
        Intent intent = new Intent(context, EditMusicVideoActivity.class);
        intent.putExtra("music_result", (SoundInfo) soundInfo);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName = "EditMusicVideoActivity";
        setContentView(R.layout.activity_edit_music_video);
        soundInfo = getIntent().getParcelableExtra("music_result");
        // Without music there is nothing to build, so the activity returns before any view or
        // video setup.
        if (soundInfo == null) {
            finish();
            return;
        }
        uiConfig = SdkEntry.getSdkService().getUIConfig();
        customHandler = new CustomHandler(this);
        // initData ends in loadVideo, which needs videoView, virtualVideo and editDataHandler, so
        // these three init calls must come first.
        initView();
        initVideo();
        initEditDataHandler();
        initData();
        // Set after initData so the handler gets the music-derived length rather than the 10000
        // default.
        customHandler.setDuration(duration);
    }


    /**
     * 播放，暂停处理
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onPlayClick(View v) {

        // Toggles playback. The button icon is set to the action the next tap will perform.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.btn_edit_play);
        } else {
            playButton.setImageResource(R.drawable.btn_edit_pause);
            videoView.start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returning false leaves the touch unconsumed, so other handlers still receive it.
     */
    private static boolean onPreviewTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * 进度处理
     *
     * @param time 毫秒
     */
    private void onProgress(int time) {
        // The clamp only affects the time label: with duration 10000, a reported 12000 shows as
        // 10000. The bar position is computed from the raw time, e.g. time 5000 with a max of 1000
        // gives 500.
        int clampedTime = time;
        if (clampedTime < 0) {
            clampedTime = 0;
        } else if (clampedTime >= duration) {
            clampedTime = duration;
        }
        // This local shadows the field, which is why the next lines use this.duration.
        String duration = getTime(clampedTime);
        currentTimeText.setText(duration);
        int progress = (int) (time * 1.0f / this.duration * seekBar.getMax());
        seekBar.setProgress(progress);
    }



    @Override
    public void onVideoPause() {
        videoView.pause();
    }


    /**
     * Removes the fragment rather than hiding it, so showFragment adds it again next time.
     * commitAllowingStateLoss lets this also run from an animation callback after state is saved.
     */
    public void hideFragment() {
        if (currentFragment != null) {
            fragmentManager.beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
        currentMenuType = 0;
        currentFragment = null;
        menuFragmentContainer.setVisibility(View.GONE);
    }


    @Override
    public EditDataHandler getEditDataHandler() {
        return editDataHandler;
    }

    /**
     * Clamps to the range 0..duration, e.g. -300 becomes 0 and 15000 becomes 10000 when duration
     * is 10000. The result is then converted with Utils.ms2s for the view.
     */
    private void seekTo(int time) {
        if (time < 0) {
            time = 0;
        } else if (time >= duration) {
            time = duration;
        }

        // videoView is null after onDestroy, so late seeks are skipped.
        if (null != videoView)
            videoView.seekTo(Utils.ms2s(time));
    }


    @Override
    public void onRefresh(boolean bfilter) {
        loadVideo(bfilter);
    }

    @Override
    public void onSeekTo(int time, boolean check) {
        seekTo(time);
    }

    /**
     * 刷新画面
     */
    public void loadVideo(boolean end) {

        // Two paths. true refreshes only the music: it pauses, passes 2 to DataManager.loadPreview
        // and updates the music on the running view without a rebuild. false resets both the view
        // and the video, sets the aspect ratio, re-adds all data and builds again.
        if (null == virtualVideo) {
            virtualVideo = new VirtualVideo();
        }
        if (end) {//bgm改变
            onVideoPause();
            DataManager.loadPreview(virtualVideo, editDataHandler, 2, false);
            virtualVideo.updateMusic(videoView);
        } else {
            videoView.reset();
            virtualVideo.reset();
            videoView.setBackgroundColor(Color.BLACK);

            updatePreviewAspectRatio();

            addDataSource(virtualVideo, false);

            try {
                // If build throws InvalidStateException, the trace is printed and the preview
                // stays reset.
                virtualVideo.build(videoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shared by preview and export, so anything added here appears in both. Order: scenes first,
     * then the editor data, the music extraction, the full-length mask effect, and finally the
     * per-frame drawing.
     */
    private void addDataSource(VirtualVideo editor, boolean check) {
        for (Scene sceneElement : sceneList) {

            editor.addScene(sceneElement);
        }


        DataManager.loadPreview(editor, editDataHandler, 0, check);

        //配乐
        AnalyzerManager.getInstance().extraMedia(sceneList, check);

        //MV的特效
        BlendEffectObject object = new BlendEffectObject(effectPath, BlendEffectObject.EffectObjectType.MASK);
        // The effect spans the whole video, from 0 to duration.
        object.setTimelineRange(0, Utils.ms2s(duration));
        editor.addMVEffect(object);


        // Runs for the whole video. On every frame it hands the canvas and the current time to
        // customHandler, which draws the progress text.
        CustomDrawObject customDrawObject = new CustomDrawObject(Utils.ms2s(duration)) {
            @Override
            public void draw(CanvasObject canvasObject, float currentTime) {
                customHandler.drawProgressText(canvasObject, currentTime);
            }

            @Override
            public CustomDrawObject copy() {
                return null;
            }
        };
        editor.addCustomDraw(customDrawObject);

    }

    @Override
    public void setAsp(float ratio) {
    }

    @Override
    public void setSeekEnabled(boolean bfilter) {
        // Menu type 6 is the progress menu. With it open, the video is reset before the menu
        // slides away.
        if (currentMenuType == 6) {
            virtualVideo.reset();
        }
        hideMenu();
    }

    /***隐藏菜单的动画效果*/
    private void hideMenu() {
        // Returns when the menu is already closed, so the slide-out never plays twice.
        if (menuFragmentContainer.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        menuFragmentContainer.startAnimation(animation);
        // The fragment is removed only when the slide-out ends, so the panel stays visible while
        // it animates.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void initEditDataHandler() {
        // The listener connects the handler to this activity's views and video. getProgress
        // returns the playback position in milliseconds, and setAsp pauses playback instead of
        // setting a ratio. Its getSceneList returns null, and most other callbacks do nothing.
        editDataHandler = new EditDataHandler(this, null, null);
        editDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public boolean isMenuHidden() {
                return menuFragmentContainer.getVisibility() == View.GONE;
            }

            @Override
            public FrameLayout getContainer() {
                return containerLayout;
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
            public int getProgress() {
                return EditMusicVideoActivity.this.getCurrentPosition();
            }

            @Override
            public void setAsp(float ratio) {
                EditMusicVideoActivity.this.onVideoPause();
            }

            @Override
            public void onTimeChanged(int index) {

            }

            @Override
            public void refreshDataGroup() {

            }

            @Override
            public void onItemChanged(TimeDataInfo info, int index) {

            }

            @Override
            public List<Scene> getSceneList() {
                return null;
            }

            @Override
            public void onThumbnailChanged() {

            }

            @Override
            public void onChange(boolean check) {

            }

            @Override
            public void onRefresh(boolean check) {

            }

            @Override
            public void onSeekTo(int time, boolean check) {

            }

            @Override
            public void onUndoReduction(int index, boolean check) {

            }

            @Override
            public void setSceneList(ArrayList<Scene> list) {

            }
        });
    }

    private void initListeners() {
        // The click listeners below route to private handlers, each of which also records the
        // click for analytics.
        playButton.setOnClickListener(v -> onPlayClick(v));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, so the setProgress calls in onProgress never feed
                // back into seekTo. Example: progress 250 of a max of 1000 with duration 10000
                // seeks to 2500 ms.
                if (fromUser)
                    seekTo((int) (progress * 1.0f / EditMusicVideoActivity.this.seekBar.getMax() * duration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing at the start of a drag stops the position callbacks from moving the
                // thumb while the user drags it.
                videoView.pause();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        backButton.setOnClickListener(v -> onBackClick(v));
        exportButton.setOnClickListener(v -> onExportClick(v));
        surroundButton.setOnClickListener(v -> onSurroundClick(v));
        musicButton.setOnClickListener(v -> onMusicClick(v));
    }


    /**
     * 返回按钮
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 菜单按钮
     *
     * @param v
     */
    public void onClickMenu(View v) {
        // Maps each of the seven menu button ids to its show method. Any other id does nothing.
        int id = v.getId();
        if (id == R.id.em_theme_and_map) {
            showThemeFragment();
        } else if (id == R.id.em_lyrics_animation) {
            showLyricsAnimationFragment();

        } else if (id == R.id.rb_ediem_select_backgroundt) {
            showBackgroundFragment();

        } else if (id == R.id.em_add_lyrics) {
            showLyricsEditFragment();

        } else if (id == R.id.em_title_animation) {
            showTitleAnimationFragment();

        } else if (id == R.id.em_progress_bar) {
            showProgressFragment();

        } else if (id == R.id.em_colorful_border) {
            showFrameFragment();

        }
    }

    /**
     * 更新预览控件长宽比
     */
    private void updatePreviewAspectRatio() {
        // A ratio of 0 from the handler means none is set, so the fallback field is used.
        float aspectRatio = editDataHandler.getAspectRatio();
        //更新比例
        if (aspectRatio != 0) {
            videoView.setPreviewAspectRatio(aspectRatio);
        } else {
            videoView.setPreviewAspectRatio(previewAspectRatio);
        }
    }

    /**
     * 设置fragment显示
     **/
    private void showFragment(BaseFragment fragment, boolean playSlideIn, int showMenuType) {
        // Hides the previous fragment. A fragment not yet added goes into the ll_menu_fragment
        // container; one already added is only shown. The container is then made visible, the
        // slide-in is played if asked, and the menu type and fragment are recorded.
        if (fragment == null) {
            return;
        }
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.ll_menu_fragment, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        menuFragmentContainer.setVisibility(View.VISIBLE);
        if (playSlideIn) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            menuFragmentContainer.startAnimation(animation);
        }
        currentMenuType = showMenuType;
        currentFragment = fragment;
    }

    /**
     * 导出按钮
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onExportClick(View v) {
        // The export uses the same aspect-ratio choice as the preview: the handler's ratio unless
        // it is 0. The watermark flag comes from the SDK export config.
        onVideoPause();
        // The export is filled like the preview; the file goes back to the caller.
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo instance) {
                addDataSource(instance, false);
            }

            @Override
            public void onSuccess(String path) {
                ExportHandler.finishWithResult(EditMusicVideoActivity.this, path);
            }

            @Override
            public void onCancel() {
                // On cancel the user only gets a toast, and the activity stays open.
                onToast(getString(R.string.export_canceled));
            }
        }).exportWithDefaults(editDataHandler.getAspectRatio() != 0 ? editDataHandler.getAspectRatio() : previewAspectRatio,
                SdkEntry.getSdkService().getExportConfig().isWatermark());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 配乐按钮
     *
     * @param v
     */
    @SensorsDataInstrumented
    private static void onMusicClick(View v) {
        // Only records the click for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 环绕按钮
     *
     * @param v
     */
    @SensorsDataInstrumented
    private static void onSurroundClick(View v) {
        // Only records the click for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleans up the view and releases the video, then nulls both fields so null-checked code
        // such as seekTo skips them.
        if (null != videoView) {
            videoView.cleanUp();
            videoView = null;
        }

        if (null != virtualVideo) {
            virtualVideo.release();
            virtualVideo = null;
        }
        fragmentManager = null;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给当前Fragment (背景的相册)
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 调整菜单按钮间距
     */
    private void adjustMenuMargins() {
        // measure(0, 0) asks for the button's natural size, so its width is known before layout.
        $(R.id.em_theme_and_map).measure(0, 0);
        int textWidth = $(R.id.em_theme_and_map).getMeasuredWidth();
        // Spreads six button widths over seven gaps, e.g. a 1080 px screen and 150 px buttons give
        // (1080 - 900) / 7 = 25.
        int buttonDiselva = (CoreUtils.getMetrics().widthPixels - 6 * textWidth) / 7;
        int buttonDisStartSeven = CoreUtils.dip2px(this, 4);

        // The gap is never below 4 dp. The result of Utils.getItemMargin becomes the left margin
        // of every button after the first.
        int bDis = Utils.getItemMargin(6, textWidth, 0, Math.max(buttonDisStartSeven, buttonDiselva));

        LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) $(R.id.em_theme_and_map).getLayoutParams();
        // The first button gets a fixed 16 dp left margin instead of the computed gap.
        tempParams.setMargins(CoreUtils.dip2px(this, 16), 0, 0, 0);
        $(R.id.em_theme_and_map).setLayoutParams(tempParams);


        tempParams = (LinearLayout.LayoutParams) $(R.id.em_lyrics_animation).getLayoutParams();
        tempParams.setMargins(bDis, 0, 0, 0);
        $(R.id.em_lyrics_animation).setLayoutParams(tempParams);


        tempParams = (LinearLayout.LayoutParams) $(R.id.rb_ediem_select_backgroundt).getLayoutParams();
        tempParams.setMargins(bDis, 0, 0, 0);
        $(R.id.rb_ediem_select_backgroundt).setLayoutParams(tempParams);


        tempParams = (LinearLayout.LayoutParams) $(R.id.em_add_lyrics).getLayoutParams();
        tempParams.setMargins(bDis, 0, 0, 0);
        $(R.id.em_add_lyrics).setLayoutParams(tempParams);


        tempParams = (LinearLayout.LayoutParams) $(R.id.em_title_animation).getLayoutParams();
        tempParams.setMargins(bDis, 0, 0, 0);
        $(R.id.em_title_animation).setLayoutParams(tempParams);


        tempParams = (LinearLayout.LayoutParams) $(R.id.em_progress_bar).getLayoutParams();
        tempParams.setMargins(bDis, 0, 0, 0);
        $(R.id.em_progress_bar).setLayoutParams(tempParams);


        tempParams = (LinearLayout.LayoutParams) $(R.id.em_colorful_border).getLayoutParams();
        tempParams.setMargins(bDis, 0, 0, 0);
        $(R.id.em_colorful_border).setLayoutParams(tempParams);


    }

    /**
     * 显示背景选择
     */
    private void showBackgroundFragment() {

        if (null == backgroundFragment) {
            // Created once, using the background URL from the UI config.
            backgroundFragment = BackgroundFragment.newInstance(uiConfig.backgroundUrl);

        }

        showFragment(backgroundFragment, true, 3);

    }

    /**
     * 显示文字编辑
     *
     */
    private void showLyricsEditFragment() {
        if (null == lyricsEditFragment) {
            // Created once and then reused.
            lyricsEditFragment = LyricsEditFragment.newInstance();

        }
        showFragment(lyricsEditFragment, true, 4);
    }

    @Override
    public void onSubtitleChanged(String id) {
    }

    private void showTitleAnimationFragment() {
        if (null == titleAnimationFragment) {
            // Created once and then reused.
            titleAnimationFragment = TitleAnimationFragment.newInstance();
        }

        showFragment(titleAnimationFragment, true, 5);
    }


    private void showProgressFragment() {

        if (null == progressFragment) {
            progressFragment = ProgressFragment.newInstance();


        }

        // Set again on every show. The two flags go to customHandler and change the progress text
        // drawn on each frame.
        progressFragment.setOnClickListener(new ProgressFragment.OnClickListener() {

            @Override
            public void onSelectionChanged(boolean isJust, boolean isCountdown) {
                customHandler.setDisplayFlags(isJust,isCountdown);
            }
        });
        showFragment(progressFragment, true, 6);
    }

    /**
     * Creates the video object and wires the player callbacks. Positions come back as seconds and
     * are turned into milliseconds for onProgress.
     */
    private void initVideo() {
        //预览
        previewLayout.setOnTouchListener((v, event) -> onPreviewTouch(v, event));

        virtualVideo = new VirtualVideo();

        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // Posting to the layout reads the container's width and height after pending
                // layout work has run.
                previewLayout.post(() -> {

                    CommonStyleUtils.setPreviewSize(containerLayout.getWidth(),
                            containerLayout.getHeight());

                });
            }

            @Override
            public boolean onPlayerError(int i, int i1) {

                // Returns false, so player errors are not marked as handled.
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                // When playback ends, the icon goes back to play.
                playButton.setImageResource(R.drawable.btn_edit_play);
            }

            @Override
            public void onGetCurrentPosition(float v) {
                //位置回调
                onProgress(Utils.s2ms(v));
            }
        });
        // The info listener returns false for every event. The seek-complete listener below does
        // nothing.
        videoView.setOnInfoListener((what, extra, obj) -> false);

        videoView.setOnSeekCompleteListener(float_currentTime -> {
        });
    }


    /**
     * Finds all views first. fragmentManager is set, margins are adjusted, and initListeners runs
     * last, once every field it uses is assigned.
     */
    private void initView() {
        titleLayout = $(R.id.rlTitle);
        backButton = $(R.id.ivBack);
        exportButton = $(R.id.tvExport);
        surroundButton = $(R.id.tvSurround);
        musicButton = $(R.id.tvMusic);

        playButton = $(R.id.btn_play);
        currentTimeText = $(R.id.tv_current_time);
        totalTimeText = $(R.id.tv_total_time);
        seekBar = $(R.id.sb_time);
        seekBar.setHidePrompt();

        playButton = $(R.id.btn_play);
        menuScrollView = $(R.id.rsMenu);

        videoLayout = $(R.id.rl_video);

        videoView = $(R.id.vvp_video);
        previewLayout = $(R.id.pfl_video);
        stickerDragView = $(R.id.drag_sticker);
        containerLayout = $(R.id.linear_container);
        pipDragView = $(R.id.drag_pip);
        mediaDragView = $(R.id.drag_media);
        borderLineView = $(R.id.dbl_view);

        menuFragmentContainer = $(R.id.ll_menu_fragment);

        fragmentManager = getSupportFragmentManager();
        adjustMenuMargins();

        initListeners();

    }

    @Override
    public FrameLayout getContainer() {
        return containerLayout;
    }

    @Override
    public VirtualVideoView getEditor() {
        return videoView;
    }

    /**
     * Position listeners are not kept, so registering and unregistering have no effect.
     */
    @Override
    public void registerPositionListener(PreviewPositionListener previewPositionListener) {

    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener previewPositionListener) {

    }

    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    @Override
    public boolean isPlayable() {
        // Always reports the preview as not playable.
        return false;
    }

    @Override
    public void onPreview(int time, int start, int end) {

    }

    @Override
    public void onTimeChanged(int time) {

    }


    @Override
    public void stopPreview() {

    }

    @Override
    public void resetEditor() {
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onEditReady() {

    }

    //当前时间是否可以增加
    @Override
    public boolean isCanAdd(int time) {
        // Always returns false.
        return false;
    }


    @Override
    public int getCurrentPosition() {


        // The view reports seconds as a float. They are converted to milliseconds, the unit used
        // everywhere else here.
        return Utils.s2ms(videoView.getCurrentPosition());
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getSceneNum() {
        return 0;
    }

    @Override
    public Scene getCurrentScene() {

        // Returns the first scene. After initData the list always has one, even when its media
        // failed to load.
        return sceneList.get(0);
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public List<CollageInfo> getCollageInfoList() {
        return editDataHandler.getCollageList();
    }

    @Override
    public int getDuration() {
        // The same millisecond length that bounds seeking and timelines.
        return this.duration;
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void setTransitions(ArrayList<Transition> transitions) {

    }


    @Override
    public boolean applyEffect(EffectInfo info, String path, boolean newEffect) {

        return false;
    }

    @Override
    public void updateEffect(EffectInfo info, String path, int mRotationDegree) {

    }

    @Override
    public void onEffectSelected(int flag, String id) {

    }

    @Override
    public int[] getIndexTime() {

        // An empty array: there are no index times to report.
        return new int[0];
    }

    @Override
    public void onSpeed(boolean isPad, int[] time) {

    }

    @Override
    public void onIndexChanged(int index) {

    }


    @Override
    public void clearSelection() {

    }

    @Override
    public void setControlsVisible(boolean c) {

    }

    private void initData() {
        // The same id names the copied asset folder and is used to build the effect and background
        // paths below.
        String wjj = "musicVideo";
        String id = "1422";
        new FileUtils().copyAssetDir(this, wjj, id);
        float mMusicDuration = soundInfo.getDuration();
        //MV长度
        if (mMusicDuration > 0f) {
            // A music length of 0 or less keeps the 10000 default.
            duration = Utils.s2ms(mMusicDuration);
        }
        totalTimeText.setText(getTime(duration));

        // Puts the music into the edit data, which addDataSource later passes to
        // DataManager.loadPreview.
        editDataHandler.addMusic(soundInfo,false);
        //动态路径 不同的MV不同ID
        effectPath = new File(Environment.getExternalStorageDirectory(), "" + id + "/color_video" + id + ".mp4").getAbsolutePath();
        // Kept so that picking a theme can restore the original effect path.
        defaultEffectPath = effectPath;
        String path = new File(Environment.getExternalStorageDirectory(), "" + id + "/bg" + id + ".jpg").getAbsolutePath();

        // Builds the first preview with the background image as the only media.
        replaceSceneWithMedia(path);
    }

    private void showThemeFragment() {
        if (null == themeFragment) {
            themeFragment = ThemeFragment.newInstance();
            // The listener is attached only once, when the fragment is first created.
            themeFragment.setOnClickListener(new ThemeFragment.OnClickListener() {
                @Override
                public void onItemSelect(int position, Object themeInfo) {
                    String path = ((ThemeInfo) themeInfo).getPath();
                    //处理file:///android_asset/
                    path = path.replace("file:///android_asset/", "asset://");
                    // A theme change restores the default effect and swaps only the scene's image.
                    effectPath = defaultEffectPath;
                    replaceSceneWithMedia(path);
                }
            });
        }
        showFragment(themeFragment, true, 1);
    }

    /**
     * @param path
     */
    private void replaceSceneWithMedia(String path) {
        // Rebuilds from scratch: one scene whose media covers 0..duration. If MediaObject throws
        // InvalidArgumentException, the empty scene is still added and the preview is still
        // rebuilt.
        sceneList.clear();

        Scene scene = VirtualVideo.createScene();

        try {
            MediaObject mediaObject = new MediaObject(this, path);
            mediaObject.setTimelineRange(0, Utils.ms2s(duration));

            scene.addMedia(mediaObject);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        sceneList.add(scene);
        // false means a full rebuild rather than a music-only refresh.
        loadVideo(false);
    }

    private void showLyricsAnimationFragment() {
        if (null == lyricsAnimationFragment) {
            // Created once and then reused. Menu type 2 marks it as current.
            lyricsAnimationFragment = LyricsAnimationFragment.newInstance();
        }

        showFragment(lyricsAnimationFragment, true, 2);
    }

    private void showFrameFragment() {
        if (null == frameFragment) {
            // Created once and then reused. Menu type 7 marks it as current.
            frameFragment = FrameFragment.newInstance();
        }
        showFragment(frameFragment, true, 7);
    }
}
