/*
 * A settings screen that lets the user pick a recording size, a bitrate and an optional watermark
 * (a preset image or rendered text), with its alignment and x/y offset. onCreate fetches the
 * camera configuration, then initView binds the widgets and listeners, then init fills them from
 * the saved record settings and from the watermark currently set on RecorderCore. The listeners
 * only update fields and views while the screen is open. Nothing is stored until the back press:
 * onBackPressed saves the bitrate and size index to AppConfiguration and pushes the watermark, or
 * null, to RecorderCore.
 */
package com.pelvovik.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.draft.DraftRenameDialog;
import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.TextWatermarkBuilder;
import com.dalrivio.publik.ui.ExtFilterSeekBar;
import com.pelvovik.ui.ExtSeekBar;
import com.pelvovik.ui.SwitchButton;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.api.RecorderCore;

import java.io.File;

public class RecorderConfigActivity extends BaseActivity {


    private RadioGroup recordSizeGroup;
    private RadioButton rbSize0;
    private RadioButton rbSize1;
    private RadioButton rbSize2;
    private RadioButton rbSize3;
    private ExtSeekBar bitrateBar;
    private TextView waterStatueView;
    private ImageView alignLeftView;
    private ImageView alignCenterHView;
    private ImageView alignRightView;
    private ImageView alignTopView;
    private ImageView alignCenterVView;
    private ImageView alignBottomView;
    private ExtFilterSeekBar xOffsetBar;
    private ExtFilterSeekBar yOffsetBar;

    /**
     * The bitrate bar starts at this value, so its progress is an offset from it: progress 0 means
     * 400 and the top of the bar means 3000.
     */
    private final int minBitrate = 400;
    private final int maxBitrate = 3000;
    /**
     * Used as a bar progress, not as a bitrate: the largest size moves the bar to 2600, which
     * onBackPressed reads back as 2600 + 400 = 3000.
     */
    private final int largeSizeBitrate = 2600;
    /**
     * Written only in onBackPressed, from the checked size button. If no button is checked it
     * keeps its previous value.
     */
    private int recordSizeIndex = 0;
    /**
     * Mirrors the watermark switch. It decides both whether the watermark menu is visible and
     * whether onBackPressed sets or clears the watermark.
     */
    private boolean waterEnabled = false;
    // -1 means no alignment has been chosen on that axis
    private int horizontalGravity = -1;
    private int verticalGravity = -1;
    private CameraConfiguration cameraConfig;

    /**
     * Selects the single icon on each axis whose gravity matches the current choice. While an axis
     * is still -1, none of its three icons is selected.
     */
    private void updateAlignIcons() {
        alignLeftView.setSelected(horizontalGravity == Gravity.START);
        alignCenterHView.setSelected(horizontalGravity == Gravity.CENTER_HORIZONTAL);
        alignRightView.setSelected(horizontalGravity == Gravity.END);
        alignTopView.setSelected(verticalGravity == Gravity.TOP);
        alignCenterVView.setSelected(verticalGravity == Gravity.CENTER_VERTICAL);
        alignBottomView.setSelected(verticalGravity == Gravity.BOTTOM);
    }

    private TextView waterTextView;
    private DraftRenameDialog renameDialog;
    private String watermarkText;

    /**
     * The listener reads the renameDialog field, which is assigned from create() before show(), so
     * it is never null inside the callbacks. Cancel leaves watermarkText as it was; only
     * changeName replaces it and refreshes the label.
     */
    private void showRenameDialog() {
        renameDialog = new DraftRenameDialog.Builder(this)
                .setName(watermarkText)
                .setListener(new DraftRenameDialog.OnClickRenameListener() {
                    @Override
                    public void cancel() {
                        renameDialog.dismiss();
                    }

                    @Override
                    public void changeName(String newName) {
                        watermarkText = newName;
                        waterTextView.setText(watermarkText);
                        renameDialog.dismiss();

                    }
                })
                .create();
        renameDialog.show();
    }

