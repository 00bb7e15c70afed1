/*
 * Lets the user place one watermark image over the video and adjust its position, size, angle and
 * opacity. A new watermark is picked in a media screen (REQUEST_ADD), passed through the crop
 * screen (REQUEST_EDIT) and then to onSceneSelected, which builds its thumbnail on a pool thread
 * in buildWatermark; a handler message then runs bindInfo, which shows a DragView in the host's
 * container. Drags, seek bars and position buttons all end in updateControls or saveDragState,
 * which copy the DragView state into watermarkInfo and hand it to the host's edit data handler.
 * onBack saves once more, removes the DragView and inserts the watermark into the editor video;
 * the host must implement VideoHandlerListener.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.activity.CropRotateMirrorActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SubInfo;
import com.pelvovik.ui.DragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * 水印组件编辑界面
 */
public class WatermarkAddFragment extends BaseFragment {
    /**
     * Message code that buildWatermark sends so that bindInfo runs on the handler's thread rather
     * than on the pool thread.
     */
    private final int addMessageWhat = 122;
    private FrameLayout container;
    private VideoHandlerListener videoHandler;
    private DragView dragView;
    /**
     * size is the DragView scale (disf); minSize is replaced by dragView.getMinScale() once a
     * DragView exists. The bar progress is (size - minSize) / scaleRange * 100; for example, with
     * minSize .3 and size .9 this is .6 / 2.7 * 100, truncated to 22.
     */
    private float size = .2f, minSize = .3f;
    private final float maxScale = 3f;
    /**
     * Computed once from the initial minSize of .3, so it stays 2.7 even after minSize is replaced
     * by the DragView's value.
     */
    private final float scaleRange = maxScale - minSize;
    /**
     * Rect of the last deleted watermark; buildWatermark centers the next one on it.
     */
    private RectF savedRect;
    private View maskView;

    /**
     * The watermark being edited, or null when there is none; onBack and onDelete clear it.
     */
    private CollageInfo watermarkInfo;
    /**
     * angle is in degrees and alpha in 0..1; both mirror the seek bars.
     */
    private int angle = 0;
    private float alpha = 1.0f;

    private ExtSeekBar2 sizeSeekBar, angleSeekBar, alphaSeekBar;
    private LinearLayout baseLayout;
    private ViewGroup positionLayout;

    /**
     * firstDrag gives only the first new DragView the default size and center; init clears it when
     * an existing watermark is reopened. changed is passed as !changed to setWatermark, so only
     * the first save after the fragment is shown passes true.
     */
    private boolean firstDrag = true,
            changed = false;
    /**
     * Picks the layout and whether media is chosen through the listener or through
     * SelectMediaActivity.
     */
    private boolean isPad = false;

    /**
     * One listener shared by all nine position buttons in initView.
     */
    private final View.OnClickListener onPositionClick = this::onCornerClick;
    private OnWatermarkListener watermarkListener;

    /**
     * 水印组件操作监听
     */
    public interface OnWatermarkListener {

        void onSelectMedia();

        /**
         * 添加
         */
        void onAdd();

        /**
         * 删除
         */
        void onDelete();

        /**
         * 操作完成
         */
        void onBack();
    }

    /**
     * When no listener is set, the add, delete and back callbacks are skipped.
     */
    public void setWatermarkListener(OnWatermarkListener watermarkListener) {
        this.watermarkListener = watermarkListener;
    }

