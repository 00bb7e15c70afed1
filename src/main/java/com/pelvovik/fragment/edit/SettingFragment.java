/*
 * Edits the video export settings: resolution, frame rate, encoder type (1 for H.264, 2 for H.265)
 * and the H.264 profile (1 to 3). All edits change one shared ExportInfo, which is given through
 * setExportInfo or created when missing. Every edit reports the whole object through
 * ExportSettingListener.onExportInfoChanged. showData first maps the stored values onto the
 * controls and replaces unsupported values with defaults. After that, each resolution or fps pick
 * reads a bit rate from EditValueUtils.BIT_RATES[size index][fps index] and shows an estimated
 * file size, which is duration times bit rate / 1000 / 8. The pad layout adds radio buttons for
 * resolution, a tips panel and a reset button. The settings listener must be set before the view
 * is created, because showData already calls its getDuration.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.ui.SlideContentLayout;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.pelvovik.utils.EditValueUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 描述：视频设置
 */
public class SettingFragment extends BaseFragment {
    private ExportSettingListener settingListener;
    private ListSeekBarView sizeSeekBar;
    private ListSeekBarView fpsSeekBar;
    private TextView sizeText;
    private ExportInfo exportInfo;
    private RadioButton radio720;
    private RadioButton radio1080;
    private RadioButton radio4k;
    private RadioButton radio480;
    private boolean isPad = false;
    private RadioButton profileBaseline;
    private RadioButton profileMain;
    private RadioButton profileHigh;
    private RadioButton format264;
    private RadioButton format265;

    /**
     * Without a listener the edits stay only in exportInfo.
     */
    private void changeData() {
        if (settingListener != null) {
            settingListener.onExportInfoChanged(exportInfo);
        }
    }

    /**
     * Only stores the reference; the controls pick it up when showData runs from initView.
     */
    public void setExportInfo(ExportInfo exportInfo) {
        this.exportInfo = exportInfo;
    }

