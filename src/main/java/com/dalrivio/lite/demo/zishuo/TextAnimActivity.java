/*
 * Builds, previews and exports a text-animation video made of a solid-colour base image, an
 * optional background, music tracks and animated captions. Startup runs through the permission
 * check into init, and the first player build happens when the aspect-ratio confirm button is
 * pressed. The first prepared callback then measures each text node one at a time: measureSize
 * starts a measurement and CaptionBroadcastReceiver continues the chain. loadAnim turns the
 * measured nodes into keyframed captions and rebuilds the preview. The bottom panels edit the
 * shared caption, canvas and music fields and then ask onRefresh for either a full rebuild or a
 * music-only update; export reuses addDataSource on a separate VirtualVideo.
 */
package com.dalrivio.lite.demo.zishuo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.demo.zishuo.bean.AnimNode;
import com.dalrivio.lite.demo.zishuo.bean.CanvasInfo;
import com.dalrivio.lite.demo.zishuo.bean.ExportInfo;
import com.dalrivio.lite.demo.zishuo.bean.MusicInfo;
import com.dalrivio.lite.demo.zishuo.fragment.CanvasFragment;
import com.dalrivio.lite.demo.zishuo.fragment.MusicFragment;
import com.dalrivio.lite.demo.zishuo.fragment.SettingFragment;
import com.dalrivio.lite.demo.zishuo.fragment.SubtitleListFragment;
import com.dalrivio.lite.demo.zishuo.fragment.VolumeFragment;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.model.bean.TextNode;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.ui.HighLightSeekBar;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自说本文动画页面
 */

public class TextAnimActivity extends LiteBaseActivity {
    /*播放器控件*/
    private PreviewFrameLayout mPlayerContainer;
    private VirtualVideoView mVirtualVideoView;
    /**
     * Holds the scene, music and captions. loadVideo resets it and builds it again into
     * mVirtualVideoView, so changes to the fields below take effect only after a rebuild or a
     * music update.
     */
    private VirtualVideo mVirtualVideo;
    private RelativeLayout mRlTitle;
    private FrameLayout mRlContainer;
    private ImageView mIvPlay;
    private HighLightSeekBar mSbPosition;
    private TextView mTvCurrentTime, mTvTotalTime;
    /**
     * Export-size panel. onClickSize decides between opening and closing by whether this view is
     * GONE.
     */
    private RelativeLayout mRlSetting;
    private SettingFragment mSettingFragment;

    private FrameLayout mLlContainer;
    /**
     * One request code covers both the read and the write storage requests.
     */
    private final static int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS = 1;
    private TextView mBtnExportSize;
    /**
     * Replaced whenever SettingFragment reports a change. Its resolution text is shown on the size
     * button, and it supplies the VideoConfig at export.
     */
    private ExportInfo mExportInfo = new ExportInfo();
    private Drawable mDrawableUp, mDrawableDown;
    /**
     * Width divided by height, so the default 9/16 is 0.5625, a portrait frame. It drives the
     * preview view, the container, the background media and the export config.
     */
    private float mPreViewAsp = 9f / 16;
    /**
     * Shown together with the loading dialog and hidden again by hideLoading or the later prepared
     * callbacks.
     */
    private View mMask;
    /**
     * When checked, each measured caption is widened to 0.8 of the frame width by
     * getCorrectionRectF.
     */
    private CheckBox mCbZoom;
    /**
     * Backdrop behind the size panel. Tapping it toggles the panel, and onBackPressed and
     * onExportVideo check its visibility to close the panel first.
     */
    private View mBgSetting;
    /**
     * Total length in seconds, converted with Utils.s2ms where milliseconds are needed. It sets
     * the base image duration and the latest start time of a newly added word.
     */
    private float mDuration = 0.0f;

    /**
     * The bottom panel currently shown, or null when none is shown. Pause notifications and
     * activity results are forwarded to it.
     */
    private BaseFragment mCurrentFragment;
    /**
     * Background colour and optional path. The colour fills the base bitmap, and the background
     * media is derived from it per aspect ratio.
     */
    private CanvasInfo mCanvasInfo = new CanvasInfo(Color.BLACK);

    /**
     * Main music picked in the music panel. It stays null until a pick is made, and addDataSource
     * and loadVideo skip it while null.
     */
    private MusicInfo mMusicInfo;
    /**
     * Secondary tracks copied from TempZishuoParams in init. The volume panel's original slider
     * sets the same mix factor on all of them.
     */
    private final ArrayList<Music> mMusicList = new ArrayList<>();