    /**
     * 0 uses the image path from the camera configuration, 1 renders watermarkText to a PNG. Only
     * the two radio buttons and init change it.
     */
    private int watermarkMode = 0;

    /**
     * Called once, from onBackPressed. It builds a Watermark from the current fields and hands it
     * to RecorderCore, or passes null when the switch is off.
     */
    private void applyWatermark(boolean isOn) {
        if (isOn) {
            String watermarkFile = null;
            if (watermarkMode == 0) {
                watermarkFile = cameraConfig.mWatermarkPath;
            } else if (watermarkMode == 1) {
                // An empty or null text falls back to the app name, so text mode never renders a
                // blank image.
                if (TextUtils.isEmpty(watermarkText)) {
                    watermarkText = getString(R.string.app_name);
                }
                // The text is drawn into a view and saved as watermark.png under the export path.
                // The Watermark then points at that file exactly as it would at a preset image.
                watermarkFile = PathUtils.getFilePath(new File(PathUtils.getExportPath(), "watermark.png"));
                TextWatermarkBuilder builder = new TextWatermarkBuilder(this, watermarkFile);
                builder.setWatermarkContent(watermarkText);
                builder.setTextSize(10);
                builder.setTextColor(Color.WHITE);
                Utils.saveViewToFile(builder.getView(), builder.getPath());
            }
            // If no file path was produced, for example an empty preset path in mode 0,
            // RecorderCore is not called and whatever watermark it already had stays in place.
            if (!TextUtils.isEmpty(watermarkFile)) {
                Watermark watermark = new Watermark(watermarkFile);
                // With no axis chosen, the camera configuration's default gravity is used. With
                // both chosen, the flags are combined, for example START | BOTTOM. With one
                // chosen, only that flag is used.
                if (horizontalGravity == -1 && verticalGravity == -1) {
                    watermark.setGravity(cameraConfig.mWatermarkGravity);
                } else {
                    if (verticalGravity != -1 && horizontalGravity != -1) {
                        watermark.setGravity(horizontalGravity | verticalGravity);
                    } else if (verticalGravity != -1) {
                        watermark.setGravity(verticalGravity);
                    } else {
                        watermark.setGravity(horizontalGravity);
                    }
                }
                // Text is left null in image mode on purpose. init treats an empty text as image
                // mode, so this is what lets the screen reopen with the right radio button
                // checked.
                if (watermarkMode == 0) {
                    watermark.setText(null);
                } else {
                    watermark.setText(watermarkText);
                }
                // Map seek bar progress to an offset in [-200, 200]
                watermark.setXAdj((int)((xOffsetBar.getProgress() * 1f / xOffsetBar.getMax() - 0.5f) * 2 * 200));
                watermark.setYAdj((int)((yOffsetBar.getProgress() * 1f / yOffsetBar.getMax() - 0.5f) * 2 * 200));

                RecorderCore.setWatermark(watermark);
            }
        } else {
            RecorderCore.setWatermark(null);
        }
    }

