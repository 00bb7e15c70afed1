/*
 * Builds a music photo album from the media paths in the launching intent. Each path becomes a
 * Scene, and the scenes are laid onto an animated template that is repeated until every media item
 * has an editable layer. The result plays in a preview view with background music, captions and a
 * color filter. Every change (reorder, delete, append, replace, new music, new template) goes
 * through onPrepareData and reload(false), which reset the preview editor and rebuild it via
 * reloadImp, addDataSource and prepareBuild. The player's prepared and position callbacks then
 * refresh the seek bar, the thumbnail strip selection and the registered position listeners, with
 * mScenes as the ordered source of media and mLayerList mapping each item to a timeline time.
 */
package com.dalrivio.lite.demo;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.adapter.AESortMediaAdapter;
import com.dalrivio.lite.adapter.MusicAEAdapter;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.demo.fragment.MusicAEFragment;
import com.dalrivio.lite.demo.fragment.MusicFactorFragment;
import com.dalrivio.lite.model.LayerInfo;
import com.dalrivio.lite.model.LineAEFragmentInfo;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.fragment.FilterFragmentLookupBase;
import com.dalrivio.publik.fragment.SubtitleFragment;
import com.dalrivio.publik.layoutmanager.WrapContentLinearLayoutManager;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.model.particle.BackgroundMedia;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.ui.VoisePlayingIcon;
import com.dalrivio.publik.utils.AETemplateUtils;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.RecyclerUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class MusicAlbumActivity extends LiteBaseActivity implements ILiteVideoEditorHandler, VideoHandleListener, IPlayerCallBack {
    /**
     * Request code for the local music picker and the video soundtrack picker; onActivityResult
     * turns their result into mMusic.
     */
    private static final int REQUSET_MUSICEX = 1000;
    private RelativeLayout mFramePreview;
    private RecyclerView mRvAlbum;
    private View vParent;
    private PreviewFrameLayout mPreviewLayout;
    private VirtualVideoView mVirtualVideoView;
    private FrameLayout mLinearWords;
    private SubtitleFragment mSubtitleFragment;
    private MusicAEFragment mAEFragment;

    /**
     * Music source labels; setTextSelect highlights one of them through tVlists after a choice.
     */
    TextView tv_default, tv_network, tv_local, tv_video;
    ImageView btn_add;
    private TextView[] tVlists;

    private TextView mTvCurTime;
    private TextView mTvTotalTime;
    private ImageView btnPlay;

    private SeekBar mSbPlayControl;

    private View mBarLayout;
    /**
     * Id of the bottom menu button whose panel is showing. onVerVideoMenuListener tears down the
     * old panel by this id before switching, and onPlayerPrepared, onSure and onBack branch on it.
     */
    private int mCurrentMenuId;

    /**
     * Request code for adding more media; results are appended to the end of mScenes.
     */
    private final int REQUESTCODE_FOR_APPEND = 20;
    /**
     * Request code for replacing the item at lastItemId with a single newly picked item.
     */
    private final int REQUESTCODE_FOR_APPEND_TH =30;

    private VoisePlayingIcon voisePlayingIcon;
    private View.OnClickListener addItemClickListener;

    /**
     * Media paths from the launching intent; init turns each into a one-media Scene, and an empty
     * or absent list makes onCreate finish.
     */
    private List<String> mPathList;

    //预览player点击事件监听
    private View.OnClickListener mPlayerClickListener;
    private View.OnClickListener btnPlayClickListener;

    /**
     * The base address comes from a system property with a default. url is the data endpoint given
     * to the template and filter panels, while typeUrl and cloudUrl go to the online music picker
     * and the template panel.
     */
    private String url = System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/appData";
    private String typeUrl = " " + System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/typeData";
    private String cloudUrl = " " + System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/cloudMusicData";
    private RelativeLayout rlEditorMenuAndSubLayout;

    /**
     * Preview position listeners keyed by their hashCode. They are notified on prepare, on every
     * position update and on completion.
     */
    private SparseArray<IVideoEditorHandler.EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<>();

    /**
     * Preview duration in ms, set in onPlayerPrepared. seekTo clamps to it, so before the first
     * prepare every seek lands on 0.
     */
    private int mDuration = 0;
    private AESortMediaAdapter mMediaCheckedAdapter;
    /**
     * Built lazily by getSnapshotEditor from scene copies without music, and released by
     * recyclerSnap.
     */
    private VirtualVideo mSnapshotEditor;
    /**
     * Ordered scenes, one media item each, that drive both the template fill and the thumbnail
     * strip; the strip's adapter holds the same scenes plus a trailing null slot.
     */
    private List<Scene> mScenes = new ArrayList<>();

    private VirtualVideo mVirtualVideo;
    /**
     * Shared by all instances: one worker thread and at most 100 waiting tasks, so scene creation
     * for appended or replaced media runs one batch at a time in submission order.
     */
    private static final BlockingQueue<Runnable> blockingQueue = new ArrayBlockingQueue<Runnable>(100);
    private static ThreadPoolExecutor threadPoolExecutor;

    static {
        // 队列已满时直接丢弃任务
        RejectedExecutionHandler handler = (runnable, executor) -> {
        };
        threadPoolExecutor = new ThreadPoolExecutor(1, 1, 2L, TimeUnit.SECONDS, blockingQueue, handler);
    }

    /**
     * Music picked by the user. Null means the template's own music is used when a template with
     * loaded data is active (see addDataSource).
     */
    private Music mMusic;
    private MusicFactorFragment mMusicFactorFragment;
    private ExportConfiguration mExportConfig = null;
    private UIConfiguration mUIConfig = null;
    private LinearLayoutManager mVerticalLayoutManager;
    private String musicType;
    private TextView selectTv;

    private AETemplateInfo mAETemplateInfo;
    /**
     * Template built from the bundled asset zip in onCreate. It stays null when the asset is
     * missing or fails to parse, and init then shows the plain scenes.
     */
    private AETemplateInfo mDefaultAE = null;
    private FilterFragmentLookupBase mFilterFragmentLookup;
    /**
     * Whether the auto-selected thumbnail may be edited; true only when width and height are both
     * positive.
     */
    private boolean isedit = false;

    /**
     * Index into mScenes of the selected thumbnail, or -1 for none. A second plain tap on the same
     * item opens the replace or clip screen, and onActivityResult writes the replacement at this
     * index.
     */
    private int lastItemId = -1;

    /**
     * Template dimensions copied from mAEFragmentInfo when one exists; while none is loaded they
     * keep their last values, starting at 1, so isedit comes out true.
     */
    private int width = 1;
    private int height = 1;

    /**
     * Mix factor given to each built music copy, 100 by default; the volume panel changes it live.
     */
    private int nMusicVolume = 100;
    private TextView mTvMusicName;
    private TextView music_type;
    /**
     * Volume at the moment the volume panel opened, kept so cancel can restore it.
     */
    private int mTempAudioVolume = 100;
    /**
     * Width-to-height ratio of the last prepared preview, starting at 1 to match the initial
     * square layout. addCaptionAndBuild compares a new size against it to decide whether the
     * preview source must be refitted.
     */
    private float nLastAsp = 1.0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "MusicAlbumActivity";
        // The screen requires the initialized engine; otherwise it closes before inflating its
        // layout.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_music_album);
        // The bundled default template is copied once out of the assets into the template folder
        // under an MD5-derived file name, so later launches parse the existing copy instead of
        // copying again.
        File file = new File(PathUtils.getAEPath(), MD5.getMD5("music_ae" + File.separator + "file.zip") + ".zip");
        String externalcardPath = file.getAbsolutePath();
        if (!FileUtils.isExist(externalcardPath)) {
            CoreUtils.assetRes2File(this.getAssets(), "music_ae" + File.separator + "file.zip", externalcardPath);
        }
        // The existence check is repeated because the copy can fail. On a parse error mDefaultAE
        // stays null. The overrides mark it as the local default: empty url and group id, an asset
        // cover and a localized name.
        if (FileUtils.isExist(externalcardPath)) {
            try {
                mDefaultAE = AETemplateUtils.parseAE(externalcardPath);
                mDefaultAE.setUrl("");
                mDefaultAE.setCoverUrl("file:///android_asset/music_ae/icon.png");
                mDefaultAE.setName(getString(R.string.veliteuisdk_default_music_ae));
                mDefaultAE.setGroupId("");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        mPathList = getIntent().getStringArrayListExtra("extra_media_list");
        // With no media there is nothing to arrange, so the screen closes; the early return also
        // skips all view setup.
        if (mPathList == null || mPathList.size() <= 0) {
            finish();
            return;
        }
        mBarLayout = $(R.id.rlTime);
        // initView must run before init, because init attaches the adapter to mRvAlbum and starts
        // the first build into the preview view that initView looks up.
        initView();
        init();
        mFramePreview = findViewById(R.id.rlPreview);
        showWatermark(mFramePreview);

        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        // The callback is static on the adapter, so this registration replaces any earlier one; it
        // rewinds the preview and plays it from the start.
        MusicAEAdapter.setReStartCallBack(new MusicAEAdapter.reStartCallBack() {
            @Override
            public void onReStart() {
                seekTo(0);
                start();
            }
        });


        // Opens the music volume panel over the editing layout.
        $(R.id.btnSound).setOnClickListener(view -> {
            onSoundFactor();
        });
    }


    private void init() {
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        mUIConfig = BaseSdkEntry.getSdkService().getUIConfig();

        // Subtitle and font databases are opened here and closed in onDestroy.
        SubData.getInstance().initilize(this);
        TTFData.getInstance().initilize(this);

        mScenes.clear();
        // Paths the engine rejects are skipped with only a logged trace, so mScenes can end up
        // shorter than mPathList.
        for (String s : mPathList) {

            Scene scene;

            try {
                scene = VirtualVideo.createScene();
                scene.addMedia(new MediaObject(s));
                mScenes.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        // The adapter gets a copy of the scene list plus a trailing null slot. onMove strips that
        // slot off again and notifyAdapter rebuilds the same layout, and the touch helper below is
        // told not to drag the last item.
        List<Scene> sceneList = new ArrayList<>();
        for (int i = 0; i < mScenes.size(); i++) {
            sceneList.add(mScenes.get(i));
        }
        sceneList.add(null);

        mMediaCheckedAdapter = new AESortMediaAdapter(Glide.with(this));
        mVerticalLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvAlbum.setLayoutManager(mVerticalLayoutManager);
        mMediaCheckedAdapter.addAll(sceneList);
        mMediaCheckedAdapter.setSwipe(true);
        mMediaCheckedAdapter.setOnItemClickListener(new AESortMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onDelete(int position) {

                // Deletion is refused while one scene remains. A position equal to mScenes.size()
                // is the trailing slot, so it only resets the swiped view without an alert: with
                // one scene, swiping position 0 shows the refusal, while position 1 refreshes
                // silently.
                if (mScenes.size() <= 1) {
                    if (position != mScenes.size())
                        onShowAlert();
                    mMediaCheckedAdapter.notifyDataSetChanged();
                    return;
                }
                // Any other index outside the scene range is handled the same way; in both
                // branches notifyDataSetChanged puts the swiped item back.
                if (position < 0 || position >= mScenes.size()) {
                    if (position != mScenes.size())
                        onShowAlert();
                    mMediaCheckedAdapter.notifyDataSetChanged();
                    return;
                }
                // Playback pauses while the confirmation dialog is open; the actual removal
                // happens in onDelShowAlert's confirm button.
                pause();
                onDelShowAlert(position);
            }

            @Override
            public void onItemImgClick(int position, boolean isCLickImg, boolean isVideo) {
                // A plain tap seeks to the item's time in mLayerList, so that list must hold an
                // entry for every tapped scene index.
                Scene scene = mScenes.get(position);
                if (!isCLickImg) {
                    seekTo(Utils.s2ms(mLayerList.get(position).getSeekTo()));
                }
                // The first tap only selects. A second plain tap on the selected item opens the
                // clip screen for a video (request code 713) or the single-item picker for a
                // photo, and onActivityResult puts the result back at lastItemId.
                if (lastItemId == position && !isCLickImg) {
                    if (isVideo) {
                        MediaObject mediaObject = scene.getAllMedia().get(0);
                        if (mAEFragmentInfo != null) {
                            width = mAEFragmentInfo.getWidth();
                            height = mAEFragmentInfo.getHeight();
                        }
                        Scene clipScene = VirtualVideo.createScene();
                        clipScene.addMedia(mediaObject);

                        ClipVideoImgActivity.startVideoForResult(MusicAlbumActivity.this, 713, clipScene, true);
                    } else {
                        SelectMediaActivity.appendMedia(MusicAlbumActivity.this, false, 2, 1, REQUESTCODE_FOR_APPEND_TH);
                    }
                } else {
                    lastItemId = position;
                }

            }

            @Override
            public void onMove() {
                pause();
                // The adapter already holds the dragged order, so mScenes is rebuilt from it and
                // the trailing null slot is dropped before the template is refilled and the
                // preview rebuilt.
                mScenes.clear();
                mScenes.addAll(mMediaCheckedAdapter.getArrItems());
                mScenes.remove(mScenes.size() - 1);
                onPrepareData();
                reload(false);
                cancelSelect();

                seekTo(1);
            }

            @Override
            public void onLongClick() {
                pause();
            }
        });
        mRvAlbum.setAdapter(mMediaCheckedAdapter);
        RecycItemTouchHelperCallback mRecycItemTouchHelperCallback = new RecycItemTouchHelperCallback(mMediaCheckedAdapter, false, false);
        mRecycItemTouchHelperCallback.setUnEnableLastDrag(true);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mRecycItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mRvAlbum);

        // Starts on the template menu. mCurrentMenuId is set first so that onPlayerPrepared
        // autoplays after the first build.
        mCurrentMenuId = R.id.rb_lottie;
        onAE();

        // Loading the default template triggers its own reload and start; without it, the scenes
        // are shown as a plain sequence.
        if (mDefaultAE != null) {
            setAETemplateInfo(mDefaultAE);
        } else {
            reload(false);
        }

    }


    private void onDelShowAlert(int position) {
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_sure_delete_img),
                getString(R.string.veliteuisdk_sure_delete_img_text1) +
                        getString(R.string.veliteuisdk_sure_delete_img_text2), "", getString(R.string.veliteuisdk_del),
                (dialogInterface, i) -> {

                    // The scene is removed from both lists at the same index so that the adapter
                    // and mScenes stay aligned. A selection at or after the deleted index moves
                    // back by one. With lastItemId 2, deleting index 1 or 2 leaves it at 1, and
                    // deleting index 0 while lastItemId is 0 gives -1, meaning no selection.
                    mScenes.remove(position);

                    mMediaCheckedAdapter.remove(position);
                    if (lastItemId >= position) {
                        lastItemId--;
                        mMediaCheckedAdapter.lastCheck = lastItemId;
                    }


                    // The template is refilled from the remaining scenes and the preview rebuilt
                    // before the list is refreshed and the preview rewound to 1 ms.
                    onPrepareData();
                    reload(false);

                    cancelSelect();

                    seekTo(1);

                    dialogInterface.dismiss();
                }, getString(R.string.veliteuisdk_cancel),
                (dialogInterface, i) -> {
                }, false, null, 19
        ).show();
    }

    private void cancelSelect() {
        // RecyclerView throws if its adapter is notified while it is computing a layout, so in
        // that case the refresh is posted to run after the current pass.
        if (mRvAlbum.isComputingLayout()) {
            mRvAlbum.post(() -> {
                mMediaCheckedAdapter.notifyDataSetChanged();
            });
        } else {
            mMediaCheckedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Tells the user that the last image cannot be deleted; the OK button only closes the dialog.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(this, null, " ",
                getString(R.string.veliteuisdk_refuse_delete_img_text), null, null, getString(R.string.veliteuisdk_album_dialog_ok),
                (dialogInterface, i) -> {
                }, false, null, 17
        ).show();
    }



    /**
     * Formats a position in milliseconds for the current and total time labels.
     */
    private String getFormatTime(int msec) {

        return (DateTimeUtils.stringForMillisecondTime(msec, true, true));
    }

    private void initView() {
        rlEditorMenuAndSubLayout = $(R.id.rlEditorMenuAndSubLayout);

        tv_default = $(R.id.tv_default);
        tv_network = $(R.id.tv_network);
        tv_local = $(R.id.tv_local);
        tv_video = $(R.id.tv_video);
        btn_add = $(R.id.btn_add);
        // The order matches the four music source rows; setTextSelect walks this array.
        tVlists = new TextView[]{tv_default, tv_network, tv_local, tv_video};
        voisePlayingIcon = findViewById(R.id.voise_playint_icon);
        vParent = $(R.id.rlPreviewParentLayout);
        mPreviewLayout = $(R.id.rlPreviewLayout);
        // Starts square; onPlayerPrepared replaces the ratio with that of the built video.
        mPreviewLayout.setAspectRatio(1.0d);
        ((TextView) $(R.id.tvTitle)).setText(R.string.veliteuisdk_music_album);
        $(R.id.rb_word).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_music).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_album).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_lottie).setOnClickListener(onVerVideoMenuListener);
        $(R.id.rb_filter).setOnClickListener(onVerVideoMenuListener);

        $(R.id.rb_word).measure(0, 0);

        initDemoTitleBar(R.string.veliteuisdk_music_album);
        mTvCurTime = $(R.id.tvPlayTime);
        mTvTotalTime = $(R.id.tvTotalTime);

        // The current time label gets the total time label's measured width plus 5 dp, so its
        // width does not change as the digits change.
        mTvTotalTime.measure(0, 0);
        int totalTimeWidth = mTvTotalTime.getMeasuredWidth();
        mTvCurTime.setWidth(totalTimeWidth + CoreUtils.dpToPixel(5));

        mLinearWords = $(R.id.linear_words);

        btnPlay = $(R.id.btnPlay);
        // Both the play button and a tap on the preview toggle playback, but only on the main UI.
        // While the subtitle panel is open (isMainUI false) these taps do nothing.
        btnPlayClickListener = view -> {
            if (isMainUI) {
                if (isPlaying())
                    pause();
                else
                    start();
            }
        };
        btnPlay.setOnClickListener(btnPlayClickListener);
        mSbPlayControl = $(R.id.seekBarTime);
        // Opens the media picker for adding items; the result comes back with
        // REQUESTCODE_FOR_APPEND.
        addItemClickListener = view -> {
            SelectMediaActivity.appendMedia(MusicAlbumActivity.this, true, false, 2, 0, REQUESTCODE_FOR_APPEND);

        };
        btn_add.setOnClickListener(addItemClickListener);

        mSbPlayControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Remembers whether playback was running when the drag began, so it can resume when
            // the drag ends.
            private boolean play = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek here. Progress set by onProgress during playback reports
                // fromUser false and is ignored.
                if (fromUser) {
                    onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                play = isPlaying();
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onProgressChanged(seekBar.getProgress());
                if (play) {
                    start();
                }
            }

            // Besides seeking, it feeds the new position to the playback listener, so the
            // thumbnail selection and the position listeners follow the drag.
            private void onProgressChanged(int value) {
                seekTo(value);
                mPlayViewListener.onGetCurrentPosition(Utils.ms2s(getCurrentPosition()));
            }
        });
        // The preview editor. Every full reload resets and refills it, then builds it into
        // mVirtualVideoView.
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = $(R.id.epvPreview);
        mVirtualVideoView.setOnPlaybackListener(mPlayViewListener);
        mPlayerClickListener = view -> {
            if (isMainUI) {
                if (isPlaying())
                    pause();
                else
                    start();
            }
        };
        mVirtualVideoView.setOnClickListener(mPlayerClickListener);
        mVirtualVideoView.setPreviewAspectRatio(1.0f);

        mRvAlbum = $(R.id.rv_album);

        // Clearing mMusic lets addDataSource fall back to the template's own music on the rebuild.
        $(R.id.music_default).setOnClickListener(view -> {
            mMusic = null;
            mTvMusicName.setText(R.string.veliteuisdk_default_music);
            music_type.setText("");
            pause();
            reload(false);
            seekTo(0);
            start();
            setTextSelect(tv_default);
            onToast(R.string.veliteuisdk_defaulted_music);

        });

        // The chosen label and text view are stored now and applied in onActivityResult once a
        // track comes back.
        $(R.id.music_network).setOnClickListener(view -> {
            UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
            MoreMusicActivity.onYunMusic(this, true, typeUrl, cloudUrl, uiConfig.mCloudAuthorizationInfo);
            musicType = getString(R.string.veliteuisdk_add_network_music);
            selectTv = tv_network;
        });

        // Local files and video soundtracks open the same picker, with the static initSelect set
        // to 0 or 1, and both use REQUSET_MUSICEX.
        $(R.id.music_local).setOnClickListener(view -> {
            MoreMusicActivity.initSelect = 0;
            MoreMusicActivity.onLocalMusic(this, true, REQUSET_MUSICEX);
            musicType = getString(R.string.veliteuisdk_local_music);
            selectTv = tv_local;
        });

        $(R.id.music_video).setOnClickListener(view -> {
            MoreMusicActivity.initSelect = 1;
            MoreMusicActivity.onLocalMusic(this, true, REQUSET_MUSICEX);
            musicType = getString(R.string.veliteuisdk_local_video_music);
            selectTv = tv_video;
        });
        mTvMusicName = $(R.id.tv_music_name);
        music_type = $(R.id.music_type);
    }


    /**
     * Moves the seek bar and the current time label without seeking; seekTo and the position
     * callback both go through it.
     */
    private void onProgress(int time) {
        mSbPlayControl.setProgress(time);
        mTvCurTime.setText(getFormatTime(time));
    }


    /**
     * Adds every caption kept in TempVideoParams to the editor; a null caption list adds nothing.
     * prepareBuild and the export callback call it right before building.
     */
    private void addCaption(VirtualVideo editor) {
        List<CaptionExtObject> mCaptionObjects = TempVideoParams.getInstance().getCaptionObjects();
        if (mCaptionObjects == null)
            return;
        int count = mCaptionObjects.size();
        for (int i = 0; i < count; i++) {
            editor.addSubTemplate(mCaptionObjects.get(i));
        }
    }

    /**
     * False while the subtitle panel replaces the main controls; start and pause then leave the
     * play button icon alone.
     */
    private boolean isMainUI = true;
    /**
     * Receives the preview's prepare, position, error and completion events. Positions arrive in
     * seconds and are converted to milliseconds before use.
     */
    PlayerControl.PlayerListener mPlayViewListener = new PlayerControl.PlayerListener() {

        @Override
        public void onGetCurrentPosition(float position) {
            int value = Utils.s2ms(position);
            // In preview mode, playback stops once the absolute position reaches mPreviewDuration,
            // and it jumps back to mCurrentTime when onPreview supplied one.
            if (mIsPreview) {
                if (value >= mPreviewDuration) {
                    setPreview(false);
                    if (mIsBackStart) {
                        seekAndScroll(mCurrentTime);
                        mIsBackStart = false;
                    }
                    pause();

                }
            }
            MusicAlbumActivity.this.onProgress(value);
            notifyCurrentPosition(value);

            // Within the first 50 ms of the timeline, for example right after a rewind, the strip
            // is refreshed.
            if (value < 50) {
                cancelSelect();
            }

            // 播放到某个图层附近时选中对应的条目
            int videoTime = value;

            // Selects the first item whose preTime lies strictly within 15 ms of the position. A
            // preTime of 0.02 s (20 ms) matches positions from 6 to 34 ms.
            for (int i = 0; i < mLayerList.size(); i++) {
                float realTime = Utils.s2ms(mLayerList.get(i).getPreTime());
                if (realTime < videoTime + 15 && realTime > videoTime - 15) {
                    if (mAEFragmentInfo != null) {
                        width = mAEFragmentInfo.getWidth();
                        height = mAEFragmentInfo.getHeight();
                    }

                    // Editing is allowed only when both dimensions are positive.
                    if (width > 0 && height > 0) {
                        isedit = true;
                    } else {
                        isedit = false;
                    }

                    mMediaCheckedAdapter.onClickOpter(i, true, isedit);
                    mMediaCheckedAdapter.setEdit(isedit);
                    break;
                }
            }


        }

        @Override
        public void onPlayerPrepared() {
            // Adding 0.0F forces float division. The ratio resizes the preview frame and is
            // remembered for the next comparison in addCaptionAndBuild.
            nLastAsp = mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0.0F);
            mPreviewLayout.setAspectRatio(nLastAsp);
            mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
            TempVideoParams.getInstance().setEditingVideoDuration(mDuration);
            cancelLoading();

            mTvTotalTime.setText(getFormatTime(mDuration));
            mSbPlayControl.setMax(mDuration);
            // Position listeners learn that the editor is ready only after the duration and the
            // seek bar range are set.
            int size = mSaEditorPostionListener.size();
            for (int i = 0; i < size; i++) {
                mSaEditorPostionListener.valueAt(i).onEditorPrepred();
            }
            fixWatermarkRect(0);
            // Caption styling needs the laid-out size of the words layer, which is read 200 ms
            // later on the preview's queue.
            mPreviewLayout.postDelayed(() -> {
                CommonStyleUtils.init(mLinearWords.getWidth(), mLinearWords.getHeight());

            }, 200);

            notifyCurrentPosition(Utils.s2ms(mVirtualVideoView.getCurrentPosition()));

            // After a rebuild, the template menu autoplays from the start, the filter menu only
            // rewinds, and other menus keep the current position.
            if (mCurrentMenuId == R.id.rb_lottie) {
                seekTo(0);
                start();
            } else if (mCurrentMenuId == R.id.rb_filter) {
                seekTo(0);
            }


        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            cancelLoading();
            onToast(R.string.veliteuisdk_preview_error);
            // Returns false after hiding the loading dialog and showing an error toast.
            return false;
        }

        @Override
        public void onPlayerCompletion() {
            // At the end the preview rewinds and stays paused, the strip scrolls back to its first
            // item, and every position listener is told that playback completed.
            pause();
            seekTo(0);
            cancelSelect();
            RecyclerUtil.smoothRv(0, mVerticalLayoutManager, MusicAlbumActivity.this);
            int size = mSaEditorPostionListener.size();
            for (int i = 0; i < size; i++) {
                mSaEditorPostionListener.valueAt(i).onEditorPreviewComplete();
            }
        }

    };

    /**
     * Preview state set by onPreview and consumed in onGetCurrentPosition. mPreviewDuration is
     * compared with the absolute position, mCurrentTime is where to return to, and mIsBackStart
     * says whether to return.
     */
    private boolean mIsPreview = false;
    private int mPreviewDuration = 0;
    private int mCurrentTime;
    private boolean mIsBackStart = false;

    private void setPreview(boolean isPreview) {
        this.mIsPreview = isPreview;
    }

    /**
     * Delegates to seekTo, which clamps the value and updates the progress UI.
     */
    private void seekAndScroll(int time) {
        seekTo(time);
    }

    @Override
    public void onPreview(int currentTime, int startTime, int previewDuration) {
        // A negative currentTime means playback stays where the preview ends; otherwise it jumps
        // back to currentTime. Example: onPreview(5000, 2000, 4000) plays from 2000 ms and, once
        // the position reaches 4000 ms, pauses back at 5000 ms.
        pause();
        setPreview(true);
        if (currentTime < 0) {
            mIsBackStart = false;
        } else {
            mIsBackStart = true;
            mCurrentTime = currentTime;
        }
        mPreviewDuration = previewDuration;
        seekAndScroll(startTime);
        start();
    }

    @Override
    public void onSure() {
        // Confirm applies the open panel. Subtitles trigger a rebuild and a return to the template
        // menu, the filter choice becomes the committed backup, and any other menu exports.
        if (mCurrentMenuId == R.id.rb_word) {
            isMainUI = true;
            onResultSubtitle();
            postRecyclerSnap();
        } else if (mCurrentMenuId == R.id.rb_filter) {
            if (mFilterFragmentLookup != null) {
                lookupConfig = mFilterFragmentLookup.getLookup();
                backupLookupConfig = lookupConfig;
            }
            pause();
        } else {
            export();
        }

    }

    @Override
    public void cancel() {
        // Only the committed index is cleared. backupLookupConfig is kept, so onBack still
        // restores the last committed filter, while onFilter will restore index -1.
        backupLookupIndex = -1;
    }

    private void postRecyclerSnap() {
        // Removing first leaves one pending release: several calls within 1.5 s release the
        // snapshot resources once, 1500 ms after the last call.
        mHandler.removeCallbacks(mRecyclerSnapRunnable);
        mHandler.postDelayed(mRecyclerSnapRunnable, 1500);
    }

    @Override
    public void onBack() {
        isMainUI = true;
        // Subtitle and filter panels return to the template menu; any other menu asks whether to
        // discard the edit.
        if (mCurrentMenuId == R.id.rb_word || mCurrentMenuId == R.id.rb_filter) {
            if (mCurrentMenuId == R.id.rb_filter) {
                // The filter reverts to the last committed config, or to VisualFilterConfig(0)
                // when none was committed, and is applied to the preview at once.
                lookupConfig = backupLookupConfig;
                if (lookupConfig == null) {
                    lookupConfig = new VisualFilterConfig(0);
                }

                try {
                    mVirtualVideo.changeFilter(lookupConfig);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            pause();
            ((Checkable) $(R.id.rb_lottie)).setChecked(true);
            // The radio button is checked by hand and the menu listener is called directly, which
            // runs the same teardown as a user tap.
            onVerVideoMenuListener.onClick($(R.id.rb_lottie));
            postRecyclerSnap();

        } else {
            showCancelEditDialog();
        }

    }

    @Override
    public void onBackPressed() {
        if (mCurrentMenuId == R.id.rb_word) {
            // The subtitle panel handles its own back navigation while it is open.
            mSubtitleFragment.onBackPressed();
        } else {
            onBack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback always pauses when the activity leaves the foreground.
        pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, the player's current state is applied again so that the play button
        // icon and the playing indicator match it.
        if (hasFocus) {
            if (isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog and the pending snapshot release are cleared before the player and
        // editor are torn down; stop runs before cleanUp.
        SysAlertDialog.cancelLoadingDialog();

        mHandler.removeCallbacks(mRecyclerSnapRunnable);

        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }


        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }

        recyclerSnap();

        // The shared caption, font and filter singletons are recycled and closed here, matching
        // their initialization in init and onFilter.
        SubUtils.getInstance().recycle();
        TempVideoParams.getInstance().recycle();
        TTFUtils.recycle();
        SubData.getInstance().close();
        TTFData.getInstance().close();
        FilterData.getInstance().close();

        if (mSaEditorPostionListener != null) {
            mSaEditorPostionListener.clear();
            mSaEditorPostionListener = null;
        }
        if (mFilterFragmentLookup != null) {
            mFilterFragmentLookup.recycle();
            mFilterFragmentLookup = null;
        }

        mSubtitleFragment = null;
        mAEFragment = null;
        mLinearWords = null;
        mMusic = null;
        mAETemplateInfo = null;
        mAEFragmentInfo = null;
        mExportConfig = null;
        mUIConfig = null;

        super.onDestroy();
    }

    @Override
    public void onProportionChanged(float scale) {
    }

    /**
     * Main-thread handler used as the queue for the delayed snapshot release.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Index of the filter selected in the filter panel, and the committed index that the panel
     * restores when it reopens; cancel resets the committed one to -1.
     */
    private int lookupIndex = -1;
    private int backupLookupIndex = -1;

    /**
     * 选中的菜单
     */
    private View.OnClickListener onVerVideoMenuListener = new View.OnClickListener() {
        // Switches the bottom menu. A tap on the current menu only makes the tracking call.
        // Otherwise the previous panel is hidden according to the old mCurrentMenuId, the id is
        // updated, and the new panel is shown.
        @SuppressWarnings("unused")
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mCurrentMenuId == v.getId()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            long l = System.currentTimeMillis();
            if (mCurrentMenuId == R.id.rb_album) {
                setViewVisibility(R.id.ll_album, false);

            } else if (mCurrentMenuId == R.id.rb_word) {
                // Leaving subtitles restores the title bar, player controls and editor groups that
                // onWord hid, and removes the subtitle fragment.
                setViewVisibility(R.id.titlebar_layout, true);
                setViewVisibility(R.id.fl_fragment_container, false);
                setViewVisibility(R.id.rlPlayerBottomMenu, true);
                mBarLayout.setVisibility(View.VISIBLE);
                setViewVisibility(R.id.llEditorGroups, true);
                removeFragment(mSubtitleFragment);
            } else if (mCurrentMenuId == R.id.rb_music) {
                setViewVisibility(R.id.ll_music, false);
            } else if (mCurrentMenuId == R.id.rb_lottie) {
                setViewVisibility(R.id.fl_ae, false);
            } else if (mCurrentMenuId == R.id.rb_filter) {
                // Leaving the filter panel resets the menu container to the dp_211 height, hides
                // the filter container and rebuilds the preview.
                int height1 = (int) getResources().getDimension(R.dimen.dp_211);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlEditorMenuAndSubLayout.getLayoutParams();
                linearParams.height = height1;
                rlEditorMenuAndSubLayout.setLayoutParams(linearParams);
                setViewVisibility(R.id.fllter_fragment_container, false);
                mVirtualVideoView.build();
            }
            mCurrentMenuId = v.getId();
            if (mCurrentMenuId == R.id.rb_lottie) {
                onAE();
            } else if (mCurrentMenuId == R.id.rb_word) {
                onWord();
            } else if (mCurrentMenuId == R.id.rb_album) {
                onAlbum();
            } else if (mCurrentMenuId == R.id.rb_music) {
                onMusic();
            } else if (mCurrentMenuId == R.id.rb_filter) {
                onFilter();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Shows the music source list; the actual choice happens through the click listeners set in
     * initView.
     */
    private void onMusic() {
        setViewVisibility(R.id.ll_music, true);
    }

    /**
     * Template fragment data of the current build, set by initAEList; the item tap and the
     * auto-selection read its width and height.
     */
    AEFragmentInfo mAEFragmentInfo;

    private void onAE() {

        // The template panel is created once with the template endpoints and is handed the default
        // template each time it is shown.
        int ae_id = R.id.fl_ae;
        setViewVisibility(ae_id, true);

        if (mAEFragment == null) {
            mAEFragment = new MusicAEFragment(typeUrl, url);
        }
        mAEFragment.setDefaultAE(mDefaultAE);
        changeFragment(ae_id, mAEFragment);


    }

    private void onSoundFactor() {
        int idFragmentParent = R.id.fragmentParent;
        $(idFragmentParent).setVisibility(View.VISIBLE);
        // A new panel is created on every open. Its callback reports -1 for the background and
        // video factors and ignores changes to them, so only the music factor is handled.
        mMusicFactorFragment = MusicFactorFragment.newInstance();

        // Saved so that onCancelClick can restore both nMusicVolume and the live mix factor.
        mTempAudioVolume = nMusicVolume;
        mMusicFactorFragment.setCallback(new MusicFactorFragment.FactorCallback() {
            @Override
            public int getBGFactor() {
                return -1;
            }

            @Override
            public int getVideoFactor() {
                return -1;
            }

            @Override
            public int getMusicFactor() {
                return mTempAudioVolume;
            }

            @Override
            public void onBGFactor(int factor) {

            }

            @Override
            public void onVideoFactor(int factor) {

            }

            @Override
            public void onMusicFactor(int factor) {
                // mBuildMusic is the copy added to the current build, so setting its mix factor
                // changes the preview volume without a rebuild; nMusicVolume carries the value
                // into later rebuilds and the export.
                nMusicVolume = factor;
                if (mBuildMusic != null) {
                    mBuildMusic.setMixFactor(factor);
                }
            }

            @Override
            public void onStopTrackingTouch() {

                // Playback resumes after each slider release.
                start();
            }

            @Override
            public void onSureClick() {
                volumeBack();
            }

            @Override
            public void onCancelClick() {
                // Restores the saved volume, closes the panel and resets the live mix factor to
                // the saved value.
                nMusicVolume = mTempAudioVolume;
                volumeBack();
                resetFactor();
            }
        });
        changeFragment(idFragmentParent, mMusicFactorFragment);
        $(R.id.edit_video_layout).setVisibility(View.GONE);
    }

    /**
     * Closes the volume panel. commitAllowingStateLoss lets the removal go through even after the
     * activity state has been saved.
     */
    private void volumeBack() {
        $(R.id.edit_video_layout).setVisibility(View.VISIBLE);
        if (mMusicFactorFragment != null) {
            getSupportFragmentManager().beginTransaction().
                    remove(mMusicFactorFragment).commitAllowingStateLoss();
            mMusicFactorFragment = null;
        }


        $(R.id.fragmentParent).setVisibility(View.GONE);
    }

    private void onAlbum() {
        setViewVisibility(R.id.ll_album, true);
    }


    private void onWord() {
        // Snapshot resources are released now rather than after the delay, and the main chrome is
        // hidden so the subtitle panel gets the space. isMainUI false stops play toggles and icon
        // updates until the panel closes.
        mHandler.removeCallbacks(mRecyclerSnapRunnable);
        recyclerSnap();
        setViewVisibility(R.id.titlebar_layout, false);
        setViewVisibility(R.id.rlPlayerBottomMenu, false);
        setViewVisibility(R.id.llEditorGroups, false);
        mBarLayout.setVisibility(View.GONE);
        int idViewContainer = R.id.fl_fragment_container;
        setViewVisibility(idViewContainer, true);
        isMainUI = false;
        pause();

        // A fresh subtitle fragment is made on every open; the menu listener removes it again when
        // the menu changes.
        mSubtitleFragment = SubtitleFragment.newInstance(mUIConfig.subUrl, mUIConfig.fontUrl, false,
                true, 1000, null);
        mSubtitleFragment.showPlayMenu(true);
        mSubtitleFragment.setFragmentContainer(rlEditorMenuAndSubLayout);
        mSubtitleFragment.setHideAI();
        mSubtitleFragment.setExMode(true);
        changeFragment(idViewContainer, mSubtitleFragment);
    }

    private void onResultSubtitle() {
        // Stops and rebuilds so that prepareBuild picks up the captions now stored in
        // TempVideoParams, then switches back to the template menu.
        stop();
        reload(false);
        ((Checkable) $(R.id.rb_lottie)).setChecked(true);
        onVerVideoMenuListener.onClick($(R.id.rb_lottie));

    }

    @Override
    public void registerEditorPostionListener(IVideoEditorHandler.EditorPreivewPositionListener callback) {
        // Keyed by hashCode, so a listener whose hash equals an existing key replaces that entry
        // instead of adding a second one.
        mSaEditorPostionListener.append(callback.hashCode(), callback);
    }

    @Override
    public void unregisterEditorProgressListener(IVideoEditorHandler.EditorPreivewPositionListener callback) {
        mSaEditorPostionListener.remove(callback.hashCode());
    }

    private void notifyCurrentPosition(int value) {
        // Passes the position and the total duration, both in ms, to every listener.
        int size = mSaEditorPostionListener.size();
        for (int i = 0; i < size; i++) {
            mSaEditorPostionListener.valueAt(i).onEditorGetPosition(value, mDuration);
        }
    }


    @Override
    public int getDuration() {
        // Returns 1 ms when the view is gone; otherwise it returns the preview duration converted
        // from seconds.
        return mVirtualVideoView == null ? 1 : Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView.isPlaying();
    }

    @Override
    public int getPlayerProgress() {
        // Gives the same value as getCurrentPosition, converted through MiscUtils instead.
        return mVirtualVideoView != null ? MiscUtils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public int getCurrentIndex() {

        return 0;
    }

    @Override
    public boolean isMediaMute() {

        return false;
    }

    @Override
    public void reload(boolean isUpdate) {
        // true only swaps the music on the existing build, after pausing. false resets the view
        // and the editor and rebuilds everything, which ends in onPlayerPrepared.
        if (isUpdate) {
            if (mVirtualVideoView.isPlaying())
                pause();
            mVirtualVideo.updateMusic(mVirtualVideoView);

        } else {
            if (mVirtualVideoView == null) {
                return;
            }
            mVirtualVideoView.reset();
            mVirtualVideo.reset();
            mVirtualVideoView.setBackgroundColor(getResources().getColor(R.color.vepub_main_bg_color));
            reloadImp(mVirtualVideo, false);
        }
    }

    /**
     * Runs recyclerSnap after the delay set by postRecyclerSnap.
     */
    private Runnable mRecyclerSnapRunnable = () -> recyclerSnap();

    private void recyclerSnap() {
        // Frees the cached thumbnails and the snapshot editor; getSnapshotEditor builds a new one
        // from the current scenes on the next request.
        ThumbNailCache.getInstance().recycle();
        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }
    }

    @Override
    public void onBackgroundModeChanged(boolean isNormalMode) {
    }

    @Override
    public void onBackgroundColorChanged(int colorValue) {

    }

    @Override
    public void removeMvMusic(boolean mIsMute) {
        // Delegates to the preview editor when it exists.
        final VirtualVideo videoEditor = getEditorVideo();
        if (videoEditor != null)
            videoEditor.removeMVMusic(mIsMute);
    }

    private void reloadImp(VirtualVideo editor, boolean isExport) {
        // With a template, the build goes through doRepeat, which can finish asynchronously after
        // the template data loads. Without one, the scenes are added directly and, for the
        // preview, built and timed by scene duration.
        if (mAETemplateInfo != null) {

            doRepeat(mAETemplateInfo, editor, isExport);
        } else {
            addDataSource(editor, isExport);
            if (!isExport) {
                addSomeData();
                noneNotify();
            }
        }

    }

    /**
     * Without a template, each scene gets one LayerInfo starting 0.02 s after the total of the
     * previous scenes: scenes of 3 s and 2 s give start times 0.02 s and 3.02 s. The adapter also
     * receives an empty repeat list.
     */
    public void noneNotify() {
        mRepeatAEList.clear();
        mMediaCheckedAdapter.addRepeatAEList(mRepeatAEList);
        mLayerList.clear();
        float pre = 0.02f;
        for (Scene mScene : mScenes) {
            float sumTime = mScene.getDuration();
            mLayerList.add(new LayerInfo(mScene.getDuration(), pre, pre));
            pre += sumTime;
        }
        mMediaCheckedAdapter.setOrderTime(mLayerList);
        mMediaCheckedAdapter.reset();
        notifyAdapter();
    }

    private void addDataSource(VirtualVideo editor, boolean isExport) {
        // isResult means a template whose fragment data is loaded; only then are the template's
        // music and layers used.
        boolean isResult = mAETemplateInfo != null && mAETemplateInfo.getAEFragmentInfo() != null;
        // Music is skipped when isExport is true, which only the snapshot editor passes. The
        // export callback passes false, so the exported video keeps the music.
        if (!isExport) {
            Music addMusic = null;
            if (isResult) {
                Music musicTemp = mAETemplateInfo.getMusic();
                // The user's choice wins; the template music is used only while mMusic is null.
                if (mMusic == null) {

                    addMusic = musicTemp;
                }

            }
            if (addMusic == null) {
                addMusic = mMusic;
            }
            if (addMusic != null) {
                // A copy with repeat enabled and the current volume is added and kept in
                // mBuildMusic, so the volume panel can change it live. If the engine rejects it,
                // the build continues without music.
                Music musicTemp = addMusic.copy();

                try {
                    musicTemp.setEnableRepeat(true);
                    musicTemp.setMixFactor(nMusicVolume);
                    mBuildMusic = musicTemp;
                    editor.addMusic(musicTemp);

                } catch (InvalidArgumentException e) {
                }
            }

        }
        // With a template, the media reach the editor through the fragment layers filled in
        // setOtherData. Otherwise the scenes are added directly, as copies for the snapshot editor
        // so it shares no scene objects with the preview.
        if (isResult) {
            addAE(editor);
            mVirtualVideoView.setPreviewFrameRate(mAETemplateInfo.getFrameRate());
        } else {


            for (Scene mScene : mScenes) {
                if (isExport) {
                    editor.addScene(mScene.copy());
                } else
                    editor.addScene(mScene);
            }

        }
        // The working lookupConfig is applied last, so every rebuild keeps the current filter.
        editor.setEnableTitlingAndSpEffectOuter(mUIConfig.enableTitlingAndSpecialEffectOuter);
        if (lookupConfig != null) {

            try {
                editor.changeFilter(lookupConfig);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    private void addSomeData() {
        boolean isResult = mAETemplateInfo != null && mAETemplateInfo.getAEFragmentInfo() != null;
        if (isResult) {
            // Template builds use the template's width-to-height ratio. Plain builds set 0 here
            // and take the ratio from the asynchronously computed preview size.
            float aeWHasp = (float) mAETemplateInfo.getAEFragmentInfo().getWidth() / (float) mAETemplateInfo.getAEFragmentInfo().getHeight();
            mVirtualVideoView.setPreviewAspectRatio(aeWHasp);
        } else {
            mVirtualVideoView.setPreviewAspectRatio(0);
        }
        if (isResult) {
            AEFragmentInfo mAEFragmentInfo = mAETemplateInfo.getAEFragmentInfo();
            float width = mAEFragmentInfo.getWidth();
            float height = mAEFragmentInfo.getHeight();
            float whasp = width / (height + 0.0f);
            BaseVirtual.Size size = new BaseVirtual.Size(0, 0);
            // The longer side gets the preview's maximum dimension. A 1080x1920 template (ratio
            // 0.5625) with a maximum of 960 gives 540x960.
            if (whasp >= 1.0F) {
                size.width = mVirtualVideoView.getPreviewMaxWH();
                size.height = (int) (size.width / whasp);
            } else {
                size.height = mVirtualVideoView.getPreviewMaxWH();
                size.width = (int) (size.height * whasp);
            }
            mVirtualVideoView.setPreviewAspectRatio(whasp);

            addCaptionAndBuild(mVirtualVideo, size);
        } else {
            try {
                // The size arrives in a callback and the build happens there; if the request
                // throws, the build runs with a null size.
                mVirtualVideo.asyncGetPreviewSize(mVirtualVideoView, (size1) -> {

                    if (size1 != null) {
                        mVirtualVideoView.setPreviewAspectRatio(size1.width / (float) size1.height);
                    }

                    addCaptionAndBuild(mVirtualVideo, size1);
                });
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                addCaptionAndBuild(mVirtualVideo, null);
            }
        }
    }

    private void addCaptionAndBuild(VirtualVideo editor, BaseVirtual.Size size) {
        // Without a size, or with no positive last ratio, it builds directly.
        if (size != null && nLastAsp > 0) {
            float whasp = size.width / (size.height + 0.0f);
            // Fits the new ratio into the current bounds of the parent view.
            Rect rect = new Rect(0, 0, vParent.getWidth(), vParent.getHeight());
            rect = MiscUtils.buildSize(whasp, rect);
            // A ratio change of more than 0.01 refits the preview before building. Going from a
            // square preview (1.0) to 0.5625 differs by 0.4375, so the build runs in the refit
            // callback.
            if (Math.abs(whasp - nLastAsp) > 0.01f) {
                Utils.onFixPreviewDataSource(nLastAsp, size.width, size.height,
                        null, () -> {
                            prepareBuild(editor);
                        }, rect.width(), rect.height(), mVirtualVideo, mVirtualVideoView);
            } else {
                prepareBuild(editor);
            }
        } else {
            prepareBuild(editor);
        }
    }

    private void prepareBuild(VirtualVideo editor) {

        // Captions are added to the preview editor, then the given editor is built into the
        // preview view; a failed build only logs the exception.
        addCaption(mVirtualVideo);
        try {
            editor.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void start() {
        // Starts the player and the playing indicator; the play button icon switches only on the
        // main UI.
        mVirtualVideoView.start();
        if (isMainUI)
            btnPlay.setImageResource(R.drawable.veliteuisdk_tool_edit_music_pause);
        voisePlayingIcon.start();
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // Pauses the player and the indicator; the play button icon switches only on the main UI.
        mVirtualVideoView.pause();
        if (isMainUI)
            btnPlay.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        voisePlayingIcon.stop();
    }

    @Override
    public void seekTo(int value) {
        // Clamps to [0, mDuration] before converting to seconds, so seeking to 5000 on a 3000 ms
        // video lands at 3000, and the progress UI shows the clamped value.
        value = Math.min(mDuration, Math.max(0, value));
        mVirtualVideoView.seekTo(Utils.ms2s(value));
        onProgress(value);
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // Unlike pause, stop resets the play button icon even when the subtitle panel is open.
        mVirtualVideoView.stop();
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_edit_music_play);
        voisePlayingIcon.stop();
    }


    /**
     * lookupConfig is the working filter applied on rebuilds, and backupLookupConfig is the one
     * committed by onSure; onBack and onFilter copy the committed one back over the working one.
     */
    VisualFilterConfig lookupConfig;
    VisualFilterConfig backupLookupConfig;

    @Override
    public void changeFilterLookup(VisualFilterConfig config, int index, String lookupGroupId) {
        // The committed index follows every selection immediately, while the committed config
        // changes only in onSure; the filter is applied to the preview right away.
        this.lookupIndex = index;
        groupId = lookupGroupId;
        backupLookupIndex = index;
        try {

            mVirtualVideo.changeFilter(config);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentLookupIndex() {


        return lookupIndex;
    }

    private String groupId = "";

    private void onFilter() {
        int fragmentParentId = R.id.fllter_fragment_container;
        setViewVisibility(fragmentParentId, true);
        pause();
        // Entering the panel resets the working filter to the committed one. The panel is created
        // once with its endpoints and is afterwards restored to the committed index and group.
        lookupConfig = backupLookupConfig;
        lookupIndex = backupLookupIndex;
        if (mFilterFragmentLookup == null) {
            mFilterFragmentLookup = FilterFragmentLookup.newInstance(url, true);
            ((FilterFragmentLookup)mFilterFragmentLookup).setUrl(" " + System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/" + "/typeData", System.getProperty("solnero.server", "http://media.example") + "/filemanage/file/appData");
        } else {
            mFilterFragmentLookup.restore(lookupIndex, groupId);
        }
        changeFragment(fragmentParentId, mFilterFragmentLookup);
        // The filter database is opened after the fragment change is requested, and closed in
        // onDestroy.
        FilterData.getInstance().initilize(this);

    }

    @Override
    public void changeAnimation(int value) {
        // Only shows the loading dialog; onPlayerPrepared and onPlayerError dismiss it through
        // cancelLoading.
        SysAlertDialog.showLoadingDialog(this, getString(R.string.veliteuisdk_isloading), false, null);
    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Hands out picList media in order to the EDIT layers of each repeated template copy. Once the
     * media run out, the copy being filled is trimmed to end 0.002 s before its first unfilled
     * edit layer starts, and its remaining layers are skipped. Example: 5 photos and 3 edit layers
     * per copy give two copies; the first takes photos 0 to 2, the second takes 3 and 4 and ends
     * just before its third edit layer.
     */
    private void setOtherData() {
        int tempConent = 0;
        int realSize = picList.size();

        int size = mRepeatAEList.size();
        for (int i = 0; i < size; i++) {
            AEFragmentInfo mAEFragmentInfo = mRepeatAEList.get(i);
            List<AEFragmentInfo.LayerInfo> layers = mAEFragmentInfo.getLayers();
            int layerSize = layers.size();
            // 对一个循环里依次处理每个图层的信息
            for (int j = 0; j < layerSize; j++) {
                AEFragmentInfo.LayerInfo layer = layers.get(j);
                AEFragmentInfo.LayerType type = layer.getLayerType();
                if (type == AEFragmentInfo.LayerType.EDIT) {//类型为编辑层，则进行处理
                    if (tempConent < realSize) {
                        MediaObject mediaObject = picList.get(tempConent);
                        layer.setMediaObject(mediaObject);
                        tempConent++;

                    } else {
                        mAEFragmentInfo.setTrimEnd(layer.getStartTime() - 0.002f);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Flattens the media of all scenes in order; setOtherData and doLayerTime walk this order.
     */
    private List<MediaObject> scene2MediaList() {
        List<MediaObject> res = new ArrayList<>();
        for (int i = 0; i < mScenes.size(); i++) {
            Scene scene = mScenes.get(i);
            int sceneMediaSize = scene.getAllMedia().size();
            for (int j = 0; j < sceneMediaSize; j++) {
                MediaObject object = scene.getAllMedia().get(j);
                res.add(object);
            }
        }
        return res;
    }


    List<MediaObject> picList;

    /**
     * Template fragment data is loaded lazily from the template's data path. The listener stores
     * it (unless null), fills the copies and builds, then, after a replacement, seeks to the
     * replaced item. A load failure triggers no build.
     */
    private void doRepeat(AETemplateInfo mAETemplateInfo, VirtualVideo editor, boolean isExport) {
        if (mAETemplateInfo.getAEFragmentInfo() == null) {
            try {
                AEFragmentUtils.load(mAETemplateInfo.getDataPath(), new AEFragmentUtils.AEFragmentListener() {
                    @Override
                    public void onLoadComplete(AEFragmentInfo info) {
                        if (info != null) {
                            MusicAlbumActivity.this.mAETemplateInfo.setAEFragmentInfo(false, info);
                        }
                        initAEList(info, editor, isExport);
                        // isEditResult is set after a replaced or clipped item comes back, so the
                        // preview jumps to that item once this rebuild finishes, and only once.
                        if (isEditResult) {
                            seekTo(Utils.s2ms(mLayerList.get(lastItemId).getSeekTo()));
                            isEditResult = false;
                        }
                    }

                    @Override
                    public void onLoadFailed(int code, String msg) {
                    }
                });
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }

        } else
            initAEList(mAETemplateInfo.getAEFragmentInfo(), editor, isExport);
    }

    /**
     * Template copies in timeline order, the first being the loaded fragment itself, and one
     * timing entry for each filled edit layer, indexed like mScenes.
     */
    private List<AEFragmentInfo> mRepeatAEList = new ArrayList<>();
    private List<LayerInfo> mLayerList = new ArrayList<>();

    private void initAEList(AEFragmentInfo mAEFragmentInfo, VirtualVideo editor, boolean isExport) {
        mRepeatAEList.clear();
        // The loaded fragment becomes the first copy, and its edit layer count is stored on the
        // template.
        this.mAEFragmentInfo = mAEFragmentInfo;
        mRepeatAEList.add(mAEFragmentInfo);
        picList = scene2MediaList();
        int currConCount = initItemAE(0, picList, this.mAEFragmentInfo);
        //设置当前模板一次ae模板的最大入三方数量
        editLayerCount = currConCount;
        mAETemplateInfo.setEditLayerNum(currConCount);
        float ceil = (float) picList.size();
        // One copy holds editLayerCount media, so ceil(n / editLayerCount) copies are needed, and
        // the loop adds all but the first. 7 photos with 3 edit layers give ceil(7/3) - 1 = 2
        // extra copies, three in total.
        int count = (int) Math.ceil(ceil / (editLayerCount + 0.0f)) - 1;
        for (int i = 0; i < count; i++) {
            AEFragmentInfo mAEFragmentInfo2 = this.mAEFragmentInfo.copy();
            initItemAE(editLayerCount * (i + 1), picList, mAEFragmentInfo2);
            mRepeatAEList.add(mAEFragmentInfo2);
        }
        aeReload(editor, isExport);
        mMediaCheckedAdapter.addRepeatAEList(mRepeatAEList);
        mMediaCheckedAdapter.setOrderTime(mLayerList);
        notifyAdapter();
        // With no selection the adapter's selection is reset; otherwise the preview seeks to the
        // selected item's time in the new layout.
        if (lastItemId < 0) {
            mMediaCheckedAdapter.reset();
        } else {
            seekTo(Utils.s2ms(mLayerList.get(lastItemId).getSeekTo()));
        }

    }

    /**
     * Gives the adapter the current scenes plus the trailing null slot.
     */
    private void notifyAdapter() {


        List<Scene> scenes = new ArrayList<>();
        for (Scene scene : mScenes) {
            scenes.add(scene);
        }
        scenes.add(null);
        mMediaCheckedAdapter.addAll(scenes);
    }

    /**
     * Media are placed into layers before the data source is added, because addAE reads the trim
     * ends that setOtherData sets. Timing is computed only for the preview editor, since only its
     * build fills mLineAEList.
     */
    private void aeReload(VirtualVideo editor, boolean isExport) {
        setOtherData();
        addDataSource(editor, isExport);
        if (!isExport) {
            addSomeData();
        }
        if (editor == mVirtualVideo)
            doLayerTime();
    }

    private int editLayerCount;

    /**
     * Returns the number of EDIT layers in the given fragment.
     */
    private int initItemAE(int curentCount, List<MediaObject> picList, AEFragmentInfo mAEFragmentInfo2) {
        List<AEFragmentInfo.LayerInfo> layers = mAEFragmentInfo2.getLayers();
        int layerSize = layers.size();
        int tempCount = 0;
        // 统计编辑层的数量
        for (int j = 0; j < layerSize; j++) {
            AEFragmentInfo.LayerInfo layer = layers.get(j);
            AEFragmentInfo.LayerType type = layer.getLayerType();
            if (type == AEFragmentInfo.LayerType.EDIT) {
                tempCount++;
                String name = layer.getName();
                if (name.startsWith("ReplaceableVideoOrPic")) {
                } else if (name.startsWith("ReplaceablePic")) {
                }
            }
        }
        return tempCount;
    }

    /**
     * For each placed template segment, each filled EDIT layer gets a visible length and a
     * timeline start. The length is the segment duration capped by the layer span, cut at the trim
     * end when one is set. The start is the segment start plus the layer start minus the trim
     * start. preTime sits one eighth and center one quarter into that length, and the stored
     * length is at least 1 s.
     */
    private void doLayerTime() {
        mLayerList.clear();
        int size = mLineAEList.size();
        int realSize = picList.size();
        int tempConent = 0;
        for (int i = 0; i < size; i++) {//对所有的片段信息进行循环
            LineAEFragmentInfo lineAEFragmentInfo = mLineAEList.get(i);
            float fromTime = lineAEFragmentInfo.getLineFrom(); //获取片段的开始时间
            float realTime = lineAEFragmentInfo.getDuration(); //获取片段实际时长
            AEFragmentInfo aeFragmentInfo = lineAEFragmentInfo.getAEFragmentInfo();
            List<AEFragmentInfo.LayerInfo> layers = aeFragmentInfo.getLayers();
            int layerSize = layers.size();
            // 对一个循环里依次处理每个图层的信息
            for (int j = 0; j < layerSize; j++) {
                AEFragmentInfo.LayerInfo layer = layers.get(j);
                AEFragmentInfo.LayerType type = layer.getLayerType();
                if (type == AEFragmentInfo.LayerType.EDIT) {//类型为编辑层，则进行处理
                    if (tempConent < realSize) {
                        float startTime = layer.getStartTime();//获取当前图层在动画片段中开始时间
                        float endTime = layer.getEndTime();//获取当前图层在动画片段中结束时间
                        float maX;
                        if (aeFragmentInfo.getTrimEnd() > 0) {
                            maX = Math.min(realTime, Math.min(endTime, aeFragmentInfo.getTrimEnd()) - startTime);
                        } else {
                            maX = Math.min(realTime, endTime - startTime);
                        }
                        // Example: a segment from 2 s with trim start 1 s, trim end 6 s and
                        // duration 5 s, and a layer from 1.5 s to 5.5 s. The length is min(5, 5.5
                        // - 1.5) = 4, from is 2.5, preTime 3.0 and center 3.5.
                        float from = fromTime + (layer.getStartTime() - aeFragmentInfo.getTrimStart());
                        float preTime = from + maX / 8.0f;
                        float center = from + maX / 4.0f;
                        maX = maX < 1 ? 1f : maX;

                        LayerInfo info = new LayerInfo(maX, center, preTime);
                        mLayerList.add(info);
                        // Stops once every media item has a time, matching the fill order of
                        // setOtherData, so mLayerList gets one entry per filled layer.
                        tempConent++;
                    } else {
                        break;
                    }

                }

            }
        }
    }


    /**
     * Lays out the timeline: an optional opening taken from the template start, the repeated
     * copies back to back, then an optional ending taken from the template end. Background media
     * and blend effects are cut into the same three parts.
     */
    private void addAE(VirtualVideo editor) {
        boolean isMain = editor == mVirtualVideo;

        if (isMain) {
            mLineAEList.clear();
        }

        float nStartTime = 0, nEndTime;
        AEFragmentInfo mAEFragmentInfo = mAETemplateInfo.getAEFragmentInfo().copy();

        // The opening length comes from the template. When it is positive, a copy trimmed to [0,
        // opening] is added first, and the copies start after it.
        nStartTime = mAETemplateInfo.getOpening();
        float startTime = 0;
        if (nStartTime > 0) {
            AEFragmentInfo opening = mAEFragmentInfo.copy();
            opening.setTrimStart(0);
            opening.setTrimEnd(nStartTime);
            editor.addAEFragment(opening);
            startTime = nStartTime;
        }
        float ending = mAETemplateInfo.getEnding();

        int size = mRepeatAEList.size();
        // Each copy is trimmed to start after the opening. A trim end already set by setOtherData
        // is kept; otherwise the ending is cut off, or the full duration is used when there is no
        // ending.
        for (int i = 0; i < size; i++) {
            AEFragmentInfo info = mRepeatAEList.get(i);
            info.setTrimStart(nStartTime);

            float clipDuration;
            if (info.getTrimEnd() > 0) {
                clipDuration = info.getTrimEnd() - info.getTrimStart();
            } else if (ending > 0) {
                info.setTrimEnd(info.getDuration() - ending);
                clipDuration = info.getDuration() - ending - info.getTrimStart();
            } else {
                info.setTrimEnd(info.getDuration());
                clipDuration = info.getDuration() - info.getTrimStart();
            }

            // Example: duration 10 s, opening 1 s, ending 2 s and two copies, the second trimmed
            // to end at 6 s. The opening covers 0 to 1, copy one 1 to 8, copy two 8 to 13 and the
            // ending 13 to 15, so nEndTime is 15 s.
            editor.addAEFragment(info, startTime);
            // Only the preview editor records segment start and end times, which doLayerTime
            // reads.
            if (isMain)
                mLineAEList.add(new LineAEFragmentInfo(startTime, startTime + clipDuration, info));
            startTime = startTime + clipDuration;
        }

        if (ending > 0) {
            AEFragmentInfo endaeInfo = mAEFragmentInfo.copy();
            endaeInfo.setTrimStart(mAEFragmentInfo.getDuration() - ending);
            endaeInfo.setTrimEnd(mAEFragmentInfo.getDuration());
            editor.addAEFragment(endaeInfo, startTime);
            nEndTime = startTime + ending;
        } else {
            nEndTime = startTime;
        }
        // The total timeline length, converted to ms, is stored in TempVideoParams.
        TempVideoParams.getInstance().setEditingVideoDuration(MiscUtils.s2ms(nEndTime));
        //添加背景
        for (BackgroundMedia bgm : mAETemplateInfo.getBackground()) {

            // Backgrounds that yield no media object are skipped. Each other one is split so that
            // its start plays under the opening, its middle stretches across the copies and its
            // last ending seconds play under the ending; in the example above, the middle maps to
            // timeline 1 to 13 s.
            MediaObject mMedia = bgm.toMediaObject();
            if (mMedia == null) {
                continue;
            }
            MediaObject bg = mMedia.copy();
            if (nStartTime > 0) {
                bg.setTimeRange(0, nStartTime);
                bg.setTimelineRange(0, nStartTime);
                editor.addBackgroundMedia(bg);
            }
            float aeDuration = nEndTime - ending;
            if (nStartTime < aeDuration) {
                bg = mMedia.copy();
                bg.setTimeRange(nStartTime, mMedia.getDuration() - ending);
                bg.setTimelineRange(nStartTime, aeDuration);
                editor.addBackgroundMedia(bg);
            }
            if (ending > 0) {
                bg = mMedia.copy();
                bg.setTimeRange(mMedia.getDuration() - ending, mMedia.getDuration());
                bg.setTimelineRange(aeDuration, nEndTime);
                editor.addBackgroundMedia(bg);
            }

        }

        //添加区间特效
        for (BlendEffectObject bgm : mAETemplateInfo.getBlendEffectObject()) {
            // Blend effects follow the same three-part split, with the source length read from the
            // effect's media file. Software decoding is forced when the template requires it, or
            // on the preview editor when the effect's media path is not shared.
            BlendEffectObject mMedia = bgm.copy();
            if (nStartTime > 0) {
                mMedia.setTimelineRange(0, nStartTime);
                mMedia.setTimeRange(0, nStartTime);
                editor.addMVEffect(mMedia);
                if (!mMedia.isSameMediaPath() && isMain || mAETemplateInfo.isSwDecode()) {
                    mMedia.setForceSWDecoder(true);
                }
            }
            float vdur = VirtualVideo.getMediaInfo(bgm.getMediaPath(), null);
            float aeDuration = nEndTime - ending;
            if (nStartTime < aeDuration) {
                mMedia = bgm.copy();
                mMedia.setTimeRange(nStartTime, vdur - ending);
                mMedia.setTimelineRange(nStartTime, aeDuration);
                editor.addMVEffect(mMedia);
                if (!mMedia.isSameMediaPath() && isMain || mAETemplateInfo.isSwDecode()) {
                    mMedia.setForceSWDecoder(true);
                }
            }
            if (ending > 0) {
                mMedia = bgm.copy();
                mMedia.setTimeRange(vdur - ending, vdur);
                mMedia.setTimelineRange(aeDuration, nEndTime);
                editor.addMVEffect(mMedia);
                if (!mMedia.isSameMediaPath() && isMain || mAETemplateInfo.isSwDecode()) {
                    mMedia.setForceSWDecoder(true);
                }
            }
        }
    }

    /**
     * The music copy in the current build, set by addDataSource; the volume panel adjusts its mix
     * factor directly.
     */
    private Music mBuildMusic = null;

    private void resetFactor() {
        if (mBuildMusic != null) {
            // Restores the mix factor saved when the panel opened, never below 0.
            mBuildMusic.setMixFactor(Math.max(0, mTempAudioVolume));
        }

    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {

        if (mVirtualVideo != null) {

            return mVirtualVideo;
        } else {

            return null;
        }

    }

    @Override
    public List<Scene> getSceneList() {
        return mScenes;
    }

    @Override
    public Scene getCurrenScene() {
        return null;
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        // Built on first request from scene copies with the current filter but without music, and
        // kept until recyclerSnap releases it.
        getSnapshotEditorImp();
        return mSnapshotEditor;
    }

    private void getSnapshotEditorImp() {
        if (mSnapshotEditor == null) {

            mSnapshotEditor = new VirtualVideo();
            addDataSource(mSnapshotEditor, true);

        }
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return mLinearWords;
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return mExportConfig;
    }

    @Override
    public void setAETemplateInfo(AETemplateInfo mAETemplateInfo) {
        // Switching templates refills the template's media from mScenes, rebuilds and starts
        // playback; onPlayerPrepared also restarts it when the template menu is active.
        this.mAETemplateInfo = mAETemplateInfo;
        onPrepareData();
        reload(false);
        start();

    }

    private void onPrepareData() {
        if (mAETemplateInfo != null) {
            // The template's media list is cleared and replaced with the media of all scenes in
            // their current order.
            mAETemplateInfo.clear();
            List<MediaObject> mMediaObjects = new ArrayList<>();
            for (Scene scene : mScenes) {

                for (MediaObject object : scene.getAllMedia()) {
                    mMediaObjects.add(object);
                }
            }
            mAETemplateInfo.setMediaObjects(mMediaObjects);
        }

    }

    private boolean isEditResult;
    private List<LineAEFragmentInfo> mLineAEList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_MUSICEX) {

            if (resultCode == RESULT_OK) {

                // The picked track is cut to the chosen range, converted from ms to seconds, and
                // becomes the user music for the rebuild.
                final AudioMusicInfo mMusicInfo = data.getParcelableExtra("musicinfo.....");
                final Music music = BaseVirtual.createMusic(mMusicInfo.getPath());
                music.setTimeRange(Utils.ms2s(mMusicInfo.getStart()), Utils.ms2s(mMusicInfo.getEnd()));
                mTvMusicName.setText(mMusicInfo.getName());
                music_type.setText(musicType);
                mMusic = music;

                reload(false);
                seekTo(0);
                setTextSelect(selectTv);

            }
        } else if (requestCode == REQUESTCODE_FOR_APPEND && resultCode == RESULT_OK) {
            final ArrayList<MediaObject> tempMedias = data.getParcelableArrayListExtra("extra_media_list");

            /*在线程池中创建Scene*/
            threadPoolExecutor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                // Scenes are collected off the main thread and appended to mScenes only in onEnd,
                // after which the template is refilled and the preview rebuilt.
                private final List<Scene> addedScenes = new ArrayList<>();

                @Override
                public void onBackground() {
                    int size = tempMedias.size();
                    for (int i = 0; i < size; i++) {
                        MediaObject object = tempMedias.get(i);
                        Scene scene;
                        scene = VirtualVideo.createScene();
                        scene.addMedia(object);
                        addedScenes.add(scene);

                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mScenes.addAll(addedScenes);
                    onPrepareData();
                    reload(false);
                    seekTo(1);


                }
            });

        } else if (requestCode == REQUESTCODE_FOR_APPEND_TH && resultCode == RESULT_OK) {
            final ArrayList<MediaObject> tempMedias = data.getParcelableArrayListExtra("extra_media_list");
            // Only the first picked item is used. It replaces the scene at lastItemId, and
            // isEditResult makes the rebuild seek back to it.
            MediaObject mediaObject = tempMedias.get(0);
            threadPoolExecutor.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    Scene scene;
                    scene = VirtualVideo.createScene();
                    scene.addMedia(mediaObject);
                    mScenes.set(lastItemId, scene);
                }

                @Override
                public void onEnd() {
                    onPrepareData();
                    reload(false);
                    isEditResult = true;

                }
            });
        } else if (requestCode == 713 && resultCode == RESULT_OK && data != null) {
            // The clip screen's result replaces the selected scene synchronously, and the preview
            // is rebuilt the same way.
            ArrayList<MediaObject> object = data.getParcelableArrayListExtra("edit_result");
            MediaObject object1 = object.get(0);
            Scene sceneNew = VirtualVideo.createScene();
            sceneNew.addMedia(object1);
            mScenes.set(lastItemId, sceneNew);
            onPrepareData();
            reload(false);
            isEditResult = true;

        }

    }


    /**
     * Highlights the given label and greys the other three; a label that is not in tVlists leaves
     * all four grey.
     */
    private void setTextSelect(TextView select) {
        for (int i = 0; i < tVlists.length; i++) {
            if (tVlists[i].equals(select)) {
                select.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tVlists[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }
        }
    }

    @Override
    public void onExportVideo() {
        export();

    }

    @Override
    protected void onNextClick() {
        // While the subtitle panel is visible, the title bar's next button confirms that panel
        // instead of exporting.
        if (mSubtitleFragment != null && mSubtitleFragment.isVisible()) {
            mSubtitleFragment.onBtnRightClick();
            return;
        }
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        prepareExport();

    }

    private void export() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        // The export handler fills its own editor through addData. It adds music (isExport false),
        // the template layers or the scene list, the filter, the captions and the configured
        // trailer.
        ExportHandler exportHandler = new ExportHandler(this, new ExportHandler.IExport() {
            @Override
            public void addData(VirtualVideo editor) {
                addDataSource(editor, false);
                addCaption(editor);

                if (mExportConfig.trailerPath != null) {
                    editor.setTrailer(new Trailer(mExportConfig.trailerPath, mExportConfig.trailerDuration, mExportConfig.trailerFadeDuration));
                }
            }
        });
        // The output ratio comes from the size of the prepared preview video.
        exportHandler.onExport(mVirtualVideoView.getVideoWidth() * 1.0f / mVirtualVideoView.getVideoHeight(), withWatermark);
    }
}
