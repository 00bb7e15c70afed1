/*
 * Runs a two-page face-beautification panel whose sliders push values to an OnFiveSensesListener
 * and to a shared BeautyFaceInfo. On the beauty page one bar, mSbDegree, is reused for six effects
 * chosen by mStatus: types 1 to 3 go straight to onChange(value, type), types 5 and 6 are written
 * into the face info, and edits end with the no-argument onChange() as a refresh signal. On the
 * five-senses page fourteen bars each map their progress to a signed amount around a centre and
 * write one face info field. The face info is not created here: recoverFive and recoverBeauty
 * fetch it with getFace() and move the bars to match it, so setFiveListener and a recover call
 * must come before any bar has an effect. Reset and the hold-to-compare button clear the values
 * and rebuild the bars through those same recover methods.
 */
package com.dalrivio.publik.fragment.beauty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;
import com.dalrivio.publik.ui.ExtSeekBar3;

public class BeautyFragmentNew extends BaseFragment {
    /**
     * Fraction of a bipolar bar's max that counts as neutral; it is passed to every five-senses
     * bar and is also the centre c in their progress mapping.
     */
    private static final float LEFT_VALUE = 0.5F;
    /**
     * Selects what mSbDegree edits: 1 beauty, 2 whitening, 3 ruddy, 4 detail, 5 big eyes, 6 face
     * lift, as set by the buttons in ivitBeautyUI. The same numbers are the type passed to
     * getDefault for 1 to 4 and to onChange for 1 to 3.
     */
    private int mStatus = 1;
    /**
     * True while the beauty page is shown and false on the five-senses page; only setmIsBeauty
     * writes it.
     */
    private boolean mIsBeauty = false;
    /**
     * Taken from the listener's getFace() on each recover call; every bar handler skips all work
     * while this is null.
     */
    private BeautyFaceInfo mBeautyFaceInfo;
    /**
     * Set through setFiveListener. beautyRest and the compare button's release branch call it
     * without a null check, so it must be set before those run.
     */
    private OnFiveSensesListener mFiveListener;
    private RadioButton rbFiveSenses;
    private RadioButton rbBeauty;
    private TextView mTvRest;
    private TextView mTitle;
    private TextView mTvContrast;
    private TextView mSwitchFace;
    /**
     * Shared degree bar for the beauty page; its meaning follows mStatus and its progress is read
     * as progress / max, a value from 0 to 1.
     */
    private ExtSeekBar3 mSbDegree;
    private int ll_face_shape;
    private int ll_chin_w;
    private int ll_degree;
    private int ll_forehead;
    private int ll_nose_w;
    private int ll_smile;
    private int ll_eye_tilt;
    private int ll_upper;
    /**
     * One bar per face info field, each centred at LEFT_VALUE; onClickFiveMenu shows them one at a
     * time.
     */
    private ExtSeekBar3 mBarFaceShape;
    private ExtSeekBar3 mBarChinW;
    private ExtSeekBar3 mBarChinH;
    private ExtSeekBar3 mBarForehead;
    private ExtSeekBar3 mBarNoseWidth;
    private ExtSeekBar3 mBarNoseHeight;
    private ExtSeekBar3 mBarSmile;
    private ExtSeekBar3 mBarEyeTilt;
    private ExtSeekBar3 mBarEyeDistance;
    private ExtSeekBar3 mBarEyeWidth;
    private ExtSeekBar3 mBarEyeHeight;
    private ExtSeekBar3 mBarMouthUpper;
    private ExtSeekBar3 mBarMouthLower;
    private ExtSeekBar3 mBarMouthWidth;
    /**
     * Last value of each beauty effect as a fraction of mSbDegree's max, so onClickMenu and
     * setmIsBeauty can put the bar back where the user left it.
     */
    private float mBeauty;
    private float mWhitening;
    private float mRuddy;
    private float mDetail;
    private float mBigEyes;
    private float mFaceLift;
    /**
     * Copies of mBeauty, mWhitening, mRuddy and mDetail taken when the compare button goes down
     * and replayed when it is released.
     */
    private float mTempBeauty;
    private float mTempWhitening;
    private float mTempRuddy;
    private float mTempDetail;
    /**
     * Reused holder for the face values during a compare press: filled from mBeautyFaceInfo on
     * ACTION_DOWN and copied back on ACTION_UP or ACTION_CANCEL.
     */
    private final BeautyFaceInfo mTempFaceInfo = new BeautyFaceInfo(0,1.0F,null,null);