    /**
     * 绑定信息
     */
    private void bindInfo(CollageInfo info) {
        // Hides the mask, which onBack and onDelete show.
        maskView.setVisibility(View.GONE);
        MediaObject mediaObject = info.getMediaObject();
        // The container size at bind time is passed to a new DragView.
        int[] containerSize = new int[]{container.getWidth(), container.getHeight()};
        RectF showRect = mediaObject.getShowRectF();
        alpha = mediaObject.getAlpha();
        size = info.getDisf();
        angle = mediaObject.getShowAngle();
        // Posted to the bars' queues, so their progress is set after the current call returns.
        angleSeekBar.post(this::updateAngleProgress);
        alphaSeekBar.post(this::updateAlphaProgress);
        // A missing or empty rect falls back to the top-left quarter, whose center (.25, .25)
        // becomes the new DragView's start point.
        if (showRect == null || (showRect.isEmpty())) {
            showRect = new RectF(0, 0, .5f, .5f);
        }
        // An existing DragView is reused: its flip, image and angle (with a crop screen's turn)
        // are refreshed, and position and size stay as they are.
        if (dragView != null) {
            dragView.setFlipType(mediaObject.getFlipType());
            dragView.setImageStyle(info.getThumbPath(), true);
            dragView.setAngle(-mediaObject.getShowAngle());
        } else {
            // The DragView gets the negated showAngle, because it turns the other way round from
            // the media (see saveDragState).
            dragView = new DragView(container.getContext(), -mediaObject.getShowAngle(), info.getDisf(), containerSize, new PointF(showRect.centerX(), showRect.centerY()), info.getThumbPath(),
                    mediaObject.getFlipType());
            dragView.setControl(true);
            dragView.setAlpha(alpha);
            dragView.setDelListener(this::onDragDelete);
            // Read here so the progress computed for the first drag below uses the DragView's own
            // minimum.
            minSize = dragView.getMinScale();
            dragView.setMirrorListener(this::onDragMirror);
            dragView.setTouchListener(new DragView.OnTouchListener() {
                @Override
                public void onRectChange() {

                }

                @Override
                public void onTouchUp() {
                    // Releasing a touch saves the drag state and brings the bars back in step with
                    // it.
                    updateControls(false);
                }

                @Override
                public void onZoomChange() {

                }
            });
            SubInfo subInfo = info.getSubInfo();
            if (subInfo != null) {
                dragView.setId(subInfo.getId());
            }

            // The container is emptied first, so this DragView is the only view in it.
            container.removeAllViews();
            container.addView(dragView);

            // The first new watermark is set to size .9 and centered at (.5, .5); with minSize .3
            // the size bar shows 22.
            if (firstDrag) {
                firstDrag = false;
                size = .9f;//默认大小
                sizeSeekBar.setProgress((int) (((size - minSize) / scaleRange) * 100));
                dragView.setSize(size);
                PointF pointF = new PointF();
                pointF.set(0.5f, 0.5f);
                dragView.update(pointF);
            }
        }
        // The size is raised to the DragView's minimum when it is below it, for new and reused
        // views alike.
        minSize = dragView.getMinScale();
        if (size < minSize) {
            size = minSize;
            dragView.setSize(size);
        }
        updateControls(false);
        // Posted after the clamp, so the bar shows the clamped size.
        sizeSeekBar.post(() -> sizeSeekBar.setProgress((int) (((size - minSize) / scaleRange) * 100)));
    }

    private void updateAngleProgress() {
        // The bar shows showAngle (0..359); for example, 90 maps to 25.
        angleSeekBar.setProgress(Math.abs(Math.round((angle / 360f) * 100)));
    }

    private void updateAlphaProgress() {
        // Truncates, so alpha .555 shows as 55.
        alphaSeekBar.setProgress((int) (alpha * 100));
    }

    /**
     * The DragView's delete button runs the same path as onDelete.
     */
    private void onDragDelete(DragView dragView) {
        onDelete();
    }

    /**
     * 镜像
     */
    private void onDragMirror(DragView dragView, FlipType flipType) {
        // Only saves; saveDragState reads the new flip type from the DragView.
        updateControls(false);
    }

