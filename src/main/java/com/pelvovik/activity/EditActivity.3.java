package com.pelvovik.activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑页面
 */
public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, ILoading,
        ITrackerListener, VideoExportListener {
    CenterlineView centerlineView;
    private LinearLayout bottomBarLayout;

    RelativeLayout editPanel;
    DataTimeLineView dataTimeLineView;
    DataGroupView dataGroupView;
    LinearLayout menuLayout;
    EditMenuFragment menuFragment;
    EditDataHandler dataHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditExportHandler exportHandler;
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;
    private DragBorderLineView dragBorderLineView;
    private final boolean enableSplit;
    int totalDuration;
    private final int defaultDuration;
    List<Scene> sceneList;

    ThumbNailLineGroup thumbNailGroup;

    private String draftPath2;
    private ImageView backButton;
    private ImageView endIcon;
    private ImageView leftTrimButton;
    private ImageView addButton;
    private LinearLayout bottomMenuLayout2;
    private LinearLayout audioModeLayout;
    private ExtSeekBar2 progressSeekBar;
    private float baseAspectRatio;
    private int currentFrameIndex;//记录当前帧索引
    private final int itemMargin;
    long lastIndexTime;
    int currentIndex;
    private int lastPosition;
    private boolean audioMode2;
    boolean audioMode;
    EditMenuHandler menuHandler;
    private EditDragHandler dragHandler;
    private View maskView;
    private EditDragView dragView;

    private void initDragListeners() {
        dragMediaView = (EditDragMediaView) $(R.id.drag_media);
        dragBorderLineView = (DragBorderLineView) $(R.id.dbl_view);
        menuHandler.setBorderLineView(dragBorderLineView);

        dragView = (EditDragView) $(R.id.drag_sticker);
        dragHandler.setDragListener(dragView, dragBorderLineView, this);
        RulerInfo rulerInfo = DraftManager.getInstance().getShortVideoInfoImp().getRulerInfo();
        // Ruler info may be absent; the drag view then keeps its default visible area.
        if (rulerInfo != null) {
            dragView.setVisibleArea(rulerInfo.isVisibleArea());
        }
        dragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onToolbarVisibleChanged(boolean visible) {
                setToolbarVisible(visible);
            }

            @Override
            public void onTouchPoint(float x, float y) {
                // Only touches not taken by isTouchConsumed reach onTimeChanged(-1).
                if (isTouchConsumed(x, y)) {
                    return;
                }
                onTimeChanged(-1);
            }

            @Override
            public void onRefresh() {
                dataGroupView.invalidate();
            }

            @Override
            public void onEditClick(boolean requested) {
                if (requested) {
                    menuHandler.showSubtitleInput(true);
                } else {
                    menuHandler.showStickerFragment();
                }
            }

            @Override
            public void onDelete() {
                onDeleteClick();
            }
        });
        // Handles moving, scaling and rotating the selected clip in the preview. Positions are
        // kept as fractions of previewContainer, and the view's angle is stored negated as the
        // media's show angle.
        dragMediaView.setListener(new EditDragMediaView.OnDragListener() {
            final int dragThreshold = CoreUtils.dpToPixel(6.0F);
            final int holdDuration = 1000;
            final RectF showRect = new RectF();
            boolean snapHorizontal = false;
            boolean snapVertical = false;
            long lastHorizontalTime = 0;
            long lastVerticalTime = 0;

            // Writes the rect and angle from showRect to the current scene's first media. With
            // keyframes the animation frames are updated and rebuilt. Without them the media is
            // set directly and refreshed. Out-of-range indexes are ignored.
            private void applyAngle(float angle) {
                if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                    return;
                }
                Scene scene = sceneList.get(currentIndex);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
                if (animGroupList != null && animGroupList.size() > 0) {
                    updateAnimationFrames(angle, showRect);
                } else {
                    mediaObject.setShowAngle((int) -angle);
                    mediaObject.setShowRectF(showRect);
                }
                // The background is refreshed only when the scene already carries an
                // ExtSceneParam. Otherwise a new one is attached, so later edits find it.
                Object tag = scene.getTag();
                ExtSceneParam extSceneParam;
                if (tag instanceof ExtSceneParam) {
                    extSceneParam = (ExtSceneParam) tag;
                    Utils.refreshBackground(mediaObject, scene.getBackground(), extSceneParam.getBgBlur(), getWidth(), getHeight());
                } else {
                    extSceneParam = new ExtSceneParam();
                    scene.setTag(extSceneParam);
                }
                extSceneParam.setAngle((int) -angle);
                extSceneParam.setMediaShowRectF(showRect);
                if (animGroupList != null && animGroupList.size() > 0) {
                    int[] sceneTimeRange = getSceneTimeRange(currentIndex);
                    keyframeHandler.updateMediaAnimation(mediaObject, sceneTimeRange, true);
                    keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, sceneTimeRange, dragMediaView);
                    thumbNailGroup.freshKeyframe(currentIndex);
                } else {
                    mediaObject.refresh();
                }
            }

            @Override
            public float getHeight() {
                return previewContainer.getHeight();
            }

            @Override
            public float getWidth() {
                return previewContainer.getWidth();
            }

            @Override
            public void onDown() {
                // Pauses playback so the edited frame stays on screen during the drag.
                dataHandler.showPrompt(getString(R.string.prompt_adjust_show));
                snapHorizontal = false;
                snapVertical = false;
                onVideoPause();
            }

            @Override
            public boolean onPointFChange(ArrayList<PointF> pointFs, float angle) {
                if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                    return false;
                }
                if (pointFs == null || pointFs.size() < 3) {
                    return false;
                }

                PointF lt = pointFs.get(0);
                PointF rt = pointFs.get(1);
                PointF rb = pointFs.get(2);
                PointF lb = pointFs.get(3);
                Scene scene = sceneList.get(currentIndex);
                MediaObject mediaObject = scene.getAllMedia().get(0);
                int width = previewContainer.getWidth();
                int height = previewContainer.getHeight();
                // The setter takes lt, rt, lb, rb, while the list holds lt, rt, rb, lb, so the
                // last two are passed swapped on purpose.
                mediaObject.setShowPointFs(
                        new PointF(lt.x / width, lt.y / height),
                        new PointF(rt.x / width, rt.y / height),
                        new PointF(lb.x / width, lb.y / height),
                        new PointF(rb.x / width, rb.y / height));
                int newAngle = (int) -angle;
                mediaObject.setShowAngle(newAngle);
                Object tag = scene.getTag();
                ExtSceneParam param;
                if (tag instanceof ExtSceneParam) {
                    param = (ExtSceneParam) tag;
                    Utils.refreshBackground(mediaObject, scene.getBackground(), param.getBgBlur(), getWidth(), getHeight());
                } else {
                    param = new ExtSceneParam();
                    scene.setTag(param);
                }
                param.setAngle(newAngle);
                List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
                if (animGroupList != null && animGroupList.size() > 0) {
                    int[] sceneTimeRange = getSceneTimeRange(currentIndex);
                    keyframeHandler.updateMediaAnimation(mediaObject, sceneTimeRange, true);
                    keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, sceneTimeRange, dragMediaView);
                    thumbNailGroup.freshKeyframe(currentIndex);
                } else {
                    mediaObject.refresh();
                }
                return true;
            }

            @Override
            public boolean onRectChange(RectF rect, float angle) {
                boolean snapped = false;
                // Converts pixels to 0..1 fractions of the container, e.g. left 270 px in a 1080
                // px wide container gives 0.25.
                showRect.set(
                        rect.left / previewContainer.getWidth(),
                        rect.top / previewContainer.getHeight(),
                        rect.right / previewContainer.getWidth(),
                        rect.bottom / previewContainer.getHeight()
                );
                PointF center = dragMediaView.getCenter();
                int centerX = dragMediaView.getWidth() / 2;
                // Centre snapping: a centre within dragThreshold (6 dp) of the view centre counts
                // as snapped. lastHorizontalTime is reset on every event that does not snap. The
                // clip therefore stays held at the centre for up to holdDuration (1000 ms) after
                // the last unsnapped event, and the next event after that restarts the hold.
                boolean horizontalSnap = Math.abs(center.x - centerX) < dragThreshold;
                if (horizontalSnap && System.currentTimeMillis() - lastHorizontalTime < holdDuration) {
                    snapped = true;
                    // Recentres horizontally and keeps the width, e.g. width 0.4 gives left 0.3
                    // and right 0.7.
                    showRect.set(
                            (1 - showRect.width()) / 2,
                            showRect.top,
                            (showRect.width() + 1) / 2,
                            showRect.bottom
                    );
                    // Pushes the snapped rect back to the drag view in pixels so the on-screen
                    // frame matches the stored fractions.
                    dragMediaView.setMoveShowRect(
                            showRect.left * previewContainer.getWidth(),
                            showRect.top * previewContainer.getHeight(),
                            showRect.right * previewContainer.getWidth(),
                            showRect.bottom * previewContainer.getHeight()
                    );
                } else {
                    lastHorizontalTime = System.currentTimeMillis();
                }
                dragBorderLineView.drawHorLine(horizontalSnap);
                // Same hold rule vertically, with its own timer, so each axis can snap on its own.
                int centerY = dragMediaView.getHeight() / 2;
                boolean verticalSnap = Math.abs(center.y - centerY) < dragThreshold;
                if (verticalSnap && System.currentTimeMillis() - lastVerticalTime < holdDuration) {
                    snapped = true;
                    // Keeps the height, e.g. height 0.5 gives top 0.25 and bottom 0.75.
                    showRect.set(
                            showRect.left,
                            (1 - showRect.height()) / 2,
                            showRect.right,
                            (showRect.height() + 1) / 2
                    );
                    dragMediaView.setMoveShowRect(
                            showRect.left * previewContainer.getWidth(),
                            showRect.top * previewContainer.getHeight(),
                            showRect.right * previewContainer.getWidth(),
                            showRect.bottom * previewContainer.getHeight()
                    );
                } else {
                    lastVerticalTime = System.currentTimeMillis();
                }
                dragBorderLineView.drawVerLine(verticalSnap);
                // Vibrates only when an axis enters its snap zone, not on every move inside it.
                // onDown clears the flags, so the first snap of each gesture always vibrates.
                if ((horizontalSnap && !snapHorizontal) || (verticalSnap && !snapVertical)) {
                    vibrateShort();
                }
                snapHorizontal = horizontalSnap;
                snapVertical = verticalSnap;
                // Runs after snapping so the stored rect is the centred one.
                applyAngle(angle);
                // 未发生吸附时返回 true
                return !snapped;
            }

            @Override
            public void onTouchUp() {
                // Hides both centre guide lines when the finger lifts, whatever their last state.
                dragBorderLineView.drawHorLine(false);
                dragBorderLineView.drawVerLine(false);
                setEditState(1);
                refreshCurrentKeyframe(true);
            }

            @Override
            public void onClick(float x, float y) {

            }

            @Override
            public void onDelete() {

            }
        });
    }


    /**
     * index -1 clears the selection and restores the menu for editMode. Any other index shows the
     * item menu for the data currently selected in dataGroupView.
     */
    private void showMenuForItem(int index, int type, int type2) {
        setToolbarVisible(false);
        if (menuFragment == null) {
            menuFragment = menuHandler.getEditMenuFragment();
        }

        thumbNailGroup.setIndex(-1);

        // A positive value is the restored menu; it becomes current and drag mode is turned off.
        int i = menuFragment.restorePreviousMenu();
        if (i > 0) {
            dataHandler.setCurrentMenu(i);
            showDragMode(false);
        }
        int editMode = dataHandler.getCurrentMenu();
        if (index != -1) {
            TimeDataInfo<Object> curInfo = dataGroupView.getCurrentData();
            if (curInfo == null) {
                return;
            }
            // Picks which trim edge is offered by comparing the item's midpoint with the playhead.
            // For start 2000 and end 6000 the midpoint is 4000, so a playhead at 3000 shows
            // bottomMenuLayout2, and one at 5000 shows audioModeLayout. Modes 4 and 5 and items
            // that cannot move skip this.
            if (editMode != 4 && editMode != 5 && curInfo.isCanMove()) {
                if ((curInfo.getTimelineStart() + (curInfo.getTimelineEnd() - curInfo.getTimelineStart()) / 2) >= getCurrentPosition()) {
                    bottomMenuLayout2.setVisibility(View.VISIBLE);
                    audioMode2 = true;
                    audioModeLayout.setVisibility(View.GONE);
                    dataGroupView.setMove(true, false);
                } else {
                    audioMode2 = false;
                    bottomMenuLayout2.setVisibility(View.GONE);
                    audioModeLayout.setVisibility(View.VISIBLE);
                    dataGroupView.setMove(false, true);
                }
                updateTrimButtons(curInfo, audioMode2);
            }

            menuFragment.showMenuForMediaType(editMode, type);

            if (type == 3002) {
                menuFragment.updateTextButtonMargins(curInfo.getIsExtractWord());
            } else if (editMode == 4) {
                boolean voiceControl = type == 32 || type == 34;
                menuFragment.layoutAudioMenuDeluxe(voiceControl);
            }

            if (editMode == 5) {
                if (audioMode) {
                    menuFragment.updatePipMenu(dataHandler.getPipInfo(index));
                    menuHandler.refreshPipLevel(index);
                } else {
                    // Outside audio mode, a positive type2 is an id and is resolved to the
                    // picture-in-picture entry and its index. Otherwise index is used directly.
                    if (type2 > 0) {
                        menuFragment.updatePipMenu(dataHandler.getPipInfoById(type2));
                        menuHandler.refreshPipLevel(dataHandler.getPipIndexById(type2));
                    } else {
                        menuFragment.updatePipMenu(dataHandler.getPipInfo(index));
                        menuHandler.refreshPipLevel(index);
                    }
                }
            } else if (editMode == 3002) {
                WordInfoExt wordInfoExt = (WordInfoExt) curInfo.getData();
                menuFragment.updateBindingText(wordInfoExt.isBindScene());
            } else if (editMode == 12) {
                dragHandler.selectByType(curInfo.getIndex(), editMode);
            } else if (editMode == 3001) {
                WordTemplateInfo wordTemplateInfo = (WordTemplateInfo) curInfo.getData();
                menuFragment.updateSecondBindingText(wordTemplateInfo.isBindScene());
            }else {
                // Mode 3 selects by the item type; other modes select by the edit mode.
                if (editMode == 3) {
                    dragHandler.selectByType(curInfo.getIndex(), type);
                } else {
                    dragHandler.selectByType(curInfo.getIndex(), editMode);
                    String newName = curInfo.getName();
                    if (newName != null && newName.contains(getString(R.string.osd_rb_osd))) {
                        menuFragment.resetEditMenuState();
                    }
                }
                if (editMode == 4) {
                    backButton.setVisibility(View.VISIBLE);
                    if (!audioMode)
                        bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Deselect path: clears the timeline index and the drag selection, and hides both trim
            // layouts.
            dataTimeLineView.setIndex(-1);
            if (!audioMode) {
                menuLayout.setVisibility(View.GONE);
                centerlineView.setMode(false);
            }
            editPanel.setVisibility(View.GONE);
            dragHandler.clearSelection();

            if (editMode == 5) {
                menuHandler.refreshPipLevel(-1);
            }

            menuFragment.dispatchMenuClick(editMode);
            bottomMenuLayout2.setVisibility(View.GONE);
            audioModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves one edge of the selected item to the playhead. At least 100 ms must remain, e.g. with
     * end 5000 a start trim needs the playhead below 4900. Otherwise nothing changes.
     */
    private void trimCurrentData(boolean trimStart) {
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        if (currentData == null) {
            return;
        }
        // Called before the timeline is changed, so the edit of this type starts from the state
        // before the trim.
        dataHandler.beforeEdit(currentData.getType());

        int[] trim;
        if (trimStart) {
            if (getCurrentPosition() >= (currentData.getTimelineEnd() - 100)) {
                return;
            }
            DataGroupView groupView = dataGroupView;
            // judgmentCorrect returns the corrected range: trim[0..1] are timeline start/end, and
            // trim[2..3] are the horizontal edges of the item's row.
            trim = groupView.judgmentCorrect(true, groupView.getIndex(), getCurrentPosition(), currentData.getTimelineEnd());
        } else {
            if (getCurrentPosition() < (currentData.getTimelineStart() + 100)) {
                return;
            }
            DataGroupView groupView = dataGroupView;
            trim = groupView.judgmentCorrect(false, groupView.getIndex(), currentData.getTimelineStart(), getCurrentPosition());
        }
        currentData.setTimeLine(trim[0], trim[1]);
        // The row spans level to level + 1 in units of itemHeight, e.g. level 2 with itemHeight 40
        // gives 80..120.
        currentData.setShowRectF(trim[2], (currentData.getLevel()) * EditValueUtils.itemHeight, trim[3], (currentData.getLevel() + 1) * EditValueUtils.itemHeight);
        currentData.apply(false);
        setEditState(currentData.getType());
        dataGroupView.invalidate();
        updateTrimButtons(currentData, trimStart);
        // If correction moved the edge away from the playhead, a toast tells the user. The button
        // just used is then disabled.
        if (trimStart) {
            if (currentData.getTimelineStart() > getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            leftTrimButton.setEnabled(false);
        } else {
            if (currentData.getTimelineEnd() < getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            addButton.setEnabled(false);
        }
        // Types 6 and 7 also need onEditReady after a trim.
        if (currentData.getType() == 7 || currentData.getType() == 6) {
            onEditReady();
        }
        if (!audioMode) {
            dataTimeLineView.invalidate();
        }
    }

    /**
     * Syncs the drag frame with the media at the playhead. Media without an animation parameter
     * uses its show rect or four points. Otherwise the last keyframe at or before the current time
     * is used.
     */
    private void updateDragViewFromMedia(MediaObject mediaObject) {
        int editWidth = previewContainer.getWidth();
        int editHeight = previewContainer.getHeight();
        int currentPosition = getCurrentPosition();
        int[] sceneTimeRange = getSceneTimeRange(currentIndex);
        // Elapsed time within the scene, converted from ms to seconds to match the keyframe times.
        float animationTime = MiscUtils.ms2s(currentPosition - sceneTimeRange[0]);
        Object tag = mediaObject.getTag();
        if (!(tag instanceof VideoOb)) {
            return;
        }
        VideoOb videoOb = (VideoOb) tag;
        MediaAnimParam animParam = videoOb.getAnimParam();
        // Without animParam, keyframe groups are handled via the playback position. An empty show
        // rect is replaced by the full frame (0,0,1,1) and written back.
        if (animParam == null) {
            List<AnimationGroup> animGroupList = mediaObject.getAnimGroupList();
            if (animGroupList != null && animGroupList.size() > 0) {
                updatePlaybackPosition(getCurrentPosition());
            } else if (mediaObject.isShowByRectF()) {
                RectF showRectF = mediaObject.getShowRectF();
                if (showRectF.isEmpty()) {
                    showRectF = new RectF(0, 0, 1, 1);
                    mediaObject.setShowRectF(showRectF);
                    mediaObject.refresh();
                }
                RectF v = new RectF(showRectF.left * editWidth, showRectF.top * editHeight,
                        showRectF.right * editWidth, showRectF.bottom * editHeight);
                dragMediaView.setData(v, -mediaObject.getShowAngle());
            } else {
                final ArrayList<PointF> points = new ArrayList<>();
                points.add(new PointF(mediaObject.getLt().x * editWidth, mediaObject.getLt().y * editHeight));
                points.add(new PointF(mediaObject.getRt().x * editWidth, mediaObject.getRt().y * editHeight));
                points.add(new PointF(mediaObject.getRb().x * editWidth, mediaObject.getRb().y * editHeight));
                points.add(new PointF(mediaObject.getLb().x * editWidth, mediaObject.getLb().y * editHeight));
                dragMediaView.setData(points, -mediaObject.getShowAngle());
            }
            return;
        }
        int size = animParam.getList().size();
        currentFrameIndex = 0;
        // Counts keyframes with atTime at or before the time, then steps back one. For atTimes 0,
        // 1 and 2.5 at 1.8 s the loop stops at 2, giving index 1. The result is clamped to
        // 0..size-1.
        while (currentFrameIndex < size && animParam.getList().get(currentFrameIndex).getAnimationObject().getAtTime() <= animationTime) {
            currentFrameIndex++;
        }
        currentFrameIndex = Math.max(0, Math.min(size - 1, currentFrameIndex - 1));
        MediaAnimParam.IFrame iFrame = animParam.getList().get(currentFrameIndex);
        float angle = iFrame.getDstAngle();

        // The frame's corners are rotated about their own centre by -angle to get the drag view's
        // rect.
        AnimationObject animationObject = mediaObject.getAnimGroupList().get(0).getAnimationObjectList().get(currentFrameIndex);
        PointF ltPoint = new PointF(animationObject.getLt().x * editWidth, animationObject.getLt().y * editHeight);
        PointF rbPoint = new PointF(animationObject.getRb().x * editWidth, animationObject.getRb().y * editHeight);
        PointF center = new PointF((ltPoint.x + rbPoint.x) * 0.5f, (ltPoint.y + rbPoint.y) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.setRotate(-angle, center.x, center.y);
        float[] mappedLT = new float[2], ltArray = {ltPoint.x, ltPoint.y};
        float[] mappedRB = new float[2], rbArray = {rbPoint.x, rbPoint.y};
        matrix.mapPoints(mappedLT, ltArray);
        matrix.mapPoints(mappedRB, rbArray);
        RectF bounds = new RectF(mappedLT[0], mappedLT[1], mappedRB[0], mappedRB[1]);

        // Same rotation for the IFrame's own animation object with its angle. Only the pixel width
        // of the result is kept, in baseAspectRatio.
        AnimationObject nextObject = iFrame.getAnimationObject();
        ltPoint = new PointF(nextObject.getLt().x * editWidth, nextObject.getLt().y * editHeight);
        rbPoint = new PointF(nextObject.getRb().x * editWidth, nextObject.getRb().y * editHeight);
        center = new PointF((ltPoint.x + rbPoint.x) * 0.5f, (ltPoint.y + rbPoint.y) * 0.5f);
        matrix.setRotate(-iFrame.getAngle(), center.x, center.y);
        ltArray = new float[]{ltPoint.x, ltPoint.y};
        rbArray = new float[]{rbPoint.x, rbPoint.y};
        mappedLT = new float[2];
        mappedRB = new float[2];
        matrix.mapPoints(mappedLT, ltArray);
        matrix.mapPoints(mappedRB, rbArray);
        Rect rect = new Rect((int) mappedLT[0], (int) mappedLT[1], (int) mappedRB[0], (int) mappedRB[1]);
        baseAspectRatio = rect.width();

        // The drag view gets the keyframe angle relative to the media's show angle.
        dragMediaView.setData(bounds, angle - mediaObject.getShowAngle());
    }

    /**
     * Menu 1 deletes the clip, and menu 5 goes through the menu and clears the picture-in-picture
     * state. Others delete the selected timeline data, and a positive returned type reopens that
     * menu. Duration is refreshed on every path.
     */
    private void onDeleteClick() {
        int currentMenu = dataHandler.getCurrentMenu();
        dragHandler.clearSelection();
        if (currentMenu == 1) {
            deleteCurrentClip();
        } else if (currentMenu == 5) {
            menuFragment.onClickMenu(4);
            menuHandler.clearPipState();
        } else {
            int type = dataGroupView.delete();
            if (type > 0) {
                // Mode 3 with the menu fragment open first handles back. A result of 0 turns
                // seeking off.
                if (currentMenu == 3
                        && findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (menuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                }
                menuFragment.onClickMenu(type);
            }
        }
        refreshDuration();
    }

    /**
     * 40 ms buzz. VibrationEffect exists from API 26, so older devices use the plain duration
     * call. No vibrator service means no feedback.
     */
    private void vibrateShort() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(effect);
        } else {
            vibrator.vibrate(40);
        }
    }

    /**
     * Like the static branch of updateDragViewFromMedia. buildPreviewRect is only tested for
     * emptiness, and the media's own non-empty show rect is preferred for the drag frame. When the
     * preview rect is empty the full frame is stored and refreshed.
     */
    private void setDragViewFromMedia(MediaObject mediaObject) {
        int editWidth = previewContainer.getWidth();
        int editHeight = previewContainer.getHeight();
        if (mediaObject.isShowByRectF()) {
            RectF showRectF = MediaAnimHandler.buildPreviewRect(mediaObject, editWidth, editHeight);
            if (showRectF.isEmpty()) {
                showRectF = new RectF(0, 0, 1, 1);
                mediaObject.setShowRectF(showRectF);
                mediaObject.refresh();
            } else {
                RectF sourceRect = mediaObject.getShowRectF();
                if (sourceRect != null && !sourceRect.isEmpty()) {
                    showRectF = sourceRect;
                }
            }
            RectF v = new RectF(showRectF.left * editWidth, showRectF.top * editHeight,
                    showRectF.right * editWidth, showRectF.bottom * editHeight);
            dragMediaView.setData(v, -mediaObject.getShowAngle());
        } else {
            final ArrayList<PointF> points = new ArrayList<>();
            points.add(new PointF(mediaObject.getLt().x * editWidth,mediaObject.getLt().y * editHeight));
            points.add(new PointF(mediaObject.getRt().x * editWidth,mediaObject.getRt().y * editHeight));
            points.add(new PointF(mediaObject.getRb().x * editWidth,mediaObject.getRb().y * editHeight));
            points.add(new PointF(mediaObject.getLb().x * editWidth,mediaObject.getLb().y * editHeight));
            dragMediaView.setData(points, -mediaObject.getShowAngle());
        }
    }

    /** 点击涂鸦菜单 */
    private void onDoodleClick() {
        dataHandler.setCurrentMenu(12);
        menuFragment.onClickMenu(10);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_doodle));
    }
}
