/*
 * Fills a loaded template with the user's own media. It lists the template's replaceable scene,
 * picture-in-picture, watermark and text slots, and lets the user swap, crop, record, trim or
 * change the volume of each slot. It then previews the result and either exports it or saves a
 * draft. Startup waits for permission and reads the template on a worker thread, then may reverse
 * new clips. After that it builds the player, restores segments and downloads caption animations
 * before the first full load. sceneList, the media lists and editDataHandler are shared with the
 * helpers, draft saving and export, and every edit ends in onRefresh, which reloads the player and
 * seeks back.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.pelvovik.R;
import com.pelvovik.adapter.ReplaceMediaAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.VolumeNewFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.EditWordHandler;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.TemplateSegmentRestoreHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.WatermarkEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements VideoListener and VideoExportListener so fragments and handlers can ask for the
 * position, duration, playback state and edit data through the overrides near the end of the
 * class.
 */
@SuppressLint("NotifyDataSetChanged")
public class TemplateUseActivity extends BaseActivity implements VideoListener, VideoExportListener {

    /**
     * Message codes for handler. The first registers captions again, recovers sticker animations
     * and redraws the frame. The second toggles playback. onPlayerPrepared posts both after the
     * restore pass, at 200 and 500 ms.
     */
    private final int MSG_REFRESH_WORDS = 10001;
    private final int MSG_TOGGLE_PLAY = 10002;

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity, and messages go to handleMessage. onDestroy drops every pending message before the
     * player is released.
     */
    private final Handler handler = new Handler(this::handleMessage);

    private EditDataHandler editDataHandler;
    private EditExportHandler exportHandler;
    private EditWordHandler editWordHandler;

    /**
     * Watermark flag passed to ExportHandler.startExport. Only exportReceiver changes it, from the
     * broadcast extra, so the direct export path keeps false.
     */
    private boolean watermarkEnabled = false;

    private VirtualVideoView videoView;
    private PreviewFrameLayout previewLayout;
    private FrameLayout container;
    private ExtSeekBar2 progressSeekBar;
    private ExtSeekBar2 originalVolumeSeekBar;
    private RecyclerView mediaRecyclerView;

    private LinearLayout musicMenu;
    private TextView musicNameText;
    private View originMask;

    private ImageView playButton;
    private TextView currentTimeText;
    private TextView totalTimeText;

    private VolumeNewFragment volumeFragment;
    private MusicFragment musicFragment;
    private BaseFragment currentFragment;

    private TabLayout tabLayout;
    /**
     * Tab flags read by initTabs. init sets the word and draft flags from the template base info,
     * and init's onEnd sets the music flag just before calling initTabs, so initTabs must stay
     * after those assignments.
     */
    private boolean wordTabEnabled = true;
    private boolean musicTabEnabled = true;
    private boolean draftTabEnabled = true;
    /**
     * Preview length as produced by Utils.s2ms. It starts with the template value and is replaced
     * by the prepared player's value. Seek bar mapping divides by it and onSeekTo clamps to it.
     */
    private int duration = 0;
    /**
     * Template aspect ratio, applied to the preview layout and the player and used as the target
     * ratio in computeClipRect.
     */
    private float proportion;

    private VirtualVideo virtualVideo;
    private ReplaceMediaAdapter mediaAdapter;
    /**
     * Holds copy() of each mediaList entry, sorted with watermark items last and the rest by
     * timeline start. The edit tab shows this list, and currentTimeUpdate searches it to select
     * the playing scene.
     */
    private final ArrayList<ReplaceMedia> sortedMediaList = new ArrayList<>();
    /**
     * Entries as handed out by TemplateManager. replaceNext writes reversed media into them,
     * replaceAllResources reads their media, and recordReplacement and onCrop look up a slot's
     * original entry here with isSame.
     */
    private ArrayList<ReplaceMedia> mediaList;
    /**
     * Text slots built in init from word infos, extended word infos and word templates. Each slot
     * is numbered by its index within its own source list, which is how onMediaItemClick finds it
     * again.
     */
    private final ArrayList<ReplaceMedia> wordMediaList = new ArrayList<>();
    /**
     * Scene list shared by reference with EditDataHandler, RestoreShortVideoHelper, DraftManager
     * and the segment helper. replaceSceneMedia swaps whole scenes in it by index, and the ending
     * scene, when present, is appended last.
     */
    private final ArrayList<Scene> sceneList = new ArrayList<>();
    /**
     * True when some template slot holds reversed media. The reverse dialog can clear it, and
     * tryReverse does nothing while it is false.
     */
    private boolean hasReverse = false;
    /**
     * Set by replaceAllResources and cleared by the next onPlayerPrepared, so only the first
     * prepare after a full replacement schedules the restore pass.
     */
    private boolean pendingBuild = false;
    /**
     * Set when prepareRestore ends. The following prepare clears it and posts the caption refresh
     * and auto play messages, so that happens once per restore.
     */
    private boolean animReady = false;
    private final ArrayList<AnimInfo> animInfoList = new ArrayList<>();
    /**
     * Counts animation items that finished, failed, were cancelled or already existed.
     * onAnimationsReady acts only once this reaches the size of animInfoList.
     */
    private int downloadedCount = 0;

