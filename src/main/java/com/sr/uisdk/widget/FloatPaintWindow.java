/*
 * Full-screen drawing overlay attached through the WindowManager, with a PaintView for strokes and
 * a bottom bar that switches between a menu panel and a color panel. The menu can close the
 * overlay, take a screenshot to a generated path, undo, or clear. The color panel sets the paint
 * color, the stroke width (0 to 26 mapped from a 0 to 100 seek bar) and a transparency percent
 * applied to the whole PaintView. Unlike the crop window, no configuration receiver is registered,
 * so the views are built once in the constructor. show and hide add and remove the window and keep
 * the showing flag in step.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.ui.ColorDragScrollView;
import com.sr.uisdk.ui.PaintView;
import com.sr.uisdk.utils.Global;
import com.sr.uisdk.utils.PathUtils;

/**
 * 涂鸦，不随屏幕旋转而重建
 */
public class FloatPaintWindow extends LinearLayout implements IFloatWindow {
    private PaintView paintView;
    private WindowManager windowManager;
    private FloatWindowListener listener;
    private ColorDragScrollView colorScroll;
    private View colorLayout;
    private View menuLayout;
    private View contentView;
    private TextView alphaPercentText;

    /**
     * Field initializers, the two seek bar listeners among them, run right after super(), so they
     * are already set when initViews runs.
     */
    public FloatPaintWindow(Context context, FloatWindowListener listener) {
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
        initViews();
    }

    private void clearPaint() {
        paintView.clear();
    }

    /**
     * Builds and wires every control, then applies the starting state: 10% transparency, stroke
     * 13, and the same color value in both picker and paint. The content is added last with
     * full-size params.
     */
    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.float_paint_layout, null);
        paintView = (PaintView) contentView.findViewById(R.id.vPaintView);
        colorLayout = contentView.findViewById(R.id.sr_paint_color_layout);
        menuLayout = contentView.findViewById(R.id.sr_paint_menu_layout);
        contentView.findViewById(R.id.sr_paint_close).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentView.findViewById(R.id.sr_paint_shot).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Each shot asks PathUtils for a path, which is then passed to RecSdkManager; the
                // overlay stays up afterwards.
                String imagePath = PathUtils.getImagePath();
                RecSdkManager.takeScreenshotWithType(getContext(), imagePath);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentView.findViewById(R.id.sr_paint_color).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showColorPanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentView.findViewById(R.id.sr_paint_back).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                paintView.undo();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentView.findViewById(R.id.sr_paint_delete).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                clearPaint();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // color
        contentView.findViewById(R.id.ivColorSure).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Confirming a color only swaps the panels back; the color itself was already
                // applied while scrolling.
                showMenuPanel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        colorScroll = (ColorDragScrollView) contentView.findViewById(R.id.scrollColorPicker);
        colorScroll.setColorChangedListener(new ColorDragScrollView.IColorListener() {
            @Override
            public void getColor(int color, int currentPostion) {
                paintView.setPaintColor(color);
            }
        });
        // The alpha bar drives setAlpha on every change, whether from the user or from code.
        SeekBar sbSubtitleColorAlpha = (SeekBar) contentView.findViewById(R.id.sbSubtitleColorAlpha);
        sbSubtitleColorAlpha.setOnSeekBarChangeListener(alphaListener);
        SeekBar sbStrokeWidth = (SeekBar) contentView.findViewById(R.id.sbStrokeWdith);
        // Progress is the stroke width as a share of 26: width 13 maps to progress 50.
        sbStrokeWidth.setProgress((int) (paintView.getStrokeWidth() * 100 / 26f));
        sbStrokeWidth.setOnSeekBarChangeListener(strokeListener);
        alphaPercentText = (TextView) contentView.findViewById(R.id.tvColorAlphaPercent);
        // If progress was already 10 no change event fires, so setAlpha is also called directly to
        // set the label and the paint view alpha.
        sbSubtitleColorAlpha.setProgress(defaultAlpha);
        // Resolves to the int overload below, which changes the PaintView's alpha, not this
        // window's.
        setAlpha(defaultAlpha);
        paintView.setStrokeWidth(13);
        colorScroll.setChecked(0xffff0000);

        // The paint view is cleared and drawing turned on here, so a new overlay starts with an
        // empty, drawable canvas.
        paintView.clear();
        paintView.setVisibility(VISIBLE);
        paintView.setCanDraw(true);
        paintView.setPaintColor(0xffff0000);
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Exactly one of the two panels is visible at a time; these two methods are the only places
     * that switch them.
     */
    private void showColorPanel() {
        menuLayout.setVisibility(GONE);
        colorLayout.setVisibility(VISIBLE);
    }

    private void showMenuPanel() {
        menuLayout.setVisibility(VISIBLE);
        colorLayout.setVisibility(GONE);
    }

    /**
     * A compile-time constant, so it is already set when initViews reads it from the constructor.
     */
    private final int defaultAlpha = 10;

    /**
     * Progress is transparency, not opacity: 10 shows "10%" and sets alpha 0.9, and 100 makes the
     * strokes invisible.
     */
    private void setAlpha(int progress) {
        alphaPercentText.setText(progress + "%");
        float alpha = 1 - progress / 100f;
        paintView.setAlpha(alpha);
    }

    private SeekBar.OnSeekBarChangeListener strokeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only user drags change the width, so the programmatic setProgress in initViews
            // leaves the paint view's width alone.
            if (paintView != null) {
                if (b) {
                    // Integer truncation after scaling: progress 50 gives 13, and progress 3 gives
                    // 0.78, which truncates to 0.
                    paintView.setStrokeWidth((int) (i * 26f / 100f));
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
    };
    /**
     * Unlike the stroke bar, this one applies changes from code too.
     */
    private SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            setAlpha(i);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };
    /**
     * Tracks whether the overlay is attached. It starts false and is set only by show and hide.
     */
    private boolean showing = false;

    /**
     * The window is removed before the listener is told; close is skipped when there is no
     * listener.
     */
    public void hide() {
        showing = false;
        windowManager.removeView(this);
        if (listener != null) {
            listener.close();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Global.createWindowParams supplies the base params, and the size and origin are then forced
     * so the overlay covers the screen from the top-left.
     */
    public void show() {
        WindowManager.LayoutParams wp = Global.createWindowParams();
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.x = 0;
        wp.y = 0;
        windowManager.addView(this, wp);
        showing = true;
    }

    public interface FloatWindowListener {
        void close();
    }
}
