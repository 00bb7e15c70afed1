/*
 * Shows the subtitle style panel and turns taps and slider drags into StyleListener callbacks,
 * while keeping its own copy of the caption's style in fields. Six radio tabs share one area.
 * switchUi shows the chosen tab's views and sets menuType, and menuType decides whether the shared
 * palette, the no-color button and the main slider act on text, stroke, shadow or label.
 * setWordInfo and preset fill the fields from a caption item or a built-in preset, then call
 * switchUi and resetUi to push those fields back into the controls. onCreateView runs initView
 * before init because init and setWordInfo read the views that initView looks up.
 */
package com.pelvovik.fragment.subtitle;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.PresetAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtSeekBar3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.Locale;

public class SubtitleStyleFragment extends BaseFragment {
    /**
     * Receives each style change the fragment makes. Most handlers update the local field first
     * and then call here, and switchUi asks isFlower whether the main slider should be enabled.
     */
    public interface StyleListener {

        void onBold(boolean bold);

        void onItalic(boolean italic);

        void onUnderline(boolean underline);

        void onColor(int color);

        /**
         * The alignment buttons send these pairs: left 0,0, center 1,1, right 2,2, up -1,0, middle
         * -1,1 and down -1,2.
         */
        void onAlignSelected(int hAlign, int vAlign);

        void onPresetSelected(PresetStyle preset);

        /**
         * The main slider sends value as progress/100, and it sends 0.0001 instead of 0 when
         * dragged to the start.
         */
        void onStroke(int color, float value);

        /**
         * The shadow sliders send radius, distance, angle and alpha as progress/100, together with
         * the current color on every change.
         */
        void onShadow(int color, float radius, float distance, float angle, float alpha);

        void onLabel(int color);

        boolean isFlower();

        /**
         * Sent from the main slider on the text tab as progress/100; for example, progress 75
         * sends 0.75.
         */
        void onAlpha(float alpha);

        /**
         * Both values come from the piecewise mapping in initSpacingBars: negative below progress
         * 10, zero at 10, positive above it.
         */
        void onSpacing(float wordKerning, float lineSpacing);//字间距、行间距
    }

    /**
     * Used only while the views do not exist yet, so that init can replay it through setWordInfo.
     * Later calls update the style fields and not this reference.
     */
    private WordInfoExt wordInfo;
    private ImageView boldButton;
    private ImageView italicButton;
    private ImageView noColorButton;
    private ImageView underlineButton;
    private RecyclerView presetList;
    private PresetAdapter presetAdapter;
    private LinearLayout alignLayout;
    private LinearLayout colorLayout;
    private LinearLayout seekBarLayout;
    private LinearLayout shadowLayout;
    private LinearLayout labelLayout;
    private LinearLayout spacingLayout;//字间距、行间距
    private HorizontalScrollView colorScroll;
    private ColorDragView colorView;
    private TextView barValueText;
    private ExtSeekBar2 seekBar;
    private Drawable promptDrawable;
    private RadioButton textRadio;
    private RadioButton strokeRadio;
    private RadioButton shadowRadio;
    private RadioButton labelRadio;
    private RadioButton alignRadio;
    private RadioButton spacingRadio;

    private ExtSeekBar2 alphaBar;
    private TextView alphaText;
    private ExtSeekBar3 lineSpacingBar;//行间距
    private TextView lineSpacingText;
    private ExtSeekBar3 wordKerningBar;//字间距
    private TextView wordKerningText;