    /**
     * Needs the views and listeners from initView, so it must run after it. It restores the size
     * selection, the watermark mode and text, the switch state, the alignment axes and the offset
     * bars.
     */
    private void init() {
        int pos = AppConfiguration.getRecordSizeIndex();
        // Any saved index other than 0, 1 or 2 falls through to the largest size.
        if (pos == 0) {
            rbSize0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);
            // RadioGroup.check notifies the listener attached in initView when the checked button
            // changes. That listener also moves the bitrate bar to the preset for that size.
            recordSizeGroup.check(R.id.rbSize_0);
        } else if (pos == 1) {
            rbSize1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);
            recordSizeGroup.check(R.id.rbSize_1);
        } else if (pos == 2) {
            rbSize2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);
            recordSizeGroup.check(R.id.rbSize_2);
        } else {
            rbSize3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);
            recordSizeGroup.check(R.id.rbSize_3);
        }

        // An existing watermark means the switch was left on. Its text decides the mode: empty
        // text means the preset image, anything else means text mode with that text.
        Watermark cur = RecorderCore.getWatermark();
        int gravity;
        int xAdj;
        int yAdj;
        if (cur != null) {
            if (TextUtils.isEmpty(cur.getText())) {
                ((RadioButton)$(R.id.rb_default)).setChecked(true);
                ((RadioButton)$(R.id.rb_text)).setChecked(false);
                watermarkText = getString(R.string.app_name);
            } else {
                ((RadioButton)$(R.id.rb_default)).setChecked(false);
                ((RadioButton)$(R.id.rb_text)).setChecked(true);
                watermarkText = cur.getText();
                watermarkMode = 1;
            }
            waterEnabled = true;
            gravity = cur.getGravity();
            xAdj = cur.getXAdj();
            yAdj = cur.getYAdj();
        } else {
            ((RadioButton)$(R.id.rb_default)).setChecked(true);
            ((RadioButton)$(R.id.rb_text)).setChecked(false);
            watermarkText = getString(R.string.app_name);
            waterEnabled = false;
            // With no watermark set, the placement and offsets come from the camera configuration,
            // and the switch starts off.
            gravity = cameraConfig.mWatermarkGravity;
            xAdj = cameraConfig.xAdj;
            yAdj = cameraConfig.yAdj;
        }
        // Splits one combined gravity value into the two per-axis fields that the icons and
        // applyWatermark use. LEFT and START are both stored as START, and RIGHT and END as END. A
        // value not listed here leaves both axes at -1, so no icon is selected and applyWatermark
        // falls back to the configured gravity.
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.START:
                horizontalGravity = Gravity.START;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                horizontalGravity = Gravity.END;
                break;
            case Gravity.CENTER_HORIZONTAL:
                horizontalGravity = Gravity.CENTER_HORIZONTAL;
                break;
            case Gravity.CENTER_VERTICAL:
                verticalGravity = Gravity.CENTER_VERTICAL;
                break;
            case Gravity.LEFT | Gravity.CENTER_VERTICAL:
            case Gravity.START | Gravity.CENTER_VERTICAL:
                horizontalGravity = Gravity.START;
                verticalGravity = Gravity.CENTER_VERTICAL;
                break;
            case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
            case Gravity.END | Gravity.CENTER_VERTICAL:
                horizontalGravity = Gravity.END;
                verticalGravity = Gravity.CENTER_VERTICAL;
                break;
            case Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL:
                horizontalGravity = Gravity.CENTER_HORIZONTAL;
                verticalGravity = Gravity.CENTER_VERTICAL;
                break;
            case Gravity.TOP:
                verticalGravity = Gravity.TOP;
                break;
            case Gravity.LEFT | Gravity.TOP:
            case Gravity.START | Gravity.TOP:
                horizontalGravity = Gravity.START;
                verticalGravity = Gravity.TOP;
                break;
            case Gravity.CENTER_HORIZONTAL | Gravity.TOP:
                horizontalGravity = Gravity.CENTER_HORIZONTAL;
                verticalGravity = Gravity.TOP;
                break;
            case Gravity.RIGHT | Gravity.TOP:
            case Gravity.END | Gravity.TOP:
                horizontalGravity = Gravity.END;
                verticalGravity = Gravity.TOP;
                break;
            case Gravity.BOTTOM:
                verticalGravity = Gravity.BOTTOM;
                break;
            case Gravity.LEFT | Gravity.BOTTOM:
            case Gravity.START | Gravity.BOTTOM:
                horizontalGravity = Gravity.START;
                verticalGravity = Gravity.BOTTOM;
                break;
            case Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM:
                horizontalGravity = Gravity.CENTER_HORIZONTAL;
                verticalGravity = Gravity.BOTTOM;
                break;
            case Gravity.RIGHT | Gravity.BOTTOM:
            case Gravity.END | Gravity.BOTTOM:
                horizontalGravity = Gravity.END;
                verticalGravity = Gravity.BOTTOM;
                break;
            default:
                break;
        }
        updateAlignIcons();
        ((SwitchButton) $(R.id.sw_water)).setChecked(waterEnabled);
        waterStatueView.setText(getString(waterEnabled ? R.string.water_turn_on : R.string.water_turn_off));
        // The inverse of the mapping in applyWatermark. For example, xAdj 100 with a max of 100
        // gives (0.5 / 2 + 0.5) * 100 = 75.
        xOffsetBar.setProgress((int)(((xAdj * 1f / 200) / 2 + 0.5f) * xOffsetBar.getMax()));
        yOffsetBar.setProgress((int)(((yAdj * 1f / 200) / 2 + 0.5f) * yOffsetBar.getMax()));
        $(R.id.ll_water_menu).setVisibility(waterEnabled ? View.VISIBLE : View.GONE);
        // Here the text label follows the switch state. After this, the two mode buttons show or
        // hide it.
        waterTextView.setVisibility(waterEnabled ? View.VISIBLE : View.GONE);
        waterTextView.setText(watermarkText);
    }

    /**
     * Binds every widget and attaches every listener. It reads cameraConfig, so onCreate assigns
     * that first.
     */
    private void initView() {
        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaving by the title-bar button goes through onBackPressed, so the settings are
                // saved on this path too.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.setting);
        rbSize0 = $(R.id.rbSize_0);
        rbSize1 = $(R.id.rbSize_1);
        rbSize2 = $(R.id.rbSize_2);
        rbSize3 = $(R.id.rbSize_3);
        recordSizeGroup = $(R.id.recordSizeRG);
        recordSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the marker from all four buttons before setting it on the checked one, so
                // only one marker shows at a time.
                rbSize0.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                rbSize1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                rbSize2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                rbSize3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (checkedId == R.id.rbSize_0) {
                    // Each size sets the bar to its preset bitrate offset: 0, 450, 1400 and 2600
                    // give 400, 850, 1800 and 3000 once the 400 minimum is added. The user can
                    // still move the bar afterwards.
                    bitrateBar.setProgress(0);
                    rbSize0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);

                } else if (checkedId == R.id.rbSize_1) {
                    bitrateBar.setProgress(450);
                    rbSize1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);
                } else if (checkedId == R.id.rbSize_2) {
                    bitrateBar.setProgress(1400);
                    rbSize2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);

                } else if (checkedId == R.id.rbSize_3) {
                    bitrateBar.setProgress(largeSizeBitrate);
                    rbSize3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.config_rb_p, 0);

                }
                // Reports the selection to the SensorsData auto-track helper. The other
                // trackViewOnClick calls do the same for clicks.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        bitrateBar = (ExtSeekBar) $(R.id.sbBitrateBar);
        bitrateBar.setMinValue(minBitrate);
        // The bar's range is stored as an offset from the minimum: a max of 2600 covers bitrates
        // from 400 to 3000.
        bitrateBar.setMax(maxBitrate - minBitrate);
        // A saved bitrate of 1200 becomes progress 800.
        bitrateBar.setProgress(AppConfiguration.getRecordBitrate() - minBitrate);

        waterStatueView = $(R.id.water_statue);
        SwitchButton switchButton = $(R.id.sw_water);
        switchButton.toggle(true);
        switchButton.setShadowEffect(false);
        switchButton.setEnableEffect(true);
        // The switch only updates waterEnabled and the visible labels. The watermark itself is
        // applied or cleared later, when the screen is left.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checkState) {
                waterEnabled = checkState;
                $(R.id.ll_water_menu).setVisibility(waterEnabled ? View.VISIBLE : View.GONE);
                waterStatueView.setText(getString(waterEnabled ? R.string.water_turn_on : R.string.water_turn_off));
            }
        });
        // Starts the switch off. init later sets it to match whether a watermark exists.
        switchButton.setChecked(false);

        alignLeftView = (ImageView)$(R.id.align_left);
        alignCenterHView = (ImageView)$(R.id.align_center_h);
        alignRightView = (ImageView)$(R.id.align_right);
        alignTopView = (ImageView)$(R.id.align_top);
        alignCenterVView = (ImageView)$(R.id.align_center_v);
        alignBottomView = (ImageView)$(R.id.align_bottom);
        alignLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each alignment icon sets only its own axis, so picking a horizontal position
                // keeps the vertical choice, and the reverse.
                horizontalGravity = Gravity.START;
                updateAlignIcons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alignCenterHView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                horizontalGravity = Gravity.CENTER_HORIZONTAL;
                updateAlignIcons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alignRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                horizontalGravity = Gravity.END;
                updateAlignIcons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alignTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                verticalGravity = Gravity.TOP;
                updateAlignIcons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alignCenterVView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                verticalGravity = Gravity.CENTER_VERTICAL;
                updateAlignIcons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alignBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                verticalGravity = Gravity.BOTTOM;
                updateAlignIcons();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xOffsetBar = $(R.id.sb_x);
        yOffsetBar = $(R.id.sb_y);
        xOffsetBar.setDefaultValue(50);
        yOffsetBar.setDefaultValue(50);
        // These starting positions come from the camera configuration's offsets. init then sets
        // both bars again, from the current watermark when there is one.
        xOffsetBar.setProgress((int)(((cameraConfig.xAdj * 1f / 200) / 2 + 0.5f) * xOffsetBar.getMax()));
        yOffsetBar.setProgress((int)(((cameraConfig.yAdj * 1f / 200) / 2 + 0.5f) * yOffsetBar.getMax()));

        $(R.id.rb_default).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The two mode buttons keep each other exclusive by setting both checked states by
                // hand.
                watermarkMode = 0;
                ((RadioButton)$(R.id.rb_default)).setChecked(true);
                ((RadioButton)$(R.id.rb_text)).setChecked(false);
                waterTextView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.rb_text).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                watermarkMode = 1;
                ((RadioButton)$(R.id.rb_default)).setChecked(false);
                ((RadioButton)$(R.id.rb_text)).setChecked(true);
                waterTextView.setVisibility(View.VISIBLE);
                // Text mode opens the dialog straight away, prefilled with the current text.
                showRenameDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assigned last, after the listeners that use it are created. It is in place before any
        // click can run and before init reads it.
        waterTextView = $(R.id.water_text);
        waterTextView.setText(watermarkText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_config);
        cameraConfig = SdkEntry.getSdkService().getCameraConfig();
        initView();
        init();

    }

    @Override
    public void onBackPressed() {
        // Converts the bar offset back to a bitrate and clamps it to the 3000 maximum.
        int bitrate = bitrateBar.getProgress() + minBitrate;
        if (bitrate > maxBitrate) {
            bitrate = maxBitrate;
        }
        int checkedId = recordSizeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rbSize_0) {
            recordSizeIndex = 0;
        } else if (checkedId == R.id.rbSize_1) {
            recordSizeIndex = 1;
        } else if (checkedId == R.id.rbSize_2) {
            recordSizeIndex = 2;
        } else if (checkedId == R.id.rbSize_3) {
            recordSizeIndex = 3;
        }
        // Saves the record settings before applying the watermark and setting the result. All of
        // this runs before super.onBackPressed closes the screen.
        AppConfiguration.setRecordConfig(bitrate, recordSizeIndex);
        applyWatermark(waterEnabled);
        // The caller always receives RESULT_OK when the screen is left through this method,
        // whether or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
