/*
 * Drives a colour-toning editor panel with twelve adjustments (brightness, contrast, saturation,
 * sharpness, temperature, tone, vignette, highlight, shadow, graininess, light sensation, fade).
 * Each adjustment is held as a float field where NaN means unset. Phone layouts edit them through
 * one shared seek bar plus a row of menu buttons; pad layouts give each adjustment its own seek
 * bar. Slider callbacks turn bar progress into a field value through setFeaturesValue, which picks
 * the field from menuStatue. applyChanges then has saveToFilter write every field into the shared
 * IMediaParamImp and pushes it to the preview according to the host's edit mode: 1 uses the
 * current scene's first media, 7 a FilterInfo with a time range, and 5 a MediaObject set from
 * outside. The sync*Bar methods do the reverse mapping after loading, reset or compare, and
 * onBackPressed commits apply-to-all and clears per-session state.
 */
package com.pelvovik.fragment.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.VideoOb;
import com.dalrivio.publik.ui.ExtFilterSeekBar;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.ToningHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Fragment that also serves as the click listener for every phone menu button. The host must
 * implement VideoHandlerListener, because onAttach casts the context to it and almost every method
 * reaches the edit data handler through it.
 */
public class ToningFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Which adjustment the phone range bar and setFeaturesValue currently target. reset selects
     * nothing; restoreMenuSelection assigns it so onClick treats the next call as a switch rather
     * than a repeated tap. tint pairs with the tone field and sharpen with sharpness.
     */
    enum MenuStatue {reset, brightness, contrast, saturation, sharpen, temperature, tint, vignette,
        highlight, shadow,graininess,lightSensation,fade};
    /**
     * Formats the range bar's 0..1 fraction with two decimals for the floating progress label, so
     * a fraction of 0.5 shows as 0.50.
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.00");
    /**
     * Host callbacks and edit data handler; assigned in onAttach and used without a null check in
     * most methods.
     */
    private VideoHandlerListener listener;
    private Scene scene;
    /**
     * Told about the filter button press so the host can switch to the filter panel with the
     * current FilterInfo.
     */
    private FilterFragment.OnClickFASwitch onClickFASwitch;
    /**
     * Read from the "filter_toning" argument in onAttach; in edit mode 7 init then takes its
     * parameters from filterInfo instead of creating a new filter.
     */
    private boolean filterToning; //是否是滤镜调色
    /**
     * NaN marks every adjustment as unset: the sync methods then put the bar at its neutral
     * position and report it as not changed by hand, and adjustUI hides the marker icon.
     */
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpness = Float.NaN;
    private float temperature = Float.NaN;//[-1.0, 1.0]
    private float tone = Float.NaN;//[-1.0, 1.0]
    /**
     * Vignette strength in 0..1; whether it is active is tracked separately by vignetteMode, which
     * fixVignette derives from it.
     */
    private float vignette = Float.NaN;
    private float highlight = Float.NaN;
    private float shadow = Float.NaN;
    private float graininess = Float.NaN;
    private float lightSensation = Float.NaN;
    private float fade = Float.NaN;
    private int vignetteMode = -1;// -1:关闭
    /**
     * Starts at reset so the first restoreMenuSelection or onClick counts as selecting a new item.
     */
    private MenuStatue menuStatue = MenuStatue.reset;
    /**
     * mediaParam is the live parameter object shared with the media tag or FilterInfo, so writes
     * to it change the edited media directly. savedParam holds a copy taken when a compare press
     * starts.
     */
    private IMediaParamImp mediaParam = null, savedParam = null;
    /**
     * Filter being edited in mode 7 and in some phone flows; cleared by onBackPressed and by the
     * filter button.
     */
    private FilterInfo filterInfo;
    private MediaObject mediaObject;
    /**
     * Time of the last accepted menu tap; a second tap on the selected item within 400 ms resets
     * that adjustment.
     */
    private long lastClickTime = 0;
    /**
     * newFilter is true while a freshly created mode-7 filter has not yet been added to the
     * handler. hintShown makes showAdjustPrompt record its step only once per init.
     */
    private boolean newFilter,hintShown;
    /**
     * filterSaved limits updateFilter to one call per session until onBackPressed clears it.
     * resetRequested is set by resetAll and cleared by any slider write, so it survives to
     * onBackPressed only when the last action was a reset.
     */
    private boolean filterSaved, resetRequested;
    /**
     * Linear 0..1 mapping: progress = max * fade, so fade 0.4 on a bar whose max is 100 gives 40.
     * A NaN fade casts to int 0, which is also the neutral position.
     */
    private void syncFadeBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(fade));
        seekBar.setProgress((int) (seekBar.getMax() * fade));
    }
    /**
     * Same linear mapping as fade: graininess 0.25 with max 100 gives progress 25. An unset value
     * casts from NaN to 0.
     */
    private void syncGraininessBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(graininess));
        seekBar.setProgress((int) (seekBar.getMax() * graininess));
    }

    /**
     * Maps lightSensation from -1..1 onto the full bar: progress = max * (x + 1) / 2, so with max
     * 100, -1 gives 0, 0 gives 50 and 0.6 gives 80. A NaN field makes the product NaN, which
     * selects the centre and marks the bar untouched.
     */
    private void syncLightSensationBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(50);
        float value = (1.0f * seekBar.getMax() * (lightSensation - (-1)) / 2);
        if (Float.isNaN(value)) {
            value = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) value);
    }

    /**
     * Linear mapping as for fade: shadow 0.7 with max 100 gives 70; NaN casts to 0.
     */
    private void syncShadowBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(shadow));
        seekBar.setProgress((int) (seekBar.getMax() * shadow));
    }

    /**
     * Linear mapping as for fade: highlight 0.1 with max 100 gives 10; NaN casts to 0.
     */
    private void syncHighlightBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(highlight));
        seekBar.setProgress((int) (seekBar.getMax() * highlight));
    }

    /**
     * Same centred -1..1 mapping as light sensation: temperature -0.5 with max 100 gives 100 * 0.5
     * / 2 = 25. NaN lands at the middle.
     */
    private void syncTemperatureBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(50);
        float value = (1.0f * seekBar.getMax() * (temperature - (-1)) / 2);
        if (Float.isNaN(value)) {
            value = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) value);
    }

    /**
     * Centred -1..1 mapping for tone: tone 0.2 with max 100 gives 100 * 1.2 / 2 = 60, and NaN
     * gives 50.
     */
    private void syncToneBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(50);
        float value = (1.0f * seekBar.getMax() * (tone - (-1)) / 2);
        if (Float.isNaN(value)) {
            value = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) value);
    }

    /**
     * Unlike the other linear bars, the "changed by hand" flag follows vignetteMode rather than
     * NaN, so an unset mode reports untouched even when a strength value is present.
     */
    private void syncVignetteBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(-1 != vignetteMode);
        seekBar.setProgress((int) (seekBar.getMax() * vignette));
    }

    /**
     * Hands the target media and the current mediaParam to ToningHelper, which applies them; the
     * fields must already be copied into mediaParam by saveToFilter.
     */
    private void applyToning(MediaObject object) {
       ToningHelper.applyToning(object,mediaParam);
    }

    /**
     * Saturation covers 0..2 with 1 as neutral, so progress = max * saturation / 2. With max 100,
     * saturation 1.5 gives 75; unset gives the middle, 50.
     */
    private void syncSaturationBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(50);
        if (Float.isNaN(saturation)) {
            seekBar.setChangedByHand(false);
            seekBar.setProgress((int) (seekBar.getMax() * 1.f / 2));
        } else {
            seekBar.setChangedByHand(true);
            seekBar.setProgress((int) (seekBar.getMax()  * saturation / 2));
        }
    }

    /**
     * Contrast covers 0..4 with 1 as neutral, so the neutral point sits at a quarter of the bar:
     * with max 100, NaN gives 25 and contrast 2 gives 50.
     */
    private void syncContrastBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(25);
        if (Float.isNaN(contrast)) {
            seekBar.setChangedByHand(false);
            seekBar.setProgress((int) (seekBar.getMax() * 1.f / 4));
        } else {
            seekBar.setChangedByHand(true);
            seekBar.setProgress((int) (seekBar.getMax()  * contrast / 4));
        }
    }

    /**
     * Brightness covers -1..1 with 0 as neutral: with max 100, brightness 0.5 gives 75 and NaN
     * gives 50.
     */
    private void syncBrightnessBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(50);
        float value = (1.0f * seekBar.getMax() * (brightness - (-1)) / 2);
        if (Float.isNaN(value)) {
            value = seekBar.getMax() / 2f;
            seekBar.setChangedByHand(false);
        } else {
            seekBar.setChangedByHand(true);
        }
        seekBar.setProgress((int) value);
    }

    /**
     * Sharpness covers 0..1: sharpness 0.3 with max 100 gives 30; NaN casts to 0.
     */
    private void syncSharpnessBar(ExtFilterSeekBar seekBar) {
        seekBar.setDefaultValue(0);
        seekBar.setChangedByHand(!Float.isNaN(sharpness));
        seekBar.setProgress((int) (seekBar.getMax() * sharpness));
    }
    /**
     * rangeBar is the single phone bar shared by all adjustments; the others are the pad's
     * per-adjustment bars. Only the set matching the layout is bound, so the other set stays null.
     */
    private ExtFilterSeekBar rangeBar, brightnessBar, contrastBar, saturationBar, sharpnessBar,temperatureBar,
            toneBar,vignetteBar,shadowBar,highlightBar,graininessBar,lightSensationBar,fadeBar;
    /**
     * Phone marker icons shown next to an adjustment once it holds a non-neutral value; see
     * adjustUI.
     */
    private ImageView brightnessIcon, contrastIcon, saturationIcon, sharpenIcon, temperatureIcon,
            vignetteIcon,tintIcon,shadowIcon,highlightIcon,graininessIcon,lightSensationIcon,fadeIcon;
    /**
     * progressText is the floating phone label shown while dragging or comparing; the *Value views
     * are pad labels that echo each bar's raw progress.
     */
    private TextView progressText, brightnessValue, contrastValue, saturationValue, sharpnessValue,temperatureValue,
            toneValue,vignetteValue,highlightValue,shadowValue,graininessValue,lightSensationValue,fadeValue;
    private RadioButton brightnessButton, contrastButton, saturationButton, sharpenButton, temperatureButton,
            vignetteButton,tintButton,shadowButton,highlightButton,graininessButton,lightSensationButton,
            fadeButton;
    /**
     * Chosen in onCreateView from the SDK UI config; decides layout, which views exist and which
     * code paths run.
     */
    private boolean isPad;

    /**
     * Phone only: forwards the current filter to the switch listener and then drops this
     * fragment's reference, so later calls see no filter.
     */
    private void bindFilterClick() {
        $(R.id.tv_filter).setOnClickListener(v -> {
            if (onClickFASwitch != null) {
                onClickFASwitch.onSwitchFilter(filterInfo);
            }
            filterInfo = null;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Wires the press-and-hold compare button and the reset button. On pad the layout has a
     * dedicated reset button and per-adjustment bars; on phone the apply-all button is repurposed
     * as reset and the menu views are bound. Must run before init, which reads the bars.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Returning true consumes the whole gesture, so this view keeps receiving events and the
        // matching ACTION_UP or ACTION_CANCEL ends the compare.
        $(R.id.btnContrast).setOnTouchListener((v, motionEvent) -> {
            // Press shows the unadjusted preview through onDiffBegin and a hint label.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onDiffBegin();
                if (null != progressText) {
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(getText(R.string.toning_diff_msg));
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release or cancel restores the saved adjustments.
                onDiffEnd();
                if (null != progressText) {
                    progressText.setVisibility(View.INVISIBLE);
                }
            }
            return true;
        });
        TextView resetBtn;
        // Pad layout: btnRest is the reset control, and the twelve config bars are bound here.
        if (isPad) {
            resetBtn = $(R.id.btnRest);
            bindConfigViews();
        } else {
            // Phone layout: the apply-all button is shown and turned into a reset button with its
            // own icon and label.
            resetBtn = $(R.id.btnApplyAll);
            resetBtn.setVisibility(View.VISIBLE);
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_phone_reset, null);
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            resetBtn.setCompoundDrawables(drawable, null, null, null);
            resetBtn.setText(getResources().getString(R.string.reset));
            bindMenuViews();
            menuEdit();
        }
        // Both layouts route their reset button to resetAll.
        resetBtn.setOnClickListener(v -> {
            resetAll();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Loads the parameters for the current edit mode, brings fields, bars and icons in line with
     * them, selects brightness and pushes one preview update. Runs on view creation and each time
     * the fragment is shown again. hintShown is cleared so the next drag records a fresh step.
     */
    private void init() {
        newFilter = false;
        hintShown=false;
        // Mode 1 edits the first media of the current scene; its parameters are loaded only when
        // no scene is cached yet.
        if (listener.getEditDataHandler().getEditMode() == 1) {
            if (scene == null) {
                loadSceneParam();
            }
            if (!isPad)
                $(R.id.cbApplyAll).setVisibility(View.GONE);
        } else if (listener.getEditDataHandler().getEditMode() == 7) {
            if (!isPad)
                $(R.id.cbApplyAll).setVisibility(View.GONE);
            // Reuses the parameters of the filter being edited; otherwise a new filter is started
            // at the playhead.
            if (filterToning || filterInfo != null) {
                mediaParam = filterInfo.getMediaParamImp();
            } else {
                mediaParam = new IMediaParamImp();
                int startTime = listener.getCurrentPosition();
                // New filter spans 3000 from the current position, clamped to the duration:
                // position 10000 with duration 11500 gives end 11500.
                int endTime = startTime + 3000;
                endTime = endTime > listener.getDuration() ? listener.getDuration() : endTime;
                filterInfo = new FilterInfo(mediaParam, startTime, endTime);
                // Makes the first saveToFilter add this filter to the handler instead of updating
                // it.
                newFilter = true;
            }
        } else if(listener.getEditDataHandler().getEditMode() == 5) {
            // Mode 5 takes its parameters from the MediaObject passed to setMediaObject, if any.
            loadMediaParam();
            if (!isPad)
                $(R.id.cbApplyAll).setVisibility(View.GONE);
        }
        // Copies mediaParam into the fields; a null mediaParam leaves the previous field values in
        // place.
        readParams(mediaParam);
        // Pad bars are brought in line with the fields. A new filter gets each bar's neutral
        // progress, matching the values the sync methods use for NaN with a max of 100.
        if (isPad) {
            if (newFilter) {
                brightnessBar.setProgress(50);
                contrastBar.setProgress(25);
                saturationBar.setProgress(50);
                sharpnessBar.setProgress(0);
                temperatureBar.setProgress(50);
                toneBar.setProgress(50);
                vignetteBar.setProgress(0);
                highlightBar.setProgress(0);
                shadowBar.setProgress(0);
                graininessBar.setProgress(0);
                lightSensationBar.setProgress(50);
                fadeBar.setProgress(0);
                // setProgress only calls the change listener when the progress actually changes,
                // so the labels are written explicitly to stay correct when a bar already sat at
                // the neutral value.
                brightnessValue.setText(String.valueOf(brightnessBar.getProgress()));
                contrastValue.setText(String.valueOf(contrastBar.getProgress()));
                saturationValue.setText(String.valueOf(saturationBar.getProgress()));
                sharpnessValue.setText(String.valueOf(sharpnessBar.getProgress()));
                temperatureValue.setText(String.valueOf(temperatureBar.getProgress()));
                toneValue.setText(String.valueOf(toneBar.getProgress()));
                vignetteValue.setText(String.valueOf(vignetteBar.getProgress()));
                highlightValue.setText(String.valueOf(highlightBar.getProgress()));
                shadowValue.setText(String.valueOf(shadowBar.getProgress()));
                graininessValue.setText(String.valueOf(graininessBar.getProgress()));
                lightSensationValue.setText(String.valueOf(lightSensationBar.getProgress()));
                fadeValue.setText(String.valueOf(fadeBar.getProgress()));
            }else {
                // Existing parameters: map each field back onto its pad bar.
                syncConfigBars();
            }
        }
        // Updates the phone marker icons; it returns at once on pad.
        adjustUI();
        // Brightness is selected first; restoreMenuSelection turns this into a real menu click on
        // phone.
        menuStatue = MenuStatue.brightness;
        restoreMenuSelection();
        // Pushes the loaded values to the preview. For a new mode-7 filter this is also the call
        // that adds it to the handler.
        applyChanges();
    }

    /**
     * Binds the phone menu: marker icons, menu buttons and the shared range bar, whose listener
     * writes into whichever adjustment menuStatue selects.
     */
    private void bindMenuViews() {
        progressText = $(R.id.tv_progress);
        rangeBar = $(R.id.sbar_range);
        brightnessIcon = $(R.id.iv_brightness);
        contrastIcon = $(R.id.iv_contrast);
        saturationIcon = $(R.id.iv_saturation);
        sharpenIcon = $(R.id.iv_sharpen);
        temperatureIcon =$(R.id.iv_temperature);
        vignetteIcon=$(R.id.iv_vignette);
        tintIcon=$(R.id.iv_tint);
        highlightIcon=$(R.id.iv_hightlight);
        shadowIcon=$(R.id.iv_shadow);
        graininessIcon=$(R.id.iv_graininess);
        lightSensationIcon =$(R.id.iv_light_sensation);
        fadeIcon =$(R.id.iv_fade);
        brightnessButton = $(R.id.btn_brightness);
        contrastButton = $(R.id.btn_contrast);
        saturationButton = $(R.id.btn_saturation);
        sharpenButton = $(R.id.btn_sharpen);
        temperatureButton = $(R.id.btn_temperature);
        vignetteButton = $(R.id.btn_vignette);
        tintButton = $(R.id.btn_tint);
        highlightButton=$(R.id.btn_hightlight);
        shadowButton=$(R.id.btn_shadow);
        graininessButton=$(R.id.btn_graininess);
        lightSensationButton=$(R.id.btn_light_sensation);
        fadeButton =$(R.id.btn_fade);

        // One listener serves every adjustment; setFeaturesValue returns the label resource for
        // the current one, so the label follows the selection.
        rangeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last fraction written by the user; kept between callbacks so programmatic progress
            // changes reuse it in the label.
            float value;
            int textRes = R.string.filter_config_brightness;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write a value and refresh the preview; progress set by the sync
                // methods just updates the label text.
                if (fromUser) {
                    // Converts progress to a 0..1 fraction; setFeaturesValue then scales it into
                    // the selected adjustment's own range.
                    value = progress * 1.0f / seekBar.getMax();
                    textRes = setFeaturesValue(value);
                    applyChanges();
                }
                // The label shows the bar's 0..1 fraction, not the scaled value: brightness at
                // progress 75 of 100 shows 0.75 while the field holds 0.5.
                progressText.setText(String.format("%s", getText(textRes) + valueFormat.format(value)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Records the adjust step and gives a filter its default toning name before the
                // first change lands.
                showAdjustPrompt();
                rangeBar.setChangedByHand(true);
                // Writes the current position at touch start so the field counts as set even if
                // the finger never moves.
                textRes = setFeaturesValue(seekBar.getProgress() * 1.0f / seekBar.getMax());
                progressText.setVisibility(View.VISIBLE);
                progressText.setText(String.format("%s", getText(textRes) + valueFormat.format(value)));
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the final position without calling applyChanges; the preview was already
                // updated by the last onProgressChanged.
                value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                textRes = setFeaturesValue(value);
                progressText.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // All menu buttons share this fragment's onClick, which decides between switching,
        // ignoring and double-tap reset.
        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        saturationButton.setOnClickListener(this);
        sharpenButton.setOnClickListener(this);
        temperatureButton.setOnClickListener(this);
        vignetteButton.setOnClickListener(this);
        tintButton.setOnClickListener(this);
        highlightButton.setOnClickListener(this);
        shadowButton.setOnClickListener(this);
        graininessButton.setOnClickListener(this);
        lightSensationButton.setOnClickListener(this);
        fadeButton.setOnClickListener(this);
    }

    /**
     * Binds the twelve pad bars. Each listener first sets menuStatue to its own adjustment when
     * the user drags, because setFeaturesValue chooses the target field from menuStatue alone.
     */
    private void bindConfigViews() {
        brightnessBar = $(R.id.sbar_config_brightness);
        // Brightness bar: progress 75 of 100 gives fraction 0.75 and brightness 0.5; the label
        // shows the raw progress.
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.brightness;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                // The label TextViews are looked up at the end of this method, which is fine
                // because no progress callback fires while binding.
                brightnessValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                brightnessBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Contrast bar: progress 25 of 100 gives 4 * 0.25 = 1.0, the neutral contrast.
        contrastBar = $(R.id.sbar_config_contrast);
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.contrast;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                contrastValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                contrastBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Saturation bar: progress 50 of 100 gives 2 * 0.5 = 1.0, the neutral saturation.
        saturationBar = $(R.id.sbar_config_saturation);
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.saturation;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                saturationValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                saturationBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Sharpness bar: the fraction is stored unchanged, so progress 30 of 100 gives 0.3.
        sharpnessBar = $(R.id.sbar_config_sharpness);
        sharpnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.sharpen;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                sharpnessValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                sharpnessBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Temperature bar: progress 50 of 100 gives 0, the middle of the -1..1 range.
        temperatureBar = $(R.id.sbar_config_temperature);
        temperatureBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.temperature;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                temperatureValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                temperatureBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Tone bar: it selects the tint menu value, which setFeaturesValue maps into the tone
        // field.
        toneBar = $(R.id.sbar_config_tone);
        toneBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.tint;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                toneValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                toneBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Vignette bar: the fraction goes through fixVignette, so dragging to 0 also switches
        // vignetteMode back to -1.
        vignetteBar = $(R.id.sbar_config_vignette);
        vignetteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.vignette;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                vignetteValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                vignetteBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Highlight bar: the fraction is stored unchanged.
        highlightBar = $(R.id.sbar_config_highlight);
        highlightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.highlight;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                highlightValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                highlightBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Shadow bar: uses the text-style shadow ids and the shared shadow label string, and
        // stores the fraction unchanged.
        shadowBar = $(R.id.sbar_style_shadow);
        shadowBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.shadow;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                shadowValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                shadowBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Graininess bar: the fraction is stored unchanged.
        graininessBar = $(R.id.sbar_config_graininess);
        graininessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.graininess;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                graininessValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                graininessBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Light sensation bar: progress 20 of 100 gives 0.2 * 2 - 1 = -0.6.
        lightSensationBar = $(R.id.sbar_config_light_sensation);
        lightSensationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.lightSensation;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                lightSensationValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                lightSensationBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Fade bar: the fraction is stored unchanged.
        fadeBar = $(R.id.sbar_config_fade);
        fadeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    menuStatue = MenuStatue.fade;
                    float value = progress * 1.0f / seekBar.getMax();
                    setFeaturesValue(value);
                    applyChanges();
                }
                fadeValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showAdjustPrompt();
                fadeBar.setChangedByHand(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                float value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                setFeaturesValue(value);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Labels that the listeners above write to on every progress change.
        brightnessValue = $(R.id.tv_config_brightness);
        contrastValue = $(R.id.tv_config_contrast);
        saturationValue = $(R.id.tv_config_saturation);
        sharpnessValue = $(R.id.tv_config_sharpness);
        temperatureValue = $(R.id.tv_config_temperature);
        toneValue = $(R.id.tv_config_tone);
        vignetteValue = $(R.id.tv_config_vignette);
        highlightValue = $(R.id.tv_config_highlight);
        shadowValue = $(R.id.tv_style_shadow);
        graininessValue = $(R.id.tv_config_graininess);
        lightSensationValue = $(R.id.tv_config_light_sensation);
        fadeValue = $(R.id.tv_config_fade);
    }

    /**
     * Phone only: each marker icon shows only when its value is set and differs from neutral.
     * Neutral is 1 for contrast and saturation and 0 for everything else. INVISIBLE rather than
     * GONE keeps the icon's space, so the row does not shift.
     */
    private void adjustUI() {
        if (isPad) {
            return;
        }
        if (Float.isNaN(brightness) || brightness == 0) {
            brightnessIcon.setVisibility(View.INVISIBLE);
        } else {
            brightnessIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(contrast) || contrast == 1) {
            contrastIcon.setVisibility(View.INVISIBLE);
        } else {
            contrastIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(saturation) || saturation == 1) {
            saturationIcon.setVisibility(View.INVISIBLE);
        } else {
            saturationIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(sharpness) || sharpness == 0) {
            sharpenIcon.setVisibility(View.INVISIBLE);
        } else {
            sharpenIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(temperature) || temperature == 0) {
            temperatureIcon.setVisibility(View.INVISIBLE);
        } else {
            temperatureIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(vignette) || vignette == 0) {
            vignetteIcon.setVisibility(View.INVISIBLE);
        } else {
            vignetteIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(tone) || tone == 0) {
            tintIcon.setVisibility(View.INVISIBLE);
        } else {
            tintIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(highlight) || highlight == 0) {
            highlightIcon.setVisibility(View.INVISIBLE);
        } else {
            highlightIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(shadow) || shadow == 0) {
            shadowIcon.setVisibility(View.INVISIBLE);
        } else {
            shadowIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(graininess) || graininess == 0) {
            graininessIcon.setVisibility(View.INVISIBLE);
        } else {
            graininessIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(lightSensation) || lightSensation == 0) {
            lightSensationIcon.setVisibility(View.INVISIBLE);
        } else {
            lightSensationIcon.setVisibility(View.VISIBLE);
        }
        if (Float.isNaN(fade) || fade == 0) {
            fadeIcon.setVisibility(View.INVISIBLE);
        } else {
            fadeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Phone only: lays out the menu row by setting left margins. The first button and the first
     * icon get 24 dp, twice 12 dp; every later one gets the spacing that Utils.getItemMargin
     * computes from the item count and dp sizes.
     */
    private void menuEdit() {
        int min = CoreUtils.dip2px(getContext(), 50);
        int mleft = Utils.getItemMargin(12, min,
                CoreUtils.dip2px(getContext(), 12) * 2, CoreUtils.dip2px(getContext(), 12));
        // Each view's layout params are cast to LinearLayout.LayoutParams, so these views must sit
        // directly in a LinearLayout or the cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) $(R.id.btn_brightness).getLayoutParams();
        params.setMargins(CoreUtils.dip2px(getContext(), 12) * 2, 0, 0, 0);
        $(R.id.btn_brightness).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_contrast).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_contrast).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_saturation).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_saturation).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_sharpen).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_sharpen).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_temperature).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_temperature).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_tint).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_tint).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_vignette).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_vignette).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_hightlight).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_hightlight).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_shadow).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_shadow).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_graininess).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_graininess).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_light_sensation).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_light_sensation).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.btn_fade).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.btn_fade).setLayoutParams(params);
        // The icon row receives the same margins as the button row.
        params = (LinearLayout.LayoutParams) $(R.id.iv_brightness).getLayoutParams();
        params.setMargins(CoreUtils.dip2px(getContext(), 12) * 2, 0, 0, 0);
        $(R.id.iv_brightness).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_contrast).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_contrast).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_saturation).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_saturation).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_sharpen).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_sharpen).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_temperature).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_temperature).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_tint).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_tint).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_vignette).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_vignette).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_hightlight).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_hightlight).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_shadow).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_shadow).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_graininess).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_graininess).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_light_sensation).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_light_sensation).setLayoutParams(params);
        params = (LinearLayout.LayoutParams) $(R.id.iv_fade).getLayoutParams();
        params.setMargins(mleft, 0, 0, 0);
        $(R.id.iv_fade).setLayoutParams(params);
    }

    /**
     * Phone only: re-selects the menu item named by menuStatue so the range bar is synced to that
     * adjustment's current value. menuStatue is set to reset before calling onClick so the call
     * counts as a switch; otherwise onClick would treat it as a repeat tap and either return early
     * or reset the value.
     */
    private void restoreMenuSelection() {
        if (isPad)
            return;
        // Each branch also checks its radio button, because a direct onClick call does not change
        // the checked state.
        if (menuStatue == MenuStatue.brightness) {
            menuStatue = MenuStatue.reset;
            onClick(brightnessButton);
            brightnessButton.setChecked(true);
        } else if (menuStatue == MenuStatue.contrast) {
            menuStatue = MenuStatue.reset;
            onClick(contrastButton);
            contrastButton.setChecked(true);
        } else if (menuStatue == MenuStatue.saturation) {
            menuStatue = MenuStatue.reset;
            onClick(saturationButton);
            saturationButton.setChecked(true);
        } else if (menuStatue == MenuStatue.sharpen) {
            menuStatue = MenuStatue.reset;
            onClick(sharpenButton);
            sharpenButton.setChecked(true);
        } else if (menuStatue == MenuStatue.temperature) {
            menuStatue = MenuStatue.reset;
            onClick(temperatureButton);
            temperatureButton.setChecked(true);
        } else if (menuStatue == MenuStatue.tint) {
            menuStatue = MenuStatue.reset;
            onClick(tintButton);
            tintButton.setChecked(true);
        } else if (menuStatue == MenuStatue.vignette) {
            menuStatue = MenuStatue.reset;
            onClick(vignetteButton);
            vignetteButton.setChecked(true);
         }else if (menuStatue == MenuStatue.highlight) {
            menuStatue = MenuStatue.reset;
            onClick(highlightButton);
            highlightButton.setChecked(true);
        } else if (menuStatue == MenuStatue.shadow) {
            menuStatue = MenuStatue.reset;
            onClick(shadowButton);
            shadowButton.setChecked(true);
        }else if (menuStatue == MenuStatue.graininess) {
            menuStatue = MenuStatue.reset;
            onClick(graininessButton);
            graininessButton.setChecked(true);
        }else if (menuStatue == MenuStatue.lightSensation) {
            menuStatue = MenuStatue.reset;
            onClick(lightSensationButton);
            lightSensationButton.setChecked(true);
        }else if (menuStatue == MenuStatue.fade) {
            menuStatue = MenuStatue.reset;
            onClick(fadeButton);
            fadeButton.setChecked(true);
        }
    }

    /**
     * Scales a 0..1 bar fraction into the adjustment that menuStatue selects and returns that
     * adjustment's label resource. Brightness, temperature, tone and light sensation use v*2-1,
     * contrast v*4, saturation v*2, and the rest keep v, so 0.25 gives -0.5, 1.0, 0.5 or 0.25.
     */
    private int setFeaturesValue(float value) {
        // Any slider write cancels a pending reset, so onBackPressed only discards a filter when
        // reset was the last action.
        resetRequested=false;
        if (menuStatue == MenuStatue.brightness) {
            brightness = value * 2 - 1;
            return R.string.filter_config_brightness;
        } else if (menuStatue == MenuStatue.contrast) {
            contrast = value * 4;
            return R.string.filter_config_contrast;
        } else if (menuStatue == MenuStatue.saturation) {
            saturation = value * 2;
            return R.string.filter_config_saturation;
        } else if (menuStatue == MenuStatue.sharpen) {
            sharpness = value;
            return R.string.filter_config_sharpness;
        } else if (menuStatue == MenuStatue.temperature) {
            temperature = value * 2 - 1;
            return R.string.filter_config_temperature;
        }else if (menuStatue == MenuStatue.tint) {
            tone = value * 2 - 1;
            return R.string.filter_config_tone;
        }else if (menuStatue == MenuStatue.vignette) {
            fixVignette(value);
            return R.string.filter_config_vignette;
        }else if (menuStatue == MenuStatue.highlight) {
            highlight = value;
            return R.string.filter_config_highlight;
        }else if (menuStatue == MenuStatue.shadow) {
            shadow = value;
            return R.string.text_style_shadow;
        }else if (menuStatue == MenuStatue.graininess) {
            graininess = value;
            return R.string.filter_config_graininess;
        }else if (menuStatue == MenuStatue.lightSensation) {
            lightSensation = value * 2 - 1;
            return R.string.filter_config_light_sensation;
        }else if (menuStatue == MenuStatue.fade) {
            fade = value;
            return R.string.filter_config_fade;
        }

        // With menuStatue reset nothing is written and the brightness label is returned.
        return R.string.filter_config_brightness;
    }
    /**
     * Stores the vignette strength and derives the mode from it: only values in (0, 1] turn the
     * vignette on, so 0.3 enables it while 0 or NaN sets it back to -1.
     */
    private void fixVignette(float v) {
        vignette = v;
        if (0 < vignette && vignette <= 1) {
            // A fixed mode value; any value other than -1 counts as enabled throughout this class.
            vignetteMode = 0x00010011;
        } else {
            vignetteMode = -1;
        }
    }

    /**
     * Clears every adjustment to unset, resets the shared parameter object, re-syncs the bars for
     * the layout, and pushes the neutral preview. resetRequested lets onBackPressed drop the
     * filter's toning if nothing is changed afterwards.
     */
    private void resetAll() {
        resetRequested=true;
        brightness = Float.NaN;
        contrast = Float.NaN;
        saturation = Float.NaN;
        sharpness = Float.NaN;
        vignette = Float.NaN;
        temperature = Float.NaN;
        tone = Float.NaN;
        highlight = Float.NaN;
        shadow = Float.NaN;
        graininess = Float.NaN;
        lightSensation = Float.NaN;
        fade = Float.NaN;
        vignetteMode = -1;
        if (mediaParam != null) {
            mediaParam.reset();
        }
        // Pad bars are re-synced directly; on phone restoreMenuSelection re-syncs the shared range
        // bar.
        if (isPad) {
            syncConfigBars();
        }
        restoreMenuSelection();
        applyChanges();
    }

    /**
     * Called when a drag starts. It always makes sure the filter has a toning name, but records
     * the adjust step in the handler only on the first drag since init, and only in modes 1 and 5.
     * Mode 5 also needs a media object.
     */
    private void showAdjustPrompt() {
        ensureToningName();
        if (!hintShown) {
            hintShown = true;
            if (listener.getEditDataHandler().getEditMode() == 1) {
                listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_toning),1);
            } else if (listener.getEditDataHandler().getEditMode() == 5) {
                if (null != mediaObject) {
                    listener.getEditDataHandler().saveStep(getString(R.string.prompt_adjust_toning), 5);
                }
            }
        }
    }

    // Gives the filter a default toning name when it has none yet
    private void ensureToningName() {
        // The name is the prompt string followed by the handler's toning index; a name that is
        // already set is kept.
        if (filterInfo != null && TextUtils.isEmpty(filterInfo.getToningNmae())) {
            filterInfo.setToningNmae(getResources().getString(R.string.prompt_adjust_toning)
                    + listener.getEditDataHandler().getToningIndex());
        }
    }

    /**
     * Copies the fields into mediaParam and refreshes whatever mode decides is the target. Mode 1
     * applies toning to the first media and refreshes the scene, mode 7 only notifies the host,
     * and mode 5 applies to the bound media. Icons are refreshed last, except when mode 5 has no
     * media and the method returns first.
     */
    private void applyChanges() {
        // loadSceneParam runs before saveToFilter so mediaParam is the scene media's own object;
        // the scene must hold at least one media.
        if (listener.getEditDataHandler().getEditMode() == 1) {
            if (scene == null) {
                loadSceneParam();
            }
            saveToFilter();
            applyToning(scene.getAllMedia().get(0));
            Utils.refreshScene(scene);
        } else if (listener.getEditDataHandler().getEditMode() == 7) {
            saveToFilter();
            listener.onEditReady();
        } else if(listener.getEditDataHandler().getEditMode() == 5) {
            // Without a media object nothing is written, not even to mediaParam.
            if (mediaObject == null){
                return;
            }
            saveToFilter();
            applyToning(mediaObject);
        }
        adjustUI();
    }

    /**
     * Registers the filter with the handler at most once per session, then writes every field into
     * mediaParam. A new filter is added, and on pad the host is told its id. An existing one is
     * updated once, and the second argument is true only before any drag has recorded a step.
     */
    private void saveToFilter() {
        if (newFilter) {
            newFilter = false;
            listener.getEditDataHandler().addFilter(filterInfo, true);
            if (isPad) {
                listener.onIndexChanged(filterInfo.getId());
            }
        } else if (!filterSaved) {
            // Set before the update so later calls in the same session skip it; onBackPressed
            // clears it.
            filterSaved = true;
            listener.getEditDataHandler().updateFilter(filterInfo, !hintShown);
        }
        // NaN fields are written as they are, so unset adjustments stay unset in the parameter
        // object.
        if (mediaParam != null) {
            mediaParam.setBrightness(brightness);
            mediaParam.setContrast(contrast);
            mediaParam.setSaturation(saturation);
            mediaParam.setSharpness(sharpness);
            mediaParam.setTemperature(temperature);
            mediaParam.setTone(tone);
            mediaParam.setHighlight(highlight);
            mediaParam.setShadow(shadow);
            mediaParam.setGraininess(graininess);
            mediaParam.setLightSensation(lightSensation);
            mediaParam.setFade(fade);
            mediaParam.setVignette(vignette);
            mediaParam.setVignetteMode(vignetteMode);
        }

    }

    /**
     * Ends a compare press by reading the copy taken in onDiffBegin back into the fields. It then
     * re-syncs the bars and re-applies, which writes them into mediaParam again. A null savedParam
     * leaves the fields unchanged.
     */
    private void onDiffEnd() {
        readParams(savedParam);
        if (isPad) {
            syncConfigBars();
        }
        restoreMenuSelection();
        applyChanges();
    }

    /**
     * Starts a compare press: saves a copy of the current parameters, clears fields and
     * mediaParam, and pushes the neutral preview through the same mode dispatch as applyChanges,
     * without touching icons or bars. Nothing happens when no parameters are loaded.
     */
    private void onDiffBegin() {
        if (mediaParam != null) {
            // This copy is the only record of the user's values until onDiffEnd restores them.
            savedParam = mediaParam.copy();
            brightness = Float.NaN;
            contrast = Float.NaN;
            saturation = Float.NaN;
            sharpness = Float.NaN;
            vignette = Float.NaN;
            temperature = Float.NaN;
            tone = Float.NaN;
            highlight = Float.NaN;
            shadow = Float.NaN;
            graininess = Float.NaN;
            lightSensation = Float.NaN;
            fade = Float.NaN;
            vignetteMode = -1;
            // Resetting the shared object itself is what the preview reads, so the neutral look
            // shows until release.
            mediaParam.reset();
            if (listener.getEditDataHandler().getEditMode() == 1) {
                if (scene == null) {
                    loadSceneParam();
                }
                saveToFilter();
                applyToning(scene.getAllMedia().get(0));
                Utils.refreshScene(scene);
            } else if (listener.getEditDataHandler().getEditMode() == 7) {
                saveToFilter();
                listener.onEditReady();
            } else if(listener.getEditDataHandler().getEditMode() == 5) {
                if (mediaObject == null){
                    return;
                }
                saveToFilter();
                applyToning(mediaObject);
            }
        }
    }

    /**
     * Pad only: runs each field's sync method on its own bar, then echoes the resulting progress
     * in the label. A bar whose progress does not change fires no listener, so the label is
     * written explicitly.
     */
    private void syncConfigBars() {
        syncBrightnessBar(brightnessBar);
        brightnessValue.setText(String.valueOf(brightnessBar.getProgress()));
        syncContrastBar(contrastBar);
        contrastValue.setText(String.valueOf(contrastBar.getProgress()));
        syncSaturationBar(saturationBar);
        saturationValue.setText(String.valueOf(saturationBar.getProgress()));
        syncSharpnessBar(sharpnessBar);
        sharpnessValue.setText(String.valueOf(sharpnessBar.getProgress()));
        syncTemperatureBar(temperatureBar);
        temperatureValue.setText(String.valueOf(temperatureBar.getProgress()));
        syncToneBar(toneBar);
        toneValue.setText(String.valueOf(toneBar.getProgress()));
        syncVignetteBar(vignetteBar);
        vignetteValue.setText(String.valueOf(vignetteBar.getProgress()));
        syncShadowBar(shadowBar);
        shadowValue.setText(String.valueOf(shadowBar.getProgress()));
        syncHighlightBar(highlightBar);
        highlightValue.setText(String.valueOf(highlightBar.getProgress()));
        syncGraininessBar(graininessBar);
        graininessValue.setText(String.valueOf(graininessBar.getProgress()));
        syncLightSensationBar(lightSensationBar);
        lightSensationValue.setText(String.valueOf(lightSensationBar.getProgress()));
        syncFadeBar(fadeBar);
        fadeValue.setText(String.valueOf(fadeBar.getProgress()));
    }

    /**
     * Copies all twelve values and the vignette mode from a parameter object into the fields; null
     * is ignored.
     */
    private void readParams(IMediaParamImp param) {
        if (param != null) {
            brightness = param.getBrightness();
            contrast = param.getContrast();
            saturation = param.getSaturation();
            sharpness = param.getSharpness();
            temperature = param.getTemperature();
            vignette = param.getVignette();
            tone = param.getTone();
            highlight = param.getHighlight();
            shadow = param.getShadow();
            graininess = param.getGraininess();
            lightSensation = param.getLightSensation();
            fade = param.getFade();
            vignetteMode = param.getVignetteMode();
        }
    }

    /**
     * Caches the current scene and binds mediaParam to the parameters on its first media's VideoOb
     * tag. If the tag is a VideoOb without parameters, a new object is attached; if the tag is
     * anything else it is replaced by a new VideoOb wrapping the media. Later writes to mediaParam
     * therefore land on the media.
     */
    private void loadSceneParam() {
        scene = listener.getCurrentScene();
        // Assumes the scene holds at least one media.
        Object tag = scene.getAllMedia().get(0).getTag();
        if (tag instanceof VideoOb) {
            VideoOb ob =(VideoOb) tag;
            mediaParam = ob.getMediaParamImp();
            if (mediaParam == null){
                ob.setMediaParamImp(mediaParam = new IMediaParamImp());
            }
        } else {
            mediaParam = new IMediaParamImp();
            VideoOb videoOb = new VideoOb(scene.getAllMedia().get(0));
            videoOb.setMediaParamImp(mediaParam);
            scene.getAllMedia().get(0).setTag(videoOb);
        }
    }

    /**
     * Same binding as loadSceneParam, but for the media object given to setMediaObject. With no
     * media object mediaParam keeps whatever it held before.
     */
    private void loadMediaParam() {
        if (mediaObject == null)
            return;

        Object tag = mediaObject.getTag();
        if (tag instanceof VideoOb) {
            VideoOb ob =(VideoOb) tag;
            mediaParam = ob.getMediaParamImp();
            if (mediaParam == null){
                ob.setMediaParamImp(mediaParam = new IMediaParamImp());
            }
        } else {
            mediaParam = new IMediaParamImp();
            VideoOb videoOb = new VideoOb(mediaObject);
            videoOb.setMediaParamImp(mediaParam);
            mediaObject.setTag(videoOb);
        }
    }

    /**
     * Builds an argument bundle with the filter-toning flag and returns a new fragment.
     */
    public static ToningFragment newInstance(boolean filterToning) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("filter_toning", filterToning);
        return new ToningFragment();
    }

    /**
     * Makes info the filter under edit. Its parameters are adopted when present; otherwise a fresh
     * object is attached to it. In the second case the UI is refreshed only once the fragment has
     * a context, and on phone the range bar is reset to 50.
     */
    public void bindFilterInfo(FilterInfo info) {
        filterInfo = info;
        if (info.getMediaParamImp() != null) {
            mediaParam = filterInfo.getMediaParamImp();
            readParams(mediaParam);
            adjustUI();
        } else {
            mediaParam = new IMediaParamImp();
            filterInfo.setMediaParamImp(mediaParam);
            if (context != null) {
                readParams(mediaParam);
                adjustUI();
                if (!isPad) {
                    rangeBar.setProgress(50);
                }
            }
        }
    }

    /**
     * Sets the filter without loading its parameters; init or bindFilterInfo reads them later.
     */
    public void setFilterInfo(FilterInfo info) {
        filterInfo = info;
    }

    /**
     * Listener for the phone filter button, used by bindFilterClick.
     */
    public void setOnClickFASwitch(FilterFragment.OnClickFASwitch switchListener) {
        onClickFASwitch = switchListener;
    }

    /**
     * Binds the media edited in mode 5 and loads its parameters into the fields. The UI is not
     * refreshed; init or applyChanges does that later. Null only clears the reference.
     */
    public void setMediaObject(MediaObject object) {
        if (object == null) {
            mediaObject = null;
            return;
        }
        mediaObject = object;
        loadMediaParam();
        readParams(mediaParam);
    }

    /**
     * Re-reads the current scene's first media into the UI. The scene is loaded only when none is
     * cached and the host is attached.
     */
    public void applySceneParams() {
        if (scene == null && listener != null) {
            loadSceneParam();
        }
        if (scene != null) {
            refreshFromMedia(scene.getAllMedia().get(0));
        }
    }

    /**
     * Inflates the pad or phone layout, wires confirm to onBackPressed and hides the title.
     * initView must run before init because init reads the bars it binds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        int lay = isPad ? R.layout.fragment_pad_edit_toning : R.layout.fragment_edit_toning;
        rootView = inflater.inflate(lay, container, false);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tvTitle).setVisibility(View.GONE);
        initView();
        init();
        if (!isPad) {
            bindFilterClick();
        }
        return rootView;
    }

    /**
     * Stores the host as VideoHandlerListener; a host that does not implement it throws
     * ClassCastException here. The filter-toning flag keeps its default of false when no arguments
     * are set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener) context;
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            filterToning = bundle.getBoolean("filter_toning");
        }
    }

    /**
     * Commits and leaves the panel. On phone, a visible and checked apply-all box gives every
     * scene's first media its own copy() of the parameters and applies it. A reset filter loses
     * its toning and is removed when it has no name. The host then gets a seek and selection
     * update, and the per-session state is cleared.
     */
    @Override
    public int onBackPressed() {
        if (!isPad) {
            // In modes 1, 5 and 7 init hides this box, so the loop runs only when the panel is
            // opened in another mode.
            if ($(R.id.cbApplyAll).getVisibility() == View.VISIBLE && ((CheckBox) $(R.id.cbApplyAll)).isChecked()) {
                List<Scene> scenList = listener.getSceneList();
                // Every scene is assumed to hold at least one media.
                for (int i = 0; i < scenList.size(); i++) {
                    Scene sc=scenList.get(i);
                    Object tag = sc.getAllMedia().get(0).getTag();
                    // Media already tagged keep their VideoOb and only get new parameters; the
                    // others are tagged with a new one.
                    if (tag instanceof VideoOb) {
                        VideoOb videoOb=(VideoOb) tag;
                        videoOb.setMediaParamImp(mediaParam.copy());
                    } else {
                        VideoOb ob = new VideoOb(sc.getAllMedia().get(0));
                        ob.setMediaParamImp(mediaParam.copy());
                        sc.getAllMedia().get(0).setTag(ob);
                    }
                    applyToning(sc.getAllMedia().get(0));
                }
            }
        }
        // Only a reset with no later adjustment reaches here, because setFeaturesValue clears
        // resetRequested.
        if(null!=filterInfo && resetRequested){
            filterInfo.setToningNmae(null);
            filterInfo.setMediaParamImp(null);
            // A filter with no name has nothing left once its toning is cleared, so it is removed
            // and the list refreshed.
            if(null== filterInfo.getName()){
                listener.getEditDataHandler().removeFilter(filterInfo);
                listener.getEditDataHandler().refreshFilters();
            }
        }

        // The phone layout reports the filter id, whether or not the filter is null afterwards;
        // otherwise mode 7 reports -1.
        listener.setSeekEnabled(false);
        if (filterInfo != null && !isPad) {
            listener.onTimeChanged(filterInfo.getId());
        } else if (listener.getEditDataHandler().getEditMode() == 7) {
            listener.onIndexChanged(-1);
        }
        // Clearing filterSaved lets the next session call updateFilter again, and clearing scene
        // forces it to be reloaded.
        mediaParam = null;
        filterInfo = null;
        filterSaved = false;
        scene = null;
        return -1;
    }

    /**
     * Phone menu taps. Tapping a new item selects it and syncs the range bar to its value. Tapping
     * the selected item does nothing while its value is neutral. A second tap within 400 ms of the
     * last one clears that value, applies it, shows a toast and re-syncs the bar. A slower second
     * tap only restarts the 400 ms window.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_brightness) {
            // Repeat tap on the current item. Brightness counts as neutral at 0 or NaN, and there
            // is nothing to reset.
            if (menuStatue == MenuStatue.brightness) {
                if (Float.isNaN(brightness) || brightness == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Example: taps at 1000 ms and 1300 ms give a gap of 300, so brightness resets; a
                // gap of 500 only records the new time.
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    brightness = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_brightness));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // Reached both on a switch and after a double-tap reset; syncing then moves the bar to
            // the neutral position, because the field is NaN.
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.brightness;
            syncBrightnessBar(rangeBar);
        } else if (id == R.id.btn_contrast) {
            // Contrast counts as neutral at 1, so the repeat-tap checks use 1 rather than 0.
            if (menuStatue == MenuStatue.contrast) {
                if (Float.isNaN(contrast) || contrast == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    contrast = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_contrast));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.contrast;
            syncContrastBar(rangeBar);
        } else if (id == R.id.btn_saturation) {
            // Saturation also counts as neutral at 1.
            if (menuStatue == MenuStatue.saturation) {
                if (Float.isNaN(saturation) || saturation == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    saturation = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_saturation));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.saturation;
            syncSaturationBar(rangeBar);
        } else if (id == R.id.btn_sharpen) {
            if (menuStatue == MenuStatue.sharpen) {
                if (Float.isNaN(sharpness) || sharpness == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    sharpness = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_sharpness));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.sharpen;
            syncSharpnessBar(rangeBar);
        } else if (id == R.id.btn_temperature) {
            if (menuStatue == MenuStatue.temperature) {
                if (Float.isNaN(temperature) || temperature == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    temperature = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_temperature));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.temperature;
            syncTemperatureBar(rangeBar);
        } else if (id == R.id.btn_tint) {
            if (menuStatue == MenuStatue.tint) {
                if (Float.isNaN(tone) || tone == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    tone = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_tone));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.tint;
            syncToneBar(rangeBar);
        } else if (id == R.id.btn_vignette) {
            // Vignette repeat taps check strength for neutrality, and a reset clears both the mode
            // and the strength.
            if (menuStatue == MenuStatue.vignette) {
                if (Float.isNaN(vignette) || vignette == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    vignetteMode = -1;
                    vignette=Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_vignette));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.vignette;
            syncVignetteBar(rangeBar);
        } else if (id == R.id.btn_hightlight) {
            if (menuStatue == MenuStatue.highlight) {
                if (Float.isNaN(highlight) || highlight == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    highlight =Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_highlight));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.highlight;
            syncHighlightBar(rangeBar);
        } else if (id == R.id.btn_shadow) {
            if (menuStatue == MenuStatue.shadow) {
                if (Float.isNaN(shadow) || shadow == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    shadow =Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.text_style_shadow));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.shadow;
            syncShadowBar(rangeBar);
        } else if (id == R.id.btn_graininess) {
            if (menuStatue == MenuStatue.graininess) {
                if (Float.isNaN(graininess) || graininess == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    graininess=Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_graininess));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.graininess;
            syncGraininessBar(rangeBar);
        } else if (id == R.id.btn_light_sensation) {
            if (menuStatue == MenuStatue.lightSensation) {
                if (Float.isNaN(lightSensation) || lightSensation == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    lightSensation = Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_light_sensation));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.lightSensation;
            syncLightSensationBar(rangeBar);
        } else if (id == R.id.btn_fade) {
            if (menuStatue == MenuStatue.fade) {
                if (Float.isNaN(fade) || fade == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < 400) {
                    fade =Float.NaN;
                    applyChanges();
                    showToast(getString(R.string.toning_reset) + getString(R.string.filter_config_fade));
                } else {
                    lastClickTime = System.currentTimeMillis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            menuStatue = MenuStatue.fade;
            syncFadeBar(rangeBar);
        }
        // Shared tracking call for taps that fall through without returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Re-initialises each time the fragment is shown, so the panel picks up the host's current
     * mode, filter and media.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }

    /**
     * Mode 1 only: drops the cached scene and rebinds to the host's new current scene, then
     * refreshes fields, icons and the phone range bar. The pad bars are not re-synced here.
     */
    @Override
    public void switchScene() {
        if (listener.getEditDataHandler().getEditMode() == 1) {
            scene = null;
            if (listener != null) {
                loadSceneParam();
                readParams(mediaParam);
                adjustUI();
                restoreMenuSelection();
            }
        }
    }

    //刷新UI
    public void refreshFromMedia(MediaObject mediaObject) {
        // A media with no filters resets the bars to their neutral progress. Otherwise the
        // parameters are taken from its VideoOb tag and read into the fields, and pad bars are
        // re-synced. The fields themselves are not cleared in the empty case.
        if (mediaObject.getFilterList().size() == 0) {
            // On phone the range bar is first set to 50 and then overwritten by syncing brightness
            // from the current field.
            if (!isPad) {
                rangeBar.setProgress(50);
                lastClickTime = System.currentTimeMillis();
                menuStatue = MenuStatue.brightness;
                syncBrightnessBar(rangeBar);
            } else {
                // Programmatic setProgress fires the listeners with fromUser false, so only the
                // labels change and the fields keep their values.
                brightnessBar.setProgress(50);
                contrastBar.setProgress(25);
                saturationBar.setProgress(50);
                sharpnessBar.setProgress(0);
                temperatureBar.setProgress(50);
                toneBar.setProgress(50);
                vignetteBar.setProgress(0);
                highlightBar.setProgress(0);
                shadowBar.setProgress(0);
                graininessBar.setProgress(0);
                lightSensationBar.setProgress(50);
                fadeBar.setProgress(0);
            }
        } else {
            // A tag that is not a VideoOb leaves mediaParam unchanged before it is read.
            Object tag = mediaObject.getTag();
            if (tag instanceof VideoOb) {
                VideoOb ob = (VideoOb) tag;
                mediaParam = ob.getMediaParamImp();
            }
            readParams(mediaParam);
            if (isPad) {
                syncConfigBars();
            }
        }
    }
}
