/*
 * Hosts a blur editor panel that lets the user choose edges, Gaussian or radial blur for one media
 * object (either the current scene's first media or a collage's media) and tune it with seek bars.
 * Each user drag turns progress into a 0..1 value, merges it into the media's BlurConfig through
 * one of the apply*Blur methods, and hands the result to EditKeyframeHandler via applyBlurConfig.
 * loadFromMedia pushes the stored config back into the seek bars and selects the matching mode
 * tab. startEdit runs in switchScene, setCollageInfo or init, and onBackPressed closes the session
 * with endEdit or cancelEdit depending on whether the user moved any bar.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.OnMultiClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.BlurKeyframe;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

/**
 * Fragment must be attached to a context that implements VideoHandlerListener, and a media object
 * must be supplied through switchScene or setCollageInfo before the controls do anything.
 */
public class BlurryFragment extends BaseFragment {
    /**
     * Set in onAttach; supplies the edit-data handler, the current scene and the playback time
     * used for media keyframes.
     */
    private VideoHandlerListener videoListener;
    /**
     * Media whose blur is being edited; null until a scene or collage is chosen and cleared again
     * in onBackPressed, after which loadFromMedia and the apply methods do nothing.
     */
    private MediaObject mediaObject;
    private EditKeyframeHandler keyframeHandler;

    private RadioGroup modeGroup;

    /**
     * Which panel of seek bars is visible and which blur type the radio group last selected.
     */
    private enum MODE {
        EDGES, GAUSSIAN, RADIAL
    }

    /**
     * Starts as EDGES, which is also the mode chosen when the media has no blur config.
     */
    private MODE mode = MODE.EDGES;

    private ExtSeekBar2 gaussianSeekBar;
    private ExtSeekBar2 edgesStrengthSeekBar;
    private ExtSeekBar2 edgesInnerRadiusSeekBar;
    private ExtSeekBar2 edgesCenterXSeekBar;
    private ExtSeekBar2 edgesCenterYSeekBar;
    private ExtSeekBar2 radialStrengthSeekBar;
    private ExtSeekBar2 radialCenterXSeekBar;
    private ExtSeekBar2 radialCenterYSeekBar;

    private LinearLayout gaussianLayout;
    private LinearLayout edgesLayout;
    private LinearLayout radialLayout;

    /**
     * Set only by user drags on a seek bar; decides in onBackPressed whether the edit is committed
     * or cancelled. Mode switches and resets do not set it.
     */
    private boolean progressChanged = false;

    private boolean isPad = false;

    /**
     * Non-null only while editing a collage; routes keyframe updates to updateCollageBlur and
     * chooses endEdit(5) over endEdit(1).
     */
    private CollageInfo collageInfo;

    /**
     * @param blurConfig 可以是 null
     * */
    private void applyBlurConfig(final MediaObject mo, final VisualFilterConfig.BlurConfig blurConfig){
        // A null config removes the blur keyframe instead of writing one.
        if(blurConfig == null){
            if(collageInfo != null){
                keyframeHandler.updateCollageBlur(collageInfo, null);
            }else {
                // Media keyframes are placed at the player's current index time; collage updates
                // take no time argument.
                keyframeHandler.updateMediaBlur(mo, null, videoListener.getIndexTime());
            }
        }else{
            //关键帧只使用了 blurType、intensity、innerRadius、centerPointF
            BlurKeyframe blurKeyframe = new BlurKeyframe(blurConfig.getBlurType());
            // The keyframe copies only type, intensity, inner radius and centre, so any other
            // BlurConfig field never reaches the keyframe handler.
            blurKeyframe.setIntensity(blurConfig.getIntensity());
            blurKeyframe.setInnerRadius(blurConfig.getInnerRadius());
            blurKeyframe.setCenterPointF(blurConfig.getCenterPointF());
            if(collageInfo != null){
                keyframeHandler.updateCollageBlur(collageInfo, blurKeyframe);
            }else {
                keyframeHandler.updateMediaBlur(mo, blurKeyframe, videoListener.getIndexTime());
            }
        }
    }