    private ExtSeekBar2 radiusBar;
    private TextView radiusText;
    private ExtSeekBar2 distanceBar;
    private TextView distanceText;
    private ExtSeekBar2 angleBar;
    private TextView angleText;
    /**
     * The main slider shows text opacity as (int)(100 * alpha) when the text tab opens, so the
     * default 1.0 appears as progress 100.
     */
    private float alpha = 1.0f;
    private int textColor;
    /**
     * This shares the main slider with alpha; on the stroke tab switchUi loads (int)(100 *
     * strokeWidth) into it.
     */
    private float strokeWidth;
    private int strokeColor;
    /**
     * The four shadow fractions are shown as (int)(100 * value) on their bars. For example, 0.456
     * becomes progress 45 and the label "45%".
     */
    private float shadowRadius;
    private float shadowDistance;
    private float shadowAngle;
    private float shadowAlpha;
    private int shadowColor;
    private StyleListener listener;
    /**
     * The spacing sliders hold this as a signed fraction: progress 55 gives 0.5 and progress 5
     * gives -0.5.
     */
    private float lineSpacing;//行间距
    private float wordKerning;//字间距

    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private int labelColor;
    /**
     * Stays -1 until setLastCheckedIndex is called, and initPreset hands it to the adapter if the
     * value arrived before the views existed.
     */
    private int lastCheckedIndex = -1;
    /**
     * List position i holds the preset built with i+1 as its last argument, and setWordInfo relies
     * on that order.
     */
    private ArrayList<PresetStyle> presetStyles;

    /**
     * onColorPicked, onNoColorClick and the main slider branch on this. ALIGN and SPACING take no
     * color, so palette picks are ignored on those tabs.
     */
    private enum MenuType {TEXT, STROKE, SHADOW, LABEL, ALIGN, SPACING}

    private MenuType menuType = MenuType.TEXT;
    /**
     * Read in onCreateView to choose the layout. On the label tab it also keeps the label panel
     * hidden.
     */
    private boolean isPad = false;

    /**
     * Holds the tab that switchUi last showed. 0 matches no tab, so setting it to 0 forces the
     * next switchUi call to rebuild the panel even for the same tab.
     */
    private int currentMenuId;

