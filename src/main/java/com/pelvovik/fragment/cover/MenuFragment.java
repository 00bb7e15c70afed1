/*
 * Cover menu panel for the editor: the user picks the cover either from a video frame chosen on a
 * scrollable thumbnail timeline or from an imported photo, and can also start adding text,
 * stickers or templates. All data and actions go through the Callback and VideoHandlerListener
 * passed to setListeners. That call must come before the view is created, because initView and
 * onViewCreated read the callback straight away. Scrolling the timeline pauses playback, seeks the
 * preview and reloads thumbnails. The radio group toggles two panels between frame mode and import
 * mode, and photo results come back through applyCoverPath.
 */
package com.pelvovik.fragment.cover;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Serves the 100 ms delayed posts in onClick and onViewCreated; its message callback returns
     * false for every message.
     */
    private Handler handler = new Handler(MenuFragment::handleMessage);

    private RadioGroup coverRadioGroup;

    private ImageView importImage;

    private Callback callback;

    private ThumbHorizontalScrollView timelineScroll;

    private View scrollContainer;
    /**
     * Zero until measured; setThumbWidth adds it to the thumbnail line width to get the group's
     * total width.
     */
    private int screenWidth;
    private ThumbNailLineGroup thumbnailGroup;

    private VideoHandlerListener videoHandler;

    /**
     * Needs videoHandler to be set, since it reads the current duration from it.
     */
    void refreshTimeline() {
        updateTimeline(videoHandler.getDuration());
    }

    public static MenuFragment newInstance() {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateTimeline(int duration) {
        // Returns early only when the scroll view is missing and import mode is not selected.
        // Otherwise it sizes the thumbnail group, starts loading thumbnails for the current scenes
        // and hides the hint view.
        if (null == timelineScroll && !isImport()) {
            return;
        }
        setThumbWidth(duration);
        thumbnailGroup.startLoadPicture(callback.getSceneList());
        $(R.id.word_hint_view).setVisibility(View.GONE);

    }

    /**
     * Does nothing when the host supplies no cover callback.
     */
    private void requestImport() {
        final CoverCallback coverCallback = callback.getCoverCallback();
        if (coverCallback != null) {
            coverCallback.openMediaPicker();
        }
    }

    /**
     * Shows the imported-photo panel and hides the frame thumbnail; onVideoFrameUI below is its
     * exact inverse.
     */
    private void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    private void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    /**
     * Runs on every timeline scroll. A seek-driven scroll pauses playback first, so the check
     * below passes; while video is still playing, nothing else happens.
     */
    private void onScrollChanged(int duration, boolean isSeek, boolean isRecycle) {
        if (isSeek) {
            videoHandler.onVideoPause();
        }
        if (!videoHandler.isPlaying()) {
            // Seeks the preview to the scroll progress, then reloads thumbnails (seek loading for
            // a recycled scroll, otherwise mode 2), then reports the player's current position.
            callback.seekTo(timelineScroll.getProgress());
            if (isRecycle) {
                thumbnailGroup.startLoadPictureSeek();
            } else {
                thumbnailGroup.startLoadPicture(2);
            }
            callback.onPositionChanged(videoHandler.getCurrentPosition());
        }
    }

    private void setThumbWidth(int duration) {
        // The line width grows linearly with duration: Utils.ms2s(duration) divided by
        // itemDuration, times itemWidth, rounded up. For example, a converted value of 10 with
        // itemDuration 2 and itemWidth 60 gives ceil(300) = 300.
        int lineWidth = (int) Math.ceil((Utils.ms2s(duration) / EditValueUtils.itemDuration * EditValueUtils.itemWidth));
        // The total width is computed before the lazy measurement below, so on a call where
        // screenWidth is still zero the group is only lineWidth wide.
        int width = lineWidth + screenWidth;
        // Measures the container here if the posted initScreenWidth has not run yet, and passes
        // the width on to the thumbnail group.
        if (0 == screenWidth) {
            screenWidth = scrollContainer.getWidth();
            thumbnailGroup.setScreenWidth(screenWidth);
        }
        timelineScroll.setDuration(duration);
        timelineScroll.setLineWidth(lineWidth);
        // The cast requires thumbnailGroup to sit directly inside a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) thumbnailGroup.getLayoutParams();
        layoutParams.width = width;
        thumbnailGroup.setLayoutParams(layoutParams);

    }

    /**
     * Runs from a post in initView, after layout, when getWidth reports the real width instead of
     * zero.
     */
    private void initScreenWidth() {
        screenWidth = scrollContainer.getWidth();
        thumbnailGroup.setScreenWidth(screenWidth);
    }

    private void showVideoFrameCover() {
        onVideoFrameUI();
        callback.onVideoFrame();
    }

    private void showImportCover() {
        onLocalCoverUI();
        callback.onLocalCover();
    }

    /**
     * Becomes a no-op once onDestroyView has nulled rootView. Otherwise it switches to the import
     * panel and loads the stored photo path into the import image through Glide, bound to this
     * fragment. It then cancels any loading dialog.
     */
    public void loadCoverPhoto() {
        if (rootView == null) {
            return;
        }
        onLocalCoverUI();
        GlideUtils.loadRoundedUrl(Glide.with(this), importImage, callback.getCoverInfo().getPhotoPath(), 5);
        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * A non-null path is stored through the callback and displayed. A null path falls back to
     * reset2VideoFrame, which only switches when no photo path is stored.
     */
    public void applyCoverPath(String path) {
        if (null != path) {
            callback.setPhotoPath(path);
            loadCoverPhoto();
        } else {
            reset2VideoFrame();
        }
    }

    /**
     * Ignored until initView has created the thumbnail group.
     */
    public void loadThumbnailPictures(int model) {
        if (null != thumbnailGroup) {
            thumbnailGroup.startLoadPicture(model);
        }
    }

    /**
     * Called from onCreateView; callback must already be set, because the scene list is read from
     * it here.
     */
    public void initView() {
        coverRadioGroup = $(R.id.rgCover);
        importImage = $(R.id.ivImport);
        scrollContainer = $(R.id.ll_scroll);
        timelineScroll = $(R.id.hsv_timeline2);
        thumbnailGroup = $(R.id.thumbnail2);
        thumbnailGroup.setTips(false);


        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);
        timelineScroll.setScrollViewListener((duration, isSeek, isRecycle) -> {
            onScrollChanged(duration, isSeek, isRecycle);
        });
        // Posted so that the width is read after the container has been laid out.
        scrollContainer.post(() -> {
            initScreenWidth();
        });

        thumbnailGroup.setSceneList(callback.getSceneList());
        thumbnailGroup.setBase(true);

        thumbnailGroup.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public void onLoad(int loads, boolean over) {

            }

            @Override
            public void onSeekTo(int time) {
                callback.seekTo(time);
            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                // The listener's hashCode is the key, so unregistering the same instance removes
                // the same entry.
                callback.registerPositionListener(listener.hashCode(), listener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                callback.remove(listener.hashCode());
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return timelineScroll;
            }

            @Override
            public List<Scene> getSceneList() {
                return callback.getSceneList();
            }

            // A long-press sort and the start of a long press both pause playback. The remaining
            // callbacks are empty or return fixed defaults.
            @Override
            public void onLongSort(int from, int to) {
                videoHandler.onVideoPause();
            }

            @Override
            public void onLongUp(boolean seek, int index) {
            }

            @Override
            public void onLongBegin(int index) {
                videoHandler.onVideoPause();
            }

            @Override
            public void onScene(int sourceIndex) {

            }

            @Override
            public void onTransition(int sourceindex) {

            }

            // Fixed answers: the menu is shown, there is no time list, no cover caption, no canvas
            // cover and no ending, and every index starts at 0.
            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public void onMute(boolean mute) {

            }

            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public void onClickCover() {

            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public void onSaveMediaStep(String path, int step) {
            }

            @Override
            public void onSaveDraft(int time) {
            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void onEnding() {
            }

            @Override
            public int getIndexStartTime(int index) {
                return 0;
            }
        });


        // Edit opens the cropper on the current photo path, and replace reopens the media picker;
        // both do nothing without a cover callback.
        $(R.id.ivEdit).setOnClickListener(v -> {
            String photoPath = callback.getCoverInfo().getPhotoPath();
            CoverCallback coverCallback = callback.getCoverCallback();
            if (coverCallback != null) {
                coverCallback.openCoverCrop(photoPath);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivReplace).setOnClickListener(v -> {
            requestImport();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.tvAddText).setOnClickListener(v -> {
            callback.onAddText();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.tvAddSticker).setOnClickListener(v -> {
            callback.onAddSticker();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.tvAddTemplate).setOnClickListener(v -> {
            callback.onAddTemplate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * True only when the radio group exists and its import button is checked.
     */
    public boolean isImport() {
        return null != coverRadioGroup && coverRadioGroup.getCheckedRadioButtonId() == R.id.btnImport;
    }

    /**
     * Converts the time to a scroll offset and scrolls there; it does nothing before initView.
     */
    public void scrollTimelineTo(int time) {
        if (null != timelineScroll) {
            timelineScroll.appScrollTo(timelineScroll.getScrollX(time), false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The frame button switches modes after 100 ms. The import button opens the picker when no
        // photo is stored, without switching the panel; the panel changes only once applyCoverPath
        // delivers a photo. With a stored photo it switches after 100 ms.
        int id = v.getId();
        if (id == R.id.btnVideoFrame) {
            handler.postDelayed(() -> {
                showVideoFrameCover();
            }, 100L);
        } else if (id == R.id.btnImport) {
            if (TextUtils.isEmpty(callback.getCoverInfo().getPhotoPath())) {
                requestImport();
            } else {
                handler.postDelayed(() -> {
                    showImportCover();
                }, 100L);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vemultitrack_fragment_cover_menu_layout, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling rootView turns later loadCoverPhoto calls into no-ops; the thumbnail group is
        // then recycled if it exists.
        rootView = null;
        if (null != thumbnailGroup) {
            thumbnailGroup.recycler();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The timeline refresh runs 100 ms later and needs videoHandler. A stored cover not marked
        // as video is shown as a photo, with the import button checked.
        handler.postDelayed(this::refreshTimeline, 100L);
        if (callback.getCoverInfo().getCover() != null && !callback.getCoverInfo().isCoverVideo()) {
            loadCoverPhoto();
            coverRadioGroup.check(R.id.btnImport);
        }
    }

    public void setListeners(Callback callback, VideoHandlerListener videoHandler) {
        this.callback = callback;
        this.videoHandler = videoHandler;
    }

    public void reset() {
        reset2VideoFrame();
    }


    /**
     * Only acts when no photo path is stored; with a stored photo, import mode stays selected.
     */
    public void reset2VideoFrame() {
        if (callback.getCoverInfo().getPhotoPath() == null) {
            coverRadioGroup.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    private static boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Host contract: it supplies cover info and scenes, handles seeking and position listeners,
     * and receives mode changes, photo paths and add-item requests.
     */
    public interface Callback {

        MediaCoverInfo getCoverInfo();

        void onVideoFrame();

        void onLocalCover();

        void seekTo(int time);

        void onPositionChanged(int time);

        void registerPositionListener(int key, PreviewPositionListener listener);

        void remove(int key);

        List<Scene> getSceneList();

        CoverCallback getCoverCallback();

        //选中添加文字
        void onAddText();

        //选中添加回调
        void onAddSticker();

        //设置地址
        void setPhotoPath(String photoPath);

        void onAddTemplate();

    }

}
