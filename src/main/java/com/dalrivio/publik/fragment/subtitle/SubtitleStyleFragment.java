/*
 * Edits the style of one subtitle through six tabs: text, stroke, shadow, label, align and
 * spacing. The fragment keeps the style in its own fields. A shared color strip, a "none" button
 * and a shared percent seek bar write into whichever field belongs to the tab held in mStatue.
 * Each edit is pushed at once to the StyleListener. reset(WordInfoExt) copies a caption's values
 * into the fields, then switchUi and resetUi push them back into the widgets. onCreateView must
 * run initView before init, and a reset that arrives before the views exist is stored and replayed
 * by a callback that init posts.
 */
package com.dalrivio.publik.fragment.subtitle;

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
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.models.caption.CaptionItem;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.subtitle.adapter.PresetAdapter;
import com.dalrivio.publik.fragment.subtitle.bean.PresetStyle;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.ui.ColorDragView;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.ExtSeekBar3;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 字体样式
 * 颜色、不透明度、描边、阴影、预设设置
 */
public class SubtitleStyleFragment extends BaseFragment {
    /**
     * Current tab. It decides which field the color strip, the "none" button and the shared seek
     * bar change. In ALIGN and SPACING, no handler here changes a color field.
     */
    private MenuType mStatue = MenuType.TEXT;

    /**
     * Marker drawn under the selected tab. It is null if the resource fails to load, and then no
     * tab shows a marker.
     */
    private Drawable mDrawable;
    private RadioButton mRbText;
    private RadioButton mRbStroke;
    private RadioButton mRbShadow;
    private RadioButton mRbLabel;
    private RadioButton mRbAlign;
    private RadioButton mRbSpacing;
    private ImageView mBtnColorNone;
    private ColorDragView mColorView;

    /**
     * Mirrored on the bold, italic and underline buttons. An active flag paints its button in the
     * theme color, otherwise white.
     */
    private boolean mIsBold = false, mIsItalic = false, mIsUnderline = false;
    private int mLabelColor;
    /**
     * Text opacity as a fraction from 0 to 1. The shared seek bar shows it as a percent (×100)
     * while the text tab is open.
     */
    private float mAlphaValue = 1;
    private LinearLayout mLlBoldItalic;
    private LinearLayout mLlSeekBar;
    private TextView mTvSeekBarValue;
    private ExtSeekBar2 mSeekBar;
    private TextView mBtnBold, mBtnItalic, mUnderline;
    private int mShadowColor;
    /**
     * Each value is a fraction that its bar shows ×100, so a radius of 0.35 appears as progress
     * 35. Angle and alpha use the same percent scale.
     */
    private float mShadowRadius, mShadowAngle, mShadowDistance, mShadowAlpha;
    private int mStrokeColor;
    /**
     * Stroke width as a fraction, shown on the shared seek bar ×100. A user drag never leaves it
     * at exactly 0.
     */
    private float mStrokeValue;
    private int mTextColor;
    private LinearLayout mLlColor;
    private LinearLayout mLlShadow;
    private RecyclerView mRvPreset;
    private TextView mTvRadius;
    private ExtSeekBar2 mBarRadius;
    private TextView mTvDistance;
    private ExtSeekBar2 mBarDistance;
    private TextView mTvAngle;
    private ExtSeekBar2 mBarAngle;
    private TextView mTvAlpha;
    private ExtSeekBar2 mBarAlpha;

    private ArrayList<PresetStyle> mPresetStyles;
    private HorizontalScrollView mHsvColor;
    private LinearLayout mLlSpacing;
    private TextView mTvLineSpacing;
    private ExtSeekBar3 mBarLineSpacing;
    private TextView mTvWordKerning;
    private ExtSeekBar3 mBarWordKerning;
    /**
     * Both spacings run from -1 to 1 on a split scale. Bar progress 0 to 10 covers -1 to 0, and
     * each step above 10 adds 1/90.
     */
    private float mLineSpacing;
    private float mWordKerning;
    /**
     * Caption info held when reset(WordInfoExt) runs before the views are bound. The callback
     * posted in init applies it later.
     */
    private WordInfoExt mWordInfoExt;