    private void initView() {
        SlideContentLayout slide = $(R.id.slide);
        // Returning false never intercepts touches, and hiding the slide is forwarded to the
        // settings listener.
        slide.setInterceptChecker(new SlideContentLayout.IInterceptChecker() {
            @Override
            public boolean checkIfIntercept() {
                return false;
            }

            @Override
            public void onHide() {
                settingListener.onHide();
            }
        });
        profileBaseline = $(R.id.rb_profile_baseline);
        profileMain = $(R.id.rb_profile_main);
        profileHigh = $(R.id.rb_profile_high);
        format264 = $(R.id.rb_format_264);
        format265 = $(R.id.rb_format_265);
        // The resolution radio buttons are bound only in the pad layout, so every later use of
        // them is guarded by isPad.
        if (isPad) {
            $(R.id.close).setOnClickListener(v -> {
                settingListener.onHide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            radio480 = $(R.id.rb_480);
            radio720 = $(R.id.rb_720);
            radio1080 = $(R.id.rb_1080);
            radio4k = $(R.id.rb_4k);
            // The four buttons are unchecked by hand, and their indices 0 to 3 match the size seek
            // bar and the rows of BIT_RATES.
            radio480.setOnClickListener(v -> {
                radio480.setChecked(true);
                radio720.setChecked(false);
                radio1080.setChecked(false);
                radio4k.setChecked(false);
                applyResolution(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            radio720.setOnClickListener(v -> {
                radio480.setChecked(false);
                radio720.setChecked(true);
                radio1080.setChecked(false);
                radio4k.setChecked(false);
                applyResolution(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            radio1080.setOnClickListener(v -> {
                radio480.setChecked(false);
                radio720.setChecked(false);
                radio1080.setChecked(true);
                radio4k.setChecked(false);
                applyResolution(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            radio4k.setOnClickListener(v -> {
                radio480.setChecked(false);
                radio720.setChecked(false);
                radio1080.setChecked(false);
                radio4k.setChecked(true);
                applyResolution(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            $(R.id.iv_size_tips).setOnClickListener(v -> {
                $(R.id.ll_setting_tips).setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            $(R.id.tv_tips_close).setOnClickListener(v -> {
                $(R.id.ll_setting_tips).setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Resets to 720P, 24 fps and H.264 Baseline. The fps index is set to 0 before
            // applyResolution(1), so the bit rate is read from BIT_RATES[1][0].
            $(R.id.tv_reset).setOnClickListener(v -> {
                radio480.setChecked(false);
                radio720.setChecked(true);
                radio1080.setChecked(false);
                radio4k.setChecked(false);
                exportInfo.setFps(24);
                fpsSeekBar.setIndex(0);
                applyResolution(1);

                applyH264Settings();
                profileBaseline.setChecked(true);
                profileMain.setChecked(false);
                profileHigh.setChecked(false);
                // Forces Baseline even when applyH264Settings has just restored a stored Main or
                // High profile.
                exportInfo.setEncoderProfile(1);
                changeData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        format264.setOnClickListener(v -> {
            applyH264Settings();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // H.265 disables the profile buttons but keeps the stored profile, so switching back to
        // H.264 restores it through applyH264Settings.
        format265.setOnClickListener(v -> {
            exportInfo.setEncoderType(2);

            profileBaseline.setEnabled(false);
            profileMain.setEnabled(false);
            profileHigh.setEnabled(false);

            format264.setChecked(false);
            format265.setChecked(true);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        profileBaseline.setOnClickListener(v -> {
            profileBaseline.setChecked(true);
            profileMain.setChecked(false);
            profileHigh.setChecked(false);
            exportInfo.setEncoderProfile(1);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        profileMain.setOnClickListener(v -> onMainProfileClicked(v));
        profileHigh.setOnClickListener(v -> {
            profileBaseline.setChecked(false);
            profileMain.setChecked(false);
            profileHigh.setChecked(true);
            exportInfo.setEncoderProfile(3);
            changeData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sizeSeekBar = $(R.id.lsb_size);
        fpsSeekBar = $(R.id.lsb_fps);
        sizeSeekBar.setListener((index, data) -> onSizeSelected(index, data));
        fpsSeekBar.setListener((index, data) -> onFpsSelected(index, data));
        sizeText = $(R.id.tv_size);
        showData();
    }

    /**
     * Switches to H.264 and re-enables the profile buttons. A stored profile of 2 or 3 is kept,
     * and any other value becomes Baseline (1).
     */
    private void applyH264Settings() {
        exportInfo.setEncoderType(1);

        profileBaseline.setEnabled(true);
        profileMain.setEnabled(true);
        profileHigh.setEnabled(true);

        format264.setChecked(true);
        format265.setChecked(false);
        int profile = exportInfo.getEncoderProfile();
        if (profile == 2) {
            profileMain.setChecked(true);
        } else if (profile == 3) {
            profileHigh.setChecked(true);
        } else {
            exportInfo.setEncoderProfile(1);
            profileBaseline.setChecked(true);
        }
        changeData();
    }

    @SensorsDataInstrumented
    private void onMainProfileClicked(View v) {
        profileBaseline.setChecked(false);
        profileMain.setChecked(true);
        profileHigh.setChecked(false);
        exportInfo.setEncoderProfile(2);
        changeData();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Before the view is bound, this only makes sure exportInfo exists. The size labels are listed
     * in the same order as the indices that applyResolution and sizeIndex use.
     */
    private void showData() {
        if (exportInfo == null) {
            exportInfo = new ExportInfo();
        }
        if (sizeSeekBar == null) {
            return;
        }
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add("480P");
        dataList.add("720P");
        dataList.add("1080P");
        dataList.add("2K/4K");
        ArrayList<String> fpsData = new ArrayList<>();
        fpsData.add("24");
        fpsData.add("25");
        fpsData.add("30");
        fpsData.add("50");
        fpsData.add("60");
        sizeSeekBar.setData(dataList, 1);
        fpsSeekBar.setData(fpsData, 0);
        // Only 480, 720, 1080 and 2160 are recognised, and any other shorter side, for example
        // 1000, is rewritten as 720 with index 1.
        int size = exportInfo.getMinSide();
        if (size == 1080) {
            sizeSeekBar.setIndex(2);
            if (isPad) {
                radio480.setChecked(false);
                radio720.setChecked(false);
                radio1080.setChecked(true);
                radio4k.setChecked(false);
            }
        } else if (size == 480) {
            sizeSeekBar.setIndex(0);
            if (isPad) {
                radio480.setChecked(true);
                radio720.setChecked(false);
                radio1080.setChecked(false);
                radio4k.setChecked(false);
            }
        } else if (size == 2160) {
            sizeSeekBar.setIndex(3);
            if (isPad) {
                radio480.setChecked(false);
                radio720.setChecked(false);
                radio1080.setChecked(false);
                radio4k.setChecked(true);
            }
        } else {
            exportInfo.setMinSide(720);
            sizeSeekBar.setIndex(1);
            if (isPad) {
                radio480.setChecked(false);
                radio720.setChecked(true);
                radio1080.setChecked(false);
                radio4k.setChecked(false);
            }
        }
        // An fps other than 25, 30, 50 or 60 is rewritten as 24 at index 0.
        int fps = exportInfo.getFps();
        if (fps == 30) {
            fpsSeekBar.setIndex(2);
        } else if (fps == 25) {
            fpsSeekBar.setIndex(1);
        } else if (fps == 50) {
            fpsSeekBar.setIndex(3);
        } else if (fps == 60) {
            fpsSeekBar.setIndex(4);
        } else {
            exportInfo.setFps(24);
            fpsSeekBar.setIndex(0);
        }
        // Uses the stored bit rate rather than a table lookup; for example a bit rate of 4000 over
        // a duration of 10000 gives 4000 * 10000 / 1000 / 8 = 5000.
        int w = (int) (exportInfo.getBitRate() * settingListener.getDuration() / 1000.0f / 8.0f);
        sizeText.setText(getString(R.string.export_file_size, w));


        // The profile buttons start enabled and are disabled again below only when the encoder
        // type ends up as 2.
        profileBaseline.setEnabled(true);
        profileMain.setEnabled(true);
        profileHigh.setEnabled(true);
        int profile = exportInfo.getEncoderProfile();
        if (profile == 2) {
            profileMain.setChecked(true);
        } else if (profile == 3) {
            profileHigh.setChecked(true);
        } else {
            exportInfo.setEncoderProfile(1);
            profileBaseline.setChecked(true);
        }
        // Any encoder type other than 1 is stored as 2.
        if (exportInfo.getEncoderType() == 1) {
            format264.setChecked(true);
            format265.setChecked(false);
        } else {
            exportInfo.setEncoderType(2);

            format264.setChecked(false);
            format265.setChecked(true);

            profileBaseline.setEnabled(false);
            profileMain.setEnabled(false);
            profileHigh.setEnabled(false);
        }
    }

    /**
     * Called only on the pad layout. Indices 0 to 3 each get a tip text, and any other index
     * clears the text.
     */
    private void updateSizeTips(int size) {
        String tips = null;
        if (size == 0) {
            tips = "普通清晰度，内存占用小，适合分享";
        } else if (size == 1) {
            tips = "标准清晰度，大多数抖音视频分辨率";
        } else if (size == 2) {
            tips = "高清视频，观感更好";
        } else if (size == 3) {
            tips = "完美还原你的高清视频，但会占用更大内存";
        }
        TextView sizeTipsTextView = $(R.id.tv_size_tips);
        sizeTipsTextView.setText(tips);
    }

    /**
     * Seek bar picks go through the same path as the pad radio buttons.
     */
    private void onSizeSelected(int index, String data) {
        applyResolution(index);
    }

    private void onFpsSelected(int index, String data) {
        // The bit rate comes from the stored min side's size index and the fps index, since the
        // pad's radio buttons leave the size seek bar unmoved. The fps itself is parsed from
        // the label, so the labels must stay plain integers.
        float w = EditValueUtils.BIT_RATES[sizeIndex()][fpsSeekBar.getIndex()];
        int fps = Integer.parseInt(fpsSeekBar.getData());
        // Same size estimate as applyResolution and showData, for example a duration of 10000 and
        // a bit rate of 4000 give 5000.
        int size = (int) (settingListener.getDuration() * w / 1000.0f / 8.0f);
        sizeText.setText(getString(R.string.export_file_size, size));
        exportInfo.setBitRate(w);
        exportInfo.setFps(fps);
        changeData();
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * The inverse of the mapping in applyResolution. Any other value counts as index 1, matching
     * the 720 default in showData.
     */
    private int sizeIndex() {
        int minSide = exportInfo.getMinSide();
        return minSide == 480 ? 0 : minSide == 1080 ? 2 : minSide == 2160 ? 3 : 1;
    }

    /**
     * The index must be 0 to 3, because it selects the BIT_RATES row. The current fps index
     * selects the column, and the stored fps is left unchanged.
     */
    private void applyResolution(int index) {
        if (isPad) {
            updateSizeTips(index);
        }
        // the index picks one of 480, 720, 1080, 2160 as the shorter side
        exportInfo.setMinSide(index == 0 ? 480 : index == 2 ? 1080 : index == 3 ? 2160 : 720);
        float w = EditValueUtils.BIT_RATES[index][fpsSeekBar.getIndex()];
        int size = (int) (settingListener.getDuration() * w / 1000.0f / 8.0f);
        sizeText.setText(getString(R.string.export_file_size, size));
        exportInfo.setBitRate(w);
        changeData();
    }

    public void setSettingListener(ExportSettingListener listener) {
        this.settingListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must be known before inflating, because it selects the layout and decides which views
        // initView binds.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_setting, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_setting, container, false);
        }
        // Ensures the click handlers and showData in initView always find an ExportInfo when none
        // was set beforehand.
        if (exportInfo == null) {
            exportInfo = new ExportInfo();
        }
        initView();
        return rootView;
    }
}
