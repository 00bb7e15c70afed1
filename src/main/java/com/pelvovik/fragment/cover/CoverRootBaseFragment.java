/*
 * Lets the user choose and decorate a video cover, using either a frame of the edited scenes or an
 * imported photo. The flow starts with setInitData, which must run before the view is created;
 * onCreateView then calls initView, which builds the edit and drag handlers and calls init. init
 * adds the menu child fragment, restores saved text and stickers, and builds the preview. Text,
 * stickers and template items live in the shared EditDataHandler. rebuildVideo resets the
 * VirtualVideo and refills it through fillVideo whenever they change. Templates are parsed on a
 * background thread and applied before a rebuild. onSure renders a cover image in the background,
 * saveCover stores it on the cover info, and finishEditing passes the result to the callback.
 */
package com.pelvovik.fragment.cover;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.cover.bean.CoverTemplateResult;
import com.pelvovik.fragment.cover.helper.CoverTemplateHelper;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.edit.SubtitleFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CoverTemplateInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.CoverUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.WatermarkEx;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the video handler for the menu, template, subtitle and sticker panels. Many interface
 * methods that deal with scenes, effects, collages or indexes do nothing here or return fixed
 * values, because this screen only shows a single preview.
 */
public abstract class CoverRootBaseFragment extends BaseFragment implements VideoHandlerListener,
        MenuFragment.Callback, CoverTemplateFragment.Callback {
    /**
     * 封面回调
     */
    CoverCallback callback;
    /**
     * 菜单
     */
    MenuFragment menuFragment;
    /**
     * vv
     */
    private VirtualVideoView videoView;
    /**
     * 父布局
     */
    private PreviewFrameLayout previewLayout;
    /**
     * 播放位置监听
     */
    private final SparseArray<PreviewPositionListener> positionListeners = new SparseArray<>();
    /**
     * vvp
     */
    private VirtualVideo virtualVideo;
    /**
     * 比例
     */
    private float aspectRatio = 1.0f;
    /**
     * 时长
     */
    private int duration;
    /**
     * 视频集合
     */
    private final List<Scene> scenes = new ArrayList<>();
    /**
     * Created in initView from dataHandler. In the scene branch of fillVideo it adds the current
     * edit data onto the video being built.
     */
    private CoverModel coverModel;
    /**
     * 编辑数据
     */
    private EditDataHandler dataHandler;
    /**
     * 当前显示页
     */
    private BaseFragment currentFragment;
    /**
     * 字幕框
     */
    private SubtitleNewFragment subtitleFragment;
    /**
     * 贴纸
     */
    private StickerFragment stickerFragment;
    /**
     * 选中的贴纸
     */
    private StickerInfo selectedSticker;
    /**
     * 封面模板
     */
    private CoverTemplateFragment templateFragment;
    /**
     * 选中的text
     */
    private WordInfoExt selectedWord;
    /**
     * 拖动对象
     */
    private EditDragHandler dragHandler;
    /**
     * 封面信息
     */
    private MediaCoverInfo coverInfo;
    /**
     * 短视屏数据
     */
    private ShortVideoInfoImp shortVideoInfo;

    /**
     * 封面模板水印路径
     */
    private String watermarkPath;
    /**
     * 是否返回编辑后的封面数据
     */
    private boolean hasEdits = false;
    /**
     * 进入时需要seek的时间
     */
    private int seekPosition = 0;
    /**
     * 是否是第一次加载
     */
    private boolean initialLoad = false;
    /** 模板封面，等待播放器准备之后再应用 */
    private boolean templateRestorePending = false;
    /** 当前封面是否使用模板 */
    private boolean hasTemplateWords = false;

    /**
     * 绑定Video数据进行生成预览
     *
     * @param virtualVideo virtualVideo
     */
    private void fillVideo(VirtualVideo virtualVideo) {
        //绑定Video对象
        duration = 0;
        // The photo branch runs when the menu is in import mode. It also runs on the first build
        // after initView if the saved cover came from a photo path rather than from video.
        // Clearing initialLoad means later rebuilds use the scenes again unless import mode is on.
        if (menuFragment.isImport() || (initialLoad && !coverInfo.isCoverVideo() && !TextUtils.isEmpty(coverInfo.getPhotoPath()))) {
            //相册封面
            initialLoad = false;
            // The photo is shown as one scene with a fixed preview length of 3000 ms.
            Scene s = VirtualVideo.createScene();
            try {
                s.addMedia(coverInfo.getPhotoPath());
            } catch (InvalidArgumentException e) {
                // A failed addMedia is only printed, and the scene is still added to the video.
                e.printStackTrace();
            }
            virtualVideo.addScene(s);
            duration = 3000;
            DataManager.loadPreview(virtualVideo, dataHandler, 0, false);
        } else {
            //增加视频数据片段
            for (Scene scene : scenes) {
                virtualVideo.addScene(scene);
                duration += Utils.s2ms(scene.getDuration());
            }
            // Text and stickers are added through coverModel only in this branch, so the photo
            // preview carries no edit overlays.
            coverModel.addToVideo(virtualVideo);
            //加载数据
            DataManager.loadPreview(virtualVideo, dataHandler, 0, false);
            AnalyzerManager.getInstance().extraMedia(scenes, false);
        }
        //增加水印
        if (watermarkPath != null) {
            try {
                WatermarkEx watermark = new WatermarkEx(watermarkPath);
                // Uses normalized coordinates, so the watermark covers the whole frame for the
                // whole duration, converted back to seconds.
                watermark.setShowRectF(new RectF(0, 0, 1, 1));
                watermark.setTimelineRange(0, Utils.ms2s(duration));
                virtualVideo.setWatermark(watermark);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The sticker panel is created once and reused until detachSelf drops it. It opens in the
     * template container, not in the bottom menu strip.
     */
    private void showStickerMenu() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        if (stickerFragment == null) {
            // The fragment is set up only on first creation. Later calls just rebind the selection
            // and show it.
            stickerFragment = StickerFragment.newInstance(config.mResTypeUrl, config.stickerUrl, config.mMinVerSub, true);
            stickerFragment.setVideoHandlerListener(this);
            stickerFragment.setEditDragHandler(dragHandler);
            if (this instanceof PadCoverRootFragment) {
                stickerFragment.setMenuHidden();
            }
        }
        // If a sticker was selected by a tap, the panel opens already bound to it.
        if (selectedSticker != null) {
            stickerFragment.setStickerInfo(selectedSticker);
        }
        showFragment(R.id.templatefragment, stickerFragment);
    }

    /**
     * Created on first use and reused afterwards. The subtitle panel uses ll_menu_fragment as its
     * bottom layout and is shown through showMenuFragment, which slides that container up.
     */
    private void showSubtitleMenu() {
        if (subtitleFragment == null) {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            subtitleFragment = SubtitleNewFragment.newInstance(config.mResTypeUrl, config.subUrl, config.fontUrl, config.mMinVerSub, true);
            subtitleFragment.setVideoHandler(this);
            subtitleFragment.setBottomLayouts((LinearLayout) $(R.id.ll_menu_fragment), null);
            subtitleFragment.setDragHandler(dragHandler);
            if (this instanceof PadCoverRootFragment) {
                subtitleFragment.setCompleteMode();
            }
        }
        if (selectedWord != null) {
            // A word picked on the preview opens in the style menu of the panel.
            subtitleFragment.bindWordInfo(selectedWord, SubtitleNewFragment.MenuType.STYLE, true);
        }
        showMenuFragment(subtitleFragment);
    }

    /**
     * 刷新封面模板
     */
    private void applyCoverTemplate() {
        // The flag is cleared before the refresh, so each player prepare refreshes template words
        // at most once until buildTemplateResult sets the flag again.
        hasTemplateWords = false;
        CoverHelper.refreshCoverWords(coverInfo);
    }

    /**
     * Hides the visible panel and clears every panel reference, so the next open creates fresh
     * instances. It also hides the bottom menu container.
     */
    private void detachSelf() {
        FragmentManager manager = this.getParentFragmentManager();
        if (currentFragment != null) {
            manager.beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
        subtitleFragment = null;
        stickerFragment = null;
        templateFragment = null;
        currentFragment = null;
        $(R.id.ll_menu_fragment).setVisibility(View.GONE);
    }

    /**
     * Lays the template out against the pixel size of the preview container. The result title is
     * stored as the watermark path, so the next fillVideo overlays it. hasTemplateWords is set so
     * the next onPlayerPrepared refreshes the cover words.
     */
    private CoverTemplateResult buildTemplateResult(CoverTemplateInfo coverTemplateInfo) {
        CoverTemplateResult result = CoverHelper.buildCoverTemplate(aspectRatio, getDuration(), virtualVideo, videoView, coverTemplateInfo,
                getContainer().getWidth(), getContainer().getHeight());
        watermarkPath = result.getTitle();
        hasTemplateWords = true;
        return result;
    }

    /**
     * Hides the previous panel and then shows the new one in container id. A fragment that is not
     * yet added is first removed and then added and shown, in separate transactions. Every commit
     * allows state loss.
     */
    private void showFragment(int id, BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = this.getParentFragmentManager();
        if (this.currentFragment != null) {
            manager.beginTransaction().hide(this.currentFragment).commitAllowingStateLoss();
        }
        if (!fragment.isAdded()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            manager.beginTransaction().add(id, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        this.currentFragment = fragment;
    }

    /**
     * Reuses showFragment and then makes the menu strip visible with a slide-in-from-bottom
     * animation.
     */
    private void showMenuFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        final int viewID = R.id.ll_menu_fragment;
        showFragment(viewID, fragment);
        $(viewID).setVisibility(View.VISIBLE);
        Animation raiseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        $(viewID).startAnimation(raiseAnimation);
        this.currentFragment = fragment;
    }

    /**
     * 移除模板
     */
    private void removeTemplateItems() {
        // Removes from dataHandler every word and sticker that coverInfo records as coming from
        // the current template. The template lists in coverInfo are not cleared here. A null list
        // is skipped.
        List<WordInfoExt> list = coverInfo.getCoverTemplateWordExtList();
        if (list != null) {
            for (int i = 0, size = list.size(); i < size; i++) {
                WordInfoExt wordInfo = list.get(i);
                dataHandler.removeWordInfoExt(wordInfo);
            }
        }
        List<StickerInfo> sticker = coverInfo.getCoverTemplateStickerList();
        if (sticker != null) {
            for (int i = 0, size = sticker.size(); i < size; i++) {
                dataHandler.removeSticker(sticker.get(i));
            }
        }
    }

    /**
     * 选中或取消选中
     *
     * @param x 水平
     * @param y 纵向
     */
    private void selectItemAt(float x, float y) {
        //先字幕后贴纸
        final ArrayList<WordInfoExt> wordInfoList = dataHandler.getWordInfoExtList();
        // Hit testing only looks at items whose start to end range contains the current playback
        // time. Text is tested before stickers, and within each list the last entry is tested
        // first.
        final float timeLine = getCurrentPosition();
        int i;
        for (i = wordInfoList.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfoExt = wordInfoList.get(i);
            //当前选中中才可添加
            if (wordInfoExt.getStart() <= timeLine && wordInfoExt.getEnd() >= timeLine) {
                RectF rectF = wordInfoExt.getShowRectF();
                Matrix matrix = new Matrix();
                // Undoes the item's rotation by rotating the touch point by the negative angle
                // around the rect centre. After that, a plain contains check works for a rotated
                // box.
                matrix.setRotate(-wordInfoExt.getAngle(), rectF.centerX(), rectF.centerY());
                // Text rects are normalized, so the touch is divided by the preview size. For
                // example, a touch at (500, 250) on a 1000 by 500 preview becomes (0.5, 0.5).
                float[] src = {x / previewLayout.getWidth(), y / previewLayout.getHeight()};
                float[] dst = new float[2];
                matrix.mapPoints(dst, src);
                if (rectF.contains(dst[0], dst[1])) {
                    // A hit pauses playback, stores the item as selected, and selects index i in
                    // the drag handler using the code this text branch passes.
                    onVideoPause();
                    selectedWord = wordInfoExt;
                    dragHandler.selectByType(i, 3002);
                    return;
                }
            }
        }
        final ArrayList<StickerInfo> stickerInfoList = dataHandler.getStickerList();
        for (i = stickerInfoList.size() - 1; i >= 0; i--) {
            StickerInfo stickerInfo = stickerInfoList.get(i);
            if (stickerInfo.getStart() <= timeLine && stickerInfo.getEnd() >= timeLine) {
                RectF rectF = stickerInfo.getRectOriginal();
                Matrix matrix = new Matrix();
                matrix.setRotate(-stickerInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());
                // Sticker rects from getRectOriginal are compared against the raw touch point,
                // without dividing by the preview size.
                float[] src = {x, y};
                float[] dst = new float[2];
                matrix.mapPoints(dst, src);
                if (rectF.contains(dst[0], dst[1])) {
                    onVideoPause();
                    selectedSticker = stickerInfo;
                    dragHandler.selectByType(i, 31);
                    return;
                }
            }
        }
        // A tap that hits nothing clears any existing selection.
        clearDragSelection();
    }

    private void clearDragSelection() {
        dragHandler.clearSelection();
        selectedWord = null;
        selectedSticker = null;
    }

    /**
     * 播放器相关监听
     */
    private void setupPlayerListener() {
        // onVideoTouch always returns false, so the touch event still reaches other listeners.
        $(R.id.pfl_video).setOnTouchListener((view, motionEvent) -> {
            return onVideoTouch(view, motionEvent);
        });
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float v) {
                // Each position callback loads thumbnails, scrolls the timeline and notifies the
                // position listeners. The player reports seconds, which are converted to
                // milliseconds first.
                menuFragment.loadThumbnailPictures(1);
                int seek = Utils.s2ms(v);
                menuFragment.scrollTimelineTo(seek);
                onPositionChanged(seek);
            }

            @Override
            public void onPlayerPrepared() {
                // After the build, the summed duration from fillVideo is replaced by the real
                // length of the built video.
                duration = Utils.s2ms(virtualVideo.getDuration());
                // The timeline is scrolled back to the start 100 ms after prepare.
                videoView.postDelayed(() -> menuFragment.scrollTimelineTo(0), 100);
                // A saved template is applied only once the player is prepared, because
                // buildTemplateResult needs the built video, the view and the container size.
                if (templateRestorePending) {
                    applyTemplateAsync();
                }
                if (hasTemplateWords) {
                    applyCoverTemplate();
                }
            }
            @Override
            public void onPlayerCompletion() {
            }

            @Override
            public boolean onPlayerError(int i, int i1) {
                return super.onPlayerError(i, i1);
            }
        });
    }

    /**
     * A single-finger tap with nothing selected tries to select an item. If nothing ends up
     * selected, the tap toggles play and pause. A hit leaves playback paused, because selectItemAt
     * pauses it.
     */
    private boolean onVideoTouch(View view, MotionEvent event) {
        // 未选中字幕或贴纸时，单指点击尝试选中
        if (selectedWord == null && selectedSticker == null
                && event.getPointerCount() == 1) {
            selectItemAt(event.getX(), event.getY());
        }
        if (selectedWord == null && selectedSticker == null) {
            play();
        }
        return false;
    }

    /**
     * 构建并预览视频
     */
    private void rebuildVideo() {
        // Does nothing until initView has set videoView. An existing VirtualVideo is reset and
        // reused rather than recreated.
        if (videoView == null) {
            return;
        }
        if (virtualVideo == null) {
            virtualVideo = new VirtualVideo();
        } else {
            virtualVideo.reset();
        }
        videoView.reset();
        videoView.setBackgroundColor(Color.BLACK);
        // The aspect ratio is applied to both the player and its frame layout before content is
        // added.
        videoView.setPreviewAspectRatio(aspectRatio);
        previewLayout.setAspectRatio(aspectRatio);
        fillVideo(virtualVideo);
        try {
            // A build failure is only printed, which leaves the preview empty.
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending flag is cleared first, so the prepare that this method's rebuild triggers does
     * not run it again.
     */
    private void applyTemplateAsync() {
        templateRestorePending = false;
        final CoverTemplateInfo coverTemplateInfo = coverInfo.getCoverTemplateInfo();
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

            CoverTemplateResult result;

            @Override
            public void onBackground() {
                // Parsing, list cleanup and template layout run on a worker thread. The results
                // are merged into coverInfo in onEnd.
                CoverTemplateHelper.parseCoverTemplate(coverTemplateInfo);
                if (coverInfo.getWordInfoExtList() != null) {
                    for (int i = 0; i < coverInfo.getWordInfoExtList().size(); i++) {
                        WordInfoExt wordInfoExt = coverInfo.getWordInfoExtList().get(i);
                        if (wordInfoExt.isCoverTemplate()) {
                            // Template words from an earlier session are removed so they are not
                            // duplicated. i is decremented after each removal so the element that
                            // shifts into slot i is still checked. For example, in [A(template),
                            // B], removing A leaves i at -1, and the loop then tests B at 0.
                            coverInfo.getWordInfoExtList().remove(wordInfoExt);
                            i--;
                        }
                    }
                }
                coverInfo.clearCoverTemplateWordExtList();
                result = buildTemplateResult(coverTemplateInfo);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // New template items are appended to the cover lists. coverInfo also records
                // copies of them as the template items, and removeTemplateItems later uses those
                // copies.
                coverInfo.getWordInfoExtList().addAll(result.getWordInfos());
                coverInfo.getStickerList().addAll(result.getStickers());
                coverInfo.setCoverTemplateInfo(coverTemplateInfo, new ArrayList<>(result.getWordInfos()), new ArrayList<>(result.getStickers()));
                // Hands the updated cover lists to dataHandler before rebuilding, since fillVideo
                // draws from the edit data.
                restoreData();
                rebuildVideo();
            }
        });
    }

    /**
     * 封面图片
     */
    private void saveCover(String path, float coverTime) {
        // An empty path clears the cover. Otherwise the image becomes a full-frame caption
        // spanning MAX_DURATION. It is marked as a video frame unless import mode is on, with
        // coverTime as its position. Both cases then go to finishEditing.
        if (TextUtils.isEmpty(path)) {
            coverInfo.setCover(null);
        } else {
            CaptionLiteObject cover = new CaptionLiteObject(null, path);
            cover.setShowRectF(new RectF(0, 0, 1, 1));
            cover.setTimelineRange(0, EditValueUtils.MAX_DURATION);
            coverInfo.setCover(cover);
            coverInfo.setCoverVideo(!menuFragment.isImport(), coverTime);
            coverInfo.setChange(true);
        }
        finishEditing();
    }

    /**
     * Replaces whatever child fragment is in container id. The commit allows state loss.
     */
    private void replaceChildFragment(int id, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(id, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Subclasses supply the layout. It must contain every view id that this class looks up.
     */
    abstract int getLayoutId();

    /**
     * hasTemplateWords is set when coverInfo already holds template words. For a cover taken from
     * video, seekPosition becomes its saved time in milliseconds. With a saved template, restoring
     * the edit data is left to applyTemplateAsync after prepare. Without one, the data is restored
     * now. The seek is posted so it runs after layout.
     */
    private void init() {
        menuFragment = MenuFragment.newInstance();
        menuFragment.setListeners(this, this);
        replaceChildFragment(R.id.coverfragment, menuFragment);
        //初始化页面
        hasTemplateWords = coverInfo.getCoverTemplateWordExtList() != null;
        seekPosition = 0;
        if (coverInfo.getCover() != null && coverInfo.isCoverVideo()) {
            seekPosition = Utils.s2ms(coverInfo.getCoverTime());
        }
        CoverTemplateInfo coverTemplateInfo = coverInfo.getCoverTemplateInfo();
        templateRestorePending = false;
        if (coverTemplateInfo == null) {
            restoreData();
        } else {
            templateRestorePending = true;
        }
        previewLayout.setAspectRatio(aspectRatio);
        rebuildVideo();
        previewLayout.post(() -> seekAndScroll(seekPosition));
    }

    private void initView() {
        initialLoad = true;
        // dataHandler must exist before coverModel and the drag handler, which both use it.
        dataHandler = new EditDataHandler(getContext(), null, null);
        dataHandler.setShortVideoInfo(shortVideoInfo);
        coverModel = new CoverModel(dataHandler);
        RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
        // Word infos are restored in both the handler's list and the cover's saved list.
        helper.restoreWordInfos(dataHandler.getWordInfoList());
        helper.restoreWordInfos(coverInfo.getWordInfoList());
        dragHandler = new EditDragHandler(getActivity(), this, null, false);
        dragHandler.setDragListener((EditDragView) $(R.id.drag_word), (DragBorderLineView) $(R.id.dbl_view), null);
        dragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onDelete() {
                // Deletes the selected word if there is one, otherwise the selected sticker, and
                // then rebuilds through onRefresh. If a panel is open and its back handling
                // returns 0, setSeekEnabled closes the panels and rebuilds again.
                dragHandler.clearSelection();
                if (selectedWord != null) {
                    dataHandler.removeWordInfoExt(selectedWord);
                } else if (selectedSticker != null) {
                    dataHandler.removeSticker(selectedSticker);
                }
                selectedWord = null;
                selectedSticker = null;
                onRefresh(true);
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE && currentFragment.onBackPressed() == 0) {
                    setSeekEnabled(false);
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible) {

            }

            @Override
            public void onEditRequest(boolean forText) {
                // While a panel is open, an edit request only opens text input, and only when the
                // subtitle panel is the one showing. Otherwise it opens the subtitle or sticker
                // panel according to forText.
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE && currentFragment != null) {
                    if (currentFragment instanceof SubtitleNewFragment) {
                        subtitleFragment.showInput();
                    }
                } else if (forText) {
                    showSubtitleMenu();
                } else {
                    showStickerMenu();
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onBlankClick(float x, float y) {
                // Blank taps are ignored while the menu strip shows a StickerFragment or
                // SubtitleFragment. Otherwise they run the same hit test as a tap on the preview.
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE && currentFragment != null &&
                        (currentFragment instanceof StickerFragment ||
                                currentFragment instanceof SubtitleFragment)
                ) {
                    return;
                }
                selectItemAt(x, y);
            }
        });
        // The preview views are fetched before setupPlayerListener and init. rebuildVideo returns
        // early while videoView is null, and the listener setup uses videoView.
        previewLayout = $(R.id.pfl_video);
        videoView = $(R.id.vvp_video);
        setupPlayerListener();
        init();
    }

    private void startPlayback() {
        if (videoView == null) {
            return;
        }
        // Playback that is within 100 ms of the end restarts from 0. For example, with a duration
        // of 6500, a position of 6450 rewinds first.
        if (Math.abs(getCurrentPosition() - duration) < 100) {
            seekAndScroll(0);
        }
        videoView.start();
    }

    /**
     * 停止
     */
    private void stopVideo() {
        if (videoView != null && virtualVideo != null) {
            videoView.stop();
        }
    }

    /**
     * 点击确定按钮
     */
    private void finishEditing() {
        /*模板界面打开时先关闭*/
        if (templateFragment != null) {
            templateFragment.onBackPressed();
        } else {
            if (hasEdits) {
                coverInfo.setWordInfoList(dataHandler.getWordInfoList());
                coverInfo.setWordInfoExtList(dataHandler.getWordInfoExtList());
                coverInfo.setStickerInfos(dataHandler.getStickerList());
                if (callback != null) {
                    callback.onCoverInfoSelected(coverInfo);
                }
            } else {
                if (callback != null) {
                    callback.onCoverInfoSelected(null);
                }
            }
        }
    }

    private void pause() {
        if (videoView == null) {
            return;
        }
        videoView.pause();
    }

    private void play() {
        if (isPlaying()) {
            pause();
        } else {
            startPlayback();
        }
    }

    /**
     * 恢复已添加的文字及贴纸
     */
    private void restoreData() {
        // Points dataHandler at the words, template words and stickers saved on coverInfo.
        dataHandler.setWordInfoList(coverInfo.getWordInfoList());
        dataHandler.setWordInfoExtList(coverInfo.getWordInfoExtList());
        dataHandler.setStickerList(coverInfo.getStickerList());
    }

    private void seekAndScroll(int millis) {
        // Only negative values are clamped here. seekTo clamps the upper end to duration.
        millis = Math.max(0, millis);
        seekTo(millis);
        menuFragment.scrollTimelineTo(millis);
    }

    /**
     * 添加封面模板
     */
    @Override
    public void onAddTemplate() {
        // A new template fragment is created on every call and shown in the template container.
        clearDragSelection();
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        templateFragment = CoverTemplateFragment.newInstance(config.mResTypeUrl, config.getEffectUrl());
        templateFragment.setCallbacks(this, this);
        showFragment(R.id.templatefragment, templateFragment);
    }

    /**
     * 设置封面照片
     *
     * @param path 路径
     */
    @Override
    public void setPhotoPath(String path) {
        // An empty path is ignored. Otherwise the photo is stored, the screen is marked as edited,
        // and the preview is rebuilt.
        if (!TextUtils.isEmpty(path)) {
            coverInfo.setPhotoPath(path);
            hasEdits = true;
            rebuildVideo();
        }
    }

    /**
     * 获取封面数据
     *
     * @return MediaCoverInfo
     */
    @Override
    public MediaCoverInfo getCoverInfo() {
        return coverInfo;
    }

    /**
     * 注册监听
     *
     * @param type     注册类型
     * @param listener listener
     */
    @Override
    public void registerPositionListener(int type, PreviewPositionListener listener) {
        if (positionListeners != null) {
            // Listeners are keyed by their hashCode, and the type argument is not used.
            // Registering the same listener again overwrites its entry.
            positionListeners.append(listener.hashCode(), listener);
        }
    }

    /**
     * 添加文字
     */
    @Override
    public void onAddText() {
        clearDragSelection();
        showSubtitleMenu();
    }

    /**
     * 初始数值
     *
     * @param listScene scenes
     * @param item      coverInfo
     * @param ar        aspectRatio
     */
    public void setInitData(List<Scene> listScene, MediaCoverInfo item, float ar, ShortVideoInfoImp videoInfoImp) {
        // Must run before onCreateView, because initView and init read coverInfo, shortVideoInfo
        // and the scenes. Scenes are appended, not replaced. The cover info is a new object filled
        // through setData.
        scenes.addAll(listScene);
        coverInfo = new MediaCoverInfo();
        coverInfo.setData(item);
        aspectRatio = ar;
        shortVideoInfo = videoInfoImp;
    }

    /**
     * 作为封面或选题封面
     */
    @Override
    public void onLocalCover() {
        // Remembers the current position, rebuilds the preview (the photo branch in import mode),
        // and seeks to the start.
        seekPosition = getCurrentPosition();
        rebuildVideo();
        seekTo(0);
        clearDragSelection();
    }

    /**
     * 视频容器
     *
     * @return FrameLayout
     */
    @Override
    public FrameLayout getContainer() {
        return (FrameLayout) $(R.id.linear_container);
    }

    @Override
    public CoverTemplateInfo getCover() {
        return coverInfo.getCoverTemplateInfo();
    }

    /**
     * 获取当前位置
     *
     * @return int
     */
    @Override
    public int getCurrentPosition() {
        if (videoView != null) {
            // The player reports seconds, which are returned as milliseconds. Before the view
            // exists, the position is 0.
            return Utils.s2ms(videoView.getCurrentPosition());
        } else {
            return 0;
        }
    }

    /**
     * 所有片段的总长度
     *
     * @return int
     */
    @Override
    public int getDuration() {
        return duration;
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
    public List<Scene> getSceneList() {
        return scenes;
    }

    @Override
    public void refreshView() {
        play();
    }

    /**
     * 播放器是否正在播放
     *
     * @return true 播放
     */
    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * 选择封面时刷新预览
     */
    @Override
    public void onVideoFrame() {
        // Rebuilds and returns to the position saved by init or onLocalCover.
        rebuildVideo();
        seekAndScroll(seekPosition);
        clearDragSelection();
    }

    public void setCallback(CoverCallback callback) {
        this.callback = callback;
    }

    /**
     * 播放位置变化时通知监听
     *
     * @param currentTime1 播放到的当前位置
     */
    @Override
    public void onPositionChanged(int currentTime1) {
        if (positionListeners == null) {
            return;
        }
        // Each registered listener receives the same millisecond position.
        for (int i = 0; i < positionListeners.size(); i++) {
            positionListeners.valueAt(i).onGetPosition(currentTime1);
        }
    }

    public void setMenuLabel(String s) {
        if (menuFragment != null) {
            menuFragment.applyCoverPath(s);
        }
    }

    /**
     * 获取封面回调
     *
     * @return CoverCallback
     */
    @Override
    public CoverCallback getCoverCallback() {
        return callback;
    }

    @Override
    public void setSeekEnabled(boolean enabled) {
        // The enabled argument is not used. The call always closes the panels, clears the
        // selection and rebuilds.
        detachSelf();
        clearDragSelection();
        rebuildVideo();
    }

    /**
     * 设置模板
     *
     * @param coverTemplateInfo 模板信息
     */
    @Override
    public void onTemplateApplied(final CoverTemplateInfo coverTemplateInfo) {
        // A null template removes the current template, deletes its watermark file and records an
        // empty template. In both cases the old template's items are first taken out of
        // dataHandler.
        clearDragSelection();
        if (coverTemplateInfo == null) {
            FileUtils.deleteAll(watermarkPath);
            watermarkPath = null;
        }
        removeTemplateItems();
        if (coverTemplateInfo == null) {
            coverInfo.setCoverTemplateInfo(null, new ArrayList<>(), new ArrayList<>());
            rebuildVideo();
        } else {
            // Layout runs on a worker thread. New words and stickers go into dataHandler and are
            // recorded on coverInfo, and the preview is rebuilt in onEnd.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    ArrayList<WordInfoExt> wordInfoExts = new ArrayList<>();
                    ArrayList<StickerInfo> stickerInfo = new ArrayList<>();
                    CoverTemplateResult result = buildTemplateResult(coverTemplateInfo);
                    wordInfoExts.addAll(result.getWordInfos());
                    // Only non-empty lists are added to the handler.
                    if (wordInfoExts.size() > 0) {
                        dataHandler.addWordExts(wordInfoExts);
                    }
                    stickerInfo.addAll(result.getStickers());
                    if (stickerInfo.size() > 0) {
                        dataHandler.addStickers(stickerInfo);
                    }
                    coverInfo.setCoverTemplateInfo(coverTemplateInfo, wordInfoExts, stickerInfo);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    rebuildVideo();
                }
            });
        }
    }

    /**
     * 添加贴纸
     */
    @Override
    public void onAddSticker() {
        clearDragSelection();
        showStickerMenu();
    }

    /**
     * 返回
     *
     * @return 0 退出界面  &&  -1 不退出界面
     */
    @Override
    public int onBackPressed() {
        // An open template panel is closed first and -1 keeps this screen open.
        if (templateFragment != null) {
            templateFragment.onBackPressed();
            return -1;
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView runs after inflation so the view lookups find the subclass layout.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops playback, releases the player view and the video, and clears the WeakDataHolder.
        super.onDestroy();
        stopVideo();
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }

        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }

        WeakDataHolder.getInstance().clear();

    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onRefresh(boolean add) {
        rebuildVideo();
    }

    @Override
    public void onSeekTo(int time, boolean stopPreview) {
        seekTo(time);
    }

    /**
     * 确定
     */
    public void onSure() {
        // Open panels are closed first, checked in the order template, subtitle, sticker, and
        // confirming stops there. A later confirm with no panel open renders the cover.
        if (templateFragment != null) {
            onBackPressed();
            return;
        }
        if (subtitleFragment != null) {
            subtitleFragment.onBackPressed();
            return;
        }
        if (stickerFragment != null) {
            stickerFragment.onBackPressed();
            return;
        }
        // Marking hasEdits here makes finishEditing return the edited cover info.
        hasEdits = true;
        pause();
        SysAlertDialog.showLoadingDialog(getContext(), getString(R.string.loading));
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

            String coverPath = null;
            float position;

            // The renderer gets fillVideo as its builder, so the rendered cover uses the same
            // scenes or photo, overlays and watermark as the preview.
            private void buildVideo(VirtualVideo video) {
                fillVideo(video);
            }

            @Override
            public void onBackground() {
                // In import mode the frame is taken at 0. Otherwise the current position is used,
                // converted to seconds.
                position = menuFragment.isImport() ? 0 :
                        Utils.ms2s(getCurrentPosition());
                coverPath = CoverUtils.createCoverPath(getContext(), aspectRatio, position,this::buildVideo);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                SysAlertDialog.cancelLoadingDialog();
                // A null path from the renderer leaves the cover unchanged and does not call
                // finishEditing.
                if (coverPath != null) {
                    saveCover(coverPath, position);
                }
            }

        });
    }

    @Override
    public void onVideoPause() {
        pause();
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (positionListeners != null) {
            positionListeners.append(listener.hashCode(), listener);
        }
    }

    /**
     * 移除
     *
     * @param hashCode 注册时的key
     */
    @Override
    public void remove(int hashCode) {
        if (positionListeners != null) {
            positionListeners.remove(hashCode);
        }
    }

    /**
     * Clears the selection and the template items, resets coverInfo, and rebinds its lists to
     * dataHandler. It then resets the menu and the template panel and rebuilds through
     * onVideoFrame.
     */
    public void reset() {
        clearDragSelection();
        removeTemplateItems();
        watermarkPath = null;
        coverInfo.reset();
        dataHandler.setWordInfoExtList(coverInfo.getWordInfoExtList());
        dataHandler.setStickerList(coverInfo.getStickerList());
        menuFragment.reset();
        onVideoFrame();
        if (templateFragment != null) {
            templateFragment.reset();
        }
    }

    @Override
    public void seekTo(int msec) {
        // Clamps to 0 through duration before converting to seconds. For example, with a duration
        // of 6500, seekTo(8000) seeks to 6.5 s.
        msec = Math.max(0, Math.min(msec, duration));
        if (videoView != null) {
            videoView.seekTo(Utils.ms2s(msec));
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

    /**
     * This callback and the several below are empty or return constants, because this screen has
     * no scene list, effects or collages.
     */
    @Override
    public void onSubtitleChanged(String s) {
    }

    @Override
    public void setControlsVisible(boolean visible) {

    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    /**
     * The cover screen hands no scene to the panels (getCurrentScene is null).
     */
    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void refreshTimeline() {
        if (menuFragment != null) {
            menuFragment.refreshTimeline();
        }
    }

    @Override
    public void exitFragment(boolean goHome) {
    }

    @Override
    public void resetEditor() {

    }

    @Override
    public List<CollageInfo> getCollageInfoList() {
        // No collage list is offered, and null is returned.
        return null;
    }

    @Override
    public int[] getIndexTime() {
        return new int[0];
    }

    @Override
    public void onIndexChanged(int position) {

    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void onPreview(int startTimeLine, int endTimeLine, int position) {
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public int getSceneNum() {
        return 0;
    }

    @Override
    public Scene getCurrentScene() {
        return null;
    }

    @Override
    public void onSpeed(boolean clear, int[] video_position) {
    }

    @Override
    public boolean isCanAdd(int position) {
        // Adding is allowed at any position.
        return true;
    }

    /**
     * 特效
     *
     * @param effectInfo 特效
     * @param effectPath 特效路径
     * @param flag       true 添加   失败 删除特效
     * @return true时结束特效界面，  反之不结束
     */
    @Override
    public boolean applyEffect(EffectInfo effectInfo, String effectPath, boolean flag) {
        // Always returns false, so no effect is added and the effect panel is not told to close.
        return false;
    }

    @Override
    public void updateEffect(EffectInfo effectInfo, String effectPath, int position) {

    }

    @Override
    public void onEffectSelected(int position, String title) {

    }

    @Override
    public void onTimeChanged(int time) {

    }

    @Override
    public void setAsp(float asp) {

    }

    @Override
    public void setTransitions(ArrayList<Transition> transitions) {

    }

    @Override
    public void onEditReady() {

    }
}
