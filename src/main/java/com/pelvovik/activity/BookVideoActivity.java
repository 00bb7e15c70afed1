/*
 * Runs a page-by-page book editor: each scene in sceneList is one page, shown in a video preview
 * and in a horizontal page strip, and the user can flip, duplicate or delete pages, edit captions
 * placed on them, save a draft or export. Startup goes from onPermissionGranted to init, which
 * builds views, drag handlers and the player, loads the template's scenes, an optional ending clip
 * and a page-turn transition on a background thread, and then builds the player. When the player
 * reports it is prepared for the first time, a saved draft is restored after a short delay. Page
 * ranges, page lookup by time, the page strip and the player's content are all derived from
 * sceneList, and changes to it are followed by a player rebuild through onRefresh or loadVideo. A
 * page turn is played as a short muted preview around a page boundary; while the previewing flag
 * is set, most input is ignored, and onProgress ends the preview when it reaches previewEnd.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.PageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.handler.BookDragHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.PageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.EditAllDragView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.GlideCacheUtil;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.viewmodel.BookViewModel;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.WatermarkEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BookVideoActivity extends BaseActivity implements VideoHandlerListener {

    /**
     * Host layout whose width and height are handed to draft restore and draft saving;
     * restoreDraft is also posted through it with a delay.
     */
    private FrameLayout container;

    /**
     * Its icon follows the view model's play state through updatePlayIcon, not direct clicks.
     */
    private ImageView playButton;

    /**
     * Set to null in onDestroy, which is why getCurrentPosition, isPlaying, onSeekTo and onResume
     * check it first.
     */
    private VirtualVideoView videoView;

    /**
     * Receives the template aspect ratio; its size also scales tap coordinates into the 0..1 space
     * used by selectWordAt.
     */
    private PreviewFrameLayout previewLayout;

    /**
     * Holds one PageInfo per scene; its checked item marks the page the playhead is on.
     */
    private PageAdapter pageAdapter;

    /**
     * Shown only while the caption menu is open; hideFragment swaps it back for dragAllView, so
     * only one of the two is visible.
     */
    private EditDragView dragView;

    private EditAllDragView dragAllView;

    /**
     * Owns the timed items (captions, caption templates, stickers, filters, effects, sounds,
     * collages), with times in milliseconds.
     */
    private EditDataHandler dataHandler;

    /**
     * Edits one selected caption on dragView; its wordInfoExt field is the current selection or
     * null.
     */
    private EditDragHandler editDragHandler;

    /**
     * Handles item selection on dragAllView, limited to the time range of the current page through
     * setTimeRange.
     */
    private BookDragHandler bookDragHandler;

    /**
     * Created once on first use and then reused by both openSubtitleEditor and editWord.
     */
    private SubtitleNewFragment subtitleFragment;

    /**
     * The menu fragment now on screen, or null after hideFragment has finished its slide-out.
     */
    private BaseFragment currentFragment;

    private TextView previousPageView;

    private TextView nextPageView;

    private Button deletePageButton;

    private Button addPageButton;

    private TextView pageText;

    /**
     * Rebuilt from scratch by loadVideo on every refresh, released and set to null in onDestroy.
     */
    private VirtualVideo editorVideo = new VirtualVideo();

    /**
     * Holds the play state; changes reach the play button through the observer set in
     * observePlayState.
     */
    private BookViewModel viewModel;

    private LoadingDialog loadingDialog;

    /**
     * Records the output path reported by a successful export.
     */
    private String exportPath = null;

    /**
     * True from the end of init's background load until the first onPlayerPrepared, so that the
     * loading dialog is hidden and the draft restore is scheduled only once.
     */
    private boolean initialLoadPending = false;

    /**
     * 全局转场
     */
    private Transition pageTransition;

    /**
     * Local file of the ending clip, copied out of the app assets when it is not already on disk.
     */
    private String endingPath;

    /**
     * Aspect ratio from the template, applied to both previewLayout and the video view before each
     * build.
     */
    private float previewAspect;

    /**
     * Ordered pages; a list index is the page number shown to the user minus one.
     */
    private final ArrayList<Scene> sceneList = new ArrayList<>();

    /**
     * Turn preview to run after the rebuilt player is prepared: 0 none, 1 forward after a page
     * copy, 2 backward after a page delete.
     */
    private int pendingAction = 0;

    /**
     * Index passed to previewTransition together with pendingAction.
     */
    private int pendingIndex = 0;

    /**
     * Expected total length in ms after a page copy or delete; a playhead beyond it is moved back
     * into range.
     */
    private int seekLimit = 0;

    /**
     * Id of the saved draft, returned to the caller under the "draft_edit" extra.
     */
    private int draftId;

    /**
     * Opens the caption menu without a preselected caption: the current selection is cleared, and
     * the per-caption drag view replaces the page-wide one.
     */
    private void openSubtitleEditor() {
        editDragHandler.clearSelection();
        dragView.setVisibility(View.VISIBLE);
        dragAllView.setVisibility(View.GONE);
        if (null == subtitleFragment) {
            UIConfiguration builder = SdkEntry.getSdkService().getUIConfig();
            // The fragment is built from resource, subtitle and font URLs taken from the SDK's UI
            // configuration, and it shares editDragHandler with the activity.
            subtitleFragment = SubtitleNewFragment.newInstance(builder.mResTypeUrl, builder.subUrl, builder.fontUrl,builder.mMinVerSub,false);
            subtitleFragment.setBottomLayouts($(R.id.ll_menu_fragment), null);
            subtitleFragment.setDragHandler(editDragHandler);
        }
        showMenuFragment(subtitleFragment);
    }

    /**
     * Swaps the bottom menu to the given fragment: the previous one is hidden, the new one is
     * added or shown, and the container slides in from the bottom. A null fragment does nothing.
     */
    private void showMenuFragment(BaseFragment fragment) {
        if (null == fragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (null != currentFragment) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved;
            // the trade-off is that such a transaction is lost if the activity is restored later.
            fm.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {// Fragment还没有添加则先添加再显示
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fm.beginTransaction().add(R.id.ll_menu_fragment, fragment)
                    .show(fragment).commitAllowingStateLoss();
        } else {//如果Fragment关联了Activity，就只要显示
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }

        findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        findViewById(R.id.ll_menu_fragment).startAnimation(animation);
        findViewById(R.id.ll_menu_fragment).setClickable(true);
        // Recorded so that the next call, hideFragment and back handling know which fragment to
        // hide or ask first.
        currentFragment = fragment;
    }


    /**
     * Selects the caption at pos (type code 3002) in editDragHandler and opens its style menu; if
     * nothing gets selected, the method stops before changing any views.
     */
    private void editWord(int pos) {
        editDragHandler.selectByType(pos, 3002);
        if (null == editDragHandler.wordInfoExt) {
            return;
        }
        dragView.setVisibility(View.VISIBLE);
        dragAllView.setVisibility(View.GONE);
        if (null == subtitleFragment) {
            UIConfiguration builder = SdkEntry.getSdkService().getUIConfig();
            subtitleFragment = SubtitleNewFragment.newInstance(builder.mResTypeUrl, builder.subUrl, builder.fontUrl,builder.mMinVerSub,false);
            subtitleFragment.setBottomLayouts($(R.id.ll_menu_fragment), null);
            subtitleFragment.setDragHandler(editDragHandler);
        }

        subtitleFragment.bindWordInfo(editDragHandler.wordInfoExt, SubtitleNewFragment.MenuType.STYLE, true);

        // If the menu is already open, only the text input is brought up, so the open fragment is
        // not hidden and shown again.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            showMenuFragment(subtitleFragment);
        } else {
            subtitleFragment.showInput();
        }
    }

    /**
     * Bridges dataHandler to the activity: refresh and seek requests are forwarded, and the
     * container, player, progress, editor video and sceneList are supplied on request. The other
     * callbacks are left empty.
     */
    private final EditDataHandler.OnChangeDataListener dataChangeListener = new EditDataHandler.OnChangeDataListener() {
        @Override
        public void onItemChanged(TimeDataInfo timeDataInfo, int duration) {

        }

        @Override
        public void refreshDataGroup() {

        }

        @Override
        public void onRefresh(boolean refresh) {
            BookVideoActivity.this.onRefresh();
        }

        @Override
        public void onTimeChanged(int position) {

        }

        @Override
        public void onSeekTo(int time, boolean force) {
            BookVideoActivity.this.onSeekTo(time, force);
        }

        @Override
        public FrameLayout getContainer() {
            return container;
        }

        @Override
        public VirtualVideoView getEditor() {
            return videoView;
        }

        @Override
        public int getProgress() {

            // The player reports seconds, while dataHandler works in milliseconds.
            return Utils.s2ms(videoView.getCurrentPosition());
        }

        @Override
        public void onChange(boolean isPlaying) {

        }

        @Override
        public VirtualVideo getEditorVideo() {
            return editorVideo;
        }

        @Override
        public boolean isMenuHidden() {
            // Always reports the menu as shown.
            return false;
        }

        @Override
        public List<Scene> getSceneList() {
            return sceneList;
        }

        @Override
        public void setAsp(float value) {
        }

        @Override
        public void setSceneList(ArrayList<Scene> scene) {
        }

        @Override
        public void onThumbnailChanged() {

        }

        @Override
        public void onUndoReduction(int trigger, boolean publish) {

        }
    };

    /**
     * Stops playback, then starts the export either directly with the configured watermark or
     * through the SDK's custom export guide.
     */
    private void exportVideo() {
        stopPlayback();
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        if (exportConfig.isUseCustomExportGuide()) {
            // The receiver is registered before the guide is opened, so a "msg_export" broadcast
            // sent from the guide reaches exportReceiver, which starts the export itself.
            LocalBroadcastManager.getInstance(BookVideoActivity.this)
                    .registerReceiver(exportReceiver,new IntentFilter("msg_export"));
            SdkEntryHandler.getInstance().onExportClick(BookVideoActivity.this);
        } else {
            VideoConfig config = createExportConfig();
            startExport(exportConfig.isWatermark(), config);
        }
    }

    /**
     * Returns {start, end} in ms for a page, from the summed timeline durations (less their
     * transitions, as the player overlaps them) of the pages before it. An out-of-range index is
     * clamped to the first or last page. Example: durations 2 s, 3 s, 4 s without transitions and
     * index 1 give {2000, 5000}. With no scenes the clamp gives 0 and get(0) throws, so
     * callers need at least one page.
     */
    private int[] getSceneRange(int index) {
        index = Math.max(0, Math.min(index, sceneList.size() - 1));
        int start = 0;
        int end;
        for (int i = 0; i < index; i++) {
            start += Utils.s2ms(sceneList.get(i).getTimeLineDuation());
        }

        end = start + Utils.s2ms(sceneList.get(index).getDuration());
        return new int[]{start, end};
    }

    private void observePlayState() {
        // Observed with the activity as lifecycle owner, so icon updates stop once the activity is
        // destroyed.
        viewModel.getState().observe(this, this::updatePlayIcon);
    }


    /**
     * Clicking the page under the playhead opens the first caption that starts inside that page;
     * clicking another page plays only the last page turn toward it. Example: playhead on page 3
     * and a click on page 1 gives previewTransition(false, 2), which previews the boundary between
     * pages 1 and 2 and lands on page 1.
     */
    private void onPageClicked(int index, Object o) {
        //预览中不允许操作
        if (previewing) {
            return;
        }
        onVideoPause();
        // Highlights the clicked page at once; onVideoPause has just cleared previewing, so this
        // call is not skipped.
        updatePageControls(index, false);
        int cur = getPageIndexAt(Utils.ms2s(getCurrentPosition()));
        if (cur == index) {
            int[] range = getSceneRange(cur);
            ArrayList<WordInfoExt> list = dataHandler.getWordInfoExtList();
            for (int i = 0; i < list.size(); i++) {
                WordInfoExt info = list.get(i);
                // A caption belongs to the page if its start lies in [start, end); the loop stops
                // at the first match in list order.
                if (info.getStart() >= range[0] && info.getStart() < range[1]) {
                    editWord(i);
                    break;
                }
            }
        } else {
            // Example going forward: from page 1, clicking page 3 gives previewTransition(true,
            // 2), which plays the turn from page 2 to page 3.
            if (cur > index) {
                previewTransition(false, index + 1);
            } else {
                previewTransition(true, index - 1);
            }
        }
    }

    /**
     * Ignored during a page-turn preview, so the icon keeps showing play while the preview runs.
     */
    private void updatePlayIcon(Boolean playing) {
        if (previewing) {
            return;
        }
        if (playing) {
            playButton.setImageResource(R.drawable.btn_edit_pause);
        } else {
            playButton.setImageResource(R.drawable.btn_edit_play);
        }
    }

    /**
     * Fills a VirtualVideo with the current pages and edits; the same method feeds both the
     * preview player and the exporter, so the export matches the preview.
     */
    private void addDataSource(VirtualVideo video) {
        for (Scene scene : sceneList) {
            video.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(sceneList, false);
        for (SoundInfo sound : dataHandler.getSoundList()) {
            // Line and trim times of every sound are set to zero and repeat is enabled before
            // loading; saveDraftAndExit sets the line time to the full duration instead.
            sound.setLineTime(0, 0);
            sound.setTrimTime(0, 0);
            sound.getMusic().setEnableRepeat(true);
        }

        // The 0 and false arguments are passed to DataManager.loadPreview as given; their handling
        // is inside that call.
        DataManager.loadPreview(video, dataHandler, 0, false);
    }

    /**
     * Restores a saved draft into editorVideo, videoView, dataHandler and sceneList on a
     * background thread, using the container size, and then re-links the restored data in onEnd
     * before the player is rebuilt.
     */
    private void restoreDraft() {
        onVideoPause();
        showLoading(getString(R.string.recovery_template));
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                int width = container.getWidth();
                int height = container.getHeight();
                RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
                restoreShortVideoHelper.restore(BookVideoActivity.this, editorVideo, videoView, dataHandler, sceneList, width, height);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Recovered in and out animations are registered with TemplateUtils before they
                // are set back on each caption; captions without either keep their current
                // animation.
                for (WordInfoExt wordInfoExt : dataHandler.getWordInfoExtList()) {
                    AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                    AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                    if (inAnim != null || outAnim != null) {

                        if (inAnim != null) {
                            TemplateUtils.registeredAnim(inAnim);
                        }
                        if (outAnim != null) {
                            TemplateUtils.registeredAnim(outAnim);
                        }
                        wordInfoExt.setAnim(inAnim, outAnim, wordInfoExt.getAnimGroup());
                    }
                }
                for (Scene scene : sceneList) {
                    for (WordInfoExt info : dataHandler.getWordInfoExtList()) {
                        // Captions and templates marked as bound are reattached to the scene with
                        // the same identifier; a bound item needs a non-null scene identifier
                        // here.
                        if (info.isBindScene() && info.getIdentifierScene().equals(scene.identifier)) {
                            info.setApplyScene(scene, true);
                        }
                    }

                    for (WordTemplateInfo info : dataHandler.getWordTemplateList()) {
                        if (info.isBindScene() && info.getIdentifierScene().equals(scene.identifier)) {
                            info.setApplyScene(scene, true);
                        }
                    }
                }

                // Order matters: the page strip and page controls are rebuilt from the restored
                // data first, then the player is rebuilt, and only then is the loading dialog
                // hidden.
                refreshPages();
                updatePageControls(0, true);
                loadVideo();
                hideLoading();
            }
        });
    }

    /**
     * 启动
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, BookVideoActivity.class);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Sent when playback completes; only listeners that also implement PreviewListener receive it.
     */
    private void notifyPreviewEnd() {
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
     * Passes the current playing state to each PreviewListener; called after every pause or stop.
     */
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

    /**
     * Every registered listener receives the position, whether or not it is a PreviewListener.
     */
    private void notifyPosition(int time) {
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            listener.onGetPosition(time);
        }
    }

    /**
     * Width over height of the player's output; for example 720 by 1280 gives 0.5625. Float
     * division means a zero height gives an infinite or NaN value rather than an exception.
     */
    private float getPreviewAsp() {
        return videoView.getVideoWidth() * 1.0f / videoView.getVideoHeight();
    }

    /**
     * Sent from onPlayerPrepared after each build of the player.
     */
    private void notifyPrepared() {
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPrepared();
            }
        }
    }

    //隐藏底部菜单
    private void hideFragment() {
        // The slide-out animation runs first; the fragment is hidden and the container is set to
        // GONE only in onAnimationEnd, so the animation stays visible.
        dataHandler.setEditType(0);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != currentFragment) {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
                }
                currentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Runs right away, without waiting for the animation: the preview ends, the caption
        // selection is cleared, the page-wide drag view returns, and it is limited to the current
        // page's time range.
        setPreview(false);
        editDragHandler.clearSelection();
        dragView.setVisibility(View.GONE);
        dragAllView.setVisibility(View.VISIBLE);
        int[] range = getIndexTime();
        bookDragHandler.setTimeRange(range[0], range[1]);
    }


    /**
     * Dismisses this screen's loading dialog and also cancels the shared SysAlertDialog loading
     * dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * The short side comes from the export settings and the aspect ratio from the current player
     * output, so the export keeps the preview's shape; the background is black.
     */
    public VideoConfig createExportConfig() {
        ExportConfiguration config = SdkEntry.getSdkService().getExportConfig();
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.setAspectRatio(config.getVideoMinSide(), getPreviewAsp());
        videoConfig.setVideoEncodingBitRate(config.getVideoBitRateBps());
        videoConfig.setVideoFrameRate(config.getVideoFrameRate());
        videoConfig.setBackgroundColor(Color.BLACK);
        return videoConfig;
    }

    /**
     * ExportHandler requests its content through addData, which runs the same addDataSource used
     * for the preview.
     */
    private void startExport(boolean watermark, VideoConfig config) {
        stopPlayback();
        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {

            @Override
            public void addData(VirtualVideo editorKit) {
                addDataSource(editorKit);
            }

            @Override
            public void onSuccess(String path) {
                exportPath = path;
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                // After a cancel, the preview is rebuilt at the same position, because
                // stopPlayback stopped the player.
                BookVideoActivity.this.onRefresh(true);
            }
        }).startExport(watermark, config, false);
    }

    /**
     * Listens once for the custom guide's reply: it unregisters itself, then exports with a
     * watermark only if both the broadcast extra (default true) and the export configuration ask
     * for one. onDestroy also unregisters it.
     */
    private final BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                boolean isWatermark = intent.getBooleanExtra("msg_export_watermark", true);
                LocalBroadcastManager.getInstance(BookVideoActivity.this).unregisterReceiver(exportReceiver);
                VideoConfig config = createExportConfig();
                ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                startExport(isWatermark && exportConfig.isWatermark(), config);
            }
        }
    };

    /**
     * Leaves the screen at once when no template is loaded. Otherwise views are created before the
     * handlers, because initHandler attaches to dragView and dragAllView, and the player is built
     * only after the background load.
     */
    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        if (templateInfo == null) {
            onBackPressed();
            return;
        }
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BookViewModel.class);
        showLoading(getString(R.string.recovery_template));

        AnalyzerManager.getInstance().init(this);
        initView();

        initHandler();

        initVideo();

        observePlayState();

        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The ending clip is copied out of the assets only when the target file does not
                // exist yet.
                endingPath = PathUtils.getFilePathWithSuffix("ending", ".mp4");
                AssetManager mAssetManager = BookVideoActivity.this.getAssets();
                if (!FileUtils.isExist(endingPath)) {
                    CoreUtils.assetRes2File(mAssetManager, "ending.mp4", endingPath);
                }
                ShortVideoInfoImp extraData = templateInfo.getShortInfoImp();
                sceneList.addAll(extraData.getSceneList());
                // The ending is added as one more page only if the template asks for it and the
                // file exists; if building its MediaObject fails, the ending is skipped and the
                // template pages are kept.
                if (extraData.isEnding() && FileUtils.isExist(endingPath)) {
                    try {
                        MediaObject mediaObject = new MediaObject(BookVideoActivity.this, endingPath);
                        dataHandler.setEnding(mediaObject);
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(mediaObject);
                        sceneList.add(scene);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                previewAspect = extraData.getProportionAsp();
                dataHandler.setShortVideoInfo(extraData);

                // The page-turn transition is kept under the transition directory in a folder with
                // a fixed name; it is unzipped from the bundled asset only when that folder is
                // missing.
                String path = PathUtils.getFilePath(PathUtils.getTransitionPath(), String.valueOf(-304685168));
                if (!FileUtils.isExist(path)) {
                    try {
                        path = FileUtils.unzip(BookVideoActivity.this, "asset://turnPages.zip", path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                TransitionInfo transitionInfo = new TransitionInfo("asset://turnPages.zip", null, "翻页", path, 0L);
                transitionInfo.setJson();

                pageTransition = TransitionManager.getInstance().fixTransition(BookVideoActivity.this, transitionInfo, transitionInfo.getId());
                // A transition that failed to load is dropped, so duplicated pages then get no
                // transition.
                if (pageTransition.isIsError()) {
                    pageTransition = null;
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs after the background work, with sceneList and previewAspect filled in;
                // initialLoadPending makes the first onPlayerPrepared finish the startup.
                previewLayout.setAspectRatio(previewAspect);
                initialLoadPending = true;
                loadVideo();
            }
        });

    }

    private void initHandler() {
        // The data handler reports back through dataChangeListener.
        dataHandler = new EditDataHandler(this, null, null);
        dataHandler.setListener(dataChangeListener);

        editDragHandler = new EditDragHandler(BookVideoActivity.this, BookVideoActivity.this,
                $(R.id.ll_input), false);
        editDragHandler.setDragListener(dragView, $(R.id.dbl_view), null);
        editDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            //编辑处理
            @Override
            public void onEditRequest(boolean showInput) {
                if (showInput && $(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE && null != subtitleFragment) {
                    subtitleFragment.showInput();
                }
            }

            @Override
            public void onVisibilityChanged(boolean isShow) {


            }

            @Override
            public void onBlankClick(float x, float y) {

            }

            // Deleting the selected caption removes it both from the caption's list object and
            // from dataHandler. The current fragment's back handling is then asked first, and only
            // if it returns 0 is the view refreshed, the selection cleared and the menu closed.
            @Override
            public void onDelete() {
                if (null != editDragHandler.wordInfoExt) {
                    editDragHandler.wordInfoExt.getCaption().removeListLiteObject();
                    dataHandler.removeWordInfoExt(editDragHandler.wordInfoExt);
                }

                int result = 0;
                if ($(R.id.fragment).getVisibility() == View.VISIBLE && currentFragment != null) {
                    result = currentFragment.onBackPressed();
                }
                if (0 == result) {
                    videoView.refresh();
                    editDragHandler.clearSelection();
                    // setSeekEnabled ignores its argument: it clears Glide's memory cache and
                    // calls hideFragment.
                    setSeekEnabled(false);
                    InputUtls.hideKeyboard($(R.id.et_subtitle));
                }
            }

            @Override
            public void onConfirm() {

            }
        });


        // Gets the same input area as editDragHandler, but works on the page-wide drag view.
        bookDragHandler = new BookDragHandler(this, $(R.id.ll_input));
        bookDragHandler.setDragView(dragAllView, $(R.id.dbl_view));
        bookDragHandler.setFrameListener(new BookDragHandler.OnEditFrameListener() {
            @Override
            public void onEdit(int pos) {
                // A negative position means nothing is selected, so no editor is opened.
                if (pos >= 0) {
                    editWord(pos);
                }
            }

            @Override
            public void onBlankClick(float x, float y) {
                selectWordAt(x, y);
            }

            // Looks up the id among captions first and then among caption templates. Only a
            // removed caption causes the drag range to be reset to the current page; the preview
            // is refreshed either way.
            @Override
            public void onDelete(int id) {
                boolean isItem = false;
                for (WordInfoExt wordInfoExt : dataHandler.getWordInfoExtList()) {
                    if (wordInfoExt.getId() == id) {
                        isItem = true;
                        wordInfoExt.getCaption().removeListLiteObject();
                        dataHandler.removeWordInfoExt(wordInfoExt);
                        break;
                    }
                }
                if (!isItem) {
                    for (WordTemplateInfo wordInfoExt : dataHandler.getWordTemplateList()) {
                        if (wordInfoExt.getId() == id) {
                            wordInfoExt.getCaption().removeListLiteObject();
                            dataHandler.deleteWordTemplate(wordInfoExt);
                            break;
                        }
                    }
                }

                if (isItem) {
                    int[] range = getIndexTime();
                    bookDragHandler.setTimeRange(range[0], range[1]);
                }
                videoView.refresh();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        videoView = $(R.id.vvp_video);
        // The player reports times in seconds; these callbacks convert them to milliseconds before
        // onProgress.
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                onProgress(Utils.s2ms(time));
            }

            @Override
            public void onPlayerPrepared() {
                $(R.id.mask).setVisibility(View.GONE);
                // The duration is updated on every build, because copying or deleting a page
                // changes the timeline length.
                dataHandler.setDuration(Utils.s2ms(videoView.getDuration()));
                CollageInfo info = dataHandler.getWatermarkCollage();
                if (info != null) {
                    // A watermark collage is stretched over the whole video from 0 to the end
                    // before it is attached to the editor video.
                    info.fixMediaLine(0, videoView.getDuration());
                    editorVideo.setWatermark(new WatermarkEx(info.getMediaObject()));
                }
                notifyPrepared();

                // Runs only after the first build: the draft restore is scheduled and progress is
                // reported at 0.
                if (initialLoadPending) {
                    hideLoading();
                    initialLoadPending = false;
                    scheduleRestore();
                    onProgress(0);
                }

                // A turn preview queued by copyOrDeletePage waits until here, because it seeks
                // inside the rebuilt timeline; pendingAction is then cleared, whether or not a
                // preview ran.
                if (pendingAction == 1) {
                    previewTransition(true, pendingIndex);
                } else if (pendingAction == 2) {
                    previewTransition(false, pendingIndex);
                }
                pendingAction = 0;
            }

            // At the end of playback the player is paused, any preview is ended and
            // PreviewListeners are notified.
            @Override
            public void onPlayerCompletion() {
                onVideoPause();
                setPreview(false);
                notifyPreviewEnd();
            }
        });
        previewLayout = $(R.id.pfl_video);
    }

    /**
     * Posted through the container so that restoreDraft runs on the UI thread 500 ms after the
     * call.
     */
    private void scheduleRestore() {
        container.postDelayed(this::restoreDraft, 500);
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
        });

        $(R.id.btnExport).setOnClickListener(v -> {
            exportVideo();
        });

        dragView = $(R.id.dragView);

        dragAllView = $(R.id.dragAllView);

        playButton = $(R.id.btn_play);
        // Ignored during a preview; otherwise it toggles between onVideoPause and refreshView,
        // which starts playback.
        playButton.setOnClickListener(v -> {
            if (previewing) {
                return;
            }
            if (videoView.isPlaying()) {
                onVideoPause();
            } else {
                refreshView();
            }
        });

        previousPageView = $(R.id.btnPreviousPage);
        nextPageView = $(R.id.btnNextPage);
        deletePageButton = $(R.id.btnDeletePage);
        addPageButton = $(R.id.btnAddPage);
        pageText = $(R.id.tvPage);

        previousPageView.setOnClickListener(v -> {
            turnPage(false);
        });

        nextPageView.setOnClickListener(v -> {
            turnPage(true);
        });

        deletePageButton.setOnClickListener(v -> {
            copyOrDeletePage(false);
        });

        addPageButton.setOnClickListener(v -> {
            copyOrDeletePage(true);
        });

        container = $(R.id.linear_container);
        RecyclerView rvScene = $(R.id.rvScene);
        pageAdapter = new PageAdapter(this, Glide.with(this));
        rvScene.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvScene.setAdapter(pageAdapter);

        pageAdapter.setOnItemClickListener((index, object) -> {
            onPageClicked(index, object);
        });

        // The draft and add-caption buttons do nothing while a page-turn preview is playing.
        $(R.id.btn_draft).setOnClickListener(v -> {
            if (isPlayable()) {
                onShowAlert();
            }
        });

        $(R.id.btn_add).setOnClickListener(v -> {
            if (isPlayable()) {
                openSubtitleEditor();
            }
        });

    }

    /**
     * Builds a loading dialog that cannot be cancelled on first use and reuses it afterwards; a
     * second call only updates the text.
     */
    private void showLoading(String content) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(content);
    }

    /**
     * Copies (add true) or deletes the page under the playhead and keeps the timed items in step.
     * Example with pages of 2, 3 and 4 s and the playhead on page 1: range is {2000, 5000}; a copy
     * is inserted as page 2 and its items are placed at 5000 to 8000, while a delete removes 2000
     * to 5000 and shifts later items by -3000.
     */
    private void copyOrDeletePage(boolean add) {
        if (isPlayable()) {
            onVideoPause();
            int index = getCurrentIndex();
            int[] range = getSceneRange(index);
            int selected;
            if (add) {
                Scene scene = sceneList.get(index);
                Scene copyScene = scene.copy();
                copyScene.identifier = Utils.createIdentifier();
                // insertTime receives the page end, the current total and the copy length, here
                // 5000 and 3000.
                dataHandler.insertTime(range[1], getDuration(), Utils.s2ms(copyScene.getDuration()));
                if (pageTransition != null) {
                    // The turn transition goes on the original page, so the new boundary between a
                    // page and its copy plays the page turn.
                    scene.setTransition(pageTransition.copy());
                }
                //字幕
                if (dataHandler.getWordInfoExtList().size() > 0) {
                    Iterator<WordInfoExt> iterator = dataHandler.getWordInfoExtList().iterator();
                    ArrayList<WordInfoExt> tempList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordInfoExt wordInfoExt = iterator.next();
                        String identifier = wordInfoExt.getIdentifierScene();
                        // Captions are matched to the page by scene identifier; each copy gets a
                        // new id, a new caption UUID, the copy's time span and a binding to the
                        // copy.
                        if (!TextUtils.isEmpty(identifier) && identifier.equals(scene.identifier)) {
                            WordInfoExt copyWordInfoExt = wordInfoExt.copy();
                            copyWordInfoExt.setId(Utils.getRandomId());
                            copyWordInfoExt.getCaption().setId(UUID.randomUUID().toString());
                            copyWordInfoExt.setTimeline(range[1], range[1] + Utils.s2ms(copyScene.getDuration()));
                            copyWordInfoExt.setApplyScene(copyScene, true);
                            tempList.add(copyWordInfoExt);
                        }
                    }
                    // Copies are collected first and added after the loop, so the list is not
                    // changed while it is being iterated.
                    if (tempList.size() > 0) {
                        for (WordInfoExt info : tempList) {
                            info.setChecked(false);
                            dataHandler.addWordInfo(info, false);
                        }
                    }
                }

                if (dataHandler.getWordTemplateList().size() > 0) {
                    Iterator<WordTemplateInfo> iterator = dataHandler.getWordTemplateList().iterator();
                    ArrayList<WordTemplateInfo> tempList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordTemplateInfo wordInfoExt = iterator.next();
                        String identifier = wordInfoExt.getIdentifierScene();
                        if (!TextUtils.isEmpty(identifier) && identifier.equals(scene.identifier)) {
                            WordTemplateInfo copyWordInfoExt = wordInfoExt.copy();
                            copyWordInfoExt.setId(Utils.getRandomId());
                            copyWordInfoExt.getCaption().setId(UUID.randomUUID().toString());
                            copyWordInfoExt.setTimeline(range[1], range[1] + Utils.s2ms(copyScene.getDuration()));
                            copyWordInfoExt.setApplyScene(copyScene, true);
                            tempList.add(copyWordInfoExt);
                        }
                    }
                    if (tempList.size() > 0) {
                        for (WordTemplateInfo info : tempList) {
                            info.setChecked(false);
                            dataHandler.addWordTemplate(info, false);
                        }
                    }
                }

                //动图
                if (dataHandler.getStickerList().size() > 0) {
                    ArrayList<StickerInfo> tempList = new ArrayList<>();
                    for (StickerInfo info : dataHandler.getStickerList()) {
                        // Stickers, filters and effects have no page binding; they are matched by
                        // start time in [start, end) and moved later by the copy's length. For
                        // example, a sticker at 2500 ms is copied to 5500 ms.
                        if (info.getStart() >= range[0] && info.getStart() < range[1]) {
                            StickerInfo copy = info.copy();
                            copy.offset(Utils.s2ms(copyScene.getDuration()));
                            tempList.add(copy);
                        }
                    }
                    if (tempList.size() > 0) {
                        for (StickerInfo info : tempList) {
                            dataHandler.addSticker(info, false);
                        }
                    }
                }

                //滤镜
                if (dataHandler.getFilterList().size() > 0) {
                    ArrayList<FilterInfo> tempList = new ArrayList<>();
                    for (FilterInfo info : dataHandler.getFilterList()) {
                        if (info.getStartTime() >= range[0] && info.getStartTime() < range[1]) {
                            FilterInfo copy = info.copy();
                            copy.offset(Utils.s2ms(copyScene.getDuration()));
                            tempList.add(copy);
                        }
                    }
                    if (tempList.size() > 0) {
                        for (FilterInfo info : tempList) {
                            dataHandler.addFilter(info, true);
                        }
                    }
                }

                //特效
                if (dataHandler.getEffectList().size() > 0) {
                    ArrayList<EffectInfo> tempList = new ArrayList<>();
                    for (EffectInfo info : dataHandler.getEffectList()) {
                        if (info.getStartTime() >= range[0] && info.getStartTime() < range[1]) {
                            EffectInfo copy = info.copy();
                            copy.offset(Utils.s2ms(copyScene.getDuration()));
                            tempList.add(copy);
                        }
                    }
                    if (tempList.size() > 0) {
                        for (EffectInfo info : tempList) {
                            dataHandler.addEffect(info, false);
                        }
                    }
                }
                // The copy goes right after its original, and a forward preview from the original
                // is queued for the rebuilt player.
                selected = index + 1;
                sceneList.add(selected, copyScene);
                pendingAction = 1;
                pendingIndex = index;
                // Durations are added in seconds and then converted, so the new total is the old
                // length plus the copy.
                dataHandler.setDuration(Utils.s2ms(videoView.getDuration() + copyScene.getDuration()));
                seekLimit = getDuration() + Utils.s2ms(copyScene.getDuration());
            } else {
                // The last remaining page cannot be deleted.
                if (sceneList.size() <= 1) {
                    return;
                }
                // The shift is negative, minus the page length; in the example, -3000 ms for the
                // range 2000 to 5000.
                dataHandler.deleteTime(range[0], range[1], range[1], getDuration(), range[0] - range[1]);

                ArrayList<CollageInfo> collageInfoList = dataHandler.getCollageList();
                if (collageInfoList != null && collageInfoList.size() > 0) {
                    for (int i = 0; i < collageInfoList.size(); i++) {
                        CollageInfo collageInfo = collageInfoList.get(i);
                        // Collages starting on the deleted page are removed, and i-- keeps the
                        // loop on the item that moved into the freed slot. Later collages move
                        // back by the page length, converted to seconds.
                        if (collageInfo.getStart() >= range[0] && collageInfo.getStart() < range[1]) {
                            collageInfoList.remove(collageInfo);
                            i--;
                        } else if (collageInfo.getStart() >= range[1] && collageInfo.getStart() < getDuration()) {
                            collageInfo.offset(Utils.ms2s(range[0] - range[1]));
                        }
                    }
                }
                // Removed scene; captions and templates bound to its identifier are then removed
                // through the iterator, so the lists can change during the loop.
                Scene curScene = sceneList.remove(index);
                if (curScene != null) {
                    //字幕
                    if (dataHandler.getWordInfoExtList().size() > 0) {
                        Iterator<WordInfoExt> iterator = dataHandler.getWordInfoExtList().iterator();
                        while (iterator.hasNext()) {
                            WordInfoExt wordInfoExt = iterator.next();
                            String identifier = wordInfoExt.getIdentifierScene();
                            if (!TextUtils.isEmpty(identifier) && identifier.equals(curScene.identifier)) {
                                iterator.remove();
                            }
                        }
                    }

                    if (dataHandler.getWordTemplateList().size() > 0) {
                        Iterator<WordTemplateInfo> iterator = dataHandler.getWordTemplateList().iterator();
                        while (iterator.hasNext()) {
                            WordTemplateInfo wordInfoExt = iterator.next();
                            String identifier = wordInfoExt.getIdentifierScene();
                            if (!TextUtils.isEmpty(identifier) && identifier.equals(curScene.identifier)) {
                                iterator.remove();
                            }
                        }
                    }
                    seekLimit = getDuration() - Utils.s2ms(curScene.getDuration());
                }
                // After a delete, the previous page (or page 0) is selected; pendingIndex is one
                // higher so that the backward preview lands on it. Deleting page 1 gives selected
                // 0 and previewTransition(false, 1).
                selected = Math.max(index - 1, 0);
                pendingAction = 2;
                pendingIndex = selected + 1;
            }
            // The position is captured before onRefresh rebuilds the player; a position past the
            // new length is then moved to the start of page index - 1, or to 0.
            int time = getCurrentPosition();
            onRefresh();
            if (time > seekLimit) {
                if (index > 1) {
                    int[] indexRange = getSceneRange(index - 1);
                    onSeekTo(indexRange[0], false);
                } else {
                    onSeekTo(0, false);
                }
            }
            // The pages are renumbered after the change; the queued preview runs once the player
            // is prepared.
            updatePageControls(selected, true);
            refreshPages();
        }
    }

    /**
     * 翻页
     *
     * @param next true：下一页，false：上一页
     */
    private void turnPage(boolean next) {
        if (!isPlayable()) {
            return;
        }
        onVideoPause();
        int index = getCurrentIndex();
        previewTransition(next, index);
    }

    /**
     * Hit-tests a tap on the page-wide view, only while the menu is closed. Templates are checked
     * before captions, and within each list the last item is checked first, so the item drawn on
     * top wins. Only items active at the playhead count.
     */
    private void selectWordAt(float x, float y) {
        if ($(R.id.ll_menu_fragment).getVisibility() != View.GONE) {
            return;
        }
        ArrayList<WordTemplateInfo> wordInfoTemplates = dataHandler.getWordTemplateList();
        for (int i = wordInfoTemplates.size() - 1; i >= 0; i--) {
            WordTemplateInfo wordTemplateInfo = wordInfoTemplates.get(i);
            if (wordTemplateInfo.getStart() <= getCurrentPosition() &&
                    wordTemplateInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = wordTemplateInfo.getShowRectF();
                Matrix m = new Matrix();
                m.setRotate(-wordTemplateInfo.getAngle(), rectF.centerX(), rectF.centerY());
                float[] dst = new float[2];
                // The tap is scaled to 0..1 of the preview and rotated back by the item's angle
                // around its centre, so it can be tested against the unrotated rectangle. A tap at
                // 540, 960 on a 1080 by 1920 preview becomes 0.5, 0.5 before rotation.
                m.mapPoints(dst, new float[]{x / previewLayout.getWidth(), y / previewLayout.getHeight()});
                if (rectF.contains(dst[0], dst[1])) {
                    onVideoPause();
                    // Templates are selected with type code 3001 and captions with 3002, at their
                    // index in the list.
                    bookDragHandler.select(i, 3001);
                    return;
                }
            }
        }

        ArrayList<WordInfoExt> wordInfoList = dataHandler.getWordInfoExtList();
        for (int i = wordInfoList.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfoExt = wordInfoList.get(i);
            if (wordInfoExt.getStart() <= getCurrentPosition() &&
                    wordInfoExt.getEnd() >= getCurrentPosition()) {
                RectF rectF = wordInfoExt.getShowRectF();
                Matrix m = new Matrix();
                m.setRotate(-wordInfoExt.getAngle(), rectF.centerX(), rectF.centerY());
                float[] dst = new float[2];
                m.mapPoints(dst, new float[]{x / previewLayout.getWidth(), y / previewLayout.getHeight()});
                if (rectF.contains(dst[0], dst[1])) {
                    onVideoPause();
                    bookDragHandler.select(i, 3002);
                    return;
                }
            }
        }
    }

    /**
     * Both the editor video and the view are reset before every build, so the player always
     * reflects the current sceneList and dataHandler; a build failure is only printed.
     */
    private void loadVideo() {
        editorVideo.reset();
        videoView.reset();
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setPreviewAspectRatio(previewAspect);
        addDataSource(editorVideo);
        try {
            editorVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the edit as a draft and closes the screen: every sound's line time is set to the whole
     * video, then a forced save runs, and its onEnd marks the draft and returns its id.
     */
    private void saveDraftAndExit() {
        for (SoundInfo soundInfo : dataHandler.getSoundList()) {
            soundInfo.setLineTime(0, this.getDuration());
        }
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return videoView;
            }

            @Override
            public EditDataHandler getHandler() {
                return dataHandler;
            }

            @Override
            public List<Scene> getScene() {
                return sceneList;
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
            public void onEnd() {
                draftId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                // The draft is flagged as a template that is applied again, updated, and the draft
                // manager is closed before the result is set.
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);
                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp(), true);
                DraftManager.getInstance().onExit();

                Intent intent = new Intent();
                intent.putExtra("draft_edit", draftId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The short video info is cleared before the forced save, so the draft is built from this
        // listener's editor, handler and scenes.
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * Unlike onVideoPause, this stops the player; it is used before export.
     */
    private void stopPlayback() {
        videoView.stop();
        viewModel.setState(false);
        notifyPlayState();
        setPreview(false);
    }

    /**
     * Ignored until the player has a duration. During a preview, reaching previewEnd pauses, seeks
     * to previewStart, turns the mix volumes back up to 100 and clears the reverse flag on the
     * landing page's transition.
     */
    private void onProgress(int time) {
        if (videoView.getDuration() <= 0) {
            return;
        }

        if (previewing) {
            if (time >= previewEnd) {
                // onVideoPause clears previewing first, so the onProgress call made by the next
                // onSeekTo does not enter this branch again.
                onVideoPause();
                onSeekTo(previewStart, false);
                editorVideo.setOriginalMixFactor(100);
                editorVideo.setMusicMixFactor(100);
                Scene scene = sceneList.get(getPageIndexAt(Utils.ms2s(previewStart)));
                Transition transition = scene.getTransition();
                if (transition != null && transition.isReverse()) {
                    transition.setReverse(false);
                    editorVideo.updateScene(scene);
                }
            }
        }
        notifyPosition(time);
        // Page controls follow the playhead only outside a preview.
        if (isPlayable()) {
            int index = getCurrentIndex();
            updatePageControls(index, true);
        }
    }

    /**
     * Rebuilds the player at the same position: the time is read, progress is reported, playback
     * is paused, the player is rebuilt, and the view seeks back.
     */
    private void onRefresh() {
        int time = getCurrentPosition();
        onProgress(time);
        onVideoPause();
        loadVideo();
        this.onSeekTo(time, false);
    }

    /**
     * Cancel only closes the dialog; confirm saves the draft and leaves the screen. A tap outside
     * the dialog also closes it.
     */
    private void onShowAlert() {
        Dialog dialog = SysAlertDialog.showAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.edit_draft), getString(R.string.cancel), R.color.confirm_exits, (dialog1, which) -> {
            dialog1.dismiss();
        }, getString(R.string.sure), R.color.cancel, (dialog1, which) -> {
            dialog1.dismiss();
            saveDraftAndExit();
        }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void refreshPages() {
        // This local list shadows the field; the field is read as this.sceneList.
        ArrayList<PageInfo> sceneList = new ArrayList<>();
        for (Scene scene : this.sceneList) {
            PageInfo pageInfo = new PageInfo(scene);
            // A scene without an identifier gets a page with no caption lists.
            if (TextUtils.isEmpty(scene.identifier)) {
                sceneList.add(pageInfo);
                continue;
            }
            //字幕
            if (dataHandler.getWordInfoExtList().size() > 0) {
                ArrayList<WordInfoExt> tempList = new ArrayList<>();
                for (WordInfoExt wordInfoExt : dataHandler.getWordInfoExtList()) {
                    String identifier = wordInfoExt.getIdentifierScene();
                    if (scene.identifier.equals(identifier)) {
                        tempList.add(wordInfoExt);
                    }
                }
                pageInfo.addWordList(tempList);
            }

            if (dataHandler.getWordTemplateList().size() > 0) {
                ArrayList<WordTemplateInfo> tempList = new ArrayList<>();
                for (WordTemplateInfo wordInfoExt : dataHandler.getWordTemplateList()) {
                    String identifier = wordInfoExt.getIdentifierScene();
                    if (scene.identifier.equals(identifier)) {
                        tempList.add(wordInfoExt);
                    }
                }
                pageInfo.addWordTemplateList(tempList);
            }
            sceneList.add(pageInfo);
        }
        pageAdapter.setPages(sceneList);

        // Delete and the page counter appear only when there are two or more pages; add is always
        // shown.
        if (this.sceneList.size() > 1) {
            deletePageButton.setVisibility(View.VISIBLE);
            addPageButton.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.VISIBLE);
        } else {
            deletePageButton.setVisibility(View.GONE);
            addPageButton.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the counter, the arrows and the page highlight, and can also limit the drag handler
     * to the page's time. Example: with three pages and index 2 the counter shows 3 of 3 and the
     * next arrow is hidden. The method does nothing during a preview.
     */
    private void updatePageControls(int selectedIndex, boolean needUpdateDragHandler) {
        if (previewing) {
            return;
        }
        int totalScenes = sceneList.size();
        pageText.setText(getString(R.string.vemultitrack_current_page, selectedIndex + 1, totalScenes));

        if (totalScenes > 1) {
            if (selectedIndex <= 0) {
                // INVISIBLE rather than GONE keeps the space of a hidden arrow, so the layout does
                // not shift.
                previousPageView.setVisibility(View.INVISIBLE);
                nextPageView.setVisibility(View.VISIBLE);
            } else if (selectedIndex >= totalScenes - 1) {
                previousPageView.setVisibility(View.VISIBLE);
                nextPageView.setVisibility(View.INVISIBLE);
            } else {
                previousPageView.setVisibility(View.VISIBLE);
                nextPageView.setVisibility(View.VISIBLE);
            }
        } else {
            previousPageView.setVisibility(View.INVISIBLE);
            nextPageView.setVisibility(View.INVISIBLE);
        }
        if (needUpdateDragHandler && selectedIndex != pageAdapter.getItemCount()) {
            int[] range = getSceneRange(selectedIndex);
            bookDragHandler.setTimeRange(range[0], range[1]);
        }
        pageAdapter.setChecked(selectedIndex);
    }

    /**
     * 预览动画
     *
     * @param next  true：下一页，false：上一页
     * @param index 预览时的坐标索引
     */
    private void previewTransition(boolean next, int index) {
        int transitionWindowSize = 1000;
        int startTime;
        int seekTime;
        int endTime;
        int pageIndex;
        if (next) {
            int[] range = getSceneRange(index);
            seekTime = range[1] - transitionWindowSize / 2;
            endTime = range[1] + transitionWindowSize / 2;
            // Backward turns play the same boundary with the landing page's transition reversed;
            // onProgress clears the reverse flag at the end of the preview.
            pageIndex = Math.min(index + 1, sceneList.size());
        } else {
            pageIndex = Math.max(index - 1, 0);
            int[] range = getSceneRange(pageIndex);
            seekTime = range[1] - transitionWindowSize / 2;
            endTime = range[1] + transitionWindowSize / 2;
            Scene curScene = sceneList.get(pageIndex);
            Transition transition = curScene.getTransition();
            if (transition != null) {
                transition.setReverse(true);
                editorVideo.updateScene(curScene);
            }
        }
        int[] range = getSceneRange(pageIndex);
        Scene cur = sceneList.get(pageIndex);
        // The rest point is 50 ms into the landing page, or, after a page with a transition, half
        // the transition length into it, but never more than the page length.
        startTime = range[0] + 50;
        if (pageIndex > 0) {
            Scene pre = sceneList.get(pageIndex - 1);
            Transition transition = pre.getTransition();
            if (null != transition) {
                startTime = range[0] + Utils.s2ms(
                        Math.min(transition.getDuration() / 2.0f, cur.getDuration()));
            }
        }

        // Runs before onPreview sets previewing, otherwise the page highlight would not change. A
        // single page gets no preview.
        updatePageControls(pageIndex, false);
        if (sceneList.size() > 1) {
            onPreview(startTime, seekTime, endTime);
        }
    }

    /**
     * The edit panel is hidden while a preview plays.
     */
    private void setPreview(boolean preview) {
        this.previewing = preview;
        editDragHandler.setPanelHide(preview);
    }

    /**
     * Startup runs from here rather than from onCreate.
     */
    @Override
    protected void onPermissionGranted() {
        init();
    }

    @Override
    public List<CollageInfo> getCollageInfoList() {
        return dataHandler.getCollageList();
    }

    /**
     * Time is in seconds. The result is the first page whose running total of timeline durations
     * is greater than the time. With 2, 3 and 4 s pages, 2.0 gives page 1. Times past the end give
     * the last page, and an empty list gives -1.
     */
    public int getPageIndexAt(float time) {
        float duration = 0;
        for (int i = 0; i < sceneList.size(); i++) {
            duration += sceneList.get(i).getTimeLineDuation();
            if (duration > time) {
                return i;
            }
        }

        return sceneList.size() - 1;
    }

    public int getCurrentIndex() {
        return getPageIndexAt(Utils.ms2s(getCurrentPosition()));
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 once onDestroy has set the view to null.
        if (null != videoView) {
            return Utils.s2ms(videoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public int getDuration() {
        return Utils.s2ms(videoView.getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        return videoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return editorVideo;
    }

    @Override
    public int[] getIndexTime() {
        // Start and end in ms of the page under the playhead.
        return getSceneRange(getCurrentIndex());
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public int getSceneNum() {
        return sceneList.size();
    }

    @Override
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public void refreshView() {
        videoView.start();
        viewModel.setState(true);
    }

    @Override
    public Scene getCurrentScene() {
        return sceneList.get(getCurrentIndex());
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * The enabled argument is not read.
     */
    @Override
    public void setSeekEnabled(boolean enabled) {
        GlideCacheUtil.getInstance().clearMemory(this);
        hideFragment();
    }

    /**
     * Ignored during a preview. An open menu gets the back press first, and its fragment can keep
     * the menu open by returning non-zero; otherwise the screen finishes. init also calls this
     * method when no template is loaded.
     */
    @Override
    public void onBackPressed() {
        if (!isPlayable()) {
            return;
        }
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {//如果显示了二级菜单则优先隐藏菜单
            if (null != currentFragment && 0 == currentFragment.onBackPressed()) {
                hideFragment();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vemultitrack_book_video_layout);
        // init is not called here; it runs from onPermissionGranted after the permission check.
        AppConfiguration.init(this);
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the export receiver even if the export finished, so it cannot outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
        if (null != videoView) {
            videoView.cleanUp();
            // The fields are set to null so that later callbacks see no player.
            videoView = null;
        }

        if (null != editorVideo) {
            editorVideo.release();
            editorVideo = null;
        }

        if (null != editDragHandler) {
            editDragHandler.release();
        }

        if (null != bookDragHandler) {
            bookDragHandler.release();
        }

        AnalyzerManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and dismisses any loading dialog.
        onVideoPause();
        hideLoading();
    }

    /**
     * Bounds of the running page-turn preview in ms; previewStart is where onProgress seeks back
     * to.
     */
    private int previewEnd = 0;
    private int previewStart = 0;
    /**
     * Set only by setPreview; onVideoPause clears it, so any pause ends a preview.
     */
    private boolean previewing = false;

    /**
     * Original and music volume are set to 0 for the preview; setPreview(true) comes after
     * onVideoPause, which would otherwise clear it.
     */
    @Override
    public void onPreview(int startTime, int seek, int endTime) {
        onVideoPause();
        previewStart = startTime;
        previewEnd = endTime;
        setPreview(true);
        editorVideo.setOriginalMixFactor(0);
        editorVideo.setMusicMixFactor(0);
        onSeekTo(seek, false);
        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.refresh();
        }
    }


    @Override
    public void onSeekTo(int time, boolean isClick) {
        if (videoView != null) {
            // The target time is limited to the video length in seconds. Before the player knows
            // its duration, the requested time is used as is. The original ms value is passed on
            // to onProgress.
            float editTime = Math.min(Utils.ms2s(time), videoView.getDuration());
            if (getDuration() == 0) {
                editTime = Utils.ms2s(time);
            }
            videoView.seekTo(editTime);
            onProgress(time);
        }
    }

    /**
     * Pauses playback, updates the state and listeners, and ends any preview.
     */
    @Override
    public void onVideoPause() {
        videoView.pause();
        viewModel.setState(false);
        notifyPlayState();
        setPreview(false);
    }

    /**
     * Listeners are keyed by hashCode, so a listener with an equal hash replaces the earlier one,
     * and unregistering removes by hash.
     */
    private final SparseArray<PreviewPositionListener> positionListeners = new SparseArray<>();

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (positionListeners != null) {
            positionListeners.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (positionListeners != null) {
            positionListeners.remove(listener.hashCode());
        }
    }

    @Override
    public EditDataHandler getEditDataHandler() {
        return dataHandler;
    }

    @Override
    public void onSpeed(boolean change, int[] range) {

    }

    @Override
    public boolean isPlayable() {
        // False only while a page-turn preview is playing.
        return !previewing;
    }

    @Override
    public void onRefresh(boolean isPlaying) {
        // The isPlaying flag is not used; the player is always rebuilt paused.
        onRefresh();
    }

    @Override
    public void setControlsVisible(boolean show) {

    }

    @Override
    public void setAsp(float aspect) {

    }

    @Override
    public void onEffectSelected(int pos, String draftPath) {

    }

    @Override
    public boolean isEditing() {
        // This screen always reports that it is editing and, below, that any type can be added.
        return true;
    }

    @Override
    public boolean applyEffect(EffectInfo effectInfo, String effectDir, boolean isImageAsset) {
        return false;
    }

    @Override
    public void updateEffect(EffectInfo effectInfo, String effectDir, int type) {

    }

    @Override
    public void onTimeChanged(int position) {

    }

    @Override
    public void setTransitions(ArrayList<Transition> list) {

    }

    @Override
    public void onSubtitleChanged(String text) {

    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public boolean isCanAdd(int type) {
        return true;
    }

    @Override
    public void onEditReady() {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void resetEditor() {

    }
}
