/*
 * Lets the user tune twelve colour adjustments (brightness, contrast, saturation, sharpen,
 * temperature, tint, vignette, highlight, shadow, graininess, light sensation, fade) with one
 * shared slider, and pushes them into the config of an IMediaFilter. A radio button picks the item
 * in mStatus. Slider moves are debounced through mHandler, mapped to that item's value by
 * setFeaturesValue, and copied as a whole set into the filter config by onTempSave before the
 * filter is notified. Each unset value is Float.NaN, and a marker icon shows beside every item
 * that is set and not neutral. Double-tapping an item resets it, the reset button clears all items
 * after a confirm, and holding the diff button previews the unadjusted media. setIMediaFilter,
 * setListener, setEnableApplyToAll and setRecorder have to be called before the view is created,
 * because initView and onStart read what they set.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.ui.ExtFilterSeekBar;
import com.dalrivio.publik.undo.handler.EditUndoHandler;
import com.dalrivio.publik.utils.IMediaFilter;
import com.dalrivio.publik.utils.IMediaParamImp;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.text.DecimalFormat;

/**
 *     description ：滤镜 色彩 等的特效配置界面
 */
public class FilterConfigFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Window in milliseconds for the second tap on the already selected item; a second tap inside
     * it resets that item. For example, taps at 1000 and 1300 ms are 300 apart, under 400, so they
     * reset it.
     */
    private static int TIMEOUT = 400;
    /**
     * Receives every change. Its getFilterConfig() object is where onTempSave writes the values
     * and where onStart reads them if the undo handler has none.
     */
    private IMediaFilter mIMediaFilter;

    private RadioGroup mBtnGroup;
    private RadioButton mBtnBrightness, mBtnContrast, mBtnSaturation, mBtnSharpen, mBtnTone
            , mBtnTemperature, mBtnVignette, mBtnHighlight, mBtnShadow, mBtnGraininess, mBtnLightSensation, mBtnFade;
    /**
     * The one slider shared by all items. Its progress over getMax() gives the 0..1 fraction that
     * setFeaturesValue maps into the selected item's range.
     */
    private ExtFilterSeekBar mRange;
    private ImageView mIvBrightness, mIvContrast, mIvSaturation, mIvTone, mIvVignette,
            mIvTemperature, mIvSharpen, mIvHighlight, mIvShadow, mIvGraininess, mIvLightSensation, mIvFade;
    private View mTvReset;
    /**
     * Float.NaN means the item is unset. adjustUI treats NaN like the neutral value (1 for
     * contrast and saturation, 0 for the others), so no marker is shown for it.
     */
    private float mBrightness = Float.NaN;
    private float mContrast = Float.NaN;
    private float mSaturation = Float.NaN;
    private float mSharpen = Float.NaN;
    private float mVignette = Float.NaN;
    private float mTemperature = Float.NaN;
    private float mTint = Float.NaN;
    private float mHighlight = Float.NaN;
    private float mShadow = Float.NaN;
    private float mGraininess = Float.NaN;
    private float mLightSensation = Float.NaN;
    private float mFade = Float.NaN;
    /**
     * Paired with mVignette. fixVignette sets it to a fixed id when the vignette is in (0, 1] and
     * to -1 otherwise. The vignette branch of onClick reads it to decide whether the slider counts
     * as changed by hand.
     */
    private int vignettId = -1;

    /**
     * The item the slider is editing now. reset means none is selected. initValue and onStart set
     * reset on purpose so that the next onClick or onBrightnessUI skips the double-tap reset
     * check.
     */
    private MenuStatue mStatus = MenuStatue.reset;
    /**
     * Time of the last tap on an item, used to detect the double tap within TIMEOUT.
     */
    private long mLastTime = 0;

    /**
     * Gates both the reset button and the hold-to-compare button. onConfigChange sets it;
     * confirming the reset dialog clears it; onStart computes it from the loaded values.
     */
    private boolean mHasChanged = false;
    /**
     * Decides whether cancel asks for confirmation first. onConfigChange sets it and setOld clears
     * it.
     */
    private boolean hasChange = false;
    private boolean enableApplyToAll = false;
    private CheckBox cbAllPart;

    private OnBackOrSureListener mListener;

    private LinearLayout mLlBottomMenu;
    private TextView mTvProgress;
    /**
     * The values that cancel restores. setOld fills it, preferring the undo handler's toning over
     * the value it is passed.
     */
    private IMediaParamImp mOld;

    /**
     * Shows each item's marker only when its value is set and differs from neutral. Contrast and
     * saturation are neutral at 1, because their sliders map to 0..4 and 0..2. Every other item is
     * neutral at 0.
     */
    private void adjustUI() {
        if (Float.isNaN(mBrightness) || mBrightness == 0)
            mIvBrightness.setVisibility(View.INVISIBLE);
        else
            mIvBrightness.setVisibility(View.VISIBLE);

        if (Float.isNaN(mContrast) || mContrast == 1)
            mIvContrast.setVisibility(View.INVISIBLE);
        else
            mIvContrast.setVisibility(View.VISIBLE);

        if (Float.isNaN(mSaturation) || mSaturation == 1)
            mIvSaturation.setVisibility(View.INVISIBLE);
        else
            mIvSaturation.setVisibility(View.VISIBLE);

        if (Float.isNaN(mSharpen) || mSharpen == 0)
            mIvSharpen.setVisibility(View.INVISIBLE);
        else
            mIvSharpen.setVisibility(View.VISIBLE);

        if (Float.isNaN(mTemperature) || mTemperature == 0)
            mIvTemperature.setVisibility(View.INVISIBLE);
        else
            mIvTemperature.setVisibility(View.VISIBLE);

        if (Float.isNaN(mVignette) || mVignette == 0)
            mIvVignette.setVisibility(View.INVISIBLE);
        else
            mIvVignette.setVisibility(View.VISIBLE);
        if (Float.isNaN(mTint) || mTint == 0)
            mIvTone.setVisibility(View.INVISIBLE);
        else
            mIvTone.setVisibility(View.VISIBLE);
        if (Float.isNaN(mHighlight) || mHighlight == 0)
            mIvHighlight.setVisibility(View.INVISIBLE);
        else
            mIvHighlight.setVisibility(View.VISIBLE);
        if (Float.isNaN(mShadow) || mShadow == 0)
            mIvShadow.setVisibility(View.INVISIBLE);
        else
            mIvShadow.setVisibility(View.VISIBLE);
        if (Float.isNaN(mGraininess) || mGraininess == 0)
            mIvGraininess.setVisibility(View.INVISIBLE);
        else
            mIvGraininess.setVisibility(View.VISIBLE);
        if (Float.isNaN(mLightSensation) || mLightSensation == 0)
            mIvLightSensation.setVisibility(View.INVISIBLE);
        else
            mIvLightSensation.setVisibility(View.VISIBLE);
        if (Float.isNaN(mFade) || mFade == 0)
            mIvFade.setVisibility(View.INVISIBLE);
        else
            mIvFade.setVisibility(View.VISIBLE);
    }

    /**
     * Fade uses the raw 0..1 value. A NaN value is cast to int as 0 in Java, so an unset fade puts
     * the slider at 0 and marks it as not changed by hand.
     */
    private void fadeValue(ExtFilterSeekBar mRange) {
        mRange.setDefaultValue(0);
        mRange.setChangedByHand(!Float.isNaN(mFade));
        mRange.setProgress((int) (mRange.getMax() * mFade));
    }

    /**
     * Any value in (0, 1] turns the vignette on with the fixed id. A value of 0 keeps mVignette at
     * 0 but sets the id to -1.
     */
    private void fixVignette(float value) {
        mVignette = value;
        if (0 < value && value <= 1) {
            vignettId = 65553;
        } else {
            vignettId = -1;
        }
    }

    /**
     * Same 0..1 mapping as fadeValue. An unset graininess casts NaN to progress 0.
     */
    private void graininessValue(ExtFilterSeekBar mRange) {
        mRange.setDefaultValue(0);
        mRange.setChangedByHand(!Float.isNaN(mGraininess));
        mRange.setProgress((int) (mRange.getMax() * mGraininess));
    }

    /**
     * Same 0..1 mapping as fadeValue. An unset highlight casts NaN to progress 0.
     */
    private void highlightValue(ExtFilterSeekBar mRange) {
        mRange.setDefaultValue(0);
        mRange.setChangedByHand(!Float.isNaN(mHighlight));
        mRange.setProgress((int) (mRange.getMax() * mHighlight));
    }

    /**
     * Repositions the slider for the current item from its stored value. It sets mStatus to reset
     * first, so the onClick for that item skips the double-tap check and falls through to the
     * positioning code. It then checks the radio button. If mStatus is already reset, nothing
     * happens.
     */
    private void initValue() {
        if (mStatus == MenuStatue.brightness) {
            mStatus = MenuStatue.reset;
            onClick(mBtnBrightness);
            mBtnBrightness.setChecked(true);
        } else if (mStatus == MenuStatue.contrast) {
            mStatus = MenuStatue.reset;
            onClick(mBtnContrast);
            mBtnContrast.setChecked(true);
        } else if (mStatus == MenuStatue.saturation) {
            mStatus = MenuStatue.reset;
            onClick(mBtnSaturation);
            mBtnSaturation.setChecked(true);
        } else if (mStatus == MenuStatue.sharpen) {
            mStatus = MenuStatue.reset;
            onClick(mBtnSharpen);
            mBtnSharpen.setChecked(true);
        } else if (mStatus == MenuStatue.temperature) {
            mStatus = MenuStatue.reset;
            onClick(mBtnTemperature);
            mBtnTemperature.setChecked(true);
        } else if (mStatus == MenuStatue.vignette) {
            mStatus = MenuStatue.reset;
            onClick(mBtnVignette);
            mBtnVignette.setChecked(true);
        } else if (mStatus == MenuStatue.tint) {
            mStatus = MenuStatue.reset;
            onClick(mBtnTone);
            mBtnTone.setChecked(true);
        } else if (mStatus == MenuStatue.highlight) {
            mStatus = MenuStatue.reset;
            onClick(mBtnHighlight);
            mBtnHighlight.setChecked(true);
        } else if (mStatus == MenuStatue.shadow) {
            mStatus = MenuStatue.reset;
            onClick(mBtnShadow);
            mBtnShadow.setChecked(true);
        } else if (mStatus == MenuStatue.graininess) {
            mStatus = MenuStatue.reset;
            onClick(mBtnGraininess);
            mBtnGraininess.setChecked(true);
        } else if (mStatus == MenuStatue.lightSensation) {
            mStatus = MenuStatue.reset;
            onClick(mBtnLightSensation);
            mBtnLightSensation.setChecked(true);
        } else if (mStatus == MenuStatue.fade) {
            mStatus = MenuStatue.reset;
            onClick(mBtnFade);
            mBtnFade.setChecked(true);
        }

    }

    /**
     * Looks up the views and wires the listeners. enableApplyToAll, mListener and mIsRecorder are
     * read here only, so their setters have no visible effect once the view exists.
     */
    private void initView() {
        cbAllPart = $(R.id.cbToningAll);
        // The checkbox is only ever made visible here; otherwise it keeps its layout visibility.
        // onSure still reads whether it is checked.
        if (enableApplyToAll) {
            cbAllPart.setVisibility(View.VISIBLE);
        }
        mTvProgress = $(R.id.tv_progress);
        mTvReset = $(R.id.btnReset);
        mRange = $(R.id.sbar_range);
        mRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Compared with the new progress to choose between sending the update now and sending
            // it after a delay.
            int nLastProgres;
            int textid = R.string.filter_config_brightness;
            float value = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mHandler.removeMessages(MSG_CONFIG);
                    Message msg = mHandler.obtainMessage(MSG_CONFIG, progress, seekBar.getMax());
                    // Every change first removes the pending MSG_CONFIG. A jump of more than 8
                    // steps is applied at once; smaller steps are sent after 100 ms, so a run of
                    // small moves ends in one update carrying the last progress.
                    if (Math.abs(nLastProgres - progress) > 8) {
                        msg.sendToTarget();
                    } else
                        mHandler.sendMessageDelayed(msg, 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag counts as a manual change even when the thumb ends at the default
                // position.
                mRange.setChangedByHand(true);
                mHandler.removeMessages(MSG_CONFIG);
                value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                // The filter receives the item's label resource and the raw 0..1 fraction, not the
                // mapped value. For brightness, a fraction of 0.70 is passed while mBrightness
                // becomes 0.40.
                textid = setFeaturesValue(value);
                mIMediaFilter.onStartTrackingTouch(textid, value);
                mTvProgress.setVisibility(View.VISIBLE);
                // The shown number is the slider fraction with two decimals. For example, progress
                // 70 of 100 shows 0.70.
                mTvProgress.setText(decimalFormat.format(value));
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removes any delayed update, so a stale progress cannot be applied after the
                // final value is saved below.
                mHandler.removeMessages(MSG_CONFIG);

                value = seekBar.getProgress() * 1.0f / seekBar.getMax();
                textid = setFeaturesValue(value);
                // Saves every value and tells the filter the drag ended. This path does not call
                // onConfigChange, so the markers and change flags are updated only by handler
                // messages that ran during the drag.
                onStopTouch();
                mTvProgress.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mIvBrightness = $(R.id.iv_brightness);
        mIvContrast = $(R.id.iv_contrast);
        mIvHighlight = $(R.id.iv_hightlight);
        mIvSaturation = $(R.id.iv_saturation);
        mIvSharpen = $(R.id.iv_sharpen);
        mIvTemperature = $(R.id.iv_temperature);
        mIvTone = $(R.id.iv_tint);
        mIvVignette = $(R.id.iv_vignette);
        mIvShadow = $(R.id.iv_shadow);
        mIvGraininess = $(R.id.iv_graininess);
        mIvLightSensation = $(R.id.iv_light_sensation);
        mIvFade = $(R.id.iv_fade);

        mBtnGroup = $(R.id.btn_radio_group);
        mBtnBrightness = $(R.id.btn_brightness);
        mBtnContrast = $(R.id.btn_contrast);
        mBtnHighlight = $(R.id.btn_hightlight);
        mBtnSaturation = $(R.id.btn_saturation);
        mBtnSharpen = $(R.id.btn_sharpen);
        mBtnTemperature = $(R.id.btn_temperature);
        mBtnTone = $(R.id.btn_tint);
        mBtnVignette = $(R.id.btn_vignette);
        mBtnShadow = $(R.id.btn_shadow);
        mBtnGraininess = $(R.id.btn_graininess);
        mBtnLightSensation = $(R.id.btn_light_sensation);
        mBtnFade = $(R.id.btn_fade);

        // Hold to show the original (unadjusted) effect
        $(R.id.btnDiff).setOnTouchListener((view, miniMotionEvent) -> {
            // Without changes there is nothing to compare. The touch is still consumed so the
            // button does not react in any other way.
            if (!mHasChanged) {
                return true;
            }
            // On press, the current values are saved into tmp and all values are cleared. On
            // release or cancel they are restored, so the preview lasts only as long as the finger
            // stays down.
            if (miniMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                onDiffBegin();
                mTvProgress.setVisibility(View.VISIBLE);
                mTvProgress.setText(getText(R.string.toning_diff_msg));
            } else if (miniMotionEvent.getAction() == MotionEvent.ACTION_UP
                    || miniMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                onDiffEnd();
                mTvProgress.setVisibility(View.INVISIBLE);
            }
            return true;
        });

        mBtnBrightness.setOnClickListener(this);
        mBtnContrast.setOnClickListener(this);
        mBtnSaturation.setOnClickListener(this);
        mBtnSharpen.setOnClickListener(this);
        mBtnTemperature.setOnClickListener(this);
        mBtnVignette.setOnClickListener(this);
        mBtnTone.setOnClickListener(this);
        mBtnHighlight.setOnClickListener(this);
        mBtnShadow.setOnClickListener(this);
        mBtnGraininess.setOnClickListener(this);
        mBtnLightSensation.setOnClickListener(this);
        mBtnFade.setOnClickListener(this);
        mTvReset.setOnClickListener(this);

        mLlBottomMenu = $(R.id.bottom_menu);
        // Without a listener the cancel and confirm row is hidden, so setListener must come before
        // onCreateView for the row to show.
        if (mListener == null) {
            mLlBottomMenu.setVisibility(View.GONE);
        } else {
            mLlBottomMenu.setVisibility(View.VISIBLE);
            $(R.id.ivCancel).setOnClickListener((v) -> {
                // If anything changed since setOld, a dialog asks before the changes are
                // discarded; otherwise cancel goes straight to the listener. The confirm button
                // calls the listener's onSure, not this fragment's onSure.
                if (hasChange)
                    onShowAlert();
                else {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            $(R.id.ivSure).setOnClickListener(v -> {
                mListener.onSure();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // In recorder mode the config panel is made transparent, for setRecorder calls made before
        // the view is built.
        if (mIsRecorder)
            $(R.id.llConfig).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * Maps light sensation from [-1, 1] to [0, max]. An unset value gives NaN progress, so the
     * slider is put at max / 2 and marked as not changed by hand.
     */
    private void lightSensationValue(ExtFilterSeekBar mRange) {
        mRange.setDefaultValue(50);
        // For example, with max 100 and light sensation -0.5, progress is 100 * 0.5 / 2 = 25.
        float progress = mRange.getMax() * (mLightSensation - (-1)) / 2;
        if (Float.isNaN(progress)) {
            progress = mRange.getMax() / 2.0f;
            mRange.setChangedByHand(false);
        } else
            mRange.setChangedByHand(true);
        mRange.setProgress((int) progress);
    }

    /**
     * 调整菜单按钮和标记图标的左边距
     */
    private void menuEdit() {
        // All sizes are in pixels, converted from dp. The first item's left margin is two
        // spacings, 24 dp.
        int itemWidth = CoreUtils.dip2px(getContext(), 60);
        int space = CoreUtils.dip2px(getContext(), 12);
        int firstMargin = space * 2;
        // The 12 matches the number of items in each id array below. The gap between items comes
        // from Utils.increaseDistance.
        int distance = Utils.increaseDistance(12, itemWidth, firstMargin, space);

        int[] btnIds = {R.id.btn_brightness, R.id.btn_contrast, R.id.btn_saturation, R.id.btn_sharpen,
                R.id.btn_temperature, R.id.btn_tint, R.id.btn_vignette, R.id.btn_hightlight,
                R.id.btn_shadow, R.id.btn_graininess, R.id.btn_light_sensation, R.id.btn_fade};
        int[] ivIds = {R.id.iv_brightness, R.id.iv_contrast, R.id.iv_saturation, R.id.iv_sharpen,
                R.id.iv_temperature, R.id.iv_tint, R.id.iv_vignette, R.id.iv_hightlight,
                R.id.iv_shadow, R.id.iv_graininess, R.id.iv_light_sensation, R.id.iv_fade};
        // Both arrays list the items in the same order, so each marker icon gets the same margins
        // as its button and stays lined up under it.
        setLeftMargins(btnIds, firstMargin, distance);
        setLeftMargins(ivIds, firstMargin, distance);
    }

    /**
     * The first view gets firstMargin and every later view gets distance. Each view's layout
     * params must be LinearLayout.LayoutParams, or the cast throws.
     */
    private void setLeftMargins(int[] ids, int firstMargin, int distance) {
        for (int i = 0; i < ids.length; i++) {
            View view = $(ids[i]);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(i == 0 ? firstMargin : distance, 0, 0, 0);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Stores the flag in the arguments bundle under the key param_gone_bottom_menu.
     */
    public static FilterConfigFragment newInstance(boolean bGoneMenu) {
        FilterConfigFragment fragment = new FilterConfigFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_gone_bottom_menu", bGoneMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Selects brightness and positions the slider. onClick uses this for the brightness button,
     * and onStart uses it for the initial selection.
     */
    private void onBrightnessUI() {
        // A repeat tap on brightness does nothing if the value is unset or 0. If it comes within
        // TIMEOUT of the last tap, it clears the value, pushes it and shows a toast, then falls
        // through to re-center the slider. A later repeat tap only records the time.
        if (mStatus == MenuStatue.brightness) {
            if (Float.isNaN(mBrightness) || mBrightness == 0)
                return;
            if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                mBrightness = Float.NaN;
                onConfigChange(Float.NaN);
                onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_brightness));
            } else {
                mLastTime = System.currentTimeMillis();
                return;
            }
        }

        mLastTime = System.currentTimeMillis();
        mStatus = MenuStatue.brightness;
        mRange.setDefaultValue(50);
        // Maps brightness from [-1, 1] to [0, max]. For example, with max 100 and brightness 0.4,
        // progress is 100 * 1.4 / 2 = 70. NaN propagates to progress and is caught below.
        float progress = mRange.getMax() * (mBrightness - (-1)) / 2;
        if (Float.isNaN(progress)) {
            progress = mRange.getMax() / 2.0f;
            mRange.setChangedByHand(false);
        } else
            mRange.setChangedByHand(true);
        mRange.setProgress((int) progress);
    }

    /**
     * Runs on each debounced slider move and on each reset. The value is the slider fraction, NaN
     * when one item is reset, or 0 when all are reset.
     */
    private void onConfigChange(float value) {
        // The filter config must hold the new values before onProgressChanged notifies the filter.
        onTempSave();
        hasChange = true;
        adjustUI();
        mHasChanged = true;
        mIMediaFilter.onProgressChanged(value);
    }

    /**
     * Asks before clearing all items. Cancelling calls initValue to put the slider back on the
     * current value of the selected item.
     */
    private void onResetDialog() {
        String strBody = getString(R.string.toning_reset_msg);
        SysAlertDialog.showAlertDialog(getContext(), "", strBody,
                getString(R.string.cancel), (di, which) -> {
                    initValue();
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                },
                getString(R.string.sure),
                (di, which) -> {
                    onResetImp();
                    // onResetImp leaves mHasChanged true through onConfigChange, so it is cleared
                    // afterwards, which disables the reset and diff buttons until the next change.
                    mHasChanged = false;
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                });
    }

    /**
     * Clears every item to unset and sets the vignette id back to -1. This is also used for the
     * diff preview and for cancelling when mOld is null.
     */
    private void onResetImp() {
        mBrightness = Float.NaN;
        mContrast = Float.NaN;
        mSaturation = Float.NaN;
        mSharpen = Float.NaN;
        mVignette = Float.NaN;
        vignettId = -1;
        mTemperature = Float.NaN;
        mTint = Float.NaN;
        mHighlight = Float.NaN;
        mShadow = Float.NaN;
        mGraininess = Float.NaN;
        mLightSensation = Float.NaN;
        mFade = Float.NaN;
        // The slider is repositioned before the cleared values are pushed to the filter.
        initValue();
        onConfigChange(0);
    }

    /**
     * Writes all values into the filter config, then tells the filter the change is final.
     */
    private void onStopTouch() {
        onTempSave();
        mIMediaFilter.onStopTrackingTouch();
    }

    /**
     * The mirror of setValue: every field it reads is written back here. If the filter has no
     * config, nothing is saved.
     */
    private void onTempSave() {
        IMediaParamImp c = mIMediaFilter.getFilterConfig();
        if (c != null) {
            c.setBrightness(mBrightness);
            c.setContrast(mContrast);
            c.setSaturation(mSaturation);
            c.setSharpen(mSharpen);
            c.setVignette(mVignette);
            c.setVignetteId(vignettId);
            c.setTemperature(mTemperature);
            c.setTintValue(mTint);
            c.setHighlightsValue(mHighlight);
            c.setShadowsValue(mShadow);
            c.setGraininess(mGraininess);
            c.setLightSensation(mLightSensation);
            c.setFade(mFade);
        }
    }

    /**
     * 设置效果值，并返回相应的文字资源 id.
     */
    private int setFeaturesValue(float value) {
        int id;

        // The fraction value is in 0..1. Brightness, temperature, tint and light sensation map it
        // to [-1, 1]; contrast maps to [0, 4] and saturation to [0, 2]; the rest keep it as it is.
        // With reset selected, no value changes and the brightness label is returned.
        if (mStatus == MenuStatue.brightness) {
            id = R.string.filter_config_brightness;
            // For example, a fraction of 0.25 gives brightness 0.25 * 2 - 1 = -0.5.
            mBrightness = value * 2 - 1;
        } else if (mStatus == MenuStatue.contrast) {
            // For example, a fraction of 0.25 gives contrast 1, the neutral value.
            mContrast = value * 4;
            id = R.string.filter_config_contrast;
        } else if (mStatus == MenuStatue.saturation) {
            mSaturation = value * 2;
            id = R.string.filter_config_saturation;
        } else if (mStatus == MenuStatue.sharpen) {
            mSharpen = value;
            id = R.string.filter_config_sharpness;
        } else if (mStatus == MenuStatue.temperature) {
            mTemperature = value * 2 - 1;
            id = R.string.filter_config_temperature;
        } else if (mStatus == MenuStatue.tint) {
            mTint = value * 2 - 1;
            id = R.string.filter_config_tint;
        } else if (mStatus == MenuStatue.vignette) {
            // The vignette also updates vignettId, so the value and the id are set together.
            fixVignette(value);
            id = R.string.filter_config_vignette;
        } else if (mStatus == MenuStatue.highlight) {
            mHighlight = value;
            id = R.string.filter_config_highlight;
        } else if (mStatus == MenuStatue.shadow) {
            mShadow = value;
            id = R.string.text_style_shadow;
        } else if (mStatus == MenuStatue.graininess) {
            mGraininess = value;
            id = R.string.filter_config_graininess;
        } else if (mStatus == MenuStatue.lightSensation) {
            mLightSensation = value * 2 - 1;
            id = R.string.filter_config_light_sensation;
        } else if (mStatus == MenuStatue.fade) {
            mFade = value;
            id = R.string.filter_config_fade;
        } else {// brightness
            id = R.string.filter_config_brightness;
        }
        return id;
    }

    /**
     * Loads all twelve values and the vignette id from a config. tmp, mOld and the onStart config
     * all come in through here.
     */
    private void setValue(IMediaParamImp config) {
        mBrightness = config.getBrightness();
        mContrast = config.getContrast();
        mSaturation = config.getSaturation();
        mSharpen = config.getSharpen();
        mVignette = config.getVignette();
        vignettId = config.getVignetteId();
        mTemperature = config.getTemperature();
        mTint = config.getTintValue();
        mHighlight = config.getHighlightsValue();
        mShadow = config.getShadowsValue();
        mGraininess = config.getGraininess();
        mLightSensation = config.getLightSensation();
        mFade = config.getFade();
    }

    /**
     * Same 0..1 mapping as fadeValue. An unset shadow casts NaN to progress 0.
     */
    private void shadowValue(ExtFilterSeekBar mRange) {
        mRange.setDefaultValue(0);
        mRange.setChangedByHand(!Float.isNaN(mShadow));
        mRange.setProgress((int) (mRange.getMax() * mShadow));
    }

    /**
     * Same [-1, 1] mapping and NaN handling as lightSensationValue.
     */
    private void tintValue(ExtFilterSeekBar mRange) {
        mRange.setDefaultValue(50);
        float progress = mRange.getMax() * (mTint - (-1)) / 2;
        if (Float.isNaN(progress)) {
            progress = mRange.getMax() / 2.0f;
            mRange.setChangedByHand(false);
        } else
            mRange.setChangedByHand(true);
        mRange.setProgress((int) progress);
    }


    /**
     * Handles the reset button and all twelve item buttons. Every path, including each early
     * return, records the click once with the analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnReset) {
            // Reset does nothing until some value has changed.
            if (!mHasChanged) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The apply-to-all checkbox is cleared before the dialog opens, whichever way the
            // dialog is answered.
            cbAllPart.setChecked(false);
            onResetDialog();
        } else {
            // Any item tap shows the slider.
            mRange.setVisibility(View.VISIBLE);
            if (id == R.id.btn_brightness) {
                onBrightnessUI();

            } else if (id == R.id.btn_contrast) {// 对比度
                // Each item below repeats the brightness double-tap rule. The neutral value
                // checked for contrast is 1.
                if (mStatus == MenuStatue.contrast) {
                    if (Float.isNaN(mContrast) || mContrast == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mContrast = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_contrast));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.contrast;
                // The default of 25 and the unset position max / 4 both match contrast 1 under the
                // value * 4 mapping. For example, with max 100, the slider sits at 25.
                mRange.setDefaultValue(25);
                if (Float.isNaN(mContrast)) {
                    mRange.setChangedByHand(false);
                    mRange.setProgress((int) (mRange.getMax() * (1) / 4));
                } else {
                    mRange.setChangedByHand(true);
                    // For example, with max 100 and contrast 2, progress is 100 * 2 / 4 = 50.
                    mRange.setProgress((int) (mRange.getMax() * (mContrast) / 4));
                }
            } else if (id == R.id.btn_saturation) {// 饱和度
                if (mStatus == MenuStatue.saturation) {
                    if (Float.isNaN(mSaturation) || mSaturation == 1) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mSaturation = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_saturation));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.saturation;
                mRange.setDefaultValue(50);
                // Saturation maps as value * 2, so an unset saturation and the default both sit at
                // max / 2, which is saturation 1.
                if (Float.isNaN(mSaturation)) {
                    mRange.setChangedByHand(false);
                    mRange.setProgress((int) (mRange.getMax() * (1) / 2));
                } else {
                    mRange.setChangedByHand(true);
                    mRange.setProgress((int) (mRange.getMax() * mSaturation / 2));
                }
            } else if (id == R.id.btn_sharpen) {// 锐化
                if (mStatus == MenuStatue.sharpen) {
                    if (Float.isNaN(mSharpen) || mSharpen == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mSharpen = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_sharpness));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.sharpen;
                mRange.setDefaultValue(0);
                // Sharpen uses the raw 0..1 value. An unset sharpen casts NaN to progress 0.
                if (Float.isNaN(mSharpen)) {
                    mRange.setChangedByHand(false);
                } else
                    mRange.setChangedByHand(true);
                mRange.setProgress((int) (mRange.getMax() * mSharpen));
            } else if (id == R.id.btn_temperature) {// 冷暖
                if (mStatus == MenuStatue.temperature) {
                    if (Float.isNaN(mTemperature)
                            || mTemperature == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mTemperature = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_temperature));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.temperature;
                mRange.setDefaultValue(50);
                if (Float.isNaN(mTemperature)) {
                    mRange.setChangedByHand(false);
                } else
                    mRange.setChangedByHand(true);
                // Temperature uses the same [-1, 1] mapping as tint. An unset temperature is shown at max / 2.
                mRange.setProgress((int) (Float.isNaN(mTemperature) ? mRange.getMax() / 2.0f
                        : mRange.getMax() * (mTemperature - (-1)) / 2));
            } else if (id == R.id.btn_vignette) {// 暗角
                if (mStatus == MenuStatue.vignette) {
                    if (Float.isNaN(mVignette) || mVignette == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        vignettId = -1;
                        mVignette = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_vignette));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.vignette;
                mRange.setDefaultValue(0);
                // For the vignette, the changed-by-hand flag follows vignettId rather than NaN. A
                // vignette of exactly 0 has id -1 and so counts as not changed.
                if (-1 != vignettId)
                    mRange.setChangedByHand(true);
                else {
                    mRange.setChangedByHand(false);
                }
                // An unset vignette casts NaN to progress 0.
                mRange.setProgress((int) (mRange.getMax() * mVignette));
            } else if (id == R.id.btn_shadow) {
                if (mStatus == MenuStatue.shadow) {
                    if (Float.isNaN(mShadow) || mShadow == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mShadow = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.text_style_shadow));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.shadow;
                shadowValue(mRange);
            } else if (id == R.id.btn_hightlight) {
                if (mStatus == MenuStatue.highlight) {
                    if (Float.isNaN(mHighlight) || mHighlight == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mHighlight = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_highlight));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.highlight;
                highlightValue(mRange);

            } else if (id == R.id.btn_graininess) {
                if (mStatus == MenuStatue.graininess) {
                    if (Float.isNaN(mGraininess) || mGraininess == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mGraininess = Float.NaN;

                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_graininess));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.graininess;
                graininessValue(mRange);
            } else if (id == R.id.btn_light_sensation) {
                if (mStatus == MenuStatue.lightSensation) {
                    if (Float.isNaN(mLightSensation) || mLightSensation == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mLightSensation = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_light_sensation));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.lightSensation;
                lightSensationValue(mRange);
            } else if (id == R.id.btn_fade) {
                if (mStatus == MenuStatue.fade) {
                    if (Float.isNaN(mFade) || mFade == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mFade = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_fade));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.fade;
                fadeValue(mRange);
            } else if (id == R.id.btn_tint) {
                if (mStatus == MenuStatue.tint) {
                    if (Float.isNaN(mTint) || mTint == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (System.currentTimeMillis() - mLastTime < TIMEOUT) {
                        mTint = Float.NaN;
                        onConfigChange(Float.NaN);
                        onToast(getString(R.string.toning_reset) + getString(R.string.filter_config_tint));
                    } else {
                        mLastTime = System.currentTimeMillis();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                mLastTime = System.currentTimeMillis();
                mStatus = MenuStatue.tint;
                tintValue(mRange);
            }
        }
        // Reached by every path that did not return early, including the reset button after it
        // opens its dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * bGoneMenu, mRoot and $ come from BaseFragment. When bGoneMenu is set the title row is
     * hidden; otherwise the row's title shows the toning label. initView must run before menuEdit,
     * and both need mRoot to be inflated first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_fiter_config_layout, container, false);
        if (bGoneMenu) {
            $(R.id.rlBottomMenu).setVisibility(View.GONE);
        } else {
            TextView tvTitle = $(R.id.tvBottomTitle);
            tvTitle.setText(getString(R.string.toning));
        }
        initView();
        menuEdit();
        return mRoot;
    }

    /**
     * Keeps a copy of the current config in tmp before clearing everything, so the preview shows
     * the unadjusted media. It assumes getFilterConfig() is not null here.
     */
    public void onDiffBegin() {
        tmp = mIMediaFilter.getFilterConfig().copy();
        onResetImp();
    }

    /**
     * Restores the values saved in tmp, repositions the slider for the current item, refreshes the
     * markers, and then saves and finalizes through onStopTouch.
     */
    public void onDiffEnd() {
        if (tmp != null)
            setValue(tmp);
        initValue();
        adjustUI();
        onStopTouch();
    }

    /**
     * Confirming discards the changes. If mOld exists its values are restored and pushed;
     * otherwise every item is cleared. Either way the listener's onCancel runs. Dismissing with
     * the cancel button leaves everything as it is.
     */
    public void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips), mContext.getString(R.string.cancel_all_changed)
                , mContext.getString(R.string.cancel)
                , (dialogInterface, i) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
                , mContext.getString(R.string.sure),
                (dialogInterface, i) -> {
                    // The values from setOld are loaded, the slider is repositioned, and
                    // onConfigChange(0) writes them into the filter config.
                    if (null != mOld) {
                        setValue(mOld);
                        initValue();
                        onConfigChange(0);
                    } else
                        onResetImp();
                    mListener.onCancel();
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }, false, null).show();
    }

    /**
     * What the slider listener sends. arg1 holds the progress and arg2 holds the slider max.
     */
    private final int MSG_CONFIG = 301;
    /**
     * A Handler built with no Looper argument is tied to the looper of the thread that constructs
     * the fragment. Slider updates go through it so that a pending update can be replaced by a
     * newer one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONFIG) {
                // Turns the progress back into a 0..1 fraction, applies it to the selected item,
                // pushes it, and refreshes the number on screen. For example, arg1 35 and arg2 100
                // give 0.35.
                float value = msg.arg1 * 1.0f / msg.arg2;
                setFeaturesValue(value);
                onConfigChange(value);
                mTvProgress.setText(decimalFormat.format(value));
            }
        }
    };

    /**
     * Two decimal places, used for the slider fraction in mTvProgress. For example, 0.7 shows as
     * 0.70.
     */
    private DecimalFormat decimalFormat = new DecimalFormat(
            "0.00");

    /**
     * Which item the slider edits. reset is the state with nothing selected.
     */
    enum MenuStatue {
        reset,
        brightness,
        contrast,
        saturation,
        sharpen,
        temperature,
        tint,
        vignette, highlight, shadow, graininess
        , lightSensation, fade
    }

    /**
     * Loads values each time the fragment starts. The undo handler's toning is preferred over the
     * filter's current config.
     */
    @Override
    public void onStart() {
        super.onStart();
        IMediaParamImp c = null;
        if (EditUndoHandler.getInstance(getContext()).getToning() == null)
            c = mIMediaFilter.getFilterConfig();
        else
            c = EditUndoHandler.getInstance(getContext()).getToning();
        if (c != null) {
            setValue(c);
            // Only brightness, contrast, saturation, sharpen, temperature and vignette are checked
            // here. If the other six alone are set, mHasChanged stays false.
            mHasChanged = !Float.isNaN(mBrightness)
                    || !Float.isNaN(mContrast)
                    || !Float.isNaN(mSaturation)
                    || !Float.isNaN(mSharpen)
                    || !Float.isNaN(mTemperature)
                    || !Float.isNaN(mVignette);
        } else {
            // Only these six fields are cleared when there is no config; the other values keep
            // what they held.
            mVignette = Float.NaN;
            mTemperature = Float.NaN;
            mSharpen = Float.NaN;
            mSaturation = Float.NaN;
            mContrast = Float.NaN;
            mBrightness = Float.NaN;
        }

        // This first call still sees the previous mStatus, so if brightness was already selected
        // it can return early or apply the double-tap reset.
        onBrightnessUI();
        mBtnGroup.clearCheck();
        cbAllPart.setChecked(false);
        mStatus = MenuStatue.reset;
        adjustUI();
        // With mStatus now reset, this call skips the double-tap check and always selects
        // brightness and positions the slider for it, after the radio buttons were cleared.
        onBrightnessUI();
    }

    /**
     * Saves all values into the filter config and returns whether the values should apply to all
     * parts, according to the checkbox.
     */
    public boolean onSure() {
        onTempSave();
        return cbAllPart.isChecked();
    }

    public void setEnableApplyToAll(boolean enableApplyToAll) {
        this.enableApplyToAll = enableApplyToAll;
    }

    public void setIMediaFilter(IMediaFilter mIMediaFilter) {
        this.mIMediaFilter = mIMediaFilter;
    }

    public void setListener(OnBackOrSureListener listener) {
        mListener = listener;
    }

    /**
     * Sets the values that cancel restores and starts a new change session by clearing hasChange.
     */
    public void setOld(IMediaParamImp oldMedia) {
        mOld = EditUndoHandler.getInstance(getContext()).getToning() != null ? EditUndoHandler.getInstance(getContext()).getToning() : oldMedia;
        hasChange = false;
    }

    /**
     * Callbacks for the cancel and confirm buttons. The row with those buttons is shown only when
     * a listener is set before the view is created.
     */
    public interface OnBackOrSureListener {

        void onCancel();

        void onSure();
    }

    /**
     * Snapshot made by onDiffBegin and restored by onDiffEnd. If it is null, onDiffEnd restores
     * nothing.
     */
    private IMediaParamImp tmp = null;

    private boolean mIsRecorder = false;

    /**
     * Only affects the panel background, and only if called before onCreateView.
     */
    public void setRecorder() {
        mIsRecorder = true;
    }
}