    /**
     * Scene index last synced by currentTimeUpdate. Starting at -1 makes the first update run the
     * sync.
     */
    private int currentSceneIndex = -1;
    private PopupWindow popupWindow;
    /**
     * music is the working copy that the user edits and addDataSource mixes in, while defaultMusic
     * is the template track kept for restoring. Both stay null unless the template has exactly one
     * music entry.
     */
    private SoundInfo music;
    private SoundInfo defaultMusic;
    private String endingPath;
    /**
     * Built lazily by showLoading and reused for every loading message, including download
     * progress.
     */
    private LoadingDialog loadingDialog;
    /**
     * Read back from DraftManager after saving and returned to the caller as the draft_edit extra.
     */
    private int draftId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_use);
        AppConfiguration.init(this);
        // Further setup waits for onPermissionGranted, which calls init.
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh and auto play messages are dropped first so they cannot reach the player
        // released below.
        handler.removeCallbacksAndMessages(null);
        // Matches the registration made in onExportClick. The receiver also unregisters itself
        // when it handles a broadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exportReceiver);
        // The view is cleaned up before the VirtualVideo is released. Both fields are nulled, and
        // getCurrentPosition and isPlaying check videoView for null.
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        AnalyzerManager.getInstance().release();
    }

    /**
     * Launches the recorder to refill the selected unlocked slot. The slot's original entry is
     * found in mediaList with isSame and copied, so its locking type and duration describe the
     * template slot rather than any media placed in it since.
     */
    private void recordReplacement() {
        ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
        if (replaceMedia != null && !replaceMedia.isLocking()) {
            ReplaceMedia replaceMedia2 = null;
            Iterator<ReplaceMedia> it = mediaList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ReplaceMedia mediaObject = it.next();
                if (replaceMedia.isSame(mediaObject)) {
                    replaceMedia2 = mediaObject.copy();
                    break;
                }
            }
            if (replaceMedia2 == null) {
                onToast(getString(R.string.unknown_mistake));
                return;
            }

            // The camera mode follows the locking type: image gives 2, video gives 1 and none
            // gives 0. maxDuration stays 0 for images. Any other locking type returns without
            // launching.
            int cameraMode;
            int maxDuration = 0;
            LockingType lockingType = replaceMedia2.getLockingType();
            if (lockingType == LockingType.LockingImage) {
                cameraMode = 2;
            } else if (lockingType == LockingType.LockingVideo) {
                cameraMode = 1;
                maxDuration = replaceMedia2.getDuration();
            } else if (lockingType == LockingType.LockingNone) {
                cameraMode = 0;
                maxDuration = replaceMedia2.getDuration();
            } else {
                return;
            }

            MediaObject timeteialMO = null;
            // When the template folder holds video.mp4 it is passed to the recorder as a media
            // object. If the file is missing or cannot be opened, null is passed instead.
            String recordMatrixPath = PathUtils.getFilePath(TemplateManager.getInstance().getTemplateInfo().getPath(), "video.mp4");
            if (FileUtils.isExist(recordMatrixPath)) {
                try {
                    timeteialMO = new MediaObject(recordMatrixPath);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            // Request code 621 routes the result to onRecordResult.
            RecorderNewActivity.launchForTemplate(TemplateUseActivity.this, timeteialMO, cameraMode, maxDuration, 621);
        }
    }

    /**
     * Runs on the init worker thread. It appends the template scenes to sceneList and checks the
     * replaceable slots for reversed template media. It then adds the optional ending scene and
     * records the aspect ratio and duration.
     */
    private void applyTemplateInfo(TemplateInfo templateInfo) {
        ShortVideoInfoImp shortInfo = templateInfo.getShortInfoImp();
        ArrayList<CollageInfo> pips = shortInfo.getCollageInfos();
        sceneList.addAll(shortInfo.getSceneList());

        // The scan stops at the first slot whose template media carries a reverse pack. Slots
        // without media and positions outside the scene or pip lists are skipped, and for scenes
        // only the first media is checked.
        for (ReplaceMedia replaceMedia : mediaList) {
            if (replaceMedia.getMediaObject() == null) {
                continue;
            }
            int pos = replaceMedia.getPosition();
            boolean foundReverse = false;
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                if (pos < 0 || pos >= sceneList.size()) {
                    continue;
                }
                List<MediaObject> mediaObjectList = sceneList.get(pos).getAllMedia();
                if (mediaObjectList == null || mediaObjectList.size() <= 0) {
                    continue;
                }
                MediaObject obj = mediaObjectList.get(0);
                VideoOb videoOb = (VideoOb) obj.getTag();
                if (videoOb == null) {
                    continue;
                }
                VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();
                if (videoObjectPack == null || !videoObjectPack.isReverse) {
                    continue;
                }
                foundReverse = true;
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                if (pos < 0 || pos >= pips.size()) {
                    continue;
                }
                MediaObject obj = pips.get(pos).getMediaObject();
                VideoOb videoOb = (VideoOb) obj.getTag();
                if (videoOb == null) {
                    continue;
                }
                VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();
                if (videoObjectPack == null || !videoObjectPack.isReverse) {
                    continue;
                }
                foundReverse = true;
            }
            if (foundReverse) {
                hasReverse = true;
                break;
            }
        }

        // The ending scene is added after the scan, so slot positions still index the template
        // scenes. It is added only when the template asks for one and the file copied in init
        // exists.
        if (shortInfo.isEnding() && FileUtils.isExist(endingPath)) {
            try {
                MediaObject mediaObject = new MediaObject(this, endingPath);
                editDataHandler.setEnding(mediaObject);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                sceneList.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        editDataHandler.setShortVideoInfo(shortInfo);
        proportion = shortInfo.getProportionAsp();
        // This is a first value; onPlayerPrepared overwrites it with the player's own length.
        duration = Utils.s2ms(shortInfo.getDuration());
    }

    /**
     * Builds the tab bar. The edit tab is always added, and the text, music and draft tabs follow
     * their flags. Selection is mapped by tag rather than index, so tab order does not matter.
     */
    private void initTabs() {
        tabLayout = $(R.id.tabMenu);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag("edit");
        tab.setText(getString(R.string.template_edit));
        tabLayout.addTab(tab);

        if (wordTabEnabled) {
            TabLayout.Tab tab2 = tabLayout.newTab();
            tab2.setTag("text");
            tab2.setText(getString(R.string.template_word));
            tabLayout.addTab(tab2);
        }

        if (musicTabEnabled) {
            TabLayout.Tab tab2 = tabLayout.newTab();
            tab2.setTag("music");
            tab2.setText(getString(R.string.template_music));
            tabLayout.addTab(tab2);
        }

        if (draftTabEnabled) {
            TabLayout.Tab tab2 = tabLayout.newTab();
            tab2.setTag("draft");
            tab2.setText(getString(R.string.template_draft));
            tabLayout.addTab(tab2);
        }

        // The bar is hidden when only the edit tab would be in it.
        tabLayout.setVisibility((wordTabEnabled || musicTabEnabled || draftTabEnabled) ? View.VISIBLE : View.GONE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab2) {
                String tag = (String) tab2.getTag();
                // edit shows the sorted media list, text shows the word list and music shows the
                // music menu. draft opens the save dialog instead of switching the menu.
                // Reselecting a tab does nothing.
                if ("edit".equals(tag)) {
                    showMenuTab(0);
                } else if ("text".equals(tag)) {
                    showMenuTab(1);
                } else if ("music".equals(tag)) {
                    showMenuTab(2);
                } else if ("draft".equals(tag)) {
                    showDraftDialog();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab2);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab2) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab2) {
            }
        });
    }

    /**
     * With a custom export guide, the receiver is registered before the guide opens so the guide's
     * msg_export broadcast can reach it, and the receiver then chooses the config. Otherwise
     * export starts at once with the export handler's current config.
     */
    @SensorsDataInstrumented
    private void onExportClick(View view) {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        if (exportConfig.isUseCustomExportGuide()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
            SdkEntryHandler.getInstance().onExportClick(TemplateUseActivity.this);
        } else {
            export(exportHandler.getVideoConfig());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * For the refresh message, captions and caption templates flagged isFontSize are registered
     * again and refreshed, sticker animations are recovered against virtualVideo, and the view
     * redraws. Returning false lets Handler's own handleMessage run as well.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH_WORDS) {
            ArrayList<WordTemplateInfo> wordTemplateInfos = editDataHandler.getWordTemplateList();
            if (wordTemplateInfos != null && wordTemplateInfos.size() > 0) {
                for (WordTemplateInfo wordTemplateInfo : wordTemplateInfos) {
                    if (wordTemplateInfo.isFontSize()) {
                        wordTemplateInfo.registeredCaption();
                        wordTemplateInfo.getCaption().refresh(false, true);
                    }
                }
            }
            ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
            if (wordInfoExts != null && wordInfoExts.size() > 0) {
                for (WordInfoExt wordInfoExt : wordInfoExts) {
                    if (wordInfoExt.isFontSize()) {
                        wordInfoExt.registeredCaption();
                        wordInfoExt.getCaption().refresh(false, true);
                    }
                }
            }
            ArrayList<StickerInfo> stickerInfos = editDataHandler.getStickerList();
            if (stickerInfos != null && stickerInfos.size() > 0) {
                for (StickerInfo stickerInfo : stickerInfos) {
                    stickerInfo.recoverAnimation(virtualVideo);
                }
            }
            videoView.refresh();
        } else if (msg.what == MSG_TOGGLE_PLAY) {
            togglePlayback();
        }
        return false;
    }

    /**
     * The result depends on whether the tapped position equals the adapter's checked position. A
     * repeat tap on an unlocked item edits its text or opens the popup menu. Any other tap only
     * seeks to the item, and text items seek only when their seek time is above zero.
     */
    private void onMediaItemClick(View view, int position, ReplaceMedia replaceMedia) {
        videoPause();
        if (replaceMedia.getMediaType() == ReplaceType.TypeWord) {
            if (position == mediaAdapter.getChecked() && !replaceMedia.isLocking()) {
                if (replaceMedia.isWordExt()) {
                    // Text slots come from three sources, and the position indexes into the
                    // matching list in editDataHandler.
                    editWordHandler.editWordExt(editDataHandler.getWordInfoExt(replaceMedia.getPosition()));
                } else if (replaceMedia.isWordTemplate()) {
                    editWordHandler.editWordTemplate(editDataHandler.getWordTemplateInfo(replaceMedia.getPosition()));
                } else {
                    editWordHandler.editWord(editDataHandler.getWordInfo(replaceMedia.getPosition()));
                }
            } else {
                int startTime = replaceMedia.getSeek();
                if (startTime > 0) {
                    onSeekTo(startTime, false);
                }
            }
        } else if (position == mediaAdapter.getChecked() && !replaceMedia.isLocking()) {
            // In the popup, the volume button is enabled only when the slot's media is a video.
            showPopupMenu(view, replaceMedia.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE);
        } else if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
            // Scene items seek to their scene start as summed by getSceneTimeRange. Pip items seek
            // to the collage start.
            int startTime = getSceneTimeRange(replaceMedia.getPosition())[0];
            onSeekTo(startTime, false);
        } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
            CollageInfo collageInfo = editDataHandler.getCollage(replaceMedia.getPosition());
            if (null != collageInfo) {
                onSeekTo((int) collageInfo.getStart(), false);
            }
        }
    }

    @SensorsDataInstrumented
    private void onSkipReverse(DialogInterface dialog, int which) {
        dialog.dismiss();
        hasReverse = false;
        replaceAllResources();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onConfirmReverse(DialogInterface dialog, int which) {
        dialog.dismiss();
        hasReverse = true;
        replaceNext(0);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void confirmReplaceCrop(ReplaceMedia replaceMedia, RectF rectF, RectF rectF2, int i, float f, DialogInterface dialog, int which) {
        if (!applyCropToMedia(replaceMedia, rectF, rectF2, i, f)) {
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            return;
        }
        mediaAdapter.notifyDataSetChanged();
        onRefresh();
        videoView.refresh();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void confirmCropGroup(RectF rectF, RectF rectF2, int i, float f, ReplaceMedia replaceMedia, DialogInterface dialog, int which) {
        applyGroupCrop(rectF, rectF2, i, f, replaceMedia.getGroup());
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void confirmReplaceGroup(MediaObject mediaObject, ReplaceMedia replaceMedia, DialogInterface dialog, int which) {
        replaceGroupMedia(mediaObject, replaceMedia.getGroup());
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Second startup pass after the first build. On a worker thread it restores the edited short
     * video into the player at the container size and collects the in and out animations of
     * extended captions that are not yet downloaded. Back on the main thread it downloads those or
     * goes straight to onAnimationsReady.
     */
    private void prepareRestore() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The container size is read on the worker thread and used as the restore canvas.
                int width = container.getWidth();
                int height = container.getHeight();
                new RestoreShortVideoHelper().restore(TemplateUseActivity.this, virtualVideo, videoView, editDataHandler, sceneList, width, height);
                ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
                if (wordInfoExts != null && wordInfoExts.size() > 0) {
                    for (WordInfoExt wordInfoExt : wordInfoExts) {
                        AnimInfo recoverInAnim = wordInfoExt.getRecoverInAnim();
                        if (null != recoverInAnim) {
                            if (!recoverInAnim.isDownloaded()) {
                                animInfoList.add(recoverInAnim);
                            }
                        }
                        AnimInfo recoverOutAnim = wordInfoExt.getRecoverOutAnim();
                        if (null != recoverOutAnim) {
                            if (!recoverOutAnim.isDownloaded()) {
                                animInfoList.add(recoverOutAnim);
                            }
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                animReady = true;
                if (animInfoList.size() > 0) {
                    // Without a network connection the count is set to the list size, so
                    // onAnimationsReady registers and reloads at once with whatever files exist.
                    if (CoreUtils.checkNetworkInfo(TemplateUseActivity.this) != 0) {
                        downloadAnimations();
                    } else {
                        downloadedCount = animInfoList.size();
                        onAnimationsReady();
                    }
                } else {
                    downloadedCount = 0;
                    onAnimationsReady();
                }
            }
        });
    }

    @SensorsDataInstrumented
    private void onReplaceClick(View v) {
        onReplace();
        popupWindow.dismiss();
        popupWindow = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCropClick(View v) {
        onCrop();
        popupWindow.dismiss();
        popupWindow = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRecordClick(View v) {
        recordReplacement();
        popupWindow.dismiss();
        popupWindow = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onVolumeClick(View v) {
        showVolumeFragment();
        popupWindow.dismiss();
        popupWindow = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Started for a result. The caller receives either edit_result with the exported path or
     * draft_edit with the saved draft id.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TemplateUseActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Saves the current state as a draft and closes. The listener gives DraftManager the player,
     * data handler, scenes and container size. Its onEnd marks the draft as a template, stores the
     * working music, updates and exits the manager, then finishes with the draft id.
     */
    private void showDraftSave() {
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
            public int getHeight() {
                return container.getHeight();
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
            public void onEnd() {
                draftId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);
                // Only the working music copy is stored, as a one-entry music list. Without music
                // the draft's music list is left as it was.
                if (music != null) {
                    ArrayList<SoundInfo> musicInfos = new ArrayList<>();
                    musicInfos.add(music);
                    DraftManager.getInstance().getShortVideoInfoImp().setMusicInfos(musicInfos);
                }

                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp(), true);
                DraftManager.getInstance().onExit();

                Intent data = new Intent();
                data.putExtra("draft_edit", draftId);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * Handles request 620 from onCrop. The first parameter receives the result code and is
     * compared with RESULT_OK. crop holds the crop as fractions of the media size, show holds the
     * display rectangle, angle holds the rotation, and trim_start holds the new start, -1 if
     * missing.
     */
    private void onCropResult(int requestCode, @Nullable Intent data) {
        if (requestCode == RESULT_OK && data != null) {
            float startTime = data.getFloatExtra("trim_start", -1);
            RectF showRectF = data.getParcelableExtra("show");
            RectF rectF = data.getParcelableExtra("crop");
            int angle = data.getIntExtra("angle", 0);

            ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
            if (replaceMedia == null) {
                return;
            }

            // A grouped slot asks whether to crop only this slot or the whole group. Otherwise the
            // crop is applied here and the preview reloads.
            if (replaceMedia.getGroup() > 0) {
                showCropGroupDialog(replaceMedia, rectF, showRectF, angle, startTime);
            } else {
                if (!applyCropToMedia(replaceMedia, rectF, showRectF, angle, startTime)) {
                    return;
                }
                mediaAdapter.notifyDataSetChanged();
                onRefresh();
                videoView.refresh();
            }
        }
    }

    /**
     * Handles request 621, and only the first returned path is used. A true result from
     * replaceMedia ends the method without a reload. That happens when no target was found or when
     * a reversal started, whose callback reloads later.
     */
    private void onRecordResult(int requestCode, @Nullable Intent data) {
        if (requestCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("media_path_list");
            if (paths != null && paths.size() > 0) {
                MediaObject mediaObject = null;
                try {
                    mediaObject = new MediaObject(paths.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    return;
                }

                ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
                if (replaceMedia == null) {
                    return;
                }

                if (replaceMedia.getGroup() > 0) {
                    showReplaceGroupDialog(mediaObject, replaceMedia);
                } else {
                    if (replaceMedia(mediaObject, replaceMedia)) {
                        return;
                    }
                    mediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    videoView.refresh();
                }
            }
        }
    }

    /**
     * Handles request 607 from onReplace the same way recorded clips are handled, reading
     * album_result.
     */
    private void onAlbumResult(int requestCode, @Nullable Intent data) {
        if (requestCode == RESULT_OK && data != null) {
            ArrayList<String> paths2 = data.getStringArrayListExtra("album_result");
            if (paths2 != null && paths2.size() > 0) {
                MediaObject mediaObject = null;
                try {
                    mediaObject = new MediaObject(paths2.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    return;
                }

                ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
                if (replaceMedia == null) {
                    return;
                }

                if (replaceMedia.getGroup() > 0) {
                    showReplaceGroupDialog(mediaObject, replaceMedia);
                } else {
                    if (replaceMedia(mediaObject, replaceMedia)) {
                        return;
                    }
                    mediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    videoView.refresh();
                }
            }
        }
    }

    /**
     * Handles request 619. Only the trim range of the returned scene's first media is copied onto
     * the slot's existing media, which keeps its other settings. The adapter then shows the
     * returned object.
     */
    private void onTrimResult(int requestCode, @Nullable Intent data) {
        if (requestCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (null == scene) {
                return;
            }
            MediaObject mediaObject = scene.getAllMedia().get(0);

            ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
            if (replaceMedia == null) {
                return;
            }

            int pos = replaceMedia.getPosition();
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                if (pos < 0 || pos >= sceneList.size()) {
                    return;
                }
                sceneList.get(pos).getAllMedia().get(0).setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                CollageInfo collageInfo = editDataHandler.getCollage(pos);
                if (collageInfo == null) {
                    return;
                }
                MediaObject obj = collageInfo.getMediaObject();
                obj.setTimeRange(mediaObject.getTrimStart(), mediaObject.getTrimEnd());
            } else {
                return;
            }

            mediaAdapter.replaceSelectedMediaObject(mediaObject);
            onRefresh();
            videoView.refresh();
        }
    }

    /**
     * Asks whether new clips should be reversed like the template's. Both buttons go on to replace
     * all resources, and the dialog can also be dismissed by tapping outside.
     */
    private void showReverseDialog() {
        Dialog reverseDialog = SysAlertDialog.createAlertDialog(this,
                getString(R.string.dialog_tips),
                getString(R.string.use_reverse_prompt),
                getString(R.string.cancel),
                R.color.confirm_exits, this::onSkipReverse,
                getString(R.string.edit_menu_upside_down),
                R.color.cancel, this::onConfirmReverse,
                false,
                null);
        reverseDialog.setCanceledOnTouchOutside(true);
        reverseDialog.show();
    }

    /**
     * The cancel-labelled button applies the crop to the selected slot only, and the confirm
     * button applies it to the whole group.
     */
    private void showCropGroupDialog(ReplaceMedia replaceMedia, RectF rectF, RectF rectF2, int i, float f) {
        Dialog cropDialog = SysAlertDialog.createAlertDialog(this,
                getString(R.string.dialog_tips),
                getString(R.string.replace_group_other_crop),
                getString(R.string.cancel),
                R.color.confirm_exits, (dialog, which) -> confirmReplaceCrop(replaceMedia, rectF, rectF2, i, f, dialog, which),
                getString(R.string.sure),
                R.color.cancel, (dialog, which) -> confirmCropGroup(rectF, rectF2, i, f, replaceMedia, dialog, which),
                false,
                null);
        cropDialog.setCanceledOnTouchOutside(true);
        cropDialog.show();
    }

    /**
     * Indexes 0 and 1 swap the adapter's list between sorted media and text slots. Index 2 only
     * shows the music menu and leaves the list unchanged.
     */
    private void showMenuTab(int index) {
        musicMenu.setVisibility(View.GONE);
        if (index == 0) {
            mediaAdapter.addStyles(sortedMediaList);
        } else if (index == 1) {
            mediaAdapter.addStyles(wordMediaList);
        } else if (index == 2) {
            musicMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cancel button only dismisses; confirming runs saveDraftAndExit.
     */
    private void showDraftDialog() {
        Dialog draftDialog = SysAlertDialog.createAlertDialog(this,
                getString(R.string.dialog_tips),
                getString(R.string.edit_draft),
                getString(R.string.cancel),
                R.color.confirm_exits,
                TemplateUseActivity::dismissDialog,
                getString(R.string.sure),
                R.color.cancel,
                this::saveDraftAndExit,
                false,
                null);
        draftDialog.setCanceledOnTouchOutside(true);
        draftDialog.show();
    }

    @SensorsDataInstrumented
    private void saveDraftAndExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        showDraftSave();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Replaces only the selected slot. When replaceMedia returns true, the dialog stays open and
     * nothing reloads here.
     */
    @SensorsDataInstrumented
    private void confirmReplaceMedia(MediaObject mediaObject, ReplaceMedia replaceMedia, DialogInterface dialog, int which) {
        if (replaceMedia(mediaObject, replaceMedia)) {
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            return;
        }
        mediaAdapter.notifyDataSetChanged();
        onRefresh();
        videoView.refresh();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private void showReplaceGroupDialog(MediaObject mediaObject, ReplaceMedia replaceMedia) {
        Dialog replaceDialog = SysAlertDialog.createAlertDialog(this,
                getString(R.string.dialog_tips),
                getString(R.string.replace_group_other),
                getString(R.string.cancel),
                R.color.confirm_exits, (dialog, which) -> confirmReplaceMedia(mediaObject, replaceMedia, dialog, which),
                getString(R.string.sure),
                R.color.cancel, (dialog, which) -> confirmReplaceGroup(mediaObject, replaceMedia, dialog, which),
                false,
                null);
        replaceDialog.setCanceledOnTouchOutside(true);
        replaceDialog.show();
    }

    /**
     * Receives positions from the player, the seek bar and reloads. The time text is clamped to
     * 0..duration and the seek bar maps linearly, so 1500 of 6000 with a max of 100 gives 25.
     */
    private void currentTimeUpdate(int progress) {
        String timeText = getTime(Math.max(0, Math.min(progress, duration)));
        currentTimeText.setText(timeText);
        progressSeekBar.setProgress((int) ((progress * 1.0f / duration) * progressSeekBar.getMax()));
        // The scene sync runs only when the template has default music, and only when the scene
        // under the playhead changes. It unlocks the original-volume control for media with audio
        // and selects the matching list item.
        if (defaultMusic != null) {
            int sceneIndex = getSceneIndex(getCurrentPosition());
            if (currentSceneIndex != sceneIndex) {
                currentSceneIndex = sceneIndex;
                List<MediaObject> mediaObjectList = sceneList.get(sceneIndex).getAllMedia();
                MediaObject mediaObject = mediaObjectList.get(0);
                if (mediaObject.getMediaType() != MediaType.MEDIA_IMAGE_TYPE && mediaObject.isHasAudio()) {
                    originMask.setVisibility(View.GONE);
                    originalVolumeSeekBar.setProgress(mediaObject.getMixFactor());
                } else {
                    originMask.setVisibility(View.VISIBLE);
                }

                // select the list item of the scene under the playhead
                int pos = -1;
                // pos first counts scene items, and once it reaches currentSceneIndex it becomes
                // the list index. For a list of scene, pip, scene and a scene index of 1, the item
                // at index 2 is selected.
                for (int i = 0; i < sortedMediaList.size(); ++i) {
                    ReplaceMedia replaceMedia = sortedMediaList.get(i);
                    if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                        if (++pos >= currentSceneIndex) {
                            pos = i;
                            break;
                        }
                    }
                }
                mediaAdapter.setChecked(pos);
                mediaRecyclerView.scrollToPosition(mediaAdapter.getChecked());
            }
        }
    }

    /**
     * The fragment and its listener are created once and reused. The fragment is bound to the
     * selected unlocked scene or pip; other slot types and out-of-range positions return before it
     * is shown.
     */
    private void showVolumeFragment() {
        if (volumeFragment == null) {
            volumeFragment = VolumeNewFragment.newInstance();
            volumeFragment.setListener(new VolumeNewFragment.OnVolumeListener() {
                @Override
                public void onPause() {
                    onVideoPause();
                }

                @Override
                public void onSure() {
                    hideFragment();
                }
            });
        }

        ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        ReplaceType replaceType = replaceMedia.getMediaType();
        int pos = replaceMedia.getPosition();
        if (replaceType == ReplaceType.TypeScene) {
            if (pos < 0 || pos >= sceneList.size()) {
                return;
            }
            volumeFragment.setScene(sceneList.get(pos));
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = editDataHandler.getCollage(pos);
            if (collageInfo == null) {
                return;
            }
            volumeFragment.setCollageInfo(collageInfo);
        } else {
            return;
        }
        showFragment(volumeFragment);
    }

    /**
     * Used by the play button and by the delayed auto play message.
     */
    private void togglePlayback() {
        if (isPlaying()) {
            videoPause();
        } else {
            startPlayback();
        }
    }

    /**
     * Restores segment data for scenes and pips on a worker thread, then builds the player on the
     * main thread. That build adds only the scenes; the full source comes later from loadVideo.
     */
    private void rebuildSegments() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                TemplateSegmentRestoreHelper segmentHelper = new TemplateSegmentRestoreHelper();
                ArrayList<CollageInfo> pips = editDataHandler.getCollageList();
                segmentHelper.restoreSegments(sceneList, pips);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                build();
            }
        });
    }

    /**
     * Writes each unlocked replacement into its template slot: scenes by index, pips by collage
     * position, and the watermark into the watermark collage. It then marks a build as pending and
     * rebuilds segments, so the prepare after that build starts the restore pass.
     */
    private void replaceAllResources() {
        showLoading(getString(R.string.replacing_resources));
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setPreviewAspectRatio(proportion);

        ArrayList<CollageInfo> pips = editDataHandler.getCollageList();
        CollageInfo watermark = editDataHandler.getWatermarkCollage();
        for (ReplaceMedia media : mediaList) {
            if (media.getMediaObject() == null || media.isLocking()) {
                continue;
            }
            int pos = media.getPosition();
            if (media.getMediaType() == ReplaceType.TypeScene) {
                replaceSceneMedia(media.getMediaObject(), pos);
            } else if (media.getMediaType() == ReplaceType.TypePip) {
                if (pos >= 0 && pos < pips.size()) {
                    replacePipMedia(media.getMediaObject(), pips.get(pos));
                }
            } else if (media.getMediaType() == ReplaceType.TypeWater && watermark != null) {
                MediaObject src = watermark.getMediaObject();
                copyMediaAttributes(media.getMediaObject(), src);
                watermark.setMedia(media.getMediaObject(), null);
            }
        }
        pendingBuild = true;
        rebuildSegments();
    }

    /**
     * The fragment is hidden and the container set to gone only when the slide-out animation ends,
     * so the animation stays visible while it runs.
     */
    private void hideFragment() {
        Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(translateAnim);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                if (null != currentFragment) {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
                }
                currentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Puts new media into a pip slot, keeping the slot's look, timeline place and effects.
     */
    private void replacePipMedia(MediaObject mediaObject, CollageInfo collageInfo) {
        if (mediaObject == null || collageInfo == null) {
            return;
        }
        MediaObject pipMediaObject = collageInfo.getMediaObject();
        copyMediaAttributes(mediaObject, pipMediaObject);
        // Clamped to the shorter of the pip's template length and the new media's own length: a
        // slot of 3 and a clip of 5 play 0..3, and a clip of 2 plays 0..2.
        mediaObject.setTimeRange(0, Math.min(pipMediaObject.getDuration(), mediaObject.getIntrinsicDuration()));

        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mediaObject.setClearImageDefaultAnimation(true);
        }
        MediaObject newRenderObject = mediaObject.copy();
        // Start and end are read before setMedia and written back with updateLineTime, which keeps
        // the pip at its place on the timeline.
        long start = collageInfo.getStart();
        long end = collageInfo.getEnd();
        collageInfo.setMedia(newRenderObject, null);
        collageInfo.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));

        // Effects applied to a whole pip (apply range 0) that point at the old media path are
        // moved to the new copy. An untagged effect is first tagged with this pip's id. A tagged
        // effect moves only when its id matches, so another pip sharing the path keeps its effect.
        ArrayList<EffectInfo> effectInfos = editDataHandler.getEffectList();
        if (effectInfos != null && effectInfos.size() > 0) {
            for (EffectInfo effectInfo : effectInfos) {
                if (effectInfo.getApplyRange() == 0 && effectInfo.getPIPMediaobject() != null &&
                        effectInfo.getPIPMediaobject().getMediaPath().equals(pipMediaObject.getMediaPath())) {
                    EffectsTag tag = (EffectsTag) effectInfo.getTag();
                    if (tag == null) {
                        tag = new EffectsTag();
                        tag.setPipId(collageInfo.getId());
                        effectInfo.setTag(tag);
                        effectInfo.setPIPMediaobject(newRenderObject);
                    } else if (collageInfo.getId() == tag.getPipId()) {
                        effectInfo.setPIPMediaobject(newRenderObject);
                    }
                }
            }
        }
    }

    /**
     * Main startup after permission, which leaves at once without template info. It wires the
     * views, handlers and player listener, then reads the template on a worker thread. Back on the
     * main thread it builds the tabs and starts either the reverse prompt or resource replacement.
     */
    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        if (templateInfo == null) {
            onBackPressed();
            return;
        }

        mediaList = TemplateManager.getInstance().getAllMediaList();
        showLoading(getString(R.string.recovery_template));

        int wordCount = templateInfo.getBase().mTextNeed;
        // When the template needs neither text nor a draft, the whole menu bar is hidden.
        if (wordCount > 0 || templateInfo.getBase().mIsDraft) {
            wordTabEnabled = wordCount > 0;
            draftTabEnabled = templateInfo.getBase().mIsDraft;
        } else {
            $(R.id.ll_menu).setVisibility(View.GONE);
        }

        // initView must run before initHandler, which looks up views, and both must run before the
        // worker below, which uses editDataHandler.
        initView();
        AnalyzerManager.getInstance().init(this);
        initHandler();
        virtualVideo = new VirtualVideo();
        // The player listener drives the startup chain. Each prepare updates the duration and
        // watermark, and the two flags decide whether this prepare starts the caption refresh or
        // the restore pass.
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float progress) {
                currentTimeUpdate(Utils.s2ms(progress));
            }

            @Override
            public void onPlayerCompletion() {
                // At the end of playback the player pauses and returns to the start.
                videoPause();
                onSeekTo(0, false);
                currentTimeUpdate(Utils.s2ms(0));
            }

            @Override
            public void onPlayerPrepared() {
                $(R.id.mask).setVisibility(View.GONE);
                duration = Utils.s2ms(videoView.getDuration());
                totalTimeText.setText(getTime(duration));

                CollageInfo watermark = editDataHandler.getWatermarkCollage();
                if (watermark != null) {
                    // On each prepare, the watermark is stretched over the whole prepared length
                    // and set on virtualVideo again.
                    watermark.fixMediaLine(0, Utils.ms2s(duration));
                    virtualVideo.setWatermark(new WatermarkEx(watermark.getMediaObject()));
                }

                if (animReady) {
                    animReady = false;
                    handler.removeMessages(MSG_REFRESH_WORDS);
                    // The delays give the reloaded player time before captions refresh and
                    // playback toggles on.
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_WORDS, 200);
                    handler.sendEmptyMessageDelayed(MSG_TOGGLE_PLAY, 500);
                }

                if (pendingBuild) {
                    pendingBuild = false;
                    scheduleRestore();
                }
            }
        });

        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The ending clip is copied out of the assets only when the file is not already
                // there.
                endingPath = PathUtils.getFilePathWithSuffix("ending", ".mp4");
                AssetManager am = getAssets();
                if (!FileUtils.isExist(endingPath)) {
                    CoreUtils.assetRes2File(am, "ending.mp4", endingPath);
                }

                applyTemplateInfo(templateInfo);

                // Each cover is taken from the slot's replacement path, and sortedMediaList is
                // filled with copy() of each entry.
                for (ReplaceMedia replaceMedia : mediaList) {
                    if (replaceMedia == null) {
                        continue;
                    }
                    if (replaceMedia.getMediaObject() != null) {
                        replaceMedia.setCover(replaceMedia.getMediaObject().getMediaPath());
                    }
                    sortedMediaList.add(replaceMedia.copy());
                }
                // watermark items go last, the rest by timeline start
                Collections.sort(sortedMediaList, (o1, o2) -> {
                    if (o1 == null || o2 == null) return 0;
                    ReplaceType type1 = o1.getMediaType();
                    ReplaceType type2 = o2.getMediaType();
                    if (type1 == ReplaceType.TypeWater) {
                        return 1;
                    }
                    if (type2 == ReplaceType.TypeWater) {
                        return -1;
                    }
                    // Timeline starts are compared by subtraction: starts of 3000 and 1200 give
                    // 1800, which puts the second item first.
                    return o1.getTimeLineStart() - o2.getTimeLineStart();
                });

                // Each text source numbers its slots from 0, matching the position lookup in
                // onMediaItemClick. The cover is the first media of the scene playing at the
                // caption's start, as found by getSceneAt.
                ArrayList<WordInfo> wordInfos = editDataHandler.getWordInfoList();
                if (wordInfos != null && wordInfos.size() > 0) {
                    int position = 0;
                    for (WordInfo wordInfo : wordInfos) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfo(wordInfo);
                        replaceMedia.setTimeLineStart((int) wordInfo.getStart());
                        replaceMedia.setDuration(Utils.s2ms(wordInfo.getDuration()));
                        replaceMedia.setPosition(position++);
                        MediaObject mo = getSceneAt((int) wordInfo.getStart()).getAllMedia().get(0);
                        replaceMedia.setCover(mo.getMediaPath());
                        wordMediaList.add(replaceMedia);
                    }
                }
                ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordInfoExtList();
                if (null != wordInfoExts && wordInfoExts.size() > 0) {
                    int position = 0;
                    for (WordInfoExt ext : wordInfoExts) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoExt(ext);
                        replaceMedia.setTimeLineStart(ext.getStart());
                        replaceMedia.setDuration(ext.getDuration());
                        replaceMedia.setPosition(position++);
                        MediaObject mo = getSceneAt(ext.getStart()).getAllMedia().get(0);
                        replaceMedia.setCover(mo.getMediaPath());
                        wordMediaList.add(replaceMedia);
                    }
                }
                ArrayList<WordTemplateInfo> wordTemplates = editDataHandler.getWordTemplateList();
                if (null != wordTemplates && wordTemplates.size() > 0) {
                    int position = 0;
                    for (WordTemplateInfo template : wordTemplates) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoTemplate(template);
                        replaceMedia.setTimeLineStart(template.getStart());
                        replaceMedia.setDuration(template.getDuration());
                        replaceMedia.setPosition(position++);
                        MediaObject mo = getSceneAt(template.getStart()).getAllMedia().get(0);
                        replaceMedia.setCover(mo.getMediaPath());
                        wordMediaList.add(replaceMedia);
                    }
                }

                // Text slots from all three sources are merged into one timeline order.
                Collections.sort(wordMediaList, (o1, o2) -> {
                    if (o1 == null || o2 == null) return 0;
                    return o1.getTimeLineStart() - o2.getTimeLineStart();
                });
            }

            @Override
            public void onEnd() {
                super.onEnd();
                previewLayout.setAspectRatio(proportion);
                showMenuTab(0);
                // This flag must be set before initTabs. With exactly one template music, it
                // becomes defaultMusic and a copy becomes the working music. It is then removed
                // from editDataHandler, so addDataSource adds it only through music.
                musicTabEnabled = editDataHandler.getMusicList().size() == 1;
                if (musicTabEnabled) {
                    defaultMusic = editDataHandler.getMusicList().get(0);
                    music = defaultMusic.copy();
                    editDataHandler.removeMusic(0);
                    musicNameText.setText(music.getName());
                }
                initTabs();
                // With reversed template media, the loading dialog is hidden so the choice dialog
                // can show. Otherwise replacement starts at once.
                if (hasReverse) {
                    hideLoading();
                    showReverseDialog();
                } else {
                    replaceAllResources();
                }
            }
        });
    }

    /**
     * EditDataHandler gets the player, the VirtualVideo, the shared scene list and the player
     * position. Its remaining callbacks are empty and its container is null. The export handler
     * and the word editor attach to the root layout.
     */
    private void initHandler() {
        editDataHandler = new EditDataHandler(this, null, null);
        editDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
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
            public FrameLayout getContainer() {
                return null;
            }

            @Override
            public int getProgress() {
                return Utils.s2ms(videoView.getCurrentPosition());
            }

            @Override
            public boolean isMenuHidden() {
                return false;
            }

            @Override
            public void setAsp(float asp) {

            }

            @Override
            public void onRefresh(boolean removeCurrentBound) {

            }

            @Override
            public void onSeekTo(int pos, boolean editSingle) {

            }

            @Override
            public void onUndoReduction(int type, boolean isSticker) {

            }

            @Override
            public void onChange(boolean isVideo) {

            }

            @Override
            public void refreshDataGroup() {

            }

            @Override
            public void onThumbnailChanged() {

            }

            @Override
            public void onItemChanged(TimeDataInfo timeDataInfo, int hashCode) {

            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneArrayList) {

            }

            @Override
            public void onTimeChanged(int hashCode) {

            }
        });

        exportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.ll_root));
        $(R.id.btnExport).setOnClickListener(view -> onExportClick(view));
        editWordHandler = new EditWordHandler(this, $(R.id.ll_root), new EditWordHandler.OnWordListener() {
            @Override
            public FrameLayout getContainer() {
                return container;
            }

            @Override
            public VirtualVideoView getEditor() {
                return videoView;
            }

            @Override
            public int getPosition() {
                return getCurrentPosition();
            }
        });
    }

    /**
     * Binds views and listeners; init calls this before the player and handlers exist, so the
     * listeners only reach them later.
     */
    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        videoView = $(R.id.vvp_video);
        previewLayout = $(R.id.preview);
        container = $(R.id.linear_container);

        musicMenu = $(R.id.menuMusic);

        playButton = $(R.id.btn_full_play);
        currentTimeText = $(R.id.tv_current_time);
        totalTimeText = $(R.id.tv_total_time);
        progressSeekBar = $(R.id.sb_time);
        playButton.setOnClickListener(view -> {
            togglePlayback();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        progressSeekBar.setHidePrompt();
        progressSeekBar.setProgress(0);
        // Only user drags seek, and progress maps back to a time: 50 of 100 with a duration of
        // 6000 seeks to 3000. Touching the bar pauses playback.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onSeekTo((int) (progress * 1.0f / progressSeekBar.getMax() * duration), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoPause();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Tapping the media area closes an open popup, or otherwise clears the list selection.
        $(R.id.rl_media).setOnClickListener(view -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            } else {
                mediaAdapter.setChecked(-1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mediaRecyclerView = $(R.id.rv_media);
        mediaAdapter = new ReplaceMediaAdapter(this, Glide.with(this));
        mediaRecyclerView.setAdapter(mediaAdapter);
        mediaRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mediaAdapter.setListener(this::onMediaItemClick);

        ExtSeekBar2 musicSeekBar = $(R.id.sb_volume);
        // Volume changes go to both the working and the default music, so restoring the default
        // track keeps the chosen level. No reload happens here.
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (music != null) {
                        music.setMixFactor(progress);
                        defaultMusic.setMixFactor(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        originalVolumeSeekBar = $(R.id.sb_original_volume);
        // The original volume applies to the first media of the scene under the playhead, the same
        // media currentTimeUpdate read the level from.
        originalVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                mediaObject.setMixFactor(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        musicNameText = $(R.id.tvMusicName);
        originMask = $(R.id.maskOrigin);
        // Restores a fresh copy of the template track and reloads the preview.
        $(R.id.btnDefaultMusic).setOnClickListener(view -> {
            music = defaultMusic.copy();
            musicNameText.setText(music.getName());
            onRefresh();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        $(R.id.btnReplaceMusic).setOnClickListener(view -> {
            onClickMusic();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The dialog is built once, cannot be cancelled by the user and is reused. Each call updates
     * its text, and show is skipped when it is already showing.
     */
    private void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(text);
    }

    /**
     * Each slot in the group gets its own copy() of the new media. The preview reloads once after
     * all of them, and an empty or missing group does nothing.
     */
    private void replaceGroupMedia(MediaObject mediaObject, int group) {
        ArrayList<ReplaceMedia> replaceMedias = mediaAdapter.getMediaByGroup(group);
        if (replaceMedias != null && replaceMedias.size() > 0) {
            for (ReplaceMedia replaceMedia : replaceMedias) {
                replaceMedia(mediaObject.copy(), replaceMedia);
            }
            mediaAdapter.notifyDataSetChanged();
            onRefresh();
            videoView.refresh();
        }
    }

    /**
     * Moves the template slot's look onto new media: src is the incoming media and target is the
     * template's. Effects, audio, speed, mask, blend, animations, filters, length, crop, placement
     * and the VideoOb tag come from target. Either argument being null returns at once.
     */
    private void copyMediaAttributes(MediaObject src, MediaObject target) {
        if (src == null || target == null) {
            return;
        }
        boolean isImage = src.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        src.setEffectInfos(target.getEffectInfos());
        ArrayList<EffectInfo> effectInfos = src.getEffectInfos();
        if (effectInfos != null && effectInfos.size() > 0) {
            // Effects whose tag type equals the literal are registered again from their local
            // path. When registering returns 0 the effect is removed, and i steps back so the next
            // effect is not skipped.
            for (int i = 0; i < effectInfos.size(); ++i) {
                EffectInfo effectInfo = effectInfos.get(i);
                EffectsTag tag = (EffectsTag) effectInfo.getTag();
                if (tag != null && "定格".equals(tag.getEffectType())) {
                    int id = TemplateUtils.registeredEffect(tag.getLocalPath());
                    if (id != 0) {
                        effectInfo.setFilterId(id);
                    } else {
                        effectInfos.remove(i);
                        --i;
                    }
                }
            }
            src.setEffectInfos(effectInfos);
        }
        src.setAlpha(target.getAlpha());
        src.setShowAngle(target.getShowAngle());
        src.setFlipType(target.getFlipType());
        src.setMusicNsLevel(target.getMusicNsLevel());
        src.setMixFactor(target.getMixFactor());
        src.setMusicFilterType(target.getMusicFilterType(), target.getPitch());
        src.setAudioFadeIn(target.getAudioFadeIn());
        src.setAudioFadeOut(target.getAudioFadeOut());
        src.setSpeed(target.getSpeed(), target.getSpeedHoldPitch());
        src.setSpeed(target.getSpeedCurvePoints());
        src.setMaskObject(target.getMaskObject());
        src.setBlendParameters(target.getBlendParameters());
        src.setChromaKey(target.getChromaKey());
        src.setBlendEnabled(target.isBlendEnabled());

        // Only the first animation group of the template media is carried over.
        List<AnimationGroup> groups = target.getAnimGroupList();
        if (groups != null && groups.size() > 0) {
            AnimationGroup group = groups.get(0);
            src.setAnimationList_2(group.getAnimationObjectList());
        }
        // A filter list rejected by changeFilterList is logged, and the copying goes on.
        try {
            src.changeFilterList(target.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // The new media plays from 0 for the template length without speed. Images also get that
        // as their own length so a still can fill the slot.
        src.setTimeRange(0, target.getDurationNoneSpeed());
        if (isImage) {
            src.setIntrinsicDuration(target.getDurationNoneSpeed());
        }

        // The crop is recomputed for the new media's size rather than reusing the template's pixel
        // rectangle.
        src.setClipRectF(computeClipRect(src.getWidth(), src.getHeight(), target.getClipRectF(), target.getShowRectF()));
        // Placement uses either a rectangle or four corner points, whichever the template media
        // uses.
        if (target.isShowByRectF()) {
            src.setShowRectF(new RectF(target.getShowRectF()));
        } else {
            src.setShowPointFs(target.getLt(), target.getRt(), target.getLb(), target.getRb());
        }

        // A fresh VideoOb built from src's trim bounds takes the template's parameters and
        // animations. A group animation goes to slot 1; otherwise the in animation goes to 1 and
        // the out animation to 2. A reversed template gets a new reverse pack with src's trim
        // range and the same type.
        VideoOb videoOb = (VideoOb) target.getTag();
        if (videoOb != null) {
            VideoOb videoOb1 = new VideoOb(src.getTrimStart(), src.getTrimEnd(), src.getTrimStart(), src.getTrimEnd(), src.getTrimStart(), src.getTrimEnd(), 0, null, 1);
            src.setTag(videoOb1);
            videoOb1.setMediaParamImp(videoOb.getMediaParamImp());
            videoOb1.setInAnimInfo(videoOb.getInAnimInfo());
            videoOb1.setOutAnimInfo(videoOb.getOutAnimInfo());
            videoOb1.setGroupAnimInfo(videoOb.getGroupAnimInfo());
            videoOb1.setSegment(videoOb.getSegment());
            videoOb1.setFaceAdjust(videoOb.getBigEyes(), videoOb.getFaceLift());
            videoOb1.setBeautyFaceInfo(videoOb.getBeautyFaceInfo());
            AnimInfo groupInfo = videoOb1.getGroupAnimInfo();
            if (groupInfo != null) {
                src.setAnimation_2(1, groupInfo.getAnimId(), groupInfo.getAnimDuration());
            } else {
                AnimInfo inInfo = videoOb1.getInAnimInfo();
                if (null != inInfo) {
                    src.setAnimation_2(1, inInfo.getAnimId(), inInfo.getAnimDuration());
                }
                AnimInfo outInfo = videoOb1.getOutAnimInfo();
                if (null != outInfo) {
                    src.setAnimation_2(2, outInfo.getAnimId(), outInfo.getAnimDuration());
                }
            }
            VideoObjectPack originalPack = videoOb.getVideoObjectPack();
            if (originalPack != null && originalPack.isReverse) {
                VideoObjectPack pack = new VideoObjectPack(null, true, src.getTrimStart(), src.getTrimEnd());
                pack.setType(originalPack.type);
                videoOb1.setVideoObjectPack(pack);
            }
        }
    }

    /**
     * Returns false once the slot is replaced and the adapter updated. It returns true when there
     * is no target, the type is unsupported, or a reversal started, whose callback then replaces
     * and reloads on its own. Callers reload only on false.
     */
    private boolean replaceMedia(MediaObject mediaObject, ReplaceMedia replaceMedia) {
        int pos = replaceMedia.getPosition();
        ReplaceType replaceType = replaceMedia.getMediaType();
        if (replaceType == ReplaceType.TypeScene) {
            Scene scene = sceneList.get(pos);
            if (scene == null || scene.getAllMedia() == null) {
                return true;
            }

            // For scenes, the template media checked for reversal is the scene's current first
            // media; for pips it is the slot's media object.
            if (tryReverse(scene.getAllMedia().get(0), mediaObject, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onReversed(MediaObject obj) {
                    if (obj != null) {
                        replaceSceneMedia(obj, pos);
                        mediaAdapter.replaceSelectedMediaObject(obj);
                        onRefresh();
                        videoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            })) {
                return true;
            }

            replaceSceneMedia(mediaObject, pos);
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = editDataHandler.getCollage(pos);
            if (collageInfo == null) {
                return true;
            }

            if (tryReverse(replaceMedia.getMediaObject(), mediaObject, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onReversed(MediaObject obj) {
                    if (obj != null) {
                        replacePipMedia(obj, collageInfo);
                        mediaAdapter.replaceSelectedMediaObject(obj);
                        onRefresh();
                        videoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            })) {
                return true;
            }

            replacePipMedia(mediaObject, collageInfo);
        } else if (replaceType == ReplaceType.TypeWater) {
            CollageInfo collageInfo = editDataHandler.getWatermarkCollage();
            if (collageInfo == null) {
                return true;
            }
            MediaObject src = collageInfo.getMediaObject();
            copyMediaAttributes(mediaObject, src);
            collageInfo.setMedia(mediaObject, null);
        } else {
            return true;
        }
        mediaAdapter.updateMediaObject(replaceMedia, mediaObject);
        return false;
    }

    /**
     * Resets both player parts and adds only the scenes. It is used after segment restore, before
     * loadVideo adds captions, music and the other preview data.
     */
    private void build() {
        videoView.reset();
        virtualVideo.reset();
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setPreviewAspectRatio(proportion);
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene);
        }
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full load: scenes plus preview data and music through addDataSource with isExport false. A
     * failing build is only logged.
     */
    private void loadVideo() {
        videoView.reset();
        virtualVideo.reset();
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setPreviewAspectRatio(proportion);
        addDataSource(virtualVideo, false);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new Scene rather than editing the old one, keeping the old background settings and
     * transition. A null media, an out-of-range position or an empty scene does nothing.
     */
    private void replaceSceneMedia(MediaObject mediaObject, int pos) {
        if (mediaObject == null || pos < 0 || pos >= sceneList.size()) {
            return;
        }
        List<MediaObject> allMedia = sceneList.get(pos).getAllMedia();
        if (allMedia == null || allMedia.size() <= 0) {
            return;
        }

        MediaObject src = allMedia.get(0);
        copyMediaAttributes(mediaObject, src);
        Scene scene = sceneList.get(pos);
        ExtSceneParam param = (ExtSceneParam) scene.getTag();
        Scene newScene = VirtualVideo.createScene();
        ExtSceneParam newParam = new ExtSceneParam();
        // Without scene params, the new scene gets blur -1, no background path and color 0.
        if (param != null) {
            newParam.setBgBlur(param.getBgBlur());
            newParam.setBgPath(param.getBgPath());
            newParam.setColor(param.getColor());
        } else {
            newParam.setBgBlur(-1);
            newParam.setBgPath(null);
            newParam.setColor(0);
        }
        newScene.setTag(newParam);
        // When the old background is the slot media itself, a new blurred background is made from
        // the new media, sized to the word layout. Otherwise the old background is kept if a
        // background path is set, and only the color is kept if not.
        if (scene.getBackground() != null && scene.getBackground().getMediaPath().equals(src.getMediaPath())) {
            try {
                MediaObject mo = new MediaObject(mediaObject.getMediaPath());
                Utils.setBlurBackground(mediaObject, mo, newParam.getBgBlur(), videoView.getWordLayout().getWidth(), videoView.getWordLayout().getHeight());
                newScene.setBackground(mo);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(newParam.getBgPath())) {
                newScene.setBackground(scene.getBackground());
            } else {
                newScene.setBackground(scene.getBackgroundColor());
            }
        }
        newScene.setTransition(scene.getTransition());
        // The scene takes copy() of the media and replaces the old scene at the same index.
        newScene.addMedia(mediaObject.copy());
        sceneList.set(pos, newScene);
    }

    /**
     * The restore pass runs 500 ms after the prepare that triggered it, posted on the container.
     */
    private void scheduleRestore() {
        container.postDelayed(this::prepareRestore, 500);
    }

    /**
     * Steps through mediaList one entry at a time. Scenes and pips may start an asynchronous
     * reversal whose callback continues with the next index. Other entries and entries without
     * media continue at once, and past the end the method calls replaceAllResources.
     */
    private void replaceNext(int index) {
        if (index < 0) {
            return;
        }
        if (index >= mediaList.size()) {
            replaceAllResources();
            return;
        }

        ReplaceMedia replaceMedia = mediaList.get(index);
        if (replaceMedia.getMediaObject() == null) {
            replaceNext(index + 1);
            return;
        }
        if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
            replaceSceneNext(index, replaceMedia);
        } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
            replacePipNext(index, replaceMedia);
        } else {
            replaceNext(++index);
        }
    }

    /**
     * Selecting a sound changes only the working music's path and name and reloads. defaultMusic
     * stays untouched for the restore button.
     */
    private void onClickMusic() {
        videoPause();
        if (musicFragment == null) {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            musicFragment = MusicFragment.newInstance(config.soundTypeUrl, config.soundUrl, config.mCloudAuthorizationInfo);
            musicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                @Override
                public void onSoundSelected(SoundInfo soundInfo) {
                    music.setPath(soundInfo.getPath());
                    music.setName(soundInfo.getName());
                    music.recycle();
                    musicNameText.setText(soundInfo.getName());
                    onRefresh();
                    hideFragment();
                }

                @Override
                public void onCancel() {
                    hideFragment();
                }
            });
        }
        showFragment(musicFragment);
    }

    /**
     * Opens the cropper with request 620 for the selected unlocked slot. The current media is
     * found by slot type and the original template media by isSame in mediaList; a toast shows if
     * either is missing.
     */
    private void onCrop() {
        ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        ReplaceType replaceType = replaceMedia.getMediaType();
        int pos = replaceMedia.getPosition();
        MediaObject mediaObject = null;
        if (replaceType == ReplaceType.TypeScene) {
            if (pos < 0 || pos >= sceneList.size()) {
                return;
            }
            mediaObject = sceneList.get(pos).getAllMedia().get(0);
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = editDataHandler.getCollage(pos);
            if (collageInfo == null) {
                return;
            }
            mediaObject = collageInfo.getMediaObject();
        } else if (replaceType == ReplaceType.TypeWater) {
            CollageInfo collageInfo = editDataHandler.getWatermarkCollage();
            if (collageInfo == null) {
                return;
            }
            mediaObject = collageInfo.getMediaObject();
        }

        if (mediaObject == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }

        MediaObject orig = null;
        Iterator<ReplaceMedia> it = mediaList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ReplaceMedia mediaObject1 = it.next();
            if (replaceMedia.isSame(mediaObject1)) {
                orig = mediaObject1.getMediaObject().copy();
                break;
            }
        }
        if (orig == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        // The cropper gets a copy with in and out animations, effects, mask and animation list
        // cleared, so it shows the bare media.
        MediaObject newMediaObject = mediaObject.copy();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(newMediaObject);
        newMediaObject.setAnimation_2(2, 0, 0);
        newMediaObject.setAnimation_2(1, 0, 0);
        newMediaObject.setEffectInfos(null);
        newMediaObject.setMaskObject(null);
        newMediaObject.setAnimationList_2(null);
        InterceptAndCropActivity.start(this,
                newMediaObject,
                Utils.s2ms(newMediaObject.getDurationNoneSpeed()),
                orig,
                proportion,
                container.getWidth(),
                container.getHeight(), 620);
    }

    private void onProgress(int progress) {
        currentTimeUpdate(progress);
    }

    /**
     * Standard reload after an edit. The position is read before loadVideo resets the player and
     * is sought back to afterwards, with playback paused.
     */
    private void onRefresh() {
        int currentPosition = getCurrentPosition();
        onProgress(currentPosition);
        videoPause();
        loadVideo();
        onSeekTo(currentPosition, false);
    }

    /**
     * Opens media selection with request 607. The mode follows the locking type (image 2, video 1,
     * none 0), and the slot duration is passed along. Other types do nothing.
     */
    private void onReplace() {
        ReplaceMedia replaceMedia = mediaAdapter.getSelectedMedia();
        if (replaceMedia == null || replaceMedia.isLocking()) {
            return;
        }
        if (replaceMedia.getLockingType() == LockingType.LockingImage) {
            SelectMediaActivity.startForReplace(this, 2, false, replaceMedia.getDuration(), 607);
        } else if (replaceMedia.getLockingType() == LockingType.LockingVideo) {
            SelectMediaActivity.startForReplace(this, 1, false, replaceMedia.getDuration(), 607);
        } else if (replaceMedia.getLockingType() == LockingType.LockingNone) {
            SelectMediaActivity.startForReplace(this, 0, false, replaceMedia.getDuration(), 607);
        }
    }

    /**
     * When a reversal succeeds, the reversed media replaces the entry's media in mediaList; on
     * failure the original stays. Both outcomes continue with the next index, and when no reversal
     * starts the chain continues here.
     */
    private void replacePipNext(int index, ReplaceMedia replaceMedia) {
        int pos = replaceMedia.getPosition();
        int nextIndex = index + 1;
        final ArrayList<CollageInfo> pips = editDataHandler.getCollageList();

        if (pos >= 0 && pos < pips.size()) {
            List<MediaObject> mediaObjectList = Collections.singletonList(pips.get(pos).getMediaObject());

            if (mediaObjectList != null && mediaObjectList.size() > 0 &&
                    tryReverse(mediaObjectList.get(0), replaceMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
                        @Override
                        public void onReversed(MediaObject reversed) {
                            if (reversed != null) {
                                mediaList.get(index).setMediaObject(reversed);
                            }
                            replaceNext(nextIndex);
                        }

                        @Override
                        public void onFailed() {
                            replaceNext(nextIndex);
                        }
                    })) {
                return;
            }
        }
        replaceNext(nextIndex);
    }

    /**
     * Centers the popup horizontally on the anchor, using a 20 px margin when it would cross a
     * screen edge, and puts it above the anchor by half the anchor's height. For an anchor at x 10
     * with width 100 and a popup 300 wide, the center 60 is less than 150, so x is 20.
     */
    private int[] computePopupPosition(View anchorView, View popupView) {
        int[] location = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int anchorWidth = anchorView.getWidth();
        int screenWidth = CoreUtils.getMetrics().widthPixels;
        // measure(0, 0) asks for the popup's unconstrained size before it is shown.
        popupView.measure(0, 0);
        int measuredH = popupView.getMeasuredHeight();
        int measuredW = popupView.getMeasuredWidth();
        if (anchorLoc[0] + anchorWidth / 2 < measuredW / 2) {
            location[0] = 20;
        } else if (screenWidth - anchorLoc[0] - anchorWidth / 2 < measuredW / 2) {
            location[0] = screenWidth - measuredW - 20;
        } else {
            location[0] = anchorLoc[0] + anchorWidth / 2 - measuredW / 2;
        }
        location[1] = anchorLoc[1] - measuredH - anchorHeight / 2;
        return location;
    }

    /**
     * Starts reversing the replacement when the replaced media was reversed in the template.
     *
     * @return true if reversing was started and the callback will report the result
     */
    private boolean tryReverse(MediaObject src, MediaObject target, ReverseHandler.IReverseFailedCallback callback) {
        // Reversal uses the template pack's type. When this returns true, callers must leave the
        // replacement to the callback.
        if (hasReverse && src != null && target != null && callback != null) {
            VideoOb videoOb = (VideoOb) src.getTag();
            if (videoOb != null) {
                VideoObjectPack videoObjectPack = videoOb.getVideoObjectPack();
                if (videoObjectPack != null && videoObjectPack.isReverse) {
                    new ReverseHandler(this).reverseMediaWithFailure(target, videoObjectPack.type, callback);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides the previous fragment, then adds or shows the new one in the menu container and slides
     * it in. Transactions use commitAllowingStateLoss so they do not throw after state has been
     * saved.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.ll_menu_fragment, fragment).show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        findViewById(R.id.ll_menu_fragment).startAnimation(translateAnim);
        // A clickable container takes the taps on its empty area instead of letting them reach
        // views beneath.
        findViewById(R.id.ll_menu_fragment).setClickable(true);
        currentFragment = fragment;
    }

    /**
     * Same chain step as replacePipNext but for scene slots, checking the scene's first media for
     * a reverse pack.
     */
    private void replaceSceneNext(int index, ReplaceMedia replaceMedia) {
        int pos = replaceMedia.getPosition();
        int nextIndex = index + 1;
        if (pos >= 0 && pos < sceneList.size()) {
            List<MediaObject> list = sceneList.get(pos).getAllMedia();
            if (list != null && list.size() > 0 && tryReverse(list.get(0), replaceMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onReversed(MediaObject reversed) {
                    if (reversed != null) {
                        mediaList.get(index).setMediaObject(reversed);
                    }
                    replaceNext(nextIndex);
                }

                @Override
                public void onFailed() {
                    replaceNext(nextIndex);
                }
            })) {
                return;
            }
        }
        replaceNext(nextIndex);
    }

    /**
     * Applies one crop to every slot in the group, then reloads once. An empty or missing group
     * does nothing.
     */
    private void applyGroupCrop(RectF rectF, RectF rectF2, int i, float f, int i2) {
        ArrayList<ReplaceMedia> replaceMedias = mediaAdapter.getMediaByGroup(i2);
        if (replaceMedias != null && replaceMedias.size() > 0) {
            for (ReplaceMedia replaceMedia : replaceMedias) {
                applyCropToMedia(replaceMedia, rectF, rectF2, i, f);
            }
            mediaAdapter.notifyDataSetChanged();
            onRefresh();
            videoView.refresh();
        }
    }

    /**
     * Any open popup is closed first. Replace, crop and record are always active, and volume is
     * active only for video slots.
     */
    private void showPopupMenu(View view, boolean showMusic) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (view == null) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_use_menu, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.btn_replace).setOnClickListener(this::onReplaceClick);
        popupView.findViewById(R.id.btn_crop).setOnClickListener(this::onCropClick);
        popupView.findViewById(R.id.btn_recorder).setEnabled(true);
        popupView.findViewById(R.id.btn_recorder).setOnClickListener(this::onRecordClick);
        if (showMusic) {
            popupView.findViewById(R.id.btn_volume).setOnClickListener(this::onVolumeClick);
        } else {
            popupView.findViewById(R.id.btn_volume).setEnabled(false);
        }
        popupWindow.setAnimationStyle(R.style.vemultitrack_popup);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = computePopupPosition(view, popupView);
        // Raised a further 6 dp above the computed place.
        location[1] -= CoreUtils.dip2px(this, 6);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * Applies a crop result to the slot's live media. rectF holds fractions scaled to pixels, so
     * 0.1, 0.2, 0.9, 0.8 on 1000x500 gives 100, 100, 900, 400, and null removes the crop. The show
     * rectangle is set only for rectangle-placed media. Returns false for a missing slot.
     */
    private boolean applyCropToMedia(ReplaceMedia replaceMedia, RectF rectF, RectF rectF2, int i, float f) {
        int pos = replaceMedia.getPosition();
        ReplaceType replaceType = replaceMedia.getMediaType();
        MediaObject mediaObject;
        if (replaceType == ReplaceType.TypeScene) {
            if (pos < 0 || pos >= sceneList.size()) {
                return false;
            }
            mediaObject = sceneList.get(pos).getAllMedia().get(0);
            if (rectF != null) {
                mediaObject.setClipRectF(new RectF(rectF.left * mediaObject.getWidth(),
                        rectF.top * mediaObject.getHeight(),
                        rectF.right * mediaObject.getWidth(),
                        rectF.bottom * mediaObject.getHeight()));
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(rectF2);
            }
            mediaObject.setShowAngle(i);
            // Videos keep their length and move the window to start at f, so f 2 with a length of
            // 4 gives 2..6.
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(f, mediaObject.getDurationNoneSpeed() + f);
            }
        } else if (replaceType == ReplaceType.TypePip) {
            CollageInfo collageInfo = editDataHandler.getCollage(pos);
            if (collageInfo == null) {
                return false;
            }

            mediaObject = collageInfo.getMediaObject();
            if (rectF != null) {
                mediaObject.setClipRectF(new RectF(rectF.left * mediaObject.getWidth(),
                        rectF.top * mediaObject.getHeight(),
                        rectF.right * mediaObject.getWidth(),
                        rectF.bottom * mediaObject.getHeight()));
            } else {
                mediaObject.setClipRectF(null);
            }

            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(rectF2);
            }
            mediaObject.setShowAngle(i);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(f, mediaObject.getDurationNoneSpeed() + f);
            }
        } else if (replaceType == ReplaceType.TypeWater) {
            CollageInfo collageInfo = editDataHandler.getWatermarkCollage();
            if (collageInfo == null) {
                return false;
            }
            mediaObject = collageInfo.getMediaObject();
            if (rectF != null) {
                mediaObject.setClipRectF(new RectF(rectF.left * mediaObject.getWidth(),
                        rectF.top * mediaObject.getHeight(),
                        rectF.right * mediaObject.getWidth(),
                        rectF.bottom * mediaObject.getHeight()));
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(rectF2);
            }
            mediaObject.setShowAngle(i);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The button icon follows the state set here and in videoPause.
     */
    private void startPlayback() {
        videoView.start();
        playButton.setImageResource(R.drawable.btn_edit_pause);
    }

    /**
     * Each missing animation zip is fetched with its list index as the download id, so Finished
     * can find its AnimInfo. Files that already exist count at once, and the call after the loop
     * covers the case where every file exists.
     */
    private void downloadAnimations() {
        loadingDialog.setProgress(getString(R.string.dialog_download_ing));
        downloadedCount = 0;
        for (int i = 0; i < animInfoList.size(); ++i) {
            AnimInfo animInfo = animInfoList.get(i);
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                downloadedCount++;
                continue;
            }

            String path = PathUtils.getDownloadPath(animInfo.getInternetFile()) + ".zip";
            new DownLoadUtils(this, i, animInfo.getInternetFile(), path).DownFile(new IDownListener() {
                @Override
                public void onProgress(long hashcode, int progress) {
                }

                @Override
                public void Canceled(long hashcode) {
                    downloadedCount++;
                    onAnimationsReady();
                }

                @Override
                public void Finished(long hashcode, String path) {
                    // The id given to DownLoadUtils is the index i, so this cast recovers it.
                    int pos = (int) hashcode;
                    AnimInfo animInfo = animInfoList.get(pos);
                    try {
                        FileUtils.unzip(path, animInfo.getLocalFilePath());
                        animInfo.setDownloaded(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The zip is deleted after unzipping even when unzipping threw. The animation
                    // is marked as downloaded only if unzipping succeeded.
                    FileUtils.deleteAll(path);
                    downloadedCount++;
                    onAnimationsReady();
                }

                @Override
                public void onFailed(long hashcode, int errorCode) {
                    downloadedCount++;
                    onAnimationsReady();
                }
            });
        }
        onAnimationsReady();
    }

    /**
     * Acts only once every item is counted. The recovered in and out animations of each extended
     * caption are registered and set on it. Then the full preview loads and loading hides, and the
     * next prepare refreshes captions.
     */
    private void onAnimationsReady() {
        if (downloadedCount >= animInfoList.size()) {
            for (WordInfoExt ext : editDataHandler.getWordInfoExtList()) {
                AnimInfo animInfo = ext.getRecoverInAnim();
                AnimInfo out = ext.getRecoverOutAnim();

                if (animInfo == null && out == null) {
                    continue;
                }

                if (null != animInfo) {
                    TemplateUtils.registeredAnim(animInfo);
                }
                if (null != out) {
                    TemplateUtils.registeredAnim(out);
                }
                ext.setAnim(animInfo, out, ext.getAnimGroup());
            }
            loadVideo();
            hideLoading();
        }
    }

    private void videoPause() {
        videoView.pause();
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    /**
     * Removing the pending auto play message keeps the preview from starting during export.
     * ExportHandler fills its own VirtualVideo through addData with isExport true. Cancel reloads
     * the preview, and success returns the path as edit_result.
     */
    private void export(VideoConfig config) {
        exportHandler.hideSettingsIfShown();
        handler.removeMessages(MSG_TOGGLE_PLAY);
        onVideoPause();

        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo, true);
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                onRefresh();
            }

            @Override
            public void onSuccess(String path) {
                Intent data = new Intent();
                data.putExtra("edit_result", path);
                setResult(RESULT_OK, data);
                finish();
            }
        }).startExport(watermarkEnabled, config, false);
    }

    /**
     * Shared by preview and export. It adds the scenes, the analyzer data and the editor's other
     * layers through DataManager, then the working music. Music that fails to load is skipped and
     * the rest is still built.
     */
    private void addDataSource(VirtualVideo virtualVideo, boolean isExport) {
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(sceneList, isExport);
        DataManager.loadPreview(virtualVideo, editDataHandler, 0, isExport);

        if (music != null) {
            try {
                virtualVideo.addMusic(music.getMusic());
            } catch (InvalidArgumentException e) {
                // the video is still built without the music
            }
        }
    }

    /**
     * Finds the scene covering a time by subtracting scene lengths. With lengths 2000 and 3000,
     * 2500 gives the second scene and exactly 2000 gives the first. Times past the end fall back
     * to the first scene.
     */
    public Scene getSceneAt(int pos) {
        for (Scene scene : sceneList) {
            pos -= Utils.s2ms(scene.getDuration());
            if (pos <= 0) {
                return scene;
            }
        }
        return sceneList.get(0);
    }

    /**
     * The index is clamped to the list. The range runs from the sum of earlier lengths to that
     * plus the scene's own length, so lengths 2000, 3000, 1000 and index 2 give 5000..6000.
     */
    private int[] getSceneTimeRange(int pos) {
        pos = Math.max(0, Math.min(pos, sceneList.size() - 1));
        int start = 0;
        for (int i = 0; i < pos; ++i) {
            start += Utils.s2ms(sceneList.get(i).getDuration());
        }
        return new int[]{start, start + Utils.s2ms(sceneList.get(pos).getDuration())};
    }

    /**
     * A progress of 0 is replaced by the player position. It uses the same subtraction as
     * getSceneAt, but past the end it returns the last index: lengths 2000 and 3000 with 7000 give
     * 1.
     */
    private int getSceneIndex(int progress) {
        int index = 0;
        if (progress == 0) {
            progress = getCurrentPosition();
        }
        int length = sceneList.size();
        for (index = 0; index < length; ++index) {
            Scene scene = sceneList.get(index);
            progress -= Utils.s2ms(scene.getDuration());
            if (progress <= 0) {
                break;
            }
        }
        return Math.min(index, length - 1);
    }

    /**
     * Returns a centered pixel crop of the media at the target ratio. Without a template crop, the
     * ratio is the preview ratio times the show rectangle's ratio: for 1000x1000 media and a ratio
     * of 2, h is 250, giving 0, 250, 1000, 750. A ratio of 0 or less gives an empty rect.
     */
    private RectF computeClipRect(int mediaWidth, int mediaHeight, RectF clipRect, RectF showRect) {
        RectF result;
        float mediaAspectRatio = 1.0f * mediaWidth / mediaHeight;
        if (clipRect == null || clipRect.isEmpty()) {
            float aspectRatio = proportion;
            if (showRect != null && !showRect.isEmpty()) {
                aspectRatio *= showRect.width() / showRect.height();
            }
            if (aspectRatio > 0) {
                if (aspectRatio > mediaAspectRatio) {
                    float h = (aspectRatio - mediaAspectRatio) * mediaWidth / (2 * aspectRatio * mediaAspectRatio);
                    result = new RectF(0, h, mediaWidth, mediaHeight - h);
                } else {
                    // A narrower target trims the sides: 2000x1000 media (ratio 2) with a ratio of
                    // 1 gives w 500, so 500, 0, 1500, 1000.
                    float w = (mediaAspectRatio - aspectRatio) * mediaHeight / 2;
                    result = new RectF(w, 0, mediaWidth - w, mediaHeight);
                }
            } else {
                result = new RectF();
            }
        } else {
            // With a template crop only its ratio is kept and the crop is centered again: a 2:1
            // crop on 1000x1000 media gives 0, 250, 1000, 750.
            float aspectRatio = clipRect.width() / clipRect.height();
            if (aspectRatio > mediaAspectRatio) {
                float h = mediaWidth / aspectRatio;
                float mh = (mediaHeight - h) / 2;
                result = new RectF(0, mh, mediaWidth, mh + h);
            } else {
                float w = aspectRatio * mediaHeight;
                float mw = (mediaWidth - w) / 2;
                result = new RectF(mw, 0, mw + w, mediaHeight);
            }
        }
        return result;
    }

    @Override
    protected void onPermissionGranted() {
        init();
    }

    @Override
    public EditDataHandler getEditDataHandler() {
        return editDataHandler;
    }

    /**
     * Returns 0 once videoView has been released.
     */
    @Override
    public int getCurrentPosition() {
        if (videoView != null) {
            return Utils.s2ms(videoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    @Override
    public float getPreviewAsp() {
        return editDataHandler.getAspectRatio();
    }

    /**
     * Goes through getSceneIndex, so at position 0 it asks the player again and never returns past
     * the last scene.
     */
    public Scene getCurrentScene() {
        int currentPos = getSceneIndex(getCurrentPosition());
        return sceneList.get(currentPos);
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Routes results by request code: 607 album, 619 trim, 620 crop, 621 recorder, and 617 to the
     * music fragment when it exists. The result code is passed on as each handler's first
     * argument.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 607) {
            onAlbumResult(resultCode, data);
        } else if (requestCode == 619) {
            onTrimResult(resultCode, data);
        } else if (requestCode == 620) {
            onCropResult(resultCode, data);
        } else if (requestCode == 621) {
            onRecordResult(resultCode, data);
        } else if (requestCode == 617) {
            if (musicFragment != null) {
                musicFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Back closes one thing at a time: the visible fragment when its own back handling returns 0,
     * then open export settings, then the popup, and finally the screen.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            if (null != currentFragment) {
                if (currentFragment.onBackPressed() == 0) {
                    hideFragment();
                }
            }
        } else if (exportHandler != null) {
            if (exportHandler.hideSettingsIfShown() == 0) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
        hideLoading();
    }

    /**
     * The player seek is clamped to 0..duration, while the unclamped pos goes to onProgress, whose
     * time text clamps on its own.
     */
    @Override
    public void onSeekTo(int pos, boolean editSingle) {
        int seekPos = Math.max(0, Math.min(pos, duration));
        if (videoView != null) {
            videoView.seekTo(Utils.ms2s(seekPos));
        }
        onProgress(pos);
    }

    /**
     * Listens for msg_export from the custom export guide and unregisters itself before exporting,
     * so one click gives one export. A missing watermark extra means true. When msg_export_config
     * is true the export handler's settings are used; otherwise a config is built from the SDK
     * export settings with a black background.
     */
    private final BroadcastReceiver exportReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                watermarkEnabled = intent.getBooleanExtra("msg_export_watermark", true);
                boolean config = intent.getBooleanExtra("msg_export_config", false);
                LocalBroadcastManager.getInstance(TemplateUseActivity.this).unregisterReceiver(exportReceiver);
                VideoConfig videoConfig;
                if (config) {
                    videoConfig = exportHandler.getVideoConfig();
                } else {
                    videoConfig = new VideoConfig();
                    ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
                    videoConfig.setAspectRatio(exportConfig.getVideoMinSide(), editDataHandler.getAspectRatio());
                    videoConfig.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
                    videoConfig.setVideoFrameRate(exportConfig.getVideoFrameRate());
                    videoConfig.setBackgroundColor(Color.BLACK);
                }
                export(videoConfig);
            }
        }
    };

    @Override
    public void onVideoPause() {
        videoPause();
    }
}