    /**
     * Captions currently in the video. loadAnim rebuilds this list, and the subtitle panel reads
     * and edits this same list object.
     */
    private final ArrayList<WordInfoExt> mWordList = new ArrayList<>();
    /**
     * Copies of the first generated caption set that had more than one entry. onReduction copies
     * them back, so the backup itself is never edited.
     */
    private final ArrayList<WordInfoExt> mBackupList = new ArrayList<>();

    /**
     * Filled by the receivers, one AnimNode per measured text node, and consumed by loadAnim.
     * afreshLoad clears it before measuring again.
     */
    private final ArrayList<AnimNode> mAnimNodeList = new ArrayList<>();

    /**
     * Queue of text nodes waiting to be measured, read in order by mAnimNodeIndex.
     */
    private final ArrayList<TextNode> mTextNodes = new ArrayList<>();
    /**
     * Index of the next node in mTextNodes to measure. measureSize raises it right after starting
     * a measurement.
     */
    private int mAnimNodeIndex = 0;
    // 动画类型序列，按位置循环取用
    private final int[] mAnimList = new int[]{
            1,
            1,
            1,
            2,
            1,
            1,
            1,
            3,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_text_anim);
        // Runtime checks run only on API 23 and later. Below Android 10 write access is also
        // needed, while read access is checked on every such version. init runs here only when
        // nothing is missing; otherwise onRequestPermissionsResult decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permList = new ArrayList<>();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //(若为Android 10以下版本,此检查有效。)  在读取SD卡内容前请先检查是否具有读写SD卡的权限 。
                int wpermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (wpermission != PackageManager.PERMISSION_GRANTED) {
                    permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            int rpermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if(rpermission != PackageManager.PERMISSION_GRANTED) {
                permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//读的权限
            }

            if (!permList.isEmpty()) {//未授予的权限为空，表示都授予了
                //请求权限方法
                String[] permissions = permList.toArray(new String[0]);
                requestPermissions(permissions, REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS);

            } else {//拥有读取SD卡的权限
                init();
            }
        } else {//6.0才用动态权限
            init();
        }
    }

    /**
     * Views and the player listener are set up first, then the duration and secondary music are
     * read from TempZishuoParams. No video is built here: the first build waits for the aspect
     * confirm button.
     */
    private void init() {
        SubUtils.getInstance().exportDefault(this);

        initView();
        initVideo();

        // 总长度
        mDuration = TempZishuoParams.getInstance().getDuration();
        ArrayList<Music> musicList = TempZishuoParams.getInstance().getMusicList();
        if (null != musicList) {
            mMusicList.addAll(musicList);
        }
    }

    /**
     * Shared by the preview (loadVideo) and export (ExportHandler.addData), so both get the same
     * scene, music order and captions.
     */
    private void addDataSource(VirtualVideo virtualVideo) {
        try {
                Scene scene = VirtualVideo.createScene();
            // The 360x640 ARGB base bitmap is filled with the canvas colour, or transparent when
            // mCanvasInfo is null. Its intrinsic duration mDuration sets the length of the
            // timeline.
            Bitmap emptyBitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(emptyBitmap);
            canvas.drawColor(mCanvasInfo != null ? mCanvasInfo.getColor() : Color.TRANSPARENT);
            MediaObject mediaObject = new MediaObject(emptyBitmap);
            mediaObject.setClearImageDefaultAnimation(true);
            mediaObject.setIntrinsicDuration(mDuration);
            scene.addMedia(mediaObject);
            if (null != mCanvasInfo) {
                // Background media depends on the current aspect ratio and is applied only when
                // CanvasInfo returns one.
                MediaObject mo = mCanvasInfo.getMedia(mPreViewAsp);
                if (null != mo) {
                    scene.setBackground(mo);
                }
            }
            virtualVideo.addScene(scene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        // main music
        if (null != mMusicInfo && mMusicInfo.getMusic() != null) {
            try {
                virtualVideo.addMusic(mMusicInfo.getMusic());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // sub musics
        if (mMusicList.size() > 0) {
            for (Music music : mMusicList) {
                try {
                    virtualVideo.addMusic(music);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // Each caption is added in mWordList order as a sub-template of the video.
        if (null != mWordList) {
            for (WordInfoExt word : mWordList) {
                virtualVideo.addSubTemplate(word.getCaption());
            }
        }
    }

    /**
     * Toggles the export-size panel. Opening creates a fresh SettingFragment each time, and
     * closing plays the slide-out animation before hiding.
     */
    private void onClickSize() {
        videoPause();
        if (mRlSetting.getVisibility() == View.GONE) {
            mSettingFragment = SettingFragment.newInstance();
            mSettingFragment.setExportInfo(mExportInfo);
            mSettingFragment.setListener(new SettingFragment.ExportSettingListener() {
                @Override
                public int getDuration() {
                    // The player reports seconds; the fragment expects milliseconds.
                    return Utils.s2ms(mVirtualVideoView.getDuration());
                }

                @Override
                public void onChange(ExportInfo exportInfo) {
                    mExportInfo = exportInfo;
                    mBtnExportSize.setText(mExportInfo.getResolution());
                }

                @Override
                public void onHide() {
                    // Hiding from inside the fragment reuses the toggle, which takes the closing
                    // branch because the panel is visible.
                    onClickSize();
                }
            });
            changeFragment(R.id.rl_setting, mSettingFragment);
            // Up arrow while open, down arrow while closed.
            mBtnExportSize.setCompoundDrawables(null, null, mDrawableUp, null);
            mRlSetting.setVisibility(View.VISIBLE);
            mBgSetting.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_in);
            mRlSetting.startAnimation(animation);
        } else {
            mBtnExportSize.setCompoundDrawables(null, null, mDrawableDown, null);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_out);
            // The panel is set to GONE only when the out animation ends, so the animation stays
            // visible. The backdrop is hidden at once below.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRlSetting.setVisibility(View.GONE);
                    mSettingFragment = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mRlSetting.startAnimation(animation);
            mBgSetting.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mRlTitle = $(R.id.rlTitle);
        mRlContainer = $(R.id.flContainer);
        mPlayerContainer = $(R.id.rlPreview);
        mLlContainer = $(R.id.linearWords);
        // Close goes through onBackPressed, so an open panel or fragment is dismissed before the
        // activity finishes.
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnExport).setOnClickListener(v -> {
            videoPause();
            prepareExport(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnExportSize = $(R.id.btnSize);
        $(R.id.btnSize).setOnClickListener(v -> {
            videoPause();
            onClickSize();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mDrawableUp = ContextCompat.getDrawable(this, R.drawable.vepub_ic_arrow_up);
        if (null != mDrawableUp) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // before the arrows are used on the size button.
            mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(), mDrawableUp.getMinimumHeight());
        }
        mDrawableDown = ContextCompat.getDrawable(this, R.drawable.vepub_ic_arrow_down2);
        if (null != mDrawableDown) {
            mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(), mDrawableDown.getMinimumHeight());
        }

        mMask = $(R.id.mask);
        // 自动缩放调整
        mCbZoom = $(R.id.zoom);
        ((RadioButton) $(R.id.rbProportion916)).setChecked(true);
        // 9:16 is preselected to match the default mPreViewAsp, and the free and original crop
        // choices are hidden.
        $(R.id.rbCropFree).setVisibility(View.GONE);
        $(R.id.rbCropOriginal).setVisibility(View.GONE);
        // Maps the checked ratio to width over height, for example 16:9 to 1.777…; if no listed
        // button is checked, the previous value is kept. It then shows loading and runs a full
        // build. The first prepared callback of that build starts firstLoad.
        $(R.id.btn_sure).setOnClickListener(v -> {
            $(R.id.rl_constrain).setVisibility(View.GONE);
            if (((RadioButton) $(R.id.rbProportion916)).isChecked()) {
                mPreViewAsp = 9f / 16;
            } else if (((RadioButton) $(R.id.rbProportion169)).isChecked()) {
                mPreViewAsp = 16f / 9;
            } else if (((RadioButton) $(R.id.rbProportion1x1)).isChecked()) {
                mPreViewAsp = 1f;
            } else if (((RadioButton) $(R.id.rbProportion67)).isChecked()) {
                mPreViewAsp = 6f / 7;
            } else if (((RadioButton) $(R.id.rbProportion45)).isChecked()) {
                mPreViewAsp = 4f / 5;
            } else if (((RadioButton) $(R.id.rbProportion43)).isChecked()) {
                mPreViewAsp = 4f / 3;
            } else if (((RadioButton) $(R.id.rbProportion34)).isChecked()) {
                mPreViewAsp = 3f / 4;
            }
            showLoading();
            loadVideo(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mRlSetting = $(R.id.rl_setting);
        mBgSetting = $(R.id.setting_bg);
        mBgSetting.setOnClickListener(v -> {
            onClickSize();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // progress
        mIvPlay = $(R.id.ivPlayer);
        mTvCurrentTime = $(R.id.tvCurTime);
        mTvTotalTime = $(R.id.tvTotalTime);
        mSbPosition = $(R.id.sbProgress);
        // A max of 1000 gives per-mille steps for both seeking and setPosition.
        mSbPosition.setMax(1000);
        mSbPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek. For example, progress 250 of 1000 on an 8 s video
                    // gives 2 s, passed to seekTo as 2000 ms.
                    float position = progress * 1.0f / seekBar.getMax() * mVirtualVideoView.getDuration();
                    seekTo(Utils.s2ms(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused when a drag starts so positions do not fight the player's own
                // progress updates.
                videoPause();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mIvPlay.setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                videoPause();
            } else {
                videoPlay();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.btnMusic).setOnClickListener(v -> {
            onClickMusic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnVolume).setOnClickListener(v -> {
            onClickVolume();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnEdit).setOnClickListener(v -> {
            onClickEdit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnBackground).setOnClickListener(v -> {
            onClickBackground();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Paired with hideLoading; shows the dialog and the mask together.
     */
    private void showLoading() {
        SysAlertDialog.showLoadingDialog(this, getString(R.string.veliteuisdk_isloading), false, null);
        if (null != mMask) {
            mMask.setVisibility(View.VISIBLE);
        }
    }

    private String getFormatTime(int time) {
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    /**
     * One instance is registered per measured word. It waits for the caption's label status update
     * and then hands control back to measureSize, so measurements run strictly one after another.
     */
    class CaptionBroadcastReceiver extends BroadcastReceiver {
        WordInfoExt info;
        TextNode textNode;

        /**
         * Scales the rect around its centre so its width becomes 0.8, then shifts it back so the
         * left edge is unchanged. For example, (0.1, 0.45, 0.6, 0.55) has width 0.5, so the scale
         * is 1.6. Scaling gives (-0.05, 0.42, 0.75, 0.58), and shifting by 0.15 gives (0.1, 0.42,
         * 0.9, 0.58).
         */
        private RectF getCorrectionRectF(final RectF oldRectF) {
            final float defaultWidth = 0.8f;
            float scale = defaultWidth / oldRectF.width();
            Matrix matrix = new Matrix();
            RectF newRectF = new RectF();
            matrix.postScale(scale, scale, oldRectF.centerX(), oldRectF.centerY());
            matrix.mapRect(newRectF, oldRectF);
            newRectF.offset((oldRectF.left - newRectF.left), 0);
            return newRectF;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent instanceof LabelStatusUpdatedIntent) {
                if (info != null) {
                    CaptionExtObject lite = info.getCaption();
                    lite.unRegistered(this);
                    lite.refreshSize(false);
                    // This rect is read before any zoom correction and is the one stored in the
                    // AnimNode.
                    RectF rectF = info.getShowRectF();
                    if (mCbZoom.isChecked()) {
                        RectF correctionRectF = getCorrectionRectF(rectF);
                        info.refreshShow(correctionRectF);
                    }
                    mAnimNodeList.add(new AnimNode(textNode, info, rectF));
                    // The caption's lite object is removed once the node is recorded, before the
                    // next word is measured.
                    info.getCaption().removeListLiteObject();
                    measureSize();
                }
            }
        }

        /**
         * Called right after registration in measureSizeItem. Until then info is null and
         * onReceive ignores intents.
         */
        public void setAction(WordInfoExt wordInfo, TextNode node) {
            info = wordInfo;
            textNode = node;
        }
    }
    /**
     * Each call starts one measurement, and the receiver calls back here for the next one. When
     * the index reaches the queue size, including an empty queue, loadAnim runs with whatever
     * nodes were collected.
     */
    private void measureSize() {
        if (mAnimNodeIndex >= mTextNodes.size()) {
            loadAnim();
            return;
        }
        WordInfoExt wordInfo = measureSizeItem(mTextNodes.get(mAnimNodeIndex));
        if (null != mWordList) {
            // When mWordList already has a word at this index, it is passed to the new word
            // through setWordInfoExt before measuring.
            if (mAnimNodeIndex < mWordList.size()) {
                wordInfo.setWordInfoExt(mWordList.get(mAnimNodeIndex));
            }
        }
        wordInfo.refreshMeasuring();
        // Raised after starting, so the receiver's next call reads the following node.
        mAnimNodeIndex ++;
    }

    /**
     * Creates a caption for one text node, with an initial rect of (0.1, 0.45, 0.6, 0.55) and a
     * 0–1000 ms timeline for measuring, and attaches a fresh receiver to it.
     */
    private WordInfoExt measureSizeItem(TextNode node) {
        WordInfoExt wordInfo = new WordInfoExt();
        wordInfo.setVirtualVideo(mVirtualVideo, mVirtualVideoView);
        wordInfo.initDefault(node.getText());
        wordInfo.setText(node.getText());
        wordInfo.refreshShow(new RectF(0.1f, 0.45f, 0.6f, 0.55f));
        wordInfo.setTimeline(0, 1000);
        CaptionBroadcastReceiver receiver = new CaptionBroadcastReceiver();
        wordInfo.getCaption().registered(receiver);
        receiver.setAction(wordInfo, node);
        return wordInfo;
    }

    /**
     * Cycles through mAnimList by position plus offset. For example, position 3 and index 0 give
     * mAnimList[3] = 2, and position 6 and index 3 give mAnimList[9 % 8] = 1.
     */
    private int getAnim(int position, int index) {
        return mAnimList[(position + index) % mAnimList.length];
    }

    /**
     * Orders the measured nodes and moves them all to a common top. For each node it builds
     * keyframes that animate it through the up to six following nodes, fills mWordList, takes the
     * first backup, and does a full rebuild.
     */
    private void loadAnim() {
        Collections.sort(mAnimNodeList);
        mWordList.clear();
        float textTop = 0.5f;
        for (AnimNode node : mAnimNodeList) {
            // The shared top is the lowest bottom edge among the nodes, at least 0.5 and at most
            // 0.85. For example, bottoms 0.55 and 0.62 give 0.62, and a bottom of 0.9 gives 0.85.
            textTop = Math.max(node.getShowRectF().bottom, textTop);
        }
        textTop = Math.min(0.85f, textTop);
        for (AnimNode node : mAnimNodeList) {
            node.offsetTo(textTop);
        }
        for (int i = 0; i < mAnimNodeList.size(); i ++) {
            List<AnimationObject> animationObjectList = new ArrayList<>();
            AnimNode animNode = mAnimNodeList.get(i);
            float keyTime = animNode.getEndTime();
            // An empty node gets no animation objects and keeps its own end time as the key time.
            if (!animNode.isEmpty()) {
                int anim = -1;
                AnimationObject animationObject = animNode.getCurrentAnim();
                animationObjectList.add(animationObject);
                int index = -1;
                for (int j = i + 1; j < mAnimNodeList.size();j ++) {
                    // Looks ahead at most six nodes, j from i + 1 to i + 6.
                    if (i + 7 <= j) {
                        break;
                    }
                    AnimNode current = mAnimNodeList.get(j);
                    // index counts every look-ahead slot, empty ones included, so the chosen types
                    // stay tied to position.
                    index += 1;
                    if (current.isEmpty()) {
                        continue;
                    }
                    AnimationObject nextAnim = animationObject.copy();
                    int nextAnimationType = getAnim(i, index);
                    // When the current special type is unset or equals this slot's type, the next
                    // non-1 entry of mAnimList after i + index is picked, wrapping around. For i =
                    // 0: at index 0 the type is 1 and anim is -1, so the search from 1 finds
                    // mAnimList[3] = 2. At index 3 the type 2 equals anim, so the search from 4
                    // finds mAnimList[7] = 3.
                    if (anim == nextAnimationType || anim == -1) {
                        int e = mAnimList.length;
                        // The loop wraps k with % e and ends because mAnimList contains entries
                        // other than 1.
                        for (int k = (i + index + 1) % e; k < e; k ++, k %= e) {
                            if (mAnimList[k] == 1) {
                                continue;
                            }
                            anim = mAnimList[k];
                            break;
                        }
                    }
                    animationObject = current.getNextAnim(nextAnim, nextAnimationType, anim == 2, animNode.getStartTime());
                    float atTime = animationObject.getAtTime();
                    // The copied previous keyframe is placed 0.2 s before the new one, unless that
                    // would be earlier than its own time, in which case it takes the new
                    // keyframe's time. For example, a new time of 3.0 and a copy time of 2.5 give
                    // 2.8, while a copy time of 2.9 gives 3.0.
                    atTime -= .2f;
                    if (atTime < nextAnim.getAtTime()) {
                        atTime = animationObject.getAtTime();
                    }
                    nextAnim.setAtTime(atTime);
                    float time = current.getDuration();
                    time *= 0.9f;
                    // The new keyframe is pushed later by 90% of the node's duration, capped at
                    // 0.4 s. A 0.3 s node adds 0.27 s; a 2 s node adds 0.4 s.
                    animationObject.setAtTime(animationObject.getAtTime() + Math.min(time, 0.4f));
                    animationObjectList.add(nextAnim);
                    animationObjectList.add(animationObject);
                    keyTime = Math.max(keyTime, current.getStartTime());
                }
                // Nodes within seven of the end keep showing until the last node ends.
                if (i + 7 >= mAnimNodeList.size()) {
                    keyTime = Math.max(keyTime, mAnimNodeList.get(mAnimNodeList.size() - 1).getEndTime());
                }
            }
            mWordList.add(animNode.keyframes(keyTime, animationObjectList));
        }
        // The backup is taken only once, the first time more than one caption is produced.
        if (mBackupList.size() == 0 && mWordList.size() > 1) {
            for (WordInfoExt wordInfoExt : mWordList) {
                mBackupList.add(wordInfoExt.copy());
            }
        }
        onRefresh(true);
    }

    private void initVideo() {
        // 初始化预览视图
        mVirtualVideoView = $(R.id.epvPreview);
        // 初始化VirtualVideo
        mVirtualVideo = new VirtualVideo();

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // Distinguishes the first prepare, which starts measuring, from the rebuilds that
            // follow.
            boolean first = true;
            @Override
            public void onPlayerCompletion() {
                //播放完成回调
                videoPause();
            }

            @Override
            public void onGetCurrentPosition(float time) {
                //获取当前播放时间
                setPosition(Utils.s2ms(time));
            }

            @Override
            public void onPlayerPrepared() {
                //播放源prepared 可以播放回调
                if (!first) {
                    hideLoading();
                    mMask.setVisibility(View.GONE);
                }
                // Posted so the word container has been laid out and its size is known when
                // CommonStyleUtils is initialised, before firstLoad measures any text.
                mPlayerContainer.post(() -> {
                    CommonStyleUtils.init(mLlContainer.getWidth(), mLlContainer.getHeight());
                    if (first) {
                        first = false;
                        firstLoad();
                    }
                });
                mTvTotalTime.setText("/" + getFormatTime(Utils.s2ms(mVirtualVideoView.getDuration())));
            }
        });
    }

    /**
     * Converts milliseconds to a per-mille progress value. For example, 3000 ms of a 12 s video
     * gives 250.
     */
    private void setPosition(int time) {
        mTvCurrentTime.setText(getFormatTime(time));
        mSbPosition.setProgress((int) (Utils.ms2s(time) / mVirtualVideoView.getDuration() *
                mSbPosition.getMax()));
    }

    private void onClickEdit() {
        // Opens only when the subtitle panel is not already showing.
        if (mCurrentFragment == null || !(mCurrentFragment instanceof SubtitleListFragment)) {
            SubtitleListFragment subtitleListFragment = SubtitleListFragment.newInstance();
            subtitleListFragment.setListener(new SubtitleListFragment.OnSubtitleListListener() {
                @Override
                public ArrayList<WordInfoExt> getWordList() {
                    // Returns the live list, so the panel edits mWordList directly.
                    return mWordList;
                }

                @Override
                public WordInfoExt getNewWord(int time) {
                    WordInfoExt wordInfo = new WordInfoExt();
                    wordInfo.setVirtualVideo(mVirtualVideo, mVirtualVideoView);
                    wordInfo.initDefault(getString(R.string.sub_hint));
                    // The start is clamped to the video end. With mDuration 12.5 s the end is
                    // 12500 ms, so a request at 15000 ms starts at 12500 ms with zero length.
                    int end = Utils.s2ms(mDuration);
                    time = Math.min(time, end);
                    wordInfo.setTimeline(time, end);
                    mWordList.add(wordInfo);
                    return wordInfo;
                }

                @Override
                public void onDeleteWord(WordInfoExt wordInfo) {
                    // The caption's lite object is removed before the word is dropped, and the
                    // view is refreshed to redraw without it.
                    wordInfo.getCaption().removeListLiteObject();
                    mWordList.remove(wordInfo);
                    mVirtualVideoView.refresh();
                }

                @Override
                public float getPreviewAsp() {
                    return mPreViewAsp;
                }

                @Override
                public float getDuration() {
                    return mVirtualVideoView.getDuration();
                }

                @Override
                public void onClearWord() {
                    mWordList.clear();
                }

                @Override
                public void onReduction() {
                    mWordList.clear();
                    // Restores copies, so mBackupList stays unchanged for later restores.
                    for (WordInfoExt wordInfoExt : mBackupList) {
                        mWordList.add(wordInfoExt.copy());
                    }
                }

                @Override
                public float getCurrentPosition() {
                    return Utils.ms2s(TextAnimActivity.this.getCurrentPosition());
                }

                @Override
                public void onClickSure() {
                    // Re-measures and re-animates from the edited words, then closes the panel.
                    afreshLoad();
                    hideFragment();
                }
            });

            videoPause();
            changeFragment(subtitleListFragment);
        }
    }

    private void onClickBackground() {
        if (mCurrentFragment == null || !(mCurrentFragment instanceof CanvasFragment)) {
            CanvasFragment fragment = CanvasFragment.newInstance();
            fragment.setListener(new CanvasFragment.OnCanvasListener() {
                @Override
                public CanvasInfo getInit() {
                    return mCanvasInfo;
                }

                @Override
                public void onChange(String path, int color) {
                    // A colour change needs a new base bitmap and background, so a full rebuild
                    // follows.
                    if (null == mCanvasInfo) {
                        mCanvasInfo = new CanvasInfo(Color.BLACK);
                    }
                    mCanvasInfo.setColor(color);
                    mCanvasInfo.setPath(path);
                    onRefresh(true);
                }

                @Override
                public void onClickSure() {
                    hideFragment();
                }
            });
            changeFragment(fragment);
        }
    }

    private void onClickMusic() {
        if (mCurrentFragment == null || !(mCurrentFragment instanceof MusicFragment)) {
            MusicFragment musicFragment = MusicFragment.newInstance();
            musicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                @Override
                public MusicInfo getInitMusic() {
                    return mMusicInfo;
                }

                @Override
                public boolean isPlayStart() {
                    return mVirtualVideoView.isPlaying();
                }

                @Override
                public void onChangeMusic(MusicInfo musicInfo) {
                    mMusicInfo = musicInfo;
                    // Only the music changes, so the music-only update path is used.
                    onRefresh(false);
                }

                @Override
                public void onClickSure() {
                    hideFragment();
                }
            });
            changeFragment(musicFragment);
        }
    }

    private void onClickVolume() {
        if (mCurrentFragment == null || !(mCurrentFragment instanceof VolumeFragment)) {
            VolumeFragment fragment = VolumeFragment.newInstance();
            fragment.setVolumeListener(new VolumeFragment.OnVolumeListener() {
                @Override
                public int[] getInitVolume() {
                    // Returns {mix factor of the first secondary track, mix factor of the main
                    // music}, using -1 for a track that is missing.
                    return new int[]{mMusicList.size() > 0 ? (int) mMusicList.get(0).getMixFactor() : -1, mMusicInfo != null && mMusicInfo.getMusic() != null ? (int) mMusicInfo.getMusic().getMixFactor() : -1};
                }

                @Override
                public void onChangeMusic(int factor) {
                    if (mMusicInfo != null && mMusicInfo.getMusic() != null) {
                        mMusicInfo.getMusic().setMixFactor(factor);
                    }
                }

                @Override
                public void onChangeOriginal(int factor) {
                    if (mMusicList.size() > 0) {
                        for (Music music : mMusicList) {
                            music.setMixFactor(factor);
                        }
                    }
                }

                @Override
                public void onClickSure() {
                    hideFragment();
                }
            });
            changeFragment(fragment);
        }
    }

    /**
     * Converts the current words back to text nodes, from milliseconds to seconds, and runs the
     * measuring chain again from index 0. The loading started here ends at the prepare that
     * follows loadAnim's rebuild.
     */
    private void afreshLoad() {
        showLoading();
        mAnimNodeList.clear();
        mAnimNodeIndex = 0;
        mTextNodes.clear();
        seekTo(0);
        for (WordInfoExt wordInfoExt : mWordList) {
            TextNode textNode = new TextNode(Utils.ms2s(wordInfoExt.getStart()), Utils.ms2s(wordInfoExt.getEnd()), wordInfoExt.getText());
            mTextNodes.add(textNode);
        }
        measureSize();
    }

    private void firstLoad() {
        // Reads the text nodes passed in through TempZishuoParams. Nothing is measured when they
        // are null.
        final ArrayList<TextNode> textNodes = TempZishuoParams.getInstance().getTextNodes();
        if (null != textNodes) {
            mAnimNodeIndex = 0;
            mTextNodes.clear();
            mTextNodes.addAll(textNodes);
            measureSize();
        }
    }

    /**
     * Replaces the panel in flContainer and hides the title bar. INVISIBLE keeps the title's
     * layout space.
     */
    private void changeFragment(BaseFragment fragment) {
        mCurrentFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, mCurrentFragment).commitAllowingStateLoss();
        mRlContainer.setVisibility(View.VISIBLE);
        mRlTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the title, hides the container and removes the current panel.
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private void hideFragment() {
        mRlTitle.setVisibility(View.VISIBLE);
        mRlContainer.setVisibility(View.GONE);
        if (null != mCurrentFragment) {
            getSupportFragmentManager().beginTransaction().remove(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
    }

    private void videoPause() {
        mVirtualVideoView.pause();
        mIvPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
        if (null != mCurrentFragment) {
            mCurrentFragment.onPlayerPauseUI();
        }
    }

    private void videoPlay() {
        mVirtualVideoView.start();
        mIvPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
        if (null != mCurrentFragment) {
            mCurrentFragment.onPlayerPauseUI();
        }
    }

    private void videoStop() {
        mVirtualVideoView.stop();
        seekTo(0);
        mIvPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    /**
     * The seek bar is updated only when the duration is positive; the player itself seeks in
     * seconds.
     */
    public void seekTo(int time) {
        mTvCurrentTime.setText(getFormatTime(time));
        if (mVirtualVideoView.getDuration() > 0) {
            mSbPosition.setProgress((int) (Utils.ms2s(time) / mVirtualVideoView.getDuration() * mSbPosition.getMax()));
        }
        mVirtualVideoView.seekTo(Utils.ms2s(time));
    }

    public int getCurrentPosition() {
        return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
    }

    private void hideLoading() {
        SysAlertDialog.cancelLoadingDialog();
        if (null != mMask) {
            mMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was interrupted, so neither init nor finish runs. Any
        // denied permission closes the activity after a notice.
        if (requestCode == REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS){
            if (permissions.length == 0) {
                return;
            }
            boolean allGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // 全部授予后只初始化一次
            if (allGranted) {
                init();
            } else {
                SysAlertDialog.showAutoHideDialog(this, null, getString(R.string.veliteuisdk_un_allow_video_photo), 0);
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the size panel first, then lets the current panel consume it when it returns
        // non-zero, and only then leaves the activity.
        if (mBgSetting.getVisibility() == View.VISIBLE) {
            onClickSize();
            return;
        }
        if (null != mCurrentFragment && 0 != mCurrentFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mCurrentFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onExportVideo() {
        if (mBgSetting.getVisibility() == View.VISIBLE) {
            onClickSize();
        }
        videoPause();
        ExportHandler handler = new ExportHandler(this, new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo executeVideo) {
                addDataSource(executeVideo);
            }

            @Override
            public void onCancel() {
                onRefresh(true);
            }
        });
        VideoConfig config = mExportInfo.getVideoConfig(mPreViewAsp, Color.BLACK);
        handler.onExport(withWatermark, config);
    }

    private void onRefresh(boolean reload) {
        videoPause();
        // The current position is saved, clamped at 0, and restored after the reload. reload true
        // means a full rebuild; false means music only.
        int time = Math.max(0, Utils.s2ms(mVirtualVideoView.getCurrentPosition()));
        loadVideo(!reload);
        seekTo(time);
    }

    private void loadVideo(boolean onlyMusic) {
        // Music-only mode clears and re-adds the main and secondary tracks and pushes them to the
        // view without rebuilding the scene. The other mode resets both objects, applies the
        // aspect ratio and builds again. A build state error is shown as a toast.
        if (onlyMusic) {
            mVirtualVideo.clearMusic();
            // main music
            if (null != mMusicInfo && mMusicInfo.getMusic() != null) {
                try {
                    mVirtualVideo.addMusic(mMusicInfo.getMusic());
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (mMusicList.size() > 0) {
                for (Music music : mMusicList) {
                    try {
                        mVirtualVideo.addMusic(music);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            mVirtualVideo.updateMusic(mVirtualVideoView);
        } else {
            mVirtualVideo.reset();
            mVirtualVideoView.reset();
            mVirtualVideoView.setPreviewAspectRatio(mPreViewAsp);
            mPlayerContainer.setAspectRatio(mPreViewAsp);
            addDataSource(mVirtualVideo);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException ignored) {
                onToast(ignored.toString());
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view exists only after init, which may still be waiting on permissions.
        if (null != mVirtualVideoView) {
            videoPause();
        }
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return null;
    }
}
