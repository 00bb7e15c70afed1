package com.pelvovik.activity;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

class PadEditActivity$9 implements ThumbNailLineGroup.OnThumbNailListener {
    final PadEditActivity owner;
    int dragStartTime = 0;
    int dragOffset = 0; // 长按开始时当前位置相对片段起始的偏移

    private void restoreAfterLongUp() {
        owner.seekAndScroll(owner.pendingScrollPosition);
        owner.toggleAnimPreview(true);
        owner.isMenuShown = false;
    }

    /**
     * Runs on the DraftManager executor. Picks where the playhead goes after a long press ends on
     * a scene.
     */
    private void applyLongUpPosition(boolean isUP) {
        owner.resetKeyframes(false);
        int[] range = owner.getSceneRange(owner.currentIndex);
        // 检查当前位置是否在片段内，如果在片段内则保持原位置
        int pos = owner.getCurrentPosition();
        // Both bounds are inclusive. E.g. range {1000, 4000} with pos 6000 gives 1050 when isUP
        // and 3950 otherwise.
        if (pos >= range[0] && pos <= range[1]) {
            // 当前位置在片段内，保持原位置
            owner.pendingScrollPosition = pos;
        } else {
            // 当前位置不在片段内，跳转到片段起始/结束位置
            owner.pendingScrollPosition = isUP ? range[0] + 50 : range[1] - 50;
        }
        owner.refreshPreview(false, false);
        // The seek and UI restore must run on the UI thread.
        owner.runOnUiThread(this::restoreAfterLongUp);
    }

    PadEditActivity$9(final PadEditActivity this$0) {
        super();
        owner = this$0;
        dragStartTime = 0;
        dragOffset = 0;
    }

    @Override
    public CaptionLiteObject getCover() {
        return owner.editDataHandler.a1();
    }

    @Override
    public MediaObject getEnding() {
        return owner.editDataHandler.j1();
    }

    @Override
    public int getIndexStartTime(int index) {
        return owner.getSceneRange(index)[0];
    }

    @Override
    public List<Scene> getSceneList() {
        return owner.sceneList;
    }

    @Override
    public ThumbHorizontalScrollView getScroll() {
        return owner.thumbScrollView;
    }

    @Override
    public ArrayList<Float> getTimeList() {
        return owner.editHelper.f(owner.editDataHandler);
    }

    @Override
    public boolean isCanvasCover() {
        return true;
    }