    /**
     * Every argument is either a 0..1 value or a negative "leave as is" marker; a seek bar
     * listener passes one real value and -1 for the rest, e.g. (0.3, -1, -1, -1) changes only the
     * inner radius.
     */
    private void applyEdgesBlur(MediaObject mo, float innerRadius, float strength, float centerX, float centerY) {
        if (mo == null) {
            return;
        }
        VisualFilterConfig.BlurConfig blurConfig = null;
        //这里处理各个参数传入-1表示不修改的逻辑
        if(innerRadius < 0 && strength < 0 && centerX < 0 && centerY < 0){
            mo.setBlurConfig(null);
        }else{
            blurConfig = mo.getBlurConfig();
            //当前使用的不是本类对应的模糊，则新建模糊配置
            if(blurConfig == null || blurConfig.getBlurType() != VisualFilterConfig.BlurConfig.BlurType.EDGES){
                blurConfig = new VisualFilterConfig.BlurConfig(VisualFilterConfig.BlurConfig.BlurType.EDGES);
            }
            if (strength >= 0) {
                blurConfig.setIntensity(strength);
            }
            if (innerRadius >= 0) {
                blurConfig.setInnerRadius(innerRadius);
            }
            if(centerX >= 0){
                // The centre is rebuilt from its other coordinate, so moving X keeps the existing
                // Y, and the reverse for Y below.
                blurConfig.setCenterPointF(centerX, blurConfig.getCenterPointF().y);
            }
            if(centerY >= 0){
                blurConfig.setCenterPointF(blurConfig.getCenterPointF().x, centerY);
            }
            // The config is written back even when it was edited in place, which also covers the
            // freshly created case.
            mo.setBlurConfig(blurConfig);
        }
        applyBlurConfig(mo, blurConfig);
    }

    /**
     * Single-parameter form of applyEdgesBlur: a negative intensity clears the blur, anything else
     * sets it on a GAUSSIAN config.
     */
    private void applyGaussianBlur(MediaObject mo, float intensity) {
        if (mo == null) {
            return;
        }
        VisualFilterConfig.BlurConfig blurConfig = null;
        //这里处理各个参数传入-1表示不修改的逻辑
        if(intensity < 0){
            mo.setBlurConfig(null);
        }else{
            blurConfig = mo.getBlurConfig();
            //当前使用的不是本类对应的模糊，则新建模糊配置
            if(blurConfig == null || blurConfig.getBlurType() != VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN){
                blurConfig = new VisualFilterConfig.BlurConfig(VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN);
            }
            blurConfig.setIntensity(intensity);
            mo.setBlurConfig(blurConfig);
        }
        applyBlurConfig(mo, blurConfig);
    }

    /**
     * Same merge rules as applyEdgesBlur without an inner radius; a negative intensity, X and Y
     * together clear the blur.
     */
    private void applyRadialBlur(MediaObject mo, float intensity, float centerX, float centerY) {
        if (mo == null) {
            return;
        }
        VisualFilterConfig.BlurConfig blurConfig = null;
        //这里处理各个参数传入-1表示不修改的逻辑
        if(intensity < 0 && centerX < 0 && centerY < 0){
            mo.setBlurConfig(null);
        }else{
            blurConfig = mo.getBlurConfig();
            //当前使用的不是本类对应的模糊，则新建模糊配置
            if(blurConfig == null || blurConfig.getBlurType() != VisualFilterConfig.BlurConfig.BlurType.RADIAL){
                blurConfig = new VisualFilterConfig.BlurConfig(VisualFilterConfig.BlurConfig.BlurType.RADIAL);
            }
            if (intensity >= 0) {
                blurConfig.setIntensity(intensity);
            }
            if(centerX >= 0){
                blurConfig.setCenterPointF(centerX, blurConfig.getCenterPointF().y);
            }
            if(centerY >= 0){
                blurConfig.setCenterPointF(blurConfig.getCenterPointF().x, centerY);
            }
            mo.setBlurConfig(blurConfig);
        }
        applyBlurConfig(mo, blurConfig);
    }

    /**
     * Edit type 1 means a scene edit: switchScene opens the session and loads the first media.
     * Type 5 means a collage, whose media was set earlier by setCollageInfo, so only the session
     * is opened here.
     */
    private void init() {
        if (videoListener.getEditDataHandler().getEditType() == 1) {
            switchScene();
        } else if (videoListener.getEditDataHandler().getEditType() == 5) {
            if(videoListener != null){
                videoListener.getEditDataHandler().startEdit(getString(R.string.vemultitrack_blurry), 5);
            }
        }
        // Called again after switchScene; it only reposts the mode sync and refills the seek bars,
        // so the repeat is harmless.
        loadFromMedia();
    }

