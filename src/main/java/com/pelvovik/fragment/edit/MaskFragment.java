/*
 * Edits the mask of either a collage item or the first media of the current scene. It draws an
 * interactive MaskView over the preview container and writes each edit back to the media through
 * EditKeyframeHandler. reset loads or creates the MaskObject and syncs the feather, edge size and
 * colour controls; onGetPosition then interpolates the stored key frames for the playback time and
 * hands the result to the view. Control changes, view drags and mask-type clicks all funnel into
 * applyKeyFrame, or into applyMediaPath for an image-based mask. An undo step is saved on entry
 * and removed on exit if modified is still false.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.adapter.MaskAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.MaskManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MaskInfo;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.mask.MaskRender;
import com.pelvovik.ui.mask.MaskView;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.UriUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.models.MaskObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a position listener in onCreateView and unregistered in onDestroy, so
 * onGetPosition keeps firing during playback for the fragment's whole life.
 */
public class MaskFragment extends BaseFragment implements PreviewPositionListener {

    // =======data=========
    private final DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * Collage target; when null, the fragment edits mediaObject instead, which switchScene takes
     * as the first media of scene.
     */
    private CollageInfo collageInfo;
    private Scene scene;
    private MediaObject mediaObject;
    /**
     * True when the media is placed by corner points rather than a rect; its show rect is replaced
     * while editing and the corner points are re-applied in onBackPressed.
     */
    private boolean showByPoints;

    /**
     * Mask being edited, shared by reset, the click handlers and applyMediaPath; the four fields
     * below mirror its style values.
     */
    private MaskObject maskObject;
    /**
     * Feather and edgeSize are kept in 0..1, the seek-bar progress divided by 100.
     */
    private float feather = 0;
    private float edgeSize = 0;
    private int edgeColor = 0;
    private boolean invert = false;
    /**
     * Set by any edit; if still false on exit, onBackPressed removes the undo step saved on entry.
     */
    private boolean modified = false;

    // ==========view=========
    private VideoHandlerListener videoHandlerListener;

    private TextView applyAllButton;

    private RecyclerView maskRecycler;
    private LinearLayout emergenceLayout;
    private LinearLayout sizeLayout;
    private LinearLayout colorLayout;

    private TextView emergenceValue;
    private TextView thicknessValue;

    private ColorDragView colorView;
    private ExtSeekBar2 emergenceSeekBar;
    private ExtSeekBar2 thicknessSeekBar;

    private DragBorderLineView borderLineView;

    private MaskAdapter maskAdapter;

    private MaskView maskView;

    private EditKeyframeHandler keyframeHandler;

    /**
     * Read from the SDK UI config in onCreateView; it picks the tablet layout and a two-row mask
     * grid.
     */
    private boolean pad;

    public static MaskFragment newInstance() {
        return new MaskFragment();
    }

    /**
     * Resolves the target media from collageInfo or the first media of the scene field and returns
     * silently if neither exists. It then creates or updates an image mask named "portrait",
     * copies the current invert, edge and feather values onto it, attaches it and refreshes the
     * media.
     */
    private void applyMediaPath(String mediaPath) {
        MediaObject mediaObject = null;
        if (collageInfo != null) {
            mediaObject = collageInfo.getMediaObject();
        } else if (null != scene) {
            mediaObject = scene.getAllMedia().get(0);
        }
        if (null == mediaObject) {
            return;
        }
        // A URI is converted to a file path through UriUtils before it is stored on the mask.
        if (UriUtils.isUri(mediaPath))
            mediaPath = UriUtils.getFilePath(getContext(), mediaPath);

        if (maskObject == null) {
            maskObject = new MaskObject(mediaPath);
            maskObject.setName("portrait");
        } else {
            maskObject.setMediaPath(mediaPath);
        }
        maskObject.setInvert(invert)
                .setEdgeColor(edgeColor)
                .setEdgeSize(edgeSize)
                .setFeather(feather);
        mediaObject.setMaskObject(maskObject);
        mediaObject.refresh();
    }

