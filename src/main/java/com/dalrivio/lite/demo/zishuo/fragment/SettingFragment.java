/*
 * Edits the export settings held in an ExportInfo: resolution short side, frame rate, bit rate,
 * and encoder type and profile. showData normalizes the ExportInfo to the supported values and
 * syncs the seek bars and radio buttons to it. Each control then writes its change back into that
 * same ExportInfo object and passes it to the listener's onChange. The estimated file size is
 * recomputed from the listener's duration and a bit rate taken from EditValueUtils.BIT_RATE,
 * indexed by the size and fps positions. setExportInfo and setListener need to be called before
 * onCreateView, because showData reads the duration from the listener.
 */
package com.dalrivio.lite.demo.zishuo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.lite.R;
import com.dalrivio.lite.beauty.widget.ListSeekBarView;
import com.dalrivio.lite.demo.zishuo.bean.ExportInfo;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.utils.EditValueUtils;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {

    private ListSeekBarView mLsbSize;
    private ListSeekBarView mLsbFps;
    private TextView mTvSize;
    /**
     * Edited in place and passed to the host on every change; created empty when the host set
     * none.
     */
    private ExportInfo mExportInfo;
    private ExportSettingListener mListener;
    private RadioButton mRbProfileBaseline, mRbProfileMain, mRbProfileHigh, mRbFormat264, mRbFormat265;

    /**
     * Sends the whole ExportInfo after each edit, not just the field that changed.
     */
    private void changeData() {
        if (mListener != null) {
            mListener.onChange(mExportInfo);
        }
    }

    private void initView() {
        {
            mRbProfileBaseline = $(R.id.rb_profile_baseline);
            mRbProfileMain = $(R.id.rb_profile_main);
            mRbProfileHigh = $(R.id.rb_profile_high);
            mRbFormat264 = $(R.id.rb_format_264);
            mRbFormat265 = $(R.id.rb_format_265);

            {
                // Encoder type 1 re-enables the three profile buttons and re-checks the stored
                // profile. A profile other than 2 or 3 is forced to 1, which is baseline.
                mRbFormat264.setOnClickListener(v -> {
                    mExportInfo.setEncoderType(1);
                    mRbProfileBaseline.setEnabled(true);
                    mRbProfileMain.setEnabled(true);
                    mRbProfileHigh.setEnabled(true);
                    mRbFormat264.setChecked(true);
                    mRbFormat265.setChecked(false);
                    int profile = mExportInfo.getEncoderProfile();
                    if (profile == 2) {
                        mRbProfileMain.setChecked(true);
                    } else if (profile == 3) {
                        mRbProfileHigh.setChecked(true);
                    } else {
                        mExportInfo.setEncoderProfile(1);
                        mRbProfileBaseline.setChecked(true);
                    }
                    changeData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // Encoder type 2 disables the profile buttons but leaves the stored profile value
                // unchanged, so switching back to type 1 restores it.
                mRbFormat265.setOnClickListener(v -> {
                    mExportInfo.setEncoderType(2);
                    mRbProfileBaseline.setEnabled(false);
                    mRbProfileMain.setEnabled(false);
                    mRbProfileHigh.setEnabled(false);

                    mRbFormat264.setChecked(false);
                    mRbFormat265.setChecked(true);
                    changeData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // Each profile button unchecks the other two itself and stores 1, 2 or 3 as the
                // profile.
                mRbProfileBaseline.setOnClickListener(v -> {
                    mRbProfileBaseline.setChecked(true);
                    mRbProfileMain.setChecked(false);
                    mRbProfileHigh.setChecked(false);
                    mExportInfo.setEncoderProfile(1);
                    changeData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                mRbProfileMain.setOnClickListener(v -> {
                    mRbProfileBaseline.setChecked(false);
                    mRbProfileMain.setChecked(true);
                    mRbProfileHigh.setChecked(false);
                    mExportInfo.setEncoderProfile(2);
                    changeData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                mRbProfileHigh.setOnClickListener(v -> {
                    mRbProfileBaseline.setChecked(false);
                    mRbProfileMain.setChecked(false);
                    mRbProfileHigh.setChecked(true);
                    mExportInfo.setEncoderProfile(3);
                    changeData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        }

        {
            mLsbSize = $(R.id.lsb_size);
            mLsbFps = $(R.id.lsb_fps);

            mLsbSize.setListener((index, data) -> {
                // Index 0 to 3 maps to the short sides 480, 720, 1080 and 2160, in the same order
                // as the size labels in showData.
                mExportInfo.setMinSide(new int[]{480, 720, 1080, 2160}[index]);
                float bit = EditValueUtils.BIT_RATE[mLsbSize.getIndex()][mLsbFps.getIndex()];
                // The size estimate is duration times bit rate, divided by 1000 and by 8, then
                // truncated. For example, getDuration 60000 with bit 8 gives 60000*8/1000/8 = 60.
                int size = (int) (mListener.getDuration() * bit / 1000f / 8);
                mTvSize.setText(getString(R.string.veliteuisdk_export_file_size, size));
                mExportInfo.setBitRate(bit);
                changeData();
            });

            mLsbFps.setListener((index, data) -> {
                float bit = EditValueUtils.BIT_RATE[mLsbSize.getIndex()][mLsbFps.getIndex()];
                // The fps value is parsed from the selected label, so the fps labels must stay
                // plain integers.
                int fps = Integer.parseInt(mLsbFps.getData());
                int size = (int) (mListener.getDuration() * bit / 1000f / 8);
                mTvSize.setText(getString(R.string.veliteuisdk_export_file_size, size));
                mExportInfo.setBitRate(bit);
                mExportInfo.setFps(fps);
                changeData();
            });
        }
        // Assigned after the seek bar listeners are registered but before showData, and the
        // listeners use it only when they fire.
        mTvSize = $(R.id.tv_size);
        showData();
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    private void showData() {
        // Can run before setExportInfo, so a missing ExportInfo is replaced with a new one.
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        // Returns early when the views are not built yet; the values are applied once initView
        // calls this method.
        if (mLsbSize == null) {
            return;
        }
        ArrayList<String> data1 = new ArrayList<>();
        data1.add("480P");
        data1.add("720P");
        data1.add("1080P");
        data1.add("2K/4K");

        ArrayList<String> data2 = new ArrayList<>();
        data2.add("24");
        data2.add("25");
        data2.add("30");
        data2.add("50");
        data2.add("60");

        // The default indices passed here are overridden just below by the values stored in
        // ExportInfo.
        mLsbSize.setData(data1, 1);
        mLsbFps.setData(data2, 0);

        //设置分辨率
        {
            // An unsupported short side is normalized to 720. For example, 540 becomes 720 at
            // index 1.
            int minSide = mExportInfo.getMinSide();
            if (minSide == 1080) {
                mLsbSize.setIndex(2);
            } else if (minSide == 480) {
                mLsbSize.setIndex(0);
            } else if (minSide == 2160) {
                mLsbSize.setIndex(3);
            } else {
                mExportInfo.setMinSide(720);
                mLsbSize.setIndex(1);
            }
        }

        //设置帧率
        {
            // An unsupported frame rate, for example 29, is normalized to 24 at index 0.
            int fps = mExportInfo.getFps();
            if (fps == 30) {
                mLsbFps.setIndex(2);
            } else if (fps == 25) {
                mLsbFps.setIndex(1);
            } else if (fps == 50) {
                mLsbFps.setIndex(3);
            } else if (fps == 60) {
                mLsbFps.setIndex(4);
            } else {
                mExportInfo.setFps(24);
                mLsbFps.setIndex(0);
            }
        }

        // The initial estimate uses the bit rate stored in ExportInfo, not a BIT_RATE table
        // lookup, so it follows whatever the host set.
        float bit = mExportInfo.getBitRate() * mListener.getDuration() / 1000f / 8;

        int size = (int) (bit);
        mTvSize.setText(getString(R.string.veliteuisdk_export_file_size, size));

        {
            // The profile buttons are enabled first, so the checks below can apply. They are
            // disabled again if the encoder turns out not to be type 1.
            mRbProfileBaseline.setEnabled(true);
            mRbProfileMain.setEnabled(true);
            mRbProfileHigh.setEnabled(true);
            int p = mExportInfo.getEncoderProfile();
            if (p == 2) {
                mRbProfileMain.setChecked(true);
            } else if (p == 3) {
                mRbProfileHigh.setChecked(true);
            } else {
                mExportInfo.setEncoderProfile(1);
                mRbProfileBaseline.setChecked(true);
            }
            // Any encoder type other than 1 is treated as, and stored as, 2.
            if (mExportInfo.getEncoderType() == 1) {
                mRbFormat264.setChecked(true);
                mRbFormat265.setChecked(false);
            } else {
                mExportInfo.setEncoderType(2);
                mRbFormat264.setChecked(false);
                mRbFormat265.setChecked(true);

                mRbProfileBaseline.setEnabled(false);
                mRbProfileMain.setEnabled(false);
                mRbProfileHigh.setEnabled(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.veliteuisdk_fragment_anim_setting, container,
                false);
        // Guarantees a non-null ExportInfo before initView, whose listeners and showData write to
        // it.
        if (mExportInfo == null) {
            mExportInfo = new ExportInfo();
        }
        initView();
        return mRoot;
    }

    public void setListener(ExportSettingListener listener) {
        this.mListener = listener;
    }

    public void setExportInfo(ExportInfo exportInfo) {
        this.mExportInfo = exportInfo;
    }

    /**
     * getDuration feeds the file size estimate; onChange receives the edited ExportInfo after
     * every control change.
     */
    public interface ExportSettingListener {
        int getDuration();

        void onHide();

        void onChange(ExportInfo exportInfo);
    }

}