    /**
     * Built without a Looper, so it uses the looper of the thread that constructs the fragment.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // When watermarkInfo has been cleared before the message arrives, nothing is bound.
            if (msg.what == addMessageWhat) {
                if (watermarkInfo == null) {
                    return false;
                }
                if (watermarkListener != null) {
                    // The listener hears onAdd before the DragView is bound.
                    watermarkListener.onAdd();
                }
                bindInfo(watermarkInfo);
            }
            return false;
        }
    });

    /**
     * 生成缩略图并构造水印信息，完成后通知主线程绑定
     */
    private void buildWatermark(MediaObject mediaObject) {
        // Runs on a pool thread. The thumbnail is made from a copy with no flip and angle 0, so it
        // is upright and the DragView applies flip and angle itself.
        String thumbPath = null;
        if (getContext() != null) {
            MediaObject obj = mediaObject.copy();
            obj.setFlipType(FlipType.FLIP_TYPE_NONE);
            obj.setShowAngle(0);
            thumbPath = Utils.getThumbPath(getContext(), obj);
        }
        // created comes from BaseFragment; a fragment that is not created drops the watermark and
        // sends no message.
        if (!created) {
            this.watermarkInfo = null;
            return;
        }
        // Without a thumbnail nothing is added and no message is sent.
        if (TextUtils.isEmpty(thumbPath)) {
            this.watermarkInfo = null;
            return;
        }
        RectF showRectF = new RectF(0, 0, .5f, .5f);
        // Width .5 and height from the media's aspect, with + 0f forcing float division; for
        // 1920x1080 the bottom is .5 / 1.778 = .28125.
        showRectF.bottom = showRectF.width() / (mediaObject.getWidth() / (mediaObject.getHeight() + 0f));
        // The rect starts at the origin, so offsetTo with the center difference puts its center on
        // the saved one: saved center (.5, .5) minus (.25, .140625) gives (.25, .359375, .75,
        // .640625).
        if (savedRect != null && (!savedRect.isEmpty())) {
            float depX = savedRect.centerX() - showRectF.centerX();
            float depY = savedRect.centerY() - showRectF.centerY();
            showRectF.offsetTo(depX, depY);
        }
        mediaObject.setShowRectF(showRectF);
        // Video duration converted from ms to seconds; the media's own range is cut to whichever
        // is shorter.
        float duration = Utils.ms2s(videoHandler.getDuration());
        mediaObject.setTimeRange(0, Math.min(mediaObject.getIntrinsicDuration(), duration));
        // Image media have their default animation turned off.
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mediaObject.setClearImageDefaultAnimation(true);
        }
        // The watermark runs from the current playback position to the end of the video.
        mediaObject.setTimelineRange(Utils.ms2s(videoHandler.getCurrentPosition()), duration);
        // The first build makes a new CollageInfo whose SubInfo holds the timeline in ms and the
        // media's hashCode as id; later builds only swap the media and thumbnail, keeping the
        // SubInfo.
        if (watermarkInfo == null) {
            watermarkInfo = new CollageInfo(mediaObject, thumbPath, new SubInfo(Utils.s2ms(mediaObject.getTimelineFrom()), Utils.s2ms(mediaObject.getTimelineTo()),
                    mediaObject.hashCode()
            ));
        } else {
            watermarkInfo.setMedia(mediaObject, thumbPath);
        }
        // created is checked again, since the fragment may have been destroyed while the thumbnail
        // was built.
        if (created) {
            handler.sendEmptyMessage(addMessageWhat);
        } else {
            watermarkInfo = null;
        }
    }

    @SensorsDataInstrumented
    private void onCornerClick(View v) {
        // Without a DragView or with an empty rect, the click is only tracked.
        if (dragView == null || dragView.getShowRectF().isEmpty()) {

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }
        // Each offset is the new center in 0..1 container space. Center minus left is half the
        // width, so a left button puts the left edge on 0; center + 1 - right is 1 minus half the
        // width, putting the right edge on 1. For width .5 those centers are .25 and .75.
        RectF rectF = dragView.getShowRectF();
        PointF offset = new PointF();
        if (v.getId() == R.id.btn_left_top) {
            offset.set(rectF.centerX() - rectF.left, rectF.centerY() - rectF.top);
        } else if (v.getId() == R.id.btn_right_top) {
            offset.set(rectF.centerX() + 1 - rectF.right, rectF.centerY() - rectF.top);
        } else if (v.getId() == R.id.btn_left_center) {
            offset.set(rectF.centerX() - rectF.left, .5f);
        } else if (v.getId() == R.id.btn_right_center) {
            offset.set(rectF.centerX() + 1 - rectF.right, .5f);
        } else if (v.getId() == R.id.btn_left_bottom) {
            offset.set(rectF.centerX() - rectF.left, rectF.centerY() + 1 - rectF.bottom);
        } else if (v.getId() == R.id.btn_right_bottom) {
            offset.set(rectF.centerX() + 1 - rectF.right, rectF.centerY() + 1 - rectF.bottom);
        } else if (v.getId() == R.id.btn_center_top) {
            offset.set(.5f, rectF.centerY() - rectF.top);
        } else if (v.getId() == R.id.btn_center_bottom) {
            offset.set(.5f, rectF.centerY() + 1 - rectF.bottom);
        } else if (v.getId() == R.id.btn_center) {
            offset.set(.5f, .5f);
        }
        // Moves the DragView's center to the offset, then saves.
        dragView.update(offset);
        updateControls(false);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMoveClick(View v) {
        if (dragView == null || dragView.getShowRectF().isEmpty()) {

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

            return;
        }

        RectF rectF = dragView.getShowRectF();
        PointF offset = new PointF();
        // Each click moves the center by 1% of the container in one direction.
        float step = 0.01f;
        if (v.getId() == R.id.btn_move_top) {
            offset.set(rectF.centerX(), rectF.centerY() - step);
        } else if (v.getId() == R.id.btn_move_bottom) {
            offset.set(rectF.centerX(), rectF.centerY() + step);
        } else if (v.getId() == R.id.btn_move_left) {
            offset.set(rectF.centerX() - step, rectF.centerY());
        } else if (v.getId() == R.id.btn_move_right) {
            offset.set(rectF.centerX() + step, rectF.centerY());
        }
        dragView.update(offset);
        updateControls(false);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存拖拽状态并刷新控制条
     */
    private void updateControls(boolean save) {
        // With no DragView the host's watermark is set to null.
        if (dragView == null) {
            videoHandler.getEditDataHandler().setWatermark(null, !changed);
        } else {
            // With save true, saveDragState also removes and recycles the DragView.
            saveDragState(save);
            // With no watermark the fields reset to size .2 and angle 0 and both bars to 0.
            if (watermarkInfo == null) {
                size = .2f;
                angle = 0;
                sizeSeekBar.setProgress(0);
                angleSeekBar.setProgress(0);
            } else {
                MediaObject mediaObject = watermarkInfo.getMediaObject();
                size = watermarkInfo.getDisf();
                angle = mediaObject.getShowAngle();
                sizeSeekBar.setProgress((int) (((size - minSize) / scaleRange) * 100));
                // Unlike updateAngleProgress, no Math.abs is applied here.
                angleSeekBar.setProgress(Math.round((angle / 360f) * 100));
            }
        }
        // Set after every call, so every later setWatermark call passes false until
        // onHiddenChanged resets it.
        changed = true;
    }

    private void saveDragState(boolean del) {
        if (dragView == null) {
            return;
        }
        // Read before the DragView can be removed below.
        int rotate = dragView.getRotateAngle();
        videoHandler.getEditDataHandler().setWatermark(watermarkInfo, !changed);
        if (watermarkInfo != null) {
            MediaObject mediaObject = watermarkInfo.getMediaObject();
            mediaObject.setShowRectF(dragView.getSrcRectF());
            mediaObject.setAlpha(alpha);
            // showAngle is the DragView rotation with its sign flipped, matching the negation in
            // bindInfo and the angle bar.
            mediaObject.setShowAngle(-rotate);
            mediaObject.setFlipType(dragView.getFlipType());

            watermarkInfo.setDisf(dragView.getDisf());
        }

        // del removes the DragView from the container, recycles it and clears the field.
        if (del) {
            container.removeView(dragView);
            dragView.recycle();
            dragView = null;
        }
    }

    private void initView() {
        // Views are looked up through the $ helper of the base class.
        baseLayout = $(R.id.ll_base);
        sizeSeekBar = $(R.id.sb_size);
        angleSeekBar = (ExtSeekBar2) $(R.id.sb_angle);
        alphaSeekBar = (ExtSeekBar2) $(R.id.sb_alpha);
        positionLayout = $(R.id.ll_position);
        maskView = $(R.id.mask);

        $(R.id.btn_left_top).setOnClickListener(onPositionClick);
        $(R.id.btn_right_top).setOnClickListener(onPositionClick);
        $(R.id.btn_left_bottom).setOnClickListener(onPositionClick);
        $(R.id.btn_left_center).setOnClickListener(onPositionClick);
        $(R.id.btn_right_center).setOnClickListener(onPositionClick);
        $(R.id.btn_right_bottom).setOnClickListener(onPositionClick);
        $(R.id.btn_center_top).setOnClickListener(onPositionClick);
        $(R.id.btn_center_bottom).setOnClickListener(onPositionClick);
        $(R.id.btn_center).setOnClickListener(onPositionClick);
        $(R.id.btn_move_top).setOnClickListener(this::onMoveClick);
        $(R.id.btn_move_bottom).setOnClickListener(this::onMoveClick);
        $(R.id.btn_move_left).setOnClickListener(this::onMoveClick);
        $(R.id.btn_move_right).setOnClickListener(this::onMoveClick);


        // The alignment and nudge labels are hidden in this panel.
        $(R.id.tv_aligned).setVisibility(View.GONE);
        $(R.id.tv_nudge).setVisibility(View.GONE);

        sizeSeekBar.setHidePrompt();
        sizeSeekBar.setProgress((int) (((size - minSize) / scaleRange) * 100));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to size; for example, progress 22 of 100 gives .22 * 2.7 + .3
                // = .894.
                size = ((progress / (0F + seekBar.getMax())) * scaleRange) + minSize;
                // Only user drags resize the DragView; progress set in code updates just the
                // field.
                if (fromUser) {
                    if (dragView != null) {
                        dragView.setSize(size);
                    }
                }
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing a bar saves the DragView state into watermarkInfo and the host.
                saveDragState(false);
                changed = true;

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        angleSeekBar.setHidePrompt();
        angleSeekBar.setProgress((int) ((angle / 360f) * 100));
        angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..100 maps linearly to 0..360 degrees of showAngle; for example, progress
                // 25 gives 90. The DragView turns the other way round (see saveDragState).
                angle = (int) (progress / (0F + seekBar.getMax()) * 360);
                if (fromUser) {
                    if (dragView != null) {
                        dragView.setAngle(-angle);
                    }
                }
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveDragState(false);
                changed = true;

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        alphaSeekBar.setHidePrompt();
        alphaSeekBar.setProgress((int) (alpha * 100));
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..max maps to alpha 0..1, so 50 of 100 gives .5.
                alpha = progress / (0F + seekBar.getMax());
                if (fromUser) {
                    if (dragView != null) {
                        dragView.setAlpha(alpha);
                    }
                }
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveDragState(false);
                changed = true;

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void onMixItemAdd(MediaObject mediaObject) {
        // The thumbnail is built on a pool thread; bindInfo runs later through the handler.
        ThreadPoolUtils.executeEx(() -> buildWatermark(mediaObject));
    }

    public void onSceneSelected(Scene scene) {
        // Shows the panel again, since init hides it while media is being picked.
        rootView.setVisibility(View.VISIBLE);
        if (scene != null) {
            // Only the first media of the scene is used, and the scene must hold at least one. The
            // current alpha, and the angle on top of the crop screen's turn, are applied before the
            // thumbnail is built.
            MediaObject mediaObject = scene.getAllMedia().get(0);
            mediaObject.setAlpha(alpha);
            mediaObject.setShowAngle(mediaObject.getShowAngle() + angle);
            if (watermarkInfo != null) {
                watermarkInfo.setDisf(size);
            }
            onMixItemAdd(mediaObject);
        } else {
            // A null scene leaves the editor through onBackPressed.
            onBackPressed();
        }
    }

    public void showPositionPanel() {
        // Returns when the views have not been created yet.
        if (null == positionLayout)
            return;
        positionLayout.setVisibility(View.VISIBLE);
        baseLayout.setVisibility(View.GONE);
    }

    public void onAddClick() {
        // Always opens media selection, even when a watermark already exists.
        positionLayout.setVisibility(View.GONE);
        baseLayout.setVisibility(View.VISIBLE);
        if (isPad) {
            watermarkListener.onSelectMedia();
        } else {
            SelectMediaActivity.replaceMedia(getContext(), 2, true, REQUEST_ADD);
        }
    }

    public void onAddWatermark() {
        // Opens media selection only when there is no watermark yet.
        positionLayout.setVisibility(View.GONE);
        baseLayout.setVisibility(View.VISIBLE);
        if (watermarkInfo == null) {
            if (isPad) {
                watermarkListener.onSelectMedia();
            } else {
                SelectMediaActivity.replaceMedia(getContext(), 2, true, REQUEST_ADD);
            }
        }
    }

    public void init() {
        // videoHandler is set in onAttach; before that nothing is set up.
        if (videoHandler == null) {
            return;
        }

        positionLayout.setVisibility(View.GONE);
        baseLayout.setVisibility(View.VISIBLE);
        // An existing watermark is taken out of the editor video while it is edited, and a copy is
        // edited in its place; onBack inserts it again.
        CollageInfo collageInfo = videoHandler.getEditDataHandler().getWatermarkCollage();
        if (collageInfo != null) {
            DataManager.removeWatermark(videoHandler.getEditorVideo(), collageInfo);
            videoHandler.getEditor().refresh();
            watermarkInfo = new CollageInfo(collageInfo);
            watermarkInfo.setMedia(collageInfo.getMediaObject(), collageInfo.getThumbPath());
        }
        // A reopened watermark keeps its stored size; with none, the panel is hidden and media
        // selection opens.
        if (watermarkInfo != null) {
            firstDrag = false;
            bindInfo(watermarkInfo);
        } else {
            rootView.setVisibility(View.INVISIBLE);
            if (isPad) {
                watermarkListener.onSelectMedia();
            } else {
                SelectMediaActivity.replaceMedia(getContext(), 2, false, REQUEST_ADD);
            }
        }
    }

    /**
     * REQUEST_ADD returns the picked media and REQUEST_EDIT returns the scene from the crop
     * screen.
     */
    private static final int REQUEST_ADD = 600;
    private static final int REQUEST_EDIT = 614;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the crop screen leaves the editor only when no watermark exists yet.
        if (REQUEST_EDIT == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {//添加水印素材资源后, 到达编辑界面; 而编辑界面最后传回来的scene;
                onSceneSelected(data.getParcelableExtra("intent_extra_scene"));//onSceneSelected()---> onMixItemAdd()
            } else if (watermarkInfo == null) {
                onBackPressed();
            }
        } else if (REQUEST_ADD == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first picked path is used; it is wrapped in a new scene and sent to the
                // crop screen.
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths != null && paths.size() > 0) {
                    try {
                        MediaObject obj = new MediaObject(paths.get(0));
                        obj.setClearImageDefaultAnimation(true);
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(obj);
                        CropRotateMirrorActivity.startForResult(getContext(), scene, false, REQUEST_EDIT);
                        // Returning skips onBackPressed; a failed pick or an invalid media falls
                        // through to it.
                        return;
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            onBackPressed();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws.
        videoHandler = (VideoHandlerListener) context;
    }

    public void onBack() {
        // Saves the drag state and removes the DragView.
        updateControls(true);
        // Read back from the edit data handler, which updateControls has just updated.
        watermarkInfo = videoHandler.getEditDataHandler().getWatermarkCollage();
        if (watermarkInfo != null) {
            watermarkInfo.fixMediaLine(0, Utils.ms2s(videoHandler.getDuration()));//强制水印对齐到整个输入视频的长度
            DataManager.insertWatermark(videoHandler.getEditorVideo(), watermarkInfo);
        }
        watermarkInfo = null;//别忘了清理
        // Seeking is turned off and the mask covers the container when editing ends.
        videoHandler.setSeekEnabled(false);
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public int onBackPressed() {
        if (watermarkListener != null) {
            watermarkListener.onBack();
        }
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The SDK's UI config decides between the pad and the phone layout.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_add_watermark, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_add_watermark, container, false);
        }

        // The DragView goes into the host's container, not into the parent passed here.
        this.container = videoHandler.getContainer();
        if (isPad) {
            $(R.id.btnSure).setOnClickListener(v -> {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_watermark_add);
        }
        // initView must run first, since init uses the layouts it looks up.
        initView();
        init();
        return rootView;
    }

    public void onDelete() {//删除自己
        // Returns when the views are not created or no watermark exists.
        if (positionLayout == null || watermarkInfo == null) {
            return;
        }

        // The rect is kept so buildWatermark can place the next watermark at the same spot.
        this.savedRect = dragView.getSrcRectF();
        container.removeView(dragView);
        dragView.recycle();
        dragView = null;
        // With the DragView gone, this call clears the host's watermark.
        updateControls(false);
        maskView.setVisibility(View.VISIBLE);
        watermarkInfo = null;

        if (watermarkListener != null) {
            watermarkListener.onDelete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending add messages are dropped, so bindInfo cannot run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Resets changed so the next save counts as the first one since the fragment was
            // shown, and sets the panel up again as onCreateView does.
            changed = false;
            init();
        }
    }
}