    /**
     * The picked colour is stored and pushed through refreshMask, which reapplies the whole mask
     * rather than only the colour.
     */
    private void onEdgeColorChanged(int selectColor, int selectPosition) {
        edgeColor = selectColor;
        refreshMask();
    }

    /**
     * Request code 200 is the one onActivityResult checks to receive the chosen image.
     */
    private void openMediaPicker() {
        SelectMediaActivity.startForResult(getContext(), 200);
    }

    /**
     * Stamps the fragment's current invert, edge colour, edge size and feather onto the frame, so
     * a shape change coming from the view keeps the style. A collage is then routed to
     * updateCollageMask; a single media goes to updateMediaMask with the clip's index time. A null
     * frame is ignored.
     */
    private void applyKeyFrame(MaskObject.KeyFrame keyFrame) {
        if (null == keyFrame) {
            return;
        }
        keyFrame.setInvert(invert)
                .setEdgeColor(edgeColor)
                .setEdgeSize(edgeSize)
                .setFeather(feather);
        modified = true;
        if (collageInfo != null) {
            keyframeHandler.updateCollageMask(collageInfo, keyFrame, true);
        } else if (mediaObject != null) {
            // An empty show rect is filled from getCoreShowRectF before the mask is updated.
            if (mediaObject.getShowRectF().isEmpty()) {
                RectF coreShowRectF = mediaObject.getCoreShowRectF();
                mediaObject.setShowRectF(coreShowRectF);
            }
            keyframeHandler.updateMediaMask(
                    mediaObject,
                    keyFrame,
                    videoHandlerListener.getIndexTime(),
                    true);
            // When the scene background uses the same file as this media, the blurred background
            // is rebuilt from the scene's blur setting and the container size. This happens only
            // when the scene tag is an ExtSceneParam.
            if (scene != null && scene.getBackground() != null &&
                    scene.getBackground().getMediaPath().equals(mediaObject.getMediaPath())) {
                Object tag = scene.getTag();
                if (tag instanceof ExtSceneParam) {
                    ExtSceneParam sceneParam = (ExtSceneParam) tag;
                    Utils.setBlurBackground(
                            mediaObject,
                            scene.getBackground(),
                            sceneParam.getBgBlur(),
                            videoHandlerListener.getContainer().getWidth(),
                            videoHandlerListener.getContainer().getHeight()
                    );
                }
            }
        }
    }

    /**
     * For point-placed collage media, fits the media into a centred rect that spans 60% of the
     * container on its limiting side, in 0..1 coordinates, and then saves the collage. Example:
     * container 1080x1920 (ratio 0.5625) and media 1920x1080 (1.778) take the else branch: width
     * 0.6, height 0.6 / 1.778 * 0.5625 ≈ 0.19, top (1 - 0.19) / 2 ≈ 0.405, giving (0.2, 0.405,
     * 0.8, 0.595).
     */
    private void updateShowRect(CollageInfo collageInfo) {
        if (null == collageInfo ||
                !showByPoints ||
                null == videoHandlerListener) {
            return;
        }
        MediaObject mediaObject = collageInfo.getMediaObject();
        FrameLayout frameLayout = videoHandlerListener.getContainer();
        float areaRatio = 1.0f * frameLayout.getWidth() / frameLayout.getHeight();
        float videoRatio = 1.0f * mediaObject.getWidth() / mediaObject.getHeight();
        RectF rectF;
        // The container is wider than the media, so height is the limiting side and the width is
        // scaled down by the ratio of the ratios.
        if (areaRatio > videoRatio) {
            float showHeight = 0.6f;
            float showWidth = showHeight * videoRatio / areaRatio;
            float space = (1 - showWidth) / 2f;
            rectF = new RectF(
                    space,
                    (1 - showHeight) / 2,
                    space + showWidth,
                    (1 - showHeight) / 2 + showHeight);
        } else {
            float showWidth = 0.6f;
            float showHeight = showWidth / videoRatio * areaRatio;
            float space = (1 - showHeight) / 2f;
            rectF = new RectF(
                    (1 - showWidth) / 2,
                    space,
                    (1 - showWidth) / 2 + showWidth,
                    space + showHeight);

        }
        mediaObject.setShowRectF(rectF);
        DataManager.upInsertCollage(videoHandlerListener.getEditorVideo(), collageInfo);
    }

