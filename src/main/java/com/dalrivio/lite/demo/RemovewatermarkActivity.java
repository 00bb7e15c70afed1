/*
 * Plays one Scene from the launching intent in a preview and hosts an OSDToolFragment for marking
 * regions to remove, in plain or mosaic mode as chosen by the "type" extra. Startup runs onCreate,
 * then init, then onInitialized: the last reads the scene, builds the views, calls reload to fill
 * mVirtualVideo with the scene and the dewatermark objects from TempVideoParams, and sizes the
 * preview. The first onPlayerPrepared calls initType, which attaches the fragment. Playback events
 * are fanned out to the listeners registered in mSaEditorPostionListener. Export runs through
 * ExportHandler, which fills its editor with the same reload(VirtualVideo) used for the preview;
 * onSure instead posts EXPORT to mHandler, which calls prepareExport.
 */
package com.dalrivio.lite.demo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.fragment.OSDToolFragment;
import com.dalrivio.lite.ui.extrangseekbar.PopupDottedTips;
import com.dalrivio.lite.utils.LiteConfig;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.helper.IFragmentHandler;
import com.dalrivio.publik.listener.IMainBarCallBack;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.util.ArrayList;
import java.util.List;

public class RemovewatermarkActivity extends LiteBaseActivity implements ILiteVideoEditorHandler,
        IParamHandler, IMainBarCallBack, VideoHandleListener, IPlayerCallBack {
    /**
     * Intent extra key for the mode string; newInstance writes it and onInitialized reads it back
     * into mType.
     */
    private static final String TYPE = "type";
    public PopupDottedTips popupDottedTips;
    /**
     * Stays null until onInitialized; TYPE_OSD and TYPE_OSDM pick the mode, and any other value
     * makes initType finish the activity.
     */
    private String mType = null;
    private VirtualVideo mVirtualVideo;
    private IParamDataImp mParamDataImp;
    /**
     * Playback position in milliseconds, set by the position callback and by seekTo; start sets it
     * back to 0 near the end.
     */
    private int mCurrentTime;
    /**
     * Duration in milliseconds; it stays 0 until the player is prepared, so seekTo skips the upper
     * clamp and start skips the rewind until then.
     */
    private int mDuration;
    /**
     * Width divided by height of the output, computed by fixPreviewSize and applied to both the
     * container and the player view.
     */
    private float mPreviewAsp = 0;
    private PreviewFrameLayout mPlayerContainer;
    private RelativeLayout mPreviewContainer;
    private FrameLayout mLinearWords;
    /**
     * Ensures initType, and with it the fragment setup, runs only on the first onPlayerPrepared
     * and not again after a later reload.
     */
    private boolean isFirst = true;
    private OSDToolFragment mOSDFragment;
    public static final String TYPE_OSD = "OSD";
    public static final String TYPE_OSDM = "OSDM";
    /**
     * Holds the single scene taken from the intent; reload, getSceneList and getSnapshotEditor all
     * read from this list.
     */
    private List<Scene> mSceneList;
    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mSnapshotEditor;
    /**
     * Assigned in onInitialized just before fixPreviewSize, which writes into it, so it must not
     * be read before that point.
     */
    private BaseVirtual.Size mNewSize;
    private RelativeLayout mPreviewArea;
    /**
     * On ACTION_DOWN the touch point, in the container's own coordinates, goes to the fragment's
     * OsdSelect; returning false leaves the event unconsumed by this listener.
     */
    private View.OnTouchListener VodeoOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX(), y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOSDFragment != null) {
                mOSDFragment.OsdSelect(x, y);
            }
            return false;
        }
    };
    /**
     * Keyed by each listener's hashCode; appending a key that is already present replaces the
     * earlier entry rather than adding a second one.
     */
    private SparseArray<IVideoEditorHandler.EditorPreivewPositionListener> mSaEditorPostionListener;
    /**
     * Message code that onSure sends and mHandler matches.
     */
    private int EXPORT = 0x14;
    private void dismissPop() {
        if (popupDottedTips != null) {
            popupDottedTips.dismissPopOSD();
        }
    }

    /**
     * The collections are created here, before onCreate, so a listener can register and mSceneList
     * can be filled without null checks.
     */
    public RemovewatermarkActivity() {
        mSceneList = new ArrayList<>();
        mParamDataImp = new IParamDataImp();
        mSaEditorPostionListener = new SparseArray<>();
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * result comes back to the caller's onActivityResult under Requestcode.
     */
    public static void newInstance(Context context,  Scene scene,String type,int Requestcode) {
        Intent i = new Intent(context, RemovewatermarkActivity.class);
        i.putExtra("intent_extra_scene", scene);
        i.putExtra(TYPE,type);
        ((Activity) context).startActivityForResult(i, Requestcode);
    }

    /**
     * Pauses playback, then hands ExportHandler the video's width/height ratio (1920x1080 gives
     * about 1.78). The addData callback fills the export editor through reload(VirtualVideo), and
     * a cancel rebuilds the preview.
     */
    private void export() {
        pause();
        new ExportHandler(RemovewatermarkActivity.this, new ExportHandler.ExportCallBack() {

            @Override
            public void addData(VirtualVideo editor) {
                reload(editor);
            }

            @Override
            public void onCancel() {
                reload(false);
            }

        }).onExport((float) mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0.0f), withWatermark);
    }

    /**
     * Starts from the preview's maximum side with a height of 0 and lets getMediaObjectOutSize
     * update mNewSize from the scenes. Adding 0f forces float division: 1280 by 720 gives 1.78
     * rather than 1.
     */
    private void fixPreviewSize() {
        // 需获取预览大小
        mNewSize.set(mVirtualVideoView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(mSceneList, 0, mNewSize);
        mPreviewAsp = (mNewSize.width / (0f + mNewSize.height));
    }

    /**
     * On API 23 and higher, a missing READ_EXTERNAL_STORAGE grant shows a toast and closes the
     * activity instead of requesting the permission; older versions grant it at install, so they
     * go straight on.
     */
    private void init() {
        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                onToast(R.string.veliteuisdk_un_allow_video_photo);
                finish();
            } else {
                onInitialized();
            }
        } else {
            onInitialized();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The editor views need AlvaZa, so the activity closes before inflating its layout if
        // AlvaZa is not ready.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_removewatermark);
        init();
    }

    /**
     * Maps the mode to a title string and a mosaic flag: TYPE_OSD opens the fragment without
     * mosaic and TYPE_OSDM with it.
     */
    private void initType(String type) {
        int res = 0;
        if (TYPE_OSD.equals(type)) {
            res = R.string.veliteuisdk_dewatermark;
            onOSD(false);
        } else if (TYPE_OSDM.equals(type)) {
            res = R.string.veliteuisdk_dewatermark_mosaic;
            onOSD(true);
        } else {
            finish();
        }
        initDemoTitleBar(res);
    }

    private void initView() {
        mVirtualVideo = new VirtualVideo();
        mPlayerContainer = $(R.id.rlPlayerContainer);
        mPreviewContainer = $(R.id.rlPreview);
        mPreviewArea = $(R.id.RelativeLayout);
        mVirtualVideoView = $(R.id.epvPreview);
        mLinearWords = $(R.id.linear_words);

        // Centers the video rectangle inside the preview area, with dp_254 taken off the height
        // before centering vertically. Example: a 1080 px wide area with a 1000 px wide video
        // gives StartX 40, so with a dp_30 margin a tap left of 40 - poly leaves edit mode.
        // Returning true consumes every event on this area.
        mPreviewArea.setOnTouchListener((v1, ev) -> {
            float x = ev.getX(), y = ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                int VideoWidth = mVirtualVideoView.getWidth();
                int VideoHeight = mVirtualVideoView.getHeight();
                int PreviewWidth = mPreviewArea.getWidth();
                int PreviewHeight = mPreviewArea.getHeight();
                int poly = (int) getResources().getDimension(R.dimen.dp_30);
                int StartY = (PreviewHeight - (int) getResources().getDimension(R.dimen.dp_254) - VideoHeight) / 2;
                int StartX = (PreviewWidth - VideoWidth) / 2;
                // a touch outside the video area (plus a margin) leaves edit mode
                if (mOSDFragment != null && (x < StartX - poly || x > StartX + VideoWidth + poly ||
                        y < StartY - poly || y > StartY + VideoHeight + poly)) {
                    mOSDFragment.onNoneEditUI();
                }
                dismissPop();
            }
            return true;
        });

        mPlayerContainer.setOnTouchListener(VodeoOnTouchListener);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                // The player reports seconds, while the listeners and mCurrentTime work in
                // milliseconds.
                mCurrentTime = Utils.s2ms(time);
                notifyCurrentPosition(mCurrentTime);
            }

            @Override
            public void onPlayerCompletion() {
                int size = mSaEditorPostionListener.size();
                for (int i = 0; i < size; i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPreviewComplete();
                }
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(RemovewatermarkActivity.this, "", getString(R.string.veliteuisdk_preview_error), getString(R.string.veliteuisdk_sure), null, null, null);
                // Returning false reports the error as not handled after the alert is shown.
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                // Runs again after each reload, so the duration and position are refreshed from
                // the newly built player.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mCurrentTime = 0;
                // Delaying initType until preparation gives the fragment a ready player to pause
                // and query.
                if (isFirst) {
                    isFirst = false;
                    initType(mType);
                }

                SysAlertDialog.cancelLoadingDialog();

                int size = mSaEditorPostionListener.size();
                for (int i = 0; i < size; i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPrepred();
                }
                notifyCurrentPosition(Utils.s2ms(mVirtualVideoView.getCurrentPosition()));

                fixWatermarkRect();
                // The tip popup is shown only while LiteConfig reports first use; setupOSDFirst is
                // called before the popup appears.
                boolean isOSDIsfirs = LiteConfig.getOSDIsfirst(RemovewatermarkActivity.this);

                if (isOSDIsfirs) {
                    LiteConfig.setupOSDFirst(RemovewatermarkActivity.this);
                }

                //设置动画提示框的宽/高
                int popupWidth = 0, popupHeight = 0, popupOffestX = 0;

                // Chinese and other locales use different popup sizes and offsets.
                boolean isZh = BaseActivity.isZh(getBaseContext());
                if (isZh) {
                    popupOffestX = (int) getResources().getDimension(R.dimen.dp_193);
                    popupWidth = (int) getResources().getDimension(R.dimen.dp_193);
                    popupHeight = (int) getResources().getDimension(R.dimen.dp_71);
                } else {
                    popupOffestX = (int) getResources().getDimension(R.dimen.dp_154);
                    popupWidth = (int) getResources().getDimension(R.dimen.dp_250);
                    popupHeight = (int) getResources().getDimension(R.dimen.dp_120);
                }

                // The popup also needs the fragment, which receives this activity so that it can
                // reach the popup.
                if (isOSDIsfirs && mOSDFragment != null) {
                    popupDottedTips = new PopupDottedTips(getBaseContext(), R.layout.veliteuisdk_popup_osd_tips, popupWidth, popupHeight);
                    popupDottedTips.showPopup(mVirtualVideoView, 0, popupOffestX, Gravity.CENTER);
                    mOSDFragment.setRemovewatermarkActivity(RemovewatermarkActivity.this);
                }
            }
        });
    }

    /**
     * The order matters: initView creates the player objects and mType is read before reload,
     * because reload uses both. A missing scene extra shows a toast and closes the activity.
     */
    private void onInitialized() {
        Scene scene = getIntent().getParcelableExtra("intent_extra_scene");
        if (scene == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        mSceneList.add(scene);
        initView();

        mType = getIntent().getStringExtra(TYPE);
        reload(false);
        mNewSize = new BaseVirtual.Size(0, 0);//获取播放器理论宽高
        fixPreviewSize();
        mPlayerContainer.setAspectRatio(mPreviewAsp);
        mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);

        // Posted so the sizes are read after layout, when the container's width and height are no
        // longer 0.
        mPreviewContainer.post(() -> CommonStyleUtils.init(mPreviewContainer.getWidth(), mPreviewContainer.getHeight()));

        // Scene duration converted from seconds to milliseconds and shared with TempVideoParams
        // and the parameter data.
        final int duration = Utils.s2ms(scene.getDuration());
        TempVideoParams.getInstance().checkParams(duration);
        TempVideoParams.getInstance().setEditingVideoDuration(duration);
        showWatermark(mPreviewContainer);

        mParamDataImp.setDuration(duration);
    }


    /**
     * Each listener gets the position and the player's full duration, both in milliseconds.
     */
    private void notifyCurrentPosition(int time) {
        int size = mSaEditorPostionListener.size();
        for (int i = 0; i < size; i++) {
            mSaEditorPostionListener.valueAt(i).onEditorGetPosition(time, Utils.s2ms(mVirtualVideoView.getDuration()));
        }
    }

    /**
     * Turns off auto repeat and pauses before showing the tool. The fragment is created once and
     * reused, and its handler and mosaic flag are set on every call.
     */
    private void onOSD(boolean mosaic) {
        mVirtualVideoView.setAutoRepeat(false);
        pause();
        if (mOSDFragment == null) {
            mOSDFragment = OSDToolFragment.newInstance(true,true );
        }
        mOSDFragment.setHandler(iMosaicHandler);
        mOSDFragment.setMosaic(mosaic);

        changeFragment(R.id.tmp, mOSDFragment);

    }

    /**
     * Confirmation before discarding changes; only the positive button closes the activity, and
     * both buttons report to the analytics helper.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed), getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which), getString(R.string.veliteuisdk_sure), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    @Override
    public boolean isMediaMute() {
        return false;
    }

    @Override
    public void onPreview(int startTime, int endTime, int index) {

    }

    @Override
    public void changeAnimation(int anim) {

    }

    @Override
    public void removeMvMusic(boolean isRemove) {

    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * Starts playback if it is paused so the new filter is visible; a rejected filter is only
     * printed, and the previous one stays.
     */
    @Override
    public void changeFilterLookup(VisualFilterConfig lookup, int type, final String compileConfigjson) {
        if (mVirtualVideoView != null) {
            if (!mVirtualVideoView.isPlaying()) {
                start();
            }
            try {
                mVirtualVideo.changeFilter(lookup);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the tip popup before the window goes away.
     */
    @Override
    public void finish() {
        dismissPop();
        super.finish();
    }

    @Override
    public int getCurrentLookupIndex() {
        return mParamDataImp.getFilterIndex();
    }

    @Override
    public int getCurrentPosition() {
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    /**
     * Returns 1 rather than 0 when the player view is gone.
     */
    @Override
    public int getDuration() {
        return mVirtualVideoView == null ? 1 : Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        if (mVirtualVideoView != null) {
            return mVirtualVideoView;
        }
        return null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        if (mVirtualVideo != null) {
            return mVirtualVideo;
        }
        return null;
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public IParamData getParamData() {
        return mParamDataImp;
    }

    @Override
    public int getPlayerProgress() {
        return mVirtualVideoView != null ? MiscUtils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    @Override
    public Scene getCurrenScene() {
        return null;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    /**
     * Built lazily on first use from copies of the scenes with their transitions removed; later
     * calls return the same instance, so scenes added afterwards are not included.
     */
    @Override
    public VirtualVideo getSnapshotEditor() {
        if (mSnapshotEditor == null) {
            mSnapshotEditor = new VirtualVideo();
            for (Scene item : mSceneList) {
                Scene scene = item.copy();
                scene.setTransition(null);
                mSnapshotEditor.addScene(scene);
            }
        }
        return mSnapshotEditor;
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return mLinearWords;
    }

    @Override
    public void onBackgroundColorChanged(int color) {

    }

    @Override
    public void onBackgroundModeChanged(boolean isInverse) {

    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * In both OSD modes Back is handled by the fragment's left action, and only other modes show
     * the discard dialog.
     */
    @Override
    public void onBackPressed() {
        if (TYPE_OSD.equals(mType) || TYPE_OSDM.equals(mType)) {
            if (mOSDFragment != null) {
                mOSDFragment.onLeftClick();
            }
        } else {
            onShowAlert();
        }
    }

    /**
     * Releases the shared data singletons and both editors, and removes pending messages so an
     * EXPORT queued by onSure is not handled after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysAlertDialog.cancelLoadingDialog();
        SubUtils.getInstance().recycle();
        TTFUtils.recycle();
        TTFData.getInstance().close();
        StickerData.getInstance().close();
        SubData.getInstance().close();
        FilterData.getInstance().close();
        CollageManager.recycle();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }

        if (mSnapshotEditor != null) {
            mSnapshotEditor.release();
            mSnapshotEditor = null;
        }

        if (mSaEditorPostionListener != null) {
            mSaEditorPostionListener.clear();
            mSaEditorPostionListener = null;
        }

        mParamDataImp = null;
        mOSDFragment = null;
        TempVideoParams.getInstance().recycle();
        ThumbNailCache.getInstance().recycle();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onExportVideo() {
        export();
    }

    /**
     * In the OSD modes the title bar's next action goes to the fragment's right action.
     */
    @Override
    protected void onNextClick() {
        if (TYPE_OSD.equals(mType) || TYPE_OSDM.equals(mType)) {
            mOSDFragment.onRightClick();
        }
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper; EXPORT closes
     * the loading dialog, pauses and calls prepareExport.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EXPORT) {
                SysAlertDialog.cancelLoadingDialog();
                pause();
                prepareExport();
            }
        }
    };

    /**
     * Sends a message instead of exporting directly, so the export starts on a later pass of the
     * message loop.
     */
    @Override
    public void onSure() {
        mHandler.sendEmptyMessage(EXPORT);
    }

    /**
     * INVISIBLE hides both bars but keeps their layout space, so the preview does not move.
     */
    @Override
    public void onTitleBar(boolean show) {
        $(R.id.titlebar_layout).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        $(R.id.llTitlebar).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mOSDFragment != null && mOSDFragment.isVisible()) {
            mOSDFragment.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Pausing happens only while playing.
     */
    @Override
    public void pause() {
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
    }

    private IFragmentHandler iMosaicHandler = () -> {

    };

    /**
     * A listener stays registered until unregisterEditorProgressListener is called with the same
     * object, or until onDestroy clears the map.
     */
    @Override
    public void registerEditorPostionListener(IVideoEditorHandler.EditorPreivewPositionListener listener) {
        mSaEditorPostionListener.append(listener.hashCode(), listener);
    }

    /**
     * The isReset argument is ignored. The view and the editor are both reset, the scenes and
     * marks are added back, and then the editor is built into the view; a build failure is only
     * printed.
     */
    @Override
    public void reload(boolean isReset) {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        reload(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the time to the range from 0 to mDuration and seeks only when it differs from the
     * current position. Example with mDuration 10000: -50 becomes 0 and 12000 becomes 10000.
     */
    @Override
    public void seekTo(int time) {
        time = Math.max(time, 0);
        if (mDuration > 0 && time > mDuration) {
            time = mDuration;
        }
        if (time != getCurrentPosition()) {
            mVirtualVideoView.seekTo(Utils.ms2s(time));
            mCurrentTime = time;
        }
    }

    /**
     * Rewinds to 0 when within 5 ms of the end. Example: mDuration 10000 and mCurrentTime 9996
     * plays from 0, while 9994 resumes at 9994.
     */
    @Override
    public void start() {
        if (mDuration > 0) {
            if (mCurrentTime >= (mDuration - 5)) {
                mCurrentTime = 0;
            }
        }
        seekTo(mCurrentTime);
        mVirtualVideoView.start();
    }

    @Override
    public void stop() {
        mVirtualVideoView.stop();
    }

    @Override
    public void unregisterEditorProgressListener(IVideoEditorHandler.EditorPreivewPositionListener listener) {
        // Removal uses the same hashCode key as registration.
        mSaEditorPostionListener.remove(listener.hashCode());
    }

    @Override
    public void cancel() {
    }


    @Override
    public void setAETemplateInfo(AETemplateInfo info) {

    }

    /**
     * Adds every scene in order and, in the OSD modes only, each DewatermarkObject from the
     * TempVideoParams mark list; a null list adds no marks. It fills both the preview editor and
     * the export editor.
     */
    private void reload(VirtualVideo virtualVideo) {
        int size = mSceneList.size();
        for (int i = 0; i < size; i++) {
            virtualVideo.addScene(mSceneList.get(i));
        }
        if (TYPE_OSD.equals(mType) || TYPE_OSDM.equals(mType)) {
            List<DewatermarkObject> list = TempVideoParams.getInstance().getMarkList();
            if (list != null) {
                size = list.size();
                for (int i = 0; i < size; i++) {
                    virtualVideo.addDewatermark(list.get(i));
                }
            }
        }
    }
}
