/*
 * Runs a subtitle style panel: it binds the tab radios, colour strip, seek bar, bold/italic
 * toggles, six alignment buttons and a preset list from the given view, keeps the current style
 * values in fields, and reports each user change to an OnSubtitleStyleListener. selectedMode,
 * which selectTab sets, decides which value a colour pick, a no-colour click or a seek-bar drag
 * changes. Stroke and shadow strength are stored as seek-bar fractions from 0 to 1 and multiplied
 * by 5 and 10 when sent out, and the public setters divide by the same factors. The setters only
 * change state, so a caller must then call refreshTab to redraw the open tab, as applyPreset does.
 */
package com.pelvovik.handler.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.PresetAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.PresetStyle;
import com.pelvovik.ui.ColorDragView;
import com.pelvovik.ui.ColorPicker;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 字幕样式设置控制器
 * <p>
 * 字幕样式：文本/描边/阴影/气泡/排版
 */
public class CaptionFunctionHandler {
    /**
     * Id of the radio whose tab is shown. selectTab returns early when asked for this id, and
     * refreshTab briefly sets it to 0 to force a redraw.
     */
    private int checkedId;

    private RadioButton textRadio, strokeRadio, shadowRadio, labelRadio, alignRadio;

    private RecyclerView presetList;

    /**
     * Indicator shown under the selected tab radio. Each tab switch moves this one shared drawable
     * from radio to radio.
     */
    private Drawable indicatorDrawable;

    /**
     * Stays null until setListener is called. Every handler checks it, so earlier clicks change
     * only local state, and applyPreset does nothing at all.
     */
    private OnSubtitleStyleListener styleListener;

    private ImageView noColorButton;
    private LinearLayout colorLayout;
    private LinearLayout boldItalicLayout;
    private TextView boldButton;
    private TextView italicButton;
    private HorizontalScrollView colorScrollView;
    private ColorDragView colorView;

    private LinearLayout seekBarLayout;
    private TextView barValueText;
    private ExtSeekBar2 seekBar;

    /**
     * These colours start at 0, which equals Color.TRANSPARENT, until a setter, a colour pick or a
     * preset changes them.
     */
    private int textColor;
    private int strokeColor;
    private int shadowColor;
    private int labelColor;
    /**
     * 0 text, 1 stroke, 2 shadow, 3 label, 4 layout. selectTab sets it and the colour and seek-bar
     * handlers branch on it.
     */
    private int selectedMode = 0;

    private boolean bold = false;
    private boolean italic = false;
    /**
     * Opacity, where 1.0 is opaque. The text tab's seek bar shows 1 - alpha as a percentage.
     */
    private float alpha = 1.0f;

    /**
     * applyPreset indexes this list with the adapter's click position, so reordering the entries
     * changes which style each position applies.
     */
    private ArrayList<PresetStyle> presetStyles;

    /**
     * Stored as a fraction from 0 to 1, the same scale as seek-bar progress / 100. It is sent out
     * multiplied by 5, so 0.4 reaches the listener as 2.
     */
    private float strokeValue;
    /**
     * Fraction from 0 to 1 like strokeValue, but sent out multiplied by 10, so 0.5 reaches the
     * listener as 5.
     */
    private float shadowValue;

    private final Context context;

    /**
     * The order matters: bindViews fills the view fields that setupDefaults and setupPresets use.
     * Calling either of those first would dereference null fields.
     */
    public CaptionFunctionHandler(Context context, View view) {
        this.context = context;

        bindViews(view);

        setupDefaults();

        setupPresets();
    }