    /**
     * Sends zero for types 1, 2 and 3 only; the callers clear the other effects separately and
     * request the refresh onChange() afterwards.
     */
    private void beautyRest() {
        this.mFiveListener.onChange(0.0F, 1);
        this.mFiveListener.onChange(0.0F, 2);
        this.mFiveListener.onChange(0.0F, 3);
    }

    /**
     * Binds the fourteen bars, centres each at LEFT_VALUE and attaches one listener per bar; all
     * listeners share the same progress-to-value mapping and differ only in the face info setter
     * they call.
     */
    private void initFiveView() {
        this.mBarFaceShape = (ExtSeekBar3) this.$(R.id.bar_face_shape);
        this.mBarChinW = (ExtSeekBar3) this.$(R.id.bar_chin_w);
        this.mBarChinH = (ExtSeekBar3) this.$(R.id.bar_chin_h);
        this.mBarForehead = (ExtSeekBar3) this.$(R.id.bar_forehead);
        this.mBarNoseWidth = (ExtSeekBar3) this.$(R.id.bar_nose_w);
        this.mBarNoseHeight = (ExtSeekBar3) this.$(R.id.bar_nose_h);
        this.mBarSmile = (ExtSeekBar3) this.$(R.id.bar_smile);
        this.mBarEyeTilt = (ExtSeekBar3) this.$(R.id.eye_tilt);
        this.mBarEyeDistance = (ExtSeekBar3) this.$(R.id.eye_distance);
        this.mBarEyeWidth = (ExtSeekBar3) this.$(R.id.eye_size_w);
        this.mBarEyeHeight = (ExtSeekBar3) this.$(R.id.eye_size_h);
        this.mBarMouthUpper = (ExtSeekBar3) this.$(R.id.mouth_upper);
        this.mBarMouthLower = (ExtSeekBar3) this.$(R.id.mouth_lower);
        this.mBarMouthWidth = (ExtSeekBar3) this.$(R.id.mouth_width);
        this.mBarFaceShape.setLeftValue(LEFT_VALUE);
        this.mBarChinW.setLeftValue(LEFT_VALUE);
        this.mBarChinH.setLeftValue(LEFT_VALUE);
        this.mBarForehead.setLeftValue(LEFT_VALUE);
        this.mBarNoseWidth.setLeftValue(LEFT_VALUE);
        this.mBarNoseHeight.setLeftValue(LEFT_VALUE);
        this.mBarSmile.setLeftValue(LEFT_VALUE);
        this.mBarEyeTilt.setLeftValue(LEFT_VALUE);
        this.mBarEyeDistance.setLeftValue(LEFT_VALUE);
        this.mBarEyeWidth.setLeftValue(LEFT_VALUE);
        this.mBarEyeHeight.setLeftValue(LEFT_VALUE);
        this.mBarMouthUpper.setLeftValue(LEFT_VALUE);
        this.mBarMouthLower.setLeftValue(LEFT_VALUE);
        this.mBarMouthWidth.setLeftValue(LEFT_VALUE);
        this.mBarFaceShape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count: recoverFive moves these bars with setProgress, which
                // reports fromUser false, so restoring a position never writes the value back.
                // Nothing happens until a recover call has fetched the face info.
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    // c is the neutral progress; with a max of 100 and LEFT_VALUE 0.5 it is 50.
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    // Each side is scaled separately so both ends reach magnitude 1. With max 100:
                    // progress 75 gives (75 - 50) / 50 = 0.5, progress 20 gives (20 - 50) / 50 =
                    // -0.6, and progress 50 is not above c, so it takes the second branch and
                    // gives 0.
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setFaceLift(value);
                    // The setter only changes the shared object; this no-argument onChange() is
                    // what tells the listener to apply it.
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only reports the release for analytics; the value was already applied in
                // onProgressChanged.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // The remaining thirteen bars repeat the face-shape handler exactly, each writing its own
        // field of the face info through the matching setter.
        this.mBarChinW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setChinWidth(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarChinH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setChinHeight(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarForehead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    // The forehead bar is wired like the others and recoverFive still syncs its
                    // position, even though the checked-id chain never makes it visible.
                    BeautyFragmentNew.this.mBeautyFaceInfo.setForehead(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarNoseWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setNoseWidth(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarNoseHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setNoseHeight(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarSmile.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setSmile(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarEyeTilt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setEyeTilt(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarEyeDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setEyeDistance(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarEyeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setEyeWidth(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarEyeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setEyeHeight(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarMouthUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setMouthUpper(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarMouthLower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setMouthLower(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        this.mBarMouthWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    float c = seekBar.getMax() * BeautyFragmentNew.LEFT_VALUE;
                    float value = progress > c ? (progress - c) / (seekBar.getMax() - c) : (progress - c) / c;
                    BeautyFragmentNew.this.mBeautyFaceInfo.setMouthWidth(value);
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Wires the page tabs, reset, compare and face-switch controls, then opens on the beauty page.
     * The closing setmIsBeauty call touches mSbDegree and mBarFaceShape, so this must run after
     * ivitBeautyUI and initFiveView.
     */
    private void initView() {
        this.rbFiveSenses = (RadioButton) this.$(R.id.rbFilterLookup);
        this.rbFiveSenses.setOnClickListener((view) -> {
            this.setmIsBeauty(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.rbBeauty = (RadioButton) this.$(R.id.rbFilterConfig);
        this.rbBeauty.setOnClickListener((view) -> {
            this.setmIsBeauty(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Confirm and cancel only report the click for analytics here; nothing is saved or undone
        // by them.
        this.$(R.id.ivSure).setOnClickListener((view) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.$(R.id.ivCancel).setOnClickListener((view) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.mTitle = (TextView) this.$(R.id.tvBottomTitle);
        this.mTitle.setText(R.string.camare_fu_beauty);
        this.mTvRest = (TextView) this.$(R.id.btnReset);
        this.mTvRest.setOnClickListener((view) -> {
            // Order matters: resetFiveSenses clears the face fields before recoverFive reads them
            // back onto the bars, and all stored fractions are zeroed before beautyRest sends
            // zeros. recoverBeauty then places mSbDegree from getDefault for types 1 to 4, not
            // from the zeroed fields.
            this.mBeautyFaceInfo.resetFiveSenses();
            this.recoverFive();
            this.mBeautyFaceInfo.resetFace();
            this.mBeauty = 0.0F;
            this.mTempBeauty = 0.0F;
            this.mWhitening = 0.0F;
            this.mTempWhitening = 0.0F;
            this.mRuddy = 0.0F;
            this.mTempRuddy = 0.0F;
            this.mDetail = 0.0F;
            this.mTempDetail = 0.0F;
            this.mBigEyes = 0.0F;
            this.mFaceLift = 0.0F;
            this.beautyRest();
            this.recoverBeauty();
            this.modifyParameter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.mTvContrast = (TextView) this.$(R.id.btnContrast);
        // Holding the button shows the unmodified image; releasing restores the saved values
        this.mTvContrast.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The snapshot must be taken first, because resetFiveSenses and resetFace below
                // clear the same shared object it is copied from.
                this.mTempFaceInfo.setFaceInfo(this.mBeautyFaceInfo);
                this.mTempBeauty = this.mBeauty;
                this.mTempWhitening = this.mWhitening;
                this.mTempRuddy = this.mRuddy;
                this.mTempDetail = this.mDetail;
                // Zeroes the three listener-side effects and the face fields, then moves every bar
                // to match before asking for one refresh.
                this.beautyRest();
                this.mBeautyFaceInfo.resetFiveSenses();
                this.mBeautyFaceInfo.resetFace();
                this.recoverFive();
                this.recoverBeauty();
                this.modifyParameter();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Copies the snapshot back into the shared face info and re-sends the three type
                // values saved on press, then rebuilds both pages' bars and requests a refresh.
                this.mBeautyFaceInfo.setFaceInfo(this.mTempFaceInfo);
                this.mFiveListener.onChange(this.mTempBeauty, 1);
                this.mFiveListener.onChange(this.mTempWhitening, 2);
                this.mFiveListener.onChange(this.mTempRuddy, 3);
                this.recoverFive();
                this.recoverBeauty();
                this.modifyParameter();
            }
            // Returning true consumes the whole gesture, which is what lets this listener receive
            // the ACTION_UP or ACTION_CANCEL that follows ACTION_DOWN.
            return true;
        });
        this.mSwitchFace = (TextView) this.$(R.id.switch_face);
        this.mSwitchFace.setOnClickListener((view) -> {
            // Only forwards to the listener. This control is enabled only for big eyes, face lift
            // or the five-senses page, and then only when getFaceNum() is above 1.
            this.switchFace();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Opens on the beauty page; this must follow the mTitle and mSwitchFace lookups above,
        // because setmIsBeauty uses both.
        this.setmIsBeauty(true);
        ((RadioGroup)this.$(R.id.rg_menu)).setOnCheckedChangeListener((group, checkedId) -> {
            // Each checked change in rg_menu hides all five-senses bars and shows the one for the
            // new id.
            this.onClickFiveMenu(checkedId);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    /**
     * Binds the degree bar and the six effect buttons; each button sets mStatus and then reloads
     * the bar from that effect's stored fraction. The handlers use mSwitchFace, which initView
     * assigns later, so they depend on init having finished.
     */
    private void ivitBeautyUI() {
        this.mSbDegree = (ExtSeekBar3) this.$(R.id.sb_degree);
        this.$(R.id.btn_beauty).setOnClickListener((view) -> {
            this.mStatus = 1;
            // Types 1 to 4 always disable face switching; 5 and 6 enable it only when more than
            // one face is reported.
            this.mSwitchFace.setEnabled(false);
            this.onClickMenu(this.mBeauty);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.$(R.id.btn_whitening).setOnClickListener((view) -> {
            this.mStatus = 2;
            this.mSwitchFace.setEnabled(false);
            this.onClickMenu(this.mWhitening);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.$(R.id.btn_ruddy).setOnClickListener((view) -> {
            this.mStatus = 3;
            this.mSwitchFace.setEnabled(false);
            this.onClickMenu(this.mRuddy);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.$(R.id.btn_detail).setOnClickListener((view) -> {
            this.mStatus = 4;
            this.mSwitchFace.setEnabled(false);
            this.onClickMenu(this.mDetail);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.$(R.id.btn_big_eye).setOnClickListener((view) -> {
            this.mStatus = 5;
            // With one face or no listener the control keeps whatever enabled state it already
            // had.
            if(this.mFiveListener != null && mFiveListener.getFaceNum() > 1) {
                this.mSwitchFace.setEnabled(true);
            }
            this.onClickMenu(this.mBigEyes);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.$(R.id.btn_face_lift).setOnClickListener((view) -> {
            this.mStatus = 6;
            if(this.mFiveListener != null && mFiveListener.getFaceNum() > 1) {
                this.mSwitchFace.setEnabled(true);
            }
            this.onClickMenu(this.mFaceLift);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.mSbDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores the programmatic moves made by onClickMenu, recoverBeauty and
                // setmIsBeauty, which all use setProgress and so report fromUser false.
                if (fromUser && BeautyFragmentNew.this.mBeautyFaceInfo != null) {
                    // With no listener the value is dropped before any field is stored and no
                    // refresh is sent.
                    if (BeautyFragmentNew.this.mFiveListener == null) {
                        return;
                    }

                    // Plain fraction of the bar: progress 37 of 100 gives 0.37. onClickMenu
                    // reverses this by multiplying by max and truncating.
                    float value = (float) progress / (float) seekBar.getMax();
                    // Types 1 to 3 go straight to the listener with mStatus as the type; 5 and 6
                    // go into the face info; type 4 reaches neither and is only stored below.
                    if (BeautyFragmentNew.this.mStatus != 1 && BeautyFragmentNew.this.mStatus != 2 && BeautyFragmentNew.this.mStatus != 3) {
                        if (BeautyFragmentNew.this.mStatus == 5) {
                            BeautyFragmentNew.this.mBeautyFaceInfo.setValueEyes(value);
                        } else if (BeautyFragmentNew.this.mStatus == 6) {
                            BeautyFragmentNew.this.mBeautyFaceInfo.setValueFace(value);
                        }
                    } else {
                        BeautyFragmentNew.this.mFiveListener.onChange(value, BeautyFragmentNew.this.mStatus);
                    }

                    // Stores the fraction per effect so that selecting the effect again restores
                    // the bar; the refresh onChange() follows in all six cases.
                    if (BeautyFragmentNew.this.mStatus == 1) {
                        BeautyFragmentNew.this.mBeauty = value;
                    } else if (BeautyFragmentNew.this.mStatus == 2) {
                        BeautyFragmentNew.this.mWhitening = value;
                    } else if (BeautyFragmentNew.this.mStatus == 3) {
                        BeautyFragmentNew.this.mRuddy = value;
                    } else if (BeautyFragmentNew.this.mStatus == 4) {
                        // Detail is kept as the bar fraction, so onClickMenu can place the bar
                        // back at the same position. For example, progress 80 of 100 gives 0.8.
                        BeautyFragmentNew.this.mDetail = value;
                    } else if (BeautyFragmentNew.this.mStatus == 5) {
                        BeautyFragmentNew.this.mBigEyes = value;
                    } else if (BeautyFragmentNew.this.mStatus == 6) {
                        BeautyFragmentNew.this.mFaceLift = value;
                    }
                    BeautyFragmentNew.this.modifyParameter();
                }

            }

            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public static BeautyFragmentNew newInstance() {
        return new BeautyFragmentNew();
    }

    /**
     * The no-argument onChange() is the refresh signal sent after each edit; without a listener it
     * is skipped.
     */
    private void modifyParameter() {
        if (this.mFiveListener != null) {
            this.mFiveListener.onChange();
        }
    }

    /**
     * Hides every five-senses bar and then shows only the one for the checked id. mBarForehead has
     * no id in this chain, so it stays hidden here.
     */
    private void onClickFiveMenu(int id) {
        this.mBarFaceShape.setVisibility(View.GONE);
        this.mBarChinW.setVisibility(View.GONE);
        this.mBarChinH.setVisibility(View.GONE);
        this.mBarForehead.setVisibility(View.GONE);
        this.mBarNoseWidth.setVisibility(View.GONE);
        this.mBarNoseHeight.setVisibility(View.GONE);
        this.mBarSmile.setVisibility(View.GONE);
        this.mBarEyeTilt.setVisibility(View.GONE);
        this.mBarEyeDistance.setVisibility(View.GONE);
        this.mBarEyeWidth.setVisibility(View.GONE);
        this.mBarEyeHeight.setVisibility(View.GONE);
        this.mBarMouthUpper.setVisibility(View.GONE);
        this.mBarMouthLower.setVisibility(View.GONE);
        this.mBarMouthWidth.setVisibility(View.GONE);
        if (id == R.id.btn_beauty_shape) {
            this.mBarFaceShape.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_width) {
            this.mBarChinW.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_height) {
            this.mBarChinH.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_width) {
            this.mBarNoseWidth.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_height) {
            this.mBarNoseHeight.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_smile) {
            this.mBarSmile.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_tilt) {
            this.mBarEyeTilt.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_distance) {
            this.mBarEyeDistance.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_width) {
            this.mBarEyeWidth.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_height) {
            this.mBarEyeHeight.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_upper) {
            this.mBarMouthUpper.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_lower) {
            this.mBarMouthLower.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_width) {
            this.mBarMouthWidth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a fraction from 0 to 1, not a raw progress: with max 100, 0.375 becomes 37 because the
     * cast truncates. The bar is then made visible.
     */
    private void onClickMenu(float progress) {
        this.mSbDegree.setProgress((int) (this.mSbDegree.getMax() * progress));
        this.mSbDegree.setVisibility(View.VISIBLE);
    }

    /**
     * Only forwards to the listener; mBeautyFaceInfo and the bars are refreshed only the next time
     * a recover method runs.
     */
    private void switchFace() {
        if (this.mFiveListener != null) {
            this.mFiveListener.onSwitchFace();
        }
    }

    /**
     * The order is required: initFiveView and ivitBeautyUI assign the bars that the
     * setmIsBeauty(true) call at the end of initView uses.
     */
    public void init() {
        this.initFiveView();
        this.ivitBeautyUI();
        this.initView();
    }

    public BeautyFragmentNew() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, keeps the view in mRoot, and wires all widgets
        // through init before returning it.
        this.mRoot = inflater.inflate(R.layout.vepub_fragment_beauty_new, container, false);
        this.init();
        return this.mRoot;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Public entry for the host to sync both pages with the listener; each half calls getFace()
     * again and stores the result in mBeautyFaceInfo.
     */
    public void recover() {
        this.recoverFive();
        this.recoverBeauty();
    }

    /**
     * Moves mSbDegree for the current mStatus only. Types 1 to 4 use the listener's
     * getDefault(type) fraction, for example 0.6 with max 100 gives progress 60; 5 and 6 use the
     * values stored in the face info. The mBeauty group of fields is not read here.
     */
    public void recoverBeauty() {
        if (this.mFiveListener == null) {
            return;
        }

        this.mBeautyFaceInfo = this.mFiveListener.getFace();
        // mSbDegree is null until ivitBeautyUI runs, so a call before onCreateView only refreshes
        // mBeautyFaceInfo.
        if (this.mSbDegree != null && this.mBeautyFaceInfo != null) {
            if (this.mStatus == 1) {
                this.mSbDegree.setProgress((int) (this.mFiveListener.getDefault(this.mStatus) * (float) this.mSbDegree.getMax()));
            }

            if (this.mStatus == 2) {
                this.mSbDegree.setProgress((int) (this.mFiveListener.getDefault(this.mStatus) * (float) this.mSbDegree.getMax()));
            }

            if (this.mStatus == 3) {
                this.mSbDegree.setProgress((int) (this.mFiveListener.getDefault(this.mStatus) * (float) this.mSbDegree.getMax()));
            }

            if (this.mStatus == 4) {
                this.mSbDegree.setProgress((int) (this.mFiveListener.getDefault(this.mStatus) * (float) this.mSbDegree.getMax()));
            }

            if (this.mStatus == 5) {
                this.mSbDegree.setProgress((int) (this.mBeautyFaceInfo.getValueEyes() * (float) this.mSbDegree.getMax()));
            } else if (this.mStatus == 6) {
                this.mSbDegree.setProgress((int) (this.mBeautyFaceInfo.getValueFace() * (float) this.mSbDegree.getMax()));
            }
        }

    }

    /**
     * Inverse of the bar handlers: a value v of zero or more becomes v * (max - 50) + 50, a
     * negative one v * 50 + 50. With max 100, 0.5 gives 75 and -0.6 gives 20, the progresses that
     * produced those values. The centre here is the constant 50, which equals max * LEFT_VALUE
     * only for a max of 100.
     */
    public void recoverFive() {
        if (this.mFiveListener == null) {
            return;
        }

        this.mBeautyFaceInfo = this.mFiveListener.getFace();
        // mBarChinH stands in for all fourteen bars, which initFiveView assigns together; before
        // that only mBeautyFaceInfo is refreshed.
        if (this.mBarChinH != null && this.mBeautyFaceInfo != null) {
            if (this.mBeautyFaceInfo.getFaceLift() >= 0.0F) {
                // Values of zero or more scale over the upper span: with max 100, 1.0 gives 100
                // and 0 gives 50.
                this.mBarFaceShape.setProgress((int) (this.mBeautyFaceInfo.getFaceLift() * (this.mBarFaceShape.getMax() - 50.0F) + 50.0F));
            } else {
                // The cast truncates: -0.33 gives 33.5, stored as 33, which the handler reads back
                // as (33 - 50) / 50 = -0.34.
                this.mBarFaceShape.setProgress((int) (this.mBeautyFaceInfo.getFaceLift() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getChinWidth() >= 0.0F) {
                this.mBarChinW.setProgress((int) (this.mBeautyFaceInfo.getChinWidth() * (this.mBarChinW.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarChinW.setProgress((int) (this.mBeautyFaceInfo.getChinWidth() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getChinHeight() >= 0.0F) {
                this.mBarChinH.setProgress((int) (this.mBeautyFaceInfo.getChinHeight() * (this.mBarChinH.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarChinH.setProgress((int) (this.mBeautyFaceInfo.getChinHeight() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getForehead() >= 0.0F) {
                this.mBarForehead.setProgress((int) (this.mBeautyFaceInfo.getForehead() * (this.mBarForehead.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarForehead.setProgress((int) (this.mBeautyFaceInfo.getForehead() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getNoseWidth() >= 0.0F) {
                this.mBarNoseWidth.setProgress((int) (this.mBeautyFaceInfo.getNoseWidth() * (this.mBarNoseWidth.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarNoseWidth.setProgress((int) (this.mBeautyFaceInfo.getNoseWidth() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getNoseHeight() >= 0.0F) {
                this.mBarNoseHeight.setProgress((int) (this.mBeautyFaceInfo.getNoseHeight() * (this.mBarNoseHeight.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarNoseHeight.setProgress((int) (this.mBeautyFaceInfo.getNoseHeight() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getSmile() >= 0.0F) {
                this.mBarSmile.setProgress((int) (this.mBeautyFaceInfo.getSmile() * (this.mBarSmile.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarSmile.setProgress((int) (this.mBeautyFaceInfo.getSmile() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getEyeTilt() >= 0.0F) {
                this.mBarEyeTilt.setProgress((int) (this.mBeautyFaceInfo.getEyeTilt() * (this.mBarEyeTilt.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarEyeTilt.setProgress((int) (this.mBeautyFaceInfo.getEyeTilt() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getEyeDistance() >= 0.0F) {
                this.mBarEyeDistance.setProgress((int) (this.mBeautyFaceInfo.getEyeDistance() * (this.mBarEyeDistance.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarEyeDistance.setProgress((int) (this.mBeautyFaceInfo.getEyeDistance() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getEyeWidth() >= 0.0F) {
                this.mBarEyeWidth.setProgress((int) (this.mBeautyFaceInfo.getEyeWidth() * (this.mBarEyeWidth.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarEyeWidth.setProgress((int) (this.mBeautyFaceInfo.getEyeWidth() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getEyeHeight() >= 0.0F) {
                this.mBarEyeHeight.setProgress((int) (this.mBeautyFaceInfo.getEyeHeight() * (this.mBarEyeHeight.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarEyeHeight.setProgress((int) (this.mBeautyFaceInfo.getEyeHeight() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getMouthUpper() >= 0.0F) {
                this.mBarMouthUpper.setProgress((int) (this.mBeautyFaceInfo.getMouthUpper() * (this.mBarMouthUpper.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarMouthUpper.setProgress((int) (this.mBeautyFaceInfo.getMouthUpper() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getMouthLower() >= 0.0F) {
                this.mBarMouthLower.setProgress((int) (this.mBeautyFaceInfo.getMouthLower() * (this.mBarMouthLower.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarMouthLower.setProgress((int) (this.mBeautyFaceInfo.getMouthLower() * 50.0F + 50.0F));
            }

            if (this.mBeautyFaceInfo.getMouthWidth() >= 0.0F) {
                this.mBarMouthWidth.setProgress((int) (this.mBeautyFaceInfo.getMouthWidth() * (this.mBarMouthWidth.getMax() - 50.0F) + 50.0F));
            } else {
                this.mBarMouthWidth.setProgress((int) (this.mBeautyFaceInfo.getMouthWidth() * 50.0F + 50.0F));
            }

        }
    }

    /**
     * Must be called before recover; without a listener both recover methods return early,
     * mBeautyFaceInfo stays null and no bar edit has an effect.
     */
    public void setFiveListener(OnFiveSensesListener listener) {
        this.mFiveListener = listener;
    }

    /**
     * Switches pages by visibility. The radio check and the progress are posted to the views'
     * message queues rather than applied at once; setProgress reports fromUser false, so mBeauty
     * is not re-sent. The beauty branch always resets mStatus to 1.
     */
    public void setmIsBeauty(boolean isBeauty) {
        this.mIsBeauty = isBeauty;
        if (this.mIsBeauty) {
            // isBeauty is true in this branch, so this always disables face switching.
            this.mSwitchFace.setEnabled(!isBeauty);
            this.$(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            this.$(R.id.ll_beauty).setVisibility(View.VISIBLE);
            this.$(R.id.ll_five).setVisibility(View.GONE);
            this.$(R.id.hsv_senses).setVisibility(View.GONE);
            this.mStatus = 1;
            RadioButton radioButton = (RadioButton) this.$(R.id.btn_beauty);
            radioButton.post(() -> {
                radioButton.setChecked(true);
            });
            // Restores the bar from mBeauty, which matches the mStatus of 1 set above.
            this.mSbDegree.post(() -> {
                this.mSbDegree.setProgress((int) (this.mSbDegree.getMax() * this.mBeauty));
            });
            this.mTitle.setText(R.string.camare_fu_beauty);
        } else {
            // Face switching is enabled only with more than one face; otherwise the control keeps
            // its previous state.
            if(this.mFiveListener != null && mFiveListener.getFaceNum() > 1) {
                this.mSwitchFace.setEnabled(true);
            }
            this.$(R.id.hsv_beauty).setVisibility(View.GONE);
            this.$(R.id.ll_beauty).setVisibility(View.GONE);
            this.$(R.id.hsv_senses).setVisibility(View.VISIBLE);
            this.$(R.id.ll_five).setVisibility(View.VISIBLE);
            // Checks the face-shape tab and also shows its bar directly, so the page opens with
            // that bar visible without waiting for a check-change callback.
            RadioButton radioButton = (RadioButton) this.$(R.id.btn_beauty_shape);
            radioButton.post(() -> {
                radioButton.setChecked(true);
            });
            this.mBarFaceShape.setVisibility(View.VISIBLE);
            this.mTitle.setText(R.string.fu_five_senses);
        }
    }


    /**
     * Host-side contract in which type follows the mStatus numbering: this class sends
     * onChange(value, type) for types 1 to 3 and asks getDefault for types 1 to 4. getFace
     * supplies the shared face info, getFaceNum gates face switching, and onChange() is the
     * refresh after each edit; getCurrent is not called in this class.
     */
    public interface OnFiveSensesListener {
        void onSwitchFace();

        BeautyFaceInfo getFace();

        int getFaceNum();

        int getCurrent(int type);

        float getDefault(int type);

        void onChange(float value, int type);

        void onChange();
    }

    @Override
    public int onBackPressed() {
        return -1;
    }
}
