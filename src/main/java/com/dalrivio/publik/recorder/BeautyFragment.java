/*
 * Drives the recorder's beauty panel, which has two modes switched by radio buttons: skin
 * beautification on one shared seek bar, and fourteen face-shape bars shown one at a time. The
 * skin strengths live in static fields, so they outlast any single fragment. Each skin change
 * sends all three strengths to RecorderCore through beauty(), while big-eyes and face-lift values
 * go to an optional BeautyModel instead. Face-shape bars turn their progress into a signed value
 * around a midpoint and store it in a BeautyFaceInfo, and recoverFive() maps those values back
 * onto the bars. The close button and back press both call onSure, so the host must call
 * setCallback first.
 */
package com.dalrivio.publik.recorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.beauty.bean.BeautyFaceInfo;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtSeekBar3;

/**
 * Skin values are static and shared by every instance of this fragment, while the face-shape
 * values in mBeautyFaceInfo belong to one instance and go away with it.
 */
public class BeautyFragment extends BaseFragment {
    private static final String TAG = "BeautyFragment";
    private BeautyModel mModel;
    /**
     * The same 0.5 is the midpoint factor the face-shape listeners use to turn progress into a
     * signed value, so the bars and the mapping agree on where zero sits.
     */
    private static final float LEFT_VALUE = 0.5f; //因为五官美型左边是负数,右边是正数,对于seek bar是左0右1，为了正常显示要指定它默认显示的位置
    /**
     * Skin strengths in the 0 to 1 range, written as progress divided by max. Being static, they
     * keep the user's last choice when the fragment is created again, until resetValue() or the
     * reset button changes them.
     */
    private static float mValueBeautify = 0.5f;
    private static float mValueWhitening = 0.5f;
    private static float mValueRuddy = 1f;
    private static float mValueBigEyes = 0f;
    private static float mValueFaceLift = 0.5f;
    /**
     * Holds one signed value per face-shape bar; each listener below writes a value from -1 to 1
     * into it, and recoverFive() reads them back to position the bars.
     */
    private BeautyFaceInfo mBeautyFaceInfo = new BeautyFaceInfo(0
            , 1f
            , null, null);
    private TextView mBeautify, mWhitening, mRuddy, mBigEyes, mFaceLift;
    /**
     * One seek bar serves all five skin options; whichever of the five TextViews is selected
     * decides which static value its listener updates.
     */
    private ExtSeekBar2 mSbBeauty;
    private boolean mIsBeauty = false;
    private Callback mCallBack;
    //五官美型
    private ExtSeekBar3 mBarFaceShape, mBarChinW, mBarChinH, mBarForehead, mBarNoseWidth, mBarNoseHeight, mBarSmile,
            mBarEyeTilt, mBarEyeDistance, mBarEyeWidth, mBarEyeHeight, mBarMouthUpper, mBarMouthLower, mBarMouthWidth;
    private RadioButton rbFiveSenses;
    private RadioButton rbBeauty;
    private int mStatus = 1;

