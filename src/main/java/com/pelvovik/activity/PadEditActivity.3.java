package com.pelvovik.activity;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.PadAlbumFragment;
import com.pelvovik.fragment.PadCollageFragment;
import com.pelvovik.fragment.cover.CoverCallback;
import com.pelvovik.fragment.cover.PadCoverFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CurveInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.BackgroundView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, IMediaSelector,
        IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {
    private PadCollageFragment collageFragment;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    private RelativeLayout coverLayout;
    private PadCoverFragment coverFragment;
    private BackgroundView backgroundView;
    int currentIndex;
    private int coverX;
    private int coverY;
    private RelativeLayout fullScreenLayout;
    private TextView tvShowTip;
    private ImageView iconImage;
    private ImageView actionImage;
    private CenterlineView centerLine;
    ThumbHorizontalScrollView thumbScrollView;
    private LinearLayout contentLayout;
    ThumbNailLineGroup thumbLineGroup;
    AudioView m_audio_ll;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    private ImageView bottomImage;
    EditDataHandler editDataHandler;
    EditDragHandler editDragHandler;
    private FrameLayout mLayout;
    private EffectInfo effectInfo;
    private HorizontalEditMenuView menuView;
    private PadAlbumFragment albumFragment;
    private RelativeLayout coverPreviewLayout;
    private final int configValue;
    private final int configLimit;
    private final int configOffset;
    private ExportConfiguration exportConfig;
    int duration;
    private int curMax;
    List<Scene> sceneList;
    private boolean isDragging;
    int editIndex;
    private boolean optionEnabled;
    private int optionValue;
    Handler mhandle;
    private SparseArray<PreviewPositionListener> listeners;
    private boolean statusFlag;
    private boolean linearContainerVisible;

    /**
     * This entry launches with isImportExample false.
     */
    public static void startWithScenes(Activity activity, boolean isExport, ArrayList<Scene> scenes, int requestCode) {
        launch(activity, false, isExport, scenes, requestCode);
    }

    //拼接素材处理
    private void replaceSelectedCollageItem(CollageInfo collageInfo, MediaObject mediaObject) {
        // A null result replaces nothing and records no tip or operation type.
        if (mediaObject != null) {
            showOperationTip(getString(R.string.edit_menu_upside_down), 5);
            MediaObject selectedMedia = collageInfo.getMediaObject();
            // The new media takes over the old one's timeline span and filters, so the collage
            // keeps its place and look.
            mediaObject.setTimelineRange(selectedMedia.getTimelineFrom(), selectedMedia.getTimelineTo());
            try {
                mediaObject.changeFilterList(
                        collageInfo.getMediaObject().getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // Collages are taken out of virtualVideo before the media swap and put back after, so
            // the video is rebuilt from the updated list.
            DataManager.removeCollage(virtualVideo, editDataHandler.getCollageList());
            collageInfo.setMedia(mediaObject, null);
            collageInfo.getMediaObject().refresh();
            DataManager.updateCollage(virtualVideo, editDataHandler.getCollageList());
            setOperationType(5);
        }
    }

    //退出子菜单
    final void exitSubMenu() {
        restoreEditUi();
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            hideMenuFragment(false);
        }
        // Keeps the handler's menu fragment in editMenuFragment, then steps back one level. A
        // level above 0 means a parent menu remains; otherwise the editor returns to its default
        // state.
        int menuLevel = (editMenuFragment = editMenuHandler.getMenuFragment()).restorePreviousMenu();
        if (menuLevel > 0) {
            editDataHandler.setEditMenu(menuLevel);
            thumbLineGroup.setIndex(-1);
            toggleAnimPreview(false);
        } else {
            resetEditState();
        }
    }

    //获取当前拼接信息
    private CollageInfo getCurrentCollage() {
        TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
        if (dataInfo != null) {
            return (CollageInfo) dataInfo.getData();
        }
        return null;
    }

    //还原
    private void resetEditState() {
        setViewVisibility(R.id.hsv_menu, true);
        editIndex = 0;
        editDataHandler.setEditMenu(editIndex);
        toggleAnimPreview(false);
        editMenuHandler.refreshPipLevel(-1);
        mLayout.removeAllViews();
        mLayout.setVisibility(View.VISIBLE);
        m_audio_ll.setVisibility(View.VISIBLE);
        m_audio_ll.invalidate();
        resetProportionButton();
        thumbLineGroup.setIndex(-1);
        thumbLineGroup.setHideHandle(false);
        $(R.id.paint_view).setVisibility(View.GONE);

        dataGroupLayout.setVisibility(View.GONE);
        curMax = 0;
        resizeTimeline(duration);
        setMenuBarEnabled(true);

        if ($(R.id.ll_menu).getVisibility() == View.VISIBLE) {
            editMenuHandler.hideMenuAnimated();
        }

        updateTimelineMode(EditValueUtils.MENU_TYPE_DEFAULT, 0);
        refreshTimeline(false);
        editDragHandler.clearSelection();
        updateSaveButtons(null);
        // A pending tip-hide message is dropped because the tip is hidden directly below.
        mhandle.removeMessages(27);
        tvShowTip.setVisibility(View.GONE);
        timeLineView.setIndex(-1);
    }

    //获取分镜索引
    private int getSceneIndexAt(int timePosition) {
        int count = sceneList.size();
        int targetIndex = 0;
        // A zero position means "use the scroll position". When the thumbnail strip is scrolled
        // away from the start, its progress replaces the argument, so asking for 0 returns the
        // scene under the scroll point.
        if (timePosition == 0 && thumbScrollView.getProgress() != 0) {
            timePosition = thumbScrollView.getProgress();
        }

        int sum = 0;
        for (; targetIndex < count; targetIndex++) {
            sum += Utils.s2ms(sceneList.get(targetIndex).getDuration());

            // Durations are summed in ms, and a position equal to a scene's end belongs to that
            // scene. Example: scenes of 2 s and 3 s end at 2000 and 5000, so 2000 maps to index 0
            // and 2001 to index 1.
            if (timePosition <= sum) {
                break;
            }
        }
        // A position past the total leaves targetIndex at count, so it is clamped to the last
        // scene. An empty list returns -1.
        return Math.min(targetIndex, count - 1);
    }

    private void handleIntent(Intent intent) {
        // Only a saved-template result reloads the analyzer and refreshes. Any other result ends
        // the draft and closes the editor with RESULT_CANCELED.
        if (TemplateMakeActivity.isTemplateSavedResult(intent)) {
            AnalyzerManager analyzerManager = AnalyzerManager.getInstance();
            analyzerManager.init(this);
            onRefresh(true);
        } else {
            DraftManager.getInstance().onExit();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    //拼接素材进行倒放处理
    private void reverseCollage(CollageInfo collageInfo) {
        if (collageInfo == null) {
            return;
        }
        MediaObject originMedia = collageInfo.getMediaObject();
        ReverseHandler handler = new ReverseHandler(this);
        // The swap runs in the callback once ReverseHandler has the reversed media. collageInfo is
        // captured here and is the item replaced then.
        handler.reverseMedia(originMedia, transcodedMedia -> replaceSelectedCollageItem(collageInfo, transcodedMedia));
    }

    //获取全部分镜总时长
    private int getTotalDuration() {
        // Total length in ms, summed per scene the same way as getSceneRange, so the two agree.
        int count = sceneList.size();
        int totalDuration = 0;
        for (int i = 0; i < count; i++) {
            Scene scene = sceneList.get(i);
            totalDuration += Utils.s2ms(scene.getDuration());
        }
        return totalDuration;
    }

    //格式化媒体
    private MediaObject resolveMedia(MediaObject mediaObject) {
        MediaObject result = Utils.resolveMedia(mediaObject);
        if (result != mediaObject) {
            return result;
        }
        return mediaObject;
    }
    //场景处理
    private void reverseScene(Scene targetScene) {
        // Only currentIndex is bounds-checked. The replacement happens later, in the reverse
        // callback.
        if (currentIndex < 0 || currentIndex >= sceneList.size()) {
            return;
        }
        ReverseHandler handler = new ReverseHandler(this);
        handler.reverseScene(targetScene, transcodedScene -> replaceScene(targetScene, transcodedScene));
    }

    //获取分镜时间区间
    final int[] getSceneRange(int sceneIndex) {
        // The index is clamped first, so an out-of-range index gets the first or last scene's
        // range. Example: scenes of 2 s and 3 s with index 5 give {2000, 5000}. sceneList must not
        // be empty.
        int safeIndex = Math.max(0, Math.min(sceneIndex, sceneList.size() - 1));
        int startTime = 0;
        for (int i = 0; i < safeIndex; i++) {
            startTime += Utils.s2ms(sceneList.get(i).getDuration());
        }
        return new int[]{startTime, startTime + Utils.s2ms(sceneList.get(safeIndex).getDuration())};
    }

    //音效添加
    private void addSoundFromMedia(MediaObject mediaObject, int startTime, int endTime) {
        SoundInfo soundInfo = new SoundInfo();
        String mediaPath = mediaObject.getMediaPath();
        soundInfo.setName(new File(mediaPath).getName());
        soundInfo.setSpeed(mediaObject.getSpeed());
        Object tag = mediaObject.getTag();
        if (tag instanceof VideoOb) {
            CurveInfo curveInfo = ((VideoOb) tag).getCurveInfo();
            if (null != curveInfo) {
                curveInfo.setSpeedPoint(mediaObject.getSpeedCurvePoints());
                soundInfo.setCurveInfo(curveInfo.copy());
            }
        }
        soundInfo.setTrimStart(Utils.s2ms(mediaObject.getTrimStart()));
        soundInfo.setTrimEnd(Utils.s2ms(mediaObject.getTrimEnd()));
        soundInfo.setStart(startTime);
        soundInfo.setEnd(endTime);
        soundInfo.setId(Utils.newId());
        soundInfo.setPath(mediaPath);
        soundInfo.setMusicFilterType(mediaObject.getMusicFilterType());
        soundInfo.setAudioFadeIn(mediaObject.getAudioFadeIn());
        soundInfo.setAudioFadeOut(mediaObject.getAudioFadeOut());
        soundInfo.setMixFactor(mediaObject.getMixFactor());
        editDataHandler.addSound(soundInfo, true);
    }

    //隐藏拖拽视图，并记住容器之前是否可见
    private void hideDragViews(int type) {
        // Only a switch to true is recorded. Once the container was seen visible the flag stays
        // set, so a later call made while it is already hidden cannot reset it to false.
        if (!linearContainerVisible) {
            linearContainerVisible = $(R.id.linear_container).getVisibility() == View.VISIBLE;
        }
        $(R.id.drag_media).setVisibility(View.GONE);
        $(R.id.drag_pip).setVisibility(View.GONE);
        $(R.id.linear_container).setVisibility(View.GONE);
    }

    //时间播放状态分发
    private void dispatchMessage(Message msg) {
        // Each what code runs one UI step, and codes not handled below are ignored.
        if (msg.what == 33) {
            updateProgress(getCurrentPosition());
        } else if (32 == msg.what) {
            bottomImage.setVisibility(View.GONE);
        } else if (24 == msg.what) {
            hideLoading();
            onRefresh(true);
        } else if (25 == msg.what) {
            //插入定格画面
            String savePath = (String) msg.obj;
            if (!TextUtils.isEmpty(savePath)) {
                // Freeze frame: obj holds the saved image path. An empty path inserts nothing but
                // still hides the loading. The first media of the current scene is copied so its
                // placement can be given to the still.
                int currentIndex = getCurrentIndex();
                Scene currentScene = sceneList.get(currentIndex);
                List<MediaObject> mediaObjectList = currentScene.getAllMedia();
                MediaObject first = mediaObjectList.get(0);
                //copy当前属性
                MediaObject newObject = first.copy();
                showOperationTip(getString(R.string.edit_menu_freeze), 37);
                // When the scene splits at the playhead, the still goes after the first half, at
                // currentIndex + 1.
                if (splitScene(null)) {
                    Scene scene = VirtualVideo.createScene();
                    MediaObject imageObject = null;
                    try {
                        imageObject = new MediaObject(savePath);
                        // The still lasts 3 s, the length that insertTimeRange makes room for
                        // below.
                        imageObject.setIntrinsicDuration(3.0f);
                        imageObject.setClearImageDefaultAnimation(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (imageObject != null) {
                        scene.addMedia(imageObject);
                        sceneList.add(currentIndex + 1, scene);
                        thumbLineGroup.addScene(currentIndex + 1, scene);

                        if (editDataHandler.getEditMenu() != 6) {
                            exitSubMenu();
                        }
                        int[] timelineRange = getSceneRange(currentIndex + 1);
                        // The still's length in ms, 3000 for this image, is inserted at its start
                        // so later timed data stays aligned.
                        editDataHandler.insertTimeRange(timelineRange[0], duration, Utils.s2ms(imageObject.getDuration()));
                        ArrayList<EffectInfo> effectInfos = new ArrayList<>();
                        // The shared effectInfo field is reset to a 0-0 range and attached to the
                        // still. The same instance is reused on each insertion.
                        effectInfo.setTimelineRange(0, 0);
                        effectInfos.add(effectInfo);
                        imageObject.setEffectInfos(effectInfos);
                        // The still reuses the copied media's placement, either its four corner
                        // points or its rectangle, so it sits where the frame was shown.
                        if (!newObject.isShowByRectF()) {
                            imageObject.setShowPointFs(newObject.getLt(),
                                    newObject.getRt(), newObject.getLb(),
                                    newObject.getRb());
                        } else {
                            imageObject.setShowRectF(newObject.getShowRectF());
                        }

                        onRefresh(true);
                        seekAndScroll(timelineRange[0]);
                    } else {
                        onToast(getString(R.string.error_freeze_failure));
                    }
                    // Operation type 1 is recorded even when creating the image failed.
                    setOperationType(1);

                } else if (currentIndex >= 0 && currentIndex < sceneList.size()) {
                    Scene scene = VirtualVideo.createScene();
                    MediaObject imageObject = null;
                    try {
                        imageObject = new MediaObject(savePath);
                        imageObject.setIntrinsicDuration(3.0f);
                        imageObject.setClearImageDefaultAnimation(true);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (imageObject != null) {
                        int[] timelineRange = getSceneRange(currentIndex);
                        scene.addMedia(imageObject);
                        int start;
                        // Example: scene range {4000, 9000}. Position 4050 inserts before, at
                        // 4000; position 6000 inserts after, at 9000.
                        if (Math.abs(getCurrentPosition() - timelineRange[0]) < 100) {
                            sceneList.add(currentIndex, scene);
                            thumbLineGroup.addScene(currentIndex, scene);
                            start = timelineRange[0];
                        } else {
                            sceneList.add(currentIndex + 1, scene);
                            thumbLineGroup.addScene(currentIndex + 1, scene);
                            start = timelineRange[1];
                        }
                        if (editDataHandler.getEditMenu() != 6) {
                            exitSubMenu();
                        }
                        editDataHandler.insertTimeRange(start, duration, Utils.s2ms(imageObject.getDuration()));
                        ArrayList<EffectInfo> effectInfos = new ArrayList<>();
                        effectInfo.setTimelineRange(0, 0);
                        effectInfos.add(effectInfo);
                        imageObject.setEffectInfos(effectInfos);
                        if (!newObject.isShowByRectF()) {
                            imageObject.setShowPointFs(newObject.getLt(),
                                    newObject.getRt(), newObject.getLb(),
                                    newObject.getRb());
                        } else {
                            imageObject.setShowRectF(newObject.getShowRectF());
                        }


                        onRefresh(true);
                        seekAndScroll(start);
                    } else {
                        onToast(getString(R.string.error_freeze_failure));
                    }
                    setOperationType(1);
                }
            }

            // Reached for both branches and for an empty path, so the loading view is dismissed.
            hideLoading();
        } else if (msg.what == 26) {
            fullScreenLayout.setVisibility(View.GONE);
        } else if (msg.what == 27) {
            Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);
            tvShowTip.startAnimation(hideAnim);

            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvShowTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (msg.what == 28) {
            if (dataGroupLayout.getVisibility() == View.VISIBLE) {
                TimeDataInfo<Object> timeInfo = dataGroupView.getCurrentData();
                // Reloading the data group resets its selection. The current item's id is read
                // first and reselected after, or 0 when nothing was selected.
                int id = 0;
                if (timeInfo != null) {
                    id = timeInfo.getId();
                }
                dataGroupView.start(editDataHandler, null);
                dataGroupView.setSelectId(id);
            }
        } else if (msg.what == 29) {
            //重新加载使用
            if (null != thumbLineGroup) {
                thumbLineGroup.freshCoverBitmap();
            }
        } else if (msg.what == 31) {
            saveDraftCover();
        } else if (msg.what == 31) {
            videoView.refresh();
        }
    }

    //计算封面显示范围
    private void updateCoverRect(Scene scene) {
        // Uses the scene's first media, so the scene must contain at least one.
        MediaObject mediaObject = scene.getAllMedia().get(0);
        // The view's screen position is looked up once. A coverX of 0 is treated as not yet
        // measured.
        if (coverX == 0) {
            int[] _temp = new int[2];
            videoView.getLocationOnScreen(_temp);
            coverX = _temp[0];
            coverY = _temp[1];
        }
        // The cover is fitted to the view's height and centred horizontally. Example: view
        // 1000x500, media 400x800 gives scale 0.625, width 250, offset 375.
        float scale = videoView.getHeight() * 1.0f / mediaObject.getHeight();
        float w = mediaObject.getWidth() * scale;
        float off = (videoView.getWidth() - w) / 2;
        backgroundView.setRect((int) (coverX + off), coverY, (int) w, videoView.getHeight());
    }


    private void hideMenuFragment(boolean goHome) {
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            return;
        }
        setPreview(false);
        // isDragging stays true until the slide-out animation ends and the fragment is hidden.
        isDragging = true;
        Animation hideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right);
        $(R.id.ll_menu_fragment).startAnimation(hideAnim);

        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                editMenuHandler.hideCurrentFragment();
                isDragging = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Scenes travel as a parcelable list, and the result returns to the caller under requestCode.
     */
    public static void launch(Activity activity, boolean isImportExample, boolean isExport, ArrayList<Scene> scenes, int requestCode) {
        Intent intent = new Intent(activity, PadEditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        intent.putExtra("example_import", isImportExample);
        intent.putExtra("example_export", isExport);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private void setRadioButtonsEnabled(boolean enabled) {
        $(R.id.rb_edit).setEnabled(enabled);

        $(R.id.rb_audio).setEnabled(enabled);
        $(R.id.rb_texts).setEnabled(enabled);
        $(R.id.rb_sticker).setEnabled(enabled);
        $(R.id.rb_pip).setEnabled(enabled);
        $(R.id.rb_doodle).setEnabled(enabled);
        $(R.id.rb_particle).setEnabled(enabled);
        $(R.id.rb_watermark).setEnabled(enabled);

        $(R.id.rb_effect).setEnabled(enabled);
        $(R.id.rb_filter).setEnabled(enabled);

        $(R.id.rb_proportion).setEnabled(enabled);
        $(R.id.rb_background).setEnabled(enabled);
        $(R.id.rb_adjust).setEnabled(enabled);
        $(R.id.rb_cover).setEnabled(enabled);
    }

    //页面切换
    private void showAlbumFragment() {
        if (albumFragment == null) {
            albumFragment = new PadAlbumFragment();
        }
        // Removing before adding keeps the fragment from being added twice on repeat calls.
        // State-loss commits let this run after the state is saved.
        getSupportFragmentManager().beginTransaction().remove(albumFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_album, albumFragment).show(albumFragment).commitAllowingStateLoss();
    }

    private void refreshPreviewListeners() {
        if (listeners == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PreviewPositionListener listener = listeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPreviewReady();
            }
        }
    }
    //重置比例按钮状态
    private void resetProportionButton() {
        ((HorizontalEditMenuView) $(R.id.rb_proportion)).setBackground(false);
    }

    //加载分镜数据源
    private void addDataSource(VirtualVideo virtualVideo, boolean reload) {
        float _duration = 0;
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene);
            List<MediaObject> list = scene.getAllMedia();
            // Every scene needs at least one media, and only the first one's default image
            // animation is cleared.
            MediaObject mediaObject = list.get(0);
            mediaObject.setClearImageDefaultAnimation(true);
            // The sum stays in the unit scene.getDuration() returns, the one the ending caption
            // range below uses.
            _duration += scene.getDuration();
        }
        DataManager.loadPreview(virtualVideo, editDataHandler, 0, reload);
        AnalyzerManager.getInstance().extraMedia(sceneList, reload);
        if (editDataHandler.getEnding() != null && editDataHandler.getEndingCaption() != null) {
            // The ending caption covers the last ENDING_DURATION of the total. For example, a
            // total of 20 and ENDING_DURATION of 2 give 18 to 20.
            editDataHandler.getEndingCaption().getCaptionObject().setTimelineRange(_duration - EditValueUtils.ENDING_DURATION, _duration);
        }
    }

    private void showCoverFragment(int index, float duration, MediaCoverInfo coverInfo) {
        if (coverFragment == null) {
            // The fragment is built only once, so later calls keep the first index, duration and
            // cover info until a cover is chosen and the field is cleared.
            coverFragment = PadCoverFragment.newInstance(index, duration, coverInfo);
        }
        coverFragment.setCoverCallback(new CoverCallback() {
            @Override
            public void openMediaPicker() {
                coverPreviewLayout.setVisibility(View.VISIBLE);
                updateCoverRect(getCurrentScene());
                collageFragment.restrictTabs(false);
            }

            @Override
            public void openCoverCrop(String path) {
                Scene scene = VirtualVideo.createScene();
                try {
                    scene.addMedia(new MediaObject(path));
                    showCropFragment(3, scene, false);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCoverInfoSelected(MediaCoverInfo info) {
                applyCoverInfo(info);
                // After a cover is chosen the fragment is removed and dropped, so the next call
                // builds a new one with fresh arguments.
                getSupportFragmentManager().beginTransaction().remove(coverFragment).commitAllowingStateLoss();
                coverFragment = null;
                coverLayout.setVisibility(View.GONE);
                resetProportionButton();
            }
        });
        coverLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().remove(coverFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.ll_cover, coverFragment).show(coverFragment).commitAllowingStateLoss();
    }

    private void notifyPlayState() {
        if (listeners == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            PreviewPositionListener listener = listeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPlayPause(isPlaying());
            }
        }
    }

    private void updateTimelineMode(int isAudio, int menu) {
        // Nothing changes while the menu fragment has a sub-menu open.
        if (editMenuFragment.hasSubMenu()) {
            return;
        }
        centerLine.setMode(dataGroupLayout.getVisibility() == View.VISIBLE);
        centerLine.setMode(menu);

        // Only MENU_TYPE_DEFAULT shows the time line and hides the divider. Any other value does
        // the reverse.
        if (isAudio == EditValueUtils.MENU_TYPE_DEFAULT) {
            timeLineView.setVisibility(View.VISIBLE);
            $(R.id.division).setVisibility(View.GONE);
        } else {
            timeLineView.setVisibility(View.GONE);
            $(R.id.division).setVisibility(View.VISIBLE);
        }
    }
}
