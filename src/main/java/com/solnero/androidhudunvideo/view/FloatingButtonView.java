/*
 * Draws a floating record button as one of four bitmaps chosen by stats. These are the idle ball,
 * the recording ball with centred text, and a half-hidden tab on the left or right edge. Non-idle
 * states can add a small red dot. The constructor picks the idle bitmap from the saved float
 * choice, falls back to a bundled drawable, and scales every bitmap to fixed pixel sizes before
 * preparing the paints and the text baseline. Setters only store state and invalidate so onDraw
 * repaints. Each text change flips the dot, which makes it blink as the text updates.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welbetec.framekt.util.DensityUtil;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.configs.GetLocalParam;
import com.solnero.androidhudunvideo.model.entity.FloatEntity;
import com.solnero.androidhudunvideo.util.ImageUtil;

public class FloatingButtonView extends AppCompatTextView {

    public enum Stats {
        DEFAULT,
        TIME,
        /**
         * 左边露出
         */
        LEFT,
        /**
         * 右边露出
         */
        RIGHT
    }

    private Bitmap floatBitmap;
    /**
     * 录制时的悬浮球
     */
    private Bitmap recordingBitmap;
    /**
     * 左边露出
     */
    private Bitmap leftBitmap;
    /**
     * 右边露出
     */
    private Bitmap rightBitmap;

    private Stats stats = Stats.DEFAULT;

    private float radius;

    /** 纯色球画笔 */
    private Paint circlePaint;

    private Paint bitmapPaint;

    private TextPaint textPaint;

    /** 文字baseline */
    private float textBaseY;

    private String text = "";

    /** 是否显示红点 */
    private boolean showHidePoint;

    public FloatingButtonView(Context context) {
        this(context, null);
    }

    public FloatingButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dot radius is 2.5 dp converted to pixels.
        radius = DensityUtil.INSTANCE.dpToPx(2.5f);

        showHidePoint = true;

        // 加载本地的悬浮球图片
        FloatEntity floatEntity = GetLocalParam.INSTANCE.getFloatEntity();
        // Index 0 selects the bundled drawable. Any other index is used as a position into the
        // saved list of image file paths.
        int index = floatEntity.getFloatIndex();
        if(index == 0){
            floatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_float_static);
        }else{
            floatBitmap = BitmapFactory.decodeFile(floatEntity.getFloatIco().get(index));
        }
        // A missing or unreadable custom image falls back to the bundled one.
        if (floatBitmap == null) {
            floatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_float_static);
        }

        // Sizes here are raw pixels, not dp, so the ball targets 110×110 px on every screen
        // density.
        floatBitmap = ImageUtil.scaleBitmap(floatBitmap, 110, 110);
        recordingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_recording);
        recordingBitmap = ImageUtil.scaleBitmap(recordingBitmap, 110, 110);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_record_left);
        // Scaled with filtering off to 50×110 px, the same height as the ball.
        leftBitmap = Bitmap.createScaledBitmap(leftBitmap, 50, 110, false);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_record_right);
        rightBitmap = Bitmap.createScaledBitmap(rightBitmap, 50, 110, false);

        // 初始化画笔
        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.INSTANCE.spToPx(11));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Centres the text vertically on the ball. Say top is -30 and bottom is 8: height 38, half
        // 19, minus 8 gives 11, so with a 110 px ball the baseline is 55 + 11 = 66.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float metricsHeight = metrics.bottom - metrics.top;
        float topBottomSpace = metricsHeight / 2;
        float textHeight = metrics.bottom;
        float topToBaseline = topBottomSpace - textHeight;
        textBaseY = floatBitmap.getHeight() / 2f + topToBaseline;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (stats) {
            case TIME:
                canvas.drawBitmap(recordingBitmap, 0, 0, bitmapPaint);
                if (showHidePoint) {
                    // Places the dot's centre 6 dp plus the radius in from the top-right corner,
                    // so the whole dot sits 6 dp inside both edges.
                    float x = getWidth() - DensityUtil.INSTANCE.dpToPx(6) - radius;
                    float y = DensityUtil.INSTANCE.dpToPx(6) + radius;
                    canvas.drawCircle(x, y, radius, circlePaint);
                }

                canvas.drawText(text, getWidth() / 2f, textBaseY, textPaint);
                break;
            case LEFT:
                canvas.drawBitmap(leftBitmap, 0, 0, bitmapPaint);
                if (showHidePoint) {
                    float x = DensityUtil.INSTANCE.dpToPx(6) + radius;
                    float y = DensityUtil.INSTANCE.dpToPx(6) + radius;
                    canvas.drawCircle(x, y, radius, circlePaint);
                }
                break;
            case RIGHT:
                // Right-aligned so the tab's visible edge meets the view's right edge.
                canvas.drawBitmap(rightBitmap, getWidth() - rightBitmap.getWidth(), 0, bitmapPaint);
                if (showHidePoint) {
                    float x = getWidth() - DensityUtil.INSTANCE.dpToPx(6) - radius;
                    float y = DensityUtil.INSTANCE.dpToPx(6) + radius;
                    canvas.drawCircle(x, y, radius, circlePaint);
                }
                break;
            default:
                canvas.drawBitmap(floatBitmap, 0, 0, bitmapPaint);
                break;
        }
        // Anything the TextView itself draws is painted over the bitmap.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first, then the size is replaced by the idle bitmap's size
        // regardless of the specs. setFloatBitmap only invalidates, so a bitmap of a different
        // size keeps the old measured size until the next layout pass.
        setMeasuredDimension(floatBitmap.getWidth(), floatBitmap.getHeight());
    }

    public void setFloatBitmap(Bitmap floatBitmap) {
        this.floatBitmap = floatBitmap;
        invalidate();
    }

    /**
     * The Boolean is unboxed, so null is not accepted.
     */
    public void setShowHidePoint(Boolean show) {
        showHidePoint = show;
        invalidate();
    }

    public void setStats(Stats stats) {
        this.stats = stats;
        invalidate();
    }

    /**
     * Text must not be null. Text longer than 5 characters uses 9 sp, otherwise 11 sp: "01:23"
     * stays at 11 sp, "00:01:23" drops to 9 sp. The dot flips only when the text actually differs,
     * so one update per second blinks it.
     */
    public void setText(String text) {
        if (!this.text.equals(text)) {
            if (text.length() > 5) {
                textPaint.setTextSize(DensityUtil.INSTANCE.spToPx(9));
            } else {
                textPaint.setTextSize(DensityUtil.INSTANCE.spToPx(11));
            }

            this.text = text;
            showHidePoint = !showHidePoint;
        }
        invalidate();
    }
}
