/*
 * Panel for adjusting skin beauty, where one seek bar edits four values (beauty, whitening, ruddy,
 * detail) and mStatus picks which value the bar currently drives. setBeautyConfig loads the
 * working floats and keeps a backup copy, and should run before onCreateView, like setHideCbAll.
 * While the bar is dragged, the new values are pushed to the listener through mRunnable on
 * mHandler, throttled by a progress threshold and a short delay. The confirm button hands the
 * listener the "apply to all" checkbox state and a freshly built config. Cancel or back shows a
 * dialog whose confirm returns the backup config.
 */
package com.dalrivio.publik.fragment.beauty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.VisualFilterConfig;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.utils.SysAlertDialog;

/**
 * 美颜调节
 */
public class BeautyFragment extends BaseFragment {
    private boolean mHideCbAll = false;//隐藏应用到所有
    private CheckBox mCbAll;
    private ExtSeekBar2 mSbDegree;
    private VisualFilterConfig.SkinBeauty mBeautyConfig;
    private VisualFilterConfig.SkinBeauty mBkConfig;
    private float mBeauty;
    private float mWhitening;
    private float mRuddy;
    private float mDetail;
    /**
     * Selects the value the seek bar edits: 1 is beauty, 2 whitening, 3 ruddy, 4 detail; any other
     * value makes drags change nothing.
     */
    private int mStatus = 1;

    /**
     * Builds the config when it runs, not when posted, so a delayed run still reports the latest
     * slider values.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mListener) {
                mListener.change(getNewConfig());
            }
        }
    };

    /**
     * Returns a new object on each call; NaN values set by a null config pass through unchanged.
     */
    private VisualFilterConfig.SkinBeauty getNewConfig() {
        VisualFilterConfig.SkinBeauty config = new VisualFilterConfig.SkinBeauty(mBeauty);
        config.setWhitening(mWhitening);
        config.setRuddy(mRuddy);
        config.setBeautyDetail(mDetail);
        return config;
    }