    @Override
    public boolean isShowMenu() {
        return owner.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClickCover() {
        owner.restoreEditUi();
        owner.saveDraftForCover();
    }

    @Override
    public void onEnding() {
        owner.restoreEditUi();
        // An ending is added only when none exists. A missing ending file returns silently.
        if (owner.editDataHandler.j1() == null) {
            if (!FileUtils.isExist(owner.endingPath)) {
                return;
            }
            try {
                MediaObject object = new MediaObject(owner, owner.endingPath);
                // When h2() is true the new ending's media gets mix factor 0.
                if (owner.editDataHandler.h2()) {
                    object.setMixFactor(0);
                }
                Scene sc = VirtualVideo.createScene();
                sc.addMedia(object);
                // Needs at least one scene. The transition into the new ending is capped at 1
                // before the ending is appended.
                Transition transition = owner.sceneList.get(owner.sceneList.size() - 1).getTransition();
                if (transition != null && transition.getDuration() > 1)
                    transition.setDuration(1);
                owner.sceneList.add(sc);
                owner.thumbLineGroup.addEnding(sc);
                owner.editDataHandler.M2(object);
                owner.onRefresh(true);

                if (owner.dataGroupView != null && owner.dataGroupLayout.getVisibility() == View.VISIBLE) {
                    owner.dataGroupView.setEnding();
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoad(int index, boolean isHorizontal) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= owner.sceneList.size()) return;
        // 获取原始片段和媒体对象
        Scene old = owner.sceneList.get(index);
        Scene scene = old.copy();
        scene.setTransition(null);
        MediaObject o = scene.getAllMedia().get(0).copy();

        // 设置媒体对象的时间范围为原始时长，图片类型使用固定时长
        o.setTimeRange(0, o.getIntrinsicDuration());
        if (o.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            o.setTimeRange(0, 30000);
        }
        // Only virtualVideo receives the copy, at the same index. sceneList still holds the old
        // scene.
        owner.virtualVideo.removeScene(old);
        owner.virtualVideo.addScene(scene, index);
        // Total duration is recomputed because the replaced scene's length can change.
        owner.totalDuration = Utils.Z(owner.virtualVideo.getDuration());
        owner.audioView.setOffsetLeft(owner.thumbLineGroup.getTrimLeftLength());
    }

    @Override
    public void onLongBegin(int index) {
        owner.restoreEditUi();
        owner.toggleAnimPreview(false);
        owner.isMenuShown = true;
        int[] range = owner.getSceneRange(index);
        dragStartTime = range[0];
        // 保存初始偏移量：当前位置 - 片段起始位置
        int currentPos = owner.getCurrentPosition();
        // Negative when the playhead is before the scene. E.g. start 2000 and pos 2600 give 600,
        // so after sorting the playhead lands at newStart + 50 + 600.
        dragOffset = currentPos - range[0];
        owner.timeLineView.setHide(true);
    }

    @Override
    public void onLongSort(int index, int swapIndex) {
        owner.restoreEditUi();
        owner.onVideoPause();
        owner.setSelectedIndex(index);
        // Dropping a scene on its own slot only restores the UI, with no reorder task and no draft
        // save.
        if (index == swapIndex) {
            owner.isMenuShown = false;
            owner.timeLineView.setHide(false);
            return;
        }
        owner.showLoading();
        // The order of index and swapIndex decides which branch the sort task takes.
        DraftManager.getInstance().execute(new RunnablePriority(5, new PadEditActivity$9$1(this, index, swapIndex)));
        // This is called right away, without waiting for the queued sort task.
        owner.saveDraftCover();
        owner.timeLineView.setHide(false);
        owner.isMenuShown = false;
    }

    @Override
    public void onLongUp(final boolean isUP, int index) {
        owner.audioView.setOffsetLeft(0);
        owner.onVideoPause();
        owner.setSelectedIndex(index);
        DraftManager.getInstance().execute(new RunnablePriority(5, () -> applyLongUpPosition(isUP)));
        owner.timeLineView.setHide(false);
    }

    @Override
    public void onMute(boolean isMute) {
        owner.restoreEditUi();
        owner.editDataHandler.X2(isMute);
        // Assumes every scene has at least one media. Unmuting restores each media's own mix
        // factor from its VideoOb tag.
        if (isMute) {
            for (Scene scene : owner.sceneList) {
                scene.getAllMedia().get(0).setMixFactor(0);
            }
        } else {
            for (Scene scene : owner.sceneList) {
                MediaObject object = scene.getAllMedia().get(0);
                VideoOb vob = (VideoOb) object.getTag();
                if (vob == null) {
                    // A missing tag is created from the media path and stored, so later unmutes
                    // reuse it.
                    vob = VideoOb.createVideoOb(object.getMediaPath());
                    object.setTag(vob);
                }
                object.setMixFactor(vob.getMixFactor());
            }
        }
        if (owner.editMenuFragment != null) {
            owner.editMenuFragment.W2();
        }
        owner.stopPreview();
    }

    @Override
    public void onSaveDraft(int stateChanged) {
        owner.setOperationType(stateChanged);
    }

    @Override
    public void onSaveMediaStep(String path, int position) {
        owner.showOperationTip(path, position);
    }

    @Override
    public void onScene(int index) {
        owner.restoreEditUi();
        // Taps are ignored while the menu fragment is visible.
        if (owner.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            return;
        }
        owner.onVideoPause();
        owner.setSelectedIndex(index);
        // -1 means no scene is selected.
        if (index != -1) {
            if (owner.dataGroupView.getVisibility() == View.VISIBLE) {
                owner.exitSubMenu();
                owner.timeLineView.setIndex(-1);
                owner.editDragHandler.Z();
            }
            owner.editMenuHandler.c2(-1);
            owner.dataGroupView.setIndex(-1);
            owner.timeLineView.setIndex(-1);
            owner.currentTimeMs = System.currentTimeMillis();
            owner.onTrackSelectionChanged(false);
            owner.thumbLineGroup.setIndex(owner.currentIndex);
        } else if (owner.editDataHandler.e1() == 1) {
            owner.exitSubMenu();
        } else {
            int selectId = 0;
            TimeDataInfo currentData = owner.dataGroupView.getCurrentData();
            // selectId stays 0 when no data item is selected.
            selectId = currentData != null ? currentData.getId() : selectId;
            owner.dataGroupView.start(owner.editDataHandler, null);
            owner.dataGroupView.setSelectId(selectId);
        }
    }

    @Override
    public void onSeekTo(int time) {
        owner.seekTo(time);
    }

    @Override
    public void onTransition(int index) {
        owner.restoreEditUi();
        owner.onVideoPause();
        // The last scene has no following scene, so it takes no transition.
        if (index + 1 >= owner.sceneList.size()) {
            return;
        }
        owner.lastSelectedIndex = index;
        Scene scene = owner.sceneList.get(index);
        float nextDuration = owner.sceneList.get(index + 1).getDuration();
        // A following scene of duration 0 is exempt from the 0.2 minimum.
        boolean tooShort = scene.getDuration() < 0.2f || (nextDuration != 0 && nextDuration < 0.2f);
        if (tooShort) {
            owner.onToast(owner.getString(R.string.video_duration_too_short_to_transition, 0.2f));
        } else {
            owner.editIndex = owner.editDataHandler.e1();
            owner.editDataHandler.J2(11);
            // 记录转场编辑位置：场景末尾前500ms
            owner.pendingScrollPosition = owner.getSceneRange(index)[1] - 500;
            // E.g. scene 3.0 and next 1.0 give min(1.5, 1.0) = 1.0, and 0.5 is passed.
            float maxDuration = Math.min(scene.getDuration() / 2f, nextDuration);
            owner.editMenuHandler.p2(maxDuration / 2f, scene.getTransition());
        }
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        owner.registerPositionListener(listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        owner.unregisterPositionListener(listener);
    }
}