    public static SubtitleStyleFragment newInstance() {
        return new SubtitleStyleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before init, because init uses mRbText and mRvPreset, which initView
        // binds.
        mRoot = inflater.inflate(R.layout.vepub_fragment_subtitle_style, container, false);
        initView();
        init();
        return mRoot;
    }

    private void init() {
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set here from its
        // minimum size before the drawable is attached to any tab.
        mDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.vepub_prompt_point_white, null);
        if (mDrawable != null) {
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }

        mRbText.setChecked(true);
        mRbText.setCompoundDrawables(null, null, null, mDrawable);

        // Marks the text tab as current without calling switchUi. The posted reset clears this id
        // again so that the text tab is rebuilt in full.
        mCurrentId = R.id.rb_text;
        initPreset();
        // Posted so that it runs after this setup finishes. If no info was stored, reset receives
        // null, stores null again and leaves every widget at its default.
        mRbText.post(() -> reset(mWordInfoExt));
    }

    private void initPreset() {
        // One-row horizontal grid, so the presets scroll sideways as a single strip.
        mRvPreset.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        PresetAdapter adapter = new PresetAdapter(Glide.with(this));
        mRvPreset.setAdapter(adapter);
        // The adapter reports the clicked position, and preset() uses it as an index into
        // mPresetStyles.
        adapter.setOnItemClickListener((position, data) -> preset(position));
        mPresetStyles = new ArrayList<>();
        // List order sets the position the adapter reports. Entries 9 to 13 use the PresetStyle
        // constructor that takes no float argument.
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_1, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 2f, 1));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_2, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 2f, 2));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_3, Color.parseColor("#f8dd4a"), Color.parseColor("#000000"), 2f, 3));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_4, Color.parseColor("#ffffff"), Color.parseColor("#ed7667"), 5f, 4));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_5, Color.parseColor("#c1dcf8"), Color.parseColor("#000000"), 5f, 5));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_6, Color.parseColor("#ac5125"), Color.parseColor("#ffffff"), 5f, 6));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_7, Color.parseColor("#efe1ac"), Color.parseColor("#4a4238"), 5f, 7));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_8, Color.parseColor("#ecc5bc"), Color.parseColor("#510b06"), 5f, 8));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_9, Color.parseColor("#ffffff"), Color.parseColor("#000000"), 9));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_10, Color.parseColor("#000000"), Color.parseColor("#ffffff"), 10));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_11, Color.parseColor("#000000"), Color.parseColor("#ffde00"), 11));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_12, Color.parseColor("#ffffff"), Color.parseColor("#a74f59"), 12));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_13, Color.parseColor("#69f0ae"), Color.parseColor("#000000"), 13));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_14, Color.parseColor("#ffd9e8"), Color.parseColor("#ff619d"), 5f, 14));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_15, Color.parseColor("#c0f1f5"), Color.parseColor("#037cff"), 5f, 15));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_16, Color.parseColor("#c3cf47"), Color.parseColor("#3c5c37"), 5f, 16));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_17, Color.parseColor("#90c2cd"), Color.parseColor("#465773"), 5f, 17));
        mPresetStyles.add(new PresetStyle(R.drawable.vepub_subtitle_preset_18, Color.parseColor("#fffff0"), Color.parseColor("#ff1837"), 5f, 18));
        adapter.addAll(mPresetStyles, -1);
    }

    private void preset(int position) {
        // An out-of-range position or a missing listener makes the click do nothing, so the fields
        // are left unchanged.
        if (position < 0 || position >= mPresetStyles.size() || mListener == null) {
            return;
        }
        PresetStyle style = mPresetStyles.get(position);
        // The listener applies the preset first. The lines below then copy the same values into
        // the fields so the tabs show them.
        mListener.onPreset(style);

        mTextColor = style.getTextColor();
        mStrokeColor = style.getStrokeColor();
        mStrokeValue = style.getStrokeValue();
        mShadowColor = style.getShadowColor();
        mShadowDistance = style.getShadowValue();
        // Only the shadow color and distance come from the preset. Radius and angle are forced to
        // 0 and shadow alpha to 1, and underline and both spacings keep their previous values.
        mShadowRadius = 0;
        mShadowAngle = 0;
        mShadowAlpha = 1;
        mLabelColor = style.getLabel();
        mAlphaValue = style.getAlpha();
        mIsBold = style.isBold();
        mIsItalic = style.isItalic();
        // Example: on the shadow tab mCurrentId equals rb_shadow. Clearing it to 0 stops switchUi
        // from returning early, so the strip is repainted with the preset's mShadowColor. If no
        // tab was ever chosen (id 0), the text tab opens instead.
        int currentId = mCurrentId;
        if (currentId == 0) {
            switchUi(R.id.rb_text);
        } else {
            // clear the current id so switchUi refreshes the same tab
            mCurrentId = 0;
            switchUi(currentId);
        }
        // switchUi refreshes only the color strip and the shared bar. resetUi updates the style
        // buttons, the shadow bars and the spacing bars.
        resetUi();
    }

    private void initView() {
        mRbText = $(R.id.rb_text);
        mRbStroke = $(R.id.rb_stroke);
        mRbShadow = $(R.id.rb_shadow);
        mRbLabel = $(R.id.rb_label);
        mRbAlign = $(R.id.rb_align);
        mRbSpacing = $(R.id.rb_spacing);

        // Every tab click goes through switchUi, which does nothing when the clicked tab is
        // already current.
        mRbText.setOnClickListener(v -> {
            switchUi(R.id.rb_text);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbStroke.setOnClickListener(v -> {
            switchUi(R.id.rb_stroke);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbShadow.setOnClickListener(v -> {
            switchUi(R.id.rb_shadow);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbLabel.setOnClickListener(v -> {
            switchUi(R.id.rb_label);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbAlign.setOnClickListener(v -> {
            switchUi(R.id.rb_align);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRbSpacing.setOnClickListener(v -> {
            switchUi(R.id.rb_spacing);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBtnColorNone = $(R.id.btn_color_none);
        mLlColor = $(R.id.ll_color);
        // Sets the current tab's color to 0, the fully transparent ARGB value, and reports it.
        // Stroke and shadow reports carry their current width or shadow settings unchanged.
        mBtnColorNone.setOnClickListener(v -> {
            if (mStatue == MenuType.TEXT) {
                mTextColor = 0;
                if (mListener != null) {
                    mListener.onColor(0);
                }
            } else if (mStatue == MenuType.STROKE) {
                mStrokeColor = 0;
                if (mListener != null) {
                    mListener.onStroke(0, mStrokeValue);
                }
            } else if (mStatue == MenuType.SHADOW) {
                mShadowColor = 0;
                if (mListener != null) {
                    mListener.onShadow(0, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            } else if (mStatue == MenuType.LABEL) {
                mLabelColor = 0;
                if (mListener != null) {
                    mListener.onLabel(0);
                }
            }
            // Moves the strip to color 0 so it matches the cleared field.
            mColorView.setColor(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mLlBoldItalic = $(R.id.ll_bold_italic);
        mBtnBold = $(R.id.btn_bold);
        mBtnItalic = $(R.id.btn_italic);
        mUnderline = $(R.id.btn_underline);
        // Each click flips the flag, recolors the button and reports the new state. Italic and
        // underline below work the same way.
        mBtnBold.setOnClickListener(v -> {
            mIsBold = !mIsBold;
            mBtnBold.setTextColor(ContextCompat.getColor(mContext, mIsBold ? R.color.theme_color : R.color.white));
            if (mListener != null) {
                mListener.onBold(mIsBold);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnItalic.setOnClickListener(v -> {
            mIsItalic = !mIsItalic;
            mBtnItalic.setTextColor(ContextCompat.getColor(mContext, mIsItalic ? R.color.theme_color : R.color.white));
            if (mListener != null) {
                mListener.onItalic(mIsItalic);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mUnderline.setOnClickListener(v -> {
            mIsUnderline = !mIsUnderline;
            mUnderline.setTextColor(ContextCompat.getColor(mContext, mIsUnderline ? R.color.theme_color : R.color.white));
            if (mListener != null) {
                mListener.onUnderline(mIsUnderline);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mLlSeekBar = $(R.id.ll_seekbar);
        mTvSeekBarValue = $(R.id.tv_bar_value);
        mSeekBar = $(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates on every progress change, including setProgress calls from
                // switchUi. Fields change and the listener hears only on user drags.
                mTvSeekBarValue.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    // Example: a drag to 35 gives 0.35. This becomes the stroke width on the
                    // stroke tab or the text alpha on the text tab.
                    float v = progress / 100f;
                    if (mStatue == MenuType.STROKE) {
                        mStrokeValue = v;
                        // A drag to 0 is stored and sent as 0.0001f instead of 0.
                        mStrokeValue = mStrokeValue == 0 ? 0.0001f : mStrokeValue;
                        if (mListener != null) {
                            mListener.onStroke(mStrokeColor, mStrokeValue);
                        }
                    } else if (mStatue == MenuType.TEXT) {
                        mAlphaValue = v;
                        if (mListener != null) {
                            mListener.onAlpha(mAlphaValue);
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

        mHsvColor = $(R.id.hsv_color);
        mColorView = $(R.id.color);
        // At this point mTextColor still holds its field default. The strip is set again when
        // switchUi opens the text tab.
        mColorView.setColor(mTextColor);
        // The strip scrolls horizontally, using the picker's getIndex() value as the x offset.
        mHsvColor.smoothScrollTo(mColorView.getIndex(), 0);
        // A picked color goes to the field of the current tab and is reported with that tab's
        // other current values.
        mColorView.setColorChangedListener((color, index) -> {
            if (mStatue == MenuType.TEXT) {
                mTextColor = color;
                if (mListener != null) {
                    mListener.onColor(color);
                }
            } else if (mStatue == MenuType.STROKE) {
                mStrokeColor = color;
                if (mListener != null) {
                    mListener.onStroke(color, mStrokeValue);
                }
            } else if (mStatue == MenuType.SHADOW) {
                mShadowColor = color;
                if (mListener != null) {
                    // If both distance and radius are under 0.001, a new shadow color would be
                    // sent with both near 0. Distance is set to 0.1 first, and the bar moves to
                    // progress 10 to match. That setProgress is not from the user, so it sends no
                    // extra onShadow.
                    if (mShadowDistance < 0.001f && mShadowRadius < 0.001f) {
                        mShadowDistance = 0.1f;
                        mBarDistance.setProgress((int) (mShadowDistance * 100f));
                    }
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
            } else if (mStatue == MenuType.LABEL) {
                mLabelColor = color;
                if (mListener != null) {
                    mListener.onLabel(color);
                }
            }
        });
        mRvPreset = $(R.id.rv_preset);


        //阴影
        mLlShadow = $(R.id.ll_shadow);
        mTvRadius = $(R.id.tv_radius);
        mBarRadius = $(R.id.bar_radius);
        // 阴影大小
        mBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRadius.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    // Example: progress 20 gives radius 0.2. Every onShadow call sends all five
                    // shadow values, so the other four go out unchanged.
                    mShadowRadius = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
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
        mTvDistance = $(R.id.tv_distance);
        mBarDistance = $(R.id.bar_distance);
        // 阴影距离
        mBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvDistance.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (fromUser) {
                    // Distance uses the same progress/100 scale as the radius.
                    mShadowDistance = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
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
        //阴影角度
        mTvAngle = $(R.id.tv_angle);
        mBarAngle = $(R.id.bar_angle);
        mBarAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The angle is also stored as progress/100 and labeled as a percent, not in
                    // degrees.
                    mShadowAngle = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
                mTvAngle.setText(String.format(Locale.CHINA, "%d%%", progress));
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
        //不透明度
        mTvAlpha = $(R.id.tv_alpha);
        mBarAlpha = $(R.id.bar_alpha);
        mBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Shadow opacity as a fraction. preset() resets it to 1, which the bar shows
                    // as 100.
                    mShadowAlpha = progress / 100f;
                    mListener.onShadow(mShadowColor, mShadowRadius, mShadowDistance, mShadowAngle, mShadowAlpha);
                }
                mTvAlpha.setText(String.format(Locale.CHINA, "%d%%", progress));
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

        // 行间距
        mLlSpacing = $(R.id.ll_spacing);
        mTvLineSpacing = $(R.id.tv_line_spacing);
        mBarLineSpacing = $(R.id.bar_line_spacing);
        mBarLineSpacing.setLeftValue(0.1f);// 0值的时候 滑块居中
        mBarLineSpacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 55 gives (55−10)/90 = 0.5, labeled "50%". Progress 5 gives
                // (5−10)/10 = −0.5, labeled "-50%". The field is recomputed even for programmatic
                // progress changes, so it always matches the bar's integer position.
                if (progress > 10) {
                    mLineSpacing = (progress - 10f) / 90;
                } else {
                    mLineSpacing = (progress - 10f) / 10;
                }
                mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
                if (fromUser) {
                    // Both spacings are always reported together, so the other one is sent at its
                    // current value.
                    mListener.onSpacing(mWordKerning, mLineSpacing);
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
        // 字间距
        mTvWordKerning = $(R.id.tv_wordKerning);
        mBarWordKerning = $(R.id.bar_wordKerning);
        mBarWordKerning.setLeftValue(0.1f);// 0值的时候 滑块居中
        mBarWordKerning.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 10) {
                    // Same split scale as line spacing: progress 10 gives 0, progress 0 gives −1.
                    mWordKerning = (progress - 10f) / 90;
                } else {
                    mWordKerning = (progress - 10f) / 10;
                }
                mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
                if (fromUser) {
                    mListener.onSpacing(mWordKerning, mLineSpacing);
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
     * 重置默认样式
     */
    public void reset() {
        // Builds a new WordInfoExt and loads it through the same path, so the defaults are
        // whatever that new object's caption item holds.
        reset(new WordInfoExt());
    }

    /**
     * 恢复样式参数
     *
     * @param info 字幕实体
     */
    public void reset(WordInfoExt info) {
        // Until initView has bound mRbText, the info is only stored, and the callback posted in
        // init applies it. A null info is also stored, and it leaves the fields as they are.
        if (info == null || mRbText == null) {
            mWordInfoExt = info;
            return;
        }
        // A caption without a CaptionItem leaves every field as it was.
        CaptionItem item = info.getCaption().getCaptionItem();
        if (item == null) {
            return;
        }
        mIsBold = item.isBold();
        mIsItalic = item.isItalic();
        mIsUnderline = item.isUnderline();

        // The caption's background color becomes the label color, and its outline color and width
        // become the stroke settings.
        mLabelColor = item.getBackgroundColor();
        mAlphaValue = item.getAlpha();

        mShadowColor = item.getShadowColor();
        mShadowRadius = item.getShadowRadius();
        mShadowDistance = item.getShadowDistance();
        mShadowAngle = item.getShadowAngle();
        mShadowAlpha = item.getShadowAlpha();

        mStrokeColor = item.getOutlineColor();
        mStrokeValue = item.getOutlineWidth();

        mTextColor = item.getTextColor();
        mLineSpacing = item.getLineSpacing();
        mWordKerning = item.getWordKerning();
        // Clearing the id forces switchUi to rebuild the text tab even when that tab is already
        // selected.
        mCurrentId = 0;
        mRbText.setChecked(true);
        switchUi(R.id.rb_text);
        resetUi();
    }

    private void resetUi() {
        // mBarLineSpacing is bound near the end of initView, so this check skips the update until
        // the views exist.
        if (mBarLineSpacing == null) {
            return;
        }
        mBtnBold.setTextColor(ContextCompat.getColor(mContext, mIsBold ? R.color.theme_color : R.color.white));
        mBtnItalic.setTextColor(ContextCompat.getColor(mContext, mIsItalic ? R.color.theme_color : R.color.white));
        mUnderline.setTextColor(ContextCompat.getColor(mContext, mIsUnderline ? R.color.theme_color : R.color.white));


        // The int cast truncates, so a radius of 0.357 becomes progress 35 and the label "35%".
        mBarRadius.setProgress((int) (mShadowRadius * 100));
        mTvRadius.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowRadius * 100)));

        mBarDistance.setProgress((int) (mShadowDistance * 100));
        mTvDistance.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowDistance * 100)));

        mBarAngle.setProgress((int) (mShadowAngle * 100));
        mTvAngle.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowAngle * 100)));

        mBarAlpha.setProgress((int) (mShadowAlpha * 100));
        mTvAlpha.setText(String.format(Locale.CHINA, "%d%%", (int) (mShadowAlpha * 100)));

        // This inverts the split scale used by the spacing bars. 0.5 maps to 0.5×90+10 = 55, and
        // −0.5 maps to −0.5×10+10 = 5. When the progress changes, the bar's listener recomputes
        // mLineSpacing from the integer position, so 0.505 is stored back as 0.5.
        if (mLineSpacing >= 0) {
            mBarLineSpacing.setProgress((int) ((mLineSpacing * 90) + 10));
            mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
        } else {
            mBarLineSpacing.setProgress((int) ((mLineSpacing * 10) + 10));
            mTvLineSpacing.setText(String.format(Locale.CHINA, "%d%%", (int) (mLineSpacing * 100)));
        }
        // Word kerning uses the same inverse mapping. A negative value takes the ×10 branch, so −1
        // maps to progress 0.
        if (mWordKerning >= 0) {
            mBarWordKerning.setProgress((int) ((mWordKerning * 90) + 10));
            mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
        } else {
            mBarWordKerning.setProgress((int) ((mWordKerning * 10) + 10));
            mTvWordKerning.setText(String.format(Locale.CHINA, "%d%%", (int) (mWordKerning * 100)));
        }
    }

    /**
     * Id of the tab whose controls are showing, or 0 for none. switchUi compares against it and
     * returns at once on a match.
     */
    private int mCurrentId;

    /**
     * Removes the marker from every tab and resets the panels to a base layout: color strip and
     * "none" button shown, shared bar, style row, spacing and shadow panels hidden. The branch for
     * the chosen tab then changes only what differs from that base.
     */
    private void switchUi(int id) {
        if (mCurrentId == id) {
            return;
        }
        mCurrentId = id;
        mRbText.setCompoundDrawables(null, null, null, null);
        mRbStroke.setCompoundDrawables(null, null, null, null);
        mRbShadow.setCompoundDrawables(null, null, null, null);
        mRbLabel.setCompoundDrawables(null, null, null, null);
        mRbAlign.setCompoundDrawables(null, null, null, null);
        mRbSpacing.setCompoundDrawables(null, null, null, null);

        mLlSeekBar.setVisibility(View.GONE);
        mBtnColorNone.setVisibility(View.VISIBLE);
        mLlBoldItalic.setVisibility(View.GONE);
        mLlColor.setVisibility(View.VISIBLE);
        mLlSpacing.setVisibility(View.GONE);
        mLlShadow.setVisibility(View.GONE);
        if (id == R.id.rb_text) {
            mStatue = MenuType.TEXT;
            mRbText.setChecked(true);
            mRbText.setCompoundDrawables(null, null, null, mDrawable);

            // On the text tab the "none" button is hidden, so the text color can only be changed
            // through the strip.
            mBtnColorNone.setVisibility(View.GONE);
            mColorView.setColor(mTextColor);
            mHsvColor.smoothScrollTo(mColorView.getIndex(), 0);
            mLlSeekBar.setVisibility(View.VISIBLE);
            // Here the shared bar shows text alpha. The bar is disabled whenever the listener's
            // isFlower() returns true.
            mSeekBar.setProgress((int) (mAlphaValue * 100));
            mSeekBar.setEnabled(!mListener.isFlower());
            mSeekBar.invalidate();
        } else if (id == R.id.rb_stroke) {
            mStatue = MenuType.STROKE;
            mRbStroke.setChecked(true);
            mRbStroke.setCompoundDrawables(null, null, null, mDrawable);

            mLlSeekBar.setVisibility(View.VISIBLE);
            // Here the same shared bar shows the stroke width and is enabled or disabled by the
            // same isFlower() check.
            mSeekBar.setProgress((int) (mStrokeValue * 100));
            mColorView.setColor(mStrokeColor);
            mHsvColor.smoothScrollTo(mColorView.getIndex(), 0);
            mSeekBar.setEnabled(!mListener.isFlower());
            mSeekBar.invalidate();
        } else if (id == R.id.rb_shadow) {
            mStatue = MenuType.SHADOW;
            mRbShadow.setChecked(true);
            mRbShadow.setCompoundDrawables(null, null, null, mDrawable);

            // The shadow tab uses its own four bars instead of the shared one and loads the strip
            // with the shadow color.
            mLlShadow.setVisibility(View.VISIBLE);
            mColorView.setColor(mShadowColor);
            mHsvColor.smoothScrollTo(mColorView.getIndex(), 0);
        } else if (id == R.id.rb_label) {
            mStatue = MenuType.LABEL;
            mRbLabel.setChecked(true);
            mRbLabel.setCompoundDrawables(null, null, null, mDrawable);

            // The label tab shows only the color strip, loaded with the label color.
            mColorView.setColor(mLabelColor);
            mHsvColor.smoothScrollTo(mColorView.getIndex(), 0);
        } else if (id == R.id.rb_align) {
            mStatue = MenuType.ALIGN;
            mRbAlign.setChecked(true);
            mRbAlign.setCompoundDrawables(null, null, null, mDrawable);

            // The align tab swaps the color strip for the bold, italic and underline row.
            mLlBoldItalic.setVisibility(View.VISIBLE);
            mLlColor.setVisibility(View.GONE);
        } else if (id == R.id.rb_spacing) {
            mStatue = MenuType.SPACING;
            mRbSpacing.setChecked(true);
            mRbSpacing.setCompoundDrawables(null, null, null, mDrawable);

            // The spacing tab hides both the style row and the color strip and shows only the two
            // spacing bars.
            mLlBoldItalic.setVisibility(View.GONE);
            mLlColor.setVisibility(View.GONE);
            mLlSpacing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One constant per tab. mStatue holds it so the shared controls can tell which field to
     * change.
     */
    private enum MenuType {
        TEXT, STROKE, SHADOW, LABEL, ALIGN, SPACING
    }

    /**
     * Receives every style change. The text and stroke tabs also ask it for isFlower() whenever
     * they open.
     */
    private StyleListener mListener;

    public void setListener(StyleListener listener) {
        mListener = listener;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * Colors are ARGB ints, and the float values are the fractions described on the fields.
     * onStroke always carries color and width together, onShadow all five shadow values, and
     * onSpacing both spacings.
     */
    public interface StyleListener {

        void onBold(boolean isOnBold);

        void onItalic(boolean isOnItalic);

        void onUnderline(boolean isOnUnderline);

        void onColor(int color);

        void onPreset(PresetStyle style);

        void onLabel(int color);

        void onStroke(int color, float value);

        void onAlpha(float value);

        void onShadow(int color, float radius, float distance, float angle, float alpha);

        void onSpacing(float wordKerning, float lineSpacing);

        /**
         * Polled by switchUi on the text and stroke tabs. True disables the shared seek bar.
         */
        boolean isFlower();
    }
}
