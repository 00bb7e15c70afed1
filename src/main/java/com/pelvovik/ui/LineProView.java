/*
 * Draws a horizontal progress bar with a rounded box that slides along it and shows the
 * percentage. Attributes are read and paints prepared in the constructor. onSizeChanged records
 * the size and fills in defaults that depend on the height, and onDraw places the fill and box
 * from progress/maxProgress. Setters recompute the label and request a redraw. Gradients are
 * applied later through post().
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pelvovik.R;

import java.text.DecimalFormat;

/**
 * A view drawable progress
 */
public class LineProView extends View {

    /**
     * The view width
     */
    private int viewWidth;

    /**
     * The view height
     */
    private int viewHeight;

    /**
     * The thickness of the progress bar
     */
    private int progressSize;

    /**
     * Maximum progress
     */
    private double maxProgress;

    /**
     * Current progress
     */
    private double progress;

    /**
     * The progress bar corners
     */
    private float radius;

    /**
     * Background color
     */
    private int backgroundColor;

    /**
     * Progress bar color
     */
    private int progressColor;

    /**
     * Text size
     */
    private int textSize;

    /**
     * Text color
     */
    private int textColor;

    /**
     * The number of digits after the decimal point.
     */
    private int decimalNum;

    /**
     * The width of the displayed box
     */
    private int boxWidth;

    /**
     * The height of the displayed box
     */
    private int boxHeight;

    /**
     * The radius of the displayed box
     */
    private int boxRadius;

    /**
     * Text displayed in the display box
     */
    private String progressText = "";

    /**
     * Kept so loadAttributes can call obtainStyledAttributes.
     */
    private final Context context;
    /**
     * The three rects are reused and refilled on every draw instead of being allocated per frame.
     */
    private final RectF progressRect = new RectF();
    private final RectF progressFillRect = new RectF();
    private final RectF boxRect = new RectF();
    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Paint textPaint = new Paint();
    /**
     * Takes its color in init() from progressPaint, so the box matches the solid progress color.
     * It does not follow a gradient shader.
     */
    private final Paint boxPaint = new Paint();

    public LineProView(Context context) {
        this(context, null);
    }