    /**
     * Serves only as the queue for mRunnable on the thread that created the fragment; no messages
     * are sent to it here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    public BeautyFragment() {
    }


    public static BeautyFragment newInstance() {
        BeautyFragment spFragment = new BeautyFragment();
        return spFragment;
    }

    private void initView() {
        mCbAll = $(R.id.cbVolumeApplyToAll);
        // Unchecked in a posted task, so it runs after the current layout work.
        mCbAll.post(new Runnable() {
            @Override
            public void run() {
                mCbAll.setChecked(false);
            }
        });

        mSbDegree = $(R.id.sb_degree);
        TextView tvBottomTitle = $(R.id.tvBottomTitle);
        tvBottomTitle.setText(getString(R.string.camare_fu_beauty));
        mSbDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 0 and remembers the progress of the last scheduled update, for the change
            // threshold below.
            private int nLastProgress;

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, any pending delayed update is replaced by an immediate one, so the
                // final position is reported even if the last move stayed under the threshold.
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);

                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    // Maps progress to 0..1; with max 100 and progress 30 this gives 0.3, and for
                    // detail 0.3 - 0.5 = -0.2, so detail ranges from -0.5 to 0.5.
                    float degree = progress / (seekBar.getMax() + 0.0f);
                    if (mStatus == 1) {
                        mBeauty = degree;
                    } else if (mStatus == 2) {
                        mWhitening = degree;
                    } else if (mStatus == 3) {
                        mRuddy = degree;
                    } else if (mStatus == 4) {
                        mDetail = degree - 0.5f;
                    }

                    // Schedules an update only after a move of more than 5 steps: from 20,
                    // progress 26 schedules one but 25 does not; each schedule cancels the
                    // previous pending one.
                    if (Math.abs(nLastProgress - progress) > 5) {
                        nLastProgress = progress;
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, 100);
                    }
                }
            }
        });

        //美颜
        $(R.id.btn_beauty).setOnClickListener(v -> {
            mStatus = 1;
            // setProgress from code arrives with fromUser false, so it only moves the bar without
            // changing values or notifying; the cast truncates, and a NaN value becomes 0.
            mSbDegree.setProgress((int) (mBeauty * mSbDegree.getMax()));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //美白
        $(R.id.btn_whitening).setOnClickListener(v -> {
            mStatus = 2;
            mSbDegree.setProgress((int) (mWhitening * mSbDegree.getMax()));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //红润
        $(R.id.btn_ruddy).setOnClickListener(v -> {
            mStatus = 3;
            mSbDegree.setProgress((int) (mRuddy * mSbDegree.getMax()));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //细腻
        $(R.id.btn_detail).setOnClickListener(v -> {
            mStatus = 4;
            // Undoes the -0.5 shift, so detail -0.2 with max 100 shows as 30.
            mSbDegree.setProgress((int) ((mDetail + 0.5f) * mSbDegree.getMax()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.ivCancel).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.ivSure).setOnClickListener(v -> {
            // Reports whether the change should apply to all, together with the current values.
            if (null != mListener)
                mListener.onSure(mCbAll.isChecked(), getNewConfig());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Opens on the beauty tab; the check and the progress are posted so they take effect once
        // the views are laid out.
        mStatus = 1;
        RadioButton btn_beauty = $(R.id.btn_beauty);
        btn_beauty.post(() -> btn_beauty.setChecked(true));
        mSbDegree.post(() -> mSbDegree.setProgress((int) (mBeauty * mSbDegree.getMax())));
        // Read only here, so setHideCbAll has no effect after the view is created.
        mCbAll.setVisibility(mHideCbAll ? View.GONE : View.VISIBLE);
    }

    public void setHideCbAll(boolean bHide) {
        mHideCbAll = bHide;
    }

    /**
     * Cancelling the dialog only tracks the click; confirming dismisses it and returns the backup
     * config taken in setBeautyConfig.
     */
    private void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext, mContext.getString(R.string.dialog_tips), mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel),
                (dialog, which) -> {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, mContext.getString(R.string.sure),
                (dialog, which) -> {
                    dialog.dismiss();
                    if (null != mListener)
                        mListener.onCancel(mBkConfig);

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }, false, null).show();
    }

    /**
     * Whatever the current values, it shows the discard dialog and returns -1.
     */
    @Override
    public int onBackPressed() {
        if (null != mBeautyConfig) {
            if (mBeautyConfig.getSharpen() == mBeauty) {
                //相等的时候无需处理
            }
        }
        onShowAlert();
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated into mRoot before initView runs its view lookups.
        mRoot = inflater.inflate(R.layout.vepub_fragment_beauty, container, false);

        initView();
        return mRoot;
    }

    /**
     * A null config gives beauty 0 and NaN for the other three values, with the backup built from
     * them. A config of another type is replaced by a SkinBeauty built from its default value.
     * Only the floats change while the user edits.
     */
    public void setBeautyConfig(VisualFilterConfig config) {
        if (null == config) {
            mBeautyConfig = null;
            float value = 0.0f;
            mBeauty = value;
            mWhitening = Float.NaN;
            mRuddy = Float.NaN;
            mDetail = Float.NaN;
            mBkConfig = getNewConfig();
        } else {
            if (config instanceof VisualFilterConfig.SkinBeauty) {
                mBeautyConfig = (VisualFilterConfig.SkinBeauty) config;
            } else
                mBeautyConfig = new VisualFilterConfig.SkinBeauty(config.getDefaultValue());

            mBkConfig = mBeautyConfig.copy();
            mBeauty = mBeautyConfig.getBeauty();
            mWhitening = mBeautyConfig.getWhitening();
            mRuddy = mBeautyConfig.getRuddy();
            mDetail = mBeautyConfig.getBeautyDetail();
        }
    }

    /**
     * change fires while dragging, onSure on confirm, and onCancel with the backup config when
     * changes are discarded.
     */
    public interface OnBeautyListener {
        void onCancel(VisualFilterConfig.SkinBeauty sharpen);

        void onSure(boolean all, VisualFilterConfig.SkinBeauty config);

        void change(VisualFilterConfig.SkinBeauty sharpen);
    }

    public OnBeautyListener mListener;

    /**
     * Optional: every call site checks for null, so without a listener the panel still works but
     * reports nothing.
     */
    public void setListener(OnBeautyListener listener) {
        mListener = listener;
    }
}
