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

class EditActivity$12 implements ThumbNailLineGroup.OnThumbNailListener {
    int dragOffset = 0;
    int dragStartTime = 0;
    final EditActivity editActivity;

    EditActivity$12(final EditActivity activity) {
        this.editActivity = activity;
    }

    private void applyLongUp(boolean isLeft) {
        this.editActivity.refreshKeyframeState(false);
        int[] times = this.editActivity.getSceneTimeRange(this.editActivity.currentIndex);
        int postion = this.editActivity.getCurrentPosition();
        if (postion < times[0] || postion > times[1]) {
            this.editActivity.insertStartTime = isLeft ? times[0] + 50 : times[1] - 50;
        } else {
            this.editActivity.insertStartTime = postion;
        }
        this.editActivity.loadVideo(false);
        this.editActivity.runOnUiThread(() -> finishLongUp());
    }

    private void finishLongUp() {
        this.editActivity.seekAndScroll(this.editActivity.insertStartTime);
        this.editActivity.showDragMode(true);
        this.editActivity.hasChanges = false;
    }

    @Override
    public ArrayList<Float> getTimeList() {
        return this.editActivity.editHelper.getTimeList(this.editActivity.dataHandler);
    }

    @Override
    public void onScene(int index) {
        if (this.editActivity.$(R.id.ll_menu_fragment).getVisibility() != 0) {
            this.editActivity.onVideoPause();
            this.editActivity.setCurrentSceneIndex(index);
            if (index != -1) {
                this.editActivity.menuHandler.setSelectIndex(-1);
                this.editActivity.dataGroupView.setIndex(-1);
                this.editActivity.dataTimeLineView.setIndex(-1);
                this.editActivity.lastIndexTime = System.currentTimeMillis();
                this.editActivity.showEditMenu(false);
                this.editActivity.thumbNailGroup.setIndex(this.editActivity.currentIndex);
                this.editActivity.findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                if (!this.editActivity.audioMode) {
                    this.editActivity.editPanel.setVisibility(View.VISIBLE);
                    this.editActivity.menuLayout.setVisibility(View.GONE);
                    this.editActivity.centerlineView.setMode(false);
                }
            } else if (this.editActivity.dataHandler.getEditMode() == 1) {
                this.editActivity.applyMenuSelection();
            } else {
                TimeDataInfo<Object> info = this.editActivity.dataGroupView.getCurrentData();
                int selectId = 0;
                if (info != null) {
                    selectId = info.getId();
                }
                this.editActivity.dataGroupView.start(this.editActivity.dataHandler, null);
                this.editActivity.dataGroupView.setSelectId(selectId);
            }
        }
    }

    @Override
    public int getIndexStartTime(int index) {
        return this.editActivity.getSceneTimeRange(index)[0];
    }

    @Override
    public void onTransition(int index) {
        this.editActivity.onTransition(index);
    }

    @Override
    public List<Scene> getSceneList() {
        return this.editActivity.sceneList;
    }

    @Override
    public void onLongSort(final int from, final int to) {
        this.editActivity.onVideoPause();
        this.editActivity.setCurrentSceneIndex(from);
        if (from == to) {
            this.editActivity.hasChanges = false;
            this.editActivity.dataTimeLineView.setHide(false);
            return;
        }
        this.editActivity.showLoading();
        DraftManager.getInstance().execute(new RunnablePriority(5, new EditActivity$12$1(this, from, to)));
        this.editActivity.updateCoverInDraft();
        this.editActivity.dataTimeLineView.setHide(false);
        this.editActivity.hasChanges = false;
    }

    @Override
    public void onLongBegin(int index) {
        this.editActivity.showDragMode(false);
        this.editActivity.hasChanges = true;
        this.dragStartTime = this.editActivity.getSceneTimeRange(index)[0];
        this.dragOffset = this.editActivity.getCurrentPosition() - this.dragStartTime;
        this.editActivity.dataTimeLineView.setHide(true);
    }

    @Override
    public void onLongUp(boolean isLeft, int index) {
        this.editActivity.audioView.setOffsetLeft(0.0f);
        this.editActivity.onVideoPause();
        this.editActivity.setCurrentSceneIndex(index);
        final boolean z = isLeft;
        DraftManager.getInstance().execute(new RunnablePriority(5, () -> applyLongUp(z)));
        this.editActivity.dataTimeLineView.setHide(false);
    }