    public LineProView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be loaded before initPaints, because the paints copy the loaded colors
        // and text size.
        loadAttributes(attrs);
        initPaints();
    }

    @SuppressLint("CustomViewStyleable")
    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineProView);
        maxProgress = typedArray.getInteger(R.styleable.LineProView_progress_max, 100);
        progress = typedArray.getInteger(R.styleable.LineProView_progress_value, 0);
        // 0 means "use the full view height". onSizeChanged replaces it.
        progressSize = typedArray.getDimensionPixelOffset(R.styleable.LineProView_progress_size, 0);
        backgroundColor = typedArray.getColor(R.styleable.LineProView_progress_color_background, 0xFF888888);
        progressColor = typedArray.getColor(R.styleable.LineProView_progress_color, 0xFFFFFF00);
        textSize = typedArray.getDimensionPixelSize(R.styleable.LineProView_text_size, spToPx(10));
        textColor = typedArray.getColor(R.styleable.LineProView_text_color, Color.WHITE);
        decimalNum = typedArray.getInt(R.styleable.LineProView_text_decimal_num, 0);
        radius = typedArray.getDimension(R.styleable.LineProView_radius, 0);
        // -1 marks "not given". init() replaces it with a value derived from the view height.
        boxWidth = typedArray.getDimensionPixelOffset(R.styleable.LineProView_box_width, -1);
        boxHeight = typedArray.getDimensionPixelOffset(R.styleable.LineProView_box_height, -1);
        boxRadius = typedArray.getDimensionPixelOffset(R.styleable.LineProView_box_radius, -1);
        typedArray.recycle();
        // Builds the label from the initial progress so the first draw already has text.
        updateText();
    }

    private void initPaints() {
        //Draw the background of the progress bar
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        //Set the progress
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        //set the text paint
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * Retain the specified number of digits after the decimal point
     *
     * @param progress the progress
     * @return the formatted built-in progress
     */
    private String formatProgress(double progress) {
        // Zero decimals truncates through the int cast: 42.7 gives "42".
        if (decimalNum == 0)
            return "" + (int) progress;
        StringBuilder sb = new StringBuilder();
        // Builds the pattern "0.0" and then adds one zero per extra digit. For example, decimalNum
        // 3 gives "0.000", and 33.3333 formats as "33.333".
        for (int i = 0; i < decimalNum; i++) {
            if (i == 0)
                sb = new StringBuilder("0.0");
            else
                sb.append("0");
        }
        DecimalFormat df = new DecimalFormat(sb.toString());
        return df.format(progress);
    }

    /**
     * Set the gradient
     *
     * @param colors  color values
     * @param orienta orientation gradient, whether it is horizontal gradient
     */
    private void applyGradient(int[] colors, boolean orienta) {
        // The shader is built from a copy of the caller's array.
        int[] color = new int[colors.length];
        System.arraycopy(colors, 0, color, 0, colors.length);
        // y is the top edge of the bar, so a vertical gradient spans exactly the bar's thickness.
        int y = (viewHeight - progressSize) / 2;
        LinearGradient lg;
        if (orienta) {
            // The horizontal gradient spans the whole view width, so colors map to track positions
            // rather than stretching over the filled part.
            lg = new LinearGradient(0, 0, viewWidth, 0, color, null, Shader.TileMode.CLAMP);
        } else {
            lg = new LinearGradient(0, y, 0, y + progressSize, color, null,
                    Shader.TileMode.CLAMP);
        }
        progressPaint.setShader(lg);
    }

    /**
     * Update text display
     */
    private void updateText() {
        // Example: progress 30 and max 120 gives 25.0, which becomes "25%".
        progressText = formatProgress((progress / maxProgress) * 100) + "%";
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }


    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }

    protected int getTextBaselineY(Paint textPaint) {
        return computeTextY(textPaint, getMeasuredHeight());
    }

    /**
     * Centers text vertically. With fm.top -30, fm.bottom 8 and height 60, textHeight is 38, the
     * offset is 19-8=11, and the baseline is 41.
     */
    protected int computeTextY(Paint textPaint, int height) {
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int textHeight = fm.bottom - fm.top;
        int textBaseLine = textHeight / 2 - fm.bottom;
        return height / 2 + textBaseLine;
    }

    protected Rect measureTextBounds(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    public void drawBox(Canvas canvas, int progressWidth) {
        //draw center
        int y = (viewHeight - boxHeight) / 2;
        // The box's left edge sits at progressWidth, centered vertically. With viewHeight 40 and
        // boxHeight 60, y is -10 and the rect spans -10 to 50.
        boxRect.set(progressWidth, y, progressWidth + boxWidth, viewHeight - y);
        canvas.drawRoundRect(boxRect, boxRadius, boxRadius, boxPaint);
    }

    public void drawText(Canvas canvas, int progressWidth) {
        Rect rect = measureTextBounds(progressText);
        // Centers the measured text inside the box horizontally.
        float x = progressWidth + (boxWidth / 2f) - rect.width() / 2f;
        float y = getTextBaselineY(textPaint);
        canvas.drawText(progressText, x, y, textPaint);
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    /**
     * Called from onSizeChanged. It only replaces -1 sentinels, so explicit attribute values
     * survive and later size changes keep the first derived values. For example, height 40 gives a
     * 60x60 box with radius 20.
     */
    public void init() {
        //进度显示框的画笔与默认尺寸
        boxPaint.setAntiAlias(true);
        boxPaint.setColor(progressPaint.getColor());
        if (boxWidth == -1)
            boxWidth = (viewHeight * 3 / 2);
        if (boxHeight == -1)
            boxHeight = (viewHeight * 3 / 2);
        if (boxRadius == -1)
            boxRadius = (viewHeight / 2);

    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Gets the x-axis position of the display box
        double realProgress = (progress / maxProgress) * viewWidth;
        int progressWidth = (int) realProgress;
        if (progressWidth >= (viewWidth - boxWidth))
            progressWidth = (viewWidth - boxWidth);
        int y = (viewHeight - progressSize) / 2;
        progressRect.set(0, y, viewWidth, progressSize + y);
        // The fill extends to the box's center, so the box appears to sit on the end of the fill.
        progressFillRect.set(0, y, progressWidth + (boxWidth / 2f), (y + progressSize));

        // draw background
        canvas.drawRoundRect(progressRect, radius, radius, backgroundPaint);

        // draw progress
        canvas.drawRoundRect(progressFillRect, radius, radius, progressPaint);

        // draw center
        drawBox(canvas, progressWidth);

        // draw text
        drawText(canvas, progressWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Only the first size change with progressSize 0 adopts the height, because afterwards the
        // value is no longer 0.
        if (progressSize == 0)
            progressSize = h;
        // Must run after viewWidth/viewHeight are stored, because the box defaults derive from
        // viewHeight.
        init();
    }

    public void setMaxProgress(double progress) {
        this.maxProgress = progress;
        // Recomputes the percentage text against the new maximum.
        updateText();
    }

    public void setOutGradient(boolean orienta, @ColorInt int... outGradientColors) {
        // Deferred via post to run on the UI thread later. The shader uses viewWidth/viewHeight as
        // they are then, and nothing rebuilds it when the size changes.
        post(() -> {
            applyGradient(outGradientColors, orienta);
        });
    }

    public void setOutGradient(@ColorInt int... outGradientColors) {
        // Defaults to a horizontal gradient.
        setOutGradient(true, outGradientColors);
    }

    public void setProgress(double progress) {
        this.progress = progress;
        updateText();
    }
}