    /**
     * Wires every control. It must run before init, because loadFromMedia reads modeGroup and the
     * seek bar fields assigned here.
     */
    private void initView() {
        // The shared "apply to all" button is reused as a reset button with its own label and
        // icon.
        TextView btnApplyAll = $(R.id.btnApplyAll);
        btnApplyAll.setText(getString(R.string.reset));
        btnApplyAll.setVisibility(View.VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_phone_reset);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        btnApplyAll.setCompoundDrawables(drawable, null, null, null);
        btnApplyAll.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onValidClick(View v) {
                resetBlur();
            }
        });

        radialLayout = $(R.id.ll_radial);
        edgesLayout = $(R.id.ll_edges);
        gaussianLayout = $(R.id.ll_gaussian);

        gaussianSeekBar = $(R.id.sb_gaussian);
        gaussianSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    // Progress is scaled by the bar's own max, e.g. progress 30 of max 100 gives
                    // 0.3; the fromUser check skips programmatic setProgress calls from
                    // refreshControls and resetBlur, so those never re-apply blur.
                    float strength = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyGaussianBlur(mediaObject, strength);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The analytics helper records the end of a drag as a click on the seek bar; every
                // listener below does the same.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        edgesInnerRadiusSeekBar = $(R.id.sb_edges_innerRadius);
        edgesStrengthSeekBar = $(R.id.sb_edges_strength);
        edgesCenterXSeekBar = $(R.id.sb_edges_center_x);
        edgesCenterYSeekBar = $(R.id.sb_edges_center_y);

        edgesInnerRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float radius = 1.0f * progress / seekBar.getMax() * 1.0f;
                    // Only the inner radius is real; the -1 values keep strength and centre as
                    // stored.
                    applyEdgesBlur(mediaObject, radius, -1, -1, -1);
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

        edgesStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float strength = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyEdgesBlur(mediaObject, -1, strength, -1, -1);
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

        edgesCenterXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float x = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyEdgesBlur(mediaObject, -1, -1, x, -1);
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

        edgesCenterYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float y = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyEdgesBlur(mediaObject, -1, -1, -1, y);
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


        radialStrengthSeekBar = $(R.id.sb_radial_strength);
        // These ids use "redial" as spelled in the layout; the lookup must match the resource
        // names exactly.
        radialCenterXSeekBar = $(R.id.sb_redial_center_x);
        radialCenterYSeekBar = $(R.id.sb_redial_center_y);

        radialStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float strength = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyRadialBlur(mediaObject, strength, -1, -1);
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

        radialCenterXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float x = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyRadialBlur(mediaObject, -1, x, -1);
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

        radialCenterYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged = true;
                    float y = 1.0f * progress / seekBar.getMax() * 1.0f;
                    applyRadialBlur(mediaObject, -1, -1, y);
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


        modeGroup = $(R.id.rgMenu);
        // Selecting a tab applies that blur type straight away from all of its panel's current bar
        // values, replacing any blur of another type on the media, then shows the matching panel.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.btn_edges) {
                mode = MODE.EDGES;
                // Same progress/max scaling as the drag listeners, e.g. progress 50 of max 100
                // gives a centre of 0.5.
                float innerRadius = 1.0f * edgesInnerRadiusSeekBar.getProgress() / edgesInnerRadiusSeekBar.getMax();
                float strength = 1.0f * edgesStrengthSeekBar.getProgress() / edgesStrengthSeekBar.getMax();
                float centerX = 1.0f * edgesCenterXSeekBar.getProgress() / edgesCenterXSeekBar.getMax();
                float centerY = 1.0f * edgesCenterYSeekBar.getProgress() / edgesCenterYSeekBar.getMax();

                applyEdgesBlur(mediaObject, innerRadius, strength, centerX, centerY);
            } else if (checkedId == R.id.btn_gaussian) {
                mode = MODE.GAUSSIAN;
                float strength = 1.0f * gaussianSeekBar.getProgress() / gaussianSeekBar.getMax();
                applyGaussianBlur(mediaObject, strength);
            } else if (checkedId == R.id.btn_radial) {
                mode = MODE.RADIAL;
                float strength = 1.0f * radialStrengthSeekBar.getProgress() / radialStrengthSeekBar.getMax();
                float x = 1.0f * radialCenterXSeekBar.getProgress() / radialCenterXSeekBar.getMax();
                float y = 1.0f * radialCenterYSeekBar.getProgress() / radialCenterYSeekBar.getMax();
                applyRadialBlur(mediaObject, strength, x, y);
            }
            // false keeps the bar values, since they were just used to build the config.
            refreshControls(false);
            // RadioGroup.check calls this listener when it changes the selection, so
            // syncModeFromConfig's programmatic check also lands here.
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        });
    }

    /**
     * With fromMedia true, copies the media's stored blur values into the bars of its type (a
     * missing config resets all bars to their starting values); then shows only the panel for the
     * current mode.
     */
    private void refreshControls(boolean fromMedia) {
        // A null layout means initView has not run yet (no view created), so there are no controls
        // to update.
        if (edgesLayout == null) {
            return;
        }
        //根据是否将mediaObject现有值设置到控件上
        if(mediaObject != null && fromMedia){
            VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
            if(blurConfig != null){
                VisualFilterConfig.BlurConfig.BlurType blurType = blurConfig.getBlurType();
                if(blurType == VisualFilterConfig.BlurConfig.BlurType.GAUSSIAN){
                    // Stored values are 0..1, so they are scaled back by the bar's max and
                    // truncated, e.g. intensity 0.37 with max 100 gives progress 37.
                    gaussianSeekBar.setProgress((int)(blurConfig.getIntensity()/1.0f * gaussianSeekBar.getMax()));
                }else if(blurType == VisualFilterConfig.BlurConfig.BlurType.RADIAL){
                    radialStrengthSeekBar.setProgress((int) (blurConfig.getIntensity()/1.0f * radialStrengthSeekBar.getMax()));
                    radialCenterXSeekBar.setProgress((int) (blurConfig.getCenterPointF().x/1.0f * radialCenterXSeekBar.getMax()));
                    radialCenterYSeekBar.setProgress((int) (blurConfig.getCenterPointF().y/1.0f * radialCenterYSeekBar.getMax()));
                }else{
                    edgesStrengthSeekBar.setProgress((int) (blurConfig.getIntensity()/1.0f * radialStrengthSeekBar.getMax()));
                    edgesInnerRadiusSeekBar.setProgress((int) (blurConfig.getInnerRadius()/1.0f * edgesInnerRadiusSeekBar.getMax()));
                    edgesCenterXSeekBar.setProgress((int) (blurConfig.getCenterPointF().x/1.0f * radialCenterXSeekBar.getMax()));
                    edgesCenterYSeekBar.setProgress((int) (blurConfig.getCenterPointF().y/1.0f * radialCenterYSeekBar.getMax()));
                }
            }else{
                // No blur: strengths go to 0 and centre and inner radius bars to progress 50.
                gaussianSeekBar.setProgress(0);
                radialStrengthSeekBar.setProgress(0);
                radialCenterXSeekBar.setProgress(50);
                radialCenterYSeekBar.setProgress(50);
                edgesStrengthSeekBar.setProgress(0);
                edgesInnerRadiusSeekBar.setProgress(50);
                edgesCenterXSeekBar.setProgress(50);
                edgesCenterYSeekBar.setProgress(50);
            }
        }

        //显示对应的控件
        if(mode == MODE.EDGES){
            edgesLayout.setVisibility(View.VISIBLE);
            gaussianLayout.setVisibility(View.GONE);
            radialLayout.setVisibility(View.GONE);
        }else if(mode == MODE.GAUSSIAN){
            edgesLayout.setVisibility(View.GONE);
            gaussianLayout.setVisibility(View.VISIBLE);
            radialLayout.setVisibility(View.GONE);
        }else if(mode == MODE.RADIAL){
            edgesLayout.setVisibility(View.GONE);
            gaussianLayout.setVisibility(View.GONE);
            radialLayout.setVisibility(View.VISIBLE);
        }else{
            edgesLayout.setVisibility(View.VISIBLE);
            gaussianLayout.setVisibility(View.GONE);
            radialLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored blur type onto the mode and radio button, with anything other than radial or
     * edges treated as Gaussian and no config treated as edges.
     */
    private void syncModeFromConfig(){
        VisualFilterConfig.BlurConfig blurConfig = mediaObject.getBlurConfig();
        if(blurConfig != null){
            if(blurConfig.getBlurType() == VisualFilterConfig.BlurConfig.BlurType.RADIAL){
                mode = MODE.RADIAL;
                // When this changes the checked button, the tab listener fires and re-applies a
                // radial blur from the radial bars, which refreshControls has already filled from
                // the media.
                modeGroup.check(R.id.btn_radial);
            }else if(blurConfig.getBlurType() == VisualFilterConfig.BlurConfig.BlurType.EDGES){
                mode = MODE.EDGES;
                modeGroup.check(R.id.btn_edges);
            }else{
                mode = MODE.GAUSSIAN;
                modeGroup.check(R.id.btn_gaussian);
            }
        }else{
            // If the selection actually changes here, the tab listener writes an edges config
            // built from the current edges bars onto the media, even though it had no blur.
            mode = MODE.EDGES;
            modeGroup.check(R.id.btn_edges);
        }
    }

    public static BlurryFragment newInstance() {
        return new BlurryFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VideoHandlerListener; onAttach
        // runs before onCreateView, so the listener exists when EditKeyframeHandler is built.
        videoListener = (VideoHandlerListener) context;
    }

    /**
     * Removes the blur from the media and its keyframe, then puts back the starting values of the
     * visible panel's bars only. It does not set progressChanged, so a reset alone followed by
     * back is cancelled.
     */
    private void resetBlur()
    {
        if (mediaObject != null) {
            mediaObject.setBlurConfig(null);
        }

        // Called even when mediaObject is null.
        applyBlurConfig(mediaObject, null);

        // false leaves the bar values alone; the resets below are chosen per mode so the hidden
        // panels keep their values.
        refreshControls(false);
        //重置时只重置当前界面显示的参数
        if(mode == MODE.GAUSSIAN){
            gaussianSeekBar.setProgress(0);
        }else if(mode == MODE.RADIAL){
            radialStrengthSeekBar.setProgress(0);
            radialCenterXSeekBar.setProgress(50);
            radialCenterYSeekBar.setProgress(50);
        }else if(mode == MODE.EDGES){
            edgesStrengthSeekBar.setProgress(0);
            edgesInnerRadiusSeekBar.setProgress(50);
            edgesCenterXSeekBar.setProgress(50);
            edgesCenterYSeekBar.setProgress(50);
        }
    }

    /**
     * Posting the mode sync delays it until after refreshControls(true) has filled the bars, so
     * the tab listener it may trigger applies the media's own values rather than the previous
     * ones.
     */
    private void loadFromMedia()
    {
        if (mediaObject == null) return;
        modeGroup.post(this::syncModeFromConfig);
        refreshControls(true);
    }

    /**
     * Commits the session with the edit type that opened it (5 for collage, 1 for scene) when the
     * user dragged a bar, otherwise cancels it. It then drops the media and collage so later
     * reloads do nothing, and turns off player seeking.
     */
    @Override
    public int onBackPressed() {
        if (progressChanged) {
            if(collageInfo != null){
                videoListener.getEditDataHandler().endEdit(5);
            }else {
                videoListener.getEditDataHandler().endEdit(1);
            }
        } else {
            videoListener.getEditDataHandler().cancelEdit();
        }
        mediaObject = null;
        collageInfo = null;
        videoListener.setSeekEnabled(false);
        return -1;
    }

    /**
     * Each time the fragment is shown again, the controls are refreshed from the current media.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadFromMedia();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Pad and phone layouts are inflated from different resources; both must contain every id
        // used in initView.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_blurry, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_blurry, container, false);
        }

        keyframeHandler = new EditKeyframeHandler(videoListener);

        // The confirm button takes the same exit path as the back key.
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_blurry);

        // initView before init: init reaches loadFromMedia, which needs the views found in
        // initView.
        initView();
        init();
        return rootView;
    }

    @Override
    public void switchScene() {
        super.switchScene();
        if (videoListener != null) {
            collageInfo = null;

            progressChanged = false;
            videoListener.getEditDataHandler().startEdit(getString(R.string.vemultitrack_blurry), 1);
            mediaObject = videoListener.getCurrentScene().getAllMedia().get(0);

            loadFromMedia();

        }
    }

    /**
     * Sets up a collage edit: the drag flag is cleared, a type 5 session is opened, and the
     * collage's media becomes the target. The controls are not reloaded here; that happens in init
     * or onHiddenChanged. A null argument only leaves collage mode and keeps the previous media.
     */
    public void setCollageInfo(final CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
        if (collageInfo != null) {
            progressChanged = false;
            if (videoListener != null) {
                videoListener.getEditDataHandler().startEdit(getString(R.string.vemultitrack_blurry), 5);
            }
            mediaObject = collageInfo.getMediaObject();
        }
    }

}