    /**
     * Marks the text tab as selected without calling selectTab. The visibility of the seek bar,
     * colour row and bold/italic row stays as the layout sets it until a tab is clicked or
     * refreshTab runs.
     */
    private void setupDefaults() {
        indicatorDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.prompt_point_white, null);
        // setCompoundDrawables draws with the drawable's own bounds. Without this call the
        // indicator would have zero size and stay invisible.
        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());

        textRadio.setChecked(true);
        textRadio.setCompoundDrawables(null, null, null, indicatorDrawable);
        // Matching checkedId to the text tab means a later click on that tab is ignored by
        // selectTab's early return.
        checkedId = R.id.rb_text;
    }

    private void setupPresets() {
        // Span count 1 with horizontal orientation gives a single scrolling row of preset
        // thumbnails.
        presetList.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
        PresetAdapter presetAdapter = new PresetAdapter(Glide.with(context));
        presetList.setAdapter(presetAdapter);

        presetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Only the position is used. The data argument is ignored, and the style comes
                // from presetStyles.
                applyPreset(position);
            }
        });
        presetStyles = new ArrayList<>();
        // The entries use two constructors. The first eight and the last five pass a float and an
        // int after the two colours, while entries 9 to 13 pass only an int.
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
        presetAdapter.addAll(presetStyles, -1);
    }

    /**
     * Looks up every control in the given view and attaches its listener. Each click handler also
     * reports the clicked view to the analytics auto-track helper after its own work.
     */
    private void bindViews(View view) {
        ImageView leftAlign = view.findViewById(R.id.iv_align_left);
        ImageView centerAlign = view.findViewById(R.id.iv_align_center);
        ImageView rightAlign = view.findViewById(R.id.iv_align_right);
        ImageView topAlign = view.findViewById(R.id.iv_align_up);
        ImageView middleAlign = view.findViewById(R.id.iv_align_middle);
        ImageView bottomAlign = view.findViewById(R.id.iv_align_down);

        leftAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Alignment buttons send a fixed code straight to the listener and store nothing,
                // so refreshTab and presets cannot restore an alignment.
                if (styleListener != null) {
                    //左对齐
                    styleListener.onAlign(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        centerAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (styleListener != null) {
                    //水平居中对齐
                    styleListener.onAlign(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (styleListener != null) {
                    //右对齐
                    styleListener.onAlign(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        topAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (styleListener != null) {
                    //顶对齐
                    styleListener.onAlign(3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        middleAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (styleListener != null) {
                    //垂直居中对齐
                    styleListener.onAlign(4);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bottomAlign.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (styleListener != null) {
                    //底对齐
                    styleListener.onAlign(5);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        textRadio = view.findViewById(R.id.rb_text);
        strokeRadio = view.findViewById(R.id.rb_stroke);
        shadowRadio = view.findViewById(R.id.rb_shadow);
        labelRadio = view.findViewById(R.id.rb_label);
        alignRadio = view.findViewById(R.id.rb_align);

        presetList = view.findViewById(R.id.rv_preset);

        textRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(R.id.rb_text);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        strokeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(R.id.rb_stroke);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shadowRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(R.id.rb_shadow);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        labelRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(R.id.rb_label);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alignRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectTab(R.id.rb_align);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        noColorButton = view.findViewById(R.id.btn_color_none);
        colorLayout = view.findViewById(R.id.ll_color);
        // Sets whichever colour selectedMode points at to transparent and sends it out with that
        // mode's callback. In mode 4 no field changes, but the colour strip selection is still
        // cleared.
        noColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectedMode == 0) {
                    textColor = Color.TRANSPARENT;
                    if (styleListener != null) {
                        styleListener.onColor(textColor);
                    }
                } else if (selectedMode == 1) {
                    strokeColor = Color.TRANSPARENT;
                    if (styleListener != null) {
                        // Stroke and shadow callbacks resend the current strength with the new
                        // colour, using the same scaling as the seek bar, so the listener always
                        // gets both values together.
                        styleListener.onStroke(strokeColor, strokeValue * 5);
                    }
                } else if (selectedMode == 2) {
                    shadowColor = Color.TRANSPARENT;
                    if (styleListener != null) {
                        styleListener.onShadow(shadowColor, shadowValue * 10f);
                    }
                } else if (selectedMode == 3) {
                    labelColor = Color.TRANSPARENT;
                    if (styleListener != null) {
                        styleListener.onLabel(labelColor);
                    }
                }
                // Also clears the strip's selection so the highlighted swatch matches the
                // transparent value.
                colorView.setSelectColor(Color.TRANSPARENT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        boldItalicLayout = view.findViewById(R.id.ll_bold_italic);
        boldButton = view.findViewById(R.id.btn_bold);
        italicButton = view.findViewById(R.id.btn_italic);

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles local state and turns the button orange when on and white when off.
                // setBold applies the same colour rule without calling the listener.
                bold = !bold;
                boldButton.setTextColor(ContextCompat.getColor(context, bold ? R.color.main_orange : R.color.white));
                if (styleListener != null) {
                    styleListener.onBold(bold);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                italic = !italic;
                italicButton.setTextColor(ContextCompat.getColor(context, italic ? R.color.main_orange : R.color.white));
                if (styleListener != null) {
                    styleListener.onItalic(italic);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        seekBarLayout = view.findViewById(R.id.ll_seekbar);
        barValueText = view.findViewById(R.id.tv_bar_value);
        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setHidePrompt();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress, for example "40%", for both user drags and calls to
                // setProgress.
                barValueText.setText(String.format(Locale.CHINA, "%d%%", progress));
                // Only user drags change state. setProgress calls from selectTab update the label
                // here but cause no callback. In modes 3 and 4 the seek bar is hidden and a drag
                // changes nothing.
                if (fromUser) {
                    float value = progress / 100f;
                    if (selectedMode == 1) {
                        // Progress 40 gives 0.4, which is sent as 2. Progress 0 is replaced by
                        // 0.0001, so the listener gets 0.0005 and not 0.
                        strokeValue = value;
                        // 描边值不为0，用极小值代替0
                        strokeValue = strokeValue == 0f ? 0.0001f : strokeValue;
                        if (styleListener != null) {
                            styleListener.onStroke(strokeColor, strokeValue * 5);
                        }
                    } else if (selectedMode == 2) {
                        // Shadow keeps a true 0, so progress 0 sends 0 to onShadow.
                        shadowValue = value;
                        if (styleListener != null) {
                            styleListener.onShadow(shadowColor, shadowValue * 10f);
                        }
                    } else if (selectedMode == 0) {
                        // Progress is inverted into opacity. Progress 50 gives alpha 0.5, and
                        // progress 0 gives 1.0.
                        alpha = 1f - value;
                        if (styleListener != null) {
                            //进度为透明度，回调传不透明度，1.0是不透明
                            styleListener.onAlpha(alpha);
                        }
                    }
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
        colorScrollView = view.findViewById(R.id.hsv_color);
        colorView = view.findViewById(R.id.color);
        colorView.setShowSelect(true);
        // textColor still holds its initial 0 here. The int returned by setSelectColor is used as
        // the horizontal scroll position that brings the selected swatch into view.
        int center = colorView.setSelectColor(textColor);
        colorScrollView.smoothScrollTo(center, 0);

        // The picked colour goes to the field chosen by selectedMode and is sent through that
        // mode's callback. Picks in mode 4 are dropped.
        colorView.setColorChangedListener(new ColorPicker.IColorListener() {
            @Override
            public void getColor(int color, int selectIndex) {
                if (selectedMode == 0) {
                    textColor = color;
                    if (styleListener != null) {
                        styleListener.onColor(textColor);
                    }
                } else if (selectedMode == 1) {
                    strokeColor = color;
                    if (styleListener != null) {
                        styleListener.onStroke(strokeColor, strokeValue * 5);
                    }
                } else if (selectedMode == 2) {
                    shadowColor = color;
                    if (styleListener != null) {
                        styleListener.onShadow(shadowColor, shadowValue * 10f);
                    }
                } else if (selectedMode == 3) {
                    labelColor = color;
                    if (styleListener != null) {
                        styleListener.onLabel(labelColor);
                    }
                }
            }
        });
    }

    /**
     * Out-of-range positions and a missing listener are ignored. The listener hears
     * onPresetApplied first, and the local fields are then synced from the same preset without
     * further callbacks.
     */
    private void applyPreset(int position) {
        if (position >= 0 && position < presetStyles.size()) {
            if (styleListener != null) {
                PresetStyle preset = presetStyles.get(position);
                styleListener.onPresetApplied(preset);

                setTextColor(preset.getTextColor());
                setStrokeColor(preset.getStrokeColor());
                // The preset's stroke and shadow values are in listener units. The setters divide
                // them back, so a stroke of 5 becomes the fraction 1.0 and shows as 100%.
                setStrokeValue(preset.getStrokeValue());

                setShadowColor(preset.getShadowColor());
                setShadowValue(preset.getShadowValue());

                setLabelColor(preset.getLabel());

                setAlpha(preset.getAlpha());
                setBold(preset.isBold());
                setItalic(preset.isItalic());
                // Redraws the open tab so its seek bar and colour selection reflect the preset
                // values just stored.
                refreshTab();
            }
        }
    }

    /**
     * Switches the panel to the tab with this radio id and sets selectedMode. An unknown id still
     * clears every indicator and resets visibility but leaves the mode unchanged.
     */
    private void selectTab(int id) {
        if (checkedId == id) {
            return;
        }
        checkedId = id;

        // Clears all five indicators first, so only the chosen branch below adds one back.
        textRadio.setCompoundDrawables(null, null, null, null);
        strokeRadio.setCompoundDrawables(null, null, null, null);
        shadowRadio.setCompoundDrawables(null, null, null, null);
        labelRadio.setCompoundDrawables(null, null, null, null);
        alignRadio.setCompoundDrawables(null, null, null, null);

        // Base layout for every tab: seek bar hidden, no-colour button and colour row shown,
        // bold/italic hidden. Each branch below then changes only what differs from this.
        seekBarLayout.setVisibility(View.GONE);
        noColorButton.setVisibility(View.VISIBLE);
        boldItalicLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.VISIBLE);

        if (id == R.id.rb_text) {
            selectedMode = 0;

            textRadio.setChecked(true);
            textRadio.setCompoundDrawables(null, null, null, indicatorDrawable);

            noColorButton.setVisibility(View.GONE);// 取消设置透明色
            colorScrollView.smoothScrollTo(colorView.setSelectColor(textColor), 0);

            seekBarLayout.setVisibility(View.VISIBLE);
            // Converts stored opacity back to progress, so alpha 0.5 shows 50. The cast to int
            // truncates the value.
            seekBar.setProgress((int) ((1f - alpha) * 100f));
        } else if (id == R.id.rb_stroke) {
            selectedMode = 1;

            strokeRadio.setChecked(true);
            strokeRadio.setCompoundDrawables(null, null, null, indicatorDrawable);

            seekBarLayout.setVisibility(View.VISIBLE);
            // strokeValue 0.4 gives progress 40. A stored 0.0001 truncates to 0.
            seekBar.setProgress((int) (strokeValue * 100f));
            colorScrollView.smoothScrollTo(colorView.setSelectColor(strokeColor), 0);
        } else if (id == R.id.rb_shadow) {
            selectedMode = 2;

            shadowRadio.setChecked(true);
            shadowRadio.setCompoundDrawables(null, null, null, indicatorDrawable);

            seekBarLayout.setVisibility(View.VISIBLE);
            seekBar.setProgress((int) (shadowValue * 100f));
            colorScrollView.smoothScrollTo(colorView.setSelectColor(shadowColor), 0);
        } else if (id == R.id.rb_label) {//气泡
            selectedMode = 3;

            labelRadio.setChecked(true);
            labelRadio.setCompoundDrawables(null, null, null, indicatorDrawable);

            // The label tab shows no seek bar, so only the colour selection moves.
            colorScrollView.smoothScrollTo(colorView.setSelectColor(labelColor), 0);
        } else if (id == R.id.rb_align) {//排版：显示粗体/斜体，隐藏颜色
            selectedMode = 4;

            alignRadio.setChecked(true);
            alignRadio.setCompoundDrawables(null, null, null, indicatorDrawable);

            boldItalicLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Forces selectTab to run again for the current tab by clearing checkedId first, which
     * bypasses its equal-id early return. If checkedId is already 0, the text tab is opened.
     */
    public void refreshTab(){
        if(checkedId == 0){
            selectTab(R.id.rb_text);
        }else {
            int tmp = checkedId;
            checkedId = 0;
            selectTab(tmp);
        }
    }

    /**
     * Expects opacity from 0 to 1. Nothing is redrawn until refreshTab.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        boldButton.setTextColor(ContextCompat.getColor(context, bold ? R.color.main_orange : R.color.white));
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
        italicButton.setTextColor(ContextCompat.getColor(context, italic ? R.color.main_orange : R.color.white));
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Takes the listener's scale from 0 to 10 and stores a fraction, so 5 is stored as 0.5.
     */
    public void setShadowValue(float shadowValue) {
        this.shadowValue = shadowValue / 10f;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Takes the listener's scale from 0 to 5 and stores a fraction, so 2 is stored as 0.4.
     */
    public void setStrokeValue(float strokeValue) {
        this.strokeValue = strokeValue / 5f;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 字幕样式改变监听器
     */
    public interface OnSubtitleStyleListener {
        /**
         * Receives codes from the six buttons: 0 to 2 are horizontal placements and 3 to 5 are
         * vertical placements.
         */
        void onAlign(int align);

        /**
         * Receives opacity, 1 - progress / 100.
         */
        void onAlpha(float alpha);

        void onBold(boolean bold);

        void onItalic(boolean italic);

        /**
         * Receives the text colour, or Color.TRANSPARENT from the no-colour button.
         */
        void onColor(int color);

        /**
         * Sent before the panel's own fields are updated from the preset.
         */
        void onPresetApplied(PresetStyle style);

        /**
         * value is the stroke fraction times 5. From a drag it ranges from 0.0005 to 5.
         */
        void onStroke(int color, float value);

        /**
         * value is the shadow fraction times 10. From a drag it ranges from 0 to 10.
         */
        void onShadow(int color, float value);

        void onLabel(int label);
    }

    /**
     * Until this is called, applyPreset ignores clicks and the other handlers only change local
     * state.
     */
    public void setListener(OnSubtitleStyleListener listener) {
        this.styleListener = listener;
    }
}