    /**
     * Stores the picked color in the field for the open tab, then forwards it with that tab's
     * other values. On the align and spacing tabs nothing happens.
     */
    private void onColorPicked(int color, int alpha) {
        if (menuType == MenuType.TEXT) {
            textColor = color;
            if (listener != null) listener.onColor(textColor);
        } else if (menuType == MenuType.STROKE) {
            strokeColor = color;
            if (listener != null) listener.onStroke(strokeColor, strokeWidth);
        } else if (menuType == MenuType.SHADOW) {
            shadowColor = color;
            if (listener != null) {
                // give the shadow a visible default distance when none is set
                if (shadowDistance < 0.001f && shadowRadius < 0.001f) {
                    // With both values at 0, a colored shadow gets distance 0.1 and the distance
                    // bar moves to progress 10. Android reports a setProgress made from code with
                    // fromUser false, so that bar only refreshes its label and sends no second
                    // onShadow.
                    shadowDistance = 0.1f;
                    distanceBar.setProgress((int) (100 * shadowDistance));
                }
                listener.onShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle, shadowAlpha);
            }
        } else if (menuType == MenuType.LABEL) {
            labelColor = color;
            if (listener != null) listener.onLabel(labelColor);
        }
    }

    /**
     * Runs after initView. It marks the text tab as open with its indicator drawable, fills the
     * presets, then replays any word info stored before the views existed.
     */
    private void init() {
        Resources resources = context.getResources();
        promptDrawable = ResourcesCompat.getDrawable(resources, R.drawable.prompt_point_white, null);
        if (promptDrawable != null)
            promptDrawable.setBounds(0, 0, promptDrawable.getMinimumWidth(), promptDrawable.getMinimumHeight());
        textRadio.setChecked(true);
        textRadio.setCompoundDrawables(null, null, null, promptDrawable);
        // Recording the text tab here makes a later tap on it a no-op in switchUi.
        currentMenuId = R.id.rb_text;
        initPreset();
        // If the stored info is null, setWordInfo just stores null again and returns.
        setWordInfo(wordInfo);
    }

    private void initPreset() {
        // A one-row horizontal grid, so the preset thumbnails scroll sideways.
        presetList.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        presetAdapter = new PresetAdapter(Glide.with(this));
        presetList.setAdapter(presetAdapter);
        presetAdapter.setOnItemClickListener(this::onPresetClick);
        presetStyles = new ArrayList<>();
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_1, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 2f, 1));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_2, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 2f, 2));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_3, Color.parseColor("#f8dd4a"), Color.parseColor("#000000"), 2f, 3));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_4, Color.parseColor("#ffffff"), Color.parseColor("#ed7667"), 5f, 4));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_5, Color.parseColor("#c1dcf8"), Color.parseColor("#000000"), 5f, 5));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_6, Color.parseColor("#ac5125"), Color.parseColor("#ffffff"), 5f, 6));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_7, Color.parseColor("#efe1ac"), Color.parseColor("#4a4238"), 5f, 7));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_8, Color.parseColor("#ecc5bc"), Color.parseColor("#510b06"), 5f, 8));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_9, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 9));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_10, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 10));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_11, Color.parseColor("#000000"), Color.parseColor("#ffde00"), 11));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_12, Color.parseColor("#ffffff"), Color.parseColor("#a74f59"), 12));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_13, Color.parseColor("#69f0ae"), Color.parseColor("#000000"), 13));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_14, Color.parseColor("#ffd9e8"), Color.parseColor("#ff619d"), 5f, 14));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_15, Color.parseColor("#c0f1f5"), Color.parseColor("#037cff"), 5f, 15));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_16, Color.parseColor("#c3cf47"), Color.parseColor("#3c5c37"), 5f, 16));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_17, Color.parseColor("#90c2cd"), Color.parseColor("#465773"), 5f, 17));
        presetStyles.add(new PresetStyle(R.drawable.subtitle_preset_18, Color.parseColor("#fffff0"), Color.parseColor("#ff1837"), 5f, 18));
        presetAdapter.addAll(presetStyles,-1);
        // This applies an index that setLastCheckedIndex delivered before the adapter existed, or
        // -1 if none was given.
        presetAdapter.setLastCheck(lastCheckedIndex);
    }

    /**
     * Looks up the views and wires their handlers. The helper order matters: initColorPicker uses
     * noColorButton, which is found just above it.
     */
    private void initView() {
        $(R.id.iv_align_left).setOnClickListener(view -> onAlignLeftClick(view));
        $(R.id.iv_align_center).setOnClickListener(view -> onAlignCenterClick(view));
        $(R.id.iv_align_right).setOnClickListener(view -> onAlignRightClick(view));
        $(R.id.iv_align_up).setOnClickListener(view -> onAlignUpClick(view));
        $(R.id.iv_align_middle).setOnClickListener(view -> onAlignMiddleClick(view));
        $(R.id.iv_align_down).setOnClickListener(view -> onAlignDownClick(view));


        noColorButton = $(R.id.btn_color_none);
        colorLayout = $(R.id.ll_color);
        textRadio = $(R.id.rb_text);
        strokeRadio = $(R.id.rb_stroke);
        shadowRadio = $(R.id.rb_shadow);
        labelRadio = $(R.id.rb_label);
        alignRadio = $(R.id.rb_align);
        spacingRadio = $(R.id.rb_spacing);

        textRadio.setOnClickListener(view -> onTextRadioClick(view));
        strokeRadio.setOnClickListener(view -> onStrokeTabClick(view));
        shadowRadio.setOnClickListener(view -> onShadowTabClick(view));
        labelRadio.setOnClickListener(view -> onLabelTabClick(view));
        alignRadio.setOnClickListener(view -> onAlignTabClick(view));
        spacingRadio.setOnClickListener(view -> onSpacingTabClick(view));


        seekBarLayout = $(R.id.ll_seekbar);

        barValueText = $(R.id.tv_bar_value);
        // One slider serves two tabs. It edits alpha on the text tab and stroke width on the
        // stroke tab, and switchUi loads the matching value when a tab opens.
        seekBar = (ExtSeekBar2) $(R.id.seekbar);
        seekBar.setHidePrompt();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The percent label follows every change, including setProgress calls from
                // switchUi, but the fields and the listener change only on user drags.
                barValueText.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    // For example, progress 35 becomes 0.35.
                    float value = progress / 100f;
                    if (menuType == MenuType.STROKE) {
                        strokeWidth = value;
                        // A drag to 0 is stored and sent as 0.0001, so the stroke width from this
                        // slider is never exactly zero.
                        strokeWidth = strokeWidth == 0 ? 0.0001f : strokeWidth;
                        if (listener != null) listener.onStroke(strokeColor, strokeWidth);
                    } else if (menuType == MenuType.TEXT) {
                        alpha = value;
                        if (listener != null) listener.onAlpha(alpha);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the end of each drag to the auto-track helper, as the other sliders in
                // this fragment also do.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        initBoldItalicButtons();

        initColorPicker();

        initShadowBars();

        initSpacingBars();

        presetList = $(R.id.rv_preset);
        labelLayout = $(R.id.ll_label);
    }

    /**
     * Both spacing sliders use the same mapping around progress 10. Each drag sends both current
     * values together, so moving one bar also resends the other bar's last value.
     */
    private void initSpacingBars() {
        spacingLayout = $(R.id.ll_spacing);
        lineSpacingText = $(R.id.tv_line_spacing);
        lineSpacingBar = $(R.id.bar_line_spacing);
        lineSpacingBar.setLeftValue(0.1f);
        lineSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress 10 is zero spacing; above maps to 0..1, below to -1..0
                if (progress > 10)
                    lineSpacing = ((progress - 10) / 90f);
                else {
                    lineSpacing = ((progress - 10) / 10f);
                }

                // The label truncates toward zero. Progress 55 gives (55-10)/90 = 0.5 and "50%",
                // progress 5 gives (5-10)/10 = -0.5 and "-50%", and progress 10 gives 0 and "0%".
                lineSpacingText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * lineSpacing)));
                if (fromUser) {
                    // The field above is rewritten on every change, including the setProgress in
                    // resetUi, so stored spacing snaps to slider steps. For example, 0.333 becomes
                    // progress 39 and then 29/90, about 0.322.
                    listener.onSpacing(wordKerning, lineSpacing);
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

        wordKerningText = $(R.id.tv_wordKerning);
        wordKerningBar = $(R.id.bar_wordKerning);
        wordKerningBar.setLeftValue(0.1f);
        wordKerningBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This uses the same mapping as the line spacing bar, and it also rewrites
                // wordKerning on changes made from code.
                if (progress > 10)
                    wordKerning = ((progress - 10) / 90f);
                else {
                    wordKerning = ((progress - 10) / 10f);
                }
                wordKerningText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * wordKerning)));
                if (fromUser) {
                    // Only user drags reach the listener; the resetUi refresh updates the field
                    // and label silently.
                    listener.onSpacing(wordKerning, lineSpacing);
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

    }

    /**
     * The three toggles live in alignLayout, which switchUi shows only on the align tab.
     */
    private void initBoldItalicButtons() {
        alignLayout = $(R.id.ll_bold_italic);
        boldButton = $(R.id.btn_bold);
        italicButton = $(R.id.btn_italic);
        underlineButton = $(R.id.btn_underline);
        boldButton.setOnClickListener(view -> onBoldClick(view));
        italicButton.setOnClickListener(view -> onItalicClick(view));
        underlineButton.setOnClickListener(view -> onUnderlineClick(view));
    }

    /**
     * Pushes the stored fields into the toggles and the shadow and spacing sliders, and does
     * nothing until initSpacingBars has run. The main slider is left to switchUi, which callers
     * run just before this.
     */
    private void resetUi() {
     if (lineSpacingBar == null)  return;

        boldButton.setSelected(bold);
        italicButton.setSelected(italic);
        underlineButton.setSelected(underline);


        // This is a setProgress from code, so the shadow bar listeners refresh their labels
        // without calling onShadow. For example, 0.456 gives (int)45.6 = 45.
        radiusBar.setProgress((int) (100 * shadowRadius));
        radiusText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * shadowRadius)));

        distanceBar.setProgress((int) (100 * shadowDistance));
        distanceText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * shadowDistance)));

        angleBar.setProgress((int) (100 * shadowAngle));
        angleText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * shadowAngle)));

        alphaBar.setProgress((int) (100 * shadowAlpha));
        alphaText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * shadowAlpha)));

        // This inverts the slider mapping: 0.5 gives 10 + 45 = 55, and -0.5 gives 10 - 5 = 5, the
        // same progress that produced each value.
        if (lineSpacing >= 0) {
            lineSpacingBar.setProgress((int) (10 + lineSpacing * 90));
            lineSpacingText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * lineSpacing)));
        } else {
            lineSpacingBar.setProgress((int) (10 + lineSpacing * 10));
            lineSpacingText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * lineSpacing)));
        }
        // Word spacing uses the same inverse mapping as line spacing, so 0.25 gives progress 10 +
        // 22.5, truncated to 32.
        if (wordKerning >= 0) {
            wordKerningBar.setProgress((int) (10 + wordKerning * 90));
            wordKerningText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * wordKerning)));
        } else {
            wordKerningBar.setProgress((int) (10 + wordKerning * 10));
            wordKerningText.setText(String.format(Locale.CHINA, "%d%%", (int) (100 * wordKerning)));
        }

    }

    /**
     * Selects textColor in the palette and scrolls to the x offset that setSelectColor returns.
     * Every later pick is routed to onColorPicked.
     */
    private void initColorPicker() {
        noColorButton.setOnClickListener(view -> onNoColorClick(view));
        colorScroll = $(R.id.hsv_color);
        colorView = $(R.id.color);
        colorView.setShowSelect(true);
        int scrollX = colorView.setSelectColor(textColor);
        colorScroll.smoothScrollTo(scrollX, 0);

        colorView.setColorChangedListener((color, alpha) -> this.onColorPicked(color, alpha));
    }

    /**
     * Four shadow sliders for radius, distance, angle and alpha. Each maps progress to
     * progress/100 on a user drag and sends all five shadow values at once.
     */
    private void initShadowBars() {
        shadowLayout = $(R.id.ll_shadow);

        radiusText = $(R.id.tv_radius);
        radiusBar = $(R.id.bar_radius);
        radiusBar.setHidePrompt();
        radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radiusText.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    // For example, progress 40 stores 0.4 and sends it with the current color,
                    // distance, angle and alpha.
                    shadowRadius = progress / 100f;
                    listener.onShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle, shadowAlpha);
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
        distanceText = $(R.id.tv_distance);
        distanceBar = $(R.id.bar_distance);
        distanceBar.setHidePrompt();
        distanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distanceText.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    // Dragging distance back to 0 is allowed here. Only a palette pick with both
                    // distance and radius at 0 restores the 0.1 default.
                    shadowDistance = progress / 100f;
                    listener.onShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle, shadowAlpha);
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
        angleText = $(R.id.tv_angle);
        angleBar = $(R.id.bar_angle);
        angleBar.setHidePrompt();
        angleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The angle is handled as a plain fraction, progress/100, like the other
                    // shadow bars, and its label is a percent.
                    shadowAngle = progress / 100f;
                    listener.onShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle, shadowAlpha);
                }
                angleText.setText(String.format(Locale.CHINA, "%d%%", progress));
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

        alphaText = $(R.id.tv_alpha);
        alphaBar = $(R.id.bar_alpha);
        alphaBar.setHidePrompt();
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Shadow opacity as progress/100. preset sets it back to 1, which resetUi
                    // shows as progress 100.
                    shadowAlpha = progress / 100f;
                    listener.onShadow(shadowColor, shadowRadius, shadowDistance, shadowAngle, shadowAlpha);
                }
                alphaText.setText(String.format(Locale.CHINA, "%d%%", progress));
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
    }

    /**
     * Returns at once if the tab is already shown. Otherwise it clears all tab indicators and
     * hides the tab panels, restores the palette and the no-color button, then shows the chosen
     * tab's views and loads its value.
     */
    private void switchUi(int menuId) {
        if (currentMenuId == menuId) return;

        currentMenuId = menuId;
        // All six indicators are cleared first, so only the chosen tab gets promptDrawable below.
        textRadio.setCompoundDrawables(null, null, null, null);
        strokeRadio.setCompoundDrawables(null, null, null, null);
        shadowRadio.setCompoundDrawables(null, null, null, null);
        labelRadio.setCompoundDrawables(null, null, null, null);
        alignRadio.setCompoundDrawables(null, null, null, null);
        spacingRadio.setCompoundDrawables(null, null, null, null);
        seekBarLayout.setVisibility(View.GONE);
        noColorButton.setVisibility(View.VISIBLE);
        alignLayout.setVisibility(View.GONE);
        labelLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.VISIBLE);
        spacingLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        if (menuId == R.id.rb_text) {
            menuType = MenuType.TEXT;
            textRadio.setChecked(true);
            textRadio.setCompoundDrawables(null, null, null, promptDrawable);

            // The text tab has no no-color option. The palette selects textColor and scrolls to
            // it.
            noColorButton.setVisibility(View.GONE);
            int scrollX = colorView.setSelectColor(textColor);
            colorScroll.smoothScrollTo(scrollX, 0);
            seekBarLayout.setVisibility(View.VISIBLE);
            // For example, alpha 0.8 puts the slider at 80, and its label shows "80%" through the
            // listener.
            seekBar.setProgress((int) (100 * alpha));
            // The slider is disabled while listener.isFlower() returns true. This line calls the
            // listener unconditionally, so it must be set before this tab opens.
            seekBar.setEnabled(!listener.isFlower());
            seekBar.invalidate();
        } else if (menuId == R.id.rb_stroke) {
            menuType = MenuType.STROKE;
            strokeRadio.setChecked(true);
            strokeRadio.setCompoundDrawables(null, null, null, promptDrawable);
            seekBarLayout.setVisibility(View.VISIBLE);
            // The same slider now shows stroke width; 0.0001 from an earlier drag to 0 shows as
            // progress 0.
            seekBar.setProgress((int) (100 * strokeWidth));
            int scrollX = colorView.setSelectColor(strokeColor);
            colorScroll.smoothScrollTo(scrollX, 0);
            seekBar.setEnabled(!listener.isFlower());
            seekBar.invalidate();
        } else if (menuId == R.id.rb_shadow) {
            menuType = MenuType.SHADOW;
            shadowRadio.setChecked(true);
            shadowRadio.setCompoundDrawables(null, null, null, promptDrawable);
            shadowLayout.setVisibility(View.VISIBLE);
            int scrollX = colorView.setSelectColor(shadowColor);
            colorScroll.smoothScrollTo(scrollX, 0);
        } else if (menuId == R.id.rb_label) {
            // On tablets the label panel stays hidden, but the palette still edits labelColor.
            if (!isPad) {
                labelLayout.setVisibility(View.VISIBLE);
            }
            menuType = MenuType.LABEL;
            labelRadio.setChecked(true);
            labelRadio.setCompoundDrawables(null, null, null, promptDrawable);
            int scrollX = colorView.setSelectColor(labelColor);
            colorScroll.smoothScrollTo(scrollX, 0);
        } else if (menuId == R.id.rb_align) {
            menuType = MenuType.ALIGN;
            alignRadio.setChecked(true);
            alignRadio.setCompoundDrawables(null, null, null, promptDrawable);
            // The align tab replaces the palette with the toggle and alignment panel.
            alignLayout .setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
        } else if (menuId == R.id.rb_spacing) {
            menuType = MenuType.SPACING;
            spacingRadio.setChecked(true);
            spacingRadio.setCompoundDrawables(null, null, null, promptDrawable);
            alignLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            // The spacing tab shows only the two spacing sliders. Their values come from resetUi,
            // not from this method.
            spacingLayout.setVisibility(View.VISIBLE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // isPad picks the layout file here and later decides whether the label tab shows its
        // panel.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_style, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_style, container, false);
        }
        // initView must come first: init sets tab state, fills the presets and replays word info
        // using views that initView found.
        initView();
        init();
        return rootView;
    }

    @Override
    public int onBackPressed() {
        // Returns -1 whatever the current state is.
        return -1;
    }

    /**
     * Passes a new default WordInfoExt through setWordInfo; before the views exist, it is only
     * stored.
     */
    public void reset() {
        setWordInfo(new WordInfoExt());
    }

    /**
     * Copies each style value from the caption item into the fields, checks the matching preset,
     * then forces the text tab and refreshes the controls.
     */
    public void setWordInfo(WordInfoExt wordInfo) {
        // before the views exist, keep the info for init()
        if (wordInfo == null || textRadio == null) {
            this.wordInfo = wordInfo;
            return;
        }
        CaptionItem captionItem = wordInfo.getCaption().getCaptionItem();
        // A null caption item returns before any field or control changes.
        if (null == captionItem) return;
        this.bold = captionItem.isBold();
        this.italic = captionItem.isItalic();
        this.underline = captionItem.isUnderline();
        this.labelColor = captionItem.getBackgroundColor();
        this.alpha = captionItem.getAlpha();
        this.shadowColor = captionItem.getShadowColor();
        this.shadowRadius = captionItem.getShadowRadius();
        this.shadowDistance = captionItem.getShadowDistance();
        this.shadowAngle = captionItem.getShadowAngle();
        this.shadowAlpha = captionItem.getShadowAlpha();

        this.strokeColor = captionItem.getOutlineColor();
        this.strokeWidth = captionItem.getOutlineWidth();
        this.textColor = captionItem.getTextColor();
        this.lineSpacing = captionItem.getLineSpacing();
        this.wordKerning = captionItem.getWordKerning();
        int styleId = wordInfo.getStyleId();
        // Style ids start at 1 and match the presets' last constructor argument, so id 3 checks
        // position 2. An id of 0 or below clears the check with -1.
        if (styleId > 0) {
            presetAdapter.setChecked(styleId - 1);
        } else {
            presetAdapter.setChecked(-1);
        }
        // Zeroing this makes switchUi rebuild the text tab even when it is already open, so the
        // main slider and palette pick up the new alpha and textColor.
        currentMenuId = 0;
        textRadio.setChecked(true);
        switchUi(R.id.rb_text);
        // resetUi runs after switchUi, so every control reflects the new fields and not the
        // previous caption.
        resetUi();
    }

    /**
     * Ignores positions outside the list, and changes nothing at all when no listener is set.
     * Otherwise it notifies the listener first, then copies the preset into the fields, with
     * shadow radius and angle reset to 0 and shadow alpha to 1.
     */
    private void preset(int position) {
        if (position < 0 || position >= presetStyles.size()) return;
        if (this.listener == null) return;

        PresetStyle style = presetStyles.get(position);
        listener.onPresetSelected(style);

        this.textColor = style.getTextColor();
        this.strokeColor = style.getStrokeColor();
        this.strokeWidth = style.getStrokeValue();
        this.shadowColor = style.getShadowColor();
        this.shadowDistance = style.getShadowValue();
        this.shadowRadius =0f ;
        this.shadowAngle = 0f ;
        this.shadowAlpha = 1f;
        this.labelColor = style.getLabel();
        this.alpha = style.getAlpha();
        this.bold = style.isBold();
        this.italic = style.isItalic();
        // reset the current menu id so switchUi refreshes the same tab
        if (currentMenuId != 0) {
            int id = currentMenuId;
            currentMenuId = 0;
            // Showing the open tab again loads the preset's values into its palette and main
            // slider.
            switchUi(id);
        } else {
            // With no tab recorded, the panel falls back to the text tab.
            switchUi(R.id.rb_text);
        }
        // Refreshes the bold and italic toggles and the shadow bars from the preset; underline
        // keeps its previous state.
        resetUi();
    }

    /**
     * switchUi and the shadow and spacing sliders call the listener unconditionally, so set it
     * before the user can open tabs or drag those sliders.
     */
    public void setStyleListener(StyleListener listener) {
        this.listener = listener;
    }

    public static SubtitleStyleFragment newInstance() {

        return new SubtitleStyleFragment();
    }

    /**
     * Stores the index so initPreset can apply it later, or applies it at once when the adapter
     * already exists.
     */
    public void setLastCheckedIndex(int lastCheckedIndex) {
        this.lastCheckedIndex = lastCheckedIndex;
        if (presetAdapter != null) {
            this.presetAdapter.setLastCheck(lastCheckedIndex);
        }
    }

    /**
     * Only the position is used: it indexes presetStyles through preset.
     */
    private void onPresetClick(int i, Object o) {
        preset(i);
    }

    /**
     * Flips bold, shows it as the button's selected state and sends it. The italic and underline
     * handlers below work the same way.
     */
    @SensorsDataInstrumented
    private void onBoldClick(View view) {
        bold = !bold;
        boldButton.setSelected(bold);
        if (listener != null) listener.onBold(bold);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onItalicClick(View view) {
        italic = !italic;
        italicButton.setSelected(italic);
        if (listener != null) listener.onItalic(italic);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUnderlineClick(View view) {
        underline = !underline;
        underlineButton.setSelected(underline);
        if (listener != null) listener.onUnderline(underline);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clears the open tab's color to 0 and sends 0. On the align and spacing tabs only the palette
     * selection changes.
     */
    @SensorsDataInstrumented
    private void onNoColorClick(View view) {
        if (menuType == MenuType.TEXT) {
            textColor = 0;
            if (listener != null) listener.onColor(0);
        } else if (menuType == MenuType.STROKE) {
            strokeColor = 0;
            if (listener != null) listener.onStroke(0, strokeWidth);
        } else if (menuType == MenuType.SHADOW) {
            shadowColor = 0;
            if (listener != null) {
                listener.onShadow(0, shadowRadius, shadowDistance, shadowAngle, shadowAlpha);
            }
        } else if (menuType == MenuType.LABEL) {
            labelColor = 0;
            if (listener != null) listener.onLabel(0);
        }
        // The palette always deselects, whichever tab is open.
        colorView.setSelectColor(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each tab handler only switches the panel; tapping the tab that is already open changes
     * nothing, because switchUi returns early.
     */
    @SensorsDataInstrumented
    private void onTextRadioClick(View view) {
        switchUi(R.id.rb_text);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onStrokeTabClick(View view) {
        switchUi(R.id.rb_stroke);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShadowTabClick(View view) {
        switchUi(R.id.rb_shadow);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLabelTabClick(View view) {
        switchUi(R.id.rb_label);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAlignTabClick(View view) {
        switchUi(R.id.rb_align);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSpacingTabClick(View view) {
        switchUi(R.id.rb_spacing);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Horizontal buttons send equal values for both axes. Vertical buttons send -1 as hAlign, with
     * 0, 1 or 2 as vAlign.
     */
    @SensorsDataInstrumented
    private void onAlignLeftClick(View view) {
        if (listener != null) listener.onAlignSelected(0, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAlignUpClick(View view) {
        // Up sends vAlign 0, the value that left sends for both axes.
        if (listener != null) listener.onAlignSelected(-1, 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAlignCenterClick(View view) {
        if (listener != null) listener.onAlignSelected(1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAlignMiddleClick(View view) {
        if (listener != null) listener.onAlignSelected(-1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAlignRightClick(View view) {
        // Right sends 2 on both axes, the largest value any alignment button sends.
        if (listener != null) listener.onAlignSelected(2, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAlignDownClick(View view) {
        // Down sends vAlign 2, matching the 2 that right sends.
        if (listener != null) listener.onAlignSelected(-1, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