    @Override
    public void onSeekTo(int time) {
        this.editActivity.seekTo(time);
    }

    @Override
    public void onLoad(int index, boolean isLeft) {
        if (index >= 0 && index < this.editActivity.sceneList.size()) {
            Scene scene = (Scene) this.editActivity.sceneList.get(index);
            Scene newScene = scene.copy();
            newScene.setTransition(null);
            MediaObject mediaObject = ((MediaObject) newScene.getAllMedia().get(0)).copy();
            mediaObject.setTimeRange(0.0f, mediaObject.getIntrinsicDuration());
            if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject.setTimeRange(0.0f, 30000.0f);
            }
            this.editActivity.virtualVideo.removeScene(scene);
            this.editActivity.virtualVideo.addScene(newScene, index);
            this.editActivity.totalDuration = Utils.toMilliseconds(this.editActivity.virtualVideo.getDuration());
            this.editActivity.audioView.setOffsetLeft(this.editActivity.thumbNailGroup.getTrimLeftLength());
        }
    }

    @Override
    public void onSaveDraft(int type) {
        this.editActivity.setEditState(type);
    }

    @Override
    public void onClickCover() {
        this.editActivity.selectEditCover();
    }

    @Override
    public CaptionLiteObject getCover() {
        return this.editActivity.dataHandler.getCover();
    }

    @Override
    public boolean isShowMenu() {
        return this.editActivity.$(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isCanvasCover() {
        return true;
    }

    @Override
    public MediaObject getEnding() {
        return this.editActivity.dataHandler.getEnding();
    }

    @Override
    public void onEnding() {
        if (this.editActivity.dataHandler.getEnding() == null && FileUtils.isExist(this.editActivity.draftPath)) {
            try {
                MediaObject mediaObjectEnd2 = new MediaObject(this.editActivity, this.editActivity.draftPath);
                if (this.editActivity.dataHandler.isMute()) {
                    mediaObjectEnd2.setMixFactor(0);
                }
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObjectEnd2);
                Transition transition = ((Scene) this.editActivity.sceneList.get(this.editActivity.sceneList.size() - 1)).getTransition();
                if (transition != null && transition.getDuration() > 1.0f) {
                    transition.setDuration(1.0f);
                }
                this.editActivity.sceneList.add(scene);
                this.editActivity.thumbNailGroup.addEnding(scene);
                this.editActivity.dataHandler.setEnding(mediaObjectEnd2);
                this.editActivity.onRefresh(true);
                if (!(this.editActivity.dataGroupView == null || this.editActivity.menuLayout.getVisibility() != 0)) {
                    this.editActivity.dataGroupView.setEnding();
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        this.editActivity.registerPositionListener(listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        this.editActivity.unregisterPositionListener(listener);
    }

    @Override
    public ThumbHorizontalScrollView getScroll() {
        return this.editActivity.thumbScrollView;
    }

    @Override
    public void onSaveMediaStep(String msg, int step) {
        this.editActivity.showTip(msg, step);
    }

    @Override
    public void onMute(boolean isMute) {
        this.editActivity.showTip(this.editActivity.getString(R.string.prompt_adjust_volume), 1);
        this.editActivity.dataHandler.setMute(isMute);
        if (isMute) {
            for (Scene scene : this.editActivity.sceneList) {
                MediaObject mo = (MediaObject) scene.getAllMedia().get(0);
                mo.setMixFactor(0);
            }
        } else {
            for (Scene scene : this.editActivity.sceneList) {
                MediaObject mo = (MediaObject) scene.getAllMedia().get(0);
                VideoOb ob = (VideoOb) mo.getTag();
                if (ob == null) {
                    ob = VideoOb.createVideoOb(mo.getMediaPath());
                    mo.setTag(ob);
                }
                mo.setMixFactor(ob.getMixFactor());
            }
        }
        if (this.editActivity.menuFragment != null) {
            this.editActivity.menuFragment.notifyMuteChanged();
        }
        this.editActivity.onMuteChanged();
        onSaveDraft(1);
    }
}