    /**
     * Attaches an empty argument Bundle; all state comes from the static fields and the setters,
     * not from arguments.
     */
    public static BeautyFragment newInstance() {

        Bundle args = new Bundle();

        BeautyFragment fragment = new BeautyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads mRoot, so it only works after onCreateView has assigned the inflated layout.
     */
    private View byId(int id) {
        return mRoot.findViewById(id);
    }

    /**
     * Builds one SkinBeauty holding all three strengths and hands it to RecorderCore. Every skin
     * change therefore resends the full set, not just the value that changed.
     */
    private static void beauty(float smoothingStrength, float whitening, float ruddy) {
        VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty()
                .setBeauty(smoothingStrength)
                .setWhitening(whitening)
                .setRuddy(ruddy);
        RecorderCore.enableBeauty(skinBeauty);
    }

    /**
     * True when any of the three skin strengths is non-zero; exact float compare, so after the
     * reset button sets all three to 0f this returns false, and with the defaults it returns true.
     * Big eyes and face lift are not considered.
     */
    public static boolean enableBeauty() {
        return (mValueBeautify != 0
                || mValueWhitening != 0
                || mValueRuddy != 0);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept in mRoot because byId and the later init steps look views up from it.
        mRoot = inflater.inflate(R.layout.vepub_fragment_record_beauty_layout, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setmIsBeauty(false), triggered from a view bound here, touches
        // mBarFaceShape, which is only bound in initFiveView(), so both must run before the user
        // can tap.
        initView();
        initBeauty();
        initFiveView();
        // Closing the panel goes through the host callback, just like back press.
        byId(R.id.btnBeautyClose).setOnClickListener(v -> {
            sureClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Optional; while it is null, big-eyes and face-lift changes are only kept in the static
     * fields and nothing else is told.
     */
    public void setModel(BeautyModel mModel) {
        this.mModel = mModel;
    }

    public void setCallback(Callback callBack) {
        this.mCallBack = callBack;
    }

    private void sureClick() {
        // Precondition: setCallback must have been called, since mCallBack is used without a null
        // check.
        mCallBack.onSure();
    }

    @Override
    public int onBackPressed() {
        // While the panel is showing, back press closes it through the callback and returns 1
        // instead of passing the event on to the base class.
        if (isVisible()) {
            sureClick();
            return 1;
        }
        return super.onBackPressed();
    }

    private void initView() {
        // The radio button held in rbFiveSenses switches to the face-shape mode, and the one held
        // in rbBeauty switches to the skin mode.
        rbFiveSenses = $(R.id.rbFilterLookup);
        rbFiveSenses.setOnClickListener(v -> {
            setmIsBeauty(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rbBeauty = $(R.id.rbFilterConfig);
        rbBeauty.setOnClickListener(v -> {
            setmIsBeauty(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RadioGroup rgMenu = $(R.id.rg_menu);
        // Fires for each face-shape menu choice and shows the matching bar; the analytics call
        // only records the change.
        rgMenu.setOnCheckedChangeListener((group, checkId) -> {
            onClickFiveMenu(checkId);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkId);
        });
    }

    /**
     * Swaps the two panels by visibility: the skin mode shows the skin scroller and bar, the other
     * mode shows the face-shape menu and bars. Needs initFiveView() to have run, because the false
     * branch uses mBarFaceShape.
     */
    public void setmIsBeauty(boolean mIsBeauty) {
        this.mIsBeauty = mIsBeauty;
        if (mIsBeauty) {
            $(R.id.hsv_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_beauty).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.GONE);
            mStatus = 1;
        } else {
            $(R.id.hsv_beauty).setVisibility(View.GONE);
            $(R.id.ll_beauty).setVisibility(View.GONE);
            $(R.id.hsv_senses).setVisibility(View.VISIBLE);
            $(R.id.ll_five).setVisibility(View.VISIBLE);

            RadioButton rbFiveShape = $(R.id.btn_beauty_shape);
            // Posted to the view's message queue, so the check happens after the visibility
            // changes above take effect; if the button sits in rg_menu, checking it also runs
            // onClickFiveMenu and hides the other bars.
            rbFiveShape.post(() -> {
                rbFiveShape.setChecked(true);
            });
            // Set directly as well, because checking a button that is already checked fires no
            // change event, so the face-shape bar would otherwise stay in whatever state it had.
            mBarFaceShape.setVisibility(View.VISIBLE);
        }
    }

    private void initBeauty() {
        mBeautify = (TextView) byId(R.id.btn_beauty);
        mWhitening = (TextView) byId(R.id.btn_whitening);
        mRuddy = (TextView) byId(R.id.btn_ruddy);
        mBigEyes = (TextView) byId(R.id.btn_bigeyes);
        mFaceLift = (TextView) byId(R.id.btn_facelift);
        mSbBeauty = (ExtSeekBar2) byId(R.id.sb_beauty);
        mSbBeauty.setIsShowPrompt(false);
        // Each option handler marks itself selected and the other four unselected, then moves the
        // bar to that option's stored value.
        mBeautify.setOnClickListener(v -> {
            mBeautify.setSelected(true);
            mWhitening.setSelected(false);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(false);
            // Selection is updated before setProgress because the change listener reads
            // isSelected() to decide which value to write. Done the other way round, the previous
            // option would take the new option's value. Example with max 100 and mValueBeautify
            // 0.5: progress becomes 50.
            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueBeautify));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mWhitening.setOnClickListener(v -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(true);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(false);
            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueWhitening));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRuddy.setOnClickListener(v -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(false);
            mRuddy.setSelected(true);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(false);
            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueRuddy));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBigEyes.setOnClickListener(v -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(false);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(false);
            mBigEyes.setSelected(true);
            // Big eyes starts at 0, so with default values the bar jumps to the far left when this
            // option is chosen.
            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueBigEyes));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mFaceLift.setOnClickListener(v -> {
            mBeautify.setSelected(false);
            mWhitening.setSelected(false);
            mRuddy.setSelected(false);
            mFaceLift.setSelected(true);
            mBigEyes.setSelected(false);
            mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueFaceLift));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Zeros all five skin values and the bar, then clears face adjustment in RecorderCore. The
        // values in mBeautyFaceInfo and the face-shape bars are left as they are.
        byId(R.id.btnReset).setOnClickListener(v -> {
            mValueBeautify = 0f;
            mValueWhitening = 0f;
            mValueRuddy = 0f;
            mValueBigEyes = 0f;
            mValueFaceLift = 0f;
            // If the selected option was not already at 0, this runs the change listener, which
            // writes 0 into that option's field, matching what was just set.
            mSbBeauty.setProgress(0);

            RecorderCore.enableFaceAdjustment(null);//重置五官map
            // Sends the three zeroed skin strengths to RecorderCore, after which enableBeauty()
            // reports false.
            restore();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        mSbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Float division turns progress into a 0 to 1 value; for example, progress 30 on
                // max 100 gives 0.3. There is no fromUser check, so setProgress calls made by the
                // click handlers land here too.
                float value = progress / (seekBar.getMax() + 0f);
                // Big eyes and face lift are sent only to mModel and are not part of the
                // SkinBeauty sent to RecorderCore.
                if (mBigEyes.isSelected()) {
                    mValueBigEyes = value;
                    if (null != mModel) {
                        mModel.setBigEyes(mValueBigEyes);
                    }
                } else if (mFaceLift.isSelected()) {
                    mValueFaceLift = value;
                    if (null != mModel) {
                        mModel.setFaceLift(mValueFaceLift);
                    }
                } else {
                    // Only the selected skin option is updated; the other two keep their stored
                    // values, and all three are then resent together.
                    if (mBeautify.isSelected()) {
                        mValueBeautify = value;
                    } else if (mWhitening.isSelected()) {
                        mValueWhitening = value;
                    } else if (mRuddy.isSelected()) {
                        mValueRuddy = value;
                    }
                    // Also runs when none of the three skin options is selected, resending
                    // unchanged values.
                    beauty(mValueBeautify, mValueWhitening, mValueRuddy);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only reports the finished drag to analytics; values were already applied during
                // onProgressChanged.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Initial state: beautify selected, with the listener already attached, so moving the bar
        // to the stored value can apply it. With default 0.5 and max 100 the bar starts at 50.
        mBeautify.setSelected(true);
        mWhitening.setSelected(false);
        mRuddy.setSelected(false);
        mFaceLift.setSelected(false);
        mBigEyes.setSelected(false);
        mSbBeauty.setProgress((int) (mSbBeauty.getMax() * mValueBeautify));

    }

    /**
     * Puts the static skin values back to their defaults without touching any view or
     * RecorderCore; call restore() to apply them.
     */
    public static void resetValue() {
        mValueBeautify = 0.5f;
        mValueWhitening = 0.5f;
        mValueRuddy = 1f;
        mValueBigEyes = 0f;
        mValueFaceLift = 0.5f;
    }

    /**
     * Pushes the current static skin strengths to RecorderCore, whatever they hold at the time of
     * the call.
     */
    public static void restore() {
        beauty(mValueBeautify, mValueWhitening, mValueRuddy);
    }

    private void initFiveView() {
        // Binds all fourteen face-shape bars; every one of them gets the same midpoint and the
        // same signed mapping below.
        mBarFaceShape = $(R.id.bar_face_shape);
        mBarChinW = $(R.id.bar_chin_w);
        mBarChinH = $(R.id.bar_chin_h);
        mBarForehead = $(R.id.bar_forehead);
        mBarNoseWidth = $(R.id.bar_nose_w);
        mBarNoseHeight = $(R.id.bar_nose_h);
        mBarSmile = $(R.id.bar_smile);
        mBarEyeTilt = $(R.id.eye_tilt);
        mBarEyeDistance = $(R.id.eye_distance);
        mBarEyeWidth = $(R.id.eye_size_w);
        mBarEyeHeight = $(R.id.eye_size_h);
        mBarMouthUpper = $(R.id.mouth_upper);
        mBarMouthLower = $(R.id.mouth_lower);
        mBarMouthWidth = $(R.id.mouth_width);
        mBarFaceShape.setLeftValue(LEFT_VALUE);
        mBarChinW.setLeftValue(LEFT_VALUE);
        mBarChinH.setLeftValue(LEFT_VALUE);
        mBarForehead.setLeftValue(LEFT_VALUE);
        mBarNoseWidth.setLeftValue(LEFT_VALUE);
        mBarNoseHeight.setLeftValue(LEFT_VALUE);
        mBarSmile.setLeftValue(LEFT_VALUE);
        mBarEyeTilt.setLeftValue(LEFT_VALUE);
        mBarEyeDistance.setLeftValue(LEFT_VALUE);
        mBarEyeWidth.setLeftValue(LEFT_VALUE);
        mBarEyeHeight.setLeftValue(LEFT_VALUE);
        mBarMouthUpper.setLeftValue(LEFT_VALUE);
        mBarMouthLower.setLeftValue(LEFT_VALUE);
        mBarMouthWidth.setLeftValue(LEFT_VALUE);

        mBarFaceShape.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser keeps programmatic setProgress calls, such as those in recoverFive(),
                // from writing back into mBeautyFaceInfo.
                if (fromUser && mBeautyFaceInfo != null) {
                    // Midpoint in progress units; with max 100 this is 50.
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    // Each side of the midpoint is scaled on its own, so the right half covers 0
                    // to 1 and the left half -1 to 0, even when max is odd.
                    if (progress > halProgress) {
                        // Right half: progress 75 on max 100 gives (75 - 50) / (100 - 50) = 0.5,
                        // and progress 100 gives 1.
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        // Left half, midpoint included: progress 20 gives (20 - 50) / 50 = -0.6,
                        // progress 50 gives 0 and progress 0 gives -1.
                        value = ((progress - halProgress) / halProgress);
                    }

                    // The face-shape bar's value is stored as the face lift in mBeautyFaceInfo,
                    // which is separate from the static mValueFaceLift used by the skin bar.
                    mBeautyFaceInfo.setFaceLift(value);
                    modifyParameter();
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
        mBarChinW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }

                    // Same signed mapping as the face-shape bar; here the result is stored as chin
                    // width.
                    mBeautyFaceInfo.setChinWidth(value);
                    modifyParameter();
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
        mBarChinH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setChinHeight(value);
                    modifyParameter();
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
        mBarForehead.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    // The forehead bar maps the same way; it becomes visible only through
                    // setVisibility calls elsewhere, since onClickFiveMenu has no menu id for it.
                    mBeautyFaceInfo.setForehead(value);
                    modifyParameter();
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
        mBarNoseWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setNoseWidth(value);
                    modifyParameter();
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
        mBarNoseHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setNoseHeight(value);
                    modifyParameter();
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
        mBarSmile.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    // The smile value uses the same -1 to 1 scale; a bar at its midpoint stores 0.
                    mBeautyFaceInfo.setSmile(value);
                    modifyParameter();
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
        mBarEyeTilt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setEyeTilt(value);
                    modifyParameter();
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
        mBarEyeDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    // Eye distance is stored with the same mapping; as with every bar here, a drag
                    // updates only mBeautyFaceInfo.
                    mBeautyFaceInfo.setEyeDistance(value);
                    modifyParameter();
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
        mBarEyeWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setEyeWidth(value);
                    modifyParameter();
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
        mBarEyeHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;

                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setEyeHeight(value);
                    modifyParameter();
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
        mBarMouthUpper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    // The upper-mouth value follows the same two-sided scaling, so a full drag
                    // left stores -1 and a full drag right stores 1.
                    mBeautyFaceInfo.setMouthUpper(value);
                    modifyParameter();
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
        mBarMouthLower.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    mBeautyFaceInfo.setMouthLower(value);
                    modifyParameter();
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
        mBarMouthWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mBeautyFaceInfo != null) {
                    float halProgress = seekBar.getMax() * LEFT_VALUE;
                    float value;
                    if (progress > halProgress) {
                        value = ((progress - halProgress) / (seekBar.getMax() - halProgress));
                    } else {
                        value = ((progress - halProgress) / halProgress);
                    }
                    // Last of the fourteen listeners; mouth width uses the same signed mapping.
                    mBeautyFaceInfo.setMouthWidth(value);
                    modifyParameter();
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

        // Runs after every listener is attached; its setProgress calls arrive with fromUser false,
        // so the bars move without writing back into mBeautyFaceInfo.
        recoverFive();
    }

    /**
     * Inverse of the listeners' mapping, placing each bar from its stored value. mBarChinH being
     * non-null shows initFiveView() has run, so an earlier call does nothing.
     */
    public void recoverFive() {
        if (mBarChinH != null && mBeautyFaceInfo != null) {
            if (mBeautyFaceInfo.getFaceLift() >= 0) {
                // Non-negative values scale over the right half. With max 100, 0.5 gives 0.5 * 50
                // + 50 = 75, which the listener maps back to 0.5.
                mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * (mBarFaceShape.getMax() - 50f) + 50f));
            } else {
                // Negative values scale over the left half: -0.6 gives -30 + 50 = 20. The int cast
                // truncates, so -0.333 gives 33.35 and the bar lands on 33.
                mBarFaceShape.setProgress((int) (mBeautyFaceInfo.getFaceLift() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getChinWidth() >= 0) {
                // Chin width is restored the same way, with 50 as the midpoint in progress units.
                mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * (mBarChinW.getMax() - 50f) + 50f));
            } else {
                mBarChinW.setProgress((int) (mBeautyFaceInfo.getChinWidth() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getChinHeight() >= 0) {
                mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * (mBarChinH.getMax() - 50f) + 50f));
            } else {
                mBarChinH.setProgress((int) (mBeautyFaceInfo.getChinHeight() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getForehead() >= 0) {
                mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * (mBarForehead.getMax() - 50f) + 50f));
            } else {
                mBarForehead.setProgress((int) (mBeautyFaceInfo.getForehead() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getNoseWidth() >= 0) {
                mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * (mBarNoseWidth.getMax() - 50f) + 50f));
            } else {
                mBarNoseWidth.setProgress((int) (mBeautyFaceInfo.getNoseWidth() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getNoseHeight() >= 0) {
                // Nose height follows the same two-branch restore; a stored 0 takes the first
                // branch and lands on 50.
                mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * (mBarNoseHeight.getMax() - 50f) + 50f));
            } else {
                mBarNoseHeight.setProgress((int) (mBeautyFaceInfo.getNoseHeight() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getSmile() >= 0) {
                mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * (mBarSmile.getMax() - 50f) + 50f));
            } else {
                mBarSmile.setProgress((int) (mBeautyFaceInfo.getSmile() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getEyeTilt() >= 0) {
                mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * (mBarEyeTilt.getMax() - 50f) + 50f));
            } else {
                mBarEyeTilt.setProgress((int) (mBeautyFaceInfo.getEyeTilt() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getEyeDistance() >= 0) {
                mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * (mBarEyeDistance.getMax() - 50f) + 50f));
            } else {
                mBarEyeDistance.setProgress((int) (mBeautyFaceInfo.getEyeDistance() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getEyeWidth() >= 0) {
                mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * (mBarEyeWidth.getMax() - 50f) + 50f));
            } else {
                mBarEyeWidth.setProgress((int) (mBeautyFaceInfo.getEyeWidth() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getEyeHeight() >= 0) {
                // Eye height restore; a stored 1 gives max - 50 + 50, which is the far right end
                // of the bar.
                mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * (mBarEyeHeight.getMax() - 50f) + 50f));
            } else {
                mBarEyeHeight.setProgress((int) (mBeautyFaceInfo.getEyeHeight() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getMouthUpper() >= 0) {
                mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * (mBarMouthUpper.getMax() - 50f) + 50f));
            } else {
                mBarMouthUpper.setProgress((int) (mBeautyFaceInfo.getMouthUpper() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getMouthLower() >= 0) {
                mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * (mBarMouthLower.getMax() - 50f) + 50f));
            } else {
                mBarMouthLower.setProgress((int) (mBeautyFaceInfo.getMouthLower() * 50f + 50f));
            }

            if (mBeautyFaceInfo.getMouthWidth() >= 0) {
                // Last restore step, for mouth width, again split on the sign of the stored value.
                mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * (mBarMouthWidth.getMax() - 50f) + 50f));
            } else {
                mBarMouthWidth.setProgress((int) (mBeautyFaceInfo.getMouthWidth() * 50f + 50f));
            }

        }
    }

    private void modifyParameter() {
    }

    /**
     * Hides every face-shape bar, then shows only the one that matches the checked menu id; an id
     * that matches none leaves them all hidden.
     */
    private void onClickFiveMenu(int id) {
        mBarFaceShape.setVisibility(View.GONE);
        mBarChinW.setVisibility(View.GONE);
        mBarChinH.setVisibility(View.GONE);
        mBarForehead.setVisibility(View.GONE);
        mBarNoseWidth.setVisibility(View.GONE);
        mBarNoseHeight.setVisibility(View.GONE);
        mBarSmile.setVisibility(View.GONE);
        mBarEyeTilt.setVisibility(View.GONE);
        mBarEyeDistance.setVisibility(View.GONE);
        mBarEyeWidth.setVisibility(View.GONE);
        mBarEyeHeight.setVisibility(View.GONE);
        mBarMouthUpper.setVisibility(View.GONE);
        mBarMouthLower.setVisibility(View.GONE);
        mBarMouthWidth.setVisibility(View.GONE);
        // Menu ids map one-to-one onto bars, so adding a feature needs a new branch here as well
        // as a new bar and listener.
        if (id == R.id.btn_beauty_shape) {
            mBarFaceShape.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_width) {
            mBarChinW.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_chin_height) {
            mBarChinH.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_width) {
            mBarNoseWidth.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_nose_height) {
            mBarNoseHeight.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_smile) {
            mBarSmile.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_tilt) {
            mBarEyeTilt.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_distance) {
            mBarEyeDistance.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_width) {
            mBarEyeWidth.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_eye_height) {
            mBarEyeHeight.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_upper) {
            mBarMouthUpper.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_lower) {
            mBarMouthLower.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_beauty_mouth_width) {
            mBarMouthWidth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the host; onSure is called when the user closes the panel with its close
     * button or with back.
     */
    public interface Callback {
        void onSure();
    }
}