    /**
     * The undo step is saved first, tagged 5 for a collage or 1 for a single media. initView must
     * run before reset, because reset returns early while maskRecycler is still null.
     */
    private void init() {
        if (null != collageInfo) {
            videoHandlerListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_mask), 5);
        } else if (null != mediaObject) {
            videoHandlerListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_mask), 1);
        }
        keyframeHandler = new EditKeyframeHandler(videoHandlerListener);
        emergenceLayout = $(R.id.ll_emergence);
        sizeLayout = $(R.id.ll_size);
        colorLayout = $(R.id.ll_color);

        initView();
        initRecycler();
        updateShowRect(collageInfo);
        reset();
    }

    /**
     * Adapter positions match MaskManager indexes, which onMaskItemClick relies on when it calls
     * getName(position).
     */
    private void initRecycler() {
        if (pad) {
            maskRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
        } else {
            maskRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        }
        maskAdapter = new MaskAdapter(Glide.with(this), context);
        maskRecycler.setAdapter(maskAdapter);
        maskAdapter.setOnItemClickListener((OnItemClickListener<MaskInfo>) (position, data) -> onMaskItemClick(position, data));
        maskAdapter.addAll(MaskManager.getInstance().getMaskList());
    }

    private void initView() {
        maskRecycler = $(R.id.mask_type);

        emergenceValue = $(R.id.tv_emergence);
        thicknessValue = $(R.id.tv_thickness);

        emergenceSeekBar = $(R.id.sbar_emergence);
        emergenceSeekBar.setHidePrompt();
        emergenceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags are handled, so setProgress calls in reset neither mark the
                    // mask modified nor reapply it. Example: progress 37 gives feather 0.37, shown
                    // as "0.4".
                    feather = progress * 1.0f / 100 * 1.0f;
                    emergenceValue.setText(formatValue(feather));
                    refreshMask();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        thicknessSeekBar = $(R.id.sbar_thickness);
        thicknessSeekBar.setHidePrompt();
        thicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Same mapping as feather: progress 0..100 becomes an edge size of 0..1.
                    edgeSize = progress * 1.0f / 100 * 1.0f;
                    thicknessValue.setText(formatValue(edgeSize));
                    refreshMask();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        colorView = $(R.id.color);
        colorView.setShowSelect(true);
        colorView.setColorChangedListener((color, position) -> onEdgeColorChanged(color, position));
    }

    /**
     * position is in milliseconds, relative to the clip start, and is compared in seconds with
     * each frame's getAtTime. With no frames, the view gets a frame built from the mask's static
     * values.
     */
    private void interpolateKeyFrame(int position, List<MaskObject.KeyFrame> keyFrameList) {
        if (null == keyFrameList || keyFrameList.size() <= 0) {
            MaskObject.KeyFrame currentKeyFrame = new MaskObject.KeyFrame();
            currentKeyFrame.setSize(maskObject.getSize())
                    .setAngle(maskObject.getAngle())
                    .setCornerRadius(maskObject.getCornerRadius())
                    .setPointFList(maskObject.getPointFList())
                    .setEdgeSize(edgeSize)
                    .setEdgeColor(edgeColor)
                    .setFeather(feather)
                    .setCenter(maskObject.getCenter());
            maskView.setKeyframe(currentKeyFrame);
            return;
        }
        // left ends as the last frame at or before the time, and right as the first frame after
        // it. Past the last frame, right stays null and the last frame is shown unchanged.
        MaskObject.KeyFrame leftKeyFrame = keyFrameList.get(0);
        MaskObject.KeyFrame rightKeyFrame = null;
        for (MaskObject.KeyFrame keyFrame : keyFrameList) {
            if (keyFrame.getAtTime() > Utils.ms2s(position)) {
                rightKeyFrame = keyFrame;
                break;
            }
            leftKeyFrame = keyFrame;
        }
        if (null == rightKeyFrame) {
            maskView.setKeyframe(leftKeyFrame);
            return;
        }

        // Example: frames at 1 s (angle 0) and 3 s (angle 90) at position 2000 ms give progress
        // 0.5 and angle 45. Before the first frame, left and right are the same frame, the
        // division gives negative infinity, and the method returns without touching the view.
        float progress = (Utils.ms2s(position) - leftKeyFrame.getAtTime()) / (rightKeyFrame.getAtTime() - leftKeyFrame.getAtTime());
        if (progress < 0 || progress > 1) {
            return;
        }

        MaskObject.KeyFrame currentKeyFrame = new MaskObject.KeyFrame();
        BaseVirtual.SizeF rightSize = rightKeyFrame.getSize();
        BaseVirtual.SizeF leftSize = leftKeyFrame.getSize();
        currentKeyFrame.setSize((rightSize.getWidth() - leftSize.getWidth()) * progress + leftSize.getWidth(),
                (rightSize.getHeight() - leftSize.getHeight()) * progress + leftSize.getHeight());

        float leftAngle = leftKeyFrame.getAngle();
        float rightAngle = rightKeyFrame.getAngle();
        currentKeyFrame.setAngle((rightAngle - leftAngle) * progress + leftAngle);

        PointF leftCenter = leftKeyFrame.getCenter();
        PointF rightCenter = rightKeyFrame.getCenter();
        currentKeyFrame.setCenter(
                (rightCenter.x - leftCenter.x) * progress + leftCenter.x,
                (rightCenter.y - leftCenter.y) * progress + leftCenter.y
        );

        float leftRadius = leftKeyFrame.getCornerRadius();
        float rightRadius = rightKeyFrame.getCornerRadius();
        currentKeyFrame.setCornerRadius((rightRadius - leftRadius) * progress + leftRadius);

        float leftFeather = leftKeyFrame.getFeather();
        float rightFeather = rightKeyFrame.getFeather();
        currentKeyFrame.setFeather((rightFeather - leftFeather) * progress + leftFeather);

        // Invert is not blended; it follows the left frame, and the edge colour below comes from
        // the fragment, not from either frame.
        currentKeyFrame.setInvert(leftKeyFrame.isInvert());

        float leftEdgeSize = leftKeyFrame.getEdgeSize();
        float rightEdgeSize = rightKeyFrame.getEdgeSize();
        currentKeyFrame.setEdgeSize((rightEdgeSize - leftEdgeSize) * progress + leftEdgeSize);

        currentKeyFrame.setEdgeColor(edgeColor);

        List<PointF> leftPointFs = leftKeyFrame.getPointFList();
        List<PointF> rightPointFs = rightKeyFrame.getPointFList();
        // Corner points are blended pairwise only when both frames have at least four. Otherwise
        // the left list is used if it has four, else the right list as it is.
        if (null == leftPointFs || leftPointFs.size() < 4 ||
                null == rightPointFs || rightPointFs.size() < 4) {
            if (null != leftPointFs && leftPointFs.size() >= 4) {
                currentKeyFrame.setPointFList(leftPointFs);
            } else {
                currentKeyFrame.setPointFList(rightPointFs);
            }
        } else {
            List<PointF> pointFList = new ArrayList<>();
            PointF leftPoint1 = leftPointFs.get(0);
            PointF rightPoint1 = rightPointFs.get(0);
            pointFList.add(new PointF(
                    leftPoint1.x + (rightPoint1.x - leftPoint1.x) * progress,
                    leftPoint1.y + (rightPoint1.y - leftPoint1.y) * progress
            ));
            PointF leftPoint2 = leftPointFs.get(1);
            PointF rightPoint2 = rightPointFs.get(1);
            pointFList.add(new PointF(
                    leftPoint2.x + (rightPoint2.x - leftPoint2.x) * progress,
                    leftPoint2.y + (rightPoint2.y - leftPoint2.y) * progress
            ));
            PointF leftPoint3 = leftPointFs.get(2);
            PointF rightPoint3 = rightPointFs.get(2);
            pointFList.add(new PointF(
                    leftPoint3.x + (rightPoint3.x - leftPoint3.x) * progress,
                    leftPoint3.y + (rightPoint3.y - leftPoint3.y) * progress
            ));
            PointF leftPoint4 = leftPointFs.get(3);
            PointF rightPoint4 = rightPointFs.get(3);
            pointFList.add(new PointF(
                    leftPoint4.x + (rightPoint4.x - leftPoint4.x) * progress,
                    leftPoint4.y + (rightPoint4.y - leftPoint4.y) * progress
            ));
            currentKeyFrame.setPointFList(pointFList);
        }
        maskView.setKeyframe(currentKeyFrame);
    }

    /**
     * With no target, control passes to switchScene, which picks the scene's first media and calls
     * back here. Without an existing mask, the first registry entry is used, sized by
     * computeMaskSize, with a black edge and zero feather and edge size. An existing mask is
     * looked up by name, and an id of 0 triggers MaskManager.init.
     */
    private void reset() {
        if (null == maskRecycler) {
            return;
        }
        if (null == collageInfo && null == mediaObject) {
            switchScene();
            return;
        }
        if (null != collageInfo) {
            maskObject = collageInfo.getMediaObject().getMaskObject();
        } else {
            maskObject = mediaObject.getMaskObject();
        }
        if (maskObject == null) {
            maskObject = new MaskObject();
            int defaultMaskIndex = 0;
            String name = MaskManager.getInstance().getName(defaultMaskIndex);
            int maskId = MaskManager.getInstance().getRegistered(name);
            maskObject.setMaskId(maskId);
            maskObject.setName(name);
            float[] outerSize = computeMaskSize();
            maskObject.setSize(outerSize[0], outerSize[1]);
            maskAdapter.setChecked(defaultMaskIndex);
            if (collageInfo != null) {
                collageInfo.getMediaObject().setMaskObject(maskObject);
            } else {
                mediaObject.setMaskObject(maskObject);
            }
            edgeColor = Color.BLACK;
            feather = 0;
            edgeSize = 0;
        } else {
            String name = maskObject.getName();
            int id = MaskManager.getInstance().getRegistered(name);
            if (0 == id) {
                Context context = getContext();
                if (context != null) {
                    MaskManager.getInstance().init(context, name, maskObject);
                }
            } else {
                maskObject.setMaskId(id);
            }
            int defaultMaskIndex = MaskManager.getInstance().getIndex(name);
            maskAdapter.setChecked(defaultMaskIndex);
            edgeColor = maskObject.getEdgeColor();
            feather = maskObject.getFeather();
            edgeSize = maskObject.getEdgeSize();
        }
        // Position 0 disables the invert button and hides the feather row; positions 4 and 7 also
        // show the edge size and colour rows. The same rules appear in onMaskItemClick.
        int position = maskAdapter.getChecked();
        maskRecycler.scrollToPosition(position);
        invert = maskObject.isInvert();
        // Converts the 0..1 value back to progress; the int cast truncates, so 0.377 becomes 37.
        emergenceSeekBar.setProgress((int) (feather / 1.0f * 100));
        thicknessSeekBar.setProgress((int) (edgeSize / 1.0f * 100));
        emergenceValue.setText(formatValue(feather));
        thicknessValue.setText(formatValue(edgeSize));
        colorView.setSelectColor(edgeColor);

        emergenceLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        applyAllButton.setEnabled(position != 0);
        if (maskObject != null) {
            if (position != 0) {
                emergenceLayout.setVisibility(View.VISIBLE);
            }
        }
        if (maskObject != null) {
            if (position == 4 || position == 7) {
                sizeLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.VISIBLE);
            }
        }
        // The view is rebuilt for the checked mask, then immediately given the interpolated frame
        // for the current playback time.
        updateMaskView();
        onGetPosition(videoHandlerListener.getCurrentPosition());
    }

    /**
     * A mask with an image path is reapplied whole through applyMediaPath. Otherwise an empty key
     * frame with time -1 carries only the current style values through applyKeyFrame.
     */
    private void refreshMask() {
        modified = true;
        if (null != maskObject && !TextUtils.isEmpty(maskObject.getMediaPath())) {
            applyMediaPath(maskObject.getMediaPath());
        } else {
            MaskObject.KeyFrame keyFrame = new MaskObject.KeyFrame();
            keyFrame.setAtTime(-1);
            applyKeyFrame(keyFrame);
        }
    }

    /**
     * Takes 60% of the smaller on-screen side of the show rect and returns it as fractions of
     * preview width and height, so the mask is square in pixels. Example: preview 1080x1920 and a
     * full rect give min(1080, 1920) = 1080, then 648, returned as [0.6, 0.3375]. With no target
     * it falls back to 0.6 on both axes.
     */
    private float[] computeMaskSize() {
        if (null != collageInfo) {
            RectF rectF = collageInfo.getMediaObject().getShowRectF();
            float maxSize = Math.min(
                    (float) (rectF.width() * CommonStyleUtils.previewWidth),
                    (float) (rectF.height() * CommonStyleUtils.previewHeight)
            );
            float defaultSize = maxSize * 0.6f;
            return new float[]{
                    (float) (defaultSize / CommonStyleUtils.previewWidth),
                    (float) (defaultSize / CommonStyleUtils.previewHeight)
            };
        }
        if (null != mediaObject) {
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty()) {
                // An empty rect object returned by getShowRectF is set in place to the full frame
                // before sizing.
                rectF.set(0, 0, 1, 1);
            }
            float maxSize = Math.min(
                    (float) (rectF.width() * CommonStyleUtils.previewWidth),
                    (float) (rectF.height() * CommonStyleUtils.previewHeight)
            );
            float defaultSize = maxSize * 0.6f;
            return new float[]{
                    (float) (defaultSize / CommonStyleUtils.previewWidth),
                    (float) (defaultSize / CommonStyleUtils.previewHeight)
            };
        }
        return new float[]{0.6f, 0.6f};
    }

    private String formatValue(float value) {
        return decimalFormat.format(value);
    }

    /**
     * MaskView is created once and reused. The container is cleared and the view re-added on every
     * call, which also drops anything else the container held. The checked mask's renderer is then
     * initialized with the media's normalized show rect, the container's pixel rect and the
     * negated show angle.
     */
    private void updateMaskView() {
        FrameLayout container = videoHandlerListener.getContainer();
        if (null == maskView) {
            container.removeAllViews();
            maskView = new MaskView(getContext(), null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(layoutParams);
            // Drags in the view mark the edit and go through applyKeyFrame; a touch-down pauses
            // playback.
            maskView.setListener(new MaskView.OnMaskListener() {
                @Override
                public void onChange(MaskObject.KeyFrame keyFrame) {
                    modified = true;
                    applyKeyFrame(keyFrame);
                }

                @Override
                public void onDown() {
                    videoHandlerListener.onVideoPause();
                }
            });
            container.addView(maskView);
        } else {
            container.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(layoutParams);
            container.addView(maskView);
        }
        MaskInfo maskInfo = maskAdapter.getMask(maskAdapter.getChecked());
        if (null != maskInfo) {
            MaskRender maskRender = maskInfo.getMaskRender();
            if (null != maskRender) {
                RectF showRect = new RectF();
                int angle;
                if (collageInfo != null) {
                    MediaObject mediaObject = collageInfo.getMediaObject();
                    RectF leftRectF = mediaObject.getShowRectF();
                    angle = -mediaObject.getShowAngle();
                    showRect.set(leftRectF);
                } else {
                    RectF rectF = mediaObject.getShowRectF();
                    // With no show rect, the media is fitted centred into the container. Example:
                    // media 1920x1080 (1.778) in a 1080x1920 container (0.5625) gives space (1 -
                    // 0.5625 / 1.778) / 2 ≈ 0.342, so the rect is (0, 0.342, 1, 0.658).
                    if (null == rectF || rectF.isEmpty()) {
                        float mediaRatio = 1f * mediaObject.getWidth() / mediaObject.getHeight();
                        float areaRatio = 1f * container.getWidth() / container.getHeight();
                        if (mediaRatio > areaRatio) {
                            float space = (1 - areaRatio / mediaRatio) / 2f;
                            rectF = new RectF(0, space, 1, 1 - space);
                        } else {
                            float space = (1 - mediaRatio / areaRatio) / 2f;
                            rectF = new RectF(space, 0, 1 - space, 1);
                        }
                    }
                    showRect.set(rectF);
                    angle = -mediaObject.getShowAngle();
                }
                maskRender.init(
                        showRect,
                        new RectF(0, 0, container.getWidth(), container.getHeight()),
                        angle);
                maskRender.setDragBorderLineView(borderLineView);
            }
            maskView.setMaskRender(maskRender);
        }
    }

    /**
     * Switches the mask type and updates the option rows. The mask's name and id come from
     * MaskManager by position, and the view is rebuilt before its key frame is read. "portrait"
     * opens the image picker; every other type clears the image path.
     */
    private void onMaskItemClick(int position, MaskInfo data) {
        modified = true;
        emergenceLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        if (position > 0) {
            applyAllButton.setEnabled(true);
            emergenceLayout.setVisibility(View.VISIBLE);
        } else {
            applyAllButton.setEnabled(false);
        }
        if (position == 4 || position == 7) {
            sizeLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.VISIBLE);
        }
        String name = MaskManager.getInstance().getName(position);
        maskObject.setName(name);
        int id = MaskManager.getInstance().getRegistered(name);
        if (0 == id) {
            Context context = getContext();
            if (context != null) {
                MaskManager.getInstance().init(context, name, maskObject);
            }
        } else {
            maskObject.setMaskId(id);
        }

        updateMaskView();
        if ("portrait".equals(name)) {
            openMediaPicker();
        } else {
            maskObject.setMediaPath(null);
        }
        // The view's current frame is reapplied with the mask's size; if the view has no frame
        // yet, an empty frame with time -1 applies only the style.
        MaskObject.KeyFrame currentKeyFrame = maskView.getKeyFrame();
        if (null != currentKeyFrame) {
            if (null != maskObject) {
                currentKeyFrame.setSize(maskObject.getSize());
            }
            applyKeyFrame(currentKeyFrame);
        } else {
            MaskObject.KeyFrame keyFrame = new MaskObject.KeyFrame();
            keyFrame.setAtTime(-1);
            applyKeyFrame(keyFrame);
        }
        onGetPosition(videoHandlerListener.getCurrentPosition());
    }


    /**
     * Requires a non-null collageInfo. The undo step is saved here only if the listener is already
     * attached; otherwise init saves it.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        VideoListener videoListener = videoHandlerListener;
        if (videoListener != null) {
            videoListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_mask), 5);
        }

        this.collageInfo = collageInfo;
        showByPoints = !collageInfo.getMediaObject().isShowByRectF();
        updateShowRect(collageInfo);
    }

    public void setBorderLineView(DragBorderLineView borderLineView) {
        this.borderLineView = borderLineView;
    }

    /**
     * The first picked path becomes the mask image. On cancel or missing data, a mask that still
     * has no image path is renamed "none" and reapplied with an empty frame.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                if (result != null && result.size() > 0) {
                    applyMediaPath(result.get(0));
                }
            } else {
                if (maskObject != null && maskObject.getMediaPath() == null) {
                    maskObject.setName("none");
                    MaskObject.KeyFrame keyFrame = new MaskObject.KeyFrame();
                    keyFrame.setAtTime(-1);
                    applyKeyFrame(keyFrame);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements VideoHandlerListener.
        videoHandlerListener = (VideoHandlerListener) context;
    }

    /**
     * Removes the entry undo step if nothing changed, and re-applies the stored corner points for
     * point-placed media. It then clears the container, drops the view and both targets, and
     * disables seeking. The confirm button runs the same path.
     */
    @Override
    public int onBackPressed() {
        if (!modified) {
            videoHandlerListener.getEditDataHandler().removeLastStep();
        }
        if (showByPoints) {
            if (null != collageInfo) {
                MediaObject mediaObject = collageInfo.getMediaObject();
                mediaObject.setShowPointFs(
                        mediaObject.getLt(),
                        mediaObject.getRt(),
                        mediaObject.getLb(),
                        mediaObject.getRb()
                );
                DataManager.upInsertCollage(videoHandlerListener.getEditorVideo(), collageInfo);
            } else if (null != mediaObject) {
                mediaObject.setShowPointFs(
                        mediaObject.getLt(),
                        mediaObject.getRt(),
                        mediaObject.getLb(),
                        mediaObject.getRb()
                );
                mediaObject.refresh();
            }
        }
        videoHandlerListener.getContainer().removeAllViews();
        if (null != maskView) {
            maskView = null;
        }
        collageInfo = null;
        mediaObject = null;
        videoHandlerListener.setSeekEnabled(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The pad flag must be set before inflation, because it picks both this layout and the
        // grid in initRecycler.
        pad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (pad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_mask, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_mask, container, false);
        }

        // Registered before init, whose reset calls onGetPosition directly.
        videoHandlerListener.registerPositionListener(this);
        View confirmButton = $(R.id.btnSure);
        confirmButton.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView textView = $(R.id.tvTitle);
        textView.setText(R.string.edit_menu_mask);
        // The apply-all button toggles invert here; it is enabled only while a mask other than the
        // first is checked.
        applyAllButton = $(R.id.btnApplyAll);
        applyAllButton.setVisibility(View.VISIBLE);
        applyAllButton.setText(getString(R.string.reverse));
        Drawable drawable = ResourcesCompat.getDrawable(
                context.getResources(),
                R.drawable.ic_mask_intercept,
                null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        applyAllButton.setCompoundDrawables(drawable, null, null, null);
        applyAllButton.setEnabled(false);
        applyAllButton.setOnClickListener(v -> {
            invert = !invert;
            refreshMask();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        init();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoHandlerListener.unregisterPositionListener(this);
    }

    /**
     * Ignored until the base fragment is created; with no target, the container is simply cleared.
     * A single media is offset by getIndexTime()[0]. A collage mask is hidden outside start..end
     * and otherwise offset by the collage start.
     */
    @Override
    public void onGetPosition(int position) {
        if (!created) {
            return;
        }
        if (null == collageInfo && null == mediaObject) {
            videoHandlerListener.getContainer().removeAllViews();
            return;
        }
        if (null != maskView && null != maskObject) {
            if (null == collageInfo) {
                interpolateKeyFrame(
                        position - videoHandlerListener.getIndexTime()[0],
                        maskObject.getFrameList()
                );
            } else {
                if (collageInfo.getStart() <= position &&
                        collageInfo.getEnd() >= position) {
                    maskView.setHide(false);
                    int[] indexTime = new int[]{(int) collageInfo.getStart(), (int) collageInfo.getEnd()};
                    interpolateKeyFrame(
                            position - indexTime[0],
                            maskObject.getFrameList()
                    );
                } else {
                    maskView.setHide(true);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads everything from the media each time the fragment is shown, then clears
            // modified so the new session starts unedited.
            reset();
            modified = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Drops the previous scene and point mode. An undo step is saved only when no media was
     * targeted yet. The first media of the current scene becomes the target, and point-placed
     * media gets its show rect cleared and refreshed before reset, which recurses back here only
     * if a target is still missing.
     */
    @Override
    public void switchScene() {
        super.switchScene();
        scene = null;
        showByPoints = false;
        if (null == videoHandlerListener) {
            return;
        }
        if (null == mediaObject) {
            videoHandlerListener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_mask), 1);
        }
        scene = videoHandlerListener.getCurrentScene();
        if (null == scene) {
            return;
        }
        mediaObject = scene.getAllMedia().get(0);
        showByPoints = !mediaObject.isShowByRectF();
        if (showByPoints) {
            mediaObject.setShowRectF(null);
            mediaObject.refresh();
        }
        reset();
    }
}
